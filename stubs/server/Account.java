// The stand-in server's account endpoints: log in (phone or WeChat/QQ openId), SMS codes, register,
// forgotten and changed passwords, nickname and third-party bindings.
package server;

import com.google.gson.JsonObject;

import static server.StandInServer.Refusal;
import static server.StandInServer.need;
import static server.StandInServer.ok;

class Account {

    static void register(StandInServer s) {
        Store st = s.store;
        s.onOpen("login_sub.rm", c -> login(st, c));
        s.onOpen("register_sub.rm", c -> {
            String mobile = need(c, "mobile", "请输入手机号");
            if (st.first("users", "mobile", mobile) != null) throw new Refusal("103", "该手机号已注册");
            checkSms(st, mobile, c.p("smscode"));
            JsonObject u = newUser(st, mobile, need(c, "password", "请输入密码"), "用户" + mobile.substring(7));
            return ok("注册成功", session(st, u));
        });
        // the phone arrives DES-encrypted with a key and IV made from "time" (DesUtils in the app)
        s.onOpen("get_smscode.rm", c -> ok("验证码已发送", st.sendSms(phone(c))));
        s.onOpen("get_forget_smscode.rm", c -> ok("验证码已发送", st.sendSms(registered(st, phone(c)))));
        s.onOpen("identify_getbyforget.rm", c -> ok("验证码已发送", st.sendSms(registered(st, need(c, "mobile", "请输入手机号")))));
        s.onOpen("pwd_forget_sub.rm", c -> {
            String mobile = registered(st, need(c, "mobile", "请输入手机号"));
            checkSms(st, mobile, c.p("smscode"));
            st.first("users", "mobile", mobile).addProperty("password", need(c, "password", "请输入新密码"));
            return ok("密码修改成功", mobile);
        });
        s.on("update_pwd_sub.rm", c -> {
            if (!c.user.get("password").getAsString().equals(c.p("oldpwd"))) throw new Refusal("103", "原密码错误");
            c.user.addProperty("password", need(c, "newpwd", "请输入新密码"));
            return ok("密码修改成功", "");
        });
        s.on("update_nickname_sub.rm", c -> {
            c.user.addProperty("nickName", need(c, "nickName", "请输入昵称"));
            return ok("修改成功", "");
        });
        s.on("binding_thirdparty_sub.rm", c -> {
            String field;
            switch (c.p("thirdPartyType")) {
                case "QQ": field = "qq"; break;
                case "WB": field = "weibo"; break;
                case "WX": field = "wechat"; break;
                case "AliPay": field = "alipay"; break;
                default: throw new Refusal("103", "不支持的绑定类型");
            }
            c.user.addProperty(field, need(c, "thirdParty", "请输入账户"));
            return ok("绑定成功", "");
        });
        // the user agreement is read before anyone is signed in (ZhuCeActivity, BindPhoneActivity)
        s.onOpen("help_center.rm", c -> {
            JsonObject rule = st.first("rules", "key", c.p("key"));
            if (rule == null) throw new Refusal("103", "暂无内容");
            return ok("查询成功", rule.get("content").getAsString());
        });
    }

    private static JsonObject login(Store st, StandInServer.Call c) {
        String type = c.p("loginType");
        if (type.equals("mobile")) {
            JsonObject u = st.first("users", "mobile", c.p("accountName"));
            if (u == null || !u.get("password").getAsString().equals(c.p("password"))) {
                throw new Refusal("103", "账号或密码错误");
            }
            return ok("登录成功", session(st, u));
        }
        if (!type.equals("WX") && !type.equals("QQ")) throw new Refusal("103", "不支持的登录方式");
        String openField = type.equals("WX") ? "wxOpenId" : "qqOpenId";
        String openId = need(c, "openId", "授权失败");
        String mobile = c.p("mobile");
        JsonObject bound = st.first("users", openField, openId);
        if (mobile.isEmpty()) {
            if (bound == null) throw new Refusal("101", "请先绑定手机号");
            if (!bound.has("mobile") || bound.get("mobile").getAsString().isEmpty()) {
                throw new Refusal("105", "账号未绑定手机号，请重新绑定");
            }
            return ok("登录成功", session(st, bound));
        }
        checkSms(st, mobile, c.p("smscode"));
        JsonObject u = st.first("users", "mobile", mobile);
        if (u == null) {
            u = bound != null ? bound : newUser(st, mobile, "", c.p("nickName"));
            u.addProperty("mobile", mobile);
            u.addProperty("userHead", c.p("headImgUrl"));
        }
        u.addProperty(openField, openId);
        return ok("登录成功", session(st, u));
    }

    private static JsonObject session(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", st.signIn(u));
        o.addProperty("rongtoken", "rong-" + u.get("id").getAsString());
        o.addProperty("isPass", u.get("isPass").getAsString());
        o.addProperty("cloudOrderContract", u.get("cloudOrderContract").getAsString());
        o.addProperty("msgsNum", String.valueOf(st.where("notices", "userId", u.get("id").getAsString()).size()));
        return o;
    }

    private static JsonObject newUser(Store st, String mobile, String password, String nickName) {
        JsonObject u = new JsonObject();
        u.addProperty("id", st.newId());
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickName", nickName);
        u.addProperty("userName", nickName);
        u.addProperty("userHead", "");
        u.addProperty("isPass", "0");
        u.addProperty("cloudOrderContract", "0");
        u.addProperty("totalPoints", "0");
        u.addProperty("totalFires", "0");
        st.list("users").add(u);
        return u;
    }

    private static String phone(StandInServer.Call c) {
        String cipher = need(c, "mobile", "请输入手机号");
        String phone = Des.decrypt(need(c, "time", "缺少时间戳"), cipher);
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new Refusal("103", "手机号格式错误");
        return phone;
    }

    private static String registered(Store st, String mobile) {
        if (st.first("users", "mobile", mobile) == null) throw new Refusal("103", "该手机号未注册");
        return mobile;
    }

    private static void checkSms(Store st, String mobile, String code) {
        if (code.isEmpty()) throw new Refusal("103", "请输入验证码");
        if (!st.useSms(mobile, code)) throw new Refusal("104", "验证码错误或已过期");
    }
}
