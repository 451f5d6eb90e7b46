/*
 * Checks, on Robolectric with native graphics so that bitmaps really decode and encode, that two
 * Rotates and a Save write a half-turned JPEG copy and leave the source file unchanged.
 */
package com.tordetia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tordetia.photoeditor.EditImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Width of the bitmap now shown, used to see each rotate swap the sides.
     */
    static int shownWidth(EditImageActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.edit_image)).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Compares the blue, green and red bytes within 40 of each other and ignores alpha, since JPEG
     * is lossy.
     */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 255, actual >> shift & 255, 40);
        }
    }

    @Test
    public void twoRotatesAndSaveWriteHalfTurnedCopy() throws Exception {
        // A 40×20 blue picture whose left 20×20 square is green on top (y < 10) and red below.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, y < 10 ? Color.GREEN : Color.RED);
            }
        }
        File original = tmp.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(original)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Kept to prove that Save leaves the source bytes unchanged.
        byte[] bytes = Files.readAllBytes(original.toPath());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("file", original.getPath())).setup().get();
        assertEquals(40, shownWidth(editor));
        editor.findViewById(R.id.rotate).performClick();
        assertEquals(20, shownWidth(editor));
        editor.findViewById(R.id.rotate).performClick();
        editor.findViewById(R.id.save).performClick();

        // Every file except the source is one that Save wrote.
        File[] files = tmp.getRoot().listFiles((dir, name) -> !name.equals("pic.png"));
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        assertEquals(files[0].getName(), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertArrayEquals(bytes, Files.readAllBytes(original.toPath()));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // A half turn moves (x, y) to (39 − x, 19 − y): blue at x ≥ 20 lands at x < 20, red (x <
        // 20, y ≥ 10) lands top right, and green lands bottom right.
        assertColor(Color.BLUE, saved.getPixel(5, 5));
        assertColor(Color.RED, saved.getPixel(35, 5));
        assertColor(Color.GREEN, saved.getPixel(35, 15));
    }
}
