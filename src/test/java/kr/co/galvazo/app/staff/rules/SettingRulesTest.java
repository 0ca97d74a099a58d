/*
 * Robolectric tests for the settings screen. Each test opens settings through the main screen's
 * button and waits until the content fragment and the staff's saved values are shown. It then
 * changes spinners or fills dialogs and checks the stored preferences, the fake server's staff 1
 * row and the activities started. The card reader test also needs the server's live connection,
 * because a setting applied on the server only reaches the app through that connection.
 */
package kr.co.galvazo.app.staff.rules;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.VanUtils;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.fragment.SettingFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ResetPasswordDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules under J71-J73: when apply is offered and what restarts, the password dialog's checks, and
 * what the card reader hand-off carries.
 */
public class SettingRulesTest extends AppTestCase {

    private SettingFragment openSettings(MainActivity main) {
        // Waits both for the fragment under the content tag and for the apply button. The fragment
        // can be attached before its views exist.
        main.findViewById(R.id.button_setting).performClick();
        waitUntil("settings shown", () -> main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT") instanceof SettingFragment
                && main.findViewById(R.id.button_apply) != null);
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // A selected position on the device kind spinner means the staff's settings have been
        // loaded into the form.
        waitUntil("staff loaded", () -> spinner(setting, R.id.spin_device_kind).getSelectedItemPosition() >= 0
                && main.findViewById(R.id.spin_device_kind).isShown());
        // Flushes pending work so later spinner changes are compared against the loaded values.
        idle();
        return setting;
    }

    /** The next activity started for the card reader's key exchange; other starts (the login's) are skipped. */
    private static ShadowActivity.IntentForResult nextHandOff(MainActivity main) {
        ShadowActivity.IntentForResult started;
        // Each call takes one entry off the shadow's queue of started-for-result activities.
        // Non-matching intents are dropped, and a later call continues after the one returned.
        // Returns null when the queue runs out without a key exchange.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (VanUtils.ACTION_KEY_EXCHANGE.equals(started.intent.getAction())) {
                return started;
            }
        }
        return null;
    }

    private static Spinner spinner(SettingFragment setting, int id) {
        return setting.getView().findViewById(id);
    }

    @Test
    public void applyIsOfferedOnlyWhileSomethingDiffersAndAThemeChangeRestarts() {
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        View apply = setting.getView().findViewById(R.id.button_apply);
        // Apply starts disabled because nothing differs from the loaded settings.
        assertFalse(apply.isEnabled());

        spinner(setting, R.id.spin_order_sound).setSelection(1);
        idle();
        assertTrue(apply.isEnabled());
        // Selecting the original sound again disables apply. The check compares against the loaded
        // values, not against whether a spinner was touched.
        spinner(setting, R.id.spin_order_sound).setSelection(0);
        idle();
        assertFalse(apply.isEnabled());

        // the theme spinner lists Light, Dark: Dark is stored, and the main screen restarts on the settings
        spinner(setting, R.id.spin_theme_color).setSelection(1);
        idle();
        assertTrue(apply.isEnabled());
        apply.performClick();
        idle();
        assertEquals(StyleHelper.ThemeColorKind.Dark, PreferenceHelper.getInstance(app).getThemeColor());
        assertTrue(main.isFinishing());
        // The restarted main screen is told to open the Setting menu again.
        assertEquals(AppConstants.Menu.Setting, waitForStarted(main, MainActivity.class).getSerializableExtra(MainActivity.EXTRA_MENU));
        // no device kind change: the server's setting is untouched
        assertEquals("S1", server.store.find("staffs", 1).getAsJsonObject("setting").get("deviceKindCode").getAsString());
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheCurrentOne() {
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        setting.getView().findViewById(R.id.button_change_password).performClick();
        ResetPasswordDialogFragment change = waitForDialog(setting.getChildFragmentManager(), ResetPasswordDialogFragment.class);

        ((TextView) dialogView(change, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(change, R.id.edit_reset_pwd)).setText("5678");
        ((TextView) dialogView(change, R.id.edit_reset_pwd2)).setText("5679");
        dialogView(change, R.id.button_ok).performClick();
        waitForToast(string(R.string.different_password));
        assertTrue(change.isAdded());

        // a wrong current password: the server refuses, the password stays and the dialog stays open
        ((TextView) dialogView(change, R.id.edit_pwd)).setText("9999");
        ((TextView) dialogView(change, R.id.edit_reset_pwd2)).setText("5678");
        dialogView(change, R.id.button_ok).performClick();
        waitForToast("비밀번호가 일치하지 않습니다.");
        // The stored password is unchanged after the server refuses the wrong current password.
        assertEquals(PASSWORD, server.store.find("staffs", 1).get("pwd").getAsString());
        assertTrue(change.isAdded());
    }

    @Test
    public void keyExchangeAsksForACardReaderThenNamesTheOneApplied() {
        // Removing the device kind leaves the spinner at position 0, where no card reader is
        // chosen.
        server.store.find("staffs", 1).getAsJsonObject("setting").remove("deviceKindCode");
        MainActivity main = loginManager();
        SettingFragment setting = openSettings(main);
        assertEquals(0, spinner(setting, R.id.spin_device_kind).getSelectedItemPosition());
        setting.getView().findViewById(R.id.button_smartro_exchange_key).performClick();
        waitForToast("카드 단말기를 선택해 주세요.");
        // No card reader is chosen, so nothing is handed off.
        assertNull(nextHandOff(main));

        // Waits for the live connection so the server's reply to the apply below can reach the
        // app.
        waitUntil("live connection held", () -> server.live.isConnected(1));
        // S2 applied: the server's StaffSettingEditCallback brings it back to the staff the hand-off reads
        spinner(setting, R.id.spin_device_kind).setSelection(2);
        idle();
        setting.getView().findViewById(R.id.button_apply).performClick();
        // Waits for the server to store the device kind. The app learns of it only when the
        // callback arrives, which happens asynchronously.
        waitUntil("S2 on the server", () -> server.store.find("staffs", 1).getAsJsonObject("setting").has("deviceKindCode"));
        // Presses the button again on each poll until the hand-off carries S2. Each poll drains
        // the started intents, so an earlier hand-off cannot satisfy a later poll.
        waitUntil("S2 handed off", () -> {
            setting.getView().findViewById(R.id.button_smartro_exchange_key).performClick();
            idle();
            ShadowActivity.IntentForResult handOff = nextHandOff(main);
            // a fragment's request code reaches the activity in its low 16 bits
            return handOff != null && (handOff.requestCode & 0xffff) == VanUtils.REQUEST_KEY_EXCHANGE
                    && "S2".equals(handOff.intent.getStringExtra(VanUtils.EXTRA_DEVICE_KIND));
        });
    }
}
