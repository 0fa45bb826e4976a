import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * A series of MONPoint entries drawn as connected lines, with an optional integer header read by
 * lookupIndex. draw itself does not check enabled.
 */
public class Curve extends DrawableElement
{
	//the MONPoint vector array with curve points
	public BoundedVector points;
	//flag to signal if a curve should be drawn at all
	public boolean enabled;


	//keeps curve header ID (ONLY for document/viewer curve loading)
	public int headerValue;


	/**
	 * Creates an empty, disabled curve with zero bounds.
	 */
	public Curve()
	{
		this(new BoundedVector(), new Bounds(0.0, 0.0, 0.0, 0.0), false);
	}


	/**
	 * Creates a curve from the given points and bounds.
	 * 
	 * @param aPoints
	 *            BoundedVector
	 * @param bounds
	 *            Bounds
	 * @param _enabled
	 *            boolean
	 */
	public Curve(BoundedVector aPoints, Bounds bounds, boolean _enabled)
	{
		points = aPoints;
		this.bounds=bounds;
		enabled = _enabled;
		//for curve painting order
		drawOrder = 1001;
	}


	/**
	 * Method for reading the points of the curve created by this object
	 * 
	 * @return BoundedVector
	 */
	public BoundedVector getPoints()
	{
		// Returns the live vector, not a copy, so caller changes alter this curve; a later
		// lookupIndex swaps in a new vector that such a reference does not see.
		return points;
	}


	/**
	 * Method that returns number of points this curve holds
	 * 
	 * @return int
	 */
	public int pointCount()
	{
		return points.size();
	}


	/**
	 * Adds a point to the point array of this object
	 * 
	 * @param aPoint
	 *            MONPoint
	 */
	public void addPoint(MONPoint aPoint)
	{
		points.add(aPoint);
	}


	/**
	 * removes curve point from chart
	 * 
	 * @param index
	 */
	public void removePoint(int index)
	{
		points.removeElementAt(index);
	}


	/**
	 * Sets the number of points this curve keeps, the oldest ones are dropped
	 * 
	 * @param maxSize
	 */
	public void setMaxSize(int maxSize)
	{
		points.setMaxSize(maxSize);
	}


	/**
	 * Loads curve data from aStroke string, starting after 'break'
	 * 
	 * @param aStroke
	 *            java.lang.String
	 * @return int
	 */
	public int lookupIndex(String aStroke)
	{
		// Points are split on tab, newline, CR, form feed or semicolon; a point's x and y are
		// split on commas.
		String sDelimiters = "\t\n\r\f;", sCommaDelimiter = ",";
		String point;
		int _index = -1, _counter = 0, _pcounter = 0;
		try
		{
			if (Defines.debugEnabled)
			{
				System.out.println("> Curve.load()...");
			}
			
			StringTokenizer st; //curve points string tokenizer
			// A size limit set earlier through setMaxSize applied to the replaced vector, not to
			// this one.
			points = new BoundedVector();//reset point list when load new data
			aStroke = aStroke.substring(0);//create a local stroke copy for this method

			st = new StringTokenizer(aStroke, sDelimiters);

			//ADVANCE 'break'
			_index += 2;

			//FIRST token is the curve Header
			if (st.hasMoreTokens())
			{
				// A token with no comma must be an integer header; a non-numeric one throws to the
				// outer catch, leaving no points and returning 1. A token with a comma restarts
				// tokenizing, so it is read as the first point.
				point = st.nextToken();
				//check if it is header of index of next token
				if (point.indexOf(sCommaDelimiter)==-1)
				{
					//it is a header
					headerValue=Integer.parseInt(point);
				}
				else
				{
					//replace st with new data string
					st = new StringTokenizer(aStroke, sDelimiters);
				}				
			}
			
			//NON-first tokens are the real CURVE points
			while (st.hasMoreTokens())
			{
				point = st.nextToken();

				// Counts the untrimmed token plus one delimiter; the header token is not counted.
				// E.g. "1,2;3,4" with no header gives 1 + 4 + 4 = 9.
				_index += point.length() + 1;
				point = point.trim();//trim first

				//remove non points(mainly for reverse order reading)
				if (!point.equals(""))
				{
					// Counts every non-blank token, parsed or not, for the log messages.
					_counter++;
					try
					{
						StringTokenizer st2 = new StringTokenizer(point, sCommaDelimiter);

						// x is cast to long for the timestamp, dropping any fraction (12.9 becomes
						// 12). A token without a second field throws here and only that point is
						// skipped; fields past the second are ignored.
						double x = Double.valueOf(st2.nextToken()).doubleValue();
						float y = (float) Float.valueOf(st2.nextToken()).floatValue();
						//add new, actual point to curve vector
						points.addElement(new MONPoint(IMasterTimeStamp.TYPE_NONE, y, (long)x));
						_pcounter++;
					} catch (Exception e)
					{
						System.out.println("! Point at "+_counter+" failed, "+e.getMessage());
					}
				}
			}

			if (Defines.debugEnabled)
			{
				System.out.println(this);
				System.out.println("> Number of points successfully parsed: "+_pcounter+" / "+_counter);
			}
		} catch (Exception e)
		{
			// Points parsed before the failure stay in the curve.
			System.out.println("! Curve.load() failed at point "+_counter+", "+e.getMessage());
		}

		return _index;
	}


