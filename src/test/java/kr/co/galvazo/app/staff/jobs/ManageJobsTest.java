/*
 * Robolectric tests that log in as a manager, open the management menu from the order list's
 * toolbar, and drive each dialog or activity it leads to. Each test then checks both the screen
 * and the rows written to server.store. openMenu finds the menu dialog among the order list
 * fragment's children. menuDialog and menuActivity build on it to tap one entry and wait for what
 * that entry opens. rows and collect flatten the visible texts of each laid-out row of a list, so
 * assertions can match text against what is actually on screen. waitForRows blocks until the
 * adapter's item count and the number of laid-out rows both reach the expected count.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.ShopActivity;
import kr.co.galvazo.app.staff.activity.ShopEditActivity;
import kr.co.galvazo.app.staff.activity.StaffActivity;
import kr.co.galvazo.app.staff.activity.StaffEditActivity;
import kr.co.galvazo.app.staff.databinding.ItemOrderGroupBinding;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.StaffEditFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyOrderSettingDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsInfoDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ManageSettingDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupSettingDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffPartnerSettingDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J63–J70: the management menu of the order list (MenuDialogFragment) and what it opens. */
@RunWith(RobolectricTestRunner.class)
// a tall phone, so that every row of the short lists is laid out
@Config(shadows = PlayServicesShadow.class, qualifiers = "h2000dp")
public class ManageJobsTest extends AppTestCase {

    /** Order list → title bar's menu item: the management menu. */
    private MenuDialogFragment openMenu(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Triggers the toolbar item as if it were tapped, so the activity's own menu handling
        // opens the dialog rather than the test creating it.
        toolbar.getMenu().performIdentifierAction(R.id.action_menu, 0);
        // The order list is found by its tag in the activity's fragment manager, and the menu
        // dialog is one of its children.
        OrderListFragment orders = (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // Here the menu is looked up under the simple class name of OrderListFragment, while
        // menuDialog looks for nested dialogs under the full class name of MenuDialogFragment.
        return waitForDialog(orders.getChildFragmentManager(), OrderListFragment.class.getSimpleName(), MenuDialogFragment.class);
    }

    /** Taps an entry of the management menu (it must be shown) and waits for the dialog it opens. */
    private <T extends DialogFragment> T menuDialog(MainActivity main, int entry, Class<T> type) {
        MenuDialogFragment menu = openMenu(main);
        View item = dialogView(menu, entry);
        // performClick also works on hidden views, so without this check a hidden entry, like the
        // shop list in j66, would still seem to open its screen.
        assertTrue("menu entry shown", item.isShown());
        item.performClick();
        // Lets the work posted by the click run on the main looper before the wait starts.
        idle();
        return waitForDialog(menu.getChildFragmentManager(), MenuDialogFragment.class.getName(), type);
    }

    /** Taps an entry of the management menu and starts the activity it asks for. */
    private <T extends android.app.Activity> T menuActivity(MainActivity main, int entry, Class<T> type) {
        MenuDialogFragment menu = openMenu(main);
        View item = dialogView(menu, entry);
        assertTrue("menu entry shown", item.isShown());
        item.performClick();
        idle();
        // waitForStarted yields the captured Intent, and start builds the activity from it,
        // because Robolectric only records a started activity instead of launching it.
        return start(type, waitForStarted(main, type));
    }

    /** The texts of each shown row of a list, joined by "|". */
    public static List<String> rows(RecyclerView list) {
        // Runs the main-looper tasks due within 50 ms so that pending layout and binding finish.
        // Only laid-out children are counted, not adapter items, which is why the class asks for a
        // tall screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> rows = new ArrayList<>();
        // For example, a row whose visible TextViews read "A" and "B" becomes "A|B|", with a
        // separator after every text including the last.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree, so texts of invisible
        // buttons or labels never enter a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and CheckBoxes are TextViews too, so their labels are collected as well.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void waitForRows(RecyclerView list, int count) {
        try {
            // Both counts must agree, so a list whose adapter already holds the items but has not
            // yet laid out the rows is not accepted.
            waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && rows(list).size() == count);
        } catch (AssertionError e) {
            // Rethrows the timeout with the actual item count and the rows shown, which makes a
            // failed wait readable.
            throw new AssertionError(e.getMessage() + ": " + (list.getAdapter() == null ? "no adapter"
                    : list.getAdapter().getItemCount() + " items, shown " + rows(list)));
        }
    }

