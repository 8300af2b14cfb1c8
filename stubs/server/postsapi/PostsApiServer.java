package postsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the posts API that the app reads at m.games.example and m.ecapsgames.com, which
 * can't be had here. An HTTPS server on this machine's port 443 serves the games of
 * stubs/games.tsv, 10 a page, newest first:
 * /?json=get_recent_posts&page=N, /api/get_search_results/?search=Q&page=N (titles containing Q,
 * ignoring case), a placeholder PNG for each game's image and a small page for each game.
 * It reads its settings from the JVM's: stubs/ is the folder of jdk.net.hosts.file (the hosts
 * file that sends both names here), and its self-signed certificate, made with keytool when it
 * first starts, is written to javax.net.ssl.trustStore, so that the app's JVM trusts it.
 */
public final class PostsApiServer {
    static final int PAGE_SIZE = 10;
    private static final String BASE = "https://m.games.example";
    private static HttpsServer server;

    private PostsApiServer() {
    }

    /**
     * Starts the server once for this process.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File stubs = new File(System.getProperty("jdk.net.hosts.file")).getParentFile();
        File keystore = new File(System.getProperty("javax.net.ssl.trustStore"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        List<String[]> games = readGames(new File(stubs, "games.tsv"));
        if (!keystore.exists()) {
            makeCertificate(keystore, password);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                answer(exchange, games);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "posts-api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static void makeCertificate(File keystore, char[] password) throws Exception {
        keystore.getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "posts-api",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=m.games.example", "-ext", "SAN=dns:m.games.example,dns:m.ecapsgames.com",
                "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool could not make " + keystore);
        }
    }

    /**
     * Each game is its title, category slug, width and height; its id is its title in lower case
     * with dashes.
     */
    private static List<String[]> readGames(File file) throws IOException {
        List<String[]> games = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t");
                games.add(new String[]{fields[0], fields[1], fields[2], fields[3],
                        fields[0].toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-")});
            }
        }
        return games;
    }

    private static void answer(HttpExchange exchange, List<String[]> games) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] game = find(games, path.replaceAll("^/(images|games)/|\\.png$|/$", ""));
        if (path.equals("/") && "get_recent_posts".equals(query.get("json"))) {
            send(exchange, 200, "application/json", listing(games, query.get("page")));
        } else if (path.equals("/api/get_search_results/")) {
            String term = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<String[]> found = new ArrayList<>();
            for (String[] each : games) {
                if (each[0].toLowerCase(Locale.ROOT).contains(term)) {
                    found.add(each);
                }
            }
            send(exchange, 200, "application/json", listing(found, query.get("page")));
        } else if (game != null && path.equals("/images/" + game[4] + ".png")) {
            send(exchange, 200, "image/png", placeholder(game));
        } else if (game != null && path.equals("/games/" + game[4] + "/")) {
            send(exchange, 200, "text/html", ("<html><body><h1>" + game[0] + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String[] find(List<String[]> games, String id) {
        for (String[] game : games) {
            if (game[4].equals(id)) {
                return game;
            }
        }
        return null;
    }

    /**
     * One page of posts, each with the page count of the whole listing; a page past the end has
     * no posts.
     */
    static byte[] listing(List<String[]> games, String pageParameter) {
        int pages = (games.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageParameter));
        } catch (NumberFormatException e) {
            page = 1;
        }
        StringBuilder posts = new StringBuilder();
        int count = 0;
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(games.size(), page * PAGE_SIZE); i++, count++) {
            String[] game = games.get(i);
            if (count > 0) {
                posts.append(',');
            }
            posts.append("{\"id\":").append(i + 1)
                    .append(",\"title\":\"").append(json(game[0]))
                    .append("\",\"pages\":").append(pages)
                    .append(",\"categories\":[{\"slug\":\"").append(json(game[1])).append("\"}]")
                    .append(",\"custom_fields\":{\"URL_Iframe\":[\"").append(BASE).append("/games/").append(game[4])
                    .append("/\"],\"URL_Image\":[\"").append(BASE).append("/images/").append(game[4])
                    .append(".png\"],\"Width\":[\"").append(game[2])
                    .append("\"],\"Height\":[\"").append(game[3]).append("\"]}}");
        }
        return ("{\"status\":\"ok\",\"count\":" + count + ",\"pages\":" + pages + ",\"posts\":[" + posts + "]}").getBytes(StandardCharsets.UTF_8);
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * A small solid tile in a colour of the game's own.
     */
    private static byte[] placeholder(String[] game) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((game[4].hashCode() & 0xff) / 255f, 0.6f, 0.9f)));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
