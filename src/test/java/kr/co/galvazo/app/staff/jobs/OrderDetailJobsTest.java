/*
 * Walks a manager from the order list through the order screen into the order detail screen and
 * exercises its actions. These cover status moves, completion, the card panel, address, amount and
 * memo edits, map and navigation, pickup delay, promise time, messages and the shop call.
 * openDetail does the common navigation and records how many messages the store already holds;
 * lastMessage later returns only a message added after that. Results are checked by polling the
 * fake server's store rows, toasts and the intents started by the screens. The tall screen
 * qualifier keeps every row of the accept list laid out, so rowWithAmount can find rows without
 * scrolling.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.MapUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.OrderActivity;
import kr.co.galvazo.app.staff.activity.OrderDetailActivity;
import kr.co.galvazo.app.staff.activity.map.DaumMapActivity;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DelayDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliveryRequestDtDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J20-J28: the order detail, reached from the order list (row → order screen → modify). The
 * phone is tall enough to show the whole accept list.
 */
@Config(qualifiers = "h1600dp")
public class OrderDetailJobsTest extends AppTestCase {
    /**
     * The size of the messages table when openDetail began. lastMessage compares against it so
     * seeded rows are never mistaken for messages sent by the test.
     */
    private int seededMessages;

    // --- J20 ---------------------------------------------------------------------------------

