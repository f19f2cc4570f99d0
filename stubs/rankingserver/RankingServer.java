// Stand-in for the game's ranking server, which is not rebuilt: a small HTTP server on this
// machine. POST /score takes the form fields pkg, uuid, name, score and lang and keeps the best
// score sent for each uuid of a pkg; GET /ranking?pkg=P answers that package's scores, highest
// first, a line each: the URL-encoded name, a tab, the score. It keeps them in memory only.
// Run it with: java -cp target/classes rankingserver.RankingServer
package rankingserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RankingServer {
    public static final int PORT = 18080;

    // pkg -> uuid -> {name, score}
    private final Map<String, Map<String, String[]>> scores = new HashMap<String, Map<String, String[]>>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("ranking server stand-in on http://127.0.0.1:" + PORT);
    }

    public static RankingServer start(int port) throws IOException {
        return new RankingServer(port);
    }

    private RankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/score", this::score);
        server.createContext("/ranking", this::ranking);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void score(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            answer(ex, 405, "POST only");
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        Map<String, String> form = parse(body.toString("UTF-8"));
        String pkg = form.get("pkg"), uuid = form.get("uuid"), name = form.get("name");
        long score;
        try {
            score = Long.parseLong(form.get("score"));
        } catch (NumberFormatException | NullPointerException e) {
            answer(ex, 400, "bad score");
            return;
        }
        if (pkg == null || uuid == null || name == null) {
            answer(ex, 400, "pkg, uuid and name are needed");
            return;
        }
        synchronized (scores) {
            Map<String, String[]> players = scores.computeIfAbsent(pkg, k -> new HashMap<String, String[]>());
            String[] best = players.get(uuid);
            if (best == null || Long.parseLong(best[1]) < score) players.put(uuid, new String[]{name, String.valueOf(score)});
        }
        answer(ex, 200, "ok");
    }

    private void ranking(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String pkg = parse(query == null ? "" : query).get("pkg");
        List<String[]> rows;
        synchronized (scores) {
            rows = new ArrayList<String[]>(scores.getOrDefault(pkg, new HashMap<String, String[]>()).values());
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        StringBuilder out = new StringBuilder();
        for (String[] row : rows) {
            out.append(URLEncoder.encode(row[0], "UTF-8")).append('\t').append(row[1]).append('\n');
        }
        answer(ex, 200, out.toString());
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
