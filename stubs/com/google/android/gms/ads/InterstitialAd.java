/* Stand-in for Google Mobile Ads: the members this app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad; show() opens nothing here.
 */
public class InterstitialAd {
    private final Context context;
    private final AdLoad load = new AdLoad();

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, where the SDK's loadAd needs the unit ID set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load.load(context);
    }

    public boolean isLoaded() {
        return load.loaded;
    }

    public void show() {
    }
}
