/*
 * Paints a value as a hand on a round dial inside the box passed to paint2, after the parent
 * bar-graph painting has run. The box is shifted by the offset fields, the radius is half the
 * smaller side, and every angle comes from one linear map: minAngle plus (value - minY) *
 * angleSpan / (maxY - minY), in degrees counterclockwise from three o'clock, since screen y is
 * subtracted. The value is re-read from primaryTarget on each paint, so valueToEdit keeps the last
 * parsed value between calls. Limit lines and rim ticks appear only while the target reports
 * needsResolve.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints a round gauge: a hand from the centre to the current value, with optional
 * fill, limit lines and scale ticks.
 */
public class CircularGaugeP extends IBarGraphP implements EPainter {

  public void paint2(Graphics g, int x1, int y1, int x2, int y2, Color outlineColor, Color interiorColor,
    boolean show, boolean doBlink, Component emu, int layers, int bkgndPaint, int outlineThick) {

    super.paint2(g, x1, y1, x2, y2, outlineColor, interiorColor, show, doBlink, emu, layers, bkgndPaint, outlineThick);
    // Draws nothing of its own when an applet exists outside runtime mode, or when checkOptions
    // fails.
    if (Defines.applet == null || Defines.runtimeMode) {
      if (checkOptions() == false) return;

      // From here x2 and y2 act as width and height, not corner coordinates, as g.create and
      // fillRect take them.
      x1 += xOffset;
      y1 += yOffset;
      x2 += wOffset;
      y2 += hOffset;

      // Halving is integer before the cast: a 101 by 60 box gives min(50, 30) = 30.
      double radius = (double)Math.min(x2 / 2, y2 / 2);

      double maxAngle = minAngle;											// Angle in degrees
      // Example: minAngle 225, angleSpan -270, minY 0, maxY 100, value 50 gives 225 - 135 = 90
      // degrees, straight up; these values are recomputed below once the value is refreshed.
      maxAngle += (valueToEdit - minY) * angleSpan / (maxY - minY);
      double maxAngleRadns = maxAngle * Math.PI / 180;// Angle in radians

      int graphWidth = x2 / 2;
      int graphHeight = y2 / 2;
      int strX1 = (int)(graphWidth + radius * Math.cos(minAngle * Math.PI / 180));// Starting x- and y- values
      int strY1 = (int)(graphHeight - radius * Math.sin(minAngle * Math.PI / 180));// of the gauge.

      // g2 is translated to the box corner and clipped to it, so the drawing below uses
      // box-relative coordinates.
      Graphics g2 = g.create(x1, y1, x2, y2);
      try {
        if (parameters.size() == 0 && interiorVisible) {
          g2.setColor(this.interiorColor);
          g2.fillRect(0, 0, x2, y2);
        }

        if (primaryTarget != null) {
          // Preset to minY so a failed parse leaves the hand at the start angle.
          valueToEdit = minY;
          try {
            valueToEdit = Double.valueOf(primaryTarget.getSourceValue2()).
                          doubleValue();
          }
          catch (Exception e) {
            if (Defines.applet != null) {
              System.out.println("CircularGaugeP: Failed to parse value of " + primaryTarget.value + ", " + e.getMessage());
            }
          }
          // Only partial arcs clamp; with a span of 360, minY 0 and maxY 100, a value of 150 maps
          // to 540 degrees and simply wraps round.
          if (angleSpan % 360 != 0) {
            if (valueToEdit > maxY) { // Gage does not go beyond the max if it is an arc
              valueToEdit = maxY;
            }
            if (valueToEdit < minY) { // Gage does not go beyond the min if it is an arc
              valueToEdit = minY;
            }
          }
        }

        maxAngle = minAngle + ((valueToEdit - minY) * angleSpan / (maxY - minY));
        maxAngleRadns = maxAngle * Math.PI / 180;

        // Starting and ending x's & y's of the gauge hand.
        strX1 = (int)(graphWidth + radius * Math.cos(minAngle * Math.PI / 180));
        strY1 = (int)(graphHeight - radius * Math.sin(minAngle * Math.PI / 180));
        int endX = (int)(graphWidth + radius * Math.cos(maxAngleRadns));
        int endY = (int)(graphHeight - radius * Math.sin(maxAngleRadns));

        if (interiorVisible) { // fillArc(x, y, width, height, startAngle, arcAngle)
          g2.setColor(this.interiorColor);
          // A negative arc angle sweeps clockwise; both angles are truncated to whole degrees.
          g2.fillArc(0, 0, x2, y2, (int)minAngle, (int)(maxAngle - minAngle));
          g2.setColor(this.outlineColor);
          g2.drawLine(graphWidth, graphHeight, strX1, strY1);
        }
        g2.setColor(this.outlineColor);

        // A thick hand is drawn as outlineThick one-pixel copies, shifted down when the hand is
        // nearer horizontal and right otherwise, so the copies spread across the line rather than
        // along it.
        if (outlineThick > 1) {
          int halfThick = outlineThick;
          if (Math.abs(graphHeight - endY) < Math.abs(graphWidth - endX)) {
            for (int t = 0; t < halfThick; t++) {
              g2.drawLine(graphWidth, graphHeight + t, endX, endY + t);
            }
          }
          else {
            for (int t = 0; t < halfThick; t++) {
              g2.drawLine(graphWidth + t, graphHeight, endX + t, endY);
            }
          }
        }
        else {
          g2.drawLine(graphWidth, graphHeight, endX, endY);
        }

        if (primaryTarget != null && primaryTarget.needsResolve()) {
          if (fillEnabled) {
            g2.setColor(this.outlineColor);
            // The minLimit line follows fillEnabled and the maxLimit line follows clipEnabled,
            // both through the same angle map.
            double clipAngle = minAngle + ((minLimit - minY) * angleSpan / (maxY - minY));
            clipAngle = clipAngle * Math.PI / 180;
            g2.drawLine(graphWidth, graphHeight, (int)(graphWidth + radius * Math.cos(clipAngle)), (int)(graphHeight - radius * Math.sin(clipAngle)));
          }

          if (clipEnabled) {
            g2.setColor(this.outlineColor);
            double clipAngle = minAngle + ((maxLimit - minY) * angleSpan / (maxY - minY));
            clipAngle = clipAngle * Math.PI / 180;
            g2.drawLine(graphWidth, graphHeight, (int)(graphWidth + radius * Math.cos(clipAngle)), (int)(graphHeight - radius * Math.sin(clipAngle)));
          }

          if (useBarChart && yScaleSpacing > 0) {
            // Scale ticks along the rim
            double i, bigAngleRadns;
            g2.setColor(this.outlineColor);
            // Example: minY 0, maxY 100, spacing 25 gives ticks at 0, 25, 50, 75 and 100; tick
            // length is radius / 10 but at least 2, so radius 15 gives 2 pixels.
            for (i = minY; i <= maxY; i += yScaleSpacing) {
              bigAngleRadns = minAngle + ((i - minY) * angleSpan / (maxY - minY));// the current Y scale value
              bigAngleRadns = bigAngleRadns * Math.PI / 180;
              int divisions = Math.max(((int)radius / 10), 2);// At least two pixels

              g2.drawLine((int)(graphWidth + radius * Math.cos(bigAngleRadns)), (int)(graphHeight - radius * Math.sin(bigAngleRadns)),
                          (int)(graphWidth + (radius - divisions) * Math.cos(bigAngleRadns)), (int)(graphHeight - (radius - divisions) * Math.sin(bigAngleRadns)));
            }
          }
        }
        if (outlineVisible) {
          // Uses the original g with absolute centre and half sizes, because g2 is clipped to the
          // box.
          Defines.drawOutlineOval(g, x1 + x2 / 2, y1 + y2 / 2, x2 / 2, y2 / 2, this.outlineColor, bkgndPaint, outlineThick);
        }
        g2.dispose();
      }
      catch (Exception e) {
        // A failure mid-drawing is printed and swallowed, leaving whatever was already painted.
        System.out.println("Exception in CircularGaugeP.paint() " + e.
                           getMessage());
      }
    }

  }


}
