import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A painter of a view: draws itself in the given bounds with the colours,
 * fill and pen flags, outline style and width of its style.
 * MPainter and its subclasses implement it (EPainter extends it).
 */
public interface Painter {

    void paint2(Graphics g, int x, int y, int w, int h,
                Color interiorColor, Color outlineColor,
                boolean interiorVisible, boolean outlineVisible,
                Component comp, int mode, int outlineStyle, int outlineWidth);

}
