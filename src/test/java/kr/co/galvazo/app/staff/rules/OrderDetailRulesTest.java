package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.OrderDetailActivity;
import kr.co.galvazo.app.staff.fragment.OrderDetailFragment;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DelayDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules under the order detail (J20-J28): which status may change to which and which buttons the
 * detail offers for it, the payment split of a delivery, the card panel's checks, the edit and
 * address rules, the delay input. The manager is logged in; the detail opens as the list opens it.
 */
public class OrderDetailRulesTest extends AppTestCase {

    @Test
    public void buttonsFollowTheStatusRules() {
        loginManager();
        // CO (assigned): accept or take the assignment back; no edits before the rider accepts
        OrderDetailActivity co = detail(4);
        assertShown(co, R.id.button_accept, R.id.button_assign_cancel);
        assertHidden(co, R.id.button_before_pickup, R.id.button_pickup, R.id.button_complete, R.id.button_pickup_edit,
                R.id.button_delivery_edit, R.id.button_delay, R.id.button_accept_cancel);
        // DA: arrive or pick up, give the order back, delay, edit
        OrderDetailActivity da = detail(5);
        assertShown(da, R.id.button_before_pickup, R.id.button_pickup, R.id.button_accept_cancel, R.id.button_delay,
                R.id.button_pickup_edit, R.id.button_delivery_edit);
        assertHidden(da, R.id.button_accept, R.id.button_complete, R.id.button_payment, R.id.button_pickup_cancel);
        // DP: complete, card payment, back to DA; no more delay
        OrderDetailActivity dp = detail(6);
        assertShown(dp, R.id.button_complete, R.id.button_payment, R.id.button_pickup_cancel);
        assertHidden(dp, R.id.button_before_pickup, R.id.button_pickup, R.id.button_delay, R.id.button_accept_cancel);
        // DD (delivered): nothing to move or edit, the card panel stays
        OrderDetailActivity dd = detail(7);
        assertShown(dd, R.id.button_payment);
        assertHidden(dd, R.id.button_complete, R.id.button_pickup_cancel, R.id.button_accept, R.id.button_pickup_edit,
                R.id.button_delivery_edit, R.id.button_delay);
    }

