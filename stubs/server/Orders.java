// The stand-in server's endpoints for orders for buyer and seller, after-sales and the cloud warehouse.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static server.StandInServer.Call;
import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

/**
 * Registers request handlers on the given server that read and change order, box-code, return,
 * coupon and cloud-stock records, which are kept as JSON objects in the server's store and edited
 * in place. The order handlers first check that the caller is the order's buyer or seller. They
 * then move the order's status string along: 0 to 2 on accept, 2 to 3 on confirming payment, 3 to
 * 4 on shipping, 4 to 20 on receipt, and 0 or 2 to 14 on rejection. The cloud-warehouse handlers
 * take stock from a user's batches, earliest expiry first, and pass it to a lower dealer or into a
 * pick-up order. That stock goes back to the batches once such an order shows a cancelled status
 * and the user's stock is next read. Rejected input ends a call by throwing a refusal with a code
 * (103, or 104 for the SMS code) and a Chinese message. Payment replies are composed locally from
 * the order id and amount with an MD5 signature, without contacting any payment service.
 */
class Orders {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- order lists and detail ----
        s.on("sellerOrBuyer_order_list.rm", c -> orderList(st, c));
        s.on("present_sale_bill_list.rm", c -> currentOrders(st, c));
        s.on("order_details_data.rm", c -> {
            JsonObject o = order(st, need(c, "orderBusId", "缺少订单号"));
            String me = id(c.user);
            if (!me.equals(str(o, "buyerId")) && !me.equals(str(o, "sellerId"))) throw new Refusal("103", "无权查看该订单");
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("orderMsg", orderMsg(st, o));
            r.add("detailsMsg", detailsMsg(st, o));
            return r;
        });

        // ---- buyer and seller actions ----
        s.on("confirm_receive_sub.rm", c -> {
            JsonObject o = asBuyer(st, c, need(c, "orderBusId", "缺少订单号"));
            if (!str(o, "orderStatus").equals("4")) throw new Refusal("103", "订单当前状态不能确认收货");
            o.addProperty("orderStatus", "20");
            o.addProperty("finishDate", now());
            return ok("确认收货成功", str(o, "orderbusId"));
        });
        s.on("accept_order_sub.rm", c -> {
            JsonObject o = asSeller(st, c, need(c, "orderBusId", "缺少订单号"));
            if (!str(o, "orderStatus").equals("0")) throw new Refusal("103", "订单当前状态不能接受");
            // accepted: the buyer now pays the seller, who then confirms the payment (affirm_order_sub)
            o.addProperty("orderStatus", "2");
            o.addProperty("acceptDate", now());
            return ok("已接受订单，请在收到货款后确认订单", str(o, "orderbusId"));
        });
        s.on("reject_cause_sub.rm", c -> {
            JsonObject o = asSeller(st, c, need(c, "orderBusId", "缺少订单号"));
            String cause = need(c, "rejectCause", "请输入驳回原因");
            String status = str(o, "orderStatus");
            if (!status.equals("0") && !status.equals("2")) throw new Refusal("103", "订单当前状态不能驳回");
            o.addProperty("orderStatus", "14");
            o.addProperty("rejectReason", cause);
            o.addProperty("rejectDate", now());
            return ok("已驳回订单", str(o, "orderbusId"));
        });
        s.on("affirm_order_sub.rm", c -> {
            JsonObject o = asSeller(st, c, need(c, "orderBusId", "缺少订单号"));
            if (!str(o, "orderStatus").equals("2")) throw new Refusal("103", "订单当前状态不能确认");
            o.addProperty("orderStatus", "3");
            o.addProperty("payDate", now());
            return ok("订单已确认，请尽快发货", str(o, "orderbusId"));
        });
        s.on("order_bindingboxqrcode_sub.rm", c -> ship(st, c));
        s.on("logisticsno_discern.rm", c -> {
            String no = need(c, "logisticsNo", "请扫描物流单号").toUpperCase(Locale.ROOT);
            JsonArray shippers = shippers(no);
            if (shippers.size() == 0) throw new Refusal("103", "未能识别该单号的快递公司，请手动填写");
            JsonObject result = new JsonObject();
            result.addProperty("EBusinessID", "lantingji");
            result.addProperty("Success", "true");
            result.addProperty("LogisticCode", no);
            result.add("Shippers", shippers);
            JsonObject r = ok("识别成功", (JsonElement) null);
            r.addProperty("result", result.toString());
            return r;
        });

        // ---- changing the address of an unshipped order ----
        s.on("get_order_address_freight.rm", c -> {
            JsonObject o = editableOrder(st, c);
            BigDecimal due = addressChangeDue(st, c, o);
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("object", due);
            return r;
        });
        s.on("update_order_address.rm", c -> {
            JsonObject o = editableOrder(st, c);
            checkAddress(c);
            checkRegions(st, c);
            BigDecimal due = addressChangeDue(st, c, o);
            if (due.signum() > 0) throw new Refusal("103", "新地址需补运费¥" + due + "，请支付后修改");
            applyAddress(st, c, o);
            JsonObject r = ok("修改成功", (JsonElement) null);
            r.addProperty("object", 0);
            return r;
        });
        s.on("update_order_address_payinfo.rm", c -> {
            JsonObject o = editableOrder(st, c);
            checkAddress(c);
            checkRegions(st, c);
            BigDecimal due = addressChangeDue(st, c, o);
            if (due.signum() > 0) {
                // applied once the freight is paid; nothing marks it paid here, so the order keeps its address
                JsonObject pending = new JsonObject();
                c.params.forEach(pending::addProperty);
                pending.addProperty("freightDue", due);
                o.add("pendingAddress", pending);
            } else {
                applyAddress(st, c, o);
            }
            return payReply(c, str(o, "orderbusId"), due, due.signum() > 0 ? "请支付补交的运费，支付后地址修改生效" : "修改成功");
        });

