/*
 * Shows the company's staff groups and lets the user add a group, save the values of every listed
 * group, and remove one, each through an asynchronous StaffGroupService call. Nothing loads in
 * onCreateView; the first load starts only when the base fragment reports a session through
 * onFragmentSession. Every request reads the token and company number from getSession() and
 * silently does nothing without a session. Successful responses are converted into StaffGroupView
 * items and written into the one shared adapter, whose item count then drives the empty-list
 * notice. onCreateView must run first, because it sets the binding, context, service and adapter
 * that all other methods use.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffGroupService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.databinding.converter.StaffGroupViewConverter;
import kr.co.galvazo.app.common.databinding.view.StaffGroupView;
import kr.co.galvazo.app.common.model.dto.StaffGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.StaffGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffGroupV2RecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.databinding.FragmentStaffGroupBinding;

import retrofit2.Call;

/**
 * 직원 그룹 프래그먼트
 */
public class StaffGroupFragment extends BaseFragment implements StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerAdapterListener {

    /**
     * Data-bound layout holding the input fields, buttons, list and empty notice; it is null until
     * onCreateView runs.
     */
    private FragmentStaffGroupBinding binding;
    private StaffGroupService staffGroupService;
    /**
     * Captured in onCreateView and used for toasts and for every ServiceCallback.
     */
    private Context context;

    /**
     * The single holder of the groups on screen: saving reads every item from it, and removal
     * searches it by group number.
     */
    private StaffGroupV2RecyclerAdapter staffGroupV2RecyclerAdapter;

    /**
     * The arguments Bundle is empty, and no method here reads it.
     */
    public static StaffGroupFragment newInstance() {
        Bundle args = new Bundle();
        StaffGroupFragment fragment = new StaffGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_group, container, false);
        // Exposes this fragment to the layout's binding expressions, so clicks on the layout's
        // views can reach onClickView.
        binding.setFragment(this);
        context = getContext();

        setTitle(R.string.staff_group);

        // Service
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // The service comes from the shared ServiceUtils singleton, so all requests here go
        // through that one instance.
        staffGroupService = serviceUtils.getService(StaffGroupService.class);

        // 리스트
        staffGroupV2RecyclerAdapter = new StaffGroupV2RecyclerAdapter(this, context, this);
        // The fragment is also passed as the adapter's listener, so a remove action on a row comes
        // back through onStaffGroupRemove.
        binding.listStaffGroup.setAdapter(staffGroupV2RecyclerAdapter);

        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        // The list is reloaded from the server every time the session is delivered, and each load
        // replaces the whole adapter content.
        requestStaffGroupsInfo();
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    public void onClickView(View v) {
        // The buttons are matched by identity; a click on any other view is ignored.
        if (v == binding.buttonGroupAdd) {
            requestStaffGroupEdit();
        } else if (v == binding.buttonSelect) {
            requestStaffGroupsEdit();
        }
    }

    /**
     * 직원 그룹 삭제 이벤트
     *
     * @param no
     * @param position
     */
    @Override
    public void onStaffGroupRemove(long no, int position) {
        // The position is kept until the server confirms the removal. Only then is the item with
        // that group number removed from the adapter.
        requestStaffGroupRemove(no, position);
    }

