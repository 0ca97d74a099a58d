/*
 * Runs the staff app's background Android service and relays events between the network layer,
 * StaffsManager and the app's screens. Session and packet callbacks from StaffsServiceHelper go
 * into StaffsManager, and the foreground notification is redrawn with the current session and
 * connection state. StaffsManager reports results through its listener, and each result goes out
 * as a LocalBroadcastManager broadcast; incoming messages and deposit-out events can also play a
 * sound or open an activity. Screens request data through processMessage, which reads
 * StaffsManager and answers with the same broadcasts. onCreate builds the manager before it
 * resumes the helper, and onDestroy pauses the helper before it clears the manager's session.
 */
package kr.co.galvazo.app.staff.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.SoundHelper;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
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
import kr.co.galvazo.app.common.packet.callback.DepositOutCallback;
import kr.co.galvazo.app.common.service.NetManager;
import kr.co.galvazo.app.common.service.GalvazoService;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.common.service.base.BaseUserStatusCode;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.DepositOutCallbackActivity;
import kr.co.galvazo.app.staff.activity.LoginActivity;
import kr.co.galvazo.app.staff.activity.MessageActivity;
import kr.co.galvazo.app.staff.app.AppConstants;

public class StaffsService extends GalvazoService {
    /**
     * Created in onCreate and fed by staffsServiceListener. It stores sessions, orders, settings
     * and staff, and it calls staffsManagerListener back.
     */
    private StaffsManager staffsManager;
    /**
     * Delivers session, connection-state and packet events to staffsServiceListener once
     * serviceResume has been called. It is paused again in onDestroy.
     */
    private StaffsServiceHelper serviceHelper;

    @Override
    public String getActionPrefix() {
        return "kr.co.galvazo.app.staff";
    }

    @Override
    public boolean processMessage(Message msg) {
        boolean checked = false;
        if (msg.what == StaffsServiceConstants.MESSAGE_READY_ORDER_LIST) {
            checked = true;
            // When this runnable runs, it reads the manager's current ready orders and broadcasts
            // them. Screens listening for ACTION_READY_ORDER_LIST therefore only get the list
            // through this callback.
            Runnable retCallback = new Runnable() {
                @Override
                public void run() {
                    List<OrderSummaryDto> orderList = staffsManager.getReadyOrders();
                    ArrayList<OrderSummaryDto> newList = new ArrayList<>();
                    // The list is copied into an ArrayList because Intent.putExtra accepts a
                    // Serializable, and the List interface is not one.
                    newList.addAll(orderList);
                    broadcastReadyOrderList(newList);
                }
            };
            // Only the runnable is handed over here; nothing is broadcast directly in this branch.
            staffsManager.requestReadyOrders(retCallback);
        } else if (msg.what == StaffsServiceConstants.MESSAGE_GET_READY_ORDER_LIST) {
            // No request is made: whatever the manager already holds is broadcast at once, which
            // can be an empty list.
            List<OrderSummaryDto> orderList = staffsManager.getReadyOrders();
            ArrayList<OrderSummaryDto> newList = new ArrayList<>();
            newList.addAll(orderList);
            broadcastGetReadyOrderList(newList);
        } else if (msg.what == StaffsServiceConstants.MESSAGE_COMPANY_SETTING) {
            // Unboxing msg.obj means the sender must post a Boolean, or this cast throws.
            boolean update = (boolean) msg.obj;
            Runnable retCallback = null;
            // With update false, only the value the manager holds now is broadcast. With update
            // true, the runnable reads again with a null callback and broadcasts a second time, so
            // listeners can receive two ACTION_COMPANY_SETTING broadcasts.
            if (update) {
                retCallback = new Runnable() {
                    @Override
                    public void run() {
                        CompanySettingDto companySetting = staffsManager.getCompanySetting(null);
                        broadcastCompanySetting(companySetting);
                    }
                };
            }
            CompanySettingDto companySetting = staffsManager.getCompanySetting(retCallback);
            broadcastCompanySetting(companySetting);

            checked = true;
        } else if (msg.what == StaffsServiceConstants.MESSAGE_STAFF) {
            // Same pattern as MESSAGE_COMPANY_SETTING. Listeners of ACTION_STAFF may see the current staff and later
            // the re-read one, and either broadcast can end in logout instead.
            boolean update = (boolean) msg.obj;
            Runnable retCallback = null;
            if (update) {
                retCallback = new Runnable() {
                    @Override
                    public void run() {
                        StaffDetailDto staff = staffsManager.getStaff(null);
                        broadcastStaff(staff);
                    }
                };
            }
            StaffDetailDto staff = staffsManager.getStaff(retCallback);
            broadcastStaff(staff);

            checked = true;
        } else if (msg.what == StaffsServiceConstants.MESSAGE_CHANGE_ORDER_SEARCHER) {
            // This only marks the order searcher setting as changed in the manager. No broadcast
            // is sent, and checked stays false for this message.
            staffsManager.setStaffsOrderSearcherSettingChanged();
        } else if (msg.what == StaffsServiceConstants.MESSAGE_LOCATION_START) {
            // The message is acknowledged as handled without any further work in this class.
            checked = true;
        }
        return checked;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The manager must exist before serviceResume, because staffsServiceListener forwards
        // every session and packet into staffsManager. Both listener fields are instance
        // initializers, so they already exist here even though they are declared further down.
        staffsManager = new StaffsManager(this, staffsManagerListener);

        serviceHelper = new StaffsServiceHelper(this, this.staffsServiceListener);
        serviceHelper.serviceResume(this);
    }

