/*
 * Manages shop groups for the session's company. When a session arrives it loads the groups,
 * converts each DTO into a ShopGroupView and shows them in the recycler adapter, and those adapter
 * items are also what a save sends. Adding a group sends a name and a delay typed in minutes,
 * converted to seconds. Saving sends every adapter row back in one batch request and redraws the
 * list from the server's reply. A removal comes in through the adapter's listener callback, and
 * the row is dropped locally once the server confirms; each request needs a non-null session and
 * otherwise does nothing.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopGroupService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.databinding.converter.ShopGroupViewConverter;
import kr.co.galvazo.app.common.databinding.view.ShopGroupView;
import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.ShopGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.ShopGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopGroupV2RecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.databinding.FragmentShopGroupBinding;

import retrofit2.Call;

/**
 * 기사그룹관리
 */
public class ShopGroupFragment extends BaseFragment implements ShopGroupV2RecyclerAdapter.ShopGroupV2RecyclerAdapterListener {

    /**
     * The Bundle is empty because the fragment takes no parameters, but setting it still makes
     * getArguments() return a non-null Bundle.
     */
    public static ShopGroupFragment newInstance() {
        Bundle args = new Bundle();
        ShopGroupFragment fragment = new ShopGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding, context, service and adapter are all assigned in onCreateView, so every request
     * and response handler below relies on the view having been created first.
     */
    private FragmentShopGroupBinding binding;
    private Context context;

    private ShopGroupService shopGroupService;
    private ShopGroupV2RecyclerAdapter shopGroupV2RecyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_group, container, false);
        // Setting the fragment on the binding lets the layout's bindings refer to this fragment.
        binding.setFragment(this);
        context = getContext();
        setTitle(R.string.shop_group);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopGroupService = serviceUtils.getService(ShopGroupService.class);

