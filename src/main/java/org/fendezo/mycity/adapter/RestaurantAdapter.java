/*
 * Picks each row's text from the stored language setting and hands the chosen values to a detail
 * fragment on tap. The setting is read on every bind. "hi" in any case selects the Hindi address
 * and anything else the default one, and the choice is kept on the holder for the listener. The
 * phone line shows the landline, or the mobile number if the landline is empty. A tap logs an
 * analytics event with the default-language name and address, then replaces container_body with
 * the fragment and records it on the back stack.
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
import org.fendezo.mycity.model.Restaurant;

/**
 * Binds restaurant entries to rows of fragment_list_items; a tap opens ItemViewFragment with
 * category "restaurant".
 */
public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder. The constructor keeps the caller's list,
     * not a copy.
     */
    private List<Restaurant> restaurantList;
    private FirebaseAnalytics mFirebaseAnalytics;

    public RestaurantAdapter(Context mContext, List<Restaurant> restaurantList) {
        this.mContext = mContext;
        this.restaurantList = restaurantList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Restaurant items = restaurantList.get(position);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        SharedPreferences mPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String mPrefLanguage = mPref.getString("pref_language", "en");

        if (mPrefLanguage.equalsIgnoreCase("hi")) {
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sAddress = items.getAddress();
        }

        holder.address.setText(holder.sAddress);
        holder.name.setText(items.getName());

        // An empty landline shows the mobile instead, and a non-empty landline wins even when a
        // mobile exists. The detail fragment still receives both numbers.
        if (items.getPhone().isEmpty()) {
            holder.phone.setText(items.getMobile());
        } else {
            holder.phone.setText(items.getPhone());
        }

        // Set afresh on every bind, so a recycled row's listener refers to the item currently
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an AppCompatActivity, though the constructor
                // accepts any Context.
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                ItemViewFragment itemViewFragment = new ItemViewFragment();

                Bundle args = new Bundle();
                args.putString("id", String.valueOf(items.getId()));
                args.putString("category","restaurant");
                args.putString("name", items.getName());
                args.putString("address", holder.sAddress);
                args.putString("phone", items.getPhone());
                args.putString("mobile", items.getMobile());
                itemViewFragment.setArguments(args);

                Bundle bundle = new Bundle();
                bundle.putString("name", items.getName());
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("restaurant",bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.container_body, itemViewFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no rows are bound.
        return restaurantList.size();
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
