// The stand-in server's endpoints for the resources hub, business school, courses and the circle feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Resources {

    private static final int PAGE_SIZE = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- resources hub (资源) ----
        s.on("resource_module_list.rm", c -> {
            // every module goes out; the app shows only the enabled ones
            List<JsonObject> modules = sorted(all(st, "resourceModules"), "sort", false);
            JsonArray rows = new JsonArray();
            for (JsonObject m : page(modules, c)) {
                JsonObject o = new JsonObject();
                o.addProperty("enable", str(m, "enable"));
                o.addProperty("title", str(m, "title"));
                o.addProperty("logo", str(m, "logo"));
                o.addProperty("type", str(m, "type"));
                o.addProperty("linkType", str(m, "linkType"));
                o.addProperty("objectId", str(m, "objectId"));
                rows.add(o);
            }
            return ok("查询成功", rows);
        });
        s.on("video_type_list.rm", c -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : page(sorted(all(st, "videoTypes"), "sort", false), c)) {
                types.add(pick(t, "videoTypeId", "videoTypeName", "img"));
            }
            return reply("types", types);
        });
        s.on("video_list.rm", c -> {
            String typeId = need(c, "videoTypeId", "请选择视频分类");
            if (st.first("videoTypes", "videoTypeId", typeId) == null) throw new Refusal("103", "视频分类不存在");
            JsonArray list = new JsonArray();
            for (JsonObject v : page(sorted(st.where("videos", "videoTypeId", typeId), "createDate", true), c)) {
                list.add(pick(v, "videoId", "videoName", "head", "createDate"));
            }
            return reply("list", list);
        });
        s.on("video_data.rm", c -> {
            JsonObject v = st.first("videos", "videoId", need(c, "videoId", "请选择视频"));
            if (v == null) throw new Refusal("103", "视频不存在");
            return reply("video", pick(v, "videoId", "videoName", "head", "fileUrl", "content", "createDate"));
        });
        s.on("image_type_list.rm", c -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : page(sorted(all(st, "imageTypes"), "sort", false), c)) {
                types.add(pick(t, "imageTypeId", "imageTypeName", "img"));
            }
            return reply("types", types);
        });
        s.on("image_list.rm", c -> {
            String typeId = need(c, "imageTypeId", "请选择图文分类");
            if (st.first("imageTypes", "imageTypeId", typeId) == null) throw new Refusal("103", "图文分类不存在");
            JsonArray list = new JsonArray();
            for (JsonObject i : page(sorted(st.where("images", "imageTypeId", typeId), "createDate", true), c)) {
                // the app splits imgs and strips tags from content: neither may be null
                list.add(pick(i, "imageId", "content", "imgs", "createDate"));
            }
            return reply("list", list);
        });
        s.on("presentation_type_list.rm", c -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : sorted(all(st, "presentationTypes"), "sort", false)) {
                JsonObject o = pick(t, "presentationTypeId", "presentationTypeName", "img");
                // each category with its newest few items; "more" opens the whole list
                JsonArray items = new JsonArray();
                List<JsonObject> ps = sorted(st.where("presentations", "presentationTypeId", str(t, "presentationTypeId")), "createDate", true);
                for (int i = 0; i < ps.size() && i < 4; i++) {
                    items.add(pick(ps.get(i), "presentationId", "presentationName", "head"));
                }
                o.add("content", items);
                types.add(o);
            }
            return reply("types", types);
        });
        s.on("presentation_list.rm", c -> {
            String typeId = need(c, "presentationTypeId", "请选择分类");
            if (st.first("presentationTypes", "presentationTypeId", typeId) == null) throw new Refusal("103", "分类不存在");
            JsonArray list = new JsonArray();
            for (JsonObject p : page(sorted(st.where("presentations", "presentationTypeId", typeId), "createDate", true), c)) {
                list.add(pick(p, "presentationId", "presentationName", "head", "createDate"));
            }
            return reply("list", list);
        });
        s.on("presentation_data.rm", c -> {
            JsonObject p = st.first("presentations", "presentationId", need(c, "presentationId", "请选择文章"));
            if (p == null) throw new Refusal("103", "文章不存在");
            return reply("presentation", pick(p, "presentationId", "presentationName", "createDate", "content"));
        });
        s.on("uploading_fodder_sub.rm", c -> uploadMaterial(st, c));

        // ---- business school (商学院) ----
        s.on("businessschool_top_category_list.rm", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : page(sorted(st.where("schoolCategories", "parentId", ""), "sort", false), c)) {
                rows.add(pick(t, "businessSchoolId", "typeName", "typeIcon"));
            }
            return reply("oneLevelTypelist", rows);
        });
        s.on("businessschool_two_level_list.rm", c -> {
            String parent = need(c, "businessSchoolId", "请选择分类");
            if (st.first("schoolCategories", "businessSchoolId", parent) == null) throw new Refusal("103", "分类不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject t : page(sorted(st.where("schoolCategories", "parentId", parent), "sort", false), c)) {
                rows.add(pick(t, "businessSchoolId", "typeName", "typeIcon"));
            }
            return reply("twoLevelTypelist", rows);
        });
        s.on("schoolcourse_list.rm", c -> {
            String category = need(c, "businessSchoolId", "请选择分类");
            if (st.first("schoolCategories", "businessSchoolId", category) == null) throw new Refusal("103", "分类不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject k : page(sorted(st.where("schoolCourses", "businessSchoolId", category), "createDate", true), c)) {
                rows.add(pick(k, "schoolCourseId", "title", "head", "createDate", "type"));
            }
            return reply("schoolCourseList", rows);
        });
        s.on("schoolcourse_details.rm", c -> {
            JsonObject k = st.first("schoolCourses", "schoolCourseId", need(c, "schoolCourseId", "请选择课程"));
            if (k == null) throw new Refusal("103", "课程不存在");
            return reply("schoolCourse", pick(k, "schoolCourseId", "title", "type", "head", "fileUrl", "content", "url", "createDate"));
        });

        // ---- training courses (课程培训) ----
        s.on("course_list.rm", c -> {
            String type = need(c, "courseType", "请选择课程类型");
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) throw new Refusal("103", "课程类型不正确");
            JsonArray list = new JsonArray();
            for (JsonObject k : page(sorted(st.where("courses", "courseType", type), "createDate", true), c)) {
                list.add(pick(k, "courseId", "courseName", "head"));
            }
            return reply("list", list);
        });
        s.on("course_data.rm", c -> {
            JsonObject k = course(st, need(c, "courseId", "请选择课程"));
            String id = str(k, "courseId");
            JsonObject r = ok("查询成功", (JsonElement) null);
            r.addProperty("praiseCount", String.valueOf(st.where("materialPraises", "materialId", id).size()));
            r.addProperty("commentCount", String.valueOf(st.where("materialComments", "businessId", id).size()));
            r.add("course", pick(k, "courseId", "courseName", "courseType", "head", "fileUrl", "content", "createDate"));
            return r;
        });
        s.on("material_praise_sub.rm", c -> {
            JsonObject k = course(st, need(c, "materialId", "请选择要点赞的课程"));
            String id = str(k, "courseId");
            for (JsonObject p : st.where("materialPraises", "materialId", id)) {
                if (str(p, "userId").equals(userId(c))) throw new Refusal("103", "您已经赞过了");
            }
            JsonObject p = new JsonObject();
            p.addProperty("materialId", id);
            p.addProperty("praiseType", c.p("praiseType").isEmpty() ? str(k, "courseType") : c.p("praiseType"));
            p.addProperty("userId", userId(c));
            p.addProperty("createDate", now());
            st.list("materialPraises").add(p);
            return ok("点赞成功", String.valueOf(st.where("materialPraises", "materialId", id).size()));
        });
        s.on("material_comment_sub.rm", c -> {
            JsonObject k = course(st, need(c, "businessId", "请选择要评论的课程"));
            String content = need(c, "content", "请输入评论内容");
            JsonObject m = new JsonObject();
            m.addProperty("commentId", st.newId());
            m.addProperty("businessId", str(k, "courseId"));
            m.addProperty("userId", userId(c));
            m.addProperty("content", content);
            m.addProperty("createDate", now());
            st.list("materialComments").add(m);
            return ok("评论成功", newComment(c.user, content, str(m, "createDate")));
        });
        s.on("comment_list.rm", c -> {
            String id = str(course(st, need(c, "businessId", "请选择课程")), "courseId");
            JsonArray rows = new JsonArray();
            for (JsonObject m : page(sorted(st.where("materialComments", "businessId", id), "createDate", true), c)) {
                JsonObject u = st.first("users", "id", str(m, "userId"));
                JsonObject o = new JsonObject();
                o.addProperty("content", str(m, "content"));
                o.addProperty("createDate", str(m, "createDate"));
                o.addProperty("nickName", u == null ? "" : str(u, "nickName"));
                o.addProperty("userHead", u == null ? "" : str(u, "userHead"));
                rows.add(o);
            }
            return reply("rows", rows);
        });

        // ---- the circle (朋友圈) ----
        s.on("dynamic_list.rm", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject d : page(sorted(all(st, "dynamics"), "createDate", true), c)) {
                JsonObject o = pick(d, "dynamicId", "dynamicType", "content", "files", "createDate");
                counts(st, d, o);
                rows.add(o);
            }
            return reply("friendCircle", rows);
        });
        s.on("dynamic_slider_data.rm", c -> {
            JsonArray slides = new JsonArray();
            for (JsonObject d : sorted(all(st, "dynamicSlides"), "sort", false)) {
                slides.add(pick(d, "sliderImg", "businessId", "goodsType", "href"));
            }
            return reply("dynamicSlider", slides);
        });
        s.on("dynamic_data.rm", c -> {
            JsonObject d = dynamic(st, c);
            JsonObject o = pick(d, "dynamicId", "dynamicType", "content", "files", "createDate");
            counts(st, d, o);
            // oldest first: the app appends a new comment at the end
            JsonArray comments = new JsonArray();
            for (JsonObject m : sorted(st.where("dynamicComments", "dynamicId", str(d, "dynamicId")), "createDate", false)) {
                JsonObject u = st.first("users", "id", str(m, "userId"));
                JsonObject cm = new JsonObject();
                cm.addProperty("commentId", str(m, "commentId"));
                cm.addProperty("userInfoId", str(m, "userId"));
                cm.addProperty("nickName", u == null ? "" : str(u, "nickName"));
                cm.addProperty("userHead", u == null ? "" : str(u, "userHead"));
                cm.addProperty("commentContent", str(m, "commentContent"));
                cm.addProperty("createDate", str(m, "createDate"));
                comments.add(cm);
            }
            JsonObject r = reply("dynamic", o);
            r.add("comment", comments);
            return r;
        });
        s.on("praise_data.rm", c -> {
            JsonObject d = dynamic(st, c);
            JsonArray praises = new JsonArray();
            for (JsonObject p : sorted(st.where("dynamicPraises", "dynamicId", str(d, "dynamicId")), "createDate", true)) {
                JsonObject u = st.first("users", "id", str(p, "userId"));
                JsonObject o = new JsonObject();
                o.addProperty("userInfoId", str(p, "userId"));
                o.addProperty("nickName", u == null ? "" : str(u, "nickName"));
                o.addProperty("userHead", u == null ? "" : str(u, "userHead"));
                praises.add(o);
            }
            return reply("praises", praises);
        });
        s.on("dynamic_praise_sub.rm", c -> {
            JsonObject d = dynamic(st, c);
            String id = str(d, "dynamicId");
            for (JsonObject p : st.where("dynamicPraises", "dynamicId", id)) {
                if (str(p, "userId").equals(userId(c))) throw new Refusal("103", "您已经赞过了");
            }
            JsonObject p = new JsonObject();
            p.addProperty("dynamicId", id);
            p.addProperty("userId", userId(c));
            p.addProperty("createDate", now());
            st.list("dynamicPraises").add(p);
            return ok("点赞成功", String.valueOf(st.where("dynamicPraises", "dynamicId", id).size()));
        });
        s.on("dynamiccomment_sub.rm", c -> {
            JsonObject d = dynamic(st, c);
            String content = need(c, "commentContent", "请输入评论内容");
            String reply = c.p("replyCommentId");
            if (!reply.isEmpty()) {
                JsonObject to = st.first("dynamicComments", "commentId", reply);
                if (to == null || !str(to, "dynamicId").equals(str(d, "dynamicId"))) {
                    throw new Refusal("103", "回复的评论不存在");
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("commentId", st.newId());
            m.addProperty("dynamicId", str(d, "dynamicId"));
            m.addProperty("userId", userId(c));
            m.addProperty("commentContent", content);
            m.addProperty("replyCommentId", reply);
            m.addProperty("createDate", now());
            st.list("dynamicComments").add(m);
            return ok("评论成功", newComment(c.user, content, str(m, "createDate")));
        });
    }

    /** 素材搜集: a video (with its cover frame) or up to nine pictures, plus a remark, kept for review. */
    private static JsonObject uploadMaterial(Store st, StandInServer.Call c) {
        String type = c.p("fodderType");
        List<String> paths = new ArrayList<>();
        String head = "";
        if (type.equals("VIDEO")) {
            byte[] video = c.files.get("file");
            if (video == null || video.length == 0) throw new Refusal("103", "请选择视频文件");
            paths.add(st.keep(safeName(c.fileNames.get("file"), "video.mp4"), video));
            byte[] cover = c.files.get("filehead");
            if (cover != null && cover.length > 0) {
                head = st.keep(safeName(c.fileNames.get("filehead"), "cover.jpg"), cover);
            }
        } else if (type.equals("IMGS")) {
            for (int i = 1; i <= 9; i++) {
                byte[] img = c.files.get("file" + i);
                if (img != null && img.length > 0) {
                    paths.add(st.keep(safeName(c.fileNames.get("file" + i), "image" + i + ".jpg"), img));
                }
            }
            if (paths.isEmpty()) throw new Refusal("103", "请选择图片文件");
            head = paths.get(0);
        } else {
            throw new Refusal("103", "素材类型不正确");
        }
        JsonObject m = new JsonObject();
        m.addProperty("materialId", st.newId());
        m.addProperty("userId", userId(c));
        m.addProperty("fodderType", type);
        m.addProperty("files", String.join(",", paths));
        m.addProperty("head", head);
        m.addProperty("remark", c.p("remark"));
        m.addProperty("status", "0");
        m.addProperty("createDate", now());
        st.list("materials").add(m);
        return ok("提交成功", str(m, "materialId"));
    }

    // ---- helpers ----

    private static JsonObject course(Store st, String courseId) {
        JsonObject k = st.first("courses", "courseId", courseId);
        if (k == null) throw new Refusal("103", "课程不存在");
        return k;
    }

    private static JsonObject dynamic(Store st, StandInServer.Call c) {
        JsonObject d = st.first("dynamics", "dynamicId", need(c, "dynamicId", "请选择动态"));
        if (d == null) throw new Refusal("103", "动态不存在");
        return d;
    }

    /** Praise and comment counters of a post, counted from the stored likes and comments. */
    private static void counts(Store st, JsonObject d, JsonObject into) {
        String id = str(d, "dynamicId");
        into.addProperty("praiseCount", String.valueOf(st.where("dynamicPraises", "dynamicId", id).size()));
        into.addProperty("commentCount", String.valueOf(st.where("dynamicComments", "dynamicId", id).size()));
    }

    /** The new comment as HuiFuDongTaiM reads it (the key "nikeName" is spelled as the app spells it). */
    private static JsonObject newComment(JsonObject user, String content, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("userInfoId", str(user, "id"));
        o.addProperty("nikeName", str(user, "nickName"));
        o.addProperty("userHead", str(user, "userHead"));
        o.addProperty("commentContent", content);
        o.addProperty("createDate", date);
        return o;
    }

    private static JsonObject reply(String field, JsonElement value) {
        JsonObject r = ok("查询成功", (JsonElement) null);
        r.add(field, value);
        return r;
    }

    /** A copy of the named fields, each as a string ("" when the record lacks it). */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, str(from, f));
        }
        return o;
    }

    private static List<JsonObject> all(Store st, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Sorted by a field: numbers as numbers, else as text (dates are yyyy-MM-dd[ HH:mm:ss]). */
    private static List<JsonObject> sorted(List<JsonObject> list, String field, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>(list);
        Comparator<JsonObject> cmp = (a, b) -> {
            String x = str(a, field);
            String y = str(b, field);
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        out.sort(newestFirst ? cmp.reversed() : cmp);
        return out;
    }

    /** One 1-based page of 15 rows; no page parameter means the first page. */
    private static List<JsonObject> page(List<JsonObject> list, StandInServer.Call c) {
        int page = Math.max(1, c.i("page", 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static String userId(StandInServer.Call c) {
        return str(c.user, "id");
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** The uploaded file's own name without folders, or a fallback when it has none. */
    private static String safeName(String name, String fallback) {
        if (name == null) return fallback;
        String n = name.replace('\\', '/');
        n = n.substring(n.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? fallback : n;
    }
}
