/*
 * Gives a StaffsServiceListener whose callbacks each do nothing but write one debug line under the
 * fixed log tag "galvazo-delivery". A caller can extend it and override only the events it
 * handles, while the other callbacks still leave a trace. Each line starts with the tag passed at
 * construction, then the callback name, so output from several instances can be told apart. No
 * state is kept besides that tag, and no callback forwards or changes its arguments.
 */
package kr.co.galvazo.app.staff.service;

import android.util.Log;

import java.util.List;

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
import kr.co.galvazo.app.common.service.NetManager;
import kr.co.galvazo.app.staff.app.AppConstants;

/**
 * An override that does not call super drops the log line for that event.
 */
public class StaffsServiceAdapter implements StaffsServiceListener {
    /**
     * Prefix placed before each callback name in the log text; tag "Main" gives
     * "Main.onCallbackBegin". It is set once in the constructor and never changed here.
     */
    private String tag;

    /**
     * A null tag is not rejected; string concatenation then prints it as "null" in every line.
     */
    public StaffsServiceAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onFinishApplication(String message) {
        Log.d("galvazo-delivery", tag + ".onFinishApplication");
    }

    @Override
    public void onStaffsServiceConnected(boolean isConnected) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceConnected");
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceSession");
    }

    @Override
    public void onStaffsServiceSessionState(NetManager.SessionState sessionState) {
        // The state is appended by string concatenation, so its toString() text follows the colon.
        Log.d("galvazo-delivery", tag + ".onStaffsServiceSessionState: " + sessionState);
    }

    @Override
    public void onStaffsServiceReceived(Packet<?> packet) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceMessage");
    }

    @Override
    public void onStaffsServicePayment(boolean isSuccess, boolean isRetry, Packet<?> result) {
        // Only isSuccess is logged; isRetry and the result packet are ignored, so a retry produces
        // the same line as a first attempt.
        Log.d("galvazo-delivery", tag + ".onStaffsServicePayment: " + isSuccess);
    }

    @Override
    public void onStaffsServiceError(String message, Throwable throwable) {
        // The message text is not logged; the throwable goes to Log.d's third argument, which adds
        // its stack trace to the entry.
        Log.d("galvazo-delivery", tag + ".onStaffsServiceError", throwable);
    }

    @Override
    public void onStaffsServiceCompanySetting(CompanySettingDto companySetting) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceCompanySetting");
    }

    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceStaff");
    }

    @Override
    public void onStaffsServiceOrdersChanged() {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceOrdersChanged");
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        // Neither the menu nor the order is written, so successive order changes produce identical
        // lines.
        Log.d("galvazo-delivery", tag + ".onStaffsServiceOrderChanged");
    }

    @Override
    public void onStaffsServiceReadyOrderList(List<OrderSummaryDto> orders) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceReadyOrderList");
    }

    @Override
    public void onStaffsServiceGetReadyOrderList(List<OrderSummaryDto> orders) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceGetReadyOrderList");
    }

    @Override
    public void onStaffsServiceMessage(MessageLogDto message) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceMessage");
    }

    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceDepositChange");
    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceConnectOn");
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceConnectOff");
    }

    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staff) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceStaffLocationChange");
    }

    @Override
    public void onStaffsServiceStaffEdit(StaffSummaryDto staff) {
        Log.d("galvazo-delivery", tag + ".onStaffsServiceStaffEdit");
    }

    @Override
    public void onCallbackBegin() {
        Log.d("galvazo-delivery", tag + ".onCallbackBegin");
    }

    @Override
    public void onCallbackEnd(boolean isSuccess, int code, String message, Throwable throwable) {
        // The outcome, code, message and throwable are all dropped, so a failed callback logs the
        // same line as a successful one.
        Log.d("galvazo-delivery", tag + ".onCallbackEnd");
    }
}
