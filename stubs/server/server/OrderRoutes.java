package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static server.StandInServer.des;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;
import static server.StandInServer.secondsUntil;
import static server.StandInServer.url;

/** Supply hall, grab orders, completing waybills, red bags and fleets. */
final class OrderRoutes {

    static final int GOODS_PAGE = 5;
    /** The time a driver has to pay the deposit of an order he grabbed. */
    static final long DEPOSIT_MS = 15 * 60 * 1000;

    static void register() {
        route("/AppV3/QueryGoodSourceListASCII", r -> des(goodsList(r)));
        // tp 3: the waybill waiting for its deposit (person's CurrentBillActivity)
        route("/AppV3/GetGoodSourceDetialASCII", r -> PersonRoutes.ascii(r, "3".equals(r.p("tp")) ? PersonRoutes::depositOrder : OrderRoutes::goodsDetail));
        route("/AppV3/GetDistanceBetweenTwoPlace", OrderRoutes::distance); // also used by person
        route("/AppV3/ForceBillResponse", OrderRoutes::forceBill);
        route("/AppV3/InsPhoneHistoryOfGoodSource", OrderRoutes::callRecord); // also used by main and person (a waybill's calls)
        route("/AppV3/GoodSourceEvaluation", OrderRoutes::rateCall); // also used by main
        route("/AppV48/QueryGrabGoodSourceList", OrderRoutes::grabList);
        route("/AppV48/QueryGrabGoodSourceById", OrderRoutes::grabDetail);
        route("/AppV3/OperateGrabOrder", OrderRoutes::bid);
        route("/AppV48/ConfirmGrabRequirement", OrderRoutes::grab);
        route("/AppV3/CompleteOrder", r -> rateBill(r, true));
        route("/AppV3/EvaluateOrder", r -> rateBill(r, false)); // also used by person
        route("/AppV3/UploadOrderImg", OrderRoutes::billPhoto); // also used by person
        route("/AppV3/GetRedpacketConfigurationList", OrderRoutes::redBags);
        route("/AppV3/GetMyTeamNew", OrderRoutes::teams);
        route("/AppV3/GetTeamDetail", OrderRoutes::teamDetail);
        route("/AppV3/OperateTeamInvite", OrderRoutes::follow);
        route("/AppV3/GetTeamEvaluateList", OrderRoutes::teamEvaluations);
    }

    // ---- supply hall

    /** A city filter: "0" or "" is anywhere; a province id (…0000) holds its cities. */
    static boolean inPlace(String filter, String cityId) {
        return filter.isEmpty() || "0".equals(filter) || filter.equals(cityId)
                || filter.endsWith("0000") && cityId.startsWith(filter.substring(0, 2));
    }

    /** The car filters the list screens send: vt a car type id, vl a length in metres; "0" is any. */
    static boolean fits(Req r, JSONObject row) {
        String vt = r.p("vt"), vl = r.p("vl");
        return inPlace(r.p("fc"), row.getString("fcid")) && inPlace(r.p("tc"), row.getString("tcid"))
                && (vt.isEmpty() || "0".equals(vt) || vt.equals(row.getString("vtId")))
                && (vl.isEmpty() || "0".equals(vl) || row.getString("vl").equals(vl + "米"));
    }

