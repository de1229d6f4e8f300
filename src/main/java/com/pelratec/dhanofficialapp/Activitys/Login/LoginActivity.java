/*
 * Starts by fetching the system settings from the backend, and that reply alone decides what the
 * user sees. The choice is the maintenance screen, the main screen, or the login form. The
 * settings are saved through SharedPrefrenseSystem before the decision, whichever branch follows.
 * The login button checks that both fields are filled and that a connection exists, then posts the
 * credentials. A returned user is saved with SharedPrefrense and the main screen is opened. The
 * forgot links simply start their recovery screens.
 */
package com.pelratec.dhanofficialapp.Activitys.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotPasswordActivity;
import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotUsernameActivity;
import com.pelratec.dhanofficialapp.Activitys.MainActivity;
import com.pelratec.dhanofficialapp.Activitys.MaintainanceActivity;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.SystemModel;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrenseSystem;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It stores the app's switches from the backend, then opens the maintenance
 * screen, or the main screen for a stored user, or else shows the login form.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Made visible only in the settings reply, when maintenance is off and no user is stored.
     */
    LinearLayout login_form;
    EditText userid, password;
    MaterialButton btn_login;
    TextView forgot_password, forgot_userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_form = findViewById(R.id.login_form);
        userid = findViewById(R.id.userid);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        forgot_password = findViewById(R.id.forgot_password);
        forgot_userid = findViewById(R.id.forgot_userid);
        // dialogBox is a superclass field and must exist before the settings failure path or the
        // login loader uses it.
        dialogBox = new DialogBox(this);

        // Without a connection the settings are never requested, so none of the reply branches
        // runs and the form is not made visible here.
        if (isInternetConnction()) {
            getSystemSetting();
        } else {
            showNoNetworkConnection();
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userids = userid.getText().toString();
                String passwords = password.getText().toString();
                // Only emptiness is checked, and userid comes first, so when both are empty only
                // the userid error shows.
                if (userids.equals("")) {
                    userid.setError("Userid Required !");
                    userid.requestFocus();
                } else if (passwords.equals("")) {
                    password.setError("Password Required !");
                    password.requestFocus();
                } else if (isInternetConnction()) {
                    userLogin(userids, passwords);
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
        forgot_userid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotUsernameActivity.class));
            }
        });
    }

    /**
     * Maintenance is checked first, so with maintenance "yes" even a stored user is sent to the
     * maintenance screen. Otherwise a stored login skips the form. Each branch that leaves calls
     * finish() so back does not return to this screen.
     */
    private void getSystemSetting() {
        NetworkClient.getmInstance().getApi().getSystemSetting(Variables.app_id).enqueue(new Callback<SystemModel>() {
            @Override
            public void onResponse(Call<SystemModel> call, Response<SystemModel> response) {
                SystemModel systemModel = response.body();
                // Saved before branching, so the stored switches are refreshed on every successful
                // settings reply whichever screen comes next.
                new SharedPrefrenseSystem(LoginActivity.this).saveAllowSection(systemModel);
                if (systemModel.getMaintenance().equals("yes")) {
                    Intent intent = new Intent(LoginActivity.this, MaintainanceActivity.class);
                    // The keys "resan" and "date" must match the ones MaintainanceActivity reads.
                    intent.putExtra("resan", systemModel.getReason());
                    intent.putExtra("date", systemModel.getDate());
                    startActivity(intent);
                    finish();
                } else if (SharedPrefrense.getmInstance(LoginActivity.this).isLoggedIn()) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    login_form.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SystemModel> call, Throwable t) {
                // On failure only the error dialog is shown, and the form keeps its current
                // visibility.
                dialogBox.ShowDialogBox("Server not reachable ! try after some time.", "error");
            }
        });
    }

    private void userLogin(String userids, String passwords) {
        // The loader is closed at the start of both callbacks, before any dialog is shown.
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().userLogin(userids, passwords, Variables.app_id).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                dialogBox.CloseLoader();
                User user = response.body();
                // A null body means the login was rejected. Per the Api, an unknown user is
                // answered as an error with no body, and Retrofit delivers such a reply to
                // onResponse with body() null.
                if (user != null) {
                    SharedPrefrense.getmInstance(LoginActivity.this).SaveUser(user);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish() takes the login screen off the back stack, so back from the main
                    // screen does not return here.
                    finish();
                } else {
                    dialogBox.ShowDialogBox("Invalid Userid Or Password !", "error");
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Server not reachable ! try after some time.", "error");
            }
        });
    }
}
