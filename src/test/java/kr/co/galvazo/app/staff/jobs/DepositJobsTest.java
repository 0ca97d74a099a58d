/*
 * Robolectric tests drive a logged-in manager's deposit screens through the drawer, against an
 * in-process server whose store (server.store) the tests seed and then read back. Each test logs
 * in with loginManager, opens one deposit item with openDeposit and acts on the views as a user
 * would. It then polls with waitUntil, waitForDialog or waitForToast for asynchronous results
 * before asserting on both screen text and store records. Helpers pick dates through the real
 * picker dialog, find totals rows by their title, build depositLogs records and catch the activity
 * started after a withdrawal. The withdrawal tests start from a seeded company balance of
 * 1,500,000.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.BankType;
import kr.co.galvazo.app.server.Store;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.DepositOutCallbackActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.fragment.DepositListFragment;
import kr.co.galvazo.app.staff.fragment.DepositOutFragment;
import kr.co.galvazo.app.staff.fragment.DepositSettingFragment;
import kr.co.galvazo.app.staff.fragment.TotalCompanyInfoPageFragment;
import kr.co.galvazo.app.staff.fragment.TotalInfoFragment;
import kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PwdChangeCompanyDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J40-J44: deposits, from the drawer's deposit menu.
 */
public class DepositJobsTest extends AppTestCase {

    /**
     * Checks the totals of a past day: one order of shop 2 and one shop-fee log on that day, then
     * the shop page filtered by name.
     */
    @Test
    public void j40_settlementTotalsOfEarlierDaysAndTheShopNameSearch() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        // The first ten characters of Store.format serve as the day; the times appended below put
        // the order at noon and the fee log at 13:00 of that day.
        String date = Store.format(day.getTime()).substring(0, 10);
        // deepCopy leaves the seeded order 7 untouched; the copy drops its no and is moved to shop
        // 2, staff 2 and the chosen day with a 15,000 card price.
        JsonObject order = server.store.find("orders", 7).deepCopy();
        order.remove("no");
        order.addProperty("shopNo", 2);
        order.addProperty("shopName", "강남피자");
        order.addProperty("staffNo", 2);
        order.addProperty("requestDt", date + " 12:00:00");
        order.addProperty("deliveryFee", 4000);
        order.addProperty("cardPrice", 15000);
        order.addProperty("cashPrice", 0);
        server.store.insert("orders", order);
        // A shop-fee log of -500 from shop 2 on the same day; the shop page later shows it as a
        // total fee of 500원.
        server.store.insert("depositLogs", log("SF", 2, 0, -500, date + " 13:00:00"));

        MainActivity main = loginManager();
        TotalInfoFragment info = openDeposit(main, R.id.radio_info, TotalInfoFragment.class);
        // Both ends of the range are the same day, so the search covers only that day.
        pickDate(info, R.id.button_search_from, day);
        pickDate(info, R.id.button_search_to, day);
        info.getView().findViewById(R.id.button_search).performClick();

        View company = page(main, TotalCompanyInfoPageFragment.class).getView();
        // The company page is a child of the content fragment and fills in asynchronously, so its
        // row is polled until it shows one order.
        waitUntil("company totals", () -> "1건".equals(row(company, R.string.total_company_total_complete)));
        TotalShopInfoPageFragment shopPage = page(main, TotalShopInfoPageFragment.class);
        View shop = shopPage.getView();
        ((TextView) shop.findViewById(R.id.actv_shop)).setText("강남피자");
        // With 강남피자 typed, the shop page is expected to show the inserted order's count, its card
        // price and the fee.
        shop.findViewById(R.id.button_shop_search).performClick();
        idle();
        assertEquals("1건", row(shop, R.string.company));
        assertEquals("15,000원", row(shop, R.string.total_card_price));
        assertEquals("500원", row(shop, R.string.total_shop_fee));

