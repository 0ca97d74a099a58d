/*
 * Robolectric tests for the shop part of the Etc screens. They open the shop list or a named
 * shop's detail screen, then drive the dialogs for passwords, maps, groups, blocking and deposit
 * moves. Each test checks the toast and then the fake server's shops, companies and shop groups
 * rows. Refusals are shown to leave these rows unchanged, and accepted steps are shown to write
 * the expected field.
 */
package kr.co.galvazo.app.staff.rules;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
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
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MapDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PwdChangeDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopBlockDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopGroupDialogFragment;
import kr.co.galvazo.app.staff.testing.AppTestCase;
import kr.co.galvazo.app.staff.testing.PlayServicesShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the Etc → Shop jobs: input checks, refusals and what they leave unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ShopRulesTest extends AppTestCase {

    private RecyclerView openShops(MainActivity main) {
        // Selects the shop radio button on the Etc screen and returns its list.
        return openEtcList(main, R.id.radio_shop, R.id.list_shop);
    }

    private EtcShopDetailActivity openShop(MainActivity main, String name) {
        // Opens the shop list first, then clicks the row showing `name`.
        return openNamedRow(main, openShops(main), name, EtcShopDetailActivity.class);
    }

    @Test
    public void theTwoFormPasswordDialogChangesThePasswordAfterATurnAndAfterClosing() {
        EtcShopDetailActivity detail = openShop(loginManager(), "역삼치킨");
        // Shows the dialog directly for shop number 1 as actor type S, instead of reaching it
        // through a button.
        PwdChangeDialogFragment.newInstance(1, DomainType.ActorType.S).show(detail.getSupportFragmentManager(), PwdChangeDialogFragment.class.getName());
        waitForDialog(detail, PwdChangeDialogFragment.class);

        // After the rotation the dialog is found again in the recreated activity and filled there.
        PwdChangeDialogFragment forms = waitForDialog(rotate(detail), PwdChangeDialogFragment.class);
        ((TextView) dialogView(forms, R.id.et_login_pwd_pwd_change)).setText(PASSWORD);
        ((TextView) dialogView(forms, R.id.et_pwd)).setText("newpass77");
        ((TextView) dialogView(forms, R.id.et_pwd2)).setText("newpass77");
        dialogView(forms, R.id.btn_modify).performClick();
        // The confirmation is a child of the password dialog, so it is looked up in that dialog's
        // child fragment manager.
        dialogView(waitForDialog(forms.getChildFragmentManager(), ConfirmDialogFragment.class), R.id.button_yes).performClick();
        // closed before the answer lands
        dialogView(forms, R.id.btn_close).performClick();
        // Even though the dialog was closed first, the success toast still appears and the new
        // password is stored. The request does not depend on the dialog staying open.
        waitForToast(string(R.string.reset_password_success));
        assertEquals("newpass77", shop(1).get("pwd").getAsString());
    }

    private static JsonObject shop(long no) {
        return server.store.find("shops", no);
    }

    @Test
    public void mapOfAShopWithoutLocationSaysSoAndCloses() {
        // Coordinates of 0, 0 count as having no location.
        shop(2).addProperty("lat", 0);
        shop(2).addProperty("lng", 0);
        MainActivity main = loginManager();
        RecyclerView list = openShops(main);
        waitUntil("listed", () -> namedRow(list, "강남피자") != null);
        namedRow(list, "강남피자").findViewById(R.id.ibtn_map).performClick();
        MapDialogFragment map = waitForDialog(main, MapDialogFragment.class);
        WebView web = dialogView(map, R.id.wv_map);
        // Finishes the page load in the WebView. The missing location is reported only after the
        // load, and the dialog then dismisses itself.
        pageLoaded(web);
        idle();
        waitForToast("위치를 찾을 수 없습니다.");
        assertFalse(map.isAdded());
    }

    @Test
    public void newShopChecksIdPasswordsAndName() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_new_shop);
        EtcShopDetailActivity detail = start(EtcShopDetailActivity.class, waitForStarted(main, EtcShopDetailActivity.class));
        // Waits until the group spinner holds three entries, so the form is fully loaded before
        // any button is pressed.
        waitUntil("groups loaded", () -> ((android.widget.Spinner) detail.findViewById(R.id.sp_shop_group)).getCount() == 3);

        // An empty id is refused before any duplicate check is made.
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.require_user_id));
        // "rider1" is a staff's login id, and the check refuses it for a shop as well.
        type(detail, R.id.et_shop_id, "rider1");
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_failure));
        assertTrue(detail.findViewById(R.id.et_shop_id).isEnabled());

        // Registering after a failed duplicate check asks for the check again.
        detail.findViewById(R.id.btn_base_register).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.id_overlap_chk));

        type(detail, R.id.et_shop_id, "shop9");
        detail.findViewById(R.id.btn_id_chk).performClick();
        waitForToast(string(R.string.overlap_success));
        detail.findViewById(R.id.btn_base_register).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.require_reset_password));

        type(detail, R.id.et_pwd, "abcd1234");
        type(detail, R.id.et_pwd2, "abcd9999");
        detail.findViewById(R.id.btn_base_register).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.different_password));

        type(detail, R.id.et_pwd2, "abcd1234");
        detail.findViewById(R.id.btn_base_register).performClick();
        confirmContent(detail);
        // With the passwords matching and the name still empty, the toast etc_shop_create_must_id
        // is shown. The shop count stays at the four seeded rows.
        waitForToast(string(R.string.etc_shop_create_must_id));
        assertEquals(4, server.store.table("shops").size());
    }

    @Test
    public void deleteIsRefusedWhileVanStoreCodeIsSetAndDoneWithout() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "선릉분식");
        // The shop opened here has a VAN store code set, so the delete is refused. Its status
        // stays "Y" and the screen stays open.
        detail.findViewById(R.id.btn_delete).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_shop_van_store_code_null_message));
        assertEquals("Y", shop(3).get("statusCode").getAsString());
        assertFalse(detail.isFinishing());

        // Closes the first detail screen before opening the next one, so only one detail activity
        // is live.
        detail.finish();
        closeFinished();
        detail = openShop(main, "강남피자");
        detail.findViewById(R.id.btn_delete).performClick();
        confirmContent(detail);
        waitForToast(string(R.string.etc_shop_status_delete));
        assertEquals("D", shop(2).get("statusCode").getAsString());
    }

    @Test
    public void depositMoveWithWrongPasswordOrTooMuchChangesNothing() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "선릉분식");
        detail.findViewById(R.id.btn_deposit_move).performClick();
        View panel = detail.findViewById(R.id.layout_deposit_move);
        TextView companyTotal = detail.findViewById(R.id.text_deposit_move_company_total_price);
        // Waits for the company total as well, because the panel can become visible before the
        // balances arrive.
        waitUntil("panel shown with the company's deposit",
                () -> panel.getVisibility() == View.VISIBLE && text(companyTotal).length() > 0);
        // Selects the move to the company, out of the shop's deposit.
        detail.findViewById(R.id.radio_to_company).performClick();
        ((TextView) panel.findViewById(R.id.edit_deposit_password)).setText("9999");
        ((TextView) panel.findViewById(R.id.edit_deposit_move_price)).setText("10000");
        panel.findViewById(R.id.button_deposit_move_ok).performClick();
        confirmContent(detail);
        // 9999 is refused as the deposit password.
        waitForToast("출금 비밀번호가 일치하지 않습니다.");

        ((TextView) panel.findViewById(R.id.edit_deposit_password)).setText("0000");
        ((TextView) panel.findViewById(R.id.edit_deposit_move_price)).setText("50000");
        panel.findViewById(R.id.button_deposit_move_ok).performClick();
        confirmContent(detail);
        waitForToast("예치금이 부족합니다.");
        assertEquals(45000, shop(3).getAsJsonObject("deposit").get("totalPrice").getAsInt());
        // Neither the shop's 45000 nor the company's 1500000 changes after either refusal.
        assertEquals(1500000, server.store.find("companies", 1).getAsJsonObject("deposit").get("totalPrice").getAsInt());
    }

    @Test
    public void passwordChecksMismatchAndDepositLength() {
        MainActivity main = loginManager();
        EtcShopDetailActivity detail = openShop(main, "역삼치킨");
        detail.findViewById(R.id.btn_pwd_change).performClick();
        ChangePasswordDialogFragment login = waitForDialog(detail, ChangePasswordDialogFragment.class);
        ((TextView) dialogView(login, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(login, R.id.edit_reset_pwd)).setText("newpass99");
        ((TextView) dialogView(login, R.id.edit_reset_pwd_confirm)).setText("newpass98");
        dialogView(login, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_password_confirm_mismatch));
        // The mismatch is refused, so the login password stays "1234".
        assertEquals("1234", shop(1).get("pwd").getAsString());
        dialogView(login, R.id.button_close).performClick();
        idle();

        detail.findViewById(R.id.btn_pwd_deposit_change).performClick();
        ChangePasswordDialogFragment deposit = waitForDialog(detail, ChangePasswordDialogFragment.class);
        ((TextView) dialogView(deposit, R.id.edit_pwd)).setText(PASSWORD);
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd)).setText("1234567");
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_deposit_password_minimum_length));
        assertFalse(shop(1).has("depositPwd"));
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd)).setText("12345678");
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd_confirm)).setText("12345679");
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast(string(R.string.reset_password_confirm_mismatch));
        assertFalse(shop(1).has("depositPwd"));
        ((TextView) dialogView(deposit, R.id.edit_reset_pwd_confirm)).setText("12345678");
        // Eight digits that match the confirmation are accepted and stored as depositPwd.
        dialogView(deposit, R.id.button_reset).performClick();
        waitForToast(string(R.string.deposit_menu_pwd_change_success_message));
        assertEquals("12345678", shop(1).get("depositPwd").getAsString());
    }

    @Test
    public void groupNeedsNameAndDelayAndOneWithShopsStays() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_shop_group);
        ShopGroupDialogFragment dialog = waitForDialog(main, ShopGroupDialogFragment.class);
        RecyclerView groups = dialogView(dialog, R.id.list_shop_group);
        // Waits for two group rows to be laid out, so the first row's delete button can be
        // clicked.
        waitUntil("groups listed", () -> frame() && groups.getChildCount() == 2);
        ((TextView) dialogView(dialog, R.id.et_group_name)).setText("삼성권");
        // A name without a delay is refused with the toast group_add_null.
        dialogView(dialog, R.id.btn_group_add).performClick();
        waitForToast(string(R.string.group_add_null));
        groups.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ConfirmDialogFragment sure = waitForDialog(main, ConfirmDialogFragment.class);
        dialogView(sure, R.id.button_yes).performClick();
        // The first group still has shops, so its delete is refused and both groups stay.
        waitForToast(string(R.string.shop_group_delete_failure));
        assertEquals(2, server.store.table("shopGroups").size());
    }

    @Test
    public void blockAllToggleBlocksEveryShopFromMessages() {
        MainActivity main = loginManager();
        openShops(main);
        shadowOf(main).clickMenuItem(R.id.action_shop_block);
        ShopBlockDialogFragment dialog = waitForDialog(main, ShopBlockDialogFragment.class);
        RecyclerView shops = dialogView(dialog, R.id.list_shop_block);
        // Waits until all four shops are laid out in the dialog.
        waitUntil("shops listed", () -> frame() && shops.getChildCount() == 4);
        // The message box toggles every shop at once, and the select button applies the change.
        dialogView(dialog, R.id.cb_message).performClick();
        dialogView(dialog, R.id.btn_select).performClick();
        waitForToast(string(R.string.setting_apply));
        // Every shop's message block is now set, and its order block stays unset.
        for (long no = 1; no <= 4; no++) {
            assertTrue(shop(no).get("messageBlockYn").getAsBoolean());
            assertFalse(shop(no).get("orderBlockYn").getAsBoolean());
        }
    }
}
