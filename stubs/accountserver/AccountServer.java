// Stand-in for the app's account server, which can't be had: keeps accounts and feedback in memory and answers in the plain-text formats the screens parse.
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths: GET manufacturers, POST (form-encoded) register, login, modify, feedback.
 * Run alone with: java stubs/accountserver/AccountServer.java [port] (default 8088, 127.0.0.1).
 */
public class AccountServer {

    private static final String MANUFACTURERS = "czachdz,other";

    /** phone -> {password, manufacturer} */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** {phone, text} */
    private final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());
    private final HttpServer server;

    private AccountServer(HttpServer server) {
        this.server = server;
    }

    public static AccountServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AccountServer accountServer = new AccountServer(http);
        http.createContext("/", accountServer::handle);
        http.start();
        return accountServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port);
        System.out.println("Account server listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String phone = form.getOrDefault("phone", "");
        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/manufacturers":
                reply = MANUFACTURERS;
                break;
            case "/register":
                reply = accounts.putIfAbsent(phone, new String[]{form.getOrDefault("password", ""),
                        form.getOrDefault("manufacturer", "")}) == null ? "1" : "0";
                break;
            case "/login": {
                // LoginActivity reads the factory field of every reply, so failures carry "-".
                String[] account = accounts.get(phone);
                if (account == null) {
                    reply = "0,-";
                } else if (!account[0].equals(form.get("password"))) {
                    reply = "1,-";
                } else {
                    reply = "2," + account[1];
                }
                break;
            }
            case "/modify": {
                String[] account = accounts.get(phone);
                if (account == null || !account[0].equals(form.get("oldPassword"))) {
                    reply = "0";
                } else {
                    accounts.put(phone, new String[]{form.getOrDefault("newPassword", ""), account[1]});
                    reply = "1";
                }
                break;
            }
            case "/feedback": {
                String text = form.getOrDefault("text", "");
                if (text.isEmpty()) {
                    reply = "0";
                } else {
                    feedback.add(new String[]{phone, text});
                    reply = "1";
                }
                break;
            }
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes a form-encoded request body. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buffer.toByteArray(), "UTF-8").split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
