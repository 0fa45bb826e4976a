/**
*
*This class represent a datas historic of a given moft saia Object 
*/


public class MoftSaiaObject extends MoftObject {
    
	//----------------------------------
    //------Public  Attributes----
    //----------------------------------
    
    //provide to the Trend Base all the infos covering it (paramas )
    public DbTrendsHeaderLoader baseDb = new DbTrendsHeaderLoader(null );
    //provide to the Header all the infos covering it (paramas )
    public TrendParamsDb trendParamsDb = new TrendParamsDb(null);
    //databases loader
    public DataRequest trendReader = new DataRequest(null);
    
    //absolute start element index on the full datas
    public int startIndex = -1 ;
    //absolute end element index on the full datas
    public int endIndex = -1 ;
    //current absolute element index on the full datas
    public int loadIndex = -1 ; //currently loaded
    //the Time Stamp marking the end of the loaded value in memory
    public long endMemTimeStamp = 0 ;
    
    
    
    public MoftSaiaObject() {
        super();
    }
    
    
    
    
    
	  /**
	   * Reports true at once when a master exists and is offline. When it is online, true only if
	   * baseDb and trendParamsDb are both non-null and updated. Returns false when there is no
	   * master or an exception occurs.
	   */
	  public  boolean isInitialised() {
	        boolean result = false;
	        try {  
	            
	            if (Defines.master != null) {
	                // Offline, the two loaders are not checked at all.
	                if (!Defines.master.online) result = true; else  if (Defines.master.online) {
	                    
	                    
	                    if( baseDb == null ) { 
	                        result=false;
	                        System.out.println("! MOFTSaiaXX7Object.MOFTSaiXX7ObjectCorrectlyInitialised() myMOFTSAIAXX7BaseDB is null so returns false ");
	                    } else {
	                        if(!baseDb.updated) { 
	                            result=false;
	                            System.out.println("! MOFTSaiaXX7Object.MOFTSaiXX7ObjectCorrectlyInitialised() myMOFTSAIAXX7BaseDB not correctly updated for a SaiaXX7MOFT trend so returns false ");
	                        } else { 
	                            
	                            if( trendParamsDb  == null) { 
	                                result=false;
	                                System.out.println("! MOFTSaiaXX7Object.MOFTSaiXX7ObjectCorrectlyInitialised() myMOFTSAIAXX7TrendParamsDB is null so returns false ");
	                            } else {
	                                if(!trendParamsDb.updated) { 
	                                    result=false;
	                                    System.out.println("! MOFTSaiaXX7Object.MOFTSaiXX7ObjectCorrectlyInitialised() myMOFTSAIAXX7TrendParamsDB not correctly updated for a SaiaXX7MOFT trend so returns false ");
	                                } else { 
	                                    
	                                    result=true;
	                                }
	                            }
	                        }
	                    }
	                    
	                    
	                    
	                }
	            }
	        } catch(Exception ex ) {
	            System.out.println("! MOFTSaiaXX7Object.MOFTSaiXX7ObjectCorrectlyInitialised() failed, " + ex.toString() );
	        }
	        
	        return result;
	    }
    
    
    
    
	 /**
	  * Accepts only a TimeLimitedPointBuffer destination; anything else is logged and 0 is
	  * returned without loading.
	  */
	 public  int checkNLoadOfflineDatas( Object destinationDataLoads , Object source) {
	        int result =0;
	        try {
	            if(destinationDataLoads instanceof TimeLimitedPointBuffer ) {			  
	                result = loadDbDatas((TimeLimitedPointBuffer)destinationDataLoads , source);
	            } else {
	                System.out.println("Error MOFTSaiaXX7Object.checkNLoadOfflineDatas() destinationDataLoads should be of type MONPointsBufferTimeLimitedRingBuffer but isn't ");
	            }
	        } catch(Exception ex) {
	            System.out.println("! MOFTSaiaXX7Object.checkNLoadOfflineDatas() failed, " +  ex.toString() );
	        }
	        return result;
	    }
    
	 
	 
