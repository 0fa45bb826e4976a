/*
 * Runs a browser applet that shows process views (teq files) and keeps their values current. init
 * reads the page parameters, which tag files in CSV form can override, and resets the shared
 * static state in Defines. It then loads the PPO definition file, fills teqList with one entry per
 * view (each Picture is built at once or on first use), and builds the warning button. start
 * launches run on a new thread; each cycle updates the counter containers, polls values through
 * the CgiDataClient, drives the trend and alarm loading state machines, requests a repaint and
 * sleeps for the rest of the period. paint double-buffers the current Picture and handles switches
 * to the message box, to a mirrored view and away from the page, while the mouse handlers forward
 * presses and releases to the Picture.
 */
import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * The applet is its own Runnable, so run is the body of the polling thread that start creates, and
 * it registers itself as focus and mouse listener at the end of init.
 */
public class IMaster extends Applet implements Runnable, FocusListener,
        MouseListener {

    /**
     * Debug widgets, created on the first paint with debugJapan set and added at fixed positions,
     * since the applet has no layout manager.
     */
    TextField debugTextField = null;
    Choice debugChoice = null;
    /**
     * Number of failed CGI calls before a warning. On page version 9 or later init replaces it
     * with the CGI fail limit parameter, but only when that parses to a number above 0; init does
     * not reset it.
     */
    public int cgiCallErrorLimit = 3;

    /**
     * Pause in milliseconds between passes of the inner update loops in run, and the lower bound
     * of the sleep at the end of each cycle.
     */
    public static int sleepIntervalMs = 1;

    /**
     * Parameter key for the XML OPC webservice address; init copies the value into
     * xmlOpcWebserviceAddress and prints it only in debug mode.
     */
    public static String xmlOpcWebserviceKey = "XMLOPCWebserviceAdress";
    public String xmlOpcWebserviceAddress = "";

    /**
     * The four accepted values of the LoadingMode parameter. In standard mode initLoadMultiTeqs
     * builds every view at init; in the other three, views stay empty and getIPictureForPictureNr
     * loads them on first use. deleteNotNeededObjectsBeforeSetNewPictureNr clears the page tables
     * and drops loaded views in the Keep Nothing and Keep Teqs modes, and also clears the image
     * cache in Keep Nothing mode.
     */
    public static String loadingModeKey = "LoadingMode";
    public static String standardLoadMode = "Standard Load";
    public static String loadWhenNeededKeepObjectsMode = "Load When Needed & Keep Objects";
    public static String loadWhenNeededKeepTeqsMode = "Load When Needed & Keep Teqs";
    public static String loadWhenNeededKeepNothingMode = "Load When Needed & Keep Nothing";

    /**
     * Handle of the polling thread. run keeps looping only while this still refers to the running
     * thread, so stop ends the loop by setting it to null. paint and both mouse handlers do
     * nothing while it is null, and volatile makes the write in stop visible to the polling
     * thread.
     */
    private volatile Thread runThread;

    /**
     * Offscreen buffer sized to the applet. It is created lazily wherever a view is drawn and
     * copied to the screen in one call at the end of paint.
     */
    Graphics offscreenGraphics = null;
    Image offscreenImage = null;

    /**
     * Applet size, read once in init; the buffer and the warning button are sized from it and are
     * not updated when the applet is resized.
     */
    int appletWidth;
    int appletHeight;

    /**
     * Reset by start and incremented once per cycle of run.
     */
    public static int runCounter = 0;

    /**
     * One entry per view number, each a Vector of three elements: the Picture, or null when it is
     * not loaded yet; the teq file name; and the Properties taken from Defines.basePpoPropsCopy
     * for that view. Indexes below firstFileIndex hold null instead of a Vector, so the list index
     * equals the view number; when an init container teq is used, it is the last entry.
     */
    Vector teqList;

    /**
     * Set by init from the Period parameter, with 5000 when the parameter is missing or not an
     * integer.
     */
    public int period = 5000;
    boolean debugEnabled = false;

    int firstFileIndex = 0;

    int lastFileIndex = 0;

    /**
     * Cleared when the repaintOnRefresh parameter is off; run then never calls repaint itself.
     */
    boolean repaintOnRefresh = true;

    boolean loadCompleteFlag = false;

    boolean sessionStartedFlag = false;

    /**
     * When true, updateView polls data. Only the OrderPerView value on, compared without case,
     * sets it.
     */
    boolean orderPerView = false;

    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * View number last drawn by paint; -1 makes the first paint treat the view as new.
     */
    private int lastViewNr = -1;

    /**
     * Picture drawn by the previous paint; its painters are stopped when paint moves to another
     * view.
     */
    private Picture currentPicture = null;

    /**
     * Maps a teq file name to its view index as a decimal string, for example Overview.teq to "2".
     * paint searches its values to turn a view number back into a name for its error message.
     */
    public Hashtable teqIndexByName = new Hashtable();

    /**
     * Page version parameter, 0 when absent or not an integer. Version 2 or later enables TEQnName
     * parameters and the init container teq; below 4, .teq is appended to those names. Version 7
     * or later allows loading views when needed, 8 or later reads the AM/PM mode, 9 or later the
     * display factor and message limits, and 10 or later the decimal, language and font factor
     * parameters.
     */
    public int spiderHtmlVersion = 0;

    /**
     * Default names of the init container teq and of the PPO definition file. The InitCoTEQName
     * and InitPPOASCIIName parameters replace them, and an empty name turns that part off.
     */
    public String initCoTeqName = "INITCO.itq";
    public String initPpoAsciiName = "INITPPO.tcr";
    /**
     * Trimmed MessageBox parameter; empty means no message box view and no warning button.
     */
    public String messageBoxName = "";

    public boolean strictPPONames = false;
    public boolean convertBooleanValues = false;
    public boolean beckhoffServer = false;
    public boolean waitForLogin = false;
    public boolean fixedAlarmTrendHost = false;
    public boolean ilrForced = false;
    public boolean useTrendingDll = false;
    public boolean selectiveResolve = false;
    public boolean simaticEnabled = false;
    public boolean extendedPpoEnabled = false;
    public boolean packedStringsEnabled = false;
    public boolean writeAliasEnabled = false;
    public boolean writeAliasOverride = false;
    public boolean online = false;
    public boolean offlineMode = false;
    public boolean saiaMode = false;
    public boolean xx7Mode = false;
    public boolean useSaiaTimeStamps = false;
    public boolean forceSaiaTimeStamps = false;
    public boolean isLocalMaster = false;
    public boolean isLocalBackup = false;
    public boolean suspended = false;
    public boolean useSaiaAlarms = false;
    public boolean useWebfactory = false;

    public boolean useAlarmMacroExt = true;

    // day start as written to the day start container (InfoSourceNDestination.setSourceValue2)
    public String dayStart = "";

    /**
     * Stores start as given; option does not affect what is stored.
     */
    public void setDayStart(String start, int option) {
        dayStart = start;
    }

    /**
     * Warning texts waiting to be shown. While the list is not empty, paint in message box mode 2
     * sets mode 1, which draws the warning button. Pressing the button joins the lines with CRLF
     * into the MessageBoxCO container and empties the list.
     */
    public Vector warningLines = new Vector();

    /**
     * Static, so init resets it to 5000 for every applet instance in the same JVM.
     */
    public static int defaultPeriodMs = 5000;

    public int pendingCount = 0;

    /**
     * Clock value taken at the start of init.
     */
    public long startTimeMs = 0;
    /**
     * Start time of the current run cycle; the end-of-cycle sleep subtracts the time spent since
     * then from the period.
     */
    private long lastLoopTimeMs = 0;

    public String htmlTagsFileName = "";

    public boolean loginDone = false;

    /**
     * Runtime mouse action mode, taken from the RUNTIMEACTIONMODE parameter when present.
     */
    public String mouseMode = RuntimeMouseAction.DEFAULT_RUNTIME_ACTION_MODE;

    /**
     * DEFAULT or MIRROR; in MIRROR mode the shown view follows the teq file name held by
     * mirrorPpo.
     */
    public String browsingMode = "DEFAULT";

    /**
     * PPO whose value is the teq file name to show in mirror mode. It is null in other modes and
     * when the MirrorPPOName parameter is missing. pollData adds it to every request so its value
     * stays current.
     */
    public InfoSourceNDestination mirrorPpo = null;

    public String staticHtmlTagsFileName = "";

    /**
     * Reference time for the login wait message in paint, compared with the current clock when
     * waitForLogin is set.
     */
    long initTimeMs;

    /**
     * Position of the last press, and the hit result returned by Picture.runtimeMouseDown. When
     * that result is above 0, handleMouseReleased sends the release to the pressed position
     * instead of the release position.
     */
    public int lastClickX = -1;
    public int lastClickY = -1;
    public int lastHitResult = 0;

    public Painter activePainter = null;
    /**
     * Text drawn as a label and listed in the debug widgets in paint when debugJapan is set.
     */
    String debugLabel = "\u30a1\u30f0\u30c7";
    boolean debugJapan = false;

    /**
     * One of the four loading mode strings; any other page value falls back to the standard mode.
     */
    String loadingMode = standardLoadMode;

    /**
     * Together with repaintDone, decides when the painters of a newly shown view are started.
     * paint or getIPictureForPictureNr set repaintPending and clear repaintDone on a view change,
     * and requestData sets repaintDone after each refresh. paint starts the painters only when
     * both are true and then clears repaintPending, so a new view first gets values from one
     * completed poll.
     */
    public boolean repaintPending = false;

    /**
     * Part of the repaintPending handshake; init sets it to false rather than to this default.
     */
    public boolean repaintDone = true;

    /**
     * Container name used as the value of mainPpo, which init turns into a container entry.
     */
    public static String plcTypeKey = "_NOEDIT_PLC_TYPE";

    public static String defaultPlcType = "S7-200";

    public static String defaultBrowsingMode = "DEFAULT";

    /**
     * Created in an instance initializer, so it exists before init runs; init then sets its type
     * and value.
     */
    public InfoSourceNDestination mainPpo;
    {
        mainPpo = new InfoSourceNDestination();
    }

    /**
     * Set true near the end of init, after the views are built. pollData returns at once while it
     * is false, so no request is sent before the views exist or after an init that stopped early.
     */
    public boolean initialized = false;

    /**
     * Feature entries, each as a prefix and its enabled form, which is the prefix followed by 1,
     * for example CGI= and CGI=1.
     */
    public static String serverPrefix = "Server:";
    public static String lsWebServerPrefix = "LSWEBSERVER=";
    public static String lsWebServerEnabled = "LSWEBSERVER=1";
    public static String cgiPrefix = "CGI=";
    public static String cgiEnabled = "CGI=1";
    public static String ilrPrefix = "ILR=";
    public static String ilrEnabled = "ILR=1";
    public static String trdAlrPrefix = "TRD_ALR=";
    public static String trdAlrEnabled = "TRD_ALR=1";
    public static String basicInterpreterPrefix = "SCWEBSERVICES_BASICINTERPRETER=";
    public static String basicInterpreterEnabled = "SCWEBSERVICES_BASICINTERPRETER=1";
    public static String fileOpPrefix = "SCWEBSERVICES_FILEOP=";
    public static String fileOpEnabled = "SCWEBSERVICES_FILEOP=1";
    public static String zelsPrefix = "ZELS=";
    public static String zelsEnabled = "ZELS=1";

    public static String amPmModeKey = ",";

    public static String versionPrefix = "V.";

    /**
     * Server feature state, reset by init before createDataServer. When lsSrvActive is still false
     * after the client is created, init asks the client to update the server info.
     */
    public String lsSrvName = "";
    public boolean lsSrvActive = false;
    public float lsSrvVersion = 0;

    public boolean cgiActive = true;
    public float cgiVersion = 1;
    public boolean ilrActive = false;

    public float ilrVersion = 0;

    public boolean trdAlrActive = false;
    public float trdAlrVersion = 0;
    public boolean basicScriptActive = false;

    public float basicScriptVersion = 0;
    public boolean fileOpActive = false;
    public float fileOpVersion = 0;

    public boolean zelsActive = false;
    public float zelsVersion = 0;


    /**
     * Reads the page parameters and prepares the shared state, the PPO table and the views. The
     * order matters: the tag files are parsed before the parameters they override are read, the
     * PPO file before any Picture is built, and initialized is set just before the first poll. Any
     * exception ends init with a printed message, and the finally block restores the default
     * cursor in every case.
     */
    public void init() {
        super.init();
        try {
            // Every field and shared Defines entry is reset here, so a second init on this
            // instance, or a new instance in the same JVM, does not inherit state from an earlier
            // run.
            System.out.println("IMaster init");
            initialized = false;
            Defines.pictureSwitchEnabled = false;
            Defines.secondaryFrame = null;
            setLayout(null);
            offscreenGraphics = null;
            offscreenImage = null;
            teqList = new Vector();
            period = 1000;
            debugEnabled = false;
            firstFileIndex = 0;
            lastFileIndex = 0;
            repaintOnRefresh = true;
            loadCompleteFlag = false;
            sessionStartedFlag = false;
            orderPerView = false;
            lastViewNr = -1;
            currentPicture = null;
            teqIndexByName = new Hashtable();
            spiderHtmlVersion = 0;
            initCoTeqName = "INITCO.itq";
            initPpoAsciiName = "INITPPO.tcr";
            messageBoxName = "";
            lsSrvName = "";
            lsSrvActive = false;
            lsSrvVersion = 0;
            cgiActive = true;
            cgiVersion = 1;
            ilrActive = false;
            ilrVersion = 0;
            trdAlrActive = false;
            trdAlrVersion = 0;
            basicScriptActive = false;
            basicScriptVersion = 0;
            fileOpActive = false;
            fileOpVersion = 0;
            zelsActive = false;
            zelsVersion = 0;
            useAlarmMacroExt = true;
            warningLines = new Vector();
            defaultPeriodMs = 5000;
            pendingCount = 0;
            lastLoopTimeMs = 0;
            htmlTagsFileName = "";
            loginDone = false;
            mouseMode = RuntimeMouseAction.DEFAULT_RUNTIME_ACTION_MODE;
            browsingMode = "DEFAULT";
            mirrorPpo = null;
            staticHtmlTagsFileName = "";
            lastClickX = -1;
            lastClickY = -1;
            lastHitResult = 0;
            activePainter = null;
            debugJapan = false;
            loadingMode = standardLoadMode;
            repaintPending = false;
            // Unlike the field default, repaintDone starts as false here.
            repaintDone = false;
            Defines.pmAmMode = 1;
            startTimeMs = Defines.getCurrentTimeMillis();
            Defines.warnDisplayTimeDefault = Defines.warnDisplayTime;
            Defines.decSymb = Defines.DOT;
            Defines.langSymb = Defines.LANG_EN;
            // Defines.applet and Defines.master give other classes static access to this instance;
            // both are set before the data client, the archives and the views are created below.
            Defines.applet = this;
            Defines.variableStore = new PropertyMap();
            Defines.basePpoPropsCopy = new Properties();
            Defines.basePpoProps = new Properties();
            Defines.ppoInfos = new Hashtable();
            Defines.ppoValues = new Hashtable();
            // findAppletFrame returns a Frame even when none encloses the applet. Its cursor shows
            // the wait cursor until the finally block at the end of init.
            Defines.secondaryFrame = findAppletFrame();
            Defines.secondaryFrame.setCursor(waitCursor);

            Defines.msgBoxMode = 0;
            Defines.currentPageName = null;
            Defines.savedPageName = null;
            Defines.mainFrame = null;
            Defines.running = true;
            Defines.startDisabled = false;
            Defines.leavingPage = false;
            Defines.debugEnabled = false;
            Defines.connectionInfo = null;
            Defines.editorToolKit = null;
            Defines.currentPictureNr = -1;
            Defines.previousPictureNr = -1;
            Defines.master = this;

            Defines.useCachedImages = true;
            Defines.imageCache = new Properties();
            Defines.ppoNames = new Hashtable();
            Defines.ppoAliases = new Hashtable();
            Defines.htmlTags = new Hashtable();
            Defines.plcPainterId = 48;
            Defines.teqVersion = 104;
            Defines.msgBoxMode = 0;
            Defines.blankText = "";
            Defines.buttonPainter = new IButtonP();
            Defines.inCount = 0;
            Defines.cachedPages = new Vector();
            Defines.staticHtmlTags = new Hashtable();
            Defines.mirrorPending = false;
            Defines.pagesProperties = new Properties();
            Defines.offlineAlarmLists = new Properties();
            Defines.lastCheckMs = 0;
            Defines.lastSwitchMs = 0;
            Defines.onlineTrendCurves = new Properties();
            Defines.pageProps = new Properties();
            Defines.lastLoadMs = 0;
            Defines.pageProps2 = new Properties();
            Defines.remoteTrendMacros = new Properties();
            Defines.ppoPropsFallback = new Properties();
            Defines.serverHostName = "";

            Defines.frameIndex = 0;
            Defines.defaultText = "";
            // A decimal string made from a SecureRandom int passed through Math.abs, replacing the
            // empty value set just before.
            Defines.defaultText = Integer.toString(Math.abs((new SecureRandom()).nextInt()));
            Defines.miscTable = new Hashtable();
            Defines.imageArchives = new Vector();
            Defines.imageArchiveIndex = -1;
            Defines.lookupTable = new Hashtable();

            Defines.documentUrl = null;
            Defines.documentBaseText = "";
            Defines.appletContext = null;
            Defines.baseUrl = null;

            String value;

            // Debug output is on only for the value on, ignoring case; any other value turns it
            // off, and a missing parameter leaves it off.
            value = getParameter("debug");
            if (value != null) {
                if (value.equalsIgnoreCase("on"))
                    debugEnabled = true;
                else
                    debugEnabled = false;
            }
            Defines.debugEnabled = debugEnabled;

            try {
                // Boolean parsing gives true only for true, ignoring case; a missing parameter
                // gives false.
                value = getParameter("debug_japan");
                debugJapan = new Boolean(value).booleanValue();
            } catch (Exception e) {}

            System.out.println("\nSpiderControl(TM) IMaster Applet name : "
                    + getClass().getName());
            System.out.println("Applet version : 5.14.3004");
            System.out.println("Example Solutions Ltd, 0000 Sampletown");
            System.out.println();

            Defines.serverHostName = "";
            // When set, serverHostName replaces the document base as the host from which the PPO
            // and tag files are fetched, combined with the protocol of the data client.
            value = getParameter("DebugEclipseIPAdressStr");
            if (value != null) {
                Defines.serverHostName = value;
            }

            // Session containers kept in the clipboard are read back before the data client is
            // created.
            SessionClipboard.updateSessionContainersFromClipboard();

            // Creates the data client. If that fails, connectionInfo stays null and the server
            // info update is skipped.
            createDataServer();
            if ((Defines.connectionInfo != null)
                    && (Defines.master.lsSrvActive == false)) {
                Defines.connectionInfo.updateLSServerInfo();
            }

            Defines.imageArchives.removeAllElements();

            // LAST_ZIP_INDEX_KEY gives the highest archive index. Until the tag file names are
            // read further down, getParameter returns only the page's own values, so this
            // parameter and every one read before the tag file names cannot come from the CSV
            // files.
            value = getParameter(Defines.LAST_ZIP_INDEX_KEY);
            if (value != null) {
                try {
                    Defines.imageArchiveIndex = Integer.parseInt(value);
                    if (Defines.imageArchiveIndex >= 0) {
                        String str = "";
                        ArchiveEntry ze = null;
                        // Reads the archive names ZIP_NAME_KEY followed by 0 up to the index; with
                        // index 2 that is three keys ending in 0, 1 and 2. A missing or empty name
                        // adds null, so the list position stays equal to the archive number the
                        // file parsers loop over. An exception stops the loop and keeps the
                        // archives read so far.
                        for (int i = 0; i <= Defines.imageArchiveIndex; i++) {
                            str = Defines.ZIP_NAME_KEY;
                            str = str + Integer.toString(i);

                            value = getParameter(str);

                            if ((value != null) && (value.length() > 0)) {
                                ze = new ArchiveEntry(value);
                                ze.load();
                                Defines.imageArchives.add(ze);
                            } else {
                                Defines.imageArchives.add(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting SpiderLastZipFileIndex HTMLTAG, "
                                    + e.getMessage());
                }
            }

            // A value that is not an integer leaves the version at 0, which turns off every
            // version-gated feature below.
            value = getParameter("SpiderHTMLVersion");
            if (value != null) {
                try {
                    spiderHtmlVersion = Integer.parseInt(value);
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting spideHTMLVersion HTMLTAG, "
                                    + e.getMessage());
                }
            }

            value = getParameter("repaintOnRefresh");
            if ((value != null) && value.equalsIgnoreCase("off"))
                repaintOnRefresh = false;

            // encodeSpecialChar on turns on name encoding in CgiDataClient. This is a static
            // setting, and init does not turn it off again.
            value = getParameter("encodeSpecialChar");
            if ((value != null) && value.equalsIgnoreCase("on"))
                CgiDataClient.useNameEncoding = true;

            // Version 10 or later: each value is first set to its default and then taken from the
            // page when present. The font factor keeps its default when the value is not a number.
            if (spiderHtmlVersion >= 10) {
                Defines.decSymb = Defines.DOT;
                value = getParameter(Defines.DEC_SYMB_KEY);
                if (value != null) {
                    try {
                        Defines.decSymb = value;
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLET_DECIMALSYMBOLE_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.decimalSymbole = "
                                        + Defines.decSymb);
                    }
                }

                Defines.langSymb = Defines.LANG_EN;
                value = getParameter(Defines.LANG_SYMB_KEY);
                if (value != null) {
                    try {
                        Defines.langSymb = value;
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLET_LANGUAGESYMBOLE_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.languageSymbole = "
                                        + Defines.langSymb);
                    }
                }

                Defines.fontFactor = Defines.fontFactorDefault;
                value = getParameter(Defines.FONT_FACTOR_KEY);
                if (value != null) {
                    try {
                        Defines.fontFactor = (Double.valueOf(value))
                                .doubleValue();
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLETIMASTERFONTFACTORHTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.IMasterFontFactor = "
                                        + Defines.fontFactor);
                    }
                }
            }

            // Version 8 or later: the AM/PM mode defaults to 0, and a missing or non-integer
            // parameter makes parseInt throw, which keeps 0. Older pages keep the 1 set earlier in
            // init.
            if (spiderHtmlVersion >= 8) {
                Defines.pmAmMode = 0;
                try {
                    Defines.pmAmMode = Integer
                            .parseInt(getParameter(Defines.PM_AM_KEY));
                } catch (Exception e) {
                    System.out
                            .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLETDATETIMEDISPLAY_PM_AM_MODEHTMLTAGNAME' not found, "
                                    + e.getMessage());
                    System.out
                            .println("!!! Now defines.dateTimeDisplay_PM_AM_Mode = "
                                    + Defines.pmAmMode);
                }
            }

            // Version 9 or later: the display factor, the CGI failure limit and the warning
            // display time. The failure limit accepts only values above 0, so 0 or a negative
            // number keeps the current limit.
            if (spiderHtmlVersion >= 9) {
                Defines.teqDisplayFactor = Defines.teqDisplayFactorDefault;
                value = getParameter(Defines.TEQ_DISPLAY_FACTOR_KEY);
                if (value != null) {
                    try {
                        Defines.teqDisplayFactor = (Double.valueOf(value)).doubleValue();
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.TEQDISPLAYFACTOR_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.teqDisplayFactor = "
                                        + Defines.teqDisplayFactor);
                    }
                }

                value = getParameter(Defines.CGI_FAIL_LIMIT_KEY);
                if (value != null) {
                    try {
                        int i = Integer.valueOf(value);
                        if (i > 0) {
                            cgiCallErrorLimit = i;
                        }
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.CGIFAILNBRUNTILWARN_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now IMaster.CGICALLERRORLIMIT = "
                                        + cgiCallErrorLimit);
                    }
                }

                Defines.warnDisplayTimeDefault = Defines.warnDisplayTime;
                value = getParameter(Defines.WARN_DISPLAY_TIME_KEY);
                if (value != null) {
                    try {
                        Defines.warnDisplayTimeDefault = Integer.valueOf(value);
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.WARNDISPLAYTIMEUNTILCLEARMSGBOX_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.warnDisplayTimeUntilClearMsgBox = "
                                        + Defines.warnDisplayTimeDefault);
                    }
                }
            }

            // MainTEQName is stored as both last and current page, and pages older than version 4
            // get .teq appended when it is missing. A missing parameter throws on toLowerCase, and
            // the empty catch leaves the store unchanged.
            if (spiderHtmlVersion >= 2) {
                try {
                    value = getParameter("MainTEQName");

                    if ((spiderHtmlVersion < 4)
                            && (!value.toLowerCase().endsWith(".teq")))
                        value += ".teq";

                    if ((value != null) && (Defines.variableStore != null)) {
                        Defines.variableStore.setProperty(Defines.LAST_PAGE_KEY, value);
                        Defines.variableStore.setProperty(Defines.CURRENT_PAGE_KEY, value);
                    }
                } catch (Exception e) {
                }
            }

            // The tag file name is read here, before the remaining parameters, because from this
            // point getParameter prefers the entries of that file.
            value = getParameter("IMASTERHTMLTAGSFILENAME");
            if (value != null) {
                try {
                    htmlTagsFileName = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting IMASTERHTMLTAGSFILENAME HTMLTAG, "
                                    + e.getMessage());
                }
            }

            // Parses into Defines.htmlTags. Since htmlTagsFileName is already set, every later
            // parameter, including StaticHTMLTagsFileName, can come from this file.
            if (htmlTagsFileName.length() > 0) {
                parseIMasterHTMLTagsCSVFile(htmlTagsFileName,
                        Defines.htmlTags);
            }

            value = getParameter("StaticHTMLTagsFileName");
            if (value != null) {
                try {
                    staticHtmlTagsFileName = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting staticHTMLTagsFileName HTMLTAG, "
                                    + e.getMessage());
                }
            }

            // getParameter checks the static table before the other one, so a key present in both
            // files takes the value from the other file.
            if (staticHtmlTagsFileName.length() > 0) {
                parseIMasterHTMLTagsCSVFile(staticHtmlTagsFileName,
                        Defines.staticHtmlTags);
            }

            // MIRROR mode needs a non-empty MirrorPPOName. With an empty name the mode falls back
            // to DEFAULT; with a missing one it stays MIRROR and mirrorPpo stays null.
            value = getParameter("BrowsingMode");
            if (value != null) {
                try {
                    browsingMode = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting BrowsingMode HTMLTAG, "
                                    + e.getMessage());
                }
            }
            if (browsingMode.equals("MIRROR")) {
                value = getParameter("MirrorPPOName");
                if (value != null) {
                    if (value.length() > 0) {
                        mirrorPpo = new InfoSourceNDestination();
                        mirrorPpo.value = value;
                        mirrorPpo.type = InfoSourceNDestination.TYPE_PPO;
                        mirrorPpo.direction = "SOURCE";
                        // An unknown PPO name is first registered as an extended entry that
                        // redirects to itself, so the following containsKey check succeeds.
                        if (Defines.ppoNames != null) {
                            if (Defines.ppoNames
                                    .containsKey(mirrorPpo.value) == false) {
                                InfoSourceNDestinationExtended lz = new InfoSourceNDestinationExtended();
                                mirrorPpo.copyTo(lz);
                                lz.REDIRECT = lz.value;
                                Defines.ppoNames.put(lz.value, lz);
                            }
                            // mirrorPpo is replaced by a twin of the registered entry, with the
                            // source fields of mirrorPpo copied into it. The name is then added to
                            // the PPO list through Defines.addPPO.
                            if (Defines.ppoNames
                                    .containsKey(mirrorPpo.value) == true) {
                                InfoSourceNDestinationExtended lz = (InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) Defines.ppoNames
                                        .get(mirrorPpo.value)).twin();
                                mirrorPpo.copyTo(lz);
                                mirrorPpo = lz;
                            }
                        }

                        Defines.addPPO(mirrorPpo.value);

                    } else {
                        browsingMode = "DEFAULT";
                        System.out
                                .println("ERROR in IMaster.init() will getting BrowsingMode HTMLTAG the browsing ppo name is empty so sets back to default browsing mode ");
                    }
                }
            }

            value = getParameter("InitCoTEQName");
            if (value != null) {
                try {
                    initCoTeqName = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting InitCoTEQName HTMLTAG, "
                                    + e.getMessage());
                }
            }

            value = getParameter("InitPPOASCIIName");
            if (value != null) {
                try {
                    initPpoAsciiName = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting InitPPOASCIIName HTMLTAG, "
                                    + e.getMessage());
                }
            }

            value = getParameter("RUNTIMEACTIONMODE");
            if (value != null) {
                try {
                    mouseMode = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting runtimeactionMode HTMLTAG, "
                                    + e.getMessage());
                }
            }

            value = getParameter(xmlOpcWebserviceKey);
            if (value != null) {
                try {
                    xmlOpcWebserviceAddress = value;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting XMLOPCWebserviceAdress HTMLTAG, "
                                    + e.getMessage());
                }
            }
            if (debugEnabled)
                System.out.println("IMaster.init() XMLOPCWebserviceAdress = "
                        + xmlOpcWebserviceAddress);

            // Only the four known modes are accepted, compared after trimming; anything else
            // selects the standard mode.
            value = getParameter(loadingModeKey);
            if (value != null) {
                try {
                    if (value.trim().equals(
                            loadWhenNeededKeepNothingMode)
                            || value.trim().equals(
                                    loadWhenNeededKeepObjectsMode)
                            || value.trim().equals(
                                    loadWhenNeededKeepTeqsMode)
                            || value.trim().equals(standardLoadMode))
                        loadingMode = value;
                    else
                        loadingMode = standardLoadMode;
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting loadingMode HTMLTAG, "
                                    + e.getMessage());
                }
            }

            Defines.master = this;
            Defines.leavingPage = false;

            // AppletName is required. Without it, init appends a message and returns. The finally
            // block still restores the cursor, but the listener registration after the try block
            // is skipped and initialized stays false, so neither polling nor mouse handling
            // follows.
            Defines.currentPageName = getParameter("AppletName");
            if (Defines.currentPageName == null) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter 'AppletName'"
                                + "not found.");
                Defines.appendMsgBox(Defines.HTML_PARAMETER_NOT_FOUND_MSG + "AppletName" + " ]", 1);
                return;
            }

            // ProjectName becomes Defines.savedPageName, the base for the default teq file names;
            // AppletName is used when it is missing.
            value = getParameter("ProjectName");
            if (value == null) {
                debugLog("!!! IMaster.init() - HTML Parameter 'ProjectName'"
                        + "not found.");
                Defines.appendMsgBox(Defines.HTML_PARAMETER_NOT_FOUND_MSG + "ProjectName" + "]", 1);
                value = Defines.currentPageName;
            }
            Defines.savedPageName = value;

            // A missing or non-integer Period makes parseInt throw, which keeps 5000.
            period = 5000;
            try {
                value = getParameter("Period");
                period = Integer.parseInt(value);
            } catch (Exception e) {
                debugLog("!!! IMaster.run() - HTML Parameter 'Period' not found, "
                        + e.getMessage());
                debugLog("!!! Now period = " + period + " ms");
            }

            // drawTeqsAtInit set to true makes the single-file path draw the view into the
            // offscreen buffer while loading; init turns the flag off again once the views exist.
            value = getParameter("drawTeqsAtInit");
            Defines.useCachedImages = false;
            if (value != null)
                Defines.useCachedImages = value.equalsIgnoreCase("true");

            // Only the value on sets orderPerView; any other present value keeps the false set
            // earlier in init.
            value = getParameter("OrderPerView");
            if (value != null) {
                if (value.equalsIgnoreCase("on"))
                    orderPerView = true;
            } else {
                orderPerView = false;
            }

            // Maximum size of the CGI order list: 1000 unless the parameter is an integer.
            Defines.cgiOrderListMaxSize = 1000;
            try {
                value = getParameter("cgiOrderListMaxSize");
                Defines.cgiOrderListMaxSize = Integer.parseInt(value);
            } catch (Exception e) {
            }

            // size() gives the applet size at this moment; the buffer and the warning button are
            // sized from it.
            Dimension dim = size();
            appletWidth = dim.width;
            appletHeight = dim.height;

            String pvtFirstString = null;
            String pvtLastString = null;

            // Both indexes default to 0. If FirstFileIndex parses but LastFileIndex does not, the
            // first keeps its parsed value and the last stays 0.
            pvtFirstString = getParameter("FirstFileIndex");
            pvtLastString = getParameter("LastFileIndex");
            if ((pvtFirstString == null) || (pvtLastString == null))
                debugLog("!!! IMaster.init() - HTML Parameter "
                        + "'FirstFileIndex' or 'LastFileIndex' not found.");
            lastFileIndex = 0;
            firstFileIndex = 0;
            try {
                if (pvtFirstString != null)
                    firstFileIndex = Integer.parseInt(pvtFirstString);
                if (pvtLastString != null)
                    lastFileIndex = Integer.parseInt(pvtLastString);
            } catch (Exception e) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter "
                                + "'FirstFileIndex' or 'LastFileIndex' not found or not correct, "
                                + e.getMessage());
            }

            value = getParameter("MessageBox");
            if (value == null) {
                debugLog("!!! IMaster.init() - HTML Parameter 'MessageBox'"
                        + "not found.");
            }

            // The name is trimmed, and a blank value leaves messageBoxName empty.
            if ((value != null) && (!value.trim().equals(""))) {
                messageBoxName = value.trim();
            }

            InstantListRequest.initFromServerInfo(getParameter("SOAPIF"));

            // TeqArchive only produces a console notice; teq archives are not read.
            value = getParameter("TeqArchive");

            // The PPO definition file is parsed before any Picture is built, so the PPO table is
            // filled by the time the views are loaded.
            if ((spiderHtmlVersion >= 2) && (initPpoAsciiName.length() > 0)) {
                parseInitPPOAsciiFile();
            }

            if ((value != null) && (value.length() > 0))
                System.out
                        .println("! found a teq archive param in html file but NO more support of teq archives in actual applet !! ");

            // the init container teq is stored behind the last view
            if ((spiderHtmlVersion >= 2) && (initCoTeqName.length() > 0))
                lastFileIndex++;

            teqList = new Vector();
            // Example: FirstFileIndex 0 and LastFileIndex 3 become 0 and 4, so initLoadMultiTeqs
            // builds entries 0 to 3 for the views and entry 4 for the init container. With the
            // container enabled, even a single view (0 and 0) becomes 0 and 1 and takes this path.
            // The else branch serves the other cases, such as pages without a container teq.
            if (firstFileIndex < lastFileIndex) {
                initLoadMultiTeqs();
            } else {
                // Single view: the file is the project name plus .teq, or the TEQ0Name parameter
                // on version 2 pages, and it gets index 0.
                String filename = Defines.savedPageName + ".teq";
                String paramName = "";

                if (spiderHtmlVersion >= 2) {
                    try {
                        paramName = "TEQ" + Integer.toString(0) + "Name";
                        filename = getParameter(paramName);

                        if ((spiderHtmlVersion < 4)
                                && (!filename.endsWith(".teq")))
                            filename += ".teq";

                        if (filename != null)
                            teqIndexByName.put(filename,
                                    Integer.toString(0));
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.init() - HTML Parameter "
                                        + paramName
                                        + " not found or not correct, "
                                        + e.getMessage());
                    }
                }

                if ((filename != null) && !filename.endsWith(".teq"))
                    filename += ".teq";

                if (Defines.debugEnabled) {
                    System.out
                            .println("> Loading teq file: " + filename);
                }

                // Draws the view into the buffer only when drawTeqsAtInit was true.
                if (Defines.useCachedImages) {
                    if (offscreenImage == null) {
                        offscreenImage = createImage(appletWidth,
                                appletHeight);
                        if (offscreenImage != null)
                            offscreenGraphics = offscreenImage
                                    .getGraphics();
                    }
                }

                Picture Pict = null;
                try {
                    Defines.setPictureIndex(0);
                    Pict = new Picture(this, filename);
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() while Loading teq file: "
                                    + filename + ", " + e.toString());
                    Defines.appendMsgBox(Defines.LOADING_FILE_FAILED_MSG, 1);
                    Defines.appendMsgBox("  " + filename, 1);
                }

                if (Pict != null) {
                    if ((offscreenGraphics != null) && Defines.useCachedImages) {
                        offscreenGraphics.setColor(Pict.getLayers()
                                .getBackgroundColor());
                        offscreenGraphics.fillRect(0, 0, appletWidth,
                                appletHeight);
                        // Starting the painters, handing them the buffer and stopping them again
                        // renders the view once without leaving its painters running.
                        Pict.startAllPainters();
                        Pict.setGraphics(offscreenGraphics);
                        Pict.stopAllPainters();
                    }
                }
                // The current Defines.basePpoPropsCopy is moved into the entry and replaced by a
                // new table, so the next view does not share it.
                Vector Data = new Vector();
                Data.addElement(Pict);
                Data.addElement(filename);
                Data.addElement(Defines.basePpoPropsCopy);
                Defines.basePpoPropsCopy = new Properties();

                teqList.addElement(Data);

                // The init container teq gets index 1 after the single view. It is drawn with
                // pictureSwitchEnabled forced on, and the flag is restored afterwards.
                if ((spiderHtmlVersion >= 2) && (initCoTeqName.length() > 0)) {
                    filename = initCoTeqName;

                    if (filename != null)
                        teqIndexByName.put(filename,
                                Integer.toString(1));

                    if (Defines.debugEnabled) {
                        System.out
                                .println("> Loading container teq file: "
                                        + filename);
                    }

                    if (offscreenImage == null) {
                        offscreenImage = createImage(appletWidth,
                                appletHeight);
                        if (offscreenImage != null)
                            offscreenGraphics = offscreenImage
                                    .getGraphics();
                    }

                    Picture initPict = null;
                    try {
                        initPict = new Picture(this, filename);
                    } catch (Exception e) {
                        System.out
                                .println("Exception in IMaster.init() while Loading init container teq file: "
                                        + filename + ", " + e.toString());
                        Defines.appendMsgBox(Defines.LOADING_FILE_FAILED_MSG, 1);
                        Defines.appendMsgBox("  " + filename, 1);
                    }

                    if ((initPict != null) && (offscreenGraphics != null)) {
                        offscreenGraphics.setColor(initPict.getLayers()
                                .getBackgroundColor());
                        offscreenGraphics.fillRect(0, 0,
                                appletWidth, appletHeight);
                        boolean keep = Defines.pictureSwitchEnabled;
                        Defines.pictureSwitchEnabled = true;
                        initPict.startAllPainters();
                        initPict.setGraphics(offscreenGraphics);
                        initPict.stopAllPainters();
                        Defines.pictureSwitchEnabled = keep;
                    }

                    Data = new Vector();
                    Data.addElement(initPict);
                    Data.addElement(filename);
                    Data.addElement(Defines.basePpoPropsCopy);
                    Defines.basePpoPropsCopy = new Properties();

                    teqList.addElement(Data);
                }
            }

            // The start view is firstFileIndex unless the Main parameter is an integer. On version
            // 2 pages a known MainTEQName replaces it, and in mirror mode a known teq name from
            // the mirror PPO replaces that in turn.
            int Main = firstFileIndex;
            try {
                value = getParameter("Main");
                Main = Integer.parseInt(value);
            } catch (Exception e) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter 'Main'  not found or not correct, "
                                + e.getMessage());
            }

            if (spiderHtmlVersion >= 2) {
                try {
                    value = getParameter("MainTEQName");

                    if ((spiderHtmlVersion < 4)
                            && (!value.endsWith(".teq")))
                        value += ".teq";

                    if ((value != null) && (Defines.getTeqIndexForName(value) >= 0)) {
                        Main = Defines.getTeqIndexForName(value);
                    }
                } catch (Exception e) {
                    System.out
                            .println("!!! IMaster.init() - HTML Parameter 'Main'  not found or not correct, "
                                    + e.getMessage());
                    Defines.appendMsgBox(Defines.HTML_PARAMETER_NOT_FOUND_MSG + "Main" + " ]"
                            + " or not correct, " + e.getMessage(), 1);
                }
            }

            // The warning button is built only now, once messageBoxName and the font factors are
            // known.
            initMyIMasterWarningButton();

            if (Defines.variableStore != null) {
                if (Defines.variableStore.hasProperty("MessageBoxCO") == false) {
                    Defines.variableStore.putProperty("MessageBoxCO", "");
                }
            }
            mainPpo.type = InfoSourceNDestination.TYPE_CONTAINER;
            mainPpo.value = plcTypeKey;

            // initialized is set before the mirror poll below, because pollData returns at once
            // while it is false.
            Defines.pictureSwitchEnabled = true;
            initialized = true;
            // In mirror mode one poll is made now so the start view can follow the mirror PPO. Its
            // value counts only when it ends in .teq and names a known view.
            try {
                if ((browsingMode.equals("MIRROR"))
                        && (mirrorPpo != null)) {
                    if (mirrorPpo.value.length() > 0) {
                        pollData();
                        value = mirrorPpo.getSourceValue2();
                        if ((value.trim().length() > 0)
                                && (value.endsWith(".teq"))) {
                            if (Defines.getTeqIndexForName(value) >= 0) {
                                Main = Defines.getTeqIndexForName(value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter 'Main'  not found or not correct in browsing mode mirror, "
                                + e.getMessage());
                Defines.appendMsgBox(Defines.HTML_PARAMETER_NOT_FOUND_MSG + "Main" + " ]"
                        + " or not correct, " + e.getMessage(), 1);
            }

            // The start view is selected only after all entries exist.
            Defines.setPictureNr(Main);

            // From here on, getIPictureForPictureNr decides how to draw a newly loaded view by
            // pictureSwitchEnabled, not by this flag.
            Defines.useCachedImages = false;

            // The runtime kind and version are published as containers in the variable store.
            if (Defines.variableStore != null) {
                Defines.variableStore.putProperty("IsWebBrowser", "1");
                Defines.variableStore.putProperty("IMaster.VERSION", "5.14.3004");
            }

            if (Defines.variableStore != null) {
                // The inactivity counters start at 0 and lastCheckMs is set to now, so inactivity
                // is counted from the end of init.
                Defines.variableStore.putProperty(Defines.INACTIVITY_COUNTER_KEY, "0");
                Defines.variableStore.putProperty(Defines.MB_INACTIVITY_COUNTER_KEY, "0");
                Defines.variableStore.putProperty(Defines.MB_INACTIVITY_COUNTER, "0");
                Defines.variableStore.putProperty(Defines.MB_INACTIVITY_COUNTER_MIN, "0");
            }
            Defines.lastCheckMs = Defines.getCurrentTimeMillis();

            if (Defines.variableStore != null) {
                Defines.variableStore.putProperty(Defines.BLINK_CO_KEY, "0");
                Defines.variableStore.putProperty(Defines.AUTO_INCR_CO_KEY, "0");
            }

            if (Defines.variableStore != null) {
                if (Defines.variableStore.hasProperty(Defines.MODAL_FOREGROUND_KEY) == false) {
                    Defines.variableStore.putProperty(Defines.MODAL_FOREGROUND_KEY, Defines.ZERO_TEXT);
                }
            }
            // lastSwitchMs starts the first blink interval at the end of init.
            Defines.lastSwitchMs = Defines.getCurrentTimeMillis();
            debugLog("*** init() ended ***");
        } catch (Exception e) {
            System.out.println("!!! IMaster.init() failed ! " + e.toString());
        } finally {
            if (Defines.secondaryFrame != null) {
                Defines.secondaryFrame.setCursor(defaultCursor);
            }
        }

        // Mouse presses and releases reach handleMousePressed and handleMouseReleased through
        // these registrations.
        addFocusListener(this);
        addMouseListener(this);
    }

    /**
     * Builds teqList for view numbers up to lastFileIndex. Each index from firstFileIndex on gets
     * a Vector entry, holding a Picture when the view must be loaded now, or null when
     * getIPictureForPictureNr is to load it on first use. When a container name is set, the last
     * index is the init container teq: it is drawn once and then stored as null.
     */
    public void initLoadMultiTeqs() {
        try {

            if (firstFileIndex < lastFileIndex) {
                String filename = "";
                String paramName = "";
                // Indexes below firstFileIndex get null placeholders so the list index equals the
                // view number; with first 2 and last 4, entries 0 and 1 are null.
                for (int i = 0; i <= lastFileIndex; i++) {
                    if (i < firstFileIndex) {
                        teqList.addElement(null);
                    } else {
                        // Default name: the project name plus the index plus .teq, for example
                        // Plant and 3 give Plant3.teq.
                        filename = Defines.savedPageName + i + ".teq";

                        // Version 2 pages take names from the TEQnName parameters, except that the
                        // last index takes the init container name when one is set. The name is
                        // recorded in teqIndexByName under its index.
                        if (spiderHtmlVersion >= 2) {
                            try {
                                if (i == lastFileIndex) {
                                    if ((initCoTeqName.length() > 0))
                                        filename = initCoTeqName;
                                    else {
                                        paramName = "TEQ" + Integer.toString(i)
                                                + "Name";
                                        filename = getParameter(paramName);
                                    }
                                } else {
                                    paramName = "TEQ" + Integer.toString(i)
                                            + "Name";
                                    filename = getParameter(paramName);

                                    if ((spiderHtmlVersion < 4)
                                            && (!filename.endsWith(".teq")))
                                        filename += ".teq";
                                }

                                if (filename != null)
                                    teqIndexByName.put(filename,
                                            Integer.toString(i));

                            } catch (Exception e) {
                                System.out
                                        .println("!!! IMaster.init() - HTML Parameter "
                                                + paramName
                                                + " not found or not correct, "
                                                + e.getMessage());
                            }
                        }

                        // .teq is appended to any name lacking it, except the init container name,
                        // which is used as given.
                        if (filename != null) {
                            if (!filename.endsWith(".teq")
                                    && !filename.equals(initCoTeqName))
                                filename += ".teq";
                        }

                        // decides whether the teq is loaded now or only when needed
                        boolean stopPainters = false;

                        // The view is loaded now when it is the init container or the message box
                        // (compared trimmed and without case), when the loading mode is standard,
                        // or when the page version is below 7; otherwise its Picture stays null.
                        if (filename != null) {
                            if ((initCoTeqName.length() > 0)) {
                                if (filename.toLowerCase().trim().equals(
                                        initCoTeqName.toLowerCase().trim())) {
                                    stopPainters = true;
                                }
                            }
                        }

                        if (filename != null) {
                            if ((messageBoxName.length() > 0)) {
                                if (filename.toLowerCase().trim().equals(
                                        messageBoxName.toLowerCase().trim())) {
                                    stopPainters = true;
                                }
                            }
                        }

                        if (loadingMode.length() > 0) {
                            if (loadingMode.equals(standardLoadMode)) {
                                stopPainters = true;
                            }
                        }

                        if (spiderHtmlVersion < 7) {
                            stopPainters = true;
                        }

                        Picture Pict = null;

                        if (stopPainters) {
                            if (offscreenImage == null) {
                                offscreenImage = createImage(appletWidth,
                                        appletHeight);
                                if (offscreenImage != null)
                                    offscreenGraphics = offscreenImage
                                            .getGraphics();
                            }

                            try {
                                if (Defines.debugEnabled) {
                                    System.out
                                            .println("> initLoadMultiTeqs Loading teq file:"
                                                    + filename);
                                }
                                Defines.setPictureIndex(i);
                                Pict = new Picture(this, filename);
                            } catch (Exception e) {
                                System.out
                                        .println("Exception in IMaster.init() while Loading teq file: "
                                                + filename
                                                + ", "
                                                + e.toString());
                                Defines.appendMsgBox(Defines.LOADING_FILE_FAILED_MSG, 1);
                                Defines.appendMsgBox("  " + filename, 1);
                            }
                        }

                        // For views other than the init container, the buffer is only filled with
                        // their background colour here.
                        if (Pict != null) {
                            if (offscreenGraphics != null) {
                                offscreenGraphics.setColor(Pict.getLayers()
                                        .getBackgroundColor());
                                offscreenGraphics.fillRect(0, 0, appletWidth,
                                        appletHeight);
                                if ((spiderHtmlVersion >= 2)
                                        && (initCoTeqName.length() > 0)
                                        && (i == lastFileIndex)) {
                                    boolean keep = Defines.pictureSwitchEnabled;
                                    Defines.pictureSwitchEnabled = true;
                                    Pict.startAllPainters();
                                    Pict.setGraphics(offscreenGraphics);
                                    Pict.stopAllPainters();
                                    Defines.pictureSwitchEnabled = keep;
                                    // The init container is rendered once and then dropped, so its
                                    // entry keeps null together with its name and properties, and
                                    // getCurrentPicture does not show it.
                                    Pict = null;
                                }
                            }
                        }

                        // Same entry layout as in init: basePpoPropsCopy is handed over and
                        // replaced for the next view.
                        Vector Data = new Vector();
                        Data.addElement(Pict);
                        Data.addElement(filename);
                        Data.addElement(Defines.basePpoPropsCopy);

                        Defines.basePpoPropsCopy = new Properties();

                        teqList.addElement(Data);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("!!! IMaster.initLoadMultiTeqs() failed ! "
                    + e.toString());
        }
    }

    /**
     * Rebuilds the PPO tables from the PPO definition file. Existing entries are destroyed and
     * both tables cleared first. The file is then taken from the first image archive that lists it
     * or, if none does, fetched by URL. Each line that does not start with the marker defines one
     * PPO, and a bad line is reported and skipped without stopping the rest.
     */
    public void parseInitPPOAsciiFile() {

        URL url = null;

        BufferedInputStream d = null;

        try {
            boolean filePresent = false;

            // frameIndex counts the definitions that have a write name, so it restarts at 0.
            Defines.frameIndex = 0;
            if (Defines.ppoNames != null) {
                Enumeration e = Defines.ppoNames.keys();
                String key = null;
                while (e.hasMoreElements()) {
                    key = (String) e.nextElement();
                    if (key != null) {
                        InfoSourceNDestinationExtended lz = (InfoSourceNDestinationExtended) Defines.ppoNames
                                .get(key);
                        if (lz != null)
                            lz.destroy(true);
                    }
                }

                Defines.ppoNames.clear();
            }

            if (Defines.ppoAliases != null)
                Defines.ppoAliases.clear();

            // Archives are searched in order, and the first whose entry list holds the lower-cased
            // file name is used. If that archive then gives no bytes, no URL is tried and the
            // tables stay empty.
            if (Defines.imageArchiveIndex >= 0) {
                if (Defines.imageArchives != null) {
                    ArchiveEntry ze = null;
                    byte[] t = null;
                    for (int i = 0; (i <= Defines.imageArchiveIndex) && (filePresent == false); i++) {
                        ze = (ArchiveEntry) Defines.imageArchives.get(i);
                        if (ze != null) {
                            if (ze.entryNames
                                    .contains(initPpoAsciiName.toLowerCase()) == true) {
                                filePresent = true;

                                t = ze.getUnzippedBytes(initPpoAsciiName);
                                if (t != null) {
                                    if (Defines.debugEnabled)
                                        System.out
                                                .println("IMaster: unziping "
                                                        + initPpoAsciiName);
                                    d = new BufferedInputStream(
                                            new ByteArrayInputStream(t));
                                }
                            }
                        }
                    }
                }
            }

            // The URL uses the debug host with the data client's protocol when both are set;
            // otherwise it is the file name relative to the document base.
            if (filePresent == false) {

                if (Defines.connectionInfo != null) {
                    if ((Defines.serverHostName != null)
                            && (Defines.serverHostName.length() > 0)) {
                        String url_String = Defines.connectionInfo.protocol
                                + "//"
                                + Defines.serverHostName
                                + "/"
                                + initPpoAsciiName;
                        url = new URL(url_String);
                    }
                }

                if (url == null)
                    url = new URL(getDocumentBase(), initPpoAsciiName);
                if (url != null) {
                    System.out.println("IMaster: Loading " + initPpoAsciiName);
                    d = new BufferedInputStream(url.openStream());
                }
            }

            if (d != null) {
                StringBuffer sbitd = new StringBuffer();
                String fileContent = "";

                if (Defines.debugEnabled) {
                    System.out
                            .println("parseInitPPOAsciiFile File: " + initPpoAsciiName);
                }
                int nextByte = 0;
                // Each byte becomes one char with the same value, so the file is read as
                // single-byte text and multi-byte characters are not decoded.
                while ((nextByte = d.read()) >= 0) {
                    sbitd.append((char) nextByte);
                }
                d.close();
                d = null;
                fileContent = new String(sbitd);
                sbitd = null;

                if (debugEnabled)
                    System.out.println("> IMaster.parseInitPPOAsciiFile() done:\n"
                            + fileContent);

                // Splitting on CR, LF and form feed skips empty lines, because StringTokenizer
                // returns no empty tokens.
                StringTokenizer allLines = new StringTokenizer(fileContent, "\n\r\f");

                try {
                    String lineStr = "";
                    String defLine = "";
                    String str = "";
                    while (allLines.hasMoreTokens()) {
                        lineStr = allLines.nextToken();

                        // Lines starting with MARKER_HASHDASH are skipped. Other lines lose as
                        // many characters at the front as EMPTY_A is long, and at the end as
                        // EMPTY_B is long. A line shorter than both together makes substring
                        // throw, which ends parsing of all remaining lines through the outer
                        // catch.
                        if (!lineStr.startsWith(InfoSourceNDestinationExtended.MARKER_HASHDASH)) {
                            defLine = lineStr
                                    .substring(
                                            InfoSourceNDestinationExtended.EMPTY_A.length(),
                                            lineStr.length()
                                                    - InfoSourceNDestinationExtended.EMPTY_B.length());

                            // Fields, in order: PPO name, runtime cross name, min, max, format,
                            // unit and write address. StringTokenizer merges consecutive
                            // separators, so an empty field is not seen as a token and the later
                            // fields move one place left. Missing trailing fields are reported and
                            // keep their defaults, and blank min, max, format or unit values are
                            // ignored.
                            StringTokenizer tmpTokenizer = new StringTokenizer(
                                    defLine,
                                    InfoSourceNDestinationExtended.SEP_SEMICOLON);
                            try {
                                InfoSourceNDestinationExtended lz = new InfoSourceNDestinationExtended();
                                lz.type = InfoSourceNDestination.TYPE_PPO;
                                if (tmpTokenizer.hasMoreTokens()) {
                                    lz.value = tmpTokenizer.nextToken()
                                            .trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO name but no token available for that"
                                                    + defLine);
                                }

                                if (tmpTokenizer.hasMoreTokens()) {
                                    lz.propagateValue(tmpTokenizer
                                            .nextToken().trim());
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO runtime cross name but no token available for that"
                                                    + defLine);
                                }

                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.MIN_LIMIT = str.trim();
                                } else {
                                    System.out
                                            .println("!!ERROR in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO min val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.MAX_LIMIT = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO max val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.FORMAT = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO format val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.SUFFIX = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO unit val but no token available for that"
                                                    + defLine);
                                }

                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.lookupValue(str
                                                    .trim());
                                } else {
                                    if (Defines.debugEnabled)
                                        System.out
                                                .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO ppoWriteAddressStr but no token available for that (may be a tcr file generated with an older editor and using newer IMaster ?) "
                                                        + defLine);
                                }

                                // A repeated PPO name destroys the earlier entry and replaces it;
                                // frameIndex is still incremented for both when they have a write
                                // name.
                                if (Defines.ppoNames != null) {
                                    if (Defines.ppoNames
                                            .containsKey(lz.value) == true) {
                                        InfoSourceNDestinationExtended old = (InfoSourceNDestinationExtended) Defines.ppoNames
                                                .get(lz.value);
                                        if (old != null) {
                                            old.destroy(true);
                                        }
                                    }
                                    Defines.ppoNames.put(lz.value, lz);
                                    if (lz.WRITE_NAME.length() > 0)
                                        Defines.frameIndex++;
                                }

                                // The alias table maps the entry's REDIRECT name back to its PPO
                                // name.
                                if (Defines.ppoAliases != null)
                                    Defines.ppoAliases.put(lz.REDIRECT, lz.value);
                            } catch (Exception e) {
                                System.out
                                        .println("!!Exception in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line "
                                                + defLine + ", " + e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out
                            .println("!!Exception in IMaster.parseInitPPOAsciiFile() while parsing "
                                    + fileContent + ", " + e.getMessage());
                }
            }
        } catch (Exception e) {
            System.out
                    .println("!!! IMaster.parseInitPPOAsciiFile() failed !"
                            + e.toString());
        } finally {
            if (d != null) {
                try {
                    d.close();
                } catch (IOException e) {
                    System.out
                            .println(" ! Exception in IMaster.parseInitPPOAsciiFile() while releasing ressources, "
                                    + e.getMessage());
                }
            }
            d = null;
        }
    }

    /**
     * Returns the page parameter unless a parsed tag table has the same key. The static table is
     * checked first and the other table last, so the last match wins: page Period 1000, static
     * file 2000 and other file 3000 give 3000. A table is consulted only while its file name field
     * is set, and keys must match exactly, including case.
     */
    public String getParameter(String param) {

        String returnValue = super.getParameter(param);

        try {
            if (staticHtmlTagsFileName.length() > 0) {
                if (Defines.staticHtmlTags != null) {
                    if (Defines.staticHtmlTags.containsKey(param)) {
                        returnValue = (String) Defines.staticHtmlTags.get(param);
                    }
                }
            }

            if (htmlTagsFileName.length() > 0) {
                if (Defines.htmlTags != null) {
                    if (Defines.htmlTags.containsKey(param)) {
                        returnValue = (String) Defines.htmlTags.get(param);
                    }
                }
            }
        } catch (Exception e) {
            System.out
                    .println(" ! Exception in IMaster.getParameter(), "
                            + e.getMessage());
        }

        return returnValue;
    }

    /**
     * Loads key and value pairs from a tag file into table, taking the file from the first image
     * archive that lists it or else fetching it by URL. The table is cleared only once a reader
     * exists, so a file that cannot be opened leaves the old entries in place. Afterwards the
     * decimal, language and AM/PM settings are recomputed, except when table is null, where the
     * early return skips that too.
     */
    public void parseIMasterHTMLTagsCSVFile(String fileName, Hashtable table) {

        URL url = null;

        BufferedReader d = null;

        try {
            if (table == null)
                return;

            if (fileName.length() > 0) {
                boolean filePresent = false;

                String key = "";
                String value = "";
                StringBuffer td = new StringBuffer();
                int nextChar = 0;

                // The first two bytes decide the encoding: FF followed by FE marks UTF-16 little
                // endian, and anything else, including a file shorter than two bytes, is read with
                // the platform default charset.
                byte[] magicByte4BOM = new byte[2];
                magicByte4BOM[0] = 0x00;
                magicByte4BOM[1] = 0x00;

                if ((Defines.imageArchiveIndex >= 0) && (Defines.imageArchives != null)) {
                    ArchiveEntry ze = null;
                    byte[] t = null;
                    for (int i = 0; (i <= Defines.imageArchiveIndex)
                            && (filePresent == false); i++) {
                        ze = (ArchiveEntry) Defines.imageArchives.get(i);
                        if (ze != null) {
                            if (ze.entryNames.contains(fileName.toLowerCase()) == true) {
                                filePresent = true;

                                t = ze.getUnzippedBytes(fileName);
                                if (t != null) {
                                    if (t.length > 0) {
                                        magicByte4BOM[0] = t[0];
                                        if (t.length > 1)
                                            magicByte4BOM[1] = t[1];
                                    }

                                    // UTF-16 little endian byte order mark
                                    if ((magicByte4BOM[0] == (byte) 0xFF)
                                            && (magicByte4BOM[1] == (byte) 0xFE)) {
                                        d = new BufferedReader(
                                                new InputStreamReader(
                                                        new ByteArrayInputStream(
                                                                t), "UTF16"));
                                    } else {
                                        d = new BufferedReader(
                                                new InputStreamReader(
                                                        new ByteArrayInputStream(
                                                                t)));
                                    }
                                }
                            }
                        }
                    }
                }

                // Over a URL, the first two bytes are read on a stream of their own, and the file
                // is then opened again for the text.
                if (filePresent == false) {

                    InputStream ist = null;
                    InputStreamReader isTempReader = null;
                    String url_String = "";

                    if (Defines.connectionInfo != null) {
                        if ((Defines.serverHostName != null)
                                && (Defines.serverHostName.length() > 0)) {
                            url_String = Defines.connectionInfo.protocol
                                    + "//" + Defines.serverHostName
                                    + "/" + fileName;
                            url = new URL(url_String);
                        }
                    }

                    if (url == null)
                        url = new URL(getDocumentBase(), fileName);
                    if (Defines.debugEnabled)
                        System.out
                                .println("parse IMasterHTMLTagsCSVFile File: " + url);
                    System.out.println("IMaster: Loading " + fileName);

                    ist = url.openStream();
                    ist.read(magicByte4BOM);
                    ist.close();
                    ist = null;

                    isTempReader = new InputStreamReader(url.openStream());
                    d = new BufferedReader(isTempReader);

                    // Without the mark, the text is read through the default charset and wrapped
                    // again as bytes of that same charset for line reading. With the mark, the
                    // stream is reopened and decoded as UTF-16, which uses the mark to pick the
                    // byte order.
                    if (d != null) {
                        if ((magicByte4BOM[0] != (byte) 0xFF)
                                || (magicByte4BOM[1] != (byte) 0xFE)) {
                            while ((nextChar = d.read()) >= 0) {
                                td.append((char) nextChar);
                            }
                            isTempReader = new InputStreamReader(
                                    new ByteArrayInputStream(td.toString()
                                            .getBytes()));
                            d = new BufferedReader(isTempReader);
                        } else {
                            d.close();

                            d = null;

                            isTempReader = new InputStreamReader(url.openStream(),
                                    "UTF16");
                            d = new BufferedReader(isTempReader);
                        }
                    }
                }

                if (d != null) {
                    table.clear();

                    String lineStr = "";
                    int iPos = 0;
                    while ((lineStr = d.readLine()) != null) {

                        // The separator is the first semicolon, or the first tab if there is none,
                        // or else the first comma; lines with none of these are skipped. For
                        // example, a,b;c gives key a,b and value c, and Period;2000 gives Period
                        // and 2000.
                        iPos = lineStr.indexOf(';');
                        if (iPos < 0)
                            iPos = lineStr.indexOf('\t');
                        if (iPos < 0)
                            iPos = lineStr.indexOf(',');
                        if (iPos < 0)
                            continue;

                        key = "";
                        value = "";
                        // The key must not be empty, but the value may be: Title; stores an empty
                        // string under Title. A repeated key keeps the last value.
                        if (iPos < lineStr.length()) key = lineStr.substring(0, iPos);
                        if (iPos + 1 <= lineStr.length()) value = lineStr.substring(iPos + 1);

                        if (key.length() > 0) {
                            table.put(key, value);
                            if (Defines.debugEnabled)
                                System.out
                                        .println(key + ": " + value);
                        }
                    }
                }

                if (Defines.debugEnabled)
                    System.out.println("Finished parsing CSV file.");
            }

        } catch (Exception e) {
            System.out
                    .println("!!! IMaster.parseIMasterHTMLTagsCSVFile() failed! "
                            + e.toString());
        } finally {
            if (d != null) {
                try {
                    d.close();
                } catch (IOException e) {
                }
            }
            d = null;
        }
        // Derived settings are recomputed after every load attempt, including failed ones.
        Defines.updateDecSymbAndLangSymb();
        Defines.updatePmAmDisplayMode();
    }

    /**
     * Creates the CGI data client bound to this applet and copies the debug flag. On failure
     * connectionInfo keeps its previous value, which init has just set to null.
     */
    void createDataServer() {
        try {
            Defines.connectionInfo = new CgiDataClient(Defines.applet);

            Defines.connectionInfo.debug = debugEnabled;
        } catch (Exception e) {
            System.out.println("! DataServ has not be created, "
                    + e.toString());
        }
    }

    /**
     * With orderPerView off, this does nothing.
     */
    public void updateView() {
        try {
            if (orderPerView) {
                pollData();
            }
        } catch (Exception e) {
            System.out.println("! Exception in IMaster.updateView() "
                    + e.toString());
        }
    }

    /**
     * Overrides the default update, which clears the applet first, so each repaint goes straight
     * to paint and the buffer copy covers the whole area without a blank frame in between.
     */
    public void update(Graphics g) {
        try {
            paint(g);
        } catch (Exception e) {
            System.out.println("! Exception in IMaster.update() "
                    + e.toString());
        }
    }

    /**
     * Configures the shared button painter as the warning button at the top left of the views. It
     * gets the text WARNING, interior, outline and no-repaint settings, and one mouse action that
     * writes messageBoxName to a teq index destination. Earlier parameters and conditions are
     * removed first, so calling it again does not stack entries.
     */
    public void initMyIMasterWarningButton() {
        try {
            if ((messageBoxName != null) && (messageBoxName.length() > 0)
                    && (Defines.buttonPainter != null)) {

                PainterInfo pi = new PainterInfo();
                pi.setPainter(Defines.buttonPainter);

                Defines.buttonPainter.setSource(pi);

                // The font size is 12 times both factors, truncated: factors 1.5 and 1.0 give 18
                // points.
                Defines.buttonPainter.getSource().getBounds().setFont(
                        new Font("Arial", Font.BOLD,
                                (int) (12.0 * Defines.teqDisplayFactor
                                        * Defines.fontFactor)));
                Defines.buttonPainter.getSource().getBounds()
                        .setFillOn(true);
                Defines.buttonPainter.getSource().getBounds()
                        .setPenOn(true);
                // The button is at most 25 by 80 pixels and at most half the applet in each
                // direction: a 100 by 40 applet gives 20 high and 50 wide.
                Defines.buttonPainter.getSource().getBounds().setHeight(
                        Math.min(25, appletHeight / 2));
                Defines.buttonPainter.getSource().getBounds().setWidth(
                        Math.min(80, appletWidth / 2));
                Defines.buttonPainter.getSource().getBounds().setForeground(Color.red);
                Defines.buttonPainter.getSource().getBounds().setBackground(Color.black);
                Defines.buttonPainter.getSource().getBounds().setX(0);
                Defines.buttonPainter.getSource().getBounds().setY(0);

                Defines.buttonPainter.parameters.items
                        .removeAllElements();
                Defines.buttonPainter.conditions.items
                        .removeAllElements();

                PainterConfig gc = new PainterConfig(
                        PainterConfig.EDIT_A_SOURCE);
                gc.source.type = InfoSourceNDestination.TYPE_STRING;
                gc.source.value = "WARNING";
                Defines.buttonPainter.parameters.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.USE_INTERIOR_COLOR);
                gc.source.type = InfoSourceNDestination.TYPE_UNDEFINED;
                gc.source.value = "";
                Defines.buttonPainter.parameters.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.USE_OUTLINE_COLOR);
                gc.source.type = InfoSourceNDestination.TYPE_UNDEFINED;
                gc.source.value = "";
                Defines.buttonPainter.parameters.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.NO_REPAINT);
                gc.source.type = InfoSourceNDestination.TYPE_UNDEFINED;
                gc.source.value = "";
                Defines.buttonPainter.parameters.items.addElement(gc);

                // pressing the button opens the message box view
                RuntimeMouseAction messageBoxAction = new RuntimeMouseAction(RuntimeMouseAction.WRITE_SOURCE_TO_DEST, RuntimeMouseAction.MOUSE_DOWN_EVENT);
                messageBoxAction.source.type = InfoSourceNDestination.TYPE_STRING;
                messageBoxAction.source.value = messageBoxName;
                messageBoxAction.destination.type = InfoSourceNDestination.TYPE_TEQ_INDEX;
                messageBoxAction.destination.value = "";

                Defines.buttonPainter.conditions.items.addElement(messageBoxAction);
            }
        } catch (Exception e) {
            System.out
                    .println("! Exception in IMaster.initMyIMasterWarningButton() "
                            + e.toString());
        }
    }

    /**
     * Draws the current view through the offscreen buffer, or handles a pending state change
     * instead. Nothing is drawn while leaving the page or while the polling thread is absent. In
     * message box mode 2 it only switches to the message box view. Otherwise it follows the mirror
     * PPO, detects a view change, draws the view and, in mode 1, draws the warning button over it.
     */
    public void paint(Graphics g) {

        if (Defines.leavingPage == true) {
            return;
        }

        if (runThread == null) {
            return;
        }

        String messgBoxFileName = "";
        String pictFileName = messageBoxName;

        // Once 30 runtime periods have passed since initTimeMs without a login, a message is
        // appended on every paint; with a 1000 ms period that is after 30000 ms.
        if (waitForLogin) {
            try {
                if (((System.currentTimeMillis() - initTimeMs) > (30 * (int) Defines.getRuntimePeriodMs()))
                        && (loginDone == false)) {
                    Defines.appendMsgBox("paint waiting for time since init > "
                            + (30 * (int) Defines.getRuntimePeriodMs())
                            + " ms to permit user login", 1);
                }
            } catch (Exception e) {
                System.out.println("! paint error dialog exception, "
                        + e.toString());
            }
        }

        // a document change was requested: leave the current view
        if (Defines.documentUrl != null) {
            // Without an applet context, the context and base URL stored by an earlier call are
            // used. Either way the current view's painters are stopped when the target is _self,
            // the session containers are saved and leavingPage is set; run shows the document
            // after its loop ends.
            if (Defines.applet.getAppletContext() == null) {
                if (Defines.appletContext != null && Defines.baseUrl != null) {
                    if ((currentPicture != null)
                            && Defines.documentBaseText.equalsIgnoreCase("_self")) {
                        currentPicture.stopAllPainters();
                    }
                    SessionClipboard.writeSessionContainersToClipboard();
                    Defines.leavingPage = true;
                }
            } else if (Defines.applet.getAppletContext() != null) {
                Defines.appletContext = Defines.applet.getAppletContext();
                Defines.baseUrl = Defines.applet.getDocumentBase();
                if (Defines.appletContext != null && Defines.baseUrl != null) {
                    if ((currentPicture != null)
                            && Defines.documentBaseText.equalsIgnoreCase("_self")) {
                        currentPicture.stopAllPainters();
                    }
                    SessionClipboard.writeSessionContainersToClipboard();
                    Defines.leavingPage = true;
                }
            }
        }

        // Mode 2 asks to show the message box. The current view name loses .teq and is compared
        // without case to the message box name. When they differ, blankText goes into MessageBoxCO
        // and is then cleared, the mode drops to 0, LastPage records the current view, and the
        // message box view is selected.
        if (Defines.msgBoxMode == 2) {
            if ((messageBoxName != null) && (messageBoxName.length() > 0)) {
                Picture targetPicture = getCurrentPicture();
                if ((targetPicture != null) && (targetPicture.getFile() != null)
                        && (targetPicture.getFile().getName() != null)
                        && (targetPicture.getFile().getName().length() > 0)) {
                    messgBoxFileName = targetPicture.getFile().getName();
                    if (messgBoxFileName.endsWith(".teq")) {
                        messgBoxFileName = messgBoxFileName.substring(0,
                                messgBoxFileName.length() - ".teq".length());
                    }
                }

                boolean samePicture = true;
                if ((pictFileName != null) && (messgBoxFileName != null)) {
                    if (pictFileName.endsWith(".teq"))
                        pictFileName = pictFileName.substring(0, pictFileName.length()
                                - ".teq".length());
                    samePicture = messgBoxFileName.toLowerCase().equals(
                            pictFileName.toLowerCase());
                }

                if ((samePicture == false) && (targetPicture != null)
                        && (messageBoxName != null)
                        && (messageBoxName.length() > 0)
                        && (Defines.buttonPainter != null)) {
                    if (Defines.variableStore != null) {
                        if (Defines.variableStore.hasProperty("MessageBoxCO") == false) {
                            Defines.variableStore.putProperty("MessageBoxCO", "WARNING TABLE !");
                        }
                        Defines.variableStore.setProperty("MessageBoxCO", Defines.blankText);
                        Defines.blankText = "";
                        Defines.msgBoxMode = 0;
                    }
                    if ((messgBoxFileName != null) && (messgBoxFileName.length() > 0)
                            && (Defines.variableStore != null)) {
                        Defines.variableStore.setProperty("LastPage", messgBoxFileName);
                    }
                    int messageBoxNr = Defines.getTeqIndexForName(messageBoxName);
                    if (messageBoxNr >= 0) {
                        Defines.setPictureNr(messageBoxNr);
                    }
                }
            }

            // The mode then ends as 1 while warnings are waiting and 0 otherwise, overriding the 0
            // set above; nothing is drawn on this call.
            if (warningLines.size() > 0) {
                Defines.msgBoxMode = 1;
            } else {
                Defines.msgBoxMode = 0;
            }
        } else {
            // The mirror switch needs mirrorPending and a known .teq name, and it does not happen
            // while the message box view is selected.
            if (browsingMode.equals("MIRROR") && Defines.mirrorPending
                    && (mirrorPpo != null) && (mirrorPpo.value.length() > 0)) {
                String mirrorTeq = mirrorPpo.getSourceValue2();
                if ((mirrorTeq.trim().length() > 0) && mirrorTeq.endsWith(".teq")
                        && (Defines.getTeqIndexForName(mirrorTeq) >= 0)) {
                    int mirrorNr = Defines.getTeqIndexForName(mirrorTeq);
                    if ((mirrorNr != Defines.getPictureNr())
                            && (Defines.getPictureNr() != Defines.getTeqIndexForName(messageBoxName))) {
                        Defines.setPictureNr(mirrorNr);
                    }
                }
            }

            if (offscreenImage == null) {
                offscreenImage = createImage(appletWidth, appletHeight);
                if (offscreenImage != null)
                    offscreenGraphics = offscreenImage.getGraphics();
            }

            // newFileNr is 1 when the selected view differs from the one last drawn.
            int newFileNr = 0;

            int preparedPictureNr = Defines.getPictureNr();
            if (preparedPictureNr != lastViewNr)
                newFileNr = 1;

            int lastFileNr = lastViewNr;

            // On a change to a view that can be loaded, lastViewNr takes the new number, and the
            // old view's painters are stopped before focus is requested.
            Picture targetPicture = getCurrentPicture();
            if (newFileNr == 1) {
                if (targetPicture != null) {
                    lastViewNr = Defines.getPictureNr();

                    if (currentPicture != null) {
                        currentPicture.stopAllPainters();
                        requestFocus();
                    }
                }
            }

            if (targetPicture != null) {
                this.currentPicture = getCurrentPicture();
            } else {
                // A view that cannot be loaded, including the init container, sends paint back to
                // the previous view number. For the message, the number is turned into a file name
                // by searching teqIndexByName's values; "3" finds the name registered under index
                // 3.
                String fileName = "";
                try {
                    fileName = Integer.toString(Defines.getPictureNr());

                    if (teqIndexByName != null) {
                        boolean found = false;
                        Enumeration e = teqIndexByName.keys();
                        String nextFileName;

                        while (e.hasMoreElements() && found == false) {
                            nextFileName = (String) e.nextElement();
                            if (((String) teqIndexByName.get(nextFileName))
                                    .equals(fileName) == true) {
                                fileName = nextFileName;
                                found = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                String viewMessage = "view to draw " + fileName
                        + " is null so tries to jump back to last view ";
                if (debugEnabled)
                    System.out.println(viewMessage);
                Defines.setPictureNr(lastFileNr);
                lastViewNr = lastFileNr;
                Defines.appendMsgBox(Defines.JUMP_VIEW_NULL_MSG, 1);
                Defines.appendMsgBox("  " + fileName, 1);
            }

            if (currentPicture != null) {
                if (offscreenGraphics != null) {
                    // A change to a new view starts the repaint handshake. The background is
                    // cleared and the painters get the buffer on every call, but they are started
                    // only after a poll has completed.
                    if ((newFileNr == 1) && (targetPicture != null)) {
                        repaintPending = true;
                        repaintDone = false;
                    }

                    offscreenGraphics.setColor(currentPicture.getLayers()
                            .getBackgroundColor());
                    offscreenGraphics.fillRect(0, 0, appletWidth, appletHeight);

                    currentPicture.setGraphics(offscreenGraphics);

                    if (repaintPending && repaintDone) {
                        currentPicture.startAllPainters();
                        repaintPending = false;
                    }
                }
            }

            // The buffer is copied to the screen in one call, so partial drawing is not visible.
            if (offscreenImage != null) {
                g.drawImage(offscreenImage, 0, 0, this);
            }

            // The message box comparison is repeated with currentPicture, which may have changed
            // above.
            messgBoxFileName = "";
            pictFileName = messageBoxName;
            boolean samePicture = true;

            if (currentPicture != null)
                if (currentPicture.getFile() != null)
                    if (currentPicture.getFile().getName() != null)
                        if (currentPicture.getFile().getName().length() > 0) {
                            messgBoxFileName = currentPicture.getFile()
                                    .getName();
                            if (messgBoxFileName.endsWith(".teq")) {
                                messgBoxFileName = messgBoxFileName.substring(0,
                                        messgBoxFileName.length() - ".teq".length());
                            }
                        }

            if (pictFileName != null)
                if (messgBoxFileName != null) {
                    if (pictFileName.endsWith(".teq"))
                        pictFileName = pictFileName.substring(0, pictFileName.length()
                                - ".teq".length());
                    samePicture = messgBoxFileName.toLowerCase().equals(
                            pictFileName.toLowerCase());
                }

            // draws the warning button over every view except the message box itself
            if ((Defines.msgBoxMode == 1) && (samePicture == false)
                    && (messageBoxName != null) && (messageBoxName.length() > 0)
                    && (Defines.buttonPainter != null)) {
                // The button is drawn directly on the screen graphics after the buffer copy, so it
                // is not kept in the buffer.
                PainterInfo pi = Defines.buttonPainter.getSource();
                Painter button = Defines.buttonPainter;
                PaintStyle bounds = pi.getBounds();
                g.setFont(bounds.getFont());
                button.paint2(g, bounds.getX(), bounds.getY(), bounds.getWidth(),
                        bounds.getHeight(), bounds.getForeground(), bounds.getBackground(),
                        bounds.isFillOn(), bounds.isPenOn(),
                        this, ChartCanvas.defaultStyle,
                        bounds.getOutlineStyle(), bounds.getOutlineWidth());
            }
        }

        // With debugJapan set, the label is drawn, and the debug text field and choice are created
        // once and then made visible on each paint.
        if (debugJapan) {

            g.setFont(new Font("MS sans serif", Font.BOLD, 12));
            g.drawString(debugLabel, 1, 10);

            if (debugTextField == null) {
                debugTextField = new TextField();
                add(debugTextField);
                debugTextField.setBounds(1, 30, 100, 20);
                debugTextField.setFont(new Font("MS sans serif", Font.BOLD, 12));
                debugTextField.setText(debugLabel);
            }

            if (debugTextField.isVisible() == false)
                debugTextField.setVisible(true);

            if (debugChoice == null) {
                debugChoice = new Choice();
                add(debugChoice);
                debugChoice.setBounds(1, 60, 100, 20);
                debugChoice.setFont(new Font("MS sans serif", Font.BOLD, 12));
                debugChoice.add(debugLabel);
                debugChoice.add(debugLabel);
                debugChoice.add(debugLabel);
                debugChoice.add(debugLabel);
                debugChoice.add("abcdef");
                debugChoice.addItem(debugLabel);
                debugChoice.addItem("abc");
            }

            if (debugChoice.isVisible() == false)
                debugChoice.setVisible(true);

        }

    }

    /**
     * Sends one data request for the current page. The request list is the current PPO properties
     * plus the source of every online trend curve and, in mirror mode, the mirror PPO; the added
     * names are stored as both key and value. synchronized keeps the calls from init, updateView
     * and run from overlapping, and the method returns at once until init has set initialized.
     */
    protected synchronized void pollData() {

        if (initialized == false)
            return;

        // The names are added to the table returned here itself, not to a copy made in this
        // method.
        Properties alwaysPermanentQuestionList = Defines.getCurrentPPOProperties();
        String appletName = Defines.currentPageName;

        Enumeration iListEnum = Defines.onlineTrendCurves.keys();
        while (iListEnum.hasMoreElements()) {
            String key = (String) iListEnum.nextElement();
            if (key.trim().length() > 0) {
                Vector vv = (Vector) Defines.onlineTrendCurves.get(key);
                if (vv != null) {
                    for (int i = 0; i < vv.size(); i++) {
                        TrendCurve curve = (TrendCurve) vv.elementAt(i);
                        if ((curve != null) && (curve.dataSource != null)) {
                            alwaysPermanentQuestionList.put(curve.dataSource.value, curve.dataSource.value);
                        }
                    }
                }
            }
        }

        if ((Defines.master != null) && Defines.master.browsingMode.equals("MIRROR")
                && (Defines.master.mirrorPpo != null)
                && (Defines.master.mirrorPpo.value.length() > 0)) {
            alwaysPermanentQuestionList.put(Defines.master.mirrorPpo.value,
                    Defines.master.mirrorPpo.value);
        }

        // The mirror value is read before and after the request, and a change sets
        // Defines.mirrorPending, which paint checks.
        String mirrorValue = (mirrorPpo != null) ? mirrorPpo.getSourceValue2() : "";
        requestData(appletName, (int) Defines.getRuntimePeriodMs(),
                alwaysPermanentQuestionList);
        // a new value of the mirror PPO is a view to follow (paint switches to it)
        if (browsingMode.equals("MIRROR") && (mirrorPpo != null)
                && !mirrorValue.equals(mirrorPpo.getSourceValue2())) {
            Defines.mirrorPending = true;
        }
    }

    /**
     * Passes the page name, the runtime period in ms and the request list to the data client, then
     * sets repaintDone so paint may start the painters of a newly shown view. It relies on the
     * connectionInfo that createDataServer sets in init.
     */
    protected void requestData(String fileOrDocName,
            int pollPeriod, Properties alwaysPermanentQuestionList_ReportList) {
        Defines.connectionInfo.refreshValues(fileOrDocName, pollPeriod,
                alwaysPermanentQuestionList_ReportList);
        repaintDone = true;
    }

    /**
     * Writes the whole seconds since the last press or release, or since the end of init, to the
     * three second counters, and the whole minutes to the minute counter. For example, 125000 ms
     * gives 125 seconds and 2 minutes. Math.abs keeps the value positive if the clock was set
     * back.
     */
    protected void updateInactivityCounter() {
        try {
            int inactiveSeconds = (int) Math.abs(Defines.getCurrentTimeMillis() - Defines.lastCheckMs) / 1000;
            if (Defines.variableStore != null) {
                Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY, Integer.toString(inactiveSeconds));
                Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY, Integer.toString(inactiveSeconds));
                Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER, Integer.toString(inactiveSeconds));
                Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN, Integer.toString(inactiveSeconds / 60));
            }
        } catch (Exception e) {
            System.out.println("Exception IMaster.updateInactivityCounter(), "
                    + e.getMessage());
        }
    }

    /**
     * Toggles the blink container between 1 and 0 and increments the auto-increment container once
     * per runtime period. With 1000 ms and the last switch at 0, calls at 400 and 1100 toggle only
     * at 1100, and the next interval is counted from 1100. A period of 0 or less uses 10 ms.
     */
    protected void updateBlinkAndAutoIncrementedContainers() {
        try {
            long elapsed = Math.abs(Defines.getCurrentTimeMillis() - Defines.lastSwitchMs);
            long blinkPeriod = 10L;
            if ((int) Defines.getRuntimePeriodMs() > 0) {
                blinkPeriod = (int) Defines.getRuntimePeriodMs();
            }
            if ((elapsed >= blinkPeriod) && (Defines.variableStore != null)) {
                if (Defines.variableStore.getProperty(Defines.BLINK_CO_KEY).equals("1")) {
                    Defines.variableStore.setProperty(Defines.BLINK_CO_KEY, "0");
                } else {
                    Defines.variableStore.setProperty(Defines.BLINK_CO_KEY, "1");
                }
                // A non-numeric counter is reported, but the blink toggle stands and lastSwitchMs
                // is still updated.
                try {
                    int counter = Integer.parseInt(Defines.variableStore.getProperty(Defines.AUTO_INCR_CO_KEY));
                    counter++;
                    Defines.variableStore.setProperty(Defines.AUTO_INCR_CO_KEY, Integer.toString(counter));
                } catch (Exception e) {
                    System.out
                            .println("Exception IMaster.updateBlinkAndAutoIncrementedContainers() while reading autoincremented container, "
                                    + e.getMessage());
                }
                Defines.lastSwitchMs = Defines.getCurrentTimeMillis();
            }
        } catch (Exception e) {
            System.out
                    .println("Exception IMaster.updateBlinkAndAutoIncrementedContainers(), "
                            + e.getMessage());
        }
    }

    /**
     * Does nothing when Defines.startDisabled is set. A new thread is made only when none is held;
     * after stop has cleared it, start creates a fresh one, since a Thread cannot be started
     * twice.
     */
    public void start() {
        if (Defines.startDisabled) {
            return;
        }

        debugLog("\nSTART()\n");
        runCounter = 0;
        if (runThread == null) {
            runThread = new Thread(this);
        }
        runThread.start();
    }

    /**
     * Clearing runThread ends the run loop at its next condition check, which comes after the
     * current cycle and its sleep; it also makes paint and the mouse handlers return early.
     */
    public void stop() {
        System.out.println("\nApplet STOP()");
        runThread = null;
    }

    public void destroy() {
        System.out.println("\nApplet DESTROY()");
        super.destroy();
    }

    /**
     * Body of the polling thread. Each cycle updates the message box, inactivity and blink state,
     * polls data, adds online trend points, runs the offline loading state machines and requests a
     * repaint. It then repeats the trend and alarm steps while they report pending work, sleeping
     * sleepIntervalMs between passes. The loop ends when Defines.running is cleared, when this
     * thread is no longer runThread, or when leavingPage is set; in the last case the requested
     * document is shown.
     */
    public void run() {
        System.out.println("\n> RUN()...");
        System.out.println("\nrun(), "
                + (new Date()).toString());

        Thread debugThisThread = Thread.currentThread();

        while ((Defines.running) && (runThread == debugThisThread)) {

            // Taken before any work, so the final sleep can subtract the time this cycle took.
            lastLoopTimeMs = Defines.getCurrentTimeMillis();

            runCounter++;
            Defines.checkAppendMsgBoxAndClearIfNeed();

            updateInactivityCounter();
            updateBlinkAndAutoIncrementedContainers();

            pollData();

            updateMONAvailableCurvesPoints();
            int updateNeeded = updateSpecialMOFTParts();

            int initUpdateRelay = updateSpecialROFTParts();

            if (repaintOnRefresh) {
                repaint();
            }
            if (Defines.leavingPage) {
                break;
            }

            // The first pass of each inner loop does not repaint because the cycle has just done
            // so; later passes repaint when repaintOnRefresh is set. Each loop stops early when
            // leavingPage is set.
            int repaintCountManager = 0;
            while (updateNeeded > 0) {
                updateNeeded = updateSpecialMOFTParts();

                if ((repaintOnRefresh) && (repaintCountManager > 0)) {
                    repaint();
                }
                Defines.checkAppendMsgBoxAndClearIfNeed();
                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                updateMONAvailableCurvesPoints();
                if (Defines.leavingPage) {
                    break;
                }

                repaintCountManager++;

                try {
                    Thread.sleep(sleepIntervalMs);
                } catch (InterruptedException e) {
                    System.out
                            .println("! IMaster.run Exception updateSpecialMOFTParts() 2..."
                                    + e.toString());
                }
            }

            int repaintCountManagerSubCall = 0;
            while (initUpdateRelay > 0) {

                initUpdateRelay = updateSpecialROFTParts();

                if ((repaintOnRefresh) && (repaintCountManagerSubCall > 0)) {
                    repaint();
                }
                Defines.checkAppendMsgBoxAndClearIfNeed();

                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                updateMONAvailableCurvesPoints();

                if (Defines.leavingPage) {
                    break;
                }

                repaintCountManagerSubCall++;

                try {
                    Thread.sleep(sleepIntervalMs);
                } catch (InterruptedException e) {
                    System.out
                            .println("! IMaster.run Exception updateSpecialROFTParts() 2..."
                                    + e.toString());
                }
            }

            // Offline alarm lists get the same repeat loop, without adding online trend points.
            int alarmsPending = updateOfflineAlarmsLists();
            if (Defines.leavingPage) {
                break;
            }

            int repaintCountAlarms = 0;
            while (alarmsPending > 0) {
                alarmsPending = updateOfflineAlarmsLists();

                if ((repaintOnRefresh) && (repaintCountAlarms > 0)) {
                    repaint();
                }
                Defines.checkAppendMsgBoxAndClearIfNeed();

                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                if (Defines.leavingPage) {
                    break;
                }

                repaintCountAlarms++;

                try {
                    Thread.sleep(sleepIntervalMs);
                } catch (InterruptedException e) {
                    System.out
                            .println("! IMaster.run Exception updateOfflineAlarmsLists() 2..."
                                    + e.toString());
                }
            }

            if (Defines.leavingPage) {
                break;
            }

            // sleeps for the rest of the period
            try {
                // Sleeps for the period minus the time spent. With 1000 ms and 300 ms of work it
                // sleeps 700 ms; with 1500 ms of work the result is negative, so it sleeps
                // sleepIntervalMs. The cap to the period covers a clock set back during the cycle.
                double dwellTimeMs = Defines.getRuntimePeriodMs();
                if (lastLoopTimeMs > 0) {
                    dwellTimeMs = dwellTimeMs - (Defines.getCurrentTimeMillis() - lastLoopTimeMs);
                }
                if (dwellTimeMs > Defines.getRuntimePeriodMs()) dwellTimeMs = Defines.getRuntimePeriodMs();

                Thread.sleep((int) (Math.max(dwellTimeMs, sleepIntervalMs)));
            } catch (InterruptedException e) {
                System.out.println("! IMaster.run Exception ..."
                        + e.toString());
            }
        }

        System.out.println("\nend run loop !\n");

        // After the loop, a pending document is shown through the stored or the current applet
        // context, and documentUrl and documentBaseText are cleared. The current-context branch
        // repeats the painter stop and session save done in paint.
        if (Defines.leavingPage) {
            if (Defines.documentUrl != null) {

                if (Defines.applet.getAppletContext() == null) {
                    if (Defines.appletContext != null && Defines.baseUrl != null) {

                        Defines.appletContext.showDocument(Defines.documentUrl, Defines.documentBaseText);
                        Defines.documentUrl = null;
                        Defines.documentBaseText = "";

                    }
                } else if (Defines.applet.getAppletContext() != null) {

                    Defines.appletContext = Defines.applet.getAppletContext();
                    Defines.baseUrl = Defines.applet.getDocumentBase();
                    if (Defines.appletContext != null && Defines.baseUrl != null) {

                        if (currentPicture != null) {
                            if (Defines.documentBaseText.equalsIgnoreCase("_self")) {
                                currentPicture.stopAllPainters();
                            }
                        }

                        SessionClipboard.writeSessionContainersToClipboard();

                        Defines.applet.getAppletContext().showDocument(
                                Defines.documentUrl, Defines.documentBaseText);
                        Defines.documentUrl = null;
                        Defines.documentBaseText = "";

                    }
                }
            }
        }

    }

    /**
     * Drives the remote trend macros whose key starts with Defines.defaultMacroPrefix. A status
     * cell value of STARTLOADINGDATAS or STOPLOADINGDATAS sets displayMode to 1 or 3 and resets
     * the cell to 0. loadPhase 1 then loads remote files day by day, and loadPhase 3 or more loads
     * all points of each curve. The result is 0 on every path.
     */
    public int updateSpecialROFTParts() {

        int returnValue = 0;

        try {

            Enumeration iKey = Defines.remoteTrendMacros.keys();
            String key = "";
            TrendingMacroExt2 tm2r = null;

            while (iKey.hasMoreElements()) {
                key = (String) iKey.nextElement();
                if ((key.trim().length() > 0)
                        && key.trim().startsWith(Defines.defaultMacroPrefix)) {
                    tm2r = (TrendingMacroExt2) Defines.remoteTrendMacros.get(key);
                    if (tm2r != null) {

                        // Without remote files the status is taken as 0, so neither command
                        // applies.
                        String redirValue = "0";
                        if (tm2r.remoteFilesEnabled == true) {
                            redirValue = tm2r.statusCell.getSourceValue2();
                        }

                        if (redirValue.length() > 0) {
                            // A start takes effect only when the macro is not already starting (1)
                            // or loading (2). The status cell is reset to 0 even if the switch
                            // throws.
                            if (redirValue.equals("STARTLOADINGDATAS") == true) {
                                try {
                                    if (tm2r.displayMode != 1 && tm2r.displayMode != 2) {
                                        tm2r.repaintCount = 0;
                                        tm2r.displayMode = 1;
                                    }
                                } catch (Exception ex) {
                                    System.out
                                            .println("! IMaster.updateSpecialROFTParts() start ROFST available curves loading failed "
                                                    + ex.getMessage());
                                } finally {
                                    tm2r.statusCell.setSourceValue2("0");
                                }
                            }

                            if (redirValue.equals("STOPLOADINGDATAS") == true) {
                                try {
                                    if (tm2r.displayMode != 3) {
                                        tm2r.repaintCount = 0;
                                        tm2r.displayMode = 3;
                                    }
                                } catch (Exception ex) {
                                    System.out
                                            .println("! IMaster.updateSpecialROFTParts() stop ROFST available curves loading failed "
                                                    + ex.getMessage());
                                } finally {
                                    tm2r.statusCell.setSourceValue2("0");
                                }
                            }
                        }

                        // In phase 1, a macro in mode 1 only moves to mode 2 here; the loading
                        // itself happens on the next call, in the else branch.
                        if (tm2r.loadPhase == 1) {
                            if (tm2r.displayMode == 1) {
                                tm2r.displayMode = 2;
                                tm2r.repaintCount = 0;
                            } else {
                                long xMax = 0;
                                if (tm2r.seriesCurveList != null) {
                                    int day = 0;
                                    // The end time comes from the remote xmax cell in ms; an
                                    // empty, non-numeric, zero or negative value falls back to the
                                    // current time.
                                    String xMaxValue = tm2r.remoteXMaxCell.getSourceValue2();
                                    try {
                                        if (xMaxValue.length() > 0) {
                                            xMax = Long.valueOf(xMaxValue);
                                        }
                                    } catch (Exception ex) {
                                        System.out
                                                .println("! IMaster.updateSpecialROFTParts() exception while trying to convert xmax value read to long, "
                                                        + ex.toString());
                                    }
                                    if (xMax <= 0) {
                                        xMax = Defines.getCurrentTimeMillis();
                                    }
                                    long dayTime = xMax;
                                    // loads the curves day by day, going back at most 31 days
                                    for (; tm2r.displayMode == 2 && day < 31; day++) {
                                        // For each day, every curve is first checked for a stop
                                        // command. A curve is loaded only while mode 2 holds, it
                                        // is enabled and it has no points yet, using the file that
                                        // fileNameForTime gives for that day.
                                        for (int j = 0; tm2r.displayMode != 3 && j < tm2r.seriesCurveList.size(); j++) {
                                            String actionValue = "0";
                                            if (tm2r.remoteFilesEnabled) {
                                                actionValue = tm2r.statusCell.getSourceValue2();
                                            }
                                            if ((actionValue.length() > 0)
                                                    && actionValue.equals("STOPLOADINGDATAS")) {
                                                try {
                                                    if (tm2r.displayMode != 3) {
                                                        tm2r.repaintCount = 0;
                                                        tm2r.displayMode = 3;
                                                    }
                                                } catch (Exception ex) {
                                                    System.out
                                                            .println("! IMaster.updateSpecialROFTParts() stop ROFST available curves loading failed "
                                                                    + ex.getMessage());
                                                } finally {
                                                    tm2r.statusCell.setSourceValue2("0");
                                                }
                                            }
                                            if (tm2r.displayMode == 2) {
                                                RemoteTrendCurve curve = (RemoteTrendCurve) tm2r.seriesCurveList.elementAt(j);
                                                curve.updateRuntimeParams();
                                                if ((curve != null) && curve.enabled2
                                                        && (curve.points.size() <= 0)) {
                                                    curve.lastLoadedTime = -1L;
                                                    curve.loadRemoteFile(tm2r, curve.fileNameForTime(dayTime));
                                                }
                                            }
                                        }
                                        // Steps back one day of 86400000 ms, clamped at 0: from
                                        // 200000000 the times go to 113600000, then 27200000, then
                                        // 0, and stay at 0.
                                        dayTime -= 86400000L;
                                        if (dayTime < 0) {
                                            dayTime = 0;
                                        }
                                    }
                                }
                                // A load that was not stopped ends phase 1: loadPhase becomes 2
                                // and the mode 0.
                                if (tm2r.displayMode == 2) {
                                    tm2r.loadPhase = 2;
                                    tm2r.displayMode = 0;
                                    tm2r.repaintCount = 0;
                                }
                            }
                        }

                        // Phase 3 or more loads all points of each curve in turn. curveIndex holds
                        // the position: a negative value starts at the first curve, and after the
                        // last curve it returns to -1 with the mode back at 0.
                        if (tm2r.loadPhase >= 3) {
                            if (tm2r.displayMode == 1) {
                                tm2r.displayMode = 2;
                                tm2r.repaintCount = 0;
                            }
                            if (tm2r.displayMode == 2) {
                                if (tm2r.curveIndex < 0) {
                                    tm2r.curveIndex = 0;
                                }
                                while ((tm2r.displayMode == 2)
                                        && (tm2r.curveIndex < tm2r.seriesCurveList.size())) {
                                    ((RemoteTrendCurve) tm2r.seriesCurveList.elementAt(tm2r.curveIndex)).loadAllCurvePoints(tm2r);
                                    tm2r.curveIndex++;
                                }
                                if (tm2r.curveIndex < tm2r.seriesCurveList.size()) {
                                    ((RemoteTrendCurve) tm2r.seriesCurveList.elementAt(tm2r.curveIndex)).loadAllCurvePoints(tm2r);
                                    tm2r.curveIndex++;
                                    continue;
                                }
                                tm2r.curveIndex = -1;
                                tm2r.repaintCount = 0;
                                tm2r.displayMode = 0;
                            }
                        }
                    }
                }
            }

            return returnValue;
        } catch (Exception e) {
            System.out
                    .println("Exception IMaster.updateSpecialROFTParts(), "
                            + e.getMessage());
        }

        return returnValue;
    }

    /**
     * Drives offline loading of the trend curves grouped per page in Defines.pagesProperties,
     * using the info entry of each group's first curve as its action PPO. STARTLOADINGDATAS sets
     * each curve's progress (3 for type 1, 1 when its settings are initialised, 0 otherwise) and
     * the action to LOADINGDATAS. STOPLOADINGDATAS sets progress 4 and the action to
     * STOPINGLOADDATAS. The result counts the groups with curves still busy, and run keeps calling
     * while it is above 0.
     */
    public int updateSpecialMOFTParts() {

        int returnValue = 0;

        try {
            if (Defines.pagesProperties == null)
                return returnValue;

            Enumeration aKey = Defines.pagesProperties.keys();

            String key = "";

            while (aKey.hasMoreElements()) {
                key = (String) aKey.nextElement();
                if (key.trim().length() > 0) {
                    Vector curves = (Vector) Defines.pagesProperties.get(key);
                    if (curves != null) {
                        String actionValue = "0";
                        InfoSourceNDestination actionPpo = null;
                        if (curves.size() > 0) {
                            try {
                                if (curves.elementAt(0) != null) {
                                    // Any element that is not a TrendCurve ends the whole call
                                    // with 0, leaving the remaining groups unhandled in this pass.
                                    if (!(curves.elementAt(0) instanceof TrendCurve)) {
                                        System.out
                                                .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                        return 0;
                                    }
                                    actionPpo = ((TrendCurve) curves.elementAt(0)).settings.infoEntry;
                                    actionValue = actionPpo.getSourceValue2();
                                }
                            } catch (Exception e) {
                                System.out.println("Exception IMaster.updateSpecialMOFTParts(), "
                                        + e.getMessage());
                            }
                        }

                        // A group whose action value is empty gets no processing at all, not even
                        // the offline load below.
                        if ((actionValue.length() > 0) && (actionPpo != null)) {
                            if (actionValue.equals("STARTLOADINGDATAS")) {
                                try {
                                    for (int j = 0; j < curves.size(); j++) {
                                        if (!(curves.elementAt(j) instanceof TrendCurve)) {
                                            System.out
                                                    .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTAvailbleCurves.elementAt(j) no instance of IGraphMACROTrendCurve so returns !!");
                                            return 0;
                                        }
                                        TrendCurve curve = (TrendCurve) curves.elementAt(j);
                                        if (curve != null) {
                                            if (curve.getType() == 1) {
                                                curve.settings.progress = 3;
                                            } else if (curve.settings.isCorrectlyInitialised()) {
                                                curve.settings.progress = 1;
                                            } else {
                                                System.out
                                                        .println("! IMaster.updateSpecialMOFTParts() load MOFT available curves datas failed the moft specific objects are not correctly updated ");
                                                curve.settings.progress = 0;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateSpecialMOFTParts start load MOFT active curves datas failed, "
                                                    + e.getMessage());
                                } finally {
                                    if (!actionValue.equals("0")) {
                                        actionPpo.setSourceValue2("LOADINGDATAS");
                                    }
                                }
                            }

                            if (actionValue.equals("STOPLOADINGDATAS")) {
                                try {
                                    for (int j = 0; j < curves.size(); j++) {
                                        if (!(curves.elementAt(j) instanceof TrendCurve)) {
                                            System.out
                                                    .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                            return 0;
                                        }
                                        TrendCurve curve = (TrendCurve) curves.elementAt(j);
                                        if (curve != null) {
                                            curve.settings.progress = 4;
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateSpecialMOFTParts stop load MOFT active curves datas failed, "
                                                    + e.getMessage());
                                } finally {
                                    actionPpo.setSourceValue2("STOPINGLOADDATAS");
                                }
                            }

                            // resets the action once every curve is idle, finished or stopped
                            try {
                                boolean allDone = true;
                                for (int j = 0; allDone && j < curves.size(); j++) {
                                    if (!(curves.elementAt(j) instanceof TrendCurve)) {
                                        System.out
                                                .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                        return 0;
                                    }
                                    TrendCurve curve = (TrendCurve) curves.elementAt(j);
                                    if (curve != null) {
                                        allDone = allDone
                                                && (curve.settings.progress == 0
                                                        || curve.settings.progress == 3
                                                        || curve.settings.progress == 5);
                                    }
                                }
                                // A group with any progress other than 0, 3 or 5 is counted as
                                // busy; curves at 3, 1 and 5 count one group and keep the action
                                // value.
                                if (allDone) {
                                    actionPpo.setSourceValue2("0");
                                } else {
                                    returnValue++;
                                }
                            } catch (Exception e) {
                                System.out
                                        .println("! IMaster.updateSpecialMOFTParts stop load MOFT active curves datas failed poll check, "
                                                + e.getMessage());
                            }

                            // Each curve's settings then load offline data for its points and data
                            // source on every pass.
                            for (int j = 0; j < curves.size(); j++) {
                                if (!(curves.elementAt(j) instanceof TrendCurve)) {
                                    System.out
                                            .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                    return 0;
                                }
                                TrendCurve curve = (TrendCurve) curves.elementAt(j);
                                if (curve.settings != null) {
                                    curve.settings.checkNLoadOfflineDatas(curve.points, curve.dataSource);
                                }
                            }
                        }
                    }
                }
            }
            return returnValue;
        } catch (Exception e) {
            System.out.println("Exception IMaster.updateSpecialMOFTParts(), " + e.getMessage());
        }

        return returnValue;
    }

    /**
     * Adds one point to each online trend curve, at most once per runtime period: with 1000 ms and
     * the last load at 5000, a call at 5600 does nothing and one at 6000 reads. The result is 0 on
     * every path.
     */
    public int updateMONAvailableCurvesPoints() {
        int returnValue = 0;
        try {
            if (Math.abs(Defines.getCurrentTimeMillis() - Defines.lastLoadMs) >= (int) Defines.getRuntimePeriodMs()) {
                Enumeration iKey = Defines.onlineTrendCurves.keys();
                while (iKey.hasMoreElements()) {
                    String key = (String) iKey.nextElement();
                    if (key.trim().length() > 0) {
                        Vector curves = (Vector) Defines.onlineTrendCurves.get(key);
                        if (curves != null) {
                            for (int i = 0; i < curves.size(); i++) {
                                TrendCurve curve = (TrendCurve) curves.elementAt(i);
                                if (curve != null) {
                                    curve.readAndAddPoint();
                                }
                            }
                        }
                    }
                }
                // The time is taken after the reads, so time spent reading delays the next read.
                Defines.lastLoadMs = Defines.getCurrentTimeMillis();
                return returnValue;
            }
        } catch (Exception e) {
            System.out.println("! IMaster.updateMONAvailableCurvesPoints() failed, "
                    + e.toString());
        }
        return returnValue;
    }

    /**
     * Drives offline loading of the alarm lists in Defines.offlineAlarmLists through their info
     * entry value. STARTLOADDATAS sets progress 1 when the list has a payload (0 otherwise) and
     * the value to LOADINGDATAS; STOPLOADINGDATAS sets progress 4 and the value to
     * STOPINGLOADDATAS. A list with a payload whose progress is 0, 3 or 5 is reset to progress 0
     * and value 0. Lists with an empty value are not touched.
     */
    public int updateOfflineAlarmsLists() {
        int returnValue = 0;
        try {
            if (Defines.offlineAlarmLists == null)
                return returnValue;

            Enumeration iKey = Defines.offlineAlarmLists.keys();
            while (iKey.hasMoreElements()) {
                String key = (String) iKey.nextElement();
                if (key.trim().length() > 0) {
                    OfflineLoadableAlarmList alarmList = (OfflineLoadableAlarmList) Defines.offlineAlarmLists.get(key);
                    if ((alarmList != null) && (alarmList.infoEntry != null)) {
                        try {
                            String actionValue = alarmList.infoEntry.getSourceValue2();
                            if (actionValue.length() > 0) {
                                if (actionValue.equals("STARTLOADDATAS")) {
                                    try {
                                        if (alarmList.payload != null) {
                                            alarmList.progress = 1;
                                        } else {
                                            alarmList.progress = 0;
                                        }
                                    } catch (Exception e) {
                                        System.out
                                                .println("! IMaster.updateOfflineAlarmsLists() start load alarms failed, "
                                                        + e.getMessage());
                                    } finally {
                                        alarmList.infoEntry.setSourceValue2("LOADINGDATAS");
                                    }
                                }
                                if (actionValue.equals("STOPLOADINGDATAS")) {
                                    try {
                                        if (alarmList.payload != null) {
                                            alarmList.progress = 4;
                                        }
                                    } catch (Exception e) {
                                        System.out
                                                .println("! IMaster.updateOfflineAlarmsLists() stop load datas failed, "
                                                        + e.getMessage());
                                    } finally {
                                        alarmList.infoEntry.setSourceValue2("STOPINGLOADDATAS");
                                    }
                                }
                                try {
                                    if ((alarmList.payload != null)
                                            && (alarmList.progress == 0
                                                    || alarmList.progress == 3
                                                    || alarmList.progress == 5)) {
                                        alarmList.progress = 0;
                                        alarmList.infoEntry.setSourceValue2("0");
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateOfflineAlarmsLists() stop load datas failed poll check, "
                                                    + e.getMessage());
                                }
                                try {
                                    if (alarmList.payload != null) {
                                        // Each list with a payload overwrites returnValue, so the
                                        // result comes from the last such list in the table's
                                        // enumeration order; run repeats while it is above 0.
                                        returnValue = alarmList.checkNLoadOfflineDatas(null, null);
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateOfflineAlarmsLists() load datas failed load call, "
                                                    + e.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            System.out
                                    .println("Exception IMaster.updateOfflineAlarmsLists() while reading alarms list user load action, "
                                            + e.getMessage());
                        }
                    }
                }
            }
            return returnValue;
        } catch (Exception e) {
            System.out.println("Exception IMaster.updateOfflineAlarmsLists(), "
                    + e.getMessage());
        }
        return returnValue;
    }

    /**
     * Handles a press at x, y. It resets inactivity, commits pending input of native components,
     * handles the warning button and passes the press to the current view, keeping the view's hit
     * result for the release. It returns true on every path and does nothing else while leaving
     * the page or without a polling thread.
     */
    public boolean handleMousePressed(int x, int y) {

        if (Defines.leavingPage == true) {
            return true;
        }

        if (runThread == null) {
            return true;
        }
        // A press counts as activity: lastCheckMs becomes now and all four counters go to 0.
        Defines.lastCheckMs = Defines.getCurrentTimeMillis();
        if (Defines.variableStore != null) {
            Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN, "0");
        }

        String messgBoxFileName = "";
        String pictFileName = messageBoxName;
        boolean warningButtonpressed = false;
        boolean samePicture = true;
        this.lastClickX = x;
        this.lastClickY = y;
        lastHitResult = 0;

        // commits pending edits of the native input components
        for (int i = 0; i < getComponentCount(); i++) {
            Component comp = getComponent(i);
            if (comp != null) {
                if (comp instanceof TextField) {
                    if (comp.isVisible()) {
                        comp.dispatchEvent(new ActionEvent(comp,
                                ActionEvent.ACTION_PERFORMED,
                                null));
                    }
                } else if (comp instanceof TextArea) {
                    if (comp.isVisible()) {
                        comp.dispatchEvent(new FocusEvent(
                                comp,
                                FocusEvent.FOCUS_LOST));
                    }
                } else if (comp instanceof List) {
                    // A visible List loses focus unless it belongs to a drop-down painter in
                    // Defines.miscTable whose area contains the press, so a press inside its own
                    // drop-down does not commit it.
                    if (comp.isVisible()) {

                        boolean lostFocus = true;
                        if (Defines.miscTable != null) {
                            if (Defines.miscTable
                                    .containsKey(comp) == true) {
                                MPainter lz = (DropDownListP) Defines.miscTable
                                        .get(comp);
                                if (lz != null) {
                                    if (lz.getSource().containsCoordinates(x, y)) {
                                        lostFocus = false;
                                    }
                                }
                            }
                        }

                        if (lostFocus) {
                            comp.dispatchEvent(new FocusEvent(
                                    comp,
                                    FocusEvent.FOCUS_LOST));
                        }
                    }
                }
            }
        }

        // Same name comparison as in paint: the current view name without .teq against the message
        // box name, ignoring case.
        Picture targetPicture = getCurrentPicture();
        if (targetPicture != null)
            if (targetPicture.getFile() != null)
                if (targetPicture.getFile().getName() != null)
                    if (targetPicture.getFile().getName().length() > 0) {
                        messgBoxFileName = targetPicture.getFile()
                                .getName();
                        if (messgBoxFileName.endsWith(".teq")) {
                            messgBoxFileName = messgBoxFileName.substring(0,
                                    messgBoxFileName.length() - ".teq".length());
                        }
                    }

        if (pictFileName != null)
            if (messgBoxFileName != null) {
                if (pictFileName.endsWith(".teq"))
                    pictFileName = pictFileName.substring(0, pictFileName.length()
                            - ".teq".length());
                samePicture = messgBoxFileName.toLowerCase().equals(
                        pictFileName.toLowerCase());
            }

        if ((messageBoxName != null) && (messageBoxName.length() > 0)
                && (Defines.buttonPainter != null)
                && Defines.buttonPainter.getSource().containsCoordinates(x, y)) {
            warningButtonpressed = true;
        }

        // Only in mode 1, outside the message box view and on the button: the warnings are joined
        // with CRLF into MessageBoxCO, so A and B give A, CRLF, B, CRLF. The list is then emptied,
        // the mode goes to 0, LastPage records the view, and the button's own mouse-down action
        // runs.
        if ((samePicture == false) && warningButtonpressed
                && (targetPicture != null) && (Defines.msgBoxMode == 1)
                && (messageBoxName != null) && (messageBoxName.length() > 0)
                && (Defines.buttonPainter != null)) {
            if (Defines.variableStore != null) {
                if (Defines.variableStore.hasProperty("MessageBoxCO") == false) {
                    Defines.variableStore.putProperty("MessageBoxCO", "WARNING TABLE !");
                }
                String allWarnings = "";
                for (int i = 0; i < warningLines.size(); i++) {
                    String line = (String) warningLines.elementAt(i);
                    allWarnings = allWarnings + line + "\r\n";
                }
                warningLines.removeAllElements();
                Defines.msgBoxMode = 0;
                Defines.variableStore.setProperty("MessageBoxCO", allWarnings);
            }
            if ((messgBoxFileName != null) && (messgBoxFileName.length() > 0)) {
                Defines.variableStore.setProperty("LastPage", messgBoxFileName);
            }
            IButtonP button = Defines.buttonPainter;
            if (button instanceof EPainter) {
                ((EPainter) button).runtimeMouseDown(x, y);
            }
        }

        // The view receives the press as well, even after a button press.
        if (targetPicture != null) {
            lastHitResult = targetPicture.runtimeMouseDown(x, y);
        }

        return true;
    }

    /**
     * Handles a release: it resets inactivity like a press and passes the release to the current
     * view. Returns true on every path.
     */
    public boolean handleMouseReleased(int x, int y) {

        if (Defines.leavingPage == true) {
            return true;
        }

        if (runThread == null) {
            return true;
        }

        Defines.lastCheckMs = Defines.getCurrentTimeMillis();
        if (Defines.variableStore != null) {
            Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER, "0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN, "0");
        }

        Picture targetPicture = getCurrentPicture();
        if (targetPicture != null) {
            // a release that follows a hit on press goes to the pressed position
            if (lastHitResult > 0) {
                targetPicture.runtimeMouseUp(lastClickX,
                        lastClickY);
            } else {
                targetPicture.runtimeMouseUp(x, y);
            }
        }

        return true;
    }

    /**
     * Prints only when this instance's debug flag is set.
     */
    public void debugLog(String msg) {
        if (debugEnabled)
            System.out.println(msg);
    }

    /**
     * Frees memory before another view is selected, only on page version 7 or later and in the
     * Keep Nothing and Keep Teqs loading modes. It clears the per-page trend, alarm and property
     * tables, and the image cache in Keep Nothing mode. It then drops the Picture of every entry
     * except the message box and gives each a new properties table. The file name stays, so
     * getIPictureForPictureNr can load the view again.
     */
    public void deleteNotNeededObjectsBeforeSetNewPictureNr() {
        try {

            if (spiderHtmlVersion < 7)
                return;

            if ((loadingMode.length() > 0)
                    && (loadingMode.equals(loadWhenNeededKeepNothingMode) || loadingMode
                            .equals(loadWhenNeededKeepTeqsMode))) {
                if (loadingMode.equals(loadWhenNeededKeepNothingMode)) {
                    Defines.imageCache.clear();
                }
                Defines.pagesProperties.clear();
                Defines.offlineAlarmLists.clear();
                Defines.onlineTrendCurves.clear();
                Defines.pageProps.clear();
                Defines.pageProps2.clear();

                Defines.remoteTrendMacros.clear();

                Vector Data;
                for (int i = 0; i < teqList.size(); i++) {
                    Data = (Vector) teqList.elementAt(i);
                    boolean delete_obj = true;

                    if (Data != null) {
                        if (Data.size() > 1) {
                            String value = (String) Data.elementAt(1);
                            // The message box entry is kept when its name equals messageBoxName,
                            // both trimmed and compared without case.
                            if (value != null) {
                                if (value.toLowerCase().trim().equals(
                                        messageBoxName.toLowerCase().trim()) == true)
                                    delete_obj = false;
                            }
                        }
                        if (delete_obj == true) {
                            Data.setElementAt(null, 0);
                            Data.setElementAt(new Properties(), 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out
                    .println("Exception in IMaster.deleteNotNeededObjectsBeforeSetNewPictureNr, "
                            + e.getMessage());
        }
    }

    /**
     * Returns the Picture for a view number, loading it on first use. Numbers below 0 or past the
     * list end, and placeholder entries, give null. A load failure appends a message and returns
     * null, leaving the entry empty so the next call tries again.
     */
    public Picture getIPictureForPictureNr(int picNr) {
        Picture eteq = null;

        try {
            if (picNr >= 0) {
                if (teqList.size() > picNr) {
                    Vector Data = (Vector) teqList.elementAt(picNr);
                    if (Data != null) {
                        eteq = (Picture) Data.elementAt(0);
                        // the teq is loaded on first use
                        if (eteq == null) {
                            Picture Pict = null;
                            // The properties saved with the entry are put back into
                            // Defines.basePpoPropsCopy before the Picture is built; without a
                            // third element, a new empty table is used.
                            Defines.basePpoPropsCopy = new Properties();
                            String name = "";
                            if (Data.size() > 1) {
                                name = (String) Data.elementAt(1);
                                if (Data.size() > 2) {
                                    Defines.basePpoPropsCopy = (Properties) Data
                                            .elementAt(2);
                                }
                            }

                            if ((name != null) && (name.trim().length() > 0)) {
                                if (offscreenImage == null) {
                                    offscreenImage = createImage(appletWidth,
                                            appletHeight);
                                    if (offscreenImage != null)
                                        offscreenGraphics = offscreenImage
                                                .getGraphics();
                                }
                                try {
                                    if (Defines.debugEnabled) {
                                        System.out
                                                .println("> IMaster.getIPictureForPictureNr() Loading teq file:"
                                                        + name);
                                    }
                                    Pict = new Picture(
                                            this, name);
                                } catch (Exception e) {
                                    System.out
                                            .println("Exception in IMaster.getIPictureForPictureNr() while Loading teq file: "
                                                    + name
                                                    + ", "
                                                    + e.toString());
                                    Defines.appendMsgBox(Defines.LOADING_FILE_FAILED_MSG, 1);
                                    Defines.appendMsgBox("  " + name, 1);
                                }
                            }

                            // The loaded Picture is stored and returned only when the offscreen
                            // graphics exist; the buffer is first cleared to its background
                            // colour.
                            if ((Pict != null) && (offscreenGraphics != null)) {
                                offscreenGraphics.setColor(Pict.getLayers()
                                        .getBackgroundColor());
                                offscreenGraphics.fillRect(0, 0, appletWidth,
                                        appletHeight);

                                // With view switching off, the view is drawn once into the buffer
                                // with the flag forced on and then restored. With switching on,
                                // the repaint handshake starts, so paint starts its painters after
                                // the next poll.
                                if (!Defines.pictureSwitchEnabled) {
                                    boolean keep = Defines.pictureSwitchEnabled;
                                    Defines.pictureSwitchEnabled = true;
                                    Pict.startAllPainters();
                                    Pict.setGraphics(offscreenGraphics);
                                    Pict.stopAllPainters();
                                    Defines.pictureSwitchEnabled = keep;
                                } else {
                                    repaintPending = true;
                                    repaintDone = false;
                                }
                                Data.setElementAt(Pict, 0);
                                Data.setElementAt(name, 1);
                                Data.setElementAt(Defines.basePpoPropsCopy, 2);

                                Defines.basePpoPropsCopy = new Properties();

                                eteq = (Picture) Data.elementAt(0);
                            }
                        }
                    }
                } else if (debugEnabled) {
                    System.out
                            .println("Error in IMaster.getIPictureForPictureNr can't get Appletstored IPicture for pictureToGetNr "
                                    + picNr);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in IMaster.getIPictureForPictureNr, "
                    + e.getMessage());
        }
        return eteq;
    }

    /**
     * Returns the Picture of the selected view, or null for the init container.
     */
    Picture getCurrentPicture() {

        // the init container teq is never shown
        if (spiderHtmlVersion >= 2) {
            if ((initCoTeqName.length() > 0)) {
                // The init container is the last entry, so with five entries view number 4 gives
                // null, and paint then returns to the previous view.
                if (Defines.getPictureNr() == teqList.size() - 1)
                    return null;
            }
        }

        return getIPictureForPictureNr(Defines.getPictureNr());
    }

    /**
     * Returns the Frame cached in Defines.secondaryFrame, or walks up the parents to the first
     * Frame. When the chain ends without one, getParent gives null and the next step throws, which
     * is reported. A new Frame that is not made visible is then used, so init can still set its
     * cursor.
     */
    public Frame findAppletFrame() {

        if (Defines.secondaryFrame != null) {
            return Defines.secondaryFrame;
        }

        Component f;
        try {
            for (f = this; !(f instanceof Frame); f = f.getParent())
                ;
            Defines.secondaryFrame = (Frame) f;
        } catch (Exception e) {
            System.out
                    .println("! Exception in IMaster while searching for applet's frame, "
                            + e.toString());
        }

        if (Defines.secondaryFrame == null)
            Defines.secondaryFrame = new Frame();

        return Defines.secondaryFrame;

    }

    /**
     * Focus changes and click, enter and exit events are ignored; only presses and releases are
     * handled.
     */
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Forwards the press position to handleMousePressed; releases go to handleMouseReleased in the
     * same way.
     */
    public void mousePressed(MouseEvent e) {
        handleMousePressed(e.getX(), e
                .getY());
    }

    public void mouseReleased(MouseEvent e) {
        handleMouseReleased(e.getX(), e
                .getY());
    }
}
