package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;
import static server.StandInServer.secondsUntil;

/**
 * Lottery, rank rewards and push-related routes. A lottery row (key "lotteries") holds its prize (gn, gp, gr, purl),
 * st = seconds from the state's load until it starts (negative: started), left = prizes left, draws = draws each driver
 * has, and the drivers who asked to be reminded; "lotteryDraws" counts each driver's draws, "lotteryWinners" lists the winners.
 */
final class ActiveRoutes {

    static void register() {
        route("/AppV3/GetLuckDrawList", ActiveRoutes::list);
        route("/AppV3/GetEventRules", r -> {
            r.user();
            JSONArray tips = new JSONArray();
            for (Object w : rows("lotteryWinners")) {
                tips.add("恭喜" + ((JSONObject) w).getString("nm") + "抽中" + ((JSONObject) w).getString("gn"));
            }
            return ok().fluentPut("da", tips);
        });
        route("/AppV3/GetLuckDrawDetails", r -> {
            JSONObject item = item(lottery(r), r.user());
            return ok().fluentPut("da", JSON.toJSONString(item)); // da is a JSON text, as the app parses it again
        });
        route("/AppV3/GetWinningList", r -> {
            r.user();
            JSONArray winners = new JSONArray();
            for (Object row : rows("lotteryWinners")) {
                JSONObject w = (JSONObject) ((JSONObject) row).clone(); // the badge of the winner's grade now
                if (w.getString("id").equals(r.p("id"))) {
                    winners.add(w.fluentPut("grdid", PersonRoutes.grade(w.getString("dID"), "")));
                }
            }
            return ok().fluentPut("da", winners);
        });
        route("/RedPacket/LetLuckDraw", ActiveRoutes::draw);
        route("/AppV3/SetLuckDrawRemind", r -> {
            JSONObject user = r.user();
            JSONArray reminds = lottery(r).getJSONArray("reminds");
            if (!reminds.contains(dID(user))) {
                reminds.add(dID(user));
            }
            return ok();
        });
    }

    private static String dID(JSONObject user) {
        return user.getJSONObject("da").getString("dID");
    }

    private static JSONObject lottery(Req r) {
        JSONObject row = find("lotteries", "id", r.p("id"));
        if (row == null) {
            throw new Req.Reply(fail("活动不存在"));
        }
        return row;
    }

    /** A lottery as the driver sees it now: cs 0 not started (st seconds to go), 1 drawing, 2 all prizes gone; ss 1 reminded. */
    private static JSONObject item(JSONObject row, JSONObject user) {
        long st = secondsUntil(row.getLongValue("start"));
        String cs = row.getIntValue("left") <= 0 ? "2" : st > 0 ? "0" : "1";
        return new JSONObject().fluentPut("id", row.getString("id")).fluentPut("cs", cs).fluentPut("st", String.valueOf(st))
                .fluentPut("ss", row.getJSONArray("reminds").contains(dID(user)) ? "1" : "0").fluentPut("gn", row.getString("gn"))
                .fluentPut("purl", row.getString("purl")).fluentPut("gp", row.getString("gp")).fluentPut("gr", row.getString("gr"))
                .fluentPut("bt", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(row.getLongValue("start"))));
    }

    private static Object list(Req r) {
        JSONObject user = r.user();
        int size = Math.max(1, r.i("sz", 14));
        List<Object> rows = page(rows("lotteries"), r.i("pg", 1), size);
        JSONArray out = new JSONArray();
        for (Object row : rows) {
            out.add(item((JSONObject) row, user));
        }
        return ok().fluentPut("tPg", (rows("lotteries").size() + size - 1) / size).fluentPut("da", out);
    }

    /** One draw: rs 0 when the driver's draws are used up, 1 a prize won (one a driver), 3 nothing this time. */
    private static Object draw(Req r) {
        JSONObject user = r.user();
        JSONObject row = lottery(r);
        if (!"1".equals(item(row, user).getString("cs"))) {
            return fail("该活动当前不能抽奖");
        }
        JSONObject mine = null;
        for (Object d : rows("lotteryDraws")) {
            if (((JSONObject) d).getString("id").equals(row.getString("id")) && ((JSONObject) d).getString("dID").equals(dID(user))) {
                mine = (JSONObject) d;
            }
        }
        if (mine == null) {
            rows("lotteryDraws").add(mine = new JSONObject().fluentPut("id", row.getString("id")).fluentPut("dID", dID(user))
                    .fluentPut("used", 0).fluentPut("won", false));
        }
        if (mine.getIntValue("used") >= row.getIntValue("draws")) {
            return ok().fluentPut("rs", "0").fluentPut("msg", "您的抽奖次数已用完，下次再来吧");
        }
        mine.put("used", mine.getIntValue("used") + 1);
        if (mine.getBooleanValue("won") || row.getIntValue("left") <= 0) {
            return ok().fluentPut("rs", "3").fluentPut("msg", "继续加油，运气马上爆表！");
        }
        mine.put("won", true);
        row.put("left", row.getIntValue("left") - 1);
        JSONObject da = user.getJSONObject("da");
        rows("lotteryWinners").add(new JSONObject().fluentPut("id", row.getString("id")).fluentPut("nm", da.getString("dNa"))
                .fluentPut("gn", row.getString("gn")).fluentPut("ct", new SimpleDateFormat("MM-dd HH:mm").format(new Date()))
                .fluentPut("dpic", da.getString("prUrl")).fluentPut("dID", dID(user)).fluentPut("GoodType", "1").fluentPut("ismax", "0"));
        return ok().fluentPut("rs", "1").fluentPut("msg", "恭喜您抽中" + row.getString("gn")).fluentPut("prizesna", row.getString("gn"));
    }
}
