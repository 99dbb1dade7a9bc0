/*
 * Binds a list of Hospital records to rows showing name, address and a contact number, choosing
 * the Hindi name and address when "pref_language" equals "hi" (ignoring case). The row shows the
 * phone, or the mobile number if the phone is empty. Tapping a row opens ItemViewFragment in
 * container_body with the id, category "hospital", the shown name and address, and both phone and
 * mobile as string arguments, logs a "hospital" Firebase Analytics event, and adds the fragment to
 * the back stack. The constructor's context is cast to AppCompatActivity on click, so it must be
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
import org.fendezo.mycity.fragment.ItemViewFragment;
import org.fendezo.mycity.model.Hospital;

public class HospitalsAdapter extends RecyclerView.Adapter<HospitalsAdapter.MyViewHolder> {
    private Context mContext;
    private List<Hospital> hospitalsList;
    private FirebaseAnalytics mFirebaseAnalytics;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, phone;
        /**
         * Strings for the current language, kept so the click handler passes the same text the row
         * displays.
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
     * mContext must be an AppCompatActivity; it is also used for preferences, resources and
     * analytics.
     */
    public HospitalsAdapter(Context mContext, List<Hospital> hospitalsList) {
        this.mContext = mContext;
        this.hospitalsList = hospitalsList;
    }

    @Override
    public HospitalsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new HospitalsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HospitalsAdapter.MyViewHolder holder, int position) {
        final Hospital items = hospitalsList.get(position);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        SharedPreferences sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Checked on every bind; any stored value other than "hi", and the "en" fallback, selects
        // the default fields.
        if(sharedPref.getString("pref_language", "en").equalsIgnoreCase("hi")){
            holder.sName = items.getNameHi();
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sName = items.getName();
            holder.sAddress = items.getAddress();
        }
        holder.name.setText(holder.sName);
        holder.address.setText(holder.sAddress);
        // isEmpty requires getPhone to be non-null; an empty phone makes the row display the
        // mobile number.
        if(items.getPhone().isEmpty()) {
            holder.phone.setText(items.getMobile());
        } else {
            holder.phone.setText(items.getPhone());
        }

        // A new listener per bind ties the click to this position's item rather than the recycled
        // row's earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                ItemViewFragment nextFragment = new ItemViewFragment();
                Bundle args = new Bundle();
                args.putString("id", String.valueOf(items.getId()));
                // Fixed category lets the shared ItemViewFragment tell hospital ids apart from
                // other record kinds.
                args.putString("category", "hospital");
                args.putString("name", holder.sName);
                args.putString("address", holder.sAddress);
                args.putString("phone", items.getPhone());
                // Both numbers go to the detail view, which receives the phone even when it is
                // empty.
                args.putString("mobile", items.getMobile());
                nextFragment.setArguments(args);

                // Fragment click log.
                Bundle bundle = new Bundle();
                // The event carries the default-language fields whatever language the row shows.
                bundle.putString("name", items.getName());
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("hospital", bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding to the back stack lets Back return from the hospital detail to this list.
                transaction.replace(R.id.container_body, nextFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return hospitalsList.size();
    }

}
