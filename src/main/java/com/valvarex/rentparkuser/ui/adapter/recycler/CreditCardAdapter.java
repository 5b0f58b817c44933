/*
 * Lists saved cards and deletes a card on request. A row's delete tap calls the deleteCards API
 * with the stored user id and token. On a success reply the card is removed from the shared list,
 * the rows are redrawn and the activity is told whether any cards remain. A loading dialog covers
 * the request and is hidden on both reply and failure.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.CreditCard;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The saved cards. Each row can remove its card (cards_delete); the activity hears when the list
 * becomes empty through PaymentInterface.
 */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder> {

    private ArrayList<CreditCard> creditCards;
    private PaymentsActivity paymentsActivity;
    /**
     * The same object as paymentsActivity, so PaymentsActivity must implement PaymentInterface for
     * the constructor to compile.
     */
    private PaymentInterface paymentInterface;

    public CreditCardAdapter(PaymentsActivity paymentsActivity, ArrayList<CreditCard> creditCards) {
        this.creditCards = creditCards;
        this.paymentsActivity = paymentsActivity;
        this.paymentInterface = paymentsActivity;
    }

    @NonNull
    @Override
    public CreditCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreditCardViewHolder(LayoutInflater.from(paymentsActivity).inflate(R.layout.item_credit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CreditCardViewHolder holder, int position) {
        CreditCard card = creditCards.get(position);
        // Renders the name, four bullets and the last four digits. The default card also gets the
        // localized default-card label in parentheses; other cards get an empty third argument.
        holder.cardName.setText(MessageFormat.format("{0} •••• {1}{2}", card.getCardName(), card.getLastFour(),
                card.isDefault() ? " (" + paymentsActivity.getString(R.string.payments_default_card) + ")" : ""));
        holder.deleteCard.setOnClickListener(view -> deleteCard(card));
    }

    private void deleteCard(CreditCard card) {
        // Reads the session stored at sign-in; id 0 and an empty token are sent when none is
        // stored.
        PrefUtils prefUtils = PrefUtils.getInstance(paymentsActivity);
        UiUtils.showLoadingDialog(paymentsActivity);
        APIClient.getClient().create(ApiInterface.class).deleteCard(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), card.getUserCardId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                // Any failure to parse the body, including a missing body, is logged and leaves
                // jsonObject null.
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                // optString turns a JSON true or "true" into the same text, so either form counts
                // as success.
                if (jsonObject.optString("success").equals("true")) {
                    UiUtils.showShortToast(paymentsActivity, jsonObject.optString("message"));
                    // Removes the object captured at bind time, not a position, so earlier
                    // deletions cannot shift the target.
                    creditCards.remove(card);
                    notifyDataSetChanged();
                    // Runs after the removal, so the flag reflects the list after the delete:
                    // deleting the last of one card reports true.
                    paymentInterface.onCardUpdate(creditCards.isEmpty());
                } else {
                    // A failed delete leaves the list as it was and shows the server's error text.
                    UiUtils.showShortToast(paymentsActivity, jsonObject.optString("error"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                NetworkUtils.onApiError(paymentsActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return creditCards.size();
    }

    static class CreditCardViewHolder extends RecyclerView.ViewHolder {
        TextView cardName;
        View deleteCard;

        CreditCardViewHolder(View view) {
            super(view);
            cardName = view.findViewById(R.id.cardName);
            deleteCard = view.findViewById(R.id.deleteCard);
        }
    }

    public interface PaymentInterface {
        void onCardUpdate(boolean isEmpty);
    }
}
