/*
 * Binds a list of Coaching records to rows showing name, address and a contact number, taking the
 * Hindi name and address when "pref_language" equals "hi" (ignoring case). The row shows the
 * phone, or the mobile number when the phone is empty. Tapping a row opens CoachingViewFragment in
 * container_body with the item's id, its own type, the shown name and address, and the phone as
 * string arguments, logs a "coaching" Firebase Analytics event, and adds the fragment to the back
 * stack. The constructor's context is cast to AppCompatActivity on click, so it must be one.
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
import org.fendezo.mycity.fragment.CoachingViewFragment;
import org.fendezo.mycity.model.Coaching;

public class CoachingAdapter extends RecyclerView.Adapter<CoachingAdapter.MyViewHolder> {
    private Context mContext;
    private List<Coaching> coachingList;
    private FirebaseAnalytics mFirebaseAnalytics;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, phone;
        /**
         * Language-chosen strings kept on the holder so the click handler passes the same text the
         * row shows.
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
     * mContext must be an AppCompatActivity; it also provides the preferences file and analytics
     * instance.
     */
    public CoachingAdapter(Context mContext, List<Coaching> coachingList) {
        this.mContext = mContext;
        this.coachingList = coachingList;
    }

    @Override
    public CoachingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new CoachingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CoachingAdapter.MyViewHolder holder, int position) {
        final Coaching items = coachingList.get(position);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        SharedPreferences sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Looked up on each bind; any value but "hi", including the "en" fallback, selects the
        // default fields.
        if(sharedPref.getString("pref_language", "en").equalsIgnoreCase("hi")){
            holder.sName = items.getNameHi();
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sName = items.getName();
            holder.sAddress = items.getAddress();
        }
        holder.name.setText(holder.sName);
        holder.address.setText(holder.sAddress);
        // getPhone must not return null here, as isEmpty is called on it; an empty phone makes the
        // row show the mobile number.
        if(items.getPhone().isEmpty()) {
            holder.phone.setText(items.getMobile());
        } else {
            holder.phone.setText(items.getPhone());
        }

        // Rebound rows get a new listener that captures this position's item and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                CoachingViewFragment nextFragment = new CoachingViewFragment();
                Bundle args = new Bundle();
                args.putString("id", String.valueOf(items.getId()));
                // The item's own type is passed where the other adapters pass a fixed category
                // string.
                args.putString("type", items.getType());
                args.putString("name", holder.sName);
                args.putString("address", holder.sAddress);
                // The argument is the phone field even when the row displayed the mobile number
                // instead.
                args.putString("phone", items.getPhone());
                nextFragment.setArguments(args);

                // Fragment click log.
                Bundle bundle = new Bundle();
                // Analytics gets the default-language name and address regardless of the shown
                // language.
                bundle.putString("name", items.getName());
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("coaching", bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Back-stack entry lets Back return from the detail view to this list.
                transaction.replace(R.id.container_body, nextFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return coachingList.size();
    }

}
