/*
 * Covers the app's bottom sheets, each shown in a plain FragmentActivity with the main looper
 * idled so their views exist before reading. show returns the sheet dialog's decor view. rows
 * lists a recycler's laid-out children, while row scrolls to a position first. parseMoreFilters
 * builds filter JSON, parses it into the shared BookingInfoSingleton and returns the third
 * filter's sub-filters, one of each row type. The tests check that the more-filters sheet applies
 * and clears every row type, and that recycled range and switch rows touch only their own filter.
 * They also check that the map, report, pricing, amenities, contact and read-more sheets show and
 * close, and that the provider and review sheets survive failing server answers.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.Amenity;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.PricingDetails;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.model.SubFilterViewType;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.SubFiltersAdapter;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * These are dialog fragments, so the view is taken from the dialog window; idling commits the
     * show so getDialog is non-null.
     */
    private View show(BottomSheetDialogFragment sheet) {
        sheet.show(activity.getSupportFragmentManager(), null);
        shadowOf(getMainLooper()).idle();
        return sheet.getDialog().getWindow().getDecorView();
    }

    /**
     * Idling after the click lets posted work and dismissals finish before anything is asserted.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only children the recycler has laid out are returned, with no scrolling, so this suits short
     * lists that fit on screen.
     */
    private static ArrayList<View> rows(View root, int recyclerId) {
        RecyclerView recycler = root.findViewById(recyclerId);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            rows.add(recycler.getChildAt(i));
        return rows;
    }

    /**
     * Unlike ReserveParkingActivityTest's row, this does not wait for items, so the adapter must
     * already hold the position.
     */
    private static View row(View root, int recyclerId, int position) {
        RecyclerView recycler = root.findViewById(recyclerId);
        recycler.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<SubFilterItem> parseMoreFilters(FragmentActivity activity) throws Exception {
        StringBuilder options = new StringBuilder();
        // Builds seven options T1 to T7 with search values 1 to 7, adding a comma before every
        // option except the first.
        for (int i = 1; i <= 7; i++)
            options.append(i > 1 ? "," : "").append("{\"title\":\"T").append(i).append("\",\"search_value\":\"").append(i).append("\"}");
        // Two empty objects fill indexes 0 and 1, so the More filter sits at index 2, which is the
        // index read back on return. Its five sub-filters are one each of checkbox, radio, switch,
        // range and increment.
        JSONArray filters = new JSONArray("[{},{},{\"title\":\"More\",\"data\":["
                + "{\"title\":\"Type\",\"search_key\":\"type\",\"type\":\"checkbox\",\"data\":[" + options + "]},"
                + "{\"title\":\"Size\",\"search_key\":\"size\",\"type\":\"radio\",\"data\":[" + options + "]},"
                + "{\"title\":\"Covered\",\"search_key\":\"covered\",\"type\":\"switch\"},"
                + "{\"title\":\"Price\",\"search_key\":\"price\",\"type\":\"range\",\"data\":{\"min_price\":\"1\",\"max_price\":\"99\"}},"
                + "{\"title\":\"Spots\",\"type\":\"increment\",\"data\":[{\"title\":\"Cars\",\"min\":0,\"max\":3,\"search_key\":\"cars\"}]}]}]");
        // Clearing first keeps filters left by earlier tests out of the shared singleton, so index
        // 2 is this More filter.
        BookingInfoSingleton.getInstance().getFilterItems().clear();
        BookingInfoSingleton.getInstance().setFilterItems(ParserUtils.parseFilters(activity, filters));
        return BookingInfoSingleton.getInstance().getFilterItems().get(2).getSubFilters();
    }

    @Test
    public void moreFiltersApplyEachRowTypeAndClearThem() throws Exception {
        parseMoreFilters(activity);
        // A one-element array lets the listener lambda write the flag.
        boolean[] anyApplied = new boolean[1];
        ArrayList<ArrayList<SubFilterItem>> applied = new ArrayList<>();
        MoreFiltersBottomSheet sheet = MoreFiltersBottomSheet.getInstance();
        sheet.setOtherFilters(BookingInfoSingleton.getInstance().getFilterItems().get(2));
        sheet.setMoreFiltersInterface((subFilters, any) -> {
            applied.add(subFilters);
            anyApplied[0] = any;
        });
        View root = show(sheet);
        // Five rows, one per sub-filter.
        assertEquals(5, ((RecyclerView) root.findViewById(R.id.moreFiltersRecycler)).getAdapter().getItemCount());

        View row = row(root, R.id.moreFiltersRecycler, 0);
        RecyclerView checkBoxes = row.findViewById(R.id.checkBoxItems);
        // With seven options the checkbox row first shows six; showMore toggles the count between
        // seven and six.
        assertEquals(6, checkBoxes.getAdapter().getItemCount());
        Button showMore = row.findViewById(R.id.showMore);
        click(showMore);
        assertEquals(7, checkBoxes.getAdapter().getItemCount());
        click(showMore);
        assertEquals(6, checkBoxes.getAdapter().getItemCount());
        // Children 0 and 2 carry values 1 and 3, which are sent below as "1,3".
        click(checkBoxes.getChildAt(0));
        click(checkBoxes.getChildAt(2));

        RecyclerView radios = row(root, R.id.moreFiltersRecycler, 1).findViewById(R.id.radioItems);
        // Of two radio taps only the last counts: child 3, with value 4.
        click(radios.getChildAt(1));
        click(radios.getChildAt(3));
        // Tapping the switch row turns covered on.
        click(row(root, R.id.moreFiltersRecycler, 2));
        row = row(root, R.id.moreFiltersRecycler, 3);
        ((EditText) row.findViewById(R.id.fromRange)).setText("5");
        ((EditText) row.findViewById(R.id.toRange)).setText("20");
        RecyclerView counters = row(root, R.id.moreFiltersRecycler, 4).findViewById(R.id.incrementViews);
        click(counters.getChildAt(0).findViewById(R.id.increment));
        // findViewById on the recycler itself returns the recycler, because a view matches its own
        // id, so row can take counters as its root; one tap from min 0 gives 1.
        assertEquals("1", ((TextView) row(counters, R.id.incrementViews, 0).findViewById(R.id.incrementCount)).getText().toString());

        // Apply hands the sub-filters and the any flag to the listener and closes the sheet.
        click(root.findViewById(R.id.applyMoreFilters));
        assertTrue(anyApplied[0]);
        // getFiltersMap turns the applied sub-filters into the request map keyed by search_key;
        // for the range only max_input is checked, at 20.
        Map<String, String> sent = NetworkUtils.getFiltersMap(applied.get(0));
        assertEquals("1,3", sent.get("type"));
        assertEquals("4", sent.get("size"));
        assertEquals("true", sent.get("covered"));
        assertEquals("20", new JSONObject(sent.get("price")).getString("max_input"));
        assertEquals("1", sent.get("cars"));
        assertFalse(sheet.isAdded());

        // Clearing asks first, then resets every row type and hands back nothing applied.
        root = show(sheet);
        click(root.findViewById(R.id.clearMoreFilters));
        // Clearing only happens after the confirmation's positive button; idling then runs the
        // callback that records applied.get(1).
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(anyApplied[0]);
        assertTrue(NetworkUtils.getFiltersMap(applied.get(1)).isEmpty());
        assertFalse(BookingInfoSingleton.getInstance().isMoreFiltersApplied());
    }

    @Test
    public void rangeRowRecycledForAnotherFilterWritesOnlyIntoThatFilter() {
        // One holder bound first to filter 1 and then to filter 0 stands for a row recycled on
        // scroll; typing afterwards must change only filter 0.
        ArrayList<SubFilterItem> ranges = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ranges.add(new SubFilterItem());
            ranges.get(i).setSubFilterViewType(SubFilterViewType.TYPE_RANGE);
        }
        SubFiltersAdapter adapter = new SubFiltersAdapter(activity, ranges);
        // createViewHolder and bindViewHolder are public adapter entry points, so no RecyclerView
        // is needed, and a FrameLayout serves as the parent.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        ((EditText) holder.itemView.findViewById(R.id.fromRange)).setText("7");

        assertEquals("7", ranges.get(0).getMinInput());
        assertNotEquals("7", ranges.get(1).getMinInput());
    }

    @Test
    public void switchRowRecycledForAnotherFilterKeepsTheEarlierOnesState() {
        ArrayList<SubFilterItem> switches = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            switches.add(new SubFilterItem());
            switches.get(i).setSubFilterViewType(SubFilterViewType.TYPE_SWITCH);
        }
        // Filter 1 starts checked and filter 0 unchecked, so rebinding from 1 to 0 must neither
        // copy 1's state into 0 nor clear 1.
        switches.get(1).setChecked(true);
        SubFiltersAdapter adapter = new SubFiltersAdapter(activity, switches);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);

        assertTrue(switches.get(1).isChecked());
        assertFalse(switches.get(0).isChecked());
    }

    @Test
    public void mapViewMarksTheHomesAndATappedOneBecomesActive() throws Exception {
        // Only this test and the failing-server tests need the server, so the reset and sign-in
        // happen here.
        TestServer.reset();
        TestServer.signIn(activity);
        PrefUtils prefs = PrefUtils.getInstance(activity);
        // execute() runs the provider request synchronously, so the homes are parsed before the
        // sheet is built.
        JSONObject provider = new JSONObject(APIClient.getClient().create(ApiInterface.class)
                .getProviderDetails(prefs.getIntValue("id", 0), prefs.getStringValue("token", ""), 1, 1).execute().body());
        ArrayList<RentalHome> homes = ParserUtils.parseHomes(provider.getJSONObject("data").getJSONArray("hosts"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapViewBottomSheet sheet = MapViewBottomSheet.getInstance(homes);
        sheet.show(main.getSupportFragmentManager(), null);
        shadowOf(getMainLooper()).idle();
        // The assertions rely on the map fragment's view having one child per home in list order:
        // two children, and child 1 activates home 1.
        ViewGroup map = (ViewGroup) sheet.getChildFragmentManager().findFragmentById(R.id.mapContainer).getView();

        assertEquals(2, map.getChildCount());
        // Home 0 starts active, so its row shows the activeHome marker.
        assertEquals(View.VISIBLE, row(sheet.getView(), R.id.filteredResultsFromMap, 0).findViewById(R.id.activeHome).getVisibility());
        click(map.getChildAt(1));
        // Tapping a marker makes that home active and clears the one that was active before.
        assertTrue(homes.get(1).isActive());
        assertFalse(homes.get(0).isActive());
        assertEquals(View.VISIBLE, row(sheet.getView(), R.id.filteredResultsFromMap, 1).findViewById(R.id.activeHome).getVisibility());
        click(sheet.getView().findViewById(R.id.btnClose));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void reportListingHandsBackTheChosenReason() {
        // A single-slot array lets the listener lambda store the reason.
        String[] reported = new String[1];
        ReportListingBottomSheet sheet = new ReportListingBottomSheet();
        sheet.setReportListener(reason -> reported[0] = reason);
        View root = show(sheet);
        ArrayList<View> rows = rows(root, R.id.reportReasonRecycler);
        // Row 2 reads "Nice"; selecting it and then applying hands that same text to the listener.
        assertEquals("Nice", ((TextView) rows.get(2).findViewById(R.id.reportReason)).getText().toString());
        click(rows.get(2).findViewById(R.id.reportReasonSelected));
        click(root.findViewById(R.id.applyReportReason));

        assertEquals("Nice", reported[0]);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void additionalPricesShowTheFiveLinesGiven() {
        PricingDetails pricing = new PricingDetails();
        pricing.setPerDay("$10");
        pricing.setServiceFee("$2");
        pricing.setCleaningFee("$3");
        pricing.setTaxFee("$1");
        pricing.setOtherFee("$0");
        AdditionalPriceBottomSheet sheet = new AdditionalPriceBottomSheet();
        sheet.setAdditionalPrices(pricing);
        View root = show(sheet);
        ArrayList<View> rows = rows(root, R.id.additionalPricesRecycler);

        // Five values were set and five rows appear, with the cleaning fee at row 2 showing $3.
        assertEquals(5, rows.size());
        assertEquals("Cleaning fee", ((TextView) rows.get(2).findViewById(R.id.priceTitle)).getText().toString());
        assertEquals("$3", ((TextView) rows.get(2).findViewById(R.id.priceAmount)).getText().toString());
        click(root.findViewById(R.id.close_btn));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void amenitiesShowEachCategoryWithItsAmenities() throws Exception {
        Amenity amenity = new Amenity();
        // One category holding two amenities; the nested recycler in its row lists them, with Ramp
        // second.
        amenity.parseAmenityCategories(new JSONObject("{\"data\":[{\"title\":\"Access\",\"data\":[{\"title\":\"Gate\"},{\"title\":\"Ramp\"}]}]}"));
        AmenitiesBottomSheet sheet = new AmenitiesBottomSheet();
        sheet.setAmenities(amenity.getAmenityCategories());
        View root = show(sheet);
        View category = rows(root, R.id.amenitiesRecycler).get(0);

        assertEquals("Access", ((TextView) category.findViewById(R.id.categoryTitle)).getText().toString());
        ArrayList<View> amenities = rows(category, R.id.categoryAmenities);
        assertEquals("Ramp", ((TextView) amenities.get(1).findViewById(R.id.arrangementName)).getText().toString());
        click(root.findViewById(R.id.back_btn));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void contactHostAndReadMoreShowAndClose() {
        BottomSheetDialogFragment contact = new ContactHostBottomSheet();
        // Each sheet closes from its own button, back_btn or close_btn.
        click(show(contact).findViewById(R.id.back_btn));
        BottomSheetDialogFragment readMore = new ReadMoreBottomSheet();
        click(show(readMore).findViewById(R.id.close_btn));

        assertFalse(contact.isAdded());
        assertFalse(readMore.isAdded());
    }

    @Test
    public void providerProfileRefusedWhileTheAppIsAwayClosesWithoutACrash() throws Exception {
        TestServer.reset();
        // Every providers_view request answers with status 500, so the sheet only ever receives an
        // error.
        TestServer.start().fail("providers_view", 500);
        ActivityController<FragmentActivity> away = Robolectric.buildActivity(FragmentActivity.class).setup();
        ProviderProfileSheet sheet = new ProviderProfileSheet();
        // the server answers once the app has gone to the background
        synchronized (TestServer.start()) {
            sheet.show(away.get().getSupportFragmentManager(), null);
            shadowOf(getMainLooper()).idle();
            // The error arrives after state has been saved; the await and toast show that the
            // sheet still leaves and reports the failure without a crash.
            away.pause().stop().saveInstanceState(new Bundle());
        }
        TestServer.await(() -> !sheet.isAdded());
        // activity is used only to resolve the string resource.
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsThatFailToLoadLeaveTheSpinnerAndSaySo() throws Exception {
        TestServer.reset();
        // Runs once with status 500 and once with status 0; ShadowToast.reset clears the earlier
        // pass's toast so the await waits for a new one.
        for (int status : new int[]{500, 0}) {
            TestServer.start().fail("reviews", status);
            ShadowToast.reset();
            // A new sheet is shown on each pass, so its loading and empty states start over.
            View root = show(ReviewsBottomSheet.getInstance(1, 3, 4.0));
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            // After the failure the spinner is hidden and the empty layout is shown in its place.
            assertEquals(View.GONE, root.findViewById(R.id.loading).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.empty_data_layout).getVisibility());
        }
    }
}
