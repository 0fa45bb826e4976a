/*
 * Keeps one trend curve: a buffer of timestamped points filled from a data source, a Y range, a
 * color and an enable flag. The time searches rely on the points being sorted by ascending
 * timestamp. findFirstIndexForTimeRange caches its last hit in firstDisplayIndex and resumes from
 * it. buildLineForTimestamp caches its position in searchIndex and narrows the caller's
 * nextTimestamp, so several curves can be walked together in time order, one cell per curve.
 * readAndAddPoint appends live values only for type 1 and only while the curve is enabled.
 */
import java.awt.Color;
import java.util.Date;

public class TrendCurve {
	
	public InfoSourceNDestinationExtended dataSource = new InfoSourceNDestinationExtended();
	
	// curve settings
	public MoftObject settings = new MoftObject();
	/**
	 * Type 1 is the only value readAndAddPoint accepts.
	 */
	public int type = 1;
	// index to continue search from the one found before, -1 means from beginning
	public int searchIndex = -1;
	/**
	 * Holds the last index found by findFirstIndexForTimeRange; the initial -1 is treated as 0
	 * when the search starts.
	 */
	public int firstDisplayIndex = -1;
	public double yMin=0;
	public double yMax=100;
	public String yMinStr = "0";
	public String yMaxStr = "100";
	public Color color = Color.black;
	public boolean enabled = true;
	/**
	 * Set from the text after "log" in setYMaxFromString, and left unchanged when that text is
	 * missing or not a number.
	 */
	public double logValue = 0;
	public TimeLimitedPointBuffer points = new TimeLimitedPointBuffer();
	Date timestamp = new Date();

	public TrendCurve() {
		try {
			enabled = true;
		} catch (Exception e) {
			System.out.println("! Exception in IGraphMACROTrendCurve constructor "+e.toString());
		}
	}

