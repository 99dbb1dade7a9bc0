/*
 * Checks what the menu and the about-city tile lead to. The about-city text is checked first. The
 * contact form is then tried empty and filled, with the post checked on the server. Two city picks
 * must be stored and recorded once. A language pick must switch home and the lists between Hindi
 * and English. pickRow picks a dialog row and waits for home to be rebuilt.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.fendezo.mycity.fragment.AboutCityFragment;
import org.fendezo.mycity.fragment.AboutFragment;
import org.fendezo.mycity.fragment.MainFragment;
import org.fendezo.mycity.fragment.SchoolsFragment;
import org.fendezo.mycity.helper.DatabaseHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void aboutTheCityOpensFromItsTile() throws Exception {
        MainActivity home = Screens.home();
        Fragment about = Screens.openTile(home, R.id.about_city, AboutCityFragment.class);
        assertEquals("About the city", home.getSupportActionBar().getTitle());
        // Only the start of the city text is checked.
        assertTrue(Screens.text(about.getView(), R.id.about_city_text).startsWith("Gangapur City lies in the Sawai Madhopur district"));
    }

    @Test
    public void aContactMessageReachesTheServerAndARefusedOneSaysSo() throws Exception {
        MainActivity home = Screens.home();
        // The menu item swaps in the about fragment on the looper, so the test waits for it to
        // show.
        shadowOf(home).clickMenuItem(R.id.about_us);
        Host.await(() -> Screens.shown(home) instanceof AboutFragment);
        View about = Screens.shown(home).getView();
        assertTrue(Screens.text(about, R.id.about_us_text).startsWith("MyCity is a guide to your city"));

        // With every field still empty, the send is expected to end in the general error snackbar.
        about.findViewById(R.id.btnSend).performClick();
        assertEquals(home.getString(R.string.string_some_thing_wrong), Screens.snackbar(home));

        ((EditText) about.findViewById(R.id.contact_name)).setText("Ravi");
        ((EditText) about.findViewById(R.id.contact_info)).setText("9414000999");
        ((EditText) about.findViewById(R.id.contact_message)).setText("Please add the new library.");
        // Posts pile up on the server for the whole sandbox, so counting them first makes index
        // before select exactly this send's record.
        int before = Host.server().posted("contactus").size();
        about.findViewById(R.id.btnSend).performClick();
        Host.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Thank you! Your message has been sent.", ShadowToast.getTextOfLatestToast());
        // The server records the form under the keys name, contact and message.
        Map<String, Object> posted = Host.server().posted("contactus").get(before);
        assertEquals("Ravi", posted.get("name"));
        assertEquals("9414000999", posted.get("contact"));
        assertEquals("Please add the new library.", posted.get("message"));
    }

    @Test
    public void aCityPickIsStoredRecordedOnceAndRebuildsHome() throws Exception {
        MainActivity home = Screens.home();
        // The same city row is picked twice. Each pick must show the city toast and put a new home
        // fragment in place.
        for (int pick = 0; pick < 2; pick++) {
            Fragment before = Screens.shown(home);
            pickRow(home, R.id.current_city, R.id.list_city, 0);
            assertEquals("Gangapur City", ShadowToast.getTextOfLatestToast());
            assertNotSame(before, Screens.shown(home));
        }
        // The same stored value must remain after both picks.
        assertEquals(1210172149, Screens.prefs(home).getInt("pref_city", 0));
        try (Cursor cities = new DatabaseHandler(home).getReadableDatabase().rawQuery("SELECT current_city FROM information", null)) {
            // After two picks of the same city, the information table still holds a single row.
            assertEquals(1, cities.getCount());
            cities.moveToFirst();
            assertEquals("Gangapur City", cities.getString(0));
        }
        // getCurrent must read back the same city that the raw query found.
        assertEquals("Gangapur City", new DatabaseHandler(home).getCurrent().get("current_city"));
    }

    @Test
    public void aHindiPickShowsHomeAndListsInHindiUntilEnglishIsPicked() throws Exception {
        MainActivity home = Screens.home();
        // Row 1 of the language list is Hindi, and the pick is stored as "hi".
        pickRow(home, R.id.languages, R.id.list_languages, 1);
        assertEquals("hi", Screens.prefs(home).getString("pref_language", null));
        // The title and the tiles switch to their Hindi strings right away.
        assertEquals("मेरा शहर", home.getSupportActionBar().getTitle());
        assertEquals("स्कूल", Screens.text(Screens.shown(home).getView(), R.id.cat_school));
        Fragment schools = Screens.openTile(home, R.id.cat_school, SchoolsFragment.class);
        View row = Screens.row(schools, 0);
        // Rows in Hindi show the entry's name_hi and address_hi fields instead of the English
        // ones.
        assertEquals("आदर्श विद्या मंदिर", Screens.text(row, R.id.name));
        assertEquals("स्टेशन रोड, गंगापुर सिटी", Screens.text(row, R.id.address));
        home.onBackPressed();
        Host.await(() -> Screens.shown(home) instanceof MainFragment);

        // Row 0 switches back to English, stored as "en".
        pickRow(home, R.id.languages, R.id.list_languages, 0);
        assertEquals("en", Screens.prefs(home).getString("pref_language", null));
        assertEquals("Schools", Screens.text(Screens.shown(home).getView(), R.id.cat_school));
    }

    /** Picks a row of the dialog that a menu item opens, and waits for home to be rebuilt. */
    private static void pickRow(MainActivity home, int item, int list, int row) throws Exception {
        // The fragment shown before the pick lets the wait below tell that home was rebuilt.
        Fragment before = Screens.shown(home);
        shadowOf(home).clickMenuItem(item);
        // The looper runs so the dialog opened by the menu item is showing before it is looked up.
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(list);
        // The row's view, position and id are all passed in, so the list's click listener sees a
        // normal tap on that row.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The test waits for a different fragment that has also reached resumed, so the checks
        // after it see the rebuilt home.
        Host.await(() -> Screens.shown(home) != before && Screens.shown(home).isResumed());
        assertTrue(Screens.shown(home) instanceof MainFragment);
    }
}
