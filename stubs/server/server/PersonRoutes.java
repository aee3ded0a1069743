package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.billing.BillingService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.StandInServer.db;
import static server.StandInServer.des;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;

/** Personal centre, waybill history and detail, invoices, the order deposit. */
final class PersonRoutes {

    static void register() {
        // the me tab, the profile and the grade; also used by register (certification: GetPersonalData)
        route("/AppV48/GetPersonaldataAppV48", PersonRoutes::personalData);
        route("/AppV3/GetPersonalData", PersonRoutes::personalData); // GradeActivity's GetPersonaldata too (paths ignore case)
        route("/AppV3/UploadImageInfo", PersonRoutes::headPhoto); // also the avatar of the driver park
        route("/AppV3/UpdateAppStatus", r -> {
            profile(r.user()).put("pushBill", r.p("sta"));
            return ok().fluentPut("m", "0".equals(r.p("sta")) ? "运单推送已关闭" : "运单推送已开启");
        });
        route("/AppV3/SaveFeedBack", r -> {
            JSONObject user = r.user();
            if (r.p("rmk").trim().isEmpty() || r.p("rmk").length() > 80) {
                return fail("反馈内容为1到80个字");
            }
            rows("feedback").add(new JSONObject().fluentPut("phone", user.getString("phone")).fluentPut("rmk", r.p("rmk")));
            return ok().fluentPut("m", "提交成功");
        });
        route("/AppV3/RecommendToContacts", PersonRoutes::recommend);
        route("/AppV48/GetToolsCollection", r -> {
            r.user();
            return ok().fluentPut("da", rows("tools"));
        });
        // waybills
        route("/AppV3/GetHistoryOrder", PersonRoutes::history);
        route("/AppV3/GetOrderHisByTeam", PersonRoutes::history);
        route("/AppV3/GetOrderDetailASCII", r -> ascii(r, PersonRoutes::detail));
        route("/AppV3/ComplainOrder", PersonRoutes::complain);
        // invoices
        route("/AppV48/GetInvoicReletedOrders", PersonRoutes::invoiceOrders);
        route("/AppV48/GetInvorceDefault", PersonRoutes::invoiceDefault); // also used by wallet (gift redemptions)
        route("/AppV48/GetInvoiceDetail", PersonRoutes::invoiceDetail);
        route("/AppV48/GetExpressInfo", PersonRoutes::express);
        route("/AppV48/ApplyInvoice", PersonRoutes::applyInvoice);
        route("/AppV48/UpdateInvoicePhoto", PersonRoutes::updateInvoicePhoto);
        route("/AppV48/GetInvoiceHistory", PersonRoutes::invoiceHistory);
        // the order deposit (its summary: OrderRoutes' GetGoodSourceDetialASCII tp 3) and the order's photos
        route("/AppV48/GetValidCashCoupon", PersonRoutes::coupons);
        route("/AppV48/PayDeposit", PersonRoutes::payDeposit);
        route("/AppV48/GetRequiredPicsOfOrder", PersonRoutes::requiredPics);
    }

    /** The driver's profile extras (grade, credit, vehicles); a new row for a driver without one. */
    static JSONObject profile(JSONObject user) {
        JSONObject row = find("personProfiles", "phone", user.getString("phone"));
        if (row == null) {
            row = new JSONObject().fluentPut("phone", user.getString("phone")).fluentPut("grdid", "").fluentPut("totexpce", "0");
            rows("personProfiles").add(row);
        }
        return row;
    }

    /** The grade of driver dID, as his profile holds it; other for a driver who is not a user here. */
    static String grade(String dID, String other) {
        for (Object user : rows("users")) {
            if (dID.equals(((JSONObject) user).getJSONObject("da").getString("dID"))) {
                return profile((JSONObject) user).getString("grdid");
            }
        }
        return other;
    }

