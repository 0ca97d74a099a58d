/*
 * Checks the rules of the dispatch board tab and the rider map screen against the fake server.
 * Covered are which riders each list shows, a rider shared from another company and its expiry,
 * and what the call, message and reassign buttons need. The helpers find the board fragment
 * anywhere in the fragment tree. They also read row names once a list has laid out a given count,
 * tap a row by its shown name, and drain started intents to look for a dial. Tests arrange the
 * store before login and bring riders on line through rider phone connections. Most steps are
 * followed by an idle run, so the clicked work is done before the next assertion.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.StaffMapActivity;
import kr.co.galvazo.app.staff.fragment.StaffLocationFragment;
import kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectedDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.RiderPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the dispatch board and the rider map (J32-J35): which riders show, shared riders and
 * their expiry, what the board's buttons need.
 * A tall phone: the board shows its lists, the map and its buttons at once.
 */
@Config(qualifiers = "h1200dp")
public class DispatchRulesTest extends AppTestCase {

    /**
     * Selects the fourth home tab and waits for the board. The count text must end with the "명"
     * suffix before the board is returned, which shows the rider count has been rendered. The
     * fragment is looked up again on each poll, because it may not exist yet when the tab is
     * selected.
     */
    private StaffLocationV2Fragment openBoard(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        StaffLocationV2Fragment[] board = new StaffLocationV2Fragment[1];
        waitUntil("board shown", () -> (board[0] = find(main.getSupportFragmentManager())) != null
                && board[0].getView() != null && text(view(board[0], R.id.text_staff_size)).endsWith("명"));
        return board[0];
    }

