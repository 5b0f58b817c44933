/*
 * Lists price lines in a RecyclerView. Each row shows an item's title and its display amount. Both
 * texts come straight from AdditionalPriceItem getters, so any formatting of the amount is done
 * there rather than here.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.AdditionalPriceItem;

import java.util.ArrayList;

/**
 * One row per price line: its title and the amount to display.
 */
public class AdditionalPriceAdapter extends RecyclerView.Adapter<AdditionalPriceAdapter.PriceViewHolder> {

    /**
     * Used directly, not copied, so item changes show only after the owner notifies this adapter.
     */
    private ArrayList<AdditionalPriceItem> prices;
    private LayoutInflater inflater;

    public AdditionalPriceAdapter(Context context, ArrayList<AdditionalPriceItem> prices) {
        this.prices = prices;
        // Taken once from the context and reused for every row it inflates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceViewHolder(inflater.inflate(R.layout.item_additional_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
        AdditionalPriceItem price = prices.get(position);
        holder.title.setText(price.getAdditionalPriceTitle());
        // Shows the ready-made display string, not a numeric price.
        holder.amount.setText(price.getPriceToDisplay());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no placeholder.
        return prices.size();
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView title, amount;

        /**
         * Both ids must be present in item_additional_price; they are looked up once when the
         * holder is created and reused on every bind.
         */
        PriceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.priceTitle);
            amount = itemView.findViewById(R.id.priceAmount);
        }
    }
}
