/*
 * Lists quotes chosen by the "mode" extra and opens the tapped one in QuoteActivity. "isCategory",
 * "isAuthor" and "isFavorite" fill the list once from QuoteDatabase. "allQuotes" loads 60 quotes
 * and adds a footer button that appends 60 more per click through LoadMoreTask. The shared quotes
 * list backs the adapter and is sent whole to QuoteActivity with the tapped position, so both
 * screens use the same order. An interstitial ad is loaded in onCreate and shown after a quote is
 * opened.
 */
package com.velbefen.AzkyaaBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuotesActivity extends AppCompatActivity {

    /**
     * Final and only ever appended to, so the adapter and the intent extra built from it always
     * refer to this one list.
     */
    private final ArrayList<Quote> quotes = new ArrayList<>();
    private ListView quotesList;
    private QuoteAdapter quotesAdapter;
    private QuoteDatabase database;
    /**
     * Offset of the last requested batch; it starts at 0 to match the first " LIMIT 60" page.
     */
    private int loadedCount;

    // The interstitial ad instance.
    private InterstitialAd interstitialAd;

    /**
     * Sends the list position as "id" with an empty mode, which makes QuoteActivity index the
     * array rather than query by id. Without a ready ad, only a log line is written.
     */
    private void openQuote(AdapterView v, View view, int position, long id) {
        Intent i = new Intent(getApplicationContext(), QuoteActivity.class);
        i.putExtra("id", position);
        i.putExtra("array", quotes);
        i.putExtra("mode", "");
        startActivity(i);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void loadMore(View view) {
        new LoadMoreTask().execute();

    }

    @Override
    public void onBackPressed() {
        // Finishes before calling super, so pressing back always closes this screen.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // [START load_interstitial_ad]
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(MyApplication.TAG, loadAdError.getMessage());
                        // A failed load leaves the field null, and openQuote then only logs.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(MyApplication.TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }
                });
        // [END load_interstitial_ad]

        database = new QuoteDatabase(this);
        ImageView emptyQuotes = findViewById(R.id.NoQuotes);
        LinearLayout lpemptyQuotes = findViewById(R.id.LinearNoQuote);

        // The adapter is built over the empty list; the quotes added below still appear because
        // they go into the same list instance.
        quotesAdapter = new QuoteAdapter(this, R.layout.quote_items, quotes);
        quotesList = findViewById(R.id.quotesList);

        //load more button
        Button btnLoadMore = new Button(this);
        btnLoadMore.setBackgroundResource(R.drawable.btn_green);
        btnLoadMore.setText(this.getResources().getText(R.string.btn_LoadMore));
        btnLoadMore.setTextColor(Color.WHITE);
        btnLoadMore.setTextSize(24);

        Bundle extra = getIntent().getExtras();
        String mode = Objects.requireNonNull(extra).getString("mode");
        // The modes are checked with separate ifs. An unrecognized mode leaves the list empty, and
        // only favorites shows the empty-state views.
        if (mode.equals("isCategory")) {
            String category = getIntent().getExtras().getString("category");
            List<Quote> catQuotes = database.getQuotesByCategory(category);
            quotes.addAll(catQuotes);

        }

        if (mode.equals("isAuthor")) {
            String authorName = getIntent().getExtras().getString("name");
            List<Quote> authorQuotes = database.getQuotesByAuthor(authorName);
            quotes.addAll(authorQuotes);

        }

        if (mode.equals("isFavorite")) {
            actionBar.setTitle(this.getResources().getText(R.string.title_activity_favorites));
            List<Quote> favoriteQuotes = database.getFavoriteQuotes();
            quotes.addAll(favoriteQuotes);
            if (quotes.isEmpty()) {
                emptyQuotes.setVisibility(View.VISIBLE);
                lpemptyQuotes.setVisibility(View.VISIBLE);
            }
        }
        if (mode.equals("allQuotes")) {
            quotes.addAll(database.getQuotes(" LIMIT 60"));
            quotesList.addFooterView(btnLoadMore);

        }


        quotesList.setAdapter(quotesAdapter);
        quotesList.setOnItemClickListener((parent, view, position, id) -> openQuote(parent, view, position, id));
        btnLoadMore.setOnClickListener(v -> loadMore(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quotes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Inner class with access to the activity's list, adapter and counter.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The background thread only posts the work back, so the database query and the
            // adapter rebuild run on the main thread.
            QuotesActivity.this.runOnUiThread(() -> appendNextBatch());
            return null;
        }

        protected void onPostExecute(Void param) {

        }

        private void appendNextBatch() {
            // Advances the offset before querying: the first click requests " LIMIT 60,60", the
            // second " LIMIT 120,60".
            loadedCount += 60;
            List<Quote> moreQuotes = database.getQuotes(" LIMIT " + loadedCount + ",60");
            quotes.addAll(moreQuotes);
            // The first visible row is read before setAdapter resets the scroll, so the list can
            // be put back near where the user was.
            int index = quotesList.getFirstVisiblePosition();
            quotesAdapter = new QuoteAdapter(QuotesActivity.this, R.layout.quote_items, quotes);
            quotesList.setAdapter(quotesAdapter);
            // Restores the list one row past the old first visible position, with that row aligned
            // to the top.
            quotesList.setSelectionFromTop(index+1, 0);
        }
    }
}
