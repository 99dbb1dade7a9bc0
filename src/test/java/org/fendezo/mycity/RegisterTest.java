/*
 * Runs the register screens against the local server. A business is posted with a photo from the
 * content picker, an account is registered from its phone number, and a refused registration is
 * shown. Each posted body is read back from the server's record for its path.
 */
package org.fendezo.mycity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.UUID;

import org.fendezo.mycity.fragment.BusinessRegister;
import org.fendezo.mycity.fragment.MainFragment;
import org.fendezo.mycity.fragment.RegisterFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aBusinessWithItsPhotoReachesTheServerAndItsAnswerShows() throws Exception {
        MainActivity home = Screens.home();
        View form = Screens.openTile(home, R.id.fabRegBusiness, BusinessRegister.class).getView();
        type(form, R.id.category, "hotel");
        type(form, R.id.name, "Hotel Ranthambore View");
        type(form, R.id.address, "Bypass Road, Gangapur City");
        type(form, R.id.mobile, "9414000888");

        // The photo button must start a picker for any image type.
        form.findViewById(R.id.btnPhoto).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff, '\r', '\n'};
        Uri photo = Uri.parse("content://org.example.gallery/photos/7");
        // Robolectric's content resolver hands out these bytes for the Uri, as a gallery would for
        // a real photo.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(picture));
        // Returns the pick with RESULT_OK and the photo's Uri, as the picker would.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // Counting the posts first makes index before select this registration's record.
        int before = Host.server().posted("addbusiness").size();
        form.findViewById(R.id.btnRegister).performClick();
        Host.await(() -> ShadowToast.getLatestToast() != null);
        // The expected toast names the business, its category and 7, which is the last segment of
        // the photo's Uri.
        assertEquals("Hotel Ranthambore View (hotel) has been received with its photo 7.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> posted = Host.server().posted("addbusiness").get(before);
        assertEquals("Bypass Road, Gangapur City", posted.get("address"));
        assertEquals("9414000888", posted.get("mobile"));
        // The phone field was left empty and is posted as an empty string, not left out.
        assertEquals("", posted.get("phone"));
        // The uploaded file must carry exactly the picked bytes.
        assertArrayEquals(picture, (byte[]) posted.get("file"));
    }

    @Test
    public void anAccountRegistersWithItsPhoneSignInAndHomeComesBack() throws Exception {
        MainActivity home = Screens.home();
        View form = openRegister(home);
        type(form, R.id.phone, "9414000777");
        type(form, R.id.email, "ravi@example.org");
        int before = Host.server().posted("register").size();
        form.findViewById(R.id.btnRegister).performClick();
        Host.await(() -> Screens.shown(home) instanceof MainFragment);
        assertEquals("Registered Successfully!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> posted = Host.server().posted("register").get(before);
        assertEquals("9414000777", posted.get("phoneNumber"));
        assertEquals("ravi@example.org", posted.get("email"));
        // accountKitId must be the name-based (version 3) UUID of the phone number's UTF-8 bytes,
        // so the same number always gives the same id.
        assertEquals(UUID.nameUUIDFromBytes("9414000777".getBytes("UTF-8")).toString(), posted.get("accountKitId"));
        // Only the length of the access code is fixed, at six characters.
        assertEquals(6, posted.get("accessCode").toString().length());
    }

    @Test
    public void aRefusedRegistrationShowsTheError() throws Exception {
        MainActivity home = Screens.home();
        View form = openRegister(home);
        // The form is sent empty and is expected to be refused with the general error.
        form.findViewById(R.id.btnRegister).performClick();
        assertEquals(home.getString(R.string.string_some_thing_wrong), Screens.snackbar(home));
        // After the failure, no fragment tagged "progress" may remain, so the progress dialog has
        // been removed.
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("progress"));
    }

    /**
     * Opens the account form from the menu and waits until it is the fragment shown.
     */
    private static View openRegister(MainActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.register);
        Host.await(() -> Screens.shown(home) instanceof RegisterFragment);
        return Screens.shown(home).getView();
    }

    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }
}
