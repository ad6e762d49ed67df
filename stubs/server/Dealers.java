// The stand-in server's endpoints for dealer network, performance, rankings, certificates, rewards and applications.
// Performance everywhere is the goods total of a user's paid purchase orders ("orders", status 3/4/10/20/21, the ones
// CurOrder lists) in a series;
// the dealer tree is the authorisations' parentId links of one series, a region (大区) is the tree under its top agent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Dealers {

    /** A ranking of one level's agents by their own sales (in the region or the company), with my place in it. */
    private static JsonObject myRanking(Ranking k, String where, String vipNo, String mineKey, String listKey) {
        List<JsonObject> rows = k.personal(where.equals("region") ? k.region(vipNo) : k.company(vipNo));
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.addProperty(mineKey, rankOf(rows, k.token));
        r.add(listKey, top(rows));
        return r;
    }

    private static final int PAGE_SIZE = 15;
    /** How many entries a ranking list carries at most. */
    private static final int RANKING_SIZE = 50;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Paid orders that were not refunded or cancelled: they count as sales (the same set CurOrder lists). */
    private static final Set<String> COUNTED = new LinkedHashSet<>(Arrays.asList("3", "4", "10", "20", "21"));
    /** Orders that never became a sale: left out of statements. */
    private static final Set<String> VOID = new LinkedHashSet<>(Arrays.asList("-1", "14", "98", "99"));
    private static final Pattern DAY = Pattern.compile("^(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?");

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- performance, statement, certificate ----
        s.on("myperformance_details.rm", c -> performance(st, c));
        s.on("user_statement.rm", c -> statement(st, c));
        s.on("my_authorization.rm", c -> {
            JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择授权系列"));
            String authNo = str(auth, "myAuthorization");
            if (authNo.isEmpty()) throw new Refusal("103", "该系列的授权证书尚未生成");
            JsonObject level = level(st, str(auth, "vipNo"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("userName", str(c.user, "userName"));
            r.addProperty("vipLevelName", level == null ? "" : str(level, "vipLevelName"));
            r.addProperty("seriesTitle", seriesTitle(st, str(auth, "seriesId")));
            // vipNo is the number the certificate shows (the app draws it as 授权编号)
            r.addProperty("vipNo", authNo);
            r.addProperty("myAuthorization", authNo);
            return r;
        });

        // ---- rankings (业绩榜) ----
        s.on("ranking_region.rm", c -> myRanking(new Ranking(st, c), "company", "ltj", "regionOneselfCompanyRanking", "regionRankingCompanyList"));
        s.on("ranking_plagent_team_region.rm", c -> {
            Ranking k = new Ranking(st, c);
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("plAgentTeamRankingRegionList", top(k.team(k.region("pl"))));
            return r;
        });
        s.on("ranking_plagent_team_company.rm", c -> {
            Ranking k = new Ranking(st, c);
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("plAgentTeamRankingCompanyList", top(k.team(k.company("pl"))));
            return r;
        });
        s.on("region_ranking_plagent_company.rm", c -> {
            Ranking k = new Ranking(st, c);
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("regionPlAgentRankingCompanyList", top(k.personal(k.region("pl"))));
            return r;
        });
        s.on("ranking_plagent_company.rm", c -> myRanking(new Ranking(st, c), "company", "pl", "plAgentOneselfRankingCompany", "plAgentRankingCompanyList"));
        s.on("ranking_plagent_region.rm", c -> myRanking(new Ranking(st, c), "region", "pl", "plAgentOneselfRankingRegion", "plAgentRankingRegionList"));
        s.on("ranking_clagent_region.rm", c -> myRanking(new Ranking(st, c), "region", "cl", "clAgentOneselfRankingRegion", "clAgentRankingRegionList"));
        s.on("ranking_clagent_company.rm", c -> myRanking(new Ranking(st, c), "company", "cl", "clAgentOneselfRankingCompany", "clAgentRankingCompanyList"));

        // ---- dealer network ----
        s.on("mydealer_list.rm", c -> dealerTree(st, c));
        s.on("mydealer_details.rm", c -> {
            String seriesId = series(c);
            JsonObject u = relatedUser(st, c, c.p("userInfoId"), seriesId);
            JsonObject r = ok("查询成功", (JsonElement) null);
            JsonObject card = card(u);
            card.addProperty("userInfoId", id(u));
            r.add("dealerMsg", card);
            return r;
        });
        s.on("sale_bill_check_list.rm", c -> reconciliation(st, c));
        s.on("myinvite_list.rm", c -> invitees(st, c));
        s.on("myreferrer_details.rm", c -> {
            JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择系列"));
            JsonObject referrer = user(st, str(auth, "referrerId"));
            if (referrer == null) throw new Refusal("103", "您在该系列暂无推荐人");
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("referrerMsg", card(referrer));
            return r;
        });
        s.on("invite_register.rm", c -> invite(st, c));

        // ---- rewards, rebates, points ----
        s.on("bonus_send_sub.rm", c -> sendBonus(st, c));
        s.on("accept_bonus_list.rm", c -> bonuses(st, c, "acceptUserInfoId", "sendUserInfoId"));
        s.on("send_bonus_list.rm", c -> bonuses(st, c, "sendUserInfoId", "acceptUserInfoId"));
        s.on("rebate_list.rm", c -> rebates(st, c));
        s.on("user_points_list.rm", c -> {
            List<JsonObject> mine = st.where("pointsLog", "userId", id(c.user));
            mine.sort(Comparator.comparing((JsonObject p) -> str(p, "createDate")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject p : page(mine, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(p, "title"));
                o.addProperty("credits", signed(str(p, "credits")));
                o.addProperty("createDate", str(p, "createDate"));
                rows.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("pointsDetailsList", rows);
            return r;
        });

        // ---- stock requests to the superior (订货申请) ----
        s.on("order_application_post.rm", c -> {
            JsonObject a = orderApplication(st, c);
            return ok("订货成功，已发送", str(a, "id"));
        });
        s.on("order_application_get.rm", c -> {
            List<JsonObject> mine = st.where("orderApplications", "parentAccountId", id(c.user));
            mine.sort(Comparator.comparing((JsonObject a) -> str(a, "createDate")).reversed());
            int page = Math.max(c.i("page", 1), 1);
            JsonArray rows = new JsonArray();
            for (JsonObject a : page(mine, page)) rows.add(applicationRow(a));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("total", String.valueOf(mine.size()));
            r.addProperty("page", String.valueOf(page));
            r.addProperty("pageCount", String.valueOf(PAGE_SIZE));
            r.addProperty("pages", String.valueOf((mine.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            r.add("rows", rows);
            return r;
        });
        // the detail is BaseIp + id + "/order_application_get.rm"; opening it as the addressee marks it read
        s.on("*/order_application_get.rm", c -> {
            JsonObject a = st.first("orderApplications", "id", c.prefix);
            String me = id(c.user);
            if (a == null) throw new Refusal("103", "该订货申请不存在");
            boolean addressee = str(a, "parentAccountId").equals(me);
            if (!addressee && !str(a, "accountID").equals(me)) throw new Refusal("103", "无权查看该订货申请");
            if (addressee) a.addProperty("isRead", 1);
            return ok("查询成功", applicationRow(a));
        });

        // ---- level promotion (我要升级) ----
        s.on("effective_agent_list.rm", c -> {
            JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请先选择系列"));
            JsonArray rows = new JsonArray();
            for (JsonObject l : higherLevels(st, str(auth, "vipNo"))) {
                JsonObject o = new JsonObject();
                o.addProperty("code", str(l, "vipLevelId"));
                o.addProperty("name", str(l, "vipLevelName"));
                rows.add(o);
            }
            return ok("查询成功", rows);
        });
        s.on("agent_level_up_commit.rm", c -> promote(st, c));
    }

    // ---- performance ----

    private static JsonObject performance(Store st, StandInServer.Call c) {
        JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择系列"));
        String begin = c.p("beginTime");
        String end = c.p("endTime");
        String from;
        String to;
        if (begin.isEmpty() && end.isEmpty()) {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            from = month + "-01";
            to = month + "-31";
        } else {
            from = day(begin, "开始时间");
            to = day(end, "结束时间");
            if (from.compareTo(to) > 0) throw new Refusal("103", "开始时间不能晚于结束时间");
        }
        int months = (year(to) * 12 + month(to)) - (year(from) * 12 + month(from)) + 1;
        JsonObject level = level(st, str(auth, "vipNo"));
        BigDecimal target = money(level, "monthTarget").multiply(BigDecimal.valueOf(Math.max(months, 1)));
        BigDecimal done = sales(st, str(auth, "seriesId"), from, to).getOrDefault(id(c.user), BigDecimal.ZERO);
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.addProperty("taskAmount", text(target));
        r.addProperty("userPerformance", text(done));
        r.addProperty("vipLevelName", level == null ? "" : str(level, "vipLevelName"));
        r.addProperty("vipNo", str(auth, "vipNo"));
        return r;
    }

    /** Monthly totals of my counted purchases in the series, newest month first. */
    private static JsonObject statement(Store st, StandInServer.Call c) {
        JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择系列"));
        String seriesId = str(auth, "seriesId");
        TreeMap<String, BigDecimal> byMonth = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject o : countedOrders(st, seriesId)) {
            if (!buyer(o).equals(id(c.user))) continue;
            String date = str(o, "createDate");
            if (date.length() < 7) continue;
            byMonth.merge(date.substring(0, 7), amount(o), BigDecimal::add);
        }
        List<Map.Entry<String, BigDecimal>> months = new ArrayList<>(byMonth.entrySet());
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, BigDecimal> m : page(months, c.i("page", 1))) {
            JsonObject o = new JsonObject();
            o.addProperty("amount", text(m.getValue()));
            o.addProperty("dateTime", m.getKey());
            rows.add(o);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("userStatementList", rows);
        return r;
    }

    /** A ranking call: the caller, the series and the period its timeLimit/paramDate name, and the sales in it. */
    private static class Ranking {
        final Store st;
        final String me;
        /** The caller as the app knows itself: by its token (Params.IDLIST starts with it). */
        final String token;
        final String seriesId;
        final Map<String, BigDecimal> sales;

        Ranking(Store st, StandInServer.Call c) {
            this.st = st;
            this.me = id(c.user);
            this.token = c.token;
            String sid = c.p("seriesId");
            if (sid.isEmpty() || sid.equals("0")) {
                List<JsonObject> auths = st.where("authorizations", "userId", me);
                if (auths.isEmpty()) throw new Refusal("103", "您还没有任何系列的代理授权");
                auths.sort(Comparator.comparingInt(a -> a.get("seriesId").getAsInt()));
                sid = str(auths.get(0), "seriesId");
            } else if (st.first("series", "seriesId", sid) == null) {
                throw new Refusal("103", "系列不存在");
            }
            this.seriesId = sid;
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String from;
            String to;
            switch (c.p("timeLimit")) {
                case "today":
                    from = today;
                    to = today;
                    break;
                case "month":
                    String m = c.p("paramDate").isEmpty() ? today : day(c.p("paramDate"), "月份");
                    from = m.substring(0, 7) + "-01";
                    to = m.substring(0, 7) + "-31";
                    break;
                case "year":
                case "":
                    from = today.substring(0, 4) + "-01-01";
                    to = today.substring(0, 4) + "-12-31";
                    break;
                default:
                    throw new Refusal("103", "排行时间范围不正确");
            }
            this.sales = sales(st, seriesId, from, to);
        }

        /** The agents of a level in the whole series (the company). */
        List<String> company(String vipNo) {
            List<String> out = new ArrayList<>();
            for (JsonObject a : st.where("authorizations", "seriesId", seriesId)) {
                if (str(a, "vipNo").equals(vipNo)) out.add(str(a, "userId"));
            }
            return out;
        }

        /** The agents of a level in my region: the tree under my top-most superior in the series. */
        List<String> region(String vipNo) {
            if (authorizationOrNull(st, me, seriesId) == null) throw new Refusal("103", "您没有该系列的代理授权");
            String root = me;
            Set<String> seen = new LinkedHashSet<>();
            while (seen.add(root)) {
                JsonObject a = authorizationOrNull(st, root, seriesId);
                String parent = a == null ? "" : str(a, "parentId");
                if (parent.isEmpty() || authorizationOrNull(st, parent, seriesId) == null) break;
                root = parent;
            }
            Set<String> members = Dealers.team(st, root, seriesId);
            members.add(root);
            List<String> out = new ArrayList<>();
            for (String uid : members) {
                JsonObject a = authorizationOrNull(st, uid, seriesId);
                if (a != null && str(a, "vipNo").equals(vipNo)) out.add(uid);
            }
            return out;
        }

        /** Each agent with its own sales, best first. */
        List<JsonObject> personal(List<String> agents) {
            List<JsonObject> rows = new ArrayList<>();
            for (String uid : agents) rows.add(entry(uid, sales.getOrDefault(uid, BigDecimal.ZERO)));
            return sorted(rows);
        }

        /** Each agent with the sales of the agent and everyone under it, best first. */
        List<JsonObject> team(List<String> agents) {
            List<JsonObject> rows = new ArrayList<>();
            for (String uid : agents) {
                BigDecimal sum = sales.getOrDefault(uid, BigDecimal.ZERO);
                for (String member : Dealers.team(st, uid, seriesId)) {
                    sum = sum.add(sales.getOrDefault(member, BigDecimal.ZERO));
                }
                rows.add(entry(uid, sum));
            }
            return sorted(rows);
        }

        private JsonObject entry(String uid, BigDecimal sum) {
            JsonObject o = new JsonObject();
            o.addProperty("userInfoId", uid.equals(me) ? token : uid);
            o.addProperty("userName", str(user(st, uid), "userName"));
            o.addProperty("totalAmount", text(sum));
            return o;
        }

        private static List<JsonObject> sorted(List<JsonObject> rows) {
            rows.sort(Comparator.comparing((JsonObject o) -> new BigDecimal(str(o, "totalAmount"))).reversed()
                    .thenComparing(o -> str(o, "userInfoId")));
            return rows;
        }
    }

    private static String rankOf(List<JsonObject> rows, String userId) {
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i), "userInfoId").equals(userId)) return String.valueOf(i + 1);
        }
        return "-";
    }

    private static JsonArray top(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < RANKING_SIZE; i++) out.add(rows.get(i));
        return out;
    }

    /** userId → goods total of the counted orders that user bought in the series between the two days (inclusive). */
    private static Map<String, BigDecimal> sales(Store st, String seriesId, String from, String to) {
        Map<String, BigDecimal> out = new HashMap<>();
        for (JsonObject o : countedOrders(st, seriesId)) {
            String date = str(o, "createDate");
            if (date.length() < 10) continue;
            String d = date.substring(0, 10);
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            out.merge(buyer(o), amount(o), BigDecimal::add);
        }
        return out;
    }

    private static List<JsonObject> countedOrders(Store st, String seriesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "seriesId").equals(seriesId) || !COUNTED.contains(str(o, "orderStatus"))) continue;
            if (str(o, "shoppingType").equals("2")) continue; // points goods are not sales
            out.add(o);
        }
        return out;
    }

    // ---- dealer network ----

    /** The direct dealers under me (userInfoId = my token or empty) or under one of my dealers, with their team sizes. */
    private static JsonObject dealerTree(Store st, StandInServer.Call c) {
        String seriesId = need(c, "seriesId", "请选择系列");
        String me = id(c.user);
        if (authorizationOrNull(st, me, seriesId) == null) throw new Refusal("103", "您没有该系列的代理授权");
        String who = c.p("userInfoId");
        if (who.isEmpty() || who.equals(c.token)) who = me;
        if (!who.equals(me) && !team(st, me, seriesId).contains(who)) throw new Refusal("103", "该经销商不在您的团队中");
        JsonArray rows = new JsonArray();
        for (String child : children(st, who, seriesId)) {
            JsonObject u = user(st, child);
            JsonObject o = new JsonObject();
            o.addProperty("userInfoId", child);
            o.addProperty("userName", str(u, "userName"));
            o.addProperty("telephone", str(u, "mobile"));
            o.addProperty("userhead", str(u, "userHead"));
            o.addProperty("teamNum", String.valueOf(team(st, child, seriesId).size()));
            o.addProperty("isshow", "0");
            rows.add(o);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("dealerlist", rows);
        return r;
    }

    /** The orders between me and one dealer of mine (either way round) in the series and the picked days. */
    private static JsonObject reconciliation(Store st, StandInServer.Call c) {
        String seriesId = need(c, "seriesId", "请选择系列");
        JsonObject other = relatedUser(st, c, need(c, "userInfoId", "请选择经销商"), seriesId);
        String me = id(c.user);
        String them = id(other);
        String from = c.p("beginTime").isEmpty() ? "0000-01-01" : day(c.p("beginTime"), "开始日期");
        String to = c.p("endTime").isEmpty() ? "9999-12-31" : day(c.p("endTime"), "结束日期");
        if (from.compareTo(to) > 0) throw new Refusal("103", "开始日期不能晚于结束日期");
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "seriesId").equals(seriesId) || VOID.contains(str(o, "orderStatus"))) continue;
            String b = buyer(o);
            String sl = str(o, "sellerId");
            if (!(b.equals(me) && sl.equals(them)) && !(b.equals(them) && sl.equals(me))) continue;
            String date = str(o, "createDate");
            String d = date.length() >= 10 ? date.substring(0, 10) : date;
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            bills.add(o);
        }
        bills.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(bills, c.i("page", 1))) {
            JsonObject row = new JsonObject();
            row.addProperty("orderNo", str(o, "orderNo"));
            row.addProperty("orderStatus", str(o, "orderStatus"));
            row.addProperty("amount", text(amount(o)));
            row.addProperty("createDate", str(o, "createDate"));
            JsonArray lines = new JsonArray();
            for (JsonElement le : array(o, "lines")) {
                JsonObject l = le.getAsJsonObject();
                BigDecimal price = decimal(str(l, "price"));
                BigDecimal count = decimal(str(l, "count"));
                JsonObject line = new JsonObject();
                line.addProperty("goodsName", str(l, "goodsName"));
                line.addProperty("count", count.stripTrailingZeros().toPlainString());
                line.addProperty("price", text(price));
                line.addProperty("amount", text(price.multiply(count)));
                lines.add(line);
            }
            row.add("orderDetails", lines);
            rows.add(row);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("rows", rows);
        return r;
    }

    /** The agents I referred (authorisations whose referrerId is me) and the invitations of mine not taken up yet. */
    private static JsonObject invitees(Store st, StandInServer.Call c) {
        String me = id(c.user);
        String filter = c.p("userName");
        JsonArray rows = new JsonArray();
        Set<String> listed = new LinkedHashSet<>();
        List<JsonObject> auths = st.where("authorizations", "referrerId", me);
        auths.sort(Comparator.comparing((JsonObject a) -> str(a, "seriesId")).thenComparing(a -> str(a, "userId")));
        for (JsonObject a : auths) {
            String seriesId = str(a, "seriesId");
            JsonObject u = user(st, str(a, "userId"));
            if (u == null) continue;
            listed.add(str(u, "mobile") + "@" + seriesId);
            if (!str(u, "userName").contains(filter)) continue;
            JsonObject level = level(st, str(a, "vipNo"));
            JsonObject o = new JsonObject();
            o.addProperty("userInfoId", id(u));
            o.addProperty("userName", str(u, "userName"));
            o.addProperty("userhead", str(u, "userHead"));
            o.addProperty("title", seriesTitle(st, seriesId) + " · " + (level == null ? "" : str(level, "vipLevelName")));
            o.addProperty("teamNum", String.valueOf(team(st, id(u), seriesId).size()));
            o.addProperty("seriesId", a.get("seriesId").getAsInt());
            rows.add(o);
        }
        List<JsonObject> invites = st.where("invitations", "inviterId", me);
        invites.sort(Comparator.comparing((JsonObject i) -> str(i, "createDate")).reversed());
        for (JsonObject i : invites) {
            String seriesId = str(i, "seriesId");
            if (listed.contains(str(i, "mobile") + "@" + seriesId) || !str(i, "name").contains(filter)) continue;
            JsonObject u = st.first("users", "mobile", str(i, "mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("userInfoId", u == null ? "" : id(u));
            o.addProperty("userName", u == null ? str(i, "name") : str(u, "userName"));
            o.addProperty("userhead", u == null ? "" : str(u, "userHead"));
            o.addProperty("title", seriesTitle(st, seriesId) + " · " + (u == null ? "待注册" : "待授权"));
            o.addProperty("teamNum", "0");
            o.addProperty("seriesId", i.get("seriesId").getAsInt());
            rows.add(o);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("myinvitelist", rows);
        return r;
    }

    /** Invites a phone that has no account yet to join me in a series. */
    private static JsonObject invite(Store st, StandInServer.Call c) {
        String mobile = need(c, "mobile", "请输入手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Refusal("103", "手机格式错误");
        String name = need(c, "name", "请输入姓名");
        JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择系列"));
        String seriesId = str(auth, "seriesId");
        if (st.first("users", "mobile", mobile) != null) throw new Refusal("103", "该手机号已注册，无需邀请");
        for (JsonObject i : st.where("invitations", "mobile", mobile)) {
            if (str(i, "seriesId").equals(seriesId)) throw new Refusal("103", "该手机号已被邀请加入该系列");
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", st.newId());
        i.addProperty("inviterId", id(c.user));
        i.addProperty("mobile", mobile);
        i.addProperty("name", name);
        i.addProperty("seriesId", auth.get("seriesId").getAsInt());
        i.addProperty("createDate", now());
        i.addProperty("status", "0");
        st.list("invitations").add(i);
        return ok("邀请成功，已向" + name + "发送邀请", str(i, "id"));
    }

    /** A dealer's card, the nickname as literal backslash-u escapes (the pages decode it themselves). */
    private static JsonObject card(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("nickName", escape(str(u, "nickName")));
        o.addProperty("telephone", str(u, "mobile"));
        o.addProperty("weibo", str(u, "weibo"));
        o.addProperty("wechat", str(u, "wechat"));
        o.addProperty("userhead", str(u, "userHead"));
        return o;
    }

    /**
     * The user a dealer page names: by id, the token for myself, or (as "我的上级" sends it) by name among the users
     * linked to me. Only users linked to me (above or below me in the tree, or by referral) in the series
     * (seriesId 0 or empty: in any of my series) may be seen.
     */
    private static JsonObject relatedUser(Store st, StandInServer.Call c, String key, String seriesId) {
        String me = id(c.user);
        if (key.isEmpty()) throw new Refusal("103", "请选择经销商");
        if (key.equals(c.token) || key.equals(me)) return c.user;
        List<String> linked = new ArrayList<>();
        for (JsonObject a : st.where("authorizations", "userId", me)) {
            String sid = str(a, "seriesId");
            if (!seriesId.isEmpty() && !seriesId.equals(sid)) continue;
            linked.addAll(team(st, me, sid));
            linked.addAll(ancestors(st, me, sid));
            if (!str(a, "referrerId").isEmpty()) linked.add(str(a, "referrerId"));
            for (JsonObject b : st.where("authorizations", "referrerId", me)) {
                if (str(b, "seriesId").equals(sid)) linked.add(str(b, "userId"));
            }
        }
        JsonObject u = user(st, key);
        if (u == null) {
            for (String uid : linked) {
                JsonObject v = user(st, uid);
                if (v != null && (str(v, "userName").equals(key) || str(v, "nickName").equals(key))) {
                    u = v;
                    break;
                }
            }
        }
        if (u == null) throw new Refusal("103", "该经销商不存在");
        if (!linked.contains(id(u))) throw new Refusal("103", "该经销商与您没有上下级或推荐关系");
        return u;
    }

    // ---- rewards and rebates ----

    /** Sends a bonus to a dealer under me (in any series). */
    private static JsonObject sendBonus(Store st, StandInServer.Call c) {
        String to = need(c, "acceptUserInfoId", "请选择经销商");
        String me = id(c.user);
        if (to.equals(me)) throw new Refusal("103", "不能给自己发放奖励");
        JsonObject u = user(st, to);
        if (u == null) throw new Refusal("103", "该经销商不存在");
        boolean below = false;
        for (JsonObject a : st.where("authorizations", "userId", me)) {
            if (team(st, me, str(a, "seriesId")).contains(to)) below = true;
        }
        if (!below) throw new Refusal("103", "只能给您的下级经销商发放奖励");
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(c, "amount", "请输入奖励数额"));
        } catch (NumberFormatException e) {
            throw new Refusal("103", "请输入正确的奖励数额");
        }
        if (amount.signum() <= 0) throw new Refusal("103", "奖励数额必须大于0");
        if (amount.scale() > 2) throw new Refusal("103", "奖励数额最多两位小数");
        JsonObject b = new JsonObject();
        b.addProperty("bonusId", st.newId());
        b.addProperty("sendUserInfoId", me);
        b.addProperty("acceptUserInfoId", to);
        b.addProperty("amount", text(amount));
        b.addProperty("remark", c.p("remark"));
        b.addProperty("createDate", now());
        st.list("bonuses").add(b);
        return ok("已向" + str(u, "userName") + "发放奖励¥" + text(amount), str(b, "bonusId"));
    }

    /** Bonuses where I am in the "mine" field; userName is the other side. */
    private static JsonObject bonuses(Store st, StandInServer.Call c, String mine, String other) {
        List<JsonObject> list = st.where("bonuses", mine, id(c.user));
        list.sort(Comparator.comparing((JsonObject b) -> str(b, "createDate")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject b : page(list, c.i("page", 1))) {
            JsonObject o = new JsonObject();
            o.addProperty("bonusId", str(b, "bonusId"));
            o.addProperty("sendUserInfoId", str(b, "sendUserInfoId"));
            o.addProperty("acceptUserInfoId", str(b, "acceptUserInfoId"));
            o.addProperty("amount", text(decimal(str(b, "amount"))));
            o.addProperty("createDate", str(b, "createDate"));
            o.addProperty("userName", str(user(st, str(b, other)), "userName"));
            rows.add(o);
        }
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("list", rows);
        return r;
    }

    /** My referral rebates: config rebateRate of every counted order bought by an agent I referred in that series. */
    private static JsonObject rebates(Store st, StandInServer.Call c) {
        BigDecimal rate = decimal(str(st.config(), "rebateRate"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : st.where("authorizations", "referrerId", id(c.user))) {
            String seriesId = str(a, "seriesId");
            String referee = str(a, "userId");
            for (JsonObject o : countedOrders(st, seriesId)) {
                if (!buyer(o).equals(referee)) continue;
                BigDecimal value = amount(o).multiply(rate).setScale(2, RoundingMode.HALF_UP);
                if (value.signum() <= 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("body", "推荐返利：" + str(user(st, referee), "userName") + " 订单" + str(o, "orderNo"));
                row.addProperty("amount", text(value));
                row.addProperty("createDate", str(o, "createDate"));
                items.add(row);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(items, c.i("page", 1))) rows.add(o);
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add("list", rows);
        return r;
    }

    // ---- stock requests ----

    private static JsonObject orderApplication(Store st, StandInServer.Call c) {
        String seriesId = need(c, "seriesId", "请选择您订购的系列");
        if (seriesId.equals("0")) throw new Refusal("103", "请选择您订购的系列");
        String content = need(c, "content", "请输入您订购的货物");
        JsonObject auth = authorization(st, id(c.user), seriesId);
        String vipNo = str(auth, "vipNo");
        if (vipNo.equals("pl") || vipNo.equals("ltj")) throw new Refusal("103", "您已是省代理，请到商城下单");
        String parent = str(auth, "parentId");
        if (parent.isEmpty() || user(st, parent) == null) throw new Refusal("103", "您在该系列没有上级，请到商城下单");
        String title = seriesTitle(st, str(auth, "seriesId"));
        JsonObject a = new JsonObject();
        a.addProperty("id", st.newId());
        a.addProperty("accountID", id(c.user));
        a.addProperty("parentAccountId", parent);
        a.addProperty("seriesId", auth.get("seriesId").getAsInt());
        a.addProperty("title", title);
        a.addProperty("userName", str(c.user, "userName"));
        a.addProperty("telephone", str(c.user, "mobile"));
        a.addProperty("content", content);
        a.addProperty("createDate", now());
        a.addProperty("isRead", 0);
        st.list("orderApplications").add(a);
        // the superior hears of it in the message list
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + st.newId());
        m.addProperty("userId", parent);
        m.addProperty("title", "订货申请");
        m.addProperty("content", "<p>您的下级" + str(c.user, "userName") + "提交了一条" + title + "订货申请：" + content + "</p>");
        m.addProperty("createDate", str(a, "createDate"));
        st.list("messages").add(m);
        return a;
    }

    private static JsonObject applicationRow(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "id"));
        o.addProperty("accountID", str(a, "accountID"));
        o.addProperty("parentAccountId", str(a, "parentAccountId"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("userName", str(a, "userName"));
        o.addProperty("telephone", str(a, "telephone"));
        o.addProperty("content", str(a, "content"));
        o.addProperty("createDate", str(a, "createDate"));
        o.addProperty("isRead", integer(a, "isRead"));
        return o;
    }

    // ---- level promotion ----

    private static List<JsonObject> higherLevels(Store st, String vipNo) {
        JsonObject mine = level(st, vipNo);
        int rank = mine == null ? 0 : integer(mine, "rank");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (integer(l, "rank") > rank) out.add(l);
        }
        out.sort(Comparator.comparingInt(l -> integer(l, "rank")));
        return out;
    }

    /** Stores a promotion request; one pending request per user and series. */
    private static JsonObject promote(Store st, StandInServer.Call c) {
        JsonObject auth = authorization(st, id(c.user), need(c, "seriesId", "请选择系列"));
        String seriesId = str(auth, "seriesId");
        if (str(auth, "vipNo").equals("ltj")) throw new Refusal("103", "您已是大区代理，无法升级");
        String code = need(c, "targetLevel", "请选择级别");
        JsonObject target = null;
        for (JsonObject l : higherLevels(st, str(auth, "vipNo"))) {
            if (str(l, "vipLevelId").equals(code) || str(l, "vipNo").equals(code)) target = l;
        }
        if (target == null) throw new Refusal("103", "只能申请高于当前的级别");
        String content = need(c, "content", "请输入内容");
        for (JsonObject p : st.where("promotions", "userId", id(c.user))) {
            if (str(p, "seriesId").equals(seriesId) && str(p, "status").equals("0")) {
                throw new Refusal("103", "申请还在审核，请勿重复申请");
            }
        }
        JsonArray images = new JsonArray();
        if (!c.p("images").isEmpty()) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(c.p("images"));
            } catch (RuntimeException e) {
                throw new Refusal("103", "图片列表格式错误");
            }
            if (!parsed.isJsonArray()) throw new Refusal("103", "图片列表格式错误");
            for (JsonElement e : parsed.getAsJsonArray()) {
                String path = e.isJsonNull() ? "" : e.getAsString();
                if (st.upload(path) == null) throw new Refusal("103", "图片未上传成功，请重新选择");
                images.add(path);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", st.newId());
        p.addProperty("userId", id(c.user));
        p.addProperty("seriesId", auth.get("seriesId").getAsInt());
        p.addProperty("fromLevel", str(auth, "vipNo"));
        p.addProperty("targetLevel", str(target, "vipNo"));
        p.addProperty("content", content);
        p.add("images", images);
        p.addProperty("status", "0");
        p.addProperty("createDate", now());
        st.list("promotions").add(p);
        return ok("已申请，请等候通知！", str(p, "id"));
    }

    // ---- the tree of one series ----

    private static JsonObject authorizationOrNull(Store st, String userId, String seriesId) {
        for (JsonObject a : st.where("authorizations", "userId", userId)) {
            if (str(a, "seriesId").equals(seriesId)) return a;
        }
        return null;
    }

    private static JsonObject authorization(Store st, String userId, String seriesId) {
        JsonObject a = authorizationOrNull(st, userId, seriesId);
        if (a == null) throw new Refusal("103", "您没有该系列的代理授权");
        return a;
    }

    private static List<String> children(Store st, String userId, String seriesId) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : st.where("authorizations", "seriesId", seriesId)) {
            String uid = str(a, "userId");
            if (str(a, "parentId").equals(userId) && !uid.equals(userId)) out.add(uid);
        }
        out.sort(Comparator.naturalOrder());
        return out;
    }

    /** Everyone below the user in the series (children, grandchildren, ...), not the user. */
    private static Set<String> team(Store st, String userId, String seriesId) {
        Set<String> out = new LinkedHashSet<>();
        List<String> frontier = new ArrayList<>();
        frontier.add(userId);
        while (!frontier.isEmpty()) {
            List<String> next = new ArrayList<>();
            for (String f : frontier) {
                for (String child : children(st, f, seriesId)) {
                    if (!child.equals(userId) && out.add(child)) next.add(child);
                }
            }
            frontier = next;
        }
        return out;
    }

    private static List<String> ancestors(Store st, String userId, String seriesId) {
        List<String> out = new ArrayList<>();
        String cur = userId;
        while (true) {
            JsonObject a = authorizationOrNull(st, cur, seriesId);
            String parent = a == null ? "" : str(a, "parentId");
            if (parent.isEmpty() || parent.equals(userId) || out.contains(parent)) return out;
            out.add(parent);
            cur = parent;
        }
    }

    // ---- small helpers ----

    private static JsonObject level(Store st, String vipNo) {
        return vipNo.isEmpty() ? null : st.first("levels", "vipNo", vipNo);
    }

    private static JsonObject user(Store st, String userId) {
        return userId == null || userId.isEmpty() ? null : st.first("users", "id", userId);
    }

    private static String seriesTitle(Store st, String seriesId) {
        return str(st.first("series", "seriesId", seriesId), "seriesTitle");
    }

    /** The seriesId param, "" when absent or 0 (meaning: any series). */
    private static String series(StandInServer.Call c) {
        String s = c.p("seriesId");
        return s.equals("0") ? "" : s;
    }

    private static String buyer(JsonObject order) {
        return order.has("buyerId") ? str(order, "buyerId") : str(order, "userId");
    }

    private static BigDecimal amount(JsonObject order) {
        return decimal(str(order, "amount"));
    }

    private static BigDecimal money(JsonObject o, String field) {
        return decimal(str(o, field));
    }

    private static BigDecimal decimal(String v) {
        try {
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Points as the list shows them: "+10" / "-200". */
    private static String signed(String credits) {
        return credits.isEmpty() || credits.startsWith("-") || credits.startsWith("+") ? credits : "+" + credits;
    }

    /** A day the app sent (yyyy-M-d, yyyy-MM-dd, with or without a time, or yyyy-MM) as yyyy-MM-dd. */
    private static String day(String v, String what) {
        Matcher m = DAY.matcher(v);
        if (!m.find()) throw new Refusal("103", "请选择" + what);
        int month = Integer.parseInt(m.group(2));
        int d = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
        if (month < 1 || month > 12 || d < 1 || d > 31) throw new Refusal("103", what + "不正确");
        return String.format("%s-%02d-%02d", m.group(1), month, d);
    }

    private static int year(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    private static int month(String day) {
        return Integer.parseInt(day.substring(5, 7));
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(Calendar.getInstance().getTime());
    }

    /** Every character as a backslash-u escape of four hex digits. */
    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            b.append('\\').append('u').append(String.format("%04x", (int) ch));
        }
        return b.toString();
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static JsonArray array(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() || !o.get(name).isJsonPrimitive() ? "" : o.get(name).getAsString();
    }

    private static int integer(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
