/*
 * Shows one paged list of the user's trips, history or upcoming, chosen by the TRIPS_TYPE
 * argument. onResume reloads page 0 each time. getTripsWithSkip picks the endpoint from
 * displayType, appends the parsed trips to tripItems, which the TripsListAdapter shares, and
 * redraws through onTripListDataChanged. A page is kept only if its skip equals the current item
 * count. updateFavoriteHostUi sends a wishlist request for a trip's host and flips that trip's
 * flag on success.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.content.Context;
import android.os.Bundle;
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
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.model.TripItem;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.TripsListAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment To list the trips by type History or Upcoming
 * Return Class extends to {@link android.support.v4.app.Fragment}
 */
public class TripsListFragment extends Fragment implements TripsListAdapter.TripsInterface {

    /**
     * Argument key for the list type. Only TRIPS_HISTORY is tested when choosing the endpoint, so
     * any other value loads upcoming trips.
     */
    public static final String TRIPS_TYPE = "tripListType";
    public static final int TRIPS_HISTORY = 1;
    public static final int TRIPS_UPCOMING = 2;
    private ApiInterface apiInterface;
    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView. A bundle without the key yields getInt's 0, which
     * the adapter receives as is, while the fetch goes to upcoming trips.
     */
    private int displayType;
    private Context context;

    @BindView(R.id.tripsRecycler)
    RecyclerView tripsListRecycler;
    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;
    private TripsListAdapter tripsAdapter;
    @BindView(R.id.loading)
    ViewGroup loading;

    /**
     * Shared by reference with the adapter. It is emptied by STATE_LOADING and grown only by
     * appending pages.
     */
    private ArrayList<TripItem> tripItems = new ArrayList<>();

    private RecyclerView.OnScrollListener tripScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Fires when the last row is fully visible, e.g. 5 rows and index 4. The cast relies
            // on the LinearLayoutManager set in onCreateView.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == tripsAdapter.getItemCount() - 1) {

