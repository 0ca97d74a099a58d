/*
 * Shows a full-screen dialog that changes one order's processing status and can also send a
 * message to a staff member. newInstance stores the order number, status, staff number, reserved
 * code and title in the arguments. onCreateDialog binds the layout and gets the order and message
 * services, and on first creation the message list is fetched to fill a spinner whose choice is
 * copied into the message box. The OK button sends the change. On success, a non-empty message box
 * triggers a send to the staff number, and either path ends in dialogClose, which hands the
 * returned order to the listener and dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.domain.DomainType.MessageCustomKindCode;
import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.domain.DomainType.ReservedCode;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.dto.OrderDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.MessagesInfoRequest;
import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.MessagesInfoResponse;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogOrderChangeBinding;

import retrofit2.Call;
import retrofit2.Response;

public class OrderChangeDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_ORDER_NO = "ARG_ORDER_NO";
    public static final String ARG_PROCESS_STATUS_CODE = "ARG_PROCESS_STATUS_CODE";
    public static final String ARG_STAFF_NO = "ARG_STAFF_NO";
    public static final String ARG_RESERVED_CODE = "ARG_RESERVED_CODE";

    /**
     * Called from dialogClose with the order body returned by the change request, after any
     * message send has answered.
     */
    public interface OrderChangeDialogListener {
        /**
         * 확인 버튼 클릭
         */
        void onOrderChanged(OrderDetailDto order);
    }

    // 인스턴스
    public static OrderChangeDialogFragment newInstance(OrderChangeDialogListener listener,
                                                        String title, long orderNo, ProcessStatusCode processStatusCode,
                                                        int staffNo, ReservedCode reservedCode)
    {
        // Everything but the listener goes into the arguments, which the request methods read back
        // at click time rather than caching in fields.
        Bundle args = new Bundle();

        args.putString(ARG_TITLE, title);
        args.putLong(ARG_ORDER_NO, orderNo);
        args.putSerializable(ARG_PROCESS_STATUS_CODE, processStatusCode);
        args.putInt(ARG_STAFF_NO, staffNo);
        args.putSerializable(ARG_RESERVED_CODE, reservedCode);

        OrderChangeDialogFragment fragment = new OrderChangeDialogFragment();
        fragment.setArguments(args);
        // The listener lives only in this field, so a fragment rebuilt from its arguments has none
        // and dialogClose skips the callback.
        fragment.listener = listener;
        return fragment;
    }

    // 뷰바인더
    private DialogOrderChangeBinding binding;

    // 리스너
    private OrderChangeDialogListener listener;

    // 서비스
    private OrderService orderService;
    private MessageService messageService;

    // 멤버필드
    private Context context;
    private List<MessageCustomDto> messages;
    private List<String> messageNames;

    /**
     * 다이얼로그 생성
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 레이아웃 생성
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_change, null, false);

        // 뷰바인더
        binding = DialogOrderChangeBinding.bind(view);
        // Hands this fragment to the generated binding as its dialog variable, so the layout's
        // expressions can refer to its public methods such as onClickView.
        binding.setDialog(this);

        // 컨텍스트
        context = getContext();

        // 서비스
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // Both services must be set here before requestMessagesInfo runs from onActivityCreated,
        // which comes later in the fragment lifecycle.
        orderService = serviceUtils.getService(OrderService.class);
        messageService = serviceUtils.getService(MessageService.class);

        // 타이틀 설정
        String title = getArguments().getString(ARG_TITLE);
        // A null or empty title leaves whatever text the layout gives textTitle.
        if (!TextUtils.isEmpty(title))
            binding.textTitle.setText(title);

        // 스피너 아이템 체인지 처리함
        binding.spinMessages.setOnItemSelectedListener(this);

        // 전체 화면 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.FullDialogTheme);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 메시지 호출
        if (savedInstanceState == null) {
            // Skipped when restoring from saved state, so a recreated dialog does not refetch the
            // list, and this code sets no new spinner adapter in that case.
            requestMessagesInfo();
        }
    }

    /**
     * 클릭 이벤트
     */
    public void onClickView(View v) {
        // Views are matched by identity against the two bound buttons; any other view is ignored.
        if (v == binding.buttonClose) {
            dismiss();
        } else if (v == binding.buttonOk) {
            requestOrderChange();
        }
    }

    /**
     * 스피너 선택시 이벤트처리함
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is the string from messageNames, so picking an entry overwrites
        // whatever was typed. Position 0 is the prompt entry inserted by responseMessagesInfo,
        // which is why it becomes an empty string instead.
        String text = parent.getItemAtPosition(position).toString();

        // 목록 선택 메시지는 내용 제거함
        if (position == 0)
            text = "";

        // 선택한 메시지를 입력 메시지로 설정
        binding.editMessage.setText(text);
    }

    /**
     * 스피너 미선택시 처리함
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 메시지 목록 요청
     */
    private void requestMessagesInfo() {
        // Without a session no request is made and the spinner stays without entries.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 폼설정
            MessagesInfoRequest.Form form = new MessagesInfoRequest.Form();
            form.setCompanyNo(companyNo);
            // Only messages of kind CF for the session's company are requested.
            form.setKindCode(MessageCustomKindCode.CF);

            // 요청객체 생성
            MessagesInfoRequest request = new MessagesInfoRequest(token, form);

            // 호출객체 생성
            Call<MessagesInfoResponse> call = messageService.info(request);

            // 서비스 비동기 호출
            call.enqueue(new ServiceCallback<MessagesInfoResponse>(context, getBaseActivity())
            {
                @Override
                public void onSuccess(MessagesInfoResponse response) {
                    // The body's list goes straight to responseMessagesInfo, which ignores a null
                    // list.
                    responseMessagesInfo(response.getBody().getMessages());
                }
            });
        }
    }

    /**
     * 오더 변경 요청
     */
    private void requestOrderChange() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            // Order number, status, staff number and reserved code all come from the arguments set
            // in newInstance; the only user input in the whole flow is the message box.
            long orderNo = getArguments().getLong(ARG_ORDER_NO);
            ProcessStatusCode processStatusCode = (ProcessStatusCode) getArguments().getSerializable(ARG_PROCESS_STATUS_CODE);
            int staffNo = getArguments().getInt(ARG_STAFF_NO);
            ReservedCode reservedCode = (ReservedCode) getArguments().getSerializable(ARG_RESERVED_CODE);

            // 폼설정
            OrderChangeRequest.Form form = new OrderChangeRequest.Form();
            form.setNo(orderNo);
            form.setProcessStatusCode(processStatusCode);
            // The staff number is put in the form only when the target status is CO. For example,
            // CO with staff 7 sends 7, while any other status leaves the staff field as this code
            // never set it.
            if (processStatusCode == ProcessStatusCode.CO)
                form.setStaffNo(staffNo);
            form.setReserved(reservedCode);

            // 요청객체 생성
            OrderChangeRequest request = new OrderChangeRequest(token, form);

            // 호출객체 생성
            Call<OrderChangeResponse> call = orderService.change(request);

            // 서비스 비동기 호출
            call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity())
            {
                @Override
                public void onSuccess(OrderChangeResponse response) {
                    // The message box is read when the change succeeds, not when OK was pressed.
                    // An empty box skips the send and closes at once with the changed order.
                    String message = binding.editMessage.getText().toString();
                    if (!TextUtils.isEmpty(message))
                        requestMessageSend(response.getBody());
                    else
                        dialogClose(response.getBody());
                }
            });
        }
    }

    /**
     * 메시지 전송 요청
     */
    private void requestMessageSend(final OrderDetailDto order) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            String message = binding.editMessage.getText().toString();
            // The message goes to a single recipient, the staff number from the arguments,
            // whatever status was sent.
            int staffNo = getArguments().getInt(ARG_STAFF_NO);

            // 폼설정
            MessageSendRequest.Form form = new MessageSendRequest.Form();
            form.setMessage(message);
            form.setDeliverNos(new int[]{staffNo});

            // 요청객체 생성
            MessageSendRequest request = new MessageSendRequest(token, form);

            // 호출객체 생성
            Call<MessageSendResponse> call = messageService.send(request);

            // 서비스 비동기 호출
            call.enqueue(new ServiceCallback<MessageSendResponse>(context, getBaseActivity())
            {
                // onResponse is overridden instead of onSuccess, so any HTTP response to the send,
                // error codes included, closes the dialog with the already-changed order. A
                // transport failure does not reach this method.
                @Override
                public void onResponse(Call<MessageSendResponse> call, Response<MessageSendResponse> response) {
                    // 오더 처리 결과 반환
                    dialogClose(order);
                }
            });
        }
    }

    // 응답처리 - 메시지 목록
    private void responseMessagesInfo(List<MessageCustomDto> messages) {
        if (messages != null) {
            // A fresh name list is built for each response; the spinner shows these strings, not
            // the DTOs.
            messageNames = new ArrayList<>();

            // 안내 메시지를 첫번째 요소로 추가함
            MessageCustomDto messageCustomDto = new MessageCustomDto();
            messageCustomDto.setMessage(context.getString(R.string.message_custom_selected_message));
            // The prompt DTO is inserted at index 0 of the list received from the response,
            // shifting real messages to positions 1 and up, which onItemSelected relies on. For
            // example, 3 received messages become 4 spinner rows.
            messages.add(0, messageCustomDto);

            this.messages = messages;
            for(int i = 0; i < messages.size(); i++) {
                String message = messages.get(i).getMessage();
                // A null message text becomes an empty row, so the name list stays the same length
                // as the messages list.
                messageNames.add(message != null ? message : "");
            }

            // 스피너 어댑터 생성
            ArrayAdapter themeColorAdapter= new ArrayAdapter<String>(context,
                    R.layout.item_spinner_setting, messageNames);
            themeColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // 어댑터 설정
            binding.spinMessages.setAdapter(themeColorAdapter);
        }
    }

    // 다이얼로그 닫기
    private void dialogClose(OrderDetailDto order) {
        // 후속처리
        if (listener != null)
            listener.onOrderChanged(order);

        // The listener is called before dismiss, so it receives the order while this dialog is
        // still showing.
        dismiss();
    }
}
