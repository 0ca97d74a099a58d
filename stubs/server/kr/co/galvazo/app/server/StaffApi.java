/*
 * Stand-in server (stubs/server): the staff, staffSetting, staffPartnerSetting and staffGroup
 * paths. See Api. A staff row holds StaffDetailDto's fields plus pwd and deviceId (the device it is
 * bound to: the first login binds it, resetDevice frees it) and pwdChange (the password is due for
 * change: the login answer carries it, resetPassword clears it); its company is {"no": n}.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
            if (deviceId == null) {
                // A password check without a device (the deposit screens re-confirm the login
                // password): no device binding and no session, so no token.
                return staffSummary(server, staff);
            }
            String bound = Api.text(staff, "deviceId");
            if (bound != null && !bound.isEmpty() && !bound.equals(deviceId)) {
                throw new StandInServer.Fail(403, "다른 기기에 등록된 계정입니다. 기기를 재설정해 주세요.");
            }
            staff.addProperty("deviceId", deviceId);
            staff.addProperty("memo", Api.text(form, "memo"));
            call.token = server.store.login(staff).token;
            return staffSummary(server, staff);
        });
        // StaffSearchParams: company (0 = the caller's), name part, on line or not, any of the
        // roles, any of the status codes, page and size (0 = all on page 0).
        server.post("staff/search", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String name = Api.text(form, "name");
            JsonElement connected = form.get("connectedYn");
            JsonArray roles = form.has("roles") && form.get("roles").isJsonArray() ? form.getAsJsonArray("roles") : new JsonArray();
            JsonArray statuses = form.has("statusCodes") && form.get("statusCodes").isJsonArray()
                    ? form.getAsJsonArray("statusCodes") : new JsonArray();
            JsonArray found = new JsonArray();
            for (JsonObject staff : server.store.table("staffs")) {
                boolean hasRole = roles.size() == 0;
                for (JsonElement role : roles) {
                    hasRole |= Api.hasRole(staff, role.getAsString());
                }
                if (companyNo(staff) != companyNo || !hasRole
                        || (statuses.size() > 0 && !statuses.contains(staff.get("statusCode")))
                        || (name != null && !name.isEmpty() && !Api.text(staff, "name").contains(name))
                        || (connected != null && !connected.isJsonNull()
                            && connected.getAsBoolean() != server.live.isConnected(staff.get("no").getAsInt()))) {
                    continue;
                }
                found.add(staffSummary(server, staff));
            }
            int size = (int) Api.number(form, "size");
            int page = (int) Api.number(form, "page");
            JsonArray list = new JsonArray();
            // size 0 = all on page 0; the pages after it are empty
            for (int i = size > 0 ? page * size : page > 0 ? found.size() : 0; i < found.size() && (size <= 0 || i < (page + 1) * size); i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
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
            Api.callerPassword(call);
            staff.addProperty("deviceId", "");
            return null;
        });
        // Sets a staff's password to resetPwd; the caller confirms with its own password.
        server.post("staff/resetPassword", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "no"));
            Api.sameCompany(call, companyNo(staff));
            Api.callerPassword(call);
            String resetPwd = Api.text(call.form(), "resetPwd");
            if (resetPwd == null || resetPwd.isEmpty()) {
                throw new StandInServer.Fail(400, "새 비밀번호를 입력해 주세요.");
            }
            staff.addProperty("pwd", resetPwd);
            staff.remove("pwdChange");
            return staffSummary(server, staff);
        });
        manage(server);
        groupsAndPartners(server);
    }

    /** The Etc → Deliver paths: create, edit (status too), deposit password and settings of a staff. */
    private static void manage(StandInServer server) {
        server.post("staff/duplicatedId", call -> {
            String id = Api.text(call.form(), "id");
            JsonObject data = new JsonObject();
            data.addProperty("duplicated", id != null && ShopApi.idTaken(server, id));
            return data;
        });
        // StaffCreate: a new staff of the caller's company with no deposit and default settings.
        server.post("staff/create", call -> {
            JsonObject form = call.form();
            String id = Api.text(form, "id");
            if (blank(id) || blank(Api.text(form, "pwd")) || blank(Api.text(form, "name"))) {
                throw new StandInServer.Fail(400, "아이디, 비밀번호, 이름을 입력해 주세요.");
            }
            if (ShopApi.idTaken(server, id)) {
                throw new StandInServer.Fail(400, "이미 사용 중인 아이디입니다.");
            }
            if (!form.has("roles") || form.getAsJsonArray("roles").size() == 0) {
                throw new StandInServer.Fail(400, "역할을 선택해 주세요.");
            }
            int companyNo = call.session().companyNo();
            JsonObject staff = new JsonObject();
            copy(form, staff, "id", "pwd", "name", "cellNo", "telNo", "address", "addressBunji", "addressDetail", "roles", "kindCodes");
            staff.addProperty("deviceId", "");
            String status = Api.text(form, "statusCode");
            staff.addProperty("statusCode", status != null ? status : "Y");
            JsonObject company = new JsonObject();
            company.addProperty("no", companyNo);
            staff.add("company", company);
            staff.addProperty("connectedYn", false);
            staff.addProperty("lat", 0);
            staff.addProperty("lng", 0);
            server.store.insert("staffs", staff);
            long no = Api.number(staff, "no");
            JsonObject deposit = new JsonObject();
            deposit.addProperty("companyNo", companyNo);
            deposit.addProperty("shopNo", 0);
            deposit.addProperty("staffNo", no);
            deposit.addProperty("totalPrice", 0);
            deposit.addProperty("readyOutPrice", 0);
            deposit.addProperty("readyOutFee", 0);
            staff.add("deposit", deposit);
            JsonObject setting = new JsonObject();
            setting.addProperty("staffNo", no);
            setting.addProperty("deviceKindCode", "S1");
            setting.addProperty("maxDeliverAssign", 3);
            for (String field : new String[]{"minDepositPrice", "minExposeShopDistance", "manageBaseFee", "manageDayFee",
                    "orderDeliverCompanyFee", "orderDeliverCompanyTax"}) {
                setting.addProperty(field, 0);
            }
            for (String field : new String[]{"blockOrderShopNos", "blockOrderShops", "manageFeeDates", "depositOutDates", "partnerCodes"}) {
                setting.add(field, new JsonArray());
            }
            staff.add("setting", setting);
            edited(server, staff);
            return staffDetail(server, staff);
        });
        // StaffEdit: the status (Y, N, D) and name and roles always; a form with cellNo is the
        // profile save and replaces the other fields it carries. A staff cannot stop or delete
        // itself, and a name cannot be emptied.
        server.post("staff/edit", call -> {
            JsonObject form = call.form();
            JsonObject staff = server.store.get("staffs", Api.number(form, "no"));
            Api.sameCompany(call, companyNo(staff));
            String status = Api.text(form, "statusCode");
            if (status != null && !"Y".equals(status) && call.session().staffNo() == Api.number(staff, "no")) {
                throw new StandInServer.Fail(400, "자신의 계정은 정지하거나 삭제할 수 없습니다.");
            }
            if (Api.text(form, "name") != null && blank(Api.text(form, "name"))) {
                throw new StandInServer.Fail(400, "이름을 입력해 주세요.");
            }
            if (form.has("roles") && form.getAsJsonArray("roles").size() == 0) {
                throw new StandInServer.Fail(400, "역할을 선택해 주세요.");
            }
            copy(form, staff, "statusCode", "name", "roles");
            if (form.has("cellNo")) {
                copy(form, staff, "cellNo", "telNo", "address", "addressBunji", "addressDetail", "addressStreet",
                        "addressBuilding", "bankCode", "bankAccountNo", "bankAccountOwner", "kindCodes", "orderGroupNo");
                for (JsonObject group : server.store.table("staffGroups")) {
                    group.getAsJsonArray("staffNos").remove(staff.get("no"));
                    if (Api.number(group, "no") == Api.number(form, "groupNo")) {
                        group.getAsJsonArray("staffNos").add(staff.get("no"));
                    }
                }
                for (String field : new String[]{"pwd", "depositPwd"}) {
                    if (!blank(Api.text(form, field))) {
                        staff.addProperty(field, Api.text(form, field));
                    }
                }
            }
            edited(server, staff);
            return null;
        });
        // Sets a staff's deposit password (8 characters or more); the caller confirms with its own password.
        server.post("staff/resetDepositPassword", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "no"));
            Api.sameCompany(call, companyNo(staff));
            Api.callerPassword(call);
            String reset = Api.text(call.form(), "resetDepositPwd");
            if (reset == null || reset.length() < 8) {
                throw new StandInServer.Fail(400, "출금 비밀번호는 8자 이상이어야 합니다.");
            }
            staff.addProperty("depositPwd", reset);
            return null;
        });
        // StaffSettingEdit: every field the form carries replaces the staff's setting; every client
        // of the company hears StaffSettingEditCallback.
        server.post("staffSetting/edit", call -> {
            JsonObject form = call.form();
            JsonObject staff = server.store.get("staffs", Api.number(form, "staffNo"));
            Api.sameCompany(call, companyNo(staff));
            if (!staff.has("setting") || staff.get("setting").isJsonNull()) {
                staff.add("setting", new JsonObject());
            }
            JsonObject setting = staff.getAsJsonObject("setting");
            for (java.util.Map.Entry<String, JsonElement> field : form.entrySet()) {
                setting.add(field.getKey(), field.getValue());
            }
            server.live.push((int) companyNo(staff), "StaffSettingEditCallback", setting.deepCopy());
            return null;
        });
    }

    /** The management menu's staff groups and a staff's partner settings. */
    private static void groupsAndPartners(StandInServer server) {
        server.post("staffGroup/info", call -> {
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(companyRows(server, call, "staffGroups")));
            return data;
        });
        // Two forms on one path: StaffGroupsEdit (with "groups") saves the groups given;
        // StaffGroupEdit adds one group (name and exposure delay).
        server.post("staffGroup/edit", call -> {
            JsonObject form = call.form();
            if (!form.has("groups")) {
                JsonObject group = new JsonObject();
                group.addProperty("companyNo", call.session().companyNo());
                checkGroup(form);
                group.addProperty("name", Api.text(form, "name").trim());
                group.addProperty("exposeDelaySeconds", Api.number(form, "exposeDelaySeconds"));
                group.add("color", form.has("color") ? form.get("color") : null);
                group.add("staffNos", new JsonArray());
                return server.store.insert("staffGroups", group);
            }
            JsonArray edits = form.getAsJsonArray("groups");
            for (JsonElement item : edits) {
                checkGroup(item.getAsJsonObject());
                Api.sameCompany(call, Api.number(server.store.get("staffGroups", Api.number(item.getAsJsonObject(), "no")), "companyNo"));
            }
            for (JsonElement item : edits) {
                JsonObject edit = item.getAsJsonObject();
                JsonObject group = server.store.get("staffGroups", Api.number(edit, "no"));
                group.addProperty("name", Api.text(edit, "name").trim());
                group.addProperty("exposeDelaySeconds", Api.number(edit, "exposeDelaySeconds"));
                copy(edit, group, "color");
            }
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(companyRows(server, call, "staffGroups")));
            return data;
        });
        server.post("staffGroup/remove", call -> {
            JsonObject group = server.store.get("staffGroups", Api.number(call.form(), "no"));
            Api.sameCompany(call, Api.number(group, "companyNo"));
            server.store.table("staffGroups").remove(group);
            return null;
        });
        // A staff's fee settings per delivery partner: one row per (staff, partner code).
        server.post("staffPartnerSetting/info", call -> {
            JsonObject staff = server.store.get("staffs", Api.number(call.form(), "staffNo"));
            Api.sameCompany(call, companyNo(staff));
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(partnerSettings(server, Api.number(staff, "no"), null)));
            return data;
        });
        server.post("staffPartnerSetting/edit", call -> {
            JsonObject form = call.form();
            JsonObject staff = server.store.get("staffs", Api.number(form, "staffNo"));
            Api.sameCompany(call, companyNo(staff));
            String code = Api.text(form, "partnerCode");
            String unit = Api.text(form, "orderDeliverCompanyFeeUnit");
            double fee = form.has("orderDeliverCompanyFee") ? form.get("orderDeliverCompanyFee").getAsDouble() : 0;
            if (blank(code) || unit == null) {
                throw new StandInServer.Fail(400, "파트너와 수수료 단위를 선택해 주세요.");
            }
            if (fee < 0 || ("P".equals(unit) && fee > 1)) {
                throw new StandInServer.Fail(400, "수수료가 올바르지 않습니다.");
            }
            List<JsonObject> found = partnerSettings(server, Api.number(staff, "no"), code);
            JsonObject row = found.isEmpty() ? new JsonObject() : found.get(0);
            row.addProperty("staffNo", Api.number(staff, "no"));
            row.addProperty("partnerCode", code);
            row.addProperty("orderDeliverCompanyFeeUnit", unit);
            row.addProperty("orderDeliverCompanyFee", fee);
            return found.isEmpty() ? server.store.insert("staffPartnerSettings", row) : row;
        });
        server.post("staffPartnerSetting/remove", call -> {
            JsonObject form = call.form();
            JsonObject staff = server.store.get("staffs", Api.number(form, "staffNo"));
            Api.sameCompany(call, companyNo(staff));
            List<JsonObject> found = partnerSettings(server, Api.number(staff, "no"), Api.text(form, "partnerCode"));
            if (found.isEmpty()) {
                throw new StandInServer.Fail(404, "파트너 설정이 없습니다.");
            }
            server.store.table("staffPartnerSettings").remove(found.get(0));
            return found.get(0);
        });
    }

    private static void checkGroup(JsonObject form) {
        if (blank(Api.text(form, "name"))) {
            throw new StandInServer.Fail(400, "그룹 이름을 입력해 주세요.");
        }
        if (Api.number(form, "exposeDelaySeconds") < 0) {
            throw new StandInServer.Fail(400, "노출 지연 시간이 올바르지 않습니다.");
        }
    }

    /** The rows of a table that belong to the caller's company. */
    private static List<JsonObject> companyRows(StandInServer server, StandInServer.Call call, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.store.table(table)) {
            if (Api.number(row, "companyNo") == call.session().companyNo()) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> partnerSettings(StandInServer server, long staffNo, String code) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.store.table("staffPartnerSettings")) {
            if (Api.number(row, "staffNo") == staffNo && (code == null || code.equals(Api.text(row, "partnerCode")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static void copy(JsonObject form, JsonObject row, String... fields) {
        for (String field : fields) {
            if (form.has(field)) {
                row.add(field, form.get(field).deepCopy());
            }
        }
    }

    static long companyNo(JsonObject staff) {
        return staff.getAsJsonObject("company").get("no").getAsLong();
    }

    /** The staff as StaffDetailDto: the row with its company filled in and whether it is on line. */
    static JsonObject staffDetail(StandInServer server, JsonObject staff) {
        JsonObject detail = Api.open(staff);
        OrderApi.count(server, detail);
        detail.add("company", CompanyApi.summary(server, companyNo(staff)));
        detail.addProperty("connectedYn", server.live.isConnected(staff.get("no").getAsInt()));
        for (JsonObject group : server.store.table("staffGroups")) {
            if (group.getAsJsonArray("staffNos").contains(staff.get("no"))) {
                detail.addProperty("groupNo", Api.number(group, "no"));
            }
        }
        return detail;
    }

    /** The staff as StaffSummaryDto (detail fields left out). */
    static JsonObject staffSummary(StandInServer server, JsonObject staff) {
        JsonObject detail = staffDetail(server, staff);
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"no", "id", "name", "cellNo", "statusCode", "roles", "company",
                "connectedYn", "lat", "lng", "data", "deposit", "pwdChange"}) {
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
