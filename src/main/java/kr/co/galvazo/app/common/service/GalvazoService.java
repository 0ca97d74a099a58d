/*
 * Keeps one staff login session inside an Android Service that bound clients drive through a
 * Messenger. Each message lands on the main looper in handleMessage, which starts a Retrofit login
 * or card payment call, logs out, stops the service or hands the code to a subclass. After a login
 * succeeds, the session token opens the NetManager connection. Every outcome, including connection
 * states and received packets, goes back to clients as a local broadcast whose action starts with
 * getActionPrefix().
 */
package kr.co.galvazo.app.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CardService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.SoundHelper;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.common.packet.request.StaffLoginRequest;
import kr.co.galvazo.app.common.packet.response.CardPaymentResponse;
import kr.co.galvazo.app.common.packet.response.StaffLoginResponse;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Background service holding the login session and the live connection (NetManager). Clients bind
 * and send Messenger messages: 1000 session, 1001 login, 1002 logout, 1003 destroy when logged
 * out, 1004 card payment; any other code goes to processMessage. Results are local broadcasts
 * named getActionPrefix() + ".ACTION_...".
 */
public abstract class GalvazoService extends Service {

    /**
     * Created in onCreate and released in onDestroy; subclasses may use it only between those two
     * calls.
     */
    protected SoundHelper soundHelper;

    /**
     * Wraps a main-looper handler, so every client message runs on the main thread, one at a time,
     * in arrival order.
     */
    private Messenger messenger;
    private NetManager netManager;
    /**
     * Null while logged out; only a successful login sets it and logout clears it, and every
     * ACTION_SESSION broadcast carries its current value.
     */
    private TokenInfo session;

    /**
     * Prefix of every broadcast action, e.g. "kr.co.galvazo.app.staff".
     */
    public abstract String getActionPrefix();

    /**
     * Messages other than 1000-1004.
     * @return true when the message was handled.
     */
    public abstract boolean processMessage(Message msg);

