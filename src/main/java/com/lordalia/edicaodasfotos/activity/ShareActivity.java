/*
 * Previews the picture at the "uri" extra and offers two buttons: one sends that uri to a chooser
 * as a JPEG stream, the other returns to MainActivity.
 */
package com.lordalia.edicaodasfotos.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lordalia.edicaodasfotos.R;

/**
 * Shows the saved picture of extra "uri", shares it to another app, or goes back home.
 */
public class ShareActivity extends Activity {
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra arrives as a string, so it is parsed once here and the same Uri feeds both the
        // preview and the share intent.
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.img_share)).setImageURI(uri);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // A null title lets the chooser use its default heading.
                startActivity(Intent.createChooser(intent, null));
            }
        });
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                intent.putExtra("backhome", true);
                // CLEAR_TOP closes every screen above MainActivity in the task, and "backhome"
                // true is what the home tests show keeps the splash hidden.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