	// locates the first point to display for the given time range
	// it continues the search from the first display index found before
	/**
	 * 
	 * @param startTimeInMs - can be 0, in that case it should return first point
	 */
	public int findFirstIndexForTimeRange(double startTimeInMs, double endTimeInMs) {
		// An empty buffer returns 0 and leaves firstDisplayIndex unchanged.
		int result = 0;
		try {
			if(points.size() > 0) {
				// search by the first timestamp to see direction
				result = 0;
				MONPoint firstPoint;
				MONPoint lastPoint;
				boolean found = false; // found exactly the same moment
				firstPoint = (MONPoint)points.elementAt(0);
				lastPoint = (MONPoint)points.elementAt(points.size()-1);
				// When every point lies after the range, or (below) every point lies before it,
				// the last index is returned; for example, points at 10, 20 and 30 with a range of
				// 40 to 50 give 2.
				if(found == false && firstPoint.timestamp.getTimeInMs() > endTimeInMs ) {
					result = points.size()-1;
					found = true;
				}
				if(found == false && lastPoint.timestamp.getTimeInMs() < startTimeInMs ) {
					result = points.size()-1;
					found = true;
				}
				// A first point inside the range means drawing starts at index 0.
				if(found == false && firstPoint.timestamp.getTimeInMs() <= endTimeInMs ) {
					if(firstPoint.timestamp.getTimeInMs() >= startTimeInMs ) {
						result = 0;
						found = true;
					}
					if(found == false) {
						// From here the first point lies before the start, so the search starts at
						// the cached index if that point is not later than the start, and
						// otherwise at 0.
						if(firstDisplayIndex < 0) firstDisplayIndex = 0;
						MONPoint searchPoint;
						int iSearch = 0;
						int iStart = 0;
						int iEnd = points.size()-1;
						if(firstDisplayIndex < points.size()) {
							searchPoint = (MONPoint)points.elementAt(firstDisplayIndex);
							if(searchPoint.timestamp.getTimeInMs() <= startTimeInMs) {
								iStart = firstDisplayIndex;
								// began bottom down  search from this point
								if(searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
									// found exactly the same moment
									
									found = true;
									result = iStart;
									// mark all in the same moment in time
									while(iStart > 0 && searchPoint.timestamp.getTimeInMs() == startTimeInMs ) {
										iStart--; // take previous
										searchPoint = (MONPoint)points.elementAt(iStart);
										if(searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
											result = iStart;
										}
									}
								} 
							}
						}
						if(found == false) {
							// The midpoint rounds up, so while iEnd > iStart it stays above
							// iStart, and setting iStart = iSearch still narrows the range; for
							// example, 0 and 4 give 2.
							iSearch = iStart + (iEnd+1-iStart)/2;
							if(iSearch > points.size()) {
								iSearch = points.size() - 1;
							}
							while(found == false && iEnd > iStart) {
								searchPoint = (MONPoint)points.elementAt(iSearch);
								if(searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
									// found exactly the same moment
									result = iSearch;
									found = true;
									// mark all in the same moment in time
									while(iSearch > 0 && searchPoint.timestamp.getTimeInMs() == startTimeInMs ) {
										iSearch--; // take previous
										searchPoint = (MONPoint)points.elementAt(iSearch);
										if(searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
											result = iSearch;
										}
									}
								} else if(searchPoint.timestamp.getTimeInMs() > startTimeInMs) {
									// A later point cannot be the answer, so the upper bound moves
									// below it.
									iEnd = iSearch - 1;
									iSearch = iStart + (iEnd+1-iStart)/2;
								} else if(searchPoint.timestamp.getTimeInMs() < startTimeInMs) {
									// An earlier point stays a candidate, because the result may
									// be the last point before the start.
									iStart = iSearch;
									iSearch = iStart + (iEnd+1-iStart)/2;
								}
								if(iSearch > points.size()) {
									iSearch = points.size() - 1;
								}
							} // end while
							// Without an exact match, iStart ends at the last point before the
							// start; with times 0, 10, 20, 30, 40 and a start of 25, the search
							// visits 2, then 3, and stops at index 2 (time 20), the point just
							// before the range.
							if(found == false) {
								// exact timeStamp not found
								
								if(iStart > iEnd) {
									iStart = iEnd;
								}
								if(iStart > points.size()) {
									iStart = points.size() - 1;
								}
								if(iStart < 0) {
									iStart = 0;
								}
								
								searchPoint = (MONPoint)points.elementAt(iStart);
								// If even this point is later than the start, found stays false, 0
								// is returned and the cache is not updated.
								if(searchPoint.timestamp.getTimeInMs() <= startTimeInMs) {
									found = true;
									result = iStart;
									while(iStart > 0 && searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
										iStart--;
										searchPoint = (MONPoint)points.elementAt(iStart);
										if(searchPoint.timestamp.getTimeInMs() == startTimeInMs) {
											result = iStart;
										}
									}
								}
							}
						}
					}
				}
				if(result < 0) result = 0;
				// Only results from a successful search are cached for the next call.
				if(found == true) {
					firstDisplayIndex = result;
				}
			}
		} catch (Exception e) {
			System.out.println("! Exception in IGraphMACROTrendCurve getFirstToDisplayIndexForTimeRange "+e.toString());
		}
		return result;
	} // end method
	
	/**
	 * Parses a Y max that may carry a log part; "10 log 100" sets yMax to 10, the stored string to
	 * "10 " untrimmed and logValue to 100. A max that cannot be parsed becomes 0, and an exception
	 * such as a null argument leaves everything unchanged.
	 */
	public void setYMaxFromString(String myMax) {
		try {
			// PURPOSE get yMax from log string set y max, y max str and display value for log label
			// Y Max can be a declaration like 10 log 100
			String yMaxStr = myMax;
			String logStr = "0";
			String logTagStr ="log";
			int logTagPos = myMax.indexOf("log");
			if(logTagPos >= 0) {
				yMaxStr = myMax.substring(0, logTagPos);
				logStr = myMax.substring(logTagPos + logTagStr.length());
				try {
					logValue = Double.valueOf(logStr.trim());
				} catch (Exception e) {
					System.out.println("!!ERROR in IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr() while converting defined curve y max log value to double so sets it to default 0 "+myMax);
				}
			}
			
			// This local shadows the field, so the value reaches the field only through setYMax.
			double yMax = 0;
			try {
				yMax = Double.valueOf(yMaxStr.trim());
			} catch (Exception e) {
				yMax = 0;
				System.out.println("!!ERROR in IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr() while converting defined curve y max value to double so sets it to default 0 "+myMax);
			}
			setYMax(yMax);
			setYMaxStr(yMaxStr);
			
		} catch (Exception e) {
			System.out.println("! IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr exception "+e.toString());
		}
	}
	