	/**
	 * Paints the actual curve on the Chart
	 * 
	 * @param g
	 *            java.awt.Graphics
	 */
	public void draw(Graphics g, double xRatio, double yRatio, int xOffset, int yOffset, double xMin, double yMin, double yDelta, double xDelta, Color defaultLineColor, int bkOffsetX, int bkOffsetY, int bkWidth, int bkHeight)
	{
		// Screen x is xOffset + round(xRatio * (t - xMin)); y is subtracted from yOffset because
		// screen y grows downward. E.g. xOffset 10, xRatio 0.5 and t - xMin 40 give x = 30.
		try
		{
			if (points.size()>0)
			{
				MONPoint currentPoint, prevPoint;
				double x, y, prevX, prevY;
				boolean _special=false;
				Color original=g.getColor();

                if (color!=null)
                	g.setColor(color);
                else
					g.setColor(defaultLineColor);  

				prevPoint = (MONPoint) points.elementAt(0);
				prevX = xOffset + Math.round(xRatio * (prevPoint.getTimestampMs() - (xMin)));
				prevY = yOffset - Math.round(yRatio * (prevPoint.value - (yMin)));

				// A SAIA point with a timestamp is painted as a state marker on the baseline
				// yOffset instead of at its value, and no line is drawn out of it.
				if (prevPoint.timestamp.type==IMasterTimeStamp.TYPE_SAIA && prevPoint.hasTimestamp())
				{
					_special=true;
					prevY=yOffset;
					
					prevPoint.paintStatePoint(g, (int) prevX, (int) prevY, defaultLineColor, bkOffsetX, bkOffsetY);
				}

				for (int i=1;i<points.size();i++)
				{                
					currentPoint = (MONPoint) points.elementAt(i);
					//HERE we have the right coordinates for paint
					x = xOffset + Math.round(xRatio * ((currentPoint.getTimestampMs()) - (xMin)));
					y = yOffset - Math.round(yRatio * ((currentPoint.value) - (yMin)));
	                
	                // A line is never drawn into a timestamped SAIA point, and never out of one,
	                // since _special is still set from the previous point.
	                if (currentPoint.timestamp.type==IMasterTimeStamp.TYPE_SAIA)
	                { 
		                if (currentPoint.hasTimestamp())
		                {
						  y=yOffset;
		                  currentPoint.paintStatePoint(g, (int) x, (int) y, defaultLineColor, bkOffsetX, bkOffsetY);
		                }
		                //draw when new not bitval 
		                else if (!_special)
		                	Defines.drawOutlineLine(g, (int) prevX, (int) prevY, (int) x, (int) y, g.getColor(), bkOffsetX, bkOffsetY);
	                }
					else if (!_special)
						Defines.drawOutlineLine(g, (int) prevX, (int) prevY, (int) x, (int) y, g.getColor(), bkOffsetX, bkOffsetY);

					// _special is recomputed from the current point only, so it suppresses just
					// the next segment.
					_special=false;
					if (currentPoint.timestamp.type==IMasterTimeStamp.TYPE_SAIA && currentPoint.hasTimestamp()) 
						_special=true;
	                
					prevX = x;
					prevY = y;
				}

				g.setColor(original);
			}
        } catch (Exception e)
        {
			System.out.println("Exception in Curve paint() "+e.getMessage()); 
		}
	}


	/**
	 * to make sure debugging is output needed infos of this object.
	 * 
	 * @return java.lang.String
	 */
	public String toString()
	{
		return getClass().getName()+" ["+headerValue+"]";
	}
}
