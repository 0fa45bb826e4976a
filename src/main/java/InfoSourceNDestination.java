/*
 * Describes one data source or destination for a display element: a type text such as PPO,
 * container, HTML tag, file, colour or font, plus a value string, optional label, unit, format and
 * a bit index. loadFrom decodes an entry from a versioned binary stream. When an applet is
 * running, it also registers the PPOs it finds and the containers it names in shared state.
 * getSourceValue2 and readValue3 resolve the value for display: containers come from the
 * SessionClipboard or the variable store, files and PPOs from Defines.connectionInfo, and PPO
 * markers in HTML tags are expanded. setSourceValue2 writes container values back.
 */
import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.util.Vector;

//
// Data Source  and  Destination for  curves, Trend Bars, Process Bars................
//
//
public class InfoSourceNDestination
{

  // Data
  public static final String bitPrefix = new String("*BIT_");
  /**
   * Format version last read by loadFrom: 1 selects the legacy layout, and 2 or more the layout
   * whose type byte can carry a bit-index flag.
   */
  public int version = 5;
  /**
   * Holds the text of one TYPE_ constant; all comparisons use equals, so any string with the same
   * text behaves the same.
   */
  public String type = new String(TYPE_STRING);
  /**
   * Only the text "DESTINATION" changes behaviour: loadFrom then skips registering the PPO.
   */
  public String direction = "SOURCE";
  public String value = "";
  public String comment = "";
  public String label = "";
  public String unit = "";
  public String format = "";
  /**
   * Set only for colour and font entries, holding a Color or a Font read by MPainter and rebuilt
   * by copyTo.
   */
  public Object extraValue;
  /**
   * copyTo copies it element by element into a new Vector; the constructor seeds it with
   * TYPE_UNDEFINED.
   */
  public Vector values = new Vector();
  public static final String TYPE_PPO = new String("PPO");
  public static final String TYPE_HTML_TAG = new String("HTML TAG");
  public static final String TYPE_STRING = new String("STRING");
  public static final String TYPE_FILE = new String("FILE");
  public static final String TYPE_CONTAINER = new String("CONTAINER");
  public static final String TYPE_TEQ_INDEX = new String("TEQ INDEX");
  public static final String TYPE_URL = new String("URL");
  public static final String TYPE_SYMBOL = new String("SYMBOL");
  public static final String TYPE_PASSWORD_PPO = new String("PASSWORD PPO");
  public static final String TYPE_PASSWORD_CONTAINER = new String(
      "PASSWORD CONTAINER");
  public static final String TYPE_UNDEFINED = new String("UNDEFINED");
  public static final String TYPE_COLOR = new String("COLOR");
  public static final String TYPE_FONT = new String("FONT");
  public static final String TYPE_CGI = new String("CGI");
  public String note = "";
  /**
   * -1 means no bit index. loadFrom sets it to 0 as a flag when the type byte has its high bit
   * set, then replaces it with the int read after the value.
   */
  public int bitIndex = -1;


  // CTOR
  public InfoSourceNDestination()
  {
    values = new Vector();
    values.addElement(TYPE_UNDEFINED);
  }

  // METHODS
  // ...........................................................................
  // Methods - General Methods
  // ...........................................................................

  public boolean matches(InfoSourceNDestination other)
  {
    // Two entries match when both value and type texts are equal, ignoring direction, label and
    // the other fields; a null other or other.value throws.
    return (other.value.equals(this.value) && other.type.equals(this.type));
  }

