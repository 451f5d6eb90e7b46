package app.picker.ui;

import app.picker.model.PickerItem;

import com.tordetia.activity.ActivityHome;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MoreAppsResponseHandler extends JsonHttpResponseHandler {
    public final ActivityHome home;

    public MoreAppsResponseHandler(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // A missing "moreapp" array, or a missing title, image or url key, throws JSONException.
        // That skips adding the entries and the adapter refresh, and only prints the trace.
        try {
            // The entries are added to the more-apps list once all are read; the adapter is
            // refreshed afterwards.
            ArrayList<PickerItem> entries = new ArrayList<>();
            for (int i = 0; i < response.getJSONArray("moreapp").length(); ++i) {
                // getJSONObject throws if an entry is not an object.
                JSONObject item = response.getJSONArray("moreapp").getJSONObject(i);
                item.getString("url");
                entries.add(new PickerItem(item.getString("title"), 0, item.getString("image")));
            }

            this.home.moreAppAdapter.items.addAll(entries);
            this.home.moreAppAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
