/*
 * Lists house rules as key/value pairs, one row each. The key is shown as the rule title and the
 * value is parsed as HTML for the description. The adapter keeps a reference to the list it is
 * given, so changes the caller makes show up after a notify call.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.KeyValuePair;

import java.util.ArrayList;

public class HouseRulesAdapter extends RecyclerView.Adapter<HouseRulesAdapter.HouseRuleViewHolder> {

    private ArrayList<KeyValuePair> houseRules;
    private LayoutInflater inflater;

    public HouseRulesAdapter(Context context, ArrayList<KeyValuePair> houseRules) {
        this.houseRules = houseRules;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseRuleViewHolder holder, int position) {
        KeyValuePair keyValuePair = this.houseRules.get(position);
        holder.ruleTitle.setText(keyValuePair.getKey());
        // API 24 and later use the flags overload, where FROM_HTML_MODE_COMPACT separates block
        // elements with single line breaks; older versions fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.ruleDescription.setText(Html.fromHtml(keyValuePair.getValue(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.ruleDescription.setText(Html.fromHtml(keyValuePair.getValue()));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; it is read on every call.
        return this.houseRules.size();
    }

    @NonNull
    @Override
    public HouseRuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_house_rule, parent, false);
        return new HouseRuleViewHolder(view);
    }

    class HouseRuleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ruleTitle)
        TextView ruleTitle;

        @BindView(R.id.ruleDescription)
        TextView ruleDescription;

        HouseRuleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
