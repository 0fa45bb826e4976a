import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Trending macro of an IGraphicP trend view ("TrendingMacroExtImplDefault").
 * The container of the painter names the macro: "@MACROActiveTrends.<name>" an online trend of polled PPOs,
 * "@MACROOFTActiveTrends.<name>" an offline trend from the PLC's trend buffer (cgi-bin/trend.exe),
 * "@MACROOFSTActiveTrends.<name>" saved curves, "ROFST_..._INDCO.<name>" remote trend files (TrendingMacroExt2).
 * It holds the macro containers <family constant><name>, the curve lists, and the user actions that all
 * trending macros share: cursor read-out, zoom, scroll, time range and curve selection.
 * TrendingMacroExt2 and TrendingMacroExt3 extend it for their own data sources.
 */
public class TrendingMacroExtImpl implements TrendingMacroExt
{
    // macro modes, from the container prefix: online group, offline PLC trend, saved curves, remote files
    public boolean groupOneEnabled = false;
    public boolean active = false;
    public boolean curveMode = false;
    public boolean remoteFilesEnabled = false;

    public boolean drawingEnabled = true;
    public boolean groupOneGridEnabled = false;
    public boolean activeGridEnabled = false;
    public boolean curveModeGridEnabled = false;
    public boolean firstNeedsAutoYAxis = false;
    public boolean activeNeedsAutoYAxis = false;
    public boolean curveModeNeedsAutoYAxis = false;
    // the x range is taken from the loaded curves once they are loaded
    public boolean firstRangeLocked = false;
    public boolean curveModeRangeLocked = false;
    // remote files: grid and automatic Y axis
    public boolean remoteGridEnabled = false;
    public boolean remoteNeedsAutoYAxis = false;

    // cursor time in ms, -1 without cursor
    public long lastUpdate = -1;
    public long maxStoredTime = 100;
    public long startTime = 0;
    public int count = 0;
    public Date calendar = new Date();
    public Color highlightColor = Color.red;

    // shown curves of the online group, the offline trend and the saved curves
    public Vector curves = new Vector();
    public Vector activeTrendCurves = new Vector();
    public Vector groupThreeCurves = new Vector();
    // data holders of the offline trend and of the saved curves
    public Vector availableCurves = new Vector();
    public Vector availableCurves2 = new Vector();
    // remote file curves (RemoteTrendCurve)
    public Vector seriesCurveList = new Vector();

    public String lastSourceText = "";
    public String lastAvailableSources = "";
    public String lastCurveModeAvailableSources = "";
    public String lastGroupOneSources = "";
    public String lastActiveSources = "";
    public String lastCurveModeSources = "";

    // remote files: load tries per file name (10 = loaded)
    public Hashtable cache = new Hashtable();
    // name of the macro, the part of the container name after its prefix
    public String currentValue = "";
    // remote files: the curve IMaster.updateSpecialROFTParts loads next
    public int curveIndex = -1;
    public InfoSourceNDestination macroVariable = null;
    protected TrendsListReader trendList = new TrendsListReader();

    // online group containers
    public InfoSourceNDestination curvesValue, groupOneAddress, groupOneSourcesCell, groupOneAction,
        groupOneMinTimeCell, groupOneMaxTimeCell, groupOneMaxStoreTimeCell, groupOneGridCell, groupOneAutoYAxisCell;
    // offline PLC trend containers
    public InfoSourceNDestination ppoNameCell, availableSourcesCell, activeSourcesCell, activeGridCell, activeScaleCell,
        activeMouseActionCell, activeMinTimeCell, activeMaxTimeCell, activeStartTimeCell, activeStartDateCell,
        activeEndTimeCell, activeEndDateCell, activeLoadInfosCell, activeLoadDatasCell, activeLoadDatasTempEventCell, lastSamplesCell,
        loadProgressCell, totalSamplesCell, loadTypeCell;
    // saved curves containers
    public InfoSourceNDestination curveModeAvailableSourcesCell, curveModeSourcesCell, curveModeGridCell,
        curveModeScaleCell, curveModeMouseActionCell, curveModeLoadActionCell, curveModeMinTimeCell,
        curveModeMaxTimeCell, curveModeStartTimeCell, curveModeStartDateCell, curveModeEndTimeCell, curveModeEndDateCell;
    // remote files containers
    public InfoSourceNDestination remoteGridCell, remoteMinTimeCell, remoteScrollToMinTimeCell, remoteScrollToMinDateCell, remoteScrollToMaxTimeCell, remoteScrollToMaxDateCell, remoteMaxTimeCell, remoteMinDateCell, remoteMaxDateCell, remoteCurveCountCell,
        remoteStoreTimestampCell, remoteXMinCell, remoteXMaxCell, remoteMouseActionCell, remoteLoadBargraphCell, remoteAutoYAxisCell, remoteDisplayTimestampCell, statusCell;
    // the containers of the macro's own family that the shared actions use (null where the family has none)
    protected InfoSourceNDestination rangeMinCell, rangeMaxCell, displayedTimeCell, autoUpdateCell, scrollCell, zoomCell,
        minDateCell, minTimeCell, maxDateCell, maxTimeCell, scrollToMinDateCell, scrollToMinTimeCell,
        mouseActionCell, cursorCell, cursorHeaderCell, cursorValuesCell, activeListCell,
        listActionCell, selectedAvailableCell, activeIndexCell, activeNameCell, activeColorCell, yMinCell, yMaxCell,
        newNameCell, newColorCell, newYMinCell, newYMaxCell, headerCell;
    protected String datePrefix = "";
    protected String timePrefix = "";
    protected String labelSuffix = Defines.CLOSE_BRACKET_DOT;

