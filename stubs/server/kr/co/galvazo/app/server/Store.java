/*
 * Stand-in server (stubs/server): its state, in memory. Each table is a list of JSON objects whose
 * fields carry the bean names of the app's DTOs, so one row answers as any DTO of its kind.
 */
package kr.co.galvazo.app.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /** A logged-in client: its token and staff row. */
    public static class Session {
        public final String token;
        public final JsonObject staff;

        Session(String token, JsonObject staff) {
            this.token = token;
            this.staff = staff;
        }

        public int staffNo() {
            return staff.get("no").getAsInt();
        }

        public int companyNo() {
            return staff.getAsJsonObject("company").get("no").getAsInt();
        }
    }

    private final Gson gson;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();

    Store(Gson gson, String seed) {
        this.gson = gson;
        load(seed);
    }

    /** Drops every table and session and loads the seed again. */
    public synchronized void load(String seed) {
        tables.clear();
        sessions.clear();
        Date now = new Date();
        for (Map.Entry<String, JsonElement> table : new JsonParser().parse(seed).getAsJsonObject().entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(resolveDates(row, now).getAsJsonObject());
            }
            tables.put(table.getKey(), rows);
        }
    }

    /**
     * A seed date may be written relative to the load time: "@-90m", "@-2h", "@-1d", "@0" (minutes,
     * hours, days). It is stored in the wire format "yyyy-MM-dd HH:mm:ss".
     */
    private static JsonElement resolveDates(JsonElement element, Date now) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                field.setValue(resolveDates(field.getValue(), now));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i), now));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(element.getAsString());
            if (m.matches()) {
                long amount = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
                return new JsonPrimitive(format(new Date(now.getTime() + amount * unit)));
            }
        }
        return element;
    }

    private static final Pattern RELATIVE = Pattern.compile("@([-+]?\\d+)?([mhd])?");

    /** A date in the wire format. */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** A date in the wire format, read back. */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            throw new StandInServer.Fail(400, "날짜 형식이 맞지 않습니다: " + text);
        }
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public JsonObject find(String table, long no) {
        for (JsonObject row : table(table)) {
            if (row.has("no") && row.get("no").getAsLong() == no) {
                return row;
            }
        }
        return null;
    }

    public JsonObject get(String table, long no) {
        JsonObject row = find(table, no);
        if (row == null) {
            throw new StandInServer.Fail(404, "대상을 찾을 수 없습니다.");
        }
        return row;
    }

    public JsonObject insert(String table, JsonObject row) {
        long next = 1;
        for (JsonObject other : table(table)) {
            next = Math.max(next, other.get("no").getAsLong() + 1);
        }
        row.addProperty("no", next);
        table(table).add(row);
        return row;
    }

    public Session login(JsonObject staff) {
        Session session = new Session(UUID.randomUUID().toString(), staff);
        sessions.put(session.token, session);
        return session;
    }

    /** The rows as a JSON array, for a list body. */
    public JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** A row read as one of the app's classes. */
    public <T> T as(JsonObject row, Class<T> type) {
        return gson.fromJson(row, type);
    }
}
