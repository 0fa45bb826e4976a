/*
 * Binds three alarm list views, defon, hison and hisoff, to their AlarmListSaia params objects,
 * and keeps each view's containers up to date. updateAlarmListNr runs first: it reads each list's
 * name from a container, resolves its PPO and opens the list. Later calls read counts, page ranges
 * and page contents. parseReadAlarmsAndUpdateMacroInfo turns alarms into escaped, tab-separated
 * rows and writes them to each view's source container. Page numbers are held as strings in the
 * container3 fields and are reset to "0" when they fail to parse or fall out of range. The hisoff
 * list is cached in Defines.offlineAlarmLists, and it can be sorted in place or exported through a
 * reused save dialog.
 */
import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Uses the enabled flags, containers, params objects, fileDialog, createdDate and displayableLines
 * that it inherits from AlarmMacroBase; every public method catches and logs its own exceptions,
 * so callers never see one.
 */
public class AlarmMacroExt extends AlarmMacroBase
{
	// Constructor
	public AlarmMacroExt()
	{
		// Each list gets its own AlarmListSaia, and the methods below cast the params fields back
		// to AlarmListSaia. Putting any other type into these fields would make those casts throw,
		// and the outer catch of each method would then skip the remaining lists.
		try
		{
		   defonParams    = new AlarmListSaia();
		   hisonParams    = new AlarmListSaia();
		   hisoffParams   = new AlarmListSaia();
		}
		catch (Exception ex)
	    {
		  System.out.println("! Exception in AlarmingMacroExtSaia constructor "+ex.toString());
	    }
	}

// Used to set PPO and Redirect. It configures the external vars needed by the application to retrieve the alarm list data
	public void updateAlarmListNr()
	{
	   try
	   {
			// Nothing is bound while alarming is off; a later call made with alarming on does the
			// whole setup, since the prefix checks below still see empty prefixes.
			if (Defines.alarmingEnabled == true)
			{
				if (defonEnabled)
		     	{   // Check if alarm names are already defined in the Parameter alarm parameters object structure
				 	// The defon list name comes only from defonMainContainer, so without it the
				 	// list cannot be bound and only an error is logged.
				 	if(defonMainContainer != null)
					{
						// An empty prefix marks a list that is not yet bound. Once it is set,
						// later calls skip this block and only retry the open further down, so the
						// name is read from the container once for each params object.
						if (defonParams.defTextParamPrefix.length() <= 0)
						{
							defonParams.defTextParamPrefix= defonMainContainer.getSourceValue2();
							// Set PPO of the primary alarm list
					 		((AlarmListSaia)defonParams).namePpo.value = defonMainContainer.getSourceValue2();
					 		// get redirection for the alarm list
							String aNamePpo = ((AlarmListSaia)defonParams).namePpo.value;
							// The PPO name is resolved through InfoSourceNDestinationExtended
							// first; if that gives null, the Defines.ppoNames map is tried. If
							// neither knows the name, REDIRECT keeps whatever value it already
							// had.
							InfoSourceNDestinationExtended myPpo = InfoSourceNDestinationExtended.resolveInfo(aNamePpo);
							if (myPpo == null){
								//Attempt to get the opcinfo from the mock opc values
								if((Defines.ppoNames != null)&&(Defines.ppoNames.containsKey(aNamePpo))){
									myPpo = (InfoSourceNDestinationExtended) Defines.ppoNames.get(aNamePpo);
								}
							}
							// Only a resolved entry overwrites REDIRECT. After that the name is
							// registered with Defines.addPPO and Defines.refreshCounter is set to
							// zero, and only then is the list opened, so the open comes after the
							// PPO is registered.
							if (myPpo != null)
							{
								((AlarmListSaia)defonParams).namePpo.REDIRECT = myPpo.REDIRECT;
							}
							// Insert PPO in OPC information object, to be able to use it automatically
							Defines.addPPO(aNamePpo);
							// Refresh OPC
							Defines.refreshCounter = 0;
							((AlarmListSaia)defonParams).readNUpdateAlarmListOpen();
						}
						// Retries the open whenever the list has a name but alarmListNr is still
						// empty. On the binding call the open can therefore run twice in a row,
						// and on later calls it is repeated until alarmListNr gets filled.
						if ((defonParams.defTextParamPrefix.length() > 0) && (defonParams.alarmListNr.length() <= 0))
                        {   // Alarm list is set but alarm items are not, so open alarm list
                        	((AlarmListSaia)defonParams).readNUpdateAlarmListOpen();
                        }
					}
					else
					{
						System.out.println("ERROR in AlarmingMacroExtSaia.updateAlarmListNr() DEFONAlarmsListNrInfo is null!");
					}
				}		
				
		    	// Same binding steps as defon, but the name comes from hisonContainer1 and the
		    	// result is stored in hisonParams.
		    	if (hisonEnabled)
		       	{	// History List
				 	if(hisonContainer1 != null)
				 	{
					 	if (hisonParams.defTextParamPrefix.length() <= 0)
					 	{
					 		hisonParams.defTextParamPrefix= hisonContainer1.getSourceValue2();
					 		// Set PPO of alarm list
					 		((AlarmListSaia)hisonParams).namePpo.value = hisonContainer1.getSourceValue2();
					 		// get redirection for the alarm list
							String aNamePpo = ((AlarmListSaia)hisonParams).namePpo.value;
							// Same two-step lookup as for defon: the resolver first, then the
							// Defines.ppoNames fallback.
							InfoSourceNDestinationExtended myPpo = InfoSourceNDestinationExtended.resolveInfo(aNamePpo);
							if (myPpo == null){
								//Attempt to get the opcinfo from the mock opc values
								if((Defines.ppoNames != null)&&(Defines.ppoNames.containsKey(aNamePpo))){
									myPpo = (InfoSourceNDestinationExtended) Defines.ppoNames.get(aNamePpo);
								}
							}
							if (myPpo != null)
							{
								((AlarmListSaia)hisonParams).namePpo.REDIRECT = myPpo.REDIRECT;
							}
							// Insert PPO in OPC information object, to be able to use it automatically
							Defines.addPPO(aNamePpo);
							// Refresh OPC
							Defines.refreshCounter = 0;
							((AlarmListSaia)hisonParams).readNUpdateAlarmListOpen();
					 	}
                        // Same open retry as for defon, driven by an empty alarmListNr on
                        // hisonParams.
                        if ((hisonParams.defTextParamPrefix.length() > 0) && (hisonParams.alarmListNr.length() <= 0))
                        {   // Alarm list is set but alarm items are not, so open alarm list
                            ((AlarmListSaia)hisonParams).readNUpdateAlarmListOpen();
                        }					 	
                    }
					else
					{
						System.out.println("ERROR in AlarmingMacroExtSaia.updateAlarmListNr() HISONAlarmsListNrInfo is null!");
					}		
		      	}
			   	// Same binding as the other two lists, plus caching of the offline list in
			   	// Defines.offlineAlarmLists under the key hisoffContainer1.value, so that
			   	// instances bound to the same key end up sharing the same objects.
			   	if (hisoffEnabled)
		       	{
				 	if(hisoffContainer1 != null)
				 	{
					 	if (hisoffParams.defTextParamPrefix.length() <= 0)
					 	{
					 		hisoffParams.defTextParamPrefix= hisoffContainer1.getSourceValue2();
					 		// Set PPO of alarm list
					 		((AlarmListSaia)hisoffParams).namePpo.value = hisoffContainer1.getSourceValue2();
					 		// get redirection for the alarm list
							String aNamePpo = ((AlarmListSaia)hisoffParams).namePpo.value;
							// Same resolver-then-map lookup as the other lists.
							InfoSourceNDestinationExtended myPpo = InfoSourceNDestinationExtended.resolveInfo(aNamePpo);
							if (myPpo == null){
								//Attempt to get the opcinfo from the mock opc values
								if((Defines.ppoNames != null)&&(Defines.ppoNames.containsKey(aNamePpo))){
									myPpo = (InfoSourceNDestinationExtended) Defines.ppoNames.get(aNamePpo);
								}
							}
							if (myPpo != null)
							{
								((AlarmListSaia)hisoffParams).namePpo.REDIRECT = myPpo.REDIRECT;
							}
							// Insert PPO in OPC information object, to be able to use it automatically
							Defines.addPPO(aNamePpo);
							// Refresh OPC
							Defines.refreshCounter = 0;
							((AlarmListSaia)hisoffParams).readNUpdateAlarmListOpen();
							// Store the offline alarm list so it can be reused
				            if (!(Defines.offlineAlarmLists.containsKey(hisoffContainer1.value)))
				            {
				               	// This is the first instance for this key: its command container,
				               	// params and bar graph container are stored with progress 0, so a
				               	// later instance bound to the same key takes these objects over.
				               	OfflineLoadableAlarmList alist = new OfflineLoadableAlarmList();
				               	alist.infoEntry = hisoffCommandContainer;
				               	alist.payload = hisoffParams;
				               	alist.barGraph = hisoffContainer9;
				               	alist.progress = 0;
				               	// The entry is stored only when both Defines.master and the map
				               	// are set. Otherwise nothing is cached, and the next instance with
				               	// this key opens a list of its own.
				               	if ((Defines.master != null)&&(Defines.offlineAlarmLists != null))
				               	{
				                  Defines.offlineAlarmLists.put(hisoffContainer1.value,alist);
				               	}
				            }
				            // Refresh data
				            else
				            {
				               	// Refresh HISOFF container
				               	OfflineLoadableAlarmList params = (OfflineLoadableAlarmList) Defines.offlineAlarmLists.get(hisoffContainer1.value);
				               	// The key is already cached: this instance drops the params it has
				               	// just opened and takes the cached command container, params and
				               	// bar graph instead. After this, every instance bound to one
				               	// offline list works on one AlarmListSaia and one alarmRows
				               	// vector.
				               	hisoffCommandContainer = params.infoEntry;
		                  		hisoffParams = (AlarmListSaia)params.payload;
					           	hisoffContainer9 = params.barGraph;
				            }					 		
					 	}
                        // When the cache was used, this runs on the adopted params, so a shared
                        // list that still lacks alarmListNr is opened again here.
                        if ((hisoffParams.defTextParamPrefix.length() > 0) && (hisoffParams.alarmListNr.length() <= 0))
                        {   // Alarm list is set but alarm items are not, so open alarm list
                            ((AlarmListSaia)hisoffParams).readNUpdateAlarmListOpen();
                        }					 	
					}
					else
					{
						System.out.println("ERROR in AlarmingMacroExtSaia.updateAlarmListNr() HISOFFAlarmsListNrInfo is null!");
					}		
		       	}
		   	}
	   } 	
	   catch (Exception ex)
	   {
		  // An exception skips every list not yet handled in this call. Prefixes that were already
		  // set stay set, so a retry skips those lists' binding and only repeats the open checks.
		  System.out.println("! Exception in AlarmingMacroExtSaia.updateAlarmListNr() "+ex.toString());
	   }
	}

