/*
 * Inflates a fixed page from fragment_about_city that holds no data of its own. On each resume it
 * sets the action bar title to about_city and clears the subtitle.
 */
package org.fendezo.mycity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.fendezo.mycity.R;

/**
 * A page about the city, in the language MainFragment set.
 */
public class AboutCityFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_city, container, false);
    }

    @Override
    public void onResume() {
        // Doing this in onResume brings the title back whenever this screen is shown again from
        // the back stack.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.about_city);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
    }
}
