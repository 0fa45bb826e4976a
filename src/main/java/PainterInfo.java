/**
*
* This object is used to encapsulate a painter and an abstract object style 
* in order to provide the possibility to use just one geometrical figure with 
* several style each time 
*
*/


public class PainterInfo  {
    
    
    //shape and style
    protected Painter painter  = null;
    protected PaintStyle bounds = null;
    public int order = 0;//z order of the painter
    
    
    
    /**
     * Links the style back to this info, so bounds must not be null.
     */
    public PainterInfo(Painter painter , PaintStyle bounds) {
        super();
        this.painter = painter ;
        this.bounds = bounds ;
        this.bounds.setPainterInfo(this);
        order =0;
    }
    
    //used to create a dumpy painter info with a default object style
    public PainterInfo() {
        super();
        painter = new XRectangleP();
        bounds = new PaintStyle() ;
        bounds.setPainterInfo(this);
        order =0;
    }
    
    
    //makes a complete copy for this painter info
    public PainterInfo copy() {
        // Its default painter and style are replaced below.
        PainterInfo result = new PainterInfo();
        Object l = null;
        Painter p = null;
        if(painter instanceof EPainter) {
            p = ((EPainter)painter).getPainter();
        } else if ( painter instanceof Painter ) {
            try {
                
                //see the give name of the painter
                PainterNameConverter pnc = new PainterNameConverter();
                pnc.setPainterName( painter.getClass().getName() );
                pnc.loadPainter();
                p = pnc.getPainter();
                
            }catch(Exception e) {
                
            }
            
        }
        PaintStyle ls = new PaintStyle(
        bounds.getX() ,
        bounds.getY()  ,
        bounds.getWidth()  ,
        bounds.getHeight()  ,
        bounds.getForeground()  ,
        bounds.getBackground()  ,
        bounds.isFillOn()  ,
        bounds.isPenOn()  ,
        bounds.getFont()  ,
        bounds.getIndex() ,
        result,
        bounds.getOutlineStyle()  ,
        bounds.getOutlineWidth()  );
        result.setPainter(  p );
        result.setBounds( ls );
        result.order = order ;
        
        return result;
    }
    
    
    
    /**
     * @return Returns the painter.
     */
    public Painter getPainter() {
        return painter;
    }
    /**
     * @param painter The painter to set.
     */
    public void setPainter(Painter painter) {
        this.painter = painter;
    }
    /**
     * @return Returns the style.
     */
    public PaintStyle getBounds() {
        return bounds;
    }
    /**
     * @param bounds The style to set.
     */
    public void setBounds(PaintStyle bounds) {
        this.bounds = bounds;
    }
    
    
    
    
    /**
     * Edges are inclusive: bounds x 10 and width 20 accept x from 10 to 30. With an applet, an
     * EPainter's position and size are added. Returns false on any exception.
     */
    public boolean containsCoordinates(int x , int y) {
        boolean result = false;
        int pOffX =0 ;
        int pOffY =0 ;
        int w=0 ;
        int h=0 ;
        try {
            if ( painter != null && Defines.applet != null && painter instanceof EPainter) {
                (( EPainter )painter).repaintAll();
                pOffX =  (( EPainter )painter).getX();
                pOffY =  (( EPainter )painter).getY();
                w =  (( EPainter )painter).getWidth();
                h =  (( EPainter )painter).getHeight();
            }
            
            result = x >= bounds.x+pOffX ;
            result = result && x <= bounds.x+pOffX+bounds.width+w;
            result = result && y >= bounds.y+pOffY  ;
            result = result && y <= bounds.y+pOffY+bounds.height+h ;
            
        } catch (Exception ee ) {
            System.out.println("! Excetion in PainterInfo.containsCoordinates() " + ee.getMessage() );
        }
        
        return result;
    }
    
}
