/*
 * Decodes the file once and keeps the current picture in bitmap. Each Rotate builds a new bitmap
 * from it turned 90 degrees, so the turns add up. Save never writes to the original file: on
 * success it shows the new file's name and closes, and on failure it shows the error and stays
 * open.
 */
package com.tordetia.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordetia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the picture at the extra "file" a quarter turn per Rotate, and Save writes the turned
 * picture as a new JPEG beside the original.
 */
public class EditImageActivity extends Activity {
    public File file;
    public Bitmap bitmap;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        file = new File(getIntent().getStringExtra("file"));
        bitmap = BitmapFactory.decodeFile(file.getPath());
        imageView = (ImageView) findViewById(R.id.edit_image);
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // The turn swaps width and height, so 40×20 becomes 20×40; passing true filters
                // the resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops only the last extension: pic.png gives pic, a.b.jpg gives a.b, and a name
                // with no dot stays whole.
                String name = file.getName().replaceFirst("\\.[^.]*$", "");
                // The time in milliseconds keeps saves made at different moments from overwriting
                // each other.
                File edited = new File(file.getParentFile(), name + "_" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the stream on both the success and the error path.
                try (FileOutputStream out = new FileOutputStream(edited)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    Toast.makeText(EditImageActivity.this, edited.getName(), Toast.LENGTH_SHORT).show();
                    finish();
                } catch (IOException e) {
                    Toast.makeText(EditImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
