/*
 * Extends TrendingMacroExtImpl with the per-repaint logic of a trend chart that works in three
 * modes (group one, active and curve mode), driven by command and source texts read from and
 * written back to cells through getSourceValue2 and setSourceValue2. drawGraphic is the entry
 * point: it reparses a source text only when it differs from the last parsed one, runs the load
 * state machine and action handlers, reads the displayed time range and then has
 * updateActiveCurvesPoints rebuild every line the graph paints. parseCurveSources turns one line
 * of source text into one ValueHolder curve, and shown curves take their points from the available
 * curves with the same source name. The moftObject base db feeds the load index arithmetic, and
 * the shared trend busy property in Defines.variableStore marks when information is being loaded.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Apart from moftObject, every field used here (mode flags, cell fields, curve vectors,
 * last-parsed texts, range lock flags, calendar) is inherited. So the order in which the methods
 * run decides what each method sees in them.
 */
public class TrendingMacroExt3 extends TrendingMacroExtImpl
{
   //objects decl
   public MoftSaiaObject moftObject = new MoftSaiaObject();


   //----------------------------updateAvailableCurvesLists-------------------------------
   public void removeGraphic(IGraphicP graph)
   {
      // Refreshes the group one, active and curve mode source lists from their cells; graph is
      // only passed on to parseCurveSources. Each of the three guards returns silently, with
      // nothing changed, when the variable store, the graph or the connection info is missing.
      if (Defines.variableStore == null) return;
      if (graph==null) return;
      if (Defines.connectionInfo==null) return;
      // Every exception below is printed and swallowed, so a caller never sees a failure. Some
      // lists may already be updated while others are not.
      try{
         //update possible external sources only if data store is opened
         if ((Defines.connectionInfo!=null)&&(Defines.variableStore != null))
         {
            //update empty Graph source list
            if (groupOneEnabled)
            {
               //just checks existence of the group curves container
               if ((Vector)Defines.onlineTrendCurves.get(groupOneAddress.value)==null)
               {
                  // Group one curves live in the shared Defines.onlineTrendCurves map under
                  // groupOneAddress.value. An empty Vector is put in first so that the get just
                  // below finds a container for this key.
                  Vector vector = new Vector();
                  Defines.onlineTrendCurves.put(groupOneAddress.value, vector);
               }
               //now update the list
               Vector list = (Vector)Defines.onlineTrendCurves.get(groupOneAddress.value);
               // After the put above, this check only fails if the map does not keep the entry, in
               // which case nothing is parsed.
               if (list!=null)
               {
                  //reads source container def
                  String srcePram = curvesValue.getSourceValue2();
                  // The list is reparsed only when the cell text is non-empty and differs from
                  // lastSourceText. An unchanged text costs nothing, and a cleared cell leaves the
                  // previous curves in place instead of emptying the list.
                  if ((srcePram.length()>0)&&
                      (!srcePram.equals(lastSourceText)))
                  {
                     //parse the def and update the list
                     //finally set current def as last
                     parseCurveSources(srcePram, list, graph);
                     // parseCurveSources catches its own exceptions, so this line is reached even
                     // when parsing failed. A text that fails to parse is therefore remembered and
                     // not tried again until the cell text changes.
                     lastSourceText = srcePram;
                  }
               }
            }//end if group one mode enabled

            //update empty Moft external params
            if (active)
            {
               //update ppo name
               if (ppoNameCell != null)
               {
                  // ppoNameCell may be absent, hence the null test above. An empty value leaves
                  // the current PPO address of the base db untouched.
                  String ppo2trendValue = ppoNameCell.getSourceValue2();
                  if (ppo2trendValue.length() > 0)
                  {
                     // A fresh address object replaces the previous one on each pass where the
                     // cell has a value, so earlier holders of the old address object are not
                     // changed by what follows.
                     moftObject.baseDb.myDbAddressPpo = new InfoSourceNDestinationExtended();
                     moftObject.baseDb.myDbAddressPpo.type = InfoSourceNDestination.TYPE_PPO;
                     moftObject.baseDb.myDbAddressPpo.value = ppo2trendValue;

                     //registers the PPO info if it isn't known yet
                     if (!Defines.ppoNames.containsKey(moftObject.baseDb.myDbAddressPpo.value))
                     {
                        // First time this PPO name is seen: a copy of the address is stored in
                        // Defines.ppoNames, with REDIRECT set to its own value, so an unredirected
                        // name resolves to itself.
                        InfoSourceNDestinationExtended g7Infos = new InfoSourceNDestinationExtended();
                        moftObject.baseDb.myDbAddressPpo.copyTo(g7Infos);
                        g7Infos.REDIRECT = g7Infos.value;
                        Defines.ppoNames.put(g7Infos.value, g7Infos);
                     }
                     // True after the registration above. The address is then replaced by a twin
                     // of the registered entry with the freshly read fields copied over it by
                     // copyTo, so fields that copyTo does not write keep their registered values,
                     // including a REDIRECT set by earlier registration.
                     if (Defines.ppoNames.containsKey(moftObject.baseDb.myDbAddressPpo.value))
                     {
                        InfoSourceNDestinationExtended g7Infos = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.ppoNames.get(moftObject.baseDb.myDbAddressPpo.value)).twin();
                        moftObject.baseDb.myDbAddressPpo.copyTo(g7Infos);
                        //the copied info becomes the ppo address
                        moftObject.baseDb.myDbAddressPpo = g7Infos;
                     }
                  }
               }//end update ppo name

               //then update the available sources
               String psxString = availableSourcesCell.getSourceValue2();
               // Same caching rule as for group one, using lastAvailableSources: the available
               // list is reparsed only for a non-empty text that differs from the last one.
               if ((psxString.length()>0)&&
                   (!psxString.equals(lastAvailableSources)))
               {
                  //checks if MOFT-object is initialised
                  if (Defines.connectionInfo!=null)
                  {
                     //check that base db is init correct or try it
                     if (moftObject.baseDb==null)
                        moftObject.updateBaseDb();
                     else if (!moftObject.baseDb.updated)
                        moftObject.updateBaseDb();
                  }
                  // The base db is brought up to date before parsing because parseCurveSources
                  // copies dbAddress, readIndex and label2 from moftObject.baseDb.trends into the
                  // new entries of availableCurves.
                  parseCurveSources(psxString, availableCurves, graph);
                  lastAvailableSources = psxString;
               }
            }//end if active mode enabled

            //update curve mode sources
            if (curveMode)
            {
               // Curve mode keeps its own available list, availableCurves2, cached through
               // lastCurveModeAvailableSources. Unlike the active branch, no base db work is done
               // for it.
               String psxStrng = curveModeAvailableSourcesCell.getSourceValue2();
               if ((psxStrng.length()>0)&&
                   (!psxStrng.equals(lastCurveModeAvailableSources)))
               {
                  parseCurveSources(psxStrng, availableCurves2, graph);
                  lastCurveModeAvailableSources = psxStrng;
               }
            }//end if curveMode mode enabled
         }//end if dataStore opened
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.updateAvailableCurvesLists() failed, "+objdf.toString());
      }
   }

   //----------------------------loadSavedCurve-------------------------------
   // adds a saved point into the available curve of the given trend name, the curve is created if not found
   public void addSavedPoint(String version, String trendName, String timeString, String valueString, IGraphicP graph)
   {
      // Adds one saved sample to the curve in availableCurves2 whose source name equals trendName,
      // and creates and appends that curve when none matches. A blank trendName, timeString or
      // valueString returns before anything changes. A null one makes trim throw, which the outer
      // catch prints.
      try{
         //flag indicates the curve was found inside the list
         boolean curveFound = false;
         //check that given params for the current point is valid
         if ((trendName.trim().length() <= 0)||
             (timeString.trim().length() <= 0)||
             (valueString.trim().length() <= 0))
            //immediatly returns to avoid adds of wrong points
            return;

         //repair separators replaced by encode method
         if (valueString.indexOf(Defines.COMMA, 0) >= 0)
            valueString = valueString.replace(Defines.COMMA_CHAR, Defines.DOT_CHAR);

         // Versions 1 and 2 store the time as a display date-time text, parsed with
         // Defines.DISPLAY_DATE_TIME. Versions 3 and 4 below store a plain number. Any other
         // version string adds nothing and creates no curve. The value text has already had
         // Defines.COMMA replaced by the dot character, so "12,5" reaches Double.valueOf as
         // "12.5".
         if ((version.equals("Version_1"))||
             (version.equals("Version_2")))
         {
            //try to find the curve inside the list for adding the point as last one
            for (int i=0; (i < availableCurves2.size())&&(!curveFound); i++)
            {
               // The cast throws ClassCastException for an element that is not a ValueHolder,
               // which ends the whole method through the outer catch. The loop stops at the first
               // curve with the same source name, so when names repeat only the first one receives
               // the point.
               TrendCurve curve = (ValueHolder)availableCurves2.elementAt(i);
               if ((curve!=null)&&
                   (curve.dataSource.value.equals(trendName)))
               {
                  // Set before the point is parsed, so a point that fails to parse still counts as
                  // found. No second curve with this name is then created below.
                  curveFound = true;

                  //then adds the read point as last one to the found curve
                  try{
                     //converts current string values into a readable offline point
                     Date timeDate = Defines.parseDisplayDateTime(timeString, true, Defines.DISPLAY_DATE_TIME);

                     //check if value was stamped in the saved trend and removes the stamp
                     boolean valueStamped = false;
                     // A value saved as "S=" followed by a number was stamped. The prefix is cut
                     // off before parsing and ensureTimestamp is called on the new point, so
                     // "S=12.5" gives value 12.5 with valueStamped true.
                     if (valueString.startsWith("S="))
                     {
                        valueString = valueString.substring("S=".length(), valueString.length());
                        valueStamped = true;
                     }

                     // The parsed date's milliseconds are divided by 1000, so the point is built
                     // from whole seconds: 1500000000123 ms becomes 1500000000, and the sub-second
                     // part is dropped.
                     MONPoint point = new MONPoint(IMasterTimeStamp.TYPE_SAIA, Double.valueOf(valueString).doubleValue(), timeDate.getTime()/1000L);
                     if (valueStamped)
                        point.ensureTimestamp();

                     // If parsing fails, only a message is printed. The found curve stays as it
                     // was, without the point.
                     curve.points.addPointInTimeStampGrowingOrder(point);
                  }catch(Exception objef)
                  {
                     System.out.println("! Exception in TrendingMacroExtSaiaXX7."+
                                        "parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() "+
                                        "during add read point to available curve "+objef.toString());
                  }
               }
            }//end for available curves

            //now adds non found available curves as last one
            if (!curveFound)
            {
               // A new curve gets only its source name set here. Colour, bounds and type are left
               // as the ValueHolder constructor makes them.
               TrendCurve curve = new ValueHolder();
               //add a new curve into the current curves static list
               availableCurves2.addElement(curve);
               //set data source
               curve.dataSource.value = trendName;

               // The curve is appended before its first point is parsed, so a bad time or value
               // still leaves an empty curve with this name in availableCurves2. Later calls then
               // find that curve and add to it.
               try{
                  //converts current string values into a readable offline point
                  Date timeDate = Defines.parseDisplayDateTime(timeString, true, Defines.DISPLAY_DATE_TIME);

                  //check if value was stamped in the saved trend and removes the stamp
                  boolean valueStamped = false;
                  if (valueString.startsWith("S="))
                  {
                     valueStamped = true;
                     valueString = valueString.substring("S=".length(), valueString.length());
                  }

                  // Same seconds conversion as above; the point is the only one of the new curve.
                  MONPoint point = new MONPoint(IMasterTimeStamp.TYPE_SAIA, Double.valueOf(valueString).doubleValue(), timeDate.getTime()/1000L);
                  if (valueStamped)
                     point.ensureTimestamp();

                  //add point as last one
                  curve.points.addPointInTimeStampGrowingOrder(point);
               }catch(Exception objef)
               {
                  System.out.println("! Exception in TrendingMacroExtSaiaXX7."+
                                     "parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() "+
                                     "during add read point to available curve "+objef.toString());
               }
            }//end if curve not found
         }//end versions 1 and 2
         // Versions 3 and 4 pass the saved time number to MONPoint exactly as Long.valueOf reads
         // it, with no division by 1000. A non-numeric time throws into the inner catch and the
         // point is dropped.
         if ((version.equals("Version_3"))||
             (version.equals("Version_4")))
         {
            //try to find the curve inside the list for adding the point as last one
            for (int i=0; (i < availableCurves2.size())&&(!curveFound); i++)
            {
               // Same first-match lookup by source name as for versions 1 and 2.
               TrendCurve curve = (ValueHolder)availableCurves2.elementAt(i);
               if ((curve!=null)&&
                   (curve.dataSource.value.equals(trendName)))
               {
                  // Marked as found before parsing so that a failed parse never leads to a
                  // duplicate curve being created below.
                  curveFound = true;

                  try{
                     //check if value was stamped in the saved trend and removes the stamp
                     boolean valueStamped = false;
                     if (valueString.startsWith("S="))
                     {
                        valueString = valueString.substring("S=".length(), valueString.length());
                        valueStamped = true;
                     }

                     //time is saved as a raw time stamp in these versions
                     MONPoint point = new MONPoint(IMasterTimeStamp.TYPE_SAIA, Double.valueOf(valueString).doubleValue(), Long.valueOf(timeString).longValue());
                     if (valueStamped)
                        point.ensureTimestamp();

                     curve.points.addPointInTimeStampGrowingOrder(point);
                  }catch(Exception objef)
                  {
                     System.out.println("! Exception in TrendingMacroExtSaiaXX7."+
                                        "parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() "+
                                        "during add read point to available curve "+objef.toString());
                  }
               }
            }//end for available curves

            //now adds non found available curves as last one
            if (!curveFound)
            {
               // Created and appended before parsing, exactly as in the versions 1 and 2 branch,
               // so an empty curve can remain when its first point is bad.
               TrendCurve curve = new ValueHolder();
               //add a new curve into the current curves static list
               availableCurves2.addElement(curve);
               //set data source
               curve.dataSource.value = trendName;

               // Stamp handling is the same as in every other branch: the "S=" prefix is removed
               // and ensureTimestamp is applied after the point is built.
               try{
                  boolean valueStamped = false;
                  if (valueString.startsWith("S="))
                  {
                     valueString = valueString.substring("S=".length(), valueString.length());
                     valueStamped = true;
                  }

                  // The saved number is taken as the point time unchanged. For example, a
                  // timeString of "1500000000" gives time 1500000000.
                  MONPoint point = new MONPoint(IMasterTimeStamp.TYPE_SAIA, Double.valueOf(valueString).doubleValue(), Long.valueOf(timeString).longValue());
                  if (valueStamped)
                     point.ensureTimestamp();

                  //add point as last one
                  curve.points.addPointInTimeStampGrowingOrder(point);
               }catch(Exception objef)
               {
                  System.out.println("! Exception in TrendingMacroExtSaiaXX7."+
                                     "parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() "+
                                     "during add read point to available curve "+objef.toString());
               }
            }//end if curve not found
         }//end versions 3 and 4
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() failed, "+objdf.toString());
      }
   }//end addSavedPoint method

   //----------------------------updateActiveCurvesPoints-------------------------------
   public void updateActiveCurvesPoints(Color color, int xOfs, int yOfs, IGraphicP graph)
   {
      // Rebuilds everything the graph draws on each call: the X range for active and curve mode,
      // the grid lines, the highlighted line and one Curve per shown source. color is used only
      // for the grid lines; xOfs and yOfs are not used here. Returns at once when graph is null.
      try{
         //first reinit the current displayed curve and lines list
         if (graph==null) return;
         // Starts from the current range, so when no recomputation happens below, graph.minX and
         // maxX keep their values for grid and point filtering.
         double pendingXMin = graph.minX;
         double pendingXMax = graph.maxX;
         //y axis related displayed values will be always reinit at every repaint
         graph.reloadPending = true;
         // The four vectors are replaced rather than cleared, so anyone still holding the old
         // vectors keeps their previous content. reloadPending is set on every call before this.
         graph.baseCurves = new Vector();
         graph.curves = new Vector();
         graph.yLabels = new Vector();
         graph.xLabels = new Vector();

         //updates online displayer
         if ((this.active)&&(this.firstRangeLocked))
         {
            //ensure we have an active curves container and the source container doesnt equals to void
            if ((availableCurves!=null)
                &&(activeTrendCurves!=null)
                &&(availableCurves.size() > 0)
                &&(activeTrendCurves.size() > 0))
            {
               // Cleared optimistically. Any matched available curve still reporting progress 1, 2
               // or 4 sets it back to true, which ends both loops and skips pushing the range, so
               // the range is recomputed on a later repaint.
               this.firstRangeLocked = false;

               //ensures that Xmax is valued with void start value and Xmin with MAXVALUE
               pendingXMin = Double.MAX_VALUE;
               // Start values for the search: the first point timestamps replace them through
               // Math.min and Math.max. For curves spanning 1000 to 5000 ms and 3000 to 9000 ms,
               // the result is 1000 and 9000.
               pendingXMax = 0.0;

               // The loop condition makes the search stop at once after a loading curve locks the
               // range again.
               for (int m=0; (m < activeTrendCurves.size())&&(!this.firstRangeLocked); m++)
               {
                  TrendCurve monCurvej = null;
                  // Entries that are not ValueHolders are reported and skipped. The others are
                  // matched against availableCurves by source value.
                  if (activeTrendCurves.elementAt(m) instanceof ValueHolder)
                  {
                     monCurvej = (ValueHolder)activeTrendCurves.elementAt(m);
                  }
                  else
                  {
                     System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                        "updateActiveCurvesPoints() "+
                                        "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                  }
                  if ((monCurvej!=null)&&
                      (availableCurves!=null))
                  {
                     //search inside availableCurves for the same source data point like current curve
                     for (int n1=0; (n1 < availableCurves.size())&&(!this.firstRangeLocked); n1++)
                     {
                        ValueHolder monCurveAvailablen1 = null;
                        if (availableCurves.elementAt(n1) instanceof ValueHolder)
                        {
                           monCurveAvailablen1 = (ValueHolder)availableCurves.elementAt(n1);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "updateActiveCurvesPoints() "+
                                              "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                        }
                        // Only the first available curve with the same source value is used.
                        // Setting n1 to the list size just below ends the inner loop.
                        if ((monCurveAvailablen1!=null)
                            &&(monCurveAvailablen1.getDataSource()!=null)
                            &&(monCurvej.getDataSource()!=null)
                            &&(monCurveAvailablen1.getDataSource().value.equals(monCurvej.getDataSource().value)))
                        {
                           //check loading state of the available curve to see if something will be displayed
                           if ((monCurveAvailablen1.value.progress == 2)||
                               (monCurveAvailablen1.value.progress == 1)||
                               (monCurveAvailablen1.value.progress == 4))
                              this.firstRangeLocked = true;

                           //switch out of for loop
                           n1 = availableCurves.size();

                           //then calculates correct Xmax and Xmin values
                           if ((monCurveAvailablen1.points!=null)
                               &&(monCurveAvailablen1.points.size() > 0))
                           {
                              // Only the first and last points are read, which are the extremes
                              // when the curve's points are held in timestamp order.
                              // getTimestampMs gives milliseconds, matching the graph X axis.
                              pendingXMin = Math.min(pendingXMin, ((MONPoint)monCurveAvailablen1.points.elementAt(0)).getTimestampMs());
                              pendingXMax = Math.max(pendingXMax, ((MONPoint)monCurveAvailablen1.points.elementAt(monCurveAvailablen1.points.size()-1)).getTimestampMs());
                           }
                        }
                     }//end for available curves
                  }//end curvej!=null
               }//end for activeCurves
            }//end check if availableCurves ref!=void

            //when Xmin and Xmax are correctly set then update shown container values
            if (!this.firstRangeLocked)
            {
               // Reached only after a recomputation in which no matched curve was loading. If no
               // matched curve held points, the start values Double.MAX_VALUE and 0.0 are what get
               // written.
               graph.minX = pendingXMin;
               graph.maxX = pendingXMax;
               // The range is written to the min and max cells as whole milliseconds, then through
               // the shared calendar as start and end time and date texts, and finally passed to
               // updateSplittedTimes. The start texts must be formatted before the calendar is set
               // to the end time.
               try{
                  //update Xmin shown value
                  activeMinTimeCell.setSourceValue2(Long.toString((long)pendingXMin));
                  //update Xmax shown value
                  activeMaxTimeCell.setSourceValue2(Long.toString((long)pendingXMax));

                  //convert Xmin to date
                  calendar.setTime((long)pendingXMin);
                  activeStartTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_TIME));
                  activeStartDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_DATE));

                  //convert Xmax to date
                  calendar.setTime((long)pendingXMax);
                  activeEndTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_TIME));
                  activeEndDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_DATE));

                  //update containers from Xmin and Xmax as date time
                  updateSplittedTimes((long)pendingXMin, (long)pendingXMax);
               }catch(Exception objef)
               {
                  System.out.println("! TrendingMacroExtSaiaXX7."+
                                     "updateActiveCurvesPoints() "+
                                     "exception while trying to convert Xmax , Xmin value into date and time string, "+objef.toString());
               }
            }//end push entered Xmax, Xmin
         }//end updates online displayer

         //----------------------------updates curve mode displayer------------------------------------
         if ((this.curveMode)&&(this.curveModeRangeLocked))
         {
            // Mirror of the active block for curve mode: shown curves come from groupThreeCurves,
            // data from availableCurves2, and the lock flag is curveModeRangeLocked, which
            // drawGraphic also sets from checkCurveModeActions.
            if ((availableCurves2!=null)
                &&(groupThreeCurves!=null)
                &&(availableCurves2.size() > 0)
                &&(groupThreeCurves.size() > 0))
            {
               curveModeRangeLocked = false;

               //ensures that Xmax is valued with void start value and Xmin with MAXVALUE
               pendingXMin = Double.MAX_VALUE;
               // Same start values as in the active search. With both modes on, this restarts the
               // search instead of merging the two ranges.
               pendingXMax = 0.0;

               for (int m=0; (m < groupThreeCurves.size())&&(!curveModeRangeLocked); m++)
               {
                  TrendCurve monCurvej = null;
                  if (groupThreeCurves.elementAt(m) instanceof ValueHolder)
                  {
                     monCurvej = (ValueHolder)groupThreeCurves.elementAt(m);
                  }
                  else
                  {
                     System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                        "checkNUpdateMOFTSaiaActiveCurvesSpecialObj() "+
                                        "myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                  }
                  if ((monCurvej!=null)&&
                      (availableCurves2!=null))
                  {
                     for (int n1=0; (n1 < availableCurves2.size())&&(!curveModeRangeLocked); n1++)
                     {
                        ValueHolder monCurveAvailablen1 = null;
                        if (availableCurves2.elementAt(n1) instanceof ValueHolder)
                        {
                           monCurveAvailablen1 = (ValueHolder)availableCurves2.elementAt(n1);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "updateActiveCurvesPoints() "+
                                              "myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                        }
                        // First matching available curve only. Its progress can lock curve mode
                        // again, which ends both loops.
                        if ((monCurveAvailablen1!=null)
                            &&(monCurveAvailablen1.getDataSource()!=null)
                            &&(monCurvej.getDataSource()!=null)
                            &&(monCurveAvailablen1.getDataSource().value.equals(monCurvej.getDataSource().value)))
                        {
                           //check loading state of the available curve to see if something will be displayed
                           if ((monCurveAvailablen1.value.progress == 2)||
                               (monCurveAvailablen1.value.progress == 1)||
                               (monCurveAvailablen1.value.progress == 4))
                              curveModeRangeLocked = true;

                           //switch out of for loop
                           n1 = availableCurves2.size();

                           //then calculates correct Xmax and Xmin values
                           if ((monCurveAvailablen1.points!=null)
                               &&(monCurveAvailablen1.points.size() > 0))
                           {
                              // Same first and last point extremes as in the active search.
                              pendingXMin = Math.min(pendingXMin, ((MONPoint)monCurveAvailablen1.points.elementAt(0)).getTimestampMs());
                              pendingXMax = Math.max(pendingXMax, ((MONPoint)monCurveAvailablen1.points.elementAt(monCurveAvailablen1.points.size()-1)).getTimestampMs());
                           }
                        }
                     }//end for available curves
                  }//end curvej!=null
               }//end for groupThreeCurves
            }

            //when Xmin and Xmax are correctly set then update shown container values
            if (!curveModeRangeLocked)
            {
               // When both active and curve mode are on and both ranges are pushed in one call,
               // this later assignment replaces the active range on the graph.
               graph.minX = pendingXMin;
               graph.maxX = pendingXMax;
               try{
                  //update Xmin shown value
                  curveModeMinTimeCell.setSourceValue2(Long.toString((long)pendingXMin));
                  //update Xmax shown value
                  curveModeMaxTimeCell.setSourceValue2(Long.toString((long)pendingXMax));

                  //convert Xmin to date
                  calendar.setTime((long)pendingXMin);
                  curveModeStartTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_TIME));
                  curveModeStartDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_DATE));

                  //convert Xmax to date
                  calendar.setTime((long)pendingXMax);
                  curveModeEndTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_TIME));
                  curveModeEndDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_DATE));

                  //update containers from Xmin and Xmax as date time
                  updateSplittedTimes((long)pendingXMin, (long)pendingXMax);
               }catch(Exception objef)
               {
                  System.out.println("! TrendingMacroExtSaiaXX7."+
                                     "updateActiveCurvesPoints() "+
                                     "exception while trying to convert Xmax , Xmin value into date and time string, "+objef.toString());
               }
            }//end push entered Xmax, Xmin
         }//end updates curve mode displayer

         //----------------------------fixed scale grid------------------------------------
         if (((this.groupOneEnabled)&&(groupOneGridEnabled))
             ||((this.active)&&(activeGridEnabled))
             ||((this.curveMode)&&(curveModeGridEnabled)))
         {
            //draws the fixed scale, one vertical and one horizontal line per 10%
            for (int xScale = 0; (xScale * 10) <= 100; xScale++)
            {
               //vertical marker line
               Curve lineCol = new Curve();
               // The loop runs for xScale 0 through 10, eleven passes, and each pass adds one
               // vertical and one horizontal line, 22 base curves in all. Every line uses bounds
               // minX..maxX by 0..100, the same Y range drawGraphic sets on the graph.
               lineCol.setColor(color);
               lineCol.getBounds().minX = graph.minX;
               lineCol.getBounds().maxX = graph.maxX;
               lineCol.getBounds().minY = 0.0;
               lineCol.getBounds().maxY = 100.0;
               // setMaxSize(2) matches the two end points each grid line receives.
               lineCol.setMaxSize(2);

               //set first point bottom Y, every second line is longer
               MONPoint lastVisiblePoint;
               // Even passes start the vertical line at -50, below the 0..100 bounds, so every
               // second marker reaches further down. Odd passes start at 0.
               if ((xScale % 2)==0)
               {
                  // X is graph.minX plus xScale tenths of the span, cast to long. For minX 1000
                  // and maxX 2000, pass 3 gives 1000 + 3*10*1000/100 = 1300.
                  lastVisiblePoint = new MONPoint(IMasterTimeStamp.TYPE_NONE, -50.0, (long)(graph.minX + xScale * 10 * (graph.maxX - graph.minX) / 100.0));
               }
               else
               {
                  lastVisiblePoint = new MONPoint(IMasterTimeStamp.TYPE_NONE, 0.0, (long)(graph.minX + xScale * 10 * (graph.maxX - graph.minX) / 100.0));
               }
               lineCol.addPoint(lastVisiblePoint);
               //set top point
               lineCol.addPoint(new MONPoint(IMasterTimeStamp.TYPE_NONE, 100.0, (long)(graph.minX + xScale * 10 * (graph.maxX - graph.minX) / 100.0)));

               //add the new created line to the list of base curves
               graph.baseCurves.addElement(lineCol);

               //horizontal reference line
               Curve lineCol2 = new Curve();
               lineCol2.setColor(color);
               lineCol2.getBounds().minX = graph.minX;
               lineCol2.getBounds().maxX = graph.maxX;
               lineCol2.getBounds().minY = 0.0;
               lineCol2.getBounds().maxY = 100.0;
               lineCol2.setMaxSize(2);

               // Horizontal lines sit at xScale*10 percent of the 0..100 bounds (pass 3 gives Y
               // 30) and run from graph.minX to graph.maxX.
               lineCol2.addPoint(new MONPoint(IMasterTimeStamp.TYPE_NONE, xScale * 10.0 * (lineCol2.getBounds().maxY - lineCol2.getBounds().minY) / 100.0, (long)graph.minX));
               lineCol2.addPoint(new MONPoint(IMasterTimeStamp.TYPE_NONE, xScale * 10.0 * (lineCol2.getBounds().maxY - lineCol2.getBounds().minY) / 100.0, (long)graph.maxX));

               //add the new created line to the list of base curves
               graph.baseCurves.addElement(lineCol2);
            }// end for xScale
         }//end fixed scale grid

         //-----------------------------updateSelectedLines----------------------------------------
         //draws the selected line if markers are enabled
         if (((groupOneEnabled)||(active)||(curveMode))
             &&(drawingEnabled)
             &&(lastUpdate > 0L))
         {
            // Drawn only when a mode is on, drawingEnabled was not cleared by a DISABLE mouse
            // action in drawGraphic, and lastUpdate is positive. It is a vertical line in
            // highlightColor at X lastUpdate.
            Curve centralCol = new Curve();
            centralCol.setColor(highlightColor);
            centralCol.getBounds().minX = graph.minX;
            centralCol.getBounds().maxX = graph.maxX;
            centralCol.getBounds().minY = 0.0;
            centralCol.getBounds().maxY = 100.0;
            centralCol.setMaxSize(2);

            // Runs from -50 to 100, like the long grid markers, so it reaches below the bottom of
            // the plot.
            centralCol.addPoint(new MONPoint(IMasterTimeStamp.TYPE_NONE, -50.0, lastUpdate));
            centralCol.addPoint(new MONPoint(IMasterTimeStamp.TYPE_NONE, 100.0, lastUpdate));

            //add the new created line to the list of base curves
            graph.baseCurves.addElement(centralCol);
         }

         //-----------------------------------group one curves--------------------------------------------------------
         if (this.groupOneEnabled)
         {
            // Each group one curve in curves becomes one line. Its points come from the group
            // container in Defines.onlineTrendCurves, matched by source value, not from
            // availableCurves. Group one is drawn without any range lock.
            for (int x=0; x < curves.size(); x++)
            {
               TrendCurve prevCurve = (TrendCurve)curves.elementAt(x);
               if (prevCurve!=null)
               {
                  //add a Y scale if asked
                  if (this.firstNeedsAutoYAxis)
                  {
                     // One Y scale is added per curve, in the same order as the curves, only when
                     // the group one axis flag was read as "1" by parseCurveSources.
                     graph.yLabels.addElement(createYScale(prevCurve));
                  }

                  Curve line = new Curve();
                  line.setColor(prevCurve.color);
                  line.getBounds().minX = graph.minX;
                  line.getBounds().maxX = graph.maxX;
                  line.getBounds().minY = prevCurve.yMin;
                  line.getBounds().maxY = prevCurve.yMax;

                  //then adjust Ymin,max to a log scale if choosen
                  if ((prevCurve.logValue != 0.0)&&(prevCurve.logValue > 0.0)&&
                      (prevCurve.yMin > 0.0)&&(prevCurve.yMax > 0.0))
                  {
                     // With a positive log base and positive limits, the Y bounds are converted to
                     // that base: base 10, yMin 1 and yMax 1000 give 0 and 3. Otherwise the raw
                     // limits stay, although points below still go through addLogPoint whenever
                     // logValue is non-zero.
                     line.getBounds().minY = Math.log(prevCurve.yMin)/Math.log(prevCurve.logValue);
                     line.getBounds().maxY = Math.log(prevCurve.yMax)/Math.log(prevCurve.logValue);
                  }

                  //checks container exists
                  if ((Vector)Defines.onlineTrendCurves.get(groupOneAddress.value)==null)
                  {
                     // The container may be missing if the map was changed since drawGraphic
                     // created it, so it is created again here before it is read.
                     Vector vector = new Vector();
                     Defines.onlineTrendCurves.put(groupOneAddress.value, vector);
                  }

                  //get the vector containing the group curves
                  Vector curvesFlow = (Vector)Defines.onlineTrendCurves.get(groupOneAddress.value);
                  if (curvesFlow!=null)
                  {
                     for (int n=0; n < curvesFlow.size(); n++)
                     {
                        // Only the first container curve with the same source value is used;
                        // setting n to the size ends the loop.
                        TrendCurve curve = (TrendCurve)curvesFlow.elementAt(n);
                        if ((curve!=null)&&(curve.getDataSource()!=null)&&
                            (prevCurve.getDataSource()!=null)&&
                            (curve.getDataSource().value.equals(prevCurve.getDataSource().value)))
                        {
                           //switch out of for loop
                           n = curvesFlow.size();

                           //then append points to the local curve
                           if ((curve.points!=null)&&(curve.points.size() > 0))
                           {
                              // The line is sized for all container points, although only those
                              // inside the X range are added.
                              line.setMaxSize(curve.points.size());
                              for (int p=0; p < curve.points.size(); p++)
                              {
                                 MONPoint referencePoint = (MONPoint)curve.points.elementAt(p);
                                 // Each point is copied from its stored type, value and time so
                                 // that addLogPoint can rewrite the value without touching the
                                 // stored point.
                                 MONPoint concernedPoint = new MONPoint(referencePoint.timestamp.type, referencePoint.value, referencePoint.timestamp.time);
                                 //adds only points inside the displayed x range
                                 if ((concernedPoint.timestamp.getTimeInMs() >= graph.minX)
                                     &&(concernedPoint.timestamp.getTimeInMs() <= graph.maxX))
                                 {
                                    // Only points with graph.minX <= time <= graph.maxX are added.
                                    // Unlike the active and curve mode lines, no neighbouring
                                    // point outside the range is added, so a group one line starts
                                    // and ends at its first and last visible point.
                                    if (prevCurve.logValue==0.0)
                                       line.addPoint(concernedPoint);
                                    else
                                    {
                                       addLogPoint(line, concernedPoint, prevCurve.logValue);
                                    }
                                 }
                              }//end for all curve points
                           }
                        }
                     }//end for curves flow
                  }//end curves flow not null

                  //finally adds the line to the shown curves
                  graph.curves.addElement(line);
               }//end prevCurve not null
            }//end for all group one curves
         }

         //-----------------------------------active curves--------------------------------------------------------
         if ((this.active)&&(!this.firstRangeLocked))
         {
            // Active lines are built only while the active range is not pending. The points come
            // from the available curve of the same name, which holds the loaded data, not from the
            // entry in activeTrendCurves.
            for (int m=0; m < activeTrendCurves.size(); m++)
            {
               TrendCurve prevCurve = (TrendCurve)activeTrendCurves.elementAt(m);
               if (prevCurve!=null)
               {
                  //add a Y scale if asked
                  if (this.activeNeedsAutoYAxis)
                  {
                     graph.yLabels.addElement(createYScale(prevCurve));
                  }

                  Curve line = new Curve();
                  line.setColor(prevCurve.color);
                  line.getBounds().minX = graph.minX;
                  line.getBounds().maxX = graph.maxX;
                  line.getBounds().minY = prevCurve.yMin;
                  line.getBounds().maxY = prevCurve.yMax;

                  //then adjust Ymin,max to a log scale if choosen
                  if ((prevCurve.logValue != 0.0)&&(prevCurve.logValue > 0.0)&&
                      (prevCurve.yMin > 0.0)&&(prevCurve.yMax > 0.0))
                  {
                     line.getBounds().minY = Math.log(prevCurve.yMin)/Math.log(prevCurve.logValue);
                     line.getBounds().maxY = Math.log(prevCurve.yMax)/Math.log(prevCurve.logValue);
                  }

                  if (availableCurves!=null)
                  {
                     //search inside availableCurves for the same source data point like current curve
                     for (int n1=0; n1 < availableCurves.size(); n1++)
                     {
                        ValueHolder monCurveAvailablen1 = null;
                        if (availableCurves.elementAt(n1) instanceof ValueHolder)
                        {
                           monCurveAvailablen1 = (ValueHolder)availableCurves.elementAt(n1);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "updateActiveCurvesPoints() "+
                                              "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                        }
                        // First matching available curve only. Setting n1 to the size stops the
                        // search after it.
                        if ((monCurveAvailablen1!=null)
                            &&(monCurveAvailablen1.getDataSource()!=null)
                            &&(prevCurve.getDataSource()!=null)
                            &&(monCurveAvailablen1.getDataSource().value.equals(prevCurve.getDataSource().value)))
                        {
                           //switch out of for loop
                           n1 = availableCurves.size();

                           //locks the range while the available curve is still loading
                           if ((monCurveAvailablen1.value.progress == 2)||
                               (monCurveAvailablen1.value.progress == 1)||
                               (monCurveAvailablen1.value.progress == 4))
                              this.firstRangeLocked = true;

                           // A matched curve that is still loading locks the range again, but its
                           // points are still drawn in this pass. The lock only affects the next
                           // calls.
                           if ((monCurveAvailablen1.points!=null)&&
                               (monCurveAvailablen1.points.size() > 0))
                           {
                              line.setMaxSize(monCurveAvailablen1.points.size());
                              for (int p=0; p < monCurveAvailablen1.points.size(); p++)
                              {
                                 MONPoint referencePoint = (MONPoint)monCurveAvailablen1.points.elementAt(p);
                                 MONPoint concernedPoint = new MONPoint(referencePoint.timestamp.type, referencePoint.value, referencePoint.timestamp.time);

                                 // For an in-range point, the point just before the first in-range
                                 // one is added as a start, then the point itself, then the next
                                 // point, with p advanced past it. For points 0..4 with 1..3 in
                                 // range, p=1 adds 0, 1 and 2, then p=3 adds 3 and 4, even though
                                 // 4 lies after maxX.
                                 if ((concernedPoint.timestamp.getTimeInMs() >= graph.minX)
                                     &&(concernedPoint.timestamp.getTimeInMs() <= graph.maxX))
                                 {
                                    //adds the previous point out of range as start of the line
                                    if ((line.pointCount() <= 0)&&(p > 0))
                                    {
                                       // Without a log base the stored previous point itself is
                                       // added rather than a copy. The log branch copies because
                                       // addLogPoint rewrites the value.
                                       if (prevCurve.logValue==0.0)
                                          line.addPoint((MONPoint)monCurveAvailablen1.points.elementAt(p-1));
                                       else
                                       {
                                          MONPoint previousPoint = (MONPoint)monCurveAvailablen1.points.elementAt(p-1);
                                          MONPoint concernedPoint2 = new MONPoint(previousPoint.timestamp.type, previousPoint.value, previousPoint.timestamp.time);
                                          addLogPoint(line, concernedPoint2, prevCurve.logValue);
                                       }
                                    }

                                    if (prevCurve.logValue==0.0)
                                       line.addPoint(concernedPoint);
                                    else
                                    {
                                       addLogPoint(line, concernedPoint, prevCurve.logValue);
                                    }

                                    //also adds the next point
                                    p++;
                                    // The bound check keeps the extra p++ from reading past the
                                    // last point when the in-range point is the final one.
                                    if (p < monCurveAvailablen1.points.size())
                                    {
                                       MONPoint laterPoint = (MONPoint)monCurveAvailablen1.points.elementAt(p);
                                       MONPoint concernedPoint2 = new MONPoint(laterPoint.timestamp.type, laterPoint.value, laterPoint.timestamp.time);
                                       if (prevCurve.logValue==0.0)
                                          line.addPoint(concernedPoint2);
                                       else
                                       {
                                          addLogPoint(line, concernedPoint2, prevCurve.logValue);
                                       }
                                    }
                                 }//end adds visible point
                              }//end for all available points
                           }
                        }
                     }//end for available curves
                  }

                  //finally adds the line to the shown curves
                  graph.curves.addElement(line);
               }
            }//end for all active curves
         }

         //-----------------------------------curve mode curves--------------------------------------------------------
         if ((this.curveMode)&&(!this.curveModeRangeLocked))
         {
            // Curve mode lines follow the same rules as active lines, with groupThreeCurves and
            // availableCurves2, and lock curveModeRangeLocked while a matched curve is loading.
            for (int m=0; m < groupThreeCurves.size(); m++)
            {
               TrendCurve prevCurve = (TrendCurve)groupThreeCurves.elementAt(m);
               if (prevCurve!=null)
               {
                  //add a Y scale if asked
                  if (this.curveModeNeedsAutoYAxis)
                  {
                     graph.yLabels.addElement(createYScale(prevCurve));
                  }

                  Curve line = new Curve();
                  line.setColor(prevCurve.color);
                  line.getBounds().minX = graph.minX;
                  line.getBounds().maxX = graph.maxX;
                  line.getBounds().minY = prevCurve.yMin;
                  line.getBounds().maxY = prevCurve.yMax;

                  //then adjust Ymin,max to a log scale if choosen
                  if ((prevCurve.logValue != 0.0)&&(prevCurve.logValue > 0.0)&&
                      (prevCurve.yMin > 0.0)&&(prevCurve.yMax > 0.0))
                  {
                     line.getBounds().minY = Math.log(prevCurve.yMin)/Math.log(prevCurve.logValue);
                     line.getBounds().maxY = Math.log(prevCurve.yMax)/Math.log(prevCurve.logValue);
                  }

                  // A curve with no matching available curve still gets an empty line added below,
                  // so the curves list stays parallel to groupThreeCurves.
                  if (availableCurves2!=null)
                  {
                     for (int n1=0; n1 < availableCurves2.size(); n1++)
                     {
                        ValueHolder monCurveAvailablen1 = null;
                        if (availableCurves2.elementAt(n1) instanceof ValueHolder)
                        {
                           monCurveAvailablen1 = (ValueHolder)availableCurves2.elementAt(n1);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "updateActiveCurvesPoints() "+
                                              "myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                        }
                        if ((monCurveAvailablen1!=null)
                            &&(monCurveAvailablen1.getDataSource()!=null)
                            &&(prevCurve.getDataSource()!=null)
                            &&(monCurveAvailablen1.getDataSource().value.equals(prevCurve.getDataSource().value)))
                        {
                           //switch out of for loop
                           n1 = availableCurves2.size();

                           //locks the range while the available curve is still loading
                           if ((monCurveAvailablen1.value.progress == 2)||
                               (monCurveAvailablen1.value.progress == 1)||
                               (monCurveAvailablen1.value.progress == 4))
                              this.curveModeRangeLocked = true;

                           if ((monCurveAvailablen1.points!=null)&&
                               (monCurveAvailablen1.points.size() > 0))
                           {
                              line.setMaxSize(monCurveAvailablen1.points.size());
                              for (int p=0; p < monCurveAvailablen1.points.size(); p++)
                              {
                                 MONPoint referencePoint = (MONPoint)monCurveAvailablen1.points.elementAt(p);
                                 // The time test is done on the stored point, and a copy is made
                                 // only for points inside the range.
                                 if ((referencePoint.timestamp.getTimeInMs() >= graph.minX)
                                     &&(referencePoint.timestamp.getTimeInMs() <= graph.maxX))
                                 {
                                    MONPoint referencePoint2 = (MONPoint)monCurveAvailablen1.points.elementAt(p);
                                    MONPoint concernedPoint = new MONPoint(referencePoint2.timestamp.type, referencePoint2.value, referencePoint2.timestamp.time);

                                    //adds the previous point out of range as start of the line
                                    if ((line.pointCount() <= 0)&&(p > 0))
                                    {
                                       MONPoint previousPoint = (MONPoint)monCurveAvailablen1.points.elementAt(p-1);
                                       MONPoint concernedPoint2 = new MONPoint(previousPoint.timestamp.type, previousPoint.value, previousPoint.timestamp.time);
                                       if (prevCurve.logValue==0.0)
                                          line.addPoint(concernedPoint2);
                                       else
                                       {
                                          addLogPoint(line, concernedPoint2, prevCurve.logValue);
                                       }
                                    }

                                    if (prevCurve.logValue==0.0)
                                       line.addPoint(concernedPoint);
                                    else
                                    {
                                       addLogPoint(line, concernedPoint, prevCurve.logValue);
                                    }

                                    //also adds the next point
                                    p++;
                                    if (p < monCurveAvailablen1.points.size())
                                    {
                                       MONPoint laterPoint = (MONPoint)monCurveAvailablen1.points.elementAt(p);
                                       MONPoint concernedPoint2 = new MONPoint(laterPoint.timestamp.type, laterPoint.value, laterPoint.timestamp.time);
                                       if (prevCurve.logValue==0.0)
                                          line.addPoint(concernedPoint2);
                                       else
                                       {
                                          addLogPoint(line, concernedPoint2, prevCurve.logValue);
                                       }
                                    }
                                 }//end adds visible point
                              }//end for all available points
                           }
                        }
                     }//end for available curves
                  }

                  //finally adds the line to the shown curves
                  graph.curves.addElement(line);
               }
            }//end for all curve mode curves
            return;
         }
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.updateActiveCurvesPoints() failed, "+objdf.toString());
      }
   }//end updateActiveCurvesPoints method

   //creates the Y scale of the given curve
   private ScaleUnit createYScale(TrendCurve prevCurve)
   {
      // Builds the Y axis scale for one curve: colour and log base from the curve, an empty label,
      // and yAxis true. The start comes from yMin and the step is a tenth of the Y span, so yMin 0
      // and yMax 50 give start 0 and step 5.
      ScaleUnit yScale = new ScaleUnit();
      yScale.setColor(prevCurve.color);
      yScale.logBase = prevCurve.logValue;
      yScale.label = "";
      yScale.yAxis = true;

      //converts curve Ymin to integer value
      boolean convert1 = yScale.parseAndCheckInt(String.valueOf(prevCurve.yMin));
      // parseAndCheckInt leaves its results in intValue and floatValue, so each pair is read right
      // after its own call, before the step parse replaces them.
      yScale.startInt = yScale.intValue;
      yScale.startPoint = yScale.floatValue;
      //gets new step limited to 10
      boolean convert2 = yScale.parseAndCheckInt(String.valueOf((prevCurve.yMax-prevCurve.yMin)/10.0));
      // The step is read from the second parse. integerValued is then true only when both parse
      // calls returned true.
      yScale.stepInt = yScale.intValue;
      yScale.step = yScale.floatValue;

      //if parameters are integer values set label to integer mode
      yScale.integerValued = convert1 && convert2;

      //set scale min-max label texts
      yScale.setMinText(prevCurve.getYMinStr());
      // The label texts come from getYMinStr and getYMaxStr, not from the parsed doubles. The Y
      // min text is the raw token stored in parseCurveSources.
      yScale.setMaxText(prevCurve.getYMaxStr());
      return yScale;
   }

   //adds the point with its value converted to the logarithmic scale when possible
   private void addLogPoint(Curve line, MONPoint point, double logValue)
   {
      // Rewrites point.value in place to its logarithm in base logValue: value 100 with base 10
      // becomes 2. A zero or negative value, or a non-positive base, keeps the raw value and
      // prints an error.
      if ((point.value > 0.0)&&(logValue > 0.0))
      {
         point.value = Math.log(point.value)/Math.log(logValue);
      }
      else
      {
         System.out.println("ERROR TrendingMacroExtSaia."
                            +"updateActiveCurvesPoints() "
                            +"defined with log displaying range but found neg value !!");
      }
      // The point is added in either case, so callers pass copies when the stored point must stay
      // unchanged.
      line.addPoint(point);
   }

   //-----------------------------------parseCurveSources--------------------------------------------------------
   public void parseCurveSources(String string, Vector vectorToFill, IGraphicP graph)
   {
      // Parses a source text, one curve per line, into vectorToFill. A valid line holds
      // tab-separated fields: source name, optionally after a token starting with #sfc;, then Y
      // min, Y max, colour as r,g,b and, for activeTrendCurves, start and end sample numbers.
      // Lines starting with #! or #sp; give no fields.
      String xymin = "";
      //color values, kept from one line to the next
      int rColor = 0;
      // The colour components are declared outside the line loop. A component missing on one line
      // keeps the previous line's value, while one that fails to parse becomes 0. So "255,0,0"
      // followed by "0,128" gives (0,128,0) for the second curve.
      int gColor = 0;
      int bColor = 0;

      try{
         // Same three guards as the source refresh. Returning here leaves vectorToFill untouched,
         // including the shown lists.
         if (Defines.variableStore == null) return;
         if (graph==null) return;
         if (Defines.connectionInfo==null) return;

         //check that current list have to be updated
         if ((vectorToFill==curves)||
             (vectorToFill==activeTrendCurves)||
             (vectorToFill==groupThreeCurves))
            vectorToFill.removeAllElements();

         // Only the three shown lists were cleared above. Available lists keep their curves and
         // are merged into by source name below. All grid and Y axis flags are cleared and read
         // again from their cells on every parse, whichever list is being parsed.
         try{
            //reset the flags per default
            groupOneGridEnabled = false;
            activeGridEnabled = false;
            curveModeGridEnabled = false;
            firstNeedsAutoYAxis = false;
            activeNeedsAutoYAxis = false;
            curveModeNeedsAutoYAxis = false;

            //get max stored time container
            if (this.groupOneEnabled)
            {
               // xymin holds the group one maximum stored time text. Without group one it stays
               // empty and is not converted.
               xymin = this.groupOneMaxStoreTimeCell.getSourceValue2();
            }
            try{
               // A blank or non-numeric value makes Long.valueOf throw, which prints a message and
               // leaves maxStoredTime as it was.
               if (this.groupOneEnabled)
                  this.maxStoredTime = Long.valueOf(xymin.trim());
            }catch(Exception objef)
            {
               System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                  "parseMacroTrendSourceNames() "+
                                  "while converting defined curve MaxStoredTime value to double"+objef.getMessage());
            }

            //--------------grid flags for all groups---------------------------------
            if ((this.groupOneEnabled)&&(this.groupOneGridCell.getSourceValue2().equals("1")))
               groupOneGridEnabled = true;
            // Each flag is set only when its mode is on and its cell holds exactly "1". Any other
            // text, such as "true" or " 1", leaves it false.
            if ((this.active)&&(this.activeGridCell.getSourceValue2().equals("1")))
               activeGridEnabled = true;
            if ((this.curveMode)&&(this.curveModeGridCell.getSourceValue2().equals("1")))
               curveModeGridEnabled = true;

            //--------------Y axis flags of all groups---------------------------------
            if ((this.groupOneEnabled)&&(this.groupOneAutoYAxisCell.getSourceValue2().equals("1")))
               this.firstNeedsAutoYAxis = true;
            if ((this.active)&&(this.activeScaleCell.getSourceValue2().equals("1")))
               activeNeedsAutoYAxis = true;
            if ((this.curveMode)&&(this.curveModeScaleCell.getSourceValue2().equals("1")))
               curveModeNeedsAutoYAxis = true;
         }catch(Exception obj)
         {
            System.out.println("! TrendingMacroExtSaiaXX7."+
                               "parseMacroTrendSourceNames() "+
                               "exception while getting trends commun properties, "+obj.toString());
         }

         //reset the load index range of the available curves
         if ((this.active)
             &&(Defines.connectionInfo!=null)
             &&(vectorToFill==activeTrendCurves))
         {
            // When the active list itself is reparsed, the start and end index of every available
            // curve are set to zero first. Only available curves named again with index tokens get
            // non-zero indexes back, through the copy near the end of the line loop.
            for (int n=0; n < availableCurves.size(); n++)
            {
               ValueHolder monCurveAvailablen = null;
               if (availableCurves.elementAt(n) instanceof ValueHolder)
               {
                  monCurveAvailablen = (ValueHolder)availableCurves.elementAt(n);
               }
               else
               {
                  System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                     "parseMacroTrendSourceNames() "+
                                     "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
               }
               if (monCurveAvailablen!=null)
               {
                  monCurveAvailablen.value.startIndex = 0;
                  monCurveAvailablen.value.endIndex = 0;
               }
            }
         }

         // Curve mode counterpart: the indexes in availableCurves2 are set to zero before
         // groupThreeCurves is rebuilt.
         if ((this.curveMode)
             &&(Defines.connectionInfo!=null)
             &&(vectorToFill==this.groupThreeCurves))
         {
            for (int n=0; n < this.availableCurves2.size(); n++)
            {
               ValueHolder monCurveAvailablen = null;
               if (this.availableCurves2.elementAt(n) instanceof ValueHolder)
               {
                  monCurveAvailablen = (ValueHolder)this.availableCurves2.elementAt(n);
               }
               else
               {
                  System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                     "parseMacroTrendSourceNames() "+
                                     "myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
               }
               if (monCurveAvailablen!=null)
               {
                  monCurveAvailablen.value.startIndex = 0;
                  monCurveAvailablen.value.endIndex = 0;
               }
            }
         }

         //checked parsable string
         String macroGraphUserAsked = FileViewerP.decodeSeparators(string);

         // splitActiveTrends receives the raw, still encoded string, while the lines below are
         // read from the decoded copy.
         if ((vectorToFill==curves)
             ||(vectorToFill==activeTrendCurves)
             ||(vectorToFill==groupThreeCurves))
            this.splitActiveTrends(string, graph);

         //scan the macro curve location string line by line
         StringTokenizer lineParser = new StringTokenizer(macroGraphUserAsked, "\n\r\f");
         try{
            // StringTokenizer on \n, \r and \f never returns empty tokens, so blank lines and CRLF
            // pairs produce no curves.
            while (lineParser.hasMoreTokens())
            {
               // Each token is one complete curve line. Nothing carries over from the previous
               // line except the colour components.
               String currentLine = lineParser.nextToken();
               // A new ValueHolder is made for every line, even a skipped one. Only those with a
               // non-blank source name reach vectorToFill.
               ValueHolder curvei = new ValueHolder();
               //set max buffer time according to current curve modes
               if (this.groupOneEnabled)
               {
                  // When several modes are on, the later blocks overwrite this one: active or
                  // curve mode gives no age limit and type 2, while group one alone gives
                  // maxStoredTime and type 1.
                  curvei.points.maxAgeSeconds = this.maxStoredTime;
                  curvei.setType(1);
               }
               if (this.active)
               {
                  curvei.points.maxAgeSeconds = TimeLimitedPointBuffer.noLimit;
                  curvei.setType(2);
               }
               if (this.curveMode)
               {
                  curvei.points.maxAgeSeconds = TimeLimitedPointBuffer.noLimit;
                  curvei.setType(2);
               }

               //set ppo as supplying data destination
               curvei.getDataSource().type = InfoSourceNDestination.TYPE_PPO;

               //check that read line is valid
               if ((currentLine.length() > 0)
                   &&(!currentLine.startsWith("#!"))
                   &&(!currentLine.startsWith("#sp;")))
               {
                  // StringTokenizer treats consecutive tabs as one separator, so an empty field
                  // shifts every later field one place to the left instead of leaving a gap.
                  StringTokenizer line = new StringTokenizer(currentLine, "\t");

                  //read source name
                  if (line.hasMoreTokens())
                  {
                     String nextToken = line.nextToken();
                     // A #sfc; marker means the actual source name is the next field. If that
                     // field is missing, the curve gets no name and is dropped later.
                     if (nextToken.startsWith("#sfc;"))
                     {
                        if (line.hasMoreTokens())
                        {
                           curvei.getDataSource().value = line.nextToken();
                           registerCurveSource(curvei);
                        }
                        else
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while parsing a line should read the defined PPO name but no token available for that"+currentLine);
                        }
                     }
                     else
                     {
                        // A plain first field is the source name itself. It is registered, and its
                        // redirect resolved, before the remaining fields are read.
                        curvei.getDataSource().value = nextToken;
                        registerCurveSource(curvei);
                     }
                  }
                  else
                  {
                     System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                        "parseMacroOnlineTrendSourceNames() "+
                                        "while parsing a line should read the defined PPO name but no token available for that"+currentLine);
                  }

                  //read source ymin and set it to curve
                  if (line.hasMoreTokens())
                  {
                     String nextToken = line.nextToken();
                     // The raw token is kept as text for the scale label. A non-numeric value
                     // prints a message and sets Y min to 0.
                     curvei.setYMinStr(nextToken);
                     double paramValue;
                     try{
                        paramValue = Double.valueOf(nextToken.trim());
                     }catch(Exception eff)
                     {
                        System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                           "parseMacroOnlineTrendSourceNames() "+
                                           "while converting defined curve y min value to double so sets it to default 0 "+currentLine);
                        paramValue = 0.0;
                     }
                     curvei.setYMin(paramValue);
                  }
                  else
                  {
                     System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                        "parseMacroOnlineTrendSourceNames() "+
                                        "while parsing a line should read the defined curve y min value but no token available for that"+currentLine);
                  }

                  //read source ymax and set it to curve
                  if (line.hasMoreTokens())
                  {
                     // Y max is set from its raw token by setYMaxFromString. A missing field only
                     // prints a message.
                     curvei.setYMaxFromString(line.nextToken());
                  }
                  else
                  {
                     System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                        "parseMacroOnlineTrendSourceNames() "+
                                        "while parsing a line should read the defined curve y max value but no token available for that"+currentLine);
                  }

                  //read source color and set it to curve
                  if (line.hasMoreTokens())
                  {
                     String nextToken = line.nextToken();
                     try{
                        //read color as RGB token
                        StringTokenizer rgb = new StringTokenizer(nextToken, Defines.COMMA_SEP);
                        // The colour field is split on Defines.COMMA_SEP into red, green and blue
                        // integers. new Color throws for a component outside 0..255, which the
                        // surrounding catch prints, leaving the curve's colour as it was.
                        if (rgb.hasMoreTokens())
                        {
                           String nextColorToken = rgb.nextToken();
                           try{
                              rColor = Integer.valueOf(nextColorToken.trim());
                           }catch(Exception eff)
                           {
                              System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                                 "parseMacroOnlineTrendSourceNames() "+
                                                 "while converting defined Color R value to int so sets it to default 0 "+currentLine);
                              rColor = 0;
                           }
                        }
                        else
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while parsing a line should read the defined color R param but no token available for that"+currentLine);
                        }
                        if (rgb.hasMoreTokens())
                        {
                           String nextColorToken = rgb.nextToken();
                           try{
                              gColor = Integer.valueOf(nextColorToken.trim());
                           }catch(Exception eff)
                           {
                              System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                                 "parseMacroOnlineTrendSourceNames() "+
                                                 "while converting defined Color G value to int so sets it to default 0 "+currentLine);
                              gColor = 0;
                           }
                        }
                        else
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while parsing a line should read the defined color G param but no token available for that"+currentLine);
                        }
                        if (rgb.hasMoreTokens())
                        {
                           String nextColorToken = rgb.nextToken();
                           try{
                              bColor = Integer.valueOf(nextColorToken.trim());
                           }catch(Exception eff)
                           {
                              System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                                 "parseMacroOnlineTrendSourceNames() "+
                                                 "while converting defined Color B value to int so sets it to default 0 "+currentLine);
                              bColor = 0;
                           }
                        }
                        else
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while parsing a line should read the defined color B param but no token available for that"+currentLine);
                        }
                        //set corresponding color to added value holder
                        curvei.setColor(new Color(rColor, gColor, bColor));
                     }catch(Exception eff)
                     {
                        System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                           "parseMacroOnlineTrendSourceNames() "+
                                           "while converting defined curve color value  "+currentLine);
                     }
                  }
                  else
                  {
                     System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                        "parseMacroOnlineTrendSourceNames() "+
                                        "while parsing a line should read the defined curve color value but no token available for that"+currentLine);
                  }

                  //read load start and end index of active curves
                  if ((this.active)&&
                      (Defines.connectionInfo!=null)&&
                      (vectorToFill==activeTrendCurves))
                  {
                     // Active list only: the trend params of the available curve with the same
                     // name are copied into the new curve, so the index arithmetic below uses that
                     // curve's memStartElement.
                     boolean curveFound = false;
                     ValueHolder curvej = null;
                     //copy the trend params of the matching available curve
                     for (int j=0; (j < this.availableCurves.size())&&(!curveFound); j++)
                     {
                        curvej = null;
                        if (this.availableCurves.elementAt(j) instanceof ValueHolder)
                        {
                           curvej = (ValueHolder)this.availableCurves.elementAt(j);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                        }
                        if ((curvej!=null)&&
                            (curvej.getDataSource().value.equals(curvei.getDataSource().value)))
                        {
                           curveFound = true;
                           curvei.value.trendParamsDb.label2 = curvej.value.trendParamsDb.label2;
                           curvei.value.trendParamsDb.memPosOffset = curvej.value.trendParamsDb.memPosOffset;
                           curvei.value.trendParamsDb.memPosElement = curvej.value.trendParamsDb.memPosElement;
                           curvei.value.trendParamsDb.memStartOffset = curvej.value.trendParamsDb.memStartOffset;
                           curvei.value.trendParamsDb.memStartElement = curvej.value.trendParamsDb.memStartElement;
                           curvei.value.trendParamsDb.memEndOffset = curvej.value.trendParamsDb.memEndOffset;
                           curvei.value.trendParamsDb.memEndElement = curvej.value.trendParamsDb.memEndElement;
                           curvei.value.trendParamsDb.dbAddress = curvej.value.trendParamsDb.dbAddress;
                           curvei.value.trendParamsDb.readIndex = curvej.value.trendParamsDb.readIndex;
                           curvei.value.trendParamsDb.label2 = curvej.value.trendParamsDb.label2;
                        }
                     }

                     //reads start index, two elements per sample
                     if (line.hasMoreTokens())
                     {
                        String nextToken = line.nextToken();
                        int startSample;
                        try{
                           // The tokens count samples and each sample spans two elements, so "5"
                           // with memStartElement 10 gives startIndex 10 + 2*5 = 20. A bad token
                           // gives -1, so the index becomes memStartElement - 1.
                           startSample = 2*Integer.parseInt(nextToken.trim());
                        }catch(Exception eff)
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while converting defined curve user asked load start index value to int so sets it to default -1 "+currentLine);
                           startSample = -1;
                        }
                        // If no available curve matched, memStartElement is whatever the
                        // TrendParamsDb made in registerCurveSource holds.
                        curvei.value.startIndex = startSample + curvei.value.trendParamsDb.memStartElement;
                     }
                     else
                     {
                        System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                           "parseMacroOnlineTrendSourceNames() "+
                                           "while parsing a line should read the defined curve user asked load start index value but no token available for that"+currentLine);
                     }

                     //reads end index, two elements per sample
                     if (line.hasMoreTokens())
                     {
                        String nextToken = line.nextToken();
                        int endSample;
                        try{
                           // End index follows the same rule: "50" with memStartElement 10 gives
                           // endIndex 110.
                           endSample = 2*Integer.parseInt(nextToken.trim());
                        }catch(Exception eff)
                        {
                           System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                              "parseMacroOnlineTrendSourceNames() "+
                                              "while converting defined curve user asked load end index value to int so sets it to default -1 "+currentLine);
                           endSample = -1;
                        }
                        // The end index is also offset by memStartElement, not by any end field,
                        // so both indexes count from the same base.
                        curvei.value.endIndex = endSample + curvei.value.trendParamsDb.memStartElement;
                     }
                     else
                     {
                        System.out.println("!!ERROR in TrendingMacroExtSaiaXX7."+
                                           "parseMacroOnlineTrendSourceNames() "+
                                           "while parsing a line should read the defined curve user asked load end index value but no token available for that"+currentLine);
                     }

                     //then update user asked start and end index into available curve holder too
                     if ((curveFound)&&(curvej!=null)&&(curvej.getDataSource().value.equals(curvei.getDataSource().value)))
                     {
                        // The range asked for in the text is mirrored into the matching available
                        // curve, which is where loading and drawing read it.
                        curvej.value.startIndex = curvei.value.startIndex;
                        curvej.value.endIndex = curvei.value.endIndex;
                     }
                  }
               }//end line correct

               //check the curve has a source name
               if (curvei.getDataSource().value.trim().length() > 0)
               {
                  // Both the active and the curve mode branches store activeLoadDatasCell as the
                  // value's infoEntry.
                  if ((this.active)&&(Defines.connectionInfo!=null))
                  {
                     curvei.value.infoEntry = this.activeLoadDatasCell;
                  }
                  if ((this.curveMode)&&(Defines.connectionInfo!=null))
                  {
                     curvei.value.infoEntry = this.activeLoadDatasCell;
                  }

                  //check if current container has already the curve inside
                  boolean sourceHasBeenAdded = false;
                  // A curve already in vectorToFill with the same name is updated in place instead
                  // of being added twice. Within one text, a repeated name updates the earlier
                  // line's curve, so the last line wins.
                  for (int m=0; (m < vectorToFill.size())&&(!sourceHasBeenAdded); m++)
                  {
                     ValueHolder prevCurve = null;
                     if (vectorToFill.elementAt(m) instanceof ValueHolder)
                     {
                        prevCurve = (ValueHolder)vectorToFill.elementAt(m);
                     }
                     else
                     {
                        System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                           "parseMacroOnlineTrendSourceNames() "+
                                           "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                     }
                     if ((prevCurve!=null)&&
                         (prevCurve.getDataSource().value.equals(curvei.getDataSource().value)))
                     {
                        // The fields copied below cover type, age limit, source type and redirect,
                        // Y limits and texts, and colour. The existing curve's points are not
                        // replaced.
                        sourceHasBeenAdded = true;
                        //updates the existing curve with the read properties
                        prevCurve.setType(curvei.getType());
                        prevCurve.points.maxAgeSeconds = curvei.points.maxAgeSeconds;
                        prevCurve.getDataSource().type = curvei.getDataSource().type;
                        prevCurve.getDataSource().REDIRECT = curvei.getDataSource().REDIRECT;
                        prevCurve.setYMin(curvei.getYMin());
                        prevCurve.setYMax(curvei.getYMax());
                        prevCurve.setYMinStr(curvei.getYMinStr());
                        prevCurve.setYMaxStr(curvei.getYMaxStr());
                        prevCurve.setColor(curvei.getColor());
                        if ((this.active)&&(Defines.connectionInfo!=null))
                        {
                           // The value object is taken over only when a connection exists.
                           // Otherwise the existing curve keeps its own value and loading state.
                           prevCurve.setValue(curvei.getValue());
                        }
                        if ((this.curveMode)&&(Defines.connectionInfo!=null))
                        {
                           prevCurve.setValue(curvei.getValue());
                        }
                     }
                  }//end for all existing curves inside current vector

                  //if needed add that source for being shown later
                  if (!sourceHasBeenAdded)
                  {
                     //takes over the trend params known by the base db
                     if ((vectorToFill.equals(availableCurves))&&(moftObject!=null)&&(moftObject.baseDb!=null))
                     {
                        // New entries of availableCurves take dbAddress, readIndex and label2 from
                        // the trend of the same name in moftObject.baseDb.trends. Blank trend
                        // names are skipped.
                        Enumeration enumeration = moftObject.baseDb.trends.keys();
                        while (enumeration.hasMoreElements())
                        {
                           String trendName = (String)enumeration.nextElement();
                           if ((trendName.trim().length() > 0)&&(curvei.getDataSource().value.equals(trendName)))
                           {
                              TrendParamsDb trendParams = (TrendParamsDb)moftObject.baseDb.trends.get(trendName);
                              if (trendParams!=null)
                              {
                                 curvei.value.trendParamsDb.dbAddress = trendParams.dbAddress;
                                 curvei.value.trendParamsDb.readIndex = trendParams.readIndex;
                                 curvei.value.trendParamsDb.label2 = trendParams.label2;
                              }
                           }
                        }
                     }
                     // Curves that are new to this list are appended in line order, after the
                     // curves already in the list.
                     vectorToFill.addElement(curvei);
                  }

                  //registers the available curves list for the active sources
                  if ((this.active)&&(vectorToFill.equals(availableCurves))&&(Defines.connectionInfo!=null)&&(Defines.pagesProperties!=null))
                  {
                     // The active available list is published in Defines.pagesProperties under
                     // activeSourcesCell.value, so the same Vector object can be found there.
                     Defines.pagesProperties.put(activeSourcesCell.value, vectorToFill);
                  }
                  if ((this.curveMode)&&(vectorToFill.equals(availableCurves2))&&(Defines.connectionInfo!=null)&&(Defines.pagesProperties!=null)) {}
               }//end if valid curve name
            }//end parse all lines
            return;
         }catch(Exception eff)
         {
            System.out.println("! TrendingMacroExtSaiaXX7.parseMacroOnlineTrendSourceNames() failed, "+eff.toString());
         }
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.parseMacroOnlineTrendSourceNames() failed, "+objdf.toString());
      }
   }//end parseCurveSources

   //resolves the source of the curve and registers it for the update loop
   private void registerCurveSource(ValueHolder curvei)
   {
      // Looks up the curve's source name first through InfoSourceNDestinationExtended.resolveInfo,
      // then in Defines.ppoNames. If an entry is found, its REDIRECT is copied onto the curve's
      // source.
      String dataSourceName = curvei.getDataSource().value;
      InfoSourceNDestinationExtended g7Infos1 = InfoSourceNDestinationExtended.resolveInfo(dataSourceName);
      if ((g7Infos1==null)&&(Defines.ppoNames != null)&&(Defines.ppoNames.containsKey(dataSourceName)))
      {
         g7Infos1 = (InfoSourceNDestinationExtended)Defines.ppoNames.get(dataSourceName);
      }
      if (g7Infos1!=null)
      {
         //follow redirects of the source
         curvei.dataSource.REDIRECT = g7Infos1.REDIRECT;
      }
      // Every parsed name is passed to Defines.addPPO and resets refreshCounter to 0, whether or
      // not it resolved above.
      Defines.addPPO(dataSourceName);
      Defines.refreshCounter = 0;

      //binds the Moft base db and trend params to the curve
      if ((this.active)&&(Defines.connectionInfo!=null))
      {
         // In active mode with a connection, every curve gets the same moftObject.baseDb object
         // and a new TrendParamsDb built from its own source.
         curvei.value.baseDb = moftObject.baseDb;
         curvei.value.trendParamsDb = new TrendParamsDb(curvei.getDataSource());
      }
   }

   //-----------------------------------loadMOFTActiveCurvesInfos--------------------------------------------------------
   public void loadActiveCurves(IGraphicP graph)
   {
      // Loads the active curves' information. It first makes sure moftObject.baseDb exists and is
      // updated, calling updateBaseDb once and giving up with a message if that does not help. It
      // then parses activeSourcesCell into activeTrendCurves, checks those curves and writes their
      // load ranges back into the cell text.
      if (Defines.variableStore == null) return;
      if (graph==null) return;
      try{
         if ((this.active)&&(Defines.connectionInfo!=null))
         {
            //check base db was correct initialised
            if (moftObject.baseDb==null)
            {
               moftObject.updateBaseDb();
               if (moftObject.baseDb==null)
               {
                  System.out.println("! ERROR in TrendingMacroExtSaiaXX7."+
                                     "loadMOFTActiveCurvesInfos() myMOFTSAIAXX7BaseDB is null "+
                                     "please first update the baseDB!!");
                  return;
               }
            }
            // Reached only with a base db present. One more updateBaseDb call is made before
            // giving up.
            if (!moftObject.baseDb.updated)
            {
               moftObject.updateBaseDb();
               if (!moftObject.baseDb.updated)
               {
                  System.out.println("! ERROR in TrendingMacroExtSaiaXX7."+
                                     "loadMOFTActiveCurvesInfos() myMOFTSAIAXX7BaseDB isnt correct updated "+
                                     "please first update the baseDB!!");
                  return;
               }
            }

            // The order matters. Parsing creates curves with fresh TrendParamsDb objects,
            // checkActiveCurves fills their trend params and index ranges, and only then can
            // updateMacroActiveCurvesString write those ranges back.
            String onlineMarco = this.activeSourcesCell.getSourceValue2();
            if (onlineMarco.trim().length() > 0)
            {
               this.parseCurveSources(onlineMarco, this.activeTrendCurves, graph);
               this.checkActiveCurves(graph);
               this.updateMacroActiveCurvesString(graph);
            }
            // Set even when the cell is empty, so the next updateActiveCurvesPoints recomputes the
            // X range.
            firstRangeLocked = true;
         }
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7."+
                            "loadMOFTActiveCurvesInfos() failed, "+objdf.toString());
      }
   }//end loadActiveCurves

   //-----------------------------------updateBargraphValue--------------------------------------------------
   public void updateLoadBargraph(IGraphicP graph)
   {
      // Computes load progress in percent over all available curves and writes it to
      // loadProgressCell. Each curve adds 1 + endIndex - startIndex samples to load and loadIndex
      // - startIndex samples already loaded.
      int toLoadSamples = 0;
      int yetLoadedSamples = 0;
      if (graph==null) return;

      try{
         if ((Defines.applet != null)
             &&(Defines.variableStore != null)
             &&(this.active))
         {
            for (int m=0; m < this.availableCurves.size(); m++)
            {
               ValueHolder monCurvej = null;
               if (this.availableCurves.elementAt(m) instanceof ValueHolder)
               {
                  monCurvej = (ValueHolder)this.availableCurves.elementAt(m);
               }
               else
               {
                  System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                     "updateLoadDatasBargraphValue() "+
                                     "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
               }
               if (monCurvej!=null)
               {
                  MoftSaiaObject curviMOFTSaiaXX7Object = monCurvej.getValue();
                  if (curviMOFTSaiaXX7Object==null)
                  {
                     System.out.println("!Error TrendingMacroExtImplDefault."+
                                        "updateLoadDatasBargraphValue() "+
                                        "curviMOFTSaiaObject is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     // Any curve that lacks an updated base db or trend params ends the method
                     // before the cell is written, so the bar keeps its previous value.
                     return;
                  }
                  if (curviMOFTSaiaXX7Object.baseDb==null)
                  {
                     System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                        "updateLoadDatasBargraphValue() "+
                                        "myMOFTSAIAXX7BaseDB is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     return;
                  }
                  if (!curviMOFTSaiaXX7Object.baseDb.updated)
                  {
                     System.out.println("TrendingMacroExtSaiaXX7."+
                                        "updateLoadDatasBargraphValue() "+
                                        "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB not correctly initialised so returns "+
                                        "for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     return;
                  }
                  if (curviMOFTSaiaXX7Object.trendParamsDb==null)
                  {
                     System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                        "updateLoadDatasBargraphValue() "+
                                        "myMOFTSAIAXX7TrendParamsDB is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     return;
                  }
                  if (!curviMOFTSaiaXX7Object.trendParamsDb.updated)
                  {
                     System.out.println("TrendingMacroExtSaiaXX7."+
                                        "updateLoadDatasBargraphValue() "+
                                        "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB not correctly initialised so returns "+
                                        "for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     return;
                  }

                  //add the waited samples and the already loaded samples
                  toLoadSamples += 1+(curviMOFTSaiaXX7Object.endIndex-curviMOFTSaiaXX7Object.startIndex);
                  // Start 100, end 199 and load 150 give 100 samples to load and 50 loaded, which
                  // is 50 percent after integer division.
                  yetLoadedSamples += curviMOFTSaiaXX7Object.loadIndex-curviMOFTSaiaXX7Object.startIndex;
               }
            }
            //value in percent
            int barGraphMaxCap;
            // Nothing to load counts as complete, which also avoids dividing by zero.
            if (toLoadSamples==0)
               barGraphMaxCap = 100;
            else
               barGraphMaxCap = (100*yetLoadedSamples)/toLoadSamples;
            if (Defines.debugEnabled)
            {
               System.out.println("TrendingMacroExtSaiaXX7.updateLoadDatasBargraphValue() "+
                                  "toLoadSamples = "+toLoadSamples);
               System.out.println("TrendingMacroExtSaiaXX7.updateLoadDatasBargraphValue() "+
                                  "yetLoadedSamples = "+yetLoadedSamples);
               System.out.println("TrendingMacroExtSaiaXX7.updateLoadDatasBargraphValue() "+
                                  "barGraphVal = "+barGraphMaxCap);
            }
            //set bargraph value
            this.loadProgressCell.setSourceValue2(Integer.toString(barGraphMaxCap));
            return;
         }
      }catch(Exception objef)
      {
         System.out.println("Exception in TrendingMacroExtSaiaXX7.updateLoadDatasBargraphValue "+objef.getMessage());
      }
   }//end load bargraph update

   //-----------------------------------checkUpdateMOFTActiveCurves--------------------------------------------------------
   //checks active curves actions state in order to perform the asked loading steps
   public void checkMOFTActiveCurves(IGraphicP graph)
   {
      // Acts on the command texts in activeLoadInfosCell and activeLoadDatasCell. LOADINFOS loads
      // the information once and resets the cell to "0". LOADINFONSTARTDATA takes two calls: the
      // first loads the information, and the second resets the cell and may write STARTLOADDATAS.
      // STARTLOADDATAS computes load ranges and is then replaced by STARTLOADINGDATAS.
      try
      {
         if (graph==null) return;
         if (this.active)
         {
            String autoActionE = this.activeLoadInfosCell.getSourceValue2();
            if (autoActionE.length() > 0)
            {
               if (autoActionE.equals("0")) {}
               if (autoActionE.equals("LOADINFOS"))
               {
                  try{
                     //imposes that no changes with same root is done while loading
                     Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.TWO_TEXT);
                     // The busy property is set to TWO_TEXT around the load and set back to
                     // ONE_TEXT_2 in finally, so a failed load still releases it and the command
                     // cell is still reset to "0".
                     loadActiveCurves(graph);
                  }catch(Exception objef)
                  {
                     System.out.println("! TrendingMacroExtSaiaXX7."+
                                        "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                        "load MOFT active curves infos failed "+
                                        objef.getMessage());
                  }
                  finally
                  {
                     //set back root=db as ready
                     Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ONE_TEXT_2);
                     this.activeLoadInfosCell.setSourceValue2("0");
                  }
               }
               // count is reset whenever the command is anything else, so an interrupted two-step
               // sequence starts again from its first pass.
               if (!autoActionE.equals("LOADINFONSTARTDATA"))
                  this.count = 0;
               if (autoActionE.equals("LOADINFONSTARTDATA"))
               {
                  this.count++;
                  //first pass loads the infos
                  if (this.count <= 1)
                  {
                     // First pass: the information is loaded and the method returns without
                     // touching the command cell, so the same command is still there on the next
                     // call.
                     try{
                        Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.TWO_TEXT);
                        loadActiveCurves(graph);
                        Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ONE_TEXT_2);
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                           "load MOFT active curves infos failed "+
                                           objef.getMessage());
                     }
                     return;
                  }
                  //second pass starts the data loading
                  if (this.count > 1)
                  {
                     // Second pass: count returns to 0 so that a later LOADINFONSTARTDATA runs
                     // both passes again.
                     this.count = 0;
                     try{
                        // The info cell is cleared first, so the three-cell test that follows
                        // depends on the data cell and the temp event cell both reading "0".
                        this.activeLoadInfosCell.setSourceValue2("0");
                        if ((this.activeLoadInfosCell.getSourceValue2().equals("0"))
                            &&(this.activeLoadDatasCell.getSourceValue2().equals("0"))
                            &&(this.activeLoadDatasTempEventCell.getSourceValue2().equals("0")))
                        {
                           this.activeLoadDatasCell.setSourceValue2("STARTLOADDATAS");
                        }
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                           "load MOFT active curves infos failed "+
                                           objef.getMessage());
                     }
                     finally
                     {
                        Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ONE_TEXT_2);
                        this.activeLoadInfosCell.setSourceValue2("0");
                     }
                  }
               }
            }

            String loadAction = this.activeLoadDatasCell.getSourceValue2();
            if ((loadAction.length() > 0)&&(loadAction.equals("STARTLOADDATAS")))
            {
               // The range is locked so the X range is recomputed once the newly loaded data
               // appear.
               this.firstRangeLocked = true;
               try{
                  this.loadProgressCell.setSourceValue2("0");

                  //get user asked last samples
                  String lastSamples = this.lastSamplesCell.getSourceValue2();
                  // "ALL" or an empty value keeps the ranges given in the source text.
                  if ((lastSamples.length() > 0)&&(!lastSamples.equals("ALL")))
                  {
                     try{
                        //two elements per sample
                        int nbrSamplesToLoad = 2*Integer.parseInt(lastSamples);
                        // Two elements per sample: "50" asks for 100 elements back from the end.
                        for (int m=0; m < this.activeTrendCurves.size(); m++)
                        {
                           ValueHolder monCurvej = null;
                           if (this.activeTrendCurves.elementAt(m) instanceof ValueHolder)
                           {
                              monCurvej = (ValueHolder)this.activeTrendCurves.elementAt(m);
                           }
                           else
                           {
                              System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                                 "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                                 "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                           }
                           if (monCurvej!=null)
                           {
                              // The end index is the current write position: memStartElement +
                              // (memPosElement - memStartElement)/4 + dbSizeElements*(memPosOffset
                              // - memStartOffset). Start element 0, position element 40, size 100,
                              // position offset 2 and start offset 0 give 0 + 10 + 200 = 210, so
                              // 100 elements give start 110.
                              monCurvej.value.endIndex = monCurvej.value.trendParamsDb.memStartElement+
                                 (monCurvej.value.trendParamsDb.memPosElement-monCurvej.value.trendParamsDb.memStartElement)/4+
                                 monCurvej.value.baseDb.dbSizeElements*(monCurvej.value.trendParamsDb.memPosOffset-monCurvej.value.trendParamsDb.memStartOffset);
                              monCurvej.value.startIndex = monCurvej.value.endIndex-nbrSamplesToLoad;
                              // For buffer type 0 the start is clamped to memStartElement, so
                              // asking for more samples than stored loads from the first element.
                              if ((monCurvej.value.trendParamsDb.memBufferType == 0)
                                  &&(monCurvej.value.startIndex < monCurvej.value.trendParamsDb.memStartElement))
                              {
                                 monCurvej.value.startIndex = monCurvej.value.trendParamsDb.memStartElement;
                              }
                              if ((monCurvej.value.trendParamsDb.memBufferType == 1)
                                  &&(nbrSamplesToLoad > monCurvej.value.endIndex-monCurvej.value.startIndex))
                              {
                                 System.out.println("TrendingMacroExtSaiaXX7.MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                                    "the offline trend to load is a ring vector which actual relative pos is lesser then asked last samples "+
                                                    String.valueOf(nbrSamplesToLoad)+
                                                    " so load the whole trend as simplier for trend "+
                                                    monCurvej.getDataSource().value);
                                 monCurvej.value.endIndex = monCurvej.value.trendParamsDb.memStartElement+
                                    (monCurvej.value.trendParamsDb.memEndElement-monCurvej.value.trendParamsDb.memStartElement)/4+
                                    monCurvej.value.baseDb.dbSizeElements*(monCurvej.value.trendParamsDb.memEndOffset-monCurvej.value.trendParamsDb.memStartOffset);
                                 monCurvej.value.startIndex = monCurvej.value.trendParamsDb.memStartElement;
                              }
                              // Called once per active curve, so the cell text is rewritten after
                              // each curve's range changes.
                              updateMacroActiveCurvesString(graph);
                           }
                        }
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                           "update moft active trends load index with user lastSamplesNbr "+
                                           "update failed : "+objef.getMessage());
                     }
                  }

                  //takes over the load index range of the active curves into the available curves
                  if ((Defines.connectionInfo != null)&&(Defines.variableStore != null))
                  {
                     // Each available curve takes over the range of the active curve with the same
                     // name and gets loadIndex -1. Available curves with no active counterpart get
                     // 0..0, which leaves nothing to load for them.
                     for (int m=0; m < this.availableCurves.size(); m++)
                     {
                        ValueHolder monCurvej = null;
                        if (this.availableCurves.elementAt(m) instanceof ValueHolder)
                        {
                           monCurvej = (ValueHolder)this.availableCurves.elementAt(m);
                        }
                        else
                        {
                           System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                              "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                              "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                        }
                        if (monCurvej!=null)
                        {
                           boolean curveFound = false;
                           for (int m2=0; (!curveFound)&&(m2 < this.activeTrendCurves.size()); m2++)
                           {
                              ValueHolder prevCurve = null;
                              if (this.activeTrendCurves.elementAt(m2) instanceof ValueHolder)
                              {
                                 prevCurve = (ValueHolder)this.activeTrendCurves.elementAt(m2);
                              }
                              else
                              {
                                 System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                                    "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                                    "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                              }
                              if ((prevCurve!=null)&&
                                  (prevCurve.getDataSource().value.equals(monCurvej.getDataSource().value)))
                              {
                                 monCurvej.value.loadIndex = -1;
                                 monCurvej.value.endIndex = prevCurve.value.endIndex;
                                 monCurvej.value.startIndex = prevCurve.value.startIndex;
                                 curveFound = true;
                              }
                           }
                           if (!curveFound)
                           {
                              monCurvej.value.startIndex = 0;
                              monCurvej.value.endIndex = 0;
                           }
                        }
                     }
                  }
               }catch(Exception objef)
               {
                  System.out.println("! TrendingMacroExtSaiaXX7."+
                                     "MOFTCheckActiveCurvesActionUpdateAvailableCurves() "+
                                     "load MOFT active curves infos failed "+
                                     objef.getMessage());
               }
               finally
               {
                  // The command is always replaced, even after a failure, so STARTLOADDATAS is
                  // acted on only once.
                  this.activeLoadDatasCell.setSourceValue2("STARTLOADINGDATAS");
               }
            }
         }//end if activeMode
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.MOFTCheckActiveCurvesActionUpdateAvailableCurves() failed, "+objdf.toString());
      }
   }//end checkMOFTActiveCurves

   //-----------------------------------UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos--------------------------------------------------------
   //writes the loaded start and end indexes back into the active curves string
   public void updateMacroActiveCurvesString(IGraphicP graph)
   {
      // Rebuilds the active sources text so that each line naming an active curve carries that
      // curve's current start and end sample numbers; other lines are kept. The numbers are (index
      // - memStartElement)/2, the inverse of the parse, so startIndex 20 with memStartElement 10
      // writes 5.
      try{
         if (graph==null) return;
         if (!this.active) return;
         if (Defines.variableStore == null) return;
         if (Defines.connectionInfo==null) return;

         String checkedInitialString = this.activeSourcesCell.getSourceValue2();
         // If the decoded text is blank, the cell is rewritten with its own original value.
         String macroGraphActiveTrendsValue = checkedInitialString;
         String decodedString = FileViewerP.decodeSeparators(checkedInitialString);
         ValueHolder curvei = null;
         if (Defines.debugEnabled)
         {
            System.out.println("TrendingMacroExtSaiaXX7."+
                               "UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() "+
                               "macroOFTActiveTrendsValue, "+decodedString);
         }
         if (decodedString.trim().length() > 0)
         {
            //scan the macro curve location string line by line
            StringTokenizer lineParser = new StringTokenizer(decodedString, "\n\r\f");
            // The output is started empty only when there is at least one line, because each line
            // is appended below.
            if (lineParser.hasMoreTokens())
               macroGraphActiveTrendsValue = "";
            while (lineParser.hasMoreTokens())
            {
               String currentLine = lineParser.nextToken();
               String newLine = currentLine;

               //check that read line is valid
               if ((currentLine.length() > 0)
                   &&(!currentLine.startsWith("#!"))
                   &&(!currentLine.startsWith("#sp;")))
               {
                  // Comment lines starting with #! or #sp; skip this block and are copied as they
                  // were read.
                  newLine = "";
                  StringTokenizer line = new StringTokenizer(currentLine, "\t");
                  if (line.hasMoreTokens())
                  {
                     String nextToken = line.nextToken();
                     // The output joins fields with the two-character escape backslash-t and ends
                     // lines with backslash-n, not with real tab or newline characters, while the
                     // parse above read the decoded text.
                     newLine = newLine+nextToken+"\\t";
                     // After a #sfc; marker the name is the second field, and that field, not the
                     // marker, is used for the lookup.
                     if ((nextToken.startsWith("#sfc;"))&&(line.hasMoreTokens()))
                     {
                        nextToken = line.nextToken();
                        newLine = newLine+nextToken+"\\t";
                     }

                     if (nextToken.length() > 0)
                     {
                        boolean curveFound = false;
                        for (int v=0; (!curveFound)&&(v < this.activeTrendCurves.size()); v++)
                        {
                           curvei = null;
                           if (this.activeTrendCurves.elementAt(v) instanceof ValueHolder)
                           {
                              curvei = (ValueHolder)this.activeTrendCurves.elementAt(v);
                           }
                           else
                           {
                              System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                                 "UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() "+
                                                 "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
                           }
                           if ((curvei!=null)&&(curvei.getDataSource()!=null)&&(curvei.getDataSource().value.equals(nextToken)))
                           {
                              curveFound = true;
                           }
                        }
                        //keeps the line unchanged if the source isn't an active curve
                        if (!curveFound)
                        {
                           // A line naming no active curve is kept as its decoded form, with real
                           // tab characters.
                           newLine = currentLine;
                        }
                        if (curveFound)
                        {
                           //ymin, ymax and color stay unchanged
                           if (line.hasMoreTokens())
                           {
                              // Y min, Y max and colour are copied through unchanged.
                              newLine = newLine+line.nextToken()+"\\t";
                           }
                           if (line.hasMoreTokens())
                           {
                              newLine = newLine+line.nextToken()+"\\t";
                           }
                           if (line.hasMoreTokens())
                           {
                              newLine = newLine+line.nextToken()+"\\t";
                           }
                           //replaces the start load index
                           if (line.hasMoreTokens())
                           {
                              // The old start number is read and dropped; the curve's current
                              // value is written in its place.
                              line.nextToken();
                              if ((curvei!=null)&&(curvei.value!=null))
                              {
                                 try{
                                    // Integer division truncates: an odd offset such as 21 - 10 =
                                    // 11 writes 5.
                                    newLine = newLine+Integer.toString((curvei.value.startIndex-curvei.value.trendParamsDb.memStartElement)/2);
                                 }catch(Exception objef)
                                 {
                                    System.out.println("! TrendingMacroExtSaiaXX7."+
                                                       "UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() "+
                                                       "while replacing start load index in active curves string "+objef.toString());
                                 }
                              }
                              newLine = newLine+"\\t";
                           }
                           //replaces the end load index
                           if (line.hasMoreTokens())
                           {
                              line.nextToken();
                              if ((curvei!=null)&&(curvei.value!=null))
                              {
                                 try{
                                    newLine = newLine+Integer.toString((curvei.value.endIndex-curvei.value.trendParamsDb.memStartElement)/2);
                                 }catch(Exception objef)
                                 {
                                    System.out.println("! TrendingMacroExtSaiaXX7."+
                                                       "UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() "+
                                                       "while replacing end load index in active curves string "+objef.toString());
                                 }
                              }
                              //append the rest of the line
                              if (line.hasMoreTokens())
                              {
                                 // Fields after the end number are copied through unchanged, each
                                 // followed by an escaped tab.
                                 newLine = newLine+"\\t";
                                 while (line.hasMoreTokens())
                                 {
                                    newLine = newLine+line.nextToken()+"\\t";
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               //add endLine string to the output
               String endLine = newLine+"\\n";
               // Every output line ends with an escaped newline, including the last one.
               macroGraphActiveTrendsValue = macroGraphActiveTrendsValue+endLine;
            }//end parse all lines
         }
         //update cell container
         this.activeSourcesCell.setSourceValue2(macroGraphActiveTrendsValue);
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() failed, "+objdf.toString());
      }
   }//end updateMacroActiveCurvesString


   //-----------------------------------checkAvailableCurves--------------------------------------------------------
   //checks if the available curves contain correctly initialised Moft objects
   //and updates the load state accordingly
   public void checkAvailableCurves(IGraphicP graph)
   {
      // In active mode, makes sure every available curve's value has an updated base db and trend
      // params, and counts each curve where this cannot be achieved. The count then sets the
      // shared busy property.
      try{
         if (graph==null) return;

         //failed works counter
         int failedCounter = 0;
         for (int m=0; m < this.availableCurves.size(); m++)
         {
            ValueHolder monCurvej = null;
            if (this.availableCurves.elementAt(m) instanceof ValueHolder)
            {
               monCurvej = (ValueHolder)this.availableCurves.elementAt(m);
            }
            else
            {
               System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                  "checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                  "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
            }
            if ((monCurvej!=null)&&(this.active))
            {
               MoftSaiaObject curviMOFTSaiaXX7Object = monCurvej.getValue();
               if (curviMOFTSaiaXX7Object!=null)
               {
                  if (curviMOFTSaiaXX7Object.baseDb!=null)
                  {
                     if (!curviMOFTSaiaXX7Object.baseDb.updated)
                        curviMOFTSaiaXX7Object.updateBaseDb();
                     if (curviMOFTSaiaXX7Object.baseDb.updated)
                     {
                        if (curviMOFTSaiaXX7Object.trendParamsDb!=null)
                        {
                           // Trend params already marked as updated are not refreshed and never
                           // count as failures.
                           if (!curviMOFTSaiaXX7Object.trendParamsDb.updated)
                           {
                              curviMOFTSaiaXX7Object.updateTrendParams();
                              if (curviMOFTSaiaXX7Object.trendParamsDb.updated)
                              {
                                 System.out.println("TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                                    "curviMOFTSaiaObject.myMOFTSAIATrendParamsDB update succeed "+
                                                    "for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                              }
                              else
                              {
                                 failedCounter++;
                                 System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                                    "checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                                    "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB update failed for "+
                                                    "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                              }
                           }
                        }
                        else
                        {
                           failedCounter++;
                           System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                              "checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                              "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB is null for "+
                                              "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                        }
                     }
                     else
                     {
                        failedCounter++;
                        System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                           "checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                           "curviMOFTSaiaXX7Object.myMOFTSAIAXX7BaseDB isn't correctly updated for "+
                                           "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     }
                  }
                  else
                  {
                     failedCounter++;
                     System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                        "checkNUpdateMOFTSaiaXX7AvailablCurvesSpecialObj() "+
                                        "curviMOFTSaiaXX7Object.myMOFTSAIAXX7BaseDB is null for "+
                                        "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                  }
               }
               else
               {
                  failedCounter++;
                  System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                     "checkNUpdateSaiaXX7AvailablCurvesSpecialObj() "+
                                     "curviMOFTSaiaXX7Object is null for "+
                                     "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
               }
            }
         }
         // With no failures, the busy property moves to ONE_TEXT_2 only when it currently reads
         // ZERO_TEXT, so a TWO_TEXT set during loading is left alone. Any failure sets ZERO_TEXT.
         if (failedCounter==0)
         {
            //set state back to ready if all is gone right
            if (Defines.variableStore.getProperty(Defines.TREND_BUSY_SUFFIX).equals(Defines.ZERO_TEXT))
            {
               Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ONE_TEXT_2);
            }
            return;
         }
         Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
         return;
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7."+
                            "checkNUpdateSaiaXX7AvailablCurvesSpecialObj() failed, "+objdf.toString());
      }
   }//end checkAvailableCurves

   //----------------------------drawGraph-------------------------------
   //draws macro trending extension
   public boolean drawGraphic(Graphics g, int x, int y, int w, int h, int xOfs, int yOfs, IGraphicP graph)
   {
      // Called on each repaint. It returns true only when at least one mode is on and no exception
      // escaped. The steps are: read the load and mouse commands, reparse changed source texts,
      // run the action handlers, read the X range from cells, rebuild the curves, then paint the
      // interior, the curves and the outline.
      boolean resultDrawGraphic = false;

      if (Defines.applet==null) return false;
      if (graph==null) return false;

      try{
         if ((this.groupOneEnabled)
             ||(this.active)
             ||(this.curveMode))
         {
            //current load action
            String loadAction = "0";
            // With both active and curve mode on, the curve mode load command replaces the active
            // one.
            if (Defines.variableStore != null)
            {
               if (this.active)
                  loadAction = this.activeLoadDatasCell.getSourceValue2();
               if (this.curveMode)
                  loadAction = this.curveModeLoadActionCell.getSourceValue2();
            }

            //set default graph Y range
            graph.maxY = 100.0;
            // The Y range is fixed at 0..100, matching the bounds of the grid and marker lines;
            // curve values are scaled through their own bounds.
            graph.minY = 0.0;
            graph.showInterior = true;
            graph.outlineVisible = true;

            //reset default drawing state
            this.drawingEnabled = true;
            // The mouse command is read with curve mode taking precedence over active, and active
            // over group one. Only the exact text DISABLE turns drawing off.
            try{
               String mouseContentActionToken = "0";
               if (this.groupOneEnabled)
                  mouseContentActionToken = this.groupOneAction.getSourceValue2();
               if (this.active)
                  mouseContentActionToken = this.activeMouseActionCell.getSourceValue2();
               if (this.curveMode)
                  mouseContentActionToken = this.curveModeMouseActionCell.getSourceValue2();

               if ((mouseContentActionToken.length() > 0)&&
                   (mouseContentActionToken.equals("DISABLE")))
               {
                  this.drawingEnabled = false;
               }
            }catch(Exception objef)
            {
               System.out.println("! TrendingMacroExtSaiaXX7."+
                                  "doRepaintTrendingMacroExt() "+
                                  "exception while trying to read macroMouseAction container "+objef.toString());
            }

            //updates source curve sources list
            if (Defines.applet != null)
            {
               // Group one sources go into the shared group container rather than a field list,
               // and a reparse resets Defines.refreshCounter.
               if ((this.groupOneEnabled)&&(Defines.variableStore != null))
               {
                  //just checks existence of the group curves container
                  if ((Vector)Defines.onlineTrendCurves.get(groupOneAddress.value)==null)
                  {
                     Vector vector = new Vector();
                     Defines.onlineTrendCurves.put(groupOneAddress.value, vector);
                  }

                  Vector groupCurves = (Vector)Defines.onlineTrendCurves.get(groupOneAddress.value);
                  if (groupCurves!=null)
                  {
                     String srcePram = this.curvesValue.getSourceValue2();
                     if ((srcePram.length()>0)&&
                         (!srcePram.equals(lastSourceText)))
                     {
                        parseCurveSources(srcePram, groupCurves, graph);
                        lastSourceText = srcePram;
                        Defines.refreshCounter = 0;
                     }
                  }
               }

               if ((this.active)&&(Defines.variableStore != null))
               {
                  // While the load command is LOADINGDATAS, only the progress bar is refreshed.
                  // Sources and the base db are left alone so that curves are not rebuilt during a
                  // load.
                  if (loadAction.equals("LOADINGDATAS"))
                  {
                     updateLoadBargraph(graph);
                  }
                  if (!loadAction.equals("LOADINGDATAS"))
                  {
                     if (Defines.connectionInfo!=null)
                     {
                        // A missing PPO address is rebuilt from ppoNameCell, and the busy property
                        // is set to ZERO_TEXT whenever base db work is needed.
                        if (moftObject.baseDb.myDbAddressPpo==null)
                        {
                           Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
                           if (this.ppoNameCell != null)
                           {
                              String ppo2trendValue = this.ppoNameCell.getSourceValue2();
                              if (ppo2trendValue.length() > 0)
                              {
                                 moftObject.baseDb.myDbAddressPpo = new InfoSourceNDestinationExtended();
                                 moftObject.baseDb.myDbAddressPpo.type = InfoSourceNDestination.TYPE_PPO;
                                 moftObject.baseDb.myDbAddressPpo.value = ppo2trendValue;
                              }
                           }
                        }
                        if (moftObject.baseDb==null)
                        {
                           Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
                           moftObject.updateBaseDb();
                        }
                        else if (!moftObject.baseDb.updated)
                        {
                           Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
                           moftObject.updateBaseDb();
                        }
                     }

                     //then update the available sources
                     String psxString = this.availableSourcesCell.getSourceValue2();
                     // The available list is reparsed on change, then the base db is updated again
                     // if needed, and refreshCounter is reset.
                     if ((psxString.length()>0)&&
                         (!psxString.equals(lastAvailableSources)))
                     {
                        parseCurveSources(psxString, availableCurves, graph);
                        lastAvailableSources = psxString;
                        if (Defines.connectionInfo!=null)
                        {
                           if (moftObject.baseDb==null)
                           {
                              Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
                              moftObject.updateBaseDb();
                           }
                           else if (!moftObject.baseDb.updated)
                           {
                              Defines.variableStore.setProperty(Defines.TREND_BUSY_SUFFIX, Defines.ZERO_TEXT);
                              moftObject.updateBaseDb();
                           }
                        }
                        Defines.refreshCounter = 0;
                     }
                     if (Defines.connectionInfo!=null)
                     {
                        this.checkAvailableCurves(graph);
                     }
                  }
               }

               // Curve mode available sources are reparsed on change, with no base db work.
               if ((this.curveMode)&&(Defines.variableStore != null)&&(!loadAction.equals("LOADINGDATAS")))
               {
                  String psxStrng = this.curveModeAvailableSourcesCell.getSourceValue2();
                  if ((psxStrng.length()>0)&&
                      (!psxStrng.equals(lastCurveModeAvailableSources)))
                  {
                     parseCurveSources(psxStrng, availableCurves2, graph);
                     lastCurveModeAvailableSources = psxStrng;
                  }
               }

               //shown curves sources
               if ((this.groupOneEnabled)&&(Defines.variableStore != null))
               {
                  // The shown lists are reparsed after the available lists, so parseCurveSources
                  // can copy trend params and indexes from the available curves that are already
                  // up to date.
                  String sources = this.groupOneSourcesCell.getSourceValue2();
                  if ((sources.length() > 0)&&(!sources.equals(lastGroupOneSources)))
                  {
                     parseCurveSources(sources, curves, graph);
                     lastGroupOneSources = sources;
                  }
               }
               if ((this.active)&&(Defines.variableStore != null)&&(!loadAction.equals("LOADINGDATAS")))
               {
                  String sources = this.activeSourcesCell.getSourceValue2();
                  if ((sources.length() > 0)&&(!sources.equals(lastActiveSources)))
                  {
                     parseCurveSources(sources, activeTrendCurves, graph);
                     lastActiveSources = sources;
                  }
               }
               if ((this.curveMode)&&(Defines.variableStore != null)&&(!loadAction.equals("LOADINGDATAS")))
               {
                  String sources = this.curveModeSourcesCell.getSourceValue2();
                  if ((sources.length() > 0)&&(!sources.equals(lastCurveModeSources)))
                  {
                     parseCurveSources(sources, groupThreeCurves, graph);
                     lastCurveModeSources = sources;
                  }
               }

               //user actions
               if ((this.groupOneEnabled)&&(Defines.variableStore != null))
                  checkGroupOneActions(graph);
               // The handlers run after the sources are parsed, so commands act on the current
               // lists. The curve mode handler's result becomes curveModeRangeLocked.
               if ((this.active)&&(Defines.variableStore != null))
                  checkMOFTActiveCurves(graph);
               if (Defines.variableStore != null)
                  checkCommonActions(graph);
               if ((Defines.variableStore != null)&&(this.curveMode))
                  curveModeRangeLocked = checkCurveModeActions(graph);
               if (Defines.variableStore != null)
                  checkUpdateXScroll(graph);
               if (Defines.variableStore != null)
                  updateCursorActions(graph);
               if (Defines.variableStore != null)
                  applyZoom(graph);
               if ((this.groupOneEnabled)&&(Defines.variableStore != null))
                  updateGroupOneCurves(graph);

               // The X range is read from the mode cells on every repaint, with curve mode over
               // active over group one. A non-numeric value only prints, keeping the previous
               // bound.
               if (Defines.variableStore != null)
               {
                  //reads the displayed time range
                  if (this.groupOneEnabled)
                  {
                     // The group one range is read as plain long milliseconds from its min and max
                     // time cells.
                     String tmin = this.groupOneMinTimeCell.getSourceValue2();
                     try{
                        if (tmin.length() > 0)
                           graph.minX = Long.valueOf(tmin).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmin value read to long, "+objef.toString());
                     }
                     String tmax = this.groupOneMaxTimeCell.getSourceValue2();
                     try{
                        if (tmax.length() > 0)
                           graph.maxX = Long.valueOf(tmax).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmax value read to long, "+objef.toString());
                     }
                  }
                  if (this.active)
                  {
                     String tmin = this.activeMinTimeCell.getSourceValue2();
                     try{
                        if (tmin.length() > 0)
                           graph.minX = Long.valueOf(tmin).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmin value read to long, "+objef.toString());
                     }
                     String tmax = this.activeMaxTimeCell.getSourceValue2();
                     try{
                        if (tmax.length() > 0)
                           graph.maxX = Long.valueOf(tmax).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmax value read to long, "+objef.toString());
                     }
                  }
                  if (this.curveMode)
                  {
                     String tmin = this.curveModeMinTimeCell.getSourceValue2();
                     try{
                        if (tmin.length() > 0)
                           graph.minX = Long.valueOf(tmin).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmin value read to long, "+objef.toString());
                     }
                     String tmax = this.curveModeMaxTimeCell.getSourceValue2();
                     try{
                        if (tmax.length() > 0)
                           graph.maxX = Long.valueOf(tmax).longValue();
                     }catch(Exception objef)
                     {
                        System.out.println("! TrendingMacroExtSaiaXX7."+
                                           "doRepaintTrendingMacroExt() "+
                                           "exception while trying to convert tmax value read to long, "+objef.toString());
                     }
                  }
                  // outlineColor is passed as the grid colour. Rebuilding the lines here, after
                  // the range is read, makes point filtering use the current range.
                  this.updateActiveCurvesPoints(graph.outlineColor, xOfs, yOfs, graph);
                  updateCursorValues(graph);
               }
            }//end update of sources and points

            //draws the interior
            if (graph.interiorVisible)
            {
               // backColor, when set, replaces interiorColor for the fill.
               if (graph.backColor!=null)
                  g.setColor(graph.backColor);
               else
                  g.setColor(graph.interiorColor);
               // The fill is inset by yOfs on every side.
               g.fillRect(yOfs, yOfs, w-(2*yOfs), h-(2*yOfs));
            }
            //draws the curves, not while active or curve mode data are loading
            if (((this.groupOneEnabled)||(this.active)||(this.curveMode))
                &&((curves.size() > 0)||(activeTrendCurves.size() > 0)||(groupThreeCurves.size() > 0)))
            {
               // Curves are painted only when some shown list is non-empty. Active and curve mode
               // skip painting while their load command is LOADINGDATAS.
               graph.initPaint(g, 0, 0, w, h, graph.interiorColor, graph.outlineColor);
               if (this.active)
               {
                  if (!loadAction.equals("LOADINGDATAS"))
                     graph.paintCurves(g, xOfs, yOfs);
               }
               else if (this.curveMode)
               {
                  if (!loadAction.equals("LOADINGDATAS"))
                     graph.paintCurves(g, xOfs, yOfs);
               }
               else
               {
                  graph.paintCurves(g, xOfs, yOfs);
               }
            }
            //draws the outline
            if (graph.outlineVisible)
            {
               g.setColor(graph.outlineColor);
               // The outline is drawn last, over the interior and the curves.
               Defines.drawOutlineRect(g, 0, 0, w, h, graph.outlineColor, xOfs, yOfs);
            }

            //notify drawing complete
            resultDrawGraphic = true;
         }
      }
      catch(Exception objef)
      {
         System.out.println("! Exception in TrendingMacroExtSaiaXX7.doRepaintTrendingMacroExt()"+objef.toString());
      }

      // false when no mode is on or an exception was caught along the way.
      return resultDrawGraphic;
   }//end method drawGraphic

   //-----------------------------------checkActiveCurves--------------------------------------------------------
   //checks if MOFT active trend curves contain correctly init Moft objects
   //it consists in checking the moft Base db + trend params but also update global containers
   //total samples and last time
   public void checkActiveCurves(IGraphicP graph)
   {
      // Refreshes each active curve's trend params, resets its load range to the whole stored
      // range, and adds up the element count and the latest timestamp over all curves. The results
      // go to the total samples cell and the end time and date cells.
      long maxTimeStampOfAllCurves = 0L;
      long topIndexOfAllCurves = 0L;
      boolean addIsOk = true;

      if (graph==null) return;

      try{
         for (int m=0; m < this.activeTrendCurves.size(); m++)
         {
            ValueHolder monCurvej = null;
            if (this.activeTrendCurves.elementAt(m) instanceof ValueHolder)
            {
               monCurvej = (ValueHolder)this.activeTrendCurves.elementAt(m);
            }
            else
            {
               System.out.println("ERROR TrendingMacroExtSaiaXX7."+
                                  "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                  "no instance of IGraphMACROTrendCurveSaiaXX7 found!");
            }
            if ((this.active)&&(monCurvej!=null))
            {
               MoftSaiaObject curviMOFTSaiaXX7Object = monCurvej.getValue();
               if (curviMOFTSaiaXX7Object!=null)
               {
                  if (curviMOFTSaiaXX7Object.baseDb!=null)
                  {
                     if (!curviMOFTSaiaXX7Object.baseDb.updated)
                        curviMOFTSaiaXX7Object.updateBaseDb();
                     if (curviMOFTSaiaXX7Object.baseDb.updated)
                     {
                        if (curviMOFTSaiaXX7Object.trendParamsDb!=null)
                        {
                           //update trend params values
                           curviMOFTSaiaXX7Object.updateTrendParams();
                           // The end timestamp is read only for buffer type 0, whose
                           // endMemTimeStamp decides below which end index is used.
                           if (curviMOFTSaiaXX7Object.trendParamsDb.memBufferType==0)
                              curviMOFTSaiaXX7Object.readEndMemTimeStamp();
                           if (curviMOFTSaiaXX7Object.trendParamsDb.updated)
                           {
                              // loadIndex -1 and a start at memStartElement reset the range. The
                              // end is the write position, computed as in the last-samples case.
                              try{
                                 //reset the load range to the whole stored range
                                 curviMOFTSaiaXX7Object.loadIndex = -1;
                                 curviMOFTSaiaXX7Object.startIndex = curviMOFTSaiaXX7Object.trendParamsDb.memStartElement;
                                 curviMOFTSaiaXX7Object.endIndex = curviMOFTSaiaXX7Object.trendParamsDb.memStartElement+
                                    (curviMOFTSaiaXX7Object.trendParamsDb.memPosElement-curviMOFTSaiaXX7Object.trendParamsDb.memStartElement)/4+
                                    curviMOFTSaiaXX7Object.baseDb.dbSizeElements*
                                    (curviMOFTSaiaXX7Object.trendParamsDb.memPosOffset-curviMOFTSaiaXX7Object.trendParamsDb.memStartOffset);

                                 // For buffer type 0 with a non-zero endMemTimeStamp, the end
                                 // comes from the memEnd fields instead of the write position.
                                 if (curviMOFTSaiaXX7Object.trendParamsDb.memBufferType == 0)
                                 {
                                    if (curviMOFTSaiaXX7Object.endMemTimeStamp==0L)
                                    {
                                       System.out.println("TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                                          "curviMOFTSaiaXX7Object.MOFTRingBufferMemEndTimeStamp == 0 "+
                                                          "so assumes data's ring buffer wasn't yet fulled one time "+
                                                          "for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                                    }
                                    else
                                    {
                                       curviMOFTSaiaXX7Object.endIndex = curviMOFTSaiaXX7Object.trendParamsDb.memStartElement+
                                          (curviMOFTSaiaXX7Object.trendParamsDb.memEndElement-curviMOFTSaiaXX7Object.trendParamsDb.memStartElement)/4+
                                          curviMOFTSaiaXX7Object.baseDb.dbSizeElements*
                                          (curviMOFTSaiaXX7Object.trendParamsDb.memEndOffset-curviMOFTSaiaXX7Object.trendParamsDb.memStartOffset);
                                    }
                                 }
                                 // Each curve with end > start adds 2 + end - start elements:
                                 // start 0 and end 210 add 212, shown as 106 samples after the
                                 // division by 2 below.
                                 if (curviMOFTSaiaXX7Object.endIndex > curviMOFTSaiaXX7Object.startIndex)
                                 {
                                    topIndexOfAllCurves += (long)(2+(curviMOFTSaiaXX7Object.endIndex-curviMOFTSaiaXX7Object.startIndex));
                                 }
                                 // lastTime is turned into milliseconds through a MONPoint, and
                                 // the largest value over all curves becomes the end time.
                                 try{
                                    MONPoint maxTimePoint = new MONPoint(IMasterTimeStamp.TYPE_SAIA, 0.0, curviMOFTSaiaXX7Object.trendParamsDb.lastTime);
                                    maxTimeStampOfAllCurves = Math.max(maxTimeStampOfAllCurves, maxTimePoint.getTimestampMs());
                                 }catch(Exception objef2)
                                 {
                                    System.out.println("! TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj()"+
                                                       "error while converting lastTime to bigInteger so global last time calcul may be false! "+objef2.toString());
                                 }
                                 addIsOk &= true;
                              }catch(Exception obj2)
                              {
                                 System.out.println("! TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj()"+
                                                    "error while updating the curves global infos! ");
                              }
                           }
                           else
                           {
                              // A curve whose trend params could not be updated makes the totals
                              // and the end time show "*".
                              addIsOk &= false;
                              System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                                 "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                                 "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB update failed for "+
                                                 "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                           }
                        }
                        else
                        {
                           System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                              "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                              "curviMOFTSaiaXX7Object.myMOFTSAIAXX7TrendParamsDB is null for "+
                                              "monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                        }
                     }
                     else
                     {
                        System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                           "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                           "curviMOFTSaiaXX7Object.myMOFTSAIAXX7BaseDB isn't correctly updated "+
                                           "for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                     }
                  }
                  else
                  {
                     System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                        "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                        "curviMOFTSaiaXX7Object.myMOFTSAIAXX7BaseDB is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                  }
               }
               else
               {
                  System.out.println("!Error TrendingMacroExtSaiaXX7."+
                                     "checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() "+
                                     "curviMOFTSaiaXX7Object is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
               }
            }
         }//end for

         try{
            //total samples, two elements per sample
            String nodeNumberStr = "*";
            // Elements are halved into samples, two elements per sample.
            if (addIsOk)
               nodeNumberStr = Long.toString(topIndexOfAllCurves/2L);
            this.totalSamplesCell.setSourceValue2(nodeNumberStr);

            //end time and date
            String unknownValue = "*";
            // The end time and date are formatted from the latest timestamp through the shared
            // calendar.
            if (addIsOk)
            {
               calendar.setTime(maxTimeStampOfAllCurves);
               this.activeEndTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_TIME));
               this.activeEndDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, true, Defines.DISPLAY_DATE));
            }
            else
            {
               this.activeEndTimeCell.setSourceValue2(unknownValue);
               this.activeEndDateCell.setSourceValue2(unknownValue);
            }

            //start time and date are reset
            String emptyValue = "";
            // The start time and date are cleared, so they stay empty until
            // updateActiveCurvesPoints pushes a recomputed range.
            this.activeStartTimeCell.setSourceValue2(emptyValue);
            this.activeStartDateCell.setSourceValue2(emptyValue);
            return;
         }catch(Exception objef)
         {
            System.out.println("! TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj()"+
                               "error while updating the curves infos containers! "+objef.toString());
            return;
         }
      }
      catch(Exception objdf)
      {
         System.out.println("! TrendingMacroExtSaiaXX7.checkNUpdateMOFTSaiaXX7ActiveCurvesSpecialObj() failed, "+objdf.toString());
      }
   }//end checkActiveCurves

}//end TrendingMacroExt3 Class
