/*
 * Gives a screen a client for StaffsService: it starts and binds the service, sends numbered
 * Message commands through the Messenger received on binding, and turns local broadcasts from the
 * service back into StaffsServiceListener calls. serviceCreate must run before any command,
 * because each command first checks that the Messenger is set; if it is not, the command sends
 * nothing and reports an error to the listener instead. Broadcasts only reach the listener between
 * serviceResume and servicePause. Company settings and staff details are also cached in
 * AppController: the receiver updates that cache and the request methods read it.
 */
package kr.co.galvazo.app.staff.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.List;

import kr.co.galvazo.app.common.exception.BadAccessException;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.common.packet.request.ShopLoginRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.service.NetManager;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;

public class StaffsServiceHelper {

    /**
     * Used for the intent in serviceCreate, so the start and the bind both target the same service
     * class.
     */
    private static final Class SERVICE_CLASS    = StaffsService.class;

    /**
     * Only used to load error strings; start, bind and receiver registration use the context
     * passed to each of those calls instead.
     */
    private Context                 context;
    private StaffsServiceConnection serviceConnection;
    private StaffsServiceReceiver   serviceReceiver;
    private StaffsServiceListener   serviceListener;
    /**
     * Set when the binding connects and cleared when it drops; while it is null, every command
     * reports an error instead of sending.
     */
    private Messenger               service;

    public StaffsServiceHelper(@NonNull Context context, @NonNull StaffsServiceListener listener) {
        this.context            = context;
        this.serviceConnection  = new StaffsServiceConnection();
        this.serviceReceiver    = new StaffsServiceReceiver();
        this.serviceListener    = listener;
    }


