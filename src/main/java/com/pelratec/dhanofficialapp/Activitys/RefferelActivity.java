/*
 * Shows the saved user's mobile number as their referral code and lets them share an invite
 * message containing it through the system share chooser.
 */
package com.pelratec.dhanofficialapp.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;

public class RefferelActivity extends BaseActivity {

    TextView refer_codes;
    Button invite_btn;
    User user;
    String refercode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refferel);
        getSupportActionBar().setTitle("Invite Friend");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //init
        refer_codes=findViewById(R.id.refer_codes);
        invite_btn=findViewById(R.id.invite_btn);

        // Read once here, so the code shown and the code shared come from the same object.
        user=SharedPrefrense.getmInstance(RefferelActivity.this).getUser();

        refer_codes.setText(user.getMobile());


        invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message ends with the same mobile number shown on screen, so the recipient
                // gets the referral code along with the download link.
                String mytext="Click This Link to Download Game App Now..Link: http://downloads.example/app_download/app.apk Install App With My Refer Code : "+user.getMobile();
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mytext);
                // createChooser shows the app picker every time, even if a default share app is
                // set.
                startActivity(Intent.createChooser(intent, "Invite Friend !"));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back and closes the screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
