// Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on
// 127.0.0.1 that keeps users, tokens, pictures and impression counts in memory and reads its
// tasks and recharge rows from data.txt beside it.
// Run: java stubs/backend/Backend.java PORT   (then point the app's backend.url at
// http://127.0.0.1:PORT/). Tests start it in-process with Backend.start(0).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests are routed by the last segment of the URL path, and every reply is HTTP 200 JSON, with
 * refusals marked by success false, except /pic/<id>, which returns a stored picture as JPEG
 * bytes. Sign-up and login need no token. Every other endpoint looks up u_tkn in tokens, which is
 * keyed by the plain UUID, while session hands out that UUID Base64-encoded four times, so callers
 * must send back the decoded form. Picture URLs are built from address, so start must run before
 * any reply that names a picture. Impressions are counted per mobile, task and the client-sent
 * date_to_count, and are capped by the task's impression column.
 */
public class Backend {

    public static class User {
        public String name, mobile, password, email, referral, paytm, imei, pictureId;
    }

    public static final Map<String, User> users = new ConcurrentHashMap<>();      // by mobile
    public static final Map<String, User> tokens = new ConcurrentHashMap<>();     // plain token
    public static final Map<String, Integer> impressions = new ConcurrentHashMap<>(); // mobile/task/date
    static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    static final List<String[]> tasks = new ArrayList<>();    // task impression isclick isvalidclick source_ad
    static final List<String[]> recharges = new ArrayList<>(); // mobile id operator number amount status date
    static String[] rates = {"0", "0", "0"};
    static String address;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on " + address);
    }

    // Starts the server on a port of 127.0.0.1 (0: any free one) and returns its address.
    public static synchronized String start(int port) throws IOException {
        if (address != null) {
            return address;
        }
        for (String line : Files.readAllLines(Paths.get("stubs/backend/data.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("task")) tasks.add(f);
            else if (f[0].equals("recharge")) recharges.add(f);
            else if (f[0].equals("rates")) rates = new String[]{f[1], f[2], f[3]};
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return address;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/pic/") && pictures.containsKey(path.substring(5))) {
            body = pictures.get(path.substring(5));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else {
            Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = reply(path.substring(path.lastIndexOf('/') + 1), p).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static String reply(String endpoint, Map<String, String> p) {
        String today = LocalDate.now().toString();
        if (endpoint.equals("u-r-sgn.php")) {
            if (users.containsKey(p.getOrDefault("u_mb", ""))) {
                return refused("This mobile number is already registered");
            }
            User u = new User();
            u.name = p.get("u_nm");
            u.mobile = p.get("u_mb");
            u.password = p.get("u_pw");
            u.email = p.get("u_eml");
            u.paytm = p.get("u_ptm");
            u.imei = p.get("u_dv_im");
            u.referral = "REF" + u.mobile.substring(u.mobile.length() - 4);
            savePicture(u, p.get("u_prfl"));
            users.put(u.mobile, u);
            return session(u, "Signed up");
        }
        if (endpoint.equals("u-r-lgn.php")) {
            User u = users.get(p.getOrDefault("u_mb", ""));
            if (u == null || !u.password.equals(p.get("u_pw"))) {
                return refused("Wrong mobile number or password");
            }
            return session(u, "Logged in");
        }
        User u = tokens.get(p.getOrDefault("u_tkn", ""));
        if (u == null) {
            return refused("Unknown token");
        }
        switch (endpoint) {
            case "g-t-cr-dt.php":
                return json("success", true, "currentdate", today);
            case "g-t-tsk-u-r.php": {
                List<String> list = new ArrayList<>();
                for (String[] t : tasks) {
                    list.add(json("task", Integer.parseInt(t[1]), "impression", Integer.parseInt(t[2]),
                            "impression_count", impressions.getOrDefault(u.mobile + "/" + t[1] + "/" + today, 0),
                            "click_count", 0, "isclick", Boolean.parseBoolean(t[3]),
                            "isvalidclick", Boolean.parseBoolean(t[4]), "source_ad", t[5]));
                }
                return json("success", true, "imp_rate", Double.parseDouble(rates[0]),
                        "click_rate", Double.parseDouble(rates[1]), "install_rate", Double.parseDouble(rates[2]), "task", list);
            }
            case "u-r-up-dt-prfl.php":
                u.name = p.get("u_nm");
                u.paytm = p.get("u_ptm");
                savePicture(u, p.get("u_prfl"));
                return json("success", true, "message", "Profile updated", "name", u.name,
                        "paytm_num", u.paytm, "profile_pic", pictureUrl(u));
            case "g-t-rc-hs-u-r.php": {
                List<String> list = new ArrayList<>();
                for (String[] r : recharges) {
                    if (r[1].equals(u.mobile)) {
                        list.add(json("id", Integer.parseInt(r[2]), "operator", r[3], "mobile", r[4],
                                "amount", Integer.parseInt(r[5]), "recharge_status", r[6], "date", r[7]));
                    }
                }
                return json("success", true, "history", list);
            }
            case "u-r-snd-im.php": {
                for (String[] t : tasks) {
                    if (t[1].equals(p.get("t_i_d"))) {
                        String key = u.mobile + "/" + t[1] + "/" + p.get("date_to_count");
                        int count = impressions.getOrDefault(key, 0);
                        if (count >= Integer.parseInt(t[2])) {
                            return refused("No impressions left for today");
                        }
                        impressions.put(key, count + 1);
                        return json("success", true, "message", "Impression counted", "impression_count", count + 1);
                    }
                }
                return refused("Unknown task");
            }
            default:
                return refused("Unknown endpoint " + endpoint);
        }
    }

    static String session(User u, String message) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        String encoded = token;
        for (int i = 0; i < 4; i++) {
            encoded = Base64.getEncoder().encodeToString(encoded.getBytes(StandardCharsets.UTF_8));
        }
        return json("success", true, "message", message, "token", encoded, "name", u.name, "user_mob", u.mobile,
                "refer", u.referral, "imei", u.imei, "date", LocalDate.now().toString(), "isUploadScreenshot", false,
                "isBonus", false, "paytm_num", u.paytm, "profile_pic", pictureUrl(u));
    }

    static void savePicture(User u, String base64) {
        if (base64 != null && !base64.isEmpty()) {
            u.pictureId = UUID.randomUUID() + ".jpg";
            pictures.put(u.pictureId, Base64.getMimeDecoder().decode(base64));
        }
    }

    static String pictureUrl(User u) {
        return u.pictureId == null ? "" : address + "pic/" + u.pictureId;
    }

    static String refused(String message) {
        return json("success", false, "message", message);
    }

    // A JSON object from key, value pairs: strings are quoted, a list holds JSON objects.
    static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            sb.append(i == 0 ? "" : ",").append(quote(kv[i].toString())).append(':');
            if (v instanceof String) sb.append(quote((String) v));
            else if (v instanceof List) sb.append('[').append(String.join(",", (List<String>) v)).append(']');
            else sb.append(v);
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
