package com.koushikdutta.ion;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.koushikdutta.ion.builder.AnimateGifMode;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Ion image library (it can't be had here): load() decodes a local file's
 * picture with the framework's ImageDecoder and puts it into the ImageView at once, animated when
 * the file is an animated GIF and the mode asks for it.
 */
public class Ion {
    public final ImageView imageView;
    public AnimateGifMode gifMode;

    public Ion(ImageView imageView) {
        this.imageView = imageView;
    }

    public static Ion with(ImageView imageView) {
        return new Ion(imageView);
    }

    public Ion animateGif(AnimateGifMode mode) {
        gifMode = mode;
        return this;
    }

    public void load(String uri) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(
                    ImageDecoder.createSource(new File(Uri.parse(uri).getPath())));
            if (drawable instanceof AnimatedImageDrawable && gifMode == AnimateGifMode.ANIMATE) {
                ((AnimatedImageDrawable) drawable).start();
            }
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