    //----------------------------setMacroVariable-------------------------------
    // takes the mode and the macro name from the painter's container and builds the macro containers
    public void setMacroVariable(InfoSourceNDestination iSource)
    {
        try
        {
            macroVariable = iSource;
            String name = iSource.value;
            if (name.startsWith(Defines.defaultMacroPrefix))
            {
                remoteFilesEnabled = true;
                int index = name.indexOf(Defines.INDCO_DOT);
                currentValue = (index >= 0) ? name.substring(index + Defines.INDCO_DOT.length()) : name.substring(Defines.defaultMacroPrefix.length());
                labelSuffix = Defines.CLOSE_INDCO_DOT;
            }
            else if (name.startsWith(Defines.MACRO_OFST_ACTIVE_TRENDS))
            {
                curveMode = true;
                currentValue = name.substring(Defines.MACRO_OFST_ACTIVE_TRENDS.length());
            }
            else if (name.startsWith(Defines.MACRO_OFT_ACTIVE_TRENDS))
            {
                active = true;
                currentValue = name.substring(Defines.MACRO_OFT_ACTIVE_TRENDS.length());
            }
            else if (name.startsWith(Defines.MACRO_ACTIVE_TRENDS))
            {
                groupOneEnabled = true;
                currentValue = name.substring(Defines.MACRO_ACTIVE_TRENDS.length());
            }

            curvesValue = cell(Defines.MACRO_AVAILABLE_TRENDS);
            groupOneAddress = curvesValue;
            groupOneSourcesCell = cell(Defines.MACRO_ACTIVE_TRENDS);
            groupOneAction = cell(Defines.MACRO_ACTIVE_TRENDS_MOUSE_DOWN_ACTION);
            groupOneMinTimeCell = cell(Defines.MACRO_X_MIN);
            groupOneMaxTimeCell = cell(Defines.MACRO_X_MAX);
            groupOneMaxStoreTimeCell = cell(Defines.MACRO_MAX_STORE_TIME);
            groupOneGridCell = cell(Defines.MACRO_SHOW_GRID);
            groupOneAutoYAxisCell = cell(Defines.MACRO_AUTO_Y_AXE_DESCR);

            ppoNameCell = cell(Defines.MACRO_OFT_BASE_PPO_NAME);
            availableSourcesCell = cell(Defines.MACRO_OFT_AVAILABLE_TRENDS);
            activeSourcesCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS);
            activeGridCell = cell(Defines.MACRO_OFT_SHOW_GRID);
            activeScaleCell = cell(Defines.MACRO_OFT_AUTO_Y_AXE_DESCR);
            activeMouseActionCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_ACTION);
            activeMinTimeCell = cell(Defines.MACRO_OFT_X_MIN);
            activeMaxTimeCell = cell(Defines.MACRO_OFT_X_MAX);
            activeStartTimeCell = cell(Defines.MACRO_OFT_X_MIN_TIME);
            activeStartDateCell = cell(Defines.MACRO_OFT_X_MIN_DATE);
            activeEndTimeCell = cell(Defines.MACRO_OFT_X_MAX_TIME);
            activeEndDateCell = cell(Defines.MACRO_OFT_X_MAX_DATE);
            activeLoadInfosCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_LOAD_INFOS);
            activeLoadDatasCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_LOAD_DATAS);
            activeLoadDatasTempEventCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_LOAD_DATAS_TEMP_EVENT);
            lastSamplesCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_LOAD_LAST_SAMPLES_NBR);
            loadProgressCell = cell(Defines.MACRO_OFT_LOAD_DATAS_BARGRAPH_VALUE);
            totalSamplesCell = cell(Defines.MACRO_OFT_ACTIVE_TRENDS_TOTAL_SAMPLES);
            loadTypeCell = cell(Defines.MACRO_OFT_LOAD_TYPE);

            curveModeAvailableSourcesCell = cell(Defines.MACRO_OFST_AVAILABLE_TRENDS);
            curveModeSourcesCell = cell(Defines.MACRO_OFST_ACTIVE_TRENDS);
            curveModeGridCell = cell(Defines.MACRO_OFST_SHOW_GRID);
            curveModeScaleCell = cell(Defines.MACRO_OFST_AUTO_Y_AXE_DESCR);
            curveModeMouseActionCell = cell(Defines.MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION);
            curveModeLoadActionCell = cell(Defines.MACRO_OFST_ACTIVE_TRENDS_LOAD_DATAS);
            curveModeMinTimeCell = cell(Defines.MACRO_OFST_X_MIN);
            curveModeMaxTimeCell = cell(Defines.MACRO_OFST_X_MAX);
            curveModeStartTimeCell = cell(Defines.MACRO_OFST_X_MIN_TIME);
            curveModeStartDateCell = cell(Defines.MACRO_OFST_X_MIN_DATE);
            curveModeEndTimeCell = cell(Defines.MACRO_OFST_X_MAX_TIME);
            curveModeEndDateCell = cell(Defines.MACRO_OFST_X_MAX_DATE);

            remoteGridCell = cell(Defines.ROFST_GRID_VIS);
            remoteMinTimeCell = cell(Defines.ROFST_MIN_TIME);
            remoteScrollToMinTimeCell = cell(Defines.ROFST_SCROLL_TO_MIN_TIME);
            remoteScrollToMinDateCell = cell(Defines.ROFST_SCROLL_TO_MIN_DATE);
            remoteScrollToMaxTimeCell = cell(Defines.ROFST_SCROLL_TO_MAX_TIME);
            remoteScrollToMaxDateCell = cell(Defines.ROFST_SCROLL_TO_MAX_DATE);
            remoteMaxTimeCell = cell(Defines.ROFST_MAX_TIME);
            remoteMinDateCell = cell(Defines.ROFST_MIN_DATE);
            remoteMaxDateCell = cell(Defines.ROFST_MAX_DATE);
            remoteCurveCountCell = cell(Defines.ROFST_NBR_CRV);
            remoteStoreTimestampCell = cell(Defines.ROFST_STOR_TS);
            remoteXMinCell = cell(Defines.ROFST_X_MIN);
            remoteXMaxCell = cell(Defines.ROFST_X_MAX);
            remoteMouseActionCell = cell(Defines.ROFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION);
            remoteLoadBargraphCell = cell(Defines.ROFST_LOAD_DATAS_BARGRAPH_VALUE);
            remoteAutoYAxisCell = cell(Defines.ROFST_AUTO_Y_DESC);
            remoteDisplayTimestampCell = cell(Defines.ROFST_DISP_TS);
            statusCell = cell(Defines.ROFST_ACTIVE_TRENDS_LOAD_DATAS);

            rangeMinCell = familyCell(Defines.MACRO_X_MIN, Defines.MACRO_OFT_X_MIN, Defines.MACRO_OFST_X_MIN, Defines.ROFST_X_MIN);
            rangeMaxCell = familyCell(Defines.MACRO_X_MAX, Defines.MACRO_OFT_X_MAX, Defines.MACRO_OFST_X_MAX, Defines.ROFST_X_MAX);
            displayedTimeCell = familyCell(Defines.MACRO_DISPLAYED_TIME, Defines.MACRO_OFT_DISPLAYED_TIME, null, Defines.ROFST_DISP_TS);
            autoUpdateCell = familyCell(Defines.MACRO_X_AUTO_UPDATE, Defines.MACRO_OFT_X_AUTO_UPDATE, Defines.MACRO_OFST_X_AUTO_UPDATE, null);
            scrollCell = familyCell(Defines.MACRO_SCROLL, Defines.MACRO_OFT_SCROLL, Defines.MACRO_OFST_SCROLL, Defines.ROFST_SCROLL);
            zoomCell = familyCell(Defines.MACRO_ZOOM, Defines.MACRO_OFT_ZOOM, Defines.MACRO_OFST_ZOOM, Defines.ROFST_ZOOM);
            minDateCell = familyCell(Defines.MACRO_X_MIN_DATE, Defines.MACRO_OFT_X_MIN_DATE, Defines.MACRO_OFST_X_MIN_DATE, Defines.ROFST_MIN_DATE);
            minTimeCell = familyCell(Defines.MACRO_X_MIN_TIME, Defines.MACRO_OFT_X_MIN_TIME, Defines.MACRO_OFST_X_MIN_TIME, Defines.ROFST_MIN_TIME);
            maxDateCell = familyCell(Defines.MACRO_X_MAX_DATE, Defines.MACRO_OFT_X_MAX_DATE, Defines.MACRO_OFST_X_MAX_DATE, Defines.ROFST_MAX_DATE);
            maxTimeCell = familyCell(Defines.MACRO_X_MAX_TIME, Defines.MACRO_OFT_X_MAX_TIME, Defines.MACRO_OFST_X_MAX_TIME, Defines.ROFST_MAX_TIME);
            scrollToMinDateCell = familyCell(null, null, null, Defines.ROFST_SCROLL_TO_MIN_DATE);
            scrollToMinTimeCell = familyCell(null, null, null, Defines.ROFST_SCROLL_TO_MIN_TIME);
            mouseActionCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_MOUSE_DOWN_ACTION, Defines.MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_ACTION, Defines.MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION, Defines.ROFST_ACTIVE_TRENDS_MOUSE_DOWN_ACTION);
            cursorCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_MOUSE_DOWN_VAL, Defines.MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_VAL, Defines.MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_VAL, Defines.ROFST_ACTIVE_TRENDS_MOUSE_DOWN_VAL);
            cursorHeaderCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_MOUSE_DOWN_HEADER, Defines.MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_HEADER, Defines.MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER, Defines.ROFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER);
            cursorValuesCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP, Defines.MACRO_OFT_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP, Defines.MACRO_OFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP, Defines.ROFST_ACTIVE_TRENDS_MOUSE_DOWN_HEADER_SP);
            activeListCell = familyCell(Defines.MACRO_ACTIVE_TRENDS, Defines.MACRO_OFT_ACTIVE_TRENDS, Defines.MACRO_OFST_ACTIVE_TRENDS, null);
            listActionCell = familyCell(Defines.MACRO_AVAILABLE_TRENDS_ACTION, Defines.MACRO_OFT_AVAILABLE_TRENDS_ACTION, Defines.MACRO_OFST_AVAILABLE_TRENDS_ACTION, null);
            selectedAvailableCell = familyCell(Defines.MACRO_SELECTED_AVAILABLE_TREND, Defines.MACRO_OFT_SELECTED_AVAILABLE_TREND, Defines.MACRO_OFST_SELECTED_AVAILABLE_TREND, null);
            activeIndexCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_INDEX, Defines.MACRO_OFT_ACTIVE_TRENDS_INDEX, Defines.MACRO_OFST_ACTIVE_TRENDS_INDEX, null);
            activeNameCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_NAME, Defines.MACRO_OFT_ACTIVE_TRENDS_NAME, Defines.MACRO_OFST_ACTIVE_TRENDS_NAME, null);
            activeColorCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_COLOR, Defines.MACRO_OFT_ACTIVE_TRENDS_COLOR, Defines.MACRO_OFST_ACTIVE_TRENDS_COLOR, null);
            yMinCell = familyCell(Defines.MACRO_Y_MIN, Defines.MACRO_OFT_Y_MIN, Defines.MACRO_OFST_Y_MIN, null);
            yMaxCell = familyCell(Defines.MACRO_Y_MAX, Defines.MACRO_OFT_Y_MAX, Defines.MACRO_OFST_Y_MAX, null);
            newNameCell = familyCell(Defines.MACRO_NEW_TRENDS_NAME, Defines.MACRO_OFT_NEW_TRENDS_NAME, Defines.MACRO_OFST_NEW_TRENDS_NAME, null);
            newColorCell = familyCell(Defines.MACRO_NEW_TRENDS_COLOR, Defines.MACRO_OFT_NEW_TRENDS_COLOR, Defines.MACRO_OFST_NEW_TRENDS_COLOR, null);
            newYMinCell = familyCell(Defines.MACRO_NEW_Y_MIN, Defines.MACRO_OFT_NEW_Y_MIN, Defines.MACRO_OFST_NEW_Y_MIN, null);
            newYMaxCell = familyCell(Defines.MACRO_NEW_Y_MAX, Defines.MACRO_OFT_NEW_Y_MAX, Defines.MACRO_OFST_NEW_Y_MAX, null);
            headerCell = familyCell(Defines.MACRO_ACTIVE_TRENDS_HEADER_SP, Defines.MACRO_OFT_ACTIVE_TRENDS_HEADER_SP, Defines.MACRO_OFST_ACTIVE_TRENDS_HEADER_SP, null);
            datePrefix = (String) family(Defines.MACRO_ONTX_DATE, Defines.MACRO_OFT_X_DATE, Defines.MACRO_OFST_X_DATE, Defines.ROFST_X_DATE);
            timePrefix = (String) family(Defines.MACRO_ONTX_TIME, Defines.MACRO_OFT_X_TIME, Defines.MACRO_OFST_X_TIME, Defines.ROFST_X_TIME);
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.setMacroVariable() failed, " + e.toString());
        }
    }

    // the container <prefix><macro name>
    protected InfoSourceNDestination cell(String prefix)
    {
        InfoSourceNDestination container = new InfoSourceNDestination();
        container.type = InfoSourceNDestination.TYPE_CONTAINER;
        container.value = prefix + currentValue;
        return container;
    }

    // the container of the macro's own family, null if the family has none
    protected InfoSourceNDestination familyCell(String online, String offline, String saved, String remote)
    {
        String prefix = (String) family(online, offline, saved, remote);
        return (prefix == null) ? null : cell(prefix);
    }

    // the one of the online, offline, saved and remote choices that belongs to the macro's family
    protected Object family(Object online, Object offline, Object saved, Object remote)
    {
        if (remoteFilesEnabled)
            return remote;
        if (curveMode)
            return saved;
        if (active)
            return offline;
        return online;
    }

    protected String read(InfoSourceNDestination container)
    {
        return (container == null) ? "" : container.getSourceValue2().trim();
    }

    protected void write(InfoSourceNDestination container, String value)
    {
        if ((container != null) && (Defines.variableStore != null))
            container.setSourceValue2(value);
    }

    //----------------------------view life cycle-------------------------------
    // forgets the parsed source texts: the view's curve lists are parsed and registered again
    public void reset()
    {
        lastSourceText = "";
        lastAvailableSources = "";
        lastCurveModeAvailableSources = "";
        lastGroupOneSources = "";
        lastActiveSources = "";
        lastCurveModeSources = "";
    }

    // gives the action containers of the view their idle value "0"
    public void start()
    {
        if (Defines.variableStore == null)
            return;
        writeIdle(new InfoSourceNDestination[] { listActionCell, scrollCell, zoomCell });
        if (active)
            writeIdle(new InfoSourceNDestination[] { activeLoadInfosCell, activeLoadDatasCell, activeLoadDatasTempEventCell, loadProgressCell });
        if (curveMode)
            writeIdle(new InfoSourceNDestination[] { curveModeLoadActionCell });
        if (remoteFilesEnabled)
            writeIdle(new InfoSourceNDestination[] { statusCell });
    }

    // an empty container gets "0"
    protected void writeIdle(InfoSourceNDestination[] cells)
    {
        for (int i = 0; i < cells.length; i++)
            if (read(cells[i]).length() <= 0)
                write(cells[i], "0");
    }

    // removes the cursor read-out of a newly shown view
    public void stop()
    {
        lastUpdate = -1;
        write(cursorCell, "");
    }

    // registers the macro in the lists IMaster.run loads
    public void update()
    {
        applyGraphic(null);
    }

    // the remote file macros are loaded by IMaster.updateSpecialROFTParts, which finds them by their container
    public void applyGraphic(IGraphicP graph)
    {
        if (remoteFilesEnabled && (macroVariable != null) && (Defines.remoteTrendMacros != null))
            Defines.remoteTrendMacros.put(macroVariable.value, this);
    }

    // the macro draws the graph with its own 0..100 ranges
    public boolean isGraphicVisible(IGraphicP graph)
    {
        return drawingEnabled && (groupOneEnabled || active || curveMode || remoteFilesEnabled);
    }

    //----------------------------updateAvailableCurvesLists-------------------------------
    public void removeGraphic(IGraphicP graph)
    {
        if ((graph == null) || (Defines.variableStore == null))
            return;
        try
        {
            if (groupOneEnabled)
            {
                String sources = read(curvesValue);
                if ((sources.length() > 0) && !sources.equals(lastSourceText))
                {
                    parseCurveSources(sources, groupCurves(), graph);
                    lastSourceText = sources;
                }
            }
            if (active)
            {
                String sources = read(availableSourcesCell);
                if ((sources.length() > 0) && !sources.equals(lastAvailableSources))
                {
                    parseCurveSources(sources, availableCurves, graph);
                    lastAvailableSources = sources;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() failed, " + e.toString());
        }
    }

    // the sampled curves of the online group, kept in IMaster's list of live curves
    protected Vector groupCurves()
    {
        Vector list = (Vector) Defines.onlineTrendCurves.get(groupOneAddress.value);
        if (list == null)
        {
            list = new Vector();
            Defines.onlineTrendCurves.put(groupOneAddress.value, list);
        }
        return list;
    }

    //----------------------------parseCurveSources-------------------------------
    // one curve per line: name \t ymin \t ymax["log"base] \t R,G,B
    public void parseCurveSources(String string, Vector vectorToFill, IGraphicP graph)
    {
        try
        {
            if ((vectorToFill == curves) || (vectorToFill == activeTrendCurves))
                vectorToFill.removeAllElements();
            groupOneGridEnabled = groupOneEnabled && read(groupOneGridCell).equals("1");
            activeGridEnabled = active && read(activeGridCell).equals("1");
            firstNeedsAutoYAxis = groupOneEnabled && read(groupOneAutoYAxisCell).equals("1");
            activeNeedsAutoYAxis = active && read(activeScaleCell).equals("1");
            try
            {
                if (groupOneEnabled && (read(groupOneMaxStoreTimeCell).length() > 0))
                    maxStoredTime = Long.parseLong(read(groupOneMaxStoreTimeCell));
            }
            catch (Exception e)
            {
                System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseCurveSources() while converting the max stored time " + e.getMessage());
            }
            if ((vectorToFill == curves) || (vectorToFill == activeTrendCurves))
                splitActiveTrends(string, graph);

            StringTokenizer lines = new StringTokenizer(FileViewerP.decodeSeparators(string), "\n\r\f");
            while (lines.hasMoreTokens())
            {
                String line = lines.nextToken();
                if (!isCurveLine(line))
                    continue;
                String[] fields = splitLine(line);
                String name = fields[0].trim();
                TrendCurve curve = findCurve(vectorToFill, name);
                if (curve == null)
                {
                    curve = new TrendCurve();
                    curve.dataSource.type = InfoSourceNDestination.TYPE_PPO;
                    curve.dataSource.value = name;
                    if (groupOneEnabled && (vectorToFill != curves))
                        Defines.addPPO(name);
                    if (active && (vectorToFill == availableCurves))
                    {
                        // the curve's data come from the PLC's trend buffer through cgi-bin/trend.exe
                        curve.settings.trendList = trendList;
                        curve.settings.trendParams = new TrendParamsReader(name);
                        curve.settings.reader = new TrendDataReader(curve.settings.trendParams);
                        curve.settings.infoEntry = activeLoadDatasCell;
                        curve.settings.barGraph = loadProgressCell;
                    }
                    vectorToFill.addElement(curve);
                }
                curve.setType(groupOneEnabled ? 1 : 2);
                curve.points.maxAgeSeconds = groupOneEnabled ? maxStoredTime : TimeLimitedPointBuffer.noLimit;
                if (fields[1].length() > 0)
                {
                    curve.setYMinStr(fields[1].trim());
                    curve.setYMin(toDouble(fields[1], 0.0));
                }
                if (fields[2].length() > 0)
                    curve.setYMaxFromString(fields[2].trim());
                if (fields[3].length() > 0)
                    curve.setColor(toColor(fields[3]));
            }
            if (groupOneEnabled && (vectorToFill != curves))
                Defines.refreshCounter = 0;
            // the offline curves are loaded by IMaster.updateSpecialMOFTParts
            if (active && (vectorToFill == availableCurves) && (Defines.pagesProperties != null))
                Defines.pagesProperties.put(activeSourcesCell.value, availableCurves);
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.parseCurveSources() failed, " + e.toString());
        }
    }

    protected TrendCurve findCurve(Vector list, String name)
    {
        for (int i = 0; (list != null) && (i < list.size()); i++)
        {
            TrendCurve curve = (TrendCurve) list.elementAt(i);
            if ((curve != null) && curve.getDataSource().value.equals(name))
                return curve;
        }
        return null;
    }

    protected double toDouble(String text, double defaultValue)
    {
        try
        {
            return Double.valueOf(text.trim()).doubleValue();
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    // colour "R,G,B"
    protected Color toColor(String text)
    {
        int[] rgb = new int[3];
        StringTokenizer st = new StringTokenizer(text, Defines.COMMA_SEP);
        for (int i = 0; (i < 3) && st.hasMoreTokens(); i++)
            rgb[i] = (int) toDouble(st.nextToken(), 0.0);
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    //----------------------------splitActiveTrends-------------------------------
    // splits the shown curves definition: the names as header line, the fields of the selected curve
    public void splitActiveTrends(String string, IGraphicP graph)
    {
        try
        {
            StringBuffer header = new StringBuffer();
            int selected = (int) toDouble(read(activeIndexCell), -1);
            int index = 0;
            StringTokenizer lines = new StringTokenizer(FileViewerP.decodeSeparators(string), "\n\r\f");
            while (lines.hasMoreTokens())
            {
                String line = lines.nextToken();
                if (!isCurveLine(line))
                    continue;
                String[] fields = splitLine(line);
                if (header.length() > 0)
                    header.append("\\t");
                header.append(fields[0]);
                if (index == selected)
                {
                    write(activeNameCell, fields[0]);
                    write(yMinCell, fields[1]);
                    write(yMaxCell, fields[2]);
                    write(activeColorCell, fields[3]);
                }
                index++;
            }
            write(headerCell, header.toString());
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.splitActiveTrends() failed, " + e.toString());
        }
    }

    // a curve definition line: not empty, no "#!" comment nor "#sp;" column widths (FileViewerP shows neither as a row)
    protected boolean isCurveLine(String line)
    {
        return (line.trim().length() > 0) && !line.startsWith("#!") && !line.startsWith("#sp;");
    }

    // name, ymin, ymax, colour of a curve definition line
    protected String[] splitLine(String line)
    {
        String[] fields = { "", "", "", "" };
        StringTokenizer st = new StringTokenizer(line, "\t");
        for (int i = 0; (i < fields.length) && st.hasMoreTokens(); i++)
        {
            fields[i] = st.nextToken();
            if ((i == 0) && fields[0].startsWith("#sfc;") && st.hasMoreTokens())
                fields[0] = st.nextToken();
        }
        return fields;
    }

    //----------------------------checkCommonActions-------------------------------
    // curve selection: "ADD" the selected available trend, "REMOVE" or "MODIFY" the selected shown one
    public void checkCommonActions(IGraphicP graph)
    {
        try
        {
            String action = read(listActionCell);
            if ((action.length() <= 0) || action.equals("0"))
                return;
            // the lines of the list, and the one of the selected row (the index counts the curve lines only)
            Vector lines = new Vector();
            int row = (int) toDouble(read(activeIndexCell), -1);
            int selected = -1;
            StringTokenizer st = new StringTokenizer(FileViewerP.decodeSeparators(read(activeListCell)), "\n\r\f");
            while (st.hasMoreTokens())
            {
                String line = st.nextToken();
                if (isCurveLine(line) && (row-- == 0))
                    selected = lines.size();
                if (line.trim().length() > 0)
                    lines.addElement(line);
            }
            String fields = "\t" + read(newYMinCell) + "\t" + read(newYMaxCell) + "\t" + read(newColorCell);
            if (action.equals("ADD") && (read(selectedAvailableCell).length() > 0))
                lines.addElement(read(selectedAvailableCell) + fields);
            else if (action.equals("REMOVE") && (selected >= 0))
                lines.removeElementAt(selected);
            else if (action.equals("MODIFY") && (selected >= 0))
            {
                String name = (read(newNameCell).length() > 0) ? read(newNameCell) : splitLine((String) lines.elementAt(selected))[0];
                lines.setElementAt(name + fields, selected);
            }
            StringBuffer list = new StringBuffer();
            for (int i = 0; i < lines.size(); i++)
                list.append(((String) lines.elementAt(i)).replace("\t", "\\t")).append("\\n");
            write(activeListCell, list.toString());
            write(listActionCell, "0");
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkCommonActions() failed, " + e.toString());
        }
    }

    //----------------------------checkGroupOneActions-------------------------------
    // the live window ends now and spans the displayed time (else the stored time), unless auto update is "0"
    public void checkGroupOneActions(IGraphicP graph)
    {
        if (read(autoUpdateCell).equals("0"))
            return;
        long span = 1000L * (long) toDouble(read(displayedTimeCell), maxStoredTime);
        if (span > 0)
        {
            long now = Defines.getCurrentTimeMillis();
            setRange(now - span, now);
        }
    }

    // the sample buffers of the group keep the max stored time
    public void updateGroupOneCurves(IGraphicP graph)
    {
        Vector list = groupCurves();
        for (int i = 0; i < list.size(); i++)
            ((TrendCurve) list.elementAt(i)).points.maxAgeSeconds = maxStoredTime;
    }

    // saved curves: "STARTLOADDATAS" fits the range to the curves again
    public boolean checkCurveModeActions(IGraphicP graph)
    {
        if (read(curveModeLoadActionCell).equals("STARTLOADDATAS"))
        {
            write(curveModeLoadActionCell, "0");
            return true;
        }
        return curveModeRangeLocked;
    }

    //----------------------------time range-------------------------------
    // the shown range from the family's x min / x max containers (ms)
    protected long[] getRange(IGraphicP graph)
    {
        long[] range = { (long) graph.minX, (long) graph.maxX };
        range[0] = (long) toDouble(read(rangeMinCell), range[0]);
        range[1] = (long) toDouble(read(rangeMaxCell), range[1]);
        return range;
    }

    // writes a new shown range with its date and time texts
    protected void setRange(long tMin, long tMax)
    {
        write(rangeMinCell, Long.toString(tMin));
        write(rangeMaxCell, Long.toString(tMax));
        boolean utc = !Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled();
        calendar.setTime(tMin);
        write(minDateCell, Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_DATE));
        write(minTimeCell, Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_TIME));
        write(scrollToMinDateCell, read(minDateCell));
        write(scrollToMinTimeCell, read(minTimeCell));
        calendar.setTime(tMax);
        write(maxDateCell, Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_DATE));
        write(maxTimeCell, Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_TIME));
        updateSplittedTimes(tMin, tMax);
    }

    // scroll by a signed percentage of the shown range, or to a start date and time typed by the user
    public void checkUpdateXScroll(IGraphicP graph)
    {
        try
        {
            long[] range = getRange(graph);
            long span = range[1] - range[0];
            double percent = toDouble(read(scrollCell), 0.0);
            if (percent != 0.0)
            {
                long shift = (long) (span * percent / 100.0);
                setRange(range[0] + shift, range[1] + shift);
                write(scrollCell, "0");
            }
            String date = read(scrollToMinDateCell);
            String time = read(scrollToMinTimeCell);
            if ((date.length() > 0) && (time.length() > 0) && !(date.equals(read(minDateCell)) && time.equals(read(minTimeCell))))
            {
                boolean utc = !Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled();
                Date day = Defines.parseDisplayDateTime(date, utc, Defines.DISPLAY_DATE);
                Date hour = Defines.parseDisplayDateTime(time, true, Defines.DISPLAY_TIME);
                if ((day != null) && (hour != null))
                    setRange(day.getTime() + hour.getTime(), day.getTime() + hour.getTime() + span);
            }
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() failed, " + e.toString());
        }
    }

    // zoom container: factor by which the shown range shrinks around its middle ("2" zooms in, "0.5" out)
    public void applyZoom(IGraphicP graph)
    {
        double factor = toDouble(read(zoomCell), 0.0);
        if ((factor > 0.0) && (factor != 1.0))
        {
            zoomAround(graph, factor, -1);
            write(zoomCell, "0");
        }
    }

    protected void zoomAround(IGraphicP graph, double factor, long center)
    {
        // a live trend that follows now shows a shorter or longer displayed time
        if (groupOneEnabled && !read(autoUpdateCell).equals("0"))
        {
            write(displayedTimeCell, Long.toString(Math.max(1L, (long) (toDouble(read(displayedTimeCell), maxStoredTime) / factor))));
            checkGroupOneActions(graph);
            return;
        }
        long[] range = getRange(graph);
        if (center < 0)
            center = (range[0] + range[1]) / 2;
        long half = (long) ((range[1] - range[0]) / (2.0 * factor));
        setRange(center - half, center + half);
    }

    // writes the date and time of the 11 grid positions of the range into <XDate[i]> / <XTime[i]>
    public void updateSplittedTimes(long tMin, long tMax)
    {
        if (Defines.variableStore == null)
            return;
        boolean utc = !Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled();
        for (int i = 0; i <= 10; i++)
        {
            calendar.setTime(tMin + (tMax - tMin) * i / 10);
            write(cell(datePrefix + i + labelSuffix), Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_DATE));
            write(cell(timePrefix + i + labelSuffix), Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_TIME));
        }
    }

    //----------------------------cursor-------------------------------
    // a click on the graph: zooms with the mouse action "ZOOMIN" / "ZOOMOUT", else places the read-out cursor
    public void placeGraphic(int x, int y, IGraphicP graph)
    {
        if ((graph == null) || !drawingEnabled)
            return;
        try
        {
            int scrollingX = x - graph.originX;
            String action = read(mouseActionCell);
            if (action.equals("ZOOMIN") || action.equals("ZOOMOUT"))
                zoomAround(graph, action.equals("ZOOMIN") ? 2.0 : 0.5, computeLastUpdate(scrollingX, graph));
            else
            {
                updateTrendCurvesInfo(scrollingX, 0, graph);
                write(cursorCell, (lastUpdate > 0) ? Long.toString(lastUpdate) : "");
            }
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.runtimeMouseDown() failed, " + e.toString());
        }
    }

    // time in ms at the x pixel of the painter, -1 outside the plot
    public long computeLastUpdate(int scrollingX, IGraphicP graph)
    {
        int pixel = scrollingX - graph.plotX;
        if ((graph.plotWidth <= 0) || (pixel < 0) || (pixel > graph.plotWidth))
            return -1;
        return (long) (graph.minX + pixel * (graph.maxX - graph.minX) / graph.plotWidth);
    }

    public void updateTrendCurvesInfo(int scrollingX, int resetValue, IGraphicP graph)
    {
        lastUpdate = computeLastUpdate(scrollingX, graph);
    }

    // the cursor follows the cursor container, which the view may also set or clear
    public void updateCursorActions(IGraphicP graph)
    {
        lastUpdate = (long) toDouble(read(cursorCell), -1);
    }

    // cursor read-out: its date and time, and the shown curves' values at it separated by tabs
    public void updateCursorValues(IGraphicP graph)
    {
        if (lastUpdate <= 0)
            return;
        try
        {
            boolean utc = !Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled();
            calendar.setTime(lastUpdate);
            write(cursorHeaderCell, Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_DATE) + " "
                + Defines.formatDisplayDateTime(calendar, utc, Defines.DISPLAY_TIME));
            StringBuffer values = new StringBuffer();
            Vector shown = shownCurves();
            for (int i = 0; i < shown.size(); i++)
            {
                TrendCurve data = dataOf((TrendCurve) shown.elementAt(i));
                MONPoint point = (data == null) ? null : data.points.getPointNearTimestamp(lastUpdate);
                if (i > 0)
                    values.append("\\t");
                values.append((point == null) ? "*" : String.valueOf(point.value));
            }
            write(cursorValuesCell, values.toString());
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.updateCursorValues() failed, " + e.toString());
        }
    }

    protected Vector shownCurves()
    {
        return (Vector) family(curves, activeTrendCurves, groupThreeCurves, seriesCurveList);
    }

    // the curve holding the points of a shown curve
    protected TrendCurve dataOf(TrendCurve shown)
    {
        if (remoteFilesEnabled)
            return shown;
        if (curveMode)
            return findCurve(availableCurves2, shown.getDataSource().value);
        if (active)
            return findCurve(availableCurves, shown.getDataSource().value);
        return findCurve(groupCurves(), shown.getDataSource().value);
    }

    //----------------------------updateActiveCurvesPoints-------------------------------
    // builds the lines of the shown curves inside the range, with grid, Y scales and cursor line
    public void updateActiveCurvesPoints(Color color, int xOfs, int yOfs, IGraphicP graph)
    {
        if (graph == null)
            return;
        try
        {
            graph.reloadPending = true;
            graph.baseCurves = new Vector();
            graph.curves = new Vector();
            graph.yLabels = new Vector();
            graph.xLabels = new Vector();
            if ((remoteFilesEnabled && remoteGridEnabled) || (groupOneEnabled && groupOneGridEnabled) || (active && activeGridEnabled))
            {
                for (int i = 0; i <= 10; i++)
                {
                    long x = (long) (graph.minX + i * (graph.maxX - graph.minX) / 10.0);
                    graph.baseCurves.addElement(line(color, graph, 0.0, 100.0, new MONPoint(IMasterTimeStamp.TYPE_NONE, (i % 2 == 0) ? -50.0 : 0.0, x), new MONPoint(IMasterTimeStamp.TYPE_NONE, 100.0, x)));
                    graph.baseCurves.addElement(line(color, graph, 0.0, 100.0, new MONPoint(IMasterTimeStamp.TYPE_NONE, i * 10.0, (long) graph.minX), new MONPoint(IMasterTimeStamp.TYPE_NONE, i * 10.0, (long) graph.maxX)));
                }
            }
            if (drawingEnabled && (lastUpdate > 0))
                graph.baseCurves.addElement(line(highlightColor, graph, 0.0, 100.0, new MONPoint(IMasterTimeStamp.TYPE_NONE, -50.0, lastUpdate), new MONPoint(IMasterTimeStamp.TYPE_NONE, 100.0, lastUpdate)));

            boolean scales = (remoteFilesEnabled && remoteNeedsAutoYAxis) || (groupOneEnabled && firstNeedsAutoYAxis) || (active && activeNeedsAutoYAxis);
            Vector shown = shownCurves();
            for (int m = 0; m < shown.size(); m++)
            {
                TrendCurve curve = (TrendCurve) shown.elementAt(m);
                if (curve instanceof RemoteTrendCurve)
                {
                    ((RemoteTrendCurve) curve).updateRuntimeParams();
                    if (!((RemoteTrendCurve) curve).enabled2)
                        continue;
                }
                if (scales)
                    graph.yLabels.addElement(yScaleFor(curve));
                double yMin = curve.yMin;
                double yMax = curve.yMax;
                if ((curve.logValue > 0.0) && (yMin > 0.0) && (yMax > 0.0))
                {
                    yMin = Math.log(yMin) / Math.log(curve.logValue);
                    yMax = Math.log(yMax) / Math.log(curve.logValue);
                }
                Curve line = line(curve.color, graph, yMin, yMax, null, null);
                TrendCurve data = dataOf(curve);
                if (data != null)
                {
                    line.setMaxSize(data.points.size() + 2);
                    for (int p = 0; p < data.points.size(); p++)
                    {
                        MONPoint point = (MONPoint) data.points.elementAt(p);
                        MONPoint next = (p + 1 < data.points.size()) ? (MONPoint) data.points.elementAt(p + 1) : null;
                        // the points in the range, with the neighbours just outside it
                        if ((point.getTimestampMs() <= graph.maxX) && ((next == null) || (next.getTimestampMs() >= graph.minX)))
                            line.addPoint(logPoint(point, curve.logValue));
                    }
                }
                graph.curves.addElement(line);
            }
        }
        catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() failed, " + e.toString());
        }
    }

    // a line over the x range of the graph and the given y range
    protected Curve line(Color color, IGraphicP graph, double yMin, double yMax, MONPoint from, MONPoint to)
    {
        Curve line = new Curve();
        line.setColor(color);
        line.getBounds().minX = graph.minX;
        line.getBounds().maxX = graph.maxX;
        line.getBounds().minY = yMin;
        line.getBounds().maxY = yMax;
        if (from != null)
        {
            line.setMaxSize(3);
            line.addPoint(from);
            line.addPoint(to);
        }
        return line;
    }

    protected MONPoint logPoint(MONPoint point, double logValue)
    {
        MONPoint copy = new MONPoint(point.timestamp.type, point.value, point.timestamp.time);
        if ((logValue > 0.0) && (copy.value > 0.0))
            copy.value = Math.log(copy.value) / Math.log(logValue);
        return copy;
    }

    protected ScaleUnit yScaleFor(TrendCurve curve)
    {
        ScaleUnit scale = new ScaleUnit();
        scale.setColor(curve.color);
        scale.logBase = curve.logValue;
        scale.yAxis = true;
        boolean startInteger = scale.parseAndCheckInt(String.valueOf(curve.yMin));
        scale.startInt = scale.intValue;
        scale.startPoint = scale.floatValue;
        boolean stepInteger = scale.parseAndCheckInt(String.valueOf((curve.yMax - curve.yMin) / 10.0));
        scale.stepInt = scale.intValue;
        scale.step = scale.floatValue;
        scale.integerValued = startInteger && stepInteger;
        scale.setMinText(curve.getYMinStr());
        scale.setMaxText(curve.getYMaxStr());
        return scale;
    }

    //----------------------------offline PLC trend-------------------------------
    // "STARTLOADDATAS": every available curve loads its trend buffer (type from the load type container,
    // last N samples or "ALL"), then IMaster.updateSpecialMOFTParts loads them on "STARTLOADINGDATAS"
    protected void checkLoadActions(IGraphicP graph)
    {
        if (!read(activeLoadDatasCell).equals("STARTLOADDATAS"))
            return;
        firstRangeLocked = true;
        String lastSamples = read(lastSamplesCell);
        for (int i = 0; i < availableCurves.size(); i++)
        {
            TrendCurve curve = (TrendCurve) availableCurves.elementAt(i);
            // a reset reader (load type "-1") loads nothing: only the shown curves load
            TrendDataReader reader = curve.settings.reader;
            reader.reset();
            // the trend's config and status give the range the PLC holds now
            if ((findCurve(activeTrendCurves, curve.getDataSource().value) == null) || !curve.settings.trendParams.readTrendConfig()
                || !curve.settings.isCorrectlyInitialised())
                continue;
            curve.clearPoints();
            reader.trendType = (read(loadTypeCell).length() > 0) ? read(loadTypeCell) : MOFTReader.ZERO;
            reader.startTime.time = curve.settings.trendParams.oldestTimestamp.time;
            reader.endTime.time = curve.settings.trendParams.newestTimestamp.time;
            reader.nbrOfPoints = ((lastSamples.length() > 0) && !lastSamples.equals("ALL")) ? (int) toDouble(lastSamples, -1) : curve.settings.trendParams.nbrOfLoggedPoints;
        }
        write(loadProgressCell, "0");
        write(activeLoadDatasCell, "STARTLOADINGDATAS");
    }

    // percentage of the points to load that are loaded, a curve whose load is over counts in full
    public void updateLoadBargraph(IGraphicP graph)
    {
        long toLoad = 0;
        long loaded = 0;
        for (int i = 0; i < availableCurves.size(); i++)
        {
            TrendCurve curve = (TrendCurve) availableCurves.elementAt(i);
            int progress = curve.settings.progress;
            long points = (curve.settings.reader == null) ? 0 : Math.max(0, curve.settings.reader.nbrOfPoints);
            toLoad += points;
            loaded += ((progress == 0) || (progress == 3) || (progress == 5)) ? points : Math.min(points, curve.points.size());
        }
        write(loadProgressCell, Long.toString((toLoad == 0) ? 100 : (100 * loaded) / toLoad));
    }

    //----------------------------drawGraphic-------------------------------
    // online and offline PLC trends: updates the lists, runs the actions and draws the curves
    public boolean drawGraphic(Graphics g, int x, int y, int w, int h, int xOfs, int yOfs, IGraphicP graph)
    {
        if ((Defines.applet == null) || (graph == null) || !(groupOneEnabled || active))
            return false;
        try
        {
            graph.maxY = 100.0;
            graph.minY = 0.0;
            graph.showInterior = true;
            drawingEnabled = !read(mouseActionCell).equals("DISABLE");
            String loadAction = active ? read(activeLoadDatasCell) : "0";
            if (Defines.variableStore != null)
            {
                removeGraphic(graph);
                String sources = read(activeListCell);
                if ((sources.length() > 0) && groupOneEnabled && !sources.equals(lastGroupOneSources))
                {
                    parseCurveSources(sources, curves, graph);
                    lastGroupOneSources = sources;
                }
                if ((sources.length() > 0) && active && !sources.equals(lastActiveSources))
                {
                    parseCurveSources(sources, activeTrendCurves, graph);
                    lastActiveSources = sources;
                }
                if (groupOneEnabled)
                {
                    checkGroupOneActions(graph);
                    updateGroupOneCurves(graph);
                }
                if (active)
                {
                    checkLoadActions(graph);
                    if (loadAction.equals("LOADINGDATAS"))
                        updateLoadBargraph(graph);
                }
                checkCommonActions(graph);
                checkUpdateXScroll(graph);
                applyZoom(graph);
                updateCursorActions(graph);
                // an offline trend shows the whole loaded range once its load is over
                if (active && firstRangeLocked && read(activeLoadDatasCell).equals("0"))
                {
                    firstRangeLocked = false;
                    updateLoadBargraph(graph);
                    fitRange(graph);
                }
                long[] range = getRange(graph);
                graph.minX = range[0];
                graph.maxX = range[1];
                updateActiveCurvesPoints(graph.outlineColor, xOfs, yOfs, graph);
                updateCursorValues(graph);
            }
            if (graph.interiorVisible)
            {
                g.setColor((graph.backColor != null) ? graph.backColor : graph.interiorColor);
                g.fillRect(yOfs, yOfs, w - (2 * yOfs), h - (2 * yOfs));
            }
            if (!loadAction.equals("LOADINGDATAS"))
            {
                graph.initPaint(g, 0, 0, w, h, graph.interiorColor, graph.outlineColor);
                graph.paintCurves(g, xOfs, yOfs);
            }
            if (graph.outlineVisible)
            {
                g.setColor(graph.outlineColor);
                Defines.drawOutlineRect(g, 0, 0, w, h, graph.outlineColor, xOfs, yOfs);
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println("! Exception in TrendingMacroExtImplDefault.doRepaintTrendingMacroExt()" + e.toString());
        }
        return false;
    }

    // the range of the points of the available curves, and their total number of samples
    protected void fitRange(IGraphicP graph)
    {
        long tMin = Long.MAX_VALUE;
        long tMax = 0;
        int samples = 0;
        for (int i = 0; i < availableCurves.size(); i++)
        {
            TrendCurve curve = (TrendCurve) availableCurves.elementAt(i);
            samples += curve.points.size();
            if (curve.points.size() > 0)
            {
                tMin = Math.min(tMin, ((MONPoint) curve.points.elementAt(0)).getTimestampMs());
                tMax = Math.max(tMax, ((MONPoint) curve.points.elementAt(curve.points.size() - 1)).getTimestampMs());
            }
        }
        write(totalSamplesCell, Integer.toString(samples));
        if (tMax > 0)
            setRange(tMin, tMax);
    }
}
