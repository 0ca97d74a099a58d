/*
 * Drives the manager's order screen against a fake server. Tests edit stored order rows through
 * order(), open OrderActivity with openOrder(), and press its buttons with tap() and tapRider().
 * They then check the stored status, toasts, confirm dialogs and whether the screen closed.
 * shown() reduces the screen to the names of its visible action buttons, so a status's actions
 * compare as one short string. A rider connected through riderOnLine() hears the server's pushes
 * and can call the server itself, which lets a test change an order from outside the open screen.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.OrderActivity;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.RiderPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The status rules under assigning and cancelling: which actions an order's status offers, what
 * each action needs, which changes ask first, and what the server refuses or pushes.
 */
public class OrderChangeRulesTest extends AppTestCase {

    /**
     * Returns the stored row; tests edit it in place to set an order's status or partner before or
     * while a screen shows it.
     */
    private static JsonObject order(long no) {
        return server.store.find("orders", no);
    }

    private static String status(long no) {
        return order(no).get("processStatusCode").getAsString();
    }

    /** The order screen as the order list opens it; waits for the order's info. */
    private OrderActivity openOrder(long no) {
        OrderActivity screen = start(OrderActivity.class, new Intent(app, OrderActivity.class).putExtra(OrderActivity.EXTRA_ORDER_NO, no));
        String shop = order(no).get("shopName").getAsString();
        // A shop name that matches the stored row is the sign the order's info has arrived; the
        // view may not exist yet, hence the null check.
        waitUntil("order shown", () -> screen.findViewById(R.id.tv_shop_name) != null
                && shop.equals(text(screen.findViewById(R.id.tv_shop_name))));
        return screen;
    }

    private static FragmentManager dialogs(OrderActivity screen) {
        // Confirm and change dialogs are looked for in the child manager of the fragment tagged
        // "TAG_CONTENT_FRAGMENT"; if no fragment carries that tag, the call throws.
        return screen.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT").getChildFragmentManager();
    }

    private void tap(OrderActivity screen, int button) {
        View view = screen.findViewById(button);
        // Taps only once the button is visible.
        waitUntil("button shown", () -> view.getVisibility() == View.VISIBLE);
        view.performClick();
        idle();
    }

