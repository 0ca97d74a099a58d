/*
 * Shows a full-screen dialog that moves an order's promised delivery time by a number of minutes
 * typed by the user. rootView shows the current promised time, or the current time when the order
 * has none, and wires both buttons. OK runs requestOrderEdit, which adds the minutes to that same
 * kind of base time and sends the result with the device id in an edit request. On success a toast
 * is shown and the dialog dismisses; no result is passed back to a caller.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderEditRequest;
import kr.co.galvazo.app.common.packet.response.OrderEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class OrderDeliveryRequestDtDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Creates a new instance
     */
    public static OrderDeliveryRequestDtDialogFragment newInstance(OrderSummaryDto order) {
        Bundle args = new Bundle();

        OrderDeliveryRequestDtDialogFragment fragment = new OrderDeliveryRequestDtDialogFragment();
        // The order is kept in a field and in the arguments, so a recreated dialog still has it
        // for rootView and requestOrderEdit.
        fragment.order = order;
        args.putSerializable("ARG_ORDER", order);
        fragment.setArguments(args);
        return fragment;
    }

    private OrderSummaryDto order;
    private Context context;
    private OrderService orderService;
    private Button okButton, closeButton;
    private EditText deliveryRequestDtEdit;
    private TextView currentTimeHeader, currentTimeText;
    /**
     * 다이얼로그 생성
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_delivery_request_dt, null);

            context = getContext();
            // A recreated fragment gets the order back from its arguments.
            order = (OrderSummaryDto) getArguments().getSerializable("ARG_ORDER");

            // 서비스 객체
            ServiceUtils service = ServiceUtils.getInstance();
            orderService = service.getService(OrderService.class);

            // Must run after context and order are set above, since it reads both to fill the time
            // header and text.
            rootView(view);

            // 전체 화면 다이얼로그
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
            builder.setView(view);
            return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == okButton) {
            requestOrderEdit();
        }
    }

    private void requestOrderEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            // 폼설정
            OrderEditRequest.Form form = new OrderEditRequest.Form();
            form.setNo(order.getNo());
            // The base is the order's promised time, or DateUtils.currentDate(0) when it has none.
            // That base is taken again at each OK press, so with no promised time it comes from
            // click time, not from when the text was shown.
            long delivery_request;
            if(order.getDeliveryRequestDt() == null) {
                delivery_request = DateUtils.currentDate(0).getTime();
            }else{
                delivery_request= order.getDeliveryRequestDt().getTime();
            }

            int add_min = FormatUtils.string2int(deliveryRequestDtEdit.getText().toString());

            // The multiplication is done in long; 30 minutes gives
            // 1,800,000 ms.
            long add_mille = add_min * 60L * 1000;

            // Only a zero result is rejected: a toast is shown, focus returns to the field and no
            // request is sent. A negative count passes and moves the time earlier; for example,
            // -10 gives -600,000 ms.
            if(add_mille == 0) {
                Toast.makeText(context, "약속시간을 입력해 주세요.", Toast.LENGTH_LONG).show();
                deliveryRequestDtEdit.requestFocus();
                return;
            }

            // Example: a promised time of 14:00 plus 30 minutes yields a Date of 14:30.
            Date d = new Date(delivery_request + add_mille);

            form.setDeliveryRequestDt(d);

            // 디바이스 아이디
            String deviceId = EnvironmentUtils.getDeviceId(context);
            form.setDeviceId(deviceId);

            // 요청객체 생성
            OrderEditRequest request = new OrderEditRequest(token, form);

            // 호출객체 생성
            Call<OrderEditResponse> call = orderService.edit(request);

            // 서비스 비동기 호출
            call.enqueue(new ServiceCallback<OrderEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderEditResponse response) {
                    Toast.makeText(context, "수정되었습니다.", Toast.LENGTH_SHORT).show();

                    // The dialog dismisses only on success; otherwise this code leaves it open
                    // with the typed minutes.
                    dismiss();
                }
            });
        }
    }

    private void rootView(View view) {
        currentTimeHeader = (TextView) view.findViewById(R.id.header_current_time);
        currentTimeText = (TextView) view.findViewById(R.id.text_current_time);
        deliveryRequestDtEdit = (EditText) view.findViewById(R.id.edit_delivery_request_dt);
        closeButton = (Button) view.findViewById(R.id.button_close);
        okButton = (Button) view.findViewById(R.id.button_ok);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The displayed time and the header label both depend on whether the order has a promised
        // time. With none, the current time is shown under the current_time_ label; otherwise the
        // promised time is shown under the delivery-request label.
        String deliveryRequestDt = DateUtils.formatDatetime(order.getDeliveryRequestDt() == null ? DateUtils.currentDate(0) : order.getDeliveryRequestDt());

        currentTimeText.setText(deliveryRequestDt);
        currentTimeHeader.setText(order.getDeliveryRequestDt() == null ?  context.getString(R.string.current_time_) : context.getString(R.string.kidari_delivery_requestDt_));
    }
}
