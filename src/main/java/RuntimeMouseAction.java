/*
 * Holds one widget action: an event name, an action name, a source, a destination, a list of extra
 * infos and a condition, and runs that action on request. loadFrom reads these parts in a fixed
 * order from a saved data stream. It maps the stored event and action numbers to the name
 * constants, lets setAction make sure the parts the action needs exist, and links PPO-typed source
 * and destination to shared entries in Defines.ppoNames. doTheAction2 then evaluates the condition
 * and dispatches on actionName, reading values through getSourceValue2 and writing them through
 * setSourceValue2. Much of its behaviour depends on shared static state in Defines, such as the
 * applet, the secondary frame, the variable store and the connection info.
 */
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A RuntimeMouseAction links an event of a widget to an action working on a
 * source, a destination and a list of action infos, under a condition.
 */

public class RuntimeMouseAction {

  public int actionSize = 8;
  /**
   * loadFrom overwrites this with the first byte it reads, and the value selects the condition
   * format. 1 reads a single Condition, 2 or more reads a full ConditionLogic, and 0 or a negative
   * value leaves the condition as built by the field initializer.
   */
  public int infoCount = 8;
  /**
   * Value the action reads. After loading, loadFrom always tags it SOURCE and may swap it for an
   * entry built from Defines.ppoNames.
   */
  public InfoSourceNDestination source = new InfoSourceNDestination();
  /**
   * Value the action writes to. For the combining actions (increment, add, append, remove source,
   * remove line) its current value is read first and combined with the source.
   */
  public InfoSourceNDestination destination = new InfoSourceNDestination();
  /**
   * Extra values used by some actions: the two operands of WRITE_OP_RESULT, the optional pair of
   * toggle values of TOGGLE_SOURCE_VALUE, and the list handed to an extern class by
   * CALL_EXTERN_CLASS.
   */
  public SourceDestinationList actionInfos = new SourceDestinationList();
  /**
   * Guard checked by doTheAction2. When it is null, or its operator is OPERATOR_UNDEFINED, the
   * action runs without evaluating anything.
   */
  public ConditionLogic condition = new ConditionLogic();

  /**
   * Dispatch key of doTheAction2, compared with equals. Names that have no branch there, such as
   * PAINT_SOURCE or POP_UP_DIALOG, make doTheAction2 return 0.
   */
  public String actionName = new String(NO_ACTION);

  /**
   * Event the action is attached to. loadFrom sets it from the stored event number; the
   * two-argument constructor stores it as given.
   */
  public String eventName = new String(NO_EVENT);

  /**
   * Name lists filled only by the default constructor. The two-argument constructor leaves both as
   * the empty vectors made here.
   */
  public Vector actionList = new Vector();
  public Vector eventList = new Vector();

  /**
   * Action names. loadFrom compares actionExtName against some of these with ==, which matches
   * only because actionExtName is always assigned one of these very objects. A name rebuilt from
   * text elsewhere would not match those checks.
   */
  public static final String NO_ACTION = new String("NO ACTION");
  public static final String PAINT_SOURCE = new String("PAINT A SOURCE");
  public static final String WRITE_SOURCE_TO_DEST = new String(
      "WRITE A SOURCE IN A DESTINATION");
  public static final String POP_UP_DIALOG = new String("POP UP A DIALOG");
  public static final String POP_UP_TOUCH_DIALOG = new String(
      "POP UP A TOUCH DIALOG");
  public static final String FIELD_DOWNLOAD = new String("FIELD DOWNLOAD");
  public static final String WRITE_SELECTED_INDEX = new String(
      "WRITE SELECTED INDEX IN DESTINATION");
  public static final String WRITE_SELECTED_ITEM = new String(
      "WRITE SELECTED ITEM IN DESTINATION");
  public static final String POP_UP_SELECT_LIST = new String(
      "POP UP A SELECT LIST");
  public static final String APPEND_SOURCE_TO_DEST = new String(
      "APPEND A SOURCE IN A DESTINATION");
  public static final String WRITE_ACTIVE_COL_ITEM = new String(
      "WRITE ACTIVE COL's SELECTED ITEM IN DESTINATION");
  public static final String DO_BEEP = new String("DO BEEP");
  public static final String CHECK_VALUE_MIN = new String(
      "CHECK TYPED VALUE TO MIN");
  public static final String CHECK_VALUE_MAX = new String(
      "CHECK TYPED VALUE TO MAX");
  public static final String INCREMENT_DEST = new String(
      "INCREMENT DEST WITH SOURCE");
  public static final String DISABLE_ON_CONDITION = new String(
      "DISABLE ACTIONS ON CONDITION");
  public static final String ADD_SOURCE_TO_DEST = new String(
      "ADD SOURCE TO DESTINATION");
  public static final String REMOVE_SOURCE_FROM_DEST = new String(
      "REMOVE SOURCE FROM DESTINATION");
  public static final String REMOVE_LINE_FROM_DEST = new String(
      "REMOVE LINE FROM DESTINATION");
  public static final String TOGGLE_SOURCE_VALUE = new String(
      "TOGGLE SOURCE VALUE");
  public static final String DISABLE_GROUP_ON_CONDITION = new String(
      "DISABLE GROUP ACTIONS ON CONDITION");
  public static final String WRITE_OP_RESULT = new String(
      "WRITE OPERATION RESULT IN DESTINATION");
  public static final String WRITE_SOURCE_TO_LOCAL_FILE = new String(
      "WRITE SOURCE TO LOCAL FILE");
  public static final String APPEND_SOURCE_TO_LOCAL_FILE = new String(
      "APPEND SOURCE TO LOCAL FILE");
  public static final String GET_LOCAL_FILE_NAME = new String(
      "GET LOCAL FILE NAME IN DESTINATION");
  public static final String POP_UP_TEQ_SOURCE = new String(
      "POP UP TEQ SOURCE");
  public static final String GO_TO_ACTION_INDEX = new String(
      "GO TO ACTION'S INDEX FROM SOURCE");
  public static final String CALL_EXTERN_CLASS = new String(
      "CALL EXTERN CLASS ACTION");
  public static final String POP_UP_TEQ_SOURCE_RELATIVE = new String(
      "POP UP TEQ SOURCE RELATIVE");
  public static final String POP_UP_KEYPAD_SOURCE = new String(
      "POP UP KEYPAD SOURCE");
  public static final String POP_UP_KEYPAD_SOURCE_RELATIVE = new String(
      "POP UP KEYPAD SOURCE RELATIVE");
  public static final String CLOSE_POP_UP_TEQ = new String("CLOSE POP UP TEQ");

  /**
   * Actions that write the x, y, width or height of the painter's source bounds into the
   * destination as a decimal string.
   */
  public static final String GET_PAINTER_ORG_X = new String(
      "GET PAINTER ORG X IN DEST");
  public static final String GET_PAINTER_ORG_Y = new String(
      "GET PAINTER ORG Y IN DEST");
  public static final String GET_PAINTER_ORG_W = new String(
      "GET PAINTER ORG W IN DEST");
  public static final String GET_PAINTER_ORG_H = new String(
      "GET PAINTER ORG H IN DEST");

  /**
   * Event names. loadFrom maps stored number 1 to MOUSE_UP_EVENT, 2 to APPLET_REPAINT_EVENT, 3 to
   * NO_EVENT, 4 and 5 to the focus events, 6 to APPLET_INIT, and any other value to
   * MOUSE_DOWN_EVENT.
   */
  public static final String MOUSE_DOWN_EVENT = new String("MOUSE DOWN EVENT");
  public static final String MOUSE_UP_EVENT = new String("MOUSE UP EVENT");
  public static final String APPLET_REPAINT_EVENT = new String(
      "APPLET REPAINT EVENT");
  public static final String NO_EVENT = new String("NO EVENT");
  public static final String VIEW_GAINED_FOCUS = new String(
      "VIEW GAINED FOCUS");
  public static final String VIEW_LOST_FOCUS = new String("VIEW LOST FOCUS");
  public static final String APPLET_INIT = new String("APPLET INIT");

  public static final String BROADCASTED_ACTION = new String("BROADCASTED ACTION");
  public static final String CONSUMED_ACTION = new String("CONSUMED ACTION");
  /** mouse mode used when the page sets no RUNTIMEACTIONMODE */
  public static final String DEFAULT_RUNTIME_ACTION_MODE = CONSUMED_ACTION;

