/*
 * Lists markets by name and makes each row a link. Tapping a row starts BiddingHistoryActivity
 * with that market's id and name and the option the adapter was created with. The option is fixed
 * per adapter, so the caller decides which listing every row of this adapter opens.
 */
package com.pelratec.dhanofficialapp.Adapter.Market;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Activitys.History.BiddingHistoryActivity;
import com.pelratec.dhanofficialapp.Model.Markets.MatketNameModel;
import com.pelratec.dhanofficialapp.R;

import java.util.List;

/**
 * The markets; a row opens that market's entries of the given option in BiddingHistoryActivity.
 */
public class MarketNameAdapter extends RecyclerView.Adapter<MarketNameAdapter.ViewHolder> {
    List<MatketNameModel> matketNameModelList;
    Context context;
    /**
     * Passed unchanged to every row's intent under the "option" key, for example "Game Play" from
     * HomeFragment.
     */
    String option;

    public MarketNameAdapter(List<MatketNameModel> matketNameModelList, Context context, String option) {
        this.matketNameModelList = matketNameModelList;
        this.context = context;
        this.option = option;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.market_name_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MatketNameModel model = matketNameModelList.get(position);
        holder.market_name.setText(model.getMarket_name());
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a recycled row opens the market it now shows. model is captured from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BiddingHistoryActivity.class);
                intent.putExtra("mrk_id", model.getMrk_id());
                intent.putExtra("market_name", model.getMarket_name());
                intent.putExtra("option", option);
                // startActivity is called on the stored context. That works with an activity
                // context, as HomeFragment passes, whereas an application context would need
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matketNameModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView market_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
        }
    }
}
