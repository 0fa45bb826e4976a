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


public class IMaster extends Applet implements Runnable, FocusListener,
        MouseListener {

    TextField debugTextField = null;
    Choice debugChoice = null;
    public int cgiCallErrorLimit = 3;

    public static int sleepIntervalMs = 1;

    public static String xmlOpcWebserviceKey = "XMLOPCWebserviceAdress";
    public String xmlOpcWebserviceAddress = "";

    public static String loadingModeKey = "LoadingMode";
    public static String standardLoadMode = "Standard Load";
    public static String loadWhenNeededKeepObjectsMode = "Load When Needed & Keep Objects";
    public static String loadWhenNeededKeepTeqsMode = "Load When Needed & Keep Teqs";
    public static String loadWhenNeededKeepNothingMode = "Load When Needed & Keep Nothing";

    private volatile Thread runThread;

    Graphics offscreenGraphics = null;
    Image offscreenImage = null;

    int appletWidth;
    int appletHeight;

    public static int runCounter = 0;

    Vector teqList;

    public int period = 5000;
    boolean debugEnabled = false;

    int firstFileIndex = 0;

    int lastFileIndex = 0;

    boolean repaintOnRefresh = true;

    boolean loadCompleteFlag = false;

    boolean sessionStartedFlag = false;

    boolean orderPerView = false;

    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    private int lastViewNr = -1;

    private Picture currentPicture = null;

    public Hashtable teqIndexByName = new Hashtable();

    public int spiderHtmlVersion = 0;

    public String initCoTeqName = "INITCO.itq";
    public String initPpoAsciiName = "INITPPO.tcr";
    public String messageBoxName = "";

    public boolean firstSpareFlag = false;
    public boolean secondSpareFlag = false;
    public boolean thirdSpareFlag = false;
    public boolean waitForLogin = false;
    public boolean fourthSpareFlag = false;
    public boolean fifthSpareFlag = false;
    public boolean sixthSpareFlag = false;
    public boolean seventhSpareFlag = false;
    public boolean eighthSpareFlag = false;
    public boolean ninthSpareFlag = false;
    public boolean tenthSpareFlag = false;
    public boolean eleventhSpareFlag = false;
    public boolean twelfthSpareFlag = false;
    public boolean thirteenthSpareFlag = false;
    public boolean fourteenthSpareFlag = false;
    public boolean fifteenthSpareFlag = false;
    public boolean sixteenthSpareFlag = false;
    public boolean seventeenthSpareFlag = false;

    public boolean defaultOptionEnabled = true;

    public Vector warningLines = new Vector();

    public static int defaultPeriodMs = 5000;

    public int pendingCount = 0;

    public long startTimeMs = 0;
    private long lastLoopTimeMs = 0;

    public String htmlTagsFileName = "";

    public boolean loginDone = false;

    public String runtimeActionMode = PainterAction.DEFAULT_RUNTIME_ACTION_MODE;

    public String browsingMode = "DEFAULT";

    public InfoSourceNDestination mirrorPpo = null;

    public String staticHtmlTagsFileName = "";

    long initTimeMs;

    public int lastClickX = -1;
    public int lastClickY = -1;
    public int lastHitResult = 0;

    public Painter painter = null;
    String debugLabel = "\u30a1\u30f0\u30c7";
    boolean debugJapan = false;

    String loadingMode = standardLoadMode;

    public boolean repaintPending = false;

    public boolean repaintDone = true;

    public static String plcTypeKey = "_NOEDIT_PLC_TYPE";

    public static String defaultPlcType = "S7-200";

    public static String defaultBrowsingMode = "DEFAULT";

    public InfoSourceNDestination mainPpo;
    {
        mainPpo = new InfoSourceNDestination();
    }

    public boolean initialized = false;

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

    public String teqDisplayFactorKey = "";
    public boolean teqDisplayFactorSet = false;
    public float teqDisplayFactor = 0;

    public boolean fontFactorSet = true;
    public float fontFactor = 1;
    public boolean fontFactorApplied = false;

    public float cgiFailLimitValue = 0;

    public boolean warnTimeSet = false;
    public float warnDisplayTime = 0;
    public boolean warnDisplayTimeApplied = false;

    public float timeFactorValue = 0;
    public boolean timeFactorSet = false;
    public float secondFactor = 0;

    public boolean secondFactorSet = false;
    public float thirdFactor = 0;


    public void init() {
        super.init();
        try {
            System.out.println("IMaster init");
            initialized = false;
            defines.initDone = false;
            defines.appletFrame = null;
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
            teqDisplayFactorKey = "";
            teqDisplayFactorSet = false;
            teqDisplayFactor = 0;
            fontFactorSet = true;
            fontFactor = 1;
            fontFactorApplied = false;
            cgiFailLimitValue = 0;
            warnTimeSet = false;
            warnDisplayTime = 0;
            warnDisplayTimeApplied = false;
            timeFactorValue = 0;
            timeFactorSet = false;
            secondFactor = 0;
            secondFactorSet = false;
            thirdFactor = 0;
            defaultOptionEnabled = true;
            warningLines = new Vector();
            defaultPeriodMs = 5000;
            pendingCount = 0;
            lastLoopTimeMs = 0;
            htmlTagsFileName = "";
            loginDone = false;
            runtimeActionMode = PainterAction.DEFAULT_RUNTIME_ACTION_MODE;
            browsingMode = "DEFAULT";
            mirrorPpo = null;
            staticHtmlTagsFileName = "";
            lastClickX = -1;
            lastClickY = -1;
            lastHitResult = 0;
            painter = null;
            debugJapan = false;
            loadingMode = standardLoadMode;
            repaintPending = false;
            repaintDone = false;
            defines.dateTimeDisplay_PM_AM_Mode = 1;
            startTimeMs = defines.now();
            defines.warnDisplayTimeUntilClearMsgBox = defines.defaultWarnDisplayTimeUntilClearMsgBox;
            defines.decimalSymbole = defines.defaultDecimalSymbole;
            defines.languageSymbole = defines.defaultLanguageSymbole;
            defines.applet = this;
            defines.containerStore = new SessionClipboardVariableStore();
            defines.teqProperties = new Properties();
            defines.globalProperties = new Properties();
            defines.painterTable = new Hashtable();
            defines.objectTable = new Hashtable();
            defines.appletFrame = findAppletFrame();
            defines.appletFrame.setCursor(waitCursor);

            defines.warningState = 0;
            defines.appletName = null;
            defines.projectName = null;
            defines.activeWindow = null;
            defines.running = true;
            defines.startDisabled = false;
            defines.leavePage = false;
            defines.debug = false;
            defines.dataServ = null;
            defines.lastRequest = null;
            defines.focusIndex = -1;
            defines.focusSubIndex = -1;
            defines.master = this;

            defines.drawTeqsAtInit = true;
            defines.loadedObjects = new Properties();
            defines.ppoDefinitions = new Hashtable();
            defines.htmlTags = new Hashtable();
            defines.defaultItemHeight = 48;
            defines.defaultItemWidth = 104;
            defines.warningState = 0;
            defines.warningText = "";
            defines.warningButton = new IButtonP();
            defines.warningButtonState = 0;
            defines.orderList = new Vector();
            defines.staticHtmlTags = new Hashtable();
            defines.mirrorChanged = false;
            defines.moftAvailableCurves = new Properties();
            defines.offlineAlarmLists = new Properties();
            defines.lastUserActionTime = 0;
            defines.lastBlinkTime = 0;
            defines.monAvailableCurves = new Properties();
            defines.trendCurveData = new Properties();
            defines.lastMonUpdateTime = 0;
            defines.alarmData = new Properties();
            defines.roftAvailableCurves = new Properties();
            defines.customProperties = new Properties();
            defines.debugEclipseIpAdress = "";

            defines.activePpoCount = 0;
            defines.sessionId = "";
            defines.sessionId = Integer.toString(Math.abs((new SecureRandom()).nextInt()));
            defines.dropDownLists = new Hashtable();
            defines.zipArchives = new Vector();
            defines.lastZipFileIndex = -1;
            defines.requestedDocuments = new Hashtable();

            defines.nextDocumentUrl = null;
            defines.nextDocumentTarget = "";
            defines.appletContext = null;
            defines.documentBase = null;

            String value;

            value = getParameter("debug");
            if (value != null) {
                if (value.equalsIgnoreCase("on"))
                    debugEnabled = true;
                else
                    debugEnabled = false;
            }
            defines.debug = debugEnabled;

            try {
                value = getParameter("debug_japan");
                debugJapan = new Boolean(value).booleanValue();
            } catch (Exception e) {}

            System.out.println("\nSpiderControl(TM) IMaster Applet name : "
                    + getClass().getName());
            System.out.println("Applet version : 5.14.3004");
            System.out.println("Example Solutions Ltd, 0000 Sampletown");
            System.out.println();

            defines.debugEclipseIpAdress = "";
            value = getParameter("DebugEclipseIPAdressStr");
            if (value != null) {
                defines.debugEclipseIpAdress = value;
            }

            AppletResources.init();

            createDataServer();
            if ((defines.dataServ != null)
                    && (defines.master.teqDisplayFactorSet == false)) {
                defines.dataServ.connect();
            }

            defines.zipArchives.removeAllElements();

            value = getParameter(defines.lastZipFileIndexTag);
            if (value != null) {
                try {
                    defines.lastZipFileIndex = Integer.parseInt(value);
                    if (defines.lastZipFileIndex >= 0) {
                        String str = "";
                        ArchiveEntry ze = null;
                        for (int i = 0; i <= defines.lastZipFileIndex; i++) {
                            str = defines.zipFileTagPrefix;
                            str = str + Integer.toString(i);

                            value = getParameter(str);

                            if ((value != null) && (value.length() > 0)) {
                                ze = new ArchiveEntry(value);
                                ze.open();
                                defines.zipArchives.add(ze);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() will getting SpiderLastZipFileIndex HTMLTAG, "
                                    + e.getMessage());
                }
            }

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

            value = getParameter("encodeSpecialChar");
            if ((value != null) && value.equalsIgnoreCase("on"))
                CgiDataClient.encodeSpecialChar = true;

            if (spiderHtmlVersion >= 10) {
                defines.decimalSymbole = defines.defaultDecimalSymbole;
                value = getParameter(defines.PRJAPPLET_DECIMALSYMBOLE_HTMLTAGNAME);
                if (value != null) {
                    try {
                        defines.decimalSymbole = value;
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLET_DECIMALSYMBOLE_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.decimalSymbole = "
                                        + defines.decimalSymbole);
                    }
                }

                defines.languageSymbole = defines.defaultLanguageSymbole;
                value = getParameter(defines.PRJAPPLET_LANGUAGESYMBOLE_HTMLTAGNAME);
                if (value != null) {
                    try {
                        defines.languageSymbole = value;
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLET_LANGUAGESYMBOLE_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.languageSymbole = "
                                        + defines.languageSymbole);
                    }
                }

                defines.IMasterFontFactor = defines.defaultIMasterFontFactor;
                value = getParameter(defines.PRJAPPLETIMASTERFONTFACTORHTMLTAGNAME);
                if (value != null) {
                    try {
                        defines.IMasterFontFactor = (Double.valueOf(value))
                                .doubleValue();
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLETIMASTERFONTFACTORHTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.IMasterFontFactor = "
                                        + defines.IMasterFontFactor);
                    }
                }
            }

            if (spiderHtmlVersion >= 8) {
                defines.dateTimeDisplay_PM_AM_Mode = 0;
                try {
                    defines.dateTimeDisplay_PM_AM_Mode = Integer
                            .parseInt(getParameter(defines.PRJAPPLETDATETIMEDISPLAY_PM_AM_MODEHTMLTAGNAME));
                } catch (Exception e) {
                    System.out
                            .println("!!! IMaster.run() - HTML Parameter 'defines.PRJAPPLETDATETIMEDISPLAY_PM_AM_MODEHTMLTAGNAME' not found, "
                                    + e.getMessage());
                    System.out
                            .println("!!! Now defines.dateTimeDisplay_PM_AM_Mode = "
                                    + defines.dateTimeDisplay_PM_AM_Mode);
                }
            }

            if (spiderHtmlVersion >= 9) {
                defines.teqDisplayFactor = defines.defaultTeqDisplayFactor;
                value = getParameter(defines.TEQDISPLAYFACTOR_HTMLTAGNAME);
                if (value != null) {
                    try {
                        defines.teqDisplayFactor = (Double.valueOf(value)).doubleValue();
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.TEQDISPLAYFACTOR_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.teqDisplayFactor = "
                                        + defines.teqDisplayFactor);
                    }
                }

                value = getParameter(defines.CGIFAILNBRUNTILWARN_HTMLTAGNAME);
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

                defines.warnDisplayTimeUntilClearMsgBox = defines.defaultWarnDisplayTimeUntilClearMsgBox;
                value = getParameter(defines.WARNDISPLAYTIMEUNTILCLEARMSGBOX_HTMLTAGNAME);
                if (value != null) {
                    try {
                        defines.warnDisplayTimeUntilClearMsgBox = Integer.valueOf(value);
                    } catch (Exception e) {
                        System.out
                                .println("!!! IMaster.run() - HTML Parameter 'defines.WARNDISPLAYTIMEUNTILCLEARMSGBOX_HTMLTAGNAME' not found, "
                                        + e.getMessage());
                        System.out
                                .println("!!! Now defines.warnDisplayTimeUntilClearMsgBox = "
                                        + defines.warnDisplayTimeUntilClearMsgBox);
                    }
                }
            }

            if (spiderHtmlVersion >= 2) {
                try {
                    value = getParameter("MainTEQName");

                    if ((spiderHtmlVersion < 4)
                            && (!value.toLowerCase().endsWith(".teq")))
                        value += ".teq";

                    if ((value != null) && (defines.containerStore != null)) {
                        defines.containerStore.set(defines.mainTeqNameContainer, value);
                        defines.containerStore.set(defines.currentTeqNameContainer, value);
                    }
                } catch (Exception e) {
                }
            }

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

            if (htmlTagsFileName.length() > 0) {
                parseIMasterHTMLTagsCSVFile(htmlTagsFileName,
                        defines.htmlTags);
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

            if (staticHtmlTagsFileName.length() > 0) {
                parseIMasterHTMLTagsCSVFile(staticHtmlTagsFileName,
                        defines.staticHtmlTags);
            }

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
                        mirrorPpo.name = value;
                        mirrorPpo.type = InfoSourceNDestination.TYPE_PPO;
                        mirrorPpo.direction = "SOURCE";
                        if (defines.ppoDefinitions != null) {
                            if (defines.ppoDefinitions
                                    .containsKey(mirrorPpo.name) == false) {
                                InfoSourceNDestinationExtended lz = new InfoSourceNDestinationExtended();
                                mirrorPpo.copyTo(lz);
                                lz.runtimeCrossName = lz.name;
                                defines.ppoDefinitions.put(lz.name, lz);
                            }
                            if (defines.ppoDefinitions
                                    .containsKey(mirrorPpo.name) == true) {
                                InfoSourceNDestinationExtended lz = (InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) defines.ppoDefinitions
                                        .get(mirrorPpo.name)).duplicate();
                                mirrorPpo.copyTo(lz);
                                mirrorPpo = lz;
                            }
                        }

                        defines.addMirrorPpo(mirrorPpo.name);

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
                    runtimeActionMode = value;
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

            defines.master = this;
            defines.leavePage = false;

            defines.appletName = getParameter("AppletName");
            if (defines.appletName == null) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter 'AppletName'"
                                + "not found.");
                defines.showMessage(defines.missingHtmlParamMessage + "AppletName" + " ]", 1);
                return;
            }

            value = getParameter("ProjectName");
            if (value == null) {
                debugLog("!!! IMaster.init() - HTML Parameter 'ProjectName'"
                        + "not found.");
                defines.showMessage(defines.missingHtmlParamMessage + "ProjectName" + "]", 1);
                value = defines.appletName;
            }
            defines.projectName = value;

            period = 5000;
            try {
                value = getParameter("Period");
                period = Integer.parseInt(value);
            } catch (Exception e) {
                debugLog("!!! IMaster.run() - HTML Parameter 'Period' not found, "
                        + e.getMessage());
                debugLog("!!! Now period = " + period + " ms");
            }

            value = getParameter("drawTeqsAtInit");
            defines.drawTeqsAtInit = false;
            if (value != null)
                defines.drawTeqsAtInit = value.equalsIgnoreCase("true");

            value = getParameter("OrderPerView");
            if (value != null) {
                if (value.equalsIgnoreCase("on"))
                    orderPerView = true;
            } else {
                orderPerView = false;
            }

            defines.cgiOrderListMaxSize = 1000;
            try {
                value = getParameter("cgiOrderListMaxSize");
                defines.cgiOrderListMaxSize = Integer.parseInt(value);
            } catch (Exception e) {
            }

            Dimension dim = size();
            appletWidth = dim.width;
            appletHeight = dim.height;

            String pvtFirstString = null;
            String pvtLastString = null;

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

            if ((value != null) && (!value.trim().equals(""))) {
                messageBoxName = value.trim();
            }

            InstantListRequest.setSoapInterface(getParameter("SOAPIF"));

            value = getParameter("TeqArchive");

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
            if (firstFileIndex < lastFileIndex) {
                initLoadMultiTeqs();
            } else {
                String filename = defines.projectName + ".teq";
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

                if (defines.debug) {
                    System.out
                            .println("> Loading teq file: " + filename);
                }

                if (defines.drawTeqsAtInit) {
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
                    defines.setLoadingPictureNr(0);
                    Pict = new Picture(this, filename);
                } catch (Exception e) {
                    System.out
                            .println("Exception in IMaster.init() while Loading teq file: "
                                    + filename + ", " + e.toString());
                    defines.showMessage(defines.teqLoadErrorMessage, 1);
                    defines.showMessage("  " + filename, 1);
                }

                if (Pict != null) {
                    if ((offscreenGraphics != null) && defines.drawTeqsAtInit) {
                        offscreenGraphics.setColor(Pict.getLayers()
                                .getBackgroundColor());
                        offscreenGraphics.fillRect(0, 0, appletWidth,
                                appletHeight);
                        Pict.startAllPainters();
                        Pict.setGraphics(offscreenGraphics);
                        Pict.stopAllPainters();
                    }
                }
                Vector Data = new Vector();
                Data.addElement(Pict);
                Data.addElement(filename);
                Data.addElement(defines.teqProperties);
                defines.teqProperties = new Properties();

                teqList.addElement(Data);

                if ((spiderHtmlVersion >= 2) && (initCoTeqName.length() > 0)) {
                    filename = initCoTeqName;

                    if (filename != null)
                        teqIndexByName.put(filename,
                                Integer.toString(1));

                    if (defines.debug) {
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
                        defines.showMessage(defines.teqLoadErrorMessage, 1);
                        defines.showMessage("  " + filename, 1);
                    }

                    if ((initPict != null) && (offscreenGraphics != null)) {
                        offscreenGraphics.setColor(initPict.getLayers()
                                .getBackgroundColor());
                        offscreenGraphics.fillRect(0, 0,
                                appletWidth, appletHeight);
                        boolean keep = defines.initDone;
                        defines.initDone = true;
                        initPict.startAllPainters();
                        initPict.setGraphics(offscreenGraphics);
                        initPict.stopAllPainters();
                        defines.initDone = keep;
                    }

                    Data = new Vector();
                    Data.addElement(initPict);
                    Data.addElement(filename);
                    Data.addElement(defines.teqProperties);
                    defines.teqProperties = new Properties();

                    teqList.addElement(Data);
                }
            }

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

                    if ((value != null) && (defines.findPictureNr(value) >= 0)) {
                        Main = defines.findPictureNr(value);
                    }
                } catch (Exception e) {
                    System.out
                            .println("!!! IMaster.init() - HTML Parameter 'Main'  not found or not correct, "
                                    + e.getMessage());
                    defines.showMessage(defines.missingHtmlParamMessage + "Main" + " ]"
                            + " or not correct, " + e.getMessage(), 1);
                }
            }

            initMyIMasterWarningButton();

            if (defines.containerStore != null) {
                if (defines.containerStore.exists("MessageBoxCO") == false) {
                    defines.containerStore.create("MessageBoxCO", "");
                }
            }
            mainPpo.type = InfoSourceNDestination.TYPE_CONTAINER;
            mainPpo.name = plcTypeKey;

            defines.initDone = true;
            initialized = true;
            try {
                if ((browsingMode.equals("MIRROR"))
                        && (mirrorPpo != null)) {
                    if (mirrorPpo.name.length() > 0) {
                        pollData();
                        value = mirrorPpo.getValue();
                        if ((value.trim().length() > 0)
                                && (value.endsWith(".teq"))) {
                            if (defines.findPictureNr(value) >= 0) {
                                Main = defines.findPictureNr(value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.out
                        .println("!!! IMaster.init() - HTML Parameter 'Main'  not found or not correct in browsing mode mirror, "
                                + e.getMessage());
                defines.showMessage(defines.missingHtmlParamMessage + "Main" + " ]"
                        + " or not correct, " + e.getMessage(), 1);
            }

            defines.setPictureNr(Main);

            defines.drawTeqsAtInit = false;

            if (defines.containerStore != null) {
                defines.containerStore.create("IsWebBrowser", "1");
                defines.containerStore.create("IMaster.VERSION", "5.14.3004");
            }

            if (defines.containerStore != null) {
                defines.containerStore.create(defines.inactivityTimeContainer, "0");
                defines.containerStore.create(defines.inactivitySecondsContainer, "0");
                defines.containerStore.create(defines.idleSecondsContainer, "0");
                defines.containerStore.create(defines.inactivityMinutesContainer, "0");
            }
            defines.lastUserActionTime = defines.now();

            if (defines.containerStore != null) {
                defines.containerStore.create(defines.blinkContainer, "0");
                defines.containerStore.create(defines.autoIncrementContainer, "0");
            }

            if (defines.containerStore != null) {
                if (defines.containerStore.exists(defines.defaultContainerName) == false) {
                    defines.containerStore.create(defines.defaultContainerName, defines.defaultContainerValue);
                }
            }
            defines.lastBlinkTime = defines.now();
            debugLog("*** init() ended ***");
        } catch (Exception e) {
            System.out.println("!!! IMaster.init() failed ! " + e.toString());
        } finally {
            if (defines.appletFrame != null) {
                defines.appletFrame.setCursor(defaultCursor);
            }
        }

        addFocusListener(this);
        addMouseListener(this);
    }

    public void initLoadMultiTeqs() {
        try {

            if (firstFileIndex < lastFileIndex) {
                String filename = "";
                String paramName = "";
                for (int i = 0; i <= lastFileIndex; i++) {
                    if (i < firstFileIndex) {
                        teqList.addElement(null);
                    } else {
                        filename = defines.projectName + i + ".teq";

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

                        if (filename != null) {
                            if (!filename.endsWith(".teq")
                                    && !filename.equals(initCoTeqName))
                                filename += ".teq";
                        }

                        // decides whether the teq is loaded now or only when needed
                        boolean stopPainters = false;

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
                                if (defines.debug) {
                                    System.out
                                            .println("> initLoadMultiTeqs Loading teq file:"
                                                    + filename);
                                }
                                defines.setLoadingPictureNr(i);
                                Pict = new Picture(this, filename);
                            } catch (Exception e) {
                                System.out
                                        .println("Exception in IMaster.init() while Loading teq file: "
                                                + filename
                                                + ", "
                                                + e.toString());
                                defines.showMessage(defines.teqLoadErrorMessage, 1);
                                defines.showMessage("  " + filename, 1);
                            }
                        }

                        if (Pict != null) {
                            if (offscreenGraphics != null) {
                                offscreenGraphics.setColor(Pict.getLayers()
                                        .getBackgroundColor());
                                offscreenGraphics.fillRect(0, 0, appletWidth,
                                        appletHeight);
                                if ((spiderHtmlVersion >= 2)
                                        && (initCoTeqName.length() > 0)
                                        && (i == lastFileIndex)) {
                                    boolean keep = defines.initDone;
                                    defines.initDone = true;
                                    Pict.startAllPainters();
                                    Pict.setGraphics(offscreenGraphics);
                                    Pict.stopAllPainters();
                                    defines.initDone = keep;
                                    Pict = null;
                                }
                            }
                        }

                        Vector Data = new Vector();
                        Data.addElement(Pict);
                        Data.addElement(filename);
                        Data.addElement(defines.teqProperties);

                        defines.teqProperties = new Properties();

                        teqList.addElement(Data);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("!!! IMaster.initLoadMultiTeqs() failed ! "
                    + e.toString());
        }
    }

    public void parseInitPPOAsciiFile() {

        URL url = null;

        BufferedInputStream d = null;

        try {
            boolean filePresent = false;

            defines.activePpoCount = 0;
            if (defines.ppoDefinitions != null) {
                Enumeration e = defines.ppoDefinitions.keys();
                String key = null;
                while (e.hasMoreElements()) {
                    key = (String) e.nextElement();
                    if (key != null) {
                        InfoSourceNDestinationExtended lz = (InfoSourceNDestinationExtended) defines.ppoDefinitions
                                .get(key);
                        if (lz != null)
                            lz.setObsolete(true);
                    }
                }

                defines.ppoDefinitions.clear();
            }

            if (defines.ppoNamesByCrossName != null)
                defines.ppoNamesByCrossName.clear();

            if (defines.lastZipFileIndex >= 0) {
                if (defines.zipArchives != null) {
                    ArchiveEntry ze = null;
                    byte[] t = null;
                    for (int i = 0; (i <= defines.lastZipFileIndex) && (filePresent == false); i++) {
                        ze = (ArchiveEntry) defines.zipArchives.get(i);
                        if (ze != null) {
                            if (ze.entryNames
                                    .contains(initPpoAsciiName.toLowerCase()) == true) {
                                filePresent = true;

                                t = ze.readEntry(initPpoAsciiName);
                                if (t != null) {
                                    if (defines.debug)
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

            if (filePresent == false) {

                if (defines.dataServ != null) {
                    if ((defines.debugEclipseIpAdress != null)
                            && (defines.debugEclipseIpAdress.length() > 0)) {
                        String url_String = defines.dataServ.protocol
                                + "//"
                                + defines.debugEclipseIpAdress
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

                if (defines.debug) {
                    System.out
                            .println("parseInitPPOAsciiFile File: " + initPpoAsciiName);
                }
                int nextByte = 0;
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

                StringTokenizer allLines = new StringTokenizer(fileContent, "\n\r\f");

                try {
                    String lineStr = "";
                    String defLine = "";
                    String str = "";
                    while (allLines.hasMoreTokens()) {
                        lineStr = allLines.nextToken();

                        if (!lineStr.startsWith(InfoSourceNDestinationExtended.COMMENT_PREFIX)) {
                            defLine = lineStr
                                    .substring(
                                            InfoSourceNDestinationExtended.LINE_PREFIX.length(),
                                            lineStr.length()
                                                    - InfoSourceNDestinationExtended.LINE_SUFFIX.length());

                            StringTokenizer tmpTokenizer = new StringTokenizer(
                                    defLine,
                                    InfoSourceNDestinationExtended.FIELD_SEPARATOR);
                            try {
                                InfoSourceNDestinationExtended lz = new InfoSourceNDestinationExtended();
                                lz.type = InfoSourceNDestination.TYPE_PPO;
                                if (tmpTokenizer.hasMoreTokens()) {
                                    lz.name = tmpTokenizer.nextToken()
                                            .trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO name but no token available for that"
                                                    + defLine);
                                }

                                if (tmpTokenizer.hasMoreTokens()) {
                                    lz.setRuntimeCrossName(tmpTokenizer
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
                                            lz.minValue = str.trim();
                                } else {
                                    System.out
                                            .println("!!ERROR in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO min val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.maxValue = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO max val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.format = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO format val but no token available for that"
                                                    + defLine);
                                }
                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.unit = str.trim();
                                } else {
                                    System.out
                                            .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO unit val but no token available for that"
                                                    + defLine);
                                }

                                if (tmpTokenizer.hasMoreTokens()) {
                                    str = tmpTokenizer.nextToken();
                                    if (str != null)
                                        if (str.trim().length() > 0)
                                            lz.setWriteAddress(str
                                                    .trim());
                                } else {
                                    if (defines.debug)
                                        System.out
                                                .println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO ppoWriteAddressStr but no token available for that (may be a tcr file generated with an older editor and using newer IMaster ?) "
                                                        + defLine);
                                }

                                if (defines.ppoDefinitions != null) {
                                    if (defines.ppoDefinitions
                                            .containsKey(lz.name) == true) {
                                        InfoSourceNDestinationExtended old = (InfoSourceNDestinationExtended) defines.ppoDefinitions
                                                .get(lz.name);
                                        if (old != null) {
                                            old.setObsolete(true);
                                        }
                                    }
                                    defines.ppoDefinitions.put(lz.name, lz);
                                    if (lz.hasWriteAddress() == true)
                                        defines.activePpoCount++;
                                }

                                if (defines.ppoNamesByCrossName != null)
                                    defines.ppoNamesByCrossName.put(lz.runtimeCrossName, lz.name);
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

    public String getParameter(String param) {

        String returnValue = super.getParameter(param);

        try {
            if (staticHtmlTagsFileName.length() > 0) {
                if (defines.staticHtmlTags != null) {
                    if (defines.staticHtmlTags.containsKey(param)) {
                        returnValue = (String) defines.staticHtmlTags.get(param);
                    }
                }
            }

            if (htmlTagsFileName.length() > 0) {
                if (defines.htmlTags != null) {
                    if (defines.htmlTags.containsKey(param)) {
                        returnValue = (String) defines.htmlTags.get(param);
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

                byte[] magicByte4BOM = new byte[2];
                magicByte4BOM[0] = 0x00;
                magicByte4BOM[1] = 0x00;

                if ((defines.lastZipFileIndex >= 0) && (defines.zipArchives != null)) {
                    ArchiveEntry ze = null;
                    byte[] t = null;
                    for (int i = 0; (i <= defines.lastZipFileIndex)
                            && (filePresent == false); i++) {
                        ze = (ArchiveEntry) defines.zipArchives.get(i);
                        if (ze != null) {
                            if (ze.entryNames.contains(fileName.toLowerCase()) == true) {
                                filePresent = true;

                                t = ze.readEntry(fileName);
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

                if (filePresent == false) {

                    InputStream ist = null;
                    InputStreamReader isTempReader = null;
                    String url_String = "";

                    if (defines.dataServ != null) {
                        if ((defines.debugEclipseIpAdress != null)
                                && (defines.debugEclipseIpAdress.length() > 0)) {
                            url_String = defines.dataServ.protocol
                                    + "//" + defines.debugEclipseIpAdress
                                    + "/" + fileName;
                            url = new URL(url_String);
                        }
                    }

                    if (url == null)
                        url = new URL(getDocumentBase(), fileName);
                    if (defines.debug)
                        System.out
                                .println("parse IMasterHTMLTagsCSVFile File: " + url);
                    System.out.println("IMaster: Loading " + fileName);

                    ist = url.openStream();
                    ist.read(magicByte4BOM);
                    ist.close();
                    ist = null;

                    isTempReader = new InputStreamReader(url.openStream());
                    d = new BufferedReader(isTempReader);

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

                        iPos = lineStr.indexOf(';');
                        if (iPos < 0)
                            iPos = lineStr.indexOf('\t');
                        if (iPos < 0)
                            iPos = lineStr.indexOf(',');
                        if (iPos < 0)
                            continue;

                        key = "";
                        value = "";
                        if (iPos < lineStr.length()) key = lineStr.substring(0, iPos);
                        if (iPos + 1 <= lineStr.length()) value = lineStr.substring(iPos + 1);

                        if (key.length() > 0) {
                            table.put(key, value);
                            if (defines.debug)
                                System.out
                                        .println(key + ": " + value);
                        }
                    }
                }

                if (defines.debug)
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
        defines.reloadHtmlTags();
        defines.applyHtmlTags();
    }

    void createDataServer() {
        try {
            defines.dataServ = new CgiDataClient(defines.applet);

            defines.dataServ.debug = debugEnabled;
        } catch (Exception e) {
            System.out.println("! DataServ has not be created, "
                    + e.toString());
        }
    }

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

    public void update(Graphics g) {
        try {
            paint(g);
        } catch (Exception e) {
            System.out.println("! Exception in IMaster.update() "
                    + e.toString());
        }
    }

    public void initMyIMasterWarningButton() {
        try {
            if ((messageBoxName != null) && (messageBoxName.length() > 0)
                    && (defines.warningButton != null)) {

                PainterInfo pi = new PainterInfo();
                pi.setPainter(defines.warningButton);

                defines.warningButton.setPainterInfo(pi);

                defines.warningButton.getPainterInfo().getBounds().setFont(
                        new Font("Arial", Font.BOLD,
                                (int) (12.0 * defines.teqDisplayFactor
                                        * defines.IMasterFontFactor)));
                defines.warningButton.getPainterInfo().getBounds()
                        .setVisible(true);
                defines.warningButton.getPainterInfo().getBounds()
                        .setBordered(true);
                defines.warningButton.getPainterInfo().getBounds().setHeight(
                        Math.min(25, appletHeight / 2));
                defines.warningButton.getPainterInfo().getBounds().setWidth(
                        Math.min(80, appletWidth / 2));
                defines.warningButton.getPainterInfo().getBounds().setForeground(Color.red);
                defines.warningButton.getPainterInfo().getBounds().setBackground(Color.black);
                defines.warningButton.getPainterInfo().getBounds().setX(0);
                defines.warningButton.getPainterInfo().getBounds().setY(0);

                defines.warningButton.painterConfigs.items
                        .removeAllElements();
                defines.warningButton.actions.items
                        .removeAllElements();

                PainterConfig gc = new PainterConfig(
                        PainterConfig.TEXT);
                gc.source.type = InfoSourceNDestination.TYPE_TEXT;
                gc.source.name = "WARNING";
                defines.warningButton.painterConfigs.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.FOREGROUND);
                gc.source.type = InfoSourceNDestination.TYPE_NONE;
                gc.source.name = "";
                defines.warningButton.painterConfigs.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.BACKGROUND);
                gc.source.type = InfoSourceNDestination.TYPE_NONE;
                gc.source.name = "";
                defines.warningButton.painterConfigs.items.addElement(gc);
                gc = new PainterConfig(PainterConfig.BLINK);
                gc.source.type = InfoSourceNDestination.TYPE_NONE;
                gc.source.name = "";
                defines.warningButton.painterConfigs.items.addElement(gc);

                // pressing the button opens the message box view
                PainterAction gji = new PainterAction(PainterAction.OPEN_PICTURE, PainterAction.ON_PRESS);
                gji.source.type = InfoSourceNDestination.TYPE_TEXT;
                gji.source.name = messageBoxName;
                gji.target.type = InfoSourceNDestination.TYPE_TARGET;
                gji.target.name = "";

                defines.warningButton.actions.items.addElement(gji);
            }
        } catch (Exception e) {
            System.out
                    .println("! Exception in IMaster.initMyIMasterWarningButton() "
                            + e.toString());
        }
    }

    public void paint(Graphics g) {

        if (defines.leavePage == true) {
            return;
        }

        if (runThread == null) {
            return;
        }

        String messgBoxFileName = "";
        String pictFileName = messageBoxName;

        if (waitForLogin) {
            try {
                if (((System.currentTimeMillis() - initTimeMs) > (30 * (int) defines.getPeriod()))
                        && (loginDone == false)) {
                    defines.showMessage("paint waiting for time since init > "
                            + (30 * (int) defines.getPeriod())
                            + " ms to permit user login", 1);
                }
            } catch (Exception e) {
                System.out.println("! paint error dialog exception, "
                        + e.toString());
            }
        }

        // a document change was requested: leave the current view
        if (defines.nextDocumentUrl != null) {
            if (defines.applet.getAppletContext() == null) {
                if (defines.appletContext != null && defines.documentBase != null) {
                    if ((currentPicture != null)
                            && defines.nextDocumentTarget.equalsIgnoreCase("_self")) {
                        currentPicture.stopAllPainters();
                    }
                    AppletResources.release();
                    defines.leavePage = true;
                }
            } else if (defines.applet.getAppletContext() != null) {
                defines.appletContext = defines.applet.getAppletContext();
                defines.documentBase = defines.applet.getDocumentBase();
                if (defines.appletContext != null && defines.documentBase != null) {
                    if ((currentPicture != null)
                            && defines.nextDocumentTarget.equalsIgnoreCase("_self")) {
                        currentPicture.stopAllPainters();
                    }
                    AppletResources.release();
                    defines.leavePage = true;
                }
            }
        }

        if (defines.warningState == 2) {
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
                        && (defines.warningButton != null)) {
                    if (defines.containerStore != null) {
                        if (defines.containerStore.exists("MessageBoxCO") == false) {
                            defines.containerStore.create("MessageBoxCO", "WARNING TABLE !");
                        }
                        defines.containerStore.set("MessageBoxCO", defines.warningText);
                        defines.warningText = "";
                        defines.warningState = 0;
                    }
                    if ((messgBoxFileName != null) && (messgBoxFileName.length() > 0)
                            && (defines.containerStore != null)) {
                        defines.containerStore.set("LastPage", messgBoxFileName);
                    }
                    int messageBoxNr = defines.findPictureNr(messageBoxName);
                    if (messageBoxNr >= 0) {
                        defines.setPictureNr(messageBoxNr);
                    }
                }
            }

            if (warningLines.size() > 0) {
                defines.warningState = 1;
            } else {
                defines.warningState = 0;
            }
        } else {
            if (browsingMode.equals("MIRROR") && defines.mirrorChanged
                    && (mirrorPpo != null) && (mirrorPpo.name.length() > 0)) {
                String mirrorTeq = mirrorPpo.getValue();
                if ((mirrorTeq.trim().length() > 0) && mirrorTeq.endsWith(".teq")
                        && (defines.findPictureNr(mirrorTeq) >= 0)) {
                    int mirrorNr = defines.findPictureNr(mirrorTeq);
                    if ((mirrorNr != defines.getPictureNr())
                            && (defines.getPictureNr() != defines.findPictureNr(messageBoxName))) {
                        defines.setPictureNr(mirrorNr);
                    }
                }
            }

            if (offscreenImage == null) {
                offscreenImage = createImage(appletWidth, appletHeight);
                if (offscreenImage != null)
                    offscreenGraphics = offscreenImage.getGraphics();
            }

            int newFileNr = 0;

            int preparedPictureNr = defines.getPictureNr();
            if (preparedPictureNr != lastViewNr)
                newFileNr = 1;

            int lastFileNr = lastViewNr;

            Picture targetPicture = getCurrentPicture();
            if (newFileNr == 1) {
                if (targetPicture != null) {
                    lastViewNr = defines.getPictureNr();

                    if (currentPicture != null) {
                        currentPicture.stopAllPainters();
                        requestFocus();
                    }
                }
            }

            if (targetPicture != null) {
                this.currentPicture = getCurrentPicture();
            } else {
                String fileName = "";
                try {
                    fileName = Integer.toString(defines.getPictureNr());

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
                defines.setPictureNr(lastFileNr);
                lastViewNr = lastFileNr;
                defines.showMessage(defines.viewNotFoundMessage, 1);
                defines.showMessage("  " + fileName, 1);
            }

            if (currentPicture != null) {
                if (offscreenGraphics != null) {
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

            if (offscreenImage != null) {
                g.drawImage(offscreenImage, 0, 0, this);
            }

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
            if ((defines.warningState == 1) && (samePicture == false)
                    && (messageBoxName != null) && (messageBoxName.length() > 0)
                    && (defines.warningButton != null)) {
                PainterInfo pi = defines.warningButton.getPainterInfo();
                Painter button = defines.warningButton;
                PainterBounds bounds = pi.getBounds();
                g.setFont(bounds.getFont());
                button.drawPainter(g, bounds.getX(), bounds.getY(), bounds.getWidth(),
                        bounds.getHeight(), bounds.getForeground(), bounds.getBackground(),
                        bounds.getBorderColor(), bounds.getBorderWidth(),
                        currentPicture.getZoomFactor(), DrawModes.NORMAL,
                        bounds.isVisible(), bounds.isBordered());
            }
        }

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

    protected synchronized void pollData() {

        if (initialized == false)
            return;

        Properties alwaysPermanentQuestionList = defines.getPermanentRequestList();
        String appletName = defines.appletName;

        Enumeration iListEnum = defines.monAvailableCurves.keys();
        while (iListEnum.hasMoreElements()) {
            String key = (String) iListEnum.nextElement();
            if (key.trim().length() > 0) {
                Vector vv = (Vector) defines.monAvailableCurves.get(key);
                if (vv != null) {
                    for (int i = 0; i < vv.size(); i++) {
                        IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) vv.elementAt(i);
                        if ((curve != null) && (curve.ppo != null)) {
                            alwaysPermanentQuestionList.put(curve.ppo.name, curve.ppo.name);
                        }
                    }
                }
            }
        }

        if ((defines.master != null) && defines.master.browsingMode.equals("MIRROR")
                && (defines.master.mirrorPpo != null)
                && (defines.master.mirrorPpo.name.length() > 0)) {
            alwaysPermanentQuestionList.put(defines.master.mirrorPpo.name,
                    defines.master.mirrorPpo.name);
        }

        requestData(appletName, (int) defines.getPeriod(),
                alwaysPermanentQuestionList);
    }

    protected void requestData(String fileOrDocName,
            int pollPeriod, Properties alwaysPermanentQuestionList_ReportList) {
        defines.dataServ.requestData(fileOrDocName, pollPeriod,
                alwaysPermanentQuestionList_ReportList);
        repaintDone = true;
    }

    protected void updateInactivityCounter() {
        try {
            int inactiveSeconds = (int) Math.abs(defines.now() - defines.lastUserActionTime) / 1000;
            if (defines.containerStore != null) {
                defines.containerStore.set(defines.inactivityTimeContainer, Integer.toString(inactiveSeconds));
                defines.containerStore.set(defines.inactivitySecondsContainer, Integer.toString(inactiveSeconds));
                defines.containerStore.set(defines.idleSecondsContainer, Integer.toString(inactiveSeconds));
                defines.containerStore.set(defines.inactivityMinutesContainer, Integer.toString(inactiveSeconds / 60));
            }
        } catch (Exception e) {
            System.out.println("Exception IMaster.updateInactivityCounter(), "
                    + e.getMessage());
        }
    }

    protected void updateBlinkAndAutoIncrementedContainers() {
        try {
            long elapsed = Math.abs(defines.now() - defines.lastBlinkTime);
            long blinkPeriod = 10L;
            if ((int) defines.getPeriod() > 0) {
                blinkPeriod = (int) defines.getPeriod();
            }
            if ((elapsed >= blinkPeriod) && (defines.containerStore != null)) {
                if (defines.containerStore.get(defines.blinkContainer).equals("1")) {
                    defines.containerStore.set(defines.blinkContainer, "0");
                } else {
                    defines.containerStore.set(defines.blinkContainer, "1");
                }
                try {
                    int counter = Integer.parseInt(defines.containerStore.get(defines.autoIncrementContainer));
                    counter++;
                    defines.containerStore.set(defines.autoIncrementContainer, Integer.toString(counter));
                } catch (Exception e) {
                    System.out
                            .println("Exception IMaster.updateBlinkAndAutoIncrementedContainers() while reading autoincremented container, "
                                    + e.getMessage());
                }
                defines.lastBlinkTime = defines.now();
            }
        } catch (Exception e) {
            System.out
                    .println("Exception IMaster.updateBlinkAndAutoIncrementedContainers(), "
                            + e.getMessage());
        }
    }

    public void start() {
        if (defines.startDisabled) {
            return;
        }

        debugLog("\nSTART()\n");
        runCounter = 0;
        if (runThread == null) {
            runThread = new Thread(this);
        }
        runThread.start();
    }

    public void stop() {
        System.out.println("\nApplet STOP()");
        runThread = null;
    }

    public void destroy() {
        System.out.println("\nApplet DESTROY()");
        super.destroy();
    }

    public void run() {
        System.out.println("\n> RUN()...");
        System.out.println("\nrun(), "
                + (new Date()).toString());

        Thread debugThisThread = Thread.currentThread();

        while ((defines.running) && (runThread == debugThisThread)) {

            lastLoopTimeMs = defines.now();

            runCounter++;
            defines.processCycle();

            updateInactivityCounter();
            updateBlinkAndAutoIncrementedContainers();

            pollData();

            updateMONAvailableCurvesPoints();
            int updateNeeded = updateSpecialMOFTParts();

            int initUpdateRelay = updateSpecialROFTParts();

            if (repaintOnRefresh) {
                repaint();
            }
            if (defines.leavePage) {
                break;
            }

            int repaintCountManager = 0;
            while (updateNeeded > 0) {
                updateNeeded = updateSpecialMOFTParts();

                if ((repaintOnRefresh) && (repaintCountManager > 0)) {
                    repaint();
                }
                defines.processCycle();
                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                updateMONAvailableCurvesPoints();
                if (defines.leavePage) {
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
                defines.processCycle();

                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                updateMONAvailableCurvesPoints();

                if (defines.leavePage) {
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

            int alarmsPending = updateOfflineAlarmsLists();
            if (defines.leavePage) {
                break;
            }

            int repaintCountAlarms = 0;
            while (alarmsPending > 0) {
                alarmsPending = updateOfflineAlarmsLists();

                if ((repaintOnRefresh) && (repaintCountAlarms > 0)) {
                    repaint();
                }
                defines.processCycle();

                updateInactivityCounter();
                updateBlinkAndAutoIncrementedContainers();

                if (defines.leavePage) {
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

            if (defines.leavePage) {
                break;
            }

            // sleeps for the rest of the period
            try {
                double dwellTimeMs = defines.getPeriod();
                if (lastLoopTimeMs > 0) {
                    dwellTimeMs = dwellTimeMs - (defines.now() - lastLoopTimeMs);
                }
                if (dwellTimeMs > defines.getPeriod()) dwellTimeMs = defines.getPeriod();

                Thread.sleep((int) (Math.max(dwellTimeMs, sleepIntervalMs)));
            } catch (InterruptedException e) {
                System.out.println("! IMaster.run Exception ..."
                        + e.toString());
            }
        }

        System.out.println("\nend run loop !\n");

        if (defines.leavePage) {
            if (defines.nextDocumentUrl != null) {

                if (defines.applet.getAppletContext() == null) {
                    if (defines.appletContext != null && defines.documentBase != null) {

                        defines.appletContext.showDocument(defines.nextDocumentUrl, defines.nextDocumentTarget);
                        defines.nextDocumentUrl = null;
                        defines.nextDocumentTarget = "";

                    }
                } else if (defines.applet.getAppletContext() != null) {

                    defines.appletContext = defines.applet.getAppletContext();
                    defines.documentBase = defines.applet.getDocumentBase();
                    if (defines.appletContext != null && defines.documentBase != null) {

                        if (currentPicture != null) {
                            if (defines.nextDocumentTarget.equalsIgnoreCase("_self")) {
                                currentPicture.stopAllPainters();
                            }
                        }

                        AppletResources.release();

                        defines.applet.getAppletContext().showDocument(
                                defines.nextDocumentUrl, defines.nextDocumentTarget);
                        defines.nextDocumentUrl = null;
                        defines.nextDocumentTarget = "";

                    }
                }
            }
        }

    }

    public int updateSpecialROFTParts() {

        int returnValue = 0;

        try {

            Enumeration iKey = defines.roftAvailableCurves.keys();
            String key = "";
            TrendingMacroExt2 tm2r = null;

            while (iKey.hasMoreElements()) {
                key = (String) iKey.nextElement();
                if ((key.trim().length() > 0)
                        && key.trim().startsWith(defines.roftKeyPrefix)) {
                    tm2r = (TrendingMacroExt2) defines.roftAvailableCurves.get(key);
                    if (tm2r != null) {

                        String redirValue = "0";
                        if (tm2r.hasLoadAction == true) {
                            redirValue = tm2r.loadActionPpo.getValue();
                        }

                        if (redirValue.length() > 0) {
                            if (redirValue.equals("STARTLOADINGDATAS") == true) {
                                try {
                                    if (tm2r.loadState != 1 && tm2r.loadState != 2) {
                                        tm2r.loadStep = 0;
                                        tm2r.loadState = 1;
                                    }
                                } catch (Exception ex) {
                                    System.out
                                            .println("! IMaster.updateSpecialROFTParts() start ROFST available curves loading failed "
                                                    + ex.getMessage());
                                } finally {
                                    tm2r.loadActionPpo.setValue("0");
                                }
                            }

                            if (redirValue.equals("STOPLOADINGDATAS") == true) {
                                try {
                                    if (tm2r.loadState != 3) {
                                        tm2r.loadStep = 0;
                                        tm2r.loadState = 3;
                                    }
                                } catch (Exception ex) {
                                    System.out
                                            .println("! IMaster.updateSpecialROFTParts() stop ROFST available curves loading failed "
                                                    + ex.getMessage());
                                } finally {
                                    tm2r.loadActionPpo.setValue("0");
                                }
                            }
                        }

                        if (tm2r.loadMode == 1) {
                            if (tm2r.loadState == 1) {
                                tm2r.loadState = 2;
                                tm2r.loadStep = 0;
                            } else {
                                long xMax = 0;
                                if (tm2r.curves != null) {
                                    int day = 0;
                                    String xMaxValue = tm2r.xMaxPpo.getValue();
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
                                        xMax = defines.now();
                                    }
                                    long dayTime = xMax;
                                    // loads the curves day by day, going back at most 31 days
                                    for (; tm2r.loadState == 2 && day < 31; day++) {
                                        for (int j = 0; tm2r.loadState != 3 && j < tm2r.curves.size(); j++) {
                                            String actionValue = "0";
                                            if (tm2r.hasLoadAction) {
                                                actionValue = tm2r.loadActionPpo.getValue();
                                            }
                                            if ((actionValue.length() > 0)
                                                    && actionValue.equals("STOPLOADINGDATAS")) {
                                                try {
                                                    if (tm2r.loadState != 3) {
                                                        tm2r.loadStep = 0;
                                                        tm2r.loadState = 3;
                                                    }
                                                } catch (Exception ex) {
                                                    System.out
                                                            .println("! IMaster.updateSpecialROFTParts() stop ROFST available curves loading failed "
                                                                    + ex.getMessage());
                                                } finally {
                                                    tm2r.loadActionPpo.setValue("0");
                                                }
                                            }
                                            if (tm2r.loadState == 2) {
                                                RoftCurve curve = (RoftCurve) tm2r.curves.elementAt(j);
                                                curve.prepare();
                                                if ((curve != null) && curve.visible
                                                        && (curve.loadedPoints.size() <= 0)) {
                                                    curve.lastLoadedTime = -1L;
                                                    curve.loadDay(tm2r, curve.requestFor(dayTime));
                                                }
                                            }
                                        }
                                        dayTime -= 86400000L;
                                        if (dayTime < 0) {
                                            dayTime = 0;
                                        }
                                    }
                                }
                                if (tm2r.loadState == 2) {
                                    tm2r.loadMode = 2;
                                    tm2r.loadState = 0;
                                    tm2r.loadStep = 0;
                                }
                            }
                        }

                        if (tm2r.loadMode >= 3) {
                            if (tm2r.loadState == 1) {
                                tm2r.loadState = 2;
                                tm2r.loadStep = 0;
                            }
                            if (tm2r.loadState == 2) {
                                if (tm2r.curveIndex < 0) {
                                    tm2r.curveIndex = 0;
                                }
                                while ((tm2r.loadState == 2)
                                        && (tm2r.curveIndex < tm2r.curves.size())) {
                                    ((RoftCurve) tm2r.curves.elementAt(tm2r.curveIndex)).loadNext(tm2r);
                                    tm2r.curveIndex++;
                                }
                                if (tm2r.curveIndex < tm2r.curves.size()) {
                                    ((RoftCurve) tm2r.curves.elementAt(tm2r.curveIndex)).loadNext(tm2r);
                                    tm2r.curveIndex++;
                                    continue;
                                }
                                tm2r.curveIndex = -1;
                                tm2r.loadStep = 0;
                                tm2r.loadState = 0;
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

    public int updateSpecialMOFTParts() {

        int returnValue = 0;

        try {
            if (defines.moftAvailableCurves == null)
                return returnValue;

            Enumeration aKey = defines.moftAvailableCurves.keys();

            String key = "";

            while (aKey.hasMoreElements()) {
                key = (String) aKey.nextElement();
                if (key.trim().length() > 0) {
                    Vector curves = (Vector) defines.moftAvailableCurves.get(key);
                    if (curves != null) {
                        String actionValue = "0";
                        InfoSourceNDestination actionPpo = null;
                        if (curves.size() > 0) {
                            try {
                                if (curves.elementAt(0) != null) {
                                    if (!(curves.elementAt(0) instanceof IGraphMACROTrendCurve)) {
                                        System.out
                                                .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                        return 0;
                                    }
                                    actionPpo = ((IGraphMACROTrendCurve) curves.elementAt(0)).macro.actionPpo;
                                    actionValue = actionPpo.getValue();
                                }
                            } catch (Exception e) {
                                System.out.println("Exception IMaster.updateSpecialMOFTParts(), "
                                        + e.getMessage());
                            }
                        }

                        if ((actionValue.length() > 0) && (actionPpo != null)) {
                            if (actionValue.equals("STARTLOADINGDATAS")) {
                                try {
                                    for (int j = 0; j < curves.size(); j++) {
                                        if (!(curves.elementAt(j) instanceof IGraphMACROTrendCurve)) {
                                            System.out
                                                    .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTAvailbleCurves.elementAt(j) no instance of IGraphMACROTrendCurve so returns !!");
                                            return 0;
                                        }
                                        IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) curves.elementAt(j);
                                        if (curve != null) {
                                            if (curve.macro.settings.mode.equals(CurveModes.ONLINE)) {
                                                curve.macro.loadState = 3;
                                            } else if (curve.macro.startLoading()) {
                                                curve.macro.loadState = 1;
                                            } else {
                                                System.out
                                                        .println("! IMaster.updateSpecialMOFTParts() load MOFT available curves datas failed the moft specific objects are not correctly updated ");
                                                curve.macro.loadState = 0;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateSpecialMOFTParts start load MOFT active curves datas failed, "
                                                    + e.getMessage());
                                } finally {
                                    if (!actionValue.equals("0")) {
                                        actionPpo.setValue("LOADINGDATAS");
                                    }
                                }
                            }

                            if (actionValue.equals("STOPLOADINGDATAS")) {
                                try {
                                    for (int j = 0; j < curves.size(); j++) {
                                        if (!(curves.elementAt(j) instanceof IGraphMACROTrendCurve)) {
                                            System.out
                                                    .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                            return 0;
                                        }
                                        IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) curves.elementAt(j);
                                        if (curve != null) {
                                            curve.macro.loadState = 4;
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateSpecialMOFTParts stop load MOFT active curves datas failed, "
                                                    + e.getMessage());
                                } finally {
                                    actionPpo.setValue("STOPINGLOADDATAS");
                                }
                            }

                            // resets the action once every curve is idle, finished or stopped
                            try {
                                boolean allDone = true;
                                for (int j = 0; allDone && j < curves.size(); j++) {
                                    if (!(curves.elementAt(j) instanceof IGraphMACROTrendCurve)) {
                                        System.out
                                                .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                        return 0;
                                    }
                                    IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) curves.elementAt(j);
                                    if (curve != null) {
                                        allDone = allDone
                                                && (curve.macro.loadState == 0
                                                        || curve.macro.loadState == 3
                                                        || curve.macro.loadState == 5);
                                    }
                                }
                                if (allDone) {
                                    actionPpo.setValue("0");
                                } else {
                                    returnValue++;
                                }
                            } catch (Exception e) {
                                System.out
                                        .println("! IMaster.updateSpecialMOFTParts stop load MOFT active curves datas failed poll check, "
                                                + e.getMessage());
                            }

                            for (int j = 0; j < curves.size(); j++) {
                                if (!(curves.elementAt(j) instanceof IGraphMACROTrendCurve)) {
                                    System.out
                                            .println("ERROR IMaster.updateSpecialMOFTParts() igraphicMOFTSAIAvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurve so returns !!");
                                    return 0;
                                }
                                IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) curves.elementAt(j);
                                if (curve.macro != null) {
                                    curve.macro.update((Object) curve.curveData, (Object) curve.ppo);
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

    public int updateMONAvailableCurvesPoints() {
        int returnValue = 0;
        try {
            if (Math.abs(defines.now() - defines.lastMonUpdateTime) >= (int) defines.getPeriod()) {
                Enumeration iKey = defines.monAvailableCurves.keys();
                while (iKey.hasMoreElements()) {
                    String key = (String) iKey.nextElement();
                    if (key.trim().length() > 0) {
                        Vector curves = (Vector) defines.monAvailableCurves.get(key);
                        if (curves != null) {
                            for (int i = 0; i < curves.size(); i++) {
                                IGraphMACROTrendCurve curve = (IGraphMACROTrendCurve) curves.elementAt(i);
                                if (curve != null) {
                                    curve.updatePoints();
                                }
                            }
                        }
                    }
                }
                defines.lastMonUpdateTime = defines.now();
                return returnValue;
            }
        } catch (Exception e) {
            System.out.println("! IMaster.updateMONAvailableCurvesPoints() failed, "
                    + e.toString());
        }
        return returnValue;
    }

    public int updateOfflineAlarmsLists() {
        int returnValue = 0;
        try {
            if (defines.offlineAlarmLists == null)
                return returnValue;

            Enumeration iKey = defines.offlineAlarmLists.keys();
            while (iKey.hasMoreElements()) {
                String key = (String) iKey.nextElement();
                if (key.trim().length() > 0) {
                    OfflineAlarmList alarmList = (OfflineAlarmList) defines.offlineAlarmLists.get(key);
                    if ((alarmList != null) && (alarmList.actionPpo != null)) {
                        try {
                            String actionValue = alarmList.actionPpo.getValue();
                            if (actionValue.length() > 0) {
                                if (actionValue.equals("STARTLOADDATAS")) {
                                    try {
                                        if (alarmList.alarms != null) {
                                            alarmList.loadState = 1;
                                        } else {
                                            alarmList.loadState = 0;
                                        }
                                    } catch (Exception e) {
                                        System.out
                                                .println("! IMaster.updateOfflineAlarmsLists() start load alarms failed, "
                                                        + e.getMessage());
                                    } finally {
                                        alarmList.actionPpo.setValue("LOADINGDATAS");
                                    }
                                }
                                if (actionValue.equals("STOPLOADINGDATAS")) {
                                    try {
                                        if (alarmList.alarms != null) {
                                            alarmList.loadState = 4;
                                        }
                                    } catch (Exception e) {
                                        System.out
                                                .println("! IMaster.updateOfflineAlarmsLists() stop load datas failed, "
                                                        + e.getMessage());
                                    } finally {
                                        alarmList.actionPpo.setValue("STOPINGLOADDATAS");
                                    }
                                }
                                try {
                                    if ((alarmList.alarms != null)
                                            && (alarmList.loadState == 0
                                                    || alarmList.loadState == 3
                                                    || alarmList.loadState == 5)) {
                                        alarmList.loadState = 0;
                                        alarmList.actionPpo.setValue("0");
                                    }
                                } catch (Exception e) {
                                    System.out
                                            .println("! IMaster.updateOfflineAlarmsLists() stop load datas failed poll check, "
                                                    + e.getMessage());
                                }
                                try {
                                    if (alarmList.alarms != null) {
                                        returnValue = alarmList.loadAlarms(null, null);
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

    public boolean handleMousePressed(int x, int y) {

        if (defines.leavePage == true) {
            return true;
        }

        if (runThread == null) {
            return true;
        }
        defines.lastUserActionTime = defines.now();
        if (defines.containerStore != null) {
            defines.containerStore.set(defines.inactivityTimeContainer, "0");
            defines.containerStore.set(defines.inactivitySecondsContainer, "0");
            defines.containerStore.set(defines.idleSecondsContainer, "0");
            defines.containerStore.set(defines.inactivityMinutesContainer, "0");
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
                    if (comp.isVisible()) {

                        boolean lostFocus = true;
                        if (defines.dropDownLists != null) {
                            if (defines.dropDownLists
                                    .containsKey(comp) == true) {
                                MPainter lz = (DropDownListP) defines.dropDownLists
                                        .get(comp);
                                if (lz != null) {
                                    if (lz.getPainterInfo().contains(x, y)) {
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
                && (defines.warningButton != null)
                && defines.warningButton.getPainterInfo().contains(x, y)) {
            warningButtonpressed = true;
        }

        if ((samePicture == false) && warningButtonpressed
                && (targetPicture != null) && (defines.warningState == 1)
                && (messageBoxName != null) && (messageBoxName.length() > 0)
                && (defines.warningButton != null)) {
            if (defines.containerStore != null) {
                if (defines.containerStore.exists("MessageBoxCO") == false) {
                    defines.containerStore.create("MessageBoxCO", "WARNING TABLE !");
                }
                String allWarnings = "";
                for (int i = 0; i < warningLines.size(); i++) {
                    String line = (String) warningLines.elementAt(i);
                    allWarnings = allWarnings + line + "\r\n";
                }
                warningLines.removeAllElements();
                defines.warningState = 0;
                defines.containerStore.set("MessageBoxCO", allWarnings);
            }
            if ((messgBoxFileName != null) && (messgBoxFileName.length() > 0)) {
                defines.containerStore.set("LastPage", messgBoxFileName);
            }
            IButtonP button = defines.warningButton;
            if (button instanceof EPainter) {
                ((EPainter) button).pressAt(x, y);
            }
        }

        if (targetPicture != null) {
            lastHitResult = targetPicture.press(x, y);
        }

        return true;
    }

    public boolean handleMouseReleased(int x, int y) {

        if (defines.leavePage == true) {
            return true;
        }

        if (runThread == null) {
            return true;
        }

        defines.lastUserActionTime = defines.now();
        if (defines.containerStore != null) {
            defines.containerStore.set(defines.inactivityTimeContainer, "0");
            defines.containerStore.set(defines.inactivitySecondsContainer, "0");
            defines.containerStore.set(defines.idleSecondsContainer, "0");
            defines.containerStore.set(defines.inactivityMinutesContainer, "0");
        }

        Picture targetPicture = getCurrentPicture();
        if (targetPicture != null) {
            // a release that follows a hit on press goes to the pressed position
            if (lastHitResult > 0) {
                targetPicture.release(lastClickX,
                        lastClickY);
            } else {
                targetPicture.release(x, y);
            }
        }

        return true;
    }

    public void debugLog(String msg) {
        if (debugEnabled)
            System.out.println(msg);
    }

    public void deleteNotNeededObjectsBeforeSetNewPictureNr() {
        try {

            if (spiderHtmlVersion < 7)
                return;

            if ((loadingMode.length() > 0)
                    && (loadingMode.equals(loadWhenNeededKeepNothingMode) || loadingMode
                            .equals(loadWhenNeededKeepTeqsMode))) {
                if (loadingMode.equals(loadWhenNeededKeepNothingMode)) {
                    defines.loadedObjects.clear();
                }
                defines.moftAvailableCurves.clear();
                defines.offlineAlarmLists.clear();
                defines.monAvailableCurves.clear();
                defines.trendCurveData.clear();
                defines.alarmData.clear();

                defines.roftAvailableCurves.clear();

                Vector Data;
                for (int i = 0; i < teqList.size(); i++) {
                    Data = (Vector) teqList.elementAt(i);
                    boolean delete_obj = true;

                    if (Data != null) {
                        if (Data.size() > 1) {
                            String value = (String) Data.elementAt(1);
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
                            defines.teqProperties = new Properties();
                            String name = "";
                            if (Data.size() > 1) {
                                name = (String) Data.elementAt(1);
                                if (Data.size() > 2) {
                                    defines.teqProperties = (Properties) Data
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
                                    if (defines.debug) {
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
                                    defines.showMessage(defines.teqLoadErrorMessage, 1);
                                    defines.showMessage("  " + name, 1);
                                }
                            }

                            if ((Pict != null) && (offscreenGraphics != null)) {
                                offscreenGraphics.setColor(Pict.getLayers()
                                        .getBackgroundColor());
                                offscreenGraphics.fillRect(0, 0, appletWidth,
                                        appletHeight);

                                if (!defines.initDone) {
                                    boolean keep = defines.initDone;
                                    defines.initDone = true;
                                    Pict.startAllPainters();
                                    Pict.setGraphics(offscreenGraphics);
                                    Pict.stopAllPainters();
                                    defines.initDone = keep;
                                } else {
                                    repaintPending = true;
                                    repaintDone = false;
                                }
                                Data.setElementAt(Pict, 0);
                                Data.setElementAt(name, 1);
                                Data.setElementAt(defines.teqProperties, 2);

                                defines.teqProperties = new Properties();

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

    Picture getCurrentPicture() {

        // the init container teq is never shown
        if (spiderHtmlVersion >= 2) {
            if ((initCoTeqName.length() > 0)) {
                if (defines.getPictureNr() == teqList.size() - 1)
                    return null;
            }
        }

        return getIPictureForPictureNr(defines.getPictureNr());
    }

    public Frame findAppletFrame() {

        if (defines.appletFrame != null) {
            return defines.appletFrame;
        }

        Component f;
        try {
            for (f = this; !(f instanceof Frame); f = f.getParent())
                ;
            defines.appletFrame = (Frame) f;
        } catch (Exception e) {
            System.out
                    .println("! Exception in IMaster while searching for applet's frame, "
                            + e.toString());
        }

        if (defines.appletFrame == null)
            defines.appletFrame = new Frame();

        return defines.appletFrame;

    }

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

    public void mousePressed(MouseEvent e) {
        handleMousePressed(e.getX(), e
                .getY());
    }

    public void mouseReleased(MouseEvent e) {
        handleMouseReleased(e.getX(), e
                .getY());
    }
}
