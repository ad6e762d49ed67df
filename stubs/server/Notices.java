// The stand-in server's endpoints for notices, complaints and the FAQ.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Notices {

    private static final int PAGE_SIZE = 15;

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- notices (the unread count, app_notice_unread_count.rm, is served by Home) ----
        s.on("app_notice_list.rm", c -> {
            List<JsonObject> mine = st.where("notices", "userId", id(c.user));
            mine.sort(Comparator.comparing((JsonObject n) -> str(n, "createDate"))
                    .thenComparingInt(n -> integer(n, "id")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject n : page(mine, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", integer(n, "id"));
                o.addProperty("title", str(n, "title"));
                o.addProperty("createDate", str(n, "createDate"));
                o.addProperty("status", integer(n, "status"));
                rows.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("rows", rows);
            return r;
        });
        s.on("app_notice_click.rm", c -> {
            JsonObject n = notice(st, c);
            n.addProperty("status", 1);
            // no jump target is kept with a notice: the app stays on the detail page
            JsonObject r = ok("已读", "");
            r.addProperty("remark", "");
            return r;
        });
        s.on("app_notice_detail.rm", c -> {
            JsonObject n = notice(st, c);
            JsonObject o = new JsonObject();
            o.addProperty("id", integer(n, "id"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("content", str(n, "content").isEmpty() ? "[]" : str(n, "content"));
            o.addProperty("createDate", str(n, "createDate"));
            return ok("查询成功", o);
        });

        // ---- complaints and product consultations ----
        s.on("complaint_type_list.rm", c -> {
            String type = listType(c.p("type"));
            JsonArray list = new JsonArray();
            for (JsonObject t : st.where("complaintTypes", "type", type)) {
                JsonObject o = new JsonObject();
                o.addProperty("complainTypeId", str(t, "complainTypeId"));
                o.addProperty("complainTypeName", str(t, "complainTypeName"));
                list.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("list", list);
            return r;
        });
        s.on("complaint_sub.rm", c -> submit(st, c));
        s.on("complaint_list.rm", c -> {
            List<JsonObject> mine = new ArrayList<>();
            String type = c.p("type");
            String objectType = type.isEmpty() ? "" : objectType(listType(type));
            for (JsonObject k : st.where("complaints", "userId", id(c.user))) {
                if (objectType.isEmpty() || str(k, "objectType").equals(objectType)) mine.add(k);
            }
            Collections.reverse(mine); // newest first, also among those filed in the same second
            mine.sort(Comparator.comparing((JsonObject k) -> str(k, "createDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject k : page(mine, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("complainId", str(k, "complainId"));
                o.addProperty("complainNo", str(k, "complainNo"));
                o.addProperty("complainTypeName", typeName(st, k));
                o.addProperty("createDate", str(k, "createDate"));
                o.addProperty("status", str(k, "reply").isEmpty() ? "0" : "1");
                list.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("list", list);
            return r;
        });
        s.on("complaint_data.rm", c -> {
            JsonObject k = st.first("complaints", "complainId", need(c, "complainId", "缺少反馈编号"));
            if (k == null || !str(k, "userId").equals(id(c.user))) throw new Refusal("103", "该反馈不存在");
            JsonObject o = new JsonObject();
            o.addProperty("complainId", str(k, "complainId"));
            o.addProperty("complainNo", str(k, "complainNo"));
            o.addProperty("complainTypeName", typeName(st, k));
            o.addProperty("createDate", str(k, "createDate"));
            o.addProperty("content", str(k, "content"));
            o.addProperty("reply", str(k, "reply"));
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("complain", o);
            return r;
        });
        s.on("mysuperior_details.rm", c -> {
            JsonObject superior = superior(st, c.user);
            JsonObject o = new JsonObject();
            if (superior == null) {
                // no agent above me: complaints go to headquarters
                o.addProperty("userInfoId", "0");
                o.addProperty("userName", "澜庭集总部");
                o.addProperty("telephone", str(st.config(), "servicePhone"));
            } else {
                o.addProperty("userInfoId", id(superior));
                o.addProperty("userName", str(superior, "userName"));
                o.addProperty("telephone", str(superior, "mobile"));
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("superiorMsg", o);
            return r;
        });

        // ---- FAQ ----
        s.on("faq_center.rm", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : st.list("faqs")) all.add(e.getAsJsonObject());
            all.sort(Comparator.comparingInt((JsonObject f) -> integer(f, "sort")).thenComparingInt(f -> integer(f, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject f : page(all, c.i("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(f, "title"));
                o.addProperty("content", str(f, "content"));
                list.add(o);
            }
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.add("htmllist", list);
            return r;
        });
    }

    // ---- notices ----

    /** The signed-in user's notice named by "id". */
    private static JsonObject notice(Store st, StandInServer.Call c) {
        JsonObject n = st.first("notices", "id", need(c, "id", "缺少消息编号"));
        if (n == null || !str(n, "userId").equals(id(c.user))) throw new Refusal("103", "该消息不存在");
        return n;
    }

    // ---- complaints ----

    /**
     * Files a complaint. objectType 1: a product consultation (brand, optionally one of its goods); objectType 0:
     * another complaint with a 1–5 star grade. Up to two photos (imgs1, imgs2) are kept as uploads. No reply yet.
     */
    private static JsonObject submit(Store st, StandInServer.Call c) {
        String objectType = c.p("objectType");
        if (!objectType.equals("0") && !objectType.equals("1")) throw new Refusal("103", "反馈类别不正确");
        String typeId = need(c, "complainTypeId", "请选择反馈类型");
        JsonObject type = st.first("complaintTypes", "complainTypeId", typeId);
        if (type == null || !objectType(str(type, "type")).equals(objectType)) throw new Refusal("103", "请选择反馈类型");
        String content = need(c, "content", "请填写反馈内容");
        if (content.length() > 500) throw new Refusal("103", "反馈内容不能超过500字");
        String brandId = "";
        String goodsId = c.p("goodsId");
        int grade = 0;
        if (objectType.equals("1")) {
            brandId = need(c, "brandId", "请选择分类");
            if (st.first("brands", "brandId", brandId) == null) throw new Refusal("103", "该品牌不存在");
            if (!goodsId.isEmpty()) {
                JsonObject g = st.first("goods", "goodsId", goodsId);
                if (g == null || !str(g, "brandId").equals(brandId)) throw new Refusal("103", "请选择该品牌下的商品");
            }
        } else {
            goodsId = "";
            grade = c.p("grade").isEmpty() ? 5 : c.i("grade", 0);
            if (grade < 1 || grade > 5) throw new Refusal("103", "评分应为1到5星");
        }
        JsonArray imgs = new JsonArray();
        for (String part : new String[]{"imgs1", "imgs2"}) {
            byte[] file = c.files.get(part);
            if (file != null && file.length > 0) imgs.add(st.keep(safeName(c.fileNames.get(part)), file));
        }
        Date now = new Date();
        String complainId = st.newId();
        JsonObject k = new JsonObject();
        k.addProperty("complainId", complainId);
        k.addProperty("complainNo", "TS" + new SimpleDateFormat("yyyyMMdd").format(now) + complainId);
        k.addProperty("userId", id(c.user));
        k.addProperty("objectType", Integer.parseInt(objectType));
        k.addProperty("complainTypeId", typeId);
        k.addProperty("brandId", brandId);
        k.addProperty("goodsId", goodsId);
        k.addProperty("grade", grade);
        k.addProperty("content", content);
        k.add("imgs", imgs);
        k.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        k.addProperty("reply", "");
        k.addProperty("replyDate", "");
        st.list("complaints").add(k);
        return ok(objectType.equals("1") ? "咨询已提交，我们会尽快回复" : "投诉已提交，感谢您的反馈", complainId);
    }

    /** The list kind the app sends ("1" other complaints, "2" product consultations). */
    private static String listType(String type) {
        if (!type.equals("1") && !type.equals("2")) throw new Refusal("103", "反馈类型不正确");
        return type;
    }

    /** The objectType a complaint of that list kind is filed with. */
    private static String objectType(String listType) {
        return listType.equals("2") ? "1" : "0";
    }

    private static String typeName(Store st, JsonObject complaint) {
        JsonObject t = st.first("complaintTypes", "complainTypeId", str(complaint, "complainTypeId"));
        return t == null ? "" : str(t, "complainTypeName");
    }

    /** The agent above me: the parent of my first authorisation (by series) that has one. */
    private static JsonObject superior(Store st, JsonObject user) {
        List<JsonObject> auths = st.where("authorizations", "userId", id(user));
        auths.sort(Comparator.comparingInt(a -> integer(a, "seriesId")));
        for (JsonObject a : auths) {
            String parent = str(a, "parentId");
            JsonObject u = parent.isEmpty() || parent.equals("0") ? null : st.first("users", "id", parent);
            if (u != null) return u;
        }
        return null;
    }

    // ---- small helpers ----

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String safeName(String name) {
        String n = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        n = n.replaceAll("[^A-Za-z0-9._-]", "");
        return n.isEmpty() || n.startsWith(".") ? "complaint.jpg" : n;
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    private static int integer(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
