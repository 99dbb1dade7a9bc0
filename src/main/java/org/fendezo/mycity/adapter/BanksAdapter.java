/*
 * Binds a list of Banks records to rows showing name, address and phone, taking the Hindi name and
 * address when the "pref_language" preference equals "hi" (ignoring case) and the default fields
 * otherwise. Tapping a row opens BankViewFragment in container_body, passing the row's id,
 * category "bank", the shown name and address, and the phone as string arguments, and logs a
 * "banks" Firebase Analytics event. The fragment is added to the back stack so Back returns to the
 * list. The context given to the constructor is cast to AppCompatActivity on every click, so it
 * must be one.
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
import org.fendezo.mycity.fragment.BankViewFragment;
import org.fendezo.mycity.model.Banks;

public class BanksAdapter extends RecyclerView.Adapter<BanksAdapter.MyViewHolder>{
    private Context mContext;
    private List<Banks> banksList;
    private FirebaseAnalytics mFirebaseAnalytics;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, phone;
        /**
         * Keep the language-chosen strings so the click handler passes exactly the text this row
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
     * mContext supplies preferences, analytics and, on click, the fragment manager, so it must be
     * an AppCompatActivity.
     */
    public BanksAdapter(Context mContext, List<Banks> banksList) {
        this.mContext = mContext;
        this.banksList = banksList;
    }

    @Override
    public BanksAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_items, parent, false);

        return new BanksAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BanksAdapter.MyViewHolder holder, int position) {
        final Banks items = banksList.get(position);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // Read on every bind, so a language change shows on rows bound after it; any stored value
        // other than "hi" falls back to the default fields.
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        if(sharedPref.getString("pref_language", "en").equalsIgnoreCase("hi")){
            holder.sName = items.getNameHi();
            holder.sAddress = items.getAddressHi();
        } else {
            holder.sName = items.getName();
            holder.sAddress = items.getAddress();
        }
        holder.name.setText(holder.sName);
        holder.address.setText(holder.sAddress);
        holder.phone.setText(items.getPhone());

        // A recycled row gets a fresh listener here, replacing the one that captured the previous
        // item and its strings.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                BankViewFragment nextFragment = new BankViewFragment();
                Bundle args = new Bundle();
                args.putString("id", String.valueOf(items.getId()));
                args.putString("category", "bank");
                args.putString("name", holder.sName);
                args.putString("address", holder.sAddress);
                args.putString("phone", items.getPhone());
                nextFragment.setArguments(args);

                // Fragment click log.
                Bundle bundle = new Bundle();
                // The event always carries the default-language name and address, whatever
                // language the row shows.
                bundle.putString("name", items.getName());
                bundle.putString("address", items.getAddress());
                mFirebaseAnalytics.logEvent("banks", bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // replace with addToBackStack(null) lets Back pop the detail fragment and restore
                // the list.
                transaction.replace(R.id.container_body, nextFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return banksList.size();
    }

}
