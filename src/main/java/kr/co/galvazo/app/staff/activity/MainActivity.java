/*
 * Hosts the staff app's main screen: a drawer holding a profile header and a side menu, beside a
 * main content area, each a fragment slot found again by its tag. Service events from the base
 * activity (session, staff, company setting, orders, messages, deposits, connections) arrive in
 * the onStaffsService handlers. Each handler looks up whichever fragment occupies a slot and
 * forwards the event only if that fragment has the expected type. Fragment listener callbacks run
 * the other way: side menus swap the content fragment, and content lists keep the side menu's
 * selection in sync. The chosen menu, staff details and company setting are saved across
 * recreation. The location check loops through system settings and permission requests until
 * location starts; otherwise it logs out and finishes.
 */
package kr.co.galvazo.app.staff.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.BackPressFinishHolder;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.common.service.NetManager;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.databinding.ActivityMainBinding;
import kr.co.galvazo.app.staff.fragment.DepositListFragment;
import kr.co.galvazo.app.staff.fragment.DepositOutFragment;
import kr.co.galvazo.app.staff.fragment.DepositSettingFragment;
import kr.co.galvazo.app.staff.fragment.EtcDeliverFragment;
import kr.co.galvazo.app.staff.fragment.EtcShopFragment;
import kr.co.galvazo.app.staff.fragment.MessageListFragment;
import kr.co.galvazo.app.staff.fragment.MessageListPageFragment;
import kr.co.galvazo.app.staff.fragment.OrderDetailFragment;
import kr.co.galvazo.app.staff.fragment.OrderListFragment;
import kr.co.galvazo.app.staff.fragment.OrderListPageFragment;
import kr.co.galvazo.app.staff.fragment.SettingFragment;
import kr.co.galvazo.app.staff.fragment.TotalInfoFragment;
import kr.co.galvazo.app.staff.fragment.side.SideDepositFragment;
import kr.co.galvazo.app.staff.fragment.side.SideEmptyFragment;
import kr.co.galvazo.app.staff.fragment.side.SideEtcFragment;
import kr.co.galvazo.app.staff.fragment.side.SideMessageFragment;
import kr.co.galvazo.app.staff.fragment.side.SideOrderFragment;
import kr.co.galvazo.app.staff.fragment.side.SideProfileFragment;

/**
 * Implements every fragment listener so that fragments talk only to this activity, never to each
 * other. Every cross-fragment update therefore passes through the slot lookups defined near the
 * end of the class.
 */
