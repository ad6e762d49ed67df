// The stand-in server's endpoints for home page, the user centre, settings and location reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Home {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- user centre ----
        s.on("user_centre_data.rm", c -> {
            JsonObject u = c.user;
            List<JsonObject> auths = authorizations(st, id(u));
            JsonObject first = auths.isEmpty() ? null : auths.get(0);
            JsonObject level = first == null ? null : level(st, str(first, "vipNo"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("userName", str(u, "userName"));
            r.addProperty("nickName", str(u, "nickName"));
            r.addProperty("mobile", str(u, "mobile"));
            r.addProperty("userHead", str(u, "userHead"));
            r.addProperty("ranking", level == null ? "" : str(level, "vipLevelName"));
            r.addProperty("totalPoints", numberText(u, "totalPoints"));
            r.addProperty("totalFires", numberText(u, "totalFires"));
            r.addProperty("QQ", str(u, "qq"));
            r.addProperty("wechat", str(u, "wechat"));
            r.addProperty("weibo", str(u, "weibo"));
            r.addProperty("alipay", str(u, "alipay"));
            r.addProperty("sex", str(u, "sex"));
            r.addProperty("referrerUser", first == null ? "" : userName(st, str(first, "referrerId")));
            r.addProperty("parentUser", first == null ? "" : userName(st, str(first, "parentId")));
            return r;
        });
        s.on("update_head_sub.rm", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) throw new Refusal("103", "请选择头像图片");
            String path = st.keep(safeName(c.fileNames.get("file")), file);
            c.user.addProperty("userHead", path);
            return ok("头像修改成功", path);
        });
        s.on("update_sex_sub.rm", c -> {
            String sex = need(c, "sex", "请选择性别");
            if (!sex.matches("[012]|男|女|保密")) throw new Refusal("103", "性别不正确");
            c.user.addProperty("sex", sex);
            return ok("修改成功", sex);
        });

        // ---- settings ----
        s.on("android_apk_update_url.rm", c -> {
            JsonObject cfg = st.config();
            String version = str(cfg, "android_version");
            if (version.isEmpty()) throw new Refusal("103", "暂无版本信息");
            JsonObject o = new JsonObject();
            o.addProperty("android_version", version);
            o.addProperty("configVal", str(cfg, "apkPath"));
            o.addProperty("configRemark", str(cfg, "apkRemark"));
            return ok("查询成功", o);
        });
        s.on("performance_status.rm", c -> {
            String v = str(st.config(), "showPerformance");
            JsonObject r = ok("查询成功", v);
            r.addProperty("configVal", v.isEmpty() ? "0" : v);
            return r;
        });

        // ---- series levels and team ----
        s.on("get_series_agent_authorize.rm", c -> ok("查询成功", levelList(st, c.user, false)));
        s.on("get_series_agent_authorize_ranking.rm", c -> ok("查询成功", levelList(st, c.user, true)));
        s.on("my_viplevel.rm", c -> {
            JsonObject auth = authorization(st, id(c.user), c.p("seriesId"));
            JsonObject level = level(st, str(auth, "vipNo"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("vipNo", str(auth, "vipNo"));
            r.addProperty("vipLevelId", level == null ? "" : str(level, "vipLevelId"));
            r.addProperty("vipLevelCode", level == null ? "" : level.has("code") ? str(level, "code") : str(level, "vipLevelId"));
            r.addProperty("parentUser", userName(st, str(auth, "parentId")));
            r.addProperty("referrerUser", userName(st, str(auth, "referrerId")));
            r.addProperty("prepare", integer(auth, "prepare"));
            return r;
        });
        s.on("team_member_list.rm", c -> {
            JsonObject auth = authorization(st, id(c.user), c.p("seriesId"));
            String seriesId = str(auth, "seriesId");
            // flagStatus 1: the whole team below me (children, grandchildren, ...); otherwise my direct children only
            boolean all = c.p("flagStatus").equals("1");
            Set<String> team = new LinkedHashSet<>();
            List<String> frontier = new ArrayList<>();
            frontier.add(id(c.user));
            while (!frontier.isEmpty()) {
                List<String> next = new ArrayList<>();
                for (JsonObject a : st.where("authorizations", "seriesId", seriesId)) {
                    String uid = str(a, "userId");
                    if (frontier.contains(str(a, "parentId")) && !uid.equals(id(c.user)) && team.add(uid)) next.add(uid);
                }
                frontier = all ? next : new ArrayList<>();
            }
            JsonArray rows = new JsonArray();
            for (String uid : team) {
                JsonObject m = new JsonObject();
                m.addProperty("userInfoId", uid);
                rows.add(m);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("teamMemberList", rows);
            return r;
        });

        // ---- badges of the "me" tab ----
        s.on("order_application_unread.rm", c -> {
            int n = 0;
            for (JsonObject a : st.where("orderApplications", "parentAccountId", id(c.user))) {
                if (integer(a, "isRead") == 0) n++;
            }
            return ok("查询成功", String.valueOf(n));
        });
        s.on("app_notice_unread_count.rm", c -> {
            int n = 0;
            for (JsonObject a : st.where("notices", "userId", id(c.user))) {
                if (integer(a, "status") == 0) n++;
            }
            return ok("查询成功", String.valueOf(n));
        });

        // ---- home page ----
        s.on("index_generalmsg_data.rm", c -> index(st));
        s.on("msg_data.rm", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                String to = str(m, "userId");
                if (to.isEmpty() || to.equals(id(c.user))) mine.add(m);
            }
            mine.sort(Comparator.comparing((JsonObject m) -> str(m, "createDate")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject m : page(mine, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty("title", str(m, "title"));
                o.addProperty("content", str(m, "content"));
                o.addProperty("createDate", str(m, "createDate"));
                rows.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("msgLists", rows);
            return r;
        });

        // ---- coupons granted and not shown yet (the popup) ----
        s.on("get_unread_coupon_list.rm", c -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonObject k : st.where("coupons", "userId", id(c.user))) {
                if (bool(k, "shown") || bool(k, "used")) continue;
                if (integer(k, "dateType") != 0 && str(k, "dateEnd").compareTo(today) < 0) continue;
                fresh.add(k);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject k : page(fresh, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(k, "id"));
                o.addProperty("couponType", integer(k, "couponType"));
                o.addProperty("offer", str(k, "offer"));
                o.addProperty("conditions", str(k, "conditions"));
                o.addProperty("dateType", integer(k, "dateType"));
                o.addProperty("dateStart", str(k, "dateStart"));
                o.addProperty("dateEnd", str(k, "dateEnd"));
                rows.add(o);
                k.addProperty("shown", true);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("rows", rows);
            return r;
        });

        // ---- background jobs ----
        s.on("agent_location_sub_v2.rm", c -> {
            double lng = coordinate(c, "lng", 180);
            double lat = coordinate(c, "lat", 90);
            JsonObject loc = st.first("locations", "userId", id(c.user));
            if (loc == null) {
                loc = new JsonObject();
                loc.addProperty("userId", id(c.user));
                st.list("locations").add(loc);
            }
            loc.addProperty("lng", lng);
            loc.addProperty("lat", lat);
            loc.addProperty("gisDescription", c.p("gisDescription"));
            loc.addProperty("adcode", c.p("adcode"));
            loc.addProperty("time", new SimpleDateFormat(TIME).format(new Date()));
            return ok("位置已上报", "");
        });
        s.on("batch_cancel_order_sub.rm", c -> ok("已取消" + cancelExpired(st, id(c.user)) + "个超时未付款订单", ""));
    }

    // ---- series levels ----

    /** The user's authorisations ordered by series, each joined with its series and level. */
    private static JsonArray levelList(Store st, JsonObject user, boolean rankedOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject a : authorizations(st, id(user))) {
            JsonObject series = st.first("series", "seriesId", str(a, "seriesId"));
            JsonObject level = level(st, str(a, "vipNo"));
            JsonElement needRanking = series != null && series.has("needRanking") ? series.get("needRanking") : new JsonPrimitive(0);
            if (rankedOnly && needRanking.getAsDouble() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("seriesId", a.get("seriesId").getAsInt());
            o.addProperty("seriesTitle", series == null ? "" : str(series, "seriesTitle"));
            o.addProperty("vipNo", str(a, "vipNo"));
            o.addProperty("vipLevelId", level == null ? "" : str(level, "vipLevelId"));
            o.addProperty("vipLevelName", level == null ? "" : str(level, "vipLevelName"));
            o.addProperty("prepare", integer(a, "prepare"));
            o.add("needRanking", needRanking);
            o.addProperty("userName", str(user, "userName"));
            o.addProperty("referrerUser", userName(st, str(a, "referrerId")));
            o.addProperty("parentUser", userName(st, str(a, "parentId")));
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> authorizations(Store st, String userId) {
        List<JsonObject> l = st.where("authorizations", "userId", userId);
        l.sort(Comparator.comparingInt(a -> a.get("seriesId").getAsInt()));
        return l;
    }

    /** The authorisation in the given series, or the first one when no series is given. */
    private static JsonObject authorization(Store st, String userId, String seriesId) {
        List<JsonObject> auths = authorizations(st, userId);
        if (auths.isEmpty()) throw new Refusal("103", "您还没有任何系列的代理授权");
        if (seriesId.isEmpty()) return auths.get(0);
        for (JsonObject a : auths) {
            if (str(a, "seriesId").equals(seriesId)) return a;
        }
        throw new Refusal("103", "您没有该系列的代理授权");
    }

    private static JsonObject level(Store st, String vipNo) {
        return vipNo.isEmpty() ? null : st.first("levels", "vipNo", vipNo);
    }

    private static String userName(Store st, String userId) {
        JsonObject u = userId.isEmpty() ? null : st.first("users", "id", userId);
        return u == null ? "" : str(u, "userName");
    }

    // ---- home page ----

    /** The seed's home layout (the "home" record of page "index"); banners, ads and tiles whose goods are gone from the catalogue are left out. */
    private static JsonObject index(Store st) {
        JsonObject home = st.first("home", "page", "index");
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.addProperty("theme_color", str(home, "theme_color").isEmpty() ? "#C8161D" : str(home, "theme_color"));
        r.addProperty("brand_mall", str(home, "brand_mall"));
        r.addProperty("points_mall", str(home, "points_mall"));
        r.addProperty("timelimit_shopping", str(home, "timelimit_shopping"));
        JsonArray slider = new JsonArray();
        for (JsonElement e : array(home, "slider")) {
            JsonObject sl = e.getAsJsonObject();
            if (!targetExists(st, str(sl, "goodsType"), str(sl, "businessId"), str(sl, "href"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sliderImg", str(sl, "sliderImg").isEmpty() ? goodsImg(st, str(sl, "goodsType"), str(sl, "businessId")) : str(sl, "sliderImg"));
            o.addProperty("businessId", str(sl, "businessId"));
            o.addProperty("goodsType", str(sl, "goodsType"));
            o.addProperty("href", str(sl, "href"));
            slider.add(o);
        }
        r.add("slider", slider);
        JsonArray broadcast = new JsonArray();
        for (JsonElement e : array(home, "broadcast")) {
            String text = str(e.getAsJsonObject(), "content");
            if (text.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("content", text);
            broadcast.add(o);
        }
        r.add("broadcast", broadcast);
        JsonArray ads = new JsonArray();
        for (JsonElement e : array(home, "adList")) {
            JsonObject ad = e.getAsJsonObject();
            if (targetExists(st, str(ad, "configVal"), str(ad, "businessId"), str(ad, "url"))) ads.add(tile(st, ad));
        }
        r.add("adList", ads);
        for (String key : new String[]{"goods_onermb", "goods_group", "goods_one", "goods_two", "goods_three", "goods_four"}) {
            JsonObject t = home != null && home.has(key) ? home.getAsJsonObject(key) : new JsonObject();
            JsonObject o = tile(st, t);
            if (!targetExists(st, str(t, "configVal"), str(t, "businessId"), str(t, "url"))) {
                // the goods behind the tile are gone: show the picture, open nothing
                o.addProperty("configVal", "groupgoods");
                o.addProperty("businessId", "");
            }
            r.add(key, o);
        }
        return r;
    }

    private static JsonObject tile(Store st, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("img", str(t, "img").isEmpty() ? goodsImg(st, str(t, "configVal"), str(t, "businessId")) : str(t, "img"));
        o.addProperty("configVal", str(t, "configVal"));
        o.addProperty("businessId", str(t, "businessId"));
        o.addProperty("url", str(t, "url"));
        return o;
    }

    private static boolean targetExists(Store st, String type, String id, String url) {
        switch (type) {
            case "brandgoods": return st.first("goods", "goodsId", id) != null;
            case "pointgoods": return st.first("pointGoods", "pointGoodsId", id) != null;
            case "": return !url.isEmpty();
            default: return true;
        }
    }

    private static String goodsImg(Store st, String type, String id) {
        JsonObject g = type.equals("brandgoods") ? st.first("goods", "goodsId", id)
                : type.equals("pointgoods") ? st.first("pointGoods", "pointGoodsId", id) : null;
        return g == null ? "" : str(g, "goodsImg");
    }

    // ---- orders left unpaid ----

    /** Cancels the user's orders still waiting for payment after the payment window (config unpaidMinutes, 30 by default). */
    private static int cancelExpired(Store st, String userId) {
        long window = 30;
        try {
            window = Long.parseLong(str(st.config(), "unpaidMinutes"));
        } catch (NumberFormatException ignored) {
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat fmt = new SimpleDateFormat(TIME);
        int n = 0;
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String buyer = o.has("buyerId") ? str(o, "buyerId") : str(o, "userId");
            if (!buyer.equals(userId) || !str(o, "orderStatus").equals("1")) continue;
            try {
                if (now - fmt.parse(str(o, "createDate")).getTime() < window * 60_000) continue;
            } catch (ParseException ex) {
                continue;
            }
            o.addProperty("orderStatus", "-1");
            o.addProperty("cancelReason", "超时未付款，系统自动取消");
            n++;
        }
        return n;
    }

    // ---- small helpers ----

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

    private static String safeName(String name) {
        String n = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        n = n.replaceAll("[^A-Za-z0-9._-]", "");
        return n.isEmpty() || n.startsWith(".") ? "head.jpg" : n;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    private static String numberText(JsonObject o, String name) {
        String v = str(o, name);
        return v.isEmpty() ? "0" : v;
    }

    private static int integer(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String name) {
        String v = str(o, name);
        return v.equals("true") || v.equals("1");
    }
}
