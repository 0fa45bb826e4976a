/*
 * Pairs a double value with an IMasterTimeStamp. For SAIA timestamps, a set offline bit marks the
 * value as a state code, which paintStatePoint draws as a small glyph. getState reads the value as
 * that code when the bit is set. The accessors catch exceptions, log them and return fallbacks
 * such as -1, false or an empty string.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class MONPoint {

	/**
	 * State codes read from the value; paintStatePoint draws 1 to 4 and outlines a square for any
	 * other code.
	 */
	static public int STATE_UNSET = 0;
	static public int STATE_1 = 1;
	static public int STATE_2 = 2;
	static public int STATE_3 = 3;
	static public int STATE_4 = 4;
	
	public IMasterTimeStamp timestamp = new IMasterTimeStamp();
	public double value = 0.0;
	public static long MAX_TIMESTAMP = Integer.MAX_VALUE;
			
	public MONPoint(){
	}

	public MONPoint(int type, double value, long timestamp){
		this.timestamp.type  = type;
		this.value = value;
		this.timestamp.time =  timestamp;
	}

	/**
	 * If createDefault throws, the point keeps the timestamp from the field initializer and its
	 * value stays 0.0, because the assignment is skipped.
	 */
	public static MONPoint createDefaultForValue(double val){
		MONPoint ret = new MONPoint();
		try{
			ret.timestamp = IMasterTimeStamp.createDefault();
			ret.value = val;
		} catch( Exception ee) {
			System.out.println("! MONPoint.generateNewMONPointDefaultForValue exception " + ee.toString());
		}
		return ret;
	}
	
	/**
	 * Afterwards getState and paintStatePoint treat the value as a state code.
	 */
	public void ensureTimestamp(){
		boolean bTs = timestamp.isSaiaOfflineBitSet();
		if ( !bTs ){
			timestamp.setOfflineBit();
		}
	}
	
	/**
	 * Truncates the value, so 2.9 gives state 2; returns -1 only when the bit check throws.
	 */
	public int getState(){
		int ret = -1;
		try{
			boolean bTs = timestamp.isSaiaOfflineBitSet();
			if (bTs){
				ret = (int)value;
			}else{
				ret = STATE_UNSET;
			}
		}catch (Exception e1){
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampBitStateSet() " + e1.toString());
		}
		return ret;
	}
	
	
	public boolean hasTimestamp(){
		boolean ret = false;
		try{
			ret = timestamp.isSaiaOfflineBitSet();
		}catch (Exception e1){
			System.out.println("! Exception in MONPoint.MONPointSaiaOFTTimeStampBitStateSet() " + e1.toString());
		}
		return ret;
	}

	public long getTimestampMs(){
		long  ret = -1;
		try{
			ret = timestamp.getTimeInMs();
		}catch (Exception e1){
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampInMs() " + e1.toString());
		}	
		return ret;
	}

	
	/**
	 * Draws only for TYPE_SAIA points with the offline bit set. Glyphs fit a 7-pixel box whose
	 * bottom edge is y: 1 a filled circle with a white bar, 2 an upward triangle, 3 a
	 * right-pointing triangle, 4 two bars. An unknown state gets a 6x6 square centred on (x, y).
	 */
	public void paintStatePoint( Graphics g, int x, int y, Color basic, int penx1, int peny1){
		if ( Defines.debugEnabled ){
			System.out.println("in MONPoint.paintStatePoint point = " + toString());
		}
		try{
			if ( timestamp.type == IMasterTimeStamp.TYPE_SAIA ){
				if ( hasTimestamp()){
					Color savedColor =  g.getColor();
					int state = getState();
								
					switch ( state ){
						case (1):
							{
								g.fillOval(x - 3, y - 7, 7, 7);
								// Only state 1 changes the colour, and it restores it at once so
								// the white bar does not leak into later drawing.
								g.setColor(Color.white);
								g.fillRect(x - 1, y - 6, 2, 6);		
								g.setColor(savedColor);
							}
							break;
						case (2):
							{
								int xPoints[] = new int[3];
								xPoints[0] = x - 3;
								xPoints[1] = x;
								xPoints[2] = x + 4;
								int yPoints[] = new int[3];
								yPoints[0] = y;
								yPoints[1] = y - 7;
								yPoints[2] = y;
								g.fillPolygon( xPoints, yPoints, 3);
							}
							break;
						case(3):
							{
								int xPoints[] = new int[3];
								xPoints[0] = x - 3;
								xPoints[1] = x + 4;
								xPoints[2] = x - 3;
								int yPoints[] = new int[3];
								yPoints[0] = y - 7;
								yPoints[1] = y - 3;
								yPoints[2] = y;
								g.fillPolygon( xPoints, yPoints, 3);
							}
							break;
						case (4):
							{
								g.fillRect( x - 3, y - 7, 2, 7);
								g.fillRect( x + 2, y - 7, 2, 7);							
							}
							break;
						default:
							{
								if ( Defines.debugEnabled ){
									System.out.println("in MONPoint.paintStatePoint unknown state so paint a default point for point : " + toString());
								}
								g.drawRect( x - 3, y - 3, 6, 6);
							}
					}
					g.setColor(savedColor);
				}		
			}
		}catch(Exception e){
			System.out.println("Exception in MONPoint.paintStatePoint " + e.getMessage());
		}
	}
	
	
	/**
	 * Passes true to formatDisplayDateTime for simple, seconds and SAIA timestamps and false for
	 * other types. If a step throws, the text built so far is returned.
	 */
	public String toString(){
		String ret = "";		
		try{
			ret += "[MONPointTimestampType    = " + Integer.toString(timestamp.type);
			ret += " MONPointTimestamp    = " + Long.toString(timestamp.time);
			Date dateT = new Date();	
			dateT.setTime(getTimestampMs());

			if ( timestamp.type == IMasterTimeStamp.TYPE_SIMPLE || 
					timestamp.type == IMasterTimeStamp.TYPE_SECONDS ||
					timestamp.type == IMasterTimeStamp.TYPE_SAIA 
				)
			{
				ret += "(" + Defines.formatDisplayDateTime(dateT, true, Defines.DISPLAY_DATE);
				ret += " " + Defines.formatDisplayDateTime(dateT, true, Defines.DISPLAY_TIME) + ")";
			}else{
				ret += "(" + Defines.formatDisplayDateTime(dateT, false, Defines.DISPLAY_DATE);
				ret += " " + Defines.formatDisplayDateTime(dateT, false, Defines.DISPLAY_TIME) + ")";
			
			}
			ret += " MONPointValue        = " + Double.toString(value) + "]";
		}catch( Exception e1 ){
			System.out.println("! Exception in MONPoint.toString() " + e1.toString());
		}
		return ret;
	}

}