	public void setSettings(MoftObject moft) {
		settings = moft;
	}
	
	public MoftObject getSettings() {
		return settings;
	}
	
	public InfoSourceNDestinationExtended getDataSource() {
		return dataSource;
	}
	// ==================================================================
	// BEGIN GET/SET
	public void setColor(Color color) {
		this.color = color;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setYMin(double yMin) {
		this.yMin = yMin;
	}

	public double getYMin() {
		return yMin;
	}

	public void setYMax(double yMax) {
		this.yMax = yMax;
	}

	public double getYMax() {
		return yMax;
	}

	public void setYMinStr(String yMinStr) {
		this.yMinStr = yMinStr;
	}

	public String getYMinStr() {
		return this.yMinStr;
	}

	public void setYMaxStr(String yMaxStr) {
		this.yMaxStr = yMaxStr;
	}

	public String getYMaxStr() {
		return this.yMaxStr;
	}
	
	public void disable() {
		enabled = false;
	}

	public void enable() {
		enabled = true;
	}
	// END GET / SET
	// ==========================================================
	

	public void clearPoints() {
		try {
			// A null buffer is skipped instead of raising an exception.
			if(points != null) {
				points.removeAllElements();
			}
		} catch (Exception e) {
			System.out.println("! IGraphMACROTrendCurve.clearLogs exception "+e.toString());
		}
	}

	/**
	 * Appends one point built by MONPoint.createDefaultForValue from the data source's current
	 * value string. An empty string adds nothing, and text that is not a number is logged and
	 * skipped.
	 */
	public void readAndAddPoint() {
		try {
			if(type != 1) {
				System.out.println("!Error in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint this method can only be used for an onlinetrend type! ");
				return;
			}
			// for online trend
			if(enabled == true) {
				if(dataSource != null) {
					String valStr = dataSource.getSourceValue2();
					double value = 0;
					try {
						if(valStr.length() > 0 ) {
							value = Double.valueOf(valStr).doubleValue();
							MONPoint monPoint;
							monPoint = MONPoint.createDefaultForValue(value);
							points.addPoint(monPoint);
						}
						
					} catch (Exception ex) {
						System.out.println("! Exception in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint while converting read val to double "+ex.getMessage());
					}
				}
			}

		} catch (Exception e) {
			System.out.println("! IGraphMACROTrendCurve.readInfoAndUpdateCurvePoint exception "+e.toString());
		}
	}

	/**
	 * Returns this curve's CSV cell for pointTimestamp: the formatted value of the first point
	 * with exactly that time followed by ";", or " ;" when there is none. It lowers nextTimestamp
	 * to the earliest point time after pointTimestamp, and the caller owns nextTimestamp, which it
	 * shares across curves. A zero pointTimestamp marks the first call: the cell holds
	 * dataSource.value, searchIndex is reset and nextTimestamp is seeded from the first point.
	 */
	public String buildLineForTimestamp(IMasterTimeStamp pointTimestamp, IMasterTimeStamp nextTimestamp) {
		String curveBufferLineStr = " ;";
		int i = 0;
		int iStart = 0;
		MONPoint mp;
		try {
			if(pointTimestamp.getTimeInMs() == 0) {
				iStart = 0;
				curveBufferLineStr = dataSource.value+";";
				if(points.size()>0) {
					mp = (MONPoint)points.elementAt(0);
					if(mp != null) {
						// initial
						if(nextTimestamp.getTimeInMs() == 0) {
							nextTimestamp.time = mp.timestamp.time;
							nextTimestamp.type = mp.timestamp.type;
						}
						if(nextTimestamp.getTimeInMs() > mp.getTimestampMs() && mp.getTimestampMs() != pointTimestamp.getTimeInMs()) {
							// new time smaller
							nextTimestamp.time = mp.timestamp.time;
							nextTimestamp.type = mp.timestamp.type;
						}
					}
				}
				searchIndex = 0;
			} else {
				// search based on previous known index
				iStart = 0;
				// The scan resumes at the cached index only if that point is not later than
				// pointTimestamp; otherwise, or if the index is beyond the buffer, it restarts at
				// 0.
				if(searchIndex < points.size()) {
					mp = (MONPoint)points.elementAt(searchIndex);
					if(mp != null) {
						if(mp.getTimestampMs() <= pointTimestamp.getTimeInMs()) {
							iStart = searchIndex;
						}
					}
				}
				
				// located previous known index so continue sequential search from there
				MONPoint pt;
				boolean found = false;
				for( i = iStart; i< points.size() && found == false; i++) {
					pt = (MONPoint)points.elementAt(i);
					if(pt != null) {
						// The loop stops at the first point at or after pointTimestamp, and that
						// index becomes the next starting point.
						if(pt.getTimestampMs() >= pointTimestamp.getTimeInMs()) {
							found = true;
							searchIndex = i;
							// new point in this sequence of times
							if(pt.getTimestampMs() == pointTimestamp.getTimeInMs()) {
								curveBufferLineStr = "";
								// A SAIA-type point that carries a timestamp gets an "S=" prefix
								// before its value.
								if(pt.timestamp.type == IMasterTimeStamp.TYPE_SAIA && pt.hasTimestamp() == true) {
									curveBufferLineStr += "S=";
								}
								String valStr = Double.toString(pt.value);
								// Double.toString always uses a dot, so with a comma decimal
								// symbol 12.5 is written as "12,5".
								if(Defines.decSymb.equals(Defines.COMMA) == true) {
									curveBufferLineStr += (valStr).replace(Defines.DOT_CHAR, Defines.COMMA_CHAR);
								} else {
									curveBufferLineStr += (valStr).replace(Defines.COMMA_CHAR, Defines.DOT_CHAR);
								}
								curveBufferLineStr += ";";
								// test next point for event
								if(i+1<points.size()) {
									pt = (MONPoint)points.elementAt(i+1);
								}
							}
						}
						// keep next point
						if(pt != null) {
							if(nextTimestamp.getTimeInMs() == 0) {
								// initial
								nextTimestamp.time = pt.timestamp.time;
								nextTimestamp.type = pt.timestamp.type;
							}
							if(nextTimestamp.getTimeInMs() <= pointTimestamp.getTimeInMs() ) {
								// new time smaller but still not bigger then pointTimestamp current
								nextTimestamp.time = pt.timestamp.time;
								nextTimestamp.type = pt.timestamp.type;
							}
							// Only a time strictly after pointTimestamp and earlier than the
							// current nextTimestamp replaces it.
							if(nextTimestamp.getTimeInMs() > pt.getTimestampMs() && pt.getTimestampMs()  > pointTimestamp.getTimeInMs()  ) {
								// new time smaller
								nextTimestamp.time = pt.timestamp.time;
								nextTimestamp.type = pt.timestamp.type;
							}
						}
					}
				} // end iterate through curve points to construct the line an keep next timestamp
			} // end else
		} catch (Exception e) {
			System.out.println("! IGraphMACROTrendCurve.getCurveBufferLineStrForTimeStampNUpdateNextTimestamp Exception "+e.toString());
		}
		return curveBufferLineStr;
	}

	public String toString() {
		String name = "IGraphMACROTrendCurve \\n";
		String str = name + dataSource.value;
		str += ": [ ";
		str += yMin;
		str += " , ";
		str += yMax;
		str += " , ";
		str += color.toString();
		str += " ]\\n";
		
		return str;
	} // end method
} // end class
