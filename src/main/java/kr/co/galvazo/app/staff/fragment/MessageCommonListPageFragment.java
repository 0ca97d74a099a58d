/*
 * Shows one page of message templates, chosen by the menu passed in the arguments, and reports the
 * picked message to a listener along with that menu. onCreateView binds the views, reads the menu
 * and sends the request; requestMessagesInfo turns the menu into a kind code, and the reply goes
 * to responseMessagesInfo, which fills the list. The host can later read the loaded messages and
 * the selection, clear the list or swap in a new list without another request.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.MessagesInfoRequest;
import kr.co.galvazo.app.common.packet.response.MessagesInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.MessageCommonRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

import retrofit2.Call;

public class MessageCommonListPageFragment extends BaseSimpleFragment implements  MessageCommonRecyclerAdapter.MessageCommonRecyclerListener {

    public interface MessageCommonListPageFragmentListener {
        void onSelectedMessageCommon(MessageCustomDto message, AppConstants.MessageCommonMenu messageCommonMenu);
    }

    /**
     * Not kept in the arguments, so it must be set by newInstance or setListener before a message
     * is picked.
     */
    private MessageCommonListPageFragmentListener listener;

    private static final String ARG_MESSAGE_COMMON_MENU = "ARG_MESSAGE_COMMON_MENU";

    private AppConstants.MessageCommonMenu messageCommonMenu;

    private MessageCommonRecyclerAdapter messageCommonRecyclerAdapter;

    private MessageService messageService;

    private Context context;
    private RecyclerView messageRecyclerView;
    private View warnEmptyText;
    /**
     * Last list shown; null until the first reply or changeMessages.
     */
    private List<MessageCustomDto> messages;

    /**
     * The menu travels in the arguments. The listener is held only in the field, which the pager
     * adapter sets again on a restored page.
     */
    public static MessageCommonListPageFragment newInstance(AppConstants.MessageCommonMenu messageCommonMenu, @NonNull MessageCommonListPageFragmentListener listener) {
        Bundle args = new Bundle();

        MessageCommonListPageFragment fragment = new MessageCommonListPageFragment();

        args.putSerializable(ARG_MESSAGE_COMMON_MENU, messageCommonMenu);

        fragment.listener = listener;

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_message_common_list_page, container, false);

        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        messageService = serviceUtils.getService(MessageService.class);

        createRootView(rootView);

        // Read before the request, which sends nothing while the menu is null.
        messageCommonMenu = (AppConstants.MessageCommonMenu) getArguments().getSerializable(ARG_MESSAGE_COMMON_MENU);

        // Sent after createRootView, because the reply writes to the bound views.
        requestMessagesInfo();

        return rootView;
    }

    public void setListener(@NonNull MessageCommonListPageFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageCommonRecyclerCheck(MessageCustomDto message) {
        // Passes this page's menu along so the listener knows which kind the message came from.
        listener.onSelectedMessageCommon(message, messageCommonMenu);
    }

    private void requestMessagesInfo() {
        TokenInfo session = getSession();
        if(session != null && messageCommonMenu != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            MessagesInfoRequest.Form form = new MessagesInfoRequest.Form();

            // Each menu maps to one kind code: Deliver to CF, Shop to CS, Common to FF, Staff to
            // MM; any other menu sends a form with neither the company number nor a kind code set.
            if(messageCommonMenu == AppConstants.MessageCommonMenu.Deliver) {
                form.setCompanyNo(companyNo);
                form.setKindCode(DomainType.MessageCustomKindCode.CF);
            }

            if(messageCommonMenu == AppConstants.MessageCommonMenu.Shop) {
                form.setCompanyNo(companyNo);
                form.setKindCode(DomainType.MessageCustomKindCode.CS);
            }

            if(messageCommonMenu == AppConstants.MessageCommonMenu.Common) {
                form.setCompanyNo(companyNo);
                form.setKindCode(DomainType.MessageCustomKindCode.FF);
            }

            if(messageCommonMenu == AppConstants.MessageCommonMenu.Staff) {
                form.setCompanyNo(companyNo);
                form.setKindCode(DomainType.MessageCustomKindCode.MM);
            }

            MessagesInfoRequest request = new MessagesInfoRequest(token, form);
            Call<MessagesInfoResponse> call = messageService.info(request);
            call.enqueue(new ServiceCallback<MessagesInfoResponse>(context, getBaseActivity()) {
                @Override public void onSuccess(MessagesInfoResponse response) {
                    MessagesInfoResponse.Data data = response.getBody();
                    responseMessagesInfo(data.getMessages());
                }
            });
        }
    }
    private void responseMessagesInfo(List<MessageCustomDto> messages) {
        this.messages = messages;

        // The adapter is built on the first reply and reused after that.
        if(messageCommonRecyclerAdapter == null) {
            messageCommonRecyclerAdapter = new MessageCommonRecyclerAdapter(messages, this);
            messageRecyclerView.setAdapter(messageCommonRecyclerAdapter);
        }
        else {
            messageCommonRecyclerAdapter.updateMessages(messages);
            // Reattaches the adapter when the list view no longer holds it, as with a freshly
            // inflated list view.
            if(messageRecyclerView.getAdapter() != messageCommonRecyclerAdapter)
                messageRecyclerView.setAdapter(messageCommonRecyclerAdapter);
        }

        // The empty warning follows the size of the new list.
        warnEmptyText.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void createRootView(View rootView) {
        messageRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

        warnEmptyText = rootView.findViewById(R.id.text_warn_empty);
        // Kept hidden until a reply shows the list is empty.
        warnEmptyText.setVisibility(View.GONE);

    }

    public void clear() {
        // Does nothing before the first reply has created the adapter.
        if(messageCommonRecyclerAdapter != null)
            messageCommonRecyclerAdapter.clearMessages();
    }

    public List<MessageCustomDto> getMessages() {
        return messages;
    }

    public MessageCustomDto getSelectedMessage() {
        // Needs the adapter, so it is only usable after the first reply has arrived.
        return messageCommonRecyclerAdapter.getSelectedMessage();
    }

    public void changeMessages(List<MessageCustomDto> messages) {
        // Replaces the shown list locally without a server request; like getSelectedMessage it
        // needs the adapter from the first reply.
        this.messages = messages;

        messageCommonRecyclerAdapter.updateMessages(messages);

        warnEmptyText.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

}
