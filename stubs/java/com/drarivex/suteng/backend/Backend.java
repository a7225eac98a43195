/*
 * Stand-in for the app's server (the real backend can't be had): a small HTTP server on this
 * machine that serves every path the app calls under MyApplacation.newbaseUrl, doing the work on the
 * data of Store (in memory). Also plain stand-ins for the outside services the app calls there:
 * WeChat's sign-in web service (tokens for new codes, and the WeChat account of this phone, of
 * signin-accounts.properties) and Baidu's LBS cloud (keeps and answers rider positions). Payment services are not rebuilt: it makes the Alipay order string and the
 * WeChat prepay data; whether a payment happened is for those services to say.
 */
package com.drarivex.suteng.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import com.drarivex.suteng.backend.Store.Address;
import com.drarivex.suteng.backend.Store.Commission;
import com.drarivex.suteng.backend.Store.Feedback;
import com.drarivex.suteng.backend.Store.Order;
import com.drarivex.suteng.backend.Store.Poi;
import com.drarivex.suteng.backend.Store.Rider;
import com.drarivex.suteng.backend.Store.SmsCode;
import com.drarivex.suteng.backend.Store.Statement;
import com.drarivex.suteng.backend.Store.User;

public class Backend {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Referral rewards to inviters of level 1..3 who are verified riders (三级分销), per finished order. */
    private static final String[] ORDER_BONUS = {"0.30", "0.20", "0.10"};
    /** ... and once for a referral who becomes a rider: frozen while the application is pending. */
    private static final String[] AUTH_BONUS = {"10.00", "5.00", "1.00"};
    /** Deposit per foregift code, as the deposit screen shows it. */
    private static final Map<String, String> DEPOSIT = new HashMap<String, String>();
    static {
        DEPOSIT.put("1", "200");
        DEPOSIT.put("2", "100");
        DEPOSIT.put("3", "1");
    }

    private static Backend server;
    private static Store store;
    private static File filesDir;

    private final String base;
    private final String prefix;
    private final NanoHTTPD http;

    /** The temp files nanohttpd makes while it reads a request, in order (see uploads). */
    private static final ThreadLocal<List<String>> MADE = new ThreadLocal<List<String>>();

    private Backend(String host, int port, String base, String prefix) {
        this.base = base;
        this.prefix = prefix;
        http = new NanoHTTPD(host, port) {
            @Override
            public Response serve(IHTTPSession s) {
                return Backend.this.serve(s);
            }
        };
        http.setTempFileManagerFactory(new NanoHTTPD.TempFileManagerFactory() {
            @Override
            public NanoHTTPD.TempFileManager create() {
                return new NanoHTTPD.DefaultTempFileManager() {
                    @Override
                    public NanoHTTPD.TempFile createTempFile(String hint) throws Exception {
                        NanoHTTPD.TempFile f = super.createTempFile(hint);
                        if (MADE.get() != null) MADE.get().add(f.getName());
                        return f;
                    }
                };
            }
        });
    }

    /** Listens on the URL's host and port and serves under its path (as a daemon); again with the same URL it does nothing, with another it moves there. */
    public static synchronized void start(String baseUrl) {
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        if (server != null && server.base.equals(baseUrl) && server.http.isAlive()) return;
        stop();
        URI u = URI.create(baseUrl);
        Backend b = new Backend(u.getHost(), u.getPort() < 0 ? 80 : u.getPort(), baseUrl, u.getPath());
        try {
            synchronized (LOCK) {
                if (store == null) store = new Store();
            }
            b.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new IllegalStateException("Backend cannot listen on " + baseUrl, e);
        }
        server = b;
    }

    public static synchronized void stop() {
        if (server != null) server.http.stop();
        server = null;
    }

    /** Forgets all data: back to the seed only. */
    public static void reset() {
        synchronized (LOCK) {
            store = new Store();
        }
    }

    /** The data the server holds (read it while no request runs). */
    public static Store db() {
        synchronized (LOCK) {
            if (store == null) store = new Store();
            return store;
        }
    }