  /**
   * Reads a version byte, then the type and value in that version's layout, then registers PPOs
   * and containers with shared state. Any exception, including end of stream, is printed and
   * leaves the fields read so far in place.
   */
  public void loadFrom(DataInputStream in)
  {
    try
    {
      byte versionBYTE = in.readByte();
      version = versionBYTE;

      // Version 1 layout: the value as modified UTF-8 comes first, then one type byte.
      if (version == 1)
      {
        this.value = in.readUTF();

        String strtype = new String(this.TYPE_UNDEFINED);
        byte b = in.readByte();
        // Codes 1 to 12 and 14 map to a type; any other byte, 13 included, leaves TYPE_UNDEFINED.
        if (b == 1)
          strtype = TYPE_PPO;
        else if (b == 2)
          strtype = TYPE_HTML_TAG;
        else if (b == 3)
          strtype = TYPE_STRING;
        else if (b == 4)
          strtype = TYPE_FILE;
        else if (b == 5)
          strtype = TYPE_CONTAINER;
        else if (b == 6)
          strtype = TYPE_TEQ_INDEX;
        else if (b == 7)
          strtype = TYPE_URL;
        else if (b == 8)
          strtype = TYPE_SYMBOL;
        else if (b == 9)
          strtype = TYPE_PASSWORD_PPO;
        else if (b == 10)
          strtype = TYPE_PASSWORD_CONTAINER;
        else if (b == 11)
          strtype = TYPE_COLOR;
        else if (b == 12)
          strtype = TYPE_FONT;
        else if (b == 14) // check why not 13??????????????????????
          strtype = TYPE_CGI;

        this.type = strtype;
      }
      else if (version >= 2)
      {

        String strtype = new String(this.TYPE_UNDEFINED);
        // From version 2 the type byte comes first, and its high bit flags a trailing bit index.
        byte b = in.readByte();

        int bINT = b;
        // readByte sign-extends, so masking restores 0..255: byte 0x85 is -123 as a byte but 133
        // here.
        bINT = (bINT & 0xFF);

        // high bit set: a bit index follows the value
        if (bINT >= 128)
        {
          if (bitIndex < 0)
            bitIndex = 0;
          // For example, 133 - 128 = 5, which maps to TYPE_CONTAINER with bitIndex marked for
          // reading.
          bINT = bINT - 128;
          b = (byte) bINT;
        }

        if (b == 1)
          strtype = TYPE_PPO;
        else if (b == 2)
          strtype = TYPE_HTML_TAG;
        else if (b == 3)
          strtype = TYPE_STRING;
        else if (b == 4)
          strtype = TYPE_FILE;
        else if (b == 5)
          strtype = TYPE_CONTAINER;
        else if (b == 6)
          strtype = TYPE_TEQ_INDEX;
        else if (b == 7)
          strtype = TYPE_URL;
        else if (b == 8)
          strtype = TYPE_SYMBOL;
        else if (b == 9)
          strtype = TYPE_PASSWORD_PPO;
        else if (b == 10)
          strtype = TYPE_PASSWORD_CONTAINER;
        else if (b == 11)
          strtype = TYPE_COLOR;
        else if (b == 12)
          strtype = TYPE_FONT;
        else if (b == 14) // check why not 13??????????????????????
          strtype = TYPE_CGI;
        this.type = strtype;

        // Colour and font entries carry an encoded object instead of a value string. For other
        // types, the value is read only when the code is positive, Defines.plcPainterId is above
        // 0, or Defines.teqVersion is not 100; otherwise value keeps its earlier text.
        if (this.type.equals(this.TYPE_COLOR))
          extraValue = MPainter.readColor(in);
        else if (this.type.equals(this.TYPE_FONT))
          extraValue = MPainter.readFont(in);
        else if ((b>0) || (Defines.plcPainterId > 0) || (Defines.teqVersion != 100))
          this.value = in.readUTF();

        if (bitIndex >= 0)
        {
          // The int follows the value in the stream, so it is read last.
          bitIndex = in.readInt();
        }
      }

      // Registration needs a running applet; without one the entry is only decoded.
      if (Defines.applet != null)
      {

        // put in the model to be updated possible ppo (contained in the value
        // for indexed ppo for example)
        String theppo = this.value;
        if (this.type.equals(this.TYPE_PPO)
            || this.type.equals(this.TYPE_PASSWORD_PPO))
        {
          if (direction.equals("DESTINATION") == false)
          {
            // destinations are not added because they are not supposed to be updated
            addPpo(theppo);
          }
        }
        else if (this.type.equals(this.TYPE_HTML_TAG))
        {
          String htmltag = this.value;
          // ppo = htmltag between Defines.indexPrefix and Defines.indexSuffix
          if (htmltag.indexOf(Defines.PPO_PREFIX) >= 0)
          {
            // Takes the text after the first PPO_PREFIX and cuts it at the next AT_SIGN. The
            // search starts at index 1, so a sign at the very start stays part of the name. Text
            // shaped as prefix, Name, sign, rest yields Name.
            String strSD = htmltag.substring(htmltag.indexOf(Defines.PPO_PREFIX)
                + Defines.PPO_PREFIX.length());
            if (strSD.indexOf(Defines.AT_SIGN, 1) >= 0)
            {
              strSD = strSD.substring(0, strSD.indexOf(Defines.AT_SIGN, 1));
            }
            String nblast = strSD;
            // An empty name, as when the prefix ends the text, registers nothing.
            if (nblast.length() > 0)
            {
              addPpo(nblast);
            }
          }
        }
      }

      // register containers in the session clipboard and the variable store
      if (Defines.applet != null)
      {
        if (this.type.equals(this.TYPE_CONTAINER))
        {
          // Only when addSessionContainer returns 0 is an empty variable-store entry created, and
          // an existing property is never overwritten.
          int res = SessionClipboard.addSessionContainer(this.value, "");
          if ((res==0) && (Defines.variableStore!=null) && (!Defines.variableStore.hasProperty(this.value)))
          {
              Defines.variableStore.putProperty(this.value, ""); 
          }
        }
	      // Same registration for password containers; both checks run, but only one can match
	      // because type holds one text.
	      if (this.type.equals(this.TYPE_PASSWORD_CONTAINER))
	      {
            int res = SessionClipboard.addSessionContainer(this.value, "");
            if ((res==0) && (Defines.variableStore!=null) && (!Defines.variableStore.hasProperty(this.value)))
            {
                Defines.variableStore.putProperty(this.value, ""); 
            }
	      }
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception in InfoSourceNDestination loadFrom "
          + e.getMessage());
    }

  }

