/*
 * Reports payment-flow tracking events. Each static method copies its String arguments into a new
 * HashMap under fixed keys and passes the map, with a fixed dotted event name, to
 * TrackLogger.trackEvent. Every method first passes its arguments and their Class types to
 * PatchProxy.proxy along with the shared changeQuickRedirect field. It returns without tracking
 * when the result's isSupported is true. The methods keep no state between calls and need no call
 * order, and an Exception raised while building or sending an event is printed and swallowed so it
 * does not reach the caller.
 */
package com.calvalio.cashier_native.constant;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CashierTrack {
    /**
     * Read by every method here as the redirect handle for PatchProxy.proxy; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tracks pay.start.api with out_trade_no, role and new_pay, each stored under a key of the
     * same name.
     */
    public static void Paystartapi(String out_trade_no, String role, String new_pay){
        // The Object array and the Class array must list the same parameters in the same order;
        // when isSupported is true the call counts as handled and no event is sent.
        if (PatchProxy.proxy(new Object[]{out_trade_no, role, new_pay}, null, changeQuickRedirect, true, 14076,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            // A fresh map per call, so events never share properties; HashMap accepts null values,
            // so a null argument is stored as a null entry rather than skipped.
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("role", role); //角色名
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.start.api", eventprops);
        }catch (Exception e){
            // Catching Exception keeps a failing map step or trackEvent call from reaching the
            // caller; the failure only shows up as a printed stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.cashier_page.view; it carries is_cloud_game where Paystartapi carries role.
     */
    public static void Paycashier_Pageview(String out_trade_no, String is_cloud_game, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, is_cloud_game, new_pay}, null, changeQuickRedirect, true, 14077,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("is_cloud_game", is_cloud_game);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.cashier_page.view", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.cashier_close.click with both trade numbers plus type, which is forwarded as
     * given without any check.
     */
    public static void Paycashier_Closeclick(String out_trade_no, String bs_trade_no, String type, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, type, new_pay}, null, changeQuickRedirect, true, 14083,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("type", type);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.cashier_close.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.create_order.api; it sends the same out_trade_no, role, zone_id and product_id
     * keys as Paycreate_Order_Resultapi, which adds the outcome fields.
     */
    public static void Paycreate_Orderapi(String out_trade_no, String role, String zone_id, String product_id, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, role, zone_id, product_id, new_pay}, null, changeQuickRedirect, true, 14078,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("role", role); //角色名
            eventprops.put("zone_id", zone_id); //区服id
            eventprops.put("product_id", product_id); //商品id
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.create_order.api", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nine positional String parameters map one-to-one onto keys, so swapping two arguments at a
     * call site silently files values under the wrong keys; the proxy arrays below repeat the same
     * order.
     */
    public static void Paycreate_Order_Resultapi(String out_trade_no, String role, String zone_id, String product_id, String result, String bs_trade_no, String message, String code, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, role, zone_id, product_id, result, bs_trade_no, message, code, new_pay}, null, changeQuickRedirect, true, 14079,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("role", role); //角色名
            eventprops.put("zone_id", zone_id); //区服id
            eventprops.put("product_id", product_id); //商品id
            eventprops.put("result", result);
            // Unlike Paycreate_Orderapi, this event also carries bs_trade_no.
            eventprops.put("bs_trade_no", bs_trade_no);
            // message and code are forwarded untouched; nothing here checks that they agree with
            // result.
            eventprops.put("message", message);
            eventprops.put("code", code); //错误码
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.create_order_result.api", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.switch_pay_type.click; it sends the same four keys as Payconfirmclick, so only
     * the event name tells the two apart.
     */
    public static void Payswitch_Pay_Typeclick(String out_trade_no, String bs_trade_no, String pay_type, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, pay_type, new_pay}, null, changeQuickRedirect, true, 14084,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("pay_type", pay_type);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.switch_pay_type.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.confirm.click with the trade numbers and the pay_type taken as an argument.
     */
    public static void Payconfirmclick(String out_trade_no, String bs_trade_no, String pay_type, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, pay_type, new_pay}, null, changeQuickRedirect, true, 14085,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("pay_type", pay_type);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.confirm.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes no new_pay argument; the map sets new_pay to the literal "1", as Paycontinueclick,
     * Paycancelclick and QueryLoadingDialogclick also do.
     */
    public static void Payreconfirmview(String out_trade_no, String bs_trade_no){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no}, null, changeQuickRedirect, true, 14086,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("new_pay", "1");

            TrackLogger.trackEvent("pay.reconfirm.view", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.continue.click with just the two trade numbers and the fixed new_pay value.
     */
    public static void Paycontinueclick(String out_trade_no, String bs_trade_no){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no}, null, changeQuickRedirect, true, 14087,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("new_pay", "1");

            TrackLogger.trackEvent("pay.continue.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.cancel.click; same two-argument shape and fixed new_pay as Paycontinueclick.
     */
    public static void Paycancelclick(String out_trade_no, String bs_trade_no){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no}, null, changeQuickRedirect, true, 14089,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("new_pay", "1");

            TrackLogger.trackEvent("pay.cancel.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.pay_result.api; the Pay_Type parameter is stored under the lowercase key
     * pay_type, the same key the other events use.
     */
    public static void Paypay_Resultapi(String out_trade_no, String bs_trade_no, String result, String message, String Pay_Type, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, result, message, Pay_Type, new_pay}, null, changeQuickRedirect, true, 14082,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("result", result);
            eventprops.put("message", message);
            eventprops.put("pay_type", Pay_Type);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.pay_result.api", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the event pay.queryclose.click, whose name does not follow the method name, so logs
     * must be searched by the event string; new_pay is fixed to "1".
     */
    public static void QueryLoadingDialogclick(String out_trade_no, String bs_trade_no){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no}, null, changeQuickRedirect, true, 14088,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("new_pay", "1");

            TrackLogger.trackEvent("pay.queryclose.click", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.third_pay_result.api; parameters run pay_type, result, message, while
     * Paypay_Resultapi takes result, message, Pay_Type, so argument lists cannot be reused across
     * the two by position.
     */
    public static void Paythird_Pay_Resultapi(String out_trade_no, String bs_trade_no, String pay_type, String result, String message, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, pay_type, result, message, new_pay}, null, changeQuickRedirect, true, 14081,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("pay_type", pay_type); //支付方式Id
            eventprops.put("result", result);
            eventprops.put("message", message);
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.third_pay_result.api", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks pay.third_pay_start.api with the trade numbers and pay_type; Paythird_Pay_Resultapi
     * sends the same keys plus result and message.
     */
    public static void Paythird_Pay_Startapi(String out_trade_no, String bs_trade_no, String pay_type, String new_pay){
        if (PatchProxy.proxy(new Object[]{out_trade_no, bs_trade_no, pay_type, new_pay}, null, changeQuickRedirect, true, 14080,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            Map<String, String> eventprops = new HashMap<>();
            eventprops.put("out_trade_no", out_trade_no);
            eventprops.put("bs_trade_no", bs_trade_no);
            eventprops.put("pay_type", pay_type); //支付方式Id
            eventprops.put("new_pay", new_pay);

            TrackLogger.trackEvent("pay.third_pay_start.api", eventprops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
