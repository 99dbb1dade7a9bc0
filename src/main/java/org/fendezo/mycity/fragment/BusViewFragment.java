/*
 * Fetches the departure times for the route in the bus_id argument together with the stored city,
 * then shows them as strings in listTime through BusTimeAdapter.
 */
package org.fendezo.mycity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.BusTimeAdapter;
import org.fendezo.mycity.helper.ApiService;

import retrofit2.Call;

/**
 * The departure times of one bus route, whose "bus_id" and "bus_title" BusAdapter hands in.
 */
public class BusViewFragment extends DetailsFragment {
    private ListView listTime;

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_bus_view, container, false);
        listTime = view.findViewById(R.id.listTime);
        return view;
    }

    @Override
    Call<String> detailsCall(ApiService service) {
        Map<String, String> params = ListingFragment.cityParams(activity);
        // cityParams builds a fresh map on each call, so adding bus_id here does not touch other
        // requests.
        params.put("bus_id", bundle.getString("bus_id"));
        return service.getAllBusForOneCity(params);
    }

    @Override
    void showDetails(String body) throws JSONException {
        // The body must be a JSON array; anything else throws JSONException, which DetailsFragment
        // turns into the error snackbar. An empty array gives an empty list.
        JSONArray times = new JSONArray(body);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < times.length(); i++) {
            items.add(times.getString(i));
        }
        listTime.setAdapter(new BusTimeAdapter(activity, items));
    }

    @Override
    String title() {
        return bundle.getString("bus_title");
    }
}
