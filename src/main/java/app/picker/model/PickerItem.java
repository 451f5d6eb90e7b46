package app.picker.model;

/**
 * One row of a LogoListAdapter: its label, whether it is selected (nonzero), and its logo, a
 * bundled drawable or else an image address.
 */
public class PickerItem {
    public String label;
    public int selected;
    public int logoRes;
    public String logoUrl;

    public PickerItem(String label, int logoRes, String logoUrl) {
        this.label = label;
        this.logoRes = logoRes;
        this.logoUrl = logoUrl;
    }
}
