/*
 * Holds one axis scale and turns a tick index into its label text. lookupIndex parses a definition
 * line into axis, title, start point, step and an optional limit. getUnitAt then builds each label
 * in one of three ways: start plus index times step, that same value shaped after the digit layout
 * of minText and maxText when both are set, or a log interpolation between those texts when
 * logBase is nonzero. The NumberFormat built on the first getUnitAt call is cached in format and
 * cleared only by setMinText and setMaxText, so later changes to step, startPoint or integerValued
 * do not rebuild it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/*
 * Unité de graduation
 */
public class ScaleUnit extends DrawableElement {
	/**
	 * Set from the first token: "x" clears it, "y" sets it, and any other token leaves the
	 * previous value.
	 */
	public boolean yAxis=false;
    public String label ="";
	/**
	 * Start and step as parsed floats; startInt and stepInt hold the same values truncated toward
	 * zero for the integer label path.
	 */
	public float startPoint,step;
	public int startInt,stepInt;
	/**
	 * Cleared when the start or step token is missing or not a number; nothing in this class sets
	 * it back to true.
	 */
	public boolean parsedOk=true;
	/**
	 * True when start and step have no fractional part; getUnitAt recomputes it from minText and
	 * maxText when both are set.
	 */
	public boolean integerValued=true;
	/**
	 * Scratch outputs of parseAndCheckInt and isIntegerLiteral, overwritten by every call to
	 * either.
	 */
	public int intValue;
	public float floatValue;
	private NumberFormat format=null;
	private String minText="";
	private String maxText="";
	/**
	 * Widest unsigned integer part of the two range texts, used as the minimum integer digits so
	 * labels are zero padded to one width.
	 */
	private int integerDigits=0;
	/**
	 * When hasLimit is set, a computed label value at or above limit is shown as limitReplacement
	 * instead.
	 */
	public float limit;
	public boolean hasLimit=false;
	public float limitReplacement=0f;
	/**
	 * Only compared with zero: any nonzero value selects the logarithmic labels in getUnitAt.
	 */
	public double logBase=0;
	
	public ScaleUnit(){
		this(1007,-1,"","");
	}
	public ScaleUnit(int typeCode,int id,String name,String info){
		super(typeCode,id,name,info);
	}

	/**
	 * Parses text such as "y;Volts;0;0.5;10;0", split on ';' or tab, and returns the input length,
	 * or -1 when the axis or title token is missing. Adjacent delimiters merge in StringTokenizer,
	 * so an empty field shifts the later ones. A bad start or step only clears parsedOk, and a bad
	 * or absent limit leaves hasLimit as it was. Example: "x;t;2;0.5" gives startPoint 2, startInt
	 * 2, step 0.5, stepInt 0 and integerValued false.
	 */
	public int lookupIndex(String str){
		int i=-1;
		try{
			// Reset first, so a failed start or step parse leaves the scale treated as integer
			// valued.
			integerValued=true;
			
	    	StringTokenizer st = new StringTokenizer(str,"\t;");
	    	// x or y followed by title, start point and step; with delimiter ";" or Tab
			String paxis = st.nextToken();
			if (paxis.equals("x")) yAxis=false;
			else if (paxis.equals("y")) yAxis=true;
			label = st.nextToken();
			try{
				// Fields are copied right after each parse because parseAndCheckInt leaves its
				// result in intValue and floatValue.
				boolean a = parseAndCheckInt(st.nextToken());
		    	startInt =intValue;	startPoint = floatValue;	
				boolean b = parseAndCheckInt(st.nextToken());
 		    	stepInt =intValue;	step = floatValue;	
		    	integerValued=a&&b;
			}catch(Exception e){
				parsedOk=false;
			}
			try{
				if (st.hasMoreTokens()){
					limit = Float.valueOf(st.nextToken()).floatValue();
					hasLimit=true;
					if (st.hasMoreTokens())
						limitReplacement = Float.valueOf(st.nextToken()).floatValue();
				}
			}catch(Exception e){}
			i = str.length();
		}
		catch(Exception e){
  			System.out.println("! GUnit.load() failed, "+e.getMessage());			
		}
		return i;
	}	
	
	/**
	 * Returns whether the number has no fractional part, so "3" and "3.0" give true and "2.5"
	 * gives false; text that is not a number throws NumberFormatException.
	 */
	public boolean parseAndCheckInt(String str){
		floatValue = Float.valueOf(str).floatValue();
		intValue =(int)floatValue;
		float valueInt = (float)intValue;
		return floatValue==valueInt;
	}	
	/**
	 * Stricter than parseAndCheckInt: the text must also contain no '.' and no 'e', so "3.0" and
	 * "3e2" give false while "300" gives true.
	 */
	public boolean isIntegerLiteral(String str){
		floatValue = Float.valueOf(str).floatValue();
		intValue =(int)floatValue;
		float valueInt = (float)intValue;
		return (floatValue==valueInt)&(
			   (str.toLowerCase().indexOf("e")<0)&(str.trim().indexOf(".")<0)
			);
	}	

