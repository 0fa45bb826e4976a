/*
 * Runs IMaster in XX7 mode and polls groups of trend curves kept in Defines.pagesProperties. Each
 * non-blank key maps to a Vector of ValueHolder objects, and the first holder's infoEntry carries
 * a status string that acts as a command. countReadyCurves() reads that status and, on
 * STARTLOADINGDATAS or STOPLOADINGDATAS, sets every holder's progress and moves the status on. It
 * then checks whether all holders have finished, resetting the status to "0" if so, and asks each
 * holder to check and load offline data. It returns how many groups are still in progress.
 */
import java.util.Enumeration;
import java.util.Vector;

public class IMasterXX7 extends IMaster {

    /**
     * Both fields are set before super.init() so the base setup already runs in XX7 mode with an
     * error limit of one CGI call.
     */
    public void init() {
        try {
            super.xx7Mode = true;
            super.cgiCallErrorLimit = 1;
            super.init();
        } catch (Exception e) {
            System.out.println("Exception IMasterXX7.init() " + e.getMessage());
        }
    }

    /*
     * update the curve datas from the spacial device DB
     */
    public int updateSpecialMOFTParts() {
        // Delegates to countReadyCurves(), so the returned count and all status changes come from
        // that method.
        return countReadyCurves();
    }

