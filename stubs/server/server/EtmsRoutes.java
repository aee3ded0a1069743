package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;

/**
 * ETMS waybills: tasks, orders, confirmations, transport events, receipts. Plans (etmsPlans) belong to a
 * driver and go wait -> run -> done (the tasks and my-waybills tabs list them too; MainRoutes clocks them in); orders (etmsWaybills) are loaded at stop loadSn and delivered at
 * stop sn, which the driver can only do while the plan runs ("arrived"); events (etmsEvents) hold the
 * attachments uploaded for them. Replies use "status"/"msg" as the ETMS screens read them, the task
 * lists "s"/"m".
 */
final class EtmsRoutes {

    private static final int PAGE = 10;
    private static final String[] AMOUNTS = {"Sign", "Damage", "Deny"};
    private static final String[] MEASURES = {"Weight", "Volume", "Number"};

    static void register() {
        // also used by main (the tasks and my-waybills tabs)
        route("/AppEtms/QryWaitTaskList", r -> list(r, p -> "wait".equals(p.getString("state"))));
        route("/AppEtms/CheckedIsRunning", r -> ok().fluentPut("da", new JSONObject()
                .fluentPut("runing", plans(r.user(), p -> "run".equals(p.getString("state"))).isEmpty() ? 0 : 1)));
        route("/AppEtms/StartTransportPlan", EtmsRoutes::startPlan);
        // tp 0 all, 1 unfinished (waiting or under way), 2 (or none: the completed list) done
        route("/AppEtms/QryOrderComplete", r -> list(r, p -> "0".equals(r.p("tp"))
                || ("1".equals(r.p("tp")) ? !"done".equals(p.getString("state")) : "done".equals(p.getString("state")))));
        route("/AppEtms/TaskOrders", EtmsRoutes::taskOrders);
        route("/AppEtms/TransportationFinish", r -> {
            JSONObject plan = plan(r);
            return done().fluentPut("PointAddress", plan.getString("tAddr")).fluentPut("OperateStatus", 1)
                    .fluentPut("CheckInOrders", orders(plan, w -> true, true));
        });
        route("/AppEtms/ConfirmGoodsInfo", r -> {
            JSONObject order = order(r);
            JSONObject reply = done().fluentPut("GoodsList", order.getJSONArray("GoodsList"))
                    .fluentPut("TwoDimensionCode", order.getString("TwoDimensionCode"));
            for (String key : new String[] {"SendName", "CustomName", "SendPhone", "SendAddr", "RecName", "RecPhone", "RecAddr"}) {
                reply.put(key, order.get(key));
            }
            return reply;
        });
        route("/AppEtms/OrderCheckInConfirm", r -> confirm(r, true));
        route("/AppEtms/ShipmentConfirm", r -> confirm(r, false));
        route("/AppEtms/GetTeamGoodsDetail", EtmsRoutes::teamGoods);
        route("/AppEtms/ReportTransportEvent", EtmsRoutes::report);
        route("/AppEtms/GetTransportEventList", r -> {
            user(r);
            List<Object> events = new ArrayList<>();
            for (Object e : rows("etmsEvents")) {
                if (r.p("planno").equals(((JSONObject) e).getString("planno"))) {
                    events.add(0, e); // newest first
                }
            }
            return done().fluentPut("recordcount", events.size()).fluentPut("pagecount", (events.size() + PAGE - 1) / PAGE)
                    .fluentPut("EventArr", page(events, r.i("pageindex", 1), PAGE));
        });
        route("/AppEtms/UploadFileOrImg", EtmsRoutes::upload);
    }

