/* Stand-in for the Facebook Audience Network SDK: the members this app calls, no network. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * Ignores the ad and draws nothing, where the SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
