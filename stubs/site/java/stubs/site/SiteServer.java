/*
 * Stand-in for the film site that the app reads, which cannot be reached from here. It is an HTTP
 * server on 127.0.0.1 that renders the site's pages from a catalogue file (catalogue.txt beside it
 * is the default): the home list with its recommendation strip, category lists, search, the pages
 * of every list (twelve items a page), film and serial pages, posters and short mp4 videos. It
 * writes only what the app's own parsers read (CatalogLoader, RecommendationLoader, Film, Serial).
 *
 * Run alone: java stubs/site/java/stubs/site/SiteServer.java [catalogue] [port]
 */
package stubs.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SiteServer {
    public static final int PAGE_SIZE = 12;
    private static final Charset CP1251 = Charset.forName("windows-1251");
    private static final String[] QUALITIES = {"240", "360", "480", "720"};
    private static final Pattern PAGED = Pattern.compile("(.*/)page/(\\d+)/");

    private final HttpServer server;
    private final List<Map<String, String>> items;
    private final byte[] poster;
    private final byte[] video;

    private SiteServer(HttpServer server, List<Map<String, String>> items, byte[] poster, byte[] video) {
        this.server = server;
        this.items = items;
        this.poster = poster;
        this.video = video;
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port) with the given catalogue file. */
    public static SiteServer start(int port, Path catalogue) throws IOException {
        Path folder = catalogue.toAbsolutePath().getParent();
        Path media = Files.exists(folder.resolve("video.mp4")) ? folder : Paths.get("stubs/site");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SiteServer site = new SiteServer(http, read(catalogue),
                Files.readAllBytes(media.resolve("poster.png")), Files.readAllBytes(media.resolve("video.mp4")));
        http.createContext("/", site::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "site");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return site;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path catalogue = Paths.get(args.length > 0 ? args[0] : "stubs/site/catalogue.txt");
        SiteServer site = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, catalogue);
        System.out.println("Site stand-in at " + site.url() + " with " + site.items.size() + " items");
    }

    /** Reads the catalogue: a "[slug]" line opens an item, "key = value" lines fill it, "#" lines are comments. */
    static List<Map<String, String>> read(Path catalogue) throws IOException {
        List<Map<String, String>> items = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                items.add(new LinkedHashMap<>(Map.of("slug", line.substring(1, line.length() - 1))));
            } else if (!line.isEmpty() && !line.startsWith("#") && line.contains("=")) {
                int eq = line.indexOf('=');
                items.get(items.size() - 1).put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return items;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = decode(exchange.getRequestURI().getRawPath());
        String query = exchange.getRequestURI().getRawQuery();
        if (path.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", video);
        } else if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", poster);
        } else if (path.equals("/index.php") && query != null) {
            search(exchange, query);
        } else if (path.endsWith(".html")) {
            Map<String, String> item = find(path.substring(1, path.length() - 5));
            if (item == null) send(exchange, 404, "text/html", new byte[0]);
            else send(exchange, 200, "text/html; charset=utf-8", itemPage(item).getBytes(StandardCharsets.UTF_8));
        } else {
            Matcher paged = PAGED.matcher(path);
            String base = paged.matches() ? paged.group(1) : path;
            int page = paged.matches() ? Integer.parseInt(paged.group(2)) : 1;
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> item : items) {
                if (base.equals("/") || list(item, "categories").contains(base)) list.add(item);
            }
            sendList(exchange, list, page, base.equals("/"));
        }
    }

    private void search(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), CP1251));
        }
        String story = params.getOrDefault("story", "").toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : items) {
            if (item.get("name").toLowerCase().contains(story)) found.add(item);
        }
        sendList(exchange, found, Integer.parseInt(params.getOrDefault("search_start", "1")), false);
    }

    private void sendList(HttpExchange exchange, List<Map<String, String>> list, int page, boolean home) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n");
        if (home) {
            html.append("<div class=\"portfolio_items\">\n");
            for (Map<String, String> item : items) {
                if ("yes".equals(item.get("recommended"))) {
                    html.append("<div class=\"portfolio\"><div><a href=\"").append(pageUrl(item)).append("\"><img src=\"")
                            .append(posterPath(item)).append("\"></a></div></div>\n");
                }
            }
            html.append("</div>\n");
        }
        List<Map<String, String>> shown = list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
        for (Map<String, String> item : shown) {
            html.append("<div class=\"shortstory\"><div class=\"shortstorytitle\">");
            if (item.containsKey("rating")) html.append("<div class=\"current-rating\">").append(item.get("rating")).append("</div>");
            html.append("<h2 class=\"zagolovki\"><a href=\"").append(pageUrl(item)).append("\">").append(escape(item.get("name")))
                    .append("</a></h2></div>\n<div class=\"shortimg\"><div class=\"overlaytumb\"><a href=\"").append(pageUrl(item))
                    .append("\"><img src=\"").append(posterPath(item)).append("\"></a></div>").append(escape(info(item, false)))
                    .append("</div></div>\n");
        }
        html.append("</body></html>\n");
        send(exchange, shown.isEmpty() ? 404 : 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String itemPage(Map<String, String> item) {
        String slug = item.get("slug");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n");
        html.append("<div class=\"shortstorytitle\"><div class=\"current-rating\">").append(item.getOrDefault("rating", "0"))
                .append("</div><h1>").append(escape(item.get("name"))).append("</h1></div>\n");
        html.append("<div class=\"fullimg\"><div><a href=\"").append(posterPath(item)).append("\"><img src=\"").append(posterPath(item))
                .append("\"></a><div class=\"quote\">").append(escape(info(item, true))).append("</div>")
                .append(escape(item.getOrDefault("description", ""))).append("</div></div>\n<div class=\"screens\">");
        for (int i = 1; i <= Integer.parseInt(item.getOrDefault("screens", "2")); i++) {
            html.append("<a href=\"").append(url()).append("/screens/").append(slug).append('-').append(i).append(".png\"><img src=\"/screens/")
                    .append(slug).append('-').append(i).append(".png\"></a>");
        }
        html.append("</div>\n");
        if (item.containsKey("seasons")) {
            html.append("<div class=\"box visible\"><div>Сезон</div><div>Серия</div><div>Качество</div><div id=\"player\"></div><script>")
                    .append(playerScript(item)).append("</script></div>\n");
        } else {
            html.append("<div class=\"downloads\">");
            for (String quality : qualities(item)) {
                html.append("<a download href=\"").append(url()).append("/video/").append(slug).append('/').append(quality)
                        .append(".mp4\">").append(quality).append("</a>");
            }
            html.append("</div>\n");
        }
        html.append("<ul class=\"ul_related\">");
        for (String other : list(item, "related")) {
            Map<String, String> related = find(other);
            html.append("<li><a href=\"/").append(other).append(".html\"><img src=\"").append(posterPath(related)).append("\" alt=\"")
                    .append(escape(related.get("name"))).append("\"></a></li>");
        }
        return html.append("</ul>\n</body></html>\n").toString();
    }

    /**
     * The serial player's script: seasons, each with its episodes, each episode with its four links.
     * The text ends with the last link, which is how the app's Serial splits it.
     */
    private String playerScript(Map<String, String> item) {
        StringBuilder script = new StringBuilder("var playlist = [");
        List<String> seasons = list(item, "seasons");
        List<String> qualities = qualities(item);
        for (int s = 1; s <= seasons.size(); s++) {
            script.append(s > 1 ? "}]},{" : "{").append("\"comment\":\"").append(s).append(" сезон\",\"folder\":[");
            for (int e = 1; e <= Integer.parseInt(seasons.get(s - 1)); e++) {
                script.append(e > 1 ? "},{" : "{").append("\"comment\":\"").append(e).append(" серия\",[240]:");
                for (int q = 0; q < qualities.size(); q++) {
                    script.append(q > 0 ? " or " : "").append(episodeLink(item, s, e, qualities.get(q)));
                }
            }
        }
        return script.toString();
    }

    /** The link of one episode's video in one quality. */
    public String episodeLink(Map<String, String> item, int season, int episode, String quality) {
        return url() + "/video/" + item.get("slug") + "/s" + season + "e" + episode + "/" + quality + ".mp4";
    }

    private String info(Map<String, String> item, boolean full) {
        String info = (item.containsKey("year") ? "Год выпуска: " + item.get("year") + " " : "") + "Страна: " + item.get("country") + " Жанр: " + item.get("genre")
                + " Качество: " + item.get("quality") + " Перевод: " + item.get("translation")
                + " Продолжительность: " + item.get("duration") + " Премьера: " + item.get("premiere");
        return full ? info + " Режиссер: " + item.get("director") + " В ролях: " + item.get("actors") : info;
    }

    public Map<String, String> find(String slug) {
        for (Map<String, String> item : items) {
            if (item.get("slug").equals(slug)) return item;
        }
        return null;
    }

    public List<Map<String, String>> items() {
        return items;
    }

    public String pageUrl(Map<String, String> item) {
        return url() + "/" + item.get("slug") + ".html";
    }

    private static String posterPath(Map<String, String> item) {
        return "/posters/" + item.get("slug") + ".png";
    }

    /** The video qualities a page links, all four unless the catalogue names fewer. */
    private static List<String> qualities(Map<String, String> item) {
        return item.containsKey("qualities") ? list(item, "qualities") : List.of(QUALITIES);
    }

    private static List<String> list(Map<String, String> item, String key) {
        List<String> values = new ArrayList<>();
        for (String value : item.getOrDefault(key, "").split(",")) {
            if (!value.isBlank()) values.add(value.trim());
        }
        return values;
    }

    /** Percent-decodes a path: UTF-8 where its bytes are UTF-8, else Windows-1251, as the site's own links are. */
    private static String decode(String raw) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
        } catch (CharacterCodingException notUtf8) {
            return new String(bytes.toByteArray(), CP1251);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
