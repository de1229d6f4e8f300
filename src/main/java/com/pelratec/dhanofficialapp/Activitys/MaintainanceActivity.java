/*
 * Shows a maintenance screen whose reason and date come from the "resan" and "date" extras of the
 * launching intent.
 */
package com.pelratec.dhanofficialapp.Activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelratec.dhanofficialapp.R;

public class MaintainanceActivity extends AppCompatActivity {

    TextView resan,date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintainance);

        resan=findViewById(R.id.resan);
        date=findViewById(R.id.date);

        resan.setText(getIntent().getStringExtra("resan"));
        date.setText(getIntent().getStringExtra("date"));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen and opens no other.
        finish();
        super.onBackPressed();
    }
}
