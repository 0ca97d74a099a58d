/*
 * Shows the message log for one of four menus (Shop, Deliver, All, Staff), chosen by the factory
 * argument, and sends new messages to the recipients that menu implies. onCreateView binds the
 * views and services, reads the menu and decides whether the shop/staff selector list or the
 * bottom compose bar is visible; onActivityCreated then loads the first page. In Shop and Deliver,
 * a message load also fetches the shop or staff list into the shared selector RecyclerView.
 * Picking an entry, or tapping the "all" label, stores the choice in shop or staff and reloads the
 * log from scratch. That choice and the fetched lists drive the search filter, the send recipients
 * and the filtering of pushed messages in newMessage.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.MessageSearchParams;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.MessageSearchRequest;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.MessageSearchResponse;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.MessageListRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.MessageShopRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.MessageStaffRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;

import retrofit2.Call;

/**
 * The fragment is its own listener for clicks, editor actions, swipe refreshes, the three recycler
 * adapters and the canned-message dialog, so those callbacks lead back into the request methods
 * below.
 */
public class MessageListPageFragment extends BaseSimpleFragment
        implements View.OnClickListener,
        TextWatcher,
        TextView.OnEditorActionListener,
        SwipyRefreshLayout.OnRefreshListener,
        MessageListRecyclerAdapter.MessageRecyclerListener,
        MessageShopRecyclerAdapter.MessageShopAdapterListener,
        MessageStaffRecyclerAdapter.MessageStaffAdapterListener,
        MessageCommonDialogFragment.MessageCommonDialogFragmentListener{
    /**
     * Bundle key that newInstance writes and onCreateView reads back as the menu.
     */
    private static final String ARG_MESSAGE_MENU = "ARG_MESSAGE_MENU";

    /**
     * Declares no methods, yet onAttach still requires the host context to implement it.
     */
    public interface MessageListPageListener {}
    public MessageListPageListener listener;

    private View layoutList;
    private TextView tvAll;
    private RecyclerView shopDeliverRecyclerView;
    private SwipyRefreshLayout swipeRefreshLayout;
    private RecyclerView messageRecyclerView;
    private View warnEmptyText;
    private View bottomAppBar;
    private Button customButton;
    private Button sendButton;
    private EditText messageEdit;

    private AppConstants.MessageMenu messageMenu;

    private Context context;
    private StaffService staffService;
    private ShopService shopService;
    private MessageService messageService;

    // adapter
    private MessageListRecyclerAdapter messageAdapter;
    private MessageShopRecyclerAdapter messageShopRecyclerAdapter;
    private MessageStaffRecyclerAdapter messageStaffRecyclerAdapter;

    /**
     * Stays null until the shop search response arrives; while it is null, requestMessageList
     * fetches the shops again and requestSend adds no shop recipients.
     */
    private List<ShopSearchDto> shops;
    /**
     * Selected shop; null means all shops, which searches send as shop number 0.
     */
    private ShopSummaryDto shop;
    /**
     * Stays null until the staff search response arrives; while it is null, requestMessageList
     * fetches again and requestSend adds no deliver recipients.
     */
    private List<StaffSummaryDto> staffs;
    /**
     * Selected staff member; null means all, which searches send as staff number 0.
     */
    private StaffSummaryDto staff;

    public static MessageListPageFragment newInstance(AppConstants.MessageMenu messageMenu) {
        MessageListPageFragment fragment = new MessageListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MESSAGE_MENU, messageMenu);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails for a host that lacks the interface, and the rethrow names the host in
        // its message.
        try {
            listener = (MessageListPageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + MessageListPageListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_message_list_page, container, false);
        createRootView(rootView);

        // Captured for the ServiceCallback constructors in the request methods.
        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();

        messageService = serviceUtils.getService(MessageService.class);

        // Depends on newInstance having set the arguments, because getArguments() returns null on
        // a fragment built any other way.
        messageMenu = (AppConstants.MessageMenu) getArguments().getSerializable(ARG_MESSAGE_MENU);

        // Runs after messageMenu is read, because the adapter's listener choice depends on the
        // menu.
        createMessageListAdapter(messageRecyclerView);

        // All and Staff have no recipient picker, so they show the compose bar at once and hide
        // the selector list; Shop and Deliver start the other way round until tvAllSelected shows
        // the bar.
        bottomAppBar.setVisibility((messageMenu == AppConstants.MessageMenu.All || messageMenu == AppConstants.MessageMenu.Staff) ? View.VISIBLE : View.GONE);
        layoutList.setVisibility((messageMenu == AppConstants.MessageMenu.All || messageMenu == AppConstants.MessageMenu.Staff) ? View.GONE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load passes false, so it sends the adapter's current last number as the paging
        // cursor.
        requestMessageList(false);
    }

    @Override
    public void onClick(View v) {
        if (v == customButton) {
            requestMessageDialog();
        } else if (v == sendButton) {
            requestSend();
        } else if (v == tvAll) {
            tvAllClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (UiUtils.isEditActionDone(actionId, event)) {
            requestSend();
        }

        // Returning false leaves the action to the view's default handling as well.
        return false;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A swipe from the bottom passes true, which drops the cursor and calls refresh on the
        // adapter; a swipe from the top passes false and pages on from getLastNo().
        requestMessageList(direction == SwipyRefreshLayoutDirection.BOTTOM);
    }

    @Override
    public void onMessageRecyclerClick(MessageLogDto message) {}

    @Override
    public void holderItemClick(ShopSummaryDto shop) {
        // Storing the shop before tvAllSelected matters, because the reload reads this field for
        // the shop number.
        this.shop = shop;
        tvAllSelected(false);
    }

    @Override
    public void holderItemClick(StaffSummaryDto staff) {
        this.staff = staff;
        tvAllSelected(false);
    }

    @Override
    public void onSelectedMessage(MessageCustomDto message) {
        // Only fills the input with the chosen text; sending still needs the send button or the
        // done action.
        messageEdit.setText(message.getMessage());
    }

    private void createMessageListAdapter(@NonNull RecyclerView recyclerView) {
        // Only the Shop menu gets message click callbacks; in the other menus the adapter receives
        // null.
        messageAdapter = new MessageListRecyclerAdapter(messageMenu == AppConstants.MessageMenu.Shop ? this : null);
        recyclerView.setAdapter(messageAdapter);
    }

    private void requestMessageDialog() {
        TokenInfo session = getSession();

        if (session != null) {
            int companyNo = session.getCompanyNo();
            // Opens the dialog in Select mode with zero numbers and no context objects; the chosen
            // text returns through onSelectedMessage.
            MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(0, 0, 0, 0, "", null, null, MessageCommonDialogFragment.MessageType.Select, this);

            dialog.show(getChildFragmentManager(), MessageCommonDialogFragment.class.getName());
            // Hides the keyboard so it does not cover the dialog.
            UiUtils.hideKeyboard(getBaseActivity());
        }
    }

    /**
     * Builds a search of up to 100 messages whose kind and filter depend on the menu, then
     * enqueues it unless the adapter is already loading. With isRefresh the list is reset and
     * scrolled to the top after the reply; without it, the adapter's last number is sent so the
     * server continues from there.
     */
    public void requestMessageList(boolean isRefresh) {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            int myStaffNo = session.getNo();
            // A missing selection becomes 0 here, so the server gets no single staff or shop
            // filter.
            int staffNo = (staff == null) ? 0 : staff.getNo();
            int shopNo = (shop == null) ? 0 : shop.getNo();
            long lastNo = 0;

            MessageSearchParams form = new MessageSearchParams();

            form.setSize(100);

            if (!isRefresh) {
                lastNo = messageAdapter.getLastNo();
                form.setLastNo(lastNo);
            }

            // Until the response has stored the list, each call sends this fetch again, because
            // the list field stays null.
            if (messageMenu == AppConstants.MessageMenu.Shop && shops == null) {
                requsestShopSearch();
            } else if (messageMenu == AppConstants.MessageMenu.Deliver && staffs == null) {
                requestStaffSearch();
            }

            // Each menu picks its own search kind and filter: Shop filters by shop, Deliver by
            // staff, All by the user's own staff number, and Staff by company alone.
            if (messageMenu == AppConstants.MessageMenu.Shop) {
                form.setSearchKind(MessageSearchParams.SearchKind.CS);
                form.setShopNo(shopNo);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.Deliver) {
                form.setSearchKind(MessageSearchParams.SearchKind.DC);
                form.setStaffNo(staffNo);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.All) {
                form.setSearchKind(MessageSearchParams.SearchKind.FF);
                form.setStaffNo(myStaffNo);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.Staff) {
                form.setSearchKind(MessageSearchParams.SearchKind.MM);
                form.setCompanyNo(companyNo);
            }

            MessageSearchRequest request = new MessageSearchRequest(token, form);
            // The call is built before the loading check, and it is discarded without being sent
            // when a load is already running.
            Call<MessageSearchResponse> call = messageService.search(request);

            if (!messageAdapter.isLoading()) {
                if (isRefresh) {
                    // The reset happens only once the request is certain to go out, so a blocked
                    // refresh leaves the current list in place.
                    messageAdapter.refresh();
                }

                call.enqueue(new ServiceCallback<MessageSearchResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(MessageSearchResponse response) {
                        MessageSearchResponse.Data data = response.getBody();

                        List<MessageLogDto> messages = data.getList();

                        // The adapter gets the user's own staff number before the messages are
                        // added.
                        messageAdapter.setStaffNo(myStaffNo);
                        responseMessageList(messages);

                        // Only a fresh load jumps back to the top; appending an older page keeps
                        // the scroll position.
                        if (isRefresh) {
                            reposition();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the loading flag and the spinner from the completion hook too,
                        // beside the same reset in responseMessageList.
                        messageAdapter.loaded();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Fetches up to 999 shops of the user's company, page 0, with status Y only, and hands them to
     * responseShopSearch.
     */
    private void requsestShopSearch() {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            ShopSearchParams form = new ShopSearchParams();

            form.setPage(0);
            form.setSize(999);
            form.setCompanyNo(session.getCompanyNo());

            Set<DomainType.ShopStatus> set = new HashSet<>();
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);

            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);

            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse data) {
                    // The super call keeps the base callback's success handling before the list is
                    // used.
                    super.onSuccess(data);
                    responseShopSearch(data.getBody().getList());
                }
            });
        }
    }

    /**
     * Fetches up to 999 staff of the user's company, page 0, with status Y only, and hands them to
     * responseStaffSearch.
     */
    private void requestStaffSearch() {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            StaffSearchParams form = new StaffSearchParams();

            form.setPage(0);
            form.setSize(999);
            form.setCompanyNo(companyNo);

            Set<DomainType.StaffStatus> set = new HashSet<>();
            set.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(set);

            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);

            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse data) {
                    super.onSuccess(data);
                    responseStaffSearch(data.getBody().getList());
                }
            });
        }
    }

    /**
     * Sends the typed text to the recipients implied by the menu and clears the input when the
     * send succeeds. Blank input and a missing session do nothing.
     */
    private void requestSend() {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            String message = messageEdit.getText().toString();

            if (!TextUtils.isEmpty(message)) {
                MessageSendRequest.Form form = new MessageSendRequest.Form();

                form.setMessage(message);

                // With no single selection the message goes to every loaded entry: for example,
                // staffs with numbers 3 and 7 give deliverNos {3, 7}. If the list has not arrived
                // yet, no deliver numbers are set at all.
                if (messageMenu == AppConstants.MessageMenu.Deliver) {
                    if (staff == null) {
                        if (staffs != null) {
                            int[] staffsArray = new int[staffs.size()];

                            for (int i = 0; i < staffs.size(); i++) {
                                staffsArray[i] = staffs.get(i).getNo();
                            }

                            form.setDeliverNos(staffsArray);
                        }
                    } else {
                        form.setDeliverNos(new int[] { staff.getNo() });
                    }
                } else if (messageMenu == AppConstants.MessageMenu.All) {
                    // All addresses the user's own company as a staff company, while Staff below
                    // addresses it as a manager company.
                    form.setStaffCompanyNos(new int[] { companyNo });
                } else if (messageMenu == AppConstants.MessageMenu.Shop) {
                    if (shop == null) {
                        if (shops != null) {
                            int[] shopsArray = new int[shops.size()];

                            for (int i = 0; i < shops.size(); i++) {
                                shopsArray[i] = shops.get(i).getNo();
                            }

                            form.setShopNos(shopsArray);
                        }
                    } else {
                        form.setShopNos(new int[] { shop.getNo() });
                    }
                } else if (messageMenu == AppConstants.MessageMenu.Staff) {
                    form.setManagerCompanyNos(new int[] { companyNo });
                }

                MessageSendRequest request = new MessageSendRequest(token, form);
                Call<MessageSendResponse> call = messageService.send(request);

                call.enqueue(new ServiceCallback<MessageSendResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(MessageSendResponse response) {
                        // Only the input is cleared; the log does not reload here, so the sent
                        // message shows only if it is loaded or pushed later.
                        messageEdit.setText("");
                        UiUtils.hideKeyboard(getBaseActivity());
                    }
                });
            }
        }
    }

    /**
     * Stores the list and puts a new shop adapter into the shared selector view, replacing
     * whatever adapter it held.
     */
    private void responseShopSearch(List<ShopSearchDto> shops) {
        this.shops = shops;

        messageShopRecyclerAdapter = new MessageShopRecyclerAdapter(shops, this);
        shopDeliverRecyclerView.setAdapter(messageShopRecyclerAdapter);
    }

    /**
     * Same as responseShopSearch, but puts a staff adapter into the shared selector view.
     */
    private void responseStaffSearch(List<StaffSummaryDto> staffs) {
        this.staffs = staffs;

        messageStaffRecyclerAdapter = new MessageStaffRecyclerAdapter(staffs, this);
        shopDeliverRecyclerView.setAdapter(messageStaffRecyclerAdapter);
    }

    /**
     * Appends the page, shows the empty warning only when the adapter has no items in total, then
     * clears the loading flag and spinner.
     */
    private void responseMessageList(List<MessageLogDto> messages) {
        messageAdapter.addMessages(messages);

        warnEmptyText.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        messageAdapter.loaded();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only acts once the selector adapter exists, meaning the list has loaded. It clears the
     * adapter's highlight and the stored selection, then reloads the log for all entries.
     */
    private void tvAllClick() {
        if (messageMenu == AppConstants.MessageMenu.Shop) {
            if (messageShopRecyclerAdapter != null) {
                messageShopRecyclerAdapter.clear();
                shop = null;
                tvAllSelected(true);
            }
        } else if (messageMenu == AppConstants.MessageMenu.Deliver) {
            if (messageStaffRecyclerAdapter != null) {
                messageStaffRecyclerAdapter.clear();
                staff = null;
                tvAllSelected(true);
            }
        }
    }

    /**
     * Shows the compose bar, which Shop and Deliver hide at first, reloads from scratch with the
     * current selection, and marks the "all" label selected or not.
     */
    private void tvAllSelected(boolean isSelected) {
        bottomAppBar.setVisibility(View.VISIBLE);
        requestMessageList(true);
        tvAll.setSelected(isSelected);
    }

    /**
     * Adds a pushed message to the top of the log only if it belongs to the current menu and
     * selection, then updates the empty warning and scrolls up.
     */
    public void newMessage(MessageLogDto message) {
        TokenInfo session = getSession();

        if (session != null) {
            int companyNo = session.getCompanyNo();
            // In Shop, a message counts if it came from a shop in the user's company to a company,
            // or from a manager to a shop, and the shop matches the selection when one is set. For
            // example, with shop 12 selected, fromShopNo 12, fromCompanyNo equal to the user's
            // company and toCompanyNo 5 give true, while fromShopNo 9 gives false.
            boolean validShop = messageMenu == AppConstants.MessageMenu.Shop && (
                    (message.getFromShopNo() != 0 && (shop == null || message.getFromShopNo() == shop.getNo()) && message.getFromCompanyNo() == companyNo && message.getToCompanyNo() != 0)
                            || (message.getFromManagerNo() != 0 && message.getFromCompanyNo() == companyNo && message.getToShopNo() != 0 && (shop == null || message.getToShopNo() == shop.getNo()))
            );
            // The same two rules as Shop, applied to the deliver numbers and the selected staff.
            boolean validDeliver = messageMenu == AppConstants.MessageMenu.Deliver && (
                    (message.getFromDeliverNo() != 0 && (staff == null || message.getFromDeliverNo() == staff.getNo()) && message.getFromCompanyNo() == companyNo && message.getToCompanyNo() != 0)
                            || (message.getFromManagerNo() != 0 && message.getFromCompanyNo() == companyNo && message.getToDeliverNo() != 0 && (staff == null || message.getToDeliverNo() == staff.getNo()))
            );
            // All and Staff match on company numbers only, since those menus have no selection.
            boolean validAll = messageMenu == AppConstants.MessageMenu.All && (
                    (message.getToStaffCompanyNo() == companyNo)
            );
            boolean validStaff = messageMenu == AppConstants.MessageMenu.Staff && (
                    (message.getFromCompanyNo() == companyNo && message.getToManagerCompanyNo() == companyNo)
            );

            if (validShop || validDeliver || validAll || validStaff) {
                messageAdapter.newMessage(message);
                reposition();
            }
        }
    }

    public void reposition() {
        // Updates the empty warning at once; only the scroll waits.
        warnEmptyText.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // new Handler() binds to the calling thread's looper, so callers must be on a looper
        // thread such as the main thread. The 500 ms delay and the null and visibility checks let
        // the scroll run after the adapter change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageRecyclerView != null && messageRecyclerView.getVisibility() == View.VISIBLE) {
                    messageRecyclerView.scrollToPosition(0);
                }
            }
        }, 500);
    }

    /**
     * Binds the views and wires the listeners. The staff and shop services are fetched here, while
     * the message service is fetched later in onCreateView.
     */
    private void createRootView(View rootView) {
        ServiceUtils serviceUtils = ServiceUtils.getInstance();

        staffService = serviceUtils.getService(StaffService.class);
        shopService = serviceUtils.getService(ShopService.class);

        layoutList = rootView.findViewById(R.id.layout_list);

        tvAll = rootView.findViewById(R.id.tv_all);
        shopDeliverRecyclerView = rootView.findViewById(R.id.list_shop_deliver);

        swipeRefreshLayout = rootView.findViewById(R.id.refresh);
        messageRecyclerView = rootView.findViewById(R.id.list_message);
        warnEmptyText = rootView.findViewById(R.id.text_warn_empty);

        // Hidden until the first load result decides whether the list is empty.
        warnEmptyText.setVisibility(View.GONE);
        bottomAppBar = rootView.findViewById(R.id.appbar_bottom);
        customButton = rootView.findViewById(R.id.button_custom);
        sendButton = rootView.findViewById(R.id.button_send);
        messageEdit = rootView.findViewById(R.id.edit_message);

        swipeRefreshLayout.setOnRefreshListener(this);
        customButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        messageEdit.setOnEditorActionListener(this);
        messageEdit.addTextChangedListener(this);
    }
}
