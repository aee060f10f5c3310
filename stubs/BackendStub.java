/*
 * Stand-in for the app's PHP backend, which can't be had here. It serves the two endpoints that
 * the app calls, /aspire/cust_login.php and /aspire/out.php, and answers
 * {"success": "true"|"false", "message": "..."} from what it is sent and from its own customer
 * list, stubs/customers.txt (one "id mobileno" pair a line).
 * Start it with `java stubs/BackendStub.java PORT` from the project's root; the app reaches it
 * when its JVM runs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. The tests start it
 * in-process.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStub {
    /** The daily reports received, each as its form fields. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        List<String> customers = Files.readAllLines(Path.of("stubs/customers.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aspire/cust_login.php", exchange -> {
            Map<String, String> form = form(exchange);
            boolean known = customers.contains(form.get("id") + " " + form.get("mobileno"));
            answer(exchange, known, known ? "Welcome" : "No customer with this id and mobile number");
        });
        server.createContext("/aspire/out.php", exchange -> {
            Map<String, String> form = form(exchange);
            String missing = form.getOrDefault("vendor_id", "").isEmpty() ? "vendor_id"
                    : form.getOrDefault("remark", "").isEmpty() ? "remark" : null;
            if (missing == null) {
                reports.add(form);
                System.out.println("Daily report: " + form);
            }
            answer(exchange, missing == null, missing == null ? "Report saved" : missing + " is missing");
        });
        server.start();
        System.out.println("Backend stub on port " + server.getAddress().getPort());
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, boolean success, String message) throws IOException {
        byte[] json = ("{\"success\": \"" + success + "\", \"message\": \"" + message + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
