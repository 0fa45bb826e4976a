import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/trends.html: the trend views of web/trends.teq, each an IGraphicP whose
 * trending macro IGraphicP creates from its container (web/trendsinit.itq sets the macro containers).
 */
public class TrendViewsTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        // the saved trend files of web/trends/ are named after UTC days
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        hmi = new HmiSession("trends.html");
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null && graph("@MACROActiveTrends.live").curves.size() == 3));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static String co(String name) {
        return Defines.variableStore.getProperty(name);
    }

    /** the IGraphicP painters of the view, in file order */
    static List<IGraphicP> graphs() {
        PaintersList layers = hmi.master.getCurrentPicture().getLayers().getLayers();
        List<IGraphicP> graphs = new Vector<>();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.getPainterInfoAt(i).getPainter() instanceof IGraphicP) {
                graphs.add((IGraphicP) layers.getPainterInfoAt(i).getPainter());
            }
        }
        return graphs;
    }

    /** the trend view whose macro the container names */
    static IGraphicP graph(String container) {
        for (IGraphicP g : graphs()) {
            if ((g.trendingMacro != null) && ((TrendingMacroExtImpl) g.trendingMacro).macroVariable.value.equals(container)) {
                return g;
            }
        }
        return null;
    }

    /** the values of the i-th line drawn */
    static List<Double> line(IGraphicP g, int i) {
        List<Double> values = new Vector<>();
        Vector lines = g.curves;
        if (i < lines.size()) {
            BoundedVector points = ((Curve) lines.elementAt(i)).getPoints();
            for (int p = 0; p < points.size(); p++) {
                values.add(((MONPoint) points.elementAt(p)).value);
            }
        }
        return values;
    }

    /** the time of the newest point of the first line drawn */
    static long newest(IGraphicP g) {
        BoundedVector points = ((Curve) g.curves.elementAt(0)).getPoints();
        return ((MONPoint) points.lastElement()).getTimestampMs();
    }

    static TrendCurve available(Vector curves, String name) {
        for (Object curve : curves) {
            if (((TrendCurve) curve).getDataSource().value.equals(name)) {
                return (TrendCurve) curve;
            }
        }
        return null;
    }

    @Test
    public void liveTrendDrawsThePolledValuesWithGridAndYAxes() throws Exception {
        IGraphicP g = graph("@MACROActiveTrends.live");
        assertTrue(g.trendingMacro instanceof TrendingMacroExtImpl);
        hmi.plc.setValue("R102", "80");
        try {
            // Level follows the PLC, its earlier value stays on the line
            assertTrue(HmiSession.await(() -> line(g, 1).contains(80.0) && line(g, 1).contains(42.6)));
            // Flow (350 on 1..10000log10) is drawn on the log scale; grid lines and a Y axis per curve
            assertTrue(HmiSession.await(() -> !line(g, 2).isEmpty() && Math.abs(line(g, 2).get(0) - Math.log10(350)) < 1e-9));
            assertTrue(HmiSession.await(() -> (g.baseCurves.size() >= 22) && (g.yLabels.size() == 3)
                    && (((ScaleUnit) g.yLabels.elementAt(2)).logBase == 10.0)));
        } finally {
            hmi.plc.setValue("R102", "42.57");
            // the cursor test reads Level where the graph ends, which may lag a sample behind
            assertTrue(HmiSession.await(() -> {
                List<Double> level = line(g, 1);
                return (level.size() >= 3) && level.subList(level.size() - 3, level.size()).equals(Arrays.asList(42.6, 42.6, 42.6));
            }));
        }
    }

    @Test
    public void plcTrendBufferLoadsBlockByBlockWithItsProgressBar() throws Exception {
        // 150 samples of the last minutes: three replies of at most 64 points
        PlcTrends trends = PlcTrends.of(hmi.plc);
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 150; i++) {
            trends.sample(now - 400 + i);
        }
        TrendingMacroExtImpl m = (TrendingMacroExtImpl) graph("@MACROOFTActiveTrends.buf").trendingMacro;
        TrendCurve temperature = available(m.availableCurves, "Temperature");
        hmi.click(435, 219); // "Load"
        TrendCurve level = available(m.availableCurves, "Level");
        // the totals are written by the paint after the load
        assertTrue(HmiSession.await(() -> "0".equals(co("@MACROOFTActiveTrendsLoadDatas.buf"))
                && "100".equals(co("@MACROOFTLoadDatasBargraphValue.buf")) && (temperature.points.size() > 150)
                && Integer.toString(temperature.points.size() + level.points.size()).equals(co("@MACROOFTActiveTrendsTotalSamples.buf"))));
        // R100 215 in the format of Temperature (DEC.1)
        assertEquals(21.5, ((MONPoint) temperature.points.elementAt(0)).value, 0.0);
        assertEquals((now - 400) * 1000, ((MONPoint) temperature.points.elementAt(0)).getTimestampMs());
        long blocks = hmi.plc.getRequests().stream().filter(r -> r.contains("trendNr=R100&action=loadTrend")).count();
        assertTrue(blocks >= 3);
        assertTrue(hmi.plc.getRequests().contains("/cgi-bin/trend.exe?trendsList=0&action=config"));
    }

    @Test
    public void savedTrendFilesOfTheShownDayWeekAndMonthLoad() throws Exception {
        IGraphicP g = graph("ROFST_CfgLine_INDCO.csv");
        TrendingMacroExt2 m = (TrendingMacroExt2) g.trendingMacro;
        // a day typed into "From" loads first, then "Jan 31", the day before, into the same curves
        // once the files of the days before today are tried
        BooleanSupplier loaded = () -> (m.loadPhase == 3) && (m.displayMode == 0);
        assertTrue(HmiSession.await(loaded) || HmiSession.await(loaded));
        Defines.variableStore.setProperty("ROFST_ScrollToMinDate_INDCO.csv", "2024.02.01");
        assertTrue(HmiSession.await(() -> (m.seriesCurveList.size() == 3)
                && (((TrendCurve) m.seriesCurveList.elementAt(0)).points.size() == 24)));
        hmi.click(230, 521); // "Jan 31": the day from 2024.01.31 00:00
        assertTrue(HmiSession.await(() -> (((TrendCurve) m.seriesCurveList.elementAt(0)).points.size() == 48)
                && (((TrendCurve) m.seriesCurveList.elementAt(1)).points.size() == 56)
                && (((TrendCurve) m.seriesCurveList.elementAt(2)).points.size() == 31)));
        List<String> requests = hmi.plc.getRequests();
        assertTrue(requests.contains("/trends/Hall_D240131.csv"));
        assertTrue(requests.contains("/trends/Boiler_W2405.csv"));
        assertTrue(requests.contains("/trends/Tank_M2401.csv"));
        assertEquals(Long.toString(1706659200000L), co("ROFST_XMin_INDCO.csv"));
        // the lines hold the points of the range (and their neighbours): all 24 of the day file
        assertTrue(HmiSession.await(() -> line(g, 0).size() == 24 && line(g, 0).get(0) == 50.0));
        // the cursor at 06:10 reads each curve's point at or before it
        int x = g.originX + g.plotX + (int) Math.ceil((1706681400000L - g.minX) * g.plotWidth / (g.maxX - g.minX));
        hmi.click(x, g.originY + 40);
        assertTrue(HmiSession.await(() -> "79.0".equals(co("ROFST_T[1][15]_INDCO.csv"))));
        assertEquals("05:30:00 AM", co("ROFST_T[1][16]_INDCO.csv"));
        assertEquals("52.0", co("ROFST_T[2][15]_INDCO.csv"));
        assertEquals("17.5", co("ROFST_T[3][15]_INDCO.csv"));
    }

    @Test
    public void cursorReadsTheShownCurvesAtTheClickedTime() throws Exception {
        IGraphicP g = graph("@MACROActiveTrends.live");
        hmi.click(g.originX + g.plotX + g.plotWidth - 1, g.originY + 40);
        long cursor = Long.parseLong(co("@MACROActiveTrendsMouseDownVal.live"));
        assertTrue(Math.abs(System.currentTimeMillis() - cursor) < 5000);
        assertTrue(HmiSession.await(() -> co("@MACROActiveTrendsMouseDownHeaderSP.live").startsWith("21.5\\t42.6\\t350.0")));
        assertTrue(co("@MACROActiveTrendsMouseDownHeader.live").length() > 0);
    }

    @Test
    public void zoomAndScrollChangeTheShownTimeRange() throws Exception {
        hmi.click(115, 241); // "Zoom+": a live trend that follows now shows half the time
        assertTrue(HmiSession.await(() -> "30".equals(co("@MACRODisplayedTime.live")) && span() == 30000));
        hmi.click(215, 241); // "<<": stops following, goes half a range back
        assertEquals("0", co("@MACROXAutoUpdate.live"));
        assertTrue(HmiSession.await(() -> "0".equals(co("@MACROScroll.live"))));
        long max = Long.parseLong(co("@MACROXMax.live"));
        assertEquals(System.currentTimeMillis() - 15000, max, 2000);
        assertEquals(30000, span());
        hmi.click(170, 241); // "Zoom-" widens the range that stays
        assertTrue(HmiSession.await(() -> span() == 60000));
        assertEquals(max + 15000, Long.parseLong(co("@MACROXMax.live")));
        hmi.click(290, 241); // "Now" follows again, with the displayed time of 30 s
        assertTrue(HmiSession.await(() -> Math.abs(System.currentTimeMillis() - Long.parseLong(co("@MACROXMax.live"))) < 2000 && span() == 30000));
        hmi.click(170, 241);
        assertTrue(HmiSession.await(() -> "60".equals(co("@MACRODisplayedTime.live"))));
    }

    static long span() {
        return Long.parseLong(co("@MACROXMax.live")) - Long.parseLong(co("@MACROXMin.live"));
    }

    @Test
    public void curveSelectionRemovesAndAddsAShownCurve() throws Exception {
        IGraphicP g = graph("@MACROActiveTrends.live");
        hmi.click(240, 263); // "-Flow"
        assertTrue(HmiSession.await(() -> g.curves.size() == 2 && "Temperature\\tLevel".equals(co("@MACROActiveTrendsHeaderSP.live"))));
        assertFalse(co("@MACROActiveTrends.live").contains("Flow"));
        hmi.click(295, 263); // "+Flow" with its y range and colour
        assertTrue(HmiSession.await(() -> (g.curves.size() == 3) && (line(g, 2).size() > 0)
                && new java.awt.Color(0, 128, 0).equals(((Curve) g.curves.elementAt(2)).getColor())));
        assertTrue(co("@MACROActiveTrends.live").endsWith("Flow\\t1\\t10000log10\\t0,128,0\\n"));
    }

    @Test
    public void plainGraphsShowALiveValueAndACurveFile() throws Exception {
        List<IGraphicP> graphs = graphs();
        IGraphicP live = graphs.get(3);
        IGraphicP file = graphs.get(4);
        assertNull(live.trendingMacro);
        assertTrue(HmiSession.await(() -> line(live, 0).size() >= 2 && line(live, 0).contains(42.6)));
        // past two of its 10 s windows the graph shows the last one
        assertTrue(HmiSession.await(() -> newest(live) > 10) && HmiSession.await(() -> newest(live) > 20));
        Bounds shown = ((Curve) live.curves.elementAt(0)).getBounds();
        assertEquals(10.0, shown.maxX - shown.minX, 1e-9);
        assertTrue(shown.minX <= newest(live) && newest(live) <= shown.maxX);
        assertTrue(hmi.plc.getRequests().contains("/curve.crv"));
        // a curve, a dotted line, a text and the x and y units of web/curve.crv
        assertTrue(HmiSession.await(() -> (file.curves.size() == 3) && (line(file, 0).size() == 11)
                && (file.curves.elementAt(1) instanceof PointsPainter) && (file.curves.elementAt(2) instanceof TextLabel)
                && (file.xLabels.size() == 1) && (file.yLabels.size() == 1)));
    }
}