  /**
   * Copies this entry's fields into other and returns other, which lets getSourceValue2 copy into
   * extended entries in one step. Color and Font are rebuilt as new objects, and values becomes a
   * new Vector sharing the same elements. extraValue of other is left as it was for other types. A
   * colour or font entry whose extraValue is null throws.
   */
  public InfoSourceNDestination copyTo(InfoSourceNDestination other)
  {
    other.version = this.version;
    other.bitIndex = this.bitIndex;
    other.type = this.type;
    other.value = this.value;
    other.direction = this.direction;
    if (this.type.equals(this.TYPE_COLOR))
      other.extraValue = new Color(((Color) extraValue).getRGB());
    else if (this.type.equals(this.TYPE_FONT))
      other.extraValue = new Font(((Font) extraValue).getFamily(),
          ((Font) extraValue).getStyle(), ((Font) extraValue).getSize());

    Vector OtherValues = new Vector();
    for (int i = 0; i < values.size(); i++)
    {
      OtherValues.addElement(values.elementAt(i));
    }

    other.values = OtherValues;
    other.values = OtherValues;
    other.comment = this.comment;
    other.label = this.label;
    other.unit = this.unit;
    other.format = this.format;
    other.note = this.note;

    return other;
  }

  public String resolveName(String ppo)
  {
    return ppo;
  }

