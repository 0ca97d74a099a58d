/*
 * Drives the new-order and quick-order screens against AppTestCase's fixture server, checking
 * input-check toasts, reserved and extra pickup times, a region the server refuses, and the
 * connected-shop dialog following live connect and disconnect pushes. Most tests walk one chain in
 * a fixed order: log in, open OrderNewActivity from the menu, pick a shop, pick an address,
 * confirm the address detail, then fill the order information dialog. openNewOrder, shopAndAddress
 * and information build that chain, and each step waits for the next dialog before going on. Some
 * tests rotate the screen mid-chain and look up the dialogs again on the recreated activity. Where
 * nothing may be stored, the orders table is checked to still hold nine rows.
 */
package kr.co.galvazo.app.staff.rules;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.OrderNewActivity;
import kr.co.galvazo.app.staff.activity.QuickNewActivity;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryAddressDetailDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderInformationDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopConnectedDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSearchDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static kr.co.galvazo.app.staff.jobs.OrderNewJobsTest.clickRow;
import static kr.co.galvazo.app.staff.jobs.OrderNewJobsTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules new orders rest on: the form's input checks and their messages, the pickup time rules,
 * a refused delivery region, and the connected-shop list following shops coming on and off line.
 */
public class OrderNewRulesTest extends AppTestCase {

    /**
     * Clicks the menu item, captures the started intent with waitForStarted and launches
     * OrderNewActivity from it.
     */
    private OrderNewActivity openNewOrder() {
        MainActivity main = loginManager();
        shadowOf(main).clickMenuItem(R.id.action_new_order);
        return start(OrderNewActivity.class, waitForStarted(main, OrderNewActivity.class));
    }

    /** Picks shop 역삼치킨 and opens the delivery address detail with the company's 역삼래미안. */
    private DeliveryAddressDetailDialogFragment shopAndAddress(OrderNewActivity screen, boolean pickAddress) {
        // The shop search dialog is waited for without being opened here, because the new screen
        // shows it by itself.
        ShopSearchDialogFragment shops = waitForDialog(screen, ShopSearchDialogFragment.class);
        clickRow(dialogView(shops, R.id.list_shop), "역삼치킨");
        dialogView(shops, R.id.btn_select).performClick();
        OrderDeliverySearchDialogFragment search = waitForDialog(screen, OrderDeliverySearchDialogFragment.class);
        // With false, the search is confirmed without choosing an address, which lets the
        // form-check test reach an empty address detail.
        if (pickAddress) {
            clickRow(dialogView(search, R.id.list_dong), "역삼동");
            clickRow(dialogView(search, R.id.list_detail), "역삼래미안 101동");
        }
        pause();
        dialogView(search, R.id.btn_select).performClick();
        return waitForDialog(screen, DeliveryAddressDetailDialogFragment.class);
    }

    private OrderInformationDialogFragment information(OrderNewActivity screen) {
        DeliveryAddressDetailDialogFragment detail = shopAndAddress(screen, true);
        // Confirming the filled-in detail opens the order information dialog.
        dialogView(detail, R.id.btn_ok).performClick();
        return waitForDialog(screen, OrderInformationDialogFragment.class);
    }

    @Test
    public void theAddressSearchListsAndHandsOnItsAddressAfterTheScreenTurns() {
        OrderNewActivity screen = openNewOrder();
        ShopSearchDialogFragment shops = waitForDialog(screen, ShopSearchDialogFragment.class);
        clickRow(dialogView(shops, R.id.list_shop), "역삼치킨");
        dialogView(shops, R.id.btn_select).performClick();
        waitForDialog(screen, OrderDeliverySearchDialogFragment.class);

        // The rotation falls between picking the shop and picking the address, so the search
        // dialog must be found again on the turned activity.
        OrderNewActivity turned = rotate(screen);
        OrderDeliverySearchDialogFragment search = waitForDialog(turned, OrderDeliverySearchDialogFragment.class);
        clickRow(dialogView(search, R.id.list_dong), "역삼동");
        clickRow(dialogView(search, R.id.list_detail), "역삼래미안 101동");
        pause();
        dialogView(search, R.id.btn_select).performClick();
        dialogView(waitForDialog(turned, DeliveryAddressDetailDialogFragment.class), R.id.btn_ok).performClick();
        // The address may reach the activity after the click returns, so the field is polled until
        // it holds the full joined address.
        waitUntil("address handed on", () -> "서울 강남구 역삼동 610 역삼래미안 101동".equals(text(turned.findViewById(R.id.tv_delivery_address))));
    }

    @Test
    public void orderInformationComesBackWhenTheScreenTurns() {
        OrderNewActivity screen = openNewOrder();
        information(screen);
        OrderInformationDialogFragment information = waitForDialog(rotate(screen), OrderInformationDialogFragment.class);
        // The base pickup choice is still selected after the rotation.
        assertTrue(((RadioButton) dialogView(information, R.id.rb_pickup_base)).isChecked());
        dialogView(information, R.id.btn_infomation_close).performClick();
        idle();
        // The close button removes the dialog from its manager.
        assertFalse(information.isAdded());
    }

