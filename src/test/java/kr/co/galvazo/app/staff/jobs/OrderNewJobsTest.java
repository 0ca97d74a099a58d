/*
 * Robolectric tests for the new-order screens and the connected-shops list, run as a manager. A
 * new order passes through chained dialogs in a fixed order: shop search, address search, address
 * detail, order information, then register. Each dialog appears only after the one before it
 * confirms. After registering, the newest row of the server store's orders table is checked. The
 * shared helpers tap list rows by visible text, advance the main looper past the address search's
 * tap guard, and start screens from the option menu.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.OrderNewActivity;
import kr.co.galvazo.app.staff.activity.QuickNewActivity;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryAddressDetailDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderInformationDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopConnectedDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSearchDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J29-J31: new orders from the order list's menu, and the connected shops.
 */
public class OrderNewJobsTest extends AppTestCase {

    @Test
    public void j29_newOrderForAShopJoinsTheReadyList() {
        MainActivity main = loginManager();
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        // Tab 0 is Ready; waiting for a count of 3 before starting ties the later count of 4 to
        // the new order.
        waitUntil("ready count", () -> tabs.getTabCount() > 0
                && string(R.string.order_menu_ready_count, "3").equals(String.valueOf(tabs.getTabAt(0).getText())));
        OrderNewActivity screen = openFromMenu(main, R.id.action_new_order, OrderNewActivity.class);

        ShopSearchDialogFragment shops = waitForDialog(screen, ShopSearchDialogFragment.class);
        clickRow(dialogView(shops, R.id.list_shop), "역삼치킨");
        dialogView(shops, R.id.btn_select).performClick();

        OrderDeliverySearchDialogFragment search = waitForDialog(screen, OrderDeliverySearchDialogFragment.class);
        // Choosing a shop fills its address on the order screen before the address search opens.
        assertText("서울 강남구 역삼동 700 1층", screen.findViewById(R.id.tv_shop_address));
        clickRow(dialogView(search, R.id.list_dong), "역삼동");
        clickRow(dialogView(search, R.id.list_group), "아파트");
        ((TextView) dialogView(search, R.id.et_detail)).setText("래미안");
        clickRow(dialogView(search, R.id.list_detail), "역삼래미안 101동");
        // The select tap would otherwise come within 600 ms of the row taps and be ignored.
        pause();
        dialogView(search, R.id.btn_select).performClick();

        DeliveryAddressDetailDialogFragment detail = waitForDialog(screen, DeliveryAddressDetailDialogFragment.class);
        assertText("서울 강남구 역삼동", dialogView(detail, R.id.et_address));
        // The lot number 610 comes from the chosen building.
        assertText("610", dialogView(detail, R.id.et_bunji));
        ((TextView) dialogView(detail, R.id.et_delivery_name)).setText("고객10");
        ((TextView) dialogView(detail, R.id.et_delivery_tel_no)).setText("010-2000-0010");
        dialogView(detail, R.id.btn_ok).performClick();

        OrderInformationDialogFragment information = waitForDialog(screen, OrderInformationDialogFragment.class);
        assertText("서울 강남구 역삼동 610 역삼래미안 101동", screen.findViewById(R.id.tv_delivery_address));
        ((TextView) dialogView(information, R.id.et_price)).setText("18000");
        ((TextView) dialogView(information, R.id.et_deliver_memo)).setText("벨 누르지 마세요");
        dialogView(information, R.id.btn_infomation_select).performClick();
        // the company's distance rule: 3500 up to 2.5 km; the shop's fee for 역삼동 is 0
        waitUntil("fee shown", () -> StaffCodeUtils.price(3500).equals(text(screen.findViewById(R.id.tv_fee))));
        assertText(StaffCodeUtils.price(300), screen.findViewById(R.id.tv_count_fee));

        screen.findViewById(R.id.btn_register).performClick();
        waitForToast(string(R.string.new_order_success));
        // A successful register closes the screen.
        assertTrue(screen.isFinishing());
        List<JsonObject> orders = server.store.table("orders");
        // New orders are appended, so the last row of the table is the one just made: kind F,
        // status DO, amount 18000.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("고객10", order.get("deliveryName").getAsString());
        assertEquals("F", order.get("kindCode").getAsString());
        assertEquals("DO", order.get("processStatusCode").getAsString());
        assertEquals(18000, order.get("amount").getAsInt());
        // Ready goes from 3 to 4 without any refresh.
        waitUntil("new order in the ready list", () ->
                string(R.string.order_menu_ready_count, "4").equals(String.valueOf(tabs.getTabAt(0).getText())));
    }

    @Test
    public void j30_quickOrderFromAPickupToADeliveryAddress() {
        MainActivity main = loginManager();
        QuickNewActivity screen = openFromMenu(main, R.id.action_new_quick, QuickNewActivity.class);

        // the quick-service shop confirms addresses: the pickup search, then the delivery search
        OrderDeliverySearchDialogFragment pickup = address(screen, null, "대치동", "아이파크", "대치아이파크 102동", "보내는분");
        address(screen, pickup, "역삼동", "래미안", "역삼래미안 101동", "받는분");
        OrderInformationDialogFragment information = waitForDialog(screen, OrderInformationDialogFragment.class);
        ((TextView) dialogView(information, R.id.et_price)).setText("20000");
        dialogView(information, R.id.btn_infomation_select).performClick();
        screen.findViewById(R.id.btn_register).performClick();

        waitForToast(string(R.string.new_order_success));
        List<JsonObject> orders = server.store.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        // The order is filed under shop 4, with the pickup detail and receiver from the two
        // searches.
        assertEquals(4, order.get("shopNo").getAsInt());
        assertEquals("대치아이파크 102동", order.get("pickupAddressDetail").getAsString());
        assertEquals("받는분", order.get("deliveryName").getAsString());
        assertEquals(20000, order.get("amount").getAsInt());
    }

