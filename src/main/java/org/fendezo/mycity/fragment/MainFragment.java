/*
 * Runs the home screen: a set of category tiles and a floating button that each swap a new
 * fragment into container_body, plus an options menu for about, city choice, language and
 * registration. onCreate reads the preference file and applies the stored language through
 * setLocale before the view is inflated, and onResume applies it again along with the action bar
 * title. The city and language dialogs write their pick to the same SharedPreferences. They then
 * replace this fragment with a fresh MainFragment, so the screen is rebuilt under the new setting.
 * Each tile tap is logged to Firebase Analytics as one "category" event whose "name" parameter
 * tells which tile was chosen.
 */
package org.fendezo.mycity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.DatabaseHandler;

public class MainFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Set once in onCreate and used by every later callback, dialog listener and fragment
     * transaction in this class.
     */
    private FragmentActivity activity;
    private SharedPreferences sharedPref;
    /**
     * Assigned in onCreateView, which runs before any click can reach onClick, because the clicks
     * come from that inflated view.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the system never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        sharedPref = activity.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Applied before onCreateView inflates the layout, so its strings resolve in the stored
        // language; "en" is used when nothing has been stored yet.
        setLocale(sharedPref.getString("pref_language", "en"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // Every tile and the floating button send clicks to onClick, which picks the target
        // fragment from the view id.
        view.findViewById(R.id.cat_school).setOnClickListener(this);
        view.findViewById(R.id.cat_college).setOnClickListener(this);
        view.findViewById(R.id.cat_hospital).setOnClickListener(this);
        view.findViewById(R.id.cat_train).setOnClickListener(this);
        view.findViewById(R.id.cat_bus).setOnClickListener(this);
        view.findViewById(R.id.cat_hotels).setOnClickListener(this);
        view.findViewById(R.id.cat_restaurant).setOnClickListener(this);
        view.findViewById(R.id.cat_banks).setOnClickListener(this);
        view.findViewById(R.id.cat_coaching).setOnClickListener(this);
        view.findViewById(R.id.about_city).setOnClickListener(this);
        FloatingActionButton fabRegBusiness = view.findViewById(R.id.fabRegBusiness);
        fabRegBusiness.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known menu id opens its dialog or screen, and the method returns false whichever
        // branch runs.
        switch (id) {
            case R.id.about_us:
                aboutUs();
                return false;
            case R.id.current_city:
                cityDialog();
                return false;
            case R.id.languages:
                changeLanguage();
                return false;
            case R.id.register:
                loginRegister();
                return false;
        }

        return false;
    }

    private void aboutUs() {
        // Goes on the back stack, so Back returns to this screen.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //Create new fragment and transaction
        Fragment newFragment = new AboutFragment();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replace whatever is in the fragment_container view with this fragment
        fragmentTransaction.replace(R.id.container_body, newFragment)
                .addToBackStack(null).commit();
    }

    private void cityDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog attaches the view itself through setView.
        View dialogView = inflater.inflate(R.layout.dialog_city, null);

        final ListView listCity = dialogView.findViewById(R.id.list_city);

        // The list holds a single entry, so a pick always has position 0 and item is that one
        // name.
        String[] cities = {"Gangapur City"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_items_menu, R.id.item_name, cities);
        listCity.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.select_city);
        builder.setView(dialogView);
        // With cancelling off, the dialog closes only through the Cancel button or a list pick.
        builder.setCancelable(false);
        builder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("Contact Dialog", "Cancel Clicked!");
                    }
                }
        );

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listener captures the already-created dialog so a pick can dismiss it.
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final String item = (String) listCity.getItemAtPosition(position);

                SharedPreferences.Editor editor = sharedPref.edit();
                // The same fixed value is stored whichever row was picked; TrainFragment reads
                // pref_city back with this same value as its default.
                editor.putInt("pref_city", 1210172149);
                editor.apply();

                // The first pick adds the city's row; later picks update that row, whose id is 1.
                DatabaseHandler db = new DatabaseHandler(activity);
                if (db.getRowCount() == 0) {
                    // The timestamp uses an English locale, so its format does not follow the
                    // language the user picked.
                    db.addCurrentCity(item, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
                } else {
                    db.updateCurrentCity("1", item);
                }

                // No back stack entry: the fresh MainFragment takes this one's place, and Back
                // does not return to the old one.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MainFragment()).commit();

                Toast.makeText(activity, item, Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }

    private void changeLanguage() {

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_languages, null);

        final ListView listLanguages = dialogView.findViewById(R.id.list_languages);

        // Positions 0 and 1 here map to "en" and "hi" in the item listener below.
        String[] languages = {"English", "हिंदी"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_items_menu, R.id.item_name, languages);
        listLanguages.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.select_language);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("Contact Dialog", "Cancel Clicked!");
                    }
                }
        );

        final AlertDialog dialog = builder.create();
        dialog.show();

        listLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Any other position sets nothing and only closes the dialog.
                if (position == 0) {
                    Toast.makeText(activity, "Language: English", Toast.LENGTH_LONG).show();
                    setLanguage("en");
                } else if (position == 1) {
                    Toast.makeText(activity, "भाषा: हिंदी ", Toast.LENGTH_LONG).show();
                    setLanguage("hi");
                }

                dialog.dismiss();

            }
        });
    }

    private void loginRegister() {
        // Added to the back stack, so Back from the register form comes back here.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new RegisterFragment()).addToBackStack(null).commit();

    }

    private void performSearch(String constraint) {
        Toast.makeText(activity, "under construction!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Every view wired to this listener in onCreateView has a case below: eleven views, eleven
        // cases.
        Fragment newFragment = null;
        String name = "";
        switch (view.getId()) {
            case R.id.about_city:
                newFragment = new AboutCityFragment();
                name = "about_city";
                break;
            case R.id.cat_school:
                newFragment = new SchoolsFragment();
                name = "schools";
                break;
            case R.id.cat_college:
                newFragment = new CollegeFragment();
                name = "colleges";
                break;
            case R.id.cat_hospital:
                newFragment = new HospitalFragment();
                name = "hospitals";
                break;
            case R.id.cat_train:
                newFragment = new TrainFragment();
                name = "trains";
                break;
            case R.id.cat_bus:
                newFragment = new BusFragment();
                name = "buses";
                break;
            case R.id.cat_hotels:
                newFragment = new HotelsFragment();
                name = "hotels";
                break;
            case R.id.cat_restaurant:
                newFragment = new RestaurantFragment();
                name = "restaurants";
                break;
            case R.id.cat_banks:
                newFragment = new BanksFragment();
                name = "banks";
                break;
            case R.id.cat_coaching:
                newFragment = new CoachingFragment();
                name = "coaching";
                break;
            case R.id.fabRegBusiness:
                newFragment = new BusinessRegister();
                name = "register_business";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", name);

        // For example, tapping cat_bus logs event "category" with name "buses".
        mFirebaseAnalytics.logEvent("category", bundle);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replace whatever is in the fragment_container view with this fragment
        fragmentTransaction.replace(R.id.container_body, newFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.my_city);
        // Applies the stored language again each time this screen comes back to the front.
        setLocale(sharedPref.getString("pref_language", "en"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * SharedPreferences apply updates the in-memory value at once, so the new MainFragment's
     * onCreate reads the new language and inflates its views in it.
     */
    public void setLanguage(String languageToLoad) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("pref_language", languageToLoad);
        editor.apply();

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MainFragment()).commit();
    }

    /**
     * Changes the configuration of the Resources object that getResources returns, so later
     * lookups through it use the new locale.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
