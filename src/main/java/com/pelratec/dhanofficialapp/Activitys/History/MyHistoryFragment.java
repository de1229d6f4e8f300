/*
 * Shows two entries that each open BidHistoryActivity with a title and an option string as extras.
 * Bid history passes "Game Play" and winning history passes "Winning"; those strings are the only
 * difference between the two paths.
 */
package com.pelratec.dhanofficialapp.Activitys.History;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.R;

/**
 * Bid history and winning history: each opens the market list with its option.
 */
public class MyHistoryFragment extends Fragment {
    RelativeLayout bid_history, winning_history;

    public MyHistoryFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_history, container, false);
        bid_history = view.findViewById(R.id.bid_history);
        winning_history = view.findViewById(R.id.winning_history);

        bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory("Bid History", "Game Play");
            }
        });
        winning_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory("Winning History", "Winning");
            }
        });
        return view;
    }

    /**
     * The extras are keyed "title" and "option". Renaming a key here needs the same change where
     * BidHistoryActivity reads it.
     */
    private void openHistory(String title, String option) {
        Intent intent = new Intent(getActivity(), BidHistoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("option", option);
        startActivity(intent);
    }
}
