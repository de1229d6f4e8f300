/*
 * Recovers a user's login details by mobile number. A button click checks the typed number, looks
 * up the user through the API, and on a match sends an SMS with the userid and password to that
 * number. Each network step runs asynchronously through Retrofit callbacks, and each outcome ends
 * in a DialogBox message. The admin email is fetched once on creation into a text view, and a flag
 * from the stored allow-section settings decides whether that view is shown.
 */
package com.pelratec.dhanofficialapp.Activitys.Forgot;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.Api.sendSMS;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.SmsResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrenseSystem;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    EditText mobile;
    MaterialButton btn_forgot_password;
    DialogBox dialogBox;
    SharedPrefrenseSystem sharedPrefrenseSystem;
    TextView email_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mobile = findViewById(R.id.mobile);
        email_id = findViewById(R.id.email_id);
        btn_forgot_password = findViewById(R.id.btn_forgot_password);
        // This call starts before dialogBox and sharedPrefrenseSystem are created; its callback
        // only writes to the email_id view passed in, not to those fields.
        getAdminEmail(email_id);
        dialogBox = new DialogBox(this);
        sharedPrefrenseSystem = new SharedPrefrenseSystem(this);
        // The email line shows only when the stored number_session value is exactly "yes"; any
        // other value hides it, but the email text is still fetched.
        if (sharedPrefrenseSystem.getAllowSection().getNumber_session().equals("yes")){
            email_id.setVisibility(View.VISIBLE);
        }else {
            email_id.setVisibility(View.GONE);
        }
        btn_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobiles = mobile.getText().toString();
                // Only an empty field is rejected here; any non-empty text, digits or not, goes
                // straight to the server lookup.
                if (mobiles.equals("")){
                    mobile.setError("Mobile No. Required !");
                    mobile.requestFocus();
                    mobile.setFocusable(true);
                }else {
                    sendUseridAndPassword(mobiles);
                }
            }
        });
    }

    /**
     * A loader is shown before the lookup and closed first thing in both callbacks, so it does not
     * stay up after a response or a failure.
     */
    private void sendUseridAndPassword(String mobiles) {
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi()
                .getUserByMobile(mobiles, Variables.app_id)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        dialogBox.CloseLoader();
                        User user = response.body();
                        // A null body and a transport failure show the same not-found message, so
                        // the user cannot tell a missing number from a network error.
                        if (user != null){
                            String userids = user.getUserid();
                            String fullname = user.getFname() + " "+user.getLname();
                            String password = user.getPassword();
                            sendPassword(userids,fullname,password,mobiles);
                        }else {
                            dialogBox.ShowDialogBox("Sorry Mobile No. Does Not Exist","error");
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        dialogBox.CloseLoader();
                        dialogBox.ShowDialogBox("Sorry Mobile No. Does Not Exist","error");
                    }
                });
    }

    /**
     * The SMS goes to the number the user typed, which is the one the lookup matched. For fname
     * "A" and lname "B" the text begins "Dear A B Your userid:- ". No loader is shown in this
     * step, so there is nothing to close.
     */
    private void sendPassword(String userids, String fullname, String password, String mobiles) {
        String message = "Dear "+fullname+" Your userid:- "+userids+" and password :- "+password+" . Please do not share this information... 1111.";
        sendSMS.getmInstance().getApi().sendGetSms("YOUR_SMS_AUTH_KEY",mobiles,message,"MBAZAR","1111").enqueue(new Callback<SmsResponse>() {
            @Override
            public void onResponse(Call<SmsResponse> call, Response<SmsResponse> response) {
                SmsResponse smsResponse = response.body();
                // Success needs both a body and a type of exactly "success". Otherwise the log
                // records the HTTP status message when the body is null, or else the returned
                // type.
                if (smsResponse != null && smsResponse.getType().equals("success")){
                    dialogBox.ShowDialogBox("Userid And Password Successful Send Your Register Mobile.","success");
                }else {
                    Log.d("message",smsResponse == null ? response.message() : smsResponse.getType());
                    dialogBox.ShowDialogBox("Sms Not Send ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<SmsResponse> call, Throwable t) {
                dialogBox.ShowDialogBox("Sms Not Send ! try after some time.","error");
            }
        });
    }

    /**
     * Prefixes the returned text with "Email: "; a null body or a failure leaves the view's text
     * as it was and shows nothing to the user.
     */
    private void getAdminEmail(TextView email_id) {
        NetworkClient.getmInstance().getApi()
                .getAdminEmail(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null){
                    email_id.setText("Email: "+response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }
}
