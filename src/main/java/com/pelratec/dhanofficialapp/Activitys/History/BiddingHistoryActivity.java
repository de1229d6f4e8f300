/*
 * Shows one user's bid or winning history for a single market on a chosen date. The caller passes
 * mrk_id, market_name and option. When option equals "Game Play" the title reads bid history,
 * otherwise winning history, and option is also sent to the server. select_date holds the date as
 * dd-MM-yyyy text and is the only source of the date for requests: refresh, the search button and
 * onResume all read it. Each reply with a body replaces the list and the adapter; an empty body or
 * a failed call shows an error dialog.
 */
package com.pelratec.dhanofficialapp.Activitys.History;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratec.dhanofficialapp.Adapter.BiddingAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.Bidding.BiddingModel;
import com.pelratec.dhanofficialapp.Model.Bidding.BiddingResultResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiddingHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    User user;
    BiddingAdapter biddingAdapter;
    List<BiddingModel> biddingModelList;
    TextView select_date;
    MaterialButton btn_search;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    SwipeRefreshLayout swipeRefreshLayout;
    String option, mrk_id, market_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mrk_id = getIntent().getStringExtra("mrk_id");
        market_name = getIntent().getStringExtra("market_name");
        option = getIntent().getStringExtra("option");
        // equals is called on the extra itself, so a caller that leaves out "option" gets null
        // here and a NullPointerException.
        if (option.equals("Game Play")){
            getSupportActionBar().setTitle(market_name + " Bid History");
        } else {
            getSupportActionBar().setTitle(market_name + " Wining History");
        }

        recyclerView = findViewById(R.id.gameplay_recycler_view);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        biddingModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();
        // Today is formatted in the same dd-MM-yyyy shape that onDateSet builds, so every request
        // sends the date in one format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateNow = simpleDateFormat.format(new Date());

        // Refresh reloads the date currently shown in select_date.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()){
                    getAllBiddingHistory(user.getUr_id(), select_date.getText().toString(), option);
                }else{
                    showNoNetworkConnection();
                }
            }
        });
        // code for dialog picker for user select bidding date
        select_date.setText(dateNow);
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, not on the date select_date currently shows.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BiddingHistoryActivity.this,
                        onDateSetListener, year, month, day);
                datePickerDialog.show();
            }
        });

        // Assigned after the click listener is created but before any click can run, so the field
        // that onClick reads is already set when the picker opens.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months start at 0, hence the +1. Example: month index 2 and day 5
                // become "03" and "05", and the text becomes "05-03-" followed by the year.
                month = month + 1;
                String strNewMonth = "", strNewDay = "";
                if (month > 9) {
                    strNewMonth = String.valueOf(month);
                } else {
                    strNewMonth = "0" + month;
                }

                if (day > 9) {
                    strNewDay = String.valueOf(day);
                } else {
                    strNewDay = "0" + day;
                }

                // Only the shown text changes; no request is sent until search, refresh or the
                // next resume.
                select_date.setText(strNewDay + "-" + strNewMonth + "-" + year);
            }
        };

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = select_date.getText().toString();
                if (isInternetConnction()){
                    getAllBiddingHistory(user.getUr_id(), date, option);
                }else{
                    showNoNetworkConnection();
                }
            }
        });

    }

    private void getAllBiddingHistory(int ur_id, String date, String option) {
        // Sends the ur_id of user as text, together with mrk_id, the date string exactly as shown,
        // option and Variables.app_id.
        Call<BiddingResultResponse> call = NetworkClient.getmInstance().getApi().getAllBidingHistory(String.valueOf(user.getUr_id()), mrk_id, date, option, Variables.app_id);
        call.enqueue(new Callback<BiddingResultResponse>() {
            @Override
            public void onResponse(Call<BiddingResultResponse> call, Response<BiddingResultResponse> response) {
                // With a body, the old list is cleared and replaced by the reply's list under a
                // new adapter; without one, the rows already on screen stay and an error dialog
                // opens.
                if (response.body() != null) {
                    biddingModelList.clear();
                    biddingModelList = response.body().getBiddingList();
                    biddingAdapter = new BiddingAdapter(BiddingHistoryActivity.this, biddingModelList);
                    recyclerView.setAdapter(biddingAdapter);
                } else {
                    dialogBox.ShowDialogBox("History Not Loaded ! try after some time.", "error");
                }
            }

            @Override
            public void onFailure(Call<BiddingResultResponse> call, Throwable t) {
                dialogBox.ShowDialogBox("History Not Loaded ! try after some time.", "error");
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including right after onCreate, when select_date shows
        // today. On return the list shows the entries of the date select_date shows.
        if (isInternetConnction()){
            getAllBiddingHistory(user.getUr_id(), select_date.getText().toString(), option);
        }else{
            showNoNetworkConnection();
        }
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
