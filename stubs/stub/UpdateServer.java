package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.StringJoiner;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Stands in for the app's update server (https://updates.example/Schedule) on 127.0.0.1.
 * GET /Schedule/Latest answers the newest release of a release list file (a JSON array of
 * {versionCode, versionName, forceUpdate, changeLog, downloadSource: [{name, url, directLink}]}),
 * GET /Schedule/Index every release's {version, forceUpdate}. The file is read on every request,
 * so editing it changes what a running server answers. The app reads its update address from the
 * system property "schedule.update.url": set it to {@link #getBaseUrl()}.
 */
public final class UpdateServer {
    private final Path releasesFile;
    private final HttpServer server;

    /** Port 0 takes any free port. */
    public UpdateServer(Path releasesFile, int port) throws IOException {
        this.releasesFile = releasesFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Schedule/Latest", exchange -> respond(exchange, latest()));
        server.createContext("/Schedule/Index", exchange -> respond(exchange, index()));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/Schedule";
    }

    private JsonArray releases() throws IOException {
        return (JsonArray) Json.Default.parseToJsonElement(Files.readString(releasesFile));
    }

    private static int versionCode(JsonElement release) {
        return Integer.parseInt(((JsonPrimitive) ((JsonObject) release).get("versionCode")).getContent());
    }

    private String latest() throws IOException {
        return releases().stream().max(Comparator.comparingInt(UpdateServer::versionCode)).orElseThrow().toString();
    }

    private String index() throws IOException {
        StringJoiner index = new StringJoiner(",", "[", "]");
        for (JsonElement release : releases()) {
            index.add("{\"version\":" + versionCode(release) + ",\"forceUpdate\":" + ((JsonObject) release).get("forceUpdate") + "}");
        }
        return index.toString();
    }

    private static void respond(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: the release list file (default stubs/releases.json) and the port (default 0). */
    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Path.of(args.length > 0 ? args[0] : "stubs/releases.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println(server.getBaseUrl());
    }
}
