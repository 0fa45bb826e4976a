import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Properties;

public class SessionClipboard {
    public static boolean clipboardUpdated = false;
    public static Properties sessionContainers = null;
    public static Clipboard clipboard = null;

    public static boolean isSessionContainerName(String name) {
        boolean is_name = false;
        try {
            if (name.startsWith("_NOINITSESSCO_")) {
                String tmp = "_NOINITSESSCO_";
                int i = 0;
                while (i <= 19 && is_name == false) {
                    is_name = name.equals("_NOINITSESSCO_" + Integer.toString(i));
                    i++;
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.isSessionContainerName( " + name + " ) "
                    + e.getMessage());
        }
        return is_name;
    }

    public static boolean containsSessionContainer(String name) {
        boolean contains = false;
        try {
            if (sessionContainers != null) {
                if (isSessionContainerName(name)) {
                    contains = sessionContainers.containsKey(name);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.myMultiLogIContainerContainsSessionContainerValue( "
                    + name + " ) " + e.getMessage());
        }
        return contains;
    }

    public static String serialiseSessionContainers() {
        String clipboardData = "";
        try {
            if (sessionContainers != null && sessionContainers.size() > 0) {
                String tmp = "";
                clipboardData = "IMASTERCLIPBOARDSESSIONCO_";
                // timestamp in ms
                clipboardData += Long.toString(Defines.getCurrentTimeMillis());
                int i = 0;
                while (i <= 19) {
                    String name = "_NOINITSESSCO_";
                    name += Integer.toString(i);
                    clipboardData += name;
                    if (containsSessionContainer(name)) {
                        clipboardData += sessionContainers.getProperty(name, "");
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            System.out
                    .println("Exception in MultiLogDefines.serialiseMySessionContainersForClipboard() " + e.getMessage());
        }
        return clipboardData;
    }

    // The clipboard string must start with the session container tag,
    // followed by the timestamp and the serialised containers
    public static int parseClipboardString(String clipboardData) {
        int errcode = 0;
        String tmp2 = clipboardData;
        try {
            if (clipboardData != null && clipboardData.length() > 0
                    && clipboardData.startsWith("IMASTERCLIPBOARDSESSIONCO_") == true) {
                // Remove head
                tmp2 = clipboardData.substring("IMASTERCLIPBOARDSESSIONCO_".length());
                if (tmp2.length() > 0) {
                    int index = -1;
                    String name = "";
                    long timestamp = -1;
                    String timestamp_string = "";
                    String tmp = "";
                    int next_index = -1;
                    String next_name = "";
                    String firstname = "_NOINITSESSCO_";
                    firstname += Integer.toString(0);

                    index = tmp2.indexOf(firstname);
                    if (index > 0) {
                        timestamp_string = tmp2.substring(0, index);
                        try {
                            timestamp = Long.parseLong(timestamp_string);
                        } catch (Exception e) {
                            System.out
                                    .println("Exception in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers( "
                                            + clipboardData + " ) while trying to convert timestamp " + e.getMessage());
                        }
                        if (Defines.getCurrentTimeMillis() - timestamp < 1000 * 60 * 20) {
                            tmp2 = tmp2.substring(index + firstname.length());
                            if (tmp2.length() > 0) {
                                if (sessionContainers == null) {
                                    sessionContainers = new Properties();
                                }
                                if (sessionContainers != null) {
                                    // max number of session containers = 20 [0..19]
                                    int i = 1;
                                    // Returned Index
                                    index = 0;
                                    while (index >= 0 && i <= 20) {
                                        name = "";
                                        next_name = "_NOINITSESSCO_";
                                        next_name += Integer.toString(i);
                                        tmp = "_NOINITSESSCO_";
                                        tmp += Integer.toString(i - 1);
                                        index = tmp2.indexOf(next_name);
                                        if (index >= 0) {
                                            name = tmp2.substring(0, index);
                                            sessionContainers.put(tmp, name);
                                            tmp2 = tmp2.substring(index + next_name.length());
                                        } else {
                                            if (i == 20) {
                                                name = tmp2;
                                                sessionContainers.put(tmp, name);
                                            }
                                        }
                                        i++;
                                    }
                                }
                            }
                        } else {
                            // message timeout
                            System.out
                                    .println("session containers valide timeout in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers( "
                                            + clipboardData + " ) ");
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.parseClipboarStringNUpdateMySessionContainers( "
                    + clipboardData + " ) " + e.getMessage());
        }
        return errcode;
    }

    public static int updateSessionContainersFromClipboard() {
        int errcode = 0;
        try {
            try {
                if (clipboard == null) {
                    if (Defines.master != null) {
                        clipboard = Defines.master.getParent().getToolkit().getSystemClipboard();
                    }
                }
                if (clipboard != null) {
                    Transferable clipboardContent = clipboard.getContents(null);
                    if (clipboardContent != null
                            && clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor) == true) {
                        String clipboardData = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
                        clipboard.setContents(new StringSelection(""), null);
                        if (clipboardData != null) {
                            if (clipboardData.trim().length() > 0) {
                                if (sessionContainers == null) {
                                    sessionContainers = new Properties();
                                }
                                parseClipboardString(clipboardData);
                            }
                        }
                        clipboardUpdated = true;
                        errcode = 1;
                    }
                }
            } catch (Exception e) {
                System.out
                        .println("Exception while trying to read from clipboard in MultiLogDefines.updateMySessionContainersAndClearClipboard() "
                                + e.getMessage());
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.updateMySessionContainersAndClearClipboard() "
                    + e.getMessage());
        }
        return errcode;
    }

    public static int writeSessionContainersToClipboard() {
        int errcode = 0;
        try {
            if (sessionContainers != null) {
                if (sessionContainers.size() > 0) {
                    if (clipboard == null) {
                        if (Defines.master != null) {
                            clipboard = Defines.master.getParent().getToolkit().getSystemClipboard();
                        }
                    }
                    if (clipboard != null) {
                        try {
                            StringSelection clipboardContent = new StringSelection(SessionClipboard
                                    .serialiseSessionContainers());
                            clipboard.setContents(clipboardContent, null);
                        } catch (Exception e2) {
                            System.out
                                    .println("Exception while trying to read from clipboard in MultiLogDefines.writeMySessionContainersInClipboard() "
                                            + e2.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out
                    .println("Exception in MultiLogDefines.writeMySessionContainersInClipboard() " + e.getMessage());
        }
        return errcode;
    }

    public static String getSessionContainerValue(String name) {
        String contains = null;
        try {
            if (sessionContainers != null && isSessionContainerName(name)) {
                if (containsSessionContainer(name)) {
                    contains = sessionContainers.getProperty(name, "default" + name);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.getSessionContainerValue( " + name + " ) "
                    + e.getMessage());
        }
        return contains;
    }

    // Nota : erroCode is first intitialise at 0 and set at 1 (OK) if value has been changed !!!
    public static int setSessionContainerValue(String name, String value) {
        int errcode = 0;
        try {
            if (isSessionContainerName(name) == true) {
                if (sessionContainers == null) {
                    sessionContainers = new Properties();
                }
                if (sessionContainers != null) {
                    sessionContainers.put(name, value);
                    errcode = 1;
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MultiLogDefines.setSessionContainerValue( " + name + " , " + value
                    + " ) " + e.getMessage());
        }
        return errcode;
    }

    public static int addSessionContainer(String name, String value) {
        int errcode = 0;
        try {
            if (isSessionContainerName(name)) {
                if (sessionContainers == null) {
                    sessionContainers = new Properties();
                }
                if (sessionContainers != null) {
                    errcode = 1;
                    if (containsSessionContainer(name) == false) {
                        sessionContainers.put(name, value);
                    }
                }
            }
        } catch (Exception e) {
            System.out
                    .println("Exception in MultiLogDefines.addSessionContainer( " + name + " , " + value + " ) "
                            + e.getMessage());
        }
        return errcode;
    }

}
