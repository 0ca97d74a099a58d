/*
 * Checks the settings screen opened from the drawer after a manager login. Apply saves local
 * preferences and sends the device kind to the server, and a font size change restarts the main
 * screen on settings. The screen also changes the user's own password, shows the terms page, and
 * reports a missing card reader app during key exchange. openSettings waits until the content
 * fragment is a SettingFragment with its apply button present, so the spinner lookups always have
 * a view to search.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.fragment.SettingFragment;
import kr.co.galvazo.app.staff.fragment.dialog.AgreementDetailDialog;
import kr.co.galvazo.app.staff.fragment.dialog.ResetPasswordDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J71-J73: the settings screen from the drawer's settings button.
 */
public class SettingJobsTest extends AppTestCase {

    /** Opens the settings from the drawer and waits until the staff's values are shown. */
    private SettingFragment openSettings(MainActivity main) {
        main.findViewById(R.id.button_setting).performClick();
        waitUntil("settings shown", () -> main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT") instanceof SettingFragment
                && main.findViewById(R.id.button_apply) != null);
        return (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
    }

    /**
     * Needs the fragment's view to exist, which openSettings ensures before any caller uses this.
     */
    private static Spinner spinner(SettingFragment setting, int id) {
        return setting.getView().findViewById(id);
    }

    @Test
    public void j71_applyStoresPreferencesAndSendsTheDeviceKind() {
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        View apply = setting.getView().findViewById(R.id.button_apply);
        // the seed's manager has card reader S1
        waitUntil("device kind shown", () -> spinner(setting, R.id.spin_device_kind).getSelectedItemPosition() == 1);
        // Nothing differs from the loaded values yet, so apply starts disabled; the changes below
        // enable it.
        assertFalse(apply.isEnabled());

        // Device kind position 3 is sent as S3 and memo colour position 2 is stored as Green, as
        // the checks after apply show.
        spinner(setting, R.id.spin_device_kind).setSelection(3);
        spinner(setting, R.id.spin_memo_color).setSelection(2);
        ((CheckBox) setting.getView().findViewById(R.id.check_tts)).setChecked(false);
        idle();
        assertTrue(apply.isEnabled());
        apply.performClick();

        waitForToast(string(R.string.setting_apply));
        waitUntil("device kind on the server", () -> "S3".equals(server.store.find("staffs", 1)
                .getAsJsonObject("setting").get("deviceKindCode").getAsString()));
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        assertEquals(StyleHelper.MemoColorKind.Green, prefs.getMemoColor());
        assertFalse(prefs.isTts());
        // After a successful save, apply disables itself again.
        waitUntil("apply disabled", () -> !apply.isEnabled());
        assertFalse(main.isFinishing());

        // a font size change restarts the main screen on the settings, in the new size
        spinner(setting, R.id.spin_font_size).setSelection(6);
        idle();
        // Font size position 6 is ExtremeLarge, which the restarted screen shows as a font scale
        // of 1.3.
        apply.performClick();
        idle();
        assertTrue(main.isFinishing());
        Intent restart = waitForStarted(main, MainActivity.class);
        // The restart intent carries the Setting menu, so the new main screen opens on settings
        // again.
        assertEquals(AppConstants.Menu.Setting, restart.getSerializableExtra(MainActivity.EXTRA_MENU));
        // Started by hand from the captured intent, because Robolectric does not launch it itself.
        MainActivity again = start(MainActivity.class, restart);
        waitUntil("settings shown again", () -> again.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT") instanceof SettingFragment);
        assertEquals(StyleHelper.FontSizeKind.ExtremeLarge, prefs.getFontSize());
        assertEquals(1.3f, again.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void j72_changeOwnPasswordAndViewTheTerms() {
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        setting.getView().findViewById(R.id.button_change_password).performClick();

        // The password dialog belongs to the settings fragment's child manager.
        ResetPasswordDialogFragment change = waitForDialog(setting.getChildFragmentManager(), ResetPasswordDialogFragment.class);
        ((TextView) dialogView(change, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(change, R.id.edit_reset_pwd)).setText("5678");
        ((TextView) dialogView(change, R.id.edit_reset_pwd2)).setText("5678");
        dialogView(change, R.id.button_ok).performClick();

        waitForToast(string(R.string.reset_password_success));
        assertEquals("5678", server.store.find("staffs", 1).get("pwd").getAsString());
        // The dialog closes itself after the save; this is waited for before the next button is
        // pressed.
        waitUntil("dialog closed", () -> !change.isAdded());

        setting.getView().findViewById(R.id.button_agreement).performClick();
        // The terms dialog is tagged with SettingFragment's full class name.
        AgreementDetailDialog terms = waitForDialog(setting.getChildFragmentManager(), SettingFragment.class.getName(),
                AgreementDetailDialog.class);
        assertText(string(R.string.agreement_title), dialogView(terms, R.id.text_title));
        WebView page = dialogView(terms, R.id.web_view);
        assertEquals(string(R.string.agreement_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void j73_keyExchangeHandsOffToTheCardReaderApp() {
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        waitUntil("staff loaded", () -> spinner(setting, R.id.spin_device_kind).getSelectedItemPosition() == 1);
        // the card reader's app is not on this phone: the hand-off finds no activity
        shadowOf(app).checkActivities(true);
        // With activity checks on, starting an intent that no activity resolves fails, and the
        // screen answers with a toast instead of closing.
        setting.getView().findViewById(R.id.button_smartro_exchange_key).performClick();

        waitForToast("카드 단말기 앱이 설치되어 있지 않습니다.");
        assertFalse(main.isFinishing());
    }
}
