/*
 * Lists restaurants through the shared ListingFragment flow, with RestaurantAdapter rows under the
 * restaurants title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.RestaurantAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Restaurant;

import retrofit2.Call;

public class RestaurantFragment extends ListingFragment<Restaurant> {

    @Override
    Call<List<Restaurant>> call(ApiService service) {
        // No city form goes with this request, unlike the bus and coaching lists.
        return service.getRestaurantsList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Restaurant> items) {
        return new RestaurantAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.restaurants;
    }
}
