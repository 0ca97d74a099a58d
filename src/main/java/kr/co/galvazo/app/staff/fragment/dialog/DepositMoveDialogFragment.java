/*
 * Moves deposit money between the session's company and one staff member (actor type F) or shop
 * (actor type S), identified by ARG_NO. On creation it loads that actor's balance and the company
 * balance. While an amount is typed or the direction radio buttons change, changePrice shows the
 * projected balances of both sides. The move button opens a ConfirmDialogFragment, and a
 * confirming callback sends a DepositMoveRequest with the amount and password. Inputs are kept in
 * the arguments bundle, so they survive recreation, while loaded balances are kept in fields.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.DomainTypeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType.ActorType;
import kr.co.galvazo.app.common.model.dto.CompanySummaryDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.DepositMoveRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.DepositMoveResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogDepositMoveBinding;

import retrofit2.Call;

public class DepositMoveDialogFragment
        extends BaseDialogFragment
        implements TextWatcher, ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Argument keys for the actor's number and its ActorType.
     */
    public static final String ARG_NO = "ARG_NO";
    public static final String ARG_ACTOR_TYPE = "ARG_ACTOR_TYPE";

    public static DepositMoveDialogFragment newInstance(int no, ActorType actorType) {
        Bundle args = new Bundle();
        args.putInt(ARG_NO, no);
        args.putSerializable(ARG_ACTOR_TYPE, actorType);

        DepositMoveDialogFragment fragment = new DepositMoveDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Context context;

    private CompanyService companyService;
    private DepositService depositService;

    private StaffService staffService;
    private ShopService shopService;

    // View Binding
    private DialogDepositMoveBinding binding;

    /**
     * Set by requestCompanyInfo; until each response arrives, companyTotalPrice and totalPrice
     * stay 0, so an early projection is computed from zero.
     */
    private CompanySummaryDto company;
    /**
     * Last loaded company balance, used as the base of the company-side projection.
     */
    private double companyTotalPrice;

    /**
     * Last loaded staff or shop balance, used as the base of the actor-side projection.
     */
    private double totalPrice;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.dialog_deposit_move, null, false);

        // View Binding
        binding = DialogDepositMoveBinding.bind(rootView);
        // Exposes this fragment to the binding layout; nothing in this class's Java code calls
        // onClickView.
        binding.setDialog(this);

        // context
        context = getContext();

        // service
        final ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // All four services are fetched before rootView and before the requests in
        // onActivityCreated.
        depositService = serviceUtils.getService(DepositService.class);

        staffService = serviceUtils.getService(StaffService.class);
        shopService = serviceUtils.getService(ShopService.class);

        companyService = serviceUtils.getService(CompanyService.class);

        // root view
        rootView();

        // alert dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(rootView);

        return builder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The data loads on every creation, as a recreated dialog starts with zero balances. For
        // any actor type other than F or S, only the company loads.
        ActorType actorType = (ActorType) getArguments().getSerializable(ARG_ACTOR_TYPE);
        if (actorType == ActorType.F) {
            requestStaffInfo();
        }

        if (actorType == ActorType.S) {
            requestShopInfo();
        }

        requestCompanyInfo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only when the changed text matches the price field's content by hash code; the
        // watcher is registered only on that field, in rootView.
        if (binding.editDepositMovePrice.getText().hashCode() == s.hashCode()) {
            // 이체 금액 적용
            int price = FormatUtils.string2int(s.toString());
            changePrice(price);
        }
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // The data string serves as a tag naming which confirmation returned; the transfer is sent
        // only when the user confirms and the tag matches deposit_move.
        if (isOk && getString(R.string.deposit_move).equals(data)) {
            requestDepositMove();
        }
    }

    public void onClickView(View v) {
        // Switching direction recomputes the projection with the amount already entered, flipping
        // which side gains.
        if (v == binding.radioFromCompany || v == binding.radioToCompany) {
            // 이체 금액 적용
            int price = FormatUtils.string2int(binding.editDepositMovePrice.getText().toString());
            changePrice(price);
        } else if (v == binding.buttonClose) {
            dismiss();
        } else if (v == binding.buttonDepositMove) {
            showConfirmDepositMove();
        }
    }

    // ********** staff
    private void requestStaffInfo() {
        final TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final String token = session.getToken();

        final int no = getArguments().getInt(ARG_NO);

        StaffInfoRequest.Form form = new StaffInfoRequest.Form();
        form.setNo(no);

        StaffInfoRequest request = new StaffInfoRequest(token, form);
        Call<StaffInfoResponse> call = staffService.info(request);
        call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(StaffInfoResponse response) {
                // setView records this balance as the base for changePrice.
                StaffDetailDto staff = response.getBody();

                setView(staff.getName(), staff.getDeposit());
            }
        });
    }

    // ********** shop
    private void requestShopInfo() {
        final TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final String token = session.getToken();

        final int no = getArguments().getInt(ARG_NO);

        ShopInfoRequest.Form form = new ShopInfoRequest.Form();
        form.setNo(no);

        ShopInfoRequest request = new ShopInfoRequest(token, form);
        Call<ShopInfoResponse> call = shopService.info(request);
        call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(ShopInfoResponse response) {
                ShopDetailDto shop = response.getBody();

                setView(shop.getName(), shop.getDeposit());
            }
        });
    }

    // ********** company
    private void requestCompanyInfo() {
        final TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final String token = session.getToken();
        // The company is taken from the session, not from the arguments.
        final int companyNo = session.getCompanyNo();

        CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
        form.setNo(companyNo);

        CompanyInfoRequest request = new CompanyInfoRequest(token, form);
        Call<CompanyInfoResponse> call = companyService.info(request);
        call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(CompanyInfoResponse response) {
                // setCompanyView ignores a null company or deposit, leaving the previous company
                // balance in place.
                company = response.getBody();
                setCompanyView();
            }
        });
    }

    private void requestDepositMove() {
        final TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final String token = session.getToken();
        final int companyNo = session.getCompanyNo();

        final int no = getArguments().getInt(ARG_NO);

        final ActorType actorType = (ActorType) getArguments().getSerializable(ARG_ACTOR_TYPE);

        DepositMoveRequest.Form form = new DepositMoveRequest.Form();
        // From company means company to shop or staff; to company is the reverse. For any other
        // actor type only the company side is filled.
        if (binding.radioFromCompany.isChecked()) {
            form.setFromCompanyNo(companyNo);
            if (actorType == ActorType.S) {
                form.setToShopNo(no);
            }
            if (actorType == ActorType.F) {
                form.setToStaffNo(no);
            }
        }
        if (binding.radioToCompany.isChecked()) {
            if (actorType == ActorType.S) {
                form.setFromShopNo(no);
            }
            if (actorType == ActorType.F) {
                form.setFromStaffNo(no);
            }
            form.setToCompanyNo(companyNo);
        }
        // The amount is parsed as a double here, while the preview uses int. A zero amount sends
        // nothing and leaves the dialog open with no message.
        double price = FormatUtils.string2double(binding.editDepositMovePrice.getText().toString());
        if (price != 0) {
            // The deposit password is sent exactly as typed.
            form.setDepositPwd(binding.editDepositPassword.getText().toString());
            form.setPrice(price);

            DepositMoveRequest request = new DepositMoveRequest(token, form);
            Call<DepositMoveResponse> call = depositService.move(request);
            call.enqueue(new ServiceCallback<DepositMoveResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(DepositMoveResponse response) {
                    Toast.makeText(DepositMoveDialogFragment.this.context, DepositMoveDialogFragment.this.context.getString(R.string.deposit_move_success), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }

    /**
     * Worked example: company 100000, actor 20000, amount 5000. From company, the amount becomes
     * -5000, so the company shows 95000 and the actor 25000. To company, the company shows 105000
     * and the actor 15000.
     */
    private void changePrice(int price) {
        boolean isFromCompany = binding.radioFromCompany.isChecked();
        if (isFromCompany) {
            price = -price;
        }
        // The cast applies to the stored balance before adding, so any fractional part of the
        // balance is truncated.
        int plusCompanyTotalPrice = (int) companyTotalPrice + price;
        int plusTotalPrice = (int) totalPrice - price;
        binding.textCompanyTotalPrice.setText(FormatUtils.int2string(plusCompanyTotalPrice));
        binding.textTotalPrice.setText(FormatUtils.int2string(plusTotalPrice));
    }

    private void showConfirmDepositMove() {
        String data = getString(R.string.deposit_move);

        final String title = getString(R.string.deposit_move);
        final String message = getString(R.string.deposit_move_confirm);
        final String no = getString(R.string.no);
        final String yes = getString(R.string.yes);

        // This fragment is passed as the listener, and the data tag comes back unchanged in
        // onConfirmDialogCallback. The dialog is shown through the child manager.
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        // Hides the keyboard so that it does not cover the confirmation.
        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void setView(String name, DepositDto deposit) {
        // 이름
        binding.textName.setText(name);
        // 잔액
        binding.textTotalPrice.setText(FormatUtils.int2string((int) deposit.getTotalPrice()));
        totalPrice = deposit.getTotalPrice();
    }

    private void setCompanyView() {
        // Both the company and its deposit may be absent; in that case the company balance stays
        // 0.
        if (company != null && company.getDeposit() != null) {
            binding.textCompanyTotalPrice.setText(FormatUtils.int2string((int) company.getDeposit().getTotalPrice()));
            companyTotalPrice = company.getDeposit().getTotalPrice();
        }
    }

    /**
     * Needs context to have been assigned already, since it reads strings through it;
     * onCreateDialog sets context first.
     */
    private void rootView() {
        // text watcher
        binding.editDepositMovePrice.addTextChangedListener(this);

        // actor type
        ActorType actorType = (ActorType) getArguments().getSerializable(ARG_ACTOR_TYPE);
        CharSequence actorTypeName = DomainTypeUtils.getActorType(context, actorType);

        String fromCompany = String.format("%s %s", context.getString(R.string.deposit_move_from_company), actorTypeName);
        String toCompany = String.format("%s %s", actorTypeName, context.getString(R.string.deposit_move_to_company));
        // This local shadows the totalPrice field; the field keeps its balance.
        String totalPrice = String.format("%s%s", actorTypeName, context.getString(R.string.deposit_total_price));

        binding.textFromCompany.setText(fromCompany);
        binding.textToCompany.setText(toCompany);
        binding.textTotalPrice.setText(totalPrice);

        // basic selected
        binding.radioFromCompany.setChecked(true);
    }

}
