import static org.junit.Assert.*;

import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PLC variables of INITPPO.tcr and the order/read cycle of CgiDataClient, driven by hand once the
 * applet's own polling is stopped.
 */
public class PlcDataTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("index.html");
        assertTrue(HmiSession.await(() -> "21.5".equals(Defines.readString("Temperature").trim())));
        hmi.master.stop();
        Thread.sleep(1500);
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static Properties names(String... names) {
        Properties p = new Properties();
        for (String n : names) {
            p.put(n, n);
        }
        return p;
    }

    static List<String> requestsSince(int from, String cgi) {
        List<String> all = hmi.plc.getRequests();
        all = all.subList(from, all.size());
        all.removeIf(r -> !r.contains(cgi));
        return all;
    }

    @Test
    public void tcrLinesGiveTheAddressFormatUnitAndLimits() {
        InfoSourceNDestinationExtended t = InfoSourceNDestinationExtended.resolveInfo("Temperature");
        assertEquals("R100", t.RESOLVED_NAME);
        assertEquals("DEC.1", t.FORMAT);
        assertEquals("C", t.SUFFIX);
        assertEquals("-500", t.MIN_LIMIT);
        assertEquals("1500", t.MAX_LIMIT);
        // a name the dictionary lacks is ordered as it is written
        assertEquals("MW77", InfoSourceNDestinationExtended.resolveInfo("MW77").RESOLVED_NAME);
    }

    @Test
    public void anOrderTooLongIsSplitAndEveryAnswerFileRead() {
        int from = hmi.plc.getRequests().size();
        int max = Defines.cgiOrderListMaxSize;
        Defines.cgiOrderListMaxSize = 8;
        hmi.plc.setValue("R102", "7.25");
        try {
            Defines.connectionInfo.refreshValues("demo", 1000, names("Temperature", "Pump", "Level", "Counter"));
        } finally {
            Defines.cgiOrderListMaxSize = max;
        }
        List<String> orders = requestsSince(from, "OrderValues.exe");
        assertTrue(orders.toString(), orders.size() >= 2);
        String all = String.join("+", orders) + "+";
        for (String address : new String[] { "R100+", "F10+", "R102+", "R103+" }) {
            assertTrue(address + " in " + orders, all.contains(address));
        }
        String prefix = Defines.defaultText;
        List<String> reads = requestsSince(from, "ReadFile.exe");
        assertTrue(reads.contains("/cgi-bin/ReadFile.exe?" + prefix + "_1"));
        assertEquals("7.3", Defines.readString("Level").trim());
    }

    @Test
    public void theSameOrderIsNotSentAgainButItsAnswerIsRead() {
        Properties p = names("Pump", "Level");
        int from = hmi.plc.getRequests().size();
        Defines.connectionInfo.refreshValues("demo", 1000, p);
        Defines.connectionInfo.refreshValues("demo", 1000, p);
        assertEquals(1, requestsSince(from, "OrderValues.exe").size());
        assertEquals(2, requestsSince(from, "ReadFile.exe").size());
    }

    @Test
    public void aServerThatFailsIsReportedAfterTheLimitAndValuesStay() {
        hmi.master.messageBoxName = "msgbox.teq";
        Properties p = names("Temperature", "Level");
        Defines.connectionInfo.refreshValues("demo", 1000, p);
        // the server goes away: the answer files of the order can't be read any more
        Defines.serverHostName = "127.0.0.1:1";
        try {
            Defines.connectionInfo.refreshValues("demo", 1000, p);
            assertFalse(hmi.master.warningLines.contains(Defines.WEB_SERVER_PROBLEM_MSG));
            for (int i = 1; i < hmi.master.cgiCallErrorLimit; i++) {
                Defines.connectionInfo.refreshValues("demo", 1000, p);
            }
        } finally {
            Defines.serverHostName = "";
        }
        assertTrue(hmi.master.warningLines.contains(Defines.WEB_SERVER_PROBLEM_MSG));
        assertEquals("21.5", Defines.readString("Temperature").trim());
    }
}
