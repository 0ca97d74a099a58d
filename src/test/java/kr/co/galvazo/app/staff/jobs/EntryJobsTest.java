/*
 * Robolectric tests cover the entry path and the session. On the login screen they check terms
 * acceptance and the upgrade prompt. They then cover manager login into the order list, a forced
 * password change, device reset, logout, the foreground service notification and the company
 * notice in the drawer. The tests start activities with start or loginManager, wait on
 * asynchronous dialogs and toasts, and check results in the UI and in the fake server's store and
 * live connections.
 */
package kr.co.galvazo.app.staff.jobs;

import android.app.Notification;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.LoginActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.fragment.SettingFragment;
import kr.co.galvazo.app.staff.fragment.dialog.AgreementDetailDialog;
import kr.co.galvazo.app.staff.fragment.dialog.AgreementStartDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ModifyPasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ResetDeviceDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsServiceConstants;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J01-J08: entry, session and the main screen.
 */
public class EntryJobsTest extends AppTestCase {

    private FragmentManager sideProfile(MainActivity main) {
        // The drawer profile fragment, tagged TAG_SIDE_PROFILE_FRAGMENT, shows the logout and
        // notice dialogs in its child manager.
        return main.getSupportFragmentManager().findFragmentByTag("TAG_SIDE_PROFILE_FRAGMENT").getChildFragmentManager();
    }

    @Test
    public void j01_firstStartAsksToAcceptTheTerms() {
        // With terms not yet accepted, the login screen opens the terms dialog, tagged with
        // LoginActivity's class name.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        AgreementStartDialogFragment terms = waitForDialog(login.getSupportFragmentManager(), LoginActivity.class.getName(),
                AgreementStartDialogFragment.class);
        View ok = dialogView(terms, R.id.button_ok);
        // OK stays hidden until the first agreement box is checked.
        assertEquals(View.GONE, ok.getVisibility());

        dialogView(terms, R.id.text_agreement_one_detail).performClick();
        AgreementDetailDialog detail = waitForDialog(login.getSupportFragmentManager(), AgreementDetailDialog.class);
        WebView page = dialogView(detail, R.id.web_view);
        // The detail link loads the agreement_url page into its WebView.
        assertEquals(string(R.string.agreement_url), shadowOf(page).getLastLoadedUrl());
        detail.dismiss();

