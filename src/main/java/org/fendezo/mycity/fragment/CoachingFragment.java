/*
 * Lists coaching centres for the stored city with CoachingAdapter under the coaching title, using
 * the shared ListingFragment load and refresh flow.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.CoachingAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Coaching;

import retrofit2.Call;

public class CoachingFragment extends ListingFragment<Coaching> {

    @Override
    Call<List<Coaching>> call(ApiService service) {
        // The saved city goes with the request as the city field.
        return service.getCoachingList(cityParams(activity));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Coaching> items) {
        return new CoachingAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.coaching;
    }
}
