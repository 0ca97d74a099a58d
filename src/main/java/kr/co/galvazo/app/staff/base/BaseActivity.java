package kr.co.galvazo.app.staff.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import kr.co.galvazo.app.staff.service.StaffsServiceHelper;
import kr.co.galvazo.app.staff.service.StaffsServiceListener;

/**
 * Base of the logged-in screens. It binds to StaffsService for the activity's lifetime, listens to
 * the service's broadcasts while resumed, keeps the current session and hands it to the fragment
 * that fills the screen (fragmentListener). Subclasses build their view in onCreateBefore,
 * onCreateInternal and onCreateAfter, called in that order from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements StaffsServiceListener {

    private static final String KEY_SESSION = "KEY_SESSION";

    protected StaffsServiceHelper serviceHelper;
    protected TokenInfo session;
    protected OnBaseFragmentListener fragmentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated screen keeps its session, so the fragments and dialogs it restores can send
        // their requests before the service hands the session again.
        if (savedInstanceState != null) {
            session = (TokenInfo) savedInstanceState.getSerializable(KEY_SESSION);
        }
        super.onCreate(savedInstanceState);

        serviceHelper = new StaffsServiceHelper(this, this);

        onCreateBefore(savedInstanceState);
        onCreateInternal(savedInstanceState);
        onCreateAfter(savedInstanceState);

        // Binding completes later; onStaffsServiceConnected then asks for the session.
        serviceHelper.serviceCreate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_SESSION, session);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        serviceHelper.serviceDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        serviceHelper.serviceResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        serviceHelper.servicePause(this);
    }

    /**
     * The screen's fragment may consume the back key first (to close a panel).
     */
    @Override
    public void onBackPressed() {
        if (fragmentListener == null || !fragmentListener.onFragmentBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets the content view.
     */
    public abstract void onCreateBefore(Bundle savedInstanceState);

    /**
     * Looks up the views shared by a family of screens, after the content view is set.
     */
    protected void onCreateInternal(Bundle savedInstanceState) {
    }

    /**
     * Reads the intent and places the first fragments.
     */
    public abstract void onCreateAfter(Bundle savedInstanceState);

    public void beginProgress() {
    }

    public void endProgress() {
    }

    public TokenInfo getSession() {
        return session;
    }

    public StaffsServiceHelper getServiceHelper() {
        return serviceHelper;
    }

    public OnBaseFragmentListener getFragmentListener() {
        return fragmentListener;
    }

    /**
     * The fragment that fills the screen; it styles the header and receives the session and the
     * back key.
     */
    public void setFragmentListener(OnBaseFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onStaffsServiceConnected(boolean connect) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceConnected: " + connect);

        if (connect) {
            serviceHelper.session();
        }
    }

    @Override
    public void onStaffsServiceError(String message, Throwable e) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceError", e);

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceSession");

        this.session = session;

        if (session != null && fragmentListener != null) {
            fragmentListener.onFragmentSession(session);
        }
    }

    @Override
    public void onStaffsServiceSessionState(NetManager.SessionState state) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceSessionState: " + state);
    }

    @Override
    public void onStaffsServiceReceived(Packet<?> packet) {
    }

    @Override
    public void onStaffsServicePayment(boolean success, boolean retry, Packet<?> packet) {
    }

    /**
     * The service ends the application for this account (blocked, or no manager role): the
     * message is shown, the session is closed and the screen finishes.
     */
    @Override
    public void onFinishApplication(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        serviceHelper.logout();
        finish();
    }

    @Override
    public void onStaffsServiceOrdersChanged() {
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
    }

    @Override
    public void onStaffsServiceReadyOrderList(List<OrderSummaryDto> readyOrderList) {
    }

    @Override
    public void onStaffsServiceGetReadyOrderList(List<OrderSummaryDto> readyOrderList) {
    }

    @Override
    public void onStaffsServiceCompanySetting(CompanySettingDto companySetting) {
    }

    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
    }

    @Override
    public void onStaffsServiceMessage(MessageLogDto message) {
    }

    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
    }

    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staffSummary) {
    }

    @Override
    public void onStaffsServiceStaffEdit(StaffSummaryDto staffSummary) {
    }

    @Override
    public void onCallbackBegin() {
        beginProgress();
    }

    /**
     * Every request a screen or its fragments send ends here: the progress stops and a failure is
     * shown.
     */
    @Override
    public void onCallbackEnd(boolean isSuccess, int code, String message, Throwable throwable) {
        endProgress();

        ServiceCallback.toastCallback(this, isSuccess, message, throwable);
    }
}
