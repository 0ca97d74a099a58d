/*
 * Robolectric tests, on a tall screen configuration, cover the manager's dispatch board (the
 * fourth order-list tab) and the rider map activity. Riders come on line through RiderPhone
 * objects, which report locations and disconnect. openBoard reaches the board; text-matching
 * helpers (tapRow, shows) drive its lists and dialogs, and tap waits for a button to become
 * visible before clicking it. Map state is read from the last javascript: URL loaded into the
 * WebView, and sent messages from the store's messages table.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.StaffMapActivity;
import kr.co.galvazo.app.staff.fragment.StaffLocationFragment;
import kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectedDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.RiderPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J32-J35: the dispatch board (the order list's Map tab) and the rider map screen. The riders'
 * phones are played by the test (RiderPhone).
 * A tall phone: the board shows its lists, the map and its buttons at once.
 */
@Config(qualifiers = "h1200dp")
public class DispatchJobsTest extends AppTestCase {

    /** Opens the order list's Map tab; ends once its rider list has answered. */
    private StaffLocationV2Fragment openBoard(MainActivity main) {
        // Waits for all four tabs and checks that the fourth is the Map tab before selecting it.
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        assertEquals(string(R.string.order_menu_map), String.valueOf(tabs.getTabAt(3).getText()));
        tabs.getTabAt(3).select();
        StaffLocationV2Fragment[] board = new StaffLocationV2Fragment[1];
        // The board may sit anywhere in the fragment tree; it counts as shown once its rider count
        // text ends in 명, meaning the rider list has answered.
        waitUntil("board shown", () -> (board[0] = find(main.getSupportFragmentManager(), StaffLocationV2Fragment.class)) != null
                && board[0].getView() != null && text(board[0].getView().findViewById(R.id.text_staff_size)).endsWith("명"));
        return board[0];
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first: an added match is returned at once, otherwise each added fragment's child
        // manager is searched; fragments not added are skipped together with their children.
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private void waitForCount(Fragment board, int count) {
        // The count text is the number followed by 명; for example, 2 riders read 2명.
        waitUntil("board lists " + count, () -> text(view(board, R.id.text_staff_size)).equals(count + "명"));
    }

    /** Taps the row of a list that shows this text. */
    private void tapRow(RecyclerView list, String text) {
        tapRow(list, text, 0);
    }

    /** Taps the view clickId (0: the row itself) of the row that shows this text. */
    private void tapRow(RecyclerView list, String text, int clickId) {
        // Only the rows currently laid out in the list are checked, so the row must be on screen;
        // the search is retried until it appears.
        View[] row = new View[1];
        waitUntil("row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    // clickId 0 clicks the whole row, otherwise the view with that id inside the
                    // row.
                    row[0] = clickId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(clickId);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        // True when the view, or any view beneath it, is a TextView showing exactly the text.
        if (view instanceof TextView) {
            return text.equals(text(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tap(Fragment board, int id) {
        View button = view(board, id);
        // Some board buttons appear only after a rider or order is chosen, so the click waits for
        // visibility.
        waitUntil("button shown", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
    }

    private static String lastScript(WebView map) {
        // String.valueOf turns a missing URL into the text null, so prefix and suffix checks
        // simply fail until a script has loaded.
        return String.valueOf(shadowOf(map).getLastLoadedUrl());
    }

    private void sendMessage(FragmentManager fm, String tag, String message) {
        // The message dialog is found by the tag it was shown with; its removal after Send marks
        // the message as sent.
        MessageCommonDialogFragment dialog = waitForDialog(fm, tag, MessageCommonDialogFragment.class);
        ((TextView) dialogView(dialog, R.id.edit_message)).setText(message);
        dialogView(dialog, R.id.button_send).performClick();
        waitUntil("message sent", () -> !dialog.isAdded());
    }

    private static boolean messaged(String field, int to, String message) {
        for (JsonObject log : server.store.table("messages")) {
            // A record matches when its text equals the message and its field is present and holds
            // the recipient number, for example toDeliverNo 2 for 이배달.
            if (message.equals(log.get("message").getAsString()) && log.has(field) && log.get(field).getAsInt() == to) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows one rider coming on line, moving and going off, on both the rider count and the map
     * scripts.
     */
    @Test
    public void j32_boardShowsRidersComingOnLineMovingAndGoingOff() throws IOException {
        MainActivity main = loginManager();
        StaffLocationV2Fragment board = openBoard(main);
        WebView map = (WebView) view(board, R.id.webview_map);
        // The map first loads the page named by map_url; later changes arrive as javascript: URLs.
        assertEquals(string(R.string.map_url), shadowOf(map).getLastLoadedUrl());
        waitForCount(board, 0);

        RiderPhone rider = riderOnLine("rider1");
        waitForCount(board, 1);
        RecyclerView riders = (RecyclerView) view(board, R.id.list_staff);
        waitUntil("rider listed", () -> riders.getChildCount() == 1 && shows(riders.getChildAt(0), "이배달"));

        // The location is sent as latitude then longitude; the addRider script for staff 2 ends
        // with them in the other order, '127.05', '37.51'.
        rider.location(37.51, 127.05);
        waitUntil("rider moved on the map", () -> lastScript(map).startsWith("javascript:addRider('2', '이배달(2)'")
                && lastScript(map).endsWith("'127.05', '37.51')"));

        // Closing the rider's phone takes the rider off line: the count returns to 0 and the map
        // removes rider 2.
        rider.close();
        waitForCount(board, 0);
        assertEquals("javascript:removeRider('2')", lastScript(map));
    }

    @Test
    public void j33_cancelAnAssignmentAndChangeTheRiderFromTheBoard() throws IOException {
        // Both riders are on line before the manager logs in.
        riderOnLine("rider1");
        riderOnLine("rider2");
        MainActivity main = loginManager();
        StaffLocationV2Fragment board = openBoard(main);
        waitForCount(board, 2);
        // Selecting 이배달 fills list_order with that rider's orders.
        tapRow((RecyclerView) view(board, R.id.list_staff), "이배달");
        RecyclerView orders = (RecyclerView) view(board, R.id.list_order);

        tapRow(orders, "강남피자");
        tap(board, R.id.button_order_cancel);
        // The confirm dialog is tagged with StaffLocationFragment's class name inside the board's
        // child manager.
        ConfirmDialogFragment confirm = waitForDialog(board.getChildFragmentManager(), StaffLocationFragment.class.getName(),
                ConfirmDialogFragment.class);
        dialogView(confirm, R.id.button_yes).performClick();
        // Cancelling the assignment of order 5 sets its status code to CC in the store.
        waitUntil("order 5 assignment cancelled", () -> "CC".equals(server.store.find("orders", 5).get("processStatusCode").getAsString()));

        tapRow(orders, "역삼치킨");
        tap(board, R.id.button_order_staff_change);
        StaffSelectedDialogFragment picker = waitForDialog(board.getChildFragmentManager(), StaffLocationFragment.class.getName(),
                StaffSelectedDialogFragment.class);
        // Picks 박배달 by clicking the row's layout_content view, then confirms with the select
        // button.
        tapRow(dialogView(picker, R.id.list_staff), "박배달", R.id.layout_content);
        dialogView(picker, R.id.button_select).performClick();
        JsonObject order = server.store.find("orders", 4);
        // staffNo is checked for JSON null before getAsInt; the order must end up at status CO
        // with staff 3, the rider picked as 박배달.
        waitUntil("order 4 given to rider2", () -> "CO".equals(order.get("processStatusCode").getAsString())
                && !order.get("staffNo").isJsonNull() && order.get("staffNo").getAsInt() == 3);
        // With one order cancelled and the other reassigned, 이배달's order list empties.
        waitUntil("both orders left 이배달's list", () -> orders.getAdapter().getItemCount() == 0);
    }

    @Test
    public void j34_callAndMessageARiderAndMessageAllShopsAndRiders() throws IOException {
        riderOnLine("rider1");
        MainActivity main = loginManager();
        StaffLocationV2Fragment board = openBoard(main);
        tapRow((RecyclerView) view(board, R.id.list_staff), "이배달");

        tap(board, R.id.button_call);
        // The call button starts a dial intent with the rider's number rather than placing the
        // call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000002", String.valueOf(dial.getData()));

        tap(board, R.id.button_message);
        // The message to the selected rider must be stored with toDeliverNo 2.
        sendMessage(board.getChildFragmentManager(), MessageCommonDialogFragment.class.getName(), "곧 픽업 부탁합니다");
        waitForToast(string(R.string.success));
        assertTrue(messaged("toDeliverNo", 2, "곧 픽업 부탁합니다"));

        tap(board, R.id.button_shop_messages);
        ShopSelectListDialogFragment shops = waitForDialog(board.getChildFragmentManager(), StaffLocationV2Fragment.class.getName(),
                ShopSelectListDialogFragment.class);
        assertText(string(R.string.message_shops_send), dialogView(shops, R.id.text_title));
        // Two shops are ticked; shop 3 is left out and must receive nothing.
        tapRow(dialogView(shops, R.id.shop_list), "역삼치킨");
        tapRow(dialogView(shops, R.id.shop_list), "강남피자");
        dialogView(shops, R.id.button_ok).performClick();
        sendMessage(shops.getChildFragmentManager(), ShopSelectListDialogFragment.class.getName(), "비 오는 날 안내");
        assertTrue(messaged("toShopNo", 1, "비 오는 날 안내") && messaged("toShopNo", 2, "비 오는 날 안내"));
        assertTrue(!messaged("toShopNo", 3, "비 오는 날 안내"));
        // The shop dialog is dismissed before the staff dialog is opened.
        shops.dismiss();
        idle();

        tap(board, R.id.button_staff_messages);
        StaffSelectListDialogFragment staffs = waitForDialog(board.getChildFragmentManager(), StaffLocationV2Fragment.class.getName(),
                StaffSelectListDialogFragment.class);
        assertText(string(R.string.message_staffs_send), dialogView(staffs, R.id.text_title));
        // Riders 이배달 and 최배달 are ticked, and each gets a message record of its own, numbers 2 and
        // 4.
        tapRow(dialogView(staffs, R.id.staff_list), "이배달");
        tapRow(dialogView(staffs, R.id.staff_list), "최배달");
        dialogView(staffs, R.id.button_ok).performClick();
        sendMessage(staffs.getChildFragmentManager(), StaffSelectListDialogFragment.class.getName(), "오늘 마감 30분 연장");
        assertTrue(messaged("toDeliverNo", 2, "오늘 마감 30분 연장") && messaged("toDeliverNo", 4, "오늘 마감 30분 연장"));
    }

    @Test
    public void j35_riderMapScreenFollowsRidersLive() throws IOException {
        MainActivity main = loginManager();
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        // The map menu item launches StaffMapActivity; waitForStarted catches the intent and start
        // runs it.
        shadowOf(main).clickMenuItem(R.id.action_map);
        StaffMapActivity screen = start(StaffMapActivity.class, waitForStarted(main, StaffMapActivity.class));
        TextView title = screen.findViewById(R.id.text_title);
        String name = string(R.string.etc_deliver_map);
        // The title is the screen name followed by the on-line count, such as name(0명).
        waitUntil("no rider on line", () -> text(title).equals(name + "(0명)"));

        RiderPhone rider = riderOnLine("rider1");
        waitUntil("rider came on line", () -> text(title).equals(name + "(1명)"));
        RecyclerView riders = screen.findViewById(R.id.recycler_rider);
        waitUntil("rider listed", () -> riders.getChildCount() == 1 && shows(riders.getChildAt(0), "이배달"));

        WebView map = screen.findViewById(R.id.wv_map);
        rider.location(37.52, 127.06);
        // Here the script's name part is checked only up to its opening parenthesis.
        waitUntil("rider moved on the map", () -> lastScript(map).startsWith("javascript:addRider('2', '이배달(")
                && lastScript(map).endsWith("'127.06', '37.52')"));

        rider.close();
        waitUntil("rider went off line", () -> text(title).equals(name + "(0명)"));
        assertEquals("javascript:removeRider('2')", lastScript(map));
    }
}