    /** The driver's plans passing the filter, paged: the task and waybill lists; finished ones latest first. */
    private static Object list(Req r, Predicate<JSONObject> filter) {
        List<JSONObject> mine = plans(r.user(), filter);
        if (mine.stream().allMatch(p -> "done".equals(p.getString("state")))) {
            mine.sort((a, b) -> b.getString("eTm").compareTo(a.getString("eTm")));
        }
        List<Object> da = new ArrayList<>();
        for (JSONObject plan : page(mine, r.i("pg", 1), PAGE)) {
            JSONObject row = (JSONObject) plan.clone();
            row.put("Sta", plan.get("sta"));
            row.remove("stops");
            row.remove("state");
            row.remove("phone");
            da.add(row);
        }
        return ok().fluentPut("tCt", mine.size()).fluentPut("tPg", (mine.size() + PAGE - 1) / PAGE).fluentPut("da", da);
    }

    static List<JSONObject> plans(JSONObject user, Predicate<JSONObject> filter) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : rows("etmsPlans")) {
            JSONObject plan = (JSONObject) o;
            if (user.getString("phone").equals(plan.getString("phone")) && filter.test(plan)) {
                mine.add(plan);
            }
        }
        return mine;
    }

    private static Object startPlan(Req r) {
        JSONObject user = r.user();
        JSONObject plan = find("etmsPlans", "oId", r.p("oid"));
        if (plan == null || !user.getString("phone").equals(plan.getString("phone")) || !"wait".equals(plan.getString("state"))
                || plan.getIntValue("sta") == 9) {
            return failed("该任务不能开始运输");
        }
        if (!plans(user, p -> "run".equals(p.getString("state"))).isEmpty()) {
            return failed("您还有任务车没有完成");
        }
        plan.fluentPut("state", "run").fluentPut("ost", "1").put("sTm", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        addEvent(plan.getString("oId"), "", "", "开始运输", "", "", 1, 0, r);
        return done().fluentPut("msg", "已开始运输");
    }

    private static Object taskOrders(Req r) {
        JSONObject plan = plan(r);
        int sn = r.i("sequenceno", 0);
        JSONObject reply = done().fluentPut("OperateStatus", "run".equals(plan.getString("state")) ? 1 : 0);
        for (Object stop : plan.getJSONArray("stops")) {
            if (((JSONObject) stop).getIntValue("sn") == sn) {
                reply.put("PointName", ((JSONObject) stop).getString("PointName"));
                reply.put("PointAddress", ((JSONObject) stop).getString("PointAddress"));
            }
        }
        return reply.fluentPut("CheckInOrders", orders(plan, w -> w.getIntValue("sn") == sn, true))
                .fluentPut("LoadingOrders", orders(plan, w -> w.getIntValue("loadSn") == sn, false));
    }

    /** The plan's orders as a stop lists them: to deliver (sign) or to load. */
    private static JSONArray orders(JSONObject plan, Predicate<JSONObject> filter, boolean sign) {
        JSONArray list = new JSONArray();
        for (Object o : rows("etmsWaybills")) {
            JSONObject w = (JSONObject) o;
            if (plan.getString("oId").equals(w.getString("planno")) && filter.test(w)) {
                JSONObject row = new JSONObject();
                for (String key : new String[] {"WaybillNO", "CustomWaybillNO", "CustomName", "ContactMan", "ContactPhone", "Remark", "IsBackBill"}) {
                    row.put(key, w.get(key));
                }
                row.put("IsAffirm", sign ? w.get("IsAffirm") : w.get("IsLoaded"));
                if (sign) {
                    for (String key : new String[] {"IsDeny", "BackBillImages", "DenyImages", "WaybillStatus", "TwoDimensionCode", "sn"}) {
                        row.put(key, w.get(key));
                    }
                }
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Delivery (sign) or loading confirmation: stores the amounts, the loaded ones (Sign*) as the line's Total*; a plan not
     * yet under way has not arrived.
     */
    private static Object confirm(Req r, boolean sign) {
        JSONObject order = order(r);
        JSONObject plan = find("etmsPlans", "oId", order.getString("planno"));
        if (!"run".equals(plan.getString("state"))) {
            return done().fluentPut("IsArrive", 0);
        }
        JSONArray lines = order.getJSONArray("GoodsList");
        for (Object o : JSON.parseArray(r.p("GoodsList"))) {
            JSONObject in = (JSONObject) o;
            JSONObject line = null;
            for (Object l : lines) {
                if (((JSONObject) l).getIntValue("WaybillGoodsID") == in.getIntValue("WaybillGoodsID")) {
                    line = (JSONObject) l;
                }
            }
            if (line == null) { // a goods row the driver added on loading
                line = new JSONObject().fluentPut("WaybillGoodsID", 900 + lines.size()).fluentPut("GoodsID", in.getString("GoodsID"));
                for (String amount : new String[] {"Total", "Estimate", "Sign", "Damage", "Deny"}) { // every amount a planned line has
                    for (String measure : MEASURES) {
                        line.put(amount + measure, "0");
                    }
                }
                lines.add(line);
            }
            line.put("GoodName", in.getString("GoodName"));
            line.put("SignRemark", in.getString("SignRemark"));
            for (String amount : AMOUNTS) {
                for (String measure : MEASURES) {
                    if (in.containsKey(amount + measure)) {
                        line.put((sign || !"Sign".equals(amount) ? amount : "Total") + measure, in.getString(amount + measure));
                    }
                }
            }
        }
        JSONObject reply = done().fluentPut("IsArrive", 1);
        if (!sign) {
            order.put("IsLoaded", 1);
            return reply;
        }
        order.put("IsAffirm", 1);
        order.put("WaybillStatus", 2);
        int eventId = "2".equals(r.p("fileType"))
                ? addEvent(order.getString("planno"), order.getString("WaybillNO"), "", "确认签收量", "", "", 2, r.i("sn", 0), r) : -100;
        return reply.fluentPut("ContactMan", order.getString("ContactMan"))
                .fluentPut("TwoDimensionCode", order.getString("TwoDimensionCode")).fluentPut("eventID", eventId);
    }

    /** ptype 1 (adding goods on loading): planno holds the order number, the goods of its plan come back. */
    private static Object teamGoods(Req r) {
        user(r);
        String planNo = r.p("planno");
        if ("1".equals(r.p("ptype"))) {
            JSONObject order = find("etmsWaybills", "WaybillNO", planNo);
            planNo = order == null ? "" : order.getString("planno");
        }
        JSONArray goods = new JSONArray();
        for (Object o : rows("etmsWaybills")) {
            JSONObject w = (JSONObject) o;
            if (planNo.equals(w.getString("planno"))) {
                for (Object l : w.getJSONArray("GoodsList")) {
                    JSONObject line = (JSONObject) l;
                    goods.add(new JSONObject().fluentPut("WaybillNO", w.getString("WaybillNO"))
                            .fluentPut("WaybillGoodsID", line.getString("WaybillGoodsID"))
                            .fluentPut("GoodsID", line.getString("GoodsID")).fluentPut("GoodsName", line.getString("GoodName")));
                }
            }
        }
        return done().fluentPut("GoodsArr", goods);
    }

    /** An event of a running plan; a refusal marks the order refused, a receipt marks it returned. */
    private static Object report(Req r) {
        JSONObject plan = plan(r);
        JSONObject order = find("etmsWaybills", "WaybillNO", r.p("waybillno"));
        String first = r.p("firsttype");
        if (("拒签".equals(first) || "回单上传".equals(first)) && order == null) {
            return failed("订单不存在");
        }
        if ("拒签".equals(first) && !"run".equals(plan.getString("state"))) {
            return done().fluentPut("eventID", -100);
        }
        if ("拒签".equals(first)) {
            order.put("IsDeny", 1);
        } else if ("回单上传".equals(first)) {
            order.put("IsBackBill", 1);
        }
        String goodsName = "";
        if (order != null) {
            for (Object l : order.getJSONArray("GoodsList")) {
                if (r.p("waybillgoodsid").equals(((JSONObject) l).getString("WaybillGoodsID"))) {
                    goodsName = ((JSONObject) l).getString("GoodName");
                }
            }
        }
        return done().fluentPut("eventID", addEvent(plan.getString("oId"), r.p("waybillno"), goodsName, first,
                r.p("secondtype"), r.p("remark"), r.i("type", 1), r.i("sn", 0), r));
    }

    private static int addEvent(String planNo, String waybillNo, String goodsName, String first, String second,
            String remark, int type, int sn, Req r) {
        int id = 501 + rows("etmsEvents").size();
        rows("etmsEvents").add(new JSONObject().fluentPut("EventID", id).fluentPut("planno", planNo)
                .fluentPut("WaybillNO", waybillNo).fluentPut("GoodsName", goodsName).fluentPut("EfirstType", first)
                .fluentPut("EsecondType", second).fluentPut("Eremark", remark).fluentPut("Etype", type).fluentPut("SN", sn)
                .fluentPut("Elat", r.p("lat")).fluentPut("Elon", r.p("lon")).fluentPut("Eposition", r.p(r.params.containsKey("addr") ? "addr" : "address"))
                .fluentPut("Esimg", "").fluentPut("Ebimg", "")
                .fluentPut("Etime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return id;
    }

    /** An event's attachments (imgstream, imgstream2...5): kept, and their URLs set on the event and its order. */
    private static Object upload(Req r) {
        user(r);
        JSONObject event = find("etmsEvents", "EventID", r.p("eventid"));
        if (event == null || r.files.isEmpty()) {
            return failed(event == null ? "事件不存在" : "没有文件");
        }
        StringBuilder urls = new StringBuilder();
        for (String name : new String[] {"imgstream", "imgstream2", "imgstream3", "imgstream4", "imgstream5"}) {
            Req.Upload file = r.files.get(name);
            if (file != null) {
                String ext = "2".equals(r.p("filetype")) ? ".jpg" : "3".equals(r.p("filetype")) ? ".amr" : ".mp4";
                urls.append(urls.length() > 0 ? ";" : "").append(StandInServer.store("ev" + event.get("EventID") + ext, file.data()));
            }
        }
        event.put("Etype", r.i("filetype", 2));
        event.put("Esimg", urls.toString());
        event.put("Ebimg", urls.toString());
        JSONObject order = find("etmsWaybills", "WaybillNO", event.getString("WaybillNO"));
        if (order != null && "回单上传".equals(event.getString("EfirstType"))) {
            order.put("BackBillImages", urls.toString());
        } else if (order != null && "拒签".equals(event.getString("EfirstType"))) {
            order.put("DenyImages", urls.toString());
        }
        return done();
    }

    private static JSONObject plan(Req r) {
        JSONObject user = user(r);
        JSONObject plan = find("etmsPlans", "oId", r.p("planno"));
        if (plan == null || !user.getString("phone").equals(plan.getString("phone"))) {
            throw new Req.Reply(failed("任务不存在"));
        }
        return plan;
    }

    private static JSONObject order(Req r) {
        user(r);
        JSONObject order = find("etmsWaybills", "WaybillNO", r.p("waybillno"));
        if (order == null) {
            throw new Req.Reply(failed("订单不存在"));
        }
        return order;
    }

    /** The user of the token; an unknown or stale one answers status 2 in the ETMS replies' shape. */
    private static JSONObject user(Req r) {
        try {
            return r.user();
        } catch (Req.Reply e) {
            throw new Req.Reply(new JSONObject().fluentPut("status", "2").fluentPut("msg", "登录已失效，请重新登录"));
        }
    }

    private static JSONObject done() {
        return new JSONObject().fluentPut("status", "1");
    }

    private static JSONObject failed(String message) {
        return new JSONObject().fluentPut("status", "0").fluentPut("msg", message);
    }
}
