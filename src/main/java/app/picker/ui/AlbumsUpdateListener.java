package app.picker.ui;

import app.gallery.GalleryData;

import java.util.ArrayList;

public class AlbumsUpdateListener implements GalleryData.ScanCallback {
    public final PhotoPickerFragment fragment;

    public AlbumsUpdateListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotosLoaded(ArrayList<GalleryData.Folder> folders) {
        // Copies folders into a fresh list, so later changes to the caller's list do not reach the
        // adapter.
        PhotoPickerFragment.albums = new ArrayList<>(folders);
        // The null checks cover updates that arrive before onCreateView() has built the grid and
        // adapter.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

        // After the grid has the new count, since setting the empty view may lay the grid out.
        if (this.fragment.gridView != null && this.fragment.gridView.getEmptyView() == null) {
            this.fragment.gridView.setEmptyView(this.fragment.emptyView);
        }

    }
}
