/*
 * Holds one painter's configuration and the display state worked out from it. loadFrom fills the
 * index, version, condition list, parameter list and value store from a binary stream, in that
 * order. At paint time paint2 resets a large set of public fields to defaults, copies the colours
 * and visibility it is given and takes the font from the Graphics. It then walks the parameter
 * list, setting flags, colours, offsets, ranges and targets for each entry whose bindings evaluate
 * true. runtimeMouseDown and runtimeMouseUp recompute the offsets through repaintAll and refresh
 * the two disable flags from the condition list. The static readers decode colours, fonts and
 * short strings from the same kind of stream.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * paint2 overwrites most public fields on every call, so a value written straight into one of them
 * between paints lasts only until the next paint2.
 */
public class MPainter {

    /**Retine informatiile referitoare la sursa painterului**/
    protected PainterInfo source = null;

    /**
     * Stores the given reference as it is; null is accepted, and getSource then returns null.
     */
    public void setSource(PainterInfo painterInfo){source=painterInfo;}

    public PainterInfo getSource(){return source;}

    /*Componentul asociat painterului*/
    protected Component component = null;

    /**
     * This class never assigns component, which is why paint2 checks it for null before hiding it.
     */
    public Component getComponent(){return component;}

    /*Numarul de referinta al painterului*/
    public int index = -1;

    /*retine nivelul (adancimea) la care va fi afisat painterul*/
    public int depth=0;

    /**
     * Filled by loadFrom. Both repaintAll and paint2 scan it from index 0 upward, so when two
     * entries with true bindings set the same field, the later entry wins.
     */
    public RuntimeRepaintList parameters=new RuntimeRepaintList();

    /**
     * Filled by loadFrom. The two disable checks read each action's actionName, while
     * viewGainedFocus2 reads its eventName.
     */
    public RuntimeMouseActionList conditions=new RuntimeMouseActionList();

    /**
     * Read by loadFrom as the last section of the stream; no other method in this class touches
     * it.
     */
    public TargetEventList valueStore =new TargetEventList();

    /**
     * Replaced by the first byte of the stream. readByte is signed, so a stored byte of 0x80 or
     * more gives a negative version, which also takes the below-4 branch in loadFrom.
     */
    public int version=4;

    public Component parentComponent=null;

    public Frame parentFrame=null;

    /**
     * Returns the reference number of the painter
     */
    public int getIndex(){return index;}

    /**
     * Stabileste un nivel al afisarii painterului--nivelul la care va fi afisat painterul
     */
    public void setLayer(int p){depth=p;}


    /**
     * Restabilirea parametrritor painterului pe baza informatiilor din flux
     */
    public void loadFrom(DataInputStream df) throws IOException
    {
        // The reads must stay in this order because each section starts where the previous one
        // ended: version byte, an optional UTF string, a four-byte index, then conditions,
        // parameters and value store. On an IOException the message is printed and the same
        // exception is rethrown, but fields read before the failure keep their new values.
        try{
            byte x=df.readByte();
            // The signed byte widens to int with its sign kept, so the version ranges from -128 to
            // 127.
            version=x;

            /*versions older than 4 store an extra string that is skipped*/
            if(version < 4){
                // readUTF takes a two-byte length followed by the encoded bytes, so this call
                // moves the stream to the start of the index even though the string itself is
                // dropped.
                String dummy=df.readUTF();
            }
            // A big-endian four-byte int that replaces the default of -1.
            index=df.readInt();

            /*restabilirea conditiilor*/
            conditions.load(df);

            /*va stabili parametrii painterului
                 * Hide
                 * Clip
                 * etc
                 * */
            parameters.loadFrom(df);

            // Must follow parameters.loadFrom, because that call leaves the stream at the start of
            // this section.
            valueStore.load(df);

        }
        catch(IOException e ){System.out.println("! IOException in MPainter.loadFrom(), " + e.getMessage()); throw(e);}
    }

    /*Evaluates the disable-on-condition actions of the painter*/
    public boolean checkDisableOnCondition()
    {
        // Returns true at the first action named DISABLE_ON_CONDITION whose condition evaluates
        // true, and later actions are not looked at. With actions [other, DISABLE false, DISABLE
        // true], the third one ends the scan with true. An exception anywhere in the scan, for
        // example a null condition on a matching action, is printed and leads to false.
        try{
            for(int i = 0; i < conditions.getCount(); i++) {
                RuntimeMouseAction action = conditions.getAction(i);
                // The && short-circuits, so condition.evaluate runs only for actions carrying this
                // name.
                if (action.actionName.equals(RuntimeMouseAction.DISABLE_ON_CONDITION) && action.condition.evaluate())
                { disabledOnCondition=true;
                    return	disabledOnCondition; }
            }
        }
        catch(Exception ee){System.out.println("Exception in MPainter.checkDisableOnCondition()\n"+ee.toString());}
        // Reached when no action matched or when an exception stopped the scan. Both cases clear
        // the flag, so a match from a previous call does not persist.
        disabledOnCondition=false;
        return disabledOnCondition;
    }
    /**
     * Holds the result of the most recent checkDisableOnCondition call; mouse down and mouse up
     * refresh it.
     */
    public boolean disabledOnCondition = false;

    /**
     * Same scan and the same exception handling as checkDisableOnCondition, but it matches
     * DISABLE_GROUP_ON_CONDITION and stores the result in disabledGroupOnCondition.
     */
    public boolean checkDisableGroupOnCondition()
    {
        // An exception ends the scan without a match, so the flag is cleared below.
        try{
            for(int i = 0; i < conditions.getCount(); i++) {
                RuntimeMouseAction action = conditions.getAction(i);
                if (action.actionName.equals(RuntimeMouseAction.DISABLE_GROUP_ON_CONDITION) && action.condition.evaluate())
                { disabledGroupOnCondition=true;
                    return	disabledGroupOnCondition; }
            }
        }catch(Exception ee){System.out.println("Exception in MPainter.checkDisableGroupOnCondition()\n"+ee.toString());}
        disabledGroupOnCondition=false;
        return  disabledGroupOnCondition;
    }
    /**
     * Holds the result of the most recent checkDisableGroupOnCondition call.
     */
    public boolean disabledGroupOnCondition = false;


