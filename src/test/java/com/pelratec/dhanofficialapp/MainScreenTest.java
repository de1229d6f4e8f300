/*
 * Checks the main screen's header, balance, push token and bell button, how the backend's switches
 * hide parts of it, and the no-network dialog. The tests change the system switches in
 * backend.data or the shadow ConnectivityManager before they start a screen.
 */
package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Activitys.Notificeboard.NotificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainScreenTest extends AppTest {

    @Test
    public void headerShowsNameAndBalanceBellOpensNotificationsTokenReachesBackend() throws Exception {
        signIn("ravi01");
        MainActivity main = start(MainActivity.class);

        NavigationView navigation = main.findViewById(R.id.navigation_view);
        assertEquals("Ravi", text(navigation.getHeaderView(0), R.id.user_name_info));
        waitUntil(() -> text(main, R.id.wallet_amount).equals("500"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallets).getVisibility());
        assertTrue(navigation.getMenu().findItem(R.id.nav_profile).isVisible());

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The backend stores a token under the user's ur_id only when authorization_key matches,
        // so key 1 appearing means ravi01's token call was accepted.
        waitUntil(() -> backend.data.getAsJsonObject("tokens").has("1"));
        assertEquals(token, backend.data.getAsJsonObject("tokens").get("1").getAsString());

        click(main.findViewById(R.id.notifications));
        assertEquals(NotificationActivity.class, next(main).getClass());
    }

    @Test
    public void switchesOtherThanYesHideWalletAndAccountItems() {
        // Changed before the screen starts, so its system_setting call answers with these values.
        backend.data.getAsJsonObject("system").addProperty("wallet_system", "no");
        backend.data.getAsJsonObject("system").addProperty("menu_section", "Yes");
        signIn("ravi01");
        MainActivity main = start(MainActivity.class);

        assertEquals(View.GONE, main.findViewById(R.id.wallets).getVisibility());
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        // Each of these items must be hidden, while home and sign out below must stay visible.
        for (int item : new int[]{R.id.nav_profile, R.id.nav_genrate_mpin, R.id.nav_my_history,
                R.id.nav_account_statement, R.id.nav_fund, R.id.nav_game_rate, R.id.nav_Notification,
                R.id.nev_howtoplay, R.id.nav_noticeboard_rules}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        assertTrue(menu.findItem(R.id.nav_home).isVisible());
        assertTrue(menu.findItem(R.id.nav_sign_out).isVisible());
    }

    @Test
    public void withoutConnectionScreensShowTheNoNetworkDialogClosedByOk() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Makes the shadow ConnectivityManager report the mobile network as disconnected for the
        // screens started after this.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));

        NotificationActivity notifications = start(NotificationActivity.class);
        assertNoNetworkDialogClosesOnOk();
        idle();
        // After the dialog closes and pending tasks run, the notices list still has no adapter, so
        // no notices were loaded.
        assertEquals(null, ((androidx.recyclerview.widget.RecyclerView) notifications.findViewById(R.id.noticeboard_recycler_view)).getAdapter());

        // The same dialog also shows on a drawer page, here Game Rate.
        drawer("ravi01", R.id.nav_game_rate);
        assertNoNetworkDialogClosesOnOk();
    }

    private static void assertNoNetworkDialogClosesOnOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
    }
}