	/**
	 * Clearing format makes the next getUnitAt rebuild the formatter from the new range text.
	 */
	public void setMinText(String string1){
		minText=string1;
		format=null;
	}
	public void setMaxText(String string1){
		maxText=string1;
		format=null;
	}
	/**
	 * Returns the label for tick index, or an empty string when no case applies. The cases are
	 * checked in order: logBase nonzero, then both range texts set, then neither set, which uses
	 * integer or decimal arithmetic on start and step.
	 */
	public String getUnitAt(int index){
		String text ="";
		// Log scale over 11 ticks: with both texts set, index 0 and 10 return them verbatim, and
		// each index between is placed at exp(t*ln(max) + (1-t)*ln(min)) with t = index/10.
		// Example: "1" and "1000" at index 5 give about 31.62, which prints as "0032", since max
		// has four integer digits. If either text is blank, every label is empty.
		if (logBase!=0){
			try{
				double min,max;
				if (minText.trim().length()>0&&maxText.trim().length()>0){
					if (index==0)
						text= minText;
					else if (index==10)
							text= maxText;
						else{
							min=Double.valueOf(minText.trim()).doubleValue();
							max=Double.valueOf(maxText.trim()).doubleValue();
							// With min not positive or max not above min, no value is computed and
							// the label stays empty.
							if (min>0&&max>min){
								double log= (index)*0.10*Math.log(max)+(10-(index))*0.10*Math.log(min);
								double value=Math.exp(log);
								text= Double.toString(value);
								// Plain decimal texts: with the sign stripped, fraction digits are
								// the most decimals in either text and integer digits the longest
								// integer part; "-2.5" and "10.125" give 3 fraction and 2 integer
								// digits.
								if (minText.toLowerCase().indexOf("e")<0&&
									maxText.toLowerCase().indexOf("e")<0){
									if (format==null){
										format = NumberFormat.getInstance();
										String string1=minText.trim();
										String string2=maxText.trim();
										if (string1.trim().startsWith("-"))
											string1=string1.substring(1);
										if (string2.trim().startsWith("-"))
											string2=string2.substring(1);
										int fractionDigits=0;
										if (string1.indexOf(".")>=0){
											fractionDigits=string1.length()-(string1.indexOf(".")+1);
											integerDigits=string1.indexOf(".");
										}
										else
											integerDigits=string1.length();
										if (string2.indexOf(".")>=0){
											fractionDigits=Math.max(fractionDigits,string2.length()-(string2.indexOf(".")+1));
											integerDigits=Math.max(integerDigits,string2.indexOf("."));
										}
										else
											integerDigits=Math.max(integerDigits,string2.length());
										format.setMinimumFractionDigits(fractionDigits);
										format.setMaximumFractionDigits(fractionDigits);
										format.setMinimumIntegerDigits(integerDigits);
										format.setGroupingUsed(false);
									}

								}
								else if (format==null){
									// Exponent texts: the pattern gets one '#' per mantissa
									// decimal, so "1.5e3" and "2.25e6" give "0.##E0" with exactly
									// two fraction digits.
									String pattern="0";
									String string1=minText.trim();
									String string2=maxText.trim();
									if (string1.trim().startsWith("-"))
										string1=string1.substring(1);
									if (string2.trim().startsWith("-"))
										string2=string2.substring(1);
									int fractionDigits=0;
									if (string1.indexOf(".")>=0&&
										string1.toLowerCase().indexOf("e")>=0){
										fractionDigits=string1.toLowerCase().indexOf("e")-string1.indexOf(".")-1;
									}
									if (string2.indexOf(".")>=0&&
										string2.toLowerCase().indexOf("e")>=0)
										fractionDigits=Math.max(fractionDigits,string2.toLowerCase().indexOf("e")-string2.indexOf(".")-1);
									if (fractionDigits>0)
										pattern+=".";
									for (int i=fractionDigits;i>0;i--)
										pattern+="#";
									pattern+="E0";
							        format = new DecimalFormat(pattern);
									format.setMinimumFractionDigits(fractionDigits);
									format.setMaximumFractionDigits(fractionDigits);
									format.setGroupingUsed(false);				
								}
								text = String.valueOf(format.format(value));								
							}
						}
				}
			}
			catch(Exception e){
				System.out.println("!!ERROR in gunit.getUnitAt() for LOG displaying curves!");			
			}
			return text;
		}
		else if (minText.trim().length()>0&&maxText.trim().length()>0)
			integerValued=(isIntegerLiteral(minText.trim())&isIntegerLiteral(maxText.trim()));

		// At this point integerValued has been recomputed from the range texts, which also
		// overwrites intValue and floatValue. Then a formatter is chosen for integer, decimal or
		// exponent layout, and the label value is start plus index times step.
		if (minText.trim().length()>0&&maxText.trim().length()>0){
			if (integerValued){
				if (format==null){
					format = NumberFormat.getInstance();
					String string1=minText.trim();
					String string2=maxText.trim();
					if (string1.trim().startsWith("-"))
						string1=string1.substring(1);
					if (string2.trim().startsWith("-"))
						string2=string2.substring(1);
					// Integer labels are padded to the longer unsigned text: "0" and "100" give 3
					// digits, so 5 prints as "005".
					integerDigits=Math.max(string1.length(),string2.length());
					format.setMinimumIntegerDigits(integerDigits);
					format.setGroupingUsed(false);
				}
			}
			else // floating point
				if (minText.toLowerCase().indexOf("e")<0
					&&maxText.toLowerCase().indexOf("e")<0){
					if (format==null){
						format = NumberFormat.getInstance();
						String string1=minText.trim();
						String string2=maxText.trim();
						if (string1.trim().startsWith("-"))
							string1=string1.substring(1);
						if (string2.trim().startsWith("-"))
							string2=string2.substring(1);
						int fractionDigits=0;
						if (string1.indexOf(".")>=0){
							fractionDigits=string1.length()-(string1.indexOf(".")+1);
							integerDigits=string1.indexOf(".");
						}
						else
							integerDigits=string1.length();
						if (string2.indexOf(".")>=0){
							fractionDigits=Math.max(fractionDigits,string2.length()-(string2.indexOf(".")+1));
							integerDigits=Math.max(integerDigits,string2.indexOf("."));
						}
						else
							integerDigits=Math.max(integerDigits,string2.length());
	
						format.setMinimumFractionDigits(fractionDigits);
						format.setMaximumFractionDigits(fractionDigits);
						format.setMinimumIntegerDigits(integerDigits);
						format.setGroupingUsed(false);
					}
				}
				else if (format==null){
					String pattern="0";
					String string1=minText.trim();
					String string2=maxText.trim();
					if (string1.trim().startsWith("-"))
						string1=string1.substring(1);
					if (string2.trim().startsWith("-"))
						string2=string2.substring(1);
					int fractionDigits=0;
					if (string1.indexOf(".")>=0&&
						string1.toLowerCase().indexOf("e")>=0){
						fractionDigits=string1.toLowerCase().indexOf("e")-string1.indexOf(".")-1;
					}
					if (string2.indexOf(".")>=0&&
						string2.toLowerCase().indexOf("e")>=0)
						fractionDigits=Math.max(fractionDigits,string2.toLowerCase().indexOf("e")-string2.indexOf(".")-1);
					if (fractionDigits>0)
						pattern+=".";
					for (int i=fractionDigits;i>0;i--)
						pattern+="#";
					pattern+="E0";
					format = new DecimalFormat(pattern);
					format.setMinimumFractionDigits(fractionDigits);
					format.setMaximumFractionDigits(fractionDigits);
					format.setGroupingUsed(false);				
				}
				double value=startPoint+index*step;
				// The limit test sees the untruncated value; with integerValued the result is then
				// cut toward zero, so 7.5 prints as 7.
				if (hasLimit&&value>=limit)
					value=limitReplacement;
				if (integerValued)
					value=(double)(int)value;
				text = String.valueOf(format.format(value));
		}
		else if (integerValued){
			// No range texts: integer arithmetic on the truncated start and step, so start 10,
			// step 5, index 3 gives "25"; the limit comparison promotes the sum to float.
			int value = startInt+(index*stepInt);
			if (hasLimit&&value>=limit)
				value=(int)limitReplacement;
			text = String.valueOf(value);
		}
		else{
			if (format==null){
				// Decimal count comes from the text of step: 0.25 prints as "0.25", giving two
				// fixed fraction digits, so start 0.5 at index 2 prints 1.00 with the default
				// locale's separator.
				String string1=String.valueOf(step);
				int j = string1.length()-string1.indexOf('.')-1;
				format = NumberFormat.getInstance();
				format.setMinimumFractionDigits(j);
				format.setMaximumFractionDigits(j);
				format.setGroupingUsed(false);
			}
			double value=startPoint+index*step;
			if (hasLimit&&value>=limit)
				value=limitReplacement;
			text = String.valueOf(format.format(value));
		}
		return text;
	}

	public void draw(Graphics g,double viewStart,double viewEnd,int clientWidth,int clientHeight,
						double max,double min,double scaleFactor,double maxMinusViewStart_ScaleFactor,
						Color axisLinesColor,int axisX,int axisY,int x2,int y2){
	}
	
  public String toString() {
      return getClass().getName() +" "+ label +" Start Point="+ startPoint+" Step="+ step ;

  }

}