    /** For manual runs: serves at args[0], else at server_url of src/main/res/values/config.xml, and blocks. */
    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? args[0] : null;
        if (url == null) {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"server_url\"[^>]*>([^<]+)<").matcher(xml);
            if (!m.find()) throw new IllegalStateException("no server_url in src/main/res/values/config.xml");
            url = m.group(1).trim();
        }
        start(url);
        System.out.println("Backend serving at " + url);
        Thread.currentThread().join();
    }

    private Response serve(IHTTPSession s) {
        String uri = s.getUri();
        if (!uri.startsWith(prefix)) return text(Response.Status.NOT_FOUND, "not found");
        String path = uri.substring(prefix.length());
        try {
            if (path.startsWith("files/")) return file(path.substring("files/".length()));
            Map<String, String> tmp = new HashMap<String, String>();
            MADE.set(new ArrayList<String>());
            if (s.getMethod() == Method.POST || s.getMethod() == Method.PUT) {
                // nanohttpd reads form text as ASCII unless the request names a charset
                String ct = s.getHeaders().get("content-type");
                if (ct != null && !ct.contains("charset")) {
                    s.getHeaders().put("content-type", ct + "; charset=UTF-8");
                }
                s.parseBody(tmp);
            }
            Map<String, String> p = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) p.put(e.getKey(), e.getValue().get(0));
            }
            tmp.remove("postData");
            Map<String, String> up = uploads(tmp, p);
            String reply;
            synchronized (LOCK) {
                reply = route(path, p, up);
            }
            if (reply == null) return text(Response.Status.NOT_FOUND, "not found");
            String type = path.startsWith("page/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, type, reply);
        } catch (Exception e) {
            return text(Response.Status.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    private String route(String path, Map<String, String> p, Map<String, String> files) {
        Store d = store;
        switch (path) {
            // accounts
            case "newsendSMS": return sendSms(d, q(p, "phone"));
            case "newregist": return register(d, q(p, "phone"), q(p, "password"), q(p, "otherInviteCode"));
            case "newlogin": {
                User u = d.userByPhone(q(p, "phone"));
                return data(u != null && !u.pwd.isEmpty() && u.pwd.equals(q(p, "password")) ? 1 : 0);
            }
            case "yzmthreadlogin": return data(d.userByPhone(q(p, "phone")) != null && codeLive(d, q(p, "phone")) ? "1" : "0");
            case "update_userIsOnline": {
                User u = d.userByPhone(q(p, "phone"));
                if (u == null) return data("0");
                u.isOnline = "1";
                return data("1");
            }
            case "updatapwd": {
                User u = d.userByPhone(q(p, "phone"));
                if (u == null) return data("-1");
                if (q(p, "newPassword").isEmpty() || !codeLive(d, u.phone)) return data("0");
                u.pwd = q(p, "newPassword");
                return data("1");
            }
            case "qqthreadlogin": return data(byIdentity(d, q(p, "type"), q(p, "code")).isEmpty() ? 0 : 1);
            case "putQQloginuser": return bindIdentity(d, p);
            // the owner's profile keeps the payment password, which the app checks itself (password is always "")
            case "getqqMessage": return data(byIdentity(d, "QQ", q(p, "qqCode")));
            case "getwxMessage": return data(byIdentity(d, "WX", q(p, "wxCode")));
            case "getnewUserMessage": {
                User u = d.userByPhone(q(p, "phone"));
                return data(list(u));
            }
            case "getUseridMessage": {
                User u = d.users.get(q(p, "userId"));
                return data(list(u == null ? null : publicView(u)));
            }
            case "jiedanyuanmc": {
                List<User> list = new ArrayList<User>();
                for (User u : d.users.values()) if (d.isRider(u.id)) list.add(publicView(u));
                return data(list);
            }
            case "newupdateUserMessage": {
                User u = d.users.get(q(p, "id"));
                if (u == null) return data(0);
                if (!q(p, "nickName").isEmpty()) u.nickName = q(p, "nickName");
                if (files.containsKey("photo")) u.headImg = base + "files/" + files.get("photo");
                return data(1);
            }
            case "configPayCode": return setPayCode(d, q(p, "userId"), q(p, "secondPassword"));
            case "setconfigPayCode": return setPayCode(d, q(p, "userId"), q(p, "newSecondPassword"));
            // addresses
            case "putaddress": {
                User u = d.users.get(q(p, "userId"));
                if (u == null || q(p, "contactPhone").isEmpty()) return data(0);
                Address a = new Address();
                a.id = d.nextId("address");
                a.userId = u.id;
                a.createTime = Store.now();
                fillAddress(a, p);
                d.addresses.put(a.id, a);
                return data(1);
            }
            case "getaddressinfo": {
                List<Address> list = new ArrayList<Address>();
                for (Address a : d.addresses.values()) if (a.userId.equals(q(p, "userId"))) list.add(0, a);
                return data(list);
            }
            case "queryid": {
                Address a = d.addresses.get(q(p, "addressId"));
                return data(list(a));
            }
            case "dupdataaddressinfo": {
                Address a = d.addresses.get(q(p, "id"));
                if (a == null) return data(0);
                // the edit screen sends 0.0/0.0 when no new place was picked on the map: keep the old one
                if (Store.num(q(p, "accuracy")) != null && Store.num(q(p, "accuracy")).signum() == 0
                        && Store.num(q(p, "latitude")) != null && Store.num(q(p, "latitude")).signum() == 0) {
                    p.remove("accuracy");
                    p.remove("latitude");
                }
                fillAddress(a, p);
                return data(1);
            }
            case "deleteaddressinfo": return data(d.addresses.remove(q(p, "id")) == null ? 0 : 1);
            // coupons
            case "yyouhui": {
                User u = d.users.get(q(p, "userId"));
                if (u == null) return data(list(null));
                Map<String, String> c = new LinkedHashMap<String, String>();
                c.put("id", u.id);
                c.put("userId", u.id);
                c.put("count", String.valueOf(u.coupons));
                c.put("denomination", d.seed.couponDenomination);
                return data(list(c));
            }
            case "shiyongyouhui": {
                User u = d.users.get(q(p, "userId"));
                int n = p.containsKey("count") ? toInt(q(p, "count")) : 1;
                if (u == null || n < 1 || u.coupons < n) return data(0);
                u.coupons -= n;
                return data(1);
            }
            case "zengsong": return giveCoupons(d, q(p, "userId"), q(p, "receiverPhone"), toInt(q(p, "count")));
            case "getYHJ": {
                User u = d.users.get(q(p, "strYhid"));
                Map<String, String> m = new LinkedHashMap<String, String>();
                if (u != null) {
                    m.put("strZhye", u.residueMoney);
                    m.put("strYhj", String.valueOf(u.coupons));
                }
                return GSON.toJson(m);
            }
            // orders
            case "newhelpMeBuyOrder": return publish(d, p);
            case "ZJjiesuan": {
                // the caller's unpaid orders, newest first: data[0] is the one just placed
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (Order o : d.orders.values()) {
                    if (o.sendUserId.equals(q(p, "userId")) && o.status.equals("1")) {
                        list.add(0, one("id", o.id));
                    }
                }
                return data(list);
            }
            case "newalipy": return p.containsKey("orderId") ? pay(d, d.orders.get(q(p, "orderId")), q(p, "payType"))
                    : recharge(d, q(p, "userId"), q(p, "rechargeMoney"), q(p, "rechargeType"));
            case "Alipay": return recharge(d, q(p, "userId"), q(p, "rechargeMoney"), "1");
            case "order_payOk": {
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || o.status.equals("7")) return data(0);
                if (o.status.equals("1")) {
                    o.status = "2";
                    o.payTime = Store.now();
                }
                return data(1);
            }
            case "user_setResidumoney": {
                User u = d.users.get(q(p, "userId"));
                BigDecimal m = Store.num(q(p, "money"));
                if (u == null || m == null || m.signum() <= 0) return data(0);
                d.credit(u, m, q(p, "type").isEmpty() ? "充值" : q(p, "type"));
                return data(1);
            }
            case "myOrder": {
                List<Order> list = new ArrayList<Order>();
                for (Order o : d.orders.values()) {
                    String who = q(p, "type").equals("1") ? o.receiveUserId : o.sendUserId;
                    if (!who.isEmpty() && who.equals(q(p, "userId"))) list.add(0, o);
                }
                return data(views(d, list));
            }
            case "selectBwmOrderById": {
                Order o = d.orders.get(q(p, "orderId"));
                List<Order> list = new ArrayList<Order>();
                if (o != null) list.add(o);
                return data(views(d, list));
            }
            case "order_delete": {
                // cancel a paid order nobody took: refunded to the balance, not within 10 minutes of paying
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null) return data(0);
                if (taken(o) || o.status.equals("4")) return data(-1);
                if (!o.status.equals("2")) return data(0);
                if (Store.minutesSince(o.payTime) < 10) return data(-2);
                refund(d, o, "订单取消退款");
                return data(1);
            }
            case "ddsc": {
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !o.status.equals("1")) return data(0);
                d.orders.remove(o.id);
                return data(1);
            }
            case "finishBwmOrder": {
                // the publisher's confirmation, or the rider's after the receiver's code
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !taken(o)) return data(0);
                finish(d, o);
                return data(1);
            }
            case "finishBwsOrder": {
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !o.orderType.equals("3") || !o.status.equals("5") || !o.receiverChecked
                        || !files.containsKey("goodsPhoto1") || !files.containsKey("goodsPhoto2")
                        || !files.containsKey("goodsPhoto3")) {
                    return data(0);
                }
                o.goodsImg1 = base + "files/" + files.get("goodsPhoto1");
                o.goodsImg2 = base + "files/" + files.get("goodsPhoto2");
                o.goodsImg3 = base + "files/" + files.get("goodsPhoto3");
                finish(d, o);
                return data(1);
            }
            // riders: hall, grab, delivery
            case "getWaitedOrder": {
                List<Order> list = new ArrayList<Order>();
                for (Order o : d.orders.values()) {
                    if (o.status.equals("2") && (q(p, "type").equals("0") || o.orderType.equals(q(p, "type")))) list.add(0, o);
                }
                return data(views(d, list));
            }
            case "getOrder_bwm": return grab(d, d.orders.get(q(p, "orderId")), q(p, "userId"));
            case "SMSverification": {
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !o.status.equals("3") || o.sendCode.isEmpty() || !o.sendCode.equals(q(p, "sendCode"))) return data(0);
                o.status = "5";
                return data(1);
            }
            case "Receipcode": {
                Order o = d.orders.get(q(p, "orderId"));
                boolean onTheWay = o != null && (o.status.equals("5") || (o.status.equals("6") && !o.orderType.equals("3")));
                if (!onTheWay || o.receiverCode.isEmpty() || !o.receiverCode.equals(q(p, "receiverCode"))) return data(0);
                o.receiverChecked = true;
                return data(1);
            }
            case "updateBWMzt": {
                // back to the hall only before the goods are picked up (right after the grab)
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !o.status.equals(grabbedStatus(o))) return data(0);
                o.status = "2";
                o.receiveUserId = "";
                o.receiveTime = "";
                o.sendCode = "";
                o.receiverCode = "";
                o.receiverChecked = false;
                return data(1);
            }
            case "tuihuanjine": {
                // back to the sender with the money, ten minutes after the grab at the earliest
                Order o = d.orders.get(q(p, "orderId"));
                if (o == null || !taken(o) || Store.minutesSince(o.receiveTime) < 10) return data(0);
                refund(d, o, "订单退回退款");
                return data(1);
            }
            // rider application, deposit, unbinding
            case "Rzquery": {
                Rider r = rider(d, q(p, "userId"));
                return data(list(r));
            }
            case "applyRz": return applyRider(d, p, files);
            case "giveUpRz": {
                Rider r = rider(d, q(p, "userId"));
                if (r == null || !r.status.equals("1")) return data(0);
                r.status = "2";
                r.unbindTime = Store.now();
                return data(1);
            }
            case "chexiaodingdan": {
                Rider r = rider(d, q(p, "userId"));
                if (r == null || !r.status.equals("2")) return data(0);
                r.status = "1";
                r.unbindTime = "";
                return data(1);
            }
            case "admin/verifyRz": return verifyRider(d, q(p, "userId"));
            // wallet
            case "tiXian": {
                User u = d.users.get(q(p, "userId"));
                int n = toInt(q(p, "moneyCount"));
                String result;
                if (u == null || n < 1 || q(p, "code").isEmpty() || q(p, "realName").isEmpty()) {
                    result = "0";
                } else if (Store.num(u.residueMoney).compareTo(BigDecimal.valueOf(n)) < 0) {
                    result = "-1";
                } else {
                    d.credit(u, BigDecimal.valueOf(-n), "提现到支付宝");
                    result = "1";
                }
                return data(list(one("result", result)));
            }
            case "yuemingxi": {
                List<Statement> list = new ArrayList<Statement>();
                for (Statement s : d.statements) if (s.userId.equals(q(p, "userId"))) list.add(0, s);
                return data(list);
            }
            // feedback
            case "getYj": {
                List<Feedback> list = new ArrayList<Feedback>();
                for (Feedback f : d.feedback) if (f.userId.equals(q(p, "userId"))) list.add(0, f);
                return data(list);
            }
            case "putYj": {
                // one open question at a time: a new one after the answer
                if (!d.users.containsKey(q(p, "userId")) || q(p, "content").isEmpty()) return data(0);
                for (Feedback f : d.feedback) if (f.userId.equals(q(p, "userId")) && f.isReply.equals("0")) return data(0);
                Feedback f = new Feedback();
                f.id = d.nextId("feedback");
                f.createTime = Store.now();
                f.userId = q(p, "userId");
                f.content = q(p, "content");
                d.feedback.add(f);
                return data(1);
            }
            case "admin/replyYj": {
                for (Feedback f : d.feedback) {
                    if (f.id.equals(q(p, "id")) && !q(p, "replyContent").isEmpty()) {
                        f.isReply = "1";
                        f.replyContent = q(p, "replyContent");
                        f.replyTime = Store.now();
                        return data(1);
                    }
                }
                return data(0);
            }
            // home page, sharing, referral
            case "getgonggao": return data(d.seed.announcements);
            case "getbannerimage": {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (Map<String, String> b : d.seed.banners) {
                    Map<String, String> m = new LinkedHashMap<String, String>(b);
                    m.put("imgUrl", url(b.get("imgUrl"), "files/"));
                    m.put("imgToUrl", url(b.get("imgToUrl"), "page/"));
                    list.add(m);
                }
                return data(list);
            }
            case "updatashare": {
                User u = d.users.get(q(p, "inviteCode"));
                if (u == null) return data(list(null));
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("url", url(d.seed.share.get("page"), "page/") + "?inviteCode=" + u.id);
                m.put("logo_url", url(d.seed.share.get("logo"), "files/"));
                m.put("content", d.seed.share.get("content"));
                return data(list(m));
            }
            case "Tuiguangjine": {
                BigDecimal sum = BigDecimal.ZERO;
                for (Commission c : d.commissions) {
                    if (c.earnerId.equals(q(p, "userId")) && !c.frozen && !c.kind.equals("coupon")) sum = sum.add(c.amount);
                }
                return data(Store.money(sum));
            }
            case "getGeneralize": return generalize(d, q(p, "userId"));
            case "getGeneralizeMoney": return generalizeMoney(d, q(p, "userId"));
            // outside services
            case "sns/oauth2/access_token": return weChatToken(d, q(p, "code"));
            case "sns/userinfo": return weChatUser(d, q(p, "access_token"), q(p, "openid"));
            case "geodata/v3/poi/create": return createPoi(d, p);
            case "geosearch/v3/local": {
                // answers every rider position kept: the positions carry no city to match region with
                List<Poi> list = new ArrayList<Poi>();
                for (Poi x : d.pois.values()) if (d.isRider(x.userId)) list.add(x);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("status", 0);
                // The LBS cloud applies q, tags, page_index and page_size, with a default page
                // size of 10. Here none of them is applied: every rider position comes back in one
                // page, so total and size are always equal.
                m.put("total", list.size());
                m.put("size", list.size());
                m.put("contents", list);
                return GSON.toJson(m);
            }
            default:
                if (path.startsWith("page/")) {
                    String page = d.seed.pages.get(path.substring("page/".length()));
                    return page == null ? null : page.replace("{inviteCode}", q(p, "inviteCode").replaceAll("[^0-9A-Za-z]", ""));
                }
                return null;
        }
    }

    // ---- accounts

    private static String sendSms(Store d, String phone) {
        if (!phone.matches("1[0-9]{10}")) return data("");
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.time = Store.now();
        d.smsCodes.put(phone, c);
        d.sms.add(new String[]{phone, "您的验证码是" + c.code + "，10分钟内有效。"});
        return data(c.code);
    }

    /** The app compares the typed code itself; here the phone must have been sent a code within 10 minutes. */
    private static boolean codeLive(Store d, String phone) {
        SmsCode c = d.smsCodes.get(phone);
        return c != null && Store.minutesSince(c.time) < 10;
    }

    private static String register(Store d, String phone, String password, String invite) {
        if (d.userByPhone(phone) != null) return data("-1");
        if (!phone.matches("1[0-9]{10}") || password.isEmpty() || !codeLive(d, phone)) return data("0");
        User inviter = d.users.get(invite);
        if (!invite.isEmpty() && inviter == null) return data("0");
        User u = new User();
        u.id = d.nextId("user");
        u.phone = phone;
        u.pwd = password;
        u.otherInviteCode = invite;
        u.registerTime = Store.now();
        d.users.put(u.id, u);
        // a new user has no coupons; the inviter gets one per friend who registers (优惠提成)
        if (inviter != null) {
            inviter.coupons++;
            addCommission(d, inviter, u, 1, "coupon", BigDecimal.ONE, false);
        }
        return data("1");
    }

    private static List<User> byIdentity(Store d, String type, String code) {
        List<User> list = new ArrayList<User>();
        if (code.isEmpty()) return list;
        for (User u : d.users.values()) if (code.equals(type.equals("WX") ? u.wxCode : type.equals("QQ") ? u.qqCode : null)) list.add(u);
        return list;
    }

    /** Binds a QQ/WeChat identity to a registered phone that was sent a code: 1; 0 the phone is not registered. */
    private static String bindIdentity(Store d, Map<String, String> p) {
        String type = q(p, "type"), code = q(p, "code");
        if (!(type.equals("QQ") || type.equals("WX")) || code.isEmpty()) return data(-1);
        User u = d.userByPhone(q(p, "phone"));
        if (u == null) return data(0);
        if (!codeLive(d, u.phone)) return data(-1);
        for (User other : byIdentity(d, type, code)) {
            if (type.equals("QQ")) other.qqCode = ""; else other.wxCode = "";
        }
        if (type.equals("QQ")) u.qqCode = code; else u.wxCode = code;
        if (u.nickName.isEmpty()) u.nickName = q(p, "nickname");
        if (u.headImg.isEmpty()) u.headImg = q(p, "headimg");
        return data(1);
    }

    /** The payment password is typed into four boxes: four digits. */
    private static String setPayCode(Store d, String userId, String code) {
        User u = d.users.get(userId);
        if (u == null || !code.matches("[0-9]{4}")) return data(0);
        u.secondPassword = code;
        return data(1);
    }

    /** Someone else's profile: no passwords, no sign-in identities. */
    private static User publicView(User u) {
        User v = new User();
        v.id = u.id;
        v.phone = u.phone;
        v.headImg = u.headImg;
        v.nickName = u.nickName;
        v.otherInviteCode = u.otherInviteCode;
        v.residueMoney = u.residueMoney;
        v.isOnline = u.isOnline;
        v.registerTime = u.registerTime;
        return v;
    }

    private static void fillAddress(Address a, Map<String, String> p) {
        if (p.containsKey("contactName")) a.contactName = q(p, "contactName");
        if (p.containsKey("contactPhone")) a.contactPhone = q(p, "contactPhone");
        if (p.containsKey("address")) a.address = q(p, "address");
        if (p.containsKey("detailAddress")) a.detailAddress = q(p, "detailAddress");
        if (p.containsKey("accuracy")) a.accuracy = q(p, "accuracy");
        if (p.containsKey("latitude")) a.latitude = q(p, "latitude");
    }

    // ---- coupons

    private static String giveCoupons(Store d, String userId, String phone, int n) {
        User from = d.users.get(userId);
        if (from == null || n < 1) return data(0);
        User to = d.userByPhone(phone);
        if (to == null) return data(-1);
        if (from.coupons < 50) return data(-2);
        if (n > 10) return data(-3);
        String today = Store.now().substring(0, 10);
        int given = today.equals(from.givenDay) ? from.givenToday : 0;
        if (given + n > 10) return data(-4);
        if (to == from) return data(0);
        from.coupons -= n;
        to.coupons += n;
        from.givenDay = today;
        from.givenToday = given + n;
        return data(1);
    }

    // ---- orders

    private static final String[] ORDER_FIELDS = {"orderType", "buyType", "address", "detailAddress", "longitude",
            "latitude", "receiveUser", "contactPhone", "appointTime", "tip", "description", "total", "goods", "weight",
            "coupon", "sendName", "sendPhone", "sendAddress", "sendDetailAdd", "sendLat", "sendLong"};

    private static String publish(Store d, Map<String, String> p) {
        User u = d.users.get(q(p, "sendUserId"));
        String type = q(p, "orderType");
        BigDecimal total = Store.num(q(p, "total"));
        if (u == null || !type.matches("[123]") || total == null || total.signum() < 0
                || q(p, "contactPhone").length() < 7 || (type.equals("3") && q(p, "sendPhone").length() < 7)) {
            return data(0);
        }
        Order o = new Order();
        for (String f : ORDER_FIELDS) {
            try {
                Order.class.getField(f).set(o, q(p, f));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (o.tip.isEmpty()) o.tip = "0";
        if (o.coupon.isEmpty()) o.coupon = "0";
        o.id = d.nextId("order");
        o.sendUserId = u.id;
        o.createTime = Store.now();
        o.orderCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(o.id) % 10000);
        o.status = "1";
        d.orders.put(o.id, o);
        return data(1);
    }

    /** Hall and detail rows show the publisher's current avatar and name. */
    private static List<Order> views(Store d, List<Order> list) {
        for (Order o : list) {
            User u = d.users.get(o.sendUserId);
            o.headImg = u == null ? "" : u.headImg;
            o.nickName = u == null ? "" : u.nickName;
        }
        return list;
    }

    private String pay(Store d, Order o, String payType) {
        boolean payable = o != null && o.status.equals("1");
        if (payType.equals("3")) {
            if (!payable) return data(0);
            User u = d.users.get(o.sendUserId);
            BigDecimal total = Store.num(o.total);
            if (Store.num(u.residueMoney).compareTo(total) < 0) return data(-1);
            d.credit(u, total.negate(), "订单支付");
            o.status = "2";
            o.payTime = Store.now();
            return data(1);
        }
        String subject = !payable ? "" : o.orderType.equals("1") ? "帮我买订单" : o.orderType.equals("2") ? "帮我办订单" : "帮我送订单";
        if (payType.equals("1")) return alipay(payable ? o.orderCode : null, payable ? o.total : null, subject);
        if (payType.equals("2")) return wechat(payable);
        return data(0);
    }

    private String recharge(Store d, String userId, String amount, String type) {
        boolean ok = d.users.containsKey(userId) && amount.matches("[1-9][0-9]*");
        String tradeNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + userId;
        if (type.equals("1")) return alipay(ok ? tradeNo : null, ok ? amount : null, "余额充值");
        return wechat(ok && type.equals("2"));
    }

    /** The order string handed to the Alipay SDK; signing needs the merchant's key, which is not here. */
    private static String alipay(String tradeNo, String amount, String subject) {
        String s = "";
        if (tradeNo != null) {
            Map<String, String> biz = new LinkedHashMap<String, String>();
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", Store.money(Store.num(amount)));
            biz.put("subject", subject);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // The Alipay app SDK expects a sign parameter in the order string. This string names
            // RSA2 as sign_type but has no sign, so Alipay cannot accept it as a payment request.
            s = "app_id=YOUR_ALIPAY_APPID&biz_content=" + enc(GSON.toJson(biz)) + "&charset=utf-8&format=json"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.now()) + "&version=1.0";
        }
        return data(list(one("response2", s)));
    }

    /** The prepay data handed to the WeChat SDK. */
    private static String wechat(boolean ok) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("result", ok ? "SUCCESS" : "FAIL");
        m.put("appId", ok ? "YOUR_WECHAT_APPID" : "");
        m.put("partnerId", ok ? "YOUR_WECHAT_MCH_ID" : "");
        m.put("package", ok ? "Sign=WXPay" : "");
        // WeChat's unified order service issues the prepayid. Here it is built locally from the
        // current time and 16 random hex digits.
        m.put("prepayid", ok ? "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8) : "");
        m.put("nonceStr", ok ? hex(16) : "");
        m.put("timeStamp", ok ? String.valueOf(System.currentTimeMillis() / 1000) : "");
        // WeChat Pay signs appId, partnerId, prepayid, package, nonceStr and timeStamp together.
        // Here sign is always "", even when result is SUCCESS.
        m.put("sign", "");
        return data(list(m));
    }

    /** Taken by a rider and not finished: send 3 picking up, 5 delivering; buy/do 5, 6. */
    private static boolean taken(Order o) {
        return o.status.equals("3") || o.status.equals("5") || o.status.equals("6");
    }

    /** The status right after the grab: send orders "3" (取货中), buy and do orders "5". */
    private static String grabbedStatus(Order o) {
        return o.orderType.equals("3") ? "3" : "5";
    }

    private static String grab(Store d, Order o, String userId) {
        if (o == null || !d.users.containsKey(userId)) return data(0);
        if (o.sendUserId.equals(userId)) return data(-2);
        if (!o.status.equals("2")) return data(-1);
        if (!d.isRider(userId)) return data(0);
        o.receiveUserId = userId;
        o.receiveTime = Store.now();
        o.status = grabbedStatus(o);
        // the codes go to the sender (send orders) and the receiver by SMS (gateway not rebuilt: see Store.sms)
        o.receiverCode = String.format("%04d", RANDOM.nextInt(10000));
        d.sms.add(new String[]{o.contactPhone, "订单" + o.orderCode + "的收货验证码是" + o.receiverCode + "，收货时请告诉接单员。"});
        if (o.orderType.equals("3")) {
            o.sendCode = String.format("%04d", RANDOM.nextInt(10000));
            d.sms.add(new String[]{o.sendPhone, "订单" + o.orderCode + "的取件验证码是" + o.sendCode + "，取件时请告诉接单员。"});
        }
        return data(1);
    }

    /** The rider earns the total and the coupon the publisher used (the rider view shows total + coupon). */
    private static void finish(Store d, Order o) {
        o.status = "4";
        o.finishTime = Store.now();
        User rider = d.users.get(o.receiveUserId);
        User sender = d.users.get(o.sendUserId);
        Matcher m = Pattern.compile("^[0-9]+(\\.[0-9]+)?").matcher(o.coupon);
        BigDecimal earned = Store.num(o.total).add(m.find() ? new BigDecimal(m.group()) : BigDecimal.ZERO);
        if (rider != null) {
            d.credit(rider, earned, "接单收入");
            reward(d, rider, "consum", ORDER_BONUS, false);
        }
        if (sender != null) reward(d, sender, "send", ORDER_BONUS, false);
    }

    private static void refund(Store d, Order o, String name) {
        d.credit(d.users.get(o.sendUserId), Store.num(o.total), name);
        o.status = "7";
    }

    // ---- riders

    /** The record, after paying back the deposit of an unbinding asked 30 days ago (then status "3", final). */
    private static Rider rider(Store d, String userId) {
        Rider r = d.riders.get(userId);
        if (r != null && r.status.equals("2") && Store.minutesSince(r.unbindTime) >= 30L * 24 * 60) {
            d.credit(d.users.get(userId), Store.num(r.deposit), "保证金退还");
            r.status = "3";
        }
        return r;
    }

    /**
     * The application: ID number, deposit code and photos; the deposit is taken from the balance (-1 when
     * it is short); -2 for a second application. Verification is the operator's (admin/verifyRz) after
     * the applicant signs the agreement in person, as the pending text says.
     */
    private String applyRider(Store d, Map<String, String> p, Map<String, String> files) {
        User u = d.users.get(q(p, "userId"));
        String deposit = DEPOSIT.get(q(p, "foregift"));
        if (u == null || deposit == null || q(p, "idCode").isEmpty()) return data(0);
        if (d.riders.containsKey(u.id)) return data(-2);
        if (Store.num(u.residueMoney).compareTo(new BigDecimal(deposit)) < 0) return data(-1);
        d.credit(u, new BigDecimal(deposit).negate(), "接单员保证金");
        Rider r = new Rider();
        r.id = d.nextId("rider");
        r.userId = u.id;
        r.createTime = Store.now();
        r.idCode = q(p, "idCode");
        r.foregift = q(p, "foregift");
        r.insurance = q(p, "insurance");
        r.deposit = Store.money(new BigDecimal(deposit));
        r.status = "0";
        for (String f : new String[]{"idImg1", "idImg2", "vehicleImg1", "vehicleImg2", "vehicleImg3"}) {
            if (files.containsKey(f)) {
                try {
                    Rider.class.getField(f).set(r, base + "files/" + files.get(f));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        d.riders.put(u.id, r);
        reward(d, u, "auth", AUTH_BONUS, true);
        return data(1);
    }

    private static String verifyRider(Store d, String userId) {
        Rider r = d.riders.get(userId);
        if (r == null || !r.status.equals("0")) return data(0);
        r.status = "1";
        for (Commission c : d.commissions) {
            if (c.fromUserId.equals(userId) && c.kind.equals("auth") && c.frozen) {
                c.frozen = false;
                d.credit(d.users.get(c.earnerId), c.amount, "推广提成");
            }
        }
        return data(1);
    }

    // ---- referral

    /** Rewards the inviters (levels 1..3) of from who are verified riders. */
    private static void reward(Store d, User from, String kind, String[] amounts, boolean frozen) {
        List<User> up = d.uplines(from);
        for (int i = 0; i < up.size(); i++) {
            if (d.isRider(up.get(i).id)) addCommission(d, up.get(i), from, i + 1, kind, new BigDecimal(amounts[i]), frozen);
        }
    }

    private static void addCommission(Store d, User earner, User from, int level, String kind, BigDecimal amount, boolean frozen) {
        Commission c = new Commission();
        c.earnerId = earner.id;
        c.fromUserId = from.id;
        c.level = level;
        c.kind = kind;
        c.amount = amount;
        c.frozen = frozen;
        d.commissions.add(c);
        if (!frozen && !kind.equals("coupon")) d.credit(earner, amount, "推广提成");
    }

    /** The users invited by userId: [level 1, level 2, level 3]. */
    private static List<List<User>> levels(Store d, String userId) {
        List<List<User>> levels = new ArrayList<List<User>>();
        List<String> ids = new ArrayList<String>();
        ids.add(userId);
        for (int i = 0; i < 3; i++) {
            List<User> level = new ArrayList<User>();
            for (User u : d.users.values()) if (ids.contains(u.otherInviteCode)) level.add(u);
            levels.add(level);
            ids = new ArrayList<String>();
            for (User u : level) ids.add(u.id);
        }
        return levels;
    }

    private static String generalize(Store d, String userId) {
        if (!d.users.containsKey(userId)) return data(list(null));
        List<List<User>> levels = levels(d, userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String[] names = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) m.put(names[i] + "Count", String.valueOf(levels.get(i).size()));
        for (int i = 0; i < 3; i++) {
            List<String> ids = new ArrayList<String>();
            for (User u : levels.get(i)) ids.add(u.id);
            m.put(names[i] + "UserIds", ids);
        }
        return data(list(m));
    }

    /**
     * Per invited user and level: the rewards from the orders they took (consum) and published (send),
     * coupons, and the rider reward as "amount(#F)", F 0 frozen / 1 paid (the list reads F two characters
     * after the "("; amounts 10.00, 5.00, 1.00).
     */
    private static String generalizeMoney(Store d, String userId) {
        if (!d.users.containsKey(userId)) return data(list(null));
        List<List<User>> levels = levels(d, userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String[] names = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (User u : levels.get(i)) {
                BigDecimal consum = BigDecimal.ZERO, send = BigDecimal.ZERO, coupon = BigDecimal.ZERO;
                String auth = "0";
                for (Commission c : d.commissions) {
                    if (!c.earnerId.equals(userId) || !c.fromUserId.equals(u.id)) continue;
                    if (c.kind.equals("consum")) consum = consum.add(c.amount);
                    if (c.kind.equals("send")) send = send.add(c.amount);
                    if (c.kind.equals("coupon")) coupon = coupon.add(c.amount);
                    if (c.kind.equals("auth")) auth = Store.money(c.amount) + "(#" + (c.frozen ? "0" : "1") + ")";
                }
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("phone", u.phone);
                row.put("consum", Store.money(consum));
                row.put("coupon", coupon.toPlainString());
                row.put("auth", auth);
                row.put("send", Store.money(send));
                rows.add(row);
            }
            m.put(names[i], rows);
        }
        return data(list(m));
    }

    // ---- WeChat sign-in stand-in: the account is this phone's WeChat account

    /** A new token for a code not seen before; WeChat's error for an empty or used code. */
    private static String weChatToken(Store d, String code) {
        // Unlike WeChat's sns/oauth2/access_token, which also checks the appid, secret and
        // grant_type, this looks only at the code: any non-empty code not used before is accepted.
        // Its reply has no refresh_token.
        String openid = weChatAccount().getProperty("wx.openid");
        if (code.isEmpty() || openid == null || !d.weChatCodes.add(code)) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        String token = hex(16);
        d.weChatTokens.put(token, openid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("access_token", token);
        // The 7200 seconds are only reported. weChatUser checks a token against weChatTokens
        // alone, so a token issued here never runs out, unlike a WeChat token.
        m.put("expires_in", 7200);
        m.put("openid", openid);
        m.put("scope", "snsapi_userinfo");
        return GSON.toJson(m);
    }

    /** The account's nickname and picture for a token and openid issued together; WeChat's error otherwise. */
    private static String weChatUser(Store d, String token, String openid) {
        if (openid.isEmpty() || !openid.equals(d.weChatTokens.get(token))) {
            return "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid or not latest\"}";
        }
        Properties a = weChatAccount();
        // WeChat's userinfo reply also carries fields such as sex, province, city, country and
        // privilege. This reply holds only openid, nickname and headimgurl, and a property missing
        // from signin-accounts.properties gives "".
        Map<String, String> m = one("openid", openid);
        m.put("nickname", a.getProperty("wx.nickname", ""));
        m.put("headimgurl", a.getProperty("wx.headimgurl", ""));
        return GSON.toJson(m);
    }

    private static Properties weChatAccount() {
        Properties p = new Properties();
        InputStream in = Backend.class.getResourceAsStream("/signin-accounts.properties");
        if (in == null) return p;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    // ---- LBS cloud stand-in

    private static String createPoi(Store d, Map<String, String> p) {
        BigDecimal lat = Store.num(q(p, "latitude")), lng = Store.num(q(p, "longitude"));
        if (!d.users.containsKey(q(p, "userId")) || lat == null || lng == null) {
            return "{\"status\":2,\"message\":\"参数错误\"}";
        }
        // On the LBS cloud, each create call adds a new POI. Here a second call for the same
        // userId updates that user's POI in place and answers with the same id again, so each user
        // has at most one position.
        Poi x = d.pois.get(q(p, "userId"));
        int now = (int) (System.currentTimeMillis() / 1000);
        if (x == null) {
            x = new Poi();
            x.uid = Long.parseLong(d.nextId("poi"));
            x.create_time = now;
            d.pois.put(q(p, "userId"), x);
        }
        x.userId = q(p, "userId");
        x.title = q(p, "title");
        x.address = q(p, "address");
        x.geotable_id = toInt(q(p, "geotable_id"));
        // Baidu's create call requires coord_type and the ak key. Here a missing coord_type
        // becomes 3, and ak is not read at all.
        x.coord_type = p.containsKey("coord_type") ? toInt(q(p, "coord_type")) : 3;
        x.modify_time = now;
        x.location = new ArrayList<Double>();
        x.location.add(lng.doubleValue());
        x.location.add(lat.doubleValue());
        return "{\"status\":0,\"message\":\"成功\",\"id\":" + x.uid + "}";
    }

    // ---- files and small helpers

    /**
     * The uploads by field name, each kept in the files folder under a new name. nanohttpd 2.3.1 names
     * the i-th file part of a request "field" + i (i > 0); its parts' temp files are the last ones it
     * made, in the same order, which gives i back.
     */
    private static Map<String, String> uploads(Map<String, String> tmp, Map<String, String> p) throws IOException {
        Map<String, String> up = new HashMap<String, String>();
        List<String> made = MADE.get();
        for (Map.Entry<String, String> e : tmp.entrySet()) {
            String key = e.getKey(), i = String.valueOf(made.indexOf(e.getValue()) - (made.size() - tmp.size()));
            String field = !i.equals("0") && key.endsWith(i) ? key.substring(0, key.length() - i.length()) : key;
            up.put(field, keep(new File(e.getValue()), p.get(key)));
        }
        return up;
    }

    /** Keeps an upload in the files folder; returns its name there. */
    private static String keep(File tmp, String original) throws IOException {
        String ext = "";
        if (original != null && original.lastIndexOf('.') >= 0) {
            ext = original.substring(original.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = "up" + System.nanoTime() + "_" + hex(4) + ext;
        File f = new File(filesDir(), name);
        f.deleteOnExit();
        Files.copy(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return name;
    }

    private Response file(String name) throws IOException {
        File f = new File(filesDir(), name);
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !f.isFile()) {
            return text(Response.Status.NOT_FOUND, "not found");
        }
        String mime = NanoHTTPD.getMimeTypeForFile(name);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                new FileInputStream(f), f.length());
    }

    private static synchronized File filesDir() throws IOException {
        if (filesDir == null) {
            filesDir = Files.createTempDirectory("backend-files").toFile();
            filesDir.deleteOnExit();
        }
        return filesDir;
    }

    private String url(String name, String folder) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : base + folder + name;
    }

    /** Replies are {"data": ...}. (Plain collections only: Gson can't build java.util.Collections' own on newer JVMs.) */
    private static String data(Object o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("data", o);
        return GSON.toJson(m);
    }

    /** [o], or [] for null. */
    private static List<Object> list(Object o) {
        List<Object> l = new ArrayList<Object>();
        if (o != null) l.add(o);
        return l;
    }

    private static Map<String, String> one(String k, String v) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put(k, v);
        return m;
    }

    private static String q(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RANDOM.nextInt(256)));
        return b.toString();
    }

    private static Response text(Response.Status status, String msg) {
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain; charset=utf-8", msg);
    }
}
