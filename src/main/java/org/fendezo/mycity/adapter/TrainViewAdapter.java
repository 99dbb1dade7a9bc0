/*
 * Shows the stops of one train run as rows of list_items_train. Each row has the station name and
 * code, scheduled and actual arrival and departure times, and a status line. Times pass through
 * Functions.convertTime before being placed into string resources. Row colour marks the current
 * stop and departed stops, and the holder captures the layout's default colour once so each bind
 * can start from it. Rows have no click handling.
 */
package org.fendezo.mycity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.fendezo.mycity.R;
import org.fendezo.mycity.helper.Functions;
import org.fendezo.mycity.model.TrainData;

public class TrainViewAdapter extends RecyclerView.Adapter<TrainViewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, and rows follow its order.
     */
    private List<TrainData> trainsList;

    public TrainViewAdapter(Context mContext, List<TrainData> trainsList) {
        this.mContext = mContext;
        this.trainsList = trainsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_train, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TrainData items = trainsList.get(position);

        // Fills the text_live_station format with the station name and then its code.
        holder.station.setText(mContext.getString(R.string.text_live_station, items.getStationName(), items.getStationCode()));

        String mSchArr = mContext.getString(R.string.train_sch_arr, Functions.convertTime(items.getScharr()));
        String mSchDep = mContext.getString(R.string.train_sch_dep, Functions.convertTime(items.getSchdep()));
        String mActArr = mContext.getString(R.string.train_act_arr, Functions.convertTime(items.getActarr()));
        String mActDep = mContext.getString(R.string.train_act_dep, Functions.convertTime(items.getActdep()));
        String mStatus = mContext.getString(R.string.train_status, items.getStatus());

        holder.schArr.setText(mSchArr);
        holder.schDep.setText(mSchDep);
        holder.actArr.setText(mActArr);
        holder.actDep.setText(mActDep);
        holder.status.setText(mStatus);

        // Stop numbers are compared ignoring case; on a match this row is the train's current
        // station and gets the highlight colour. Other rows keep the plain colour.
        holder.station.setTextColor(holder.plainColor);
        if (items.getCurrentStationNo().equalsIgnoreCase(items.getStationNo())) {
            holder.station.setTextColor(ContextCompat.getColor(mContext, R.color.light_blue_700));
        }

        // Checked after the current-stop test, so a departed stop ends with the departed colour
        // even when its stop number matches. For example, a current stop equal to this stop with
        // departed true gives the departed colour.
        if (items.isDeparted()) {
            holder.station.setTextColor(ContextCompat.getColor(mContext, R.color.departed));
        }
    }

    @Override
    public int getItemCount() {
        return trainsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView station, schArr, schDep, actArr, actDep, status;
        /**
         * Read in the constructor, before any bind has changed the colour, so it holds the
         * layout's own text colours for resetting recycled rows.
         */
        ColorStateList plainColor;

        MyViewHolder(View view) {
            super(view);
            station = view.findViewById(R.id.station_name);
            schArr = view.findViewById(R.id.schArr);
            schDep = view.findViewById(R.id.schDep);
            actArr = view.findViewById(R.id.actArr);
            actDep = view.findViewById(R.id.actDep);
            status = view.findViewById(R.id.status);
            plainColor = station.getTextColors();
        }
    }
}
