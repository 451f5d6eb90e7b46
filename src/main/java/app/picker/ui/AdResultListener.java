package app.picker.ui;

public class AdResultListener implements c.c.b.b.a.b0.c_2 {
    public AdResultListener(PhotoPickerFragment fragment) {
    }

    /**
     * The status is ignored, and the fragment argument is never stored.
     */
    @Override
    public void a(c.c.b.b.a.b0.b_2 status) {
    }
}
