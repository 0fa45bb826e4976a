/*
 * Non-OFLC approach to MoftTrend as chart CurveDataSource 
 */
public class MoftObject extends OfflineLoadableDataBase
{
	/**
	 * Feeds trend samples into a chart's time-limited point buffer, moving a small progress state
	 * forward on each call to checkNLoadOfflineDatas. The trends list and trend params must be
	 * loaded first; isCorrectlyInitialised and updateTrendParams read their configs when needed.
	 * The trend data reader then yields raw timestamp/value strings, which checkAndLoadTrendData
	 * turns into points. initReader rewinds the reader so the same trend can be loaded again.
	 */
	public TrendsListReader trendList = null; // MOFTReaderTrendsList
	public TrendParamsReader trendParams = null;//myMOFTTrendParams
	public TrendDataReader reader = null;//myMOFTReaderTrendDatas


	/**
	 * Returns 0 on every path. A buffer of any other type is only logged, and nothing is loaded.
	 */
	@Override
	public int checkNLoadOfflineDatas(Object bufferObject, Object param)
	{
		int result=0;
		
		try {
			if (bufferObject instanceof TimeLimitedPointBuffer)
				result = checkAndLoadTrendData((TimeLimitedPointBuffer)bufferObject, param);
			else
				System.out.println("Error MOFTObject.checkNLoadOfflineDatas() destinationDataLoads should be of type MONPointsBufferTimeLimitedRingBuffer but isn't ");
		} catch (Exception e) 
		{
			System.out.println("! MOFTObject.checkNLoadOfflineDatas() failed, "+e.toString());
		}
		
		return result;
	}


	public int checkAndLoadTrendData(TimeLimitedPointBuffer lastReadPointBuffer, Object param) 
	{
		int result = 0;
		
		try 
		{
			// A failed check only prints a message; the progress handling below still runs.
			if ((Defines.master.debugEnabled || Defines.master.offlineMode) && !isCorrectlyInitialised())
			{  
				System.out.println("MOFTObject.checkNLoadMyOFTdatas()  MOFTObject not Correctly Initialised ");
			}		

			// Progress 2 means reading, and each call loads one batch. A trend type of MINUS_ONE
			// moves straight to 3 without reading.
			if (progress==2) 
			{
				if (reader.trendType.equals(MOFTReader.MINUS_ONE))
				{  
					progress=3;//stop reading the trend datas not load in mem
				}
				
				if (progress==2) //we can continue
				{
		            //read a config , populate curve
					try
			    	{
						reader.loadTrend();

						String sDateTime = "",sValue = "";
						// pending holds alternating timestamp and value strings, so i advances by
						// two per pass; the size-1 bound drops an unpaired trailing entry.
						for(int i = 0 ; i < reader.pending.size() - 1 ;i++)
						{
							sDateTime = (String)reader.pending.elementAt(i);
							i++;
							sValue = (String)reader.pending.elementAt(i);
							
							String createEditedValue = sValue;
		            	
							// When a logged name is set, the value is reformatted with the FORMAT
							// of the info resolved for that name. If resolution yields null, the
							// Defines.ppoNames map is used instead.
							if(trendParams.loggedPpoName != null)
							{
								InfoSourceNDestinationExtended presentInfo = InfoSourceNDestinationExtended.resolveInfo(trendParams.loggedPpoName);
								//check if we have anything saved under this
								if (presentInfo != null)
								{
									createEditedValue = Defines.formatReadInfoExtended(sValue, presentInfo.FORMAT);
								}
								if (presentInfo == null && Defines.ppoNames!= null && Defines.ppoNames.containsKey(trendParams.loggedPpoName))
								{
									presentInfo = (InfoSourceNDestinationExtended)Defines.ppoNames.get(trendParams.loggedPpoName);
									createEditedValue = Defines.formatReadInfoExtended(sValue, presentInfo.FORMAT);
								}
							}
							// Pairs with an empty timestamp or an empty value are skipped.
							if(sDateTime.length() > 0 && sValue.length() > 0)
							{
								try {
									// The timestamp is parsed as hexadecimal seconds, e.g.
									// "5F5E1000" gives 1600000000. sequence only advances once the
									// point has been added, so an unparsable value leaves it
									// unchanged.
									lastReadPointBuffer.addPointInTimeStampGrowingOrder(new MONPoint(IMasterTimeStamp.TYPE_SECONDS, Double.valueOf(createEditedValue).doubleValue(), Long.valueOf(sDateTime.trim(), 16)));
									reader.sequence++;
								} catch (Exception e) 
								{
									System.out.println("! Exception in MOFTObject.checkNLoadMyOFTdatas() during add read point to available curve "+e.toString());
								}
							}
				    	}//end for
					} catch (Exception e6)
					{ 
						System.out.println("! Exception in MOFTObject.checkNLoadMyOFTdatas() during read Trend's datas" + e6.toString());
					}
					
				}//end if
				
				// Reaching the END line finishes this trend by setting progress to 3.
				if (reader.currentLine.equals(MOFTReader.END))
				{
					progress=3;//its over for this trend 
				}
			}//end if progress=2
			
			// This runs after the reading block, so the call that moves progress from 1 to 2 reads
			// nothing; reading starts on the next call.
			if (progress==1)
			{	
				progress=2;
			}
			
			if (progress == 4)
			{
				progress = 5;
			}

		} catch (Exception e) 
		{
			System.out.println("! exception in MOFTObject.checkNLoadMyOFTdatas() "+e.toString());
		}
		
		return result;
	}


