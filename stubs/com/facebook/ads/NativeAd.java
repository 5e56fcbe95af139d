/* Stand-in for the Facebook Audience Network SDK: the members this app calls, no network. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad of plain text; a click on the registered view reaches the listener's onAdClicked.
 */
public class NativeAd implements Ad {
    private final AdLoad load = new AdLoad();
    private View registeredView;

    public static class Image {
    }

    /**
     * Keeps neither argument.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd() {
        load.load(this);
    }

    /**
     * These getters return fixed text here, where the SDK returns the loaded ad's content.
     */
    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdBody() {
        return "An ad stands here.";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /** Shows nothing: the stand-in has no images to fetch. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (load.listener != null) {
                    load.listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
