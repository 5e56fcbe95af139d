/*
 * The static folder set by setFolder is shared by loadRecData, which starts a background fetch
 * into it, and getButtonItemList, which parses button.json from it on the caller's thread, so
 * setFolder must come first. fetch also serves RecData_Dynamic2 with its own folder and list name.
 * The server base comes from preference "Setting"/"RecServer" when that is set.
 */
package org.aurona.lib.reqdata;

import android.content.Context;

import org.aurona.lib.io.FileManager;
import org.aurona.lib.recapp.RecommendAppButtonItem_Dynamic;
import org.aurona.lib.share.ShareOtherApp;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps that the recommend button shows, fetched from the rec server into a folder: the list
 * as a JSON array and each icon as its file name plus ".pdata".
 */
public class RecButtonData_Dynamic {
    /** The rec server's base URL, used while the "Setting"/"RecServer" preference is unset. */
    public static final String REC_SERVER = "http://rec.material-host.example/rec_app";
    /**
     * Null until setFolder; until then loadRecData fails at new File(null) with a
     * NullPointerException.
     */
    private static String folder;

    public static void setFolder(String folderPath) {
        folder = folderPath;
    }

    public static void loadRecData(String appName, Context context) {
        fetch(context, appName, "button", new File(folder));
    }

    /**
     * The list last fetched into the folder, or null when there is none.
     */
    public static List<RecommendAppButtonItem_Dynamic> getButtonItemList(Context context) {
        try {
            InputStream in = new FileInputStream(new File(folder, "button.json"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // An empty array gives an empty list; a missing file or bad JSON gives null.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<RecommendAppButtonItem_Dynamic> list = new ArrayList<RecommendAppButtonItem_Dynamic>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new RecommendAppButtonItem_Dynamic(array.getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAvailable(String packageName, Context context) {
        // Same check as ConnectAppUtil.checkApkExist.
        return ShareOtherApp.isAppInstall(context, packageName);
    }

    /**
     * In the background: fetches list "listName" for the app, then each icon by its path, into the
     * folder. The list file is written last, so it never names an icon that is missing.
     */
    static void fetch(Context context, String appName, final String listName, final File dir) {
        String base = PreferencesUtil.get(context, "Setting", "RecServer");
        // For base B, app "x" and list "button" this gives B?app_name=x&list=button.
        final String url = (base == null ? REC_SERVER : base) + "?app_name=" + appName + "&list=" + listName;
        // Network work has to stay off the main thread; this thread makes one pass with no
        // callback or retry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL listUrl = new URL(url);
                    ByteArrayOutputStream json = new ByteArrayOutputStream();
                    copy(listUrl.openStream(), json);
                    // Parsing comes before mkdirs, so an unreachable server or a bad list leaves
                    // the folder untouched.
                    JSONArray array = new JSONArray(json.toString("UTF-8"));
                    dir.mkdirs();
                    for (int i = 0; i < array.length(); i++) {
                        String icon = new RecommendAppButtonItem_Dynamic(array.getJSONObject(i)).getIconPath();
                        // Each icon path is resolved against the list URL, so "/icons/cam.png" is
                        // fetched from the same host and saved as "cam.png.pdata".
                        copy(new URL(listUrl, icon).openStream(),
                                new FileOutputStream(new File(dir, FileManager.getFileName(icon) + ".pdata")));
                    }
                    // The list is written only after every icon, so a failure part way keeps the
                    // old list, though some icons may already be replaced.
                    OutputStream out = new FileOutputStream(new File(dir, listName + ".json"));
                    json.writeTo(out);
                    out.close();
                } catch (Exception e) {
                    // no server or no network: the last list stays
                }
            }
        }).start();
    }

    /**
     * Copies until read returns -1, then closes both streams, so callers pass streams they no
     * longer need.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }
}
