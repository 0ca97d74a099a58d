/*
 * Stand-in server (stubs/server): the live connection. One TCP connection a client, one JSON
 * packet a line. A client's first packet ("Connect") names its token; from then on it gets the
 * callback packets of its company. A rider's phone also sends "Location" packets.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Live {
    private final StandInServer server;
    private final Map<Socket, Store.Session> clients = new ConcurrentHashMap<>();
    private ServerSocket socket;

    Live(StandInServer server) {
        this.server = server;
    }

    void start(InetSocketAddress address) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(address);
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "live-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "live-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket client : clients.keySet()) {
            close(client);
        }
        clients.clear();
    }

    private void serve(Socket client) {
        Store.Session session = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject packet = new JsonParser().parse(line).getAsJsonObject();
                JsonObject header = packet.getAsJsonObject("header");
                String type = header.get("type").getAsString();
                synchronized (server.store) {
                    Store.Session named = header.has("token") ? server.store.sessions.get(header.get("token").getAsString()) : null;
                    if ("Connect".equals(type) && named == null) {
                        // An unknown or expired token: the connection is refused.
                        break;
                    } else if ("Connect".equals(type) && session == null) {
                        session = named;
                        clients.put(client, session);
                        Api.connected(server, session, true);
                    } else if ("Location".equals(type) && session != null) {
                        Api.located(server, session, packet.getAsJsonObject("body"));
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // The client went away.
        } finally {
            close(client);
            if (clients.remove(client) != null) {
                synchronized (server.store) {
                    Api.connected(server, session, false);
                }
            }
        }
    }

    /** Closes every client connection (their sessions are gone). */
    void dropAll() {
        for (Socket client : clients.keySet()) {
            close(client);
        }
    }

    /** Whether a client of this staff holds the live connection. */
    public boolean isConnected(int staffNo) {
        for (Store.Session session : clients.values()) {
            if (session.staffNo() == staffNo) {
                return true;
            }
        }
        return false;
    }

    /** Sends a callback packet to every client of the company. */
    public void push(int companyNo, String type, Object body) {
        JsonObject header = new JsonObject();
        header.addProperty("type", type);
        header.addProperty("code", kr.co.galvazo.app.common.packet.Packet.SUCCESS);
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", server.gson.toJsonTree(body));
        byte[] line = (server.gson.toJson(packet) + "\n").getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<Socket, Store.Session> client : clients.entrySet()) {
            if (client.getValue().companyNo() == companyNo) {
                try {
                    OutputStream out = client.getKey().getOutputStream();
                    synchronized (out) {
                        out.write(line);
                        out.flush();
                    }
                } catch (IOException e) {
                    close(client.getKey());
                }
            }
        }
    }

    private static void close(Socket client) {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
