/*
 * Drives the rider screens under Etc → Deliver end to end with Robolectric, always starting from a
 * manager login, then checks both the views and the rows the test server stored. Navigation
 * helpers chain: openRider goes through openRiders to the list and then starts the detail screen
 * of the row with the given name. Each action is followed by a wait on a condition, such as a
 * toast, a view value or a stored field, because server answers land asynchronously. State is read
 * back with staff(no), so the asserts check what the app sent rather than what the screen shows.
 */
package kr.co.galvazo.app.staff.jobs;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.EtcDeliverDetailActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.StaffActivity;
import kr.co.galvazo.app.staff.activity.StaffEditActivity;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositOutDatesDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeviceResetDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J55–J62: the riders and staff under Etc → Deliver, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RiderJobsTest extends AppTestCase {

    /** Drawer → Etc → Deliver: the staff list, once its first page is shown. */
    private RecyclerView openRiders(MainActivity main) {
        return openEtcList(main, R.id.radio_deliver, R.id.list_deliver);
    }

    /**
     * Reads the staff record with this number from the test server's store. Staff 2 is the rider
     * most tests use; staff 3 and 4 are the ones stopped and given payout dates.
     */
    private static JsonObject staff(long no) {
        return server.store.find("staffs", no);
    }

    /**
     * Returns the started detail screen for the row showing this name, so the seeded list must
     * contain that name.
     */
    private EtcDeliverDetailActivity openRider(MainActivity main, String name) {
        return openNamedRow(main, openRiders(main), name, EtcDeliverDetailActivity.class);
    }

    /**
     * Five working staff are listed, each with a role label built from its role codes. A search
     * with status position 1 and the deliver box cleared then narrows the list to the one stopped
     * manager the wait expects.
     */
    @Test
    public void j55_listAndSearchStaff() {
        MainActivity main = loginManager();
        RecyclerView list = openRiders(main);
        waitUntil("the five working staff", () -> list.getAdapter().getItemCount() == 5 && namedRow(list, "이배달") != null);
        // Idling after the wait and then asserting the count again makes a late repeated page fail
        // here instead of going unnoticed.
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(namedRow(list, "김관리"));
        assertEquals("관리자", text(namedRow(list, "김관리").findViewById(R.id.tv_roles)));
        assertEquals("배달직원", text(namedRow(list, "이배달").findViewById(R.id.tv_roles)));

        shadowOf(main).clickMenuItem(R.id.action_search);
        idle();
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(1);
        ((CheckBox) main.findViewById(R.id.cb_search_deliver)).setChecked(false);
        // With the deliver box cleared the expected single match is a manager, not a rider.
        main.findViewById(R.id.ibtn_deliver_search).performClick();
        waitUntil("the stopped manager found", () -> list.getAdapter().getItemCount() == 1 && namedRow(list, "정정지") != null);
    }

    /**
     * Creating a rider needs a passed ID check before the form and a payout date are filled and
     * registered; the stored row is then checked field by field.
     */
    @Test
    public void j56_createRider() {
        MainActivity main = loginManager();
        openRiders(main);
        shadowOf(main).clickMenuItem(R.id.action_new_deliver);
        // The intent the main screen fired is captured and started by hand, because Robolectric
        // does not launch the next activity itself.
        EtcDeliverDetailActivity detail = start(EtcDeliverDetailActivity.class, waitForStarted(main, EtcDeliverDetailActivity.class));

        type(detail, R.id.et_id, "rider9");
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_success));
        // A passed duplicate check disables the ID field, so the checked ID cannot be changed
        // afterwards.
        assertFalse(detail.findViewById(R.id.et_id).isEnabled());
        type(detail, R.id.et_pwd, "abcd1234");
        type(detail, R.id.et_pwd2, "abcd1234");
        type(detail, R.id.et_name, "홍배달");
        type(detail, R.id.et_cell_no, "010-0000-0009");
        type(detail, R.id.et_deliver_fee, "500");

        detail.findViewById(R.id.btn_deposit_out_dates).performClick();
        DepositOutDatesDialogFragment dates = waitForDialog(detail, DepositOutDatesDialogFragment.class);
        // Ticking cb2 and confirming picks the 8th, shown as 8일 in the summary line and stored as
        // 8.
        dialogView(dates, R.id.cb2).performClick();
        dialogView(dates, R.id.btn_ok).performClick();
        idle();
        assertEquals("8일", text(detail.findViewById(R.id.tv_deposit_out_dates)));

        detail.findViewById(R.id.btn_register).performClick();
        // Registering goes through a confirmation step, which is answered here before the save is
        // sent.
        confirmContent(detail);
        waitForToast(string(R.string.etc_edit_success));
        assertTrue(detail.isFinishing());
        // This is the result code the starting screen receives when the detail screen finishes.
        assertEquals(EtcDeliverDetailActivity.REQUEST_DELIVER_REFRESH, shadowOf(detail).getResultCode());

        // The new row's number is assigned by the store, so the row is found by its login ID
        // instead.
        JsonObject created = server.store.table("staffs").stream()
                .filter(s -> "rider9".equals(s.get("id").getAsString())).findFirst().orElse(null);
        assertNotNull(created);
        assertEquals("홍배달", created.get("name").getAsString());
        assertEquals("abcd1234", created.get("pwd").getAsString());
        JsonArray roles = created.getAsJsonArray("roles");
        // A new rider gets exactly one role, DELIVER.
        assertEquals(1, roles.size());
        assertEquals("DELIVER", roles.get(0).getAsString());
        // The row also holds a virtual account, although no account button was pressed in this
        // test.
        assertTrue(created.has("vbank"));
        JsonObject setting = created.getAsJsonObject("setting");
        assertEquals(500, setting.get("orderDeliverCompanyFee").getAsInt());
        assertEquals(8, setting.getAsJsonArray("depositOutDates").get(0).getAsInt());
    }

    /**
     * On an existing rider the device reset and both password buttons are shown. The form then
     * changes the name, fees and roles and saves with modify.
     */
    @Test
    public void j57_editRider() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "이배달");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_device_reset).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pwd_change).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pwd_deposit_change).getVisibility());

        // The account is made first because the minimum deposit typed below is asserted on the
        // vbank object, which has to exist by then.
        detail.findViewById(R.id.btn_vbank_create).performClick();
        TextView vbank = detail.findViewById(R.id.tv_vbank);
        waitUntil("virtual account shown", () -> staff(2).has("vbank")
                && staff(2).getAsJsonObject("vbank").get("vbankAccountNo").getAsString().equals(text(vbank)));

        type(detail, R.id.et_name, "이배달2");
        type(detail, R.id.et_min_deposit_money, "10000");
        type(detail, R.id.et_deliver_fee, "1200");
        type(detail, R.id.et_deliver_tax, "3.3");
        // Ticking the staff and shop-manager boxes adds MANAGER and MANAGER_SHOP while DELIVER
        // stays, as the role asserts check.
        detail.findViewById(R.id.cb_staff).performClick();
        detail.findViewById(R.id.cb_manager_shop).performClick();
        detail.findViewById(R.id.btn_modify).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_deliver_edit_success));
        assertTrue(detail.isFinishing());

        JsonObject rider = staff(2);
        assertEquals("이배달2", rider.get("name").getAsString());
        JsonArray roles = rider.getAsJsonArray("roles");
        assertTrue(roles.contains(new com.google.gson.JsonPrimitive("MANAGER")));
        assertTrue(roles.contains(new com.google.gson.JsonPrimitive("MANAGER_SHOP")));
        assertTrue(roles.contains(new com.google.gson.JsonPrimitive("DELIVER")));
        // One save updates two nested objects: the minimum deposit lands on vbank and the fee on
        // setting.
        assertEquals(10000, rider.getAsJsonObject("vbank").get("minAmount").getAsInt());
        assertEquals(1200, rider.getAsJsonObject("setting").get("orderDeliverCompanyFee").getAsInt());
    }

    /**
     * Before the stop, the start button is gone because this rider is working. Stopping sets
     * statusCode to N and closes the screen.
     */
    @Test
    public void j58_stopRider() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "박배달");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_start).getVisibility());
        detail.findViewById(R.id.btn_stop).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_deliver_status_stop));
        assertEquals("N", staff(3).get("statusCode").getAsString());
        assertTrue(detail.isFinishing());
    }

    /**
     * Moves 10,000 from the company to the rider through the inline panel. The company drops from
     * 1,500,000 to 1,490,000 and the rider rises to 62,000, so the rider began with 52,000.
     */
    @Test
    public void j59_moveDepositFromCompanyToRider() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "이배달");
        detail.findViewById(R.id.btn_deposit_move).performClick();
        View panel = detail.findViewById(R.id.layout_deposit_move);
        TextView companyTotal = panel.findViewById(R.id.text_deposit_move_company_total_price);
        // The expected text is built with the app's own price formatter, so the comparison follows
        // its thousands grouping.
        String companyShown = StaffCodeUtils.price(1500000);
        waitUntil("move panel shown with the company's deposit",
                () -> panel.getVisibility() == View.VISIBLE && companyShown.equals(text(companyTotal)));
        type(panel, R.id.edit_deposit_password, "0000");
        type(panel, R.id.edit_deposit_move_price, "10000");
        panel.findViewById(R.id.button_deposit_move_ok).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.deposit_move_success));
        assertEquals(62000, staff(2).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        assertEquals(1490000, server.store.find("companies", 1).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        TextView total = detail.findViewById(R.id.tv_deposit_total_price);
        String shown = StaffCodeUtils.price(62000);
        // Waiting on the balance line proves the screen took the new value, not only the store.
        waitUntil("new balance shown", () -> shown.equals(text(total)));
    }

    /**
     * Moves the same rider's deposit the other way, from the older staff list reached through the
     * order list's menu dialog. Sending 2,000 to the company leaves the rider at 50,000 (52,000 −
     * 2,000) and the company at 1,502,000.
     */
    @Test
    public void j59_moveDepositFromRiderToCompanyInStaffEdit() {
        MainActivity main = loginManager();
        android.support.v7.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_menu, 0);
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // The menu dialog lives in the content fragment's child manager under the order list's
        // simple class name, so it is looked up there.
        MenuDialogFragment menu = waitForDialog(orders.getChildFragmentManager(), OrderListFragment.class.getSimpleName(), MenuDialogFragment.class);
        dialogView(menu, R.id.image_staff_list).performClick();
        idle();
        StaffActivity staffs = start(StaffActivity.class, waitForStarted(main, StaffActivity.class));
        RecyclerView list = staffs.findViewById(R.id.list_deliver);
        // A one-slot array lets the lambda hand the found row out, since a lambda may capture only
        // effectively final locals.
        View[] row = new View[1];
        waitUntil("이배달 listed", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to each position and idling makes RecyclerView bind that row, because
                // only attached children can be searched by their name text.
                list.scrollToPosition(i);
                idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    if ("이배달".equals(text(list.getChildAt(c).findViewById(R.id.text_name)))) {
                        row[0] = list.getChildAt(c);
                        return true;
                    }
                }
            }
            // Returning false lets waitUntil try again once more work has run.
            return false;
        });
        row[0].performClick();
        StaffEditActivity edit = start(StaffEditActivity.class, waitForStarted(staffs, StaffEditActivity.class));
        View moveButton = edit.findViewById(R.id.button_deposit_move);
        waitUntil("deposit move offered", moveButton::isShown);
        moveButton.performClick();
        // The move dialog is tagged with the staff edit fragment's class name in the edit screen's
        // manager.
        DepositMoveDialogFragment dialog = waitForDialog(edit.getSupportFragmentManager(),
                "kr.co.galvazo.app.staff.fragment.StaffEditFragment", DepositMoveDialogFragment.class);
        dialogView(dialog, R.id.radio_to_company).performClick();
        ((TextView) dialogView(dialog, R.id.edit_deposit_password)).setText("0000");
        ((TextView) dialogView(dialog, R.id.edit_deposit_move_price)).setText("2000");
        dialogView(dialog, R.id.button_deposit_move).performClick();
        idle();
        // The confirmation is a child of the move dialog, not of the activity, so it is looked up
        // in the dialog's child manager.
        ConfirmDialogFragment confirm = waitForDialog(dialog.getChildFragmentManager(), ConfirmDialogFragment.class);
        dialogView(confirm, R.id.button_yes).performClick();
        waitForToast(string(R.string.deposit_move_success));
        assertEquals(50000, staff(2).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        assertEquals(1502000, server.store.find("companies", 1).getAsJsonObject("deposit").get("totalPrice").getAsInt());
    }

    /**
     * A device ID is planted on the row before login so the reset has something to clear. The
     * reset is authorised with PASSWORD and leaves an empty deviceId.
     */
    @Test
    public void j60_resetRiderDevice() {
        staff(2).addProperty("deviceId", "old-phone");
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "이배달");
        detail.findViewById(R.id.btn_device_reset).performClick();
        DeviceResetDialogFragment dialog = waitForDialog(detail, DeviceResetDialogFragment.class);
        ((TextView) dialogView(dialog, R.id.edit_pwd)).setText(PASSWORD);
        dialogView(dialog, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_device_success));
        assertEquals("", staff(2).get("deviceId").getAsString());
    }

    /**
     * Changes the rider's login password and then the deposit password, each through a
     * ChangePasswordDialogFragment authorised with PASSWORD and checked on the stored row.
     */
    @Test
    public void j61_changeRiderPasswords() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "이배달");
        detail.findViewById(R.id.btn_pwd_change).performClick();
        // The login dialog is found by its tag, which names a different class, because another
        // instance of the same class opens later.
        ChangePasswordDialogFragment login = waitForDialog(detail.getSupportFragmentManager(),
                "kr.co.galvazo.app.staff.fragment.dialog.ModifyPasswordDialogFragment", ChangePasswordDialogFragment.class);
        ((TextView) dialogView(login, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(login, R.id.edit_reset_pwd)).setText("ride5678");
        ((TextView) dialogView(login, R.id.edit_reset_pwd_confirm)).setText("ride5678");
        dialogView(login, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_password_success));
        assertEquals("ride5678", staff(2).get("pwd").getAsString());

        detail.findViewById(R.id.btn_pwd_deposit_change).performClick();
        ChangePasswordDialogFragment deposit = waitForDialog(detail, ChangePasswordDialogFragment.class);
        ((TextView) dialogView(deposit, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd)).setText("deposit88");
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd_confirm)).setText("deposit88");
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast(string(R.string.deposit_menu_pwd_change_success_message));
        assertEquals("deposit88", staff(2).get("depositPwd").getAsString());
    }

    /**
     * Sets two payout days on a rider that has other settings. It checks that only the dates
     * change and that a later full save keeps them.
     */
    @Test
    public void j62_setRiderPayoutDates() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, "최배달");
        detail.findViewById(R.id.btn_deposit_out_dates).performClick();
        DepositOutDatesDialogFragment dialog = waitForDialog(detail, DepositOutDatesDialogFragment.class);
        // cb1 and cb4 become the 1st and the 22nd, as the stored array shows.
        dialogView(dialog, R.id.cb1).performClick();
        dialogView(dialog, R.id.cb4).performClick();
        dialogView(dialog, R.id.btn_ok).performClick();
        // On a saved rider, confirming the dialog sends the dates at once, before any form save.
        waitForToast(string(R.string.setting_apply));
        JsonArray dates = staff(4).getAsJsonObject("setting").getAsJsonArray("depositOutDates");
        assertEquals(2, dates.size());
        assertTrue(dates.contains(new com.google.gson.JsonPrimitive(1)));
        assertTrue(dates.contains(new com.google.gson.JsonPrimitive(22)));
        // the rider's other settings stay as they were
        assertEquals(3, staff(4).getAsJsonObject("setting").get("maxDeliverAssign").getAsInt());
        String shown = text(detail.findViewById(R.id.tv_deposit_out_dates));
        // The order of the shown days is not fixed, so either joined order passes.
        assertTrue(shown, shown.equals("1일,22일") || shown.equals("22일,1일"));

        // a later save of the rider keeps the dates just picked
        detail.findViewById(R.id.btn_vbank_create).performClick();
        // The account is made and waited for first, so the modify below starts only after that
        // call has landed.
        waitUntil("virtual account made", () -> staff(4).has("vbank"));
        detail.findViewById(R.id.btn_modify).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_deliver_edit_success));
        // Comparing with the array read before the save shows the save sent the picked days back
        // unchanged.
        assertEquals(dates, staff(4).getAsJsonObject("setting").getAsJsonArray("depositOutDates"));
    }
}
