package kr.co.galvazo.app.common.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.packet.Packet;

/**
 * The live connection to the company's server: one TCP connection, one JSON packet per line
 * (UTF-8). After connecting it sends a "Connect" packet with the session token; every line the
 * server sends is a callback packet whose header.type names its class in
 * kr.co.galvazo.app.common.packet.callback. While a token is set the connection is kept, and made
 * again after a drop. States and packets reach the listener on the main thread.
 */
public class NetManager implements Runnable {

    public enum SessionState {
        Disconnected, Connecting, Connected
    }

    public interface NetManagerListener {
        void onNetManagerSessionState(SessionState sessionState);
        void onNetManagerReceived(Packet<?> packet);
    }

    private static final String CALLBACK_PACKAGE = "kr.co.galvazo.app.common.packet.callback";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT = 5000;
    private static final long RECONNECT_INTERVAL = 3000;

    private static String host;
    private static int port;

    private final NetManagerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String token;
    private Thread thread;
    private Socket socket;
    private volatile SessionState sessionState = SessionState.Disconnected;

    public NetManager(NetManagerListener listener) {
        this.listener = listener;
    }

    public static void setServerAddress(String host, int port) {
        NetManager.host = host;
        NetManager.port = port;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    /**
     * Keeps the connection for this token. A new token while connected makes the connection again
     * with it.
     */
    public synchronized void connect(String token) {
        String oldToken = this.token;
        this.token = token;

        if (thread == null) {
            thread = new Thread(this, "NetManager");
            thread.start();
        } else if (!token.equals(oldToken)) {
            closeSocket();
        }
    }

    public synchronized void disconnect() {
        token = null;
        closeSocket();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        changeSessionState(SessionState.Disconnected);
    }

    @Override
    public void run() {
        final Thread me = Thread.currentThread();

        while (true) {
            String connectToken;
            Socket s = new Socket();
            synchronized (this) {
                if (thread != me || token == null) {
                    break;
                }
                // Token and socket are taken together, so connect(newToken) either comes before
                // (this try uses the new token) or closes this socket.
                connectToken = token;
                socket = s;
                changeSessionState(SessionState.Connecting);
            }

            try {
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);

                JsonObject header = new JsonObject();
                header.addProperty("type", "Connect");
                header.addProperty("token", connectToken);
                JsonObject connectPacket = new JsonObject();
                connectPacket.add("header", header);

                OutputStream out = s.getOutputStream();
                out.write((ServiceUtils.getGson().toJson(connectPacket) + "\n").getBytes(UTF_8));
                out.flush();

                synchronized (this) {
                    if (thread != me) {
                        break;
                    }
                    changeSessionState(SessionState.Connected);
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    received(line);
                }
            } catch (IOException | RuntimeException ex) {
                // Also an unset or bad server address: logged, then tried again like a drop.
                Log.w("galvazo-service", "NetManager connection: " + ex);
            } finally {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }

            synchronized (this) {
                if (socket == s) {
                    socket = null;
                }
                if (thread != me) {
                    break;
                }
                changeSessionState(SessionState.Disconnected);
            }

            // A changed token connects at once; a drop waits before the next try.
            if (connectToken.equals(currentToken(me))) {
                try {
                    Thread.sleep(RECONNECT_INTERVAL);
                } catch (InterruptedException ex) {
                    // disconnect wakes the thread; the loop sees no token and ends.
                }
            }
        }
    }

    private synchronized String currentToken(Thread me) {
        return thread == me ? token : null;
    }

    private void received(String line) {
        if (line.trim().isEmpty()) {
            return;
        }

        try {
            JsonObject json = new JsonParser().parse(line).getAsJsonObject();
            JsonElement type = json.getAsJsonObject("header").get("type");

            Class<?> packetClass = Class.forName(CALLBACK_PACKAGE + "." + type.getAsString());
            if (!Packet.class.isAssignableFrom(packetClass)) {
                Log.w("galvazo-service", "NetManager not a packet: " + type);
                return;
            }

            final Packet<?> packet = (Packet<?>) ServiceUtils.getGson().fromJson(json, packetClass);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNetManagerReceived(packet);
                }
            });
        } catch (Exception ex) {
            Log.w("galvazo-service", "NetManager packet dropped: " + line, ex);
        }
    }

    private synchronized void changeSessionState(final SessionState state) {
        if (sessionState == state) {
            return;
        }
        sessionState = state;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNetManagerSessionState(state);
            }
        });
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
