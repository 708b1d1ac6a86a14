/*
 * Robolectric tests of QuoteActivity, each opening it through open with a mode, an id and every
 * seeded quote as the "array" extra. In list mode the id is an index into that array (id 1 shows
 * quote 2), while in "qteday" mode it is a quote id loaded from the database. Menu actions are
 * driven through the action bar's ActionMenuView found in the view tree, and results are checked
 * through Robolectric shadows and the database the activity writes to.
 */
package com.velbefen.AzkyaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuoteActivityTest {

    /**
     * One helper over the test application's quotes.db, used both to build the extra and to check
     * what the activity saved.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final QuoteDatabase database = new QuoteDatabase(app);

    private QuoteActivity open(String mode, int id) {
        // The quotes are copied into an ArrayList so that the Serializable overload of putExtra
        // applies; getQuotes("") returns them in id order.
        Intent intent = new Intent(app, QuoteActivity.class).putExtra("mode", mode).putExtra("id", id)
                .putExtra("array", new ArrayList<>(database.getQuotes("")));
        QuoteActivity activity = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
        // Runs work the activity posted to the main looper during setup before the test inspects
        // the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(QuoteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The options menu as the action bar shows it. */
    private static Menu menu(View view) {
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu();
        }
        // The ViewGroup check in the loop condition makes a leaf view skip the loop; the first
        // menu found in child order wins, and null means the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu menu = menu(((ViewGroup) view).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    private static MenuItem item(QuoteActivity activity, int id) {
        return menu(activity.getWindow().getDecorView()).findItem(id);
    }

    private static MenuItem click(QuoteActivity activity, int id) {
        // The item is tapped as the action bar would, the looper is idled so the activity's
        // response runs, and the item is looked up again so a rebuilt menu is seen.
        menu(activity.getWindow().getDecorView()).performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
        return item(activity, id);
    }

    private static int icon(MenuItem item) {
        // Icons are compared by the resource id each drawable was created from, as Robolectric
        // records it.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void listModeShowsEveryPartAndStopsAtTheEnds() {
        QuoteActivity activity = open("", 0);
        Quote first = database.getQuote(1);
        assertEquals(first.getAuthor(), text(activity, R.id.textAuth));
        assertEquals(first.getText(), text(activity, R.id.textQuote));
        assertEquals(first.getPartOne(), text(activity, R.id.textPartOne));
        assertEquals(first.getPartTwo(), text(activity, R.id.textPartTwo));
        assertTrue(((AdView) activity.findViewById(R.id.adView)).getTag() instanceof AdRequest);

        // At index 0, prev must leave the first quote showing.
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(first.getText(), text(activity, R.id.textQuote));
        // Five nexts from index 0 would pass index 4, so ending on quote 5 shows that next stops
        // at the last seeded quote.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(database.getQuote(5).getPartTwo(), text(activity, R.id.textPartTwo));
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(database.getQuote(4).getText(), text(activity, R.id.textQuote));
    }

    @Test
    public void quoteOfTheDayLoadsByIdAndReadsItAloudUnlessTheSpeakerIsOff() {
        QuoteActivity activity = open("qteday", 3);
        Quote quote = database.getQuote(3);
        assertEquals(quote.getText(), text(activity, R.id.textQuote));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_prev).getVisibility());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The quote text and author, joined by a newline, must already have been spoken before
        // onInit is fired by hand.
        assertEquals(quote.getText() + "\n" + quote.getAuthor(), shadowOf(speech).getLastSpokenText());
        // Reporting a successful engine start must make the activity choose the Arabic locale.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("ar", shadowOf(speech).getCurrentLanguage().getLanguage());

        // With prefSpeaker false, a newly opened activity's speech instance must speak nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefSpeaker", false).commit();
        open("qteday", 3);
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void favoriteToggleSavesTheFlagShowsTheStyledToastAndSwapsTheIcon() {
        // Index 1 is quote id 2, which the seed data does not mark favorite.
        QuoteActivity activity = open("", 1);
        MenuItem favorite = item(activity, R.id.action_favorite);
        assertEquals(R.mipmap.not_fav, icon(favorite));

        click(activity, R.id.action_favorite);
        assertEquals(R.mipmap.fav, icon(favorite));
        assertEquals("1", database.getQuote(2).getFavorite());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("تمت الاضافة الي المفضلة", toast.getText().toString());
        assertEquals(app.getColor(R.color.added), ((ColorDrawable) toast.getBackground()).getColor());
        // A new activity on the same quote must read the saved flag from the database.
        assertEquals(R.mipmap.fav, icon(item(open("", 1), R.id.action_favorite)));
        // The icon must survive night mode, and next and prev must show each quote's own flag
        // rather than the last one set.
        click(activity, R.id.night_mode);
        assertEquals(R.mipmap.fav, icon(item(activity, R.id.action_favorite)));
        activity.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.not_fav, icon(item(activity, R.id.action_favorite)));
        activity.findViewById(R.id.btn_prev).performClick();
        ShadowLooper.idleMainLooper();
        favorite = item(activity, R.id.action_favorite);
        assertEquals(R.mipmap.fav, icon(favorite));

        click(activity, R.id.action_favorite);
        assertEquals(R.mipmap.not_fav, icon(favorite));
        // Removing the only favorite leaves none, so the toggle wrote "0" back for quote 2.
        assertEquals(0, database.getFavoriteQuotes().size());
        toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(app.getColor(R.color.removed), ((ColorDrawable) toast.getBackground()).getColor());
    }

    @Test
    public void shareAndCopySendTheQuote() {
        QuoteActivity activity = open("", 2);
        // Index 2 of the array is quote id 3.
        Quote quote = database.getQuote(3);
        click(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // startsWith leaves room for any text the activity appends after the quote.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(quote.getAuthor() + "\n\n" + quote.getText()));

        click(activity, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is the text, then "- ", then the author, with no space before the dash.
        assertEquals(quote.getText() + "- " + quote.getAuthor(), clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals(app.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightModeSwapsColorsAndTheSeekBarSizesTheQuote() {
        QuoteActivity activity = open("", 0);
        TextView quote = activity.findViewById(R.id.textQuote);
        // The first toggle turns night mode on, with white text and the night icon; the second
        // turns it off, leaving a white background.
        click(activity, R.id.night_mode);
        assertEquals(Color.WHITE, quote.getCurrentTextColor());
        assertEquals(R.mipmap.night, icon(item(activity, R.id.night_mode)));
        click(activity, R.id.night_mode);
        assertEquals(Color.WHITE, ((ColorDrawable) quote.getBackground()).getColor());

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(30);
        // Progress 30 must give a text size of 30 as getTextSize reports it on all three text
        // views.
        assertEquals(30f, quote.getTextSize(), 0.01);
        assertEquals(30f, ((TextView) activity.findViewById(R.id.textPartOne)).getTextSize(), 0.01);
        assertEquals(30f, ((TextView) activity.findViewById(R.id.textPartTwo)).getTextSize(), 0.01);
    }

    @Test
    public void bannersOpenTheirStorePageOrTheWebPage() {
        QuoteActivity activity = open("", 0);
        activity.findViewById(R.id.quote_banner_2).performClick();
        assertEquals("market://details?id=com.example.AkhbarAlzorafBook",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent no activity handles throws, and only http
        // view intents get a handler here, so banner 1 must reach its http store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web", "web.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.quote_banner).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.AkhbarAlhamkaaBook",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void authorImageComesFromTheAssetsOrTheBundledImage() {
        ImageView asset = open("qteday", 3).findViewById(R.id.imgcon);
        // Quote 3's image comes from the assets and is 120 px wide, while quote 1 gets the bundled
        // image, 96 px wide; the widths only tell the two sources apart.
        assertEquals(120, ((BitmapDrawable) asset.getDrawable()).getBitmap().getWidth());
        ImageView bundled = open("qteday", 1).findViewById(R.id.imgcon);
        assertEquals(96, ((BitmapDrawable) bundled.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void upClosesTheQuote() {
        QuoteActivity activity = open("", 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
