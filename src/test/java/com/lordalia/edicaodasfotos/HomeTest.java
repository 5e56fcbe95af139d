/*
 * Robolectric tests start MainActivity on a 360 x 640 dp screen with native graphics, so bitmaps
 * carry real pixels, then check what it shows and starts. Shared state lives in SharedPreferences
 * files, primed and read through PreferencesUtil under the names the app uses, and in files on the
 * emulated external storage. Started activities are queued on the activity's shadow rather than
 * launched; started() pops them one at a time, and idle() moves the main looper's clock so posted
 * tasks run.
 */
package com.lordalia.edicaodasfotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalia.edicaodasfotos.Application.InstaBoxApplication;
import com.lordalia.edicaodasfotos.activity.CollagePhotoSelectorActivity;
import com.lordalia.edicaodasfotos.activity.MainActivity;
import com.lordalia.edicaodasfotos.activity.SinglePhotoSelectActivity;
import com.lordalia.edicaodasfotos.activity.ThanksActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.rate.RateAgent;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The home screen, its ad, buttons, rate prompt, rec button and thanks screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {
    /**
     * The application Robolectric builds from the manifest; the first test checks that it is
     * InstaBoxApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** No rec server unless a test serves one. */
    @Before
    public void noRecServer() {
        // Points the rec server at a loopback port no test listens on, so any background fetch
        // fails and leaves no list; the rec test replaces it with its own server.
        PreferencesUtil.save(app, "Setting", "RecServer", "http://127.0.0.1:9/rec");
    }

    private ActivityController<MainActivity> start(boolean backHome) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("backhome", backHome);
        // setup() carries the activity through create, start and resume to visible before the
        // asserts.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void idle(long millis) {
        // Runs every main looper task that falls due within millis, advancing the clock by that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String started(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Store and mail intents carry a data uri and no component, so their uri string comes back
        // instead of a class name; each call removes one intent from the queue.
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void startsFromTheLauncherWithBackgroundSplashSizesAndCleanUps() throws Exception {
        // Both material folders exist and clear_time is "0", so the age check passes and both
        // folders must be gone after the start.
        File sdMaterial = new File(Environment.getExternalStorageDirectory(), ".instabox/online_material");
        File cachedMaterial = new File(app.getFilesDir(), "online_material");
        assertTrue(sdMaterial.mkdirs() && cachedMaterial.mkdirs());
        PreferencesUtil.save(app, "online_store", "clear_time", "0");
        // Starting from the launcher intent also checks that MainActivity is the package's launch
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(app instanceof InstaBoxApplication);
        Bitmap bg = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_bg)).getDrawable()).getBitmap();
        // The delta applies to the whole packed 24-bit value, not to each channel.
        assertEquals(0x5B8DB8, bg.getPixel(180, 100) & 0xFFFFFF, 0x040404);
        ImageView splash = home.findViewById(R.id.vw_startpage);
        assertTrue(splash.getDrawable() != null && splash.getVisibility() == View.VISIBLE);
        // The splash is still up at 1500 ms and hidden by 1700 ms.
        idle(1500);
        assertEquals(View.VISIBLE, splash.getVisibility());
        idle(200);
        assertEquals(View.INVISIBLE, splash.getVisibility());

        // 640 - 360 = 280 dp below a 360 dp square; buttons 10 dp off its edges
        assertEquals(280, home.findViewById(R.id.ly_bottom_container).getLayoutParams().height);
        assertEquals(360, home.findViewById(R.id.ly_top_container).getLayoutParams().height);
        assertEquals(10, ((LinearLayout.LayoutParams) home.findViewById(R.id.ly_square).getLayoutParams()).topMargin);
        assertEquals(10, ((LinearLayout.LayoutParams) home.findViewById(R.id.ly_video).getLayoutParams()).bottomMargin);

        // The start also clears both material folders, records "yes" in "temp" and makes the
        // rec_button folder on external storage.
        assertFalse(sdMaterial.exists() || cachedMaterial.exists());
        assertEquals("yes", PreferencesUtil.get(app, "temp", "online_store_sd_material_clear"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".instabox/rec_button").isDirectory());
    }

    @Test
    public void backHomeKeepsTheSplashHidden() {
        ImageView splash = start(true).get().findViewById(R.id.vw_startpage);
        assertEquals(View.INVISIBLE, splash.getVisibility());
        // Coming back home, the splash stays hidden and its drawable holds no bitmap.
        assertNull(((BitmapDrawable) splash.getDrawable()).getBitmap());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void shortScreenKeeps200DpForTheButtons() {
        MainActivity home = start(false).get();
        assertEquals(200, home.findViewById(R.id.ly_bottom_container).getLayoutParams().height);
        assertEquals(6, ((LinearLayout.LayoutParams) home.findViewById(R.id.ly_square).getLayoutParams()).topMargin);
    }

    @Test
    public void nativeAdFromTheThirdVisitResetsTheCountOnLoadAndClick() {
        // Two visits, each followed by idle(0) to run what it posted, leave "Native"/"HomeCount"
        // at "1".
        for (int visit = 0; visit < 2; visit++) {
            start(false);
            idle(0);
        }
        assertEquals("1", PreferencesUtil.get(app, "Native", "HomeCount"));
        ViewGroup ad;
        int visits = 0;
        // Visits until the native ad shows, at most 40 times, and requires that the count never
        // reads "-1" before then.
        do {
            assertNotEquals("-1", PreferencesUtil.get(app, "Native", "HomeCount"));
            ad = start(false).get().findViewById(R.id.native_ad);
            idle(0);
        } while (ad.getVisibility() != View.VISIBLE && ++visits < 40);
        // Showing the ad sets "-1", and clicking its unit, titled "Ad", sets "-4".
        assertEquals("-1", PreferencesUtil.get(app, "Native", "HomeCount"));
        ViewGroup unit = (ViewGroup) ad.getChildAt(0);
        assertEquals("Ad", ((TextView) unit.findViewById(R.id.native_title)).getText().toString());
        unit.performClick();
        assertEquals("-4", PreferencesUtil.get(app, "Native", "HomeCount"));

        // From "99", one more visit must not simply step the count to "100".
        PreferencesUtil.save(app, "Native", "HomeCount", "99");
        start(false);
        assertNotEquals("100", PreferencesUtil.get(app, "Native", "HomeCount"));
    }

    @Test
    public void photoButtonsOpenTheirSelectorsAndLogTheEvent() {
        // With "rated" stored, RateAgent never prompts, so every tap starts its selector.
        PreferencesUtil.save(app, "rate", "state", "rated");
        MainActivity home = start(false).get();
        int[] buttons = {R.id.ly_square, R.id.ly_editor, R.id.ly_mirror, R.id.ly_shape};
        // SelectType per button: square 1, editor 2, mirror 4, shape 3; 4 is the type
        // SinglePhotoSelectActivity forwards to Mirror2Activity.
        int[] types = {1, 2, 4, 3};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SinglePhotoSelectActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("SelectType", 0));
        }
        home.findViewById(R.id.ly_collage).performClick();
        assertEquals(CollagePhotoSelectorActivity.class.getName(), started(home));
        // The fourth line logged under that tag must be the mirror tap's event.
        assertEquals("event HomeButton {HomeButton=mirror} 1", ShadowLog.getLogsForTag("MobclickAgent").get(3).msg);
    }

    @Test
    public void fifthTapShowsTheRatePromptWhoseRateOpensTheStorePage() {
        MainActivity home = start(false).get();
        View square = home.findViewById(R.id.ly_square);
        // Taps one to four open the selector; the fifth reaches RateAgent's THRESHOLD, so it shows
        // the prompt and starts nothing.
        for (int tap = 0; tap < 4; tap++) {
            square.performClick();
            assertEquals(SinglePhotoSelectActivity.class.getName(), started(home));
        }
        square.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Rate stores "rated" and opens the market uri for this package, so the five taps after it
        // all open the selector.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.lordalia.edicaodasfotos", started(home));
        for (int tap = 0; tap < 5; tap++) {
            square.performClick();
            assertEquals(SinglePhotoSelectActivity.class.getName(), started(home));
        }
    }

    @Test
    public void ratePromptLaterAsksAgainAndFeedbackMailsTheMessage() {
        MainActivity home = start(false).get();
        Feedback feedback = new Feedback(home);
        // Round "later": four false calls, then a prompt that Later closes with the state unset.
        // Round "feedback": five more calls bring a fresh prompt, and Feedback stores "declined"
        // and starts the mail. Round "none": the fifth call returns false because the state is
        // set.
        for (String choice : new String[] {"later", "feedback", "none"}) {
            for (int call = 0; call < 4; call++) {
                assertFalse(RateAgent.active2(home, feedback));
            }
            assertEquals(!choice.equals("none"), RateAgent.active2(home, feedback));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            prompt.getButton(choice.equals("later") ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE)
                    .performClick();
            idle(0);
        }
        // A mail from the feedback round is queued, and its text begins with the versionName.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App version: 1.0\n"));
    }

    @Test
    public void recButtonShowsTheServedAppAndOpensItOrItsStorePage() throws Exception {
        // A 40 x 40 green PNG answers every ".png" request; any other path gets a list of two
        // apps, Cam and Pix.
        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.GREEN);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which the RecServer preference then names.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png.toByteArray()
                        : ("[{\"name\":\"Cam\",\"package\":\"com.example.cam\",\"start_activity\":\"com.example.cam.Main\","
                        + "\"icon\":\"/icons/cam.png\"},{\"name\":\"Pix\",\"package\":\"com.example.pix\","
                        + "\"start_activity\":\"com.example.pix.Main\",\"icon\":\"/icons/pix.png\"}]").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        PreferencesUtil.save(app, "Setting", "RecServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/rec");
        // The shadow package manager now reports Cam as installed, so isAppInstall finds it.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.cam"));
        ActivityController<MainActivity> controller = start(false);
        File list = new File(Environment.getExternalStorageDirectory(), ".instabox/rec_button/button.json");
        // Waits up to 500 x 20 ms, that is 10 s, for button.json; fetch writes it after the icons,
        // so the icons are in place once it appears.
        for (int wait = 0; wait < 500 && !list.exists(); wait++) {
            Thread.sleep(20);
        }
        server.stop(0);
        // The rec button is checked after a pause and resume, once the list is on disk.
        MainActivity home = controller.pause().resume().get();

        // Cam is installed, so Pix is recommended
        assertEquals("Pix", ((TextView) home.findViewById(R.id.txt_rec)).getText().toString());
        Bitmap round = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_rec)).getDrawable()).getBitmap();
        // The corner lies outside the circle crop and the centre inside it.
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));
        assertEquals(Color.GREEN, round.getPixel(20, 20));
        View rec = home.findViewById(R.id.ly_video);
        rec.performClick();
        // Pix is not installed, so the tap opens its store page; once it is installed, the tap
        // opens its start activity.
        assertEquals("market://details?id=com.example.pix", started(home));
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.pix"));
        rec.performClick();
        assertEquals("com.example.pix.Main", started(home));
        // After another resume both apps are installed, and the tap opens Cam's start activity.
        controller.pause().resume();
        rec.performClick();
        assertEquals("com.example.cam.Main", started(home));
    }

    /**
     * A PackageInfo with only a package name is enough for getPackageInfo to find it.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void videoButtonWithoutRecommendationDownloadsOrOpensTheVideoApp() {
        MainActivity home = start(false).get();
        View video = home.findViewById(R.id.ly_video);
        video.performClick();
        assertEquals("market://details?id=com.lordalia.videocreator", started(home));
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.lordalia.videocreator"));
        video.performClick();
        assertEquals("com.lordalia.videocreator.activity.VideoSelectorActivity", started(home));
    }

    @Test
    public void thanksScreenOpensFromHomeWithItsFontsLinkAndBackBar() {
        MainActivity home = start(false).get();
        home.findViewById(R.id.btn_thanks).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class, intent).setup().get();
        Typeface light = ((TextView) thanks.findViewById(R.id.th_textView01)).getTypeface();
        Typeface bold = ((TextView) thanks.findViewById(R.id.th_textView22)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, light);
        assertNotEquals(light, bold);
        thanks.findViewById(R.id.th_textView22).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(thanks).getNextStartedActivity().getAction());
        thanks.findViewById(R.id.top_back_thanks).performClick();
        assertTrue(thanks.isFinishing());
    }
}
