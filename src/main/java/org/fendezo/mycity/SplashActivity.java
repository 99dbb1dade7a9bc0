/*
 * Shows a splash screen with a cached image and the app name, then sends the user on to
 * MainActivity when the floating button is tapped. On first run, detected by the "pref_setup"
 * preference defaulting to true, a language spinner is shown and the button refuses to continue
 * until English or Hindi is picked. The pick is stored as "pref_language" ("en" or "hi"), which
 * the list adapters read to choose which text fields to show. After a successful first continue,
 * "pref_setup" is written false, so later launches hide the spinner and go straight through.
 */
package org.fendezo.mycity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.fendezo.mycity.adapter.NoDefaultSpinner;

public class SplashActivity extends AppCompatActivity {
    private SharedPreferences sharedPref;
    private Spinner selectLanguage;
    /**
     * Written by the spinner listener: -1 when the chosen position is not a language, 1 for
     * English, 2 for Hindi; the button treats any negative value as no choice.
     */
    private int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        ImageView splashImg = findViewById(R.id.splash_img);
        TextView appName = findViewById(R.id.appName);
        Glide.with(this)
                .load(R.drawable.golden_temple)
                .apply(RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                )
                .into(splashImg);
        appName.setText(getString(R.string.app_name));

        FloatingActionButton button = findViewById(R.id.btnGoToHome);
        selectLanguage = findViewById(R.id.languages);

        // A missing key counts as a first run, so a fresh install always sees the spinner until
        // startUpSetup stores false.
        if(sharedPref.getBoolean("pref_setup", true)){
            selectLanguage.setVisibility(View.VISIBLE);
        } else {
            selectLanguage.setVisibility(View.GONE);
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.languages, R.layout.list_item_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener below maps only position 1 to English and position 2 to Hindi; any other
        // position, such as 0, leaves language at -1.
        selectLanguage.setAdapter(new NoDefaultSpinner(
                adapter, R.layout.spinner_not_selected_item,
                this));

        selectLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset before matching so that moving back to a non-language position clears an
                // earlier choice; the stored preference is only written for 1 or 2, so a
                // previously saved language stays in place.
                language = -1;
                if(position == 1) {
                    language = 1;
                    setLanguage("en");
                } else if(position == 2){
                    language = 2;
                    setLanguage("hi");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spinner visibility stands for the first-run state read once in onCreate, so only
                // that path demands a language.
                if(selectLanguage.getVisibility() == View.VISIBLE) {
                    if(language < 0) {
                        Toast.makeText(SplashActivity.this, "Please select your language!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Setup is marked done only after a valid language was chosen, so leaving
                        // the screen earlier keeps the spinner for the next launch.
                        startUpSetup();
                        finish();
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Uses apply, which writes in the background; the adapters read this key with "en" as the
     * fallback.
     */
    public void setLanguage(String lang){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("pref_language", lang);
        editor.apply();
    }

    public void startUpSetup(){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_setup", false);
        editor.apply();
    }
}
