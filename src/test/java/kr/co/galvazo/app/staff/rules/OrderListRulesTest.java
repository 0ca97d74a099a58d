/*
 * Checks how StaffsOrderSearcher places each order in the Ready, Accept or Complete list, how the
 * followed-group choice kept in PreferenceHelper filters that, how its static sort orders lists,
 * and DateUtils' busy-hour check and day bounds. Later tests log in through AppTestCase, poll for
 * the head-office notice dialog under the order list fragment, and drive the Ready list's touch
 * lock with synthetic taps. The order-based tests build bare DTOs, so only process code, complete
 * code, group number and, for sorting, shop name and times vary. Fixture rows and preferences are
 * changed before login, because the logged-in screens read them as they start.
 */
package kr.co.galvazo.app.staff.rules;

import com.google.gson.JsonObject;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.domain.DomainType.CompleteStatusCode;
import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.model.dto.CompanySummaryDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.app.AppConstants.OrderMenu;
import kr.co.galvazo.app.staff.fragment.NoticeDialogFragment;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;
import kr.co.galvazo.app.staff.testing.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the order lists: which list an order belongs in (code sets, followed groups),
 * their sort, the one-day search hours, and which head-office notice is shown.
 */
public class OrderListRulesTest extends AppTestCase {

    /**
     * Sets only the three fields isExpose is tested on here. Every other field keeps its default,
     * so a null group number stays null.
     */
    private static OrderSummaryDto order(ProcessStatusCode process, CompleteStatusCode complete, Long groupNo) {
        OrderSummaryDto order = new OrderSummaryDto();
        order.setProcessStatusCode(process);
        order.setCompleteStatusCode(complete);
        order.setShopGroupNo(groupNo);
        return order;
    }

    /**
     * Staff and company are both numbered 1, and null is passed as the second constructor
     * argument. The service comes from AppTestCase.
     */
    private StaffsOrderSearcher searcher() {
        StaffDetailDto staff = new StaffDetailDto();
        staff.setNo(1);
        CompanySummaryDto company = new CompanySummaryDto();
        company.setNo(1);
        staff.setCompany(company);
        return new StaffsOrderSearcher(staff, null, service.get());
    }

    @Test
    public void openOrdersGoToReadyOrAcceptByCodeAndFinishedOnesToComplete() {
        // Only codes with an expected list get an entry, so get returns null for every other code,
        // which is what isExpose must return for them.
        Map<ProcessStatusCode, OrderMenu> expected = new EnumMap<>(ProcessStatusCode.class);
        for (ProcessStatusCode code : Arrays.asList(ProcessStatusCode.DO, ProcessStatusCode.CC, ProcessStatusCode.DR,
                ProcessStatusCode.CR, ProcessStatusCode.SR)) {
            expected.put(code, OrderMenu.Ready);
        }
        for (ProcessStatusCode code : Arrays.asList(ProcessStatusCode.CO, ProcessStatusCode.DA, ProcessStatusCode.DB,
                ProcessStatusCode.DP)) {
            expected.put(code, OrderMenu.Accept);
        }
        StaffsOrderSearcher searcher = searcher();
        // Every process code is tried with all three complete states. Y and N must reach Complete
        // whatever the process code is.
        for (ProcessStatusCode code : ProcessStatusCode.values()) {
            // DD, CE and SE still open (P) belong in no list
            assertEquals(code.name(), expected.get(code), searcher.isExpose(order(code, CompleteStatusCode.P, 1L)));
            assertEquals(code.name(), OrderMenu.Complete, searcher.isExpose(order(code, CompleteStatusCode.Y, 1L)));
            assertEquals(code.name(), OrderMenu.Complete, searcher.isExpose(order(code, CompleteStatusCode.N, 1L)));
        }
    }

    @Test
    public void followedGroupsFilterOnlyTheReadyList() {
        StaffsOrderSearcher searcher = searcher();
        // Follows group 1 only, so Ready-type orders of other numbered groups are filtered out.
        PreferenceHelper.getInstance(app).setSelectedOrderGroupNos(new HashSet<>(Collections.singletonList(1L)));

        assertEquals(OrderMenu.Ready, searcher.isExpose(order(ProcessStatusCode.DO, CompleteStatusCode.P, 1L)));
        // DO is a Ready code, but group 2 is not followed, so the order is in no list.
        assertNull(searcher.isExpose(order(ProcessStatusCode.DO, CompleteStatusCode.P, 2L)));
        // an order of no group is everyone's
        assertEquals(OrderMenu.Ready, searcher.isExpose(order(ProcessStatusCode.CC, CompleteStatusCode.P, null)));
        // DA is an Accept code, and the group filter does not touch it even for the unfollowed
        // group 2.
        assertEquals(OrderMenu.Accept, searcher.isExpose(order(ProcessStatusCode.DA, CompleteStatusCode.P, 2L)));

        // an emptied choice follows every group again
        PreferenceHelper.getInstance(app).setSelectedOrderGroupNos(null);
        // After the choice is cleared, the same group-2 DO order that gave null above is Ready
        // again.
        assertEquals(OrderMenu.Ready, searcher.isExpose(order(ProcessStatusCode.DO, CompleteStatusCode.P, 2L)));
    }

