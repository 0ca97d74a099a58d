/*
 * Shows the company's active shops in a full-screen dialog where their block flags can be changed,
 * then sends the order-block and message-block flag of every shop back. After onCreateDialog
 * obtains ShopService and ShopSettingService and binds the views, onActivityCreated starts the
 * shop search. Its callback stores the list in shops and builds the adapter around that same list.
 * The two checkboxes change all rows at once through the adapter. Select turns the current flags
 * of every stored shop into one status edit request and closes the dialog on success, while Close
 * dismisses without sending anything.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.ShopSettingService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.ShopStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.ShopStatusEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopBlockRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * 매장 설정 차단 목록 설정 다이얼로그
 */
public class ShopBlockDialogFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Captured in onCreateDialog and used by both request callbacks for toasts and by the adapter.
     */
    private Context context;

    /** 매장 서비스 */
    private ShopService shopService;
    /** 매장 설정 서비스 */
    private ShopSettingService shopSettingService;

    /** 매장 리스트 */
    private RecyclerView shopBlockList;
    /** 매장 리스트 어댑터 */
    private ShopBlockRecyclerAdapter shopBlockRecyclerAdapter;
    /** 매장 리스트 */
    private List<ShopSearchDto> shops;

    /** 매장 비어있을 경우 메세지 */
    private TextView warnEmptyText;
    /** 콜 전체 선택 */
    private CheckBox cbCall;
    /** 메세지 전체 선택 */
    private CheckBox cbMessage;

    /** 닫기 */
    private View btnClose;
    /** 확인 */
    private View btnSelect;

    /**
     * The argument bundle stays empty and the dialog reads no arguments, so all of its data comes
     * from the shop search.
     */
    public static ShopBlockDialogFragment newInstance() {
        Bundle args = new Bundle();

        ShopBlockDialogFragment fragment = new ShopBlockDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_shop_block, null);

        context = getContext();

        ServiceUtils su = ServiceUtils.getInstance();
        shopService = su.getService(ShopService.class);
        shopSettingService = su.getService(ShopSettingService.class);

        rootView(view);

        // The inflated view is the whole content and the builder adds no title or buttons, so
        // closing and confirming only go through onClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shops are requested on a first creation and again when a recreated dialog has none.
        if(savedInstanceState == null || shops == null){
            //매장 정보 요청
            requestShopInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        } else if (v == btnSelect) {
            shopStatusEditRequest();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if(shopBlockRecyclerAdapter == null){
            return;
        }
        // Checking cbCall passes true to allCallCheck and unchecking passes false; the message box
        // works the same way through allMessageCheck.
        if(v == cbCall){
            shopBlockRecyclerAdapter.allCallCheck(isChecked);
        } else if(v == cbMessage){
            shopBlockRecyclerAdapter.allMessageCheck(isChecked);
        }
    }

    /**
     * 매장 정보 요청
     */
    private void requestShopInfo(){
        // Without a session no request is sent and shops stays null, so Select and the select-all
        // boxes have no effect.
        TokenInfo ti = getSession();
        if(ti != null){
            String token = ti.getToken();
            int companyNo = ti.getCompanyNo();

            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            // Only shops with status Y are requested; the response list is what responseShopInfo
            // stores and what Select later sends back.
            Set<DomainType.ShopStatus> statsuCodes = new HashSet<>();
            statsuCodes.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(statsuCodes);
            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()){
                @Override
                public void onSuccess(ShopSearchResponse data) {
                    // super.onSuccess runs first, then the body's list replaces any earlier list.
                    super.onSuccess(data);
                    responseShopInfo(data.getBody().getList());
                }
            });
        }
    }

    /**
     * 매장 설정 요청
     */
    private void shopStatusEditRequest(){
        // Needs both a session and a loaded list; a tap before the search returns sends nothing.
        TokenInfo ti = getSession();
        if(ti != null){
            String token = ti.getToken();
            if(shops == null){
                return;
            }

            ShopStatusEditRequest.Form form = new ShopStatusEditRequest.Form();
            List<ShopStatusEditRequest.Form.StatusForm> statusList = new ArrayList<>();
            // One status entry is built per loaded shop in list order, so three loaded shops give
            // three entries whether or not their flags changed.
            for(int i = 0; i < shops.size(); i++){
                ShopStatusEditRequest.Form.StatusForm statusForm = new ShopStatusEditRequest.Form.StatusForm();
                ShopSummaryDto tempShop = shops.get(i);
                statusForm.setShopNo(tempShop.getNo());
                // The flags are read from the objects in the same list that was handed to the
                // adapter, so they carry whatever values those objects hold at the moment of the
                // tap.
                statusForm.setOrderBlockYn(tempShop.isOrderBlockYn());
                statusForm.setMessageBlockYn(tempShop.isMessageBlockYn());

                statusList.add(statusForm);
            }
            form.setStatusList(statusList);

            ShopStatusEditRequest request = new ShopStatusEditRequest(token, form);
            Call<ShopStatusEditResponse> call = shopSettingService.editStatus(request);
            call.enqueue(new ServiceCallback<ShopStatusEditResponse>(context, getBaseActivity()){
                @Override
                public void onSuccess(ShopStatusEditResponse data) {
                    super.onSuccess(data);
                    // Only the success branch dismisses; the failure branch below shows a toast
                    // without calling dismiss.
                    Toast.makeText(context, getString(R.string.setting_apply), Toast.LENGTH_LONG).show();
                    dismiss();
                }

                @Override
                public void onFailure(Call<ShopStatusEditResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, getString(R.string.setting_failure), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 매장 정보 반환
     * @param shops 매장 리스트
     */
    private void responseShopInfo(List<ShopSearchDto> shops){
        // Keeps the same list object the adapter receives, which is what shopStatusEditRequest
        // later reads.
        this.shops = shops;
        // Zero shops makes the warning VISIBLE and any other count makes it GONE.
        warnEmptyText.setVisibility(shops.size() == 0 ? View.VISIBLE : View.GONE);

        // A new adapter is made on each response instead of updating an earlier one.
        shopBlockRecyclerAdapter = new ShopBlockRecyclerAdapter(context, shops);
        shopBlockList.setAdapter(shopBlockRecyclerAdapter);
    }

    /**
     * This fragment is the single listener for both boxes and both buttons, which is why onClick
     * and onCheckedChanged tell the source apart by comparing view references.
     */
    private void rootView(View rootView) {
        shopBlockList = (RecyclerView) rootView.findViewById(R.id.list_shop_block);
        warnEmptyText = (TextView) rootView.findViewById(R.id.text_warn_empty);
        cbCall = (CheckBox) rootView.findViewById(R.id.cb_call);
        cbMessage = (CheckBox) rootView.findViewById(R.id.cb_message);
        btnClose = rootView.findViewById(R.id.btn_close);
        btnSelect = rootView.findViewById(R.id.btn_select);

        cbCall.setOnCheckedChangeListener(this);
        cbMessage.setOnCheckedChangeListener(this);
        btnClose.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        // The warning starts hidden, so it only appears after a response that has no shops.
        warnEmptyText.setVisibility(View.GONE);
    }
}