	// Reads the alarm list configuration and updates the alarm count and page infos of the view containers
	public void readAlarmListCfgAndUpdateMacroInfos()
	{
		// aTmpStr is reused by all three blocks below and is given a new value in each one before
		// it is read.
		String aTmpStr = "";
		// aTmpInt starts at -1, so an empty or unparsable defon page string reaches the range
		// check below still negative and resets the page to "0".
		int  aTmpInt = -1;
	   	try
	   	{
			if (Defines.alarmingEnabled == true)
			{  
		    	if (defonEnabled)
		     	{   // Check active alarm lists view information
				 	if(defonMainContainer != null)
					{
						// Counts need alarmListNr, which is filled when updateAlarmListNr opens
						// the list; until then only an error is logged.
						if (defonParams.alarmListNr.length() > 0)
						{
							// Called before defSize is read. defSize is then written to
							// defonContainer5 and the page count to defonContainer6.
							defonParams.getAlarmDefCount();
							// Set nbr alarms
							defonContainer5.setSourceValue2(Integer.toString(defonParams.defSize));
							// Set nbr of pages 
							if (displayableLines > 0)
		           			{
				              // The page count is written only for a positive line count; if
				              // displayableLines is zero or below, defonContainer6 keeps its old
				              // value.
				              defonContainer6.setSourceValue2(Integer.toString(defonParams.getDefMaxPageNr(displayableLines)));
		           			}
		           			// Check page nr range
		           			aTmpStr = defonContainer3.getSourceValue2();
		           			if (aTmpStr.length() > 0)
		           			{
		           				try
		           				{   //convert page integer nr
									aTmpInt = Integer.parseInt(aTmpStr);
		           				}
								catch (Exception ex)
							    {
							    	System.out.println("! Exception in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() while converting def list integer page nr "+ex.toString());
							    }
		           			}
		           			// The range includes the maximum. For example, with a maximum of 3,
		           			// page values 0 to 3 are kept, while "4", "-1", "" or "x" all become
		           			// "0".
		           			if ((aTmpInt < 0)||(aTmpInt > defonParams.getDefMaxPageNr(displayableLines)))
		           			{
		           				defonContainer3.setSourceValue2("0");
		           			}
						}
						else
						{
							System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNr is empty");
						}
					}
					else
					{
						System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNrInfo is null!");
					}		
		    	}
		   		if (hisonEnabled)
		       	{   
				 	if(hisonContainer1 != null) // Check active alarm lists view information
				 	{
					 	if (hisonParams.alarmListNr.length() > 0)
			         	{
							// For hison the number written to hisonContainer5 is histLevel rather
							// than defSize, and the page maximum comes from getHisMaxPageNr.
							hisonParams.getAlarmDefCount();
							// Set nbr alarms
							hisonContainer5.setSourceValue2(Integer.toString(hisonParams.histLevel));
							// Set nbr of pages 
							if (displayableLines > 0)
		           			{
				              hisonContainer6.setSourceValue2(Integer.toString(hisonParams.getHisMaxPageNr(displayableLines)));
		           			}
		           			// Check page nr range
		           			int aTmpInt2 = -1;
		           			// aTmpInt2 is a fresh -1, so a value parsed in the defon block cannot
		           			// carry into this check, and an empty or bad hison page string is
		           			// reset to "0" as well.
		           			aTmpStr = "";
		           			aTmpStr = hisonContainer3.getSourceValue2();
		           			if (aTmpStr.length() > 0)
		           			{
		           				try
		           				{   //convert page integer nr
									aTmpInt2 = Integer.parseInt(aTmpStr);
		           				}
								catch (Exception ex)
							    {
							    	System.out.println("! Exception in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() while converting his list integer page nr "+ex.toString());
							    }
		           			}
		           			// Same inclusive range rule as defon, checked against the hison page
		           			// maximum for displayableLines.
		           			if ((aTmpInt2 < 0)||(aTmpInt2 > hisonParams.getHisMaxPageNr(displayableLines)))
		           			{
		           				hisonContainer3.setSourceValue2("0");
		           			}
						}
						else
						{
							System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNr is empty");
			        	}
					}
					else
					{
						System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNrInfo is null!");
					}		
		    	} // Check active alarm lists view information
			    if (hisoffEnabled)
			    {
					if(hisoffContainer1 != null)
					{
						if (hisoffParams.alarmListNr.length() > 0)
		      			{
		         			hisoffParams.getAlarmDefCount();
		         			// Set nbr lines 
		           			aTmpStr = "";		      			
		         			// The hisoff view has no pages. hisoffContainer3 gets "rows /
		         			// histLevel" instead; for example, 12 rows in alarmRows and a
		         			// histLevel of 50 give "12 / 50".
		         			aTmpStr = Integer.toString(hisoffParams.alarmRows.size());
		           			String aStr = aTmpStr+" / ";
		           			aTmpStr = aStr;
		           			aStr = aTmpStr+Integer.toString(hisoffParams.histLevel);
	           				hisoffContainer3.setSourceValue2(aStr);
		      			}
		      			else
		      			{
		         			System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNr is empty");
		      			}
				    }
				    else
				    {
				       System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNrInfo is null!");
				    }		
			    }
			}
    	}
    	catch (Exception ex)
    	{
    	   // Any exception, including a null container, skips the rest of the lists in this call.
    	   System.out.println("! Exception in AlarmingMacroExtSaia.readAlarmListCfgAndUpdateMacroInfos() "+ex.toString());
    	}
	}
	