    @Test
    public void j20_detailShowsTheOrderAndItsShop() {
        OrderDetailActivity detail = openDetail(6);

        assertText("선릉분식", detail.findViewById(R.id.text_shop_name));
        assertText("고객6", detail.findViewById(R.id.text_delivery_name));
        assertText("박배달", detail.findViewById(R.id.text_staff_name));
        assertText(CodeUtils.price(24000), detail.findViewById(R.id.text_amount));
        assertText("문 앞에 놓아 주세요", detail.findViewById(R.id.text_customer_memo));
        // The expected status text comes from the same CodeUtils mapping the app uses for DP,
        // wrapped in String.valueOf.
        assertText(String.valueOf(CodeUtils.getOrderProcessStatus(app, ProcessStatusCode.DP)), detail.findViewById(R.id.text_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_content).getVisibility());
        // no card payments yet: the card panel shows nothing
        assertFalse(detail.findViewById(R.id.list_card).isShown());
        // DP: pickup may be taken back, the delivery completed; no accept
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_pickup_cancel).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_complete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.button_accept).getVisibility());
    }

    // --- J21 ---------------------------------------------------------------------------------

    @Test
    public void j21_managerMovesTheOrderForwardAndBackWithConfirmation() {
        OrderDetailActivity detail = openDetail(5);
        View beforePickup = detail.findViewById(R.id.button_before_pickup);
        assertEquals(View.VISIBLE, beforePickup.getVisibility());

        // Moving forward to DB needs no confirmation, unlike the backward move below.
        beforePickup.performClick();
        waitUntil("order at DB", () -> "DB".equals(status(5)));
        // a forward move keeps the screen, which now offers pickup
        waitUntil("pickup offered", () -> detail.findViewById(R.id.button_pickup).getVisibility() == View.VISIBLE);
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.button_accept_cancel).performClick();
        ConfirmDialogFragment confirm = waitForDialog(detailFragmentManager(detail), ConfirmDialogFragment.class);
        // The confirmation text is the order_change_message format filled with the accept-cancel
        // label.
        assertText(string(R.string.order_change_message, string(R.string.order_accept_cancel)), dialogView(confirm, R.id.text_message));
        // The order stays at DB until yes is pressed.
        assertEquals("DB", status(5));
        dialogView(confirm, R.id.button_yes).performClick();

        // Moving back to DR closes the detail, whereas the forward move kept it open.
        waitUntil("order back to DR", () -> "DR".equals(status(5)));
        waitUntil("screen closed", detail::isFinishing);
    }

    // --- J22 ---------------------------------------------------------------------------------

    @Test
    public void j22_completeWithCashAndCoupon() {
        OrderDetailActivity detail = openDetail(6);
        detail.findViewById(R.id.button_complete).performClick();
        idle();
        TextView cash = detail.findViewById(R.id.edit_complete_cash);
        View ok = detail.findViewById(R.id.button_complete_ok);
        // a single cash request fills the open amount
        assertEquals("24,000", text(cash));
        assertEquals(View.VISIBLE, ok.getVisibility());

        // Order 6 owes 24 000. Cash of 20 000 leaves 4 000 unpaid, so the OK button hides.
        cash.setText("20000");
        idle();
        assertEquals(View.GONE, ok.getVisibility());
        ((CheckBox) detail.findViewById(R.id.check_complete_coupon)).setChecked(true);
        idle();
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();

        waitUntil("order delivered", () -> "DD".equals(status(6)));
        JsonObject order = server.store.find("orders", 6);
        assertEquals("Y", order.get("completeStatusCode").getAsString());
        assertEquals(20000, order.get("cashPrice").getAsDouble(), 0);
        assertEquals(4000, order.get("couponPrice").getAsDouble(), 0);
        waitUntil("screen closed", detail::isFinishing);
    }

    // --- J23 ---------------------------------------------------------------------------------

    @Test
    public void j23_cardPanelChecksItsInputAndSendsNothing() {
        OrderDetailActivity detail = openDetail(6);
        View payment = detail.findViewById(R.id.button_payment);
        assertEquals(View.VISIBLE, payment.getVisibility());
        payment.performClick();
        idle();
        TextView card = detail.findViewById(R.id.edit_payment_card);
        assertEquals("24,000", text(card));
        // installments only from 50 000
        assertFalse(detail.findViewById(R.id.spin_payment_card_installment).isEnabled());

        // Raising the amount to 60 000 passes the 50 000 threshold, which enables the installment
        // spinner.
        card.setText("60000");
        idle();
        assertTrue(detail.findViewById(R.id.spin_payment_card_installment).isEnabled());
        detail.findViewById(R.id.button_payment_ok).performClick();
        // OK is refused with the amount-error toast. cardPrice stays 0 and the status stays DP.
        waitForToast(string(R.string.order_payment_amount_error));
        JsonObject order = server.store.find("orders", 6);
        assertEquals(0, order.get("cardPrice").getAsDouble(), 0);
        assertEquals("DP", status(6));
    }

    // --- J24 ---------------------------------------------------------------------------------

    @Test
    public void j24_deliveryEditFromTheAddressBookRecomputesTheDistance() {
        OrderDetailActivity detail = openDetail(6);
        detail.findViewById(R.id.button_delivery_edit).performClick();
        idle();
        ((TextView) detail.findViewById(R.id.edit_edit_delivery_name)).setText("고객육");
        detail.findViewById(R.id.button_edit_delivery_address).performClick();

        OrderDeliverySearchDialogFragment search = waitForDialog(detail.getSupportFragmentManager(), OrderDeliverySearchDialogFragment.class);
        // The dong list must hold exactly 2 items before its second item (position 1) is tapped.
        // That fills the address book below, whose first item is then tapped.
        tapItem(dialogView(search, R.id.list_dong), 2, 1);
        RecyclerView book = dialogView(search, R.id.list_detail);
        tapItem(book, 2, 0);
        assertEquals("역삼래미안 101동", text(book.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delivery_detail)));
        // the search takes a tap only 600 ms after the one before
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        dialogView(search, R.id.btn_select).performClick();
        // The dialog is no longer added once the address has been handed back to the detail.
        waitUntil("address picked", () -> !search.isAdded());

        detail.findViewById(R.id.button_edit_delivery_ok).performClick();
        // The stored bunji becoming 610 marks the edit as saved; the other fields are read after
        // that.
        waitUntil("order edited", () -> "610".equals(server.store.find("orders", 6).get("deliveryAddressBunji").getAsString()));
        JsonObject order = server.store.find("orders", 6);
        assertEquals("고객육", order.get("deliveryName").getAsString());
        assertEquals("서울 강남구 테헤란로", order.get("deliveryAddressStreet").getAsString());
        assertEquals(37.5012, order.get("deliveryLat").getAsDouble(), 1e-9);
        // straight line from the shop (37.5045, 127.049) to the new point: about 850 m
        int distance = order.get("distance").getAsInt();
        // Only a range of 700 to 1000 m is accepted, so small differences in how the distance is
        // computed do not fail the test.
        assertTrue("distance " + distance, distance > 700 && distance < 1000);
        waitUntil("panel closed", () -> detail.findViewById(R.id.layout_edit_delivery).getVisibility() == View.GONE);
        // settle lets pending work finish before the test ends.
        settle();
    }

    @Test
    public void j24_amountEditTellsTheShop() {
        OrderDetailActivity detail = openDetail(5);
        detail.findViewById(R.id.button_amount_edit).performClick();
        idle();
        ((TextView) detail.findViewById(R.id.edit_edit_amount)).setText("-25000");
        ((TextView) detail.findViewById(R.id.edit_manual_fee)).setText("500");
        detail.findViewById(R.id.rb_deducted).performClick();
        detail.findViewById(R.id.ll_card).performClick();
        detail.findViewById(R.id.button_edit_amount_ok).performClick();
        // refused; once the amount is corrected, OK again still sends the fee as deducted
        waitForToast("결제 방법과 주문 금액을 확인해 주세요.");
        ((TextView) detail.findViewById(R.id.edit_edit_amount)).setText("25000");
        detail.findViewById(R.id.button_edit_amount_ok).performClick();

        // The second OK sends 25 000. The 500 fee marked as deducted is stored as -500, and
        // tapping the card row stores the payment codes as ["C"].
        waitUntil("amount edited", () -> server.store.find("orders", 5).get("amount").getAsDouble() == 25000);
        JsonObject order = server.store.find("orders", 5);
        assertEquals(-500, order.get("manualFee").getAsDouble(), 0);
        assertEquals("[\"C\"]", order.get("requestPaymentCodes").toString());
        // The shop message is awaited by its target shop number. Its text must end with the change
        // from 23 000, order 5's previous amount, to 25 000.
        waitUntil("shop told", () -> lastMessage() != null && lastMessage().get("toShopNo").getAsInt() == 2);
        assertTrue(lastMessage().get("message").getAsString().endsWith(
                "주문금액이 " + CodeUtils.price(23000) + "에서 " + CodeUtils.price(25000) + "으로 변경되었습니다."));
        waitUntil("panel closed", () -> detail.findViewById(R.id.layout_edit_amount).getVisibility() == View.GONE);
        settle();
    }

    @Test
    public void j24_amountEditKeepsTheChosenPaymentWhenTappedAgain() {
        OrderDetailActivity detail = openDetail(5);
        detail.findViewById(R.id.button_amount_edit).performClick();
        idle();
        CompoundButton cash = detail.findViewById(R.id.rb_cash);
        assertTrue(cash.isChecked());
        // Tapping the cash row when cash is already chosen must leave it checked, not toggle it
        // off; the stored codes then stay ["T"].
        detail.findViewById(R.id.ll_cash).performClick();
        assertTrue(cash.isChecked());
        ((TextView) detail.findViewById(R.id.edit_edit_customer_memo)).setText("벨을 누르지 마세요");
        detail.findViewById(R.id.button_edit_amount_ok).performClick();

        waitUntil("memo edited", () -> "벨을 누르지 마세요".equals(server.store.find("orders", 5).get("customerMemo").getAsString()));
        assertEquals("[\"T\"]", server.store.find("orders", 5).get("requestPaymentCodes").toString());
        waitUntil("panel closed", () -> detail.findViewById(R.id.layout_edit_amount).getVisibility() == View.GONE);
        settle();
    }

    // --- J25 ---------------------------------------------------------------------------------

    @Test
    public void j25_mapShowsBothPointsAndNavigationFallsBackToTheStore() {
        OrderDetailActivity detail = openDetail(6);
        detail.findViewById(R.id.button_delivery_map).performClick();
        Intent mapIntent = waitForStarted(detail, DaumMapActivity.class);
        DaumMapActivity map = start(DaumMapActivity.class, mapIntent);
        // The map view is the first child of the container, and its POI items are found by tag: 1
        // for pickup, 2 for delivery.
        MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.map_container)).getChildAt(0);
        MapPOIItem pickup = mapView.findPOIItemByTag(1);
        MapPOIItem delivery = mapView.findPOIItemByTag(2);
        assertEquals(37.5045, pickup.getMapPoint().getMapPointGeoCoord().latitude, 1e-9);
        assertEquals(127.037, delivery.getMapPoint().getMapPointGeoCoord().longitude, 1e-9);
        assertTrue(text(map.findViewById(R.id.text_delivery_address)).contains("606"));
        // the delivery's map button centres on the delivery point
        assertEquals(127.037, mapView.getMapCenterPoint().getMapPointGeoCoord().longitude, 1e-9);

        // KAKAO (the default) is not installed: its store page opens
        map.findViewById(R.id.button_delivery_navi).performClick();
        // The default navigation app is not installed in the test, so the button opens its store
        // page instead.
        assertEquals("market://details?id=com.locnall.KimGiSa", shadowOf(map).getNextStartedActivity().getDataString());

        // The preference is changed before tapping, so the shop navigation button on the detail
        // now opens the store page of the other navigation app.
        PreferenceHelper.getInstance(app).setDefaultNavi(MapUtils.NaviKindCode.TMAP);
        detail.findViewById(R.id.button_shop_navi).performClick();
        assertEquals("market://details?id=com.skt.tmap.ku", shadowOf(detail).getNextStartedActivity().getDataString());
        settle();
    }

    // --- J26 ---------------------------------------------------------------------------------

    @Test
    public void j26_delayMovesThePickupLater() {
        String before = server.store.find("orders", 5).get("pickupDelayDt").getAsString();
        OrderDetailActivity detail = openDetail(5);
        detail.findViewById(R.id.button_delay).performClick();
        DelayDialogFragment delay = waitForDialog(detail, DelayDialogFragment.class);
        ((TextView) dialogView(delay, R.id.et_delay)).setText("15");
        dialogView(delay, R.id.btn_ok).performClick();

        waitForToast(string(R.string.order_delay_success));
        JsonObject order = server.store.find("orders", 5);
        // The old pickup delay time moves to pickupDelayPreDt. The new time must be exactly 15
        // minutes later, which is 15 × 60 × 1000 = 900 000 ms.
        assertEquals(before, order.get("pickupDelayPreDt").getAsString());
        long moved = kr.co.galvazo.app.server.Store.parse(order.get("pickupDelayDt").getAsString()).getTime()
                - kr.co.galvazo.app.server.Store.parse(before).getTime();
        assertEquals(15 * 60 * 1000L, moved);
        waitUntil("dialog closed", () -> !delay.isAdded());
    }

    // --- J27 ---------------------------------------------------------------------------------

    @Test
    public void j27_kidariPromiseTimeIsPostponed() {
        JsonObject row = server.store.find("orders", 5);
        // Both fields are set on the store row before opening, so the detail shows the
        // promise-time button for this partner code.
        row.addProperty("partnerCode", "KIDARI");
        row.addProperty("deliveryRequestDt", "2030-01-01 14:00:00");
        OrderDetailActivity detail = openDetail(5);
        View button = detail.findViewById(R.id.button_delivery_request_dt);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        OrderDeliveryRequestDtDialogFragment dialog = waitForDialog(detail, OrderDeliveryRequestDtDialogFragment.class);

        // OK with an empty field gives a toast and changes nothing. Entering 30 then moves 14:00
        // to 14:30.
        dialogView(dialog, R.id.button_ok).performClick();
        waitForToast("약속시간을 입력해 주세요.");
        ((TextView) dialogView(dialog, R.id.edit_delivery_request_dt)).setText("30");
        dialogView(dialog, R.id.button_ok).performClick();

        waitForToast("수정되었습니다.");
        assertEquals("2030-01-01 14:30:00", server.store.find("orders", 5).get("deliveryRequestDt").getAsString());
    }

    // --- J28 ---------------------------------------------------------------------------------

    @Test
    public void j28_messageTheRiderAndCallTheShop() {
        OrderDetailActivity detail = openDetail(6);
        detail.findViewById(R.id.button_staff_message).performClick();
        MessageCommonDialogFragment message = waitForDialog(detailFragmentManager(detail), MessageCommonDialogFragment.class);
        ((TextView) dialogView(message, R.id.edit_message)).setText("고객이 기다립니다");
        dialogView(message, R.id.button_send).performClick();

        waitForToast(string(R.string.success));
        JsonObject sent = lastMessage();
        assertNotNull(sent);
        // The rider message goes to deliverer 3, the rider of order 6.
        assertEquals(3, sent.get("toDeliverNo").getAsInt());
        assertEquals("고객이 기다립니다", sent.get("message").getAsString());

        detail.findViewById(R.id.button_shop_tel).performClick();
        // The call button starts a dial intent rather than placing the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:025551003", dial.getDataString());
    }

    @Test
    public void j28_aTemplateIsPickedAfterTheScreenTurns() {
        OrderDetailActivity detail = openDetail(6);
        detail.findViewById(R.id.button_staff_message).performClick();
        waitForDialog(detailFragmentManager(detail), MessageCommonDialogFragment.class);

        // rotate yields the recreated detail, so the dialog is looked up again in the new
        // activity's detail fragment.
        MessageCommonDialogFragment message = waitForDialog(detailFragmentManager(rotate(detail)), MessageCommonDialogFragment.class);
        CheckBox[] template = new CheckBox[1];
        waitUntil("templates listed", () -> {
            // Until frame() returns true the pager is not read. Its first child is the template
            // page, whose recycler rows each carry one checkbox.
            View page = frame() ? ((ViewGroup) dialogView(message, R.id.pager)).getChildAt(0) : null;
            RecyclerView rows = page == null ? null : page.findViewById(R.id.recycler);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                CheckBox row = rows.getChildAt(i).findViewById(R.id.check);
                if ("배정이 취소되었습니다.".equals(text(row))) {
                    template[0] = row;
                }
            }
            return template[0] != null;
        });
        // Checking the template copies its text into the message field.
        template[0].setChecked(true);
        idle();
        assertText("배정이 취소되었습니다.", dialogView(message, R.id.edit_message));
    }

    // --- helpers -----------------------------------------------------------------------------

    /**
     * Logs in as the manager, taps the order's row (found by its amount) in its list tab, and on
     * the order screen taps modify, which opens the detail.
     */
    private OrderDetailActivity openDetail(long orderNo) {
        // The message count is taken before anything else, so messages sent while navigating still
        // count as sent during the test.
        seededMessages = server.store.table("messages").size();
        JsonObject row = server.store.find("orders", orderNo);
        MainActivity main = loginManager();
        ProcessStatusCode code = ProcessStatusCode.valueOf(row.get("processStatusCode").getAsString());
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() > 1);
        // The tab is chosen by status. Codes in SHOP_READY_PROCESS_CODES are on tab 0 and all
        // others on tab 1.
        tabs.getTabAt(BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(code) ? 0 : 1).select();
        String amount = CodeUtils.price(row.get("amount").getAsDouble());
        View[] found = new View[1];
        // The row is found by its formatted amount anywhere in the window. The assignment inside
        // the condition keeps the last match for the click.
        waitUntil("row of order " + orderNo, () -> (found[0] = rowWithAmount(main.getWindow().getDecorView(), amount)) != null);
        found[0].performClick();

        // Each tap only records an intent; the test starts the next activity from it and waits for
        // the order's data to show.
        OrderActivity orderScreen = start(OrderActivity.class, waitForStarted(main, OrderActivity.class));
        waitUntil("order shown", () -> row.get("shopName").getAsString().equals(text(orderScreen.findViewById(R.id.tv_shop_name))));
        orderScreen.findViewById(R.id.ibtn_order_modify).performClick();
        OrderDetailActivity detail = start(OrderDetailActivity.class, waitForStarted(orderScreen, OrderDetailActivity.class));
        waitUntil("detail shown", () -> row.get("deliveryName").getAsString().equals(text(detail.findViewById(R.id.text_delivery_name))));
        // settle lets the detail's pending loads finish before the test acts on it.
        settle();
        return detail;
    }

    /** Once the list holds count items, taps the row at the position as a user would. */
    private void tapItem(RecyclerView list, int count, int position) {
        // The list must hold exactly count items, so a tap waits for the full list rather than its
        // first rows.
        waitUntil("list of " + count, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(position);
        waitUntil("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        // The click goes to the ll_all view inside the item, not to the item view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_all).performClick();
        idle();
    }

    /** The list row (a RecyclerView child) whose amount text is the given one. */
    private static View rowWithAmount(View view, String amount) {
        // A depth-first search of the view tree. Inside a RecyclerView only its direct children
        // are tested and nothing deeper is searched. A matching row must also be shown, so a row
        // on a hidden tab never matches. If two shown rows have the same amount, the first in tree
        // order wins.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View amountText = list.getChildAt(i).findViewById(R.id.text_amount);
                if (amountText != null && amount.equals(text(amountText)) && list.getChildAt(i).isShown()) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWithAmount(((ViewGroup) view).getChildAt(i), amount);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static android.support.v4.app.FragmentManager detailFragmentManager(OrderDetailActivity detail) {
        // The fragment list is copied before iterating over it.
        List<Fragment> fragments = new ArrayList<>(detail.getSupportFragmentManager().getFragments());
        for (Fragment fragment : fragments) {
            if (fragment instanceof kr.co.galvazo.app.staff.fragment.OrderDetailFragment) {
                return fragment.getChildFragmentManager();
            }
        }
        // An AssertionError is thrown when the detail has no OrderDetailFragment.
        throw new AssertionError("no detail fragment");
    }

    private static String status(long orderNo) {
        return server.store.find("orders", orderNo).get("processStatusCode").getAsString();
    }

    /** The last message sent during the test, or null. */
    private JsonObject lastMessage() {
        List<JsonObject> messages = server.store.table("messages");
        // Returns null when no message was added since openDetail; otherwise it returns the newest
        // row.
        return messages.size() > seededMessages ? messages.get(messages.size() - 1) : null;
    }
}