    /**
     * Times are minutes from the epoch, so a pickupMinutes of 30 gives a Date of 1,800,000 ms. A
     * null completeMinutes leaves deliveryCompleteDt null.
     */
    private static OrderSummaryDto sorted(String shop, long pickupMinutes, Long completeMinutes) {
        OrderSummaryDto order = order(ProcessStatusCode.DA, CompleteStatusCode.P, null);
        order.setShopName(shop);
        order.setPickupDelayDt(new Date(pickupMinutes * 60000L));
        order.setDeliveryCompleteDt(completeMinutes == null ? null : new Date(completeMinutes * 60000L));
        return order;
    }

    /**
     * Reduces the list to its shop names in their current order, so a whole order can be compared
     * with one assertEquals.
     */
    private static List<String> shops(List<OrderSummaryDto> orders) {
        List<String> shops = new ArrayList<>();
        for (OrderSummaryDto order : orders) {
            shops.add(order.getShopName());
        }
        return shops;
    }

    @Test
    public void sortFollowsTheChoiceInProgressAndNewestFirstOnComplete() {
        // Pickup minutes are 30, 10 and 20, and complete minutes are 5, 20 and 10. Each key
        // therefore gives a different order.
        List<OrderSummaryDto> orders = new ArrayList<>(Arrays.asList(
                sorted("나", 30, 5L), sorted("다", 10, 20L), sorted("가", 20, 10L)));

        // TIME with true sorts by pickup ascending: 10 (다), 20 (가), 30 (나).
        StaffsOrderSearcher.sort(orders, OrderMenu.Accept, DomainType.OrderSort.TIME, true);
        assertEquals(Arrays.asList("다", "가", "나"), shops(orders));
        // SHOP with false reverses the name order. The names sort 가 < 나 < 다 by code point, so the
        // result is 다, 나, 가.
        StaffsOrderSearcher.sort(orders, OrderMenu.Accept, DomainType.OrderSort.SHOP, false);
        assertEquals(Arrays.asList("다", "나", "가"), shops(orders));
        // Complete ignores the choice and its direction
        StaffsOrderSearcher.sort(orders, OrderMenu.Complete, DomainType.OrderSort.SHOP, true);
        // Complete sorts by deliveryCompleteDt, newest first: 20 (다), 10 (가), 5 (나).
        assertEquals(Arrays.asList("다", "가", "나"), shops(orders));
    }

    @Test
    public void searchIsOneDayOnlyInTheBusyHours() {
        Calendar cal = Calendar.getInstance();
        // Each pair is an hour and whether timeCheck must be true at minute 59 of that hour (1 =
        // true). Only 11, 13, 17 and 20 pass.
        int[][] hours = {{10, 0}, {11, 1}, {13, 1}, {14, 0}, {16, 0}, {17, 1}, {20, 1}, {21, 0}, {0, 0}};
        for (int[] hour : hours) {
            // Only the hour and minute change, so the date and seconds stay those of the current
            // moment.
            cal.set(Calendar.HOUR_OF_DAY, hour[0]);
            cal.set(Calendar.MINUTE, 59);
            assertEquals(hour[0] + ":59", hour[1] == 1, DateUtils.timeCheck(cal));
        }

        // a search day runs from its first to its last millisecond
        Calendar begin = Calendar.getInstance();
        // cal still holds the last pair from the loop, 0:59 today, so the day bounds are taken for
        // today.
        begin.setTime(DateUtils.beginOfDate(cal.getTime()));
        Calendar end = Calendar.getInstance();
        end.setTime(DateUtils.endOfDate(cal.getTime()));
        assertEquals(cal.get(Calendar.DATE), begin.get(Calendar.DATE));
        // None of the three fields can be negative, so a sum of 0 proves each one is 0.
        assertEquals(0, begin.get(Calendar.HOUR_OF_DAY) + begin.get(Calendar.MINUTE) + begin.get(Calendar.MILLISECOND));
        // The first to the last millisecond of a day spans 86,400,000 − 1 = 86,399,999 ms.
        assertEquals(24 * 3600000L - 1, end.getTimeInMillis() - begin.getTimeInMillis());
    }

    /** Logs in and gives the notice answer time to arrive; the notice dialog shown, or null. */
    private NoticeDialogFragment noticeAfterLogin() throws InterruptedException {
        MainActivity main = loginManager();
        OrderListFragment orderList = (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // The notice answer arrives asynchronously. Up to 1.5 s of wall time the looper is idled
        // and the child manager re-checked, and the loop stops as soon as the dialog appears.
        long settle = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < settle
                && orderList.getChildFragmentManager().findFragmentByTag(NoticeDialogFragment.class.getName()) == null) {
            idle();
            Thread.sleep(20);
        }
        // Null when no notice dialog was added within the window.
        return (NoticeDialogFragment) orderList.getChildFragmentManager().findFragmentByTag(NoticeDialogFragment.class.getName());
    }

