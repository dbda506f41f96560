/*
 * Stand-in for the video SDK's servers (API, web app, A/B tests, prefetch, analytics, sign-in), the
 * game's server, which is not rebuilt here. It is one HTTP server on this machine that answers the
 * paths the SDK asks for, keeps what it is sent, and records each request. start() sets the setting
 * galvera.devServer, which points the SDK's DEV URL table at it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class GalveraServer {
    /** A request as the server got it. */
    public static final class Request {
        public final String method, path, query, authorization, body;

        Request(String method, String path, String query, String authorization, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }
    }

    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Path prefixes that answer 500, as a failing server does. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The web app's files, by name. */
    public static final Map<String, String> webFiles = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** The videos, by id, and the bytes each upload's files have received. */
    public static final Map<Integer, JSONObject> videos = new ConcurrentHashMap<>();
    public static final Map<String, Long> uploaded = new ConcurrentHashMap<>();
    private static String base;

    private GalveraServer() {
    }

    /** Starts the server once and points the SDK's DEV table at it; returns its address. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", GalveraServer::handle);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            webFiles.put("app.js", "document.title = 'Galvera';\n");
            try {
                for (int id = 1; id <= 3; id++) {
                    videos.put(id, video(id, null));
                }
                // The first video has the uploader's voice-over, from the bottom right corner.
                videos.get(1).put("microphone_url", base + "/media/1/voice.m4a").put("camera_corner", "BottomRight");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            webFiles.put("style.css", "body { background: #1d2a38; }\n");
        }
        System.setProperty("galvera.devServer", base);
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(new Request(method, path, query, authorization, body));
        try {
            for (String prefix : failing) {
                if (path.startsWith(prefix)) {
                    send(exchange, 500, "application/json", new JSONObject().put("error", "Server error").toString());
                    return;
                }
            }
            answer(exchange, method, path, query, authorization, body, raw.length);
        } catch (Exception e) {
            send(exchange, 500, "application/json", "{\"error\":\"" + e + "\"}");
        }
    }

    private static void answer(HttpExchange exchange, String method, String path, String query,
                               String authorization, String body, long size) throws Exception {
        Map<String, String> params = params(query);
        if (path.equals("/abtest/tests")) {
            // Each identity falls into alternative a or b; the theme test has been decided.
            String identity = params.getOrDefault("identity", "");
            JSONArray tests = new JSONArray()
                    .put(new JSONObject().put("id", "home-button").put("selection", (identity.hashCode() & 1) == 0 ? "a" : "b"))
                    .put(new JSONObject().put("id", "theme").put("selection", "dark").put("winner", "dark"));
            send(exchange, 200, "application/json", tests.toString());
        } else if (path.matches("/abtest/tests/[^/]+/(selections|conversions)") && method.equals("POST")) {
            send(exchange, 201, "application/json", "{}");
        } else if (path.equals("/api/prefetch")) {
            JSONArray files = new JSONArray();
            for (Map.Entry<String, String> file : webFiles.entrySet()) {
                files.put(new JSONObject().put("f", file.getKey()).put("k", file.getKey())
                        .put("md5", md5(file.getValue())).put("mt", file.getKey().endsWith(".js") ? "application/javascript" : "text/css"));
            }
            send(exchange, 200, "application/json", new JSONObject().put("b", base + "/web/").put("f", files).toString());
        } else if (path.startsWith("/web/") && webFiles.containsKey(path.substring(5))) {
            send(exchange, 200, "text/plain", webFiles.get(path.substring(5)));
        } else if (path.equals("/analytics") && method.equals("POST")) {
            new JSONObject(body).getJSONArray("events");
            send(exchange, 200, "application/json", "{}");
        } else if (path.equals("/apiv2/auth/oauth/access_token") && method.equals("POST")) {
            JSONObject login = new JSONObject(body);
            String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
            tokens.put(token, login.optString("username", "player"));
            send(exchange, 200, "application/json", new JSONObject().put("access_token", token).toString());
        } else if (path.equals("/me")) {
            String user = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
            if (user == null) {
                send(exchange, 401, "application/json", "{\"error\":\"Not signed in\"}");
            } else {
                send(exchange, 200, "application/json", new JSONObject().put("username", user).toString());
            }
        } else if (path.matches("/me/likes/\\d+") && (method.equals("PUT") || method.equals("DELETE"))) {
            String user = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
            if (user == null) {
                send(exchange, 401, "application/json", "{\"error\":\"Not signed in\"}");
                return;
            }
            Set<String> likers = likes.computeIfAbsent(path.substring(10), id -> ConcurrentHashMap.newKeySet());
            if (method.equals("PUT")) {
                likers.add(user);
            } else {
                likers.remove(user);
            }
            send(exchange, 200, "application/json", new JSONObject().put("likes_count", likers.size()).toString());
        } else if (path.equals("/videos/uploads") && method.equals("POST")) {
            // An upload session: a new video, and where each of its files goes.
            JSONObject request = new JSONObject(body);
            int id = videos.size() + 1;
            JSONObject video = video(id, request.optJSONObject("client_metadata"));
            videos.put(id, video);
            JSONArray urls = new JSONArray();
            for (int i = 0; i < request.getJSONArray("files").length(); i++) {
                urls.put(base + "/uploads/" + id + "/" + i);
            }
            send(exchange, 201, "application/json",
                    new JSONObject().put("id", String.valueOf(id)).put("video", video).put("urls", urls).toString());
        } else if (path.matches("/uploads/\\d+/\\d+") && method.equals("PUT")) {
            uploaded.put(path, size);
            send(exchange, 200, "application/json", new JSONObject().put("received", size).toString());
        } else if (path.matches("/videos/\\d+") && videos.containsKey(Integer.parseInt(path.substring(8)))) {
            send(exchange, 200, "application/json", videos.get(Integer.parseInt(path.substring(8))).toString());
        } else if (path.equals("/search")) {
            // Suggested videos: the others, as many as asked for.
            JSONArray found = new JSONArray();
            for (Map.Entry<Integer, JSONObject> video : new java.util.TreeMap<>(videos).entrySet()) {
                if (!String.valueOf(video.getKey()).equals(params.get("id")) && found.length() < Integer.parseInt(params.getOrDefault("limit", "8"))) {
                    found.put(video.getValue());
                }
            }
            send(exchange, 200, "application/json", found.toString());
        } else if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 16 * 16; i++) {
                image.setRGB(i % 16, i / 16, new Color(path.hashCode()).getRGB());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Last-Modified", "Thu, 01 Jan 2015 00:00:00 GMT");
            send(exchange, 200, "image/png", png.toByteArray(), method.equals("HEAD"));
        } else {
            send(exchange, 404, "application/json", "{\"error\":\"Not found\"}");
        }
    }

    /** A video as the API describes it; its files lie under base_url. */
    public static JSONObject video(int id, JSONObject metadata) throws Exception {
        return new JSONObject().put("id", id).put("title", "Run " + id).put("duration", 12)
                .put("base_url", base + "/media/" + id + "/")
                .put("video_files", new JSONObject().put("low", "low.mp4").put("high", "high.mp4"))
                .put("thumbnail_files", new JSONObject().put("low", "low.png").put("medium", "medium.png"))
                .put("user", new JSONObject().put("id", 7).put("username", "player").put("avatar_url", base + "/images/avatar.png"))
                .put("game", new JSONObject().put("id", 8014).put("name", "Modou").put("play_id", "com.dratavia.modou.teach.pai")
                        .put("profile", new JSONObject().put("avatar_url", base + "/images/modou.png")))
                .put("likes_count", 0).put("comment_count", 0).put("user_liked", false)
                .put("metadata", metadata != null ? metadata : new JSONObject());
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(java.net.URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** The query parameters of a recorded request. */
    public static Map<String, String> params(Request request) {
        return params(request.query);
    }

    /** The requests recorded for a path, oldest first. */
    public static List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8), false);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean headOnly) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, headOnly ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!headOnly) {
                out.write(body);
            }
        }
    }
}
