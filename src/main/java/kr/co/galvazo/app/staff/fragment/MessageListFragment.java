/*
 * Shows a staff message screen with four menus (Shop, Deliver, All, Staff). The menus appear as
 * tabs in the host's home tab layout, over a ViewPager of per-menu page fragments, and there is a
 * search panel with its own RecyclerView fed by MessageService. Tab selection and pager page
 * changes keep each other in step through onTabSelected and the page listener, and each selection
 * is reported to the host through MessageListListener. The search panel keeps a from/to date range
 * that survives recreation. requestMessageList widens that range to whole days, sends it with the
 * current menu's search kind, and feeds the results through responseMessageList into the adapter.
 * A new session or a pushed message is passed on to each page fragment the pager adapter currently
 * holds.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.MessageSearchParams;
import kr.co.galvazo.app.common.packet.request.MessageSearchRequest;
import kr.co.galvazo.app.common.packet.response.MessageSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.MessageActivity;
import kr.co.galvazo.app.staff.adapter.pager.MessageListPagerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.MessageListRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;

import retrofit2.Call;

/**
 * Acts as its own listener for tab selection, view clicks, swipe refresh and message item clicks,
 * so each handler works out what triggered it before acting.
 */
public class MessageListFragment extends BaseFragment
        implements TabLayout.OnTabSelectedListener, View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener, MessageListRecyclerAdapter.MessageRecyclerListener {
    /**
     * Argument key for the menu given to newInstance; it is read only on a first creation, when
     * there is no saved state.
     */
    private static final String ARG_MESSAGE_MENU = "ARG_MESSAGE_MENU";
    /**
     * Saved-state key for the menu; it is written only when some tab is selected.
     */
    private static final String KEY_MESSAGE_MENU = "KEY_MESSAGE_MENU";
    private static final String KEY_SEARCH_FROM = "KEY_SEARCH_FROM";
    private static final String KEY_SEARCH_TO = "KEY_SEARCH_TO";

    /**
     * Taken from getContext() in onCreateView and used to build the pager adapter, toasts, intents
     * and service callbacks.
     */
    private Context context;
    private MessageListListener listener;
    private MessageService messageService;

    private TabLayout.Tab shopTab;
    private TabLayout.Tab deliverTab;
    private TabLayout.Tab allTab;
    private TabLayout.Tab staffTab;
    private ViewPager pager;
    private MessageListPagerAdapter pagerAdapter;

    /**
     * True when the inflated layout contains a detail_container view.
     */
    private boolean isTwoPane;
    /**
     * Normal hides the search panel; Search shows it and starts a fresh search.
     */
    private EditMode editMode;
    /**
     * The current menu, which picks the search kind in requestMessageList; it is restored in
     * onCreateView or read from the arguments in onActivityCreated.
     */
    private AppConstants.MessageMenu messageMenu;

    private View searchLayout;
    private Button searchFromButton;
    private Button searchToButton;
    private View searchButton;
    private SwipyRefreshLayout swipeRefreshLayout;
    private RecyclerView messageRecyclerView;
    private MessageListRecyclerAdapter messageAdapter;
    private View warnEmptyText;


    /**
     * Day-level bounds of the search; requestMessageList stretches them to the start of
     * searchFrom's day and the end of searchTo's day.
     */
    private Date searchFrom;
    private Date searchTo;

    /**
     * Stores the menu as a serializable argument so that it is still there after the system
     * recreates the fragment.
     */
    public static MessageListFragment newInstance(AppConstants.MessageMenu messageMenu) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_MESSAGE_MENU, messageMenu);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (MessageListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + MessageListListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        messageService = serviceUtils.getService(MessageService.class);

        // Uses the child fragment manager, so the page fragments belong to this fragment and are
        // looked up later through pagerAdapter.getFragment.
        pagerAdapter = new MessageListPagerAdapter(getChildFragmentManager(), context);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pagerListener);


        isTwoPane = rootView.findViewById(R.id.detail_container) != null;

        createSearchView(rootView);
        setEditMode(EditMode.Normal);
        setTitle(R.string.message);

        // On recreation the menu and both dates come from the bundle written by
        // onSaveInstanceState; onActivityCreated then skips the arguments.
        if (savedInstanceState != null) {
            messageMenu = (AppConstants.MessageMenu) savedInstanceState.getSerializable(KEY_MESSAGE_MENU);
            searchFrom = (Date) savedInstanceState.getSerializable(KEY_SEARCH_FROM);
            searchTo = (Date) savedInstanceState.getSerializable(KEY_SEARCH_TO);

        } else {
            // default search range starts six hours before now
            searchFrom = DateUtils.currentDate(-21600000L);
            searchTo = DateUtils.currentDate(0L);

        }


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AppConstants.MessageMenu messageMenu = getMessageMenu();
        if (messageMenu != null) {
            outState.putSerializable(KEY_MESSAGE_MENU, messageMenu);
        }
        outState.putSerializable(KEY_SEARCH_FROM, searchFrom);
        outState.putSerializable(KEY_SEARCH_TO, searchTo);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (savedInstanceState == null) {
            messageMenu = (AppConstants.MessageMenu) getArguments().getSerializable(ARG_MESSAGE_MENU);
        }
        selectMessageMenu(messageMenu);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.message_list, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            setEditMode(editMode == EditMode.Search ? EditMode.Normal : EditMode.Search);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onFragmentBackPressed() {
        boolean result = false;
        if (editMode != EditMode.Normal) {
            setEditMode(EditMode.Normal);
            result = true;
        }

        return result;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    @Override
    public void onFragmentCreateTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
        shopTab = homeTabLayout.newTab().setText(R.string.message_menu_shop);
        deliverTab = homeTabLayout.newTab().setText(R.string.message_menu_deliver);
        allTab = homeTabLayout.newTab().setText(R.string.message_menu_all);
        staffTab = homeTabLayout.newTab().setText(R.string.message_menu_staff);
        homeTabLayout.addTab(shopTab, false);
        homeTabLayout.addTab(deliverTab, false);
        homeTabLayout.addTab(allTab, false);
        homeTabLayout.addTab(staffTab, false);
        homeTabLayout.addOnTabSelectedListener(this);

    }

    @Override
    public void onFragmentDestroyTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
        homeTabLayout.removeOnTabSelectedListener(this);
        homeTabLayout.removeTab(shopTab);
        homeTabLayout.removeTab(deliverTab);
        homeTabLayout.removeTab(allTab);
        homeTabLayout.removeTab(staffTab);
    }


    @Override
    public void onFragmentSession(TokenInfo session) {

        searchComplete();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppConstants.MessageMenu messageMenu = AppConstants.MessageMenu.values()[tab.getPosition()];
        pager.setCurrentItem(tab.getPosition());
        listener.onMessageListSelected(messageMenu);
        getBaseActivity().supportInvalidateOptionsMenu();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View v) {
        if (v == searchFromButton) {
            searchFromCalendar();
        } else if (v == searchToButton) {
            searchToCalendar();
        } else if (v == searchButton) {
            requestMessageList(true);
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        requestMessageList(direction == SwipyRefreshLayoutDirection.BOTTOM);
    }


    @Override
    public void onMessageRecyclerClick(MessageLogDto message) {
        TokenInfo session = getSession();
        if (session != null) {
            int staffNo = session.getNo();
            if (message.getFromDeliverNo() != staffNo) {

                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtra("EXTRA_FROM_MESSAGE", message);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }


    /**
     * Returns the first selected tab's menu, checked in enum order, or null when none is selected.
     * The tab fields must already exist, so this needs onFragmentCreateTabLayout to have run.
     */
    public AppConstants.MessageMenu getMessageMenu() {

        return shopTab.isSelected() ? AppConstants.MessageMenu.Shop :
                deliverTab.isSelected() ? AppConstants.MessageMenu.Deliver :
                        allTab.isSelected() ? AppConstants.MessageMenu.All :
                                staffTab.isSelected() ? AppConstants.MessageMenu.Staff : null;
    }


    /**
     * A null menu is ignored. Otherwise the field is updated and exactly one tab is selected,
     * which can fire onTabSelected.
     */
    public void selectMessageMenu(AppConstants.MessageMenu messageMenu) {
        if (messageMenu != null) {
            this.messageMenu = messageMenu;

            if (messageMenu == AppConstants.MessageMenu.Shop) {
                shopTab.select();
            }
            if (messageMenu == AppConstants.MessageMenu.Deliver) {
                deliverTab.select();
            }

            if (messageMenu == AppConstants.MessageMenu.All) {
                allTab.select();
            }
            if (messageMenu == AppConstants.MessageMenu.Staff) {
                staffTab.select();
            }
        }
    }


    /**
     * Binds the search panel views and routes their clicks and refreshes back to this fragment.
     * The empty-list warning starts hidden and is only shown after a response or a reposition.
     */
    private void createSearchView(View rootView) {
        searchLayout = rootView.findViewById(R.id.layout_search);
        searchFromButton = (Button) rootView.findViewById(R.id.button_search_from);
        searchToButton = (Button) rootView.findViewById(R.id.button_search_to);
        searchButton = rootView.findViewById(R.id.button_search);
        swipeRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refresh);
        messageRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_message);
        warnEmptyText = rootView.findViewById(R.id.text_warn_empty);
        warnEmptyText.setVisibility(View.GONE);

        searchFromButton.setOnClickListener(this);
        searchToButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        messageAdapter = new MessageListRecyclerAdapter(this);
        messageRecyclerView.setAdapter(messageAdapter);


    }

    /**
     * The from-picker has no lower bound. Its upper bound is today, or searchTo when
     * DateUtils.timeCheck() is false. The chosen date is only stored and shown here; no request is
     * sent until the search button is pressed.
     */
    private void searchFromCalendar() {
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();
        if (!DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this,
                searchFrom,
                fromCal,
                toCal,
                new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                        String dateName = FormatUtils.date2string(date);
                        searchFromButton.setText(dateName);
                        searchFrom = date;
                        // When timeCheck() holds, the to-date is set to the same day and a toast
                        // explains why, so the range covers only the chosen date.
                        if (DateUtils.timeCheck()) {
                            Toast.makeText(context, getString(R.string.common_time_message), Toast.LENGTH_SHORT).show();
                            searchToButton.setText(dateName);
                            searchTo = date;
                        }
                    }
                }
        );
    }

    /**
     * The to-picker's lower bound is searchFrom. Its upper bound is the current time, or searchTo
     * when timeCheck() holds.
     */
    private void searchToCalendar() {
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);
        Calendar toCal = DateUtils.currentCal(0L);
        if (DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }
        ControlUtils.dialogCalendar(this,
                searchTo,
                fromCal,
                toCal,
                new com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        Date toDate = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                        searchToButton.setText(FormatUtils.date2string(toDate));
                        searchTo = toDate;
                    }
                }
        );

    }

    /**
     * Hides the keyboard on every change of mode. Entering Search shows the current dates on the
     * buttons and runs a fresh search, so the panel never opens with stale results.
     */
    private void setEditMode(EditMode mode) {
        this.editMode = mode;

        UiUtils.hideKeyboard(getActivity());
        if (editMode == EditMode.Search) {
            searchLayout.setVisibility(View.VISIBLE);

            searchFromButton.setText(FormatUtils.date2string(searchFrom));
            searchToButton.setText(FormatUtils.date2string(searchTo));

            requestMessageList(true);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A swipe selects the matching tab. onTabSelected then sets the pager to the page already
     * shown, which does not fire onPageSelected again, so the two listeners do not loop. Every
     * existing page is then repositioned.
     */
    private ViewPager.SimpleOnPageChangeListener pagerListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            AppConstants.MessageMenu messageMenu = AppConstants.MessageMenu.values()[position];
            selectMessageMenu(messageMenu);


            MessageListPageFragment shopFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Shop);
            MessageListPageFragment companyFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Deliver);
            MessageListPageFragment allFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.All);
            MessageListPageFragment staffFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Staff);
            if (shopFragment != null) {
                shopFragment.reposition();
            }
            if (companyFragment != null) {
                companyFragment.reposition();
            }
            if (allFragment != null) {
                allFragment.reposition();
            }
            if (staffFragment != null) {
                staffFragment.reposition();
            }
        }

    };


    /**
     * Sends a refresh request to each page fragment the adapter currently holds; pages not yet
     * created are skipped.
     */
    private void searchComplete() {
        MessageListPageFragment shopFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Shop);
        MessageListPageFragment companyFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Deliver);
        MessageListPageFragment allFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.All);
        MessageListPageFragment staffFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Staff);
        if (shopFragment != null) {
            shopFragment.requestMessageList(true);
        }
        if (companyFragment != null) {
            companyFragment.requestMessageList(true);
        }
        if (allFragment != null) {
            allFragment.requestMessageList(true);
        }
        if (staffFragment != null) {
            staffFragment.requestMessageList(true);
        }
    }


    /**
     * Hands the same incoming message to every existing page fragment.
     */
    public void onDeliveryServiceMessage(MessageLogDto message) {
        MessageListPageFragment shopFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Shop);
        MessageListPageFragment companyFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Deliver);
        MessageListPageFragment allFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.All);
        MessageListPageFragment staffFragment = pagerAdapter.getFragment(AppConstants.MessageMenu.Staff);

        if (shopFragment != null) {
            shopFragment.newMessage(message);
        }

        if (companyFragment != null) {
            companyFragment.newMessage(message);
        }
        if (allFragment != null) {
            allFragment.newMessage(message);
        }
        if (staffFragment != null) {
            staffFragment.newMessage(message);
        }
    }


    /**
     * Does nothing without a session. A refresh leaves lastNo unset, while a continuation sends
     * the adapter's last number so the server carries on after it. Shop and Deliver filter by
     * company only, while All and Staff also send the staff number; if no menu is set, no search
     * kind is set. The dates are widened to whole days.
     */
    public void requestMessageList(final boolean isRefresh) {
        TokenInfo session = getSession();
        if (session != null) {
            final String token = session.getToken();
            final int companyNo = session.getCompanyNo();
            final int staffNo = session.getNo();

            MessageSearchParams form = new MessageSearchParams();
            form.setSize(100);
            if(!isRefresh){
                long lastNo = messageAdapter.getLastNo();
                form.setLastNo(lastNo);
            }
            if (messageMenu == AppConstants.MessageMenu.Shop) {
                form.setSearchKind(MessageSearchParams.SearchKind.DS);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.Deliver) {
                form.setSearchKind(MessageSearchParams.SearchKind.DC);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.All) {
                form.setSearchKind(MessageSearchParams.SearchKind.FF);
                form.setStaffNo(staffNo);
                form.setCompanyNo(companyNo);
            } else if (messageMenu == AppConstants.MessageMenu.Staff) {
                form.setSearchKind(MessageSearchParams.SearchKind.MM);
                form.setStaffNo(staffNo);
                form.setCompanyNo(companyNo);
            }

            Date fromDt = DateUtils.beginOfDate(searchFrom);
            Date toDt = DateUtils.endOfDate(searchTo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);


            MessageSearchRequest request = new MessageSearchRequest(token, form);
            Call<MessageSearchResponse> call = messageService.search(request);

            // While the adapter is loading, the call is built but never enqueued, so overlapping
            // pulls do not stack requests. A refresh empties the adapter before sending.
            if(!messageAdapter.isLoading()) {
                if (isRefresh) {
                    messageAdapter.refresh();
                }

                call.enqueue(new ServiceCallback<MessageSearchResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(MessageSearchResponse response) {
                        MessageSearchResponse.Data data = response.getBody();
                        List<MessageLogDto> messages = data.getList();

                        // The staff number is given to the adapter before the messages are added.
                        // After a refresh the list scrolls back to the top and the empty warning
                        // is updated.
                        messageAdapter.setStaffNo(staffNo);
                        responseMessageList(messages);
                        if (isRefresh) {
                            reposition();
                        }
                    }

                    @Override
                    public void onComplete() {
                        messageAdapter.loaded();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Appends the messages to whatever the adapter already holds. The empty warning shows only
     * when the adapter is still empty after the add, for example when a refresh returns zero
     * messages.
     */
    public void responseMessageList(List<MessageLogDto> messages) {
        messageAdapter.addMessages(messages);
        warnEmptyText.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        messageAdapter.loaded();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Updates the empty warning and jumps to the first row; it is called after each refreshed
     * response.
     */
    public void reposition() {
        warnEmptyText.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        messageRecyclerView.scrollToPosition(0);
    }


    /**
     * Implemented by the host activity, as enforced in onAttach, to learn which menu the user
     * switched to.
     */
    public interface MessageListListener {
        void onMessageListSelected(AppConstants.MessageMenu messageMenu);
    }

    /**
     * Normal keeps the search panel hidden. Search shows it; onFragmentBackPressed and the search
     * action leave it.
     */
    public enum EditMode {
        Normal, Search
    }
}
