/*
 * Builds a RecyclerView list with a vertical LinearLayoutManager and loads it when the view is
 * created and on each pull-to-refresh. Each load checks the connection, builds a Retrofit client
 * with the subclass's converter and enqueues the subclass's call. On success it hands the whole
 * reply list to a new adapter from the subclass. The refresh spinner is turned on at the start of
 * each load and off on every outcome, and cityParams reads the saved city for subclasses that post
 * it.
 */
package org.fendezo.mycity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A city listing in fragment_listview with pull-to-refresh, as TrainFragment shows the trains.
 * Each listing gives its call, its adapter and its title.
 */
public abstract class ListingFragment<T> extends Fragment {

    /**
     * Set in onCreate and shared with subclasses, which pass it to their adapters and to
     * cityParams.
     */
    protected FragmentActivity activity;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View parentView;

    abstract Call<List<T>> call(ApiService service);

    abstract RecyclerView.Adapter<?> adapter(List<T> items);

    abstract int title();

    /**
     * Gson by default; a subclass overrides this when its reply needs another converter, as the
     * bus list does.
     */
    Converter.Factory converter() {
        return GsonConverterFactory.create();
    }

    /**
     * The form that names the stored city, for the calls that are posted.
     */
    static Map<String, String> cityParams(Context context) {
        // A new map per call, so callers may add their own keys to it. The city is stored as an
        // int under pref_city and sent as its decimal string; when none is stored, the fixed
        // default here is sent.
        Map<String, String> params = new HashMap<>();
        params.put("city", String.valueOf(context.getSharedPreferences(context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE).getInt("pref_city", 1210172149)));
        return params;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        parentView = view.findViewById(R.id.parentLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A pull runs the same loadData as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        // Switched on here for the first load too, so the initial fetch shows the same spinner as
        // a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        if (InternetConnection.checkConnection(activity)) {
            ApiService service = new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .addConverterFactory(converter())
                    .build()
                    .create(ApiService.class);
            call(service).enqueue(new Callback<List<T>>() {
                @Override
                public void onResponse(@NonNull Call<List<T>> call, @NonNull Response<List<T>> response) {
                    if (response.isSuccessful()) {
                        // Each success swaps in a new adapter built from the reply, replacing the
                        // previous list rather than merging with it.
                        mRecyclerView.setAdapter(adapter(response.body()));
                    } else {
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<List<T>> call, @NonNull Throwable t) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // Set on each resume so the title returns when the list is shown again from the back
        // stack.
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(title());
        ((AppCompatActivity) activity).getSupportActionBar().setSubtitle("");
    }
}
