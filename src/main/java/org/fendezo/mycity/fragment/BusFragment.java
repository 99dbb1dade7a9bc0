/*
 * Lists bus routes for the stored city with BusAdapter under the buses title, reading the reply
 * with LoganSquare instead of the default Gson.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.BusAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Bus;

import retrofit2.Call;
import retrofit2.Converter;

public class BusFragment extends ListingFragment<Bus> {

    @Override
    Call<List<Bus>> call(ApiService service) {
        // The city form from cityParams goes with the request, so the list follows the city saved
        // in preferences.
        return service.getBusList(cityParams(activity));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Bus> items) {
        return new BusAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.buses;
    }

    @Override
    Converter.Factory converter() {
        return LoganSquareConverterFactory.create();
    }
}
