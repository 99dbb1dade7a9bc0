package org.fendezo.mycity.helper;

import android.content.Context;
import android.content.res.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.fendezo.mycity.R;

public class Functions {

    /**
     * The REST server every screen calls. It is read when a call is made, so the start or a test
     * may point it at another server; the system property "mycity.server" sets it at launch.
     */
    public static String BASE_URL = System.getProperty("mycity.server", "http://localhost:8080/");

    /**
     * A 24-hour "HH:mm" time in 12-hour form with AM/PM, e.g. "16:30" gives "4:30 PM". Anything
     * else, such as an empty value or "Source", comes back as it was.
     */
    public static String convertTime(String time) {
        if (!time.matches("\\d{2}:\\d{2}")) {
            return time;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            format.setLenient(false);
            return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(format.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The running days of a train, e.g. "Mon, Wed, Fri" or "Daily", with each day in Hindi.
     */
    public static String translateDays(Context context, String days) {
        Resources res = context.getResources();
        String[] english = res.getStringArray(R.array.days);
        String[] hindi = res.getStringArray(R.array.days_hindi);
        for (int i = 0; i < english.length; i++) {
            days = days.replace(english[i], hindi[i]);
        }
        return days;
    }

    /**
     * A station's name in Hindi where the app knows it, else the name as it was.
     */
    public static String translateStations(Context context, String station) {
        Resources res = context.getResources();
        String[] english = res.getStringArray(R.array.stations);
        String[] hindi = res.getStringArray(R.array.stations_hindi);
        for (int i = 0; i < english.length; i++) {
            if (english[i].equalsIgnoreCase(station.trim())) {
                return hindi[i];
            }
        }
        return station;
    }
}
