/*
 * Stand-in server (stubs/server): the message paths. See Api.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

final class MessageApi {
    private MessageApi() {
    }

    static void register(StandInServer server) {
        // MessageSearchParams: the company's messages of one kind (CS/DS shops, DC riders, FF the
        // staff company, MM the managers), CS of one shop and DC of one rider when given, within
        // the createdDt range, newest first, before lastNo when given, at most size (0 = all).
        server.post("message/search", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String kind = Api.text(form, "searchKind");
            if (kind == null) {
                throw new StandInServer.Fail(400, "검색 종류가 없습니다.");
            }
            long lastNo = Api.number(form, "lastNo");
            long size = Api.number(form, "size");
            String from = Api.text(form, "searchFromDt");
            String to = Api.text(form, "searchToDt");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject log : server.store.table("messages")) {
                String createdDt = Api.text(log, "createdDt");
                if ((Api.number(log, "fromCompanyNo") == companyNo || Api.number(log, "toCompanyNo") == companyNo)
                        && ofKind(log, kind, companyNo, Api.number(form, "shopNo"), Api.number(form, "staffNo"))
                        && (lastNo == 0 || Api.number(log, "no") < lastNo)
                        && (from == null || (createdDt != null && createdDt.compareTo(from) >= 0))
                        && (to == null || (createdDt != null && createdDt.compareTo(to) <= 0))) {
                    found.add(log);
                }
            }
            found.sort((a, b) -> Long.compare(Api.number(b, "no"), Api.number(a, "no")));
            if (size > 0 && found.size() > size) {
                found = found.subList(0, (int) size);
            }
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found));
            return data;
        });
        // MessagesEdit: the whole new list of the company's templates of a kind; kept numbers keep
        // their rows (with the new text), number 0 adds one, a missing number is removed.
        server.post("message/edit", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String kind = Api.text(form, "kindCode");
            if (kind == null) {
                throw new StandInServer.Fail(400, "문구 종류가 없습니다.");
            }
            long staffNo = Api.number(form, "staffNo");
            JsonArray messages = array(form, "messages");
            for (JsonElement message : messages) {
                String text = Api.text(message.getAsJsonObject(), "message");
                if (text == null || text.trim().isEmpty()) {
                    throw new StandInServer.Fail(400, "문구를 입력해 주세요.");
                }
            }
            java.util.List<JsonObject> old = new java.util.ArrayList<>();
            for (JsonObject custom : server.store.table("messageCustoms")) {
                if (Api.number(custom, "companyNo") == companyNo && Api.number(custom, "staffNo") == staffNo
                        && kind.equals(Api.text(custom, "kindCode"))) {
                    old.add(custom);
                }
            }
            server.store.table("messageCustoms").removeAll(old);
            JsonArray list = new JsonArray();
            for (JsonElement element : messages) {
                JsonObject message = element.getAsJsonObject();
                JsonObject custom = null;
                for (JsonObject row : old) {
                    if (Api.number(row, "no") == Api.number(message, "no") && Api.number(message, "no") != 0) {
                        custom = row;
                    }
                }
                custom = custom != null ? custom : new JsonObject();
                custom.addProperty("companyNo", companyNo);
                custom.addProperty("staffNo", staffNo);
                custom.addProperty("kindCode", kind);
                custom.addProperty("message", Api.text(message, "message"));
                if (custom.has("no")) {
                    server.store.table("messageCustoms").add(custom);
                } else {
                    server.store.insert("messageCustoms", custom);
                }
                list.add(template(custom));
            }
            return templates(list);
        });
        // MessagesInfo: the company's message templates of a kind; with staffNo, that staff's own.
        server.post("message/info", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String kind = Api.text(form, "kindCode");
            long staffNo = Api.number(form, "staffNo");
            JsonArray messages = new JsonArray();
            for (JsonObject custom : server.store.table("messageCustoms")) {
                if (Api.number(custom, "companyNo") == companyNo && Api.number(custom, "staffNo") == staffNo
                        && (kind == null || kind.equals(Api.text(custom, "kindCode")))) {
                    messages.add(template(custom));
                }
            }
            return templates(messages);
        });
        // MessageSend: one message log a recipient (riders, shops, staff or manager companies);
        // each recipient's company hears MessageSendCallback.
        server.post("message/send", call -> {
            JsonObject form = call.form();
            String text = Api.text(form, "message");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Fail(400, "메시지를 입력해 주세요.");
            }
            Store.Session session = call.session();
            JsonObject from = new JsonObject();
            from.addProperty("fromCompanyNo", session.companyNo());
            from.addProperty("fromShopNo", 0);
            from.addProperty("fromDeliverNo", Api.hasRole(session.staff, "DELIVER") ? session.staffNo() : 0);
            from.addProperty("fromManagerNo", Api.hasRole(session.staff, "DELIVER") ? 0 : session.staffNo());
            from.addProperty("fromName", Api.text(session.staff, "name"));
            int sent = 0;
            for (JsonElement no : array(form, "deliverNos")) {
                JsonObject rider = server.store.get("staffs", no.getAsLong());
                Api.sameCompany(call, StaffApi.companyNo(rider));
                sent += send(server, from, text, "toDeliverNo", no.getAsInt());
            }
            for (JsonElement no : array(form, "shopNos")) {
                JsonObject shop = server.store.get("shops", no.getAsLong());
                Api.sameCompany(call, Api.number(shop, "companyNo"));
                sent += send(server, from, text, "toShopNo", no.getAsInt());
            }
            for (String field : new String[]{"staffCompanyNos", "managerCompanyNos", "companyNos"}) {
                for (JsonElement no : array(form, field)) {
                    Api.sameCompany(call, no.getAsLong());
                    String to = "companyNos".equals(field) ? "toCompanyNo" : field.startsWith("staff") ? "toStaffCompanyNo" : "toManagerCompanyNo";
                    sent += send(server, from, text, to, no.getAsInt());
                }
            }
            if (sent == 0) {
                throw new StandInServer.Fail(400, "받는 사람을 선택해 주세요.");
            }
            return null;
        });
    }

    /** Whether a message belongs to the search kind (see message/search). */
    static boolean ofKind(JsonObject log, String kind, long companyNo, long shopNo, long staffNo) {
        boolean broadcast = Api.number(log, "toStaffCompanyNo") != 0 || Api.number(log, "toManagerCompanyNo") != 0;
        long fromShop = Api.number(log, "fromShopNo");
        long toShop = Api.number(log, "toShopNo");
        long fromDeliver = Api.number(log, "fromDeliverNo");
        long toDeliver = Api.number(log, "toDeliverNo");
        switch (kind) {
            case "CS":
            case "DS":
                return !broadcast && (fromShop != 0 || toShop != 0)
                        && ("DS".equals(kind) || shopNo == 0 || fromShop == shopNo || toShop == shopNo);
            case "DC":
                return !broadcast && (fromDeliver != 0 || toDeliver != 0)
                        && (staffNo == 0 || fromDeliver == staffNo || toDeliver == staffNo);
            case "FF":
                return Api.number(log, "toStaffCompanyNo") == companyNo;
            case "MM":
                return Api.number(log, "toManagerCompanyNo") == companyNo;
            default:
                throw new StandInServer.Fail(400, "검색 종류가 맞지 않습니다: " + kind);
        }
    }

    /** A message template as MessagesInfo and MessagesEdit answer it: its number and text. */
    private static JsonObject template(JsonObject custom) {
        JsonObject item = new JsonObject();
        item.add("no", custom.get("no"));
        item.add("message", custom.get("message"));
        return item;
    }

    private static JsonObject templates(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("messages", list);
        return data;
    }

    private static JsonArray array(JsonObject form, String field) {
        JsonElement value = form.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Logs one message to one recipient and pushes it. */
    private static int send(StandInServer server, JsonObject from, String text, String toField, int to) {
        JsonObject log = from.deepCopy();
        log.addProperty("toCompanyNo", from.get("fromCompanyNo").getAsInt());
        for (String field : new String[]{"toShopNo", "toDeliverNo", "toStaffCompanyNo", "toManagerCompanyNo"}) {
            log.addProperty(field, 0);
        }
        log.addProperty(toField, to);
        log.addProperty("message", text);
        log.addProperty("blockYn", false);
        log.addProperty("createdDt", Store.format(new Date()));
        server.store.insert("messages", log);
        server.live.push(from.get("fromCompanyNo").getAsInt(), "MessageSendCallback", log);
        return 1;
    }
}
