package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.db;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;
import static server.StandInServer.url;

/**
 * Driver community and the driver park: feed, posts, themes, friends, news.
 * Posts keep their praises and replies (a reply's pid is the comment it hangs under, "" for one on the post);
 * rows are computed for the asking driver (isp, isfr). News items keep replies the same way.
 */
final class CommunityRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register() {
        route("/AppV3/QueryDynamicListNew", CommunityRoutes::feed);
        route("/AppV3/MyRelatedDetailNew", r -> detail(r, post(r.p("tId")), true));
        route("/AppV3/GetOperatedPost", CommunityRoutes::operatedPost);
        route("/AppV3/OperationRelated", CommunityRoutes::praise);
        route("/AppV3/AddRelatedReply", r -> reply(r, false));
        route("/AppV3/AddRelatedReplyNew", r -> reply(r, true));
        route("/AppV3/PublishDynamic", CommunityRoutes::publish); // also the waybill share of person
        route("/AppV3/DriverPostsComplain", CommunityRoutes::complain);
        route("/AppV3/QueryDynamicStatus", CommunityRoutes::status);
        route("/AppV3/ActivityThemeList", r -> ok().fluentPut("da", themes(false)));
        route("/AppV3/PassedThemeList", CommunityRoutes::passedThemes);
        route("/AppV3/ActivityThemeDetail", r -> ok().fluentPut("da", theme(find("themes", "mid", r.p("mid")))));
        route("/AppV3/QueryThemeDynamicList", CommunityRoutes::themePosts);
        route("/AppV3/MyInteractionList", CommunityRoutes::interactions);
        route("/AppV3/GetDriverContactsASCII", r -> StandInServer.des(ok().fluentPut("da", contacts(r))));
        route("/AppV3/RecordInvite", CommunityRoutes::invite);
        route("/AppV3/GetInvitedInfo", CommunityRoutes::invitedInfo);
        route("/AppV3/GetRedPacketSize", r -> new JSONObject().fluentPut("redsize", redSize(r)));
        route("/AppV3/ReceiveRedPacket", CommunityRoutes::claim);
        route("/AppV3/RedeemPrizes", CommunityRoutes::redeem);
        route("/AppV48/RecordShareLog", CommunityRoutes::shareLog);
        route("/AppV48/QryMediaNews", CommunityRoutes::news);
        route("/AppV48/QryMediaNewsDetail", CommunityRoutes::newsDetail);
        route("/AppV48/QryMediaNewsRelated", CommunityRoutes::newsComments);
    }

    // ---- helpers

    /** The body the app reads with GzipStringUtils.decompress: gzip, then Base64. */
    static String gzip(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JSONObject me(Req r) {
        return r.user().getJSONObject("da");
    }

    private static JSONObject post(String tId) {
        JSONObject post = find("posts", "tId", tId);
        return post != null ? post : find("news", "tid", tId);
    }

    private static JSONArray list(JSONObject row, String key) {
        if (!row.containsKey(key)) {
            row.put(key, new JSONArray());
        }
        return row.getJSONArray(key);
    }

    private static boolean praised(JSONObject post, String drId) {
        return list(post, "praise").stream().anyMatch(p -> drId.equals(((JSONObject) p).getString("fId")));
    }

    private static boolean friend(Req r, String drId) {
        return contacts(r).stream().anyMatch(c -> drId.equals(((JSONObject) c).getString("drId")));
    }

    private static JSONArray contacts(Req r) {
        JSONArray list = db().getJSONObject("contacts").getJSONArray(me(r).getString("dID"));
        return list != null ? list : new JSONArray();
    }

    /** A reply as the rows show it: who wrote it and, under a comment, to whom. */
    private static JSONObject replyRow(JSONObject reply) {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"rkId", "fId", "fNm", "fReg", "fk", "ttId", "tNm", "tReg"}) {
            row.put(key, reply.getString(key) == null ? "" : reply.getString(key));
        }
        row.put("stp", "1");
        row.put("tstp", "1");
        row.put("tmnew", reply.getString("tm"));
        row.put("dpic", url("/img/head_" + reply.getString("fId") + ".png"));
        row.put("tit", "");
        row.put("grdid", PersonRoutes.grade(reply.getString("fId"), ""));
        return row;
    }

    /** The replies as a tree: comments on the post, each with its replay list. */
    private static JSONArray replyTree(JSONObject post) {
        JSONArray tree = new JSONArray();
        for (Object o : list(post, "replies")) {
            JSONObject reply = (JSONObject) o;
            if (reply.getString("pid") == null || reply.getString("pid").isEmpty()) {
                JSONArray replay = new JSONArray();
                for (Object c : list(post, "replies")) {
                    if (reply.getString("rkId").equals(((JSONObject) c).getString("pid"))) {
                        replay.add(replyRow((JSONObject) c));
                    }
                }
                tree.add(replyRow(reply).fluentPut("replay", replay));
            }
        }
        return tree;
    }

    /** The last two replies, as the feed rows show them under a post. */
    private static String lastReplies(JSONObject post) {
        JSONArray replies = list(post, "replies");
        JSONArray last = new JSONArray();
        for (int i = Math.max(0, replies.size() - 2); i < replies.size(); i++) {
            last.add(replyRow(replies.getJSONObject(i)));
        }
        return last.toJSONString();
    }

    /** A post as the feed and the detail read it (short names). */
    private static JSONObject row(Req r, JSONObject post) {
        String drId = me(r).getString("dID");
        String pics = post.getString("pics") == null ? "" : post.getString("pics");
        JSONObject row = new JSONObject();
        row.put("tId", post.getString("tId"));
        row.put("tp", "0");
        row.put("drId", post.getString("drId"));
        row.put("drNm", post.getString("drNm"));
        row.put("regN", post.getString("regN"));
        row.put("dpic", url("/img/head_" + post.getString("drId") + ".png"));
        row.put("grdid", PersonRoutes.grade(post.getString("drId"), post.getString("grdid") == null ? "" : post.getString("grdid")));
        row.put("vbid", post.getString("vbid") == null ? "" : post.getString("vbid"));
        row.put("isfr", friend(r, post.getString("drId")) ? "1" : "0");
        row.put("stp", post.getString("stp") == null ? "1" : post.getString("stp"));
        for (String flag : new String[] {"istop", "isess", "isprz"}) {
            row.put(flag, "1".equals(post.getString(flag)) ? "1" : "0");
        }
        row.put("rk", post.getString("rk"));
        row.put("tit", post.getString("tit"));
        row.put("rpCt", String.valueOf(list(post, "replies").size()));
        row.put("pCt", String.valueOf(list(post, "praise").size()));
        row.put("isp", praised(post, drId) ? "1" : "0");
        row.put("isl", "0".equals(post.getString("isl")) ? "0" : "1");
        row.put("loc", post.getString("loc") == null ? "" : post.getString("loc"));
        row.put("ztcnt", String.valueOf(post.getIntValue("read")));
        row.put("tmnew", post.getString("tm"));
        row.put("url", pics);
        row.put("urls", pics);
        row.put("themeid", post.getIntValue("mid"));
        row.put("rep", lastReplies(post));
        return row;
    }

    private static JSONObject share(String title, String path) {
        return new JSONObject().fluentPut("Title", title).fluentPut("ActionUrl", url(path));
    }

    private static List<JSONObject> posts(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows("posts")) {
            if (filter.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> "1".equals(a.getString("istop")) != "1".equals(b.getString("istop"))
                ? ("1".equals(a.getString("istop")) ? -1 : 1) : Integer.compare(b.getIntValue("tId"), a.getIntValue("tId")));
        return out;
    }

    /**
     * The driver earns the points: they add to his experience (the profile row GetPersonalData reads), which sets his
     * grade and what the next one of seed "grades" still needs; isupgrad 1 when that moves him up.
     */
    private static JSONObject reward(Req r, int points) {
        JSONObject pro = PersonRoutes.profile(r.user());
        String before = pro.getString("grdid");
        int total = pro.getIntValue("totexpce") + points;
        JSONObject grade = new JSONObject().fluentPut("grdid", "").fluentPut("grdna", ""), next = null;
        for (Object o : rows("grades")) {
            if (((JSONObject) o).getIntValue("expce") <= total) {
                grade = (JSONObject) o;
            } else if (next == null) {
                next = (JSONObject) o;
            }
        }
        pro.fluentPut("totexpce", String.valueOf(total)).fluentPut("grdid", grade.getString("grdid")).fluentPut("grdna", grade.getString("grdna"))
                .fluentPut("nggrdna", next == null ? "" : next.getString("grdna"))
                .fluentPut("ngexpce", String.valueOf(next == null ? 0 : next.getIntValue("expce") - total));
        boolean up = !grade.getString("grdid").equals(before);
        return new JSONObject().fluentPut("expce", String.valueOf(points)).fluentPut("isupgrad", up ? "1" : "0")
                .fluentPut("gradid", grade.getString("grdid")).fluentPut("upmsg", up ? "恭喜你升级为" + grade.getString("grdna") : "");
    }

    // ---- the feed, a post, praise, reply, publish

    /** ptp: 0 all, 1 friends' posts, 2 mine, 3 essence; ten a page, top posts first. */
    private static Object feed(Req r) {
        String drId = me(r).getString("dID");
        String ptp = r.p("ptp");
        List<JSONObject> list = posts(p -> "1".equals(ptp) ? friend(r, p.getString("drId"))
                : "2".equals(ptp) ? drId.equals(p.getString("drId")) : !"3".equals(ptp) || "1".equals(p.getString("isess")));
        JSONArray da = new JSONArray();
        for (JSONObject post : page(list, r.i("pg", 1), 10)) {
            da.add(row(r, post));
        }
        return ok().fluentPut("tPg", String.valueOf((list.size() + 9) / 10)).fluentPut("da", gzip(da.toJSONString()))
                .fluentPut("share", share("司机乐园", "/Share/Dynamic"));
    }

    /** A post with its pictures and reply tree; each look counts as a read. */
    private static Object detail(Req r, JSONObject post, boolean read) {
        if (post == null) {
            return fail("该帖子已删除");
        }
        if (read) {
            post.put("read", post.getIntValue("read") + 1);
        }
        JSONObject da = row(r, post);
        JSONArray pic = new JSONArray();
        for (String p : da.getString("url").split(",")) {
            if (!p.isEmpty()) {
                pic.add(new JSONObject().fluentPut("surl", p).fluentPut("url", p));
            }
        }
        da.put("pic", pic);
        da.put("rep", replyTree(post));
        return ok().fluentPut("da", da).fluentPut("share", share("司机乐园", "/Share/Dynamic"));
    }

    /** tp 6: the driver's latest essence post, tp 5: his latest top post (the notices point at them). */
    private static Object operatedPost(Req r) {
        String drId = me(r).getString("dID");
        String flag = "6".equals(r.p("tp")) ? "isess" : "istop";
        List<JSONObject> list = posts(p -> drId.equals(p.getString("drId")) && "1".equals(p.getString(flag)));
        return list.isEmpty() ? fail("没有找到帖子") : detail(r, list.get(0), false);
    }

    /** tp 1: praise a post or a news item, once per driver. */
    private static Object praise(Req r) {
        JSONObject me = me(r);
        JSONObject post = post(r.p("tId"));
        if (post == null) {
            return fail("该帖子已删除");
        }
        if (praised(post, me.getString("dID"))) {
            return fail("您已经赞过了");
        }
        list(post, "praise").add(new JSONObject().fluentPut("fId", me.getString("dID")).fluentPut("fNm", me.getString("dNa"))
                .fluentPut("fReg", me.getString("vNa")).fluentPut("tm", now()));
        return ok().fluentPut("da", list(post, "praise").size()).fluentPut("d", reward(r, 2));
    }

    /** rTp 1 on the post (Id = tId), 2 on a reply (Id = its rkId). The list gets the last two, the detail the tree. */
    private static Object reply(Req r, boolean tree) {
        JSONObject me = me(r);
        JSONObject post = post(r.p("cId"));
        if (post == null) {
            return fail("该帖子已删除");
        }
        if (r.p("rk").trim().isEmpty()) {
            return fail("回复内容不能为空");
        }
        JSONArray replies = list(post, "replies");
        JSONObject reply = new JSONObject().fluentPut("rkId", "r" + System.nanoTime()).fluentPut("pid", "")
                .fluentPut("fId", me.getString("dID")).fluentPut("fNm", me.getString("dNa")).fluentPut("fReg", me.getString("vNa"))
                .fluentPut("fk", r.p("rk")).fluentPut("tm", now());
        if ("2".equals(r.p("rTp"))) {
            JSONObject to = null;
            for (Object o : replies) {
                if (r.p("Id").equals(((JSONObject) o).getString("rkId"))) {
                    to = (JSONObject) o;
                }
            }
            if (to == null) {
                return fail("该回复已删除");
            }
            String pid = to.getString("pid");
            reply.fluentPut("pid", pid == null || pid.isEmpty() ? to.getString("rkId") : pid).fluentPut("ttId", to.getString("fId"))
                    .fluentPut("tNm", to.getString("fNm")).fluentPut("tReg", to.getString("fReg"));
        }
        replies.add(reply);
        return ok().fluentPut("rpc", String.valueOf(replies.size()))
                .fluentPut("rep", gzip(tree ? replyTree(post).toJSONString() : lastReplies(post))).fluentPutAll(reward(r, 2));
    }

    /** A new post (tp 6: the automatic one after a red packet); pic is "id,url;id,url". */
    private static Object publish(Req r) {
        JSONObject me = me(r);
        if (r.p("rk").trim().isEmpty() && r.p("pic").isEmpty()) {
            return fail("请输入内容");
        }
        StringBuilder pics = new StringBuilder();
        for (String pic : r.p("pic").split(";")) {
            if (pic.contains(",")) {
                pics.append(pics.length() > 0 ? "," : "").append(pic.substring(pic.indexOf(',') + 1));
            }
        }
        JSONObject theme = find("themes", "mid", r.p("mid"));
        int tId = rows("posts").stream().mapToInt(p -> ((JSONObject) p).getIntValue("tId")).max().orElse(0) + 1;
        rows("posts").add(new JSONObject().fluentPut("tId", String.valueOf(tId)).fluentPut("drId", me.getString("dID"))
                .fluentPut("drNm", me.getString("dNa")).fluentPut("regN", me.getString("vNa")).fluentPut("mid", r.i("mid", 0))
                .fluentPut("tit", theme == null ? "" : theme.getString("tl")).fluentPut("rk", r.p("rk"))
                .fluentPut("loc", r.p("loc")).fluentPut("isl", r.p("isl")).fluentPut("pics", pics.toString()).fluentPut("tm", now()));
        return ok().fluentPut("da", reward(r, 5).fluentPut("tp", "1").fluentPut("msg", "发帖成功"));
    }

    private static Object complain(Req r) {
        r.user();
        if (post(r.p("sourceid")) == null || r.p("content").isEmpty()) {
            return new JSONObject().fluentPut("s", 0).fluentPut("m", "投诉失败");
        }
        list(db(), "complaints").add(new JSONObject().fluentPut("tId", r.p("sourceid")).fluentPut("content", r.p("content")));
        return new JSONObject().fluentPut("s", 1).fluentPut("m", "投诉成功");
    }

    /** New since ltm: essence and top marks on the driver's posts, others' replies and praises on them. */
    private static Object status(Req r) {
        String drId = me(r).getString("dID");
        String since = r.p("ltm");
        int esct = 0, topct = 0;
        for (JSONObject post : posts(p -> drId.equals(p.getString("drId")))) {
            if (post.getString("tm").compareTo(since) > 0) {
                esct += "1".equals(post.getString("isess")) ? 1 : 0;
                topct += "1".equals(post.getString("istop")) ? 1 : 0;
            }
        }
        long ict = interactionList(drId).stream().filter(i -> i.getString("repTime").compareTo(since) > 0).count();
        JSONObject latest = UpgradeRoutes.latest();
        return ok().fluentPut("vc", latest.getIntValue("vc")).fluentPut("vn", latest.getString("vn")).fluentPut("esct", esct).fluentPut("topct", topct).fluentPut("ict", ict);
    }

    // ---- themes

    private static JSONArray themes(boolean passed) {
        JSONArray out = new JSONArray();
        for (Object t : rows("themes")) {
            if (((JSONObject) t).getBooleanValue("passed") == passed) {
                out.add(theme((JSONObject) t));
            }
        }
        return out;
    }

    /** A theme with cnt, the number of drivers who posted in it. */
    private static JSONObject theme(JSONObject t) {
        return t == null ? null : ((JSONObject) t.clone()).fluentPut("cnt", String.valueOf(posts(p -> t.getString("mid")
                .equals(p.getString("mid"))).stream().map(p -> p.getString("drId")).distinct().count()));
    }

    private static Object passedThemes(Req r) {
        r.user();
        JSONArray all = themes(true);
        return ok().fluentPut("tct", String.valueOf(all.size())).fluentPut("da", page(all, r.i("pg", 1), 10));
    }

    /** A theme's posts, ten a page, in the long names DynamicActiveAdapter reads. */
    private static Object themePosts(Req r) {
        List<JSONObject> list = posts(p -> r.p("mid").equals(p.getString("mid")));
        JSONArray da = new JSONArray();
        for (JSONObject post : page(list, r.i("pg", 1), 10)) {
            JSONObject s = row(r, post);
            da.add(new JSONObject().fluentPut("tId", s.get("tId")).fluentPut("type", s.get("tp")).fluentPut("driverID", s.get("drId"))
                    .fluentPut("driverName", s.get("drNm")).fluentPut("regName", s.get("regN")).fluentPut("headUrl", s.get("dpic"))
                    .fluentPut("stp", s.get("stp")).fluentPut("grdid", s.get("grdid")).fluentPut("vbid", s.get("vbid"))
                    .fluentPut("isfr", s.get("isfr")).fluentPut("istop", s.get("istop")).fluentPut("isess", s.get("isess"))
                    .fluentPut("isprz", s.get("isprz")).fluentPut("title", s.get("tit")).fluentPut("remark", s.get("rk"))
                    .fluentPut("replyCount", s.get("rpCt")).fluentPut("priseCount", s.get("pCt")).fluentPut("isp", s.get("isp"))
                    .fluentPut("isShow", s.get("isl")).fluentPut("location", s.get("loc")).fluentPut("readCount", s.get("ztcnt"))
                    .fluentPut("pubTime", s.get("tmnew")).fluentPut("thumbUrl", s.get("urls")).fluentPut("bigUrl", s.get("url"))
                    .fluentPut("rep", s.get("rep")));
        }
        return ok().fluentPut("tCt", String.valueOf(list.size())).fluentPut("da", gzip(da.toJSONString()))
                .fluentPut("share", share("司机乐园话题", "/Share/Theme"));
    }

    // ---- interactions

    /** Others' replies (dataType 2) and praises (3) on the driver's posts, newest first. */
    private static List<JSONObject> interactionList(String drId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : posts(p -> drId.equals(p.getString("drId")))) {
            String pic = post.getString("pics") == null ? "" : post.getString("pics").split(",")[0];
            for (String kind : new String[] {"replies", "praise"}) {
                for (Object o : list(post, kind)) {
                    JSONObject i = (JSONObject) o;
                    if (!drId.equals(i.getString("fId"))) {
                        out.add(new JSONObject().fluentPut("stp", "1").fluentPut("dpic", url("/img/head_" + i.getString("fId") + ".png"))
                                .fluentPut("grdid", PersonRoutes.grade(i.getString("fId"), "")).fluentPut("driverName", i.getString("fNm")).fluentPut("regName", i.getString("fReg"))
                                .fluentPut("dataType", "replies".equals(kind) ? "2" : "3")
                                .fluentPut("remark", "replies".equals(kind) ? i.getString("fk") : "赞了你的帖子")
                                .fluentPut("sPicUrl", pic).fluentPut("bPicUrl", pic).fluentPut("repTime", i.getString("tm"))
                                .fluentPut("tId", post.getString("tId")).fluentPut("cardType", "0"));
                    }
                }
            }
        }
        out.sort((a, b) -> b.getString("repTime").compareTo(a.getString("repTime")));
        return out;
    }

    private static Object interactions(Req r) {
        List<JSONObject> list = interactionList(me(r).getString("dID"));
        return ok().fluentPut("tCt", String.valueOf(list.size()))
                .fluentPut("da", gzip(JSONArray.toJSONString(page(list, r.i("pg", 1), r.i("sz", 20)))));
    }

    // ---- friends

    private static JSONObject contact(Req r) {
        for (Object c : contacts(r)) {
            if (r.p("phone").equals(((JSONObject) c).getString("phone"))) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    private static Object invite(Req r) {
        JSONObject c = contact(r);
        if (c == null) {
            return fail("不是您的联系人");
        }
        c.put("isiv", "1");
        return ok();
    }

    private static long invited(Req r) {
        return contacts(r).stream().filter(c -> "1".equals(((JSONObject) c).getString("isiv"))).count();
    }

    private static Object invitedInfo(Req r) {
        long count = invited(r);
        return new JSONObject().fluentPut("surtag", "已邀请" + count + "位好友").fluentPut("count", String.valueOf(count));
    }

    /** The red packet a verified friend brings: the more friends the driver invited, the larger (seed redPacketSizes). */
    private static int redSize(Req r) {
        JSONArray sizes = rows("redPacketSizes");
        return sizes.getIntValue((int) Math.min(Math.max(invited(r), 1), sizes.size()) - 1);
    }

    /** The red packet of an invited friend who installed and was verified, once; it goes to the driver's red-packet trades. */
    private static Object claim(Req r) {
        JSONObject c = contact(r);
        if (c == null || !"1".equals(c.getString("auth"))) {
            return fail("好友尚未认证，暂不能领取");
        }
        if ("1".equals(c.getString("isaw"))) {
            return fail("红包已领取");
        }
        c.put("isaw", "1");
        rows("redTrades").add(0, new JSONObject().fluentPut("phone", r.user().getString("phone")).fluentPut("tp", "1").fluentPut("tpNm", "邀请好友")
                .fluentPut("tm", now().substring(0, 16)).fluentPut("amt", redSize(r) + ".00").fluentPut("rk", "好友" + c.getString("name") + "认证红包")
                .fluentPut("stat", "3"));
        return ok().fluentPut("m", "领取成功");
    }

    /** Prizes: one for every five friends invited. */
    private static Object redeem(Req r) {
        r.user();
        long count = invited(r);
        return new JSONObject().fluentPut("s", 1).fluentPut("status", count >= 5 ? 1 : 0)
                .fluentPut("m", count >= 5 ? "" : "邀请满5位好友才能兑奖");
    }

    /** A share to QQ (sharetp 4) or Qzone (3), kept with the driver; it earns a share's points. */
    private static Object shareLog(Req r) {
        list(db(), "shareLogs").add(new JSONObject().fluentPut("drId", me(r).getString("dID")).fluentPut("shareurl", r.p("shareurl"))
                .fluentPut("sharetp", r.p("sharetp")).fluentPut("tm", now()));
        return ok().fluentPut("da", reward(r, 5));
    }

    // ---- news (driver park tabs)

    private static JSONObject newsRow(JSONObject n) {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"ttp", "tid", "tl", "source", "pic", "istop", "isess", "viewnum"}) {
            row.put(key, n.containsKey(key) ? n.get(key) : 0);
        }
        return row.fluentPut("repnum", list(n, "replies").size());
    }

    private static Object news(Req r) {
        JSONArray all = new JSONArray();
        for (Object o : rows("news")) {
            if (r.p("natype").equals(((JSONObject) o).getString("natype"))) {
                all.add(newsRow((JSONObject) o));
            }
        }
        return new JSONObject().fluentPut("s", 1).fluentPut("tct", all.size()).fluentPut("da", page(all, r.i("pg", 1), 10));
    }

    private static Object newsDetail(Req r) {
        JSONObject n = find("news", "tid", r.p("tid"));
        if (n == null) {
            return fail("该资讯已删除");
        }
        n.put("viewnum", n.getIntValue("viewnum") + 1);
        JSONArray related = new JSONArray();
        for (Object o : rows("news")) {
            JSONObject other = (JSONObject) o;
            if (other != n && n.getString("natype").equals(other.getString("natype"))) {
                related.add(newsRow(other));
            }
        }
        JSONObject da = newsRow(n).fluentPut("showtm", n.getString("showtm")).fluentPut("content", n.getString("content"))
                .fluentPut("praisenum", list(n, "praise").size());
        return ok().fluentPut("da", da).fluentPut("relnews", related).fluentPut("share", share(n.getString("tl"), "/Share/News?tid=" + n.get("tid"))
                .fluentPut("ImgUrl", n.getString("pic")).fluentPut("Content", n.getString("source")));
    }

    private static Object newsComments(Req r) {
        JSONObject n = find("news", "tid", r.p("tid"));
        if (n == null) {
            return fail("该资讯已删除");
        }
        JSONArray tree = replyTree(n);
        return ok().fluentPut("tCt", String.valueOf(tree.size())).fluentPut("ctm", now())
                .fluentPut("da", JSONArray.toJSONString(page(tree, r.i("pg", 1), 10)));
    }
}
