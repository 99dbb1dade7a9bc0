/*
 * Lists hotels through the shared ListingFragment flow, with HotelsAdapter rows under the hotels
 * title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.HotelsAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Hotels;

import retrofit2.Call;

public class HotelsFragment extends ListingFragment<Hotels> {

    @Override
    Call<List<Hotels>> call(ApiService service) {
        // Sent without the city form that the bus and coaching lists post.
        return service.getHotelsList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Hotels> items) {
        return new HotelsAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.hotels;
    }
}
