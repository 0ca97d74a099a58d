/*
 * Checks that the staff app refuses a deposit job when a password or amount rule fails. It covers
 * withdrawals, the deposit-password change dialog, the payout account edit, the bank's later
 * withdrawal results and the history name search. Each test logs in, reaches a screen through the
 * deposit menu helper, fills fields and taps the button. It then waits for the toast or dialog the
 * rule raises. Afterwards it reads the fake server's store, which should be unchanged. Withdrawal
 * results reach the app as pushes on the live connection. The popup they open is found by draining
 * the activities the application has started.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import kr.co.galvazo.app.common.packet.callback.DepositOutCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.DepositOutCallbackActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.fragment.DepositListFragment;
import kr.co.galvazo.app.staff.fragment.DepositOutFragment;
import kr.co.galvazo.app.staff.fragment.DepositSettingFragment;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PwdChangeCompanyDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import android.support.v7.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules under the deposit jobs: the password checks of the withdrawal and of the deposit password
 * change (the app's own, in order, and the server's), the payout account's confirmation, the
 * withdrawal result messages, and the history's name search.
 */
public class DepositRulesTest extends AppTestCase {

    @Test
    public void withdrawalIsRefusedOnEachPasswordOrAmountFault() {
        MainActivity main = loginManager();
        DepositOutFragment out = open(main, R.id.radio_out, DepositOutFragment.class);
        View screen = out.getView();
        // The balance has to be on screen before the first click, so the amount checks run against
        // the loaded 1,500,000 and not against an empty screen.
        waitUntil("balance shown", () -> "1,500,000원".equals(text(screen.findViewById(R.id.text_total_price))));

        // the login password re-checked first, then the app's own rule, then the server's checks
        String[][] cases = {
                {"50000", "9999", "0000", "아이디 또는 비밀번호가 일치하지 않습니다."},
                {"50000", PASSWORD, PASSWORD, string(R.string.reset_deposit_password_real_password_same)},
                {"50000", PASSWORD, "0001", "출금 비밀번호가 일치하지 않습니다."},
                {"5000", PASSWORD, "0000", "최소 출금 금액은 10,000원입니다."},
                {"1500001", PASSWORD, "0000", "출금 가능 금액이 부족합니다."},
        };
        // Each row holds the amount, the login password, the deposit password and the expected
        // toast. The rows follow the order in which the checks fire, so each row breaks only one
        // rule. For example, 5000 is below the 10,000 minimum, and 1500001 is one won over the
        // 1,500,000 balance.
        for (String[] c : cases) {
            // Clearing the recorded toasts means the wait can match only the toast raised by this
            // row's click.
            ShadowToast.reset();
            ((TextView) screen.findViewById(R.id.edit_price)).setText(c[0]);
            ((TextView) screen.findViewById(R.id.edit_deposit_real_pwd)).setText(c[1]);
            ((TextView) screen.findViewById(R.id.edit_deposit_pwd)).setText(c[2]);
            screen.findViewById(R.id.button_out).performClick();
            waitForToast(c[3]);
        }
        // After all five refusals the stored balance is still 1,500,000 and the log table still
        // holds three rows, so no refused attempt moved money or added a log.
        assertEquals(1500000, server.store.find("companies", 1).getAsJsonObject("deposit").get("totalPrice").getAsDouble(), 0);
        assertEquals(3, server.store.table("depositLogs").size());
    }

    @Test
    public void depositPasswordChecksRunInOrderBeforeTheServer() {
        // a login password long enough to reach the third rule
        server.store.find("staffs", 1).addProperty("pwd", "manager1234");
        // Logs in with the longer password just written to the store; the dialog's checks compare
        // against it.
        MainActivity main = login(MANAGER_ID, "manager1234");
        DepositSettingFragment setting = open(main, R.id.radio_setting, DepositSettingFragment.class);
        setting.getView().findViewById(R.id.button_password_reset).performClick();
        PwdChangeCompanyDialogFragment change = waitForDialog(setting.getChildFragmentManager(), PwdChangeCompanyDialogFragment.class);

        // Each row holds the login password, the current deposit password, the new deposit
        // password and the expected toast.
        String[][] cases = {
                // login == current deposit password wins over the other faults
                {"manager1234", "manager1234", "1234567", string(R.string.reset_deposit_password_real_password_same)},
                // 7 characters after trimming are too few; 8 are enough
                {"manager1234", "0000", " 1234567 ", string(R.string.reset_deposit_password_minimum_length)},
                {"manager1234", "0000", " manager1234 ", string(R.string.reset_deposit_password_real_change_password_same)},
                // past the app's rules, the server checks the current deposit password
                {"manager1234", "0001", "12345678", "현재 출금 비밀번호가 일치하지 않습니다."},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            ((TextView) dialogView(change, R.id.et_login_pwd)).setText(c[0]);
            ((TextView) dialogView(change, R.id.et_now_deposit_pwd)).setText(c[1]);
            ((TextView) dialogView(change, R.id.et_reset_deposit_pwd)).setText(c[2]);
            dialogView(change, R.id.btn_modify).performClick();
            // Every attempt first raises a confirmation dialog, even one the app's own rules
            // refuse; the checks run only after yes is tapped.
            ConfirmDialogFragment confirm = waitForDialog(change.getChildFragmentManager(), ConfirmDialogFragment.class);
            dialogView(confirm, R.id.button_yes).performClick();
            waitForToast(c[3]);
            // Checked after each row: the stored deposit password stays "0000" whichever rule
            // refused the change.
            assertEquals("0000", server.store.find("companies", 1).get("depositPwd").getAsString());
        }
        // The dialog is still attached after the last refusal, so a refusal leaves the form open
        // for another try.
        assertTrue(change.isAdded());
    }

