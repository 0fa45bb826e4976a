import java.awt.Color;
import java.awt.Graphics;

public class PointsPainter extends Curve {
    boolean drawLines = false;

    public PointsPainter() {
        this(new BoundedVector(), new Bounds(0.0, 0.0, 0.0, 0.0), false);
    }

    public PointsPainter(BoundedVector curve, Bounds b, boolean theEnabled) {
        points = curve;
        bounds = b;
        enabled = theEnabled;
        x = 1008;
    }

    /* 
     * @param graphics The graphics context
     * @param xScale The number of pixels which corresponds to a unity change in x
     * @param yScale The number of pixels which corresponds to a unity change in y
     * @param xNull The pixel corresponding to xStart
     * @param yNull The pixel corresponding to yStart
     * @param xStart The smallest x value
     * @param yStart The smallest y value
     * @param xEnd The biggest x value
     * @param yEnd The biggest y value
     */
    public void draw(Graphics graphics, double xScale, double yScale, int xNull, int yNull, double xStart, double yStart,
            double xEnd, double yEnd, Color graphColor, int mThickness, int pixelUnit, int mGraphLayer, int t) {
        Color oldColor = graphics.getColor();
        if (points.size() > 0) {
            MONPoint e;
            double zero;

            zero = yNull + Math.round(yScale * yStart);

            Color paintColor;
            if (color != null) {
                paintColor = color;
            } else {
                paintColor = graphColor;
            }
            graphics.setColor(paintColor);
            for (int i = 0; i < points.size(); i++) {
                e = (MONPoint) points.elementAt(i);
                double x = xNull + Math.round(xScale * (e.getTimestampMs() - xStart));
                double y = yNull - Math.round(yScale * (e.value - yStart));
                graphics.fillRoundRect((int) x - 2, (int) y - 2, 5, 5, 2, 2);
                if (drawLines) {
                    graphics.drawLine((int) x, (int) y, (int) x, (int) zero);
                    graphics.setColor(paintColor);
                }

            }
            graphics.setColor(oldColor);
        }
    }
}
