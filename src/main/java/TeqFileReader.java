/*
 * Reads a binary chart file and turns it into a ChartCanvas that holds painters, background layers
 * and canvas-wide defaults. A constructor supplies a DataInputStream from a file, a URL or a
 * cached or unzipped byte array, and then calls parse. parse checks a leading version byte and
 * then loops over one-byte opcodes, sending each to a read method that takes its own payload from
 * the shared stream. Pen, fill, colour, outline and font records change one shared PaintStyle.
 * Each painter record (opcode 23) snapshots a copy of that style into a PainterInfo, so style
 * records take effect only for painters that come after them.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * This class is a a parser that read the content of an ITeq file & convert its data in a ChartCanvas object.
 */
public class TeqFileReader {
  
  /**
   * Layer/PLC byte taken from the most recent painter record when the file version is 100 or more;
   * it starts as '0' and is also copied into Defines.plcPainterId.
   */
  public byte plcPainterId  = (byte)'0';//48
  /**
   * File version byte; parse overwrites it with the first byte of the stream, and readPainter2
   * chooses its record layout from it.
   */
  public byte teqVersion    = (byte)'h';//104
  
  /**
   * The result that every read method fills in; parse clears its element list before reading.
   */
  protected ChartCanvas  teqContent    = new ChartCanvas();
  
  /**
   * Current drawing state that style records change; readPainter2 stores a copy per painter, so
   * later records never change painters that were already read.
   */
  protected PaintStyle style           = new PaintStyle();

  /**
   * Used for its name in messages, for the isLayerTeq check and as the parent folder when
   * resolving background file names.
   */
  private File teqFile;
  /**
   * Shared cursor for all read methods; each record reader must consume exactly its own payload,
   * or later opcodes are read out of step.
   */
  private DataInputStream input;
  
  /**
   * First-occurrence flags: the first record of each kind also sets a canvas-wide default (font,
   * stroke colour, background colour, display mode, precision), and later records of that kind
   * change only the style.
   */
  private boolean fontRead         = true;
  private boolean colorRead        = true;
  private boolean fillColorRead    = true;
  private boolean outlineStyleRead = true;
  private boolean outlineWidthRead = true;
  
  /**
   * Set when a painter record cannot be built under its own name; reset at the start of each
   * parse.
   */
  private boolean painterUnknown = false;
  
  /**
   * Incremented once per Bounds record (opcode 20).
   */
  private int painterCount = 0;
  
  /**
   * Parses at once; every exception raised during validation or parsing, including the IOException
   * thrown for a null stream, is printed and not rethrown, so the object can hold a partial or
   * empty canvas.
   */
  public TeqFileReader(File teqFile, DataInputStream input) throws IOException {
    try {
      if (teqFile == null) {
        System.out.println("Exception in teqFileReader constructor file is null ");
        throw new IOException("Exception in teqFileReader constructor file is null ");
      }
      
      if (input == null)
      {
       System.out.println("Exception in teqFileReader "
                          + "constructor can't open data input stream for file "
                          + teqFile.getName());
       throw new IOException("Exception in teqFileReader "
                          + "constructor can't open data input stream file for file "
                          + teqFile.getName());
      }
      
      // The style must be bound to a PainterInfo before parse, because painter records copy the
      // style.
      PainterInfo info=new PainterInfo();
      info.setBounds(style);
      style.setPainterInfo(info);
      this.input = input;
      this.teqFile=teqFile;
      parse();
    } catch (Exception e) {
      System.out.println(" Exception TeqFileReader in parsing teq File " + teqFile.getName() + ", "+e.toString());
    } finally {
      // The stream is closed here whether parsing succeeded or not, so this reader cannot parse
      // again afterwards.
      try {
       if (this.input != null)
         this.input.close();
      } catch (Exception e) {}
    }
  }
  
  public TeqFileReader(File file) throws FileNotFoundException,IOException
  {
  	// Buffering matters because parse reads one byte at a time.
  	this(file, new DataInputStream(new BufferedInputStream(new FileInputStream(file))));
  }
  
