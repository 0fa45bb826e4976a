/*
 * Keeps the program's shared static state and constants, and the helpers that many views call.
 * Values travel as text: formatReadInfoExtended turns a raw read value into display text by format
 * code, and unformatToWriteInfoExtended with unUnitToWriteInfoExtended turns edited text back into
 * raw digits. PPO names pass through the placeholder resolvers and addPPO registers them;
 * readFileUpdatePPO stores read results and readPPO fetches them. setPictureNr switches views,
 * records page names in variableStore, and then has master redraw. The date helpers share three
 * formatters that are set up on first use, and the drawing helpers paint dashed outlines.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Every member is static, so all callers share one copy of each field and one set of date
 * formatters. Fields such as master, variableStore, ppoInfos, ppoValues and applet are filled in
 * from outside. Most methods here catch their own exceptions and log to standard output. A field
 * that is still missing therefore usually shows up as a logged message and a default result, not
 * as a thrown exception.
 */
public class Defines {
    // first and second letters accepted in PPO request names
    public static String PREFIX_1 = "M";
    public static String PREFIX_2 = "I";
    public static String PREFIX_3 = "Q";
    /**
     * Despite the SUFFIX names, these are compared with the second character of a request name,
     * not with its end. Together with the three PREFIX values they admit twelve two-letter starts,
     * such as "MX", "IB" or "QD".
     */
    public static String SUFFIX_1 = "X";
    public static String SUFFIX_2 = "B";
    public static String SUFFIX_3 = "W";
    public static String SUFFIX_4 = "D";

    // spidercgi error response strings
    public static String SPIDERCGI_ERROR_DEFAULT = "-1000";
    /**
     * checkCGIReqResponseOK compares the whole response with these texts using equals. Only a
     * response that is exactly a code, such as "-1204", counts as an error; a code followed by
     * other text or whitespace is not matched.
     */
    public static String SPIDERCGI_ERROR_DEFAULT_SYNTAXERROR = "-1001";
    public static String DEFAULT_CGINOTIMPLEMENTED = "-1002";
    public static String DEFAULT_CGIPARSEALRTRDPTRNULL = "-1003";
    public static String BASIC_SYNTAXERROR = "-1101";
    public static String BASIC_CGINOTIMPLEMENTED = "-1102";
    public static String TRENDING_SYNTAXERROR = "-1201";
    public static String TRENDING_CGINOTIMPLEMENTED = "-1202";
    public static String TRENDING_THREADNULL = "-1203";
    public static String TRENDING_ERROR = "-1204";
    public static String TRENDING_UNKNOWNACTIONREQ = "-1205";
    public static String TRENDING_LDBLKRAMDISKNULL = "-1206";
    public static String TRENDING_CFGTRDPTRNULL = "-1207";
    public static String TRENDING_UPDATELOOPTRDPTRNULL = "-1208";
    public static String TRENDING_UPDATELOOPPPOREADERROR = "-1209";
    public static String TRENDING_INITTRDPTRNULL = "-1210";
    public static String TRENDING_CFGFILEERROR = "-1211";
    public static String TRENDING_REGLISTTRDPTRNULL = "-1212";
    public static String TRENDING_REGTRENDTRDPTRNULL = "-1213";
    public static String TRENDING_REGTRENDNBRERROR = "-1214";
    public static String TRENDING_CFGREQTRDNBRERROR = "-1215";
    public static String TRENDING_CFGREQTRENDPTRNULL = "-1216";
    public static String TRENDING_CFGREQTRENDBUFPTRNULL = "-1217";
    public static String TRENDING_LOGTRENDTRENDPTRNULL = "-1218";
    public static String TRENDING_LOGTRENDRAMFULL = "-1219";
    public static String TRENDING_LOGTRENDBUFFERPTRNULL = "-1220";
    public static String TRENDING_CLEARLOGTRDPTRNULL = "-1221";
    public static String ALARMING_SYNTAXERROR = "-1301";
    public static String ALARMING_CGINOTIMPLEMENTED = "-1302";
    public static String ALARMING_THREADNULL = "-1303";
    public static String ALARMING_ERROR = "-1304";
    public static String ALARMING_UNKNOWNACTIONREQ = "-1305";
    public static String ALARMING_LDBLKRAMDISKNULL = "-1306";
    public static String ALARMING_CFGALRPTRNULL = "-1307";
    public static String ALARMING_CATCHEVENTALRPTRNULL = "-1308";
    public static String ALARMING_UPDATEHISALRPTRNULL = "-1309";
    public static String ALARMING_UPDATEHISUNKNOWNEVENT = "-1310";
    public static String ALARMING_UPDATEDEFALRPTRNULL = "-1311";
    public static String ALARMING_UPDATEDEFUNKNOWNEVENT = "-1312";
    public static String ALARMING_REGLISTALRPTRNULL = "-1313";
    public static String ALARMING_FILEMGERTHREADNULL = "-1314";
    public static String ALARMING_FILEMGERPTRNULL = "-1315";
    public static String ALARMING_UPDATELOOPALRPTRNULL = "-1316";
    public static String ALARMING_UPDATELOOPPPOREADERROR = "-1317";
    public static String ALARMING_CLEARLOGALRPTRNULL = "-1318";
    public static String ALARMING_INITALRPTRNULL = "-1319";
    public static String ALARMING_CFGFILEERROR = "-1320";
    public static String ALARMING_ADDTYPEALRPTRNULL = "-1321";
    public static String ALARMING_ADDTYPEALRDEFLISTFULL = "-1322";
    public static String ALARMING_ADDHISALRPTRNULL = "-1323";
    public static String ALARMING_INCSTATUSALRPTRNULL = "-1324";
    public static String ALARMING_GETELMTALRPTRNULL = "-1325";
    public static String ALARMING_GETELMTINDEXOVERFLOW = "-1326";
    public static String ALARMING_SETELMTALRPTRNULL = "-1327";
    public static String ALARMING_SETELMTINDEXOVERFLOW = "-1328";
    public static String ALARMING_READPPOERROR = "-1329";
    public static String ALARMING_LOGNVRAMERROR = "-1330";
    public static String ALARMING_LOGRAMERROR = "-1331";
    public static String ALARMING_INITEVENTLOGFILEERROR = "-1332";
    public static String ALARMING_LDBLKERROR = "-1333";
    public static String BASICSCRIPT_SYNTAXERROR = "-1401";
    public static String BASICSCRIPT_CGINOTIMPLEMENTED = "-1402";
    public static String FILEOP_SYNTAXERROR = "-1501";
    public static String FILEOP_CGINOTIMPLEMENTED = "-1502";
    public static String LSWEBSERV_SYNTAXERROR = "-1601";
    public static String LSWEBSERV_CGINOTIMPLEMENTED = "-1602";
    /**
     * Of the -20xx codes, only -2000, -2001 and -2003 are tested in checkCGIReqResponseOK. A
     * response equal to one of the RESERVED texts gets the result 1 there.
     */
    public static String REMOTEPLC_DEFAULT = "-2000";
    public static String REMOTEPLC_SYNTAXERROR = "-2001";
    public static String REMOTEPLC_RESERVED_2002 = "-2002";
    public static String REMOTEPLC_CGINOTIMPLEMENTED = "-2003";
    public static String REMOTEPLC_RESERVED_2004 = "-2004";
    public static String REMOTEPLC_RESERVED_2005 = "-2005";
    public static String REMOTEPLC_RESERVED_2006 = "-2006";
    public static String REMOTEPLC_RESERVED_2007 = "-2007";
    public static String REMOTEPLC_RESERVED_2008 = "-2008";
    public static String REMOTEPLC_RESERVED_2009 = "-2009";
    public static String REMOTEPLC_RESERVED_2010 = "-2010";
    public static String REMOTEPLC_RESERVED_2011 = "-2011";

    // old-style spidercgi error response
    public static String OLD_DEFAULT_STRING = "!";

    public static String EMPTY_STRING = "";

    // keys
    public static String LAST_ZIP_INDEX_KEY = "LASTZIPINDEX";
    public static String ZIP_NAME_KEY = "ZIPNAME";
    /**
     * Holds ArchiveEntry objects. getImage searches entries 0 through imageArchiveIndex inclusive,
     * so an index of -1 or a null vector skips the archive search and loads the image by URL.
     */
    public static Vector imageArchives = null;
    public static int imageArchiveIndex = -1;

    /**
     * Name of the HTML tag that updatePmAmDisplayMode parses into pmAmMode. pmAmMode values 0 to 7
     * pick one pattern family in parseDisplayDateTime and formatDisplayDateTime. Any other value
     * falls to the default branches: year-first dotted dates and 12-hour time with an AM/PM
     * marker.
     */
    public static String PM_AM_KEY = "PM_AM";
    // date/time display pattern mode
    public static int pmAmMode = 0;

    public static String TEQ_DISPLAY_FACTOR_KEY = "TEQDISPLAYFACTOR";
    public static double teqDisplayFactor = 1;
    public static double teqDisplayFactorDefault = 1;
    public static String FONT_FACTOR_KEY = "IMASTER_FONT_FACTOR";
    public static double fontFactor = 1;
    public static double fontFactorDefault = 1;
    // the views run (not edited): painters paint, actions and view focus events run
    public static boolean runtimeMode = true;

    public static String CGI_FAIL_LIMIT_KEY = "CGIFAILNBR_UNTILWARN";

    public static String WARN_DISPLAY_TIME_KEY = "WARNDISPLAYTIME_UNTILCLEARMSGBOX";
    public static int warnDisplayTime = 0;
    /**
     * Takes warnDisplayTime's value once, at class initialisation, so assigning warnDisplayTime
     * later does not change it. checkAppendMsgBoxAndClearIfNeed clears warnings only when this
     * default is larger than warnDisplayTime; with both at 0 no time-based clearing happens.
     */
    public static int warnDisplayTimeDefault = warnDisplayTime;

    /**
     * variableStore key whose numeric text overrides master.period in getRuntimePeriodMs.
     */
    public static String POLL_TIME_SUBSTITUTE_KEY = "MB_PollTimeSubstitute";
    /**
     * Floor used by getRuntimePeriodMs. When master exists, any result at or below this value is
     * replaced by master.period; this includes a substitute of "0" or a negative number.
     */
    public static double runtimePeriodDefault = 0;

    public static String LOCAL_FILE_WRITE_STATUS = "WriteSrcToLocalFileResultCo";
    public static String LOCAL_FILE_APPEND_STATUS = "AppendSrcToLocalFileResultCo";
    public static int LOCAL_FILE_WRITE_OK = 1;
    public static int LOCAL_FILE_WRITE_ERROR = 2;
    /**
     * The append results reuse the write codes, so 1 and 2 mean the same for both operations. A
     * reader needs to know which status key it read to tell a write from an append.
     */
    public static int LOCAL_FILE_APPEND_OK = LOCAL_FILE_WRITE_OK;
    public static int LOCAL_FILE_APPEND_ERROR = LOCAL_FILE_WRITE_ERROR;

    /**
     * HTML tag names read by updateDecSymbAndLangSymb. A non-empty tag value replaces decSymb or
     * langSymb; an empty one leaves the previous symbol.
     */
    public static String DEC_SYMB_KEY = "DEC_SYMB";
    public static String LANG_SYMB_KEY = "LANG_SYMB";

    // separators
    public static String DOT = ".";
    public static String COMMA = ",";
    public static char DOT_CHAR = '.';
    public static char COMMA_CHAR = ',';

    // language symbols
    public static String LANG_EN = "EN";
    public static String LANG_DE = "DE";
    public static String LANG_FR = "FR";
    /**
     * Stay "." and "EN" until updateDecSymbAndLangSymb finds non-empty values in their tags.
     */
    public static String decSymb = DOT;
    public static String langSymb = LANG_EN;

    // date/time
    public static int displayState = 0;

    /**
     * Set by the first call to parseDisplayDateTime or formatDisplayDateTime. That call sets the
     * zones of defaultZoneFormat and utcFormat and builds gmtOffsetText. Nothing shown resets the
     * flag, so a later change of the JVM default zone is not reflected in either.
     */
    public static boolean timeZoneInitialised = false;
    /**
     * Codes for the displayTypeDateTime argument. formatDisplayDateTime handles all four.
     * parseDisplayDateTime handles only the first three and returns the current time for
     * DISPLAY_TIME_DATE.
     */
    public static int DISPLAY_DATE = 1;
    public static int DISPLAY_TIME = 2;
    public static int DISPLAY_DATE_TIME = 3;
    public static int DISPLAY_TIME_DATE = 4;
    /**
     * Shared formatters that get a new pattern on every call, so the constructor pattern is
     * replaced before any use. defaultZoneFormat gets the JVM default zone and utcFormat gets UTC
     * on first use. plainFormat keeps the zone it was created with, which is the default zone at
     * class loading.
     */
    public static SimpleDateFormat defaultZoneFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
    public static SimpleDateFormat plainFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
    public static SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
    /**
     * Built once from the zone's raw offset: "GMT", a sign, two-digit hours, ":" and two-digit
     * minutes, e.g. "GMT+01:00". getRawOffset ignores daylight saving, so this is the standard
     * offset. formatDisplayDateTime returns it in place of a null date when the output is local.
     */
    public static String gmtOffsetText = "";
    /**
     * formatDisplayDateTime's result for a null date when the output is UTC.
     */
    public static String UTC_TEXT = "UTC";

    public static int DEFAULT_BUFFER_SIZE = 32;
    public static int MAX_POINTS_DEFAULT = 250;

