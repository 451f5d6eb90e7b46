/*
 * Receives the Mobile Ads initialization result for PhotoPickerFragment and ignores it: the
 * constructor keeps no reference and the callback does nothing.
 */
package app.picker.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdResultListener implements OnInitializationCompleteListener {
    public AdResultListener(PhotoPickerFragment fragment) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
