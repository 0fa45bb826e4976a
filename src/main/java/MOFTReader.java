/*
 * Holds shared numeric and text constants and a pending list, and checks trending responses
 * through Defines.
 */
import java.util.Vector;

public class MOFTReader {

    public static int SIZE_LIMIT = 64;
    public static int NO_VALUE = -1;
    public static int ZERO_INT = 0;
    public static int ONE_INT = 1;
    public static int MINUS_ONE_INT = -1;
    public static int ZERO_FLAG = 0;
    public static int ONE_FLAG = 1;
    public static long ZERO_LONG = 0l;
    public static String ZERO = "0";
    public static String DONE = "Done";
    public static String END = "End";
    public static String MINUS_ONE = "-1";
    public static String CODE_ZERO = "0";
    public static String CODE_ONE = "1";
    public static String CODE_TWO = "2";
    public static String CODE_THREE = "3";
    public Vector pending = new Vector();

    public MOFTReader() {
    }

    /**
     * Returns whatever Defines.checkCGIReqResponseOK() gives for the message; only if that call
     * throws is the error printed and 1 returned.
     */
    public int checkTrendingResponse(String message) {
        int result = 1;
        try {
            return Defines.checkCGIReqResponseOK(message);
        } catch (Exception e) {
            System.out.println("Exception in MOFTReader.checkTrendingReqResponseOK( " + message + " ) " + e.toString());
        }
        return result;
    }
}
