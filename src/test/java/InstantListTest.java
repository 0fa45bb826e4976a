import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/ilr.html (main.teq), the PLC's web server started to offer the instant-list request
 * (PlcPosts.ILR_PROPERTY): GetSrvInfo reports "ILR=1, V.1.0", so InstantListRequest polls the values by POST
 * to cgi-bin/ILRReadValues.exe instead of OrderValues/ReadFile; without it (and without the page's SOAPIF)
 * the order/read cycle polls; failed requests are counted and reported in the message box.
 */
public class InstantListTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty(PlcPosts.ILR_PROPERTY, "true");
        hmi = new HmiSession("ilr.html");
        assertTrue(HmiSession.await(() -> "21.5".equals(Defines.readString("Temperature").trim())));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static boolean polledSince(int from, String cgi) {
        List<String> requests = hmi.plc.getRequests();
        return requests.subList(from, requests.size()).stream().anyMatch(r -> r.startsWith("/cgi-bin/" + cgi));
    }

    @Test
    public void valuesArePolledByTheInstantListRequest() throws Exception {
        assertTrue(InstantListRequest.isActive());
        int polled = hmi.plc.getRequests().size();
        assertTrue(HmiSession.await(() -> polledSince(polled, "ILRReadValues.exe")));
        int from = hmi.plc.getRequests().size();
        hmi.plc.setValue("R100", "305");
        hmi.plc.setValue("R102", "12.34");
        Vector at = hmi.master.getCurrentPicture().getLayers().findLayersAt(185, 45);
        TextFieldP temperature = (TextFieldP) ((PainterInfo) at.lastElement()).getPainter();
        assertTrue(HmiSession.await(() -> {
            hmi.snapshot();
            return temperature.displayText.startsWith("30.5") && "12.3".equals(Defines.readString("Level").trim());
        }));
        assertTrue(polledSince(from, "ILRReadValues.exe"));
        assertFalse(polledSince(from, "OrderValues.exe"));
        assertFalse(polledSince(from, "ReadFile.exe"));
        hmi.plc.setValue("R100", "215");
        hmi.plc.setValue("R102", "42.57");
    }

    @Test
    public void theServerInfoOrThePageSwitchesTheInstantListOn() throws Exception {
        System.clearProperty(PlcPosts.ILR_PROPERTY);
        try {
            int from = hmi.plc.getRequests().size();
            InstantListRequest.initFromServerInfo(null);             // the server does not report ILR
            assertFalse(InstantListRequest.isActive());
            hmi.plc.setValue("R100", "111");
            assertTrue(HmiSession.await(() -> "11.1".equals(Defines.readString("Temperature").trim())));
            assertTrue(polledSince(from, "OrderValues.exe") && polledSince(from, "ReadFile.exe"));

            InstantListRequest.initFromServerInfo("ILR=1, V.1.0");   // the page's SOAPIF
            assertTrue(InstantListRequest.isActive());
        } finally {
            System.setProperty(PlcPosts.ILR_PROPERTY, "true");
            hmi.plc.setValue("R100", "215");
        }
        InstantListRequest.initFromServerInfo("");                   // asks the server
        assertTrue(InstantListRequest.isActive());
    }

    @Test
    public void failedRequestsAreReportedInTheMessageBox() throws Exception {
        System.clearProperty(PlcPosts.ILR_PROPERTY);                 // the server stops answering ILR
        try {
            assertTrue(HmiSession.await(() -> hmi.master.warningLines.contains("Failed to update PPOs on ILR request !")));
            assertTrue(hmi.master.pendingCount >= hmi.master.cgiCallErrorLimit);
        } finally {
            System.setProperty(PlcPosts.ILR_PROPERTY, "true");
        }
        assertTrue(HmiSession.await(() -> hmi.master.pendingCount == 0));
    }
}
