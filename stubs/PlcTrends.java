/*
 * Stand-in for the PLC's trending, a part of the PLC web server stand-in (PlcWebServer answers through it).
 * Once a second the PLC samples the values of its table that it logs (LOGGED) into
 *  - one trend buffer per address, read with cgi-bin/trend.exe (trendsList=0&action=config|reinitTrending|
 *    clearTrdLogFiles, trendNr=<address>&action=configNSta|loadTrend), and
 *  - the data blocks of a Saia xx7 PLC, kept in the table itself under "DB<n>.DBD<byte>" / "DB<n>.DBW<byte>"
 *    and read with cgi-bin/readVal.exe?PDP,,DB<n>.DBD<byte>/<count>,<format>: the header DB BASE_DB, the
 *    trend parameter DB PARAM_DB and one ring of DB_SIZE elements (time, value) per trend in DB DATA_DB+k.
 * Errors are answered with the PLC's trending error codes.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlcTrends implements Runnable {

    /** the addresses the PLC logs, in trend number order (xx7 trend k logs LOGGED[k-1]) */
    public static final String[] LOGGED = { "R100", "R102", "R104" };
    public static final int BASE_DB = 4000;
    public static final int PARAM_DB = 4001;
    public static final int DATA_DB = 4100;
    /** elements (double words) in a data DB: DB_SIZE / 2 samples */
    public static final int DB_SIZE = 256;
    /** samples a trend buffer keeps, points a loadTrend reply holds */
    public static final int CAPACITY = 3600;
    public static final int BLOCK_SIZE = 64;

    public static final String SYNTAX_ERROR = "-1201";
    public static final String UNKNOWN_ACTION = "-1205";
    public static final String UNKNOWN_TREND = "-1215";

    private static final Map<PlcWebServer, PlcTrends> trends = new Hashtable<>();
    private static final Pattern DB_ADDRESS = Pattern.compile("PDP,,DB(\\d+)\\.DB([DW])(\\d+)(?:/(\\d+))?(?:,\\w)?");

    private final PlcWebServer plc;
    private final long periodMs;
    /** address -> samples {time s, value} in time order */
    private final Map<String, LinkedList<Object[]>> buffers = new Hashtable<>();
    /** samples written into the data DBs so far */
    private int dbSamples = 0;

    public PlcTrends(PlcWebServer plc, long periodMs) {
        this.plc = plc;
        this.periodMs = periodMs;
        writeDbHeaders();
    }

    /** the trending of a server, started with its first request */
    public static synchronized PlcTrends of(PlcWebServer plc) {
        PlcTrends t = trends.get(plc);
        if (t == null) {
            t = new PlcTrends(plc, 1000);
            trends.put(plc, t);
            Thread thread = new Thread(t, "PLC trending");
            thread.setDaemon(true);
            thread.start();
        }
        return t;
    }

    public void run() {
        while (true) {
            sample(System.currentTimeMillis() / 1000);
            try {
                Thread.sleep(periodMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** logs the current value of every logged address at time t (s), in time order */
    public synchronized void sample(long t) {
        for (String address : LOGGED) {
            String value = plc.getValue(address);
            if (value == null) {
                continue;
            }
            LinkedList<Object[]> buffer = buffers.computeIfAbsent(address, a -> new LinkedList<>());
            int i = buffer.size();
            while ((i > 0) && (((Long) buffer.get(i - 1)[0]) > t)) {
                i--;
            }
            if ((i > 0) && (((Long) buffer.get(i - 1)[0]) == t)) {
                continue;
            }
            buffer.add(i, new Object[] { t, value });
            if (buffer.size() > CAPACITY) {
                buffer.removeFirst();
            }
        }
        writeDbSample(t);
    }

    /** the answer to a trend.exe request or a readVal.exe request of a data block, else null */
    public synchronized String answer(String cgi, String query) {
        if (cgi.equals("readVal.exe") && PlcWebServer.decode(query).startsWith("PDP,,DB")) {
            return readDb(PlcWebServer.decode(query));
        }
        if (!cgi.equals("trend.exe")) {
            return null;
        }
        Map<String, String> p = new Hashtable<>();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(pair.substring(0, i), PlcWebServer.decode(pair.substring(i + 1)));
            }
        }
        String action = p.get("action");
        if (action == null) {
            return SYNTAX_ERROR;
        }
        if (p.containsKey("trendsList")) {
            if (action.equals("config")) {
                StringBuilder sb = new StringBuilder("1;TrendsList" + p.get("trendsList") + ";" + BLOCK_SIZE + ";" + LOGGED.length + ";");
                for (String address : LOGGED) {
                    sb.append(address).append(';');
                }
                return sb.toString();
            } else if (action.equals("reinitTrending") || action.equals("clearTrdLogFiles")) {
                buffers.clear();
                return "1";
            }
            return UNKNOWN_ACTION;
        }
        String trend = p.get("trendNr");
        if (trend == null) {
            return SYNTAX_ERROR;
        }
        if (!List.of(LOGGED).contains(trend)) {
            return UNKNOWN_TREND;
        }
        LinkedList<Object[]> buffer = buffers.getOrDefault(trend, new LinkedList<>());
        if (action.equals("configNSta")) {
            String oldest = buffer.isEmpty() ? "0" : Long.toHexString((Long) buffer.getFirst()[0]);
            String newest = buffer.isEmpty() ? "0" : Long.toHexString((Long) buffer.getLast()[0]);
            // version;logged PPO;buffer type (ring);log files;trigger type (period);trigger value (s);points;oldest;newest
            return "1;" + trend + ";0;1;0;" + (periodMs / 1000) + ";" + buffer.size() + ";" + oldest + ";" + newest;
        } else if (action.equals("loadTrend")) {
            return loadTrend(buffer, p);
        }
        return UNKNOWN_ACTION;
    }

    /**
     * the points of [startTimestamp, endTimestamp] (hex s), the last nbrOfPoints of them when it is positive,
     * after lastLoadedTimestamp: at most BLOCK_SIZE "time;value" lines (time in hex s), "End" after the last one
     */
    private String loadTrend(LinkedList<Object[]> buffer, Map<String, String> p) {
        long start, end, last;
        int count;
        try {
            start = Long.parseLong(p.get("startTimestamp"), 16);
            end = Long.parseLong(p.get("endTimestamp"), 16);
            count = Integer.parseInt(p.get("nbrOfPoints"));
            last = Long.parseLong(p.get("lastLoadedTimestamp"), 16);
            Integer.parseInt(p.get("loadType"));
        } catch (RuntimeException e) {
            return SYNTAX_ERROR;
        }
        List<Object[]> range = new ArrayList<>();
        for (Object[] s : buffer) {
            if (((Long) s[0]) >= start && ((Long) s[0]) <= end) {
                range.add(s);
            }
        }
        if ((count > 0) && (range.size() > count)) {
            range = range.subList(range.size() - count, range.size());
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Object[] s : range) {
            if (((Long) s[0]) > last) {
                if (n == BLOCK_SIZE) {
                    return sb.toString();
                }
                sb.append(Long.toHexString((Long) s[0])).append(';').append(s[1]).append("\r\n");
                n++;
            }
        }
        return sb.append("End").toString();
    }

    /** count values of the table from a data block address on, separated by ';' (0 where nothing was written) */
    private String readDb(String address) {
        Matcher m = DB_ADDRESS.matcher(address);
        if (!m.matches()) {
            return PlcWebServer.UNKNOWN_VALUE;
        }
        int step = m.group(2).equals("D") ? 4 : 2;
        int offset = Integer.parseInt(m.group(3));
        int count = (m.group(4) == null) ? 1 : Math.max(1, Integer.parseInt(m.group(4)));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String value = plc.getValue("DB" + m.group(1) + ".DB" + m.group(2) + (offset + i * step));
            sb.append((i > 0) ? ";" : "").append((value == null) ? "0" : value);
        }
        return sb.toString();
    }

    private void db(int db, String kind, int offset, long value) {
        plc.setValue("DB" + db + ".DB" + kind + offset, Long.toString(value));
    }

    /**
     * header DB: version, trend buffers (KB of 256 elements), first and last data DB, size of the last one,
     * trend count, then per trend its number, its offset in the parameter DB and the parameter DB
     */
    private void writeDbHeaders() {
        db(BASE_DB, "D", 0, 2);
        db(BASE_DB, "D", 4, LOGGED.length * DB_SIZE / 256);
        db(BASE_DB, "D", 8, DATA_DB + 1);
        db(BASE_DB, "D", 12, DATA_DB + LOGGED.length);
        db(BASE_DB, "D", 16, DB_SIZE);
        db(BASE_DB, "D", 20, LOGGED.length);
        for (int i = 0; i < LOGGED.length; i++) {
            db(BASE_DB, "D", 4 * (6 + 4 * i), i + 1);
            db(BASE_DB, "W", 4 * (6 + 4 * i + 2), 64 * i);
            db(BASE_DB, "W", 4 * (6 + 4 * i + 2) + 2, PARAM_DB);
        }
    }

    /**
     * writes the sample (time s, value rounded) into each trend's ring and its parameters: last value and time
     * (high and low words) at +40, then start / end / position of the ring (byte of the element, DB) and the
     * buffer type (0 = ring) at +48
     */
    private void writeDbSample(long t) {
        int element = (2 * dbSamples) % DB_SIZE;
        for (int i = 0; i < LOGGED.length; i++) {
            long v;
            try {
                v = Math.round(Double.parseDouble(plc.getValue(LOGGED[i])));
            } catch (RuntimeException e) {
                v = 0;
            }
            int data = DATA_DB + i + 1;
            db(data, "D", 4 * element, t);
            db(data, "D", 4 * (element + 1), v);
            int r = 64 * i;
            long[] words = { v >> 16, v & 0xFFFF, t >> 16, t & 0xFFFF, 0, data, 4 * (DB_SIZE - 2), data, 4 * element, data, 0, 0 };
            for (int w = 0; w < 4; w++) {
                db(PARAM_DB, "W", r + 40 + 2 * w, words[w]);
            }
            for (int w = 4; w < words.length; w++) {
                db(PARAM_DB, "W", r + 48 + 2 * (w - 4), words[w]);
            }
        }
        dbSamples++;
    }
}