        // This fragment is also the adapter's listener, so a row's remove action comes back
        // through onShopGroupRemove.
        shopGroupV2RecyclerAdapter = new ShopGroupV2RecyclerAdapter(this, context, this);
        binding.listShopGroup.setAdapter(shopGroupV2RecyclerAdapter);
        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(@NonNull TokenInfo session) {
        // The list is loaded here rather than in onCreateView because every request needs the
        // token and company number from the session.
        requestShopGroupsInfo(); // 기사그룹조회
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    /**
     * The handler dispatches by comparing the clicked view with the binding's references, and any
     * other view is ignored.
     */
    public void onClickView(View v) {
        if (v == binding.buttonGroupAdd) {
            requestShopGroupEdit(); // 기사그룹추가
        } else if (v == binding.buttonSelect) {
            requestShopGroupsEdit(); // 기사그룹수정
        }
    }

    /**
     * The adapter passes both values, but after the server replies the row that is actually
     * removed is found again by its number.
     */
    @Override
    public void onShopGroupRemove(long no, int position) {
        requestShopGroupRemove(no, position); // 기사그룹삭제
    }

    /**
     * 기사그룹조회
     */
    private void requestShopGroupsInfo() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            ShopGroupsInfoRequest.Form form = new ShopGroupsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            ShopGroupsInfoRequest request = new ShopGroupsInfoRequest(token, form);
            // The call runs asynchronously, and only onSuccess is overridden, so any other outcome
            // is left to ServiceCallback.
            Call<ShopGroupsInfoResponse> call = shopGroupService.info(request);
            call.enqueue(new ServiceCallback<ShopGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopGroupsInfoResponse response) {
                    // A null groups list passes through to responseShopGroupsInfo, which then
                    // leaves the adapter unchanged.
                    List<ShopGroupDto> shopGroups = response.getBody().getGroups();
                    responseShopGroupsInfo(shopGroups);
                }
            });
        }
    }

    /**
     * 기사그룹추가
     */
    private void requestShopGroupEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            ShopGroupEditRequest.Form form = new ShopGroupEditRequest.Form();

            String name = binding.editGroupName.getText().toString();
            String delay = binding.editDelay.getText().toString();

            // Both fields must be non-empty. Otherwise no request is sent and a toast is shown
            // instead.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(delay)) {
                // The delay is entered in minutes and sent in seconds, so "5" becomes 5 * 60 =
                // 300.
                int delayMinute = FormatUtils.string2int(delay);
                int delaySeconds = delayMinute * 60;

                form.setCompanyNo(companyNo);
                form.setName(name);
                form.setOrderDelaySeconds(delaySeconds);

                ShopGroupEditRequest request = new ShopGroupEditRequest(token, form);
                Call<ShopGroupEditResponse> call = shopGroupService.edit(request);
                call.enqueue(new ServiceCallback<ShopGroupEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(ShopGroupEditResponse response) {
                        // The body is the single created group, which is appended to the list
                        // instead of reloading the whole list.
                        ShopGroupDto shopGroup = response.getBody();
                        responseShopGroupEdit(shopGroup);
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.group_add_null), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 기사그룹수정
     */
    private void requestShopGroupsEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // An empty adapter sends nothing and gives no feedback. Otherwise each row's current
            // values are sent.
            List<ShopGroupView> list = shopGroupV2RecyclerAdapter.getItems();
            if (list.size() != 0) {
                List<ShopGroupsEditRequest.Form.GroupForm> groupForms = new ArrayList<>();
                for (ShopGroupView groupView : list) {
                    ShopGroupsEditRequest.Form.GroupForm groupForm = new ShopGroupsEditRequest.Form.GroupForm();
                    // The row's delay text is treated as minutes, the same as in the add form, so
                    // "10" is sent as 600 seconds.
                    String delay = groupView.getOrderDelaySeconds();
                    int delayMinute = FormatUtils.string2int(delay);
                    int delaySeconds = delayMinute * 60;
                    // One GroupForm is built per adapter item, in adapter order, holding that
                    // row's number, name, delay and color.
                    groupForm.setNo(groupView.getNo());
                    groupForm.setName(groupView.getName());
                    groupForm.setOrderDelaySeconds(delaySeconds);
                    groupForm.setColor(groupView.getColor());
                    groupForms.add(groupForm);
                }

                ShopGroupsEditRequest.Form form = new ShopGroupsEditRequest.Form();
                form.setCompanyNo(companyNo);
                form.setGroups(groupForms);

                ShopGroupsEditRequest request = new ShopGroupsEditRequest(token, form);
                // This edit call takes the batch request type, while requestShopGroupEdit passes
                // the single-group request type to edit.
                Call<ShopGroupsEditResponse> call = shopGroupService.edit(request);
                call.enqueue(new ServiceCallback<ShopGroupsEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(ShopGroupsEditResponse response) {
                        // The local rows are replaced by the groups the server returns before the
                        // keyboard is hidden and the toast is shown.
                        List<ShopGroupDto> shopGroups = response.getBody().getGroups();
                        responseShopGroupsInfo(shopGroups);

                        UiUtils.hideKeyboard(getActivity());
                        Toast.makeText(context, context.getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 기사그룹삭제
     */
    private void requestShopGroupRemove(long no, int position) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            ShopGroupRemoveRequest.Form form = new ShopGroupRemoveRequest.Form();
            // Only the group number is sent. The company number is not part of the removal form.
            form.setNo(no);

            ShopGroupRemoveRequest request = new ShopGroupRemoveRequest(token, form);
            Call<ShopGroupRemoveResponse> call = shopGroupService.remove(request);
            call.enqueue(new ServiceCallback<ShopGroupRemoveResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopGroupRemoveResponse response) {
                    // The row is removed locally only after the server confirms, at the row's
                    // current position found by its group number.
                    List<ShopGroupView> items = shopGroupV2RecyclerAdapter.getItems();
                    // If no row with that number remains, for example because the list was
                    // reloaded meanwhile, nothing is removed.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getNo() == no) {
                            responseShopGroupRemove(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Null input leaves the current list untouched. Otherwise the list is replaced entirely,
     * skipping any DTO for which the converter returns null.
     */
    private void responseShopGroupsInfo(List<ShopGroupDto> shopGroups) {
        if (shopGroups != null) {
            List<ShopGroupView> shopGroupViews = new ArrayList<>();
            for (ShopGroupDto shopGroupDto : shopGroups) {
                ShopGroupView shopGroupView = ShopGroupViewConverter.getShopGroupView(shopGroupDto);
                if (shopGroupView != null) {
                    shopGroupViews.add(shopGroupView);
                }
            }

            // The warning uses the converted count, which is smaller than the server's list when
            // conversions were dropped.
            setTextWarnEmpty(shopGroupViews.size());
            shopGroupV2RecyclerAdapter.updateItems(shopGroupViews);
        }
    }

    private void responseShopGroupEdit(ShopGroupDto shopGroupDto) {
        ShopGroupView shopGroupView = ShopGroupViewConverter.getShopGroupView(shopGroupDto);

        // After the new group is appended, the empty warning is recomputed from the adapter and
        // both inputs are cleared for the next add.
        shopGroupV2RecyclerAdapter.addItem(shopGroupView);
        setTextWarnEmpty(shopGroupV2RecyclerAdapter.getItems().size());
        binding.editDelay.setText("");
        binding.editGroupName.setText("");
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * position must be an index into the adapter's current items. The caller finds it by group
     * number just before calling.
     */
    private void responseShopGroupRemove(int position) {
        shopGroupV2RecyclerAdapter.removeItem(position);
        List<ShopGroupView> list = shopGroupV2RecyclerAdapter.getItems();
        setTextWarnEmpty(list.size());
    }

    /**
     * The empty text is shown only when size is zero, so 0 gives VISIBLE and 3 gives GONE.
     */
    private void setTextWarnEmpty(int size) {
        binding.textWarnEmpty.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }
}
