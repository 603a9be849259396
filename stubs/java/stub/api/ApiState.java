// Stand-in for the app's own API server (not available): the server's state and the answer to
// every call in rest/api/*.kt, seeded from /stubs/api-seed.json and /stubs/places.json.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiState {

    /** A refused call: answered with this code, msg and info.error. */
    static final class Refusal extends RuntimeException {
        final String code;
        Refusal(String code, String msg) { super(msg); this.code = code; }
    }

    /** A call answered with code "0" and data false, msg giving the reason. */
    static final class Soft {
        final String msg;
        Soft(String msg) { this.msg = msg; }
    }

    private static final class User {
        int id; String account, password, nickname, inviteCode;
        String six = "", birthday = "", cityId = "", alipayAccount = "", realName = "", headpic = "head";
        int score; BigDecimal amount = BigDecimal.ZERO.setScale(2);
        final List<JsonObject> scoreFlows = new ArrayList<>(), amountFlows = new ArrayList<>(), withdrawals = new ArrayList<>();
    }

    private static final class Relation {
        int id; User user; JsonObject sport; String status = "1"; long createdAt, updatedAt;
    }

    private static final class Coupon {
        String sn; User user; JsonObject def; String isUse = "0"; long createdAt, updatedAt;
    }

    private static final class Exchange {
        String code; User user; JsonObject product; String receiveStatus = "0"; long createdAt, updatedAt;
    }

    private static final long DAY = 24L * 3600 * 1000;
    private final SecureRandom random = new SecureRandom();
    private final long seededAt = System.currentTimeMillis();

    private final Map<String, JsonObject> cities = new LinkedHashMap<>(), places = new HashMap<>();
    private final Map<String, JsonObject> sportTypes = new LinkedHashMap<>(), adverts = new LinkedHashMap<>();
    private final Map<String, JsonObject> couponDefs = new HashMap<>(), sports = new LinkedHashMap<>();
    private final Map<String, JsonObject> merchantTypes = new LinkedHashMap<>(), merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> storeProducts = new LinkedHashMap<>();
    private final List<String> hotCities = new ArrayList<>();
    private final Map<String, Integer> advertClicks = new HashMap<>();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>(), signs = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), smsLog = new HashMap<>();
    private final List<String> verifiedPhones = new ArrayList<>();
    private final List<Relation> relations = new ArrayList<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Exchange> exchanges = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    public ApiState() {
        JsonObject placeList = load("/stubs/places.json");
        for (JsonElement e : placeList.getAsJsonArray("cities")) cities.put(str(e, "cityId"), e.getAsJsonObject());
        for (JsonElement e : placeList.getAsJsonArray("places")) places.put(str(e, "name"), e.getAsJsonObject());

        JsonObject seed = load("/stubs/api-seed.json");
        for (JsonElement e : seed.getAsJsonArray("hotCities")) hotCities.add(e.getAsString());
        index(seed, "sportTypes", sportTypes);
        index(seed, "adverts", adverts);
        index(seed, "coupons", couponDefs);
        index(seed, "merchantTypes", merchantTypes);
        index(seed, "merchants", merchants);
        index(seed, "storeProducts", storeProducts);
        index(seed, "sports", sports);
        for (JsonObject m : merchants.values()) m.addProperty("cityId", str(place(str(m, "place")), "cityId"));
        for (JsonObject c : couponDefs.values()) c.addProperty("cityId", str(merchants.get(str(c, "merchantId")), "cityId"));
        for (JsonObject s : sports.values()) {
            JsonArray attr = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("attr")) {
                String id = str(e, "attrId"), value = str(e, "attrValue");
                if (e.getAsJsonObject().has("place")) {
                    JsonObject p = place(str(e, "place"));
                    s.addProperty("cityId", str(p, "cityId"));
                    value = obj("id", "place-" + str(p, "name").hashCode(), "name", str(p, "name"), "district", str(p, "district"),
                            "adcode", str(p, "cityId"), "location", obj("lat", str(p, "lat"), "lng", str(p, "lng")), "typecode", "").toString();
                }
                String name = id.equals("1") ? "距离(公里)" : id.equals("2") ? "时长(分钟)" : id.equals("3") ? "步数" : "地点";
                attr.add(obj("attrId", id, "attr", name, "attrValue", value));
            }
            s.add("attrOut", attr);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = newUser(str(e, "account"), str(e, "password"), str(e, "nickname"));
            u.inviteCode = str(e, "inviteCode");
            u.six = str(e, "six");
            u.birthday = str(e, "birthday") + "T00:00:00";
            u.cityId = str(e, "cityId");
            u.score = e.getAsJsonObject().get("score").getAsInt();
            u.amount = new BigDecimal(str(e, "amount")).setScale(2);
            u.scoreFlows.add(flow(u, "初始积分", "", "", String.valueOf(u.score), ""));
            u.amountFlows.add(flow(u, "初始余额", "", "", "", u.amount.toPlainString()));
        }
    }

    // ---- reads for tests ----

    public synchronized String lastSmsCode(String phone) { return smsLog.get(phone); }

    public synchronized boolean checkPassword(String phone, String password) {
        User u = byAccount(phone);
        return u != null && u.password.equals(password);
    }

    /** The profile as getUserInfo answers it (picture addresses on 127.0.0.1:port), or null. */
    public synchronized JsonObject profile(String phone, int port) {
        User u = byAccount(phone);
        return u == null ? null : profileJson(u, "http://127.0.0.1:" + port);
    }

    public synchronized int score(String phone) { return byAccount(phone).score; }

    public synchronized String amount(String phone) { return byAccount(phone).amount.toPlainString(); }

    /** "" when never joined, else "1" (joined) or "2" (done), from the latest relation. */
    public synchronized String sportStatus(String phone, String sportId) {
        Relation r = relation(byAccount(phone), sportId);
        return r == null ? "" : r.status;
    }

    public synchronized List<String> couponSns(String phone) {
        List<String> out = new ArrayList<>();
        for (Coupon c : coupons.values()) if (c.user.account.equals(phone)) out.add(c.sn);
        return out;
    }

    public synchronized String couponIsUse(String couponSn) { return coupons.get(couponSn).isUse; }

    public synchronized int stock(String productId) { return Integer.parseInt(str(storeProducts.get(productId), "stock")); }

    public synchronized int advertClicks(String advertId) { return advertClicks.getOrDefault(advertId, 0); }

    // ---- pictures and redemption links ----

    synchronized byte[] upload(String name) { return uploads.get(name); }

    /** A merchant opens a coupon's couponSnLink (or an exchange code's link): marks it used. */
    synchronized String redeem(String sn) {
        Coupon c = coupons.get(sn);
        Exchange x = exchanges.get(sn);
        if (c == null && x == null) return null;
        if (c != null && c.isUse.equals("0")) { c.isUse = "1"; c.updatedAt = now(); return "优惠券已核销"; }
        if (x != null && x.receiveStatus.equals("0")) { x.receiveStatus = "1"; x.updatedAt = now(); return "商品已领取"; }
        return "该券码已使用";
    }

    // ---- the API ----

    synchronized Object call(String path, JsonObject p, String auth, String base, byte[] headpic) {
        switch (path) {
            // accounts
            case "/api/v1/user/registerSms":
                if (byAccount(phone(p)) != null) throw refuse("该手机号已注册");
                return sms("register", phone(p));
            case "/api/v1/user/forgotPasswordSms":
                return sms("forgot", phone(p));
            case "/api/v1/user/modifyAccountSms":
                if (byAccount(phone(p)) != null) throw refuse("此号码已注册");
                return sms("modify", phone(p));
            case "/api/v1/user/validRegisterSms":
                checkCode("register", p);
                if (byAccount(q(p, "phone")) != null) throw refuse("该手机号已注册");
                verifiedPhones.add(q(p, "phone"));
                return true;
            case "/api/v1/user/registerFinish": {
                String account = q(p, "account");
                if (byAccount(account) != null) throw refuse("该手机号已注册");
                if (!verifiedPhones.contains(account)) throw refuse("请先验证手机号");
                if (q(p, "nickname").isEmpty() || q(p, "password").isEmpty()) throw refuse("请输入完整的信息");
                newUser(account, q(p, "password"), q(p, "nickname"));
                verifiedPhones.remove(account);
                return true;
            }
            case "/api/v1/user/login": {
                User u = byAccount(q(p, "account"));
                if (u == null || !u.password.equals(q(p, "password"))) throw refuse("账号或密码错误");
                return login(u);
            }
            case "/api/v1/user/getNicknameByAccount": {
                User u = byAccount(q(p, "phone"));
                if (u == null) throw refuse("该账号未注册");
                return profileJson(u, base);
            }
            case "/api/v1/user/validForgotPasswordSms": {
                checkCode("forgot", p);
                User u = byAccount(q(p, "phone"));
                if (u == null) throw refuse("该账号未注册");
                String sign = UUID.randomUUID().toString().replace("-", "");
                signs.put(sign, u);
                return obj("sign", sign);
            }
            case "/api/v1/user/resetPassword": {
                User u = signs.get(q(p, "sign"));
                if (u == null) throw refuse("验证已失效，请重新获取验证码");
                if (q(p, "password").isEmpty()) throw refuse("请输入新密码");
                signs.remove(q(p, "sign"));
                u.password = q(p, "password");
                return true;
            }
            case "/api/v1/user/modifyPassword": {
                User u = me(auth);
                if (!u.password.equals(q(p, "oldPassword"))) throw refuse("原密码错误");
                if (q(p, "newPassword").isEmpty()) throw refuse("请输入新密码");
                u.password = q(p, "newPassword");
                tokens.values().removeIf(t -> t == u);
                return login(u);
            }
            case "/api/v1/user/validModifyAccountSms": {
                User u = me(auth);
                checkCode("modify", p);
                if (byAccount(q(p, "phone")) != null) throw refuse("此号码已注册");
                u.account = q(p, "phone");
                return true;
            }
            case "/api/v1/user/getUserInfo":
                return profileJson(me(auth), base);
            case "/api/v1/user/updateUserInfo":
                return updateProfile(me(auth), p, headpic, base);

            // sports
            case "/api/v1/sport/getSportType": {
                JsonArray types = new JsonArray();
                for (JsonObject t : sportTypes.values())
                    types.add(obj("id", str(t, "id"), "name", str(t, "name"), "detail", str(t, "detail"),
                            "sportCategoryId", str(t, "sportCategoryId"), "createdAt", time(seededAt), "updatedAt", time(seededAt)));
                return obj("adverts", adverts("1", base), "sportTypes", types);
            }
            case "/api/v1/sport/getSportList": {
                User u = optional(auth);
                JsonArray out = new JsonArray();
                for (JsonObject s : sports.values())
                    if (matches(s, "cityId", q(p, "cityId")) && matches(s, "sportTypeId", q(p, "sportTypeId")))
                        out.add(sportJson(s, relation(u, str(s, "id")), base));
                return out;
            }
            case "/api/v1/sport/getSportDetail": {
                JsonObject s = sports.get(q(p, "id"));
                if (s == null) throw refuse("运动不存在");
                return sportJson(s, relation(optional(auth), str(s, "id")), base);
            }
            case "/api/v1/sport/startSport": {
                User u = me(auth);
                JsonObject s = sports.get(q(p, "id"));
                if (s == null) throw refuse("运动不存在");
                Relation r = relation(u, str(s, "id"));
                if (r != null && r.status.equals("2")) throw refuse("该运动已完成");
                if (r != null) return r.id;
                r = new Relation();
                r.id = nextId++; r.user = u; r.sport = s; r.createdAt = r.updatedAt = now();
                relations.add(r);
                return r.id;
            }
            case "/api/v1/sport/finishSport":
                return finishSport(me(auth), q(p, "relationId"));
            case "/api/v1/user/getUserSport": {
                User u = me(auth);
                JsonArray out = new JsonArray();
                for (int i = relations.size() - 1; i >= 0; i--) {
                    Relation r = relations.get(i);
                    if (r.user != u) continue;
                    JsonObject o = sportJson(r.sport, r, base);
                    o.addProperty("startTime", time(r.createdAt));
                    o.addProperty("updatedAt", time(r.updatedAt));
                    out.add(o);
                }
                return out;
            }

            // merchants
            case "/api/v1/merchant/getMerchantTypeList": {
                JsonArray out = new JsonArray();
                for (JsonObject t : merchantTypes.values())
                    out.add(obj("id", str(t, "id"), "name", str(t, "name"), "description", str(t, "description"), "createdAt", time(seededAt)));
                return out;
            }
            case "/api/v1/merchant/getMerchantAdvert":
                return adverts("2", base);
            case "/api/v1/merchant/getMerchantList": {
                JsonArray out = new JsonArray();
                for (JsonObject m : merchants.values())
                    if (matches(m, "cityId", q(p, "cityId")) && matches(m, "merchantTypeId", q(p, "merchantTypeId")))
                        out.add(merchantJson(m, base));
                return out;
            }
            case "/api/v1/merchant/getMerchantDetail": {
                JsonObject m = merchants.get(q(p, "id"));
                if (m == null) throw refuse("商户不存在");
                return merchantJson(m, base);
            }

            // points store
            case "/api/v1/score/getScoreProductList": {
                JsonArray out = new JsonArray();
                for (JsonObject s : storeProducts.values()) out.add(productJson(s, "", "1", base));
                return out;
            }
            case "/api/v1/score/getScoreProductDetail": {
                JsonObject s = storeProducts.get(q(p, "id"));
                if (s == null) throw refuse("商品不存在");
                return productJson(s, "", "1", base);
            }
            case "/api/v1/score/convert": {
                User u = me(auth);
                JsonObject s = storeProducts.get(q(p, "id"));
                if (s == null) throw refuse("商品不存在");
                int price = Integer.parseInt(str(s, "score")), stock = Integer.parseInt(str(s, "stock"));
                if (u.score < price) return new Soft("积分不足");
                if (stock <= 0) return new Soft("库存不足");
                u.score -= price;
                s.addProperty("stock", String.valueOf(stock - 1));
                Exchange x = new Exchange();
                x.code = "EX" + digits(10); x.user = u; x.product = s; x.createdAt = x.updatedAt = now();
                exchanges.put(x.code, x);
                u.scoreFlows.add(0, flow(u, "积分兑换:" + str(s, "name"), "", "", "-" + price, ""));
                return true;
            }
            case "/api/v1/user/getUserScoreProduct": {
                User u = me(auth);
                JsonArray out = new JsonArray();
                for (Exchange x : exchanges.values())
                    if (x.user == u && x.receiveStatus.equals(q(p, "receiveStatus")))
                        out.add(productJson(x.product, x.code, x.receiveStatus, base));
                return out;
            }
            case "/api/v1/user/getScoreFlowList":
                return array(me(auth).scoreFlows);
            case "/api/v1/user/getAmountFlowList":
                return array(me(auth).amountFlows);

            // coupons and wallet
            case "/api/v1/user/getUserCoupon": {
                User u = me(auth);
                JsonArray out = new JsonArray();
                for (Coupon c : coupons.values())
                    if (c.user == u && c.isUse.equals(q(p, "isUse"))) out.add(couponJson(c.def, c, base));
                return out;
            }
            case "/api/v1/user/getWithdrawStatus": {
                String refusal = withdrawRefusal(me(auth));
                if (refusal != null) throw refuse(refusal);
                return "1";
            }
            case "/api/v1/user/withdraw": {
                User u = me(auth);
                String refusal = withdrawRefusal(u);
                if (refusal != null) return new Soft(refusal);
                BigDecimal amount;
                try { amount = new BigDecimal(q(p, "amount")).setScale(2, java.math.RoundingMode.HALF_UP); }
                catch (NumberFormatException e) { return new Soft("提现金额无效"); }
                if (amount.signum() <= 0) return new Soft("提现金额无效");
                if (amount.compareTo(u.amount) > 0) return new Soft("提现金额超出余额");
                if (u.alipayAccount.isEmpty()) return new Soft("请先填写支付宝账号");
                u.amount = u.amount.subtract(amount);
                u.withdrawals.add(0, obj("accountBalance", u.amount.toPlainString(), "withdrawAmount", amount.toPlainString(),
                        "withdrawStatus", "0", "withdrawTime", "", "createdAt", time(now()), "alipayAccount", u.alipayAccount));
                u.amountFlows.add(0, flow(u, "提现", "", "", "", "-" + amount.toPlainString()));
                return true;
            }
            case "/api/v1/user/getLastWithdraw": {
                User u = me(auth);
                if (u.withdrawals.isEmpty()) throw refuse("暂无提现记录");
                return u.withdrawals.get(0);
            }

            // regions and adverts
            case "/api/v1/common/getLocationList": {
                Map<String, JsonObject> provinces = new LinkedHashMap<>();
                for (JsonObject c : cities.values()) {
                    JsonObject prov = provinces.computeIfAbsent(str(c, "provinceId"), id -> obj("id", id, "provinceCode", id,
                            "provinceName", str(c, "provinceName"), "cityList", new JsonArray()));
                    prov.getAsJsonArray("cityList").add(cityJson(c));
                }
                return array(new ArrayList<>(provinces.values()));
            }
            case "/api/v1/common/getHotCityList": {
                JsonArray out = new JsonArray();
                for (String id : hotCities) out.add(cityJson(cities.get(id)));
                return out;
            }
            case "/api/v1/common/clickAdvert":
                if (!adverts.containsKey(q(p, "advertId"))) throw refuse("广告不存在");
                advertClicks.merge(q(p, "advertId"), 1, Integer::sum);
                return true;
            case "/api/v1/common/getAdvertInfo": {
                JsonObject a = adverts.get(q(p, "advertId"));
                if (a == null) throw refuse("广告不存在");
                return obj("name", str(a, "name"), "id", str(a, "id"), "advertTypeId", str(a, "advertTypeId"),
                        "detail", str(a, "detail"), "picture", pic(base, str(a, "picture")));
            }
            default:
                throw new Refusal("404", "接口不存在: " + path);
        }
    }

    // ---- accounts ----

    private User newUser(String account, String password, String nickname) {
        User u = new User();
        u.id = nextId++; u.account = account; u.password = password; u.nickname = nickname;
        u.inviteCode = "IV" + digits(6);
        users.add(u);
        return u;
    }

    private User byAccount(String account) {
        for (User u : users) if (u.account.equals(account)) return u;
        return null;
    }

    private String phone(JsonObject p) {
        String phone = q(p, "phone");
        if (!phone.matches("^1\\d{10}$")) throw refuse("无效手机号");
        return phone;
    }

    /** A code is checked only by the valid* call of the flow that sent it (the pairs of UserService). */
    private boolean sms(String flow, String phone) {
        String code = digits(4);
        smsCodes.put(flow + ":" + phone, code);
        smsLog.put(phone, code);
        System.out.println("[api-stub] SMS to " + phone + ": 验证码 " + code);
        return true;
    }

    private void checkCode(String flow, JsonObject p) {
        String code = smsCodes.get(flow + ":" + q(p, "phone"));
        if (code == null || !code.equals(q(p, "code"))) throw refuse("验证码错误");
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return obj("accessToken", token, "tokenType", "Bearer");
    }

    private User optional(String auth) {
        if (auth == null) return null;
        String[] parts = auth.trim().split(" ");
        return tokens.get(parts[parts.length - 1]);
    }

    private User me(String auth) {
        User u = optional(auth);
        if (u == null) throw new Refusal("401", "请先登录");
        return u;
    }

    private JsonObject profileJson(User u, String base) {
        JsonObject city = cities.get(u.cityId);
        return obj("account", u.account, "birthday", u.birthday,
                "cityName", city == null ? null : str(city, "cityName"),
                "provinceName", city == null ? null : str(city, "provinceName"),
                "inviteCode", u.inviteCode, "headpic", pic(base, u.headpic), "nickname", u.nickname,
                "alipayAccount", u.alipayAccount, "realName", u.realName, "six", u.six,
                "score", String.valueOf(u.score), "amount", u.amount.doubleValue());
    }

    private JsonObject updateProfile(User u, JsonObject p, byte[] headpic, String base) {
        if (p.has("nickname")) {
            if (q(p, "nickname").isEmpty()) throw refuse("昵称不能为空");
            u.nickname = q(p, "nickname");
        }
        if (p.has("six")) u.six = q(p, "six");
        if (p.has("birthday")) {
            String b = q(p, "birthday");
            u.birthday = b.matches("\\d{4}-\\d{2}-\\d{2}") ? b + "T00:00:00" : b;
        }
        if (p.has("cityId")) {
            if (!cities.containsKey(q(p, "cityId"))) throw refuse("城市不存在");
            u.cityId = q(p, "cityId");
        }
        if (p.has("alipayAccount")) u.alipayAccount = q(p, "alipayAccount");
        if (p.has("realName")) u.realName = q(p, "realName");
        if (headpic != null && headpic.length > 0) {
            u.headpic = "avatar-" + u.id + "-" + (nextId++);
            uploads.put(u.headpic, headpic);
        }
        return profileJson(u, base);
    }

    // ---- sports ----

    private Relation relation(User u, String sportId) {
        if (u == null) return null;
        for (int i = relations.size() - 1; i >= 0; i--) {
            Relation r = relations.get(i);
            if (r.user == u && str(r.sport, "id").equals(sportId)) return r;
        }
        return null;
    }

    private boolean finishSport(User u, String relationId) {
        Relation r = null;
        for (Relation x : relations) if (String.valueOf(x.id).equals(relationId) && x.user == u) r = x;
        if (r == null) throw refuse("运动记录不存在");
        if (r.status.equals("2")) throw refuse("该运动已完成");
        r.status = "2";
        r.updatedAt = now();
        JsonObject s = r.sport;
        String sid = str(s, "id"), name = str(s, "name");
        if (!str(s, "score").isEmpty()) {
            u.score += Integer.parseInt(str(s, "score"));
            u.scoreFlows.add(0, flow(u, "", sid, name, str(s, "score"), ""));
        }
        if (!str(s, "amount").isEmpty()) {
            BigDecimal amount = new BigDecimal(str(s, "amount")).setScale(2);
            u.amount = u.amount.add(amount);
            u.amountFlows.add(0, flow(u, "", sid, name, "", amount.toPlainString()));
        }
        if (!str(s, "couponId").isEmpty()) {
            Coupon c = new Coupon();
            c.sn = "CP" + digits(10); c.user = u; c.def = couponDefs.get(str(s, "couponId")); c.createdAt = c.updatedAt = now();
            coupons.put(c.sn, c);
        }
        return true;
    }

    private JsonObject sportJson(JsonObject s, Relation r, String base) {
        JsonObject city = cities.get(str(s, "cityId"));
        JsonArray ext = new JsonArray();
        JsonArray photos = s.getAsJsonArray("photos");
        for (int i = 0; i < photos.size(); i++)
            ext.add(obj("createdAt", time(seededAt), "id", str(s, "id") + "-" + i, "picture", pic(base, photos.get(i).getAsString()),
                    "sportId", str(s, "id"), "updatedAt", time(seededAt)));
        JsonObject def = couponDefs.get(str(s, "couponId"));
        return obj("id", str(s, "id"), "name", str(s, "name"), "detail", str(s, "detail"), "amount", str(s, "amount"),
                "score", str(s, "score"), "couponId", str(s, "couponId"), "cityId", str(s, "cityId"),
                "provinceId", str(city, "provinceId"), "sportTypeId", str(s, "sportTypeId"),
                "picture", pic(base, photos.get(0).getAsString()),
                "startTime", time(seededAt - DAY), "endTime", time(seededAt + 60 * DAY),
                "createdAt", time(seededAt), "updatedAt", time(seededAt),
                "status", r == null ? "0" : r.status,
                "coupon", def == null ? null : couponJson(def, null, base),
                "attr", s.getAsJsonArray("attrOut").deepCopy(), "ext", ext);
    }

    // ---- merchants, store, coupons ----

    private JsonObject merchantJson(JsonObject m, String base) {
        JsonObject place = place(str(m, "place"));
        JsonObject city = cities.get(str(place, "cityId"));
        String id = str(m, "id");
        JsonArray ext = new JsonArray(), products = new JsonArray();
        JsonArray photos = m.getAsJsonArray("photos");
        for (int i = 0; i < photos.size(); i++)
            ext.add(obj("id", id + "-" + i, "photo", pic(base, photos.get(i).getAsString()), "merchantId", id));
        for (JsonElement e : m.getAsJsonArray("products"))
            products.add(obj("id", str(e, "id"), "name", str(e, "name"), "couponId", str(e, "couponId"),
                    "isCoupon", str(e, "couponId").isEmpty() ? "0" : "1", "isSale", "1",
                    "marketPrice", str(e, "marketPrice"), "sportPrice", str(e, "sportPrice"), "merchantId", id,
                    "picture", pic(base, str(e, "picture")), "priority", str(e, "priority")));
        return obj("id", id, "name", str(place, "name"), "frontName", str(place, "name"), "alias", str(m, "alias"),
                "address", str(place, "address"), "frontAddress", str(place, "address"),
                "cityId", str(place, "cityId"), "frontCityId", str(place, "cityId"),
                "provinceId", str(city, "provinceId"), "frontProvinceId", str(city, "provinceId"),
                "frontDiscount", str(m, "discount"), "frontDiscountDetail", str(m, "discountDetail"),
                "frontPhone", str(m, "phone"), "frontPhoto", pic(base, photos.get(0).getAsString()),
                "isDelete", "0", "merchantTypeId", str(m, "merchantTypeId"),
                "createdAt", time(seededAt), "updatedAt", time(seededAt), "ext", ext, "products", products);
    }

    private JsonObject productJson(JsonObject s, String exchangeCode, String status, String base) {
        JsonArray ext = new JsonArray();
        JsonArray photos = s.getAsJsonArray("photos");
        for (int i = 0; i < photos.size(); i++)
            ext.add(obj("createdAt", time(seededAt), "id", str(s, "id") + "-" + i, "picture", pic(base, photos.get(i).getAsString()),
                    "scoreProductId", str(s, "id"), "updatedAt", time(seededAt)));
        return obj("id", str(s, "id"), "name", str(s, "name"), "picture", pic(base, str(s, "picture")),
                "score", str(s, "score"), "stock", str(s, "stock"), "createdAt", time(seededAt),
                "exchangeCode", exchangeCode, "updatedAt", time(seededAt), "status", status, "ext", ext, "detail", str(s, "detail"));
    }

    /** A coupon definition (c == null, as a sport's reward) or a user's coupon c of it. */
    private JsonObject couponJson(JsonObject def, Coupon c, String base) {
        JsonObject city = cities.get(str(def, "cityId"));
        long from = c == null ? seededAt : c.createdAt;
        long to = from + def.get("days").getAsInt() * DAY;
        return obj("id", str(def, "id"), "name", str(def, "name"), "detail", str(def, "detail"), "rule", str(def, "rule"),
                "icon", pic(base, str(def, "icon")), "cityId", str(def, "cityId"), "provinceId", str(city, "provinceId"),
                "couponSn", c == null ? "" : c.sn, "couponSnLink", c == null ? "" : base + "/redeem/" + c.sn,
                "onlineStartTime", time(from), "onlineEndTime", time(to), "startTime", time(from), "endTime", time(to),
                "createdAt", time(from), "updatedAt", time(c == null ? from : c.updatedAt));
    }

    private String withdrawRefusal(User u) {
        for (JsonObject w : u.withdrawals)
            if (str(w, "withdrawStatus").equals("0")) return "上次提现未结清，请等待处理完成";
        for (Coupon c : coupons.values())
            if (c.user == u && c.isUse.equals("1")) return null;
        return "核销过奖励券的用户才可以提现";
    }

    private JsonArray adverts(String position, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject a : adverts.values())
            if (str(a, "position").equals(position))
                out.add(obj("id", str(a, "id"), "name", str(a, "name"), "picture", pic(base, str(a, "picture")),
                        "priority", str(a, "priority"), "position", position, "type", str(a, "type"), "url", str(a, "url"),
                        "startTime", time(seededAt - DAY), "endTime", time(seededAt + 60 * DAY), "isEnable", "1",
                        "createdAt", time(seededAt), "updatedAt", time(seededAt),
                        "advertTypeId", str(a, "advertTypeId"), "detail", str(a, "detail")));
        return out;
    }

    private JsonObject cityJson(JsonObject c) {
        return obj("id", str(c, "cityId"), "cityCode", str(c, "cityCode"), "cityName", str(c, "cityName"), "provinceId", str(c, "provinceId"));
    }

    private JsonObject flow(User u, String name, String sportId, String sportName, String score, String amount) {
        String t = time(now());
        return obj("id", String.valueOf(nextId++), "userId", String.valueOf(u.id), "name", name, "sportId", sportId,
                "sportName", sportName, "score", score, "amount", amount, "createdAt", t, "updatedAt", t);
    }

    // ---- helpers ----

    private JsonObject place(String name) {
        JsonObject p = places.get(name);
        if (p == null) throw new IllegalStateException("seed names a place missing from places.json: " + name);
        return p;
    }

    /** An empty filter, or "0", matches everything. */
    private static boolean matches(JsonObject o, String key, String filter) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(str(o, key));
    }

    private static Refusal refuse(String msg) { return new Refusal("1001", msg); }

    static String pic(String base, String name) { return base + "/pic/" + name + ".png"; }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static long now() { return System.currentTimeMillis(); }

    private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(ms)); }

    private static String q(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String str(JsonElement o, String key) {
        if (o == null) return "";
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static void index(JsonObject seed, String key, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(str(e, "id"), e.getAsJsonObject());
    }

    private static JsonObject load(String resource) {
        try (InputStreamReader r = new InputStreamReader(ApiState.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
