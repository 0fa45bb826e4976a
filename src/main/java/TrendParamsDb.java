/*
 * Reads trend memory parameters from the controller through the inherited readElement, and maps
 * absolute trend element indexes onto DB numbers and positions inside them. readUpdateTrendParams
 * fills lastValue, lastTime and the mem* bounds. The three index methods then read those bounds as
 * shared state, together with dbSizeElements and trendsDbCount from the header passed in. Their
 * results fit together: the DB from getDbNbrForAbsoluteElementIndex and the index from
 * getRelativeIndexInDbNbr for that DB are the inputs getXX7DbStartOffsetInDbNbr expects. Until a
 * read succeeds the mem* fields are -1, so no index passes the range checks.
 */
import java.util.StringTokenizer;

public class TrendParamsDb extends ExtendedMoftDbInfoSource {
    
    public int elementSize = 2;
    
    /**
     * Set by readUpdateTrendParams from the first two tokens as high * 65536 + (low & 0xFFFF).
     */
    public double lastValue = 0.0;
    public long lastTime = 0;
    
    
    /**
     * Used as the first DB number of the trend memory: the index methods compare dbNbr with it and
     * start counting DBs from it.
     */
    public int memStartOffset = -1;
    /**
     * Start position in the first DB. Range checks compare it directly with element indexes, while
     * the first DB's capacity uses memStartElement/4.
     */
    public int memStartElement = -1;
    /**
     * memEndOffset - memStartOffset counts the DBs after the first one, and (memEndElement -
     * memStartElement)/4 adds the elements of the partial span.
     */
    public int memEndOffset = -1;
    public int memEndElement = -1;
    
    /**
     * Position pair parsed from tokens 5 and 6 of the second read.
     */
    public int memPosOffset = -1;
    public int memPosElement = -1;
    
    /**
     * Built from tokens 7 and 8 as high * 65536 + low, with the low token not masked.
     */
    public int memBufferType = -1;
    public String label2 = "";
    
    
    /**
     * The trendIndex, dataType and loggedFileCount set here are overwritten, along with dbPrefix,
     * each time readUpdateTrendParams runs.
     */
    public TrendParamsDb(InfoSourceNDestination _dummySourcePanel) {
        super(_dummySourcePanel);

        trendIndex = 2;

        dataType = ",d";

        loggedFileCount = 1;
    } // ce 
    

    /**
     * 
     * @param dbElementIndex absolute Elementnummer
     * @param pDbTrendsHeader Header der Trend-DBs
     * @return DB-Nummer des Elements oder -1
     */
    public int getDbNbrForAbsoluteElementIndex(int dbElementIndex, DbTrendsHeaderLoader pDbTrendsHeader) {
        // Stays -1 when the index lies outside the trend memory, so -1 means no DB holds the
        // element.
        int dbNbr = -1;
    
        int dbElementIndexLocal = 0;
        int currentDbNbr = 0;
        int bufferSize = 0;
      
        try{      
      
            // Accepts indexes from memStartElement up to, but not including, memStartElement +
            // (memEndElement-memStartElement)/4 + dbSizeElements*(memEndOffset-memStartOffset).
            // With memStartElement 8, memEndElement 40, memStartOffset 10, memEndOffset 12 and
            // dbSizeElements 100, that is 8 up to 216. While the mem* fields are still -1, both
            // bounds are -1 and nothing passes.
            if(dbElementIndex >= memStartElement && dbElementIndex < ( memStartElement + (memEndElement-memStartElement)/4 + pDbTrendsHeader.dbSizeElements*(memEndOffset-memStartOffset))) {            
                dbNbr = memStartOffset;
                dbElementIndexLocal = dbElementIndex - memStartElement;
                // Counting starts in the first DB, with the index made relative to
                // memStartElement; currentDbNbr counts the DBs visited, beginning at 1.
                currentDbNbr = 1;

                // The first DB holds only dbSizeElements - memStartElement/4 elements; with the
                // example values that is 100 - 2 = 98.
                bufferSize=pDbTrendsHeader.dbSizeElements-memStartElement/4;
                // Elemente des ersten DB überspringen
                if (memStartElement!=0) {
                    // Index 210 gives local 202, and 202 minus 98 leaves 104, so it moves into the
                    // second DB, 11. When memStartElement is 0 this step is skipped, and the loop
                    // below treats the first DB as a full one.
                    dbElementIndexLocal -= bufferSize;
                    if(dbElementIndexLocal >= 0){
                        dbNbr += 1;
                        currentDbNbr += 1;
                        // und bereits im zweiten DB
                    }
                }                   

                // weitere volle DBs überspringen
                while ( ( (dbElementIndexLocal-pDbTrendsHeader.dbSizeElements) >= 0) && (currentDbNbr < pDbTrendsHeader.trendsDbCount) ){
                    // Each full dbSizeElements step moves one DB further, so local 104 becomes 4
                    // in DB 12. The loop adds no DB once currentDbNbr reaches trendsDbCount, even
                    // if the local index is still large.
                    dbElementIndexLocal -= pDbTrendsHeader.dbSizeElements;
                    currentDbNbr += 1;
                    dbNbr += 1;
                }
            }

            // ----------------------------------------------------------------        
      
        }
        catch (Exception ex) {
            // A null header, whose fields are read in the range check, ends here and yields -1.
            dbNbr = -1;
            System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.getDBNbrForAbsolutElementIndex()"+ex.toString());
        }
    
        return dbNbr;
    } // mce: getDbNbrForAbsoluteElementIndex


