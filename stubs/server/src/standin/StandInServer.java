package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's company server, for tests and local runs; it is not that server. It
 * answers every URL the app's code calls, by path whatever the host (api.example, server.example,
 * hr-api.example:8686, ...): http on 127.0.0.1 ports 80 and 8686, https on 443 with the key in
 * keystore.p12. Its data is seed.json plus what the app posts, kept in memory (see Store, Api).
 * Started by stubs/server/start.sh: java standin.StandInServer seed.json work-dir
 */
public final class StandInServer {
    /** A reply that is not JSON: status, content type and body. */
    record Raw(int status, String type, byte[] body) {
    }

    /** An uploaded file of a multipart request. */
    record Part(String field, String filename, byte[] data) {
    }

    /** One request: its path, endpoint name (the last path segment), parameters and uploaded files. */
    static final class Req {
        final String path, name;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String path) {
            this.path = path;
            String[] segments = path.split("/");
            this.name = segments.length == 0 ? "" : segments[segments.length - 1];
        }

        /** The parameter, or null when it was not sent. */
        String p(String key) {
            return params.get(key);
        }

        /** The parameter, or "" when it was not sent. */
        String text(String key) {
            return params.getOrDefault(key, "");
        }

        /** The first of these parameters that was sent, or null. */
        String any(String... keys) {
            for (String key : keys) if (params.containsKey(key)) return params.get(key);
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        Path seed = Path.of(args[0]), work = Path.of(args[1]);
        Api api = new Api(new Store(seed, work.resolve("uploads")));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (int port : new int[]{80, 8686}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            server.createContext("/", exchange -> serve(api, exchange));
            server.setExecutor(pool);
            server.start();
        }
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext(work.resolve("keystore.p12"))));
        tls.createContext("/", exchange -> serve(api, exchange));
        tls.setExecutor(pool);
        tls.start();
        System.out.println("stand-in server: http 127.0.0.1:80 and :8686, https :443, " + api.endpoints.size() + " endpoints");
    }

    private static SSLContext tlsContext(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(Api api, HttpExchange exchange) {
        Raw reply;
        String target = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Req request = read(exchange);
            Object answer = api.answer(request);
            reply = answer instanceof Raw raw ? raw : new Raw(200, "application/json; charset=utf-8", Json.write(answer).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain", ("stand-in error: " + e).getBytes(UTF_8));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } catch (Exception e) {
            System.out.println("reply failed: " + e);
        } finally {
            exchange.close();
        }
        System.out.println(reply.status() + " " + target);
    }

    /** Reads the query string and the body: form-encoded, multipart or a JSON object. */
    private static Req read(HttpExchange exchange) throws Exception {
        Req request = new Req(exchange.getRequestURI().getPath());
        form(request, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/form-data")) {
            multipart(request, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("json")) {
            Object json = Json.parse(new String(body, UTF_8));
            if (json instanceof Map<?, ?> object) request.params.putAll(Store.texts(castMap(object)));
        } else {
            form(request, new String(body, UTF_8));
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Map<?, ?> object) {
        return (Map<String, Object>) object;
    }

    private static void form(Req request, String encoded) {
        if (encoded == null || encoded.isBlank()) return;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals), value = equals < 0 ? "" : pair.substring(equals + 1);
            request.params.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
    }

    private static final Pattern FIELD = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(Req request, byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher field = FIELD.matcher(head), file = FILE.matcher(head);
            if (!field.find()) continue;
            if (file.find()) request.files.add(new Part(field.group(1), file.group(1), data.getBytes(ISO_8859_1)));
            else request.params.put(field.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
        }
    }
}
