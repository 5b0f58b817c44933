/*
 * Builds three counter rows, for adults, children and infants, from the current counts and limits
 * held in BookingInfoSingleton. Each row is an IncrementItem shown by IncrementAdapter. The Apply
 * button runs applyGuests, which checks the combined total before passing the three counts back
 * through GuestInterface and closing the sheet. applyGuests reads the rows by position, so the
 * adult, child, infant order set in setupDialog must not change.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.IncrementItem;
import com.valvarex.rentparkuser.ui.adapter.IncrementAdapter;
import com.valvarex.rentparkuser.util.UiUtils;

import java.util.ArrayList;

/**
 * Adults, children and infants for the booking, starting from the counts in BookingInfoSingleton
 * and kept within its guest limits. Apply hands the counts to the GuestInterface.
 */
public class GuestCountBottomSheet extends BottomSheetDialogFragment {

    private GuestInterface guestsInterface;
    private ArrayList<IncrementItem> guests;

    public void setGuestsInterface(GuestInterface guestsInterface) {
        this.guestsInterface = guestsInterface;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_guest_count, null);
        dialog.setContentView(contentView);
        BookingInfoSingleton booking = BookingInfoSingleton.getInstance();
        guests = new ArrayList<>();
        // Adults cannot go below the listing's minimum guest count, while children and infants may
        // drop to zero.
        guests.add(guest(R.string.booking_adults, booking.getMinGuests(), booking.getTotalAdults()));
        guests.add(guest(R.string.booking_children, 0, booking.getTotalChildren()));
        guests.add(guest(R.string.booking_infants, 0, booking.getTotalInfants()));
        RecyclerView guestsRecycler = contentView.findViewById(R.id.guestsRecycler);
        guestsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        guestsRecycler.setAdapter(new IncrementAdapter(getContext(), guests));
        contentView.findViewById(R.id.applyGuests).setOnClickListener(v -> applyGuests());
    }

    private IncrementItem guest(int title, int min, int count) {
        IncrementItem item = new IncrementItem();
        item.setTitle(getString(title));
        item.setMin(min);
        // Every row gets the whole guest limit as its own maximum, so one row alone can reach it.
        // The combined total is only checked in applyGuests.
        item.setMax(BookingInfoSingleton.getInstance().getMaxGuests());
        item.setCount(count);
        return item;
    }

    private void applyGuests() {
        int maxGuests = BookingInfoSingleton.getInstance().getMaxGuests();
        // With a limit of 4, counts of 2 adults, 2 children and 1 infant sum to 5. A toast then
        // shows the limit, and the sheet stays open with the counts as they are.
        if (guests.get(0).getCount() + guests.get(1).getCount() + guests.get(2).getCount() > maxGuests) {
            UiUtils.showShortToast(getContext(), getString(R.string.booking_max_guests, maxGuests));
            return;
        }
        // With no listener set, the chosen counts are discarded but the sheet still closes.
        if (guestsInterface != null)
            guestsInterface.guestApplied(guests.get(0).getCount(), guests.get(1).getCount(), guests.get(2).getCount());
        dismiss();
    }

    public interface GuestInterface {
        void guestApplied(int totalAdults, int totalChildren, int totalInfants);
    }
}