    static List<JSONObject> select(String key, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object row : rows(key)) {
            if (test.test((JSONObject) row)) {
                out.add((JSONObject) row);
            }
        }
        return out;
    }

    /** How the driver rated his last call about this goods source (0 = none). */
    static String callState(JSONObject user, String goodsId) {
        String state = "0";
        for (JSONObject call : select("goodCalls", c -> c.getString("dID").equals(dID(user)) && c.getString("id").equals(goodsId))) {
            state = call.getString("evaid");
        }
        return state;
    }

    static String dID(JSONObject user) {
        return user.getJSONObject("da").getString("dID");
    }

    private static Object goodsList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> found = select("goodSources", row -> fits(r, row));
        JSONArray da = new JSONArray();
        for (JSONObject row : page(found, r.i("pg", 1), GOODS_PAGE)) {
            JSONObject item = new JSONObject();
            for (String k : new String[]{"id", "tp", "fc", "tc", "vt", "vl", "gn", "prc", "gw", "gs", "ln", "lp", "dt", "ct", "isgt"}) {
                item.put(k, row.getString(k));
            }
            da.add(item.fluentPut("isct", callState(user, row.getString("id"))));
        }
        return ok().fluentPut("rdct", String.valueOf(found.size())).fluentPut("da", da);
    }

    static Object goodsDetail(Req r) {
        r.user();
        JSONObject row = find("goodSources", "id", r.p("sourceid"));
        if (row == null) {
            return fail("该货源已失效");
        }
        JSONObject da = new JSONObject();
        for (String k : new String[]{"fc", "tc", "dtm", "prc", "gsinfo", "rmk", "isgt", "lp", "isdsac", "dsacs", "fcid", "tcid", "cpid"}) {
            da.put(k, row.getString(k));
        }
        return ok().fluentPut("da", da.fluentPut("cpna", row.getString("gs")).fluentPut("lpn", row.getString("ln")));
    }

    private static Object distance(Req r) {
        for (JSONObject d : select("distances", d -> d.getString("fcid").equals(r.p("fcid")) && d.getString("tcid").equals(r.p("tcid")))) {
            return ok().fluentPut("dist", d.getString("dist"));
        }
        return ok().fluentPut("dist", "未知");
    }

    /** The shipper asked this driver to bring his truck straight away: tp 1 accepts, 0 refuses. */
    private static Object forceBill(Req r) {
        r.user();
        JSONObject row = find("goodSources", "id", r.p("rId"));
        if (row == null || !"1".equals(row.getString("isdsac")) || !"0".equals(row.getString("dsacs"))) {
            return fail("该请求已处理");
        }
        boolean accept = "1".equals(r.p("tp"));
        row.put("dsacs", accept ? "1" : "2");
        return ok().fluentPut("m", accept ? "已确认直接送车" : "已拒绝送车");
    }

    private static Object callRecord(Req r) {
        JSONObject user = r.user();
        rows("goodCalls").add(new JSONObject().fluentPut("dID", dID(user)).fluentPut("id", r.p("id"))
                .fluentPut("type", r.p("type")).fluentPut("fw", r.p("fw")).fluentPut("evaid", callState(user, r.p("id"))));
        return ok();
    }

    private static Object rateCall(Req r) {
        JSONObject user = r.user();
        if (find("goodSources", "id", r.p("sourceid")) == null) {
            return fail("该货源已失效");
        }
        rows("goodCalls").add(new JSONObject().fluentPut("dID", dID(user)).fluentPut("id", r.p("sourceid"))
                .fluentPut("type", r.p("tp")).fluentPut("fw", "").fluentPut("evaid", r.p("evaid")));
        return ok().fluentPut("m", "感谢您的反馈");
    }

    // ---- grab orders

    /** The seconds left to grab the order: it closes at its end time. */
    private static long cdown(JSONObject row) {
        return secondsUntil(row.getLongValue("ends"));
    }

    private static JSONObject grabRow(JSONObject row, JSONObject user) {
        JSONObject item = new JSONObject();
        for (String k : new String[]{"id", "offertp", "fc", "tc", "gn", "gw", "vt", "vl", "dt", "cpna", "rmk", "ln", "lp", "prc",
                "sendmoney", "sendoilcard", "topay", "receiptmoney"}) {
            item.put(k, row.getString(k));
        }
        String offer = row.getJSONObject("offers").getString(dID(user));
        boolean open = cdown(row) > 0 && row.getString("grabbedBy").isEmpty();
        return item.fluentPut("cdown", String.valueOf(cdown(row))).fluentPut("isgrab", open ? 1 : 0)
                .fluentPut("isoffer", offer == null ? "0" : "1").fluentPut("dpic", offer == null ? "" : offer);
    }

    private static Object grabList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> found = select("grabOrders", row -> fits(r, row));
        JSONArray da = new JSONArray();
        for (JSONObject row : page(found, r.i("pg", 1), GOODS_PAGE)) {
            da.add(grabRow(row, user));
        }
        return ok().fluentPut("rdct", String.valueOf(found.size())).fluentPut("da", da);
    }

    private static Object grabDetail(Req r) {
        JSONObject user = r.user();
        JSONObject row = find("grabOrders", "id", r.p("id"));
        return row == null ? fail("该抢单已结束") : ok().fluentPut("da", grabRow(row, user));
    }

    /** A bid (tp 1) on an order that takes offers: one per driver, while it is open. */
    private static Object bid(Req r) {
        JSONObject user = r.user();
        JSONObject row = find("grabOrders", "id", r.p("bNo"));
        if (row == null || cdown(row) <= 0 || !row.getString("grabbedBy").isEmpty()) {
            return fail("报价已结束");
        }
        if (row.getJSONObject("offers").containsKey(dID(user))) {
            return fail("您已报过价了");
        }
        if (!r.p("prc").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.p("prc")) <= 0) {
            return fail("请输入正确的价格");
        }
        row.getJSONObject("offers").put(dID(user), r.p("prc"));
        return ok().fluentPut("m", "报价成功");
    }

    /**
     * The first driver to confirm takes the order and it becomes his waybill oid, the newest; one with a deposit (sdpost)
     * waits for payment (paystu 1) for DEPOSIT_MS.
     */
    private static Object grab(Req r) {
        JSONObject user = r.user();
        JSONObject row = find("grabOrders", "id", r.p("id"));
        if (row == null || cdown(row) <= 0) {
            return new JSONObject().fluentPut("s", 0).fluentPut("m", "抢单已结束");
        }
        if (!row.getString("grabbedBy").isEmpty()) {
            return new JSONObject().fluentPut("s", 1).fluentPut("oid", "0").fluentPut("paystu", "0").fluentPut("m", "手慢了，该单已被抢走");
        }
        if ("1".equals(r.p("dtp")) && (r.p("vno").length() < 7 || !r.p("fdp").matches("1\\d{10}"))) {
            return new JSONObject().fluentPut("s", 0).fluentPut("m", "承运司机信息有误");
        }
        String oid = "Q" + row.getString("id").substring(1) + dID(user);
        row.put("grabbedBy", dID(user));
        row.put("carrier", "1".equals(r.p("dtp")) ? r.p("vno") + " " + r.p("fdnm") + " " + r.p("fdp") : "");
        boolean deposit = !"0".equals(row.getString("sdpost"));
        String offer = row.getJSONObject("offers").getString(dID(user)), prc = row.getString("prc").replace("￥", "");
        JSONObject team = find("teams", "cmpName", row.getString("cpna"));
        rows("personWaybills").add(0, new JSONObject().fluentPut("oid", oid).fluentPut("driver", user.getString("phone")).fluentPut("ost", "1")
                .fluentPut("shipno", "HD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + oid.substring(1))
                .fluentPut("fc", row.getString("fc")).fluentPut("tc", row.getString("tc")).fluentPut("fcid", row.getString("fcid"))
                .fluentPut("tcid", row.getString("tcid")).fluentPut("prc", prc.isEmpty() ? offer == null ? "0" : offer : prc)
                .fluentPut("gsinfo", row.getString("gn") + " " + row.getString("gw")).fluentPut("stm", PersonRoutes.now()).fluentPut("etm", "")
                .fluentPut("dtm", row.getString("dt")).fluentPut("rmk", row.getString("rmk")).fluentPut("cpna", row.getString("cpna"))
                .fluentPut("rna", row.getString("ln")).fluentPut("rp", row.getString("lp")).fluentPut("carrier", row.getString("carrier"))
                .fluentPut("vtId", team == null ? "" : team.getString("cmpId")).fluentPut("iscpled", "0")
                .fluentPut("ispaidsdp", deposit ? "1" : "0").fluentPut("sdpost", row.getString("sdpost"))
                .fluentPut("payBy", System.currentTimeMillis() + DEPOSIT_MS).fluentPut("isndpic", "0")
                .fluentPut("pics", new JSONArray()).fluentPut("invid", ""));
        return new JSONObject().fluentPut("s", 1).fluentPut("oid", oid).fluentPut("paystu", deposit ? "1" : "0")
                .fluentPut("m", deposit ? "抢单成功，请支付保证金" : "抢单成功");
    }

    // ---- completing waybills (the driver's personWaybills)

    /**
     * CompleteOrder closes a running waybill (ost 1, 2, 8, 9, 20) with the driver's rating of the shipper; EvaluateOrder
     * rates a finished (3, 7, 21) or stopped (4, 5, 6) one, once. A rating of 3 or less needs a reason.
     */
    private static Object rateBill(Req r, boolean complete) {
        JSONObject bill = PersonRoutes.bill(r, r.p("bNo"));
        int sc = r.i("sc", 0);
        if (complete != List.of("1", "2", "8", "9", "20").contains(bill.getString("ost"))) {
            return fail(complete ? "运单已完成" : "运单未完成，不能评价");
        }
        if (bill.getString("msc") != null) {
            return fail("该运单已评价");
        }
        if (sc < 1 || sc > 5) {
            return fail("请选择评分");
        }
        if (sc <= 3 && r.p("Rez").trim().isEmpty()) {
            return fail("请填写差评理由");
        }
        if (complete) {
            bill.fluentPut("ost", "3").put("etm", PersonRoutes.now());
        }
        bill.fluentPut("msc", String.valueOf(sc)).fluentPut("mctt", r.p("Rez")).put("msctm", PersonRoutes.now());
        return ok().fluentPut("m", complete ? "运单已完成" : "评价成功");
    }

    private static Object billPhoto(Req r) {
        JSONObject bill = PersonRoutes.bill(r, r.p("bNo"));
        if (r.p("pUrl").isEmpty()) {
            return fail("照片地址为空");
        }
        bill.getJSONArray("pics").add(new JSONObject().fluentPut("phId", r.p("pId")).fluentPut("url", r.p("pUrl")));
        return ok();
    }

    // ---- red bags

    private static Object redBags(Req r) {
        r.user();
        List<JSONObject> found = select("redBags", b -> b.getString("tp").equals(r.p("tp")));
        JSONArray da = new JSONArray();
        for (JSONObject b : page(found, r.i("pg", 1), r.i("sz", 20))) {
            da.add(new JSONObject().fluentPut("id", b.getString("id")).fluentPut("stas", b.getString("stas"))
                    .fluentPut("tl", b.getString("tl")).fluentPut("dc", String.valueOf(secondsUntil(b.getLongValue("starts")))));
        }
        return ok().fluentPut("m", "红包还未开始，请稍后再来").fluentPut("tCt", found.size())
                .fluentPut("url", url("/RedPacket/Grab")).fluentPut("da", da);
    }

    // ---- fleets

    /** tp 1: the companies the driver follows; tp 2: recommended ones, in the provinces tC (ids, comma-separated). */
    private static Object teams(Req r) {
        String me = dID(r.user());
        List<String> provinces = r.p("tC").isEmpty() ? null : List.of(r.p("tC").split(","));
        boolean mine = "1".equals(r.p("tp"));
        List<JSONObject> found = select("teams", t -> mine ? t.getJSONArray("followers").contains(me)
                : provinces == null || provinces.contains(t.getString("pId")));
        JSONArray da = new JSONArray();
        for (JSONObject t : page(found, r.i("pg", 1), r.i("sz", 20))) {
            da.add(new JSONObject().fluentPut("cmpId", t.getString("cmpId")).fluentPut("cmpName", t.getString("cmpName"))
                    .fluentPut("cmPhone", t.getString("cmPhone")).fluentPut(mine ? "oNum" : "cmLines", t.getString(mine ? "oNum" : "cmLines")));
        }
        return ok().fluentPut("tCt", found.size()).fluentPut("da", da);
    }

    /** The company's page; cpCt counts the asking driver's waybills with it, the ones its cooperation count opens. */
    private static Object teamDetail(Req r) {
        JSONObject user = r.user();
        String me = dID(user);
        JSONObject t = find("teams", "cmpId", r.p("vtId"));
        if (t == null) {
            return fail("企业不存在");
        }
        JSONObject da = new JSONObject();
        for (String k : new String[]{"ctNa", "fCt", "vtC", "cpy", "cCty", "tIntr", "cPath"}) {
            da.put(k, t.get(k));
        }
        List<JSONObject> rated = select("teamEvaluations", e -> e.getString("vtId").equals(t.getString("cmpId")));
        int sum = rated.stream().mapToInt(e -> e.getIntValue("sc")).sum(); // cpASc: the average of the evaluations its list shows
        da.put("cpASc", rated.isEmpty() ? "0" : new BigDecimal(sum).divide(new BigDecimal(rated.size()), 1, RoundingMode.HALF_UP).toPlainString());
        da.put("cpCt", PersonRoutes.bills(user).stream().filter(b -> t.getString("cmpId").equals(b.getString("vtId"))).count());
        return ok().fluentPut("da", da.fluentPut("ph", t.getString("cmPhone"))
                .fluentPut("Sta", t.getJSONArray("followers").contains(me) ? "1" : "0"));
    }

    /** tp "1" follows the company, "3" unfollows it. */
    private static Object follow(Req r) {
        String me = dID(r.user());
        JSONObject t = find("teams", "cmpId", r.p("vtId"));
        if (t == null) {
            return fail("企业不存在");
        }
        JSONArray followers = t.getJSONArray("followers");
        if ("1".equals(r.p("tp"))) {
            if (!followers.contains(me)) {
                followers.add(me);
            }
            return ok().fluentPut("m", "关注成功");
        }
        if ("3".equals(r.p("tp"))) {
            followers.remove(me);
            return ok().fluentPut("m", "已取消关注");
        }
        return fail("操作类型错误");
    }

    private static Object teamEvaluations(Req r) {
        r.user();
        List<JSONObject> found = select("teamEvaluations", e -> e.getString("vtId").equals(r.p("vtId")));
        JSONArray da = new JSONArray();
        for (JSONObject e : page(found, r.i("pg", 1), r.i("sz", 20))) {
            da.add(e.clone());
        }
        return new JSONObject().fluentPut("s", 1).fluentPut("tCt", found.size()).fluentPut("da", da);
    }
}
