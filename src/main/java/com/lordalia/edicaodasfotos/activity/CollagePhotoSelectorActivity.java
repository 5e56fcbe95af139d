/*
 * Reuses the single picker's flow and result handling, but asks any image source for content with
 * multiple selection allowed, so several picks come back in the returned intent.
 */
package com.lordalia.edicaodasfotos.activity;

import android.content.Intent;

/**
 * The picker for several photos; the picks are returned as this screen's result.
 */
public class CollagePhotoSelectorActivity extends SinglePhotoSelectActivity {

    @Override
    protected Intent getPickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }
}
