package com.bridaren.drive.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the driving school app's server (the host behind network/DriveApi.java), which can't
 * be had here. Written from the app's callers: it answers every DriveApi path the app calls in the
 * RequestResult shape, keeps users, SMS codes, orders, rewards and withdrawals in memory, and reads
 * the school, its classes, the main info and the version from data.json beside it. It serves on
 * 127.0.0.1 only. It is also the SMS gateway's and the payment provider's stand-in: a test reads a
 * code with {@link #smsCode(String)} and reports a payment with {@link #notifyPaid(String)}.
 */
public class DriveServer {

    static final String SIGN_SALT = "#SIGN_SALT";
    static final String WITHDRAW_SALT = "#YOUR_SIGN_SALT";
    static final long ORDER_EXPIRY_MILLIS = 45 * 60 * 1000L;

    /** A refused request: its errorNo and errorMsg go back to the app. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        String id;
        String name;
        String mobile;
        String password;
        String invitationCode;
        int sumReward;
        int sumWithdraw;
        final List<JSONObject> rewards = new ArrayList<>();
        final List<JSONObject> withdrawals = new ArrayList<>();
    }

    static final class Order {
        String orderNo;
        User owner;
        User inviter;
        JSONObject classType;
        String name;
        String mobile;
        int foreignFee;
        int invitationPrice;
        long createTime;
        int status;
        String payTime;

        int payMoney() {
            return classType.getIntValue("nowPrice") + foreignFee - invitationPrice;
        }
    }

    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private HttpServer httpServer;
    private int nextId = 1;

    public DriveServer() {
        try (InputStream in = DriveServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    public DriveServer start() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        return this;
    }

    public void stop() {
        httpServer.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    /** The school, class, main info and version data the server answers from; a test may change it. */
    public JSONObject data() {
        return data;
    }

    /** The SMS gateway's side: the code last sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The invitation code a user hands to friends. */
    public synchronized String invitationCodeOf(String userId) {
        for (User user : usersByMobile.values()) {
            if (user.id.equals(userId)) {
                return user.invitationCode;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The payment provider's notice that an order was paid; an invited order credits the inviter. */
    public synchronized void notifyPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.status != 0) {
            throw new IllegalStateException("no unpaid order " + orderNo);
        }
        order.status = 1;
        order.payTime = now();
        if (order.inviter != null) {
            int reward = data.getJSONObject("invitation").getIntValue("rewardPrice");
            JSONObject record = new JSONObject();
            record.put("studentName", order.name);
            record.put("className", order.classType.getString("name"));
            record.put("createDate", order.payTime);
            record.put("rewardPrice", reward);
            order.inviter.rewards.add(record);
            order.inviter.sumReward += reward;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Object result;
            synchronized (this) {
                result = route(exchange.getRequestURI().getPath(), params);
            }
            answer.put("status", "SUCCESS");
            answer.put("rsltData", result);
        } catch (Refusal refusal) {
            answer.put("status", "FAIL");
            answer.put("errorNo", refusal.code);
            answer.put("errorMsg", refusal.getMessage());
        } catch (RuntimeException e) {
            answer.put("status", "FAIL");
            answer.put("errorNo", "500");
            answer.put("errorMsg", "服务器内部错误");
        }
        answer.put("systemDate", now());
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/system/mainInfo":
                return mainInfo();
            case "/system/vertion":
                JSONObject version = new JSONObject();
                version.put("vertion", data.getJSONObject("version").toJSONString());
                return version;
            case "/sms/send":
                return sendSms(p.get("mobile"), p.get("checkSum"), p.get("smsType"));
            case "/sms/vertify":
                return verifySms(p.get("mobile"), p.get("vertifyCode"));
            case "/user/register":
                return register(p.get("name"), p.get("mobile"), p.get("password"), p.get("checkSum"));
            case "/login":
                return login(p.get("mobile"), p.get("password"), p.get("checkSum"));
            case "/user/modifyPswd":
                return modifyPassword(p.get("mobile"), p.get("password"), p.get("checkSum"));
            case "/school/detail":
                return schoolDetail(p.get("schoolId"));
            case "/school/classtype/list":
                return classList(p.get("schoolId"));
            case "/school/classtype/detail":
                return classDetail(findClass(p.get("classTypeId")));
            case "/common/feedback/save":
                return saveFeedback(p.get("mobile"), p.get("contents"));
            default:
                return routeUser(path, user(p.get("token")), p);
        }
    }

    private Object routeUser(String path, User user, Map<String, String> p) {
        switch (path) {
            case "/jiapei/apply":
                return apply(user, p);
            case "/order/list":
                return orderList(user);
            case "/order/detail":
                return orderDetail(order(user, p.get("orderNo")));
            case "/pay/weixin/unifiedorder":
                return weixinOrder(unpaid(order(user, p.get("orderNo"))));
            case "/pay/ali/orderStr":
                return aliOrder(unpaid(order(user, p.get("orderNo"))));
            case "/invitation/myInvitation":
                return invitation(user);
            case "/reward/myReward":
                return reward(user);
            case "/reward/list":
                return page(user.rewards, p);
            case "/withdrawal/list":
                return page(user.withdrawals, p);
            case "/withdrawal/apply":
                return withdraw(user, p);
            default:
                throw new Refusal("404", "接口不存在：" + path);
        }
    }

    private JSONObject mainInfo() {
        if (!data.containsKey("mainInfo")) {
            return null;
        }
        JSONObject info = (JSONObject) data.getJSONObject("mainInfo").clone();
        info.put("contactUs", info.getJSONObject("contactUs").toJSONString());
        return info;
    }

    private Object sendSms(String mobile, String checkSum, String smsType) {
        checkSign(mobile + SIGN_SALT, checkSum);
        if (mobile == null || mobile.length() != 11) {
            throw new Refusal("1001", "手机号格式不正确");
        }
        boolean registered = usersByMobile.containsKey(mobile);
        if ("register".equals(smsType) && registered) {
            throw new Refusal("1002", "该手机号已注册");
        }
        if (!"register".equals(smsType) && !registered) {
            throw new Refusal("1003", "该手机号尚未注册");
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        verifiedMobiles.remove(mobile);
        return null;
    }

    private Object verifySms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal("1004", "验证码错误");
        }
        smsCodes.remove(mobile);
        verifiedMobiles.add(mobile);
        return null;
    }

    private JSONObject register(String name, String mobile, String password, String checkSum) {
        checkSign(mobile + "#register" + SIGN_SALT, checkSum);
        if (!verifiedMobiles.remove(mobile)) {
            throw new Refusal("1005", "请先验证手机号");
        }
        if (usersByMobile.containsKey(mobile)) {
            throw new Refusal("1002", "该手机号已注册");
        }
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.name = name;
        user.mobile = mobile;
        user.password = decodePassword(password);
        user.invitationCode = "DRV" + (1000 + Integer.parseInt(user.id));
        usersByMobile.put(mobile, user);
        return session(user);
    }

    private JSONObject login(String mobile, String password, String checkSum) {
        checkSign(mobile + "#login" + SIGN_SALT, checkSum);
        User user = usersByMobile.get(mobile);
        if (user == null || !user.password.equals(decodePassword(password))) {
            throw new Refusal("1006", "手机号或密码错误");
        }
        return session(user);
    }

    private Object modifyPassword(String mobile, String password, String checkSum) {
        checkSign(mobile + "#modifyPswd" + SIGN_SALT, checkSum);
        User user = usersByMobile.get(mobile);
        if (user == null || !verifiedMobiles.remove(mobile)) {
            throw new Refusal("1005", "请先验证手机号");
        }
        user.password = decodePassword(password);
        usersByToken.values().removeIf(u -> u == user);
        return null;
    }

    private JSONObject session(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        usersByToken.put(token, user);
        JSONObject info = new JSONObject();
        info.put("id", user.id);
        info.put("name", user.name);
        info.put("mobile", user.mobile);
        info.put("token", token);
        return info;
    }

    private User user(String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            throw new Refusal("401", "请先登录");
        }
        return user;
    }

    private JSONObject schoolDetail(String schoolId) {
        for (Object item : data.getJSONArray("schools")) {
            JSONObject school = (JSONObject) item;
            if (school.getString("id").equals(schoolId)) {
                JSONObject detail = new JSONObject();
                JSONObject describe = (JSONObject) school.clone();
                describe.remove("images");
                detail.put("school", describe);
                detail.put("images", school.getJSONArray("images"));
                return detail;
            }
        }
        throw new Refusal("2001", "驾校不存在");
    }

    private JSONArray classList(String schoolId) {
        schoolDetail(schoolId);
        JSONArray list = new JSONArray();
        for (Object item : data.getJSONArray("classes")) {
            if (((JSONObject) item).getString("schoolId").equals(schoolId)) {
                list.add(classDetail((JSONObject) item));
            }
        }
        return list;
    }

    private JSONObject findClass(String classTypeId) {
        for (Object item : data.getJSONArray("classes")) {
            if (((JSONObject) item).getString("id").equals(classTypeId)) {
                return (JSONObject) item;
            }
        }
        throw new Refusal("2002", "班型不存在");
    }

    private JSONObject carType(JSONObject classType) {
        for (Object item : data.getJSONArray("carTypes")) {
            if (((JSONObject) item).getString("id").equals(classType.getString("carTypeId"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private JSONObject classDetail(JSONObject classType) {
        JSONObject detail = new JSONObject();
        detail.put("classType", classType);
        detail.put("carType", carType(classType));
        return detail;
    }

    private JSONObject apply(User user, Map<String, String> p) {
        JSONObject classType = findClass(p.get("classTypeId"));
        String mobile = p.get("mobile");
        String certificateNo = p.get("certificateNo");
        if (isEmpty(p.get("name")) || mobile == null || mobile.length() != 11) {
            throw new Refusal("3001", "请填写正确的姓名和手机号");
        }
        if (certificateNo == null || (certificateNo.length() != 15 && certificateNo.length() != 18)) {
            throw new Refusal("3002", "身份证号不正确");
        }
        User inviter = null;
        String invitationCode = p.get("invitationCode");
        if (!isEmpty(invitationCode)) {
            for (User candidate : usersByMobile.values()) {
                if (candidate.invitationCode.equalsIgnoreCase(invitationCode)) {
                    inviter = candidate;
                }
            }
            if (inviter == null || inviter == user) {
                throw new Refusal("3003", "邀请码无效");
            }
        }
        Order order = orders.get(p.get("orderNo"));
        if (order == null || order.owner != user || status(order) != 0) {
            order = new Order();
            order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size());
            order.owner = user;
            order.createTime = System.currentTimeMillis();
            orders.put(order.orderNo, order);
        }
        order.classType = classType;
        order.name = p.get("name");
        order.mobile = mobile;
        order.foreignFee = "2".equals(p.get("idType")) ? classType.getIntValue("foreignFee") : 0;
        order.inviter = inviter;
        order.invitationPrice = inviter == null ? 0 : data.getJSONObject("invitation").getIntValue("discountPrice");
        JSONObject answer = new JSONObject();
        answer.put("orderNo", order.orderNo);
        return answer;
    }

    private int status(Order order) {
        if (order.status == 0 && System.currentTimeMillis() - order.createTime > ORDER_EXPIRY_MILLIS) {
            order.status = 4;
        }
        return order.status;
    }

    private Order order(User user, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.owner != user) {
            throw new Refusal("3004", "订单不存在");
        }
        return order;
    }

    private Order unpaid(Order order) {
        if (status(order) != 0) {
            throw new Refusal("3005", "订单已支付或已过期");
        }
        return order;
    }

    private JSONObject orderItem(Order order) {
        JSONObject item = new JSONObject();
        item.put("orderNo", order.orderNo);
        item.put("className", order.classType.getString("name"));
        item.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.createTime)));
        item.put("orderStatus", status(order));
        item.put("payMoney", String.valueOf(order.payMoney()));
        return item;
    }

    private JSONArray orderList(User user) {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            if (order.owner == user) {
                list.add(0, orderItem(order));
            }
        }
        return list;
    }

    private JSONObject orderDetail(Order order) {
        JSONObject detail = orderItem(order);
        JSONObject car = carType(order.classType);
        detail.put("carType", car == null ? "" : car.getString("name"));
        detail.put("trainingTime", order.classType.getString("trainingTime"));
        detail.put("licenseType", order.classType.getString("licenseType"));
        detail.put("priceDescs", order.classType.getString("priceDescs"));
        detail.put("name", order.name);
        detail.put("mobile", order.mobile);
        detail.put("fixPrice", order.classType.getString("fixPrice"));
        detail.put("nowPrice", order.classType.getString("nowPrice"));
        detail.put("invitationPrice", String.valueOf(order.invitationPrice));
        detail.put("foreignFee", String.valueOf(order.foreignFee));
        return detail;
    }

    private JSONObject weixinOrder(Order order) {
        JSONObject pay = new JSONObject(new LinkedHashMap<>());
        pay.put("appid", "YOUR_WECHAT_APP_ID");
        pay.put("partnerid", "1900000109");
        // The prepay id is built from the order number. In WeChat Pay it is issued by WeChat's
        // unified order service. The sign below is an MD5 of this JSON plus the amount, not
        // WeChat's signature over sorted key=value fields with the merchant's API key.
        pay.put("prepayid", "wx" + order.orderNo);
        pay.put("noncestr", Long.toHexString(random.nextLong()));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("packageStr", "Sign=WXPay");
        pay.put("sign", md5(pay.toJSONString() + "#" + order.payMoney()));
        return pay;
    }

    /**
     * This order string is signed with a plain MD5 of its own content. Alipay app payments require
     * an RSA or RSA2 signature made with the merchant's private key, and the PayTask stub never
     * checks the string it is given.
     */
    private String aliOrder(Order order) {
        String content = "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + order.orderNo
                + "&total_amount=" + order.payMoney() + "&subject=" + order.classType.getString("name");
        return content + "&sign=" + md5(content);
    }

    private JSONObject invitation(User user) {
        JSONObject invitation = (JSONObject) data.getJSONObject("invitation").clone();
        invitation.put("id", user.id);
        invitation.put("invitationCode", user.invitationCode);
        return invitation;
    }

    private JSONObject reward(User user) {
        JSONObject reward = new JSONObject();
        reward.put("sumReward", user.sumReward);
        reward.put("sumWithdraww", user.sumWithdraw);
        reward.put("canWithdraww", user.sumReward - user.sumWithdraw);
        return reward;
    }

    private JSONObject page(List<JSONObject> records, Map<String, String> p) {
        int pageNo = Math.max(1, Integer.parseInt(p.get("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(p.get("pageSize")));
        List<JSONObject> newestFirst = new ArrayList<>(records);
        Collections.reverse(newestFirst);
        int from = Math.min((pageNo - 1) * pageSize, newestFirst.size());
        int to = Math.min(from + pageSize, newestFirst.size());
        JSONObject page = new JSONObject();
        page.put("list", newestFirst.subList(from, to));
        page.put("hasNextPage", to < newestFirst.size());
        return page;
    }

    private Object withdraw(User user, Map<String, String> p) {
        checkSign(p.get("custCardNo") + "#" + p.get("money") + WITHDRAW_SALT, p.get("checkSum"));
        int money;
        try {
            money = Integer.parseInt(p.get("money"));
        } catch (NumberFormatException e) {
            throw new Refusal("4001", "提现金额不正确");
        }
        if (money <= 0) {
            throw new Refusal("4001", "提现金额不正确");
        }
        if (money > user.sumReward - user.sumWithdraw) {
            throw new Refusal("4002", "提现金额超出可提现金额");
        }
        if (isEmpty(p.get("custName")) || isEmpty(p.get("custBankName")) || isEmpty(p.get("custBankCardNo"))) {
            throw new Refusal("4003", "请填写完整的收款信息");
        }
        JSONObject record = new JSONObject();
        record.put("withdrawalPrice", money);
        record.put("withdrawalStatus", 0);
        record.put("applyTime", now());
        user.withdrawals.add(record);
        user.sumWithdraw += money;
        return null;
    }

    private Object saveFeedback(String mobile, String contents) {
        if (isEmpty(contents) || contents.length() > 500) {
            throw new Refusal("5001", "反馈内容不能为空且不超过500字");
        }
        JSONObject feedback = new JSONObject();
        feedback.put("mobile", mobile);
        feedback.put("contents", contents);
        feedbacks.add(feedback);
        return null;
    }

    private static void checkSign(String content, String checkSum) {
        if (checkSum == null || !checkSum.equals(md5(content))) {
            throw new Refusal("1000", "签名校验失败");
        }
    }

    private static String decodePassword(String encoded) {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new Refusal("1007", "密码格式不正确");
        }
    }

    static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