    /**
     * Returns 0 at once when Defines.runtimeMode is false. Otherwise it adds up doTheAction2(this)
     * for every action whose eventName is VIEW_GAINED_FOCUS, in list order. If the actions return
     * 1, 0 and 2, the result is 3.
     */
    public int viewGainedFocus2()
    {
        // result is updated inside the try, so a sum built before an exception is not lost.
        int result=0;
        try{
            if(Defines.runtimeMode==false){return result;}

            //processing viewGainedFocus
            for(int i = 0; i < conditions.getCount(); i++) {
                RuntimeMouseAction action = conditions.getAction(i);
                // Matches on eventName, whereas the disable checks match on actionName.
                if (action.eventName.equals(RuntimeMouseAction.VIEW_GAINED_FOCUS))
                {result+=action.doTheAction2(this);}
            }
            return result;

        }catch(Exception e){System.out.println("Exception in MPainter viewGainedFocus() "+e.getMessage());}

        // Reached only after an exception. If the third action of the example above throws, the
        // method returns 1.
        return result;
    }

    public int viewLostFocus2()
    {
        return 0;
    }

    /**
     * Recomputes the five offsets first, then refreshes both disable flags. The return value is
     * always 0, so callers have to read disabledOnCondition and disabledGroupOnCondition, or the
     * offset getters, for the outcome.
     */
    public int runtimeMouseDown(int inter,int deltaOrigin)
    {
        int result=0;

        // repaintAll catches its own exceptions, so a bad offset value never stops the disable
        // checks below.
        this.repaintAll();

        //processing Disable On Condition
        this.checkDisableOnCondition();
        this.checkDisableGroupOnCondition();

        return result;
    }

    /**
     * Runs the same steps as runtimeMouseDown, in the same order, and also always returns 0.
     */
    public int runtimeMouseUp(int inter,int deltaOrigin)
    {
        int result=0;

        this.repaintAll();

        //processing Disable On Condition
        this.checkDisableOnCondition();
        this.checkDisableGroupOnCondition();

        return result;
    }


    /**
     * Builds a new XLineP on each call, so two calls never return the same instance; XLineP has to
     * be assignable to EPainter for this to compile.
     */
    public EPainter getPainter()
    {
        return new XLineP();
    }




    /** Readind a Color from the input stream **/
    public static Color readColor(DataInputStream dis)
    {
        // Reads three unsigned bytes in red, green, blue order, each 0..255, so the Color
        // constructor never rejects them. Colour parts not read stay at 255. If the stream yields
        // 10 and then ends, the result is Color(10,255,255). Failures are printed and never reach
        // the caller.
        int r=255,v=255,b=255;
        try{
            r=dis.readUnsignedByte();
            v=dis.readUnsignedByte();
            b=dis.readUnsignedByte();
        }
        catch(Exception exc){System.out.println("Exception in MPainter.readColor() "+exc.getMessage());}
        return new Color(r,v,b);
    }

    /** Reads a Font from the input stream. */
    public static Font readFont(DataInputStream df)
    {
    	// Delegates directly, so both names decode the same layout.
    	return readFontData(df);
    }

    /**
     * Layout: a length-prefixed name as read by readString, then one unsigned style byte and one
     * unsigned size byte (0..255). An IOException on style or size leaves that value at 0. For
     * example, name "Arial", style 1 and then end of stream give new Font("Arial",1,0).
     */
    public static Font readFontData(DataInputStream df)
    {String name="";
        int style=0,size=0;
        try{
	 	 		name=readString(df);
	 	 		style=df.readUnsignedByte();
	 	 		size=df.readUnsignedByte();
	 	 	} catch(IOException e)
	 	 		{System.out.println("Exception in MPainter.readFont() "+e.getMessage());}
        // The style byte is passed to Font without checking it against the PLAIN, BOLD and ITALIC
        // values.
        return new Font(name,style,size);
    }

    /***Read a String from the input stream - Help Method for the readFont Method*/
    public static String  readString(DataInputStream df1)
    {
        // Layout: one unsigned length byte (0..255), then that many single bytes. The bytes 03 41
        // 42 43 give "ABC", and a length of 0 gives a string with no characters.
        int i=0;
        char[] d=null;
        try{
            i=df1.readUnsignedByte();
            d=new char[i];
            for(int j=0;j<i;j++){d[j]=(char)df1.readByte();}
        }catch(Exception exce){System.out.println("Exception in MPainter.readString() "+exce.getMessage());}
        return new String(d);
    }


    /**Return using X*/
    public int getX(){return xOffset;}
    /**Return using Y*/
    public int getY(){return yOffset;}
    /**Return using W*/
    public int getWidth(){return wOffset;}
    /**Return using H*/
    public int getHeight(){return hOffset;}


