/*
 * Drives the staff app's message handling through a fake server. Tests log in as a manager, build
 * message rows with message(), and feed them to the app with push() as the server's live
 * "MessageSendCallback" event. They then read the outcome from the screen that opened, from the
 * message pager's page lists, or from the server store's "messages" table. opened(), page() and
 * loaded() each wait for the app before returning, so a test calls them after the action whose
 * effect they observe. texts() and pushedIn() compare list contents by message text only.
 */
package kr.co.galvazo.app.staff.rules;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.server.Store;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.activity.MessageActivity;
import kr.co.galvazo.app.staff.adapter.pager.MessageListPagerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants.MessageMenu;
import kr.co.galvazo.app.staff.fragment.MessageListFragment;
import kr.co.galvazo.app.staff.fragment.MessageListPageFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the message jobs (J36-J39): which incoming message opens the message screen,
 * which page a pushed message belongs to, whom a send reaches, and when the reply screen closes.
 */
public class MessageRulesTest extends AppTestCase {
    /**
     * Pushed right after each refused message as an accepted one, so the test always has a screen
     * to wait for; that screen's extra must hold this text and not the refused one's.
     */
    private static final String MARK = "표시 메세지";

    @Test
    public void onlyAnUnblockedMessageFromARiderOrShopOfMyCompanyToNoOneOpensTheScreen() {
        MainActivity main = loginManager();
        // Each refused case changes the accepted shape (company 1, a rider sender, every target 0)
        // in its own way: the block flag, company 2, rider number 1, a manager sender with a
        // staff-company target, or a shop or rider target.
        JsonObject blocked = message("차단된 메세지", 1, 0, 2, 0);
        blocked.addProperty("blockYn", true);
        JsonObject otherCompany = message("다른 회사", 2, 0, 9, 0);
        JsonObject mine = message("내가 보낸 것", 1, 0, 1, 0);
        JsonObject fromManager = message("관리자 공지", 1, 0, 0, 1);
        fromManager.addProperty("toStaffCompanyNo", 1);
        JsonObject toShop = message("매장 앞으로", 1, 0, 2, 0);
        toShop.addProperty("toShopNo", 1);
        JsonObject toRider = message("배달원 앞으로", 1, 0, 2, 0);
        toRider.addProperty("toDeliverNo", 3);
        for (JsonObject refused : new JsonObject[]{blocked, otherCompany, mine, fromManager, toShop, toRider}) {
            push(refused);
            push(message(MARK, 1, 0, 2, 0));
            assertEquals(refused.get("message").getAsString() + " opened nothing", MARK, opened(main).getMessage());
        }
        // A shop sender of company 1 with every target at 0 is accepted, and the screen opens
        // carrying its own text.
        push(message("매장 메세지", 1, 1, 0, 0));
        assertEquals("매장 메세지", opened(main).getMessage());
    }

    @Test
    public void aPushedMessageGoesOnlyToTheTabsItBelongsTo() {
        MainActivity main = loginManager();
        MessageListFragment host = openMessages(main);
        // The rider radio is selected before the Shop, Deliver and All pages are looked up; the
        // Staff page is looked up only after the staff radio is selected further down.
        main.findViewById(R.id.radio_deliver).performClick();
        // loaded() returns once each page's history has come in, so the pushes below reach lists
        // that are already filled.
        RecyclerView shop = loaded(page(host, MessageMenu.Shop));
        RecyclerView deliver = loaded(page(host, MessageMenu.Deliver));
        RecyclerView all = loaded(page(host, MessageMenu.All));
        // Only texts in this list count in pushedIn(), so history rows already on a page are
        // ignored.
        List<JsonObject> pushed = new ArrayList<>();
        JsonObject shopToCompany = message("S1 매장이 회사로", 1, 1, 0, 0);
        JsonObject managerToShop = message("S2 관리자가 매장으로", 1, 0, 0, 1);
        managerToShop.addProperty("toShopNo", 1);
        JsonObject riderToCompany = message("D1 배달원이 회사로", 1, 0, 2, 0);
        JsonObject managerToRider = message("D2 관리자가 배달원으로", 1, 0, 0, 1);
        managerToRider.addProperty("toDeliverNo", 2);
        JsonObject toAll = message("A1 전체", 1, 0, 0, 1);
        toAll.addProperty("toStaffCompanyNo", 1);
        JsonObject toManagers = message("M1 관리자들", 1, 0, 0, 1);
        toManagers.addProperty("toManagerCompanyNo", 1);
        JsonObject otherCompany = message("X1 다른 회사 배달원", 2, 0, 9, 0);
        // toAll goes last: the wait below watches for its text on the All page and takes that as
        // the sign that the pushes before it were handled too.
        for (JsonObject message : new JsonObject[]{shopToCompany, managerToShop, riderToCompany, managerToRider, toManagers, otherCompany, toAll}) {
            push(message);
            pushed.add(message);
        }
        waitUntil("pushed messages arrived", () -> texts(all).contains("A1 전체"));
        // Shop traffic in both directions lands on Shop, rider traffic in both directions on
        // Deliver, and the staff-company message on All; the managers-only and other-company
        // messages reach none of these three pages.
        assertEquals(set("S1 매장이 회사로", "S2 관리자가 매장으로"), pushedIn(shop, pushed));
        assertEquals(set("D1 배달원이 회사로", "D2 관리자가 배달원으로"), pushedIn(deliver, pushed));
        assertEquals(set("A1 전체"), pushedIn(all, pushed));

        main.findViewById(R.id.radio_staff).performClick();
        RecyclerView staff = loaded(page(host, MessageMenu.Staff));
        // The managers-only and staff-company messages are pushed again now that the Staff page
        // exists, again ending with toAll.
        push(toManagers);
        push(toAll);
        // The All page count reaching 3 is the sign that this second round, which ends with toAll,
        // was handled.
        waitUntil("the pushed message", () -> all.getAdapter().getItemCount() == 3);
        assertEquals(set("M1 관리자들"), pushedIn(staff, pushed));
    }

