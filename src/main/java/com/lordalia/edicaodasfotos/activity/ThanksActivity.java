/*
 * Shows a static thanks screen. It inflates the layout, wires the top back area to close the
 * activity, applies two asset fonts to a fixed set of text views, and makes one of those views
 * open Instagram. The order of calls in onCreate matters, because setTextFont stores the Instagram
 * view reference and initInstagramTextView uses it right after.
 */
package com.lordalia.edicaodasfotos.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lordalia.edicaodasfotos.R;

import org.aurona.lib.share.ShareOtherApp;

public class ThanksActivity extends ActivityFather {
    final static String TAG = "SettingActivity";
    TextView instagramTextView;
    TableRow tr_rate, tr_follow;
    ImageView imgAutoSave;
    View vTopBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        initView();
        setTextFont();
        // Must run after setTextFont, which assigns instagramTextView; called earlier, it would
        // dereference null.
        initInstagramTextView();
    }

    /**
     * Loads both typefaces from assets on each call: the light face goes to th_textView01 to 06
     * and the bold italic face to th_textView11 to 23.
     */
    public void setTextFont() {
        Typeface fontFace1 = Typeface.createFromAsset(getAssets(),
                "nfonts/MavenProLight-200.otf");
        Typeface fontFace2 = Typeface.createFromAsset(getAssets(),
                "nfonts/Tw Cen MT Bold Italic.ttf");
        ((TextView) findViewById(R.id.th_textView01)).setTypeface(fontFace1);
        ((TextView) findViewById(R.id.th_textView02)).setTypeface(fontFace1);
        ((TextView) findViewById(R.id.th_textView03)).setTypeface(fontFace1);
        ((TextView) findViewById(R.id.th_textView04)).setTypeface(fontFace1);
        ((TextView) findViewById(R.id.th_textView05)).setTypeface(fontFace1);
        ((TextView) findViewById(R.id.th_textView06)).setTypeface(fontFace1);

        ((TextView) findViewById(R.id.th_textView11)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView12)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView13)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView14)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView15)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView16)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView17)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView18)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView19)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView20)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView21)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView22)).setTypeface(fontFace2);
        ((TextView) findViewById(R.id.th_textView23)).setTypeface(fontFace2);

        // This view has already been given the bold italic face above; the reference is kept for
        // the click handler.
        instagramTextView = (TextView) findViewById(R.id.th_textView22);
    }

    public void initInstagramTextView() {
        instagramTextView.setClickable(true);
        instagramTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When Instagram is installed, the view intent is restricted to its
                        // package, and if starting it throws, the same Uri is opened without the
                        // package restriction so another handler can take it. Without Instagram,
                        // it goes straight to the unrestricted intent.
                        boolean isInstall = ShareOtherApp.isInstagramInstall(ThanksActivity.this);
                        Intent intent;
                        if (isInstall) {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(""));
                                intent.setPackage("com.instagram.android");
                                startActivity(intent);
                            } catch (Exception e) {
                                Uri uri = Uri.parse("");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        } else {
                            Uri uri = Uri.parse("");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        }
                    }
                }
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initView() {
        FrameLayout topBack = (FrameLayout) findViewById(R.id.top_back_thanks);
        topBack.setOnClickListener(new BtnBackOnClickListener());
    }

    /**
     * Finishes the activity when the top back area is tapped.
     */
    class BtnBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ThanksActivity.this.finish();
        }
    }


    /**
     * These base-class hooks are left empty, so calls to them do nothing on this screen.
     */
    @Override
    protected void loadAdView() {
    }

    @Override
    protected void withoutAd() {
    }

    @Override
    protected void changeSize() {
    }

}