	/**
	 * reset trend data reader obj for re-read from the file 
	 */
	public void initReader()
	{
		// Resetting lets the next loading pass read the trend data from the start again.
		try {
			if (reader!=null)
				reader.reset();
		} catch (Exception e) {
			System.out.println("! MOFTObject.InitMyMOFTReaderTrendDatasNoLoad() failed, "+ e.toString());
		}
	}


    /*
     *  Checks the trends list and the trend params;
     *  if loadCfg is true the trend params config is read as well
     */
	public boolean updateTrendParams(boolean loadCfg) 
	{
		boolean bOK = false;
		
		try 
		{
			// Returns false when the list is missing, or when it is still unloaded after one read
			// attempt.
			if (trendList==null)
			{
				bOK = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendsList is null so returns ");
				return bOK;
			}
			
			if (!trendList.loaded)
			{
				trendList.readNUpdateTrendsListCfg();
			}
			
			if (!trendList.loaded)
			{
				bOK = false;
				System.out.println("! ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendsList isnt updated so returns");
				return bOK;
			}
				
			if (trendParams==null)
			{
				bOK = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendParams is null ");
			}
			
			if (trendParams.trendName.length()<=0)
			{
				bOK = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendParams.trdIdentifier string is empty ");
			}
			
			// With a name present, loadCfg true returns whether the config read succeeded;
			// otherwise the method returns true without reading.
			if (trendParams.trendName.length()>0)
			{
				if (loadCfg)
				   bOK = trendParams.readTrendConfig();
				else
					bOK=true;
			}
		}

		catch (Exception e)	{ 
			bOK = false;
			System.out.println("! exception in MOFTObject.updateMOFTReaderTrendParamsObj() "+e.toString());
		}
		
		return bOK;
	}



	/**
	Checks that the trends list, the trend params (with its config) and the data reader are all available.
	*/
	public boolean isCorrectlyInitialised() 
	{
		boolean result = false;
		
		try 
		{
			// With no master set, none of the checks run and the result stays false.
			if (Defines.master!=null)
			{
				if (trendList==null)
				{
					result = false;
					return result;
				}
				
				if (!trendList.loaded)
                    trendList.readNUpdateTrendsListCfg();
				
				if (!trendList.loaded)
				{
				    result = false;
				    return result;
				}

				if (trendParams==null)
				{
					result = false;
					return result;
				}
				
				if (trendParams.trendName.length()<=0)
				{
					result = false;
					return result;
				}
				
				// An unloaded config gets one read attempt per call. A non-null reader is the last
				// requirement.
				if (!trendParams.configLoaded)
                    trendParams.readTrendConfig();
				
				if (!trendParams.configLoaded)
				{
					result = false;
					return result;
				}

				if (reader==null)
				{
					result = false;
					return result;
				}
				else
					result = true;
			}

		} catch (Exception e) 
	      {
			System.out.println("! MOFTObject.MOFTObjectCorrectlyInitialised() failed, "+e.toString());
	      }
		
		return result;
	}


}