	// Sorts the offline alarms by the given mode and refreshes the view
	public void applySortMode(String aSortMode)
	{
		// Mode "0" skips sorting but still redraws. Any other value runs a bubble sort in place
		// over hisoffParams.alarmRows, and a value that matches none of the codes below leaves the
		// order unchanged but still redraws.
		try
		{
			if (Defines.alarmingEnabled == true)
			{
				if(hisoffEnabled)
		       	{
					if(hisoffContainer1 != null)
					{
						if (hisoffParams.alarmListNr.length()>0)
						{
							if(!(aSortMode.equals("0")))
							{
								// Each outer pass carries the row that wins the comparison from
								// the end down to position ii, so after pass ii the first ii+1
								// rows are final. Lists of 0 or 1 rows skip the loop. Example,
								// mode "1" on itemIds [2,5,1]: in pass 0, 5 and 1 stay as they
								// are, then 2 and 5 swap to give [5,2,1]; in pass 1, 2 before 1
								// needs no swap. Equal keys never swap, so ties keep their order.
								for (int ii=0;ii<hisoffParams.alarmRows.size()-1; ii++)
		        				{
									for (int jj=hisoffParams.alarmRows.size()-1; jj>ii; jj--)
						   			{
									  	// alarm1 is the earlier row and alarm2 the later one. Each
									  	// mode swaps them when they are out of order; positive
									  	// codes sort descending and negative codes ascending.
									  	AlarmHistSaia alarm2 = (AlarmHistSaia)hisoffParams.alarmRows.elementAt(jj);
									  	AlarmHistSaia alarm1 = (AlarmHistSaia)hisoffParams.alarmRows.elementAt(jj-1);
									  	if(aSortMode.equals("1")) // int sort descending by item nr
		        					  	{
		        						   	if (alarm1.itemId < alarm2.itemId) //swap
		        						   	{
		        					    		hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					    		hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	}
		        						}  		
		        						else if(aSortMode.equals("-1")) // int sort ascending by item nr
		   								{
		        						   	 if (alarm1.itemId > alarm2.itemId) //swap
		           					     	{
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	}
		   							 	}  
		           						else if(aSortMode.equals("2")) // int sort descending by alarm type
		        					     {
		        						   	  if (alarm1.alarmTypeId < alarm2.alarmTypeId) //swap
		        						   	  {
		        					         	  hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					         	  hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	  }
		        						  }  		
		        					  	  else if(aSortMode.equals("-2")) // int sort ascending by alarm type
		   								   {
		        						   	  if (alarm1.alarmTypeId > alarm2.alarmTypeId) //swap
		           					    	  {
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	  }
		   							  	   } 
		           						else if(aSortMode.equals("3")) // string sort descending by alarm msg
		        					     {
		        						   	  // compareTo orders descriptions by UTF-16 code
		        						   	  // units, so upper-case letters come before
		        						   	  // lower-case ones. A null description throws; the
		        						   	  // outer catch logs it and no redraw happens, leaving
		        						   	  // the rows partly sorted.
		        						   	  if ((alarm1.description).compareTo(alarm2.description) < 0) //swap
		        						   	  {
		        					         	  hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					         	  hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	  }
		        						  }  		
		        					  	  else if(aSortMode.equals("-3")) // string sort ascending by alarm msg
		   								  {
		        						   	  if ((alarm1.description).compareTo(alarm2.description) > 0) //swap
		           					    	  {
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	  }
		   							  	  } 
		           						else if(aSortMode.equals("4")) // date sort descending by create date
		        					     {
		        						   	  // Times are compared as getTimeInMs values, so an
		        						   	  // alarm with a timeOn of 0, which the view shows as
		        						   	  // dashes, sorts below any positive time.
		        						   	  if (alarm1.timeOn.getTimeInMs() < alarm2.timeOn.getTimeInMs()) //swap
		        						   	  {
		        					         	  hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					         	  hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	  }
		        						  }  		
		        					  	  else if(aSortMode.equals("-4")) // date sort ascending by create date
		   								  {
		        						   	  if (alarm1.timeOn.getTimeInMs() > alarm2.timeOn.getTimeInMs()) //swap
		           					    	  {
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	  }
		   							  	  } 
		           						else if(aSortMode.equals("5")) // date sort descending by ack date
		        					     {
		        						   	  // Same rule for timeOff: a zero acknowledge time
		        						   	  // sorts below any positive one.
		        						   	  if (alarm1.timeOff.getTimeInMs() < alarm2.timeOff.getTimeInMs()) //swap
		        						   	  {
		        					         	  hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					         	  hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	  }
		        						  }  		
		        					  	  else if(aSortMode.equals("-5")) // date sort ascending by ack date
		   								  {
		        						   	  if (alarm1.timeOff.getTimeInMs() > alarm2.timeOff.getTimeInMs()) //swap
		           					    	  {
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	  }
		   							  	  } 
		           						else if(aSortMode.equals("6")) // string sort descending by ack user
		        					     {
		        						   	  // Modes "6" and "-6" compare the numeric state field
		        						   	  // of the two rows.
		        						   	  if (alarm1.state < alarm2.state) //swap
		        						   	  {
		        					         	  hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					         	  hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					      	  }
		        						  }  		
		        					  	  else if(aSortMode.equals("-6")) // string sort ascending by ack user
		   								  {
		        						   	  if (alarm1.state > alarm2.state) //swap
		           					    	  {
		        					        	hisoffParams.alarmRows.setElementAt(alarm2,jj-1);
		        					        	hisoffParams.alarmRows.setElementAt(alarm1,jj);
		        					     	  }
		   							  	  } 
									 }
								}
							}
		       				// Redraws from alarmRows itself. Because hisoffParams can be shared
		       				// through Defines.offlineAlarmLists, the new order is seen by every
		       				// instance that holds the same params.
		       				parseReadAlarmsAndUpdateMacroInfo(hisoffParams.alarmRows);
						}
						else
						{
							System.out.println("ERROR in AlarmingMacroExtSaia.sortHISOFFDisplayStr("+aSortMode+") HISOFFAlarmsListNr is empty");
						}
					}
					else
		         	{
		            	System.out.println("ERROR in AlarmingMacroExtSaia.sortHISOFFDisplayStr("+aSortMode+") HISOFFAlarmsListNrInfo is null!");
		         	}		
				}
			}
		}
		catch (Exception ex)
	 	{
	    	System.out.println("! Exception in AlarmingMacroExtSaia.sortHISOFFDisplayStr("+aSortMode+") "+ex.toString());
	    }
	}