    @Test
    public void onlyTheFirstConfirmedNoticeCountsAndOnceClosedItStaysHidden() throws Exception {
        // notice 2 not confirmed: the older confirmed one (1) is shown
        server.store.find("notices", 2).addProperty("confirmYn", "0");
        // The memo must be notice 1's text, since notice 2 no longer counts as confirmed.
        NoticeDialogFragment notice = noticeAfterLogin();
        assertTrue(text(dialogView(notice, R.id.text_memo)).startsWith("관리자 앱 개편 안내"));

        // OK only closes: the notice is not stored as seen
        dialogView(notice, R.id.button_ok).performClick();
        idle();
        // 0 means no notice number has been stored as seen.
        assertEquals(0, PreferenceHelper.getInstance(app).getMyNoticeNo());
    }

    @Test
    public void theNoticeKeepsItsTextWhenTheScreenTurns() throws Exception {
        NoticeDialogFragment notice = noticeAfterLogin();
        // Rotation recreates the activity, so the order list fragment is fetched again from the
        // new activity's manager.
        MainActivity main = rotate((MainActivity) notice.getActivity());
        OrderListFragment orderList = (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT");
        // The restored dialog can attach after the rotation returns, so it is waited for rather
        // than read at once.
        NoticeDialogFragment turned = waitForDialog(orderList.getChildFragmentManager(), NoticeDialogFragment.class);
        // With the fixtures unchanged, the memo is the newest confirmed notice's text.
        assertTrue(text(dialogView(turned, R.id.text_memo)).startsWith("설 연휴 운영 안내"));
    }

    @Test
    public void aClosedNoticeHidesTheOlderOnesToo() throws Exception {
        JsonObject newest = server.store.find("notices", 2);
        // Storing notice 2's number as seen before login is enough to hide every notice.
        PreferenceHelper.getInstance(app).setMyNoticeNo(newest.get("no").getAsLong());
        // notice 1 is confirmed too, but only the first confirmed one is weighed
        assertNull(noticeAfterLogin());
    }

    /** A tap (down and up) at a point of the view. */
    private static void tap(View view, float x, float y) {
        // Both events share the same down time. The up event is stamped 50 ms later, so the pair
        // forms a short tap at one point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The tall screen qualifier makes the list much taller than its single row, leaving empty
     * space at the bottom to tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void tenTapsOnEmptyReadyListSpaceLockItForTheCompanysSeconds() {
        // following group 2 only: one waiting order, so most of the list is empty space
        PreferenceHelper.getInstance(app).setSelectedOrderGroupNos(new HashSet<>(Collections.singletonList(2L)));
        MainActivity main = loginManager();
        View ready = null;
        // The Ready page is the content fragment's child whose ARG_ORDER_MENU argument is
        // OrderMenu.Ready.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentByTag("TAG_CONTENT_FRAGMENT").getChildFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getSerializable("ARG_ORDER_MENU") == OrderMenu.Ready) {
                ready = fragment.getView();
            }
        }
        RecyclerView list = ready.findViewById(R.id.list_order);
        View cover = ready.findViewById(R.id.layout_lock_cover);
        // The message takes the list height at the moment the message is built, which helps
        // diagnose a list that has not been laid out.
        waitUntil("ready row laid out (" + list.getHeight() + ")", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        float x = list.getWidth() / 2f;
        // One pixel above the bottom edge is inside the list but below its only row, as the next
        // assertion checks.
        float y = list.getHeight() - 1;
        assertNull("empty space under the rows", list.findChildViewUnder(x, y));

        // Nine counted taps, one short of the ten that lock the list.
        for (int i = 0; i < 9; i++) {
            tap(list, x, y);
        }
        // a tap on a row does not count
        tap(list, x, list.getChildAt(0).getTop() + 1);
        // The tap on the row did not count, so after nine counted taps the cover is still hidden.
        assertEquals(View.GONE, cover.getVisibility());
        tap(list, x, y);
        // The tenth tap in empty space shows the cover at once.
        assertEquals(View.VISIBLE, cover.getVisibility());
        idle();
        // Idling runs layout, so the cover's height is measured only after it has become visible.
        assertEquals("covers the list", list.getHeight(), cover.getHeight());

        // seed: deliverTouchLockSeconds 5
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        // 4.9 s into a 5 s lock, the cover is still up.
        assertEquals(View.VISIBLE, cover.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // At 5.1 s in total the lock has expired and the cover is hidden again.
        assertEquals(View.GONE, cover.getVisibility());
    }
}
