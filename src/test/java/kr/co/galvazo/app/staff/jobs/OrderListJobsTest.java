/*
 * Robolectric tests that log in as a manager and drive the order list on MainActivity. They check
 * tab counts, the rows each tab shows, searching, sorting, group filtering, the head-office notice
 * and the colour legend. Helpers locate the content fragment by its tag, a tab by its enum
 * ordinal, and a page by its menu argument. Rows are read by binding every adapter position into a
 * fresh view holder. Checks poll with waitUntil until the app's asynchronous calls to the test
 * server land, and some tests change the server store before or during a run.
 */
package kr.co.galvazo.app.staff.jobs;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.fragment.NoticeDialogFragment;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.OrderListPageFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderColorHelpDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsSelectedDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderSortDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J09-J14: the order lists.
 */
public class OrderListJobsTest extends AppTestCase {

    private static OrderListFragment orderList(MainActivity main) {
        // The cast assumes the fragment under this tag is the order list, so it throws
        // ClassCastException if another screen is current.
        return (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
    }

    private static TabLayout.Tab tab(MainActivity main, AppConstants.OrderMenu menu) {
        // Tab positions are taken to equal the OrderMenu ordinals, so the tabs must appear in the
        // enum's declaration order.
        return ((TabLayout) main.findViewById(R.id.layout_home_tab)).getTabAt(menu.ordinal());
    }

    private void waitForTab(MainActivity main, AppConstants.OrderMenu menu, String title) {
        // String.valueOf turns a null title into "null", which never matches, so the wait keeps
        // polling instead of throwing.
        waitUntil(menu + " tab " + title, () -> title.equals(String.valueOf(tab(main, menu).getText())));
    }

    /** The user taps an item of the title bar's menu (the tab's own menu). */
    private void menu(MainActivity main, int id) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Checking that the item exists first turns a missing item into a clear failure, since
        // performIdentifierAction on an unknown id just returns false.
        assertTrue("menu item shown", toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
        // Runs the work the menu action posted before the caller checks anything.
        idle();
    }

    private static RecyclerView page(MainActivity main, AppConstants.OrderMenu menu) {
        // Each tab page is a child OrderListPageFragment; the == test works because enum constants
        // are singletons.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT").getChildFragmentManager().getFragments()) {
            if (fragment instanceof OrderListPageFragment && fragment.getArguments().getSerializable("ARG_ORDER_MENU") == menu) {
                return fragment.getView().findViewById(R.id.list_order);
            }
        }
        throw new AssertionError("no page " + menu);
    }

