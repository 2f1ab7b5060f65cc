// Stand-in for the shop backend, written from the app's calls: a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1 at the port of the jw.host setting (ApiUrls.HOST). It speaks
// the app's wire format (form field params = DesCipher text of a JSON object in; HTTP 200
// {"state","msg","data"} with data = DesCipher text of the JSON reply out), serves placeholder PNG
// images, the app's web pages and the update file, and answers the WeChat unified order as an unpaid
// stand-in. The shop itself (state and rules) is in Shop.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.util.DesCipher;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

    interface Handler {
        Shop.R handle(Shop.P p) throws Exception;
    }

    private static ShopServer running;

    final Shop shop;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final byte[] updateFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts the backend once per JVM and returns the running one. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                ShopServer s = new ShopServer();
                s.server.start();
                running = s;
            } catch (Exception e) {
                throw new IllegalStateException("shop backend did not start at " + ApiUrls.HOST + ": " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Shop backend serving " + ApiUrls.HOST);
        Thread.currentThread().join();
    }

    public void stop() {
        synchronized (ShopServer.class) {
            server.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** Test hook: the last SMS code issued to this phone (codes go out of band). */
    public String lastCode(String phone) {
        synchronized (shop) {
            return shop.lastCode(phone);
        }
    }

    /** Test hook: the shop's own steps for an order that no app call takes — payment received (2), then shipped (3). */
    public boolean advance(String orderCode, int status) {
        synchronized (shop) {
            return shop.advance(orderCode, status);
        }
    }

    /** Test hook: the push id the backend keeps for the user of this phone (pushRegister stores it). */
    public String pushId(String phone) {
        synchronized (shop) {
            Shop.User u = shop.byPhone(phone);
            return u == null ? null : u.jpush;
        }
    }

    /** Test hook: the next call to this address (an ApiUrls one) fails with HTTP 503, as an unreachable shop would. */
    public void failNext(String url) {
        failing.add(rel(url));
    }

    private ShopServer() throws Exception {
        URI host = URI.create(ApiUrls.HOST);
        base = host.getPath() == null || host.getPath().isEmpty() ? "/" : host.getPath();
        shop = new Shop(ApiUrls.HOST, new String(Files.readAllBytes(seedFile()), UTF_8));
        updateFile = updatePackage();
        route(ApiUrls.GOODS_LIST, shop::goodsList);
        route(ApiUrls.GOODS_DETAIL, shop::goodsDetail);
        route(ApiUrls.ADD_CART, shop::addCart);
        route(ApiUrls.ADD_FAVORITE, shop::collect);
        route(ApiUrls.CANCEL_FAVORITE, shop::uncollect);
        route(ApiUrls.COLLECT_LIST, shop::collectList);
        route(ApiUrls.ACTIVITY_GOODS, shop::activityGoods);
        route(ApiUrls.BANNER_GOODS, shop::bannerGoods);
        route(ApiUrls.AREA_LIST, shop::areaList);
        route(ApiUrls.ADDRESS_LIST, shop::addressList);
        route(ApiUrls.ADD_ADDRESS, shop::addressAdd);
        route(ApiUrls.UPDATE_ADDRESS, shop::addressUpdate);
        route(ApiUrls.DELETE_ADDRESS, shop::addressDelete);
        route(ApiUrls.SET_DEFAULT_ADDRESS, shop::addressSetDefault);
        route(ApiUrls.DEFAULT_ADDRESS, shop::addressDefault);
        route(ApiUrls.ORDER_LIST, shop::orderList);
        route(ApiUrls.ORDER_LOG, shop::orderLog);
        route(ApiUrls.ORDER_CANCEL, shop::orderCancel);
        route(ApiUrls.ORDER_DELETE, shop::orderDelete);
        route(ApiUrls.ORDER_CONFIRM, shop::orderConfirm);
        route(ApiUrls.ORDER_LOGISTICS, shop::logistics);
        route(ApiUrls.VALIDATE_GOODS, shop::validate);
        route(ApiUrls.SUBMIT_ORDER, shop::submit);
        route(ApiUrls.REFUND_APPLY, shop::refund);
        route(ApiUrls.PAY_CONFIG, shop::payConfig);
        route(ApiUrls.ALIPAY_ORDER, shop::alipayOrder);
        route(ApiUrls.ALIPAY_SIGN, shop::alipaySign);
        route(ApiUrls.FEEDBACK_SUBMIT, shop::feedback);
        route(ApiUrls.QUERY_GOODS_LIST, shop::homeGoods);
        route(ApiUrls.QUERY_BANNER_LIST, shop::banners);
        route(ApiUrls.QUERY_FUNCTION_LIST, shop::functions);
        route(ApiUrls.QUERY_PROMOTION_LIST, shop::promotions);
        route(ApiUrls.QUERY_CLASSIFY_LIST, shop::categories);
        route(ApiUrls.QUERY_BRAND_CLASSIFY_LIST, shop::brandGroups);
        route(ApiUrls.QUERY_SUB_CLASSIFY_LIST, shop::brandList);
        route(ApiUrls.sendCodeUrl, shop::sendCode);
        route(ApiUrls.loginUrl, shop::login);
        route(ApiUrls.registerUrl, shop::register);
        route(ApiUrls.loginCodeUrl, shop::loginByCode);
        route(ApiUrls.modifyPwdUrl, shop::modifyPwd);
        route(ApiUrls.pushRegister, shop::pushRegister);
        route(ApiUrls.couponList, shop::couponList);
        route(ApiUrls.IDENTITY_LIST, shop::identityList);
        route(ApiUrls.IDENTITY_ADD, shop::identityAdd);
        route(ApiUrls.IDENTITY_DELETE, shop::identityDelete);
        route(ApiUrls.UPDATE_CHECK, p -> shop.version(p, updateFile.length));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", host.getPort() < 0 ? 80 : host.getPort()), 0);
        server.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
    }

    /** stubs/backend/seed.json from the working directory, else from the nearest folder above it. */
    static Path seedFile() {
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/backend/seed.json");
            if (Files.isRegularFile(f)) return f;
        }
        throw new IllegalStateException("stubs/backend/seed.json not found above " + System.getProperty("user.dir"));
    }

    private String rel(String url) { return URI.create(url).getPath().substring(base.length()); }

    private void route(String url, Handler h) { routes.put(rel(url), h); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith(base) ? path.substring(base.length()) : "";
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler h = routes.get(rel);
            if (failing.remove(rel)) {
                send(ex, 503, "text/plain; charset=utf-8", "Service Unavailable".getBytes(UTF_8));
            } else if (h != null) {
                api(ex, h, body);
            } else if (rel.matches("img/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(rel.substring(4, rel.length() - 4)));
            } else if (rel.matches("page/[\\w-]+\\.html") && shop.seed.pages.containsKey(rel.substring(5, rel.length() - 5))) {
                send(ex, 200, "text/html; charset=utf-8", html(shop.seed.pages.get(rel.substring(5, rel.length() - 5))));
            } else if (rel.equals(rel(ApiUrls.UPDATE_FILE))) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile);
            } else if (rel.equals(rel(ApiUrls.WX_UNIFIED_ORDER))) {
                String xml;
                synchronized (shop) {
                    xml = shop.wxUnifiedOrder(new String(body, UTF_8));
                }
                send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Handler h, byte[] body) throws Exception {
        Shop.R r;
        Shop.P p;
        try {
            p = new Shop.P(params(ex, body));
        } catch (Exception e) {
            p = null;
        }
        if (p == null) {
            r = Shop.say(0, "请求参数有误");
        } else {
            try {
                synchronized (shop) {
                    r = h.handle(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
                r = Shop.say(0, "服务器繁忙，请稍后重试");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", r.state);
        o.addProperty("msg", r.msg);
        if (r.data != null) o.addProperty("data", DesCipher.encrypt(gson.toJson(r.data)));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(UTF_8));
    }

    /** The decrypted params object; without params the plain form/query fields (or a JSON body). */
    private JsonObject params(HttpExchange ex, byte[] body) throws Exception {
        String text = new String(body, UTF_8).trim();
        if (text.startsWith("{")) return Shop.obj(text);
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : ((q == null ? "" : q) + "&" + text).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(part.substring(0, eq), UTF_8), URLDecoder.decode(part.substring(eq + 1), UTF_8));
        }
        String enc = form.get("params");
        if (enc != null && !enc.isEmpty()) {
            JsonObject o = Shop.obj(DesCipher.decrypt(enc));
            if (o == null) throw new IllegalArgumentException("params is not a JSON object");
            return o;
        }
        JsonObject o = new JsonObject();
        form.forEach(o::addProperty);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain solid-colour placeholder picture, its colour taken from the name; banners are wide. */
    private byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            boolean wide = n.startsWith("banner") || n.startsWith("promo");
            BufferedImage im = new BufferedImage(wide ? 720 : 240, wide ? 320 : 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(Color.getHSBColor((n.hashCode() & 0xffff) / 65536f, 0.35f, 0.92f));
            g.fillRect(0, 0, im.getWidth(), im.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static byte[] html(Shop.Page page) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(page.title))
                .append("</title></head><body><h3>").append(esc(page.title)).append("</h3>");
        for (String p : page.body) sb.append("<p>").append(esc(p)).append("</p>");
        return sb.append("</body></html>").toString().getBytes(UTF_8);
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** The update file: a small zip standing for the new version's package. */
    private byte[] updatePackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Update package " + shop.seed.version.versionName + " (version " + shop.seed.version.versionNo
                    + ") served by the stand-in shop backend.\n").getBytes(UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
