/* Stand-in for the Facebook Audience Network SDK: the members this app calls, no network. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a plain View.
 */
public class AdView extends View implements Ad {
    private final AdLoad load = new AdLoad();

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd() {
        load.load(this);
    }

    /**
     * Does nothing here, where the SDK's destroy releases the banner.
     */
    public void destroy() {
    }
}
