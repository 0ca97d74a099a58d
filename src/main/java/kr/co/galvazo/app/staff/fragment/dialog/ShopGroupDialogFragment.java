/*
 * Manages the company's shop groups, each with a name and an order delay, in a dialog that loads
 * the groups and sends the full list after each change. onActivityCreated fetches the groups into
 * groupList, which the adapter shares. Adding a group, deleting an empty one or tapping Select
 * first updates groupList and then sends the whole list in one edit request. Success refreshes the
 * view and shows a toast; failure shows a toast and closes the dialog. Close dismisses without
 * sending.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopGroupService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.ShopGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.ShopGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopGroupRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

import retrofit2.Call;

/**
 * 그룹 설정 다이얼로그
 */
public class ShopGroupDialogFragment extends BaseDialogFragment implements View.OnClickListener, ShopGroupRecyclerAdapter.ShopGroupAdapterListener {

    /**
     * Captured in onCreateDialog and used for toasts, the adapter and request callbacks.
     */
    private Context context;

    /** 매장 그룹 서비스 */
    private ShopGroupService shopGroupService;

    /** 그룹 리스트 */
    private RecyclerView listShopGroup;
    /** 그룹 리스트 어댑터 */
    private ShopGroupRecyclerAdapter shopGroupRecyclerAdapter;

    /** 그룹 없을 경우 문구 */
    private TextView warnEmptyText;

    /** 그룹명 */
    private EditText etGroupName;
    /** 주문 지연 시간(분) */
    private EditText etDelay;

    /** 그룹 등록 버튼 */
    private Button btnGroupAdd;
    /** 닫기 버튼 */
    private Button btnClose;
    /** 확인 버튼 */
    private Button btnSelect;

    /** 그룹 리스트 */
    private List<ShopGroupDto> groupList;

    /**
     * Rebuilt in each edit request to hold the request copy of every group; nothing in this class
     * reads it outside requestShopGroupsEdit.
     */
    private List<ShopGroupsEditRequest.Form.GroupForm> newGroup;

    public static ShopGroupDialogFragment newInstance() {
        Bundle args = new Bundle();

        ShopGroupDialogFragment fragment = new ShopGroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_shop_group, null);

        context = getContext();

