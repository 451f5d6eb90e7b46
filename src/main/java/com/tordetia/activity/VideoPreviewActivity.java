/*
 * Shows a preview screen for one video file whose path arrives as the "filename" intent extra,
 * with a thumbnail, the path as title, and buttons for floating playback, file details, sharing
 * and opening in an external player. onCreate stores the path in videoPath, and every click
 * handler and startFloatingVideo read that field later. The floating button shows an interstitial
 * ad first when one has loaded, and the ad's close callback then calls startFloatingVideo;
 * otherwise it calls it directly. startFloatingVideo checks overlay permission on newer Android
 * before sending a broadcast that carries the path.
 */
package com.tordetia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.tordetia.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class VideoPreviewActivity extends AppCompatActivity {

    /**
     * Holds this activity itself and is used for toasts, the inflater, the ad and starting
     * activities from inside the anonymous listeners.
     */
    public Context context;
    public Toolbar toolbar;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);

        // Expects the launching intent to carry a filesystem path under the "filename" key.
        final String filename = getIntent().getExtras().getString("filename");
        if (filename.isEmpty()) {
            Toast.makeText(context, "No File Video", Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, but the else branch is skipped, so no
            // listeners or ad are set up for an empty path.
            finish();
        } else {
            // Kept in a field because the click handlers and startFloatingVideo run after onCreate
            // returns and need the path.
            videoPath = filename;
            toolbar.setTitle(filename);

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Uri.parse("file://" + filename).getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            ImageView imageView = (ImageView) this.findViewById(R.id.thumb);
            imageView.setImageBitmap(bitmap);

            // The ad loads asynchronously, so the floating button checks isLoaded() at click time
            // rather than assuming it is ready.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Of these callbacks only onAdClosed() starts the floating video. The others deliberately
            // do nothing.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void p(){

                }
                @Override
                public void onAdClosed() {
                    startFloatingVideo();
                }
                @Override
                public void w(){

                }
                @Override
                public void x(){

                }
                @Override
                public void C(){

                }
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });

            // Show the interstitial first when it is ready, otherwise start the floating video directly
            this.findViewById(R.id.floating).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startFloatingVideo();
                    }
                }
            });

            this.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Length and modification time are read at click time; for a missing file
                    // File.length() and lastModified() return 0, giving "0KB (0)".
                    File file = new File(videoPath);
                    LayoutInflater factory = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View textEntryView = factory.inflate(R.layout.dialog_detail, null);
                    Dialog dialog = new Dialog(VideoPreviewActivity.this, android.R.style.Theme_Dialog);
                    dialog.setTitle("Detail");

                    TextView filename = (TextView) textEntryView.findViewById(R.id.file_name);
                    filename.setText(file.getName());

                    NumberFormat nf = NumberFormat.getInstance(Locale.US);
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);
                    // Size in whole KB with the ".00" dropped. 5000 bytes gives 4, shown "4".
                    // 1536000 bytes gives 1500, formatted "1,500.00" in the US format on every
                    // device, where ',' groups and '.' marks decimals, then shown as "1.500".
                    String filedetail = nf.format(Integer.parseInt(String.valueOf(file.length() / 1024))).replace(".00", "").replace(",", ".");

                    TextView details = (TextView) textEntryView.findViewById(R.id.ukuran_file);
                    // Shows the rounded KB figure followed by the exact byte count, for example
                    // "4KB (5000)" for a 5000 byte file.
                    details.setText(filedetail + "KB (" + file.length() + ")");

                    TextView recentlyCreated = (TextView) textEntryView.findViewById(R.id.terakhir_dibuat);
                    Date date = new Date(file.lastModified());
                    // getYear() counts years since 1900, so adding 1900 gives the full calendar
                    // year.
                    recentlyCreated.setText(date.toString() + " " + (date.getYear() + 1900));

                    dialog.setContentView(textEntryView);
                    dialog.show();
                }
            });

            this.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent shareVideo = new Intent(Intent.ACTION_SEND);
                    File file = new File(videoPath);
                    // When the file no longer exists the click does nothing and gives no message.
                    if (file.exists()) {
                        shareVideo.setType("video/*");
                        shareVideo.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + videoPath));
                        shareVideo.putExtra(Intent.EXTRA_SUBJECT, file.getName());
                        shareVideo.putExtra(Intent.EXTRA_TEXT, file.getName());
                        context.startActivity(Intent.createChooser(shareVideo, "Share File"));
                    }
                }
            });

            this.findViewById(R.id.thumb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Uses the stored path as the data with a generic video type, so the system
                    // chooses which player handles it.
                    i.setDataAndType(Uri.parse(videoPath), "video/*");
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Set only when onCreate receives a non-empty filename; read by every handler below it.
     */
    public String videoPath;

    /**
     * Settings.canDrawOverlays exists only from API 23, hence the version check. Without the
     * permission it opens the overlay settings screen for this package and returns without
     * broadcasting, so the user must tap again after enabling it.
     */
    public void startFloatingVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                final Uri uri = Uri.parse("package:" + context.getPackageName());
                final Intent startIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                context.startActivity(startIntent);
                Toast.makeText(context, "You must 'Enable' Drawing over other Apps", Toast.LENGTH_SHORT).show();
            } else {
                // Sends a broadcast with this action string and the path as the "filename" extra;
                // nothing in this class waits for a reply.
                Intent videoFloatingPlayer = new Intent("tambah_video_float_image");
                videoFloatingPlayer.putExtra("filename", videoPath);
                sendBroadcast(videoFloatingPlayer);
            }
        } else {
            // Older versions skip the permission check and broadcast the same intent directly.
            Intent videoFloatingPlayer = new Intent("tambah_video_float_image");
            videoFloatingPlayer.putExtra("filename", videoPath);
            sendBroadcast(videoFloatingPlayer);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is treated like the back button; the call still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
