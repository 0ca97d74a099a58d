/*
 * Robolectric tests of the message screens reached from the drawer's message menu. They cover
 * history per recipient tab with paging and date search, sending to one rider and to the whole
 * company, message templates, and a rider's message that opens MessageActivity. Tests seed
 * server.store tables, act on the screens, and check the rows stored afterwards. riderSays and
 * post talk to the server over HTTP on localhost, as a separate rider phone would. page and list
 * find a tab's fragment through the pager adapter. listed and find check list content by binding
 * every adapter item into a fresh holder and searching its text views, so rows that are not laid
 * out still count.
 */
package kr.co.galvazo.app.staff.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.server.StandInServer;
import kr.co.galvazo.app.server.Store;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.MessageActivity;
import kr.co.galvazo.app.staff.adapter.pager.MessageListPagerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants.MessageMenu;
import kr.co.galvazo.app.staff.fragment.MessageListFragment;
import kr.co.galvazo.app.staff.fragment.MessageListPageFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.EditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J36-J39: messages, from the drawer's message menu.
 */
public class MessageJobsTest extends AppTestCase {

    @Test
    public void j36_historyByTabPagesByPullingAndSearchesByDate() throws Exception {
        // 300000 ms is five minutes before now, so these messages count as recent.
        String recent = Store.format(new Date(System.currentTimeMillis() - 300000L));
        // 105 messages from rider 2 are seeded, more than the 100 the first page of the rider tab
        // shows.
        for (int i = 0; i < 105; i++) {
            server.store.insert("messages", log(2, 0, "대기 " + i, recent));
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        // A message two days old, which the date search at the end must find alone.
        server.store.insert("messages", log(3, 0, "이틀 전 메세지", Store.format(day.getTime())));

        MainActivity main = loginManager();
        MessageListFragment host = openMessages(main, R.id.radio_shop);
        RecyclerView shops = list(page(host, MessageMenu.Shop));
        waitUntil("shop history", () -> listed(shops, "오늘 주문이 많아요. 빨리 부탁드립니다."));
        // The shop tab must list exactly one message.
        assertEquals(1, shops.getAdapter().getItemCount());

        main.findViewById(R.id.radio_deliver).performClick();
        MessageListPageFragment deliver = page(host, MessageMenu.Deliver);
        RecyclerView riders = list(deliver);
        waitUntil("first page of rider messages", () -> riders.getAdapter().getItemCount() == 100);
        // A TOP pull appends the older messages, taking the rider list from 100 to 107 along with
        // the other rider messages in the store. A BOTTOM pull then reloads from the newest, back
        // to 100.
        deliver.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitUntil("older page added", () -> riders.getAdapter().getItemCount() == 107);
        deliver.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitUntil("refreshed from the newest", () -> riders.getAdapter().getItemCount() == 100);

        main.findViewById(R.id.radio_all).performClick();
        RecyclerView all = list(page(host, MessageMenu.All));
        waitUntil("company-wide history", () -> listed(all, "비 예보가 있습니다. 안전 운행하세요."));

        main.findViewById(R.id.radio_deliver).performClick();
        idle();
        // Fires the toolbar's search action through the activity shadow; the search panel must
        // then be visible.
        shadowOf(main).clickMenuItem(R.id.action_search);
        settleCalls();
        assertEquals(View.VISIBLE, host.getView().findViewById(R.id.layout_search).getVisibility());
        // From and to are the same day, so the search covers one day and must return exactly the
        // one message seeded on it.
        pickDate(host, R.id.button_search_from, day);
        pickDate(host, R.id.button_search_to, day);
        host.getView().findViewById(R.id.button_search).performClick();
        RecyclerView found = searchList(host);
        waitUntil("the day's messages", () -> found.getAdapter().getItemCount() == 1 && listed(found, "이틀 전 메세지"));
    }

    @Test
    public void j37_sendToTheSelectedRiderAndToAll() {
        MainActivity main = loginManager();
        MessageListFragment host = openMessages(main, R.id.radio_deliver);
        MessageListPageFragment deliver = page(host, MessageMenu.Deliver);
        View view = deliver.getView();
        RecyclerView staffs = view.findViewById(R.id.list_shop_deliver);
        waitUntil("riders listed", () -> staffs.getAdapter() != null && listed(staffs, "박배달"));
        // The bottom bar with the message field stays hidden until a rider is selected.
        assertEquals(View.GONE, view.findViewById(R.id.appbar_bottom).getVisibility());
        tapRow(staffs, "박배달");
        idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.appbar_bottom).getVisibility());

        ((TextView) view.findViewById(R.id.edit_message)).setText("3번 콜 받아 주세요");
        view.findViewById(R.id.button_send).performClick();
        // Waits until the newest stored message is addressed to rider 3.
        waitUntil("sent to the rider", () -> last().get("toDeliverNo").getAsInt() == 3);
        JsonObject sent = last();
        assertEquals("3번 콜 받아 주세요", sent.get("message").getAsString());
        assertEquals(1, sent.get("fromManagerNo").getAsInt());
        // The field is cleared after the send, and the message appears in the rider's history.
        waitUntil("the field cleared after the send", () -> text(view.findViewById(R.id.edit_message)).isEmpty());
        waitUntil("shown in the rider's history", () -> listed(list(deliver), "3번 콜 받아 주세요"));

