/*
 * Stand-in for the alarm lists of the PLC, a part of the PLC web server stand-in (PlcWebServer.answer hands its
 * requests here). It answers the Saia alarm CGIs that AlarmListSaia (cgi-bin/alarm.exe, version 1) and AlarmListSaia2
 * (cgi-bin/alarm2.exe, version 2) send: open, cfg, sta, lbk def/his, ack/del/ena/dis, the host probe of
 * CgiDataClient.findAlarmTrendHost (alarm.exe?list=0&action=config), and the alarm texts (readVal.exe?PDP,,TEXT<n>,s).
 *
 * An alarm list is defined in the PLC's memory, PlcWebServer's value table:
 *     ALARMLIST.<name>=<first text register>;<flag>/<group>/<prio>,<flag>/<group>/<prio>,...
 * The alarm types are 1, 2, ... in that order; the text of type t is TEXT<first + t - 1> of the table. A list is
 * started when a client opens it. From then on an alarm comes when its flag is set (a value other than 0) and goes
 * when the flag is cleared; each coming adds a history item. Acknowledge, delete, enable and disable change the states.
 * The lists follow the table at every request the server gets. The status of a list is a change counter; it is also
 * written to the table as "NT-Alarm,<nr>&sta", the PPO that version 2 polls.
 *
 * lbk parameters: def "start,n,filter,sort[,group,prio]", his "start,n" (v1) or "start,n,0,filter,sort,group,prio".
 * The n items after the item with the key start (0: from the first; -n: the n before it) of the list, filtered and
 * sorted, are answered one a line, then "End" at the end of the list (v1) or "Pos=<before>/<after>" (v2).
 * filter: 0 all, 1 on (came, not gone), 2 not acknowledged, 3 with a state; group, prio: 0 all, else only that one.
 * sort: 0 types by id, history newest first; 1 time on, 2 prio, 3 group, 4 type id, each descending, negative ascending.
 * Times are milliseconds in hex (IMasterTimeStamp.TYPE_SIMPLE), 0 for none.
 */
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlcAlarms {

    private static final Map<PlcWebServer, PlcAlarms> ALL = new HashMap<>();

    /** the alarm lists of a server's PLC */
    public static PlcAlarms of(PlcWebServer plc) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(plc, PlcAlarms::new);
        }
    }

    /** the answer to a cgi-bin request of the alarm CGIs, null for another request (raw query) */
    public static String answer(PlcWebServer plc, String cgi, String query) {
        return of(plc).answer(cgi, cgi.matches("alarm2?\\.exe|readVal\\.exe") ? PlcWebServer.decode(query) : query);
    }

    private final PlcWebServer plc;
    private final List<AlarmList> lists = new ArrayList<>();

    private PlcAlarms(PlcWebServer plc) {
        this.plc = plc;
    }

    /** the lists follow the flags of the table now, as they do at every request */
    public synchronized void update() {
        for (AlarmList list : lists) {
            list.scan();
        }
    }

    synchronized String answer(String cgi, String query) {
        update();
        if (cgi.equals("readVal.exe") && query.matches("PDP,,TEXT\\d+,.*")) {
            String text = plc.getValue(query.substring(5, query.indexOf(',', 5)));
            return (text == null) ? PlcWebServer.UNKNOWN_VALUE : text;
        }
        if (!cgi.equals("alarm.exe") && !cgi.equals("alarm2.exe")) {
            return null;
        }
        boolean v2 = cgi.equals("alarm2.exe");
        String[] p = query.split("&");
        if (p[0].equals("open") && (p.length > 1)) {
            return open(p[1]);
        }
        AlarmList list;
        try {
            list = lists.get(Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return "-1";        // the host probe, an unknown list
        }
        String action = (p.length > 1) ? p[1] : "";
        if (action.equals("cfg")) {
            return list.cfg(v2);
        } else if (action.equals("sta")) {
            return Integer.toString(list.status);
        } else if (action.equals("lbk") && (p.length > 3)) {
            return list.lbk(p[2].equals("his"), v2, p[3].split(","));
        } else if (p.length > 3) {
            return list.act(action, p[2].equals("his"), p[3], (p.length > 4) ? p[4] : "");
        }
        return "-1";
    }

    private String open(String name) {
        for (AlarmList list : lists) {
            if (list.name.equals(name)) {
                return Integer.toString(list.nr);
            }
        }
        String definition = plc.getValue("ALARMLIST." + name);
        if (definition == null) {
            return "-1";
        }
        AlarmList list = new AlarmList(lists.size(), name, definition);
        lists.add(list);
        list.scan();
        list.publish();
        return Integer.toString(list.nr);
    }

    /** an alarm type of a list with its present state (a line of the "def" list) */
    static class Alarm {
        int type, group, prio, counter, historyEntry;
        String flag;
        long timeOn, timeOff;
        boolean on, acked = true, disabled;
    }

    /** an entry of the history */
    static class Item {
        int id, blockSeqNr;
        Alarm alarm;
        long timeOn, timeOff;
        boolean acked;
    }

    class AlarmList {
        final int nr;
        final String name;
        final int textBase;
        final int histSize = 100;
        final int blockSize = 10;
        final List<Alarm> alarms = new ArrayList<>();
        final List<Item> history = new ArrayList<>();
        int status = 1;
        int lastItemId = 0;

        AlarmList(int nr, String name, String definition) {
            this.nr = nr;
            this.name = name;
            String[] parts = definition.split(";");
            textBase = Integer.parseInt(parts[0].trim().replace("TEXT", ""));
            for (String a : parts[1].split(",")) {
                String[] f = (a.trim() + "/0/0").split("/");
                Alarm alarm = new Alarm();
                alarm.type = alarms.size() + 1;
                alarm.flag = f[0];
                alarm.group = Integer.parseInt(f[1]);
                alarm.prio = Integer.parseInt(f[2]);
                alarms.add(alarm);
            }
        }

        /** alarms come and go as their flags in the table say */
        void scan() {
            long now = System.currentTimeMillis();
            for (Alarm a : alarms) {
                String v = plc.getValue(a.flag);
                boolean set = (v != null) && !v.trim().matches("0*(\\.0*)?|false|");
                if (a.disabled || (set == a.on)) {
                    continue;
                }
                a.on = set;
                if (set) {
                    a.counter++;
                    a.timeOn = now;
                    a.timeOff = 0;
                    a.acked = false;
                    Item item = new Item();
                    item.id = ++lastItemId;
                    item.blockSeqNr = a.counter;
                    item.alarm = a;
                    item.timeOn = now;
                    history.add(0, item);
                    if (history.size() > histSize) {
                        history.remove(history.size() - 1);
                    }
                    a.historyEntry = item.id;
                } else {
                    go(a, now);
                }
                changed();
            }
        }

        void go(Alarm a, long now) {
            a.on = false;
            a.timeOff = now;
            Item item = item(a.historyEntry);
            if (item != null) {
                item.timeOff = now;
            }
        }

        void changed() {
            status++;
            publish();
        }

        /** the status where version 2 polls it */
        void publish() {
            plc.setValue("NT-Alarm," + nr + "&sta", Integer.toString(status));
        }

        Item item(int id) {
            for (Item i : history) {
                if (i.id == id) {
                    return i;
                }
            }
            return null;
        }

        String cfg(boolean v2) {
            // version;name;withHistory;autoMode;delMode;defSize;defTextBase;histSize;histLevel[;eventSize;eventLevel];blockSize
            return (v2 ? "2;" : "1;") + name + ";1;0;0;" + alarms.size() + ";" + textBase + ";" + histSize + ";"
                    + history.size() + ";" + (v2 ? "0;0;" : "") + blockSize;
        }

        String lbk(boolean his, boolean v2, String[] a) {
            int n = Integer.parseInt(a[1].trim());
            int o = (his && v2) ? 1 : 0;     // v2 history has a 0 after n
            int filter = arg(a, 2 + o), sort = arg(a, 3 + o), group = arg(a, 4 + o), prio = arg(a, 5 + o);
            List<Object> seq = new ArrayList<>();
            for (Object e : his ? new ArrayList<Object>(history) : new ArrayList<Object>(alarms)) {
                if (matches(e, filter, group, prio)) {
                    seq.add(e);
                }
            }
            if (sort != 0) {
                Comparator<Object> c = Comparator.comparingLong(e -> key(e, Math.abs(sort)));
                seq.sort((sort > 0) ? c.reversed() : c);
            }
            int from = 0;
            if (!a[0].trim().equals("0")) {
                int start = Integer.parseInt(a[0].trim());
                from = -1;
                for (int i = 0; i < seq.size(); i++) {
                    if (id(seq.get(i)) == start) {
                        from = (n < 0) ? Math.max(0, i + n) : i + 1;
                        n = (n < 0) ? i - from : n;
                    }
                }
                if (from < 0) {
                    return "-1";     // no such start item (any more)
                }
            }
            int to = Math.min(seq.size(), from + Math.abs(n));
            StringBuilder sb = new StringBuilder();
            for (Object e : seq.subList(from, to)) {
                sb.append(his ? line((Item) e, v2) : line((Alarm) e, v2)).append("\r\n");
            }
            if (v2) {
                sb.append("Pos=").append(from).append('/').append(seq.size() - to).append("\r\n");
            } else if ((a[1].trim().startsWith("-") && (from == 0)) || (!a[1].trim().startsWith("-") && (to == seq.size()))) {
                sb.append("End\r\n");
            }
            return sb.toString();
        }

        int arg(String[] a, int i) {
            return (i < a.length) ? Integer.parseInt(a[i].trim()) : 0;
        }

        boolean matches(Object e, int filter, int group, int prio) {
            Alarm a = (e instanceof Item) ? ((Item) e).alarm : (Alarm) e;
            long on = (e instanceof Item) ? ((Item) e).timeOn : a.timeOn;
            long off = (e instanceof Item) ? ((Item) e).timeOff : a.timeOff;
            boolean acked = (e instanceof Item) ? ((Item) e).acked : a.acked;
            return ((group == 0) || (a.group == group)) && ((prio == 0) || (a.prio == prio))
                    && ((filter == 0) || ((filter == 1) && (on != 0) && (off == 0))
                    || ((filter == 2) && (on != 0) && !acked) || ((filter == 3) && (on != 0)));
        }

        long key(Object e, int k) {
            Alarm a = (e instanceof Item) ? ((Item) e).alarm : (Alarm) e;
            if (k == 1) {
                return (e instanceof Item) ? ((Item) e).timeOn : a.timeOn;
            }
            return (k == 2) ? a.prio : (k == 3) ? a.group : a.type;
        }

        int id(Object e) {
            return (e instanceof Item) ? ((Item) e).id : ((Alarm) e).type;
        }

        String line(Alarm a, boolean v2) {
            String s = a.type + ";" + a.counter + ";" + Long.toHexString(a.timeOn) + ";" + Long.toHexString(a.timeOff)
                    + ";" + (a.acked ? "ACK" : "NAK") + ";";
            return s + (v2 ? (a.disabled ? 1 : 0) + ";" + a.group + ";" + a.prio + ";0;0;" : "") + a.historyEntry;
        }

        String line(Item i, boolean v2) {
            String times = Long.toHexString(i.timeOn) + ";" + Long.toHexString(i.timeOff) + ";" + (i.acked ? "ACK" : "NAK");
            return v2 ? i.id + ";" + i.alarm.type + ";" + times + ";" + i.alarm.group + ";" + i.alarm.prio
                    : i.blockSeqNr + ";" + i.id + ";" + i.alarm.type + ";" + times;
        }

        /** ack, del, ena, dis of the def or his list: "list" (v2: "group,prio"), "type" t or "item" i */
        String act(String action, boolean his, String what, String value) {
            int v = 0, group = 0, prio = 0;
            try {
                if (what.equals("list")) {
                    String[] gp = (value.isEmpty() ? "0,0" : value).split(",");
                    group = Integer.parseInt(gp[0].trim());
                    prio = Integer.parseInt(gp[1].trim());
                } else {
                    v = Integer.parseInt(value.trim());
                }
            } catch (RuntimeException e) {
                return "-1";
            }
            long now = System.currentTimeMillis();
            if (his) {
                for (Item i : new ArrayList<>(history)) {
                    if (what.equals("list") ? (matches(i, 0, group, prio)) : what.equals("type") ? (i.alarm.type == v) : (i.id == v)) {
                        if (action.equals("ack")) {
                            i.acked = true;
                            if (i.alarm.historyEntry == i.id) {
                                i.alarm.acked = true;
                            }
                        } else if (action.equals("del")) {
                            history.remove(i);
                        }
                    }
                }
            } else {
                for (Alarm a : alarms) {
                    if (what.equals("list") ? matches(a, 0, group, prio) : (a.type == v)) {
                        if (action.equals("ack")) {
                            a.acked = true;
                            Item i = item(a.historyEntry);
                            if (i != null) {
                                i.acked = true;
                            }
                        } else if (action.equals("del") && !a.on) {
                            a.timeOn = 0;
                            a.timeOff = 0;
                            a.acked = true;
                        } else if (action.equals("dis") && !a.disabled) {
                            if (a.on) {
                                go(a, now);
                            }
                            a.disabled = true;
                        } else if (action.equals("ena")) {
                            a.disabled = false;
                        }
                    }
                }
            }
            changed();
            scan();
            return "0";
        }
    }
}
