/*
 * Stand-in for what the PLC's web server does with a POST, a part of the PLC web server stand-in
 * (PlcWebServer answers POST requests through it):
 *  - cgi-bin/ILRReadValues.exe, the instant-list request (InstantListRequest): the names of the XML body
 *    (<item_list><i><n>name</n></i>...</item_list>) are answered with the values of the PLC's table, one
 *    <v>value</v> per name in the order of the request. The server offers it (GetSrvInfo.exe reports
 *    "ILR=1, V.1.0") only when the stand-in is started with the system property PlcWebServer.ilr=true.
 *  - any other path takes the body as a file uploaded to that path (RuntimeMouseAction FIELD DOWNLOAD).
 *    It is kept in memory (web/ is not changed) and read back by a later GET of the path or ReadFile.exe?path.
 */
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlcPosts {

    /** the system property that makes the server offer the instant-list request */
    public static final String ILR_PROPERTY = "PlcWebServer.ilr";

    private static final Pattern NAME = Pattern.compile("<n>(.*?)</n>");

    private final PlcWebServer plc;
    /** path (without the leading '/') -> the bytes uploaded to it */
    private final Map<String, byte[]> uploads = new Hashtable<>();

    public PlcPosts(PlcWebServer plc) {
        this.plc = plc;
    }

    /** the GetSrvInfo.exe line of the instant-list request, empty when the server does not offer it */
    public String serverInfo() {
        return Boolean.getBoolean(ILR_PROPERTY) ? "ILR=1, V.1.0\r\n" : "";
    }

    /**
     * the answer to a POST, null for an unknown CGI
     *
     * @param path the raw path
     * @param body the request's body
     */
    public String answer(String path, byte[] body) {
        int i = path.indexOf("/cgi-bin/");
        if (i < 0) {
            String name = PlcWebServer.decode(path).replaceFirst("^/+", "");
            uploads.put(name, body);
            System.out.println("PLC: upload " + name + ", " + body.length + " bytes");
            return "1";
        } else if (path.substring(i).equals("/cgi-bin/ILRReadValues.exe") && !serverInfo().isEmpty()) {
            return readValues(new String(body, StandardCharsets.UTF_8));
        }
        return null;
    }

    /** the values of the request's names, in its order */
    protected String readValues(String request) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Matcher m = NAME.matcher(request); m.find(); n++) {
            sb.append("<i><v>").append(plc.readValue(m.group(1))).append("</v></i>");
        }
        return "<body><version>1.0</version><item_list_size>" + n + "</item_list_size><item_list>" + sb
                + "</item_list></body>";
    }

    /** the bytes uploaded to a path, null if none were */
    public byte[] uploaded(String path) {
        return uploads.get(path.replaceFirst("^/+", ""));
    }
}
