package com.admob.android.ads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdMob SDK's ad view, which is not served by any registry. There is no ad
 * network here, so every request for an ad is answered as not received.
 */
public class AdView extends RelativeLayout {
    private SimpleAdListener adListener = null;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(SimpleAdListener adListener) {
        this.adListener = adListener;
    }

    public void requestFreshAd() {
        Log.d("AdMob", "requestFreshAd: no ad network in this stand-in");
        if (adListener != null)
            adListener.onFailedToReceiveAd(this);
    }
}
