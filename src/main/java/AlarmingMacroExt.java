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
   * Takes the predefined containers of an active alarm list (DEFON).
   */
  public void updateMacroDEFONPredefinedContainersNames();
 /**
   * Takes the predefined containers of an online history (HISON).
   */
  public void updateMacroHISONPredefinedContainersNames();
  /**
   * Takes the predefined containers of an offline history (HISOFF).
   */
  public void updateMacroHISOFFPredefinedContainersNames();
  
  /**
   * Updates the number of the alarm list on the server.
   */
  public void updateAlarmListNr();
  
  /**
   * Reads the alarm list's configuration into the macro's infos.
   */
  public void readAlarmListCfgAndUpdateMacroInfos();
  /**
   * Reads the alarm list's status into the macro's infos, alongside
   * readAlarmListCfgAndUpdateMacroInfos, which reads its configuration.
   */
  public void readAlarmListStatusAndUpdateMacroInfo();

  /**
   * Sets the info source the macro is repainted through.
   */
  public void setMyAlarmingMacroRepaintInfoSource(InfoSourceNDestination l);

  /**
   * Sets how many lines the macro can display.
   */
  public void setMyNbrOfDisplayableLines(int l);

}
