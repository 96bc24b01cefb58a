/*
 * Stand-in for the app's ad-config server, which can't be had: answers POST api/queryConfigByKey
 * (form field key) from its own table of configs, code 404 for an unknown key.
 * Run alone: java -cp target/classes configserver.ConfigServer [port]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {

    /**
     * The app's key, and the app id its config gives, which later starts ask with.
     */
    public static final String APP_KEY = "com.valberex.one.dongman";
    public static final String APP_ID = "5100001";

    /**
     * Answers by key, as JSON; callers may change it while the server runs.
     */
    public final Map<String, String> configs = new ConcurrentHashMap<>();

    private final HttpServer server;

    public ConfigServer(int port) throws IOException {
        String config = "{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"appName\":\"" + APP_ID + "\","
                + "\"huawei\":\"887000001\",\"vivo\":\"946000001\",\"xiaomi\":\"946000002\",\"oppo\":\"946000003\","
                + "\"three\":\"946000004\",\"status\":\"1\"}}";
        configs.put(APP_KEY, config);
        configs.put(APP_ID, config);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL to point the app at, e.g. http://127.0.0.1:8080/m/.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/api/queryConfigByKey")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String key = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && "key".equals(URLDecoder.decode(parts[0], StandardCharsets.UTF_8))) {
                key = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        String answer = key == null ? null : configs.get(key);
        if (answer == null) {
            answer = "{\"code\":404,\"closeAd\":0,\"vacation\":0,\"msg\":\"no config for this key\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("config server on " + server.getBaseUrl());
    }
}