	// Refreshes the offline alarm view when an update is pending
	public void refreshAlarmData()
	{
	   try
	   {
	      // autoRefresh is set outside this code, and this call consumes it, so there is at most
	      // one redraw each time it is set. The redraw catches its own exceptions, so the flag is
	      // cleared even when the redraw fails.
	      if (hisoffParams.autoRefresh)
	      {
	         updateFileViewDisplayStrOfflineAlarms();
	         hisoffParams.autoRefresh = false;
	      }
	   }   
	   catch (Exception ex)
	   {
	      System.out.println("! Exception in AlarmingMacroExtSaia.checkHISOFFDisplayStrToUpdate() "+ex.toString());
	   }
	}

	// Releases the save file dialog of the offline alarms
	public void dispose()
	{
	   try
	   {
	      // Setting fileDialog to null makes the next saveHisoffAlarms build a new dialog; a
	      // second call to dispose does nothing.
	      if (fileDialog != null)
	      {
	         fileDialog.dispose();
	         fileDialog = null;
	      }
	   }
	   catch (Exception ex)
	   {
	      System.out.println("! Exception in AlarmingMacroExtSaia.dispose() "+ex.toString());
	   }
	}

	// Refreshes updated information of alarm nbr.
	public void readAlarmListStatusAndUpdateMacroInfo()
	{
		try
		{
			if (Defines.alarmingEnabled == true)
			{
				if (defonEnabled)
				{
					if(defonMainContainer != null)
				 	{
						// getAlarmCount is called only on lists that updateAlarmListNr has opened.
						// Its return value is not used here, so any effect happens inside the
						// params object.
						if (defonParams.alarmListNr.length() > 0)
						{
							defonParams.getAlarmCount();
						}			
                        else
                        {
                            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
                        }
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
			        }			 	
				}		
				if (hisonEnabled)
		        {	// Check active alarm lists view information
				 	if(hisonContainer1 != null)
				 	{
					 	if (hisonParams.alarmListNr.length() > 0)
					 	{
					 		hisonParams.getAlarmCount();
					 	}
                        else
                        {
                            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNr is empty");
                        }
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
			        }
				}
				if (hisoffEnabled)
			    {   // Check active alarm lists view information
					if(hisoffContainer1 != null)
					{
						if (hisoffParams.alarmListNr.length() > 0)
						{
							// Same status refresh for the offline list, once hisoffContainer1 is
							// present and the list is open.
							hisoffParams.getAlarmCount();
						}
                        else
                        {
                            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
                        }
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
			        }
				}
			}
		}
		catch (Exception ex)
	 	{
	    	System.out.println("! Exception in AlarmingMacroExtSaia.readAlarmListStatusAndUpdateMacroInfo() "+ex.toString());
	    }
	}
	
	// Loads or updates offline alarms data on view containers
	public void updateFileViewDisplayStrOfflineAlarms()
	{
	   try
	   {
	   		if (Defines.alarmingEnabled == true)
			{
				if (hisoffEnabled)
			    {	// Check active History offline alarm list view information
					// This check does not look at hisoffContainer1. It redraws from the alarmRows
					// already held in hisoffParams and reads nothing new from the list.
					if(hisoffParams.alarmListNr.length() > 0)
					{
						parseReadAlarmsAndUpdateMacroInfo(hisoffParams.alarmRows);
					}
					else
	      			{
	         			System.out.println("ERROR in AlarmingMacroExtSaia.updateFileViewDisplayStrOfflineAlarms() HISOFFAlarmsListNr is empty");
	      			}
	    		}
				else
			   	{
			    	// do nothing, not enabled
			   	}	
			}
			else
		   	{
		    	// do nothing, alarming pause
		   	}   
	   	}
	   	catch (Exception ex)
	   	{
	    	System.out.println("! Exception in AlarmingMacroExtSaia.updateFileViewDisplayStrOfflineAlarms() "+ex.toString());
	   	}
	}
	
	// Checks whether the alarm lists or their page nrs changed and updates the macro infos
	public boolean isAlarmListChanged()
	{
		// Each enabled list that reaches its check overwrites this flag, in the order defon,
		// hison, hisoff, so the result comes from the last one checked. The result is false when
		// alarming is off or no list reaches its check.
		boolean aFormatDefError = false;
		try
		{
			if (Defines.alarmingEnabled == true)
			{
				// aTmpInt starts at 0, so an empty page string asks for page 0. An out-of-range
				// value is reset to 0 both in the variable and in the container before it is
				// passed on.
				int aTmpInt = 0;
				String aTmpStr = "";
				if (defonEnabled)
				{
					if(defonMainContainer != null)
				 	{
						if (defonParams.alarmListNr.length() > 0)
						{
		           			// Check page nr range
		           			aTmpStr = defonContainer3.getSourceValue2();
		           			if (aTmpStr.length() > 0)
		           			{
		           				try
		           				{   //convert page integer nr
									// A parse failure skips the range check and leaves aTmpInt as
									// it was, which for the defon block is still 0.
									aTmpInt = Integer.parseInt(aTmpStr);
									// check range
									if ((aTmpInt < 0)||(aTmpInt > defonParams.getDefMaxPageNr(displayableLines)))
							        {
										// out of range, so set page nr to zero
										aTmpInt = 0;
										defonContainer3.setSourceValue2("0");
							        }
		           				}
								catch (Exception ex)
							    {
							    	System.out.println("! Exception in AlarmingMacroExtSaia.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() while converting def list integer page nr "+ex.toString());
							    }
		           			}
			         		// Check if alarm info has changed
				     	 	aFormatDefError = defonParams.checkNUpdateStatusOrPageNrChanged(aTmpInt);
					 	}                        
                        else
                        {
                            System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNr is empty");
                        }
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() DEFONAlarmsListNrInfo is null!");
			        }
				}
			    if (hisonEnabled)
			     {   // Check active alarm lists view information
					if(hisonContainer1 != null)
				 	{
					 	if (hisonParams.alarmListNr.length() > 0)
					 	{
			         		// Check his page nr range
			 				aTmpStr = "";
			         		aTmpStr = hisonContainer3.getSourceValue2();
			         		if (aTmpStr.length() > 0)
			         		{
			           			try
			           			{
									//convert page integer nr
									aTmpInt = Integer.parseInt(aTmpStr);
							    	// check range
							    	if ((aTmpInt < 0)||(aTmpInt > hisonParams.getHisMaxPageNr(displayableLines)))
							    	{
										// out of range, so set page nr to zero
										aTmpInt = 0;
										hisonContainer3.setSourceValue2("0");
							    	}
			           			}
			           			catch (Exception ex)
			            		{
							    	System.out.println("! Exception in AlarmingMacroExtSaia.CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() while converting his list integer page nr "+ex.toString());
							    }
			         		}	
			         		// Check if alarm info has changed
			         		aFormatDefError = hisonParams.checkNUpdateStatusOrPageNrChanged(aTmpInt);
					 	}
                        else
                        {
                            System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNr is empty");
                       	}
					}
					else
				    {
				    	System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISONAlarmsListNrInfo is null!");
				    }
			    }
			    if (hisoffEnabled)
			    {   // check active offline alarm list view changes
					if(hisoffContainer1 != null)
					{
						if (hisoffParams.alarmListNr.length() > 0)
						{
				    		// Check if alarm info has changed
				    		aFormatDefError = hisoffParams.checkNUpdateStatusOrPageNrChanged(-1);
                   		}
                        else
                        {
                           	System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNr is empty");
						}
					}
					else
				    {
				    	System.out.println("ERROR in AlarmingMacroExtSaia.CheckNUpdateStatusChangedAndUpdateMacroInfo() HISOFFAlarmsListNrInfo is null!");
                  	}
				}
			}
			else
			{
		    	// do nothing, alarming pause
			}
		}
		catch (Exception ex)
		{
		   System.out.println("! Exception in AlarmingMacroExtSaia.CheckNUpdateStatusChangedAndUpdateMacroInfo() "+ex.toString());
		}
		return aFormatDefError;
	}
	
