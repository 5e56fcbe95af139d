/* Stand-in for the Facebook Audience Network SDK: the members this app calls, no network. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad's loading: the ad reaches the listener through the main looper.
 */
class AdLoad {
    AdListener listener;

    /**
     * Always reports success on the next main-looper turn, with no request and never onError.
     */
    void load(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
