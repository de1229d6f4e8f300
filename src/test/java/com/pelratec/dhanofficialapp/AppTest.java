package com.pelratec.dhanofficialapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Model.SystemModel;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrenseSystem;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/**
 * Runs the app under Robolectric against the stand-in backend, started once on a free port and
 * brought back to its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Retrofit then posts its callbacks to the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new StandInBackend(0);
            Variables.base_url = "http://127.0.0.1:" + backend.port() + "/";
            Variables.sms_url = Variables.base_url + "sms/";
        } else {
            backend.reset();
        }
    }

    /** Stores the user and the backend's switches, as LoginActivity does. */
    protected void signIn(String userid) {
        Gson gson = new Gson();
        new SharedPrefrenseSystem(RuntimeEnvironment.getApplication())
                .saveAllowSection(gson.fromJson(backend.data.get("system"), SystemModel.class));
        SharedPrefrense.getmInstance(RuntimeEnvironment.getApplication())
                .SaveUser(gson.fromJson(backend.user("userid", userid), User.class));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main screen of a signed-in user, on the drawer's page. */
    protected MainActivity drawer(String userid, int item) {
        signIn(userid);
        MainActivity main = start(MainActivity.class);
        open(main, item);
        return main;
    }

    protected static void open(MainActivity main, int item) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** A device with Wi-Fi, connected, and no mobile radio. */
    protected static void wifiOnly() {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Whether a DialogBox loader (a plain Dialog) still shows. */
    protected static boolean loaderShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class && d.isShowing());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits on the main looper until the condition holds, for the stand-in's answer. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the backend's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The message of the DialogBox message shown next; the message is then closed. */
    protected static String dialogMessage() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** The texts of each row of the list once it has an adapter, a row's texts joined by " | ". */
    protected static List<String> rows(Object root, int list) {
        RecyclerView recyclerView = find(root, list);
        waitUntil(() -> recyclerView.getAdapter() != null);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            ViewGroup row = (ViewGroup) recyclerView.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    protected static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** The view of a screen (an Activity) or inside a view, a dialog's for one. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Object root, int id) {
        return (T) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id));
    }
}