        main.findViewById(R.id.radio_all).performClick();
        View all = page(host, MessageMenu.All).getView();
        ((TextView) all.findViewById(R.id.edit_message)).setText("전체 공지");
        all.findViewById(R.id.button_send).performClick();
        waitUntil("sent to the company", () -> "전체 공지".equals(last().get("message").getAsString()));
        // A message sent from the all tab is addressed to staff company 1.
        assertEquals(1, last().get("toStaffCompanyNo").getAsInt());
    }

    @Test
    public void j38_pickAddAndRemoveTemplates() {
        MainActivity main = loginManager();
        MessageListFragment host = openMessages(main, R.id.radio_all);
        MessageListPageFragment all = page(host, MessageMenu.All);
        all.getView().findViewById(R.id.button_custom).performClick();
        MessageCommonDialogFragment templates = waitForDialog(all.getChildFragmentManager(), MessageCommonDialogFragment.class);
        RecyclerView rows = templatePage(templates);
        // The dialog's first page must show the two company templates as laid-out rows.
        waitUntil("company templates", () -> frame() && rows.getChildCount() == 2);

        dialogView(templates, R.id.button_add).performClick();
        EditDialogFragment edit = waitForDialog(templates.getChildFragmentManager(), EditDialogFragment.class);
        ((TextView) dialogView(edit, R.id.edit_message)).setText("잠시 후 재배정합니다.");
        dialogView(edit, R.id.button_yes).performClick();
        waitUntil("template added", () -> frame() && rows.getChildCount() == 3);
        // The new template is stored with kind "CF", making three of that kind.
        assertEquals(3, templates("CF").size());

        check(rows, "배정이 취소되었습니다.");
        // The remove button becomes visible once a row is checked.
        assertEquals(View.VISIBLE, dialogView(templates, R.id.button_remove).getVisibility());
        dialogView(templates, R.id.button_remove).performClick();
        ConfirmDialogFragment confirm = waitForDialog(templates.getChildFragmentManager(), ConfirmDialogFragment.class);
        assertText(string(R.string.message_custom_remove_title), dialogView(confirm, R.id.text_title));
        dialogView(confirm, R.id.button_yes).performClick();
        // find returns null once no laid-out row shows the removed text.
        waitUntil("template removed", () -> frame() && rows.getChildCount() == 2 && find(rows, "배정이 취소되었습니다.") == null);
        assertEquals(2, templates("CF").size());

        check(rows, "잠시 후 재배정합니다.");
        // Selecting copies the checked template into the page's message field.
        dialogView(templates, R.id.button_select).performClick();
        idle();
        assertText("잠시 후 재배정합니다.", all.getView().findViewById(R.id.edit_message));
    }

    @Test
    public void j39_aRiderMessageOpensTheScreenAndTheReplyGoesBack() throws IOException {
        MainActivity main = loginManager();
        // The message arrives from outside the app, which must react by asking to start
        // MessageActivity with it as an extra.
        riderSays("rider1", "픽업 완료했습니다");

        Intent intent = waitForStarted(main, MessageActivity.class);
        MessageLogDto message = (MessageLogDto) intent.getSerializableExtra(MessageActivity.EXTRA_FROM_MESSAGE);
        assertEquals("픽업 완료했습니다", message.getMessage());
        MessageActivity screen = start(MessageActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.list_message);
        waitUntil("the message shown", () -> listed(list, "픽업 완료했습니다"));
        // Before anything is typed, the send button is disabled.
        assertFalse(screen.findViewById(R.id.button_send).isEnabled());

        ((TextView) screen.findViewById(R.id.edit_message)).setText("확인했습니다");
        screen.findViewById(R.id.button_send).performClick();
        waitUntil("reply stored", () -> "확인했습니다".equals(last().get("message").getAsString()));
        // The reply goes back to rider 2, the message's sender, from manager 1.
        assertEquals(2, last().get("toDeliverNo").getAsInt());
        assertEquals(1, last().get("fromManagerNo").getAsInt());
        // The screen finishes after sending its reply.
        waitUntil("screen closes on its reply", screen::isFinishing);
    }

    // helpers

    private MessageListFragment openMessages(MainActivity main, int radio) {
        main.findViewById(R.id.radio_message).performClick();
        // The tab radios exist only after the message menu has opened, so the test waits for them
        // before tapping one.
        waitUntil("message menu", () -> main.findViewById(radio) != null);
        main.findViewById(radio).performClick();
        return shownContent(main, MessageListFragment.class);
    }

    private MessageListPageFragment page(MessageListFragment host, MessageMenu menu) {
        ViewPager pager = host.getView().findViewById(R.id.pager);
        MessageListPagerAdapter adapter = (MessageListPagerAdapter) pager.getAdapter();
        // The pager creates page fragments lazily, so the test waits for both the fragment and its
        // view.
        waitUntil(menu + " page", () -> adapter.getFragment(menu) != null && adapter.getFragment(menu).getView() != null);
        return adapter.getFragment(menu);
    }

    private static RecyclerView list(MessageListPageFragment page) {
        return page.getView().findViewById(R.id.list_message);
    }

    private RecyclerView templatePage(MessageCommonDialogFragment templates) {
        ViewPager pager = dialogView(templates, R.id.pager);
        // A one-element array lets the lambda hand the found list back, since lambdas can only
        // capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        waitUntil("template page", () -> {
            // The pager's first laid-out child is taken as the template page.
            View page = pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
            found[0] = page == null ? null : page.findViewById(R.id.recycler);
            return found[0] != null;
        });
        return found[0];
    }

    /** Scrolls the list until the row shows the text, and taps it. */
    private void tapRow(RecyclerView list, String text) {
        // Scrolls one position at a time until some laid-out row shows the text, or all positions
        // have been tried. Each step calls frame() so the new rows are laid out.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            frame();
        }
        assertNotNull(text, find(list, text));
        find(list, text).performClick();
        idle();
    }

    /** The date search's own list (the host's, not a page's). */
    private static RecyclerView searchList(MessageListFragment host) {
        // Only the host's direct children are scanned for the refresh container. The pages' lists
        // share the list_message id, so a plain findViewById could return one of them. If no
        // refresh container is found, the assertion fails.
        ViewGroup root = (ViewGroup) host.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.refresh) {
                return root.getChildAt(i).findViewById(R.id.list_message);
            }
        }
        throw new AssertionError("no search list");
    }

    private void check(RecyclerView rows, String text) {
        View row = find(rows, text);
        assertNotNull(text, row);
        ((CheckBox) row).setChecked(true);
        idle();
    }

    private void pickDate(MessageListFragment owner, int button, Calendar day) {
        owner.getView().findViewById(button).performClick();
        CalendarDatePickerDialogFragment picker = waitForDialog(owner.getFragmentManager(), CalendarDatePickerDialogFragment.class);
        // Calendar months start at 0, and the date is passed on as it stands. The done button then
        // confirms the choice.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    /** A message from a rider (or a shop) to the company. */
    static JsonObject log(int fromDeliverNo, int fromShopNo, String text, String createdDt) {
        JsonObject log = new JsonObject();
        log.addProperty("fromCompanyNo", 1);
        log.addProperty("fromShopNo", fromShopNo);
        log.addProperty("fromDeliverNo", fromDeliverNo);
        log.addProperty("fromManagerNo", 0);
        // fromName depends only on whether a shop number is given; every "to" field is zero apart
        // from company 1.
        log.addProperty("fromName", fromShopNo != 0 ? "역삼치킨" : "이배달");
        log.addProperty("toCompanyNo", 1);
        for (String field : new String[]{"toShopNo", "toDeliverNo", "toStaffCompanyNo", "toManagerCompanyNo"}) {
            log.addProperty(field, 0);
        }
        log.addProperty("message", text);
        log.addProperty("blockYn", false);
        log.addProperty("createdDt", createdDt);
        return log;
    }

    private static JsonObject last() {
        List<JsonObject> messages = server.store.table("messages");
        // The last row in insertion order is taken as the newest message; an empty table throws.
        return messages.get(messages.size() - 1);
    }

    private static List<JsonObject> templates(String kind) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : server.store.table("messageCustoms")) {
            if (kind.equals(row.get("kindCode").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether the list holds a message of this text, its rows bound as the list binds them. */
    @SuppressWarnings("unchecked")
    static boolean listed(RecyclerView list, String text) {
        // The raw cast lets the typed holder go back into onBindViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a new holder for each position, so all 100 items of a page are
            // checked, not only the laid-out ones. The loop stops at the first match.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (shows(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    static TextView find(View view, String text) {
        // Matches the whole text exactly, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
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

    /** A rider's phone logs in over HTTP and sends a message to its company. */
    static void riderSays(String id, String text) throws IOException {
        JsonObject login = new JsonObject();
        login.addProperty("id", id);
        login.addProperty("pwd", PASSWORD);
        login.addProperty("deviceId", "phone-" + id);
        // The login answer's header carries the token that authorizes the send below.
        String token = post("staff/login", null, login).getAsJsonObject("header").get("token").getAsString();
        JsonObject send = new JsonObject();
        send.addProperty("message", text);
        JsonArray company = new JsonArray();
        company.add(1);
        send.add("companyNos", company);
        JsonObject header = post("message/send", token, send).getAsJsonObject("header");
        // The send must answer with the success code, or the test fails here.
        assertEquals(Packet.SUCCESS, header.get("code").getAsInt());
    }

    static JsonObject post(String path, String token, JsonObject body) throws IOException {
        JsonObject packet = new JsonObject();
        JsonObject header = new JsonObject();
        // For login no token exists yet, and Gson stores a null string as a JSON null.
        header.addProperty("token", token);
        packet.add("header", header);
        packet.add("body", body);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.HTTP_PORT + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Closing the output stream completes the request body before the response is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(packet.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws an IOException here for an error status, so a failed call ends
        // the test.
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads until the stream ends, when read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // The response must be a JSON object, or getAsJsonObject throws.
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
