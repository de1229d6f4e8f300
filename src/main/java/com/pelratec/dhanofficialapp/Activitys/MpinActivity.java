/*
 * Lets the user set a four-digit MPIN. Tapping the generate panel opens a dialog built from a
 * shared input layout, checks the entry, and sends it to the server with the saved user's id. On a
 * "success" reply the full user record is fetched again and written to local storage, so the saved
 * copy matches the server. The loader shown before the request is closed in both callbacks.
 */
package com.pelratec.dhanofficialapp.Activitys;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MpinActivity extends BaseActivity {

    RelativeLayout generate_mpin;
    RelativeLayout change_mpin;
    /**
     * Loaded once in onCreate; GenerateMpin and saveInLocalStorage read its id fields.
     */
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        getSupportActionBar().setTitle("MPIN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the listeners below are attached, since it looks up the two panels.
        Inits();

        //get user details
        user=SharedPrefrense.getmInstance(MpinActivity.this).getUser();

        //dialog box
        dialogBox=new DialogBox(MpinActivity.this);

        generate_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showDialogs();
            }
        });

        change_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    //show dialog for generating the mpin
    private void showDialogs() {

        AlertDialog.Builder builder=new AlertDialog.Builder(MpinActivity.this);
        // The layout has two text fields. The one with the ifsc_code id is reused for the MPIN,
        // and the second is hidden.
        View view= getLayoutInflater().inflate(R.layout.costome_insert_box_two,null);

        MaterialButton save_btn=view.findViewById(R.id.save_btn);
        ImageView icon=view.findViewById(R.id.icon);
        RelativeLayout icons=view.findViewById(R.id.icons);
        EditText ifsc_code=view.findViewById(R.id.ifsc_code);
        EditText account_no=view.findViewById(R.id.account_no);

        account_no.setVisibility(View.GONE);

        icon.setImageResource(R.drawable.pincode);
        save_btn.setText("Generate mpin");
        // Tints the icon background; SRC_ATOP keeps the drawable's shape and replaces its colour.
        icons.getBackground().setColorFilter(Color.parseColor("#573474"), PorterDuff.Mode.SRC_ATOP);

        ifsc_code.setHint("Enter 4 Digit Mpin ");
        // Number input brings up a digit keypad.
        ifsc_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at 4 digits, and the check below rejects shorter values.
        ifsc_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        ifsc_code.setHintTextColor(getResources().getColor(R.color.colorFontRed));
        ifsc_code.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        builder.setView(view);
        // A new dialog is built on each tap, so the field starts empty each time.
        AlertDialog dialog=builder.create();

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mpin=ifsc_code.getText().toString();

                // With the cap at 4, only a length of exactly 4 passes: "" or "123" shows the
                // error, and "1234" is sent.
                if (mpin.length() < 4){
                    ifsc_code.setError("Mpin Required !");
                    ifsc_code.requestFocus();
                    ifsc_code.setFocusable(true);
                }else {
                    if (isInternetConnction()){
                        // The loader stays up until a GenerateMpin callback closes it.
                        dialogBox.ShowLoader(false,false);
                        GenerateMpin(mpin);
                    }else {
                        showNoNetworkConnection();
                    }
                }
            }
        });
        dialog.show();
    }

    //generate mpin
    private void GenerateMpin(String mpin) {

        Call<ResultResponse> call= NetworkClient.getmInstance()
                .getApi()
                .updateMpin(String.valueOf(user.getUr_id()), mpin, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Any HTTP response reaches this path; only a "success" body is reported as set.
                dialogBox.CloseLoader();
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Mpin Successful Generate...","success");
                    // Runs only after a confirmed success, so a failed update never refreshes the
                    // saved user.
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Mpin Not Generate ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Mpin Not Generate ! try after some time.","error");
            }
        });

    }

    private void saveInLocalStorage() {
        Call<User> call=NetworkClient.getmInstance()
                .getApi()
                .getAllUser(user.getUserid(), Variables.app_id);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
               User user=response.body();
                // Replaces the whole saved record with the server response, when there is one. The
                // local variable shadows the field, so the field still holds the old object.
                if (user != null) {
                    SharedPrefrense.getmInstance(MpinActivity.this).SaveUser(user);
                }
            }

            // A failure leaves the old saved record in place.
            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });
    }

    private void Inits() {
        generate_mpin=findViewById(R.id.generate_mpin);
        change_mpin=findViewById(R.id.change_mpin);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and finishes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