                tripsAdapter.showLoading();

            }
        }

    };

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * type travels in the arguments bundle.
     */
    public TripsListFragment() {
        // Required empty public constructor
    }

    public static TripsListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TRIPS_TYPE, type);

        TripsListFragment fragment = new TripsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trips_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        // To assign type like whether list is history or upcoming trips
        displayType = (getArguments() != null) ? (getArguments().getInt(TRIPS_TYPE)) : TRIPS_UPCOMING;

        tripsListRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        tripsListRecycler.setHasFixedSize(true);

        tripsAdapter = new TripsListAdapter(this.context, tripItems, displayType, this);
        tripsListRecycler.setAdapter(tripsAdapter);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume refetches the first page, so returning to this screen rebuilds the list from
        // scratch.
        getTripsWithSkip(0);

    }

    private void getTripsWithSkip(final int skip) {

        // Clearing happens inside updateViewState and only while the fragment is added. If it is
        // not added, the old items stay and the skip == size test below drops the page.
        if (skip == 0)
            updateViewState(ScreenState.STATE_LOADING);

        final PrefUtils preferences = PrefUtils.getInstance(this.context);
        // The history type asks getHistoryTrips and any other type asks getUpcomingTrips. The id
        // defaults to 0 and the token to "" when not stored.
        Call<String> tripsCall = displayType == TRIPS_HISTORY ? apiInterface.getHistoryTrips(
                preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), skip) :
                apiInterface.getUpcomingTrips(
                        preferences.getIntValue("id", 0),
                        preferences.getStringValue("token", ""), skip);
        tripsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                JSONObject parent = null;
                try {
                    parent = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null body (an HTTP error) or invalid JSON ends the load as a failure does.
                if (parent == null)
                    onFailure(call, null);

                // The body is parsed first. Views are only touched if the fragment is still added,
                // the JSON was valid and the page starts where the list ends (a page asked for
                // before a first-page reload is dropped).
                if (isAdded() && parent != null && skip == tripItems.size()) {

                    // Only a first page showed the loader, so only it switches to the loaded
                    // state.
                    if (skip == 0)
                        updateViewState(ScreenState.STATE_LOADED);

                    if (parent.optString("success").equals("true")) {
                        ArrayList<TripItem> trips = ParserUtils
                                .parseTrips(parent.optJSONArray("data"));
                        // An empty page ends paging by dropping the scroll listener, and a
                        // non-empty one is appended. E.g. 10 held plus 10 new gives 20, the skip
                        // the next page must carry to pass the size check.
                        if (trips != null) {
                            if (!trips.isEmpty()) {
                                tripItems.addAll(trips);
                            } else {
                                tripsListRecycler.removeOnScrollListener(tripScrollListener);
                            }
                        }
                    } else {
                        UiUtils.showShortToast(context, parent.optString("error"));
                    }
                    // Redraws after success and error alike, so an empty list shows the empty
                    // layout.
                    onTripListDataChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(context);
                // Only a first page showed the loader. Then redraws from the items already held;
                // an empty list shows the empty layout.
                if (skip == 0)
                    updateViewState(ScreenState.STATE_ERROR);
                onTripListDataChanged();
            }
        });
    }

    /**
     * Switches loader, list and empty layout only while the fragment is added.
     */
    private void updateViewState(ScreenState screenState) {

        if (isAdded()) {

            switch (screenState) {

                case STATE_LOADING:
                    tripItems.clear();
                    // Adds the listener again after an empty page removed it (removed first, so
                    // it is never registered twice).
                    tripsListRecycler.removeOnScrollListener(tripScrollListener);
                    tripsListRecycler.addOnScrollListener(tripScrollListener);
                    emptyDataLayout.setVisibility(View.GONE);
                    tripsListRecycler.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    break;

                // Shows the list at once. onTripListDataChanged, called right after in onResponse,
                // hides it again if no trips were held.
                case STATE_LOADED:
                    emptyDataLayout.setVisibility(View.GONE);
                    tripsListRecycler.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    break;

                case STATE_ERROR:
                    emptyDataLayout.setVisibility(View.VISIBLE);
                    tripsListRecycler.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        }
    }

    private void onTripListDataChanged() {
        if (isAdded()) {

            if (tripItems.size() == 0) {
                tripsListRecycler.setVisibility(View.GONE);
                emptyDataLayout.setVisibility(View.VISIBLE);
            } else {
                tripsListRecycler.setVisibility(View.VISIBLE);
                emptyDataLayout.setVisibility(View.GONE);
            }

            tripsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreTrips(int skip) {
        // Loads the page at the skip the adapter gives. It is kept only if that skip equals the
        // number of trips held when the response arrives.
        getTripsWithSkip(skip);
    }

    /**
     * Sends the wishlist request for the tapped trip's host with a loading dialog up until either
     * callback runs. The item and its row position are captured at the tap.
     */
    @Override
    public void updateFavoriteHostUi(final TripItem selectedItem, final int position) {

        UiUtils.showLoadingDialog(context);
        PrefUtils preferences = PrefUtils.getInstance(this.context);
        apiInterface.addOrClearWishlist(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), selectedItem
                        .getHostId(), 0).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();

                JSONObject parent = null;
                try {
                    parent = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or unreadable body falls through with no toast and no change to the item.
                if (parent != null) {
                    if (parent.optString("success").equals("true")) {
                        UiUtils.showShortToast(context, parent.optString("message"));
                        // Flips the tapped trip's flag, so its row shows the opposite of its
                        // previous state. A list reloaded meanwhile is left as it was loaded.
                        selectedItem.setInWishList(!selectedItem.isInWishList());
                        // Redraws just the row at the position the adapter passed in.
                        tripsAdapter.notifyItemChanged(position);
                    } else {
                        UiUtils.showShortToast(context, parent.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog; the item keeps its flag and no message
                // is shown.
                UiUtils.hideLoadingDialog();
            }
        });

    }
}
