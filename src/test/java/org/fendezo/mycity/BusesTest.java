/*
 * Checks the bus screens. The bus tile lists routes, and the first route opens its departure
 * times. Those times come from the server and show with a time-of-day label.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.fendezo.mycity.fragment.BusFragment;
import org.fendezo.mycity.fragment.BusViewFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusesTest {

    @Test
    public void aRouteOpensItsDepartureTimesByTimeOfDay() throws Exception {
        MainActivity home = Screens.home();
        Fragment buses = Screens.openTile(home, R.id.cat_bus, BusFragment.class);
        assertEquals("Gangapur City - Sawai Madhopur", Screens.text(Screens.row(buses, 1), R.id.bus_list));

        Fragment route = Screens.open(home, Screens.row(buses, 0), BusViewFragment.class);
        assertEquals("Gangapur City - Jaipur", home.getSupportActionBar().getTitle());
        ListView list = (ListView) route.getView().findViewById(R.id.listTime);
        // The times arrive from the server after the route screen opens, so the test waits until
        // the list has an adapter.
        Host.await(() -> list.getAdapter() != null);
        ListAdapter times = list.getAdapter();
        // The last departure has no time-of-day label and stays in 24-hour form, unlike the
        // others.
        String[] shown = {"Morning: 5:30", "Morning: 9:15", "Afternoon: 1:00", "Afternoon: 4:45", "Evening: 7:30", "22:15"};
        // The count must match exactly, so no header or extra row may appear.
        assertEquals(shown.length, times.getCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], Screens.text(times.getView(i, null, list), R.id.time));
        }
        // A row of no band, drawn in a row the evening used, takes the plain color again.
        int plain = color(times.getView(5, null, list));
        assertEquals(plain, color(times.getView(5, times.getView(4, null, list), list)));
    }

    /**
     * Reads the text color that the row's time view is drawn with.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.time)).getCurrentTextColor();
    }
}
