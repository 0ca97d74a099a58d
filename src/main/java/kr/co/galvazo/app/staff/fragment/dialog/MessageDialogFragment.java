/*
 * Lets staff text one target given in the fragment arguments (a company, delivery, shop, staff
 * company or customer phone number) and keep a list of saved messages for that target's kind.
 * onActivityCreated loads the saved list into the adapter, and the adapter then holds it while the
 * dialog is open. Add, edit and remove change only that local list and set isChanged; dismissing
 * the dialog sends the whole list in a single edit request. setEditMode runs after every text
 * change, selection and list change to work out the title and which buttons show. Each server
 * request checks that exactly one target argument is set and sends nothing otherwise.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.MessagesEditRequest;
import kr.co.galvazo.app.common.packet.request.MessagesInfoRequest;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.MessagesEditResponse;
import kr.co.galvazo.app.common.packet.response.MessagesInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.MessageCustomRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * 사용자 문자 메시지 전송 화면
 **/
public class MessageDialogFragment extends BaseDialogFragment
        implements MessageCustomRecyclerAdapter.MessageCustomRecyclerListener
        , View.OnClickListener
        , TextWatcher
        , TextView.OnEditorActionListener
        , DialogInterface.OnDismissListener {

    /**
     * Fragment 아규먼트 값 회사 번호
     **/
    public static final String ARG_COMPANY_NO = "ARG_COMPANY_NO";
    /**
     * Fragment 아규먼트 값 배송 번호
     **/
    public static final String ARG_DELIVERY_NO = "ARG_DELIVERY_NO";
    /**
     * Fragment 아규먼트 값 가게 번호
     **/
    public static final String ARG_SHOP_NO = "ARG_SHOP_NO";
    /**
     * Fragment 아규먼트 값 방문 지점 번호
     **/
    public static final String ARG_STAFF_COMPANY_NO = "ARG_STAFF_COMPANY_NO";
    /**
     * Fragment 아규먼트 값 사용자 휴대폰 번호
     **/
    public static final String ARG_CUSTOMER_PHONE_NUMBER = "ARG_CUSTOMER_PHONE_NUMBER";

    /**
     * 현재 아래 두가지 모드를 처리한다.
     * 문자 전송
     * 자주 사용하는 문자 등록/수정/삭제/변경
     **/
    public enum EditMode {
        /**
         * 문자 전송 모드
         **/
        Send,
        /**
         * 자주 사용하는 문자 등록/수정/삭제/변경 모드
         **/
        Custom,
    }

    /**
     * 다이얼로그 컨텍스트
     **/
    private Context context;
    /**
     * 서비스
     **/
    private MessageService messageService;

    /**
     * 정보 변경 유무
     **/
    private boolean isChanged = false;

    /**
     * 화면 제목
     **/
    private TextView titleText;
    /**
     * 자주 사용하는 문자 선택 목록
     **/
    private RecyclerView customRecyclerView;
    /**
     * 자주 사용하는 문자 선택 목록 어댑터
     **/
    private MessageCustomRecyclerAdapter customAdapter;
    /**
     * 메시지 내용 입력
     **/
    private EditText messageEdit;
    /**
     * 문자 전송 모드로 전환한다.
     **/
    private Button messageButton;
    /**
     * 자주 사용하는 문자 모드로 전환한다.
     **/
    private Button customButton;
    /**
     * 현재 화면을 닫는다.
     **/
    private Button closeButton;
    /**
     * 현재 모드가 EditMode.Send 경우 '전송'을 표시한다.
     **/
    private Button sendButton;
    /**
     * 자주 사용하는 문자 등록
     **/
    private Button customAddButton;
    /**
     * 자주 사용하는 문자 수정
     **/
    private Button customEditButton;
    /**
     * 자주 사용하는 문자 삭제
     **/
    private Button customRemoveButton;

    /**
     * 현재 화면 모드
     **/
    private EditMode editMode;

    /**
     * 인스턴스 생성
     * @return 화면 정보를 구성할 정보를 추가한 문자 메세지 전송 화면
     **/
    public static MessageDialogFragment newInstance(int companyNo, int deliveryNo, int shopNo, int staffCompanyNo, String customerPhoneNumber) {
        // Callers pass 0 or null for the targets they don't use; the request methods only act when
        // exactly one of the five values is non-zero or non-empty.
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_COMPANY_NO, companyNo);
        args.putInt(ARG_DELIVERY_NO, deliveryNo);
        args.putInt(ARG_SHOP_NO, shopNo);
        args.putInt(ARG_STAFF_COMPANY_NO, staffCompanyNo);
        args.putString(ARG_CUSTOMER_PHONE_NUMBER, customerPhoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views are found and wired before setEditMode runs, because setEditMode reads and
        // changes them.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_message, null);
        createRootView(rootView);

        // The mode field starts null, so it must be set here before the text watcher's
        // setEditMode(null) calls can reuse it.
        setEditMode(EditMode.Send);

        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        messageService = serviceUtils.getService(MessageService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        // The dismiss listener is where pending list changes get sent, so every way of closing the
        // dialog goes through onDismiss.
        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The saved messages are loaded on first creation and again when the fragment is restored
        // from saved state, because the adapter is recreated empty.
        requestCustomInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == messageButton) {
            setEditMode(EditMode.Send);
        } else if (v == customButton) {
            setEditMode(EditMode.Custom);
        } else if (v == closeButton) {
            close();
        } else if (v == sendButton) {
            requestSend();
        } else if (v == customAddButton) {
            changeCustom(true);
        } else if (v == customEditButton) {
            changeCustom(false);
        } else if (v == customRemoveButton) {
            removeCustom();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        // Passing null keeps the current mode and recomputes the buttons from the new text; for
        // example, typing the first character in Send mode makes the send button visible.
        setEditMode(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's done action does what the visible main button would do: send in Send
        // mode, or save the typed text over the selected entry in Custom mode.
        if (UiUtils.isEditActionDone(actionId, event)) {
            if (editMode == EditMode.Send) {
                requestSend();
            } else if (editMode == EditMode.Custom) {
                changeCustom(false);
            }
        }

        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When no add, edit or remove happened since the last load or save, closing makes no
        // request.
        if (isChanged) {
            requestCustomEdit();
        }
    }

    @Override
    public void onMessageCustomRecyclerCheck(MessageCustomDto message) {
        // A null selection clears the field; putting text in the field also fires
        // afterTextChanged.
        messageEdit.setText((message == null) ? "" : message.getMessage());
        if (editMode == EditMode.Custom) {
            setEditMode(null);
        }
    }

    /**
     * 뷰 정보 및 이벤트 리스너 설정을 수행한다.
     **/
    private void createRootView(View rootView) {
        titleText = rootView.findViewById(R.id.text_title);
        customRecyclerView = rootView.findViewById(R.id.list_custom);
        messageEdit = rootView.findViewById(R.id.edit_message);
        messageButton = rootView.findViewById(R.id.button_message);
        customButton = rootView.findViewById(R.id.button_custom);
        closeButton = rootView.findViewById(R.id.button_close);
        sendButton = rootView.findViewById(R.id.button_send);
        customAddButton = rootView.findViewById(R.id.button_custom_add);
        customEditButton = rootView.findViewById(R.id.button_custom_edit);
        customRemoveButton = rootView.findViewById(R.id.button_custom_remove);

        messageEdit.setOnEditorActionListener(this);
        messageButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        customAddButton.setOnClickListener(this);
        customEditButton.setOnClickListener(this);
        customRemoveButton.setOnClickListener(this);
        messageEdit.addTextChangedListener(this);

        // The adapter reports selections back through onMessageCustomRecyclerCheck, because this
        // fragment is its listener.
        customAdapter = new MessageCustomRecyclerAdapter(this);
        customRecyclerView.setAdapter(customAdapter);
    }

    /**
     * 화면 모드에 따른 정보 및 버튼 모드를 수정한다.
     * @param editMode 수행할 편집 모드
     **/
    private void setEditMode(EditMode editMode) {
        // A null argument means "keep the current mode and refresh its buttons", which is how text
        // changes and list edits update the screen.
        if (editMode != null) {
            this.editMode = editMode;
        } else {
            editMode = this.editMode;
        }

        if (editMode == EditMode.Send) {
            titleText.setText(R.string.message);
            messageEdit.setHint(R.string.message_hint);

            // INVISIBLE rather than GONE keeps the hidden toggle button's space in the layout.
            messageButton.setVisibility(View.INVISIBLE);
            customButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(TextUtils.isEmpty(messageEdit.getText().toString()) ? View.GONE : View.VISIBLE);

            customAddButton.setVisibility(View.GONE);
            customEditButton.setVisibility(View.GONE);
            customRemoveButton.setVisibility(View.GONE);
        } else if (editMode == EditMode.Custom) {
            titleText.setText(R.string.message_custom);
            messageEdit.setHint(R.string.message_custom_hint);

            messageButton.setVisibility(View.VISIBLE);
            customButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.GONE);

            String message = messageEdit.getText().toString();
            MessageCustomDto selectedMessage = customAdapter.getSelectedMessage();

            boolean hasMessage = !TextUtils.isEmpty(message);
            boolean hasSelected = (selectedMessage != null);
            // Edit is offered only for an entry that already has a non-zero number and whose text
            // differs from the field. For example, if the selected entry is number 5, "Arriving
            // soon", and the field reads "Arriving in 10 minutes", Edit shows. If the field still
            // reads "Arriving soon", or the entry was added locally with number 0, Edit stays
            // hidden.
            boolean hasChangeMultiMessage = (hasSelected) && (selectedMessage.getNo() != 0)
                    && (!selectedMessage.getMessage().equals(message));
            // True when the typed text is not yet in the list, so Add is offered only for non-empty
            // text that would not duplicate an entry.
            boolean isNewCustomMessage = !customAdapter.hasMessage(message);

            customAddButton.setVisibility(((!hasMessage) || (!isNewCustomMessage)) ? View.GONE : View.VISIBLE);
            customEditButton.setVisibility(((!hasMessage) || (!hasChangeMultiMessage)) ? View.GONE : View.VISIBLE);
            // Remove depends only on a selection, so it shows even when the field is empty.
            customRemoveButton.setVisibility((!hasSelected) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 자주 사용하는 문자 등록
     * @param isAdd 등록/수정 구분 여부
     **/
    private void changeCustom(boolean isAdd) {
        // With isAdd false but nothing selected, the number stays 0, so the done key in Custom
        // mode then behaves like Add.
        MessageCustomDto customMessage = customAdapter.getSelectedMessage();
        String editMessage = messageEdit.getText().toString();
        // Empty text does nothing, so the list never gets a blank entry from here and isChanged
        // stays as it was.
        if (!TextUtils.isEmpty(editMessage)) {
            MessageCustomDto message = new MessageCustomDto();
            message.setNo(isAdd || customMessage == null ? 0 : customMessage.getNo());
            message.setMessage(editMessage);

            // The change stays local until the dialog is dismissed, when onDismiss sees this flag
            // and sends the list.
            isChanged = true;
            customAdapter.changeMessage(message);
            UiUtils.hideKeyboard(getBaseActivity());
            setEditMode(null);
        }
    }

    /**
     * 자주 사용하는 문자 삭제
     **/
    private void removeCustom() {
        MessageCustomDto message = customAdapter.getSelectedMessage();
        if (message != null) {
            isChanged = true;
            // The selected entry's own object gets null text and goes back to the adapter. The
            // edit request later copies each listed entry's number and text exactly as they stand.
            message.setMessage(null);
            customAdapter.changeMessage(message);
            UiUtils.hideKeyboard(getBaseActivity());
            setEditMode(null);
        }
    }

    /**
     * 자주 사용하는 문자 정보를 조회한다.
     **/
    private void requestCustomInfo() {
        // With no session, the method returns without a request or a message, and the list stays
        // as the adapter was created.
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        //설정한 아규먼트 정보를 조회해 메시지 정보를 조회한다.
        String token = session.getToken();
        int staffNo = session.getNo();

        // Bundle.getInt returns 0 for a missing key, so an absent argument counts the same as a
        // target that was not set.
        int companyNo = getArguments().getInt(ARG_COMPANY_NO);
        int deliveryNo = getArguments().getInt(ARG_DELIVERY_NO);
        int shopNo = getArguments().getInt(ARG_SHOP_NO);
        int staffCompanyNo = getArguments().getInt(ARG_STAFF_COMPANY_NO);
        String customerPhoneNumber = getArguments().getString(ARG_CUSTOMER_PHONE_NUMBER);
        boolean isCustomer = !TextUtils.isEmpty(customerPhoneNumber);

        //대상이 하나인 경우에만 패킷을 생성한다.
        int count = ((companyNo == 0) ? 0 : 1) + ((deliveryNo == 0) ? 0 : 1) +
                ((shopNo == 0) ? 0 : 1) + ((staffCompanyNo == 0) ? 0 : 1) + (isCustomer ? 1 : 0);
        // For example, companyNo 12 with every other value 0 or empty gives count 1 and kind FC.
        // Adding shopNo 3 gives count 2, and no request is made.
        if (count == 1) {
            // Because count is 1, exactly one of the branches below matches, and the order only
            // sets which code goes with which argument.
            DomainType.MessageCustomKindCode kindCode = null;
            if (companyNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FC;
            } else if (deliveryNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.DD;
            } else if (shopNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FS;
            } else if (staffCompanyNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FF;
            } else if (isCustomer) {
                kindCode = DomainType.MessageCustomKindCode.FM;
            }

            MessagesInfoRequest.Form form = new MessagesInfoRequest.Form();
            form.setStaffNo(staffNo);
            form.setKindCode(kindCode);

            MessagesInfoRequest request = new MessagesInfoRequest(token, form);
            Call<MessagesInfoResponse> call = messageService.info(request);
            call.enqueue(new ServiceCallback<MessagesInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(MessagesInfoResponse response) {
                    //메시지 정보를 재구성한다.
                    MessagesInfoResponse.Data data = response.getBody();
                    List<MessageCustomDto> messages = data.getMessages();
                    // The server's list replaces the local one, so local changes are gone and
                    // isChanged is cleared to match.
                    customAdapter.updateMessages(messages);
                    isChanged = false;
                    setEditMode(EditMode.Send);
                }
            });
        }
    }

    /**
     * 수정/등록/삭제된 자주 사용하는 문자 정보를 수정한다.
     **/
    private void requestCustomEdit() {
        // Runs from onDismiss, after the dialog has started closing; its reply refreshes the
        // adapter of the dismissed dialog.
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        //설정한 아규먼트 정보를 조회해 메시지 정보를 수정한다.
        String token = session.getToken();
        int staffNo = session.getNo();

        int companyNo = getArguments().getInt(ARG_COMPANY_NO);
        int deliveryNo = getArguments().getInt(ARG_DELIVERY_NO);
        int shopNo = getArguments().getInt(ARG_SHOP_NO);
        int staffCompanyNo = getArguments().getInt(ARG_STAFF_COMPANY_NO);
        String customerPhoneNumber = getArguments().getString(ARG_CUSTOMER_PHONE_NUMBER);
        boolean isCustomer = !TextUtils.isEmpty(customerPhoneNumber);

        //대상이 하나인 경우에만 패킷을 생성한다.
        int count = ((companyNo == 0) ? 0 : 1) + ((deliveryNo == 0) ? 0 : 1) +
                ((shopNo == 0) ? 0 : 1) + ((staffCompanyNo == 0) ? 0 : 1) + (isCustomer ? 1 : 0);
        // The kind code is chosen by the same one-target rule and branch order as in
        // requestCustomInfo, so the saved list goes back under the kind it was loaded for.
        if (count == 1) {
            DomainType.MessageCustomKindCode kindCode = null;
            if (companyNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FC;
            } else if (deliveryNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.DD;
            } else if (shopNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FS;
            } else if (staffCompanyNo != 0) {
                kindCode = DomainType.MessageCustomKindCode.FF;
            } else if (isCustomer) {
                kindCode = DomainType.MessageCustomKindCode.FM;
            }

            List<MessageCustomDto> messages = customAdapter.getMessages();
            int messageCount = messages.size();
            // One form for each adapter entry, in list order, carrying each entry's number and
            // text as they are; this includes 0 for locally added entries and null text for
            // removed ones.
            MessagesEditRequest.MessageForm[] messageForms = new MessagesEditRequest.MessageForm[messageCount];
            for (int messageIndex = 0; messageIndex < messageCount; messageIndex++) {
                MessageCustomDto message = messages.get(messageIndex);

                MessagesEditRequest.MessageForm messageForm = new MessagesEditRequest.MessageForm();
                messageForm.setNo(message.getNo());
                messageForm.setMessage(message.getMessage());
                messageForms[messageIndex] = messageForm;
            }

            MessagesEditRequest.Form form = new MessagesEditRequest.Form();
            form.setStaffNo(staffNo);
            form.setKindCode(kindCode);
            form.setMessages(messageForms);

            MessagesEditRequest request = new MessagesEditRequest(token, form);
            Call<MessagesEditResponse> call = messageService.edit(request);
            call.enqueue(new ServiceCallback<MessagesEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(MessagesEditResponse response) {
                    //메시지 정보를 재구성한다.
                    MessagesEditResponse.Data data = response.getBody();
                    List<MessageCustomDto> messages = data.getMessages();
                    customAdapter.updateMessages(messages);
                    isChanged = false;
                    setEditMode(EditMode.Send);
                }
            });
        }
    }

    /**
     * 메시지를 전송한다.
     **/
    private void requestSend() {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        //유효한 메시지 내용을 검사하며, 아규먼트 정보를 조회해 메시지를 전송한다.
        String token = session.getToken();
        String message = messageEdit.getText().toString();
        // Empty text returns quietly, which matches setEditMode hiding the send button while the
        // field is empty.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        int companyNo = getArguments().getInt(ARG_COMPANY_NO);
        int deliveryNo = getArguments().getInt(ARG_DELIVERY_NO);
        int shopNo = getArguments().getInt(ARG_SHOP_NO);
        int staffCompanyNo = getArguments().getInt(ARG_STAFF_COMPANY_NO);
        String customerPhoneNumber = getArguments().getString(ARG_CUSTOMER_PHONE_NUMBER);
        boolean isCustomer = !TextUtils.isEmpty(customerPhoneNumber);

        //대상이 하나인 경우에만 패킷을 생성한다.
        int count = ((companyNo == 0) ? 0 : 1) + ((deliveryNo == 0) ? 0 : 1) +
                ((shopNo == 0) ? 0 : 1) + ((staffCompanyNo == 0) ? 0 : 1) + (isCustomer ? 1 : 0);
        // The single target goes into the matching one-element array of the form; a customer phone
        // number sets none of these arrays.
        if (count == 1) {
            MessageSendRequest.Form form = new MessageSendRequest.Form();
            form.setMessage(message);

            if (companyNo != 0) {
                form.setCompanyNos(new int[]{companyNo});
            } else if (deliveryNo != 0) {
                form.setDeliverNos(new int[]{deliveryNo});
            } else if (shopNo != 0) {
                form.setShopNos(new int[]{shopNo});
            } else if (staffCompanyNo != 0) {
                form.setStaffCompanyNos(new int[]{staffCompanyNo});
            }

            //사용자 휴대폰 번호가 존재하는 경우 문자 전송 권한 요청을 수행한다.
            if (isCustomer) {
                // A customer target does not use the send service; the dialog closes here only
                // when requestSmsPermission reports true.
                boolean hasPermission = requestSmsPermission();
                if (hasPermission) {
                    close();
                }
            } else {
                MessageSendRequest request = new MessageSendRequest(token, form);
                Call<MessageSendResponse> call = messageService.send(request);
                call.enqueue(new ServiceCallback<MessageSendResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(MessageSendResponse response) {
                        //문자 메시지를 정상적으로 전송한 경우 키보드를 숨기고 화면을 닫는다.
                        UiUtils.hideKeyboard(getBaseActivity());
                        // The outer instance is named because the call runs inside the anonymous
                        // callback; closing goes through onDismiss, so unsaved list changes are
                        // sent too.
                        MessageDialogFragment.this.close();
                    }
                });
            }
        }
    }

    /**
     * 문자 전송 권한 요청을 수행한다.
     * @return 권한 허용 여부
     **/
    private boolean requestSmsPermission() {
        return false;
    }

    /**
     * 현재 화면을 닫는다.
     **/
    private void close() {
        // Plain dismiss, which still triggers onDismiss through the listener set in
        // onCreateDialog.
        dismiss();
    }
}
