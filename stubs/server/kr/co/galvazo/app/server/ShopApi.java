/*
 * Stand-in server (stubs/server): the shop, shopSetting, shopRegion, shopAmount, shopGroup, partner paths. See Api.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopApi {
    private ShopApi() {
    }

    static void register(StandInServer server) {
        // ShopSearchParams: company (0 = the caller's), a part of the name, status codes, page and
        // size (0 = all on page 0, none after); by number.
        server.post("shop/search", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String name = Api.text(form, "name");
            JsonElement codes = form.get("statusCodes");
            Set<String> statusCodes = new HashSet<>();
            if (codes != null && codes.isJsonArray()) {
                for (JsonElement code : codes.getAsJsonArray()) {
                    statusCodes.add(code.getAsString());
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : server.store.table("shops")) {
                if (Api.number(shop, "companyNo") != companyNo
                        || (name != null && !name.isEmpty() && !Api.text(shop, "name").contains(name))
                        || (!statusCodes.isEmpty() && !statusCodes.contains(Api.text(shop, "statusCode")))) {
                    continue;
                }
                found.add(Api.open(shop));
            }
            int size = (int) Api.number(form, "size");
            int page = (int) Api.number(form, "page");
            int begin = size > 0 ? Math.min(found.size(), page * size) : page > 0 ? found.size() : 0;
            int end = size > 0 ? Math.min(found.size(), begin + size) : found.size();
            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found.subList(begin, end)));
            return data;
        });

        // ShopInfo: one shop of the caller's company, with its group and setting.
        server.post("shop/info", call -> {
            JsonObject shop = server.store.get("shops", Api.number(call.form(), "no"));
            Api.sameCompany(call, Api.number(shop, "companyNo"));
            return Api.open(shop);
        });
        manage(server);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The id is held by a shop or a staff already. */
    static boolean idTaken(StandInServer server, String id) {
        return Api.findBy(server.store, "shops", "id", id) != null || Api.findBy(server.store, "staffs", "id", id) != null;
    }

    /** A shop of the caller's company. */
    static JsonObject shop(StandInServer.Call call, StandInServer server, long no) {
        JsonObject shop = server.store.get("shops", no);
        Api.sameCompany(call, Api.number(shop, "companyNo"));
        return shop;
    }

    /** The rows of a table whose field equals the value. */
    static List<JsonObject> rowsBy(StandInServer server, String table, String field, long value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.store.table(table)) {
            if (Api.number(row, field) == value) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Puts the shop in the group (0 = none): the group's shop list and the shop's group summary follow. */
    private static void setGroup(StandInServer server, JsonObject shop, long groupNo) {
        long no = Api.number(shop, "no");
        for (JsonObject group : server.store.table("shopGroups")) {
            JsonArray shops = group.has("shops") ? group.getAsJsonArray("shops") : new JsonArray();
            for (int i = shops.size() - 1; i >= 0; i--) {
                if (shops.get(i).getAsJsonObject().get("no").getAsLong() == no) {
                    shops.remove(i);
                }
            }
        }
        shop.remove("group");
        if (groupNo != 0) {
            JsonObject group = server.store.get("shopGroups", groupNo);
            JsonObject abbr = new JsonObject();
            abbr.addProperty("no", no);
            abbr.add("name", shop.get("name"));
            if (!group.has("shops")) {
                group.add("shops", new JsonArray());
            }
            group.getAsJsonArray("shops").add(abbr);
            shop.add("group", groupSummary(group));
        }
    }

    private static JsonObject groupSummary(JsonObject group) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"no", "name", "orderDelaySeconds", "color"}) {
            summary.add(field, group.get(field));
        }
        return summary;
    }

    private static void copyText(JsonObject form, JsonObject row, String... fields) {
        for (String field : fields) {
            if (Api.text(form, field) != null) {
                row.addProperty(field, Api.text(form, field));
            }
        }
    }

    /** A {no, name} reference of a company table row, or none for 0. */
    private static void reference(StandInServer server, JsonObject setting, String field, String table, long no) {
        if (no == 0) {
            setting.remove(field);
            return;
        }
        JsonObject row = server.store.get(table, no);
        JsonObject ref = new JsonObject();
        ref.add("no", row.get("no"));
        ref.add("name", row.get("name"));
        setting.add(field, ref);
    }

    /** The Etc → Shop paths: create, edit, settings, passwords, regions, amounts, groups and partner shops. */
    private static void manage(StandInServer server) {
        server.post("shop/duplicatedId", call -> {
            String id = Api.text(call.form(), "id");
            JsonObject data = new JsonObject();
            data.addProperty("duplicated", id != null && idTaken(server, id));
            return data;
        });
        // ShopCreate: a new shop of the caller's company, status Y unless given, no deposit yet.
        server.post("shop/create", call -> {
            JsonObject form = call.form();
            String id = Api.text(form, "id");
            if (blank(id) || blank(Api.text(form, "pwd")) || blank(Api.text(form, "name"))) {
                throw new StandInServer.Fail(400, "아이디, 비밀번호, 가맹점명을 입력해 주세요.");
            }
            if (idTaken(server, id)) {
                throw new StandInServer.Fail(400, "이미 사용 중인 아이디입니다.");
            }
            int companyNo = call.session().companyNo();
            JsonObject shop = new JsonObject();
            copyText(form, shop, "id", "pwd", "name", "telNo", "cellNo", "address", "addressBunji", "addressDetail",
                    "addressStreet", "addressBuilding", "bossName", "registrationNo");
            double lat = form.has("lat") ? form.get("lat").getAsDouble() : 0;
            double lng = form.has("lng") ? form.get("lng").getAsDouble() : 0;
            shop.addProperty("lat", lat);
            shop.addProperty("lng", lng);
            shop.addProperty("addressConfirm", lat != 0 && lng != 0);
            shop.addProperty("connectedYn", false);
            shop.addProperty("orderBlockYn", false);
            shop.addProperty("messageBlockYn", false);
            String status = Api.text(form, "statusCode");
            shop.addProperty("statusCode", status != null ? status : "Y");
            shop.addProperty("companyNo", companyNo);
            server.store.insert("shops", shop);
            long no = Api.number(shop, "no");
            JsonObject deposit = new JsonObject();
            deposit.addProperty("companyNo", companyNo);
            deposit.addProperty("shopNo", no);
            deposit.addProperty("staffNo", 0);
            deposit.addProperty("totalPrice", 0);
            deposit.addProperty("readyOutPrice", 0);
            deposit.addProperty("readyOutFee", 0);
            shop.add("deposit", deposit);
            JsonObject setting = new JsonObject();
            setting.addProperty("shopNo", no);
            setting.addProperty("orderBlockYn", false);
            setting.addProperty("messageBlockYn", false);
            setting.addProperty("requestPickupSeconds", 900);
            setting.addProperty("feeTypeCode", "S");
            setting.addProperty("manageTypeCode", "C");
            setting.addProperty("amountTypeCode", "P");
            setting.addProperty("paymentCashTypeCode", "T");
            shop.add("setting", setting);
            setGroup(server, shop, Api.number(form, "groupNo"));
            return Api.open(shop);
        });
        // ShopEdit: a form with telNo is the base-info save (every field); one without it changes
        // the status (and name) only. Deleting (D) is refused while a VAN store code is set.
        server.post("shop/edit", call -> {
            JsonObject form = call.form();
            JsonObject shop = shop(call, server, Api.number(form, "no"));
            String status = Api.text(form, "statusCode");
            if ("D".equals(status) && !"D".equals(Api.text(shop, "statusCode")) && !blank(Api.text(shop, "vanStoreCode"))) {
                throw new StandInServer.Fail(400, "VAN 가맹점 코드가 있는 가맹점은 삭제할 수 없습니다.");
            }
            if (Api.text(form, "name") != null && blank(Api.text(form, "name"))) {
                throw new StandInServer.Fail(400, "가맹점명을 입력해 주세요.");
            }
            copyText(form, shop, "name", "statusCode");
            if (form.has("telNo")) {
                copyText(form, shop, "telNo", "cellNo", "address", "addressBunji", "addressDetail", "addressStreet",
                        "addressBuilding", "bossName", "registrationNo", "bankCode", "bankAccountNo", "bankAccountOwner");
                if (!blank(Api.text(form, "pwd"))) {
                    shop.addProperty("pwd", Api.text(form, "pwd"));
                }
                shop.addProperty("addressConfirm", form.has("addressConfirm") && form.get("addressConfirm").getAsBoolean());
                shop.addProperty("telNoConfirm", form.has("telNoConfirm") && form.get("telNoConfirm").getAsBoolean());
                for (String field : new String[]{"lat", "lng"}) {
                    if (form.has(field) && form.get(field).getAsDouble() != 0) {
                        shop.add(field, form.get(field));
                    }
                }
                setGroup(server, shop, Api.number(form, "groupNo"));
            } else if (shop.has("group")) {
                setGroup(server, shop, Api.number(shop.getAsJsonObject("group"), "no"));
            }
            return null;
        });
        // Sets a shop's login password; the caller confirms with its own password.
        server.post("shop/resetPassword", call -> {
            JsonObject shop = shop(call, server, Api.number(call.form(), "no"));
            Api.callerPassword(call);
            String resetPwd = Api.text(call.form(), "resetPwd");
            if (blank(resetPwd)) {
                throw new StandInServer.Fail(400, "새 비밀번호를 입력해 주세요.");
            }
            shop.addProperty("pwd", resetPwd);
            return null;
        });
        // Sets a shop's deposit password (8 characters or more); the caller confirms with its own password.
        server.post("shop/resetDepositPassword", call -> {
            JsonObject shop = shop(call, server, Api.number(call.form(), "no"));
            Api.callerPassword(call);
            String reset = Api.text(call.form(), "resetDepositPwd");
            if (reset == null || reset.length() < 8) {
                throw new StandInServer.Fail(400, "입금 비밀번호는 8자 이상이어야 합니다.");
            }
            shop.addProperty("depositPwd", reset);
            return null;
        });
        // ShopSettingEdit: every field the form carries replaces the shop's; the numbers of the
        // distance plan and the management fees become references (0 = none).
        server.post("shopSetting/edit", call -> {
            JsonObject form = call.form();
            JsonObject shop = shop(call, server, Api.number(form, "shopNo"));
            JsonObject setting = shop.getAsJsonObject("setting");
            for (Map.Entry<String, JsonElement> field : form.entrySet()) {
                String key = field.getKey();
                if (!key.equals("distanceNo") && !key.equals("manageAccNo") && !key.equals("manageCallNo")) {
                    setting.add(key, field.getValue());
                }
            }
            if (form.has("distanceNo")) {
                reference(server, setting, "distance", "companyDistances", Api.number(form, "distanceNo"));
            }
            if (form.has("manageAccNo")) {
                reference(server, setting, "manageAcc", "companyManageAccs", Api.number(form, "manageAccNo"));
            }
            if (form.has("manageCallNo")) {
                reference(server, setting, "manageCall", "companyManageCalls", Api.number(form, "manageCallNo"));
            }
            return null;
        });
        // ShopStatusEdit: order and message blocks of several shops at once.
        server.post("shopSetting/editStatus", call -> {
            JsonElement list = call.form().get("statusList");
            List<JsonObject> shops = new ArrayList<>();
            List<JsonObject> forms = new ArrayList<>();
            if (list != null && list.isJsonArray()) {
                for (JsonElement item : list.getAsJsonArray()) {
                    forms.add(item.getAsJsonObject());
                    shops.add(shop(call, server, Api.number(item.getAsJsonObject(), "shopNo")));
                }
            }
            for (int i = 0; i < shops.size(); i++) {
                for (String field : new String[]{"orderBlockYn", "messageBlockYn"}) {
                    boolean value = forms.get(i).has(field) && forms.get(i).get(field).getAsBoolean();
                    shops.get(i).addProperty(field, value);
                    shops.get(i).getAsJsonObject("setting").addProperty(field, value);
                }
            }
            return null;
        });
        server.post("shopRegion/info", call -> {
            long shopNo = Api.number(call.form(), "shopNo");
            shop(call, server, shopNo);
            JsonObject data = new JsonObject();
            data.add("regions", server.store.array(rowsBy(server, "shopRegions", "shopNo", shopNo)));
            return data;
        });
        // ShopRegionsEdit: the shop's regions become the given list (a row without a number is new).
        server.post("shopRegion/edit", call -> {
            JsonObject form = call.form();
            long shopNo = Api.number(form, "shopNo");
            shop(call, server, shopNo);
            List<JsonObject> rows = new ArrayList<>();
            JsonElement regions = form.get("regions");
            if (regions != null && regions.isJsonArray()) {
                for (JsonElement item : regions.getAsJsonArray()) {
                    JsonObject region = item.getAsJsonObject();
                    JsonObject companyRegion = server.store.get("companyRegions", Api.number(region, "companyRegionNo"));
                    Api.sameCompany(call, Api.number(companyRegion, "companyNo"));
                    JsonObject ref = new JsonObject();
                    for (String field : new String[]{"no", "name", "fee", "reject"}) {
                        ref.add(field, companyRegion.get(field));
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("no", Api.number(region, "no"));
                    row.addProperty("shopNo", shopNo);
                    row.add("companyRegion", ref);
                    row.addProperty("fee", region.has("fee") ? region.get("fee").getAsDouble() : 0);
                    row.addProperty("reject", region.has("reject") && region.get("reject").getAsBoolean());
                    rows.add(row);
                }
            }
            server.store.table("shopRegions").removeAll(rowsBy(server, "shopRegions", "shopNo", shopNo));
            for (JsonObject row : rows) {
                if (Api.number(row, "no") != 0) {
                    server.store.table("shopRegions").add(row);
                }
            }
            for (JsonObject row : rows) {
                if (Api.number(row, "no") == 0) {
                    server.store.insert("shopRegions", row);
                }
            }
            return null;
        });
        server.post("shopAmount/info", call -> {
            long shopNo = Api.number(call.form(), "shopNo");
            shop(call, server, shopNo);
            JsonObject data = new JsonObject();
            data.add("amounts", server.store.array(rowsBy(server, "shopAmounts", "shopNo", shopNo)));
            return data;
        });
        server.post("shopGroup/info", call -> {
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(groups(call, server)));
            return data;
        });
        // Two forms on one path: ShopGroupsEdit (with "groups") saves every group given; ShopGroupEdit adds one.
        server.post("shopGroup/edit", call -> {
            JsonObject form = call.form();
            if (form.has("groups")) {
                // The company's groups become the list: a group with a number is saved, one
                // without is added, one left out is removed (refused while it has shops).
                List<JsonObject> kept = new ArrayList<>();
                List<JsonObject> edits = new ArrayList<>();
                for (JsonElement item : form.getAsJsonArray("groups")) {
                    JsonObject edit = item.getAsJsonObject();
                    if (blank(Api.text(edit, "name"))) {
                        throw new StandInServer.Fail(400, "그룹 이름을 입력해 주세요.");
                    }
                    JsonObject group = Api.number(edit, "no") == 0 ? null : server.store.get("shopGroups", Api.number(edit, "no"));
                    if (group != null) {
                        Api.sameCompany(call, Api.number(group, "companyNo"));
                        kept.add(group);
                    }
                    edits.add(edit);
                }
                List<JsonObject> removed = groups(call, server);
                removed.removeAll(kept);
                for (JsonObject group : removed) {
                    if (group.has("shops") && group.getAsJsonArray("shops").size() > 0) {
                        throw new StandInServer.Fail(400, "가맹점이 있는 그룹은 삭제할 수 없습니다.");
                    }
                }
                server.store.table("shopGroups").removeAll(removed);
                for (JsonObject edit : edits) {
                    JsonObject group;
                    if (Api.number(edit, "no") == 0) {
                        group = newGroup(call, edit);
                        server.store.insert("shopGroups", group);
                    } else {
                        group = server.store.get("shopGroups", Api.number(edit, "no"));
                        copyText(edit, group, "name", "color");
                        group.addProperty("orderDelaySeconds", Api.number(edit, "orderDelaySeconds"));
                    }
                    for (JsonObject shop : server.store.table("shops")) {
                        if (shop.has("group") && Api.number(shop.getAsJsonObject("group"), "no") == Api.number(group, "no")) {
                            shop.add("group", groupSummary(group));
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("groups", server.store.array(groups(call, server)));
                return data;
            }
            if (blank(Api.text(form, "name"))) {
                throw new StandInServer.Fail(400, "그룹 이름을 입력해 주세요.");
            }
            return server.store.insert("shopGroups", newGroup(call, form));
        });
        // A group that still has shops stays.
        server.post("shopGroup/remove", call -> {
            JsonObject group = server.store.get("shopGroups", Api.number(call.form(), "no"));
            Api.sameCompany(call, Api.number(group, "companyNo"));
            if (group.has("shops") && group.getAsJsonArray("shops").size() > 0) {
                throw new StandInServer.Fail(400, "가맹점이 있는 그룹은 삭제할 수 없습니다.");
            }
            server.store.table("shopGroups").remove(group);
            return null;
        });
        // PartnerShopSearch: the shops a delivery partner knows, by a part of the name.
        server.post("partner/searchShop", call -> {
            JsonObject form = call.form();
            String code = Api.text(form, "partnerCode");
            String name = Api.text(form, "name");
            if (blank(code)) {
                throw new StandInServer.Fail(400, "파트너를 선택해 주세요.");
            }
            JsonArray shops = new JsonArray();
            for (JsonObject row : server.store.table("partnerShops")) {
                if (code.equals(Api.text(row, "partnerCode")) && (blank(name) || Api.text(row, "name").contains(name))) {
                    shops.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shops", shops);
            return data;
        });
    }

    private static List<JsonObject> groups(StandInServer.Call call, StandInServer server) {
        long companyNo = Api.number(call.form(), "companyNo");
        if (companyNo == 0) {
            companyNo = call.session().companyNo();
        }
        Api.sameCompany(call, companyNo);
        return rowsBy(server, "shopGroups", "companyNo", companyNo);
    }

    private static JsonObject newGroup(StandInServer.Call call, JsonObject form) {
        JsonObject group = new JsonObject();
        group.addProperty("companyNo", call.session().companyNo());
        group.addProperty("name", Api.text(form, "name").trim());
        group.addProperty("orderDelaySeconds", Api.number(form, "orderDelaySeconds"));
        String color = Api.text(form, "color");
        group.addProperty("color", blank(color) ? "#888888" : color);
        group.add("shops", new JsonArray());
        return group;
    }
}
