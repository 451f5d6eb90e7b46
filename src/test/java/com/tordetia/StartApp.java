/*
 * Registers the media folder with MediaIndex, builds ActivityHome, and alternates 100 ms sleeps
 * with main-looper idles so that loading can finish. It then walks the decor view's tree to print
 * the visible texts and draws the same view into an ARGB bitmap, which is saved as a PNG.
 */
package com.tordetia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordetia.activity.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (ActivityHome) under Robolectric with the pictures and videos of the folder
 * given as -Dmedia=..., prints the texts on its screen and writes the screen to
 * target/screen.png. Run by name only (see README); it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Without -Dmedia the current working directory is indexed.
        MediaIndex.install(new File(System.getProperty("media", ".")));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Thirty rounds give about 3 s for background loading, and each idle delivers whatever
        // results have been posted by then.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== Texts on the screen of " + home.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height, so a screen that was never laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks depth-first in child order, printing each non-empty TextView; an INVISIBLE or GONE
     * view hides its whole subtree.
     */
    public static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
