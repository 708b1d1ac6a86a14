/*
 * Reaches the first real screen as the launcher would, following the activities the manifest and
 * splash name rather than naming them itself, and dumps that screen's title, texts and list rows
 * to standard output.
 */
package com.velbefen.AzkyaaBook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Not a test: starts the app the way Android's launcher does, lets the splash's 4 s pass and
 * prints what the screen that opened shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velbefen.AzkyaaBook");
        // The activity class is loaded by name from the launch intent, so the manifest's launcher
        // entry decides what is built.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // If the splash starts nothing within these 4 s, opened is null and the next step throws.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the started intent, so the screen it names is built here.
        Activity screen = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                .setup().get();
        System.out.println("Screen: " + screen.getTitle());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A ListView prints its adapter's items through toString instead of its child views, so
        // rows not laid out still appear; other groups are walked depth first, and any TextView,
        // buttons included, prints its text.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  - " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
    }
}
