/*
 * Keeps a chart's drawing settings and an ordered list of painter layers, draws them onto a
 * Graphics, and finds the layers under a point. Painting first draws each background element when
 * no applet is set. It then draws every layer from index 0 upward through its painter and style,
 * so later layers cover earlier ones. Hit testing walks the same list from the top layer down.
 * Most setters also raise the modified flag, and prepare hands each background element to
 * disposeElement, which calls its load method.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.io.File;
import java.util.Vector;

public class ChartCanvas {

	protected File file = null;

	/**
	 * Created in the constructor with this canvas as owner; paint draws index 0 first while
	 * hitTest starts from the highest index.
	 */
	protected PaintersList layers;

	/**
	 * Static, so one value is shared by every canvas and passed as the style argument of each
	 * paint2 call.
	 */
	public static int defaultStyle = 1;
	/**
	 * Set by the file, color, size and font setters but not by setDisplayMode or setPrecision, and
	 * never cleared in this class.
	 */
	protected boolean modified = false;
	protected Color strokeColor = Color.black;
	protected Color backgroundColor = Color.white;
	protected int width = 300;
	protected int height = 300;
	protected Font font = new Font("Arial", Font.PLAIN, 12);
	protected int displayMode = 0;
	protected int precision = 1;
	protected TeqFileReader selection = null;
	protected TeqFileWriterInterface fileWriter = null;
	/**
	 * Every entry is cast to BackgroundTeq in paint and prepare, so any other type stored here
	 * throws ClassCastException there.
	 */
	protected Vector elements = new Vector();

	public ChartCanvas() {
		layers = new PaintersList(this);
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public Vector getElements() {
		return elements;
	}

	public PaintersList getLayers() {
		return this.layers;
	}

	public void setFile(File pfile) {
		this.file = pfile;
		this.modified = true;
	}

	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
		this.modified = true;
	}

	public Color getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.modified = true;
	}

	public void setWidth(int pWidth) {
		this.width = pWidth;
		this.modified = true;
	}

	public void setHeight(int pHeight) {
		this.height = pHeight;
		this.modified = true;
	}

	public Font getFont() {
		return this.font;
	}

	public void setFont(Font font) {
		this.font = font;
		this.modified = true;
	}

	/**
	 * Stops at the first layer that contains the point, scanning from the last layer; an empty
	 * layer list gives false.
	 */
	public boolean hitTest(int x, int y) {
		boolean hit = false;
		for (int n = this.layers.size(); !hit && n > 0; n--)
			hit = this.layers.getPainterInfoAt(n - 1).containsCoordinates(x, y);
		return hit;
	}

	public void paint(Graphics graphics, Component app) {
		// Only sets the current color; nothing here fills the canvas with it, and each painter
		// gets its own colors through paint2.
		graphics.setColor(getBackgroundColor());

		// A blank font name leaves the Graphics font as it was.
		if (font.getName().trim().length() > 0) graphics.setFont(getFont());

		// Background elements are drawn before any layer, so layers appear on top of them.
		if (Defines.applet == null) {

			if (elements != null && elements.size() > 0) {

				for (int i = 0; i < elements.size(); i++) {

					BackgroundTeq tmpAgrBackground = (BackgroundTeq) elements.elementAt(i);
					if (tmpAgrBackground != null) {
						tmpAgrBackground.drawPainters(graphics, app);
					}
				}
			}
		}

		for (int n = 0; n < this.layers.size(); n++) {

			PainterInfo info = this.layers.getPainterInfoAt(n);
			Painter painter = info.getPainter();
			PaintStyle style = info.getBounds();

			// The layer's font stays set on the Graphics, so a later layer with a blank font name
			// is drawn with the previous layer's font.
			if (style.getFont().getName().trim().length() > 0) graphics.setFont(style.getFont());
			painter.paint2(
					graphics,
					style.getX(),
					style.getY(),
					style.getWidth(),
					style.getHeight(),
					style.getForeground(),
					style.getBackground(),
					style.isFillOn(),
					style.isPenOn(),
					app,
					defaultStyle,
					style.getOutlineStyle(),
					style.getOutlineWidth());

			// outside the applet the polygon size follows its points
			if (Defines.applet == null) {

				// After painting, the style size becomes the extent of the points, e.g. min
				// (10,20) and max (60,80) give width 50 and height 60; the new size applies from
				// the next use of the style onward.
				if (painter instanceof XPolygoneP) {
					XPolygoneP tmpPolygone = (XPolygoneP) painter;

					int tmpWidth = tmpPolygone.getMaxPoint().x - tmpPolygone.getMinPoint().x;
					int tmpHeight = tmpPolygone.getMaxPoint().y - tmpPolygone.getMinPoint().y;

					style.setHeight(tmpHeight);
					style.setWidth(tmpWidth);

				} else if (painter instanceof XPolylineP) {
					XPolylineP tmpPolyline = (XPolylineP) painter;

					int tmpWidth = tmpPolyline.getMaxPoint().x - tmpPolyline.getMinPoint().x;
					int tmpHeight = tmpPolyline.getMaxPoint().y - tmpPolyline.getMinPoint().y;

					style.setHeight(tmpHeight);
					style.setWidth(tmpWidth);

				}
			}
		}
	}

	/**
	 * Returns every layer containing the point in list order, bottom first; when hitTest finds
	 * none, the empty Vector is returned without a second scan.
	 */
	public Vector findLayersAt(int x, int y) {

		Vector layersAt = new Vector();

		if (!this.hitTest(x, y)) {
			return layersAt;
		}

		for (int n = 0; n < this.layers.size(); n++) {
			if (this.layers.getPainterInfoAt(n).containsCoordinates(x, y)) layersAt.addElement(this.layers.getPainterInfoAt(n));
		}
		return layersAt;
	}

	/**
	 * Passes every background element to disposeElement, last one first.
	 */
	public void prepare() {

		// A null or empty element list does nothing; null entries are skipped.
		if (elements != null && elements.size() > 0) {

			for (int i = elements.size() - 1; i >= 0; i--) {

				BackgroundTeq tmpAgrBackground = (BackgroundTeq) elements.elementAt(i);
				if (tmpAgrBackground != null) {
					disposeElement(tmpAgrBackground);
				}
			}

		}

		return;
	}

	/**
	 * Delegates to the element's load method.
	 */
	public void disposeElement(BackgroundTeq el) {
		el.load();

	}

}
