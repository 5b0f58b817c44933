/*
 * Checks that no sign-up field is blank, then posts the form through ApiInterface.signUpUser as a
 * manual Android sign-up carrying the device token. The reply goes to
 * LoginFragment.signInCallback, so a new account is handled the same way a sign-in reply is. The
 * Google and Facebook buttons hand off to LoginFragment.socialSignIn with the matching login type.
 * Views are bound in onCreateView and released in onDestroyView, so the click handlers only run
 * while the view exists.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valvarex.rentparkuser.util.UiUtils;

/**
 * The sign-up page: email, first and last name and password (signUpUser, the name sent as one),
 * or a Google or Facebook account; then it goes on as a sign-in does.
 */
public class SignUpFragment extends Fragment {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.firstName)
    EditText firstName;
    @BindView(R.id.lastName)
    EditText lastName;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.signUpBtn)
    Button signUpBtn;

    Unbinder unbinder;

    public static SignUpFragment getInstance() {
        return new SignUpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.signUpBtn)
    void onSignUpClicked() {
        // The checks short-circuit, so only the first blank field is reported and nothing is sent.
        // The order is email, first name, last name, then password.
        if (LoginFragment.isEmpty(email, R.string.email_cant_be_empty)
                || LoginFragment.isEmpty(firstName, R.string.first_name_cant_be_empty)
                || LoginFragment.isEmpty(lastName, R.string.last_name_cant_be_empty)
                || LoginFragment.isEmpty(password, R.string.password_cant_be_empty)) return;

        UiUtils.showLoadingDialog(getActivity());
        // Email and both names are trimmed, but the password is sent exactly as typed. The name
        // goes as one string, with first and last joined by a single space: "Ana" and " Diaz "
        // become "Ana Diaz".
        APIClient.getClient().create(ApiInterface.class).signUpUser(email.getText().toString().trim(),
                password.getText().toString(),
                firstName.getText().toString().trim() + " " + lastName.getText().toString().trim(),
                APIConstants.Constants.MANUAL_LOGIN, APIConstants.Constants.ANDROID,
                NetworkUtils.getDeviceToken(getActivity())).enqueue(LoginFragment.signInCallback(this));
    }

    @OnClick(R.id.googleSignUp)
    void googleSignUp() {
        LoginFragment.socialSignIn(this, APIConstants.Constants.GOOGLE_LOGIN);
    }

    @OnClick(R.id.fbSignUp)
    void facebookSignUp() {
        LoginFragment.socialSignIn(this, APIConstants.Constants.FACEBOOK_LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The unbinder set in onCreateView is used once per view, because
        // unbinding the same binding twice throws.
        unbinder.unbind();
    }
}
