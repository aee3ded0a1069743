package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.StandInServer.db;
import static server.StandInServer.des;
import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;

/** Waiting for a load (matched against goods sources and grab orders), clock-in of waybills and ETMS plans, messages, location uploads. */
final class MainRoutes {

    static final int PAGE = 10;

    static void register() {
        route("/AppV3/SetWaitToBeLoadedRoute", MainRoutes::setWaiting);
        route("/AppV3/GetWaitVehicleMatchGoodsASCII", r -> des(matched(r.user())));
        route("/AppV3/UpdateMatchGoodsMessageStatus", r -> {
            r.user().getJSONObject("wait").put("read", 1);
            return ok();
        });
        route("/AppV3/DeleteWaitVehicle", r -> {
            r.user().put("wait", new JSONObject().fluentPut("status", 2).fluentPut("dirc", ""));
            return ok().fluentPut("m", "已取消待货");
        });
        route("/AppV48/GetOrderTransportInfo", MainRoutes::transportInfo);
        route("/AppV48/ShippingGoods", MainRoutes::clockIn); // also used by person (MyBillDetailActivity)
        route("/AppV3/GetMessageList", r -> {
            List<Object> mine = mine("messages", r.user());
            return ok().fluentPut("rdct", String.valueOf(mine.size())).fluentPut("da", page(mine, r.i("pg", 1), PAGE));
        });
        route("/AppV3/SaveAppLog", r -> {
            rows("appLogs").add(new JSONObject().fluentPut("phone", r.p("p")).fluentPut("tp", r.p("tp")).fluentPut("msg", r.p("msg")));
            return ok();
        });
        route("/_standin/positions", r -> JSON.toJSONString(mine("positions", StandInServer.find("users", "phone", r.p("p")))));
        route("/SignPosition/UpdateLocation", r -> {
            rows("positions").add(new JSONObject().fluentPut("phone", r.user().getString("phone")).fluentPut("lat", r.p("lat"))
                    .fluentPut("lon", r.p("lon")).fluentPut("addr", r.p("addr")).fluentPut("city", r.p("city")));
            return ok();
        });
    }

    /** Stores the driver's route (from city, to city or 0 = anywhere, day) and tells the shippers with goods on it. */
    private static Object setWaiting(Req r) {
        JSONObject user = r.user();
        if (r.p("fid").isEmpty() || r.p("tid").isEmpty()) {
            return fail("请设置出发城市和目的城市");
        }
        JSONObject cities = db().getJSONObject("waitCities");
        user.put("wait", new JSONObject().fluentPut("status", 0).fluentPut("fid", r.p("fid")).fluentPut("tid", r.p("tid"))
                .fluentPut("rtm", r.p("rtmnew")).fluentPut("location", r.p("location"))
                .fluentPut("dirc", cities.getString(r.p("fid")) + "-" + cities.getString(r.p("tid"))));
        Set<String> shippers = new HashSet<>();
        for (Object goods : (JSONArray) matched(user).get("da")) {
            shippers.add(((JSONObject) goods).getString("cpn"));
        }
        return ok().fluentPut("count", shippers.size());
    }

