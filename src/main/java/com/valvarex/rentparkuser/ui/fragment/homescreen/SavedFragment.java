/*
 * Lists the signed-in user's saved homes in a paged RecyclerView. onViewCreated asks for page 0.
 * getSavedHomesWithSkip then requests getSavedHomes with the stored id and token and appends the
 * parsed homes to savedHomes, the list the ExploreHomesAdapter draws from. onSavedHomeDataChanged
 * then chooses between the recycler and the empty layout. Later pages come back through
 * onLoadMoreHomes, and an empty page removes the scroll listener so paging stops.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.ExploreHomesAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to list the saved homes by user
 */
public class SavedFragment extends Fragment implements ExploreHomesAdapter.OnLoadMoreHomes {

    /**
     * Set in onCreate by casting getActivity, so the host must be a MainActivity or the cast
     * throws ClassCastException. It serves as the context for the adapter, toasts and API error
     * handling.
     */
    MainActivity activity;
    private ApiInterface apiInterface;
    private PrefUtils preferences;

    @BindView(R.id.savedRecycler)
    RecyclerView savedRecycler;
    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;
    @BindView(R.id.loading)
    ViewGroup loading;

    ExploreHomesAdapter homesAdapter;

    Unbinder unbinder;
    /**
     * The one list the adapter draws from. It is cleared and appended in place, never reassigned,
     * so notifyDataSetChanged sees each change.
     */
    ArrayList<RentalHome> savedHomes = new ArrayList<>();

    private boolean isLoaded = false;
    
    // Scroll listener for Home Listing. Shows the loading item once the last home is fully visible
    private RecyclerView.OnScrollListener homesScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Compares the last fully visible position with the adapter's last index, e.g. 10 rows
            // give index 9. The cast holds because onCreateView installs a LinearLayoutManager.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == homesAdapter.getItemCount() - 1) {
                // What showLoading does is left to the adapter, which was given this fragment as
                // its OnLoadMoreHomes. Its onLoadMoreHomes fetches the page at the skip it is
                // handed.
                homesAdapter.showLoading();
            }
        }
    };

    public static SavedFragment getInstance() {
        return new SavedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivity) getActivity();

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        preferences = PrefUtils.getInstance(activity);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saved, container, false);

        unbinder = ButterKnife.bind(this, view);

        savedRecycler.setLayoutManager(new LinearLayoutManager(activity));

        savedRecycler.setHasFixedSize(true);

        // The adapter gets savedHomes by reference, this fragment as its load-more callback, and
        // the SHOWING_SAVED_HOME mode constant.
        homesAdapter = new ExploreHomesAdapter(this.activity, this, savedHomes, ExploreHomesAdapter.SHOWING_SAVED_HOME);
        savedRecycler.setAdapter(homesAdapter);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, including a return from the back stack, so the list
        // is refetched from the first page.
        getSavedHomesWithSkip(0);

    }

    private void updateViewState(ScreenState screenState) {

        if (isAdded()) {

            switch (screenState) {

                case STATE_LOADING:
                    // The paging listener is registered at each first-page load, and an empty page
                    // later removes it in onResponse.
                    savedRecycler.addOnScrollListener(homesScrollListener);
                    emptyDataLayout.setVisibility(View.GONE);
                    savedRecycler.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    break;

                case STATE_ERROR:
                    loading.setVisibility(View.GONE);
                    emptyDataLayout.setVisibility(View.VISIBLE);
                    break;

                case STATE_LOADED:
                    isLoaded = true;
                    loading.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        }
    }

    // To fetch saved homes
    private void getSavedHomesWithSkip(final int skip) {

        // A skip of 0 is a fresh load: the loader is shown and old homes are dropped before the
        // request, so the response appends to an empty list.
        if (skip == 0) {
            updateViewState(ScreenState.STATE_LOADING);
            savedHomes.clear();
        }

        // The user id falls back to 0 and the token to an empty string when not stored. skip is
        // passed on unchanged as the paging argument.
        apiInterface.getSavedHomes(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), skip).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!isAdded()) return;

                JSONObject parent = null;

                try {

                    // A null body (an HTTP error) or invalid JSON is caught below and leaves parent
                    // null, and the response then ends as a failure does.
                    parent = new JSONObject(response.body());

                } catch (Exception e) {

                    e.printStackTrace();

                }

                if (parent != null) {

                    // Only a first page hid the content behind the loader, so only it clears the
                    // loading state.
                    if (skip == 0)
                        updateViewState(ScreenState.STATE_LOADED);

                    // optString turns a boolean true into the string "true" too, so either form
                    // counts as success. A missing key gives "" and leads to the error toast.
                    if (parent.optString("success").equals("true")) {

                        JSONArray jsonArray = parent.optJSONArray("data");
                        if (jsonArray != null) {
                            ArrayList<RentalHome> items = ParserUtils.parseHomes(jsonArray);
                            // An empty page marks the end, and dropping the listener stops
                            // scrolling from asking for more. E.g. after 20 homes, a page of 0
                            // leaves savedHomes at 20 and ends paging.
                            if (items.isEmpty()) {
                                savedRecycler.removeOnScrollListener(homesScrollListener);
                            } else {
                                savedHomes.addAll(items);
                            }
                        }

                    } else {
                        UiUtils.showShortToast(activity, parent.optString("error"));
                    }

                    // Runs after success and error alike, so an empty list still ends on the empty
                    // layout.
                    onSavedHomeDataChanged();

                } else {
                    // An unreadable body reuses the failure path with a null Throwable, which
                    // onFailure does not read.
                    onFailure(call, null);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(activity);
                // A first page shows the empty layout. The recycler's visibility is left as it was,
                // and a later page leaves the homes already shown.
                if (skip == 0)
                    updateViewState(ScreenState.STATE_ERROR);
            }
        });

    }

    private void onSavedHomeDataChanged() {

        if (isAdded()) {

            if (savedHomes.size() == 0) {
                savedRecycler.setVisibility(View.GONE);
                emptyDataLayout.setVisibility(View.VISIBLE);
            } else {
                savedRecycler.setVisibility(View.VISIBLE);
                emptyDataLayout.setVisibility(View.GONE);
            }

            homesAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreHomes(int skip) {
        getSavedHomesWithSkip(skip);
    }

    @Override
    public void refreshPage() {
        // Shows the empty layout through STATE_ERROR and starts no new request.
        updateViewState(ScreenState.STATE_ERROR);
    }

}
