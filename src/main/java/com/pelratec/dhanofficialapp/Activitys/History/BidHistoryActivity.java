/*
 * Lists the markets so the user can pick one whose history to view. onCreate sets the title from
 * the "title" extra, keeps the "option" extra, and loads the market names at start and on each
 * swipe-to-refresh, checking the network each time. Every reply with a body replaces the list and
 * builds a new MarketNameAdapter that also receives option. dialogBox, isInternetConnction and
 * showNoNetworkConnection are not declared in this class, so they come from BaseActivity.
 */
package com.pelratec.dhanofficialapp.Activitys.History;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratec.dhanofficialapp.Adapter.Market.MarketNameAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.Markets.MarketNameResponse;
import com.pelratec.dhanofficialapp.Model.Markets.MatketNameModel;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    List<MatketNameModel> matketNameModelList;
    MarketNameAdapter marketNameAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    String option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
         // The action-bar title is whatever text the caller put under the "title" extra.
         getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.bidding_history_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matketNameModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        // This screen only hands option on to the adapter and never branches on it.
        option = getIntent().getStringExtra("option");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before any request is sent, so it gives no sign
                // of whether a reply has arrived.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()){
                  getMarketNames();
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        if (isInternetConnction()){
            getMarketNames();
        }else {
            showNoNetworkConnection();
        }


    }

    private void getMarketNames() {
         Call<MarketNameResponse> call = NetworkClient.getmInstance().getApi().getMarkets();
         call.enqueue(new Callback<MarketNameResponse>() {
             @Override
             public void onResponse(Call<MarketNameResponse> call, Response<MarketNameResponse> response) {
                 // An error reply has no body, and the list shown stays.
                 if (response.body() != null) {
                     matketNameModelList.clear();
                     // The field now points to the reply's list object, so the clear above only
                     // empties the list that was shown before.
                     matketNameModelList = response.body().getMarketListResponse();
                     marketNameAdapter = new MarketNameAdapter(matketNameModelList, BidHistoryActivity.this, option);
                     recyclerView.setAdapter(marketNameAdapter);
                 }
             }

             @Override
             public void onFailure(Call<MarketNameResponse> call, Throwable t) {

             }
         });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow act like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