  /**
   * Unlike the File constructor, this one rethrows any failure as an IOException with the URL in
   * its message.
   */
  public TeqFileReader(URL url) throws IOException {
    ByteArrayOutputStream baos=null;
    FilterInputStream     bis=null;
    byte[]                b=null;
    boolean               found=false;
    
    // Only the name and parent of this File are used; nothing is opened through it.
    this.teqFile = new File (url.getFile());
    
    try {
      
      // With no master, the URL stream is parsed directly and nothing is cached.
      if (Defines.master == null) {
        PainterInfo info=new PainterInfo();
        info.setBounds(style);
        style.setPainterInfo(info);
       	input = new DataInputStream(new BufferedInputStream(url.openStream()));
      	this.parse();
      } else {
        // Archive entries 0 through imageArchiveIndex inclusive are searched by lower-cased file
        // name, and the search stops at the first archive that lists the name.
        if (Defines.imageArchiveIndex >= 0 && Defines.imageArchives != null) {
          for (int iTeqArchive = 0; iTeqArchive <= Defines.imageArchiveIndex && !found; iTeqArchive++) {
            ArchiveEntry entry = (ArchiveEntry) Defines.imageArchives.get(iTeqArchive);
            if (entry != null && entry.entryNames.contains(teqFile.getName().toLowerCase())) {
              found = true;
            	if (Defines.debugEnabled)
                System.out.println("IMaster: unziping "+teqFile.getName());
            	b=entry.getUnzippedBytes(teqFile.getName());
            }
          }
        }
        
        if (!found) {
          // Cache lookup applies only when no archive held the file, the master's version is 7 or
          // more and a loading mode is set.
          if (Defines.master.spiderHtmlVersion >= 7 && Defines.master.loadingMode.length() > 0) {
            if (Defines.master.loadingMode.equals(IMaster.loadWhenNeededKeepTeqsMode) && Defines.lookupTable.containsKey(teqFile.getName())) {
              b=(byte[])Defines.lookupTable.get(teqFile.getName());
            }
            
            // This check runs after the first one and, when both match, sets b to the same cached
            // array again.
            if (!Defines.master.loadingMode.equals(IMaster.loadWhenNeededKeepNothingMode) && Defines.cachedPages.contains(teqFile.getName()) && Defines.lookupTable.containsKey(teqFile.getName())) {
              b=(byte[])Defines.lookupTable.get(teqFile.getName());
            }
          }
        }
        
        // Any remaining miss downloads the whole URL body into memory.
        if (b == null) {
        	System.out.println("IMaster: Loading TEQ "+teqFile.getName());
        	baos=new ByteArrayOutputStream();
          bis = new DataInputStream(new BufferedInputStream(url.openStream()));
          int count = 0;
          int myByte = bis.read();
          baos.write(myByte);
          // Copies until read returns -1; the value that ends the loop is also passed to write.
          while (myByte >= 0){
            myByte = bis.read();
            baos.write(myByte);
          }
          b = baos.toByteArray();
        }
        
        // Keep-TEQs mode always stores the bytes; any other mode except keep-nothing stores them
        // only for names listed in cachedPages and not yet present.
        if (b != null && Defines.master.spiderHtmlVersion >= 7 && Defines.master.loadingMode.length() > 0) {
          if (Defines.master.loadingMode.equals(IMaster.loadWhenNeededKeepTeqsMode)) {
            Defines.lookupTable.put(teqFile.getName(), b);
          }

          if (!Defines.master.loadingMode.equals(IMaster.loadWhenNeededKeepNothingMode)) {
            if (Defines.cachedPages.contains(teqFile.getName())) {
              if (!Defines.lookupTable.containsKey(teqFile.getName())) {
                Defines.lookupTable.put(teqFile.getName(), b);
              }
            }
          }
        }

        PainterInfo info=new PainterInfo();
        info.setBounds(style);
        style.setPainterInfo(info);
        // Parsing from the byte array makes the same bytes reusable from the cache on later loads.
        input = new DataInputStream(new ByteArrayInputStream(b));
        this.parse();
        if (bis != null) bis.close();
        if (baos != null) baos.close();
      }
    } catch (Exception exception) {
      System.out.println("Exception in teqFileReader constructor for url " + url + ", "+exception.getMessage());
      throw new IOException("Exception in teqFileReader constructor for url " + url + ", "+exception.getMessage());
    } finally	{
      if (bis != null) bis.close();
    	if (baos != null) baos.close();
    }
  }
  
  /**
   * Return the painter Name for a given painterTeqID
   */
   public static String painterNameFor(int painterTeqID) {
     // Maps painter IDs 1 to 16 to class names; any other ID, including negative byte values,
     // gives an empty string.
     String painterName="";

     try {
       if (painterTeqID == 1)
         painterName = "XRectangleP";
       else if (painterTeqID == 2)
         painterName = "XLineP";
       else if (painterTeqID == 3)
         painterName = "IButtonP";
       else if (painterTeqID == 4)
         painterName = "IBarGraphP";
       else if (painterTeqID == 5)
         painterName = "TextFieldP";
       else if (painterTeqID == 6)
         painterName = "EventP";
       else if (painterTeqID == 7)
         painterName = "XOvalP";
       else if (painterTeqID == 8)
         painterName = "XPolygoneP";
       else if (painterTeqID == 9)
         painterName = "FileViewerP";
       else if (painterTeqID == 10)
         painterName = "IGraphicP";
       else if (painterTeqID == 11)
         painterName = "XDegradeVP";
       else if (painterTeqID == 12)
         painterName = "XMoireP";
       else if (painterTeqID == 13)
         painterName = "XPolylineP";
       else if (painterTeqID == 14)
         painterName = "XSphere2P";
       else if (painterTeqID == 15)
         painterName = "DropDownListP";
       else if (painterTeqID == 16)
         painterName = "CircularGaugeP";
     } catch (Exception e) {
       System.out.println("Exception in TeqFileReader.GetPainterTeqNameForPainterTeqID( "+painterTeqID+") " + e.getMessage());
     }
     return (painterName);
   }
  
  public ChartCanvas getTeqContent() {
    return (teqContent);
  }
  
  /**
   * This method read all the content of a teq file
   */
  public void parse() {
    // Resets per-parse state so parse can rebuild the canvas contents from the current stream.
    painterUnknown = false;
    teqContent.setFile(teqFile);
    teqContent.getElements().removeAllElements();
    int nbBytesInTeqFile=0;
    try {
      // The first byte is the file version, not an opcode.
      int opCode = input.read();
      // An empty stream is reported and ends parsing with an empty canvas.
      if (opCode < 0) {
        String errorTxt = Defines.TEQ_PARSE_EMPTY_FILE_MSG;
        System.out.println(errorTxt + teqFile.getName());
        
        if (Defines.master != null && Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
          // Keeps the warning list capped: the stop message is appended once the size reaches
          // MAX_WARNING_LINES, and lines are added only below it. For example, at MAX-1 the error
          // text brings the size to MAX, the stop message follows and the file name is dropped.
          if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
          }

          if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(errorTxt);
          }

          if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
          }

          if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement("  " + teqFile.getName());
          }

