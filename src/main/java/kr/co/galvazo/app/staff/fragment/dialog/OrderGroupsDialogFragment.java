/*
 * Shows a full-screen dialog for managing the company's order groups: it lists them, adds one by
 * name, removes one, and saves the whole list in one bulk request. The rows live in
 * OrderGroupsRecyclerAdapter, which every response handler updates and which reports remove taps
 * back through onOrderGroupRemove. Each request goes through OrderGroupService with the session
 * token and is skipped when there is no session. After each change to the rows, setTextWarnEmpty
 * shows the empty-list warning when the count is zero.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderGroupService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderGroupEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupRemoveRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupsEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.OrderGroupEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupRemoveResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupsEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderGroupsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.OrderGroupsRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupsBinding;

import retrofit2.Call;

public class OrderGroupsDialogFragment extends BaseDialogFragment implements OrderGroupsRecyclerAdapter.OrderGroupsRecyclerAdapterListener {

    private DialogOrderGroupsBinding binding;
    private Context context;

    private OrderGroupService orderGroupService;

    /**
     * Holds the groups on screen and is the source for the bulk save; it is rebuilt empty each
     * time onCreateDialog runs.
     */
    private OrderGroupsRecyclerAdapter orderGroupsRecyclerAdapter;

    public static OrderGroupsDialogFragment newInstance() {
        Bundle args = new Bundle();

        OrderGroupsDialogFragment fragment = new OrderGroupsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_groups, null, false);
        binding = DialogOrderGroupsBinding.bind(view);
        binding.setDialog(this);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        orderGroupService = serviceUtils.getService(OrderGroupService.class);

        // The fragment implements the adapter's listener interface, through which remove taps
        // arrive in onOrderGroupRemove.
        orderGroupsRecyclerAdapter = new OrderGroupsRecyclerAdapter(this, context, this);
        binding.listOrderGroup.setAdapter(orderGroupsRecyclerAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads on every creation, including a restore from saved state, since the adapter is
        // rebuilt empty in onCreateDialog.
        requestOrderGroupsInfo();
    }

    public void onClickView(View v) {
        if (v == binding.buttonGroupAdd) {

            requestOrderGroupEdit();

        } else if (v == binding.buttonClose) {

            dismiss();

        } else if (v == binding.buttonSelect) {

            requestOrderGroupsEdit();
        }
    }

    @Override
    public void onOrderGroupRemove(long no, int position) {
        requestOrderGroupRemove(no, position);
    }

    private void requestOrderGroupsInfo() {

        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();
        int companyNo = session.getCompanyNo();

        OrderGroupsInfoRequest.Form form = new OrderGroupsInfoRequest.Form();
        form.setCompanyNo(companyNo);

        OrderGroupsInfoRequest request = new OrderGroupsInfoRequest(token, form);

        final Call<OrderGroupsInfoResponse> call = orderGroupService.info(request);
        call.enqueue(new ServiceCallback<OrderGroupsInfoResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(OrderGroupsInfoResponse response) {
                super.onSuccess(response);
                // A null group list is ignored by responseOrderGroupsInfo, leaving the current
                // rows as they are.
                responseOrderGroupsInfo(response.getBody().getGroups());
            }
        });
    }

    private void requestOrderGroupEdit() {

        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();
        int companyNo = session.getCompanyNo();

        OrderGroupEditRequest.Form form = new OrderGroupEditRequest.Form();

        // group name
        final String name = binding.editGroupName.getText().toString();
        // TextUtils.isEmpty only rejects null or empty text, so a name made of spaces is still
        // sent.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, context.getString(R.string.group_add_name_null), Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries only the company and the name; the group that is added to the list
        // comes from the server's reply.
        form.setCompanyNo(companyNo);
        form.setName(name);

        OrderGroupEditRequest request = new OrderGroupEditRequest(token, form);

        // edit is overloaded: this OrderGroupEditRequest call adds one group, while
        // requestOrderGroupsEdit passes an OrderGroupsEditRequest to save all of them.
        final Call<OrderGroupEditResponse> call = orderGroupService.edit(request);
        call.enqueue(new ServiceCallback<OrderGroupEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(OrderGroupEditResponse response) {
                responseOrderGroupEdit(response.getBody());
            }
        });
    }

    private void requestOrderGroupsEdit() {

        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();
        int companyNo = session.getCompanyNo();

        List<OrderGroupDto> list = orderGroupsRecyclerAdapter.getItems();
        // With no rows there is nothing to save, so no request is sent and no toast is shown.
        if (0 == list.size()) return;

        List<OrderGroupsEditRequest.Form.GroupForm> groupForms = new ArrayList<>();
        // One GroupForm per row, in adapter order, carrying each group's no and name; for example,
        // rows (3, A) and (7, B) become two forms in that order.
        for (OrderGroupDto orderGroup : list) {
            OrderGroupsEditRequest.Form.GroupForm groupForm = new OrderGroupsEditRequest.Form.GroupForm();
            groupForm.setNo(orderGroup.getNo());
            groupForm.setName(orderGroup.getName());
            groupForms.add(groupForm);
        }

        OrderGroupsEditRequest.Form form = new OrderGroupsEditRequest.Form();
        form.setCompanyNo(companyNo);
        form.setGroups(groupForms);

        OrderGroupsEditRequest request = new OrderGroupsEditRequest(token, form);

        final Call<OrderGroupsEditResponse> call = orderGroupService.edit(request);
        call.enqueue(new ServiceCallback<OrderGroupsEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(OrderGroupsEditResponse response) {

                // The list the server returns replaces the adapter's rows, so the dialog shows
                // what was saved.
                responseOrderGroupsInfo(response.getBody().getGroups());

                UiUtils.hideKeyboard(getActivity());

                Toast.makeText(context, getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestOrderGroupRemove(final long no, final int position) {

        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();

        OrderGroupRemoveRequest.Form form = new OrderGroupRemoveRequest.Form();
        form.setNo(no);

        OrderGroupRemoveRequest request = new OrderGroupRemoveRequest(token, form);

        final Call<OrderGroupRemoveResponse> call = orderGroupService.remove(request);
        call.enqueue(new ServiceCallback<OrderGroupRemoveResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(OrderGroupRemoveResponse data) {
                // The row is found by no when the reply arrives, so if rows shifted while the call
                // was pending the matching one is still removed; if no row has that no, nothing
                // changes.
                List<OrderGroupDto> list = orderGroupsRecyclerAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getNo() == no) {
                        responseOrderGroupRemove(i);
                        return;
                    }
                }
            }
        });
    }

    private void responseOrderGroupsInfo(List<OrderGroupDto> groups) {

        // A null list leaves both the rows and the empty warning unchanged.
        if (null == groups) return;

        orderGroupsRecyclerAdapter.updateItems(groups);

        setTextWarnEmpty(groups.size());
    }

    private void responseOrderGroupEdit(OrderGroupDto orderGroup) {

        // Runs only after the server confirms the add and uses the group it returned; the rows are
        // then recounted for the warning.
        orderGroupsRecyclerAdapter.addItem(orderGroup);

        final List<OrderGroupDto> list = orderGroupsRecyclerAdapter.getItems();
        setTextWarnEmpty(list.size());

        // The name field is cleared only on this success path; a failed add does not reach it.
        binding.editGroupName.setText("");

        UiUtils.hideKeyboard(getActivity());
    }

    private void responseOrderGroupRemove(int position) {

        // position comes from the lookup by no in the remove callback, not from the original tap.
        orderGroupsRecyclerAdapter.removeItem(position);

        final List<OrderGroupDto> list = orderGroupsRecyclerAdapter.getItems();
        setTextWarnEmpty(list.size());
    }

    private void setTextWarnEmpty(int size) {
        // For example, size 0 shows the warning, while size 3 hides it with GONE so it takes no
        // layout space.
        binding.textWarnEmpty.setVisibility(0 == size ? View.VISIBLE : View.GONE);
    }
}