	 /**
	  * One step of a load state machine kept in progress. At 1, loadIndex is set to startIndex and
	  * progress becomes 2. At 2, at most one chunk is read per call and loadIndex advances, until
	  * it reaches endIndex and progress becomes 3. At 4 it moves to 5. The caller must therefore
	  * call this repeatedly. Because the state-2 block comes first, a call that moves 1 to 2 reads
	  * nothing until the next call.
	  */
	 public  int loadDbDatas(TimeLimitedPointBuffer destinationDataLoads , Object source ) {
	        int result = 0;
	        try {
	            //state 2: loading in progress
	            if(progress == 2 ) {
	      
	                
	                // Equal bounds mean there is nothing to read, so the read block below is
	                // skipped.
	                if(	startIndex == endIndex) {
	                    progress = 3;
	                }
	                
	                // The valid range runs from memStartElement to memStartElement +
	                // (memEndElement - memStartElement)/4 + dbSizeElements * (memEndOffset -
	                // memStartOffset). E.g. start 0, end 400, dbSizeElements 100, offsets 2 to 5
	                // give 0 + 100 + 300 = 400. A start outside that range snaps to
	                // memStartElement.
	                if(startIndex < trendParamsDb.memStartElement
	                || startIndex > (trendParamsDb.memStartElement + 
	                (trendParamsDb.memEndElement - trendParamsDb.memStartElement)/4 + 
	                baseDb.dbSizeElements * (trendParamsDb.memEndOffset - trendParamsDb.memStartOffset)) ) {
	                    startIndex = trendParamsDb.memStartElement;
	                }
	                
	                // An end outside the range snaps to the upper limit itself, 400 in the same
	                // example.
	                if(endIndex < trendParamsDb.memStartElement
	                || endIndex > (trendParamsDb.memStartElement + 
	                (trendParamsDb.memEndElement - trendParamsDb.memStartElement)/4 + 
	                baseDb.dbSizeElements * (trendParamsDb.memEndOffset - trendParamsDb.memStartOffset)) ) {
	                    endIndex = trendParamsDb.memStartElement + (trendParamsDb.memEndElement - trendParamsDb.memStartElement)/4 +
	                    baseDb.dbSizeElements * (trendParamsDb.memEndOffset - trendParamsDb.memStartOffset);
	                }
	                
	                // A resume position before the start is pulled up to the start.
	                if(loadIndex <  startIndex) {
	                    loadIndex = startIndex;
	                }
	                
	                // Already at or past the end: finish without reading.
	                if(loadIndex >=  endIndex) {
	                    progress = 3;
	                }
	                if(progress == 2
	                		&& loadIndex >= startIndex && loadIndex <= endIndex ) {
	                    
	                    
	                    if(Defines.debugEnabled) {
	                        System.out.println("MOFTSaiaXX7Object.checkNUpdateDatas()  myMOFTSAIAXX7TrendParamsDB.adress = " + trendParamsDb.dbAddress );
	                        System.out.println("MOFTSaiaXX7Object.checkNUpdateDatas()  absolutUserAskedStartLoadElementIndex = " + 	startIndex );
	                        System.out.println("MOFTSaiaXX7Object.checkNUpdateDatas()  absolutUserAskedEndLoadElementIndex = " + endIndex );
	                        System.out.println("MOFTSaiaXX7Object.checkNUpdateDatas()  absolutActualLoadElementIndex = " + 	loadIndex );
	                    }
	                    
	                    
	                    trendReader.dataType = ",d";
	                    trendReader.dbPrefix = "DBD";
	                    
	                    // E.g. endIndex 400 and loadIndex 390 give 2 + 400 - 390 = 12 elements
	                    // still wanted.
	                    int remainingUpGoingLoadElements = 2 + endIndex - loadIndex ;
	                    int dbNbr =  0; 
	                    int relElementIndexInDbNbr = 0;
	                    // The absolute index is split into a db number and an index inside that
	                    // db, using the layout held by baseDb.
	                    dbNbr = trendParamsDb.getDbNbrForAbsoluteElementIndex(loadIndex    ,baseDb );
	                    trendReader.dbAddress = dbNbr ;
	                    relElementIndexInDbNbr = trendParamsDb.getRelativeIndexInDbNbr(loadIndex  ,  dbNbr , baseDb );        
	                    //the relative index must be even
	                    if(2*(relElementIndexInDbNbr/2) != relElementIndexInDbNbr) relElementIndexInDbNbr--;
	                    // A start offset inside the db; the next line divides it by 4 to compare
	                    // it with element indexes.
	                    int loadDbOffset = trendParamsDb.getXX7DbStartOffsetInDbNbr(relElementIndexInDbNbr  ,  dbNbr , baseDb );
	                    // Limited to what is left in this db. E.g. relative max 99 and offset 320
	                    // give 99 - 80 + 1 = 20, and with 12 wanted the count is 12.
	                    int remainingCount =  Math.min(remainingUpGoingLoadElements , baseDb.getRelativeMaxIndex(dbNbr) - loadDbOffset/4 + 1 );
	                    // A single read never asks for more than 256 elements.
	                    trendReader.loggedFileCount =  Math.min(remainingCount,256);
	                    
	                    try {
	                        
	                        
	                        String t = "";String v= "";
	                        // readElement fills resultValues; its return value in t is overwritten
	                        // by the loop.
	                        trendReader.trendIndex = loadDbOffset ;
	                        t = trendReader.readElement();
	                        //the read values come as pairs of time stamp and value
	                        for(int i=0;i< trendReader.resultValues.size()-1;i++) {
	                            t= (String) trendReader.resultValues.elementAt(i);
	                            v= (String) trendReader.resultValues.elementAt(++i);
	                            String outV = v;
	                            // The value is formatted with the FORMAT of the source's info. The
	                            // info is resolved by resolveInfo or else looked up in
	                            // Defines.ppoNames. If neither finds it, the raw string is kept.
	                            if(source != null && source instanceof InfoSourceNDestination ) {
	                                String ivStr = ((InfoSourceNDestination)source).value;
	                                InfoSourceNDestinationExtended iv = InfoSourceNDestinationExtended.resolveInfo(ivStr);
	                                if(iv != null ) outV =  Defines.formatReadInfoExtended(v ,iv.FORMAT);
	                                else if(Defines.ppoNames != null && Defines.ppoNames.containsKey(ivStr)){
	                                    iv = (InfoSourceNDestinationExtended)Defines.ppoNames.get(ivStr);
	                                    outV = Defines.formatReadInfoExtended(v ,iv.FORMAT);
	                                }
	                            }
	                            // Pairs with an empty time or value are skipped. A point that
	                            // fails to parse or add is logged, and the rest continue.
	                            if(t.length()>0 &&  v.length()>0 ) try {
	                                destinationDataLoads.addPointInTimeStampGrowingOrder( new MONPoint ( IMasterTimeStamp.TYPE_SAIA,new Double(outV).doubleValue(), new Long(t).longValue())  ) ;
	                            }catch(Exception exx) {
	                                System.out.println("! Exception in MOFTSaiaXX7Object.checkNLoadDBDatas() during add read point to available curve " + exx.toString() );
	                            }
	                        }
	                        // Advances by the requested count, so the next call starts at the next
	                        // chunk; e.g. 390 + 12 = 402 reaches endIndex 400 and ends loading
	                        // below.
	                        loadIndex += trendReader.loggedFileCount ;
	                        
	                    }catch(Exception ex) {
	                        // A failed read leaves loadIndex unchanged, so the next call tries the
	                        // same chunk again.
	                        System.out.println("! Exception in MOFTSaiaXX7Object.checkNLoadDBDatas() during read Trend's datas" + ex.toString() );
	                    }
	                }
	                
	                if(loadIndex >=  endIndex) {
	                    progress = 3;
	                }
	            }
	            
	            //state 1: a new load starts from the start index
	            if ( progress == 1 ) {
	                // Placed after the state-2 block, so the first read happens on the following
	                // call.
	                loadIndex = startIndex ;
	                progress = 2;
	            }
	            
	            // Moves 4 to 5 only; states 3 and 5 stay as they are and read nothing.
	            if(progress == 4 ) progress = 5;
	                
	        } catch(Exception ex) {
	            System.out.println("! exception in MOFTSaiaXX7Object.checkNLoadDBDatas() " +  ex.toString() );
	        }
	        
	        return result ;
	    }
    
    
    
    
	 /**
	  * Marks baseDb not updated first, so every failing path leaves it false. Returns false when
	  * connectionInfo is null. This method itself never sets updated to true; the result comes
	  * from readDbProperties.
	  */
	 public  boolean updateBaseDb() {
	        boolean result = false;
	        
	        try {
	            
	            baseDb.updated = false;
	            
	            if(Defines.connectionInfo != null) {
	                
	                if( baseDb.myDbAddressPpo == null){
	                    result = false ;
	                    baseDb.updated = false;
	                    System.out.println("!ERROR in MOFTSaiaXX7Object.updateMOFTBaseDBObj() myMOFTSAIAXX7BaseDB.myMOFTDBAddressPPO is null ");
	                }
	                
	                
	                if( baseDb.myDbAddressPpo != null ) {
	                    
	                    // The address is resolved from the ppo only while it is still -1, so later
	                    // calls reuse a known address. A failed resolution returns false at once.
	                    if (baseDb.dbAddress == -1)		if( !baseDb.updateDbAddressFromPpo()) {
	                        result = false ;
	                        baseDb.updated = false;
	                        System.out.println("!ERROR in MOFTSaiaXX7Object.updateMOFTBaseDBObj() failed to update myMOFTSAIAXX7BaseDB adress ");
	                        return result;
	                    
	                    }
	                    
	                    // If the address is still -1 at this point, result stays false.
	                    if ( baseDb.dbAddress != -1 )  result = baseDb.readDbProperties();
	                }
	            }
	        } catch (Exception exx) {
	            result = false ;
	            baseDb.updated = false;
	            System.out.println("! exception in MOFTSaiaXX7Object.updateMOFTBaseDBObj() " +  exx.toString() );
	        }
	        
	        // A false result always leaves updated false, whatever readDbProperties did.
	        if(!result) baseDb.updated = false;
	        
	        return result;
	    }
    
	 
	 