    /*
     * returns the number of curve groups whose datas are still loading
     */
    public int countReadyCurves() {
        int result = 0;

        try {
            // With no page properties there is nothing to poll and the count is 0.
            if (Defines.pagesProperties == null) {
                return result;
            }
            Enumeration ee = Defines.pagesProperties.keys();
            while (ee.hasMoreElements()) {
                // A key that is not a String, or a value that is not a Vector, throws a
                // ClassCastException. The outer handler catches it, which ends the whole scan with
                // the count so far.
                String key = (String) ee.nextElement();
                if (key.trim().length() > 0) {
                    Vector igraphicMOFTSAIXX7AvailbleCurves = (Vector) Defines.pagesProperties.get(key);
                    if (igraphicMOFTSAIXX7AvailbleCurves != null) {
                        String getCurveDatasStatus = "0"; // 0; STARTLOADINGDATAS, STOPLOADINGDATAS, LOADINGDATAS, STOPINGLOADDATAS
                        // Stays null unless element 0 is a ValueHolder; a group without one is
                        // skipped entirely and not counted.
                        InfoSourceNDestination requestedInfoEntry = null;
                        int indexInfoEntry = 0;
                        if (igraphicMOFTSAIXX7AvailbleCurves.size() > indexInfoEntry) {
                            try {
                                if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(indexInfoEntry) != null) {
                                    if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(indexInfoEntry) instanceof ValueHolder) {
                                        requestedInfoEntry = ((ValueHolder) igraphicMOFTSAIXX7AvailbleCurves.elementAt(indexInfoEntry)).value.infoEntry;
                                        getCurveDatasStatus = requestedInfoEntry.getSourceValue2(); // STARTLOADINGDATAS, STOPLOADINGDATAS, LOADINGDATAS, STOPINGLOADDATAS
                                    } else {
                                        System.out.println("ERROR IMasterXX7.updateSaiaXX7SpecialMOFTDB() igraphicMOFTSAIXX7AvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println("Exception IMasterXX7.updateSaiaXX7SpecialMOFTDB() " + e.getMessage());
                            }
                        }
                        if (getCurveDatasStatus.length() > 0 && requestedInfoEntry != null) {
                            if (getCurveDatasStatus.equals("0") == true) {
                            }
                            // Starting gives each initialised curve progress 1 and each
                            // uninitialised one 0. The finally block moves the status to
                            // LOADINGDATAS even if the loop throws, so the command is acted on
                            // once.
                            if (getCurveDatasStatus.equals("STARTLOADINGDATAS") == true) {
                                try {
                                    for (int j = 0; j < igraphicMOFTSAIXX7AvailbleCurves.size(); j++) {
                                        if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(j) instanceof ValueHolder) {
                                            ValueHolder valueHolder = (ValueHolder) igraphicMOFTSAIXX7AvailbleCurves.elementAt(j);
                                            if (valueHolder != null) {
                                                if (valueHolder.value.isInitialised() == true) {
                                                    valueHolder.value.progress = 1;
                                                } else {
                                                    System.out.println("! IMasterSaiaXX7.updateSaiaXX7SpecialMOFTDB() load MOFT available curves datas failed the saia specific trend db objects is not correctly updated ");
                                                    valueHolder.value.progress = 0;
                                                }
                                            }
                                        } else {
                                            System.out.println("ERROR IMasterXX7.updateSaiaXX7SpecialMOFTDB() igraphicMOFTSAIXX7AvailbleCurves.elementAt(j) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out.println("! IMasterXX7.updateSaiaXX7SpecialMOFTDB start load MOFT active curves datas failed " + e.getMessage());
                                } finally {
                                    requestedInfoEntry.setSourceValue2("LOADINGDATAS");
                                }
                            }
                            // Stopping sets progress 4 on every curve, then the status becomes
                            // STOPINGLOADDATAS whether or not the loop completed.
                            if (getCurveDatasStatus.equals("STOPLOADINGDATAS") == true) {
                                try {
                                    for (int j = 0; j < igraphicMOFTSAIXX7AvailbleCurves.size(); j++) {
                                        if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(j) instanceof ValueHolder) {
                                            ValueHolder valueHolder = (ValueHolder) igraphicMOFTSAIXX7AvailbleCurves.elementAt(j);
                                            if (valueHolder != null) {
                                                valueHolder.value.progress = 4;
                                            }
                                        } else {
                                            System.out.println("ERROR IMasterXX7.updateSaiaXX7SpecialMOFTDB() igraphicMOFTSAIXX7AvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                                        }
                                    }
                                } catch (Exception e) {
                                    System.out.println("! IMasterXX7.updateSaiaXX7SpecialMOFTDB stop load MOFT active curves datas failed " + e.getMessage());
                                } finally {
                                    requestedInfoEntry.setSourceValue2("STOPINGLOADDATAS");
                                }
                            }
                            try {
                                boolean test_done = true;
                                // Stops at the first holder whose progress is not 0, 3 or 5, and
                                // elements that are not ValueHolder are logged without affecting
                                // the test. Progress values 1 and 3 leave the group unfinished and
                                // add one to the count, while 0 and 5 reset the status to "0" and
                                // add nothing. Right after STARTLOADINGDATAS with every curve
                                // initialised, progress is 1, so the group is counted in the same
                                // call.
                                for (int j = 0; test_done == true && j < igraphicMOFTSAIXX7AvailbleCurves.size(); j++) {
                                    if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(j) instanceof ValueHolder) {
                                        ValueHolder valueHolder = (ValueHolder) igraphicMOFTSAIXX7AvailbleCurves.elementAt(j);
                                        if (valueHolder != null) {
                                            test_done = test_done == true
                                                    && (valueHolder.value.progress == 0
                                                    || valueHolder.value.progress == 3
                                                    || valueHolder.value.progress == 5
                                                    );
                                        }
                                    } else {
                                        System.out.println("ERROR IMasterXX7.updateSaiaXX7SpecialMOFTDB() igraphicMOFTSAIXX7AvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                                    }
                                }
                                if (test_done == true) {
                                    requestedInfoEntry.setSourceValue2("0");
                                } else {
                                    result++;
                                }
                            } catch (Exception e) {
                                System.out.println("! IMasterXX7.updateSaiaXX7SpecialMOFTDB stop load MOFT active curves datas failed poll check" + e.getMessage());
                            } finally {
                            }
                            // Each group with a status entry gets this pass whatever its status,
                            // and it runs after the count is decided. Any change it makes is
                            // therefore seen only by the next call's check.
                            for (int j = 0; j < igraphicMOFTSAIXX7AvailbleCurves.size(); j++) {
                                if (igraphicMOFTSAIXX7AvailbleCurves.elementAt(j) instanceof ValueHolder) {
                                    ValueHolder valueHolder = (ValueHolder) igraphicMOFTSAIXX7AvailbleCurves.elementAt(j);
                                    if (valueHolder.value != null) {
                                        valueHolder.value.checkNLoadOfflineDatas(valueHolder.points, valueHolder.dataSource);
                                    }
                                } else {
                                    System.out.println("ERROR IMasterXX7.updateSaiaXX7SpecialMOFTDB() igraphicMOFTSAIXX7AvailbleCurves.elementAt(0) no instance of IGraphMACROTrendCurveSaiaXX7 so returns !!");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure outside the inner handlers stops the scan and returns the groups counted
            // so far.
            System.out.println("Exception IMasterXX7.updateSaiaXX7SpecialOFTDB() " + e.getMessage());
        }
        return result;
    }
}
