/*
 * Shows the funds menu with two tappable rows: one opens AddFoundsActivity for deposits, the other
 * opens WithdrawFundsActivity.
 */
package com.pelratec.dhanofficialapp.Activitys.Funds;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.R;

public class FundFragment extends Fragment {

    RelativeLayout add_point, redeem_point;
    /**
     * Adds nothing beyond the superclass call; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fund, container, false);
        // Both rows are looked up in the freshly inflated view and wired on every onCreateView, so
        // a recreated view gets its listeners again; getActivity() supplies the context for both
        // intents.
        add_point = view.findViewById(R.id.add_point);
        redeem_point = view.findViewById(R.id.redeem_point);

        add_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddFoundsActivity.class));
            }
        });
        redeem_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WithdrawFundsActivity.class));
            }
        });
        return view;
    }
}
