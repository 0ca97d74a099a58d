/*
 * Runs the staff order screen: a swipe pager of order pages driven by four tabs (ready, accept,
 * complete, map) that it adds to the host's home tab layout, plus a search panel for date ranges,
 * shop name and completion status. Tab selection and pager paging feed each other: a tab selection
 * moves the pager, and a page change selects the matching tab. The selected tab, read through
 * getOrderMenu, decides which menu's date range the search panel reads and writes. Service
 * callbacks arriving from the host are routed to the page fragments and map fragments found
 * through the pager adapter, and their counts are written back into the tab labels. Order details
 * open in a child pane when the layout has a detail container, otherwise in a separate activity
 * whose OK result reopens an order.
 */
package kr.co.galvazo.app.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanySettingService;
import kr.co.galvazo.app.common.api.service.NoticeService;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.request.NoticeSearchRequest;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.common.packet.response.NoticeSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.OrderActivity;
import kr.co.galvazo.app.staff.activity.OrderDetailActivity;
import kr.co.galvazo.app.staff.adapter.pager.OrderListPagerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.SwipeViewPager;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyOrderSettingDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsInfoDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ManageSettingDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsSelectedDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderSortDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopConnectedDialogFragment;

import retrofit2.Call;

/**
 * Implements the sort dialog, pager adapter and order group dialog listener interfaces so those
 * children can call back into this fragment directly.
 */
