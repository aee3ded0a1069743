package server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static server.StandInServer.db;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.route;

/** The start and log-in path: config, login ad, log-in, the driver's profile, waiting status, SMS codes, password reset. */
final class CoreRoutes {

    static void register() {
        route("/AppV3/InitDataSource", r -> ok().fluentPutAll(db().getJSONObject("config")));
        route("/AppV3/GetLoginImgUrl", r -> ok().fluentPut("liurl", db().getString("loginImage")));
        route("/AppV3/LoginV3", CoreRoutes::login);
        route("/AppV3/GetInfoByToken", r -> ok().fluentPut("da", r.user().getJSONObject("da")));
        route("/AppV3/GetWaitToBeLoadStatus", r -> ok().fluentPutAll(r.user().getJSONObject("wait")));
        route("/AppV3/GetVerifyCode", CoreRoutes::sendCode);
        route("/AppV3/VerificationMobileCode", r -> ok().fluentPut("r", codeMatches(r.p("p"), r.p("c")) ? "1" : "0"));
        route("/AppV3/ResetPwd", CoreRoutes::resetPwd);
        route("/home/appUpload", CoreRoutes::upload);
    }

    /** The upload host: keeps the file and hands back its id and the URL that serves it. */
    private static Object upload(Req r) {
        if (r.files.isEmpty()) {
            return new JSONObject().fluentPut("status", "0").fluentPut("message", "没有文件");
        }
        Req.Upload file = r.files.values().iterator().next();
        String url = StandInServer.store(file.filename(), file.data());
        return new JSONObject().fluentPut("status", "1").fluentPut("photoID", url.substring(url.lastIndexOf('/') + 1).split("_")[0])
                .fluentPut("imgurl", url);
    }

    /** Checks the stored password and issues a new token: the old one goes stale, as on the real backend. */
    private static Object login(Req r) {
        JSONObject user = find("users", "phone", r.p("p"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.getString("pwd").equalsIgnoreCase(r.p("pwd"))) {
            return fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return ok().fluentPut("tk", token).fluentPut("m", "登录成功");
    }

    /** tp 1: a phone to register (must be new); tp 2: a registered phone (password, pay password). */
    private static Object sendCode(Req r) {
        String phone = r.p("p");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        boolean registered = find("users", "phone", phone) != null;
        if ("1".equals(r.p("tp")) && registered) {
            return fail("该手机号已注册");
        }
        if (!"1".equals(r.p("tp")) && !registered) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        db().getJSONObject("sms").put(phone, code);
        return ok().fluentPut("m", "验证码已发送").fluentPut("cd", code);
    }

    private static Object resetPwd(Req r) {
        JSONObject user = find("users", "phone", r.p("p"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(r.p("p"), r.p("sms"))) {
            return fail("验证码错误");
        }
        user.put("pwd", r.p("pwd"));
        return ok().fluentPut("m", "密码重置成功");
    }

    static boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(db().getJSONObject("sms").getString(phone));
    }
}
