/*
 * Writes a bitmap synchronously on the caller's thread and reports through SaveDoneListener, with
 * exactly one callback per call.
 */
package org.aurona.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToSD {

    /**
     * Writes the bitmap as a file in folder "dir" under the root, named by the time, then tells
     * the listener its path and uri, or the exception.
     */
    public static void saveImage(Context context, Bitmap bitmap, SaveDIR root, String dir,
                                 Bitmap.CompressFormat format, SaveDoneListener listener) {
        File file;
        try {
            // Without mounted external storage the listener gets an IOException and nothing is
            // written.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                throw new IOException("no external storage");
            }
            File folder = new File(Environment.getExternalStorageDirectory(), dir);
            folder.mkdirs();
            // Only JPEG gets ".jpg"; PNG and any other format get ".png".
            String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png";
            // Two saves in one millisecond to the same folder get the same name, and the second
            // overwrites the first.
            file = new File(folder, System.currentTimeMillis() + ext);
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            out.close();
        } catch (Exception e) {
            listener.onSavingException(e);
            return;
        }
        listener.onSaveDone(file.getPath(), Uri.fromFile(file));
    }
}