public class OrderListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        View.OnClickListener, TextView.OnEditorActionListener,
        OrderSortDialogFragment.OrderSortDialogFragmentListener,
        OrderListPagerAdapter.OrderListPagerAdapterListener,
        OrderGroupsSelectedDialogFragment.OrderGroupsSelectedDialogListener {
    /**
     * Argument key for the menu to show first; it is read only in onActivityCreated when there is
     * no saved state.
     */
    private final static String ARG_ORDER_MENU = "ARG_ORDER_MENU";

    private Context context;
    /**
     * True when the inflated layout contains the detail container; every order-opening method
     * branches on it.
     */
    private boolean isTwoPane;
    private OrderListPagerAdapter pagerAdapter;
    private SwipeViewPager pager;
    private TabLayout.Tab readyTab;
    private TabLayout.Tab acceptTab;
    private TabLayout.Tab completeTab;
    private TabLayout.Tab mapTab;
    /**
     * Initial or restored menu. It is not updated when the user changes tabs; the live selection
     * always comes from getOrderMenu, which reads the tabs.
     */
    private AppConstants.OrderMenu orderMenu;

    private View searchLayout;
    private View searchCoverLayout;
    private Button searchFromButton;
    private Button searchToButton;
    private AutoCompleteTextView actv_search_shop_name;
    private View ibtn_search;

    private CompanySettingService companySettingService;
    private NoticeService noticeService;
    private PreferenceHelper preferenceHelper;

    /**
     * Search makes the search panel visible; Normal hides it, and back press returns to Normal.
     */
    private EditMode editMode;
    /**
     * Each of the ready, accept and complete menus keeps its own from/to pair; the map menu has
     * none, so the getters return null for it.
     */
    private Date readySearchFrom;
    private Date readySearchTo;
    private Date acceptSearchFrom;
    private Date acceptSearchTo;
    private Date completeSearchFrom;
    private Date completeSearchTo;
    /**
     * One shop-name filter shared by all three list menus; it is saved and restored with the
     * dates.
     */
    private String searchShopName;

    private Spinner spStatus;
    /**
     * Request code used for both OrderActivity and OrderDetailActivity; an OK result carrying
     * EXTRA_ORDER_NO reopens that order through onOrderListPage.
     */
    private static final int REQUEST_REPLACE_ORDER = 1001;
    private OrderListListener listener;

    /**
     * Parallel to statusNames: the spinner position indexes both, so position 0 (done) sends true
     * and position 1 (cancel) sends false to the complete search.
     */
    private boolean[] statusKeys;
    private String[] statusNames;

    /**
     * Holds the last shop-connected dialog shown from the menu so connect on/off events can add or
     * remove shops in it; it stays null until that menu item is used.
     */
    private ShopConnectedDialogFragment shopConnectedDialogFragment;

    /**
     * Only two modes exist, so the search menu item toggles between them.
     */
    public enum EditMode {
        Normal,
        Search
    }

    /**
     * The menu goes into the arguments bundle so it survives fragment recreation by the framework.
     */
    public static OrderListFragment newInstance(AppConstants.OrderMenu orderMenu) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER_MENU, orderMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page positions map to OrderMenu by ordinal. Selecting the tab routes through onTabSelected,
     * which sets the pager to the same position, so the pager and the tabs stay in step whichever
     * one the user moves.
     */
    private ViewPager.SimpleOnPageChangeListener pagerListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            AppConstants.OrderMenu orderMenu = AppConstants.OrderMenu.values()[position];
            selectOrderMenu(orderMenu);
        }
    };

    /**
     * Bundle keys for the selected menu, the six search dates and the shop-name filter saved in
     * onSaveInstanceState.
     */
    private static final String KEY_ORDER_MENU = "KEY_ORDER_MENU";
    private static final String KEY_READY_SEARCH_FROM = "KEY_READY_SEARCH_FROM";
    private static final String KEY_READY_SEARCH_TO = "KEY_READY_SEARCH_TO";
    private static final String KEY_ACCEPT_SEARCH_FROM = "KEY_ACCEPT_SEARCH_FROM";
    private static final String KEY_ACCEPT_SEARCH_TO = "KEY_ACCEPT_SEARCH_TO";
    private static final String KEY_COMPLETE_SEARCH_FROM = "KEY_COMPLETE_SEARCH_FROM";
    private static final String KEY_COMPLETE_SEARCH_TO = "KEY_COMPLETE_SEARCH_TO";
    private static final String KEY_SEARCH_SHOP_NAME = "KEY_SEARCH_SHOP_NAME";

    /**
     * Must be implemented by the hosting context; onAttach rejects any other host.
     */
    public interface OrderListListener {
        void onOrderListSelected(AppConstants.OrderMenu orderMenu);
        void onNewOrderClick();
        void onNewQuickClick();
        void onOrderGroupsSelected();
        void onStaffMapClick();
    }

    /**
     * Failing fast here means later listener calls in menu and tab handlers can assume a non-null
     * listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface gets a ClassCastException with a
            // message naming the required interface.
            this.listener = (OrderListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + OrderListListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Context and services are set before createSearchView, which needs the context to build
        // the status spinner adapter.
        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companySettingService = serviceUtils.getService(CompanySettingService.class);
        noticeService = serviceUtils.getService(NoticeService.class);
        preferenceHelper = PreferenceHelper.getInstance(context);

        pagerAdapter = new OrderListPagerAdapter(getChildFragmentManager(), context, this);
        pager = (SwipeViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pagerListener);
        // Three pages on each side of the current one stay created, so pages other than the
        // visible one can still receive the order and map callbacks routed below.
        pager.setOffscreenPageLimit(3);

        // Two-pane mode is detected purely from the layout variant that was inflated.
        isTwoPane = rootView.findViewById(R.id.detail_container) != null;

        // 검색
        createSearchView(rootView);

        // Starts with the search panel hidden; this branch of setEditMode does not read the tabs,
        // which do not exist yet.
        setEditMode(EditMode.Normal);
        setTitle(R.string.order);

        // On recreation all search state comes back from the bundle; on first creation each list
        // menu gets the same default range and an empty shop filter.
        if (savedInstanceState != null) {
            orderMenu = (AppConstants.OrderMenu) savedInstanceState.getSerializable(KEY_ORDER_MENU);
            readySearchFrom = (Date) savedInstanceState.getSerializable(KEY_READY_SEARCH_FROM);
            readySearchTo = (Date) savedInstanceState.getSerializable(KEY_READY_SEARCH_TO);
            acceptSearchFrom = (Date) savedInstanceState.getSerializable(KEY_ACCEPT_SEARCH_FROM);
            acceptSearchTo = (Date) savedInstanceState.getSerializable(KEY_ACCEPT_SEARCH_TO);
            completeSearchFrom = (Date) savedInstanceState.getSerializable(KEY_COMPLETE_SEARCH_FROM);
            completeSearchTo = (Date) savedInstanceState.getSerializable(KEY_COMPLETE_SEARCH_TO);
            searchShopName = savedInstanceState.getString(KEY_SEARCH_SHOP_NAME);
        } else {
            // The from bound is DateUtils.currentDate with offset -3600 * 6000, that is
            // -21,600,000, and the to bound uses offset 0.
            readySearchFrom = DateUtils.currentDate(-3600 * 6000);
            readySearchTo = DateUtils.currentDate(0);
            acceptSearchFrom = DateUtils.currentDate(-3600 * 6000);
            acceptSearchTo = DateUtils.currentDate(0);
            completeSearchFrom = DateUtils.currentDate(-3600 * 6000);
            completeSearchTo = DateUtils.currentDate(0);
            searchShopName = "";
        }
        // Called on every view creation, but requestNoticeSearch returns at once after the first
        // run has set its preference flag.
        requestNoticeSearch();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The V2 map fragment's handler is removed when this view goes away, if that map page was
        // created.
        StaffLocationV2Fragment staffLocationV2Fragment = pagerAdapter.getStaffLocationV2Fragment();
        if (staffLocationV2Fragment != null) {
            staffLocationV2Fragment.removeHandler();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The menu is saved only when a tab is selected; if none is, the restored orderMenu is
        // null and selectOrderMenu then selects nothing.
        AppConstants.OrderMenu orderMenu = getOrderMenu();
        if (orderMenu != null) {
            outState.putSerializable(KEY_ORDER_MENU, orderMenu);
        }
        outState.putSerializable(KEY_READY_SEARCH_FROM, readySearchFrom);
        outState.putSerializable(KEY_READY_SEARCH_TO, readySearchTo);
        outState.putSerializable(KEY_ACCEPT_SEARCH_FROM, acceptSearchFrom);
        outState.putSerializable(KEY_ACCEPT_SEARCH_TO, acceptSearchTo);
        outState.putSerializable(KEY_COMPLETE_SEARCH_FROM, completeSearchFrom);
        outState.putSerializable(KEY_COMPLETE_SEARCH_TO, completeSearchTo);
        outState.putString(KEY_SEARCH_SHOP_NAME, searchShopName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the saved tab is reselected here and the company setting title is not
        // fetched again.
        if (savedInstanceState == null) {
            // First creation: the starting menu comes from the arguments, and the company setting
            // request that builds the title runs only here.
            orderMenu = (AppConstants.OrderMenu) getArguments().getSerializable(ARG_ORDER_MENU);
            selectOrderMenu(orderMenu);

            requestCompanySettingInfo();
        } else {
            selectOrderMenu(orderMenu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_REPLACE_ORDER is handled; a cancelled result does nothing. A missing extra
        // gives order number 0.
        switch (requestCode) {
            case REQUEST_REPLACE_ORDER:
                if (resultCode == Activity.RESULT_OK) {
                    long orderNo = data.getLongExtra("EXTRA_ORDER_NO", 0);
                    onOrderListPage(orderNo);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is rebuilt for the currently selected tab each time onTabSelected invalidates
        // the options menu.
        AppConstants.OrderMenu orderMenu = getOrderMenu();

        if (orderMenu == AppConstants.OrderMenu.Ready) {
            inflater.inflate(R.menu.order_ready_list, menu);
        } else if (orderMenu == AppConstants.OrderMenu.Accept) {
            inflater.inflate(R.menu.order_accept_list, menu);
        } else if (orderMenu == AppConstants.OrderMenu.Complete) {
            inflater.inflate(R.menu.order_complete_list, menu);
        } else {
            // The map tab, or no selected tab, inflates no menu and closes the search panel, since
            // no search item is available there.
            setEditMode(EditMode.Normal);
        }

        // The item exists only in some of the inflated menus, hence the null check.
        MenuItem menuItem = menu.findItem(R.id.action_company_order_setting);
        if (menuItem != null) {
            StaffDetailDto staff = AppController.getInstance().getStaff();
            // Shown when no staff is loaded yet or the staff holds the company manager role;
            // hidden for every other staff.
            menuItem.setVisible(staff == null || staff.getRoles().contains(DomainType.Role.MANAGER_COMPANY));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch only opens a dialog or forwards to the host; the superclass result is
        // returned for every item, handled or not.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The search item toggles the panel open and closed.
            setEditMode(editMode == EditMode.Search ? EditMode.Normal : EditMode.Search);
        } else if (id == R.id.action_menu) {
            MenuDialogFragment dialog = MenuDialogFragment.newInstance();
            dialog.show(getChildFragmentManager(), getClass().getSimpleName());
        } else if (id == R.id.action_order_group) {
            // This fragment is passed in so the dialog can report back through
            // onOrderGroupsSelected.
            OrderGroupsSelectedDialogFragment dialog = OrderGroupsSelectedDialogFragment.newInstance(this);
            dialog.show(getChildFragmentManager(), getClass().getSimpleName());
        } else if (id == R.id.action_map) {
            listener.onStaffMapClick();
        } else if (id == R.id.action_shop_connected) {
            // Kept in a field so later connect on/off events reach this dialog.
            shopConnectedDialogFragment = ShopConnectedDialogFragment.newInstance();
            shopConnectedDialogFragment.show(getFragmentManager(), OrderListFragment.class.getName());
        } else if (id == R.id.action_new_order) {
            listener.onNewOrderClick();
        } else if (id == R.id.action_new_quick) {
            listener.onNewQuickClick();
        } else if (id == R.id.action_manage_setting) {
            ManageSettingDialogFragment manageSettingDialogFragment = ManageSettingDialogFragment.newInstance();
            manageSettingDialogFragment.show(getFragmentManager(), manageSettingDialogFragment.getClass().getName());
        } else if (id == R.id.action_company_regions) {
            CompanyRegionsInfoDialogFragment companyRegionsInfoDialogFragment = CompanyRegionsInfoDialogFragment.newInstance();
            companyRegionsInfoDialogFragment.show(getFragmentManager(), getClass().getName());
        } else if (id == R.id.action_company_order_setting) {
            CompanyOrderSettingDialogFragment companyOrderSettingDialogFragment = CompanyOrderSettingDialogFragment.newInstance();
            companyOrderSettingDialogFragment.show(getFragmentManager(), getClass().getName());
        } else if (id == R.id.action_sort) {
            // This fragment is passed in so a successful sort calls orderSortSuccess, which
            // reloads the accept list.
            OrderSortDialogFragment dialog = OrderSortDialogFragment.newInstance(this);
            dialog.show(getChildFragmentManager(), OrderSortDialogFragment.class.getName());
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Back is consumed only to close an open search panel; in Normal mode it is left to the
        // host.
        boolean consume = false;
        if (editMode != EditMode.Normal) {
            setEditMode(EditMode.Normal);
            consume = true;
        }

        return consume;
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
        // Tabs are added unselected in ready, accept, complete, map order. onTabSelected maps tab
        // position to OrderMenu ordinal, so this order must match the enum and the home tab layout
        // must hold no other tabs before these.
        readyTab = homeTabLayout.newTab().setText(R.string.order_menu_ready);
        acceptTab = homeTabLayout.newTab().setText(R.string.order_menu_accept);
        completeTab = homeTabLayout.newTab().setText(R.string.order_menu_complete);
        mapTab = homeTabLayout.newTab().setText(R.string.order_menu_map);

        homeTabLayout.addTab(readyTab, false);
        homeTabLayout.addTab(acceptTab, false);
        homeTabLayout.addTab(completeTab, false);
        homeTabLayout.addTab(mapTab, false);

        homeTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onFragmentDestroyTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
        // The listener is removed before the tabs so the removals do not call back into this
        // fragment.
        homeTabLayout.removeOnTabSelectedListener(this);

        homeTabLayout.removeTab(readyTab);
        homeTabLayout.removeTab(acceptTab);
        homeTabLayout.removeTab(completeTab);
        homeTabLayout.removeTab(mapTab);
    }

    @Override
    public void onFragmentSession(TokenInfo session) {

    }

    /* TAB 관련 */

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position doubles as the pager position and the OrderMenu ordinal.
        AppConstants.OrderMenu orderMenu = AppConstants.OrderMenu.values()[tab.getPosition()];

        pager.setCurrentItem(tab.getPosition());
        listener.onOrderListSelected(orderMenu);
        // Rebuilds the options menu so onCreateOptionsMenu inflates the menu resource for the
        // newly selected tab.
        getBaseActivity().supportInvalidateOptionsMenu();

        // Swiping between pages is turned off while the map tab is selected and turned back on for
        // every other tab.
        pager.setPagingEnabled(orderMenu != AppConstants.OrderMenu.Map);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the cover outside the panel closes search without running it; only the search
        // button and the keyboard done action submit.
        if (v == searchCoverLayout) {
            setEditMode(EditMode.Normal);
        } else if (v == searchFromButton) {
            searchFromCalendar();
        } else if (v == searchToButton) {
            searchToCalendar();
        } else if (v == ibtn_search) {
            searchComplete();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action on the shop-name field submits. Returning false leaves the event
        // unconsumed, so default editor handling still runs.
        if (v == actv_search_shop_name && UiUtils.isEditActionDone(actionId, event)) {
            searchComplete();
        }
        return false;
    }

    @Override
    public void orderSortSuccess() {
        // Only the accept page is reloaded after a sort, with its own range and the shared shop
        // filter; the final argument is false, unlike the true a user search passes for this page.
        OrderListPageFragment acceptFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Accept);
        if (acceptFragment != null) {
            acceptFragment.requestOrderList(false, false, false, acceptSearchFrom, acceptSearchTo, searchShopName, false);
        }
    }

    @Override
    public void isPagingEnabled(boolean isEnabled) {
        // Lets a page turn pager swiping on or off through the adapter listener.
        pager.setPagingEnabled(isEnabled);
    }

    // 주문조 선택 후
    @Override
    public void onOrderGroupsSelected() {
        // Guarded because this can arrive from a dialog before attach or after detach, when
        // listener may be null.
        if(listener != null) {
            listener.onOrderGroupsSelected();
        }
    }

    public AppConstants.OrderMenu getOrderMenu() {
        // Derives the live menu from whichever tab is selected, or null if none is. The tab fields
        // must already exist, so this may only run after onFragmentCreateTabLayout.
        return readyTab.isSelected() ? AppConstants.OrderMenu.Ready :
                acceptTab.isSelected() ? AppConstants.OrderMenu.Accept :
                        completeTab.isSelected() ? AppConstants.OrderMenu.Complete :
                                mapTab.isSelected() ? AppConstants.OrderMenu.Map :
                                        null;
    }

    private Date getSearchFrom(AppConstants.OrderMenu orderMenu) {
        // Maps a menu to its from date; the map menu or a null menu gives null.
        return orderMenu == AppConstants.OrderMenu.Ready ? readySearchFrom :
                orderMenu == AppConstants.OrderMenu.Accept ? acceptSearchFrom :
                        orderMenu == AppConstants.OrderMenu.Complete ? completeSearchFrom :
                                null;
    }

    private Date getSearchTo(AppConstants.OrderMenu orderMenu) {
        // Same mapping as getSearchFrom for the to date.
        return orderMenu == AppConstants.OrderMenu.Ready ? readySearchTo :
                orderMenu == AppConstants.OrderMenu.Accept ? acceptSearchTo :
                        orderMenu == AppConstants.OrderMenu.Complete ? completeSearchTo :
                                null;
    }

    private String getReadyText(int readyCount) {
        // The ready label always shows a count, even zero, unlike the accept and complete labels.
        String readyFormat = getString(R.string.order_menu_ready_count);
        String readyText = String.format(readyFormat, FormatUtils.int2string(readyCount));
        return readyText;
    }

    private String getAcceptText(int acceptCount) {
        String acceptText;
        // A zero count shows the plain label; for example 5 fills the count format with
        // int2string(5).
        if (acceptCount == 0) {
            acceptText = getString(R.string.order_menu_accept);
        } else {
            String acceptFormat = getString(R.string.order_menu_accept_count);
            acceptText = String.format(acceptFormat, FormatUtils.int2string(acceptCount));
        }
        return acceptText;
    }

    private String getCompleteText(int completeCount) {
        String completeText;
        // Same rule as getAcceptText: plain label at zero, formatted count otherwise.
        if (completeCount == 0) {
            completeText = getString(R.string.order_menu_complete);
        } else {
            String completeFormat = getString(R.string.order_menu_complete_count);
            completeText = String.format(completeFormat, FormatUtils.int2string(completeCount));
        }
        return completeText;
    }

    public void selectOrderMenu(AppConstants.OrderMenu orderMenu) {
        // Each check guards against the tabs not being created yet; a null menu selects nothing.
        if (orderMenu == AppConstants.OrderMenu.Ready && readyTab != null) {
            readyTab.select();
        }
        if (orderMenu == AppConstants.OrderMenu.Accept && acceptTab != null) {
            acceptTab.select();
        }
        if (orderMenu == AppConstants.OrderMenu.Complete && completeTab != null) {
            completeTab.select();
        }
        if (orderMenu == AppConstants.OrderMenu.Map && mapTab != null) {
            mapTab.select();
        }
    }

    /* 검색 뷰 */
    private void createSearchView(View rootView) {
        // Looks up the search widgets and wires the shop field, the search button, the cover and
        // both date buttons to this fragment's listeners.
        searchLayout = rootView.findViewById(R.id.layout_search);
        searchCoverLayout = rootView.findViewById(R.id.layout_search_cover);
        searchFromButton = (Button) rootView.findViewById(R.id.button_search_from);
        searchToButton = (Button) rootView.findViewById(R.id.button_search_to);

        spStatus = (Spinner) rootView.findViewById(R.id.sp_status);
        actv_search_shop_name = (AutoCompleteTextView) rootView.findViewById(R.id.actv_search_shop_name);
        ibtn_search = rootView.findViewById(R.id.ibtn_search);

        actv_search_shop_name.setOnEditorActionListener(this);
        ibtn_search.setOnClickListener(this);
        searchCoverLayout.setOnClickListener(this);
        searchFromButton.setOnClickListener(this);
        searchToButton.setOnClickListener(this);

        // Must run before the adapter is built, since the adapter reads statusNames.
        statusCodes();
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);
    }

    public void changeTitle(CompanySettingDto companySetting) {
        // A null setting leaves the current title unchanged.
        if (companySetting != null) {
            // Each enabled flag adds its label plus a space; for example rain and holiday on gives
            // the rain and holiday labels separated and followed by a space. The share label comes
            // last without a trailing space.
            String DeliverAssign = companySetting.isDeliverAssignYn() ? getString(R.string.deliver_assign) + " " : "";
            String rainFee = companySetting.isRainYn() ? getString(R.string.rain_fee) + " " : "";
            String snowFee = companySetting.isSnowYn() ? getString(R.string.snow_fee) + " " : "";
            String holidayFee = companySetting.isHolidayYn() ? getString(R.string.holiday_fee) + " " : "";
            String exposeShareYn = companySetting.isExposeShareYn() ? getString(R.string.share) : "";
            String title = DeliverAssign + rainFee + snowFee + holidayFee + exposeShareYn;
            // With every flag off the concatenation is empty and the plain order title is used.
            if (title.equals("")) {
                title = getString(R.string.order);
            }
            setTitle(title);
        }
    }

    /**
     * Largest order list size seen so far; the shop-name suggestions are rebuilt only when a list
     * is larger than this or it is still zero.
     */
    int order_size = 0;

    public void onCompleteSearchList(List<OrderSummaryDto> list) {
        // Trace: size 0 then 5 rebuilds both times (still zero), then 3 is skipped, then 7
        // rebuilds and stores 7.
        if (order_size == 0 || order_size < list.size()) {
            order_size = list.size();
            ArrayList<String> shop_lists = shopNameList(list);

            actv_search_shop_name.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, shop_lists));
        }
    }

    public ArrayList<String> shopNameList(List<OrderSummaryDto> list) {
        // Collects each order's shop name, then drops duplicates through a HashSet, so the
        // returned suggestions are not in order-list order.
        ArrayList<String> shop_lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            shop_lists.add(list.get(i).getShopName());
        }
        HashSet<String> hs = new HashSet<>(shop_lists);
        ArrayList<String> shop_list = new ArrayList<>(hs);
        return shop_list;
    }

    private void searchFromCalendar() {
        // Reads the selected menu's current from date to preselect in the picker.
        AppConstants.OrderMenu orderMenu = getOrderMenu();
        Date searchFrom = getSearchFrom(orderMenu);
        Date searchTo = getSearchTo(orderMenu);

        // No lower bound Calendar is passed and the current time is passed as the upper one.
        Calendar from = null;
        Calendar to = Calendar.getInstance();

        ControlUtils.dialogCalendar(this, searchFrom, from, to, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is stored only in the selected menu's from field; on the map
                // menu only the button text changes.
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchFromButton.setText(dateName);

                AppConstants.OrderMenu orderMenu = getOrderMenu();
                if (orderMenu == AppConstants.OrderMenu.Ready) {
                    readySearchFrom = date;
                }
                if (orderMenu == AppConstants.OrderMenu.Accept) {
                    acceptSearchFrom = date;
                }
                if (orderMenu == AppConstants.OrderMenu.Complete) {
                    completeSearchFrom = date;
                }

                // When DateUtils.timeCheck is true, or the menu is not Complete, the to date is
                // reset to the picked date, giving a one-day range; only Complete with timeCheck
                // false keeps its separate to date.
                if (DateUtils.timeCheck() || orderMenu != AppConstants.OrderMenu.Complete) {
                    // The toast is shown only in the timeCheck case, not in the not-Complete case.
                    if (DateUtils.timeCheck()) {
                        Toast.makeText(context, getString(R.string.common_time_message), Toast.LENGTH_SHORT).show();
                    }
                    searchToButton.setText(dateName);
                    if (orderMenu == AppConstants.OrderMenu.Ready) {
                        readySearchTo = date;
                    }
                    if (orderMenu == AppConstants.OrderMenu.Accept) {
                        acceptSearchTo = date;
                    }
                    if (orderMenu == AppConstants.OrderMenu.Complete) {
                        completeSearchTo = date;
                    }
                }
            }
        });
    }

    private void searchToCalendar() {
        AppConstants.OrderMenu orderMenu = getOrderMenu();
        Date searchFrom = getSearchFrom(orderMenu);
        Date searchTo = getSearchTo(orderMenu);

        // Needs a non-null from date, which only the ready, accept and complete menus have.
        Calendar from = Calendar.getInstance();
        from.setTime(searchFrom);

        // Complete gets a fresh calendar from DateUtils.currentCal(0); every other menu reuses the
        // from calendar object itself, so both bounds start at the from date.
        Calendar to = (orderMenu == AppConstants.OrderMenu.Complete) ? DateUtils.currentCal(0) : from;
        // When timeCheck is true the to calendar is moved to the current to date.
        if (DateUtils.timeCheck()) {
            to.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this, searchTo, from, to, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is written only to the selected menu's to field; the from date
                // is not changed here.
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchToButton.setText(dateName);

                AppConstants.OrderMenu orderMenu = getOrderMenu();
                if (orderMenu == AppConstants.OrderMenu.Ready) {
                    readySearchTo = date;
                }
                if (orderMenu == AppConstants.OrderMenu.Accept) {
                    acceptSearchTo = date;
                }
                if (orderMenu == AppConstants.OrderMenu.Complete) {
                    completeSearchTo = date;
                }
            }
        });
    }

    private void setEditMode(EditMode _editMode) {
        // Every mode change hides the keyboard, including the close on back press.
        editMode = _editMode;

        UiUtils.hideKeyboard(getActivity());

        if (editMode == EditMode.Search) {
            // Opening search fills the panel from the selected menu's own range and the shared
            // shop filter.
            AppConstants.OrderMenu orderMenu = getOrderMenu();
            Date searchFrom = getSearchFrom(orderMenu);
            Date searchTo = getSearchTo(orderMenu);

            searchLayout.setVisibility(View.VISIBLE);
            searchFromButton.setText(FormatUtils.date2string(searchFrom));
            searchToButton.setText(FormatUtils.date2string(searchTo));
            actv_search_shop_name.setText(searchShopName == null ? "" : searchShopName);
            // The shop name field and the status spinner are shown only for the Complete menu.
            actv_search_shop_name.setVisibility((orderMenu == AppConstants.OrderMenu.Complete) ? View.VISIBLE : View.GONE);
            spStatus.setVisibility((orderMenu == AppConstants.OrderMenu.Complete) ? View.VISIBLE : View.GONE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void searchComplete() {
        // The shop text is read before search mode is left, so the typed filter is saved even on
        // menus where the field is hidden.
        searchShopName = actv_search_shop_name.getText().toString();
        setEditMode(EditMode.Normal);

        OrderListPageFragment readyFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Ready);
        OrderListPageFragment acceptFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Accept);
        OrderListPageFragment completeFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Complete);

        // Only the page for the selected menu is reloaded; the other pages keep their previous
        // results.
        AppConstants.OrderMenu orderMenu = getOrderMenu();
        if (readyFragment != null && orderMenu == AppConstants.OrderMenu.Ready) {
            readyFragment.requestOrderList(false, false, false, readySearchFrom, readySearchTo, searchShopName, true);
        }

        if (acceptFragment != null && orderMenu == AppConstants.OrderMenu.Accept) {
            // Accept sets the second flag and Complete the third, while Ready sets none; the last
            // argument is true for ready and accept.
            acceptFragment.requestOrderList(false, true, false, acceptSearchFrom, acceptSearchTo, searchShopName, true);
        }

        if (completeFragment != null && orderMenu == AppConstants.OrderMenu.Complete) {
            // The spinner position picks the status flag: done sends true, cancel sends false.
            completeFragment.requestOrderList(false, false, true, completeSearchFrom, completeSearchTo, searchShopName, statusKeys[spStatus.getSelectedItemPosition()]);
        }

    }

	/* 서비스 콜백 */

    // 준비 - 배정대기 주문 콜백
    public void onStaffsServiceReadyOrderList(List<OrderSummaryDto> orderList) {
        // The ready tab label is updated from the list size even when the page fragment is not
        // available to receive the list.
        OrderListPageFragment fragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Ready);

        String readyText = getReadyText(orderList.size());
        readyTab.setText(readyText);

        if (fragment != null) {
            fragment.responseOrderList(orderList);
        }
    }

    // 진행 - 완료안된 전체 주문정보 콜백
    public void onShopsServiceAcceptOrderList(int orderCount) {
        // Only the tab label changes; no page is touched.
        String acceptText = getAcceptText(orderCount);
        acceptTab.setText(acceptText);
    }

    // 완료 콜백
    public void onShopsServiceCompleteOrderList(int orderCount) {
        String completeText = getCompleteText(orderCount);
        completeTab.setText(completeText);
    }

    // 배달원 상태변경 콜백
    public void onDeliveryServiceSessionState() {
        // A delivery staff state change reloads the accept page without the user-search flag.
        OrderListPageFragment acceptFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Accept);

        if (acceptFragment != null) {
            acceptFragment.requestOrderList(false, false, false, acceptSearchFrom, acceptSearchTo, searchShopName, false);
        }
    }

    // 주문 콜백
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu _orderMenu, OrderSummaryDto order) {
        OrderListPageFragment readyFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Ready);
        OrderListPageFragment acceptFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Accept);
        OrderListPageFragment completeFragment = pagerAdapter.getFragment(AppConstants.OrderMenu.Complete);

        // 준비 메뉴
        if (readyFragment != null) {
            // Each page's changeOrder returns its new count, which becomes that tab's label.
            int orderCount = readyFragment.changeOrder(_orderMenu, order);
            String readyText = getReadyText(orderCount);
            readyTab.setText(readyText);
        }

        // 진행 메뉴
        if (acceptFragment != null) {
            int orderCount = acceptFragment.changeOrder(_orderMenu, order);
            String acceptText = getAcceptText(orderCount);
            acceptTab.setText(acceptText);
        }

        // 완료 메뉴
        if (completeFragment != null) {
            // An order whose complete status is N ends the method here, before the complete count
            // and the map pages are updated; this applies only when the complete page exists.
            if(order.getCompleteStatusCode() == DomainType.CompleteStatusCode.N) {
                return;
            }
            int orderCount = completeFragment.changeOrder(_orderMenu, order);
            String completeText = getCompleteText(orderCount);
            completeTab.setText(completeText);
        }

        // 지도 메뉴
        StaffLocationFragment staffLocationFragment = pagerAdapter.getStaffLocationFragment();
        if (staffLocationFragment != null) {
            staffLocationFragment.onStaffMapOrderChanged(order);
        }

        StaffLocationV2Fragment staffLocationV2Fragment = pagerAdapter.getStaffLocationV2Fragment();
        if (staffLocationV2Fragment != null) {
            staffLocationV2Fragment.onStaffLocationV2OrderChanged(order);
        }
    }

    // 선택 페이지로 이동
    public void onOrderListPage(long orderNo) {
        // In two-pane mode the detail replaces whatever is in the child detail container;
        // otherwise OrderActivity opens and its result comes back to onActivityResult.
        if (isTwoPane) {
            OrderDetailFragment orderDetailFragment = OrderDetailFragment.newInstance(orderNo);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.detail_container, orderDetailFragment)
                    .commit();
        } else {
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            intent.putExtra("EXTRA_ORDER_NO", orderNo);
            startActivityForResult(intent, REQUEST_REPLACE_ORDER);
        }
    }

    public void onOrderListPageDetail(long orderNo) {
        // Same two-pane handling as onOrderListPage, but the single-pane case opens
        // OrderDetailActivity under the same request code.
        if (isTwoPane) {
            OrderDetailFragment orderDetailFragment = OrderDetailFragment.newInstance(orderNo);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.detail_container, orderDetailFragment)
                    .commit();
        } else {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("EXTRA_ORDER_NO", orderNo);
            startActivityForResult(intent, REQUEST_REPLACE_ORDER);
        }
    }

    public void onOrderListPageDetailReplace(long orderNo) {
        // In two-pane mode nothing happens unless an order detail is already showing. Order number
        // 0 removes it, and any other number replaces it through onOrderListPage.
        if (isTwoPane) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.detail_container);
            if (fragment != null && fragment instanceof OrderDetailFragment) {
                OrderDetailFragment detailFragment = (OrderDetailFragment) fragment;

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (orderNo == 0) {
                    transaction.remove(detailFragment);
                    transaction.commit();
                } else {
                    onOrderListPage(orderNo);
                }
            }
        } else {
            // In single-pane mode an activity is always opened, even for order number 0.
            onOrderListPage(orderNo);
        }
    }

    // 업체 설정 조회 요청
    private void requestCompanySettingInfo() {
        // Without a session no request is sent and the title stays at its default.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            CompanySettingInfoRequest.Form form = new CompanySettingInfoRequest.Form();

            form.setCompanyNo(session.getCompanyNo());

            CompanySettingInfoRequest request = new CompanySettingInfoRequest(token, form);
            Call<CompanySettingInfoResponse> call = companySettingService.info(request);
            call.enqueue(new ServiceCallback<CompanySettingInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanySettingInfoResponse response) {
                    // The response body drives the title flags in changeTitle.
                    changeTitle(response.getBody());
                }
            });
        }
    }

    // 완료 검색 상태 목록
    private void statusCodes() {
        // Index 0 is done (true) and index 1 is cancel (false); the two arrays must stay the same
        // length and order.
        statusKeys = new boolean[]{true, false};
        statusNames = new String[]{
                getString(R.string.done),
                getString(R.string.cancel)
        };

    }

    private void requestNoticeSearch() {
        // The preference flag is set before the request is sent, so a missing session or a failed
        // request still counts as checked and the search does not repeat while the flag stays set.
        if (preferenceHelper.isMyNoticeNoCheck()) {
            return;
        }
        preferenceHelper.setMyNoticeNoCheck(true);
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            NoticeSearchRequest.Form form = new NoticeSearchRequest.Form();
            form.setKindCode(DomainType.NoticeKindCode.HC);
            // The notice endpoint address comes from a string resource and is passed to the
            // service call.
            String apiUrl = getString(R.string.notice_url);
            NoticeSearchRequest request = new NoticeSearchRequest(token, form);
            Call<NoticeSearchResponse> call = noticeService.search(request, apiUrl);
            call.enqueue(new ServiceCallback<NoticeSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(NoticeSearchResponse response) {
                    // The body is cast to NoticeSearchResponse.Data to reach the notice list.
                    responseNoticeSearch(((NoticeSearchResponse.Data) response.getBody()).getList());
                }

                @Override
                public void onFailure(Call<NoticeSearchResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
    }

    private void responseNoticeSearch(List<NoticeSearchResponse.NoticeList> list) {
        // Only the first notice with a non-empty title and a confirm flag of "1" is considered. A
        // dialog is shown for it only when its number differs from the stored one, and the loop
        // stops at that notice either way.
        for (NoticeSearchResponse.NoticeList e : list) {
            if (!TextUtils.isEmpty(e.getTitle()) && e.getConfirmYn().equals("1")) {
                long myNoticeNo = PreferenceHelper.getInstance(context).getMyNoticeNo();
                if (myNoticeNo != e.getNo()) {
                    NoticeDialogFragment dialog = NoticeDialogFragment.newInstance(e);
                    dialog.show(getChildFragmentManager(), NoticeDialogFragment.class.getName());
                }
                break;
            }
        }
    }

    /**
     * 상점 연결 시 작업
     */
    public void serviceConnectOn(ConnectOnCallback.Data data) {
        // A null payload is ignored. A shop number of 0 skips the shop updates, and a deliver
        // number of 0 skips the staff updates.
        if (data != null) {
            if (data.getShopNo() != 0) {
                if (shopConnectedDialogFragment != null) {
                    shopConnectedDialogFragment.addShop(data.getShopNo());
                }
            }
            StaffLocationFragment staffLocationFragment = pagerAdapter.getStaffLocationFragment();
            if (staffLocationFragment != null) {
                if (data.getDeliverNo() != 0) {
                    // The first map fragment re-searches its staff on a staff connect, while the
                    // V2 map gets the deliver number directly.
                    staffLocationFragment.requestStaffSearch();
                }
                if (data.getShopNo() != 0) {
                    staffLocationFragment.serviceConnectOn(data);
                }
            }

            StaffLocationV2Fragment staffLocationV2Fragment = pagerAdapter.getStaffLocationV2Fragment();
            if (staffLocationV2Fragment != null) {
                if (data.getDeliverNo() != 0) {
                    staffLocationV2Fragment.onStaffConnectOn(data.getDeliverNo());
                }
            }
        }
    }

    /**
     * 상점 연결 해제 시 작업
     */
    public void serviceConnectOff(ConnectOffCallback.Data data) {
        // Mirrors serviceConnectOn: the shop is removed from the dialog, and both map fragments
        // are told which deliverer went off.
        if (data != null) {
            if (data.getShopNo() != 0) {
                if (shopConnectedDialogFragment != null) {
                    shopConnectedDialogFragment.removeShop(data.getShopNo());
                }
            }
            StaffLocationFragment staffLocationFragment = pagerAdapter.getStaffLocationFragment();
            if (staffLocationFragment != null) {
                if (data.getDeliverNo() != 0) {
                    staffLocationFragment.onStaffConnectOff(data.getDeliverNo());
                }
                if (data.getShopNo() != 0) {
                    staffLocationFragment.serviceConnectOff(data);
                }
            }

            StaffLocationV2Fragment staffLocationV2Fragment = pagerAdapter.getStaffLocationV2Fragment();
            if (staffLocationV2Fragment != null) {
                if (data.getDeliverNo() != 0) {
                    staffLocationV2Fragment.onStaffConnectOff(data.getDeliverNo());
                }
            }
        }
    }

    //배달원 위치 변경 시 작업
    public void serviceStaffLocationChange(StaffSummaryDto staff) {
        // Location changes go to whichever map fragments exist; the order list pages are not
        // involved.
        StaffLocationFragment staffLocationFragment = pagerAdapter.getStaffLocationFragment();
        if (staffLocationFragment != null) {
            staffLocationFragment.onStaffLocationChange(staff);
        }

        StaffLocationV2Fragment staffLocationV2Fragment = pagerAdapter.getStaffLocationV2Fragment();
        if (staffLocationV2Fragment != null) {
            staffLocationV2Fragment.onStaffLocationChange(staff);
        }
    }
}
