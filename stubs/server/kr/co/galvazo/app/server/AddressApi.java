/*
 * Stand-in server (stubs/server): the externApi, jusoCompany, location paths. See Api.
 * jusoCompany/* reads the company's address book (tables jusoRegions, jusoGroups, jusoCompanies),
 * location/searchAddressLocation the company's located addresses (addressLocations), and
 * externApi/findAddress stands in for the public address search (externAddresses).
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AddressApi {
    private AddressApi() {
    }

    static void register(StandInServer server) {
        server.post("jusoCompany/infoRegion", call -> {
            JsonObject data = new JsonObject();
            data.add("regions", server.store.array(ofCompany(server, call, "jusoRegions")));
            return data;
        });

        server.post("jusoCompany/infoGroup", call -> {
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(ofCompany(server, call, "jusoGroups")));
            return data;
        });

        // JusoCompanySearchParams: region and group (0 = any), size (0 = all).
        server.post("jusoCompany/search", call -> {
            JsonObject form = call.form();
            long regionNo = Api.number(form, "regionNo");
            long groupNo = Api.number(form, "groupNo");
            int size = (int) Api.number(form, "size");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : server.store.table("jusoCompanies")) {
                if (Api.number(row, "companyNo") == call.session().companyNo()
                        && (regionNo == 0 || Api.number(row, "regionNo") == regionNo)
                        && (groupNo == 0 || Api.number(row, "groupNo") == groupNo)
                        && (size == 0 || found.size() < size)) {
                    found.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found));
            return data;
        });

        // AddressLocationSearchParams: the lot-number address and bunji, both required, matched exactly.
        server.post("location/searchAddressLocation", call -> {
            JsonObject form = call.form();
            String address = trimmed(Api.text(form, "address"));
            String bunji = trimmed(Api.text(form, "addressBunji"));
            if (address.isEmpty() || bunji.isEmpty()) {
                throw new StandInServer.Fail(400, "주소와 번지를 입력해 주세요.");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : server.store.table("addressLocations")) {
                if (Api.number(row, "companyNo") == call.session().companyNo()
                        && address.equals(trimmed(Api.text(row, "address")))
                        && bunji.equals(trimmed(Api.text(row, "addressBunji")))) {
                    found.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found));
            return data;
        });

        // AddressFindRequest.Form: free text; an address matches when it holds every word of it.
        server.post("externApi/findAddress", call -> {
            String query = trimmed(Api.text(call.form(), "address"));
            if (query.isEmpty()) {
                throw new StandInServer.Fail(400, "주소를 입력해 주세요.");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : server.store.table("externAddresses")) {
                String text = " " + trimmed(Api.text(row, "address")) + " " + trimmed(Api.text(row, "addressBunji"))
                        + " " + trimmed(Api.text(row, "addressStreet")) + " " + trimmed(Api.text(row, "addressBuilding")) + " ";
                boolean all = true;
                for (String word : query.split("\\s+")) {
                    all &= text.contains(" " + word + " ");
                }
                if (all) {
                    found.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found));
            return data;
        });
    }

    /** The rows of the caller's company. */
    private static List<JsonObject> ofCompany(StandInServer server, StandInServer.Call call, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.store.table(table)) {
            if (Api.number(row, "companyNo") == call.session().companyNo()) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String trimmed(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