    /** An *ASCII reply: DES-encrypted, the s=0 / s=2 answers too. */
    static String ascii(Req r, StandInServer.Route route) throws Exception {
        try {
            return des(route.handle(r));
        } catch (Req.Reply e) {
            return des(e.body);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static boolean finished(JSONObject bill) {
        return List.of("3", "7", "21").contains(bill.getString("ost"));
    }

    static List<JSONObject> bills(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : rows("personWaybills")) {
            if (user.getString("phone").equals(((JSONObject) row).getString("driver"))) {
                list.add((JSONObject) row);
            }
        }
        return list;
    }

    /** The driver's own waybill oid, or a reply s=0. */
    static JSONObject bill(Req r, String oid) {
        JSONObject bill = find("personWaybills", "oid", oid);
        if (bill == null || !r.user().getString("phone").equals(bill.getString("driver"))) {
            throw new Req.Reply(fail("运单不存在"));
        }
        return bill;
    }

    /**
     * The driver, his grade and vehicles, and his certification photos (pArr, as AccountRoutes keeps them); his waybills
     * counted as the lists the me tab opens show them (ETMS plans: all, the finished; the unfinished are the rest).
     */
    private static Object personalData(Req r) {
        JSONObject user = AccountRoutes.user(r), da = user.getJSONObject("da"), pro = profile(user);
        int count = EtmsRoutes.plans(user, p -> true).size();
        int done = EtmsRoutes.plans(user, p -> "done".equals(p.getString("state"))).size();
        JSONObject out = new JSONObject().fluentPut("dNa", da.getString("dNa")).fluentPut("ph", user.getString("phone"))
                .fluentPut("aSta", da.getString("audS")).fluentPut("prUrl", da.getString("prUrl")).fluentPut("bCnt", count).fluentPut("rCnt", done);
        for (String key : new String[] {"grdid", "grdna", "totexpce", "nggrdna", "ngexpce", "mASc"}) {
            out.put(key, pro.getString(key));
        }
        return ok().fluentPut("da", out).fluentPut("vInfo", vehicles(user)).fluentPut("pArr", AccountRoutes.certificates(user));
    }

    /** The driver's vehicle, as sign-up and the profile edit (SavePersonalData) keep it on the user: none before sign-up's profile. */
    private static JSONArray vehicles(JSONObject user) {
        JSONObject da = user.getJSONObject("da");
        JSONArray list = new JSONArray();
        if (da.getString("vNa") != null && !da.getString("vNa").isEmpty()) {
            JSONObject v = new JSONObject().fluentPut("vNo", da.getString("vNa")).fluentPut("vTId", da.getString("vTp"))
                    .fluentPut("vTp", db().getJSONObject("carTypes").getString(da.getString("vTp")))
                    .fluentPut("vLn", da.getString("vLn")).fluentPut("vLd", da.getString("vLo")).fluentPut("vAudit", da.getString("audS"))
                    .fluentPut("vDefault", "1");
            for (String key : new String[] {"vls", "isdd", "iscs", "vstruct", "vwidth", "vheight"}) {
                if (da.containsKey(key)) {
                    v.put(key, da.get(key));
                }
            }
            list.add(v);
        }
        return list;
    }

    /** The avatar (pTp 111) uploaded to the upload host becomes the driver's picture. */
    private static Object headPhoto(Req r) {
        JSONObject user = r.user();
        if (!"111".equals(r.p("pTp")) || r.p("pUrl").isEmpty()) {
            return fail("照片信息有误");
        }
        user.getJSONObject("da").put("prUrl", r.p("pUrl"));
        return ok().fluentPut("m", "头像已更新");
    }

    private static Object recommend(Req r) {
        JSONObject user = r.user();
        String[] contacts = r.p("ct").isEmpty() ? new String[0] : r.p("ct").split(";");
        if (contacts.length == 0) {
            return fail("请选择联系人");
        }
        for (String contact : contacts) {
            rows("recommends").add(new JSONObject().fluentPut("from", user.getString("phone")).fluentPut("to", contact));
        }
        return ok().fluentPut("rk", "已向" + contacts.length + "位好友发送推荐短信");
    }

    /** Waybill history, newest first as seeded, sz a page; GetOrderHisByTeam keeps the fleet vtId's only. */
    private static Object history(Req r) {
        List<JSONObject> all = new ArrayList<>();
        int done = 0;
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject bill : bills(r.user())) {
            if (!r.p("vtId").isEmpty() && !r.p("vtId").equals(bill.getString("vtId"))) {
                continue;
            }
            all.add(bill);
            if (finished(bill)) {
                done++;
                income = income.add(new BigDecimal(bill.getString("prc")));
            }
        }
        int size = Math.max(1, r.i("sz", 20));
        JSONArray da = new JSONArray();
        for (JSONObject bill : page(all, r.i("pg", 1), size)) {
            da.add(new JSONObject().fluentPut("oId", bill.getString("oid")).fluentPut("Sta", bill.getString("ost")).fluentPut("mSta", bill.getString("ost"))
                    .fluentPut("fC", bill.getString("fc")).fluentPut("tC", bill.getString("tc")).fluentPut("prcv4", bill.getString("prc") + "元")
                    .fluentPut("sTm", bill.getString("stm")).fluentPut("eTm", bill.getString("etm")).fluentPut("gNa", bill.getString("gsinfo")));
        }
        return ok().fluentPut("tCt", String.valueOf(all.size())).fluentPut("fCt", String.valueOf(done)).fluentPut("icm", income.toPlainString())
                .fluentPut("tPg", String.valueOf((all.size() + size - 1) / size)).fluentPut("da", da);
    }

