import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

public class AlarmListMacroExt extends AlarmMacroExt {

	public AlarmListMacroExt() {

		try {

			defonAlarmList = new AlarmListV2();
			hisonAlarmList = new AlarmListV2();
			hisoffAlarmList = new AlarmListV2();

		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2 constructor "
							+ e.toString());
		}

	} // end constructor

	public void readAlarmListRuntimeParams() {
		String currentLine = "";

		super.readAlarmListRuntimeParams();

		try {

			if (defines.alarmListEnabled) {

				if (defonEnabled) {

					if (defonAlarmList.lastPageNr < 2) {
						return;
					}

					try {
						if (defonGroupModeInfo != null) {
							String defonGGroup = defonGroupModeInfo.getValue();
							if (!defonGGroup
									.equals(((AlarmListV2) defonAlarmList).startIndex)) {
								// value changed, flag the list
								defonAlarmList.readOnly = true;
							}
							((AlarmListV2) defonAlarmList).startIndex = defonGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting DEFONGroupModeInfo value "
										+ e.toString());
					}

					try {
						if (defonPrioModeInfo != null) {
							String defonGPrio = defonPrioModeInfo.getValue();

							if (!defonGPrio
									.equals(((AlarmListV2) defonAlarmList).endIndex)) {
								// value changed, flag the list
								defonAlarmList.readOnly = true;
							}
							((AlarmListV2) defonAlarmList).endIndex = defonGPrio;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting DEFONPrioModeInfo value "
										+ e.toString());
					}

				}

				if (hisonEnabled) {

					if (hisonAlarmList.lastPageNr < 2) {
						return;
					}

					try {
						if (hisonContainer28 != null) {
							String hisonGGroup = hisonContainer28.getValue();

							if (!hisonGGroup
									.equals(((AlarmListV2) hisonAlarmList).startIndex)) {
								// value changed, flag the list
								hisonAlarmList.readOnly = true;
							}
							((AlarmListV2) hisonAlarmList).startIndex = hisonGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISONGroupModeInfo value "
										+ e.toString());
					}

					try {
						if (hisonContainer29 != null) {
							String hisonGPrio = hisonContainer29.getValue();

							if (!hisonGPrio
									.equals(((AlarmListV2) hisonAlarmList).endIndex)) {
								// value changed, flag the list
								hisonAlarmList.readOnly = true;
							}
							((AlarmListV2) hisonAlarmList).endIndex = hisonGPrio;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISONPrioModeInfo value "
										+ e.toString());
					}

				}

				if (hisoffEnabled) {

					if (hisoffAlarmList.lastPageNr < 2) {
						return;
					}

					try {
						if (hisoffContainer23 != null) {
							String hisoffGGroup = hisoffContainer23.getValue();

							if (!hisoffGGroup
									.equals(((AlarmListV2) hisoffAlarmList).startIndex)) {
								// value changed, flag the list
								hisoffAlarmList.readOnly = true;
							}
							((AlarmListV2) hisoffAlarmList).startIndex = hisoffGGroup;
						}
					} catch (Exception e) {
						System.out
								.println("! exception in AlarmingMacroExtSaia2.readNUpdateAlarmListRuntimeParams() "
										+ "while getting HISOFFGroupModeInfo value "
										+ e.toString());
					}

					try {
						if (hisoffContainer24 != null) {
							String hisoffGPrio = hisoffContainer24.getValue();

							if (!hisoffGPrio
									.equals(((AlarmListV2) hisoffAlarmList).endIndex)) {
								// value changed, flag the list
								hisoffAlarmList.readOnly = true;
							}
							((AlarmListV2) hisoffAlarmList).endIndex = hisoffGPrio;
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
			System.out
					.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() "
							+ e.toString());
		}

	} // end readAlarmListRuntimeParams()

	public void refresh() {

		super.refresh();

		try {

			if (defines.alarmListEnabled) {

				if (defonEnabled) {

					if (defonAlarmList.lastPageNr < 2) {
						return;
					}

					if (defonMainContainer != null) {

						if (defonAlarmList.defTextParamPrefix.length() <= 0) {
							defonAlarmList.defTextParamPrefix = defonMainContainer
									.getValue();
							((AlarmListV2) defonAlarmList).namePpo.ppoName = defonMainContainer
									.getValue();

							// add redirect if it was defined
							String ppo2 = ((AlarmListV2) defonAlarmList).namePpo.ppoName;
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (defines.infoByName != null
										&& defines.infoByName.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) defines.infoByName
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListV2) defonAlarmList).namePpo.REDIRECT = currentString.REDIRECT;
							}

							defines.addPPO(ppo2);

							defines.pendingIndex = 0;
							((AlarmListV2) defonAlarmList)
									.readNUpdateAlarmListOpen();
						}
						if (defonAlarmList.defTextParamPrefix.length() > 0) {
							if (defonAlarmList.alarmListNr.length() <= 0) {
								((AlarmListV2) defonAlarmList)
										.readNUpdateAlarmListOpen();
							}
						}

					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.updateAlarmListNr() DEFONAlarmsListNrInfo is null!");
					}
				}

				if (hisonEnabled) {

					if (hisonAlarmList.lastPageNr < 2) {
						return;
					}

					if (hisonContainer1 != null) {
						if (hisonAlarmList.defTextParamPrefix.length() <= 0) {
							hisonAlarmList.defTextParamPrefix = hisonContainer1
									.getValue();
							((AlarmListV2) hisonAlarmList).namePpo.ppoName = hisonContainer1
									.getValue();

							// add redirect if it was defined
							String ppo2 = ((AlarmListV2) hisonAlarmList).namePpo.ppoName;
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (defines.infoByName != null
										&& defines.infoByName.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) defines.infoByName
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListV2) hisonAlarmList).namePpo.REDIRECT = currentString.REDIRECT;
							}

							defines.addPPO(ppo2);

							defines.pendingIndex = 0;
							((AlarmListV2) hisonAlarmList)
									.readNUpdateAlarmListOpen();
						}

						if (hisonAlarmList.defTextParamPrefix.length() > 0) {
							if (hisonAlarmList.alarmListNr.length() <= 0) {
								((AlarmListV2) hisonAlarmList)
										.readNUpdateAlarmListOpen();
							}
						}
					} else {
						System.out
								.println("ERROR in AlarmingMacroExtSaia2.updateAlarmListNr() HISONAlarmsListNrInfo is null!");
					}
				}

				if (hisoffEnabled) {

					if (hisoffAlarmList.lastPageNr < 2) {
						return;
					}

					if (hisoffContainer1 != null) {
						if (hisoffAlarmList.defTextParamPrefix.length() <= 0) {
							hisoffAlarmList.defTextParamPrefix = hisoffContainer1
									.getValue();
							((AlarmListV2) hisoffAlarmList).namePpo.ppoName = hisoffContainer1
									.getValue();

							// add redirect if it was defined
							String ppo2 = ((AlarmListV2) hisoffAlarmList).namePpo.ppoName;
							InfoSourceNDestinationExtended currentString = InfoSourceNDestinationExtended
									.resolveInfo(ppo2);
							if (currentString == null) {

								if (defines.infoByName != null
										&& defines.infoByName.containsKey(ppo2)) {
									currentString = (InfoSourceNDestinationExtended) defines.infoByName
											.get(ppo2);
								}
							}
							if (currentString != null) {
								((AlarmListV2) hisoffAlarmList).namePpo.REDIRECT = currentString.REDIRECT;
							}

							defines.addPPO(ppo2);
							defines.pendingIndex = 0;
							((AlarmListV2) hisoffAlarmList)
									.readNUpdateAlarmListOpen();

							if (!defines.offlineLoadables
									.containsKey(hisoffContainer1.key)) {
								OfflineLoadableDataBase currentLoad = new OfflineLoadableAlarmList();
								currentLoad.infoEntry = hisoffCommandContainer;
								currentLoad.payload = hisoffAlarmList;
								currentLoad.barGraph = hisoffContainer9;
								currentLoad.progress = 0;
								if (defines.master != null
										&& defines.offlineLoadables != null) {
									defines.offlineLoadables.put(
											hisoffContainer1.key, currentLoad);
								}
							} else {
								OfflineLoadableDataBase currentLoad = (OfflineLoadableAlarmList) defines.offlineLoadables
										.get(hisoffContainer1.key);
								hisoffCommandContainer = currentLoad.infoEntry;
								hisoffAlarmList = (AlarmListV2) currentLoad.payload;
								hisoffContainer9 = currentLoad.barGraph;
							}

						}

						if (hisoffAlarmList.defTextParamPrefix.length() > 0) {
							if (hisoffAlarmList.alarmListNr.length() <= 0) {
								((AlarmListV2) hisoffAlarmList)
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
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.updateAlarmListNr() "
							+ e.toString());
		}

	} // end refresh()

	public void clear() {

		String currentLine = "";
		int currentPage = -1;

		try {

			if (defines.alarmListEnabled) {

				if (defonEnabled) {

					if (defonAlarmList.lastPageNr < 2) {
						super.clear();
						return;
					}

					if (defonMainContainer != null) {

						if (defonAlarmList.alarmListNr.length() > 0) {

							defonAlarmList.readAlarmDefOnListV();
							defonContainer5
									.setValue(Integer
											.toString(((AlarmListV2) defonAlarmList).lastLbkSortedPosSize));
							if (displayableLines > 0) {
								defonContainer6
										.setValue(Integer
												.toString(defonAlarmList
														.getDefMaxPageNr(displayableLines)));
							}
							currentLine = defonContainer3.getValue();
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
							if ((currentPage < 0)
									|| (currentPage > defonAlarmList
											.getDefMaxPageNr(displayableLines))) {
								defonContainer3.setValue("0");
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

					if (hisonAlarmList.lastPageNr < 2) {
						super.clear();
						return;
					}

					if (hisonContainer1 != null) {

						if (hisonAlarmList.alarmListNr.length() > 0) {

							hisonAlarmList.readAlarmDefOnListV();
							hisonContainer5
									.setValue(Integer
											.toString(((AlarmListV2) hisonAlarmList).lastLbkSortedPosSize));
							if (displayableLines > 0) {
								hisonContainer6
										.setValue(Integer
												.toString(hisonAlarmList
														.getHisMaxPageNr(displayableLines)));
							}
							currentLine = "";
							currentPage = -1;
							currentLine = hisonContainer3.getValue();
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
							if ((currentPage < 0)
									|| (currentPage > hisonAlarmList
											.getHisMaxPageNr(displayableLines))) {
								hisonContainer3.setValue("0");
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

					if (hisoffAlarmList.lastPageNr < 2) {
						super.clear();
						return;
					}

					if (hisoffContainer1 != null) {

						if (hisoffAlarmList.alarmListNr.length() > 0) {
							hisoffAlarmList.readAlarmDefOnListV();
							currentLine = "";
							currentLine = Integer
									.toString(hisoffAlarmList.alarmRows.size());
							currentLine += " / ";
							currentLine += Integer
									.toString(hisoffAlarmList.histLevel);

							hisoffContainer3.setValue(currentLine);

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

			System.out
					.println("! Exception in AlarmingMacroExtSaia2.readAlarmListCfgAndUpdateMacroInfos() "
							+ e.toString());

		}

	} // end clear()

	public void filterAlarms(Vector displayedIndexes, Vector displayStrs,
			boolean allElements) {

		String cmd = "0";
		String hisCmd = "";
		Integer row;
		int rowInt;
		Vector currentVector;
		String currentText;

		try {
			if (defines.alarmListEnabled) {

				if (defonEnabled) {

					if (defonAlarmList.lastPageNr < 2) {
						super.filterAlarms(displayedIndexes, displayStrs,
								allElements);
						return;
					}

					if (defonContainer7 != null) {

						if (defonAlarmList.alarmListNr.length() >= 0) {

							cmd = defonContainer7.getValue();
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
											if (currentText.length() > 0) {
												defonAlarmList
														.setAlarmListParam(cmd,
																currentText);
											}
											if (!allElements) {
												break;
											}
										}
									} else {
										defonAlarmList.setAlarmListParam(cmd,
												"");
									}

								} catch (Exception e) {
									System.out
											.println("! Exception in AlarmingMacroExtSaia2.checkForAlarmListDelAckActions() "
													+ "while cheking alarms def online actions "
													+ e.toString());
								} finally {
									defonContainer7.setValue("0");
								}
							} else {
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
				if (hisonEnabled) {

					if (hisonAlarmList.lastPageNr < 2) {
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

	public void applySortMode(String sortMode) {
		boolean swap = false;
		AlarmHistV2 currentEl;
		AlarmHistV2 nextEl;

		try {

			if (defines.alarmListEnabled) {

				if (hisoffEnabled) {

					if (hisoffAlarmList.lastPageNr < 2) {
						super.applySortMode(sortMode);
						return;
					}

					if (hisoffContainer1 != null) {

						if (hisoffAlarmList.alarmListNr.length() > 0) {

							if (!sortMode.equals("0")) {
								for (int i = 0; i < hisoffAlarmList.alarmRows
										.size() - 1; i++) {

									for (int j = hisoffAlarmList.alarmRows
											.size() - 1; j > i; j--) {

										swap = false;
										currentEl = (AlarmHistV2) hisoffAlarmList.alarmRows
												.elementAt(j);
										nextEl = (AlarmHistV2) hisoffAlarmList.alarmRows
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
													if (nextEl.blockSeqNr < currentEl.blockSeqNr) {
														swap = true;
													}
												} else {
													if (sortMode.equals("-2")) {
														if (nextEl.blockSeqNr > currentEl.blockSeqNr) {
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
																			if (nextEl.alarmText
																					.compareTo(currentEl.alarmText) < 0) {
																				swap = true;
																			}
																		} else {
																			if (sortMode
																					.equals("-5")) {
																				if (nextEl.alarmText
																						.compareTo(currentEl.alarmText) > 0) {
																					swap = true;
																				}
																			} else {
																				if (sortMode
																						.equals("6")) {
																					if (nextEl.raisedTime
																							.getMillis() < currentEl.raisedTime
																							.getMillis()) {
																						swap = true;
																					}
																				} else {
																					if (sortMode
																							.equals("-6")) {
																						if (nextEl.raisedTime
																								.getMillis() > currentEl.raisedTime
																								.getMillis()) {
																							swap = true;
																						}
																					} else {
																						if (sortMode
																								.equals("7")) {
																							if (nextEl.acknowledgedTime
																									.getMillis() < currentEl.acknowledgedTime
																									.getMillis()) {
																								swap = true;
																							}
																						} else {
																							if (sortMode
																									.equals("-7")) {
																								if (nextEl.acknowledgedTime
																										.getMillis() > currentEl.acknowledgedTime
																										.getMillis()) {
																									swap = true;
																								}
																							} else {
																								if (sortMode
																										.equals("8")) {
																									if (nextEl.status
																											.compareTo(currentEl.status) < 0) {
																										swap = true;
																									}
																								} else {
																									if (sortMode
																											.equals("-8")) {
																										if (nextEl.status
																												.compareTo(currentEl.status) > 0) {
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

										if (swap) {
											hisoffAlarmList.alarmRows
													.setElementAt(currentEl,
															j - 1);
											hisoffAlarmList.alarmRows
													.setElementAt(nextEl, j);
										}
									} // end for
								} // end for
							} // end if is not 0
							parseReadAlarmsAndUpdateMacroInfo(hisoffAlarmList.alarmRows);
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

	public boolean saveHisoffAlarms() {
		boolean errSignalized = false;

		try {

			if (defines.alarmListEnabled) {

				if (hisoffEnabled) {

					if (hisoffAlarmList.lastPageNr < 2) {
						errSignalized = super.saveHisoffAlarms();
						return errSignalized;
					}

					try {
						defines.secondaryFrame.setCursor(Cursor
								.getPredefinedCursor(Cursor.WAIT_CURSOR));
					} catch (Exception e) {
						System.out
								.println("Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
					}

					if (fileDialog == null) {
						fileDialog = new FileDialog(defines.secondaryFrame,
								"Save file", FileDialog.SAVE);
					}
					fileDialog.setTitle("Save");
					fileDialog.setModal(true); // set modality -> stop the main
												// event loop
					fileDialog.setVisible(true); // Display dialog and wait for
													// user response

					String directory = fileDialog.getDirectory();
					String fileName = fileDialog.getFile();

					if (fileName == null) {
						// user only closed the dialog so cancel the action
						try {
							defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}
						return true;
					}

					String fullFilePath;
					if (directory.endsWith(File.separator)) {
						fullFilePath = directory + fileName;
					} else {
						fullFilePath = directory + File.separator + fileName;
					}

					if (defines.debugOutput) {
						System.out
								.println("AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile The save file name is: "
										+ fullFilePath);
					}

					try {

						FileOutputStream pluginFile = new FileOutputStream(
								fullFilePath);

						if (pluginFile == null) {

							System.out
									.println("Error in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile "
											+ " the FileOutputStream is null");
							try {
								defines.secondaryFrame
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
								if (hisoffAlarmList.alarmListNr.length() > 0) {
									if (hisoffAlarmList.alarmRows != null) {
										currDetails.append(AlarmHistV2
												.getCsvHeader());
										for (int i = 0; i < hisoffAlarmList.alarmRows
												.size(); i++) {
											AlarmHistV2 currentEntry = (AlarmHistV2) hisoffAlarmList.alarmRows
													.elementAt(i);
											if (currentEntry == null)
												continue;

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

						pluginFile.write(currDetails.toString().getBytes());
						pluginFile.flush();
						pluginFile.close();

						try {
							defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}

						return true;

					} catch (Exception ex) {
						System.out
								.println("! Exception AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile failed, "
										+ ex.toString());
						try {
							defines.secondaryFrame
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} catch (Exception e) {
							System.out
									.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor");
						}
						try {
							defines.secondaryFrame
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

		try {
			defines.secondaryFrame.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception e) {
			System.out
					.println("! Exception in AlarmingMacroExtSaia2.saveHISOFFAlarmsToFile when trying to set cursor "
							+ e.getMessage());
		}

		return errSignalized;
	} // end saveHisoffAlarms()

	public void parseReadAlarmsAndUpdateMacroInfo(Vector presentAlarms) {
		StringBuffer strBuff = new StringBuffer();

		String currentFieldContent = "";

		try {

			if (defines.alarmListEnabled) {

				if (defonEnabled) {

					if (defonAlarmList.lastPageNr < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					DefAlarmRecord currentRow;
					if (defonMainContainer != null) {
						if (defonAlarmList.alarmListNr.length() > 0) {

							strBuff = new StringBuffer(
									defonHeaderContainer.getValue());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (DefAlarmRecord) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									currentFieldContent += currentRow.alarmSource;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // new column

									currentFieldContent += Integer
											.toString(currentRow.blockSeqNr);

									/* column 1 */
									currentFieldContent += "\\t"; // new column

									currentFieldContent += Integer
											.toString(currentRow.itemId);

									/* column 2 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmPrio);

									/* column 3 */
									currentFieldContent += "\\t";
									currentFieldContent += currentRow.alarmText;

									/* column 4 */
									currentFieldContent += "\\t";
									if (currentRow.raisedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.raisedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.acknowledgedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.acknowledgedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.raisedTime.getMillis() == 0
											&& currentRow.acknowledgedTime
													.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										currentFieldContent += currentRow.status;
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmGroup);

									/* column 8 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.alarmLevel);

								}

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							defonSourceContainer.setValue(strBuff.toString());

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

					if (hisonAlarmList.lastPageNr < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					AlarmHistV2 currentRow;
					if (hisonContainer1 != null) {
						if (hisonAlarmList.alarmListNr.length() > 0) {

							strBuff = new StringBuffer(
									hisonContainer10.getValue());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (AlarmHistV2) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									currentFieldContent += currentRow.alarmSource;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.itemId);

									/* column 1 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.blockSeqNr);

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
									currentFieldContent += currentRow.alarmText;

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.raisedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.raisedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.acknowledgedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.acknowledgedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.raisedTime.getMillis() == 0
											&& currentRow.acknowledgedTime
													.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										currentFieldContent += currentRow.status;
									}

								} // end if(currentRow!=null)

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							hisonSourceContainer.setValue(strBuff.toString());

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

					if (hisoffAlarmList.lastPageNr < 2) {
						super.parseReadAlarmsAndUpdateMacroInfo(presentAlarms);
						return;
					}

					AlarmHistV2 currentRow;
					if (hisoffContainer1 != null) {
						if (hisoffAlarmList.alarmListNr.length() > 0) {

							strBuff = new StringBuffer(
									hisoffContainer5.getValue());
							// leave first row intact if it had already a value
							// otherwise just add \\n to go one row below
							if (!(strBuff.toString().endsWith("¢") || strBuff
									.toString().endsWith("\\n"))) {
								strBuff.append("\\n");
							}

							for (int i = 0; i < presentAlarms.size(); i++) {
								currentRow = (AlarmHistV2) presentAlarms
										.elementAt(i);
								currentFieldContent = "";
								if (currentRow != null) {

									/* source for search */
									currentFieldContent += "#sbc;";
									currentFieldContent += currentRow.alarmSource;
									currentFieldContent += "#";

									/* column 0 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.itemId);

									/* column 1 */
									currentFieldContent += "\\t"; // add column
									currentFieldContent += Integer
											.toString(currentRow.blockSeqNr);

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
									currentFieldContent += currentRow.alarmText;

									/* column 5 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.raisedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.raisedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 6 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.acknowledgedTime.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										createdDate
												.setTime(currentRow.acknowledgedTime
														.getMillis());
										currentFieldContent += defines
												.formatDisplayDateTime(
														createdDate, true,
														defines.dateTimeStyle);
									}

									/* column 7 */
									currentFieldContent += "\\t"; // add column
									if (currentRow.raisedTime.getMillis() == 0
											&& currentRow.acknowledgedTime
													.getMillis() == 0) {
										currentFieldContent += IMasterAlarm.NO_VALUE;
									} else {
										currentFieldContent += currentRow.status;
									}

								}

								strBuff.append(currentFieldContent);
								strBuff.append("\\n");
							}

							hisoffSourceContainer.setValue(strBuff.toString());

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
			System.out
					.println("! exception in AlarmingMacroExtSaia2.parseReadAlarmsNUpdateMacroInfoV() "
							+ e.toString());
		}

	} // end parseReadAlarmsAndUpdateMacroInfo()
}
