// Stands in for the app's backend: records.json, bannersource.json, rewards/redeemoption.json, checkaddress.php, withdrawal.php, manualwithdrawal.php.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's backend calls over plain HTTP on the loopback address, while the app itself
 * calls an https host. It serves JSON files from the data folder and keeps the faucet's accounts
 * and balances in memory. route() sends the app's https requests for api.example here and refuses
 * any other outside host.
 */
public class Backend {
    public static volatile Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    public static final List<String> payouts = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    // paths taken out of service: they answer 503, as a server that is down does
    public static final Set<String> down = Collections.synchronizedSet(new HashSet<>());
    private static final String[] MANUAL = {"ids", "titles", "times", "uids", "amounts", "balances", "addresss", "names", "emails"};
    private static HttpServer server;
    private static boolean routed;
    private static Path loadedFrom;
    private static String key = "";
    private static List<String> accounts = new ArrayList<>();
    private static Map<String, BigDecimal> balances = new HashMap<>();

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8765);
        start(port);
        System.out.println("backend on http://127.0.0.1:" + port + "/ serving " + data.toAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void route(int port) {
        if (routed) {
            return;
        }
        try {
            final URL plainHttp = new URL("http://127.0.0.1/");
            URLStreamHandler handler = new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String target;
                    if (u.getProtocol().equals("https") && "api.example".equals(u.getHost())) {
                        target = "http://127.0.0.1:" + port + u.getFile();
                    } else if (u.getProtocol().equals("http")) {
                        target = u.toString();
                    } else {
                        throw new IOException("no outside host: " + u.getHost());
                    }
                    return new URL(plainHttp, target.replace(" ", "%20")).openConnection();
                }
            };
            URL.setURLStreamHandlerFactory(p -> p.equals("http") || p.equals("https") ? handler : null);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        routed = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (down.contains(ex.getRequestURI().getPath())) {
                send(ex, 503, "text/plain", "Service unavailable");
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (ex.getRequestURI().getPath()) {
                case "/checkaddress.php":
                    send(ex, 200, "application/json", checkAddress(q.get("email")));
                    break;
                case "/withdrawal.php":
                    send(ex, 200, "application/json", withdraw(q));
                    break;
                case "/manualwithdrawal.php":
                    send(ex, 200, "text/plain", manual(q));
                    break;
                default:
                    Path base = data.toAbsolutePath().normalize();
                    Path f = base.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
                    // the faucet's own file (its key) is not served
                    if (f.startsWith(base) && Files.isRegularFile(f) && !f.endsWith("faucetpay.json")) {
                        send(ex, 200, "application/json", new String(Files.readAllBytes(f), UTF_8));
                    } else {
                        send(ex, 404, "text/plain", "Not found");
                    }
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return q;
    }

    private static synchronized void load() throws IOException {
        Path d = data;
        if (d.equals(loadedFrom)) {
            return;
        }
        Path f = d.resolve("faucetpay.json");
        String s = Files.isRegularFile(f) ? Files.readString(f) : "{}";
        key = find("\"key\"\\s*:\\s*\"([^\"]*)\"", s);
        accounts = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(find("\"accounts\"\\s*:\\s*\\[([^\\]]*)", s));
        while (m.find()) {
            accounts.add(m.group(1));
        }
        balances = new HashMap<>();
        m = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"?([-+0-9.eE]+)").matcher(find("\"balances\"\\s*:\\s*\\{([^}]*)", s));
        while (m.find()) {
            balances.put(m.group(1), new BigDecimal(m.group(2)));
        }
        loadedFrom = d;
    }

    private static String find(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : "";
    }

    private static synchronized String checkAddress(String email) throws IOException {
        load();
        return "{\"status\":\"" + (email != null && accounts.contains(email) ? "200" : "456") + "\"}";
    }

    private static synchronized String withdraw(Map<String, String> q) throws IOException {
        load();
        String a = q.get("address"), c = q.get("ancronic"), n = q.get("amount");
        if (key.isEmpty() || !key.equals(q.get("key"))) {
            return error("405", "Invalid api key");
        }
        if (a == null || !accounts.contains(a)) {
            return error("456", "Unknown address: " + a);
        }
        BigDecimal have = balances.get(c);
        if (have == null) {
            return error("400", c == null ? "Missing parameter: ancronic" : "Unknown coin: " + c);
        }
        BigDecimal amount = n != null && n.matches("\\d+(\\.\\d+)?") ? new BigDecimal(n) : null;
        if (amount == null || amount.signum() <= 0) {
            return error("400", "Bad amount: " + n);
        }
        if (have.compareTo(amount) < 0) {
            return error("402", "Insufficient funds for " + c);
        }
        balances.put(c, have.subtract(amount));
        String p = a + " " + c + " " + n;
        payouts.add(p);
        System.out.println("payout: " + p);
        return "{\"status\":\"200\"}";
    }

    private static String manual(Map<String, String> q) {
        StringJoiner r = new StringJoiner(", ");
        for (String name : MANUAL) {
            if (!q.containsKey(name)) {
                return "Missing parameter: " + name;
            }
            r.add(name + "=" + q.get(name));
        }
        requests.add(r.toString());
        System.out.println("request: " + r);
        return "Withdrawal Success";
    }

    private static String error(String status, String message) {
        message = message.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("\\p{Cntrl}", " ");
        return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }
}