    /**
     * 직원 그룹 조회
     */
    private void requestStaffGroupsInfo() {
        // 현재 세션
        TokenInfo session = getSession();
        // Without a session no request is sent and the user gets no message.
        if (session != null) {
            // 입력
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            // 요청
            StaffGroupsInfoRequest.Form form = new StaffGroupsInfoRequest.Form();
            form.setCompanyNo(companyNo);
            StaffGroupsInfoRequest request = new StaffGroupsInfoRequest(token, form);
            Call<StaffGroupsInfoResponse> call = staffGroupService.info(request);
            // Only onSuccess is overridden, so errors are handled entirely by ServiceCallback with
            // the given context and activity.
            call.enqueue(new ServiceCallback<StaffGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffGroupsInfoResponse response) {
                    // 응답
                    responseStaffGroupsInfo(response.getBody().getGroups());
                }
            });
        }
    }

    /**
     * 직원 그룹 추가
     */
    private void requestStaffGroupEdit() {
        // 현재 세션
        TokenInfo session = getSession();
        if (session != null) {
            // 입력
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            // 요청
            StaffGroupEditRequest.Form form = new StaffGroupEditRequest.Form();
            final String name = binding.editGroupName.getText().toString();
            String delay = binding.editDelay.getText().toString();

            // Both fields must be non-empty, otherwise only a toast is shown. For example, name
            // "Kitchen" with delay "30" sends exposeDelaySeconds 30. How a non-numeric delay is
            // parsed is left to FormatUtils.string2int.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(delay)) {
                int exposeDelaySeconds = FormatUtils.string2int(delay);
                form.setCompanyNo(companyNo);
                form.setName(name);
                form.setExposeDelaySeconds(exposeDelaySeconds);

                // The form carries no group number, only company, name and delay; the response
                // body is the single group that responseStaffGroupEdit appends.
                StaffGroupEditRequest request = new StaffGroupEditRequest(token, form);
                Call<StaffGroupEditResponse> call = staffGroupService.edit(request);
                call.enqueue(new ServiceCallback<StaffGroupEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(StaffGroupEditResponse response) {
                        // 응답
                        responseStaffGroupEdit(response.getBody());
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.group_add_null), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 직원 그룹 설정 저장
     */
    private void requestStaffGroupsEdit() {
        // 현재 세션
        TokenInfo session = getSession();
        if (session != null) {
            // 입력
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // Whatever values the adapter items hold at this moment are sent. With an empty list
            // nothing is sent and no message appears.
            List<StaffGroupView> list = staffGroupV2RecyclerAdapter.getItems();
            if (list.size() != 0) {
                List<StaffGroupsEditRequest.Form.GroupForm> groupForms = new ArrayList<>();
                for (StaffGroupView groupView : list) {
                    StaffGroupsEditRequest.Form.GroupForm groupForm = new StaffGroupsEditRequest.Form.GroupForm();
                    // The delay is held as text in the view item and is converted back to an int
                    // for each group.
                    int exposeDelaySeconds = FormatUtils.string2int(groupView.getExposeDelaySeconds());
                    groupForm.setNo(groupView.getNo());
                    groupForm.setName(groupView.getName());
                    groupForm.setExposeDelaySeconds(exposeDelaySeconds);
                    groupForm.setColor(groupView.getColor());
                    groupForms.add(groupForm);
                }

                // 요청
                StaffGroupsEditRequest.Form form = new StaffGroupsEditRequest.Form();
                form.setCompanyNo(companyNo);
                form.setGroups(groupForms);

                StaffGroupsEditRequest request = new StaffGroupsEditRequest(token, form);
                // The same edit method name is used again, this time with the bulk request type,
                // so it returns the bulk response.
                Call<StaffGroupsEditResponse> call = staffGroupService.edit(request);
                call.enqueue(new ServiceCallback<StaffGroupsEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(StaffGroupsEditResponse response) {
                        // 응답
                        responseStaffGroupsInfo(response.getBody().getGroups());
                        UiUtils.hideKeyboard(getActivity());
                        Toast.makeText(context, context.getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 직원 그룹 삭제
     */
    private void requestStaffGroupRemove(long no, int position) {
        // 현재 세션
        TokenInfo session = getSession();
        if (session != null) {
            // 입력
            String token = session.getToken();

            // 요청
            StaffGroupRemoveRequest.Form form = new StaffGroupRemoveRequest.Form();
            // Only the group number is sent; unlike the other requests, no company number is
            // included.
            form.setNo(no);
            StaffGroupRemoveRequest request = new StaffGroupRemoveRequest(token, form);
            Call<StaffGroupRemoveResponse> call = staffGroupService.remove(request);
            call.enqueue(new ServiceCallback<StaffGroupRemoveResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffGroupRemoveResponse response) {
                    // 응답
                    List<StaffGroupView> items = staffGroupV2RecyclerAdapter.getItems();
                    // The row is found again by group number because indexes can shift while the
                    // request is in flight. For example, with items numbered [5, 7, 9], removing 9
                    // (index 2) after 5 is gone leaves 9 at index 1. If no row matches, nothing is
                    // removed.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getNo() == no) {
                            responseStaffGroupRemove(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 직원 그룹 조회 응답
     *
     * @param groups
     */
    private void responseStaffGroupsInfo(List<StaffGroupDto> groups) {
        // A null group list leaves the screen as it is. Items for which the converter returns null
        // are dropped, so the shown count can be smaller than groups.size().
        if (groups != null) {
            List<StaffGroupView> list = new ArrayList<>();
            for (StaffGroupDto group : groups) {
                StaffGroupView groupView = StaffGroupViewConverter.getStaffGroupView(group);
                if (groupView != null) {
                    list.add(groupView);
                }
            }
            // The notice is computed from the filtered list just before the adapter receives it.
            setTextWarnEmpty(list.size());
            staffGroupV2RecyclerAdapter.updateItems(list);
        }
    }

    /**
     * 직원 그룹 추가 응답
     *
     * @param staffGroup
     */
    private void responseStaffGroupEdit(StaffGroupDto staffGroup) {
        // The new group is appended to the end of the adapter without reloading the others.
        StaffGroupView staffGroupView = StaffGroupViewConverter.getStaffGroupView(staffGroup);
        // 추가
        staffGroupV2RecyclerAdapter.addItem(staffGroupView);
        // The count is taken after the append, so adding the first group hides the notice.
        setTextWarnEmpty(staffGroupV2RecyclerAdapter.getItems().size());
        // The inputs are cleared only after the server confirms the add, so a failed request keeps
        // the typed values.
        binding.editDelay.setText("");
        binding.editGroupName.setText("");
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * 직원 그룹 삭제 응답
     *
     * @param position
     */
    private void responseStaffGroupRemove(int position) {
        // 삭제
        staffGroupV2RecyclerAdapter.removeItem(position);
        // The count is read after removal, so removing the last group shows the notice.
        List<StaffGroupView> list = staffGroupV2RecyclerAdapter.getItems();
        setTextWarnEmpty(list.size());
    }

    /**
     * 그룹 추가 정보 없을 시 문구 표시
     *
     * @param size
     */
    private void setTextWarnEmpty(int size) {
        // The notice is visible only for a count of zero, otherwise it is GONE.
        binding.textWarnEmpty.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }
}
