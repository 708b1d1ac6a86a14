/*
 * Robolectric tests of the way into the app: the splash must animate its logo and text, start
 * MainActivity at 4 s and not before, then finish, and the home screen's buttons and list rows
 * must start their screens with the mode and key extras the targets read. Expected values rely on
 * the seeded quotes.sql data, which holds five quotes, and on the sorted category and author
 * names.
 */
package com.velbefen.AzkyaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashAnimatesThenOpensHomeAfterFourSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(splash.findViewById(R.id.img_logo).getAnimation());
        assertNotNull(splash.findViewById(R.id.tv_website).getAnimation());

        // Idling 3.9 s first makes the test fail if the splash starts the next screen early; the
        // further 100 ms reaches the 4 s mark.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeReachesEveryListAndTheQuoteOfTheDay() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("allQuotes", clicked(home, R.id.btn_all_quotes).getStringExtra("mode"));
        assertEquals("isFavorite", clicked(home, R.id.btn_favorites).getStringExtra("mode"));

        // Row 1 of the categories, which QuoteDatabase returns sorted; the expected name comes
        // from the seed data.
        shadowOf((ListView) home.findViewById(R.id.categoriesList)).performItemClick(1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals("isCategory", category.getStringExtra("mode"));
        assertEquals("الذكاء", category.getStringExtra("category"));
        shadowOf((ListView) home.findViewById(R.id.authorsList)).performItemClick(0);
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals("isAuthor", author.getStringExtra("mode"));
        assertEquals("أشعب", author.getStringExtra("name"));

        Intent today = clicked(home, R.id.btn_quote_of_day);
        assertEquals(QuoteActivity.class.getName(), today.getComponent().getClassName());
        assertEquals("qteday", today.getStringExtra("mode"));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // With five seeded quotes in id order 1 to 5, day 37 gives index 37 % 5 = 2 and so id 3,
        // which is day % 5 + 1.
        assertEquals(day % 5 + 1, today.getIntExtra("id", 0));
        // A second click must give the same id, as the pick depends only on the day.
        assertEquals(today.getIntExtra("id", 0), clicked(home, R.id.btn_quote_of_day).getIntExtra("id", 0));
        assertFalse(home.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click's intent is read once
     * and later calls see only later starts.
     */
    private static Intent clicked(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
