/*
 * Application subclass holding the log tag the tests read logs under.
 */
package com.velbefen.AzkyaaBook;

import android.app.Application;

public class MyApplication extends Application {

    public static final String TAG = "AzkyaaBook";
}
