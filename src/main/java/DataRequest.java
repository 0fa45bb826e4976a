/**
*
* request reading datas from a DB
*
*/
public class DataRequest  extends  ExtendedMoftDbInfoSource {
    
    
    
    
    public  int requestType = 2 ;
    
    
    
    
    
    
    
    /**
     * Presets prefix "DBD", type ",d" and a zero read count; loaders set address, index and count
     * before each read.
     */
    public DataRequest(InfoSourceNDestination isnd) {
        super(isnd);
        dbAddressUnset = 3 ;
        dataType = ",d";
        dbPrefix = "DBD";
        loggedFileCount = 0 ;
    }
    
    
    
}
