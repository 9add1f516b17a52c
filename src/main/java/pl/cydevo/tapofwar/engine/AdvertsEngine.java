/*
 * Keeps one AdMob banner for the game in static state shared by all callers. preinitialize stores
 * the activity, then initialize checks connectivity and, when a network is connected or
 * connecting, marks ads available and builds a hidden banner on the UI thread. showAd and hideAd
 * only toggle that banner's visibility, and do nothing while available is false. The calls are
 * expected in that order: preinitialize, initialize, then show or hide. All view work is posted
 * through the activity's runOnUiThread.
 */
package pl.cydevo.tapofwar.engine;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

/**
 * Wrapper for AdMob.
 * 
 */
public class AdvertsEngine {
    private AdvertsEngine() {
    }

    /**
     * Activity stored by preinitialize; initialize does nothing while it is null, and show and
     * hide post their work to its UI thread.
     */
    static Activity context = null;
    /**
     * True only if the last initialize call saw an active network; it gates showAd and hideAd.
     */
    private static boolean available = false;
    /**
     * Created by initialize on the UI thread; showAd and hideAd change only its visibility.
     */
    static AdView adView = null;

    public static void preinitialize(Activity context) {
        AdvertsEngine.context = context;
    }

    public static void initialize() {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no network, so the null check must
            // come before isConnectedOrConnecting.
            if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo()
                    .isConnectedOrConnecting()) {
                available = true;
                // The view is built at most once; later calls only update available. Building it is
                // posted to the UI thread because it creates and attaches a view.
                if (adView == null)
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.d("TapOfWar", "initializeAds");
                            adView = new AdView(context);
                            // The listener only logs each ad event, so a failed ad load never
                            // changes the available flag.
                            adView.setAdListener(new SimpleAdListener() {

                                @Override
                                public void onReceiveAd(AdView adView) {
                                    super.onReceiveAd(adView);
                                    Log.d("TapOfWar", "onReceiveAd");
                                }

                                @Override
                                public void onFailedToReceiveRefreshedAd(AdView adView) {
                                    super.onFailedToReceiveRefreshedAd(adView);
                                    Log.d("TapOfWar", "onFailedToReceiveRefreshedAd");
                                }

                                @Override
                                public void onFailedToReceiveAd(AdView adView) {
                                    super.onFailedToReceiveAd(adView);
                                    Log.d("TapOfWar", "onFailedToReceiveAd");
                                }

                                @Override
                                public void onReceiveRefreshedAd(AdView adView) {
                                    super.onReceiveRefreshedAd(adView);
                                    Log.d("TapOfWar", "onReceiveRefreshedAd");
                                }
                            });
                            adView.setVerticalGravity(Gravity.TOP);
                            // Starts invisible so the banner appears only after showAd, even
                            // though an ad is requested straight away.
                            adView.setVisibility(View.INVISIBLE);
                            adView.requestFreshAd();
                            // addContentView layers the banner over the activity's existing
                            // content instead of replacing it, sized to wrap its content.
                            context.getWindow().addContentView(
                                adView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    });
            } else {
                // With no network, later show and hide calls are ignored; a banner built earlier
                // is left in its last visibility state.
                available = false;
            }
        }
    }

    public static void showAd() {
        if (available)
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
    }

    public static void hideAd() {
        if (available)
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adView.setVisibility(View.INVISIBLE);
                }
            });
    }
}
