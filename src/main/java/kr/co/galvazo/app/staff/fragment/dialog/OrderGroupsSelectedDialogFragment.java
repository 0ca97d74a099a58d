/*
 * Shows a full-screen dialog where the user picks which order groups to work with, keeping the
 * choice as a set of group nos in PreferenceHelper. On creation it fetches the company's groups
 * and checks the rows whose no is already stored. Tapping select stores the nos of the checked
 * groups, or null when none are checked, and then calls finishDialog. finishDialog notifies the
 * listener and closes the dialog on both branches.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderGroupService;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.response.OrderGroupsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.OrderGroupsSelectedRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupsSelectedBinding;

import retrofit2.Call;

public class OrderGroupsSelectedDialogFragment extends BaseDialogFragment {

    private DialogOrderGroupsSelectedBinding binding;

    /**
     * Set only by newInstance and not kept in the arguments Bundle, so an instance the framework
     * recreates has none; finishDialog checks for null.
     */
    private OrderGroupsSelectedDialogListener listener;

    private Context context;

    private OrderGroupService orderGroupService;

    private OrderGroupsSelectedRecyclerAdapter orderGroupsSelectedRecyclerAdapter;

    public static OrderGroupsSelectedDialogFragment newInstance(OrderGroupsSelectedDialogListener listener) {
        Bundle args = new Bundle();

        OrderGroupsSelectedDialogFragment fragment = new OrderGroupsSelectedDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_groups_selected, null, false);
        binding = DialogOrderGroupsSelectedBinding.bind(view);
        binding.setDialog(this);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        orderGroupService = serviceUtils.getService(OrderGroupService.class);

        orderGroupsSelectedRecyclerAdapter = new OrderGroupsSelectedRecyclerAdapter(context);
        binding.listOrderGroup.setAdapter(orderGroupsSelectedRecyclerAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetches on every creation because the adapter is rebuilt empty in onCreateDialog; the
        // checks are rebuilt from the stored preference each time, so checks that were never saved
        // are replaced.
        requestOrderGroupsInfo();
    }

    public void onClickView(View v) {
        if (v == binding.buttonClose) {
            dismiss();
        } else if (v == binding.buttonSelect) {

            // Close only dismisses, while select saves first and then dismisses through
            // finishDialog.
            setPreferenceOrderGroupNos();
        }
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
                responseOrderGroupsInfo(response.getBody().getGroups());
            }
        });
    }

    private void setPreferenceOrderGroupNos() {

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);

        List<OrderGroupDto> seletedOrderGroups = orderGroupsSelectedRecyclerAdapter.getSelectedItems();
        // Null and empty selections are both stored as null, which responseOrderGroupsInfo later
        // reads as nothing checked.
        if (null == seletedOrderGroups || 0 == seletedOrderGroups.size()) {
            preferenceHelper.setSelectedOrderGroupNos(null);

            finishDialog();
            return;
        }

        // The HashSet drops repeated nos, so two selected rows with no 5 are stored as a single 5.
        Set<Long> selectedOrderGroupNos = new HashSet<>();
        for (OrderGroupDto group : seletedOrderGroups) {
            selectedOrderGroupNos.add(group.getNo());
        }

        preferenceHelper.setSelectedOrderGroupNos(selectedOrderGroupNos);

        finishDialog();
    }

    private void finishDialog() {
        if (null != listener) {
            // The preference is already written when the listener runs, so the listener can read
            // the new selection.
            listener.onOrderGroupsSelected();
        }

        dismiss();
    }

    private void responseOrderGroupsInfo(List<OrderGroupDto> groups) {

        if (null == groups) return;

        // get preference orderGroupNos
        Set<Long> selectedOrderGroupNos = PreferenceHelper.getInstance(context).getSelectedOrderGroupNos();
        Set<Integer> selectedItemPositions = new HashSet<>();

        if (null != selectedOrderGroupNos) {
            // get checked position
            for (int k = 0; k < groups.size(); k++) {
                // Positions index this response's list; for example, stored nos {5, 9} against
                // group nos [3, 5, 7] give positions {1}, and 9, which matches nothing, is
                // dropped.
                if (selectedOrderGroupNos.contains(groups.get(k).getNo())) {
                    selectedItemPositions.add(k);
                }
            }
        }

        orderGroupsSelectedRecyclerAdapter.updateAndChecked(groups, selectedItemPositions);

        setTextWarnEmpty(groups.size());
    }

    private void setTextWarnEmpty(int size) {
        // The count is the number of groups in the response, so checking or unchecking rows does
        // not change the warning.
        binding.textWarnEmpty.setVisibility(0 == size ? View.VISIBLE : View.GONE);
    }

    public interface OrderGroupsSelectedDialogListener {
        void onOrderGroupsSelected();
    }
}
