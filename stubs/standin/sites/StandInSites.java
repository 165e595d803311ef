// Stand-in web server on 127.0.0.1 for the three manga sites, the remote config and the country look-up, built from catalogue.txt.
package standin.sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/** One port per source (order of SOURCES); every port also answers the config (any path with "/raw") and "/json/". */
public final class StandInSites {
    public static final String[] SOURCES = {"bacakomik", "komikindo", "komiku"};
    static final int PAGE = 10, IMAGES = 4;
    static final Pattern CHAPTER = Pattern.compile("^/([a-z0-9-]+)-chapter-(\\d+)/$"), DETAIL = Pattern.compile("^/(?:komik|manga)/([a-z0-9-]+)/$"),
            GENRE = Pattern.compile("/genres?/([a-z0-9-]+)/"), TYPE = Pattern.compile("^/(?:baca-)?(manga|manhwa|manhua)/"), PAGE_NO = Pattern.compile("(?:page/|page=|trang-)(\\d+)");

    record Title(int no, String name, String slug, String type, String status, String author, List<String> genres, int chapters, String synopsis) {}
    record Genre(String slug, String name, String bk, String ki) {}

    static final List<Title> TITLES = new ArrayList<>();
    static final List<Genre> GENRES = new ArrayList<>();

    static {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(StandInSites.class.getResourceAsStream("catalogue.txt"), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                String[] f = l.split("\\|");
                if (l.startsWith("#") || f.length < 4) continue;
                if (l.startsWith("@")) GENRES.add(new Genre(f[0].substring(1), f[1], f[2], f[3]));
                else TITLES.add(new Title(TITLES.size(), f[0], f[0].toLowerCase().replaceAll("[^a-z0-9]+", "-"), f[1], f[2], f[3], List.of(f[4].split(",")), Integer.parseInt(f[5]), f[6]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final HttpServer[] servers = new HttpServer[SOURCES.length];
    private final String country;

    private StandInSites(String country) {
        this.country = country;
    }

    /** Starts the three sites; ports in SOURCES order, 0 or missing = any free port. */
    public static StandInSites start(String country, int... ports) throws IOException {
        StandInSites s = new StandInSites(country);
        for (int i = 0; i < SOURCES.length; i++) {
            String src = SOURCES[i];
            s.servers[i] = HttpServer.create(new InetSocketAddress("127.0.0.1", i < ports.length ? ports[i] : 0), 0);
            s.servers[i].createContext("/", x -> s.handle(src, x));
            s.servers[i].start();
        }
        return s;
    }

    public String domain(String source) {
        return "http://127.0.0.1:" + servers[List.of(SOURCES).indexOf(source)].getAddress().getPort() + "/";
    }

    /** Base URL for ncb.config.url and ncb.country.url. */
    public String apiUrl() {
        return domain(SOURCES[0]);
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> o = new HashMap<>();
        for (String a : args) o.put(a.replaceFirst("^--", "").split("=", 2)[0], a.contains("=") ? a.split("=", 2)[1] : "");
        StandInSites s = start(o.getOrDefault("country", "ID"), Integer.parseInt(o.getOrDefault("bacakomik", "0")),
                Integer.parseInt(o.getOrDefault("komikindo", "0")), Integer.parseInt(o.getOrDefault("komiku", "0")));
        for (String src : SOURCES) System.out.println(src + " " + s.domain(src));
        System.out.println("-Dncb.config.url=" + s.apiUrl() + " -Dncb.country.url=" + s.apiUrl());
    }

    private void handle(String src, HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath(), query = x.getRequestURI().getRawQuery() == null ? "" : x.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String kv : query.split("&")) if (kv.contains("=")) q.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
        String d = domain(src);
        Matcher m;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String name = path.substring(5, path.length() - 4);
            BufferedImage img = name.startsWith("c-") ? new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB) : new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB);
            // Each pixel gets the same colour, taken from the hash of the file name, so every
            // image is one flat block: 60 by 90 for names starting with "c-" and 120 by 180
            // otherwise. The real sites serve drawn covers and pages instead.
            for (int y = 0; y < img.getHeight(); y++) for (int i = 0; i < img.getWidth(); i++) img.setRGB(i, y, name.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            send(x, "image/png", b.toByteArray(), 200);
        } else if (path.contains("/raw")) {
            send(x, "application/json", config().getBytes(StandardCharsets.UTF_8), 200);
        } else if (path.equals("/json/")) {
            send(x, "application/json", ("{\"status\":\"success\",\"country\":\"" + new Locale("", country).getDisplayCountry(Locale.ENGLISH) + "\",\"countryCode\":\"" + country
                    + "\",\"region\":\"\",\"regionName\":\"\",\"city\":\"\",\"zip\":\"\",\"lat\":0,\"lon\":0,\"timezone\":\"\",\"isp\":\"\",\"org\":\"\",\"as\":\"\",\"query\":\"127.0.0.1\"}").getBytes(StandardCharsets.UTF_8), 200);
        } else if ((m = CHAPTER.matcher(path)).matches() || DETAIL.matcher(path).matches()) {
            Title t = find(m.matches() ? m.group(1) : path.split("/")[2]);
            if (t == null || m.matches() && Integer.parseInt(m.group(2)) > t.chapters()) send(x, "text/plain", new byte[0], 404);
            else html(x, m.matches() ? reader(src, d, t, Integer.parseInt(m.group(2)), q) : detail(src, d, t));
        } else if (path.equals("/daftar-genre/")) {
            html(x, "<section class=\"whites\"><div class=\"widget-title\">Genre</div><ul class=\"genrelist\">"
                    + GENRES.stream().map(g -> "<li><a href=\"" + d + "genres/" + g.slug() + "/\">" + g.name() + "</a></li>").collect(Collectors.joining()) + "</ul></section>");
        } else if (path.equals("/") && !q.containsKey("s")) {
            List<Title> hot = popular(TITLES).subList(0, PAGE), latest = TITLES.subList(0, PAGE);
            html(x, switch (src) {
                case "bacakomik" -> "<div class=\"widget-post\"><div class=\"serieslist\"><ul>" + hot.stream().map(t -> "<li><div class=\"imgseries\"><a href=\"" + link(src, d, t) + "\" rel=\"" + (1001 + t.no())
                        + "\"><img src=\"" + cover(d, t) + "\" data-lazy-src=\"" + cover(d, t) + "\"></a></div><div class=\"leftseries\"><h4><a href=\"" + link(src, d, t) + "\">" + t.name() + "</a></h4></div></li>").collect(Collectors.joining()) + "</ul></div></div>";
                case "komikindo" -> "<div class=\"widget-body\"><div class=\"content\"><div class=\"post-show mangapopuler\">" + cards(src, d, hot, "span") + "</div></div></div>";
                default -> "<section id=\"Terbaru\"><div class=\"ls4w\">" + latest.stream().map(t -> article(d, t, "ls4")).collect(Collectors.joining())
                        + "</div></section><section id=\"Komik_Hot\">" + hot.stream().map(t -> article(d, t, "ls2")).collect(Collectors.joining()) + "</section>";
            });
        } else {
            Matcher p = PAGE_NO.matcher(path + "?" + query);
            int page = p.find() ? Integer.parseInt(p.group(1)) : 1;
            List<Title> all = select(path, q), list = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
            html(x, src.equals("komiku") ? "<form class=\"filer2\"><select name=\"genre2\"><option value=\"\">Genre</option>" + GENRES.stream()
                    .map(g -> "<option class=\"level-1\" value=\"" + g.slug() + "\">" + g.name() + "</option>").collect(Collectors.joining()) + "</select></form><div class=\"daftar\">"
                    + list.stream().map(t -> "<div class=\"bge\"><div class=\"bgei\"><a href=\"" + link(src, d, t) + "\"><div class=\"tpe1_inf\"><b>" + t.type() + "</b></div><img data-src=\"" + cover(d, t)
                    + "\"></a></div><div class=\"kan\"><a href=\"" + link(src, d, t) + "\" title=\"" + t.name() + "\"><h3>" + t.name() + "</h3></a><p>" + t.synopsis() + "</p><a href=\"" + link(src, d, t)
                    + "\">Detail</a></div></div>").collect(Collectors.joining()) + "</div>"
                    : "<div id=\"content\"><div class=\"" + (src.equals("bacakomik") ? "postbody" : "film-list") + "\">" + cards(src, d, list, "span")
                    + "</div></div><div class=\"widget-body\"><div class=\"content\">" + cards(src, d, list, src.equals("bacakomik") ? "div" : "span") + "</div></div>");
        }
    }

    /** The catalogue filtered by the list path (genre, type, colour, popular) and the search or filter query. */
    static List<Title> select(String path, Map<String, String> q) {
        List<Predicate<Title>> f = new ArrayList<>();
        f.add(t -> t.name().toLowerCase().contains(q.getOrDefault("s", q.getOrDefault("title", "")).toLowerCase()));
        Matcher g = GENRE.matcher(path), ty = TYPE.matcher(path);
        if (g.find()) f.add(t -> t.genres().contains(g.group(1)));
        if (ty.find()) f.add(t -> t.type().equalsIgnoreCase(ty.group(1)));
        if (path.contains("berwarna")) f.add(t -> !t.type().equals("Manga"));
        String st = q.getOrDefault("status", "-1");
        if (!st.isEmpty() && !st.equals("-1")) f.add(t -> t.status().equalsIgnoreCase(st.equals("2") ? "Completed" : st.matches("\\d") ? "Ongoing" : st));
        for (String k : List.of("category", "genres", "notgenres")) {
            String id = q.getOrDefault(k, "");
            if (id.isEmpty()) continue;
            String slug = GENRES.stream().filter(x -> id.equals(k.equals("category") ? x.bk() : x.ki())).map(Genre::slug).findFirst().orElse("?");
            f.add(t -> t.genres().contains(slug) != k.equals("notgenres"));
        }
        int min = Integer.parseInt(q.getOrDefault("minchapter", "0").isEmpty() ? "0" : q.getOrDefault("minchapter", "0"));
        f.add(t -> t.chapters() >= min);
        String c = q.getOrDefault("country", "0");
        if (!c.isEmpty() && !c.equals("0")) f.add(t -> t.type().equals(c.equals("1") ? "Manhua" : c.equals("3") ? "Manhwa" : c.equals("4") ? "Manga" : "?"));
        List<Title> r = TITLES.stream().filter(f.stream().reduce(t -> true, Predicate::and)).collect(Collectors.toList());
        if (path.contains("populer") || path.contains("/hot/")) r = popular(r);
        if ("1".equals(q.get("sort"))) java.util.Collections.reverse(r);
        return r;
    }

    static List<Title> popular(List<Title> l) {
        return l.stream().sorted(Comparator.comparingInt(Title::chapters).reversed()).collect(Collectors.toList());
    }

    static Title find(String slug) {
        return TITLES.stream().filter(t -> t.slug().equals(slug)).findFirst().orElse(null);
    }

    static String link(String src, String d, Title t) {
        return d + (src.equals("komiku") ? "manga/" : "komik/") + t.slug() + "/";
    }

    static String cover(String d, Title t) {
        return d + "img/c-" + t.slug() + ".png";
    }

    static String chapter(String d, Title t, int n) {
        return d + t.slug() + "-chapter-" + n + "/";
    }

    /** bacakomik and komikindo list cards; dateTag is "div" for the bacakomik latest grid, else "span". */
    static String cards(String src, String d, List<Title> l, String dateTag) {
        return l.stream().map(t -> "<div class=\"animepost\"><div class=\"animposx\"><a href=\"" + link(src, d, t) + "\"><div class=\"limit\"><span class=\"typeflag " + t.type()
                + "\"></span><img src=\"" + cover(d, t) + "\" data-lazy-src=\"" + cover(d, t) + "\"></div><div class=\"tt\">" + t.name() + "</div></a><div class=\"bigor\"><h4>" + t.name()
                + "</h4><a href=\"" + chapter(d, t, t.chapters()) + "\">Chapter " + t.chapters() + "</a></div><" + dateTag + " class=\"datech\">" + (t.no() + 1) + " jam lalu</" + dateTag
                + "></div></div>").collect(Collectors.joining());
    }

    /** komiku home cards: "ls4" latest, "ls2" hot; hrefs relative as the komiku parsers prefix the domain. */
    static String article(String d, Title t, String c) {
        return "<article class=\"" + c + "\"><div class=\"" + c + "v\"><a href=\"manga/" + t.slug() + "/\"><img data-src=\"" + cover(d, t) + "\"></a></div><div class=\"" + c + "j\"><h4><a href=\"manga/"
                + t.slug() + "/\">" + t.name() + "</a></h4><span class=\"" + c + "s\">" + t.type() + "</span><a href=\"" + chapter(d, t, t.chapters()) + "\">Chapter " + t.chapters() + "</a></div></article>";
    }

    static String detail(String src, String d, Title t) {
        StringBuilder ch = new StringBuilder(), gl = new StringBuilder();
        for (int n = t.chapters(); n >= 1; n--) {
            // Each chapter's date is computed from its chapter number plus the title's position in
            // the catalogue, counted in weeks from one fixed start. It is not a real release date.
            String date = LocalDate.of(2024, 1, 1).plusWeeks(n + t.no()).toString();
            ch.append(src.equals("komiku") ? "<tr><td class=\"judulseries\"><a href=\"" + chapter(d, t, n) + "\"><span>Chapter " + n + "</span></a></td><td class=\"tanggalseries\">" + date + "</td></tr>"
                    : "<li><span class=\"lchx\"><a href=\"" + chapter(d, t, n) + "\">Chapter " + n + "</a></span><span class=\"dt\"><a>" + date + "</a></span></li>");
        }
        for (String g : t.genres()) {
            String name = GENRES.stream().filter(x -> x.slug().equals(g)).map(Genre::name).findFirst().orElse(g);
            gl.append(src.equals("komiku") ? "<li class=\"genre\"><a href=\"" + d + "genre/" + g + "/\"><span>" + name + "</span></a></li>" : "<a href=\"" + d + "genres/" + g + "/\">" + name + "</a>");
        }
        if (src.equals("komiku"))
            return "<div id=\"Judul\"><h1>" + t.name() + "</h1><p class=\"desc\">" + t.synopsis() + "</p></div><div id=\"Informasi\"><table class=\"inftable\"><tr><td>Jenis Komik</td><td>" + t.type()
                    + "</td></tr><tr><td>Komikus</td><td>" + t.author() + "</td></tr><tr><td>Status</td><td>" + t.status() + "</td></tr></table><ul class=\"genre\">" + gl
                    + "</ul></div><table id=\"Daftar_Chapter\"><tr><th>Nomor Chapter</th><th>Tanggal</th></tr>" + ch + "</table>";
        return "<div id=\"content\"><div class=\"postbody\"><article id=\"post-" + (1001 + t.no()) + "\" class=\"komik\"><div class=\"infox\"><h1>" + t.name() + "</h1><div class=\"spe\"><span><b>Status:</b> "
                + t.status() + "</span>" + (src.equals("bacakomik") ? "<span><b>Pengarang:</b> " + t.author() + "</span>" : "<span><b>Ilustrator:</b> <a>" + t.author()
                + "</a></span><span><b>Jumlah Pembaca:</b> " + (t.chapters() * 1000) + "</span>") + "<span><b>Jenis Komik:</b> " + t.type() + "</span></div><div class=\"genre-info\">" + gl
                + "</div></div><section class=\"tabsarea\"><div id=\"sinopsis\"><div class=\"entry-content\"><p>" + t.synopsis() + "</p></div></div></section><div class=\"eps_lst\"><ul id=\"chapter_list\">"
                + ch + "</ul></div></article></div></div>";
    }

    /** A chapter's pages: IMAGES of them, or as many as the query's "pages"; the query's "broken" names one whose image does not load. */
    static String reader(String src, String d, Title t, int n, Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= Integer.parseInt(q.getOrDefault("pages", "" + IMAGES)); i++) {
            String u = d + "img/p-" + t.slug() + "-" + n + "-" + i + (q.getOrDefault("broken", "").equals("" + i) ? ".gone" : ".png");
            b.append(src.equals("bacakomik") ? "<img src=\"" + u + "\" data-lazy-src=\"" + u + "\">"
                    : src.equals("komikindo") ? "<img src=\"" + u + "\" onerror=\"this.onerror=null;this.src='" + u + "';\">" : "<img src=\"" + u + "\">");
        }
        return src.equals("bacakomik") ? "<div id=\"anjay_ini_id_kh\">" + b + "</div>"
                : src.equals("komikindo") ? "<div class=\"chapter-image\"><div id=\"chimg-auh\">" + b + "</div></div>" : "<div id=\"Baca_Komik\">" + b + "</div>";
    }

