/*
 * Checks the first screen, sign-in, sign-out and the forgot screens against the backend. On start,
 * LoginActivity either opens maintenance, opens the stored user's main screen, or shows its login
 * form. loginForm waits for that form, and logIn fills both fields and presses login. The
 * backend's login call must match userid and password together. The forgot-password flow uses
 * user_by_mobile and the sms/send gateway, and each message sent is recorded in the backend's sms
 * array.
 */
package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotPasswordActivity;
import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotUsernameActivity;
import com.pelratec.dhanofficialapp.Activitys.Login.LoginActivity;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Activitys.MaintainanceActivity;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;

import org.junit.Test;

/** Start, sign-in, sign-out and the forgot screens. */
public class StartTest extends AppTest {

    private static LoginActivity loginForm() {
        LoginActivity login = start(LoginActivity.class);
        waitUntil(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        return login;
    }

    private static void logIn(LoginActivity login, String userid, String password) {
        ((EditText) login.findViewById(R.id.userid)).setText(userid);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void startOpensMaintenanceWhenTheBackendSaysSoElseTheStoredUsersMainScreen() throws Exception {
        backend.data.getAsJsonObject("system").addProperty("maintenance", "yes");
        LoginActivity login = start(LoginActivity.class);
        // With maintenance set to yes the login screen finishes itself, and the next activity it
        // started is the maintenance screen.
        waitUntil(login::isFinishing);
        Activity maintenance = next(login);
        assertEquals(MaintainanceActivity.class, maintenance.getClass());
        // The reason and date shown come from the backend's data.
        assertEquals("Server upgrade", text(maintenance, R.id.resan));
        assertEquals("20-12-2026", text(maintenance, R.id.date));

        // reset reloads the data file, which undoes maintenance and clears failing and dropping.
        backend.reset();
        // With a user stored, the start leads straight to the main screen without showing the
        // form.
        signIn("sita02");
        LoginActivity again = start(LoginActivity.class);
        waitUntil(again::isFinishing);
        assertEquals(MainActivity.class, next(again).getClass());
    }

    @Test
    public void logInWithTheRightPairStoresSwitchesAndUserAndOpensMainScreen() throws Exception {
        // wallet_system no, fetched at login, must still apply on the main screen, where the
        // wallet is hidden.
        backend.data.getAsJsonObject("system").addProperty("wallet_system", "no");
        LoginActivity login = loginForm();
        logIn(login, "ravi01", "ravi@123");
        waitUntil(login::isFinishing);

        Activity main = next(login);
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        assertEquals("Ravi", text(navigation.getHeaderView(0), R.id.user_name_info));
        assertEquals(View.GONE, main.findViewById(R.id.wallets).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPairAreRefused() {
        LoginActivity login = loginForm();
        logIn(login, "", "");
        // The userid is checked first: with both fields empty its error shows, and once it is
        // filled the password error shows.
        assertEquals("Userid Required !", ((EditText) login.findViewById(R.id.userid)).getError());
        logIn(login, "ravi01", "");
        assertEquals("Password Required !", ((EditText) login.findViewById(R.id.password)).getError());

        logIn(login, "ravi01", "wrong");
        // A wrong password makes the backend's login find nothing and answer 404 with response
        // error, so no user is stored and nothing opens.
        assertEquals("Invalid Userid Or Password !", dialogMessage());
        assertFalse(SharedPrefrense.getmInstance(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signOutClearsTheUserAndReturnsToTheLoginForm() throws Exception {
        MainActivity main = drawer("ravi01", R.id.nav_sign_out);
        // Signing out finishes the main screen and clears the stored user, so the next screen
        // started shows the login form.
        assertTrue(main.isFinishing());
        assertFalse(SharedPrefrense.getmInstance(main).isLoggedIn());
        Activity login = next(main);
        waitUntil(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
    }

    @Test
    public void forgotPasswordSendsTheUseridBySmsAndRefusesAnUnknownMobile() throws Exception {
        LoginActivity login = loginForm();
        click(login.findViewById(R.id.forgot_password));
        Activity forgot = next(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        // The email line fills only once admin_email has answered.
        waitUntil(() -> text(forgot, R.id.email_id).equals("Email: admin@example.com"));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.email_id).getVisibility());

        EditText mobile = forgot.findViewById(R.id.mobile);
        mobile.setText("9000000002");
        click(forgot.findViewById(R.id.btn_forgot_password));
        // 9000000002 is sita02's mobile; the SMS goes to it with the userid in its text and is the
        // first entry of the backend's sms array.
        assertEquals("Userid And Password Successful Send Your Register Mobile.", dialogMessage());
        JsonObject sms = backend.data.getAsJsonArray("sms").get(0).getAsJsonObject();
        assertEquals("9000000002", sms.get("mobiles").getAsString());
        assertTrue(sms.get("message").getAsString().contains("userid:- sita02 "));

        mobile.setText("9111111111");
        click(forgot.findViewById(R.id.btn_forgot_password));
        // An unknown mobile matches no user, so no SMS is sent and the array keeps its one entry.
        assertEquals("Sorry Mobile No. Does Not Exist", dialogMessage());
        assertEquals(1, backend.data.getAsJsonArray("sms").size());
    }

    @Test
    public void forgotPasswordSaysWhenTheSmsGatewayAnswersAnErrorAndOpensDespiteAnEmailError() throws Exception {
        LoginActivity login = loginForm();
        // admin_email fails, and so does every path under sms/, so the gateway answers 404 with
        // response error instead of a type field.
        backend.failing = "admin_email|sms/.*";
        click(login.findViewById(R.id.forgot_password));
        Activity forgot = next(login);
        ((EditText) forgot.findViewById(R.id.mobile)).setText("9000000002");
        click(forgot.findViewById(R.id.btn_forgot_password));
        assertEquals("Sms Not Send ! try after some time.", dialogMessage());
        // The email line stays empty, yet the screen still takes the mobile and shows the SMS
        // error.
        assertEquals("", text(forgot, R.id.email_id));
    }

    @Test
    public void forgotUseridOpensFromTheLoginForm() throws Exception {
        LoginActivity login = loginForm();
        click(login.findViewById(R.id.forgot_userid));
        assertEquals(ForgotUsernameActivity.class, next(login).getClass());
    }
}
