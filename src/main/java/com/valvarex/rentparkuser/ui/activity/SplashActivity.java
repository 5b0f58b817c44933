/*
 * Picks the first screen at launch. A stored user id other than 0 means a session exists, so
 * MainActivity opens and this activity closes before any layout is built. Otherwise the splash
 * layout is inflated and bound, and a pager with sign-in and sign-up pages is shown under linked
 * tabs.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.ui.adapter.viewpager.LoginSignUpPageAdapter;
import com.valvarex.rentparkuser.ui.fragment.LoginFragment;
import com.valvarex.rentparkuser.ui.fragment.SignUpFragment;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

/**
 * The launcher. A stored session goes straight to MainActivity; without one the sign-in and
 * sign-up pages show as tabs.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until the no-session branch has run.
     */
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.loginViewPager)
    ViewPager loginViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0 is both the default and the "no session" value: signInCallback stores the server's
        // user_id under "id", so a missing key reads as 0.
        if (PrefUtils.getInstance(this).getIntValue("id", 0) != 0) {
            startActivity(new Intent(this, MainActivity.class));
            // The return is needed: without it the finished activity would still inflate its
            // layout and build the pager.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because the required lookups search the layout just set and
        // throw if the ids are absent.
        ButterKnife.bind(this);

        LoginSignUpPageAdapter pageAdapter = new LoginSignUpPageAdapter(getSupportFragmentManager());
        // Page order sets the tab order: sign in is page 0 and shows first.
        pageAdapter.addFragment(LoginFragment.getInstance(), getString(R.string.sign_in));
        pageAdapter.addFragment(SignUpFragment.getInstance(), getString(R.string.sign_up));
        loginViewPager.setAdapter(pageAdapter);
        // Builds one tab per adapter page from getPageTitle and keeps the tab selection and pager
        // position in step.
        tabs.setupWithViewPager(loginViewPager);
    }
}
