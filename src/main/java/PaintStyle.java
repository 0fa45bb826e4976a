import java.awt.Color;
import java.awt.Font;

//**********************************************************************************************
public class PaintStyle
{
	protected int x, y, width, height;
	
	protected int lineWidth;
	
	protected int layer;
	
	protected Color foreground, background;
	
	protected boolean transparent;
	
	protected boolean visible;
	
	protected Font font;
		
	protected PainterInfo painterInfo;
		
	protected int itemCount;
	
	public PaintStyle(int X, int Y, int Width, int Height, Color Foreground, Color Background, 
		boolean Transparent, boolean Visible, Font Font, int ItemCount, PainterInfo PainterInfo, int Layer, int LineWidth)
	{
		x = Math.max(0, X);
		
		y = Math.max(0, Y);
		
		width = Math.abs(Width);
		
		height = Math.abs(Height);
		
		foreground = Foreground;
		
		background = Background;
		
		transparent = Transparent;
		
		visible = Visible;
		
		font = Font;
		
		itemCount = ItemCount;
		
		layer = Layer;
		
		lineWidth = LineWidth;
		
		setPainterInfo(PainterInfo);
	}

	public PaintStyle()
	{
		this(0, 0, 0, 0, Color.white, Color.black, true, true, new Font("plain", Font.PLAIN, 12), -1, null, 0, 1);
	}
	
	public PaintStyle copy()
	{
		return new PaintStyle(x, y, width, height, foreground, background,
			transparent, visible, font, itemCount, painterInfo.copy(), layer, lineWidth);
	}

    public void setOutlineStyle(int layer) {
        this.layer = layer;
    }

    public int getOutlineStyle() {
        return layer;
    }

    public void setOutlineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getOutlineWidth() {
        return lineWidth;
    }

	public int getItemCount()
	{
		if ((painterInfo != null) && (painterInfo.getPainter() != null) && (painterInfo.getPainter() instanceof EPainter))
		{
			itemCount = ((EPainter)painterInfo.getPainter()).countItems();
		}
		
		return itemCount;
	}
	
	public void setPainterInfo(PainterInfo PainterInfo)
	{
		painterInfo = PainterInfo;
		
		if ((painterInfo != null) && (painterInfo.getPainter() != null) && (painterInfo.getPainter() instanceof EPainter))
		{
			itemCount = ((EPainter)painterInfo.getPainter()).countItems();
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
	
	public void setFillOn(boolean transparent)
	{
		this.transparent = transparent;
	}
	
	public boolean isFillOn()
	{
		return transparent;
	}
	
	public void setPenOn(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isPenOn()
	{
		return visible;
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
