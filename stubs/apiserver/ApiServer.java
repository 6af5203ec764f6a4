// Stand-in for the app's API server, which can't be had: answers the app's requests from
// api-data.json beside this file, on this machine only.
// Start: mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer -Dexec.arguments=8080
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    /** The path the app's base URL ends with. */
    public static final String BASE = "/m/";

    private final HttpServer server;
    private final JsonObject data;
    private final File folder;

    /** Serves the data file's answers on 127.0.0.1:port (0 takes a free port). */
    public ApiServer(int port, File dataFile) throws IOException {
        folder = dataFile.getParentFile();
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
                JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    /** The base URL to point ApiConfig.baseUrl at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if (path.equals("api/queryAdIdByPackage")) {
            JsonObject settings = data.getAsJsonObject("packages").getAsJsonObject(form.get("packageName"));
            if (settings != null) {
                answer = settings.deepCopy();
                answer.addProperty("code", 200);
                answer.addProperty("status", 1);
            } else {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "unknown package");
            }
        } else if (path.equals("api/getPolicyInfo")) {
            JsonObject policy = data.getAsJsonObject("policies").getAsJsonObject(form.get("umengid"));
            if (policy != null) {
                answer.addProperty("code", 200);
                JsonObject obj = policy.deepCopy();
                obj.addProperty("channelId", form.get("channelId"));
                answer.add("obj", obj);
            } else {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "unknown document");
            }
        } else {
            File page = new File(folder, path);
            if (!path.contains("..") && page.isFile()) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves until the process is stopped (Ctrl-C). */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/apiserver/api-data.json");
        System.out.println("API stand-in at " + new ApiServer(port, dataFile).baseUrl());
        Thread.currentThread().join();
    }
}
