/*
 * Robolectric tests for the rider (deliver) part of the Etc screens. Each test logs in and opens
 * the rider list or a rider's detail screen through the base class helpers. It then drives the
 * widgets the way a user would and checks toasts, visibility and the rows in the fake server's
 * store. Every test that expects a refusal also checks that the server data did not change. The
 * private helpers open the screens in the order the app needs: the list first, then a row or the
 * new-rider menu item.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import kr.co.galvazo.app.staff.activity.EtcDeliverDetailActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.StaffEditActivity;
import kr.co.galvazo.app.staff.fragment.StaffEditFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeviceResetDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under Etc → Deliver (J55–J62): filters, input checks, limits, role gates, status buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RiderRulesTest extends AppTestCase {

    private RecyclerView openRiders(MainActivity main) {
        // Selects the deliver radio button on the Etc screen and returns its list, so callers can
        // wait on its adapter or click its rows.
        return openEtcList(main, R.id.radio_deliver, R.id.list_deliver);
    }

    /** Opens the detail screen of a staff as a tap on its row does. */
    private EtcDeliverDetailActivity openRider(MainActivity main, long no) {
        // Finds the row by the name the server store holds for staff `no`. A renamed staff is
        // still found as long as the store is read after the rename.
        return openNamedRow(main, openRiders(main), staff(no).get("name").getAsString(), EtcDeliverDetailActivity.class);
    }

    private EtcDeliverDetailActivity openNew(MainActivity main) {
        // Opens the list first so the new-deliver menu item can be clicked. Then it builds the
        // detail activity from the intent that `main` started.
        openRiders(main);
        shadowOf(main).clickMenuItem(R.id.action_new_deliver);
        return start(EtcDeliverDetailActivity.class, waitForStarted(main, EtcDeliverDetailActivity.class));
    }

    private static JsonObject staff(long no) {
        // Reads the fake server's row, so assertions check what the server saved rather than what
        // the screen shows.
        return server.store.find("staffs", no);
    }

    /** Registers with what is typed and waits for the toast the check gives; nothing is created. */
    @Test
    public void depositMoveShowsTheBalancesAgainAfterTheScreenTurns() {
        // Edits staff 2, whose balances are checked after the rotation.
        StaffEditActivity edit = start(StaffEditActivity.class, new Intent(loginManager(), StaffEditActivity.class)
                .putExtra(StaffEditActivity.EXTRA_STAFF_NO, 2));
        View moveButton = edit.findViewById(R.id.button_deposit_move);
        waitUntil("deposit move offered", moveButton::isShown);
        moveButton.performClick();
        waitForDialog(edit.getSupportFragmentManager(), StaffEditFragment.class.getName(), DepositMoveDialogFragment.class);

        // After rotating, the dialog is looked up again in the new activity's fragment manager,
        // under the StaffEditFragment tag. The old instance belongs to the destroyed activity.
        DepositMoveDialogFragment dialog = waitForDialog(rotate(edit).getSupportFragmentManager(),
                StaffEditFragment.class.getName(), DepositMoveDialogFragment.class);
        // Strips everything but digits, so a value shown as "52,000" with separators or unit text
        // still compares equal to 52000.
        waitUntil("balances shown", () -> "52000".equals(text(dialogView(dialog, R.id.text_total_price)).replaceAll("[^0-9]", ""))
                && "1500000".equals(text(dialogView(dialog, R.id.text_company_total_price)).replaceAll("[^0-9]", "")));
    }

    private void registerRefused(EtcDeliverDetailActivity detail, String toast) {
        // Clears the toasts seen so far, so the wait below is only met by a toast that this click
        // produces.
        ShadowToast.reset();
        detail.findViewById(R.id.btn_register).performClick();
        confirmContent(detail);
        waitForToast(toast);
        assertFalse(detail.isFinishing());
        // Six is the seed count of staffs. Any accidental create would make it seven.
        assertEquals(6, server.store.table("staffs").size());
    }

    @Test
    public void searchNeedsARoleAndKeepsTheList() {
        MainActivity main = loginManager();
        RecyclerView list = openRiders(main);
        // Waits for the first load, so the count checked after the refused search is known to be
        // the unfiltered one.
        waitUntil("five working staff", () -> list.getAdapter().getItemCount() == 5);
        shadowOf(main).clickMenuItem(R.id.action_search);
        idle();
        ((CheckBox) main.findViewById(R.id.cb_search_staff)).setChecked(false);
        ((CheckBox) main.findViewById(R.id.cb_search_deliver)).setChecked(false);
        main.findViewById(R.id.ibtn_deliver_search).performClick();
        // With neither the manager box nor the deliverer box ticked, the search is refused. The
        // panel stays open and the list keeps all five rows.
        waitForToast("관리자 배달직원 중 하나는 선택하셔야 됩니다.");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_search).getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());

        // deliverers only: the managers drop out
        ((CheckBox) main.findViewById(R.id.cb_search_deliver)).setChecked(true);
        main.findViewById(R.id.ibtn_deliver_search).performClick();
        // Five working staff drop to three when only deliverers are searched.
        waitUntil("three riders", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void createChecksInOrder() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openNew(main);
        type(detail, R.id.et_id, "rider1");
        // "rider1" already exists, so the duplicate check fails and the id field stays editable.
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_failure));
        assertTrue(detail.findViewById(R.id.et_id).isEnabled());

        // After the failed check the id is changed to a free one without checking it again. Each
        // refusal below fixes the previous error and exposes the next one, which shows the order
        // in which the checks run.
        type(detail, R.id.et_id, "rider8");
        registerRefused(detail, string(R.string.require_reset_password));
        type(detail, R.id.et_pwd, "abcd1234");
        type(detail, R.id.et_pwd2, "abcd1235");
        registerRefused(detail, string(R.string.different_password));
        type(detail, R.id.et_pwd2, "abcd1234");
        // The deliverer box starts ticked, so this click unticks it and leaves no role. The second
        // click restores it.
        detail.findViewById(R.id.cb_deliver).performClick();
        registerRefused(detail, string(R.string.etc_deliver_or_staff_chk));
        detail.findViewById(R.id.cb_deliver).performClick();
        registerRefused(detail, string(R.string.etc_deliver_create_must_id));
        type(detail, R.id.et_name, "한배달");
        // The id-check refusal comes only after the name is filled, because the name check runs
        // first.
        registerRefused(detail, string(R.string.id_overlap_chk));
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_success));
        // 3001 is one over the 3000 fee limit, and 31 below is one over the 30 percent tax limit.
        type(detail, R.id.et_deliver_fee, "3001");
        registerRefused(detail, "배달원 수수료는 최대 3000원입니다.");
        type(detail, R.id.et_deliver_fee, "3000");
        type(detail, R.id.et_deliver_tax, "31");
        registerRefused(detail, "배달원 세금은 최대 30%입니다.");

        // both limits themselves are allowed; a staff (manager) gets the checked manager roles
        type(detail, R.id.et_deliver_tax, "30");
        detail.findViewById(R.id.cb_staff).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_staff_roles).getVisibility());
        detail.findViewById(R.id.cb_manager_deposit).performClick();
        detail.findViewById(R.id.btn_register).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_edit_success));
        // The new staff gets number 7, one past the six seeded rows. It holds three roles,
        // MANAGER_DEPOSIT among them, and its fee is stored as orderDeliverCompanyFee.
        JsonObject created = staff(7);
        JsonArray roles = created.getAsJsonArray("roles");
        assertEquals(3, roles.size());
        assertTrue(roles.contains(new JsonPrimitive("MANAGER_DEPOSIT")));
        assertEquals(3000, created.getAsJsonObject("setting").get("orderDeliverCompanyFee").getAsInt());
    }

    @Test
    public void editRefusesNoRoleAndFeeOverLimit() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, 2);
        // Unticking the only role on an existing staff is refused the same way as on create.
        detail.findViewById(R.id.cb_deliver).performClick();
        detail.findViewById(R.id.btn_modify).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_deliver_or_staff_chk));

        detail.findViewById(R.id.cb_deliver).performClick();
        type(detail, R.id.et_name, "바뀐이름");
        type(detail, R.id.et_deliver_fee, "3500");
        // Clears the earlier no-role toast so only the fee refusal can satisfy the wait.
        ShadowToast.reset();
        detail.findViewById(R.id.btn_modify).performClick();
        confirmContent(detail);
        waitForToast("배달원 수수료는 최대 3000원입니다.");
        // the profile part went through, but the screen stays: all three saves must succeed
        waitUntil("name saved", () -> "바뀐이름".equals(staff(2).get("name").getAsString()));
        // Lets any pending finish run before checking that the screen is still open.
        idle();
        assertFalse(detail.isFinishing());
        // The fee of 3500 was refused, so the stored fee stays at 0.
        assertEquals(0, staff(2).getAsJsonObject("setting").get("orderDeliverCompanyFee").getAsInt());
    }

    @Test
    public void statusButtonsFollowTheStatus() {
        MainActivity main = loginManager();
        RecyclerView list = openRiders(main);
        shadowOf(main).clickMenuItem(R.id.action_search);
        idle();
        ((android.widget.Spinner) main.findViewById(R.id.sp_status)).setSelection(1);
        main.findViewById(R.id.ibtn_deliver_search).performClick();
        // Also waits for the child view to be laid out, so the row click below has something to
        // click.
        waitUntil("the stopped staff", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        EtcDeliverDetailActivity detail = start(EtcDeliverDetailActivity.class, waitForStarted(main, EtcDeliverDetailActivity.class));
        waitUntil("stopped staff shown", () -> "정정지".equals(text(detail.findViewById(R.id.et_name))));
        // A stopped staff offers start but not stop.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_stop).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_start).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_deliver_status_delete));
        // Deleting marks staff 5 with status "D". The row stays in the store.
        assertEquals("D", staff(5).get("statusCode").getAsString());
    }

    @Test
    public void deviceResetNeedsTheOwnPassword() {
        // Gives staff 3 a device id, so an unchanged id shows the wrong-password reset did
        // nothing.
        staff(3).addProperty("deviceId", "old-phone");
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, 3);
        detail.findViewById(R.id.btn_device_reset).performClick();
        DeviceResetDialogFragment dialog = waitForDialog(detail, DeviceResetDialogFragment.class);
        ((TextView) dialogView(dialog, R.id.edit_pwd)).setText("9999");
        dialogView(dialog, R.id.button_reset).performClick();
        waitForToast(string(R.string.different_password));
        idle();
        assertEquals("old-phone", staff(3).get("deviceId").getAsString());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void passwordResetChecks() {
        MainActivity main = loginManager();
        EtcDeliverDetailActivity detail = openRider(main, 3);
        detail.findViewById(R.id.btn_pwd_deposit_change).performClick();
        ChangePasswordDialogFragment deposit = waitForDialog(detail, ChangePasswordDialogFragment.class);
        ((TextView) dialogView(deposit, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd)).setText("1234567");
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd_confirm)).setText("1234567");
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_deposit_password_minimum_length));
        assertFalse(staff(3).has("depositPwd"));

        // the caller's own password is checked by the server, and its refusal is shown
        ((TextView) dialogView(deposit, R.id.edit_pwd)).setText("0000");
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd)).setText("12345678");
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd_confirm)).setText("12345678");
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast("비밀번호가 일치하지 않습니다.");
        assertFalse(staff(3).has("depositPwd"));
    }

    @Test
    public void managerButtonsNeedTheirRoles() {
        // Gives staff 2 the roles MANAGER, MANAGER_DEPOSIT and DELIVER without MANAGER_STAFF. The
        // store is changed before login, so the session reads these roles.
        JsonObject rider = staff(2);
        JsonArray roles = new JsonArray();
        roles.add("MANAGER");
        roles.add("MANAGER_DEPOSIT");
        roles.add("DELIVER");
        rider.add("roles", roles);
        // Logs in as "rider1" instead of the manager used elsewhere, then opens another staff's
        // detail screen.
        MainActivity main = login("rider1", PASSWORD);
        EtcDeliverDetailActivity detail = openRider(main, 3);
        // without MANAGER_STAFF: no device reset, no password changes, no payout account change
        assertEquals(View.GONE, detail.findViewById(R.id.btn_device_reset).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pwd_change).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pwd_deposit_change).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_back_out_change).getVisibility());
    }
}
