/*
 * Runs the app on Robolectric and reports its first screen. Host.server() starts the local REST
 * server and points BASE_URL at it before SplashActivity is built and taken through its lifecycle.
 * The main looper then runs, and the window's view tree is printed and drawn to a PNG.
 */
package org.fendezo.mycity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (not a test): the server stand-in, then SplashActivity on Robolectric; it
 * prints the texts of the first screen and saves a screenshot of it as target/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + Host.server().port());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition never holds, so this always spends the full ten seconds on the looper.
        // Whatever the activity schedules in that time has run before the screen is read.
        Host.await(() -> false);
        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen:");
        print(screen);

        // The bitmap takes the decor view's laid-out size, and the native graphics mode makes draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/splash.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * A depth-first walk that stops at any view that is not VISIBLE, which also skips that view's
     * whole subtree. It prints the non-empty text of every TextView, and Button subclasses
     * TextView, so button labels print too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
