/*
 * Robolectric tests of QuotesActivity, the quote list opened with a mode the home screen sends
 * ("allQuotes", "isCategory", "isAuthor" or "isFavorite") and a category or name extra as filter.
 * They check paging by 60 with a load-more row, the contents for each filter, the favorites title
 * and empty state, and that tapping a row starts QuoteActivity with the list and position while
 * the interstitial ad shows only once.
 */
package com.velbefen.AzkyaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest {

    private static QuotesActivity open(String mode, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class)
                .putExtra("mode", mode).putExtra(key, value);
        return Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
    }

    private static ListView list(QuotesActivity activity) {
        return (ListView) activity.findViewById(R.id.quotesList);
    }

    @Test
    public void allQuotesPagesBySixtyAndKeepsTheReadingPlace() {
        SQLiteDatabase db = new QuoteDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // 130 rows added to the 5 seeded ones give 135 quotes, so the pages hold 60, 60 and a
        // final 15.
        for (int i = 0; i < 130; i++) {
            db.execSQL("INSERT INTO quotes (author, text, part_one, part_two, author_image, category)"
                    + " VALUES ('a', ?, 'b', 'c', 'd', 'e')", new Object[]{"n" + i});
        }
        // AsyncTask work runs on the calling thread, so each page is loaded when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListView list = list(open("allQuotes", "", ""));
        // The extra item is the load-more row, at position 60 after the first page.
        assertEquals(60 + 1, list.getCount());
        View loadMore = list.getAdapter().getView(60, null, list);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        loadMore.performClick();
        assertEquals(120 + 1, list.getCount());
        // The 5 seeded quotes take positions 0 to 4, so inserted row n0 is at 5 and position 119
        // holds n114.
        assertEquals("n114", ((Quote) list.getItemAtPosition(119)).getText());
        // The last page must keep the reading place: after selecting row 40, the first visible row
        // is expected at 41.
        list.setSelection(40);
        ShadowLooper.idleMainLooper();
        loadMore.performClick();
        ShadowLooper.idleMainLooper();
        // 135 quotes plus the load-more row; the third page adds only the 15 remaining quotes.
        assertEquals(135 + 1, list.getCount());
        assertEquals(41, list.getFirstVisiblePosition());
    }

    @Test
    public void categoryAndAuthorListTheirOwnQuotes() {
        ListView category = list(open("isCategory", "category", "الحيلة"));
        // Both counts come from the seed data: two quotes in this category and two by this author.
        assertEquals(2, category.getCount());
        assertEquals("جحا", ((Quote) category.getItemAtPosition(0)).getAuthor());
        ListView author = list(open("isAuthor", "name", "أشعب"));
        assertEquals(2, author.getCount());
        assertEquals("أشعب", ((Quote) author.getItemAtPosition(1)).getAuthor());
    }

    @Test
    public void favoritesShowTheirTitleAndTheEmptyStateOnlyWhenEmpty() {
        QuotesActivity empty = open("isFavorite", "", "");
        assertEquals(empty.getString(R.string.title_activity_favorites), empty.getSupportActionBar().getTitle());
        assertEquals(0, list(empty).getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.NoQuotes).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.LinearNoQuote).getVisibility());

        QuoteDatabase database = new QuoteDatabase(RuntimeEnvironment.getApplication());
        Quote quote = database.getQuote(4);
        // Quote 4 is marked in the database directly, and a new list is opened so it reads the
        // change.
        quote.setFavorite("1");
        database.updateQuote(quote);
        QuotesActivity favorites = open("isFavorite", "", "");
        assertEquals(quote.getText(), ((Quote) list(favorites).getItemAtPosition(0)).getText());
        assertEquals(View.GONE, favorites.findViewById(R.id.LinearNoQuote).getVisibility());
    }

    @Test
    public void openingAQuoteShowsTheLoadedInterstitialOnce() {
        QuotesActivity activity = open("isAuthor", "name", "جحا");
        // The load callback must have run by the end of setup, so the first log under the app tag
        // is the ad load.
        assertEquals("onAdLoaded", ShadowLog.getLogsForTag(MyApplication.TAG).get(0).msg);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).getTag() instanceof AdRequest);

        shadowOf(list(activity)).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2 passes position 2 as "id", an empty mode for list mode, and all 3 quotes by this
        // author as "array".
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("", intent.getStringExtra("mode"));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("array")).size());
        // Only the first tap may show the ad; the second must log that none was ready. These logs
        // use the literal tag "TAG", not MyApplication.TAG.
        shadowOf(list(activity)).performItemClick(0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        assertEquals("The ad was shown.", logs.get(0).msg);
        assertEquals("The interstitial ad wasn't ready yet.", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void upClosesTheList() {
        QuotesActivity activity = open("allQuotes", "", "");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
