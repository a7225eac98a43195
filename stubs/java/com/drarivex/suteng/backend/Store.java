/*
 * Stand-in for the app's server data (the real backend can't be had): what the replacement server
 * (Backend) keeps in memory: users, addresses, orders, rider records, balance statements, feedback,
 * referral commissions, rider positions for the nearby map, SMS codes and the seed data.
 * Fields that the app reads are public Strings named as in its beans; transient fields are kept
 * here only and never sent.
 */
package com.drarivex.suteng.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public String id = "", phone = "", password = "", secondPassword = "", qqCode = "", wxCode = "",
                headImg = "", nickName = "", otherInviteCode = "", residueMoney = "0.00", isOnline = "0",
                registerTime = "";
        /** The login password; the field password goes out blank. */
        public transient String pwd = "";
        public transient int coupons;
        public transient String givenDay = "";
        public transient int givenToday;
    }

    public static class Address {
        public String id = "", userId = "", contactName = "", contactPhone = "", address = "", detailAddress = "",
                accuracy = "", latitude = "", createTime = "";
    }

    public static class Order {
        public String id = "", orderType = "", buyType = "", address = "", detailAddress = "", longitude = "",
                latitude = "", receiveUser = "", contactPhone = "", appointTime = "", tip = "", description = "",
                total = "", orderCode = "", headImg = "", nickName = "", sendUserId = "", receiveUserId = "",
                goods = "", weight = "", goodsImg1 = "", goodsImg2 = "", goodsImg3 = "", createTime = "",
                payTime = "", receiveTime = "", finishTime = "", status = "", coupon = "", sendName = "",
                sendPhone = "", sendAddress = "", sendDetailAdd = "", sendLat = "", sendLong = "";
        /** Codes made at the grab: the sender's (send orders) and the receiver's. */
        public transient String sendCode = "", receiverCode = "";
        public transient boolean receiverChecked;
    }

    /** Rider application and verification: status "0" pending, "1" verified, "2" unbind asked, "3" unbound. */
    public static class Rider {
        public String createTime = "", foregift = "", id = "", idCode = "", idImg1 = "", idImg2 = "",
                insurance = "", status = "", userId = "", vehicleImg1 = "", vehicleImg2 = "", vehicleImg3 = "";
        public transient String deposit = "0.00", unbindTime = "";
    }

    /** One balance statement row. */
    public static class Statement {
        public String id = "", createTime = "", userId = "", detailMoney = "", currentMoney = "", detailName = "";
    }

    public static class Feedback {
        public String id = "", createTime = "", content = "", userId = "", isReply = "0", replyContent = "",
                replyTime = "";
    }

    /** A referral reward of earnerId coming from fromUserId at level 1..3; kind consum/send/auth/coupon. */
    public static class Commission {
        public String earnerId, fromUserId, kind;
        public int level;
        public BigDecimal amount;
        public boolean frozen;
    }

    /** A rider's position, as kept by the LBS-cloud stand-in. */
    public static class Poi {
        public String address = "", city = "", title = "", district = "", province = "", userId = "";
        public long uid;
        public int create_time, modify_time, geotable_id, type, coord_type = 3, distance, weight;
        public List<Double> location = new ArrayList<Double>();
    }

    public static class SmsCode {
        public String code, time;
    }

    public static class Seed {
        public List<Map<String, String>> banners, announcements;
        public Map<String, String> share, pages;
        public String couponDenomination;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Address> addresses = new LinkedHashMap<String, Address>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** By userId. */
    public final Map<String, Rider> riders = new LinkedHashMap<String, Rider>();
    public final List<Statement> statements = new ArrayList<Statement>();
    public final List<Feedback> feedback = new ArrayList<Feedback>();
    public final List<Commission> commissions = new ArrayList<Commission>();
    /** By userId. */
    public final Map<String, Poi> pois = new LinkedHashMap<String, Poi>();
    /** The last code made per phone. */
    public final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    /** Texts that an SMS gateway would send (not rebuilt): {phone, text}. */
    public final List<String[]> sms = new ArrayList<String[]>();
    /** WeChat sign-in codes used so far, and the tokens issued for them (token -> openid). */
    public final Set<String> weChatCodes = new HashSet<String>();
    public final Map<String, String> weChatTokens = new HashMap<String, String>();
    public final Seed seed;
    private final Map<String, Integer> lastIds = new HashMap<String, Integer>();

    public Store() {
        Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend-seed.json"),
                java.nio.charset.StandardCharsets.UTF_8);
        seed = new Gson().fromJson(r, Seed.class);
    }

    String nextId(String kind) {
        Integer n = lastIds.get(kind);
        n = n == null ? 1 : n + 1;
        lastIds.put(kind, n);
        return String.valueOf(n);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** Adds amount (negative to take) to the user's balance and writes the statement row. */
    void credit(User u, BigDecimal amount, String name) {
        BigDecimal now = num(u.residueMoney).add(amount);
        u.residueMoney = money(now);
        Statement s = new Statement();
        s.id = nextId("statement");
        s.createTime = now();
        s.userId = u.id;
        s.detailMoney = money(amount);
        s.currentMoney = u.residueMoney;
        s.detailName = name;
        statements.add(s);
    }

    /** The inviters of u: [level 1, level 2, level 3], as far as they exist. */
    List<User> uplines(User u) {
        List<User> up = new ArrayList<User>();
        User x = u;
        while (up.size() < 3 && (x = users.get(x.otherInviteCode)) != null) up.add(x);
        return up;
    }

    boolean isRider(String userId) {
        Rider r = riders.get(userId);
        return r != null && r.status.equals("1");
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Minutes since a "yyyy-MM-dd HH:mm:ss" time; an empty or unreadable time counts as long ago. */
    static long minutesSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