    /** Picks an address in the next address search (not the one before) and confirms its detail. */
    private OrderDeliverySearchDialogFragment address(QuickNewActivity screen, OrderDeliverySearchDialogFragment before,
                                                      String dong, String part, String detail, String name) {
        // waitForDialog returns the current search dialog, and the identity check keeps polling
        // until it is not the previous instance.
        waitUntil("next address search", () -> waitForDialog(screen, OrderDeliverySearchDialogFragment.class) != before);
        OrderDeliverySearchDialogFragment search = waitForDialog(screen, OrderDeliverySearchDialogFragment.class);
        clickRow(dialogView(search, R.id.list_dong), dong);
        clickRow(dialogView(search, R.id.list_group), "아파트");
        ((TextView) dialogView(search, R.id.et_detail)).setText(part);
        clickRow(dialogView(search, R.id.list_detail), detail);
        pause();
        dialogView(search, R.id.btn_select).performClick();
        DeliveryAddressDetailDialogFragment confirm = waitForDialog(screen, DeliveryAddressDetailDialogFragment.class);
        ((TextView) dialogView(confirm, R.id.et_delivery_name)).setText(name);
        ((TextView) dialogView(confirm, R.id.et_delivery_tel_no)).setText("010-3000-0001");
        dialogView(confirm, R.id.btn_ok).performClick();
        // Returning this dialog lets the next call wait past it.
        return search;
    }

    @Test
    public void j31_connectedShopsAndAMessageToOne() throws Exception {
        // Shop 2 is marked connected in the server store before login, so the list holds one row.
        server.store.find("shops", 2).addProperty("connectedYn", true);
        MainActivity main = loginManager();
        shadowOf(main).clickMenuItem(R.id.action_shop_connected);
        FragmentManager fm = main.getSupportFragmentManager();
        // This dialog is looked up under OrderListFragment's full class name as its tag.
        ShopConnectedDialogFragment connected = waitForDialog(fm, OrderListFragment.class.getName(), ShopConnectedDialogFragment.class);
        RecyclerView list = dialogView(connected, R.id.recycler_shop);
        waitUntil("connected shops listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        clickRow(list, "강남피자");

        MessageDialogFragment message = waitForDialog(fm, MessageDialogFragment.class);
        // the saved templates land first, or their answer would replace the one added below
        settleCalls();
        // The text is typed and added as a custom template; the message button must then reveal
        // send.
        dialogView(message, R.id.button_custom).performClick();
        ((TextView) dialogView(message, R.id.edit_message)).setText("포장 준비 부탁드립니다.");
        dialogView(message, R.id.button_custom_add).performClick();
        dialogView(message, R.id.button_message).performClick();
        assertEquals(View.VISIBLE, dialogView(message, R.id.button_send).getVisibility());
        dialogView(message, R.id.button_send).performClick();
        // Sending closes the message dialog on its own.
        waitUntil("message dialog closed", () -> !message.isAdded());

        List<JsonObject> messages = server.store.table("messages");
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("포장 준비 부탁드립니다.", sent.get("message").getAsString());
        // The message goes to shop 2, the shop marked connected.
        assertEquals(2, sent.get("toShopNo").getAsInt());
        // the new personal template for shops was saved as the dialog closed
        waitUntil("template saved", () -> server.store.table("messageCustoms").stream().anyMatch(t ->
                "FS".equals(t.get("kindCode").getAsString()) && t.has("staffNo") && t.get("staffNo").getAsInt() == 1
                        && "포장 준비 부탁드립니다.".equals(t.get("message").getAsString())));
        // The connected-shops list stays open after the message dialog closes.
        assertTrue(connected.isAdded());
    }

    /** Opens a screen from the order list's option menu, as the user does. */
    private <T extends android.app.Activity> T openFromMenu(MainActivity main, int item, Class<T> type) {
        // Robolectric only records the started intent; start launches that activity with it so the
        // test gets the live screen.
        shadowOf(main).clickMenuItem(item);
        Intent intent = waitForStarted(main, type);
        return start(type, intent);
    }

    /** The user waits a second before the next tap (the delivery search ignores taps within 600 ms). */
    public static void pause() {
        // idleFor moves the main looper's clock on 1 s and runs the tasks that fall due, clearing
        // the 600 ms guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the row of a list that shows this text. */
    public static void clickRow(RecyclerView list, String text) {
        // Keeps trying until WAIT_MILLIS pass, since rows may arrive from an asynchronous load.
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // A forced 1080×1920 measure and layout makes RecyclerView create child rows, which it
            // does not do on its own in tests. Only rows that fit in that height can be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (holds(row, text)) {
                    // Clicks the row if it has its own listener or has no children; otherwise it
                    // clicks a clickable descendant.
                    View target = row.hasOnClickListeners() || !(row instanceof ViewGroup) ? row : clickable((ViewGroup) row);
                    target.performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // No row showed the text before the deadline.
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            // The whole text must match, so "강남" does not match a row showing "강남피자".
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Children are searched in order, and a child with a listener is returned. A ViewGroup child
     * returns whatever its own search yields, which is that child itself if nothing inside it has
     * a listener.
     */
    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = clickable((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return group;
    }
}
