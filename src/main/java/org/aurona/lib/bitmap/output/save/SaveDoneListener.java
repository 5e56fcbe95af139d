/*
 * Receives the outcome of SaveToSD.saveImage, which calls exactly one of these on the calling
 * thread.
 */
package org.aurona.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {

    void onSaveDone(String filePath, Uri fileUri);

    void onSavingException(Exception e);
}
