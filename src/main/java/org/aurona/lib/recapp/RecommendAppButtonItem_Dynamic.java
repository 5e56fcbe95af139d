/*
 * Reads one JSON object of the list: "name", "package", "start_activity" and "icon". optString
 * gives "" for a missing key, so no getter returns null.
 */
package org.aurona.lib.recapp;

import org.json.JSONObject;

/**
 * One app of the rec server's list.
 */
public class RecommendAppButtonItem_Dynamic {
    private String appName;
    private String packageName;
    private String startActivity;
    private String iconPath;

    public RecommendAppButtonItem_Dynamic(JSONObject json) {
        appName = json.optString("name");
        packageName = json.optString("package");
        startActivity = json.optString("start_activity");
        iconPath = json.optString("icon");
    }

    public String getBeRecAppName() {
        return appName;
    }

    public String getBeRecAppPackageName() {
        return packageName;
    }

    public String getBeRecAppStartActivity() {
        return startActivity;
    }

    public String getIconPath() {
        return iconPath;
    }
}
