/*
 * Reuses CheckBoxItemAdapter with a radio row layout and a single-choice rule. Checking one option
 * marks it as the only checked item in the shared list, and a full redraw then syncs every visible
 * button with the model.
 */
package com.valvarex.rentparkuser.ui.adapter;

import android.content.Context;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.CheckableOptionItem;

import java.util.ArrayList;

/**
 * The options of a radio filter: checking one unchecks the others.
 */
public class RadioItemAdapter extends CheckBoxItemAdapter {

    public RadioItemAdapter(Context context, ArrayList<CheckableOptionItem> options) {
        super(context, options);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_radio_option;
    }

    @Override
    protected void onOptionChecked(CheckableOptionItem option, boolean checked) {
        // Uncheck events are ignored, so the model changes only when an option becomes checked.
        if (checked) {
            for (CheckableOptionItem item : options) {
                // Compared by reference, so exactly this item stays checked even if another has an
                // equal title.
                item.setChecked(item == option);
            }
            // Every row may have changed, so all are redrawn; the base adapter's listener detach
            // keeps these redraws from firing the rule again.
            notifyDataSetChanged();
        }
    }
}