    @Test
    public void aSendReachesTheSelectionEveryLoadedRiderOrNoOneForEmptyText() {
        MainActivity main = loginManager();
        MessageListFragment host = openMessages(main);
        // The Deliver page holds the rider list, the select-all control, the text field and the
        // send button used below.
        main.findViewById(R.id.radio_deliver).performClick();
        MessageListPageFragment deliver = page(host, MessageMenu.Deliver);
        RecyclerView riders = deliver.getView().findViewById(R.id.list_shop_deliver);
        // Waits for at least one rider, so the select-all below has someone to pick.
        waitUntil("riders listed", () -> riders.getAdapter() != null && riders.getAdapter().getItemCount() > 0);
        // The number of riders loaded into the list is how many rows a single send must add.
        int listed = riders.getAdapter().getItemCount();
        deliver.getView().findViewById(R.id.tv_all).performClick();
        idle();
        // Row count of the server's messages table before any send; the rows a send adds are read
        // from this index on.
        int before = server.store.table("messages").size();

        TextView edit = deliver.getView().findViewById(R.id.edit_message);
        // With the text field still empty, a send must add no row.
        deliver.getView().findViewById(R.id.button_send).performClick();
        idle();
        assertEquals("empty text sends nothing", before, server.store.table("messages").size());

        edit.setText("모두 확인 바랍니다");
        deliver.getView().findViewById(R.id.button_send).performClick();
        // One row per listed rider: with 4 riders and 10 rows before, the table must reach 14, and
        // rows 10 to 13 are checked below.
        waitUntil("one message a listed rider", () -> server.store.table("messages").size() == before + listed);
        Set<Integer> to = new HashSet<>();
        for (JsonObject sent : server.store.table("messages").subList(before, before + listed)) {
            assertEquals("모두 확인 바랍니다", sent.get("message").getAsString());
            to.add(sent.get("toDeliverNo").getAsInt());
        }
        // As many distinct rider numbers as listed riders means no rider got two copies and none
        // was left out.
        assertEquals(listed, to.size());
    }

    @Test
    public void aReplyToAShopGoesBackToTheShop() {
        loginManager();
        // A question from shop 1 of company 1, handed to the reply screen as its intent extra.
        MessageLogDto fromShop = dto(message("매장 질문", 1, 1, 0, 0));
        MessageActivity screen = start(MessageActivity.class,
                new Intent(app, MessageActivity.class).putExtra(MessageActivity.EXTRA_FROM_MESSAGE, fromShop));

        ((TextView) screen.findViewById(R.id.edit_message)).setText("확인했습니다");
        screen.findViewById(R.id.button_send).performClick();
        List<JsonObject> messages = server.store.table("messages");
        // The last stored row must be the reply, and it must be addressed to shop 1, which sent
        // the question.
        waitUntil("reply stored", () -> "확인했습니다".equals(messages.get(messages.size() - 1).get("message").getAsString()));
        assertEquals(1, messages.get(messages.size() - 1).get("toShopNo").getAsInt());
    }

