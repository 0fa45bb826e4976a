/*
 * Contract for a trending macro extension: lifecycle calls (start, stop, reset, update), placing,
 * removing, querying and drawing IGraphicP graphics at given coordinates, and binding the macro to
 * an InfoSourceNDestination variable.
 */
import java.awt.Graphics;

public interface TrendingMacroExt 
{
    public abstract void applyGraphic(IGraphicP iGraphicP);
    public abstract void reset();
    public abstract void start();
    public abstract void stop();
    public abstract void update();
    public abstract void placeGraphic(int x, int y, IGraphicP iGraphicP);
    public abstract void removeGraphic(IGraphicP iGraphicP);
    public abstract boolean isGraphicVisible(IGraphicP iGraphicP);
    public abstract void setMacroVariable(InfoSourceNDestination iSource);
	public boolean drawGraphic(Graphics g,int x,int y,int w,int h,int xOfs,int yOfs,IGraphicP graph);
}