    private static Object detail(Req r) {
        JSONObject bill = bill(r, r.p("oid"));
        JSONObject da = (JSONObject) bill.clone();
        da.remove("pics");
        JSONArray pics = new JSONArray();
        for (Object p : bill.getJSONArray("pics")) {
            JSONObject pic = (JSONObject) p;
            pics.add(new JSONObject().fluentPut("phId", pic.getString("phId")).fluentPut("url", pic.getString("url")).fluentPut("surl", pic.getString("url")));
        }
        JSONObject share = new JSONObject().fluentPut("Title", "我在好多车完成了一单运输").fluentPut("Content",
                bill.getString("fc") + "→" + bill.getString("tc") + "，" + bill.getString("gsinfo")).fluentPut("ActionUrl", StandInServer.url("/Share/Bill?oid=" + bill.getString("oid")));
        return ok().fluentPut("da", da).fluentPut("tm", new JSONObject().fluentPut("vtId", bill.getString("vtId"))).fluentPut("pic", pics).fluentPut("share", share);
    }

    private static Object complain(Req r) {
        JSONObject bill = bill(r, r.p("id"));
        if ("1".equals(bill.getString("iscpled"))) {
            return ok().fluentPut("st", 0).fluentPut("msg", "该运单已申诉，请等待处理");
        }
        bill.put("iscpled", "1");
        return ok().fluentPut("st", 1).fluentPut("msg", "申诉已提交，客服将尽快与你联系");
    }

