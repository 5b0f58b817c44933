package com.valvarex.rentparkuser.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The common base of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
