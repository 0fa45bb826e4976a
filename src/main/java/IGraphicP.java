/*
 * Draws a chart of curves, dot sets and text labels inside a painter's box. The chart data comes
 * either from curve-description text (local files, archive entries, URLs or source values) or from
 * live numeric samples. paint2 decides on each paint whether to reload. File targets go through
 * parseTextFiles, parseFile and parseInputStream, which rebuild curves, xLabels, yLabels and the
 * style fields. Other targets either parse their text the same way or append one sample through
 * readDataServerPoints. initPaint then lays out the plot rectangle, scales, axes, tick texts and
 * grid, and paintCurves draws the elements into it. A trending macro found by
 * checkIfMacroTrendingExt at load time may draw the whole graphic itself, or make each curve scale
 * by its own bounds.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class IGraphicP extends MPainter implements EPainter
{		
	/**
	 * Counts paint2 calls since the last reload and is compared with reloadPeriod to trigger
	 * periodic reloads. It is incremented before the hidden check, so hidden painters still count
	 * toward the next reload.
	 */
	public int 
		paintCount=0;

	/**
	 * Receives the same conditions, parameters and valueStore references as this painter in
	 * loadFrom.
	 */
	protected EventState curveData = new EventState();	
	protected Frame frame4=null;
	
	/**
	 * Static, so it is shared by every instance. paintCurves resets it to 0 and increments it once
	 * per drawn element before passing it to getSeriesColor.
	 */
	protected static int seriesIndex = 0;
	/**
	 * Top-left corner of the box after offsets, refreshed on every paint2 call.
	 */
	public int originX = 0;
	public int originY = 0;
	/**
	 * Font height minus descent, set in initPaint and used to centre tick texts vertically on
	 * their tick.
	 */
	public int labelHeight = 0;
	/**
	 * Plot rectangle set by initPaint: plotX is the left edge and plotY the bottom edge, so the
	 * top edge is plotY - plotHeight.
	 */
	public int plotWidth = 0;
	public int plotX;
	public int plotHeight = 0;
	public int plotY;
	/**
	 * Pixels per data unit. initPaint sets both, and paintCurves overwrites them per element, so
	 * after painting they hold the last element's scales.
	 */
	public double yScale = 1.0;
	public double xScale = 1.0;
	/**
	 * Forces a load on the next paint. After each load pass it is set to true only when
	 * Defines.applet is null, so outside the applet every ms==1 paint reloads.
	 */
	public boolean readyToLoad = true;
	/**
	 * Set by parseTextFiles and cleared at the start of each ms==1 paint. While it is true,
	 * readDataServerPoints re-adds cached live curves to the freshly emptied curves vector.
	 */
	public boolean reloadPending = false;
	/**
	 * Elements parsed from curve text plus live-sample curves, drawn inside the plot clip.
	 * parseTextFiles replaces it with a new empty vector.
	 */
	public Vector curves = new Vector();
	/**
	 * Drawn before curves under the wider clip. Nothing in this class adds elements to it.
	 */
	public Vector baseCurves = new Vector();
	/**
	 * ScaleUnit entries from '#U' commands, split by axis. yLabels.size() and xLabels.size() also
	 * drive paddings and plot size in initPaint.
	 */
	public Vector xLabels = new Vector(); 
	public Vector yLabels = new Vector();
	/**
	 * -1 means unset. '#S' lineattr sets these, and each element parsed afterwards takes a copy.
	 * In paintCurves a lineWidth >= 0 replaces the x offset argument and a lineStyle > 0 replaces
	 * the y offset argument.
	 */
	public int lineStyle=-1;
	public int lineWidth=-1;
	/**
	 * Both stay null until a '#S' color command sets them. backColor overrides interiorColor for
	 * the background fill, and lineColor is given to every element and ScaleUnit parsed after it.
	 */
	public java.awt.Color lineColor=null;	
	public java.awt.Color backColor=null;
	/**
	 * View range copied into the bounds of each element parsed after it. It defaults to 0..100 on
	 * both axes and is replaced by the '#r' command.
	 */
	public double viewMinX=0;
	public double viewMaxX=100.0;
	public double viewMinY=0.0;
	public double viewMaxY=100.0;
	
	public int mode = 0;
	/**
	 * When false, vertical grid lines shrink to short ticks at the y=0 position; when true they
	 * span the full plot height.
	 */
	public boolean gridFromZero = false;
	/**
	 * Same as gridFromZero for the horizontal grid lines, which become short ticks next to the x=0
	 * position when false.
	 */
	public boolean gridFromZeroX = false;
	public long lastUpdate = -1;
	public Color defaultColor = Color.green;
	/**
	 * Set by checkIfMacroTrendingExt. When non-null it may draw the graphic itself in paint2, and
	 * it makes paintCurves scale each Curve by its own bounds.
	 */
	public TrendingMacroExt trendingMacro = null;
	
	/**
	 * Maps a source's value string to its CurveEntry, so live samples keep accumulating across
	 * reloads that empty curves.
	 */
	protected Hashtable curveCache=new Hashtable();											
	
	public int getX()
	{
		return super.getX();
	}
	public int getY()
	{
		return super.getY();
	}
	public int getWidth()
	{
		return super.getWidth();
	}
	public int getHeight()
	{
		return super.getHeight();
	}
	
	public void repaintAll()
	{
		super.repaintAll();
	}
	
	/**
	 * Paints the base painter, then the chart inside the offset-adjusted box. Only ms == 1 loads
	 * data and draws curves. Any other ms value draws just the background (when there are no
	 * targets) and the outline.
	 */
	public void paint2( Graphics g, int qx, int qy, int qw, int qh, Color c1, Color c2, boolean bl1, boolean bl2, Component cmp, int ms, int xof, int yof )
	{
		super.paint2( g, qx, qy, qw, qh, c1, c2, bl1, bl2, cmp, ms, xof, yof );
		
		int
			x=qx+super.xOffset,
			y=qy+super.yOffset,
			w=qw+super.wOffset,
			h=qh+super.hOffset;
		
		// In the applet outside runtime mode nothing beyond the base painter is drawn, and no data
		// is loaded.
		if( Defines.applet != null && !Defines.runtimeMode )
			return;
			
		originX=x;
		originY=y;

		// From here on all drawing uses box-local coordinates, starting at 0,0.
		Graphics g2=g.create( x,y,w,h );
		
		try
		{
			paintCount++;
			
			if(hidePaintersFlag || hidden )
			{
				return;
			}
			// If the macro reports that it drew the graphic, reload state is reset as after a
			// normal load, and the built-in axes and curves are skipped.
			if( trendingMacro != null ) {
				if( trendingMacro.drawGraphic( g2, x, y, w, h, xof, yof, this ) ) {
					readyToLoad = (Defines.applet==null);
					g2.dispose();
					return;
				}
			}
			
			// keep both ranges ordered and non-empty
			if( maxY < minY )
			{
				// For example, minY 50 and maxY 10 become 10..50.
				double t = maxY; maxY = minY; minY = t;
			}
			if( maxY == minY )
			{
				// A flat range such as 5..5 becomes 5..6, so the scale divisions in initPaint
				// never divide by zero.
				maxY = minY + 1;
			}
			if( maxX < minX )
			{
				double t = maxX; maxX = minX; minX = t;
			}
			if( maxX == minX )
			{
				maxX = minX + 1;
			}

			// display only if there is a target to source from
			if( !targetList.isEmpty() )
			{
				if( ms ==1 )
				{
					// Cleared first, so a live sample only re-adds cached curves when a text parse
					// earlier in this same pass has emptied curves.
					reloadPending = false;
					// With reloadPeriod 5 this reloads on every fifth paint. A negative
					// reloadPeriod passes this test on every paint, but the next test then also
					// requires readyToLoad.
					if( readyToLoad || paintCount >= reloadPeriod )
					{
						paintCount = 0;
						// Checks primaryTarget as it was before the loops below reassign it.
						if ( ( reloadPeriod >= 0 || readyToLoad ) && 
							primaryTarget.needsResolve() )
						{
							// File targets are parsed first because parseTextFiles empties curves
							// and sets reloadPending. That way the second loop's live samples
							// re-add their cached curves after the rebuild instead of being wiped
							// by it.
							for( int ix = 0; ix < targetList.size(); ix++ )
							{
								// primaryTarget is reassigned on each iteration, so afterwards it
								// is the last target in targetList, and that target is the one
								// tested before drawing.
								primaryTarget = ( InfoSourceNDestination )targetList.elementAt( ix );
								if( primaryTarget.type.equals( InfoSourceNDestination.TYPE_FILE ) )
								{
									parseTextFiles( primaryTarget );
								}
							}

							for( int ix = 0; ix < targetList.size(); ix++ )
							{
								primaryTarget = ( InfoSourceNDestination )targetList.elementAt( ix );
								if( primaryTarget.type.equals( InfoSourceNDestination.TYPE_CONTAINER ) 
									|| primaryTarget.type.equals( InfoSourceNDestination.TYPE_HTML_TAG ) 
									|| primaryTarget.type.equals( InfoSourceNDestination.TYPE_PPO ) 
									|| primaryTarget.type.equals( InfoSourceNDestination.TYPE_UNDEFINED ) 
									)
								{
									// Source text starting with the marker "#!crv" is treated as
									// curve text. Any other text is read as one numeric sample.
									if( primaryTarget.getSourceValue2().startsWith( "#!crv" ) )
									{
										parseTextFiles( primaryTarget );
									}
									else
									{
										readDataServerPoints( primaryTarget );
									}
								}
							}
						}
					}

					readyToLoad = (Defines.applet==null);
					
					if( interiorVisible )
					{
						if( backColor != null ) {
							g2.setColor( backColor );
						}
						else {
							g2.setColor( interiorColor);
						}
						// The fill is inset by yof on all four sides. For example, w=200, h=100,
						// yof=2 fills from 2,2 at size 196x96.
						g2.fillRect( yof, yof, w - 2 * yof, h - 2 * yof );
					}
					// repaint if needed
					if( primaryTarget.needsResolve() )
					{
						initPaint( g2, 0, 0, w, h, interiorColor, outlineColor );
						paintCurves( g2, xof, yof );
					}
				}
			}
			else
			{
				if( interiorVisible )
				{
					if( backColor != null ) {
						g2.setColor(backColor);
					}
					else {
						g2.setColor( interiorColor);
					}
					g2.fillRect( yof, yof, w - 2 * yof, h - 2 * yof );
				}
			}

			// The outline is drawn last, so it sits on top of the background and the curves.
			if( outlineVisible)
			{
				g2.setColor(outlineColor);
				Defines.drawOutlineRect( g2, 0, 0, w, h, outlineColor, xof, yof );
			}

			g2.dispose();
		}
		catch(Exception E)
		{
			// Any failure while painting is logged and swallowed, so one bad target does not stop
			// other painters.
			System.out.println( "! IGraphicP.paint() failed, "+E.toString() );
		}

	}

	/**
	 * Appends one live sample to the curve cached for sddp.value. This only runs inside the
	 * applet. The source text must parse as a double; otherwise the call logs and returns with
	 * nothing changed. The x value is the wall-clock seconds accumulated since the curve was
	 * created.
	 */
	protected void readDataServerPoints( InfoSourceNDestination sddp )
	{
		if( Defines.applet == null )
		{
			return;
		}
		double
			tempMinY2 = minY;

		try
		{
			double point;
			String tempStg = sddp.getSourceValue2();

			try {
				point = Double.valueOf( tempStg ).doubleValue();			
			}
			catch( Exception e ) {
				System.out.println( "! IGraphicP.readDataServerPoints() can't convert the point String '"+e.getMessage()+"' into a double value " );	
				return;
			}
			// Cleared on every sample, so no x-axis ScaleUnit is painted while live data is shown.
			xLabels = new Vector();
			CurveEntry entry = (CurveEntry)curveCache.get( sddp.value );
			if( entry == null )
			{
				entry = new CurveEntry();
				// The new curve holds at most definedPointCount points, and its bounds start from
				// the current minX..maxX and minY..maxY. It is added to curves only here, or again
				// after a text reload.
				entry.curve = new Curve(new BoundedVector(definedPointCount), new Bounds( minX, maxX, minY, maxY), true);
				curves.addElement( entry.curve );
				entry.lastTimeMs = new Date().getTime();
				curveCache.put( sddp.value, entry );

			}
			else
			if( reloadPending )
			{
				// parseTextFiles replaced curves earlier in this pass, so the cached curve is put
				// back with its full history.
				curves.addElement( entry.curve );
			}
			// Resizes the cached curve when definedPointCount has changed since the curve was
			// created.
			if( entry.curve.getPoints().getMaxSize() != definedPointCount )
				entry.curve.setMaxSize( definedPointCount );
			long temp = new Date().getTime();
			// Seconds since the previous sample of this entry, so 1500 ms gives 1.5.
			double span = ( temp - entry.lastTimeMs ) / 1000.0;
			entry.elapsedSeconds += span;
			entry.lastTimeMs = temp;
			double dx = 0.0;
			// scroll the x range once the elapsed time passes its end
			Bounds range = entry.curve.getBounds();
			// Scrolls the window once time passes its right edge. The first overshoot shifts by
			// the whole excess: maxX 60 and elapsed 65 give dx 5 and a range of 5..65. Later
			// overshoots shift by span. firstShift belongs to the painter, not the entry, so only
			// the first overshoot of any curve here uses the excess.
			if( entry.elapsedSeconds > range.maxX )
			{
				if( firstShift )
				{
					firstShift = false;
					dx = entry.elapsedSeconds - range.maxX;
				}
				else
				{
					dx = span;
				}
				range.maxX += dx;
				range.minX += dx;
			}

			// The long cast truncates the x value, so 65.9 elapsed seconds is stored as 65.
			entry.curve.addPoint( new MONPoint( IMasterTimeStamp.TYPE_NONE, point, (long)entry.elapsedSeconds ) );
		}
		catch( Exception E )
		{
			System.out.println( "! IGraphicP.readDataServerPoints() failed, "+E.toString() );
			E.printStackTrace();
		}
	}
	
	/**
	 * Per-source live state: the curve, the seconds accumulated since it was created, and the time
	 * of its last sample in milliseconds.
	 */
	private class CurveEntry
	{
		public Curve curve = null;
		public double elapsedSeconds = 0.0;
		public long lastTimeMs = 0;
	};
	
	/**
	 * Resets all parsed state and style defaults, then parses the target. For a file target the
	 * value is split on ';' and each name is parsed in turn into the same curves and label
	 * vectors. Styles are reset only once here, so a later file inherits the colour, line
	 * attributes and view range left by an earlier one.
	 */
	public void parseTextFiles( InfoSourceNDestination sddp )
	{
		reloadPending = true;
		curves = new Vector();
		yLabels = new Vector();
		xLabels = new Vector();
		lineColor = null;
		backColor = null;
		lineStyle = -1;
		lineWidth = -1;
		viewMinX = 0;
		viewMaxX = 100.0;
		viewMinY = 0.0;
		viewMaxY = 100.0;
		try
		{
			if( sddp.type.equals( InfoSourceNDestination.TYPE_FILE ) )
			{
				StringTokenizer tokenizer = new StringTokenizer( sddp.value,";" );
				while( tokenizer.hasMoreTokens() )
				{
					parseFile( tokenizer.nextToken(), null );
				}
			}
			else
			{
				parseFile( null, sddp );
			}
		}
		catch( Exception E )
		{
			System.out.println( "! IGraphicP.parseTextFiles() failed, "+E.toString() );
		}
	}
	
	/**
	 * Parses curve text. Characters before the first '#' are skipped. Each command is '#', a
	 * command letter and text running up to the next '#' or the end of the stream. Commands create
	 * elements or change the style and view state that later elements copy. When recursiveMode is
	 * false, a #FILE, #CONTAINER, #PPO or #HTML command may parse one nested level; inside that
	 * level such commands are refused and logged.
	 */
	protected void parseInputStream( DataInputStream dis, boolean recursiveMode )
	{
		int
			theChar = 0,
			index = 0;
		StringTokenizer tokenizer;
		String
			theString;
		StringBuffer buffer;

		try 
		{
			if( dis != null )
			{
				while( true )
				{
					try
					{
						theChar = dis.read();
					}
					catch( Exception E )
					{
						theChar = -1;
						System.out.println( "! IGraphicP.parseFile().1 failed, "+E.toString() );
					}
					// Any character other than '#' or end of stream keeps the outer loop reading.
					if( theChar == -1 || theChar == '#' )
					{
						while( true )
						{
							// The inner loop handles one command per iteration and only ends at
							// the end of the stream.
							if( theChar == -1 )
							{
								break;
							}

							//Get the next line
							buffer = new StringBuffer();
							theString = "";
							// For an 'x' command the single character after it is consumed as if
							// it were the closing '#', and no text is collected.
							char
								t='#',
							 	cCommandA = ( char )dis.read();
				
							// every command but 'x' carries text up to the next '#'
							if( cCommandA != 'x' )
							{
								// The stored text keeps the '#' and the letter, so prefix tests
								// and substring offsets below count from the '#'. The terminating
								// '#' is consumed, so the next read is the next command letter.
								buffer.append( t );						
								buffer.append( cCommandA );
								while( true )
								{
									theChar = dis.read();
									if( theChar == -1 || theChar == ( int )'#' ) break;
									buffer.append( ( char )theChar );
								}
								theString = new String( buffer );
							}
							else
							{
								theChar = dis.read();
							}

							DrawableElement drawableElement = null;
							//Parse the line
							index = -1;

							// #FILE loads another curve file, first from the archives and then by
							// URL, and parses it into the same state.
							if( theString.startsWith( "#FILE;" ) )
							{
								String curveFileName2="";
								try
								{
									// The first token is "#FILE" and the second is the file name,
									// kept in its original case.
									tokenizer = new StringTokenizer( theString, ";\r\n" );
									tokenizer.nextToken();		
									curveFileName2 = tokenizer.nextToken(); // we need the case sensitive curve file name here
									InputStream theInputStream2 = null;
									DataInputStream dis2 = null;
									boolean archiveFileFound = false;
									HttpURLConnection conn2;
									if( !recursiveMode  )
									{
										if( Defines.applet != null )
										{
											conn2 = null;
											try
											{
												if( curveFileName2.length()> 0 )
												{
													// Archives are scanned from index 0 up to and
													// including imageArchiveIndex. A match is found by
													// the lower-cased name, but the bytes are fetched
													// with the original name. The first match ends the
													// search even if it yields no bytes.
													if( Defines.imageArchiveIndex>=0 && Defines.imageArchives!=null )
													{
														archiveFileFound = false;
														for( int j=0; j<=Defines.imageArchiveIndex && !archiveFileFound; j++ )
														{
															ArchiveEntry ae = (ArchiveEntry) Defines.imageArchives.get(j);
															if( ae != null && 
																ae.entryNames.contains( curveFileName2.toLowerCase() ) )
															{
																archiveFileFound = true;
																byte[] iii = ae.getUnzippedBytes( curveFileName2 );
																if( iii != null )
																{
																	if( Defines.debugEnabled )
																		System.out.println( "IMaster: unziping "+curveFileName2 );
																	dis2 = new DataInputStream( new BufferedInputStream(new ByteArrayInputStream( iii )) );
																}
															}
														}
													}
													if( !archiveFileFound )
													{
														URL u2 = null;
														// With a known server host the URL is protocol +
														// "//" + host + "/" + name. Otherwise the name is
														// resolved against the applet's document base.
														if( Defines.connectionInfo != null && Defines.serverHostName != null && Defines.serverHostName.length() > 0 )
														{
															String URL4 = Defines.connectionInfo.protocol+"//"+Defines.serverHostName+"/"+curveFileName2;
															u2 = new URL( URL4 );
														}
														if( u2 == null )
															u2 = new URL( Defines.applet.getDocumentBase(), curveFileName2 );						
														if( u2 != null )
														{
															conn2 = (HttpURLConnection)u2.openConnection();
															if( conn2 != null )
															{
																conn2.connect();
																if( conn2 != null )
																{
																	// A failed stream open leaves dis2 null, which is
																	// then logged as a failed nested parse.
																	try { theInputStream2 = conn2.getInputStream();}
																	catch (Throwable e) { theInputStream2=null; }
																	if( theInputStream2 != null )
																	{
																		System.out.println( "IMaster: Loading "+curveFileName2 );
																		dis2 = new DataInputStream(new BufferedInputStream(theInputStream2));
																	}
																}
															}
														}
													}
												}
												if( dis2 != null )
												{
													parseInputStream( dis2, true );
												}
												else
												{
													System.out.println( "! IGraphicP.RecursiveParseCurveFile() failed for "+curveFileName2 );
												}
											}
											catch( Exception E )
											{
												System.out.println( "! IGraphicP.RecursiveParseCurveFile() failed, "+E.toString() );
											}
											finally
											{
												// Closes the stream and connection whether the
												// nested parse succeeded or not.
												if( dis2 != null )
												{
													try{ dis2.close(); dis2 = null; }
													catch( Exception E ) {}
												}
												if( theInputStream2 != null )
												{
													try{ theInputStream2.close(); theInputStream2 = null; }
													catch( Exception E ) {}
												}
												if( conn2 != null )
												{
													try{ conn2.disconnect(); conn2 = null; }
													catch( Exception E ) {}
												}
											}
										}
									}
									else
										System.out.println( "Double recursive loading for file/ppo/container/htmlTag load not allowed  for file "+curveFileName2 );

								}
								catch( Exception E )
								{
								}
							}
							else
							if( theString.startsWith( "#CONTAINER;" ) ||
								theString.startsWith( "#PPO;" ) ||
								theString.startsWith( "#HTML;" ) 
								)
							{				
								// #CONTAINER, #PPO and #HTML build a source descriptor of the
								// matching type and parse its source text as nested curve text.
								String conName="";
								try
								{
									tokenizer = new StringTokenizer( theString, ";\r\n" );
									tokenizer.nextToken();		
									conName = tokenizer.nextToken(); // we need the case sensitive container name here
									if( !recursiveMode )
									{
										if( Defines.applet != null )
										{
											DataInputStream dis2 = null;
											InfoSourceNDestination sin=null;

											try
											{
												if( conName.length() > 0 )
												{
													sin = new InfoSourceNDestination();
													if( sin != null )
													{
														sin.direction = "SOURCE";
														if( theString.startsWith( "#CONTAINER;" ) )
														{
															sin.type = InfoSourceNDestination.TYPE_CONTAINER;
														}
														else
														if( theString.startsWith( "#PPO;" ) )
														{
															sin.type = InfoSourceNDestination.TYPE_PPO;
															sin.value = conName;
															if( Defines.ppoNames != null )
															{
																// force creation of the twin for point aliasing
																if( !Defines.ppoNames.containsKey( sin.value ) )
																{
																	InfoSourceNDestinationExtended sddpe = new InfoSourceNDestinationExtended();
																	sin.copyTo( sddpe );
																	sddpe.REDIRECT = sddpe.value;
																	Defines.ppoNames.put( sddpe.value, sddpe );
																}
																// now reading twin ...
																if( Defines.ppoNames.containsKey( sin.value ) )
																{
																	InfoSourceNDestination sin2 = ((InfoSourceNDestinationExtended)Defines.ppoNames.get( sin.value )).twin();
																	sin.copyTo( sin2 );
																	sin = sin2;
																}
															}
														}
														else
														if( theString.startsWith( "#HTML;" ) )
														{
															sin.type = InfoSourceNDestination.TYPE_HTML_TAG;
														}
														
														// Sets the value again, so the descriptor actually
														// read (possibly the twin) carries the container
														// name.
														sin.value = conName;
														String sourceText = sin.getSourceValue2();
														if( sourceText != null )
														{
															byte[] s7 = sourceText.getBytes();
															if( s7 != null )
															{
																dis2 = new DataInputStream( new ByteArrayInputStream( s7 ) );
															}
														}
													}
												}

												if( dis2 != null )
												{
													parseInputStream( dis2, true );
												}
											}
											catch( Exception E )
											{
												System.out.println( "! IGraphicP.RecursiveParseCurveInfo() failed, "+E.toString() );
											}
											finally
											{
												if( dis2 != null )
												{
													try{ dis2.close(); dis2 = null; }
													catch( Exception E ) {}
												}
											}
										}
									}
									else
										System.out.println( "Double recursive loading for file/ppo/container/htmlTag load not allowed  for container "+conName );

								}
								catch( Exception E )
								{
								}
							}
							else
							switch( cCommandA )
							{
								case 'c': // chain of points, curve
									try
									{
										drawableElement = new Curve();								
										// The lookup text skips '#', the letter and one separator
										// character. If lookupIndex returns -1 or throws, the
										// element is styled but not added to curves.
										index = drawableElement.lookupIndex( theString.substring( 3 ) );
									}
									catch( Exception E2 ) {}
									break;
								case 'd': // dots
									try
									{
										drawableElement= new PointsPainter();								
										( ( PointsPainter )drawableElement ).drawLines = theString.charAt( 3 ) == 'l';
										index = drawableElement.lookupIndex( theString.substring( 5 ) );
									}
									catch( Exception E2 ) {}
									break;
								case 't': // text
									try
									{
										drawableElement= new TextLabel();								
										// Unlike 'c' and 'd', no separator is skipped before the
										// lookup text.
										index = drawableElement.lookupIndex( theString.substring( 2 ) );
									}
									catch( Exception E2 ) {}
									break;
								// These letters are accepted and ignored.
								case '!':
								case 'h':
								case 'q':
								case 's':
								case 'u':
								case 'x':
									break;
								case 'r': 
									try
									{
										// The second token holds four comma-separated numbers,
										// e.g. "0,60,-10,10" gives x 0..60 and y -10..10. The y
										// values pass through float, and the view fields change
										// only when all four parse.
										tokenizer = new StringTokenizer( theString,"\t\n\r\f;" );
										tokenizer.nextToken();
										theString = tokenizer.nextToken();
										
										tokenizer = new StringTokenizer( theString, ",");
										double
											minX_=Double.valueOf( tokenizer.nextToken() ).doubleValue(),
											maxX_=Double.valueOf( tokenizer.nextToken() ).doubleValue(),
											minY_=Float.valueOf( tokenizer.nextToken() ).floatValue(),
											maxY_=Float.valueOf( tokenizer.nextToken() ).floatValue();
										viewMinX=minX_;
										viewMaxX=maxX_;
										viewMinY=minY_;
										viewMaxY=maxY_;
									}
									catch( Exception E2 ) {}
									break;
								case 'U': // unit, x or y axis text painter
									try
									{
										// Reads '#U' with tokens for axis, min, max and label. An
										// axis token of "x" in any case marks an x-axis unit;
										// anything else is y. A missing label token throws before
										// the unit is added, so such a unit is dropped.
										ScaleUnit unit = new ScaleUnit();
										unit.setColor( lineColor );
										unit.parsedOk = false;
										tokenizer = new StringTokenizer( theString, "\t\n\r;" );
										tokenizer.nextToken();			
										unit.yAxis=!tokenizer.nextToken().equalsIgnoreCase( "x" );		

										String 
											minValueStg = tokenizer.nextToken();
										String 
											maxValueStg = tokenizer.nextToken();
										if( minValueStg.trim().length()>0 && maxValueStg.trim().length()>0 )
										{
											double 
												minValue=Double.parseDouble( minValueStg );
											double 
												maxValue=Double.parseDouble( maxValueStg );
											boolean 
												minValueInteger=unit.parseAndCheckInt( minValueStg );
											unit.startInt = unit.intValue;
											unit.startPoint = unit.floatValue;
											// The tick step is a tenth of the range, so min 0 and
											// max 50 give a step of 5.0. integerValued requires
											// both min and step to pass parseAndCheckInt.
											double 
												stepDouble=( maxValue-minValue )/10.0;
											boolean
												stepInteger=unit.parseAndCheckInt( String.valueOf( stepDouble ) );
											unit.stepInt=( int )stepDouble;
											unit.step=( float )stepDouble;
											unit.integerValued=minValueInteger && stepInteger;
											if( unit.yAxis ) 
											{
												unit.setMinText( minValueStg );
												unit.setMaxText( maxValueStg );
											}
											// Only set when both bounds are non-blank. Units
											// without it get their label drawn but no tick texts.
											unit.parsedOk=true;
										}
										String 
											ls=tokenizer.nextToken();
										if( ls.trim().length() > 0 )
										{
											unit.label=ls;
										}
										if( !unit.yAxis ) {							
											xLabels.addElement( unit );
										} 
										else {
											yLabels.addElement( unit );
										}
									}
									catch( Exception E2 ) {}
									break;
								case 'S': // change style for drawable items after
									try
									{
										// Reads '#S' tokens split on comma, semicolon, '=' and
										// line ends. PPO or CONTAINER writes the following value
										// into that destination. lineattr sets width and then
										// style. color sets the background when its first token is
										// "b", otherwise the line colour, from three integers.
										tokenizer = new StringTokenizer( theString, ",;=\r\n" );
										tokenizer.nextToken();			
										String style=tokenizer.nextToken();
										if( style.equals( InfoSourceNDestination.TYPE_PPO ) ||
											style.equals( InfoSourceNDestination.TYPE_CONTAINER )
											)
										{
											InfoSourceNDestination sin=new InfoSourceNDestination();
											sin.direction = "DESTINATION";
											sin.type = style;
											sin.value = tokenizer.nextToken();
											if( ( sin.type.equals( InfoSourceNDestination.TYPE_PPO ) ||
												sin.type.equals( InfoSourceNDestination.TYPE_PASSWORD_PPO ) ) &&
												Defines.ppoNames != null
												)	
											{
												// force creation of the twin for point aliasing
												if( !Defines.ppoNames.containsKey( sin.value ) )
												{
													InfoSourceNDestinationExtended sddpe = new InfoSourceNDestinationExtended();
													sin.copyTo( sddpe );
													sddpe.REDIRECT = sddpe.value;
													Defines.ppoNames.put( sddpe.value, sddpe );
												}
												// now reading twin ...
												if( Defines.ppoNames.containsKey( sin.value ) )
												{
													InfoSourceNDestination sin2 = (( InfoSourceNDestinationExtended )Defines.ppoNames.get( sin.value )).twin();
													sin.copyTo( sin2 );
													sin=sin2;
												}
											}
											sin.setSourceValue2( tokenizer.nextToken() );
										}
										else
										if(  style.equalsIgnoreCase( "lineattr" ) )
										{
											try {
												lineWidth = Integer.parseInt( tokenizer.nextToken() );
												lineStyle = Integer.parseInt( tokenizer.nextToken() ); }
											catch( Exception e )
											{
												System.out.println( "! IGraphicP.parseFile() failed in line attribut style,with "+e );
											}
										}
										else
										if( style.equalsIgnoreCase( "color" ) )
										{
											try {
												boolean isbackground = tokenizer.nextToken().equalsIgnoreCase( "b" );
												int ir = Integer.parseInt( tokenizer.nextToken() );
												int ig = Integer.parseInt( tokenizer.nextToken() );
												int ib = Integer.parseInt( tokenizer.nextToken() );
												if( isbackground ) {
													// Components outside 0..255 make the Color
													// constructor throw, which is logged, and the
													// previous colour stays.
													backColor = new java.awt.Color( ir, ig, ib );
												}
												else {
													lineColor = new java.awt.Color( ir, ig, ib );
												} }
											catch( Exception e )
											{
												System.out.println( "! IGraphicP.parseFile() failed in Color r,g,b, "+e );
											}
	
										}
									}
									catch( Exception E2 ) 
									{
									}
									break;
							} // switch
							// Each new element snapshots the current colour, line attributes and
							// view range, so '#S' and '#r' only affect elements that come after
							// them.
							if( drawableElement != null ) 
							{
								drawableElement.setColor( lineColor );
								drawableElement.lineWidth = lineWidth;
								drawableElement.lineStyle = lineStyle;
								drawableElement.getBounds().minX = viewMinX;
								drawableElement.getBounds().maxX = viewMaxX;
								drawableElement.getBounds().minY = viewMinY;
								drawableElement.getBounds().maxY = viewMaxY;
								if( index != -1 ) 
								{							
									curves.addElement(drawableElement); 
								}
							}
						} // while true for items
						// Reached only at the end of the stream, so this ends parsing.
						break;
					}
					//Keep reading until the beginning of the next command
				}
			}
		}
		catch( Exception E )
		{
			System.out.println( "! IGraphicP.parseInputStream() failed, "+E.toString() );
		}
	}
	
	/**
	 * Opens one source and parses it as top-level curve text. A file name may carry a "[P]" or
	 * "[p]" prefix, which is stripped. Outside the applet the name resolves against the editor
	 * folder, or the working directory when there is none. Inside the applet archives are tried
	 * before a URL. A given sin has its source text parsed instead. All streams and the connection
	 * are closed in the finally block.
	 */
	protected void parseFile( String theFile, InfoSourceNDestination sin) {
		File file = null;
		InputStream theInputStream = null;
		DataInputStream dis = null;
		HttpURLConnection conn = null;
		boolean archiveFileFound = false;
	
		try 
		{
			if( theFile != null ) 
			{
				if( theFile.startsWith("[P]") || theFile.startsWith("[p]") ) // a project local file
				{
					theFile = theFile.substring(3);
				}

				if( Defines.applet == null )
				{
					File folderPath = null;
					if( Defines.editorToolKit != null )
					{
						folderPath = Defines.editorToolKit.getFolder();
					}
					file = new File( folderPath, theFile );	
					// A missing local file is logged, and nothing is parsed.
					if( !file.exists() )
					{					
						System.out.println( "!!! IGraphicP.parseFile() failed, the file "+file.getAbsolutePath()+" does not exist." );
						return;
					}
					dis = new DataInputStream( new FileInputStream( file ) );
				}
				else
				{
					if( Defines.imageArchiveIndex>=0 && Defines.imageArchives!=null )
					{
						archiveFileFound = false;
						for( int j=0; j<=Defines.imageArchiveIndex && !archiveFileFound; j++ )
						{
							ArchiveEntry ae = (ArchiveEntry) Defines.imageArchives.get(j);
							if( ae != null && 
								ae.entryNames.contains( theFile.toLowerCase() ) )
							{
								archiveFileFound = true;
								byte[] iii = ae.getUnzippedBytes( theFile );
								if( iii != null )
								{
									if( Defines.debugEnabled )
										System.out.println( "IMaster: unziping "+theFile );
									dis = new DataInputStream( new BufferedInputStream(new ByteArrayInputStream( iii )) );
								}
							}
						}
					}
					if( !archiveFileFound )
					{
						URL u2 = null;
						if( Defines.connectionInfo != null && Defines.serverHostName != null && Defines.serverHostName.length() > 0 )
						{
							String URL4 = Defines.connectionInfo.protocol+"//"+Defines.serverHostName+"/"+theFile;
							u2 = new URL( URL4 );
						}
						if( u2 == null )
							u2 = new URL( Defines.applet.getDocumentBase(), theFile );						
						if( u2 != null )
						{
							conn = (HttpURLConnection)u2.openConnection();
							if( conn != null )
							{
								conn.connect();
								if( conn != null )
								{
									try { theInputStream = conn.getInputStream();}
									catch (Throwable e) { theInputStream=null; }
									if( theInputStream != null )
										dis = new DataInputStream(new BufferedInputStream(theInputStream));
								}
							}
						}
					}
				}
			}
			if( sin != null )
			{
				String sourceText = sin.getSourceValue2();
				if( sourceText != null )
				{
					byte[] s7 = sourceText.getBytes();
					if( s7 != null )
					{
						dis = new DataInputStream( new ByteArrayInputStream( s7 ) );
					}
				}
			}
			
			if( dis != null )
			{
				parseInputStream( dis, false );
			}
			else
			{
				System.out.println( "! IGraphicP.parseFile("+theFile+" , "+sin+") failed ! " );
			}
		}
		catch( Exception E )
		{
			System.out.println( "! IGraphicP.parseFile() failed, "+E.toString() );
			E.printStackTrace();
		}
		finally 
		{
			if( dis != null )
			{
				try{ dis.close(); dis = null; }
				catch( Exception E ) {}
			}
			if( theInputStream != null )
			{
				try{ theInputStream.close(); theInputStream = null; }
				catch( Exception E ) {}
			}
			if( conn != null )
			{
				try{ conn.disconnect(); conn = null; }
				catch( Exception E ) {}
			}
			
		}
	}

	boolean
		firstShift = true;
		
	/**
	 * Draws baseCurves under the widened clip, then curves clipped to the plot rectangle,
	 * restoring the original clip at the end. With a macro attached only Curve instances are
	 * drawn, each scaled by its own bounds. Without one, each element is also scaled by its own
	 * bounds, which come from the '#r' view range at parse time.
	 */
	protected void paintCurves( Graphics g, int xoff, int yoff ) {
		seriesIndex = 0;
		java.awt.Rectangle r1 = g.getClipBounds();
		int
			rx,
			ry;
		double
			rw,
			rh;

		java.awt.Rectangle r2 = g.getClipBounds();
			
		// The widened clip intersected with the original gives the original area one pixel wider,
		// and four pixels shorter when y labels exist. For example, 200x100 becomes 201x96.
		g.setClip( r2.x, r2.y, r2.width+1, r2.height+26 );
		

		if(yLabels.size() > 0 ) {
			g.clipRect( r1.x, r1.y, r1.width+1, r1.height-4 );
		}
		else {
			g.clipRect( r1.x, r1.y, r1.width+1, r1.height );
		}
		 
		for( int ix=0; ix<baseCurves.size(); ix++ )
		{
			DrawableElement curve = ( DrawableElement ) baseCurves.elementAt( ix );
			if( trendingMacro != null )
			{ 
				if( curve instanceof Curve )
				{
					Curve cv = (Curve)curve;
					// recalculate drawing scale from the curve's own bounds
					rx = plotWidth;
					rw = cv.getBounds().maxX - cv.getBounds().minX;
					if( rw == 0 ) { rw = 1; }
					// Scale from the curve's own bounds: plotWidth 300 over bounds 0..60 gives 5
					// pixels per second.
					xScale = (rx) / (rw);

					ry = plotHeight;
					rh = cv.getBounds().maxY - cv.getBounds().minY;
					if( rh == 0 ) { rh = 1; }
					yScale = (ry) / (rh);
					if( xScale == 0 ) xScale = 1;
					if( yScale == 0 ) yScale = 1;
					cv.draw(g, xScale, yScale, plotX, plotY, 
						cv.getBounds().minX, cv.getBounds().minY, 
						cv.getBounds().maxX, cv.getBounds().maxY,
						getSeriesColor( seriesIndex++ ), xoff, 1, plotWidth, plotHeight );
				}
			}
			else
			{
				// Base curves without a macro use the chart range and the scales left by
				// initPaint.
				curve.draw(g, xScale, yScale, plotX, plotY, minX, minY, maxX, maxY, getSeriesColor( seriesIndex++ ), xoff, yoff, plotWidth, plotHeight );
			}
		}
		g.setClip( r1.x, r1.y, r1.width, r1.height );
			
		// The clip covers exactly the plot area, plus one pixel right and down, so curves cannot
		// overdraw the axis labels.
		g.clipRect( plotX, plotY-plotHeight, plotWidth+1, plotHeight+1 );

		for( int ix=0; ix<curves.size(); ix++ )
		{
			DrawableElement curve = ( DrawableElement ) curves.elementAt( ix );
			int
				yof1 = yoff,
				xof1 = xoff;
				
			// Per-element line attributes replace the offset arguments passed to draw when they
			// are set.
			if( curve.lineWidth >= 0 ) xof1=curve.lineWidth;
			if( curve.lineStyle > 0 ) yof1=curve.lineStyle;

			if( trendingMacro != null )
			{ 
				if( curve instanceof Curve )
				{
					Curve cv = (Curve) curve;
					// recalculate drawing scale
					rx = plotWidth;
					rw = cv.getBounds().maxX - cv.getBounds().minX;
					if( rw == 0 ) rw = 1;
					xScale = (rx) / (rw);

					ry = plotHeight;
					rh = cv.getBounds().maxY - cv.getBounds().minY;
					if( rh == 0 ) rh = 1;
					yScale = (ry) / (rh);
					if( xScale == 0 ) xScale = 1;
					if( yScale == 0 ) yScale = 1;
					cv.draw( g, xScale, yScale, plotX, plotY, 
						cv.getBounds().minX, cv.getBounds().minY, cv.getBounds().maxX, cv.getBounds().maxY,
						getSeriesColor( seriesIndex++ ), xof1, yof1, 
						plotWidth, plotHeight);
				}
			}
			else if( curve instanceof DrawableElement )
			{
				DrawableElement eh = curve;
				// recalculate drawing scale
				rx = plotWidth;
				rw = eh.getBounds().maxX - eh.getBounds().minX;
				if( rw == 0 ) rw = 1;
				xScale = (rx) / (rw);

				ry = plotHeight;
				rh = eh.getBounds().maxY - eh.getBounds().minY;
				if( rh == 0 ) rh = 1;
				yScale = (ry) / (rh);
				if( xScale == 0 ) xScale = 1;
				if( yScale == 0 ) yScale = 1;
				curve.draw( g, xScale, yScale, plotX, plotY, 
					eh.getBounds().minX, eh.getBounds().minY, eh.getBounds().maxX, eh.getBounds().maxY,
					getSeriesColor( seriesIndex++ ), xof1, yof1, 
					plotWidth, plotHeight);
			}
			else
				curve.draw( g, xScale, yScale, plotX, plotY, 
					minX, minY, maxX, maxY,
					getSeriesColor( seriesIndex++ ), xof1, yof1, 
					plotWidth, plotHeight);
		}
		g.setClip( r1.x, r1.y, r1.width, r1.height );
		
	}
	
	/**
	 * Ignores the index and gives every series the outline colour.
	 */
	protected Color getSeriesColor( int i ) {
		return outlineColor;
	}

	/**
	 * Lays out the plot area and draws axes, tick texts, axis labels and grid. The y range is
	 * reset to 0..100 with ticks every 10 on every call. Worked example with width 400, height
	 * 200, one y label and one x label, all inside a box at 0,0: the plot is 310x174, with plotX
	 * 45 and plotY 187.
	 */
	protected void initPaint( Graphics g, int x, int y, int width, int height, Color backgroundColor, Color borderColor ) {
		try
		{
			maxY = 100.0;
			minY = 0;
			yScaleSpacing = 10.0;
		
			// Saves the y range and spacing so they can be put back at the end when a visible
			// macro is attached.
			double tempMinY1=maxY;
			double tempMaxY1=minY;
			double tempScaleMinY=yScaleSpacing;
			
			if( trendingMacro != null && trendingMacro.isGraphicVisible( this ) )
			{
				maxY = 100.0;
				minY = 0;
				yScaleSpacing = 10.0;
			}
			
			// Label space: with y labels there is 13 pixels above and below and 15 left and right,
			// otherwise 1 and 0.
			int topPadding = 1;
			int leftPadding = 0;
			if(yLabels.size() > 0 ) {
				topPadding = 13;
				leftPadding = 15;
			}

			// For width 400: 400-30 = 370, minus 30 per y label gives 340, minus 30 more for x
			// labels with fewer than two y labels gives 310.
			plotWidth = width - (2 * leftPadding);
			plotWidth -= 30 * yLabels.size();
			if( yLabels.size() < 2 && !xLabels.isEmpty() ) {
				plotWidth -= 30;
			}
		
			// For height 200: 200-26 = 174. Each x label after the first takes another 26-pixel
			// row.
			plotHeight = height - (2 * topPadding);
			if( xLabels.size() > 1  ) {
				plotHeight -= 26 * ( xLabels.size()-1 );
			}
			
			this.plotX = x + leftPadding;
			if(yLabels.size() > 0 ) {
				this.plotX += 30;
			}
			// plotY is the bottom edge: 0 + 174 + 13 = 187.
			this.plotY = y + plotHeight + topPadding;
			
			double 
				tempXAxis = 0.0,
				tempYAxis = 0.0;
			double 
				tx = maxX - minX;
			if( tx == 0 ) tx = 1;
			// With range 0..100 and plotWidth 310, xScale is 3.1. yScale for plotHeight 174 is
			// 1.74.
			xScale = ( plotWidth ) / ( tx );
			double 
				ty = maxY - minY;
			if( ty == 0 ) ty = 1;
			yScale = ( plotHeight ) / (  ty );

			if( xScale == 0 ) xScale = 1;
			if( yScale == 0 ) yScale = 1;

			FontMetrics fontMetrics = g.getFontMetrics();
			labelHeight = fontMetrics.getHeight() - fontMetrics.getDescent();
			
			g.setColor( outlineColor );
			// tempXAxis is the pixel offset of x=0 from plotX. For -20..80 at 3.1 it is 62. When
			// the whole range is negative it is the right edge.
			if( minX < 0 && maxX >= 0 ) {
				tempXAxis = Math.round( 0 - (minX * xScale) );
			}
			if( minX < 0 && maxX < 0 ) {
				tempXAxis = plotWidth;
			}

			if( !showInterior )
				g.drawLine( plotX, plotY, plotX, plotY - plotHeight );
			
			// tempYAxis is the offset of y=0 from plotY, negative or zero because pixel y grows
			// downward.
			if( minY < 0 && maxY > 0 ) {
				tempYAxis = Math.round( minY * yScale );
			}
			if( minY < 0 && maxY <= 0 ) {
				tempYAxis = 0-plotHeight;
			}

			if( !hideXAxis ) 
				g.drawLine( plotX, plotY, plotX+plotWidth, plotY );

			int
				textWidth = 0,
				textHeight = 0;

			Rectangle clip9=g.getClipBounds();
			// 1 paint y axis label
			if( !yLabels.isEmpty() ) {
				ScaleUnit su = ( ScaleUnit ) yLabels.elementAt( 0 );
				if( su.getColor() != null ) {
					g.setColor( su.getColor() );
				}
				else {
					g.setColor( outlineColor );
				}

				// The first y unit is drawn left of the plot, 30 pixels plus half the left
				// padding.
				int yunitx=plotX-30-( leftPadding / 2 );
				g.drawString( su.label, yunitx, plotY - labelHeight - plotHeight + fontMetrics.getLeading() + fontMetrics.getMaxAscent() );
				if( su.parsedOk && yScaleSpacing > 0.0 )
				{
					int counter = 0;
					int ypos = 0;
					// Ticks at yScale*counter*spacing. For yScale 1.74 and spacing 10 that is 0,
					// 17, 35 and so on up to 157. The value 174 fails the strict test and is drawn
					// by the following check only when the unit has no label, so it does not
					// collide with the label at the top.
					while( ( ypos=( int )Math.round( yScale * counter * yScaleSpacing ) ) < plotHeight ) {
						g.drawString( su.getUnitAt( counter ), yunitx, plotY - ypos + labelHeight / 2 );
						counter++;
					}
					if( su.label.length()<=0 && ( ypos = ( int ) Math.round( yScale * counter * yScaleSpacing ) ) <= plotHeight ) {
						g.drawString( su.getUnitAt( counter ), yunitx, plotY - ypos + labelHeight / 2 );
					}
				}
			}
			// 2 further y axis labels on the right
			g.setClip( clip9.x, clip9.y, clip9.width, clip9.height );
			for( int counter = 1; counter < yLabels.size(); counter++ )
			{
				ScaleUnit su = ( ScaleUnit )yLabels.elementAt( counter );
				if( su.getColor() != null ) {
					g.setColor( su.getColor() );
				}
				else {
					g.setColor( outlineColor );
				}
				// Further y units sit right of the plot, 30 pixels apart.
				int yunitx = plotX + plotWidth + ( 30 * ( counter - 1 ) ) + ( leftPadding / 2 );
				g.drawString( su.label, yunitx, plotY - labelHeight  - plotHeight+fontMetrics.getLeading() + fontMetrics.getMaxAscent() );
				if( su.parsedOk && yScaleSpacing > 0.0 )
				{
					int subcounter = 0;
					int ypos = 0;
					while( ( ypos = (int)Math.round( yScale * subcounter * yScaleSpacing ) ) < plotHeight ) {
						g.drawString( su.getUnitAt( subcounter ), yunitx, plotY - ypos + labelHeight / 2 );
						subcounter++;
					}
					if( su.label.length()<=0 && ( ypos = ( int ) Math.round( yScale * subcounter * yScaleSpacing ) ) <= plotHeight ) {
						g.drawString( su.getUnitAt( subcounter ), yunitx, plotY - ypos + labelHeight / 2 );
					}
				}

			}
			
			// 3 paint X axis labels
			g.setClip( clip9.x, clip9.y, clip9.width, clip9.height );
			for( int counter = 0; counter < xLabels.size(); counter++ )
			{
				ScaleUnit su = ( ScaleUnit ) xLabels.elementAt( counter );
				if( su.getColor() != null ) {
					g.setColor( su.getColor() );
				}
				else {
					g.setColor( outlineColor );
				}

				// Each x unit gets its own row, 26 pixels lower than the one before, below the
				// plot.
				int xunity = plotY + ( ( 26 * counter ) + fontMetrics.getLeading() + fontMetrics.getMaxAscent() );
				int xLabelDrawn = -1;
				if( su.parsedOk && xScaleSpacing > 0.0 )
				{
					int subcounter1 = 0;
					int xpos = 0;
					// Ticks run up to and including plotWidth, with the text shifted 13 pixels
					// left to centre it roughly.
					for( int subcounter = 0; ( xpos = ( int )Math.round( xScale * subcounter * xScaleSpacing ) ) <= plotWidth; subcounter++ ) {
						g.drawString( su.getUnitAt( subcounter ), plotX + xpos - 13, xunity );
					}
				}
				int xunit=plotX+plotWidth+30;
				int xLabeW=fontMetrics.stringWidth( su.label );
				// The label is pulled left to stay inside the box. For example, xunit 385 with a
				// 40-pixel label ends at 425 and moves to 360.
				if( xunit+xLabeW>x+width )
					xunit-=( ( xunit+xLabeW )-( x+width ) );
				g.drawString( su.label, xunit, xunity );
			}

			g.setColor( outlineColor );
			
			int x0=0;
			int y0=0;

			// vertical grid lines at every x tick
			if( drawAxes && xScaleSpacing > 0.0 && xScaleSpacing > 0.0 )
			{
				int lx0 = 0;
				int lineStart = plotY;
				int lineEnd = plotY - plotHeight;
				if( !gridFromZero )
				{
					// Short form: a tick from the y=0 line up topPadding/4 pixels, which is 3 with
					// labels and 0 without.
					lineStart = ( int )( plotY + tempYAxis );
					lineEnd = ( int )( plotY + tempYAxis - topPadding / 4 );
				}
				int xpos;
				for( ; ( xpos = ( int )Math.round( xScale * y0 * xScaleSpacing ) ) < plotWidth; y0++ )
				{
					g.drawLine( plotX + xpos, lineStart, plotX + xpos, lineEnd );
				}
				g.drawLine( plotX + plotWidth, lineStart, plotX + plotWidth, lineEnd );
			}
			// horizontal grid lines at every y tick
			if( drawGrid && yScaleSpacing > 0.0 && yScaleSpacing > 0.0 )
			{
				int ly0 = 0;
				int lineStart = plotX;
				int lineEnd = plotX + plotWidth;
				if( !gridFromZeroX )
				{
					lineStart = ( int )( plotX + tempXAxis );
					lineEnd = ( int )( plotX + tempXAxis + leftPadding / 4 );
				}
				int ypos;
				for( ; ( ypos = ( int )Math.round( yScale * x0 * yScaleSpacing ) ) < plotHeight; x0++ )
				{
					g.drawLine( lineStart, plotY - ypos, lineEnd, plotY - ypos );
				}
				g.drawLine( lineStart, plotY - plotHeight, lineEnd, Math.round( plotY - plotHeight ) );
			}
				
			// Puts back the range and spacing saved at the start of the method.
			if( trendingMacro != null && trendingMacro.isGraphicVisible( this ) )
			{
				maxY = tempMinY1;
				minY = tempMaxY1;
				yScaleSpacing = tempScaleMinY;
			}
		}
		catch( Exception E )
		{
			System.out.println( "! IGraphicP.InitPaint() failed, "+E.toString() );
			E.printStackTrace();
		}
	}

	/**
	 * Attaches a trending macro from the first parameter that is an edit or paint source of
	 * container type with a non-empty value. The default macro prefix loads TrendingMacroExt2. The
	 * active-trend prefixes load TrendingMacroExtImpl or TrendingMacroExt3, depending on two mode
	 * flags of Defines.master. Instances are cached in Defines.trendingMacros by value, so
	 * painters with the same value share one. Whatever ends up in trendingMacro, null included, is
	 * cached.
	 */
	public void checkIfMacroTrendingExt() {
		try {
			if( Defines.master == null ) 
				return;
			// The loop also stops as soon as trendingMacro is non-null, for example when it comes
			// from the cache.
			for( int i=0; i<parameters.size() && trendingMacro == null; i++ )
			{
				PainterConfig co = parameters.getItem( i );
				if( ( co.sourceName.equals( PainterConfig.EDIT_A_SOURCE ) || co.sourceName.equals( PainterConfig.PAINT_A_SOURCE ) ) &&
					co.source.type.equals( InfoSourceNDestination.TYPE_CONTAINER ) &&
					co.source.value.length()>0 )
				{				
					if( co.source.value.startsWith( Defines.defaultMacroPrefix ) )
					{
						if( Defines.trendingMacros.containsKey( co.source.value ) )
							trendingMacro = (TrendingMacroExt) Defines.trendingMacros.get( co.source.value );
						else {
							try
							{
								trendingMacro = ( TrendingMacroExt )Class.forName( "TrendingMacroExt2" ).newInstance();
								if( trendingMacro != null )
								{
									trendingMacro.setMacroVariable( co.source );
								}
							}
							catch( Exception E1 ) {
								System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating ROFSTTrendingMacroExtImplDefault myTrendingMacroExt   "+E1.getMessage() );
							}
							catch( Throwable t ) {
								System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating ROFSTTrendingMacroExtImplDefault myTrendingMacroExt "+t.getMessage() );
							}
							Defines.trendingMacros.put( co.source.value, trendingMacro );
						}
						i=parameters.size(); // stoping search by forcing end of the for loop
					}
					else if( co.source.value.startsWith( Defines.MACRO_ACTIVE_TRENDS )||
							 co.source.value.startsWith( Defines.MACRO_OFT_ACTIVE_TRENDS )||
							 co.source.value.startsWith( Defines.MACRO_OFST_ACTIVE_TRENDS ) )
					{
						if( Defines.trendingMacros.containsKey( co.source.value ) )
							trendingMacro = (TrendingMacroExt) Defines.trendingMacros.get( co.source.value );
						else {
							if( Defines.master.saiaMode ) 
							{
									try
									{
										trendingMacro = ( TrendingMacroExt )Class.forName( "TrendingMacroExtImpl" ).newInstance();
										if( trendingMacro != null )
										{
											trendingMacro.setMacroVariable( co.source );
										}
									}
									catch( Exception E1 ) {
										System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saia myTrendingMacroExt   "+E1.getMessage() );
									}
									catch( Throwable t ) {
										System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saia myTrendingMacroExt "+t.getMessage() );
									}
							}
							else if( Defines.master.xx7Mode ) 
							{
								try
								{
									trendingMacro = ( TrendingMacroExt )Class.forName( "TrendingMacroExt3" ).newInstance();
									if( trendingMacro != null )
									{
										trendingMacro.setMacroVariable( co.source );
									}
								}
								catch( Exception E1 ) {
									System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt   "+E1.getMessage() );
								}
								catch( Throwable t ) {
									System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt "+t.getMessage() );
								}
							}
							else
							{
								try
								{
									trendingMacro = ( TrendingMacroExt )Class.forName( "TrendingMacroExtImpl" ).newInstance();
									if( trendingMacro != null )
									{
										trendingMacro.setMacroVariable( co.source );
									}
								}
								catch( Exception E1 ) {
									System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt   "+E1.getMessage() );
								}
								catch( Throwable t ) {
									System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt "+t.getMessage() );
								}
							}
							Defines.trendingMacros.put( co.source.value, trendingMacro );
						}
						i=parameters.size(); // stoping search by forcing end of the for loop
					}
				}
			}
		}
		catch( Exception ex ) {
			System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt(), "+ex.getMessage() );
		}
	}
	
	/**
	 * After the base painter reads its state, looks up the macro and cycles it through reset,
	 * start, stop and update. In runtime mode it then removes this graphic from the macro.
	 * curveData ends up sharing the painter's conditions, parameters and value store.
	 */
	public void loadFrom( DataInputStream ds ) throws IOException
	{
		try {
			super.loadFrom( ds );
			checkIfMacroTrendingExt();
			if( this.trendingMacro != null ) {
				this.trendingMacro.reset();
				this.trendingMacro.start();
				this.trendingMacro.stop();
				this.trendingMacro.update();
				if( Defines.runtimeMode )
					this.trendingMacro.removeGraphic( this );
			}
			this.curveData.conditions=this.conditions;
			this.curveData.parameters=this.parameters;
			this.curveData.valueStore=this.valueStore;
		}
		catch( Exception ex  ) {
			System.out.println( "! IGraphicP.loadFrom() failed, "+ex.toString() );
		}
	}

	/**
	 * Only in runtime mode, hands this graphic back to the macro. The status is always 0.
	 */
	public int viewLostFocus2()
	{
		int theStatus=0;
		try 
		{
			if( !Defines.runtimeMode )
				return(theStatus);

			if( this.trendingMacro != null ) {
				this.trendingMacro.applyGraphic( this );
			}
		}
		catch( Exception E )
		{
			System.out.println( "Exception in IGraphicP viewLostFocus() "+E.getMessage() );
		}
		return theStatus;
	}

	/**
	 * Passes the offset-adjusted click to the macro before the disabled check, so the macro
	 * receives clicks even on a disabled painter. The status is always 0.
	 */
	public int runtimeMouseDown(int x1, int y1)
	{
		int theStatus=0;
		try {
			super.runtimeMouseDown(x1, y1);
			int
				x = x1+xOffset,
				y = y1+yOffset;
			
			if( this.trendingMacro != null ) {
				this.trendingMacro.placeGraphic( x, y, this );
			}
			if( this.disabledOnCondition || this.disabledGroupOnCondition )
				return theStatus;			
		}
		catch( Exception E )
		{
			System.out.println( "Exception in IGraphicP runtimeMouseDown() "+E.getMessage() );
		}
		return theStatus;
	}
	/**
	 * Forwards to the base painter only. The status is always 0.
	 */
	public int runtimeMouseUp(int x1, int y1)
	{
		int theStatus=0;
		try
		{
			super.runtimeMouseUp(x1, y1);
			int
				x = x1+xOffset,
				y = y1+yOffset;
			
			if( this.disabledOnCondition || this.disabledGroupOnCondition )
				return theStatus;
		}
		catch( Exception E )
		{
			System.out.println( "Exception in IGraphicP runtimeMouseUp() "+E.getMessage() );
		}
		return theStatus;
	}
}
