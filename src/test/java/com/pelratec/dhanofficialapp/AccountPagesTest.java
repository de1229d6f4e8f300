/*
 * Drives the signed-in account pages under Robolectric against the test backend set up by AppTest.
 * It covers the profile forms, MPIN generation from the drawer and from its own screen, game
 * rates, the notification list and the noticeboard. Each test stores a user, opens a drawer page
 * or screen and acts on its views. It then checks the message shown, the list rows, or the user
 * stored at the backend or on the device. The Wi-Fi-only tests set backend.failing or
 * backend.dropping to a route pattern and expect the app's failure message with the loader gone.
 */
package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Activitys.MpinActivity;
import com.pelratec.dhanofficialapp.Activitys.Notificeboard.NotificationActivity;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Profile, MPIN, Game Rates, Notification and Noticeboard. */
public class AccountPagesTest extends AppTest {

    /** Opens the entry's form, fills it (view id, text, ...), saves it and returns the message. */
    private static String saveForm(Activity screen, int entry, Object... fields) {
        // The entry's click opens its form, which is then the latest dialog.
        click(screen.findViewById(entry));
        Dialog form = ShadowDialog.getLatestDialog();
        // Steps two at a time: fields[i] is the Integer view id and fields[i + 1] its String, so
        // (R.id.city, "Mumbai") fills the city field. An odd count throws on the last id, and a
        // wrong type throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        click(form.findViewById(R.id.save_btn));
        // Waits for the DialogBox message that the save brings and returns its text.
        return dialogMessage();
    }

    @Test
    public void profileShowsTheUserAndSavesEachDetailAtTheBackendAndOnTheDevice() {
        MainActivity main = drawer("ravi01", R.id.nav_profile);
        // The profile page shows the stored user's id and mobile, under the view ids userids and
        // passwords.
        assertEquals("Userid : ravi01", text(main, R.id.userids));
        assertEquals("Mobile No : 9000000001", text(main, R.id.passwords));

        // Each save is its own form and request. The expected texts keep the app's exact spacing
        // and dots, such as the two spaces in "Paytm  No." and the two dots after Google Pay.
        assertEquals("Address Details Successful Update...", saveForm(main, R.id.add_address_details,
                R.id.address, "7 Hill Street", R.id.city, "Mumbai", R.id.pincode, "400001"));
        assertEquals("Bank Details Successful Update...", saveForm(main, R.id.add_bank_details,
                R.id.bank_name, "City Bank", R.id.account_no, "555000", R.id.ifsc_code, "CITY0000555", R.id.holer_name, "R Kumar"));
        assertEquals("Paytm  No. Successful Update...", saveForm(main, R.id.add_paytm_details, R.id.et, "9111100001"));
        assertEquals("Phone Pe  No. Successful Update...", saveForm(main, R.id.add_phone_pe_details, R.id.et, "9111100002"));
        assertEquals("Google Pay  No. Successful Update..", saveForm(main, R.id.add_google_pay_details, R.id.et, "9111100003"));

        // Joins the backend record's ten saved fields with "|" in a fixed order, so one assertion
        // checks that every value reached the backend under its key.
        JsonObject user = backend.user("userid", "ravi01");
        assertEquals("7 Hill Street|Mumbai|400001|City Bank|555000|CITY0000555|R Kumar|9111100001|9111100002|9111100003",
                String.join("|", List.of("address", "city", "pincode", "bank_name", "bank_ac", "ifsc_code",
                        "holder_name", "paytm", "phon_pe", "google_pay").stream().map(f -> user.get(f).getAsString()).toList()));
        // The device copy changes only after the reply arrives, so the test waits for the last
        // saved value before reading the others.
        waitUntil(() -> "9111100003".equals(SharedPrefrense.getmInstance(main).getUser().getGoogle_pay()));
        User stored = SharedPrefrense.getmInstance(main).getUser();
        assertEquals("7 Hill Street CITY0000555 9111100001", stored.getAddress() + " " + stored.getIfsc_code() + " " + stored.getPaytm());
    }

