/*
 * Keeps three alarm lists, defon, hison and hisoff, in step with the macro containers inherited
 * from AlarmMacroExt. Values are read from and written to those containers through getSourceValue2
 * and setSourceValue2. Each public method first checks Defines.alarmingEnabled and then the lists
 * in the fixed order defon, hison, hisoff; a list whose params report a version below 2 is handed
 * to the superclass method. updateAlarmListNr must give a list its name prefix and list number
 * before the config, filter, sort, render and save steps do anything for it, since they all
 * require a non-empty alarmListNr. Errors are printed to standard output and swallowed, so no
 * method here throws to its caller.
 */
import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Every cast to AlarmListSaia2 in this class relies on the constructor creating all three params
 * objects with that type, and on any offline payload adopted in updateAlarmListNr being of that
 * type too.
 */
public class AlarmListMacroExt extends AlarmMacroExt {

	/**
	 * Creates one AlarmListSaia2 per list. If one creation fails, the error is only printed, and
	 * any field not yet assigned keeps its inherited value.
	 */
	public AlarmListMacroExt() {

		try {

			defonParams = new AlarmListSaia2();
			hisonParams = new AlarmListSaia2();
			hisoffParams = new AlarmListSaia2();

		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2 constructor "
							+ e.toString());
		}

	} // end constructor

	/**
	 * Copies each enabled list's start and end index from its two runtime containers into the
	 * AlarmListSaia2 params. When a value differs from the stored one, requestParamsChanged is set
	 * so the list can be refetched; this method never clears that flag.
	 */
	public void readAlarmListRuntimeParams() {
		String currentLine = "";

		// The superclass reads its own runtime params first, so the extra indexes below are added
		// on top of what it sets.
		super.readAlarmListRuntimeParams();

		try {

			if (Defines.alarmingEnabled) {

				if (defonEnabled) {

					// Returning here also skips the hison and hisoff blocks below, because the
					// lists are handled one after another in this method.
					if (defonParams.version < 2) {
						return;
					}

					// Each container read has its own try, so a failure reading the start index
					// still lets the end index be read.
					try {
						if (defonContainer15 != null) {
							String defonGGroup = defonContainer15.getSourceValue2();
							// String.equals returns false for a null stored index, so the first
							// read after construction always sets the flag. A null from
							// getSourceValue2 ends up in the catch instead.
							if (!defonGGroup
									.equals(((AlarmListSaia2) defonParams).startIndex)) {
								// value changed, flag the list
								defonParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) defonParams).startIndex = defonGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting DEFONGroupModeInfo value "
										+ e.toString());
					}

					// The end index uses the same compare, flag and store steps as the start
					// index, but reads defonContainer16.
					try {
						if (defonContainer16 != null) {
							String defonGPrio = defonContainer16.getSourceValue2();

							if (!defonGPrio
									.equals(((AlarmListSaia2) defonParams).endIndex)) {
								// value changed, flag the list
								defonParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) defonParams).endIndex = defonGPrio;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting DEFONPrioModeInfo value "
										+ e.toString());
					}

				}

				// The hison list repeats the defon pattern, reading containers 28 and 29 into
				// startIndex and endIndex.
				if (hisonEnabled) {

					// As with defon, a version below 2 also skips the hisoff block.
					if (hisonParams.version < 2) {
						return;
					}

					try {
						if (hisonContainer28 != null) {
							String hisonGGroup = hisonContainer28.getSourceValue2();

							if (!hisonGGroup
									.equals(((AlarmListSaia2) hisonParams).startIndex)) {
								// value changed, flag the list
								hisonParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) hisonParams).startIndex = hisonGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISONGroupModeInfo value "
										+ e.toString());
					}

					try {
						if (hisonContainer29 != null) {
							String hisonGPrio = hisonContainer29.getSourceValue2();

							if (!hisonGPrio
									.equals(((AlarmListSaia2) hisonParams).endIndex)) {
								// value changed, flag the list
								hisonParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) hisonParams).endIndex = hisonGPrio;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISONPrioModeInfo value "
										+ e.toString());
					}

				}

				// The hisoff list repeats the pattern with containers 23 and 24.
				if (hisoffEnabled) {

					if (hisoffParams.version < 2) {
						return;
					}

					try {
						if (hisoffContainer23 != null) {
							String hisoffGGroup = hisoffContainer23.getSourceValue2();

							if (!hisoffGGroup
									.equals(((AlarmListSaia2) hisoffParams).startIndex)) {
								// value changed, flag the list
								hisoffParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) hisoffParams).startIndex = hisoffGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISOFFGroupModeInfo value "
										+ e.toString());
					}

					try {
						if (hisoffContainer24 != null) {
							String hisoffGPrio = hisoffContainer24.getSourceValue2();

							if (!hisoffGPrio
									.equals(((AlarmListSaia2) hisoffParams).endIndex)) {
								// value changed, flag the list
								hisoffParams.requestParamsChanged = true;
							}
							((AlarmListSaia2) hisoffParams).endIndex = hisoffGPrio;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISOFFPrioModeInfo value "
										+ e.toString());
					}

				}

			} // end ALARMLISTENABLED

		} catch (Exception e) {
			// Only errors outside the per-container tries land here, for example a null params
			// object when its version is read.
			System.out
					.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() "
							+ e.toString());
		}

	} // end readAlarmListRuntimeParams()

	/**
	 * Sets up each enabled list's name prefix, name redirect and list number the first time the
	 * list is seen. It then retries opening the list on every later call until alarmListNr is
	 * filled.
	 */
	public void updateAlarmListNr() {

		// The superclass update runs first, whatever the list versions are.
		super.updateAlarmListNr();

		try {

			if (Defines.alarmingEnabled) {

				if (defonEnabled) {

					// A version below 2 returns here and skips the hison and hisoff setup as well.
					if (defonParams.version < 2) {
						return;
					}

					// A null main container is only reported; the list then stays without a
					// prefix, so every later method that checks alarmListNr skips it.
					if (defonMainContainer != null) {

						// An empty prefix marks first-time setup. The main container's value
						// becomes both the prefix and namePpo.value, so later calls skip this
						// block.
						if (defonParams.defTextParamPrefix.length() <= 0) {
							defonParams.defTextParamPrefix = defonMainContainer
									.getSourceValue2();
							((AlarmListSaia2) defonParams).namePpo.value = defonMainContainer
									.getSourceValue2();

							// add redirect if it was defined
							String ppo2 = ((AlarmListSaia2) defonParams).namePpo.value;
							// The redirect is looked up first with resolveInfo and then in
							// Defines.ppoNames. REDIRECT is copied only when one of them finds the
							// name; otherwise namePpo keeps its current REDIRECT.
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (Defines.ppoNames != null
										&& Defines.ppoNames.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) Defines.ppoNames
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListSaia2) defonParams).namePpo.REDIRECT = currentString.REDIRECT;
							}

							// The name is registered and refreshCounter is reset to 0 before the
							// list is opened.
							Defines.addPPO(ppo2);

							Defines.refreshCounter = 0;
							((AlarmListSaia2) defonParams)
									.readNUpdateAlarmListOpen();
						}
						// This also runs straight after first-time setup. If that first open left
						// alarmListNr empty, it is retried at once and again on each later call.
						if (defonParams.defTextParamPrefix.length() > 0) {
							if (defonParams.alarmListNr.length() <= 0) {
								((AlarmListSaia2) defonParams)
										.readNUpdateAlarmListOpen();
							}
						}

					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.updateAlarmListNr() DEFONAlarmsListNrInfo is null!");
					}
				}

				if (hisonEnabled) {

					if (hisonParams.version < 2) {
						return;
					}

					// The hison list follows the same first-time setup and open retry as defon,
					// taking its name from hisonContainer1.
					if (hisonContainer1 != null) {
						if (hisonParams.defTextParamPrefix.length() <= 0) {
							hisonParams.defTextParamPrefix = hisonContainer1
									.getSourceValue2();
							((AlarmListSaia2) hisonParams).namePpo.value = hisonContainer1
									.getSourceValue2();

							// add redirect if it was defined
							String ppo2 = ((AlarmListSaia2) hisonParams).namePpo.value;
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (Defines.ppoNames != null
										&& Defines.ppoNames.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) Defines.ppoNames
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListSaia2) hisonParams).namePpo.REDIRECT = currentString.REDIRECT;
							}

							Defines.addPPO(ppo2);

							Defines.refreshCounter = 0;
							((AlarmListSaia2) hisonParams)
									.readNUpdateAlarmListOpen();
						}

						if (hisonParams.defTextParamPrefix.length() > 0) {
							if (hisonParams.alarmListNr.length() <= 0) {
								((AlarmListSaia2) hisonParams)
										.readNUpdateAlarmListOpen();
							}
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.updateAlarmListNr() HISONAlarmsListNrInfo is null!");
					}
				}

				if (hisoffEnabled) {

					if (hisoffParams.version < 2) {
						return;
					}

					// The hisoff list uses the same setup, taking its name from hisoffContainer1,
					// and also keeps an entry in the offline list registry.
					if (hisoffContainer1 != null) {
						if (hisoffParams.defTextParamPrefix.length() <= 0) {
							hisoffParams.defTextParamPrefix = hisoffContainer1
									.getSourceValue2();
							((AlarmListSaia2) hisoffParams).namePpo.value = hisoffContainer1
									.getSourceValue2();

							// add redirect if it was defined
							String ppo2 = ((AlarmListSaia2) hisoffParams).namePpo.value;
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (Defines.ppoNames != null
										&& Defines.ppoNames.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) Defines.ppoNames
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListSaia2) hisoffParams).namePpo.REDIRECT = currentString.REDIRECT;
							}

							Defines.addPPO(ppo2);
							Defines.refreshCounter = 0;
							((AlarmListSaia2) hisoffParams)
									.readNUpdateAlarmListOpen();

							// Defines.offlineAlarmLists is keyed by hisoffContainer1.value, so two
							// macros with the same value share one entry.
							if (!Defines.offlineAlarmLists
									.containsKey(hisoffContainer1.value)) {
								// A new entry links the command container, the params and the bar
								// graph container, with progress starting at 0.
								OfflineLoadableDataBase currentLoad = new OfflineLoadableAlarmList();
								currentLoad.infoEntry = hisoffCommandContainer;
								currentLoad.payload = hisoffParams;
								currentLoad.barGraph = hisoffContainer9;
								currentLoad.progress = 0;
								// The entry is stored only when Defines.master is set. Otherwise
								// the next first-time setup builds a new one.
								if (Defines.master != null
										&& Defines.offlineAlarmLists != null) {
									Defines.offlineAlarmLists.put(
											hisoffContainer1.value, currentLoad);
								}
							} else {
								// When an entry already exists, its command container, params and
								// bar graph replace this macro's own. Earlier loaded state is
								// kept, and the check below then reads the adopted params, not the
								// ones just opened.
								OfflineLoadableDataBase currentLoad = (OfflineLoadableAlarmList) Defines.offlineAlarmLists
										.get(hisoffContainer1.value);
								hisoffCommandContainer = currentLoad.infoEntry;
								hisoffParams = (AlarmListSaia2) currentLoad.payload;
								hisoffContainer9 = currentLoad.barGraph;
							}

						}

						// If the adopted or new params still have no list number, the open is
						// retried here.
						if (hisoffParams.defTextParamPrefix.length() > 0) {
							if (hisoffParams.alarmListNr.length() <= 0) {
								((AlarmListSaia2) hisoffParams)
										.readNUpdateAlarmListOpen();
							}
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.updateAlarmListNr() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the setup, including one inside readNUpdateAlarmListOpen or addPPO,
			// is only printed.
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.updateAlarmListNr() "
							+ e.toString());
		}

	} // end updateAlarmListNr()

	/**
	 * Publishes per-list figures to the containers: the defon and hison totals and last page
	 * numbers, a checked page selection, and a "rows / level" summary for hisoff.
	 */
	public void readAlarmListCfgAndUpdateMacroInfos() {

		String currentLine = "";
		// -1 marks "no valid page". If the page text is empty or not a number, the value stays -1
		// and the page is reset to "0".
		int currentPage = -1;

		try {

			if (Defines.alarmingEnabled) {

				if (defonEnabled) {

					// Unlike the other overrides, the superclass version runs only on this
					// fallback path, and the return skips the later lists.
					if (defonParams.version < 2) {
						super.readAlarmListCfgAndUpdateMacroInfos();
						return;
					}

					if (defonMainContainer != null) {

						// Figures are published only after updateAlarmListNr has filled the list
						// number.
						if (defonParams.alarmListNr.length() > 0) {

							// getAlarmDefCount is called first so that lastLbkSortedPosSize and
							// the page count reflect the current definitions.
							defonParams.getAlarmDefCount();
							defonContainer5
									.setSourceValue2(Integer
											.toString(((AlarmListSaia2) defonParams).lastLbkSortedPosSize));
							// The maximum page is published only when displayableLines is
							// positive. The range check below still calls getDefMaxPageNr whatever
							// displayableLines is.
							if (displayableLines > 0) {
								defonContainer6
										.setSourceValue2(Integer
												.toString(defonParams
														.getDefMaxPageNr(displayableLines)));
							}
							currentLine = defonContainer3.getSourceValue2();
							if (currentLine.length() > 0) {
								try {
									currentPage = Integer
											.parseInt(currentLine);
								} catch (Exception e) {
									System.out
											.println("! Exception in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() "
													+ "while converting def list integer page nr "
													+ e.toString());
								}
							}
							// Out-of-range pages fall back to the first page. For example, with a
							// maximum page of 3, a selection of "5" or "-1" becomes "0", while "3"
							// is kept.
							if ((currentPage < 0)
									|| (currentPage > defonParams
											.getDefMaxPageNr(displayableLines))) {
								defonContainer3.setSourceValue2("0");
							}
						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() DEFONAlarmsListNrInfo is null!");
					}
				}

				if (hisonEnabled) {

					if (hisonParams.version < 2) {
						super.readAlarmListCfgAndUpdateMacroInfos();
						return;
					}

					if (hisonContainer1 != null) {

						if (hisonParams.alarmListNr.length() > 0) {

							hisonParams.getAlarmDefCount();
							hisonContainer5
									.setSourceValue2(Integer
											.toString(((AlarmListSaia2) hisonParams).lastLbkSortedPosSize));
							if (displayableLines > 0) {
								hisonContainer6
										.setSourceValue2(Integer
												.toString(hisonParams
														.getHisMaxPageNr(displayableLines)));
							}
							// Both values are reset so that the defon page read above cannot be
							// taken as the hison page when the hison text is empty.
							currentLine = "";
							currentPage = -1;
							currentLine = hisonContainer3.getSourceValue2();
							if (currentLine.length() > 0) {
								try {
									currentPage = Integer
											.parseInt(currentLine);
								} catch (Exception e) {
									System.out
											.println("! Exception in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() "
													+ "while converting his list integer page nr "
													+ e.toString());
								}
							}
							// For hison the bound comes from getHisMaxPageNr, not the defon page
							// count.
							if ((currentPage < 0)
									|| (currentPage > hisonParams
											.getHisMaxPageNr(displayableLines))) {
								hisonContainer3.setSourceValue2("0");
							}
						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() HISONAlarmsListNrInfo is null!");
					}
				}

				if (hisoffEnabled) {

					if (hisoffParams.version < 2) {
						super.readAlarmListCfgAndUpdateMacroInfos();
						return;
					}

					if (hisoffContainer1 != null) {

						if (hisoffParams.alarmListNr.length() > 0) {
							// Unlike the other two lists, hisoff publishes a summary string: 12
							// rows with histLevel 100 give "12 / 100" in hisoffContainer3.
							hisoffParams.getAlarmDefCount();
							currentLine = "";
							currentLine = Integer
									.toString(hisoffParams.alarmRows.size());
							currentLine += " / ";
							currentLine += Integer
									.toString(hisoffParams.histLevel);

							hisoffContainer3.setSourceValue2(currentLine);

						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}

		} catch (Exception e) {

			// Any failure stops the remaining lists for this call.
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() "
							+ e.toString());

		}

	} // end readAlarmListCfgAndUpdateMacroInfos()

	/**
	 * Carries out the acknowledge, delete, enable and disable command written to defonContainer7
	 * on the defon list. The hison list is left to the superclass. displayedIndexes holds Integer
	 * row numbers into displayStrs, whose rows are Vectors of column strings.
	 */
	public void filterAlarms(Vector displayedIndexes, Vector displayStrs,
			boolean allElements) {

		String cmd = "0";
		String hisCmd = "";
		Integer row;
		int rowInt;
		Vector currentVector;
		String currentText;

		try {
			if (Defines.alarmingEnabled) {

				if (defonEnabled) {

					if (defonParams.version < 2) {
						super.filterAlarms(displayedIndexes, displayStrs,
								allElements);
						return;
					}

					if (defonContainer7 != null) {

						if (defonParams.alarmListNr.length() >= 0) {

							// The command text comes from the container. "0" means "no command",
							// which is the value the container is reset to after a command runs.
							cmd = defonContainer7.getSourceValue2();
							// Only these eight codes are handled here: the ones ending in LIST act
							// on the whole list, and the ones ending in TYPES act on the selected
							// rows.
							if (cmd.equals("ACKALRSDEFTYPES")
									|| cmd.equals("ACKALRSDEFLIST")
									|| cmd.equals("DELALRSDEFTYPES")
									|| cmd.equals("DELALRSDEFLIST")
									|| cmd.equals("ENABLEALRSDEFTYPES")
									|| cmd.equals("ENABLEALRSDEFLIST")
									|| cmd.equals("DISABLEALRSDEFTYPES")
									|| cmd.equals("DISABLEALRSDEFLIST")) {
								try {

									int sourceColumn = 1; // values stored in column 1

									// the list commands act on the whole list, the
									// type commands on each displayed row
									if (!(cmd.equals("ACKALRSDEFLIST")
											|| cmd.equals("DELALRSDEFLIST")
											|| cmd.equals("ENABLEALRSDEFLIST") || cmd
												.equals("DISABLEALRSDEFLIST"))) {

										// Each index is mapped to a row and its column 1 text. For
										// example, with displayedIndexes [null, 4, 2] and three
										// rows, null and 4 are skipped and row 2 is used.
										for (int i = 0; i < displayedIndexes
												.size(); i++) {

											row = (Integer) displayedIndexes
													.elementAt(i);
											if (row == null) {
												continue;
											}
											rowInt = row.intValue();
											if (rowInt >= displayStrs.size()) {
												continue;
											}
											currentVector = (Vector) displayStrs
													.elementAt(rowInt);
											if (sourceColumn >= currentVector
													.size()) {
												continue;
											}
											currentText = (String) currentVector
													.elementAt(sourceColumn);
											// Empty text sends no command, but it still reaches
											// the allElements check below.
											if (currentText.length() > 0) {
												defonParams
														.setAlarmListParam(cmd,
																currentText);
											}
											// When allElements is false, only the first index that
											// resolves to a row with a column 1 is handled.
											// Skipped indexes do not count toward it.
											if (!allElements) {
												break;
											}
										}
									} else {
										// Whole-list commands are sent once with empty text, and
										// the displayed rows are ignored.
										defonParams.setAlarmListParam(cmd,
												"");
									}

								} catch (Exception e) {
									System.out
											.println("! Exception in AlarmingMacroExtSaia2.checkForAlarmListDelAckActions() "
													+ "while cheking alarms def online actions "
													+ e.toString());
								} finally {
									// The reset in finally consumes the command even when
									// setAlarmListParam throws, so the same command is not run
									// again on the next call.
									defonContainer7.setSourceValue2("0");
								}
							} else {
								// Unknown codes other than "0" are printed and stay in the
								// container, so they are printed again on each call.
								if (!cmd.equals("0")) {
									System.out
											.println("!ERROR in AlarmingMacroExtSaia2.checkForAlarmListDelAckActions() "
													+ "while cheking alarms def online actions ( "
													+ cmd + " )");
								}
							}
						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.checkForAlarmListDelAckActions() DEFONAlarmsListNr is empty!");
						}
					}
				}
				// The hison list is filtered by the superclass whatever its version is.
				if (hisonEnabled) {

					if (hisonParams.version < 2) {
						super.filterAlarms(displayedIndexes, displayStrs,
								allElements);
						return;
					}

					super.filterAlarms(displayedIndexes, displayStrs,
							allElements);
				}
			}

		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.checkForAlarmListDelAckActions() "
							+ e.toString());
		}

	} // end filterAlarms()

	/**
	 * Sorts the hisoff rows in place by a column code and then re-renders them. Codes 1 to 8
	 * select itemId, alarmTypeId, alarmPrio, alarmGroup, description, timeOn, timeOff and state. A
	 * positive code puts larger values first, and the negative code puts smaller values first.
	 */
	public void applySortMode(String sortMode) {
		boolean swap = false;
		AlarmHistSaia2 currentEl;
		AlarmHistSaia2 nextEl;

		try {

			if (Defines.alarmingEnabled) {

				if (hisoffEnabled) {

					if (hisoffParams.version < 2) {
						super.applySortMode(sortMode);
						return;
					}

					if (hisoffContainer1 != null) {

						if (hisoffParams.alarmListNr.length() > 0) {

							// "0" leaves the order unchanged but still re-renders the rows below.
							// An unknown code never sets swap, so it has the same effect.
							if (!sortMode.equals("0")) {
								// This is a bubble sort that moves elements from the end toward
								// index i. With itemIds [3,1,2] and code "1", j=2 swaps 1 and 2,
								// giving [3,2,1], and no later step swaps. Equal keys are never
								// swapped, so their relative order is kept.
								for (int i = 0; i < hisoffParams.alarmRows
										.size() - 1; i++) {

									for (int j = hisoffParams.alarmRows
											.size() - 1; j > i; j--) {

										swap = false;
										// currentEl is at position j and nextEl at j-1. A swap
										// moves currentEl one step toward the front.
										currentEl = (AlarmHistSaia2) hisoffParams.alarmRows
												.elementAt(j);
										nextEl = (AlarmHistSaia2) hisoffParams.alarmRows
												.elementAt(j - 1);
										if (sortMode.equals("1")) {
											if (nextEl.itemId < currentEl.itemId) {
												swap = true;
											}
										} else {
											if (sortMode.equals("-1")) {
												if (nextEl.itemId > currentEl.itemId) {
													swap = true;
												}
											} else {
												if (sortMode.equals("2")) {
													if (nextEl.alarmTypeId < currentEl.alarmTypeId) {
														swap = true;
													}
												} else {
													if (sortMode.equals("-2")) {
														if (nextEl.alarmTypeId > currentEl.alarmTypeId) {
															swap = true;
														}
													} else {

														if (sortMode
																.equals("3")) {
															if (nextEl.alarmPrio < currentEl.alarmPrio) {
																swap = true;
															}
														} else {

															if (sortMode
																	.equals("-3")) {
																if (nextEl.alarmPrio > currentEl.alarmPrio) {
																	swap = true;
																}
															} else {
																if (sortMode
																		.equals("4")) {
																	if (nextEl.alarmGroup < currentEl.alarmGroup) {
																		swap = true;
																	}
																} else {
																	if (sortMode
																			.equals("-4")) {
																		if (nextEl.alarmGroup > currentEl.alarmGroup) {
																			swap = true;
																		}
																	} else {

																		if (sortMode
																				.equals("5")) {
																			// Descriptions are compared with String.compareTo,
																			// so ordering is by UTF-16 code unit and is
																			// case-sensitive. A null description throws and ends
																			// the sort in the outer catch.
																			if (nextEl.description
																					.compareTo(currentEl.description) < 0) {
																				swap = true;
																			}
																		} else {
																			if (sortMode
																					.equals("-5")) {
																				if (nextEl.description
																						.compareTo(currentEl.description) > 0) {
																					swap = true;
																				}
																			} else {
																				if (sortMode
																						.equals("6")) {
																					// Times are compared as millisecond values. A row
																					// with time 0, which renders as dashes, sorts as the
																					// smallest time.
																					if (nextEl.timeOn
																							.getTimeInMs() < currentEl.timeOn
																							.getTimeInMs()) {
																						swap = true;
																					}
																				} else {
																					if (sortMode
																							.equals("-6")) {
																						if (nextEl.timeOn
																								.getTimeInMs() > currentEl.timeOn
																								.getTimeInMs()) {
																							swap = true;
																						}
																					} else {
																						if (sortMode
																								.equals("7")) {
																							if (nextEl.timeOff
																									.getTimeInMs() < currentEl.timeOff
																									.getTimeInMs()) {
																								swap = true;
																							}
																						} else {
																							if (sortMode
																									.equals("-7")) {
																								if (nextEl.timeOff
																										.getTimeInMs() > currentEl.timeOff
																										.getTimeInMs()) {
																									swap = true;
																								}
																							} else {
																								if (sortMode
																										.equals("8")) {
																									if (nextEl.state
																											< currentEl.state) {
																										swap = true;
																									}
																								} else {
																									if (sortMode
																											.equals("-8")) {
																										if (nextEl.state
																												> currentEl.state) {
																											swap = true;
																										}
																									}
																								}
																							}
																						}

																					}
																				}

																			}
																		}

																	}
																}

															}
														}

													}
												}
											}
										}

										// Both slots are written back, which exchanges positions
										// j-1 and j in the shared alarmRows vector.
										if (swap) {
											hisoffParams.alarmRows
													.setElementAt(currentEl,
															j - 1);
											hisoffParams.alarmRows
													.setElementAt(nextEl, j);
										}
									} // end for
								} // end for
							} // end if is not 0
							// The sorted vector is passed to the renderer. That method renders the
							// same vector into every enabled list, not only hisoff.
							parseReadAlarmsAndUpdateMacroInfo(hisoffParams.alarmRows);
						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.sortHISOFFDisplayStr("
											+ sortMode
											+ ") HISOFFAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.sortHISOFFDisplayStr("
										+ sortMode
										+ ") HISOFFAlarmsListNrInfo is null!");
					}
				}
			}

		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.sortHISOFFDisplayStr("
							+ sortMode + ") " + e.toString());
		}
	} // end applySortMode

	/**
	 * Asks the user for a file and writes the hisoff rows to it as CSV, with a wait cursor shown
	 * while it works. It returns true after a save or a cancel. It returns false when alarming or
	 * hisoff is disabled, or when writing fails, unless the superclass fallback is used.
	 */
	public boolean saveHisoffAlarms() {
		boolean errSignalized = false;

		try {

			if (Defines.alarmingEnabled) {

				if (hisoffEnabled) {

					// Versions below 2 return whatever the superclass save returns.
					if (hisoffParams.version < 2) {
						errSignalized = super.saveHisoffAlarms();
						return errSignalized;
					}

					try {
						// Cursor changes are wrapped in their own tries, so a missing frame does
						// not stop the save.
						Defines.secondaryFrame.setCursor(Cursor
								.getPredefinedCursor(Cursor.WAIT_CURSOR));
					} catch (Exception e) {
						System.out
								.println("Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
					}

					// The dialog is created once and reused, so the next save opens at the last
					// chosen directory.
					if (fileDialog == null) {
						fileDialog = new FileDialog(Defines.secondaryFrame,
								"Save file", FileDialog.SAVE);
					}
					fileDialog.setTitle("Save");
					// setVisible blocks because the dialog is modal, so getDirectory and getFile
					// below are read only after the user has closed it.
					fileDialog.setModal(true); // set modality -> stop the main
												// event loop
					fileDialog.setVisible(true); // Display dialog and wait for
													// user response

					String directory = fileDialog.getDirectory();
					String fileName = fileDialog.getFile();

					// A null file name means the dialog was cancelled. The cursor is restored and
					// the method reports success without writing anything.
					if (fileName == null) {
						// user only closed the dialog so cancel the action
						try {
							Defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}
						return true;
					}

					String fullFilePath;
					// A separator is added only when the directory lacks one. For example, "/tmp"
					// and "a.csv" give "/tmp/a.csv", and "/tmp/" gives the same path.
					if (directory.endsWith(File.separator)) {
						fullFilePath = directory + fileName;
					} else {
						fullFilePath = directory + File.separator + fileName;
					}

					if (Defines.debugEnabled) {
						System.out
								.println("AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile The save file name is: "
										+ fullFilePath);
					}

					try {

						// FileOutputStream creates the file or truncates an existing one, and
						// throws if the path cannot be opened. That lands in the catch below.
						FileOutputStream pluginFile = new FileOutputStream(
								fullFilePath);

						if (pluginFile == null) {

							System.out
									.println("Error in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile "
											+ " the FileOutputStream is null");
							try {
								Defines.secondaryFrame
										.setCursor(Cursor
												.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							} catch (Exception e) {
								System.out
										.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
							}
							return true;
						}

						// traverse the data and post them to file
						StringBuffer currDetails = new StringBuffer();

						if (hisoffEnabled) {
							if (hisoffContainer1 != null) {
								if (hisoffParams.alarmListNr.length() > 0) {
									if (hisoffParams.alarmRows != null) {
										// The header is added to the buffer first and goes out
										// together with the first row.
										currDetails.append(AlarmHistSaia2
												.getCsvHeader());
										for (int i = 0; i < hisoffParams.alarmRows
												.size(); i++) {
											AlarmHistSaia2 currentEntry = (AlarmHistSaia2) hisoffParams.alarmRows
													.elementAt(i);
											if (currentEntry == null)
												continue;

											// Each row is written as soon as it is added, and the
											// buffer is then cleared. A null entry is skipped and
											// writes nothing.
											currDetails.append((currentEntry
													.toCsvLine()));
											pluginFile.write(currDetails
													.toString().getBytes());
											currDetails.delete(0,
													currDetails.length());
										}
									}
								} else {
									System.out
											.println("ERROR in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile() HISOFFAlarmsListNr is empty");
								}
							} else {
								System.out
										.println("ERROR in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile() HISOFFAlarmsListNrInfo is null!");
							}
						}

						// After at least one row the buffer is empty, so this writes nothing. With
						// no rows, the header alone is written here.
						pluginFile.write(currDetails.toString().getBytes());
						pluginFile.flush();
						pluginFile.close();

						try {
							Defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}

						return true;

					} catch (Exception ex) {
						// On failure the cursor is restored, and control continues to the end of
						// the method, which returns false.
						System.out
								.println("! Exception AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile failed, "
										+ ex.toString());
						try {
							Defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}
						try {
							Defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor "
											+ e.getMessage());
						}
					}
				}
			}

		} catch (Exception e) {
			System.out
					.println("! exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile() "
							+ e.toString());
		}

		// This reset covers the paths that skipped the inner ones: disabled alarming or hisoff,
		// and exceptions caught by the outer catch.
		try {
			Defines.secondaryFrame.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor "
							+ e.getMessage());
		}

		return errSignalized;
	} // end saveHisoffAlarms()

	/**
	 * Turns presentAlarms into row text for each enabled list and writes it to that list's source
	 * container. Rows are separated by the two characters backslash and n, and columns by
	 * backslash and t. The same vector is rendered for every enabled list, as definitions for
	 * defon and as history entries for hison and hisoff.
	 */
	public void parseReadAlarmsAndUpdateMacroInfo(Vector presentAlarms) {
		StringBuffer strBuff = new StringBuffer();

		String currentFieldContent = "";

		try {

			if (Defines.alarmingEnabled) {

				if (defonEnabled) {

					// A version below 2 renders through the superclass, and the return skips the
					// later lists.
					if (defonParams.version < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					// For defon the elements are cast to AlarmDefRecord. An element of another
					// type throws, and the outer catch ends the method.
					AlarmDefRecord currentRow;
					if (defonMainContainer != null) {
						if (defonParams.alarmListNr.length() > 0) {

							// The text starts from the value in defonContainer10. A separator is
							// added unless that value already ends with "¢" or with a separator,
							// so the first data row starts on a new row. The result is written to
							// defonSourceContainer, not back to container 10.
							strBuff = new StringBuffer(
									defonContainer10.getSourceValue2());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							// Every element adds exactly one separator. A null element therefore
							// still produces an empty row, which keeps row positions aligned with
							// vector positions.
							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (AlarmDefRecord) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									// Each row starts with the "#sbc;" tag, then the url, then
									// "#", before the first column. For example, url "u" with type
									// 5, history entry 0 and prio 2 begins "#sbc;u#\t5\t0\t2".
									currentFieldContent += currentRow.url;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // new column

									currentFieldContent += Integer
											.toString(currentRow.alarmTypeId);

									/* column 1 */
									currentFieldContent += "\\t"; // new column

									currentFieldContent += Integer
											.toString(currentRow.historyEntry);

									/* column 2 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.prio);

									/* column 3 */
									currentFieldContent += "\\t";
									currentFieldContent += currentRow.description;

									/* column 4 */
									currentFieldContent += "\\t";
									// A time of 0 is shown as IMasterAlarm.DASHES_TEXT instead of
									// a formatted date.
									if (currentRow.timeOn.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										// createdDate is an inherited shared field, reused for
										// each formatted time. Its value after this method is the
										// last time formatted.
										createdDate
												.setTime(currentRow.timeOn
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOff.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										createdDate
												.setTime(currentRow.timeOff
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									// The state is shown only when at least one of the two times
									// is set; otherwise it is shown as dashes.
									if (currentRow.timeOn.getTimeInMs() == 0
											&& currentRow.timeOff
													.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										currentFieldContent += currentRow.state;
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.group);

									/* column 8 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmCounter);

								}

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							// The whole defon text is set in one call, after all rows have been
							// built.
							defonSourceContainer.setSourceValue2(strBuff.toString());

						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() DEFONAlarmsListNrInfo is null!");
					}
				}

				if (hisonEnabled) {

					if (hisonParams.version < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					// Hison rows are cast to AlarmHistSaia2. They have eight columns, with itemId
					// first and alarmGroup fourth, and no counter column.
					AlarmHistSaia2 currentRow;
					if (hisonContainer1 != null) {
						if (hisonParams.alarmListNr.length() > 0) {

							// The hison text starts from hisonContainer10, with the same separator
							// rule as defon.
							strBuff = new StringBuffer(
									hisonContainer10.getSourceValue2());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (AlarmHistSaia2) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									currentFieldContent += currentRow.url;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.itemId);

									/* column 1 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmTypeId);

									/* column 2 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmPrio);

									/* column 3 */
									currentFieldContent += "\\t"; // new column
									currentFieldContent += Integer
											.toString(currentRow.alarmGroup);

									/* column 4 */
									currentFieldContent += "\\t"; // new column
									currentFieldContent += currentRow.description;

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOn.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										createdDate
												.setTime(currentRow.timeOn
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOff.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										createdDate
												.setTime(currentRow.timeOff
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOn.getTimeInMs() == 0
											&& currentRow.timeOff
													.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										currentFieldContent += currentRow.state;
									}

								} // end if(currentRow!=null)

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							// The finished hison text goes to hisonSourceContainer.
							hisonSourceContainer.setSourceValue2(strBuff.toString());

						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() HISONAlarmsListNrInfo is null!");
					}
				}

				if (hisoffEnabled) {

					if (hisoffParams.version < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					AlarmHistSaia2 currentRow;
					if (hisoffContainer1 != null) {
						if (hisoffParams.alarmListNr.length() > 0) {

							// The hisoff text starts from hisoffContainer5. It uses the same eight
							// columns as hison, which is what applySortMode re-renders after
							// sorting.
							strBuff = new StringBuffer(
									hisoffContainer5.getSourceValue2());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (AlarmHistSaia2) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									currentFieldContent += currentRow.url;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.itemId);

									/* column 1 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmTypeId);

									/* column 2 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmPrio);

									/* column 3 */
									currentFieldContent += "\\t"; // new column
									currentFieldContent += Integer
											.toString(currentRow.alarmGroup);

									/* column 4 */
									currentFieldContent += "\\t"; // new column
									currentFieldContent += currentRow.description;

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOn.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										createdDate
												.setTime(currentRow.timeOn
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOff.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										createdDate
												.setTime(currentRow.timeOff
														.getTimeInMs());
										currentFieldContent += Defines
												.formatDisplayDateTime(
														createdDate, true,
														Defines.DISPLAY_DATE_TIME);
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.timeOn.getTimeInMs() == 0
											&& currentRow.timeOff
													.getTimeInMs() == 0) {
										currentFieldContent += IMasterAlarm.DASHES_TEXT;
									} else {
										currentFieldContent += currentRow.state;
									}

								}

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							// The finished hisoff text goes to hisoffSourceContainer.
							hisoffSourceContainer.setSourceValue2(strBuff.toString());

						} else {
							System.out
									.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNr is empty");
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() HISOFFAlarmsListNrInfo is null!");
					}
				}
			}
		} catch (Exception e) {
			// An error here skips the remaining lists, and their source containers keep their
			// previous text.
			System.out
					.println("! exception in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() "
							+ e.toString());
		}

	} // end parseReadAlarmsAndUpdateMacroInfo()
}
