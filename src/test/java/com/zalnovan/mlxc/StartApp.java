/*
 * Starts BackendStandIn, builds and sets up MainActivity under Robolectric with native graphics,
 * then renders the window's decor view into a bitmap and writes it as a PNG under target. The work
 * sits in a JUnit method so Robolectric's runner can set up the Android environment. main runs the
 * class through JUnitCore, prints each failure with its trace, and exits 0 on success or 1
 * otherwise.
 */
package com.zalnovan.mlxc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): the backend stand-in on loopback, the App, the launcher
 * MainActivity, and a PNG of what shows, written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so their effects are in the drawn
        // frame.
        shadowOf(getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // A decor view that has not been laid out reports 0, which createBitmap rejects, so a zero
        // size falls back to 1080 by 1920.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", "start-screen.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.toString());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
