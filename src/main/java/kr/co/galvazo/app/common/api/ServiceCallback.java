package kr.co.galvazo.app.common.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kr.co.galvazo.app.common.packet.Packet;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of one server call. The listener hears onCallbackBegin when the callback is made (just
 * before enqueue) and onCallbackEnd when the call ends. onSuccess runs only when the response
 * header carries Packet.SUCCESS; any other result goes to the listener with its code and message.
 */
public class ServiceCallback<T extends Packet<?>> implements Callback<T> {

    public interface ServiceCallbackListener {
        void onCallbackBegin();
        void onCallbackEnd(boolean isSuccess, int code, String message, Throwable throwable);
    }

    protected Context context;
    private ServiceCallbackListener listener;

    public ServiceCallback(Context context, ServiceCallbackListener listener) {
        this.context = context;
        this.listener = listener;

        if (listener != null) {
            listener.onCallbackBegin();
        }
    }

    /**
     * The result of a successful call; a caller that only needs the call done keeps this empty one.
     */
    public void onSuccess(T response) {
    }

    /**
     * Runs last, after every response or failure.
     */
    public void onComplete() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T packet = response.body();
        if (response.isSuccessful() && packet != null && packet.getHeader() != null) {
            Packet.Header header = packet.getHeader();
            if (header.getCode() == Packet.SUCCESS) {
                onSuccess(packet);
                callbackEnd(true, header.getCode(), header.getMessage(), null);
            } else {
                callbackEnd(false, header.getCode(), header.getMessage(), null);
            }
        } else {
            int code = response.code();
            String message = response.message();

            // An error body in packet form carries the server's own code and message.
            JsonObject header = errorHeader(response.errorBody());
            if (header != null) {
                JsonElement codeElement = header.get("code");
                JsonElement messageElement = header.get("message");
                if (codeElement != null && !codeElement.isJsonNull()) {
                    code = codeElement.getAsInt();
                }
                if (messageElement != null && !messageElement.isJsonNull()) {
                    message = messageElement.getAsString();
                }
            }
            callbackEnd(false, code, message, null);
        }

        onComplete();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w("galvazo-service", "ServiceCallback.onFailure", t);

        callbackEnd(false, 0, t.getMessage(), t);

        onComplete();
    }

    private void callbackEnd(boolean isSuccess, int code, String message, Throwable throwable) {
        if (listener != null) {
            listener.onCallbackEnd(isSuccess, code, message, throwable);
        }
    }

    private static JsonObject errorHeader(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            JsonElement json = new JsonParser().parse(errorBody.string());
            if (json.isJsonObject() && json.getAsJsonObject().has("header")
                    && json.getAsJsonObject().get("header").isJsonObject()) {
                return json.getAsJsonObject().getAsJsonObject("header");
            }
        } catch (Exception ex) {
            Log.w("galvazo-service", "ServiceCallback error body", ex);
        }
        return null;
    }

    /**
     * Shows a failure to the user: the message, or the error's own text when there is no message.
     * A success shows nothing.
     */
    public static void toastCallback(Context context, boolean isSuccess, String message, Throwable throwable) {
        if (isSuccess || context == null) {
            return;
        }

        String text = message;
        if (TextUtils.isEmpty(text) && throwable != null) {
            text = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        }
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
