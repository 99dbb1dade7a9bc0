/*
 * Collects a name, contact and message from three text fields and, when Send is pressed and a
 * connection is found, posts them as a form map through ApiService.postContactForm. Only the
 * reply's success is checked: a toast confirms it, while an HTTP error, a failed call or no
 * connection each show a snackbar on parentLayout. The host activity is kept from onCreate and
 * used for the connection check, the toasts and the action bar.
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
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.ContactForm;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * About us, with a contact form whose message is posted to "contactus".
 */
public class AboutFragment extends Fragment {

    private FragmentActivity activity;
    private View parentView;
    /**
     * These are read only at send time, so whatever the fields hold when Send is pressed is
     * posted, empty text included.
     */
    private EditText name, contact, message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here; the callbacks and onResume use this reference instead of calling
        // getActivity again.
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        parentView = view.findViewById(R.id.parentLayout);
        name = view.findViewById(R.id.contact_name);
        contact = view.findViewById(R.id.contact_info);
        message = view.findViewById(R.id.contact_message);
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return view;
    }

    private void sendMessage() {
        // The keys name, contact and message are the form fields the server receives; the values
        // are the raw text, untrimmed and unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("name", name.getText().toString());
        params.put("contact", contact.getText().toString());
        params.put("message", message.getText().toString());

        if (InternetConnection.checkConnection(activity)) {
            // A Retrofit client with Gson is built anew on each send, and the call is enqueued so
            // the reply arrives on a callback instead of blocking the click.
            new Retrofit.Builder()
                    .baseUrl(Functions.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class)
                    .postContactForm(params).enqueue(new Callback<ContactForm>() {
                @Override
                public void onResponse(@NonNull Call<ContactForm> call, @NonNull Response<ContactForm> response) {
                    // The body is not read; only the HTTP status decides which message appears.
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, R.string.message_sent, Toast.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ContactForm> call, @NonNull Throwable t) {
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a connection no request is built at all.
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.about_us);
        ((AppCompatActivity) activity).getSupportActionBar().setSubtitle("");
    }
}