public class MainActivity extends BaseTitleActivity implements DrawerLayout.DrawerListener, NavigationView.OnNavigationItemSelectedListener,
        SideProfileFragment.SideProfileListener, SettingFragment.SettingListener,
        SideOrderFragment.SideOrderListener, OrderListFragment.OrderListListener,
        OrderListPageFragment.OrderListPageListener, OrderDetailFragment.OrderDetailListener,
        SideMessageFragment.SideMessageListener, MessageListFragment.MessageListListener,
        MessageListPageFragment.MessageListPageListener, SideDepositFragment.SideDepositListener,
        SideEtcFragment.SideEtcListener {
    /**
     * Request code for the system location settings screen; onActivityResult re-checks GPS when
     * that screen returns.
     */
    public static final int REQUEST_LOCATION_SETTING = 1001;
    /**
     * Request code for the fine and coarse location permission request handled in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_FINE = 1002;

    /**
     * Unlike the two location constants, these are compared against the result code a finished
     * child activity returns, not the request code, and either one makes the content fragment
     * rebuild.
     */
    public static final int REQUEST_DELIVER_REFRESH = 2001;
    public static final int REQUEST_SHOP_REFRESH = 3001;

    /**
     * Intent extra carrying an AppConstants.Menu; read only on a fresh start, and Order is used
     * when it is absent.
     */
    public static final String EXTRA_MENU = "EXTRA_MENU";

    /**
     * Bundle keys for the three fields written in onSaveInstanceState and read back in
     * onCreateAfter.
     */
    private static final String KEY_MENU = "KEY_MENU";
    private static final String KEY_STAFF = "KEY_STAFF";
    private static final String KEY_COMPANY_SETTING = "KEY_COMPANY_SETTING";

    private DrawerLayout drawer;
    private NavigationView navigationView;

    /**
     * Current top-level menu; it is passed to SideProfileFragment.newInstance when the header is
     * first created, and selectMenu updates it.
     */
    private AppConstants.Menu menu;

    /**
     * Last staff and company setting received from the service or restored from the bundle; both
     * stay null on a fresh start until the service delivers them.
     */
    private StaffDetailDto staff;
    private CompanySettingDto companySetting;

    /**
     * Handles the back press that is left once the drawer and the current fragment have declined
     * it.
     */
    private BackPressFinishHolder backPressFinishHolder;

    /**
     * One tag per slot: the profile header, the side content and the main content each hold at
     * most one fragment under their tag, so findFragmentByTag identifies what each slot currently
     * shows.
     */
    private static final String TAG_STAFF_MAP_FRAGMENT = "TAG_STAFF_MAP_FRAGMENT";
    private static final String TAG_SIDE_PROFILE_FRAGMENT = "TAG_SIDE_PROFILE_FRAGMENT";
    private static final String TAG_SIDE_CONTENT_FRAGMENT = "TAG_SIDE_CONTENT_FRAGMENT";
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        // Runs before setContentView so that styling applied by StyleHelper is in place when the
        // layout is inflated.
        StyleHelper.onCreateReload(this);

        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // whole lifetime and reports SMS send results even while the activity is in the
        // background.
        registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // Passes the activity's own title to setTitle, which applies it to the title bar set up by
        // BaseTitleActivity.
        setTitle(getTitle());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerShadow(R.drawable.side_shadow, Gravity.START);
        // The activity listens to the drawer itself so that onDrawerSlide can shift the content;
        // the toggle added below is a second listener that drives the toolbar icon.
        drawer.addDrawerListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar icon to the drawer's current open or closed state,
        // including a drawer restored open after recreation.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A fresh start takes the menu from the intent; a recreation restores the menu, staff and
        // company setting, so the handlers can use them before the service responds again.
        if(savedInstanceState == null) {
            menu = (AppConstants.Menu)getIntent().getSerializableExtra(EXTRA_MENU);
            if(menu == null) {
                menu = AppConstants.Menu.Order;
            }
        } else {
            // After recreation the menu comes only from the bundle, and the intent extra is
            // ignored.
            menu = (AppConstants.Menu)savedInstanceState.getSerializable(KEY_MENU);
            staff = (StaffDetailDto) savedInstanceState.getSerializable(KEY_STAFF);
            companySetting = (CompanySettingDto) savedInstanceState.getSerializable(KEY_COMPANY_SETTING);
        }

        backPressFinishHolder = new BackPressFinishHolder(this, R.string.message_more_back);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_MENU, menu);
        outState.putSerializable(KEY_STAFF, staff);
        outState.putSerializable(KEY_COMPANY_SETTING, companySetting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(sentReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location branch re-reads GPS state itself, because the settings screen returns no
        // useful result code.
        if(requestCode == REQUEST_LOCATION_SETTING) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isLocationEnabled = lm.isProviderEnabled((LocationManager.GPS_PROVIDER));

            // Success re-enters checkLocationManager, which may still ask for permission; failure
            // ends the session.
            if(isLocationEnabled) {
                checkLocationManager();
            } else {
                failLocatinManager();
            }
        } else if(resultCode == REQUEST_DELIVER_REFRESH || resultCode == REQUEST_SHOP_REFRESH) {
            Fragment fragment = getContentFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_FINE) {
            // Only the first entry is checked. It belongs to ACCESS_FINE_LOCATION, which is first
            // in the array requested by checkLocationManager; an empty array, as from a cancelled
            // request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationManager();
            } else {
                failLocatinManager();
            }
        }
    }

    /**
     * Takes three steps in order: GPS must be enabled, then fine location must be granted, then
     * location updates start. The first two steps leave the activity and come back through
     * onActivityResult or onRequestPermissionsResult, which call this method again, so it returns
     * true only when the service was actually started on this call.
     */
    private boolean checkLocationManager() {
        boolean locationStarted = false;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = lm.isProviderEnabled((LocationManager.GPS_PROVIDER));

        if(!isLocationEnabled) {
            // Explains the redirect with a toast before the system location settings screen opens,
            // with REQUEST_LOCATION_SETTING as the result key.
            String message = getString(R.string.location_setting_required);
            ServiceCallback.toastCallback(this, false, message, null);

            Intent settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(settingIntent, REQUEST_LOCATION_SETTING);
        } else {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Asks for fine and coarse location together, but only the fine grant is read in
                // the result.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_FINE);
            } else {
                serviceHelper.requestLocationStart();

                locationStarted = true;
            }
        }

        return locationStarted;
    }

    /**
     * Used whenever location cannot be obtained: it shows a failure toast, logs out through
     * serviceHelper and closes the activity, so staff cannot stay logged in without location.
     */
    private void failLocatinManager() {
        String message = getString(R.string.location_setting_fail);
        ServiceCallback.toastCallback(this, false, message, null);

        serviceHelper.logout();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an open drawer closes first, then the current
        // fragment may consume it via fragmentListener, and only then does backPressFinishHolder
        // decide whether to leave.
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(fragmentListener == null || !fragmentListener.onFragmentBackPressed()) {
            backPressFinishHolder.onBackPressed();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        View viewContent = findViewById(R.id.container);

        // Moves the content sideways by the visible part of the drawer so the content slides with
        // it instead of sitting under it. For example, a 300 px drawer at offset 0.5 shifts the
        // content 150 px, and at offset 1 the content moves by the full drawer width.
        float drawWidth = drawerView.getWidth() * slideOffset;
        viewContent.setTranslationX(drawWidth);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * The navigation view's own items only close the drawer; real menu choices come from the side
     * fragments' listener callbacks. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        closeDrawer();
        return true;
    }

    @Override
    public void onStaffsServiceConnected(boolean isConnected) {
        Log.d("galvazo-delivery", "MainActivity.onDeliveryServiceConnected");
        super.onStaffsServiceConnected(isConnected);
    }

    /**
     * Once a session exists, staff and company setting are taken from the AppController cache if
     * present and replayed through the same handlers the service uses. Otherwise serviceHelper is
     * asked to fetch them. Either way, the header and the screens are filled by one code path.
     */
    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "MainActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);

        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            //기사정보
            serviceHelper.requestStaff(true);
        } else {
            onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        if(companySetting == null) {
            //회사설정정보
            serviceHelper.requestCompanySetting(true);
        } else {
            onStaffsServiceCompanySetting(companySetting);
        }
    }

    @Override
    public void onStaffsServiceSessionState(NetManager.SessionState sessionState) {
        super.onStaffsServiceSessionState(sessionState);

        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        // Only a transition to Connected is forwarded, and only when the order list is showing.
        if(orderListFragment != null && sessionState == NetManager.SessionState.Connected) {
            orderListFragment.onDeliveryServiceSessionState();
        }
    }

    /**
     * Keeps the setting for later lookups such as onOrderListPageRequestCompanySetting, updates
     * the order list title, and has the profile header reapply both the company setting and the
     * staff.
     */
    @Override
    public void onStaffsServiceCompanySetting(CompanySettingDto companySetting) {
        Log.d("galvazo-delivery", "MainActivity.onDeliveryServiceCompanySetting");

        super.onStaffsServiceCompanySetting(companySetting);

        this.companySetting = companySetting;

        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if (orderListFragment != null) {
            orderListFragment.changeTitle(companySetting);
        }

        SideProfileFragment sideProfileFragment = getSideProfileFragment();
        if(sideProfileFragment != null) {
            //회사설정적용
            sideProfileFragment.responseCompanySetting();

            sideProfileFragment.responseStaff();
        }
    }

    /**
     * Stores the staff and makes sure the profile header exists. replaceSideProfileFragment
     * commits immediately, so the lookup at the end of this method already finds a header created
     * here. Each content screen that shows staff data is refreshed only if it is the one showing.
     */
    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceStaff");
        super.onStaffsServiceStaff(staff);

        this.staff = staff;

        //기사정보
        replaceSideProfileFragment();

        SettingFragment settingFragment = getContentFragmentForSetting();
        if(settingFragment != null) {
            settingFragment.responseStaff();
        }

        DepositOutFragment depositOutFragment = getContentFragmentForDepositOut();
        if(depositOutFragment != null) {
            depositOutFragment.responseStaff();
        }

        DepositSettingFragment depositSettingFragment = getContentFragmentForDepositSetting();
        if(depositSettingFragment != null) {
            depositSettingFragment.responseStaff();
        }

        //기사정보 메뉴 설정함
        SideProfileFragment sideProfileFragment = getSideProfileFragment();
        if(sideProfileFragment != null) {
            sideProfileFragment.visibilityMenu(staff);
        }
    }

    @Override
    public void onStaffsServiceOrdersChanged() {
        super.onStaffsServiceOrdersChanged();

        // A change notice carries no data, so the ready order list is read again through
        // serviceHelper.
        serviceHelper.getReadyOrderList();
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceOrderChanged: " + orderMenu);

        super.onStaffsServiceOrderChanged(orderMenu, order);

        // A single changed order goes both to the list and to an open detail screen; at most one
        // of them can occupy the content slot, so at most one is updated.
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if (orderListFragment != null) {
            orderListFragment.onStaffsServiceOrderChanged(orderMenu, order);
        }

        OrderDetailFragment orderDetailFragment = getContentFragmentForOrderDetail();
        if(orderDetailFragment != null) {
            orderDetailFragment.responseOrderInfo(order);
        }
    }

    @Override
    public void onStaffsServiceReadyOrderList(List<OrderSummaryDto> orders) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceReadyOrderList");
        super.onStaffsServiceReadyOrderList(orders);

        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.onStaffsServiceReadyOrderList(orders);
        }
    }

    /**
     * Both ready-list events pass the list to the same OrderListFragment method, so the list
     * treats either source alike.
     */
    @Override
    public void onStaffsServiceGetReadyOrderList(List<OrderSummaryDto> orders) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceGetReadyOrderList");
        super.onStaffsServiceGetReadyOrderList(orders);

        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.onStaffsServiceReadyOrderList(orders);
        }
    }

    @Override
    public void onStaffsServiceMessage(MessageLogDto message) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceMessage");
        super.onStaffsServiceMessage(message);

        //메시지
        MessageListFragment messageListFragment = getContentFragmentForMessageList();
        if(messageListFragment != null) {
            messageListFragment.onDeliveryServiceMessage(message);
        }
    }

    /**
     * Each deposit in the event goes one at a time to the profile header and to the deposit-out
     * screen. The shop and deliver search screens are told to reload their lists, and the event's
     * contents are not passed to them.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        Log.d("galvazo-delivery", "MainActivity.onStaffsServiceDepositChange");
        super.onStaffsServiceDepositChange(data);

        //콜포인트변경
        SideProfileFragment sideProfileFragment = getSideProfileFragment();
        if(sideProfileFragment != null) {
            for(DepositDto deposit : data.getDeposits()) {
                sideProfileFragment.responseDepositChanged(deposit);
            }
        }

        DepositOutFragment depositOutFragment = getContentFragmentForDepositOut();
        if(depositOutFragment != null) {
            for(DepositDto deposit : data.getDeposits()) {
                depositOutFragment.responseDepositOut(deposit);
            }
        }

        EtcShopFragment etcShopFragment = getContentFragmentForEtcShop();
        if(etcShopFragment != null) {
            etcShopFragment.requestShopSearchList(true);
        }

        EtcDeliverFragment etcDeliverFragment = getContentFragmentForEtcDeliver();
        if(etcDeliverFragment != null) {
            etcDeliverFragment.requestSearchList(true);
        }
    }

    /**
     * Connection on and off events, and the staff location change below, matter only to the order
     * list and are dropped when another screen is showing.
     */
    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.serviceConnectOn(data);
        }
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.serviceConnectOff(data);
        }
    }

    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staff) {
        //스테프변경
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.serviceStaffLocationChange(staff);
        }
    }

    /**
     * The profile header, the settings screen and the order detail screen all read staff through
     * serviceHelper.requestStaff, which returns a value immediately; refresh is passed through
     * unchanged.
     */
    @Override
    public StaffDetailDto onSideProfileRequestStaff(boolean refresh) {
        return serviceHelper.requestStaff(refresh);
    }

    @Override
    public CompanySettingDto onSideProfileRequestCompanySetting(boolean refresh) {
        return serviceHelper.requestCompanySetting(refresh);
    }

    @Override
    public void onSideProfileMenuSelected(AppConstants.Menu menu) {
        selectMenu(menu);
    }

    /**
     * Profile logout also clears the notice-check flag in preferences before closing, which the
     * settings screen's logout does not do.
     */
    @Override
    public void onSideProfileLogout() {
        serviceHelper.logout();
        PreferenceHelper.getInstance(this).setMyNoticeNoCheck(false);
        finish();
    }

    @Override
    public StaffDetailDto onSettingRequestStaff(boolean refresh) {
        return serviceHelper.requestStaff(refresh);
    }

    /**
     * Rebuilds the screen by finishing this instance and starting a new one with EXTRA_MENU set to
     * Setting, so the new activity starts with menu set to Setting.
     */
    @Override
    public void onSettingRequestReload() {
        finish();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_MENU, AppConstants.Menu.Setting);
        startActivity(intent);
    }

    @Override
    public void onSettingLogout() {
        serviceHelper.logout();

        finish();
    }

    /**
     * If the order list is already showing, only its tab changes. Otherwise a new list is created
     * and the stored company setting, which is null until one has been received or restored, is
     * run through onStaffsServiceCompanySetting again so the header and title reflect it.
     */
    @Override
    public void onSideOrderSelected(AppConstants.OrderMenu orderMenu) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.selectOrderMenu(orderMenu);
        } else {
            orderListFragment = OrderListFragment.newInstance(orderMenu);
            replaceContentFragment(orderListFragment);

            //회사설정적용
            onStaffsServiceCompanySetting(companySetting);
        }

        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Each of the selection handlers below creates a screen only when the content slot holds
     * something else, so choosing the screen already shown keeps its state and just closes the
     * drawer.
     */
    @Override
    public void onSideEtcSelected(AppConstants.EtcMenu etcMenu) {
        if(etcMenu == AppConstants.EtcMenu.Shop) {
            EtcShopFragment etcShopFragment = getContentFragmentForEtcShop();
            if(etcShopFragment == null) {
                etcShopFragment = EtcShopFragment.newInstance();
                replaceContentFragment(etcShopFragment);
            }
        } else if(etcMenu == AppConstants.EtcMenu.Deliver) {
            EtcDeliverFragment etcDeliverFragment = getContentFragmentForEtcDeliver();
            if(etcDeliverFragment == null) {
                etcDeliverFragment = EtcDeliverFragment.newInstance();
                replaceContentFragment(etcDeliverFragment);
            }
        }

        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onSideMessageSelected(AppConstants.MessageMenu messageMenu) {
        MessageListFragment messageListFragment = getContentFragmentForMessageList();
        if(messageListFragment != null) {
            messageListFragment.selectMessageMenu(messageMenu);
        } else {
            messageListFragment = MessageListFragment.newInstance(messageMenu);
            replaceContentFragment(messageListFragment);
        }

        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Menu values other than the four handled here change nothing, but the drawer still closes.
     */
    @Override
    public void onSideDepositSelected(AppConstants.DepositMenu depositMenu) {
        if(depositMenu == AppConstants.DepositMenu.Info) {
            TotalInfoFragment totalInfoFragment = getContentFragmentForTotalInfo();
            if(totalInfoFragment == null) {
                totalInfoFragment = TotalInfoFragment.newInstance();
                replaceContentFragment(totalInfoFragment);
            }
        } else if(depositMenu == AppConstants.DepositMenu.List) {
            DepositListFragment depositListFragment = getContentFragmentForDepositList();
            if(depositListFragment == null) {
                depositListFragment = DepositListFragment.newInstance();
                replaceContentFragment(depositListFragment);
            }
        } else if(depositMenu == AppConstants.DepositMenu.Out) {
            DepositOutFragment depositOutFragment = getContentFragmentForDepositOut();
            if(depositOutFragment == null) {
                depositOutFragment = DepositOutFragment.newInstance();
                replaceContentFragment(depositOutFragment);
            }
        } else if(depositMenu == AppConstants.DepositMenu.Setting) {
            DepositSettingFragment depositSettingFragment = getContentFragmentForDepositSetting();
            if(depositSettingFragment == null) {
                depositSettingFragment = DepositSettingFragment.newInstance();
                replaceContentFragment(depositSettingFragment);
            }
        }

        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Called when the order list changes tab so the side menu shows the same selection. If another
     * side menu is in place, a new SideOrderFragment opened at that tab replaces it.
     */
    @Override
    public void onOrderListSelected(AppConstants.OrderMenu orderMenu) {
        Fragment sideFragment = getSideContentFragment();
        if(sideFragment instanceof SideOrderFragment) {
            SideOrderFragment sideOrderFragment = (SideOrderFragment)sideFragment;
            sideOrderFragment.selectOrderMenu(orderMenu);
        } else {
            SideOrderFragment sideOrderFragment = SideOrderFragment.newInstance(orderMenu);
            replaceSideContentFragment(sideOrderFragment);
        }
    }

    @Override
    public void onStaffMapClick() {
        Intent intent = new Intent(this, StaffMapActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNewOrderClick() {
        Intent intent = new Intent(this, OrderNewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNewQuickClick() {
        Intent intent = new Intent(this, QuickNewActivity.class);
        startActivity(intent);
    }

    /**
     * Delegates to serviceHelper, which holds the order search state shared by the order screens.
     */
    @Override
    public void onOrderGroupsSelected() {
        serviceHelper.changeOrderSearcher();
    }

    /**
     * true calls serviceHelper.requestReadyOrderList and false calls getReadyOrderList; the
     * activity decides nothing beyond that choice.
     */
    @Override
    public void onOrderListPageReadyRequest(boolean isReadyRefresh) {
        if(isReadyRefresh) {
            serviceHelper.requestReadyOrderList();
        } else {
            serviceHelper.getReadyOrderList();
        }
    }

    /**
     * These page callbacks check the slot's type themselves, with the same effect as
     * getContentFragmentForOrderList, and do nothing when the order list has been replaced.
     */
    @Override
    public void onOrderListPage(long orderNo) {
        Fragment contentFragment = getContentFragment();
        if(contentFragment instanceof OrderListFragment) {
            OrderListFragment orderListFragment = (OrderListFragment)contentFragment;
            orderListFragment.onOrderListPage(orderNo);
        }
    }

    @Override
    public void onOrderListPageDetail(long orderNo) {
        Fragment contentFragment = getContentFragment();
        if(contentFragment instanceof OrderListFragment) {
            OrderListFragment orderListFragment = (OrderListFragment)contentFragment;
            orderListFragment.onOrderListPageDetail(orderNo);
        }
    }

    /**
     * Returns the field as it stands, which is null before the service has delivered a setting or
     * one was restored.
     */
    @Override
    public CompanySettingDto onOrderListPageRequestCompanySetting() {
        return companySetting;
    }

    @Override
    public void onCompleteSearchList(List<OrderSummaryDto> orders) {
        Fragment contentFragment = getContentFragment();
        if(contentFragment instanceof OrderListFragment) {
            OrderListFragment orderListFragment = (OrderListFragment) contentFragment;
            orderListFragment.onCompleteSearchList(orders);
        }
    }

    /**
     * Passes accept and complete counts to the order list, presumably so it can show them on its
     * tabs; nothing is passed if the list is not showing.
     */
    @Override
    public void onAcceptSize(int acceptCount) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if (orderListFragment != null) {
            orderListFragment.onShopsServiceAcceptOrderList(acceptCount);
        }
    }

    @Override
    public void onCompleteSize(int completeCount) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if (orderListFragment != null) {
            orderListFragment.onShopsServiceCompleteOrderList(completeCount);
        }
    }

    @Override
    public StaffDetailDto onOrderDetailRequestStaff(boolean refresh) {
        return serviceHelper.requestStaff(refresh);
    }

    /**
     * Card payment forms from the detail screen go straight to serviceHelper; the outcome does not
     * come back through this method.
     */
    @Override
    public void onOrderDetailPayment(CardPaymentRequest.Form form) {
        serviceHelper.payment(form);
    }

    @Override
    public void onOrderDetailReplace(long orderNo) {
        OrderListFragment orderListFragment = getContentFragmentForOrderList();
        if(orderListFragment != null) {
            orderListFragment.onOrderListPageDetailReplace(orderNo);
        }
    }

    /**
     * Mirrors onOrderListSelected for messages: it keeps the side message menu on the same tab as
     * the content list.
     */
    @Override
    public void onMessageListSelected(AppConstants.MessageMenu messageMenu) {
        Fragment sideFragment = getSideContentFragment();
        if(sideFragment instanceof SideMessageFragment) {
            SideMessageFragment sideMessageFragment = (SideMessageFragment)sideFragment;
            sideMessageFragment.selectMessageMenu(messageMenu);
        } else {
            SideMessageFragment sideMessageFragment = SideMessageFragment.newInstance(messageMenu);
            replaceSideContentFragment(sideMessageFragment);
        }
    }

    /**
     * Locked means held closed, so neither a swipe nor the toggle opens it; unlocking restores
     * normal use.
     */
    public void setDrawerLock(boolean isLock) {
        drawer.setDrawerLockMode(isLock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    private Fragment getStaffMapFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_STAFF_MAP_FRAGMENT);
        return fragment;
    }

    /**
     * The cast assumes only SideProfileFragment is ever committed under this tag, which
     * replaceSideProfileFragment guarantees for the code shown.
     */
    private SideProfileFragment getSideProfileFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SIDE_PROFILE_FRAGMENT);
        return (SideProfileFragment)fragment;
    }

    private Fragment getSideContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SIDE_CONTENT_FRAGMENT);
        return fragment;
    }

    private Fragment getContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        return fragment;
    }

    /**
     * Each typed getter returns null when the content slot is empty or holds another type, so
     * callers can test for null alone. This is what confines service events to the screen that is
     * showing.
     */
    private SettingFragment getContentFragmentForSetting() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof SettingFragment) ? ((SettingFragment)fragment) : null;
    }

    private OrderListFragment getContentFragmentForOrderList() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof OrderListFragment) ? ((OrderListFragment)fragment) : null;
    }

    private OrderDetailFragment getContentFragmentForOrderDetail() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof OrderDetailFragment) ? ((OrderDetailFragment)fragment) : null;
    }

    private MessageListFragment getContentFragmentForMessageList() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof MessageListFragment) ? ((MessageListFragment)fragment) : null;
    }

    private TotalInfoFragment getContentFragmentForTotalInfo() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof TotalInfoFragment) ? ((TotalInfoFragment)fragment) : null;
    }
    private DepositListFragment getContentFragmentForDepositList() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof DepositListFragment) ? ((DepositListFragment)fragment) : null;
    }
    private DepositOutFragment getContentFragmentForDepositOut() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof DepositOutFragment) ? ((DepositOutFragment)fragment) : null;
    }

    private DepositSettingFragment getContentFragmentForDepositSetting() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof DepositSettingFragment) ? ((DepositSettingFragment)fragment) : null;
    }

    private EtcShopFragment getContentFragmentForEtcShop() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof EtcShopFragment) ? ((EtcShopFragment)fragment) : null;
    }

    private EtcDeliverFragment getContentFragmentForEtcDeliver() {
        Fragment fragment = getContentFragment();
        return (fragment instanceof EtcDeliverFragment) ? ((EtcDeliverFragment)fragment) : null;
    }

    /**
     * Creates the header only if none exists, which also covers one restored by the fragment
     * manager after recreation. responseStaff is called only when the fragment is added, which is
     * true for a newly created header once the immediate commit completes.
     */
    private void replaceSideProfileFragment() {
        SideProfileFragment sideProfileFragment = getSideProfileFragment();

        if(sideProfileFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            sideProfileFragment = SideProfileFragment.newInstance(menu);

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layout_side_header, sideProfileFragment, TAG_SIDE_PROFILE_FRAGMENT);
            // The commit runs at once, so a second staff arriving right after finds this header
            // instead of adding another. Allowing state loss lets this run when a service callback
            // arrives after onSaveInstanceState; the price is that the change can be missing after
            // the activity is restored.
            transaction.commitNowAllowingStateLoss();
        }

        if(sideProfileFragment.isAdded()) {
            sideProfileFragment.responseStaff();
        }
    }

    /**
     * commitAllowingStateLoss schedules the replacement rather than running it. A tag lookup
     * straight after this call still finds the previous side fragment until the transaction
     * executes.
     */
    private void replaceSideContentFragment(@NonNull Fragment sideContentfragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_side_content, sideContentfragment, TAG_SIDE_CONTENT_FRAGMENT);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The outgoing screen gets onDestroyTab before it is replaced, so it can release what it
     * holds. This runs before the transaction, while the old fragment is still found by its tag.
     * As with the side slot, the new fragment becomes visible to tag lookups only once the
     * scheduled commit runs.
     */
    private void replaceContentFragment(@NonNull Fragment contentfragment) {
        Fragment beforeFragment = getContentFragment();
        if(beforeFragment instanceof BaseFragment) {
            BaseFragment beforeBaseFragment = (BaseFragment)beforeFragment;
            beforeBaseFragment.onDestroyTab();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, contentfragment, TAG_CONTENT_FRAGMENT);
        transaction.commitAllowingStateLoss();
    }

    private void updateSideContent() {
        if(menu == AppConstants.Menu.Setting) {
            SideEmptyFragment sideEmptyFragment = (SideEmptyFragment)getSideContentFragment();

        } else if(menu == AppConstants.Menu.Order) {
            SideOrderFragment sideOrderFragment = (SideOrderFragment)getSideContentFragment();
        } else if(menu == AppConstants.Menu.Deposit) {
            SideDepositFragment sideDepositFragment = (SideDepositFragment)getSideContentFragment();
        }
    }

    /**
     * 메뉴선택
     */
    private void selectMenu(AppConstants.Menu menu) {
        // Only Setting changes the content screen and closes the drawer here. The other menus only
        // swap the side menu and leave the current content and the drawer as they are until a side
        // item is picked.
        AppConstants.Menu previousMenu = this.menu;
        this.menu = menu;

        if(menu == AppConstants.Menu.Setting) {
            //설정이면 좌측 콘텐츠에 공백프라그먼트 생성
            replaceSideContentFragment(SideEmptyFragment.newInstance());

            //설정 화면 생성
            replaceContentFragment(SettingFragment.newInstance());

            //좌측 드로우 닫기
            drawer.closeDrawer(GravityCompat.START);
        } else if(menu == AppConstants.Menu.Order) {
            //좌측 콘텐츠에 오더프라그먼트 생성
            replaceSideContentFragment(SideOrderFragment.newInstance(AppConstants.OrderMenu.Ready));
        } else if(menu == AppConstants.Menu.Message) {
            //좌측 콘텐츠에 메시지프라그먼트 생성
            replaceSideContentFragment(SideMessageFragment.newInstance(AppConstants.MessageMenu.Shop));
        } else if(menu == AppConstants.Menu.Deposit) {
            //좌측 콘텐츠에 콜포인트프라그먼트 생성
            replaceSideContentFragment(SideDepositFragment.newInstance(null));
        } else if(menu == AppConstants.Menu.Etc) {
            //좌측 콘텐츠에 기타프라그먼트 생성
            replaceSideContentFragment(SideEtcFragment.newInstance(null));
        }
    }

    //메시지send
    private BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        // The sender's result is read with getResultCode. Only RESULT_OK shows a toast, and every
        // other result code leaves no message.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getResultCode() == Activity.RESULT_OK) {
                //보내기 성공했을 경우 처리
                String sentMessage = getString(R.string.message_send_sms_message);
                Toast.makeText(context, sentMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
