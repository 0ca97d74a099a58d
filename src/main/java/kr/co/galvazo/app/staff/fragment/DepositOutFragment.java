/*
 * Withdraws money from the company deposit to the staff member's registered bank account. On
 * creation it shows the cached staff deposit and bank details from AppController, then requests
 * company info and overwrites the figures with the deposit from the response. The content stays
 * hidden until a deposit with a non-zero company number arrives. Pressing the withdraw button
 * first re-checks the staff login by calling StaffService.login with the stored id and the typed
 * password. Only if that succeeds, and the deposit password differs from the login password, is
 * the withdrawal sent. Its returned deposit refreshes the figures and clears the inputs.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.DepositOutRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.DepositOutResponse;
import kr.co.galvazo.app.common.packet.response.StaffLoginResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;

import retrofit2.Call;

public class DepositOutFragment extends BaseFragment
        implements View.OnClickListener {

    public static DepositOutFragment newInstance() {
        DepositOutFragment fragment = new DepositOutFragment();
        return fragment;
    }

    private Context context;

    private CompanyService companyService;
    private DepositService depositService;
    private StaffService staffService;

    /**
     * Hidden in createRootView and shown only by responseDepositOut, once real figures are known.
     */
    private View contentLayout;
    private TextView totalPriceText;
    private TextView readyOutPriceText;
    private TextView readyOutFeeText;
    /**
     * Holds the deposit password, which is sent with the withdrawal.
     */
    private EditText depositPwdEdit;
    private EditText priceEdit;
    /**
     * Holds the password checked through staffService.login before any withdrawal is sent.
     */
    private EditText depositReadPwdEdit;
    private TextView outBankNameText;
    private TextView outBankAccountNo;
    private TextView outBankAccountOwner;
    private Button outButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_deposit_out, container, false);

        // Runs first because every later step writes into the views it looks up.
        createRootView(rootView);

        setTitle(R.string.deposit_menu_out);

        // The company info callback and responseStaff both use this context.
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companyService = serviceUtils.getService(CompanyService.class);
        depositService = serviceUtils.getService(DepositService.class);
        staffService = serviceUtils.getService(StaffService.class);

        // Runs on every onCreateView, including recreation.
        requestCompanySearch();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the cached staff deposit and bank account at once, restored views included. The
        // company info response overwrites the figures when it arrives.
        responseStaff();
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    @Override
    public void onClick(View v) {

        if (v == outButton) {
            requestLoginCheck();
        }
    }

    private void createRootView(View rootView) {

        contentLayout = rootView.findViewById(R.id.layout_content);
        totalPriceText = (TextView) rootView.findViewById(R.id.text_total_price);
        readyOutPriceText = (TextView) rootView.findViewById(R.id.text_ready_out_price);
        readyOutFeeText = (TextView) rootView.findViewById(R.id.text_ready_out_fee);
        depositReadPwdEdit = (EditText) rootView.findViewById(R.id.edit_deposit_real_pwd);
        priceEdit = (EditText) rootView.findViewById(R.id.edit_price);
        depositPwdEdit = (EditText) rootView.findViewById(R.id.edit_deposit_pwd);
        outBankNameText = (TextView) rootView.findViewById(R.id.text_out_bank_name);
        outBankAccountNo = (TextView) rootView.findViewById(R.id.text_out_bank_account_no);
        outBankAccountOwner = (TextView) rootView.findViewById(R.id.text_out_bank_account_owner);
        outButton = (Button) rootView.findViewById(R.id.button_out);

        outButton.setOnClickListener(this);
        contentLayout.setVisibility(View.GONE);

        // requestDepositOut reads the amount back through FormatUtils.string2double.
        NumberFormatWatcher.of(priceEdit);
    }

    /**
     * Fills the screen from the staff record cached in AppController. With no cached staff, the
     * figures wait for the company info response and the bank fields keep their layout values.
     */
    public void responseStaff() {

        StaffDetailDto staff = AppController.getInstance().getStaff();

        if (staff != null) {

            responseDepositOut(staff.getDeposit());

            CharSequence outBankName = CodeUtils.getBankName(context, staff.getBankCode());

            outBankNameText.setText(outBankName);
            outBankAccountNo.setText(staff.getBankAccountNo());
            outBankAccountOwner.setText(staff.getBankAccountOwner());
        }
    }

    /**
     * A deposit with company number 0 counts as no data, so the figures and visibility are left as
     * they are. Amounts are formatted through CodeUtils.price.
     */
    public void responseDepositOut(DepositDto deposit) {

        if (deposit.getCompanyNo() != 0) {
            String totalPrice = CodeUtils.price(deposit.getTotalPrice());
            String readyOutPrice = CodeUtils.price(deposit.getReadyOutPrice());
            String readyOutFee = CodeUtils.price(deposit.getReadyOutFee());

            totalPriceText.setText(totalPrice);
            readyOutPriceText.setText(readyOutPrice);
            readyOutFeeText.setText(readyOutFee);

            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the company for the session's company number. Only its deposit part is used. Without
     * a session no request is made.
     */
    private void requestCompanySearch() {

        TokenInfo session = getSession();

        if (session != null) {
            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
            form.setNo(companyNo);

            CompanyInfoRequest request = new CompanyInfoRequest(token, form);

            Call<CompanyInfoResponse> call = companyService.info(request);

            call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(CompanyInfoResponse response) {
                    responseDepositOut(response.getBody().getDeposit());
                }
            });
        }
    }

    /**
     * Confirms the user by logging in again with the id saved in PreferenceHelper, not one taken
     * from the session. The withdrawal is requested only from onSuccess.
     */
    private void requestLoginCheck() {

        TokenInfo session = this.getSession();

        if (session != null) {

            String id = PreferenceHelper.getInstance(context).getId();
            String pwd = depositReadPwdEdit.getText().toString();

            StaffLoginRequest.Form form = new StaffLoginRequest.Form();
            form.setId(id);
            form.setPwd(pwd);

            StaffLoginRequest request = new StaffLoginRequest(form);
            Call<StaffLoginResponse> call = staffService.login(request);

            call.enqueue(new ServiceCallback<StaffLoginResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(StaffLoginResponse data) {
                    // The base callback's success handling runs before the withdrawal is started.
                    super.onSuccess(data);

                    requestDepositOut();
                }
            });
        }
    }

    private void requestDepositOut() {

        TokenInfo session = this.getSession();

        if (session != null) {

            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            // The amount is parsed from the formatted text in the amount field.
            double price = FormatUtils.string2double(priceEdit.getText().toString());
            String pwd = depositReadPwdEdit.getText().toString();
            String depositPwd = depositPwdEdit.getText().toString();

            // Refuses, with a toast, when the deposit password equals the login password. This
            // check runs after the login has already succeeded.
            if (pwd.equals(depositPwd)) {

                Toast.makeText(context, getString(R.string.reset_deposit_password_real_password_same), Toast.LENGTH_LONG).show();
            } else {

                DepositOutRequest.Form form = new DepositOutRequest.Form();
                form.setCompanyNo(companyNo);
                form.setPrice(price);
                // Only the deposit password is sent. The login password served just for the
                // earlier check.
                form.setDepositPwd(depositPwd);

                DepositOutRequest request = new DepositOutRequest(token, form);
                Call<DepositOutResponse> call = depositService.out(request);

                call.enqueue(new ServiceCallback<DepositOutResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(DepositOutResponse response) {
                        // The response body is the updated deposit, shown through the same path as
                        // the initial figures.
                        DepositDto data = response.getBody();

                        responseDepositOut(data);

                        // Clears the amount and deposit password but leaves the login password
                        // field filled.
                        priceEdit.setText("");
                        depositPwdEdit.setText("");

                        UiUtils.hideKeyboard(getBaseActivity());
                    }
                });
            }
        }
    }
}
