/*
 * Stand-in server (stubs/server): the staff, staffSetting, staffPartnerSetting and staffGroup
 * paths. See Api. A staff row holds StaffDetailDto's fields plus pwd and deviceId (the device it is
 * bound to: the first login binds it, resetDevice frees it); its company is {"no": n}.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;

public final class StaffApi {
    private StaffApi() {
    }

    static void register(StandInServer server) {
        server.postOpen("staff/login", call -> {
            JsonObject form = call.form();
            JsonObject staff = Api.findBy(server.store, "staffs", "id", Api.text(form, "id"));
            if (staff == null || !staff.get("pwd").getAsString().equals(Api.text(form, "pwd"))) {
                throw new StandInServer.Fail(401, "아이디 또는 비밀번호가 일치하지 않습니다.");
            }
            String status = Api.text(staff, "statusCode");
            if ("N".equals(status) || "D".equals(status)) {
                throw new StandInServer.Fail(403, "사용이 정지된 계정입니다. 회사에 문의해 주세요.");
            }
            String deviceId = Api.text(form, "deviceId");
            String bound = Api.text(staff, "deviceId");
            if (bound != null && !bound.isEmpty() && !bound.equals(deviceId)) {
                throw new StandInServer.Fail(403, "다른 기기에 등록된 계정입니다. 기기를 재설정해 주세요.");
            }
            staff.addProperty("deviceId", deviceId);
            staff.addProperty("memo", Api.text(form, "memo"));
            call.token = server.store.login(staff).token;
            return staffSummary(server, staff);
        });
        server.post("staff/info", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "no"));
            Api.sameCompany(call, companyNo(staff));
            return staffDetail(server, staff);
        });
        // Frees the device binding of a staff; the caller confirms with its own password.
        server.post("staff/resetDevice", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "no"));
            Api.sameCompany(call, companyNo(staff));
            checkCallerPassword(call);
            staff.addProperty("deviceId", "");
            return null;
        });
        // Sets a staff's password to resetPwd; the caller confirms with its own password.
        server.post("staff/resetPassword", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "no"));
            Api.sameCompany(call, companyNo(staff));
            checkCallerPassword(call);
            String resetPwd = Api.text(call.form(), "resetPwd");
            if (resetPwd == null || resetPwd.isEmpty()) {
                throw new StandInServer.Fail(400, "새 비밀번호를 입력해 주세요.");
            }
            staff.addProperty("pwd", resetPwd);
            return staffSummary(server, staff);
        });
    }

    private static void checkCallerPassword(StandInServer.Call call) {
        if (!call.session().staff.get("pwd").getAsString().equals(Api.text(call.form(), "pwd"))) {
            throw new StandInServer.Fail(401, "비밀번호가 일치하지 않습니다.");
        }
    }

    static long companyNo(JsonObject staff) {
        return staff.getAsJsonObject("company").get("no").getAsLong();
    }

    /** The staff as StaffDetailDto: the row with its company filled in and whether it is on line. */
    static JsonObject staffDetail(StandInServer server, JsonObject staff) {
        JsonObject detail = Api.open(staff);
        detail.add("company", CompanyApi.summary(server, companyNo(staff)));
        detail.addProperty("connectedYn", server.live.isConnected(staff.get("no").getAsInt()));
        return detail;
    }

    /** The staff as StaffSummaryDto (detail fields left out). */
    static JsonObject staffSummary(StandInServer server, JsonObject staff) {
        JsonObject detail = staffDetail(server, staff);
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"no", "id", "name", "cellNo", "statusCode", "roles", "company",
                "connectedYn", "lat", "lng", "data", "deposit"}) {
            if (detail.has(field)) {
                summary.add(field, detail.get(field));
            }
        }
        return summary;
    }

    /** After a staff row changed: every client of its company hears StaffEditCallback. */
    public static void edited(StandInServer server, JsonObject staff) {
        server.live.push((int) companyNo(staff), "StaffEditCallback", staffSummary(server, staff));
    }
}
