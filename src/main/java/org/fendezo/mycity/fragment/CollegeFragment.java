/*
 * Lists colleges through the shared ListingFragment flow, with CollegeAdapter rows under the
 * colleges title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.CollegeAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.College;

import retrofit2.Call;

public class CollegeFragment extends ListingFragment<College> {

    @Override
    Call<List<College>> call(ApiService service) {
        // No city form is sent with this request, unlike the bus and coaching lists.
        return service.getCollegesList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<College> items) {
        return new CollegeAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.colleges;
    }
}