    @Test
    public void payoutAccountNeedsTheDepositPassword() {
        MainActivity main = loginManager();
        DepositSettingFragment setting = open(main, R.id.radio_setting, DepositSettingFragment.class);
        View screen = setting.getView();
        // Waits for the stored account number to appear, so the later assertion that it is
        // unchanged compares against loaded data.
        waitUntil("company account shown", () -> "123-45-67890".equals(text(screen.findViewById(R.id.text_out_bank_account_no))));
        screen.findViewById(R.id.button_out_bank_edit).performClick();
        BankEditDialogFragment edit = waitForDialog(main, BankEditDialogFragment.class);
        ((TextView) dialogView(edit, R.id.edit_out_bank_account_no)).setText("999-88-77777");
        ((TextView) dialogView(edit, R.id.edit_out_bank_pwd)).setText("1234");
        // The expected toast shows that "1234" is refused as the deposit password.
        dialogView(edit, R.id.button_ok).performClick();

        waitForToast("출금 비밀번호가 일치하지 않습니다.");
        // The refusal leaves three things as they were: the stored account, the open edit dialog
        // and the number on screen.
        assertEquals("123-45-67890", server.store.find("companies", 1).get("bankAccountNo").getAsString());
        assertTrue(edit.isAdded());
        assertText("123-45-67890", screen.findViewById(R.id.text_out_bank_account_no));
    }

    @Test
    public void withdrawalResultMessagesAndOnlyForMyCompany() {
        loginManager();
        // Results arrive only over company 1's live connection, so pushing before it is held would
        // lose them.
        waitUntil("live connection held", () -> server.live.isConnected(1));

        // the bank's later answers, as the server relays them
        assertEquals(string(R.string.deposit_out_dialog_vtim, "20,000원"), popupMessage(result(1, "VTIM", false)));
        assertEquals(string(R.string.deposit_out_dialog_failure, "20,000원", "E102"), popupMessage(result(1, "E102", false)));

        // The first push goes to company 2's connection. The second reaches company 1 but names
        // company 2 in its data. Neither should open the result popup.
        server.live.push(2, "DepositOutCallback", result(2, "0000", true));
        server.live.push(1, "DepositOutCallback", result(2, "0000", true));
        // Runs the pending main-thread work, so any popup the pushes would start is recorded
        // before the check.
        idle();
        assertNull(startedPopup());
    }

    @Test
    public void historyNameSearchMatchesEitherSide() {
        MainActivity main = loginManager();
        DepositListFragment list = open(main, R.id.radio_search, DepositListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.list_deposit);
        // At least two of today's logs must be listed before searching, so a one-row result below
        // comes from the filter.
        waitUntil("today's logs", () -> rows.getAdapter().getItemCount() >= 2);

        // The name search field is reached through the toolbar's search menu item.
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((TextView) list.getView().findViewById(R.id.edit_search_name)).setText("박배달");
        list.getView().findViewById(R.id.button_search).performClick();
        // log 2: from 역삼치킨 to 박배달, found by the receiver's name
        waitUntil("one log", () -> rows.getAdapter().getItemCount() == 1
                && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertText("박배달", row.findViewById(R.id.text_name));
        assertText("배달료 7번 주문", row.findViewById(R.id.text_memo));

        ((TextView) list.getView().findViewById(R.id.edit_search_name)).setText("없는이름");
        list.getView().findViewById(R.id.button_search).performClick();
        // An unknown name empties the list and shows the empty-result warning; both are polled
        // together.
        waitUntil("nothing found", () -> rows.getAdapter().getItemCount() == 0
                && list.getView().findViewById(R.id.text_warn_empty).getVisibility() == View.VISIBLE);
    }



    // helpers

    private <T extends Fragment> T open(MainActivity main, int item, Class<T> type) {
        // The deposit radio button reveals the sub-menu, and its item views exist only after that,
        // hence the wait before clicking.
        main.findViewById(R.id.radio_deposit).performClick();
        waitUntil("deposit menu", () -> main.findViewById(item) != null);
        main.findViewById(item).performClick();
        return shownContent(main, type);
    }

    /**
     * Builds the payload of a withdrawal result push. The price is always 20000, so each expected
     * message shows "20,000원".
     */
    private static JsonObject result(int companyNo, String code, boolean success) {
        JsonObject data = new JsonObject();
        data.addProperty("companyNo", companyNo);
        data.addProperty("price", 20000);
        data.addProperty("resultCode", code);
        data.addProperty("successYn", success);
        return data;
    }

    /** Pushes the result to company 1 and reads the message of the popup the service opens. */
    private String popupMessage(JsonObject data) {
        server.live.push(1, "DepositOutCallback", data);
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] popup = new Intent[1];
        waitUntil("popup started", () -> (popup[0] = startedPopup()) != null);
        // The intent's serialized extra must carry the pushed result code before the popup
        // activity is started from it.
        assertEquals(data.get("resultCode").getAsString(),
                ((DepositOutCallback.Data) popup[0].getSerializableExtra(DepositOutCallbackActivity.EXTRA_DEPOSIT_OUT)).getResultCode());
        DepositOutCallbackActivity activity = start(DepositOutCallbackActivity.class, popup[0]);
        return text(dialogView(waitForDialog(activity, ConfirmDialogFragment.class), R.id.text_message));
    }

    private Intent startedPopup() {
        Intent next;
        // getNextStartedActivity removes each intent it returns. Other started screens are
        // therefore dropped while scanning, and the method returns null once the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DepositOutCallbackActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }
}
