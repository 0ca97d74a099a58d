package kr.co.galvazo.app.staff.rules;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import kr.co.galvazo.app.server.StaffApi;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.LoginActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the entry jobs rest on: the server's login refusals, the service's account gate and the
 * version gate.
 */
public class LoginRulesTest extends AppTestCase {

    @Test
    public void refusedLoginShowsTheServersMessageAndStays() {
        termsAccepted();
        LoginActivity login = openLogin();

        typeLogin(login, MANAGER_ID, "0000");
        waitForToast("아이디 또는 비밀번호가 일치하지 않습니다.");
        typeLogin(login, "blocked", PASSWORD);
        waitForToast("사용이 정지된 계정입니다. 회사에 문의해 주세요.");

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(service.get().getSession());
    }

    /**
     * The service's account gate: a staff record without the MANAGER role ends the session with its
     * message, whether the staff changes later or a rider logs in.
     */
    @Test
    public void staffLosingManagerRoleIsLoggedOut() {
        MainActivity main = loginManager();
        waitUntil("live connection held", () -> server.live.isConnected(1));
        JsonObject manager = server.store.find("staffs", 1);
        manager.getAsJsonArray("roles").remove(new JsonPrimitive("MANAGER"));
        StaffApi.edited(server, manager);

        waitForToast(string(R.string.logout_roles_manager_empty));
        assertTrue(main.isFinishing());
        assertNull(service.get().getSession());
    }

    @Test
    public void riderLoggingInIsLoggedOut() {
        termsAccepted();
        LoginActivity login = openLogin();
        typeLogin(login, "rider2", PASSWORD);
        waitForStarted(login, MainActivity.class);

        // the staff fetched at login passes the gate, whether or not the main screen is up yet
        waitUntil("session ended", () -> service.get().getSession() == null);
    }

    @Test
    public void versionBelowTheMinimumCanOnlyQuit() {
        JsonObject version = server.store.table("versions").get(0);
        version.addProperty("maxVersionCode", 3);
        version.addProperty("minVersionCode", 2);
        termsAccepted();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));

        ConfirmDialogFragment upgrade = waitForDialog(login.getSupportFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.quit), dialogView(upgrade, R.id.button_no));
        dialogView(upgrade, R.id.button_no).performClick();
        idle();

        assertTrue(login.isFinishing());
    }
}
