/*
 * Drives an alarm list macro in one of three modes, defon, hison or hisoff, chosen when the
 * repaint info source tag starts with that mode's Defines prefix. The name-update methods turn the
 * rest of that tag into per-mode tag names and containers. readAlarmListRuntimeParams copies
 * container values into the mode's params and flags filter or sort changes. matchesRules runs one
 * pass: it reads params, calls subclass hooks to number, filter and configure, may empty the alarm
 * vector, then serves hisoff load, sort and save commands. Callers set the repaint source, run the
 * name update and assign params before matchesRules.
 */
import java.awt.FileDialog;
import java.util.Date;
import java.util.Vector;

/**
 * Subclasses fill in nine abstract hooks that own the alarm data; this class only decides when
 * each one is called, in which order, and from which container values.
 */
public abstract class AlarmMacroBase implements AlarmingMacroExt{
    
    
    /**
     * Mode flags; each is set to true only by its matching name-update method when the repaint
     * source carries that mode's prefix. Nothing in this class sets one back to false, so several
     * can end up true if the source changes between name updates.
     */
    public boolean defonEnabled = false;
    public boolean hisonEnabled = false;
    public boolean hisoffEnabled = false;
    
    /**
     * Per-mode runtime parameters, null until assigned from outside this class.
     * readAlarmListRuntimeParams and matchesRules dereference the params of every enabled mode, so
     * each must be assigned before its flag is used; a null one makes the enclosing method stop at
     * that point and log the exception.
     */
    public AlarmListImplDefault defonParams = null;
    public AlarmListImplDefault hisonParams = null;
    public AlarmListImplDefault hisoffParams = null;
    
    /**
     * Defon tag names, filled by updateMacroDEFONPredefinedContainersNames as a Defines prefix
     * followed by the suffix of the source tag. There is no defonTagName2; that slot is
     * defonSourceTag, the full source tag text itself.
     */
    private String              defonTagName1           = "";
    private String              defonSourceTag          = "";
    private String              defonTagName3           = "";
    private String              defonTagName4           = "";
    private String              defonTagName5           = "";
    private String              defonTagName6           = "";
    private String              defonTagName7           = "";
    private String              defonTagName8           = "";
    private String              defonTagName9           = "";
    private String              defonTagName10          = "";
    private String              defonTagName11          = "";
    private String              defonTagName12          = "";
    private String              defonTagName13          = "";
    private String              defonTagName14          = "";
    private String              defonTagName15          = "";
    private String              defonTagName16          = "";
    private String              defonTagName17          = "";
    private String              defonTagName18          = "";
    private String              defonTagName19          = "";
    private String              defonTagName20          = "";
    private String              defonTagName21          = "";
    private String              defonTagName22          = "";
    private String              defonTagName23          = "";
    private String              defonTagName24          = "";
    
    /**
     * Defon containers; the instances created here are replaced with new ones, typed
     * TYPE_CONTAINER and named, when the defon names are set. A container's number does not always
     * match its tag number: defonContainer15 and 16 take tag names 23 and 24, and the five colour
     * containers take 15 to 19.
     */
    public InfoSourceNDestination       defonMainContainer       = new InfoSourceNDestination();
    public InfoSourceNDestination       defonSourceContainer     = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer3      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer4      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer5      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer6      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer7      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer8      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer9      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer10      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer11      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer12      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer13      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer14      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonNoStateColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonOnNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonOnAckedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonOffNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonOffAckedColor      = new InfoSourceNDestination();
    /**
     * defonSortMode and defonFilterMode feed the change flag in readAlarmListRuntimeParams;
     * defonVersion is parsed as an integer there.
     */
    public InfoSourceNDestination       defonSortMode      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonFilterMode      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonVersion      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer15      = new InfoSourceNDestination();
    public InfoSourceNDestination       defonContainer16      = new InfoSourceNDestination();
    
    
    /**
     * Hison tag names, built the same way from the hison prefix; hison has four more than defon,
     * with tag names 24 and 25 for the filter-ack mode and filter TIDs and 26 to 28 for version,
     * group and priority mode.
     */
    private String              hisonTagName1           = "";
    private String              hisonSourceTag          = "";
    private String              hisonTagName3           = "";
    private String              hisonTagName4           = "";
    private String              hisonTagName5           = "";
    private String              hisonTagName6           = "";
    private String              hisonTagName7           = "";
    private String              hisonTagName8           = "";
    private String              hisonTagName9           = "";
    private String              hisonTagName10          = "";
    private String              hisonTagName11          = "";
    private String              hisonTagName12          = "";
    private String              hisonTagName13          = "";
    private String              hisonTagName14          = "";
    private String              hisonTagName15          = "";
    private String              hisonTagName16          = "";
    private String              hisonTagName17          = "";
    private String              hisonTagName18          = "";
    private String              hisonTagName19          = "";
    private String              hisonTagName20          = "";
    private String              hisonTagName21          = "";
    private String              hisonTagName22          = "";
    private String              hisonTagName23          = "";
    private String              hisonTagName24          = "";
    private String              hisonTagName25          = "";
    private String              hisonTagName26          = "";
    private String              hisonTagName27          = "";
    private String              hisonTagName28          = "";
    
    
    
