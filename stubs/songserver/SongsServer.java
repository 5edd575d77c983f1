// Stand-in for the online songs server the Online tab asks (GET /audiostatus). It serves the song
// list as OnlineSongsListener parses it (a JSON array of {category_id, category, name, url}),
// built from a folder whose subfolders are the categories (ids 1, 2, ... in name order) and whose
// .mp3 files are the songs, and it serves those files. Plain JDK; start it with
//   java stubs/songserver/SongsServer.java stubs/songs-server/sample 3030
// and point the app's "song_server" setting ("Prefs" shared preferences) at http://<host>:3030.
package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SongsServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Songs server on port " + server.getAddress().getPort() + " serving " + args[0]);
    }

    /** Starts serving root on port (0 = any free port) and returns the running server. */
    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/audiostatus", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", songList(root, "http://" + host + "/songs/"));
        });
        server.createContext("/songs/", exchange -> {
            // The decoded path names category/file under root; nothing outside root is served.
            File file = new File(root, exchange.getRequestURI().getPath().substring("/songs/".length()));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "audio/mpeg", Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static byte[] songList(File root, String baseUrl) throws IOException {
        StringBuilder json = new StringBuilder("[");
        File[] categories = root.listFiles(File::isDirectory);
        Arrays.sort(categories);
        for (int id = 1; id <= categories.length; id++) {
            File category = categories[id - 1];
            File[] songs = category.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
            Arrays.sort(songs);
            for (File song : songs) {
                String name = song.getName().substring(0, song.getName().length() - 4);
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"category_id\":\"").append(id)
                        .append("\",\"category\":\"").append(escape(category.getName()))
                        .append("\",\"name\":\"").append(escape(name))
                        .append("\",\"url\":\"").append(escape(baseUrl + encode(category.getName()) + "/" + encode(song.getName())))
                        .append("\"}");
            }
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(String segment) throws IOException {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
