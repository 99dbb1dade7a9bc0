/*
 * Runs the listing screens against the local server. Each category tile lists entries, and a row
 * opens that entry's details. Failures show a message and stop the refresh spinner: an HTTP error
 * from a path the server does not serve, a connection to a port with nothing listening, and no
 * active network.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.net.ServerSocket;

import org.fendezo.mycity.fragment.BankViewFragment;
import org.fendezo.mycity.fragment.BanksFragment;
import org.fendezo.mycity.fragment.CoachingFragment;
import org.fendezo.mycity.fragment.CoachingViewFragment;
import org.fendezo.mycity.fragment.CollegeFragment;
import org.fendezo.mycity.fragment.HospitalFragment;
import org.fendezo.mycity.fragment.HotelsFragment;
import org.fendezo.mycity.fragment.ItemViewFragment;
import org.fendezo.mycity.fragment.MainFragment;
import org.fendezo.mycity.fragment.RestaurantFragment;
import org.fendezo.mycity.fragment.SchoolsFragment;
import org.fendezo.mycity.helper.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    @Test
    public void eachCategoryTileListsTheServersEntries() throws Exception {
        MainActivity home = Screens.home();
        // The three arrays run in parallel. Index i pairs a tile with the fragment it must open
        // and the name of its first row.
        int[] tiles = {R.id.cat_school, R.id.cat_college, R.id.cat_hospital, R.id.cat_hotels, R.id.cat_restaurant};
        Class<?>[] screens = {SchoolsFragment.class, CollegeFragment.class, HospitalFragment.class,
                HotelsFragment.class, RestaurantFragment.class};
        String[] firstRows = {"Adarsh Vidya Mandir", "Government College Gangapur City", "Government General Hospital",
                "Hotel Shiv Palace", "Annapurna Bhojnalaya"};
        for (int i = 0; i < tiles.length; i++) {
            Fragment list = Screens.openTile(home, tiles[i], screens[i].asSubclass(Fragment.class));
            assertEquals(firstRows[i], Screens.text(Screens.row(list, 0), R.id.name));
            // Going back to home before the next tile means every tile is tapped from
            // MainFragment.
            home.onBackPressed();
            Host.await(() -> Screens.shown(home) instanceof MainFragment);
        }
    }

    @Test
    public void aRowOpensItsEntryWithTheDetailsTheServerSends() throws Exception {
        MainActivity home = Screens.home();
        Fragment schools = Screens.openTile(home, R.id.cat_school, SchoolsFragment.class);
        View row = Screens.row(schools, 1);
        // The second school has no landline, so its row shows the mobile number.
        assertEquals("9414000102", Screens.text(row, R.id.phone));

        View details = Screens.open(home, row, ItemViewFragment.class).getView();
        assertEquals("Government Senior Secondary School", Screens.text(details, R.id.name));
        assertEquals("Hindaun Road, Gangapur City", Screens.text(details, R.id.address));
        assertEquals("9414000102", Screens.text(details, R.id.mobile));
        // The expected text ends at "Website: ", so this entry's website part comes out empty.
        assertEquals("State school with science, commerce and arts streams.\n\nEmail: gsss.gangapur@example.org\nWebsite: ",
                Screens.awaitText(details, R.id.details));
        assertEquals("Government Senior Secondary School", home.getSupportActionBar().getTitle());
    }

    @Test
    public void aBankRowOpensTheBanksDetails() throws Exception {
        MainActivity home = Screens.home();
        View row = Screens.row(Screens.openTile(home, R.id.cat_banks, BanksFragment.class), 1);
        View details = Screens.open(home, row, BankViewFragment.class).getView();
        assertEquals("Baroda Rajasthan Kshetriya Gramin Bank", Screens.text(details, R.id.name));
        // Only the start is checked, because the bank details carry more text after it.
        assertTrue(Screens.awaitText(details, R.id.details).startsWith("Branch for farmers' loans and savings, IFSC BARB0BRGBXX."));
    }

    @Test
    public void aCoachingRowOpensTheCentreOfItsIdAndType() throws Exception {
        MainActivity home = Screens.home();
        Fragment coaching = Screens.openTile(home, R.id.cat_coaching, CoachingFragment.class);
        assertEquals("Lakshya Academy", Screens.text(Screens.row(coaching, 0), R.id.name));
        // Both centres have the id 1; the second is of type "school".
        View details = Screens.open(home, Screens.row(coaching, 1), CoachingViewFragment.class).getView();
        assertEquals("Saraswati Tutorials", Screens.text(details, R.id.name));
        // Seeing the second centre's text shows the details call carried the type as well as the
        // shared id.
        assertTrue(Screens.awaitText(details, R.id.details).startsWith("Maths and science for classes 9 to 12."));
    }

    @Test
    public void offlineHttpErrorsAndFailedCallsShowTheirMessageAndStopTheSpinner() throws Exception {
        MainActivity home = Screens.home();
        Context context = home.getApplicationContext();
        // Each case below points BASE_URL somewhere failing. base keeps the working address.
        String base = Functions.BASE_URL;

        Fragment schools = Screens.openTile(home, R.id.cat_school, SchoolsFragment.class);
        // The row is taken while BASE_URL still works, so only the details call made by the tap
        // uses the missing path.
        View row = Screens.row(schools, 0);
        Functions.BASE_URL = base + "missing/";
        Screens.open(home, row, ItemViewFragment.class);
        assertEquals(context.getString(R.string.string_some_thing_wrong), Screens.snackbar(home));

        // Each failure case starts from a fresh home screen.
        home = Screens.home();
        Functions.BASE_URL = base + "missing/";
        assertFailure(home, R.string.string_some_thing_wrong);

        home = Screens.home();
        // The socket is closed by try-with-resources before the URL is used, so the port has just
        // been freed and the call is expected to fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Functions.BASE_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        assertFailure(home, R.string.string_some_thing_wrong);

        // With no active network, the app reports no connection rather than a failed call. This
        // lasts for the rest of this test only.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFailure(Screens.home(), R.string.string_internet_connection_not_available);
    }

    /**
     * Opens the college tile under whatever BASE_URL the caller has set. It then requires the
     * given message in the snackbar and the swipe-refresh spinner stopped.
     */
    private static void assertFailure(MainActivity home, int message) throws Exception {
        String base = Functions.BASE_URL;
        Fragment colleges = Screens.openTile(home, R.id.cat_college, CollegeFragment.class);
        Functions.BASE_URL = base;
        assertEquals(home.getString(message), Screens.snackbar(home));
        assertFalse(((SwipeRefreshLayout) colleges.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
