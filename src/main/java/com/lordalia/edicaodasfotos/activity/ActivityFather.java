/*
 * Runs its three hooks from onCreate in a fixed order: loadAdView or withoutAd, then changeSize.
 * They run inside super.onCreate, so in a subclass they come before whatever follows that call,
 * such as its setContentView.
 */
package com.lordalia.edicaodasfotos.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's base screen: it loads its ad when SysConfig.isShowAd allows it, then sizes it.
 */
public abstract class ActivityFather extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SysConfig.isShowAd(this)) {
            loadAdView();
        } else {
            withoutAd();
        }
        changeSize();
    }

    protected abstract void loadAdView();

    protected abstract void withoutAd();

    protected abstract void changeSize();
}
