/*
 * Shows a full-size preview of one image file, with buttons to float, inspect, edit and share it.
 * The host calls setPath to set the file path and loadImage to show the bitmap. Because every
 * button reads the path field when clicked, setPath must come before the buttons are used. The
 * float button shows an interstitial ad when one has loaded, and addToFloating runs when that ad
 * closes; otherwise addToFloating runs at once. Taps on the image are forwarded to the listener
 * given to setOnClickListener.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.text.util.TextBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tordetia.R;
import com.tordetia.photoeditor.EditImageActivity;
import com.tordetia.ui.helpercomponent.GestureImageView;

import java.io.File;
import java.text.NumberFormat;
import java.util.Date;

public class PhotoPreviewView extends LinearLayout implements View.OnClickListener
{
	public         Context               context;
	public View.OnClickListener             clickListener;
    public ProgressBar loadingBar;
	public GestureImageView imageView;
    public String path ="";
    public InterstitialAd interstitialAd;
	public PhotoPreviewView(Context ctx)
	{
		super(ctx);
		context = ctx;
		try
		{
			LayoutInflater inflater = LayoutInflater.from(ctx);
			inflater.inflate(R.layout.view_photopreview, this, true);

			loadingBar = (ProgressBar)findViewById(R.id.pb_loading_vpp);

			imageView = (GestureImageView)findViewById(R.id.iv_content_vpp);
			imageView.setOnClickListener(this);
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					addToFloating();
				}
				@Override
				public void C() {

				}

				@Override
				public void p() {

				}

				@Override
				public void onAdFailedToLoad(int i) {

				}

				@Override
				public void w() {

				}

				@Override
				public void x() {

				}
			});
			findViewById(R.id.floating).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When interstitialAd.isLoaded() is true, adding is left to the onAdClosed() callback
					// registered above. Otherwise the image is added at once.
					if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}else{
						addToFloating();
					}

				}
			});

			findViewById(R.id.detail).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					File file = new File(path);
					LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v2 = li.inflate(R.layout.dialog_detail, null);
					NumberFormat formatter;
					formatter = NumberFormat.getInstance();
					formatter.setMinimumFractionDigits(2);
					formatter.setMaximumFractionDigits(2);

					Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
					dialog.setTitle("Detail");
					TextView mDetailText = (TextView) v2.findViewById(R.id.file_name);
					mDetailText.setText(file.getName());
					TextView uk = (TextView) v2.findViewById(R.id.ukuran_file);
					// Size in whole kilobytes by integer division, formatted with two decimals and
					// then trimmed. For example, 2,560,000 bytes gives 2500, which formats as
					// 2,500.00 with comma grouping and a dot decimal, becomes 2,500 once .00 is
					// removed, and ends as 2.500.
					String s = formatter.format(Integer.parseInt(String.valueOf(file.length() / 1024))).replace(".00", "").replace(",",".");
					uk.setText(TextBuilder.concat(s, "KB (").append(file.length() ).append(")")
							.toString());
					Date lastModDate = new Date(file.lastModified());
					TextView fileDate = (TextView) v2.findViewById(R.id.terakhir_dibuat);
					fileDate.setText(lastModDate.toString()+" "+lastModDate.getYear());
					dialog.setContentView(v2);
					dialog.show();

				}
			});

			findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final File file = new File(path);
					// Only the path string is handed to EditImageActivity, under the extra key
					// file.
					Intent intent = new Intent(getContext(),EditImageActivity.class);
					intent.putExtra("file",path);
					getContext().startActivity(intent);
				}
			});
			findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent share = new Intent(Intent.ACTION_SEND);
					final File file = new File(path);
					if (file.exists()) {
						share.setType("image/*");
						Uri uri = Uri.parse("file://" + path);
						share.putExtra(Intent.EXTRA_STREAM, uri);
						share.putExtra(Intent.EXTRA_SUBJECT, file.getName());
						share.putExtra(Intent.EXTRA_TEXT, file.getName());
						context.startActivity(Intent.createChooser(share, "Share File"));
					}
				}
			});

		}
		catch(Exception ex)
		{
			// Any failure while inflating or wiring the views is printed and swallowed, and fields
			// not yet assigned stay null.
			ex.toString();
			ex.printStackTrace();
		}
	}

	/**
	 * Loads asynchronously. The listener puts the bitmap, or the nophotos drawable on failure,
	 * into imageView and hides loadingBar. The path argument is not stored in the path field.
	 */
	public void loadImage(final String path)
	{
		try
		{
			SimpleImageLoadingListener listener = new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					try
					{
						imageView.setImageBitmap(loadedImage);
					
						loadingBar.setVisibility(View.GONE);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason reason)
				{
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.nophotos));
					loadingBar.setVisibility(View.GONE);

				}
			};

            // The shared loader must be configured before first use. Otherwise it throws, the
            // throw is caught and printed below, and loadingBar stays visible.
			ImageLoader.getInstance().loadImage(path, listener);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * On API 23 and above without overlay permission, this opens the system overlay settings for
	 * this package and shows a toast instead of adding, and the user must tap again after
	 * granting. Otherwise it broadcasts the tambah_foto_float_image action with the path under the
	 * gambar extra.
	 */
	public void addToFloating() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(context)) {
				Uri uri = Uri.parse(TextBuilder.startWith("package:").append(context.getPackageName()).toString());
				intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
				context.startActivity(intent);
				Toast.makeText(context, "You must 'Enable' Drawing over other Apps", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent("tambah_foto_float_image");
				intent.putExtra("gambar", path);
				context.sendBroadcast(intent);
			}
		} else {
			intent = new Intent("tambah_foto_float_image");
			intent.putExtra("gambar", path);
			context.sendBroadcast(intent);
		}
	}
	@Override
	public void onClick(View view) {
		// Only the image view is registered with this handler. Its taps go to clickListener, with
		// imageView passed as the source.
		switch (view.getId()) {
			case R.id.iv_content_vpp:
				if (clickListener != null)
					clickListener.onClick(imageView);
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the listener without calling the superclass, so no listener is set on this layout
	 * itself and only image taps reach it through onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener clicker)
	{
		clickListener = clicker;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
}