    /**
     * 
     * @param absolutElementIndex
     * @param dbNbr
     * @param pDbTrendsHeader
     * @return Element relativ zum Startoffset in der übergebenen DbNummer errechnet
     */
    public int getRelativeIndexInDbNbr(int absolutElementIndex, int dbNbr, DbTrendsHeaderLoader pDbTrendsHeader) {
    
        // -1 is returned for indexes outside the same range that getDbNbrForAbsoluteElementIndex
        // checks.
        int indexLocal = -1;
        int currentDbNbr = 0;
      
        try{      
            if(absolutElementIndex >= memStartElement && absolutElementIndex < ( memStartElement + (memEndElement-memStartElement)/4 + pDbTrendsHeader.dbSizeElements*(memEndOffset-memStartOffset))) {              
                if (dbNbr == memStartOffset) {
                    // In the first DB the absolute index is returned unchanged, not reduced by
                    // memStartElement; getXX7DbStartOffsetInDbNbr subtracts memStartElement itself
                    // for that DB.
                    indexLocal = absolutElementIndex;
                }
                else {
                    // Anzahl der DBs ab dem Start-DB
                    currentDbNbr = dbNbr - memStartOffset;
                    // For later DBs, the first DB's dbSizeElements - memStartElement/4 elements
                    // are subtracted, and then every full DB in between. With the example values,
                    // index 210 in DB 12 gives 202, minus 98 is 104, and minus one full DB of 100
                    // is 4.
                    indexLocal = absolutElementIndex - memStartElement;
                    // Elemente des ersten DB abziehen
                    indexLocal -= (pDbTrendsHeader.dbSizeElements - memStartElement/4);
                    // und die der dazwischenliegenden DBs
                    currentDbNbr -= 1;
                    // The result only lies within one DB when dbNbr is the DB that
                    // getDbNbrForAbsoluteElementIndex returns for the index; the same index 210
                    // with DB 11 gives 104.
                    indexLocal -=  currentDbNbr * pDbTrendsHeader.dbSizeElements;
                }
            }

            // ----------------------------------------------------------------        
      
        }
        catch (Exception ex) {
            // Reached when the header is null; -1 is returned, as for indexes out of range.
            indexLocal = -1;
            System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.getRelativeIndexInDBNrForAbsolutElementIndex()"+ex.toString());
        }
    
        return indexLocal;      
    } // mce: getRelativeIndexInDbNbr


