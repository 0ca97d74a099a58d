/*
 * Shows a one-to-one message screen that opens from a message passed in the launching intent and
 * can appear over the lock screen. The user types a reply or picks a preset text from
 * MessageCommonDialogFragment, and requestSend posts it through MessageService. The recipient is
 * taken from the fields of the opening message. BaseActivity supplies the session and the service
 * callbacks. updateControls re-checks the session and the text whenever either changes, and
 * enables the input and send button only when both allow it.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.MessageListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseActivity;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;

import retrofit2.Call;

public class MessageActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener
    , TextWatcher, MessageCommonDialogFragment.MessageCommonDialogFragmentListener {
    /**
     * Intent extra key whose serializable value is the MessageLogDto this screen answers.
     */
    public static final String EXTRA_FROM_MESSAGE = "EXTRA_FROM_MESSAGE";

    private View progressView;
    private RecyclerView messageRecyclerView;
    private EditText messageEdit;
    private Button closeButton;
    private Button customButton;
    private Button sendButton;

    private MessageService messageService;
    private MessageListRecyclerAdapter messageAdapter;

    /**
     * Read from the intent in onCreateAfter; requestSend and newMessage take their recipient and
     * sender numbers from it.
     */
    private MessageLogDto fromMessage;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);

        // Lets the screen show over the keyguard and dismiss it, turns the display on, and keeps
        // it on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_message);

        // Must run before updateControls, because that method reads the views that are bound here.
        createView();
        updateControls();

        createMessageListAdapter(messageRecyclerView);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        messageService = serviceUtils.getService(MessageService.class);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        fromMessage = (MessageLogDto) getIntent().getSerializableExtra(EXTRA_FROM_MESSAGE);
        // Adds the opening message to the list as soon as the screen is created.
        messageAdapter.newMessage(fromMessage);
    }

    @Override
    public void beginProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void endProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton) {
            finish();
        } else if (v == customButton) {
            requestMessageDialog();
        } else if(v == sendButton) {
            requestSend();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-checks whether sending is allowed.
        updateControls();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(UiUtils.isEditActionDone(actionId, event)) {
            requestSend();
        }

        return false;
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "MessageActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);
        // The session can change after creation, so the controls are re-checked against it.
        updateControls();
    }

    @Override
    public void onStaffsServiceMessage(MessageLogDto message) {
        Log.d("galvazo-delivery", "MessageActivity.onDeliveryServiceMessage");
        newMessage(message);
    }

    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {

    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
    }

    @Override
    public void onSelectedMessage(MessageCustomDto message) {
        // Setting the text fires afterTextChanged, which re-enables the send button when the
        // session allows it.
        messageEdit.setText(message.getMessage());
    }

    private void createView() {
        progressView = findViewById(R.id.progress);
        messageRecyclerView = findViewById(R.id.list_message);
        messageEdit = findViewById(R.id.edit_message);
        closeButton = findViewById(R.id.button_close);
        customButton = findViewById(R.id.button_custom);
        sendButton = findViewById(R.id.button_send);

        messageRecyclerView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        messageEdit.setOnEditorActionListener(this);
        messageEdit.addTextChangedListener(this);


        progressView.setVisibility(View.GONE);
    }

    /**
     * Returns whether sending is allowed: the input is enabled only with a session, and the send
     * button only with a session and non-empty text.
     */
    private boolean updateControls() {
        boolean enabled = true;

        TokenInfo session = getSession();
        enabled = enabled && session != null ? true : false;
        messageEdit.setEnabled(enabled);

        String message = messageEdit.getText().toString();
        enabled = enabled && !TextUtils.isEmpty(message) ? true : false;

        sendButton.setEnabled(enabled);

        return enabled;
    }

    private void createMessageListAdapter(@NonNull RecyclerView recyclerView) {
        // The list starts empty; messages are added only through newMessage calls.
        messageAdapter = new MessageListRecyclerAdapter(null);
        recyclerView.setAdapter(messageAdapter);
    }

    private void requestMessageDialog() {
        TokenInfo session = getSession();

        if(session != null) {
            MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(0, 0, 0, 0, ""
                    , null, null, MessageCommonDialogFragment.MessageType.Select, this);
            dialog.show(getSupportFragmentManager(), MessageCommonDialogFragment.class.getName());
            UiUtils.hideKeyboard(this);

        }
    }

    private void requestSend() {
        // The controls are refreshed and checked first, so a send is never made without a session
        // or with empty text.
        if(updateControls()) {
            TokenInfo session = getSession();
            if(session != null) {
                String token = session.getToken();
                String message = messageEdit.getText().toString();

                if(!TextUtils.isEmpty(message)) {
                    MessageSendRequest.Form form = new MessageSendRequest.Form();
                    form.setMessage(message);

                    // The first matching case picks the recipient. A deliverer number applies when
                    // the message was addressed to a company and has a sender deliverer. Otherwise
                    // the shop, staff-company or sender-shop checks are tried in order. For
                    // example, toCompanyNo 3 and fromDeliverNo 8 send to deliverer 8.
                    if(fromMessage.getToCompanyNo() != 0 && fromMessage.getFromDeliverNo() != 0) {
                        form.setDeliverNos(new int[]{fromMessage.getFromDeliverNo()});
                    } else if(fromMessage.getToShopNo() != 0) {
                        form.setShopNos(new int[]{fromMessage.getFromShopNo()});
                    } else if(fromMessage.getToStaffCompanyNo() != 0) {
                        form.setStaffCompanyNos(new int[]{fromMessage.getFromCompanyNo()});
                    } else if(fromMessage.getFromShopNo() != 0) {
                        form.setShopNos(new int[]{fromMessage.getFromShopNo()});
                    }

                    MessageSendRequest request = new MessageSendRequest(token, form);

                    Call<MessageSendResponse> call = messageService.send(request);
                    call.enqueue(new ServiceCallback<MessageSendResponse>(MessageActivity.this, MessageActivity.this) {
                        @Override
                        public void onSuccess(MessageSendResponse response) {
                            // Clearing the text also disables the send button through
                            // updateControls; the keyboard is then dismissed.
                            messageEdit.setText("");

                            updateControls();

                            UiUtils.hideKeyboard(MessageActivity.this);
                        }
                    });
                }
            }
        }
    }

    public void newMessage(MessageLogDto message) {

        // myMsg is false only when the new message's deliverer target is non-zero and differs from
        // the opening message's sender deliverer. For example, with fromDeliverNo 8, a target of 8
        // or 0 gives true and a target of 5 gives false.
        boolean myMsg = message.getToDeliverNo() != fromMessage.getFromDeliverNo()
                && message.getToDeliverNo() != 0 ? false : true;

        if(myMsg) {
            messageAdapter.newMessage(message);

            // A matching message is added to the list and then closes this screen.
            finish();
        }
    }
}
