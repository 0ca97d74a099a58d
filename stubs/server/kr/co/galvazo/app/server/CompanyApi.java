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
        server.post("companySetting/info", call -> {
            long companyNo = Api.number(call.form(), "companyNo");
            Api.sameCompany(call, companyNo);
            return setting(server, companyNo);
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
