package app.picker.ui;

import app.picker.model.PickerItem;

import com.tordetia.activity.ActivityHome;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsResponseHandler extends JsonHttpResponseHandler {
    public final ActivityHome home;

    public MoreAppsResponseHandler(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // A missing "moreapp" array, or a missing title, image or url key, throws JSONException.
        // That skips the adapter refresh and only prints the trace.
        try {
            // Each entry is added to the more-apps list; the adapter is refreshed afterwards.
            for (int i = 0; i < response.getJSONArray("moreapp").length(); ++i) {
                // getJSONObject throws if an entry is not an object.
                JSONObject item = response.getJSONArray("moreapp").getJSONObject(i);
                item.getString("url");
                this.home.moreAppAdapter.items.add(new PickerItem(item.getString("title"), 0, item.getString("image")));
            }

            this.home.moreAppAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