    /**
    * Errechnet bei vorgegebener DbNummer und dem Startpunkt innerhalb des DB die Ziel-Offset
    * Keine weiteren Prüfungen.
    */
    public int getXX7DbStartOffsetInDbNbr(int ul_absolutTrendsStartElmtNbr, int dbNbr, DbTrendsHeaderLoader pDbTrendsHeader) {

        // -1 only comes from the catch; there is no range check here, so any int input yields an
        // offset.
        int dbStartOffsetInAIA = -1;
      
        try{
            if (dbNbr==memStartOffset) {
                // In the first DB the input is the absolute index from getRelativeIndexInDbNbr.
                // memStartElement is removed before scaling by 4 and added back as the base, so
                // start element 8 and index 10 give 8 + 4*2 = 16.
                dbStartOffsetInAIA = memStartElement + 4*(ul_absolutTrendsStartElmtNbr-memStartElement);
            }
            else {                        
                // In later DBs the index is already relative and counts from 0, so index 4 maps to
                // 16.
                dbStartOffsetInAIA = 4*ul_absolutTrendsStartElmtNbr;
            }
      
        }
        catch (Exception ex) {
            dbStartOffsetInAIA = -1;
            System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.getXX7DBStartOffsetByteInDBNrForStartElementIndex()"+ex.toString());
        }
    
        return dbStartOffsetInAIA;
    } // mce: getXX7DBStartOffsetByteInDBNrForStartElementIndex


