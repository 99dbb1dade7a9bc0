/*
 * ListView adapter that shows a list of bus departure times given as 24-hour "H:mm" strings. Each
 * time is parsed, rewritten in 12-hour "h:mm" form, prefixed with a morning, afternoon or evening
 * label through R.string.bus_time, and colored by its hour band. For example "14:30" has hour 14,
 * so it shows as "2:30" with the afternoon label in colorPrimaryDark, while "23:15" matches no
 * band and shows unchanged in the row's original color. Rows are recycled, with a ViewHolder
 * cached in each view's tag.
 */
package org.fendezo.mycity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.fendezo.mycity.R;

public class BusTimeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> items;

    public BusTimeAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; no stable ids are kept for the time strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate builds a ViewHolder; a recycled view reuses the one stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_items_bus_time_table, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A time that matches no band, or fails to parse, shows as given in the plain color.
        String formatted_time = items.get(position);
        // Resetting first matters for recycled rows, which may still carry a band color from the
        // item they showed before.
        holder.timeName.setTextColor(holder.plainColor);
        try {
            // Locale.ENGLISH keeps parsing and formatting of the digits independent of the device
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm", Locale.ENGLISH);
            Date d = sdf.parse(items.get(position));

            SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm", Locale.ENGLISH);
            String curr_time = displayFormat.format(d);

            Calendar mCalendar = GregorianCalendar.getInstance();
            mCalendar.setTime(d);
            // HOUR_OF_DAY gives 0 to 23, so "9:05" yields 9 and falls in the morning band shown as
            // "9:05".
            int hours = mCalendar.get(Calendar.HOUR_OF_DAY);

            // Hours 22 to 3 match no band.
            if(hours >= 4 && hours <= 11) {
                formatted_time = mContext.getString(R.string.bus_time, mContext.getString(R.string.morning), curr_time);
                holder.timeName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if(hours >= 12 && hours <= 16){
                formatted_time = mContext.getString(R.string.bus_time, mContext.getString(R.string.afternoon), curr_time);
                holder.timeName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else if(hours >= 17 && hours <= 21){
                formatted_time = mContext.getString(R.string.bus_time, mContext.getString(R.string.evening), curr_time);
                holder.timeName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }

        } catch (ParseException e) {
            // On a parse failure the raw string and plain color set above remain in place.
            e.printStackTrace();
        }


        holder.timeName.setText(formatted_time);

        return convertView;
    }

    private class ViewHolder {
        TextView timeName;
        /**
         * Captured once at inflate time, before any band color is applied, so it is the layout's
         * own text color.
         */
        ColorStateList plainColor;

        public ViewHolder(View view) {
            timeName = view.findViewById(R.id.time);
            plainColor = timeName.getTextColors();
        }
    }
}
