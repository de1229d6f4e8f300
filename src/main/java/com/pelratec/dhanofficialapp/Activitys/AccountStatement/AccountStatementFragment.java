/*
 * Shows the account transactions of the user stored on the device. When the view is created it
 * reads the stored user and checks connectivity through the hosting BaseActivity. It then either
 * requests that user's transactions from the backend or shows the no-network notice. When the
 * reply arrives, a TransactionAdapter is built over the returned list and attached to the
 * RecyclerView, so the list stays empty until then.
 */
package com.pelratec.dhanofficialapp.Activitys.AccountStatement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Adapter.TransactionAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.TransactionResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's deposits and withdrawals.
 */
public class AccountStatementFragment extends Fragment {
    RecyclerView recyclerView;
    TransactionAdapter transactionAdapter;
    /**
     * Read from SharedPrefrense when the view is created; its id chooses whose transactions are
     * fetched.
     */
    User user;

    public AccountStatementFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_statement, container, false);
        recyclerView = view.findViewById(R.id.statement_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        user = SharedPrefrense.getmInstance(getActivity()).getUser();

        // The cast expects the fragment to be hosted by a BaseActivity, which supplies both the
        // connectivity check and the no-network notice.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.isInternetConnction()) {
            getTransactions();
        } else {
            activity.showNoNetworkConnection();
        }
        return view;
    }

    /**
     * Retrofit's enqueue runs the request off the main thread and calls onResponse back on it, so
     * the adapter can be attached to the RecyclerView directly there. The user id is sent as text
     * together with the app id.
     */
    private void getTransactions() {
        NetworkClient.getmInstance().getApi().getTransactions(String.valueOf(user.getUr_id()), Variables.app_id)
                .enqueue(new Callback<TransactionResponse>() {
                    @Override
                    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                        transactionAdapter = new TransactionAdapter(getActivity(), response.body().getTransactionList());
                        recyclerView.setAdapter(transactionAdapter);
                    }

                    @Override
                    public void onFailure(Call<TransactionResponse> call, Throwable t) {

                    }
                });
    }
}
