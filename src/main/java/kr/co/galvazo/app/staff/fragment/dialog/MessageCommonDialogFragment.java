/*
 * Shows a dialog of saved custom messages split across four tabs, one per MessageCommonMenu. The
 * user can add or remove messages in the current tab, and then either send the edit-box text to
 * one recipient or hand the picked message back to a listener. newInstance stores the recipient
 * and mode in the arguments, and createRootView wires the tabs, pager and buttons. The pager
 * adapter reports each pick through onSelectedMessageCommon, which fills selectedMessage and
 * selectedMessageCommonMenu. Add and remove go through child Edit and Confirm dialogs whose
 * callbacks post the tab's full list with requestMessagesEdit, and the server's returned list then
 * replaces the adapter's list.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.MessagesEditRequest;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.MessagesEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.pager.MessageCommonPagerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * 메시지 선정 다이얼로그 프레그먼트
 * <li>{@link MessageCommonDialogFragment#newInstance(int, int, int, int, String, int[], int[], MessageType, MessageCommonDialogFragmentListener)}</li>
 *
 */
public class MessageCommonDialogFragment extends BaseDialogFragment
        implements
        View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        MessageCommonPagerAdapter.MessageCommonPagerAdapterListener,
        EditDialogFragment.EditDialogFragmentListener,
        ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Argument keys written by newInstance. In requestSend a number of 0, a null or empty array,
     * or an empty phone string each mean that recipient is not set.
     */
    public static final String ARG_COMPANY_NO = "ARG_COMPANY_NO";
    public static final String ARG_DELIVERY_NO = "ARG_DELIVERY_NO";
    public static final String ARG_SHOP_NO = "ARG_SHOP_NO";
    public static final String ARG_STAFF_COMPANY_NO = "ARG_STAFF_COMPANY_NO";
    public static final String ARG_CUSTOMER_PHONE_NUMBER = "ARG_CUSTOMER_PHONE_NUMBER";
    public static final String ARG_DELIVERY_NOS = "ARG_DELIVERY_NOS";
    public static final String ARG_SHOP_NOS = "ARG_SHOP_NOS";
    public static final String ARG_MESSAGE_TYPE = "ARG_MESSAGE_TYPE";

    /**
     * Captured in onCreateView and reused by the network callbacks and string lookups, so it is
     * null until the view is created.
     */
    private Context context;
    private MessageService messageService;

    private TabLayout tabLayout;
    private ViewPager pager;
    private EditText messageEdit;
    private Button closeButton;
    private Button addButton;
    private Button removeButton;
    private Button sendButton;
    private Button selectButton;

    /**
     * Owns the per-tab message lists; getMessages, getSelectedMessage and changeMessages are all
     * keyed by MessageCommonMenu.
     */
    private MessageCommonPagerAdapter pagerAdapter;
    /**
     * Indexed by the selected tab position in showEditDialogFragment and removeMessage. The enum's
     * declared order must therefore match the order addTab adds the tabs (Deliver, Shop, Common,
     * Staff).
     */
    private AppConstants.MessageCommonMenu[] messageCommonMenus;
    /**
     * Maps each editable tab to its menu. It stays empty until the first onTabSelected, and
     * isButtonVisible treats any tab missing from it as not editable.
     */
    private Map<TabLayout.Tab, AppConstants.MessageCommonMenu> modifyTab;
    /**
     * Last message reported by the pager adapter and the menu it came from. isButtonVisible
     * compares this menu with the current tab's menu.
     */
    private MessageCustomDto selectedMessage;
    private AppConstants.MessageCommonMenu selectedMessageCommonMenu;

    /**
     * Held only in this field and not in the arguments; the select button does nothing while it is
     * null.
     */
    private MessageCommonDialogFragmentListener listener;

    /**
     * 메시지 선정 다이얼로그 열기
     * @param companyNo               업체 번호
     * @param deliveryNo              배달원 번호
     * @param shopNo                  가맹점 번호
     * @param staffCompanyNo          배달 대행사 번호
     * @param customerPhoneNumber     거래처 전화번호
     * @param deliveryNos             배달원 번호 목록
     * @param shopNos                 가맹점 번호 목록
     * @param messageType             메시지 선정 타입 {@link MessageType#Send} 모드는 하나의 업체, 배달원, 가맹점에 문자를 보냅니다.
     *                                {@link MessageType#Select} 모드는 메시지를 액티비티에 넘겨줄 때 사용합니다.
     * @param listener                선택 문자 콜백
     * @return 메시지 선정 다이얼로그 프레그먼트
     */
    public static MessageCommonDialogFragment newInstance(
            int companyNo,
            int deliveryNo,
            int shopNo,
            int staffCompanyNo,
            String customerPhoneNumber,
            int[] deliveryNos,
            int[] shopNos,
            MessageType messageType,
            MessageCommonDialogFragmentListener listener
    ) {

        // Unused recipient fields are passed as 0 or null. requestSend acts only when exactly one
        // recipient is set.
        Bundle args = new Bundle();
        args.putInt(ARG_COMPANY_NO, companyNo);
        args.putInt(ARG_DELIVERY_NO, deliveryNo);
        args.putInt(ARG_SHOP_NO, shopNo);
        args.putInt(ARG_STAFF_COMPANY_NO, staffCompanyNo);
        args.putString(ARG_CUSTOMER_PHONE_NUMBER, customerPhoneNumber);
        args.putIntArray(ARG_DELIVERY_NOS, deliveryNos);
        args.putIntArray(ARG_SHOP_NOS, shopNos);
        args.putSerializable(ARG_MESSAGE_TYPE, messageType);

        MessageCommonDialogFragment fragment = new MessageCommonDialogFragment();
        // The listener cannot go into the Bundle, so it is assigned directly on the new instance.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window supplies the container.
        View rootView = inflater.inflate(R.layout.dialog_message_common, null);
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        messageService  = serviceUtils.getService(MessageService.class);

        // createRootView reads getArguments, so this fragment must be built through newInstance.
        createRootView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        if(v == closeButton) {
            dismiss();

        } else if(v == addButton) {
            showEditDialogFragment();

        } else if(v == removeButton) {
            showConfirmDialogFragment();

        } else if(v == sendButton) {
            requestSend();

        } else if(v == selectButton) {
            // Selecting needs both a listener and a picked message; otherwise the click is ignored
            // and the dialog stays open.
            if(listener != null && selectedMessage != null) {
                listener.onSelectedMessage(selectedMessage);
                dismiss();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Filled once, at the first selection, with the Tab objects then at positions 0 to 3.
        // Later lookups only match those same Tab objects.
        if(modifyTab.size() == 0) {
            modifyTab.put(tabLayout.getTabAt(0), AppConstants.MessageCommonMenu.Deliver);
            modifyTab.put(tabLayout.getTabAt(1), AppConstants.MessageCommonMenu.Shop);
            modifyTab.put(tabLayout.getTabAt(2), AppConstants.MessageCommonMenu.Common);
            modifyTab.put(tabLayout.getTabAt(3), AppConstants.MessageCommonMenu.Staff);
        }

        // Recomputes add/remove visibility for the newly selected tab.
        isButtonVisible(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSelectedMessageCommon(MessageCustomDto message, AppConstants.MessageCommonMenu messageCommonMenu) {
        // A null message clears the edit box; the menu and message are recorded even when null,
        // which re-enables the add button.
        messageEdit.setText(message == null ? "" : message.getMessage());
        selectedMessageCommonMenu = messageCommonMenu;
        selectedMessage = message;

        // Buttons refresh only once modifyTab has been filled by a tab selection.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if(modifyTab.containsKey(selectedTab)) {
            isButtonVisible(selectedTab);
        }
    }

    @Override
    public void onEditDialogCallback(boolean isOk, String data, String message) {
        if(isOk) {
            // data has the form "<add title>|<menu name>" built in showEditDialogFragment; the
            // split pattern is a regex, so the pipe is escaped. For example, "T|Shop" gives arr
            // {"T", "Shop"}, and valueOf("Shop") yields Shop.
            String[] arr = TextUtils.split(data, "\\|");
            String cmd = arr[0];

            if(context.getString(R.string.message_custom_add).equals(cmd) && !TextUtils.isEmpty(arr[1])) {
                AppConstants.MessageCommonMenu messageCommonMenu = AppConstants.MessageCommonMenu.valueOf(arr[1]);
                // The server edit takes the whole list for the menu, so the new message is
                // appended to the tab's current list, or to a fresh list when the adapter has
                // none.
                List<MessageCustomDto> messages = pagerAdapter.getMessages(messageCommonMenu);

                MessageCustomDto messageDto = new MessageCustomDto();
                // Only the text is set; the number stays at whatever the DTO defaults to until the
                // server's reply replaces the list.
                messageDto.setMessage(message);
                if(messages == null) {
                    messages = new ArrayList<>();
                }
                messages.add(messageDto);

                requestMessagesEdit(messages, messageCommonMenu);
            }
        }
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // data must equal the tag passed in showConfirmDialogFragment, which is the remove title
        // string.
        if(isOk && data.equals(getString(R.string.message_custom_remove_title))) {
            removeMessage();
        }
    }

    /**
     * 메시지 전송 요청
     */
    private void requestSend() {
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            String message = messageEdit.getText().toString();

            // An empty edit box sends nothing and keeps the dialog open.
            if(TextUtils.isEmpty(message)) {
                return;
            }

            int    companyNo          = getArguments().getInt(ARG_COMPANY_NO);
            int    deliveryNo         = getArguments().getInt(ARG_DELIVERY_NO);
            int    shopNo             = getArguments().getInt(ARG_SHOP_NO);
            int    staffCompanyNo     = getArguments().getInt(ARG_STAFF_COMPANY_NO);
            String customerPhoneNumber = getArguments().getString(ARG_CUSTOMER_PHONE_NUMBER);
            int[] deliveryNos         = getArguments().getIntArray(ARG_DELIVERY_NOS);
            int[] shopNos             = getArguments().getIntArray(ARG_SHOP_NOS);
            boolean isCustomer = !TextUtils.isEmpty(customerPhoneNumber);

            // 수신 대상은 정확히 하나만 지정되어야 함
            int count = 0;
            // Each set recipient adds one. For example, companyNo 12 with all others unset gives
            // count 1 and a send. companyNo 12 plus shopNo 5 gives count 2, and nothing is sent
            // and no message is shown.
            count += (companyNo == 0) ? 0 : 1;
            count += (deliveryNo == 0) ? 0 : 1;
            count += (shopNo == 0) ? 0 : 1;
            count += (staffCompanyNo == 0) ? 0 : 1;
            count += (deliveryNos == null || deliveryNos.length == 0) ? 0 : 1;
            count += (shopNos == null || shopNos.length == 0) ? 0 : 1;
            count += isCustomer ? 1 : 0;

            if(count == 1) {
                MessageSendRequest.Form form = new MessageSendRequest.Form();
                form.setMessage(message);

                // Because count is 1, exactly one branch applies; the checks follow the same order
                // as the counting above.
                if(companyNo != 0) {
                    form.setCompanyNos(new int[] { companyNo });

                } else if(deliveryNo != 0) {
                    form.setDeliverNos(new int[] { deliveryNo });

                } else if(shopNo != 0) {
                    form.setShopNos(new int[] { shopNo });

                } else if(staffCompanyNo != 0) {
                    form.setStaffCompanyNos(new int[] { staffCompanyNo });

                } else if(deliveryNos != null && deliveryNos.length != 0) {
                    form.setDeliverNos(deliveryNos);

                } else if(shopNos != null) {
                    form.setShopNos(shopNos);
                }

                // A customer phone number triggers no server request. The dialog closes only when
                // the permission helper reports a grant, and the form built above is not used on
                // this path.
                if(isCustomer) {
                    boolean hasPermission = requestSmsPermission();
                    if(hasPermission) {
                        close();
                    }

                } else {
                    // Sends asynchronously; on failure ServiceCallback handles the error and the
                    // dialog stays open.
                    MessageSendRequest request = new MessageSendRequest(token, form);
                    Call<MessageSendResponse> call = messageService.send(request);
                    call.enqueue(new ServiceCallback<MessageSendResponse>(context, getBaseActivity()) {
                        @Override
                        public void onSuccess(MessageSendResponse response) {
                            // On success: a toast, then the keyboard is hidden before the dialog
                            // is dismissed.
                            Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
                            UiUtils.hideKeyboard(getBaseActivity());
                            close();
                        }
                    });
                }
            }
        }
    }

    /**
     * 메시지 편집 요청
     * @param messages    문자 장문 목록
     * @param commonMenu  메시지 공통 메뉴
     */
    private void requestMessagesEdit(List<MessageCustomDto> messages, AppConstants.MessageCommonMenu commonMenu) {
        TokenInfo session = getSession();
        if(session != null) {
            String     token       = session.getToken();
            int        companyNo   = session.getCompanyNo();
            // Maps the menu to its server kind code; a menu outside the four checked leaves it
            // null.
            DomainType.MessageCustomKindCode kode = null;
            if(commonMenu == AppConstants.MessageCommonMenu.Deliver) {
                kode = DomainType.MessageCustomKindCode.CF;
            } if(commonMenu == AppConstants.MessageCommonMenu.Shop) {
                kode = DomainType.MessageCustomKindCode.CS;
            } if(commonMenu == AppConstants.MessageCommonMenu.Common) {
                kode = DomainType.MessageCustomKindCode.FF;
            } if(commonMenu == AppConstants.MessageCommonMenu.Staff) {
                kode = DomainType.MessageCustomKindCode.MM;
            }

            // Copies each DTO's number and text into a parallel array of forms in list order, so
            // the request carries the tab's complete list.
            int messageCount = messages.size();
            MessagesEditRequest.MessageForm[] messageForms = new MessagesEditRequest.MessageForm[messageCount];
            for(int messageIndex = 0; messageIndex < messageCount; messageIndex++) {
                MessageCustomDto        message     = messages.get(messageIndex);
                MessagesEditRequest.MessageForm messageForm = new MessagesEditRequest.MessageForm();
                messageForm.setNo(message.getNo());
                messageForm.setMessage(message.getMessage());
                messageForms[messageIndex] = messageForm;
            }

            MessagesEditRequest.Form form = new MessagesEditRequest.Form();
            form.setCompanyNo(companyNo);
            form.setKindCode(kode);
            form.setMessages(messageForms);

            // The request carries the session token, and the company number comes from the session
            // rather than the arguments.
            MessagesEditRequest request = new MessagesEditRequest(token, form);
            Call<MessagesEditResponse> call = messageService.edit(request);
            call.enqueue(new ServiceCallback<MessagesEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(MessagesEditResponse response) {
                    // The server's returned list replaces the adapter's list for that menu, so
                    // added messages get their numbers from the reply.
                    MessagesEditResponse.Data data = response.getBody();
                    List<MessageCustomDto> messages = data.getMessages();
                    pagerAdapter.changeMessages(messages, commonMenu);
                }
            });
        }
    }

    /**
     * 문자 전송 권한 요청
     * @return 문자 전송 권한 상태 (항상 false)
     */
    private boolean requestSmsPermission() {
        // Currently returns the unchanged false.
        boolean isGranted = false;

        return isGranted;
    }

    /**
     * 다이얼로그 닫기
     */
    private void close() {
        dismiss();
    }

    /**
     * 문자 수정 다이얼로그 프레그먼트 열기
     */
    private void showEditDialogFragment() {
        // The tab position picks the menu from messageCommonMenus; the add dialog opens only when
        // that yields a menu.
        int tabPosition = tabLayout.getSelectedTabPosition();
        AppConstants.MessageCommonMenu messageCommonMenu = messageCommonMenus[tabPosition];
        if(messageCommonMenu != null) {
            String title = context.getString(R.string.message_custom_add);
            String message = messageEdit.getText().toString();
            String hint = context.getString(R.string.message_custom_add_hint);
            String no = context.getString(R.string.close);
            String yes = context.getString(R.string.add);
            // Tag echoed back to onEditDialogCallback, e.g. "<add title>|Common", which tells the
            // callback which tab to add to.
            String data = String.format("%s|%s", context.getString(R.string.message_custom_add), messageCommonMenu);

            // The edit dialog starts with the current edit-box text as its message.
            EditDialogFragment dialog = EditDialogFragment.newInstance(
                    false, title, message, hint, no, yes, data, this);
            dialog.show(getChildFragmentManager(), EditDialogFragment.class.getName());
        }
    }

    /**
     * 확인 다이얼로그 프레그먼트 열기
     */
    private void showConfirmDialogFragment() {
        // data and title are the same string, and onConfirmDialogCallback checks data against it.
        String data = getString(R.string.message_custom_remove_title);
        String title = getString(R.string.message_custom_remove_title);
        String message = getString(R.string.message_custom_remove_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        // Hides the keyboard so it does not cover the confirm dialog.
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * 메시지 삭제
     */
    private void removeMessage() {
        // The current tab position picks the menu whose list and selected message are edited.
        int tabPosition = tabLayout.getSelectedTabPosition();
        AppConstants.MessageCommonMenu messageCommonMenu = messageCommonMenus[tabPosition];
        if(messageCommonMenu != null) {
            List<MessageCustomDto> messages = pagerAdapter.getMessages(messageCommonMenu);
            // The message to delete is the adapter's selection for this menu and is matched by
            // number. For example, a selected number 7 removes the entry numbered 7 and posts the
            // remaining list.
            MessageCustomDto message = pagerAdapter.getSelectedMessage(messageCommonMenu);
            if(message != null) {
                for(MessageCustomDto msg : messages) {
                    if(message.getNo() == msg.getNo()) {
                        messages.remove(msg);
                        // The loop breaks right after the removal and the request, so iteration
                        // never continues over the changed list.
                        requestMessagesEdit(messages, messageCommonMenu);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 문자 추가 및 삭제 버튼의 상태
     * <li>{@link MessageCommonDialogFragment#modifyTab}</li>
     * @param tab 카테고리 타입 및 위젯 (추가, 삭제, Menu)
     */
    private void isButtonVisible (TabLayout.Tab tab) {

        // Add is shown on an editable tab when no message is selected or the selection belongs to
        // another menu. For example, with a Shop message selected, add shows on the Deliver tab
        // but not on the Shop tab.
        addButton.setVisibility(
                modifyTab.containsKey(tab) && (modifyTab.get(tab) != selectedMessageCommonMenu || selectedMessage == null)
                        ? View.VISIBLE : View.GONE);

        // Remove is the complement on editable tabs: it shows only when the selected message
        // belongs to this tab's menu, and it is hidden on tabs outside modifyTab.
        removeButton.setVisibility(
                !modifyTab.containsKey(tab) || modifyTab.get(tab) != selectedMessageCommonMenu || selectedMessage == null
                        ? View.GONE : View.VISIBLE);

    }

    /**
     * 다이얼로그 초기화
     * @param rootView 루트 뷰
     */
    private void createRootView(View rootView) {

        tabLayout = (TabLayout) rootView.findViewById(R.id.layout_tab);
        pager     = (ViewPager) rootView.findViewById(R.id.pager);
        messageEdit = (EditText) rootView.findViewById(R.id.edit_message);
        closeButton = (Button) rootView.findViewById(R.id.button_close);
        addButton = (Button) rootView.findViewById(R.id.button_add);
        removeButton = (Button) rootView.findViewById(R.id.button_remove);
        sendButton = (Button) rootView.findViewById(R.id.button_send);
        selectButton = (Button) rootView.findViewById(R.id.button_select);

        // Tabs and the modifyTab map must exist before the selection listener is attached below.
        addTab();

        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Links the tab strip to the pager so swiping and tab taps stay in step.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(this);

        pagerAdapter = new MessageCommonPagerAdapter(getChildFragmentManager(), context, this);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With four pages, a limit of 3 keeps every tab's page alive, so each menu's list and
        // selection survive switching tabs.
        pager.setOffscreenPageLimit(3);

        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        // Select mode shows only the select button; Send mode shows the send button and edit box.
        // A null type hides all three.
        MessageType messageType = (MessageType) getArguments().getSerializable(ARG_MESSAGE_TYPE);
        selectButton.setVisibility(messageType == MessageType.Select ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(messageType == MessageType.Send ? View.VISIBLE : View.GONE);
        messageEdit.setVisibility(messageType == MessageType.Send ? View.VISIBLE : View.GONE);
    }

    /**
     * 탭 추가
     * <li>{@link MessageCommonDialogFragment#messageCommonMenus} </li>
     */
    private void addTab() {
        // Stored for index lookups by tab position in the add and remove flows.
        messageCommonMenus = AppConstants.MessageCommonMenu.values();
        TabLayout.Tab tab1 = tabLayout.newTab().setText(getString(R.string.message_common_menu_deliver));
        TabLayout.Tab tab2 = tabLayout.newTab().setText(getString(R.string.message_common_menu_shop));
        TabLayout.Tab tab3 = tabLayout.newTab().setText(getString(R.string.message_common_menu_common));
        TabLayout.Tab tab4 = tabLayout.newTab().setText(getString(R.string.message_common_menu_staff));
        // Added in the order Deliver, Shop, Common, Staff, which onTabSelected relies on for
        // positions 0 to 3.
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab4);

        // Created empty here and filled lazily in onTabSelected.
        if(modifyTab == null) {
            modifyTab = new HashMap<>();
        }

        // Stretches the four tabs to fill the width of the strip.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * 메시지 공통 선택 다이얼로그 콜백
     */
    public interface MessageCommonDialogFragmentListener {
        /**
         * 메시지 선택 콜백
         * @param messageCustomDto 장문 정보
         */
        void onSelectedMessage(MessageCustomDto messageCustomDto);
    }

    /**
     * 메시지 선정 타입
     * <li>{@link MessageCommonDialogFragment#newInstance(int, int, int, int, String, int[], int[], MessageType, MessageCommonDialogFragmentListener)}</li>
     */
    public enum MessageType {
        /** 메시지 선택 모드 */
        Select,
        /** 메시지 전송 모드 */
        Send
    }
}