    @Test
    public void quickOrderWithoutAnActiveQuickServiceShopCloses() {
        // Shop 4's status is set to N before login. The quick-order screen then reports that it
        // has no pickup shop and finishes.
        server.store.find("shops", 4).addProperty("statusCode", "N");
        MainActivity main = loginManager();
        shadowOf(main).clickMenuItem(R.id.action_new_quick);
        QuickNewActivity screen = start(QuickNewActivity.class, waitForStarted(main, QuickNewActivity.class));

        waitForToast(string(R.string.new_quick_pickup_shop_null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formChecksEachMissingInputWithItsMessage() {
        OrderNewActivity screen = openNewOrder();
        ShopSearchDialogFragment shops = waitForDialog(screen, ShopSearchDialogFragment.class);
        RecyclerView list = dialogView(shops, R.id.list_shop);
        // Waits for all four fixture shops, so that pressing select with none chosen gives the
        // not-selected toast rather than a loading state.
        waitUntil("shops listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        dialogView(shops, R.id.btn_select).performClick();
        waitForToast("매장을 선택해 주세요.");
        dialogView(shops, R.id.btn_close).performClick();
        idle();

        // With nothing chosen, register asks for shop and delivery, while the information settings
        // button asks for the shop alone.
        screen.findViewById(R.id.btn_register).performClick();
        waitForToast(string(R.string.new_order_shop_delivery_null));
        screen.findViewById(R.id.ibtn_information_setting).performClick();
        waitForToast(string(R.string.new_order_shop_null));

        screen.findViewById(R.id.ibtn_shop_search).performClick();
        // Opens the address detail with no address picked, so its fields can be filled by hand.
        DeliveryAddressDetailDialogFragment detail = shopAndAddress(screen, false);
        ((TextView) dialogView(detail, R.id.et_address)).setText("서울 강남구 역삼동");
        ((TextView) dialogView(detail, R.id.et_bunji)).setText("  ");
        // A street but only spaces for the lot number counts as missing. The dialog stays open and
        // the orders table keeps its nine rows.
        dialogView(detail, R.id.btn_ok).performClick();
        waitForToast(string(R.string.new_order_juso_must));
        assertTrue(detail.isAdded());
        assertEquals(9, server.store.table("orders").size());
    }

    @Test
    public void reservedPickupMustLieBetweenTheShopDefaultAndTwoHours() {
        OrderNewActivity screen = openNewOrder();
        OrderInformationDialogFragment information = information(screen);
        Button pickup = dialogView(information, R.id.btn_pickup);

        // the shop's default pickup is 15 minutes away
        reserve(screen, information, 10);
        // 10 minutes is earlier than the shop's 15-minute default.
        waitForToast("기본시간 전입니다.");
        // a refused time falls back to the default pickup
        assertTrue(((RadioButton) dialogView(information, R.id.rb_pickup_base)).isChecked());
        // 180 minutes is past the two-hour reservation limit.
        reserve(screen, information, 3 * 60);
        waitForToast("예약 최대 시간은 2시간입니다.");
        // The clock is read before and after the reservation, so the shown time may match either
        // reading if a minute boundary passes in between.
        String early = clock(90);
        reserve(screen, information, 90);
        assertClock(early, clock(90), text(pickup));
    }

    @Test
    public void extraMinutesMovePickupAndTheOrderCarriesTheirTime() throws Exception {
        OrderNewActivity screen = openNewOrder();
        OrderInformationDialogFragment information = information(screen);
        // 25 = the shop's 15-minute default plus the 10-minute extra.
        String early = clock(15 + 10);
        dialogView(information, R.id.ll_pickup_ten).performClick();
        assertClock(early, clock(15 + 10), text(dialogView(information, R.id.btn_pickup)));
        ((TextView) dialogView(information, R.id.et_price)).setText("12000");
        dialogView(information, R.id.rb_card).performClick();
        dialogView(information, R.id.btn_infomation_select).performClick();
        // The fee is filled in only after the information is selected, so the test waits for it
        // before registering.
        waitUntil("fee shown", () -> !text(screen.findViewById(R.id.tv_fee)).isEmpty());

        // Taken before register so the expected pickup is computed from a moment no later than the
        // one the order used.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.btn_register).performClick();
        waitForToast(string(R.string.new_order_success));
        List<JsonObject> orders = server.store.table("orders");
        // The new order is the last row of the table.
        JsonObject order = orders.get(orders.size() - 1);
        // now + shop default 15 min + 10 min, at second 59 of that minute
        SimpleDateFormat wire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // For example, a start at 12:00:30 expects 12:25:59. The 60-second tolerance allows for a
        // minute passing between the reading and the registration.
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(before);
        expected.add(Calendar.MINUTE, 25);
        expected.set(Calendar.SECOND, 59);
        long pickupAt = wire.parse(order.get("pickupRequestDt").getAsString()).getTime();
        assertTrue(order.get("pickupRequestDt").getAsString().endsWith(":59"));
        assertTrue(Math.abs(pickupAt - expected.getTimeInMillis()) <= 60000);
        // saleNo must be exactly 14 digits.
        assertTrue(order.get("saleNo").getAsString().matches("\\d{14}"));
        // A card-only order sends a one-element payment code array holding "C".
        assertEquals("[\"C\"]", order.get("requestPaymentCodes").toString());
        assertEquals(12000, order.get("cardPrice").getAsInt());
    }

    @Test
    public void refusedRegionShowsTheServersMessageAndStoresNothing() {
        // Marks region 1 as refused on the server, so a fee request for it returns the refusal
        // message.
        server.store.find("shopRegions", 1).addProperty("reject", true);
        OrderNewActivity screen = openNewOrder();
        OrderInformationDialogFragment information = information(screen);
        ((TextView) dialogView(information, R.id.et_price)).setText("15000");
        dialogView(information, R.id.btn_infomation_select).performClick();
        waitForToast("역삼동 지역은 배달할 수 없습니다.");
        // The fee stays empty after the refusal.
        assertEquals("", text(screen.findViewById(R.id.tv_fee)));

        screen.findViewById(R.id.btn_register).performClick();
        idle();
        // Register does nothing here: the screen stays open and the orders table keeps its nine
        // rows.
        assertFalse(screen.isFinishing());
        assertEquals(9, server.store.table("orders").size());
    }

    @Test
    public void connectedShopListFollowsShopsComingOnAndOff() {
        // Shop 2 is connected before login, so the list opens with one entry.
        server.store.find("shops", 2).addProperty("connectedYn", true);
        MainActivity main = loginManager();
        // The pushes below go over staff 1's live connection, so the test waits until that
        // connection is held.
        waitUntil("live connection held", () -> server.live.isConnected(1));
        shadowOf(main).clickMenuItem(R.id.action_shop_connected);
        FragmentManager fm = main.getSupportFragmentManager();
        // The dialog sits in the child manager of the fragment tagged with OrderListFragment's
        // class name.
        ShopConnectedDialogFragment connected = waitForDialog(fm, OrderListFragment.class.getName(), ShopConnectedDialogFragment.class);
        RecyclerView list = dialogView(connected, R.id.recycler_shop);
        waitUntil("one connected", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        ConnectOnCallback.Data on = new ConnectOnCallback.Data();
        on.setShopNo(1);
        // Shop 1 coming on adds a second entry.
        server.live.push(1, "ConnectOnCallback", on);
        waitUntil("shop 1 came on", () -> list.getAdapter().getItemCount() == 2);
        ConnectOffCallback.Data off = new ConnectOffCallback.Data();
        off.setShopNo(2);
        server.live.push(1, "ConnectOffCallback", off);
        waitUntil("shop 2 went off", () -> list.getAdapter().getItemCount() == 1);
        // The empty warning stays hidden while one shop remains.
        assertEquals(View.GONE, dialogView(connected, R.id.text_warn_empty).getVisibility());
        // The same data object is reused for shop 1's disconnect, which leaves the list empty and
        // shows the warning.
        off.setShopNo(1);
        server.live.push(1, "ConnectOffCallback", off);
        waitUntil("none left", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, dialogView(connected, R.id.text_warn_empty).getVisibility());
    }

    /** Chooses reservation and sets the picker to that many minutes from now. */
    private void reserve(OrderNewActivity screen, OrderInformationDialogFragment information, int minutes) {
        // Choosing reservation opens the radial time picker in the activity's own manager.
        dialogView(information, R.id.ll_pickup_reserv).performClick();
        RadialTimePickerDialogFragment picker = waitForDialog(screen.getSupportFragmentManager(),
                RadialTimePickerDialogFragment.class.getName(), RadialTimePickerDialogFragment.class);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        RadialPickerLayout time = picker.getView().findViewById(com.codetroopers.betterpickers.R.id.time_picker);
        // Only the hour and minute are set, so a time past midnight keeps just its clock value.
        time.setTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    /** The clock shown, read between two moments that may straddle a minute. */
    private static void assertClock(String early, String late, String shown) {
        // Passes when the shown text equals either reading.
        assertTrue(shown + " not " + early, shown.equals(early) || shown.equals(late));
    }

    /**
     * Seconds are always printed as 00. For example, 90 minutes from 13:40:12 gives "15:10:00".
     */
    private static String clock(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("HH:mm:00").format(at.getTime());
    }
}
