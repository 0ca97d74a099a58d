/*
 * Builds a menu dialog whose entries depend on the signed-in staff member's roles. onCreateDialog
 * binds the layout and hands this fragment to the binding. It then always hides four sections and
 * hides each manager section whose role the staff member lacks. onClickView matches the tapped
 * view against the bound views and either starts an activity with a mode enum as an extra or opens
 * a nested settings dialog. Because onClickView reads binding and context, it only works after
 * onCreateDialog has run.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.DepositActivity;
import kr.co.galvazo.app.staff.activity.OrderNewActivity;
import kr.co.galvazo.app.staff.activity.QuickNewActivity;
import kr.co.galvazo.app.staff.activity.ShopActivity;
import kr.co.galvazo.app.staff.activity.StaffActivity;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogMenuBinding;

public class MenuDialogFragment extends BaseDialogFragment {
    private Context context;
    private DialogMenuBinding binding;

    public static MenuDialogFragment newInstance() {
        Bundle args = new Bundle();
        MenuDialogFragment fragment = new MenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_menu, null, false);
        binding = DialogMenuBinding.bind(root);
        binding.setDialog(this);
        context = getContext();

        // These four sections are hidden for every user, regardless of any role check.
        binding.layoutShopCreate.setVisibility(View.GONE);
        binding.layoutShopList.setVisibility(View.GONE);
        binding.layoutStaffCreate.setVisibility(View.GONE);
        binding.layoutSetting.setVisibility(View.GONE);

        // If no staff member is stored, the role checks are skipped and every role-gated section
        // stays visible.
        final StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff != null) {
            Set<DomainType.Role> roles = staff.getRoles();
            // A null role set is treated as empty, so every role-gated section below is hidden.
            // For example, a staff member holding only MANAGER_SHOP keeps the shop section but
            // loses the staff, deposit and company settings.
            if (roles == null) {
                roles = new HashSet<>();
            }

            if (!roles.contains(DomainType.Role.MANAGER_SHOP)) {
                binding.layoutShop.setVisibility(View.GONE);
            }
            if (!roles.contains(DomainType.Role.MANAGER_STAFF)) {
                binding.layoutStaff.setVisibility(View.GONE);
            }
            if (!roles.contains(DomainType.Role.MANAGER_DEPOSIT)) {
                binding.layoutDeposit.setVisibility(View.GONE);
            }
            // Without MANAGER_COMPANY, the company settings icons and the order group section are
            // hidden together. Both company order setting icons open the same dialog, so both are
            // hidden.
            if (!roles.contains(DomainType.Role.MANAGER_COMPANY)) {
                binding.imageManageSetting.setVisibility(View.GONE);
                binding.imageCompanyRegionsSetting.setVisibility(View.GONE);
                binding.imageCompanyOrderSetting.setVisibility(View.GONE);
                binding.imageCompanyOrderSetting2.setVisibility(View.GONE);
                binding.layoutOrderGroup.setVisibility(View.GONE);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(root);

        return builder.create();
    }

    /**
     * The action is chosen by comparing the tapped view's identity with the bound views, and the
     * first match wins. A view with no match does nothing. Role gating relies on hidden views,
     * since GONE views receive no taps.
     */
    public void onClickView(View view) {
        if (view == binding.imageNewOrder) {
            Intent intent = new Intent(context, OrderNewActivity.class);
            startActivity(intent);
        }
        else if (view == binding.imageNewQuick) {
            Intent intent = new Intent(context, QuickNewActivity.class);
            startActivity(intent);
        }
        else if (view == binding.imageShopCreate) {
        }
        else if (view == binding.imageShopList) {
            itentShopActivity(ShopActivity.ShopMode.List);
        }
        else if (view == binding.imageShopGroup) {
            itentShopActivity(ShopActivity.ShopMode.Group);
        }
        else if (view == binding.imageShopEditStatus) {
            itentShopActivity(ShopActivity.ShopMode.EditStatus);
        }
        else if (view == binding.imageStaffCreate) {
        }
        else if (view == binding.imageStaffList) {
            itentStaffActivity(StaffActivity.StaffMode.List);
        }
        else if (view == binding.imageStaffGroup) {
            itentStaffActivity(StaffActivity.StaffMode.Group);
        }
        else if (view == binding.imageDepositInfo) {
            intentDepositActivity(DepositActivity.DepositMode.Info);
        }
        else if (view == binding.imageDepositList) {
            intentDepositActivity(DepositActivity.DepositMode.List);
        }
        else if (view == binding.imageDepositOut) {
            intentDepositActivity(DepositActivity.DepositMode.Out);
        }
        else if (view == binding.imageDepositSetting) {
            intentDepositActivity(DepositActivity.DepositMode.Setting);
        }
        else if (view == binding.imageSetting) {
        }
        else if (view == binding.imageManageSetting) {
            showManageSettingDialog();
        }
        else if (view == binding.imageCompanyRegionsSetting) {
            showCompanyRegionsInfoDialog();
        }
        else if (view == binding.imageCompanyOrderSetting || view == binding.imageCompanyOrderSetting2) {
            showCompanyOrderSettingDialog();
        }
        else if (view == binding.imageOrderGroupSetting) {
            showOrderGroupSettingDialog();
        }
        else if (view == binding.imageOrderGroupEdit) {
            showOrderGroupsDialog();
        }
    }

    /**
     * Shop Intent
     */
    private void itentShopActivity(ShopActivity.ShopMode shopMode) {
        // A null mode starts nothing. Otherwise the enum travels as a Serializable extra under
        // EXTRA_SHOP_MODE, so a rename of the key here has to be matched wherever ShopActivity
        // reads it.
        if (shopMode != null) {
            // 매장 관리 화면으로 이동
            Intent shopIntent = new Intent(context, ShopActivity.class);
            shopIntent.putExtra("EXTRA_SHOP_MODE", shopMode);
            startActivity(shopIntent);
        }
    }

    /**
     * Staff Intent
     */
    private void itentStaffActivity(StaffActivity.StaffMode staffMode) {
        // As with the shop intent, the mode is sent under EXTRA_STAFF_MODE, and a null mode starts
        // nothing.
        if (staffMode != null) {
            // 기사 관리 화면으로 이동
            Intent staffIntent = new Intent(context, StaffActivity.class);
            staffIntent.putExtra("EXTRA_STAFF_MODE", staffMode);
            startActivity(staffIntent);
        }
    }

    /**
     * Deposit Intent
     */
    private void intentDepositActivity(DepositActivity.DepositMode depositMode) {
        // As with the shop intent, the mode is sent under EXTRA_DEPOSIT_MODE, and a null mode
        // starts nothing.
        if (depositMode != null) {
            // 보증금 설정 및 조회 화면으로 이동
            Intent depositIntent = new Intent(context, DepositActivity.class);
            depositIntent.putExtra("EXTRA_DEPOSIT_MODE", depositMode);
            startActivity(depositIntent);
        }
    }

    /**
     * 관리 설정 dialog
     */
    private void showManageSettingDialog() {
        ManageSettingDialogFragment dialog = ManageSettingDialogFragment.newInstance();
        // The dialog is shown through the child fragment manager, so it belongs to this menu
        // fragment. Every nested dialog here uses the menu's class name as its tag.
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    /**
     * 담당 지역 설정 dialog
     */
    private void showCompanyRegionsInfoDialog() {
        CompanyRegionsInfoDialogFragment dialog = CompanyRegionsInfoDialogFragment.newInstance();
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    /**
     * 접수/배차 List 설정 dialog
     */
    private void showCompanyOrderSettingDialog() {
        CompanyOrderSettingDialogFragment dialog = CompanyOrderSettingDialogFragment.newInstance();
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    /**
     * 배송 그룹 설정 dialog
     */
    private void showOrderGroupSettingDialog() {
        OrderGroupSettingDialogFragment dialog = OrderGroupSettingDialogFragment.newInstance();
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    /**
     * 배송 그룹 수정 dialog
     */
    private void showOrderGroupsDialog() {
        OrderGroupsDialogFragment dialog = OrderGroupsDialogFragment.newInstance();
        // Because all nested dialogs share one tag, a lookup by that tag cannot tell which of them
        // is showing.
        dialog.show(getChildFragmentManager(), getClass().getName());
    }
}