    /**
     * Liest die Trend-Parameter aus der SPS.
     * @return true, wenn alle Parameter gelesen werden konnten
     */
    public boolean readUpdateTrendParams()    {
    
        // updated starts true. The first read or parse failure sets it false and returns at once,
        // and fields parsed before that failure keep their new values.
        updated  = true;
        try {
            // readElement is called without arguments, and before each call dataType, dbPrefix,
            // loggedFileCount and trendIndex are set. The counts 4 and 8 equal the numbers of
            // tokens each result is parsed into, and these settings stay in place after the method
            // returns.
            dataType = ",d";
            dbPrefix = "DBW";
            loggedFileCount = 4;

            String wsDataMem = "";
      
            int    label1Startoffset = 0;
            int    label1Index = 0;
          
            // Variable lesen, die lastvalue... und lasttime erhält
            {
                String readTrendParam = "";  // Variable für den SpsParameter
                // ------------------------------------------------
                try {  
                    // trendIndex is derived from readIndex + 40 here and raised by 8 before the
                    // second read, so it ends at readIndex + 48.
                    trendIndex = readIndex + 40;
                    // String wert aus SPS holen
                    readTrendParam = readElement();
                }
                catch (Exception ex) {
                    updated = false;
                    System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during read params from sps"+ex.toString());
                    return updated;
                }
                // ------------------------------------------------
                try {
                    // Aufteilen
                    int i_Wert = 0;
                    int i_Token = 1;
                    // Tokens are taken in order and extra tokens are ignored; StringTokenizer
                    // treats consecutive ';' as one separator, so empty fields do not count as
                    // tokens.
                    StringTokenizer st = new StringTokenizer(readTrendParam, ";");
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for Trend Last Value");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    try { i_Wert = Integer.parseInt(st.nextToken().trim()); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for Trend Last Value"+ex.toString());
                        return updated;
                    }
                    // i_Token only numbers the token inside log messages and does not affect
                    // parsing.
                    i_Token += 1;
                
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for Trend Last Value");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    try { lastValue = i_Wert * 65536 + (Integer.parseInt(st.nextToken().trim()) & 0xFFFF); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for Trend Last Value"+ex.toString());
                        return updated;
                    }
                    i_Token = 1;
        
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for Trend Last time");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    try { i_Wert = Integer.parseInt(st.nextToken().trim()); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for Trend Last time"+ex.toString());
                        return updated;
                    }
                    // Tokens 3 and 4 are combined for lastTime the same way; the product is
                    // computed in int before being stored in the long.
                    i_Token += 1;
                
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for Trend Last time ");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    try { lastTime = i_Wert * 65536 + (Integer.parseInt(st.nextToken().trim()) & 0xFFFF); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for Trend Last time"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;
                }
                catch (Exception ex) {
                    updated = false;
                    System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parsing read trends params from sps"+ex.toString());
                    return updated;
                }
                // ------------------------------------------------
            }

            // Variable lesen, die die Speichergrenzen, die Position und den Puffertyp enthält
            {
                String readTrendParam = "";  // Variable für den SpsParameter
      
                // The second read uses type ",u" with 8 values, read at trendIndex 8 past the
                // first.
                dataType = ",u";
                dbPrefix = "DBW";
                loggedFileCount = 8;
                // ------------------------------------------------
                try {  
                    // String wert aus SPS holen
                    trendIndex += 8;
                    readTrendParam = readElement();
                }
                catch (Exception ex) {
                    updated = false;
                    System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during read params from sps"+ex.toString());
                    return updated;
                }
                // ------------------------------------------------
                try {
                                    
                    // Aufteilen
                    int i_Token = 1;
                    // Tokens come in pairs with the element before the offset: the start pair, end
                    // pair and position pair, then two words for the buffer type.
                    StringTokenizer st = new StringTokenizer(readTrendParam, ";");
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemStartElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memStartElement = 0;
                    // Each mem* field is zeroed just before its parse, so a bad token leaves that
                    // field 0 rather than its old value, while later fields keep their previous
                    // values.
                    try { memStartElement = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemStartElmt"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;                
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemStartElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memStartOffset = 0;
                    // Token 2 is the first DB number that all three index methods compare dbNbr
                    // with.
                    try { memStartOffset = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemStartElmt"+ex.toString());
                        return updated;
                    }
                    i_Token = 1;
        
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemEndElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memEndElement = 0;
                    try { memEndElement = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemEndElmt"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemEndElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memEndOffset = 0;
                    // Token 4 is the last DB number; in the range checks, memEndOffset -
                    // memStartOffset counts the DBs after the first.
                    try { memEndOffset = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemEndElmt"+ex.toString());
                        return updated;
                    }
                    i_Token = 1;
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemPosElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memPosElement = 0;
                    try { memPosElement = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemPosElmt"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;
        
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendMemPosElmt");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    memPosOffset = 0;
                    try { memPosOffset = Integer.parseInt(st.nextToken().trim()); }
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendMemPosElmt"+ex.toString());
                        return updated;
                    }
                    i_Token = 1;
        
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 1; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendBufferType");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    int i_Wert = 0;
                    // Tokens 7 and 8 form memBufferType as high * 65536 + low. Unlike lastValue,
                    // the low word is not masked, so "1;2" gives 65538 and "0;-1" gives -1.
                    try { i_Wert = Integer.parseInt(st.nextToken().trim()); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendBufferType"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;
                
                    // ------------------------------------------------
                    if (st.hasMoreTokens()) { i_Token = 2; }
                    else {
                        updated = false;
                        System.out.println("! ERROR in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parse result no token"+i_Token+" found for myReadTrendBufferType");
                        return updated;
                    }
        
                    // Tokeninhalt in Variable wandeln
                    try { memBufferType = i_Wert * 65536 + Integer.parseInt(st.nextToken().trim()); }        
                    catch (Exception ex) {
                        updated = false;
                        System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during convert token"+i_Token+" for myReadTrendBufferType"+ex.toString());
                        return updated;
                    }
                    i_Token += 1;
                
                }
                catch (Exception ex) {
                    updated = false;
                    System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+"during parsing read trends params from sps"+ex.toString());
                    return updated;
                }
                // ------------------------------------------------
            }
        }
        catch (Exception ex) {
            // Only exceptions that no inner handler caught reach here; the method then returns
            // false, like the other failures.
            updated = false;
            System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7TrendParams.readUpdateTrendParamDBProps()"+ex.toString());
        }
    
        // true only when both reads and all twelve tokens succeeded.
        return(updated);
    
    } // ce : readUpdateTrendParamDBProps

	
} // ce : TrendParamsDb
