/*
 * Binds TransactionModel items to transaction_row rows. Each row shows the amount with a "Points :
 * " prefix, and the credit/debit flag, mode, status and date as given. AccountStatementFragment
 * builds this adapter over the list returned by the transactions call.
 */
package com.pelratec.dhanofficialapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Model.TransactionModel;
import com.pelratec.dhanofficialapp.R;

import java.util.List;

/**
 * The account statement: one row a deposit or withdrawal.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    Context context;
    List<TransactionModel> list;

    public TransactionAdapter(Context context, List<TransactionModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionModel model = list.get(position);
        // For example, an amount of 200 shows as "Points : 200".
        holder.amount.setText("Points : " + model.getAmount());
        holder.credit_debit.setText(model.getCredit_debit());
        holder.mode.setText(model.getMode());
        holder.status.setText(model.getStatus());
        holder.date.setText(model.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's five text views once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView amount, credit_debit, mode, status, date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            credit_debit = itemView.findViewById(R.id.credit_debit);
            mode = itemView.findViewById(R.id.mode);
            status = itemView.findViewById(R.id.status);
            date = itemView.findViewById(R.id.date);
        }
    }
}