        ((TextView) shop.findViewById(R.id.actv_shop)).setText("");
        // An empty name is refused with a toast built from the name and please_enter strings
        // joined by the format %s을 %s.
        shop.findViewById(R.id.button_shop_search).performClick();
        waitForToast(String.format("%s을 %s", string(R.string.name), string(R.string.please_enter)));
    }

    /**
     * Seeds 120 logs, more than the first page of 100, so the full list only appears after
     * scrolling loads more.
     */
    @Test
    public void j41_depositHistoryLoadsTheNextPageOnScroll() {
        Date now = new Date();
        for (int i = 0; i < 120; i++) {
            // Each log is dated ten minutes back (600000 ms), goes to staff 2 (이배달) and moves
            // -1,000.
            server.store.insert("depositLogs", log("MV", 0, 2, -1000, Store.format(new Date(now.getTime() - 600000L))));
        }
        // expected counts every stored log, seeded ones included, created at or after the start of
        // the day DateUtils gives for an offset of -21600000 ms (six hours); the createdDt strings
        // are compared as text.
        String from = Store.format(DateUtils.beginOfDate(DateUtils.currentDate(-21600000L)));
        long expected = server.store.table("depositLogs").stream()
                .filter(l -> l.get("createdDt").getAsString().compareTo(from) >= 0).count();

        MainActivity main = loginManager();
        DepositListFragment list = openDeposit(main, R.id.radio_search, DepositListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.list_deposit);
        // Pages arrive asynchronously; exactly 100 rows marks the first page.
        waitUntil("first page", () -> rows.getAdapter().getItemCount() == 100);

        // Scrolling to the last loaded row asks for the next page; the wait ends only when the
        // count equals expected, so a duplicated or missing page makes it time out.
        rows.scrollToPosition(99);
        waitUntil("every log once (" + expected + ")", () -> rows.getAdapter().getItemCount() == expected);
        rows.scrollToPosition(0);
        idle();
        // Back at the top, the first row is expected to be one of the seeded logs, to 이배달 for
        // -1,000원.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertText("이배달", first.findViewById(R.id.text_name));
        assertText("-1,000원", first.findViewById(R.id.text_price));
    }

    /**
     * Withdraws 50,000 of the seeded 1,500,000; the screen, the company's deposit and the log
     * table must all reflect it.
     */
    @Test
    public void j42_withdrawCompanyDeposit() {
        MainActivity main = loginManager();
        DepositOutFragment out = openDeposit(main, R.id.radio_out, DepositOutFragment.class);
        withdraw(out, "50000", PASSWORD, "0000");

        JsonObject deposit = server.store.find("companies", 1).getAsJsonObject("deposit");
        // Once the server answers, the balance is expected to read 1,450,000원 and the amount field
        // to be cleared.
        waitUntil("balance shown, amount cleared", () -> "1,450,000원".equals(text(out.getView().findViewById(R.id.text_total_price)))
                && text(out.getView().findViewById(R.id.edit_price)).isEmpty());
        assertEquals(1450000, deposit.get("totalPrice").getAsDouble(), 0);
        // The newest log, last in the table, is the withdrawal: kind OP, -50,000 from the company.
        JsonObject log = server.store.table("depositLogs").get(server.store.table("depositLogs").size() - 1);
        assertEquals("OP", log.get("kindCode").getAsString());
        assertEquals(-50000, log.get("fromPrice").getAsDouble(), 0);
    }

    @Test
    public void j43_withdrawalResultPopup() {
        MainActivity main = loginManager();
        // The result popup is started by the service on a DepositOutCallback, so company 1's live
        // connection is awaited before withdrawing.
        waitUntil("live connection held", () -> server.live.isConnected(1));
        withdraw(openDeposit(main, R.id.radio_out, DepositOutFragment.class), "30000", PASSWORD, "0000");

        // start runs the caught intent as a real activity so that its dialog can be driven.
        Intent popup = waitForPopup();
        DepositOutCallbackActivity result = start(DepositOutCallbackActivity.class, popup);
        ConfirmDialogFragment dialog = waitForDialog(result, ConfirmDialogFragment.class);
        // The success message embeds the amount formatted as 30,000원.
        assertText(string(R.string.deposit_out_dialog_success, "30,000원"), dialogView(dialog, R.id.text_message));
        dialogView(dialog, R.id.button_no).performClick();
        idle();
        // Pressing button_no on the result dialog finishes the popup activity.
        assertTrue(result.isFinishing());
    }

    @Test
    public void j44_payoutAccountOfTheCompany() {
        MainActivity main = loginManager();
        DepositSettingFragment setting = openDeposit(main, R.id.radio_setting, DepositSettingFragment.class);
        View screen = setting.getView();
        // Waits for the seeded account number first, so the later assertions see a real change.
        waitUntil("company account shown", () -> "123-45-67890".equals(text(screen.findViewById(R.id.text_out_bank_account_no))));

        // The screen keeps this button hidden (nothing in DepositSettingFragment shows it); its
        // handler is what the job runs.
        screen.findViewById(R.id.button_out_bank_edit).performClick();
        BankEditDialogFragment edit = waitForDialog(main, BankEditDialogFragment.class);
        ((Spinner) dialogView(edit, R.id.spin_out_bank)).setSelection(Arrays.asList(BankType.BANK_CODES).indexOf("088"));
        ((TextView) dialogView(edit, R.id.edit_out_bank_account_no)).setText("999-88-77777");
        ((TextView) dialogView(edit, R.id.edit_out_bank_account_owner)).setText("갈바조");
        ((TextView) dialogView(edit, R.id.edit_out_bank_pwd)).setText("0000");
        // Before OK, the spinner is set to bank 088 by its index in BankType.BANK_CODES, and the
        // account number, the owner and the deposit password 0000 are typed.
        dialogView(edit, R.id.button_ok).performClick();

        waitForToast(string(R.string.bank_out_success));
        // Both the store record of company 1 and the setting screen must carry the new bank and
        // account.
        JsonObject company = server.store.find("companies", 1);
        assertEquals("088", company.get("bankCode").getAsString());
        assertEquals("999-88-77777", company.get("bankAccountNo").getAsString());
        assertText("999-88-77777", screen.findViewById(R.id.text_out_bank_account_no));
        assertText("갈바조", screen.findViewById(R.id.text_out_bank_account_owner));
    }

    /**
     * Changes the deposit password to abcd5678 through the company dialog and its confirm step.
     */
    @Test
    public void j44_depositPasswordOfTheCompany() {
        MainActivity main = loginManager();
        DepositSettingFragment setting = openDeposit(main, R.id.radio_setting, DepositSettingFragment.class);
        setting.getView().findViewById(R.id.button_password_reset).performClick();
        // The change dialog lives in the setting fragment's child manager, and its confirm dialog
        // in the change dialog's own child manager.
        PwdChangeCompanyDialogFragment change = waitForDialog(setting.getChildFragmentManager(), PwdChangeCompanyDialogFragment.class);
        ((TextView) dialogView(change, R.id.et_login_pwd)).setText(PASSWORD);
        ((TextView) dialogView(change, R.id.et_now_deposit_pwd)).setText("0000");
        ((TextView) dialogView(change, R.id.et_reset_deposit_pwd)).setText("abcd5678");
        // Inputs are the login password, the current deposit password 0000 and the new one.
        dialogView(change, R.id.btn_modify).performClick();

        ConfirmDialogFragment confirm = waitForDialog(change.getChildFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.deposit_password_modify_message), dialogView(confirm, R.id.text_message));
        dialogView(confirm, R.id.button_yes).performClick();

        waitForToast(string(R.string.reset_password_success));
        // The new deposit password lands in company 1 of the store.
        assertEquals("abcd5678", server.store.find("companies", 1).get("depositPwd").getAsString());
    }

    // helpers

    /** Drawer: the deposit menu, then one of its items; the screen that comes up. */
    private <T extends Fragment> T openDeposit(MainActivity main, int item, Class<T> type) {
        // The item is looked up only once the drawer shows it, after the deposit radio has been
        // clicked.
        main.findViewById(R.id.radio_deposit).performClick();
        waitUntil("deposit menu", () -> main.findViewById(item) != null);
        main.findViewById(item).performClick();
        return shownContent(main, type);
    }

    /** Opens the date picker of the button and picks the day, as the user taps it and OK. */
    private void pickDate(Fragment owner, int button, Calendar day) {
        owner.getView().findViewById(button).performClick();
        // The picker opens in the owner's fragment manager; onDayOfMonthSelected sets the day as a
        // tap would, and the done button confirms it.
        CalendarDatePickerDialogFragment picker = waitForDialog(owner.getFragmentManager(), CalendarDatePickerDialogFragment.class);
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    private <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // A one-element array lets the lambda hand out its result. A match must sit in the content
        // fragment's child manager and have a view; with several matches the last one wins.
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT").getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The content of the row titled with the string, on a totals page. */
    static String row(View page, int title) {
        // Example: for total_card_price it finds the title TextView whose parent has three
        // children, then returns the third child's text, such as 15,000원.
        TextView titleView = find(page, page.getResources().getString(title));
        assertNotNull("row " + page.getResources().getString(title), titleView);
        return text(((ViewGroup) titleView.getParent()).getChildAt(2));
    }

    private static TextView find(View view, String text) {
        // A match must be a TextView showing exactly the text and be the first of exactly three
        // children of its parent, so other views with the same text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getParent() instanceof ViewGroup && ((ViewGroup) view.getParent()).getChildCount() == 3
                && ((ViewGroup) view.getParent()).getChildAt(0) == view) {
            return (TextView) view;
        }
        // Searches the children depth-first; the first match in layout order is returned, and null
        // if there is none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A deposit log of the company: from a shop or staff (0 = none) to the company. */
    static JsonObject log(String kind, int fromShopNo, int toStaffNo, double fromPrice, String createdDt) {
        // Company 1 is both source and target. For example, log("SF", 2, 0, -500, t) gives
        // fromName 강남피자, toName 갈바조 강남, toPrice 500 and memo SF.
        JsonObject log = new JsonObject();
        log.addProperty("kindCode", kind);
        log.addProperty("fromCompanyNo", 1);
        log.addProperty("fromShopNo", fromShopNo);
        log.addProperty("fromStaffNo", 0);
        log.addProperty("fromName", fromShopNo > 0 ? "강남피자" : "갈바조 강남");
        log.addProperty("fromPrice", fromPrice);
        log.addProperty("fromTotalPrice", 0);
        log.addProperty("toCompanyNo", 1);
        log.addProperty("toShopNo", 0);
        log.addProperty("toStaffNo", toStaffNo);
        log.addProperty("toName", toStaffNo > 0 ? "이배달" : "갈바조 강남");
        log.addProperty("toPrice", -fromPrice);
        log.addProperty("toTotalPrice", 0);
        log.addProperty("memo", kind);
        log.addProperty("createdDt", createdDt);
        return log;
    }

    private void withdraw(DepositOutFragment out, String price, String loginPwd, String depositPwd) {
        View screen = out.getView();
        // Every caller starts from the seeded balance of 1,500,000원; waiting for it also ensures
        // the content is visible before typing.
        waitUntil("balance shown", () -> screen.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE
                && "1,500,000원".equals(text(screen.findViewById(R.id.text_total_price))));
        ((TextView) screen.findViewById(R.id.edit_price)).setText(price);
        ((TextView) screen.findViewById(R.id.edit_deposit_real_pwd)).setText(loginPwd);
        ((TextView) screen.findViewById(R.id.edit_deposit_pwd)).setText(depositPwd);
        // edit_deposit_real_pwd has taken the login password and edit_deposit_pwd the deposit
        // password; idle lets the queued main-thread work run after the click.
        screen.findViewById(R.id.button_out).performClick();
        idle();
    }

    /** The popup activity the service starts on DepositOutCallback. */
    private Intent waitForPopup() {
        // Started intents are taken from the application's queue one by one. Those for other
        // activities are dropped, and the loop stops at the first match, so later intents stay
        // queued.
        Intent[] started = new Intent[1];
        waitUntil("DepositOutCallbackActivity started", () -> {
            Intent next;
            while (started[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(DepositOutCallbackActivity.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }
}
