/*
 * Lists schools through the shared ListingFragment flow, with SchoolAdapter rows under the schools
 * title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.SchoolAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.School;

import retrofit2.Call;

public class SchoolsFragment extends ListingFragment<School> {

    @Override
    Call<List<School>> call(ApiService service) {
        // This request sends no city form, unlike the bus and coaching lists.
        return service.getSchoolsList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<School> items) {
        return new SchoolAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.schools;
    }
}