	// method used by the app to select alarms and specify actions
	public void filterAlarms(Vector aSelRows,Vector aListInfoVec,boolean aWithFilter)
	{  // Check if an action wants to be done with selected alarm(s)
		// aSelRows holds Integer row indices into aListInfoVec, whose elements are Vectors of
		// String cells. The action code is read from each list's container7. When aWithFilter is
		// true the action goes to every selected row that qualifies; when it is false it goes only
		// to the first such row. The offline list has no action handling here.
		int aTmpInt = -1;
		String aTmpStr = "";
		String aTmpStr2 = "";
		try
		{  
			if (Defines.alarmingEnabled == true)
			{
				if (defonEnabled && (defonContainer7 != null))
				{	// filter actions param are verified
					if (defonParams.alarmListNr.length() >= 0)
					{   // Check online actions
						aTmpStr = defonContainer7.getSourceValue2();
						// Only these four codes cause an action. "0" means no action is pending,
						// and any other value is logged and left in the container.
						if ((aTmpStr.equals("ACKALRSDEFTYPES"))||
						    (aTmpStr.equals("ACKALRSDEFLIST"))||
						    (aTmpStr.equals("DELALRSDEFTYPES"))||
					    	(aTmpStr.equals("DELALRSDEFLIST")))
						{  
							// The finally block resets defonContainer7 to "0" whether or not this
							// block throws, so each action code is carried out at most once and is
							// not retried on the next call.
							try
							{
				    			int aTypeNdx = 1;
				    			// The LIST codes act on the whole list with an empty parameter;
				    			// the TYPES codes need the alarm type from column 1 of each
				    			// selected row.
				    			if ((aTmpStr.equals("ACKALRSDEFLIST"))||
					    			(aTmpStr.equals("DELALRSDEFLIST")))
				    			{  // List actions that don't need selection and parameters
				    				defonParams.setAlarmListParam(aTmpStr,"");
				    			}
				    			else{ // Specific actions to alarm rows
					    			// Check selected alarms in case actions are specified
					       			for (int ii=0;ii<aSelRows.size();ii++)
					       			{
					    				// Null entries and indices at or beyond
					    				// aListInfoVec.size() are skipped. For example, aSelRows
					    				// [4, 1] with 3 table rows skips index 4, and row 1
					    				// supplies the type.
					    				Integer tmpInt = (Integer)aSelRows.elementAt(ii);
					    				if (tmpInt != null)
					    				{
			          						aTmpInt = tmpInt;
		          							// Check range
		          							if (aTmpInt < aListInfoVec.size())
		          							{   // use alarm type 
												Vector aAlarmTblRow = (Vector)aListInfoVec.elementAt(aTmpInt);
												if (aTypeNdx < aAlarmTblRow.size())
												{
													aTmpStr2 = (String)aAlarmTblRow.elementAt(aTypeNdx);
													// An empty type cell sends nothing, but the row
													// still counts as the handled one when aWithFilter
													// is false.
													if (aTmpStr2.length() > 0)
													{  
								   						// configure alarm action params
								   						defonParams.setAlarmListParam(aTmpStr,aTmpStr2);
													} // end check alarm type is good
													if (aWithFilter == false)
													{  // exit loop of selected alarms
														// Setting ii to the size ends the loop once it is
														// incremented, so only one row gets handled.
														ii = aSelRows.size();
													}
												}
		          							}
					    				}
					       			} // check next selected alarms
				    			}
							}
							catch (Exception ex)
			    			{
			       				System.out.println("! Exception in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() while cheking alarms def online actions "+ex.toString());
			    			}
			    			finally
			    			{
			    			  	// delete online action values in params
			    			  	defonContainer7.setSourceValue2("0");
	        				}
						}
						else
						{
			       			if(!(aTmpStr.equals("0")))
			       			{
			          			System.out.println("!ERROR in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() while cheking alarms def online actions ( "+aTmpStr+" )");
			       			}
						}
					}
					else
		         	{
		            	System.out.println("ERROR in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() DEFONAlarmsListNr is empty!");
		    		}  	
				}
			    if (hisonEnabled && (hisonContainer7 != null))
				{	// filter actions param are verified for history alarms
					if (hisonParams.alarmListNr.length() >= 0)
					{
						aTmpStr = "";
						aTmpStr = hisonContainer7.getSourceValue2();
						// Six hison codes are accepted: two list-wide, two by alarm type and two
						// by alarm item.
						if ((aTmpStr.equals("ACKALRSHISTYPES"))||
							(aTmpStr.equals("DELALRSHISTYPES"))||
			    			(aTmpStr.equals("DELALRSHISLIST"))||
			    			(aTmpStr.equals("ACKALRSHISLIST"))||
			    			(aTmpStr.equals("ACKALRSHISITEMS"))||
	    					(aTmpStr.equals("DELALRSHISITEMS")))
						{
							try
							{
				    			// Hison table rows keep the item field in column 1 and the alarm
				    			// type in column 2, one column further right than the type in
				    			// defon rows.
				    			int aTypeNdx = 2;  // Index of alarm type
				    			int aMessFieldNdx = 1;
				    			if ((aTmpStr.equals("ACKALRSHISLIST"))||
					    			(aTmpStr.equals("DELALRSHISLIST")))
				    			{
				    				// List-wide hison actions need no selected rows and send an
				    				// empty parameter.
				    				hisonParams.setAlarmListParam(aTmpStr,"");
				    			}
				    			else
				    			{
				       				// Check selected alarms
				       				for (int ii=0;ii<aSelRows.size();ii++)
				       				{
				    					Integer tmpInt = (Integer)aSelRows.elementAt(ii);
				    					if (tmpInt != null)
				    					{
				          					aTmpInt = tmpInt;
			          						// Check range
			          						if (aTmpInt < aListInfoVec.size())
			          						{   // use alarm type or alarm item field info
												Vector aAlarmTblRow = (Vector)aListInfoVec.elementAt(aTmpInt);
				    							// type actions use the alarm type of the selected record
				    							if (((aTmpStr.equals("ACKALRSHISTYPES"))||
					    							(aTmpStr.equals("DELALRSHISTYPES")))&&(aTypeNdx < aAlarmTblRow.size()))
												{

													aTmpStr2 = (String)aAlarmTblRow.elementAt(aTypeNdx);
													if (aTmpStr2.length() > 0)
													{
				   										// configure alarm action params
													    hisonParams.setAlarmListParam(aTmpStr,aTmpStr2);
													}
													if (aWithFilter == false)
				    								{
				    									ii = aSelRows.size();
				    								}
												}
												// ITEMS codes send the cell in column 1 instead of
												// the type. Both branches test the action code, so
												// at most one of them runs for each row.
												if (((aTmpStr.equals("ACKALRSHISITEMS"))||
					    							(aTmpStr.equals("DELALRSHISITEMS")))&&(aMessFieldNdx < aAlarmTblRow.size()))
												{

													aTmpStr2 = (String)aAlarmTblRow.elementAt(aMessFieldNdx );
													if (aTmpStr2.length() > 0)
													{
														// set params to action
		  												hisonParams.setAlarmListParam(aTmpStr,aTmpStr2);
													}
													if (aWithFilter == false)
				    								{
				    									ii = aSelRows.size();
				    								}
												}
													
											}
					    				}
				    				}
	    						}
    						}
							catch (Exception ex)
			    			{
			       				System.out.println("! Exception in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() while cheking alarms his online actions "+ex.toString());
			    			}
							finally
			    			{
			  					// The same one-shot reset as for defon, made even if the row loop
			  					// throws.
			  					hisonContainer7.setSourceValue2("0");
       			   			}
						}
						else
						{
			       			if(!(aTmpStr.equals("0")))
			       			{
			          			System.out.println("!ERROR in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() while cheking alarms his online actions ( "+aTmpStr+" )");
			       			}
						}
					}
					else
		         	{
		            	System.out.println("ERROR in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() HISONAlarmsListNr is empty!");
	    			}  	
				}
	       	}
		}
		catch (Exception ex)
		{
		   System.out.println("! Exception in AlarmingMacroExtSaia.checkForAlarmListDelAckActions() "+ex.toString());
		}
	}