    /** The view with this id that is not inside the list. */
    private static View outside(View root, int id, RecyclerView list) {
        // Returns null on reaching the list, so matching ids inside its rows are never returned.
        if (root == list) {
            return null;
        }
        // Depth-first in child order: the first match outside the list wins.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outside(((ViewGroup) root).getChildAt(i), id, list);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view must be a TextView, such as an EditText, or the cast fails.
     */
    private static void type(View edit, String text) {
        ((TextView) edit).setText(text);
    }

    private static JsonObject setting() {
        // These tests read and check only the first companySettings row.
        return server.store.table("companySettings").get(0);
    }

    @Test
    public void j63StaffListShowsTheWorkingStaff() {
        MainActivity main = loginManager();
        StaffActivity staffs = menuActivity(main, R.id.image_staff_list, StaffActivity.class);
        RecyclerView list = staffs.findViewById(R.id.list_deliver);
        // the seed's working staff (status Y): two managers and three riders; "blocked" is N
        waitUntil("staff listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        String shown = String.join("\n", rows(list));
        assertTrue(shown, shown.contains("이배달"));
        assertFalse(shown, shown.contains(server.store.find("staffs", 5).get("name").getAsString()));
    }

    @Test
    public void j64StaffEditedFromTheList() throws Exception {
        MainActivity main = loginManager();
        StaffActivity staffs = menuActivity(main, R.id.image_staff_list, StaffActivity.class);
        RecyclerView list = staffs.findViewById(R.id.list_deliver);
        waitForRows(list, 5);
        // Takes the index of the first laid-out row whose first text is that name. If none
        // matches, indexOf(null) gives -1, getChildAt returns null and the click throws.
        int row = rows(list).indexOf(rows(list).stream().filter(r -> r.startsWith("이배달|")).findFirst().orElse(null));
        list.getChildAt(row).performClick();
        Intent intent = waitForStarted(staffs, StaffEditActivity.class);
        // The tapped row must open the editor for staff number 2.
        assertEquals(2, intent.getIntExtra(StaffEditActivity.EXTRA_STAFF_NO, 0));
        StaffEditActivity edit = start(StaffEditActivity.class, intent);
        TextView name = edit.findViewById(R.id.edit_name);
        waitUntil("staff loaded", () -> text(name).equals("이배달"));

        // partner settings: a 10 % company fee for the first partner, kept as a fraction
        edit.findViewById(R.id.button_staff_partner_settings).performClick();
        idle();
        StaffPartnerSettingDialogFragment partners = waitForDialog(edit.getSupportFragmentManager(),
                StaffEditFragment.class.getName(), StaffPartnerSettingDialogFragment.class);
        RecyclerView list2 = dialogView(partners, R.id.list_staff_partner_setting);
        waitUntil("partner settings loaded", () -> dialogView(partners, R.id.text_warn_empty).isShown());
        settleCalls(); // the empty note shows before the answer: its late empty list would replace the saved one
        ((CheckBox) dialogView(partners, R.id.check_fee_unit)).setChecked(true);
        type(dialogView(partners, R.id.edit_order_deliver_company_fee), "10");
        dialogView(partners, R.id.button_ok).performClick();
        // The saved setting comes back as a single row of the dialog's list.
        waitForRows(list2, 1);
        JsonObject partner = server.store.table("staffPartnerSettings").get(0);
        assertEquals(2, partner.get("staffNo").getAsInt());
        assertEquals("P", partner.get("orderDeliverCompanyFeeUnit").getAsString());
        assertEquals(0.1, partner.get("orderDeliverCompanyFee").getAsDouble(), 1e-9);
        dialogView(partners, R.id.button_close).performClick();
        idle();

        // from 1팀 to 2팀, and the order group 선릉권
        Spinner group = edit.findViewById(R.id.spin_groups), orderGroup = edit.findViewById(R.id.spin_order_groups);
        // Both spinners need all three entries loaded before setSelection(2), which picks the
        // third.
        waitUntil("groups loaded", () -> group.getCount() == 3 && orderGroup.getCount() == 3);
        group.setSelection(2);
        orderGroup.setSelection(2);
        name.setText("이배송");
        edit.findViewById(R.id.button_staff_edit).performClick();
        waitForToast(string(R.string.success));
        assertEquals("이배송", server.store.find("staffs", 2).get("name").getAsString());
        // Staff 2 leaves group 1, which keeps [3], and is appended at the end of group 2's list.
        assertEquals("[3]", server.store.find("staffGroups", 1).get("staffNos").toString());
        assertEquals("[4,2]", server.store.find("staffGroups", 2).get("staffNos").toString());
        assertEquals(2, server.store.find("staffs", 2).get("orderGroupNo").getAsInt());
        // A successful save also finishes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void j65StaffGroupAddedAndRenamed() {
        MainActivity main = loginManager();
        StaffActivity groups = menuActivity(main, R.id.image_staff_group, StaffActivity.class);
        RecyclerView list = groups.findViewById(R.id.list_staff_group);
        // The seeded store holds two staff groups, so adding one must give three rows and a stored
        // group number 3.
        waitForRows(list, 2);

        type(groups.findViewById(R.id.edit_group_name), "3팀");
        // The delay field is stored as exposeDelaySeconds on the new group.
        type(groups.findViewById(R.id.edit_delay), "40");
        groups.findViewById(R.id.button_group_add).performClick();
        waitForRows(list, 3);
        JsonObject added = server.store.find("staffGroups", 3);
        assertEquals("3팀", added.get("name").getAsString());
        assertEquals(40, added.get("exposeDelaySeconds").getAsInt());

        // Applying the list shows the setting_apply toast.
        groups.findViewById(R.id.button_select).performClick();
        waitForToast(string(R.string.setting_apply));
    }

    @Test
    public void j66ShopListFromTheMenuIsHiddenAndItsRowOpensTheEditScreen() {
        MainActivity main = loginManager();
        MenuDialogFragment menu = openMenu(main);
        // the first commit hides the menu's shop list section for everyone
        assertFalse(dialogView(menu, R.id.image_shop_list).isShown());
        // The menu entry is hidden, so the list is opened directly with the List mode extra.
        Intent intent = new Intent(main, ShopActivity.class).putExtra("EXTRA_SHOP_MODE", ShopActivity.ShopMode.List);
        ShopActivity shops = start(ShopActivity.class, intent);
        RecyclerView list = shops.findViewById(R.id.list_shop);
        waitForRows(list, 4);
        assertTrue(rows(list).toString(), String.join("", rows(list)).contains("강남피자"));
        list.getChildAt(0).performClick();
        Intent edit = waitForStarted(shops, ShopEditActivity.class);
        // Any positive shop number passes, since only the first laid-out row is tapped.
        assertTrue(edit.getIntExtra("EXTRA_SHOP_NO", 0) > 0);
    }

    @Test
    public void j67CompanyFlagsAndNoticesReachTheServer() {
        MainActivity main = loginManager();
        ManageSettingDialogFragment dialog = menuDialog(main, R.id.image_manage_setting, ManageSettingDialogFragment.class);
        View notice = dialogView(dialog, R.id.et_deliver_notice);
        // Waits until the stored notice is shown, so that a late load cannot overwrite the edits
        // made next.
        waitUntil("settings loaded", () -> text(notice).equals(setting().get("deliverNotice").getAsString()));
        ((CheckBox) dialogView(dialog, R.id.cb_rain_fee)).setChecked(true);
        type(notice, "눈 조심");
        dialogView(dialog, R.id.btn_ok).performClick();
        waitForToast(string(R.string.setting_apply));
        // The rain box maps to rainYn.
        assertTrue(setting().get("rainYn").getAsBoolean());
        assertEquals("눈 조심", setting().get("deliverNotice").getAsString());
        // CompanyStatusEditCallback reaches the drawer's notice and the order list's title flags
        TextView drawerNotice = main.findViewById(R.id.text_notice);
        TextView title = main.findViewById(R.id.text_title_bold);
        try {
            // The drawer notice and the title flags are checked together, and a failure reports
            // both texts.
            waitUntil("notice and flags shown", () -> text(drawerNotice).equals("눈 조심")
                    && text(title).contains(string(R.string.rain_fee)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + text(drawerNotice) + " / " + text(title));
        }
    }

    @Test
    public void j68DispatchTimingSaved() {
        MainActivity main = loginManager();
        CompanyOrderSettingDialogFragment dialog = menuDialog(main, R.id.image_company_order_setting, CompanyOrderSettingDialogFragment.class);
        View max = dialogView(dialog, R.id.edit_max_deliver_assign);
        // "5" is the seeded maxDeliverAssign, and its appearance shows that loading is done.
        waitUntil("settings loaded", () -> text(max).equals("5"));
        type(max, "7");
        type(dialogView(dialog, R.id.edit_deliver_touch_lock_seconds), "9");
        dialogView(dialog, R.id.button_modify).performClick();
        waitForToast(string(R.string.success));
        assertEquals(7, setting().get("maxDeliverAssign").getAsInt());
        assertEquals(9, setting().get("deliverTouchLockSeconds").getAsInt());
        // exposeUnassignSeconds was not edited, so it must keep its stored value of 60 after the
        // save.
        assertEquals(60, setting().get("exposeUnassignSeconds").getAsInt());
    }

    @Test
    public void j69RegionFeeEdited() {
        MainActivity main = loginManager();
        CompanyRegionsInfoDialogFragment regions = menuDialog(main, R.id.image_company_regions_setting, CompanyRegionsInfoDialogFragment.class);
        RecyclerView list = dialogView(regions, R.id.list_comapny_regions);
        waitForRows(list, 2);
        // Taps the second region, whose editor opens under a tag equal to the recycler adapter's
        // class name.
        list.getChildAt(1).performClick();
        CompanyRegionsEditDialogFragment edit = waitForDialog(regions.getFragmentManager(),
                "kr.co.galvazo.app.staff.adapter.recycler.CompanyRegionsRecyclerAdapter", CompanyRegionsEditDialogFragment.class);
        assertText("대치동", dialogView(edit, R.id.edit_name));
        type(dialogView(edit, R.id.edit_fee), "1000");
        type(dialogView(edit, R.id.edit_company_fee), "300");
        dialogView(edit, R.id.button_modify).performClick();
        // Saving is asynchronous, so the test waits on the store rather than asserting at once.
        waitUntil("region saved", () -> server.store.find("companyRegions", 2).get("fee").getAsDouble() == 1000);
        assertEquals(300, server.store.find("companyRegions", 2).get("orderDeliverCompanyFee").getAsDouble(), 0);
        // The row shows the new fee with a thousands separator.
        waitUntil("row updated", () -> rows(list).get(1).contains("1,000"));
    }

    @Test
    public void j70OrderGroupPolicyAndGroups() {
        MainActivity main = loginManager();
        OrderGroupSettingDialogFragment policy = menuDialog(main, R.id.image_order_group_setting, OrderGroupSettingDialogFragment.class);
        View delay = dialogView(policy, R.id.edit_expose_order_group_delay_seconds);
        // "0" is the seeded delay, and its appearance shows the policy has loaded.
        waitUntil("policy loaded", () -> text(delay).equals("0"));
        ((CheckBox) dialogView(policy, R.id.check_expose_order_group_block_yn)).setChecked(true);
        type(delay, "15");
        dialogView(policy, R.id.button_select).performClick();
        waitForToast(string(R.string.success));
        assertTrue(setting().get("exposeOrderGroupBlockYn").getAsBoolean());
        assertEquals(15, setting().get("exposeOrderGroupDelaySeconds").getAsInt());
        // Saving the policy must leave the other setting fields, such as the notice, in place.
        assertTrue("the notices stay", setting().get("deliverNotice").getAsString().length() > 0);

        // The policy dialog is closed first so the menu can be opened again for the next entry.
        policy.dismiss();
        idle();
        OrderGroupsDialogFragment groups = menuDialog(main, R.id.image_order_group_edit, OrderGroupsDialogFragment.class);
        RecyclerView list = dialogView(groups, R.id.list_order_group);
        waitForRows(list, 2);
        // the dialog's own name field, not a row's
        type(outside(dialogView(groups, R.id.edit_group_name).getRootView(), R.id.edit_group_name, list), "삼성권");
        dialogView(groups, R.id.button_group_add).performClick();
        waitForRows(list, 3);
        assertEquals("삼성권", server.store.find("orderGroups", 3).get("name").getAsString());
        // Reads the delete button of the third row through that row's data binding.
        View delete = DataBindingUtil.<ItemOrderGroupBinding>getBinding(list.getChildAt(2)).buttonDelete;
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Removal asks for confirmation first, and the row count only drops after "yes".
        ConfirmDialogFragment remove = waitForDialog(groups.getChildFragmentManager(), ConfirmDialogFragment.class);
        dialogView(remove, R.id.button_yes).performClick();
        waitForRows(list, 2);
        // The store's find returns null for a deleted row.
        assertNull(server.store.find("orderGroups", 3));
        dialogView(groups, R.id.button_select).performClick();
        waitForToast(string(R.string.setting_apply));
    }
}