    // macros
    public static String INDCO_SUFFIX = "_INDCO";
    /**
     * Prefix shared by every macro name below. Each full name adds a view group and a property,
     * and most end with a dot.
     */
    public static String MACRO_PREFIX = "@MACRO";
    // trend view
    public static String MACRO_ACTIVE_TRENDS = "@MACROActiveTrends.";
    public static String MACRO_MAX_STORE_TIME = "@MACROMaxStoreTime.";
    public static String MACRO_DISPLAYED_TIME = "@MACRODisplayedTime.";
    public static String MACRO_SHOW_GRID = "@MACROShowGrid.";
    public static String MACRO_X_MIN = "@MACROXMin.";
    public static String MACRO_X_MAX = "@MACROXMax.";
    public static String MACRO_AVAILABLE_TRENDS = "@MACROAvailableTrends.";
    public static String MACRO_AVAILABLE_TRENDS_HEADERED = "@MACROAvailableTrendsHeadered.";
    public static String MACRO_X_AUTO_UPDATE = "@MACROXAutoUpdate.";
    public static String MACRO_X_MIN_DATE = "@MACROXMinDate.";
    public static String MACRO_X_MIN_TIME = "@MACROXMinTime.";
    public static String MACRO_X_MAX_DATE = "@MACROXMaxDate.";
    public static String MACRO_X_MAX_TIME = "@MACROXMaxTime.";
    public static String MACRO_SCROLL = "@MACROScroll.";
    public static String MACRO_X_AUTO_ADJUST_DELTA = "@MACROXAutoAdjustDelta.";
    public static String MACRO_ZOOM = "@MACROZoom.";
    public static String MACRO_ACTIVE_TRENDS_COLOR = "@MACROActiveTrendsColor.";
    public static String MACRO_ACTIVE_TRENDS_INDEX = "@MACROActiveTrendsIndex.";
    public static String MACRO_ACTIVE_TRENDS_NAME = "@MACROActiveTrendsName.";
    public static String MACRO_SELECTED_AVAILABLE_TREND = "@MACROSelectedAvailableTrend.";
    public static String MACRO_Y_MIN = "@MACROYMin.";
    public static String MACRO_Y_MAX = "@MACROYMax.";
    public static String MACRO_AVAILABLE_TRENDS_ACTION = "@MACROAvailableTrendsAction.";
    public static String MACRO_NEW_TRENDS_COLOR = "@MACRONewTrendsColor.";
    public static String MACRO_NEW_TRENDS_NAME = "@MACRONewTrendsName.";
    public static String MACRO_NEW_Y_MIN = "@MACRONewYMin.";
    public static String MACRO_NEW_Y_MAX = "@MACRONewYMax.";
    public static String MACRO_AUTO_Y_AXE_DESCR = "@MACROAutoYAxeDescr.";
    /**
     * These end in an open bracket instead of a dot. CLOSE_BRACKET_DOT holds the matching "]."
     * text, and BRACKET_PAIR holds the "][" text that goes between two indexes.
     */
    public static String MACRO_ACTIVE_TRENDS_BRACKET = "@MACROActiveTrends[";
    public static String MACRO_ACTIVE_TRENDS_UPDATE = "@MACROActiveTrends[][]Update.";
    public static String MACRO_ACTIVE_TRENDS_MOUSE_DOWN_ACTION = "@MACROActiveTrendsMouseDownAction.";
    public static String MACRO_ACTIVE_TRENDS_MOUSE_DOWN_VAL = "@MACROActiveTrendsMouseDownVal.";
    public static String MACRO_ACTIVE_TRENDS_MOUSE_DOWN_HEADER = "@MACROActiveTrendsMouseDownHeader.";
    public static String MACRO_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP = "@MACROActiveTrendsMouseDownHeaderSP.";
    public static String MACRO_AVAILABLE_TRENDS_COLORED = "@MACROAvailableTrendsColored.";
    public static String MACRO_ACTIVE_TRENDS_HEADER_SP = "@MACROActiveTrendsHeaderSP.";
    public static String MACRO_ONTX_DATE = "@MACROONTXDate[";
    public static String MACRO_ONTX_TIME = "@MACROONTXTime[";
    public static String CLOSE_BRACKET_DOT = "].";
    // offline trend view
    public static String MACRO_OFT_ACTIVE_TRENDS = "@MACROOFTActiveTrends.";
    public static String MACRO_OFT_ACTIVE_TRENDS_COLOR = "@MACROOFTActiveTrendsColor.";
    public static String MACRO_OFT_ACTIVE_TRENDS_INDEX = "@MACROOFTActiveTrendsIndex.";
    public static String MACRO_OFT_ACTIVE_TRENDS_NAME = "@MACROOFTActiveTrendsName.";
    public static String MACRO_OFT_ACTIVE_TRENDS_TOTAL_SAMPLES = "@MACROOFTActiveTrendsTotalSamples.";
    public static String MACRO_OFT_ACTIVE_TRENDS_LOAD_INFOS = "@MACROOFTActiveTrendsLoadInfos.";
    public static String MACRO_OFT_ACTIVE_TRENDS_LOAD_DATAS = "@MACROOFTActiveTrendsLoadDatas.";
    public static String MACRO_OFT_ACTIVE_TRENDS_LOAD_DATAS_TEMP_EVENT = "@MACROOFTActiveTrendsLoadDatasTempEvent.";
    public static String MACRO_OFT_AVAILABLE_TRENDS = "@MACROOFTAvailableTrends.";
    public static String MACRO_OFT_AVAILABLE_TRENDS_HEADERED = "@MACROOFTAvailableTrendsHeadered.";
    public static String MACRO_OFT_AVAILABLE_TRENDS_ACTION = "@MACROOFTAvailableTrendsAction.";
    public static String MACRO_OFT_AVAILABLE_TRENDS_INDEX = "@MACROOFTAvailableTrendsIndex.";
    public static String MACRO_OFT_SELECTED_AVAILABLE_TREND = "@MACROOFTSelectedAvailableTrend.";
    public static String MACRO_OFT_MAX_STORE_TIME = "@MACROOFTMaxStoreTime.";
    public static String MACRO_OFT_DISPLAYED_TIME = "@MACROOFTDisplayedTime.";
    public static String MACRO_OFT_SHOW_GRID = "@MACROOFTShowGrid.";
    public static String MACRO_OFT_X_MIN = "@MACROOFTXMin.";
    public static String MACRO_OFT_X_MAX = "@MACROOFTXMax.";
    public static String MACRO_OFT_X_AUTO_UPDATE = "@MACROOFTXAutoUpdate.";
    public static String MACRO_OFT_X_MIN_DATE = "@MACROOFTXMinDate.";
    public static String MACRO_OFT_X_MIN_TIME = "@MACROOFTXMinTime.";
    public static String MACRO_OFT_X_MAX_DATE = "@MACROOFTXMaxDate.";
    public static String MACRO_OFT_X_MAX_TIME = "@MACROOFTXMaxTime.";
    public static String MACRO_OFT_SCROLL = "@MACROOFTScroll.";
    public static String MACRO_OFT_X_AUTO_ADJUST_DELTA = "@MACROOFTXAutoAdjustDelta.";
    public static String MACRO_OFT_ZOOM = "@MACROOFTZoom.";
    public static String MACRO_OFT_Y_MIN = "@MACROOFTYMin.";
    public static String MACRO_OFT_Y_MAX = "@MACROOFTYMax.";
    public static String MACRO_OFT_NEW_TRENDS_COLOR = "@MACROOFTNewTrendsColor.";
    public static String MACRO_OFT_NEW_TRENDS_NAME = "@MACROOFTNewTrendsName.";
    public static String MACRO_OFT_NEW_Y_MIN = "@MACROOFTNewYMin.";
    public static String MACRO_OFT_NEW_Y_MAX = "@MACROOFTNewYMax.";
    public static String MACRO_OFT_BASE_PPO_NAME = "@MACROOFTBasePPOName.";
    public static String MACRO_OFT_LOAD_DATAS_BARGRAPH_VALUE = "@MACROOFTLoadDatasBargraphValue.";
    public static String MACRO_OFT_AUTO_Y_AXE_DESCR = "@MACROOFTAutoYAxeDescr.";
    public static String MACRO_OFT_ACTIVE_TRENDS_BRACKET = "@MACROOFTActiveTrends[";
    public static String MACRO_OFT_ACTIVE_TRENDS_UPDATE = "@MACROOFTActiveTrends[][]Update.";
    public static String MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_ACTION = "@MACROOFTActiveTrendsMouseDownAction.";
    public static String MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_VAL = "@MACROOFTActiveTrendsMouseDownVal.";
    public static String MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_HEADER = "@MACROOFTActiveTrendsMouseDownHeader.";
    public static String MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP = "@MACROOFTActiveTrendsMouseDownHeaderSP.";
    public static String MACRO_OFT_AVAILABLE_TRENDS_COLORED = "@MACROOFTAvailableTrendsColored.";
    public static String MACRO_OFT_ACTIVE_TRENDS_HEADER_SP = "@MACROOFTActiveTrendsHeaderSP.";
    public static String MACRO_OFT_ACTIVE_TRENDS_LOAD_LAST_SAMPLES_NBR = "@MACROOFTActiveTrendsLoadLastSamplesNbr.";
    // offline simple trend view
    public static String MACRO_OFST_X_DATE = "@MACROOFSTXDate[";
    public static String MACRO_OFST_X_TIME = "@MACROOFSTXTime[";
    public static String MACRO_OFST_ACTIVE_TRENDS_LOAD_DATAS_TEMP_EVENT = "@MACROOFSTActiveTrendsLoadDatasTempEvent.";
    public static String MACRO_OFST_ACTIVE_TRENDS = "@MACROOFSTActiveTrends.";
    public static String MACRO_OFST_ACTIVE_TRENDS_BRACKET = "@MACROOFSTActiveTrends[";
    public static String MACRO_OFST_ACTIVE_TRENDS_UPDATE = "@MACROOFSTActiveTrends[][]Update.";
    public static String MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION = "@MACROOFSTActiveTrendsMouseDownAction.";
    public static String MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_VAL = "@MACROOFSTActiveTrendsMouseDownVal.";
    public static String MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER = "@MACROOFSTActiveTrendsMouseDownHeader.";
    public static String MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP = "@MACROOFSTActiveTrendsMouseDownHeaderSP.";
    public static String MACRO_OFST_AVAILABLE_TRENDS_COLORED = "@MACROOFSTAvailableTrendsColored.";
    public static String MACRO_OFST_ACTIVE_TRENDS_HEADER_SP = "@MACROOFSTActiveTrendsHeaderSP.";
    public static String MACRO_OFST_ACTIVE_TRENDS_COLOR = "@MACROOFSTActiveTrendsColor.";
    public static String MACRO_OFST_ACTIVE_TRENDS_INDEX = "@MACROOFSTActiveTrendsIndex.";
    public static String MACRO_OFST_ACTIVE_TRENDS_NAME = "@MACROOFSTActiveTrendsName.";
    public static String MACRO_OFST_ACTIVE_TRENDS_LOAD_DATAS = "@MACROOFSTActiveTrendsLoadDatas.";
    public static String MACRO_OFST_AVAILABLE_TRENDS_HEADERED = "@MACROOFSTAvailableTrendsHeadered.";
    public static String MACRO_OFST_AVAILABLE_TRENDS = "@MACROOFSTAvailableTrends.";
    public static String MACRO_OFST_AVAILABLE_TRENDS_ACTION = "@MACROOFSTAvailableTrendsAction.";
    public static String MACRO_OFST_AVAILABLE_TRENDS_INDEX = "@MACROOFSTAvailableTrendsIndex.";
    public static String MACRO_OFST_SELECTED_AVAILABLE_TREND = "@MACROOFSTSelectedAvailableTrend.";
    public static String MACRO_OFST_SHOW_GRID = "@MACROOFSTShowGrid.";
    public static String MACRO_OFST_X_MIN = "@MACROOFSTXMin.";
    public static String MACRO_OFST_X_MAX = "@MACROOFSTXMax.";
    public static String MACRO_OFST_X_AUTO_UPDATE = "@MACROOFSTXAutoUpdate.";
    public static String MACRO_OFST_X_MIN_DATE = "@MACROOFSTXMinDate.";
    public static String MACRO_OFST_X_MIN_TIME = "@MACROOFSTXMinTime.";
    public static String MACRO_OFST_X_MAX_DATE = "@MACROOFSTXMaxDate.";
    public static String MACRO_OFST_X_MAX_TIME = "@MACROOFSTXMaxTime.";
    public static String MACRO_OFST_SCROLL = "@MACROOFSTScroll.";
    public static String MACRO_OFST_X_AUTO_ADJUST_DELTA = "@MACROOFSTXAutoAdjustDelta.";
    public static String MACRO_OFST_ZOOM = "@MACROOFSTZoom.";
    public static String MACRO_OFST_Y_MIN = "@MACROOFSTYMin.";
    public static String MACRO_OFST_Y_MAX = "@MACROOFSTYMax.";
    public static String MACRO_OFST_NEW_TRENDS_COLOR = "@MACROOFSTNewTrendsColor.";
    public static String MACRO_OFST_NEW_TRENDS_NAME = "@MACROOFSTNewTrendsName.";
    public static String MACRO_OFST_NEW_Y_MIN = "@MACROOFSTNewYMin.";
    public static String MACRO_OFST_NEW_Y_MAX = "@MACROOFSTNewYMax.";
    public static String MACRO_OFT_X_DATE = "@MACROOFTXDate[";
    public static String MACRO_OFT_X_TIME = "@MACROOFTXTime[";
    public static String MACRO_OFST_AUTO_Y_AXE_DESCR = "@MACROOFSTAutoYAxeDescr.";
    public static String MACRO_OFT_LOAD_TYPE = "@MACROOFTLoadType.";

    /**
     * Evaluates to "_INDCO.". The ROFST names below append it at class initialisation, so
     * ROFST_EDIT is "ROFST_Edit_INDCO.". Assigning INDCO_SUFFIX later does not update them.
     */
    public static String INDCO_DOT = INDCO_SUFFIX + ".";
    /**
     * Evaluates to "]_INDCO.": a closing bracket in front of the suffix, for names that carry an
     * index.
     */
    public static String CLOSE_INDCO_DOT = "]" + INDCO_SUFFIX + ".";
    public static String ROFST_EDIT = "ROFST_Edit" + INDCO_DOT;
    public static String ROFST_AUTO_Y_DESC = "ROFST_AutoYDesc" + INDCO_DOT;
    public static String ROFST_AV_CRV_ACTION = "ROFST_AvCrvAction" + INDCO_DOT;
    public static String ROFST_CFG_LINE = "ROFST_CfgLine" + INDCO_DOT;
    public static String ROFST_COL_DLG = "ROFST_ColDlg" + INDCO_DOT;
    public static String ROFST_DISP_TS = "ROFST_DispTS" + INDCO_DOT;
    public static String ROFST_GRID_VIS = "ROFST_GridVis" + INDCO_DOT;
    public static String ROFST_MAX_DATE = "ROFST_MaxDate" + INDCO_DOT;
    public static String ROFST_MAX_TIME = "ROFST_MaxTime" + INDCO_DOT;
    public static String ROFST_MIN_DATE = "ROFST_MinDate" + INDCO_DOT;
    public static String ROFST_SCROLL_TO_MIN_DATE = "ROFST_ScrollToMinDate" + INDCO_DOT;
    public static String ROFST_SCROLL_TO_MIN_TIME = "ROFST_ScrollToMinTime" + INDCO_DOT;
    public static String ROFST_SCROLL_TO_MAX_DATE = "ROFST_ScrollToMaxDate" + INDCO_DOT;
    public static String ROFST_SCROLL_TO_MAX_TIME = "ROFST_ScrollToMaxTime" + INDCO_DOT;
    public static String ROFST_MIN_TIME = "ROFST_MinTime" + INDCO_DOT;
    public static String ROFST_NBR_CRV = "ROFST_NbrCrv" + INDCO_DOT;
    public static String ROFST_OFFSET_CRV = "ROFST_OffsetCrv" + INDCO_DOT;
    public static String ROFST_SCROLL = "ROFST_Scroll" + INDCO_DOT;
    public static String ROFST_STOR_TS = "ROFST_StorTS" + INDCO_DOT;
    /**
     * Unlike their neighbours, these two end in an open bracket and have no _INDCO suffix.
     */
    public static String ROFST_X_DATE = "ROFST_XDate[";
    public static String ROFST_X_TIME = "ROFST_XTime[";
    public static String ROFST_ZOOM = "ROFST_Zoom" + INDCO_DOT;
    public static String ROFST_T_BRACKET = "ROFST_T[";
    public static String BRACKET_PAIR = "][";

    public static String ROFST_X_MIN = "ROFST_XMin" + INDCO_DOT;
    public static String ROFST_X_MAX = "ROFST_XMax" + INDCO_DOT;
    public static String ROFST_ACTIVE_TRENDS_LOAD_DATAS = "ROFST_ActiveTrendsLoadDatas" + INDCO_DOT;
    public static String ROFST_LOAD_DATAS_BARGRAPH_VALUE = "ROFST_LoadDatasBargraphValue" + INDCO_DOT;
    public static String ROFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION = "ROFST_ActiveTrendsMouseDownAction" + INDCO_DOT;
    public static String ROFST_ACTIVE_TRENDS_MOUSE_DOWN_VAL = "ROFST_ActiveTrendsMouseDownVal" + INDCO_DOT;
    public static String ROFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER = "ROFST_ActiveTrendsMouseDownHeader" + INDCO_DOT;
    public static String ROFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP = "ROFST_ActiveTrendsMouseDownHeaderSP" + INDCO_DOT;
    /**
     * Same text as ROFST_LOAD_DATAS_BARGRAPH_VALUE: both fields evaluate to
     * "ROFST_LoadDatasBargraphValue_INDCO.".
     */
    public static String ROFST_LOAD_DATAS_BARGRAPH_VALUE_2 = "ROFST_LoadDatasBargraphValue" + INDCO_DOT;

    // other...
    public static String RTC_DATE_TAG = "SYS-Rtc,Date";
    public static String RTC_TIME_TAG = "SYS-Rtc,Time";
    public static String TAB = "\t";
    public static String NEWLINE = "\n";
    public static String COMMA_SEP = ",";
    public static String UNDERSCORE = "_";

    // color RGB strings
    public static String COLOR_WHITE = "255,255,255";
    /**
     * Each colour is a "red,green,blue" text with components from 0 to 255, so it can be split on
     * COMMA_SEP.
     */
    public static String COLOR_RED = "225,0,0";
    public static String COLOR_ORANGE = "225,115,0";
    public static String COLOR_BROWN = "115,65,0";
    public static String COLOR_CYAN = "0,225,225";

    // alarm list default
    public static String MACRO_ALR_DEF_ON_ALARMS_LIST_NR = "@MACROALRDEFONAlarmsListNr.";
    /**
     * The three alarm-list groups (ALRDEFON, ALRHISON and ALRHISOFF) share most property endings.
     * Only ALRHISON has the item-selection, FilterAckMode and FilterTIDs names. Only ALRHISOFF has
     * the save, load and column-sort names.
     */
    public static String MACRO_ALR_DEF_ON_ALARMS_LIST = "@MACROALRDEFONAlarmsList.";
    public static String MACRO_ALR_DEF_ON_PAGE_NR = "@MACROALRDEFONPageNr.";
    public static String MACRO_ALR_DEF_ON_SELECT_MODE = "@MACROALRDEFONSelectMode.";
    public static String MACRO_ALR_DEF_ON_ALARMS_LIST_SIZE = "@MACROALRDEFONAlarmsListSize.";
    public static String MACRO_ALR_DEF_ON_MAX_PAGE_NR = "@MACROALRDEFONMaxPageNr.";
    public static String MACRO_ALR_DEF_ON_SEL_ALRS_TYPES_ACT = "@MACROALRDEFONSelAlrsTypesAct.";
    public static String MACRO_ALR_DEF_ON_SEL_ALR_TYPE_ID = "@MACROALRDEFONSelAlrTypeID.";
    public static String MACRO_ALR_DEF_ON_ACTION_TEMP = "@MACROALRDEFONActionTemp.";
    public static String MACRO_ALR_DEF_ON_ALARMS_LIST_HEADER_SP = "@MACROALRDEFONAlarmsListHeaderSP.";
    public static String MACRO_ALR_DEF_ON_ALARMS_LIST_HEADER = "@MACROALRDEFONAlarmsListHeader.";
    public static String MACRO_ALR_DEF_ON_SELECT_INDEXES_ONCE = "@MACROALRDEFONSelectIndexesOnce.";
    public static String MACRO_ALR_DEF_ON_ALARMS_TXT_FROM_CSV = "@MACROALRDEFONAlarmsTxtFromCSV.";
    public static String MACRO_ALR_DEF_ON_ALARM_LIST_SIZE_CSV = "@MACROALRDEFONAlarmListSizeCSV.";
    public static String MACRO_ALR_DEF_ON_STATE_NO_STATE_COLOR = "@MACROALRDEFONStateNoStateColor.";
    public static String MACRO_ALR_DEF_ON_STATE_ON_NACKED_COLOR = "@MACROALRDEFONStateOnNackedColor.";
    public static String MACRO_ALR_DEF_ON_STATE_ON_ACKED_COLOR = "@MACROALRDEFONStateOnAckedColor.";
    public static String MACRO_ALR_DEF_ON_STATE_OFF_NACKED_COLOR = "@MACROALRDEFONStateOffNackedColor.";
    public static String MACRO_ALR_DEF_ON_STATE_OFF_ACKED_COLOR = "@MACROALRDEFONStateOffAckedColor.";
    public static String MACRO_ALR_DEF_ON_SORT_MODE = "@MACROALRDEFONSortMode.";
    public static String MACRO_ALR_DEF_ON_FILTER_MODE = "@MACROALRDEFONFilterMode.";
    public static String MACRO_ALR_DEF_ON_VERSION = "@MACROALRDEFONVersion.";
    public static String MACRO_ALR_DEF_ON_GROUP_MODE = "@MACROALRDEFONGroupMode.";
    public static String MACRO_ALR_DEF_ON_PRIO_MODE = "@MACROALRDEFONPrioMode.";
    // alarm list history
    public static String MACRO_ALR_HIS_ON_ALARMS_LIST_NR = "@MACROALRHISONAlarmsListNr.";
    public static String MACRO_ALR_HIS_ON_ALARMS_LIST = "@MACROALRHISONAlarmsList.";
    public static String MACRO_ALR_HIS_ON_PAGE_NR = "@MACROALRHISONPageNr.";
    public static String MACRO_ALR_HIS_ON_SELECT_MODE = "@MACROALRHISONSelectMode.";
    public static String MACRO_ALR_HIS_ON_ALARMS_LIST_SIZE = "@MACROALRHISONAlarmsListSize.";
    public static String MACRO_ALR_HIS_ON_MAX_PAGE_NR = "@MACROALRHISONMaxPageNr.";
    public static String MACRO_ALR_HIS_ON_SEL_ALRS_TYPES_ACT = "@MACROALRHISONSelAlrsTypesAct.";
    public static String MACRO_ALR_HIS_ON_SEL_ALR_TYPE_ID = "@MACROALRHISONSelAlrTypeID.";
    public static String MACRO_ALR_HIS_ON_ACTION_TEMP = "@MACROALRHISONActionTemp.";
    public static String MACRO_ALR_HIS_ON_ALARMS_LIST_HEADER_SP = "@MACROALRHISONAlarmsListHeaderSP.";
    public static String MACRO_ALR_HIS_ON_ALARMS_LIST_HEADER = "@MACROALRHISONAlarmsListHeader.";
    public static String MACRO_ALR_HIS_ON_SEL_ALRS_ITEMS_STR = "@MACROALRHISONSelAlrsItemsStr.";
    public static String MACRO_ALR_HIS_ON_SEL_ALR_ITEM_ID = "@MACROALRHISONSelAlrItemID.";
    public static String MACRO_ALR_HIS_ON_SELECT_INDEXES_ONCE = "@MACROALRHISONSelectIndexesOnce.";
    public static String MACRO_ALR_HIS_ON_ALARMS_TXT_FROM_CSV = "@MACROALRHISONAlarmsTxtFromCSV.";
    public static String MACRO_ALR_HIS_ON_ALARM_LIST_SIZE_CSV = "@MACROALRHISONAlarmListSizeCSV.";
    public static String MACRO_ALR_HIS_ON_STATE_NO_STATE_COLOR = "@MACROALRHISONStateNoStateColor.";
    public static String MACRO_ALR_HIS_ON_STATE_ON_NACKED_COLOR = "@MACROALRHISONStateOnNackedColor.";
    public static String MACRO_ALR_HIS_ON_STATE_ON_ACKED_COLOR = "@MACROALRHISONStateOnAckedColor.";
    public static String MACRO_ALR_HIS_ON_STATE_OFF_NACKED_COLOR = "@MACROALRHISONStateOffNackedColor.";
    public static String MACRO_ALR_HIS_ON_STATE_OFF_ACKED_COLOR = "@MACROALRHISONStateOffAckedColor.";
    public static String MACRO_ALR_HIS_ON_VERSION = "@MACROALRHISONVersion.";
    public static String MACRO_ALR_HIS_ON_GROUP_MODE = "@MACROALRHISONGroupMode.";
    public static String MACRO_ALR_HIS_ON_PRIO_MODE = "@MACROALRHISONPrioMode.";
    public static String MACRO_ALR_HIS_ON_SORT_MODE = "@MACROALRHISONSortMode.";
    public static String MACRO_ALR_HIS_ON_FILTER_MODE = "@MACROALRHISONFilterMode.";
    public static String MACRO_ALR_HIS_ON_FILTER_ACK_MODE = "@MACROALRHISONFilterAckMode.";
    public static String MACRO_ALR_HIS_ON_FILTER_TIDS = "@MACROALRHISONFilterTIDs.";
    public static String ASTERISK = "*";
    public static String UNDERSCORE_2 = "_";
    public static String MINUS_ONE_TEXT = "-1";
    // alarm list history offline
    public static String MACRO_ALR_HIS_OFF_ALARMS_LIST_NR = "@MACROALRHISOFFAlarmsListNr.";
    public static String MACRO_ALR_HIS_OFF_ALARMS_LIST = "@MACROALRHISOFFAlarmsList.";
    public static String MACRO_ALR_HIS_OFF_ALARMS_LIST_SIZE = "@MACROALRHISOFFAlarmsListSize.";
    public static String MACRO_ALR_HIS_OFF_ACTION_TEMP = "@MACROALRHISOFFActionTemp.";
    public static String MACRO_ALR_HIS_OFF_ALARMS_LIST_HEADER_SP = "@MACROALRHISOFFAlarmsListHeaderSP.";
    public static String MACRO_ALR_HIS_OFF_ALARMS_LIST_HEADER = "@MACROALRHISOFFAlarmsListHeader.";
    public static String MACRO_ALR_HIS_OFF_SAVE_ALRS_ACTION = "@MACROALRHISOFFSaveAlrsAction.";
    public static String MACRO_ALR_HIS_OFF_LOAD_ALRS_ACTION = "@MACROALRHISOFFLoadAlrsAction.";
    public static String MACRO_ALR_HIS_OFF_LOAD_ALRS_BARG_VAL = "@MACROALRHISOFFLoadAlrsBargVal.";
    public static String MACRO_ALR_HIS_OFF_SORT_ALRS_COL_ACTION = "@MACROALRHISOFFSortAlrsColAction.";
    public static String MACRO_ALR_HIS_OFF_SORT_ALRS_COL_NR = "@MACROALRHISOFFSortAlrsColNr.";
    public static String MACRO_ALR_HIS_OFF_SELECT_INDEXES_ONCE = "@MACROALRHISOFFSelectIndexesOnce.";
    public static String MACRO_ALR_HIS_OFF_ALARMS_TXT_FROM_CSV = "@MACROALRHISOFFAlarmsTxtFromCSV.";
    public static String MACRO_ALR_HIS_OFF_ALARM_LIST_SIZE_CSV = "@MACROALRHISOFFAlarmListSizeCSV.";
    public static String MACRO_ALR_HIS_OFF_STATE_NO_STATE_COLOR = "@MACROALRHISOFFStateNoStateColor.";
    public static String MACRO_ALR_HIS_OFF_STATE_ON_NACKED_COLOR = "@MACROALRHISOFFStateOnNackedColor.";
    public static String MACRO_ALR_HIS_OFF_STATE_ON_ACKED_COLOR = "@MACROALRHISOFFStateOnAckedColor.";
    public static String MACRO_ALR_HIS_OFF_STATE_OFF_NACKED_COLOR = "@MACROALRHISOFFStateOffNackedColor.";
    public static String MACRO_ALR_HIS_OFF_STATE_OFF_ACKED_COLOR = "@MACROALRHISOFFStateOffAckedColor.";
    public static String MACRO_ALR_HIS_OFF_VERSION = "@MACROALRHISOFFVersion.";
    public static String MACRO_ALR_HIS_OFF_GROUP_MODE = "@MACROALRHISOFFGroupMode.";
    public static String MACRO_ALR_HIS_OFF_PRIO_MODE = "@MACROALRHISOFFPrioMode.";
    public static String MACRO_ALR_HIS_OFF_SORT_MODE = "@MACROALRHISOFFSortMode.";
    public static String MACRO_ALR_HIS_OFF_FILTER_MODE = "@MACROALRHISOFFFilterMode.";

