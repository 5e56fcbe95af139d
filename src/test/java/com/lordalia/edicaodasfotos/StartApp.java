/*
 * Captures the first screen by resolving the launcher activity from the package's launch intent
 * rather than a fixed class. It builds that activity through create, start and resume, runs the
 * looper, then draws the window's decor view into a bitmap saved as PNG.
 */
package com.lordalia.edicaodasfotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: Android's part, done in Robolectric. It starts the manifest's launcher
 * activity on a 360 x 640 dp screen, lets the splash fade, and writes the screen to
 * target/home.png. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest has no launcher activity, and the next statement would then
        // throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs every message due within three seconds, including delayed work posted during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = home.getWindow().getDecorView();
        // The decor view already has its 360 x 640 dp size from setup's layout pass. A zero size
        // would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // This path is relative to the working directory, which must contain a target folder or
        // the stream fails to open.
        FileOutputStream out = new FileOutputStream("target/home.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
