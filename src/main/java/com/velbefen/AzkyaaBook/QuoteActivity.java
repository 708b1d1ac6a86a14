/*
 * Shows one quote at a time with its author, text, two extra parts and an author picture. The
 * reader can step through a list, share, copy, mark a favorite, switch night colors, resize text
 * and hear the quote spoken. onCreate picks the source from the "mode" extra: "qteday" loads one
 * quote from QuoteDatabase by the "id" extra and hides the arrows, while any other mode takes the
 * serialized "array" extra and uses "id" as an index into it. Navigation, the favorite icon and
 * night mode all share currentQuote and rely on invalidateOptionsMenu, which makes the menu
 * callbacks reapply the icon and colors.
 */
package com.velbefen.AzkyaaBook;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.muddz.styleabletoast.StyleableToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements OnInitListener so the TextToSpeech built in onCreate calls back into onInit, which
 * sets Arabic and the speech rate before speaking.
 */
public class QuoteActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Reassigned from the default shared preferences on every speakCurrentQuote call, so the
     * speaker setting is read fresh each time.
     */
    SharedPreferences preferences;
    /**
     * Holds the activity itself; it is used as the Context for the favorite toasts and for the
     * color lookups in onPrepareOptionsMenu.
     */
    Context context;
    /**
     * This is the favorite value of the current quote, read again each time the menu is built.
     * "0" and "1" select the menu icon.
     */
    private String favoriteFlag;
    /**
     * Starts false on every creation and is not saved. The night_mode menu item flips it, and
     * onPrepareOptionsMenu reads it to pick the colors.
     */
    private boolean nightMode;
    /**
     * Stays the empty list from the constructor in "qteday" mode. With size 0 the next check is
     * position < -1, which is false, so showNextQuote never indexes it.
     */
    private ArrayList<Quote> quotes;
    private TextToSpeech speech;
    /**
     * In list mode this is an index into quotes; in "qteday" mode it is the id handed to
     * database.getQuote and is never used as an index.
     */
    private int position;
    private Quote currentQuote;
    private QuoteDatabase database;
    private TextView authorText;
    private TextView quoteText;
    private TextView partOneText;
    private TextView partTwoText;
    private ImageView authorImage;
    private ImageView partOneImage;
    private ImageView partTwoImage;
    LinearLayout quoteLayout;
    SeekBar textSizeSeekBar;


    /**
     * Starting quotes empty means the bounds checks in showNextQuote and showPreviousQuote work
     * even when no array extra is supplied.
     */
    public QuoteActivity() {
        quotes = new ArrayList<Quote>();
        context = this;

    }

    /**
     * Replaces the system's primary clip with a plain-text clip labelled "text".
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);

    }

    private void openAlhamkaaAppStore(View view) {
        Intent intent;
        // Only the exact string resource value "True" selects the market scheme with its web
        // fallback; any other value takes the appmarket branch.
        if (getString(R.string.GooglePlay).equals("True")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.AkhbarAlhamkaaBook"));
            // On API 21 and later the flags open the store as its own document and task and keep
            // it out of this app's back history.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }

            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // No store app handles the market link
                // Try with the URL
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.AkhbarAlhamkaaBook"));
                startActivity(intent);
            }
        } else {
            // The appmarket link is started directly, without the catch used in the market branch.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("appmarket://details?id=com.example.AkhbarAlhamkaaBook"));
            startActivity(intent);

        }
    }

    /**
     * Follows the same flow as openAlhamkaaAppStore, but for the package behind the second banner.
     */
    private void openAlzorafAppStore(View view) {
        Intent intent;
        if (getString(R.string.GooglePlay).equals("True")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.AkhbarAlzorafBook"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }

            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // No store app handles the market link
                // Try with the URL
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.AkhbarAlzorafBook"));
                startActivity(intent);
            }

        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("appmarket://details?id=com.example.AkhbarAlzorafBook"));

            startActivity(intent);
        }

    }

    /**
     * Moves forward only while a later quote exists. For example, with 5 quotes and position 4
     * nothing changes. invalidateOptionsMenu rebuilds the menu so the favorite icon matches the
     * new quote and the night colors are applied again.
     */
    private void showNextQuote(View view) {
        if (position < quotes.size() - 1) {
            position++;
            currentQuote = quotes.get(position);
            authorText.setText(currentQuote.getAuthor());
            quoteText.setText(currentQuote.getText());
            partOneText.setText(currentQuote.getPartOne());
            partTwoText.setText(currentQuote.getPartTwo());
            loadAuthorImage();
            invalidateOptionsMenu();

        }
    }

    /**
     * Stops at index 0, so pressing back on the first quote does nothing.
     */
    private void showPreviousQuote(View view) {
        if (position > 0) {
            position--;
            currentQuote = quotes.get(position);
            authorText.setText(currentQuote.getAuthor());
            quoteText.setText(currentQuote.getText());
            partOneText.setText(currentQuote.getPartOne());
            partTwoText.setText(currentQuote.getPartTwo());
            loadAuthorImage();
            invalidateOptionsMenu();

        }
    }

    /**
     * prefSpeaker defaults to true, so the quote is spoken unless the user has turned the setting
     * off. The spoken string is the quote text, a newline, then the author.
     */
    private void speakCurrentQuote() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("prefSpeaker", true)) {
            String text = currentQuote.getText() + "\n" + currentQuote.getAuthor();
            // Exactly API 21 uses the four-argument speak overload with a null utterance id; every
            // other level uses the three-argument form. QUEUE_FLUSH drops anything still being
            // spoken.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    /**
     * Looks for "authors/<authorImage>.jpg" in assets; for example, an authorImage of "x" opens
     * "authors/x.jpg". A missing file raises IOException, and the bundled author mipmap is shown
     * instead.
     */
    public void loadAuthorImage() {
        boolean loadAssets = true;
        InputStream is = null;
        try {
            is = getAssets().open("authors/" + currentQuote.getAuthorImage() + ".jpg");
        } catch (IOException e) {
            loadAssets = false;
            e.printStackTrace();
        }
        ImageBitmapDrawable drawable = null;
        if (!loadAssets) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.author);
            drawable = new ImageBitmapDrawable(bitmap);
        } else {
            // The stream is decoded first and closed afterwards, because the bitmap needs the open
            // stream.
            Bitmap btm = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = new ImageBitmapDrawable(btm);
        }
        authorImage.setImageDrawable(drawable);
    }

    /**
     * Shares a plain-text message made of the author, a blank line, the quote, a star separator
     * and a fixed Arabic promotional line with a store link.
     */
    public void shareQuote() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Quote");
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentQuote.getAuthor() + "\n\n" + currentQuote.getText() +
                "\n\n ****************\n\n" + "هذه القصص من تطبيق \"اخبار الاذكياء\" .. لمزيد من قصص الذكاء والمكر المسلية والمفيدة حمله الآن " +
                "\n\n https://play.google.com/store/apps/details?id=com.example.AzkyaaBook");
        // Wrapping the intent in a chooser titled from R.string.share makes the user pick the
        // target app each time.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views, ads and the quote source are all set up here; the "id" and "mode" extras are
        // required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Forces right-to-left layout whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textSizeSeekBar = findViewById(R.id.seekBar);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The progress value becomes the size in sp, so progress 24 shows 24sp. Only the
                // quote and the two part views change; the author text keeps its size.
                quoteText.setTextSize(progress);
                partOneText.setTextSize(progress);
                partTwoText.setTextSize(progress);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        database = new QuoteDatabase(this);
        authorText = findViewById(R.id.textAuth);
        quoteText = findViewById(R.id.textQuote);
        partOneText = findViewById(R.id.textPartOne);
        partTwoText = findViewById(R.id.textPartTwo);
        authorImage = findViewById(R.id.imgcon);
        partOneImage = findViewById(R.id.imgPartOne);
        partTwoImage = findViewById(R.id.imgPartTwo);
        quoteLayout = findViewById(R.id.LinearQuote);
        ImageButton buttonNext = findViewById(R.id.btn_next);
        ImageButton buttonPrev = findViewById(R.id.btn_prev);

        Typeface robotoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        Typeface tahomaFont = Typeface.createFromAsset(getAssets(),
                "fonts/tahoma.ttf");

        quoteText.setTypeface(robotoRegular);
        // This starting size of 18sp holds until the seek bar is first moved, which then replaces
        // it with the progress value.
        quoteText.setTextSize(18);
        authorText.setTypeface(tahomaFont);

        ImageView iv = findViewById(R.id.quote_banner);
        ImageView iv2 = findViewById(R.id.quote_banner_2);

        // The same GooglePlay string resource chooses which banner images appear, matching the
        // store that the banner clicks open.
        if (getString(R.string.GooglePlay).equals("True")) {
            iv.setImageResource(R.drawable.banner_google_play);
            iv2.setImageResource(R.drawable.banner_google_play_2);
        } else {
            iv.setImageResource(R.drawable.banner_app_gallery);
            iv2.setImageResource(R.drawable.banner_app_gallery_2);

        }

        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAlhamkaaAppStore(v);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAlzorafAppStore(v);
            }
        });

        Bundle extra = getIntent().getExtras();
        // Missing extras make requireNonNull throw here, so callers must always pass "id" and
        // "mode".
        position = Objects.requireNonNull(extra).getInt("id");
        String mode = getIntent().getExtras().getString("mode");
        // Any mode other than "qteday", including the empty string that QuotesActivity sends,
        // takes the list branch.
        if (mode.equals("qteday")) {
            // return single quote
            currentQuote = database.getQuote(position);
            buttonNext.setVisibility(View.GONE);
            buttonPrev.setVisibility(View.GONE);
        } else {
            // load array of quotes and the quote position
            quotes = (ArrayList<Quote>) getIntent().getSerializableExtra("array");
            // The list arrives through Serializable extras and is cast back to ArrayList<Quote>;
            // position must be a valid index into it.
            currentQuote = quotes.get(position);

        }

        authorText.setText(currentQuote.getAuthor());
        quoteText.setText(currentQuote.getText());
        partOneText.setText(currentQuote.getPartOne());
        partTwoText.setText(currentQuote.getPartTwo());

        //load image
        loadAuthorImage();

        //button next
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showNextQuote(v);
            }
        });

        //button Prev
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPreviousQuote(v);
            }
        });

        // The favorite toggle changes the menu item icon directly, and onCreateOptionsMenu reads
        // this again from the current quote.
        favoriteFlag = currentQuote.getFavorite();
        // The speech engine is only created in "qteday" mode, so speech stays null in list mode
        // and onDestroy skips it.
        if (mode.equals("qteday")) {
            // TTS HERE
            speech = new TextToSpeech(this, this);
            speakCurrentQuote();
        }

    }

    /**
     * Sets the favorite icon from the current quote's flag. A value other than "0" or "1" keeps
     * the icon defined in the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quote, menu);
        favoriteFlag = currentQuote.getFavorite();
        if (favoriteFlag.equals("0")) {
            MenuItem item = menu.findItem(R.id.action_favorite);
            item.setIcon(R.mipmap.not_fav);
        }
        if (favoriteFlag.equals("1")) {
            MenuItem item = menu.findItem(R.id.action_favorite);
            item.setIcon(R.mipmap.fav);
        }

        return true;
    }

    @Override
    public void onDestroy() {

        // Stopping before shutdown cuts off any speech in progress and then releases the engine.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // On success the engine is set to the "ar" locale at 0.80 times normal speed, then the
        // quote is spoken.
        if (status == TextToSpeech.SUCCESS) {
            speech.setLanguage(new Locale("ar"));
            speech.setSpeechRate(0.80f);
            speakCurrentQuote();
        } else {
            Log.e("TTS", "Initilization Failed");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ones, so no selection is passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.night_mode) {
            // Only the flag changes here; invalidateOptionsMenu leads to onPrepareOptionsMenu,
            // which recolors the views.
            nightMode = !nightMode;
            invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.action_share) {
            shareQuote();
        } else if (item.getItemId() == R.id.copy) {
            // Copies the quote text, then "- " and the author; for example, "Text- Name".
            copyToClipboard(currentQuote.getText() + "- " + currentQuote.getAuthor());
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
        } else if (item.getItemId() == R.id.action_favorite) {
            // Toggles the flag between "0" and "1" and saves it through updateQuote. The item's
            // icon is set directly, so no menu rebuild is needed. Any other flag value falls
            // through unchanged.
            if (currentQuote.getFavorite().equals("0")) {
                currentQuote.setFavorite("1");
                database.updateQuote(currentQuote);

                //show message
                StyleableToast.makeText(context, "تمت الاضافة الي المفضلة", Toast.LENGTH_LONG, R.style.mytoast).show();

                // set corresponding menu icon
                item.setIcon(R.mipmap.fav);
                return true;
            } else if (currentQuote.getFavorite().equals("1")) {
                currentQuote.setFavorite("0");
                database.updateQuote(currentQuote);

                //show message
                StyleableToast.makeText(context, "تم الحذف من المفضلة", Toast.LENGTH_LONG, R.style.mytoast2).show();

                // set corresponding menu icon
                item.setIcon(R.mipmap.not_fav);
                return true;
            }
        }
        return true;
    }


    /**
     * Runs on every menu rebuild, including those from navigation, so colors are applied again
     * whenever the quote changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Night mode draws white text on the quote_font color over the texts, the two part images
        // and the whole layout.
        if (nightMode) {
            menu.findItem(R.id.night_mode).setIcon(R.mipmap.night).setTitle(R.string.night_mode);
            quoteText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            quoteText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
            partOneText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            partOneText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
            partOneImage.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
            partTwoText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            partTwoText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
            partTwoImage.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));

            quoteLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));

        } else {
            // Day mode reverses the pair: quote_font text on white, with white backgrounds for the
            // images and the layout.
            menu.findItem(R.id.night_mode).setIcon(R.mipmap.not_night).setTitle(R.string.night_mode);
            quoteText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
            quoteText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            partOneText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
            partOneText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            partOneImage.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            partTwoText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
            partTwoText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            partTwoImage.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

            quoteLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));

        }


        return super.onPrepareOptionsMenu(menu);


    }


}