    @Override
    public void onDestroy() {
        // The helper is paused first. The manager's session is then set to null so that it holds
        // no logged-in session after the service is gone.
        serviceHelper.servicePause(this);

        staffsManager.onSession(null);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            final String action = intent.getAction();
            if("kr.co.galvazo.app.staff.ACTION_FOREGROUND_START".equals(action)) {
                showNotification(getSession(), getSessionState());
            } else if("kr.co.galvazo.app.staff.ACTION_FOREGROUND_STOP".equals(action)) {
                stopForeground(true);
            } else if("kr.co.galvazo.app.staff.ACTION_FOREGROUND_LOGOUT".equals(action)) {
                logout();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the custom RemoteViews notification and calls startForeground with it. It is called
     * on start, on every session change and on every connection-state change, so the time shown is
     * the moment of the last redraw. A null session and a null state are both accepted.
     */
    private void showNotification(TokenInfo session, NetManager.SessionState sessionState) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_foreground);

        String dt = FormatUtils.datetime2string(DateUtils.currentDate(0L));
        notificationView.setTextViewText(R.id.text_dt, dt);

        Intent onIntent = new Intent(this, LoginActivity.class);
        onIntent.setAction("kr.co.galvazo.app.staff.ACTION_MAIN");
        // NEW_TASK with CLEAR_TASK makes a tap on the notification start LoginActivity in a fresh
        // task, replacing the app's existing screens.
        onIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent onPendingIntent = PendingIntent.getActivity(this, 0, onIntent, 0);
        notificationView.setOnClickPendingIntent(R.id.notification_layout, onPendingIntent);


        Intent offIntent = new Intent(this, StaffsService.class);
        offIntent.setAction("kr.co.galvazo.app.staff.ACTION_FOREGROUND_STOP");
        // The off button targets this service with the STOP action, which ends up in
        // onStartCommand. It is hidden only while Connected, so it shows for Disconnected,
        // Connecting or a null state.
        PendingIntent offPendingIntent = PendingIntent.getService(this, 0, offIntent, 0);
        notificationView.setOnClickPendingIntent(R.id.button_off, offPendingIntent);
        notificationView.setViewVisibility(R.id.button_off, (sessionState == NetManager.SessionState.Connected) ? View.GONE : View.VISIBLE);

        String message = "";
        // Example: with a session whose staff name is Kim, the service_session_in format string
        // receives "Kim"; with no session, the fixed session-out text is used instead.
        if (session == null) {
            message = getString(R.string.service_session_out);
        } else {
            final String staffName = session.getStaffName();
            message = String.format(getString(R.string.service_session_in), staffName);
        }
        notificationView.setTextViewText(R.id.text_message, message);

        String state = "";
        // Disconnected and Connecting both use the accent colour, and Connected uses the primary
        // text colour. Any other state, including null, leaves the text empty and black.
        int colorResource = Color.BLACK;
        if (sessionState == NetManager.SessionState.Disconnected) {
            state = getString(R.string.service_session_disconnected);
            colorResource = ContextCompat.getColor(this, R.color.colorAccent);
        } else if (sessionState == NetManager.SessionState.Connecting) {
            state = getString(R.string.service_session_connecting);
            colorResource = ContextCompat.getColor(this, R.color.colorAccent);
        } else if (sessionState == NetManager.SessionState.Connected) {
            state = getString(R.string.service_session_connected);
            colorResource = ContextCompat.getColor(this, R.color.textColorPrimary);
        }

        notificationView.setTextViewText(R.id.text_state, state);
        notificationView.setTextColor(R.id.text_state, colorResource);

        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26 on. The channel id is the app name,
        // importance is low and the sound is turned off, so redraws stay silent. Creating a
        // channel that already exists with the same values does nothing, so calling this on every
        // redraw is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            final String channelId = getString(R.string.app_name);
            @SuppressLint("InlinedApi") final NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(StaffsService.this, channelId);
        } else {
            builder = new NotificationCompat.Builder(StaffsService.this);
        }

