/*
 * Lists the markets fetched from the backend. On view creation it checks connectivity through the
 * hosting BaseActivity and either requests the market list or shows the no-network notice. The
 * reply feeds a MarketNameAdapter built with the option "Game Play", so tapping a market opens
 * BiddingHistoryActivity with that option.
 */
package com.pelratec.dhanofficialapp.Activitys.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Adapter.Market.MarketNameAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.Markets.MarketNameResponse;
import com.pelratec.dhanofficialapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The markets; a row opens the user's bids in that market.
 */
public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    MarketNameAdapter marketNameAdapter;

    public HomeFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.market_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The cast expects a BaseActivity as host.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.isInternetConnction()) {
            getMarketNames();
        } else {
            activity.showNoNetworkConnection();
        }
        return view;
    }

    private void getMarketNames() {
        NetworkClient.getmInstance().getApi().getMarkets().enqueue(new Callback<MarketNameResponse>() {
            @Override
            public void onResponse(Call<MarketNameResponse> call, Response<MarketNameResponse> response) {
                // "Game Play" is handed on to each row's intent; in the Api's history call that
                // option asks for every bid rather than only the winning ones.
                marketNameAdapter = new MarketNameAdapter(response.body().getMarketListResponse(), getActivity(), "Game Play");
                recyclerView.setAdapter(marketNameAdapter);
            }

            @Override
            public void onFailure(Call<MarketNameResponse> call, Throwable t) {

            }
        });
    }
}
