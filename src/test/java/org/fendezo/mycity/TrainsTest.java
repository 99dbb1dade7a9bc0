package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.fendezo.mycity.fragment.MainFragment;
import org.fendezo.mycity.fragment.TrainFragment;
import org.fendezo.mycity.fragment.TrainViewFragment;
import org.fendezo.mycity.helper.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainsTest {

    @Test
    public void theTrainListShowsEachTrainsTimeDaysAndOrigin() throws Exception {
        MainActivity home = Screens.home();
        Fragment trains = Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        assertEquals("Trains", home.getSupportActionBar().getTitle());
        View row = Screens.row(trains, 1);
        assertEquals("12059", Screens.text(row, R.id.train_number));
        assertEquals("Kota Jan Shatabdi", Screens.text(row, R.id.train_name));
        assertEquals("Time: 6:58 AM", Screens.text(row, R.id.train_time));
        assertEquals("Days: Mon, Wed, Fri", Screens.text(row, R.id.train_sch));
        assertEquals("From: Kota Jn (KOTA)", Screens.text(row, R.id.train_from));

        // The disk cache is opened once: a second visit to the list reuses it.
        home.onBackPressed();
        // The tile can only be clicked again once the home fragment is back and shown.
        Host.await(() -> Screens.shown(home) instanceof MainFragment);
        Fragment again = Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        // Both fragments are distinct instances, so this holds only if their clients hand back the
        // same Cache object.
        assertSame(cache(trains), cache(again));
    }

    @Test
    public void inHindiTheNameDaysAndOriginAreHindi() throws Exception {
        // Written with commit, which is synchronous, and before home starts, so the app reads
        // Hindi from its first screen.
        Screens.prefs(RuntimeEnvironment.getApplication()).edit().putString("pref_language", "hi").commit();
        MainActivity home = Screens.home();
        Fragment trains = Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        assertEquals("ट्रेनें", home.getSupportActionBar().getTitle());
        View row = Screens.row(trains, 1);
        assertEquals("कोटा जन शताब्दी", Screens.text(row, R.id.train_name));
        assertEquals("दिन: सोम, बुध, शुक्र", Screens.text(row, R.id.train_sch));
        assertEquals("से: कोटा जंक्शन (KOTA)", Screens.text(row, R.id.train_from));

        // Row 0 is train 12903; row 1 of its route is where the status line is read.
        Fragment status = Screens.open(home, Screens.row(trains, 0), TrainViewFragment.class);
        assertEquals("स्थिति: 10 मिनट देर से", Screens.text(Screens.row(status, R.id.listRoute, 1), R.id.status));
    }

    @Test
    public void aTrainsLiveStatusShowsEachStationWithTheCurrentOneHighlighted() throws Exception {
        MainActivity home = Screens.home();
        Fragment trains = Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        Fragment status = Screens.open(home, Screens.row(trains, 0), TrainViewFragment.class);
        assertEquals("12903", home.getSupportActionBar().getTitle());
        assertEquals("Golden Temple Mail", home.getSupportActionBar().getSubtitle());
        assertEquals("Train has left Gangapur City (GGC) at 10:52, 10 mins late.",
                Screens.awaitText(status.getView(), R.id.current_position));

        RecyclerView route = (RecyclerView) status.getView().findViewById(R.id.listRoute);
        // The route has five stations; waiting on the child count ensures every row is laid out
        // before the rows are read by position.
        Host.await(() -> route.getChildCount() == 5);
        assertEquals(5, route.getChildCount());
        // Position 2 is the station the train last left, Gangapur City, which the current_position
        // line above names.
        View current = route.getChildAt(2);
        assertEquals("Gangapur City (GGC)", Screens.text(current, R.id.station_name));
        assertEquals("Sch. arr: 10:40 AM", Screens.text(current, R.id.schArr));
        assertEquals("Act. dep: 10:52 AM", Screens.text(current, R.id.actDep));
        assertEquals(color(R.color.light_blue_700), textColor(current));
        // Stations before the current one use the departed color, and stations after it do not.
        assertEquals(color(R.color.departed), textColor(route.getChildAt(0)));
        assertNotEquals(color(R.color.departed), textColor(route.getChildAt(3)));
        assertEquals("Sch. dep: Destination", Screens.text(route.getChildAt(4), R.id.schDep));

        // A row that showed the current station, bound again to another, loses the highlight.
        RecyclerView.Adapter adapter = route.getAdapter();
        // View type 0 is the route's row type; binding one holder first to the current station and
        // then to the next checks that binding resets the highlight instead of keeping the old
        // color.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(route, 0);
        adapter.bindViewHolder(reused, 2);
        adapter.bindViewHolder(reused, 3);
        // Compared with the laid-out row 3, which was never bound to the current station.
        assertEquals(textColor(route.getChildAt(3)), textColor(reused.itemView));
    }

    @Test
    public void aTrainWithNoRunningStatusSaysSo() throws Exception {
        MainActivity home = Screens.home();
        Fragment trains = Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        // Row 2 is the train with no running status, so the screen falls back to the train_no_arr
        // text.
        Fragment status = Screens.open(home, Screens.row(trains, 2), TrainViewFragment.class);
        assertEquals(home.getString(R.string.train_no_arr), Screens.awaitText(status.getView(), R.id.current_position));
        // The train details layout is hidden when there is no status to show.
        assertEquals(View.GONE, status.getView().findViewById(R.id.trainLayout).getVisibility());
    }

    @Test
    public void timesTurnTo12HoursAndDaysAndStationsToHindi() {
        // Hours past 12 are shifted: 16:30 becomes 4:30 PM.
        assertEquals("4:30 PM", Functions.convertTime("16:30"));
        // Hour 0 is shown as 12 AM, not 0.
        assertEquals("12:05 AM", Functions.convertTime("00:05"));
        // Text that is not a time, such as "Source", empty text, and an hour out of range like 25
        // all come back unchanged.
        assertEquals("Source", Functions.convertTime("Source"));
        assertEquals("", Functions.convertTime(""));
        assertEquals("25:00", Functions.convertTime("25:00"));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("रोज़", Functions.translateDays(context, "Daily"));
        assertEquals("मंगल, गुरु, शनि, रवि", Functions.translateDays(context, "Tue, Thu, Sat, Sun"));
        // Upper-case input with a trailing space still matches a known station.
        assertEquals("गंगापुर सिटी", Functions.translateStations(context, "GANGAPUR CITY "));
        // A station with no Hindi name is returned exactly as given, trailing space included.
        assertEquals("FIROZPUR CANTT ", Functions.translateStations(context, "FIROZPUR CANTT "));
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /**
     * Reads TrainFragment's private "client" field by reflection, so renaming or retyping that
     * field breaks this helper.
     */
    private static Cache cache(Fragment trains) throws Exception {
        Field client = TrainFragment.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(trains)).cache();
    }

    /**
     * The station name's text color is the marker for the highlight and for departed stations.
     */
    private static int textColor(View row) {
        return ((TextView) row.findViewById(R.id.station_name)).getCurrentTextColor();
    }
}
