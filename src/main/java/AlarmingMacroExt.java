import java.util.Vector;

/**
The interface for an alarming looper macro.
*/

public interface AlarmingMacroExt {
  /** Default setting for alarm A */
  public static final String defaultRequestPrefix = new String("0");

    /** Default setting for alarm B */
  public static final String defaultRequestSuffix = new String("0");

    /** Default setting for alarm C */
  public static final String DEFAULT_SORT_MODE = new String("0");

  /**
   * Checks whether the given rules match the rules of this object.
   *
   * @param rulesList Vector containing rules.
   * @param displayedRulesList A vector containing displayed rules.
   * @param doCheckDuplicates Boolean indicating whether or not to check for duplicates
   */
  public boolean matchesRules(Vector rulesList, Vector displayedRulesList, boolean doCheckDuplicates);
  
  /**
   * Starts looping.
   */
  public void start();
 /**
   * Stops looping.
   */
  public void stop();
  /**
   * Resets the loop counter.
   */
  public void reset();
  
  /**
   * Refreshes the info about the macro.
   */
  public void refresh();
  
  /**
   * Clears the info about the macro.
   */
  public void clear();
  public void update();

  public void setListener(InfoSourceNDestination l);

  public void setLevel(int l);

}