        ((CheckBox) dialogView(terms, R.id.check_agreement_one)).setChecked(true);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        idle();
        // OK stores acceptance in PreferenceHelper and closes the terms dialog.
        assertTrue(PreferenceHelper.getInstance(app).isAgreement());
        assertFalse(terms.isAdded());
    }

    @Test
    public void j02_newerVersionOffersUpgradeAndLateContinues() {
        JsonObject version = server.store.table("versions").get(0);
        // Raising maxVersionCode of the first versions row to 2 brings up the upgrade dialog in
        // this test; terms are accepted first, so the terms dialog is not the one shown.
        version.addProperty("maxVersionCode", 2);
        termsAccepted();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));

        ConfirmDialogFragment upgrade = waitForDialog(login.getSupportFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.upgrade), dialogView(upgrade, R.id.text_title));
        assertText(version.get("upgradeMessage").getAsString(), dialogView(upgrade, R.id.text_message));
        assertText(string(R.string.late), dialogView(upgrade, R.id.button_no));
        // The login form stays hidden while the upgrade choice is open; Late reveals it and keeps
        // the activity running.
        assertEquals(View.GONE, login.findViewById(R.id.layout_login).getVisibility());

        dialogView(upgrade, R.id.button_no).performClick();
        idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j03_managerLogsInToTheOrderList() {
        MainActivity main = loginManager();

        assertText("갈바조 강남 지사", main.findViewById(R.id.text_company_name));
        TabLayout tabs = main.findViewById(R.id.layout_home_tab);
        // today's waiting orders of the seed: two received, one assignment cancelled
        waitUntil("ready count", () -> tabs.getTabCount() > 0
                && string(R.string.order_menu_ready_count, "3").equals(String.valueOf(tabs.getTabAt(0).getText())));
        // Login also opens company 1's live connection, which is awaited here.
        waitUntil("live connection held", () -> server.live.isConnected(1));
    }

    @Test
    public void j04_forcedPasswordChangeSetsTheNewPassword() {
        termsAccepted();
        LoginActivity login = openLogin();
        // Logging in as newmanager brings up the forced password change dialog.
        typeLogin(login, "newmanager", PASSWORD);

        ModifyPasswordDialogFragment change = waitForDialog(login.getSupportFragmentManager(), ModifyPasswordDialogFragment.class);
        ((TextView) dialogView(change, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(change, R.id.edit_reset_pwd)).setText("5678");
        ((TextView) dialogView(change, R.id.edit_reset_pwd_confirm)).setText("5678");
        // The current password and a matching new one, 5678, are sent.
        dialogView(change, R.id.button_reset).performClick();

        waitForToast(string(R.string.reset_password_success));
        JsonObject staff = server.store.find("staffs", staffNo("newmanager"));
        // Afterwards the store holds 5678, the pwdChange flag is gone from the record and from
        // preferences, and the dialog closes without starting another activity.
        assertEquals("5678", staff.get("pwd").getAsString());
        assertFalse(staff.has("pwdChange"));
        assertFalse(PreferenceHelper.getInstance(app).isPwdChange());
        assertFalse(change.isAdded());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void j05_deviceResetFromSettingsFreesTheDeviceAndLogsOut() {
        MainActivity main = loginManager();
        // loginActivity, from the base class, must keep its reset device button hidden, and the
        // manager's record starts with a non-empty deviceId.
        assertEquals(View.GONE, loginActivity.findViewById(R.id.button_reset_device).getVisibility());
        JsonObject manager = server.store.find("staffs", 1);
        assertFalse(manager.get("deviceId").getAsString().isEmpty());

        main.findViewById(R.id.button_setting).performClick();
        // Settings replace the fragment tagged TAG_CONTENT_FRAGMENT; the wait also needs its reset
        // button in place.
        waitUntil("settings shown", () -> main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT") instanceof SettingFragment
                && main.findViewById(R.id.button_reset_device) != null);
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        setting.getView().findViewById(R.id.button_reset_device).performClick();

        ResetDeviceDialogFragment reset = waitForDialog(setting.getChildFragmentManager(), ResetDeviceDialogFragment.class);
        ((TextView) dialogView(reset, R.id.edit_id)).setText(MANAGER_ID);
        ((TextView) dialogView(reset, R.id.edit_pwd)).setText(PASSWORD);
        // The reset takes the manager's id and password.
        dialogView(reset, R.id.button_ok).performClick();

        waitForToast(string(R.string.reset_device_success));
        // The store clears deviceId and the service's session ends.
        assertEquals("", manager.get("deviceId").getAsString());
        waitUntil("logged out", () -> service.get().getSession() == null);
    }

    @Test
    public void j06_logoutFromTheDrawer() {
        MainActivity main = loginManager();
        waitUntil("live connection held", () -> server.live.isConnected(1));

        main.findViewById(R.id.button_logout).performClick();
        ConfirmDialogFragment confirm = waitForDialog(sideProfile(main), ConfirmDialogFragment.class);
        assertText(string(R.string.logout_confirm_message), dialogView(confirm, R.id.text_message));
        // Confirming finishes the main screen, drops the session and closes the live connection.
        dialogView(confirm, R.id.button_yes).performClick();
        idle();

        assertTrue(main.isFinishing());
        waitUntil("logged out", () -> service.get().getSession() == null && !server.live.isConnected(1));
    }

    @Test
    public void j07_foregroundNotificationShowsTheSession() {
        loginManager();
        String connected = string(R.string.service_session_connected);
        View[] shown = new View[1];
        waitUntil("notification connected", () -> {
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            // The foreground notification's RemoteViews are applied into real views so their texts
            // can be read; polling goes on until the state text reads connected.
            shown[0] = notification == null ? null : notification.contentView.apply(app, null);
            return shown[0] != null && connected.equals(text(shown[0].findViewById(R.id.text_state)));
        });

        // The notification uses the FOREGROUND_SERVICE id, names the logged-in manager 김관리 and
        // hides its off button.
        assertEquals(StaffsServiceConstants.FOREGROUND_SERVICE, shadowOf(service.get()).getLastForegroundNotificationId());
        assertText(string(R.string.service_session_in, "김관리"), shown[0].findViewById(R.id.text_message));
        assertEquals(View.GONE, shown[0].findViewById(R.id.button_off).getVisibility());
    }

    @Test
    public void j08_companyNoticeInTheDrawer() {
        MainActivity main = loginManager();
        // The notice is the deliverNotice of the first companySettings row.
        String notice = server.store.table("companySettings").get(0).get("deliverNotice").getAsString();
        TextView noticeText = main.findViewById(R.id.text_notice);
        waitUntil("notice shown", () -> noticeText.getVisibility() == View.VISIBLE && notice.equals(text(noticeText)));

        noticeText.performClick();
        // Tapping the notice opens it in full, in a dialog titled notice.
        ConfirmDialogFragment dialog = waitForDialog(sideProfile(main), ConfirmDialogFragment.class);
        assertText(string(R.string.notice), dialogView(dialog, R.id.text_title));
        assertText(notice, dialogView(dialog, R.id.text_message));
    }
}
