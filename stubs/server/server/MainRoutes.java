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

/** Waiting for a load, the task and waybill tabs, transport clock-in, messages, location uploads. */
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
        // also used by supplyhall: the call log and the rating of a call
        route("/AppV3/InsPhoneHistoryOfGoodSource", r -> {
            rows("callLog").add(new JSONObject().fluentPut("phone", r.user().getString("phone"))
                    .fluentPut("id", r.p("id")).fluentPut("type", r.p("type")).fluentPut("fw", r.p("fw")));
            return ok();
        });
        route("/AppV3/GoodSourceEvaluation", r -> {
            r.user();
            JSONObject goods = StandInServer.find("waitGoods", "rqid", r.p("sourceid"));
            if (goods == null) {
                return fail("货源不存在");
            }
            goods.put("isct", r.p("evaid"));
            return ok().fluentPut("m", "评价成功");
        });
        // also used by etms (etms.NewOrderActivity and its screens)
        route("/AppEtms/QryWaitTaskList", r -> orderPage(r, "wait"));
        route("/AppEtms/QryOrderComplete", r -> orderPage(r, "done"));
        route("/AppEtms/CheckedIsRunning", r -> ok().fluentPut("da",
                new JSONObject().fluentPut("runing", running(r.user()) != null ? 1 : 0)));
        route("/AppEtms/StartTransportPlan", MainRoutes::startTransport);
        // also used by person (MyBillDetailActivity)
        route("/AppV48/GetOrderTransportInfo", MainRoutes::transportInfo);
        route("/AppV48/ShippingGoods", MainRoutes::clockIn);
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

    /** The goods on the waiting driver's route; none when not waiting. */
    private static JSONObject matched(JSONObject user) {
        JSONObject wait = user.getJSONObject("wait");
        JSONArray da = new JSONArray();
        for (Object row : rows("waitGoods")) {
            JSONObject goods = (JSONObject) row;
            if (wait.getIntValue("status") == 0 && goods.getString("fid").equals(wait.getString("fid"))
                    && ("0".equals(wait.getString("tid")) || goods.getString("tid").equals(wait.getString("tid")))) {
                da.add(goods);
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

    /** The driver's orders at one stage (wait: to start, run: under way, done: finished), a page of them. */
    private static Object orderPage(Req r, String stage) {
        List<Object> orders = new ArrayList<>();
        for (Object row : mine("etmsOrders", r.user())) {
            if (stage.equals(((JSONObject) row).getString("stage"))) {
                JSONObject order = (JSONObject) ((JSONObject) row).clone();
                order.put("Sta", order.get("sta"));
                orders.add(order);
            }
        }
        if ("done".equals(stage)) { // latest finished first
            orders.sort((a, b) -> ((JSONObject) b).getString("eTm").compareTo(((JSONObject) a).getString("eTm")));
        }
        return ok().fluentPut("tCt", orders.size()).fluentPut("tPg", (orders.size() + PAGE - 1) / PAGE)
                .fluentPut("da", page(orders, r.i("pg", 1), PAGE));
    }

    private static JSONObject running(JSONObject user) {
        for (Object row : mine("etmsOrders", user)) {
            if ("run".equals(((JSONObject) row).getString("stage"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private static JSONObject order(Req r) {
        JSONObject order = StandInServer.find("etmsOrders", "oId", r.p("oid"));
        return order != null && order.getString("phone").equals(r.user().getString("phone")) ? order : null;
    }

    private static Object startTransport(Req r) {
        JSONObject order = order(r);
        JSONObject reply = new JSONObject().fluentPut("status", "0");
        if (order == null || !"wait".equals(order.getString("stage")) || order.getIntValue("sta") == 9) {
            return reply.fluentPut("msg", "该任务不能开始运输");
        }
        if (running(r.user()) != null) {
            return reply.fluentPut("msg", "您还有任务车没有完成");
        }
        order.fluentPut("stage", "run").fluentPut("sTm", now()).fluentPut("startAddr", r.p("addr"));
        return reply.fluentPut("status", "1").fluentPut("msg", "已开始运输");
    }

    private static Object transportInfo(Req r) {
        JSONObject order = order(r);
        if (order == null) {
            return fail("运单不存在");
        }
        return ok().fluentPut("da", new JSONObject().fluentPut("fc", order.get("fAddr")).fluentPut("tc", order.get("tAddr"))
                .fluentPut("shipno", order.get("shipno")).fluentPut("isupload", order.get("isupload"))
                .fluentPut("uploadtm", order.get("uploadtm")).fluentPut("isfach", order.get("isfach"))
                .fluentPut("fachtm", order.get("fachtm")));
    }

    /** Clock-in of a running order, in turn: 1 at the dock, 2 leaving loaded, 3 unloaded (the order is done). */
    private static Object clockIn(Req r) {
        JSONObject order = order(r);
        if (order == null || !"run".equals(order.getString("stage"))) {
            return fail("运单未在运输中");
        }
        int type = r.i("type", 0);
        int done = order.getIntValue("isfach") == 1 ? 2 : order.getIntValue("isupload") == 1 ? 1 : 0;
        if (type != done + 1) {
            return fail("请按顺序打卡");
        }
        order.put("addr" + type, r.p("addr"));
        if (type == 1) {
            order.fluentPut("isupload", 1).fluentPut("uploadtm", now());
        } else if (type == 2) {
            order.fluentPut("isfach", 1).fluentPut("fachtm", now());
        } else {
            order.fluentPut("stage", "done").fluentPut("sta", 21).fluentPut("eTm", now());
        }
        return ok().fluentPut("m", "打卡成功");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
