/*
 * Drives the shop screens under Etc → Shop as a logged-in manager, checking each action against
 * the test server's shop rows. It covers listing and search with the map, creating, editing,
 * stopping, deposit moves, passwords, region rejection, partner linking, groups and order
 * blocking. openShop chains openShops with the named row's detail screen. returnResult hands a
 * finished detail screen's result to the main screen, so one test can open a second detail screen
 * afterwards. Where an answer must land before an assert, tests wait on the store or call
 * settleCalls.
 */
package kr.co.galvazo.app.staff.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.EtcShopDetailActivity;
import kr.co.galvazo.app.staff.activity.MainActivity;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.EtcShopFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MapDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PartnerFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PwdChangeDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopBlockDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopGroupDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopRegionsSettingDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J45–J54: the shops under Etc → Shop, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ShopJobsTest extends AppTestCase {

    /** Drawer → Etc → Shop: the shop list, once its first page is shown. */
    private RecyclerView openShops(MainActivity main) {
        return openEtcList(main, R.id.radio_shop, R.id.list_shop);
    }

    /**
     * Reads the shop record with this number from the test server's store.
     */
    private static JsonObject shop(long no) {
        return server.store.find("shops", no);
    }

    private EtcShopDetailActivity openShop(MainActivity main, String name) {
        return openNamedRow(main, openShops(main), name, EtcShopDetailActivity.class);
    }

    /** Hands the finished detail screen's result back to the screen that started it, as the system does. */
    private void returnResult(MainActivity main, EtcShopDetailActivity detail) {
        // The result is delivered with the intent that started the detail screen, which is how
        // Robolectric matches it to the main screen's request.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        closeFinished();
    }

    /**
     * Marks shop 3 stopped before login, so the open list shows three shops and a stopped-status
     * name search finds that one shop. Its map button then loads the map page, and after the load
     * a centring script with the shop's coordinates.
     */
    @Test
    public void j45_listSearchPageAndMap() throws Exception {
        shop(3).addProperty("statusCode", "N");
        MainActivity main = loginManager();
        RecyclerView list = openShops(main);
        waitUntil("three open shops, no page twice", () -> list.getAdapter().getItemCount() == 3 && namedRow(list, "역삼치킨") != null);
        settleCalls(); // the list's own load-more has landed: a search is not sent while one is on its way
        // Asserting again after settling proves the load-more did not add a repeated page.
        assertEquals(3, list.getAdapter().getItemCount());

        shadowOf(main).clickMenuItem(R.id.action_search);
        idle();
        ((Spinner) main.findViewById(R.id.sp_status)).setSelection(1);
        // Part of a name narrows the stopped shops to the one whose name contains it.
        type(main, R.id.actv_search_shop_name, "선릉");
        main.findViewById(R.id.ibtn_shop_search).performClick();
        waitUntil("stopped shop found", () -> list.getAdapter().getItemCount() == 1 && namedRow(list, "선릉분식") != null);

        namedRow(list, "선릉분식").findViewById(R.id.ibtn_map).performClick();
        MapDialogFragment map = waitForDialog(main, MapDialogFragment.class);
        WebView web = dialogView(map, R.id.wv_map);
        assertEquals(string(R.string.map_url), shadowOf(web).getLastLoadedUrl());
        // The centring call is sent after the page reports it has loaded, so the last URL changes
        // from the page to the script.
        pageLoaded(web);
        assertEquals("javascript:setCenterPoint('127.049', '37.5045', '0')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Creating a shop takes two saves. The base save creates the row and its virtual account and
     * reveals the other-settings block; the other-settings save finishes and closes the screen.
     */
    @Test
    public void j46_createShop() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_new_shop);
        EtcShopDetailActivity detail = start(EtcShopDetailActivity.class, waitForStarted(main, EtcShopDetailActivity.class));
        Spinner groups = detail.findViewById(R.id.sp_shop_group);
        // The group spinner must be filled before position 2 is picked; that position is stored as
        // group number 2.
        waitUntil("groups loaded", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);

        type(detail, R.id.et_shop_id, "shop9");
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_success));
        assertFalse(detail.findViewById(R.id.et_shop_id).isEnabled());
        type(detail, R.id.et_pwd, "abcd1234");
        type(detail, R.id.et_pwd2, "abcd1234");
        type(detail, R.id.et_name, "삼성국밥");
        type(detail, R.id.et_tel_no, "02-555-1009");
        groups.setSelection(2);
        detail.findViewById(R.id.btn_base_register).performClick();
        confirmContent(detail);
        View other = detail.findViewById(R.id.ll_other_setting);
        waitUntil("other settings shown", () -> other.getVisibility() == View.VISIBLE);

        JsonObject created = server.store.table("shops").stream()
                .filter(s -> "shop9".equals(s.get("id").getAsString())).findFirst().orElse(null);
        assertNotNull(created);
        assertEquals("삼성국밥", created.get("name").getAsString());
        assertEquals(2, created.getAsJsonObject("group").get("no").getAsInt());
        // The virtual account comes from a follow-up call, so it is waited for instead of asserted
        // at once.
        waitUntil("virtual account made", () -> created.has("vbank"));

        type(detail, R.id.et_rain_fee, "700");
        detail.findViewById(R.id.btn_other_register).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_shop_create_success));
        assertTrue(detail.isFinishing());
        // The rain fee from the second form is stored under setting.rainFee on the same row.
        assertEquals(700, created.getAsJsonObject("setting").get("rainFee").getAsInt());
    }

    /**
     * Edits the base info, then reopens the shop under its new name to change a fee. returnResult
     * passes the first screen's result back before the second open.
     */
    @Test
    public void j47_editBaseInfoAndFees() throws Exception {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        type(detail, R.id.et_name, "역삼치킨 본점");
        type(detail, R.id.et_vbank_deposit_owner, "역삼본점");
        detail.findViewById(R.id.btn_base_modify).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_shop_edit_success));
        assertTrue(detail.isFinishing());
        assertEquals("역삼치킨 본점", shop(1).get("name").getAsString());
        // The account owner is stored on the vbank object, not at the shop's top level.
        assertEquals("역삼본점", shop(1).getAsJsonObject("vbank").get("vbankAccountOwner").getAsString());

        returnResult(main, detail);
        detail = openShop(main, "역삼치킨 본점");
        // The other settings stay hidden until this button is pressed, so their fields are typed
        // afterwards.
        detail.findViewById(R.id.btn_other_setting).performClick();
        idle();
        type(detail, R.id.et_night_fee, "1500");
        detail.findViewById(R.id.btn_other_modify).performClick();
        confirmContent(detail);
        waitUntil("fee saved", () -> shop(1).getAsJsonObject("setting").has("nightFee")
                && shop(1).getAsJsonObject("setting").get("nightFee").getAsInt() == 1500);
        settleCalls(); // the server has stored it; its answer, which closes the screen, lands
        assertTrue(detail.isFinishing());
    }

    /**
     * Stopping a shop sets its statusCode to N and closes the detail screen.
     */
    @Test
    public void j48_stopShop() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "강남피자");
        detail.findViewById(R.id.btn_stop).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_shop_status_stop));
        assertEquals("N", shop(2).get("statusCode").getAsString());
        assertTrue(detail.isFinishing());
    }

    /**
     * Moving 30,000 from the company drops it from 1,500,000 to 1,470,000 and brings the shop to
     * 150,000, so the shop began with 120,000.
     */
    @Test
    public void j49_moveDepositFromCompanyToShop() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        detail.findViewById(R.id.btn_deposit_move).performClick();
        View panel = detail.findViewById(R.id.layout_deposit_move);
        TextView companyTotal = detail.findViewById(R.id.text_deposit_move_company_total_price);
        String companyShown = StaffCodeUtils.price(1500000);
        waitUntil("move panel shown with the company's deposit",
                () -> panel.getVisibility() == View.VISIBLE && companyShown.equals(text(companyTotal)));
        // Here the from-company direction is picked explicitly before the amount is typed.
        detail.findViewById(R.id.radio_from_company).performClick();
        type(panel, R.id.edit_deposit_password, "0000");
        type(panel, R.id.edit_deposit_move_price, "30000");
        panel.findViewById(R.id.button_deposit_move_ok).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.deposit_move_success));
        assertEquals(150000, shop(1).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        assertEquals(1470000, server.store.find("companies", 1).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        TextView total = detail.findViewById(R.id.tv_deposit_total_price);
        String shown = StaffCodeUtils.price(150000);
        waitUntil("new balance shown", () -> shown.equals(text(total)));
    }

    /**
     * Changes the shop's login password through ChangePasswordDialogFragment. It then shows the
     * two-form dialog directly to check that it swaps forms.
     */
    @Test
    public void j50_changeShopLoginPassword() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        detail.findViewById(R.id.btn_pwd_change).performClick();
        ChangePasswordDialogFragment dialog = waitForDialog(detail, ChangePasswordDialogFragment.class);
        ((TextView) dialogView(dialog, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(dialog, R.id.edit_reset_pwd)).setText("newpass99");
        ((TextView) dialogView(dialog, R.id.edit_reset_pwd_confirm)).setText("newpass99");
        dialogView(dialog, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_password_success));
        assertEquals("newpass99", shop(1).get("pwd").getAsString());

        // No screen opens the older two-form password dialog; shown here, it offers one form at a time.
        PwdChangeDialogFragment.newInstance(1, DomainType.ActorType.S).show(detail.getSupportFragmentManager(), PwdChangeDialogFragment.class.getName());
        PwdChangeDialogFragment forms = waitForDialog(detail, PwdChangeDialogFragment.class);
        assertTrue(dialogView(forms, R.id.et_pwd).isShown());
        assertFalse(dialogView(forms, R.id.et_reset_deposit_pwd).isShown());
        // The deposit button swaps the visible form from login to deposit.
        dialogView(forms, R.id.btn_pwd_deposit_change).performClick();
        assertTrue(dialogView(forms, R.id.et_reset_deposit_pwd).isShown());
        assertFalse(dialogView(forms, R.id.et_pwd).isShown());
    }

    /**
     * Rejects the second listed region, which sets reject on shop region 2 and leaves region 1
     * unrejected.
     */
    @Test
    public void j51_rejectShopRegion() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        detail.findViewById(R.id.btn_other_setting).performClick();
        idle();
        detail.findViewById(R.id.btn_regions_reject_setting).performClick();
        ShopRegionsSettingDialogFragment dialog = waitForDialog(detail, ShopRegionsSettingDialogFragment.class);
        // The region list appears only after this button, so the list is read after pressing it.
        dialogView(dialog, R.id.btn_visible_shop_regions).performClick();
        RecyclerView regions = dialogView(dialog, R.id.list_shop_regions);
        waitUntil("shop regions listed", () -> frame() && regions.getChildCount() == 2);
        // Children are counted rather than adapter items, because the click needs a bound row
        // view.
        regions.getChildAt(1).findViewById(R.id.cb_reject).performClick();
        dialogView(dialog, R.id.btn_shop_regions_edit).performClick();
        waitUntil("dialog closed", () -> !dialog.isAdded());
        JsonObject daechi = server.store.find("shopRegions", 2);
        assertTrue(daechi.get("reject").getAsBoolean());
        assertFalse(server.store.find("shopRegions", 1).get("reject").getAsBoolean());
    }

    /**
     * Searches partner shops by partner and name and links the single match; the shop's partner
     * field then shows that shop's code.
     */
    @Test
    public void j52_linkShopToPartner() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        detail.findViewById(R.id.btn_other_setting).performClick();
        idle();
        detail.findViewById(R.id.btn_partner_shop).performClick();
        PartnerFindDialogFragment dialog = waitForDialog(detail, PartnerFindDialogFragment.class);
        Spinner partners = dialogView(dialog, R.id.spin_partner_code);
        // The partner is picked by its shown label; if no item matches, the spinner keeps its
        // current selection.
        for (int i = 0; i < partners.getCount(); i++) {
            if ("키다리".equals(partners.getItemAtPosition(i))) {
                partners.setSelection(i);
            }
        }
        ((TextView) dialogView(dialog, R.id.et_partner)).setText("선릉");
        dialogView(dialog, R.id.btn_search).performClick();
        RecyclerView found = dialogView(dialog, R.id.list_partner);
        waitUntil("partner shop found", () -> frame() && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.ll_all).performClick();
        dialogView(dialog, R.id.btn_select).performClick();
        idle();
        assertEquals("K-1002", text(detail.findViewById(R.id.et_partner_shop)));
    }

    /**
     * Adds a shop group with 5 typed as its delay. The store keeps 300 orderDelaySeconds, so the
     * field is read as minutes (5 × 60).
     */
    @Test
    public void j53_addShopGroup() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_shop_group);
        ShopGroupDialogFragment dialog = waitForDialog(main, ShopGroupDialogFragment.class);
        RecyclerView groups = dialogView(dialog, R.id.list_shop_group);
        // Two groups are listed before the add, and the new one is stored as number 3.
        waitUntil("groups listed", () -> frame() && groups.getChildCount() == 2);
        ((TextView) dialogView(dialog, R.id.et_group_name)).setText("삼성권");
        ((TextView) dialogView(dialog, R.id.et_delay)).setText("5");
        dialogView(dialog, R.id.btn_group_add).performClick();
        waitForToast(string(R.string.setting_apply));
        JsonObject added = server.store.find("shopGroups", 3);
        assertEquals("삼성권", added.get("name").getAsString());
        assertEquals(300, added.get("orderDelaySeconds").getAsInt());
    }

    /**
     * Ticks the call block on the second listed row and confirms. Shop 2 becomes order-blocked,
     * while its message block and shop 1's order block stay off.
     */
    @Test
    public void j54_blockShopFromOrders() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_shop_block);
        ShopBlockDialogFragment dialog = waitForDialog(main, ShopBlockDialogFragment.class);
        RecyclerView shops = dialogView(dialog, R.id.list_shop_block);
        waitUntil("shops listed", () -> frame() && shops.getChildCount() == 4);
        shops.getChildAt(1).findViewById(R.id.check_call).performClick();
        dialogView(dialog, R.id.btn_select).performClick();
        waitForToast(string(R.string.setting_apply));
        assertTrue(shop(2).get("orderBlockYn").getAsBoolean());
        assertFalse(shop(2).get("messageBlockYn").getAsBoolean());
        assertFalse(shop(1).get("orderBlockYn").getAsBoolean());
    }
}
