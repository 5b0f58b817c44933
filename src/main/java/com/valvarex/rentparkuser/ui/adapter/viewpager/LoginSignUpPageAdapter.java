/*
 * Supplies pages to a ViewPager from two parallel lists, fragments and their titles. addFragment
 * appends to both lists, so a page and its title always share an index.
 */
package com.valvarex.rentparkuser.ui.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their titles as tab titles, in the order they are added.
 */
public class LoginSignUpPageAdapter extends FragmentPagerAdapter {

    /**
     * Grows only through addFragment, which keeps it the same length as titles.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public LoginSignUpPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        // Pages are appended; nothing removes or reorders them.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. The FragmentPagerAdapter base calls this only when its
        // manager has no fragment for the position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same index as getItem, so tabs built from this adapter show the title added with each
        // fragment.
        return titles.get(position);
    }
}