    /**
     * Hison containers, replaced when the hison names are set. hisonContainer15 and 16 carry the
     * alarms-text-from-CSV and list-size-CSV tags that readAlarmListRuntimeParams reads;
     * hisonContainer25, 26, 28 and 29 take tag names 24, 25, 27 and 28, and hisonVersion takes 26.
     */
    public InfoSourceNDestination       hisonContainer1       = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonSourceContainer     = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer3      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer4      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer5      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer6      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer7      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer8      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer9      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer10      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer11      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer12      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer13      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer14      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer15      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer16      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonNoStateColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonOnNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonOnAckedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonOffNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonOffAckedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonSortMode      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonFilterMode      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer25      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer26      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonVersion      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer28      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisonContainer29      = new InfoSourceNDestination();
    
    
    /**
     * Hisoff tag names, built from the hisoff prefix; their order differs from the other modes,
     * with save, load, load value, sort action and sort column at 7 to 11.
     */
    private String              hisoffTagName1           = "";
    private String              hisoffSourceTag          = "";
    private String              hisoffTagName3           = "";
    private String              hisoffTagName4           = "";
    private String              hisoffTagName5           = "";
    private String              hisoffTagName6           = "";
    private String              hisoffTagName7           = "";
    private String              hisoffTagName8           = "";
    private String              hisoffTagName9           = "";
    private String              hisoffTagName10          = "";
    private String              hisoffTagName11          = "";
    private String              hisoffTagName12          = "";
    private String              hisoffTagName13          = "";
    private String              hisoffTagName14          = "";
    private String              hisoffTagName15          = "";
    private String              hisoffTagName16          = "";
    private String              hisoffTagName17          = "";
    private String              hisoffTagName18          = "";
    private String              hisoffTagName19          = "";
    private String              hisoffTagName20          = "";
    private String              hisoffTagName21          = "";
    private String              hisoffTagName22          = "";
    private String              hisoffTagName23          = "";
    private String              hisoffTagName24          = "";
    
    
    /**
     * Hisoff containers, named when the hisoff names are set. Unlike the other modes, several
     * carry commands that matchesRules reads and resets: hisoffSaveContainer,
     * hisoffCommandContainer and hisoffSortCommand.
     */
    public InfoSourceNDestination       hisoffContainer1       = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffSourceContainer     = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer3      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer4      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer5      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer6      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffSaveContainer      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffCommandContainer      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer9      = new InfoSourceNDestination();
    /**
     * Two hisoff sort sources exist: hisoffSortMode holds the sort-column-number tag used by the
     * sort command in matchesRules, while hisoffSortModeContainer further down holds the sort-mode
     * tag read into hisoffParams.sortMode.
     */
    public InfoSourceNDestination       hisoffSortCommand      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffSortMode      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer12      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffAlarmsTxtFromCsv      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffAlarmListSizeCsv      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffNoStateColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffOnNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffOnAckedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffOffNackedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffOffAckedColor      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffSortModeContainer      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffFilterModeContainer      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffVersionContainer      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer23      = new InfoSourceNDestination();
    public InfoSourceNDestination       hisoffContainer24      = new InfoSourceNDestination();
    
    
    
    
    /**
     * Tag source that picks the mode; the name-update methods do nothing while it is null or its
     * value matches none of their prefixes, so it must be set first.
     */
    public InfoSourceNDestination       repaintInfoSource           = null;
    /**
     * Line count handed to isAlarmLimitReached; while it stays at -1 or any value up to zero,
     * matchesRules never empties the alarm vector.
     */
    public int                          displayableLines            = -1;
    public  FileDialog                  fileDialog;
    	Date createdDate=new Date();
        /**
         * Last hisoff sort column value taken from hisoffSortMode; a request for the value already
         * stored applies nothing.
         */
        protected   String                          sortMode                    = AlarmingMacroExt.DEFAULT_SORT_MODE ;
        /**
         * Hisoff sort handshake driven only by matchesRules: -1 is idle, 1 means the sort command
         * was first seen this pass, 0 means the next pass that still sees the command performs the
         * sort and returns the state to -1.
         */
        protected int sortState                                                    = -1;
       
 
        
        
    public AlarmMacroBase()
	{

		try
		{
		
			// Re-asserts the idle sort state already given by the field initializer.
			sortState                                               = -1;

		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault constructor "  + e.toString());
		}
	}

    /**
     * The level argument becomes displayableLines; any value above zero lets matchesRules consider
     * clearing the list.
     */
    public void setMyNbrOfDisplayableLines(int level) 
	{
		try
		{
			displayableLines = level;
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyNbrOfDisplayableLines()" + e.toString());
		}
	}
	
    /**
     * Only stores the source; no mode is enabled until one of the name-update methods is called
     * afterwards.
     */
    public void setMyAlarmingMacroRepaintInfoSource(InfoSourceNDestination listener)
	{
		try
		{
			repaintInfoSource = listener;
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyAlamingMacroRepaintInfoSource()" + e.toString());
		}
	}
    /**
     * Always false here; a subclass returning true makes the first clause of the clearing test in
     * matchesRules hold on every pass, though the other clauses still apply.
     */
    public boolean isRepaintBlocked()
    {
    	return false;
    }
  /**
   * Copies the current container values of each enabled mode into its params object. Each read has
   * its own try, so a bad value for one setting is logged and leaves only that field unchanged
   * while the other reads still run. After the call a mode's requestParamsChanged is true only if
   * its filter or sort mode text differs from what the previous pass stored.
   */
  public void readAlarmListRuntimeParams()
	{
		// Scratch holder reused by every read and overwritten before each use.
		String value = "";
		
		try
		{
			// With alarming disabled nothing is read, and each requestParamsChanged flag keeps
			// whatever the previous pass left.
			if(Defines.alarmingEnabled)
			{
				
			    
				if(defonEnabled)
				{
				    // Cleared first so the flag reports only a filter or sort change seen in this
				    // pass.
				    defonParams.requestParamsChanged = false;
				    
					try
					{
						if(defonFilterMode!=null){
                            
                            
                              value = defonFilterMode.getSourceValue2();
                            
                            
                            // Only the flag assignment is governed by this if; the filter mode is
                            // copied on every pass. Example: stored A and container B gives flag
                            // true and stored B; the next pass with B again gives flag false.
                            if (!(value.equals(defonParams.filterMode)))
                                   
                                    defonParams.requestParamsChanged =  true;
                          
                                    defonParams.filterMode=value;
                            		}
										}
					catch(Exception eGND)
					{
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONFilterModeInfo value " + eGND.toString());
					}


                    try
					{
						if(defonSortMode!=null) {
                            
                            
                              value = defonSortMode.getSourceValue2();
                            
                            
                            // Same pattern as the filter mode: the flag is set only on a
                            // difference and the copy always happens, so a filter change that
                            // already set the flag is not undone by an unchanged sort mode.
                            if (!(value.equals(defonParams.sortMode)))
                                  
                                     defonParams.requestParamsChanged =  true;
                    
                        
                                   defonParams.sortMode=value;
                                   
                           
                            		}
										}
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONSortModeInfo value " + eGND.toString());
										}
										

										// The version is read every pass but, unlike the filter
										// and sort modes, never sets requestParamsChanged.
										try
										{
											if(defonVersion!=null){
												value = defonVersion.getSourceValue2();
										// Blank or whitespace-only text gives version 0; "12"
										// gives 12; text such as "v2" throws
										// NumberFormatException, which is logged, and the previous
										// version stays.
										if(value.trim().length()>0)
											defonParams.version	        = Integer.parseInt(value);
										else
											defonParams.version  = 0;
						
                    }
										}
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONVersionInfo value " + eGND.toString());
										}
										
										
					// defonContainer13 holds the alarms-text-from-CSV tag, defonContainer14 the
					// list-size-CSV tag whose value becomes requestSeq.
					try
					{
						if(defonContainer13!=null){
						value = defonContainer13.getSourceValue2();
						// Only the exact text "1" switches CSV alarm text on; "0", " 1" or any
						// other text switches it off.
						defonParams.useCsvAlarmText     = value.equals("1");
						     
                    }
										}
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONAlarmsTxtFromCSVInfo value " + eGND.toString());
										}


										
					try
					{
						if(defonContainer14!=null){
						value = defonContainer14.getSourceValue2();
						// Parsed without a blank check, so an empty or non-numeric value throws,
						// is logged by the catch below, and leaves requestSeq as it was.
						defonParams.requestSeq=Integer.parseInt(value);
                    }
										}
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmListSizeCSV value " + eGND.toString());
										}

