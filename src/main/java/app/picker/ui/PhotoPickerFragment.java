/*
 * Shows the device's photo albums as a three-column grid with a banner ad below. onCreateView
 * builds the grid and its AlbumGridAdapter, sets AlbumsUpdateListener as the static GalleryData
 * callback and then starts an ImageScanTask on a new thread; that listener stores results in the
 * static albums list and refreshes the adapter. The adapter reads albums, selectedAlbum and
 * columnWidth from the fragment each time the grid asks, so these must be set before a refresh.
 */
package app.picker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.ObserverSafeAdapter;
import app.gallery.GalleryData;
import app.gallery.ImageScanTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.tordetia.ApplicationTordeTia;
import com.tordetia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class PhotoPickerFragment extends Fragment {
    /**
     * Set by AlbumsUpdateListener; while it is null and no album is selected, getCount returns 0
     * and isEmpty returns true.
     */
    public static ArrayList<GalleryData.Folder> albums;
    public AdView adView;
    /**
     * Set by GalleryItemClickListener, true only after a tap showed the interstitial.
     */
    public boolean interstitialPending;
    public GridView gridView;
    public Bundle arguments = null;
    public Context context;
    public AlbumGridAdapter adapter;
    public Integer selectedFolder = null;
    /**
     * When non-null, getCount, isEmpty and getItemViewType use this album's photos instead of the
     * album list.
     */
    public GalleryData.Folder selectedAlbum = null;
    /**
     * Placeholder until onCreateView() computes the real width from the screen size.
     */
    public int columnWidth = 100;
    /**
     * Read by GalleryItemClickListener, which opens the album directly while this is null.
     */
    public InterstitialAd interstitialAd;
    public TextView emptyView;
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        // Inflated with a null parent, so the root's layout_ attributes are not applied and the
        // view is returned unattached.
        View view = inflater.inflate(R.layout.fragment_gallery, null);
        Bundle args;
        // The arguments are copied only when non-null; otherwise arguments keeps its null default.
        if ((args = getArguments()) != null) {
            this.arguments = args;
        }

        this.prefs = requireContext().getSharedPreferences("iklan", Context.MODE_PRIVATE);
        prefs.edit();
        this.gridView = (GridView)view.findViewById(R.id.grid_view);
        this.emptyView = (TextView)view.findViewById(R.id.searchEmptyView);
        //noinspection AndroidLintClickableViewAccessibility
        this.emptyView.setOnTouchListener(new ConsumeTouchListener(this));
        this.emptyView.setText("NoPhotos");
        this.adapter = new AlbumGridAdapter(this.context);
        this.gridView.setAdapter(this.adapter);
        // Read before the column change and restored after the refresh so the same first item
        // stays in view.
        int currentFirstVisPos = this.gridView.getFirstVisiblePosition();
        this.gridView.setNumColumns(3);
        // Three columns across the screen width, minus the spacing.
        this.columnWidth = (ApplicationTordeTia.screenSize.x - ApplicationTordeTia.dpToPx(4.0F) * 4) / 3;
        this.gridView.setColumnWidth(this.columnWidth);
        this.adapter.notifyDataSetChanged();
        this.gridView.setSelection(currentFirstVisPos);
        this.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        this.gridView.setOnLongClickListener(new GalleryLongClickListener(this));
        // Set before the thread starts, so the callback is in place by the time ImageScanTask
        // runs.
        GalleryData.callback = new AlbumsUpdateListener(this);
        (new Thread(new ImageScanTask())).start();
        // AdResultListener ignores the result, and the banner load below runs without waiting for
        // it.
        MobileAds.initialize(this.requireContext(), new AdResultListener(this));
        this.adView = (AdView)view.findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        return view;
    }

    @Override
    public void H() {
        this.mCalled = true;
    }

    /**
     * Inner class, so it reads selectedAlbum, columnWidth and selectedFolder from the fragment
     * through PhotoPickerFragment.this.
     */
    public class AlbumGridAdapter extends ObserverSafeAdapter {
        public Context context;
        public DisplayImageOptions displayOptions;
        public ImageLoader imageLoader;

        public AlbumGridAdapter(Context context) {
            this.imageLoader = ImageLoader.getInstance();
            this.context = context;
            // Every tile shows the nophotos drawable while loading, for an empty uri and on
            // failure, and decoded images are cached in memory and on disk.
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.nophotos);
            optionsBuilder.showImageForEmptyUri(R.drawable.nophotos);
            optionsBuilder.showImageOnFail(R.drawable.nophotos);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.considerExifParams(true);
            this.displayOptions = optionsBuilder.build();
            // Initializes the shared ImageLoader with a default configuration for this context
            // before any getView call uses it.
            this.imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
            // Counts the selected album's photos when one is selected, otherwise the albums, and 0
            // before any albums are set.
            if (PhotoPickerFragment.this.selectedAlbum != null) {
                return PhotoPickerFragment.this.selectedAlbum.photos.size();
            } else if (PhotoPickerFragment.albums != null) {
                return PhotoPickerFragment.albums.size();
            } else
                return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile is reused; only a null convertView is inflated, given parent for
            // layout params but not attached.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.photo_picker_album_layout, parent, false);
            }

            ViewGroup.LayoutParams param = convertView.getLayoutParams();
            // Forces each tile square at columnWidth, such as 344 by 344 in the example above; the
            // params exist because the tile was inflated with a parent.
            param.height = param.width = PhotoPickerFragment.this.columnWidth;
            convertView.setLayoutParams(param);
            // Read from the static albums list, so position must be below albums.size().
            GalleryData.Folder currentAlbum = PhotoPickerFragment.albums.get(position);
            ImageView imageView = convertView.findViewById(R.id.media_photo_image);
            // A missing cover or cover path shows the placeholder directly without going through
            // the loader.
            if (currentAlbum.cover != null && currentAlbum.cover.path != null) {
                this.imageLoader.displayImage("file://" + currentAlbum.cover.path, new ImageViewAware(imageView),
                        this.displayOptions, null, null);
            } else {
                imageView.setImageResource(R.drawable.nophotos);
            }

            ((TextView)convertView.findViewById(R.id.album_name)).setText(currentAlbum.name);
            TextView countView = convertView.findViewById(R.id.album_count);
            // Appending "" makes the count a string; setText with a bare int would be taken as a
            // resource id.
            countView.setText(currentAlbum.photos.size() + "");
            if (PhotoPickerFragment.this.selectedFolder != null) {
                PhotoPickerFragment.this.selectedFolder.intValue();
            }
            
            return convertView;
        }

        @Override
        public boolean isEmpty() {
            if (PhotoPickerFragment.this.selectedAlbum != null) {
                return PhotoPickerFragment.this.selectedAlbum.photos.isEmpty();
            } else {
                // Mirrors getCount: empty when the list is null or has no albums.
                return PhotoPickerFragment.this.albums == null ||
                        PhotoPickerFragment.this.albums.isEmpty();
            }
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 for a selected album's photos and 0 for the album list; both are below the
            // count of 2 that getViewTypeCount returns, as the grid requires.
            return PhotoPickerFragment.this.selectedAlbum != null?1:0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

    }
}
