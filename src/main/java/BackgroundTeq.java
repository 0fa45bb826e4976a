/*
 * Loads background shapes from a teq source and draws them. load() reads a TeqFileReader from the
 * local file when no applet is set, or from a URL built from that file's name otherwise. It then
 * copies each layer's PainterInfo into painters. drawPainters paints that list in order with each
 * entry's style and writes the point span of polygon and polyline painters back into the style.
 * setFile must come before load, and load before drawPainters.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/**
*
* background datas 
*
*/


public class BackgroundTeq {
    
    
    
    /**
     * Only its name is used in applet mode, resolved against the server host or the applet
     * document base.
     */
    protected File file = null;
    
    /**
     * PainterInfo entries in layer order; refilled by each load and read by drawPainters.
     */
    protected  Vector painters = new Vector();
    
    /**
     * Only consulted when no applet is set: drawPainters then draws nothing while this is false.
     */
    protected boolean enabled = false;
    
    protected TeqFileReader teqFile = null;
    
    public Vector getPainters() {
        return painters;
    }
    
    /**
     * @param file The file to set.
     */
    public void setFile(File file) {
        this.file = file;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean isEnabled() {
        return enabled ;
    }
    //loads the shapes to be drawen prior to calling drawPainters 
    public void load() {
        
        try {
            
            // Starts null, so after the reader is built the content is always taken from teqFile
            // below.
            ChartCanvas cc = null ;
            
            if (Defines.applet == null){
                try {
                    teqFile = new TeqFileReader(file) ;
                    
                } catch(Exception ex1) {
                    System.out.println(" error while parsing TeqFile file in BackgroundTeq.loadBackPainters() " + ex1.getMessage() );
                }
            }else if(cc == null) {
                
                try {
                    //builds the url from the connection infos when they are available, else from the applet document base
                    URL u = null ;
                    if(Defines.connectionInfo != null && Defines.serverHostName !=null && Defines.serverHostName.length()>0 ) {
                        
                        String s =			Defines.connectionInfo.protocol
                        + "//" + Defines.serverHostName + "/" + file.getName() ;
                        u = new URL ( s) ;
                    }
                    // Reached when connection info or host name is missing; the file name is
                    // resolved relative to the applet's document base.
                    if(u==  null) u  = new URL( Defines.applet.getDocumentBase() , file.getName() );
                    teqFile = new TeqFileReader(u) ;
                    
                } catch(Exception ex1) {
                    System.out.println(" error while parsing TeqFile url in BackgroundTeq.loadBackPainters() " + ex1.getMessage() );
                }
            }
            
            // If no reader was ever created, this throws before painters is cleared, so the outer
            // catch reports it and the previous list stays.
            if (cc == null ) cc = teqFile.getTeqContent();
            // Cleared before refilling so repeated loads do not pile up duplicate entries.
            painters.removeAllElements();
            if(cc != null) {
                for ( int i=0 ; i < cc.getLayers().size() ; i++) {
                    
                    PainterInfo pi = cc.getLayers().getPainterInfoAt(i);
                    painters.addElement( pi);
                    
                    
                }
                
                // Nested elements are only reported, never loaded, so a background cannot pull in
                // further backgrounds.
                if ( cc.getElements().size() > 0 ) {
                    
                    System.out.println("WARNING in BackgroundTeq.loadBackPainters() the defined background teq " + file.getName() + " also contains " +
                    "background teqs , since this could bring to infinite loops those new background teqs won't be loaded !" );
                    
                }
            }
            
        }catch(Exception exx) {
            
            System.out.println("Exception in BackgroundTeq.loadBackPainters() "
            + exx.getMessage() );
            
        }
        
        
        
    }
    
    //draws the painters (they must have been loaded)
    public void drawPainters(Graphics g ,Component comp ) {
        
        try {
            
            
            // In applet mode the painters are drawn whatever enabled holds.
            if ( Defines.applet == null && enabled == false ) return ;
            
            for (int i=0 ; i < painters.size() ; i++ ) {
                
                PainterInfo epi = ((PainterInfo) (painters.elementAt(i) ));
                Painter p = epi.getPainter();
                PaintStyle style = epi.getBounds();
                // A blank font name leaves the Graphics font as the previous painter set it.
                if( style.getFont().getName().trim().length() > 0 )  g.setFont( style.getFont() );
                
                p.paint2(g
                ,style.getX()
                ,style.getY()
                ,style.getWidth()
                ,style.getHeight()
                ,style.getForeground()
                ,style.getBackground()
                ,style.isFillOn()
                ,style.isPenOn()
                ,comp
                ,ChartCanvas.defaultStyle ,style.getOutlineStyle()
                ,style.getOutlineWidth()
                );
                
                // After painting, the style's size is set to the point span; e.g. points from x 10
                // to 60 give width 50. PainterInfo.containsCoordinates later hit-tests with that
                // width and height.
                if (p instanceof XPolygoneP ) {
                    XPolygoneP p2 = (( XPolygoneP ) p);
                    int r = (p2.getMaxPoint().x -  p2.getMinPoint().x );
                    int b = (p2.getMaxPoint().y - p2.getMinPoint().y );
                    style.setHeight(b );style.setWidth(r);
                } else if (p instanceof XPolylineP ) {
                    XPolylineP p2 = (( XPolylineP ) p);
                    int r = (p2.getMaxPoint().x - p2.getMinPoint().x );
                    int b = (p2.getMaxPoint().y - p2.getMinPoint().y );
                    style.setHeight(b );style.setWidth(r);
                }
            }
            
            
        } catch (Exception ex) {
            
            
            // An exception stops drawing the remaining painters for this call.
            System.out.println("Exception in BackgroundTeq.drawPainters() "
            + ex.getMessage() );
        }
        
    }
    
    
    
    
}