    private void tapRider(OrderActivity screen, String name) {
        RecyclerView riders = screen.findViewById(R.id.recycler_rider);
        // One-slot array so the lambda can hand back the matching view.
        View[] found = new View[1];
        waitUntil(name + " listed", () -> {
            // Only rows currently laid out are searched, so the rider must fall within the visible
            // part of the list.
            for (int c = 0; c < riders.getChildCount(); c++) {
                View staff = riders.getChildAt(c).findViewById(R.id.tv_staff);
                if (name.equals(text(staff))) {
                    found[0] = staff;
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
        idle();
    }

    private static String shown(OrderActivity screen) {
        StringBuilder buttons = new StringBuilder();
        // Ids and names sit at matching indexes; visible buttons are listed in this order, so with
        // assign and order cancel visible the result is "assign orderCancel".
        int[] ids = {R.id.btn_assign, R.id.btn_assign_reset, R.id.btn_assign_cancel, R.id.btn_order_cancel, R.id.btn_end};
        String[] names = {"assign", "reassign", "assignCancel", "orderCancel", "end"};
        for (int i = 0; i < ids.length; i++) {
            if (screen.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                buttons.append(buttons.length() == 0 ? "" : " ").append(names[i]);
            }
        }
        return buttons.toString();
    }

    @Test
    public void theActionsOfferedFollowTheStatusAndPartner() {
        // Order 2's status and order 9's partner are changed before login, so the screens read the
        // new values when they open.
        order(2).addProperty("processStatusCode", "CR");
        order(9).addProperty("partnerCode", "KIDARI");
        loginManager();

        assertEquals("assign orderCancel", shown(openOrder(1)));
        assertEquals("reassign assignCancel", shown(openOrder(4)));
        assertEquals("end", shown(openOrder(2)));
        // an order of a partner that cannot be cancelled here
        assertEquals("assign", shown(openOrder(9)));
    }

    @Test
    public void assignAndReassignNeedARiderOtherThanTheAssignedOne() throws IOException {
        riderOnLine("rider1");
        loginManager();

        OrderActivity ready = openOrder(1);
        // Assigning asks for confirmation first even with no rider picked; answering yes then ends
        // in a toast, and the status stays DO.
        tap(ready, R.id.btn_assign);
        ConfirmDialogFragment confirm = waitForDialog(dialogs(ready), ConfirmDialogFragment.class);
        assertText(string(R.string.order_change_message, string(R.string.order_assign)), dialogView(confirm, R.id.text_message));
        dialogView(confirm, R.id.button_yes).performClick();
        waitForToast("배정할 직원을 선택해 주세요.");
        assertEquals("DO", status(1));

        OrderActivity assigned = openOrder(4);
        tap(assigned, R.id.btn_assign_reset);
        waitForToast("배정 변경할 직원을 선택해 주세요.");
        // Picking the rider already on the order (staff 2) and reassigning gives a toast and no
        // confirmation, leaving the status and staff unchanged.
        tapRider(assigned, "이배달");
        tap(assigned, R.id.btn_assign_reset);
        waitForToast("이미 배정되어 있는 직원입니다.");
        assertNull(dialogs(assigned).findFragmentByTag(ConfirmDialogFragment.class.getName()));
        assertEquals("CO", status(4));
        assertEquals(2, order(4).get("staffNo").getAsInt());
    }

    @Test
    public void cancellingAReceivedOrderAsksNothingAndClosesTheScreen() {
        loginManager();
        OrderActivity screen = openOrder(1);

        // Cancel goes straight through: the status turns CR, no confirm dialog is found, and the
        // screen closes.
        tap(screen, R.id.btn_order_cancel);

        waitUntil("cancelled", () -> "CR".equals(status(1)));
        assertNull(dialogs(screen).findFragmentByTag(ConfirmDialogFragment.class.getName()));
        waitUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void endingAReturnedOrderClosesItAsReturned() {
        // the shop asked for order 2 to go back
        order(2).addProperty("processStatusCode", "SR");
        loginManager();
        OrderActivity screen = openOrder(2);

        // Ending an SR order stores SE, keeps SR as the previous status and sets
        // completeStatusCode to N.
        tap(screen, R.id.btn_end);

        waitUntil("returned", () -> "SE".equals(status(2)));
        assertEquals("SR", order(2).get("processPreStatusCode").getAsString());
        assertEquals("N", order(2).get("completeStatusCode").getAsString());
        waitUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void aChangeTheStatusNoLongerAllowsIsRefusedWithTheServersMessage() {
        loginManager();
        OrderActivity screen = openOrder(1);
        // meanwhile the order was closed elsewhere, and this screen has not heard of it
        order(1).addProperty("processStatusCode", "CE");
        order(1).addProperty("completeStatusCode", "N");

        // The screen still offers cancel from its outdated copy; the server checks the stored CE
        // status, refuses with its message, and the screen stays open.
        tap(screen, R.id.btn_order_cancel);

        waitForToast("변경할 수 없는 주문 상태입니다.");
        assertEquals("CE", status(1));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancellingAnAcceptanceWithoutAMessageSendsNone() throws IOException {
        // The rider connects before login so it hears the server's pushes about this order.
        RiderPhone rider = riderOnLine("rider1");
        loginManager();
        OrderActivity screen = openOrder(4);

        tap(screen, R.id.btn_assign_cancel);
        // This dialog is looked up under the order fragment's class name as its tag.
        OrderChangeDialogFragment dialog = waitForDialog(dialogs(screen), "kr.co.galvazo.app.staff.fragment.OrderFragment",
                OrderChangeDialogFragment.class);
        // OK is pressed with no message text entered.
        dialogView(dialog, R.id.button_ok).performClick();

        // Waiting for the order push first shows the server has finished the change, so the later
        // check that no message push came does not run too early.
        waitUntil("rider hears the change", () -> rider.heard("OrderChangeCallback"));
        assertEquals("CC", status(4));
        // The messages table still holds 3 rows, so no message was stored.
        assertEquals(3, server.store.table("messages").size());
        waitUntil("screen closed", screen::isFinishing);
        assertFalse(rider.heard("MessageSendCallback"));
    }

    @Test
    public void aRiderAcceptingElsewhereUpdatesTheOpenScreen() throws IOException {
        RiderPhone rider = riderOnLine("rider1");
        loginManager();
        OrderActivity screen = openOrder(1);
        assertEquals("assign orderCancel", shown(screen));

        JsonObject form = new JsonObject();
        form.addProperty("no", 1);
        form.addProperty("processStatusCode", "DA");
        form.addProperty("staffNo", 2);
        // The rider changes order 1 to DA with staff 2 by calling the server directly, not through
        // this screen; the header code must equal Packet.SUCCESS.
        assertEquals(Packet.SUCCESS, rider.call("order/change", form).getAsJsonObject("header").get("code").getAsInt());

        // The label is built once, before the wait, so a failure shows what the screen offered at
        // the start; with the screen left untouched, only the server's side can switch it to the
        // assigned order's actions.
        waitUntil("screen follows (" + shown(screen) + ")", () -> "reassign assignCancel".equals(shown(screen)));
        assertEquals(2, order(1).get("staffNo").getAsInt());
    }
}
