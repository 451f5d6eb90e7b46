/*
 * Shows one album's photos as a grid. The album is read from PhotoPickerFragment.albums by the
 * position passed in, so that list must already hold it. The shared ImageLoader loads each cell
 * from the photo's file.
 */
package com.tordetia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.gallery.GalleryData;
import app.picker.ui.AlbumItemClickListener;
import app.picker.ui.PhotoPickerFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordetia.R;

/**
 * The photos of one album: Key_ID is the album's position in PhotoPickerFragment.albums, as a
 * String, and Key_Name its name. A tap opens the photo.
 */
public class AlbumActivity extends Activity {
    public int folderId;
    public GalleryData.Folder folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The extra is a String; parseInt throws if it is missing or not a number.
        folderId = Integer.parseInt(getIntent().getStringExtra("Key_ID"));
        folder = PhotoPickerFragment.albums.get(folderId);
        setTitle(getIntent().getStringExtra("Key_Name"));
        // Shows the placeholder while loading and on failure, keeps decoded images in memory, and
        // turns each one by its EXIF orientation.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.nophotos)
                .showImageOnFail(R.drawable.nophotos)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
        GridView grid = (GridView) findViewById(R.id.album_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return folder.photos.size();
            }

            @Override
            public Object getItem(int position) {
                return folder.photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell, else makes a cropped cell as tall as a third of the
                // screen width, e.g. 360 px on a screen 1080 px wide.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(AlbumActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().widthPixels / 3));
                }
                ImageLoader.getInstance().displayImage("file://" + folder.photos.get(position).path, imageView, options);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AlbumItemClickListener(this));
    }
}
