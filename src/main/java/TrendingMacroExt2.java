import java.awt.Graphics;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

// Default user defined trending macro wrapper
public class TrendingMacroExt2 extends TrendingMacroExtImpl {

	/**
	 * Wraps the remote offline trend display. Its state lives in loadPhase, displayMode,
	 * curvesReady and repaintCount, which drawGraphic and needsOfflineLoad change on each repaint.
	 */
	public int lastSampleIndex = -1;
	/**
	 * In needsOfflineLoad, phases 0 and 2 recompute the time window. Phase 0 moves to 1 and phase
	 * 2 moves to 3. From phase 3 on, the display can return to mode 0.
	 */
	public int loadPhase = 0;
	public boolean curvesReady = false;
	public int repaintCount = 0;
	/**
	 * Modes 1 and 2 set the bargraph to 50. Mode 2 skips scrolling, zoom, point updates and curve
	 * painting. Mode 3 skips the offline-load check.
	 */
	public int displayMode = 0;
		
	/**
	 * Writes the time of the point nearest lastUpdate into dataField16 and its value into
	 * dataField15. Disabled curves show "*". Curves with no point nearby get empty strings.
	 */
	public  void updateTrendCurvesInfo(int scrollingX, int resetValue, IGraphicP ppo) {

		String firstLine;
		String secondLine;
		String latestValue = "";
		
		try {
			if (ppo == null)
				return;
			
			if( (drawingEnabled == false) )
				return;

			if( (groupOneEnabled == false) && (active == false) && (curveMode == false) && (remoteFilesEnabled == false) )
				return;
			
			// compute millisec mark corresponding to requested sample index source value
			lastUpdate = computeLastUpdate(scrollingX, ppo);

			if(remoteFilesEnabled)
			{
				for (int i = 0; i < seriesCurveList.size(); i++) 
				{
					RemoteTrendCurve crv = (RemoteTrendCurve) seriesCurveList.elementAt(i);
					if (crv != null) 
					{
						firstLine = "";
						secondLine = "";
						if (crv.enabled2 == true)
						{
							if (crv.points.size() > 0)
							{
								MONPoint info = crv.points.getPointNearTimestamp(lastUpdate);
								if (info != null) 
								{
									calendar.setTime(info.getTimestampMs());
									firstLine = Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_TIME);
									if (info.timestamp.type == IMasterTimeStamp.TYPE_SAIA)
									{
										if (info.hasTimestamp() == true)
											secondLine += "S=";
									}
									latestValue = String.valueOf(info.value);
									// The decimal separator follows decSymb. For example, a value
									// text of "12.5" becomes "12,5" when decSymb is COMMA.
									if(Defines.decSymb.equals(Defines.COMMA))
										latestValue =latestValue.replace(Defines.DOT_CHAR, Defines.COMMA_CHAR);
									else
										latestValue =latestValue.replace(Defines.COMMA_CHAR, Defines.DOT_CHAR);
									secondLine += latestValue;
								}
							}
						}
						else
						{
							firstLine = "*";
							secondLine = "*";
						}
						crv.dataField15.setSourceValue2(secondLine);
						crv.dataField16.setSourceValue2(firstLine);
					}
				}
			}
		}
		catch (Exception e) {
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.macroTrendUserClicUpdateInfo()" +e.toString());
		}
	}

	// number of curves is defined in spider data table cell DJ
	public int readCurvesList()
	{
		int nbrCurve = 0;

		int curveCount = -1;
		String readValue = "";
		if(Defines.applet == null)
			return nbrCurve;

		try 
		{
			if(remoteFilesEnabled == true)
			{
				if(Defines.variableStore != null)
				{
					// converting stored values into numbers
					remoteGridEnabled = false;
					remoteNeedsAutoYAxis = false;
					startTime = 0;

					readValue = "";
					readValue = remoteStoreTimestampCell.getSourceValue2();

					try 
					{
						// startTime stays 0 when the cell is not numeric. That 0 is then copied
						// into every curve's maxAgeSeconds.
						startTime = Long.valueOf(readValue.trim()).longValue();
					}
					catch (Exception e) 
					{
						System.out.println("!!ERROR in ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList() while converting defined curve MaxStoredTime value to double" + e.getMessage());
					}

					readValue = "";
					readValue = remoteGridCell.getSourceValue2();
					// Only the exact text "1" turns the grid on.
					if(readValue.equals("1"))
						remoteGridEnabled = true;

					readValue = "";
					readValue = remoteAutoYAxisCell.getSourceValue2();
					if(readValue.equals("1"))
						remoteNeedsAutoYAxis = true;

					// get associated series curve list
					seriesCurveList = (Vector) Defines.vectorMap.get(this.currentValue);
					if (seriesCurveList == null) 
					{
						seriesCurveList = new Vector();
						Defines.vectorMap.put(this.currentValue,	seriesCurveList);
					}
					seriesCurveList = (Vector) Defines.vectorMap.get(this.currentValue);

					if(seriesCurveList != null)
					{
						// clean point arrays of stored list
						for (int i = 0; i < seriesCurveList.size(); i++) 
						{
							TrendCurve crv = (RemoteTrendCurve) seriesCurveList.elementAt(i);
							if (crv != null)
								crv.points.removeAllElements();
						}
						// clean previous saved available curves
						seriesCurveList.removeAllElements();

						// restore available curves list
						readValue = "";
						readValue = remoteCurveCountCell.getSourceValue2();

						if (readValue.length() > 0) 
						{
							try {
								// An empty or unparsable count leaves curveCount at -1. No curve
								// is built, yet curvesReady becomes true with an empty list.
								curveCount = Integer.parseInt(readValue);
							} catch (Exception ex) {
								System.out.println("! ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList() failed in nbrCurves parsing " + ex);
							}
						}

						curvesReady = true;
						// for every available curve value for this storage is more than 0 ? 
						for (int i = 0; ((i < curveCount) && (curvesReady == true)); i++) 
						{				
							RemoteTrendCurve crv = new RemoteTrendCurve(this.currentValue, i+1);
							// the curve keeps the max stored time read above
							crv.points.maxAgeSeconds = startTime;

							// initialize curve if its stored values are avail or not (see curvesReady flag...)
							if(crv.initNeededParams() <= 0)
								curvesReady = false;

							// add this news curve in list
							seriesCurveList.addElement(crv);
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			curvesReady = false;
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList()" + e.toString());
		}

		return nbrCurve;
	}

	/**
	 * Only two levels are ever shown: 100, or 50 while displayMode is 1 or 2.
	 */
	public  void updateLoadBargraph(IGraphicP ppo)
	{
		int percentValue = 100;

		if (ppo == null)
			return;

		try
		{		
			if(Defines.applet != null)
			{	
				if(Defines.variableStore != null)
				{
					if(remoteFilesEnabled == true)
					{
						if((displayMode == 1) || (displayMode == 2))
							percentValue = 50;

						remoteLoadBargraphCell.setSourceValue2(Integer.toString(percentValue));
					}
				}
			}
		} 
		catch (Exception e)
		{
			System.out.println("Exception in ROFSTTrendingMacroExtImplDefault.updateLoadDatasBargraphValue " + e.getMessage());
		}
	}

	/**
	 * In phases 0 and 2 this computes the [tMin, tMax] window, writes it to the table and returns
	 * false. In the other phases it returns true when any file covering that window is not loaded.
	 */
	public boolean needsOfflineLoad()
	{
		boolean flagOfflineLoadNeeded = false;
		long tMax = 0;
		long tMin = 0;
		long filesTime = 0;
		String readValue;
		String timeDate1 = "";
		String timeDate2 = "";
		int c = 0;
		long x1 =0;

		try 
		{

			if((loadPhase >= 3) || (repaintCount >= 0))
			{	
				// In mode 3 the window is never recomputed here.
				if(((loadPhase == 0) || (loadPhase == 2)) && (displayMode != 3))
				{
					// if load phase has not started do it
					if(loadPhase == 0)
					{
						// do initial tmin, tmax load but if may be amandatory select the start time origin ..
						tMax = Defines.getCurrentTimeMillis();
						// Without SAIA timestamps, tMax stays the client clock.
						if( (Defines.master.useSaiaTimeStamps == true) || (Defines.master.forceSaiaTimeStamps == true) )
						{
							// compute formated date and save it into a distincte variable
							calendar.setTime(tMax);
							// tMax is passed through the display format and back, so it keeps only
							// what that format shows.
							calendar = Defines.parseDisplayDateTime(Defines.formatDisplayDateTime(calendar, false, Defines.DISPLAY_DATE_TIME), true, Defines.DISPLAY_DATE_TIME);
							tMax = calendar.getTime();

							// read date and time source string values
							readValue = "";
							timeDate1 = "";
							try
							{				
								InfoSourceNDestination iSdest = new InfoSourceNDestination();
								iSdest.type = InfoSourceNDestination.TYPE_PPO;

								iSdest.value = Defines.RTC_DATE_TAG;
								// On first use the RTC date tag is registered as an extended entry
								// that redirects to its own name.
								if(Defines.ppoNames.containsKey(iSdest.value) == false)
								{
									InfoSourceNDestinationExtended iSdestX = new InfoSourceNDestinationExtended();
									iSdest.copyTo(iSdestX);
									iSdestX.REDIRECT = iSdestX.value;
									Defines.ppoNames.put(iSdestX.value, iSdestX);
								}
								if(Defines.ppoNames.containsKey(iSdest.value) == true)
								{
									InfoSourceNDestination iSdestTwin = ((InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) Defines.ppoNames.get(iSdest.value)).twin());
									iSdest.copyTo(iSdestTwin);
									iSdest = iSdestTwin;
								}

								readValue = iSdest.readValue3();
								if(readValue.trim().length() > 0)
								{
									// filter invalid values or wrong patterns
									if( (readValue.trim().startsWith("!") == false) && (readValue.trim().equals(Defines.SYSTEMTAG_NOT_SUPPORTED_MSG) == false) && (readValue.trim().equals(Defines.DOUBLE_DASH) == false) )
									{
										// The date is accepted only with two '/' separators, as in
										// "12/12/2003".
										c = readValue.indexOf("/",0);
										if(c >= 0)
										{
											c = readValue.indexOf("/",c+1);
											if(c > 0)
												timeDate1 = readValue;
										}
									}
								}

								iSdest.value = Defines.RTC_TIME_TAG;

								readValue = "";
								timeDate2 = "";
								readValue = iSdest.readValue3();
								if(readValue.trim().length() > 0)
								{
									// filter invalid values or wrong patterns
									if( (readValue.trim().startsWith("!") == false) && (readValue.trim().equals(Defines.SYSTEMTAG_NOT_SUPPORTED_MSG) == false) && (readValue.trim().equals(Defines.DOUBLE_DASH) == false) )
									{
										// The time is accepted only with two ':' separators, as in
										// "12:10:40".
										c = readValue.indexOf(":",0);
										if(c >= 0)
										{
											c = readValue.indexOf(":",c+1);
											if(c > 0)
												timeDate2 = readValue;
										}
									}
								}
							}
							catch (Exception e) 
							{
							}
							if( (timeDate1.trim().length() > 0) && (timeDate2.trim().length() > 0) )
							{
								// try to extract day , month, year value from this string
								//               % D  /  % M  /  %Y, %H  :  %M  :  %S
								//  ex:        12/12/2003 12:10:40  
								try
								{
									SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
										Date date2 = new Date();
										ParsePosition parsePosition = new ParsePosition(0);

									sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
									// The text is parsed as UTC. If parsing fails, parse returns
									// null and tMax keeps the value computed above.
									date2 = sdf2.parse(timeDate1 +" " +timeDate2, parsePosition);
									if(date2 != null)
										tMax = date2.getTime();
								}
								catch (Exception e) 
								{
								}
							}
							else
								System.out.println("Kestrel Remote offline trend first loads waiting for target sps UTC timestamp. \nSince not availble for the moment uses client actual timestamp [" +tMax +"]\ndisplayed in local time and back converted to KESTRELUTC timestamps [ " + calendar.getTime()  +" ].");
						}

						// Mode 1 shows the bargraph at 50 while the first window loads.
						loadPhase = 1;
						displayMode = 1;
						repaintCount = 0;
					}
					// or reload with up to date values after first data packet load
					if(loadPhase == 2)
					{
						// take xmax value from the spider table
						tMax = 0;
						readValue = "";
						readValue = remoteXMaxCell.getSourceValue2();
						try 
						{
							if (readValue.length() > 0) 
								tMax = Long.valueOf(readValue).longValue();
						}
						catch (Exception e) 
						{
							System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmax value read to long, " +e.toString());
						}

						// The newest last point of any enabled curve overrides the table's xmax,
						// but only when it is positive.
						x1 = -1;
						// use the latest loaded sample time stamp as tMax
						for (int i = 0; ((i < seriesCurveList.size()) && (flagOfflineLoadNeeded == false)); i++)
						{
							RemoteTrendCurve crv = (RemoteTrendCurve) seriesCurveList.elementAt(i);
							if( crv != null)
							{
								if(crv.enabled2 == true)
								{
									if(crv.points.size() > 0)
									{
										// The last element is treated as the newest sample of the
										// curve.
										MONPoint pt = ((MONPoint) crv.points.elementAt(crv.points.size()-1));
										if(x1 < pt.getTimestampMs())
											x1 = pt.getTimestampMs();

									}
								}
							}
						}
						if(x1 > 0)
							tMax = x1;

						// for next passe loadPhase enters to final state where xmin xmax value from tables are read to be used for regular loads
						loadPhase = 3;
						displayMode = 0;
						repaintCount = 0;
					}

					// read displayed time interval in seconds
					filesTime = 0;
					readValue = "";
					readValue = remoteDisplayTimestampCell.getSourceValue2();
					try 
					{
						if (readValue.length() > 0) 
							filesTime = 1000*Long.valueOf(readValue).longValue();
					}
					catch (Exception e) 
					{
						System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert displayed time value read to long, " +e.toString());
					}

					// recompute time min value
					tMin = tMax -filesTime;

					// update values values in the spider table
					remoteXMinCell.setSourceValue2(Long.toString(tMin));
					remoteXMaxCell.setSourceValue2(Long.toString(tMax));

					// update max min time and date string values in the form of date and time 
					try
					{
						// update min time & date fields
						calendar.setTime(tMin);
						remoteMinTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_TIME));
						remoteScrollToMinTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_TIME));

						remoteMinDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_DATE));
						remoteScrollToMinDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_DATE));

						// update max time & date fields
						calendar.setTime(tMax);
						remoteMaxTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_TIME));
						remoteScrollToMaxTimeCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_TIME));

						remoteMaxDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_DATE));
						remoteScrollToMaxDateCell.setSourceValue2(Defines.formatDisplayDateTime(calendar, (Defines.isTrendingAlarmingTimestampsLocalTimezoneEnabled() == false), Defines.DISPLAY_DATE));

						// updates the splitted value strings stored in the spider table
						updateSplittedTimes(tMin, tMax);
					}
					catch (Exception e) 
					{
						System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert Xmax , Xmin value into date and time string, " +e.toString());
					}
				}
				else
				{
					// check file cache to determine if all the requested needed files are available
					readValue = "";
					readValue = remoteXMaxCell.getSourceValue2();
					try 
					{
						if (readValue.length() > 0) 
							tMax = Long.valueOf(readValue).longValue();
					}
					catch (Exception e) 
					{
						System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmax value read to long, " +e.toString());
					}

					readValue = "";
					readValue = remoteXMinCell.getSourceValue2();
					try 
					{
						if (readValue.length() > 0) 
							tMin = Long.valueOf(readValue).longValue();
					}
					catch (Exception e) 
					{
						System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmin value read to long, " +e.toString());
					}

					if (seriesCurveList != null)
					{
						flagOfflineLoadNeeded = false;
						//  browse threw every curve
						for (int i = 0; ((i < seriesCurveList.size()) && (flagOfflineLoadNeeded == false)); i++)
						{
							RemoteTrendCurve crv = (RemoteTrendCurve) seriesCurveList.elementAt(i);
							if( crv != null)
							{
								if(crv.enabled2 == true)
								{
									long lastTimeStamp = -1;
									crv.lastLoadedTime = -1;
									String fileName = "";
									// Every file from tMin to tMax is checked, one file step at a
									// time. If tMin equals tMax, exactly one file is checked.
									long timeStamp = tMin;

									// walk through the files covering the [tMin, tMax] interval
									while ((lastTimeStamp < tMax) && (flagOfflineLoadNeeded == false))
									{
										fileName = crv.fileNameForTime(timeStamp);
										if(cache.containsKey(fileName) == false)
											flagOfflineLoadNeeded = true;
										else
										{
											if(cache.containsKey(fileName) == true)
											{
												c = (Integer) cache.get(fileName);
												// Any cached value below 3 forces a load. Both 10
												// and any value of 3 or more count as loaded.
												if( (c != 10) && (c < 3) )
													flagOfflineLoadNeeded = true;
											}
										}
										lastTimeStamp = timeStamp;
										// Clamping to tMax makes the last step check the file
										// holding tMax, and then the loop ends.
										timeStamp = Math.min(tMax, crv.nextTimestamp(timeStamp));
									}
								}
							}
						}
					}
				}
			}
		} 
		catch (Exception e)
		{
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad()" + e.toString());
		}

		return flagOfflineLoadNeeded;
	}

	/**
	 * Each call runs these steps in order: bargraph, curve list, offline-load check, scroll and
	 * zoom, x range, point update, paint. Returns true only for remote files with no exception.
	 */
	public boolean drawGraphic(Graphics g, int x, int y, int w, int h, int xOfs, int yOfs, IGraphicP graph) 
	{    
		// local variables 
		String newOutlineMessage = "";
		
		String readValue = "";
		
		boolean success = false;
		// Allow to check for PPO definition and server connection
		if (Defines.applet == null)
			return false;
		if (graph == null)
			return false;

		try 
		{
			if(remoteFilesEnabled == true)
			{
				// The Y axis is fixed at 0 to 100.
				graph.maxY = 100;
				graph.minY = 0; 

				graph.showInterior = true;
				graph.outlineVisible = true;
				drawingEnabled = true;

				// read macro mouse action container
				try 
				{
					newOutlineMessage = "0";

					readValue = "0";
					readValue = remoteMouseActionCell.getSourceValue2();
					if(readValue.length() > 0)
					{
						// "DISABLE" turns drawingEnabled off, which also makes
						// updateTrendCurvesInfo return at once.
						if(readValue.equals("DISABLE"))
							drawingEnabled = false;
					}
				} catch (Exception e) {
					System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to read macroMouseAction container " +e.toString());
				}

				if(Defines.applet != null)
				{	
					if(Defines.variableStore != null)
					{
						applyGraphic(graph);
						
						updateLoadBargraph(graph);
						
						// read defined curves inside spider table to know how many fields are available for this trend
						if(curvesReady == false)
							readCurvesList();
						
						if(curvesReady == true)
						{
							if(displayMode != 3)
							{
								// check whether offline trend files still need to be loaded
								if(needsOfflineLoad() == true)
								{
									// A display already in mode 1 or 2 keeps its mode. Only mode 0
									// switches to 1 and restarts the repaint count.
									if( (displayMode != 1) && (displayMode != 2) )
									{
										repaintCount= 0;
										displayMode = 1;
									}
								}
								else
									if(loadPhase >= 3)
										displayMode = 0;

								updateLoadBargraph(graph);
							}							
							
							// update load percentage result for load bargraph dataScale
							updateLoadBargraph(graph);
						}
						
						if(displayMode != 2)
						{
							// update auto xscrolling if needed
							checkUpdateXScroll(graph);							
							applyZoom(graph);
							
							// read xmin value from cell DO
							  readValue = "";
						      // The x range is read after scroll and zoom have run, so the axis
						      // uses whatever they left in the cells.
						      readValue = remoteXMinCell.getSourceValue2();
						      try
						      {
						          if(readValue.length() > 0)
						        	  graph.minX = Long.valueOf(readValue).longValue();
						      } 
						      catch (Exception e) 
						      {
						        System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmin value read to long, " +e.toString());
						      }
							  readValue = "";
							  readValue = remoteXMaxCell.getSourceValue2();
							  try 
							  {
								  if(readValue.length() > 0)
									  graph.maxX = Long.valueOf(readValue).longValue();
							  } 
							  catch (Exception e) 
							  {
								  System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmax value read to long, " +e.toString());
							  }
						      
							  // update all values visible for the moment
							  updateActiveCurvesPoints(graph.outlineColor, xOfs, yOfs, graph);
						}
					}
				}

				// fill the interior with the background color
				if (graph.interiorVisible) 
				{
					if (graph.backColor != null)
						g.setColor(graph.backColor);	  
					else
						g.setColor(graph.interiorColor);

					g.fillRect(yOfs, yOfs, w -2*yOfs, h -2*yOfs);	 
				}

				// Curves are painted only when at least one curve exists.
				if( (remoteFilesEnabled == true) && (seriesCurveList.size() > 0))
				{
					graph.initPaint(g, 0, 0, w, h, graph.interiorColor, graph.outlineColor);

					if( (remoteFilesEnabled == true) && (displayMode != 2) )
						// draw trending curves
						graph.paintCurves(g, xOfs, yOfs);
				}
				// Draw outline
				if (graph.outlineVisible) 
				{
					// set the color to be used for drawing the PPO outline
					g.setColor(graph.outlineColor);

					Defines.drawOutlineRect(g, 0, 0, w, h, graph.outlineColor, xOfs, yOfs);
				}

				success = true;
			}
		}
		catch (Exception e) {
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt()" +e.toString());
		}

		// count repaint calls
		repaintCount++;

		return success;
	}

}