          // Flags the master to show its message box, but only when a message box name is
          // configured.
          Defines.msgBoxMode = 1;
        }
        return;
      } else {
        teqVersion = (byte)opCode;
        Defines.teqVersion=teqVersion;
      }
        
      // Only versions 99 to 104 are accepted (99 is the 'c' format named in the warning below, 104
      // is 'h', the default); anything else stops parsing.
      if (teqVersion > 104 || teqVersion < 99) {
        String errorTxt = Defines.TEQ_PARSE_FIRST_CHAR_ERROR_MSG;
        System.out.println(errorTxt + teqFile.getName());
        
        if (Defines.master != null && Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
          if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
          }
          if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(errorTxt);
          }

          if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
          }

          if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES) {
            Defines.master.warningLines.addElement("  " + teqFile.getName());
          }
          
          Defines.msgBoxMode = 1;
        }
        return;
      }
      if (teqVersion == 99) {
        System.out.println(" WARNING IN READING TEQ FILE , "
                           + "First char of teq file is c so "
                           + "it is a spidereditor3 teq file when saving "
                           + "this file while be converted to a spider4 version so "
                           + "if you don't want to please close the file without saving ");
      }

      // Ends at end of stream, or when a read throws, which is mapped to -1.
      while (opCode >= 0) {
        try {
          opCode = input.read();
        } catch (IOException e) {
          opCode = -1;
        }
           
        // Opcodes that are not listed are consumed as single bytes and ignored, so an unlisted
        // record that carries a payload would leave the following bytes to be read as opcodes.
        if (opCode == 1) { /* pen off */
          readPenOff();
        } else if (opCode == 2) { /* pen on */
          readPenOn();
        } else if (opCode == 3) { //SetFillColor
          readFillColor();
        } else if (opCode == 4) {
          readFillOff();
        } else if (opCode == 5) {
          readFillOn();
        } else if (opCode == 6) { /* SetColor */
          readColorFill();
        } else if (opCode == 11) { //SetFontName
          readFontRecord();
        } else if (opCode == 16) { //SetSize
          readSizeRecord();
        } else if (opCode == 20) { //Bounds
          // Bounds payload is read and discarded; see readBounds.
          readBounds();
        } else if (opCode == 21) {
          readEmptyRecord();
        } else if (opCode == 22) {
          readColorBoth();
        } else if (opCode == 23) {
          readPainter2();
        } else if (opCode == 27) {
          readBackgroundTeq();
        } else if (opCode == 30) {
          readOutlineStyle();
        } else if (opCode == 31) {
          readOutlineWidth();
        }
      }
    } catch (Exception e) {
      System.out.println("Exception 3 IN PARSING TEQ FILE parseTeqFile(): "
                         + e.toString());
    }
  }
  
  public Color readColor() {
    int red = 255, green = 255, blue = 255;
    
    try {
      // Three unsigned bytes, in red, green, blue order; if a read fails, the remaining channels
      // stay at 255, so a truncated colour tends toward white.
      red = input.readUnsignedByte();
      green = input.readUnsignedByte();
      blue = input.readUnsignedByte();
    } catch (Exception e) {
      System.out.println("Exception 4  while reading a color in teq File -- "
                         + e.getMessage());
    }
    return (new Color(red, green, blue));
  }
  
  public boolean readDimension(Dimension dim) {
  	// Uses the shared input stream.
  	return(readDimensionFrom(input,dim));
  }
  
  /**
   * Reads a pair packed in three bytes: bit 22 is a flag, bits 11-21 the
   * width and bits 0-10 the height.
   */
  public static boolean readDimensionFrom(DataInputStream inputStream, Dimension dim) {
    // The three bytes are read big-endian into a 24-bit value.
    long x = 0, y = 0, globalCoordinates = 0;
    
   try {
     globalCoordinates = inputStream.read();
     globalCoordinates = (globalCoordinates << 8) | inputStream.read();
     globalCoordinates = (globalCoordinates << 8) | inputStream.read();
    } catch (IOException ioEx) {
      System.out.println("ioException 5 while reading a pair in teq File -- "
                         + ioEx.getMessage());
    } catch (Exception e) {
      System.out.println("Exception 5 while reading a pair in teq File -- "
                         + e.getMessage());
    }

    // Each 11-bit field is sign-extended by shifting it to the top of the 64-bit long and back.
    // For example, a field of 2047 gives -1, 1024 gives -1024 and 100 stays 100, so each
    // coordinate ranges from -1024 to 1023.
    x = (globalCoordinates >> 11) & 2047;
    x = (x << 53) >> 53;
    y = globalCoordinates & 2047;
    y = (y << 53) >> 53;
    
    dim.setSize((int) x, (int) y);
    // Bit 22 is returned as a flag; callers in this class ignore it.
    return ((globalCoordinates & 0x400000) != 0);
  }
  
  public String readString() {
    char[] c = null;
    int longueur = 0;
    try {
      // The length is one unsigned byte (0 to 255), followed by that many bytes, each cast to a
      // char with no charset decoding.
      longueur = input.readUnsignedByte();
      c = new char[longueur];
      for (int i = 0; i < longueur; i++) {
        c[i] = (char) input.readByte();
      }
    } catch (Exception e) {
      System.out.println("Exception 6 while reading a string in teq File -- "
                         + e.getMessage());
    }
    return (new String(c));
  }
  
  public void readBounds() {
    Dimension dim=new Dimension();
   	float     tmpAR;
   	
    // A Bounds record is 4 packed pairs and 2 fixed-point floats (4×3 + 2×4 = 20 bytes); all
    // values are read only to advance the stream.
    painterCount++;
    readDimension(dim);
    readDimension(dim);
    tmpAR=readFloat();
    tmpAR=readFloat();
    readDimension(dim);
    readDimension(dim);
  }
  
  public void readEmptyRecord() {}
 
  /**
   * Reads four bytes big-endian as a signed 16.16 fixed-point number. For example, 0x00018000 =
   * 98304 gives 98304 / 65536 = 1.5.
   */
  public float readFloat() {
    int global = 0;
    float fl = 0;
    try {
      global = input.read();
      global = (global << 8) | input.read();
      global = (global << 8) | input.read();
      global = (global << 8) | input.read();
    } catch (IOException ioex) {
      System.out.println("ioException 7 while reading a float in teq File -- "
                          + ioex.getMessage());
    } catch (Exception e) {
      System.out.println("Exception 7 while reading a float in teq File -- "
                          + e.getMessage());
    }

    fl = global/65536f;
    return (fl);
  }
 
  public void readPenOff() {
    style.setPenOn(false);
  }

  public void readPenOn() {
    style.setPenOn(true);
  }
  
  /**
   * Retrun if the teq that is actually read is a background teq i.e if 
   * this teq anywhere in the teqBackgrounds loaded by the reader is 
   * actually read 
   */
  public boolean isLayerTeq() {
    // Compares base names without case. readBackgroundTeq adds each background name to
    // cachedPages, so a file that was itself loaded as a background matches here.
    boolean       retour=false;
    
   	try {
      // Strips any '/' or '\' prefix so that names given with either separator compare equal.
      String myFileName=teqFile.getName();
      if (myFileName.lastIndexOf("/")>=0)
        myFileName=myFileName.substring(1+myFileName.lastIndexOf("/"));
      if (myFileName.lastIndexOf("\\")>=0)
        myFileName=myFileName.substring(1+myFileName.lastIndexOf("\\"));
      
      if (Defines.debugEnabled) System.out.println("in TeqFileReader.isLayerTeq() myFileName = "+myFileName);
      if (Defines.cachedPages!=null) {
        for (int i=0; (i<Defines.cachedPages.size() && !retour);i++) {
          String backTeqiName=(String)(Defines.cachedPages.elementAt(i));
          
          if (backTeqiName!=null){
            if (backTeqiName.lastIndexOf("/")>=0)
              backTeqiName=backTeqiName.substring(1+backTeqiName.lastIndexOf("/"));
            if (backTeqiName.lastIndexOf("\\")>=0)
              backTeqiName=backTeqiName.substring(1+backTeqiName.lastIndexOf("\\"));
            if (Defines.debugEnabled) System.out.println("in TeqFileReader.isLayerTeq() backTeqiName = "+backTeqiName);
            // A match sets retour, and the loop condition then stops the loop.
            retour = myFileName.equalsIgnoreCase(backTeqiName);
          }
        }
      }
    } catch (Exception e) {
      System.out.println("Exception in TeqFileReader.isLayerTeq()");
    }
    return (retour);
  }

  public void readBackgroundTeq() {
    try {
    	// Payload: one enabled byte (0 means disabled), then a length-prefixed file name.
    	BackgroundTeq teqBackground=new BackgroundTeq();
    
      if (input.read()==0)
        teqBackground.setEnabled(false);
      else
        teqBackground.setEnabled(true);
      
      // The name is read before the layer check, so the stream stays in step even when the
      // background is refused.
      String teqBackgroundTeqFileName=readString();
      
      // Avoid a recusivity problem in the case of a background teq loading an other 
      // background teq
      
      if (isLayerTeq()) {
        // Backgrounds are not nested: a file already listed as a background skips its own
        // background records, which stops loops such as two files naming each other.
        System.out.println("ERROR in TeqFileReader.readBackgroundTeq() the actual read teq is "+
                           "yet a layer teq so won't load a layer teq in a layer teq to "+
                           "avoid recusivity problem! "+teqFile.getName());
        return;
      }
      
      // The background name is resolved relative to the folder of the file being read.
      teqBackground.setFile(new File(teqFile.getParent(), teqBackgroundTeqFileName));
      // Registering the name is what later lets isLayerTeq recognise that file when it loads as a
      // background.
      if (Defines.cachedPages!=null && !Defines.cachedPages.contains(teqBackgroundTeqFileName))
        Defines.cachedPages.addElement(teqBackgroundTeqFileName);
      
      // The background is always added to the canvas elements, but its painters are loaded and
      // merged only when an applet is present.
      this.teqContent.getElements().addElement(teqBackground);
      if (Defines.applet!=null){
        teqBackground.load();
        if ((teqBackground.getPainters()!=null) && (teqBackground.getPainters().size()>0)){
          for (int i=0; i<teqBackground.getPainters().size(); i++) {
            PainterInfo backPInfo=(PainterInfo)(teqBackground.getPainters().elementAt(i));
            // Painters from a disabled background get order 1 before they join this canvas's
            // layers.
            if (!teqBackground.isEnabled())
              backPInfo.order=1;
            teqContent.getLayers().addPainter(backPInfo);
          }
        }
      }
    } catch (Exception e) {
      System.out.println("Exception in TeqFileReader.readBackgroundTeq()");
    }
  }
  
  /**
   * Will read the color found in the teq file & will apply it to the painter 
   * to paint for the fill color  
   */
  public void readFillColor() {
    // Opcode 3 sets the style background; the first such record also becomes the canvas stroke
    // colour.
    Color color = readColor();
    style.setBackground(color); // Applique la couleur
    
    if (colorRead) {
      colorRead=false;
      teqContent.setStrokeColor(color);
    }
  }

  public void readFillOff() {
    style.setFillOn(false);
  }
  
  public void readFillOn() {
    style.setFillOn(true);
  }
	
  public void readOutlineStyle() {
    int outlineStyle=0;
  	
    try	{
      // Opcode 30: one unsigned byte; the first such record also sets the canvas display mode.
      outlineStyle = input.readUnsignedByte();
      style.setOutlineStyle(outlineStyle);

      if (outlineStyleRead) {
        outlineStyleRead=false;
        teqContent.setDisplayMode(outlineStyle);
      }
    } catch (IOException exio)	{
      System.out.println("ioException in readOutlineStyle -- " + exio.getMessage());
    } catch (Exception e) {
      System.out.println("Exception in readOutlineStyle -- " + e.getMessage());
    }
  }
	
  /**
   * Will read the number stored in the teq file which is to use 
   * as the painter outline.
   * The number read is an unsigned byte that indicate the outline 
   * width in wich to paint the painter; it is multiplied by the scale
   * factor and kept at least 1 when it was not 0.
   */
  public void readOutlineWidth() {
    int widthPriviousValue=1;
    int precision=1;
    
    try {
    	widthPriviousValue=input.readUnsignedByte();
      // The width is scaled by the display factor and kept at least 1 unless the stored value is
      // 0. For example, 1 × 0.5 truncates to 0 and is raised to 1, 0 stays 0, and 3 × 2.0 gives 6.
      precision=(int)(widthPriviousValue*Defines.teqDisplayFactor);
      if (widthPriviousValue>=1 && precision<1)
	  		precision=1;
      style.setOutlineWidth(precision);
      // Only the first width record sets the canvas precision.
      if (outlineWidthRead){
        outlineWidthRead=false;
        teqContent.setPrecision(precision);
      }
    } catch (IOException ioex) {
      System.out.println("ioException in readOutlineWidth -- " + ioex.getMessage());
    } catch (Exception e) {
      System.out.println("Exception in readOutlineWidth -- " + e.getMessage());
    }
  }
  
  /**
   * Will read the color found in the teq file & will apply it to the painter 
   * to paint for the color  
   */
  public void readColorFill() {
    // Opcode 6 sets the style foreground; the first such record also becomes the canvas background
    // colour.
    Color color = readColor();
    style.setForeground(color); // Applique la couleur
    if (fillColorRead){
      fillColorRead=false;
      teqContent.setBackgroundColor(color);
    }
  }
  
  /**
   * Will read the font infos (Name,style,size) stored in the teq file &
   * will update the Paint style with the corresponding font.
   * The font size is multiplied by the scale factors.
   */
  public void readFontRecord() {
    // Record layout: length-prefixed name, then style byte, then size byte.
    String fontName = readString();
    Font   font     = null;
    
    try {
      int    fontStyle = input.readUnsignedByte();
      // The size is truncated after both factors are applied. For example, 12 × 1.5 × 1.0 gives
      // 18.
      int    fontSize  = (int)(input.readUnsignedByte()* Defines.teqDisplayFactor * Defines.fontFactor);
      font = new Font(fontName, fontStyle, fontSize);
      // The first font record also becomes the canvas font.
      if (fontRead){
        fontRead=false;
        teqContent.setFont(font);
      }
      style.setFont(font);
    } catch (IOException exio) {
      System.out.println("Exception 8 in parsing teq file " + exio.getMessage());
    }
  }
	
  public void readSizeRecord() {
    Dimension size_sp = new Dimension();
    // Opcode 16 is a single packed pair, where width is the first 11-bit field and height the
    // second.
    readDimension(size_sp);
    teqContent.setHeight(size_sp.height);
    teqContent.setWidth(size_sp.width);
  }
	
  public void readColorBoth() {
    // Opcode 22 sets the canvas background colour on every occurrence, not only the first, and
    // also sets the style foreground.
    Color color = readColor();
    teqContent.setBackgroundColor(color);
    style.setForeground(color); // Applique la couleur
    if (fillColorRead)
    {
      fillColorRead=false;
      teqContent.setBackgroundColor(color);
    }
  }

  public void readDefaultTextP(TextFieldP painter) {
    try {
      // Payload: a modified-UTF-8 string and two ints; the ints are read only to advance the
      // stream.
      String text=input.readUTF();
      int readData =input.readInt();
      int readData2 =input.readInt();
      painter.valueStore = new TargetEventList();
      painter.conditions = new RuntimeMouseActionList();
      painter.parameters  = new RuntimeRepaintList();
      PainterConfig conf=new PainterConfig(PainterConfig.EDIT_A_SOURCE);
      conf.source.type=InfoSourceNDestination.TYPE_STRING;
      // The stored text becomes a string source entry in the painter's parameters.
      conf.source.value=text;
      painter.parameters.addItem(conf);
    } catch (Exception e) {
      System.out.println("Exception in TeqFileReader.readDefaultTextP() "+e.toString());
    }
  }
  
  public void readDefaultLineP(XLineP painter) {
    try {
      // Start coordinates are raw ints and are not scaled by the display factor.
      painter.startX=input.readInt();
      painter.startY=input.readInt();
      painter.firstPaint=true;
    } catch (Exception e) {
    System.out.println("Exception in TeqFileReader.readDefaultLineP() "+e.toString());
    }
  }
  
  public void readDefaultOvalP(XOvalP painter) {}
  
  public void readDefaultDegradeP(XDegradeVP painter) {}
  
  public void readDefaultSphereP(XSphere2P painter) {}

  public void readDefaultRectangleP(XRectangleP painter) {}
  
  public void readDefaultMoireP(XMoireP painter) {}
  
  public void readDefaultPolygoneP(XPolygoneP painter) {
    try {
      painter.setPoints(new Vector());
      // A 4-byte point count, then one packed 3-byte pair per point; points stay unscaled here and
      // are scaled later in readPainter2.
      int pointsCount=input.readInt();
      for (int i=0;i<pointsCount;i++) {
        Dimension dim=new Dimension();
        TeqFileReader.readDimensionFrom(input,dim);
        painter.getPoints().addElement(dim);
      }
    } catch (IOException ioex) {
      System.out.println("Exception in TeqFileReader.readDefaultPolygoneP() "+ioex.toString());
    }
  }

  public void readDefaultPolylineP(XPolylineP painter) {
    try {
      painter.setPoints(new Vector());
      int pointsCount=input.readInt();
      for (int i=0;i<pointsCount;i++) {
        Dimension dim=new Dimension();
        TeqFileReader.readDimensionFrom(input,dim);
        painter.getPoints().addElement(dim);
      }
      // The final point is also recorded as the polyline's last point, when there is at least one.
      if (pointsCount>=1) {
        Dimension lastPointDimension=(Dimension)painter.getPoints().elementAt(pointsCount-1);
        painter.setLastPoint(lastPointDimension.width,lastPointDimension.height);
      }
    } catch (IOException ioex) {
      System.out.println("Exception in TeqFileReader.readDefaultPolylineP() "+ioex.toString());
    }
  }

  /**
   * read a painter record (record 23)
   */
  public void readPainter2() {
    // defaultName is the fallback class name: it is read from the file before version 104 and
    // otherwise equals painterName.
    String painterName  = "";
    String defaultName  = "";
    MPainter painter_SP = null;
    byte    painterType = 0;
    Dimension    painterSize     =new Dimension();
    Dimension    painterPosition =new Dimension();

    // Order matters: size comes before position, and both are packed pairs.
    readDimension(painterSize);       // painter Size
    readDimension(painterPosition);   // painter Position

    // Before version 104 the record holds two strings (the painter name and the default name).
    if (teqVersion < 104){
    	painterName = readString();
      defaultName = readString();
    }
    
    // From version 104 on, the record holds a layer byte and an ID byte; ID 0 means a UTF name
    // follows, and any other ID is looked up with painterNameFor.
    if (teqVersion >= 104) {
      try {
        painterType = input.readByte();
      } catch (Exception e) {
        System.out.println("Exception 9 in TeqFileReader readPainter Layer Info " + e.getMessage());
      }
      try {
        byte painterID = input.readByte();			// painter ID
        if (painterID == 0) {
          painterName = input.readUTF();		// painter name
        } else {
          painterName = TeqFileReader.painterNameFor(painterID);
        }
      } catch (Exception e) {
          System.out.println("Exception 9 in TeqFileReader readPainter teq ID " + e.getMessage());
      }
    }
    if (defaultName.length()==0)
     	defaultName=painterName;
    
    // Versions 100 and later add a PLC byte; for older files the previous value is kept and
    // published again below.
    if (teqVersion >= 100) {
    	try {
        plcPainterId = input.readByte();
      } catch (Exception e) {
        System.out.println("Exception 9 in TeqFileReader readPainter PLCPainterId " + e.getMessage());
      }
    }
		
    Defines.plcPainterId=plcPainterId;

    int    sizeData         = 0;
    // 0: instanciated from painterName, 1: from defaultName, 2: replaced by a XRectangleP
    int    conversionState  = 0;
    try {
      // The byte length of the painter-specific data that follows; used to skip or finish that
      // data when the painter is a substitute.
      sizeData = input.readInt();	// size of PainterData after this
    } catch (Exception e) {
      System.out.println("Exception 9 in TeqFileReader readPainter " + e.getMessage());
    }

    // Geometry is scaled by the display factor before the style is copied into the PainterInfo.
    // For example, a width of 100 with factor 1.5 becomes 150.
    style.setWidth((int)(painterSize.width* Defines.teqDisplayFactor));
    style.setHeight((int)(painterSize.height* Defines.teqDisplayFactor));
    style.setY((int)(painterPosition.height* Defines.teqDisplayFactor));
    style.setX((int)(painterPosition.width* Defines.teqDisplayFactor));
    
    Painter painter=null;
    /**
     *  Action Defaut:
     *    -    if painter unknown or cannot be instanciated we create a default
     *         painter XRectangleP as a substitute element
     *    
     *    - we synchronise the reading cursor on the teqFile at the end of this
     *      painters to have the reader on the begening of the next painter.
     */
    try {
      // The built-in legacy names read their own payload directly, and sizeData is not used to
      // realign the stream for them.
      if (painterName.equals("DefaultLineP")) {
        painter       = new XLineP();
        readDefaultLineP((XLineP)painter);
      } else if (painterName.equals("IMoireP")) {
        painter       = new XMoireP();
        readDefaultMoireP((XMoireP)painter);
      } else if (painterName.equals("DefaultOvalP")) {
        painter       = new XOvalP();
        readDefaultOvalP((XOvalP)painter);
      } else if (painterName.equals("DefaultRectangleP")) {
        painter       = new XRectangleP();
        readDefaultRectangleP((XRectangleP)painter);
      } else if (painterName.equals("IRoundRectangleP")) {
        painter = new XRectangleP();
        readDefaultRectangleP((XRectangleP)painter);
        painter_SP=(XRectangleP)painter;
      	PainterConfig conf=new PainterConfig(PainterConfig.PAINT_AS_ROUND_RECTANGLE);
        painter_SP.parameters.addItem(conf);
      } else if (painterName.equals("DefaultPolygoneP")) {
        painter       = new XPolygoneP();
        readDefaultPolygoneP((XPolygoneP)painter);	
      } else if (painterName.equals("DefaultPolylineP")) {
        painter       = new XPolylineP();
        readDefaultPolylineP((XPolylineP)painter);	
      } else if (painterName.equals("IDegradeHP")) {
        painter       = new XDegradeVP();
        readDefaultDegradeP((XDegradeVP)painter);
        painter_SP=(XDegradeVP)painter;
      	PainterConfig conf=new PainterConfig(PainterConfig.PAINT_HORIZONTAL);
        painter_SP.parameters.addItem(conf);
      } else if (painterName.equals("IDegradeVP")) {
        painter       = new XDegradeVP();
        readDefaultDegradeP((XDegradeVP)painter);
      } else if (painterName.equals("ISphere2P")) {
        painter       = new XSphere2P();
        readDefaultSphereP((XSphere2P)painter);
      } else if (painterName.equals("ISphere4P")) {
        painter   = new XSphere2P();
        readDefaultSphereP((XSphere2P)painter);
        painter_SP=(XSphere2P)painter;
        PainterConfig conf=new PainterConfig(PainterConfig.PAINT_AS_SPHERE_4P);
        painter_SP.parameters.addItem(conf);
      } else if (painterName.equals("DefaultTextP")) {
        painter       = new TextFieldP();
        readDefaultTextP((TextFieldP)painter);
				// The text painter gets its own PainterInfo here, and it is replaced later by the
				// one built from the style copy.
				PainterInfo info=new PainterInfo((EPainter)painter,style.copy());
        info.setPainter((EPainter)painter);
        ((EPainter)painter).setSource(info);
      } else {
        // The old image viewer name is mapped to the button painter before conversion.
        if (painterName.equals("ImagesViewerP")) {
					painterName="IButtonP";
        }
				
				/**
        *  Instanciation de la classe correspondant au Painter
        */
        PainterNameConverter converter = null;
				try {
    	    // Conversion tries the record's name first, then defaultName, then XRectangleP;
    	    // conversionState records which step succeeded.
    	    converter = new PainterNameConverter(painterName);
          conversionState=0;
      	} catch (Exception ex) {
	        System.out.println("Exception 10 in TeqFileReader readPainter() while trying to convert a painterName in a painter "+ex.getMessage());
	        System.out.println("for the painterName "+painterName);
	        System.out.println("So the reader will now try to instanciate it with its default Name "+defaultName);
	        
	          try {
	            converter = new PainterNameConverter(defaultName);
	            conversionState=1;
	          } catch (Exception ex2) {
	            System.out.println("Exception 11 in TeqFileReader readPainter() while trying to convert a painterName in a painter "+ex2.getMessage());
	            System.out.println("for the painterName "+defaultName);
	            
							System.out.println("So the reader will now instanciate a defaultRectangleP");
	              try {
               		converter = new PainterNameConverter("XRectangleP");
               		conversionState=2;
                } catch (Exception ex3) {
                	System.out.println("Exception 12 in TeqFileReader readPainter() while trying to convert a painterName in a painter "+ex3.getMessage());
                  System.out.println("for the XRectangleP ");
               	}
            }
      	}
            
	      if (converter!=null)
  	    	painter = converter.getPainter();
      
        // If no converter produced a painter, a plain XRectangleP stands in, and its data is
        // skipped.
        if (painter==null) {
          conversionState=2;
	        painter = new XRectangleP();
        }
        
        /**
         *   On parse apartir de l'endroit ou l'on est le painter ainsi instancie 
         */
        if (conversionState == 2) {
          // Substitute painters cannot read foreign data, so all sizeData bytes are skipped to
          // reach the next opcode.
          painterUnknown = true;
          synchronizeReader(sizeData);
        } else if (conversionState == 1) {
          painterUnknown = true;
          // The fallback class reads what it can, and the rest is skipped. For example, sizeData
          // 40 with available 500 before and 470 after means 30 bytes were read and 10 are
          // skipped.
          int initialAvailableBytes = 0;
          try {
            initialAvailableBytes = input.available();
            if (painter instanceof EPainter) {
              ((EPainter)painter).loadFrom(input);
            }
            // This relies on available() reporting the remaining bytes, which holds for the
            // byte-array stream used by the URL path.
            synchronizeReader(sizeData - (initialAvailableBytes - input.available()));
          } catch (Exception ex) {
            System.out.println("Exception 13 in teqFileReader.readPainter() "+ex.getMessage());
          }
        } else {
          try {
            // A correctly named painter reads its own data, with no size check against sizeData.
            if (conversionState == 0 && painter instanceof EPainter) {
              ((EPainter)painter).loadFrom(input);
            }
          } catch (Exception exception) {
            System.out.println("Exception 14 while parsing teqFile readPainter() "
                               + exception.getMessage());
        	}
        }
      }
    } catch (Exception e) {
      System.out.println("Exception 15 while parsing teqFile readPainter() " + e.getMessage());
    }
    
    // The layer byte is applied only to EPainter instances; for files older than 104 it stays 0.
    if (painter instanceof EPainter)
    	((EPainter)painter).setLayer(painterType);
    // The style is copied, so later style records do not change this painter.
    PainterInfo info=new PainterInfo(painter,style.copy());
    
    if (painter instanceof EPainter) {
      EPainter effectPainter = (EPainter)painter;
      effectPainter.setSource(info);
      
      if (effectPainter instanceof TextFieldP) {
        // Text, bar graph and file viewer painters of version 1 with the pen on gain the
        // AWT-component flag.
        if (((TextFieldP)effectPainter).version==1) {
          if (info!=null && info.getBounds().isPenOn()) {
            PainterConfig conf=new PainterConfig(PainterConfig.USE_AWT_COMPONENT);
            ((TextFieldP)effectPainter).parameters.addItem(conf);
          }
        }

        // Text painters below version 3 have their pen turned off in the copied style only.
        if (((TextFieldP)effectPainter).version<3) {
          if (info!=null && info.getBounds().isPenOn())
            info.getBounds().setPenOn(false);
        }
      } else if (effectPainter instanceof IButtonP) {
        // Buttons below version 3 with the pen on gain a 3D frame flag.
        if (((IButtonP)effectPainter).version<3) {
          if (info!=null && info.getBounds().isPenOn()) {
            PainterConfig conf=new PainterConfig(PainterConfig.USE_3D_FRAME);
            ((IButtonP)effectPainter).parameters.addItem(conf);
          }
        }
      } else if (effectPainter instanceof IBarGraphP) {
        if (((IBarGraphP)effectPainter).version==1) {
          if (info!=null && info.getBounds().isPenOn()) {
            PainterConfig conf=new PainterConfig(PainterConfig.USE_AWT_COMPONENT);
            ((IBarGraphP)effectPainter).parameters.addItem(conf);
          }
        }
      } else if (effectPainter instanceof FileViewerP) {
        if (((FileViewerP)effectPainter).version==1) {
          if (info!=null && info.getBounds().isPenOn()) {
            PainterConfig conf=new PainterConfig(PainterConfig.USE_AWT_COMPONENT);
            ((FileViewerP)effectPainter).parameters.addItem(conf);
          }
        }
      } else if (effectPainter instanceof XLineP) {
        // With a non-default display factor, a line coordinate equal to the truncated factor is
        // reset to 1. For example, with factor 2.0, a stored 1 scaled to 2 goes back to 1.
        if (Defines.teqDisplayFactor!=Defines.teqDisplayFactorDefault)
          if (info!=null){
            if (info.getBounds().getY()==(int)Defines.teqDisplayFactor)
              info.getBounds().setY(1);
            if (info.getBounds().getX()==(int)Defines.teqDisplayFactor)
              info.getBounds().setX(1);
            }
      } else if (effectPainter instanceof XPolygoneP) {
        // Polygon and polyline points were read unscaled, so they are scaled here, and only when
        // the factor differs from its default.
        if (Defines.teqDisplayFactor!=Defines.teqDisplayFactorDefault){
          XPolygoneP poly=(XPolygoneP)effectPainter;
          Vector polyPoints=poly.getPoints();
          for (int i=0;i<polyPoints.size();i++){
            Dimension dim=(Dimension)polyPoints.elementAt(i);
            dim.width=(int)(dim.width * Defines.teqDisplayFactor);
            dim.height=(int)(dim.height * Defines.teqDisplayFactor);
          }
          poly.setPoints(polyPoints);
        }
      } else if (effectPainter instanceof XPolylineP) {
        if (Defines.teqDisplayFactor!=Defines.teqDisplayFactorDefault){
          XPolylineP poly=(XPolylineP)effectPainter;
          Vector polyPoints=poly.getPoints();
          for (int i=0;i<polyPoints.size();i++){
            Dimension dim=(Dimension)polyPoints.elementAt(i);
            dim.width=(int)(dim.width * Defines.teqDisplayFactor);
            dim.height=(int)(dim.height * Defines.teqDisplayFactor);
          }
          poly.setPoints(polyPoints);
        }
      }
    }
    // Every painter record adds exactly one entry to the layers, substitutes included.
    teqContent.getLayers().addPainter(info);
  }
  
   
  /**
   * Cette methode parcoure le reader cursor jusqu'a la fin du Painter afin
   * de synchronis le reader avec le flux d'entree et lire probablement 
   * un prochain Painter
   */
  protected void synchronizeReader(int nbBytesToRead) {
    // Skips nbBytesToRead bytes one at a time; zero or negative counts skip nothing.
    int   i=0;
    if (input!=null) {
      while (i<nbBytesToRead) {
        try {
          i++;input.readByte();
        } catch (Exception e) {
          System.out.println("Exception 15 in teqFileReader synchronizeReader i=  "+
                             i+" nbBytesToRead = "+nbBytesToRead+", "+e.getMessage());
          // On the first read failure, such as end of stream, skipping stops without rethrowing.
          i=nbBytesToRead;
        }
      }
    }
  }
}
