package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.adapter.viewpager.LoginSignUpPageAdapter;

/**
 * Fragment To show list of trips
 * It concatenates the upcoming trips and history trips
 * It is further classified as upcoming and history items in another fragment which is refer as
 * {@link TripsListFragment}
 * Return Class extends to {@link android.support.v4.app.Fragment}
 */
public class TripsFragment extends Fragment {

    MainActivity activity;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tripsViewPager)
    ViewPager tripsViewPager;

    Unbinder unbinder;
    /**
     * Created once in onCreate and reused each time the view is rebuilt.
     */
    private TripsListFragment tripsHistoryFragment, tripsUpcomingFragment;

    public static TripsFragment getInstance() {
        TripsFragment fragment = new TripsFragment();
        // An empty arguments bundle is set so that later getArguments calls find a bundle
        // rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires MainActivity as host, or a ClassCastException is thrown.
        activity = (MainActivity) getActivity();
        tripsHistoryFragment = TripsListFragment.getInstance(TripsListFragment.TRIPS_HISTORY);
        tripsUpcomingFragment = TripsListFragment.getInstance(TripsListFragment.TRIPS_UPCOMING);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trips, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The adapter must be set before setupWithViewPager so the tabs take their titles from it.
        setupViewPager(tripsViewPager);
        tabs.setupWithViewPager(tripsViewPager);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Index 1 is the upcoming tab, because history is added first at index 0.
        tripsViewPager.setCurrentItem(1);

    }

    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager ties the two list fragments to this fragment's lifecycle, not
        // the activity's.
        LoginSignUpPageAdapter viewPagerAdapter = new LoginSignUpPageAdapter(getChildFragmentManager());

        // The order of addFragment calls decides the tab index used by setCurrentItem.
        viewPagerAdapter.addFragment(tripsHistoryFragment, getString(R.string.history_trips));
        viewPagerAdapter.addFragment(tripsUpcomingFragment, getString(R.string.upcoming_trips));

        viewPager.setAdapter(viewPagerAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
