/*
 * Shows a dialog where staff enter a delay in minutes for one order. OK converts the minutes to
 * seconds and sends an order delay edit request through OrderService; on success it shows a toast
 * and closes. Close dismisses without sending anything. The order comes from newInstance and is
 * held only in a field, not in the arguments bundle.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderDelayEditRequest;
import kr.co.galvazo.app.common.packet.response.OrderDelayEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

import retrofit2.Call;

public class DelayDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Context context;

    private OrderService orderService;

    private EditText etDelay;
    private Button btnClose;
    private Button btnOk;

    /**
     * Supplies no, saleNo and shopNo for the single delay entry built in requestOrderDelayEdit.
     */
    private OrderSummaryDto order;

    public static DelayDialogFragment newInstance(OrderSummaryDto order) {
        Bundle args = new Bundle();
        final DelayDialogFragment fragment = new DelayDialogFragment();
        fragment.setArguments(args);
        fragment.order = order;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the builder attaches it through setView below.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_delay, null);

        context = getContext();

        // service
        final ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // Must be assigned here, before OK can be clicked, because requestOrderDelayEdit calls it
        // without a null check.
        orderService = serviceUtils.getService(OrderService.class);

        // root view
        etDelay = layout.findViewById(R.id.et_delay);
        btnClose = layout.findViewById(R.id.btn_close);
        btnOk = layout.findViewById(R.id.btn_ok);

        // add listener
        btnClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(layout);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields assigned in onCreateDialog.
        if (v == btnClose) {
            dismiss();
        } else if (v == btnOk) {
            requestOrderDelayEdit();
        }
    }

    private void requestOrderDelayEdit() {
        TokenInfo session = getSession();
        // Without a session nothing is sent and the dialog stays open.
        if (session == null) {
            return;
        }

        // A recreated fragment has no order, since it is kept only in a field.
        if (order == null) {
            dismiss();
            return;
        }

        String token = session.getToken();
        // The field text is turned into whole minutes by StaffCodeUtils.returnInt.
        int minutes = StaffCodeUtils.returnInt(etDelay.getText().toString());
        // Minutes become seconds for the request; for example, 15 becomes 900.
        int delaySeconds = minutes * 60;

        // The request takes a list, but this dialog always sends exactly one entry.
        List<OrderDelayEditRequest.Form.DelayForm> delays = new ArrayList<>();
        OrderDelayEditRequest.Form.DelayForm delay = new OrderDelayEditRequest.Form.DelayForm();
        delay.setNo(order.getNo());
        delay.setSaleNo(order.getSaleNo());
        delay.setShopNo(order.getShopNo());
        delay.setDelaySeconds(delaySeconds);
        delays.add(delay);

        OrderDelayEditRequest.Form form = new OrderDelayEditRequest.Form();
        form.setOrders(delays);

        OrderDelayEditRequest request = new OrderDelayEditRequest(token, form);
        Call<OrderDelayEditResponse> call = orderService.editDelay(request);
        // Only onSuccess is overridden here, so this code dismisses the dialog only after a
        // successful response; in any other case it stays open.
        call.enqueue(new ServiceCallback<OrderDelayEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(OrderDelayEditResponse response) {
                // Uses the context captured in onCreateDialog.
                Toast.makeText(DelayDialogFragment.this.context, DelayDialogFragment.this.getString(R.string.order_delay_success), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
