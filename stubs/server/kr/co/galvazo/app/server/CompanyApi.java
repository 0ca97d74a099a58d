/*
 * Stand-in server (stubs/server): the company, companySetting, companyRegion, companyDistance,
 * companyManageAcc and companyManageCall paths. See Api.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;

final class CompanyApi {
    private CompanyApi() {
    }

    static void register(StandInServer server) {
        server.post("company/info", call -> {
            long no = Api.number(call.form(), "no");
            Api.sameCompany(call, no);
            return Api.open(server.store.get("companies", no));
        });
        // The company's payout account; the deposit password confirms it.
        server.post("company/edit", call -> {
            JsonObject form = call.form();
            long no = Api.number(form, "no");
            Api.sameCompany(call, no);
            JsonObject company = server.store.get("companies", no);
            if (!String.valueOf(Api.text(company, "depositPwd")).equals(Api.text(form, "depositPwd"))) {
                throw new StandInServer.Fail(401, "출금 비밀번호가 일치하지 않습니다.");
            }
            for (String field : new String[]{"bankCode", "bankAccountNo", "bankAccountOwner"}) {
                String value = Api.text(form, field);
                if (value == null || value.trim().isEmpty()) {
                    throw new StandInServer.Fail(400, "출금 계좌 정보를 모두 입력해 주세요.");
                }
                company.addProperty(field, value.trim());
            }
            return null;
        });
        // A new deposit password: the caller's login password and the current deposit password
        // confirm it; it needs at least 8 characters.
        server.post("company/resetDepositPassword", call -> {
            JsonObject form = call.form();
            long no = Api.number(form, "no");
            Api.sameCompany(call, no);
            JsonObject company = server.store.get("companies", no);
            Api.callerPassword(call);
            if (!String.valueOf(Api.text(company, "depositPwd")).equals(Api.text(form, "depositPwd"))) {
                throw new StandInServer.Fail(401, "현재 출금 비밀번호가 일치하지 않습니다.");
            }
            String reset = Api.text(form, "resetDepositPwd");
            if (reset == null || reset.trim().length() < 8) {
                throw new StandInServer.Fail(400, "출금 비밀번호는 8자 이상이어야 합니다.");
            }
            company.addProperty("depositPwd", reset.trim());
            return null;
        });
        server.post("companySetting/info", call -> {
            long companyNo = Api.number(call.form(), "companyNo");
            Api.sameCompany(call, companyNo);
            return setting(server, companyNo);
        });
        // CompanySettingEdit: dispatch and exposure timing; every client hears CompanySettingEditCallback.
        server.post("companySetting/edit", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            Api.sameCompany(call, companyNo);
            JsonObject setting = setting(server, companyNo);
            for (String field : new String[]{"exposeBeforeSeconds", "exposeOutsideBeforeSeconds", "exposeUnassignSeconds",
                    "deliverAssignForUnassignSeconds", "maxDeliverAssign", "exposeCallDelaySeconds",
                    "deliverTouchLockSeconds", "deliverAssignCancelSeconds", "deliverAssignDelaySeconds"}) {
                if (Api.number(form, field) < 0) {
                    throw new StandInServer.Fail(400, "설정 값이 올바르지 않습니다.");
                }
            }
            for (String field : new String[]{"exposeBeforeSeconds", "exposeOutsideBeforeSeconds", "exposeUnassignSeconds",
                    "deliverAssignForUnassignSeconds", "maxDeliverAssign", "exposeCallDelaySeconds",
                    "deliverTouchLockSeconds", "deliverAssignCancelSeconds", "deliverAssignDelaySeconds"}) {
                setting.addProperty(field, Api.number(form, field));
            }
            server.live.push((int) companyNo, "CompanySettingEditCallback", setting);
            return null;
        });
        // CompanyStatusEdit, two uses: with the notices it sets the company's flags and notices;
        // without them, the order-group policy. Every client hears CompanyStatusEditCallback.
        server.post("companySetting/editStatus", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            Api.sameCompany(call, companyNo);
            JsonObject setting = setting(server, companyNo);
            if (form.has("deliverNotice") || form.has("shopNotice")) {
                for (String field : new String[]{"deliverAssignYn", "rainYn", "snowYn", "holidayYn", "exposeShareYn"}) {
                    setting.addProperty(field, form.has(field) && form.get(field).getAsBoolean());
                }
                setting.addProperty("deliverNotice", Api.text(form, "deliverNotice"));
                setting.addProperty("shopNotice", Api.text(form, "shopNotice"));
            } else {
                if (Api.number(form, "exposeOrderGroupDelaySeconds") < 0) {
                    throw new StandInServer.Fail(400, "설정 값이 올바르지 않습니다.");
                }
                setting.addProperty("exposeOrderGroupBlockYn", form.has("exposeOrderGroupBlockYn")
                        && form.get("exposeOrderGroupBlockYn").getAsBoolean());
                setting.addProperty("exposeOrderGroupDelaySeconds", Api.number(form, "exposeOrderGroupDelaySeconds"));
            }
            server.live.push((int) companyNo, "CompanyStatusEditCallback", setting);
            return setting;
        });
        // CompanyRegionEdit: a service region's name, fee, refusal, the company's fee and its outline.
        server.post("companyRegion/edit", call -> {
            JsonObject form = call.form();
            JsonObject region = server.store.get("companyRegions", Api.number(form, "no"));
            Api.sameCompany(call, Api.number(region, "companyNo"));
            String name = Api.text(form, "name");
            String unit = Api.text(form, "orderDeliverCompanyFeeUnit");
            double fee = form.has("fee") ? form.get("fee").getAsDouble() : 0;
            double companyFee = form.has("orderDeliverCompanyFee") ? form.get("orderDeliverCompanyFee").getAsDouble() : 0;
            if (name == null || name.trim().isEmpty() || unit == null) {
                throw new StandInServer.Fail(400, "지역 이름과 수수료 단위를 입력해 주세요.");
            }
            if (fee < 0 || companyFee < 0 || ("P".equals(unit) ? companyFee > 1 : companyFee > fee)) {
                throw new StandInServer.Fail(400, "회사 수수료가 올바르지 않습니다.");
            }
            region.addProperty("name", name.trim());
            region.addProperty("fee", fee);
            region.addProperty("reject", form.has("reject") && form.get("reject").getAsBoolean());
            region.addProperty("orderDeliverCompanyFeeUnit", unit);
            region.addProperty("orderDeliverCompanyFee", companyFee);
            if (form.has("points") && form.get("points").isJsonArray()) {
                region.add("points", form.get("points").deepCopy());
            }
            return region;
        });
        // The company's lists a shop's settings choose from: regions, distance plans, management fees.
        listInfo(server, "companyRegion/info", "companyRegions", "regions");
        listInfo(server, "companyDistance/info", "companyDistances", "distances");
        listInfo(server, "companyManageAcc/info", "companyManageAccs", "manageAccs");
        listInfo(server, "companyManageCall/info", "companyManageCalls", "manageCalls");
    }

    /** A path answering {field: the rows of the table of the form's company}. */
    private static void listInfo(StandInServer server, String path, String table, String field) {
        server.post(path, call -> {
            long companyNo = Api.number(call.form(), "companyNo");
            Api.sameCompany(call, companyNo);
            JsonObject data = new JsonObject();
            data.add(field, server.store.array(ShopApi.rowsBy(server, table, "companyNo", companyNo)));
            return data;
        });
    }

    /** The setting row of a company. */
    static JsonObject setting(StandInServer server, long companyNo) {
        JsonObject setting = Api.findBy(server.store, "companySettings", "companyNo", companyNo);
        if (setting == null) {
            throw new StandInServer.Fail(404, "회사 설정이 없습니다.");
        }
        return setting;
    }

    /** The company as CompanySummaryDto (inside staff rows): no, name, kind and deposit. */
    static JsonObject summary(StandInServer server, long companyNo) {
        JsonObject company = server.store.get("companies", companyNo);
        JsonObject summary = new JsonObject();
        summary.addProperty("no", companyNo);
        summary.add("name", company.get("name"));
        summary.add("kindCode", company.get("kindCode"));
        summary.add("deposit", company.get("deposit"));
        return summary;
    }
}
