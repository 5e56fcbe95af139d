/* Stand-in for Google Mobile Ads: the members this app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * One ad's loading: through the main looper the listener hears onAdLoaded, or, with no network,
 * onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR).
 */
class AdLoad {
    AdListener listener;
    boolean loaded;

    /**
     * Judges only connectivity at call time, where the SDK fetches an ad and can also fail for
     * other reasons.
     */
    void load(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = online;
                if (listener == null) {
                    return;
                }
                if (online) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
