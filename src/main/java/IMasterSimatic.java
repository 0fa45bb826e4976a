/**
 * names of the Simatic S7 CPU status values; with IMaster.simaticEnabled they may be
 * read through a plain (not TCR defined) PPO (InfoSourceNDestination.getSourceValue2)
 */
public class IMasterSimatic {
    public static final String SIMATICS7CPUSTATUS_PPONAME = "SIMATICS7CPUSTATUS";
    public static final String SIMATICS7CPUSTATUSINT_PPONAME = "SIMATICS7CPUSTATUSINT";
}
