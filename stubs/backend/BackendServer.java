// Stand-in for the servers the app talks to: the directory REST server (auth,
// share_directory_request), the Cognito developer-token URL, Amazon Cognito Identity
// (GetCredentialsForIdentity) and Amazon S3 (PutObject). One JDK HttpServer on 127.0.0.1 that keeps
// what it is sent in memory. Start: java stubs/backend/BackendServer.java [port] (default 8080).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern GROUP_FIELD = Pattern.compile("groups\\[(\\d+)]\\[(\\w+)]");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();

    /** Each request answered: method, path (and X-Amz-Target) and status, e.g. "POST /admin/Rest/auth 200". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The API token each device holds now; a token it held before is stale. */
    public final Map<String, String> apiTokens = new ConcurrentHashMap<>();
    /** The directory entries share_directory_request received, each its groups[i][...] fields. */
    public final List<Map<String, String>> sharedGroups = Collections.synchronizedList(new ArrayList<>());
    /** Cognito: the developer-authenticated identity, made at the first token request. */
    public String identityId;
    /** Cognito: the identity id each issued developer token belongs to. */
    public final Map<String, String> cognitoTokens = new ConcurrentHashMap<>();
    /** Cognito: the identity id each issued access key id belongs to. */
    public final Map<String, String> accessKeys = new ConcurrentHashMap<>();
    /** S3: the objects stored, under "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The system properties that point the app's addresses at this server. */
    public Map<String, String> appProperties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("lorrenia.rest.url", url() + "/admin/Rest/");
        p.put("lorrenia.token.url", url() + "/admin/rest/getCognitoToken");
        p.put("aws.cognito.endpoint", url());
        p.put("aws.s3.endpoint", url());
        return p;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        StringBuilder flags = new StringBuilder();
        server.appProperties().forEach((k, v) -> flags.append(" -D").append(k).append('=').append(v));
        System.out.println("Backend stand-in on " + server.url() + "; run the app with" + flags);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        int status;
        try {
            if (path.equals("/admin/Rest/auth")) {
                status = auth(ex, form(body));
            } else if (path.equals("/admin/Rest/share_directory_request")) {
                status = share(ex, form(body));
            } else if (path.equals("/admin/rest/getCognitoToken")) {
                status = cognitoToken(ex);
            } else if (target != null && target.startsWith("AWSCognitoIdentityService.")) {
                status = cognito(ex, target.substring(target.indexOf('.') + 1), new String(body, StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("PUT") && path.indexOf('/', 1) > 0) {
                status = putObject(ex, path.substring(1), body);
            } else {
                status = send(ex, 404, "text/plain", "No such path: " + path);
            }
        } catch (RuntimeException e) {
            status = send(ex, 500, "text/plain", String.valueOf(e));
        }
        String line = ex.getRequestMethod() + " " + path + (target != null ? " " + target : "") + " " + status;
        requests.add(line);
        System.out.println("backend: " + line);
    }

    /** A new token for the device (form device_id) from an app (header HTTP_X_ACCESS_FOR). */
    private int auth(HttpExchange ex, Map<String, String> form) throws IOException {
        String device = form.get("device_id");
        if (isEmpty(form.get("api_key")) || isEmpty(device) || isEmpty(ex.getRequestHeaders().getFirst("HTTP_X_ACCESS_FOR"))) {
            return send(ex, 401, "application/json", "{\"status\":false,\"message\":\"api_key, device_id and HTTP_X_ACCESS_FOR are required\"}");
        }
        String token = randomHex(16);
        apiTokens.put(device, token);
        return send(ex, 200, "application/json", "{\"token\":\"" + token + "\"}");
    }

    /** Keeps the entries sent as groups[i][field] for a device whose current token comes along. */
    private int share(HttpExchange ex, Map<String, String> form) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = form.get("token");
        }
        String device = form.get("device_id");
        if (isEmpty(token) || device == null || !token.equals(apiTokens.get(device))) {
            return send(ex, 401, "application/json", "{\"status\":false,\"message\":\"Invalid or expired token\"}");
        }
        Map<Integer, Map<String, String>> entries = new TreeMap<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            Matcher m = GROUP_FIELD.matcher(field.getKey());
            if (m.matches()) {
                entries.computeIfAbsent(Integer.valueOf(m.group(1)), i -> new TreeMap<>()).put(m.group(2), field.getValue());
            }
        }
        if (entries.isEmpty()) {
            return send(ex, 200, "application/json", "{\"status\":false,\"message\":\"Nothing to share\"}");
        }
        sharedGroups.addAll(entries.values());
        return send(ex, 200, "application/json", "{\"status\":true,\"message\":\"" + entries.size() + " entries shared\"}");
    }

    /**
     * A token for the developer-authenticated identity, as a developer backend gets one from Cognito.
     * The request names no user, so every caller is the one user: one identity, a new token each time.
     */
    private synchronized int cognitoToken(HttpExchange ex) throws IOException {
        if (identityId == null) {
            identityId = "us-west-2:" + UUID.randomUUID();
        }
        String token = randomHex(32);
        cognitoTokens.put(token, identityId);
        return send(ex, 200, "application/json", "{\"IdentityId\":\"" + identityId + "\",\"Token\":\"" + token + "\"}");
    }

    /**
     * Cognito Identity's JSON 1.1 call GetCredentialsForIdentity: credentials for an identity whose
     * developer token comes in Logins. (The app's identity provider gets its id from the token URL,
     * so the SDK makes no GetId call.)
     */
    private int cognito(HttpExchange ex, String action, String json) throws IOException {
        String id = jsonString(json, "IdentityId");
        if (action.equals("GetCredentialsForIdentity")) {
            String token = jsonString(json, "cognito-identity.amazonaws.com");
            if (id == null || token == null || !id.equals(cognitoTokens.get(token))) {
                return cognitoError(ex, "NotAuthorizedException", "Invalid login token.");
            }
            String accessKey = "ASIA" + randomHex(8).toUpperCase();
            accessKeys.put(accessKey, id);
            long expiration = System.currentTimeMillis() / 1000 + 3600;
            return send(ex, 200, "application/x-amz-json-1.1", "{\"IdentityId\":\"" + id + "\",\"Credentials\":{"
                    + "\"AccessKeyId\":\"" + accessKey + "\",\"SecretKey\":\"" + randomHex(20)
                    + "\",\"SessionToken\":\"" + randomHex(32) + "\",\"Expiration\":" + expiration + "}}");
        }
        return cognitoError(ex, "InvalidParameterException", "Unsupported action " + action);
    }

    private int cognitoError(HttpExchange ex, String type, String message) throws IOException {
        ex.getResponseHeaders().set("x-amzn-ErrorType", type);
        return send(ex, 400, "application/x-amz-json-1.1", "{\"__type\":\"" + type + "\",\"message\":\"" + message + "\"}");
    }

    /**
     * S3 PutObject signed with credentials Cognito issued. A streaming-signed body (aws-chunked) is
     * unwrapped; the object must match its Content-MD5, and its MD5 is answered as the ETag.
     */
    private int putObject(HttpExchange ex, String bucketAndKey, byte[] body) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = Pattern.compile("Credential=(\\w+)/").matcher(authorization == null ? "" : authorization);
        if (!m.find() || !accessKeys.containsKey(m.group(1))) {
            return send(ex, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>");
        }
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(ex.getRequestHeaders().getFirst("x-amz-content-sha256"))) {
            body = unchunk(body);
        }
        String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            return send(ex, 400, "application/xml", "<Error><Code>BadDigest</Code></Error>");
        }
        objects.put(bucketAndKey, body);
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
        ex.sendResponseHeaders(200, -1);
        ex.close();
        return 200;
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n". */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (body[lineEnd] != '\r') {
                lineEnd++;
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(header.substring(0, header.indexOf(';')), 16);
            if (size == 0) {
                break;
            }
            data.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static int send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The string value of the first "key": "value" pair in a JSON text, or null. */
    private static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
