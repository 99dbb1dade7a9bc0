/*
 * Fills the four fixed fields from the arguments as soon as the view is built. It then lets
 * DetailsFragment fetch the entry by its category and id, and writes the reply into one text view
 * through the item_details format string.
 */
package org.fendezo.mycity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;

import retrofit2.Call;

/**
 * Details of one listing entry: the name, address, phone and mobile handed in the arguments, and
 * the description, email and website that the server sends for the entry's "category" and "id".
 */
public class ItemViewFragment extends DetailsFragment {
    private TextView details;

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_item_view, container, false);
        // These fields show at once, before the reply arrives, and they stay even if the load
        // fails.
        details = view.findViewById(R.id.details);
        ((TextView) view.findViewById(R.id.name)).setText(bundle.getString("name"));
        ((TextView) view.findViewById(R.id.address)).setText(bundle.getString("address"));
        ((TextView) view.findViewById(R.id.phone)).setText(bundle.getString("phone"));
        ((TextView) view.findViewById(R.id.mobile)).setText(bundle.getString("mobile"));
        return view;
    }

    @Override
    Call<String> detailsCall(ApiService service) {
        return service.getItemsDetails(bundle.getString("category"), bundle.getString("id"));
    }

    @Override
    void showDetails(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        // optString yields an empty string for a missing key, so an absent email or website leaves
        // a blank slot rather than failing; a body that is not a JSON object throws instead.
        details.setText(getString(R.string.item_details, object.optString("description"),
                object.optString("email"), object.optString("website")));
    }

    @Override
    String title() {
        return bundle.getString("name");
    }
}
