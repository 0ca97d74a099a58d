/*
 * Drives the staff app as a manager through assigning, reassigning, cancelling and closing orders,
 * then checks the rows the fake server's store holds. Each test marks riders online if it needs
 * them, logs in, and calls openOrder to reach the order screen from one tab of the order list. The
 * screen's buttons are then pressed through tap, tapRider and confirm, and the result is awaited
 * in the store. page and tapRow find the list and its row. orderScreen gives the fragment whose
 * child manager holds the dialogs.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.util.function.Function;
import java.util.function.Predicate;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.OrderActivity;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.fragment.OrderListPageFragment;
import kr.co.galvazo.app.staff.fragment.OrderFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment;
import kr.co.galvazo.app.staff.holder.OrderAcceptRecyclerViewHolder;
import kr.co.galvazo.app.staff.holder.OrderReadyRecyclerViewHolder;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.RiderPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J15-J19: assigning, reassigning and cancelling orders from the order screen.
 */
public class OrderChangeJobsTest extends AppTestCase {

    /**
     * The row is looked up again on every call, so conditions polled by waitUntil see later writes
     * by the server.
     */
    static JsonObject order(long no) {
        return server.store.find("orders", no);
    }

    /** Taps the order row of the shop on a tab of the order list; ends on the order screen. */
    OrderActivity openOrder(MainActivity main, AppConstants.OrderMenu menu, Class<? extends RecyclerView.ViewHolder> holder, String shop) {
        // The tab index is the menu's ordinal. Waiting for more tabs than that keeps getTabAt from
        // returning null while the tabs are still being built.
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() > menu.ordinal());
        tabs.getTabAt(menu.ordinal()).select();
        RecyclerView list = page(main, menu);
        // A row matches only if its holder is of the expected kind and its shop text equals the
        // shop. The identity function makes the row itself the view that gets tapped.
        tapRow(list, row -> holder.isInstance(list.getChildViewHolder(row)) && shop.equals(text(row.findViewById(R.id.text_shop))),
                shop + " row", row -> row);
        // The tap only records the started intent; the order screen is then started here from that
        // intent.
        Intent intent = waitForStarted(main, OrderActivity.class);
        OrderActivity screen = start(OrderActivity.class, intent);
        // Waiting for both the fragment's view and the shop name keeps later findViewById calls
        // from running against a screen that has not bound its order yet.
        waitUntil("order shown", () -> orderScreen(screen).getView() != null
                && shop.equals(text(screen.findViewById(R.id.tv_shop_name))));
        return screen;
    }

    /**
     * Searches the child fragments of the content fragment for the list page whose ARG_ORDER_MENU
     * argument is this menu. Enum values are unique, so == is enough. An AssertionError is thrown
     * when no page carries that menu.
     */
    private static RecyclerView page(MainActivity main, AppConstants.OrderMenu menu) {
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT").getChildFragmentManager().getFragments()) {
            if (fragment instanceof OrderListPageFragment && fragment.getArguments().getSerializable("ARG_ORDER_MENU") == menu) {
                return fragment.getView().findViewById(R.id.list_order);
            }
        }
        throw new AssertionError("no page " + menu);
    }

    /** Scrolls the list row by row until a row matches, and taps (a view of) it. */
    private void tapRow(RecyclerView list, Predicate<View> matches, String what, Function<View, View> target) {
        // A one-element array lets the lambda hand the matched row back out.
        View[] found = new View[1];
        // The whole scan is repeated until it succeeds, because the adapter may still be empty or
        // short when first polled.
        waitUntil(what, () -> {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Only laid-out rows are children, so each position is scrolled into view and the
                // looper idled before the visible children are tested.
                list.scrollToPosition(i);
                idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (matches.test(list.getChildAt(c))) {
                        found[0] = list.getChildAt(c);
                        return true;
                    }
                }
            }
            return false;
        });
        // target picks the view inside the row that takes the click; for riders this is the name
        // text rather than the row.
        target.apply(found[0]).performClick();
        idle();
    }

    static OrderFragment orderScreen(OrderActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // A fragment of any other type under that tag would throw ClassCastException here.
        return (OrderFragment) fragment;
    }

    /** Taps a rider of the connected-rider list. */
    void tapRider(OrderActivity screen, String name) {
        RecyclerView riders = screen.findViewById(R.id.recycler_rider);
        tapRow(riders, row -> name.equals(text(row.findViewById(R.id.tv_staff))), name + " listed",
                row -> row.findViewById(R.id.tv_staff));
    }

    /** Taps a button of the order screen, once shown. */
    void tap(OrderActivity screen, int button) {
        View view = screen.findViewById(button);
        // Clicking before the button is visible would test a state the user cannot reach.
        waitUntil("button shown", () -> view.getVisibility() == View.VISIBLE);
        view.performClick();
        idle();
    }

    void confirm(OrderActivity screen) {
        // The confirmation dialog lives in the order fragment's child fragment manager, not the
        // activity's.
        ConfirmDialogFragment dialog = waitForDialog(orderScreen(screen).getChildFragmentManager(), ConfirmDialogFragment.class);
        dialogView(dialog, R.id.button_yes).performClick();
        idle();
    }

    @Test
    public void j15_assignAConnectedRider() throws IOException {
        riderOnLine("rider1");
        MainActivity main = loginManager();
        OrderActivity screen = openOrder(main, AppConstants.OrderMenu.Ready, OrderReadyRecyclerViewHolder.class, "역삼치킨");

        tapRider(screen, "이배달");
        tap(screen, R.id.btn_assign);
        confirm(screen);

        // The status is polled until it reaches CO; only then is staffNo read, expecting 2.
        waitUntil("assigned", () -> "CO".equals(order(1).get("processStatusCode").getAsString()));
        assertEquals(2, order(1).get("staffNo").getAsInt());
        waitUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void j16_reassignToAnotherRider() throws IOException {
        riderOnLine("rider1");
        riderOnLine("rider2");
        MainActivity main = loginManager();
        OrderActivity screen = openOrder(main, AppConstants.OrderMenu.Accept, OrderAcceptRecyclerViewHolder.class, "역삼치킨");

        tapRider(screen, "박배달");
        tap(screen, R.id.btn_assign_reset);
        confirm(screen);

        // staffNo is checked to be a primitive before getAsInt, because a JSON null there would
        // make getAsInt throw instead of letting the wait go on.
        waitUntil("reassigned", () -> order(4).get("staffNo").isJsonPrimitive() && order(4).get("staffNo").getAsInt() == 3);
        assertEquals("CO", order(4).get("processStatusCode").getAsString());
        // The previous status is kept in processPreStatusCode, so a reassigned order records CC
        // there while moving to CO.
        assertEquals("CC", order(4).get("processPreStatusCode").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j17_cancelAcceptanceWithAMessageToTheRider() throws IOException {
        RiderPhone rider = riderOnLine("rider1");
        MainActivity main = loginManager();
        OrderActivity screen = openOrder(main, AppConstants.OrderMenu.Accept, OrderAcceptRecyclerViewHolder.class, "역삼치킨");

        tap(screen, R.id.btn_assign_cancel);
        OrderChangeDialogFragment dialog = waitForDialog(orderScreen(screen).getChildFragmentManager(),
                OrderFragment.class.getName(), OrderChangeDialogFragment.class);
        assertText(string(R.string.order_accept_cancel), dialogView(dialog, R.id.text_title));
        Spinner templates = dialogView(dialog, R.id.spin_messages);
        // Three templates are awaited before selecting index 1, whose text fills the message
        // field.
        waitUntil("templates", () -> templates.getCount() == 3);
        templates.setSelection(1);
        idle();
        assertText("배정이 취소되었습니다.", dialogView(dialog, R.id.edit_message));
        dialogView(dialog, R.id.button_ok).performClick();

        // The wait ends only when the online rider's phone receives a MessageSendCallback. The
        // stored message row is read only after that.
        waitUntil("message heard by the rider", () -> rider.heard("MessageSendCallback"));
        assertEquals("CC", order(4).get("processStatusCode").getAsString());
        JsonObject sent = server.store.find("messages", 4);
        assertEquals(2, sent.get("toDeliverNo").getAsInt());
        assertEquals("배정이 취소되었습니다.", sent.get("message").getAsString());
        waitUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void j18_cancelAnOrderAfterConfirming() {
        MainActivity main = loginManager();
        // order 3 had its assignment cancelled: cancelling it asks first
        OrderActivity screen = openOrder(main, AppConstants.OrderMenu.Ready, OrderReadyRecyclerViewHolder.class, "선릉분식");

        tap(screen, R.id.btn_order_cancel);
        ConfirmDialogFragment dialog = waitForDialog(orderScreen(screen).getChildFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.order_cancel), dialogView(dialog, R.id.text_title));
        // The status is still CC while the dialog is open, so nothing changes before yes is
        // pressed.
        assertEquals("CC", order(3).get("processStatusCode").getAsString());
        dialogView(dialog, R.id.button_yes).performClick();

        waitUntil("cancelled", () -> "CR".equals(order(3).get("processStatusCode").getAsString()));
        waitUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void j19_closeACancelledOrder() {
        // the shop asked to cancel order 2
        order(2).addProperty("processStatusCode", "CR");
        // The status was set in the store before logging in, so the list and order screen load
        // order 2 already marked CR.
        MainActivity main = loginManager();
        OrderActivity screen = openOrder(main, AppConstants.OrderMenu.Ready, OrderReadyRecyclerViewHolder.class, "강남피자");

        tap(screen, R.id.btn_end);

        waitUntil("closed", () -> "CE".equals(order(2).get("processStatusCode").getAsString()));
        // Closing a cancelled order moves it to CE with completeStatusCode N.
        assertEquals("N", order(2).get("completeStatusCode").getAsString());
        waitUntil("screen closed", screen::isFinishing);
    }
}
