package kr.co.galvazo.app.staff.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.server.StandInServer;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.LoginActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. The stand-in server runs once per JVM on its fixed ports and is set back
 * to its seed before each test. The phone is set up as a real one would be: Google Play services
 * (PlayServicesShadow), the battery-optimisation exemption, its normal permissions, and the system
 * side of StaffsService (started and bound on request, destroyed after the test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public abstract class AppTestCase {
    /** The seed's manager account (every manager role). */
    public static final String MANAGER_ID = "manager";
    public static final String PASSWORD = "1234";
    public static final long WAIT_MILLIS = 10000;

    protected static StandInServer server;

    protected Application app;
    /** The login screen of the last login(). */
    protected LoginActivity loginActivity;
    protected ServiceController<StaffsService> service;
    private final List<RiderPhone> phones = new ArrayList<>();
    private final List<ActivityController<?>> activities = new ArrayList<>();

    /**
     * The dispatch board shows the business day that begins at 06:00, and the seed's orders are
     * minutes old, so from midnight to 06:00 the board would not list them. The tests run in a zone
     * where it is between 09:00 and 10:00 when they start. The zone is chosen once per JVM, before
     * the app makes its date formats in it.
     */
    @BeforeClass
    public static void morningZone() {
        if (System.getProperty("galvazo.test.zone") == null) {
            int offset = 9 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
            System.setProperty("galvazo.test.zone", ZoneOffset.ofHours(offset < -12 ? offset + 24 : offset).getId());
        }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneId.of(System.getProperty("galvazo.test.zone"))));
    }

    @Before
    public void setUpPhone() throws Exception {
        synchronized (AppTestCase.class) {
            if (server == null) {
                server = new StandInServer().start();
            }
        }
        server.reset();

        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        service = Robolectric.buildService(StaffsService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StaffsService.class),
                service.get().onBind(new Intent(app, StaffsService.class)));
    }

    @After
    public void tearDownPhone() throws Exception {
        for (RiderPhone phone : phones) {
            phone.close();
        }
        settleCalls();
        for (ActivityController<?> activity : activities) {
            close(activity);
        }
        activities.clear();
        service.destroy();
    }

    /**
     * Lets the answers still on their way land while the screens that asked for them are alive:
     * an answer that reached a closed screen would land in the next test.
     */
    protected void settleCalls() throws Exception {
        Field field = ServiceUtils.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(ServiceUtils.getInstance());
        if (retrofit == null) {
            return;
        }
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        long deadline = System.currentTimeMillis() + 5000;
        do {
            do {
                idle();
                Thread.sleep(20);
            } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < deadline);
            // the answers handed over last land now; one may ask the next question (the order,
            // then its shop), which is waited for too
            idle();
        } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < deadline);
    }

    /**
     * Lets the calls still under way (the shop and staff after the order, the edit after its
     * push) answer, however slow the machine.
     */
    protected void settle() {
        long until = System.currentTimeMillis() + 300;
        waitUntil("settled", () -> System.currentTimeMillis() > until);
        try {
            settleCalls();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the next frame run, so that lists lay out their new rows. */
    protected static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** The page has loaded: the WebView tells its client. */
    protected static void pageLoaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** Takes an activity through pause, stop and destroy, as the system does once it finishes. */
    private static void close(ActivityController<?> activity) {
        try {
            activity.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // it never got that far
        }
    }

    /** The user has accepted the terms before (J01 happened on an earlier start). */
    protected void termsAccepted() {
        PreferenceHelper.getInstance(app).setAgreement(true);
    }

    /** Starts an activity as the launcher or the system would, and lets it settle. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Turns the phone: the system destroys the started activity and builds it again from its
     * saved state, fragments and dialogs included. Answers on their way land first, as they
     * would before the turn.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T rotate(T screen) {
        try {
            settleCalls();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (ActivityController<?> controller : activities) {
            if (controller.get() == screen) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not started: " + screen);
    }

    /** Opens the app from the launcher and waits until the version check has answered. */
    protected LoginActivity openLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        View form = login.findViewById(R.id.layout_login);
        waitUntil("login form shown", () -> form.getVisibility() == View.VISIBLE);
        return login;
    }

    /** Types the id and password on the login screen and presses the login button. */
    protected void typeLogin(LoginActivity login, String id, String pwd) {
        ((TextView) login.findViewById(R.id.edit_id)).setText(id);
        ((TextView) login.findViewById(R.id.edit_pwd)).setText(pwd);
        login.findViewById(R.id.button_login).performClick();
        idle();
    }

    /** The activity that the given one started last, once it has asked for one. */
    protected Intent waitForStarted(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Logs in through the real LoginActivity and service, and ends on MainActivity with the staff
     * shown in the drawer's profile.
     */
    protected MainActivity login(String id, String pwd) {
        termsAccepted();
        closeFinished();
        LoginActivity login = openLogin();
        loginActivity = login;
        typeLogin(login, id, pwd);
        Intent main = waitForStarted(login, MainActivity.class);
        MainActivity activity = start(MainActivity.class, main);
        JsonObject staff = server.store.find("staffs", staffNo(id));
        waitUntil("staff shown in the drawer", () -> {
            // the drawer's own name view: order rows carry a text_staff_name too
            View drawer = activity.findViewById(R.id.layout_side_header);
            TextView name = drawer == null ? null : drawer.findViewById(R.id.text_staff_name);
            return name != null && name.getText().toString().equals(staff.get("name").getAsString());
        });
        try {
            settleCalls(); // the main screen's first answers land before a test leaves it
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    protected MainActivity loginManager() {
        return login(MANAGER_ID, PASSWORD);
    }

    /** A rider's phone comes on line; the test waits until the server counts it connected. */
    protected RiderPhone riderOnLine(String id) throws IOException {
        RiderPhone phone = new RiderPhone(id, PASSWORD);
        phones.add(phone);
        int no = (int) staffNo(id);
        waitUntil(id + " on line", () -> server.live.isConnected(no));
        return phone;
    }

    /** The seed's staff number of a login id. */
    protected static long staffNo(String id) {
        for (JsonObject staff : server.store.table("staffs")) {
            if (staff.get("id").getAsString().equals(id)) {
                return staff.get("no").getAsLong();
            }
        }
        throw new AssertionError("no staff " + id);
    }

    /** Runs what the phone runs: started services get their start command, the main looper idles. */
    protected void idle() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(StaffsService.class.getName())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys the activities that have finished, as the system does before the next screen. */
    protected void closeFinished() {
        for (Iterator<ActivityController<?>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<?> activity = it.next();
            if (activity.get().isFinishing()) {
                it.remove();
                close(activity);
            }
        }
        idle();
    }

    /** Idles the main looper until the condition holds; fails after WAIT_MILLIS. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text has been shown. */
    protected void waitForToast(String text) {
        waitUntil("toast \"" + text + "\" (latest: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> ShadowToast.showedToast(text));
    }

    /** The dialog fragment shown under this tag, once it is shown. */
    protected <T extends DialogFragment> T waitForDialog(FragmentManager fm, String tag, Class<T> type) {
        waitUntil(type.getSimpleName() + " shown", () -> type.isInstance(fm.findFragmentByTag(tag))
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return type.cast(fm.findFragmentByTag(tag));
    }

    /** The dialog fragment shown under its class name (the app's usual tag). */
    protected <T extends DialogFragment> T waitForDialog(FragmentManager fm, Class<T> type) {
        return waitForDialog(fm, type.getName(), type);
    }

    protected <T extends DialogFragment> T waitForDialog(FragmentActivity activity, Class<T> type) {
        return waitForDialog(activity.getSupportFragmentManager(), type);
    }

    /** A view of a shown dialog. */
    protected static <V extends View> V dialogView(DialogFragment dialog, int id) {
        V view = dialog.getDialog().findViewById(id);
        assertNotNull("view in " + dialog.getClass().getSimpleName(), view);
        return view;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected String string(int id, Object... args) {
        return args.length == 0 ? app.getString(id) : app.getString(id, args);
    }

    protected static void assertText(String expected, View view) {
        assertEquals(expected, text(view));
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Drawer → Etc → one of its lists (shops or staff), once its first page is shown. */
    protected RecyclerView openEtcList(MainActivity main, int radio, int listId) {
        main.findViewById(R.id.radio_etc).performClick();
        idle();
        main.findViewById(radio).performClick();
        idle();
        RecyclerView list = main.findViewById(listId);
        waitUntil("listed", () -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row of a list whose name (tv_name) is this one, scrolled into view as the user would. */
    protected static View namedRow(RecyclerView list, String name) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.equals(text.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps the named row and opens the detail screen it starts, once that shows the name (et_name). */
    protected <T extends Activity> T openNamedRow(MainActivity main, RecyclerView list, String name, Class<T> type) {
        waitUntil(name + " listed", () -> namedRow(list, name) != null);
        namedRow(list, name).performClick();
        T detail = start(type, waitForStarted(main, type));
        TextView shown = detail.findViewById(R.id.et_name);
        waitUntil("detail shown", () -> name.equals(text(shown)));
        return detail;
    }

    /** The main screen's content fragment, once it is one of this type and shown. */
    protected <T extends Fragment> T shownContent(MainActivity main, Class<T> type) {
        FragmentManager fm = main.getSupportFragmentManager();
        waitUntil(type.getSimpleName() + " shown", () -> type.isInstance(fm.findFragmentByTag("TAG_CONTENT_FRAGMENT"))
                && fm.findFragmentByTag("TAG_CONTENT_FRAGMENT").getView() != null);
        return type.cast(fm.findFragmentByTag("TAG_CONTENT_FRAGMENT"));
    }

    /** Answers yes to the confirmation that the screen's content fragment asks. */
    protected void confirmContent(FragmentActivity screen) {
        Fragment content = screen.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        ConfirmDialogFragment dialog = waitForDialog(content.getChildFragmentManager(), ConfirmDialogFragment.class);
        dialogView(dialog, R.id.button_yes).performClick();
        idle();
    }
}
