/*
 * Shows push and email notification switches whose starting state comes from stored preferences,
 * on when nothing is stored. A tap flips the in-memory flag and sends it to the server as "1" or
 * "0" along with the stored user id and token. On a success reply the value is saved to
 * preferences and the icon is redrawn. On an error reply, an unparsable body or a network failure,
 * rollBackToggle resets the flag and the icon is left as it was. The attribute string decides
 * which switch a reply applies to.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushNotificationsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pushOnOff)
    ImageView pushOnOff;

    @BindView(R.id.emailOnOff)
    ImageView emailOnOff;

    ApiInterface apiInterface;

    /**
     * Hold the state last requested; each is set before the request and reset by rollBackToggle if
     * the request does not succeed.
     */
    boolean isPushOn = false;
    boolean isEmailOn = false;

    /**
     * Sent to the server as the setting name and used as switch labels to route each reply to its
     * flag, preference key and icon.
     */
    public static final String PUSH_NOTIFICATIONS = "push";
    public static final String EMAIL_NOTIFICATIONS = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notifications);
        ButterKnife.bind(this);

        this.apiInterface = APIClient.getClient().create(ApiInterface.class);
        toolbar.setTitle(getString(R.string.notification_preferences));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getPushNotificationStatus();
        getEmailNotificationStatus();
    }

    private void getPushNotificationStatus() {
        PrefUtils pref = PrefUtils.getInstance(this);
        // With no stored value, push shows as on.
        isPushOn = pref.getBooleanValue("push_notifications", true);
        pushUiToggle();
    }


    private void getEmailNotificationStatus() {
        PrefUtils pref = PrefUtils.getInstance(this);
        isEmailOn = pref.getBooleanValue("email_notifications", true);
        emailUiToggle();
    }

    /**
     * attribute should be one of the two constants; any other value still sends the request, but
     * neither switch then matches, so no flag, preference or icon changes.
     */
    protected void updateNotificationSetting(final String attribute, boolean isEnabled) {
        UiUtils.showLoadingDialog(this);
        PrefUtils pref = PrefUtils.getInstance(this);
        Call<String> call = apiInterface.updateNotificationSetting(pref.getIntValue("id", 0),
                pref.getStringValue("token", ""), attribute, isEnabled ? "1" : "0");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject responseObject = null;
                try {
                    // A parse failure leaves responseObject null, which the outer else treats like
                    // a failed call.
                    responseObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObject != null) {
                    if (responseObject.optString("success").equals("true")) {
                        UiUtils.showShortToast(PushNotificationsActivity.this,
                                responseObject.optString("message"));

                        // Saves the flag the tap already flipped, so the stored preference and the
                        // icon change only after the server accepts.
                        switch (attribute) {
                            case PUSH_NOTIFICATIONS:
                                PrefUtils.getInstance(PushNotificationsActivity.this).
                                        setValue("push_notifications", isPushOn);
                                pushUiToggle();
                                break;
                            case EMAIL_NOTIFICATIONS:
                                PrefUtils.getInstance(PushNotificationsActivity.this).
                                        setValue("email_notifications", isEmailOn);
                                emailUiToggle();
                                break;
                        }

                    } else {
                        rollBackToggle(attribute, isEnabled);
                        UiUtils.showShortToast(PushNotificationsActivity.this, responseObject.optString("error"));
                    }
                } else {
                    rollBackToggle(attribute, isEnabled);
                    NetworkUtils.onApiError(PushNotificationsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rollBackToggle(attribute, isEnabled);
                NetworkUtils.onApiError(PushNotificationsActivity.this);
            }
        });

    }

    /**
     * The icon is only redrawn on success, so on an error only the flag needs restoring.
     */
    private void rollBackToggle(String attribute, boolean isEnabled) {
        switch (attribute) {
            case PUSH_NOTIFICATIONS:
                // isEnabled is the requested value, so its negation is the value push held before
                // the tap; a tap from off sends true, and a failure sets false again.
                isPushOn = !isEnabled;
                break;
            case EMAIL_NOTIFICATIONS:
                isEmailOn = !isEmailOn;
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.pushOnOff)
    protected void pushToggle() {
        // Flips first so updateNotificationSetting receives the requested state; the icon is not
        // redrawn until the server agrees.
        isPushOn = !isPushOn;
        updateNotificationSetting(PUSH_NOTIFICATIONS, isPushOn);
    }

    @OnClick(R.id.emailOnOff)
    protected void emailToggle() {
        isEmailOn = !isEmailOn;
        updateNotificationSetting(EMAIL_NOTIFICATIONS, isEmailOn);
    }

    /**
     * Both the initial load and a success reply draw the icon through here.
     */
    private void pushUiToggle() {
        pushOnOff.setImageResource(isPushOn ? R.drawable.toggle_on : R.drawable.toggle_off);
    }

    private void emailUiToggle() {
        emailOnOff.setImageResource(isEmailOn ? R.drawable.toggle_on : R.drawable.toggle_off);
    }
}
