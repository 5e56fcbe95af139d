/*
 * Two bitmap helpers: one decodes an asset file, the other crops an image to a circle on a new
 * square bitmap.
 */
package org.aurona.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes an image from the assets, or returns null when it can't be read.
     */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        try {
            InputStream is = res.getAssets().open(fileName);
            // decodeStream can also return null for data it cannot decode.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A new size x size bitmap: the source scaled to it, inside a circle, transparent around it.
     */
    public static Bitmap createCircleImage(Bitmap source, int size) {
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle sets the destination alpha, and SRC_IN then keeps source pixels only
        // inside it. For size 40 the circle has centre and radius 20, so pixel (1,1) stays
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect with a square destination stretches the whole source, so a source
        // that isn't square loses its aspect ratio.
        canvas.drawBitmap(source, null, new Rect(0, 0, size, size), paint);
        return target;
    }
}