    /**Recalculates the position, size and angle offsets from the painter parameters*/
    public void repaintAll()
    {
        // Resets all five offsets to 0, then lets each offset entry with true bindings and a
        // non-blank source set its field. X, Y, W and H are multiplied by Defines.teqDisplayFactor
        // and truncated toward zero: "12" with a factor of 1.5 gives 18, and "-5" gives -7. The
        // angle is not scaled. When Defines.applet is null, every offset stays 0.
        try{
            // Resetting first means an entry whose binding has turned false drops its offset
            // instead of keeping the value from the previous call.
            xOffset=0;
            yOffset=0;
            wOffset=0;
            hOffset=0;
            angleOffset=0;
            // Entries with names other than the five offset names are passed over by this method;
            // paint2 handles them.
            for(int i=0;i< parameters.size();
                    i++)
            {
                PainterConfig p= parameters.getItem(i);

                if(p.sourceName.equals(PainterConfig.USE_PAINTER_X_OFFSET ))
                {
                    if(p.bindings.evaluate()){
                        // source is tested for null before getSourceValue2 is called. A blank
                        // value leaves the offset as it was, either 0 or the value of an earlier
                        // entry.
                        if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                        {
                            try{
                                if(Defines.applet!=null){
                                    // Integer.valueOf accepts only whole numbers. "12.5" throws,
                                    // the catch below prints it, and xOffset keeps its earlier
                                    // value because the assignment never happens.
                                    xOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                    // Scaled after parsing, so the truncation uses the scaled
                                    // value: "3" with a factor of 0.5 gives 1.
                                    xOffset=(int)(xOffset* Defines.teqDisplayFactor);
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myXOFFSET "+ee.getMessage());}
                        }
                    }
                }
                else if(p.sourceName.equals(PainterConfig.USE_PAINTER_Y_OFFSET ))
                {
                    if(p.bindings.evaluate()){
                        if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                        {
                            try{
                                if(Defines.applet!=null){
                                    // Same parse, scale and truncation as the X offset, applied to
                                    // yOffset.
                                    yOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                    yOffset=(int)(yOffset* Defines.teqDisplayFactor);
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myYOFFSET "+ee.getMessage());}
                        }
                    }
                }
                else if(p.sourceName.equals(PainterConfig.USE_PAINTER_W_OFFSET ))
                {
                    if(p.bindings.evaluate()){
                        if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                        {
                            try{
                                if(Defines.applet!=null){
                                    // Same parse, scale and truncation as the X offset, applied to
                                    // wOffset.
                                    wOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                    wOffset=(int)(wOffset* Defines.teqDisplayFactor);
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myWOFFSET "+ee.getMessage());}
                        }
                    }
                }
                else if(p.sourceName.equals(PainterConfig.USE_PAINTER_H_OFFSET ))
                {
                    if(p.bindings.evaluate()){
                        if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                        {
                            try{
                                if(Defines.applet!=null){
                                    // Same parse, scale and truncation as the X offset, applied to
                                    // hOffset.
                                    hOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                    hOffset=(int)(hOffset* Defines.teqDisplayFactor);
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myHOFFSET "+ee.getMessage());}
                        }
                    }
                }
                else if(p.sourceName.equals(PainterConfig.USE_PAINTER_ANGLE_OFFSET ))
                {
                    if(p.bindings.evaluate()){
                        if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                        {
                            try{
                                if(Defines.applet!=null){
                                    // The angle is taken as parsed, with no display factor: "45"
                                    // stays 45.
                                    angleOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myANGLEOFFSET "+ee.getMessage());}
                        }
                    }
                }

            }
        }catch(Exception e){System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() "+e.getMessage());}

    }


    /**
     * Set by FAST_REDRAW entries in paint2 and reset to false at the start of each paint2.
     */
    public boolean useFillMode=false;
    /**
     * Set by PLETYSMOGRAPH entries in paint2 and reset to false at the start of each paint2.
     */
    public boolean useStrokeMode=false;

    /**Offset Values to use in decalartion of the repaining offset  */
    public int xOffset=0 , yOffset=0, wOffset=0 , hOffset=0,angleOffset=0;

    /**
     * Defaults to 1. A PAINT_ON_X_LINES entry with a true binding raises it to 2, or to the parsed
     * source value when one is given.
     */
    public int paintSrcConXLines=1;

    /**Mode de cedere culori la repaint pentru  */
    public int bgRepaintMode=0;
    /**Culoare ce se va atribui la repaint pentru this*/
    public Color barColor=null;


    /**
     * paint2 first copies its argument into this field; HAS_INTERIOR_ON_CONDITION entries can then
     * force it true or false.
     */
    public boolean interiorVisible=false;
    /**
     * paint2 first copies its argument into this field; HAS_OUTLINE_ON_CONDITION entries can then
     * force it true or false.
     */
    public boolean outlineVisible=false;
    /**
     * paint2 first copies its argument into this field; a USE_INTERIOR_COLOR entry replaces it
     * only when it yields a non-null colour.
     */
    public Color interiorColor=Color.white;
    public Color outlineColor=Color.black;

    /**
     * Becomes true only after one of the four X or Y min/max values has parsed successfully in the
     * current paint.
     */
    public boolean hasRangeValues=false;
    /**
     * Set by the first pass of paint2 on a true HIDE_THE_PAINTER entry; when set, the second pass
     * is skipped.
     */
    public boolean hidePaintersFlag=false;
    public boolean drawRaised=false;
    public boolean extraFlag=false;
    /**
     * Set by TEXT_HEIGHT_CENTERED. The four text flags form the pairs lineLeft/lineRight and
     * lineTop/lineBottom, and setting one member clears its partner, so the later entry in the
     * list decides.
     */
    public boolean lineLeft=false;
    public boolean lineTop=false;
    public boolean lineBottom=false;
    public boolean lineRight=false;
    public boolean drawBackground=false;
    public boolean drawAxes=false;
    public boolean drawGrid=false;
    /**
     * Set by SHOW_VERTICAL_SCROLLER. It excludes useYMinAngle, which
     * SHOW_VERTICAL_TOUCHSCREEN_SCROLLER sets, and whichever entry comes later wins.
     */
    public boolean useOutlineMode=false;
    /**
     * minY, maxY, minX and maxX are reset to 0/100 on each paint and are replaced only by a
     * successful Double.valueOf parse.
     */
    public double minY=0.0;
    public double maxY=100.0;
    public double minX=0.0;
    public double maxX=100.0;
    public boolean fillEnabled=false;
    public boolean clipEnabled=false;
    public double minLimit=0.0;
    public double maxLimit=100.0;
    public int auxMode=0;
    public int pointMode=0;
    /**
     * Stored as an absolute value, so "-5" gives 5.
     */
    public double xScaleSpacing=10.0;
    public double yScaleSpacing=10.0;
    public boolean useBarChart=false;
    public boolean useDefinedPoints=false;
    /**
     * Defaults to 100 and is replaced by a parsed USE_NB_OF_POINTS_TO_STORE value.
     */
    public int definedPointCount=100;
    public int paintSourceLines=1;
    public boolean useYMinAngle=false;
    public boolean useLegend=false;
    public boolean optionFlag=false;
    /**
     * minAngle and maxAngle default to 0 and 180. Parsing them does not set hasRangeValues.
     */
    public double minAngle=0.0;
    public double maxAngle=180.0;
    public boolean hideXAxis=false;
    public boolean showInterior=false;
    /**
     * paint2 replaces this with g.getFont(), so the default here only matters before the first
     * paint.
     */
    public Font font=new Font("Arial",0,12);
    public boolean showLabels=false;
    public boolean showValues=false;
    public boolean useLimits=false;
    public boolean showGrid2=false;
    public int reloadPeriod=0;
    public boolean reloadFile=false;
    /**
     * Filled from a SELECT_INDEXES_ONCE source and reset at the start of each paint.
     */
    public String label="";
    public boolean useBarColor2=false;
    /**
     * Set by the first pass of paint2 on a true HIDE_THE_PAINTER_GROUP entry; when set, the second
     * pass is skipped.
     */
    public boolean hidden=false;

    /**
     * Holds the last EDIT_A_SOURCE source. If there is none, it takes secondaryTarget after the
     * second pass.
     */
    public InfoSourceNDestination primaryTarget=null;
    public InfoSourceNDestination secondaryTarget=null;
    /**
     * Gets every EDIT_A_SOURCE source in list order, including a null one, since Vector accepts
     * null. paint2 replaces it with a new Vector each time.
     */
    public Vector targetList=new Vector();

    /**
     * The three caches hold the last value decoded during the current paint2 and are cleared at
     * its start.
     */
    private Color outlineColorCache=null;
    private Color interiorColorCache=null;
    private Font fontCache=null;

    /**
     * Reads the colour, visibility and font inputs, resets every derived field to its default,
     * then makes two passes over parameters. The first pass looks only for hide entries; the
     * second, run only when nothing was hidden, sets the display state. Its only calls on g are
     * getFont at the start and setFont at the end.
     */
    public void paint2(
                    Graphics g,
                    int x,int y,int w,int h,
                    Color interiorColor,
                    Color outlineColor,
                    boolean interiorVisible,
                    boolean outlineVisible,
                    Component comp,
                    int myXTranslated,
                    int myYTranslated,
                    int myAngle
            ){
        // Clearing the caches stops a colour or font decoded in an earlier paint from being
        // applied again when this paint's entry yields nothing.
        this.outlineColorCache=null;
        this.interiorColorCache=null;
        this.fontCache=null;
        this.interiorVisible=interiorVisible;
        this.outlineVisible=outlineVisible;
        this.interiorColor=interiorColor;
        this.outlineColor=outlineColor;
        // The Graphics font becomes the baseline, and a USE_FONT entry may replace it.
        this.font=g.getFont();

        /*X and  Y axis show/hide*/
        showInterior=false;
        hideXAxis=false;

        // Every derived field goes back to a fixed default here, so a binding that has turned
        // false since the last paint leaves the default rather than the old value.
        hidePaintersFlag=false;
        /*Painter's title justification {Left,Top,Bottom,Right}*/
        lineLeft=false;
        lineTop=false;
        lineBottom=false;
        lineRight=false;
        /*Painter's range value*/
        hasRangeValues=false;
        useOutlineMode=false;
        /*VerticalScroller*/
        useYMinAngle=false;
        useDefinedPoints=false;
        useBarChart=false;
        drawAxes=false;
        drawGrid=false;
        fillEnabled=false;
        clipEnabled=false;
        /*minimum y value stored*/
        this.minY=0;
        /*maximum y value stored*/
        this.maxY=100;
        /*minimum x value stored*/
        this.minX=0;
        /*maximum x value stored*/
        this.maxX=100;
        /*minimum angle stored*/
        minAngle=0;
        /*maximum angle stored*/
        maxAngle=180;
        /*minimum limit value stored*/
        minLimit=0;
        /*maximum limit value stored*/
        maxLimit=100;
        /*horizontal scale spacent*/
        xScaleSpacing=10;
        /*vertical scale spacent*/
        yScaleSpacing=10;
        drawBackground=false;
        paintSourceLines=1;
        /*0-vertical points arragement [implicitly]
        1-horizontal points arragement*/
        pointMode=0;
        useLegend=false;


        /*nb of points user to memorize*/
        definedPointCount=100;

        useLimits=false;
        showGrid2=false;
        showLabels=false;
        showValues=false;
        reloadPeriod=0;
        reloadFile=false;
        label="";
        useBarColor2=false;
        hidden=false;

        // The offsets are recomputed here with the same parsing and scaling as repaintAll,
        // independently of any earlier repaintAll call.
        xOffset=0;yOffset=0;wOffset=0;hOffset=0; angleOffset=0;
        paintSrcConXLines=1;
        barColor=null;
        bgRepaintMode=0;
        useFillMode=false;
        useStrokeMode=false;
        primaryTarget=null;
        secondaryTarget=null;
        // A new Vector drops the targets gathered by earlier paints.
        targetList=new Vector();


        //hidden flag painter
        for(
                int i=0;
                i< parameters.size();
                i++)

        {

            PainterConfig p= parameters.getItem(i);

            // On a true binding with Defines.applet set, this sets the flag, clears both targets,
            // hides the component and ends the loop, so entries after it are not evaluated.
            if(p.sourceName.equals(PainterConfig.HIDE_THE_PAINTER))
            {
                // Without Defines.applet, hide entries have no effect, and the second pass always
                // runs.
                if(Defines.applet!=null){
                    if(p.bindings.evaluate()){
                        hidePaintersFlag=true;
                        primaryTarget=null;
                        secondaryTarget=null;
                        if(this.getComponent()!=null){this.getComponent().setVisible(false);}
                        // Setting i to size makes the loop condition fail after i++, which stops
                        // the scan.
                        i=parameters.size();
                    }
                }
            }

            // A separate if rather than else-if, so this check also runs for each entry the first
            // check passed over. It sets hidden instead of hidePaintersFlag.
            if(p.sourceName.equals(PainterConfig.HIDE_THE_PAINTER_GROUP))
            {
                if(Defines.applet!=null){
                    if(p.bindings.evaluate()){
                        hidden=true;
                        primaryTarget=null;
                        secondaryTarget=null;
                        if(this.getComponent()!=null){this.getComponent().setVisible(false);}
                        // Ends the first pass the same way as the HIDE_THE_PAINTER branch.
                        i=parameters.size();
                    }
                }
            }

        }



        // When either hide flag is set, every field keeps its reset value and the font is never
        // applied to g, because the target fallback and setFont are inside this block.
        if( hidden==false && hidePaintersFlag==false)
        {for(
                int i=0;
                i< parameters.size();
                i++){
            PainterConfig p= parameters.getItem(i);

            //show hide interior on condition
            if(p.sourceName.equals(PainterConfig.HAS_INTERIOR_ON_CONDITION ))
            {
                // The condition decides in both directions, overriding the argument: true shows
                // the interior and false hides it.
                if(p.bindings.evaluate()){this.interiorVisible=true;}
                else{this.interiorVisible=false;}
            }


            //hAS OUTLINE ON CONDITION
            else if(p.sourceName.equals(PainterConfig.HAS_OUTLINE_ON_CONDITION ))
            {
                // Same two-way override as the interior entry, applied to outlineVisible.
                if(p.bindings.evaluate()){this.outlineVisible=true;}
                else{this.outlineVisible=false;}
            }

            //outLineCOLOR
            else if(p.sourceName.equals(PainterConfig.USE_OUTLINE_COLOR ))
            {
                // A TYPE_COLOR source supplies its Color through extraValue. Any other type is
                // parsed, in applet mode, from an "r,g,b" text. A value that is not a Color throws
                // ClassCastException, which is caught below, and the outline colour stays
                // unchanged.
                if(p.bindings.evaluate()){
                    if(p.source!=null)
                    {
                        try{

                            if(p.source.type.equals(InfoSourceNDestination.TYPE_COLOR)){
                                outlineColorCache=(Color)p.source.extraValue;
                            }
                            else if(Defines.applet!=null){
                                try{
                                    String colorParam=p.source.getSourceValue2();
                                    String sourceName="";
                                    int r=0,g2=0,b2=0;
                                    if(colorParam.length()>0){
                                        // StringTokenizer treats each character of COMMA_SEP as a
                                        // delimiter and skips empty tokens, so "10,,20" gives r=10
                                        // and g=20.
                                        StringTokenizer sT=new StringTokenizer(colorParam,Defines.COMMA_SEP);
                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            // A missing or non-numeric part is printed and left at
                                            // 0: "255,128" gives Color(255,128,0) with an error
                                            // reported for B.
                                            try{r=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting outlineColorI's defined Color R value to int so sets it to default 0 "+colorParam);r=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color R param but no token available for that"+colorParam);}

                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            try{g2=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting outlineColorI's defined Color G value to int so sets it to default 0 "+colorParam);g2=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color G param but no token available for that"+colorParam);}

                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            try{b2=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting outlineColorI's defined Color B value to int so sets it to default 0 "+colorParam);b2=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color B param but no token available for that"+colorParam);}

                                        // Values outside 0..255 make the Color constructor throw.
                                        // "300,0,0" is therefore caught below, the cache stays as
                                        // it was, and outlineColor is not changed by this entry.
                                        outlineColorCache=new Color(r,g2,b2);
                                    }
                                }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting outlineColorI "+ee.getMessage());}
                                }

                            // Copied only when non-null, so a TYPE_COLOR source with a null
                            // extraValue leaves the current outline colour.
                            if(outlineColorCache!=null){this.outlineColor=outlineColorCache;}
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting outlineColorI "+ee.getMessage());}
                    }
                }
            }

            //interiorCOLOR
            else if(p.sourceName.equals(PainterConfig.USE_INTERIOR_COLOR ))
            {
                // Same decoding and the same failure cases as the outline colour, written to
                // interiorColorCache and then to interiorColor.
                if(p.bindings.evaluate()){
                    if(p.source!=null)
                    {
                        try{

                            if(p.source.type.equals(InfoSourceNDestination.TYPE_COLOR)){

                                interiorColorCache=(Color)p.source.extraValue;
                            }
                            else if(Defines.applet!=null){
                                try{
                                    String colorParam=p.source.getSourceValue2();
                                    String sourceName="";
                                    int r=0,g2=0,b2=0;
                                    if(colorParam.length()>0){
                                        // Same tokenising rules as the outline branch: empty parts
                                        // are skipped and missing parts become 0.
                                        StringTokenizer sT=new StringTokenizer(colorParam,Defines.COMMA_SEP);
                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            try{r=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting interiorColorI's defined Color R value to int so sets it to default 0 "+colorParam);r=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color R param but no token available for that"+colorParam);}

                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            try{g2=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting interiorColorI's defined Color G value to int so sets it to default 0 "+colorParam);g2=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color G param but no token available for that"+colorParam);}

                                        if(sT.hasMoreTokens()){
                                            sourceName=sT.nextToken();
                                            try{b2=Integer.valueOf(sourceName.trim());}
                                            catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting interiorColorI's defined Color B value to int so sets it to default 0 "+colorParam);b2=0;}
                                        }
                                        else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color B param but no token available for that"+colorParam);}

                                        // "0,0,255" gives Color(0,0,255); "0,0,256" throws in the
                                        // constructor and is caught below.
                                        interiorColorCache=new Color(r,g2,b2);
                                    }
                                }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting interiorColorI "+ee.getMessage());}
                                }

                            // Copied only when non-null, so the argument colour survives when
                            // decoding yields nothing.
                            if(interiorColorCache!=null){this.interiorColor=interiorColorCache;}
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting interiorColorI "+ee.getMessage());}
                    }
                }
            }

            //fontI
            else if(p.sourceName.equals(PainterConfig.USE_FONT))
            {
                if(p.bindings.evaluate()){
                    if(p.source!=null)
                    {
                        try{

                            // extraValue must be a Font. Any other type throws ClassCastException,
                            // which is caught, and a null value leaves the font unchanged.
                            fontCache=  (Font)  p.source.extraValue;
                            if(fontCache!=null){font=fontCache;}
                        }catch(Exception ee){System.out.println("Exception in Diagram drawPainters while converting fontI "+ee.getMessage());}
                    }
                }
            }

            //USE X OFFSET
            else if(p.sourceName.equals(PainterConfig.USE_PAINTER_X_OFFSET ))
            {
                // Same parse, display-factor scaling and truncation as the X offset in repaintAll.
                if(p.bindings.evaluate()){
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                xOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                xOffset=(int)(xOffset* Defines.teqDisplayFactor);
                            }
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myXOFFSET "+ee.getMessage());}
                    }
                }
            }

            //USE Y OFFSET
            else if(p.sourceName.equals(PainterConfig.USE_PAINTER_Y_OFFSET ))
            {
                // Same handling as the X offset, applied to yOffset.
                if(p.bindings.evaluate()){
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                yOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                yOffset=(int)(yOffset* Defines.teqDisplayFactor);
                            }
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myYOFFSET "+ee.getMessage());}
                    }
                }
            }

            //USE W OFFSET
            else if(p.sourceName.equals(PainterConfig.USE_PAINTER_W_OFFSET ))
            {
                // Same handling as the X offset, applied to wOffset.
                if(p.bindings.evaluate()){
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                wOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                wOffset=(int)(wOffset* Defines.teqDisplayFactor);
                            }
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myWOFFSET "+ee.getMessage());}
                    }
                }
            }

            //USE H OFFSET
            else if(p.sourceName.equals(PainterConfig.USE_PAINTER_H_OFFSET ))
            {
                // Same handling as the X offset, applied to hOffset.
                if(p.bindings.evaluate()){
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                hOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                                hOffset=(int)(hOffset* Defines.teqDisplayFactor);
                            }
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myHOFFSET "+ee.getMessage());}
                    }
                }
            }

            //USE ANGLE  OFFSET
            else if(p.sourceName.equals(PainterConfig.USE_PAINTER_ANGLE_OFFSET ))
            {
                // Parsed without display-factor scaling, as in repaintAll.
                if(p.bindings.evaluate()){
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                angleOffset=Integer.valueOf(p.source.getSourceValue2().trim());
                            }
                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myANGLEOFFSET "+ee.getMessage());}
                    }
                }
            }

            //paint on x Line
            else if(p.sourceName.equals(PainterConfig.PAINT_ON_X_LINES))
            {
                // A true binding sets 2 even with a blank source. A parsable value then replaces
                // it, while "abc" leaves 2.
                if(p.bindings.evaluate()){
                    paintSrcConXLines=2;
                    if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                    {
                        try{
                            if(Defines.applet!=null){
                                paintSrcConXLines=Integer.valueOf(p.source.getSourceValue2().trim());
                            }

                        }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myPAINTSRCONXLINES "+ee.getMessage());}
                    }
                }
            }

            //hide X axis
            else if(p.sourceName.equals(PainterConfig.HIDE_X_AXIS))
            {
                // Nothing in this pass sets hideXAxis back to false, so one true entry is enough.
                if(p.bindings.evaluate()){hideXAxis=true;}
            }
            //hide Y axis
            else if(p.sourceName.equals(PainterConfig.HIDE_Y_AXIS))
            {
                // A HIDE_Y_AXIS entry sets showInterior, not a Y-axis field.
                if(p.bindings.evaluate()){showInterior=true;	}
            }


            //lineLeft
            else if(p.sourceName.equals(PainterConfig.TEXT_HEIGHT_CENTERED))
            {
                // Example: TEXT_HEIGHT_CENTERED followed by TEXT_BOTTOM_JUSTIFIED ends with
                // lineRight true and lineLeft false.
                if(p.bindings.evaluate()){lineLeft=true;lineRight=false;	}
            }
            //lineTop
            else if(p.sourceName.equals(PainterConfig.TEXT_WIDTH_CENTERED))
            {
                // TEXT_WIDTH_CENTERED sets lineTop and clears lineBottom; a later
                // TEXT_RIGHT_JUSTIFIED entry reverses this.
                if(p.bindings.evaluate()){lineTop=true;lineBottom=false;	}
            }

            //lineBottom
            else if(p.sourceName.equals(PainterConfig.TEXT_RIGHT_JUSTIFIED))
            {if(p.bindings.evaluate()){lineBottom=true;	lineTop=false;}
            }

            //lineRight
            else if(p.sourceName.equals(PainterConfig.TEXT_BOTTOM_JUSTIFIED))
            {
                // TEXT_BOTTOM_JUSTIFIED sets lineRight and clears lineLeft.
                if(p.bindings.evaluate()){lineRight=true;lineLeft=false;	}
            }

            //drawbackground
            else if(p.sourceName.equals(PainterConfig.IMAGE_SIZE_ADJUSTED_ON_PAINTER_SIZE))
            {
                // IMAGE_SIZE_ADJUSTED_ON_PAINTER_SIZE sets drawBackground.
                if(p.bindings.evaluate()){drawBackground=true;	}
            }

            //useOutlineMode
            else if(p.sourceName.equals(PainterConfig.SHOW_VERTICAL_SCROLLER))
            {
                // Clears useYMinAngle so that at most one of the two scroller flags is true.
                if(p.bindings.evaluate()){useOutlineMode=true;useYMinAngle=false;}
            }

            //useYMinAngle
            else if(p.sourceName.equals(PainterConfig.SHOW_VERTICAL_TOUCHSCREEN_SCROLLER))
            {
                // Clears useOutlineMode, the reverse of the branch above.
                if(p.bindings.evaluate()){useYMinAngle=true;useOutlineMode=false;}
            }

            //drawAxes
            else if(p.sourceName.equals(PainterConfig.SHOW_ARRAY_LINES))
            {
                // SHOW_ARRAY_LINES sets drawAxes.
                if(p.bindings.evaluate()){drawAxes=true;	}
            }

            //drawGrid
            else if(p.sourceName.equals(PainterConfig.SHOW_ARRAY_ROWS))
            {
                // SHOW_ARRAY_ROWS sets drawGrid.
                if(p.bindings.evaluate()){
                    drawGrid=true;	}
            }

            //definedPointCount
            else if(p.sourceName.equals(PainterConfig.USE_NB_OF_POINTS_TO_STORE))
            {
                if(p.bindings.evaluate()){
                    try{
                        // Needs a non-null source, applet mode and a non-blank value, otherwise
                        // the count stays 100. " 250 " is trimmed and gives 250.
                        if(p.source!=null&&Defines.applet!=null&&p.source.getSourceValue2().trim().length()>0){
                            try{definedPointCount=Integer.valueOf(p.source.getSourceValue2().trim()); }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting definednbpoint "+ee.getMessage());}
                        }
                    }catch(Exception ee){if(Defines.applet!=null){System.out.println("Exception in MPainter.Paint() while converting definednbpoint "+ee.getMessage());}}
                }
            }

            //pointAlignment
            else if(p.sourceName.equals(PainterConfig.PAINT_HORIZONTAL))
            {
                // PAINT_HORIZONTAL switches pointMode to 1, and nothing in the pass sets it back
                // to 0.
                if(p.bindings.evaluate()){pointMode=1	;	}
            }

            //invert growth
            else if(p.sourceName.equals(PainterConfig.INVERT_GROW_DIRECTION))
            {
                // INVERT_GROW_DIRECTION sets useLegend.
                if(p.bindings.evaluate()){useLegend=true	;	}
            }

            //useDefinedPoints
            else if(p.sourceName.equals(PainterConfig.SHOW_X_SCALE))
            {
                // SHOW_X_SCALE sets useDefinedPoints.
                if(p.bindings.evaluate()){
                    useDefinedPoints=true;
                }
            }

            //useBarChart
            else if(p.sourceName.equals(PainterConfig.SHOW_Y_SCALE))
            {
                // SHOW_Y_SCALE sets useBarChart.
                if(p.bindings.evaluate()){useBarChart=true	;	}
            }

            //fillEnabled
            else if(p.sourceName.equals(PainterConfig.SHOW_YMIN_LIMIT_VALUE))
            {
                // SHOW_YMIN_LIMIT_VALUE sets fillEnabled.
                if(p.bindings.evaluate()){fillEnabled=true	;	}
            }

            //clipEnabled
            else if(p.sourceName.equals(PainterConfig.SHOW_YMAX_LIMIT_VALUE))
            {
                // SHOW_YMAX_LIMIT_VALUE sets clipEnabled.
                if(p.bindings.evaluate()){clipEnabled=true	;	}
            }

            //useMinY
            else if(p.sourceName.equals(PainterConfig.USE_YMIN_VALUE))
            {
                if(p.bindings.evaluate()){
                    double tmp=minY;
                    try{
                        if(Defines.applet!=null)
                        {
                            // Double.valueOf trims surrounding whitespace and accepts forms such
                            // as "-20.5" or "1e2". A null source throws NullPointerException,
                            // which is caught, and outside applet mode such failures are not
                            // printed.
                            minY=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                            // Set only after the parse succeeds, so a bad value leaves both minY
                            // and the flag unchanged.
                            hasRangeValues=true;
                        }
                    }catch(Exception ee){
                        if(Defines.applet!=null){
                            System.out.println("Exception in MPainter.Paint() while converting USEYMINVALUE" + ee.getMessage());
                        }
                    }
                }
            }
            //useMaxY
            else if(p.sourceName.equals(PainterConfig.USE_YMAX_VALUE))
            {
                if(p.bindings.evaluate()){
                    double tmp=maxY;
                    try{
                        if(Defines.applet!=null){
                            // Same parsing and flag rule as minY, applied to maxY.
                            maxY=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                            hasRangeValues=true;
                        }
                    }catch(Exception ee){
                        if(Defines.applet!=null){
                            System.out.println("Exception in MPainter.Paint() while converting USEYMAXVALUE" + ee.getMessage());
                        }
                    }
                }
            }
            //useMinX
            else if(p.sourceName.equals(PainterConfig.USE_XMIN_VALUE))
            {if(p.bindings.evaluate()){
                double tmp=minX;
                try{
                    if(Defines.applet!=null)
                    {minX=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                        hasRangeValues=true;
                    }
                }catch(Exception ee){
                    if(Defines.applet!=null){
                        System.out.println("Exception in MPainter.Paint() while converting USEXMINVALUE" + ee.getMessage());
                    }
                }
            }

            }

            //useMaxX
            else if(p.sourceName.equals(PainterConfig.USE_XMAX_VALUE))
            {if(p.bindings.evaluate()){
                double tmp=maxX;
                try{
                    if(Defines.applet!=null)
                    {maxX=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                        hasRangeValues=true;
                    }
                }catch(Exception ee){
                    if(Defines.applet!=null){
                        System.out.println("Exception in MPainter.Paint() while converting USEXMAXVALUE" + ee.getMessage());
                    }
                }
            }

            }


            //USE Y MIN ANGLE value
            else if(p.sourceName.equals(PainterConfig.ANGLE_DEGRE_FOR_MIN_VALUE))
            {if(p.bindings.evaluate()){
                double tmp=minAngle;
                try{
                    if(Defines.applet!=null)
                    {minAngle=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                    }
                }catch(Exception ee){
                    if(Defines.applet!=null){
                        System.out.println("Exception in MPainter.Paint() while converting USEYMINANGLE" + ee.getMessage());
                    }
                }
            }

            }

            //USE Y MAX ANGLE VALUE
            else if(p.sourceName.equals(PainterConfig.ANGLE_DEGRE_FOR_MAX_VALUE))
            {
                if(p.bindings.evaluate()){
                    double tmp=maxAngle;
                    try{
                        if(Defines.applet!=null){
                            // Same as minAngle, applied to maxAngle with its default of 180.
                            maxAngle=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                        }
                    }catch(Exception ee){
                        if(Defines.applet!=null){
                            System.out.println("Exception in MPainter.Paint() while converting USEYMAXANGLE" + ee.getMessage());
                        }
                    }
                }
            }

            //USE Y MIN LIMIT VALUE
            else if(p.sourceName.equals(PainterConfig.USE_YMIN_LIMIT_VALUE))
            {if(p.bindings.evaluate()){
                double tmp=minLimit;
                try{
                    if(Defines.applet!=null)
                    {minLimit=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                    }
                }catch(Exception ee){
                    if(Defines.applet!=null){
                        System.out.println("Exception in MPainter.Paint() while converting USEYMINLIMITEVALUE" + ee.getMessage());
                    }
                }
            }

            }

            //USE Y MAX LIMIT VALUE
            else if(p.sourceName.equals(PainterConfig.USE_YMAX_LIMIT_VALUE))
            {
                if(p.bindings.evaluate()){
                    double tmp=maxLimit;
                    try{
                        // Same as minLimit, applied to maxLimit with its default of 100.
                        if(Defines.applet!=null)
                        {maxLimit=Double.valueOf(p.source.getSourceValue2()).doubleValue();
                        }
                    }catch(Exception ee){
                        if(Defines.applet!=null){

                            System.out.println("Exception in MPainter.Paint() while converting USEYMAXLIMITEVALUE" + ee.getMessage());
                        }
                    }
                }
            }

            //use Y Scale
            else if(p.sourceName.equals(PainterConfig.USE_Y_SCALE_SPACEMENT))
            {if(p.bindings.evaluate()){
                double tmp=0;
                try{
                    if(Defines.applet!=null)
                    {
                        // Math.abs makes the spacing non-negative: "-2.5" gives 2.5.
                        yScaleSpacing=Math.abs(Double.valueOf(p.source.getSourceValue2()).doubleValue());
                    }
                }catch(Exception ee){
                    if(Defines.applet!=null){
                        System.out.println("Exception in MPainter.Paint() while converting USEYSCALESPACEMENT" + ee.getMessage());
                    }
                }
            }

            }
            //use X Scale
            else if(p.sourceName.equals(PainterConfig.USE_X_SCALE_SPACEMENT))
            {
                if(p.bindings.evaluate()){
                    double tmp=0;
                    try{
                        // Unlike yScaleSpacing, this value is parsed whether or not Defines.applet
                        // is set.
                        xScaleSpacing=Math.abs(Double.valueOf(p.source.getSourceValue2()).doubleValue());
                    }catch(Exception ee){
                        if(Defines.applet!=null){
                            System.out.println("Exception in MPainter.Paint() while converting USEXSCALESPACEMENT" + ee.getMessage());
                        }
                    }
                }
            }
            //useLimits
            else if(p.sourceName.equals(PainterConfig.PAINT_AS_ROUND_RECTANGLE))
            {if(p.bindings.evaluate()){useLimits=true	;	}

            }

            //reload file
            else if(p.sourceName.equals(PainterConfig.PAINT_END_LINE_AS))
            {if(p.bindings.evaluate()){
                try{
                    // new Integer does not trim, so " 5" throws, the failure is caught, and
                    // reloadPeriod stays 0.
                    if(p.source!=null&&p.source.getSourceValue2().length()>0)
                    {if(Defines.applet!=null){reloadPeriod=new Integer(p.source.getSourceValue2()).intValue(); }}}
                catch(Exception eeee){if(Defines.applet!=null){	System.out.println("Exception in MPainter.Paint() while converting reloadFile period "+eeee.getMessage());}}

            }

            }
            else if(p.sourceName.equals(PainterConfig.IS_MULTISELECT))
            {if(p.bindings.evaluate()){
                // IS_MULTISELECT sets reloadFile.
                reloadFile=true	;
            }

            }
            //SelectionIndex
            else if(p.sourceName.equals(PainterConfig.SELECT_INDEXES_ONCE)) {
                if (p.bindings.evaluate()) {
                    // label is reset at the start of every paint, and the source is cleared right
                    // after this read. A value therefore reaches label in one paint only, unless
                    // something sets the source again.
                    label = p.source.getSourceValue2();

                    //its value is erased once it has been read
                    p.source.setSourceValue2("");
                }
            }

            //PAINT AS SPHERE 4P
            else if(p.sourceName.equals(PainterConfig.PAINT_AS_SPHERE_4P))
            {if(p.bindings.evaluate()){
                // PAINT_AS_SPHERE_4P sets showGrid2.
                showGrid2=true;
            }

            }

            //AWT COMPONENT
            else if(p.sourceName.equals(PainterConfig.USE_AWT_COMPONENT))
            {
                if(p.bindings.evaluate()){
                    // USE_AWT_COMPONENT sets showLabels.
                    showLabels=true;
                }
            }


            //useBarColor2
            else if(p.sourceName.equals(PainterConfig.ENABLE_AUTOADJUST_MULTILINE_TEXT))
            {if(p.bindings.evaluate()){
                // ENABLE_AUTOADJUST_MULTILINE_TEXT sets useBarColor2.
                useBarColor2=true	;		}
            }

            //showValues
            else if(p.sourceName.equals(PainterConfig.USE_3D_FRAME))
            {
                if(p.bindings.evaluate()){
                    // USE_3D_FRAME sets showValues.
                    showValues=true;
                }
            }

            //primary target
            else if(p.sourceName.equals(PainterConfig.EDIT_A_SOURCE))
            {
                if(p.bindings.evaluate()){
                    // Each matching entry overwrites primaryTarget and is appended to targetList,
                    // so the list keeps every one in order while primaryTarget holds the last.
                    primaryTarget=p.source;
                    targetList.addElement(primaryTarget);
                }
            }

            //secondary target
            else if(p.sourceName.equals(PainterConfig.PAINT_A_SOURCE))
            {
                if(p.bindings.evaluate()){
                    // Only the last PAINT_A_SOURCE is kept, and it is never added to targetList.
                    secondaryTarget=p.source;
                }
            }

            //PUT BARCOLOR PAINTER
            else if(p.sourceName.equals(PainterConfig.USE_BAR_COLOR ))
            {
                if(p.bindings.evaluate()){
                    if(p.source!=null)
                    {try{

                        // Decoded like the outline colour but assigned straight to barColor with
                        // no cache, so barColor is null after the reset until a decode succeeds.
                        if(p.source.type.equals(InfoSourceNDestination.TYPE_COLOR)){
                            barColor=(Color)p.source.extraValue;
                        }
                        else if(Defines.applet!=null){
                            try{
                                String colorParam=p.source.getSourceValue2();
                                String sourceName="";
                                int r=0,g2=0,b=0;
                                if(colorParam.length()>0){
                                    StringTokenizer sT=new StringTokenizer(colorParam,Defines.COMMA_SEP);
                                    if(sT.hasMoreTokens()){
                                        sourceName=sT.nextToken();
                                        try{r=Integer.valueOf(sourceName.trim());}
                                        catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting myUseBarColor's defined Color R value to int so sets it to default 0 "+colorParam);r=0;}
                                    }
                                    else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color R param but no token available for that"+colorParam);}

                                    if(sT.hasMoreTokens()){
                                        sourceName=sT.nextToken();
                                        try{g2=Integer.valueOf(sourceName.trim());}
                                        catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting myUseBarColor's defined Color G value to int so sets it to default 0 "+colorParam);g2=0;}
                                    }
                                    else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color G param but no token available for that"+colorParam);}

                                    if(sT.hasMoreTokens()){
                                        sourceName=sT.nextToken();
                                        try{b=Integer.valueOf(sourceName.trim());}
                                        catch(Exception ee){System.out.println("!!Exception in MPainter.Paint() while converting myUseBarColor's defined Color B value to int so sets it to default 0 "+colorParam);b=0;}
                                    }
                                    else{System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined color B param but no token available for that"+colorParam);}

                                    // "0,200,0" gives Color(0,200,0); an out-of-range part throws
                                    // and leaves barColor as it was.
                                    barColor=new Color(r,g2,b);
                                }
                            }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myUseBarColor "+ee.getMessage());}
                                                }
                    }
                    catch(Exception ee)
                    {System.out.println("Exception in MPainter.Paint() while converting myUseBarColor "+ee.getMessage());}
                    }
                }
            }



            //fill mode
            else if(p.sourceName.equals(PainterConfig.FAST_REDRAW))
            {if(p.bindings.evaluate()){
                // FAST_REDRAW sets useFillMode.
                useFillMode=true	;		}
            }

            //stroke mode
            else if(p.sourceName.equals(PainterConfig.PLETYSMOGRAPH))
            {if(p.bindings.evaluate()){
                // PLETYSMOGRAPH sets useStrokeMode.
                useStrokeMode=true	;		}
            }

            //BACKGROUND REPAINT MOD
            else if(p.sourceName.equals(PainterConfig.BARGRAPH_REPAINT_MODE))
            {if(p.bindings.evaluate()){
                if(p.source!=null&&p.source.getSourceValue2().trim().length()>0)
                                                                        {

                    try{
                        // The trimmed value must be a whole number; otherwise bgRepaintMode stays
                        // 0.
                        if(Defines.applet!=null)
                        {bgRepaintMode	=Integer.valueOf(p.source.getSourceValue2().trim());}
                    }catch(Exception ee){System.out.println("Exception in MPainter.Paint() while converting myBGRepaintMode "+ee.getMessage());}
                }
            }
            }

        }
            // The fallback runs after the whole loop, so the order of the EDIT_A_SOURCE and
            // PAINT_A_SOURCE entries does not affect it.
            if (primaryTarget==null && secondaryTarget!=null){primaryTarget=secondaryTarget;}
            // g's font is replaced only when the chosen font's name is non-blank; otherwise g
            // keeps the font it already had.
            if (font.getName().trim().length() >0)
            {
			 g.setFont(font);
            }
        }
    }


}
