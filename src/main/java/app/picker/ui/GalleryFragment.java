/*
 * Lists the scanned videos with check marks and keeps, in tap order, the paths and places of the
 * picked ones for the play button. onCreateView loads an interstitial ad, builds the list,
 * registers the fragment as VideoData's callback and scans for videos on a new thread, so albums
 * and selectionStates are filled after the view is returned. albums and selectionStates are read
 * at the same position, and the adapter counts selectionStates, so selectionStates must never be
 * longer than albums.
 */
package app.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.gallery.VideoData;
import app.gallery.VideoScanTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.tordetia.R;
import com.tordetia.activity.VideoPreviewActivity;

import java.util.ArrayList;

/**
 * The video picker: a tap picks a video or unpicks it, a long press previews it, and play opens
 * the picked videos side by side when there are maxVideos of them.
 */
public class GalleryFragment extends Fragment implements VideoData.VideoDataCallback {
    public ArrayList<VideoData.VideoItem> albums = new ArrayList<>();
    public BaseAdapter adapter;
    /**
     * One entry per row, in step with albums; each row's check mark reads its entry.
     */
    public ArrayList<SelectedItem> selectionStates = new ArrayList<>();
    public InterstitialAd interstitialAd;
    public boolean adShown;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Activity activity;
    /**
     * How many picks play needs; ActivityHome sets it to 2 or 4 before showing the fragment.
     */
    public int maxVideos = 2;
    /** The picked videos' paths, in the order picked. */
    public ArrayList<String> selectedFiles = new ArrayList<>();
    /** Each picked video's place in selectedFiles, where the players start its pane. */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public class SelectedItem {
        public boolean selected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        prefs = requireContext().getSharedPreferences("iklan", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialCounterListener(this));

        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        ListView list = (ListView) view.findViewById(R.id.video_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return selectionStates.size();
            }

            @Override
            public Object getItem(int position) {
                return albums.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list passes one, else inflates the platform's
                // check-mark row, so every row is a CheckedTextView.
                CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
                row.setText(albums.get(position).displayName);
                row.setChecked(selectionStates.get(position).selected);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap flips the row's state. Picking appends the path and its index in
                // selectedFiles (0 for the first pick, 1 for the second). Unpicking removes the
                // path by value and drops the last position entry.
                SelectedItem item = selectionStates.get(position);
                item.selected = !item.selected;
                if (item.selected) {
                    selectedFiles.add(albums.get(position).path);
                    selectedPositions.add(selectedFiles.size() - 1);
                } else {
                    selectedFiles.remove(albums.get(position).path);
                    selectedPositions.remove(selectedPositions.size() - 1);
                }
                // Redraws the rows so the check marks follow selectionStates.
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // A long press opens the preview with the video's path and leaves the pick as it
                // is; returning true consumes the press, so the tap listener does not also fire.
                startActivity(new Intent(activity, VideoPreviewActivity.class).putExtra("filename", albums.get(position).path));
                return true;
            }
        });
        view.findViewById(R.id.play_videos).setOnClickListener(new VideoSelectClickListener(this));
        // The callback is set before the scan thread starts, so results from the scan can reach
        // this fragment.
        VideoData.callback = this;
        new Thread(new VideoScanTask()).start();
        return view;
    }
}
