// Stand-in for the shop backend, written from the app's calls: the shop's state (users and SMS codes,
// catalogue seeded from stubs/backend/seed.json, favourites, addresses, coupons, identities, orders,
// feedback) and one method per endpoint. ShopServer carries the wire format and calls these methods
// one at a time.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shop {

    // ---- seed file shapes (field names as in seed.json) ----
    static class Seed {
        Map<String, Integer> pageSize;
        List<Warehouse> warehouses;
        List<Category> categories;
        List<Brand> brands;
        List<Goods> goods;
        List<Banner> banners;
        List<Func> functions;
        List<Promo> promotions;
        List<Area> areas;
        List<CouponT> coupons;
        Map<String, Map<String, Integer>> payConfig;
        Express express;
        Map<String, Page> pages;
        Version version;
        List<User> users;
        List<Address> addresses;
        List<Identity> identities;
        List<SeedOrder> orders;
    }
    static class Warehouse { String name; int isOverseas; double freight, freeOver; }
    static class Category { int typeId; String typeName, img; List<Category> child; }
    static class Brand { int brandId; String brandName, img; }
    static class Goods {
        int id, typeId, brandId, isHot, popularity, status, isRefund, isReal, limit;
        String title, descript, warehouse, originArea;
        List<String> photoes, detail;
        JsonArray propList;
        List<Sku> skus;
    }
    static class Sku { int groupId, stock; String propGroup; double oldPrice, nowPrice, taxRate, regRate; transient Goods goods; }
    static class Banner { int id; String img, type, relatedVal, bannerDesc; List<Integer> goods; }
    static class Func { int id, type; String img, titleCh, titleEn, funcVal; }
    static class Promo { int activityId; String title, img, showImg; List<Integer> goods; }
    static class Area { String fieldVal, fieldName, parentFieldVal, fieldDesc; }
    static class CouponT { int discountId, days, discountType; String discountName, desc; double discountMoney, goodsMoney; }
    static class Express { String com, comName, comPhone; }
    static class Page { String title; List<String> body; }
    static class Version { int versionNo, limitVersionNo; String versionName, versionMsg; }
    static class User { int userId; String phone, pwd, userName, jpush; }
    static class Address { int id, userId, area, isDefault; String userName, phone, detailAddress; }
    static class Identity { int id, uid, status = 1; String identityName, identityNum; }
    static class SeedOrder { int userId, addrId, status, daysAgo; String reason; List<Line> lines; }

    // ---- run-time records ----
    static class Line {
        int groupId, count, detailId, goodsId, status;
        double price;
        String title, img, standard, refund;
    }
    static class Op { long time; int op; String descript; }
    static class Order {
        int id, userId, status, isOverseas, couponId;
        long created;
        String code, consignee, phone, address, sendArea, identityNum, reason, nu;
        double total, freight, tax, discount, sf;
        boolean deleted;
        String logState;
        List<Line> lines = new ArrayList<>();
        List<Op> ops = new ArrayList<>();
        List<String[]> traces = new ArrayList<>();
    }
    static class UserCoupon { int id, userId; CouponT t; long got, end; boolean used; }
    static class Code { String code; long sent; }

    /** One reply: state, msg and the data object (null = no data). */
    static final class R {
        final int state; final String msg; final Object data;
        R(int state, String msg, Object data) { this.state = state; this.msg = msg; this.data = data; }
    }

    /** The request parameters: the decrypted JSON object, or the plain form fields. */
    static final class P {
        final JsonObject o;

        P(JsonObject o) { this.o = o == null ? new JsonObject() : o; }

        String s(String k) {
            JsonElement e = o.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double d(String k, double def) {
            try { return s(k) == null ? def : Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        int i(String k, int def) { return (int) d(k, def); }

        /** The caller's user id: KJ calls send uid or userId, the xUtils calls userId (0 logged out). */
        int uid() { int u = i("userId", 0); return u > 0 ? u : i("uid", 0); }
    }

    static final long DAY = 24L * 3600 * 1000;
    final String host;
    final Seed seed;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair alipayKey;

    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, Sku> skus = new HashMap<>();
    private final Map<Integer, Integer> parents = new HashMap<>();
    private final Map<Integer, String> typeNames = new HashMap<>();
    private final Map<Integer, Brand> brands = new LinkedHashMap<>();
    private final Map<String, Warehouse> warehouses = new HashMap<>();
    private final Map<String, Area> areas = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Identity> identities = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<UserCoupon> coupons = new ArrayList<>();
    private final Map<Integer, List<Integer>> favourites = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextUser = 1, nextAddress = 1, nextIdentity = 1, nextOrder = 1, nextDetail = 1, nextCoupon = 1, orderSeq;

    Shop(String host, String seedJson) throws Exception {
        this.host = host;
        this.seed = gson.fromJson(seedJson, Seed.class);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        alipayKey = kpg.generateKeyPair();
        for (Warehouse w : seed.warehouses) warehouses.put(w.name, w);
        for (Category c : seed.categories) {
            typeNames.put(c.typeId, c.typeName);
            for (Category k : c.child) { parents.put(k.typeId, c.typeId); typeNames.put(k.typeId, k.typeName); }
        }
        for (Brand b : seed.brands) brands.put(b.brandId, b);
        for (Goods g : seed.goods) {
            goods.put(g.id, g);
            for (Sku s : g.skus) { s.goods = g; skus.put(s.groupId, s); }
        }
        for (Area a : seed.areas) areas.put(a.fieldVal, a);
        for (User u : seed.users) {
            u.pwd = hash(u.pwd);
            users.put(u.userId, u);
            nextUser = Math.max(nextUser, u.userId + 1);
            giveCoupons(u.userId);
        }
        for (Address a : seed.addresses) { a.id = nextAddress++; addresses.add(a); }
        for (Identity i : seed.identities) { i.id = nextIdentity++; identities.add(i); }
        for (SeedOrder so : seed.orders) seedOrder(so);
    }

    // ---- helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static R ok(int state, String msg, Object data) { return new R(state, msg, data); }

    /** A reply without data. */
    static R say(int state, String msg) { return new R(state, msg, null); }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    static String hash(String pwd) {
        if (pwd == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String img(String name) {
        if (empty(name)) return "";
        return name.startsWith("http") ? name : host + "img/" + name + ".png";
    }

    String link(String path) { return empty(path) || path.startsWith("http") ? path : host + path; }

    int size(String what) {
        Integer n = seed.pageSize == null ? null : seed.pageSize.get(what);
        return n == null || n < 1 ? 10 : n;
    }

    static Map<String, Object> page(List<?> all, int currPage, int size) {
        int cp = Math.max(1, currPage);
        int from = Math.min((cp - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return m("rows", all.size(), "currPage", cp, "allPage", (all.size() + size - 1) / size,
                "data", new ArrayList<>(all.subList(from, to)));
    }

    /** A user id the app holds is trusted for good (the app revives its last user without a call). */
    User user(int id) {
        if (id <= 0) return null;
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.userId = id;
            users.put(id, u);
            nextUser = Math.max(nextUser, id + 1);
        }
        return u;
    }

    User byPhone(String tel) {
        for (User u : users.values()) if (tel != null && tel.equals(u.phone)) return u;
        return null;
    }

    static JsonObject obj(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static int oi(JsonObject o, String k, int def) {
        try { return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : def; } catch (Exception e) { return def; }
    }

    static double od(JsonObject o, String k, double def) {
        try { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def; } catch (Exception e) { return def; }
    }

    // ---- catalogue ----
    int stock(Goods g) {
        int n = 0;
        for (Sku s : g.skus) n += s.stock;
        return n;
    }

    int status(Goods g) { return g.status < 0 ? -1 : stock(g) < 1 ? 0 : 1; }

    Sku cheapest(Goods g) {
        Sku best = g.skus.get(0);
        for (Sku s : g.skus) if (s.nowPrice < best.nowPrice) best = s;
        return best;
    }

    boolean inType(Goods g, int type) { return g.typeId == type || Integer.valueOf(type).equals(parents.get(g.typeId)); }

    int topType(int typeId) { return parents.getOrDefault(typeId, typeId); }

    Map<String, Object> summary(Goods g) {
        Sku s = cheapest(g);
        return m("id", g.id, "title", g.title, "oldPrice", s.oldPrice, "nowPrice", s.nowPrice, "imgs", img(g.photoes.get(0)),
                "isHot", g.isHot, "sumstock", stock(g), "status", status(g));
    }

    List<Map<String, Object>> summaries(List<Goods> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Goods g : list) out.add(summary(g));
        return out;
    }

    List<Goods> goodsOf(List<Integer> ids, boolean onShelf) {
        List<Goods> out = new ArrayList<>();
        if (ids != null) for (int id : ids) {
            Goods g = goods.get(id);
            if (g != null && (!onShelf || g.status >= 0)) out.add(g);
        }
        return out;
    }

    String standard(Sku s) {
        StringBuilder sb = new StringBuilder();
        for (String id : s.propGroup.split(","))
            for (JsonElement prop : s.goods.propList)
                for (JsonElement v : prop.getAsJsonObject().getAsJsonArray("propDetailList"))
                    if (id.trim().equals(v.getAsJsonObject().get("detailId").getAsString()))
                        sb.append(sb.length() > 0 ? " " : "").append(v.getAsJsonObject().get("detailVal").getAsString());
        return sb.toString();
    }

    R goodsList(P p) {
        int type = p.i("type", -1), brand = p.i("brand", -1), sort = p.i("sort", -1);
        String key = p.s("key");
        List<Goods> list = new ArrayList<>();
        Map<Integer, Map<String, Object>> seen = new LinkedHashMap<>();
        for (Goods g : goods.values()) {
            if (g.status < 0 || (type > 0 && !inType(g, type))) continue;
            Brand b = brands.get(g.brandId);
            if (!empty(key) && !g.title.toLowerCase().contains(key.trim().toLowerCase())
                    && (b == null || !b.brandName.contains(key.trim()))) continue;
            list.add(g);
            if (b != null) seen.put(b.brandId, brand(b));
        }
        if (brand > 0) list.removeIf(g -> g.brandId != brand);
        Comparator<Goods> byPrice = Comparator.comparingDouble(g -> cheapest(g).nowPrice);
        list.sort(sort == 2 ? byPrice : sort == 1 ? byPrice.reversed() : Comparator.comparingInt((Goods g) -> -g.popularity));
        return ok(1, "成功", m("brandList", new ArrayList<>(seen.values()),
                "pageObj", page(summaries(list), p.i("currPage", 1), size("goods"))));
    }

    R goodsDetail(P p) {
        Goods g = goods.get(p.i("goodsId", -1));
        if (g == null) return say(0, "商品不存在");
        List<Integer> fav = favourites.get(p.uid());
        List<Map<String, Object>> group = new ArrayList<>();
        Sku checked = g.skus.get(0);
        for (Sku s : g.skus) {
            group.add(m("stock", s.stock, "img", img(g.photoes.get(0)), "oldPrice", s.oldPrice, "nowPrice", s.nowPrice,
                    "propGroup", s.propGroup, "groupId", s.groupId, "taxRate", s.taxRate, "regRate", s.regRate));
            if (checked.stock < 1 && s.stock > 0) checked = s;
        }
        List<String> photos = new ArrayList<>(), details = new ArrayList<>();
        for (String s : g.photoes) photos.add(img(s));
        for (String s : g.detail) details.add(img(s));
        return ok(1, "成功", m("id", g.id, "title", g.title, "isFavorite", fav != null && fav.contains(g.id) ? 1 : 0,
                "isHot", g.isHot, "originArea", img(g.originArea), "sendAreaDefault", g.warehouse, "sendArea", g.warehouse,
                "totalStockCount", stock(g), "detail", String.join(",", details), "photoes", String.join(",", photos),
                "isOverseas", warehouses.get(g.warehouse).isOverseas, "checkedProperty", checked.propGroup,
                "detailGroup", group, "propList", g.propList, "isRefund", g.isRefund, "isReal", g.isReal));
    }

    R addCart(P p) {
        Goods g = goods.get(p.i("goodsId", -1));
        if (g == null) return say(0, "商品不存在");
        if (g.status < 0) return say(0, "商品已下架");
        Sku s = skus.get(p.i("groupId", -1));
        int num = Math.max(1, p.i("num", 1));
        if (s != null && s.goods != g) return say(0, "商品规格不存在");
        if ((s != null ? s.stock : stock(g)) < num) return say(0, "库存不足");
        return say(1, "已加入购物车");
    }

    R collect(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        Goods g = goods.get(p.i("goodsId", -1));
        if (g == null) return say(0, "商品不存在");
        List<Integer> fav = favourites.computeIfAbsent(p.uid(), k -> new ArrayList<>());
        if (fav.contains(g.id)) return say(-1, "已收藏");
        fav.add(0, g.id);
        return say(1, "收藏成功");
    }

    R uncollect(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        List<Integer> fav = favourites.get(p.uid());
        if (fav == null || !fav.remove(Integer.valueOf(p.i("goodsId", -1)))) return say(0, "未收藏该商品");
        return say(1, "已取消收藏");
    }

    R collectList(P p) {
        List<Goods> list = goodsOf(favourites.get(p.uid()), false);
        return ok(1, "成功", m("brandList", new ArrayList<>(), "pageObj", page(summaries(list), p.i("currPage", 1), size("goods"))));
    }

    R activityGoods(P p) {
        int id = p.i("activityId", -1);
        for (Promo a : seed.promotions)
            if (a.activityId == id) return ok(1, "成功", page(summaries(goodsOf(a.goods, true)), p.i("currPage", 1), size("goods")));
        return say(0, "活动不存在");
    }

    R bannerGoods(P p) {
        int id = p.i("bannerId", -1);
        for (Banner b : seed.banners)
            if (b.id == id && b.goods != null)
                return ok(1, "成功", m("brandList", new ArrayList<>(),
                        "pageObj", page(summaries(goodsOf(b.goods, true)), p.i("currPage", 1), size("goods"))));
        return say(0, "广告不存在");
    }

    R homeGoods(P p) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Category c : seed.categories) {
            List<Goods> list = new ArrayList<>();
            for (Goods g : goods.values()) if (g.status >= 0 && inType(g, c.typeId)) list.add(g);
            if (list.isEmpty()) continue;
            list.sort(Comparator.comparingInt((Goods g) -> -g.popularity));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Goods g : list)
                items.add(m("id", g.id, "typeId", g.typeId, "isHot", g.isHot, "price", cheapest(g).nowPrice,
                        "descript", g.descript, "img", img(g.photoes.get(0)), "goodsTitle", g.title));
            groups.add(m("typeId", c.typeId, "typeName", c.typeName, "goodsList", items));
        }
        return ok(1, "成功", page(groups, p.i("currPage", 0), size("home")));
    }

    R banners(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Banner b : seed.banners)
            out.add(m("id", b.id, "img", img(b.img), "type", b.type,
                    "relatedVal", "5".equals(b.type) ? link(b.relatedVal) : b.relatedVal, "bannerDesc", b.bannerDesc));
        return ok(1, "成功", out);
    }

    R functions(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Func f : seed.functions)
            out.add(m("id", f.id, "img", img(f.img), "type", f.type, "titleCh", f.titleCh, "titleEn", f.titleEn,
                    "funcVal", f.type == 2 ? link(f.funcVal) : f.funcVal));
        return ok(1, "成功", out);
    }

    R promotions(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Promo a : seed.promotions)
            out.add(m("img", img(a.img), "title", a.title, "activityId", a.activityId, "showImg", img(a.showImg)));
        return ok(1, "成功", out);
    }

    R categories(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Category c : seed.categories) {
            List<Map<String, Object>> child = new ArrayList<>();
            for (Category k : c.child)
                child.add(m("typeId", k.typeId, "typeName", k.typeName, "parentId", c.typeId, "img", img(k.img), "child", new ArrayList<>()));
            out.add(m("typeId", c.typeId, "typeName", c.typeName, "parentId", 0, "img", img(c.img), "child", child));
        }
        return ok(1, "成功", out);
    }

    Map<String, Object> brand(Brand b) { return m("brandId", b.brandId, "brandName", b.brandName, "img", img(b.img)); }

    R brandGroups(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Category c : seed.categories) {
            Map<Integer, Map<String, Object>> list = new LinkedHashMap<>();
            for (Goods g : goods.values())
                if (inType(g, c.typeId) && brands.containsKey(g.brandId)) list.put(g.brandId, brand(brands.get(g.brandId)));
            out.add(m("typeId", c.typeId, "typeName", c.typeName, "img", img(c.img), "brandList", new ArrayList<>(list.values())));
        }
        return ok(1, "成功", out);
    }

    R brandList(P p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Brand b : brands.values()) out.add(brand(b));
        return ok(1, "成功", out);
    }

    // ---- addresses ----
    R areaList(P p) { return ok(1, "成功", seed.areas); }

    String areaName(int code) {
        Area c = areas.get(String.valueOf(code));
        if (c == null) return "";
        Area city = areas.get(c.parentFieldVal), prov = city == null ? null : areas.get(city.parentFieldVal);
        return (prov == null ? "" : prov.fieldName)
                + (city == null || prov != null && city.fieldName.equals(prov.fieldName) ? "" : city.fieldName) + c.fieldName;
    }

    boolean isCounty(int code) {
        Area c = areas.get(String.valueOf(code));
        Area city = c == null ? null : areas.get(c.parentFieldVal);
        return city != null && areas.containsKey(city.parentFieldVal);
    }

    Identity identityFor(int uid, String name) {
        for (Identity i : identities) if (i.uid == uid && i.identityName.equals(name)) return i;
        return null;
    }

    Map<String, Object> address(Address a) {
        Identity i = identityFor(a.userId, a.userName);
        return m("id", a.id, "userId", a.userId, "userName", a.userName, "phone", a.phone, "area", a.area,
                "areaName", areaName(a.area), "detailAddress", a.detailAddress, "isDefault", a.isDefault,
                "identityNum", i == null ? "" : i.identityNum, "isFirst", 0);
    }

    List<Address> addressesOf(int uid) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.userId == uid) out.add(a);
        out.sort(Comparator.comparingInt((Address a) -> -a.isDefault).thenComparingInt(a -> -a.id));
        return out;
    }

    Address ownedAddress(int uid, int id) {
        for (Address a : addresses) if (a.id == id && a.userId == uid) return a;
        return null;
    }

    void makeDefault(int uid, int id) {
        for (Address a : addresses) if (a.userId == uid) a.isDefault = a.id == id ? 1 : 0;
    }

    String checkAddress(P p) {
        if (empty(p.s("userName"))) return "请输入收货人姓名";
        if (p.s("phone") == null || !p.s("phone").trim().matches("1\\d{10}")) return "请输入正确的手机号码";
        if (!isCounty(p.i("area", -1))) return "请选择所在地区";
        if (empty(p.s("detailAddress"))) return "请输入详细地址";
        return null;
    }

    R addressList(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : addressesOf(p.uid())) out.add(address(a));
        return ok(1, "成功", out);
    }

    R addressAdd(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        String err = checkAddress(p);
        if (err != null) return say(0, err);
        Address a = new Address();
        a.id = nextAddress++;
        a.userId = p.uid();
        fill(a, p);
        boolean first = addressesOf(a.userId).isEmpty();
        addresses.add(a);
        if (first || p.i("isDefault", 0) == 1) makeDefault(a.userId, a.id);
        return say(1, "添加成功");
    }

    void fill(Address a, P p) {
        a.userName = p.s("userName").trim();
        a.phone = p.s("phone").trim();
        a.area = p.i("area", -1);
        a.detailAddress = p.s("detailAddress").trim();
    }

    R addressUpdate(P p) {
        Address a = ownedAddress(p.uid(), p.i("id", -1));
        if (a == null) return say(0, "地址不存在");
        String err = checkAddress(p);
        if (err != null) return say(0, err);
        fill(a, p);
        if (p.i("isDefault", 0) == 1) makeDefault(a.userId, a.id);
        return say(1, "修改成功");
    }

    R addressDelete(P p) {
        Address a = ownedAddress(p.uid(), p.i("id", -1));
        if (a == null) return say(0, "地址不存在");
        addresses.remove(a);
        List<Address> rest = addressesOf(a.userId);
        if (a.isDefault == 1 && !rest.isEmpty()) makeDefault(a.userId, rest.get(0).id);
        return say(1, "删除成功");
    }

    R addressSetDefault(P p) {
        Address a = ownedAddress(p.uid(), p.i("id", -1));
        if (a == null) return say(0, "地址不存在");
        makeDefault(a.userId, a.id);
        return say(1, "设置成功");
    }

    R addressDefault(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        for (Address a : addressesOf(p.uid())) if (a.isDefault == 1) return ok(1, "成功", address(a));
        return ok(1, "暂无默认地址", JsonNull.INSTANCE);
    }

    // ---- users ----
    R sendCode(P p) {
        String tel = p.s("tel");
        int type = p.i("type", 0);
        if (tel == null || !tel.trim().matches("1\\d{10}")) return say(0, "请输入正确的手机号码");
        tel = tel.trim();
        if (type < 1 || type > 3) return say(0, "验证码类型不正确");
        if (type == 1 && byPhone(tel) != null) return say(0, "该手机号已注册");
        if (type == 2 && byPhone(tel) == null) return say(0, "该手机号未注册");
        Code old = codes.get(tel + "#" + type);
        if (old != null && System.currentTimeMillis() - old.sent < 60000) return say(0, "验证码已发送，请60秒后再试");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sent = System.currentTimeMillis();
        codes.put(tel + "#" + type, c);
        lastCodes.put(tel, c.code);
        System.out.println("[sms] " + tel + " type " + type + " code " + c.code);
        return say(1, "验证码已发送");
    }

    /** Checks and uses up a code; codes live 10 minutes. */
    boolean useCode(String tel, int type, String code) {
        Code c = codes.get(tel + "#" + type);
        if (c == null || code == null || !c.code.equals(code.trim()) || System.currentTimeMillis() - c.sent > 600000) return false;
        codes.remove(tel + "#" + type);
        return true;
    }

    String lastCode(String phone) { return lastCodes.get(phone); }

    Map<String, Object> card(User u) { return m("userId", u.userId, "userName", u.userName, "phoneNum", u.phone); }

    User newUser(String tel, String pwd) {
        User u = new User();
        u.userId = nextUser++;
        u.phone = tel;
        u.userName = tel;
        u.pwd = hash(pwd);
        users.put(u.userId, u);
        giveCoupons(u.userId);
        return u;
    }

    void giveCoupons(int uid) {
        long now = System.currentTimeMillis();
        for (CouponT t : seed.coupons) {
            UserCoupon c = new UserCoupon();
            c.id = nextCoupon++;
            c.userId = uid;
            c.t = t;
            c.end = now + t.days * DAY;
            c.got = Math.min(now, c.end - 30 * DAY);
            coupons.add(c);
        }
    }

    R login(P p) {
        String tel = p.s("username"), pwd = p.s("pwd");
        if (empty(tel) || empty(pwd)) return say(0, "请输入手机号和密码");
        User u = byPhone(tel.trim());
        if (u == null || u.pwd == null || !u.pwd.equals(hash(pwd))) return say(0, "用户名或密码错误");
        return ok(100, "登录成功", card(u));
    }

    R register(P p) {
        String tel = p.s("tel"), pwd = p.s("pwd");
        if (tel == null || !tel.trim().matches("1\\d{10}")) return say(0, "请输入正确的手机号码");
        tel = tel.trim();
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) return say(0, "密码长度为6-20位");
        if (byPhone(tel) != null) return say(0, "该手机号已注册");
        if (!useCode(tel, 1, p.s("code"))) return say(0, "验证码错误或已过期");
        return ok(200, "注册成功", newUser(tel, pwd).userId);
    }

    R loginByCode(P p) {
        String tel = p.s("tel");
        if (tel == null || !tel.trim().matches("1\\d{10}")) return say(0, "请输入正确的手机号码");
        tel = tel.trim();
        if (!useCode(tel, 3, p.s("code"))) return say(0, "验证码错误或已过期");
        User u = byPhone(tel);
        return ok(100, "登录成功", card(u != null ? u : newUser(tel, null)));
    }

    R modifyPwd(P p) {
        String tel = p.s("tel"), pwd = p.s("pwd");
        User u = tel == null ? null : byPhone(tel.trim());
        if (u == null) return say(0, "该手机号未注册");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) return say(0, "密码长度为6-20位");
        if (!useCode(u.phone, 2, p.s("code"))) return say(0, "验证码错误或已过期");
        u.pwd = hash(pwd);
        return say(1, "密码修改成功");
    }

    R pushRegister(P p) {
        User u = user(p.uid());
        if (u == null) return say(0, "请先登录");
        u.jpush = p.s("jpush");
        return say(1, "推送注册成功");
    }

    R feedback(P p) {
        if (empty(p.s("text"))) return say(0, "请输入反馈内容");
        feedback.add(m("userId", p.uid(), "text", p.s("text"), "contact", p.s("contact"), "time", time(System.currentTimeMillis())));
        return say(1, "感谢您的反馈");
    }

    // ---- coupons ----
    Map<String, Object> coupon(UserCoupon c) {
        return m("discountName", c.t.discountName, "discountId", c.id, "discountMoney", c.t.discountMoney,
                "goodsMoney", c.t.goodsMoney, "startTime", day(c.got), "endTime", day(c.end),
                "userDiscountStatus", c.end < System.currentTimeMillis() ? -1 : 1, "getTime", day(c.got),
                "discountType", c.t.discountType, "deadlineTime", day(c.end), "desc", c.t.desc);
    }

    R couponList(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        double price = p.d("goodsPrice", 0);
        List<UserCoupon> list = new ArrayList<>();
        for (UserCoupon c : coupons)
            if (c.userId == p.uid() && !c.used
                    && (price <= 0 || c.end >= System.currentTimeMillis() && c.t.goodsMoney <= price)) list.add(c);
        list.sort(Comparator.comparingDouble(c -> c.t.discountMoney));
        List<Map<String, Object>> out = new ArrayList<>();
        for (UserCoupon c : list) out.add(coupon(c));
        return ok(1, "成功", out);
    }

    // ---- identities ----
    static boolean validIdNum(String n) {
        if (n == null || !n.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(n.charAt(17));
    }

    Map<String, Object> identity(Identity i) {
        return m("id", i.id, "uid", i.uid, "identityName", i.identityName, "identityNum", i.identityNum, "status", i.status);
    }

    R identityList(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Identity i : identities) if (i.uid == p.uid()) out.add(identity(i));
        return ok(1, "成功", out);
    }

    R identityAdd(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        String name = p.s("identityName"), num = p.s("identityNum");
        if (empty(name)) return say(0, "请输入姓名");
        if (num == null || !validIdNum(num.trim())) return say(0, "身份证号码不正确");
        num = num.trim().toUpperCase();
        for (Identity i : identities) if (i.uid == p.uid() && i.identityNum.equals(num)) return say(0, "该身份证已添加");
        Identity i = new Identity();
        i.id = nextIdentity++;
        i.uid = p.uid();
        i.identityName = name.trim();
        i.identityNum = num;
        identities.add(i);
        return ok(10, "添加成功", identity(i));
    }

    R identityDelete(P p) {
        for (Identity i : identities)
            if (i.id == p.i("id", -1) && i.uid == p.uid()) {
                identities.remove(i);
                return say(1, "删除成功");
            }
        return say(0, "操作失败，请稍后重试");
    }

    // ---- checkout ----
    /** Result of checking an OrderSubmit: state 0 = fine, else a refusal code 301-306 with msg. */
    static final class Check {
        int state; String msg; double total, tax, freight; int pieces; Warehouse wh; List<Line> lines = new ArrayList<>();
        Check refuse(int s, String m) { state = s; msg = m; return this; }
    }

    Check check(JsonObject os) {
        Check c = new Check();
        JsonArray items = os == null || !os.has("detailList") || !os.get("detailList").isJsonArray() ? null : os.getAsJsonArray("detailList");
        if (items == null || items.size() == 0) return c.refuse(306, "请选择要结算的商品");
        Map<Integer, Integer> perGoods = new HashMap<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Sku s = skus.get(oi(it, "groupId", -1));
            int count = oi(it, "count", 0);
            if (s == null || s.goods.status < 0) return c.refuse(301, (s == null ? "商品" : "「" + s.goods.title + "」") + "已下架");
            Goods g = s.goods;
            if (count < 1) return c.refuse(306, "「" + g.title + "」数量不正确");
            if (s.stock < count) return c.refuse(302, "「" + g.title + "」库存不足");
            if (Math.abs(od(it, "price", -1) - s.nowPrice) > 0.01) return c.refuse(303, "「" + g.title + "」价格已变动，请重新加入购物车");
            int n = perGoods.merge(g.id, count, Integer::sum);
            if (g.limit > 0 && n > g.limit) return c.refuse(304, "「" + g.title + "」每单限购" + g.limit + "件");
            Warehouse w = warehouses.get(g.warehouse);
            if (c.wh != null && c.wh != w) return c.refuse(306, "不同仓库的商品请分开结算");
            c.wh = w;
            c.pieces += count;
            c.total += s.nowPrice * count;
            Line l = new Line();
            l.groupId = s.groupId;
            l.goodsId = g.id;
            l.count = count;
            l.price = s.nowPrice;
            l.title = g.title;
            l.img = img(g.photoes.get(0));
            l.standard = standard(s);
            c.lines.add(l);
        }
        c.total = round2(c.total);
        if (c.wh.isOverseas != 0 && (c.total >= 20000 || c.total > 2000 && c.pieces > 1))
            return c.refuse(305, "跨境商品单笔订单超过2000元时只能购买一件");
        c.freight = c.total >= c.wh.freeOver ? 0 : c.wh.freight;
        c.tax = tax(c, 0);
        return c;
    }

    /**
     * Tax as the app works it out (util/CartCounter.calculateTax): each line's amount plus its share
     * of the freight less the coupon, times its rate; an order above the 2000 single-order limit
     * (then one piece only) is taxed at regRate, else at taxRate.
     */
    double tax(Check c, double discount) {
        if (c.total <= 0) return 0;
        double extra = c.freight - discount, t = 0;
        for (Line l : c.lines) {
            Sku s = skus.get(l.groupId);
            double amount = l.price * l.count;
            t += (amount + extra * amount / c.total) * (c.total > 2000 ? s.regRate : s.taxRate);
        }
        return Math.max(0, round2(t));
    }

    int orderUser(P p, JsonObject os) {
        int uid = p.uid();
        return uid > 0 || os == null ? uid : oi(os, "userId", 0);
    }

    R validate(P p) {
        JsonObject os = p.s("goodsData") == null ? null : obj(p.s("goodsData"));
        if (user(orderUser(p, os)) == null) return say(0, "请先登录");
        Check c = check(os);
        if (c.state != 0) return say(c.state, c.msg);
        return ok(300, "成功", m("freight", c.freight, "tax", c.tax, "totalPrice", c.total));
    }

    void log(Order o, int op, String text, long t) {
        Op x = new Op();
        x.time = t;
        x.op = op;
        x.descript = text;
        o.ops.add(x);
    }

    Order newOrder(int uid, Address a, Check c, long t) {
        Order o = new Order();
        o.id = nextOrder++;
        o.userId = uid;
        o.created = t;
        o.code = "JW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t)) + String.format("%03d", ++orderSeq % 1000);
        o.status = 1;
        o.consignee = a.userName;
        o.phone = a.phone;
        o.address = areaName(a.area) + a.detailAddress;
        o.sendArea = c.wh.name;
        o.isOverseas = c.wh.isOverseas;
        o.total = c.total;
        o.freight = c.freight;
        o.tax = c.tax;
        for (Line l : c.lines) {
            l.detailId = nextDetail++;
            skus.get(l.groupId).stock -= l.count;
            o.lines.add(l);
        }
        orders.add(o);
        log(o, 1, "订单已提交", t);
        return o;
    }

    R submit(P p) {
        JsonObject os = p.s("orderData") == null ? null : obj(p.s("orderData"));
        int uid = orderUser(p, os);
        if (user(uid) == null) return say(0, "请先登录");
        Check c = check(os);
        if (c.state != 0) return say(0, c.msg);
        Address a = ownedAddress(uid, oi(os, "addrId", -1));
        if (a == null) return say(0, "请选择收货地址");
        Identity id = null;
        if (c.wh.isOverseas != 0) {
            for (Identity i : identities) if (i.id == oi(os, "identityId", -1) && i.uid == uid) id = i;
            if (id == null) return say(0, "请选择身份证信息");
        }
        UserCoupon cp = null;
        int couponId = oi(os, "discountId", 0);
        if (couponId > 0) {
            for (UserCoupon x : coupons) if (x.id == couponId && x.userId == uid) cp = x;
            if (cp == null || cp.used || cp.end < System.currentTimeMillis() || cp.t.goodsMoney > c.total)
                return say(0, "优惠券不可用");
        }
        double clientTax = od(os, "tax", -1);
        Order o = newOrder(uid, a, c, System.currentTimeMillis());
        if (cp != null) {
            cp.used = true;
            o.couponId = cp.id;
            o.discount = Math.min(cp.t.discountMoney, o.total);
            // the coupon lowers the taxed amount; the client works the tax out itself, taken when it agrees
            double tax = tax(c, o.discount);
            o.tax = Math.abs(clientTax - tax) <= 0.05 ? round2(clientTax) : tax;
        }
        o.identityNum = id == null ? "" : id.identityNum;
        o.sf = round2(o.total + o.freight + o.tax - o.discount);
        return ok(1, "下单成功", m("orderNo", o.code, "wxNotifyUrl", host + "pay/notify/wxpay", "aliNotifyUrl", host + "pay/notify/alipay"));
    }

    /** Seeded history: an order placed some days ago and carried to its seeded status. */
    void seedOrder(SeedOrder so) {
        JsonObject os = new JsonObject();
        JsonArray items = new JsonArray();
        for (Line l : so.lines) {
            JsonObject it = new JsonObject();
            it.addProperty("groupId", l.groupId);
            it.addProperty("count", l.count);
            it.addProperty("price", skus.get(l.groupId).nowPrice);
            items.add(it);
        }
        os.add("detailList", items);
        Check c = check(os);
        Address a = ownedAddress(so.userId, so.addrId);
        if (c.state != 0 || a == null) throw new IllegalArgumentException("bad seed order: " + c.msg);
        long t = System.currentTimeMillis() - so.daysAgo * DAY;
        Order o = newOrder(so.userId, a, c, t);
        Identity id = identityFor(so.userId, a.userName);
        o.identityNum = c.wh.isOverseas != 0 && id != null ? id.identityNum : "";
        o.sf = round2(o.total + o.freight + o.tax);
        if (so.status == 5) {
            cancel(o, so.reason, t + 3600000);
            return;
        }
        String[] ops = {"", "", "订单已付款", "商品已发货", "已确认收货"};
        for (int s = 2; s <= so.status && s <= 4; s++) {
            long at = t + (s - 1) * DAY / 2;
            o.status = s;
            log(o, s, ops[s], at);
            if (s == 3) {
                o.nu = "SF" + o.code.substring(2, 14);
                o.logState = "0";
                o.traces.add(new String[]{"[" + o.sendArea + "] 商品已出库，" + seed.express.comName + "已揽件", time(at)});
                o.traces.add(new String[]{"快件运输中，正在发往 " + o.address, time(at + DAY / 4)});
            }
            if (s == 4) sign(o, at);
        }
    }

    void sign(Order o, long at) {
        o.logState = "3";
        o.traces.add(new String[]{"快件已签收，签收人：" + o.consignee, time(at)});
    }

    void cancel(Order o, String reason, long t) {
        o.status = 5;
        o.reason = empty(reason) ? "用户取消" : reason;
        for (Line l : o.lines) skus.get(l.groupId).stock += l.count;
        for (UserCoupon c : coupons) if (c.id == o.couponId) c.used = false;
        log(o, 5, o.reason, t);
    }

    // ---- orders ----
    Map<String, Object> order(Order o) {
        boolean refundable = false;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line l : o.lines) {
            refundable |= goods.get(l.goodsId).isRefund == 1;
            lines.add(m("title", l.title, "img", l.img, "price", l.price, "count", l.count, "orderDetailId", l.detailId,
                    "standard", l.standard, "orderGoodsStatus", l.status));
        }
        return m("id", o.id, "orderStatus", o.status, "orderTime", time(o.created), "totalPrice", o.total, "orderCode", o.code,
                "userName", o.consignee, "address", o.address, "preferential", o.discount, "freight", o.freight, "tax", o.tax,
                "sfPrice", o.sf, "phone", o.phone, "isOverseas", o.isOverseas, "sendArea", o.sendArea, "identityNum", o.identityNum,
                "isCanRefund", refundable && o.status >= 2 && o.status <= 4 ? 1 : 0, "odList", lines);
    }

    Order owned(P p) {
        for (Order o : orders) if (o.id == p.i("orderId", -1) && o.userId == p.uid() && !o.deleted) return o;
        return null;
    }

    Order byId(int id) {
        for (Order o : orders) if (o.id == id && !o.deleted) return o;
        return null;
    }

    R orderList(P p) {
        if (user(p.uid()) == null) return say(0, "请先登录");
        int state = p.i("state", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId == p.uid() && !o.deleted && (state <= 0 || o.status == state)) list.add(order(o));
        }
        return ok(1, "成功", page(list, p.i("currPage", 1), size("orders")));
    }

    R orderLog(P p) {
        Order o = byId(p.i("orderId", -1));
        if (o == null) return say(0, "订单不存在");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Op x : o.ops) out.add(m("orderId", o.id, "opTime", time(x.time), "op", x.op, "descript", x.descript));
        return ok(1, "成功", out);
    }

    R orderCancel(P p) {
        Order o = owned(p);
        if (o == null) return say(0, "订单不存在");
        if (o.status != 1) return say(0, "当前订单状态不能取消");
        cancel(o, p.s("msg"), System.currentTimeMillis());
        return say(1, "订单已取消");
    }

    R orderDelete(P p) {
        Order o = owned(p);
        if (o == null) return say(0, "订单不存在");
        if (o.status != 4 && o.status != 5 && o.status != 10) return say(0, "当前订单状态不能删除");
        o.deleted = true;
        return say(1, "订单已删除");
    }

    R orderConfirm(P p) {
        Order o = owned(p);
        if (o == null) return say(0, "订单不存在");
        if (o.status != 3) return say(0, "当前订单状态不能确认收货");
        long now = System.currentTimeMillis();
        o.status = 4;
        log(o, 4, "已确认收货", now);
        sign(o, now);
        return say(1, "已确认收货");
    }

    /** The shop's own steps that no app call takes: payment received (status 2), then goods shipped (3). */
    boolean advance(String code, int status) {
        Order o = byCode(code);
        if (o == null || o.deleted || status < 2 || status > 3 || o.status >= status) return false;
        long now = System.currentTimeMillis();
        if (o.status == 1) {
            o.status = 2;
            log(o, 2, "订单已付款", now);
        }
        if (status == 3) {
            o.status = 3;
            log(o, 3, "商品已发货", now);
            o.nu = "SF" + o.code.substring(2, 14);
            o.logState = "0";
            o.traces.add(new String[]{"[" + o.sendArea + "] 商品已出库，" + seed.express.comName + "已揽件", time(now)});
        }
        return true;
    }

    R logistics(P p) {
        Order o = byId(p.i("orderId", -1));
        if (o == null || o.nu == null) return say(0, "暂无物流信息");
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = o.traces.size() - 1; i >= 0; i--)
            data.add(m("context", o.traces.get(i)[0], "time", o.traces.get(i)[1], "ftime", o.traces.get(i)[1]));
        Express e = seed.express;
        return ok(1, "成功", m("status", "200", "message", "ok", "nu", o.nu, "ischeck", "3".equals(o.logState) ? "1" : "0",
                "condition", "F00", "com", e.com, "id", o.id, "comName", e.comName, "comPhone", e.comPhone,
                "state", o.logState, "data", data));
    }

    R refund(P p) {
        Order o = owned(p);
        if (o == null) return say(0, "订单不存在");
        if (o.status < 2 || o.status > 4) return say(0, "当前订单状态不能申请退款");
        Line line = null;
        for (Line l : o.lines) if (l.detailId == p.i("orderDetailId", -1)) line = l;
        if (line == null) return say(0, "订单商品不存在");
        if (goods.get(line.goodsId).isRefund != 1) return say(0, "该商品不支持退款");
        if (line.status >= 6 && line.status <= 9) return say(0, "该商品已申请退款");
        double lineTotal = line.price * line.count;
        double max = round2(lineTotal - (o.total > 0 ? o.discount * lineTotal / o.total : 0));
        double money = p.d("refundMoney", -1);
        if (money <= 0 || money > max + 0.005) return say(0, "退款金额不能超过" + max + "元");
        if (empty(p.s("refundReason"))) return say(0, "请选择退款原因");
        line.status = 8;
        line.refund = gson.toJson(m("refundType", p.s("refundType"), "refundReason", p.s("refundReason"), "refundMoney", round2(money),
                "goodsState", p.s("goodsState"), "refundExplain", p.s("refundExplain")));
        log(o, 6, "申请退款：" + line.title + " " + round2(money) + "元", System.currentTimeMillis());
        return say(1, "退款申请已提交");
    }

    // ---- payment ----
    R payConfig(P p) {
        Map<String, Integer> f = seed.payConfig.get(String.valueOf(p.i("isOverseas", 0)));
        if (f == null) f = seed.payConfig.get("0");
        return ok(1, "成功", m("alipay", f.get("alipay"), "alipayUrl", host + "pay/notify/alipay",
                "wxpay", f.get("wxpay"), "wxpayUrl", host + "pay/notify/wxpay",
                "unionpay", f.get("unionpay"), "unionpayUrl", host + "pay/notify/unionpay",
                "globalAlipay", f.get("globalAlipay"), "globalAlipayUrl", host + "pay/notify/globalAlipay"));
    }

    Order byCode(String code) {
        for (Order o : orders) if (o.code.equals(code)) return o;
        return null;
    }

    String rsa(String content) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(alipayKey.getPrivate());
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    R alipayOrder(P p) throws Exception {
        Order o = p.s("tradeNo") == null ? null : byCode(p.s("tradeNo").trim());
        if (o == null) return say(0, "订单不存在");
        if (o.status != 1) return say(0, "订单已支付或已关闭");
        String info = "partner=\"YOUR_PARTNER_ID\"&seller_id=\"seller@shop.example\"&out_trade_no=\"" + o.code
                + "\"&subject=\"" + (empty(p.s("subject")) ? "订单" + o.code : p.s("subject")) + "\"&body=\""
                + (empty(p.s("body")) ? o.lines.get(0).title : p.s("body")) + "\"&total_fee=\"" + String.format("%.2f", o.sf)
                + "\"&notify_url=\"" + host + "pay/notify/alipay\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return ok(1, "成功", info + "&sign=\"" + java.net.URLEncoder.encode(rsa(info), "UTF-8") + "\"&sign_type=\"RSA\"");
    }

    R alipaySign(P p) throws Exception {
        if (empty(p.s("content"))) return say(0, "签名内容为空");
        return ok(1, "成功", rsa(p.s("content")));
    }

    /** WeChat unified order: a plain stand-in; the order stays unpaid. */
    String wxUnifiedOrder(String xml) {
        Map<String, String> f = new HashMap<>();
        java.util.regex.Matcher mt = java.util.regex.Pattern
                .compile("<(\\w+)>\\s*(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))\\s*</\\1>", java.util.regex.Pattern.DOTALL).matcher(xml == null ? "" : xml);
        while (mt.find()) f.put(mt.group(1), mt.group(2) != null ? mt.group(2) : mt.group(3));
        // Only out_trade_no and total_fee are checked here, with no sign verified and no sign in
        // the reply, whereas WeChat Pay's unified order verifies the request signature and signs
        // its response.
        if (empty(f.get("out_trade_no")) || empty(f.get("total_fee")))
            return wx(m("return_code", "FAIL", "return_msg", "参数格式校验错误"));
        Order o = byCode(f.get("out_trade_no"));
        String nonce = Long.toHexString(random.nextLong());
        if (o != null && o.status != 1)
            return wx(m("return_code", "SUCCESS", "return_msg", "OK", "nonce_str", nonce, "result_code", "FAIL",
                    "err_code", o.status == 5 ? "ORDERCLOSED" : "ORDERPAID", "err_code_des", o.status == 5 ? "订单已关闭" : "该订单已支付"));
        return wx(m("return_code", "SUCCESS", "return_msg", "OK", "appid", f.get("appid"), "mch_id", f.get("mch_id"),
                "nonce_str", nonce, "result_code", "SUCCESS", "prepay_id", "wx" + Long.toHexString(System.currentTimeMillis()) + nonce,
                "trade_type", "APP"));
    }

    static String wx(Map<String, Object> f) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, Object> e : f.entrySet())
            if (e.getValue() != null) sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        return sb.append("</xml>").toString();
    }

    R version(P p, long packageSize) {
        Version v = seed.version;
        return ok(1, "成功", m("versionNo", v.versionNo, "packageSize", packageSize, "versionName", v.versionName,
                "versionMsg", v.versionMsg, "limitVersionNo", v.limitVersionNo, "appUrl", com.veltalor.jw.config.ApiUrls.UPDATE_FILE));
    }
}