										try
										{
											if(defonNoStateColor!=null){
                        // Colour strings are copied verbatim with no check, and changing them does
                        // not set requestParamsChanged; only the filter and sort mode reads do.
                        defonParams.noStateColor = defonNoStateColor.getSourceValue2();
										}
                    }
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateNoStateColorStr value " + eGND.toString());
										}




										try
										{
											if(defonOnNackedColor!=null){
                        defonParams.onNackedColor = defonOnNackedColor.getSourceValue2();
										}
                    }
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOnNackedColorStr value " + eGND.toString());
										}




										try
										{
											if(defonOnAckedColor!=null){
                        defonParams.onAckedColor = defonOnAckedColor.getSourceValue2();
										}
                    }
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOnAckedColorStr value " + eGND.toString());
										}


										try
										{
											if(defonOffNackedColor!=null){
                        defonParams.offNackedColor = defonOffNackedColor.getSourceValue2();
										}
                    }
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOffNackedColorStr value " + eGND.toString());
										}


										try
										{
											if(defonOffAckedColor!=null){
						defonParams.offAckedColor = defonOffAckedColor.getSourceValue2();
						}
										}
										catch(Exception eGND)
										{
											System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOffAckedColorStr value " + eGND.toString());
										}
                    
                            }
				
				
				// Hison reads mirror the defon ones, except that the CSV text flag and requestSeq
				// come from hisonContainer15 and hisonContainer16.
				if(hisonEnabled)
				{
				    hisonParams.requestParamsChanged = false;
				
					try
					{
                        if(hisonFilterMode!=null){
						
						
                          value = hisonFilterMode.getSourceValue2();
                        
                        
                        // As for defon, only the flag depends on the comparison; the copy into
                        // hisonParams.filterMode always runs.
                        if (!(value.equals(hisonParams.filterMode)))
                              
                                hisonParams.requestParamsChanged =  true;
                      
                                hisonParams.filterMode=value;
                        		
                    }
										}
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONFilterModeInfo value " + eGND.toString());
                        }


									try
									{
                        if(hisonSortMode!=null) {
						
						
                          value = hisonSortMode.getSourceValue2();
                          
						
						if (!(value.equals(hisonParams.sortMode)))
							  
                                hisonParams.requestParamsChanged =  true;
                
                                 hisonParams.sortMode=value;
                        		}
                        	}
									catch(Exception eGND)
									{
										System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONSortModeInfo value " + eGND.toString());
									}
									

									try
									{
						// Same blank-to-0 rule as the defon version.
						if(hisonVersion!=null){
						value = hisonVersion.getSourceValue2();
						if(value.trim().length()>0)
						    hisonParams.version          = Integer.parseInt(value);
						else
						    hisonParams.version= 0;
                    }
										}
                    catch(Exception eGND)
                    {
                        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONVersionInfo value " + eGND.toString());
                    }



				try
                    {
                		   
                        if(hisonContainer15!=null){
                        value = hisonContainer15.getSourceValue2();
                        // Exact "1" only, as for defon.
                        hisonParams.useCsvAlarmText     = value.equals("1");
                        
                    }
                    }
				catch(Exception eGND)
				{
                        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON AlarmsTxtFromCSVInfo value " + eGND.toString());
				}


                        
                    try
                      {
                   
                        if(hisonContainer16!=null){

                        value= hisonContainer16.getSourceValue2();
                       
                        // Same rule as defon: no blank check, so an empty value is logged and the
                        // previous requestSeq kept.
                        hisonParams.requestSeq=Integer.parseInt(value);
                    }
                    }
                         catch(Exception eGND)
                        {
                              System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmListSizeCSV value " + eGND.toString());
                         }    

                            try
							{
                                if(hisonNoStateColor!=null){
                                    hisonParams.noStateColor = hisonNoStateColor.getSourceValue2();
								}
                            }
						catch(Exception eGND)
						{
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateNoStateColorStr value " + eGND.toString());
						}




                            try
							{
                                
                                if(hisonOnNackedColor!=null){
                                    hisonParams.onNackedColor = hisonOnNackedColor.getSourceValue2();
								}
                            }
						catch(Exception eGND)
						{
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOnNackedColorStr value " + eGND.toString());
						}


							try
							{
                              
                                if(hisonOnAckedColor!=null){
                                    hisonParams.onAckedColor = hisonOnAckedColor.getSourceValue2();
								}
                            }
						catch(Exception eGND)
						{
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOnAckedColorStr value " + eGND.toString());
						}




							try
							{
                                
                                if(hisonOffNackedColor!=null){
                                    hisonParams.offNackedColor = hisonOffNackedColor.getSourceValue2();
								}
                            }
						catch(Exception eGND)
						{
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOffNackedColorStr value " + eGND.toString());
						}


							try
							{
                                if(hisonOffAckedColor!=null){
                                    hisonParams.offAckedColor = hisonOffAckedColor.getSourceValue2();
								}
                            }
						catch(Exception eGND)
						{
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOffAckedColorStr value " + eGND.toString());
						}

				}
				
				
               

				// Hisoff reads the sort and filter mode from hisoffSortModeContainer and
				// hisoffFilterModeContainer; hisoffSortMode, the sort column, is left to the sort
				// command in matchesRules.
				if(hisoffEnabled) 
				{
				    hisoffParams.requestParamsChanged = false;
				
                    try
					{
                        // Filter and sort change detection for hisoff works as for defon, with the
                        // copy always made and only the flag conditional.
                        if(hisoffFilterModeContainer!=null){
						
						
                          value = hisoffFilterModeContainer.getSourceValue2();
                        
                        if (!(value.equals(hisoffParams.filterMode)))
                           
                                hisoffParams.requestParamsChanged =  true;
                        
                        
                                hisoffParams.filterMode=value;
                        		
                    }
                        }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFFilterModeInfo value " + eGND.toString());
                        }


									try
									{
                        if(hisoffSortModeContainer!=null) {
						
						
                          value = hisoffSortModeContainer.getSourceValue2();
                        
                        
                        if (!(value.equals(hisoffParams.sortMode)))
                              
                                hisoffParams.requestParamsChanged =  true;
                       
                            hisoffParams.sortMode=value;
                        		}
                        	}
									catch(Exception eGND)
									{
										System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFSortModeInfo value " + eGND.toString());
									}
									

									try
									{
										if(hisoffVersionContainer!=null)
										{
                        value = hisoffVersionContainer.getSourceValue2();
					
									if(value.trim().length()>0)
										hisoffParams.version	= Integer.parseInt(value);	
									else
										hisoffParams.version= 0; 
										}	
                    }
                    catch(Exception eGND)
                    {
                        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFVersionInfo value " + eGND.toString());
                    }
					try
					{
                        if(hisoffAlarmsTxtFromCsv!=null){
						
						
                          value = hisoffAlarmsTxtFromCsv.getSourceValue2();
                         // Same exact "1" rule as the other modes.
                         hisoffParams.useCsvAlarmText     = value.equals("1");
                        
                    }
                    }
                    catch(Exception eGND)
                    {
                        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF AlarmsTxtFromCSVInfo value " + eGND.toString());
                    }

                    
							try
							{
                                if(hisoffAlarmListSizeCsv!=null) {
                        value = hisoffAlarmListSizeCsv.getSourceValue2();
						// hisoffAlarmListSizeCsv feeds requestSeq here, matching the list-size-CSV
						// container of the other modes.
						hisoffParams.requestSeq=Integer.parseInt(value);
                    }
                    }
                    catch(Exception eGND)
                    {
                        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmListSizeCSV value " + eGND.toString());
                    }

                            try
							{
                                 if(hisoffNoStateColor!=null){
                                     // Colours are copied as text, as for the other modes, without
                                     // touching the change flag.
                                     hisoffParams.noStateColor = hisoffNoStateColor.getSourceValue2();
								}	
                            }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateNoStateColorStr value " + eGND.toString());
                        }




                            try
							{
                                if(hisoffOnNackedColor!=null){
                                    hisoffParams.onNackedColor = hisoffOnNackedColor.getSourceValue2();
								}	
                            }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOnNackedColorStr value " + eGND.toString());
                        }


							try
							{
                                if(hisoffOnAckedColor!=null){
                                    hisoffParams.onAckedColor = hisoffOnAckedColor.getSourceValue2();
								}	
                            }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOnAckedColorStr value " + eGND.toString());
                        }




							try
							{
                                if(hisoffOffNackedColor!=null){
                                    hisoffParams.offNackedColor = hisoffOffNackedColor.getSourceValue2();
								}	
                            }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOffNackedColorStr value " + eGND.toString());
                        }


							try
							{
                                if(hisoffOffAckedColor!=null){
                                    hisoffParams.offAckedColor = hisoffOffAckedColor.getSourceValue2();
								}	
                            }
                        catch(Exception eGND)
                        {
                            System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOffAckedColorStr value " + eGND.toString());
                        }

					

				}

			}
		}
		catch(Exception e)
		{
			// Reached when something outside the inner tries fails, for example an enabled mode
			// whose params object is null; every mode after that point is skipped for this pass.
			System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() " + e.toString());
		}
		
	}
  /**
   * Runs one update pass for the alarm vector, which it may empty in place; rules and negate are
   * only passed on to filterAlarms. Returns false while the master is suspended or while a hisoff
   * load command other than "0" is pending, and true otherwise, including when an exception was
   * caught and logged.
   */
  public boolean matchesRules
          (
          Vector           alarms,
          Vector     rules,
          boolean           negate)
	{
  	// Only the pending hisoff load command turns this false.
  	boolean canClearContainers = true;
  	
		try
		{

            // While suspended nothing is read, filtered or cleared, and the pass reports false at
            // once.
            if(Defines.applet != null && Defines.master.suspended) 
            {
                
                return false;
            }
            else 

            {

                
                // Without any mode enabled the pass does nothing and returns true.
                if(defonEnabled || hisonEnabled || hisoffEnabled ) 

                {
                    
                   
                 
                    // The params, numbering, filtering and clearing test need alarming enabled;
                    // the hisoff command handling below sits outside this check and runs
                    // regardless.
                    if(Defines.alarmingEnabled){
                    

                    
					// Fixed order each pass: params first so requestParamsChanged is fresh, then
					// numbering, filtering and configuration, all before the clearing test reads
					// isAlarmListChanged.
					readAlarmListRuntimeParams();
          
				
					updateAlarmListNr();

					filterAlarms(alarms,rules,negate);
					
            		
                    readAlarmListCfgAndUpdateMacroInfos();
                    
                        // Each enabled mode overwrites this value, so the last enabled one in
                        // defon, hison, hisoff order decides it. Example: defon changed and hison
                        // unchanged, both enabled, gives false.
                        boolean requestParamsChanged = false;
                    if(defonEnabled){
                        
                         requestParamsChanged  =       defonParams.requestParamsChanged ;
                          }
                  if(hisonEnabled){
                       requestParamsChanged  =            hisonParams.requestParamsChanged ;
                   }
                  if(hisoffEnabled){
                  	 requestParamsChanged  =       hisoffParams.requestParamsChanged ;
              }

					// All four clauses must hold. Example: defon only, displayableLines 20, the
					// list changed and isAlarmLimitReached(20) true, so the vector is cleared.
					// With a hisoff-only macro or displayableLines still -1 it never is, and a
					// params change alone clears it once the mode and line-count clauses hold.
					if((isAlarmListChanged() || requestParamsChanged || isRepaintBlocked())
					   &&
					   (defonEnabled || hisonEnabled)
					   &&
					   displayableLines > 0
					   &&
					   ((isAlarmLimitReached(displayableLines) || requestParamsChanged )))
					{    
						// Empties the caller's vector itself, so the caller sees an empty alarm
						// list after this pass.
						alarms.removeAllElements();
						
					    
					}
						
                }
					
			
            
              
                // Hisoff commands are served whenever the mode is on, even with alarming disabled,
                // as long as the master is not suspended.
                if(hisoffEnabled){
                    // Without a command container none of the hisoff load, sort or save handling
                    // runs, and the pass returns true.
                    if(hisoffCommandContainer!=null)
                    {   
                        // With alarming enabled this is the second configuration call of the pass;
                        // here it runs before the load command is read.
                        readAlarmListCfgAndUpdateMacroInfos();
                        String command = hisoffCommandContainer.getSourceValue2();
                       	  // A load command other than "0" makes the pass return false and skips
                       	  // refresh, sort and save until the command returns to "0".
                       	  if(!command.equals("0")) 
                       	  {
                       	 	   canClearContainers = false;
                       	  }
                       else 
						{
                           
                           // Alarm data is refreshed only while no load command is pending, before
                           // any sort or save.
                           refreshAlarmData();
              
                           // hisoffSortCommand is read only here and written back below to mark
                           // and then clear a served sort.
                           command = hisoffSortCommand.getSourceValue2();
                
                           // Any other text skips the handshake for this pass; the save check
                           // below still runs.
                           if (command.equals("SORTHISSOFFALARMS"))
						   {  
							   // the sort itself runs one call after the command is first seen
							   if (sortState == -1)
								sortState = 1;
                
                           // Trace with the command held: pass one moves -1 to 1 above and 1 to 0
                           // below without sorting; pass two finds 0, sorts, and returns to -1.
                           if (sortState == 0)
                            { 
                            	
							    // Marked as in progress and the state reset before sorting, so a
							    // failing sort still leaves the handshake idle.
							    hisoffSortCommand.setSourceValue2("SORTINGHISSOFFALARMS");
							    sortState = -1;
							    try
							    {
							        // The new value comes from the sort-column container, not from
							        // hisoffSortModeContainer.
							        String newSortMode = hisoffSortMode.getSourceValue2();

							        // A repeat of the stored value applies nothing; switching to
							        // DEFAULT_SORT_MODE stores it without calling applySortMode.
							        if (!sortMode.equals(newSortMode)) 
							        {
							            // Stored before applying, so a value whose applySortMode
							            // throws is not applied again while it stays the requested
							            // value.
							            sortMode = newSortMode;
							            if (! sortMode.equals(DEFAULT_SORT_MODE))
							            	applySortMode(newSortMode);
							        }
							    }
							    catch (Exception e)
							    {
							        System.out.println("! Exception in  AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt()"  +
							        " sort HISOFF alarms failed " + e.getMessage());
							    }
							    finally
							    {
						                // Reset to "0" whether or not sorting failed, which also
						                // overwrites the in-progress marker set above, so each
						                // command is served once.
						                hisoffSortCommand.setSourceValue2("0");
							    }
							}
                        if (sortState == 1)
                            sortState = 0;
						   }
                    
                           
                           // Saving is checked on the same pass, after any sort, and only while
                           // the load command is "0".
                           command = hisoffSaveContainer.getSourceValue2();
                           if(command.equals("SAVEDATASTOFILE"))
						   {
                            try
                            {
                                // A false result is only logged; nothing is retried.
                                if (!saveHisoffAlarms()) 
								{ 
									
                                    System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() save HISOFF alarms failed ");
                                }
                            }
                            catch (Exception e)
                            {
                                System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt()"  +
                                " save HISOFF alarms failed " + e.getMessage());
                            }
                            finally
                            {
				        // Cleared in finally so a failing save does not repeat on every pass.
				        hisoffSaveContainer.setSourceValue2("0");
                            }
						  }
					}
				}
			}
           
           
		}
		}
		}
			catch(Exception e)
			{
				System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() " +
				e.toString());
			}
		return canClearContainers;
	}
  
  
  /**
   * Called with displayableLines; a true result can let matchesRules empty the alarm vector.
   */
  public abstract boolean isAlarmLimitReached(int lines);
  
  /**
   * Checked only after params, numbering, filtering and configuration ran in the same pass.
   */
  public abstract boolean isAlarmListChanged();
  
  /**
   * Called each pass after the runtime params are read and before filterAlarms.
   */
  public abstract void updateAlarmListNr();
  
  /**
   * Called after filterAlarms and, when hisoff is on with a command container, once more before
   * the load command is read.
   */
  public abstract void readAlarmListCfgAndUpdateMacroInfos();
  
  /**
   * Called only for hisoff, when the load command is "0", before sort and save commands are
   * served.
   */
  public abstract void refreshAlarmData();
  
  /**
   * Receives the caller's alarm vector and rules; the third argument is the negate flag of
   * matchesRules.
   */
  public abstract void filterAlarms
  (
    final Vector alarms,
    final Vector rules,
    final boolean    wpDependent);
  
  /**
   * Called only with a sort column value that differs from the stored one and is not
   * DEFAULT_SORT_MODE.
   */
  public abstract void applySortMode(String  newSortMode);
  
  /**
   * Called when the save command reads SAVEDATASTOFILE; false is logged, and the command is reset
   * either way.
   */
  public abstract boolean saveHisoffAlarms();
  
  /**
   * Declared for subclasses; no method in this class calls it.
   */
  public abstract void dispose();
  
  /**
   * Enables defon when the repaint source text starts with the defon list prefix, then builds
   * every defon tag name and container from the rest of that text. Without a match nothing
   * changes, including an earlier defonEnabled. Must run after setMyAlarmingMacroRepaintInfoSource
   * and before the containers are read, since until then they hold the field-initialized objects
   * with no tag name set here.
   */
  public void updateMacroDEFONPredefinedContainersNames() 
	{
		try
		{
			if(repaintInfoSource != null && 
			   repaintInfoSource.value.length() > 0 && 
			   repaintInfoSource.value.startsWith(Defines.MACRO_ALR_DEF_ON_ALARMS_LIST))
			{
				// Once set, defonEnabled stays true across later calls, even if the source later
				// carries another prefix.
				defonEnabled 			= true;
				// The source container is the repaint source object itself, shared rather than
				// rebuilt.
				defonSourceContainer          	= repaintInfoSource;
                defonSourceTag 			= defonSourceContainer.value;
				
				// Example: with source text equal to the defon list prefix plus "_3", adressStr is
				// "_3" and defonFilterMode is named MACRO_ALR_DEF_ON_FILTER_MODE plus "_3".
				String adressStr = defonSourceTag.substring(Defines.MACRO_ALR_DEF_ON_ALARMS_LIST.length());
                defonTagName1  =       Defines.MACRO_ALR_DEF_ON_ALARMS_LIST_NR+adressStr;
				defonTagName3  =       Defines.MACRO_ALR_DEF_ON_PAGE_NR+adressStr;
				defonTagName4  =       Defines.MACRO_ALR_DEF_ON_SELECT_MODE+adressStr;
				defonTagName5   =       Defines.MACRO_ALR_DEF_ON_ALARMS_LIST_SIZE+adressStr;
				defonTagName6    =       Defines.MACRO_ALR_DEF_ON_MAX_PAGE_NR+adressStr;
				defonTagName7    =       Defines.MACRO_ALR_DEF_ON_SEL_ALRS_TYPES_ACT+adressStr;
				defonTagName8    =       Defines.MACRO_ALR_DEF_ON_SEL_ALR_TYPE_ID+adressStr;
				defonTagName9    =      Defines.MACRO_ALR_DEF_ON_ACTION_TEMP+adressStr;
				defonTagName10   =      Defines.MACRO_ALR_DEF_ON_ALARMS_LIST_HEADER_SP+adressStr;
				defonTagName11   =      Defines.MACRO_ALR_DEF_ON_ALARMS_LIST_HEADER+adressStr;
				defonTagName12   =     Defines.MACRO_ALR_DEF_ON_SELECT_INDEXES_ONCE+adressStr;
				defonTagName13   =     Defines.MACRO_ALR_DEF_ON_ALARMS_TXT_FROM_CSV+adressStr;
				defonTagName14     =   Defines.MACRO_ALR_DEF_ON_ALARM_LIST_SIZE_CSV+adressStr;
				defonTagName15     =   Defines.MACRO_ALR_DEF_ON_STATE_NO_STATE_COLOR+adressStr;
				defonTagName16     =   Defines.MACRO_ALR_DEF_ON_STATE_ON_NACKED_COLOR+adressStr;
				defonTagName17    =    Defines.MACRO_ALR_DEF_ON_STATE_ON_ACKED_COLOR+adressStr;
				defonTagName18     =   Defines.MACRO_ALR_DEF_ON_STATE_OFF_NACKED_COLOR+adressStr;
				defonTagName19     =   Defines.MACRO_ALR_DEF_ON_STATE_OFF_ACKED_COLOR+adressStr;
				defonTagName20     =   Defines.MACRO_ALR_DEF_ON_SORT_MODE+adressStr;
				defonTagName21     =   Defines.MACRO_ALR_DEF_ON_FILTER_MODE+adressStr;
				defonTagName22     =   Defines.MACRO_ALR_DEF_ON_VERSION+adressStr;
				defonTagName23 =  Defines.MACRO_ALR_DEF_ON_GROUP_MODE+adressStr;
				defonTagName24 =  Defines.MACRO_ALR_DEF_ON_PRIO_MODE+adressStr;
				
				// Each call builds new container objects instead of renaming the old ones, all
				// typed TYPE_CONTAINER and named after the matching tag string.
				defonMainContainer = new InfoSourceNDestination();
				defonMainContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonMainContainer.value = defonTagName1;  
				defonContainer3 = new InfoSourceNDestination();
				defonContainer3.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer3.value = defonTagName3;
				defonContainer4 = new InfoSourceNDestination();
				defonContainer4.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer4.value = defonTagName4;
				defonContainer5 = new InfoSourceNDestination();
				defonContainer5.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer5.value = defonTagName5;
				defonContainer6 = new InfoSourceNDestination();
				defonContainer6.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer6.value = defonTagName6;
				defonContainer7 = new InfoSourceNDestination();
				defonContainer7.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer7.value = defonTagName7;
				defonContainer8 = new InfoSourceNDestination();
				defonContainer8.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer8.value = defonTagName8;
				defonContainer9 = new InfoSourceNDestination();
				defonContainer9.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer9.value = defonTagName9;
				defonContainer10 = new InfoSourceNDestination();
				defonContainer10.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer10.value =   defonTagName10 ;
				defonContainer11 = new InfoSourceNDestination();
				defonContainer11.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer11.value = defonTagName11 ;
				defonContainer12= new InfoSourceNDestination();
				defonContainer12.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer12.value = defonTagName12 ;
				defonContainer13 = new InfoSourceNDestination();
				defonContainer13.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer13.value =  defonTagName13 ;
				defonContainer14 = new InfoSourceNDestination();
				defonContainer14.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer14.value =   defonTagName14 ;
				// Containers 15 and 16 take the group and priority mode tags, 23 and 24, not tags
				// 15 and 16, which go to the colour containers below.
				defonContainer15 = new InfoSourceNDestination();
				defonContainer15.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer15.value =  defonTagName23 ;
				defonContainer16 = new InfoSourceNDestination();
				defonContainer16.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonContainer16.value =  defonTagName24;
				// Colour containers take tags 15 to 19; readAlarmListRuntimeParams copies their
				// values verbatim into defonParams.
				defonNoStateColor= new InfoSourceNDestination();
				defonNoStateColor.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonNoStateColor.value = defonTagName15 ;
				defonOnNackedColor= new InfoSourceNDestination();
				defonOnNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonOnNackedColor.value =  defonTagName16;
				defonOnAckedColor= new InfoSourceNDestination();
				defonOnAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonOnAckedColor.value =  defonTagName17 ;
				defonOffNackedColor= new InfoSourceNDestination();
				defonOffNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonOffNackedColor.value = defonTagName18 ;
				defonOffAckedColor= new InfoSourceNDestination();
				defonOffAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonOffAckedColor.value = defonTagName19 ;
				// Sort, filter and version containers are the ones readAlarmListRuntimeParams
				// reads for defon; tag 20 is the sort mode, 21 the filter mode, 22 the version.
				defonSortMode = new InfoSourceNDestination();
				defonSortMode.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonSortMode.value = defonTagName20 ;
				defonFilterMode = new InfoSourceNDestination();
				defonFilterMode.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonFilterMode.value = defonTagName21 ;
				defonVersion= new InfoSourceNDestination();
				defonVersion.type = InfoSourceNDestination.TYPE_CONTAINER;
				defonVersion.value =  defonTagName22;

            }
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroDEFONPredefinedcontainersNames() " +
				e.toString());
		}
	}
    /**
     * Hison counterpart of the defon name update, keyed on the hison list prefix; without a match
     * it changes nothing.
     */
    public void updateMacroHISONPredefinedContainersNames() 
	{
    try
    
    {
       
        if(repaintInfoSource != null &&
                repaintInfoSource.value.length() > 0 &&
                repaintInfoSource.value.startsWith(Defines.MACRO_ALR_HIS_ON_ALARMS_LIST))
        {
            
            // hisonEnabled is never cleared here, so a macro can end with both hison and another
            // mode enabled.
            hisonEnabled 			= true;
            hisonSourceContainer          	= repaintInfoSource;
            hisonSourceTag 			= hisonSourceContainer.value;
            
            // The suffix after the hison prefix is appended to every hison tag name, as in the
            // defon example.
            String adressStr = hisonSourceTag.substring(Defines.MACRO_ALR_HIS_ON_ALARMS_LIST.length());
            
            hisonTagName1  =       Defines.MACRO_ALR_HIS_ON_ALARMS_LIST_NR+adressStr;
            hisonTagName3  =       Defines.MACRO_ALR_HIS_ON_PAGE_NR+adressStr;
            hisonTagName4  =       Defines.MACRO_ALR_HIS_ON_SELECT_MODE+adressStr;
            hisonTagName5   =       Defines.MACRO_ALR_HIS_ON_ALARMS_LIST_SIZE+adressStr;
            hisonTagName6    =       Defines.MACRO_ALR_HIS_ON_MAX_PAGE_NR+adressStr;
            hisonTagName7    =       Defines.MACRO_ALR_HIS_ON_SEL_ALRS_TYPES_ACT+adressStr;
            hisonTagName8    =       Defines.MACRO_ALR_HIS_ON_SEL_ALR_TYPE_ID+adressStr;
            hisonTagName9    =      Defines.MACRO_ALR_HIS_ON_ACTION_TEMP+adressStr;
            hisonTagName10   =      Defines.MACRO_ALR_HIS_ON_ALARMS_LIST_HEADER_SP+adressStr;
            hisonTagName11   =      Defines.MACRO_ALR_HIS_ON_ALARMS_LIST_HEADER+adressStr;
            hisonTagName12   =     Defines.MACRO_ALR_HIS_ON_SEL_ALRS_ITEMS_STR+adressStr;
            hisonTagName13   =     Defines.MACRO_ALR_HIS_ON_SEL_ALR_ITEM_ID+adressStr;
            hisonTagName14     =   Defines.MACRO_ALR_HIS_ON_SELECT_INDEXES_ONCE+adressStr;
            hisonTagName15     =   Defines.MACRO_ALR_HIS_ON_ALARMS_TXT_FROM_CSV+adressStr;
            hisonTagName16     =   Defines.MACRO_ALR_HIS_ON_ALARM_LIST_SIZE_CSV+adressStr;
            hisonTagName17     =   Defines.MACRO_ALR_HIS_ON_STATE_NO_STATE_COLOR+adressStr;
            hisonTagName18     =  Defines.MACRO_ALR_HIS_ON_STATE_ON_NACKED_COLOR+adressStr;
            hisonTagName19     =    Defines.MACRO_ALR_HIS_ON_STATE_ON_ACKED_COLOR+adressStr;
            hisonTagName20     =    Defines.MACRO_ALR_HIS_ON_STATE_OFF_NACKED_COLOR+adressStr;
            hisonTagName21     =    Defines.MACRO_ALR_HIS_ON_STATE_OFF_ACKED_COLOR+adressStr;
            hisonTagName22     =   Defines.MACRO_ALR_HIS_ON_SORT_MODE+adressStr;
            hisonTagName23     =   Defines.MACRO_ALR_HIS_ON_FILTER_MODE+adressStr;
            hisonTagName24  =  Defines.MACRO_ALR_HIS_ON_FILTER_ACK_MODE+adressStr;
            hisonTagName25  =  Defines.MACRO_ALR_HIS_ON_FILTER_TIDS+adressStr;
            hisonTagName26  =  Defines.MACRO_ALR_HIS_ON_VERSION+adressStr;
            hisonTagName27  =  Defines.MACRO_ALR_HIS_ON_GROUP_MODE+adressStr;
            hisonTagName28  =  Defines.MACRO_ALR_HIS_ON_PRIO_MODE+adressStr;

            
            // hisonSourceContainer is not rebuilt; it was set to the repaint source above.
            hisonContainer1 = new InfoSourceNDestination();
            hisonContainer1.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer1.value = hisonTagName1;
            
            
            hisonContainer3 = new InfoSourceNDestination();
            hisonContainer3.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer3.value = hisonTagName3;
            hisonContainer4 = new InfoSourceNDestination();
            hisonContainer4.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer4.value = hisonTagName4;
            hisonContainer5 = new InfoSourceNDestination();
            hisonContainer5.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer5.value = hisonTagName5;
            hisonContainer6 = new InfoSourceNDestination();
            hisonContainer6.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer6.value = hisonTagName6;
            hisonContainer7 = new InfoSourceNDestination();
            hisonContainer7.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer7.value = hisonTagName7;
            hisonContainer8 = new InfoSourceNDestination();
            hisonContainer8.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer8.value = hisonTagName8;
            hisonContainer9 = new InfoSourceNDestination();
            hisonContainer9.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer9.value = hisonTagName9;
            hisonContainer10 = new InfoSourceNDestination();
            hisonContainer10.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer10.value =   hisonTagName10 ;
            hisonContainer11 = new InfoSourceNDestination();
            hisonContainer11.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer11.value = hisonTagName11 ;
            hisonContainer12= new InfoSourceNDestination();
            hisonContainer12.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer12.value = hisonTagName12 ;
            hisonContainer13 = new InfoSourceNDestination();
            hisonContainer13.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer13.value =  hisonTagName13 ;
            hisonContainer14 = new InfoSourceNDestination();
            hisonContainer14.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer14.value =   hisonTagName14 ;
            hisonContainer15 = new InfoSourceNDestination();
            hisonContainer15.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer15.value =  hisonTagName15 ;
            hisonContainer16 = new InfoSourceNDestination();
            hisonContainer16.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer16.value =  hisonTagName16;
            // The colour containers take tags 17 to 21 for hison, two higher than for defon
            // because of the extra selection tags 12 and 13.
            hisonNoStateColor= new InfoSourceNDestination();
            hisonNoStateColor.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonNoStateColor.value = hisonTagName17 ;
            hisonOnNackedColor= new InfoSourceNDestination();
            hisonOnNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonOnNackedColor.value =  hisonTagName18;
            hisonOnAckedColor= new InfoSourceNDestination();
            hisonOnAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonOnAckedColor.value =  hisonTagName19 ;
            hisonOffNackedColor= new InfoSourceNDestination();
            hisonOffNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonOffNackedColor.value =  hisonTagName20;
            hisonOffAckedColor= new InfoSourceNDestination();
            hisonOffAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonOffAckedColor.value =  hisonTagName21 ;
            // hisonSortMode and hisonFilterMode take tags 22 and 23 and are read each pass into
            // hisonParams.
            hisonSortMode = new InfoSourceNDestination();
            hisonSortMode.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonSortMode.value = hisonTagName22 ;
            hisonFilterMode = new InfoSourceNDestination();
            hisonFilterMode.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonFilterMode.value = hisonTagName23 ;
            // From here the container numbers run one ahead of their tag numbers: 25, 26, 28 and
            // 29 take tags 24, 25, 27 and 28, and hisonVersion takes 26.
            hisonContainer25= new InfoSourceNDestination();
            hisonContainer25.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer25.value =  hisonTagName24;
            hisonContainer26 = new InfoSourceNDestination();
            hisonContainer26.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer26.value =  hisonTagName25;
            hisonVersion= new InfoSourceNDestination();
            hisonVersion.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonVersion.value =  hisonTagName26;
            hisonContainer28 = new InfoSourceNDestination();
            hisonContainer28.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer28.value =  hisonTagName27;
            hisonContainer29 = new InfoSourceNDestination();
            hisonContainer29.type = InfoSourceNDestination.TYPE_CONTAINER;
            hisonContainer29.value =  hisonTagName28;
            
        }
    }
    catch(Exception e)
    {
        System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISONPredefinedcontainersNames() " +
                e.toString());
    }
}

