/*
 * Lists the trains for the stored city in a RecyclerView with pull-to-refresh. Each refresh, on
 * view creation and on swipe, first clears the list. It then builds an OkHttp client over a shared
 * disk cache, whose interceptor sets Cache-Control by connectivity. Finally it requests the list
 * through Retrofit with LoganSquare conversion. A successful response replaces trainsList and
 * installs a new TrainsAdapter, and each outcome stops the refresh spinner.
 */
package org.fendezo.mycity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.TrainsAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.Trains;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class TrainFragment extends Fragment {

    private TrainsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private FragmentActivity activity;
    private OkHttpClient client;
    private View parentView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in onCreateView, with the same default value MainFragment writes when a city is
     * picked.
     */
    private int currentCity;
    /**
     * Reassigned twice per refresh: first to an empty list in initData, then to the response body
     * on success.
     */
    private List<Trains> trainsList;
    // OkHttp allows one cache a folder, so every instance and refresh shares this one.
    private static Cache cache;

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

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        SharedPreferences sharedPref = activity.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        currentCity = sharedPref.getInt("pref_city", 1210172149);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshItems();
                    }
                }
        );

        // The first load runs as soon as the view is built and shows the spinner like a manual
        // swipe.
        refreshItems();

        return view;
    }

    void refreshItems() {
        // Load items
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
    }

    void onItemsLoadComplete() {
        // Update the adapter and notify data set changed
        mAdapter = new TrainsAdapter(activity, trainsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }


    private void initData() {
        // Installing an empty list clears the previous results while the new request runs.
        trainsList = new ArrayList<>();
        mAdapter = new TrainsAdapter(activity, trainsList);
        mRecyclerView.setAdapter(mAdapter);

        // 10 * 1024 * 1024 = 10,485,760 bytes of disk space for cached responses.
        int cacheSize = 10 * 1024 * 1024; // 10 MB
        // Created by the first refresh of the first instance; later refreshes and instances reuse
        // it because the field is static.
        if (cache == null) {
            cache = new Cache(activity.getCacheDir(), cacheSize);
        }

        // A new client is built on every refresh.
        client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // Online, max-age=60 lets a cached response up to 60 seconds old be served
                        // without a network call. Offline, only-if-cached with max-stale=604800 (7
                        // × 24 × 3600 seconds) allows cached data up to a week past expiry.
                        // loadData sends nothing when its own check finds no connection, so this
                        // branch runs only if connectivity drops between the two checks.
                        if (InternetConnection.checkConnection(activity)) {
                            // 60 seconds
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + 60)
                                    .build();
                        } else {
                            // offline: accept cached data up to 1 week stale
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 604800)
                                    .build();
                        }

                        return chain.proceed(request);
                    }
                })
                .build();

        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("city", String.valueOf(currentCity));
        // Sent empty, alongside the city id as a decimal string.
        params.put("train_number", "");

        boolean isInternetAvailable = InternetConnection.checkConnection(activity);

        if (isInternetAvailable) {

            new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .client(client)
                    .addConverterFactory(LoganSquareConverterFactory.create())
                    .build()
                    .create(ApiService.class)
                    .getTrainsList(params).enqueue(new Callback<List<Trains>>() {
                @Override
                public void onResponse(@NonNull Call<List<Trains>> call, @NonNull retrofit2.Response<List<Trains>> response) {
                    // Made visible for any response, including HTTP errors.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (response.isSuccessful()) {
                        trainsList = response.body();
                        onItemsLoadComplete();
                    } else {
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Trains>> call, @NonNull Throwable t) {
                    // Network and conversion errors land here and leave the empty list from
                    // initData on screen.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            });

        } else {
            // The empty list installed by initData stays visible, and the spinner is stopped.
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.trains);
        ((AppCompatActivity) activity).getSupportActionBar().setSubtitle("");
    }
}