	// used to Save offline alarms to a defined path
	public boolean saveHisoffAlarms()
	{
	   // retVal stays false and is returned only from the catch block, so false means an exception
	   // occurred, and true means the dialog was cancelled or the write finished.
	   boolean retVal = false;
	   try
	   {
		  // Let hour glass cursor on
		  try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));}catch(Exception ex){System.out.println("Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor");}
		  //get the save file name
		  if(fileDialog==null)
		  {
		     // The dialog is built once and kept in fileDialog for later calls until dispose
		     // clears it; its owner is Defines.secondaryFrame.
		     fileDialog = new FileDialog(Defines.secondaryFrame,"Save file",FileDialog.SAVE);
		  }
		  fileDialog.setTitle("Save");
		  fileDialog.setModal(true);
		  // Because the dialog is modal, setVisible blocks until the user closes it, so
		  // getDirectory and getFile below read the choice just made.
		  fileDialog.setVisible(true);
		  String directory = fileDialog.getDirectory();
		  String file = fileDialog.getFile();
		  // A null file name means the dialog was closed without a choice; the cursor is restored
		  // and true is returned with nothing written.
		  if(file==null)
		  {
		     // so user pressed cancel on the save dialog, abort the save
		     try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}catch(Exception ex){System.out.println("Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor");}
		     return true;
		  }
		  String fullFileName = "";
		  // Joins directory and file with exactly one separator. For example, with "/" as
		  // separator, the directory "/data" or "/data/" and the file "a.csv" both give
		  // "/data/a.csv".
		  if(directory.endsWith(File.separator))
		    fullFileName = directory+file;
		  else
		     fullFileName = directory+File.separator+file;
		  if(Defines.debugEnabled) System.out.println("AlarmingMacroExtSaia.saveHISOFFAlarmsToFile The save file name is: "+fullFileName);
		  // do the save
		  FileOutputStream fos = new FileOutputStream(fullFileName);
		  if(fos==null)
          {
              System.out.println("Error in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile  the FileOutputStream is null");
             	// Restore the default cursor
             	try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}catch(Exception ex){System.out.println("! Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor");}
             	return true;
          }
		  // FileOutputStream creates or truncates the file at once, so when the hisoff list is
		  // disabled, not open or without rows, the chosen file ends up empty or holding only the
		  // header.
		  StringBuffer exportLine = new StringBuffer();
		  if (hisoffEnabled)
		  {   // Check active offline alarm list view information
			  if(hisoffContainer1 != null)
			  {
				  if (hisoffParams.alarmListNr.length() > 0)
				  {
					if(hisoffParams.alarmRows != null)
					{
						// The header is appended but not yet written; it goes out together with
						// the first non-null alarm. The buffer is cleared after each write, so
						// each row is written as soon as it is built.
						exportLine.append(AlarmHistSaia.getCsvHeader());
						for(int i=0;i<hisoffParams.alarmRows.size();i++)
						{
							AlarmHistSaia anAlarm = (AlarmHistSaia)hisoffParams.alarmRows.elementAt(i);
							if(anAlarm !=null)
							{
								exportLine.append(anAlarm.toCsvLine());
								// getBytes uses the platform default charset, so non-ASCII text in
								// descriptions is encoded according to the machine running this
								// code.
								fos.write(exportLine.toString().getBytes());
								exportLine.delete(0,exportLine.length());
							}
						}
					}
				}
                else
                {
                	System.out.println("ERROR in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile() HISOFFAlarmsListNr is empty");
                }
			}
			else
			{
			 	System.out.println("ERROR in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile() HISOFFAlarmsListNrInfo is null!");
			}		
		  }
		  // Writes what is left in the buffer: the header alone when alarmRows held no non-null
		  // alarm, and nothing otherwise, since every row was already written and cleared.
		  fos.write(exportLine.toString().getBytes());
		  fos.flush();
		  fos.close();

		  // Restore the default cursor
		  try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}catch(Exception ex){System.out.println("! Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor");}
		  return true;
	   }
	   catch (Exception ex)
	   {
	      // On failure the cursor is restored and false is returned; the file may already contain
	      // some rows.
	      System.out.println("! Exception AlarmingMacroExtSaia.saveHISOFFAlarmsToFile failed, "+ex.toString());
	      // Restore the default cursor
	      try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}catch(Exception ex1){System.out.println("! Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor");}
	      try{Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}catch(Exception ex1){System.out.println("! Exception in AlarmingMacroExtSaia.saveHISOFFAlarmsToFile when trying to set cursor "+ex1.getMessage());}
	      return retVal;
	   }
	}

	// Formats the given alarms and writes them to the view containers
	public void parseReadAlarmsAndUpdateMacroInfo(Vector anAlarmListVec)
	{
		// dataStrBuff is reused for every row and is cleared at the start of each one.
		StringBuffer dataStrBuff = new StringBuffer();
		String aTmpStr = "";
		try
		{
			if (Defines.alarmingEnabled == true)
			{
				if (defonEnabled)
				{   // Check active alarm lists view information
					if(defonMainContainer != null)
				 	{
						if (defonParams.alarmListNr.length() > 0)
						{   // Fill the Alarm List container with information gathered
						 	// The output starts from the text held in defonContainer10, so that
						 	// text stays as a prefix at the top of the view.
						 	StringBuffer newDataString1 = new StringBuffer(defonContainer10.getSourceValue2());
			          		// "\\n" in Java source is a backslash followed by n, not a line break,
			          		// so rows are separated by that two-character escape and fields by
			          		// backslash-t. One line escape is added after the prefix unless the
			          		// prefix already ends with one or with the ¢ character.
			          		if(!newDataString1.toString().endsWith("¢") && (!newDataString1.toString().endsWith("\\n")))
			          		{
				    			newDataString1.append("\\n");
			          		}
			     			for(int kk=0;kk<anAlarmListVec.size();kk++)
				  			{
			        			aTmpStr = "";
           		   				// The cast requires every element to be an AlarmDefSaia; any other
           		   				// type throws, and the outer catch then skips this view and the
           		   				// ones after it.
           		   				AlarmDefSaia tmpAlarmHist1 = (AlarmDefSaia)anAlarmListVec.elementAt(kk);
				  				dataStrBuff.delete(0,dataStrBuff.length());
				        		// A null element still adds an empty row followed by the line
				        		// escape, so row positions stay aligned with the vector.
				        		if(tmpAlarmHist1 != null)
				        		{
		        		   			dataStrBuff.append(aTmpStr);
		        		   			// Each row starts with the url wrapped as "#sbc;url#". Then
		        		   			// come tab-escaped fields: type id, description, on time, off
		        		   			// time, state and counter. For example, url u, type 3, no
		        		   			// times and counter 1 give #sbc;u# then 3, description,
		        		   			// dashes, dashes, dashes and 1.
		        		   			dataStrBuff.append("#sbc;");     // sbc format
		        		   			dataStrBuff.append(tmpAlarmHist1.url); // tag
		        		   			dataStrBuff.append("#");
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
           	   		   			    dataStrBuff.append(Integer.toString(tmpAlarmHist1.alarmTypeId));
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			dataStrBuff.append(tmpAlarmHist1.description);
	           	   		   			dataStrBuff.append("\\t");     // tab delimiter to next field
	           		   		   			// A time of 0 ms means no time, and
	           		   		   			// IMasterAlarm.DASHES_TEXT is printed. Otherwise the
	           		   		   			// shared createdDate field is set to the time and
	           		   		   			// formatted with Defines.formatDisplayDateTime.
	           		   		   			if(tmpAlarmHist1.timeOn.getTimeInMs()==0)
	           							{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOn.getTimeInMs());
	           								dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			if(tmpAlarmHist1.timeOff.getTimeInMs()==0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOff.getTimeInMs());
	           								dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			// State is shown only when the alarm has an on time or an off
	           	   		   			// time; when both are 0 it is shown as dashes too.
	           	   		   			if(tmpAlarmHist1.timeOn.getTimeInMs()==0 && tmpAlarmHist1.timeOff.getTimeInMs()==0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								dataStrBuff.append(tmpAlarmHist1.state);
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			// Only defon rows end with alarmCounter; the hison and hisoff
	           	   		   			// rows below have no field after state.
	           	   		   			dataStrBuff.append(Integer.toString(tmpAlarmHist1.alarmCounter));
	           	   			} 	// end if(tmpAlarmHist1 != null)
							newDataString1.append(dataStrBuff.toString());
				    		newDataString1.append("\\n"); // line feed
							}  // Fill the Alarm List container with information gathered
							// The finished text goes to defonSourceContainer and replaces its
							// previous content rather than being added to it.
							defonSourceContainer.setSourceValue2(newDataString1.toString());
						}
		          		else
		              	{
		            		System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNr is empty");
                      	}
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNrInfo is null!");
			        }
				}
			    if (hisonEnabled)
		     	{   // Check active alarm lists view information
				 	if(hisonContainer1 != null)
				 	{
					 	if (hisonParams.alarmListNr.length() > 0)
					 	{   // Fill the Alarm List container with information gathered
						 	// Hison reads its prefix from hisonContainer10 and writes the result
						 	// to hisonSourceContainer.
						 	StringBuffer newDataString1 = new StringBuffer(hisonContainer10.getSourceValue2());
			          		if(!newDataString1.toString().endsWith("¢") && (!newDataString1.toString().endsWith("\\n")))
			          		{
				    			newDataString1.append("\\n");
			          		}
			     			for(int kk=0;kk<anAlarmListVec.size();kk++)
				  			{
			        			aTmpStr = "";
			        			// Here each element must be an AlarmHistSaia. When several views
			        			// are enabled, the same vector is cast once for each view, so its
			        			// elements must fit the cast of every enabled view.
			        			AlarmHistSaia tmpAlarmHist1 = (AlarmHistSaia)anAlarmListVec.elementAt(kk);
				  				dataStrBuff.delete(0,dataStrBuff.length());
				        		if(tmpAlarmHist1 != null)
				        		{
		        		   			dataStrBuff.append(aTmpStr);
		        		   			dataStrBuff.append("#sbc;");     // sbc format
		        		   			dataStrBuff.append(tmpAlarmHist1.url); // tag
		        		   			dataStrBuff.append("#");
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
           	   		   			    // Hison rows put itemId before the type id, so every later
           	   		   			    // field sits one column further right than in defon rows.
           	   		   			    dataStrBuff.append(Integer.toString(tmpAlarmHist1.itemId));
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
           	   		   			    dataStrBuff.append(Integer.toString(tmpAlarmHist1.alarmTypeId));
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			dataStrBuff.append(tmpAlarmHist1.description);
	           	   		   			dataStrBuff.append("\\t");     // tab delimiter to next field
	           		   		   			if(tmpAlarmHist1.timeOn.getTimeInMs()==0)
	           							{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOn.getTimeInMs());
	           								dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			if(tmpAlarmHist1.timeOff.getTimeInMs()==0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOff.getTimeInMs());
	           								dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			if(tmpAlarmHist1.timeOn.getTimeInMs()==0 && tmpAlarmHist1.timeOff.getTimeInMs()==0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								dataStrBuff.append(tmpAlarmHist1.state);
	           							}
	           	   		   		} 	// end if(tmpAlarmHist1 != null)
	           	   		   		newDataString1.append(dataStrBuff.toString());
				    		newDataString1.append("\\n"); // line feed
							}  // Fill the Alarm List container with information gathered
							hisonSourceContainer.setSourceValue2(newDataString1.toString());
						}
		          		else
		              	{
		            		System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNr is empty");
                      	}
					}
					else
			        {
			            System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNrInfo is null!");
			        }
				}	
			    if (hisoffEnabled)
		     	{   // Check active alarm lists view information
				 	if(hisoffContainer1 != null)
				 	{
					 	if (hisoffParams.alarmListNr.length() > 0)
				      	{   // Fill the Alarm List container with information gathered
						 	// The hisoff prefix comes from hisoffContainer5, not container10, and
						 	// the rows follow the hison field layout.
						 	StringBuffer newDataString1 = new StringBuffer(hisoffContainer5.getSourceValue2());
			          		if(!newDataString1.toString().endsWith("¢") && (!newDataString1.toString().endsWith("\\n")))
			          		{
				    			newDataString1.append("\\n");
			          		}
			     			for(int kk=0;kk<anAlarmListVec.size();kk++)
				  			{
			        			aTmpStr = "";
			        			AlarmHistSaia tmpAlarmHist1 = (AlarmHistSaia)anAlarmListVec.elementAt(kk);
				  				dataStrBuff.delete(0,dataStrBuff.length());
				        		if(tmpAlarmHist1 != null)
				        		{
		        		   			dataStrBuff.append(aTmpStr);
		        		   			dataStrBuff.append("#sbc;");     // sbc format
		        		   			dataStrBuff.append(tmpAlarmHist1.url); // tag
		        		   			dataStrBuff.append("#");
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
           	   		   			    dataStrBuff.append(Integer.toString(tmpAlarmHist1.itemId));
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
           	   		   			    dataStrBuff.append(Integer.toString(tmpAlarmHist1.alarmTypeId));
           	   		   			    dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			dataStrBuff.append(tmpAlarmHist1.description);
	           	   		   			dataStrBuff.append("\\t");     // tab delimiter to next field
	           		   		   			if(tmpAlarmHist1.timeOn.getTimeInMs()==0)
	           							{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOn.getTimeInMs());
	           								dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			if(tmpAlarmHist1.timeOff.getTimeInMs()==0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								createdDate.setTime(tmpAlarmHist1.timeOff.getTimeInMs());
                    						dataStrBuff.append(Defines.formatDisplayDateTime(createdDate,true,Defines.DISPLAY_DATE));
	           							}
	           						   	dataStrBuff.append("\\t");     // tab delimiter to next field
	           	   		   			if(tmpAlarmHist1.timeOn.getTimeInMs() == 0 && tmpAlarmHist1.timeOff.getTimeInMs() == 0)
	           	   		   			{
	           								dataStrBuff.append(IMasterAlarm.DASHES_TEXT);
	           							}  
	           							else
	           							{
	           								dataStrBuff.append(tmpAlarmHist1.state);
	           							}
	           	   		   		} 	// end if(tmpAlarmHist1 != null)
	           	   		   		newDataString1.append(dataStrBuff.toString());
				  				newDataString1.append("\\n"); // line feed
							}  // Fill the Alarm List container with information gathered
							// Replaces the hisoff view text with the prefix plus all rows built
							// above.
							hisoffSourceContainer.setSourceValue2(newDataString1.toString());
						}
		          		else
		              	{
		            		System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNr is empty");
                      	}
					}
					else
			    	{
			        	System.out.println("ERROR in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNrInfo is null!");
			     	}
				}	
			}
			else
		   	{
		    	// do nothing, alarming pause
		   	}
        }
        catch (Exception ex)
    	{
       		System.out.println("! exception in AlarmingMacroExtSaia.parseReadAlarmsNUpdateMacroInfoV() "+ex.toString());
    	}
	}

	// Reads the current page of the alarm lists, updates the view and returns whether the list limit was reached
	public boolean isAlarmLimitReached(int displayLines)
	{
	  String aTmpStr = "";
	  // limitReached takes defon's loadingFlag and is then overwritten by hison's reloadFlag
	  // whenever the hison page is read, so with both lists enabled the hison value wins. It stays
	  // false if neither page is read.
	  boolean limitReached = false;
	  // aTmpInt starts at -1, so an empty or unparsable page string fails the range check below
	  // and the page is reset to "0".
	  int aTmpInt = -1;
	  Vector aPageAlarms = new Vector();
	  try
	  {
		  if (Defines.alarmingEnabled == true)
		  {
		    if (defonEnabled)
		    {   // Read alarm list info file
		        if(defonMainContainer != null)
		        {
		            if (defonParams.alarmListNr.length() > 0)
		            {
		               aTmpStr = "";
		               aTmpInt = -1;
		               aTmpStr = defonContainer3.getSourceValue2();
		               if (aTmpStr.length()>0)
		               {
		                  try
		                  {
		                     aTmpInt = Integer.parseInt(aTmpStr);
		                  }
		                  catch (Exception ex)
		                  {
		                     System.out.println("! exception in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() while converting def list integer page nr "+ex.toString());
		                  }
		               }
		               // Uses the displayLines argument, not the displayableLines field used
		               // elsewhere. Pages 0 through getDefMaxPageNr(displayLines) are accepted.
		               if ((aTmpInt >= 0)&&(aTmpInt <= defonParams.getDefMaxPageNr(displayLines)))
		               {
		                  // updateDefReadIndexes sets defReadFrom and defReadTo for the chosen
		                  // page; a negative value in either skips the read and leaves the view
		                  // unchanged.
		                  defonParams.updateDefReadIndexes(aTmpInt,displayLines);
		                  if ((defonParams.defReadFrom >=0)&&(defonParams.defReadTo >= 0))
		                  {
		                     aPageAlarms = defonParams.readAlarmDefOnList(aTmpInt);
		                     // An empty page resets the page number to "0" but still passes the
		                     // empty vector on, so the view is redrawn with only its prefix.
		                     if (aPageAlarms.size() == 0)
		                     {
		                        System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so DEFONPageNr may not be correct "+Integer.toString(aTmpInt)+" So sets to 0");
		                        defonContainer3.setSourceValue2("0");
		                     }
		                     limitReached = defonParams.loadingFlag;
		                     parseReadAlarmsAndUpdateMacroInfo(aPageAlarms);
		                  }
		               }
		               else
		               {
		                  System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONPageNr not in correct ranges  "+Integer.toString(aTmpInt)+" So sets to 0");
		                  defonContainer3.setSourceValue2("0");
		               }
		            }
		            else
		            {
		               // no nr for alarm list name
		               System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNr is empty");
		            }
		       	}
		        else
		        {
		           System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() DEFONAlarmsListNrInfo is null!");
		        }
		    }
		    if (hisonEnabled)
		    {   // Read alarm list info file
		        if(hisonContainer1 != null)
		        {
		            if (hisonParams.alarmListNr.length() > 0)
		            {
		               aTmpStr = "";
		               aTmpInt = -1;
		               aTmpStr = hisonContainer3.getSourceValue2();
		               if (aTmpStr.length()>0)
		               {
		                  try
		                  {
		                     aTmpInt = Integer.parseInt(aTmpStr);
		                  }
		                  catch (Exception ex)
		                  {
		                     System.out.println("! exception in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() while converting his list integer page nr "+ex.toString());
		                  }
		               }
		               // Same range rule for hison, checked against getHisMaxPageNr(displayLines),
		               // with the read indexes set by updateHisReadIndexes.
		               if ((aTmpInt >= 0)&&(aTmpInt <= hisonParams.getHisMaxPageNr(displayLines)))
		               {
		                  hisonParams.updateHisReadIndexes(aTmpInt,displayLines);
		                  if ((hisonParams.hisReadFrom >=0)&&(hisonParams.hisReadTo >= 0))
		                  {
		                     aPageAlarms = hisonParams.readAlarmHisOnList(aTmpInt);
		                     if (aPageAlarms.size() == 0)
		                     {
		                        System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() returns an empty vector so HISONPageNrInfo may not be correct "+Integer.toString(aTmpInt)+" So sets to 0");
		                        hisonContainer3.setSourceValue2("0");
		                     }
		                     // Overwrites any value set by the defon block above.
		                     limitReached = hisonParams.reloadFlag;
		                     parseReadAlarmsAndUpdateMacroInfo(aPageAlarms);
		                  }
		               }
		               else
		               {
		                  System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONPageNr not in correct ranges  "+Integer.toString(aTmpInt)+" so sets to 0");
		                  hisonContainer3.setSourceValue2("0");
		               }
		            }
		            else
		            {
		               // no nr for alarm list name
		               System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNr is empty");
		            }
		        }
		        else
		        {
		           System.out.println("ERROR in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() HISONAlarmsListNrInfo is null!");
		        }
		    }
		  }
	  } 
	  catch (Exception ex)
	  {
		  System.out.println("! exception in AlarmingMacroExtSaia.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines() "+ex.toString());
	  }
	  // The hisoff list is not read here; its rows stay as they are held in hisoffParams.
	  return limitReached;
	}
}
