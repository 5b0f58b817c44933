/*
 * Shows a settings list and runs the account actions behind it: opening info and preference
 * screens, logging out and deleting the account. onCreate binds views, builds the API client and
 * fills the recycler from getSettingItems, whose entries each carry a click lambda. Logout and
 * delete go through a confirmation dialog, then a server call with the stored user id and token.
 * Only a reply whose success field reads "true" leads to logOutUserInDevice. The loginType
 * preference decides both whether password change is listed and whether deletion asks for a
 * password.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.SettingsItem;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.SettingsAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefHelper;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.settingRecycler)
    RecyclerView settingRecycler;

    /**
     * Created in onCreate and shared by the delete and logout calls.
     */
    ApiInterface apiInterface;
    SettingsAdapter settingsAdapter;
    /**
     * Replaced each time the delete dialog is shown; the delete callback dismisses whichever
     * dialog is stored here at that moment.
     */
    Dialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before binding, since binding looks up the views in it and fails
        // on any missing one.
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        toolbar.setTitle(getString(R.string.settings_text));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        settingRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Each item carries its own click action as a lambda, so the list built here decides both
        // what is shown and what each row does.
        settingsAdapter = new SettingsAdapter(this, getSettingItems());

        // A fixed size fits here because the list is built once in onCreate and not changed
        // afterward in this class.
        settingRecycler.setHasFixedSize(true);

        settingRecycler.setAdapter(settingsAdapter);


    }

    private ArrayList<SettingsItem> getSettingItems() {

        ArrayList<SettingsItem> settingsItemArrayList = new ArrayList<>();

        settingsItemArrayList.add(new SettingsItem(getString(R.string.notification_preferences), view -> {
            startActivity(new Intent(this, PushNotificationsActivity.class));
        }));

        settingsItemArrayList.add(new SettingsItem(getString(R.string.terms_and_conditions), view -> {
            // Terms and privacy share one screen; the int constant tells it which page to fetch.
            startActivity(StaticPageActivity.getCallingIntent(this, StaticPageActivity.TERMS));
        }));
        settingsItemArrayList.add(new SettingsItem(getString(R.string.privacy_policy), view -> {
            startActivity(StaticPageActivity.getCallingIntent(this, StaticPageActivity.PRIVACY));
        }));

        // Only accounts with a password can change it
        if (PrefUtils.getInstance(this).getStringValue("loginType", "").equals("manual")) {

            settingsItemArrayList.add(new SettingsItem(getString(R.string.change_password), view -> {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            }));

        }

        // Delete and logout only open a dialog; nothing is sent to the server until the user
        // confirms.
        settingsItemArrayList.add(new SettingsItem(getString(R.string.delete_account), view -> {
            showDeleteAccountDialog();
        }));

        settingsItemArrayList.add(new SettingsItem(getString(R.string.logout), view -> {
            logOutConfirm();
        }));



        return settingsItemArrayList;
    }

    private void logOutConfirm() {

        // The message joins the localized prefix with the fixed text " logout?".
        new AlertDialog.Builder(this)
                .setMessage(String.format("%s logout?", getString(R.string.sure_to_text)))
                .setTitle(getString(R.string.logout_confirmation))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(getString(R.string.yes),
                        (dialogInterface, i) -> {
                            // Only the positive button starts the server logout; the negative
                            // handler is empty, so that button just closes the dialog.
                            doLogOutUser();
                        }).setNegativeButton(getString(R.string.no),
                (dialogInterface, i) -> {

                }).create().show();
    }

    private void showDeleteAccountDialog() {

        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.dialog_delete_account);
        EditText deleteAccountPassword;
        // Read once when the dialog opens and captured by the yes-button lambda, so the password
        // rule stays fixed for this dialog.
        boolean isPassword = PrefUtils.getInstance(this).getStringValue("loginType", "").equals("manual");

         View passLayout = deleteDialog.findViewById(R.id.passLayout) ;
         // Accounts without a manual login see no password field.
         passLayout.setVisibility( isPassword? View.VISIBLE : View.GONE);

        deleteAccountPassword = deleteDialog.findViewById(R.id.deleteAccountPassword);

        TextView yesBtn = deleteDialog.findViewById(R.id.yesBtn);
        TextView noBtn = deleteDialog.findViewById(R.id.noBtn);

        yesBtn.setOnClickListener(view -> {
            if(isPassword){
                // Only an exactly empty field is refused with a toast; any other text, spaces
                // included, is sent for the server to check.
                if (!deleteAccountPassword.getText().toString().equalsIgnoreCase(""))
                deleteAccount(deleteAccountPassword.getText().toString());
                else Toast.makeText(this, getString(R.string.password_cant_be_empty), Toast.LENGTH_SHORT).show();
            }else{
                // Without a password login, the hidden field's text is still sent; it is normally
                // empty because the user cannot see the field.
                deleteAccount(deleteAccountPassword.getText().toString());
            }

        });

        noBtn.setOnClickListener(view -> {
            // Dismissing leaves the deleteDialog field pointing at this closed dialog until the
            // next one is shown.
            deleteDialog.dismiss();
        });

        deleteDialog.show();

    }

    protected void deleteAccount(String password) {

        // The loading dialog is hidden at the start of onResponse, before the body is parsed.
        UiUtils.showLoadingDialog(this);

        Call<String> deleteCall;

        PrefUtils prefUtils = PrefUtils.getInstance(this);

        // Missing preferences fall back to id 0 and an empty token, and these are sent as they
        // are.
        deleteCall = apiInterface.deleteAccount(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), password);

        deleteCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                UiUtils.hideLoadingDialog();

                JSONObject jsonObject = null;

                // A null body or non-JSON text throws here and is caught, leaving jsonObject null,
                // which is shown as a failure.
                try {
                    jsonObject = new JSONObject(response.body());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {

                    // optString gives "true" for either a JSON boolean true or the string "true";
                    // any other value, or a missing field, takes the error branch.
                    if (jsonObject.optString("success").equals("true")) {

                        UiUtils.showShortToast(SettingsActivity.this, jsonObject.optString("message"));
                        // The dialog is closed before logOutUserInDevice finishes this activity.
                        deleteDialog.dismiss();
                        logOutUserInDevice();
                    } else {

                        // On refusal, the server's error text is shown and the dialog stays open,
                        // so the user can try again.
                        UiUtils.showShortToast(SettingsActivity.this, jsonObject.optString("error"));
                    }

                } else {
                    // Reached when the body could not be parsed into JSON.
                    NetworkUtils.onApiError(SettingsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Network or conversion failures end here, and no account change is made on the
                // device.
                NetworkUtils.onApiError(SettingsActivity.this);

            }
        });
    }


    protected void doLogOutUser() {

        UiUtils.showLoadingDialog(this);

        Call<String> logOutCall;

        PrefUtils prefUtils = PrefUtils.getInstance(this);

        // Uses the same id and token defaults as deleteAccount.
        logOutCall = apiInterface.logOutUser(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""));

        logOutCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                UiUtils.hideLoadingDialog();

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {

                    if (jsonObject.optString("success").equals("true")) {

                        UiUtils.showShortToast(SettingsActivity.this, jsonObject.optString("message"));
                        // The device session is cleared only after the server confirms; on any
                        // failure the user stays signed in locally.
                        logOutUserInDevice();
                    } else {

                        UiUtils.showShortToast(SettingsActivity.this, jsonObject.optString("error"));
                    }

                } else {
                    NetworkUtils.onApiError(SettingsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                NetworkUtils.onApiError(SettingsActivity.this);

            }
        });
    }

    /**
     * The local session is cleared before SplashActivity starts. The flags start it as the root of
     * a cleared task, so no signed-in screen stays below it, and finish() closes this screen.
     */
    private void logOutUserInDevice() {
        PrefHelper.setUserLoggedOut(this);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
