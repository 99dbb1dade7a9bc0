/*
 * Binds a list of Bus routes to single-line rows that show the start and end cities joined by the
 * R.string.dash format, using the Hindi city names when "pref_language" equals "hi" (ignoring
 * case). Tapping a row opens BusViewFragment in container_body with the bus id and the same route
 * title as arguments, logs a "bus" Firebase Analytics event, and adds the fragment to the back
 * stack. The click handler casts the constructor's context to AppCompatActivity, so it must be
 * one.
 */
package org.fendezo.mycity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.fragment.BusViewFragment;
import org.fendezo.mycity.model.Bus;

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.MyViewHolder>{
    private Context mContext;
    private List<Bus> busList;
    private FirebaseAnalytics mFirebaseAnalytics;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bus_list;

        MyViewHolder(View view) {
            super(view);
            bus_list = view.findViewById(R.id.bus_list);
        }
    }


    /**
     * mContext formats the route strings, reads preferences and, on click, provides the fragment
     * manager.
     */
    public BusAdapter(Context mContext, List<Bus> busList) {
        this.mContext = mContext;
        this.busList = busList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items_bus, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Bus items = busList.get(position);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        SharedPreferences sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Final so the click listener reuses the language seen at bind time rather than reading
        // the preference again at click time.
        final String currentLang =
                sharedPref.getString("pref_language", "en");
        if(currentLang.equalsIgnoreCase("hi")) {
            holder.bus_list.setText(mContext.getString(R.string.dash, items.getCityFromHi(), items.getCityToHi()));
        } else {
            holder.bus_list.setText(mContext.getString(R.string.dash, items.getCityFrom(), items.getCityTo()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                BusViewFragment nextFragment = new BusViewFragment();
                Bundle args = new Bundle();
                // Bus id travels as a string, so the receiving fragment must parse it back if it
                // needs a number.
                args.putString("bus_id", String.valueOf(items.getBusId()));
                // Same choice and format as the row text, so the detail title matches the tapped
                // row.
                if(currentLang.equalsIgnoreCase("hi")) {
                    args.putString("bus_title", mContext.getString(R.string.dash, items.getCityFromHi(), items.getCityToHi()));
                } else {
                    args.putString("bus_title", mContext.getString(R.string.dash, items.getCityFrom(), items.getCityTo()));
                }

                // Fragment click log.
                Bundle bundle = new Bundle();
                // The logged route always uses the Hindi city fields, whatever language the row
                // shows.
                bundle.putString("from_to", mContext.getString(R.string.dash, items.getCityFromHi(), items.getCityToHi()));
                mFirebaseAnalytics.logEvent("bus", bundle);

                // Arguments must be attached before the transaction commits so the fragment can
                // read them when it is created.
                nextFragment.setArguments(args);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.container_body, nextFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return busList.size();
    }

}
