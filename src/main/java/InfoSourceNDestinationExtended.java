public class InfoSourceNDestinationExtended extends InfoSourceNDestination
{
	// Type states
	public static final String TYPE_M_INT = new String("M_INT");
	/**
	 * The format and type constants are compared with equalsIgnoreCase or startsWith in isInLimits
	 * and isInDefaultLimits, so the separate String instances made by new String do not matter
	 * there; several constants hold equal text, and a format matches whichever branch tests it
	 * first.
	 */
	public static final String TYPE_M_DINT = new String("M_DINT");
	public static final String TYPE_M_REAL = new String("M_REAL");
	public static final String EMPTY_STRING =new String("");
	public static final String CODE_BIT_B = new String("B");
	public static final String CODE_ONOFF_Y = new String("Y");
	public static final String CODE_DATE_D0 = new String("D");
	public static final String CODE_HEX_H = new String("H");
	public static final String CODE_HEX_X = new String("X");
	public static final String CODE_STRING_S = new String("S");
	public static final String CODE_ALPHA_A = new String("A");
	public static final String CODE_STRING_I = new String("i");
	public static final String CODE_FLOAT_F = new String("F");
	public static final String CODE_TIME_T = new String("T");
	/**
	 * CODE_DATE_D0 and CODE_DATE_D1 both hold "D", which isInLimits sends to its integer branch,
	 * so a "D" format with limits "1" and "31" accepts "15" and rejects "15.5".
	 */
	public static final String CODE_DATE_D1 = new String("D");
	public static final String CODE_DATE_D2 = new String("D");
	public static final String CODE_DATE_D3 = new String("D");
	public static final String CODE_DATE_D4 = new String("D");
	public static final String CODE_DATE_D5 = new String("D");
	public static final String FMT_BIN = new String("BIN");
	public static final String FMT_DEC = new String("DEC");
	/**
	 * Matched with startsWith, so any format beginning "DEC." (case-sensitive, for example
	 * "DEC.2") is limit-checked as an integer.
	 */
	public static final String FMT_DEC_DOT = new String("DEC.");
	public static final String FMT_HEX = new String("HEX");
	public static final String FMT_STRING = new String("STRING");
	public static final String FMT_STRING_I = new String("String-i");
	public static final String FMT_FLOAT = new String("FLOAT");
	public static final String FMT_HH_MM = new String("HH:MM");
	public static final String FMT_HH_MM_SS = new String("HH:MM:SS");
	public static final String FMT_DD_MM = new String("DD.MM");
	public static final String FMT_DD_MM_YY = new String("DD.MM.YY");
	/**
	 * Matched with startsWith and case-sensitively: "FLT2DEC.1" goes to the float branch of
	 * isInLimits, while a format such as "FLT2DEC2", which starts with "FLT2DEC" but not
	 * "FLT2DEC.", goes to the double branch.
	 */
	public static final String FMT_FLT2DEC = new String("FLT2DEC.");
	public static final String TYPE_BIT = new String ("Bit");
	public static final String TYPE_INT = new String ("Int");
	public static final String TYPE_STRING2 = new String ("String");
	public static final String TYPE_TIME = new String ("Time");
	public static final String TYPE_BYTE = new String ("Byte");
	public static final String TYPE_ONOFF = new String ("OnOff");
	/**
	 * A string-like format: isInLimits compares the value's length, not its content, against the
	 * limits.
	 */
	public static final String FMT_HASHDASH = new String("##--");
	public static final String TYPE_BINARY = new String ("Binary");
	public static final String TYPE_WORD = new String ("Word");
	public static final String TYPE_DWORD = new String ("DWord");
	public static final String TYPE_FLOAT = new String ("Float");
	public static final String TYPE_MONTH = new String ("Month");
	public static final String TYPE_DAY = new String ("Day");
	public static final String TYPE_HOURMIN = new String ("HourMin");
	public static final String TYPE_STATE = new String ("State");
	public static final String TYPE_ENGINEER = new String ("Engineer");
	// xsd types
	public static final String XSD_STRING_LOWER = new String("string");
	/**
	 * XSD type names accepted as FORMAT values by isInLimits: int, short, unsignedShort and
	 * unsignedByte go to the int branch, long and unsignedInt to the long branch, float and
	 * decimal to the float branch, double to the double branch and byte to the byte branch.
	 */
	public static final String XSD_BOOLEAN = new String("boolean");
	public static final String XSD_FLOAT = new String("float");
	public static final String XSD_DOUBLE = new String("double");
	public static final String XSD_DECIMAL = new String("decimal");
	public static final String XSD_LONG = new String("long");
	public static final String XSD_INT = new String("int");
	public static final String XSD_SHORT = new String("short");
	public static final String XSD_BYTE = new String("byte");
	public static final String XSD_UNSIGNED_LONG = new String("unsignedLong");
	public static final String XSD_UNSIGNED_INT = new String("unsignedInt");
	public static final String XSD_UNSIGNED_SHORT = new String("unsignedShort");
	public static final String XSD_UNSIGNED_BYTE = new String("unsignedByte");
	public static final String XSD_BASE64_BINARY = new String("base64Binary");
	public static final String XSD_DATETIME = new String("dateTime");
	public static final String XSD_TIME = new String("time");
	public static final String XSD_DATE = new String("date");
	public static final String XSD_DURATION = new String("duration");
	public static final String XSD_QNAME = new String("QName");
	public static final String XSD_ANY_TYPE = new String("anyType");
	/**
	 * TYPE_STRING_ALT2, also "String", is compared with equals (case-sensitive) in readPpoString
	 * and writePpoValue, so only the exact text "String" enables packed string storage.
	 */
	public static final String TYPE_STRING_ALT = new String("String");
	/**
	 * Tested in the first branch of isInLimits, so an "Int" format is parsed as a double there:
	 * with limits "0" and "20" the value "12.5" passes.
	 */
	public static final String TYPE_INT_ALT = new String("Int");
	public static final String TYPE_STRING_ALT2 = new String("String");
	public static final String SEP_SEMICOLON = new String(";");
	public static final String EMPTY_A = new String("");
	public static final String EMPTY_B = new String("");
	public static final String MARKER_HASHDASH = new String("#!--");
	/**
	 * Placed between the text and the unit by resolveName.
	 */
	public static final String SEP_DOUBLE_SPACE = new String("  ");
	public static final String SEP_DOT = new String(".");
	public static final String SEP_COLON = new String(":");
	public static final String SEP_DOT_ALT = new String(".");

	// limits
	public String MIN_LIMIT ="";
	/**
	 * Limits are kept as text; a blank (after trim) limit means no bound on that side, and with
	 * both blank isInLimits accepts any value. For string formats they are lengths, and for packed
	 * strings MAX_LIMIT is also the number of chars reserved in the MD dwords.
	 */
	public String MAX_LIMIT="";
	/**
	 * Selects the branch in isInLimits and isInDefaultLimits and is passed to
	 * Defines.unformatToWriteInfoExtended by applyFormat; empty means no format checks.
	 */
	public String FORMAT =EMPTY_STRING;
	/**
	 * When an entry in Defines.ppoNames has a non-empty REDIRECT, resolveInfo continues with this
	 * name for its prefix-stripped lookup.
	 */
	public String REDIRECT ="";
	/**
	 * Unit text handled by applySuffix on writes and appended by resolveName.
	 */
	public String SUFFIX ="";
	/**
	 * Filled only on the copy returned by resolveInfo, and not copied by twin or copyInto;
	 * readPpoString and writePpoValue test it for the MD prefix.
	 */
	public String RESOLVED_NAME ="";
	/**
	 * Target name used by setSourceValue2 instead of the point's value when Defines.master has
	 * writeAliasEnabled or writeAliasOverride set.
	 */
	public String WRITE_NAME ="";
	/**
	 * Copied by twin and copyInto but not read anywhere else in this class.
	 */
	public String DESCRIPTION ="";

	// name as requested by the view and name under which it was ordered (CgiDataClient.regenerateOrderList)
	public String requestedName ="";
	/**
	 * Like requestedName and lastWrittenValue, not copied by twin or copyInto, so a copy starts
	 * with empty strings here.
	 */
	public String orderName ="";
	// value last sent by setSourceValue2
	public String lastWrittenValue ="";

	/**
	 * A new instance is a PPO point, so getSourceValue2 and setSourceValue2 take the PPO paths
	 * unless the caller changes type.
	 */
	public InfoSourceNDestinationExtended()
	{
	  super();
	  type=TYPE_PPO;
	}

	/**
	 * Only stores writeValue as WRITE_NAME; nothing is looked up here.
	 */
	public void lookupValue(String writeValue)
	{
		this.WRITE_NAME=writeValue;
	};

	/**
	 * Only stores redirectValue as REDIRECT; nothing is sent anywhere.
	 */
	public void propagateValue(String redirectValue)
	{
		this.REDIRECT=redirectValue;
	}

	/**
	 * Builds a fresh instance, copies the parent's fields through copyTo and then the extended
	 * settings; if anything throws, the partly filled copy is still returned after the message is
	 * printed.
	 */
	public InfoSourceNDestination twin()
	{
			InfoSourceNDestinationExtended newOne = new InfoSourceNDestinationExtended();
			try
			{
				// The parent copy runs first so that the extended fields written next are not
				// overwritten by it.
				super.copyTo(newOne);
				newOne.REDIRECT = REDIRECT;
				newOne.MIN_LIMIT = MIN_LIMIT;
				newOne.MAX_LIMIT = MAX_LIMIT;
				newOne.FORMAT = FORMAT;
				newOne.SUFFIX = SUFFIX;
				newOne.WRITE_NAME = WRITE_NAME;
				newOne.DESCRIPTION = DESCRIPTION;	
			}
			catch (Exception e)
			{
				System.out.println ("! Exception in InfoSourceNDestinationExtended.twin(), "+e.getMessage() );
			}
			
			return newOne;
     };
	

	/**
	 * Same copy as twin but into a caller-supplied object and without a try block, so an exception
	 * from copyTo reaches the caller; returns in so calls can be chained, as resolveInfo does.
	 */
	public InfoSourceNDestinationExtended copyInto(InfoSourceNDestinationExtended in)
	{
		
			super.copyTo(in);
			in.REDIRECT = REDIRECT;
			in.MIN_LIMIT = MIN_LIMIT;
			in.MAX_LIMIT = MAX_LIMIT;
			in.FORMAT = FORMAT;
			in.SUFFIX = SUFFIX;
			in.WRITE_NAME = WRITE_NAME;
			in.DESCRIPTION = DESCRIPTION;	
			return in;
	}

	// outputs a "resolved" copy of the info: looks the name up in "infoMap" directly or via "aliasMap",
	// then strips the name prefixes and looks it up again
	public static InfoSourceNDestinationExtended resolveInfo(String str)
	{
		// Up to three lookups fill ret: str directly in Defines.ppoNames, or else through
		// Defines.ppoAliases; then the name (the redirect target if one was found) after the four
		// Defines prefix-resolving calls. Each hit overwrites ret with copyInto, so the last
		// matching entry wins. Example: alias "a" maps to "b", entry "b" has REDIRECT "c"; ret
		// gets b's settings, then, if the stripped "c" is a key, c's settings, and RESOLVED_NAME
		// becomes that stripped name. The result is never null.
		InfoSourceNDestinationExtended ret = null;
		String tempStr = str;


				try
						{
						// resolve info name
						if ( Defines.ppoNames!=null )
						{
							// The alias map is consulted only when str itself is not a key here.
							if ( Defines.ppoNames.containsKey(str) )
							{
								// Entries must be InfoSourceNDestinationExtended; any other object
								// throws ClassCastException, which the outer catch prints, leaving
								// ret unfilled.
								InfoSourceNDestinationExtended help = (InfoSourceNDestinationExtended)Defines.ppoNames.get(str);
								if (help!=null)
								{
									if (ret==null)
										ret = new InfoSourceNDestinationExtended();

									help.copyInto(ret);
									// The redirect target is not looked up at this point; it only
									// replaces the name used for the prefix-stripped lookup below,
									// and the repeated copyInto copies the same entry again.
									if (help.REDIRECT.length()>0)
									{
										tempStr=help.REDIRECT;
										if (ret==null)
											ret = new InfoSourceNDestinationExtended();

									help.copyInto(ret);
									}

								}
							}
							
							// otherwise look the name up in the alias map
							else
							{
							    // The alias value must be a String, and its target is looked up in
							    // ppoNames without a further alias step.
							    if ( Defines.ppoAliases != null )
							    {
							    	if ( Defines.ppoAliases.containsKey(str) )
							    	{
							    		String str2 = (String)Defines.ppoAliases.get(str);
							    		if ( str2!=null )
							    		  if ( Defines.ppoNames.containsKey(str2) )
							    		  {
							    			  InfoSourceNDestinationExtended help = (InfoSourceNDestinationExtended)Defines.ppoNames.get(str2);
							    			  if (help!=null)
							    			  {
							    				  if (ret==null)
							    					  ret = new InfoSourceNDestinationExtended();

							    				  help.copyInto(ret);
							    				  if (help.REDIRECT.length()>0)
							    				  {
							    					  tempStr=help.REDIRECT;
							    					  if (ret==null)
							    						  ret = new InfoSourceNDestinationExtended();

							    					  help.copyInto(ret);
							    				  }

							    				  }
							    			  }
							    	}
							    }
							}
						}
						
						// Double-prefixed forms are resolved before single prefixes, and each call
						// takes the previous call's result.
						tempStr = Defines.resolveDoublePrefixedHTMLinName(tempStr);	
						tempStr = Defines.resolveDoublePrefixedCOinName(tempStr);
						
						tempStr = Defines.resolveHTMLinName(tempStr);
						tempStr = Defines.resolveCOinName(tempStr);
						
					
						// This lookup can replace settings copied above, because copyInto writes
						// every extended field of ret.
						if ( Defines.ppoNames!=null )
							if ( Defines.ppoNames.containsKey(tempStr) )
							{							
								InfoSourceNDestinationExtended help = (InfoSourceNDestinationExtended)Defines.ppoNames.get(tempStr);
								if (help!=null)
								{
								if (ret==null)
									ret = new InfoSourceNDestinationExtended();
								help.copyInto(ret);
								if (help.REDIRECT.length()>0)
								{
									tempStr=help.REDIRECT;
									if (ret==null)
										ret = new InfoSourceNDestinationExtended();
									help.copyInto(ret);
								}
								
							}
							}
						
					}
				catch (Exception e)
					{
						// After an exception ret holds whatever was copied before the failure, and
						// tempStr the name reached so far.
						System.out.println ("! Exception in InfoSourceNDestination in resolveInfoNameNGetResolvedInfo("+str+") "+e.getMessage() );
				}
				// Guarantees a non-null result even when no map entry matched; its settings are
				// then the empty defaults.
				if (ret==null)
					ret = new InfoSourceNDestinationExtended();

				// Set even without a match, so callers such as readPpoString and writePpoValue
				// still get the redirected and stripped name.
				ret.RESOLVED_NAME=tempStr;

			return ret;
	}


	/**
	 * For PPO points, value holds the point's name, not its data: without an applet that name is
	 * returned as is; otherwise the named data is read, and a name with a bit extension yields "1"
	 * or "0". Other point types use the parent's implementation.
	 */
	public String getSourceValue2()
	{
		String retVal = "";
		if ( value!= null )
		  retVal = value;

		String nameExt=value;
		// Only TYPE_PPO and TYPE_PASSWORD_PPO points read through the name held in value.
		if ( type.equals(InfoSourceNDestination.TYPE_PPO) || type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) )
		{
		    if ( type.equals(InfoSourceNDestination.TYPE_PPO)
		    		|| type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) )
	          if ( nameExt!= null )
	          {
	        	try
	        	{
	        		// With no applet nothing is read and the name text itself becomes the result.
	        		if ( Defines.applet==null )
	        			
	        			  retVal = value;
	              else
	              {
	            	  
	                    // indexOf greater than zero: a bitPrefix at the very start of the name
	                    // does not count as a bit extension.
	                    if ( nameExt.indexOf(bitPrefix)>0 )
	                    {

	                          String nameExt2 = Defines.resolveBITTruncExtInPPO(nameExt);
	                          // The bit number is everything after the first bitPrefix, so it must
	                          // be plain digits for parseInt to succeed.
	                          String bitNoStr = nameExt.substring(nameExt.indexOf(bitPrefix)+bitPrefix.length());

	                          retVal = readPpoString( nameExt2);


	                          try
	                          {
	                              // Example: raw value "12" and bit 3 give 12 & 8 = 8, so the
	                              // result is "1"; bit 0 gives 12 & 1 = 0, so "0".
	                              long helpLong = Long.parseLong(retVal);
	                              int bitNo = Integer.parseInt(bitNoStr);
	                              boolean isBitSet = false;

	                              // Bits 0 to 62 are tested because 2 to the power 63 exceeds
	                              // Long.MAX_VALUE and the cast from double would saturate; any
	                              // other bit number reads as "0".
	                              if ( ( bitNo>=0 ) && ( bitNo<=62 ) )
	                              {
	                                if ( (helpLong & (long)Math.pow(2,bitNo) )!=0 )
	                                    isBitSet = true;
	                              }
	                              else
	                              {
	                                System.out.println("Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension can't get bit > 62 so returns 0");
	                                isBitSet = false;
	                              }

	                              if ( isBitSet==true )
	                                retVal="1";
	                              else
	                                retVal="0";

	                          }
	                          catch(Exception e)
	                          {
	                              // If the raw value or bit number is not an integer, retVal keeps
	                              // the raw text read for the base name.
	                              System.out.println("Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension while converting to int");
	                          }


	                      }
	                      else
	                      {
	                          retVal = readPpoString( nameExt);
	                      }
	            	  
	                  }
                    }
		        	catch(Exception e)
		        	{
		        		System.out.println("! Exception in InfoSourceNDestinationExtended in getSourceValue("+value+") for nameExt ="+nameExt+" , "+e.getMessage() );
		        		// Any other failure while reading gives an empty string.
		        		retVal = "";
		        	}
	            }
		    }

				else
					 retVal=super.getSourceValue2();
		    	
       return retVal;
	}




	/**
	 * resolveInfo never returns null, so the resolved entry's SUFFIX replaces this object's own;
	 * with an empty unit the input comes back unchanged.
	 */
	public String applySuffix(String str)
	{
		String unit = SUFFIX;
		// Resolves by the point's own name in value, not by the text being converted.
		InfoSourceNDestinationExtended info = resolveInfo(value);
		if ( info!=null )
		  unit = info.SUFFIX;
		if ( unit.length()>0 )
		{
			str = Defines.unUnitToWriteInfoExtended(str,unit);
		}
       return str;
	}

	/**
	 * Works like applySuffix but with FORMAT and Defines.unformatToWriteInfoExtended; an empty
	 * format leaves the input unchanged.
	 */
	public String applyFormat(String str)
	{
		String format = FORMAT;
		InfoSourceNDestinationExtended info = resolveInfo(value);
		if ( info!=null )
		  format = info.FORMAT;
		if ( format.length()>0)
		{
			str = Defines.unformatToWriteInfoExtended(str,format);
		}
       return str;
	}

	//setSourceValue
	public void setSourceValue2(String newVal)
	{
		// For PPO points: pick the target name, strip unit then format from newVal, check default
		// and configured limits, then write; a failed check prints an error and may set the shared
		// message box text instead of writing. Other types go to the parent.
		String nameExt=value;
		if ( ( type.equals(InfoSourceNDestination.TYPE_PPO) )
				|| ( type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) ) )
		  {
			// Both the master and one of its two alias flags are needed before WRITE_NAME replaces
			// the point name.
			if ( Defines.master!=null )
			 if ( (Defines.master.writeAliasEnabled) || (Defines.master.writeAliasOverride) )
			  {
			 	if ( (WRITE_NAME!=null) && (WRITE_NAME.length()>0) )
			 	{
			 		nameExt = WRITE_NAME;
			 	}
			  }

			// The suffix is removed before the format is undone, and the limit checks below see
			// the result of both.
			newVal = applyFormat(applySuffix(newVal));

		  // With no name nothing is written and no message is produced.
		  if ( nameExt!=null )
		  {
		  String tempFormatStr = FORMAT;
		  String tempMinStr = MIN_LIMIT;
		  String tempMaxStr = MAX_LIMIT;


		// The resolved entry's limits are used for the error message, and its non-empty WRITE_NAME
		// takes precedence over this object's own when aliases are enabled.
		InfoSourceNDestinationExtended info = resolveInfo(value);
				if ( info!=null )
				{
				  tempFormatStr = info.FORMAT;
				  tempMinStr = info.MIN_LIMIT;
				  tempMaxStr = info.MAX_LIMIT;

				  if ( ( Defines.master!=null )
						  && ( (Defines.master.writeAliasEnabled) || (Defines.master.writeAliasOverride) ) )
					if ( (info.WRITE_NAME!=null) && (info.WRITE_NAME.length()>0) )
					{
						nameExt = info.WRITE_NAME;
					}
				}

			// Default ranges are checked first; isInLimits runs only if they pass, so a time such
			// as "2560" is reported as out of default ranges even when explicit limits exist.
			if (isInDefaultLimits(newVal)==true)
			{
			  if ( isInLimits(newVal)==true )
				{
				try
				{
					// Without an applet or connection the write is skipped silently and
					// lastWrittenValue keeps its old value.
					if ( ( Defines.applet!=null ) && ( Defines.connectionInfo!=null ) )
					{
						writePpoValue( nameExt, newVal);
						// Recorded only after writePpoValue returns; an exception thrown out of it
						// skips this step and is printed below.
						lastWrittenValue = newVal;
					}

				}
				catch(Exception e)
				{
					System.out.println("! Exception in InfoSourceNDestinationExtended in setSourceValue("+value+" to "+newVal+" for nameExt ="+nameExt+"), "+e.getMessage() );
				}
				}
			  else
				{
				  System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue("+value+" to "+newVal+" for nameExt ="+nameExt+"), the value is out of the info's limits ");

				  if ( Defines.master!=null )
					  if ( (Defines.master!=null) )
					if ( (Defines.master.messageBoxName!=null) && ( Defines.master.messageBoxName.length() > 0 ) )
					{
					  // Example: limits "0" and "100" give VALUE_OUT_OF_BOUNDS_MSG followed by "0
					  // ... 100 ]".
					  String msgStr = Defines.VALUE_OUT_OF_BOUNDS_MSG+tempMinStr+" ... "+tempMaxStr+" ]";
					  // The message text is handed over through shared Defines fields only when
					  // the master names a message box; the same mode value is set for both limit
					  // failures.
					  Defines.msgBoxMode = 2;
					  Defines.blankText = msgStr;
					}
				}
			}
				else
				{
					System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue("+value+" to "+newVal+" for nameExt ="+nameExt+"), the value is out of the info's default valid limits ");
					if ( Defines.master!=null )
						  if ( (Defines.master!=null) )
						 if ( (Defines.master.messageBoxName!=null) && ( Defines.master.messageBoxName.length() > 0 ) )
						{

						  String msgStr = Defines.VALUE_OUT_OF_DEFAULT_RANGES_MSG;
						  Defines.msgBoxMode = 2;
						  Defines.blankText = msgStr;
					}

			}
		  }


		  }
		else
		  {
			// Non-PPO points skip formatting and limit checks here.
			super.setSourceValue2(newVal);
		  }

	}

	// returns the given text followed by the info's suffix
	public String resolveName(String in)
	{
		// Example: in "12" with a resolved SUFFIX "kW" gives "12  kW"; with no suffix the text
		// comes back unchanged.
		String out = in;
		String unit = SUFFIX;

		InfoSourceNDestinationExtended info = resolveInfo(value);
		if ( info!=null )
		  unit = info.SUFFIX;

		if ( unit.length()>0 )
		    out+=SEP_DOUBLE_SPACE+unit;

       return out;
	}

	// checks time and date values against their natural ranges
	public boolean isInDefaultLimits( String valueStr)
	{
		
		if (Defines.debugEnabled)
		{
			System.out.println("InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits("+valueStr+") ");
			System.out.println("InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits() "+"lastResolvedNameFormatValueStr = "+FORMAT);
		}

		// Returns false only for the formats HH:MM, HH:MM:SS, DD.MM and DD.MM.YY when the value
		// breaks clock or calendar ranges or cannot be parsed; every other format, or an empty
		// one, gives true. Times are checked only when no explicit limit is set, dates regardless
		// of limits.
		boolean retVal = true;

		// Holds the day of the month in the date branch.
		int tempIntType = 0;


		// The resolved entry's format and limits replace this object's own.
		InfoSourceNDestinationExtended info = resolveInfo(value);

				String tempFormatStr = FORMAT;
				String tempMinStr = MIN_LIMIT;
				String tempMaxStr = MAX_LIMIT;

				if ( info!=null )
				{
				  tempFormatStr = info.FORMAT;
				  tempMinStr = info.MIN_LIMIT;
				  tempMaxStr = info.MAX_LIMIT;
				}

				try
				{
				if ( ( tempFormatStr.length()>0 ) && !tempFormatStr.equalsIgnoreCase(EMPTY_STRING))
				{
					if ( (tempFormatStr.equalsIgnoreCase(FMT_HH_MM)==true) || (tempFormatStr.equalsIgnoreCase(FMT_HH_MM_SS)==true) )
					{

						// With any explicit limit the time is left to isInLimits.
						if ( (tempMinStr.trim().length()>0) || (tempMaxStr.trim().length()>0) )
						{
							// explicit limits are set, nothing to check here
						}
						else
						{
							int tempHoursInt = 0;
							int tempMinutesInt = 0;
							int tempSecondsInt = 0;

							try
							{
								// Times are read as digits without separators: chars 0-1 hours,
								// 2-3 minutes, 4-5 seconds; example "0830" passes, "2360" fails on
								// minutes.
								if ( valueStr.length()<4 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}

								// A non-numeric pair makes parseInt throw, which the catch below
								// turns into false; the checks reject only negative parts, so
								// "0000" passes.
								tempHoursInt = Integer.parseInt(valueStr.substring(0,2));

								if ( tempHoursInt<0 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Hours part is negativ ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}
								else if ( tempHoursInt>=24 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Hours part is >= 24 ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}

								if ( valueStr.length()<4 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}

								tempMinutesInt = Integer.parseInt(valueStr.substring(2,4));

								if ( tempMinutesInt<0 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered minutes part is negativ ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}
								else if ( tempMinutesInt>=60 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered minutes part is >= 60 ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}

								// Seconds are required only for HH:MM:SS, so "0830" fails there
								// for being shorter than 6 chars.
								if (tempFormatStr.equalsIgnoreCase(FMT_HH_MM_SS))
								{
									if ( valueStr.length()<6 )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
										return retVal;
									}

									tempSecondsInt = Integer.parseInt(valueStr.substring(4,6));

									if ( tempSecondsInt<0 )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered seconds part is negativ ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
										return retVal;
									}
									else if ( tempSecondsInt>=60 )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered seconds part is >= 60 ! not allowed for default valide times for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
										return retVal;
									}
								}
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
								return retVal;
							}

						}
					}
					else if ( (tempFormatStr.equalsIgnoreCase(FMT_DD_MM)==true) || (tempFormatStr.equalsIgnoreCase(FMT_DD_MM_YY)==true) )
					{
						boolean isLeapValueB = false;
						int tempYearInt = 0;
						int tempValueInt = 0;
						try
						{
							// day month
							tempYearInt = 0;

							// For DD.MM.YY the first two chars are the year, so the value reads as
							// YYMMDD; DD.MM reads as MMDD with year 0.
							if (tempFormatStr.equalsIgnoreCase(FMT_DD_MM_YY))
							{
								if ( valueStr.length()<6 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}

								// Example: "24" gives year 2024.
								tempYearInt = 2000 + Integer.parseInt(valueStr.substring(0,2));
							}


							if ( valueStr.length()<4 )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}

							// The month is taken from the four chars before the end, so it sits in
							// the same place for both date layouts; month 0 passes the range
							// check.
							tempValueInt = Integer.parseInt(valueStr.substring(valueStr.length()-4,valueStr.length()-2));

							// user enetered int value for month is out of acceptable limits
							if ( tempValueInt<0 )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Month part is negativ ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}
							else if ( tempValueInt>12 )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered Month part is > 12 ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}

							if ( valueStr.length()<(4) )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits not enougth chars in val string for defined PPOFormat! for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}

							// The day is always the last two chars; day 0 passes the lower check.
							tempIntType = Integer.parseInt(valueStr.substring(valueStr.length()-2,valueStr.length()));

							// user enetered int value for day part is out of acceptable limits
							if ( tempIntType<0 )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is negativ ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}
							else if ( tempIntType>31 )
							{
								retVal = false;
								System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 31 ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
								return retVal;
							}
							else if ( (tempValueInt==4)||(tempValueInt==6)||(tempValueInt==9)||(tempValueInt==11) )
							{
								if ( tempIntType>30 )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 30 ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
									return retVal;
								}
							}
							// february
							else if ( tempValueInt==2 )
							{
								isLeapValueB=true;

								// check is it leap year
								if ( ( (tempYearInt % 4)==0 ) && ( (tempYearInt % 100)!=0 ) )
								{
									isLeapValueB=true;
								}
								else if ( (tempYearInt % 400)==0 )
								{
									isLeapValueB=true;
								}
								else
								{
									isLeapValueB=false;
								}



								if ( isLeapValueB==true )
								{
									if ( tempIntType>29 )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 29 ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
										return retVal;
									}
								}
								else
								{
									if ( tempIntType>28 )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits user entered day part is > 28 ! not allowed for default valide date for val = [ "+valueStr+" ]"+" and tempFormatStr = [ "+tempFormatStr+" ]."  );
										return retVal;
									}
								}
							}
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
							return retVal;
						}
					}

				}//if ( tempFormatStr.length()>0 )

				}
				catch (Exception e)
					{
						retVal = false;
						System.out.println ("! Exception in InfoSourceNDestinationExtended.valueInExtInfoDefaultValidLimits("+valueStr+"), "+e.getMessage() );
					}

		return retVal;
	}


	public boolean isInLimits( String valueStr)
	{
		// Returns true unless a limit is set and the value, parsed according to the first matching
		// format group, falls below MIN_LIMIT or above MAX_LIMIT, or the value or a limit cannot
		// be parsed. Both bounds are inclusive and a format that matches no group passes.
		boolean retVal = true;

		String tempFormatStr = FORMAT;
		String tempMinStr = MIN_LIMIT;
		String tempMaxStr = MAX_LIMIT;

		InfoSourceNDestinationExtended info = resolveInfo(value);
		if ( info!=null )
		{
		  tempFormatStr = info.FORMAT;
		  tempMinStr = info.MIN_LIMIT;
		  tempMaxStr = info.MAX_LIMIT;
		}

		try
		{
			if (Defines.debugEnabled)
			{
				System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits("+valueStr+") ");
				System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() "+"tempMinStr = "+tempMinStr);
				System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() "+"tempMaxStr = "+tempMaxStr);
				System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() "+"tempFormatStr = "+tempFormatStr);
			}
			// With both limits blank no format is examined and the value passes.
			if ( (tempMinStr.trim().length()>0) || (tempMaxStr.trim().length()>0) )
			{
				if ( ( tempFormatStr.length()>0 ) && !tempFormatStr.equalsIgnoreCase(EMPTY_STRING))
				{
					// Branch order matters: "Int" and prefixes like "FLT2DEC2" are handled here as
					// doubles before the later integer and float groups are reached.
					if ( tempFormatStr.equalsIgnoreCase(TYPE_INT_ALT)
							|| tempFormatStr.equalsIgnoreCase(XSD_DOUBLE)
							|| (tempFormatStr.startsWith("FLT2DEC") && !tempFormatStr.startsWith(FMT_FLT2DEC) )
							)
					{
						double tempValue = 0.0d;
						double tempMin = 0.0d;
						double tempMax = 0.0d;

						try
						{
							// The value is trimmed before parsing; unparsable text gives false.
							tempValue = Double.valueOf(valueStr.trim()).doubleValue();
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the value to test into Double so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Double.valueOf(tempMinStr.trim()).doubleValue();
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the tempMinStr to test into Double so the check won't be done and the method will allways return false !");
								return retVal;
							}
							if ( tempValue<tempMin )
							{
								retVal = false;
								System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Double format value < min limit so returns false !");
								return retVal;
							}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
							try
							{
							  tempMax = Double.valueOf(tempMaxStr.trim()).doubleValue();
							}
							catch(Exception e)
							{
							  retVal = false;
							  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the tempMaxStr to test into Double so the check won't be done and the method will allways return false !");
							  return retVal;
							}

						  if ( tempValue>tempMax )
						  {
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
							return retVal;
						  }
						}
					}
					else if ( (tempFormatStr.equalsIgnoreCase(FMT_HH_MM)==true) || (tempFormatStr.equalsIgnoreCase(FMT_HH_MM_SS)==true) )
					{
							// Times are converted to seconds before comparing. Example: value
							// "0830" with limits "0800" and "1700" gives 30600 against 28800 and
							// 61200, so it passes.
							int tempInt = 0;
							int tempValueInt = 0;
							int tempMinInt = 0;
							int tempMaxInt = 0;
							boolean hasMin = tempMinStr.trim().length()>0;
							boolean hasMax = tempMaxStr.trim().length()>0;

							try
							{
								// Min and max must have the same digit layout as the value, but
								// only when they are set.
								if ( (valueStr.trim().length()<4) || (hasMin && (tempMinStr.trim().length()<4)) || (hasMax && (tempMaxStr.trim().length()<4)) )
								{
									retVal = false;
									System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoLimits not enougth chars in val string for defined PPOFormat! for val = "+valueStr+" , tempMinStr = "+tempMinStr+" , tempMaxStr = "+tempMaxStr+" and tempFormatStr = "+tempFormatStr );
									return retVal;
								}
								tempInt = 0;
								tempValueInt = 3600*Integer.parseInt(valueStr.substring(0,2));
								tempMinInt = hasMin ? 3600*Integer.parseInt(tempMinStr.substring(0,2)) : 0;
								tempMaxInt = hasMax ? 3600*Integer.parseInt(tempMaxStr.substring(0,2)) : 0;


								tempValueInt += 60*Integer.parseInt(valueStr.substring(2,4));
								tempMinInt += hasMin ? 60*Integer.parseInt(tempMinStr.substring(2,4)) : 0;
								tempMaxInt += hasMax ? 60*Integer.parseInt(tempMaxStr.substring(2,4)) : 0;



								if (tempFormatStr.equalsIgnoreCase(FMT_HH_MM_SS))
								{
									if ( (valueStr.trim().length()<6) || (hasMin && (tempMinStr.trim().length()<6)) || (hasMax && (tempMaxStr.trim().length()<6)) )
									{
										retVal = false;
										System.out.println ("Error in InfoSourceNDestinationExtended.valueInExtInfoLimits not enougth chars in val string for defined PPOFormat! for val = "+valueStr+" , tempMinStr = "+tempMinStr+" , tempMaxStr = "+tempMaxStr+" and tempFormatStr = "+tempFormatStr );
										return retVal;
									}

									tempInt = Integer.parseInt(valueStr.substring(4,6));
									tempValueInt += tempInt;
									tempInt = hasMin ? Integer.parseInt(tempMinStr.substring(4,6)) : 0;
									tempMinInt += tempInt;
									tempInt = hasMax ? Integer.parseInt(tempMaxStr.substring(4,6)) : 0;
									tempMaxInt += tempInt;
								}

								// Only the bounds that are set are compared.
								if ( hasMin && (tempValueInt<tempMinInt) )
								{
									retVal = false;
									System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer in seconds converted value "+tempValueInt+" < min "+tempMinInt+" limit so returns false !");
									return retVal;
								}
								else if ( hasMax && (tempValueInt>tempMaxInt) )
								{
									retVal = false;
									System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer in seconds converted value "+tempValueInt+" > max "+tempMaxInt+" limit so returns false !");
									return retVal;
								}
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
								return retVal;
							}
					}
					else if ( ( tempFormatStr.equalsIgnoreCase(CODE_DATE_D1) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_INT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_SHORT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_UNSIGNED_SHORT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_UNSIGNED_BYTE) ) ||
							( tempFormatStr.startsWith(FMT_DEC_DOT)) ||
							( tempFormatStr.equalsIgnoreCase(CODE_DATE_D0)) ||
							( tempFormatStr.equalsIgnoreCase(FMT_DEC) ) ||
							( tempFormatStr.equalsIgnoreCase(TYPE_M_INT) ) ||
							( tempFormatStr.equalsIgnoreCase(TYPE_INT)	)
					   )
					{
						// Integer.parseInt rejects decimals and values outside the int range, so
						// "12.0" gives false here.
						int tempValue = 0;
						int tempMin = 0;
						int tempMax = 0;

						try
						{
							tempValue = Integer.parseInt(valueStr.trim());
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Integer.parseInt(tempMinStr.trim());
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
								return retVal;
							}

							if ( tempValue<tempMin )
							{
								retVal = false;
								System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value < min limit so returns false !");
								return retVal;
							}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
							try
							{
							  tempMax = Integer.parseInt(tempMaxStr.trim());
							}
							catch(Exception e)
							{
							  retVal = false;
							  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
							  return retVal;
							}

						  if ( tempValue>tempMax )
						  {
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
							return retVal;
						  }
						}


					}
					else if ( ( tempFormatStr.equalsIgnoreCase(XSD_LONG) ) ||
							( tempFormatStr.equalsIgnoreCase(TYPE_M_DINT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_UNSIGNED_INT) )
					   )
					{
						// Same checks as the integer branch but with long values, so numbers
						// beyond the int range are accepted.
						long tempValue = 0l;
						long tempMin = 0l;
						long tempMax = 0l;

						try
						{
							tempValue = Long.valueOf(valueStr.trim()).longValue();
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Long.valueOf(tempMinStr.trim()).longValue();
							}
							catch(Exception e)
							{
							  retVal = false;
							  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the tempMinStr to test into long so the check won't be done and the method will allways return false !");
							  return retVal;
							}
							if ( tempValue<tempMin )
							{
							  retVal = false;
							  System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value < min limit so returns false !");
							  return retVal;
							}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
						  try
						  {
							tempMax = Long.valueOf(tempMaxStr.trim()).longValue();
						  }
						  catch(Exception e)
						  {
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the tempMaxStr to test into long so the check won't be done and the method will allways return false !");
							return retVal;
						  }

							if ( tempValue>tempMax )
							{
							  retVal = false;
							  System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value > max limit so returns false !");
							  return retVal;
							}
						}

					}
					else if ( ( tempFormatStr.equalsIgnoreCase(TYPE_FLOAT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_FLOAT) ) ||
							( tempFormatStr.equalsIgnoreCase(XSD_DECIMAL) ) ||
							( tempFormatStr.equalsIgnoreCase(FMT_FLOAT) ) ||
							( tempFormatStr.startsWith(FMT_FLT2DEC)) ||
							( tempFormatStr.startsWith(TYPE_M_REAL) ) ||
							( tempFormatStr.equalsIgnoreCase(CODE_FLOAT_F) )
					   )
					{
						// The value and limits are compared as float, so "3.5" against max "3.4"
						// gives false.
						float tempValue = 0.0f;
						float tempMin = 0.0f;
						float tempMax = 0.0f;

						try
						{
							tempValue = Float.valueOf(valueStr.trim()).floatValue();
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the value to test into float so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Float.valueOf(tempMinStr.trim()).floatValue();
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the tempMinStr to test into float so the check won't be done and the method will allways return false !");
								return retVal;
							}

							if ( tempValue<tempMin )
							{
								retVal = false;
								System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value < min limit so returns false !");
								return retVal;
							}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
							try
							{
							  tempMax = Float.valueOf(tempMaxStr.trim()).floatValue();
							}
							catch(Exception e)
							{
							  retVal = false;
							  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the tempMaxStr to test into float so the check won't be done and the method will allways return false !");
							  return retVal;
							}

						  if ( tempValue>tempMax )
						  {
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value > max limit so returns false !");
							return retVal;
						  }
						}

					}
					// byte:
					 else if ( tempFormatStr.equalsIgnoreCase(XSD_BYTE)
							  )
					{
						// parseByte accepts only -128 to 127, so a value of "200" gives false even
						// with a max of "127".
						byte tempValue = 0;
						byte tempMin = 0;
						byte tempMax = 0;

						try
						{
							tempValue = Byte.parseByte(valueStr.trim());
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the value to test into byte so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
						{
							tempMin = Byte.parseByte(tempMinStr.trim());
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the tempMinStr to test into byte so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempValue<tempMin )
						{
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format value < min limit so returns false !");
							return retVal;
						}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
						try
						{
							tempMax = Byte.parseByte(tempMaxStr.trim());
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format while trying to parse the tempMaxStr to test into byte so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempValue>tempMax )
						{
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Byte format value > max limit so returns false !");
							return retVal;
						}
						}
					}
					// binary test:
					 else if ( tempFormatStr.equalsIgnoreCase(TYPE_DWORD)
							   || tempFormatStr.equalsIgnoreCase(TYPE_WORD)
							   || tempFormatStr.equalsIgnoreCase(TYPE_BINARY)
							   || tempFormatStr.equalsIgnoreCase(TYPE_BYTE)
							   || tempFormatStr.equalsIgnoreCase(TYPE_BIT)
							   || tempFormatStr.equalsIgnoreCase(FMT_BIN)
							   || tempFormatStr.equalsIgnoreCase(CODE_BIT_B)
							   || tempFormatStr.equalsIgnoreCase(CODE_ONOFF_Y)
							  || tempFormatStr.equalsIgnoreCase(CODE_ONOFF_Y)
							  )
					{
						// Picks the base the value and limits are written in: DWord 32, Word 16,
						// Binary, BIN, B, Y and Bit 2, Byte 8; other formats in this group keep
						// 10. Example: Word "FF" reads as 255.
						int radix = 10;
						if ( tempFormatStr.equalsIgnoreCase(TYPE_DWORD) )
						  radix = 32;
						else if ( tempFormatStr.equalsIgnoreCase(TYPE_WORD) )
						  radix = 16;
						else if ( tempFormatStr.equalsIgnoreCase(TYPE_BINARY)
							|| tempFormatStr.equalsIgnoreCase(FMT_BIN)
							|| tempFormatStr.equalsIgnoreCase(CODE_BIT_B)
							|| tempFormatStr.equalsIgnoreCase(CODE_ONOFF_Y)
							|| tempFormatStr.equalsIgnoreCase(CODE_ONOFF_Y)
							|| tempFormatStr.equalsIgnoreCase(TYPE_BIT)
								)
						  radix = 2;
						else if ( tempFormatStr.equalsIgnoreCase(TYPE_BYTE) )
						  radix = 8;

						int tempValue = 0;
						int tempMin = 0;
						int tempMax = 0;

						try
						{
							// Digits outside the radix, or a result beyond the int range, make
							// parseInt throw and give false.
							tempValue = Integer.parseInt(valueStr.trim(),radix);
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Integer.parseInt(tempMinStr.trim(),radix);
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
								return retVal;
							}
						  if ( tempValue<tempMin )
						  {
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value < min limit so returns false !");
							return retVal;
						  }
						}

						if ( tempMaxStr.trim().length()>0 )
						{
						try
						{
						  tempMax = Integer.parseInt(tempMaxStr.trim(),radix);
						}
						catch(Exception e)
						{
						  retVal = false;
						  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
						  return retVal;
						}

						  if ( tempValue>tempMax )
						  {
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value > max limit so returns false !");
							return retVal;
						  }
						} //if ( tempMaxStr.trim().length()>0 )

					}
					else if ( tempFormatStr.equalsIgnoreCase(CODE_HEX_H)
							|| tempFormatStr.equalsIgnoreCase(CODE_HEX_X)
							|| tempFormatStr.equalsIgnoreCase(FMT_HEX)
							|| tempFormatStr.equalsIgnoreCase("INT2HEX")
							)
					{
						// These formats are parsed with radix 32 as long; example "1F" reads as
						// 1*32 + 15 = 47.
						int radix = 32;
						long tempValue = 0l;
						long tempMin = 0l;
						long tempMax = 0l;

						try
						{
							tempValue = Long.parseLong(valueStr.trim(),radix);
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
						try
						{
							tempMin = Long.parseLong(tempMinStr.trim(),radix);
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the tempMinStr to test into long so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempValue<tempMin )
						{
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value < min limit so returns false !");
							return retVal;
						}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
						try
						{
							tempMax = Long.parseLong(tempMaxStr.trim(),radix);
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the tempMaxStr to test into long so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempValue>tempMax )
						{
							retVal = false;
							System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value > max limit so returns false !");
							return retVal;
						}
					    }
					}
					else if ( tempFormatStr.equalsIgnoreCase(CODE_TIME_T)
								|| tempFormatStr.equalsIgnoreCase(TYPE_MONTH)
								|| tempFormatStr.equalsIgnoreCase(TYPE_DAY)
								|| tempFormatStr.equalsIgnoreCase(TYPE_HOURMIN)
								|| tempFormatStr.equalsIgnoreCase(TYPE_TIME)
					  )
					{
						// Time-like formats pass without any comparison.
						retVal = true;
					}
					// string format and it's derivers: limits are the string length
					 else if ( tempFormatStr.equalsIgnoreCase(TYPE_STRING_ALT)
							 || tempFormatStr.equalsIgnoreCase(XSD_STRING_LOWER)
							 || tempFormatStr.equalsIgnoreCase(TYPE_STRING2)
							 || tempFormatStr.equalsIgnoreCase(TYPE_ONOFF)
							 || tempFormatStr.equalsIgnoreCase(FMT_HASHDASH)
							 || tempFormatStr.equalsIgnoreCase(TYPE_STATE)
							 || tempFormatStr.equalsIgnoreCase(TYPE_ENGINEER)
							 || tempFormatStr.equalsIgnoreCase(FMT_STRING)
							 || tempFormatStr.equalsIgnoreCase(FMT_STRING_I)
							 || tempFormatStr.equalsIgnoreCase(CODE_STRING_S)
							 || tempFormatStr.equalsIgnoreCase(CODE_STRING_I)
							 || tempFormatStr.equalsIgnoreCase(CODE_ALPHA_A)
							)
					{
						// Only the length of the value is compared; example max "8" rejects
						// "abcdefghi" (9 chars). The value is not trimmed here, unlike the limits.
						int tempValue = 0;
						int tempMin = 0;
						int tempMax = 0;

						try
						{
							// A null value throws here and gives false.
							tempValue = valueStr.length();
						}
						catch(Exception e)
						{
							retVal = false;
							System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to get the length of the value string to test so the check won't be done and the method will allways return false !");
							return retVal;
						}

						if ( tempMinStr.trim().length()>0 )
						{
							try
							{
								tempMin = Integer.parseInt(tempMinStr.trim());
							}
							catch(Exception e)
							{
								retVal = false;
								System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the tempMinStr to test into integer so the check won't be done and the method will allways return false !");
								return retVal;
							}

							if ( tempValue<tempMin )
							{
								retVal = false;
								System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value < min limit so returns false !");
								return retVal;
							}
						}

						if ( tempMaxStr.trim().length()>0 )
						{
							try
							{
							  tempMax = Integer.parseInt(tempMaxStr.trim());
							}
							catch(Exception e)
							{
							  retVal = false;
							  System.out.println ("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the tempMaxStr to test into integer so the check won't be done and the method will allways return false !");
							  return retVal;
							}

							if ( tempValue>tempMax )
							{
							  retVal = false;
							  System.out.println ("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value > max limit so returns false !");
							  return retVal;
							}
						}
					}

				}//if ( tempFormatStr.length()>0 )
			}//if ( (tempMinStr.trim().length()>0) || (tempMaxStr.trim().length()>0) )

		}
		catch (Exception e)
		{
			// Any exception not handled in a branch also gives false.
			System.out.println ("! Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits("+valueStr+"), "+e.getMessage() );
			retVal = false;
		}

		return retVal;
	}

	// strings are stored as 4 chars per "MD" dword, terminated by a zero char
	String readPpoString( String nameExt)
	{
		// null marks that no packed read happened, which selects the plain read below.
		String retVal = null;


		// Packed reading needs the master flag; the name passed in is resolved, not the point's
		// own value.
		if ((Defines.master!=null)&&(Defines.master.packedStringsEnabled))
		{
			String nameExt1 = nameExt;
			InfoSourceNDestinationExtended infoExt = resolveInfo(nameExt1);

			if ( infoExt==null )
				System.out.println("ERROR in InfoSourceNDestinationExtended.readPPOString can't get its resolved name extended ppo for varName = "+nameExt1);
			else
			{
				String resolvedNameStr = infoExt.RESOLVED_NAME;

				// The format must equal "String" exactly (case-sensitive) and the resolved name
				// must start with MD, otherwise the plain read is used.
				if ( (Defines.master!=null )
						&& (Defines.master.packedStringsEnabled) && (infoExt.FORMAT.equals(TYPE_STRING_ALT2))
						&& (resolvedNameStr.startsWith("MD")) )
				{
					try
					{
						// The char count comes from MAX_LIMIT when that parses, else
						// DEFAULT_BUFFER_SIZE, and is capped at MAX_POINTS_DEFAULT.
						int maxlength = Defines.DEFAULT_BUFFER_SIZE;

						if ( infoExt.MAX_LIMIT.trim().length()>0 )
						{
							try
							{
								maxlength = Integer.parseInt(infoExt.MAX_LIMIT.trim());
							}
							catch(Exception e)
							{
								System.out.println("Exception in InfoSourceNDestinationExtended.writePPOValue while trying to parse the maxValueStr into integer !"+e.toString());
								maxlength = Defines.DEFAULT_BUFFER_SIZE;
							}
						}

						if ( maxlength > Defines.MAX_POINTS_DEFAULT )
						{
							maxlength = Defines.MAX_POINTS_DEFAULT;
						}

						StringBuffer helpStrBuff = new StringBuffer( maxlength );
						String helpStr = "";
						long helpLong = 0;

						// The digits after MD give the first dword, so "MD40" starts at 40; a
						// non-numeric rest throws, leaving retVal null and falling back to the
						// plain read.
						int myStartIdx = Integer.parseInt(resolvedNameStr.substring(2));
						// Rounds up: maxlength 10 gives 10 / 4 = 2, and 8 < 10 adds one, so MD40
						// to MD42 are read.
						int neededSteps = maxlength / 4;
						if ( (neededSteps*4) < maxlength )
						  neededSteps++;

						for ( int i=myStartIdx; i<(myStartIdx+neededSteps); i++ )
						{
							helpStr = Defines.readString("MD"+i);

							helpLong = 0;
							try
							{
								// A dword that does not parse counts as 0.
								helpLong = (new Long(helpStr)).longValue();
							}
							catch(Exception e)
							{
								System.out.println("! ISNDExt.readPPOString() failed while converting read wago dword : "+helpStr+" "+e.toString());
							}

							// Zero or negative dwords add nothing and do not end the loop; only a
							// zero byte inside a positive dword does.
							if (helpLong>0)
							{
								// Chars come from the low byte upwards. Example: 4407873 = 65 +
								// 66*256 + 67*65536 yields "ABC", then the zero top byte ends the
								// whole read.
								if ( (helpLong & 0xFF )==0 )
								  break;
								helpStrBuff.append( (char)(helpLong & 0xFF) );

								if ( ((helpLong >> 8) & 0xFF )==0 )
								  break;
								helpStrBuff.append( (char)((helpLong >> 8) & 0xFF) );

								if ( ((helpLong >> 16) & 0xFF )==0 )
								  break;
								helpStrBuff.append( (char)((helpLong >> 16) & 0xFF) );

								if ( ((helpLong >> 24) & 0xFF )==0 )
								  break;
								helpStrBuff.append( (char)((helpLong >> 24) & 0xFF) );
							}

						}

						retVal = helpStrBuff.toString();
					}
					catch(Exception e)
					{
					  // If the packed read fails, retVal may still be null and the plain read
					  // below is used.
					  System.out.println("! ISNDExt.readPPOString() failed, "+e.toString());
					}
				}


			}
		}

		if ( retVal==null )
		{
			retVal = Defines.readString(nameExt);
		}


		return retVal;
	}

	/**
	 * Writes newVal under nameExt, either directly or packed into MD dwords; without
	 * Defines.master nothing is written.
	 */
	void writePpoValue( String nameExt, String newVal )
	{
		if ( Defines.master!=null )
		{
			String nameExt1 = nameExt;
			InfoSourceNDestinationExtended infoExt = resolveInfo(nameExt1);

			if ( infoExt==null )
				System.out.println("ERROR in InfoSourceNDestinationExtended.writePPOValue can't get its resolved name extended ppo for varName = "+nameExt1);
			else
			{
				String resolvedNameStr = infoExt.RESOLVED_NAME;


				// Same conditions as readPpoString, so a value written packed is read back packed.
				if ( (Defines.master!=null )
						&& (Defines.master.packedStringsEnabled) && (infoExt.FORMAT.equals(TYPE_STRING_ALT2))
						&& (resolvedNameStr.startsWith("MD")) )
				{
					try
					{
						int maxlength = Defines.DEFAULT_BUFFER_SIZE;

						if ( infoExt.MAX_LIMIT.trim().length()>0 )
						{
							try
							{
								maxlength = Integer.parseInt(infoExt.MAX_LIMIT.trim());
							}
							catch(Exception e)
							{
								System.out.println("Exception in InfoSourceNDestinationExtended.writePPOValue while trying to parse the maxValueStr into integer !"+e.toString());
								maxlength = Defines.DEFAULT_BUFFER_SIZE;
							}
						}

						if ( maxlength > Defines.MAX_POINTS_DEFAULT )
						{
							maxlength = Defines.MAX_POINTS_DEFAULT;
						}

						// Text longer than the reserved length is cut off.
						newVal = newVal.substring(0,Math.min(newVal.length(),maxlength));

						StringBuffer helpStrBuff = new StringBuffer( newVal );
						String helpStr = "";
						long helpLong = 0;
						// pad with zero chars up to the full length
						for (int i=newVal.length(); i<maxlength; i++ )
						{
							helpStrBuff.append( (char)(0) );
						}

						int currCharIdx = 0;
						int myStartIdx = Integer.parseInt(resolvedNameStr.substring(2));
						// Same rounding up as in readPpoString: maxlength 10 writes three dwords.
						int neededSteps = maxlength / 4;
						if ( (neededSteps*4) < maxlength )
							neededSteps++;

						for ( int i=myStartIdx; i<(myStartIdx+neededSteps); i++ )
						{
							helpStr = "MD"+i;

							helpLong = 0;
							// Each byte slot is filled only if it lies within maxlength, so the
							// last dword can hold fewer than four chars; chars are masked to their
							// low 8 bits.
							if ( (currCharIdx+3)<maxlength )
								helpLong |= ((long)(((int)helpStrBuff.charAt(currCharIdx+3))&0xFF))<<24;
							if ( (currCharIdx+2)<maxlength )
								helpLong |= (long)((((int)helpStrBuff.charAt(currCharIdx+2))&0xFF)<<16);
							if ( (currCharIdx+1)<maxlength )
								helpLong |= (long)((((int)helpStrBuff.charAt(currCharIdx+1))&0xFF)<<8);
							if ( currCharIdx<maxlength )
								helpLong |= (long)(((int)helpStrBuff.charAt(currCharIdx))&0xFF);

							currCharIdx += 4;
							// Example: "AB" with maxlength 4 packs 65, 66, 0, 0 and writes "16961"
							// to the first MD dword.
							Defines.connectionInfo.writeValue2( helpStr, ""+helpLong );
						}

					}
					catch(Exception e)
					{
						System.out.println("! ISNDExt.writePPOValue() failed, "+e.toString());
					}
				}
				else
				{
					// Unpacked values go out under the name passed in, not the resolved name.
					Defines.connectionInfo.writeValue2(nameExt,newVal);
				}


			}
		}
	}


	/**
	 * The sudden flag is not read; destroy only runs the parent's finalize and prints anything it
	 * throws.
	 */
	public void destroy(boolean sudden)
	{
		try
		{
			super.finalize();
		}
		catch (Throwable x)
		{
			System.out.println("Exception in InfoSourceNDestinationExtended.destroy !" + x.getMessage());
		}
	}

	protected void finalize()
	throws Throwable
	{
		// destroy runs the parent's finalize, and the next call runs it again.
		destroy(true);
		super.finalize();
	}

	/**
	 * Uses this object's own FORMAT, not the resolved entry's, and stores the result in the
	 * inherited unit field; a failure leaves unit unchanged.
	 */
	public void updateFormattedValue()
	{
		try
		{
			unit = Defines.formatReadInfoExtended(label,FORMAT);
		}
		catch (Exception e)
		{
			System.out.println("Exception in InfoSourceNDestinationExtended.updateFormatedValueFromLastReadValue !" + e.getMessage());
		}
	}

};
