/*
 * Lists schools in fragment_list_items rows, localizing both name and address from the stored
 * language setting, and opens ItemViewFragment for the tapped school. Each bind stores the chosen
 * name and address on the view holder, so the click listener passes exactly what the row shows.
 * The analytics event named "school" gets the default-language pair instead. addMoreItems appends
 * to the backing list in place.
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
import org.fendezo.mycity.model.School;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, and addMoreItems grows it in place.
     */
    private List<School> schoolList;
    private FirebaseAnalytics mFirebaseAnalytics;

    public SchoolAdapter(Context mContext, List<School> schoolList) {
        this.mContext = mContext;
        this.schoolList = schoolList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final School items = schoolList.get(position);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        SharedPreferences mPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Defaults to "en" when unset. Only "hi", with case ignored, switches both name and
        // address to Hindi.
        String mPrefLanguage = mPref.getString("pref_language", "en");

        if (mPrefLanguage.equalsIgnoreCase("hi")) {
            holder.sName = items.getNameHi();
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sName = items.getName();
            holder.sAddress = items.getAddress();
        }

        holder.name.setText(holder.sName);
        holder.address.setText(holder.sAddress);

        // For example, an empty phone with a mobile set shows the mobile, and a non-empty phone
        // wins even when a mobile exists.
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
                args.putString("category","school");
                // Reads the holder at click time, so it matches whatever the latest bind
                // displayed.
                args.putString("name", holder.sName);
                args.putString("address", holder.sAddress);
                args.putString("phone", items.getPhone());
                args.putString("mobile", items.getMobile());
                itemViewFragment.setArguments(args);

                Bundle bundle = new Bundle();
                // Logged in the default language, so events carry the same values under either
                // language setting.
                bundle.putString("name", items.getName());
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("school",bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // replace removes whatever fragment is in container_body, and the back-stack entry
                // lets Back restore it.
                transaction.replace(R.id.container_body, itemViewFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return schoolList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, phone;
        /**
         * Set by each bind and read by that bind's click listener.
         */
        String sName, sAddress;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            address = view.findViewById(R.id.address);
            phone = view.findViewById(R.id.phone);
        }
    }

    /**
     * Adds to the same list getItemCount reads, so the count grows at once. Nothing here notifies
     * the RecyclerView, so the caller must call a notify method before the new rows are drawn.
     */
    public void addMoreItems(List<School> items){
        schoolList.addAll(items);
    }
}