    /** The goods sources and open grab orders on the waiting driver's route; none when not waiting. */
    private static JSONObject matched(JSONObject user) {
        JSONObject wait = user.getJSONObject("wait");
        JSONArray da = new JSONArray();
        for (String key : new String[] {"goodSources", "grabOrders"}) {
            boolean grab = "grabOrders".equals(key);
            for (Object row : rows(key)) {
                JSONObject g = (JSONObject) row;
                if (wait.getIntValue("status") == 0 && g.getString("fcid").equals(wait.getString("fid"))
                        && ("0".equals(wait.getString("tid")) || g.getString("tcid").equals(wait.getString("tid")))
                        && (!grab || g.getIntValue("cdown") > 0 && g.getString("grabbedBy").isEmpty())) {
                    da.add(new JSONObject().fluentPut("rqid", g.get("id")).fluentPut("tp", grab ? "1" : g.get("tp"))
                            .fluentPut("fc", g.get("fc")).fluentPut("tc", g.get("tc")).fluentPut("wt", g.get("gw")).fluentPut("gn", g.get("gn"))
                            .fluentPut("vl", g.get("vl")).fluentPut("vt", g.get("vt")).fluentPut("loadtm", g.get("dt")).fluentPut("prc", g.get("prc"))
                            .fluentPut("cpn", g.get(grab ? "cpna" : "gs")).fluentPut("cn", g.get("ln")).fluentPut("p", g.get("lp"))
                            .fluentPut("isgrab", grab ? 1 : 0).fluentPut("offertp", grab ? g.getIntValue("offertp") : 0)
                            .fluentPut("isct", OrderRoutes.callState(user, g.getString("id"))).fluentPut("isgt", grab ? "0" : g.get("isgt")));
                }
            }
        }
        return ok().fluentPut("count", da.size()).fluentPut("da", da);
    }

    private static List<Object> mine(String key, JSONObject user) {
        List<Object> mine = new ArrayList<>();
        for (Object row : rows(key)) {
            if (user.getString("phone").equals(((JSONObject) row).getString("phone"))) {
                mine.add(row);
            }
        }
        return mine;
    }

    private static JSONObject order(Req r) {
        JSONObject order = StandInServer.find("etmsPlans", "oId", r.p("oid"));
        return order != null && order.getString("phone").equals(r.user().getString("phone")) ? order : null;
    }

    private static Object transportInfo(Req r) {
        JSONObject order = order(r);
        if (order == null) {
            return fail("运单不存在");
        }
        return ok().fluentPut("da", new JSONObject().fluentPut("fc", order.get("fAddr")).fluentPut("tc", order.get("tAddr"))
                .fluentPut("shipno", order.get("shipno")).fluentPut("isupload", order.containsKey("tm1") ? 1 : 0)
                .fluentPut("uploadtm", order.getOrDefault("tm1", "")).fluentPut("isfach", order.containsKey("tm2") ? 1 : 0)
                .fluentPut("fachtm", order.getOrDefault("tm2", "")));
    }

    /**
     * Clock-in of the driver's waybill (personWaybills) or running ETMS plan, in turn: type 1 靠台 (ost 1 → 2),
     * 2 发车 (2 → 8), 3 卸货 (8 → 9), 4 回单 (9 → 20); unloading ends a plan.
     */
    private static Object clockIn(Req r) {
        JSONObject bill = StandInServer.find("personWaybills", "oid", r.p("oid"));
        boolean plan = bill == null || !r.user().getString("phone").equals(bill.getString("driver"));
        if (plan && ((bill = order(r)) == null || !"run".equals(bill.getString("state")))) {
            return fail("运单未在运输中");
        }
        String[][] steps = {{"1", "1", "2", "靠台"}, {"2", "2", "8", "发车"}, {"3", "8", "9", "卸货"}, {"4", "9", "20", "回单"}};
        for (String[] step : steps) {
            if (step[0].equals(r.p("type"))) {
                if (!step[1].equals(bill.getString("ost"))) {
                    return fail("运单状态已变化，请刷新后再试");
                }
                if (r.p("lat").isEmpty() || r.p("lon").isEmpty()) {
                    return fail("未获取到位置");
                }
                bill.fluentPut("ost", step[2]).fluentPut("tm" + step[0], now())
                        .put("clock" + step[0], r.p("lat") + "," + r.p("lon") + " " + r.p("addr"));
                if (plan && "3".equals(step[0])) {
                    bill.fluentPut("state", "done").fluentPut("sta", 21).fluentPut("eTm", now());
                }
                return ok().fluentPut("m", step[3] + "打卡成功");
            }
        }
        return fail("打卡类型有误");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
