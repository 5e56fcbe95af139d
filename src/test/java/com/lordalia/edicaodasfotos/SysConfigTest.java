/*
 * Checks SysConfig's static calls against Robolectric settings. The cases cover the stored
 * image-quality preference crossed with the memory class, the screen height in dp for ads and pad
 * mode, the network state, and the default locale for the material URL. The ad flag and the
 * default locale are static, so the tests set them back before returning.
 */
package com.lordalia.edicaodasfotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lordalia.edicaodasfotos.activity.SysConfig;

import java.lang.reflect.Field;
import java.util.Locale;

import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SysConfig's public calls. */
@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageQualityFollowsTheSettingAndTheMemoryClass() {
        String[] levels = {null, "high", "middle", "lower", "other"};
        // Each row is a level and each column a memory class of 48, 64 or 128. null and "high"
        // both give 720/960/1280, and an unknown level gives 960 everywhere.
        int[][] edges = {{720, 960, 1280}, {720, 960, 1280}, {600, 800, 960}, {480, 612, 800}, {960, 960, 960}};
        int[] memoryClasses = {48, 64, 128};
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (int level = 0; level < levels.length; level++) {
            PreferencesUtil.save(app, "Setting", "ImgQuality", levels[level]);
            for (int memory = 0; memory < memoryClasses.length; memory++) {
                shadowOf(manager).setMemoryClass(memoryClasses[memory]);
                // The level name is the failure message, so a mismatch names its row.
                assertEquals(levels[level], edges[level][memory], SysConfig.getImageQuality());
            }
        }
    }

    @Test
    public void adsNeedMoreThan480DpUntilForcedOff() throws Exception {
        RuntimeEnvironment.setQualifiers("w320dp-h480dp");
        assertFalse(SysConfig.isShowAd(app));
        RuntimeEnvironment.setQualifiers("w320dp-h481dp");
        assertTrue(SysConfig.isShowAd(app));
        SysConfig.forceNotShowAd();
        assertFalse(SysConfig.isShowAd(app));
        // forceNotShowAd sets a private static flag that no public call clears, so reflection sets
        // it back to false for later tests.
        Field flag = SysConfig.class.getDeclaredField("isNotShowAd");
        flag.setAccessible(true);
        flag.set(null, false);
    }

    @Test
    public void padModeFrom800Dp() {
        RuntimeEnvironment.setQualifiers("w480dp-h799dp");
        assertFalse(SysConfig.isPadScreenMode(app));
        RuntimeEnvironment.setQualifiers("w480dp-h800dp");
        assertTrue(SysConfig.isPadScreenMode(app));
    }

    @Test
    public void networkIsWifiOrMobile() {
        // A null context must give false rather than throw.
        assertFalse(SysConfig.checkNetwork(null));
        assertTrue(SysConfig.checkNetwork(app));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing only the wifi and mobile entries turns the result false, so only those two
        // types count.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(SysConfig.checkNetwork(app));
    }

    @Test
    public void materialUrlNamesTheLanguage() {
        Locale before = Locale.getDefault();
        // Each row gives a language, a country and the expected language code. Only zh-CN and
        // zh-TW differ from 0.
        String[][] cases = {{"en", "US", "0"}, {"zh", "CN", "1"}, {"zh", "TW", "2"}, {"zh", "HK", "0"}};
        try {
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0], c[1]));
                String url = SysConfig.getMaterialUrlBase();
                // The pattern accepts any of hosts s1 to s5 and any path, and fixes only the
                // language and statue parameters.
                assertTrue(url, url.matches("http://s[1-5]\\.material-host\\.example/.*&&language=" + c[2] + "&&statue=2"));
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
