/*
 * Checks the home screen: its title and tiles, a tile opening its screen on the back stack, a
 * category line logged to the "Analytics" tag, and back returning home.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.fendezo.mycity.fragment.MainFragment;
import org.fendezo.mycity.fragment.SchoolsFragment;
import org.fendezo.mycity.fragment.TrainFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void aTileOpensItsScreenOnTheBackStackAndLogsTheCategory() throws Exception {
        MainActivity home = Screens.home();
        assertTrue(Screens.shown(home) instanceof MainFragment);
        assertEquals("My City", home.getSupportActionBar().getTitle());
        assertEquals("Schools", Screens.text(home.getWindow().getDecorView(), R.id.cat_school));

        Screens.openTile(home, R.id.cat_school, SchoolsFragment.class);
        assertEquals("Schools", home.getSupportActionBar().getTitle());
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        // Index 0 is the first Analytics line of this test, because Robolectric clears ShadowLog
        // between tests.
        assertEquals("category name=schools", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        // The back press pops the back-stack entry, and the fragment swap finishes only once the
        // looper runs, hence the wait.
        home.onBackPressed();
        Host.await(() -> Screens.shown(home) instanceof MainFragment);
        assertEquals("My City", home.getSupportActionBar().getTitle());

        Screens.openTile(home, R.id.cat_train, TrainFragment.class);
        // The second category opened in this test is logged as the second Analytics line.
        assertEquals("category name=trains", ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }
}
