/*
 * Declares the callbacks through which StaffsServiceHelper reports binding changes, send errors
 * and the payload of each local broadcast from the service. There is one method per receiver
 * branch, plus the connection and error callbacks.
 */
package kr.co.galvazo.app.staff.service;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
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

public interface StaffsServiceListener extends ServiceCallback.ServiceCallbackListener {

    /**
     * true once the Messenger is stored, false just before it is cleared.
     */
    void onStaffsServiceConnected(boolean connect);
    /**
     * Receives either a BadAccessException when no binding exists or the RemoteException from a
     * failed send.
     */
    void onStaffsServiceError(String message, Throwable e);
    void onStaffsServiceSession(TokenInfo session);
    void onStaffsServiceSessionState(NetManager.SessionState state);
    void onStaffsServiceReceived(Packet<?> packet);
    /**
     * success and retry arrive as false when the broadcast lacks those extras.
     */
    void onStaffsServicePayment(boolean success, boolean retry, Packet<?> packet);
    void onFinishApplication(String message);
    void onStaffsServiceOrdersChanged();
    void onStaffsServiceOrderChanged(
            AppConstants.OrderMenu orderMenu, OrderSummaryDto order);
    /**
     * Fed by ACTION_READY_ORDER_LIST; the next method is fed by ACTION_GET_READY_ORDER_LIST, each
     * from its own extra key.
     */
    void onStaffsServiceReadyOrderList(List<OrderSummaryDto> readyOrderList);
    void onStaffsServiceGetReadyOrderList(List<OrderSummaryDto> readyOrderList);
    void onStaffsServiceCompanySetting(CompanySettingDto companySetting);
    void onStaffsServiceStaff(StaffDetailDto staff);
    void onStaffsServiceMessage(MessageLogDto message);
    void onStaffsServiceDepositChange(DepositChangeCallback.Data data);
    void onStaffsServiceConnectOn(ConnectOnCallback.Data data);
    void onStaffsServiceConnectOff(ConnectOffCallback.Data data);
    void onStaffsServiceStaffLocationChange(StaffSummaryDto staffSummary);
    void onStaffsServiceStaffEdit(StaffSummaryDto staffSummary);
}