	 /**
	  * Requires baseDb and trendParamsDb to be updated, so updateBaseDb and then updateTrendParams
	  * must run first. Reads one element and parses it as a long into endMemTimeStamp. Any failure
	  * or an empty reply leaves the value at 0.
	  */
	 public  void readEndMemTimeStamp() {
	        //reads the time stamp of the end of the mem loaded datas
	        endMemTimeStamp =0 ;
	        try {
	            
	            if(!baseDb.updated) {
	                System.out.println("! ERROR in MOFTSaiaXX7Object.readTrendDatasEndMemTimeStamp() myMOFTSAIAXX7BaseDB isnt updated please first update the baseDB!!");
	    
	                return ;
	            }
	            if(!trendParamsDb.updated) {
	                System.out.println("! ERROR in MOFTSaiaXX7Object.readTrendDatasEndMemTimeStamp() myMOFTSAIAXX7TrendParamsDB isnt updated please first update the baseDB!!");
	                
	                return ;
	            }
	            trendReader.dataType = ",d";
	            trendReader.dbPrefix = "DBD";
	            trendReader.loggedFileCount =1;
	            try {
	                
	                
	                String t = "";
	                
	                // Here memEndOffset is used directly as the db address and memEndElement as
	                // the index, with no mapping through the helpers used in loadDbDatas.
	                trendReader.dbAddress = trendParamsDb.memEndOffset;
	                trendReader.trendIndex = trendParamsDb.memEndElement;
	                t = trendReader.readElement();
	                if ( t.length()>0 ) {
	                    try {
	                        endMemTimeStamp = (new Long(t)).longValue() ;
	                    }catch(Exception exx){
	                        endMemTimeStamp =0 ;
	                        
	                        System.out.println("! Exception in MOFTSaiaXX7Object.readTrendDatasEndMemTimeStamp() during convert read val to long " + exx.toString() );
	                    }
	                }
	            }catch(Exception ex) {
	                System.out.println("! Exception in MOFTSaiaXX7Object.readTrendDatasEndMemTimeStamp() during read Trend's datas" + ex.toString() );
	            }
	        } catch(Exception ex) {
	            System.out.println("! exception in MOFTSaiaXX7Object.readTrendDatasEndMemTimeStamp() " + ex.toString() );
	        }
	        
	        
	    }
	    
    
    
    
	 /**
	  * Expects baseDb to be updated first; an error is printed otherwise. Like updateBaseDb, it
	  * clears updated up front, resolves the address once while it is -1, and takes its result
	  * from readUpdateTrendParams.
	  */
	 public  boolean updateTrendParams() {
	        boolean result = false;
	        
	  
	        try {
	            
	            
	            trendParamsDb.updated = false;
	            
	            if(!baseDb.updated) {
	                result = false ;
	                trendParamsDb.updated = false;
	                System.out.println("! ERROR in MOFTSaiaXX7Object.updateMOFTTrendParamObj() myMOFTSAIAXX7BaseDB isnt updated please first update the baseDB!!");
	            }
	            
	            if( trendParamsDb.myDbAddressPpo == null){
	                result = false ;
	                trendParamsDb.updated = false;
	                System.out.println("!ERROR in MOFTSaiaXX7Object.updateMOFTTrendParamObj() myMOFTSAIAXX7TrendParamsDB.myMOFTDBAddressPPO is null ");
	            }else{
	                
	              
	                // Resolved only while still -1; a failed resolution returns false immediately.
	                if (trendParamsDb.dbAddress == -1)		if( !trendParamsDb.updateDbAddressFromPpo()) {
	                    result = false ;
	                    trendParamsDb.updated = false;
	                    System.out.println("!ERROR in MOFTSaiaXX7Object.updateMOFTTrendParamObj() failed to update myMOFTrendParamsDB adress ");
	                    return result;
	                }
	                
	                if (trendParamsDb.dbAddress != -1 )  result = trendParamsDb.readUpdateTrendParams();
	                    
	               
	            }
	        } catch (Exception exx) {
	            result = false ;
	            trendParamsDb.updated = false;
	            System.out.println("! exception in MOFTSaiaXX7Object.updateMOFTTrendParamObj() " +  exx.toString() );
	        }
	        
	        // A false result always leaves trendParamsDb.updated false.
	        if(!result) trendParamsDb.updated = false;
	        
	      
	        return result;
	    }
    
    
    
    
}
