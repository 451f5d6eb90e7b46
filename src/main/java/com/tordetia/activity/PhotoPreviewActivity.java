package com.tordetia.activity;

import android.app.Activity;
import android.os.Bundle;

import app.gallery.GalleryData;
import app.gallery.PhotoPreviewView;
import app.picker.ui.PhotoPickerFragment;

import com.tordetia.component.Share;

/**
 * Shows one photo: Key_FolderID and Key_ID are a folder's and a photo's positions, in
 * Share.mediaItems when "langsung" is false, else in PhotoPickerFragment.albums.
 */
public class PhotoPreviewActivity extends Activity {
    public PhotoPreviewView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean langsung = getIntent().getBooleanExtra("langsung", true);
        GalleryData.Folder folder = (langsung ? PhotoPickerFragment.albums : Share.mediaItems)
                .get(getIntent().getIntExtra("Key_FolderID", 0));
        String path = folder.photos.get(getIntent().getIntExtra("Key_ID", 0)).path;
        previewView = new PhotoPreviewView(this);
        previewView.setPath(path);
        previewView.loadImage("file://" + path);
        setContentView(previewView);
    }
}
