// The stand-in server's endpoints for checkout, freight, payment, addresses and coupons.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Checkout {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    private static final List<String> CHANNELS = Arrays.asList("SaoBei", "AliPay", "WxPay", "UnionPayCard");

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- what the checkout may offer ----
        s.on("get_saobei_status.rm", c -> ok("查询成功", "1".equals(str(st.config(), "saobei")) ? "1" : "0"));
        s.on("get_cloud_depot_status.rm", c -> ok("查询成功", cloudAllowed(st, id(c.user)) ? "1" : "0"));
        s.on("cloud_order_contract.rm", c -> {
            String text = str(st.config(), "cloudContractText");
            if (text.isEmpty()) throw new Refusal("103", "暂无云仓库服务协议");
            return ok("查询成功", text);
        });
        s.on("agree_cloud_order_contract.rm", c -> {
            c.user.addProperty("cloudOrderContract", "1");
            c.user.addProperty("cloudContractDate", now());
            return ok("已同意云仓库服务协议", (JsonElement) null);
        });
        s.on("get_deliveries.rm", c -> {
            String mode = c.p("logisticsMode");
            if (!mode.equals("1") && !mode.equals("2")) throw new Refusal("103", "请选择快递或物流");
            JsonArray list = new JsonArray();
            for (JsonObject k : st.where("carriers", "logisticsMode", mode)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", integer(k, "id"));
                o.addProperty("name", str(k, "name"));
                list.add(o);
            }
            if (list.size() == 0) throw new Refusal("103", "暂无可用的承运公司");
            return ok("查询成功", list);
        });
        s.on("get_pay_type.rm", c -> {
            JsonObject carrier = carrier(st, c.p("logisticsMode"), c.p("deliveryId"));
            if (!c.p("deliverAddressId").isEmpty()) address(st, c.user, c.p("deliverAddressId"));
            return ok("查询成功", payOptions(carrier));
        });
        s.on("orderaddress_get_pay_type.rm", c -> {
            JsonObject carrier = carrier(st, c.p("logisticsMode"), c.p("deliveryId"));
            JsonObject province = region(st, need(c, "province", "请选择收货地区"), "0");
            if (province == null) throw new Refusal("103", "请选择收货地区");
            return ok("查询成功", payOptions(carrier));
        });

        // ---- freight ----
        s.on("freight_total_sub.rm", c -> {
            List<Line> lines = cartLines(st, c.user, c.p("shoppingCartIds"));
            return ok("查询成功", money(quoteFreight(st, c, lines)));
        });
        s.on("immediate_pay_freight_total_sub.rm", c -> {
            List<Line> lines = directLines(st, c.user, c.p("busniessId"), c.p("goodsCount"), c.p("shoppingType"));
            return ok("查询成功", money(quoteFreight(st, c, lines)));
        });

        // ---- orders ----
        s.on("pay_order_sub.rm", c -> {
            List<Line> lines = cartLines(st, c.user, c.p("shoppingCartIds"));
            Placed placed = place(st, c, lines, "cart", goodsCouponId(c), c.p("seriesId"));
            for (String cartId : c.p("shoppingCartIds").split(",")) {
                st.list("carts").remove(st.first("carts", "cartId", cartId.trim()));
            }
            return payReply(st, placed, c.p("payType"));
        });
        s.on("immediate_pay_order_sub.rm", c -> {
            List<Line> lines = directLines(st, c.user, c.p("busniessId"), c.p("goodsCount"), c.p("shoppingType"));
            return payReply(st, place(st, c, lines, "direct", goodsCouponId(c), c.p("seriesId")), c.p("payType"));
        });
        s.on("rushpurchase_order_sub.rm", c -> {
            String vipNo = vipNo(st, id(c.user), c.p("seriesId"));
            if (vipNo.toLowerCase().contains("vip")) throw new Refusal("103", "当前级别不能参与预售活动");
            List<Line> lines = new ArrayList<>();
            int count = count(c.p("count"));
            for (String rid : ids(need(c, "rushPurchaseGoodsId", "请选择抢购商品"))) {
                JsonObject rp = st.first("rushPurchases", "rushPurchaseGoodsId", rid);
                if (rp == null) throw new Refusal("103", "抢购商品不存在");
                lines.add(rushLine(st, rp, count));
            }
            return payReply(st, place(st, c, lines, "rush", goodsCouponId(c), c.p("seriesId")), c.p("payType"));
        });
        s.on("use_exchange_coupon.rm", c -> exchange(st, c));
        // the app says a payment went through on the phone; only the payment platform's notice may mark the order paid
        s.on("order_being_processed_status_sub.rm", c -> {
            JsonObject order = myOrder(st, c.user, c.p("orderbusId"));
            order.addProperty("clientPaidReport", now());
            return ok("已收到支付结果，订单状态以支付平台通知为准", (JsonElement) null);
        });
        s.on("consumer_loction_sub_v2.rm", c -> {
            JsonObject order = myOrder(st, c.user, c.p("orderbusId"));
            JsonObject loc = new JsonObject();
            loc.addProperty("lng", coordinate(c, "lng", 180));
            loc.addProperty("lat", coordinate(c, "lat", 90));
            loc.addProperty("gisDescription", c.p("gisDescription"));
            loc.addProperty("adcode", c.p("adcode"));
            loc.addProperty("time", now());
            order.add("location", loc);
            return ok("位置已上报", "");
        });

        // ---- address book ----
        s.on("my_address_data.rm", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : st.where("addresses", "userId", id(c.user))) {
                JsonObject o = a.deepCopy();
                o.remove("userId");
                list.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("myAddressList", list);
            return r;
        });
        s.on("set_address_sub.rm", c -> {
            JsonObject a = address(st, c.user, need(c, "deliveryAddressId", "请选择地址"));
            makeDefault(st, c.user, a);
            return ok("已设为默认地址", str(a, "deliveryAddressId"));
        });
        s.on("del_address_sub.rm", c -> {
            JsonObject a = address(st, c.user, need(c, "deliveryAddressId", "请选择地址"));
            st.list("addresses").remove(a);
            List<JsonObject> rest = st.where("addresses", "userId", id(c.user));
            if (str(a, "isDefault").equals("1") && !rest.isEmpty()) makeDefault(st, c.user, rest.get(0));
            return ok("删除成功", str(a, "deliveryAddressId"));
        });
        s.on("add_address_sub.rm", c -> {
            JsonObject a = new JsonObject();
            fillAddress(st, c, a);
            a.addProperty("deliveryAddressId", "a" + st.newId());
            a.addProperty("userId", id(c.user));
            a.addProperty("isDefault", "0");
            boolean first = st.where("addresses", "userId", id(c.user)).isEmpty();
            st.list("addresses").add(a);
            if (first || c.p("isDefault").equals("1")) makeDefault(st, c.user, a);
            return ok("添加成功", str(a, "deliveryAddressId"));
        });
        s.on("edit_address_sub.rm", c -> {
            JsonObject a = address(st, c.user, need(c, "deliveryAddressId", "请选择地址"));
            JsonObject changed = a.deepCopy();
            fillAddress(st, c, changed);
            for (String k : changed.keySet()) {
                a.add(k, changed.get(k));
            }
            if (c.p("isDefault").equals("1")) makeDefault(st, c.user, a);
            return ok("修改成功", str(a, "deliveryAddressId"));
        });

        // ---- region wheels (called without a token) ----
        s.onOpen("city1_data.rm", c -> {
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("areas", areas(st, "0"));
            return r;
        });
        s.onOpen("city2_data.rm", c -> {
            String province = need(c, "areaId", "请选择省份");
            if (region(st, province, "0") == null) throw new Refusal("103", "省份不存在");
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("areas", areas(st, province));
            return r;
        });
        s.onOpen("area_data.rm", c -> {
            String city = need(c, "areaId", "请选择城市");
            JsonObject cityRecord = st.first("regions", "areaId", city);
            if (cityRecord == null || str(cityRecord, "parentId").equals("0") || region(st, str(cityRecord, "parentId"), "0") == null) {
                throw new Refusal("103", "城市不存在");
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("rows", areas(st, city));
            return r;
        });

        // ---- my coupons ----
        s.on("get_goods_coupon_list.rm", c -> couponList(st, c, 1));
        s.on("get_freight_coupon_list.rm", c -> couponList(st, c, 2));
        s.on("get_exchange_coupon_list.rm", c -> couponList(st, c, 3));
        s.on("receive_exchange_coupon.rm", c -> {
            String code = need(c, "cdk", "请输入cdk");
            JsonObject cdk = null;
            for (JsonElement e : st.list("cdks")) {
                if (str(e.getAsJsonObject(), "cdk").equalsIgnoreCase(code)) cdk = e.getAsJsonObject();
            }
            if (cdk == null) throw new Refusal("103", "兑换码不存在，请核对后重新输入");
            if (!str(cdk, "usedBy").isEmpty()) throw new Refusal("103", "该兑换码已被使用");
            JsonObject coupon = grant(st, c.user, cdk.getAsJsonObject("coupon"));
            cdk.addProperty("usedBy", id(c.user));
            cdk.addProperty("usedDate", now());
            return ok("兑换成功，获得" + describe(coupon), str(coupon, "id"));
        });
    }

    // ---- delivery ----

    /** The cloud warehouse is for the users who hold stock on account: province/region agents and probationary agents. */
    private static boolean cloudAllowed(Store st, String userId) {
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            String vipNo = str(a, "vipNo").toLowerCase();
            if (integer(a, "prepare") == 1 || vipNo.contains("pl") || vipNo.contains("ltj")) return true;
        }
        return false;
    }

    private static JsonObject carrier(Store st, String mode, String deliveryId) {
        if (!mode.equals("1") && !mode.equals("2")) throw new Refusal("103", "请选择货运方式");
        JsonObject k = st.first("carriers", "id", deliveryId);
        if (k == null || deliveryId.equals("0")) throw new Refusal("103", "请选择" + (mode.equals("1") ? "快递公司" : "物流公司"));
        if (!str(k, "logisticsMode").equals(mode)) throw new Refusal("103", str(k, "name") + "不提供该货运方式");
        return k;
    }

    private static void checkPayment(JsonObject carrier, boolean cod) {
        if (cod && integer(carrier, "canCashOnDelivery") == 0) throw new Refusal("103", str(carrier, "name") + "不支持货到付款");
        if (!cod && integer(carrier, "canOnlinePayment") == 0) throw new Refusal("103", str(carrier, "name") + "不支持线上支付运费");
    }

    private static JsonObject payOptions(JsonObject carrier) {
        JsonObject o = new JsonObject();
        o.addProperty("canOnlinePayment", integer(carrier, "canOnlinePayment"));
        o.addProperty("canCashOnDelivery", integer(carrier, "canCashOnDelivery"));
        return o;
    }

    /** A carrier's charge: its base fee plus a fee per box (big boxes of the goods' increment; points goods one box each). */
    private static double carriage(JsonObject carrier, List<Line> lines) {
        int boxes = 0;
        for (Line l : lines) {
            boxes += (l.count + l.increment - 1) / l.increment;
        }
        return round(dbl(carrier, "baseFee") + dbl(carrier, "boxFee") * boxes);
    }

    /** The freight of a quote (YunFei / PayYunFeo): 0 for the cloud warehouse or cash on delivery, less a freight coupon. */
    private static double quoteFreight(Store st, StandInServer.Call c, List<Line> lines) {
        String mode = c.p("logisticsMode");
        if (mode.equals("3")) return 0;
        JsonObject carrier = carrier(st, mode, c.p("deliveryId"));
        address(st, c.user, need(c, "deliverAddressId", "请选择收货地址"));
        boolean cod = c.p("payType").equals("2");
        if (cod && !freightCouponId(c).isEmpty()) throw new Refusal("103", "货到付款不能使用运费券");
        checkPayment(carrier, cod);
        double raw = carriage(carrier, lines);
        if (cod) return 0;
        JsonObject coupon = freightCouponId(c).isEmpty() ? null : usableCoupon(st, c.user, freightCouponId(c), 2);
        return coupon == null ? raw : afterFreightCoupon(coupon, raw);
    }

    private static double afterFreightCoupon(JsonObject coupon, double freight) {
        if (integer(coupon, "freightOfferType") != 0) return 0;
        if (freight < dbl(coupon, "conditions")) throw new Refusal("103", "运费未满" + str(coupon, "conditions") + "元，不能使用该运费券");
        return round(Math.max(0, freight - dbl(coupon, "offer")));
    }

    private static String freightCouponId(StandInServer.Call c) {
        String v = c.p("freightCouponId");
        return v.equals("0") ? "" : v;
    }

    private static String goodsCouponId(StandInServer.Call c) {
        String v = c.p("couponId");
        return v.equals("0") ? "" : v;
    }

    // ---- what is bought ----

    /** One line of an order being made: the goods (or points goods), the count and the unit price for this buyer. */
    private static class Line {
        JsonObject item;
        JsonObject rush;
        boolean points;
        String goodsId;
        String seriesId = "";
        int count;
        int increment = 1;
        double price;
        int pointsEach;
    }

    private static List<Line> cartLines(Store st, JsonObject user, String cartIds) {
        if (cartIds.isEmpty()) throw new Refusal("103", "请选择商品");
        List<Line> lines = new ArrayList<>();
        for (String cartId : ids(cartIds)) {
            JsonObject cart = st.first("carts", "cartId", cartId);
            if (cart == null || !str(cart, "userId").equals(id(user))) throw new Refusal("103", "购物车中没有该商品，请刷新后重试");
            int count = integer(cart, "count");
            if (str(cart, "shoppingType").equals("2")) {
                String pgId = str(cart, "pointGoodsId").isEmpty() ? str(cart, "goodsId") : str(cart, "pointGoodsId");
                JsonObject pg = st.first("pointGoods", "pointGoodsId", pgId);
                if (pg == null) throw new Refusal("103", "积分商品已下架");
                lines.add(pointLine(pg, count));
            } else if (!str(cart, "rushPurchaseGoodsId").isEmpty()) {
                JsonObject rp = st.first("rushPurchases", "rushPurchaseGoodsId", str(cart, "rushPurchaseGoodsId"));
                if (rp == null) throw new Refusal("103", "抢购商品不存在");
                lines.add(rushLine(st, rp, count));
            } else {
                JsonObject g = st.first("goods", "goodsId", str(cart, "goodsId"));
                if (g == null) throw new Refusal("103", "商品已下架");
                lines.add(brandLine(st, user, g, count));
            }
        }
        return lines;
    }

    /** A direct buy: goods ids (or points goods / flash-sale ids) with one count. */
    private static List<Line> directLines(Store st, JsonObject user, String businessIds, String countText, String shoppingType) {
        if (businessIds.isEmpty()) throw new Refusal("103", "请选择商品");
        int count = count(countText);
        List<Line> lines = new ArrayList<>();
        for (String bid : ids(businessIds)) {
            JsonObject pg = st.first("pointGoods", "pointGoodsId", bid);
            JsonObject g = st.first("goods", "goodsId", bid);
            JsonObject rp = st.first("rushPurchases", "rushPurchaseGoodsId", bid);
            if (pg != null && (shoppingType.equals("2") || g == null)) {
                lines.add(pointLine(pg, count));
            } else if (rp != null && (shoppingType.equals("4") || g == null)) {
                lines.add(rushLine(st, rp, count));
            } else if (g != null) {
                lines.add(brandLine(st, user, g, count));
            } else {
                throw new Refusal("103", "商品不存在");
            }
        }
        return lines;
    }

    private static Line brandLine(Store st, JsonObject user, JsonObject g, int count) {
        Line l = new Line();
        l.item = g;
        l.goodsId = str(g, "goodsId");
        l.seriesId = str(g, "seriesId");
        l.count = count;
        l.increment = Math.max(1, integer(g, "increment"));
        l.price = price(g, vipNo(st, id(user), l.seriesId));
        return l;
    }

    private static Line pointLine(JsonObject pg, int count) {
        Line l = new Line();
        l.item = pg;
        l.points = true;
        l.goodsId = str(pg, "pointGoodsId");
        l.count = count;
        l.pointsEach = integer(pg, "point");
        return l;
    }

    /** A flash-sale line at the rush price, only while the sale is on. */
    private static Line rushLine(Store st, JsonObject rp, int count) {
        long now = System.currentTimeMillis();
        long[] window = rushWindow(rp);
        if (now < window[0]) throw new Refusal("103", "抢购暂未开放");
        if (now > window[1]) throw new Refusal("103", "抢购已到期");
        JsonObject g = st.first("goods", "goodsId", str(rp, "goodsId"));
        if (g == null) throw new Refusal("103", "抢购商品已下架");
        Line l = new Line();
        l.item = g;
        l.rush = rp;
        l.goodsId = str(g, "goodsId");
        l.seriesId = str(g, "seriesId");
        l.count = count;
        l.increment = Math.max(1, integer(g, "increment"));
        l.price = dbl(rp, "rpPrice");
        return l;
    }

    /** A sale's begin and end, as the flash-sale list shows them (Mall.rushWindow). */
    private static long[] rushWindow(JsonObject rp) {
        String[] w = Mall.rushWindow(rp);
        SimpleDateFormat fmt = new SimpleDateFormat(TIME);
        try {
            return new long[]{fmt.parse(w[0]).getTime(), fmt.parse(w[1]).getTime()};
        } catch (ParseException e) {
            throw new Refusal("103", "抢购时间有误");
        }
    }

    private static String vipNo(Store st, String userId, String seriesId) {
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(seriesId)) return str(a, "vipNo");
        }
        return "vip";
    }

    /** The buyer's price: the goods' price for the buyer's level in its series, the VIP price when not authorised. */
    private static double price(JsonObject g, String vipNo) {
        JsonObject prices = g.getAsJsonObject("prices");
        if (prices.has(vipNo)) return prices.get(vipNo).getAsDouble();
        return prices.get("vip").getAsDouble();
    }

    // ---- placing an order ----

    private static class Placed {
        JsonObject order;
        double payable;
    }

    /**
     * Makes the order: checks address, delivery, stock, points and coupons; prices the lines; uses the coupons,
     * takes the stock (and points) and stores the order. With a pay channel the order is headquarters' and waits
     * for payment ("1"; "3" when nothing is due), without one it goes to the superior for confirmation ("0").
     * An exchange order is headquarters' whatever the channel. Nothing here marks an order paid.
     */
    private static Placed place(Store st, StandInServer.Call c, List<Line> lines, String kind, String goodsCouponId, String seriesId) {
        JsonObject user = c.user;
        String channel = c.p("payType");
        if (!channel.isEmpty() && !CHANNELS.contains(channel)) throw new Refusal("103", "不支持的支付方式");
        String mode = c.p("logisticsMode");
        if (mode.equals("0")) mode = "";
        boolean headquarters = !channel.isEmpty() || kind.equals("exchange");
        if (headquarters && mode.isEmpty()) throw new Refusal("103", "请选择货运方式");
        if (!mode.isEmpty() && !mode.equals("1") && !mode.equals("2") && !mode.equals("3")) throw new Refusal("103", "请选择货运方式");
        boolean cod = c.p("paymentType").equals("2");

        if (lines.isEmpty()) throw new Refusal("103", "请选择商品");
        boolean points = lines.get(0).points;
        for (Line l : lines) {
            if (l.points != points) throw new Refusal("103", "积分商品与普通商品请分开下单");
            if (!l.points && seriesId.isEmpty()) seriesId = l.seriesId;
            if (!l.points && !l.seriesId.equals(seriesId)) throw new Refusal("103", "不同系列的商品请分开下单");
        }
        if (!seriesId.isEmpty() && !seriesId.matches("\\d+")) throw new Refusal("103", "系列不存在");
        if (mode.equals("3")) {
            if (points) throw new Refusal("103", "积分商品不能存入云仓库");
            if (!cloudAllowed(st, id(user))) throw new Refusal("103", "您暂不能使用云仓库");
            if (!str(user, "cloudOrderContract").equals("1")) throw new Refusal("103", "请先同意云仓库服务协议");
        }
        JsonObject addr = null;
        if (!mode.equals("3")) addr = address(st, user, need(c, "deliverAddressId", "请选择收货地址"));
        else if (!c.p("deliverAddressId").isEmpty()) addr = address(st, user, c.p("deliverAddressId"));
        JsonObject carrier = mode.equals("1") || mode.equals("2") ? carrier(st, mode, c.p("deliveryId")) : null;
        if (carrier != null) checkPayment(carrier, cod);

        // stock and points
        double amount = 0;
        int pointTotal = 0;
        for (Line l : lines) {
            String name = str(l.item, "goodsName");
            if (l.count <= 0) throw new Refusal("103", "请选择购买数量");
            if (integer(l.item, "stock") < l.count) throw new Refusal("103", name + "库存不足");
            if (l.rush != null && integer(l.rush, "stock") < l.count) throw new Refusal("103", name + "抢购库存不足");
            amount += l.price * l.count;
            pointTotal += l.pointsEach * l.count;
        }
        amount = round(amount);
        if (pointTotal > integer(user, "totalPoints")) throw new Refusal("103", "积分不足");

        // coupons
        JsonObject goodsCoupon = goodsCouponId.isEmpty() ? null : usableCoupon(st, user, goodsCouponId, 1);
        JsonObject freightCoupon = freightCouponId(c).isEmpty() ? null : usableCoupon(st, user, freightCouponId(c), 2);
        if (goodsCoupon != null && freightCoupon != null && (bool(goodsCoupon, "exclusive") || bool(freightCoupon, "exclusive"))) {
            throw new Refusal("103", "商品券与运费券不能同时使用");
        }
        if (freightCoupon != null && cod) throw new Refusal("103", "货到付款不能使用运费券");
        double preferential = 0;
        if (goodsCoupon != null) {
            if (points) throw new Refusal("103", "积分商品不能使用商品券");
            double base = couponBase(goodsCoupon, lines);
            if (base < dbl(goodsCoupon, "conditions")) throw new Refusal("103", "未满" + str(goodsCoupon, "conditions") + "元，不能使用该商品券");
            preferential = round(Math.min(dbl(goodsCoupon, "offer"), amount));
        }
        double rawFreight = carrier == null ? 0 : carriage(carrier, lines);
        double freight = cod || freightCoupon == null ? rawFreight : afterFreightCoupon(freightCoupon, rawFreight);
        double payable = round(amount - preferential + (cod ? 0 : freight));
        if (channel.isEmpty() && headquarters && payable > 0) throw new Refusal("103", "运费需在线支付，请选择支付方式");

        JsonObject o = new JsonObject();
        String orderbusId = st.newId();
        o.addProperty("orderbusId", orderbusId);
        o.addProperty("orderNo", "LTJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderbusId);
        o.addProperty("buyerId", id(user));
        o.addProperty("sellerId", headquarters ? "0" : parentIn(st, id(user), seriesId));
        if (!seriesId.isEmpty()) o.addProperty("seriesId", Integer.parseInt(seriesId));
        o.addProperty("shoppingType", points ? "2" : "1");
        o.addProperty("orderKind", kind);
        o.addProperty("orderStatus", !headquarters ? "0" : payable > 0 ? "1" : "3");
        o.addProperty("payType", cod ? "2" : "1");
        o.addProperty("payChannel", channel);
        o.addProperty("amount", amount);
        o.addProperty("freight", freight);
        o.addProperty("rawFreight", rawFreight);
        o.addProperty("preferentialAmount", preferential);
        o.addProperty("payAmount", payable);
        o.addProperty("pointTotal", pointTotal);
        o.addProperty("createDate", now());
        putAddress(o, addr);
        o.addProperty("deliveryType", mode);
        o.addProperty("deliveryId", carrier == null ? "" : str(carrier, "id"));
        o.addProperty("logisticsCompany", carrier == null ? "" : str(carrier, "name"));
        o.addProperty("logisticsNo", "");
        o.addProperty("remark", c.p("remark"));
        o.addProperty("deliveryMethod", c.p("deliveryMethod"));
        o.addProperty("rejectReason", "");
        o.addProperty("refundStatus", 0);
        o.addProperty("couponId", goodsCoupon == null ? "" : str(goodsCoupon, "id"));
        o.addProperty("freightCouponId", freightCoupon == null ? "" : str(freightCoupon, "id"));
        JsonArray rows = new JsonArray();
        for (Line l : lines) {
            JsonObject r = new JsonObject();
            r.addProperty("goodsId", l.goodsId);
            r.addProperty("goodsName", str(l.item, "goodsName"));
            r.addProperty("goodsImg", str(l.item, "goodsImg"));
            r.addProperty("count", l.count);
            r.addProperty("price", l.price);
            r.addProperty("points", l.pointsEach);
            if (l.rush != null) r.addProperty("rushPurchaseGoodsId", str(l.rush, "rushPurchaseGoodsId"));
            rows.add(r);
        }
        o.add("lines", rows);
        o.add("boxCodes", new JsonArray());

        // effects
        for (Line l : lines) {
            l.item.addProperty("stock", integer(l.item, "stock") - l.count);
            if (l.rush != null) l.rush.addProperty("stock", integer(l.rush, "stock") - l.count);
        }
        if (pointTotal > 0) user.addProperty("totalPoints", String.valueOf(integer(user, "totalPoints") - pointTotal));
        use(goodsCoupon, orderbusId);
        use(freightCoupon, orderbusId);
        st.list("orders").add(o);

        Placed p = new Placed();
        p.order = o;
        p.payable = payable;
        return p;
    }

    /** The amount a goods coupon is measured against: all lines, or only the goods it is limited to. */
    private static double couponBase(JsonObject coupon, List<Line> lines) {
        List<String> limited = new ArrayList<>();
        if (integer(coupon, "goodsLimitType") == 1 && coupon.has("goodsList") && coupon.get("goodsList").isJsonArray()) {
            for (JsonElement e : coupon.getAsJsonArray("goodsList")) {
                limited.add(str(e.getAsJsonObject(), "goodsId"));
            }
        }
        double base = 0;
        boolean any = false;
        for (Line l : lines) {
            if (limited.isEmpty() || limited.contains(l.goodsId)) {
                base += l.price * l.count;
                any = true;
            }
        }
        if (!any) throw new Refusal("103", "该商品券不适用于所选商品");
        return round(base);
    }

    private static String parentIn(Store st, String userId, String seriesId) {
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(seriesId) && !str(a, "parentId").isEmpty()) return str(a, "parentId");
        }
        return "0";
    }

    private static void putAddress(JsonObject o, JsonObject addr) {
        o.addProperty("addressId", addr == null ? "" : str(addr, "deliveryAddressId"));
        o.addProperty("linkman", str(addr, "linkman"));
        o.addProperty("mobile", str(addr, "mobile"));
        o.addProperty("province", str(addr, "province"));
        o.addProperty("city", str(addr, "city"));
        o.addProperty("district", str(addr, "district"));
        o.addProperty("provinceName", str(addr, "provinceName"));
        o.addProperty("cityName", str(addr, "cityName"));
        o.addProperty("districtName", str(addr, "districtName"));
        o.addProperty("addressDetails", str(addr, "addressDetails"));
        o.addProperty("address", addr == null ? "" : str(addr, "provinceName") + str(addr, "cityName") + str(addr, "districtName") + str(addr, "addressDetails"));
    }

    /**
     * The submit reply for the pay channel, as the checkout screens read it: SaoBei a QR code to scan, AliPay an
     * order string ("0" when nothing is to pay), WxPay the PayReq fields, UnionPayCard a transaction number, none
     * just the message; remark is the order id in every case.
     */
    private static JsonObject payReply(Store st, Placed p, String channel) {
        JsonObject order = p.order;
        String id = str(order, "orderbusId");
        String no = str(order, "orderNo");
        String amount = String.format("%.2f", p.payable);
        JsonObject cfg = st.config();
        JsonObject r;
        switch (channel) {
            case "SaoBei": {
                JsonObject qr = new JsonObject();
                // The order string is built locally, with no sign or sign_type field and no call
                // to Alipay; for a real Alipay app payment the merchant's server signs the order
                // string before the app passes it to the SDK.
                String url = "https://pay.saobei.example/qr?merchant=" + str(cfg, "saobeiMerchant") + "&orderNo=" + no + "&amount=" + amount;
                qr.addProperty("qr_url", url);
                order.addProperty("qrUrl", url);
                r = ok("下单成功，请扫码支付", qr);
                break;
            }
            case "AliPay": {
                String info = p.payable > 0 ? alipayOrder(cfg, no, amount) : "0";
                if (p.payable > 0) order.addProperty("alipayOrder", info);
                r = ok(p.payable > 0 ? "下单成功，请完成支付" : "下单成功", info);
                break;
            }
            case "WxPay": {
                r = ok(p.payable > 0 ? "下单成功，请完成支付" : "下单成功", p.payable > 0 ? wxPay(cfg, order) : null);
                break;
            }
            case "UnionPayCard": {
                // The transaction number is made here from the current time and the order id's
                // digits padded to seven (an id of a123 ends in 0000123); with UnionPay the tn
                // comes from UnionPay's platform in reply to the merchant's order request.
                String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", Long.parseLong(digits(id)));
                order.addProperty("tn", tn);
                r = ok("下单成功，请在银联支付控件中完成支付", p.payable > 0 ? tn : "0");
                break;
            }
            default:
                r = ok(str(order, "orderStatus").equals("3") ? "下单成功"
                        : str(order, "sellerId").equals("0") ? "下单成功，等待公司确认订单" : "下单成功，等待上级确认订单", (JsonElement) null);
        }
        r.addProperty("remark", id);
        return r;
    }

    private static String alipayOrder(JsonObject cfg, String orderNo, String amount) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", "澜庭集订单" + orderNo);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        try {
            return "app_id=" + str(cfg, "alipayAppId") + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's PayReq fields for the order, signed the way WeChat Pay signs them (MD5 of the sorted fields and the key). */
    private static JsonObject wxPay(JsonObject cfg, JsonObject order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made here from the current time and the order id; with WeChat Pay it is
        // returned by WeChat's unified-order request, and the app's PayReq must carry that id.
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "orderbusId");
        String signText = "appid=" + str(cfg, "wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(cfg, "wxPartnerId")
                + "&prepayid=" + prepay + "&timestamp=" + stamp + "&key=" + str(cfg, "wxKey");
        JsonObject o = new JsonObject();
        o.addProperty("appId", str(cfg, "wxAppId"));
        o.addProperty("partnerId", str(cfg, "wxPartnerId"));
        o.addProperty("prepayId", prepay);
        o.addProperty("nonceStr", nonce);
        o.addProperty("timeStamp", stamp);
        o.addProperty("packageValue", "Sign=WXPay");
        o.addProperty("sign", md5(signText).toUpperCase());
        order.addProperty("prepayId", prepay);
        return o;
    }

    /** An exchange coupon becomes an order of its goods (free of charge); only the freight may be due. */
    private static JsonObject exchange(Store st, StandInServer.Call c) {
        JsonObject coupon = usableCoupon(st, c.user, need(c, "couponId", "请选择兑换券"), 3);
        JsonObject goods = coupon.has("goodsList") && coupon.get("goodsList").isJsonObject() ? coupon.getAsJsonObject("goodsList") : new JsonObject();
        String goodsId = c.p("goodsId").isEmpty() ? str(goods, "goodsId") : c.p("goodsId");
        if (!goodsId.equals(str(goods, "goodsId"))) throw new Refusal("103", "该兑换券不能兑换此商品");
        int quantity = count(c.p("quantity").isEmpty() ? str(goods, "goodsCanExchangeQuantity") : c.p("quantity"));
        if (quantity > integer(goods, "goodsCanExchangeQuantity")) throw new Refusal("103", "兑换数量超过兑换券可兑换数量");
        JsonObject g = st.first("goods", "goodsId", goodsId);
        if (g == null) throw new Refusal("103", "兑换商品已下架");
        Line l = brandLine(st, c.user, g, quantity);
        l.price = 0;
        List<Line> lines = new ArrayList<>();
        lines.add(l);

        Placed p = place(st, c, lines, "exchange", "", l.seriesId);
        p.order.addProperty("exchangeCouponId", str(coupon, "id"));
        use(coupon, str(p.order, "orderbusId"));
        if (c.p("payType").isEmpty()) {
            JsonObject r = ok("兑换成功", str(p.order, "orderbusId"));
            r.addProperty("remark", str(p.order, "orderbusId"));
            return r;
        }
        return payReply(st, p, c.p("payType"));
    }

    private static JsonObject myOrder(Store st, JsonObject user, String orderbusId) {
        if (orderbusId.isEmpty()) throw new Refusal("103", "缺少订单号");
        JsonObject o = st.first("orders", "orderbusId", orderbusId);
        if (o == null || !str(o, "buyerId").equals(id(user))) throw new Refusal("103", "订单不存在");
        return o;
    }

    // ---- coupons ----

    /** The user's own coupon of the type, unused and within its dates. */
    private static JsonObject usableCoupon(Store st, JsonObject user, String couponId, int type) {
        JsonObject k = st.first("coupons", "id", couponId);
        String name = type == 1 ? "商品券" : type == 2 ? "运费券" : "兑换券";
        if (k == null || !str(k, "userId").equals(id(user)) || integer(k, "couponType") != type) throw new Refusal("103", name + "不存在");
        if (bool(k, "used")) throw new Refusal("103", "该" + name + "已使用");
        if (integer(k, "dateType") != 0) {
            String today = new SimpleDateFormat(DAY).format(new Date());
            if (str(k, "dateStart").compareTo(today) > 0) throw new Refusal("103", "该" + name + "尚未生效");
            if (str(k, "dateEnd").compareTo(today) < 0) throw new Refusal("103", "该" + name + "已过期");
        }
        return k;
    }

    private static void use(JsonObject coupon, String orderbusId) {
        if (coupon == null) return;
        coupon.addProperty("used", true);
        coupon.addProperty("usedDate", now());
        coupon.addProperty("usedOrderId", orderbusId);
    }

    /** My unused coupons of one type (expired ones too: the lists mark them), a page of 15. */
    private static JsonObject couponList(Store st, StandInServer.Call c, int type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject k : st.where("coupons", "userId", id(c.user))) {
            if (integer(k, "couponType") == type && !bool(k, "used")) mine.add(k);
        }
        int from = Math.max(c.i("page", 1) - 1, 0) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
            JsonObject k = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(k, "id"));
            o.addProperty("couponType", type);
            o.addProperty("dateType", integer(k, "dateType"));
            o.addProperty("dateStart", str(k, "dateStart"));
            o.addProperty("dateEnd", str(k, "dateEnd"));
            if (type == 3) {
                JsonObject g = k.has("goodsList") && k.get("goodsList").isJsonObject() ? k.getAsJsonObject("goodsList") : new JsonObject();
                JsonObject goods = new JsonObject();
                goods.addProperty("goodsId", str(g, "goodsId"));
                goods.addProperty("goodsName", str(g, "goodsName"));
                goods.addProperty("goodsCanExchangeQuantity", str(g, "goodsCanExchangeQuantity"));
                o.add("goodsList", goods);
            } else {
                o.addProperty("conditions", number(k, "conditions"));
                o.addProperty("offer", number(k, "offer"));
            }
            if (type == 1) {
                o.addProperty("goodsLimitType", integer(k, "goodsLimitType"));
                JsonArray goods = new JsonArray();
                if (k.has("goodsList") && k.get("goodsList").isJsonArray()) {
                    for (JsonElement e : k.getAsJsonArray("goodsList")) {
                        JsonObject g = new JsonObject();
                        g.addProperty("goodsId", str(e.getAsJsonObject(), "goodsId"));
                        g.addProperty("goodsName", str(e.getAsJsonObject(), "goodsName"));
                        goods.add(g);
                    }
                }
                o.add("goodsList", goods);
                o.addProperty("canUseFreightCoupon", bool(k, "exclusive") ? 0 : 1);
            }
            if (type == 2) {
                o.addProperty("freightOfferType", integer(k, "freightOfferType"));
                o.addProperty("canUseOfferCoupon", bool(k, "exclusive") ? 0 : 1);
            }
            rows.add(o);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("rows", rows);
        return r;
    }

    /** A new coupon for the user made from a code's template; "validDays" counts from today. */
    private static JsonObject grant(Store st, JsonObject user, JsonObject template) {
        JsonObject k = template.deepCopy();
        k.addProperty("id", st.newId());
        k.addProperty("userId", id(user));
        if (k.has("validDays")) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat day = new SimpleDateFormat(DAY);
            k.addProperty("dateStart", day.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, Math.max(integer(k, "validDays") - 1, 0));
            k.addProperty("dateEnd", day.format(cal.getTime()));
            k.remove("validDays");
        }
        if (!k.has("dateStart")) k.addProperty("dateStart", new SimpleDateFormat(DAY).format(new Date()));
        if (!k.has("dateEnd")) k.addProperty("dateEnd", "2099-12-31");
        k.addProperty("shown", false);
        k.addProperty("used", false);
        k.addProperty("grantDate", now());
        st.list("coupons").add(k);
        return k;
    }

    private static String describe(JsonObject k) {
        switch (integer(k, "couponType")) {
            case 1: return "商品券：满" + number(k, "conditions") + "减" + number(k, "offer");
            case 2: return integer(k, "freightOfferType") != 0 ? "运费全减券" : "运费券：满" + number(k, "conditions") + "减" + number(k, "offer");
            default: {
                JsonObject g = k.has("goodsList") && k.get("goodsList").isJsonObject() ? k.getAsJsonObject("goodsList") : new JsonObject();
                return "兑换券：" + str(g, "goodsName") + "*" + str(g, "goodsCanExchangeQuantity");
            }
        }
    }

    // ---- addresses and regions ----

    private static JsonObject address(Store st, JsonObject user, String addressId) {
        JsonObject a = st.first("addresses", "deliveryAddressId", addressId);
        if (a == null || !str(a, "userId").equals(id(user))) throw new Refusal("103", "收货地址不存在");
        return a;
    }

    private static void makeDefault(Store st, JsonObject user, JsonObject chosen) {
        for (JsonObject a : st.where("addresses", "userId", id(user))) {
            a.addProperty("isDefault", a == chosen ? "1" : "0");
        }
    }

    /** Copies the form into the address, checking the phone and that district ⊂ city ⊂ province. */
    private static void fillAddress(Store st, StandInServer.Call c, JsonObject a) {
        String linkman = need(c, "linkman", "请输入收货人");
        String mobile = need(c, "mobile", "请输入手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Refusal("103", "手机号格式错误");
        JsonObject province = region(st, c.p("province"), "0");
        JsonObject city = province == null ? null : region(st, c.p("city"), c.p("province"));
        JsonObject district = city == null ? null : region(st, c.p("district"), c.p("city"));
        if (district == null) throw new Refusal("103", "请选择完整地区信息");
        String details = need(c, "addressDetails", "请输入详细地址");
        a.addProperty("linkman", linkman);
        a.addProperty("mobile", mobile);
        a.addProperty("province", str(province, "areaId"));
        a.addProperty("city", str(city, "areaId"));
        a.addProperty("district", str(district, "areaId"));
        a.addProperty("provinceName", str(province, "areaName"));
        a.addProperty("cityName", str(city, "areaName"));
        a.addProperty("districtName", str(district, "areaName"));
        a.addProperty("addressDetails", details);
    }

    private static JsonObject region(Store st, String areaId, String parentId) {
        JsonObject r = areaId.isEmpty() ? null : st.first("regions", "areaId", areaId);
        return r != null && str(r, "parentId").equals(parentId) ? r : null;
    }

    private static JsonArray areas(Store st, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : st.where("regions", "parentId", parentId)) {
            JsonObject o = new JsonObject();
            o.addProperty("areaId", str(r, "areaId"));
            o.addProperty("areaName", str(r, "areaName"));
            out.add(o);
        }
        return out;
    }

    // ---- small helpers ----

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String v : commaList.split(",")) {
            if (!v.trim().isEmpty()) out.add(v.trim());
        }
        if (out.isEmpty()) throw new Refusal("103", "请选择商品");
        return out;
    }

    private static int count(String text) {
        try {
            int n = Integer.parseInt(text.trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal("103", "请选择购买数量");
    }

    private static double coordinate(StandInServer.Call c, String name, double max) {
        try {
            double v = Double.parseDouble(c.p(name));
            if (Math.abs(v) <= max) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal("103", "位置信息不完整");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(String id) {
        String d = id.replaceAll("\\D", "");
        return d.isEmpty() ? "0" : d;
    }

    /** Money as the app shows it: "0" when free, else two decimals. */
    private static String money(double v) {
        return v == 0 ? "0" : BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    /** A numeric field as text without a needless ".0" (coupon amounts). */
    private static String number(JsonObject o, String name) {
        double v = dbl(o, name);
        return v == Math.rint(v) ? String.valueOf((long) v) : BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static double dbl(JsonObject o, String name) {
        try {
            return Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String name) {
        String v = str(o, name);
        return v.equals("true") || v.equals("1");
    }
}