  /**
   * True when value contains any of the nine index prefixes from Defines, stopping at the first
   * hit; a null value or prefix throws inside the try, is printed, and gives false.
   */
  public boolean isIndexed()
  {
    boolean indexed = false;
    try
    {
      if (this.value.indexOf(Defines.PPO_PREFIX) >= 0)
      { // index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.teqIndexPrefix) >= 0)
      { // teq index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.curIndexPrefix) >= 0)
      { // cur index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.posIndexPrefix) >= 0)
      { // pos index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.negIndexPrefix) >= 0)
      { // neg index
        indexed = true;
        return indexed;
      }
      // Written as a fresh if rather than else-if, but it is reached only when none of the first
      // five prefixes matched, so the result is unchanged.
      if (this.value.indexOf(Defines.teqDistIndexPrefix) >= 0)
      { // teq dist index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.curDistIndexPrefix) >= 0)
      { // cur dist index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.posDistIndexPrefix) >= 0)
      { // pos dist
        // index
        indexed = true;
        return indexed;
      }
      else if (this.value.indexOf(Defines.negDistIndexPrefix) >= 0)
      { // neg dist
        // index
        indexed = true;
        return indexed;
      }

    }
    catch (Exception exc1)
    {
      System.out.println("! Exception in "
          + "InfoSourceNDestination in "
          + "nameIsIndexed(" + this.value + "), " + exc1.getMessage());
    }
    return indexed;
  }

  /**
   * Returns true if the value contains the UI index marker.
   */
  public boolean containsIndexMarker()
  {
    // Unlike isIndexed, only PPO_PREFIX counts here; a null value throws.
    boolean indexed = false;
    // check if contains index marker (UI index only here)
    if (this.value.indexOf(Defines.PPO_PREFIX) >= 0)
    {
      indexed = true;
      return indexed;
    }
    return indexed;
  }

  /**
   * Without an applet everything needs resolving. With one, selectiveResolve off forces true.
   * Otherwise string, CGI and colour types need it, and PPO and password PPO never do. Other types
   * need it only when value lacks the PPO_PREFIX marker, so an HTML tag with a marker gives false.
   */
  public boolean needsResolve()
  {

    boolean needResolve = false;
    if (Defines.applet == null)
    {
      needResolve = true;// local Domopanel
    }
    else
    {

      // Expects Defines.master to be set whenever an applet is; a null master throws here.
      if (Defines.master.selectiveResolve == false)
      {
        return true;
      }
      if (this.type.equals(this.TYPE_STRING))
      {
        return true;
      }
      if (this.type.equals(this.TYPE_CGI))
        return true;
      if (this.type.equals(this.TYPE_COLOR))
        return true;
      if (this.type.equals(this.TYPE_PPO))
        return false;
      if (this.type.equals(this.TYPE_PASSWORD_PPO))
        return false;
      if (!containsIndexMarker())
      {
        return true;
      }
    }
    return needResolve;

  }

  //
  //
  // SOURCE PART
  //
  //

  /**
   * Returns the resolved source value without registering any PPO.
   */
  public String getSourceValue2()
  {

    String strGetSourceValueRet = "";
    // The HTML branch rewrites this.value in place while expanding it, so the original is kept and
    // restored before returning.
    String originalValue = this.value;

    if (this.value != null)
      strGetSourceValueRet = this.value;

    if (type.equals(TYPE_HTML_TAG))
    {
      //
      // 1 Replace embedded Expressions
      //
      int mINT_HTML = this.value.indexOf(Defines.PPO_PREFIX);
      // Each pass replaces the first prefix-to-AT_SIGN segment with that PPO's resolved value,
      // then searches the rewritten text again. Repeated or nested markers therefore expand from
      // left to right, and an empty name ends the loop. For example, a, prefix, X, sign, b becomes
      // a, X's value, b.
      while (mINT_HTML >= 0)
      {
        // Before Replacement
        String peb = this.value;
        String strStart = "";// before Defines.indexPrefix
        String strEnd = ""; // after Defines.indexSuffix
        String strSD = ""; // between Defines.indexPrefix and Defines.indexSuffix
        strStart = peb.substring(0, mINT_HTML);
        strSD = peb.substring(mINT_HTML + Defines.PPO_PREFIX.length());
        // Without a closing AT_SIGN, the whole remainder is the name and nothing is appended after
        // it.
        if (strSD.indexOf(Defines.AT_SIGN, 1) >= 0)
        {
          strEnd = strSD.substring(strSD.indexOf(Defines.AT_SIGN, 1)
              + Defines.AT_SIGN.length());
          strSD = strSD.substring(0, strSD.indexOf(Defines.AT_SIGN, 1));
        }
        String nblast = strSD;
        if (nblast.length() > 0)
        {
          // CACHE
          if (Defines.ppoNames != null)
          {
            // Known names reuse the cached extended entry and its own getSourceValue2.
            if (Defines.ppoNames.containsKey(nblast))
            {
              InfoSourceNDestinationExtended isndeteq = (InfoSourceNDestinationExtended) Defines.ppoNames
                  .get(nblast);
              this.value = strStart + isndeteq.getSourceValue2() + strEnd;
            }
            else
            {
              // An unknown name is cached as a new extended entry whose REDIRECT is the name
              // itself. It is then resolved through the object that entry's twin() returns, after
              // this plain entry's fields are copied into it.
              InfoSourceNDestination isnd = new InfoSourceNDestination();
              isnd.value = nblast;
              isnd.type = TYPE_PPO;
              if (Defines.ppoNames != null)
              {
                if (!Defines.ppoNames.containsKey(isnd.value))
                {
                  InfoSourceNDestinationExtended isndeq = new InfoSourceNDestinationExtended();
                  isnd.copyTo(isndeq);
                  isndeq.REDIRECT = isndeq.value;
                  Defines.ppoNames.put(isndeq.value, isndeq);
                }
                if (Defines.ppoNames.containsKey(isnd.value))
                {
                  InfoSourceNDestination isndTwin = (InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) Defines.ppoNames
                      .get(isnd.value)).twin();
                  isnd.copyTo(isndTwin);
                  isnd = isndTwin;
                }
              }
              this.value = strStart + isnd.getSourceValue2() + strEnd;
            }
          }
          else
          {
            // With no cache, the name is resolved as a plain PPO entry.
            InfoSourceNDestination isnd = new InfoSourceNDestination();
            isnd.value = nblast;
            isnd.type =  TYPE_PPO;
            this.value = strStart + isnd.getSourceValue2() + strEnd;
          }
        }
        else
        {
          break;
        }
        mINT_HTML = this.value.indexOf(Defines.PPO_PREFIX);
      }

      //
      // 2 - Replace Simple Expressions
      //
      this.value = Defines.resolveDoublePrefixedHTMLinName(this.value);
      // Double-prefixed HTML and container references resolve before single-prefixed ones, the
      // same order the container branches use.
      this.value = Defines.resolveDoublePrefixedCOinName(this.value);
      this.value = Defines.resolveHTMLinName(this.value);
      this.value = Defines.resolveCOinName(this.value);

      if (this.value != null)
      {
        String rr = "";
        // With an applet, rr starts empty, so the next block asks the applet for an HTML parameter
        // of that name. It falls back to the text itself when getParameter returns null or throws.
        if (Defines.applet == null)
        {
          rr = this.value;
        }
        
        if (rr == null)
          rr = "";
        if (rr.equals(""))
        {
          // VALUE AS IS (WINDOWS / OBJECT / SCREEN ETC)
          if (Defines.applet == null)
          {
            rr = this.value;
          }
          // If this value is a name of HTML parameter get its value
          else if (Defines.applet != null)
          {
            try
            {
              rr = this.value;// by default put input
              rr = Defines.applet.getParameter(this.value);
            }
            catch (Exception exce)
            {
              System.out
                  .println("! HtmlPpoVarDisplayP - Get HTML Parameter '"
                      + "varName' failed, " + exce.getMessage());
            }

            if (rr == null)
            {
              rr = this.value;
            }
          }
        }
        strGetSourceValueRet = rr;
      }
      this.value = originalValue;
      return strGetSourceValueRet;// RET
    }

    // Without an applet, a PPO entry returns value as is. With one, a refusal is printed unless
    // Simatic is enabled and value names one of the two CPU status PPOs. Either way the result
    // stays the value set above.
    if (type.equals(this.TYPE_PPO) || type.equals(this.TYPE_PASSWORD_PPO))
    {
      if (this.value != null)
      {
        try
        {
          if (Defines.applet == null)
          {
            strGetSourceValueRet = this.value;
          }
          else if (!Defines.master.simaticEnabled
              || !this.value.equals(IMasterSimatic.SIMATICS7CPUSTATUSINT_PPONAME)
              && !this.value.equals(IMasterSimatic.SIMATICS7CPUSTATUS_PPONAME))
          {
            System.out.println("ERROR IN IMASTER NO MORE READ PPO ON "
                + "NON EXTENDED (TCR DEFINED) PPO ALLOWED!!!!!!!!!!!!!!!!" +
                "for " + this.value);
          }
        }
        catch (Exception exce)
        {
          System.out.println("! Exception in "
              + "InfoSourceNDestination in " + "getSourceValue("
              + this.value + "), " + exce.getMessage());
          strGetSourceValueRet = "";
        }
      }
    }
    else if (type.equals(this.TYPE_CONTAINER)
        || type.equals(this.TYPE_PASSWORD_CONTAINER))
    {
      if (this.value != null)
      {
        if (Defines.applet == null)
        {
          strGetSourceValueRet = this.value;
        }
        else
        {
          // Container names are resolved the same four ways before lookup. The session clipboard
          // wins over the variable store, and a name in neither gives "". With no variable store,
          // a name missing from the clipboard returns the raw value.
          String containerExpression = Defines.resolveCOinName(Defines.resolveHTMLinName(
              Defines.resolveDoublePrefixedCOinName(Defines.resolveDoublePrefixedHTMLinName(this.value))));
          if (SessionClipboard.containsSessionContainer(containerExpression))
          {
            strGetSourceValueRet = SessionClipboard.getSessionContainerValue(containerExpression);
          }
          else if (Defines.variableStore != null)
          {
            if (Defines.variableStore.hasProperty(containerExpression))
              strGetSourceValueRet = Defines.variableStore.getProperty(containerExpression);
            else
              strGetSourceValueRet = "";
          }
        }
      }
    }
    else if (type.equals(this.TYPE_FILE) && this.value != null)
    {
      try
      {
        // File entries read the named file through the connection; any error gives "".
        strGetSourceValueRet = lookupValue(this.value);
      }
      catch (Exception exce)
      {
        System.out.println("! Exception in "
            + "InfoSourceNDestination in " + "getSourceValue("
            + this.value + "), " + exce.getMessage());
        strGetSourceValueRet = "";
      }
    }
    // Any other type, such as STRING or URL, returns value unchanged, or "" when value is null.
    return strGetSourceValueRet;// RET
  }

  private String lookupValue(String name)
  {
    return Defines.connectionInfo.readFile(name);
  }

  /**
   * Forwards a new value to the master when this is the day start container.
   */
  private void propagateValue(String val)
  {
    // Ignores blank or whitespace-only values and expects this.value to be non-null; the value is
    // both stored in dayStart and passed to setDayStart with Defines.dayStartOption.
    if (this.value.equals(Defines.dayStartName))
    {
      if (Defines.master != null)
        if (val.trim().length() > 0)
        {
          Defines.master.dayStart = val;
          Defines.master.setDayStart(val,
              Defines.dayStartOption);
        }
    }
  }

  /**
   * The parameter shadows the field: this.value is the target name and value the data. PPO types
   * only print a refusal when an applet is present, container types store the data, and any other
   * type is ignored.
   */
  public void setSourceValue2(String value)
  { 

    if (type.equals(this.TYPE_PPO) || type.equals(this.TYPE_PASSWORD_PPO))
    {
      try
      {
        if (this.value != null)
        {
          if (Defines.applet != null)
          {
            System.out.println("ERROR IN IMASTER NO MORE WRITE PPO ON "
                + "NON EXTENDED (TCR DEFINED) PPO ALLOWED!!!!!!!!!!!!!!!!" +
                "for " + this.value);
          }
        }
      }
      catch (Exception exce)
      {
        System.out.println("! Exception in "
            + "InfoSourceNDestination in " + "setSourceValue("
            + this.value + " to " + value + "), " + exce.getMessage());
      }
    }

    else if (type.equals(this.TYPE_CONTAINER)
        || type.equals(this.TYPE_PASSWORD_CONTAINER))
    {
      if (this.value != null)
      {

        String containerExpression = this.value;
        containerExpression = Defines.resolveDoublePrefixedHTMLinName(containerExpression);
        containerExpression = Defines.resolveDoublePrefixedCOinName(containerExpression);
        containerExpression = Defines.resolveHTMLinName(containerExpression);
        containerExpression = Defines.resolveCOinName(containerExpression);
        // When the clipboard returns 0, the variable store is set as well; propagateValue runs in
        // every case, so a day start container updates even if neither store took the value.
        int res1 = SessionClipboard.setSessionContainerValue(
            containerExpression, value);

        if ((res1 == 0) && (Defines.variableStore != null))
        {
          Defines.variableStore.setProperty(containerExpression, value);
        }
        propagateValue(value);
      }
    }
  }

  ////////////////////////////////////////////////////////////////MULTI TIME
  public String readValue3()
  {
    // Starts as null, which is returned for a PPO entry with a null or empty value or with no
    // connection; every non-PPO type defers to getSourceValue2.
    String strReadVal = null;
    try
    {
      if (type.equals(this.TYPE_PPO) || type.equals(this.TYPE_PASSWORD_PPO))
      {
        // Special case bit ext
        if ((this.value != null) && (Defines.connectionInfo != null))
        {

          if (this.value.length() > 0)
          {
            String myvalue = this.value;

            // A position greater than 0 requires at least one name character before the bit
            // suffix; a suffix at position 0 is read as a plain PPO name.
            if (myvalue.indexOf(bitPrefix) > 0)
            {
              String bitName = Defines.resolveBITTruncExtInPPO(myvalue);
              // The text after bitPrefix is the bit number, and Defines.resolveBITTruncExtInPPO
              // gives the name to read.
              String mask = myvalue.substring(myvalue.indexOf(bitPrefix)
                  + bitPrefix.length());

              strReadVal = Defines.connectionInfo.readValue2(bitName);

              try
              {
                long msLong = Long.parseLong(strReadVal);
                int maskInt = java.lang.Integer.parseInt(mask);
                // Bits 0 to 62 are accepted, since 2^63 no longer fits a positive long; any other
                // number gives "0".
                if (maskInt < 0 || maskInt > 62)
                {
                  System.out
                      .println("Exception in InfoSourceNDestination"
                          + ".readValue with bit extension can"
                          + "'t get bit > 62 so returns 0");
                  strReadVal = "0";
                }
                else
                {
                  // For example, raw value 10 (binary 1010) with bit 1 gives 10 & 2 = 2, so "1";
                  // with bit 2 it gives 0, so "0".
                  double pw = java.lang.Math.pow(2., maskInt);
                  long xvalue = msLong & (long) pw;
                  if (xvalue != 0)
                  {// bit is set
                    strReadVal = "1";
                  }
                  else
                  {// bit is not set
                    strReadVal = "0";
                  }
                }
              }
              catch (Exception exce)
              {
                // If the raw value or the bit number is not numeric, strReadVal keeps the raw text
                // that was read.
                System.out
                    .println("Exception in InfoSourceNDestination"
                        + ".readValue with bit extension while converting to int");
              }
            }
            else
            {
              strReadVal = Defines.connectionInfo
                  .readValue2(myvalue);
            }
          }
        }
      }
      else
      {
        return getSourceValue2();
      }
    }
    catch (Exception exce)
    {
      System.out.println("! Exception in "
          + "InfoSourceNDestination readValue(" + this.value
          + "), " + exce.toString());
    }
    return strReadVal;
  }

  /**
   * Registers the name with Defines. For an extended entry with FORMAT TYPE_STRING_ALT2 redirected
   * to an MD register, it also registers the following MD registers that hold the buffer.
   */
  protected void addPpo(String theppo)
  {
    Defines.addPPO(theppo);

    if (Defines.master != null)
    {
      // apply format if any for example md or extended TCR
      if (Defines.master.extendedPpoEnabled == true)
      {
        if (Defines.ppoNames != null)
        {
          // resolveInfo is tried first, and the ppoNames cache serves as the fallback.
          InfoSourceNDestinationExtended isndx = InfoSourceNDestinationExtended
              .resolveInfo(theppo);
          if (isndx == null && Defines.ppoNames.containsKey(theppo))
          {
            isndx = (InfoSourceNDestinationExtended) Defines.ppoNames
                .get(theppo);
          }
          if (isndx != null)
          {
            if (isndx.FORMAT
                .equals(InfoSourceNDestinationExtended.TYPE_STRING_ALT2))
            {
              if (isndx.REDIRECT.startsWith("MD"))
              {
                try
                {

                  // Buffer length comes from MAX_LIMIT, falls back to DEFAULT_BUFFER_SIZE when
                  // that is blank or not a number, and is capped at MAX_POINTS_DEFAULT.
                  int nnary = Defines.DEFAULT_BUFFER_SIZE;

                  if (isndx.MAX_LIMIT.trim().length() > 0)
                  {
                    try
                    {
                      nnary = Integer.parseInt(isndx.MAX_LIMIT.trim());
                    }
                    catch (Exception exce)
                    {
                      System.out
                          .println("Exception in InfoSourceNDestination.addPPO while trying"
                              + " to parse the lastResolvedNameMaxValueStr "
                              + "into integer !" + exce.toString());
                      nnary = Defines.DEFAULT_BUFFER_SIZE;
                    }
                  }

                  if (nnary > Defines.MAX_POINTS_DEFAULT)
                  {
                    nnary = Defines.MAX_POINTS_DEFAULT;
                  }

                  // The digits after "MD" give the base register; a non-numeric suffix throws and
                  // is ignored, so nothing more is registered.
                  String strend = isndx.REDIRECT.substring(2);
                  int intend = Integer.parseInt(strend);
                  // one extra MD register for every 4 values, rounded up
                  int delta = nnary / 4;
                  if (delta * 4 < nnary)
                    delta++;
                  // For example, REDIRECT MD100 with 10 values gives delta 3 (10/4 = 2, rounded
                  // up) and intend 103. The loop then adds MD101 and MD102 and skips the base
                  // register itself.
                  intend = intend + delta;

                  for (int i = Integer.parseInt(isndx.REDIRECT.substring(2)) + 1; i < intend; i++)
                  {
                    Defines.addPPO("MD" + i);
                  }
                }
                catch (Exception exce)
                {
                }
              }
            }
          }
        }
      }

    }
  }
}