    public static String ON_BLOCK_READ_PART_BLOCK_SIZE_KEY = "ONBLOCKREAD_PARTBLOCKSIZE";
    public static int PART_BLOCK_SIZE = 160;
    public static String ON_BLOCK_READ_NBR_OF_PART_BLOCKS_KEY = "ONBLOCKREADNBROFPARTBLOCKS";
    public static String PPO_IN_ON_BLOCK_READ_PART_BLOCK_PREFIX = "PPOINONBLOCKREADPARTBLOCK_";
    public static String YES_TEXT = "YES";
    public static String NO_TEXT = "NO";
    public static String SEMICOLON = ";";
    public static String SEMICOLON_CRLF = ";\r\n";
    public static String DOUBLE_DASH = "--";
    public static String LANGUAGE_KEY = "@LANGUAGE";

    public static String PPO_PREFIX = "@PPO_";
    public static String AT_SIGN = "@";
    // index markers in PPO names (InfoSourceNDestination.isIndexed)
    public static String teqIndexPrefix = "@TEQINDEX_";
    public static String curIndexPrefix = "@CURINDEX_";
    public static String posIndexPrefix = "@POSINDEX_";
    public static String negIndexPrefix = "@NEGINDEX_";
    public static String teqDistIndexPrefix = "@TEQDISTINDEX_";
    public static String curDistIndexPrefix = "@CURDISTINDEX_";
    public static String posDistIndexPrefix = "@POSDISTINDEX_";
    public static String negDistIndexPrefix = "@NEGDISTINDEX_";
    /**
     * readString returns this text when ppoValues is null or empty, or when readPPO finds no
     * stored value for the name.
     */
    public static String NO_MESSAGE_TEXT = "No Message";
    public static String SYSTEMTAG_NOT_SUPPORTED_MSG = "Systemtag not supported!";
    public static String ERROR_PREFIX = "Error ";
    public static String FILE_NOT_FOUND_MSG = "File not found !";
    public static String LOADING_FILE_FAILED_MSG = "Loading file failed! :";
    public static String CGI_ORDER_VALUES_FAILED_MSG = "cgiOrderValues failed !";
    public static String WEB_SERVER_PROBLEM_MSG = "WEB SERVER problem !!";
    public static String CGI_CALL_FAILED_MSG = "cgi_call failed !";
    public static String VALUE_OUT_OF_BOUNDS_MSG = "value out of bounds ! [ ";
    public static String VALUE_OUT_OF_DEFAULT_RANGES_MSG = "value out of default valid ranges ! ";
    public static String TEQ_PARSE_EMPTY_FILE_MSG = "Teq File parse empty file : ";
    public static String TEQ_PARSE_FIRST_CHAR_ERROR_MSG = "Teq File parse first char error file : ";
    public static String HTML_PARAMETER_NOT_FOUND_MSG = "HTML Parameter not found! [ ";
    public static String JUMP_VIEW_NULL_MSG = "Jump view null back to last view :";
    public static String CONNECT_FAILED_SESSION_ID_MSG = ": Connect failed read session ID";
    public static String XML_TAG_NOT_FOUND_MSG = " XML tag not found !";
    public static String READ_VALUES_TO_STRING_FAILED_MSG = ": ReadValuesToString failed !";
    public static String FAILED_TO_READ_PPO_MSG = ": Failed to read PPO : ";
    public static String ERROR_CODES_MISSING_MSG = " Error code(s) missing !";
    public static String STRING_TOKENS_MISSING_MSG = " <string> token(s) missing !";
    public static String WRITE_VALUE_FROM_STRING_FAILED_MSG = ": WriteValueFromString failed !";
    /**
     * appendMsgBox keeps at most this many log lines plus one STOP_LOG_ERROR_MSGS_MSG marker, 101
     * entries in all. Lines after that are only printed to standard output.
     */
    public static int MAX_WARNING_LINES = 100;
    public static String STOP_LOG_ERROR_MSGS_MSG = "STOP LOG ERROR MSGS ! ...";
    /**
     * variableStore keys written by setPictureNr. CURRENT_PAGE_KEY gets the file name of the view
     * being shown, and LAST_PAGE_KEY gets the file name of the view being left.
     */
    public static String LAST_PAGE_KEY = "@LAST_PAGE";
    public static String CURRENT_PAGE_KEY = "@CURRENT_PAGE";
    /**
     * When this variableStore entry is exactly "1", formatDisplayDateTime shows UTC timestamps in
     * the local zone (see isTrendingAlarmingTimestampsLocalTimezoneEnabled).
     */
    public static String TMZ_ENABLED_KEY = "MB_tmz_en";
    // container whose value is handed to IMaster.setDayStart
    public static String dayStartName = "MB_DayStart";
    public static int dayStartOption = 0;
    public static String HTML_PREFIX = "@HTML_";
    public static String HTML_OFFSET_PREFIX = "@HTMLOFFSET_";
    public static String HASH_HTML_PREFIX = "#HTML_";
    public static String HASH_HTML_OFFSET_PREFIX = "#HTMLOFFSET_";
    public static String AT = "@";
    public static String HASH = "#";
    public static String INACTIVITY_COUNTER_KEY = "@InactivityCounter";
    public static String CO_PREFIX = "@CO_";
    public static String COFF_PREFIX = "@COFF_";
    public static String HASH_CO_PREFIX = "#CO_";
    public static String HASH_COFF_PREFIX = "#COFF_";
    public static String AT_2 = "@";
    public static String HASH_2 = "#";
    public static String WAV_EXTENSION = ".wav";
    public static String PLAYSOUND_SUFFIX = "_playsound";
    public static String MB_INACTIVITY_COUNTER_KEY = "@MB_InactivityCounter";
    public static String MB_INACTIVITY_COUNTER = "MB_InactivityCounter";
    public static String MB_INACTIVITY_COUNTER_MIN = "MB_InactivityCounterMin";
    public static String BLINK_CO_KEY = "@BLINKCO";
    public static String AUTO_INCR_CO_KEY = "AUTOINCRCO";
    /**
     * isModalForegroundSet is true only when this variableStore entry equals "1".
     */
    public static String MODAL_FOREGROUND_KEY = "@MODAL_FOREGROUND";
    public static String ONE_TEXT = "1";
    public static String TREND_BUSY_SUFFIX = "_TREND_BUSY";
    public static String TWO_TEXT = "2";
    public static String ONE_TEXT_2 = "1";
    public static String ZERO_TEXT = "0";
    /**
     * readFileUpdatePPO turns a value of exactly "false" or "true" into ZERO_TEXT_2 or ONE_TEXT_3.
     * This happens only when master.convertBooleanValues is on and the PPO's FORMAT is
     * XSD_BOOLEAN; any other text passes unchanged.
     */
    public static String TRUE_TEXT = "true";
    public static String ONE_TEXT_3 = "1";
    public static String FALSE_TEXT = "false";
    public static String ZERO_TEXT_2 = "0";

    /**
     * Overwritten by getCurrentPPOProperties with element 1 of the current view's teqList entry
     * when master.orderPerView is on.
     */
    public static String currentPageName;
    public static String savedPageName;
    // path prefix tried when a view name is not found as given (RuntimeMouseAction view switch)
    public static String teqPath = "";
    /**
     * Non-null only when running as an applet, and several helpers branch on it. Without it,
     * resolveBITTruncExtInPPO returns names unchanged, the placeholder resolvers substitute 0
     * instead of reading values, and getImage loads through editorToolKit.
     */
    public static Applet applet = null;
    public static Frame mainFrame = null;
    public static Frame secondaryFrame = null;
    public static boolean pictureSwitchEnabled = false;
    public static boolean running = true;
    public static boolean startDisabled = false;
    public static boolean leavingPage = false;
    public static boolean debugEnabled = false;
    /**
     * When this object and serverHostName are both set, getImage builds its base URL from this
     * object's protocol and serverHostName.
     */
    public static CgiDataClient connectionInfo = null;
    /**
     * Shared key/value store read and written by name. The helpers that read it either check it
     * for null or catch the exception a null store causes.
     */
    public static PropertyMap variableStore = null;
    public static SpiderEditorToolKitInterface editorToolKit = null;
    /**
     * -1 means no view is selected yet. setPictureNr moves the old number into previousPictureNr
     * before it stores the new one.
     */
    public static int currentPictureNr = -1;
    public static int previousPictureNr = -1;
    /**
     * Most helpers skip their master-related work when this is null; getTeqIndexForName, for
     * example, then returns -1.
     */
    public static IMaster master = null;
    public static boolean useCachedImages = true;
    // loaded images by file name
    public static Properties imageCache = new Properties();
    public static Hashtable miscTable = null;

    public static Hashtable htmlTags = null;
    public static Hashtable lookupTable = null;
    public static byte plcPainterId = (byte) 0x30;
    public static byte teqVersion = (byte) 0x68;
    /**
     * Set to the mode passed to appendMsgBox, and reset to 0 when checkAppendMsgBoxAndClearIfNeed
     * clears the warnings.
     */
    public static int msgBoxMode = 0;
    public static String blankText = "";
    public static IButtonP buttonPainter = new IButtonP();
    public static int inCount = 0;
    public static Vector cachedPages = null;
    public static Hashtable staticHtmlTags = null;
    /**
     * Cleared by setPictureNr after it writes the new view name to master.mirrorPpo.
     */
    public static boolean mirrorPending = false;
    public static Properties pagesProperties = null;
    public static Properties offlineAlarmLists = new Properties();
    public static Properties onlineTrendCurves = new Properties();
    public static Properties pageProps = null;
    public static Properties pageProps2 = null;
    public static Properties remoteTrendMacros = null;
    public static int frameIndex = 0;
    // set to 0 after a PPO was added at runtime (alarm lists, trend macros)
    public static int refreshCounter = 0;
    // alarming: switch for the alarm list macros, and the macros by their list container name (FileViewerP)
    public static boolean alarmingEnabled = true;
    public static Hashtable alarmingMacros = new Hashtable();
    // trending: the trend macros by their container name (IGraphicP), the ROFST curve lists by trend name, and the
    // container prefix of the ROFST trend macros (also the key prefix of their list that IMaster.run loads)
    public static Hashtable trendingMacros = new Hashtable();
    public static Hashtable vectorMap = new Hashtable();
    public static String defaultMacroPrefix = "ROFST_";
    public static long lastCheckMs = 0;
    public static long lastSwitchMs = 0;
    public static long lastLoadMs = 0;
    /**
     * addPPO stores every PPO name here and in basePpoPropsCopy, with the name as both key and
     * value. getCurrentPPOProperties returns basePpoProps when views do not keep their own order
     * lists.
     */
    public static Properties basePpoProps = null;
    public static Properties basePpoPropsCopy = null;
    /**
     * Maps a resolved PPO name to its InfoSourceNDestinationExtended description. It is also the
     * lock object of getCurrentPPOProperties and addPPO, so it must be non-null before either
     * runs.
     */
    public static Hashtable ppoInfos = null;
    /**
     * Maps a resolved name to a twin of its description that holds the last value read.
     * readFileUpdatePPO replaces entries here and readPPO reads them.
     */
    public static Hashtable ppoValues = null;
    public static Properties ppoPropsFallback = null;

    /**
     * Empty means getImage loads images relative to the applet's document base.
     */
    public static String serverHostName = "";
    public static String defaultText = "";
    public static URL documentUrl = null;
    public static String documentBaseText = "";
    public static AppletContext appletContext = null;
    public static URL baseUrl = null;
    public static Hashtable ppoAliases = null;
    public static Hashtable ppoNames = null;
    // maximum summed length of the names in one order (HTML tag cgiOrderListMaxSize)
    public static int cgiOrderListMaxSize = 1000;
    // set once the answer files of an order are read
    public static boolean splitFlag = false;

