/*
 * Collects a phone number and email, gets an account id and access code from PhoneSignIn for that
 * number, and posts the four values to the server with Retrofit. A progress dialog that the user
 * cannot cancel opens on the button tap. It is closed in each outcome: success, HTTP error,
 * network failure or no connection. On success the fragment replaces itself with MainFragment.
 * Otherwise a Snackbar with an error message appears on parentView.
 */
package org.fendezo.mycity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.RegisterForm;
import org.fendezo.mycity.utils.InternetConnection;
import org.fendezo.mycity.widget.ProgressBarDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import signin.PhoneSignIn;


public class RegisterFragment extends Fragment {

    public static int APP_REQUEST_CODE = 99;

    private FragmentActivity activity;
    private ProgressBarDialog pDialog;

    /**
     * Serves as the root for finding the form fields and as the anchor for every Snackbar.
     */
    private View parentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        pDialog = new ProgressBarDialog();
        // Keeps the user from closing the dialog while the request is in flight; each branch of
        // saveDataToServer dismisses it.
        pDialog.setCancelable(false);

        parentView = view.findViewById(R.id.parentLayout);

        initData();
        return view;
    }

    private void initData() {
        final EditText phone = parentView.findViewById(R.id.phone);
        final EditText email = parentView.findViewById(R.id.email);
        parentView.findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before sign-in and the request, so it stays up until the
                // callback or the offline branch closes it.
                pDialog.show(getFragmentManager(), "progress");
                String phoneNumber = phone.getText().toString();
                PhoneSignIn account = PhoneSignIn.signIn(phoneNumber);
                saveDataToServer(account.accountId, phoneNumber, email.getText().toString(), account.accessCode);
            }
        });
    }

    private void saveDataToServer(final String userId, String phoneNumber, String email, String accessCode) {

        Map<String, String> params = new HashMap<>();
        // The account id goes under accountKitId; the four keys are the form field names the
        // server receives.
        params.put("accountKitId", userId);
        params.put("email", email);
        params.put("phoneNumber", phoneNumber);
        params.put("accessCode", accessCode);

        // Connectivity is checked before any Retrofit object is built; when offline no request is
        // sent.
        boolean isInternetAvailable = InternetConnection.checkConnection(activity);

        if (isInternetAvailable) {

            // The Gson converter parses the body into a RegisterForm, but only isSuccessful is
            // read from the response.
            new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class)
                    .postRegisterData(params).enqueue(new Callback<RegisterForm>() {
                @Override
                public void onResponse(@NonNull Call<RegisterForm> call, @NonNull Response<RegisterForm> response) {

                    // isSuccessful holds for HTTP status codes 200 through 299; other codes take
                    // the Snackbar branch.
                    if (response.isSuccessful()) {
                        pDialog.dismiss();
                        Toast.makeText(activity, "Registered Successfully!", Toast.LENGTH_SHORT).show();
                        goToMainFragment();
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RegisterForm> call, @NonNull Throwable t) {
                    pDialog.dismiss();
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            });

        } else {
            pDialog.dismiss();
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
        }

    }

    private void goToMainFragment() {
        // No back stack entry is added, so Back from the home screen does not reopen this form.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MainFragment()).commit();
    }
}
