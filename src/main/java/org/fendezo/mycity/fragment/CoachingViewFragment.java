package org.fendezo.mycity.fragment;

import java.util.Map;

import org.fendezo.mycity.helper.ApiService;

import retrofit2.Call;

/**
 * A coaching centre's details, which the server sends for the city's centre of that id and type.
 */
public class CoachingViewFragment extends ItemViewFragment {

    @Override
    Call<String> detailsCall(ApiService service) {
        Map<String, String> params = ListingFragment.cityParams(activity);
        params.put("id", bundle.getString("id"));
        params.put("type", bundle.getString("type"));
        return service.getCoachingDetails(params);
    }
}