    @Test
    public void forwardMovesGoAtOnceBackwardMovesAskAndTheServerChecksTheMove() {
        loginManager();
        // CO → DA needs no question; DA closes the screen
        OrderDetailActivity co = detail(4);
        co.findViewById(R.id.button_accept).performClick();
        waitUntil("order 4 accepted", () -> "DA".equals(status(4)));
        waitUntil("screen closed", co::isFinishing);

        // DA → DR (a back code) asks first; "no" keeps the order
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_accept_cancel).performClick();
        ConfirmDialogFragment confirm = waitForDialog(fragment(da).getChildFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.order_accept_cancel), dialogView(confirm, R.id.text_title));
        dialogView(confirm, R.id.button_no).performClick();
        idle();
        assertEquals("DA", status(5));

        // the order moved on elsewhere: DB is no longer allowed from DP, the server refuses
        server.store.find("orders", 5).addProperty("processStatusCode", "DP");
        da.findViewById(R.id.button_before_pickup).performClick();
        waitForToast("변경할 수 없는 주문 상태입니다.");
        assertEquals("DP", status(5));
        assertFalse(da.isFinishing());
    }

    @Test
    public void completeNeedsTheSplitToAddUpOrTheCoupon() {
        loginManager();
        JsonObject order = server.store.find("orders", 6);
        order.addProperty("cardPrice", 5000);
        OrderDetailActivity dp = detail(6);
        dp.findViewById(R.id.button_complete).performClick();
        idle();
        TextView cash = dp.findViewById(R.id.edit_complete_cash);
        View ok = dp.findViewById(R.id.button_complete_ok);
        // the open amount (24 000 - 5 000 card) fills the cash
        assertEquals("19000", digits(cash));
        assertEquals(View.VISIBLE, ok.getVisibility());
        cash.setText("18000");
        idle();
        assertEquals(View.GONE, ok.getVisibility());

        // with the coupon any cash is offered, but the server refuses more than the amount
        cash.setText("30000");
        ((CheckBox) dp.findViewById(R.id.check_complete_coupon)).setChecked(true);
        idle();
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        waitForToast("결제 금액이 주문 금액과 맞지 않습니다.");
        assertEquals("DP", status(6));
        assertEquals("P", order.get("completeStatusCode").getAsString());
    }

    @Test
    public void cardPanelNeedsTheShopAndStaysWithinTheRemainder() {
        loginManager();
        JsonObject order = server.store.find("orders", 6);
        order.addProperty("advancePrice", 4000);
        OrderDetailActivity dp = detail(6);
        dp.findViewById(R.id.button_payment).performClick();
        idle();
        TextView card = dp.findViewById(R.id.edit_payment_card);
        // the remainder is amount - advance - coupon: 20 000 passes, 20 001 does not
        card.setText("20001");
        idle();
        dp.findViewById(R.id.button_payment_ok).performClick();
        waitForToast(string(R.string.order_payment_amount_error));
        // installments from 50 000 only
        assertFalse(dp.findViewById(R.id.spin_payment_card_installment).isEnabled());
        card.setText("50000");
        idle();
        assertTrue(dp.findViewById(R.id.spin_payment_card_installment).isEnabled());

        // an order without a shop cannot be paid by card
        order.addProperty("shopNo", 0);
        OrderDetailActivity noShop = detail(6);
        noShop.findViewById(R.id.button_payment).performClick();
        idle();
        noShop.findViewById(R.id.button_payment_ok).performClick();
        waitForToast(string(R.string.order_payment_info_error));
    }

    @Test
    public void editButtonsFollowKindAndPartner() {
        loginManager();
        // a kind F order keeps its pickup
        server.store.find("orders", 5).addProperty("kindCode", "F");
        OrderDetailActivity f = detail(5);
        assertHidden(f, R.id.button_pickup_edit);
        assertShown(f, R.id.button_delivery_edit, R.id.button_amount_edit);

        // BAEMINRIDE: no edits, "매장도착", shop code and order number from the sale number
        JsonObject row = server.store.find("orders", 6);
        row.addProperty("partnerCode", "BAEMINRIDE");
        row.addProperty("saleNo", "B-SHOP7-X-ORD9");
        OrderDetailActivity b = detail(6);
        assertHidden(b, R.id.button_pickup_edit, R.id.button_delivery_edit, R.id.button_amount_edit);
        assertText("SHOP7", b.findViewById(R.id.text_shop_code));
        assertText("ORD9", b.findViewById(R.id.text_order_no));
        assertText("매장도착", b.findViewById(R.id.button_before_pickup));
    }

    @Test
    public void amountEditNeedsAPaymentMethod() {
        loginManager();
        // an order that names no payment method: the panel starts with none chosen
        server.store.find("orders", 5).add("requestPaymentCodes", new com.google.gson.JsonArray());
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_amount_edit).performClick();
        idle();
        ((TextView) da.findViewById(R.id.edit_edit_amount)).setText("30000");
        da.findViewById(R.id.button_edit_amount_ok).performClick();
        waitForToast("결제 방법과 주문 금액을 확인해 주세요.");
        assertEquals(23000, server.store.find("orders", 5).get("amount").getAsDouble(), 0);
    }

    @Test
    public void pickupAddressFromThePublicSearchMovesTheDistance() {
        loginManager();
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_pickup_edit).performClick();
        idle();
        da.findViewById(R.id.button_edit_pickup_address).performClick();
        OrderDeliverySearchDialogFragment search = waitForDialog(da.getSupportFragmentManager(), OrderDeliverySearchDialogFragment.class);
        pause();
        dialogView(search, R.id.btn_address_find).performClick();
        // the find dialog goes under the tag the code gives it
        AddressFindDialogFragment find = waitForDialog(da.getSupportFragmentManager(), MessageDialogFragment.class.getName(),
                AddressFindDialogFragment.class);
        TextView query = dialogView(find, R.id.edit_address);
        assertTrue(query.getText().toString(), query.getText().toString().contains("812"));

        // 812 is not among the company's located addresses: the public search runs on the typed text
        query.setText("역삼동 없는번지");
        dialogView(find, R.id.button_search).performClick();
        waitForToast(string(R.string.address_find_empty));
        assertTrue(find.isAdded());
        query.setText("논현로 508");
        dialogView(find, R.id.button_search).performClick();
        waitUntil("address picked", () -> !search.isAdded());

        da.findViewById(R.id.button_edit_pickup_ok).performClick();
        waitUntil("pickup moved", () -> "620".equals(server.store.find("orders", 5).get("pickupAddressBunji").getAsString()));
        // from 논현로 508 (37.5035, 127.0372) to the customer (37.502, 127.036): about 196 m
        int distance = server.store.find("orders", 5).get("distance").getAsInt();
        assertTrue("distance " + distance, distance > 150 && distance < 250);
        waitUntil("panel closed", () -> da.findViewById(R.id.layout_edit_pickup).getVisibility() == View.GONE);
        settle();
    }

    @Test
    public void deliveryEditWithoutAPickupPointSendsNoDistance() {
        loginManager();
        JsonObject order = server.store.find("orders", 5);
        order.addProperty("pickupLat", 0);
        order.addProperty("pickupLng", 0);
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_delivery_edit).performClick();
        idle();
        da.findViewById(R.id.button_edit_delivery_address).performClick();
        OrderDeliverySearchDialogFragment search = waitForDialog(da.getSupportFragmentManager(), OrderDeliverySearchDialogFragment.class);
        // regions come sorted by name: 대치동 first
        tapItem(dialogView(search, R.id.list_dong), 2, 0);
        tapItem(dialogView(search, R.id.list_detail), 1, 0);
        pause();
        dialogView(search, R.id.btn_select).performClick();
        waitUntil("address picked", () -> !search.isAdded());

        da.findViewById(R.id.button_edit_delivery_ok).performClick();
        waitUntil("delivery moved", () -> "900".equals(order.get("deliveryAddressBunji").getAsString()));
        assertEquals(0, order.get("distance").getAsInt());
        waitUntil("panel closed", () -> da.findViewById(R.id.layout_edit_delivery).getVisibility() == View.GONE);
        settle();
    }

    @Test
    public void anOrderThatDidNotLoadStillTurnsAndLeavesOnBack() {
        loginManager();
        OrderDetailActivity da = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra(OrderDetailActivity.EXTRA_ORDER_NO, 999L));
        da = rotate(da);
        da.onBackPressed();
        assertTrue(da.isFinishing());
    }

    @Test
    public void editsOfAnOrderWithoutAShopMeasureFromItsPickupPoint() {
        loginManager();
        JsonObject order = server.store.find("orders", 5);
        order.addProperty("shopNo", 0);
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_delivery_edit).performClick();
        idle();
        da.findViewById(R.id.button_edit_delivery_ok).performClick();
        waitUntil("panel closed", () -> da.findViewById(R.id.layout_edit_delivery).getVisibility() == View.GONE);
        settle();
    }

    @Test
    public void delayNeedsMinutes() {
        loginManager();
        String before = server.store.find("orders", 5).get("pickupDelayDt").getAsString();
        OrderDetailActivity da = detail(5);
        da.findViewById(R.id.button_delay).performClick();
        DelayDialogFragment delay = waitForDialog(da, DelayDialogFragment.class);
        dialogView(delay, R.id.btn_ok).performClick();
        waitForToast("지연 시간을 입력해 주세요.");
        assertTrue(delay.isAdded());
        assertEquals(before, server.store.find("orders", 5).get("pickupDelayDt").getAsString());
    }

    // --- helpers -----------------------------------------------------------------------------

    /** Opens the detail of an order as the order list does, once the order is shown. */
    private OrderDetailActivity detail(long orderNo) {
        Intent intent = new Intent(app, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.EXTRA_ORDER_NO, orderNo);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        String name = server.store.find("orders", orderNo).get("deliveryName").getAsString();
        waitUntil("order " + orderNo + " shown", () -> name.equals(text(detail.findViewById(R.id.text_delivery_name))));
        settle();
        return detail;
    }

    /** The address search takes a tap only 600 ms after the one before. */
    private void pause() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
    }

    /** Once the list holds count items, taps the row at the position as a user would. */
    private void tapItem(android.support.v7.widget.RecyclerView list, int count, int position) {
        waitUntil("list of " + count, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(position);
        waitUntil("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_all).performClick();
        idle();
    }

    private static OrderDetailFragment fragment(OrderDetailActivity detail) {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDetailFragment) {
                return (OrderDetailFragment) f;
            }
        }
        throw new AssertionError("no detail fragment");
    }

    private static String status(long orderNo) {
        return server.store.find("orders", orderNo).get("processStatusCode").getAsString();
    }

    private static String digits(TextView view) {
        return view.getText().toString().replaceAll("[^0-9]", "");
    }

    private static void assertShown(OrderDetailActivity detail, int... ids) {
        for (int id : ids) {
            assertEquals(detail.getResources().getResourceEntryName(id), View.VISIBLE, detail.findViewById(id).getVisibility());
        }
    }

    private static void assertHidden(OrderDetailActivity detail, int... ids) {
        for (int id : ids) {
            assertEquals(detail.getResources().getResourceEntryName(id), View.GONE, detail.findViewById(id).getVisibility());
        }
    }
}
