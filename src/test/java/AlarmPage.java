import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The sample page web/alarms.html in an operator session: the alarm lists of its views (alarms.teq: versions 1 and 2,
 * each an active list DEFON and a history list HISON; alarmsoff.teq: the offline lists HISOFF), their containers,
 * the rows they show and the buttons under them, at the places where web/alarms.teq puts them.
 */
public class AlarmPage implements AutoCloseable {

    public static final String NO_STATE = "255,255,255", ON_NACKED = "255,90,90", ON_ACKED = "255,200,60",
            OFF_NACKED = "255,255,150", OFF_ACKED = "170,240,170";

    public final HmiSession s;

    public AlarmPage() throws Exception {
        s = new HmiSession("alarms.html");
    }

    /** a container of a list: kind DEFON, HISON or HISOFF, name as in Defines.MACRO_ALR_*, version "1" or "2" */
    public static String co(String kind, String name, String v) {
        return "@MACROALR" + kind + name + "." + v;
    }

    public String get(String container) {
        return container(container).getSourceValue2();
    }

    /** what a button or an input field of the view writes */
    public void set(String container, String value) {
        container(container).setSourceValue2(value);
    }

    private static InfoSourceNDestination container(String name) {
        InfoSourceNDestination c = new InfoSourceNDestination();
        c.type = InfoSourceNDestination.TYPE_CONTAINER;
        c.value = name;
        return c;
    }

    /** the rows that a list shows, as cells; cell 0 is the state colour of the row */
    public List<String[]> rows(String kind, String v) {
        List<String[]> rows = new ArrayList<>();
        for (String line : FileViewerP.decodeSeparators(get(co(kind, "AlarmsList", v))).split("\n")) {
            if (line.startsWith("#sbc;")) {
                String[] cells = line.split("\t");
                cells[0] = cells[0].substring(5, cells[0].length() - 1);
                rows.add(cells);
            }
        }
        return rows;
    }

    /** the row of a list whose cell col holds value, null if the list shows none */
    public String[] row(String kind, String v, int col, String value) {
        for (String[] r : rows(kind, v)) {
            if ((r.length > col) && r[col].equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** the column of cell col of all rows of a list, joined by blanks */
    public String column(String kind, String v, int col) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : rows(kind, v)) {
            sb.append((sb.length() > 0) ? " " : "").append(r[col]);
        }
        return sb.toString();
    }

    /** sets or clears the PLC flag of an alarm type (1..8: F20..F27) and lets the PLC's alarm lists follow */
    public void flag(int type, boolean on) {
        s.plc.setValue("F" + (19 + type), on ? "1" : "0");
        PlcAlarms.of(s.plc).update();
    }

    /** top of an online list */
    public static int top(String kind, String v) {
        return (v.equals("1") ? 22 : 314) + (kind.equals("DEFON") ? 0 : 134);
    }

    /** clicks the first row of an online list */
    public void selectFirstRow(String kind, String v) {
        s.click(300, top(kind, v) + 5);
    }

    /** clicks a button of the control row under an online list */
    public void button(String kind, String v, String text) {
        String[] texts = kind.equals("DEFON")
                ? new String[] {"Ack", "Ack all", "Delete", "Del all", "Enable", "Disable", "Ena all", "Dis all"}
                : new String[] {"Ack", "Ack type", "Ack all", "Delete", "Del type", "Del all"};
        int x = text.equals("<") ? 128 : text.equals(">") ? 154 : -1;
        for (int i = 0; i < texts.length; i++) {
            x = texts[i].equals(text) ? 277 + 60 * i : x;
        }
        s.click(x + 10, top(kind, v) + 118);
    }

    /** clicks a button under an offline list (view alarmsoff.teq): Load, Stop, Sort or Save CSV */
    public void offlineButton(String v, String text) {
        int x = text.equals("Load") ? 10 : text.equals("Stop") ? 72 : text.equals("Sort") ? 430 : 496;
        s.click(x + 10, (v.equals("1") ? 266 : 560) + 10);
    }

    /** clicks the button that opens the view of the offline lists */
    public void openOfflineView() {
        s.click(880, 596);
    }

    /** waits up to 30 s: the lists take a few poll cycles, longer on a busy machine */
    public boolean await(BooleanSupplier condition) throws InterruptedException {
        return HmiSession.await(condition) || HmiSession.await(condition);
    }

    /** waits until a list shows the rows of these ids (cell 1: type or item ids, as column joins them) */
    public void assertIds(String kind, String v, String ids) throws InterruptedException {
        await(() -> column(kind, v, 1).equals(ids));
        org.junit.Assert.assertEquals(ids, column(kind, v, 1));
    }

    /** waits until the container holds value */
    public void assertValue(String container, String value) throws InterruptedException {
        await(() -> get(container).equals(value));
        org.junit.Assert.assertEquals(container, value, get(container));
    }

    /** waits until the list shows a row whose cell col holds value and whose state colour is color */
    public boolean awaitRow(String kind, String v, int col, String value, String color) throws InterruptedException {
        return await(() -> {
            String[] r = row(kind, v, col, value);
            return (r != null) && r[0].equals(color);
        });
    }

    public boolean requested(String request) {
        return s.plc.getRequests().contains(request);
    }

    public void close() {
        s.close();
    }
}
