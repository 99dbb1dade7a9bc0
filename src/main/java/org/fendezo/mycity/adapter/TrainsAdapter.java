/*
 * Lists trains in fragment_trains rows with number, time, day, origin and name, and opens
 * TrainViewFragment for the tapped train. The stored language setting decides the text. With "hi",
 * the name comes from the Hindi field and the day and origin station go through Functions
 * translation helpers. Otherwise the raw values are shown. A tap passes category "train", the
 * displayed name and the train number to the fragment, replacing container_body and adding to the
 * back stack.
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

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.fragment.TrainViewFragment;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.Trains;

public class TrainsAdapter extends RecyclerView.Adapter<TrainsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Trains> trainsList;

    public TrainsAdapter(Context mContext, List<Trains> trainsList) {
        this.mContext = mContext;
        this.trainsList = trainsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_trains, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Trains items = trainsList.get(position);

        holder.trainNumber.setText(items.getTrainNumber());
        holder.trainTime.setText(mContext.getString(R.string.text_trains_time, Functions.convertTime(items.getTime())));

        // trainName holds whichever name fits the language, so the row title and the fragment
        // argument agree.
        String trainDay, trainFrom, trainName;

        SharedPreferences mPref = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // A missing key counts as "en", and only "hi" with case ignored takes the translated
        // branch.
        String mPrefLanguage = mPref.getString("pref_language", "en");

        if (mPrefLanguage.equalsIgnoreCase("hi")) {
            trainName = items.getTrainNameHI();
            trainDay = Functions.translateDays(mContext, items.getDay());

            holder.trainDay.setText(mContext.getString(R.string.text_trains_day, trainDay));

            // Upper-cased before splitting, and the text must contain "(" because indexOf gives -1
            // otherwise and substring(0, -1) throws. For example, "Abc (x)" becomes "ABC (X)",
            // which splits into "ABC " and "X)".
            trainFrom = items.get_from().toUpperCase();
            String fLess = trainFrom.substring(0, trainFrom.indexOf("("));
            String fMore = trainFrom.substring(trainFrom.indexOf("(") + 1);

            // Only the part before "(" is translated, and the remainder goes unchanged into the
            // second format argument.
            trainFrom = Functions.translateStations(mContext, fLess);
            holder.trainFrom.setText(mContext.getString(R.string.text_trains_from, trainFrom, fMore));
        } else {
            trainName = items.getTrainName();

            holder.trainDay.setText(mContext.getString(R.string.text_trains_day, items.getDay()));
            // The default branch shows the whole origin text with an empty second format argument.
            holder.trainFrom.setText(mContext.getString(R.string.text_trains_from, items.get_from(), ""));
        }

        holder.trainName.setText(trainName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be an AppCompatActivity.
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                TrainViewFragment trainViewFragment = new TrainViewFragment();

                Bundle args = new Bundle();
                args.putString("category", "train");
                // trainName is assigned exactly once on each branch, which keeps it effectively
                // final so this anonymous listener can capture it.
                args.putString("train_name", trainName);
                args.putString("train_number", items.getTrainNumber());
                trainViewFragment.setArguments(args);

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.container_body, trainViewFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return trainsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView trainNumber, trainName, trainTime, trainDay, trainFrom;

        MyViewHolder(View view) {
            super(view);
            trainNumber = view.findViewById(R.id.train_number);
            trainName = view.findViewById(R.id.train_name);
            trainTime = view.findViewById(R.id.train_time);
            trainDay = view.findViewById(R.id.train_sch);
            trainFrom = view.findViewById(R.id.train_from);
        }
    }
}