  /**
   * Operator codes read from the source value of WRITE_OP_RESULT. The four symbol forms +, -, *
   * and / work on BigDecimal values. % and the four word forms work on ints.
   */
  public static final String OP_PLUS = new String("+");
  public static final String OP_MINUS = new String("-");
  public static final String OP_MULT = new String("*");
  public static final String OP_DIV = new String("/");
  public static final String OP_MODULO = new String("%");
  public static final String INT_MULT = new String("MULT");
  public static final String INT_DIV = new String("DIV");
  public static final String INT_ADD = new String("ADD");
  public static final String INT_SUB = new String("SUB");

  /**
   * File dialogs made on first use and then reused on later calls. Both are owned by
   * Defines.secondaryFrame.
   */
  private FileDialog openDialog;
  private FileDialog localFileDialog;

  /**
   *Default constructor for a RuntimeMouseAction
   */
  public RuntimeMouseAction() {
    // Only this constructor fills the lists and gives the destination its direction and PPO type.
    // The field initializers have already built source, destination, actionInfos and condition.
    actionList = new Vector();
    actionList.addElement(NO_ACTION);

    eventList = new Vector();
    eventList.addElement(NO_EVENT);
    eventList.addElement(MOUSE_DOWN_EVENT);
    eventList.addElement(MOUSE_UP_EVENT);
    eventList.addElement(APPLET_REPAINT_EVENT);
    destination.direction = "DESTINATION";
    destination.type = InfoSourceNDestination.TYPE_PPO;
  }

  /**
   * Constructor for a RuntimeMouseAction
   * @param act
   * @param event
   */
  public RuntimeMouseAction(String act, String event) {
    // setAction runs after the field initializers, so source, destination and actionInfos already
    // exist and its null checks create nothing here. eventName is stored as given, without being
    // checked against the event names.
    setAction(act);
    this.eventName = event;
  }

