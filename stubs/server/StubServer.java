// Stand-in for the app's backend: every host the app calls is this one HTTPS server on 127.0.0.1,
// the last path segment picks the endpoint, state is kept in memory. Started by start.sh as
// java StubServer.java DATA_DIR KEYSTORE PASSWORD [PORT]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    static final List<String> TIMERS = List.of("quiz_addc", "l_spin_timer1", "l_spin_timer2", "l_spin_timer3",
            "l_spin_timer4", "l_spin_timer5", "l_spin_timer6", "visittimer1", "visittimer2", "visittimer3",
            "news", "newsv", "checking", "checking_bonus", "last_payment1");
    // ways that start a timer of another name; a way that is itself a timer name starts that timer
    static final Map<String, String> WAY_TIMER = Map.of("add_quizc", "quiz_addc", "News_viewcLL", "newsv",
            "newsplayc", "news", "checkinglst", "checking_bonus", "Link_Visit1", "visittimer1",
            "Link_Visit2", "visittimer2", "Link_Visit3", "visittimer3");

    static class User {
        String name, email, password, referCode;
        BigDecimal balance = BigDecimal.ZERO;
        int joins;
        Map<String, Long> timers = new HashMap<>();
        List<String[]> income = new ArrayList<>();   // date, way, points, location
        List<String[]> payments = new ArrayList<>(); // date, method, account, amount, status
    }

    static final Map<String, User> users = new LinkedHashMap<>();
    static Path data;

    public static void main(String[] a) throws Exception {
        data = Path.of(a[0]);
        char[] password = a[2].toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(a[1]), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = a.length > 3 ? Integer.parseInt(a[3]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub backend on https://127.0.0.1:" + port);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        // app/points/api/web/paid.php (last_win, the withdraw history) lists all of the user's requests
        String ep = path.contains("/points/") ? "history.php" : path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object answer = answer(ep, p, ex.getRemoteAddress().getAddress().getHostAddress());
            if (answer == null) {
                code = 404;
                answer = fail("no endpoint " + path);
            }
            if (answer instanceof byte[]) {
                type = "image/png";
                body = (byte[]) answer;
            } else if (answer instanceof String) {
                type = "text/html; charset=utf-8";
                body = ((String) answer).getBytes(UTF_8);
            } else {
                body = json(answer).getBytes(UTF_8);
            }
        } catch (Exception e) {
            body = json(fail(e.toString())).getBytes(UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + path + " " + p + " -> " + code + " "
                + (type.startsWith("application/json") ? new String(body, UTF_8) : type));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Object answer(String ep, Map<String, String> p, String ip) throws Exception {
        switch (ep) {
            case "json":
                return obj("ip", ip, "country_name", props("geo.properties").getProperty(ip, "Unknown"));
            case "app-api.php": {
                Map<String, Object> notice = new TreeMap<>();
                props("config.properties").forEach((k, v) -> notice.put((String) k,
                        v.equals("true") || v.equals("false") ? Boolean.valueOf((String) v) : v));
                return obj("Notice", List.of(notice));
            }
            case "link.php":
            case "link2.php":
            case "link3.php": {
                List<Object> links = new ArrayList<>();
                for (String url : props("links.properties").getProperty(ep, "").trim().split("\\s*,\\s*")) {
                    if (!url.isEmpty()) links.add(obj("url", url));
                }
                return obj("link", links);
            }
            case "allpostdata2.php": {
                List<Object> posts = new ArrayList<>();
                for (String line : Files.readAllLines(data.resolve("posts.tsv"), UTF_8)) {
                    if (line.isBlank() || line.startsWith("#")) continue;
                    String[] f = line.split("\t", 3);
                    posts.add(obj("thumburl", f[0], "post_title", f[1], "html", f[2]));
                }
                return obj("postdata", posts);
            }
            case "userRegister.php": {
                String email = p.getOrDefault("email", "");
                if (users.containsKey(email)) return fail("This email is already registered");
                User u = new User();
                u.email = email;
                u.password = p.getOrDefault("password", "");
                u.name = p.getOrDefault("fname", email);
                u.referCode = "WC" + (1001 + users.size());
                for (User referrer : users.values()) {
                    if (referrer.referCode.equalsIgnoreCase(p.getOrDefault("refer", "").trim())) referrer.joins++;
                }
                users.put(email, u);
                return obj("error", false, "message", "Account created", "refer_code", u.referCode);
            }
            case "topuserlist.php": {
                List<User> list = new ArrayList<>(users.values());
                list.sort(p.containsKey("join") ? Comparator.comparingInt((User u) -> u.joins).reversed()
                        : Comparator.comparing((User u) -> u.balance).reversed());
                List<Object> top = new ArrayList<>();
                for (User u : list) top.add(obj("name", u.name, "poin", money(u.balance)));
                return obj("error", false, "topuser", top);
            }
        }
        if (ep.endsWith(".png")) return thumbnail(ep);

        // the rest answers one user: e-mail and password, or gmail and hash on the web pages
        User u = users.get(p.containsKey("gmail") ? p.get("gmail") : p.get("email"));
        String password = p.containsKey("hash") ? p.get("hash") : p.get("password");
        boolean known = u != null && u.password.equals(password);
        if (ep.equals("pending.php") || ep.equals("paid.php") || ep.equals("history.php") || ep.equals("taskhistory.php")) {
            if (!known) return "<html><body><p>No account with this e-mail and password.</p></body></html>";
            if (ep.equals("taskhistory.php")) return page("Income history", u.income, "Date", "Way", "Points", "Location");
            List<String[]> rows = new ArrayList<>();
            for (String[] r : u.payments) if (ep.equals("history.php") || ep.equals(r[4] + ".php")) rows.add(r);
            return page(ep.equals("history.php") ? "Payment history" : ep.startsWith("paid") ? "Paid" : "Pending",
                    rows, "Date", "Method", "Account", "Amount", "Status");
        }
        if (!List.of("userLogin.php", "getuserdata.php", "updratescor.php", "paymentrequest.php").contains(ep)) return null;
        if (!known) return fail("Wrong email or password");
        switch (ep) {
            case "userLogin.php":
                return obj("error", false, "message", "Login successful");
            case "getuserdata.php": {
                Map<String, Object> m = obj("error", false, "name", u.name, "email", u.email, "bdt", money(u.balance),
                        "poin", money(u.balance), "refer_code", u.referCode, "User_Stat", props("blocked.properties").containsKey(u.email) ? "0" : "1", "t_referral_join", "" + u.joins);
                for (String t : TIMERS) m.put(t, left(u, t));
                return m;
            }
            case "updratescor.php": {
                BigDecimal points = new BigDecimal(p.getOrDefault("points", "0").trim());
                String way = p.getOrDefault("way", "");
                u.balance = u.balance.add(points);
                String timer = WAY_TIMER.getOrDefault(way, TIMERS.contains(way) ? way : null);
                if (timer != null) start(u, timer);
                u.income.add(new String[]{now(), way, money(points), p.getOrDefault("locationa", "")});
                return obj("error", false, "message", "Points updated", "poin", money(u.balance));
            }
            default: { // paymentrequest.php
                String method = p.getOrDefault("method", "");
                if (method.isEmpty() || method.equals("Not Selected") || method.equals("choose payment method")) {
                    return fail("Please choose a payment method");
                }
                BigDecimal amount = new BigDecimal(p.getOrDefault("points", "0").trim());
                if (amount.compareTo(u.balance) > 0) return fail("Your balance " + money(u.balance) + " is less than " + money(amount));
                u.balance = u.balance.subtract(amount);
                start(u, "last_payment1");
                u.payments.add(new String[]{now(), method, p.getOrDefault("paying_account", ""), money(amount), "pending"});
                return obj("error", false, "message", "Your request of " + money(amount) + " by " + method + " is pending");
            }
        }
    }

    static void start(User u, String timer) {
        u.timers.put(timer, System.currentTimeMillis() + (timer.equals("last_payment1") ? 24 : 1) * 3_600_000L);
    }

    static String left(User u, String timer) {
        long s = (u.timers.getOrDefault(timer, 0L) - System.currentTimeMillis() + 999) / 1000;
        return s <= 0 ? "Claim" : String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static String money(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> fail(String message) {
        return obj("error", true, "message", message);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Properties props(String name) throws IOException {
        Properties props = new Properties();
        try (Reader r = Files.newBufferedReader(data.resolve(name), UTF_8)) {
            props.load(r);
        }
        // settings for a run: values in the repo root's .stub/NAME (never committed) override data/NAME
        Path local = data.resolve("../../../.stub/" + name);
        if (Files.exists(local)) {
            try (Reader r = Files.newBufferedReader(local, UTF_8)) {
                props.load(r);
            }
        }
        return props;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) o).forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) o) j.add(json(v));
            return j.toString();
        }
        if (o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    static String page(String title, List<String[]> rows, String... head) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>");
        if (rows.isEmpty()) return b.append("<p>Nothing yet.</p></body></html>").toString();
        b.append("<table border=\"1\"><tr>");
        for (String h : head) b.append("<th>").append(h).append("</th>");
        b.append("</tr>");
        for (int i = rows.size() - 1; i >= 0; i--) {
            b.append("<tr>");
            for (String cell : rows.get(i)) b.append("<td>").append(html(cell)).append("</td>");
            b.append("</tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // post thumbnails: a plain colored picture for each name
    static byte[] thumbnail(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
