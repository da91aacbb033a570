// Stand-in for the app's own backend (ConstantKey.BASE_URL, as rest/ApiInterface calls it) and for
// the host of the promo dialogs' images (http://ads.example/): home ads per package, the version
// list and error reports, answered from a data folder: apps/<package>.properties (the apps that
// can be promoted), ads/<package>.properties (which apps each list shows to that package),
// version.properties and images/<file>.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    private static final String JSON = "application/json; charset=utf-8";
    // HomeAdsData's lists of AdsSubData entries, by their JSON keys.
    private static final String[] AD_LISTS = {"SliderBanner", "advDetail", "advBackDetails", "advDetail_Circle_Ads", "FullScreenBanner"};

    private HttpServer mServer;
    private ExecutorService mExecutor;
    private File mDataDir;
    private final List<String> mReports = new ArrayList<>();

    public static Backend start(File dataDir) throws IOException {
        Backend backend = new Backend();
        backend.mDataDir = dataDir;
        backend.mExecutor = Executors.newCachedThreadPool();
        backend.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.mServer.createContext("/", backend::handle);
        backend.mServer.setExecutor(backend.mExecutor);
        backend.mServer.start();
        return backend;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    // Bodies of the error reports received, in order.
    public List<String> reports() {
        synchronized (mReports) {
            return new ArrayList<>(mReports);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/appServices/getQuckcodeAds.php")) {
            String pkg = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("pkgname=")) pkg = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
            send(ex, 200, JSON, homeAds(pkg).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/appServices/getVersion.php")) {
            StringBuilder sb = new StringBuilder("{\"version\":[");
            List<String> codes = list(load("version.properties"), "version_code");
            for (int i = 0; i < codes.size(); i++) {
                sb.append(i > 0 ? "," : "").append("{\"version_code\":").append(Integer.parseInt(codes.get(i))).append("}");
            }
            send(ex, 200, JSON, sb.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/appServices/reportError.php")) {
            synchronized (mReports) {
                mReports.add(body);
            }
            send(ex, 200, JSON, "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && new File(mDataDir, path).isFile()) {
            String type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            send(ex, 200, type, Files.readAllBytes(new File(mDataDir, path).toPath()));
        } else {
            send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    // HomeAdsData for the asking package; a package without an ads file gets empty lists.
    private String homeAds(String pkg) throws IOException {
        Properties ads = load("ads/" + pkg + ".properties");
        StringBuilder sb = new StringBuilder("{\"PrivacyPolicy\":[");
        List<String> policies = list(ads, "PrivacyPolicy");
        for (int i = 0; i < policies.size(); i++) {
            sb.append(i > 0 ? "," : "").append("{\"policy\":\"").append(json(policies.get(i))).append("\"}");
        }
        sb.append("]");
        for (String key : AD_LISTS) {
            sb.append(",\"").append(key).append("\":[");
            List<String> apps = list(ads, key);
            for (int i = 0; i < apps.size(); i++) {
                Properties app = load("apps/" + apps.get(i) + ".properties");
                sb.append(i > 0 ? "," : "").append("{\"name\":\"").append(json(app.getProperty("name")))
                        .append("\",\"link\":\"https://play.google.com/store/apps/details?id=").append(apps.get(i))
                        .append("\",\"banner\":\"").append(json(app.getProperty("banner")))
                        .append("\",\"icon\":\"").append(json(app.getProperty("icon"))).append("\"}");
            }
            sb.append("]");
        }
        sb.append(",\"adsDetails\":[");
        List<String> apps = list(ads, "adsDetails");
        for (int i = 0; i < apps.size(); i++) {
            Properties app = load("apps/" + apps.get(i) + ".properties");
            sb.append(i > 0 ? "," : "").append("{\"no\":").append(i + 1).append(",\"id\":").append(Integer.parseInt(app.getProperty("id")))
                    .append(",\"app_name\":\"").append(json(app.getProperty("name")))
                    .append("\",\"app_package\":\"").append(json(apps.get(i)))
                    .append("\",\"app_icon\":\"").append(json(app.getProperty("icon")))
                    .append("\",\"banner\":\"").append(json(app.getProperty("banner")))
                    .append("\",\"description\":\"").append(json(app.getProperty("description")))
                    .append("\",\"rating\":\"").append(json(app.getProperty("rating")))
                    .append("\",\"download\":\"").append(json(app.getProperty("download"))).append("\"}");
        }
        return sb.append("]}").toString();
    }

    // An empty Properties when the file is missing.
    private Properties load(String name) throws IOException {
        Properties props = new Properties();
        File f = new File(mDataDir, name);
        if (f.isFile()) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                props.load(r);
            }
        }
        return props;
    }

    // A comma-separated value as a list.
    private static List<String> list(Properties props, String key) {
        List<String> items = new ArrayList<>();
        for (String s : props.getProperty(key, "").split(",")) {
            if (!s.trim().isEmpty()) items.add(s.trim());
        }
        return items;
    }

    private static String json(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
