package com.openfeint.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stand-in for the OpenFeint SDK's entry point, which is not served by any registry. There is no
 * game network here: it keeps the game's context and settings, and tells whether a call can go
 * out.
 */
public class OpenFeint {
    private static Context context = null;
    private static OpenFeintSettings settings = null;

    public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
        OpenFeint.context = context;
        OpenFeint.settings = settings;
        Log.d("OpenFeint", "initialize: " + settings.name + " (game " + settings.id + ")");
    }

    /**
     * Null when a call can go out; else why not.
     */
    public static String whyOffline() {
        if (settings == null)
            return "OpenFeint is not initialised";
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : "no active network";
    }
}
