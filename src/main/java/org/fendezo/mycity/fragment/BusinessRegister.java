/*
 * Lets the user pick an image through a content-picker intent and shows it in the photo view. On
 * Register it sends the five text fields, plus the image bytes if a photo was picked, to
 * ApiService.addBusiness. The picked Uri is kept in a field between onActivityResult and the
 * Register click, and the image is read fully into memory just before the request is built. A
 * connection check comes first; a read error or a failed request shows a snackbar, and success
 * shows the server's message in a toast.
 */
package org.fendezo.mycity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.ApiService;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.Result;
import org.fendezo.mycity.utils.InternetConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A form to register a business with a photo from the gallery, sent to "addbusiness" as
 * multipart: the fields as the part map, the photo as the file part.
 */
public class BusinessRegister extends Fragment {
    public static final int PICK_PHOTO = 1;
    /**
     * FIELDS and KEYS are parallel: the view at index i is sent under the key at index i, so the
     * two arrays must keep the same length and order; for example R.id.phone, at index 3, goes out
     * as phone.
     */
    private static final int[] FIELDS = {R.id.category, R.id.name, R.id.address, R.id.phone, R.id.mobile};
    private static final String[] KEYS = {"category", "name", "address", "phone", "mobile"};

    private FragmentActivity activity;
    private View parentView;
    private ImageView photo;
    /**
     * Null until a photo is picked; it then stays set for later Register clicks.
     */
    private Uri photoUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_business_register, container, false);
        parentView = view.findViewById(R.id.parentLayout);
        photo = view.findViewById(R.id.photo);
        view.findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any content source that offers images may answer; the result comes back to
                // onActivityResult with request code PICK_PHOTO.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        view.findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(view);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the earlier photo, if any, in place.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            photoUri = data.getData();
            photo.setImageURI(photoUri);
        }
    }

    private void register(View view) {
        if (!InternetConnection.checkConnection(activity)) {
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
            return;
        }
        Map<String, RequestBody> partMap = new HashMap<>();
        for (int i = 0; i < FIELDS.length; i++) {
            // Each value is sent as a text/plain part, empty strings included, since no field is
            // validated.
            String value = ((EditText) view.findViewById(FIELDS[i])).getText().toString();
            partMap.put(KEYS[i], RequestBody.create(MediaType.parse("text/plain"), value));
        }
        // Stays null when no photo was picked, and is handed to addBusiness as it is.
        MultipartBody.Part file = null;
        if (photoUri != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(photoUri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8192-byte chunks until read returns no more bytes; a
                // 20000-byte image goes in as 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                String type = activity.getContentResolver().getType(photoUri);
                file = MultipartBody.Part.createFormData("image", photoUri.getLastPathSegment(),
                        RequestBody.create(MediaType.parse(type == null ? "image/*" : type), bytes.toByteArray()));
            } catch (IOException e) {
                // If the image can't be read, nothing is sent.
                Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                return;
            }
        }

        new Retrofit.Builder()
                .baseUrl(Functions.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class)
                .addBusiness(partMap, file).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                if (response.isSuccessful()) {
                    // The toast shows the message from the server's Result body.
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
                Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.register_business);
        ((AppCompatActivity) activity).getSupportActionBar().setSubtitle("");
    }
}
