/*
 * Stand-in server (stubs/server): the API of the company's server. Each area of paths has its own
 * class with a register method, so that each can be written on its own:
 *   VersionApi  version/*                 NoticeApi   notice/*
 *   StaffApi    staff/*, staffSetting/*, staffPartnerSetting/*, staffGroup/*
 *   CompanyApi  company/*, companySetting/*, companyRegion/*, companyDistance/*, companyManageAcc/*,
 *               companyManageCall/*
 *   OrderApi    order/*, orderPrice/*, orderGroup/*
 *   ShopApi     shop/*, shopSetting/*, shopRegion/*, shopAmount/*, shopGroup/*, partner/*
 *   MessageApi  message/*
 *   DepositApi  deposit/*, totalList/*, payment/*, vbank/*, card/*
 *   AddressApi  externApi/*, jusoCompany/*, location/*
 * Here too: what the live connection reports (a rider coming on or off line, a rider's location)
 * and the helpers the areas share.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;

public final class Api {
    /** Row fields that never leave the server. */
    private static final Set<String> SECRET = new HashSet<>(Arrays.asList("pwd", "depositPwd", "deviceId", "memo"));

    private Api() {
    }

    static void register(StandInServer server) {
        VersionApi.register(server);
        NoticeApi.register(server);
        StaffApi.register(server);
        CompanyApi.register(server);
        OrderApi.register(server);
        ShopApi.register(server);
        MessageApi.register(server);
        DepositApi.register(server);
        AddressApi.register(server);
    }

    /** A client connected (on) or dropped (off) the live connection. A rider counts as on line. */
    static void connected(StandInServer server, Store.Session session, boolean on) {
        JsonObject staff = session.staff;
        if (!hasRole(staff, "DELIVER") || (!on && server.live.isConnected(session.staffNo()))) {
            return;
        }
        staff.addProperty("connectedYn", on);
        JsonObject data = new JsonObject();
        data.addProperty("deliverNo", session.staffNo());
        data.addProperty("shopNo", 0);
        server.live.push(session.companyNo(), on ? "ConnectOnCallback" : "ConnectOffCallback", data);
    }

    /**
     * A rider's phone sent its location. Its company hears it, and so does every other company
     * whose order the rider carries (in hand, not finished): there it shows as a shared rider.
     */
    static void located(StandInServer server, Store.Session session, JsonObject body) {
        if (body == null || !body.has("latitude") || !body.has("longitude")) {
            return;
        }
        session.staff.addProperty("lat", body.get("latitude").getAsDouble());
        session.staff.addProperty("lng", body.get("longitude").getAsDouble());
        JsonObject summary = StaffApi.staffSummary(server, session.staff);
        Set<Integer> companies = new LinkedHashSet<>();
        companies.add(session.companyNo());
        for (JsonObject order : server.store.table("orders")) {
            if (number(order, "staffNo") == session.staffNo() && "P".equals(text(order, "completeStatusCode"))
                    && BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(ProcessStatusCode.valueOf(text(order, "processStatusCode")))) {
                companies.add((int) number(order, "companyNo"));
            }
        }
        for (int companyNo : companies) {
            server.live.push(companyNo, "StaffLocationChangeCallback", summary);
        }
    }

    // helpers shared by the areas

    /** A copy of the row without the fields that never leave the server. */
    public static JsonObject open(JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (String field : SECRET) {
            copy.remove(field);
        }
        return copy;
    }

    public static boolean hasRole(JsonObject staff, String role) {
        JsonArray roles = staff.has("roles") ? staff.getAsJsonArray("roles") : new JsonArray();
        for (JsonElement r : roles) {
            if (role.equals(r.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The string field, or null when absent or null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The number field, or 0 when absent or null. */
    public static long number(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    /** Refuses a call about another company. */
    public static void sameCompany(StandInServer.Call call, long companyNo) {
        if (companyNo != call.session().companyNo()) {
            throw new StandInServer.Fail(403, "다른 회사의 정보입니다.");
        }
    }

    /** Refuses a call whose form does not carry the caller's own login password (pwd). */
    public static void callerPassword(StandInServer.Call call) {
        if (!call.session().staff.get("pwd").getAsString().equals(text(call.form(), "pwd"))) {
            throw new StandInServer.Fail(401, "비밀번호가 일치하지 않습니다.");
        }
    }

    /** The first row whose field equals the value, or null. */
    public static JsonObject findBy(Store store, String table, String field, Object value) {
        for (JsonObject row : store.table(table)) {
            String v = text(row, field);
            if (v != null && v.equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }
}