        ServiceUtils su = ServiceUtils.getInstance();
        shopGroupService = su.getService(ShopGroupService.class);

        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Groups are fetched on a first creation, and again after a restore when no list was kept.
        if(savedInstanceState == null || groupList == null){
            //그룹 정보 요청
            requestShopGroupsInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnGroupAdd) {
            if (groupList != null) {
                shopGroupAdd();
            }
        } else if (v == btnClose) {
            dismiss();
        } else if (v == btnSelect) {
            //그룹 정보 수정 요청
            if (groupList != null) {
                requestShopGroupsEdit();
            }
        }
    }

    @Override
    public void groupDelete(int position) {
        // A group that still has shops is kept and a toast explains why; only a group whose shop
        // list is null or empty is deleted.
        if(groupList.get(position).getShops() != null && groupList.get(position).getShops().size() > 0){
            Toast.makeText(context, getString(R.string.shop_group_delete_failure), Toast.LENGTH_SHORT).show();
        } else {
            // The group is removed locally first and the whole remaining list is then sent. The
            // view is refreshed at once so row positions match the list.
            groupList.remove(position);
            shopGroupRecyclerAdapter.notifyDataSetChanged();

            UiUtils.hideKeyboard(getBaseActivity());
            //그룹 정보 수정 요청
            requestShopGroupsEdit();
        }
    }

    /**
     * 매장 그룹 정보 요청
     */
    private void requestShopGroupsInfo(){
        // Without a session nothing is loaded, so Add and Select stay inactive.
        TokenInfo ti = getSession();
        if(ti != null){
            String token = ti.getToken();
            int companyNo = ti.getCompanyNo();

            ShopGroupsInfoRequest.Form form = new ShopGroupsInfoRequest.Form();
            form.setCompanyNo(companyNo);
            ShopGroupsInfoRequest request = new ShopGroupsInfoRequest(token, form);
            Call<ShopGroupsInfoResponse> call = shopGroupService.info(request);
            call.enqueue(new ServiceCallback<ShopGroupsInfoResponse>(context, getBaseActivity()){
                @Override
                public void onSuccess(ShopGroupsInfoResponse data) {
                    responseShopGroupsInfo(data.getBody().getGroups());
                }
            });
        }
    }

    /**
     * 매장 그룹 수정 요청
     */
    private void requestShopGroupsEdit(){
        TokenInfo ti = getSession();
        if(ti != null){
            String token = ti.getToken();
            int companyNo = ti.getCompanyNo();
            // Every call sends the entire list rather than a change set, so deleting, adding and
            // confirming all post every remaining group, and a removed group is simply absent from
            // the request.
            newGroup = new ArrayList<>();
            for(int i = 0; i < groupList.size(); i++){
                ShopGroupsEditRequest.Form.GroupForm group = new ShopGroupsEditRequest.Form.GroupForm();
                // A group created by shopGroupAdd has no number set in this class, so it is sent
                // with whatever getNo returns for a new ShopGroupDto.
                group.setNo(groupList.get(i).getNo());
                group.setName(groupList.get(i).getName());
                // The delay is already in seconds; shopGroupAdd converted minutes when it made the
                // group.
                group.setOrderDelaySeconds(groupList.get(i).getOrderDelaySeconds());
                newGroup.add(group);
            }

            ShopGroupsEditRequest.Form form = new ShopGroupsEditRequest.Form();
            form.setCompanyNo(companyNo);
            form.setGroups(newGroup);
            ShopGroupsEditRequest request = new ShopGroupsEditRequest(token, form);
            Call<ShopGroupsEditResponse> call = shopGroupService.edit(request);
            call.enqueue(new ServiceCallback<ShopGroupsEditResponse>(context, getBaseActivity()){
                @Override
                public void onSuccess(ShopGroupsEditResponse data) {
                    // The empty warning is only updated after a successful edit, so a local delete
                    // or add leaves it as it was until then.
                    warnEmptyText.setVisibility(groupList.size() == 0 ? View.VISIBLE : View.GONE);
                    shopGroupRecyclerAdapter.notifyDataSetChanged();
                    Toast.makeText(context, getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ShopGroupsEditResponse> call, Throwable t) {
                    // groupList was already changed before the request and this branch does not
                    // undo that change; it closes the dialog instead.
                    Toast.makeText(context, getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }

    /**
     * 매장 그룹 정보 응답 메소드
     * @param groupList 그룹 리스트
     */
    private void responseShopGroupsInfo(List<ShopGroupDto> groupList){
        // The warning is set from the incoming list before that list is stored; zero groups makes
        // it visible.
        warnEmptyText.setVisibility(groupList.size() == 0 ? View.VISIBLE : View.GONE);
        this.groupList = groupList;
        // The adapter shares groupList, so later appends and removals only need
        // notifyDataSetChanged.
        shopGroupRecyclerAdapter = new ShopGroupRecyclerAdapter(this.groupList, context, this, this);
        listShopGroup.setAdapter(shopGroupRecyclerAdapter);
    }

    /**
     * 그룹 추가
     */
    private void shopGroupAdd() {
        // Both fields must be non-blank after trimming; a name made only of spaces counts as
        // empty, and then nothing is added or sent.
        if(etGroupName.getText().toString().trim().length() == 0 || etDelay.getText().toString().trim().length() == 0){
            Toast.makeText(context, getString(R.string.group_add_null), Toast.LENGTH_SHORT).show();
        } else {
            String name = etGroupName.getText().toString().trim();
            String delay = etDelay.getText().toString().trim();

            ShopGroupDto shopGroupDto = new ShopGroupDto();
            shopGroupDto.setName(name);
            // The delay is typed in minutes and stored in seconds: if returnInt reads "15" as 15,
            // the group gets 900.
            shopGroupDto.setOrderDelaySeconds(StaffCodeUtils.returnInt(delay) * 60);

            // The new group is appended and shown before the server has confirmed it.
            groupList.add(shopGroupDto);

            // Inputs are cleared right away, whatever the result of the request.
            etGroupName.setText("");
            etDelay.setText("");

            shopGroupRecyclerAdapter.notifyDataSetChanged();

            //그룹 정보 수정 요청
            requestShopGroupsEdit();
        }

    }

    /**
     * The three buttons share this fragment as their click listener; the empty warning is not
     * reset here, so it keeps the layout's visibility until the first response.
     */
    private void rootView(View rootView) {
        this.listShopGroup = (RecyclerView) rootView.findViewById(R.id.list_shop_group);
        this.warnEmptyText = (TextView) rootView.findViewById(R.id.text_warn_empty);
        this.etGroupName = (EditText) rootView.findViewById(R.id.et_group_name);
        this.etDelay = (EditText) rootView.findViewById(R.id.et_delay);
        this.btnGroupAdd = (Button) rootView.findViewById(R.id.btn_group_add);
        this.btnClose = (Button) rootView.findViewById(R.id.btn_close);
        this.btnSelect = (Button) rootView.findViewById(R.id.btn_select);

        btnGroupAdd.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
    }
}