    @Test
    public void profileOnAWifiOnlyDeviceReportsFailedSavesAndPrefillsAFormWithTheSavedValue() {
        // With no mobile network info at all, the connection check must still pass on Wi-Fi for
        // the saves to reach the backend.
        wifiOnly();
        MainActivity main = drawer("ravi01", R.id.nav_profile);
        // Every route matching update_.* now fails; the bank save must show its failure message
        // and close its loader.
        backend.failing = "update_.*";
        assertEquals("Bank Details Not Updated ! try after some time.",
                saveForm(main, R.id.add_bank_details, R.id.bank_name, "City Bank"));
        assertFalse(loaderShown());
        backend.failing = null;
        // The same routes are now dropped instead. The Paytm failure text has one space, unlike
        // the two in its success text.
        backend.dropping = "update_.*";
        assertEquals("Paytm No. Not Updated ! try after some time.", saveForm(main, R.id.add_paytm_details, R.id.et, "9111100001"));
        assertFalse(loaderShown());

        backend.dropping = null;
        // With the backend restored, the save goes through, and the form reopened afterwards is
        // prefilled from the stored user.
        assertEquals("Paytm  No. Successful Update...", saveForm(main, R.id.add_paytm_details, R.id.et, "9111100001"));
        waitUntil(() -> "9111100001".equals(SharedPrefrense.getmInstance(main).getUser().getPaytm()));
        click(main.findViewById(R.id.add_paytm_details));
        assertEquals("9111100001", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et)).getText().toString());
    }

    /** An empty MPIN is refused on the field; a given one is saved at the backend. */
    private static void generateMpin(Activity screen, String mpin) {
        click(screen.findViewById(R.id.generate_mpin));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the MPIN field carries the view id ifsc_code.
        EditText entry = dialog.findViewById(R.id.ifsc_code);
        // Saving with the field empty sets its error and leaves the backend's mpin empty.
        click(dialog.findViewById(R.id.save_btn));
        assertEquals("Mpin Required !", entry.getError());
        assertEquals("", backend.user("userid", "ravi01").get("mpin").getAsString());

        entry.setText(mpin);
        click(dialog.findViewById(R.id.save_btn));
        assertEquals("Mpin Successful Generate...", dialogMessage());
        assertEquals(mpin, backend.user("userid", "ravi01").get("mpin").getAsString());
    }

    @Test
    public void generateMpinFromTheDrawerSavesTheMpin() {
        generateMpin(drawer("ravi01", R.id.nav_genrate_mpin), "1111");
    }

    @Test
    public void mpinScreenSavesTheMpin() {
        // Unlike drawer, start stores no user, so signIn comes first.
        signIn("ravi01");
        generateMpin(start(MpinActivity.class), "4321");
    }

    @Test
    public void mpinOnAWifiOnlyDeviceRefusesAShortMpinAndReportsFailedSavesOnBothScreens() {
        wifiOnly();
        // List.of evaluates in order, so drawer stores the user before MpinActivity starts. Then
        // the same steps run on both screens.
        for (Activity screen : List.of(drawer("ravi01", R.id.nav_genrate_mpin), start(MpinActivity.class))) {
            click(screen.findViewById(R.id.generate_mpin));
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText entry = dialog.findViewById(R.id.ifsc_code);
            // A two-digit MPIN gets the same error as an empty one.
            entry.setText("12");
            click(dialog.findViewById(R.id.save_btn));
            assertEquals("Mpin Required !", entry.getError());

            entry.setText("1234");
            // A failing reply and then a dropped call, both through the same dialog, must each end
            // in the failure message.
            backend.failing = "update_mpin";
            click(dialog.findViewById(R.id.save_btn));
            assertEquals("Mpin Not Generate ! try after some time.", dialogMessage());
            backend.failing = null;
            backend.dropping = "update_mpin";
            click(dialog.findViewById(R.id.save_btn));
            assertEquals("Mpin Not Generate ! try after some time.", dialogMessage());
            assertFalse(loaderShown());
            backend.dropping = null;
        }
        // After every failed try on both screens, the backend's mpin is still empty.
        assertEquals("", backend.user("userid", "ravi01").get("mpin").getAsString());
    }

    @Test
    public void onAWifiOnlyDeviceErrorRepliesLeaveBalanceNoticesAndNumberAsTheyAreAndGameRatesSaySo() {
        wifiOnly();
        // One pattern fails the balance, notice, admin-number and game-rate routes at once.
        backend.failing = "wallet|notice_board|admin_mobile|game_rate";
        MainActivity main = drawer("ravi01", R.id.nav_noticeboard_rules);
        // The bell's screen is started directly, so it also loads its notices from the failing
        // backend.
        Activity bell = start(NotificationActivity.class);
        open(main, R.id.nav_Notification);
        open(main, R.id.nav_game_rate);
        assertEquals("Game Rates Not Loaded ! try after some time.", dialogMessage());
        // The balance keeps its initial "0" and the bell's list gets no adapter, because the error
        // replies leave both untouched.
        assertEquals("0", text(main, R.id.wallet_amount));
        assertNull(((RecyclerView) bell.findViewById(R.id.noticeboard_recycler_view)).getAdapter());
    }

    @Test
    public void gameRatesListsTheRates() {
        MainActivity main = drawer("ravi01", R.id.nav_game_rate);
        // Each row joins a rate's TextViews with " | ": the game name, then its rate text.
        assertEquals(List.of("Single Digit | 10 pays 95", "Jodi Digit | 10 pays 950",
                "Single Panna | 10 pays 1400", "Double Panna | 10 pays 2800"), rows(main, R.id.game_rate_recycler_view));
    }

    /** Lists the notices, then one more after a new notice and a pull. */
    private static void assertNoticesReloadOnPull(Activity screen) throws Exception {
        // The backend data's three notices, each row given as title, description and date.
        assertEquals(List.of("Welcome | Markets open daily at 10 AM. | 01-12-2026",
                "Withdrawals | Withdraw requests are cleared within a day. | 05-12-2026",
                "Holiday | Markets stay closed on 25-12-2026. | 10-12-2026"), rows(screen, R.id.noticeboard_recycler_view));
        // Adds a notice with only a title to the backend's data, so the list must grow to four
        // rows after the pull.
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "New Market");
        backend.data.getAsJsonArray("notices").add(notice);

        // The refresh listener is private to SwipeRefreshLayout, so reflection reads mListener and
        // calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        waitUntil(() -> rows(screen, R.id.noticeboard_recycler_view).size() == 4);
    }

    @Test
    public void notificationsListAndReloadAsADrawerPageAndAsTheBellsScreen() throws Exception {
        MainActivity main = drawer("ravi01", R.id.nav_Notification);
        assertNoticesReloadOnPull(main);

        // reset restores the three notices before the bell's screen is checked.
        backend.reset();
        click(main.findViewById(R.id.notifications));
        // next builds the screen that the bell's click started, from that intent.
        assertNoticesReloadOnPull(next(main));
    }

    @Test
    public void noticeboardShowsTheAdminsNumberAndCallsItOnceCallPhoneIsGranted() {
        MainActivity main = drawer("ravi01", R.id.nav_noticeboard_rules);
        // The admin's number comes from the backend, so the test waits for it to show.
        waitUntil(() -> text(main, R.id.mobile_no).equals("+919876543210"));

        // Without CALL_PHONE, the click only asks for the permission; Robolectric records the
        // request as a started permission activity.
        click(main.findViewById(R.id.mobile_no));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Once the permission is granted, the same click starts an ACTION_CALL intent to the tel:
        // URI of the shown number.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main.findViewById(R.id.mobile_no));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919876543210", call.getData().toString());
    }
}
