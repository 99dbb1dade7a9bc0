/*
 * Drives the splash screen through a first launch and a later one in a single test, because the
 * later launch depends on the preferences the first one writes. The first launch shows the name,
 * the picture and a language picker, refuses to go on until a language is picked, then stores the
 * choice, clears the setup flag and starts the home activity. The second launch must hide the
 * picker and go straight on.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchWantsALanguageAndLaterLaunchesGoStraightOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("MyCity", Screens.text(splash.getWindow().getDecorView(), R.id.appName));
        ImageView picture = (ImageView) splash.findViewById(R.id.splash_img);
        // The drawable need not be set when setup returns, so the test waits for it rather than
        // reading it at once.
        Host.await(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        Spinner languages = (Spinner) splash.findViewById(R.id.languages);
        assertEquals(View.VISIBLE, languages.getVisibility());
        // Three entries, but only positions 1 and 2 are languages; position 0 is selected by
        // default and counts as no choice.
        assertEquals(3, languages.getCount());
        assertEquals("English", languages.getItemAtPosition(1));
        assertEquals("हिंदी", languages.getItemAtPosition(2));

        View go = splash.findViewById(R.id.btnGoToHome);
        go.performClick();
        // With position 0 still selected, the click only toasts and starts nothing.
        assertEquals("Please select your language!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Position 2 is Hindi, stored below as "hi"; idling lets the pending selection reach the
        // activity before the click.
        languages.setSelection(2);
        Screens.idle();
        go.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("hi", Screens.prefs(splash).getString("pref_language", null));
        assertFalse(Screens.prefs(splash).getBoolean("pref_setup", true));

        // Built in the same test, so it sees the preferences saved above.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.languages).getVisibility());
        later.findViewById(R.id.btnGoToHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