        // ---- after-sales on a completed order ----
        s.on("agent_level_up_add_image.rm", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) throw new Refusal("103", "请选择图片");
            return ok("上传成功", st.keep(safeName(c.fileNames.get("file")), file));
        });
        s.on("apply_refund_from_order.rm", c -> applyRefund(st, c));
        s.on("get_goods_send_back_address.rm", c -> {
            String addr = str(st.config(), "returnAddress");
            if (addr.isEmpty()) throw new Refusal("103", "暂无寄回地址，请联系客服");
            return ok("查询成功", addr);
        });
        s.on("get_refund_goods.rm", c -> {
            JsonObject o = buyerOrderByNo(st, c);
            int rs = integer(o, "refundStatus");
            if (rs != 2 && rs != 3) throw new Refusal("103", "该订单没有待寄回的商品");
            JsonArray rows = new JsonArray();
            for (JsonElement e : refund(o).getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("goodsName", str(g, "goodsName"));
                row.addProperty("quantity", integer(g, "quantity"));
                rows.add(row);
            }
            return ok("查询成功", rows);
        });
        s.on("refund_goods_send_back.rm", c -> {
            JsonObject o = buyerOrderByNo(st, c);
            int rs = integer(o, "refundStatus");
            if (rs != 2 && rs != 3) throw new Refusal("103", "该订单当前不需要寄回商品");
            JsonObject refund = refund(o);
            refund.addProperty("trackingNumber", need(c, "trackingNumber", "请扫描快递单号"));
            refund.addProperty("address", need(c, "address", "请填写收货地址"));
            refund.addProperty("sendDate", now());
            o.addProperty("refundStatus", 4);
            return statusReply("提交成功", 4);
        });

        // ---- returning stock to the superior by box codes ----
        s.on("refund_get_code_apply_status.rm", c -> {
            JsonObject open = openReturn(st, id(c.user));
            return statusReply("查询成功", open == null ? 0 : integer(open, "status"));
        });
        s.on("refund_get_code_info.rm", c -> {
            JsonObject code = returnableCode(st, id(c.user), need(c, "qrcodeNo", "无法识别的箱码"));
            return ok("查询成功", returnGood(st, c.user, code));
        });
        s.on("apply_refund_from_code.rm", c -> applyReturn(st, c));
        s.on("refund_agree_send_to_superior.rm", c -> {
            JsonObject open = openReturn(st, id(c.user));
            if (open == null || integer(open, "status") != 7) throw new Refusal("103", "没有已同意的退货申请");
            String superior = str(open, "superiorId");
            for (JsonElement e : open.getAsJsonArray("codes")) {
                JsonObject code = st.first("codes", "qrCode", str(e.getAsJsonObject(), "qrcodeNo"));
                if (code != null && str(code, "ownerId").equals(id(c.user))) {
                    code.addProperty("ownerId", superior.isEmpty() ? "0" : superior);
                    code.addProperty("lastSenderId", id(c.user));
                    code.addProperty("transferDate", now());
                }
            }
            open.addProperty("status", 8);
            open.addProperty("sendDate", now());
            return statusReply("提交成功", 8);
        });

        // ---- cloud warehouse ----
        s.on("get_cloud_depots.rm", c -> {
            restoreCancelledPickUps(st, id(c.user));
            String seriesId = need(c, "seriesId", "请选择系列");
            Map<String, List<JsonObject>> byGoods = new LinkedHashMap<>();
            for (JsonObject b : stock(st, id(c.user), seriesId, null)) {
                byGoods.computeIfAbsent(str(b, "goodsId"), k -> new ArrayList<>()).add(b);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byGoods.entrySet()) {
                JsonObject goods = st.first("goods", "goodsId", e.getKey());
                if (goods == null) continue;
                int usable = 0;
                for (JsonObject b : e.getValue()) {
                    if (!expired(str(b, "expiredDate"))) usable += integer(b, "quantity");
                }
                rows.add(cloudRow(st, c.user, goods, usable, latest(e.getValue())));
            }
            return cloudPage(rows, c.i("page", 1));
        });
        s.on("get_cloud_depot_detail.rm", c -> {
            restoreCancelledPickUps(st, id(c.user));
            String seriesId = need(c, "seriesId", "请选择系列");
            JsonObject goods = st.first("goods", "goodsId", need(c, "goodsId", "缺少商品"));
            if (goods == null) throw new Refusal("103", "商品不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : stock(st, id(c.user), seriesId, str(goods, "goodsId"))) {
                rows.add(cloudRow(st, c.user, goods, integer(b, "quantity"), str(b, "expiredDate")));
            }
            return cloudPage(rows, c.i("page", 1));
        });
        s.on("get_is_use_sms_code.rm", c -> {
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("object", c.i("quantity", 0) >= smsQuantity(st));
            return r;
        });
        s.on("identify_getbypickup.rm", c -> {
            String mobile = str(c.user, "mobile");
            if (mobile.length() < 7) throw new Refusal("103", "账号未绑定手机号，无法发送验证码");
            st.sendSms(mobile);
            return ok("验证码已发送", mobile);
        });
        s.on("cloud_pick_up_freight.rm", c -> {
            String seriesId = need(c, "seriesId", "缺少系列");
            Map<String, Integer> wanted = cloudGoods(st, c, seriesId);
            address(st, c);
            boolean cod = c.p("paymentType").equals("2");
            BigDecimal freight = freight(st, wanted, mode(c), c.p("deliveryId"), cod);
            freight = freight.subtract(freightOffer(st, c, freight, cod)).max(BigDecimal.ZERO);
            return ok("查询成功", money0(freight));
        });
        s.on("cloud_pick_up.rm", c -> pickUp(st, c));
        s.on("cloud_depot_ship.rm", c -> {
            String seriesId = need(c, "seriesId", "缺少系列");
            String dealer = need(c, "userInfoId", "请选择经销商");
            if (dealer.equals(id(c.user))) throw new Refusal("103", "不能发货给自己");
            if (st.first("users", "id", dealer) == null || !inTeam(st, id(c.user), dealer, seriesId)) {
                throw new Refusal("103", "该经销商不是您的下级");
            }
            Map<String, Integer> wanted = cloudGoods(st, c, seriesId);
            for (Map.Entry<String, Integer> e : wanted.entrySet()) {
                for (JsonObject taken : takeStock(st, id(c.user), seriesId, e.getKey(), e.getValue())) {
                    addStock(st, dealer, seriesId, e.getKey(), integer(taken, "quantity"), str(taken, "expiredDate"));
                }
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", st.newId());
            log.addProperty("senderId", id(c.user));
            log.addProperty("receiverId", dealer);
            log.addProperty("seriesId", Integer.parseInt(seriesId));
            log.addProperty("remark", c.p("remark"));
            log.addProperty("createDate", now());
            JsonArray goods = new JsonArray();
            for (Map.Entry<String, Integer> e : wanted.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("goodsId", e.getKey());
                g.addProperty("quantity", e.getValue());
                goods.add(g);
            }
            log.add("goods", goods);
            st.list("cloudTransfers").add(log);
            return ok("发货成功，已转入" + userName(st, dealer) + "的云仓", str(log, "id"));
        });
    }

    // ---- order lists ----

    private static JsonObject orderList(Store st, Call c) {
        String role = need(c, "sellerOrBuyer", "缺少订单类型");
        if (!role.equals("1") && !role.equals("2")) throw new Refusal("103", "订单类型不正确");
        String me = id(c.user);
        Set<String> statuses = statuses(c.p("orderbusStatus"), role.equals("2"));
        String orderNo = c.p("orderNo");
        Date begin = day(c.p("beginTime"), "开始日期");
        Date end = day(c.p("endTime"), "结束日期");
        if (end != null) end = new Date(end.getTime() + 24L * 3600 * 1000);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!me.equals(str(o, role.equals("2") ? "buyerId" : "sellerId"))) continue;
            String status = str(o, "orderStatus");
            if (statuses == null ? status.equals("99") : !statuses.contains(status)) continue;
            if (!orderNo.isEmpty() && !str(o, "orderNo").contains(orderNo)) continue;
            Date created = time(str(o, "createDate"));
            if (begin != null && (created == null || created.before(begin))) continue;
            if (end != null && (created == null || !created.before(end))) continue;
            found.add(o);
        }
        return listReply(st, found, c.i("page", 1));
    }

    /** This month's paid purchases in a series, the ones that count towards my performance. */
    private static JsonObject currentOrders(Store st, Call c) {
        String seriesId = need(c, "seriesId", "请选择系列");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        Set<String> counted = new HashSet<>(Arrays.asList("3", "4", "10", "20", "21"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : st.where("orders", "buyerId", id(c.user))) {
            if (str(o, "seriesId").equals(seriesId) && counted.contains(str(o, "orderStatus"))
                    && str(o, "createDate").startsWith(month) && !str(o, "shoppingType").equals("2")
                    && !bool(o, "cloudPickUp")) {
                found.add(o);
            }
        }
        return listReply(st, found, c.i("page", 1));
    }

    /** The order statuses shown under a tab; null = every status but deleted. */
    private static Set<String> statuses(String tab, boolean buyer) {
        switch (tab) {
            case "": return null;
            case "0": return buyer ? set("0", "2") : set("0");
            case "3": return set("3", "10");
            case "20": return set("20", "21");
            case "5": return set("5", "-1", "98", "11", "12");
            default: return set(tab);
        }
    }

    private static JsonObject listReply(Store st, List<JsonObject> found, int page) {
        found.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        JsonArray rows = new JsonArray();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < found.size() && rows.size() < PAGE_SIZE; i++) {
            rows.add(listRow(st, found.get(i)));
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", found.size());
        list.addProperty("page", page);
        list.add("rows", rows);
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("orderList", list);
        return r;
    }

    private static JsonObject listRow(Store st, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("orderbusId", str(o, "orderbusId"));
        row.addProperty("orderNo", str(o, "orderNo"));
        row.addProperty("orderStatus", str(o, "orderStatus"));
        row.addProperty("payType", payType(o));
        row.addProperty("amount", money(num(o, "amount")));
        row.addProperty("freight", money(num(o, "freight")));
        row.addProperty("preferentialAmount", preferential(o));
        row.addProperty("refundStatus", integer(o, "refundStatus"));
        row.addProperty("seriesId", integer(o, "seriesId"));
        row.addProperty("logisticsImage", str(o, "logisticsImage"));
        row.addProperty("createDate", str(o, "createDate"));
        JsonArray details = new JsonArray();
        boolean points = str(o, "shoppingType").equals("2");
        for (JsonObject l : lines(o)) {
            JsonObject d = new JsonObject();
            d.addProperty("goodsName", str(l, "goodsName"));
            d.addProperty("goodsImg", str(l, "goodsImg"));
            d.addProperty("count", String.valueOf(integer(l, "count")));
            d.addProperty("price", money(num(l, "price")));
            d.addProperty("points", points ? String.valueOf(integer(l, "points")) : "");
            d.addProperty("pointsTotal", String.valueOf(points ? integer(l, "points") * integer(l, "count") : 0));
            details.add(d);
        }
        row.add("orderDetails", details);
        return row;
    }

    private static JsonObject orderMsg(Store st, JsonObject o) {
        JsonObject m = new JsonObject();
        String[] region = region(st, o);
        m.addProperty("orderbusId", str(o, "orderbusId"));
        m.addProperty("orderNo", str(o, "orderNo"));
        m.addProperty("orderStatus", str(o, "orderStatus"));
        m.addProperty("payType", payType(o));
        m.addProperty("createDate", str(o, "createDate"));
        m.addProperty("amount", num(o, "amount"));
        m.addProperty("freight", num(o, "freight"));
        m.addProperty("preferentialAmount", preferential(o));
        int pointTotal = 0;
        if (str(o, "shoppingType").equals("2")) {
            for (JsonObject l : lines(o)) pointTotal += integer(l, "points") * integer(l, "count");
        }
        m.addProperty("pointTotal", pointTotal);
        m.addProperty("linkman", str(o, "linkman"));
        m.addProperty("mobile", str(o, "mobile"));
        m.addProperty("province", region[0]);
        m.addProperty("city", region[1]);
        m.addProperty("district", region[2]);
        m.addProperty("areaNameprovince", region[0]);
        m.addProperty("areaNamecity", region[1]);
        m.addProperty("areaNamedistrict", region[2]);
        m.addProperty("addressDetails", region[3]);
        m.addProperty("orderAddressId", str(o, "addressId"));
        m.addProperty("logisticsMode", integer(o, "deliveryType"));
        m.addProperty("logisticsNo", str(o, "logisticsNo"));
        m.addProperty("logisticsType", str(o, "logisticsCompany"));
        m.addProperty("shipperName", str(o, "logisticsCompany"));
        m.addProperty("payCredentials", str(o, "payCredentials"));
        m.addProperty("reject", str(o, "rejectReason"));
        m.addProperty("remark", str(o, "remark"));
        m.addProperty("userName", userName(st, str(o, "buyerId")));
        return m;
    }

    private static JsonArray detailsMsg(Store st, JsonObject o) {
        JsonArray rows = new JsonArray();
        boolean points = str(o, "shoppingType").equals("2");
        List<JsonObject> lines = lines(o);
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i);
            JsonObject goods = st.first("goods", "goodsId", str(l, "goodsId"));
            int count = integer(l, "count");
            int increment = goods == null ? 0 : integer(goods, "increment");
            JsonObject d = new JsonObject();
            d.addProperty("orderDetailsId", detailsId(o, l, i));
            d.addProperty("goodsId", str(l, "goodsId"));
            d.addProperty("businessKey", str(l, "goodsId"));
            d.addProperty("goodsName", str(l, "goodsName"));
            d.addProperty("goodsImg", str(l, "goodsImg"));
            d.addProperty("count", String.valueOf(count));
            d.addProperty("price", money(num(l, "price")));
            d.addProperty("points", points ? String.valueOf(integer(l, "points")) : "");
            d.addProperty("pointsTotal", points ? integer(l, "points") * count : 0);
            d.addProperty("amount", round(num(l, "price") * count));
            d.addProperty("boxCount", increment > 0 ? count / increment : 0);
            d.addProperty("performanceStatus", points ? 0 : 1);
            d.addProperty("weight", 0);
            rows.add(d);
        }
        return rows;
    }

    // ---- shipping ----

    private static JsonObject ship(Store st, Call c) {
        JsonObject o = asSeller(st, c, need(c, "orderBusId", "缺少订单号"));
        if (!str(o, "orderStatus").equals("3")) throw new Refusal("103", "订单当前状态不能发货");
        List<String> big = codeList(c.p("maxBoxQrCodes"));
        List<String> small = codeList(c.p("minBoxQrCodes"));
        if (big.isEmpty() && small.isEmpty()) throw new Refusal("103", "请扫描商品");
        Set<String> all = new LinkedHashSet<>();
        Map<String, Integer> ordered = new LinkedHashMap<>();
        for (JsonObject l : lines(o)) ordered.merge(str(l, "goodsId"), integer(l, "count"), Integer::sum);
        Map<String, Integer> scanned = new LinkedHashMap<>();
        List<JsonObject> codes = new ArrayList<>();
        boolean haveCodes = st.list("codes").size() > 0;
        for (int pass = 0; pass < 2; pass++) {
            for (String qr : pass == 0 ? big : small) {
                if (!all.add(qr)) throw new Refusal("103", "箱码重复：" + qr);
                if (!haveCodes) continue;
                JsonObject code = st.first("codes", "qrCode", qr);
                if (code == null) throw new Refusal("103", "箱码不存在：" + qr);
                if (!str(code, "ownerId").equals(id(c.user))) throw new Refusal("103", "箱码" + qr + "不属于您");
                if (integer(code, "boxType") != pass) throw new Refusal("103", qr + (pass == 0 ? "不是大箱码" : "不是小箱码"));
                String goodsId = str(code, "goodsId");
                if (!ordered.containsKey(goodsId)) throw new Refusal("103", "箱码" + qr + "不是本订单的商品");
                JsonObject goods = st.first("goods", "goodsId", goodsId);
                int units = pass == 0 && goods != null ? Math.max(integer(goods, "increment"), 1) : 1;
                scanned.merge(goodsId, units, Integer::sum);
                codes.add(code);
            }
        }
        for (Map.Entry<String, Integer> e : scanned.entrySet()) {
            if (e.getValue() > ordered.get(e.getKey())) {
                throw new Refusal("103", goodsName(st, e.getKey()) + "扫码数量" + e.getValue() + "件，超过订单数量" + ordered.get(e.getKey()) + "件");
            }
        }
        String buyer = str(o, "buyerId");
        for (JsonObject code : codes) {
            code.addProperty("ownerId", buyer);
            code.addProperty("lastSenderId", id(c.user));
            code.addProperty("transferDate", now());
        }
        JsonArray boxCodes = new JsonArray();
        for (String qr : all) boxCodes.add(qr);
        o.add("boxCodes", boxCodes);
        String company = c.p("logisticsType");
        o.addProperty("logisticsCompany", company.isEmpty() ? "申通快递" : company);
        o.addProperty("logisticsNo", c.p("logisticsNo").isEmpty() ? "000000000000" : c.p("logisticsNo"));
        o.addProperty("orderStatus", "4");
        o.addProperty("shipDate", now());
        return ok("发货成功", str(o, "orderbusId"));
    }

    /** Carriers a tracking number may belong to, by the numbering rules of the common Chinese carriers. */
    private static JsonArray shippers(String no) {
        JsonArray out = new JsonArray();
        if (no.matches("SF\\d{10,15}")) {
            addShipper(out, "SF", "顺丰速运");
        } else if (no.matches("JD[A-Z]?\\d{10,15}")) {
            addShipper(out, "JD", "京东快递");
        } else if (no.matches("YT\\d{10,15}")) {
            addShipper(out, "YTO", "圆通速递");
        } else if (no.matches("[A-Z]{2}\\d{9}[A-Z]{2}") || no.matches("1\\d{12}")) {
            addShipper(out, "EMS", "EMS");
        } else if (no.matches("7[35]\\d{12}")) {
            addShipper(out, "ZTO", "中通快递");
        } else if (no.matches("(77|88|66|55|22)\\d{10,11}")) {
            addShipper(out, "STO", "申通快递");
        } else if (no.matches("(31|43|46)\\d{11}")) {
            addShipper(out, "YD", "韵达速递");
        } else if (no.matches("\\d{12,15}")) {
            addShipper(out, "ZTO", "中通快递");
            addShipper(out, "STO", "申通快递");
            addShipper(out, "YD", "韵达速递");
            addShipper(out, "HTKY", "百世快递");
        } else if (no.matches("\\d{10}")) {
            addShipper(out, "DBL", "德邦物流");
            addShipper(out, "ANE", "安能物流");
        }
        return out;
    }

    private static void addShipper(JsonArray out, String code, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("ShipperCode", code);
        s.addProperty("ShipperName", name);
        out.add(s);
    }

    // ---- address change ----

    private static JsonObject editableOrder(Store st, Call c) {
        JsonObject o = asBuyer(st, c, need(c, "orderbusId", "缺少订单号"));
        if (!set("0", "1", "2", "3").contains(str(o, "orderStatus"))) throw new Refusal("103", "订单已发货，不能修改地址");
        return o;
    }

    private static void checkAddress(Call c) {
        need(c, "linkman", "请输入收货人");
        if (!c.p("mobile").matches("1[3-9]\\d{9}")) throw new Refusal("103", "手机号不正确");
        need(c, "addressDetails", "地址栏不能为空");
    }

    /** The new address's province → city → district must chain in the region dictionary. */
    private static void checkRegions(Store st, Call c) {
        JsonObject p = region(st, need(c, "province", "请选择完整地区信息"), "0");
        JsonObject ci = p == null ? null : region(st, need(c, "city", "请选择完整地区信息"), c.p("province"));
        JsonObject d = ci == null ? null : region(st, need(c, "district", "请选择完整地区信息"), c.p("city"));
        if (d == null) throw new Refusal("103", "请选择完整地区信息");
    }

    /** A region of the dictionary with that parent; when the store has no dictionary any id is taken as is. */
    private static JsonObject region(Store st, String areaId, String parentId) {
        if (st.list("regions").size() == 0) {
            JsonObject r = new JsonObject();
            r.addProperty("areaId", areaId);
            r.addProperty("areaName", areaId);
            return r;
        }
        JsonObject r = areaId.isEmpty() ? null : st.first("regions", "areaId", areaId);
        return r != null && str(r, "parentId").equals(parentId) ? r : null;
    }

    /** The freight still to pay when the order goes to the new province with the chosen delivery: new − paid, less a freight coupon. */
    private static BigDecimal addressChangeDue(Store st, Call c, JsonObject o) {
        String mode = mode(c);
        String pay = c.p("paymentType").isEmpty() ? c.p("payType") : c.p("paymentType");
        boolean cod = pay.equals("2");
        Map<String, Integer> goods = new LinkedHashMap<>();
        for (JsonObject l : lines(o)) goods.merge(str(l, "goodsId"), integer(l, "count"), Integer::sum);
        if (region(st, need(c, "province", "请选择收货地区"), "0") == null) throw new Refusal("103", "请选择收货地区");
        BigDecimal fresh = freight(st, goods, mode, need(c, "deliveryId", "请先选择物流快递公司"), cod);
        if (cod) {
            if (!freightCouponIdOf(c).isEmpty()) throw new Refusal("103", "货到付款不能使用运费券");
            return BigDecimal.ZERO;
        }
        BigDecimal due = fresh.subtract(BigDecimal.valueOf(num(o, "freight"))).max(BigDecimal.ZERO);
        due = due.subtract(freightOffer(st, c, due, false)).max(BigDecimal.ZERO);
        // the screen pays only when the text differs from "0"
        return due.signum() == 0 ? BigDecimal.ZERO : due.setScale(2, RoundingMode.HALF_UP);
    }

    private static void applyAddress(Store st, Call c, JsonObject o) {
        String province = c.p("province");
        String city = c.p("city");
        String district = c.p("district");
        o.addProperty("linkman", c.p("linkman"));
        o.addProperty("mobile", c.p("mobile"));
        o.addProperty("province", province);
        o.addProperty("city", city);
        o.addProperty("district", district);
        o.addProperty("provinceName", regionName(st, province));
        o.addProperty("cityName", regionName(st, city));
        o.addProperty("districtName", regionName(st, district));
        o.addProperty("addressDetails", c.p("addressDetails"));
        o.addProperty("address", regionName(st, province) + regionName(st, city) + regionName(st, district) + c.p("addressDetails"));
        o.addProperty("addressId", "");
        o.addProperty("deliveryType", mode(c));
        o.addProperty("deliveryId", c.p("deliveryId"));
        o.addProperty("logisticsCompany", carrierName(st, c.p("deliveryId")));
        String pay = c.p("paymentType").isEmpty() ? c.p("payType") : c.p("paymentType");
        if (pay.equals("1") || pay.equals("2")) o.addProperty("payType", pay);
        useCoupon(st, c);
    }

    // ---- after-sales ----

    private static JsonObject applyRefund(Store st, Call c) {
        JsonObject o = buyerOrderByNo(st, c);
        if (!str(o, "orderStatus").equals("20")) throw new Refusal("103", "只有已完成的订单可以申请售后");
        if (integer(o, "refundStatus") != 0) throw new Refusal("103", "该订单已申请过售后");
        JsonArray wanted = jsonArray(need(c, "goodsJson", "请选择售后的商品"), "请选择售后的商品");
        List<JsonObject> lines = lines(o);
        JsonArray goods = new JsonArray();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            int quantity = integer(w, "quantity");
            if (quantity <= 0) continue;
            JsonObject line = null;
            for (int i = 0; i < lines.size(); i++) {
                if (detailsId(o, lines.get(i), i).equals(str(w, "orderDetailsId"))) line = lines.get(i);
            }
            if (line == null) throw new Refusal("103", "订单中没有该商品");
            if (quantity > integer(line, "count")) throw new Refusal("103", str(line, "goodsName") + "售后数量超过购买数量");
            JsonObject g = new JsonObject();
            g.addProperty("orderDetailsId", str(w, "orderDetailsId"));
            g.addProperty("goodsId", str(line, "goodsId"));
            g.addProperty("goodsName", str(line, "goodsName"));
            g.addProperty("quantity", quantity);
            goods.add(g);
        }
        if (goods.size() == 0) throw new Refusal("103", "请选择售后的商品");
        JsonObject refund = new JsonObject();
        refund.addProperty("remark", c.p("remark"));
        refund.add("images", c.p("imageJson").isEmpty() ? new JsonArray() : jsonArray(c.p("imageJson"), "图片格式错误"));
        refund.add("goods", goods);
        refund.addProperty("applyDate", now());
        refund.addProperty("trackingNumber", "");
        refund.addProperty("address", "");
        o.add("refund", refund);
        o.addProperty("refundStatus", 1);
        return statusReply("提交成功", 1);
    }

    private static JsonObject buyerOrderByNo(Store st, Call c) {
        JsonObject o = st.first("orders", "orderNo", need(c, "orderNo", "缺少订单号"));
        if (o == null) throw new Refusal("103", "订单不存在");
        if (!str(o, "buyerId").equals(id(c.user))) throw new Refusal("103", "无权操作该订单");
        return o;
    }

    private static JsonObject refund(JsonObject o) {
        if (!o.has("refund") || !o.get("refund").isJsonObject()) {
            JsonObject r = new JsonObject();
            r.add("goods", new JsonArray());
            o.add("refund", r);
        }
        JsonObject r = o.getAsJsonObject("refund");
        if (!r.has("goods")) r.add("goods", new JsonArray());
        return r;
    }

    // ---- returns by box codes ----

    /** The user's return application that is still open (1 under review, 7 agreed), else null. */
    private static JsonObject openReturn(Store st, String userId) {
        JsonObject open = null;
        for (JsonObject r : st.where("returns", "userId", userId)) {
            int status = integer(r, "status");
            if (status == 1 || status == 7) open = r;
        }
        return open;
    }

    private static JsonObject returnableCode(Store st, String userId, String qr) {
        JsonObject code = st.first("codes", "qrCode", qr);
        if (code == null) throw new Refusal("103", "箱码不存在");
        if (!str(code, "ownerId").equals(userId)) throw new Refusal("103", "该箱码不属于您");
        for (JsonElement e : st.list("returns")) {
            JsonObject r = e.getAsJsonObject();
            int status = integer(r, "status");
            if (status != 1 && status != 7) continue;
            for (JsonElement g : r.getAsJsonArray("codes")) {
                if (str(g.getAsJsonObject(), "qrcodeNo").equals(qr)) throw new Refusal("103", "该箱码已在退货申请中");
            }
        }
        return code;
    }

    private static JsonObject returnGood(Store st, JsonObject user, JsonObject code) {
        JsonObject goods = st.first("goods", "goodsId", str(code, "goodsId"));
        if (goods == null) throw new Refusal("103", "箱码对应的商品不存在");
        int box = integer(code, "boxType");
        int quantity = box == 0 ? Math.max(integer(goods, "increment"), 1) : 1;
        JsonObject series = st.first("series", "seriesId", str(code, "seriesId"));
        JsonObject g = new JsonObject();
        g.addProperty("qrcodeNo", str(code, "qrCode"));
        g.addProperty("codeType", box);
        g.addProperty("goodsName", str(goods, "goodsName"));
        g.addProperty("seriesTitle", series == null ? "" : str(series, "seriesTitle"));
        g.addProperty("quantity", quantity);
        g.addProperty("amount", BigDecimal.valueOf(price(st, user, goods) * quantity).setScale(2, RoundingMode.HALF_UP));
        return g;
    }

    private static JsonObject applyReturn(Store st, Call c) {
        String me = id(c.user);
        if (openReturn(st, me) != null) throw new Refusal("103", "您已有退货申请在处理中");
        JsonArray scanned = jsonArray(need(c, "codeJson", "请扫描箱码"), "箱码格式错误");
        if (scanned.size() == 0) throw new Refusal("103", "请扫描箱码");
        JsonArray codes = new JsonArray();
        Set<String> seen = new HashSet<>();
        String seriesId = null;
        for (JsonElement e : scanned) {
            String qr = str(e.getAsJsonObject(), "qrcodeNo");
            if (qr.isEmpty() || !seen.add(qr)) continue;
            JsonObject code = returnableCode(st, me, qr);
            if (seriesId == null) seriesId = str(code, "seriesId");
            else if (!seriesId.equals(str(code, "seriesId"))) throw new Refusal("103", "请只退同一系列的产品");
            codes.add(returnGood(st, c.user, code));
        }
        if (codes.size() == 0) throw new Refusal("103", "请扫描箱码");
        JsonObject auth = authorization(st, me, seriesId);
        JsonObject r = new JsonObject();
        r.addProperty("returnId", st.newId());
        r.addProperty("userId", me);
        r.addProperty("superiorId", auth == null ? "" : str(auth, "parentId"));
        r.addProperty("seriesId", Integer.parseInt(seriesId));
        r.addProperty("status", 1);
        r.addProperty("createDate", now());
        r.addProperty("remark", c.p("remark"));
        r.add("images", c.p("imageJson").isEmpty() ? new JsonArray() : jsonArray(c.p("imageJson"), "图片格式错误"));
        r.add("codes", codes);
        st.list("returns").add(r);
        return statusReply("提交成功", 1);
    }

    private static JsonObject statusReply(String msg, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return ok(msg, o);
    }

    // ---- cloud warehouse ----

    /** The user's stock batches (of one goods when goodsId is given), earliest expiry first. */
    private static List<JsonObject> stock(Store st, String userId, String seriesId, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("cloudStock", "userId", userId)) {
            if (!str(b, "seriesId").equals(seriesId) || integer(b, "quantity") <= 0) continue;
            if (goodsId != null && !str(b, "goodsId").equals(goodsId)) continue;
            out.add(b);
        }
        out.sort((a, b) -> str(a, "expiredDate").compareTo(str(b, "expiredDate")));
        return out;
    }

    private static String latest(List<JsonObject> batches) {
        String last = "";
        for (JsonObject b : batches) if (str(b, "expiredDate").compareTo(last) > 0) last = str(b, "expiredDate");
        return last;
    }

    private static JsonObject cloudRow(Store st, JsonObject user, JsonObject goods, int quantity, String expiredDate) {
        JsonObject row = new JsonObject();
        row.addProperty("goodsId", str(goods, "goodsId"));
        row.addProperty("goodsName", str(goods, "goodsName"));
        row.addProperty("goodsImg", str(goods, "goodsImg"));
        row.addProperty("seriesId", integer(goods, "seriesId"));
        row.addProperty("price", BigDecimal.valueOf(price(st, user, goods)).setScale(2, RoundingMode.HALF_UP));
        row.addProperty("effectiveQuantity", String.valueOf(quantity));
        row.addProperty("expiredDate", expiredDate);
        return row;
    }

    private static JsonObject cloudPage(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < rows.size() && out.size() < PAGE_SIZE; i++) out.add(rows.get(i));
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.addProperty("total", rows.size());
        r.add("rows", out);
        return r;
    }

    /** goodsJson [{goodsId, quantity}] checked against the user's unexpired stock in the series: goodsId → quantity. */
    private static Map<String, Integer> cloudGoods(Store st, Call c, String seriesId) {
        restoreCancelledPickUps(st, id(c.user));
        JsonArray list = jsonArray(need(c, "goodsJson", "请选择商品数量！"), "商品格式错误");
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject();
            int quantity = integer(g, "quantity");
            if (quantity <= 0) continue;
            wanted.merge(str(g, "goodsId"), quantity, Integer::sum);
        }
        if (wanted.isEmpty()) throw new Refusal("103", "请选择商品数量！");
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            int usable = 0;
            for (JsonObject b : stock(st, id(c.user), seriesId, e.getKey())) {
                if (!expired(str(b, "expiredDate"))) usable += integer(b, "quantity");
            }
            if (usable < e.getValue()) {
                throw new Refusal("103", goodsName(st, e.getKey()) + "云仓可用库存不足（剩余" + usable + "件）");
            }
        }
        return wanted;
    }

    /** Takes the quantity from the user's unexpired batches, earliest expiry first; returns what was taken per batch. */
    private static List<JsonObject> takeStock(Store st, String userId, String seriesId, String goodsId, int quantity) {
        List<JsonObject> taken = new ArrayList<>();
        int left = quantity;
        for (JsonObject b : stock(st, userId, seriesId, goodsId)) {
            if (left == 0) break;
            if (expired(str(b, "expiredDate"))) continue;
            int n = Math.min(left, integer(b, "quantity"));
            b.addProperty("quantity", integer(b, "quantity") - n);
            left -= n;
            JsonObject t = new JsonObject();
            t.addProperty("quantity", n);
            t.addProperty("expiredDate", str(b, "expiredDate"));
            taken.add(t);
        }
        if (left > 0) throw new Refusal("103", goodsName(st, goodsId) + "云仓可用库存不足");
        Iterator<JsonElement> it = st.list("cloudStock").iterator();
        while (it.hasNext()) {
            if (integer(it.next().getAsJsonObject(), "quantity") <= 0) it.remove();
        }
        return taken;
    }

    private static void addStock(Store st, String userId, String seriesId, String goodsId, int quantity, String expiredDate) {
        for (JsonObject b : st.where("cloudStock", "userId", userId)) {
            if (str(b, "seriesId").equals(seriesId) && str(b, "goodsId").equals(goodsId) && str(b, "expiredDate").equals(expiredDate)) {
                b.addProperty("quantity", integer(b, "quantity") + quantity);
                return;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        b.addProperty("goodsId", goodsId);
        b.addProperty("seriesId", Integer.parseInt(seriesId));
        b.addProperty("quantity", quantity);
        b.addProperty("expiredDate", expiredDate);
        st.list("cloudStock").add(b);
    }

    private static JsonObject pickUp(Store st, Call c) {
        String me = id(c.user);
        String seriesId = need(c, "seriesId", "缺少系列");
        Map<String, Integer> wanted = cloudGoods(st, c, seriesId);
        JsonObject addr = address(st, c);
        if (addr == null) throw new Refusal("103", "请选择收货地址");
        String mode = mode(c);
        need(c, "deliveryId", "请选择快递公司");
        String paymentType = need(c, "paymentType", "请选择运费付款方式");
        int total = 0;
        for (int q : wanted.values()) total += q;
        String code = c.p("smsCode");
        if (total >= smsQuantity(st) || !code.isEmpty()) {
            if (code.isEmpty()) throw new Refusal("104", "请输入短信验证码");
            if (!st.useSms(str(c.user, "mobile"), code)) throw new Refusal("104", "验证码错误或已过期");
        }
        boolean cod = paymentType.equals("2");
        BigDecimal freight = freight(st, wanted, mode, c.p("deliveryId"), cod);
        BigDecimal offer = freightOffer(st, c, freight, cod);
        BigDecimal due = cod ? BigDecimal.ZERO : freight.subtract(offer).max(BigDecimal.ZERO);

        JsonArray lines = new JsonArray();
        JsonArray takenAll = new JsonArray();
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            for (JsonObject t : takeStock(st, me, seriesId, e.getKey(), e.getValue())) {
                t.addProperty("goodsId", e.getKey());
                takenAll.add(t);
            }
            JsonObject goods = st.first("goods", "goodsId", e.getKey());
            JsonObject l = new JsonObject();
            l.addProperty("goodsId", e.getKey());
            l.addProperty("goodsName", str(goods, "goodsName"));
            l.addProperty("goodsImg", str(goods, "goodsImg"));
            l.addProperty("count", e.getValue());
            l.addProperty("price", 0);
            l.addProperty("points", 0);
            lines.add(l);
        }
        useCoupon(st, c);
        String oid = st.newId();
        JsonObject o = new JsonObject();
        o.addProperty("orderbusId", oid);
        o.addProperty("orderNo", "LT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + oid);
        o.addProperty("buyerId", me);
        o.addProperty("sellerId", "0");
        o.addProperty("seriesId", Integer.parseInt(seriesId));
        o.addProperty("shoppingType", "1");
        o.addProperty("cloudPickUp", true);
        o.addProperty("orderStatus", due.signum() > 0 ? "1" : "3");
        o.addProperty("payType", paymentType.equals("2") ? "2" : "1");
        o.addProperty("payChannel", c.p("payType"));
        o.addProperty("amount", 0);
        o.addProperty("freight", (paymentType.equals("2") ? freight : freight.subtract(offer).max(BigDecimal.ZERO)).doubleValue());
        o.addProperty("preferentialAmount", "");
        o.addProperty("createDate", now());
        o.addProperty("addressId", str(addr, "deliveryAddressId"));
        o.addProperty("linkman", str(addr, "linkman"));
        o.addProperty("mobile", str(addr, "mobile"));
        o.addProperty("province", str(addr, "province"));
        o.addProperty("city", str(addr, "city"));
        o.addProperty("district", str(addr, "district"));
        o.addProperty("provinceName", str(addr, "provinceName"));
        o.addProperty("cityName", str(addr, "cityName"));
        o.addProperty("districtName", str(addr, "districtName"));
        o.addProperty("addressDetails", str(addr, "addressDetails"));
        o.addProperty("address", str(addr, "provinceName") + str(addr, "cityName") + str(addr, "districtName") + str(addr, "addressDetails"));
        o.addProperty("deliveryType", mode);
        o.addProperty("deliveryId", c.p("deliveryId"));
        o.addProperty("logisticsCompany", carrierName(st, c.p("deliveryId")));
        o.addProperty("logisticsNo", "");
        o.addProperty("logisticsImage", "");
        o.addProperty("payCredentials", "");
        o.addProperty("remark", ("云仓提货 " + c.p("remark")).trim());
        o.addProperty("rejectReason", "");
        o.addProperty("refundStatus", 0);
        o.add("lines", lines);
        o.add("boxCodes", new JsonArray());
        o.add("cloudTaken", takenAll);
        st.list("orders").add(o);
        return payReply(c, oid, due, due.signum() > 0 ? "提货订单已提交，请支付运费" : "提货成功");
    }

    /** Pick-up orders cancelled since (e.g. unpaid freight) give their stock back to the batches it came from. */
    private static void restoreCancelledPickUps(Store st, String userId) {
        for (JsonObject o : st.where("orders", "buyerId", userId)) {
            if (!bool(o, "cloudPickUp") || bool(o, "cloudRestored") || !set("-1", "98", "14").contains(str(o, "orderStatus"))) continue;
            if (o.has("cloudTaken") && o.get("cloudTaken").isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray("cloudTaken")) {
                    JsonObject t = e.getAsJsonObject();
                    addStock(st, userId, str(o, "seriesId"), str(t, "goodsId"), integer(t, "quantity"), str(t, "expiredDate"));
                }
            }
            o.addProperty("cloudRestored", true);
        }
    }

    private static int smsQuantity(Store st) {
        JsonObject cfg = st.config();
        return cfg != null && cfg.has("cloudSmsQuantity") ? integer(cfg, "cloudSmsQuantity") : 50;
    }

    /** The delivery address chosen for a pick-up: the user's own address book entry. */
    private static JsonObject address(Store st, Call c) {
        String id = c.p("deliverAddressId");
        if (id.isEmpty()) return null;
        JsonObject a = st.first("addresses", "deliveryAddressId", id);
        if (a == null || !str(a, "userId").equals(id(c.user))) throw new Refusal("103", "收货地址不存在");
        return a;
    }

    private static boolean inTeam(Store st, String me, String other, String seriesId) {
        Set<String> seen = new HashSet<>();
        String cur = other;
        while (!cur.isEmpty() && seen.add(cur)) {
            JsonObject auth = authorization(st, cur, seriesId);
            if (auth == null) return false;
            cur = str(auth, "parentId");
            if (cur.equals(me)) return true;
        }
        return false;
    }

    // ---- freight and payment ----

    private static String mode(Call c) {
        String mode = need(c, "logisticsMode", "请先选择配送方式");
        if (!mode.equals("1") && !mode.equals("2")) throw new Refusal("103", "请选择快递或物流配送");
        return mode;
    }

    /**
     * Freight of a shipment with a carrier (carriers: baseFee + boxFee per box, as checkout quotes it); a goods' box
     * holds "increment" pieces and a part box counts as one. Cash on delivery only where the carrier takes it.
     */
    private static BigDecimal freight(Store st, Map<String, Integer> goods, String mode, String deliveryId, boolean cod) {
        JsonObject carrier = deliveryId.isEmpty() || deliveryId.equals("0") ? null : st.first("carriers", "id", deliveryId);
        if (carrier == null) throw new Refusal("103", mode.equals("1") ? "请选择快递公司" : "请选择物流公司");
        if (!str(carrier, "logisticsMode").equals(mode)) throw new Refusal("103", str(carrier, "name") + "不提供该货运方式");
        if (cod && integer(carrier, "canCashOnDelivery") == 0) throw new Refusal("103", str(carrier, "name") + "不支持货到付款");
        if (!cod && integer(carrier, "canOnlinePayment") == 0) throw new Refusal("103", str(carrier, "name") + "不支持线上支付运费");
        int boxes = 0;
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            JsonObject g = st.first("goods", "goodsId", e.getKey());
            int per = g == null ? 1 : Math.max(integer(g, "increment"), 1);
            boxes += (e.getValue() + per - 1) / per;
        }
        double f = num(carrier, "baseFee") + num(carrier, "boxFee") * boxes;
        return BigDecimal.valueOf(f).setScale(2, RoundingMode.HALF_UP);
    }

    /** A freight coupon's saving on this freight (freightCouponId): 0 = 满conditions减offer, else the whole freight. */
    private static BigDecimal freightOffer(Store st, Call c, BigDecimal freight, boolean cod) {
        JsonObject coupon = freightCoupon(st, c);
        if (coupon == null) return BigDecimal.ZERO;
        if (cod) throw new Refusal("103", "货到付款不能使用运费券");
        if (integer(coupon, "freightOfferType") != 0) return freight;
        if (freight.doubleValue() < num(coupon, "conditions")) throw new Refusal("103", "运费未满" + str(coupon, "conditions") + "元，不能使用该运费券");
        return BigDecimal.valueOf(num(coupon, "offer")).min(freight);
    }

    private static String freightCouponIdOf(Call c) {
        String id = c.p("freightCouponId");
        return id.equals("0") ? "" : id;
    }

    private static JsonObject freightCoupon(Store st, Call c) {
        String id = freightCouponIdOf(c);
        if (id.isEmpty()) return null;
        JsonObject coupon = st.first("coupons", "id", id);
        if (coupon == null || !str(coupon, "userId").equals(id(c.user)) || integer(coupon, "couponType") != 2
                || bool(coupon, "used")) {
            throw new Refusal("103", "运费券不可用");
        }
        if (integer(coupon, "dateType") != 0) {
            String today = new SimpleDateFormat(DAY).format(new Date());
            if (today.compareTo(str(coupon, "dateStart")) < 0 || today.compareTo(str(coupon, "dateEnd")) > 0) {
                throw new Refusal("103", "运费券不在有效期内");
            }
        }
        return coupon;
    }

    private static void useCoupon(Store st, Call c) {
        JsonObject coupon = freightCoupon(st, c);
        if (coupon != null) coupon.addProperty("used", true);
    }

    /** The reply a payment screen reads for the chosen channel (payType), with remark = the order id. */
    private static JsonObject payReply(Call c, String orderbusId, BigDecimal due, String msg) {
        String amount = due.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject r;
        switch (c.p("payType")) {
            case "SaoBei": {
                JsonObject qr = new JsonObject();
                qr.addProperty("qr_url", "https://pay.saobei.example/qr?orderbusId=" + orderbusId + "&amount=" + amount);
                r = ok(msg, qr);
                break;
            }
            case "AliPay":
                r = ok(msg, due.signum() > 0
                        ? "app_id=lantingji&method=alipay.trade.app.pay&out_trade_no=" + orderbusId + "&total_amount=" + amount
                        + "&subject=" + orderbusId + "&sign=" + sign(orderbusId + amount)
                        : "0");
                break;
            case "WxPay": {
                JsonObject w = new JsonObject();
                w.addProperty("appId", "wxlantingji");
                w.addProperty("partnerId", "1900000109");
                w.addProperty("prepayId", "wx" + orderbusId + System.currentTimeMillis());
                w.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                w.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("sign", sign(orderbusId + amount).toUpperCase(Locale.ROOT));
                r = ok(msg, w);
                break;
            }
            case "UnionPayCard":
                r = ok(msg, due.signum() > 0 ? String.valueOf(100000000000L + Math.abs((orderbusId + amount).hashCode())) : "0");
                break;
            default:
                r = ok(msg, (JsonElement) null);
        }
        r.addProperty("remark", orderbusId);
        return r;
    }

    private static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    // ---- orders: lookup and roles ----

    private static JsonObject order(Store st, String orderbusId) {
        JsonObject o = st.first("orders", "orderbusId", orderbusId);
        if (o == null) throw new Refusal("103", "订单不存在");
        return o;
    }

    private static JsonObject asBuyer(Store st, Call c, String orderbusId) {
        JsonObject o = order(st, orderbusId);
        if (!str(o, "buyerId").equals(id(c.user))) throw new Refusal("103", "无权操作该订单");
        return o;
    }

    private static JsonObject asSeller(Store st, Call c, String orderbusId) {
        JsonObject o = order(st, orderbusId);
        if (!str(o, "sellerId").equals(id(c.user))) throw new Refusal("103", "无权操作该订单");
        return o;
    }

    private static List<JsonObject> lines(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has("lines") && o.get("lines").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("lines")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String detailsId(JsonObject o, JsonObject line, int index) {
        String id = str(line, "orderDetailsId");
        return id.isEmpty() ? str(o, "orderbusId") + "-" + (index + 1) : id;
    }

    private static String payType(JsonObject o) {
        String p = str(o, "payType");
        return p.isEmpty() ? "1" : p;
    }

    /** What the screens show as 实付 (the goods total less the coupon discount kept in preferentialAmount); "" without a discount. */
    private static String preferential(JsonObject o) {
        double discount = num(o, "preferentialAmount");
        return discount == 0 ? "" : money(Math.max(0, num(o, "amount") - discount));
    }

    /** province, city, district names and the street address of an order. */
    private static String[] region(Store st, JsonObject o) {
        String p = str(o, "provinceName");
        String c = str(o, "cityName");
        String d = str(o, "districtName");
        String details = str(o, "addressDetails");
        if (p.isEmpty() && !str(o, "addressId").isEmpty()) {
            JsonObject a = st.first("addresses", "deliveryAddressId", str(o, "addressId"));
            if (a != null) {
                p = str(a, "provinceName");
                c = str(a, "cityName");
                d = str(a, "districtName");
                if (details.isEmpty()) details = str(a, "addressDetails");
            }
        }
        if (p.isEmpty()) p = str(o, "address");
        return new String[]{p, c, d, details.isEmpty() ? str(o, "address") : details};
    }

    /** A region's name from the region dictionary when the store has one, else the id itself. */
    private static String regionName(Store st, String id) {
        if (id.isEmpty()) return "";
        JsonObject r = st.first("regions", "areaId", id);
        return r == null ? id : str(r, "areaName");
    }

    private static String carrierName(Store st, String id) {
        if (id.isEmpty()) return "";
        JsonObject k = st.first("carriers", "id", id);
        return k == null ? "" : str(k, "name");
    }

    // ---- users, prices ----

    private static String id(JsonObject user) {
        return str(user, "id");
    }

    private static String userName(Store st, String userId) {
        JsonObject u = userId.isEmpty() ? null : st.first("users", "id", userId);
        return u == null ? "" : str(u, "userName");
    }

    private static JsonObject authorization(Store st, String userId, String seriesId) {
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(seriesId)) return a;
        }
        return null;
    }

    /** The user's price for a goods: the price of the user's level in the goods' series, vip when not authorised. */
    private static double price(Store st, JsonObject user, JsonObject goods) {
        JsonObject auth = authorization(st, id(user), str(goods, "seriesId"));
        String vipNo = auth == null ? "vip" : str(auth, "vipNo");
        JsonObject prices = goods.getAsJsonObject("prices");
        if (prices == null) return 0;
        if (!prices.has(vipNo)) vipNo = "vip";
        return prices.has(vipNo) ? prices.get(vipNo).getAsDouble() : 0;
    }

    private static String goodsName(Store st, String goodsId) {
        JsonObject g = st.first("goods", "goodsId", goodsId);
        return g == null ? goodsId : str(g, "goodsName");
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return "";
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int integer(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String field) {
        String v = str(o, field);
        return v.equals("true") || v.equals("1");
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Money as text for YunFeiM: "0" when free. */
    private static String money0(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    private static List<String> codeList(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    private static JsonArray jsonArray(String text, String msg) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonArray()) throw new Refusal("103", msg);
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonObject() && !x.isJsonPrimitive()) throw new Refusal("103", msg);
            }
            return e.getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Refusal) throw e;
            throw new Refusal("103", msg);
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static Date time(String s) {
        try {
            return new SimpleDateFormat(TIME).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date filter as the date pickers send it (yyyy-M-d); empty = no filter. */
    private static Date day(String s, String what) {
        if (s.isEmpty()) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException e) {
            throw new Refusal("103", what + "格式不正确");
        }
    }

    /** A batch is expired after its expiry day. */
    private static boolean expired(String expiredDate) {
        if (expiredDate.isEmpty()) return false;
        return expiredDate.compareTo(new SimpleDateFormat(DAY).format(new Date())) < 0;
    }

    private static String safeName(String name) {
        String n = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "");
        return n.isEmpty() ? "image.jpg" : n;
    }
}
