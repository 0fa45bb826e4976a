/*
 * Stand-in for the PLC's web server, a device that can't be had here.
 * It serves the files of a directory (web/) and answers the CGI requests that CgiDataClient sends
 * (cgi-bin/GetSrvInfo.exe, OrderValues.exe, ReadFile.exe, readVal.exe, writeVal.exe) from an
 * in-memory table of PLC values (the PLC's memory) that writes change. Every request it receives
 * is printed and kept in a list. POST requests (the instant-list request, uploads) are answered by PlcPosts.
 *
 * Start: java PlcWebServer [webDir [port [valuesFile]]]   (defaults: web 8080 stubs/plc-values.properties)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PlcWebServer implements HttpHandler {

    /** the value the PLC answers for an address it does not hold; the code reads it as "no value" */
    public static final String UNKNOWN_VALUE = "???";

    private final File root;
    private final HttpServer server;
    /** the PLC's memory: address -> raw value */
    private final Map<String, String> values = new Hashtable<>();
    /** order file name -> the names ordered under it (as they were sent) */
    private final Map<String, List<String>> orders = new Hashtable<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** POST requests: the instant-list request and uploads */
    private final PlcPosts posts = new PlcPosts(this);

    /**
     * a server for the files of webDir on the loopback address; port 0 takes a free port
     */
    public PlcWebServer(File webDir, int port) throws IOException {
        root = webDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** the raw value of a PLC address, null if the PLC does not hold it */
    public String getValue(String name) {
        return values.get(name);
    }

    /** set a PLC value */
    public void setValue(String name, String value) {
        values.put(name, value);
    }

    /** seed the PLC's memory from a properties file (address=value per line) */
    public void loadValues(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        for (String name : p.stringPropertyNames()) {
            setValue(name, p.getProperty(name));
        }
    }

    /** the requests received so far, as path?query */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String request = (query == null) ? path : path + "?" + query;
            requests.add(request);
            System.out.println("PLC: " + exchange.getRequestMethod() + " " + request);

            int i = path.indexOf("/cgi-bin/");
            if (exchange.getRequestMethod().equals("POST")) {
                String answer = posts.answer(path, exchange.getRequestBody().readAllBytes());
                byte[] body = ((answer == null) ? "not found " + request : answer).getBytes(StandardCharsets.UTF_8);
                reply(exchange, (answer == null) ? 404 : 200, "text/plain", body);
            } else if (i >= 0) {
                String answer = answer(path.substring(i + "/cgi-bin/".length()), (query == null) ? "" : query);
                if (answer == null) {
                    reply(exchange, 404, "text/plain", ("not found " + request).getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    reply(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.ISO_8859_1));
                }
            } else {
                serveFile(exchange, decode(path));
            }
        } catch (RuntimeException e) {
            System.out.println("PLC: failed, " + e);
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.ISO_8859_1));
        } finally {
            exchange.close();
        }
    }

    /**
     * the answer to a cgi-bin request, null for an unknown one
     *
     * @param cgi   the name after cgi-bin/
     * @param query the raw query
     */
    protected String answer(String cgi, String query) throws IOException {
        String alarmAnswer = PlcAlarms.answer(this, cgi, query);   // alarm.exe, alarm2.exe, alarm texts; follows the flags
        if (alarmAnswer != null) {
            return alarmAnswer;
        }
        String trendAnswer = PlcTrends.of(this).answer(cgi, query);
        if (trendAnswer != null) {
            return trendAnswer;
        } else if (cgi.equals("GetSrvInfo.exe")) {
            return "Server:PLC web server stand-in\r\n"
                    + "LSWEBSERVER=1, V.5.14.30\r\n"
                    + "CGI=1, V.1.0\r\n" + posts.serverInfo();
        } else if (cgi.equals("OrderValues.exe")) {
            return orderValues(query);
        } else if (cgi.equals("ReadFile.exe")) {
            return readFile(query);
        } else if (cgi.equals("readVal.exe")) {
            return readValue(decode(query));
        } else if (cgi.equals("writeVal.exe")) {
            return writeValue(query);
        }
        return null;
    }

    /** fileName+dummy+period+name+name...: remember the names under fileName; "1" when taken */
    protected String orderValues(String query) {
        List<String> parts = Arrays.asList(query.split("\\+"));
        if (parts.size() < 3) {
            return "-1";
        }
        List<String> names = new ArrayList<>(parts.subList(3, parts.size()));
        orders.put(parts.get(0), names);
        System.out.println("PLC: order " + parts.get(0) + " = " + names);
        return "1";
    }

    /** name=value lines for an order file, else the content of the file */
    protected String readFile(String query) throws IOException {
        List<String> names = orders.get(query);
        if (names == null) {
            byte[] uploaded = posts.uploaded(decode(query));
            if (uploaded != null) {
                return new String(uploaded, StandardCharsets.ISO_8859_1);
            }
            File f = file(decode(query));
            return ((f == null) || !f.isFile()) ? null : new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name).append('=').append(readValue(decode(name))).append("\r\n");
        }
        return sb.toString();
    }

    protected String readValue(String name) {
        String value = values.get(name);
        return (value == null) ? UNKNOWN_VALUE : value;
    }

    /** name+value, spaces of the value sent as '+' */
    protected String writeValue(String query) {
        int i = query.indexOf('+');
        if (i <= 0) {
            return "-1";
        }
        String name = decode(query.substring(0, i));
        String value = decode(query.substring(i + 1).replace('+', ' '));
        values.put(name, value);
        System.out.println("PLC: write " + name + " = " + value);
        return "1";
    }

    protected void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] uploaded = posts.uploaded(path);
        if (uploaded != null) {
            reply(exchange, 200, "application/octet-stream", uploaded);
            return;
        }
        File f = file(path);
        if ((f != null) && f.isDirectory()) {
            f = file(path + "/index.html");
        }
        if ((f == null) || !f.isFile()) {
            reply(exchange, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            String type = f.getName().endsWith(".html") ? "text/html" : "application/octet-stream";
            reply(exchange, 200, type, Files.readAllBytes(f.toPath()));
        }
    }

    /** a file below the root, null if there is none */
    protected File file(String path) throws IOException {
        File f = new File(root, path).getCanonicalFile();
        if (!f.exists() || !f.toPath().startsWith(root.toPath())) {
            return null;
        }
        return f;
    }

    /** names and values are %XX-encoded (in the platform charset) when the page asks for it */
    protected static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), Charset.defaultCharset());
    }

    protected static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PlcWebServer plc = new PlcWebServer(new File((args.length > 0) ? args[0] : "web"),
                (args.length > 1) ? Integer.parseInt(args[1]) : 8080);
        File seed = new File((args.length > 2) ? args[2] : "stubs/plc-values.properties");
        if (seed.exists()) {
            plc.loadValues(seed);
        }
        plc.start();
        System.out.println("PLC web server stand-in on http://127.0.0.1:" + plc.getPort() + "/ serving " + plc.root
                + ", values " + plc.values);
    }
}
