/*
 * Lists hospitals through the shared ListingFragment flow, with HospitalsAdapter rows under the
 * hospitals title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.HospitalsAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Hospital;

import retrofit2.Call;

public class HospitalFragment extends ListingFragment<Hospital> {

    @Override
    Call<List<Hospital>> call(ApiService service) {
        // This request carries no city form, unlike the bus and coaching lists.
        return service.getHospitalsList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Hospital> items) {
        return new HospitalsAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.hospitals;
    }
}
