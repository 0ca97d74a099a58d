/*
 * Stand-in server (stubs/server): the order, orderPrice and orderGroup paths. See Api. An order
 * row holds OrderDetailDto's fields; dates are strings in the wire format, which sort as text.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class OrderApi {
    private OrderApi() {
    }

    static void register(StandInServer server) {
        // OrderSearchParams: company (0 = the caller's), staff, shop name, process and complete
        // codes, request date range, sort field and direction, page and size (0 = all).
        server.post("order/search", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            long staffNo = Api.number(form, "staffNo");
            long assignStaffNo = Api.number(form, "assignStaffNo");
            String shopName = Api.text(form, "shopName");
            Set<String> processCodes = codes(form, "processStatusCodes");
            Set<String> completeCodes = codes(form, "completeStatusCodes");
            String from = Api.text(form, "searchFromDt");
            String to = Api.text(form, "searchToDt");

            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : server.store.table("orders")) {
                String requestDt = Api.text(order, "requestDt");
                if (Api.number(order, "companyNo") != companyNo
                        || (staffNo > 0 && Api.number(order, "staffNo") != staffNo)
                        || (assignStaffNo > 0 && Api.number(order, "staffNo") != assignStaffNo)
                        || (shopName != null && !shopName.isEmpty()
                            && (Api.text(order, "shopName") == null || !Api.text(order, "shopName").contains(shopName)))
                        || (processCodes != null && !processCodes.contains(Api.text(order, "processStatusCode")))
                        || (completeCodes != null && !completeCodes.contains(Api.text(order, "completeStatusCode")))
                        || (from != null && (requestDt == null || requestDt.compareTo(from) < 0))
                        || (to != null && (requestDt == null || requestDt.compareTo(to) > 0))) {
                    continue;
                }
                found.add(order);
            }

            String field = Api.text(form, "order") == null ? "requestDt" : Api.text(form, "order");
            Comparator<JsonObject> byField = Comparator.comparing(o -> o.has(field) && !o.get(field).isJsonNull()
                    ? o.get(field).getAsString() : "");
            found.sort("ASC".equals(Api.text(form, "direction")) ? byField : byField.reversed());

            int size = (int) Api.number(form, "size");
            int page = (int) Api.number(form, "page");
            int begin = size > 0 ? Math.min(found.size(), page * size) : 0;
            int end = size > 0 ? Math.min(found.size(), begin + size) : found.size();

            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found.subList(begin, end)));
            return data;
        });
    }

    /** The codes of a set field, or null when the form sets none. */
    private static Set<String> codes(JsonObject form, String field) {
        JsonElement value = form.get(field);
        if (value == null || !value.isJsonArray() || value.getAsJsonArray().size() == 0) {
            return null;
        }
        Set<String> codes = new HashSet<>();
        for (JsonElement code : (JsonArray) value) {
            codes.add(code.getAsString());
        }
        return codes;
    }
}
