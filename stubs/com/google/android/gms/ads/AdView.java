/* Stand-in for Google Mobile Ads: the members this app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a plain View.
 */
public class AdView extends View {
    private final AdLoad load = new AdLoad();

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, where the SDK needs the unit ID set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load.load(getContext());
    }

    public void destroy() {
    }
}
