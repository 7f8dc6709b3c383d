package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (app-server.example/logistics111, its /fileserver/, the
 * sysCode service at 203.0.113.10/organ and the static pages at www.freight-portal.example), which
 * can't be reached: a small working replacement written from the app's callers (JDK HttpServer +
 * Gson, data kept in memory in Store). The app reaches it through the JVM proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=port), so requests arrive in absolute form and are
 * routed by path only, whatever the host.
 * Every answer is the app's envelope {"code":"200","message":...,"msg":...,"data":...}.
 * There is no SMS gateway: SMS codes are printed to System.out, as is each request.
 * There is no reviewer either: accounts and enterprises are approved at once (status "2").
 */
public class StubServer {
    public final Store store;
    private final Router router = new Router();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        store = new Store();
        AccountApi.register(router, store);
        MarketApi.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server on port " + s.port());
    }

    /** Starts a server on the port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(store, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("token"), body);
            StringBuilder log = new StringBuilder(ex.getRequestMethod()).append(' ').append(path).append(' ').append(req.params());
            for (Req.Part p : req.files()) {
                log.append(' ').append(p.name).append('=').append(p.filename).append('(').append(p.bytes.length).append(" bytes)");
            }
            System.out.println(log);
            Handler h = router.find(path);
            if (h == null) {
                send(ex, 404, "application/json;charset=utf-8", envelope("404", "接口不存在: " + path, null, null));
                return;
            }
            Object out;
            try {
                out = h.handle(req);
            } catch (ApiError e) {
                send(ex, 200, "application/json;charset=utf-8", envelope(e.code, e.getMessage(), null, null));
                return;
            }
            if (out instanceof Reply && ((Reply) out).bytes != null) {
                Reply r = (Reply) out;
                send(ex, r.status, r.contentType, r.bytes);
                return;
            }
            if (out instanceof Reply) {
                Reply r = (Reply) out;
                send(ex, 200, "application/json;charset=utf-8", envelope(r.code, r.message, r.data, r.results));
            } else {
                send(ex, 200, "application/json;charset=utf-8", envelope("200", null, out, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", envelope("500", "服务器错误: " + e, null, null));
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(String code, String message, Object data, Object results) {
        if (message == null) {
            message = "200".equals(code) ? "操作成功" : "操作失败";
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        if ("200".equals(code)) {
            o.add("data", data == null ? new JsonObject() : gson.toJsonTree(data));
        }
        if (results != null) {
            o.add("results", gson.toJsonTree(results));
        }
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
