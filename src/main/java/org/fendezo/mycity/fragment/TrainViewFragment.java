/*
 * Shows the live running status of one train. onCreate must run first, because it saves the host
 * activity and the fragment arguments that onCreateView reads. onCreateView reads the language and
 * city from shared preferences and the train number and name from the arguments, then builds the
 * route list. initData then builds an OkHttp client that rewrites each request's cache headers,
 * and loadData posts the city and train number and turns the JSON reply into TrainData rows. The
 * OkHttp cache is static, so it lives as long as the process and is shared by every instance of
 * this fragment.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fendezo.mycity.R;
import org.fendezo.mycity.adapter.TrainViewAdapter;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.TrainData;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings("ConstantConditions")
public class TrainViewFragment extends Fragment {
    private TrainViewAdapter mAdapter;
    /**
     * This is the same list object that is handed to the adapter. Rows are appended to it in
     * place, and the adapter is then notified, so the list must never be replaced.
     */
    private List<TrainData> listStation;
    private OkHttpClient client;
    private TextView currentPosition;
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private FragmentActivity activity;
    private View parentView, trainLayout;
    private Bundle bundle;
    /**
     * train_number and train_name come from the arguments Bundle, and currentLang comes from
     * preferences with "en" as the default.
     */
    private String train_number, train_name, currentLang;
    /**
     * Read from preferences with a fixed default, then sent to the server as a decimal string in
     * the "city" form field.
     */
    private int currentCity;
    // OkHttp allows one cache a folder, so every view shares this one, in a folder of its own.
    private static Cache cache;

    /**
     * The fragment must be created with an arguments Bundle, since onCreateView calls getString on
     * it without a null check. A missing key only yields a null name or number.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        bundle = getArguments();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_train_view, container, false);
        SharedPreferences preferences = activity.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The only language value handled specially later is "hi", and the match ignores case.
        currentLang = preferences.getString("pref_language", "en");
        currentCity = preferences.getInt("pref_city", 1210172149);

        train_name = bundle.getString("train_name");
        train_number = bundle.getString("train_number");

        mRecyclerView = rootView.findViewById(R.id.listRoute);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        parentView = rootView.findViewById(R.id.parentLayout);
        trainLayout = rootView.findViewById(R.id.trainLayout);
        currentPosition = rootView.findViewById(R.id.current_position);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Turning off nested scrolling lets an enclosing scroll container take the scroll gestures
        // instead of the list.
        mRecyclerView.setNestedScrollingEnabled(false);
        // This must run after the layout manager is set, because initData attaches the adapter to
        // this RecyclerView and then starts the request.
        initData();
        return rootView;
    }

    /**
     * Creates an empty list and its adapter, makes sure the shared cache exists, builds a client
     * around it, and then calls loadData. Each call replaces the list, the adapter and the client.
     */
    private void initData() {
        listStation = new ArrayList<>();
        mAdapter = new TrainViewAdapter(activity, listStation);
        mRecyclerView.setAdapter(mAdapter);
        // A single client serves every load for this view. 30 * 1024 * 1024 = 31,457,280 bytes.
        if (cache == null) {
            // The cache is created only by the first instance to get here, in that activity's
            // cache directory; later instances reuse it.
            cache = new Cache(new File(activity.getCacheDir(), "train_status"), 30 * 1024 * 1024); // 30 MiB
        }
        client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The interceptor runs for every request and checks connectivity again at
                        // that moment. When online, max-age=60 accepts a cached reply that is up
                        // to 60 seconds old. When offline, only-if-cached forbids network use, and
                        // max-stale of 60*60*24*7 = 604,800 seconds accepts a reply up to a week
                        // old. If nothing is cached, OkHttp answers 504 without going to the
                        // network.
                        if (InternetConnection.checkConnection(activity)) {
                            request = request.newBuilder().header("Cache-Control", "public, max-age=" + 60).build();
                        } else {
                            request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        loadData();
    }

    /**
     * Sends the request only when a connection is present. ScalarsConverterFactory makes the body
     * arrive as a raw String, which is parsed by hand below. The call is enqueued, so the
     * callbacks run later on Android's main thread.
     */
    @SuppressWarnings("ConstantConditions")
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("city", String.valueOf(currentCity));
        params.put("train_number", train_number);

        if (InternetConnection.checkConnection(activity)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            ApiService service = retrofit.create(ApiService.class);
            // Posts both map entries as form fields to "trainsn".
            Call<String> call = service.getTrainData(params);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull retrofit2.Response<String> response) {
                    // The list is shown and the spinner hidden before the result is checked, so an
                    // error reply still reveals an empty list.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The JSON "response_code" is checked separately from the HTTP status.
                            // Only 200 fills the route. Any other value hides the train layout and
                            // shows the no-arrival message instead.
                            if (object.getInt("response_code") == 200) {
                                // The same current station code is stored on every row, next to
                                // that row's own code.
                                String currentStation = object.getJSONObject("current_station").getString("code");
                                currentPosition.setText(object.getString("position"));
                                JSONArray route = object.getJSONArray("route");
                                // Each route entry must contain every key read below. A missing
                                // key throws JSONException, and any rows added before it stay in
                                // the list.
                                for (int i = 0; i < route.length(); i++) {
                                    JSONObject obj = route.getJSONObject(i);

                                    JSONObject station = obj.getJSONObject("station");
                                    String scharr = obj.getString("scharr");
                                    String schdep = obj.getString("schdep");
                                    String actarr = obj.getString("actarr");
                                    String actdep = obj.getString("actdep");
                                    String status = obj.getString("status");
                                    String name = station.getString("name");
                                    String code = station.getString("code");
                                    boolean departed = obj.getBoolean("has_departed");

                                    // Only the English phrase is swapped. For example "15 mins
                                    // late" keeps its number and gets the Hindi text in place of
                                    // "mins late". Other status texts pass through unchanged.
                                    if (currentLang.equalsIgnoreCase("hi")) {
                                        status = status.replace("mins late", "मिनट देर से");
                                    }

                                    TrainData data = new TrainData();
                                    data.setCurrentStationNo(currentStation);
                                    // The station code fills both the station-number and the
                                    // station-code fields.
                                    data.setStationNo(code);
                                    data.setScharr(scharr);
                                    data.setSchdep(schdep);
                                    data.setActarr(actarr);
                                    data.setActdep(actdep);
                                    data.setStatus(status);
                                    data.setStationName(name);
                                    data.setStationCode(code);
                                    data.setDeparted(departed);

                                    listStation.add(data);
                                    // The adapter is notified once per row, inside the loop, not
                                    // once after it.
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                trainLayout.setVisibility(View.GONE);
                                currentPosition.setText(R.string.train_no_arr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed takes the user back by popping this
                            // fragment off the back stack.
                            activity.getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        // A non-2xx HTTP status leaves the list visible but empty and shows a
                        // generic error.
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    // Reached on network or conversion failures; only the spinner is hidden and a
                    // message shown.
                    mProgressBar.setVisibility(View.GONE);
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_SHORT).show();
                }
            });
        } else {
            // No request is made at all when offline, so the cache-only branch in the interceptor
            // is never reached from here.
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_SHORT).show();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The host must be an AppCompatActivity with a support action bar. The title shows the train
     * number and the subtitle the train name.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(train_number);
            ((AppCompatActivity) activity).getSupportActionBar().setSubtitle(train_name);
        }
    }
}
