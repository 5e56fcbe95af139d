/*
 * Drives the photo picker, the mirror editor and the share screen under Robolectric, with native
 * graphics on a 360 x 640 dp screen. photo() writes a test image to the cache directory, and
 * mirror() hands its URI to an activity as a "uri" string extra. Each test then reads back started
 * intents, toasts, dialogs, fragments and drawn pixels through Robolectric's shadows. Timed
 * behaviour only runs when idle() advances the main looper, so any assertion after a click depends
 * on the idle call before it.
 */
package com.lordalia.edicaodasfotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordalia.edicaodasfotos.activity.MainActivity;
import com.lordalia.edicaodasfotos.activity.ShareActivity;
import com.lordalia.edicaodasfotos.activity.SinglePhotoSelectActivity;
import com.lordalia.edicaodasfotos.activity.mirror.Mirror2Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking a photo, the mirror editor and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MirrorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A photo file, red on its left half and blue on its right half. */
    private Uri photo(int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to columns 0 to width/2 - 1. For width 20, x 0 to 9 is red and
        // x 10 to 19 stays blue.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        // The name depends only on width and format, so two calls with the same width and format
        // overwrite one file.
        File file = new File(app.getCacheDir(), "photo_" + width + "." + format.name().toLowerCase());
        FileOutputStream out = new FileOutputStream(file);
        // PNG ignores the quality argument. For JPEG, 100 keeps the red/blue edge as sharp as the
        // codec allows.
        bitmap.compress(format, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * Runs create, start and resume with the URI as the "uri" string extra, the same key the
     * selector is asserted to put on its intent.
     */
    private Mirror2Activity mirror(Uri uri) {
        Intent intent = new Intent(app, Mirror2Activity.class).putExtra("uri", uri.toString());
        return Robolectric.buildActivity(Mirror2Activity.class, intent).setup().get();
    }

    /**
     * Advances the main looper's clock and runs every message due by then. idle(0) runs only work
     * already due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pickedPhotoGoesToTheMirrorOtherTypesReturnIt() throws Exception {
        Uri uri = photo(20, 10, Bitmap.CompressFormat.PNG);
        // Type 4 must forward the pick to Mirror2Activity. Type 1 must hand it back as this
        // activity's result. Both must finish the selector.
        for (int type : new int[] {4, 1}) {
            Intent select = new Intent(app, SinglePhotoSelectActivity.class).putExtra("SelectType", type);
            SinglePhotoSelectActivity selector = Robolectric.buildActivity(SinglePhotoSelectActivity.class, select)
                    .setup().get();
            // The selector launches ACTION_PICK by itself during setup.
            Intent pick = shadowOf(selector).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Feeds the pick back as if the gallery had returned the photo.
            shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            Intent next = shadowOf(selector).getNextStartedActivity();
            if (type == 4) {
                assertEquals(Mirror2Activity.class.getName(), next.getComponent().getClassName());
                assertEquals(uri.toString(), next.getStringExtra("uri"));
            } else {
                assertNull(next);
                assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
                assertEquals(uri, shadowOf(selector).getResultIntent().getData());
            }
            assertTrue(selector.isFinishing());
        }
    }

    @Test
    public void noPickerAppShowsTheWarning() {
        // With activity checks on, startActivity throws ActivityNotFoundException for intents that
        // nothing resolves, so the ACTION_PICK launch fails.
        shadowOf(app).checkActivities(true);
        SinglePhotoSelectActivity selector = Robolectric.buildActivity(SinglePhotoSelectActivity.class).setup().get();
        assertEquals(app.getString(R.string.warning_no_gallery), ShadowToast.getTextOfLatestToast());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void mirrorsTheScaledPhotoAndSharesItAsAJpeg() throws Exception {
        // Saving needs mounted storage. unmountedStorageSavesNothing keeps the default state and
        // expects no save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Mirror2Activity mirror = mirror(photo(1600, 800, Bitmap.CompressFormat.PNG));
        ImageView image = mirror.findViewById(R.id.img_mirror);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Robolectric's device has a low memory class: 960 * 3 / 4
        assertEquals(720, shown.getWidth());
        // The 2:1 aspect survives scaling: 1600 x 800 becomes 720 x 360.
        assertEquals(360, shown.getHeight());
        // x 5 is in the red left half. x 714 is blue in the source, so red there shows the left
        // half mirrored onto the right.
        assertEquals(Color.RED, shown.getPixel(5, 180));
        assertEquals(Color.RED, shown.getPixel(714, 180));

        mirror.findViewById(R.id.btn_share).performClick();
        // Lets work posted by the click run before the started intent is read.
        idle(0);
        Intent share = shadowOf(mirror).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        // The file must sit in an InstaBox folder at the top of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaBox"), saved.getParentFile());
        FileInputStream in = new FileInputStream(saved);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is a JPEG even though the
        // source was a PNG.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        // The fragment tagged "process" must be gone once saving is done.
        assertNull(mirror.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void unmountedStorageSavesNothing() throws Exception {
        Mirror2Activity mirror = mirror(photo(20, 10, Bitmap.CompressFormat.PNG));
        mirror.findViewById(R.id.btn_share).performClick();
        idle(0);
        // When storage is not mounted, no share screen starts and no "process" fragment stays
        // behind.
        assertNull(shadowOf(mirror).getNextStartedActivity());
        assertNull(mirror.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void bannerAlternatesFacebookAndAdmobOnTallScreensOnly() throws Exception {
        Uri uri = photo(20, 10, Bitmap.CompressFormat.PNG);
        // Three launches in a row must show Facebook, AdMob, Facebook in "ly_ad", alternating with
        // Facebook on the first launch of this test.
        Class<?>[] banners = {com.facebook.ads.AdView.class, com.google.android.gms.ads.AdView.class,
                com.facebook.ads.AdView.class};
        for (Class<?> banner : banners) {
            ViewGroup ad = mirror(uri).findViewById(R.id.ly_ad);
            assertEquals(banner, ad.getChildAt(0).getClass());
        }
        // A height of 480 dp is not over the ad threshold that SysConfigTest pins between 480 and
        // 481, so no banner is added.
        RuntimeEnvironment.setQualifiers("w360dp-h480dp");
        ViewGroup ad = mirror(uri).findViewById(R.id.ly_ad);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void backAsksThenClosesWhenTheInterstitialLoads() throws Exception {
        Mirror2Activity mirror = mirror(photo(20, 10, Bitmap.CompressFormat.PNG));
        mirror.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.box_back_title), shadowOf(ask).getTitle().toString());
        // A positive answer on the back dialog keeps the editor open.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(mirror.isFinishing());

        // With the default network, the interstitial reports loaded on the first looper pass, so
        // the negative button then finishes the editor at once.
        mirror.findViewById(R.id.btn_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(mirror.isFinishing());
    }

    @Test
    public void backClosesAfterThreeSecondsWhenNoInterstitialLoads() throws Exception {
        Mirror2Activity mirror = mirror(photo(20, 10, Bitmap.CompressFormat.PNG));
        // With no active network the interstitial fails to load, so closing falls back to a timed
        // wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        mirror.findViewById(R.id.btn_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // A "process" fragment stays shown while the wait runs.
        assertNotNull(mirror.getSupportFragmentManager().findFragmentByTag("process"));
        // The editor is still open at 2900 ms and finished by 3000 ms, which pins the wait at
        // three seconds.
        idle(2900);
        assertFalse(mirror.isFinishing());
        idle(100);
        assertTrue(mirror.isFinishing());
    }

    @Test
    public void shareScreenShowsSharesAndGoesHome() throws Exception {
        Uri uri = photo(20, 10, Bitmap.CompressFormat.JPEG);
        Intent intent = new Intent(app, ShareActivity.class).putExtra("uri", uri.toString());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.img_share)).getDrawable());

        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent streaming the same
        // URI.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home starts MainActivity with "backhome" set to true and finishes the share screen.
        share.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("backhome", false));
        assertTrue(share.isFinishing());
    }
}