/**
 * Hisoff counterpart, keyed on the hisoff list prefix; it also names the command containers that
 * matchesRules reads and resets.
 */
public void updateMacroHISOFFPredefinedContainersNames() 
{
try
{
    if(repaintInfoSource != null &&
            repaintInfoSource.value.length() > 0 &&
            repaintInfoSource.value.startsWith(Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST))
    {
        // As in the other modes, the flag is only ever set here, never cleared.
        hisoffEnabled 			= true;
        hisoffSourceContainer         	= repaintInfoSource;
        hisoffSourceTag 		= hisoffSourceContainer.value;
        
        // Same suffix rule as the other modes: the text after the hisoff prefix ends every hisoff
        // tag name.
        String adressStr = hisoffSourceTag.substring(Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST.length());
       
	       
	       hisoffTagName1  =      Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST_NR+adressStr;
	       hisoffTagName3  =      Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST_SIZE+adressStr;
	       hisoffTagName4  =      Defines.MACRO_ALR_HIS_OFF_ACTION_TEMP+adressStr;
	       hisoffTagName5   =      Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST_HEADER_SP+adressStr;
	       hisoffTagName6    =      Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST_HEADER+adressStr;
	       hisoffTagName7    =      Defines.MACRO_ALR_HIS_OFF_SAVE_ALRS_ACTION+adressStr;
	       hisoffTagName8    =      Defines.MACRO_ALR_HIS_OFF_LOAD_ALRS_ACTION+adressStr;
	       hisoffTagName9    =      Defines.MACRO_ALR_HIS_OFF_LOAD_ALRS_BARG_VAL+adressStr;
	       hisoffTagName10   =      Defines.MACRO_ALR_HIS_OFF_SORT_ALRS_COL_ACTION+adressStr;
	       hisoffTagName11   =      Defines.MACRO_ALR_HIS_OFF_SORT_ALRS_COL_NR+adressStr;
	       hisoffTagName12   =     Defines.MACRO_ALR_HIS_OFF_SELECT_INDEXES_ONCE+adressStr;
	       hisoffTagName13   =     Defines.MACRO_ALR_HIS_OFF_ALARMS_TXT_FROM_CSV+adressStr;
	       hisoffTagName14     =   Defines.MACRO_ALR_HIS_OFF_ALARM_LIST_SIZE_CSV+adressStr;
	       hisoffTagName15     =   Defines.MACRO_ALR_HIS_OFF_STATE_NO_STATE_COLOR+adressStr;
	       hisoffTagName16     =   Defines.MACRO_ALR_HIS_OFF_STATE_ON_NACKED_COLOR+adressStr;
	       hisoffTagName17     =   Defines.MACRO_ALR_HIS_OFF_STATE_ON_ACKED_COLOR+adressStr;
	       hisoffTagName18    =   Defines.MACRO_ALR_HIS_OFF_STATE_OFF_NACKED_COLOR+adressStr;
	       hisoffTagName19    =   Defines.MACRO_ALR_HIS_OFF_STATE_OFF_ACKED_COLOR+adressStr;
	       hisoffTagName20    =    Defines.MACRO_ALR_HIS_OFF_SORT_MODE+adressStr;
	       hisoffTagName21    =    Defines.MACRO_ALR_HIS_OFF_FILTER_MODE+adressStr;
	       hisoffTagName22    =   Defines.MACRO_ALR_HIS_OFF_VERSION+adressStr;
	       hisoffTagName23   =  Defines.MACRO_ALR_HIS_OFF_GROUP_MODE+adressStr;
	       hisoffTagName24  =  Defines.MACRO_ALR_HIS_OFF_PRIO_MODE+adressStr;
	       
                
		    // The sort-mode, filter-mode and version containers use tags 20 to 22, and
		    // readAlarmListRuntimeParams reads them into hisoffParams.
		    hisoffSortModeContainer = new InfoSourceNDestination();
		    hisoffSortModeContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
		     hisoffSortModeContainer.value =  hisoffTagName20 ;
		    hisoffFilterModeContainer = new InfoSourceNDestination();
                hisoffFilterModeContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
		    hisoffFilterModeContainer.value =  hisoffTagName21;
		    hisoffVersionContainer = new InfoSourceNDestination();
		    hisoffVersionContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
		    hisoffVersionContainer.value =  hisoffTagName22;
		    hisoffContainer23 = new InfoSourceNDestination();
	    hisoffContainer23.type = InfoSourceNDestination.TYPE_CONTAINER;
	    hisoffContainer23.value =  hisoffTagName23;
	    hisoffContainer24= new InfoSourceNDestination();
	    hisoffContainer24.type = InfoSourceNDestination.TYPE_CONTAINER;
	    hisoffContainer24.value =  hisoffTagName24;
	    // hisoffContainer1 takes the list number tag and hisoffContainer3 the list size tag.
	    hisoffContainer1 = new InfoSourceNDestination();
	       hisoffContainer1.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer1.value = hisoffTagName1;  
	       hisoffContainer3.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer3.value =  hisoffTagName3 ;
	       hisoffContainer4 = new InfoSourceNDestination();
	       hisoffContainer4.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer4.value =  hisoffTagName4;
	       hisoffContainer5 = new InfoSourceNDestination();
	       hisoffContainer5.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer5.value =  hisoffTagName5;
	       hisoffContainer6= new InfoSourceNDestination();
	       hisoffContainer6.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer6.value =  hisoffTagName6 ;
	       // Save, load and sort-action commands land in these containers, tags 7, 8 and 10, which
	       // matchesRules compares against SAVEDATASTOFILE, "0" and SORTHISSOFFALARMS.
	       hisoffSaveContainer = new InfoSourceNDestination();
	       hisoffSaveContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffSaveContainer.value =   hisoffTagName7 ;
	       hisoffCommandContainer= new InfoSourceNDestination();
	       hisoffCommandContainer.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffCommandContainer.value =  hisoffTagName8 ;
	       hisoffContainer9 = new InfoSourceNDestination();
	       hisoffContainer9.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer9.value =   hisoffTagName9 ;
	       hisoffSortCommand = new InfoSourceNDestination();
	       hisoffSortCommand.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffSortCommand.value =  hisoffTagName10;
	       // hisoffSortMode takes the sort column tag 11, whose value matchesRules passes to
	       // applySortMode.
	       hisoffSortMode = new InfoSourceNDestination();
	       hisoffSortMode.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffSortMode.value =  hisoffTagName11;
	       hisoffContainer12 = new InfoSourceNDestination();
	       hisoffContainer12.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffContainer12.value =  hisoffTagName12 ;
	       hisoffAlarmsTxtFromCsv= new InfoSourceNDestination();
	       hisoffAlarmsTxtFromCsv.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffAlarmsTxtFromCsv.value =  hisoffTagName13;
	       // hisoffAlarmListSizeCsv, tag 14, is parsed into hisoffParams.requestSeq each pass.
	       hisoffAlarmListSizeCsv = new InfoSourceNDestination();
	       hisoffAlarmListSizeCsv.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffAlarmListSizeCsv.value =   hisoffTagName14 ;
	       // The five colour containers take tags 15 to 19, as for defon.
	       hisoffNoStateColor= new InfoSourceNDestination();
	       hisoffNoStateColor.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffNoStateColor.value =  hisoffTagName15;
	       hisoffOnNackedColor= new InfoSourceNDestination();
	       hisoffOnNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffOnNackedColor.value = hisoffTagName16 ;
	       hisoffOnAckedColor= new InfoSourceNDestination();
	       hisoffOnAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffOnAckedColor.value =  hisoffTagName17 ;
	       hisoffOffNackedColor= new InfoSourceNDestination();
	       hisoffOffNackedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffOffNackedColor.value =  hisoffTagName18;
	       hisoffOffAckedColor= new InfoSourceNDestination();
	       hisoffOffAckedColor.type = InfoSourceNDestination.TYPE_CONTAINER;
	       hisoffOffAckedColor.value =   hisoffTagName19 ;
	       
    }
}
catch(Exception e)
{
    System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISOFFPredefinedcontainersNames() " +
            e.toString());}
}
}
