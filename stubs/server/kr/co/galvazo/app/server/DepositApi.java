/*
 * Stand-in server (stubs/server): the deposit, totalList, payment, vbank, card paths. See Api.
 * A deposit log row holds DepositLogDto's fields. The total lists are computed from the orders
 * (by requestDt) and the deposit logs (by createdDt) of the days before today; the app adds today's
 * from order/search and deposit/search itself.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DepositApi {
    private DepositApi() {
    }

    static void register(StandInServer server) {
        // DepositSearchParams: the company (companyNo or tranCompanyNo, 0 = the caller's), the
        // createdDt range, a name (fromName / toName: a log matches when either side's name holds
        // it), newest first, page and size (0 = all); total is the count of every match.
        server.post("deposit/search", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo") != 0 ? Api.number(form, "companyNo") : Api.number(form, "tranCompanyNo");
            if (companyNo == 0) {
                companyNo = call.session().companyNo();
            }
            Api.sameCompany(call, companyNo);
            String from = Api.text(form, "searchFromDt");
            String to = Api.text(form, "searchToDt");
            String fromName = Api.text(form, "fromName");
            String toName = Api.text(form, "toName");
            boolean byFrom = fromName != null && !fromName.isEmpty();
            boolean byTo = toName != null && !toName.isEmpty();

            List<JsonObject> found = new ArrayList<>();
            for (JsonObject log : server.store.table("depositLogs")) {
                String createdDt = Api.text(log, "createdDt");
                boolean nameMatches = (!byFrom && !byTo)
                        || (byFrom && contains(Api.text(log, "fromName"), fromName))
                        || (byTo && contains(Api.text(log, "toName"), toName));
                if (ofCompany(log, companyNo) && nameMatches
                        && (from == null || (createdDt != null && createdDt.compareTo(from) >= 0))
                        && (to == null || (createdDt != null && createdDt.compareTo(to) <= 0))) {
                    found.add(log);
                }
            }
            found.sort((a, b) -> {
                int byDate = String.valueOf(Api.text(b, "createdDt")).compareTo(String.valueOf(Api.text(a, "createdDt")));
                return byDate != 0 ? byDate : Long.compare(Api.number(b, "no"), Api.number(a, "no"));
            });

            int size = (int) Api.number(form, "size");
            int page = (int) Api.number(form, "page");
            int begin = size > 0 ? Math.min(found.size(), page * size) : 0;
            int end = size > 0 ? Math.min(found.size(), begin + size) : found.size();

            JsonObject data = new JsonObject();
            data.add("list", server.store.array(found.subList(begin, end)));
            data.addProperty("total", found.size());
            return data;
        });

        // Withdraws from the company's deposit to its payout account: the deposit password, the
        // amount (at least the company's minAmount, at most what is not already waiting to go out)
        // and a payout account are needed. Logged as OP; every client of the company hears the new
        // balance (DepositChangeCallback) and the result of the transfer (DepositOutCallback).
        server.post("deposit/out", call -> {
            JsonObject form = call.form();
            long companyNo = Api.number(form, "companyNo");
            Api.sameCompany(call, companyNo);
            JsonObject company = server.store.get("companies", companyNo);
            if (!String.valueOf(Api.text(company, "depositPwd")).equals(Api.text(form, "depositPwd"))) {
                throw new StandInServer.Fail(401, "출금 비밀번호가 일치하지 않습니다.");
            }
            double price = amount(form, "price");
            JsonObject deposit = company.getAsJsonObject("deposit");
            double available = amount(deposit, "totalPrice") - amount(deposit, "readyOutPrice");
            if (price <= 0) {
                throw new StandInServer.Fail(400, "출금 금액을 입력해 주세요.");
            }
            if (price < amount(company, "minAmount")) {
                throw new StandInServer.Fail(400, "최소 출금 금액은 " + won(amount(company, "minAmount")) + "원입니다.");
            }
            if (price > available) {
                throw new StandInServer.Fail(400, "출금 가능 금액이 부족합니다.");
            }
            String accountNo = Api.text(company, "bankAccountNo");
            if (accountNo == null || accountNo.isEmpty()) {
                throw new StandInServer.Fail(400, "출금 계좌가 없습니다.");
            }

            deposit.addProperty("totalPrice", amount(deposit, "totalPrice") - price);
            JsonObject log = new JsonObject();
            log.addProperty("kindCode", "OP");
            log.addProperty("fromCompanyNo", companyNo);
            log.addProperty("fromShopNo", 0);
            log.addProperty("fromStaffNo", 0);
            log.add("fromName", company.get("name"));
            log.addProperty("fromPrice", -price);
            log.add("fromTotalPrice", deposit.get("totalPrice"));
            log.addProperty("toCompanyNo", 0);
            log.addProperty("toShopNo", 0);
            log.addProperty("toStaffNo", 0);
            log.add("toName", company.get("bankAccountOwner"));
            log.addProperty("toPrice", price);
            log.addProperty("toTotalPrice", 0);
            log.addProperty("memo", "출금 " + accountNo);
            log.addProperty("createdDt", Store.format(new Date()));
            server.store.insert("depositLogs", log);

            depositChanged(server, (int) companyNo, deposit);
            JsonObject result = new JsonObject();
            result.addProperty("companyNo", companyNo);
            result.addProperty("price", price);
            result.addProperty("resultCode", "0000");
            result.addProperty("successYn", true);
            server.live.push((int) companyNo, "DepositOutCallback", result);
            return deposit;
        });

        // Moves deposit between the company and one of its shops or riders (from one side to the
        // other): the company's deposit password confirms it, the giver must hold the amount. Both
        // balances change, logged as MV; every client of the company hears DepositChangeCallback.
        server.post("deposit/move", call -> {
            JsonObject form = call.form();
            int companyNo = call.session().companyNo();
            JsonObject company = server.store.get("companies", companyNo);
            if (!String.valueOf(Api.text(company, "depositPwd")).equals(Api.text(form, "depositPwd"))) {
                throw new StandInServer.Fail(401, "출금 비밀번호가 일치하지 않습니다.");
            }
            double price = amount(form, "price");
            if (price <= 0) {
                throw new StandInServer.Fail(400, "이체 금액을 입력해 주세요.");
            }
            JsonObject from = holder(call, server, form, "from");
            JsonObject to = holder(call, server, form, "to");
            if (from == to) {
                throw new StandInServer.Fail(400, "같은 곳으로는 이체할 수 없습니다.");
            }
            JsonObject fromDeposit = from.getAsJsonObject("deposit");
            JsonObject toDeposit = to.getAsJsonObject("deposit");
            if (amount(fromDeposit, "totalPrice") - amount(fromDeposit, "readyOutPrice") < price) {
                throw new StandInServer.Fail(400, "예치금이 부족합니다.");
            }
            fromDeposit.addProperty("totalPrice", amount(fromDeposit, "totalPrice") - price);
            toDeposit.addProperty("totalPrice", amount(toDeposit, "totalPrice") + price);

            JsonObject log = new JsonObject();
            log.addProperty("kindCode", "MV");
            for (String side : new String[]{"from", "to"}) {
                JsonObject deposit = side.equals("from") ? fromDeposit : toDeposit;
                log.addProperty(side + "CompanyNo", Api.number(deposit, "shopNo") == 0 && Api.number(deposit, "staffNo") == 0 ? companyNo : 0);
                log.addProperty(side + "ShopNo", Api.number(deposit, "shopNo"));
                log.addProperty(side + "StaffNo", Api.number(deposit, "staffNo"));
                log.add(side + "Name", (side.equals("from") ? from : to).get("name"));
                log.addProperty(side + "Price", side.equals("from") ? -price : price);
                log.add(side + "TotalPrice", deposit.get("totalPrice"));
            }
            log.addProperty("memo", "이체");
            log.addProperty("createdDt", Store.format(new Date()));
            server.store.insert("depositLogs", log);
            depositChanged(server, companyNo, fromDeposit, toDeposit);
            return null;
        });

        // A virtual account for a shop (shopNo) or a rider (staffNo), at the company's bank.
        server.post("vbank/create", call -> {
            JsonObject form = call.form();
            JsonObject holder = vbankHolder(call, server, form);
            JsonObject company = server.store.get("companies", call.session().companyNo());
            String code = Api.text(form, "vbankCode");
            JsonObject vbank = new JsonObject();
            vbank.addProperty("vbankCode", code != null ? code : Api.text(company.getAsJsonObject("vbank"), "vbankCode"));
            vbank.addProperty("vbankAccountNo", String.format("560-%03d-%06d", Api.number(form, "shopNo"), Api.number(form, "staffNo")));
            String owner = Api.text(form, "vbankAccountOwner");
            vbank.addProperty("vbankAccountOwner", owner != null && !owner.isEmpty() ? owner : Api.text(holder, "name"));
            vbank.addProperty("minAmount", Api.number(form, "minAmount"));
            holder.add("vbank", vbank);
            return vbank;
        });

        // The owner name and minimum amount of an existing virtual account.
        server.post("vbank/edit", call -> {
            JsonObject form = call.form();
            JsonObject holder = vbankHolder(call, server, form);
            if (!holder.has("vbank") || holder.get("vbank").isJsonNull()) {
                throw new StandInServer.Fail(404, "가상계좌가 없습니다.");
            }
            JsonObject vbank = holder.getAsJsonObject("vbank");
            if (Api.text(form, "vbankAccountOwner") != null) {
                vbank.addProperty("vbankAccountOwner", Api.text(form, "vbankAccountOwner"));
            }
            vbank.addProperty("minAmount", Api.number(form, "minAmount"));
            return null;
        });

        server.post("totalList/companyPartnerList", call -> {
            Period period = period(call, "companyNo");
            Map<String, JsonObject> byPartner = new LinkedHashMap<>();
            for (JsonObject order : period.orders(server)) {
                String partner = Api.text(order, "partnerCode");
                JsonObject total = byPartner.get(String.valueOf(partner));
                if (total == null) {
                    total = new JsonObject();
                    total.addProperty("partnerCode", partner);
                    byPartner.put(String.valueOf(partner), total);
                }
                addOrder(total, order);
                if (isComplete(order)) {
                    add(total, "completeCount", 1);
                }
                add(total, "orderShopDeliverTax", amount(order, "orderShopDeliverTax"));
                add(total, "orderDeliverCompanyFee", amount(order, "orderDeliverCompanyFee"));
                add(total, "orderDeliverCompanyTax", amount(order, "orderDeliverCompanyTax"));
            }
            return list(byPartner.values());
        });

        server.post("totalList/shopList", call -> {
            Period period = period(call, "companyNo");
            long shopNo = Api.number(call.form(), "shopNo");
            Map<Long, JsonObject> byShop = new LinkedHashMap<>();
            for (JsonObject order : period.orders(server)) {
                if (shopNo == 0 || Api.number(order, "shopNo") == shopNo) {
                    JsonObject total = row(byShop, "shopNo", Api.number(order, "shopNo"));
                    addOrder(total, order);
                    addPayments(total, order);
                    add(total, "amountPrice", amount(order, "amount"));
                    add(total, "orderShopDeliverTax", amount(order, "orderShopDeliverTax"));
                }
            }
            for (JsonObject log : period.logs(server)) {
                if ("SF".equals(Api.text(log, "kindCode")) && Api.number(log, "fromShopNo") > 0
                        && (shopNo == 0 || Api.number(log, "fromShopNo") == shopNo)) {
                    add(row(byShop, "shopNo", Api.number(log, "fromShopNo")), "shopFee", Math.abs(amount(log, "fromPrice")));
                }
            }
            return list(byShop.values());
        });

        server.post("totalList/staffList", call -> {
            Period period = period(call, "companyNo");
            long staffNo = Api.number(call.form(), "staffNo");
            Map<Long, JsonObject> byStaff = new LinkedHashMap<>();
            for (JsonObject order : period.orders(server)) {
                long orderStaffNo = Api.number(order, "staffNo");
                if (orderStaffNo > 0 && (staffNo == 0 || orderStaffNo == staffNo)) {
                    JsonObject total = row(byStaff, "staffNo", orderStaffNo);
                    addOrder(total, order);
                    addPayments(total, order);
                    add(total, "orderDeliverCompanyFee", amount(order, "orderDeliverCompanyFee"));
                    add(total, "orderDeliverCompanyTax", amount(order, "orderDeliverCompanyTax"));
                }
            }
            for (JsonObject log : period.logs(server)) {
                if ("CF".equals(Api.text(log, "kindCode")) && Api.number(log, "fromStaffNo") > 0
                        && (staffNo == 0 || Api.number(log, "fromStaffNo") == staffNo)) {
                    add(row(byStaff, "staffNo", Api.number(log, "fromStaffNo")), "deliverFee", Math.abs(amount(log, "fromPrice")));
                }
            }
            return list(byStaff.values());
        });

        // Per deposit kind, the sum of what was paid (fromPrice, as a positive amount).
        server.post("totalList/depositList", call -> {
            Period period = period(call, "tranCompanyNo");
            JsonObject form = call.form();
            long shopNo = Api.number(form, "shopNo");
            long staffNo = Api.number(form, "staffNo");
            Map<String, JsonObject> byKind = new LinkedHashMap<>();
            for (JsonObject log : period.logs(server)) {
                if ((shopNo == 0 || Api.number(log, "fromShopNo") == shopNo || Api.number(log, "toShopNo") == shopNo)
                        && (staffNo == 0 || Api.number(log, "fromStaffNo") == staffNo || Api.number(log, "toStaffNo") == staffNo)) {
                    String kind = Api.text(log, "kindCode");
                    JsonObject total = byKind.get(kind);
                    if (total == null) {
                        total = new JsonObject();
                        total.addProperty("kindCode", kind);
                        total.addProperty("defaultFee", 0);
                        byKind.put(kind, total);
                    }
                    add(total, "defaultFee", Math.abs(amount(log, "fromPrice")));
                }
            }
            return list(byKind.values());
        });
    }

    /** One side of a move (prefix "from" or "to"): a shop, a rider or the caller's company. */
    private static JsonObject holder(StandInServer.Call call, StandInServer server, JsonObject form, String side) {
        long shopNo = Api.number(form, side + "ShopNo");
        long staffNo = Api.number(form, side + "StaffNo");
        long companyNo = Api.number(form, side + "CompanyNo");
        if (shopNo != 0) {
            JsonObject shop = server.store.get("shops", shopNo);
            Api.sameCompany(call, Api.number(shop, "companyNo"));
            return shop;
        }
        if (staffNo != 0) {
            JsonObject staff = server.store.get("staffs", staffNo);
            Api.sameCompany(call, StaffApi.companyNo(staff));
            return staff;
        }
        if (companyNo != 0) {
            Api.sameCompany(call, companyNo);
            return server.store.get("companies", companyNo);
        }
        throw new StandInServer.Fail(400, "이체 대상을 선택해 주세요.");
    }

    /** The shop (shopNo) or rider (staffNo) of a vbank form. */
    private static JsonObject vbankHolder(StandInServer.Call call, StandInServer server, JsonObject form) {
        if (Api.number(form, "shopNo") != 0) {
            JsonObject shop = server.store.get("shops", Api.number(form, "shopNo"));
            Api.sameCompany(call, Api.number(shop, "companyNo"));
            return shop;
        }
        JsonObject staff = server.store.get("staffs", Api.number(form, "staffNo"));
        Api.sameCompany(call, StaffApi.companyNo(staff));
        return staff;
    }

    /** After a deposit changed: every client of the company hears DepositChangeCallback. */
    static void depositChanged(StandInServer server, int companyNo, JsonObject... deposits) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject deposit : deposits) {
            list.add(deposit);
        }
        data.add("deposits", list);
        server.live.push(companyNo, "DepositChangeCallback", data);
    }

    /**
     * The days a total list covers: searchFromDate to searchToDate ("yyyy-MM-dd", both whole days),
     * but never today or later.
     */
    static final class Period {
        final long companyNo;
        final String from;
        final String to;
        final String today;

        Period(long companyNo, String fromDate, String toDate, Date now) {
            this.companyNo = companyNo;
            this.from = fromDate == null || fromDate.isEmpty() ? null : fromDate + " 00:00:00";
            this.to = toDate == null || toDate.isEmpty() ? null : toDate + " 23:59:59";
            this.today = new SimpleDateFormat("yyyy-MM-dd").format(now) + " 00:00:00";
        }

        boolean covers(String dt) {
            return dt != null && dt.compareTo(today) < 0
                    && (from == null || dt.compareTo(from) >= 0) && (to == null || dt.compareTo(to) <= 0);
        }

        List<JsonObject> orders(StandInServer server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : server.store.table("orders")) {
                if (Api.number(order, "companyNo") == companyNo && covers(Api.text(order, "requestDt"))) {
                    found.add(order);
                }
            }
            return found;
        }

        List<JsonObject> logs(StandInServer server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject log : server.store.table("depositLogs")) {
                if (ofCompany(log, companyNo) && covers(Api.text(log, "createdDt"))) {
                    found.add(log);
                }
            }
            return found;
        }
    }

    private static Period period(StandInServer.Call call, String companyField) {
        JsonObject form = call.form();
        long companyNo = Api.number(form, companyField);
        Api.sameCompany(call, companyNo);
        return new Period(companyNo, Api.text(form, "searchFromDate"), Api.text(form, "searchToDate"), new Date());
    }

    private static boolean ofCompany(JsonObject log, long companyNo) {
        return Api.number(log, "fromCompanyNo") == companyNo || Api.number(log, "toCompanyNo") == companyNo;
    }

    private static boolean isComplete(JsonObject order) {
        return "DD".equals(Api.text(order, "processStatusCode"));
    }

    /** Counts of an order: received, assigned or not, delivered (all by this company's riders), cancelled. */
    private static void addOrder(JsonObject total, JsonObject order) {
        add(total, "orderCount", 1);
        add(total, Api.number(order, "staffNo") > 0 ? "assignCount" : "unassignCount", 1);
        if (isComplete(order)) {
            add(total, "completeInnerCount", 1);
            add(total, "completeInnerDeliveryFee", amount(order, "deliveryFee"));
        }
        if ("CE".equals(Api.text(order, "processStatusCode"))) {
            add(total, "cancelShopCount", 1);
        }
    }

    /** What the delivered order was paid with: each kind counts when its price is above 0. */
    private static void addPayments(JsonObject total, JsonObject order) {
        if (isComplete(order)) {
            for (String kind : new String[]{"cash", "card", "advance", "coupon"}) {
                double price = amount(order, kind + "Price");
                if (price > 0) {
                    add(total, kind + "Count", 1);
                    add(total, kind + "Price", price);
                }
            }
        }
    }

    private static JsonObject row(Map<Long, JsonObject> rows, String key, long no) {
        JsonObject row = rows.get(no);
        if (row == null) {
            row = new JsonObject();
            row.addProperty(key, no);
            rows.put(no, row);
        }
        return row;
    }

    private static void add(JsonObject total, String field, double value) {
        total.addProperty(field, amount(total, field) + value);
    }

    static double amount(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String won(double price) {
        return String.format("%,d", (long) price);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static JsonObject list(Iterable<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", array);
        return data;
    }
}
