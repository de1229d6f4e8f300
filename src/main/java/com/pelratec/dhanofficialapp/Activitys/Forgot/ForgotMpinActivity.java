/*
 * Shows the forgot-MPIN screen by inflating its layout on creation; the activity attaches no
 * listeners and keeps no state.
 */
package com.pelratec.dhanofficialapp.Activitys.Forgot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratec.dhanofficialapp.R;

public class ForgotMpinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
    }
}
