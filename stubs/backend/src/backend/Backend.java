// Backend replacement (the real backend can't be had): serves the endpoints of the contract from
// stubs/backend/data over http (127.0.0.1:80) and https (127.0.0.1:443, self-signed certificate
// for the *.example hosts). The app's JVM reaches it with:
//   -Djdk.net.hosts.file=stubs/backend/hosts
//   -Djavax.net.ssl.trustStore=target/backend-tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
// (made by Backend.prepareTrustStore(), which also sets both properties in-process; or by
// `java -cp <classes> backend.Backend --truststore`). Properties: backend.httpPort,
// backend.httpsPort, backend.data (data dir), backend.tls (key/trust store dir).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final String PASSWORD = "changeit";
    private static final String HOSTS = "images.example,app-host.example,main-server.example,localhost";
    private static final Pattern PIC = Pattern.compile(".*/pic/(?:mini|4k|fhd)/(\\d+)\\.jpg");

    private final int httpPort;
    private final int httpsPort;
    private final Path data;
    // Kept in the JVM's properties, so every Backend of the JVM (Robolectric loads this class once
    // per sandbox) shares the one server's log and failures.
    @SuppressWarnings("unchecked")
    private final List<String> requests = (List<String>) System.getProperties().computeIfAbsent("backend.requests", k -> new CopyOnWriteArrayList<String>());
    @SuppressWarnings("unchecked")
    private final Set<String> failingHosts = (Set<String>) System.getProperties().computeIfAbsent("backend.failingHosts", k -> ConcurrentHashMap.newKeySet());
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public Backend() {
        this(Integer.getInteger("backend.httpPort", 80), Integer.getInteger("backend.httpsPort", 443));
    }

    public Backend(int httpPort, int httpsPort) {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--truststore")) {
            System.out.println(prepareTrustStore());
            return;
        }
        Backend backend = new Backend();
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    public synchronized void start() throws IOException {
        if (http != null || System.getProperties().putIfAbsent("backend.started", Boolean.TRUE) != null) return;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        // The hosts file (jdk.net.hosts.file) gives localhost the address that the *.example hosts have.
        InetAddress address = InetAddress.getByName("localhost");
        http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
        https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            String scheme = server == https ? "https" : "http";
            server.createContext("/", ex -> handle(ex, scheme));
            server.setExecutor(executor);
            server.start();
        }
        System.out.println("[backend] http " + address + ":" + httpPort + ", https " + httpsPort + ", data " + data.toAbsolutePath());
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        http = null;
        https = null;
        System.getProperties().remove("backend.started");
    }

    /** Requests so far, oldest first, as "GET http://host/path?query". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Every request to {@code host} is answered with 500 until clearFailures(). */
    public void failHost(String host) {
        failingHosts.add(host);
    }

    public void clearFailures() {
        failingHosts.clear();
    }

    private void handle(HttpExchange ex, String scheme) throws IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String query = ex.getRequestURI().getRawQuery();
            String line = ex.getRequestMethod() + " " + scheme + "://" + host + ex.getRequestURI().getRawPath()
                    + (query == null ? "" : "?" + query);
            requests.add(line);
            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            Matcher pic = PIC.matcher(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (failingHosts.contains(host)) {
                code = 500;
                type = "text/plain";
                body = "failure\n".getBytes(StandardCharsets.UTF_8);
            } else if (pic.matches() && Files.isRegularFile(data.resolve("pic/" + pic.group(1) + ".jpg"))) {
                type = "image/jpeg";
                body = Files.readAllBytes(data.resolve("pic/" + pic.group(1) + ".jpg"));
            } else if (name.equals("config.json")) {
                body = Files.readAllBytes(data.resolve("config.json"));
            } else if (name.equals("polecane.php")) {
                body = Files.readAllBytes(data.resolve("ads.json"));
            } else if (name.equals("kategorie.php")) {
                body = Files.readAllBytes(data.resolve("categories.json"));
            } else if (name.equals("status.txt") || name.equals("lubi.php") || name.equals("powiadomienia_push.php")) {
                type = "text/plain";
                body = "ok\n".getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                type = "text/plain";
                body = "not found\n".getBytes(StandardCharsets.UTF_8);
            }
            System.out.println("[backend] " + line + " -> " + code);
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            // A HEAD answer names the length of the body a GET would send
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    private static Path tlsDir() {
        return Paths.get(System.getProperty("backend.tls", "target/backend-tls")).toAbsolutePath();
    }

    /** The truststore file (PKCS12, password {@link #PASSWORD}): the JDK's CAs plus our certificate. */
    public static Path trustStorePath() {
        return tlsDir().resolve("truststore.p12");
    }

    /** Creates the key and trust stores if missing and points this JVM's default trust at them. */
    public static synchronized Path prepareTrustStore() {
        Path keys = tlsDir().resolve("server.p12");
        Path trust = trustStorePath();
        try {
            if (!Files.exists(keys) || !Files.exists(trust)) {
                Files.createDirectories(tlsDir());
                Files.deleteIfExists(keys);
                Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=images.example", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"),
                        "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                        .inheritIO().start();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
                KeyStore cacerts = KeyStore.getInstance(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile(), PASSWORD.toCharArray());
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                for (String alias : Collections.list(cacerts.aliases())) store.setCertificateEntry(alias, cacerts.getCertificate(alias));
                store.setCertificateEntry("backend", KeyStore.getInstance(keys.toFile(), PASSWORD.toCharArray()).getCertificate("backend"));
                try (OutputStream out = Files.newOutputStream(trust)) {
                    store.store(out, PASSWORD.toCharArray());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        return trust;
    }

    private static SSLContext serverSslContext() throws IOException {
        try {
            prepareTrustStore();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(tlsDir().resolve("server.p12").toFile(), PASSWORD.toCharArray()), PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
