package kr.co.galvazo.app.staff.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.server.StandInServer;

/**
 * A rider's phone, as the server sees it: it logs in over HTTP (staff/login), holds the live
 * connection (the Connect line), sends Location lines, hears the packets pushed to it and can call
 * the server with its session. Closing it drops the connection.
 */
public class RiderPhone implements Closeable {
    private final Socket socket;
    private final String token;
    /**
     * The reader thread writes this while the test thread reads it; CopyOnWriteArrayList lets
     * heard() iterate while lines arrive.
     */
    private final List<JsonObject> heard = new CopyOnWriteArrayList<>();

    public RiderPhone(String id, String pwd) throws IOException {
        JsonObject form = new JsonObject();
        form.addProperty("id", id);
        form.addProperty("pwd", pwd);
        form.addProperty("deviceId", "phone-" + id);
        form.addProperty("deliver", true);
        JsonObject packet = new JsonObject();
        // Same header/body shape as call() builds, but the header is empty because there is no
        // token yet.
        packet.add("header", new JsonObject());
        packet.add("body", form);
        JsonObject header = post("staff/login", packet).getAsJsonObject("header");
        // A refused login throws before any socket is opened, so a failed constructor leaves
        // nothing to close.
        if (header.get("code").getAsInt() != Packet.SUCCESS) {
            throw new IOException("login of " + id + " refused: " + header);
        }
        token = header.get("token").getAsString();
        socket = new Socket("127.0.0.1", StandInServer.LIVE_PORT);
        // Connect is the first line on the socket and carries the token; riderOnLine then waits
        // for the server to count this phone connected.
        send("{\"header\":{\"type\":\"Connect\",\"token\":\"" + token + "\"}}");
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Each line is one JSON packet; the loop ends when readLine returns null at end of
                // stream, or when close() makes the read throw.
                for (String line; (line = in.readLine()) != null; ) {
                    heard.add(new JsonParser().parse(line).getAsJsonObject());
                }
            } catch (IOException ignored) {
                // hung up
            }
        }, "rider-phone-" + id);
        // Daemon, so a reader still blocked on the socket does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Whether the phone has heard a packet of this type on the live connection. */
    public boolean heard(String type) {
        for (JsonObject packet : heard) {
            if (type.equals(packet.getAsJsonObject("header").get("type").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The phone calls the server with its session; answers the response packet. */
    public JsonObject call(String path, JsonObject form) throws IOException {
        JsonObject header = new JsonObject();
        header.addProperty("token", token);
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", form);
        return post(path, packet);
    }

    /** The phone reports where it is. */
    public void location(double latitude, double longitude) throws IOException {
        // Built by string concatenation; Java prints ordinary doubles such as 37.5 as 37.5, so
        // they stay JSON numbers.
        send("{\"header\":{\"type\":\"Location\",\"token\":\"" + token + "\"},\"body\":{\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}}");
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void send(String line) throws IOException {
        OutputStream out = socket.getOutputStream();
        // The trailing newline frames each packet, the same framing the reader expects on incoming
        // lines.
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static JsonObject post(String path, JsonObject packet) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.HTTP_PORT + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(packet.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so callers get an exception
        // rather than an error body.
        try (InputStream in = http.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