    /** The shop names the rows of a page show, top to bottom. */
    @SuppressWarnings("unchecked")
    private static List<String> shops(MainActivity main, AppConstants.OrderMenu menu) {
        RecyclerView list = page(main, menu);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> shops = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound directly from the adapter, so rows scrolled off screen
            // count too and the list follows adapter order, not layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            shops.add(text(row.itemView.findViewById(R.id.text_shop)));
        }
        return shops;
    }

    private void waitForShops(MainActivity main, AppConstants.OrderMenu menu, String... expected) {
        // The failure message is built once and shows the rows at the start; the condition
        // re-reads the rows on every poll.
        waitUntil(menu + " rows " + Arrays.toString(expected) + " (shown " + shops(main, menu) + ")",
                () -> shops(main, menu).equals(Arrays.asList(expected)));
    }

    /** The page at the address (GET), or the answer to a POST of the body; fails unless HTTP 200. */
    private static String http(String url, String post) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            http.setDoOutput(true);
            // Asking for the output stream with doOutput set turns the request into a POST.
            http.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; on any other code the test fails before
        // getInputStream, which would throw on error statuses.
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            // All bytes are collected before decoding, so multi-byte UTF-8 characters such as
            // Hangul are never split.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Picks a day in the date dialog that the button opens, and presses done. */
    private void pickDate(MainActivity main, View button, Calendar day) {
        button.performClick();
        CalendarDatePickerDialogFragment picker = waitForDialog(main, CalendarDatePickerDialogFragment.class);
        // Sets the selection through the picker's own callback rather than tapping the calendar
        // grid; the done button then delivers it.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    @Test
    public void j09_headOfficeNoticeOncePerLogin() {
        MainActivity main = loginManager();

        NoticeDialogFragment notice = waitForDialog(orderList(main).getChildFragmentManager(), NoticeDialogFragment.class);
        // notice 3 is not confirmed yet; 2 is the newest confirmed one
        String shown = text(dialogView(notice, R.id.text_memo));
        // Only the title and first line are matched, so extra memo text does not fail the check.
        assertTrue(shown, shown.startsWith("설 연휴 운영 안내\n\n연휴에도 정상 운영합니다."));

        dialogView(notice, R.id.button_close).performClick();
        idle();
        assertFalse(notice.isAdded());
        // Closing records notice 2 as the last confirmed one and sets the check flag in
        // preferences.
        assertEquals(2, PreferenceHelper.getInstance(app).getMyNoticeNo());
        assertTrue(PreferenceHelper.getInstance(app).isMyNoticeNoCheck());
    }

    @Test
    public void j10_ordersByTabWithLiveCounts() throws Exception {
        MainActivity main = loginManager();
        // The tab title carries the count through a format string, here 3 waiting orders.
        waitForTab(main, AppConstants.OrderMenu.Ready, string(R.string.order_menu_ready_count, "3"));
        waitForShops(main, AppConstants.OrderMenu.Ready, "강남피자", "역삼치킨", "선릉분식");

        tab(main, AppConstants.OrderMenu.Accept).select();
        waitForTab(main, AppConstants.OrderMenu.Accept, string(R.string.order_menu_accept_count, "3"));
        // Accept lists the same three shops as Ready, but in a different order.
        waitForShops(main, AppConstants.OrderMenu.Accept, "선릉분식", "강남피자", "역삼치킨");
        // opening Complete loads nothing until a refresh or a search
        tab(main, AppConstants.OrderMenu.Complete).select();
        idle();
        assertEquals(Collections.emptyList(), shops(main, AppConstants.OrderMenu.Complete));

        // another manager's phone assigns order 2 (강남피자, waiting) to rider1: it leaves Ready for Accept
        String token = server.store.login(server.store.find("staffs", 1)).token;
        // Posts a status change of order 2 to CO with rider1's staff number; the answer's JSON
        // text must hold code 200.
        String answer = http(string(R.string.api_url) + "order/change", "{\"header\":{\"token\":\"" + token
                + "\"},\"body\":{\"no\":2,\"processStatusCode\":\"CO\",\"staffNo\":" + staffNo("rider1") + "}}");
        assertTrue(answer, answer.contains("\"code\":200"));

        // The app must pick the change up with no tap: Ready drops from 3 to 2 and Accept grows
        // from 3 to 4.
        waitForTab(main, AppConstants.OrderMenu.Ready, string(R.string.order_menu_ready_count, "2"));
        waitForTab(main, AppConstants.OrderMenu.Accept, string(R.string.order_menu_accept_count, "4"));
        waitForShops(main, AppConstants.OrderMenu.Ready, "역삼치킨", "선릉분식");
        // Only membership is checked, because 강남피자's position in Accept depends on the sort.
        assertTrue(shops(main, AppConstants.OrderMenu.Accept).contains("강남피자"));
    }

    @Test
    public void j11_searchCompleteByShopStatusAndDate() {
        // order 9 of two days ago was delivered then
        JsonObject old = server.store.find("orders", 9);
        // The server copy of order 9 is edited before login: status DD, complete Y, shop 선릉분식, and
        // its completion time copied from its request time.
        old.addProperty("processStatusCode", "DD");
        old.addProperty("completeStatusCode", "Y");
        old.addProperty("shopName", "선릉분식");
        old.add("deliveryCompleteDt", old.get("requestDt"));
        MainActivity main = loginManager();
        tab(main, AppConstants.OrderMenu.Complete).select();
        idle();
        View status = main.findViewById(R.id.sp_status);
        View search = main.findViewById(R.id.ibtn_search);
        // The status spinner and search button stay hidden until the search menu item is tapped.
        assertFalse(status.isShown() || search.isShown());

        menu(main, R.id.action_search);
        assertTrue(status.isShown() && search.isShown());
        View shopName = main.findViewById(R.id.actv_search_shop_name);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_search).getVisibility());
        assertEquals(View.VISIBLE, shopName.getVisibility());
        ((TextView) shopName).setText("강남");
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(1); // cancelled
        main.findViewById(R.id.ibtn_search).performClick();
        waitForShops(main, AppConstants.OrderMenu.Complete, "강남피자");
        waitForTab(main, AppConstants.OrderMenu.Complete, string(R.string.order_menu_complete_count, "1"));
        // A search hides the search panel again.
        assertEquals(View.GONE, main.findViewById(R.id.layout_search).getVisibility());

        // done orders of every shop from two days ago
        menu(main, R.id.action_search);
        ((TextView) shopName).setText("");
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(0);
        // 2 × 86,400,000 ms = 172,800,000 ms, so the calendar is exactly two days before now.
        Calendar twoDaysAgo = DateUtils.currentCal(-2 * 86400000L);
        pickDate(main, main.findViewById(R.id.button_search_from), twoDaysAgo);
        String day = FormatUtils.date2string(twoDaysAgo.getTime());
        assertText(day, main.findViewById(R.id.button_search_from));
        // When timeCheck is true, the app shows a toast and sets the to-date to the same day, so
        // only order 9 (선릉분식) matches; otherwise the range also returns 역삼치킨.
        boolean oneDayOnly = DateUtils.timeCheck();
        if (oneDayOnly) {
            waitForToast(string(R.string.common_time_message));
            assertText(day, main.findViewById(R.id.button_search_to));
        }
        main.findViewById(R.id.ibtn_search).performClick();
        if (oneDayOnly) {
            waitForShops(main, AppConstants.OrderMenu.Complete, "선릉분식");
        } else {
            waitForShops(main, AppConstants.OrderMenu.Complete, "역삼치킨", "선릉분식");
        }
    }

    @Test
    public void j12_sortInProgressOrders() {
        MainActivity main = loginManager();
        tab(main, AppConstants.OrderMenu.Accept).select();
        waitForShops(main, AppConstants.OrderMenu.Accept, "선릉분식", "강남피자", "역삼치킨");

        menu(main, R.id.action_sort);
        OrderSortDialogFragment sort = waitForDialog(orderList(main).getChildFragmentManager(), OrderSortDialogFragment.class);
        // Chooses shop sort, then descending, before OK.
        dialogView(sort, R.id.layout_shop).performClick();
        dialogView(sort, R.id.layout_desc).performClick();
        dialogView(sort, R.id.button_ok).performClick();

        waitForToast(string(R.string.order_sort_success_message));
        assertEquals(DomainType.OrderSort.SHOP, PreferenceHelper.getInstance(app).getOrderSort());
        // Descending order is stored as a false order-by flag.
        assertFalse(PreferenceHelper.getInstance(app).isOrderSortOrderBy());
        // The same three orders are now in descending order of shop name.
        waitForShops(main, AppConstants.OrderMenu.Accept, "역삼치킨", "선릉분식", "강남피자");
    }

    @Test
    public void j13_followOnlyChosenOrderGroups() {
        MainActivity main = loginManager();
        waitForShops(main, AppConstants.OrderMenu.Ready, "강남피자", "역삼치킨", "선릉분식");

        menu(main, R.id.action_order_group);
        // The dialog is looked up under the tag of OrderListFragment's simple name.
        OrderGroupsSelectedDialogFragment groups = waitForDialog(orderList(main).getChildFragmentManager(),
                OrderListFragment.class.getSimpleName(), OrderGroupsSelectedDialogFragment.class);
        RecyclerView list = dialogView(groups, R.id.list_order_group);
        // findViewHolderForAdapterPosition returns null until that row is laid out, so the wait
        // needs both a count of two and the second row's holder.
        waitUntil("groups listed", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertText("선릉권", second.itemView.findViewById(R.id.text_name));
        second.itemView.performClick();
        dialogView(groups, R.id.button_select).performClick();
        idle();

        // The selection is saved as the set of group numbers {2}, and Ready then narrows to that
        // group's single order.
        assertEquals(Collections.singleton(2L), PreferenceHelper.getInstance(app).getSelectedOrderGroupNos());
        waitForShops(main, AppConstants.OrderMenu.Ready, "선릉분식");
        waitForTab(main, AppConstants.OrderMenu.Ready, string(R.string.order_menu_ready_count, "1"));
    }

    @Test
    public void j14_orderColourLegendFromTheDrawer() throws Exception {
        MainActivity main = loginManager();

        // The colour legend opens from a radio button in the drawer, not from the toolbar.
        main.findViewById(R.id.radio_color_help).performClick();
        OrderColorHelpDialogFragment help = waitForDialog(main, OrderColorHelpDialogFragment.class);
        WebView page = dialogView(help, R.id.wv);
        String url = string(R.string.order_color_help_url);
        // The shadow only records the URL; WebView fetches nothing in the test.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // Fetches the same address directly to check that the test server serves the legend page.
        assertTrue(http(url, null).contains("주문 색상 안내"));
        dialogView(help, R.id.btn_close).performClick();
        idle();
        assertFalse(help.isAdded());
    }
}
