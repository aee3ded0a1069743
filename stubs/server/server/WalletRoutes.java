package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.UrlBean;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static server.StandInServer.db;
import static server.StandInServer.fail;
import static server.StandInServer.find;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.route;
import static server.StandInServer.rows;

/**
 * Wallet: balances, withdrawals, pay password, bank cards, freight cash-out, gift vouchers.
 * /Wallet/* requests are signed: SignData = MD5(token + the listed fields + UrlBean.walletKey), checked first.
 */
final class WalletRoutes {

    static void register() {
        // these two also used by person (the me tab)
        route("/AppV3/GetRedpacketByUser", r -> ok().fluentPut("rbl", redBalance(r.user()))
                .fluentPut("gfcnt", String.valueOf(mine(r, "giftVouchers", v -> v.getString("padid").isEmpty()).size())));
        route("/Wallet/QryAcctInfo", WalletRoutes::acctInfo);
        route("/Wallet/QryTransactionFlow", WalletRoutes::flows);
        route("/AppV3/CheckVerifyCode", r -> CoreRoutes.codeMatches(r.user().getString("phone"), r.p("sms")) ? ok() : fail("验证码错误"));
        route("/Wallet/SetPwd", r -> {
            wallet(r, "Password").put("payPwd", r.p("Password"));
            return resp("00000", "成功");
        });
        route("/Wallet/VerifyPwd", r -> {
            payPwd(wallet(r, "Password"), r.p("Password"));
            return resp("00000", "成功");
        });
        route("/Wallet/ModifyPwd", r -> {
            payPwd(wallet(r, "OldPassword", "Password"), r.p("OldPassword")).put("payPwd", r.p("Password"));
            return resp("00000", "成功");
        });
        route("/Wallet/CashOut", WalletRoutes::cashOut);
        route("/AppV3/GetRedpacketTradeListByUser", WalletRoutes::redTrades);
        route("/Wallet/RedPackCashOut", WalletRoutes::redPackCashOut);
        route("/AppV3/CheckBankCard", r -> {
            r.user();
            return new JSONObject().fluentPut("s", luhn(r.p("cardId")) ? "1" : "-1");
        });
        route("/Wallet/BindCard", WalletRoutes::bindCard);
        route("/Wallet/CancelBindCard", r -> {
            wallet(r, "BankAcctId");
            rows("bankCards").remove(card(r, r.p("BankAcctId")));
            return resp("00000", "成功");
        });
        route("/Wallet/EditBranchNameInfo", r -> {
            wallet(r, "BankAcctId", "BranchName");
            card(r, r.p("BankAcctId")).put("BranchName", r.p("BranchName"));
            return resp("00000", "成功");
        });
        route("/Wallet/QryBranchNameInfo", WalletRoutes::branches);
        route("/Wallet/QryCashOutOrderList", r -> {
            List<JSONObject> orders = mine(wallet(r, "Page", "PageSize"), "freightOrders", o -> true);
            return resp("00000", "成功").fluentPut("RecordCount", orders.size())
                    .fluentPut("CashOutOrderList", page(orders, r.i("Page", 1), r.i("PageSize", 10)));
        });
        route("/Wallet/OrderCashOut", WalletRoutes::orderCashOut);
        route("/AppV48/GetUnredeemPrizes", r -> {
            String padid = "2".equals(r.p("type")) ? r.p("padid") : "";
            List<JSONObject> list = mine(r, "giftVouchers", v -> v.getString("padid").equals(padid));
            return ok().fluentPut("rct", list.size()).fluentPut("da", page(list, r.i("pg", 1), 10));
        });
        route("/AppV48/GetRedeemPrizesHistory", r -> {
            List<JSONObject> list = mine(r, "giftRedemptions", g -> true);
            return ok().fluentPut("rct", list.size()).fluentPut("da", page(list, r.i("pg", 1), 10));
        });
        route("/AppV48/GetRedeemPrizesDetial", r -> ok().fluentPut("da", redemption(r)));
        route("/AppV48/ReceiptGoods", r -> {
            JSONObject g = redemption(r);
            if (!"2".equals(g.getString("status"))) {
                return fail("奖品尚未发出");
            }
            g.put("status", "3");
            return ok();
        });
        route("/AppV48/InsertReceiptGoodsAddress", WalletRoutes::applyGifts);
    }

