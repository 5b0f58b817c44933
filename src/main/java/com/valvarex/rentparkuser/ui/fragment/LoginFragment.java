/*
 * Signs a user in with email and password, or through a social account, and handles
 * forgot-password requests. Both the manual and social paths end in signInCallback, which stores
 * the session and opens MainActivity. The helpers isEmpty, socialSignIn and signInCallback are
 * static and take the fragment or field they need, so they need no LoginFragment instance. Views
 * are bound in onCreateView and unbound in onDestroyView.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.APIConstants;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;

import rentpark.signin.SocialSignIn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-in page: email and password (loginUser), forgot password, or a Google or Facebook
 * account (socialLoginUser). A signed-in session is stored and MainActivity opens.
 */
public class LoginFragment extends Fragment {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;

    /**
     * Set in onCreateView and used in onDestroyView, so the binding lasts exactly as long as the
     * view.
     */
    Unbinder unbinder;

    private ApiInterface apiInterface;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and reused for every request it sends.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.loginBtn, R.id.forgotPassword})
    void onViewClicked(View view) {
        // Both buttons need an email, so the check runs before the switch; password is checked
        // only for sign-in.
        if (isEmpty(email, R.string.email_cant_be_empty)) return;
        switch (view.getId()) {
            case R.id.loginBtn:
                if (isEmpty(password, R.string.password_cant_be_empty)) return;
                UiUtils.showLoadingDialog(getActivity());
                // The email is trimmed, but the password is sent as typed, so spaces in it count.
                apiInterface.loginUser(email.getText().toString().trim(), password.getText().toString(),
                        APIConstants.Constants.MANUAL_LOGIN, APIConstants.Constants.ANDROID,
                        NetworkUtils.getDeviceToken(getActivity())).enqueue(signInCallback(this));
                break;

            case R.id.forgotPassword:
                UiUtils.showLoadingDialog(getActivity());
                apiInterface.forgotPassword(email.getText().toString().trim()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        UiUtils.hideLoadingDialog();
                        JSONObject responseObj = parse(response);
                        // A reply may arrive after the fragment has left its activity; isAdded
                        // keeps the toast from using a missing activity.
                        if (isAdded() && responseObj != null) {
                            UiUtils.showLongToast(getActivity(), responseObj.optString(
                                    responseObj.optString("success").equals("true") ? "message" : "error"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        NetworkUtils.onApiError(getActivity());
                    }
                });
                break;
        }
    }

    @OnClick(R.id.googleLogin)
    void googleLogin() {
        socialSignIn(this, APIConstants.Constants.GOOGLE_LOGIN);
    }

    @OnClick(R.id.fbLogin)
    void facebookLogin() {
        socialSignIn(this, APIConstants.Constants.FACEBOOK_LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * True, with the message shown, when the field holds nothing but blanks.
     */
    static boolean isEmpty(EditText field, int message) {
        // Trimmed before testing, so "   " counts as empty.
        if (field.getText().toString().trim().isEmpty()) {
            UiUtils.showShortToast(field.getContext(), field.getContext().getString(message));
            return true;
        }
        return false;
    }

    /**
     * Signs in with the account the sign-in service hands back, at the same register endpoint as
     * sign up.
     */
    static void socialSignIn(Fragment fragment, String service) {
        // The callback receives id, name, email, but socialLoginUser takes id, service, email,
        // name, so the name and email swap places here.
        SocialSignIn.signIn(fragment.getActivity(), service, (id, name, email) -> {
            UiUtils.showLoadingDialog(fragment.getActivity());
            // The loading dialog starts only after the sign-in service returns an account, so a
            // cancelled social sign-in shows none.
            APIClient.getClient().create(ApiInterface.class).socialLoginUser(id, service, email, name, "",
                    APIConstants.Constants.ANDROID, NetworkUtils.getDeviceToken(fragment.getActivity()))
                    .enqueue(signInCallback(fragment));
        });
    }

    /**
     * On success stores the session as every caller reads it ("id", "token", and "loginType",
     * "manual" for password logins) and the account's notification settings ("push_notifications",
     * "email_notifications"), and opens MainActivity; else shows the server's error.
     */
    static Callback<String> signInCallback(Fragment fragment) {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                // Read when the reply arrives, not when the call is made; null if the fragment has
                // since detached, and then nothing is stored or opened.
                Activity activity = fragment.getActivity();
                JSONObject responseObj = parse(response);
                if (activity == null || responseObj == null) return;

                if (responseObj.optString("success").equals("true")) {
                    JSONObject data = responseObj.optJSONObject("data");
                    PrefUtils prefUtils = PrefUtils.getInstance(activity);
                    prefUtils.setValue("id", data.optInt("user_id"));
                    prefUtils.setValue("token", data.optString("token"));
                    prefUtils.setValue("loginType", data.optString("login_by"));
                    // Stored as booleans: 1 gives true, while 0 or a missing key, which optInt
                    // reads as 0, gives false.
                    prefUtils.setValue("push_notifications", data.optInt(APIConstants.Params.NOTIF_PUSH_STATUS) == 1);
                    prefUtils.setValue("email_notifications", data.optInt(APIConstants.Params.NOTIF_EMAIL_STATUS) == 1);
                    // MainActivity opens only after the session is written, so its first read of
                    // "id" is never 0 here; finish removes the login screen from the back stack.
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    UiUtils.showShortToast(activity, responseObj.optString("error"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(fragment.getActivity());
            }
        };
    }

    /**
     * Any failure to parse the body, including a missing body, returns null; callers treat null as
     * a reply to ignore.
     */
    private static JSONObject parse(Response<String> response) {
        try {
            return new JSONObject(response.body());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