    /**
     * Depth-first search through the added fragments and their child managers. Returns the first
     * added board found, or null.
     */
    private static StaffLocationV2Fragment find(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof StaffLocationV2Fragment && fragment.isAdded()) {
                return (StaffLocationV2Fragment) fragment;
            }
            // Only added fragments are searched inward; detached ones are skipped together with
            // their children.
            StaffLocationV2Fragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The names a list shows, once it shows this many. */
    private List<String> names(RecyclerView list, int nameId, int count) {
        List<String> names = new ArrayList<>();
        // The list is cleared on each poll, so names from a failed poll do not pile up.
        waitUntil(count + " rows", () -> {
            names.clear();
            // Only laid-out child views are read. The poll passes only when the adapter count and
            // the number of names read both equal count, so every row is on screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(text(list.getChildAt(i).findViewById(nameId)));
            }
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && names.size() == count;
        });
        return names;
    }

    /** Taps the row whose name view shows the name: the view clickId of it (0: the row). */
    private void tapRow(RecyclerView list, int nameId, String name, int clickId) {
        // A one-slot array carries the matched view out of the polling lambda.
        View[] row = new View[1];
        waitUntil("row " + name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View text = list.getChildAt(i).findViewById(nameId);
                if (text != null && name.equals(text(text))) {
                    // A clickId of 0 taps the whole row; otherwise the view with that id inside
                    // the row is tapped.
                    row[0] = clickId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(clickId);
                    return true;
                }
            }
            return false;
        });
        // The row is tapped only after the poll has seen it, and idle finishes the click's work
        // before returning.
        row[0].performClick();
        idle();
    }

    private void tap(Fragment board, int id) {
        view(board, id).performClick();
        idle();
    }

    /** Whether the screen has asked the dialler for a number. */
    private static boolean dialed(android.app.Activity screen) {
        // Each call removes the intents it reads. A dial found once is therefore not found again,
        // and other started screens are discarded.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DIAL.equals(next.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static String lastScript(WebView map) {
        // String.valueOf turns a missing URL into the text "null", so the assertions compare
        // strings instead of failing on null.
        return String.valueOf(shadowOf(map).getLastLoadedUrl());
    }

    @Test
    public void boardListsActiveRidersOnLineOrTheOthersWhenChecked() throws IOException {
        // Staff 4 is set to status "N"; the test's comment below treats this rider as stopped.
        server.store.find("staffs", 4).addProperty("statusCode", "N");
        riderOnLine("rider1");
        StaffLocationV2Fragment board = openBoard(loginManager());
        RecyclerView riders = (RecyclerView) view(board, R.id.list_staff);
        // on line: the connected manager is no rider
        assertEquals("1명", text(view(board, R.id.text_staff_size)));
        assertEquals(java.util.Collections.singletonList("이배달"), names(riders, R.id.text_name, 1));

        ((CheckBox) view(board, R.id.check_show_staff)).setChecked(true);
        idle();
        assertText(string(R.string.staff_map_show_staff_connected), view(board, R.id.check_show_staff));
        // not on line: the stopped rider3 is left out
        assertEquals("1명", text(view(board, R.id.text_staff_size)));
        assertEquals(java.util.Collections.singletonList("박배달"), names(riders, R.id.text_name, 1));
    }

    @Test
    public void sharedRiderShowsWhileCarryingOurOrderAndExpiresWithoutLocations() throws Exception {
        // Adds a second company copied from the first. A copy of staff 2 is given company no 2 and
        // a new id and name, and a copy of order 5 is assigned to that copied staff.
        JsonObject company = server.store.find("companies", 1).deepCopy();
        company.addProperty("name", "갈바조 서초");
        server.store.insert("companies", company);
        JsonObject other = server.store.find("staffs", 2).deepCopy();
        other.addProperty("id", "shared1");
        other.addProperty("name", "한공유");
        other.getAsJsonObject("company").addProperty("no", 2);
        // insert returns the stored record, whose "no" is the number the server assigned.
        int otherNo = (int) server.store.insert("staffs", other).get("no").getAsLong();
        JsonObject carried = server.store.find("orders", 5).deepCopy();
        carried.addProperty("staffNo", otherNo);
        carried.addProperty("shopName", "선릉분식");
        server.store.insert("orders", carried);

        StaffLocationV2Fragment board = openBoard(loginManager());
        WebView map = (WebView) view(board, R.id.webview_map);
        // Before the shared rider connects and reports a location, the board counts no riders.
        assertEquals("0명", text(view(board, R.id.text_staff_size)));
        RiderPhone phone = riderOnLine("shared1");
        phone.location(37.49, 127.01);
        waitUntil("shared rider shown", () -> "1명".equals(text(view(board, R.id.text_staff_size))));
        // The map is told to draw the shared rider through addRiderShare, with the rider's number
        // and a label starting with its name.
        assertTrue(lastScript(map), lastScript(map).startsWith("javascript:addRiderShare('" + otherNo + "', '한공유("));

        // our order of another company's rider: it may be cancelled, not handed to another rider
        tapRow((RecyclerView) view(board, R.id.list_staff), R.id.text_name, "한공유", 0);
        RecyclerView orders = (RecyclerView) view(board, R.id.list_order);
        tapRow(orders, R.id.text_shop_name, "선릉분식", 0);
        assertEquals(View.VISIBLE, view(board, R.id.button_order_cancel).getVisibility());
        assertEquals(View.GONE, view(board, R.id.button_order_staff_change).getVisibility());

        // no location for 30 s (the board measures it by the wall clock): at its next check the
        // shared rider leaves the board and the map
        long located = System.currentTimeMillis();
        while (System.currentTimeMillis() - located <= 30000) {
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil("shared rider expired", () -> "0명".equals(text(view(board, R.id.text_staff_size))));
        assertEquals("javascript:removeRider('" + otherNo + "')", lastScript(map));
    }

    @Test
    public void callAndMessageNeedASelectedRiderAndMessageOneOnLine() {
        StaffLocationV2Fragment board = openBoard(loginManager());
        // No rider is selected yet, so call only toasts; the drain of started intents finds no
        // dial.
        tap(board, R.id.button_call);
        waitForToast(string(R.string.staff_map_deliver_empty));
        assertFalse(dialed(board.getActivity()));

        ((CheckBox) view(board, R.id.check_show_staff)).setChecked(true);
        idle();
        // An off-line rider from the off-line list is selected, and message is refused with the
        // not-connected toast.
        tapRow((RecyclerView) view(board, R.id.list_staff), R.id.text_name, "박배달", 0);
        tap(board, R.id.button_message);
        waitForToast(string(R.string.staff_map_isNotConnect_message));
        // No dialog was added under the board, so the refused message opened nothing.
        assertTrue(board.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void riderPickerListsStaffOnLineAndNeedsAChoice() throws IOException {
        riderOnLine("rider1");
        StaffLocationV2Fragment board = openBoard(loginManager());
        tapRow((RecyclerView) view(board, R.id.list_staff), R.id.text_name, "이배달", 0);
        tapRow((RecyclerView) view(board, R.id.list_order), R.id.text_shop_name, "역삼치킨", 0);
        assertEquals(View.VISIBLE, view(board, R.id.button_order_staff_change).getVisibility());
        tap(board, R.id.button_order_staff_change);
        // The picker is looked up under the board's child manager, with a tag built from
        // StaffLocationFragment's class name.
        StaffSelectedDialogFragment picker = waitForDialog(board.getChildFragmentManager(), StaffLocationFragment.class.getName(),
                StaffSelectedDialogFragment.class);
        // rider2 and rider3 are off line
        List<String> staff = names(dialogView(picker, R.id.list_staff), R.id.text_staff_name, 2);
        assertTrue(staff.toString(), staff.contains("이배달") && staff.contains("김관리"));

        // Select is tapped with no staff chosen.
        dialogView(picker, R.id.button_select).performClick();
        waitForToast(string(R.string.staff_selected_message));
        assertTrue(picker.isAdded());
        // The refusal leaves the picker open, and order 4 keeps status "CO".
        assertEquals("CO", server.store.find("orders", 4).get("processStatusCode").getAsString());
    }

    @Test
    public void staffPickersListAgainAfterTheScreenTurns() throws IOException {
        riderOnLine("rider1");
        MainActivity main = loginManager();
        StaffLocationV2Fragment board = openBoard(main);
        tapRow((RecyclerView) view(board, R.id.list_staff), R.id.text_name, "이배달", 0);
        tapRow((RecyclerView) view(board, R.id.list_order), R.id.text_shop_name, "역삼치킨", 0);
        tap(board, R.id.button_order_staff_change);
        // Both the picker and the message recipients list are open before the screen turns.
        waitForDialog(board.getChildFragmentManager(), StaffLocationFragment.class.getName(), StaffSelectedDialogFragment.class);
        tap(board, R.id.button_staff_messages);
        waitForDialog(board.getChildFragmentManager(), StaffLocationV2Fragment.class.getName(), StaffSelectListDialogFragment.class);

        // rotate returns the recreated activity; the board is found again in its new fragment
        // tree.
        StaffLocationV2Fragment turned = find(rotate(main).getSupportFragmentManager());
        // Both dialogs come back under the new board with their original tags, and the recipients
        // list is filled again.
        StaffSelectListDialogFragment staffs = waitForDialog(turned.getChildFragmentManager(),
                StaffLocationV2Fragment.class.getName(), StaffSelectListDialogFragment.class);
        assertText(string(R.string.message_staffs_send), dialogView(staffs, R.id.text_title));
        tapRow(dialogView(staffs, R.id.staff_list), R.id.text_name, "이배달", 0);
        dialogView(staffs, R.id.button_ok).performClick();
        idle();
        // Confirming a recipient opens the message dialog under the recipients list's own child
        // manager.
        waitForDialog(staffs.getChildFragmentManager(), StaffSelectListDialogFragment.class.getName(), MessageCommonDialogFragment.class);

        StaffSelectedDialogFragment picker = waitForDialog(turned.getChildFragmentManager(), StaffLocationFragment.class.getName(),
                StaffSelectedDialogFragment.class);
        // In the picker a staff is chosen by tapping the row's layout_content view, and select
        // then closes the picker.
        tapRow(dialogView(picker, R.id.list_staff), R.id.text_staff_name, "이배달", R.id.layout_content);
        dialogView(picker, R.id.button_select).performClick();
        idle();
        assertFalse(picker.isAdded());
    }

    @Test
    public void riderMapTogglesToRidersOffLineAndCallNeedsARider() {
        MainActivity main = loginManager();
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        // The map menu item starts StaffMapActivity. The intent is taken from the main screen's
        // started intents and run with start.
        shadowOf(main).clickMenuItem(R.id.action_map);
        StaffMapActivity screen = start(StaffMapActivity.class, waitForStarted(main, StaffMapActivity.class));
        TextView title = screen.findViewById(R.id.text_title);
        String name = string(R.string.etc_deliver_map);
        // The title carries the screen name plus the on-line count, here "(0명)".
        waitUntil("no rider on line", () -> text(title).equals(name + "(0명)"));
        assertText(string(R.string.staff_map_show_staff_not_connected), screen.findViewById(R.id.tv_show_staff));

        // Call with no rider shows the empty-rider toast.
        screen.findViewById(R.id.tv_call).performClick();
        waitForToast(string(R.string.staff_map_deliver_empty));

        screen.findViewById(R.id.tv_show_staff).performClick();
        idle();
        assertText(string(R.string.staff_map_show_staff_connected), screen.findViewById(R.id.tv_show_staff));
        // The toggle switches to the three riders not on line, listed in name order.
        List<String> riders = names(screen.findViewById(R.id.recycler_rider), R.id.tv_staff, 3);
        assertEquals("sorted by name", java.util.Arrays.asList("박배달", "이배달", "최배달"), riders);

        // Tapping an off-line rider only toasts and selects nothing callable; the next call tap
        // does not dial.
        tapRow(screen.findViewById(R.id.recycler_rider), R.id.tv_staff, "박배달", R.id.tv_staff);
        waitForToast("미접속 직원입니다.");
        screen.findViewById(R.id.tv_call).performClick();
        idle();
        assertFalse(dialed(screen));
    }
}
