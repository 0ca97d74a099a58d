/*
 * Checks the rules under the management menu against the fake server: which menu sections show for
 * each manager role, and the checks that refuse staff, group, partner-fee, fee-day and region-fee
 * input. A test that removes a role does so in the store before login, so the logged-in staff
 * carries the reduced roles. Menu tests open the menu dialog from the toolbar and walk nested
 * dialogs through their child fragment managers. Refusal tests wait for the rule's toast and then
 * confirm the store is unchanged. The region tests also restore dialogs after the screen turns and
 * then check that a save updates the listed row.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.StaffActivity;
import kr.co.galvazo.app.staff.activity.StaffEditActivity;
import kr.co.galvazo.app.staff.fragment.StaffEditFragment;
import kr.co.galvazo.app.staff.jobs.ManageJobsTest;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsInfoDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DaysEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffPartnerSettingDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the management menu (J63–J70): role gates and the region fee check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, qualifiers = "h2000dp")
public class ManageRulesTest extends AppTestCase {

    /**
     * Triggers the toolbar's menu action. The menu dialog is looked up under the order list
     * content fragment, tagged with that fragment's simple class name.
     */
    private MenuDialogFragment openMenu(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_menu, 0);
        OrderListFragment orders = (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        return waitForDialog(orders.getChildFragmentManager(), OrderListFragment.class.getSimpleName(), MenuDialogFragment.class);
    }

    /** The seed's manager keeps every role but this one. */
    private static void managerWithout(String role) {
        // Removes the first entry equal to role and returns at once, so changing the array during
        // the loop is harmless. A role that is absent leaves the array unchanged.
        JsonArray roles = server.store.find("staffs", 1).getAsJsonArray("roles");
        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).getAsString().equals(role)) {
                roles.remove(i);
                return;
            }
        }
    }

    private static boolean shown(MenuDialogFragment menu, int id) {
        // isShown is true only when the view and every ancestor are visible, so a hidden section
        // container also counts as not shown.
        return dialogView(menu, id).isShown();
    }

    @Test
    public void menuSectionsFollowTheManagersRoles() {
        // With every role, all nine listed sections are visible.
        MenuDialogFragment menu = openMenu(loginManager());
        for (int id : new int[]{R.id.image_staff_list, R.id.image_staff_group, R.id.image_shop_group,
                R.id.image_manage_setting, R.id.image_company_regions_setting, R.id.image_company_order_setting,
                R.id.image_order_group_setting, R.id.image_order_group_edit, R.id.image_deposit_list}) {
            assertTrue(app.getResources().getResourceEntryName(id), shown(menu, id));
        }
        // hidden for every manager
        assertFalse(shown(menu, R.id.image_shop_list));
        assertFalse(shown(menu, R.id.image_staff_create));
    }

    @Test
    public void withoutCompanyRoleTheCompanyEntriesAndOrderGroupsAreHidden() {
        managerWithout("MANAGER_COMPANY");
        MenuDialogFragment menu = openMenu(loginManager());
        for (int id : new int[]{R.id.image_manage_setting, R.id.image_company_regions_setting,
                R.id.image_company_order_setting, R.id.image_company_order_setting2, R.id.image_order_group_setting,
                R.id.image_order_group_edit}) {
            // Without MANAGER_COMPANY, every company and order group entry is hidden, while the
            // staff list stays visible.
            assertFalse(app.getResources().getResourceEntryName(id), shown(menu, id));
        }
        assertTrue(shown(menu, R.id.image_staff_list));
    }

    @Test
    public void withoutStaffRoleTheStaffListClosesWithTheRoleMessage() {
        managerWithout("MANAGER_STAFF");
        MainActivity main = loginManager();
        MenuDialogFragment menu = openMenu(main);
        // Without MANAGER_STAFF, the staff list entry is hidden, but other sections such as the
        // shop group still show.
        assertFalse(shown(menu, R.id.image_staff_list));
        assertTrue(shown(menu, R.id.image_shop_group));
        // reached as the menu starts it
        StaffActivity staffs = start(StaffActivity.class, new Intent(main, StaffActivity.class)
                .putExtra("EXTRA_STAFF_MODE", StaffActivity.StaffMode.List));
        // Started directly, the staff list checks the role itself, toasts the role message and
        // finishes.
        waitForToast(string(R.string.roles_staff_manager_empty));
        assertTrue(staffs.isFinishing());
    }

    @Test
    public void partnerPercentFeeAboveAHundredIsRefusedBeforeSending() {
        StaffEditActivity edit = start(StaffEditActivity.class, new Intent(loginManager(), StaffEditActivity.class)
                .putExtra(StaffEditActivity.EXTRA_STAFF_NO, 2));
        TextView name = edit.findViewById(R.id.edit_name);
        // The staff record must be loaded before the dialog opens, so the dialog edits loaded
        // values.
        waitUntil("staff loaded", () -> "이배달".equals(name.getText().toString()));
        edit.findViewById(R.id.button_staff_partner_settings).performClick();
        idle();
        StaffPartnerSettingDialogFragment partners = waitForDialog(edit.getSupportFragmentManager(),
                StaffEditFragment.class.getName(), StaffPartnerSettingDialogFragment.class);
        ((CheckBox) dialogView(partners, R.id.check_fee_unit)).setChecked(true);
        ((TextView) dialogView(partners, R.id.edit_order_deliver_company_fee)).setText("101");
        // With the percent unit checked, 101 is over the limit. It is refused with a toast before
        // any request, so no partner setting is stored.
        dialogView(partners, R.id.button_ok).performClick();
        waitForToast(string(R.string.common_max_percent_message));
        idle();
        assertTrue(server.store.table("staffPartnerSettings").isEmpty());
    }

    @Test
    public void feeDayMustBeGivenAndBetweenOneAndTwentyEight() {
        StaffEditActivity edit = start(StaffEditActivity.class, new Intent(loginManager(), StaffEditActivity.class)
                .putExtra(StaffEditActivity.EXTRA_STAFF_NO, 2));
        TextView name = edit.findViewById(R.id.edit_name);
        waitUntil("staff loaded", () -> "이배달".equals(name.getText().toString()));
        edit.findViewById(R.id.button_manage_fee_dates).performClick();
        idle();
        DaysEditDialogFragment days = waitForDialog(edit.getSupportFragmentManager(),
                StaffEditFragment.class.getName(), DaysEditDialogFragment.class);
        RecyclerView list = dialogView(days, R.id.list_days);
        TextView day = dialogView(days, R.id.edit_day);

        dialogView(days, R.id.button_add).performClick();
        // An empty day field is refused with the empty-content toast.
        waitForToast(string(R.string.content_null));
        // 0 and 29 both fall outside 1 to 28 and get the range toast; nothing is added.
        for (String refused : new String[]{"0", "29"}) {
            ShadowToast.reset();
            day.setText(refused);
            dialogView(days, R.id.button_add).performClick();
            waitForToast(string(R.string.days_max_value));
        }
        assertEquals(0, list.getAdapter().getItemCount());
        // 28 is the upper bound and is accepted, adding one row.
        day.setText("28");
        dialogView(days, R.id.button_add).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void staffGroupNeedsANameAndADelay() {
        StaffActivity groups = start(StaffActivity.class, new Intent(loginManager(), StaffActivity.class)
                .putExtra("EXTRA_STAFF_MODE", StaffActivity.StaffMode.Group));
        RecyclerView list = groups.findViewById(R.id.list_staff_group);
        waitUntil("groups listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((TextView) groups.findViewById(R.id.edit_group_name)).setText("3팀");
        // A group with a name but no delay is refused, and the store still holds its two groups.
        groups.findViewById(R.id.button_group_add).performClick();
        waitForToast(string(R.string.group_add_null));
        idle();
        assertEquals(2, server.store.table("staffGroups").size());
    }

    /**
     * Opens the regions list from the menu and taps the given row. It returns the edit dialog,
     * which sits in the regions dialog's own fragment manager under a tag naming the recycler
     * adapter's class.
     */
    private CompanyRegionsEditDialogFragment editRegion(MainActivity main, int row) {
        MenuDialogFragment menu = openMenu(main);
        dialogView(menu, R.id.image_company_regions_setting).performClick();
        CompanyRegionsInfoDialogFragment regions = waitForDialog(menu.getChildFragmentManager(),
                MenuDialogFragment.class.getName(), CompanyRegionsInfoDialogFragment.class);
        RecyclerView list = dialogView(regions, R.id.list_comapny_regions);
        waitUntil("regions listed", () -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        return waitForDialog(regions.getFragmentManager(),
                "kr.co.galvazo.app.staff.adapter.recycler.CompanyRegionsRecyclerAdapter", CompanyRegionsEditDialogFragment.class);
    }

    @Test
    public void aRegionEditedAfterTheScreenTurnsUpdatesItsRow() {
        MainActivity main = loginManager();
        // The edit dialog for the second region is opened, and then the screen turns.
        editRegion(main, 1);
        main = rotate(main);
        OrderListFragment orders = (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // The three nested dialogs are each recovered from the recreated fragment tree under their
        // original tags.
        MenuDialogFragment menu = waitForDialog(orders.getChildFragmentManager(), OrderListFragment.class.getSimpleName(), MenuDialogFragment.class);
        CompanyRegionsInfoDialogFragment regions = waitForDialog(menu.getChildFragmentManager(),
                MenuDialogFragment.class.getName(), CompanyRegionsInfoDialogFragment.class);
        CompanyRegionsEditDialogFragment edit = waitForDialog(regions.getFragmentManager(),
                "kr.co.galvazo.app.staff.adapter.recycler.CompanyRegionsRecyclerAdapter", CompanyRegionsEditDialogFragment.class);
        // The restored edit dialog still shows the second region's name.
        assertEquals("대치동", text(dialogView(edit, R.id.edit_name)));
        RecyclerView list = dialogView(regions, R.id.list_comapny_regions);
        waitUntil("regions listed", () -> list.getChildCount() == 2);
        fees(edit, "1000", "300", false);
        // Saving from the restored dialog updates the second row of the restored list, where the
        // fee appears as "1,000".
        waitUntil("row updated", () -> ManageJobsTest.rows(list).get(1).contains("1,000"));
    }

    @Test
    public void savingAStaffKeepsTheGroupsItIsIn() {
        // Staff 2 is placed in order group 2 before the edit screen loads.
        server.store.find("staffs", 2).addProperty("orderGroupNo", 2);
        StaffEditActivity edit = start(StaffEditActivity.class, new Intent(loginManager(), StaffEditActivity.class)
                .putExtra(StaffEditActivity.EXTRA_STAFF_NO, 2));
        TextView name = edit.findViewById(R.id.edit_name);
        waitUntil("staff loaded", () -> "이배달".equals(name.getText().toString()));
        // Both spinners list three entries before saving, so the staff's current groups are
        // selected.
        waitUntil("groups loaded", () -> ((Spinner) edit.findViewById(R.id.spin_groups)).getCount() == 3
                && ((Spinner) edit.findViewById(R.id.spin_order_groups)).getCount() == 3);
        name.setText("이배송");
        edit.findViewById(R.id.button_staff_edit).performClick();
        waitForToast(string(R.string.success));
        // After the save, staff group 1 still contains staff 2 and the order group is still 2.
        assertTrue(server.store.find("staffGroups", 1).getAsJsonArray("staffNos").contains(new JsonPrimitive(2)));
        assertEquals(2, server.store.find("staffs", 2).get("orderGroupNo").getAsInt());
    }

    /**
     * Fills the region fee, the company fee and the percent box, taps modify and runs pending
     * work.
     */
    private void fees(CompanyRegionsEditDialogFragment edit, String fee, String companyFee, boolean percent) {
        ((TextView) dialogView(edit, R.id.edit_fee)).setText(fee);
        ((TextView) dialogView(edit, R.id.edit_company_fee)).setText(companyFee);
        ((CheckBox) dialogView(edit, R.id.check_company_fee_unit)).setChecked(percent);
        dialogView(edit, R.id.button_modify).performClick();
        idle();
    }

    @Test
    public void regionCompanyFeeMayNotExceedTheRegionFeeOrAHundredPercent() {
        MainActivity main = loginManager();
        CompanyRegionsEditDialogFragment edit = editRegion(main, 1);
        String refused = string(R.string.company_regions_edit_fail_message1);

        // A fixed company fee of 1500 exceeds the region fee of 1000 and is refused.
        fees(edit, "1000", "1500", false);
        waitForToast(refused);
        ShadowToast.reset();
        // A company fee of 150 % exceeds 100 % and gets the same refusal.
        fees(edit, "1000", "150", true);
        waitForToast(refused);
        JsonObject region = server.store.find("companyRegions", 2);
        // The stored fee is still 500, so neither refused attempt saved the typed 1000, and the
        // dialog stays showing.
        assertEquals(500, region.get("fee").getAsDouble(), 0);
        assertTrue(edit.getDialog().isShowing());

        // a fixed fee equal to the region fee and a percentage up to 100 % pass
        fees(edit, "1000", "1000", false);
        waitUntil("fixed fee saved", () -> region.get("orderDeliverCompanyFee").getAsDouble() == 1000);
        // The edit dialog is opened again for the percentage case.
        edit = editRegion(main, 1);
        fees(edit, "1000", "15", true);
        // 15 % is stored as the fraction 0.15, with unit "P".
        waitUntil("percentage saved as a fraction", () -> "P".equals(region.get("orderDeliverCompanyFeeUnit").getAsString())
                && region.get("orderDeliverCompanyFee").getAsDouble() == 0.15);
    }
}
