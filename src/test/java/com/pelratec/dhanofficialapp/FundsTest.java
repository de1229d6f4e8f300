/*
 * Checks the Funds page's deposit request, online deposit and withdraw screens against the
 * backend's wallet and transactions. funds opens a screen from the drawer and waits for ravi01's
 * balance of 500, enter types points and presses a button, and pending looks up ravi01's Pending
 * transaction of one type. A request call stores a Pending transaction and leaves the wallet
 * alone. An online payment stores a Success transaction and moves the wallet at once. The last
 * test makes paths fail or go unanswered and checks the error dialogs.
 */
package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelratec.dhanofficialapp.Activitys.Funds.AddFoundsActivity;
import com.pelratec.dhanofficialapp.Activitys.Funds.WithdrawFundsActivity;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add funds by request and online, and withdraw, from the drawer's Funds page. */
public class FundsTest extends AppTest {

    private Activity funds(int entry) throws Exception {
        MainActivity main = drawer("ravi01", R.id.nav_fund);
        click(main.findViewById(entry));
        Activity screen = next(main);
        // Every later balance check starts from this 500, the backend's wallet for ur_id 1.
        waitUntil(() -> text(screen, R.id.wallet_amount).equals("500"));
        return screen;
    }

    private static void enter(Activity screen, String points, int button) {
        ((EditText) screen.findViewById(R.id.point)).setText(points);
        click(screen.findViewById(button));
    }

    private static JsonObject pending(String type) {
        // ur_id 1 is ravi01. The backend's find gives the first matching entry or null when there
        // is none, which the assertNull checks rely on.
        return backend.find("transactions", "ur_id", "1",
                t -> t.get("type").getAsString().equals(type) && t.get("status").getAsString().equals("Pending"));
    }

    @Test
    public void addRequestIsStoredPendingASecondAnswersExistAndOneBelowTheMinimumIsRefused() throws Exception {
        Activity add = funds(R.id.add_point);
        waitUntil(() -> text(add, R.id.mobile_no).equals("+919876543210"));

        enter(add, "50", R.id.btn_add_fund);
        // 50 is refused by the screen itself, so nothing reaches the backend and no Pending
        // deposit exists.
        assertEquals("Minimum 100/- point Accepted !", ((EditText) add.findViewById(R.id.point)).getError());
        assertNull(pending("Deposit"));

        enter(add, "300", R.id.btn_add_fund);
        assertEquals("Congratulation ! Deposit Successful", dialogMessage());
        assertEquals("300", pending("Deposit").get("amount").getAsString());
        // final_point is the balance after the request, 500 + 300 = 800, stored as the app sent
        // it, while the wallet itself stays at 500.
        assertEquals("800", pending("Deposit").get("final_point").getAsString());

        enter(add, "200", R.id.btn_add_fund);
        // The backend answers exist when a Pending transaction of the same type is already stored,
        // so this 200 is not saved and the first request's 300 stays.
        assertEquals("Already Requested Please Clear This..", dialogMessage());
        assertEquals("300", pending("Deposit").get("amount").getAsString());
        assertEquals(500, backend.balance(1));
    }

    private static void payOnline(Activity add, int app) {
        // Paying 250 points online opens a sheet of payment apps, and app picks which button on it
        // is clicked.
        enter(add, "250", R.id.online_payment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(app));
    }

    @Test
    public void onlinePaymentLeftUnpaidCreditsNothingAndOneMadeToSucceedCreditsTheWallet() throws Exception {
        Activity add = funds(R.id.add_point);
        payOnline(add, R.id.google_pay);
        // Without approveNextPayment this payment does not succeed, so the screen toasts the
        // failure and the balance stays at 500.
        assertEquals("Payment Failed !", ShadowToast.getTextOfLatestToast());
        assertEquals(500, backend.balance(1));

        // Only the next payment is approved, here the one through the phone_pay button;
        // transaction_online then adds 250 to 500, giving 750.
        EasyUpiPayment.approveNextPayment();
        payOnline(add, R.id.phone_pay);
        assertEquals("Congratulation ! Deposit Successful", dialogMessage());
        assertEquals(750, backend.balance(1));
        assertNotNull(backend.find("transactions", "mode", "Online", t -> t.get("amount").getAsString().equals("250")));
    }

    @Test
    public void withdrawRequestIsStoredAndOneAboveTheBalanceIsRefused() throws Exception {
        Activity withdraw = funds(R.id.redeem_point);
        assertEquals("Withdraw Funds", ((AppCompatActivity) withdraw).getSupportActionBar().getTitle());
        EditText point = withdraw.findViewById(R.id.point);

        enter(withdraw, "", R.id.btn_withdraw);
        assertEquals("Point Required !", point.getError());
        // 600 is more than the balance of 500, so the screen refuses it and nothing is stored.
        enter(withdraw, "600", R.id.btn_withdraw);
        assertEquals("Insufficient Balance !", point.getError());
        assertNull(pending("Withdraw"));

        enter(withdraw, "200", R.id.btn_withdraw);
        assertEquals("Withdraw Request Successful Send...", dialogMessage());
        assertEquals("Debit", pending("Withdraw").get("credit_debit").getAsString());
        // final_point is 500 - 200 = 300, with the request stored as a Pending debit.
        assertEquals("300", pending("Withdraw").get("final_point").getAsString());

        enter(withdraw, "100", R.id.btn_withdraw);
        assertEquals("Already Requested Please Clear This..", dialogMessage());
    }

    @Test
    public void requestsAnsweredWithAnErrorOrUnansweredAreReportedAndCloseTheLoader() throws Exception {
        signIn("ravi01");
        // Patterns match whole paths: transaction.* covers transaction, transaction_online and
        // transactions, and these fail with 404 together with the wallet and the other loading
        // calls.
        backend.failing = "wallet|point_management|admin_mobile|upi|transaction.*";
        Activity add = start(AddFoundsActivity.class);
        enter(add, "300", R.id.btn_add_fund);
        assertEquals("Error Deposit Point ! try after some time.", dialogMessage());
        EasyUpiPayment.approveNextPayment();
        payOnline(add, R.id.paytm);
        assertEquals("Error Online Deposit Point ! try after some time.", dialogMessage());

        backend.failing = null;
        // Dropped calls get their connection closed with no answer, and they must give the same
        // error dialogs as a 404 and still close the loader.
        backend.dropping = "transaction.*";
        enter(add, "300", R.id.btn_add_fund);
        assertEquals("Error Deposit Point ! try after some time.", dialogMessage());
        assertFalse(loaderShown());
        EasyUpiPayment.approveNextPayment();
        payOnline(add, R.id.paytm);
        assertEquals("Error Online Deposit Point ! try after some time.", dialogMessage());
        // None of the failed or dropped online calls changed the backend's state, so the wallet is
        // still 500.
        assertEquals(500, backend.balance(1));

        backend.dropping = null;
        // Without .* this pattern matches only the path transaction, so the wallet call still
        // loads 500 while the withdraw request fails.
        backend.failing = "transaction";
        Activity withdraw = start(WithdrawFundsActivity.class);
        waitUntil(() -> text(withdraw, R.id.wallet_amount).equals("500"));
        enter(withdraw, "100", R.id.btn_withdraw);
        assertEquals("Error Withdraw Point ! try after some time.", dialogMessage());
        assertNull(pending("Withdraw"));
    }
}