    @Test
    public void theReplyScreenClosesOnlyOnAMessageForItsSender() {
        loginManager();
        // The question comes from rider 2, so this screen replies to rider 2.
        MessageLogDto fromRider = dto(message("배달원 질문", 1, 0, 2, 0));
        Intent intent = new Intent(app, MessageActivity.class).putExtra(MessageActivity.EXTRA_FROM_MESSAGE, fromRider);
        MessageActivity screen = start(MessageActivity.class, intent);

        JsonObject toOther = message("다른 배달원에게", 1, 0, 0, 1);
        toOther.addProperty("toDeliverNo", 3);
        // newMessage is called directly; a manager's message to rider 3 is not for this sender, so
        // the screen stays open.
        screen.newMessage(dto(toOther));
        assertFalse(screen.isFinishing());

        JsonObject toSender = message("질문한 배달원에게", 1, 0, 0, 1);
        toSender.addProperty("toDeliverNo", 2);
        // The same kind of message addressed to rider 2 matches the question's sender and closes
        // the screen.
        screen.newMessage(dto(toSender));
        assertTrue(screen.isFinishing());
    }

    // helpers

    private static JsonObject message(String text, int fromCompanyNo, int fromShopNo, int fromDeliverNo, int fromManagerNo) {
        // Builds a message row: sender fields as given, the receiving company equal to the
        // sender's company, every target 0, not blocked, stamped with the current time.
        JsonObject log = new JsonObject();
        // Row number derived from the text: hashCode() may be negative, so the result spans 1 to
        // 1999; a hash of -1234 gives 1000 + (-234) = 766. Two different texts can end up with the
        // same number.
        log.addProperty("no", 1000 + text.hashCode() % 1000);
        log.addProperty("fromCompanyNo", fromCompanyNo);
        log.addProperty("fromShopNo", fromShopNo);
        log.addProperty("fromDeliverNo", fromDeliverNo);
        log.addProperty("fromManagerNo", fromManagerNo);
        log.addProperty("fromName", "보낸이");
        log.addProperty("toCompanyNo", fromCompanyNo);
        // All four targets start at 0; callers then set the one their case needs.
        for (String field : new String[]{"toShopNo", "toDeliverNo", "toStaffCompanyNo", "toManagerCompanyNo"}) {
            log.addProperty(field, 0);
        }
        log.addProperty("message", text);
        log.addProperty("blockYn", false);
        log.addProperty("createdDt", Store.format(new Date()));
        return log;
    }

    private static MessageLogDto dto(JsonObject log) {
        // Maps the row onto the app's DTO with the server's Gson instance.
        return server.gson.fromJson(log, MessageLogDto.class);
    }

    /** The server pushes the message to the company's clients, as after a send. */
    private static void push(JsonObject log) {
        server.live.push(1, "MessageSendCallback", log);
    }

    private MessageLogDto opened(MainActivity main) {
        // Waits until main starts MessageActivity and returns the message passed in as its extra.
        Intent intent = waitForStarted(main, MessageActivity.class);
        return (MessageLogDto) intent.getSerializableExtra(MessageActivity.EXTRA_FROM_MESSAGE);
    }

    private MessageListFragment openMessages(MainActivity main) {
        main.findViewById(R.id.radio_message).performClick();
        return shownContent(main, MessageListFragment.class);
    }

    private MessageListPageFragment page(MessageListFragment host, MessageMenu menu) {
        ViewPager pager = host.getView().findViewById(R.id.pager);
        MessageListPagerAdapter adapter = (MessageListPagerAdapter) pager.getAdapter();
        // Both the page fragment and its view may appear later than the host, so this waits for
        // both before handing the page back.
        waitUntil(menu + " page", () -> adapter.getFragment(menu) != null && adapter.getFragment(menu).getView() != null);
        return adapter.getFragment(menu);
    }

    /** The page's list, once its history has loaded. */
    private RecyclerView loaded(MessageListPageFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.list_message);
        // Either rows in the list or the visible empty warning ends the wait, so an empty history
        // does not stall it.
        waitUntil("history loaded", () -> list.getAdapter().getItemCount() > 0
                || page.getView().findViewById(R.id.text_warn_empty).getVisibility() == android.view.View.VISIBLE);
        return list;
    }

    /** The texts of the list's messages, each bound as the list binds its rows. */
    @SuppressWarnings("unchecked")
    static Set<String> texts(RecyclerView list) {
        // Each position is bound into a newly created holder rather than read from laid-out rows,
        // so rows outside the visible area still count; equal texts fold into one set entry.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.text_message)).getText().toString());
        }
        return texts;
    }

    private static Set<String> pushedIn(RecyclerView list, List<JsonObject> pushed) {
        Set<String> found = new HashSet<>();
        for (JsonObject message : pushed) {
            // Keeps a pushed text only if the list shows it, so history rows with other texts are
            // left out; the list is bound again for every pushed message.
            if (texts(list).contains(message.get("message").getAsString())) {
                found.add(message.get("message").getAsString());
            }
        }
        return found;
    }

    private static Set<String> set(String... texts) {
        Set<String> set = new HashSet<>();
        java.util.Collections.addAll(set, texts);
        return set;
    }
}
