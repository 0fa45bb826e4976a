/*
 * Holds the drawing attributes of one rectangular item: position, size, colors, fill and pen
 * switches, font, outline style and width, and a PainterInfo link. The constructor and the setters
 * normalize geometry the same way. When the linked painter is an EPainter, its index replaces the
 * stored one.
 */
import java.awt.Color;
import java.awt.Font;

//**********************************************************************************************
public class PaintStyle
{
	protected int x, y, width, height;
	
	protected int lineWidth;
	
	protected int outlineStyle;
	
	protected Color foreground, background;
	
	protected boolean fillOn;
	
	protected boolean penOn;
	
	protected Font font;
		
	protected PainterInfo painterInfo;
		
	protected int index;
	
	public PaintStyle(int X, int Y, int Width, int Height, Color Foreground, Color Background, 
		boolean FillOn, boolean PenOn, Font Font, int Index, PainterInfo PainterInfo, int OutlineStyle, int LineWidth)
	{
		// Negative coordinates are clamped to 0 and negative sizes made positive, as the setters
		// also do: setX(-5) stores 0 and setWidth(-30) stores 30.
		x = Math.max(0, X);
		
		y = Math.max(0, Y);
		
		width = Math.abs(Width);
		
		height = Math.abs(Height);
		
		foreground = Foreground;
		
		background = Background;
		
		fillOn = FillOn;
		
		penOn = PenOn;
		
		font = Font;
		
		index = Index;
		
		outlineStyle = OutlineStyle;
		
		lineWidth = LineWidth;
		
		// Runs last, so an EPainter's index overrides the Index argument.
		setPainterInfo(PainterInfo);
	}

	public PaintStyle()
	{
		// Defaults: white foreground, black background, fill and pen on, index -1, no painter
		// info, outline style 0, line width 1.
		this(0, 0, 0, 0, Color.white, Color.black, true, true, new Font("plain", Font.PLAIN, 12), -1, null, 0, 1);
	}
	
	public PaintStyle copy()
	{
		// painterInfo must be non-null, since its copy() is called; the colors and font are passed
		// by reference, so both objects hold the same instances.
		return new PaintStyle(x, y, width, height, foreground, background,
			fillOn, penOn, font, index, painterInfo.copy(), outlineStyle, lineWidth);
	}

    public void setOutlineStyle(int outlineStyle) {
        this.outlineStyle = outlineStyle;
    }

    public int getOutlineStyle() {
        return outlineStyle;
    }

    public void setOutlineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getOutlineWidth() {
        return lineWidth;
    }

	public int getIndex()
	{
		// Re-reads the painter's index on each call so the result follows later changes to the
		// EPainter; otherwise the stored value is returned.
		if ((painterInfo != null) && (painterInfo.getPainter() != null) && (painterInfo.getPainter() instanceof EPainter))
		{
			index = ((EPainter)painterInfo.getPainter()).getIndex();
		}
		
		return index;
	}
	
	public void setPainterInfo(PainterInfo PainterInfo)
	{
		painterInfo = PainterInfo;
		
		if ((painterInfo != null) && (painterInfo.getPainter() != null) && (painterInfo.getPainter() instanceof EPainter))
		{
			index = ((EPainter)painterInfo.getPainter()).getIndex();
		}
	}
	
	public void setX(int x)
	{
		this.x = Math.max(0, x);
	}
	
	public int getX()
	{
		return x;
	}
	
	public void setY(int y)
	{
		this.y = Math.max(0, y);
	}
	
	public int getY()
	{
		return y;
	}
	
	public void setWidth(int width)
	{
		this.width = Math.abs(width);
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public void setHeight(int height)
	{
		this.height = Math.abs(height);
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public void setForeground(Color foreground)
	{
		this.foreground = foreground;
	}
	
	public Color getForeground()
	{
		return foreground;
	}
	
	public void setBackground(Color background)
	{
		this.background = background;
	}
	
	public Color getBackground()
	{
		return background;
	}
	
	public void setFillOn(boolean fillOn)
	{
		this.fillOn = fillOn;
	}
	
	public boolean isFillOn()
	{
		return fillOn;
	}
	
	public void setPenOn(boolean penOn)
	{
		this.penOn = penOn;
	}
	
	public boolean isPenOn()
	{
		return penOn;
	}
	
	public void setFont(Font font)
	{
		this.font = font;	
	}
	
	public Font getFont()
	{
		return font;
	}
}
