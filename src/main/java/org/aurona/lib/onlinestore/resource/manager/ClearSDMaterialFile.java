/*
 * Deletes ".instabox/online_material" under the external storage root with the same recursive
 * delete, and leaves the clear time unchanged.
 */
package org.aurona.lib.onlinestore.resource.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Drops the online material kept on the SD card.
 */
public class ClearSDMaterialFile {

    public static void clearFile(Context context) {
        ClearCacheMaterial.delete(new File(Environment.getExternalStorageDirectory(), ".instabox/online_material"));
    }
}