    /**
     * Each action here needs a matching branch in StaffsServiceReceiver.onReceive. The literal
     * actions use the same "kr.co.galvazo.app.staff." prefix that getFullAction adds, so both forms
     * are matched the same way.
     */
    private IntentFilter makeIntentFilter() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getFullAction("ACTION_SESSION"));
        intentFilter.addAction(getFullAction("ACTION_SESSION_STATUS"));
        intentFilter.addAction(getFullAction("ACTION_RECEIVED"));
        intentFilter.addAction(getFullAction("ACTION_PAYMENT"));
        intentFilter.addAction(getFullAction("ACTION_SESSION_CALLBACK_BEGIN"));
        intentFilter.addAction(getFullAction("ACTION_SESSION_CALLBACK_END"));
        intentFilter.addAction(getFullAction("ACTION_FINISH_APPLICATION"));
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_ORDERS_CHANGED");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_ORDER_CHANGED");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_READY_ORDER_LIST");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_GET_READY_ORDER_LIST");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_COMPANY_SETTING");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_STAFF");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_MESSAGE");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_DEPOSIT_CHANGE");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_CONNECT_ON");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_CONNECT_OFF");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_STAFF_LOCATION_CHANGE");
        intentFilter.addAction("kr.co.galvazo.app.staff.ACTION_STAFF_EDIT");

        return intentFilter;
    }

    /**
     * Starts the service as well as binding it, so it stays started after an unbind until it is
     * stopped elsewhere. From Android O the foreground start is required, and the started service
     * must then call startForeground within the platform's time limit.
     */
    public void serviceCreate(Context packageContext) {

        Intent intent = new Intent(packageContext, SERVICE_CLASS);
        intent.setAction("kr.co.galvazo.app.staff.ACTION_FOREGROUND_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageContext.startForegroundService(intent);
        } else {
            packageContext.startService(intent);
        }
        // The bind reuses the same intent, foreground-start action included; onServiceConnected
        // runs later, after this call returns, so commands sent right after serviceCreate still
        // find no Messenger.
        packageContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only unbinds; the service started by serviceCreate is not stopped here.
     */
    public void serviceDestroy(Context packageContext) {

        packageContext.unbindService(serviceConnection);
    }

    /**
     * Builds a fresh filter on each call and must be paired with servicePause on the same
     * receiver; broadcasts sent while unregistered never reach the listener.
     */
    public void serviceResume(Context packageContext) {

        LocalBroadcastManager.getInstance(packageContext).registerReceiver(
                serviceReceiver, makeIntentFilter());
    }

    public void servicePause(Context packageContext) {

        LocalBroadcastManager.getInstance(packageContext).unregisterReceiver(serviceReceiver);
    }

    /**
     * Each command follows the same steps: check the binding, wrap a what code and an optional
     * payload in obj into a Message, and send it one way. Results come back only as later
     * broadcasts, and a RemoteException is passed to the listener as a remote-service error.
     */
    public void session() {

        if (validService()) {
            Message msg = Message.obtain(null, 1000);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void login(StaffLoginRequest.Form param) {

        if (validService()) {
            Message msg = Message.obtain(null, 1001, param);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    /**
     * Shares code 1001 with the staff-form overload; only the type of the form carried in obj
     * differs between the two messages.
     */
    public void login(ShopLoginRequest.Form param) {

        if (validService()) {
            Message msg = Message.obtain(null, 1001, param);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void logout() {

        if (validService()) {
            Message msg = Message.obtain(null, 1002);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void tryDestroy() {

        if (validService()) {
            Message msg = Message.obtain(null, 1003);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void payment(CardPaymentRequest.Form param) {

        if (validService()) {
            Message msg = Message.obtain(null, 1004, param);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    /**
     * Sends MESSAGE_READY_ORDER_LIST, a different code from getReadyOrderList; the receiver also
     * keeps separate actions, extra keys and listener callbacks for the two lists.
     */
    public void requestReadyOrderList() {

        if (validService()) {
            Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_READY_ORDER_LIST);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void getReadyOrderList() {

        if (validService()) {
            Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_GET_READY_ORDER_LIST);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    /**
     * Returns synchronously from the AppController cache; with force it also asks the service to
     * refresh, but the return value is still what was cached before that request. In this class
     * the cache only changes when an ACTION_COMPANY_SETTING broadcast arrives. Example: force=true
     * with an empty cache returns null now, and any new settings arrive later through
     * onStaffsServiceCompanySetting. When unbound it returns null without reading the cache.
     */
    public CompanySettingDto requestCompanySetting(boolean force) {

        CompanySettingDto companySetting = null;
        if (validService()) {
            if (force) { // 호출하기
                Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_COMPANY_SETTING);
                // The flag is boxed into a Boolean and is always true here, since this message is
                // only built when force is set.
                msg.obj = force;
                try {
                    service.send(msg);

                } catch (RemoteException ex) {
                    errorService(ex);
                }
            }
            companySetting =
                    AppController.getInstance().getCompanySetting();
        }
        return companySetting;
    }

    /**
     * Follows the same pattern as requestCompanySetting: it returns the staff cached in
     * AppController, or null when unbound, and with force also sends MESSAGE_STAFF. The cache
     * changes in this class only when an ACTION_STAFF broadcast arrives.
     */
    public StaffDetailDto requestStaff(boolean force) {

        StaffDetailDto staff = null;
        if (validService()) { // 호출하기
            if (force) {
                Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_STAFF);
                msg.obj = force;
                try {
                    service.send(msg);

                } catch (RemoteException ex) {
                    errorService(ex);
                }
            }
            staff = AppController.getInstance().getStaff();
        }
        return staff;
    }

    public void changeOrderSearcher() {

        if (validService()) {
            Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_CHANGE_ORDER_SEARCHER);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }

    public void requestLocationStart() {

        if (validService()) {
            Message msg = Message.obtain(null, StaffsServiceConstants.MESSAGE_LOCATION_START);
            try {
                service.send(msg);

            } catch (RemoteException ex) {
                errorService(ex);
            }
        }
    }


    /**
     * Example: "ACTION_SESSION" becomes "kr.co.galvazo.app.staff.ACTION_SESSION".
     */
    private String getFullAction(String action) {
        return String.format("%s.%s", "kr.co.galvazo.app.staff", action);
    }

    /**
     * Reports a failed send; the listener gets a fixed resource message with the RemoteException
     * as the cause.
     */
    private void errorService(Throwable throwable) {

        String message  = context.getString(R.string.service_error_remote);
        serviceListener.onStaffsServiceError(message, throwable);
    }

    /**
     * More than a check: when unbound it also notifies the listener with a BadAccessException, so
     * a command called too early produces one error callback and sends no message.
     */
    private boolean validService() {

        boolean valid = true;
        if (service == null) {
            String message  = context.getString(R.string.service_error_invalid);
            BadAccessException ex = new BadAccessException(message);
            serviceListener.onStaffsServiceError(message, ex);
            valid = false;
        }
        return valid;
    }


    /**
     * Inner class, so its callbacks write the outer service field directly; commands work only
     * after onServiceConnected has run.
     */
    public class StaffsServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {

            service = new Messenger(iBinder);
            // The Messenger is stored before the listener is notified, so the listener can send
            // commands from inside onStaffsServiceConnected(true).
            serviceListener.onStaffsServiceConnected(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            serviceListener.onStaffsServiceConnected(false);
            // From here on every command reports an invalid-service error until a new
            // onServiceConnected stores a Messenger again.
            service = null;
        }
    }

    /**
     * Registered through LocalBroadcastManager by serviceResume, so it only sees broadcasts sent
     * inside this app process; any action that matches no branch below is ignored.
     */
    public class StaffsServiceReceiver extends WakefulBroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each branch compares the full action string and reads extras by fixed keys; a
            // missing extra yields null for objects, false for the boolean flags and 0 for the
            // code.
            String action = intent.getAction();
            if (getFullAction("ACTION_SESSION").equals(action)) {
                TokenInfo session = (TokenInfo) intent.getSerializableExtra("EXTRA_SESSION");
                serviceListener.onStaffsServiceSession(session);

            } else if (getFullAction("ACTION_SESSION_STATUS").equals(action)) {
                NetManager.SessionState state =
                        (NetManager.SessionState) intent.getSerializableExtra("EXTRA_SESSION_STATE");
                serviceListener.onStaffsServiceSessionState(state);

            } else if (getFullAction("ACTION_RECEIVED").equals(action)) {
                Packet<?> response = (Packet) intent.getSerializableExtra("EXTRA_PACKET");
                serviceListener.onStaffsServiceReceived(response);

            } else if (getFullAction("ACTION_PAYMENT").equals(action)) {
                boolean success =
                        intent.getBooleanExtra("EXTRA_SUCCESS", false);
                boolean retry =
                        intent.getBooleanExtra("EXTRA_RETRY", false);
                Packet<?> response = (Packet) intent.getSerializableExtra("EXTRA_PACKET");
                serviceListener.onStaffsServicePayment(success, retry, response);

            } else if (getFullAction("ACTION_SESSION_CALLBACK_BEGIN").equals(action)) {
                serviceListener.onCallbackBegin();

            } else if (getFullAction("ACTION_SESSION_CALLBACK_END").equals(action)) {
                boolean success =
                        intent.getBooleanExtra("EXTRA_SUCCESS", false);
                int code = intent.getIntExtra("EXTRA_CODE", 0);
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                Throwable e = (Throwable) intent.getSerializableExtra("EXTRA_ERROR");
                serviceListener.onCallbackEnd(success, code, message, e);

            } else if (getFullAction("ACTION_FINISH_APPLICATION").equals(action)) {
                String message = intent.getStringExtra("EXTRA_MESSAGE");
                serviceListener.onFinishApplication(message);

            } else if ("kr.co.galvazo.app.staff.ACTION_ORDERS_CHANGED".equals(action)) {
                serviceListener.onStaffsServiceOrdersChanged();

            } else if ("kr.co.galvazo.app.staff.ACTION_ORDER_CHANGED".equals(action)) {
                AppConstants.OrderMenu menu =
                        (AppConstants.OrderMenu) intent.getSerializableExtra("EXTRA_ORDER_MENU");
                OrderSummaryDto order =
                        (OrderSummaryDto) intent.getSerializableExtra("EXTRA_ORDER");
                serviceListener.onStaffsServiceOrderChanged(menu, order);

            } else if ("kr.co.galvazo.app.staff.ACTION_READY_ORDER_LIST".equals(action)) {
                // Raw List cast; the element types are not checked here.
                List<OrderSummaryDto> readyOrders =
                        (List) intent.getSerializableExtra("EXTRA_READY_ORDER_LIST");
                serviceListener.onStaffsServiceReadyOrderList(readyOrders);

            } else if ("kr.co.galvazo.app.staff.ACTION_GET_READY_ORDER_LIST".equals(action)) {
                List<OrderSummaryDto> readyOrders =
                        (List) intent.getSerializableExtra("EXTRA_GET_READY_ORDER_LIST");
                serviceListener.onStaffsServiceGetReadyOrderList(readyOrders);

            } else if ("kr.co.galvazo.app.staff.ACTION_COMPANY_SETTING".equals(action)) {
                CompanySettingDto companySetting =
                        (CompanySettingDto) intent.getSerializableExtra("EXTRA_COMPANY_SETTING");
                // AppController is updated before the listener runs, so
                // requestCompanySetting(false) called from inside the callback already returns
                // this value.
                AppController.getInstance().setCompanySetting(companySetting);
                serviceListener.onStaffsServiceCompanySetting(companySetting);

            } else if ("kr.co.galvazo.app.staff.ACTION_STAFF".equals(action)) {
                StaffDetailDto staff =
                        (StaffDetailDto) intent.getSerializableExtra("EXTRA_STAFF");
                // Same order as for company settings: requestStaff(false) called from
                // onStaffsServiceStaff sees the new staff.
                AppController.getInstance().setStaff(staff);
                serviceListener.onStaffsServiceStaff(staff);

            } else if ("kr.co.galvazo.app.staff.ACTION_MESSAGE".equals(action)) {
                MessageLogDto message =
                        (MessageLogDto) intent.getSerializableExtra("EXTRA_MESSAGE");
                serviceListener.onStaffsServiceMessage(message);

            } else if ("kr.co.galvazo.app.staff.ACTION_DEPOSIT_CHANGE".equals(action)) {
                DepositChangeCallback.Data data =
                        (DepositChangeCallback.Data) intent.getSerializableExtra("EXTRA_DEPOSIT_CHANGE");
                serviceListener.onStaffsServiceDepositChange(data);

            } else if ("kr.co.galvazo.app.staff.ACTION_CONNECT_ON".equals(action)) {
                ConnectOnCallback.Data data =
                        (ConnectOnCallback.Data) intent.getSerializableExtra("EXTRA_CONNECT_ON");
                serviceListener.onStaffsServiceConnectOn(data);

            } else if ("kr.co.galvazo.app.staff.ACTION_CONNECT_OFF".equals(action)) {
                ConnectOffCallback.Data data =
                        (ConnectOffCallback.Data) intent.getSerializableExtra("EXTRA_CONNECT_OFF");
                serviceListener.onStaffsServiceConnectOff(data);

            } else if ("kr.co.galvazo.app.staff.ACTION_STAFF_LOCATION_CHANGE".equals(action)) {
                StaffSummaryDto staff =
                        (StaffSummaryDto) intent.getSerializableExtra("EXTRA_STAFF_LOCATION_CHANGE");
                serviceListener.onStaffsServiceStaffLocationChange(staff);

            } else if ("kr.co.galvazo.app.staff.ACTION_STAFF_EDIT".equals(action)) {
                StaffSummaryDto staff =
                        (StaffSummaryDto) intent.getSerializableExtra("EXTRA_STAFF_EDIT");
                serviceListener.onStaffsServiceStaffEdit(staff);
            }
        }
    }
}
