package com.valvarex.rentparkuser.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password of a manual login (started from SettingsActivity). The server checks the
 * old password and that the new one and its confirmation are equal.
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;

    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        toolbar.setTitle(getString(R.string.change_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnClick(R.id.changePassword)
    void onChangePassword() {
        UiUtils.showLoadingDialog(this);
        PrefUtils prefUtils = PrefUtils.getInstance(this);
        // Passed by position: old, new, confirmation (go out as old_password, password,
        // password_confirmation).
        apiInterface.changePassword(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                oldPassword.getText().toString(), newPassword.getText().toString(),
                confirmPassword.getText().toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    if (jsonObject.optString("success").equals("true")) {
                        UiUtils.showShortToast(ChangePasswordActivity.this, jsonObject.optString("message"));
                        finish();
                    } else {
                        UiUtils.showShortToast(ChangePasswordActivity.this, jsonObject.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                NetworkUtils.onApiError(ChangePasswordActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