    /**
     * Accepts any name unless master exists with strictPPONames on. In that case the name must
     * start with one PREFIX character followed by one SUFFIX character, compared case-sensitively:
     * "MXTEMP" passes, while "MATEMP" and "XM" fail. Only the first two characters are checked.
     */
    public static boolean isValidPPORequestName(String requestName) {
        // With strict names off, or with no master, every name is accepted, including null.
        boolean valid = true;

        try {
            if (master != null && master.strictPPONames) {
                valid = false; // default false
                // In strict mode, a one-character name makes the second substring throw, and a
                // null name throws at once. The catch logs it and the result stays false.
                String prefix1 = requestName.substring(0, 1);
                if (prefix1.equals(PREFIX_1) || prefix1.equals(PREFIX_2) || prefix1.equals(PREFIX_3)) {
                    String prefix2 = requestName.substring(1, 2);
                    if (prefix2.equals(SUFFIX_1) || prefix2.equals(SUFFIX_2)
                            || prefix2.equals(SUFFIX_3) || prefix2.equals(SUFFIX_4)) {
                        valid = true;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.isValidPPORequestName( " + requestName
                    + " ) " + e.toString());
        }
        return valid;
    }

    /**
     * Returns the poll period. It starts from master.period and is replaced by the numeric
     * MB_PollTimeSubstitute value from variableStore when that key is present. A value that fails
     * to parse, or a null variableStore, resets the result to runtimePeriodDefault; the final
     * check then turns that back into master.period.
     */
    public static double getRuntimePeriodMs() {
        double res = runtimePeriodDefault;
        if (master != null) {
            res = master.period;
        }
        try {
            if (variableStore.hasProperty(POLL_TIME_SUBSTITUTE_KEY)) {
                res = Double.valueOf(variableStore.getProperty(POLL_TIME_SUBSTITUTE_KEY)).doubleValue();
            }
        } catch (Exception e) {
            res = runtimePeriodDefault;
            System.out.println("Exception in defines.getRuntimePeriodeMs() " + e.getMessage());
        }
        // With runtimePeriodDefault at 0, a substitute of "500" gives 500, while "0", "-20" or a
        // failed read give master.period. Without a master the result can stay at 0 or below.
        if (res <= runtimePeriodDefault && master != null) {
            res = master.period;
        }
        return res;
    }

    /**
     * True only when variableStore holds exactly "1" under MB_tmz_en. Any exception while reading
     * it, a null store for example, is logged and gives false.
     */
    public static boolean isTrendingAlarmingTimestampsLocalTimezoneEnabled() {
        boolean res = false;
        try {
            if (variableStore.getProperty(TMZ_ENABLED_KEY).equals(ONE_TEXT)) {
                res = true;
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() " +
                    e.getMessage());
        }
        return res;
    }

    /**
     * Returns -1 when the response equals one of the listed error codes or the old "!" marker,
     * logging the matched code's name, and 1 otherwise. A result of 1 only means no known error
     * code came back; the content itself is not checked. A null response throws inside the try, is
     * logged, and also returns 1.
     */
    public static int checkCGIReqResponseOK(String cgiReqResponse) {
        int res = 1;

        try {
            // The old-style "!" marker is tested first. Every branch is an exact, case-sensitive
            // equals on the whole string, so the order of the branches does not change the result.
            if (cgiReqResponse.equals(Defines.OLD_DEFAULT_STRING)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_OLDDEFAULTSTR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.SPIDERCGI_ERROR_DEFAULT)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_DEFAULT");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.SPIDERCGI_ERROR_DEFAULT_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_DEFAULT_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.DEFAULT_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_DEFAULT_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.DEFAULT_CGIPARSEALRTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_DEFAULT_CGIPARSEALRTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.BASIC_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_BASIC_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.BASIC_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_BASIC_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_THREADNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_THREADNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_ERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_ERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_UNKNOWNACTIONREQ)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_UNKNOWNACTIONREQ");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_LDBLKRAMDISKNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_LDBLKRAMDISKNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CFGTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CFGTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_UPDATELOOPTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_UPDATELOOPTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_UPDATELOOPPPOREADERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_UPDATELOOPPPOREADERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_INITTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_INITTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CFGFILEERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CFGFILEERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_REGLISTTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_REGLISTTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_REGTRENDTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_REGTRENDTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_REGTRENDNBRERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_REGTRENDNBRERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CFGREQTRDNBRERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CFGREQTRDNBRERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CFGREQTRENDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CFGREQTRENDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CFGREQTRENDBUFPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CFGREQTRENDBUFPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_LOGTRENDTRENDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_LOGTRENDTRENDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_LOGTRENDRAMFULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_LOGTRENDRAMFULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_LOGTRENDBUFFERPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_LOGTRENDBUFFERPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.TRENDING_CLEARLOGTRDPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_TRENDING_CLEARLOGTRDPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_THREADNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_THREADNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_ERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_ERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UNKNOWNACTIONREQ)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UNKNOWNACTIONREQ");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_LDBLKRAMDISKNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_LDBLKRAMDISKNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_CFGALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_CFGALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_CATCHEVENTALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_CATCHEVENTALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATEHISALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATEHISALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATEHISUNKNOWNEVENT)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATEHISUNKNOWNEVENT");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATEDEFALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATEDEFALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATEDEFUNKNOWNEVENT)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATEDEFUNKNOWNEVENT");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_REGLISTALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_REGLISTALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_FILEMGERTHREADNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_FILEMGERTHREADNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_FILEMGERPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_FILEMGERPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATELOOPALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATELOOPALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_UPDATELOOPPPOREADERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_UPDATELOOPPPOREADERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_CLEARLOGALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_CLEARLOGALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_INITALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_INITALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_CFGFILEERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_CFGFILEERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_ADDTYPEALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_ADDTYPEALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_ADDTYPEALRDEFLISTFULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_ADDTYPEALRDEFLISTFULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_ADDHISALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_ADDHISALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_INCSTATUSALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_INCSTATUSALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_GETELMTALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_GETELMTALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_GETELMTINDEXOVERFLOW)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_GETELMTINDEXOVERFLOW");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_SETELMTALRPTRNULL)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_SETELMTALRPTRNULL");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_SETELMTINDEXOVERFLOW)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_SETELMTINDEXOVERFLOW");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_READPPOERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_READPPOERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_LOGNVRAMERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_LOGNVRAMERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_LOGRAMERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_LOGRAMERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_INITEVENTLOGFILEERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_INITEVENTLOGFILEERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.ALARMING_LDBLKERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_ALARMING_LDBLKERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.BASICSCRIPT_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_BASICSCRIPT_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.BASICSCRIPT_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_BASICSCRIPT_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.FILEOP_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_FILEOP_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.FILEOP_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_FILEOP_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.LSWEBSERV_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_LSWEBSERV_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.LSWEBSERV_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_LSWEBSERV_CGINOTIMPLEMENTED");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.REMOTEPLC_DEFAULT)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_REMOTEPLC_DEFAULT");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.REMOTEPLC_SYNTAXERROR)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_REMOTEPLC_SYNTAXERROR");
                res = -1;
            } else if (cgiReqResponse.equals(Defines.REMOTEPLC_CGINOTIMPLEMENTED)) {
                System.out.println("defines.checkCGIReqResponseOK( " + cgiReqResponse +
                        " ) response string is a spidercgi error : SPIDERCGI_ERROR_REMOTEPLC_CGINOTIMPLEMENTED");
                res = -1;
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.checkCGIReqResponseOK( " + cgiReqResponse +
                    " ) " + e.toString());
        }
        return res;
    }

    /**
     * Reads the DEC_SYMB and LANG_SYMB HTML tags through a throwaway InfoSourceNDestination and
     * copies non-empty values into decSymb and langSymb. It always returns 0. If reading the first
     * tag throws, for instance because its value comes back null, the exception is logged and the
     * second tag is not read.
     */
    public static int updateDecSymbAndLangSymb() {
        int res = 0;
        try {
            InfoSourceNDestination xExt = new InfoSourceNDestination();
            xExt.value = DEC_SYMB_KEY;
            xExt.type = InfoSourceNDestination.TYPE_HTML_TAG;
            String s = xExt.getSourceValue2();
            if (s.length() > 0) {
                try {
                    decSymb = s;
                } catch (Exception e) {
                }
            }
            // The same descriptor is reused: only its value, the tag name, changes, and the type
            // stays TYPE_HTML_TAG.
            xExt.value = LANG_SYMB_KEY;
            s = xExt.getSourceValue2();
            if (s.length() > 0) {
                try {
                    langSymb = s;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.updateDecSymb_NLangSymb() " +
                    e.getMessage());
        }
        return res;
    }

    /**
     * Re-reads the PM_AM tag and returns the resulting pmAmMode. Empty tag text, or text that
     * Integer.parseInt rejects such as "2a", keeps the previous mode, which is then the value
     * returned.
     */
    public static int updatePmAmDisplayMode() {
        try {
            InfoSourceNDestination xExt = new InfoSourceNDestination();
            xExt.value = PM_AM_KEY;
            xExt.type = InfoSourceNDestination.TYPE_HTML_TAG;
            String s = xExt.getSourceValue2();
            if (s.length() > 0) {
                try {
                    pmAmMode = Integer.parseInt(s);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.updateNGetDateTimeDisplay_PM_AM_Mode() " +
                    e.getMessage());
        }
        return pmAmMode;
    }

    /**
     * Parses display text back into a Date, using the pattern formatDisplayDateTime would pick for
     * pmAmMode and displayTypeDateTime. UTCGMTFormat selects the UTC formatter, otherwise
     * plainFormat is used; MB_tmz_en is not consulted. Text that does not match makes parse return
     * null, and null is passed back. Other display types return the current time created on entry.
     */
    public static Date parseDisplayDateTime(String stringToParse, boolean UTCGMTFormat, int displayTypeDateTime) {
        Date dateToParse = new Date();
        ParsePosition pos = new ParsePosition(0);

        // Read before the initialisation check, but only used on the first call, when
        // gmtOffsetText is built.
        int timezoneOffset = TimeZone.getDefault().getRawOffset();
        try {
            // Whichever date helper runs first configures the shared formatters and sets the flag.
            // formatDisplayDateTime contains the same block.
            if (!Defines.timeZoneInitialised) {
                Defines.timeZoneInitialised = true;
                defaultZoneFormat.setTimeZone(TimeZone.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                gmtOffsetText = "GMT";
                // Example: a raw offset of 19800000 ms gives "GMT+". Hours are 19800000/3600000 =
                // 5, padded to "05", and minutes are (19800000 - 5*3600000)/60000 = 30, so the
                // text is "GMT+05:30". An offset of -3600000 gives "GMT-", then Math.abs makes it
                // 3600000, giving "GMT-01:00".
                if (timezoneOffset >= 0) {
                    gmtOffsetText += "+";
                } else {
                    gmtOffsetText += "-";
                }
                timezoneOffset = Math.abs(timezoneOffset);
                int hour = timezoneOffset / (60 * 60 * 1000);
                if (hour < 10) {
                    gmtOffsetText += "0";
                }
                gmtOffsetText += hour;
                gmtOffsetText += ":";
                int min = (timezoneOffset - hour * (60 * 60 * 1000)) / (60 * 1000);
                if (min < 10) {
                    gmtOffsetText += "0";
                }
                gmtOffsetText += min;
            }
            if (timeZoneInitialised) {
                if (displayTypeDateTime == DISPLAY_DATE) {
                    if (UTCGMTFormat) {
                        // Date patterns by mode: 0 dd.MM.yyyy, 1 yyyy.MM.dd, 2 dd.MM.yy, 3
                        // yy.MM.dd, then 4 to 7 the same orders joined with dashes. Any other mode
                        // uses yyyy.MM.dd. The local branch below and formatDisplayDateTime use
                        // the same table.
                        switch (pmAmMode) {
                            case 0:
                                utcFormat.applyPattern("dd.MM.yyyy");
                                break;
                            case 1:
                                utcFormat.applyPattern("yyyy.MM.dd");
                                break;
                            case 2:
                                utcFormat.applyPattern("dd.MM.yy");
                                break;
                            case 3:
                                utcFormat.applyPattern("yy.MM.dd");
                                break;
                            case 4:
                                utcFormat.applyPattern("dd-MM-yyyy");
                                break;
                            case 5:
                                utcFormat.applyPattern("yyyy-MM-dd");
                                break;
                            case 6:
                                utcFormat.applyPattern("dd-MM-yy");
                                break;
                            case 7:
                                utcFormat.applyPattern("yy-MM-dd");
                                break;
                            default:
                                utcFormat.applyPattern("yyyy.MM.dd");
                                break;
                        }
                        // A fresh ParsePosition starts at 0 and only a leading match is needed, so
                        // characters after a complete date are ignored.
                        dateToParse = utcFormat.parse(stringToParse, pos);
                    } else {
                        switch (pmAmMode) {
                            case 0:
                                plainFormat.applyPattern("dd.MM.yyyy");
                                break;
                            case 1:
                                plainFormat.applyPattern("yyyy.MM.dd");
                                break;
                            case 2:
                                plainFormat.applyPattern("dd.MM.yy");
                                break;
                            case 3:
                                plainFormat.applyPattern("yy.MM.dd");
                                break;
                            case 4:
                                plainFormat.applyPattern("dd-MM-yyyy");
                                break;
                            case 5:
                                plainFormat.applyPattern("yyyy-MM-dd");
                                break;
                            case 6:
                                plainFormat.applyPattern("dd-MM-yy");
                                break;
                            case 7:
                                plainFormat.applyPattern("yy-MM-dd");
                                break;
                            default:
                                plainFormat.applyPattern("yyyy.MM.dd");
                                break;
                        }
                        dateToParse = plainFormat.parse(stringToParse, pos);
                    }
                } else if (displayTypeDateTime == DISPLAY_TIME) {
                    if (UTCGMTFormat) {
                        // Modes 0, 2 and 4 to 7 expect 24-hour text such as "14:05:09". Modes 1
                        // and 3, and any unknown mode, expect 12-hour text with the locale's AM/PM
                        // marker, such as "02:05:09 PM" in an English locale.
                        switch (pmAmMode) {
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 0:
                                utcFormat.applyPattern("HH:mm:ss");
                                break;
                            case 1:
                                utcFormat.applyPattern("hh:mm:ss a");
                                break;
                            case 2:
                                utcFormat.applyPattern("HH:mm:ss");
                                break;
                            case 3:
                                utcFormat.applyPattern("hh:mm:ss a");
                                break;
                            default:
                                utcFormat.applyPattern("hh:mm:ss a");
                                break;
                        }
                        dateToParse = utcFormat.parse(stringToParse, pos);
                    } else {
                        switch (pmAmMode) {
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 0:
                                plainFormat.applyPattern("HH:mm:ss");
                                break;
                            case 1:
                                plainFormat.applyPattern("hh:mm:ss a");
                                break;
                            case 2:
                                plainFormat.applyPattern("HH:mm:ss");
                                break;
                            case 3:
                                plainFormat.applyPattern("hh:mm:ss a");
                                break;
                            default:
                                plainFormat.applyPattern("hh:mm:ss a");
                                break;
                        }
                        dateToParse = plainFormat.parse(stringToParse, pos);
                    }
                } else if (displayTypeDateTime == DISPLAY_DATE_TIME) {
                    if (UTCGMTFormat) {
                        // Date-and-time text joins the mode's date pattern with its time pattern:
                        // mode 0 expects "dd.MM.yyyy HH:mm:ss" and mode 1 expects "yyyy.MM.dd
                        // hh:mm:ss a". Modes 4 to 7 use dash-separated dates with 24-hour time.
                        switch (pmAmMode) {
                            case 0:
                                utcFormat.applyPattern("dd.MM.yyyy HH:mm:ss");
                                break;
                            case 1:
                                utcFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                break;
                            case 2:
                                utcFormat.applyPattern("dd.MM.yy HH:mm:ss");
                                break;
                            case 3:
                                utcFormat.applyPattern("yy.MM.dd hh:mm:ss a");
                                break;
                            case 4:
                                utcFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
                                break;
                            case 5:
                                utcFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                break;
                            case 6:
                                utcFormat.applyPattern("dd-MM-yy HH:mm:ss");
                                break;
                            case 7:
                                utcFormat.applyPattern("yy-MM-dd HH:mm:ss");
                                break;
                            default:
                                utcFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                break;
                        }
                        dateToParse = utcFormat.parse(stringToParse, pos);
                    } else {
                        switch (pmAmMode) {
                            case 0:
                                plainFormat.applyPattern("dd.MM.yyyy HH:mm:ss");
                                break;
                            case 1:
                                plainFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                break;
                            case 2:
                                plainFormat.applyPattern("dd.MM.yy HH:mm:ss");
                                break;
                            case 3:
                                plainFormat.applyPattern("yy.MM.dd hh:mm:ss a");
                                break;
                            case 4:
                                plainFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
                                break;
                            case 5:
                                plainFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                break;
                            case 6:
                                plainFormat.applyPattern("dd-MM-yy HH:mm:ss");
                                break;
                            case 7:
                                plainFormat.applyPattern("yy-MM-dd HH:mm:ss");
                                break;
                            default:
                                plainFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                break;
                        }
                        dateToParse = plainFormat.parse(stringToParse, pos);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("! Exception in defines.parseDisplaySysFormatterDateTime for stringToParse [ " +
                    stringToParse + " ]" + e.toString());
        }
        return dateToParse;
    }

    /**
     * Formats a Date with a pattern chosen by displayTypeDateTime and pmAmMode. With UTCGMTFormat
     * set, MB_tmz_en decides between the local-zone and UTC formatters; otherwise plainFormat is
     * used. A null date gives a zone label instead: gmtOffsetText for local output and "UTC" for
     * UTC output. An unknown display type, or an exception, returns the empty string.
     */
    public static String formatDisplayDateTime(Date dateToFormat, boolean UTCGMTFormat, int displayTypeDateTime) {
        String displayFormattedText = "";

        try {
            if (!Defines.timeZoneInitialised) {
                Defines.timeZoneInitialised = true;
                defaultZoneFormat.setTimeZone(TimeZone.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                int offset = TimeZone.getDefault().getRawOffset();
                gmtOffsetText = "GMT";
                if (offset >= 0) {
                    gmtOffsetText += "+";
                } else {
                    gmtOffsetText += "-";
                }
                offset = Math.abs(offset);
                int hour = offset / (60 * 60 * 1000);
                if (hour < 10) {
                    gmtOffsetText += "0";
                }
                gmtOffsetText += hour;
                gmtOffsetText += ":";
                int min = (offset - hour * (60 * 60 * 1000)) / (60 * 1000);
                if (min < 10) {
                    gmtOffsetText += "0";
                }
                gmtOffsetText += min;
            }
            if (timeZoneInitialised) {
                if (displayTypeDateTime == DISPLAY_DATE) {
                    if (UTCGMTFormat) {
                        // The switch is read from variableStore on every call, so changing
                        // MB_tmz_en affects the next formatted value.
                        if (isTrendingAlarmingTimestampsLocalTimezoneEnabled()) {
                            if (dateToFormat != null) {
                                // Same date pattern table as parseDisplayDateTime: mode 5 gives
                                // year-month-day joined by dashes, mode 2 gives day.month with a
                                // two-digit year.
                                switch (pmAmMode) {
                                    case 0:
                                        defaultZoneFormat.applyPattern("dd.MM.yyyy");
                                        break;
                                    case 1:
                                        defaultZoneFormat.applyPattern("yyyy.MM.dd");
                                        break;
                                    case 2:
                                        defaultZoneFormat.applyPattern("dd.MM.yy");
                                        break;
                                    case 3:
                                        defaultZoneFormat.applyPattern("yy.MM.dd");
                                        break;
                                    case 4:
                                        defaultZoneFormat.applyPattern("dd-MM-yyyy");
                                        break;
                                    case 5:
                                        defaultZoneFormat.applyPattern("yyyy-MM-dd");
                                        break;
                                    case 6:
                                        defaultZoneFormat.applyPattern("dd-MM-yy");
                                        break;
                                    case 7:
                                        defaultZoneFormat.applyPattern("yy-MM-dd");
                                        break;
                                    default:
                                        defaultZoneFormat.applyPattern("yyyy.MM.dd");
                                        break;
                                }
                                displayFormattedText = defaultZoneFormat.format(dateToFormat);
                            } else {
                                // A null date under local-zone output shows the offset label, for
                                // example "GMT+01:00", so a caller can print the zone heading with
                                // the same call.
                                displayFormattedText = gmtOffsetText;
                            }
                        } else {
                            if (dateToFormat != null) {
                                switch (pmAmMode) {
                                    case 0:
                                        utcFormat.applyPattern("dd.MM.yyyy");
                                        break;
                                    case 1:
                                        utcFormat.applyPattern("yyyy.MM.dd");
                                        break;
                                    case 2:
                                        utcFormat.applyPattern("dd.MM.yy");
                                        break;
                                    case 3:
                                        utcFormat.applyPattern("yy.MM.dd");
                                        break;
                                    case 4:
                                        utcFormat.applyPattern("dd-MM-yyyy");
                                        break;
                                    case 5:
                                        utcFormat.applyPattern("yyyy-MM-dd");
                                        break;
                                    case 6:
                                        utcFormat.applyPattern("dd-MM-yy");
                                        break;
                                    case 7:
                                        utcFormat.applyPattern("yy-MM-dd");
                                        break;
                                    default:
                                        utcFormat.applyPattern("yyyy.MM.dd");
                                        break;
                                }
                                displayFormattedText = utcFormat.format(dateToFormat);
                            } else {
                                // A null date under UTC output shows the literal "UTC" label, not
                                // an offset.
                                displayFormattedText = UTC_TEXT;
                            }
                        }
                    } else {
                        // plainFormat never has its zone set here, so it formats in the zone that
                        // was the default when the class was loaded.
                        if (dateToFormat != null) {
                            switch (pmAmMode) {
                                case 0:
                                    plainFormat.applyPattern("dd.MM.yyyy");
                                    break;
                                case 1:
                                    plainFormat.applyPattern("yyyy.MM.dd");
                                    break;
                                case 2:
                                    plainFormat.applyPattern("dd.MM.yy");
                                    break;
                                case 3:
                                    plainFormat.applyPattern("yy.MM.dd");
                                    break;
                                case 4:
                                    plainFormat.applyPattern("dd-MM-yyyy");
                                    break;
                                case 5:
                                    plainFormat.applyPattern("yyyy-MM-dd");
                                    break;
                                case 6:
                                    plainFormat.applyPattern("dd-MM-yy");
                                    break;
                                case 7:
                                    plainFormat.applyPattern("yy-MM-dd");
                                    break;
                                default:
                                    plainFormat.applyPattern("yyyy.MM.dd");
                                    break;
                            }
                            displayFormattedText = plainFormat.format(dateToFormat);
                        } else {
                            displayFormattedText = gmtOffsetText;
                        }
                    }
                } else if (displayTypeDateTime == DISPLAY_TIME) {
                    if (UTCGMTFormat) {
                        if (isTrendingAlarmingTimestampsLocalTimezoneEnabled()) {
                            if (dateToFormat != null) {
                                // Modes 1 and 3, and unknown modes, print 12-hour time with the
                                // locale's AM/PM marker, so 14:05:09 appears as "02:05:09 PM" in
                                // an English locale. Modes 0, 2 and 4 to 7 print "14:05:09".
                                switch (pmAmMode) {
                                    case 0:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 1:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a");
                                        break;
                                    case 2:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 3:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a");
                                        break;
                                    case 4:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 5:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 6:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 7:
                                        defaultZoneFormat.applyPattern("HH:mm:ss");
                                        break;
                                    default:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a");
                                        break;
                                }
                                displayFormattedText = defaultZoneFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = gmtOffsetText;
                            }
                        } else {
                            if (dateToFormat != null) {
                                switch (pmAmMode) {
                                    case 0:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 1:
                                        utcFormat.applyPattern("hh:mm:ss a");
                                        break;
                                    case 2:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 3:
                                        utcFormat.applyPattern("hh:mm:ss a");
                                        break;
                                    case 4:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 5:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 6:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    case 7:
                                        utcFormat.applyPattern("HH:mm:ss");
                                        break;
                                    default:
                                        utcFormat.applyPattern("hh:mm:ss a");
                                        break;
                                }
                                displayFormattedText = utcFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = UTC_TEXT;
                            }
                        }
                    } else {
                        if (dateToFormat != null) {
                            switch (pmAmMode) {
                                case 0:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                case 1:
                                    plainFormat.applyPattern("hh:mm:ss a");
                                    break;
                                case 2:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                case 3:
                                    plainFormat.applyPattern("hh:mm:ss a");
                                    break;
                                case 4:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                case 5:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                case 6:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                case 7:
                                    plainFormat.applyPattern("HH:mm:ss");
                                    break;
                                default:
                                    plainFormat.applyPattern("hh:mm:ss a");
                                    break;
                            }
                            displayFormattedText = plainFormat.format(dateToFormat);
                        } else {
                            displayFormattedText = gmtOffsetText;
                        }
                    }
                } else if (displayTypeDateTime == DISPLAY_DATE_TIME) {
                    if (UTCGMTFormat) {
                        if (isTrendingAlarmingTimestampsLocalTimezoneEnabled()) {
                            if (dateToFormat != null) {
                                // Date-and-time output uses the same pairings as parsing, so text
                                // produced here for a mode can be read back by
                                // parseDisplayDateTime with the same mode and flag.
                                switch (pmAmMode) {
                                    case 0:
                                        defaultZoneFormat.applyPattern("dd.MM.yyyy HH:mm:ss");
                                        break;
                                    case 1:
                                        defaultZoneFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                        break;
                                    case 2:
                                        defaultZoneFormat.applyPattern("dd.MM.yy HH:mm:ss");
                                        break;
                                    case 3:
                                        defaultZoneFormat.applyPattern("yy.MM.dd hh:mm:ss a");
                                        break;
                                    case 4:
                                        defaultZoneFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
                                        break;
                                    case 5:
                                        defaultZoneFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                        break;
                                    case 6:
                                        defaultZoneFormat.applyPattern("dd-MM-yy HH:mm:ss");
                                        break;
                                    case 7:
                                        defaultZoneFormat.applyPattern("yy-MM-dd HH:mm:ss");
                                        break;
                                    default:
                                        defaultZoneFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                        break;
                                }
                                displayFormattedText = defaultZoneFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = gmtOffsetText;
                            }
                        } else {
                            if (dateToFormat != null) {
                                switch (pmAmMode) {
                                    case 0:
                                        utcFormat.applyPattern("dd.MM.yyyy HH:mm:ss");
                                        break;
                                    case 1:
                                        utcFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                        break;
                                    case 2:
                                        utcFormat.applyPattern("dd.MM.yy HH:mm:ss");
                                        break;
                                    case 3:
                                        utcFormat.applyPattern("yy.MM.dd hh:mm:ss a");
                                        break;
                                    case 4:
                                        utcFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
                                        break;
                                    case 5:
                                        utcFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                        break;
                                    case 6:
                                        utcFormat.applyPattern("dd-MM-yy HH:mm:ss");
                                        break;
                                    case 7:
                                        utcFormat.applyPattern("yy-MM-dd HH:mm:ss");
                                        break;
                                    default:
                                        utcFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                        break;
                                }
                                displayFormattedText = utcFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = UTC_TEXT;
                            }
                        }
                    } else {
                        if (dateToFormat != null) {
                            switch (pmAmMode) {
                                case 0:
                                    plainFormat.applyPattern("dd.MM.yyyy HH:mm:ss");
                                    break;
                                case 1:
                                    plainFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                    break;
                                case 2:
                                    plainFormat.applyPattern("dd.MM.yy HH:mm:ss");
                                    break;
                                case 3:
                                    plainFormat.applyPattern("yy.MM.dd hh:mm:ss a");
                                    break;
                                case 4:
                                    plainFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
                                    break;
                                case 5:
                                    plainFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                    break;
                                case 6:
                                    plainFormat.applyPattern("dd-MM-yy HH:mm:ss");
                                    break;
                                case 7:
                                    plainFormat.applyPattern("yy-MM-dd HH:mm:ss");
                                    break;
                                default:
                                    plainFormat.applyPattern("yyyy.MM.dd hh:mm:ss a");
                                    break;
                            }
                            displayFormattedText = plainFormat.format(dateToFormat);
                        } else {
                            displayFormattedText = gmtOffsetText;
                        }
                    }
                } else if (displayTypeDateTime == DISPLAY_TIME_DATE) {
                    if (UTCGMTFormat) {
                        if (isTrendingAlarmingTimestampsLocalTimezoneEnabled()) {
                            if (dateToFormat != null) {
                                // Puts the time before the date, with the same patterns as
                                // DISPLAY_DATE_TIME in reverse order; mode 0 gives "HH:mm:ss
                                // dd.MM.yyyy". parseDisplayDateTime has no branch for this layout.
                                switch (pmAmMode) {
                                    case 0:
                                        defaultZoneFormat.applyPattern("HH:mm:ss dd.MM.yyyy");
                                        break;
                                    case 1:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                        break;
                                    case 2:
                                        defaultZoneFormat.applyPattern("HH:mm:ss dd.MM.yy");
                                        break;
                                    case 3:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a yy.MM.dd");
                                        break;
                                    case 4:
                                        defaultZoneFormat.applyPattern("HH:mm:ss dd-MM-yyyy");
                                        break;
                                    case 5:
                                        defaultZoneFormat.applyPattern("HH:mm:ss yyyy-MM-dd");
                                        break;
                                    case 6:
                                        defaultZoneFormat.applyPattern("HH:mm:ss dd-MM-yy");
                                        break;
                                    case 7:
                                        defaultZoneFormat.applyPattern("HH:mm:ss yy-MM-dd");
                                        break;
                                    default:
                                        defaultZoneFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                        break;
                                }
                                displayFormattedText = defaultZoneFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = gmtOffsetText;
                            }
                        } else {
                            if (dateToFormat != null) {
                                switch (pmAmMode) {
                                    case 0:
                                        utcFormat.applyPattern("HH:mm:ss dd.MM.yyyy");
                                        break;
                                    case 1:
                                        utcFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                        break;
                                    case 2:
                                        utcFormat.applyPattern("HH:mm:ss dd.MM.yy");
                                        break;
                                    case 3:
                                        utcFormat.applyPattern("hh:mm:ss a yy.MM.dd");
                                        break;
                                    case 4:
                                        utcFormat.applyPattern("HH:mm:ss dd-MM-yyyy");
                                        break;
                                    case 5:
                                        utcFormat.applyPattern("HH:mm:ss yyyy-MM-dd");
                                        break;
                                    case 6:
                                        utcFormat.applyPattern("HH:mm:ss dd-MM-yy");
                                        break;
                                    case 7:
                                        utcFormat.applyPattern("HH:mm:ss yy-MM-dd");
                                        break;
                                    default:
                                        utcFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                        break;
                                }
                                displayFormattedText = utcFormat.format(dateToFormat);
                            } else {
                                displayFormattedText = UTC_TEXT;
                            }
                        }
                    } else {
                        if (dateToFormat != null) {
                            switch (pmAmMode) {
                                case 0:
                                    plainFormat.applyPattern("HH:mm:ss dd.MM.yyyy");
                                    break;
                                case 1:
                                    plainFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                    break;
                                case 2:
                                    plainFormat.applyPattern("HH:mm:ss dd.MM.yy");
                                    break;
                                case 3:
                                    plainFormat.applyPattern("hh:mm:ss a yy.MM.dd");
                                    break;
                                case 4:
                                    plainFormat.applyPattern("HH:mm:ss dd-MM-yyyy");
                                    break;
                                case 5:
                                    plainFormat.applyPattern("HH:mm:ss yyyy-MM-dd");
                                    break;
                                case 6:
                                    plainFormat.applyPattern("HH:mm:ss dd-MM-yy");
                                    break;
                                case 7:
                                    plainFormat.applyPattern("HH:mm:ss yy-MM-dd");
                                    break;
                                default:
                                    plainFormat.applyPattern("hh:mm:ss a yyyy.MM.dd");
                                    break;
                            }
                            displayFormattedText = plainFormat.format(dateToFormat);
                        } else {
                            displayFormattedText = gmtOffsetText;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("! Exception in defines.getDisplayFormattedDateTimeForPM_AMMode for dateToFormat [ " +
                    dateToFormat + " ]" + e.toString());
        }
        return displayFormattedText;
    }

    /**
     * Strips a display unit from edited text before it is written back. It removes the exact unit
     * text at the end, then one trailing SEP_DOUBLE_SPACE, then surrounding whitespace. Example:
     * "12.5 kW" with unit "kW" becomes "12.5 " and then "12.5". With an empty unit the text is
     * returned as given, without trimming, and a null unit is caught with the value returned
     * unchanged.
     */
    public static String unUnitToWriteInfoExtended(String valueToEdit, String formatUnitFromTCR) {
        String szTemp = "";
        try {
            szTemp = valueToEdit;
            if (formatUnitFromTCR.length() > 0) {
                // The unit must match exactly and case-sensitively. A value without it skips this
                // cut but is still trimmed below.
                if (szTemp.endsWith(formatUnitFromTCR)) {
                    szTemp = szTemp.substring(0, szTemp.length() - formatUnitFromTCR.length());
                }
                if (szTemp.endsWith(InfoSourceNDestinationExtended.SEP_DOUBLE_SPACE)) {
                    szTemp = szTemp.substring(0, szTemp.length() - InfoSourceNDestinationExtended.SEP_DOUBLE_SPACE.length());
                }
                szTemp = szTemp.trim();
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.unUnitToWriteInfoExtendedAccordingFormatUnitFromTCR() " +
                    e.getMessage());
        }
        return szTemp;
    }

    /**
     * Turns display text back into the raw digit string written to a PPO, undoing
     * formatReadInfoExtended for the date, time, fixed-decimal and INT2HEX formats. Separators are
     * removed, the digits are left-padded with zeros and cut to the expected width, and date
     * digits are reordered. Any other format code, or an empty one, returns the text unchanged; a
     * failure is logged and returns the text as processed so far.
     */
    public static String unformatToWriteInfoExtended(String valueToEdit, String formatToEdit) {
        String szTemp = "";
        String szExp = "";
        String szTemp2 = "";
        String szTemp3 = "";
        int nCountDecPlace = 0;
        try {
            szTemp = valueToEdit;
            if (formatToEdit.length() > 0) {
                int nIndex = -1;
                // FMT_DD_MM: the separator-free text is padded to four digits, cut to its first
                // four, and its halves swapped, so "DDMM" becomes "MMDD". For example, "3" +
                // SEP_DOT + "07" becomes "307", then "0307", then "0703".
                if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_DD_MM)) {
                    nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT);
                    while (nIndex >= 0) {
                        szTemp2 = szTemp.substring(nIndex + 1, szTemp.length());
                        szExp = valueToEdit.substring(0, nIndex);
                        szTemp = szExp + szTemp2;
                        nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT);
                    }
                    // Padding goes on the left, so missing leading digits count as zeros. A text
                    // longer than four digits keeps only its first four.
                    while (szTemp.length() < 4) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp = szTemp.substring(0, 4);
                    szTemp2 = szTemp.substring(szTemp.length() - 2, szTemp.length());
                    szExp = szTemp.substring(0, szTemp.length() - 2);
                    return (szTemp2 + szExp);
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_DD_MM_YY)) {
                    nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT);
                    while (nIndex >= 0) {
                        szTemp2 = szTemp.substring(nIndex + 1, szTemp.length());
                        szExp = szTemp.substring(0, nIndex);
                        szTemp = szExp + szTemp2;
                        nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT);
                    }
                    while (szTemp.length() < 6) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp = szTemp.substring(0, 6);
                    szTemp2 = szTemp.substring(szTemp.length() - 2, szTemp.length());
                    szTemp3 = szTemp.substring(szTemp.length() - 4, szTemp.length() - 2);
                    szExp = szTemp.substring(0, szTemp.length() - 4);
                    return (szTemp2 + szTemp3 + szExp);
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_HH_MM)) {
                    nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_COLON);
                    while (nIndex >= 0) {
                        szTemp2 = szTemp.substring(nIndex + 1, szTemp.length());
                        szExp = szTemp.substring(0, nIndex);
                        szTemp = szExp + szTemp2;
                        nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_COLON);
                    }
                    while (szTemp.length() < 4) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp = szTemp.substring(0, 4);
                    return (szTemp);
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_HH_MM_SS)) {
                    nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_COLON);
                    while (nIndex >= 0) {
                        szTemp2 = szTemp.substring(nIndex + 1, szTemp.length());
                        szExp = szTemp.substring(0, nIndex);
                        szTemp = szExp + szTemp2;
                        nIndex = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_COLON);
                    }
                    while (szTemp.length() < 6) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp = szTemp.substring(0, 6);
                    return (szTemp);
                } else if (formatToEdit.startsWith(InfoSourceNDestinationExtended.FMT_DEC_DOT)) {
                    String szTempCountDefDec = formatToEdit.substring(InfoSourceNDestinationExtended.FMT_DEC_DOT.length());
                    try {
                        // A count that is not a number leaves n at 0, so all decimals are cut and
                        // only the integer digits remain.
                        nCountDecPlace = Integer.parseInt(szTempCountDefDec);
                    } catch (Exception e) {
                        System.out.println("Exception in defines.unformatToWriteInfoExtendedAccordingFormatUnitFromTCR() will converting  formatToEditDecDot to int " +
                                e.getMessage());
                    }
                    // A value typed without a separator gets one appended, so "7" is treated as 7
                    // with no decimals and padded below.
                    if (szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT_ALT) < 0) {
                        szTemp += InfoSourceNDestinationExtended.SEP_DOT_ALT;
                    }
                    // cut surplus decimals, pad missing ones, then drop the separator
                    int nIndexCountDec = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT_ALT);
                    // Worked case with n = 2: "12" + SEP_DOT_ALT + "345" is cut to "12" +
                    // SEP_DOT_ALT + "34" and becomes "1234". "7" becomes "7" + SEP_DOT_ALT, then
                    // "7" + SEP_DOT_ALT + "00", then "700".
                    if (szTemp.length() - (nIndexCountDec + 1) > nCountDecPlace) {
                        szTemp = szTemp.substring(0, (nIndexCountDec + 1 + nCountDecPlace));
                    }
                    nIndexCountDec = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT_ALT);
                    while (szTemp.length() - (nIndexCountDec + 1) < nCountDecPlace) {
                        szTemp += "0";
                    }
                    nIndexCountDec = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT_ALT);
                    while (nIndexCountDec >= 0) {
                        szTemp3 = szTemp.substring((nIndexCountDec + 1), szTemp.length());
                        szTemp2 = szTemp.substring(0, nIndexCountDec);
                        szTemp = szTemp2 + szTemp3;
                        nIndexCountDec = szTemp.indexOf(InfoSourceNDestinationExtended.SEP_DOT_ALT);
                    }
                    return (szTemp);
                } else if (formatToEdit.equals("INT2HEX")) {
                    try {
                        if (szTemp.startsWith("H ")) {
                            szTemp = szTemp.substring(2);
                        }
                        String sValue = Integer.toString(Integer.parseInt(szTemp, 16));
                        szTemp = sValue;
                        return (szTemp);
                    } catch (Exception e) {
                        System.out.println("Exception in defines.unformatToWriteInfoExtendedAccordingFormatUnitFromTCR() while converting HEX to INT, " +
                                e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.unformatToWriteInfoExtendedAccordingFormatUnitFromTCR() " +
                    e.getMessage());
        }
        return (szTemp);
    }

    /**
     * Turns a raw value read as text into display text according to a format code. Date and time
     * codes insert separators, and FMT_DEC_DOT inserts a decimal separator. TYPE_M_INT,
     * TYPE_M_DINT and TYPE_M_REAL reinterpret unsigned or bit-pattern integers, INT2HEX shows
     * hexadecimal, and the FLT2DEC codes round to fixed decimals. For the typed, hex and FLT2DEC
     * codes, an empty value, "???", or a failed conversion returns the input unchanged, as does an
     * empty or unknown code.
     */
    public static String formatReadInfoExtended(String varToEdit, String formatToEdit) {
        String szTemp = "";
        String szTemp2 = "";
        String szTemp3 = "";
        int nCountDecPlace = 0;
        int i_SignedIntValue = 0;
        double d_ConvertedValue = 0;
        double d_SignedRealValue = 0;
        long l_SignedLongIntValue = 0;
        int nSAIACountDefDec = 0;
        int restEe = 0;
        int scale = 1;
        try {
            szTemp = varToEdit;
            if (formatToEdit.length() > 0) {
                // FMT_DD_MM: "MMDD" digits are shown as "DD" + SEP_DOT + "MM", so "315" pads to
                // "0315" and shows as "15" + SEP_DOT + "03". Longer values keep their extra
                // leading digits in the month part.
                if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_DD_MM)) {
                    while (szTemp.length() < 4) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp2 = szTemp.substring(szTemp.length() - 2);
                    return (szTemp2 + InfoSourceNDestinationExtended.SEP_DOT + szTemp.substring(0, szTemp.length() - 2));
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_DD_MM_YY)) {
                    while (szTemp.length() < 6) {
                        szTemp = "0" + szTemp;
                    }
                    // Values longer than six digits lose leading digits until exactly "YYMMDD"
                    // remains. It is then shown as DD, MM and YY joined by SEP_DOT.
                    while (szTemp.length() > 6) {
                        szTemp = szTemp.substring(1);
                    }
                    szTemp3 = szTemp.substring(szTemp.length() - 4);
                    return (szTemp3.substring(szTemp3.length() - 2) + InfoSourceNDestinationExtended.SEP_DOT + szTemp3.substring(0, szTemp3.length() - 2) + InfoSourceNDestinationExtended.SEP_DOT + szTemp.substring(0, szTemp.length() - 4));
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_HH_MM)) {
                    while (szTemp.length() < 4) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp2 = szTemp.substring(szTemp.length() - 2);
                    return (szTemp.substring(0, szTemp.length() - 2) + InfoSourceNDestinationExtended.SEP_COLON + szTemp2);
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.FMT_HH_MM_SS)) {
                    while (szTemp.length() < 6) {
                        szTemp = "0" + szTemp;
                    }
                    return (szTemp.substring(0, szTemp.length() - 4) + InfoSourceNDestinationExtended.SEP_COLON + szTemp.substring(szTemp.length() - 4, szTemp.length() - 2) + InfoSourceNDestinationExtended.SEP_COLON + szTemp.substring(szTemp.length() - 2));
                } else if (formatToEdit.startsWith(InfoSourceNDestinationExtended.FMT_DEC_DOT)) {
                    boolean sign = false;
                    if (szTemp.startsWith("-")) {
                        sign = true;
                        szTemp = szTemp.substring(1);
                    }
                    String szTempCountDefDec = formatToEdit.substring(InfoSourceNDestinationExtended.FMT_DEC_DOT.length());
                    try {
                        nCountDecPlace = Integer.parseInt(szTempCountDefDec);
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR() will converting  formatToEditDecDot to int " +
                                e.getMessage());
                    }
                    // Padding to n+1 digits keeps at least one digit before the separator. With n
                    // = 2, "5" becomes "005" and shows as "0" + SEP_DOT_ALT + "05", and "-1234"
                    // shows as "-12" + SEP_DOT_ALT + "34". With n = 0 the separator is still
                    // appended, with nothing after it.
                    while (szTemp.length() < (nCountDecPlace + 1)) {
                        szTemp = "0" + szTemp;
                    }
                    szTemp3 = szTemp.substring((szTemp.length() - nCountDecPlace));
                    szTemp = szTemp.substring(0, szTemp.length() - nCountDecPlace) + InfoSourceNDestinationExtended.SEP_DOT_ALT + szTemp3;
                    if (sign) {
                        szTemp = "-" + szTemp;
                    }
                    return (szTemp);
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.TYPE_M_INT)) {
                    try {
                        if ((varToEdit.length() > 0) && !varToEdit.equals("???")) {
                            i_SignedIntValue = Integer.parseInt(varToEdit);
                            // Readings above 32768 are shown as two's-complement values by
                            // subtracting 65536, so 65535 gives -1 and 40000 gives -25536.
                            if (i_SignedIntValue > 32768) {
                                i_SignedIntValue = (-1 * (65536 - i_SignedIntValue));
                            }
                            szTemp = Integer.toString(i_SignedIntValue);
                            return (szTemp);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) while converting INT to signed int varToEdit='" + varToEdit + "', " + e.getMessage());
                    }
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.TYPE_M_DINT)) {
                    try {
                        if ((varToEdit.length() > 0) && !varToEdit.equals("???")) {
                            l_SignedLongIntValue = Long.parseLong(varToEdit);
                            if (l_SignedLongIntValue > 2147483648L) {
                                l_SignedLongIntValue = ((l_SignedLongIntValue - 4294967296L));
                            }
                            szTemp = Long.toString(l_SignedLongIntValue);
                            return (szTemp);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) while converting long to signed long varToEdit='" + varToEdit + "', " + e.getMessage());
                    }
                } else if (formatToEdit.equals(InfoSourceNDestinationExtended.TYPE_M_REAL)) {
                    try {
                        if ((varToEdit.length() > 0) && !varToEdit.equals("???")) {
                            i_SignedIntValue = Integer.parseInt(varToEdit);
                            szTemp = Float.toString(Float.intBitsToFloat(i_SignedIntValue));
                            return (szTemp);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) while converting int to signed float varToEdit='" + varToEdit + "', " + e.getMessage());
                    }
                } else if (formatToEdit.equals("INT2HEX")) {
                    try {
                        if ((varToEdit.length() > 0) && !varToEdit.equals("???")) {
                            int nValue = Integer.parseInt(varToEdit);
                            String sValue = Integer.toHexString(nValue);
                            szTemp = "H " + sValue;
                            return (szTemp);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) while converting INT to HEX, varToEdit='" + varToEdit + "', " + e.getMessage());
                    }
                } else if (formatToEdit.startsWith(InfoSourceNDestinationExtended.FMT_FLT2DEC) || formatToEdit.startsWith("FLT2DEC")) {
                    try {
                        String szTempCountDefDec = "";
                        boolean sign = false;
                        // When both prefixes match, the suffix after FMT_FLT2DEC, read second, is
                        // the one used.
                        if (formatToEdit.startsWith("FLT2DEC")) {
                            szTempCountDefDec = formatToEdit.substring("FLT2DEC".length());
                        }
                        if (formatToEdit.startsWith(InfoSourceNDestinationExtended.FMT_FLT2DEC)) {
                            szTempCountDefDec = formatToEdit.substring(InfoSourceNDestinationExtended.FMT_FLT2DEC.length());
                        }
                        try {
                            nSAIACountDefDec = Integer.parseInt(szTempCountDefDec);
                            try {
                                Double varTryDouble = Double.valueOf(varToEdit);
                                d_ConvertedValue = varTryDouble.doubleValue();
                                if (d_ConvertedValue < 0) {
                                    sign = true;
                                }
                                try {
                                    if (nSAIACountDefDec != 0) {
                                        for (int p = 0; p < nSAIACountDefDec; p++) {
                                            scale *= 10;
                                        }
                                        // restEe is the integer part, truncated toward zero, and
                                        // d_SignedRealValue is the absolute fraction scaled by
                                        // 10^n. With n = 2, 3.456 gives 3 and 45.6; the fraction
                                        // rounds to 46, shown as "3.46".
                                        restEe = varTryDouble.intValue();
                                        d_SignedRealValue = Math.abs(d_ConvertedValue - restEe);
                                        for (int p = 0; p < nSAIACountDefDec; p++) {
                                            d_SignedRealValue *= 10;
                                        }
                                        int last4Digits = (int) Math.round(d_SignedRealValue);
                                        // decimals rounded up to a full unit carry into the integer part
                                        if (Math.round(last4Digits) == scale) {
                                            last4Digits = 0;
                                            if (restEe >= 0) {
                                                restEe += 1;
                                            } else {
                                                restEe -= 1;
                                            }
                                        }
                                        szTemp3 = Integer.toString(Math.round(last4Digits));
                                        if (szTemp3.length() > nSAIACountDefDec) {
                                            szTemp3 = Integer.toString(Math.round(last4Digits - 1));
                                        }
                                        if (szTemp3.startsWith("-")) {
                                            szTemp3 = szTemp3.substring(1);
                                        }
                                        // Leading zeros keep the decimals at width n: with n = 3,
                                        // 1.05 gives the digits 50, shown as "1.050".
                                        while (szTemp3.length() < nSAIACountDefDec) {
                                            szTemp3 = "0" + szTemp3;
                                        }
                                        szTemp = Integer.toString(restEe) + "." + szTemp3;
                                        // Needed for values between -1 and 0, whose integer part
                                        // is 0. With n = 1, -0.5 first gives "0.5" and gains its
                                        // minus here; values that already start with a minus are
                                        // left alone.
                                        if (sign && !szTemp.startsWith("-")) {
                                            szTemp = "-" + szTemp;
                                        }
                                        return (szTemp);
                                    }
                                    // With n = 0 the whole value is rounded with Math.round, so
                                    // 2.5 gives "3"; the result leaves through the final return.
                                    szTemp = Integer.toString((int) Math.round(d_ConvertedValue));
                                } catch (Exception e) {
                                    System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) will converting  SAIA FLT2DEC.x " + e.getMessage());
                                }
                            } catch (Exception e) {
                                System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) will converting  SAIA FLT2DEC.x , wille converting valueToEdit to double " + e.getMessage());
                            }
                        } catch (Exception e) {
                            System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) will converting  SAIA FLT2DEC.x , formatToEditDecDot to int " + e.getMessage());
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) while converting SAIA FLT2DEC.x, " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.formatReadInfoExtendedAccordingFormatUnitFromTCR( " + varToEdit + " , " + formatToEdit + " ) " + e.getMessage());
        }
        return (szTemp);
    }

    /**
     * Clears the message-box warning lines once warnDisplayTimeDefault seconds have passed since
     * master.startTimeMs, which appendMsgBox resets on each new message. It acts only when a
     * message-box view name is set, at least one warning is stored, and warnDisplayTimeDefault
     * exceeds warnDisplayTime. msgBoxMode is then reset to 0.
     */
    public static void checkAppendMsgBoxAndClearIfNeed() {
        try {
            if (master != null && master.messageBoxName != null && master.messageBoxName.length() > 0) {
                // Elapsed time uses integer division, so 4999 ms counts as 4 seconds.
                if (warnDisplayTimeDefault > warnDisplayTime && master.warningLines.size() > 0 &&
                        ((getCurrentTimeMillis() - master.startTimeMs) / 1000) >= warnDisplayTimeDefault) {
                    master.warningLines.removeAllElements();
                    Defines.msgBoxMode = 0;
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.checkAppendMsgBoxAndClearIfNeed() " + e.getMessage());
        }
    }

    /**
     * Prints the line together with master.pendingCount. When a message-box view name is set, it
     * also queues the line in master.warningLines and sets msgBoxMode. master.startTimeMs restarts
     * on every call, even when the line is not stored, so a steady stream of messages keeps the
     * box from being cleared by time.
     */
    public static void appendMsgBox(String logLine, int mode) {
        try {
            if (master != null) {
                System.out.println(logLine + " CGICallOrderErrorCount = " + master.pendingCount);
                master.startTimeMs = Defines.getCurrentTimeMillis();
                if (master.messageBoxName != null && master.messageBoxName.length() > 0) {
                    // Worked case: with 99 stored lines a call makes 100. The next call sees
                    // exactly 100, adds the stop marker (101 entries) and skips its own line, and
                    // all later calls skip theirs too. msgBoxMode is still updated each time.
                    if (master.warningLines.size() == MAX_WARNING_LINES) {
                        master.warningLines.addElement(STOP_LOG_ERROR_MSGS_MSG);
                    }
                    if (master.warningLines.size() < MAX_WARNING_LINES) {
                        master.warningLines.addElement(logLine);
                    }
                    msgBoxMode = mode;
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.appendMsgBox( " + logLine + " , " + mode + " ) " + e.getMessage());
        }
    }

    /**
     * startTimeMs and the elapsed-time check both read this clock, so they always compare values
     * from the same source.
     */
    public static long getCurrentTimeMillis() {
        return (System.currentTimeMillis());
    }

    public static boolean isModalForegroundSet() {
        boolean res = false;

        try {
            if (variableStore != null) {
                if (variableStore.getProperty(Defines.MODAL_FOREGROUND_KEY).equals(ONE_TEXT)) {
                    res = true;
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.isMODALFOREGROUNSet() " +
                    e.getMessage());
        }
        return res;
    }

    /**
     * Returns the PPO name set of the current view: basePpoProps when master.orderPerView is off,
     * otherwise element 2 of the view's teqList entry. It returns null with no master, an
     * out-of-range picture number, or a too-short entry. It locks ppoInfos, which must be
     * non-null, because synchronizing on null throws outside any catch.
     */
    public static Properties getCurrentPPOProperties() {
        synchronized (ppoInfos) {
            Properties props = null;
            if (master != null) {
                if (!master.orderPerView) {
                    props = basePpoProps;
                } else {
                    if (getPictureNr() >= 0 && master.teqList.size() > getPictureNr()) {

                        Vector v = (Vector) master.teqList.elementAt(getPictureNr());
                        if (v != null && v.size() > 1) {
                            // Side effect: element 1 of the entry, the page name, is copied into
                            // currentPageName, even when the entry holds no properties.
                            currentPageName = (String) v.elementAt(1);
                            if (v.size() > 2) {
                                props = (Properties) v.elementAt(2);
                            }
                        }
                    }
                }
            }
            return props;
        }
    }

    /**
     * Registers a PPO name for ordering. The name, with any bit suffix cut off, goes into
     * basePpoProps, basePpoPropsCopy and, when views keep their own lists, the current view's
     * Properties at teqList element 2. Each map stores the name as both key and value, so a
     * duplicate simply overwrites itself. It runs under the ppoInfos lock; a null name is logged
     * and ignored.
     */
    public static void addPPO(String varName) {
        synchronized (ppoInfos) {
            try {
                if (varName != null) {
                    // A name with a bit suffix after InfoSourceNDestination.bitPrefix is stored
                    // under its base name, so several bits of one variable share a single ordered
                    // entry.
                    String pureName = resolveBITTruncExtInPPO(varName);
                    basePpoProps.put(pureName, pureName);
                    basePpoPropsCopy.put(pureName, pureName);
                    if (master != null) {
                        if (master.orderPerView) {
                            if (getPictureNr() >= 0 && master.teqList.size() > getPictureNr()) {
                                Vector v = (Vector) master.teqList.elementAt(getPictureNr());
                                if (v != null && v.size() > 1) {
                                    if (v.size() > 2) {
                                        Hashtable props = (Properties) v.elementAt(2);
                                        if (props != null) {
                                            props.put(pureName, pureName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    System.out.println("Error in defines.addPPO varName is null");
                }
            } catch (Exception e) {
                System.out.println("Exception in defines.addPPO() " + e.getMessage());
            }
        }
    }

    /**
     * Stores one value read from an answer file. The value becomes the label of the description
     * registered in ppoInfos under the resolved name, and its formatted value is refreshed. A twin
     * of the description then replaces the ppoValues entry, and the old twin is destroyed. Names
     * with no description are skipped, and logged only when debugEnabled is set.
     */
    public static void readFileUpdatePPO(String resolvedName, String valueToUpdate) {
        try {
            if (master != null && master.strictPPONames) {
                // With strict names on, surrounding whitespace is removed before the boolean
                // comparison and before storing.
                valueToUpdate = valueToUpdate.trim();
            }
            InfoSourceNDestinationExtended ppoInfo = (InfoSourceNDestinationExtended) ppoInfos.get(resolvedName);
            if (ppoInfo != null) {
                // For an XSD_BOOLEAN PPO, "true" becomes "1". The comparison is case-sensitive, so
                // "TRUE" passes unchanged.
                if (master.convertBooleanValues && ppoInfo.FORMAT.length() > 0 && ppoInfo.FORMAT.equals(InfoSourceNDestinationExtended.XSD_BOOLEAN)) {
                    if (valueToUpdate.equals(FALSE_TEXT)) {
                        valueToUpdate = ZERO_TEXT_2;
                    } else if (valueToUpdate.equals(TRUE_TEXT)) {
                        valueToUpdate = ONE_TEXT_3;
                    }
                }
                ppoInfo.label = valueToUpdate;
                ppoInfo.updateFormattedValue();
                if (ppoValues.containsKey(resolvedName)) {
                    InfoSourceNDestinationExtended oldInfo = (InfoSourceNDestinationExtended) ppoValues.get(resolvedName);
                    if (oldInfo != null) {
                        oldInfo.destroy(true);
                    }
                }
                ppoValues.put(resolvedName, ppoInfo.twin());
            } else {
                if (debugEnabled) {
                    System.out.println("defines.readFile_updatePPO( " + resolvedName + " , " + valueToUpdate + " ) found no infoExt instance in last ordered ppo's list for that name !");
                }
            }
        } catch (Exception e) {
            System.out.println("!!! defines.readFile_updatePPO( " + resolvedName + " , " + valueToUpdate + " ) failed; " + e.toString());
        }
    }

    /**
     * Returns the stored text of a PPO for display. It returns "No Message" when nothing has been
     * read yet or the name has no stored value. Each U+00A2 character in the text becomes a line
     * feed.
     */
    public static String readString(String varToOutput) {
        String res = NO_MESSAGE_TEXT;
        try {
            if (ppoValues != null && ppoValues.size() > 0) {
                res = readPPO(varToOutput, res);
                res = res.replace('\u00a2', '\n');
            }
        } catch (Exception e) {
            System.out.println("!!! defines.readString( " + varToOutput + " ) failed; " + e.toString());
        }
        return res;
    }

    /**
     * Resolves varName to its extended description and looks up the stored twin in ppoValues by
     * RESOLVED_NAME. It returns that twin's unit field. res is the fallback, returned when the
     * name cannot be resolved, has no stored value, or the lookup throws.
     */
    public static String readPPO(String varName, String res) {
        try {
            InfoSourceNDestinationExtended infosExt = InfoSourceNDestinationExtended.resolveInfo(varName);
            if (infosExt == null) {
                System.out.println("ERROR in defines.readPPO can't get its resolved name extended ppo for varName = " + varName);
            } else {
                String resolveName = infosExt.RESOLVED_NAME;
                InfoSourceNDestination newInfo = (InfoSourceNDestinationExtended) ppoValues.get(resolveName);
                if (newInfo != null) {
                    res = newInfo.unit;
                }
            }
        } catch (Exception e) {
            System.out.println("!!! defines.readPPO( " + varName + " , " + res + " ) failed; " + e.toString());
        }
        return res;
    }

    /**
     * Cuts a name at the first InfoSourceNDestination.bitPrefix, so "VAR" + bitPrefix + "3" gives
     * "VAR". A prefix at position 0 is not cut, so the name keeps at least one character. Without
     * an applet the name is returned untouched.
     */
    public static String resolveBITTruncExtInPPO(String varName) {
        if (applet == null) {
            return varName;
        }
        String res = varName;
        try {
            if (varName.indexOf(InfoSourceNDestination.bitPrefix) > 0) {
                res = varName.substring(0, varName.indexOf(InfoSourceNDestination.bitPrefix));
            }
        } catch (Exception e) {
            System.out.println("!!! defines.resolveBITTruncExtInPPO(" + varName + ") failed; " + e.toString());
        }
        return res;
    }

    /**
     * Replaces "#HTML_name#" placeholders with the HTML tag's value, then "#HTMLOFFSET_name#"
     * placeholders with its integer value, editing the descriptor's note in place. Each pass
     * replaces the leftmost placeholder. A loop stops when none is left or after ten passes, which
     * also ends it if a value brings the same placeholder back.
     */
    public static String resolveDoublePrefixedHTMLinName(String varName) {
        String resut = varName;
        try {
            int bounds = 10;
            InfoSourceNDestination infosExt = new InfoSourceNDestination();
            infosExt.direction = "SOURCE";
            infosExt.type = InfoSourceNDestination.TYPE_HTML_TAG;
            infosExt.value = null;
            infosExt.note = varName;
            // The loop condition does the work: each call replaces one placeholder, and the body
            // stays empty. All macro placeholders are resolved before any offset placeholder.
            for (int i = bounds; (i > 0) && resolveMacroPlaceholder(infosExt, HASH_HTML_PREFIX, HASH); i--) {
            }
            for (int i = bounds; (i > 0) && resolveOffsetPlaceholder(infosExt, HASH_HTML_OFFSET_PREFIX, HASH); i--) {
            }
            resut = infosExt.note;
        } catch (Exception e) {
            System.out.println("!!! defines.resolveDoublePrefixedHTMLinName(" + varName + ") failed; " + e.toString());
        }
        return (resut);
    }

    public static String resolveHTMLinName(String varName) {
        String resut = varName;
        try {
            int bounds = 10;
            InfoSourceNDestination infosExt = new InfoSourceNDestination();
            infosExt.direction = "SOURCE";
            infosExt.type = InfoSourceNDestination.TYPE_HTML_TAG;
            infosExt.value = null;
            infosExt.note = varName;
            for (int i = bounds; (i > 0) && resolveMacroPlaceholder(infosExt, HTML_PREFIX, AT); i--) {
            }
            for (int i = bounds; (i > 0) && resolveOffsetPlaceholder(infosExt, HTML_OFFSET_PREFIX, AT); i--) {
            }
            resut = infosExt.note;
        } catch (Exception e) {
            System.out.println("!!! defines.resolveHTMLinName(" + varName + ") failed; " + e.toString());
        }
        return (resut);
    }

    /**
     * Container version of the '#' form: "#CO_name#" and "#COFF_name#" are read through a
     * TYPE_CONTAINER descriptor.
     */
    public static String resolveDoublePrefixedCOinName(String varName) {
        String resut = varName;
        try {
            int bounds = 10;
            InfoSourceNDestination infosExt = new InfoSourceNDestination();
            infosExt.direction = "SOURCE";
            infosExt.type = InfoSourceNDestination.TYPE_CONTAINER;
            infosExt.value = null;
            infosExt.note = varName;
            for (int i = bounds; (i > 0) && resolveMacroPlaceholder(infosExt, HASH_CO_PREFIX, HASH_2); i--) {
            }
            for (int i = bounds; (i > 0) && resolveOffsetPlaceholder(infosExt, HASH_COFF_PREFIX, HASH_2); i--) {
            }
            resut = infosExt.note;
        } catch (Exception e) {
            System.out.println("!!! defines.resolveDoublePrefixedCOinName(" + varName + ") failed; " + e.toString());
        }
        return (resut);
    }

    public static String resolveCOinName(String varName) {
        String resut = varName;
        try {
            int bounds = 10;
            InfoSourceNDestination infosExt = new InfoSourceNDestination();
            infosExt.direction = "SOURCE";
            infosExt.type = InfoSourceNDestination.TYPE_CONTAINER;
            infosExt.value = null;
            infosExt.note = varName;
            for (int i = bounds; (i > 0) && resolveMacroPlaceholder(infosExt, CO_PREFIX, AT_2); i--) {
            }
            for (int i = bounds; (i > 0) && resolveOffsetPlaceholder(infosExt, COFF_PREFIX, AT_2); i--) {
            }
            resut = infosExt.note;
        } catch (Exception e) {
            System.out.println("!!! defines.resolveCOinName(" + varName + ") failed; " + e.toString());
        }
        return (resut);
    }

    /**
     * Replaces the leftmost placeholder of the given type in infosExt.note and reports whether one
     * was found. The name runs from after the prefix up to the next trailing marker, or to the end
     * of the note if there is none. The value is read through infosExt; without an applet "0" is
     * used instead.
     */
    protected static boolean resolveMacroPlaceholder(InfoSourceNDestination infosExt, String type, String trailingPlaceholder) {
        boolean success = false;
        int pos1 = infosExt.note.indexOf(type);
        if (pos1 >= 0) {
            int pos2 = pos1 + type.length();
            String buffer = infosExt.note.substring(pos2);
            // The search starts at 1, so a name's first character is never taken as the closing
            // marker.
            int pos3 = buffer.indexOf(trailingPlaceholder, 1);
            if (pos3 >= 0) {
                buffer = buffer.substring(0, pos3);
            }
            infosExt.value = buffer;
            String valueNow = "0";
            if (applet != null) {
                valueNow = infosExt.getSourceValue2();
            }
            String securityTag = infosExt.note.substring(0, pos1);
            securityTag += valueNow;
            if (pos3 >= 0) {
                // Worked case: in "X@HTML_NAME@Y" the prefix is at 1, so pos2 = 7 and pos3 = 4.
                // NAME's value, say "42", replaces characters 1 to 11, and the text from 7 + 4 + 1
                // = 12 onward is appended, giving "X42Y".
                securityTag += infosExt.note.substring(pos2 + pos3 + 1);
            }
            infosExt.note = securityTag;
            success = true;
        }
        return (success);
    }

    /**
     * Like resolveMacroPlaceholder, but the value is parsed as an int. It may be combined with an
     * integer and an operator written just before the placeholder, and the whole expression is
     * replaced by the result. A value that does not parse counts as 0; for a container whose value
     * is blank, "0" is also written back to it.
     */
    protected static boolean resolveOffsetPlaceholder(InfoSourceNDestination infosExt, String type, String trailingPlaceholder) {
        boolean success = false;
        int pos1 = infosExt.note.indexOf(type);
        if (pos1 >= 0) {
            int pos2 = pos1 + type.length();
            String buffer = infosExt.note.substring(pos2);
            int pos3 = buffer.indexOf(trailingPlaceholder, 1);
            if (pos3 >= 0) {
                buffer = buffer.substring(0, pos3);
            }
            infosExt.value = buffer;
            int valueNow = 0;
            if (applet != null) {
                try {
                    valueNow = Integer.parseInt(infosExt.getSourceValue2());
                } catch (Exception ex1) {
                    System.out.println("!!! defines.resolveOffset(" + infosExt.value + ") failed; " + ex1.toString());
                    System.out.println("!!! value = \"" + infosExt.getSourceValue2() + "\"");
                    if (infosExt.type.equals(InfoSourceNDestination.TYPE_CONTAINER)) {
                        if (infosExt.getSourceValue2().trim().length() <= 0) {
                            infosExt.setSourceValue2("0");
                        }
                    }
                }
            }
            // an arithmetic operator before the placeholder applies to a preceding integer operand
            int pos4 = pos1;
            // Worked case: in "A5+@HTMLOFFSET_N@" with N = 3, the '+' at index 2 is the operator.
            // The digit scan stops at index 1, so the operand is 5. "5+@HTMLOFFSET_N@" is replaced
            // by 8, giving "A8".
            char character = (pos4 > 0) ? infosExt.note.charAt(pos4 - 1) : ' ';
            if (character == '+' || character == '-' || character == '*' || character == '/') {
                int operand = 0;
                pos4--;
                int operatorPos = pos4;
                if (pos4 > 0)
                    pos4--;
                while ((pos4 >= 0) && Character.isDigit(infosExt.note.charAt(pos4)))
                    pos4--;
                // pos4 now marks the operand's first digit. With no digits before the operator it
                // lands just after the operator, the operand stays 0, and the operator stays in
                // the text: "+@...@" with value 3 gives "+3".
                pos4++;
                if (operatorPos > pos4) {
                    buffer = infosExt.note.substring(pos4, operatorPos);
                    try {
                        operand = Integer.parseInt(buffer);
                    } catch (Exception ex2) {
                    }
                }
                switch (character) {
                    case '+':
                        valueNow += operand;
                        break;
                    case '-':
                        // Subtraction and division take the written number first: "10-@...@" with
                        // value 3 gives 7, and "12/@...@" with value 4 gives 3 by integer
                        // division.
                        valueNow = operand - valueNow;
                        break;
                    case '*':
                        valueNow *= operand;
                        break;
                    case '/':
                        // A zero value leaves the operand itself, so "12/@...@" with value 0 gives
                        // 12.
                        if (valueNow != 0)
                            valueNow = operand / valueNow;
                        else
                            valueNow = operand;
                        break;
                }
            }
            String securityTag = infosExt.note.substring(0, pos4);
            securityTag += valueNow;
            if (pos3 >= 0)
                securityTag += infosExt.note.substring(pos2 + pos3 + 1);
            infosExt.note = securityTag;
            success = true;
        }
        return (success);
    }

    /**
     * Looks up a container name in master.teqIndexByName, whose values are decimal text, and
     * returns the parsed index. An unknown name returns -1 and is logged. A null name, a missing
     * master or a missing map also gives -1, and non-numeric text is caught and gives -1.
     */
    public static int getTeqIndexForName(String coName) {
        int res = -1;
        String indexText;

        try {
            if (coName != null) {
                if (master != null && master.teqIndexByName != null) {
                    indexText = (String) master.teqIndexByName.get(coName);
                    if (indexText != null) {
                        res = Integer.parseInt(indexText);
                    }
                    if (res == -1) {
                        System.out.println("Error in defines.getTeqIndexForName() returned -1 for sourceValue =" + coName);
                    }
                }
            } else {
                System.out.println("Error in defines.getTeqIndexForName sourceValue is null");
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.getTeqIndexForName() " + e.getMessage());
        }
        return res;
    }

    public static int setPictureNr(int nr) {

        if (debugEnabled) {
            System.out.println("defines.setPictureNr(" + nr + ") ... ");
        }

        try {
            // A negative nr skips this step. An nr beyond teqList makes elementAt throw; the empty
            // catch swallows it and the switch still goes ahead.
            if (master != null && master.teqList != null && nr >= 0) {
                Vector v = (Vector) master.teqList.elementAt(nr);
                if (v != null && ((Picture) v.elementAt(0)) != null) {
                    String name = ((Picture) v.elementAt(0)).file.getName();
                    if (name != null && name.endsWith(".teq")) {
                        if (Defines.variableStore != null) {
                            Defines.variableStore.putProperty(Defines.CURRENT_PAGE_KEY, name);
                        }
                    }
                }
            }
        } catch (Exception e) {}

        if (nr != currentPictureNr) {
            previousPictureNr = currentPictureNr;
            currentPictureNr = nr;

            if (master != null) {
                if (pictureSwitchEnabled && master.teqList != null) {
                    try {
                        // the previous view is not recorded when it is the initial page
                        if ((master.spiderHtmlVersion < 2 || master.initCoTeqName.length() <= 0 ||
                                previousPictureNr != master.lastFileIndex) && previousPictureNr >= 0) {
                            // The view being left is previousPictureNr, which was just updated. A
                            // value of -1 (no earlier view) skips this block, as does leaving the
                            // initial page under the version-2 rules.
                            int oldNr = previousPictureNr;
                            Vector oldV = (Vector) master.teqList.elementAt(oldNr);

                            if (oldV != null) {
                                if (((Picture) oldV.elementAt(0)) != null) {
                                    String name = ((Picture) oldV.elementAt(0)).file.getName();
                                    // Only .teq views are recorded, so leaving any other view
                                    // keeps @LAST_PAGE as it was.
                                    if (name != null && name.endsWith(".teq")) {
                                        if (master.spiderHtmlVersion >= 2 &&
                                                name.toLowerCase().trim().equals(master.messageBoxName.toLowerCase().trim())) {
                                            // leaving the message box: restore the page saved before it was shown
                                            if (Defines.EMPTY_STRING.trim().length() > 0) {
                                                // Reached only after an earlier switch into the
                                                // message-box view stored a non-empty @LAST_PAGE
                                                // value in EMPTY_STRING. The page shown before the
                                                // message box thus becomes the last page again.
                                                if (Defines.variableStore != null) {
                                                    Defines.variableStore.putProperty(Defines.LAST_PAGE_KEY, Defines.EMPTY_STRING.trim());
                                                    if (debugEnabled) {
                                                        System.out.println("setPictureNr(" + nr + ") oldPicNr = " + oldNr + " @LAST_PAGE set to: " + Defines.EMPTY_STRING.trim());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (nr >= 0) {
                                                // entering the message box: save the current last page first
                                                Vector newV = (Vector) master.teqList.elementAt(nr);
                                                if (newV != null) {
                                                    if (((Picture) newV.elementAt(0)) != null) {
                                                        String newName = ((Picture) newV.elementAt(0)).file.getName();
                                                        if (newName != null && master.spiderHtmlVersion >= 2 && newName.toLowerCase().trim().equals(master.messageBoxName.toLowerCase().trim())) {
                                                            if (Defines.variableStore != null) {
                                                                // This save runs before @LAST_PAGE is overwritten
                                                                // below, so the page recorded before the message box
                                                                // opened is kept in EMPTY_STRING.
                                                                Defines.EMPTY_STRING = Defines.variableStore.getProperty(Defines.LAST_PAGE_KEY);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // In every case other than leaving the message box,
                                            // the view being left becomes the last page; switching
                                            // from main.teq to detail.teq stores "main.teq".
                                            if (Defines.variableStore != null) {
                                                Defines.variableStore.putProperty(Defines.LAST_PAGE_KEY, name);
                                                if (debugEnabled) {
                                                    System.out.println("setPictureNr(" + nr + ") oldPicNr = " + oldNr + " @LAST_PAGE set to: " + name);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (debugEnabled) {
                                        System.out.println("Error in defines.setPictureNr can't get old view Nr " + oldNr);
                                    }
                                }
                            }
                        }

                        // In MIRROR mode, the new view's file name is written to master.mirrorPpo
                        // and mirrorPending is cleared. An empty mirrorPpo value only logs an
                        // error.
                        if (master.browsingMode.equals("MIRROR") && master.mirrorPpo != null) {
                            if (master.mirrorPpo.value.length() > 0) {
                                if (currentPictureNr >= 0) {
                                    if (master.teqList.size() > currentPictureNr) {
                                        Vector v = (Vector) master.teqList.elementAt(currentPictureNr);
                                        if (v != null) {
                                            String name = ((Picture) v.elementAt(0)).file.getName();
                                            if (name != null && name.endsWith(".teq") && master.mirrorPpo != null) {
                                                mirrorPending = false;
                                                master.mirrorPpo.setSourceValue2(name);
                                            }
                                        }
                                    } else {
                                        if (debugEnabled) {
                                            System.out.println("Error in defines.setPictureNr can't get view Nr " + currentPictureNr);
                                        }
                                    }
                                }
                            } else {
                                System.out.println("Error in defines.setPictureNr() browsing mode mirror but mirrorPPOName is null!");
                            }
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }

                // From spiderHtmlVersion 7 on, objects no longer needed are released before the
                // picture for the new number is prepared. updateView runs for every version.
                if (master.spiderHtmlVersion >= 7) {
                    master.deleteNotNeededObjectsBeforeSetNewPictureNr();
                }
                if (master.spiderHtmlVersion >= 7) {
                    master.getIPictureForPictureNr(getPictureNr());
                }
                master.updateView();
            }
        }
        return previousPictureNr;
    }

    public static void setPictureIndex(int nr) {
        currentPictureNr = nr;
    }

    public static int getPictureNr() {
        return currentPictureNr;
    }

    /**
     * Draws a rectangle outline of pen width typeSizePen inside the box at (nx, ny) of size nSizeX
     * by nSizeY, one edge at a time, as dashes nStep long separated by equal gaps. ntypePen 0
     * makes nStep the larger side, so each edge is one solid fill. ntypePen 1 gives dashes four
     * pen widths long and 2 gives dashes one pen width long; any other value keeps nStep at 1.
     */
    public static void drawOutlineRect(Graphics g, int nx,
            int ny,
            int nSizeX,
            int nSizeY,
            Color penColor,
            int ntypePen,
            int typeSizePen) {
        int nStep = 1;
        int nTmpX;
        int nTmpY;
        try {
            if (ntypePen == 0) {
                nStep = Math.max(nSizeX, nSizeY);
            } else if (ntypePen == 1) {
                nStep = typeSizePen * 4;
            } else if (ntypePen == 2) {
                nStep = typeSizePen;
            }
            g.setColor(penColor);
            for (int p = 0;
                    (2 * p * nStep) < nSizeX;
                    p++) {
                // The last dash is clipped at the end of the edge. With nSizeX = 10 and nStep = 4,
                // the dashes cover 0 to 3 and 8 to 9, because the dash starting at 8 would reach
                // 12.
                if ((2 * p * nStep + nStep) > nSizeX) {
                    nTmpX = 2 * p * nStep;
                    g.fillRect(nx + nTmpX, ny, Math.max(0, nSizeX - nTmpX), typeSizePen);
                } else {
                    g.fillRect(nx + 2 * p * nStep, ny, nStep, typeSizePen);
                }
            }
            // The right and bottom edges are drawn typeSizePen inside the box, so the pen never
            // paints beyond nx + nSizeX or ny + nSizeY.
            for (int p = 0;
                    (2 * p * nStep) < nSizeY;
                    p++) {
                if ((2 * p * nStep + nStep) > nSizeY) {
                    nTmpY = 2 * p * nStep;
                    g.fillRect(nx + nSizeX - typeSizePen, ny + nTmpY, typeSizePen, Math.max(0, nSizeY - nTmpY));
                } else {
                    g.fillRect(nx + nSizeX - typeSizePen, ny + 2 * p * nStep, typeSizePen, nStep);
                }
            }
            for (int p = 0;
                    (2 * p * nStep) < nSizeX;
                    p++) {
                if ((2 * p * nStep + nStep) > nSizeX) {
                    nTmpX = 2 * p * nStep;
                    g.fillRect(nx + nTmpX, ny + nSizeY - typeSizePen, Math.max(0, nSizeX - nTmpX), typeSizePen);
                } else {
                    g.fillRect(nx + 2 * p * nStep, ny + nSizeY - typeSizePen, nStep, typeSizePen);
                }
            }
            for (int p = 0;
                    (2 * p * nStep) < nSizeY;
                    p++) {
                if ((2 * p * nStep + nStep) > nSizeY) {
                    nTmpY = 2 * p * nStep;
                    g.fillRect(nx, ny + nTmpY, typeSizePen, Math.max(0, nSizeY - nTmpY));
                } else {
                    g.fillRect(nx, ny + 2 * p * nStep, typeSizePen, nStep);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.drawOutlineRect() " + e.getMessage());
        }
    }

    /**
     * Draws a rounded rectangle in penColor. ntypePen and typeSizePen are not used, so the outline
     * is always solid and one pixel wide.
     */
    public static void drawOutlineRoundRect(Graphics g,
            int nx,
            int ny,
            int rectSizeX,
            int rectSizeY,
            Color penColor,
            int roundDiam,
            int roundDiam2,
            int ntypePen,
            int typeSizePen) {
        try {
            g.setColor(penColor);
            // drawRoundRect covers one pixel more than its width and height, so both are reduced
            // by one to stay inside the given size. A size of 1 or less in either direction is
            // filled instead.
            if (rectSizeX > 1 &&
                    rectSizeY > 1) {
                g.drawRoundRect(nx, ny, rectSizeX - 1, rectSizeY - 1, roundDiam, roundDiam2);
            } else {
                g.fillRoundRect(nx, ny, rectSizeX, rectSizeY, roundDiam, roundDiam2);
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.drawOutlineRoundRect() " + e.getMessage());
        }
    }

    /**
     * Draws a dashed line from (pos1X, pos1Y) to (pos2X, pos2Y) as typeSizePen parallel one-pixel
     * lines, offset across the minor axis. Dashes are measured along the major axis (x for lines
     * at most 45 degrees steep, otherwise y). Each dash is nStep long with an equal gap, and the
     * other coordinate is interpolated with integer arithmetic. The last dash always ends at the
     * end point.
     */
    public static void drawOutlineLine(Graphics g,
            int pos1X,
            int pos1Y,
            int pos2X,
            int pos2Y,
            Color penColor,
            int ntypePen,
            int typeSizePen) {
        int nStep = 1;
        Point pnt1 = new Point();
        Point pnt2 = new Point();

        try {
            // ntypePen 0 makes nStep the full major-axis length, which sends every pass to the
            // else branch below and draws the line solid with one drawLine.
            if (ntypePen == 0) {
                if (Math.abs(pos2Y - pos1Y) <= Math.abs(pos2X - pos1X)) {
                    nStep = Math.abs(pos2X - pos1X);
                } else {
                    nStep = Math.abs(pos2Y - pos1Y);
                }
            } else if (ntypePen == 1) {
                nStep = typeSizePen * 4;
            } else if (ntypePen == 2) {
                nStep = typeSizePen;
            }
            g.setColor(penColor);
            // Offsets run from -typeSizePen/2 to typeSizePen/2, so the number of lines equals the
            // pen size: pen 3 gives -1, 0, 1, and pen 4 gives -1 to 2. Pen 1 gives the single
            // offset 0, and pen 0 draws nothing.
            int f = -typeSizePen / 2;
            // an even pen size draws one parallel line less
            if (f * 2 == (0 - typeSizePen)) {
                f++;
            }
            for (; f <= typeSizePen / 2; f++) {
                if (Math.abs(pos2Y - pos1Y) <= Math.abs(pos2X - pos1X)) {
                    // The endpoints are swapped so that x grows along the loop. The swap changes
                    // the parameters themselves, so later offset passes see the points already
                    // ordered.
                    if (pos2X < pos1X) {
                        int tmpX = pos1X;
                        pos1X = pos2X;
                        pos2X = tmpX;
                        int tmpY = pos1Y;
                        pos1Y = pos2Y;
                        pos2Y = tmpY;
                    }
                    // A zero-length line draws nothing, because this condition needs 2*p*nStep
                    // below 0.
                    for (int p = 0;
                            (2 * p * nStep) < Math.abs(pos2X - pos1X);
                            p++) {
                        // A full dash needs room for its length and more before the end. Otherwise
                        // the piece from the dash start to the end point is drawn.
                        if (((2 * p * nStep + nStep) < Math.abs(pos2X - pos1X)) &&
                                (nStep < Math.abs(pos2X - pos1X))) {
                            pnt1.x = pos1X + 2 * p * nStep;
                            // Worked case: from (0,0) to (10,5) with nStep 4 and offset 0, p = 0
                            // draws (0,0)-(4,2). p = 1 starts at x = 8, where y = 5*8/10 = 4; with
                            // no room for a full dash it draws (8,4)-(10,5).
                            pnt1.y = pos1Y + (pos2Y - pos1Y) * (pnt1.x - pos1X) / (pos2X - pos1X) + f;
                            pnt2.x = pnt1.x + (nStep);
                            pnt2.y = pos1Y + (pos2Y - pos1Y) * (pnt2.x - pos1X) / (pos2X - pos1X) + f;
                            g.drawLine(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
                        } else {
                            pnt1.x = pos1X + 2 * p * nStep;
                            pnt1.y = pos1Y + (pos2Y - pos1Y) * (pnt1.x - pos1X) / (pos2X - pos1X) + f;
                            pnt2.x = pos2X;
                            pnt2.y = pos2Y + f;
                            g.drawLine(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
                        }
                    }
                } else {
                    // Steep lines use the same scheme along y: the endpoints are swapped so y
                    // grows, and x is offset by f.
                    if (pos2Y < pos1Y) {
                        int tmpX = pos1X;
                        pos1X = pos2X;
                        pos2X = tmpX;
                        int tmpY = pos1Y;
                        pos1Y = pos2Y;
                        pos2Y = tmpY;
                    }
                    for (int p = 0;
                            (2 * p * nStep) < Math.abs(pos2Y - pos1Y);
                            p++) {
                        if (((2 * p * nStep + nStep) < Math.abs(pos2Y - pos1Y)) &&
                                (nStep < Math.abs(pos2Y - pos1Y))) {
                            pnt1.y = pos1Y + 2 * p * nStep;
                            pnt1.x = f + (pos1X + (pos2X - pos1X) * (pnt1.y - pos1Y) / (pos2Y - pos1Y));
                            pnt2.y = pnt1.y + (nStep);
                            pnt2.x = f + (pos1X + (pos2X - pos1X) * (pnt2.y - pos1Y) / (pos2Y - pos1Y));
                            g.drawLine(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
                        } else {
                            pnt1.y = pos1Y + 2 * p * nStep;
                            pnt1.x = f + (pos1X + (pos2X - pos1X) * (pnt1.y - pos1Y) / (pos2Y - pos1Y));
                            pnt2.x = pos2X + f;
                            pnt2.y = pos2Y;
                            g.drawLine(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.drawOutlineLine() " + e.getMessage());
        }
    }

    /**
     * Draws the closed outline through nCountPnt points, calling drawOutlineLine for each edge and
     * for the closing edge back to the first point. Points are nudged inward so a thick pen stays
     * inside the box (posX, posY, sizeX, sizeY). Where an edge turns between mostly horizontal and
     * mostly vertical, its end is extended by half a pen width so neighbouring thick edges meet.
     * Px and Py must hold at least nCountPnt entries.
     */
    public static void drawOutlinePolygon(Graphics g,
            int posX,
            int posY,
            int sizeX,
            int sizeY,
            Color penColor,
            int nCountPnt,
            int[] Px,
            int[] Py,
            int ntypePen,
            int typeSizePen) {
        g.setColor(penColor);
        int nOldX = 0;
        int nOldY = 0;
        int nNewX = 0;
        int nNewY = 0;

        try {
            // Fewer than three points draw nothing, although penColor has already been set on g.
            if (nCountPnt <= 2) {
                return;
            }
            nOldX = Px[0];
            nOldY = Py[0];
            // With posX = 0 and typeSizePen = 4, a point at x = 1 moves to x = 3, since 1 - 2 lies
            // left of the box. The other three tests handle the right, top and bottom sides the
            // same way.
            if (nOldX - typeSizePen / 2 < posX) {
                nOldX += typeSizePen / 2;
            }
            if (nOldX + typeSizePen / 2 > posX + sizeX) {
                nOldX -= typeSizePen / 2;
            }
            if (nOldY - typeSizePen / 2 < posY) {
                nOldY += typeSizePen / 2;
            }
            if (nOldY + typeSizePen / 2 > posY + sizeY) {
                nOldY -= typeSizePen / 2;
            }
            for (int p = 1; p < nCountPnt; p++) {
                nNewX = Px[p];
                nNewY = Py[p];
                if (nNewX - typeSizePen / 2 < posX) {
                    nNewX += typeSizePen / 2;
                }
                if (nNewX + typeSizePen / 2 > posX + sizeX) {
                    nNewX -= typeSizePen / 2;
                }
                if (nNewY - typeSizePen / 2 < posY) {
                    nNewY += typeSizePen / 2;
                }
                if (nNewY + typeSizePen / 2 > posY + sizeY) {
                    nNewY -= typeSizePen / 2;
                }
                int nNewXML = nNewX;
                int nNewYML = nNewY;
                // The corner extension needs the next point, so the last point in this loop is
                // never extended; the closing edge below handles the corner at the first point.
                if (p < nCountPnt - 1) {
                    if (Math.abs(Py[p] - Py[p - 1]) <= Math.abs(Px[p] - Px[p - 1]) &&
                            Math.abs(Py[p + 1] - Py[p]) >= Math.abs(Px[p + 1] - Px[p])) {
                        if (Px[p] >= Px[p - 1]) {
                            nNewXML += typeSizePen / 2;
                        } else {
                            nNewXML -= typeSizePen / 2;
                        }
                    } else if (Math.abs(Py[p] - Py[p - 1]) >= Math.abs(Px[p] - Px[p - 1]) &&
                            Math.abs(Py[p + 1] - Py[p]) <= Math.abs(Px[p + 1] - Px[p])) {
                        if (Py[p] >= Py[p - 1]) {
                            nNewYML += typeSizePen / 2;
                        } else {
                            nNewYML -= typeSizePen / 2;
                        }
                    }
                }
                // The drawn end uses the extended position, but the next edge starts from the
                // unextended one saved in nOldX and nOldY.
                drawOutlineLine(g, nOldX, nOldY, nNewXML, nNewYML, penColor, ntypePen, typeSizePen);
                nOldX = nNewX;
                nOldY = nNewY;
            }
            nNewX = Px[0];
            nNewY = Py[0];
            if (nNewX - typeSizePen / 2 < posX) {
                nNewX += typeSizePen / 2;
            }
            if (nNewX + typeSizePen / 2 > posX + sizeX) {
                nNewX -= typeSizePen / 2;
            }
            if (nNewY - typeSizePen / 2 < posY) {
                nNewY += typeSizePen / 2;
            }
            if (nNewY + typeSizePen / 2 > posY + sizeY) {
                nNewY -= typeSizePen / 2;
            }
            int nNewXML = nNewX;
            int nNewYML = nNewY;
            if (Math.abs(Py[0] - nOldY) <= Math.abs(Px[0] - nOldX) &&
                    Math.abs(Py[0 + 1] - Py[0]) >= Math.abs(Px[0 + 1] - Px[0])) {
                if (Px[0] >= nOldX) {
                    nNewXML += typeSizePen / 2;
                } else {
                    nNewXML -= typeSizePen / 2;
                }
            } else if (Math.abs(Py[0] - nOldY) >= Math.abs(Px[0] - nOldX) &&
                    Math.abs(Py[0 + 1] - Py[0]) <= Math.abs(Px[0 + 1] - Px[0])) {
                if (Py[0] >= nOldY) {
                    nNewYML += typeSizePen / 2;
                } else {
                    nNewYML -= typeSizePen / 2;
                }
            }
            drawOutlineLine(g, nOldX, nOldY, nNewXML, nNewYML, penColor, ntypePen, typeSizePen);
        } catch (Exception e) {
            System.out.println("Exception in defines.drawOutlinePolygon() " + e.getMessage());
        }
    }

    /**
     * Draws an ellipse outline centred on (nx, ny) with half-axes nSizeX and nSizeY. It plots
     * single pixels column by column from x = +nSizeX to -nSizeX, one above and one below the
     * centre. The pen width comes from typeSizePen concentric rings whose half-axes shrink by one
     * pixel per ring. Dashing switches plotting on and off as the column moves.
     */
    public static void drawOutlineOval(Graphics g,
            int nx,
            int ny,
            int nSizeX,
            int nSizeY,
            Color penColor,
            int ntypePen,
            int typeSizePen) {
        long A2 = (nSizeX * nSizeX);
        long B2 = (nSizeY * nSizeY);
        int nStep = 1;

        try {
            // ntypePen 0 makes nStep four times the larger half-axis. That exceeds the distance
            // between any two columns, so no gap ever starts and the outline is solid.
            if (ntypePen == 0) {
                nStep = Math.max(4 * nSizeX, 4 * nSizeY);
            } else if (ntypePen == 1) {
                nStep = typeSizePen * 4;
            } else if (ntypePen == 2) {
                nStep = typeSizePen;
            }
            g.setColor(penColor);
            // Ring r stops before it reaches either half-axis, so nSizeX - r and nSizeY - r stay
            // at least 1 and the divisions below never divide by zero.
            for (int r = 0; (r < typeSizePen) && (r < nSizeY) && (r < nSizeX); r++) {
                // dash state along x; the first dash is half a step long
                boolean isValidLine = true;
                int gapStartX = -1;
                int lastValidX = nSizeX - r;
                boolean firstDash = true;
                for (int i = nSizeX - r; i >= 0 - nSizeX + r; i--) {
                    if (isValidLine) {
                        if (firstDash) {
                            // With nStep 8, the first dash plots 5 columns from the right edge.
                            // Gaps and later dashes then last 9 columns each, because a state
                            // changes only once the distance exceeds the step.
                            if (Math.abs(i - lastValidX) > nStep / 2) {
                                firstDash = false;
                                isValidLine = false;
                                gapStartX = i;
                            }
                        } else if (Math.abs(i - lastValidX) > nStep) {
                            isValidLine = false;
                            gapStartX = i;
                        }
                    } else if (Math.abs(i - gapStartX) > nStep) {
                        isValidLine = true;
                        lastValidX = i;
                    }
                    if (isValidLine) {
                        // Height at column i is (b - r) * sqrt((a - r)^2 - i^2) / (a - r), where a
                        // and b are the half-axes. The int cast drops the fraction before
                        // plotting.
                        double dtempX = (nSizeY - r) * Math.sqrt((long) ((nSizeX - r) * (nSizeX - r)) - i * i) / (nSizeX - r);
                        g.drawLine(nx + i, ny + (int) dtempX, nx + i, ny + (int) dtempX);
                        g.drawLine(nx + i, ny - (int) dtempX, nx + i, ny - (int) dtempX);
                        int k = 1;
                        // k walks inward from the plotted point. While the x the ellipse reaches
                        // at that height stays within half a pixel of column i, the extra pixel is
                        // plotted above and below the centre.
                        double x2 = ((int) dtempX - k) * ((int) dtempX - k);
                        long y2 = (nSizeY - r) * (nSizeY - r);
                        double YY = (nSizeX - r) * Math.sqrt(y2 - x2) / (nSizeY - r);
                        // fill the vertical gaps where the curve is steep
                        while ((Math.abs(YY - Math.abs(i)) < 0.5) && (Math.abs((int) dtempX - k) < Math.abs(nSizeY - r))) {
                            g.drawLine(nx + i, ny + (int) dtempX - k, nx + i, ny + (int) dtempX - k);
                            g.drawLine(nx + i, ny - (int) dtempX + k, nx + i, ny - (int) dtempX + k);
                            k++;
                            YY = (nSizeX - r) * Math.sqrt((double) y2 - ((int) dtempX - k) * ((int) dtempX - k)) / (nSizeY - r);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in defines.drawOutlineOval() " + e.getMessage());
        }
    }

    /**
     * Returns the image for a file name, loading it once and caching it in imageCache. As an
     * applet it looks in the image archives first, then loads from the server or document base and
     * blocks until MediaTracker reports the load finished; outside an applet it asks
     * editorToolKit. A null image is not cached, so the next call tries again. An empty name
     * returns null without loading.
     */
    public static Image getImage(String imageFileName) {
        Image img = null;
        boolean imageLoadingOver = false;

        if (imageFileName.length() > 0) {
            // The cache key is the name as given, but the archive lookup uses the lower-case name,
            // so names differing only in case are cached separately.
            if (imageCache.containsKey(imageFileName)) {
                img = (Image) imageCache.get(imageFileName);
            } else {
                if (applet != null) {
                    try {
                        if (imageArchiveIndex >= 0 && imageArchives != null) {
                            // Archives are searched in index order. The first one that lists the
                            // name ends the search even if its bytes cannot be unpacked; the image
                            // is then null and no URL load is tried.
                            for (int i = 0; i <= imageArchiveIndex && !imageLoadingOver; i++) {
                                ArchiveEntry ae = (ArchiveEntry) imageArchives.get(i);

                                if (ae != null && ae.entryNames.contains(imageFileName.toLowerCase())) {
                                    imageLoadingOver = true;
                                    byte[] b = ae.getUnzippedBytes(imageFileName);
                                    if (b != null && applet.getToolkit() != null) {
                                        if (debugEnabled) {
                                            System.out.println("IMaster: unziping " + imageFileName);
                                        }
                                        img = applet.getToolkit().createImage(b);
                                    }
                                }
                            }
                        }
                        if (!imageLoadingOver) {
                            URL tmp_url = null;
                            // With a host set, the base URL is connectionInfo.protocol, "//" and
                            // serverHostName joined. Otherwise the applet's document base is used.
                            if (connectionInfo != null && Defines.serverHostName != null && Defines.serverHostName.length() > 0) {
                                String strUrl = connectionInfo.protocol + "//" + Defines.serverHostName;
                                tmp_url = new URL(strUrl);
                            }
                            if (tmp_url == null) {
                                tmp_url = applet.getDocumentBase();
                            }

                            img = applet.getImage(tmp_url, imageFileName);
                            img.flush();

                            // waitForID blocks the calling thread until loading of this image
                            // ends. Only an interrupt clears the image here.
                            MediaTracker ni = new MediaTracker(applet);
                            ni.addImage(img, 0);
                            try {
                                ni.waitForID(0);
                            } catch (InterruptedException e) {
                                System.out.println("InterruptException when loading image in defines.getImage()" + e.getMessage());
                                img = null;
                            }
                        }
                    } catch (Exception e) {
                        img = null;
                        System.out.println("Exception in defines.getImage " + e.toString());
                    }
                } else if (editorToolKit != null) {
                    img = editorToolKit.loadImage(imageFileName);
                }
                if (img != null) {
                    imageCache.put(imageFileName, img);
                }
            }
        } else {
            System.out.println("Can't draw the image , it's file name is null ");
        }
        return (img);
    }
}
