/*
 * Shows hotel entries as rows of fragment_list_items and opens a detail screen when a row is
 * tapped. Each bind reads the stored language setting to pick the Hindi or the default address,
 * and shows the landline or falls back to the mobile number. Each bind also attaches a click
 * listener. On a tap, the listener logs an analytics event named "hotel" and swaps
 * ItemViewFragment into container_body, passing the row's details as arguments.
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
import org.fendezo.mycity.fragment.ItemViewFragment;
import org.fendezo.mycity.model.Hotels;

public class HotelsAdapter extends RecyclerView.Adapter<HotelsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so changes made through
     * that list show here once the adapter is notified.
     */
    private List<Hotels> hotelsList;
    private FirebaseAnalytics mFirebaseAnalytics;

    public HotelsAdapter(Context mContext, List<Hotels> hotelsList) {
        this.mContext = mContext;
        this.hotelsList = hotelsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Hotels items = hotelsList.get(position);

        // Fetched again on every bind and kept in a field that the click listener reads at click
        // time.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        SharedPreferences mPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Read on each bind, so a language switch applies to rows as they are next bound. A
        // missing key counts as "en", and any value other than "hi" (case ignored) selects the
        // default address.
        String mPrefLanguage = mPref.getString("pref_language", "en");

        if (mPrefLanguage.equalsIgnoreCase("hi")) {
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sAddress = items.getAddress();
        }

        holder.address.setText(holder.sAddress);
        holder.name.setText(items.getName());

        // Only an empty landline triggers the fallback. For example, an empty phone with a mobile
        // set shows the mobile. Both numbers still go to the detail fragment.
        if (items.getPhone().isEmpty()) {
            holder.phone.setText(items.getMobile());
        } else {
            holder.phone.setText(items.getPhone());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                ItemViewFragment itemViewFragment = new ItemViewFragment();

                Bundle args = new Bundle();
                args.putString("id", String.valueOf(items.getId()));
                args.putString("category","hotel");
                args.putString("name", items.getName());
                // Read from the holder at click time, so it is the address the latest bind
                // displayed.
                args.putString("address", holder.sAddress);
                args.putString("phone", items.getPhone());
                args.putString("mobile", items.getMobile());
                itemViewFragment.setArguments(args);

                Bundle bundle = new Bundle();
                bundle.putString("name", items.getName());
                // Logs the default-language address whichever language the row shows.
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("hotel",bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The back-stack entry lets Back bring the list back after the replace.
                transaction.replace(R.id.container_body, itemViewFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotelsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, phone;
        String sAddress;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            address = view.findViewById(R.id.address);
            phone = view.findViewById(R.id.phone);
        }
    }
}
