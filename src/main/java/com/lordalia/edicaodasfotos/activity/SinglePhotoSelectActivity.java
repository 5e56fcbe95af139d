/*
 * Has no layout of its own: onCreate launches the picker at once, and onActivityResult forwards or
 * returns the pick, then always finishes; subclasses change only getPickIntent.
 */
package com.lordalia.edicaodasfotos.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lordalia.edicaodasfotos.R;
import com.lordalia.edicaodasfotos.activity.mirror.Mirror2Activity;

/**
 * Shows the system picker. A photo picked for the mirror (SelectType 4) goes to Mirror2Activity;
 * for any other type the pick is returned as this screen's result.
 */
public class SinglePhotoSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The request code is not checked on return, since this screen starts nothing else for
            // a result.
            startActivityForResult(getPickIntent(), 1);
        } catch (ActivityNotFoundException e) {
            // When no app answers the intent the screen closes at once, leaving the caller a
            // cancelled result.
            Toast.makeText(this, R.string.warning_no_gallery, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    protected Intent getPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result falls through to finish with no setResult, so the caller
        // sees RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            if (getIntent().getIntExtra("SelectType", 0) == 4) {
                Intent intent = new Intent(this, Mirror2Activity.class);
                intent.putExtra("uri", data.getData().toString());
                startActivity(intent);
            } else {
                setResult(RESULT_OK, data);
            }
        }
        finish();
    }
}
