package norrelin.smart.pubgphotoframes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app-list server behind Load_Constant.BASE_URL: on 127.0.0.1 and a free port,
 * it answers ApiInterface's three paths with the JSON array of apps read from the given file.
 */
public class AppListServer implements AutoCloseable {
    private final HttpServer server;

    public AppListServer(Path apps) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String path : new String[]{"NorreLinApplication.php", "NorreLinHotApp.php", "NorreLinSingleApp.php"}) {
            server.createContext("/admin/NorreLin/" + path, exchange -> send(exchange, Files.readAllBytes(apps)));
        }
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The base URL to give Load_Constant.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
