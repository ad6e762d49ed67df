// The stand-in server's endpoints for catalogue, search, flash sales and the cart.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Mall {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int HOT_WORDS = 10;

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- brand mall: categories, goods of a brand, search, cart badge ----
        s.on("brand_goods_show.rm", c -> {
            String uid = id(c.user);
            JsonArray brandShow = new JsonArray();
            JsonArray goodsData = new JsonArray();
            if ("brandData".equals(c.p("brandData"))) {
                for (JsonElement e : st.list("brands")) {
                    JsonObject b = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("brandId", str(b, "brandId"));
                    o.addProperty("brandName", str(b, "brandName"));
                    brandShow.add(o);
                }
            } else {
                String brandId = c.p("brandId");
                if (!brandId.isEmpty() && st.first("brands", "brandId", brandId) == null) {
                    throw new Refusal("103", "品牌不存在");
                }
                String key = c.p("goodsName").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : st.list("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!brandId.isEmpty() && !brandId.equals(str(g, "brandId"))) continue;
                    if (!key.isEmpty() && !str(g, "goodsName").toLowerCase(Locale.ROOT).contains(key)
                            && !brandName(st, g).toLowerCase(Locale.ROOT).contains(key)) continue;
                    found.add(g);
                }
                for (JsonObject g : page(found, c.i("page", 1))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("goodsId", str(g, "goodsId"));
                    o.addProperty("goodsName", str(g, "goodsName"));
                    o.addProperty("goodsImg", str(g, "goodsImg"));
                    o.addProperty("myPrice", money(userPrice(st, uid, g)));
                    o.addProperty("goodsCount", String.valueOf(inCart(st, uid, "1", "goodsId", str(g, "goodsId"))));
                    goodsData.add(o);
                }
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("brandShow", brandShow);
            r.add("goodsData", goodsData);
            r.addProperty("shoppingcartNum", String.valueOf(cartLines(st, uid).size()));
            return r;
        });

        s.on("brand_goods_details.rm", c -> {
            String uid = id(c.user);
            JsonObject g = goods(st, need(c, "goodsId", "请选择商品"));
            JsonObject d = new JsonObject();
            d.addProperty("goodsId", str(g, "goodsId"));
            d.addProperty("goodsName", str(g, "goodsName"));
            d.addProperty("goodsImg", str(g, "goodsImg"));
            d.add("goodsImgs", images(g));
            d.add("detailImgs", new JsonArray());
            d.addProperty("price", money(vipPrice(g)));
            d.addProperty("myPrice", money(userPrice(st, uid, g)));
            d.addProperty("brandName", brandName(st, g));
            d.addProperty("specification", str(g, "specification"));
            d.addProperty("content", str(g, "detail"));
            d.addProperty("increment", str(g, "increment"));
            d.addProperty("minimumCount", str(g, "minimumCount"));
            d.addProperty("cloudDepot", str(g, "cloudDepot"));
            d.addProperty("seriesId", str(g, "seriesId"));
            d.addProperty("stock", str(g, "stock"));
            JsonArray variants = new JsonArray();
            String spu = str(g, "spuId");
            if (!spu.isEmpty()) {
                List<JsonObject> same = st.where("goods", "spuId", spu);
                if (same.size() > 1) {
                    for (JsonObject v : same) {
                        JsonObject o = new JsonObject();
                        o.addProperty("goodsId", str(v, "goodsId"));
                        o.addProperty("goodsName", str(v, "goodsName"));
                        variants.add(o);
                    }
                }
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("goodsDetails", d);
            r.add("secondGoodsList", variants);
            return r;
        });

        // ---- hot search words: the goods ordered most, then the rest of the catalogue ----
        s.on("search_history_data.rm", c -> {
            Map<String, Integer> sold = new LinkedHashMap<>();
            for (JsonElement e : st.list("goods")) sold.put(str(e.getAsJsonObject(), "goodsId"), 0);
            for (JsonElement e : st.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if ("-1".equals(str(order, "orderStatus")) || !order.has("lines") || !order.get("lines").isJsonArray()) continue;
                for (JsonElement l : order.getAsJsonArray("lines")) {
                    String gid = str(l.getAsJsonObject(), "goodsId");
                    if (sold.containsKey(gid)) sold.put(gid, sold.get(gid) + (int) num(l.getAsJsonObject(), "count"));
                }
            }
            List<String> ids = new ArrayList<>(sold.keySet());
            ids.sort((a, b) -> sold.get(b) - sold.get(a));
            JsonArray maps = new JsonArray();
            for (String gid : ids) {
                if (maps.size() >= HOT_WORDS) break;
                JsonObject g = st.first("goods", "goodsId", gid);
                JsonObject o = new JsonObject();
                o.addProperty("goodsName", str(g, "goodsName"));
                o.addProperty("brandName", brandName(st, g));
                maps.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("maps", maps);
            return r;
        });

        // ---- points mall ----
        s.on("point_goods_data.rm", c -> {
            String uid = id(c.user);
            JsonArray brandShow = new JsonArray();
            JsonArray pointGoodsData = new JsonArray();
            if ("brandData".equals(c.p("brandData"))) {
                for (JsonElement e : st.list("pointCategories")) {
                    JsonObject cat = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("brandId", str(cat, "categoryId"));
                    o.addProperty("brandName", str(cat, "categoryName"));
                    brandShow.add(o);
                }
            } else {
                String categoryId = c.p("brandId");
                if (!categoryId.isEmpty() && st.first("pointCategories", "categoryId", categoryId) == null) {
                    throw new Refusal("103", "分类不存在");
                }
                String key = c.p("goodsName").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : st.list("pointGoods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!categoryId.isEmpty() && !categoryId.equals(str(g, "categoryId"))) continue;
                    if (!key.isEmpty() && !str(g, "goodsName").toLowerCase(Locale.ROOT).contains(key)) continue;
                    found.add(g);
                }
                for (JsonObject g : page(found, c.i("page", 1))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pointGoodsId", str(g, "pointGoodsId"));
                    o.addProperty("goodsName", str(g, "goodsName"));
                    o.addProperty("goodsImg", str(g, "goodsImg"));
                    o.addProperty("point", str(g, "point"));
                    o.addProperty("goodsCount",
                            String.valueOf(inCart(st, uid, "2", "pointGoodsId", str(g, "pointGoodsId"))));
                    pointGoodsData.add(o);
                }
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("brandShow", brandShow);
            r.add("pointGoodsData", pointGoodsData);
            r.addProperty("shoppingcartNum", String.valueOf(cartLines(st, uid).size()));
            return r;
        });

        s.on("point_goods_details.rm", c -> {
            JsonObject g = pointGoods(st, need(c, "pointGoodsId", "请选择商品"));
            JsonObject cat = st.first("pointCategories", "categoryId", str(g, "categoryId"));
            JsonObject d = new JsonObject();
            d.addProperty("pointGoodsId", str(g, "pointGoodsId"));
            d.addProperty("goodsName", str(g, "goodsName"));
            d.addProperty("goodsImg", str(g, "goodsImg"));
            d.add("goodsImgs", images(g));
            d.add("detailImgs", new JsonArray());
            d.addProperty("point", str(g, "point"));
            d.addProperty("price", g.has("price") ? money(num(g, "price")) : "");
            d.addProperty("brandName", cat == null ? "" : str(cat, "categoryName"));
            d.addProperty("specification", str(g, "specification"));
            d.addProperty("content", str(g, "detail"));
            d.addProperty("increment", "1");
            d.addProperty("minimumCount", "1");
            d.addProperty("stock", str(g, "stock"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("goodsDetails", d);
            return r;
        });

        // ---- flash sales (listing is open; the window is computed from the seed's offsets) ----
        s.onOpen("rushpurchase_data.rm", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : st.list("rushPurchases")) {
                JsonObject rp = e.getAsJsonObject();
                if (st.first("goods", "goodsId", str(rp, "goodsId")) != null) all.add(rp);
            }
            // on sale now first, then the coming ones, then the ended ones
            all.sort((a, b) -> rushState(a) != rushState(b) ? rushState(a) - rushState(b)
                    : Double.compare(num(a, "beginOffsetHours"), num(b, "beginOffsetHours")));
            JsonArray data = new JsonArray();
            for (JsonObject rp : page(all, c.i("page", 1))) {
                JsonObject g = st.first("goods", "goodsId", str(rp, "goodsId"));
                String[] window = rushWindow(rp);
                JsonObject o = new JsonObject();
                o.addProperty("rushPurchaseGoodsId", str(rp, "rushPurchaseGoodsId"));
                o.addProperty("goodsId", str(g, "goodsId"));
                o.addProperty("goodsName", str(g, "goodsName"));
                o.addProperty("goodsImg", str(g, "goodsImg"));
                o.addProperty("price", money(vipPrice(g)));
                o.addProperty("rpPrice", money(num(rp, "rpPrice")));
                o.addProperty("beginDate", window[0]);
                o.addProperty("endDate", window[1]);
                data.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("rushpurchaseData", data);
            r.addProperty("sysTime", format(new Date()));
            return r;
        });

        s.on("rushpurchase_goods_details.rm", c -> {
            String uid = id(c.user);
            String rpId = c.p("rushPurchaseGoodsId");
            if (rpId.isEmpty()) rpId = c.p("rushpurchaseId");
            JsonObject rp = rpId.isEmpty() ? null : st.first("rushPurchases", "rushPurchaseGoodsId", rpId);
            if (rp == null && rpId.isEmpty() && !c.p("goodsId").isEmpty()) {
                rp = st.first("rushPurchases", "goodsId", c.p("goodsId"));
            }
            if (rp == null) {
                throw new Refusal("103", rpId.isEmpty() && c.p("goodsId").isEmpty() ? "请选择抢购商品" : "抢购商品不存在");
            }
            JsonObject g = goods(st, str(rp, "goodsId"));
            String[] window = rushWindow(rp);
            JsonObject d = new JsonObject();
            d.addProperty("rushPurchaseGoodsId", str(rp, "rushPurchaseGoodsId"));
            d.addProperty("goodsId", str(g, "goodsId"));
            d.addProperty("goodsName", str(g, "goodsName"));
            d.addProperty("goodsImg", str(g, "goodsImg"));
            d.add("goodsImgs", images(g));
            d.add("detailImgs", new JsonArray());
            d.addProperty("price", money(vipPrice(g)));
            d.addProperty("myPrice", money(userPrice(st, uid, g)));
            d.addProperty("rpPrice", money(num(rp, "rpPrice")));
            d.addProperty("brandName", brandName(st, g));
            d.addProperty("specification", str(g, "specification"));
            d.addProperty("content", str(g, "detail"));
            d.addProperty("increment", str(g, "increment"));
            d.addProperty("minimumCount", str(g, "minimumCount"));
            d.addProperty("cloudDepot", str(g, "cloudDepot"));
            d.addProperty("beginDate", window[0]);
            d.addProperty("endDate", window[1]);
            d.addProperty("stock", str(rp, "stock"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("goodsDetails", d);
            r.addProperty("sysTime", format(new Date()));
            return r;
        });

        // ---- cart ----
        s.on("add_shoppingcart.rm", c -> {
            String uid = id(c.user);
            String type = c.p("shoppingType").isEmpty() ? "1" : c.p("shoppingType");
            int count = c.i("goodsCount", 0);
            if (count < 1) throw new Refusal("103", "请输入购买数量");
            String idField;
            String itemId;
            int seriesId;
            int stock;
            int minimum = 0;
            if (type.equals("1")) {
                JsonObject g = goods(st, need(c, "goodsId", "请选择商品"));
                idField = "goodsId";
                itemId = str(g, "goodsId");
                seriesId = (int) num(g, "seriesId");
                if (!c.p("seriesId").isEmpty() && !c.p("seriesId").equals(String.valueOf(seriesId))) {
                    throw new Refusal("103", "该商品属于「" + seriesTitle(st, seriesId) + "」系列，请切换系列后再加入购物车");
                }
                String vipNo = vipNo(st, uid, seriesId);
                if (vipNo == null) throw new Refusal("103", "您在「" + seriesTitle(st, seriesId) + "」系列暂无授权");
                if (isPl(vipNo)) minimum = (int) num(g, "minimumCount");
                stock = (int) num(g, "stock");
            } else if (type.equals("2")) {
                String pid = c.p("goodsId").isEmpty() ? c.p("pointGoodsId") : c.p("goodsId");
                if (pid.isEmpty()) throw new Refusal("103", "请选择商品");
                JsonObject g = pointGoods(st, pid);
                idField = "pointGoodsId";
                itemId = pid;
                String series = need(c, "seriesId", "请选择系列");
                try {
                    seriesId = Integer.parseInt(series);
                } catch (NumberFormatException e) {
                    throw new Refusal("103", "系列不正确");
                }
                if (vipNo(st, uid, seriesId) == null) throw new Refusal("103", "暂无权限");
                stock = (int) num(g, "stock");
            } else {
                throw new Refusal("103", "购物车类型不正确");
            }
            JsonObject line = null;
            for (JsonObject l : cartLines(st, uid)) {
                if (type.equals(str(l, "shoppingType")) && itemId.equals(str(l, idField))
                        && String.valueOf(seriesId).equals(str(l, "seriesId"))) {
                    line = l;
                    break;
                }
            }
            int total = (line == null ? 0 : (int) num(line, "count")) + count;
            if (total < minimum) throw new Refusal("103", "起订数为" + minimum + "件");
            if (total > stock) {
                throw new Refusal("103", stock <= 0 ? "库存不足" : "库存不足，最多可购买" + stock + "件");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cartId", st.newId());
                line.addProperty("userId", uid);
                line.addProperty("shoppingType", type);
                line.addProperty(idField, itemId);
                line.addProperty("seriesId", seriesId);
                line.addProperty("checked", false);
                st.list("carts").add(line);
            }
            line.addProperty("count", total);
            JsonObject r = ok("加入购物车成功", str(line, "cartId"));
            r.addProperty("goodsCount", String.valueOf(total));
            r.addProperty("shoppingcartNum", String.valueOf(cartLines(st, uid).size()));
            return r;
        });

        s.on("shoppingcart_data.rm", c -> {
            String uid = id(c.user);
            String type = c.p("shoppingType").isEmpty() ? "1" : c.p("shoppingType");
            String series = c.p("seriesId");
            JsonArray lines = new JsonArray();
            for (JsonObject l : cartLines(st, uid)) {
                if (!type.equals(str(l, "shoppingType"))) continue;
                if (!series.isEmpty() && !series.equals(str(l, "seriesId"))) continue;
                JsonObject o = cartLine(st, uid, l);
                if (o != null) lines.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("shoppingcartLists", lines);
            r.addProperty("buyerAwaitAcceptNum", orders(st, "buyerId", uid, "0"));
            r.addProperty("buyerNoPayNum", orders(st, "buyerId", uid, "1"));
            r.addProperty("buyerAwaitDeliverNum", orders(st, "buyerId", uid, "3"));
            r.addProperty("buyerDeliveredNum", orders(st, "buyerId", uid, "4"));
            r.addProperty("buyerReceivedNum", orders(st, "buyerId", uid, "20"));
            r.addProperty("sellerAwaitAcceptNum", orders(st, "sellerId", uid, "0"));
            r.addProperty("sellerConfirmNum", orders(st, "sellerId", uid, "2"));
            r.addProperty("sellerAwaitDeliverNum", orders(st, "sellerId", uid, "3"));
            r.addProperty("sellerDeliveredNum", orders(st, "sellerId", uid, "4"));
            r.addProperty("sellerReceivedNum", orders(st, "sellerId", uid, "20"));
            return r;
        });

        s.on("addandsubtract_shoppingcartnum_sub.rm", c -> {
            String uid = id(c.user);
            JsonObject line = ownLine(st, uid, need(c, "shoppingcartId", "请选择购物车商品"));
            int count;
            try {
                count = Integer.parseInt(need(c, "goodsCount", "请输入数量"));
            } catch (NumberFormatException e) {
                throw new Refusal("103", "数量不正确");
            }
            if (count < 1) throw new Refusal("103", "数量不能少于1件");
            int stock;
            if ("2".equals(str(line, "shoppingType"))) {
                stock = (int) num(pointGoods(st, str(line, "pointGoodsId")), "stock");
            } else {
                JsonObject g = goods(st, str(line, "goodsId"));
                stock = (int) num(g, "stock");
                String vipNo = vipNo(st, uid, (int) num(line, "seriesId"));
                int minimum = (int) num(g, "minimumCount");
                if (vipNo != null && isPl(vipNo) && count < minimum) {
                    throw new Refusal("103", "起订数为" + minimum + "件");
                }
            }
            if (count > stock) {
                throw new Refusal("103", stock <= 0 ? "库存不足" : "库存不足，最多可购买" + stock + "件");
            }
            line.addProperty("count", count);
            return ok("更新成功", String.valueOf(count));
        });

        s.on("del_shoppingcartgoods_sub.rm", c -> {
            String uid = id(c.user);
            List<String> ids = new ArrayList<>();
            for (String part : c.p("shoppingcartIds").split(",")) {
                if (!part.trim().isEmpty()) ids.add(part.trim());
            }
            if (ids.isEmpty()) throw new Refusal("103", "请选择商品");
            JsonArray carts = st.list("carts");
            int removed = 0;
            for (int i = carts.size() - 1; i >= 0; i--) {
                JsonObject l = carts.get(i).getAsJsonObject();
                if (uid.equals(str(l, "userId")) && ids.contains(str(l, "cartId"))) {
                    carts.remove(i);
                    removed++;
                }
            }
            if (removed == 0) throw new Refusal("103", "购物车商品不存在");
            return ok("删除成功", String.valueOf(removed));
        });
    }

    // ---- flash-sale window: the seed keeps hours relative to today's midnight ----

    /** Begin and end ("yyyy-MM-dd HH:mm:ss") of a flash sale, from its beginOffsetHours / endOffsetHours. */
    static String[] rushWindow(JsonObject rp) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        long begin = midnight + (long) (num(rp, "beginOffsetHours") * 3_600_000L);
        long end = midnight + (long) (num(rp, "endOffsetHours") * 3_600_000L);
        return new String[]{format(new Date(begin)), format(new Date(end))};
    }

    /** 0 on sale, 1 not open yet, 2 ended. */
    private static int rushState(JsonObject rp) {
        String[] window = rushWindow(rp);
        String now = format(new Date());
        if (now.compareTo(window[0]) < 0) return 1;
        return now.compareTo(window[1]) > 0 ? 2 : 0;
    }

    // ---- cart lines ----

    private static List<JsonObject> cartLines(Store st, String uid) {
        return st.where("carts", "userId", uid);
    }

    private static JsonObject ownLine(Store st, String uid, String cartId) {
        JsonObject line = st.first("carts", "cartId", cartId);
        if (line == null || !uid.equals(str(line, "userId"))) throw new Refusal("103", "购物车商品不存在");
        return line;
    }

    /** How many of one item the user has in the cart (all series). */
    private static int inCart(Store st, String uid, String type, String idField, String itemId) {
        int n = 0;
        for (JsonObject l : cartLines(st, uid)) {
            if (type.equals(str(l, "shoppingType")) && itemId.equals(str(l, idField))) n += (int) num(l, "count");
        }
        return n;
    }

    /** A cart line as CarListM.ShoppingcartListsBean; null when its goods is gone from the catalogue. */
    private static JsonObject cartLine(Store st, String uid, JsonObject l) {
        int count = (int) num(l, "count");
        JsonObject o = new JsonObject();
        o.addProperty("shoppingCartId", str(l, "cartId"));
        o.addProperty("shoppingType", str(l, "shoppingType"));
        o.addProperty("goodsCount", String.valueOf(count));
        o.addProperty("status", l.has("checked") && l.get("checked").getAsBoolean() ? "1" : "0");
        o.addProperty("rushPurchaseGoodsId", "");
        if ("2".equals(str(l, "shoppingType"))) {
            JsonObject g = st.first("pointGoods", "pointGoodsId", str(l, "pointGoodsId"));
            if (g == null) return null;
            o.addProperty("goodsId", str(g, "pointGoodsId"));
            o.addProperty("goodsName", str(g, "goodsName"));
            o.addProperty("goodsImg", str(g, "goodsImg"));
            o.addProperty("point", str(g, "point"));
            o.addProperty("price", str(g, "point"));
            o.addProperty("myPrice", str(g, "point"));
            o.addProperty("increment", 1);
            o.addProperty("minimumCount", "1");
            o.addProperty("boxCount", "0");
            o.addProperty("count", String.valueOf(count));
            o.addProperty("totalCount", "1");
            o.addProperty("cloudDepot", "0");
            return o;
        }
        JsonObject g = st.first("goods", "goodsId", str(l, "goodsId"));
        if (g == null) return null;
        int increment = (int) num(g, "increment");
        o.addProperty("goodsId", str(g, "goodsId"));
        o.addProperty("goodsName", str(g, "goodsName"));
        o.addProperty("goodsImg", str(g, "goodsImg"));
        o.addProperty("price", money(vipPrice(g)));
        o.addProperty("myPrice", money(userPrice(st, uid, g)));
        o.addProperty("point", "0");
        o.addProperty("increment", increment);
        o.addProperty("minimumCount", String.valueOf((int) num(g, "minimumCount")));
        // big boxes of `increment` units, and the loose units left over
        o.addProperty("boxCount", String.valueOf(increment > 0 ? count / increment : 0));
        o.addProperty("count", String.valueOf(increment > 0 ? count % increment : count));
        o.addProperty("totalCount", String.valueOf(increment));
        o.addProperty("cloudDepot", str(g, "cloudDepot"));
        return o;
    }

    /** Orders in one status where the user is the buyer or the seller. */
    private static String orders(Store st, String role, String uid, String status) {
        int n = 0;
        for (JsonObject o : st.where("orders", role, uid)) {
            if (status.equals(str(o, "orderStatus"))) n++;
        }
        return String.valueOf(n);
    }

    // ---- catalogue ----

    private static JsonObject goods(Store st, String goodsId) {
        JsonObject g = st.first("goods", "goodsId", goodsId);
        if (g == null) throw new Refusal("103", "商品不存在或已下架");
        return g;
    }

    private static JsonObject pointGoods(Store st, String pointGoodsId) {
        JsonObject g = st.first("pointGoods", "pointGoodsId", pointGoodsId);
        if (g == null) throw new Refusal("103", "积分商品不存在或已下架");
        return g;
    }

    private static String brandName(Store st, JsonObject g) {
        JsonObject b = st.first("brands", "brandId", str(g, "brandId"));
        return b == null ? "" : str(b, "brandName");
    }

    private static String seriesTitle(Store st, int seriesId) {
        JsonObject s = st.first("series", "seriesId", String.valueOf(seriesId));
        return s == null ? String.valueOf(seriesId) : str(s, "seriesTitle");
    }

    private static JsonArray images(JsonObject g) {
        JsonArray a = new JsonArray();
        if (!str(g, "goodsImg").isEmpty()) a.add(str(g, "goodsImg"));
        return a;
    }

    /** The user's vipNo in a series, or null when not authorised there. */
    private static String vipNo(Store st, String uid, int seriesId) {
        for (JsonObject a : st.where("authorizations", "userId", uid)) {
            if (String.valueOf(seriesId).equals(str(a, "seriesId"))) return str(a, "vipNo");
        }
        return null;
    }

    private static boolean isPl(String vipNo) {
        String v = vipNo.toLowerCase(Locale.ROOT);
        return v.contains("pl") || v.contains("ltj");
    }

    private static double vipPrice(JsonObject g) {
        return num(g.getAsJsonObject("prices"), "vip");
    }

    /** The goods' price for the user's level in the goods' series (the vip price when not authorised there). */
    private static double userPrice(Store st, String uid, JsonObject g) {
        JsonObject prices = g.getAsJsonObject("prices");
        String vipNo = vipNo(st, uid, (int) num(g, "seriesId"));
        if (vipNo != null && prices.has(vipNo)) return num(prices, vipNo);
        return num(prices, "vip");
    }

    // ---- plain helpers ----

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String id(JsonObject u) {
        return str(u, "id");
    }

    private static String str(JsonObject o, String f) {
        if (o == null || !o.has(f) || o.get(f).isJsonNull() || !o.get(f).isJsonPrimitive()) return "";
        return o.get(f).getAsString();
    }

    private static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 78.0 → "78", 12.5 → "12.5". */
    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String format(Date d) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(d);
    }
}
