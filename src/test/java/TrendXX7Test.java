import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/trends-xx7.html (IMasterXX7): the data-block trend of web/trends-xx7.teq, which
 * TrendingMacroExt3 loads through readVal.exe from the PLC's header DB, trend parameter DB and data DBs.
 */
public class TrendXX7Test {

    static HmiSession hmi;
    static TrendingMacroExt3 macro;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("trends-xx7.html");
        assertTrue(hmi.master instanceof IMasterXX7);
        assertTrue(HmiSession.await(() -> (hmi.master.getCurrentPicture() != null) && (macro() != null)));
        macro = macro();
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static String co(String name) {
        return Defines.variableStore.getProperty(name);
    }

    static TrendingMacroExt3 macro() {
        Object m = Defines.trendingMacros.get("@MACROOFTActiveTrends.db");
        return (m instanceof TrendingMacroExt3) ? (TrendingMacroExt3) m : null;
    }

    static List<Double> values(String trend) {
        List<Double> values = new Vector<>();
        for (Object c : macro.availableCurves) {
            if (((ValueHolder) c).getDataSource().value.equals(trend)) {
                for (Object p : ((ValueHolder) c).points) {
                    values.add(((MONPoint) p).value);
                }
            }
        }
        return values;
    }

    /** "Load": infos (header and parameter DBs), then the data of the shown trends */
    static void load() throws Exception {
        hmi.click(35, 219);
        assertTrue(HmiSession.await(() -> "0".equals(co("@MACROOFTActiveTrendsLoadInfos.db"))
                && "0".equals(co("@MACROOFTActiveTrendsLoadDatas.db")) && !values("1").isEmpty()));
    }

    @Test
    public void dataBlockTrendLoadsHeaderParametersAndData() throws Exception {
        load();
        List<String> requests = hmi.plc.getRequests();
        assertTrue(requests.contains("/cgi-bin/readVal.exe?PDP,,DB4000.DBD20/1,u"));
        assertTrue(requests.contains("/cgi-bin/readVal.exe?PDP,,DB4001.DBW48/8,u"));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/cgi-bin/readVal.exe?PDP,,DB4102.DBD0/")));
        // trend 1 logs R100 (215), trend 2 R102 (42.57 as a whole number), trend 3 is not shown
        assertTrue(values("1").stream().allMatch(v -> v == 215.0));
        assertTrue(values("2").stream().allMatch(v -> v == 43.0));
        assertTrue(values("3").isEmpty());
        // totals: the samples of the shown trends and the time of the last one
        int samples = values("1").size() + values("2").size();
        assertEquals(Integer.toString(samples), co("@MACROOFTActiveTrendsTotalSamples.db"));
        assertTrue(co("@MACROOFTXMaxDate.db").matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
        assertTrue(HmiSession.await(() -> ((IGraphicP) graph()).curves.size() == 2));
    }

    @Test
    public void aWrappedRingBufferLoadsAllItsSamples() throws Exception {
        // the PLC logs more samples than a data DB holds: the ring is full and wraps
        PlcTrends trends = PlcTrends.of(hmi.plc);
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < PlcTrends.DB_SIZE / 2 + 10; i++) {
            trends.sample(now - 1000 + i);
        }
        load();
        // the whole ring loads, not only up to its write position
        assertTrue(HmiSession.await(() -> values("1").size() >= PlcTrends.DB_SIZE / 2));
    }

    static Object graph() {
        PaintersList layers = hmi.master.getCurrentPicture().getLayers().getLayers();
        for (int i = 0; i < layers.size(); i++) {
            Object p = layers.getPainterInfoAt(i).getPainter();
            if ((p instanceof IGraphicP) && (((IGraphicP) p).trendingMacro == macro)) {
                return p;
            }
        }
        return null;
    }
}
