/*
 * Stand-in server (stubs/server): the order, orderPrice and orderGroup paths. See Api. An order
 * row holds OrderDetailDto's fields; dates are strings in the wire format, which sort as text.
 */
package kr.co.galvazo.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;

final class OrderApi {
    private OrderApi() {
    }

    static void register(StandInServer server) {
        registerNewOrders(server);
        // OrderInfo: one order of the caller's company.
        server.post("order/info", call -> {
            JsonObject order = server.store.get("orders", Api.number(call.form(), "no"));
            Api.sameCompany(call, Api.number(order, "companyNo"));
            return Api.open(order);
        });
        // OrderChange: moves the order to a process code its current code may change to
        // (BaseOrderStatus.CAN_CHANGE_STATUS); CO takes the rider staffNo names. Every client of
        // the company hears OrderChangeCallback.
        server.post("order/change", call -> {
            JsonObject form = call.form();
            JsonObject order = server.store.get("orders", Api.number(form, "no"));
            Api.sameCompany(call, Api.number(order, "companyNo"));
            return change(server, order, form);
        });
        // OrderEdit: while the order is not yet delivered (BaseOrderStatus.CAN_EDIT_STATUS), the
        // pickup (pickupName set), delivery (deliveryName set), amount (requestPaymentCodes set) or
        // promise time (deliveryRequestDt set) fields the form carries; an address with its point
        // and distance only when the form names a new address. OrderEditCallback goes out.
        server.post("order/edit", call -> {
            JsonObject form = call.form();
            JsonObject order = server.store.get("orders", Api.number(form, "no"));
            Api.sameCompany(call, Api.number(order, "companyNo"));
            return edit(server, order, form);
        });
        // OrderDelayEdit: each order's pickup moves later by delaySeconds, while it waits for a
        // rider or the rider has just accepted it (ready codes, DA). OrderDelayEditCallback goes out.
        server.post("order/editDelay", call -> {
            JsonElement delays = call.form().get("orders");
            if (delays == null || !delays.isJsonArray() || delays.getAsJsonArray().size() == 0) {
                throw new StandInServer.Fail(400, "지연할 주문을 선택해 주세요.");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement delay : delays.getAsJsonArray()) {
                JsonObject order = server.store.get("orders", Api.number(delay.getAsJsonObject(), "no"));
                Api.sameCompany(call, Api.number(order, "companyNo"));
                ProcessStatusCode code = ProcessStatusCode.valueOf(Api.text(order, "processStatusCode"));
                if (!BaseOrderStatus.READY_PROCESS_CODES.contains(code) && code != ProcessStatusCode.DA) {
                    throw new StandInServer.Fail(403, "지연할 수 없는 주문 상태입니다.");
                }
                if (Api.number(delay.getAsJsonObject(), "delaySeconds") <= 0) {
                    throw new StandInServer.Fail(400, "지연 시간을 입력해 주세요.");
                }
                orders.add(order);
            }
            JsonArray delayed = new JsonArray();
            for (int i = 0; i < orders.size(); i++) {
                JsonObject order = orders.get(i);
                long seconds = Api.number(delays.getAsJsonArray().get(i).getAsJsonObject(), "delaySeconds");
                String pre = Api.text(order, "pickupDelayDt");
                long base = pre != null ? Store.parse(pre).getTime() : System.currentTimeMillis();
                order.addProperty("pickupDelayPreDt", pre);
                order.addProperty("pickupDelayDt", Store.format(new Date(base + seconds * 1000L)));
                JsonObject item = new JsonObject();
                item.addProperty("no", Api.number(order, "no"));
                item.addProperty("pickupDelayDt", Api.text(order, "pickupDelayDt"));
                delayed.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("orders", delayed);
            server.live.push(call.session().companyNo(), "OrderDelayEditCallback", data);
            return null;
        });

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

        // OrderGroupsInfo: the order groups of a company.
        server.post("orderGroup/info", call -> {
            long companyNo = Api.number(call.form(), "companyNo");
            Api.sameCompany(call, companyNo);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : server.store.table("orderGroups")) {
                if (Api.number(group, "companyNo") == companyNo) {
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(groups));
            return data;
        });
        orderGroups(server);
    }

    /**
     * Two forms on orderGroup/edit: OrderGroupsEdit (with "groups") renames the groups given;
     * OrderGroupEdit adds one by name. orderGroup/remove drops one.
     */
    private static void orderGroups(StandInServer server) {
        server.post("orderGroup/edit", call -> {
            JsonObject form = call.form();
            if (!form.has("groups")) {
                JsonObject group = new JsonObject();
                group.addProperty("companyNo", call.session().companyNo());
                group.addProperty("name", groupName(form));
                return server.store.insert("orderGroups", group);
            }
            for (JsonElement item : form.getAsJsonArray("groups")) {
                groupName(item.getAsJsonObject());
                JsonObject group = server.store.get("orderGroups", Api.number(item.getAsJsonObject(), "no"));
                Api.sameCompany(call, Api.number(group, "companyNo"));
            }
            for (JsonElement item : form.getAsJsonArray("groups")) {
                server.store.get("orderGroups", Api.number(item.getAsJsonObject(), "no"))
                        .addProperty("name", groupName(item.getAsJsonObject()));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : server.store.table("orderGroups")) {
                if (Api.number(group, "companyNo") == call.session().companyNo()) {
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("groups", server.store.array(groups));
            return data;
        });
        server.post("orderGroup/remove", call -> {
            JsonObject group = server.store.get("orderGroups", Api.number(call.form(), "no"));
            Api.sameCompany(call, Api.number(group, "companyNo"));
            server.store.table("orderGroups").remove(group);
            return null;
        });
    }

    private static String groupName(JsonObject form) {
        String name = Api.text(form, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new StandInServer.Fail(400, "그룹 이름을 입력해 주세요.");
        }
        return name.trim();
    }

    /** Applies an OrderChange form to the order row; answers the changed order. */
    static JsonObject change(StandInServer server, JsonObject order, JsonObject form) {
        ProcessStatusCode from = ProcessStatusCode.valueOf(Api.text(order, "processStatusCode"));
        String code = Api.text(form, "processStatusCode");
        ProcessStatusCode to = null;
        for (ProcessStatusCode known : ProcessStatusCode.values()) {
            to = known.name().equals(code) ? known : to;
        }
        if (to == null) {
            throw new StandInServer.Fail(400, "변경할 상태를 선택해 주세요.");
        }
        if (!"P".equals(Api.text(order, "completeStatusCode"))
                || !BaseOrderStatus.CAN_CHANGE_STATUS.get(to).contains(from)) {
            throw new StandInServer.Fail(403, "변경할 수 없는 주문 상태입니다.");
        }
        if (to == ProcessStatusCode.DD) {
            paymentSplit(order, form);
        }
        long before = Api.number(order, "staffNo");
        long staffNo = Api.number(form, "staffNo");
        String now = Store.format(new Date());
        if (to == ProcessStatusCode.CO || (before == 0 && staffNo > 0 && BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(to))) {
            JsonObject rider = staffNo > 0 ? server.store.find("staffs", staffNo) : null;
            if (rider == null || StaffApi.companyNo(rider) != Api.number(order, "companyNo")
                    || !Api.hasRole(rider, "DELIVER") || !"Y".equals(Api.text(rider, "statusCode"))) {
                throw new StandInServer.Fail(400, "배정할 직원을 선택해 주세요.");
            }
            order.addProperty("staffNo", staffNo);
            order.addProperty("staffName", Api.text(rider, "name"));
            order.addProperty("staffCellNo", Api.text(rider, "cellNo"));
        } else if (BaseOrderStatus.READY_PROCESS_CODES.contains(to)) {
            // Back to waiting: the rider lets go of the order.
            order.add("staffNo", JsonNull.INSTANCE);
            order.add("staffName", JsonNull.INSTANCE);
            order.add("staffCellNo", JsonNull.INSTANCE);
        }
        if (to == ProcessStatusCode.DP) {
            order.addProperty("pickupCompleteDt", now);
        } else if (to == ProcessStatusCode.DD) {
            order.addProperty("deliveryCompleteDt", now);
            order.addProperty("completeStatusCode", "Y");
        } else if (to == ProcessStatusCode.CE || to == ProcessStatusCode.SE) {
            order.addProperty("completeStatusCode", "N");
        }
        order.addProperty("processPreStatusCode", from.name());
        order.addProperty("processStatusCode", to.name());

        JsonObject changed = Api.open(order);
        JsonObject pushed = changed.deepCopy();
        if (before > 0 && Api.number(order, "staffNo") == 0) {
            // The push names the rider the order left: the board drops it from that rider's list.
            pushed.addProperty("staffNo", before);
        }
        server.live.push((int) Api.number(order, "companyNo"), "OrderChangeCallback", pushed);
        return changed;
    }

    /** Applies an OrderEdit form to the order row; answers the edited order. */
    static JsonObject edit(StandInServer server, JsonObject order, JsonObject form) {
        ProcessStatusCode code = ProcessStatusCode.valueOf(Api.text(order, "processStatusCode"));
        if (!"P".equals(Api.text(order, "completeStatusCode")) || !BaseOrderStatus.CAN_EDIT_STATUS.contains(code)) {
            throw new StandInServer.Fail(403, "수정할 수 없는 주문 상태입니다.");
        }
        boolean amountEdit = form.has("requestPaymentCodes");
        if (amountEdit && (form.getAsJsonArray("requestPaymentCodes").size() == 0 || Api.number(form, "amount") < 0)) {
            throw new StandInServer.Fail(400, "결제 방법과 주문 금액을 확인해 주세요.");
        }
        for (String side : new String[]{"pickup", "delivery"}) {
            if (!form.has(side + "Name")) {
                continue;
            }
            copy(form, order, side + "Name", side + "AddressDetail");
            if (Api.text(form, side + "TelNo") != null) {
                copy(form, order, side + "TelNo");
            }
            if (Api.text(form, side + "Address") != null) {
                copy(form, order, side + "Address", side + "AddressBunji", side + "AddressStreet", side + "AddressBuilding",
                        side + "Lat", side + "Lng");
                order.addProperty("distance", Api.number(form, "distance"));
            }
        }
        if (amountEdit) {
            copy(form, order, "manualFee", "amount", "requestPaymentCodes", "customerMemo");
        }
        if (form.has("deliveryRequestDt")) {
            copy(form, order, "deliveryRequestDt");
        }
        JsonObject edited = Api.open(order);
        server.live.push((int) Api.number(order, "companyNo"), "OrderEditCallback", edited);
        return edited;
    }

    /**
     * The payment split of a delivery (DD): card and advance as paid, the cash the form names, and
     * with couponYn the coupon covering what is left. Without the coupon they must add up to the amount.
     */
    private static void paymentSplit(JsonObject order, JsonObject form) {
        double amount = order.get("amount").getAsDouble();
        double card = order.get("cardPrice").getAsDouble();
        double advance = order.get("advancePrice").getAsDouble();
        double cash = form.has("cashPrice") ? form.get("cashPrice").getAsDouble() : 0;
        boolean coupon = form.has("couponYn") && form.get("couponYn").getAsBoolean();
        double rest = amount - card - advance - cash;
        if (cash < 0 || rest < 0 || (!coupon && rest != 0)) {
            throw new StandInServer.Fail(400, "결제 금액이 주문 금액과 맞지 않습니다.");
        }
        JsonArray codes = new JsonArray();
        for (String[] part : new String[][]{{"T", String.valueOf(cash)}, {"C", String.valueOf(card)},
                {"A", String.valueOf(advance)}, {"N", coupon ? "1" : "0"}}) {
            if (Double.parseDouble(part[1]) > 0) {
                codes.add(part[0]);
            }
        }
        order.addProperty("cashPrice", cash);
        order.addProperty("couponPrice", coupon ? rest : 0);
        order.add("completePaymentCodes", codes);
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            to.add(field, from.has(field) ? from.get(field).deepCopy() : JsonNull.INSTANCE);
        }
    }

    /** Sets a rider's counts (on its answer): orders in hand, and orders delivered today. */
    static void count(StandInServer server, JsonObject rider) {
        if (rider == null) {
            return;
        }
        String today = Store.format(new Date()).substring(0, 10);
        int process = 0;
        int completed = 0;
        for (JsonObject order : server.store.table("orders")) {
            if (Api.number(order, "staffNo") != Api.number(rider, "no")) {
                continue;
            }
            String code = Api.text(order, "processStatusCode");
            String done = Api.text(order, "deliveryCompleteDt");
            if ("P".equals(Api.text(order, "completeStatusCode"))
                    && BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(ProcessStatusCode.valueOf(code))) {
                process++;
            } else if ("DD".equals(code) && done != null && done.startsWith(today)) {
                completed++;
            }
        }
        JsonObject data = rider.has("data") && rider.get("data").isJsonObject() ? rider.getAsJsonObject("data") : new JsonObject();
        data.addProperty("processCount", process);
        data.addProperty("dayCompleteCount", completed);
        rider.add("data", data);
    }

    /** New orders: their price and their request. */
    private static void registerNewOrders(StandInServer server) {
        // OrderPrice: the fees of a new order of the shop to the delivery point over the distance.
        server.post("orderPrice/price", call -> {
            JsonObject form = call.form();
            JsonObject shop = server.store.get("shops", Api.number(form, "shopNo"));
            Api.sameCompany(call, Api.number(shop, "companyNo"));
            return price(server, shop, number(form, "deliveryLat"), number(form, "deliveryLng"),
                    (int) Api.number(form, "distance"));
        });
        // OrderRequest: a new order (DO) of an active shop, priced by the server; every client of
        // the company hears OrderRequestCallback.
        server.post("order/request", call -> {
            JsonObject form = call.form();
            JsonObject shop = server.store.get("shops", Api.number(form, "shopNo"));
            Api.sameCompany(call, Api.number(shop, "companyNo"));
            if (!"Y".equals(Api.text(shop, "statusCode"))) {
                throw new StandInServer.Fail(403, "주문을 받을 수 없는 매장입니다.");
            }
            if (flag(shop, "orderBlockYn")) {
                throw new StandInServer.Fail(403, "주문이 차단된 매장입니다.");
            }
            String address = Api.text(form, "deliveryAddress");
            if (address == null || address.trim().isEmpty()) {
                throw new StandInServer.Fail(400, "배달 주소를 입력해 주세요.");
            }
            Set<String> payments = codes(form, "requestPaymentCodes");
            if (payments == null) {
                throw new StandInServer.Fail(400, "결제 방법을 선택해 주세요.");
            }
            String pickupRequestDt = Api.text(form, "pickupRequestDt");
            if (pickupRequestDt == null) {
                throw new StandInServer.Fail(400, "픽업 시간을 입력해 주세요.");
            }
            int distance = (int) Api.number(form, "distance");
            JsonObject fees = price(server, shop, number(form, "deliveryLat"), number(form, "deliveryLng"), distance);

            JsonObject order = new JsonObject();
            order.addProperty("companyNo", Api.number(shop, "companyNo"));
            order.addProperty("shopNo", Api.number(shop, "no"));
            JsonObject group = shop.has("group") && shop.get("group").isJsonObject() ? shop.getAsJsonObject("group") : null;
            order.add("shopGroupNo", group == null ? JsonNull.INSTANCE : group.get("no"));
            order.addProperty("shopName", Api.text(shop, "name"));
            order.add("staffNo", JsonNull.INSTANCE);
            order.add("staffName", JsonNull.INSTANCE);
            order.add("staffCellNo", JsonNull.INSTANCE);
            order.addProperty("processStatusCode", "DO");
            order.addProperty("processPreStatusCode", "DO");
            order.addProperty("completeStatusCode", "P");
            for (String field : new String[]{"saleNo", "kindCode", "feeTypeCode", "amountTypeCode", "paymentCashTypeCode",
                    "pickupName", "pickupTelNo", "pickupAddress", "pickupAddressBunji", "pickupAddressDetail",
                    "pickupLat", "pickupLng", "deliveryName", "deliveryTelNo", "deliveryAddress", "deliveryAddressBunji",
                    "deliveryAddressDetail", "deliveryAddressStreet", "deliveryAddressBuilding", "deliveryLat", "deliveryLng",
                    "distance", "amount", "customerMemo", "pickupRequestDt", "deliveryRequestDt", "deviceId"}) {
                order.add(field, form.has(field) ? form.get(field) : JsonNull.INSTANCE);
            }
            order.add("requestPaymentCodes", form.get("requestPaymentCodes"));
            order.add("completePaymentCodes", new JsonArray());
            double amount = number(form, "amount");
            order.addProperty("cashPrice", payments.contains("T") ? amount : 0);
            order.addProperty("cardPrice", payments.contains("C") ? amount : 0);
            order.addProperty("advancePrice", payments.contains("A") ? amount : 0);
            order.addProperty("couponPrice", 0);
            order.add("deliveryFee", fees.get("deliveryFee"));
            order.add("countFee", fees.get("countFee"));
            order.addProperty("manualFee", 0);
            order.addProperty("requestDt", Store.format(new Date()));
            long delay = group == null ? 0 : Api.number(group, "orderDelaySeconds");
            try {
                Date pickup = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pickupRequestDt);
                order.addProperty("pickupDelayDt", Store.format(new Date(pickup.getTime() + delay * 1000)));
            } catch (ParseException e) {
                throw new StandInServer.Fail(400, "픽업 시간을 입력해 주세요.");
            }
            order.add("cardLogs", new JsonArray());
            order.add("items", new JsonArray());
            server.store.insert("orders", order);
            server.live.push((int) Api.number(order, "companyNo"), "OrderRequestCallback", Api.open(order));
            return null;
        });
    }

    /**
     * The fees of a new order of the shop (OrderPriceResponse.Data). Delivery fee: the company's
     * distance rule (the shop's own, else the company's first) gives baseFee up to baseDistance
     * metres and unitFee more for each unitDistance begun beyond it; then the fee of the company
     * region holding the delivery point, the shop's own fee and refusal for that region first.
     * Count fee: the rule's countFee. Refused: beyond the shop's maxDistance, or a refused region.
     */
    static JsonObject price(StandInServer server, JsonObject shop, double lat, double lng, int distance) {
        JsonObject setting = shop.has("setting") && shop.get("setting").isJsonObject()
                ? shop.getAsJsonObject("setting") : new JsonObject();
        long maxDistance = Api.number(setting, "maxDistance");
        if (maxDistance > 0 && distance > maxDistance) {
            throw new StandInServer.Fail(400, "배달 가능 거리(" + maxDistance + "m)를 넘었습니다.");
        }
        long companyNo = Api.number(shop, "companyNo");
        JsonObject rule = null;
        JsonElement own = setting.get("distance");
        if (own != null && own.isJsonObject()) {
            rule = server.store.find("companyDistances", Api.number(own.getAsJsonObject(), "no"));
        }
        if (rule == null) {
            rule = Api.findBy(server.store, "companyDistances", "companyNo", companyNo);
        }
        double fee = 0;
        double countFee = 0;
        if (rule != null) {
            fee = number(rule, "baseFee");
            long over = distance - Api.number(rule, "baseDistance");
            long unit = Api.number(rule, "unitDistance");
            if (over > 0 && unit > 0) {
                fee += ((over + unit - 1) / unit) * number(rule, "unitFee");
            }
            countFee = number(rule, "countFee");
        }
        JsonObject region = region(server, companyNo, lat, lng);
        if (region != null) {
            double regionFee = number(region, "fee");
            boolean reject = flag(region, "reject");
            for (JsonObject shopRegion : server.store.table("shopRegions")) {
                JsonElement of = shopRegion.get("companyRegion");
                if (Api.number(shopRegion, "shopNo") == Api.number(shop, "no") && of != null && of.isJsonObject()
                        && Api.number(of.getAsJsonObject(), "no") == Api.number(region, "no")) {
                    regionFee = number(shopRegion, "fee");
                    reject = flag(shopRegion, "reject");
                }
            }
            if (reject) {
                throw new StandInServer.Fail(400, Api.text(region, "name") + " 지역은 배달할 수 없습니다.");
            }
            fee += regionFee;
        }
        JsonObject data = new JsonObject();
        data.addProperty("deliveryFee", fee);
        data.addProperty("countFee", countFee);
        return data;
    }

    /** The company region whose polygon holds the point, or null (also for a point without coordinates). */
    static JsonObject region(StandInServer server, long companyNo, double lat, double lng) {
        if (lat == 0 || lng == 0) {
            return null;
        }
        for (JsonObject region : server.store.table("companyRegions")) {
            JsonElement points = region.get("points");
            if (Api.number(region, "companyNo") != companyNo || points == null || !points.isJsonArray()) {
                continue;
            }
            JsonArray polygon = points.getAsJsonArray();
            boolean inside = false;
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                double latI = number(polygon.get(i).getAsJsonObject(), "lat");
                double lngI = number(polygon.get(i).getAsJsonObject(), "lng");
                double latJ = number(polygon.get(j).getAsJsonObject(), "lat");
                double lngJ = number(polygon.get(j).getAsJsonObject(), "lng");
                if ((latI > lat) != (latJ > lat) && lng < (lngJ - lngI) * (lat - latI) / (latJ - latI) + lngI) {
                    inside = !inside;
                }
            }
            if (inside) {
                return region;
            }
        }
        return null;
    }

    private static double number(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static boolean flag(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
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
