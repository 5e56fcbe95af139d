/*
 * Supplies the folder name from SysConfig and the SDROOT root used when the app saves a picture.
 */
package com.lordalia.edicaodasfotos.activity;

import org.aurona.lib.bitmap.output.save.SaveDIR;

/**
 * Where the app saves its pictures.
 */
public class ShareSaveUtil {

    public String getAppSaveDir() {
        return SysConfig.app_name_instabox_save_dir;
    }

    public SaveDIR getDirRoot() {
        return SaveDIR.SDROOT;
    }
}
