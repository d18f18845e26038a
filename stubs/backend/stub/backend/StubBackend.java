/*
 * Stub backend: a small stand-in for the shop server the app talks to, which can't be had here.
 * It answers the app's form POSTs to <api>lj/<path> with JSON computed from an in-memory state,
 * seeded from stubs/backend/seed.json (system property stub.seed). Serves on 127.0.0.1 only.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The shop server's stand-in: HTTP on 127.0.0.1, state in memory, seeded from a data file. */
public class StubBackend {
    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject seed;
    private JsonObject state;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<String>> uploads = new HashMap<>();
    private final Random random = new Random();

    private StubBackend(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stub.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        state = seed.deepCopy();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1:port (0 = any free port), seeds the state and starts serving. */
    public static StubBackend start(int port) throws IOException {
        StubBackend b = new StubBackend(port);
        b.server.start();
        return b;
    }

    /** The base address the app uses as its API; it appends "lj/<path>". */
    public String api() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void reset() {
        state = seed.deepCopy();
        codes.clear();
        uploads.clear();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code made for that phone (the SMS inbox), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** File names received by shop/imgUpload for that shop, in order. */
    public synchronized List<String> uploadedFiles(String sid) {
        return new ArrayList<>(uploads.getOrDefault(sid, new ArrayList<>()));
    }

    public static void main(String[] args) throws IOException {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.api());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject answer = null;
            // One request a connection: no pooled connection is reused after the server dropped it.
            ex.getResponseHeaders().set("Connection", "close");
            if (path.startsWith("/lj/")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Map<String, String> f = new HashMap<>();
                List<String> files = new ArrayList<>();
                parseForm(ex.getRequestURI().getRawQuery(), f);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, type, f, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), f);
                }
                answer = answer(path.substring(4), f, files);
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8); // toString keeps JSON nulls
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Fields go to f, file parts' file names to files. Bytes are kept 1:1 as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> f, List<String> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            if (s.startsWith("\r\n", start)) start += 2;
            int next = s.indexOf("\r\n" + delim, start);
            int h = s.indexOf("\r\n\r\n", start);
            if (next < 0 || h < 0 || h > next) break;
            String headers = utf8(s.substring(start, h));
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            if (file.find()) {
                if (!file.group(1).isEmpty()) files.add(file.group(1));
            } else if (name.find()) {
                f.put(name.group(1), utf8(s.substring(h + 4, next)));
            }
            pos = next + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private synchronized JsonObject answer(String path, Map<String, String> f, List<String> files) {
        switch (path) {
            case "Login/interfacescbdsoursyzmbyphone": {
                String mobile = f.getOrDefault("mobile", "");
                if (mobile.isEmpty()) return code("01");
                String c = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, c);
                System.out.println("SMS to " + mobile + ": " + c);
                return code("00");
            }
            case "Login/interfacessjzc": {
                String mobile = f.getOrDefault("mobile", ""), pwd = f.getOrDefault("pwd", "");
                String sours = f.getOrDefault("sours", "");
                if (find("shops", "smobile", mobile) != null) return code("03");
                if (sours.isEmpty() || !sours.equals(codes.get(mobile))) return code("02");
                if (pwd.isEmpty() || !pwd.equals(f.get("pwd1"))) return code("04");
                JsonObject shop = new JsonObject();
                shop.addProperty("sid", nextId("shops", "sid"));
                for (String k : new String[]{"sname", "saddress", "simg", "statetime", "endtime"}) shop.addProperty(k, "");
                shop.addProperty("smobile", mobile);
                shop.addProperty("spwd", pwd);
                shop.addProperty("sfprice", "0");
                shop.addProperty("screateshoptime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                list("shops").add(shop);
                codes.remove(mobile);
                return code("00");
            }
            case "Login/interfacessjdl": {
                JsonObject shop = find("shops", "smobile", f.get("mobile"));
                if (shop == null) return code("01");
                if (!str(shop, "spwd").equals(f.get("pwd"))) return code("02");
                JsonObject users = shop.deepCopy();
                users.remove("spwd");
                JsonObject r = code("00");
                r.add("users", users);
                return r;
            }
            case "Login/interfaceupdatepwd": {
                JsonObject shop = find("shops", "smobile", f.get("mobile"));
                String newpwd = f.getOrDefault("newpwd", "");
                if (shop == null || !str(shop, "spwd").equals(f.get("oldpwd"))
                        || newpwd.isEmpty() || !newpwd.equals(f.get("newpwd1"))) return code("01");
                shop.addProperty("spwd", newpwd);
                return code("00");
            }
            case "shop/shopUpdate": {
                JsonObject shop = find("shops", "sid", f.get("sid"));
                if (shop == null) return code("01");
                for (String k : new String[]{"sfprice", "statetime", "endtime"}) {
                    if (f.containsKey(k)) shop.addProperty(k, f.get(k));
                }
                return code("00");
            }
            case "shop/imgUpload": {
                String sid = f.get("sid");
                if (find("shops", "sid", sid) == null) return code("01");
                uploads.computeIfAbsent(sid, k -> new ArrayList<>()).addAll(files);
                return code("00");
            }
            case "order/orderCountList": {
                List<JsonObject> orders = new ArrayList<>();
                for (JsonElement e : list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "shopid").equals(f.get("shopid")) && str(o, "status").equals(f.get("type"))) orders.add(o);
                }
                orders.sort(Comparator.comparing((JsonObject o) -> str(o, "createtime")).reversed());
                JsonArray shops = new JsonArray();
                for (JsonObject o : orders) {
                    BigDecimal price = BigDecimal.ZERO;
                    int num = 0;
                    for (JsonElement l : o.getAsJsonArray("lines")) {
                        int n = l.getAsJsonObject().get("num").getAsInt();
                        price = price.add(new BigDecimal(str(goodsOf(l), "cmprice")).multiply(BigDecimal.valueOf(n)));
                        num += n;
                    }
                    JsonObject s = new JsonObject();
                    for (String k : new String[]{"typeNum", "orderid", "createtime", "isread"}) s.addProperty(k, str(o, k));
                    s.addProperty("price", price.setScale(2).toPlainString());
                    s.addProperty("num", String.valueOf(num));
                    shops.add(s);
                }
                JsonObject r = code("00");
                r.add("shops", shops);
                return r;
            }
            case "order/orderdesList": {
                JsonObject o = order(f.get("shopid"), f.get("typeNum"));
                JsonObject r = code(o == null ? "01" : "00");
                JsonArray shops = new JsonArray();
                if (o != null) {
                    JsonObject buyer = find("buyers", "uid", str(o, "uid"));
                    for (JsonElement l : o.getAsJsonArray("lines")) {
                        JsonObject g = goodsOf(l), s = new JsonObject();
                        s.addProperty("uid", str(o, "uid"));
                        s.addProperty("cmimg", str(g, "cmimg"));
                        s.addProperty("cmname", str(g, "cmname"));
                        s.addProperty("cmprice", str(g, "cmprice"));
                        s.addProperty("num", String.valueOf(l.getAsJsonObject().get("num").getAsInt()));
                        s.addProperty("createtime", str(o, "createtime"));
                        s.addProperty("unickname", str(buyer, "unickname"));
                        s.addProperty("umobile", str(o, "uid"));
                        s.addProperty("address", str(o, "address"));
                        s.addProperty("ostatus", str(o, "status"));
                        s.add("ramerk", o.has("ramerk") ? o.get("ramerk") : JsonNull.INSTANCE);
                        s.addProperty("typeNum", str(o, "typeNum"));
                        shops.add(s);
                    }
                }
                r.add("shops", shops);
                return r;
            }
            case "order/interfaceorderState": {
                JsonObject o = order(f.get("shopid"), f.get("typeNum"));
                String type = f.getOrDefault("type", "");
                if (o == null || type.isEmpty()) return code("01");
                o.addProperty("status", type);
                return code("00");
            }
            case "order/shopqxda": {
                JsonObject o = order(null, f.get("typeNum"));
                if (o == null) return code("01");
                o.addProperty("status", "5");
                o.addProperty("reson", f.getOrDefault("reson", ""));
                return code("00");
            }
            case "commodity/sjss":
            case "commodity/xjss": {
                String shelf = path.equals("commodity/sjss") ? "1" : "0", name = f.getOrDefault("cmname", "");
                JsonArray goods = new JsonArray();
                for (JsonElement e : list("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (str(g, "shopid").equals(f.get("shopid")) && str(g, "isShelves").equals(shelf)
                            && str(g, "cmname").contains(name)) goods.add(g.deepCopy());
                }
                JsonObject r = code("00");
                r.add("xjsList", goods);
                return r;
            }
            case "commodity/interfaceorderszxjsp":
            case "commodity/interfaceorderszsjsp": {
                JsonObject g = find("goods", "cmid", f.get("cmid"));
                if (g == null || !str(g, "shopid").equals(f.get("shopid"))) return code("01");
                g.addProperty("isShelves", path.endsWith("zsjsp") ? "1" : "0");
                return code("00");
            }
            case "user/backnameandImg": {
                JsonArray names = new JsonArray();
                for (String uid : f.getOrDefault("uid", "").split(",")) {
                    JsonObject b = find("buyers", "uid", uid.trim());
                    if (b == null) continue;
                    JsonObject u = new JsonObject();
                    for (String k : new String[]{"uid", "unickname", "uimg"}) u.addProperty(k, str(b, k));
                    names.add(u);
                }
                if (names.size() == 0) return code("01");
                JsonObject r = code("00");
                r.add("usernames", names);
                return r;
            }
            default:
                return null;
        }
    }

    private static JsonObject code(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        return r;
    }

    private JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    private JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order with that typeNum, of that shop unless shopid is null. */
    private JsonObject order(String shopid, String typeNum) {
        JsonObject o = find("orders", "typeNum", typeNum);
        return o != null && (shopid == null || str(o, "shopid").equals(shopid)) ? o : null;
    }

    private JsonObject goodsOf(JsonElement line) {
        return find("goods", "cmid", str(line.getAsJsonObject(), "cmid"));
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
