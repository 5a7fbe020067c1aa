/*
 * Stand-in for the school's server, which can't be had here. It speaks the app's protocol: every call is a POST
 * of a JSON object with "c" and "m"; every answer is a JSON object whose "code" is 200 on success, or another
 * code with "msg". Its users, classes, articles, banners and newest version come from a JSON data file
 * (stubs/server/data.json); every answer is computed from the request and that data, which it changes as the
 * calls ask (settings, passwords, feedback). A login starts a session, kept in the cookie SID.
 *
 * Start: java schoolserver.SchoolServer [port] [data file]   (the README has the Maven command)
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolServer {
    private static final String[] PROFILE = {"userid", "classNo", "className", "stuNo", "stuName", "stuGender",
            "faceicon", "wifivod", "reminder"};
    private static final List<String> SESSION_CALLS = Arrays.asList("config/wifivod", "config/reminder",
            "password/uppasword", "userinfo/feedback", "userinfo/msgcount");

    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private HttpServer server;

    public SchoolServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        SchoolServer schoolServer = new SchoolServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        schoolServer.start(port);
        System.out.println("school server on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user whose field key has this value, or null. */
    public synchronized JsonObject findUser(String key, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get(key).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                answer = answer(request, exchange);
            }
        } catch (RuntimeException e) {
            answer = fail(400, "请求格式错误");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(JsonObject request, HttpExchange exchange) {
        String c = text(request, "c");
        String m = text(request, "m");
        String pid = text(request, "pid");
        if ("userlogin".equals(c)) {
            return login(m, pid, exchange);
        }
        String call = c + "/" + m;
        JsonObject user = sessions.get(sessionId(exchange));
        if (SESSION_CALLS.contains(call) && user == null) {
            return fail(403, "请先登录");
        }
        switch (call) {
            case "password/getpasword":
                return findUser("phone", pid) == null ? fail(404, "该手机号未注册") : ok("密码已通过短信发送到 " + pid);
            case "website/articleclass":
                return withList(ok(null), "threads", data.getAsJsonArray("classes"));
            case "website/articleslist":
                return articles(pid, text(request, "page"));
            case "website/banner": {
                JsonArray banners = data.getAsJsonObject("banners").getAsJsonArray(pid);
                return withList(ok(null), "threads", banners == null ? new JsonArray() : banners);
            }
            case "userinfo/getuserinfo": {
                JsonObject found = findUser("userid", pid);
                return found == null ? fail(404, "用户不存在") : profile(found);
            }
            case "sysconfig/verupdata":
                return version(pid);
            case "config/wifivod":
            case "config/reminder": {
                boolean switched = !user.get(m).getAsBoolean();
                user.addProperty(m, switched);
                JsonObject answer = ok("设置成功");
                answer.addProperty("config", switched);
                return answer;
            }
            case "password/uppasword": {
                String newPassword = text(request, "newpassword");
                if (newPassword.isEmpty()) {
                    return fail(400, "新密码不能为空");
                }
                user.addProperty("password", newPassword);
                return ok("密码修改成功");
            }
            case "userinfo/feedback": {
                String text = text(request, "pstr");
                if (text.isEmpty()) {
                    return fail(400, "反馈内容不能为空");
                }
                user.getAsJsonArray("feedback").add(text);
                return ok("感谢您的反馈");
            }
            case "userinfo/msgcount": {
                JsonObject answer = ok(null);
                answer.add("noticeNumber", user.get("noticeNumber"));
                answer.add("messageNumber", user.get("messageNumber"));
                return answer;
            }
            default:
                return fail(404, "未知的请求 " + call);
        }
    }

    private JsonObject login(String phone, String password, HttpExchange exchange) {
        JsonObject user = findUser("phone", phone);
        if (user == null) {
            return fail(404, "该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(password)) {
            return fail(401, "密码错误");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        exchange.getResponseHeaders().add("Set-Cookie", "SID=" + sessionId + "; Path=/");
        return profile(user);
    }

    private JsonObject profile(JsonObject user) {
        JsonObject answer = ok(null);
        for (String key : PROFILE) {
            answer.add(key, user.get(key));
        }
        answer.add("urlh5", data.get("urlh5"));
        return answer;
    }

    /** One page of a class's articles; pages count from 1. */
    private JsonObject articles(String cid, String page) {
        JsonArray all = data.getAsJsonObject("articles").getAsJsonArray(cid);
        if (all == null) {
            return fail(404, "没有这个分类");
        }
        int pageSize = data.get("pageSize").getAsInt();
        int from;
        try {
            from = (Integer.parseInt(page) - 1) * pageSize;
        } catch (NumberFormatException e) {
            return fail(400, "页码不正确");
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, all.size()); i++) {
            list.add(all.get(i));
        }
        return withList(ok(null), "ArticleList", list);
    }

    private JsonObject version(String current) {
        JsonObject newest = data.getAsJsonObject("version");
        String name = newest.get("name").getAsString();
        boolean newer = compareVersions(name, current) > 0;
        JsonObject answer = ok(newer ? "新版本 " + name + " 可以下载" : "已是最新版本");
        answer.addProperty("updata", newer);
        answer.add("updataurl", newest.get("url"));
        return answer;
    }

    /** Compares dotted versions part by part as numbers: 1.10 is newer than 1.9; a missing or bad part counts 0. */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int diff = Integer.compare(part(as, i), part(bs, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sessionId(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SID")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        if (msg != null) {
            answer.addProperty("msg", msg);
        }
        return answer;
    }

    private static JsonObject withList(JsonObject answer, String key, JsonArray list) {
        answer.add(key, list);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