    // ---- account and withdrawals

    private static Object acctInfo(Req r) {
        JSONObject w = wallet(r);
        JSONArray cards = new JSONArray();
        for (JSONObject c : mine(w, "bankCards", c -> true)) {
            cards.add(new JSONObject().fluentPutAll(c).fluentPut("BankName", db().getJSONObject("walletBanks").getString(c.getString("BankID")))
                    .fluentPut("BankAreaName", db().getJSONObject("walletAreas").getOrDefault(c.getString("BankAreaId"), "")));
        }
        return resp("00000", "成功").fluentPut("AvaliableAmt", w.getString("amt"))
                .fluentPut("HavePayPwd", w.getString("payPwd").isEmpty() ? "0" : "1").fluentPut("CardDetails", cards.toJSONString());
    }

    private static Object flows(Req r) {
        List<JSONObject> list = mine(wallet(r, "Page", "PageSize"), "walletFlows", f -> true);
        int size = Math.max(1, r.i("PageSize", 20));
        return resp("00000", "成功").fluentPut("FlowList", page(list, r.i("Page", 1), size))
                .fluentPut("PageCount", String.valueOf((list.size() + size - 1) / size)).fluentPut("CurrentTime", now("yyyy-MM-dd HH:mm:ss"));
    }

    private static Object cashOut(Req r) {
        JSONObject w = payPwd(wallet(r, "PayPwd", "TransAmt", "BankAcctId", "MerPriv"), r.p("PayPwd"));
        card(r, r.p("BankAcctId"));
        BigDecimal amt = amount(r.p("TransAmt"), w.getString("amt"));
        w.put("amt", new BigDecimal(w.getString("amt")).subtract(amt).setScale(2).toPlainString());
        rows("walletFlows").add(0, new JSONObject().fluentPut("phone", w.getString("phone")).fluentPut("InOrExp", "2")
                .fluentPut("TransState", "处理中").fluentPut("TransName", "余额提现").fluentPut("TransTime", now("yyyy-MM-dd HH:mm:ss"))
                .fluentPut("TransAmt", amt.setScale(2).toPlainString()).fluentPut("PayNo", "C" + System.nanoTime()).fluentPut("ReMarkMsg", r.p("MerPriv")));
        return resp("00000", "成功");
    }

    private static Object redTrades(Req r) {
        JSONObject w = wallet(r);
        List<JSONObject> list = mine(w, "redTrades", t -> true);
        int size = Math.max(1, r.i("sz", 20));
        return ok().fluentPut("rbl", redBalance(w)).fluentPut("tCt", String.valueOf(list.size()))
                .fluentPut("tPc", String.valueOf((list.size() + size - 1) / size)).fluentPut("da", page(list, r.i("pg", 1), size));
    }

    private static Object redPackCashOut(Req r) {
        JSONObject w = payPwd(wallet(r, "Password", "BankNum", "Amt", "BankName", "BankCity"), r.p("Password"));
        card(r, r.p("BankNum"));
        BigDecimal amt = amount(r.p("Amt"), redBalance(w));
        rows("redTrades").add(0, new JSONObject().fluentPut("phone", w.getString("phone")).fluentPut("tp", "2").fluentPut("tpNm", "红包提现")
                .fluentPut("tm", now("yyyy-MM-dd HH:mm")).fluentPut("amt", amt.setScale(2).toPlainString())
                .fluentPut("rk", "提现到" + r.p("BankName")).fluentPut("stat", "2"));
        String msg = "我在好多车提现了" + amt.setScale(2).toPlainString() + "元红包";
        return resp("00000", "成功").fluentPut("Bg_RetMsg", new JSONObject().fluentPut("s", "1").fluentPut("m", "提现申请提交成功,7天内到账")
                .fluentPut("msg", msg).toJSONString());
    }