    /** Flat config JSON; field names from AppConstants, old_domain_json holds one host list per source. */
    String config() {
        return "{\"current_server\":\"" + SOURCES[0] + "\",\"domain_bacakomik\":\"" + domain("bacakomik") + "\",\"domain_komikindo\":\"" + domain("komikindo") + "\",\"domain_komiku\":\""
                + domain("komiku") + "\",\"time_to_show_ads\":210000,\"max_size_bitmap\":12000000,\"time_to_reload_ads\":180000,\"ads_type\":\"iron\",\"iron_key\":\"\","
                + "\"old_domain_json\":{\"bacakomik\":[\"bacakomik.net\"],\"komikindo\":[\"komikindo.tv\"],\"komiku\":[\"komiku.id\"]},\"KEY_SHOW_REWARD\":false,"
                + "\"KEY_USE_CONFIG_USER_AGENT\":false,\"KEY_CONFIG_USER_AGENT\":\"\",\"KEY_SHOW_LOCK_CHAP\":false,\"KEY_SHOW_NEW_APP\":false,\"KEY_PACKAGE_NEW_APP\":\"\",\"hideAds\":false}";
    }

    static void html(HttpExchange x, String body) throws IOException {
        send(x, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), 200);
    }

    static void send(HttpExchange x, String type, byte[] body, int code) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
