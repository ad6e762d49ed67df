// The stand-in server's endpoints for product QR codes: scans, points, transfers and abnormal codes.
// A box's QR code prints a URL such as https://app.mall.example/qr?type=0&code=LTJ1B0001 (type: 0 big box,
// 1 small box); the app sends the part after the last '='. A coupon QR code prints
// "ltjq:scan_coupon_key_qrcode.rm?key=<key>": the app drops the first five characters and posts the rest to the API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Codes {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- anti-counterfeit scan and points ----
        s.on("synthesize_san_sub.rm", c -> {
            JsonObject code = code(st, need(c, "codeNo", "请扫描产品二维码"));
            if (code == null) throw new Refusal("103", "查询不到该防伪码，该产品可能不是澜庭集正品");
            return scanReply(st, "查询成功", code, c.user);
        });
        s.on("scan_antifake_gainpoints_sub.rm", c -> {
            JsonObject code = code(st, need(c, "codeNo", "请扫描产品二维码"));
            if (code == null) throw new Refusal("103", "查询不到该防伪码，该产品可能不是澜庭集正品");
            int points = integer(code, "points");
            if (points <= 0) throw new Refusal("103", "该产品没有可领取的积分");
            String claimedBy = str(code, "pointsClaimedBy");
            if (!claimedBy.isEmpty()) {
                throw new Refusal("103", claimedBy.equals(id(c.user)) ? "您已领取过该产品的积分" : "该产品的积分已被领取");
            }
            String now = now();
            code.addProperty("pointsClaimedBy", id(c.user));
            code.addProperty("pointsClaimDate", now);
            c.user.addProperty("totalPoints", String.valueOf(integer(c.user, "totalPoints") + points));
            JsonObject goods = st.first("goods", "goodsId", str(code, "goodsId"));
            JsonObject log = new JsonObject();
            log.addProperty("id", "pt-" + st.newId());
            log.addProperty("userId", id(c.user));
            log.addProperty("title", "扫码积分：" + str(goods, "goodsName"));
            log.addProperty("credits", "+" + points);
            log.addProperty("points", points);
            log.addProperty("qrCode", str(code, "qrCode"));
            log.addProperty("createDate", now);
            st.list("pointsLog").add(log);
            return scanReply(st, "领取成功，获得" + points + "积分", code, c.user);
        });

        // ---- coupon QR code (the scanned text minus its first five characters is the path) ----
        s.on("scan_coupon_key_qrcode.rm", c -> {
            JsonObject qr = st.first("couponQrs", "key", need(c, "key", "无效的优惠券二维码"));
            if (qr == null) throw new Refusal("103", "无效的优惠券二维码");
            JsonArray claimed = qr.has("claimedBy") && qr.get("claimedBy").isJsonArray() ? qr.getAsJsonArray("claimedBy") : new JsonArray();
            if (claimed.contains(new JsonPrimitive(id(c.user)))) throw new Refusal("103", "您已领取过该优惠券");
            JsonObject tpl = qr.getAsJsonObject("coupon");
            if (integer(tpl, "dateType") != 0 && str(tpl, "dateEnd").compareTo(today()) < 0) {
                throw new Refusal("103", "该优惠券已过期");
            }
            if (qr.has("remaining")) {
                if (integer(qr, "remaining") <= 0) throw new Refusal("103", "该优惠券已领完");
                qr.addProperty("remaining", integer(qr, "remaining") - 1);
            }
            JsonObject coupon = tpl.deepCopy();
            coupon.addProperty("id", "c" + st.newId());
            coupon.addProperty("userId", id(c.user));
            coupon.addProperty("shown", false);
            coupon.addProperty("used", false);
            coupon.addProperty("source", "qr:" + str(qr, "key"));
            st.list("coupons").add(coupon);
            claimed.add(id(c.user));
            qr.add("claimedBy", claimed);
            return ok("领取成功：" + describe(coupon), str(coupon, "id"));
        });

        // ---- code transfer (改码发货) ----
        s.on("get_res_by_code.rm", c -> {
            // "0" tells the app the code is not ours; the reply stays 100 so its scanner keeps scanning
            JsonObject code = code(st, c.p("qrcodeNo"));
            return ok("查询成功", code == null ? "0" : str(code, "seriesId"));
        });
        s.on("my_dealer_list.rm", c -> {
            String seriesId = c.p("seriesId");
            String search = c.p("userName");
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement e : st.list("authorizations")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(a, "parentId").equals(id(c.user))) continue;
                if (!seriesId.isEmpty() && !seriesId.equals("0") && !str(a, "seriesId").equals(seriesId)) continue;
                ids.add(str(a, "userId"));
            }
            List<JsonObject> dealers = new ArrayList<>();
            for (String uid : ids) {
                JsonObject u = st.first("users", "id", uid);
                if (u == null) continue;
                if (!search.isEmpty() && !str(u, "userName").contains(search) && !str(u, "nickName").contains(search)) continue;
                dealers.add(u);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject u : page(dealers, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("userInfoId", id(u));
                o.addProperty("userName", str(u, "userName"));
                o.addProperty("telephone", str(u, "mobile"));
                rows.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("dealerlist", rows);
            return r;
        });
        s.on("updata_code_sub_v1.rm", c -> transfer(st, c));
        s.on("deliverqrcode_loction_sub.rm", c -> {
            double lng = coordinate(c, "lng", 180);
            double lat = coordinate(c, "lat", 90);
            String time = now();
            int n = 0;
            for (JsonElement e : array(c, "logisticsCodeJson")) {
                JsonObject code = e.isJsonObject() ? code(st, str(e.getAsJsonObject(), "logisticsCode")) : null;
                // only the boxes this user has just sent on are located by this report
                if (code == null || !str(code, "lastSenderId").equals(id(c.user))) continue;
                JsonObject loc = new JsonObject();
                loc.addProperty("qrCode", str(code, "qrCode"));
                loc.addProperty("userId", id(c.user));
                loc.addProperty("lng", lng);
                loc.addProperty("lat", lat);
                loc.addProperty("gisDescription", c.p("gisDescription"));
                loc.addProperty("areaCode", c.p("areaCode"));
                loc.addProperty("time", time);
                st.list("codeLocations").add(loc);
                code.add("location", loc.deepCopy());
                n++;
            }
            if (n == 0) throw new Refusal("103", "没有可定位的箱码");
            return ok("已记录" + n + "个箱码的位置", String.valueOf(n));
        });

        // ---- transfer history ----
        s.on("my_send_goods_list.rm", c -> history(st, c, true));
        s.on("my_receive_goods_list.rm", c -> history(st, c, false));
        s.on("performance_log_detail.rm", c -> {
            JsonObject log = st.first("performanceLogs", "performanceLogId", need(c, "performanceLogId", "缺少发货记录编号"));
            if (log == null) throw new Refusal("103", "发货记录不存在");
            boolean sent = str(log, "senderId").equals(id(c.user));
            if (!sent && !str(log, "receiverId").equals(id(c.user))) throw new Refusal("103", "无权查看该发货记录");
            return ok("查询成功", row(st, log, sent));
        });

        // ---- abnormal codes ----
        s.on("exception_code_commit.rm", c -> {
            JsonArray list = array(c, "codeJson");
            String remark = c.p("remark");
            String time = now();
            Set<String> seen = new LinkedHashSet<>();
            int n = 0;
            for (JsonElement e : list) {
                if (!e.isJsonObject()) continue;
                String no = str(e.getAsJsonObject(), "boxQrCode").trim();
                if (no.isEmpty() || !seen.add(no)) continue;
                JsonObject code = code(st, no);
                JsonObject report = new JsonObject();
                report.addProperty("id", "ec-" + st.newId());
                report.addProperty("userId", id(c.user));
                report.addProperty("qrCode", no);
                report.addProperty("type", str(e.getAsJsonObject(), "type"));
                report.addProperty("known", code != null);
                report.addProperty("goodsId", code == null ? "" : str(code, "goodsId"));
                report.addProperty("seriesId", code == null ? "" : str(code, "seriesId"));
                report.addProperty("ownerId", code == null ? "" : str(code, "ownerId"));
                report.addProperty("remark", remark);
                report.addProperty("createDate", time);
                report.addProperty("status", "0");
                st.list("errorCodes").add(report);
                if (code != null) code.addProperty("abnormalReportId", str(report, "id"));
                n++;
            }
            if (n == 0) throw new Refusal("103", "请扫描二维码");
            return ok("已上报" + n + "个异常码", String.valueOf(n));
        });
    }

    // ---- scans ----

    private static JsonObject scanReply(Store st, String msg, JsonObject code, JsonObject user) {
        JsonObject goods = st.first("goods", "goodsId", str(code, "goodsId"));
        JsonObject series = st.first("series", "seriesId", str(code, "seriesId"));
        JsonObject owner = st.first("users", "id", str(code, "ownerId"));
        JsonObject o = new JsonObject();
        o.addProperty("goodsImg", str(goods, "goodsImg"));
        o.addProperty("goodsName", str(goods, "goodsName"));
        o.addProperty("price", money(price(st, id(user), goods)));
        o.addProperty("userName", owner == null ? "澜庭集总部" : str(owner, "userName"));
        o.addProperty("seriesTitle", str(series, "seriesTitle"));
        // "" = the product carries no points, "0" = points to claim, "1" = already claimed
        String status = integer(code, "points") <= 0 ? "" : str(code, "pointsClaimedBy").isEmpty() ? "0" : "1";
        o.addProperty("goodsPointsStatus", status);
        return ok(msg, o);
    }

    /** The code record for a scanned value: the code itself, or a printed URL ending in "=<code>". */
    private static JsonObject code(Store st, String scanned) {
        String no = scanned == null ? "" : scanned.trim();
        if (no.contains("=")) no = no.substring(no.lastIndexOf('=') + 1).trim();
        return no.isEmpty() ? null : st.first("codes", "qrCode", no);
    }

    private static String describe(JsonObject coupon) {
        switch (integer(coupon, "couponType")) {
            case 1:
                return "满" + str(coupon, "conditions") + "减" + str(coupon, "offer") + "商品券";
            case 2:
                return integer(coupon, "freightOfferType") == 0
                        ? "满" + str(coupon, "conditions") + "减" + str(coupon, "offer") + "运费券" : "运费全免券";
            default:
                return "兑换券";
        }
    }

    // ---- transfers ----

    /** Moves each listed box from the signed-in dealer to the chosen direct dealer; one performance log per transfer. */
    private static JsonObject transfer(Store st, StandInServer.Call c) {
        JsonArray subs = array(c, "jsonStr");
        if (subs.size() == 0) throw new Refusal("103", "请扫描箱码");
        String me = id(c.user);
        String time = now();
        JsonArray results = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        Map<String, JsonObject> logs = new LinkedHashMap<>();
        for (JsonElement e : subs) {
            if (!e.isJsonObject()) throw new Refusal("103", "参数格式错误：jsonStr");
            JsonObject sub = e.getAsJsonObject();
            if (!isDirectDealer(st, me, str(sub, "userInfoId"), str(sub, "seriesId"))) {
                throw new Refusal("103", "收货人不是您在该系列的直属经销商");
            }
        }
        int ok = 0;
        for (JsonElement e : subs) {
            JsonObject sub = e.getAsJsonObject();
            String no = str(sub, "boxQrCode").trim();
            String target = str(sub, "userInfoId");
            String seriesId = str(sub, "seriesId");
            JsonObject code = code(st, no);
            String fail = null;
            if (no.isEmpty() || !seen.add(no)) fail = "重复的箱码";
            else if (code == null) fail = "不是澜庭集产品";
            else if (!str(code, "seriesId").equals(seriesId)) fail = "不是同一系列产品";
            else if (!str(code, "ownerId").equals(me)) fail = "该箱码不属于您";
            JsonObject r = new JsonObject();
            r.addProperty("qrCodeId", no);
            r.addProperty("success", fail == null);
            r.addProperty("msg", fail == null ? "改码成功" : no + "：" + fail);
            results.add(r);
            if (fail != null) continue;
            code.addProperty("ownerId", target);
            code.addProperty("lastSenderId", me);
            code.addProperty("transferDate", time);
            String key = target + "/" + seriesId;
            JsonObject log = logs.get(key);
            if (log == null) {
                log = new JsonObject();
                log.addProperty("performanceLogId", "pl-" + st.newId());
                log.addProperty("senderId", me);
                log.addProperty("receiverId", target);
                log.addProperty("seriesId", Integer.parseInt(seriesId));
                log.addProperty("createDate", time);
                log.add("goods", new JsonArray());
                logs.put(key, log);
            }
            log.getAsJsonArray("goods").add(line(st, code, target));
            ok++;
        }
        for (JsonObject log : logs.values()) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement g : log.getAsJsonArray("goods")) {
                JsonObject line = g.getAsJsonObject();
                total = total.add(line.get("myprice").getAsBigDecimal().multiply(BigDecimal.valueOf(integer(line, "count"))));
            }
            log.addProperty("totalAmount", money(total));
            st.list("performanceLogs").add(log);
        }
        return ok("改码完成：成功" + ok + "个，失败" + (results.size() - ok) + "个", results);
    }

    /** One box in a performance log: its units (a big box holds the goods' increment) at the receiver's price. */
    private static JsonObject line(Store st, JsonObject code, String receiverId) {
        JsonObject goods = st.first("goods", "goodsId", str(code, "goodsId"));
        int type = integer(code, "boxType");
        int count = type == 0 ? Math.max(integer(goods, "increment"), 1) : 1;
        JsonObject l = new JsonObject();
        l.addProperty("qrCodeId", str(code, "qrCode"));
        l.addProperty("goodsId", str(code, "goodsId"));
        l.addProperty("goodsName", str(goods, "goodsName"));
        l.addProperty("type", type);
        l.addProperty("count", count);
        l.addProperty("myprice", price(st, receiverId, goods));
        l.addProperty("price", priceAt(goods, "vip"));
        l.addProperty("success", true);
        return l;
    }

    private static boolean isDirectDealer(Store st, String me, String userId, String seriesId) {
        if (userId.isEmpty() || st.first("users", "id", userId) == null) return false;
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(seriesId) && str(a, "parentId").equals(me)) return true;
        }
        return false;
    }

    // ---- history ----

    private static JsonObject history(Store st, StandInServer.Call c, boolean sent) {
        List<JsonObject> mine = st.where("performanceLogs", sent ? "senderId" : "receiverId", id(c.user));
        mine.sort(Comparator.comparing((JsonObject l) -> str(l, "createDate")).reversed());
        int page = Math.max(c.i("page", 1), 1);
        JsonArray rows = new JsonArray();
        for (JsonObject log : page(mine, page)) {
            rows.add(row(st, log, sent));
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.addProperty("total", mine.size());
        r.addProperty("page", page);
        r.addProperty("pageCount", PAGE_SIZE);
        r.addProperty("pages", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        r.add("rows", rows);
        return r;
    }

    /** A log as the app shows it: the other party's name and the boxes as a JSON text. */
    private static JsonObject row(Store st, JsonObject log, boolean sent) {
        JsonObject other = st.first("users", "id", str(log, sent ? "receiverId" : "senderId"));
        JsonArray goods = new JsonArray();
        for (JsonElement g : log.getAsJsonArray("goods")) {
            JsonObject l = g.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("goodsName", str(l, "goodsName"));
            o.addProperty("type", integer(l, "type"));
            o.addProperty("count", integer(l, "count"));
            o.add("myprice", new JsonPrimitive(l.get("myprice").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)));
            o.add("price", new JsonPrimitive(l.get("price").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP)));
            o.addProperty("qrCodeId", str(l, "qrCodeId"));
            o.addProperty("success", !l.has("success") || l.get("success").getAsBoolean());
            goods.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("performanceLogId", str(log, "performanceLogId"));
        o.addProperty("userName", other == null ? "" : str(other, "userName"));
        o.addProperty("createDate", str(log, "createDate"));
        o.addProperty("totalAmount", str(log, "totalAmount"));
        o.addProperty("goodsList", goods.toString());
        return o;
    }

    // ---- prices ----

    /** The user's price for the goods: the price of the user's level in the goods' series, the vip price without one. */
    private static BigDecimal price(Store st, String userId, JsonObject goods) {
        String vipNo = "vip";
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(str(goods, "seriesId")) && !str(a, "vipNo").isEmpty()) vipNo = str(a, "vipNo");
        }
        return priceAt(goods, vipNo);
    }

    private static BigDecimal priceAt(JsonObject goods, String vipNo) {
        JsonObject prices = goods != null && goods.has("prices") ? goods.getAsJsonObject("prices") : null;
        if (prices == null) return BigDecimal.ZERO;
        JsonElement p = prices.has(vipNo) ? prices.get(vipNo) : prices.get("vip");
        return p == null ? BigDecimal.ZERO : p.getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- small helpers ----

    /** A form field holding a JSON array; a missing or malformed one is refused. */
    private static JsonArray array(StandInServer.Call c, String name) {
        String text = c.p(name);
        if (text.isEmpty()) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        throw new Refusal("103", "参数格式错误：" + name);
    }

    private static double coordinate(StandInServer.Call c, String name, double max) {
        try {
            double v = Double.parseDouble(c.p(name));
            if (Math.abs(v) <= max) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal("103", "位置信息不完整");
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    private static int integer(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
