/*
 * Runs one load per created view. A subclass inflates its layout; this class finds the parent
 * layout and progress bar in it, builds a Retrofit client whose replies are plain strings, and
 * enqueues the subclass's call. A successful body goes to showDetails; an HTTP error, a JSON parse
 * error, a failed call and no connection all hide the progress bar and show a snackbar. The
 * subclass also supplies the action bar title, which is set on each resume.
 */
package org.fendezo.mycity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * A screen for one entry that its list hands in the arguments: it shows what the server sends
 * for it, taken as text and read with org.json as TrainViewFragment does. Its layout holds
 * parentLayout and progress_bar.
 */
public abstract class DetailsFragment extends Fragment {
    protected FragmentActivity activity;
    /**
     * Holds the fragment arguments, read once in onCreate; subclasses pull their ids and display
     * fields from it.
     */
    protected Bundle bundle;
    private View parentView, mProgressBar;

    /**
     * Must return a view holding parentLayout and progress_bar, since both are looked up right
     * after.
     */
    abstract View createView(LayoutInflater inflater, ViewGroup container);

    abstract Call<String> detailsCall(ApiService service);

    abstract void showDetails(String body) throws JSONException;

    abstract String title();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        bundle = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the view must exist before its children are looked up, and loadData needs
        // mProgressBar and parentView already set, because its no-connection branch uses them at
        // once.
        View view = createView(inflater, container);
        parentView = view.findViewById(R.id.parentLayout);
        mProgressBar = view.findViewById(R.id.progress_bar);
        loadData();
        return view;
    }

    private void loadData() {
        if (InternetConnection.checkConnection(activity)) {
            // ScalarsConverterFactory hands back the raw body as a String, which showDetails
            // parses itself.
            ApiService service = new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            detailsCall(service).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    // The progress bar is hidden first, so a parse failure below still leaves no
                    // spinner.
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        if (response.isSuccessful()) {
                            showDetails(response.body());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An HTTP error and an answer that can't be read end alike.
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            mProgressBar.setVisibility(View.GONE);
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // title() is a runtime string, often taken from the arguments, unlike the resource id that
        // ListingFragment uses.
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(title());
        ((AppCompatActivity) activity).getSupportActionBar().setSubtitle("");
    }
}