  /**
   * Sets the action name and creates the source, destination or info list
   * the action needs.
   * @param act
   */
  public void setAction(String act) {
    // Each known name stores the matching constant and creates source, destination or actionInfos
    // only when that field is null, so values already loaded are kept. A destination made here
    // gets direction DESTINATION but no type.
    if (act.equals(POP_UP_DIALOG)) {
      this.actionName = POP_UP_DIALOG;
    }
    else if (act.equals(POP_UP_TOUCH_DIALOG)) {
      this.actionName = POP_UP_TOUCH_DIALOG;
    }
    else if (act.equals(DO_BEEP)) {
      this.actionName = DO_BEEP;
    }
    else if (act.equals(PAINT_SOURCE)) {
      this.actionName = PAINT_SOURCE;
      if (source == null) {
        source = new InfoSourceNDestination();
      }
    }
    else if (act.equals(POP_UP_SELECT_LIST)) {
      this.actionName = POP_UP_SELECT_LIST;
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
    }
    else if (act.equals(WRITE_SELECTED_INDEX)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = WRITE_SELECTED_INDEX;
    }
    else if (act.equals(WRITE_SELECTED_ITEM)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = WRITE_SELECTED_ITEM;
    }
    else if (act.equals(FIELD_DOWNLOAD)) {
      this.actionName = FIELD_DOWNLOAD;
    }
    else if (act.equals(WRITE_SOURCE_TO_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = WRITE_SOURCE_TO_DEST;
    }
    else if (act.equals(ADD_SOURCE_TO_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = ADD_SOURCE_TO_DEST;
    }
    else if (act.equals(REMOVE_SOURCE_FROM_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = REMOVE_SOURCE_FROM_DEST;
    }
    else if (act.equals(REMOVE_LINE_FROM_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = REMOVE_LINE_FROM_DEST;
    }
    else if (act.equals(INCREMENT_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = INCREMENT_DEST;
    }
    else if (act.equals(APPEND_SOURCE_TO_DEST)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = APPEND_SOURCE_TO_DEST;
    }
    else if (act.equals(WRITE_ACTIVE_COL_ITEM)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }

      this.actionName = WRITE_ACTIVE_COL_ITEM;
    }
    else if (act.equals(TOGGLE_SOURCE_VALUE)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = TOGGLE_SOURCE_VALUE;
    }
    else if (act.equals(WRITE_OP_RESULT)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = WRITE_OP_RESULT;
    }
    else if (act.equals(WRITE_SOURCE_TO_LOCAL_FILE)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      this.actionName = WRITE_SOURCE_TO_LOCAL_FILE;
    }
    else if (act.equals(APPEND_SOURCE_TO_LOCAL_FILE)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      this.actionName = APPEND_SOURCE_TO_LOCAL_FILE;
    }
    else if (act.equals(GET_LOCAL_FILE_NAME)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      this.actionName = GET_LOCAL_FILE_NAME;
    }
    else if (act.equals(GO_TO_ACTION_INDEX)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      this.actionName = GO_TO_ACTION_INDEX;
    }
    else if (act.equals(POP_UP_TEQ_SOURCE)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = POP_UP_TEQ_SOURCE;
    }
    else if (act.equals(CALL_EXTERN_CLASS)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = CALL_EXTERN_CLASS;
    }
    else if (act.equals(POP_UP_TEQ_SOURCE_RELATIVE)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = POP_UP_TEQ_SOURCE_RELATIVE;

    }
    else if (act.equals(POP_UP_KEYPAD_SOURCE)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = POP_UP_KEYPAD_SOURCE;
    }
    else if (act.equals(POP_UP_KEYPAD_SOURCE_RELATIVE)) {
      if (source == null) {
        source = new InfoSourceNDestination();
      }
      if (actionInfos == null) {
        actionInfos = new SourceDestinationList();
      }
      this.actionName = POP_UP_KEYPAD_SOURCE_RELATIVE;
    }

    else if (act.equals(CLOSE_POP_UP_TEQ)) {
      this.actionName = CLOSE_POP_UP_TEQ;
    }
    else if (act.equals(GET_PAINTER_ORG_X)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      this.actionName = GET_PAINTER_ORG_X;
    }
    else if (act.equals(GET_PAINTER_ORG_Y)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      this.actionName = GET_PAINTER_ORG_Y;
    }
    else if (act.equals(GET_PAINTER_ORG_W)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      this.actionName = GET_PAINTER_ORG_W;
    }
    else if (act.equals(GET_PAINTER_ORG_H)) {
      if (destination == null) {
        destination = new InfoSourceNDestination();
        destination.direction = "DESTINATION";
      }
      this.actionName = GET_PAINTER_ORG_H;
    }
    else {
      // Names without a case here are stored as given, for example CHECK_VALUE_MIN,
      // DISABLE_ON_CONDITION, NO_ACTION or any unknown text.
      this.actionName = act;
    }

  }

  /**
   * loading an action from a datastream  at runtime.
   * Read order: info count, event number, action number, destination,
   * source, action infos, condition.
   *
   * @param dataStream InputStream containing saved datas
   */
  public void loadFrom(DataInputStream dataStream) {
    try {

      // A stored value above 127 reads back negative, and the condition step at the end treats a
      // negative count like 0.
      byte savedCount = dataStream.readByte(); // saved integer stored in one byte, coded as signed byte!!!
      infoCount = savedCount;
      // Default event: a stored 0, or any number outside 1 to 6, leaves MOUSE_DOWN_EVENT.
      String act = new String(MOUSE_DOWN_EVENT);
      byte eventNumber = dataStream.readByte();
      if (eventNumber == 1) {
        act = MOUSE_UP_EVENT;
      }
      else if (eventNumber == 2) {
        act = APPLET_REPAINT_EVENT;
      }
      else if (eventNumber == 3) {
        act = NO_EVENT;
      }
      else if (eventNumber == 4) {
        act = VIEW_GAINED_FOCUS;
      }
      else if (eventNumber == 5) {
        act = VIEW_LOST_FOCUS;
      }
      else if (eventNumber == 6) {
        act = APPLET_INIT;
      }
      this.eventName = act;
      // Action numbers 1 to 35 map to the name constants, and 0 or any other value leaves
      // NO_ACTION. The numbers come from saved data, so changing a mapping changes how every
      // existing stream loads.
      String actionExtName = new String(NO_ACTION);
      byte actionNumber = dataStream.readByte();
      if (actionNumber == 1) {
        actionExtName = PAINT_SOURCE;
      }
      else if (actionNumber == 2) {
        actionExtName = WRITE_SOURCE_TO_DEST;
      }
      else if (actionNumber == 3) {
        actionExtName = POP_UP_DIALOG;
      }
      else if (actionNumber == 4) {
        actionExtName = POP_UP_TOUCH_DIALOG;
      }
      else if (actionNumber == 5) {
        actionExtName = FIELD_DOWNLOAD;
      }
      else if (actionNumber == 6) {
        actionExtName = WRITE_SELECTED_INDEX;
      }
      else if (actionNumber == 7) {
        actionExtName = WRITE_SELECTED_ITEM;
      }
      else if (actionNumber == 8) {
        actionExtName = POP_UP_SELECT_LIST;
      }
      else if (actionNumber == 9) {
        actionExtName = APPEND_SOURCE_TO_DEST;
      }
      else if (actionNumber == 10) {
        actionExtName = WRITE_ACTIVE_COL_ITEM;
      }
      else if (actionNumber == 11) {
        actionExtName = DO_BEEP;
      }
      else if (actionNumber == 12) {
        actionExtName = CHECK_VALUE_MIN;
      }
      else if (actionNumber == 13) {
        actionExtName = CHECK_VALUE_MAX;
      }
      else if (actionNumber == 14) {
        actionExtName = INCREMENT_DEST;
      }
      else if (actionNumber == 15) {
        actionExtName = DISABLE_ON_CONDITION;
      }
      else if (actionNumber == 16) {
        actionExtName = ADD_SOURCE_TO_DEST;
      }
      else if (actionNumber == 17) {
        actionExtName = REMOVE_SOURCE_FROM_DEST;
      }
      else if (actionNumber == 18) {
        actionExtName = REMOVE_LINE_FROM_DEST;
      }
      else if (actionNumber == 19) {
        actionExtName = TOGGLE_SOURCE_VALUE;
      }
      else if (actionNumber == 20) {
        actionExtName = DISABLE_GROUP_ON_CONDITION;
      }
      else if (actionNumber == 21) {
        actionExtName = WRITE_OP_RESULT;
      }
      else if (actionNumber == 22) {
        actionExtName = WRITE_SOURCE_TO_LOCAL_FILE;
      }
      else if (actionNumber == 23) {
        actionExtName = APPEND_SOURCE_TO_LOCAL_FILE;
      }
      else if (actionNumber == 24) {
        actionExtName = GET_LOCAL_FILE_NAME;
      }
      else if (actionNumber == 25) {
        actionExtName = POP_UP_TEQ_SOURCE;
      }
      else if (actionNumber == 26) {
        actionExtName = GO_TO_ACTION_INDEX;
      }
      else if (actionNumber == 27) {
        actionExtName = CALL_EXTERN_CLASS;
      }
      else if (actionNumber == 28) {
        actionExtName = POP_UP_TEQ_SOURCE_RELATIVE;
      }
      else if (actionNumber == 29) {
        actionExtName = POP_UP_KEYPAD_SOURCE;
      }
      else if (actionNumber == 30) {
        actionExtName = POP_UP_KEYPAD_SOURCE_RELATIVE;
      }
      else if (actionNumber == 31) {
        actionExtName = CLOSE_POP_UP_TEQ;
      }
      else if (actionNumber == 32) {
        actionExtName = GET_PAINTER_ORG_X;
      }
      else if (actionNumber == 33) {
        actionExtName = GET_PAINTER_ORG_Y;
      }
      else if (actionNumber == 34) {
        actionExtName = GET_PAINTER_ORG_W;
      }
      else if (actionNumber == 35) {
        actionExtName = GET_PAINTER_ORG_H;
      }
      // setAction runs before the parts are read, so every field that is loaded next exists for
      // the chosen action.
      setAction(actionExtName);
      destination.direction = "DESTINATION";

      // These five actions read the destination's current value and combine it with the source, so
      // their destination is tagged SOURCE before it is loaded. The == tests hold because
      // actionExtName was assigned one of the constants above.
      if (actionExtName == INCREMENT_DEST ||
          actionExtName == ADD_SOURCE_TO_DEST ||
          actionExtName == APPEND_SOURCE_TO_DEST ||
          actionExtName == REMOVE_SOURCE_FROM_DEST ||
          actionExtName == REMOVE_LINE_FROM_DEST)
        destination.direction = "SOURCE";
      // The parts must be read in this order, destination then source then actionInfos, because
      // each one consumes its own bytes from the same stream.
      destination.loadFrom(dataStream);

      source.loadFrom(dataStream);
      // The direction is set after loading, so whatever source.loadFrom put there is overwritten.
      source.direction = "SOURCE";

      actionInfos.loadFrom(dataStream);

      // For data saved under a teqVersion below 102, a jump to a teq file named without the suffix
      // gets .teq added. For example, page1 becomes page1.teq, while PAGE1.TEQ is left alone
      // because the check ignores case.
      if ( (Defines.teqVersion < 102) &&
          (actionName.equals(WRITE_SOURCE_TO_DEST)) &&
          (destination.type.equals(InfoSourceNDestination.TYPE_TEQ_INDEX)) &&
          (source.type.equals(InfoSourceNDestination.TYPE_STRING)) &&
          !(source.value.toLowerCase().endsWith(".teq"))) {
        source.value = new StringBuffer().append(source.value).append(
            ".teq").toString();
      }

      // PPO names are shared through Defines.ppoNames. The first action naming a PPO registers an
      // extended copy whose REDIRECT is its own name. Each action then swaps its field for twin()
      // of the registered entry, after copyTo has written the loaded fields into that twin.
      if (Defines.ppoNames != null) {
        if (destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
            destination.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO)) {
          if (Defines.ppoNames.containsKey(destination.value) == false) {
            InfoSourceNDestinationExtended newinfo = new
                InfoSourceNDestinationExtended();
            this.destination.copyTo(newinfo);
            newinfo.REDIRECT = newinfo.value;
            Defines.ppoNames.put(newinfo.value, newinfo);
          }
          // This also runs right after a fresh registration, so a newly registered name is swapped
          // as well.
          if (Defines.ppoNames.containsKey(destination.value) == true) {
            InfoSourceNDestinationExtended newinfo = ( (
                InfoSourceNDestinationExtended) ( (
                InfoSourceNDestinationExtended) Defines.ppoNames.get(destination.
                value)).twin());
            destination.copyTo(newinfo);
            destination = newinfo;
          }

        }
        // Same registration and swap for the source, keyed by the source value.
        if (source.type.equals(InfoSourceNDestination.TYPE_PPO) ||
            source.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO)) {
          if (Defines.ppoNames.containsKey(source.value) == false) {
            InfoSourceNDestinationExtended newinfo = new
                InfoSourceNDestinationExtended();
            this.source.copyTo(newinfo);
            newinfo.REDIRECT = newinfo.value;
            Defines.ppoNames.put(newinfo.value, newinfo);
          }
          if (Defines.ppoNames.containsKey(source.value) == true) {
            InfoSourceNDestinationExtended newinfo = ( (
                InfoSourceNDestinationExtended) ( (
                InfoSourceNDestinationExtended) Defines.ppoNames.get(source.value)).
                twin());
            source.copyTo(newinfo);
            source = newinfo;
          }
        }
      }

      // A count of 1 wraps a single saved Condition into a ConditionLogic with OPERATOR_ONE, with
      // expr1 holding it and an empty expr2. A count of 2 or more reads the full logic with
      // loadFrom3.
      if (infoCount == 1) {
        Condition loadedCondition = new Condition();
        loadedCondition.load(dataStream);
        this.condition.operator = ConditionLogic.OPERATOR_ONE;
        this.condition.expr1 = new ExpressionCondition();
        this.condition.expr1.conditionType = ExpressionCondition.
            TYPE_CONDITION;
        this.condition.expr1.condition = loadedCondition;
        this.condition.expr2 = new ExpressionCondition();
      }
      else if (infoCount >= 2) {
        this.condition.loadFrom3(dataStream);
      }

    }
    catch (Exception E) {
      // Any read error stops loading at the point where it happened. Fields already read keep
      // their new values, and the rest keep their previous ones.
      System.out.println("Exception in RuntimeMouseAction loadFrom " +
                         E.getMessage());
    }
  }

  /**
   * Runs the action if its condition is proved.
   *
   * @param mpainter painter of the widget owning the action
   * @return 1 if the action was triggered, else 0
   */
  public int doTheAction2(MPainter mpainter) {
    // result becomes 1 as soon as the condition holds for a handled action. This happens even when
    // the action then writes nothing because a field is null or Defines.applet is null.
    int result = 0;
    try {
      // The wait cursor stays on the secondary frame for the whole call. The matching reset comes
      // after all branches.
      Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(
          Cursor.WAIT_CURSOR));
    }
    catch (Exception Ex) {
      System.out.println(
          "Exception in runtimeaction.doTheAction when trying to set cursor");
    }
    try {
      // A missing condition, or one whose operator is OPERATOR_UNDEFINED, counts as proven;
      // otherwise evaluate decides.
      boolean conditionToProve = false;
      if (condition == null) {
        conditionToProve = true;
      }
      else if (condition.operator.equals(ConditionLogic.OPERATOR_UNDEFINED) == true) {
        conditionToProve = true;
      }
      else {
        conditionToProve = condition.evaluate();
      }
      // Beeps through the default toolkit when there is no applet, and through the applet's
      // toolkit otherwise.
      if (this.actionName.equals(DO_BEEP)) {
        if (conditionToProve == true) {
          result = 1;

          try {
            if (Defines.applet == null) {
              Toolkit.getDefaultToolkit().beep();
            }
            else if (Defines.applet != null) {
              Defines.applet.getToolkit().beep();
            }
          }
          catch (Exception Ex) {
            System.out.println("Exception in RuntimeMouseAction.DOBEEP" +
                               Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(POP_UP_TEQ_SOURCE)) {
        if (conditionToProve == true) {
          result = 1;
          try {
            if (Defines.applet != null) {
              System.out.println(
                  "RuntimeMouseAction.POPUPTEQJUMPSRC to be implemented later for SRC : " +
                  source.getSourceValue2());
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.POPUPTEQJUMPSRC" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(POP_UP_TEQ_SOURCE_RELATIVE)) {
        if (conditionToProve == true) {
          result = 1;
          try {
            if (Defines.applet != null) {
              System.out.println(
                  "RuntimeMouseAction.POPUPTEQJUMPSRCRELATIVE to be implemented later for SRC : " +
                  source.getSourceValue2());
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.POPUPTEQJUMPSRCRELATIVE" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(POP_UP_KEYPAD_SOURCE)) {
        if (conditionToProve == true) {
          result = 1;
          try {
            if (Defines.applet != null) {
              System.out.println(
                  "RuntimeMouseAction.POPUPKEYPADSRC to be implemented later for SRC : " +
                  source.getSourceValue2());
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.POPUPKEYPADSRC" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(POP_UP_KEYPAD_SOURCE_RELATIVE)) {
        if (conditionToProve == true) {
          result = 1;
          try {
            if (Defines.applet != null) {
              System.out.println(
                  "RuntimeMouseAction.POPUPKEYPADSRCRELATIVE to be implemented later for SRC : " +
                  source.getSourceValue2());
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.POPUPKEYPADSRCRELATIVE" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(CLOSE_POP_UP_TEQ)) {
        if (conditionToProve == true) {
          result = 1;
          try {
            if (Defines.applet != null) {
              System.out.println(
                  "RuntimeMouseAction.POPUPTEQCLOSE to be implemented later for SRC : " +
                  source.getSourceValue2());
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.POPUPTEQCLOSE" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(GET_PAINTER_ORG_X)) {
        // Needs an applet, a painter whose source has bounds, and a destination of container or
        // PPO type, password variants included. Other destination types are left unchanged. For
        // example, bounds starting at x 40 write the text 40.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null)) {
          try {
            if (Defines.applet != null) {
              if (mpainter != null) {
                if ( (mpainter.getSource() != null) && (mpainter.getSource().getBounds() != null)) {
                  int position = mpainter.getSource().getBounds().getX();
                  if (destination.type.equals(InfoSourceNDestination.TYPE_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
                      destination.type.equals(InfoSourceNDestination.
                      TYPE_PASSWORD_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.
                                              TYPE_PASSWORD_PPO)) {
                    destination.setSourceValue2(Integer.toString(position));
                  }
                }
              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.GETPAINTERORGXINDEST" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(GET_PAINTER_ORG_Y)) {
        // Same checks as the x case, writing the y coordinate of the bounds.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null)) {
          try {
            if (Defines.applet != null) {
              if (mpainter != null) {
                if ( (mpainter.getSource() != null) && (mpainter.getSource().getBounds() != null)) {
                  int position = mpainter.getSource().getBounds().getY();
                  if (destination.type.equals(InfoSourceNDestination.TYPE_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
                      destination.type.equals(InfoSourceNDestination.
                      TYPE_PASSWORD_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.
                                              TYPE_PASSWORD_PPO)) {
                    destination.setSourceValue2(Integer.toString(position));
                  }
                }
              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.GETPAINTERORGYINDEST" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(GET_PAINTER_ORG_W)) {
        // Same checks as the x case, writing the width of the bounds.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null)) {
          try {
            if (Defines.applet != null) {
              if (mpainter != null) {
                if ( (mpainter.getSource() != null) && (mpainter.getSource().getBounds() != null)) {
                  int position = mpainter.getSource().getBounds().getWidth();
                  if (destination.type.equals(InfoSourceNDestination.TYPE_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
                      destination.type.equals(InfoSourceNDestination.
                      TYPE_PASSWORD_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.
                                              TYPE_PASSWORD_PPO)) {
                    destination.setSourceValue2(Integer.toString(position));
                  }
                }
              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.GETPAINTERORGWINDEST" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(GET_PAINTER_ORG_H)) {
        // Same checks as the x case, writing the height of the bounds.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null)) {
          try {
            if (Defines.applet != null) {
              if (mpainter != null) {
                if ( (mpainter.getSource() != null) && (mpainter.getSource().getBounds() != null)) {
                  int position = mpainter.getSource().getBounds().getHeight();
                  if (destination.type.equals(InfoSourceNDestination.TYPE_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
                      destination.type.equals(InfoSourceNDestination.
                      TYPE_PASSWORD_CONTAINER) ||
                      destination.type.equals(InfoSourceNDestination.
                                              TYPE_PASSWORD_PPO)) {
                    destination.setSourceValue2(Integer.toString(position));
                  }
                }
              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.GETPAINTERORGHINDEST" +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(CALL_EXTERN_CLASS)) {
        // The source value names a class to load. That class needs a public no-argument
        // constructor and must be a RuntimeMouseActionExt. Its execute receives this action's
        // destination and actionInfos.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          result = 1;
          // A null source keeps the call from running, while result stays 1.
          conditionToProve2 = (source != null);
        }

        try {
          if ( (conditionToProve2 == true) && (Defines.applet != null)) {
            String actionExtName = source.getSourceValue2();
            if (actionExtName.length() > 0) {
              // load the extern action class by its name
              Class actionExtClass = null;
              try {
                // If loading fails, actionExtClass stays null, so the instantiation block below
                // does nothing.
                actionExtClass = Class.forName(actionExtName);
              }
              catch (Exception E) {
                System.out.println(
                    "!!!!! Exception1 in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for  actionExtName =  " +
                    actionExtName + "  " + E.getMessage());
              }
              catch (Throwable T) {
                // Throwable is caught as well, because a failing class load can raise errors, such
                // as linkage errors, that are not Exceptions.
                System.out.println(
                    "!!!!! Trowable1 error in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for  actionExtName =  " +
                    actionExtName + "  " + T.getMessage());
              }
              try {
                if (actionExtClass != null) {
                  // A class that is not a RuntimeMouseActionExt raises ClassCastException on this
                  // cast, and the catch below prints it.
                  RuntimeMouseActionExt motor =
                      (RuntimeMouseActionExt) actionExtClass.newInstance();
                  if (motor != null) {
                    motor.execute(this.destination, this.actionInfos);
                  }
                }
              }
              catch (Exception E) {
                System.out.println(
                    "!!!!! Exception2 in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for  actionExtName =  " +
                    actionExtName + "  " + E.getMessage());
              }
              catch (Throwable T) {
                System.out.println(
                    "!!!!! Trowable2 error in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for  actionExtName =  " +
                    actionExtName + "  " + T.getMessage());
              }
            }
            else {
              System.out.println(
                  "ERROR in RuntimeMouseAction.CALLEXTERNCLASSACTION extern action class name not defined in infosource ");
            }
          }
        }
        catch (Exception Ex) {
          System.out.println(
              "Exception in RuntimeMouseAction.CALLEXTERNCLASSACTION" +
              Ex.getMessage());
        }

      }
      else if (this.actionName.equals(WRITE_OP_RESULT)) {
        // Runs only with a destination and a source. The source value is the operator code, and
        // actionInfos elements 0 and 1 are the first and second operands. Fewer than two elements
        // print an error and write nothing, and an unrecognised operator also writes nothing.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          try {
            String op = source.getSourceValue2();
            if (op.length() > 0) {
              int value = 0;

              if (op.equals(RuntimeMouseAction.OP_PLUS)) {
                if (actionInfos.size() >= 2) {
                  try {
                    // Operands are trimmed before parsing, so padded text such as a space before 2
                    // still parses. BigDecimal keeps decimal digits exact: 0.1 plus 0.2 gives 0.3,
                    // and 1.50 plus 2 gives 3.50 because the larger scale is kept. Text that is
                    // not a number throws and is printed.
                    BigDecimal bvalue0 = new BigDecimal(actionInfos.getElement(0).getSourceValue2().trim());
                    BigDecimal bvalue1 = new BigDecimal(actionInfos.getElement(1).getSourceValue2().trim());
                    BigDecimal  sum = bvalue0.add(bvalue1);
                    destination.setSourceValue2(sum.toString());
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles adds " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles Add operation can't find the 2 arguments in actions' infos list ");
                }
              }
              else if (op.equals(RuntimeMouseAction.OP_MINUS)) {

                if (actionInfos.size() >= 2) {
                  try {
                    BigDecimal bvalue0 = new BigDecimal(actionInfos.getElement(0).getSourceValue2().trim());
                    BigDecimal bvalue1 = new BigDecimal(actionInfos.getElement(1).getSourceValue2().trim());
                    // The difference also keeps the larger scale: 5 minus 1.25 gives 3.75.
                    BigDecimal  diff = bvalue0.subtract(bvalue1);
                    destination.setSourceValue2(diff.toString());
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles sub " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles sub operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.OP_MULT)) {

                if (actionInfos.size() >= 2) {
                  try {
                    BigDecimal bvalue0 = new BigDecimal(actionInfos.getElement(0).getSourceValue2().trim());
                    BigDecimal bvalue1 = new BigDecimal(actionInfos.getElement(1).getSourceValue2().trim());
                    // The product's scale is the sum of both scales: 1.5 times 2.25 gives 3.375.
                    BigDecimal  mult = bvalue0.multiply(bvalue1);
                    destination.setSourceValue2(mult.toString());
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles mult " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles mult operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.OP_DIV)) {

                if (actionInfos.size() >= 2) {
                  try {
                    BigDecimal bvalue0 = new BigDecimal(actionInfos.getElement(0).getSourceValue2().trim());
                    BigDecimal bvalue1 = new BigDecimal(actionInfos.getElement(1).getSourceValue2().trim());
                    // i1 is the divisor cut to an int and is used only to count its digits for the
                    // scale. A divisor smaller than 1 in size gives 0 and adds no digits.
                    int i1 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    if (bvalue1.equals(new BigDecimal("0")) == false) {
                      // scale grows with the number of digits of the divisor
                      int scale1 = bvalue0.scale();
                      int z = i1;
                      if (z < 0) {
                        z = 0 - z;
                      }
                      // k counts the digits of the integer divisor after the first. For example,
                      // 250 gives k 2, so 1.5 divided by 250 uses scale 1 + 2 = 3 and gives
                      // exactly 0.006.
                      int k = 0;
                      while (z >= 10) {
                        z = z / 10;
                        k = k + 1;
                      }
                      scale1 = scale1 + k;
                      BigDecimal  div;
                      try {
                        int scale = scale1;
                        // ROUND_UNNECESSARY throws ArithmeticException when the quotient does not
                        // fit the scale exactly, which leads to the retries below.
                        div = bvalue0.divide(bvalue1, scale, BigDecimal.ROUND_UNNECESSARY);
                      }
                      catch (Exception Ex) {
                        if (Defines.debugEnabled == true) System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div " +
                        Ex.getMessage() + "so retries first time op with scale+10");
                        try {
                          // The second try, with ten more digits, covers quotients that end within
                          // that length. For example, 1 divided by 8 fails at scale 0 but gives
                          // 0.1250000000 at scale 10.
                          int scale = scale1 + 10;
                          div = bvalue0.divide(bvalue1, scale, BigDecimal.ROUND_UNNECESSARY);
                        }
                        catch (Exception Ex2) {
                          if (Defines.debugEnabled == true) System.out.println(
                         "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div " +
                         Ex2.getMessage() + "so retries second time op with rounding");
                          int scale = scale1 + 10;
                          // The last fallback rounds toward positive infinity at scale1 + 10. For
                          // example, 1 divided by 3 gives 0.3333333334, and -1 divided by 3 gives
                          // -0.3333333333.
                          div = bvalue0.divide(bvalue1, scale, BigDecimal.ROUND_CEILING);
                        }
                      }

                      destination.setSourceValue2(div.toString());
                    }
                    else {
                      System.out.println(
                          "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles div operation the second argument is zero can't make a zero div !");
                    }

                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles div operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.INT_ADD)) {
                if (actionInfos.size() >= 2) {
                  try {
                    // The int operations parse through Double and then cast, so fractions are cut
                    // toward zero. For example, 2.7 becomes 2, -2.7 becomes -2, and 7.9 ADD 1.9
                    // gives 8.
                    int i1 = (int) Double.valueOf(actionInfos.getElement(0).getSourceValue2().trim()).doubleValue();
                    int i2 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    int i3 = i1 + i2;
                    destination.setSourceValue2(Integer.toString(i3));
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints adds " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints Add operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.INT_SUB)) {

                if (actionInfos.size() >= 2) {
                  try {
                    int i1 = (int) Double.valueOf(actionInfos.getElement(0).getSourceValue2().trim()).doubleValue();
                    int i2 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    int i3 = i1 - i2;
                    destination.setSourceValue2(Integer.toString(i3));
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints sub " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints sub operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.INT_MULT)) {
                if (actionInfos.size() >= 2) {
                  try {
                    int i1 = (int) Double.valueOf(actionInfos.getElement(0).getSourceValue2().trim()).doubleValue();
                    int i2 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    int i3 = i1 * i2;
                    destination.setSourceValue2(Integer.toString(i3));
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints mult " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints mult operation can't find the 2 arguments in actions' infos list ");
                }

              }

              else if (op.equals(RuntimeMouseAction.INT_DIV)) {
                if (actionInfos.size() >= 2) {
                  try {
                    int i1 = (int) Double.valueOf(actionInfos.getElement(0).getSourceValue2().trim()).doubleValue();
                    int i2 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    // Integer division truncates toward zero: 7 DIV 2 gives 3 and -7 DIV 2 gives
                    // -3. A zero divisor prints an error and writes nothing.
                    if (i2 != 0) {
                      int i3 = i1 / i2;
                      destination.setSourceValue2(Integer.toString(i3));
                    }
                    else {
                      System.out.println(
                          "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints div operation the second argument is zero can't make a zero div !");
                    }
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints div " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints div operation can't find the 2 arguments in actions' infos list ");
                }

              }
              else if (op.equals(RuntimeMouseAction.OP_MODULO)) {
                if (actionInfos.size() >= 2) {
                  try {
                    // The remainder takes the sign of the first operand: 7 % 3 gives 1 and -7 % 3
                    // gives -1.
                    int i1 = (int) Double.valueOf(actionInfos.getElement(0).getSourceValue2().trim()).doubleValue();
                    int i2 = (int) Double.valueOf(actionInfos.getElement(1).getSourceValue2().trim()).doubleValue();
                    //si i2 = 0 exception
                    int i3 = i1 % i2;
                    destination.setSourceValue2(Integer.toString(i3));
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints modulo " +
                        Ex.getMessage());
                  }
                }
                else {
                  System.out.println(
                      "ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints modulo operation can't find the 2 arguments in actions' infos list ");
                }
              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                "Exception in RuntimeMouseAction.WRITEOPRESULTINDEST" +
                Ex.getMessage());
          }
        }

      }

      else if (this.actionName.equals(TOGGLE_SOURCE_VALUE)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          try {
            // The source flips between two values: by default 0 and 1, or actionInfos elements 0
            // and 1.
            String sinfos0 = source.getSourceValue2();
            String svalue1 = "0"; // valeur 1 défaut = 0
            String svalue2 = "1"; // valeur 2 défaut = 1
            // Only a list of exactly two elements replaces the defaults. A list of one or three
            // elements keeps 0 and 1.
            if (actionInfos.size()== 2) {
              svalue1 = actionInfos.getElement(0).getSourceValue2();
              svalue2 = actionInfos.getElement(1).getSourceValue2();
            }
            // value 1 switches to value 2, anything else to value 1
            String sResult = svalue2;
            // With the defaults, 0 gives 1, 1 gives 0, and any other text, such as x, gives 0.
            if (!(sinfos0.equals(svalue1))) {
              sResult = svalue1;
            }
            this.source.setSourceValue2(sResult);
          }
          catch (Exception Ex) {
            System.out.println(
                "! Exception in RuntimeMouseAction TOGGLESOURCE " +
                Ex.getMessage());
          }
        }

      }
      else if (this.actionName.equals(WRITE_SOURCE_TO_LOCAL_FILE) ||
               this.actionName.equals(APPEND_SOURCE_TO_LOCAL_FILE)) {
        // Both file actions share this branch. The append flag given to FileOutputStream is the
        // only difference in writing, and each action reports its outcome in its own status
        // property of Defines.variableStore: OK after a write, ERROR otherwise.
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        // Without an applet nothing happens at all, not even a status update.
        if (Defines.applet != null) {
          if (conditionToProve2 == true) {
            if ( (conditionToProve2 == true) && (destination != null) &&
                (this.source != null)) {
              try {
                // The destination value is the file path and the source value is the content.
                String lfile = destination.getSourceValue2();
                if (lfile.length() > 0) {

                  // Opening in write mode truncates an existing file, so WRITE with an empty
                  // source still empties the file and reports OK.
                  FileOutputStream stream =
                      new FileOutputStream(lfile,
                                           this.actionName.equals(
                      APPEND_SOURCE_TO_LOCAL_FILE));

                  if (stream == null) {
                    System.out.println(
                        "Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE  the FileOutputStream is null");
                    if ( (Defines.applet != null)) {
                      if ( (Defines.variableStore != null)) {
                        if (this.actionName.equals(
                            APPEND_SOURCE_TO_LOCAL_FILE)) {
                          Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                              Integer.toString(Defines.LOCAL_FILE_APPEND_ERROR));
                        }
                        if (this.actionName.equals(
                            WRITE_SOURCE_TO_LOCAL_FILE)) {
                          Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                              Integer.toString(Defines.LOCAL_FILE_WRITE_ERROR));
                        }
                      }
                    }
                  }
                  else {
                    try {
                      String localResult = source.getSourceValue2();
                      if (localResult.length() > 0) {
                        // getBytes uses the platform's default charset, so text outside ASCII is
                        // stored in that encoding.
                        byte[] localBytes = localResult.getBytes();
                        stream.write(localBytes, 0, localBytes.length);
                      }
                      if ( (Defines.applet != null)) {
                        if ( (Defines.variableStore != null)) {
                          if (this.actionName.equals(
                              APPEND_SOURCE_TO_LOCAL_FILE)) {
                            Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                                Integer.toString(Defines.LOCAL_FILE_APPEND_OK));
                          }
                          if (this.actionName.equals(
                              WRITE_SOURCE_TO_LOCAL_FILE)) {
                            Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                                Integer.toString(Defines.LOCAL_FILE_WRITE_OK));
                          }
                        }
                      }
                    }
                    catch (Exception Ex) {
                      System.out.println(
                          "! Exception in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE " +
                          Ex.getMessage());
                      if ( (Defines.applet != null)) {
                        if ( (Defines.variableStore != null)) {
                          if (this.actionName.equals(
                              APPEND_SOURCE_TO_LOCAL_FILE)) {
                            Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                                Integer.toString(Defines.LOCAL_FILE_APPEND_ERROR));
                          }
                          if (this.actionName.equals(
                              WRITE_SOURCE_TO_LOCAL_FILE)) {
                            Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                                Integer.toString(Defines.LOCAL_FILE_WRITE_ERROR));
                          }
                        }
                      }
                    }
                    finally {
                      // The stream is flushed and closed whatever the write did. An error from
                      // either call goes to the outer catch, which reports ERROR.
                      stream.flush();
                      stream.close();
                    }

                  }
                }
                else {
                  // An empty path reports ERROR without opening anything.
                  System.out.println(
                      "Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE no local file path defined !! ");
                  if ( (Defines.applet != null)) {
                    if ( (Defines.variableStore != null)) {
                      if (this.actionName.equals(
                          APPEND_SOURCE_TO_LOCAL_FILE)) {
                        Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                            Integer.toString(Defines.LOCAL_FILE_APPEND_ERROR));
                      }
                      if (this.actionName.equals(
                          WRITE_SOURCE_TO_LOCAL_FILE)) {
                        Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                            Integer.toString(Defines.LOCAL_FILE_WRITE_ERROR));
                      }
                    }
                  }
                }
              }
              catch (Exception Ex) {
                // Any exception, such as a path naming a directory or a denied permission, reports
                // ERROR.
                System.out.println(
                    "! Exception in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE " +
                    Ex.getMessage());
                if ( (Defines.applet != null)) {
                  if ( (Defines.variableStore != null)) {
                    if (this.actionName.equals(
                        APPEND_SOURCE_TO_LOCAL_FILE)) {
                      Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                          Integer.toString(Defines.LOCAL_FILE_APPEND_ERROR));
                    }
                    if (this.actionName.equals(
                        WRITE_SOURCE_TO_LOCAL_FILE)) {
                      Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                          Integer.toString(Defines.LOCAL_FILE_WRITE_ERROR));
                    }
                  }
                }
              }
            }
            else {
              // A missing source or destination also reports ERROR.
              System.out.println(
                  "Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE source or dest not defined !! ");
              if ( (Defines.applet != null)) {
                if ( (Defines.variableStore != null)) {
                  if (this.actionName.equals(APPEND_SOURCE_TO_LOCAL_FILE)) {
                    Defines.variableStore.setProperty(Defines.LOCAL_FILE_APPEND_STATUS,
                        Integer.toString(Defines.LOCAL_FILE_APPEND_ERROR));
                  }
                  if (this.actionName.equals(WRITE_SOURCE_TO_LOCAL_FILE)) {
                    Defines.variableStore.setProperty(Defines.LOCAL_FILE_WRITE_STATUS,
                        Integer.toString(Defines.LOCAL_FILE_WRITE_ERROR));
                  }
                }
              }
            }
          }
        }
      }
      else if (this.actionName.equals(GET_LOCAL_FILE_NAME)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }
        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          try {
            // The dialog is kept in localFileDialog and reused later. setModal(true) makes
            // setVisible block until the user picks a file or cancels.
            if (localFileDialog == null) {
              localFileDialog = new FileDialog(Defines.secondaryFrame,
                  "Local file", FileDialog.LOAD);
            }

            localFileDialog.setTitle("Get Local File Path");

            localFileDialog.setModal(true);
            localFileDialog.setVisible(true);

            String directory = localFileDialog.getDirectory();
            String file = localFileDialog.getFile();
            // getFile is null on cancel. The cursor goes back to default and the destination is
            // left unchanged.
            if (file == null) {
              try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(
                    Cursor.DEFAULT_CURSOR));
              }
              catch (Exception Ex) {
                System.out.println(
                    "RuntimeMouseAction GETLOCALFILENAMEINDEST  when trying to set cursor");
              }
            }
            else {
              String fileSelected = "";
              // The directory and file are joined with exactly one separator. For example,
              // /home/u/ and a.txt give /home/u/a.txt, and /home/u with a.txt gives the same.
              if (directory.endsWith(File.separator)) {
                fileSelected = new StringBuffer().append(directory).append(
                    file).toString();
              }
              else {
                fileSelected = new StringBuffer().append(directory).append(
                    File.separator).append(file).toString();
              }
              if (Defines.debugEnabled == true) {
                System.out.println(
                    "RuntimeMouseAction GETLOCALFILENAMEINDEST The user selected file path is: " +
                    fileSelected);
              }
              destination.setSourceValue2(fileSelected);

            }
          }
          catch (Exception Ex) {
            System.out.println(
                "! Exception in RuntimeMouseAction GETLOCALFILENAMEINDEST " +
                Ex.getMessage());
          }

        }
      }

      else if (this.actionName.equals(WRITE_SOURCE_TO_DEST)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        // The destination type picks the effect. Container and PPO types take the source value,
        // TEQ_INDEX jumps to a page, CGI passes the value to connectionInfo, and URL opens or
        // plays it. Other types do nothing.
        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          String result1 = source.getSourceValue2();
          if (destination.type.equals(InfoSourceNDestination.
                                      TYPE_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_PPO)) {
            // Password container and PPO destinations also take the source value as it is.
            destination.setSourceValue2(result1);
          }
          else if (destination.type.equals(InfoSourceNDestination.
              TYPE_TEQ_INDEX)) {
            try {
              if (result1.length() > 0) {
                //jumping to new teq
                int newIndex = -1;

                // Below spiderHtmlVersion 2 the value is a numeric page index, and a non-number
                // throws and is printed. From 2 on it is a name, looked up with a .teq suffix,
                // first as given and then prefixed with Defines.teqPath.
                if (Defines.master.spiderHtmlVersion < 2) {
                  newIndex = Integer.parseInt(result1);
                }
                else if (Defines.master.spiderHtmlVersion >= 2) {
                  if (!result1.toLowerCase().endsWith(".teq")) {
                    result1 = new StringBuffer().append(result1).append(
                        ".teq").toString();
                  }

                  newIndex = Defines.getTeqIndexForName(result1); /* find teq index from array of teq name*/
                  if (newIndex == -1) {
                    newIndex = Defines.getTeqIndexForName(new StringBuffer().
                        append(Defines.teqPath).append(
                        result1).toString()); /* find teq index from array of teq name*/
                  }
                }
                // getTeqIndexForName returns -1 when the name is not found, so only a non-negative
                // index changes the page.
                if (newIndex >= 0) {
                  Defines.setPictureNr(newIndex);
                }
              }
            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction in jump to teq file " +
                  Ex.getMessage());
            }

          }
          else if (destination.type.equals(InfoSourceNDestination.TYPE_CGI)) {
            try {
              if (result1.length() > 0) {
                if ( (Defines.connectionInfo != null)) {
                  // Only non-empty text is passed, and only when connection info exists.
                  Defines.connectionInfo.cgiCallAction(result1);
                }
              }
            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction in call CGI (" + result1 + ") " +
                  Ex.getMessage());
            }

          }
          else if (destination.type.equals(InfoSourceNDestination.
                                           TYPE_URL)) {
            URL url =
                null;
            // The destination value here is the target frame name, or _self when it is null. The
            // source value is the address, taken as absolute when it starts with http and
            // otherwise resolved against the applet's document base.
            String destination1 = "_self"; // par défaut
            try {
              if (destination.getSourceValue2() != null) {
                destination1 = destination.getSourceValue2();
              }

              if (result1.startsWith("http")) {
                url = new URL(result1);
              }
              else {
                url = new URL(Defines.applet.getDocumentBase(), result1);
              }
            }
            catch (MalformedURLException MURLEx) {
              // A malformed address leaves url null, so nothing below runs.
              System.out.println(
                  "Exception in IButton in mouseDownEvent in jump to URL " +
                  MURLEx.getMessage());
            }

            if (url != null) {
              // Without an applet context, the address is used only if a context and a base URL
              // were stored earlier by the other branch.
              if (Defines.applet.getAppletContext() == null) {
                if (! (Defines.appletContext == null) && ! (Defines.baseUrl == null)) {
                  // A .wav address, matched in any case here, or the PLAYSOUND target plays the
                  // clip at once. Any other address is only stored in Defines.documentUrl, with
                  // the target in documentBaseText.
                  if (result1.toLowerCase().endsWith(Defines.WAV_EXTENSION.toLowerCase()) || destination1.equalsIgnoreCase(Defines.PLAYSOUND_SUFFIX) == true) { // soit url2 est un fichier son soit c'est une frame son
                    Defines.applet.getAudioClip(url).play();
                  }
                  else {
                    Defines.documentUrl = url;
                    Defines.documentBaseText = destination1;
                  }
                }
              }
              else if (Defines.applet.getAppletContext() != null) {
                // Stores the context and base URL so that later calls made without a context can
                // still take the first branch.
                Defines.appletContext = Defines.applet.getAppletContext();
                Defines.baseUrl = Defines.applet.getDocumentBase();

                // Here the address must end with WAV_EXTENSION in exactly its defined case to be
                // played.
                if (result1.endsWith(Defines.WAV_EXTENSION) || destination1.equalsIgnoreCase(Defines.PLAYSOUND_SUFFIX) == true) { // soit url2 est un fichier son soit c'est une frame son
                  Defines.applet.getAudioClip(url).play();
                }
                else {
                  Defines.documentUrl = url;
                  Defines.documentBaseText = destination1;
                }
              }
            }
          }
        }
      }
      else if (this.actionName.equals(INCREMENT_DEST)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          String result1 = source.getSourceValue2();

          String result2 = destination.getSourceValue2();
          boolean ok = true;
          // Only container and PPO destinations are incremented, not the password types. Empty
          // source or destination text leaves the value unchanged.
          if (destination.type.equals(InfoSourceNDestination.
                                      TYPE_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.TYPE_PPO)) {
            try {

              int tmpInt;
              if (result1.length() > 0) {
                // The first try uses ints: source 5 and destination 10 give 15. A parse failure,
                // such as on 2.5, sets ok to false for the retry below.
                tmpInt = Integer.parseInt(result1);
                //resultat1 est la valeur numérique à ajouter à result 2
                if (result2.length() > 0) {
                  int tmpInt2 = Integer.parseInt(result2);
                  tmpInt = tmpInt2 + tmpInt;
                  String infoResult = Integer.toString(tmpInt);
                  destination.setSourceValue2(infoResult);

                }
              }
            }
            catch (Exception Ex) {
              if (Defines.debugEnabled == true) {
                System.out.println(
                    "! Exception in RuntimeMouseAction INCREMENTDESTWITHSOURCE while integers adds so tries again with doubles " +
                    Ex.getMessage());
              }
              ok = false;
            }

            try {
              // The retry uses BigDecimal: destination 10 and source 2.5 give 12.5. Text that is
              // not a number fails here too, is printed, and leaves the destination unchanged.
              if ( (ok == false) && (result1.length() > 0)) {
                //resultat1 est la valeur numérique à ajouter à result 2
                BigDecimal bvalue1 =
                    new BigDecimal(result1);

                if (result2.length() > 0) {
                  BigDecimal value = new BigDecimal(result2).add(bvalue1);
                  destination.setSourceValue2(value.
                      toString());
                }
              }

            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction INCREMENTDESTWITHSOURCE while doubles adds " +
                  Ex.getMessage());

            }
          }
        }

      }
      else if (this.actionName.equals(ADD_SOURCE_TO_DEST)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          String result1 = source.getSourceValue2();
          String result2 = destination.getSourceValue2();

          if (destination.type.equals(InfoSourceNDestination.
                                      TYPE_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_PPO)) {
            try {
              // Appends the source text after the destination text, so ab then cd gives abcd. An
              // empty source leaves the destination as it is.
              if (result1.length() > 0) {
                //resultat1 est le texte à ajouter à result 2
                String infoResult = new StringBuffer().append(result2).append(
                    result1).toString();
                destination.setSourceValue2(infoResult);
              }
            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction in add source to destination " +
                  Ex.getMessage());
            }

          }
        }
      }
      else if (this.actionName.equals(REMOVE_SOURCE_FROM_DEST)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          String result1 = source.getSourceValue2();
          String result2 = destination.getSourceValue2();

          if (destination.type.equals(InfoSourceNDestination.
                                      TYPE_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_PPO)) {
            try {
              // The empty-source check matters because indexOf of an empty string is always 0. The
              // cut would then change nothing and the loop below would never end.
              if (result1.length() > 0) {
                //resultat1 est le texte à enlever à result 2
                String infoResult = result2;
                String l1 = "";
                String l2 = "";
                int test = infoResult.indexOf(result1);
                // Removes every occurrence, searching again from the start after each cut, so
                // pieces joined by a cut are removed too. For example, aabb minus ab gives ab and
                // then an empty string.
                while ( (test >= 0) && (test < infoResult.length())) {
                  l1 = infoResult.substring(0, test);
                  l2 =
                      infoResult.substring(test + result1.length(),
                                           infoResult.length());
                  infoResult = new StringBuffer().append(l1).append(l2).
                      toString();
                  test = infoResult.indexOf(result1);
                }
                destination.setSourceValue2(infoResult);
              }
            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction in remove source from destination " +
                  Ex.getMessage());
            }

          }
        }
      }

      else if (this.actionName.equals(REMOVE_LINE_FROM_DEST)) {
        boolean conditionToProve2 = false;
        if (conditionToProve == true) {
          conditionToProve2 = true;
          result = 1;
        }
        if ( (conditionToProve2 == true) && (destination != null) &&
            (this.source != null)) {
          conditionToProve2 = true;
          result = 1;
        }
        else {
          conditionToProve2 = false;
        }

        if ( (conditionToProve2 == true) && (Defines.applet != null)) {
          String result1 = source.getSourceValue2();
          String result2 = destination.getSourceValue2();
          String result2SVG = result2;
          if (destination.type.equals(InfoSourceNDestination.
                                      TYPE_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.TYPE_PPO) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_CONTAINER) ||
              destination.type.equals(InfoSourceNDestination.
                                      TYPE_PASSWORD_PPO)) {
            try {
              //source contenu le numéro de ligne à supprimer
              if (result1.length() > 0) {
                // The source holds a zero-based line number. A value that is not an integer prints
                // an error and returns at once with result 1.
                int decompte = 0;
                try { //result1 est le num de ligne à supprimer à result 2
                  decompte = Integer.parseInt(result1.trim());
                }
                catch (Exception Ex) {
                  System.out.println(
                      "! Exception in RuntimeMouseAction in REMOVE LINE FROM DESTINATION " +
                      Ex.getMessage());
                  return result;
                }
                // A negative number writes nothing. A number past the last counted line keeps
                // every line but still rewrites the separators.
                if (decompte >= 0) {
                  int indexligne = 0;
                  String infoResult = "";
                  result2 = FileViewerP.decodeSeparators(result2);
                  // StringTokenizer treats a run of these characters as one break, so empty lines
                  // are dropped from the result.
                  StringTokenizer st = new StringTokenizer(result2,
                      "\n\r\f");
                  try {
                    while (st.hasMoreTokens()) {
                      String temp = st.nextToken();
                      if (temp.startsWith("#!") ||
                          temp.startsWith("#sp;")) {
                        // comment lines are kept and not counted
                        infoResult = new StringBuffer().append(
                            infoResult).append(temp).append("\\n").toString();
                      }
                      else {
                        if (indexligne != decompte) {
                          // Each kept line is followed by the two characters backslash and n
                          // rather than a newline, so the written value stays on one line.
                          infoResult = new StringBuffer().append(
                              infoResult).append(temp).append("\\n").
                              toString();
                        }

                        indexligne = indexligne + 1;
                      }
                    }
                  }
                  catch (Exception Ex) {
                    System.out.println(
                        "!!Exception in RuntimeMouseAction in remove line from destination " +
                        Ex.getMessage());
                  }

                  destination.setSourceValue2(infoResult);
                }
              }
            }
            catch (Exception Ex) {
              System.out.println(
                  "! Exception in RuntimeMouseAction in remove line from destination " +
                  Ex.getMessage());
            }
          }
        }
      }

      else if (this.actionName.equals(FIELD_DOWNLOAD)) {
        // Lets the user pick a local file, then writes that file's bytes to the output stream of a
        // connection opened through SpiderPostUrlConnection, and passes the connection to
        // receiveMessage.
        if (conditionToProve == true) {
          result = 1;
          InputStream stream = null; // The input stream for the data.
          BufferedOutputStream outputStream =
              null; // The output stream.
          int byteCount = 0; // The number of bytes sent.
          try {
            if (openDialog == null) {
              openDialog = new FileDialog(Defines.secondaryFrame,
                                          "Open file", FileDialog.LOAD);
              openDialog.setTitle("Open");
            }
            // FileDialog is modal, so setVisible returns only after the user picks a file or
            // cancels.
            openDialog.setVisible(true);
            String directory = openDialog.getDirectory();
            String fileSelected = openDialog.getFile();
            // On cancel the cursor is reset here because the return skips the reset at the end of
            // the method. The finally below still runs and repaints the applet.
            if (fileSelected == null) {
              try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(
                    Cursor.DEFAULT_CURSOR));
              }
              catch (Exception Ex) {
                System.out.println(
                    "Exception in runtimeaction.DOWNLOADSOURCE when trying to set cursor");
              }
              return result;
            }
            if (Defines.debugEnabled == true) {
              System.out.println("RuntimeMouseAction.DOWNLOADSOURCE POST");
            }

            String fileHandler = "";
            if (directory.endsWith(File.separator)) {
              fileHandler = new StringBuffer().append(directory).append(
                  fileSelected).toString();
            }
            else {
              fileHandler = new StringBuffer().append(directory).
                  append(
                  File.separator).append(fileSelected).toString();
            }
            if (Defines.debugEnabled == true) {
              System.out.println(
                  "RuntimeMouseAction.DOWNLOADSOURCE The selected file is: " +
                  fileHandler);
            }
            stream = new FileInputStream(fileHandler);

            if ( (stream == null)) {
              System.out.println(
                  "Error in RuntimeMouseAction DOWNLOADFIELD the FileInputStream is null");
              return result;
            }
            if (Defines.applet != null) {
              URL tmpURL = null;
              // The target is built from connectionInfo.protocol, then //, serverHostName, / and
              // the picked file name, when connection info and a non-empty host exist. Otherwise
              // the file name is resolved against the applet's document base. Only the file name
              // is used, never its local directory.
              if ( (Defines.connectionInfo != null) && (Defines.serverHostName != null) &&
                  (Defines.serverHostName.length() > 0)) {
                String urlFile = new StringBuffer().append(
                    Defines.connectionInfo.protocol).append("//").append(
                    Defines.serverHostName).append("/").append(fileSelected).toString();
                tmpURL = new URL(urlFile);
              }
              if (tmpURL == null) {
                tmpURL = new URL(Defines.applet.getDocumentBase(),
                  fileSelected);
              }
              if (Defines.debugEnabled == true) {
                System.out.println(
                    " RuntimeMouseAction DOWNLOADFIELD The output url is   : " +
                    tmpURL);
              }

              URLConnection connection = null;
              SpiderPostUrlConnection spider = null;
              try {
                spider = new SpiderPostUrlConnection();
                if ( (spider != null)) {
                  connection = spider.openConnection(tmpURL);

                  if ( (connection != null)) {
                    connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                    outputStream =
                        new BufferedOutputStream(connection.
                        getOutputStream());

                    // Bytes are copied one at a time into a buffered stream, which is flushed and
                    // closed before connect. The whole body is therefore written before the
                    // connection goes to receiveMessage.
                    if ( (outputStream != null)) {
                      int readByte;
                      while (true) {
                        if ( ( (readByte = stream.read()) == -1)) {
                          break;
                        }
                        outputStream.write(readByte);
                        byteCount++;
                      }
                      outputStream.flush();
                      outputStream.close();
                      outputStream = null;

                      connection.connect();

                      spider.receiveMessage(connection);
                    }
                    spider.closeConnection(connection);
                    connection = null;

                  }
                }
              }
              catch (Exception E) {
                System.out.println(
                    "! Exception in RuntimeMouseAction .DOWNLOADFIELD" +
                    E.getMessage());

              }
              finally {
                // Cleanup after an error partway through. The normal path set both of these to
                // null after closing them, so only what it did not reach is closed here.
                if ( (outputStream != null)) {
                  try {
                    outputStream.close();
                    outputStream = null;
                  }
                  catch (Exception E) {}
                }

                if ( (spider != null) && (connection != null)) {
                  try {
                    spider.closeConnection(connection);
                    connection = null;
                  }
                  catch (Exception E) {}
                }

              }
            }
          }
          catch (Exception Ex) {
            System.out.println(
                " ! Exception in RuntimeMouseAction .DOWNLOADFIELD  " +
                Ex.getMessage());
          }
          finally {
            // Closes the file input on every path, including cancel and errors.
            if (stream != null) {
              try {
                stream.close();
                stream = null;
              }
              catch (IOException Ex) {
                System.out.println(
                    " ! Exception in RuntimeMouseAction doTheAction().DOWNLOADFIELD while releasing is ressources  " +
                    Ex.getMessage());
              }
            }
            if (outputStream != null) {
              try {
                outputStream.close();
                outputStream = null;
              }
              catch (IOException Ex) {
                System.out.println(
                    " ! Exception in RuntimeMouseAction .DOWNLOADFIELD while releasing out ressources  " +
                    Ex.getMessage());
              }
            }
            Defines.applet.repaint();
          }
        }
      }
    }
    catch (Exception Ex) {
      System.out.println(
          "Exception in RuntimeMouseAction.doTheAction() " +
          Ex.getMessage());
    }

    // Resets the cursor on every path that reaches the end. The early returns above skip this
    // step.
    try {
      Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    catch (Exception Ex) {
      System.out.println(
          "Exception in runtimeaction.doTheAction when trying to set cursor");
    }

    // result is 0 when the condition failed or the action name has no branch, and 1 otherwise.
    return result;

  }

}