        // The launcher icon is decoded on every redraw and scaled to 128 by 128 without filtering
        // for the large icon.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        builder.setContentTitle(getString(R.string.service_name)).
                setContentText(getString(R.string.service_message)).
                setLargeIcon(Bitmap.createScaledBitmap(bm, 128, 128, false)).
                setSmallIcon(R.mipmap.ic_launcher).
                setContent(notificationView).
                setOngoing(true)
                .build();


        // The fixed id means every call replaces the same foreground notification instead of
        // adding one.
        startForeground(StaffsServiceConstants.FOREGROUND_SERVICE, builder.build());
    }

    /**
     * Sends an intent that carries only an action and no extras. Here it is used for
     * ACTION_ORDERS_CHANGED.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastCompanySetting(CompanySettingDto companySetting) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_COMPANY_SETTING");
        intent.putExtra("EXTRA_COMPANY_SETTING", companySetting);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastStaff(StaffDetailDto staff) {
        // The staff is checked before anything is broadcast. A blocked status code, or a non-null
        // role list without MANAGER, sends a finish-application message instead of ACTION_STAFF. A
        // null staff, or a staff whose roles are null, passes through and is broadcast as it is.
        final boolean isStaffBlock = staff != null && BaseUserStatusCode.STAFF_BLCOK_CODES.contains(staff.getStatusCode());
        // a loaded staff whose roles lack MANAGER is logged out
        final boolean isManagerRolesEmpty = staff != null && staff.getRoles() != null && !staff.getRoles().contains(DomainType.Role.MANAGER);
        if (isStaffBlock || isManagerRolesEmpty) {
            // When both checks fail, the block message wins. Example: a blocked status code
            // together with roles lacking MANAGER gives logout_block_code.
            String message = getString((isStaffBlock) ? R.string.logout_block_code : R.string.logout_roles_manager_empty);
            broadcastFinishApplication(message);
        } else {
            final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_STAFF");
            intent.putExtra("EXTRA_STAFF", staff);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void broadcastReadyOrderList(ArrayList<OrderSummaryDto> readyOrderList) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_READY_ORDER_LIST");
        intent.putExtra("EXTRA_READY_ORDER_LIST", readyOrderList);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastGetReadyOrderList(ArrayList<OrderSummaryDto> readyOrderList) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_GET_READY_ORDER_LIST");
        intent.putExtra("EXTRA_GET_READY_ORDER_LIST", readyOrderList);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order, boolean changedStatus) {
        // The sound runs before the broadcast, so the alert does not wait for any screen to handle
        // ACTION_ORDER_CHANGED.
        sound(order, changedStatus);

        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_ORDER_CHANGED");
        intent.putExtra("EXTRA_ORDER_MENU", orderMenu);
        intent.putExtra("EXTRA_ORDER", order);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastMessage(MessageLogDto message) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_MESSAGE");
        intent.putExtra("EXTRA_MESSAGE", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastDepositChange(DepositChangeCallback.Data data) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_DEPOSIT_CHANGE");
        intent.putExtra("EXTRA_DEPOSIT_CHANGE", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastDepositOut(DepositOutCallback.Data data) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_DEPOSIT_OUT");
        intent.putExtra("EXTRA_DEPOSIT_OUT", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastConnectOn(ConnectOnCallback.Data data) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_CONNECT_ON");
        intent.putExtra("EXTRA_CONNECT_ON", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastConnectOff(ConnectOffCallback.Data data) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_CONNECT_OFF");
        intent.putExtra("EXTRA_CONNECT_OFF", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastStaffLocationChange(StaffSummaryDto staff) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_STAFF_LOCATION_CHANGE");
        intent.putExtra("EXTRA_STAFF_LOCATION_CHANGE", staff);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastStaffEdit(StaffSummaryDto staff) {
        final Intent intent = new Intent("kr.co.galvazo.app.staff.ACTION_STAFF_EDIT");
        intent.putExtra("EXTRA_STAFF_EDIT", staff);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showMessageActivity(MessageLogDto message) {
        // Does nothing without a session. Otherwise it plays the message sound and opens
        // MessageActivity only when all four checks pass.
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final int companyNo = session.getCompanyNo();
        final int staffNo = session.getNo();

        // Example: session company 5 and staff 12, and a non-blocked message from deliver 7 of
        // company 5 with both recipient numbers 0; all four checks pass and the activity opens.
        // The same message from deliver 12 fails the first check, and a message from company 6
        // fails the second.
        final boolean other = !message.isBlockYn() && message.getFromDeliverNo() != staffNo;
        final boolean fromCompany = message.getFromCompanyNo() == companyNo && (message.getFromDeliverNo() != 0 || message.getFromShopNo() != 0);
        final boolean toDeliver = message.getToDeliverNo() == 0;
        final boolean toShop = message.getToShopNo() == 0;

        if (other && fromCompany && toDeliver && toShop) {
            sound(message);

            final Intent intent = new Intent(this, MessageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
            // CLEAR_TASK together with it drops any task already holding MessageActivity, so only
            // the newest message is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("EXTRA_FROM_MESSAGE", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showDepositOutDialog(DepositOutCallback.Data data) {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final int companyNo = session.getCompanyNo();
        // Deposit-out data is broadcast for every company, but the dialog activity is only opened
        // when the data's company number matches the session's.
        final boolean myCompany = companyNo == data.getCompanyNo();
        if (myCompany) {
            final Intent intent = new Intent(this, DepositOutCallbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("EXTRA_DEPOSIT_OUT", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void sound(OrderSummaryDto order, boolean changedStatus) {
        // Plays an order alert only when a session exists, changedStatus is true and the order's
        // current process status differs from its previous one. Of all the branches, only the
        // shop-ready branch calls soundHelper.
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        final int staffNo = session.getNo();

        StringBuilder builder = new StringBuilder();

        final String pickupName = order.getPickupName();
        final String pickupAddress = CodeUtils.getShortAddress(order.getPickupAddress(), order.getPickupAddressBunji(), order.getPickupAddressDetail()).toString();
        final String pickupDate = DateUtils.formatDatetime(order.getPickupDelayDt());
        final String deliveryAddress = CodeUtils.getShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail()).toString();

        final DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();
        final DomainType.ProcessStatusCode processPreStatusCode = order.getProcessPreStatusCode();
        CharSequence processStatus = CodeUtils.getOrderProcessStatus(this, processStatusCode);

        if (changedStatus) {
            if (processStatusCode != processPreStatusCode) {
                builder.setLength(0);
                builder.append(processStatus);

                // A null staff number on the order means the order is not treated as the logged-in
                // staff's own.
                final boolean my = order.getStaffNo() != null && order.getStaffNo().intValue() == staffNo;

                // Among the shop-ready codes, CC plays the cancel sound and every other code plays
                // the normal order sound. Both calls pass null as the text.
                if (BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(processStatusCode)) {
                    final boolean cancel = processStatusCode == DomainType.ProcessStatusCode.CC;
                    if (cancel) {
                        builder.append(", ").append(pickupName);
                        soundHelper.sound(SoundHelper.SoundKind.OrderCancel, null);
                    } else {
                        soundHelper.sound(SoundHelper.SoundKind.Order, null);
                    }
                } else if (processStatusCode == DomainType.ProcessStatusCode.DA) {
                    if (my) {
                        builder.append(", ").append(pickupName);
                        builder.append(" ").append(pickupDate);
                        builder.append(" ").append(deliveryAddress);
                    }
                } else if (processStatusCode == DomainType.ProcessStatusCode.CR || processStatusCode == DomainType.ProcessStatusCode.SR) {
                    if (my) {
                        builder.append(", ").append(pickupName);
                    }
                }
            }
        }
    }

    private void sound(MessageLogDto message) {
        // Example: from "Lee" with text "hi", the spoken text is the sender name, the fixed Korean
        // label, a comma and then "hi". A null name or message is appended as "null" by
        // StringBuilder.
        StringBuilder builder = new StringBuilder();
        final String fromName = message.getFromName();
        builder.append(fromName).append(" 메세지").append(", ").append(message.getMessage());
        soundHelper.sound(SoundHelper.SoundKind.Message, builder.toString());
    }

    /**
     * Receives the helper's events. Each override calls super first and then passes the event on
     * to staffsManager, redrawing the notification where the session or state changed.
     */
    private StaffsServiceAdapter staffsServiceListener = new StaffsServiceAdapter(this.getClass().getSimpleName()) {
        @Override
        public void onStaffsServiceSession(TokenInfo session) {
            super.onStaffsServiceSession(session);

            staffsManager.onSession(session);

            // The session object and the connection state come from separate callbacks, so the
            // state is read from the service here to keep the notification consistent.
            showNotification(session, getSessionState());
        }

        @Override
        public void onStaffsServiceSessionState(NetManager.SessionState sessionState) {
            super.onStaffsServiceSessionState(sessionState);

            TokenInfo session = getSession();

            // Connected hands the current session to the manager and Disconnected clears it.
            // Connecting leaves the manager as it is and only redraws the notification.
            if (sessionState == NetManager.SessionState.Connected) {
                staffsManager.onSession(session);
            } else if (sessionState == NetManager.SessionState.Disconnected) {
                staffsManager.onSession(null);
            }

            showNotification(session, sessionState);
        }

        @Override
        public void onStaffsServiceReceived(Packet<?> packet) {
            super.onStaffsServiceReceived(packet);

            staffsManager.onReceived(packet);
        }

        @Override
        public void onStaffsServicePayment(boolean success, boolean retry, Packet<?> packet) {
            super.onStaffsServicePayment(success, retry, packet);

            staffsManager.onReceived(packet);
        }
    };

    /**
     * Turns each StaffsManager event into a log line and a local broadcast. Messages and
     * deposit-out events also open an activity after the broadcast, and the callback begin and end
     * events are only logged.
     */
    private StaffsManager.StaffsManagerListener staffsManagerListener = new StaffsManager.StaffsManagerListener() {
        @Override
        public void onStaffsManagerCompanySetting(CompanySettingDto companySetting) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerCompanySetting");

            broadcastCompanySetting(companySetting);
        }

        @Override
        public void onStaffsManagerStaff(StaffDetailDto staff) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerStaff");

            // Goes through broadcastStaff, so a staff update pushed by the manager can also end in
            // a finish-application broadcast.
            broadcastStaff(staff);
        }

        @Override
        public void onStaffsManagerOrdersChanged() {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerOrdersChanged");

            broadcastUpdate("kr.co.galvazo.app.staff.ACTION_ORDERS_CHANGED");
        }

        @Override
        public void onStaffsManagerOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order, boolean changedStatus) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerOrderChanged");

            broadcastOrderChanged(orderMenu, order, changedStatus);
        }

        @Override
        public void onStaffsManagerMessage(MessageLogDto message) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerMessage");

            broadcastMessage(message);
            // The broadcast goes out before the activity check, so open screens see every message
            // even when showMessageActivity decides not to open anything.
            showMessageActivity(message);
        }

        @Override
        public void onStaffsManagerDepositChange(DepositChangeCallback.Data data) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerDepositChange");

            broadcastDepositChange(data);
        }

        @Override
        public void onStaffsManagerDepositOut(DepositOutCallback.Data data) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerDepositOut");

            broadcastDepositOut(data);
            // Listeners receive the deposit-out data whatever its company, and the dialog then
            // applies the company check.
            showDepositOutDialog(data);
        }

        @Override
        public void onStaffsManagerConnectOn(ConnectOnCallback.Data data) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerConnectOn");

            broadcastConnectOn(data);
        }

        @Override
        public void onStaffsManagerConnectOff(ConnectOffCallback.Data data) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerConnectOff");

            broadcastConnectOff(data);
        }

        @Override
        public void onStaffsManagerStaffLocationChange(StaffSummaryDto staff) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsManagerStaffLocationChange");

            broadcastStaffLocationChange(staff);
        }

        @Override
        public void onStaffsStaffEdit(StaffSummaryDto staff) {
            Log.d("galvazo-delivery", "StaffsService.onStaffsStaffEdit");

            broadcastStaffEdit(staff);
        }

        @Override
        public void onCallbackBegin() {
            Log.d("galvazo-delivery", "StaffsService.onCallbackBegin");
        }

        @Override
        public void onCallbackEnd(boolean success, int callbackTag, String callbackData, Throwable error) {
            Log.d("galvazo-delivery", "StaffsService.onCallbackEnd");
        }
    };
}