    // ---- cards and freight cash-out

    private static Object bindCard(Req r) {
        JSONObject w = wallet(r, "BankAcctId", "BankAcctName", "BankId", "BankProvId", "BankAreaId");
        JSONObject user = r.user();
        if (!luhn(r.p("BankAcctId"))) {
            return resp("30001", "银行卡号有误");
        }
        if (!r.p("BankAcctName").equals(user.getJSONObject("da").getString("rNam"))) {
            return resp("30002", "开户名与实名认证姓名不一致");
        }
        if (!db().getJSONObject("walletBanks").containsKey(r.p("BankId"))) {
            return resp("30003", "暂不支持该银行");
        }
        if (find("bankCards", "BankAcctId", r.p("BankAcctId")) != null) {
            return resp("30004", "该银行卡已绑定");
        }
        rows("bankCards").add(new JSONObject().fluentPut("phone", w.getString("phone")).fluentPut("BankAcctId", r.p("BankAcctId"))
                .fluentPut("BankAcctName", r.p("BankAcctName")).fluentPut("BankID", r.p("BankId")).fluentPut("BankProvId", r.p("BankProvId"))
                .fluentPut("BankAreaId", r.p("BankAreaId")).fluentPut("BranchName", ""));
        return resp("00000", "成功");
    }

