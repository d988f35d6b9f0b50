/*
 * Stand-in for the app's update server, which can't be had here. It answers the app's POST on
 * localhost: the form field "package" is looked up in stubs/apps.txt (tab-separated: package,
 * version_code, hard_update, url, banner ads split by commas). Run from the project's folder:
 * java stubs/UpdateServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            String pkg = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("package=")) {
                    pkg = URLDecoder.decode(field.substring(8), StandardCharsets.UTF_8);
                }
            }
            String reply = "{\"flag\":\"false\",\"message\":" + quote(pkg + " is not published here") + "}";
            for (String line : Files.readAllLines(Path.of("stubs", "apps.txt"))) {
                String[] app = line.split("\t");
                if (app[0].equals(pkg)) {
                    String ads = app.length > 4 ? quote(app[4]).replace(",", "\",\"") : "";
                    reply = "{\"flag\":\"true\",\"message\":" + quote("Version " + app[1] + " is out")
                            + ",\"data\":{\"version_code\":" + quote(app[1]) + ",\"hard_update\":" + quote(app[2])
                            + ",\"url\":" + quote(app[3]) + ",\"bannerads\":[" + ads + "]}}";
                }
            }
            System.out.println(pkg + " -> " + reply);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Update server on http://localhost:8765/");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
