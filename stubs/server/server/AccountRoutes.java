package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static server.StandInServer.db;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.route;
import static server.StandInServer.rows;

/** Sign-up, certification and the account dialogs. */
final class AccountRoutes {

    static void register() {
        route("/AppV48/SavePersonalDataAppV48", AccountRoutes::savePersonalData);
        route("/AppV48/UploadImageInfoAppV48", AccountRoutes::photoInfo); // also used by person (an order's photos)
        route("/AppV48/UpdateAuditStatusAppV48", AccountRoutes::submitAudit);
        route("/AppV3/CheckPwdAndPhone", r -> user(r).getString("pwd").equalsIgnoreCase(r.p("pwd")) ? ok() : fail("密码错误"));
        route("/AppV3/UpdatePhone", AccountRoutes::updatePhone);
        route("/AppV3/UpdatePwd", AccountRoutes::updatePwd);
    }

    /** The token's driver; a frozen account (audS "3") answers s=2 with auth "3". */
    static JSONObject user(Req r) {
        JSONObject user = r.user();
        if ("3".equals(user.getJSONObject("da").getString("audS"))) {
            throw new Req.Reply(new JSONObject().fluentPut("s", "2").fluentPut("auth", "3").fluentPut("m", "账号已冻结"));
        }
        return user;
    }

    /** Sign-up (no token yet: checks the texted code, creates the driver) or a profile edit of the token's driver. */
    private static Object savePersonalData(Req r) {
        JSONObject user;
        if (find("users", "token", r.p("tk")) == null && !r.p("sms").isEmpty()) {
            if (find("users", "phone", r.p("p")) != null) {
                return fail("该手机号已注册");
            }
            if (!CoreRoutes.codeMatches(r.p("p"), r.p("sms"))) {
                return fail("验证码错误");
            }
            user = new JSONObject().fluentPut("phone", r.p("p")).fluentPut("pwd", r.p("pwd"))
                    .fluentPut("wait", new JSONObject().fluentPut("status", 2).fluentPut("dirc", ""));
            user.put("da", new JSONObject().fluentPut("dID", String.valueOf(1000 + rows("users").size() + 1))
                    .fluentPut("audS", "-1").fluentPut("dPh", r.p("p")).fluentPut("hdbId", "").fluentPut("orgN", "")
                    .fluentPut("prUrl", "").fluentPut("dtp", 1));
            rows("users").add(user);
        } else {
            user = user(r);
        }
        JSONObject da = user.getJSONObject("da");
        da.fluentPut("dNa", r.p("dNa")).fluentPut("rNam", r.p("dNa")).fluentPut("vNa", r.p("vNo"))
                .fluentPut("vTp", r.i("vTp", 0)).fluentPut("vLn", r.i("vLn", 0)).fluentPut("vLo", r.i("vLd", 0))
                .fluentPut("vls", r.p("vls")).fluentPut("iscs", r.i("iscs", 0)).fluentPut("isdd", r.i("isdd", 0))
                .fluentPut("vwidth", r.p("vwidth")).fluentPut("vheight", r.p("vheight")).fluentPut("vstruct", r.i("vstruct", 0));
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return ok().fluentPut("tk", token).fluentPut("audS", da.getString("audS"));
    }

    /** The three certification photos (driving licence 51, vehicle licence 11, the truck 1) with their audit results. */
    static JSONArray certificates(JSONObject user) {
        JSONArray out = new JSONArray();
        for (int tp : new int[] {51, 11, 1}) {
            JSONObject photo = photo(user, tp);
            out.add(photo != null ? photo : new JSONObject().fluentPut("tp", tp).fluentPut("pUrl", "").fluentPut("pRes", "0"));
        }
        return out;
    }

    /**
     * The driver's stored photo of that type (rows "photos": dID, tp, pId, pUrl, pRes "1" passed, "0" refused, "-1" to review),
     * or null: the certification's types and the ones an order asks for (134, 135, 31...).
     */
    static JSONObject photo(JSONObject user, int tp) {
        for (Object p : rows("photos")) {
            JSONObject photo = (JSONObject) p;
            if (photo.getIntValue("tp") == tp && photo.getString("dID").equals(user.getJSONObject("da").getString("dID"))) {
                return photo;
            }
        }
        return null;
    }

    /** Records an uploaded photo (pending audit: pRes "-1") under its type, replacing the one before. */
    private static Object photoInfo(Req r) {
        JSONObject user = user(r);
        int tp = r.i("pTp", 0);
        if (tp <= 0 || r.p("pUrl").isEmpty()) {
            return fail("照片信息有误");
        }
        JSONObject photo = photo(user, tp);
        if (photo == null) {
            rows("photos").add(photo = new JSONObject().fluentPut("dID", user.getJSONObject("da").getString("dID")).fluentPut("tp", tp));
        }
        photo.fluentPut("pId", r.p("pId")).fluentPut("pUrl", r.p("pUrl")).fluentPut("pRes", "-1");
        return ok();
    }

    /** Submits the certification: with all three photos the driver goes under review (audS "0"). */
    private static Object submitAudit(Req r) {
        JSONObject user = user(r);
        for (int tp : new int[] {51, 11, 1}) {
            JSONObject photo = photo(user, tp);
            if (photo == null || photo.getString("pUrl").isEmpty()) {
                return fail("请上传认证照片");
            }
        }
        user.getJSONObject("da").put("audS", "0");
        return ok().fluentPut("auds", "0");
    }

    /** Moves the account to a new phone whose texted code matches; the old token goes stale. */
    private static Object updatePhone(Req r) {
        JSONObject user = user(r);
        String phone = r.p("np");
        if (find("users", "phone", phone) != null) {
            return fail("该手机号已注册");
        }
        if (!CoreRoutes.codeMatches(phone, r.p("sms"))) {
            return fail("验证码错误");
        }
        user.put("phone", phone);
        user.getJSONObject("da").put("dPh", phone);
        db().getJSONObject("sms").remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return ok().fluentPut("tk", token).fluentPut("m", "手机号修改成功");
    }

    private static Object updatePwd(Req r) {
        JSONObject user = user(r);
        if (!user.getString("pwd").equalsIgnoreCase(r.p("opwd"))) {
            return fail("原密码错误");
        }
        user.put("pwd", r.p("npwd"));
        return ok().fluentPut("m", "密码修改成功");
    }
}
