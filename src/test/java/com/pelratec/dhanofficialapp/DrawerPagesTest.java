/*
 * Drives the main screen's drawer pages and checks what each one lists or opens, with the
 * backend's rows filtered by the signed-in user's ur_id. Most tests reach a page through drawer
 * with a user and a menu item, then read list rows or texts. The history check walks from the
 * History page to a market list, one market and a date search, and historyOfTheFirstMarket shares
 * that walk between the bid and winning checks. One test makes two backend paths fail to check the
 * error dialog.
 */
package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotMpinActivity;
import com.pelratec.dhanofficialapp.Activitys.History.BidHistoryActivity;
import com.pelratec.dhanofficialapp.Activitys.History.BiddingHistoryActivity;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Activitys.MpinActivity;
import com.pelratec.dhanofficialapp.Activitys.RefferelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Home, History, Account Statement, How to Play, Settings and Invite Friend. */
public class DrawerPagesTest extends AppTest {

    @Test
    public void homeListsTheMarkets() {
        MainActivity main = drawer("ravi01", R.id.nav_home);
        // The backend answers markets with its whole markets array, unfiltered by user.
        assertEquals(List.of("Sunrise", "Midday", "Night"), rows(main, R.id.market_recycler_view));
    }

    /** History entry, the first market, then 01-12-2026 picked and searched. */
    private Activity historyOfTheFirstMarket(int entry, String title) throws Exception {
        // entry picks Bid History or Winning History on the History page, and title is the action
        // bar title the market list must then show.
        MainActivity main = drawer("ravi01", R.id.nav_my_history);
        click(main.findViewById(entry));
        Activity markets = next(main);
        assertEquals(title, ((AppCompatActivity) markets).getSupportActionBar().getTitle());
        rows(markets, R.id.bidding_history_recycler_view);
        // Opens the first market row, whose market gives the mrk_id the backend filters bids by.
        click(((RecyclerView) markets.findViewById(R.id.bidding_history_recycler_view)).getChildAt(0));

        Activity history = next(markets);
        RecyclerView list = history.findViewById(R.id.gameplay_recycler_view);
        // The wait at the end calls getItemCount on this adapter, which would fail while the
        // adapter is still null.
        waitUntil(() -> list.getAdapter() != null);
        click(history.findViewById(R.id.select_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December and the field reads 01-12-2026, the
        // string the backend matches against each bid's date.
        picker.updateDate(2026, 11, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("01-12-2026", text(history, R.id.select_date));
        click(history.findViewById(R.id.btn_search));
        // Rows come only after the search is answered; an empty answer would keep this wait going.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return history;
    }

    @Test
    public void bidHistoryShowsTheUsersBidsOfAMarketOnAPickedDateAndWinningHistoryOnlyWins() throws Exception {
        Activity bids = historyOfTheFirstMarket(R.id.bid_history, "Bid History");
        assertEquals("Sunrise Bid History", ((AppCompatActivity) bids).getSupportActionBar().getTitle());
        // All three bids come back, won and lost, as the backend does only for option Game Play;
        // any other option keeps just rows with status Won, which is why Winning History below
        // shows one.
        assertEquals(List.of("Single Digit | Digit : 5 | Points : 10 | Won",
                "Jodi | Digit : 42 | Points : 20 | Lost",
                "Single Panna | Digit : 128 | Points : 15 | Lost"), rows(bids, R.id.gameplay_recycler_view));

        Activity wins = historyOfTheFirstMarket(R.id.winning_history, "Winning History");
        assertEquals(List.of("Single Digit | Digit : 5 | Points : 10 | Won"), rows(wins, R.id.gameplay_recycler_view));
    }

    @Test
    public void historyErrorRepliesLeaveTheMarketsAsTheyAreAndSayTheEntriesAreNotLoaded() {
        signIn("ravi01");
        // Each pattern must match the whole path, so only markets and bidding_history answer 404
        // with response error.
        backend.failing = "markets|bidding_history";
        Activity markets = start(BidHistoryActivity.class);
        // Opens the market's history directly with the extras the backend's bidding_history filter
        // reads, since the failed market list has no row to click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingHistoryActivity.class)
                .putExtra("mrk_id", "1").putExtra("market_name", "Sunrise").putExtra("option", "Game Play");
        Robolectric.buildActivity(BiddingHistoryActivity.class, intent).setup();
        assertEquals("History Not Loaded ! try after some time.", dialogMessage());
        // The failed markets call left the market list without an adapter.
        assertNull(((RecyclerView) markets.findViewById(R.id.bidding_history_recycler_view)).getAdapter());
    }

    @Test
    public void accountStatementListsOnlyTheUsersTransactions() {
        MainActivity main = drawer("ravi01", R.id.nav_account_statement);
        // Transactions are filtered by ur_id only, so ravi01's credit and debit both show, each
        // with its stored date.
        assertEquals(List.of("Points : 300 | Credit | Online | Success | 01-12-2026",
                "Points : 100 | Debit | Offline | Success | 03-12-2026"), rows(main, R.id.statement_recycler_view));
    }

    @Test
    public void howToPlayShowsItsText() {
        MainActivity main = drawer("ravi01", R.id.nev_howtoplay);
        assertEquals(main.getString(R.string.how_to_play), text(main, R.id.how_to_play));
        assertEquals("How To Play", text(main, R.id.app_names));
    }

    @Test
    public void settingsOpensMpinInviteFriendAndForgotMpin() throws Exception {
        MainActivity main = drawer("ravi01", R.id.nav_setting);
        click(main.findViewById(R.id.mpin));
        // Each check takes the next activity that main started, so the three checks follow the
        // three clicks in order.
        assertEquals(MpinActivity.class, next(main).getClass());
        click(main.findViewById(R.id.invite_friend));
        assertEquals(RefferelActivity.class, next(main).getClass());
        click(main.findViewById(R.id.forgot_mpin));
        assertEquals(ForgotMpinActivity.class, next(main).getClass());
    }

    @Test
    public void inviteFriendShowsTheMobileAsReferCodeAndSharesIt() {
        signIn("ravi01");
        RefferelActivity refer = start(RefferelActivity.class);
        // The refer code shown is ravi01's mobile number from the backend's users.
        assertEquals("9000000001", text(refer, R.id.refer_codes));
        click(refer.findViewById(R.id.invite_btn));
        // The invite button starts a chooser; the share intent sits in its EXTRA_INTENT and ends
        // its text with the refer code.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Refer Code : 9000000001"));
    }
}
