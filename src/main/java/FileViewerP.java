/*
 * Paints a scrollable, optionally multi-column text list read from a source value, lets the user
 * select rows with the mouse, and writes the selection back to target properties found in the
 * conditions list. paint2 reloads the text through parseRows into a Vector of row Vectors. It
 * wraps over-wide lines, draws cells, grid, scroll bar and XOR selection highlights, and records
 * the bounds and origin that the mouse handlers use later. runtimeMouseDown turns a click into a
 * scroll step or a selected row and calls runtimeAction2, which builds the index or item string
 * and writes it to the matching destinations. A pop-up action opens an AWT TextArea over the
 * painter; permanent focus loss commits its text, and Escape discards it. An alarm macro, looked
 * up when loading, can suppress painting and clear the selection.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class FileViewerP extends MPainter  implements EPainter, FocusListener, KeyListener {


    /**
     * Turns stored text into display text. Each of the two marker characters becomes a newline or
     * a tab, a backslash followed by n or t becomes that control character, and any other
     * backslash pair, including a doubled backslash, is copied unchanged. Example: the four
     * characters a, backslash, n, b become a, newline, b, while backslash, backslash, n stays as
     * those three characters. A trailing lone backslash is copied as is. Empty input returns "";
     * null input throws inside the try, is logged and also yields "".
     */
    public static String decodeSeparators(String str) {

        String myRet = "";

        try {

            if (str.length() > 0) {

                StringBuffer convBuf = new StringBuffer(str.length());
                char mySpecialChar = '\u00A7';
                char mySpecialChar1 = '\u00A2';



                char ch = 48;

                char nY = 48;


                for (int i = 0; i < str.length(); ++i) {

                    ch = str.charAt(i);

                    if (ch == mySpecialChar1) {

                        convBuf.append('\n');

                    } else if (ch == mySpecialChar) {

                        convBuf.append('\t');

                    } else if ((ch == '\\') && (i + 1 < str.length())) {

                        // The index moves here so the character after the backslash is consumed
                        // together with it and is not examined again by the loop.
                        ++i;

                        nY = str.charAt(i);

                        if (nY == '\\') {

                            convBuf.append(ch);
                            convBuf.append(nY);

                        } else if (nY == 'n') {

                            convBuf.append('\n');

                        } else if (nY == 't') {

                            convBuf.append('\t');

                        } else {

                            convBuf.append(ch);
                            convBuf.append(nY);
                        }

                    } else {

                        convBuf.append(ch);

                    }
                }
                return convBuf.toString();
            }
        } catch (Exception e) {
            System.out.println("Exception in FileViewerP FVREPLACESPECIALSEPARATORCHARS( " + str + " ) " + e.getMessage());
        }

        return myRet;

    }


    /**
     * Works in the reverse direction for the editor's text: each newline becomes the two
     * characters backslash and n, each tab becomes backslash and t, and everything else is copied.
     * Example: x, tab, y becomes x, backslash, t, y, which decodeSeparators turns back into x,
     * tab, y. Empty input yields ""; null input yields "" through the caught exception.
     */
    public static String encodeDisplayText(String str) {

        String myRet = "";

        try {

            if (str.length() > 0) {

                StringBuffer convBuf = new StringBuffer(str.length());

                char ch = 48;


                for (int i = 0; i < str.length(); ++i) {

                    ch = str.charAt(i);


                    if (ch == '\n') {

                        convBuf.append("\\n");

                    } else if (ch == '\t') {

                        convBuf.append("\\t");
                    } else {

                        convBuf.append(ch);

                    }

                }
                return convBuf.toString();
            }
        } catch (Exception e) {
            System.out.println("Exception in FileViewerP FVCONVERTDISPLAYTOSOURCESTR( " + str + " ) "
                    + e.getMessage());
        }

        return myRet;

    }


    /**
     * Given this painter's conditions, parameters and value store by loadFrom; it holds references
     * to the same objects.
     */
    protected EventState viewState = new EventState();
    protected Frame frame3 = null;


    /**
     * Refreshed from the clipped graphics on each paint and used for row height, text widths while
     * wrapping, and baselines.
     */
    private java.awt.FontMetrics fontMetrics = null;
    /**
     * Extra pixels above and below each row's text; rowHeight is the font height plus twice this
     * value, and it is 0 here.
     */
    private int linePadding = 0;

    /**
     * Horizontal gap in pixels between a cell's left edge and its text.
     */
    private int textInset = 2;
    /**
     * Its bounds, set during paint, decide in runtimeMouseDown whether a click scrolls or selects,
     * and its visible and total sizes limit how far topRow may move.
     */
    private Scroller scrollBar = new Scroller();
    /**
     * True after a press on the down or up button until the next mouse-up; both flags are passed
     * to the scroll bar's paint call, and runtimeMouseUp clears them.
     */
    private boolean scrolledForward = false;
    private boolean scrolledBack = false;

    /**
     * Top-left corner of the painted area in parent coordinates, saved by paint2 so click
     * positions can be made relative to the list.
     */
    int originX = 0;
    int originY = 0;
    /**
     * Forces the source text to be read again on the next paint. After such a reload it stays true
     * only when there is no applet, so outside an applet the text is read on every paint that
     * reaches the reload step.
     */
    private boolean needsReload = true;
    /**
     * Counts paints since the last reload; a reload happens once the count reaches
     * paintSourceLines.
     */
    private int paintCount = 0;
    /**
     * Last text read from the primary target, kept undecoded so the editor and later re-parsing
     * can decode it again.
     */
    private String rawText = null;
    /**
     * Destination for the selected index string, taken from the last WRITE_SELECTED_INDEX
     * condition that held in runtimeAction2. When it or dataProperty is set, paint and mouse
     * handling track the selection.
     */
    private InfoSourceNDestination pointerProperty = null;
    /**
     * Destination for the selected item text, taken from WRITE_ACTIVE_COL_ITEM or
     * WRITE_SELECTED_ITEM conditions.
     */
    private InfoSourceNDestination dataProperty = null;
    /**
     * Source that holds the column number for WRITE_ACTIVE_COL_ITEM; cleared at the start of every
     * runtimeAction2.
     */
    private InfoSourceNDestination columnProperty = null;
    /**
     * Parsed text, one Vector of String cells per non-empty line. Rows far from the visible window
     * are stored as empty Vectors so that every row keeps its index.
     */
    private Vector rows = null;
    /**
     * Width of the scroll bar in pixels; paint2 resets it to 17, or to 50 when useYMinAngle is
     * set.
     */
    private int scrollBarSize = 17;
    /**
     * Absolute index of the row selected last, or -1 when none is; after a click it equals topRow
     * plus selectedOffset.
     */
    private int selectedRow = -1;
    /**
     * Index of the first painted row; scrolling changes only this value, and rows are split again
     * around it on the next parse.
     */
    private int topRow = 0;
    /**
     * Position of the selection counted from topRow. Arrow scrolling uses it to move the selection
     * inside the page before it scrolls the page.
     */
    private int selectedOffset = 0;
    /**
     * Decoded text from the previous parse, used to detect a change.
     */
    private String previousText = "";
    /**
     * Selection string written last to a destination. runtimeAction2 does not write again while
     * the current string equals it, unless the text changed or there is exactly one row.
     */
    private String lastSelectionText = "";
    /**
     * Largest number of cells in any split row, at least 1; contentWidth is divided into this many
     * equal columns when no "#sp;" line is given.
     */
    private int columnCount = 1;
    /**
     * Width in pixels of one equal column, contentWidth divided by columnCount.
     */
    private int columnWidth = 0;
    /**
     * Width available for text: the full width, minus the scroll bar when one is shown.
     */
    private int contentWidth = 0;
    /**
     * Row height in pixels; it starts at 1 so a division by it cannot fail before the first paint.
     */
    private int rowHeight = 1;
    /**
     * Number of rows that fit the height. It is computed only on the first paint, while it is
     * still -1, and it also sets the window of rows that parseRows splits.
     */
    private int visibleRowCount = -1;
    /**
     * Percentages from the last "#sp;" line, stored as Strings; each gives a column's left edge as
     * a share of contentWidth.
     */
    private java.util.Vector columnWidths = new java.util.Vector();
    /**
     * Graphics copy clipped to the current cell, created again for every cell.
     */
    private java.awt.Graphics cellGraphics;
    /**
     * True on creation and after focus gain; the next paint clears it and writes the selection to
     * the destinations once.
     */
    boolean repaintPending = true;
    /**
     * True when the last parse found text different from the previous one. It clears the selection
     * on reload and forces a write in runtimeAction2.
     */
    private boolean textChanged = false;

    /**
     * Selected row indexes as Integers. Single-select mode keeps at most one; multi-select mode
     * (reloadFile true) keeps any number, in insertion order.
     */
    public java.util.Vector selectedIndexes = new java.util.Vector();


    /** condition based alarms extension **/
    public AlarmingMacroExt alarmingMacro = null;


    /**
     * Pop-up text area. It is created on the first pop-up action, added to the applet, and removed
     * again when the view loses focus.
     */
    protected java.awt.TextArea editor = null;
    /**
     * Bounds of the painted area including offsets, saved by paint2 so the editor can be placed
     * one pixel inside them.
     */
    protected int boundsX;
    protected int boundsY;
    protected int boundsWidth;
    protected int boundsHeight = 0;


    /**
     * Builds the selection string written to WRITE_SELECTED_INDEX destinations. In single-select
     * mode it holds only the first index, e.g. "4". In multi-select mode every index is followed
     * by "+", so selections 4 and 7 give "4+7+". setSelectedIndexes reads both forms back because
     * the tokenizer skips the empty token after the last "+". An empty selection gives "".
     */
    public String getSelectedIndexesString() {


        String currentSelectionStr = "";
        try {

            for (int i = 0; i < selectedIndexes.size(); i++) {


                Integer selIndex = (Integer) selectedIndexes.elementAt(i);
                if (selIndex != null) {
                    currentSelectionStr = currentSelectionStr + selIndex.toString();
                    if (!reloadFile) {
                        break;
                    } else {
                        currentSelectionStr = currentSelectionStr + "+";
                    }
                }


            }

        } catch (Exception ex) {
            System.out.println("Exception in FileViewerP generateSelectedIndexesStr() " + ex.getMessage());
        }

        return currentSelectionStr;
    }

    /**
     * Clears all indexes and resets selectedRow to -1; topRow and selectedOffset are left as they
     * are.
     */
    public void deselectAll() {


        try {

            selectedIndexes.removeAllElements();

            selectedRow = -1;


        } catch (Exception ex) {
            System.out.println("Exception in FileViewerP deselectAllIndexes() " + ex.getMessage());
        }

    }


    /**
     * A negative value clears the selection. In single-select mode the new index replaces any
     * other. In multi-select mode it toggles: selecting 3 twice leaves 3 unselected, and a removed
     * index leaves selectedRow unchanged.
     */
    public void selectIndex(int selVal) {


        try {

            if (selVal < 0) {   // deselect all
                deselectAll();
            } else {

                Integer selIndex = new Integer(selVal);

                if (!reloadFile) {  /** single select mode **/

                    deselectAll();
                    selectedIndexes.addElement(selIndex);
                    selectedRow = selVal;

                } else {   // multi select mode


                    if (selectedIndexes.contains(selIndex)) {
                        selectedIndexes.removeElement(selIndex);

                    } else {
                        selectedIndexes.addElement(selIndex);
                        selectedRow = selVal;
                    }
                }

            }


        } catch (Exception ex) {
            System.out.println("Exception in FileViewerP selDeselectIndex() " + ex.getMessage());
        }

    }


    /**
     * Replaces the selection with the indexes in a "+"-separated string such as "2+5". Blank input
     * leaves the selection as it is. A token that is not a number is logged and skipped, and a
     * negative token clears everything and stops the scan. In single-select mode only the first
     * valid index is taken. Because selectIndex toggles in multi-select mode, a repeated index as
     * in "2+2" ends with 2 unselected.
     */
    public void setSelectedIndexes(String selectionStr) {


        try {

            if (selectionStr.trim().length() > 0) {


                deselectAll();
                // Plus signs become newlines so that one tokenizer splits on them and on line
                // breaks alike.
                selectionStr = selectionStr.replace('+', '\n');

                java.util.StringTokenizer st = new java.util.StringTokenizer(selectionStr, "\n\r\f");
                try {


                    while (st.hasMoreTokens()) {


                        String indexi = st.nextToken();


                        try {

                            int indexiInt = Integer.parseInt(indexi);

                            if (indexiInt >= 0) { /** then we select it.... **/


                                selectIndex(indexiInt);
                                if (!reloadFile) {   /** single select mode **/
                                    break;
                                }

                            } else {   /** deselect all is performed **/

                                deselectAll();
                                break;
                            }


                        } catch (Exception ex) {
                            System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr while converting indexi(" + indexi + ") to int in string to parse  " + selectionStr + "  " + ex.getMessage());
                        }
                    }

                } catch (Exception ex) {
                    System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr in string to parse  " + selectionStr + "  " + ex.getMessage());
                }
            }


        } catch (Exception ex) {
            System.out.println("Exception in FileViewerP setSelectedIndexesStr() " + ex.getMessage());
        }

    }


    /**
     * Gives the painter a new value store with three key events, for mouse down, mouse up and
     * select.
     */
    public FileViewerP() {
        super();
        valueStore = new TargetEventList();
        valueStore.events = new java.util.Vector();

        valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_DOWN, "F1"));
        valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_UP, "F2"));
        valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_SELECT, "F3"));


    }

    /**
     * Returns the pop-up editor, which is null until a pop-up action opens it and again after
     * focus loss removes it.
     */
    public java.awt.Component getComponent() {
        return editor;

    }

    /**
     * The position and size accessors and repaintAll only forward to the superclass.
     */
    public int getX() {
        return super.getX();
    }

    public int getY() {
        return super.getY();

    }

    public int getWidth() {
        return super.getWidth();
    }

    public int getHeight() {
        return super.getHeight();

    }

    public void repaintAll() {
        super.repaintAll();
    }


    /**
     * Paints the list into the given rectangle after applying the painter's offsets. Each call may
     * read and parse the source text again, applies the alarm macro, and scrolls to the selection.
     * It then wraps long single-cell lines, draws each visible cell with its colour tags and
     * column layout, and finally the scroll bar, grid and XOR highlights. Any exception ends the
     * paint with a log line.
     */
    public void paint2(java.awt.Graphics g, int x, int y, int width, int height, java.awt.Color bgColor, java.awt.Color lineColor, boolean useShadow, boolean useOutlineMode, java.awt.Component parentComp, int outlineStyle, int lineWidth, int shadowOffset) {

        super.paint2(g, x, y, width, height, bgColor, lineColor, useShadow, useOutlineMode, parentComp, outlineStyle, lineWidth, shadowOffset);

        x = x + xOffset;
        y = y + yOffset;
        width = width + wOffset;
        height = height + hOffset;

        // The parent and bounds are recorded before any early return, so the editor and click
        // handling always use the latest placement.
        this.parentComponent = parentComp;
        boundsX = x;
        boundsY = y;
        boundsWidth = width;
        boundsHeight = height;

        int lineOffsetX = 0;


        // With an outline shown, the interior fill is inset by the shadow offset on every side.
        if (outlineVisible) {
            lineOffsetX = shadowOffset;
        }


        try {

            // While an applet exists but is not running, nothing is painted beyond recording the
            // bounds.
            if ((Defines.applet != null) && (!Defines.running))
                return;


            this.parentComponent = parentComp;
            scrollBarSize = 17;
            contentWidth = width;
            columnWidth = width;
            originX = x;
            originY = y;


            // From here on g is a clipped copy whose origin is the painter's top-left corner, so
            // every coordinate below is relative to the list; the copy is disposed at the end.
            g = g.create(x, y, width, height);


            // The count advances even when the painter is hidden, so the reload cadence keeps
            // running.
            paintCount++;

            if (hidePaintersFlag || hidden) {
                return;
            }
            // useYMinAngle widens the scroll bar from 17 to 50 pixels.
            if (useYMinAngle) {
                scrollBarSize = 50;
            }
            if (interiorVisible) {

                g.setColor(interiorColor);
                g.fillRect(lineOffsetX, lineOffsetX, width - 2 * lineOffsetX, height - 2 * lineOffsetX);

            }


            if ((paintSrcConXLines != 1)) {

                System.out
                        .println("RuntimeRepaint.PAINTSRCONXLINES to be implemented later for myPAINTSRCONXLINES : "
                                + paintSrcConXLines);

            }


            // Example: font height 15 and linePadding 0 give rowHeight 15; a height of 100 then
            // gives 100 / 15 = 6 visible rows, computed once and passed to the alarm macro.
            fontMetrics = g.getFontMetrics();
            rowHeight = 2 * linePadding + fontMetrics.getHeight();
            if (visibleRowCount < 0) {
                visibleRowCount = (int) Math.floor(height / Math.max(1, rowHeight));

                if (alarmingMacro != null) {
                    alarmingMacro.setMyNbrOfDisplayableLines(visibleRowCount);
                }

            }
            // Room for the scroll bar is taken only under the same condition that draws it further
            // down.
            if (this.useOutlineMode || useYMinAngle) {
                contentWidth = width - scrollBarSize;
            }

            /** condition based alarms extension **/
            if (primaryTarget != null && primaryTarget.needsResolve() && (alarmingMacro != null)) {

                // matchesRules receives the live selection and rows; if it changes how many
                // indexes are selected, the whole selection is cleared here.
                int initialSelectionSize = selectedIndexes.size();
                boolean isAlarmCondition = alarmingMacro.matchesRules(selectedIndexes, rows, reloadFile);
                if (initialSelectionSize != selectedIndexes.size()) {
                    this.deselectAll();
                }
                // While the rules do not match, the copy is disposed and nothing of the list,
                // scroll bar or outline is drawn.
                if (!isAlarmCondition) {

                    g.dispose();
                    return;   // then we don't paint the fileViewer...

                }

            }


            if (primaryTarget != null && primaryTarget.needsResolve()) {
                if (primaryTarget != null) {
                    columnWidth = contentWidth / columnCount;
                    // The text is read when a reload is forced or when paintCount reaches
                    // paintSourceLines; with paintSourceLines 10, that is every tenth paint. A
                    // negative paintSourceLines resets the count on every paint, so the text is
                    // read only when needsReload is set.
                    if (needsReload || paintCount >= paintSourceLines) {
                        paintCount = 0;
                        if ((paintSourceLines >= 0) || needsReload) {


                            // When the source returns null, rawText keeps that null and rows are
                            // not rebuilt.
                            rawText = primaryTarget.getSourceValue2();

                            if (rawText != null) {
                                rows = parseRows(rawText);
                            }

                            if (textChanged) {
                                this.deselectAll();
                            }

                            // Refreshes the destination fields from the conditions. With both
                            // write flags false, nothing is written yet; the fields feed the
                            // checks below.
                            runtimeAction2(RuntimeMouseAction.MOUSE_DOWN_EVENT, false, false, false);


                        }
                    }
                    needsReload = (Defines.applet == null);
                }
                // Single-select mode must not hold more than one index; if it does, the selection
                // is cleared entirely.
                if ((!reloadFile) && (selectedIndexes.size() > 1)) {   /** odd but possible **/

                    this.deselectAll();
                }


                // In an applet, a non-blank label sets the selection on every paint that reaches
                // this point.
                if ((label.trim().length() > 0) && (Defines.applet != null)) { /** initial setting of the selected items : data driven here... **/


                    setSelectedIndexes(label);
                }


                String myTmpSelectedIndexesString = this.getSelectedIndexesString();

                // When the selection differs from the one written last and a destination exists,
                // the view scrolls so the selected row shows, and the new selection is written.
                if ((myTmpSelectedIndexesString.compareTo(lastSelectionText) != 0) &&
                        ((pointerProperty != null) || (dataProperty != null)) && (Defines.applet != null)) { /** initial setting of the selected to data driven index **/



                    if (rows != null) {
                        // scroll so that the selected row is visible
                        int visibleRows = Math.min(rows.size(), height / (2 * linePadding + fontMetrics.getHeight()));

                        int thumbPosition = 0;
                        topRow = 0;
                        selectedOffset = 0;
                        if ((selectedRow < 0) || (selectedRow >= rows.size())) {
                            thumbPosition = 0;
                        } else {
                            thumbPosition = selectedRow;
                        }
                        // Example: 5 visible rows and selectedRow 12 give topRow 8 and
                        // selectedOffset 4, so the selected row is the last one shown; a row
                        // within the first page leaves topRow at 0.
                        topRow = Math.max(0, thumbPosition - visibleRows + 1);
                        selectedOffset = thumbPosition - topRow;
                        // parseRows resets textChanged; saving and restoring it keeps a real text
                        // change from this paint visible to runtimeAction2 below.
                        boolean changed = textChanged;
                        rows = parseRows(rawText);   // the rows around the new top row split into columns
                        textChanged = changed;
                    }
                    // forceSetSrcPP is true here, so data destinations are written; forceRepaint
                    // is false, so the pointer destination is not.
                    runtimeAction2(RuntimeMouseAction.MOUSE_DOWN_EVENT, true, false, false);

                }

            }

            if ((rows != null) && (rows != null)) {


                // Default text colour. Colour tags below change g itself, so a tag's colour
                // carries into later cells and rows until another tag sets a new one.
                g.setColor(outlineColor);

                // Paints from topRow through at most visibleRowCount + 2 rows. rows.size() is read
                // again on each pass because the wrapping below inserts rows.
                rowLoop:
                for (int row = topRow; (row < rows.size())
                        && (row - topRow <= visibleRowCount + 1); row++) {


                    java.util.Vector modRow = (java.util.Vector) rows.elementAt(row);


                    // With useBarColor2, a one-cell row wider than contentWidth - 4 + 1 pixels is
                    // replaced by two rows. The second one is met on the next pass and split again
                    // if still too wide. Example: contentWidth 104 gives a limit of 101 pixels.
                    if ((useBarColor2) && (modRow.size() == 1)) {

                        String checkString = (String) modRow.elementAt(0);
                        String modCheckString = (String) modRow.elementAt(0);

                        if (checkString.length() > 0) {
                            java.util.StringTokenizer dummyST = new java.util.StringTokenizer(checkString, " ");


                            if (dummyST.countTokens() == 1) {
                                // A one-token line that begins with a blank is split at its last
                                // blank, and the blank that would start the second part is
                                // dropped.
                                if (checkString.startsWith(" ") && (fontMetrics.stringWidth(checkString) > ((contentWidth - 4) + 1))) { /** some form of index aligned line **/

                                    // split the too wide line at its last blank
                                    int lastAttachIndex = modCheckString.lastIndexOf(" ");

                                    String part2 = modCheckString.substring(0, lastAttachIndex);
                                    String part3 = checkString.substring(lastAttachIndex, modCheckString.length());

                                    rows.removeElementAt(row);


                                    if(part3.startsWith(" ")) {

                                        part3 = part3.substring(1, part3.length());

                                    }

                                    Vector part2Vector = new Vector();
                                    part2Vector.addElement(part2);

                                    rows.insertElementAt(part2Vector, row);
                                    Vector part3Vector = new Vector();
                                    part3Vector.addElement(part3);

                                    rows.insertElementAt(part3Vector, row+1);


                                }

                            }
                            // A line of several blank-separated words is removed and replaced by a
                            // head that fits and a continuation row. The nextToken call below
                            // consumes the first word only for the width test.
                            if ((dummyST.countTokens() > 1) && (fontMetrics.stringWidth(checkString) > ((contentWidth - 4) +1))) {

                                rows.removeElementAt(row);
                                String indexAlignedStr=modCheckString;
                                checkString = modCheckString;
                                String lineBreakStr="";

                                if (fontMetrics.stringWidth(dummyST.nextToken()) > ((contentWidth - 4) +1)) { /** the first word alone is too wide: break after it */

                                    int strIndex = checkString.indexOf(" ");
                                    indexAlignedStr = checkString.substring(0, strIndex);
                                    lineBreakStr = modCheckString.substring(strIndex, modCheckString.length());

                                } else {

                                    // move trailing characters to the next line until the rest fits, then back to a blank
                                    while (fontMetrics.stringWidth(indexAlignedStr) > ((contentWidth - 4)+1)) {

                                        lineBreakStr = indexAlignedStr.substring((indexAlignedStr.length()-1),indexAlignedStr.length()) + lineBreakStr;
                                        indexAlignedStr = indexAlignedStr.substring(0, indexAlignedStr.length()-1);
                                    }
                                    // If the fitted head contains no blank, it stays cut mid-word.
                                    // Otherwise it ends on a blank, and the word that did not fit
                                    // moves whole to the next row.
                                    if (indexAlignedStr.indexOf(" ") >= 0) {
                                        while (!indexAlignedStr.endsWith(" ")) {
                                            lineBreakStr = indexAlignedStr.substring((indexAlignedStr.length()-1),indexAlignedStr.length()) + lineBreakStr;
                                            indexAlignedStr = indexAlignedStr.substring(0, indexAlignedStr.length()-1);
                                        }
                                    }

                                }

                                // The continuation loses one leading blank so it starts at its
                                // first word.
                                if(lineBreakStr.startsWith(" ")) {

                                    lineBreakStr = lineBreakStr.substring(1, lineBreakStr.length());
                                }

                                Vector part2Vector = new Vector();
                                part2Vector.addElement(indexAlignedStr);

                                rows.insertElementAt(part2Vector, row);
                                Vector part3Vector = new Vector();
                                part3Vector.addElement(lineBreakStr);

                                rows.insertElementAt(part3Vector, row+1);


                            }

                        }
                    }


                    java.util.Vector line = (java.util.Vector) rows.elementAt(row);
                    String localColor = null;
                    int currentRed = 0;
                    int currentGreen = 0;
                    int currentBlue = 0;
                    boolean gradient = true;

                    // A cell starting with "#" may carry a colour tag, which is stripped from the
                    // text before drawing.
                    for (int col = 0; col < line.size(); col++) {
                        String entry = (String) line.elementAt(col);

                        if (entry.length() > 0) {
                            if (entry.charAt(0) == '#') {

                                // "#sfc" sets the text colour, "#sbc" fills the cell background;
                                // the colour follows one separator and ends at the next '#'

                                if (entry.startsWith("#sfc")) {

                                    gradient = true;

                                    // Example: "#sfc 0,128,255#Total" gives colorSpec
                                    // "0,128,255#Total", localColor "0,128,255" and the text
                                    // "Total". With no "#" after the colour, or a "#" right at its
                                    // start, the whole cell, tag included, is drawn as text.
                                    String colorSpec = entry.substring(5);

                                    int cut = colorSpec.indexOf('#');

                                    if (cut > 0) {
                                        localColor = colorSpec.substring(0, cut);

                                        entry = colorSpec.substring(cut + 1);

                                    }

                                } else if (entry.startsWith("#sbc")) {

                                    gradient = false;
                                    String colorSpec = entry.substring(5);

                                    int cut = colorSpec.indexOf('#');
                                    if (cut > 0) {

                                        localColor = colorSpec.substring(0, cut);

                                        entry = colorSpec.substring(cut + 1);
                                    }
                                }


                                // localColor belongs to the row, so once set it also colours the
                                // later cells of the same row.
                                if (localColor != null) {

                                    currentRed = 0;
                                    currentGreen = 0;
                                    currentBlue = 0;

                                    // Components are split on blanks, commas or semicolons; a
                                    // missing or non-numeric component stays 0, so "255" alone
                                    // gives (255, 0, 0). A value outside 0 to 255 makes the Color
                                    // constructor throw, which ends the paint in the outer
                                    // handler.
                                    java.util.StringTokenizer colSt = new java.util.StringTokenizer(localColor, " ,;");
                                    if (colSt.hasMoreTokens()) {
                                        try {
                                            currentRed = Integer.parseInt(colSt.nextToken());
                                        } catch (Exception ex) {
                                        }
                                    }
                                    if (colSt.hasMoreTokens()) {
                                        try {
                                            currentGreen = Integer.parseInt(colSt.nextToken());
                                        } catch (Exception ex) {
                                        }

                                    }
                                    if (colSt.hasMoreTokens()) {
                                        try {
                                            currentBlue = Integer.parseInt(colSt.nextToken());
                                        } catch (Exception ex) {
                                        }

                                    }

                                    if (gradient) {

                                        g.setColor(new Color(currentRed, currentGreen,
                                                currentBlue));

                                    } else {

                                        g.setColor(new Color(currentRed, currentGreen,
                                                currentBlue));
                                    }
                                }

                            }
                        }


                        // Example: ascent 12, linePadding 0, rowHeight 15 and the third visible
                        // row (row - topRow = 2) give a baseline of 42. The first baseline below
                        // the height stops all painting of rows.
                        int baselineY = fontMetrics.getAscent() + linePadding + (row - topRow) * rowHeight;

                        if (baselineY > height) // stop painting rows at the bottom edge
                        {
                            break rowLoop;
                        }

                        // Equal-width layout: cell col spans from col * columnWidth to the next
                        // multiple.
                        int leftX = col * columnWidth;
                        int rightX = leftX + columnWidth;
                        // With "#sp;" percentages, the left edge is this column's share of
                        // contentWidth. The right edge is the next listed percentage under 100, or
                        // contentWidth if there is none. Example: "#sp;0,30,60" with contentWidth
                        // 200 puts column 1 from 60 to 120 and column 2 from 120 to 200. Columns
                        // beyond the list keep the equal-width layout, and the inner loop's index
                        // expression reduces to j.
                        if ((columnWidths.size() >= 1)
                                && (columnWidths.size() > col)) {
                            rightX = contentWidth;
                            try {

                                leftX = Math.abs(Integer.parseInt((String) columnWidths
                                        .elementAt(col))
                                        * contentWidth / 100);

                            } catch (Exception ex) {
                                System.out
                                        .println("Exception11 in FileViewerP Paint() "
                                                + ex.getMessage());
                            }

                            boolean foundIndex = false;
                            for (int j = col + 1; (!foundIndex)
                                    && (columnWidths.size() > ((col + 1) + (j - (col + 1)))); j++) {
                                try {

                                    foundIndex = Math.abs(Integer
                                            .parseInt((String) columnWidths
                                                    .elementAt((col + 1)
                                                            + (j - (col + 1))))) < 100;

                                } catch (Exception ex) {
                                    System.out
                                            .println("Exception12 in FileViewerP Paint() "
                                                    + ex.getMessage());
                                }
                                if (foundIndex) {
                                    try {

                                        rightX = Math.abs(Integer
                                                .parseInt((String) columnWidths
                                                        .elementAt((col + 1)
                                                                + (j - (col + 1))))
                                                * contentWidth
                                                / 100);

                                    } catch (Exception ex) {
                                        System.out
                                                .println("Exception13 in FileViewerP Paint() "
                                                        + ex.getMessage());
                                    }
                                }
                            }

                        }

                        // Each cell is drawn through its own copy clipped to that cell, so long
                        // text cannot spill into the next column.
                        cellGraphics = g.create();
                        cellGraphics.clipRect(leftX, (row - topRow) * rowHeight,
                                Math.abs(rightX - leftX), rowHeight);

                        if (localColor != null) {
                            // "#sfc" colours only the text; "#sbc" fills the cell first and then
                            // draws the text in outlineColor.
                            if (gradient) {

                                cellGraphics.setColor(new Color(currentRed, currentGreen,
                                        currentBlue));
                            } else { // sbc

                                cellGraphics.setColor(new Color(currentRed, currentGreen,
                                        currentBlue));
                                cellGraphics.fillRect(leftX, (row - topRow)
                                        * rowHeight, Math.abs(rightX - leftX),
                                        rowHeight);
                                cellGraphics.setColor(outlineColor);

                            }

                        }

                        String currentEntryString = entry;

                        cellGraphics.drawString(currentEntryString, textInset + leftX, baselineY);
                    }

                }

                // The scroll bar sits 2 pixels inside the right edge and spans the height minus 4.
                // Its visible size is worked out from the font, so it matches the page size used
                // when clicking.
                if (this.useOutlineMode || useYMinAngle)
                {

                    int offsetScrollBarX = Math.max(0, width - scrollBarSize - 2);
                    scrollBar.setX(offsetScrollBarX);
                    scrollBar.setY(2);
                    scrollBar.setHeight(height - 4);
                    scrollBar.setButtonHeight(scrollBarSize);
                    scrollBar.setWidth(scrollBarSize);
                    scrollBar.onResize(0);
                    scrollBar.setVisibleSize(Math.min(rows.size(), height / (2 * linePadding + fontMetrics.getHeight())));
                    scrollBar.setTotalSize(rows.size());
                    scrollBar.setThumbOffset(topRow);
                    scrollBar.paint(g, scrolledForward, scrolledBack);
                }


                g.setColor(outlineColor);

                // Draws a horizontal rule under every row but the last, at multiples of rowHeight
                // from the top of the list.
                if (drawAxes) {

                    for (int row = 1; row < rows.size(); row++) {

                        g.drawLine(2, row * (rowHeight), contentWidth - 4, row
                                        * (rowHeight));

                    }
                }
                // Vertical separators are equal-width when no "#sp;" line was given. With at least
                // two percentages there is one per percentage after the first; a single percentage
                // draws none.
                if (drawGrid) {
                    if (columnWidths.size() == 0) {
                        for (int col = 1; col < columnCount; col++) {
                            g.drawLine(col * columnWidth, 2, col
                                            * columnWidth, height - 4);
                        }
                    }
                    if (columnWidths.size() > 1) {
                        for (int col = 1; col < columnWidths.size(); col++) {
                            int leftX = col * columnWidth;
                            try {

                                leftX = Math.abs(Integer.parseInt((String) columnWidths
                                        .elementAt(col))
                                        * contentWidth / 100);

                            } catch (Exception ex) {
                                System.out
                                        .println("Exception14 in FileViewerP Paint() "
                                                + ex.getMessage());
                            }
                            g.drawLine(leftX, 2, leftX, height
                                            - 4);

                        }

                    }
                }

                // Selected rows from topRow to topRow + visibleRowCount are inverted by XOR
                // against interiorColor, so drawing the same rectangle again restores them. Rows
                // scrolled above topRow get no highlight.
                if ((pointerProperty != null) || (dataProperty != null)) {
                    for (int nI = 0;
                         nI < selectedIndexes.size();
                         nI++) {

                        Integer selNr = (Integer) selectedIndexes.elementAt(nI);
                        if (selNr != null) {

                            int toInvIndex = selNr;

                            if ((toInvIndex >= topRow))
                            {
                                int tmpI = toInvIndex - topRow;
                                if (tmpI <= visibleRowCount) {
                                    g.setXORMode(interiorColor);
                                    g.fillRect(1, tmpI * (rowHeight) + 1,
                                            contentWidth - 2, rowHeight - 1);
                                    g.setPaintMode();
                                }
                            }
                        }
                    }
                }
            }

            // Runs once after creation or focus gain and writes the current selection to both
            // kinds of destination.
            if (repaintPending) {
                repaintPending = false;
                runtimeAction2(RuntimeMouseAction.MOUSE_DOWN_EVENT, true, true, false);



            }

            if (showValues) {
                ButtonRenderer.drawRaisedPanel(g, "", 0, 0, width, height, null, null);
            }

            if (outlineVisible) {
                g.setColor(outlineColor);
                Defines.drawOutlineRect(g, 0, 0, width, height, outlineColor, lineWidth, shadowOffset);
            }

            g.dispose();

        } catch (Exception ex) {
            System.out.println("Exception2 in FileViewerP Paint() "
                    + ex.getMessage());
        }
    }


    /**
     * Finds the alarm macro for this painter: the first edit or paint parameter whose source is a
     * container with a value starting with one of three macro prefixes. A macro already built for
     * that value is taken from the shared Defines.alarmingMacros map, so painters with the same
     * value share one object. Otherwise one implementation is created by reflection, chosen by
     * flags on Defines.master tested in order, handed the source and stored in the map. Nothing
     * happens without Defines.master.
     */
    public void checkIfMacroAlarmingExt() {

        try {

            if (Defines.master == null) {
                return;
            }


            for (int pI=0;(pI<parameters.size())&&(alarmingMacro == null);pI++) {

                PainterConfig pC = parameters.getItem(pI);


                if (((pC.sourceName.equals(PainterConfig.EDIT_A_SOURCE))||(pC.sourceName.equals(PainterConfig.PAINT_A_SOURCE)))&&(pC.source.type.equals(InfoSourceNDestination.TYPE_CONTAINER)) && (pC.source.value.length() > 0)&&(pC.source.value.startsWith(Defines.MACRO_ALR_DEF_ON_ALARMS_LIST)||pC.source.value.startsWith(Defines.MACRO_ALR_HIS_ON_ALARMS_LIST)||pC.source.value.startsWith(Defines.MACRO_ALR_HIS_OFF_ALARMS_LIST))) {

                    if (Defines.alarmingMacros.containsKey(pC.source.value)) {

                        alarmingMacro = (AlarmingMacroExt)Defines.alarmingMacros.get(pC.source.value);



                    } else {
                        Object myObj = null;


                        // Each branch also catches Throwable, so a class that cannot be loaded
                        // leaves alarmingMacro null and only logs.
                        if (Defines.master.useSaiaAlarms) {


                            try {
                                alarmingMacro = (AlarmingMacroExt)Class.forName("AlarmMacroExt").newInstance();
                                if (alarmingMacro != null) {
                                    alarmingMacro.setMyAlarmingMacroRepaintInfoSource(pC.source);
                                }

                            } catch (Exception e) {
                                System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt   " + e.getMessage());
                            } catch (Throwable e) {
                                System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt " + e.getMessage());
                            }


                        } else if (Defines.master.useAlarmMacroExt) {
                            try {
                                alarmingMacro = (AlarmingMacroExt)Class.forName("AlarmListMacroExt").newInstance();
                                if (alarmingMacro != null) {
                                    alarmingMacro.setMyAlarmingMacroRepaintInfoSource(pC.source);
                                }

                            } catch (Exception e) {
                                System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt   " + e.getMessage());
                            } catch (Throwable e) {
                                System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt " + e.getMessage());
                            }

                        } else if (Defines.master.useWebfactory) { // webfactory

                            try {
                                alarmingMacro = (AlarmingMacroExt)Class.forName("AlarmingMacroExtWebfactory").newInstance();
                                if (alarmingMacro != null) {
                                    alarmingMacro.setMyAlarmingMacroRepaintInfoSource(pC.source);
                                }

                            } catch (Exception e) {
                                System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating webfactory myAlarmingMacroExt   " + e.getMessage());
                            } catch (Throwable e) {
                                System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating webfactory myAlarmingMacroExt " + e.getMessage());
                            }

                        } else {  // std implementation

                            try {
                                alarmingMacro = (AlarmingMacroExt)Class.forName("AlarmingMacroExtStandard").newInstance();

                                if (alarmingMacro != null) {
                                    alarmingMacro.setMyAlarmingMacroRepaintInfoSource(pC.source);
                                }


                            } catch (Exception e) {
                                System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating standard myAlarmingMacroExt   " + e.getMessage());
                            } catch (Throwable e) {
                                System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating standard myAlarmingMacroExt " + e.getMessage());
                            }

                        }




                        // Stored under the source value so later painters with the same value
                        // reuse it.
                        Defines.alarmingMacros.put(pC.source.value, alarmingMacro);

                    }
                    // Ends the scan after the first matching parameter, even when no macro could
                    // be built.
                    pI = parameters.size();



                }


            }



        } catch (Exception ex) {
            System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt(), "+ex.getMessage());
        }


    }


    /**
     * Reads the painter's configuration through the superclass, then looks up the alarm macro and
     * lets it update its container names. While running, it also reads the alarm list number,
     * configuration and status. Exceptions are logged and not rethrown.
     */
    public void loadFrom(java.io.DataInputStream din) throws java.io.IOException {

        try {

            super.loadFrom(din);

            this.checkIfMacroAlarmingExt();
            if (alarmingMacro != null) {
                alarmingMacro.updateMacroDEFONPredefinedContainersNames();
                alarmingMacro.updateMacroHISONPredefinedContainersNames();
                alarmingMacro.updateMacroHISOFFPredefinedContainersNames();
                if (Defines.running) {
                    alarmingMacro.updateAlarmListNr();
                    alarmingMacro.readAlarmListCfgAndUpdateMacroInfos();
                    alarmingMacro.readAlarmListStatusAndUpdateMacroInfo();
                }
            }

             // viewState now holds this painter's current lists; they are the same objects, so
             // later changes show there too.
             viewState.conditions = conditions;
             viewState.parameters = parameters;
             viewState.valueStore = valueStore;


        } catch (Exception e) {
            System.out.println("! Exception in FileViewerP.loadFrom(), "+e.getMessage());
        }


    }


    /**
     * Handles a click at (ex, why) in parent coordinates and returns 1 when some condition's
     * action was met, otherwise 0. A click in the scroll bar scrolls, and a click in the list
     * selects the row under it. It returns early when disabled, before the first parse, on an
     * empty list with no active pop-up action, or when the click is above or below the rows.
     */
    public int runtimeMouseDown(int ex, int why) {

        int actionsHaveBeenConditionallyAccomplished = 0;


        super.runtimeMouseDown(ex,why);

        int dottaX = ex + xOffset;
        int dottaY = why + yOffset;

        if ((disabledOnCondition) || (disabledGroupOnCondition)) {


            return actionsHaveBeenConditionallyAccomplished;
        }
        if (rows == null) {
            return actionsHaveBeenConditionallyAccomplished;
        }
        boolean popUpDialogActive = false;

        /** only 1 such property is possible for now **/
        for (int mpI = 0; (mpI < conditions.getCount()) && (popUpDialogActive == false); mpI++) {

            // The scan stops at the first mouse-down pop-up action whose condition holds.
            RuntimeMouseAction mposCA2 = conditions.getAction(mpI);

            popUpDialogActive = false;
            if ((mposCA2.eventName.equals(RuntimeMouseAction.MOUSE_DOWN_EVENT)) && (mposCA2.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG)) && (mposCA2.condition.evaluate() == true)) {

                popUpDialogActive = true;

            }


        }

        if (rows.size() == 0) {

            if (!popUpDialogActive) {

                return actionsHaveBeenConditionallyAccomplished;
            }


        }

        try {

            // Positions relative to the list's top-left corner, as saved by paint2.
            int drawedLineOnPainterIndex = dottaX - originX;
            int dottaYCalc = dottaY - originY;


            if (scrollBar.containsInBounds(drawedLineOnPainterIndex, dottaYCalc)) {

                popUpDialogActive = false;
                if (scrollBar.containsInDownButton(drawedLineOnPainterIndex, dottaYCalc)) {

                    // Without destinations, the arrows move the page by one row and never past the
                    // last full page. With destinations, they first move the selection within the
                    // page and scroll only at its edge. Example: 20 rows, 5 visible, topRow 2 and
                    // selectedOffset 4: down moves topRow to 3 and keeps the selection on the last
                    // visible row.
                    scrolledForward = true;
                    if ((pointerProperty == null) && (dataProperty == null)) {
                        if (topRow < scrollBar.getTotalSize() - scrollBar.getVisibleSize()) {

                            topRow++;
                        }
                    } else {
                        if (selectedOffset < scrollBar.getVisibleSize() - 1) {

                            selectedOffset++;
                        } else if (topRow < scrollBar.getTotalSize() - scrollBar.getVisibleSize()) {

                            topRow++;
                        }
                    }
                } else if (scrollBar.containsInUpButton(drawedLineOnPainterIndex, dottaYCalc)) {

                    scrolledBack = true;
                    if ((pointerProperty == null) && (dataProperty == null)) {
                        if (topRow > 0) {

                            topRow--;
                        }
                    } else {
                        if (selectedOffset > 0) {

                            selectedOffset--;
                        } else if (topRow > 0) {

                            topRow--;
                        }
                    }
                } else {
                    // A click in the track pages by one screen: above its middle it pages up,
                    // clamped at 0 where the offset also resets; below the middle it pages down,
                    // clamped at total minus visible with the selection on the last row. Example:
                    // 20 rows, 5 visible, topRow 13: paging down gives 18, clamped to 15 with
                    // selectedOffset 4.
                    int visibleLines = scrollBar.getVisibleSize();
                    if (dottaYCalc < scrollBar.getHeight() / 2) {

                        topRow -= visibleLines;
                        if (topRow < 0) {
                            topRow = 0;
                            selectedOffset = 0;
                        }
                    } else {

                        topRow += visibleLines;
                        if (topRow >= (scrollBar.getTotalSize() - scrollBar.getVisibleSize())) {
                            selectedOffset = scrollBar.getVisibleSize() - 1;
                            topRow = scrollBar.getTotalSize() - scrollBar.getVisibleSize();
                        }
                    }
                }

            } else {


                // A click below the bottom of the last row, or above the top, does nothing unless
                // a pop-up action is active.
                if ((dottaYCalc > (rows.size() * (rowHeight)) - 1) && (!popUpDialogActive)) {

                    return actionsHaveBeenConditionallyAccomplished;
                }
                if ((dottaYCalc < 0) && (!popUpDialogActive)) {

                    return actionsHaveBeenConditionallyAccomplished;
                }

                // Example: rowHeight 15 and y 47 give selectedOffset 3, so with topRow 10 row 13
                // is selected.
                selectedOffset = dottaYCalc / (rowHeight);
            }

            selectedRow = selectedOffset + topRow;
            // An index past the end resets the selection and the scroll position to the first row.
            if (selectedRow >= rows.size()) {
                selectedRow = 0;
                selectedOffset = 0;
                topRow = 0;
            }

            // Rows are selected only when the previous runtimeAction2 left a destination.
            if ((pointerProperty != null) || (dataProperty != null)) {

                selectIndex(selectedRow);

            }
            // A selected row stored as an empty placeholder is split again so its cells exist
            // before the item text is built.
            if ((selectedRow < rows.size()) && (((java.util.Vector) rows.elementAt(selectedRow)).size() == 0)) {
                rows = parseRows(rawText);   // a page moved to rows not split into columns at the last paint
            }


            // The pop-up flag is true for any click outside the scroll bar, so a list click can
            // open the editor when a pop-up condition holds; both write flags are true.
            actionsHaveBeenConditionallyAccomplished = runtimeAction2(RuntimeMouseAction.MOUSE_DOWN_EVENT, true, true, (popUpDialogActive || (!scrollBar.containsInBounds(drawedLineOnPainterIndex, dottaYCalc))));

            scrollBar.onResize(selectedRow);
            scrollBar.setThumbOffset(topRow);
            if (Defines.applet != null) {
                Defines.applet.repaint();

            }

        } catch (Exception e) {
            System.out.println("Exception in FileViewerP runtimeMouseDown() " + e.getMessage());
        }
        return actionsHaveBeenConditionallyAccomplished;
    }


    /**
     * Handles a release: when enabled, clears both arrow flags and asks the applet to repaint; it
     * always returns 0.
     */
    public int runtimeMouseUp(int currentMouseIndex, int dummyInt) {

        int actionsHaveBeenMet = 0;


        super.runtimeMouseDown(currentMouseIndex, dummyInt);

        int dottaX = currentMouseIndex + xOffset;
        int dottaY = dummyInt + yOffset;

        if ((disabledOnCondition) || (disabledGroupOnCondition)) {


            return actionsHaveBeenMet;
        }

        scrolledForward = false;
        scrolledBack = false;
        if (Defines.applet != null) {
            Defines.applet.repaint();

        }

        return actionsHaveBeenMet;

    }


    /**
     * Runs the configured actions for the given event: opens the editor on a pop-up action
     * and writes the current selection to the target properties.
     */
    private int runtimeAction2(String myEN, boolean forceSetSrcPP, boolean forceRepaint, boolean popUpDialogActive) {

        // Returns 1 when any configured action's condition held, even if nothing needed writing,
        // and 0 otherwise. pointerProperty, dataProperty and columnProperty are cleared first and
        // rebuilt from the conditions; paint2 and runtimeMouseDown read them afterwards.
        int actionsHaveBeenMet = 0;

        super.runtimeMouseDown(0, 0);

        int myActionsHaveBeenMet = 0;

        if ((disabledOnCondition) || (disabledGroupOnCondition)) {


            return actionsHaveBeenMet;
        }

        if (rows == null) {
            return actionsHaveBeenMet;
        }
        if ((rows.size() == 0) && (!popUpDialogActive)) {
            return actionsHaveBeenMet;
        }

        pointerProperty = null;
        dataProperty = null;
        columnProperty = null;

        int localCol = 0;

        String newPropertyValue = "";

        try {

            // For each pop-up action of this event whose condition holds, the editor opens when
            // the primary target is a container or PPO type with a non-empty value. It is placed
            // one pixel inside the painted bounds, filled with the decoded text, and made editable
            // only when isEditable allows.
            if (popUpDialogActive) {

                boolean isPopUpDialog = false;


                for (int mpI = 0; mpI < conditions.getCount(); mpI++) {

                    RuntimeMouseAction mposCA2 = conditions.getAction(mpI);

                    isPopUpDialog = false;
                    if (mposCA2.eventName.equals(myEN)) {

                        if ((mposCA2.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG)) && mposCA2.condition.evaluate() == true) {

                            myActionsHaveBeenMet = 1;
                            isPopUpDialog = true;
                        }

                        if (isPopUpDialog) {

                            if (primaryTarget != null) {
                                if ((!primaryTarget.type.equals(InfoSourceNDestination.TYPE_CONTAINER)) && (!primaryTarget.type.equals(InfoSourceNDestination.TYPE_PPO)) && (!primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO)) && (!primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_CONTAINER))) {

                                    System.out.println("In FileViewerP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");

                                } else if (primaryTarget.value.length() > 0) {


                                    if (Defines.applet != null) {
                                        try {

                                            // Listeners are added only when the editor is created,
                                            // so each instance is registered once; viewLostFocus2
                                            // removes them together with the editor.
                                            if (editor == null) {
                                                editor = new java.awt.TextArea();
                                                Defines.applet.add(editor);
                                                editor.addFocusListener(this);
                                                editor.addKeyListener(this);
                                            }
                                            if (editor != null) {

                                                editor.setBounds(boundsX + 1, boundsY + 1, boundsWidth - 2, boundsHeight - 2);
                                                if (!editor.isVisible()) {
                                                    editor.setVisible(true);
                                                }
                                                // The editor shows decoded text, so the user edits
                                                // real line breaks and tabs; commitEditor encodes
                                                // them back.
                                                editor.setText(decodeSeparators(rawText));
                                                if (font.getName().trim().length() > 0) {
                                                    editor.setFont(font);
                                                }
                                                if (interiorVisible) {
                                                    editor.setBackground(interiorColor);
                                                } else {
                                                    editor.setBackground(null);
                                                }
                                                editor.setForeground(outlineColor);
                                                if (isEditable()) {
                                                    if (!editor.isEditable()) {
                                                        editor.setEditable(true);
                                                    }
                                                    // Selecting all text and requesting focus lets
                                                    // typing replace the text at once; focus loss
                                                    // commits it later.
                                                    editor.selectAll();
                                                    editor.requestFocus();
                                                } else {
                                                    if (editor.isEditable()) {
                                                        editor.setEditable(false);
                                                    }
                                                }
                                            } else {
                                                System.out.println("ERROR in FileViewerP.runtimeAction() found no awt textarea component for the popup! ");
                                            }
                                        } catch (Exception e) {
                                            System.out.println("! FileViewerP.runtimeAction() failed, " + e.getMessage());
                                        }


                                    }

                                } else {
                                    System.out.println("In FileViewerP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");

                                }
                            } else {
                                System.out.println("In FileViewerP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                            }


                        }


                    }

                }


            }


            // lastAr starts as the string written last and changes only when something is written,
            // so lastSelectionText moves on only after a real write.
            String lastAr = lastSelectionText;
            InfoSourceNDestination lastPointer = null;
            InfoSourceNDestination lastData = null;

            // Every condition is checked. Each action kind sets its destination only when its
            // condition holds, and the last holding one of each kind is kept after the loop.
            for (int mpI = 0; (mpI < conditions.getCount()); mpI++) {

                newPropertyValue = "";
                localCol = 0;
                pointerProperty = null;
                dataProperty = null;
                columnProperty = null;
                RuntimeMouseAction mposCA = conditions.getAction(mpI);


                if (mposCA.actionName.equals(RuntimeMouseAction.WRITE_SELECTED_INDEX)) {

                    if (mposCA.condition.evaluate() == true) {
                        myActionsHaveBeenMet = 1;
                        pointerProperty = mposCA.destination;
                    }


                } else if (mposCA.actionName.equals(RuntimeMouseAction.WRITE_ACTIVE_COL_ITEM)) {


                    if (mposCA.condition.evaluate() == true) {
                        myActionsHaveBeenMet = 1;
                        dataProperty = mposCA.destination;
                        columnProperty = mposCA.source;

                        try {

                            if (columnProperty.getSourceValue2().length() > 0) {

                                // The column number comes from the source's current value; an
                                // empty or non-numeric value leaves column 0.
                                localCol = Integer.parseInt(columnProperty.getSourceValue2());
                            }


                        } catch (Exception ex) {
                            System.out.println("Exception in FileViewer painter in Runtime while converting columnNr index " + ex.getMessage());
                        }
                    }


                    // Example: selections 2 and 5 whose column-1 cells are "b2" and "b5" give
                    // "b2+b5" in multi-select mode, or just "b2" in single-select mode. Rows with
                    // fewer cells than the column are skipped, and the trailing "+" is removed.
                    if ((rows != null) && (rows.size() > 0)) {

                        try {

                            for (int nI = 0; nI < selectedIndexes.size(); nI++) {

                                Integer mI = (Integer) selectedIndexes.elementAt(nI);
                                if (mI != null) {

                                    if (mI < rows.size()) {

                                        java.util.Vector currentRow = (java.util.Vector) rows.elementAt(mI);
                                        if (localCol < currentRow.size()) {

                                            newPropertyValue = newPropertyValue + (String) currentRow.elementAt(localCol);

                                            if (reloadFile) {

                                                newPropertyValue = newPropertyValue + "+";

                                            } else {

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (newPropertyValue.endsWith("+")) {

                                newPropertyValue = newPropertyValue.substring(0, newPropertyValue.length() - 1);
                            }

                        } catch (Exception ex) {
                            System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemForColStr() " + ex.getMessage());
                        }
                    }


                } else if (mposCA.actionName.equals(RuntimeMouseAction.WRITE_SELECTED_ITEM)) {


                    if (mposCA.condition.evaluate() == true) {

                        myActionsHaveBeenMet = 1;
                        dataProperty = mposCA.destination;
                    }


                    // Each selected row's cells are joined by tabs and the rows by "+": rows [a,
                    // b] and [c] give a, tab, b, "+", c. In single-select mode only the first
                    // selected row in range is used.
                    try {

                        for (int nI = 0; nI < selectedIndexes.size(); nI++) {

                            Integer mI = (Integer) selectedIndexes.elementAt(nI);
                            if (mI != null) {

                                if (mI < rows.size()) {

                                    java.util.Vector currentRow = (java.util.Vector) rows.elementAt(mI);


                                    for (int colI = 0; colI < currentRow.size(); colI++) {

                                        newPropertyValue = newPropertyValue + (String) currentRow.elementAt(colI) + "\t";

                                    }


                                    if (newPropertyValue.endsWith("\t")) {
                                        newPropertyValue = newPropertyValue.substring(0, newPropertyValue.length() - 1);
                                    }


                                    if (reloadFile) {
                                        newPropertyValue = newPropertyValue + "+";

                                    } else {

                                        break;
                                    }


                                }

                            }
                        }
                        if (newPropertyValue.endsWith("+")) {

                            newPropertyValue = newPropertyValue.substring(0, newPropertyValue.length() - 1);
                        }

                    } catch (Exception ex) {
                        System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemStr() " + ex.getMessage());
                    }


                }


                // Keeps the scroll bar thumb in step with topRow after each condition.
                scrollBar.onResize(selectedRow);

                scrollBar.setThumbOffset(topRow);


                if (pointerProperty != null) {
                    lastPointer = pointerProperty;
                }
                if (dataProperty != null) {
                    lastData = dataProperty;
                }

                String myNewAr = this.getSelectedIndexesString();


                // A write happens when the selection string changed, the text changed, or the list
                // has exactly one row. The pointer destination also needs forceRepaint, and the
                // data destination needs forceSetSrcPP.
                if ((myNewAr.compareTo(lastSelectionText) != 0) || (textChanged) || (rows.size() == 1)) {

                    if ((forceRepaint) && (pointerProperty != null)) {

                        pointerProperty.setSourceValue2(myNewAr);
                        lastAr = myNewAr;
                    }
                    if ((forceSetSrcPP) && (dataProperty != null)) {

                        dataProperty.setSourceValue2(newPropertyValue);
                        lastAr = myNewAr;

                    }
                }

            }

            // Restores the last destinations found, which paint2 and runtimeMouseDown use to
            // decide whether the selection is tracked.
            lastSelectionText = lastAr;
            pointerProperty = lastPointer;
            dataProperty = lastData;

        } catch (Exception ex) {
            System.out.println("Exception in FileViewerP runtimeAction() " + ex.getMessage());

        }
        return myActionsHaveBeenMet;
    }

    /**
     * Decodes the raw text, splits it into rows on line breaks and splits rows into cells on tabs;
     * blank lines vanish because the tokenizer skips empty tokens. Lines starting "#!" are
     * ignored, and a "#sp;" line sets the column percentages, with the last such line winning. It
     * resets columnWidths and columnCount and sets textChanged. It reads topRow, visibleRowCount
     * and selectedIndexes, so these must be current before the call.
     */
    private java.util.Vector parseRows(String raw) {
        columnWidths = new java.util.Vector();
        java.util.Vector newRows = new java.util.Vector();
        columnCount = 1;



        raw = decodeSeparators(raw);

        // The comparison uses decoded text, so a change only in escape form, such as a marker
        // character against backslash and n, does not count.
        textChanged = !previousText.equals(raw);
        previousText = raw;
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "\n\r\f");

        try {

            while (st.hasMoreTokens()) {
                String lineStr = st.nextToken();

                if (lineStr.startsWith("#!")) {
                    // skip comment line
                }
                else if (lineStr.startsWith("#sp;")) {

                    // column separator positions in percent of the width
                    columnWidths = new java.util.Vector();
                    lineStr = lineStr.substring(4);
                    java.util.StringTokenizer st1 = new java.util.StringTokenizer(lineStr,
                            ",");

                    while (st1.hasMoreTokens()) {

                        columnWidths.addElement(st1.nextToken());
                    }

                } else {

                    // Example: topRow 10 and visibleRowCount 6 split rows 9 through 16 and every
                    // selected row; all others are stored as empty Vectors, so rows.size() still
                    // counts every line.
                    java.util.Vector columns = new java.util.Vector();

                    // only rows near the visible part or selected rows are split into columns
                    if (((newRows.size() < topRow - 1)
                            || (newRows.size() > topRow + visibleRowCount))
                            && (!selectedIndexes.contains(new Integer(newRows.size())))) {
                        newRows.addElement(columns);
                    } else {

                        java.util.StringTokenizer st1 = new java.util.StringTokenizer(lineStr, "\t");
                        while (st1.hasMoreTokens()) {
                            columns.addElement(st1.nextToken());
                        }

                        newRows.addElement(columns);
                    }
                    // Placeholders have no cells, so columnCount reflects only split rows.
                    columnCount = Math.max(columnCount, columns.size());
                }
            }
        } catch (Exception ex) {
            System.out.println("!!Exception in FileViewerP while parsing String "+raw+"  "+ex.getMessage());
        }
        return newRows;
    }


    /**
     * Marks the selection to be written on the next paint, after the superclass handling.
     */
    public int viewGainedFocus2() {

        int ret = super.viewGainedFocus2();

        repaintPending = true;

        return ret;

    }

    /**
     * Closes an open editor. The FOCUS_LOST event is dispatched directly to the editor and reaches
     * focusLost here, which commits the text while the editor is still visible. The editor is then
     * hidden, removed from the applet, unhooked and dropped, so the next pop-up builds a new one.
     * Returns 0 without calling the superclass.
     */
    public int viewLostFocus2() {

        int ret = 0;
        if ((editor != null) && (editor.isVisible())) {

            editor.dispatchEvent(new FocusEvent(editor, FocusEvent.FOCUS_LOST));
            editor.setVisible(false);
            Defines.applet.remove(editor);
            editor.removeFocusListener(this);
            editor.removeKeyListener(this);
            editor = null;
            Defines.applet.requestFocus();
        }


        return ret;

    }

    /**
     * True only when enabled and some pop-up action's condition holds at this moment, whatever its
     * event.
     */
    private boolean isEditable() {


        if ((disabledOnCondition) || (disabledGroupOnCondition)) {
            return false;
        }


        for (int mpI = 0; (mpI < conditions.getCount()); mpI++) {

            RuntimeMouseAction mposCAInfo = conditions.getAction(mpI);

            if ((mposCAInfo.actionName.equals(
                    RuntimeMouseAction.POP_UP_DIALOG))
                    && (mposCAInfo.condition.evaluate() == true)) {

                return true;
            }
        }
        return false;

    }

    /**
     * Writes the editor's text, encoded by encodeDisplayText, to the primary target and returns
     * true. Returns false when disabled, without a target, or when no editor is visible. The
     * editor keeps showing the decoded text.
     */
    boolean commitEditor() {


        if ((disabledOnCondition) || (disabledGroupOnCondition)) {
            return false;
        }

        if (primaryTarget == null) {
            return false;
        }


        String s = null;
        if ((editor != null) && (editor.isVisible())) {
            s = editor.getText();
        }

        if (s == null) {
            return false;
        }
        primaryTarget.setSourceValue2(encodeDisplayText(s));
        if (editor != null) {
            editor.setText(decodeSeparators(s));
        }
        return true;

    }

    public void keyPressed(KeyEvent ev) {
    }

    public void keyReleased(KeyEvent ev) {
        // Escape in the editor cancels the edit.
        if ((ev.getSource() == editor) && (ev.getKeyCode() == KeyEvent.VK_ESCAPE)) {
            hideEditorOnKey(ev);
        }
    }

    /**
     * Typing in the editor counts as user activity: the last-check time is refreshed and the four
     * inactivity counters in the variable store are reset to "0".
     */
    public void keyTyped(KeyEvent ev) {
        Defines.lastCheckMs = Defines.getCurrentTimeMillis();




        if (Defines.variableStore != null) {

            Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY,"0");

            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY,"0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER,"0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN,"0");

        }
    }

    /**
     * Cancels editing: it resets activity as keyTyped does, restores the text from rawText and
     * hides the editor before sending FOCUS_LOST. onEditorFocusLost then finds it hidden and
     * commits nothing, and the editor stays attached for reuse.
     */
    public void hideEditorOnKey(KeyEvent ev) {
        Defines.lastCheckMs = Defines.getCurrentTimeMillis();

        if (Defines.variableStore != null) {

            Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY,"0");

            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY,"0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER,"0");
            Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN,"0");

        }

        if ((editor != null) && (editor.isVisible())) {
            editor.setText(decodeSeparators(rawText));
            editor.setVisible(false);

            editor.dispatchEvent(new FocusEvent(editor, FocusEvent.FOCUS_LOST));

            Defines.applet.requestFocus();
        }
    }

    // **************************** FocusListener support
    // **********************************************

    public void focusLost(FocusEvent ev) {
        // Only events from the current editor are handled; events from an editor already dropped
        // are ignored.
        if (ev.getSource() == editor) {
            onEditorFocusLost(ev);
        }

    }

    public void focusGained(FocusEvent ev) {
        if (ev.getSource() == editor) {
            onEditorFocusGained(ev);
        }
    }

    /**
     * A permanent focus loss commits the visible editor's text and hides it; a temporary loss
     * leaves it open.
     */
    public void onEditorFocusLost(FocusEvent ev) {
        // commit and hide the editor unless the focus loss is only temporary
        if ((!ev.isTemporary()) && (ev.getSource() == editor)) {

            if (editor != null) {
                if (editor.isVisible()) {
                    commitEditor();
                }
                editor.setVisible(false);
            }

        }

    }

    public void onEditorFocusGained(FocusEvent ev) {

    }
}
