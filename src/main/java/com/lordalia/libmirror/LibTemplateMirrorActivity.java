/*
 * onCreate decodes the photo once, mirrors it into mirrorBitmap and wires the buttons; any load
 * failure closes the screen before the layout is filled. Subclasses supply the size limit, memory
 * check, ad, bar height and actions. Share shows a progress dialog kept in dlg and hands
 * onShareImpl its own copy, and the subclass closes the dialog through dismissProcessDialog when
 * it is done.
 */
package com.lordalia.libmirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordalia.edicaodasfotos.R;

import java.io.InputStream;

import org.aurona.lib.activity.ProcessDialogFragment;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/**
 * The mirror screen: the photo of extra "uri", its left half reflected onto its right half, a bar
 * with Back and Share, and a top ad when getAdSetting asks for one.
 */
public abstract class LibTemplateMirrorActivity extends FragmentActivity {

    /**
     * TopAD puts an ad into ly_ad through loadAdView; NoAD leaves ly_ad as the layout has it.
     */
    public enum EnumAd {
        TopAD, NoAD
    }

    protected ProcessDialogFragment dlg;
    private Bitmap mirrorBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mirror);
        try {
            // Any exception here, such as a missing extra, an unreadable uri or a null decode,
            // ends in finish with the rest of setup skipped.
            mirrorBitmap = mirror(loadPhoto(Uri.parse(getIntent().getStringExtra("uri"))));
        } catch (Exception e) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.img_mirror)).setImageBitmap(mirrorBitmap);
        if (getAdSetting() == EnumAd.TopAD) {
            loadAdView((ViewGroup) findViewById(R.id.ly_ad));
        }
        // 80 dp on a pad and 56 dp otherwise, rounded to pixels by dip2px.
        findViewById(R.id.ly_bar).getLayoutParams().height = ScreenInfoUtil.dip2px(this, isPadScreenMode() ? 80 : 56);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg = new ProcessDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("text", "Saving \u2026");
                dlg.setArguments(bundle);
                dlg.show(getSupportFragmentManager(), "process");
                // The copy is immutable and separate from the shown bitmap, so the subclass may
                // keep or recycle it without touching the screen.
                onShareImpl(mirrorBitmap.copy(Bitmap.Config.ARGB_8888, false));
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImpl();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same hook as the Back button instead of the default finish.
        onBackImpl();
    }

    /**
     * Since dlg is cleared, a second call does nothing.
     */
    public void dismissProcessDialog() {
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }

    /**
     * Decodes the photo with its longest edge at most getCropImageQuality(), or three quarters of
     * it on a low memory device.
     */
    private Bitmap loadPhoto(Uri uri) throws Exception {
        int edge = getCropImageQuality();
        if (isLowMemDevice()) {
            edge = edge * 3 / 4;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        // This first pass only fills outWidth and outHeight, and it uses up its stream, so the
        // file is opened a second time.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still reach edge. For a 4000 x 3000
        // photo and an edge of 960 it stops at 4, giving about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= edge) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The exact scale follows: 1000 x 750 becomes 1000*960/1000 by 750*960/1000, that is 960 x
        // 720.
        if (longest > edge) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * edge / longest,
                    bitmap.getHeight() * edge / longest, true);
        }
        return bitmap;
    }

    private static Bitmap mirror(Bitmap source) {
        // A mutable copy keeps the left half as it was; only the right half is drawn over.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // Reflects x around the centre, so x goes to width - x: for width 100, a pixel at x 10
        // lands at 90.
        matrix.setScale(-1, 1, source.getWidth() / 2f, 0);
        canvas.concat(matrix);
        // The clip is given in reflected coordinates, so source x 0 to width/2 maps onto the right
        // half of the result.
        canvas.clipRect(0, 0, source.getWidth() / 2f, source.getHeight());
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    public abstract boolean isPadScreenMode();

    protected abstract void loadAdView(ViewGroup layout);

    protected abstract EnumAd getAdSetting();

    protected abstract int getCropImageQuality();

    protected abstract boolean isLowMemDevice();

    protected abstract void onShareImpl(Bitmap bitmap);

    public abstract void onBackImpl();
}
