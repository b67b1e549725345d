// Stand-in for the chapter download server, which can't be had here: serves the chapter files the
// app ships. Start: java -cp target/classes fileserver.FileServer [port] [folder]
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers GET /hadithdata/<book>/<file> with <folder>/<book>/<file>, 404 for anything else. Bound
 * to 127.0.0.1; the app reaches it as its HTTP proxy (http.proxyHost, http.proxyPort), so the
 * request line holds the absolute URL and only its path is used.
 */
public class FileServer {
    static final String PREFIX = "/hadithdata/";

    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Path file = folder.resolve(path.substring(Math.min(path.length(), PREFIX.length()))).normalize();
                byte[] body = path.startsWith(PREFIX) && file.startsWith(folder) && Files.isRegularFile(file)
                        ? Files.readAllBytes(file) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path folder = Paths.get(args.length > 1 ? args[1] : "src/main/assets/data").toAbsolutePath().normalize();
        start(port, folder);
        System.out.println("Serving " + folder + " at http://127.0.0.1:" + port + PREFIX);
    }
}
