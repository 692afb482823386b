package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Stands in for a school's course system (https://school.example/jw) on 127.0.0.1, the one
 * NetworkCourseProviderActivity logs in to. GET /jw/terms lists the terms, one a line;
 * GET /jw/captcha answers a PNG of four digits, remembered for the session (cookie SESSION);
 * POST /jw/login with the form fields user, password and captcha logs the session in, or answers
 * 401 with the reason; GET /jw/courses?term=... answers the logged-in user's timetable page of
 * that term (a table with id "timetable": name, teacher, location, weekday, classes, weeks).
 * Terms, users, passwords and courses come from a user list file (stubs/school/users.json), read
 * on every request. The app reads the address from the system property "schedule.school.url":
 * set it to {@link #getBaseUrl()}.
 */
public final class SchoolSystemServer {
    /** Segments a to g of each digit, as bits 0 to 6. */
    private static final int[] DIGIT_SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** x, y, width, height of segments a to g within a 12 x 30 digit cell. */
    private static final int[][] SEGMENT_BARS = {
            {0, 0, 12, 3}, {9, 0, 3, 15}, {9, 15, 3, 15}, {0, 27, 12, 3}, {0, 15, 3, 15}, {0, 0, 3, 15}, {0, 14, 12, 3}};

    private final Path usersFile;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> loggedIn = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;

    /** Port 0 takes any free port. */
    public SchoolSystemServer(Path usersFile, int port) throws IOException {
        this.usersFile = usersFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/jw/terms", exchange -> respond(exchange, 200, "text/plain", String.join("\n", terms())));
        server.createContext("/jw/captcha", this::captcha);
        server.createContext("/jw/login", this::login);
        server.createContext("/jw/courses", this::courses);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jw";
    }

    /** The text of the captcha issued last, as a user reads it off the image. */
    public String getLastCaptcha() {
        return lastCaptcha;
    }

    private JsonObject users() throws IOException {
        return (JsonObject) Json.Default.parseToJsonElement(Files.readString(usersFile));
    }

    private List<String> terms() throws IOException {
        return ((JsonArray) users().get("terms")).stream().map(SchoolSystemServer::text).toList();
    }

    private static String text(JsonElement element) {
        return ((JsonPrimitive) element).getContent();
    }

    private void captcha(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(session, text);
        lastCaptcha = text;
        BufferedImage image = new BufferedImage(16 * text.length() + 8, 38, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, image.getWidth(), image.getHeight(), 0xFFFFFF);
        for (int i = 0; i < text.length(); i++) {
            int segments = DIGIT_SEGMENTS[text.charAt(i) - '0'];
            for (int s = 0; s < SEGMENT_BARS.length; s++) {
                if ((segments >> s & 1) == 1) {
                    int[] bar = SEGMENT_BARS[s];
                    fill(image, 6 + 16 * i + bar[0], 4 + bar[1], bar[2], bar[3], 0x203080);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        respond(exchange, 200, "image/png", png.toByteArray());
    }

    private static void fill(BufferedImage image, int x, int y, int width, int height, int rgb) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                image.setRGB(i, j, rgb);
            }
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject user = user(form.get("user"));
        if (!form.getOrDefault("captcha", "").equals(captchas.get(session))) {
            respond(exchange, 401, "text/plain", "Wrong captcha");
        } else if (user == null || !text(user.get("password")).equals(form.get("password"))) {
            respond(exchange, 401, "text/plain", "Wrong user name or password");
        } else {
            loggedIn.put(session, form.get("user"));
            respond(exchange, 200, "text/plain", "OK");
        }
    }

    private JsonObject user(String name) throws IOException {
        for (JsonElement user : (JsonArray) users().get("users")) {
            if (text(((JsonObject) user).get("user")).equals(name)) return (JsonObject) user;
        }
        return null;
    }

    private void courses(HttpExchange exchange) throws IOException {
        String user = loggedIn.get(session(exchange));
        if (user == null) {
            respond(exchange, 401, "text/plain", "Not logged in");
            return;
        }
        JsonElement courses = ((JsonObject) user(user).get("courses")).get(query(exchange.getRequestURI().getRawQuery()).get("term"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Timetable</title></head><body>"
                + "<table id=\"timetable\"><tr><th>Course</th><th>Teacher</th><th>Location</th><th>Weekday</th><th>Classes</th><th>Weeks</th></tr>");
        for (JsonElement course : courses == null ? List.<JsonElement>of() : (JsonArray) courses) {
            page.append("<tr>");
            for (String key : new String[]{"name", "teacher", "location", "weekday", "classes", "weeks"}) {
                page.append("<td>").append(escape(text(((JsonObject) course).get(key)))).append("</td>");
            }
            page.append("</tr>");
        }
        respond(exchange, 200, "text/html; charset=utf-8", page.append("</table></body></html>").toString());
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The request's session id; a request without one gets a new session cookie. */
    private static String session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair[0].equals("SESSION") && pair.length == 2) return pair[1];
            }
        }
        String session = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
        return session;
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        respond(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: the user list file (default stubs/school/users.json) and the port (default 0). */
    public static void main(String[] args) throws IOException {
        SchoolSystemServer server = new SchoolSystemServer(Path.of(args.length > 0 ? args[0] : "stubs/school/users.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println(server.getBaseUrl());
    }
}