    @Override
    public void onCreate() {
        super.onCreate();

        soundHelper = new SoundHelper(this);
        messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                GalvazoService.this.handleMessage(msg);
            }
        });
        // netManagerListener is a field initializer, so it already exists when onCreate runs;
        // NetManager posts its states and packets to the main thread.
        netManager = new NetManager(netManagerListener);
    }

    @Override
    public void onDestroy() {
        // Disconnecting clears the token and interrupts the connection thread, so the thread does
        // not keep reconnecting after the service is gone.
        netManager.disconnect();
        soundHelper.release();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client gets the same Messenger binder, so all of them share this one session
        // and connection.
        return messenger.getBinder();
    }

    public TokenInfo getSession() {
        return session;
    }

    public NetManager.SessionState getSessionState() {
        // Reflects the live connection only; it can read Disconnected while session is still set,
        // for example during NetManager's wait between reconnect tries.
        return netManager.getSessionState();
    }

    /**
     * Drops the session and the live connection, then broadcasts the empty session.
     */
    public void logout() {
        // Cleared before the broadcast so receivers get a null EXTRA_SESSION; disconnect also
        // reports Disconnected unless that was already the state.
        session = null;
        netManager.disconnect();

        broadcastSession();
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // Lets a newly bound client learn the current session without logging in again.
                broadcastSession();
                break;
            case 1001:
                // A wrong obj type is only logged; no broadcast follows, so the client gets no
                // answer.
                if (msg.obj instanceof StaffLoginRequest.Form) {
                    requestStaffLogin((StaffLoginRequest.Form) msg.obj);
                } else {
                    Log.w("galvazo-service", "GalvazoService login form not handled: " + msg.obj);
                }
                break;
            case 1002:
                logout();
                break;
            case 1003:
                // Only a service without a session stops; a logged-in one keeps running.
                if (session == null) {
                    // stopForeground(true) also removes the notification before the service stops
                    // itself.
                    stopForeground(true);
                    stopSelf();
                }
                break;
            case 1004:
                requestPayment((CardPaymentRequest.Form) msg.obj);
                break;
            default:
                // Subclasses claim their own codes; a code they return false for is logged and
                // dropped.
                if (!processMessage(msg)) {
                    Log.w("galvazo-service", "GalvazoService message not handled: " + msg.what);
                }
                break;
        }
    }

    private void requestStaffLogin(StaffLoginRequest.Form form) {
        // sessionCallbackListener is handed to the callback, and its begin and end hooks become
        // the ACTION_SESSION_CALLBACK_BEGIN and _END broadcasts; this method adds only the success
        // handling.
        StaffService staffService = ServiceUtils.getInstance().getService(StaffService.class);

        StaffLoginRequest request = new StaffLoginRequest(form);
        Call<StaffLoginResponse> call = staffService.login(request);
        call.enqueue(new ServiceCallback<StaffLoginResponse>(this, sessionCallbackListener) {
            @Override
            public void onSuccess(StaffLoginResponse response) {
                StaffSummaryDto staff = response.getBody();

                TokenInfo tokenInfo = new TokenInfo();
                // The token comes from the response header, not the body; NetManager sends it in
                // its Connect packet and requestPayment sends it with each payment.
                tokenInfo.setToken(response.getHeader().getToken());
                tokenInfo.setNo(staff.getNo());
                // A staff member without a company gets companyNo 0.
                tokenInfo.setCompanyNo(staff.getCompany() == null ? 0 : staff.getCompany().getNo());
                tokenInfo.setStaffName(staff.getName());
                tokenInfo.setActorType(DomainType.ActorType.F);

                // Stored before broadcasting, so the ACTION_SESSION extra already holds the new
                // TokenInfo.
                session = tokenInfo;
                PreferenceHelper.getInstance(GalvazoService.this).setPwdChange(staff.isPwdChange());
                broadcastSession();

                // Called last. A running connection thread with another token has its socket
                // closed and reconnects with this one, while the same token leaves the connection
                // as it is.
                netManager.connect(tokenInfo.getToken());
            }
        });
    }

    private void requestPayment(CardPaymentRequest.Form form) {
        // Without a session there is no token to send, so the client gets an immediate failure
        // with retry false and no packet.
        if (session == null) {
            broadcastPayment(false, false, null);
            return;
        }

        CardService cardService = ServiceUtils.getInstance().getService(CardService.class);

        // The token is read once here; a logout while the call runs does not change this request.
        CardPaymentRequest request = new CardPaymentRequest(session.getToken(), form);
        Call<CardPaymentResponse> call = cardService.payment(request);
        call.enqueue(new ServiceCallback<CardPaymentResponse>(this, sessionCallbackListener) {
            @Override
            public void onSuccess(CardPaymentResponse response) {
                broadcastPayment(true, false, response);
            }

            @Override
            public void onResponse(Call<CardPaymentResponse> call, Response<CardPaymentResponse> response) {
                // After super.onResponse, a missing body, a missing header or a code other than
                // Packet.SUCCESS broadcasts failure with whatever packet came back, and retry
                // false because the server did answer.
                super.onResponse(call, response);
                CardPaymentResponse packet = response.body();
                if (packet == null || packet.getHeader() == null || packet.getHeader().getCode() != Packet.SUCCESS) {
                    broadcastPayment(false, false, packet);
                }
            }

            @Override
            public void onFailure(Call<CardPaymentResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Only when the server was not reached may the same payment be sent again.
                boolean notReached = t instanceof ConnectException || t instanceof UnknownHostException;
                broadcastPayment(false, notReached, null);
            }
        });
    }

    private void broadcast(Intent intent) {
        // LocalBroadcastManager keeps these intents inside the app's process; receivers must
        // register with it, not with the Context.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private String fullAction(String action) {
        // With prefix "kr.co.galvazo.app.staff" and "ACTION_SESSION", this yields
        // "kr.co.galvazo.app.staff.ACTION_SESSION".
        return getActionPrefix() + "." + action;
    }

    private void broadcastSession() {
        Intent intent = new Intent(fullAction("ACTION_SESSION"));
        // TokenInfo travels as an Intent extra, so it is Serializable or Parcelable; after logout
        // the extra is null.
        intent.putExtra("EXTRA_SESSION", session);
        broadcast(intent);
    }

    /**
     * Possible results are success with the response, failure with a non-success packet or none,
     * and failure with retry true only when the server could not be reached.
     */
    private void broadcastPayment(boolean success, boolean retry, Packet<?> packet) {
        Intent intent = new Intent(fullAction("ACTION_PAYMENT"));
        intent.putExtra("EXTRA_SUCCESS", success);
        intent.putExtra("EXTRA_RETRY", retry);
        intent.putExtra("EXTRA_PACKET", packet);
        broadcast(intent);
    }

    /**
     * Ends the session and tells every screen to close with this message.
     */
    protected void broadcastFinishApplication(String message) {
        // Logging out first means receivers get ACTION_SESSION with no session before
        // ACTION_FINISH_APPLICATION.
        logout();

        Intent intent = new Intent(fullAction("ACTION_FINISH_APPLICATION"));
        intent.putExtra("EXTRA_MESSAGE", message);
        broadcast(intent);
    }

    /**
     * Shared by the login and payment calls, so payments also produce the session callback begin
     * and end broadcasts.
     */
    private final ServiceCallback.ServiceCallbackListener sessionCallbackListener = new ServiceCallback.ServiceCallbackListener() {
        @Override
        public void onCallbackBegin() {
            broadcast(new Intent(fullAction("ACTION_SESSION_CALLBACK_BEGIN")));
        }

        @Override
        public void onCallbackEnd(boolean isSuccess, int code, String message, Throwable throwable) {
            Intent intent = new Intent(fullAction("ACTION_SESSION_CALLBACK_END"));
            intent.putExtra("EXTRA_SUCCESS", isSuccess);
            intent.putExtra("EXTRA_CODE", code);
            intent.putExtra("EXTRA_MESSAGE", message);
            intent.putExtra("EXTRA_ERROR", throwable);
            broadcast(intent);
        }
    };

    /**
     * Relays NetManager events, which already arrive on the main thread, as ACTION_SESSION_STATUS
     * and ACTION_RECEIVED broadcasts; the packets are the callback packets parsed from the live
     * connection.
     */
    private final NetManager.NetManagerListener netManagerListener = new NetManager.NetManagerListener() {
        @Override
        public void onNetManagerSessionState(NetManager.SessionState sessionState) {
            Intent intent = new Intent(fullAction("ACTION_SESSION_STATUS"));
            intent.putExtra("EXTRA_SESSION_STATE", sessionState);
            broadcast(intent);
        }

        @Override
        public void onNetManagerReceived(Packet<?> packet) {
            Intent intent = new Intent(fullAction("ACTION_RECEIVED"));
            intent.putExtra("EXTRA_PACKET", packet);
            broadcast(intent);
        }
    };
}