    /** type 1: the driver's finished waybills not yet invoiced; otherwise the waybills of invoice invid; 10 a page. */
    private static Object invoiceOrders(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject bill : bills(r.user())) {
            if ("1".equals(r.p("type")) ? finished(bill) && bill.getString("invid").isEmpty() : r.p("invid").equals(bill.getString("invid"))) {
                list.add(bill);
            }
        }
        JSONArray da = new JSONArray();
        for (JSONObject bill : page(list, r.i("pg", 1), 10)) {
            da.add(new JSONObject().fluentPut("oid", bill.getString("oid")).fluentPut("fc", bill.getString("fc")).fluentPut("tc", bill.getString("tc"))
                    .fluentPut("sdmy", bill.getString("prc")).fluentPut("tm", bill.getString("etm")));
        }
        return ok().fluentPut("da", da);
    }

    static List<JSONObject> invoices(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : rows("invoices")) {
            if (user.getString("phone").equals(((JSONObject) row).getString("driver"))) {
                list.add(0, (JSONObject) row);
            }
        }
        return list;
    }

    /** The certificates of the driver's latest invoice application and the address he sent the latest one (or gift) to. */
    private static Object invoiceDefault(Req r) {
        JSONObject user = r.user();
        List<JSONObject> mine = invoices(user);
        JSONObject last = mine.isEmpty() ? new JSONObject() : mine.get(0), address = last;
        for (Object row : rows("giftRedemptions")) {
            JSONObject g = (JSONObject) row;
            if (user.getString("phone").equals(g.getString("phone")) && g.getString("tm").compareTo(address.getString("tm") == null ? "" : address.getString("tm")) > 0) {
                address = g;
            }
        }
        JSONObject da = new JSONObject();
        for (String key : new String[] {"busurl", "taxurl", "accturl", "recna", "recph", "recarea", "recaddr"}) {
            da.put(key, (key.endsWith("url") ? last : address).getOrDefault(key, ""));
        }
        return ok().fluentPut("da", da);
    }

    static JSONObject invoice(Req r) {
        JSONObject inv = find("invoices", "invid", r.p("invid"));
        if (inv == null || !r.user().getString("phone").equals(inv.getString("driver"))) {
            throw new Req.Reply(fail("发票不存在"));
        }
        return inv;
    }

    private static Object invoiceDetail(Req r) {
        JSONObject inv = invoice(r), da = (JSONObject) inv.clone();
        int count = 0;
        for (JSONObject bill : bills(r.user())) {
            count += inv.getString("invid").equals(bill.getString("invid")) ? 1 : 0;
        }
        da.remove("driver");
        return ok().fluentPut("da", da.fluentPut("odrnum", String.valueOf(count)));
    }

    private static Object express(Req r) {
        r.user();
        JSONObject inv = find("invoices", "trackno", r.p("trackno"));
        if (r.p("trackno").isEmpty() || inv == null) {
            return fail("暂无物流信息");
        }
        return ok().fluentPut("expcurloc", inv.getString("expcurloc")).fluentPut("excurtm", inv.getString("excurtm"));
    }

    private static Object applyInvoice(Req r) {
        JSONObject user = r.user();
        List<JSONObject> orders = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String oid : r.p("oids").split(",")) {
            JSONObject bill = find("personWaybills", "oid", oid);
            if (bill == null || !user.getString("phone").equals(bill.getString("driver")) || !finished(bill) || !bill.getString("invid").isEmpty()) {
                return fail("运单" + oid + "不能开票");
            }
            orders.add(bill);
            sum = sum.add(new BigDecimal(bill.getString("prc")));
        }
        for (String key : new String[] {"recna", "recph", "recarea", "recaddr", "busurl", "taxurl", "accturl"}) {
            if (r.p(key).isEmpty()) {
                return fail("开票信息不完整");
            }
        }
        String invid = "INV" + String.format("%02d", rows("invoices").size() + 1);
        JSONObject inv = new JSONObject().fluentPut("invid", invid).fluentPut("driver", user.getString("phone")).fluentPut("status", "1")
                .fluentPut("invmy", sum.setScale(2).toPlainString()).fluentPut("tm", now()).fluentPut("tmlt", "7个工作日")
                .fluentPut("busauth", "0").fluentPut("taxauth", "0").fluentPut("acctauth", "0").fluentPut("trackno", "").fluentPut("expressna", "");
        for (String key : new String[] {"recna", "recph", "recarea", "recaddr", "busurl", "taxurl", "accturl"}) {
            inv.put(key, r.p(key));
        }
        rows("invoices").add(inv);
        for (JSONObject bill : orders) {
            bill.put("invid", invid);
        }
        return ok().fluentPut("m", "申请已提交");
    }

    /** A certificate sent again: it waits for review, and a rejected application goes back to 待审核. */
    private static Object updateInvoicePhoto(Req r) {
        JSONObject inv = invoice(r);
        String field = "61".equals(r.p("pTp")) ? "bus" : "10002".equals(r.p("pTp")) ? "tax" : "137".equals(r.p("pTp")) ? "acct" : null;
        if (field == null || r.p("pUrl").isEmpty()) {
            return fail("照片信息有误");
        }
        if (!List.of("1", "2").contains(inv.getString("status")) || "1".equals(inv.getString(field + "auth"))) {
            return fail("该证件不能重传");
        }
        inv.fluentPut(field + "url", r.p("pUrl")).fluentPut(field + "auth", "0");
        if (!"2".equals(inv.getString("busauth")) && !"2".equals(inv.getString("taxauth")) && !"2".equals(inv.getString("acctauth"))) {
            inv.put("status", "1");
        }
        return ok().fluentPut("status", inv.getString("status"));
    }

    private static Object invoiceHistory(Req r) {
        JSONArray da = new JSONArray();
        for (JSONObject inv : page(invoices(r.user()), r.i("pg", 1), 10)) {
            da.add(new JSONObject().fluentPut("invid", inv.getString("invid")).fluentPut("status", inv.getString("status"))
                    .fluentPut("invmy", inv.getString("invmy")).fluentPut("tm", inv.getString("tm")));
        }
        return ok().fluentPut("da", da);
    }

    /** The order waiting for its deposit (tp 3): summary, deposit and the ms left to pay it, until payBy. */
    static Object depositOrder(Req r) {
        JSONObject bill = bill(r, r.p("sourceid"));
        JSONObject da = new JSONObject();
        for (String key : new String[] {"fc", "tc", "prc", "dtm", "gsinfo", "cpna", "sdpost"}) {
            da.put(key, bill.getString(key));
        }
        long left = Math.max(0, bill.getLongValue("payBy") - System.currentTimeMillis());
        return ok().fluentPut("da", da.fluentPut("ltm", "1".equals(bill.getString("ispaidsdp")) ? String.valueOf(left) : "0"));
    }

    private static Object coupons(Req r) {
        JSONArray da = new JSONArray();
        for (Object row : rows("cashCoupons")) {
            JSONObject c = (JSONObject) row;
            if (r.user().getString("phone").equals(c.getString("driver")) && !c.getBooleanValue("used")) {
                JSONObject out = (JSONObject) c.clone();
                out.remove("driver");
                out.remove("used");
                da.add(out);
            }
        }
        return ok().fluentPut("da", da);
    }

    /**
     * The deposit is settled when the payment the billing service took for the order plus the coupon covers it (the
     * posted money is the client's word, not a payment); the coupon is then used up.
     */
    private static Object payDeposit(Req r) {
        JSONObject bill = bill(r, r.p("oid"));
        if (!"1".equals(bill.getString("ispaidsdp"))) {
            return fail("该订单无需支付保证金");
        }
        BigDecimal covered = BigDecimal.ZERO;
        JSONObject coupon = null;
        if (r.i("djqid", 0) > 0) {
            coupon = find("cashCoupons", "redid", r.p("djqid"));
            if (coupon == null || coupon.getBooleanValue("used") || !bill.getString("driver").equals(coupon.getString("driver"))) {
                return fail("代金券不可用");
            }
            covered = covered.add(new BigDecimal(coupon.getString("realvalue")));
        }
        String paid = BillingService.collect(bill.getString("oid"));
        if (paid != null) {
            covered = covered.add(new BigDecimal(paid));
        }
        if (covered.compareTo(new BigDecimal(bill.getString("sdpost"))) < 0) {
            return fail("保证金尚未支付");
        }
        if (coupon != null) {
            coupon.put("used", true);
        }
        bill.put("ispaidsdp", "2");
        return ok().fluentPut("m", "保证金支付成功");
    }

    /** The photos the order asks for, with the driver's photo of each type and its review status. */
    private static Object requiredPics(Req r) {
        JSONObject bill = bill(r, r.p("orderid"));
        JSONArray da = new JSONArray();
        JSONArray types = bill.getJSONArray("reqpics");
        for (int i = 0; types != null && i < types.size(); i++) {
            JSONObject photo = AccountRoutes.photo(r.user(), types.getIntValue(i));
            da.add(new JSONObject().fluentPut("pTp", types.getString(i)).fluentPut("pUrl", photo == null ? "" : photo.getString("pUrl"))
                    .fluentPut("status", photo == null ? "" : photo.getString("pRes")));
        }
        return ok().fluentPut("da", da);
    }
}