    private static Object branches(Req r) {
        wallet(r, "BankName", "AreaName");
        JSONArray list = new JSONArray();
        for (Object o : rows("bankBranches")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("bank").equals(r.p("BankName")) && b.getString("area").equals(r.p("AreaName"))) {
                list.add(new JSONObject().fluentPut("BranchName", b.getString("BranchName")));
            }
        }
        return resp("00000", "成功").fluentPut("BranchList", list.isEmpty() ? "" : list.toJSONString());
    }

    private static Object orderCashOut(Req r) {
        JSONObject w = payPwd(wallet(r, "PayPwd", "TransAmt", "BankAcctId", "MerPriv"), r.p("PayPwd"));
        if (card(r, r.p("BankAcctId")).getString("BranchName").isEmpty()) {
            return resp("30005", "请先补充开户支行");
        }
        List<JSONObject> orders = mine(w, "freightOrders", o -> o.getString("TransNo").equals(r.p("TransNo")));
        if (orders.isEmpty() || !"0".equals(orders.get(0).getString("CashOutState"))) {
            return resp("30006", "该运单不可提现");
        }
        amount(r.p("TransAmt"), orders.get(0).getString("TransAmt"));
        orders.get(0).put("CashOutState", "1");
        return resp("00000", "提现申请提交成功,7天内到账");
    }

    // ---- gift vouchers

    private static JSONObject redemption(Req r) {
        List<JSONObject> list = mine(r, "giftRedemptions", g -> g.getString("padid").equals(r.p("padid")));
        if (list.isEmpty()) {
            throw new Req.Reply(fail("兑换记录不存在"));
        }
        return list.get(0);
    }

    private static Object applyGifts(Req r) {
        JSONObject user = r.user();
        String phone = user.getString("phone");
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : r.p("redids").split(",")) {
            List<JSONObject> v = mine(r, "giftVouchers", x -> x.getString("redid").equals(id) && x.getString("padid").isEmpty() && x.getIntValue("tp") != 0);
            if (v.isEmpty()) {
                return fail("礼品券不可兑换");
            }
            chosen.add(v.get(0));
        }
        if (r.p("recna").isEmpty() || !r.p("recph").matches("1\\d{10}") || r.p("recarea").isEmpty() || r.p("recaddr").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        String padid = "PD" + (rows("giftRedemptions").size() + 1);
        StringBuilder names = new StringBuilder();
        for (JSONObject v : chosen) {
            v.put("padid", padid);
            names.append(names.length() > 0 ? "," : "").append(v.getString("redna"));
        }
        JSONObject address = new JSONObject().fluentPut("phone", phone).fluentPut("recna", r.p("recna")).fluentPut("recph", r.p("recph"))
                .fluentPut("recarea", r.p("recarea")).fluentPut("recaddr", r.p("recaddr"));
        rows("giftRedemptions").add(0, new JSONObject().fluentPutAll(address).fluentPut("padid", padid).fluentPut("tp", "1")
                .fluentPut("tm", now("yyyy-MM-dd HH:mm")).fluentPut("num", String.valueOf(chosen.size())).fluentPut("status", "1")
                .fluentPut("etm", "").fluentPut("redna", names.toString()).fluentPut("express", new JSONArray()));
        return ok();
    }

    // ---- helpers

    /** The wallet of the token's user, after checking SignData over the named fields. */
    private static JSONObject wallet(Req r, String... signed) {
        JSONObject user = r.user();
        if (r.path.startsWith("/Wallet/")) {
            StringBuilder text = new StringBuilder(r.p("tk"));
            for (String field : signed) {
                text.append(r.p(field));
            }
            if (!md5(text.append(UrlBean.walletKey).toString()).equalsIgnoreCase(r.p("SignData"))) {
                throw new Req.Reply(resp("20001", "验签失败"));
            }
        }
        JSONObject w = find("wallets", "phone", user.getString("phone"));
        if (w == null && !r.path.startsWith("/Wallet/")) { // no account yet: nothing in it
            return new JSONObject().fluentPut("phone", user.getString("phone")).fluentPut("amt", "0.00").fluentPut("payPwd", "");
        }
        if (w == null) {
            throw new Req.Reply(resp("10001", "电子账户未开通"));
        }
        return w;
    }

    /** The red-packet balance: the driver's red-packet trades in (tp 1) less those out (tp 2). */
    private static String redBalance(JSONObject owner) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject t : mine(owner, "redTrades", x -> true)) {
            sum = "2".equals(t.getString("tp")) ? sum.subtract(new BigDecimal(t.getString("amt"))) : sum.add(new BigDecimal(t.getString("amt")));
        }
        return sum.setScale(2).toPlainString();
    }

    private static JSONObject payPwd(JSONObject wallet, String md5) {
        if (wallet.getString("payPwd").isEmpty() || !wallet.getString("payPwd").equalsIgnoreCase(md5)) {
            throw new Req.Reply(resp("20007", "支付密码不正确"));
        }
        return wallet;
    }

    private static JSONObject card(Req r, String no) {
        JSONObject c = find("bankCards", "BankAcctId", no);
        if (c == null || !c.getString("phone").equals(r.user().getString("phone"))) {
            throw new Req.Reply(resp("30007", "银行卡未绑定"));
        }
        return c;
    }

    /** The amount asked for, if it is positive and at most the available one. */
    private static BigDecimal amount(String asked, String available) {
        try {
            BigDecimal amt = new BigDecimal(asked);
            if (amt.signum() > 0 && amt.compareTo(new BigDecimal(available)) <= 0) {
                return amt;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Req.Reply(resp("30008", "提现金额有误"));
    }

    private static List<JSONObject> mine(Req r, String key, Predicate<JSONObject> filter) {
        return mine(r.user(), key, filter);
    }

    private static List<JSONObject> mine(JSONObject owner, String key, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : rows(key)) {
            JSONObject row = (JSONObject) o;
            if (row.getString("phone").equals(owner.getString("phone")) && filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    private static JSONObject resp(String code, String msg) {
        return new JSONObject().fluentPut("RespCode", code).fluentPut("ErrMsg", msg).fluentPut("Bg_RetMsg", "");
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
