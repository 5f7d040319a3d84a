// Stand-in for the game server's pay endpoints: cashier config, order creation (native and H5
// cashier) with the minors' limits (the age of the real name, RealNameRoutes) and barred accounts (table
// "pay_limits": uid -> message), products (table "products": id -> {price in fen, name}), pay
// submission with the channel's parameters, the notice a pay channel sends, order queries and the
// premium-customer query. Orders are kept in table "orders" (keyed by out_trade_no, else
// order_no); an order is paid only once its channel's notice arrived.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PayRoutes {
    static final String NOTIFY = CoreRoutes.HOST + "/api/pay/notify/alipay";
    static final String SECRET = UUID.randomUUID().toString();

    public static void register(GameServer s) {
        s.route("/api/client/pay/config", r -> CoreRoutes.signed(s, r, () -> config(s)));
        s.route("/api/client/can_pay", r -> CoreRoutes.signed(s, r, () -> canPay(s, r)));
        s.route("/api/client/native/pay", r -> CoreRoutes.signed(s, r, () -> create(s, r, true)));
        s.route("/api/client/add.pay.order", r -> CoreRoutes.signed(s, r, () -> create(s, r, false)));
        s.route("/api/client/query_pay_order", r -> CoreRoutes.signed(s, r, () -> query(s, r)));
        s.route("/api/group/contact/query", r -> CoreRoutes.signed(s, r, () -> contact(s, r)));
        s.route("/api/sdk/web/view/event", r -> CoreRoutes.signed(s, r, () -> event(s, r)));
        s.route("/cashier/submitPay", r -> submit(s, r));
        s.route("/cashier/queryOrder", r -> queryNative(s, r));
        s.route("/cashier/h5", r -> page(s, r));
        s.route("/api/pay/notify/alipay", r -> notice(s, r));
    }

    static JsonObject ok() {
        return ApiRoutes.obj("code", 0, "message", "success");
    }

    static String config(GameServer s) {
        JsonObject c = ApiRoutes.obj("cashier_type", Integer.parseInt(CoreRoutes.conf(s, "cashier_type", "2")), "query_delay_ms", 300,
                "wx_first_query_delay_ms", 2000, "wx_max_query_times", 10, "wx_query_order_max_seconds", 10, "wx_query_order_delay_ms", 1000);
        c.add("img_urls", new JsonArray());
        JsonObject o = ok();
        o.add("cashier_config", c);
        return o.toString();
    }

    /** The user of the session (access_key), else the uid the request names. */
    static String user(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        return uid != null ? uid : r.param("origin_uid", r.param("uid"));
    }

    /** A parameter the SDK set; its forms send an unset one as the text "null". */
    static String given(GameServer.Req r, String name, String def) {
        String v = r.param(name, def);
        return v.equals("null") ? def : v;
    }

    /** {price in fen, name} of the order the request describes: its product, else its money and item name. */
    static String[] goods(GameServer s, GameServer.Req r) {
        String product = given(r, "product_id", "");
        if (!product.isEmpty()) return s.<String[]>table("products").get(product);
        long money = Long.parseLong(r.param("money", "0"));
        return money > 0 ? new String[]{String.valueOf(money), r.param("item_name", "")} : null;
    }

    static long paidThisMonth(GameServer s, String uid) {
        Calendar now = Calendar.getInstance(), at = Calendar.getInstance();
        long sum = 0;
        for (Map<String, String> o : s.<Map<String, String>>table("orders").values()) {
            if (!uid.equals(o.get("uid")) || !"1".equals(o.get("status"))) continue;
            at.setTimeInMillis(Long.parseLong(o.get("paid_at")));
            if (at.get(Calendar.YEAR) == now.get(Calendar.YEAR) && at.get(Calendar.MONTH) == now.get(Calendar.MONTH)) sum += Long.parseLong(o.get("money"));
        }
        return sum;
    }

    /** Why a minor may not pay money fen now ({code, message}), or null: under 8 none, under 16 50/200 yuan a payment/month, under 18 100/400. */
    static String[] minorRefusal(GameServer s, String uid, long money) {
        Integer age = uid == null ? null : RealNameRoutes.age(s, uid);
        if (age == null || age >= 18) return null;
        if (age < 8) return new String[]{"500027", "根据国家规定，未满8周岁的用户不能充值"};
        long single = age < 16 ? 5000 : 10000, month = age < 16 ? 20000 : 40000;
        if (money > single) return new String[]{"500027", "根据国家规定，未满" + (age < 16 ? 16 : 18) + "周岁的用户单次充值不能超过" + single / 100 + "元"};
        if (paidThisMonth(s, uid) + money > month) return new String[]{"500030", "根据国家规定，未满" + (age < 16 ? 16 : 18) + "周岁的用户每月充值不能超过" + month / 100 + "元"};
        return null;
    }

    static String refusal(String[] why, String code) {
        return ApiRoutes.obj("code", code == null ? why[0] : code, "message", why[1], "limit_message", why[1]).toString();
    }

    static String canPay(GameServer s, GameServer.Req r) {
        String uid = user(s, r);
        String[] goods = goods(s, r);
        if (goods == null) return GameServer.error(800002, "商品不存在");
        String[] why = minorRefusal(s, uid, Long.parseLong(goods[0]));
        if (why != null) return refusal(why, null);
        Integer age = uid == null ? null : RealNameRoutes.age(s, uid);
        JsonObject o = ok();
        o.addProperty("is_adult", age == null || age >= 18 ? "1" : "0");
        return o.toString();
    }

    /** A new unpaid order; the native cashier also gets the channels, the H5 cashier the page that shows them. */
    static String create(GameServer s, GameServer.Req r, boolean nativeCashier) {
        String uid = CoreRoutes.uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "账号未登录");
        String[] goods = goods(s, r);
        if (goods == null) return GameServer.error(800002, "商品不存在");
        long money = Long.parseLong(goods[0]);
        String[] why = minorRefusal(s, uid, money);
        if (why != null) return refusal(why, nativeCashier ? null : "-410");
        String limited = s.<String>table("pay_limits").get(uid);
        if (limited != null) return GameServer.error(-410, limited);
        Map<String, String> order = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (e.getValue() != null) order.put(e.getKey(), e.getValue());
        }
        String orderNo = s.newId("bs");
        order.put("uid", uid);
        order.put("order_no", orderNo);
        order.put("money", goods[0]);
        order.put("product_name", goods[1]);
        order.put("order_token", UUID.randomUUID().toString());
        order.put("status", "0");
        s.<Map<String, String>>table("orders").put(given(r, "out_trade_no", orderNo), order);
        JsonObject o = ok();
        o.addProperty("order_no", orderNo);
        o.addProperty("requestId", UUID.randomUUID().toString());
        if (!nativeCashier) {
            o.addProperty("cashier_url", CoreRoutes.HOST + "/cashier/h5?order_no=" + orderNo + "&order_token=" + order.get("order_token"));
            o.addProperty("wx_appid", "");
            return o.toString();
        }
        o.addProperty("order_token", order.get("order_token"));
        o.addProperty("money", goods[0]);
        o.addProperty("money_yuan", String.format(Locale.ROOT, "%.2f", money / 100.0));
        o.addProperty("product_name", goods[1]);
        o.addProperty("exit_cashier_message", "订单尚未支付，确定要放弃吗？");
        JsonArray modes = new JsonArray();
        modes.add(ApiRoutes.obj("pay_mode_id", "2", "name", "支付宝", "show_status", 1, "recommend_status", 1, "selected_status", 1));
        modes.add(ApiRoutes.obj("pay_mode_id", "13", "name", "微信支付", "show_status", 1, "recommend_status", 0, "selected_status", 0));
        o.add("pay_modes", modes);
        return o.toString();
    }

    static Map<String, String> order(GameServer s, String orderNo) {
        for (Map<String, String> o : s.<Map<String, String>>table("orders").values()) {
            if (o.get("order_no").equals(orderNo)) return o;
        }
        return null;
    }

    static String enc(String v) throws Exception {
        return URLEncoder.encode(v == null ? "" : v, "UTF-8");
    }

    /** Alipay's order string for the order, signed by this server so that its notice can be checked. */
    static String alipayOrder(Map<String, String> o) throws Exception {
        String body = "app_id=" + enc("stand-in") + "&out_trade_no=" + enc(o.get("order_no")) + "&total_amount=" + enc(String.format(Locale.ROOT, "%.2f", Long.parseLong(o.get("money")) / 100.0))
                + "&subject=" + enc(o.get("product_name")) + "&notify_url=" + enc(NOTIFY);
        return body + "&sign=" + CoreRoutes.sign(new TreeMap<>(GameServer.parseForm(body)), SECRET);
    }

    /** The chosen channel's parameters for an order the cashier was given (order_no + order_token). */
    static String submit(GameServer s, GameServer.Req r) throws Exception {
        Map<String, String> o = order(s, r.param("order_no", ""));
        if (o == null || !o.get("order_token").equals(r.param("order_token"))) return GameServer.error(700000, "订单已失效，请重新下单");
        if ("1".equals(o.get("status"))) return GameServer.error(700001, "订单已支付");
        String mode = r.param("pay_mode_id", ""), params;
        if (mode.equals("2") || mode.equals("22")) {
            params = alipayOrder(o);
        } else if (mode.equals("13")) {
            params = ApiRoutes.obj("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", o.get("order_no"), "nonceStr", UUID.randomUUID().toString(),
                    "timeStamp", System.currentTimeMillis() / 1000, "packageValue", "Sign=WXPay", "sign", CoreRoutes.sign(new TreeMap<>(o), SECRET)).toString();
        } else {
            return GameServer.error(700003, "不支持的支付方式");
        }
        o.put("pay_mode_id", mode);
        o.put("query_token", UUID.randomUUID().toString());
        JsonObject out = ok();
        out.addProperty("pay_mode_id", mode);
        out.addProperty("query_token", o.get("query_token"));
        out.add("pay_params", ApiRoutes.obj("params", params));
        return out.toString();
    }

    /** Alipay's payment notice: the order string this server signed; it marks the order paid. */
    static String notice(GameServer s, GameServer.Req r) throws Exception {
        Map<String, String> f = new TreeMap<>(r.form);
        String sign = f.remove("sign");
        String status = f.remove("trade_status");
        Map<String, String> o = order(s, r.param("out_trade_no", ""));
        if (o == null || sign == null || !sign.equals(CoreRoutes.sign(f, SECRET))) return "fail";
        if ("TRADE_SUCCESS".equals(status) && !"1".equals(o.get("status"))) {
            o.put("paid_at", String.valueOf(System.currentTimeMillis()));
            o.put("status", "1");
        }
        return "success";
    }

    static String queryNative(GameServer s, GameServer.Req r) {
        Map<String, String> o = order(s, r.param("order_no", ""));
        if (o == null || o.get("query_token") == null || !o.get("query_token").equals(r.param("query_token"))) return GameServer.error(-400, "订单不存在");
        JsonObject out = ok();
        out.addProperty("pay_status", o.get("status"));
        return out.toString();
    }

    /** The H5 cashier's query; user_cancel=1 closes an unpaid order (status 2). */
    static String query(GameServer s, GameServer.Req r) {
        Map<String, String> o = order(s, r.param("order_no", ""));
        String uid = CoreRoutes.uidOf(s, r);
        if (o == null || uid == null || !uid.equals(o.get("uid"))) return GameServer.error(-400, "订单不存在");
        if ("1".equals(r.param("user_cancel")) && "0".equals(o.get("status"))) o.put("status", "2");
        JsonObject out = ok();
        out.addProperty("order_no", o.get("order_no"));
        out.addProperty("pay_status", o.get("status"));
        return out.toString();
    }

    /** The H5 cashier page: the amount and a link per channel in the form the cashier screen intercepts. */
    static String page(GameServer s, GameServer.Req r) throws Exception {
        Map<String, String> o = order(s, r.param("order_no", ""));
        if (o == null || !o.get("order_token").equals(r.param("order_token"))) return "<html><body>订单已失效</body></html>";
        String alipay = "http://quickpay_alipay/?" + Base64.getEncoder().encodeToString(alipayOrder(o).getBytes(StandardCharsets.UTF_8));
        return "<html><body><h3>" + o.get("product_name") + "</h3><p>￥" + String.format(Locale.ROOT, "%.2f", Long.parseLong(o.get("money")) / 100.0)
                + "</p><a href=\"" + alipay + "\">支付宝</a></body></html>";
    }

    /** A premium customer has paid at least conf premium_threshold fen (default 648 yuan) in all. */
    static String contact(GameServer s, GameServer.Req r) {
        String uid = CoreRoutes.uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "账号未登录");
        long total = 0;
        for (Map<String, String> o : s.<Map<String, String>>table("orders").values()) {
            if (uid.equals(o.get("uid")) && "1".equals(o.get("status"))) total += Long.parseLong(o.get("money"));
        }
        boolean premium = total >= Long.parseLong(CoreRoutes.conf(s, "premium_threshold", "64800"));
        JsonObject out = ok();
        out.add("data", ApiRoutes.obj("is_premium", premium ? "1" : "0", "total_paid", total, "contact_url", premium ? CoreRoutes.HOST + "/premium/contact?uid=" + uid : ""));
        return out.toString();
    }

    static String event(GameServer s, GameServer.Req r) {
        s.<String>table("web_events").put(s.newId("ev"), r.param("event_id", "") + " " + r.param("event_parameter", ""));
        return ok().toString();
    }
}
