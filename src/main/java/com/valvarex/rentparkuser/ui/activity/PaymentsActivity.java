/*
 * Lets the user see the payment modes and saved cards held on the server, add a card, and, when
 * launched for choosing, return a chosen payment mode to the caller. onCreate binds the views and
 * reads the isChoosing extra, then setup builds Stripe, the toolbar and both lists before one
 * request fills them through parsePaymentModes and parseCards. Adding a card goes from a dialog to
 * a Stripe token to the backend, whose reply appends one card. Each list is handed to its adapter
 * in setup and is then changed in place, each change followed by notifyDataSetChanged and a swap
 * between the list and its empty layout.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.CreditCard;
import com.valvarex.rentparkuser.model.PaymentMode;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.CreditCardAdapter;
import com.valvarex.rentparkuser.ui.adapter.recycler.PaymentModeAdapter;
import com.valvarex.rentparkuser.util.ConfigParser;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentsActivity extends BaseActivity implements CreditCardAdapter.PaymentInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.paymentCurrency)
    TextView paymentCurrency;

    @BindView(R.id.cardsRecycler)
    RecyclerView cardsRecycler;

    @BindView(R.id.empty_cards_layout)
    View noCardsLayout;

    @BindView(R.id.paymentModesRecycler)
    RecyclerView paymentModesRecycler;

    @BindView(R.id.empty_payment_mode_layout)
    View noPaymentModeLayout;

    @BindView(R.id.add_card)
    TextView addCard;

    @BindView(R.id.confirm)
    View confirm;

    /**
     * Filled by parseCards and addCardInBackend and handed to the card adapter in setupCardsList;
     * onChoosePaymentMode checks its size to refuse the card mode when it is empty.
     */
    ArrayList<CreditCard> creditCards = new ArrayList<>();

    /**
     * Filled by parsePaymentModes and handed to PaymentModeAdapter, which supplies the chosen mode
     * name read in onChoosePaymentMode.
     */
    ArrayList<PaymentMode> paymentModes = new ArrayList<>();

    ApiInterface apiInterface;

    @BindView(R.id.savedCardsLayout)
    LinearLayout savedCardsLayout;

    CreditCardAdapter cardAdapter;

    PaymentModeAdapter paymentModeAdapter;

    private PrefUtils prefUtils;

    private Stripe stripe;

    /**
     * Intent extra key written by getCallingIntent and read in onCreate, so the flag travels with
     * the launch intent.
     */
    private static final String IS_CHOOSING = "isChoosing";

    /**
     * Controls whether the confirm button, which triggers onChoosePaymentMode, is shown.
     */
    private boolean isChoosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        // Binding must come before setup, which touches the bound views.
        ButterKnife.bind(this);
        this.apiInterface = APIClient.getClient().create(ApiInterface.class);
        prefUtils = PrefUtils.getInstance(this);
        // A missing extra defaults to false, so a plain launch only shows and manages cards and
        // modes.
        isChoosing = getIntent().getBooleanExtra(IS_CHOOSING, false);
        setup();
    }

    /**
     * Pass true when the caller expects a RESULT_OK result carrying the chosen mode name.
     */
    public static Intent getCallingIntent(Context context, boolean isChoosing) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra(IS_CHOOSING, isChoosing);
        return intent;
    }

    @OnClick(R.id.confirm)
    void onChoosePaymentMode() {
        String chosenMode = paymentModeAdapter.getChosenPaymentMode();
        // The null check comes first so trim is never called on null; a blank name counts as no
        // choice.
        if (chosenMode == null || chosenMode.trim().equals("")) {
            UiUtils.showShortToast(this, getString(R.string.please_choose_a_payment_mode));
        } else if (chosenMode.toLowerCase().equals("card") && creditCards.size() == 0) {
            // The card mode needs at least one saved card, and the match ignores case, so "Card"
            // is caught too. With mode "Card" the toast reads "<no cards text>: Card. <add card
            // text>".
            UiUtils.showShortToast(this,
                    MessageFormat.format("{0}: {1}. {2}", getString(R.string.you_have_no_cards), chosenMode, getString(R.string.please_add_card_and_proceed)));
            } else {
                final PaymentsActivity activity = this;
                new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(getString(R.string.confirm))
                    .setMessage("Sure you choose " + chosenMode.toUpperCase() + " for for payment?")
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        dialog.dismiss();
                        // ReserveParkingActivity builds the result intent from the mode name, and
                        // finishing right after delivers it to the caller.
                        activity.setResult(RESULT_OK, ReserveParkingActivity.getPaymentSelectionResultIntent(chosenMode));
                        activity.finish();
                    })
                    .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
            }
    }

    private void setup() {
        // When the screen is only for managing cards, confirm is hidden, so no selection can be
        // returned.
        confirm.setVisibility(isChoosing ? View.VISIBLE : View.GONE);
        initStripe();
        setupToolbar();
        setupPaymentsList();
        setupCardsList();
        // Runs last because its callbacks call notifyDataSetChanged on the adapters created by the
        // two setup calls above.
        getAllPaymentMethods();
    }

    /**
     * Uses the stripe publishable key from the config if it is set, or else the key from the local resources.
     */
    private void initStripe() {
        String pubKeyFromServer = ConfigParser.getConfig(null).getPaymentCreds().getStripePubKey();
        String pubKey = pubKeyFromServer != null && !pubKeyFromServer.equals("") ? pubKeyFromServer : getString(R.string.stripe_pk); // if the key from the config is missing, use the local key
        // addStripeCard uses this instance, so it must exist before any card is added.
        stripe = new Stripe(this, pubKey);
    }

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.payments_text));
        setSupportActionBar(toolbar);
        // Guards against a missing action bar before enabling the up arrow, which
        // onOptionsItemSelected maps to onBackPressed.
        if (getSupportActionBar() == null) return;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupPaymentsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        paymentModesRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                paymentModesRecycler.getContext(), layoutManager.getOrientation());
        paymentModesRecycler.addItemDecoration(dividerItemDecoration);
        paymentModesRecycler.setHasFixedSize(true);

        // The adapter gets the field list that parsePaymentModes later fills.
        paymentModeAdapter = new PaymentModeAdapter(this, paymentModes);
        paymentModesRecycler.setAdapter(paymentModeAdapter);
    }

    private void setupCardsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cardsRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                cardsRecycler.getContext(), layoutManager.getOrientation());
        cardsRecycler.addItemDecoration(dividerItemDecoration);
        cardsRecycler.setHasFixedSize(true);

        cardAdapter = new CreditCardAdapter(this, creditCards);
        cardsRecycler.setAdapter(cardAdapter);
    }

    @OnClick(R.id.add_card)
    protected void addCard() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_card, null);
        CardInputWidget cardInputWidget = view.findViewById(R.id.card_input_widget);
        PaymentsActivity activity = this;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_card))
                .setView(view)
                .setPositiveButton(getString(R.string.yes), (dialog, id) -> {
                    // getCard gives null when the widget's input is incomplete or invalid, which
                    // ends in a toast instead of a Stripe call.
                    Card card = cardInputWidget.getCard();
                    if (card == null) {
                        dialog.cancel();
                        UiUtils.showShortToast(activity, activity.getString(R.string.invalid_card));
                    } else {
                        dialog.cancel();
                        // addCardInBackend later receives only the token id that Stripe returns,
                        // not the card itself.
                        activity.addStripeCard(card);
                    }
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Requests the user's payment modes and saved cards in one call, sending the stored user id
     * and token. On success both parsers run; on an error reply the server's error text is
     * toasted; on a network failure the screen closes.
     */
    protected void getAllPaymentMethods() {
        UiUtils.showLoadingDialog(this);
        Call<String> call = apiInterface.getPaymentMethods(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject responseObject = null;
                // Any exception while parsing the body leaves responseObject null; the dialog is
                // already hidden, so then nothing further is shown.
                try {
                    responseObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObject != null) {
                    // optString turns a JSON true into "true", so both a boolean and a string flag
                    // pass.
                    if (responseObject.optString("success").equals("true")) {
                        JSONObject responseData = responseObject.optJSONObject("data");
                        // A reply without data reads as one without modes or cards.
                        if (responseData == null) responseData = new JSONObject();
                        JSONArray paymentModes = responseData.optJSONArray("payment_modes");
                        JSONArray cards = responseData.optJSONArray("cards");
                        parsePaymentModes(paymentModes);
                        parseCards(cards);
                    } else {
                        UiUtils.showShortToast(PaymentsActivity.this, responseObject.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(PaymentsActivity.this);
                // Closes after the error is reported, without calling setResult, so the caller
                // gets no chosen mode.
                PaymentsActivity.this.finish();
            }
        });
    }

    /**
     * Appends each card object to creditCards (none for a null array) and skips entries that are not JSON objects.
     * is_default counts only when it reads as "1". Afterwards the view switches between the list
     * and the empty-cards layout.
     */
    private void parseCards(JSONArray cards) {
        // The null check sits in the loop condition, so a missing array skips the loop but still
        // reaches the visibility update below.
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = cards.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                creditCards.add(new CreditCard(jsonObject.optString("user_card_id"),
                        jsonObject.optString("last_four"),
                        jsonObject.optString("card_name"),
                        jsonObject.optString("is_default").equals("1")));
            }
        }

        // creditCards is not cleared here, so parsed cards are added after whatever the list
        // already holds.
        cardAdapter.notifyDataSetChanged();

        // Example: a missing or empty cards array with no earlier cards gives size 0, which hides
        // the list and shows the empty layout.
        boolean isNoCards = creditCards.size() == 0;

        cardsRecycler.setVisibility(isNoCards ? View.GONE : View.VISIBLE);
        noCardsLayout.setVisibility(isNoCards ? View.VISIBLE : View.GONE);
    }

    /**
     * A null array adds no mode. Each mode's id is its array position i, so a skipped non-object entry leaves a gap in the
     * ids. Here is_default is read with optInt, so both 1 and "1" count as default.
     */
    private void parsePaymentModes(JSONArray paymentModes) {
        for (int i = 0; paymentModes != null && i < paymentModes.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = paymentModes.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                this.paymentModes.add(new PaymentMode(i,
                        jsonObject.optString("name"),
                        jsonObject.optString("image"),
                        jsonObject.optInt("is_default") == 1));
            }
        }

        paymentModeAdapter.notifyDataSetChanged();

        boolean isNoPaymentMode = this.paymentModes.size() == 0;

        paymentModesRecycler.setVisibility(isNoPaymentMode ? View.GONE : View.VISIBLE);
        noPaymentModeLayout.setVisibility(isNoPaymentMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the Stripe token id to the backend. The loading dialog opened in addStripeCard is
     * closed when a reply arrives, and a success reply's data object becomes one new card at the
     * end of the list.
     */
    protected void addCardInBackend(String tokenId) {
        Call<String> call = apiInterface.addCard(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), tokenId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject responseObject = null;
                try {
                    responseObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObject != null) {
                    if (responseObject.optString("success").equals("true")) {
                        // The server message is shown even when data is missing, in which case the
                        // list stays unchanged.
                        UiUtils.showShortToast(PaymentsActivity.this, responseObject.optString("message"));
                        JSONObject responseData = responseObject.optJSONObject("data");
                        if (responseData != null) {
                            creditCards.add(new CreditCard(responseData.optString("user_card_id"),
                                    responseData.optString("last_four"),
                                    responseData.optString("card_name"),
                                    responseData.optString("is_default").equals("1")));
                            PaymentsActivity.this.cardAdapter.notifyDataSetChanged();
                            // Passing false shows the list and hides the empty layout, which
                            // matters when this is the first card.
                            PaymentsActivity.this.onCardUpdate(false);
                        }
                    } else {
                        UiUtils.showShortToast(PaymentsActivity.this, responseObject.optString("error"));
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(PaymentsActivity.this);
            }
        });
    }

    /**
     * Shows the loading dialog, then asks Stripe for a token. On error it toasts an invalid-card
     * message and hides the dialog; on success it passes the token id to addCardInBackend, which
     * closes the dialog when the server replies.
     */
    private void addStripeCard(Card mCard) {
        UiUtils.showLoadingDialog(this);
        stripe.createToken(mCard, new TokenCallback() {
            /**
             * A function that is called when there was an error when trying to create a Token.
             *
             * @param error the exception that was thrown.
             */
            @Override
            public void onError(Exception error) {
                UiUtils.showShortToast(PaymentsActivity.this, getString(R.string.invalid_card));
                UiUtils.hideLoadingDialog();
            }

            /**
             * A function that is called when a Token was successfully created.
             *
             * @param token The newly-created Token
             */
            @Override
            public void onSuccess(Token token) {
                addCardInBackend(token.getId());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in setupToolbar arrives as android.R.id.home and acts like
        // back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Swaps between the card list and the empty-cards layout; addCardInBackend calls it with false
     * after appending a card.
     */
    @Override
    public void onCardUpdate(boolean isEmpty) {
        cardsRecycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        noCardsLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
