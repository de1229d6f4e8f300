/*
 * Hosts the app's main screen: a navigation drawer whose items swap fragments into one container,
 * a toolbar title, and a wallet balance fetched from the server. onCreate reads the saved user and
 * a saved set of on/off switches to decide which drawer items and whether the wallet panel are
 * shown. It also loads the home fragment on first creation and registers the Firebase messaging
 * token with the backend. The balance is fetched again in each onResume, cached in wallet_amount
 * and shown through wallet_amount_tv. Immersive mode is reapplied whenever the system bars
 * reappear or the window regains focus.
 */
package com.pelratec.dhanofficialapp.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelratec.dhanofficialapp.Activitys.AccountStatement.AccountStatementFragment;
import com.pelratec.dhanofficialapp.Activitys.Funds.FundFragment;
import com.pelratec.dhanofficialapp.Activitys.GameRate.GameRateFragment;
import com.pelratec.dhanofficialapp.Activitys.GeneratePin.GenerateMPINFragment;
import com.pelratec.dhanofficialapp.Activitys.History.MyHistoryFragment;
import com.pelratec.dhanofficialapp.Activitys.Home.HomeFragment;
import com.pelratec.dhanofficialapp.Activitys.HowtoPlay.HowtoPlayFragment;
import com.pelratec.dhanofficialapp.Activitys.Login.LoginActivity;
import com.pelratec.dhanofficialapp.Activitys.Notificeboard.NoticeBoardRulesFragment;
import com.pelratec.dhanofficialapp.Activitys.Notificeboard.NotificationActivity;
import com.pelratec.dhanofficialapp.Activitys.Notificeboard.NotificationFragment;
import com.pelratec.dhanofficialapp.Activitys.Profile.ProfileFragment;
import com.pelratec.dhanofficialapp.Activitys.Settings.SettingsFragment;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrenseSystem;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened by the menu icon and closed after every drawer selection.
     */
    private DrawerLayout mDrawerLayout;
    RelativeLayout wallets;
    /**
     * Copied from the saved user only when the session is logged in; otherwise uid stays 0, and
     * the balance requests in onResume send that 0.
     */
    String userid, fname, lname;
    int uid;
    ImageView notifications,menu_icon;
    TextView wallet_amount_tv,app_names;
    TextView user_name_info;
    /**
     * Last balance parsed from the server. Both wallet requests write it, but only
     * getWalletAmounts also puts it on screen.
     */
    int wallet_amount = 0;
    User user;
    /**
     * Reads the saved switches whose value "yes" turns on the wallet panel and the drawer menu
     * sections.
     */
    SharedPrefrenseSystem sharedPrefrenseSystem;

    //variables
    private String TAG = "Token";

    TextView wallet_amounts,admin_contact;

    View decorview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer_layout);

        // Lets the window extend past the screen edges so content can sit under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        sharedPrefrenseSystem=new SharedPrefrenseSystem(this);

        // Kept in a field so the listener below and onWindowFocusChanged can reapply the flags
        // from hideSysteUi.
        decorview = getWindow().getDecorView();
        decorview.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The system bars came back, for example after a swipe. The hide flags are
                // reapplied so the bars go away again.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    decorview.setSystemUiVisibility(hideSysteUi());
                }
            }
        });

        //View create
        NavigationView navigationView = findViewById(R.id.navigation_view);
        //get header of navigation view
        View headerView = navigationView.getHeaderView(0);

        // Read before the login check below, so the drawer header is filled from whatever user the
        // storage returns at this point.
        user=SharedPrefrense.getmInstance(MainActivity.this).getUser();

        //view Id
        mDrawerLayout = findViewById(R.id.drawer_layout);
        notifications=findViewById(R.id.notifications);
        menu_icon=findViewById(R.id.menu_icon);
        app_names=findViewById(R.id.app_names);
        user_name_info=headerView.findViewById(R.id.user_name_info);
        wallets=findViewById(R.id.wallets);
        wallet_amount_tv=findViewById(R.id.wallet_amount);

        //dialogBox
        dialogBox=new DialogBox(MainActivity.this);
        //set username to the navigation headerView
        user_name_info.setText(user.getFname());

        // The comparison is exact and case sensitive: only "yes" shows the wallet panel, so "Yes"
        // or an empty value hides it.
        if(sharedPrefrenseSystem.getAllowSection().getWallet_system().equals("yes"))
        {
            wallets.setVisibility(View.VISIBLE);
            Log.d("Error On",""+sharedPrefrenseSystem.getAllowSection().getWallet_system());
        }else
        {
            wallets.setVisibility(View.GONE);
            Log.d("Error Off",""+sharedPrefrenseSystem.getAllowSection().getWallet_system());
        }

        // One switch toggles nine items together. Home, settings and sign out are not touched here
        // and stay as the menu layout defines them.
        Menu nav_Menu = navigationView.getMenu();

        if(sharedPrefrenseSystem.getAllowSection().getMenu_section().equals("yes")){
            nav_Menu.findItem(R.id.nav_profile).setVisible(true);
            nav_Menu.findItem(R.id.nav_genrate_mpin).setVisible(true);
            nav_Menu.findItem(R.id.nav_my_history).setVisible(true);
            nav_Menu.findItem(R.id.nav_account_statement).setVisible(true);
            nav_Menu.findItem(R.id.nav_fund).setVisible(true);
            nav_Menu.findItem(R.id.nav_game_rate).setVisible(true);
            nav_Menu.findItem(R.id.nav_Notification).setVisible(true);
            nav_Menu.findItem(R.id.nev_howtoplay).setVisible(true);
            nav_Menu.findItem(R.id.nav_noticeboard_rules).setVisible(true);

        }else
        {
            nav_Menu.findItem(R.id.nav_profile).setVisible(false);
            nav_Menu.findItem(R.id.nav_genrate_mpin).setVisible(false);
            nav_Menu.findItem(R.id.nav_my_history).setVisible(false);
            nav_Menu.findItem(R.id.nav_account_statement).setVisible(false);
            nav_Menu.findItem(R.id.nav_fund).setVisible(false);
            nav_Menu.findItem(R.id.nav_game_rate).setVisible(false);
            nav_Menu.findItem(R.id.nav_Notification).setVisible(false);
            nav_Menu.findItem(R.id.nev_howtoplay).setVisible(false);
            nav_Menu.findItem(R.id.nav_noticeboard_rules).setVisible(false);
        }


        // Drawer taps are handled by this activity in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // On recreation, such as after rotation, the fragment manager restores the fragment that
        // was showing. Home is therefore added only on first creation, because replacing it again
        // would throw away the restored screen.
        if (savedInstanceState == null) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new HomeFragment())
                .commit();
        // Highlights home to match the fragment just loaded.
        navigationView.setCheckedItem(R.id.nav_home);
        }
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        //check where the user is already login or not
        if (SharedPrefrense.getmInstance(this).isLoggedIn()) {
            user = SharedPrefrense.getmInstance(this).getUser();
            userid = user.getUserid();
            fname = user.getFname();
            lname = user.getLname();
            uid = user.getUr_id();
            // Stores the balance in wallet_amount without touching the screen; onResume does the
            // visible update.
            getWalletAmount(uid);
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }

        //send to the notification activity
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });


        //firebase
        //register the token in database that will use for background notification
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        registerTokenInDatabase(token);
                    }
                });

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including the first one after onCreate, so the
        // displayed balance is refreshed with the uid set there.
        if (isInternetConnction()){
            getWalletAmounts(wallet_amount_tv);
        }else {
            showNoNetworkConnection();
        }
        super.onResume();
    }

    /**
     * Polls the balance once a second by posting getWalletAmounts to the UI thread until the
     * thread is interrupted. An interrupt during sleep leaves the loop through the catch. The
     * thread is started only when a connection is present.
     */
    private void checkBalance() {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()){
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWalletAmounts(wallet_amount_tv);
                            }
                        });
                    }
                }catch (Exception e){
                    Toast.makeText(MainActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        if (isInternetConnction()){
            thread.start();
        }else {
            showNoNetworkConnection();
        }
    }

    /**
     * One-shot fetch of the balance for the given user id. A network failure is ignored, and
     * wallet_amount keeps its value.
     */
    private void getWalletAmount(int uid) {

        Call<ResultResponse> call = NetworkClient.getmInstance()
                .getApi()
                .getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                // The server sends the balance as a string. An error reply (no body) or a value
                // that is not a whole number, like "12.50", leaves wallet_amount as it was.
                if (result != null && result.getResponse().matches("-?\\d+")) {
                    wallet_amount = Integer.parseInt(result.getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example when a dialog closes or the user returns from another app,
        // can bring the bars back, so the flags are set again.
        if (hasFocus) {
            decorview.setSystemUiVisibility(hideSysteUi());
        }

    }


    /**
     * Sends the same request as getWalletAmount but reads the uid field and writes the parsed
     * number to the passed view. For example, a body of "250" shows "250"; a failure or a
     * non-numeric body leaves the old text.
     */
    private void getWalletAmounts(TextView wallet_amount_tv) {
        Call<ResultResponse> call = NetworkClient.getmInstance()
                .getApi()
                .getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result != null && result.getResponse().matches("-?\\d+")) {
                    wallet_amount = Integer.parseInt(result.getResponse());
                    wallet_amount_tv.setText(String.valueOf(wallet_amount));
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    //register register id in the database that is use for the background notification
    private void registerTokenInDatabase(String token) {
        // Reloads the saved user so the id and email sent match current storage rather than the
        // field set in onCreate.
        user = SharedPrefrense.getmInstance(getApplicationContext()).getUser();
        String uid = String.valueOf(user.getUr_id());
        String email = user.getEmail();

        Call<ResultResponse> call = NetworkClient.getmInstance()
                .getApi()
                .insertRegistrationToken(uid, email, token, Variables.app_id, Variables.authorization_key);

        // Both results are ignored, so a failed registration is not retried here.
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry replaces whatever fragment is in main_container and sets the toolbar
        // title to match. IDs not listed only close the drawer.
        switch (item.getItemId()) {
            case R.id.nav_home:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new HomeFragment())
                        .commit();
                // Home restores the app name from resources; the other entries use fixed text.
                app_names.setText(R.string.app_name);
                break;

            case R.id.nav_profile:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new ProfileFragment())
                        .commit();
                app_names.setText("Profile Details");
                break;

            case R.id.nav_sign_out:
                // Sign out does not change the fragment; the activity finishes instead.
                LogoutSystem();
                break;

            case R.id.nav_setting:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new SettingsFragment())
                        .commit();
                app_names.setText("Settings");
                break;

            case R.id.nav_genrate_mpin:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new GenerateMPINFragment())
                        .commit();
                app_names.setText("Generate MPIN");
                break;
            case R.id.nav_my_history:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new MyHistoryFragment())
                        .commit();
                app_names.setText("History");
                break;
            case R.id.nav_noticeboard_rules:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new NoticeBoardRulesFragment())
                        .commit();
                app_names.setText("Noticeboard/ Rules");
                break;
            case R.id.nav_account_statement:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new AccountStatementFragment())
                        .commit();
                app_names.setText("Account Statement");
                break;
            case R.id.nav_fund:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new FundFragment())
                        .commit();
                app_names.setText("Funds");
                break;
            case R.id.nav_game_rate:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new GameRateFragment())
                        .commit();
                app_names.setText("Game Rates");
                break;
            case R.id.nav_Notification:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new NotificationFragment())
                        .commit();
                app_names.setText("Notification");
                break;
            case R.id.nev_howtoplay:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new HowtoPlayFragment())
                        .commit();
                app_names.setText("How To Play");
                break;

        }
        mDrawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    private void LogoutSystem() {
        // The saved session is cleared first, so the login screen and later launches see no
        // logged-in user. finish then removes this screen from the back stack.
        SharedPrefrense.getmInstance(MainActivity.this).clear();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }
    private int hideSysteUi() {
        // Sticky immersive mode hides the navigation bar, lets a swipe show it briefly, then hides
        // it again. The two layout flags keep content laid out as if the bar were already gone, so
        // it does not jump when the bar appears. The status bar is not hidden by these flags.
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

}
