/*
 * Lists banks through the shared ListingFragment flow, filling it with BanksAdapter under the
 * banks title.
 */
package org.fendezo.mycity.fragment;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.BanksAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.model.Banks;

import retrofit2.Call;

public class BanksFragment extends ListingFragment<Banks> {

    @Override
    Call<List<Banks>> call(ApiService service) {
        // Unlike the bus and coaching lists, this request sends no city form.
        return service.getBanksList();
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<Banks> items) {
        return new BanksAdapter(activity, items);
    }

    @Override
    int title() {
        return R.string.banks;
    }
}
