// Stand-in for the HTTP servers the app talks to (logging backend, chatbot APIs, app config,
// ip-api, translation, ad server): one small server on one port serving every path the code calls.
// Answers are computed from each request. Start it with `new ApiServer(port).start()` (port 0 picks
// a free one) and point the app at it with the system property api.host=ApiServer.url().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ApiServer {
    private final HttpServer server;
    /** The forms posted to the logging path, in arrival order. */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    /** Paths answered with 503, as when that service is down. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Every request: its path, then its query and form parameters. */
    public final List<Map.Entry<String, Map<String, String>>> requests = new CopyOnWriteArrayList<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            requests.add(Map.entry(path, params));
            String remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            Answer answer = failing.contains(path) ? new Answer(503, "text/plain", "unavailable")
                    : path.equals("/chatview") ? logged(params) : Chat.answer(path, params, remote);
            if (answer == null) answer = Ads.answer(path, params);
            if (answer == null) answer = new Answer(404, "text/plain", "no such path: " + path);
            send(exchange, answer.status, answer.type, answer.bytes());
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer logged(Map<String, String> params) {
        logs.add(params);
        return new Answer(200, "text/plain", "");
    }

    /** One HTTP answer. */
    static class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        byte[] bytes() {
            return body.getBytes(StandardCharsets.UTF_8);
        }

        static Answer json(int status, Object body) {
            return new Answer(status, "application/json", new com.google.gson.Gson().toJson(body));
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("stand-in server at " + server.url());
    }
}
