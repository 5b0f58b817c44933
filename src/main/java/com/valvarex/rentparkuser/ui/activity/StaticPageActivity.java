/*
 * Shows one server-held text page (terms, privacy or help) in a WebView. Callers build the intent
 * with getCallingIntent and one of the int constants. onCreate maps that constant to a toolbar
 * title and a page type string, then requests the page. updateViewState switches between a loading
 * view and the web view, and on error shows a toast and closes the screen.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaticPageActivity extends BaseActivity {


    /**
     * Extra key under which getCallingIntent stores the page constant and onCreate reads it.
     */
    public static final String TITLE = "termsPrivacyTitle";
    /**
     * Page selectors; each maps in onCreate to a title and to the type string "terms", "privacy"
     * or "help" sent to the server.
     */
    public static final int TERMS = 0;
    public static final int PRIVACY = 1;
    public static final int GET_HELP = 2;

    int title;

    @BindView(R.id.staticPageWebView)
    WebView staticPageWebView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.termsPrivacyTitle)
    TextView termsPrivacyTitle;

    @BindView(R.id.loading)
    View loading;

    private ApiInterface apiInterface;

    public static Intent getCallingIntent(Context context, int title) {
        Intent intent = new Intent(context, StaticPageActivity.class);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_static_page);

        ButterKnife.bind(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // Turns off the WebView's built-in zoom as well as its on-screen zoom controls.
        staticPageWebView.getSettings().setBuiltInZoomControls(false);
        staticPageWebView.getSettings().setDisplayZoomControls(false);

        // The title view is hidden, although its text is still set below; only the toolbar shows
        // the title.
        termsPrivacyTitle.setVisibility(View.GONE);

        // A missing extra reads as 0, which is TERMS. A value outside 0 to 2 matches no case, so
        // no request is made and the toolbar keeps its default title.
        title = getIntent().getIntExtra(TITLE, 0);
        switch (title) {

            case TERMS:
                toolbar.setTitle(getString(R.string.terms_text));
                termsPrivacyTitle.setText(getString(R.string.terms_text));
                getStaticPage("terms");
                break;
            case PRIVACY:
                toolbar.setTitle(getString(R.string.privacy_policy));
                termsPrivacyTitle.setText(getString(R.string.privacy_policy));
                getStaticPage("privacy");
                break;

            case GET_HELP:
                toolbar.setTitle(getString(R.string.get_help_text));
                termsPrivacyTitle.setText(getString(R.string.get_help_text));
                getStaticPage("help");
                break;

        }


        // The title is set on the toolbar before the toolbar becomes the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    protected void getStaticPage(String type) {

        // Shows the loading view and hides the web view until a reply arrives.
        updateViewState(ScreenState.STATE_LOADING);

        Call<String> pageCall = apiInterface.getStaticPage(type);

        pageCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Switched to loaded before parsing, so the web view becomes visible even if the
                // reply is then treated as an error.
                updateViewState(ScreenState.STATE_LOADED);

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only an unparseable body or a failed call leads to STATE_ERROR; a parsed reply
                // whose success is not "true" makes no call on the web view.
                if (jsonObject != null) {

                    if (jsonObject.optString("success").equals("true")) {

                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        // optJSONObject returns null when data is missing or is not an object, so
                        // such replies load nothing.
                        if (dataObject != null) {

                            String pageData = dataObject.optString("description");
                            // The description is rendered as HTML, with UTF-8 encoding. Passed as
                            // markup, not a data URL, so a % or # in it is shown as written.
                            staticPageWebView.loadDataWithBaseURL(null, pageData, "text/html", "UTF-8", null);
                        }

                    }

                } else {
                    updateViewState(ScreenState.STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                updateViewState(ScreenState.STATE_ERROR);
            }
        });
    }


    private void updateViewState(ScreenState screenState) {

        // Each state sets both views explicitly, so the states can follow each other in any order.
        switch (screenState) {
            case STATE_LOADING:
                loading.setVisibility(View.VISIBLE);
                staticPageWebView.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                staticPageWebView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                UiUtils.showShortToast(this,getString(R.string.something_went_wrong));
                // Errors close the screen instead of showing an error view, returning the user to
                // the previous screen.
                finish();
                break;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


}
