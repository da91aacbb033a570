// Stand-in for Instagram's web site (www.instagram.com, instagram.com, ig.me) and its media CDN
// (scontent.cdninstagram.com): post, IGTV, story and profile pages in the markup that
// downUtils/InstaGram reads, and the media files with Range support, all built from a data folder:
// accounts/<name>.properties, posts/<code>.properties, stories/<id>.properties, media/<file>.
package stub.instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstagramWeb {
    // Media URLs name the CDN host; the harness routes it back to this server, which serves
    // /v/.../<file> from media/<file>.
    private static final String CDN = "https://scontent.cdninstagram.com/v/";

    private HttpServer mServer;
    private ExecutorService mExecutor;
    private File mDataDir;

    public static InstagramWeb start(File dataDir) throws IOException {
        InstagramWeb web = new InstagramWeb();
        web.mDataDir = dataDir;
        web.mExecutor = Executors.newCachedThreadPool();
        // Serves plain HTTP on a loopback port chosen by the system, unlike the real site and CDN,
        // which are reached over HTTPS.
        web.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.mServer.createContext("/", web::handle);
        web.mServer.setExecutor(web.mExecutor);
        web.mServer.start();
        return web;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        // The host and the query play no part: the path alone picks the page or the file.
        List<String> seg = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) {
            if (!s.isEmpty()) seg.add(s);
        }
        int p = seg.contains("p") ? seg.indexOf("p") : seg.indexOf("tv");
        String page = null;
        if (seg.size() > 1 && seg.get(0).equals("v")) {
            sendFile(ex, new File(mDataDir, "media/" + seg.get(seg.size() - 1)));
            return;
        } else if (p >= 0 && p + 1 < seg.size()) {
            page = postPage(seg.get(p + 1));
        } else if (seg.size() == 3 && seg.get(0).equals("stories")) {
            Properties story = load("stories", seg.get(2));
            if (story != null && seg.get(1).equals(story.getProperty("account"))) page = storyPage(story);
        } else if (seg.size() == 2 && seg.get(0).equals("s")) {
            page = storyPage(findStory(seg.get(1)));
        } else if (seg.size() == 1) {
            page = profilePage(seg.get(0));
        }
        if (page == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>Sorry, this page isn't available.</body></html>\n".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String postPage(String code) throws IOException {
        Properties post = load("posts", code);
        if (post == null) return null;
        String name = post.getProperty("account");
        Properties owner = load("accounts", name);
        String full = owner.getProperty("full_name");
        String kind = post.getProperty("kind");
        String[] media = post.getProperty("media").trim().split("\\s*,\\s*");
        String caption = post.getProperty("caption", "");
        StringBuilder data = new StringBuilder("{\"__typename\":\"");
        if (kind.equals("carousel")) {
            data.append("GraphSidecar\",\"shortcode\":\"").append(code).append("\",\"edge_sidecar_to_children\":{\"edges\":[");
            for (int i = 0; i < media.length; i++) {
                data.append(i > 0 ? "," : "").append("{\"node\":{\"__typename\":\"").append(typename(media[i]))
                        .append("\",").append(node(media[i])).append("}}");
            }
            data.append("]}");
        } else {
            data.append(typename(media[0])).append("\",\"shortcode\":\"").append(code).append("\",").append(node(media[0]));
        }
        if (kind.equals("igtv")) data.append(",\"product_type\":\"igtv\"");
        data.append(",\"edge_media_to_caption\":{\"edges\":[");
        if (!caption.isEmpty()) data.append("{\"node\":{\"text\":\"").append(json(caption)).append("\"}}");
        data.append("]},\"owner\":").append(user(name, owner, "")).append("}");
        String metas = "<meta property=\"og:type\" content=\"instapp:" + (kind.equals("photo") ? "photo" : "video") + "\" />\n"
                + "<meta property=\"og:image\" content=\"" + CDN + cover(media[0]) + "\" />\n"
                + "<meta property=\"og:description\" content=\"" + post.getProperty("likes") + " Likes, " + post.getProperty("comments")
                + " Comments - " + html(full) + " (@" + name + ") on Instagram: &#8220;" + html(caption) + "&#8221;\" />\n"
                + "<meta property=\"instapp:owner_user_id\" content=\"" + owner.getProperty("id") + "\" />\n";
        return page(html(full) + " on Instagram: &#8220;" + html(caption) + "&#8221;", metas,
                "{\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":" + data + "}}]}}");
    }

    private String storyPage(Properties story) throws IOException {
        if (story == null) return null;
        String name = story.getProperty("account");
        Properties owner = load("accounts", name);
        String metas = "<meta content=\"See Instagram stories from " + html(owner.getProperty("full_name")) + " (@" + name + ")\" name=\"description\" />\n"
                + "<meta property=\"og:image\" content=\"" + CDN + story.getProperty("media") + "\" />\n";
        return page("Stories &#8226; Instagram", metas, "{\"entry_data\":{\"StoriesPage\":[{\"user\":" + user(name, owner, "")
                + ",\"items\":[{\"display_url\":\"" + CDN + story.getProperty("media") + "\"}]}]}}");
    }

    private String profilePage(String name) throws IOException {
        Properties owner = load("accounts", name);
        if (owner == null) return null;
        String full = html(owner.getProperty("full_name"));
        int posts = 0;
        for (File f : list("posts")) {
            if (name.equals(load("posts", f.getName().replace(".properties", "")).getProperty("account"))) posts++;
        }
        String metas = "<meta property=\"og:title\" content=\"" + full + " (@" + name + ") &#8226; Instagram photos and videos\" />\n"
                + "<meta property=\"og:image\" content=\"" + CDN + "s150x150/" + owner.getProperty("profile_pic") + "\" />\n"
                + "<meta content=\"" + posts + " Posts - See Instagram photos and videos from " + full + " (@" + name + ")\" name=\"description\" />\n";
        return page(full + " (@" + name + ") &#8226; Instagram photos and videos", metas, "{\"entry_data\":{\"ProfilePage\":[{\"graphql\":{\"user\":"
                + user(name, owner, ",\"profile_pic_url_hd\":\"" + CDN + owner.getProperty("profile_pic") + "\",\"edge_owner_to_timeline_media\":{\"count\":" + posts + "}")
                + "}}]}}");
    }

    private static String page(String title, String metas, String data) {
        return "<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\" />\n" + metas + "<title>" + title + "</title>\n</head>\n<body>\n"
                + "<script type=\"text/javascript\">window._sharedData = " + data + ";</script>\n</body>\n</html>\n";
    }

    private static String user(String name, Properties owner, String extra) {
        return "{\"id\":\"" + owner.getProperty("id") + "\",\"is_private\":" + owner.getProperty("is_private") + ",\"profile_pic_url\":\"" + CDN + "s150x150/"
                + owner.getProperty("profile_pic") + "\",\"username\":\"" + name + "\",\"full_name\":\"" + json(owner.getProperty("full_name")) + "\"" + extra + "}";
    }

    // A picture's three sizes (the same file here), then for a video its file.
    private static String node(String file) {
        String jpg = cover(file);
        String node = "\"display_resources\":[";
        for (int w : new int[]{640, 750, 1080}) {
            node += (w > 640 ? "," : "") + "{\"src\":\"" + CDN + (w < 1080 ? "s" + w + "x" + w + "/" : "") + jpg + "\",\"config_width\":" + w + ",\"config_height\":" + w + "}";
        }
        return node + "],\"is_video\":" + file.endsWith(".mp4") + (file.endsWith(".mp4") ? ",\"video_url\":\"" + CDN + file + "\"" : "");
    }

    private static String typename(String file) {
        return file.endsWith(".mp4") ? "GraphVideo" : "GraphImage";
    }

    // A video x.mp4 has its cover picture x.jpg.
    private static String cover(String file) {
        return file.replaceAll("\\.mp4$", ".jpg");
    }

    private Properties load(String dir, String name) throws IOException {
        File f = new File(mDataDir, dir + "/" + name + ".properties");
        if (!f.isFile()) return null;
        Properties props = new Properties();
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            props.load(r);
        }
        return props;
    }

    private List<File> list(String dir) {
        File[] files = new File(mDataDir, dir).listFiles((d, n) -> n.endsWith(".properties"));
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    private Properties findStory(String share) throws IOException {
        for (File f : list("stories")) {
            Properties story = load("stories", f.getName().replace(".properties", ""));
            if (share.equals(story.getProperty("share"))) return story;
        }
        return null;
    }

    // Text inside a JSON string: quotes, backslashes and line breaks escaped; <, >, & and
    // anything beyond ASCII as unicode escapes.
    private static String json(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c < 0x20 || c > 0x7e || c == '<' || c == '>' || c == '&') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    // Text inside an HTML attribute, on one line, ASCII only.
    private static String html(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.replace('\n', ' ').toCharArray()) {
            if (c == '&') sb.append("&amp;");
            else if (c == '"') sb.append("&quot;");
            else if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c > 0x7e) sb.append("&#").append((int) c).append(';');
            else sb.append(c);
        }
        return sb.toString();
    }

    // The file, or the one byte range asked for (206 with Content-Range).
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(f.toPath());
        int start = 0;
        int end = all.length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            if (r[0].isEmpty()) {
                start = Math.max(0, all.length - Integer.parseInt(r[1].trim()));
            } else {
                start = Integer.parseInt(r[0].trim());
                if (!r[1].isEmpty()) end = Math.min(end, Integer.parseInt(r[1].trim()));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String type = f.getName().endsWith(".mp4") ? "video/mp4" : f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        send(ex, code, type, Arrays.copyOfRange(all, start, end + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
    }
}
