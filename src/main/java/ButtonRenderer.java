/*
 * Paints AWT widget parts onto a caller's Graphics: arrow icons, button faces, raised labels,
 * bordered panels and text placed in a box. drawButtonFace and drawRaisedLabel hand their text to
 * drawCenteredText, and drawInsetText shrinks its box by the button width before handing it to
 * drawAlignedText. The face, label and panel painters save the graphics color first and restore it
 * last, while the arrow and text helpers leave whatever color they set. A pressed flag shifts text
 * and arrows one pixel right and down and drops the raised shading.
 */
import java.awt.Color;
import java.awt.Graphics;

public class ButtonRenderer
{

  /**
   * Types 7 and 8 draw into a square fitted inside the box, and type 23 computes its own triangle
   * from the raw width and height. Any other type draws nothing. The fill uses the current
   * graphics color.
   */
  public void drawArrowIcon (Graphics theGraphics, int theArrowType, int theX,
                             int theY, int theWidth, int theHeight,
                             int theIndex, boolean thePressed)
  {
    int x = theX;
    int y = theY;
    // The square side is one less than the smaller dimension. For example, width 20 and height 12
    // give size 11, and x moves to theX + (20 - 11) / 2 = theX + 4.
    int size = theWidth - 1;

    if (theHeight < theWidth)
    {
      size = theHeight - 1;
      x = theX + (theWidth - size) / 2;
    }
    else
    {
      // With equal sides the offset is (w - (w - 1)) / 2 = 0, so the square sits at the box
      // origin.
      y = theY + (theHeight - size) / 2;
    }

    if (thePressed)
    {
      x++;
      y++;
    }

    // h is the inset of the triangle from the square's edges: size 11 gives h = 1, and sizes below
    // 6 give 0.
    int h = size / 6;
    switch (theArrowType)
    {
    // arrow pointing up
    case 7:
    {
      // The base runs along the bottom inset and the apex sits at the top center.
      int pointsX[] = { x + h, x + size / 2, x + size - h };
      int pointsY[] = { y + size - h, y + h, y + size - h };
      theGraphics.fillPolygon(pointsX, pointsY, pointsX.length);
      break;
    }
    // arrow pointing down
    case 8:
    {
      // This is the same triangle mirrored, with its base on the top inset and its apex at the
      // bottom.
      int pointsX[] = { x + h, x + size / 2, x + size - h };
      int pointsY[] = { y + h, y + size - h, y + h };
      theGraphics.fillPolygon(pointsX, pointsY, pointsX.length);
      break;
    }
    // slider arrow pointing down, sized by the width and centered vertically
    case 23:
    {
      int b3 = 3;
      int ww = theWidth - (b3 << 1); // hoehe und breite wegen gleichem pfeil  auf bildchenmitte auf breite beziehen
      // An odd ww lets ww >> 1 put the apex exactly midway. For example, width 20 gives ww = 14,
      // then 13, so the x points are theX+3, theX+16 and theX+9.
      if ( (ww & 1) == 0)
      {
        ww--;
      }
      int wh = ww / 2;

      int pointsX[] = {theX + b3, theX + b3 + ww, theX + b3 + (ww >> 1)};
      // The two top points sit half of wh above the vertical middle, and the apex lies wh + 1
      // below them. Height 20 with wh 6 gives the top at theY+6 and the apex at theY+13.
      int pointsY[] = {
          (theY + (theHeight >> 1)) - (wh >> 1) - 1,
          (theY + (theHeight >> 1)) - (wh >> 1) - 1,
          (theY + 1 + (theHeight >> 1)) - (wh >> 1) - 1 + (wh)};

      theGraphics.fillPolygon(pointsX, pointsY, pointsX.length);
      break;
    }
    default:
      break;
    }
    ;
  }

  /**
   * paints a button face to a symmetric dual axis button
   */
  public void drawButtonFace (Graphics theGraphics, String theText,
                              boolean thePressed, int theX, int theY,
                              int theWidth, int theHeight, Color theTextColor,
                              Color theFillColor)
  {
    // The caller's color is restored at the end, so painting a face has no lasting effect on the
    // Graphics.
    Color lastColor = theGraphics.getColor();

    // A null fill color fills with whatever color is already current.
    if (theFillColor != null)
    {
      theGraphics.setColor(theFillColor);
    }

    // drawRect of width - 1 covers pixels theX through theX + theWidth - 1, so the outline spans
    // the whole box.
    theGraphics.fillRect(theX, theY, theWidth - 1, theHeight - 1);

    theGraphics.setColor(Color.black);
    theGraphics.drawRect(theX, theY, theWidth - 1, theHeight - 1);

    // Pressed draws one flat gray inner frame. Unpressed builds a bevel: a black bottom and right
    // edge, a white top and left highlight, and a gray inner shadow.
    if (thePressed)
    {
      theGraphics.setColor(Color.gray);
      theGraphics.drawRect(theX + 1, theY + 1, theWidth - 3, theHeight - 3);
    }
    else
    {
      theGraphics.setColor(Color.black);
      theGraphics.drawLine(theX, theY + theHeight - 2, theX + theWidth - 2,
                           theY + theHeight - 2);
      theGraphics.drawLine(theX + theWidth - 2, theY + 1, theX + theWidth - 2,
                           theY + theHeight - 2);
      theGraphics.setColor(Color.white);
      theGraphics.drawLine(theX + 1, theY + 1, theX + theWidth - 3, theY + 1);
      theGraphics.drawLine(theX + 1, theY + 1, theX + 1, theY + theHeight - 3);
      theGraphics.setColor(Color.gray);
      theGraphics.drawLine(theX + 2, theY + theHeight - 3, theX + theWidth - 3,
                           theY + theHeight - 3);
      theGraphics.drawLine(theX + theWidth - 3, theY + 2, theX + theWidth - 3,
                           theY + theHeight - 4);

    }

    // drawCenteredText keeps the current color when theTextColor is null, and in both branches
    // above that color is gray.
    if (theText != null)
    {
      drawCenteredText(theGraphics, theText, thePressed, theX, theY, theWidth,
                       theHeight, theTextColor);
    }

    theGraphics.setColor(lastColor);
  }

  /**
   * paints a raised label with border and shading unless pressed
   */
  public void drawRaisedLabel (Graphics theGraphics, String theText,
                               boolean thePressed, int theX, int theY,
                               int theWidth, int theHeight, Color theColor,
                               Color theLineColor, int theAlign,
                               int theButtonWidth)
  {
    Color lastColor = theGraphics.getColor();
    // bw is the unit for every border strip and for the text inset. A pressed label draws no
    // strips, only the text.
    int bw = theButtonWidth;
    if (!thePressed)
    {
      //boarder
      Defines.drawOutlineRect(theGraphics, theX + bw + 1,
                              theY + theHeight - 3 * bw / 2,
                              theWidth - 2 * bw - 1, bw / 2, theColor, 0,
                              bw);
      Defines.drawOutlineRect(theGraphics, theX + theWidth - 3 * bw / 2 - 1,
                              theY + bw + 1, bw / 2, theHeight - 2 * bw - 1,
                              theColor, 0, bw);
      //shading
      Defines.drawOutlineRect(theGraphics, theX + bw, theY + bw,
                              theWidth - 5 * bw / 2, bw, Color.white, 0, bw);
      Defines.drawOutlineRect(theGraphics, theX + bw + 1, theY + bw, bw,
                              theHeight - 5 * bw / 2, Color.white, 0, bw);
    }

    if (theText != null)
    {
      // The text box is inset by bw on every side and uses theColor, the same color as the bottom
      // and right strips.
      drawCenteredText(theGraphics, theText, thePressed, theX + bw, theY + bw,
                       theWidth - 2 * bw, theHeight - 2 * bw, theColor);
    }

    theGraphics.setColor(lastColor);
  }

  /**
   * Paints black text on a light gray face.
   */
  public void drawButtonFace (Graphics theGraphics, String theText,
                              boolean thePressed, int theX, int theY,
                              int theWidth, int theHeight)
  {
    drawButtonFace(theGraphics, theText, thePressed, theX, theY, theWidth,
                   theHeight, Color.black, Color.lightGray);
  }

  /**
   * This moves the origin in by 2 * bw and shrinks each side by 7 * bw / 2. For example, bw 4
   * moves the origin by 8 and shrinks the size by 14.
   */
  public void drawInsetText (Graphics theGraphics, String theText,
                             boolean thePressed, int theX, int theY,
                             int theWidth, int theHeight, Color theColor,
                             boolean theVertAlign, boolean theHoriAlign,
                             boolean theLeftAlign, boolean theBottomAlign,
                             int theButtonWidth)
  {
    int bw = theButtonWidth;
    drawAlignedText(theGraphics, theText, thePressed, theX + 2 * bw,
                    theY + 2 * bw, theWidth - 7 * bw / 2, theHeight - 7 * bw / 2,
                    theColor, theVertAlign, theHoriAlign, theLeftAlign,
                    theBottomAlign);
  }

  /**
   * The text starts at the box's top left, with the baseline one ascent down. Each flag adds an
   * offset, each clamped at 0, so text larger than the box stays anchored top left. The offsets
   * add up when several flags are set.
   */
  public void drawAlignedText (Graphics theGraphics, String theText,
                               boolean thePressed, int theX, int theY,
                               int theWidth, int theHeight, Color theColor,
                               boolean theVertAlign, boolean theHoriAlign,
                               boolean theLeftAlign, boolean theBottomAlign)
  {
    int x = theX + 1;
    int y = theY;
    int width = theWidth - 3;
    // The usable box starts 1 pixel in from the left and is 3 pixels narrower and 1 pixel shorter
    // than the area given.
    int height = theHeight - 1;

    int hlen = theGraphics.getFontMetrics().getHeight();
    int wlen = theGraphics.getFontMetrics().stringWidth(theText);
    int pressedOffset = 0;

    if (thePressed)
    {
      pressedOffset = 1;
    }

    int ypos = pressedOffset + y + theGraphics.getFontMetrics().getAscent();
    int xpos = pressedOffset + x;

    if (theVertAlign)
    {
      // For example, theHeight 30 gives height 29, and with a font height of 14 this adds (29 -
      // 14) / 2 = 7.
      ypos += Math.max(0, (height - hlen) / 2);
    }

    if (theBottomAlign)
    {
      // This adds about the whole vertical slack, placing the text near the bottom edge.
      ypos += 2 * Math.max(0, (height - hlen) / 2);
    }

    if (theHoriAlign)
    {
      xpos += Math.max(0, (width - wlen) / 2);
    }

    if (theLeftAlign)
    {
      // This adds the full horizontal slack, which places the text against the right edge of the
      // box.
      xpos += Math.max(0, width - wlen);
    }

    // The color set here is not restored.
    if (theColor != null)
    {
      theGraphics.setColor(theColor);
    }

    theGraphics.drawString(theText, xpos, ypos);

  }

  /**
   * The x offset (theWidth - wlen) / 2 goes negative for text wider than the box, so the text
   * overhangs both sides equally.
   */
  public void drawCenteredText (Graphics theGraphics, String theText,
                                boolean thePressed, int theX, int theY,
                                int theWidth, int theHeight, Color theColor)
  {
    int hlen = theGraphics.getFontMetrics().getHeight();
    int wlen = theGraphics.getFontMetrics().stringWidth(theText);
    int pressedOffset = 0;

    if (theColor != null)
    {
      theGraphics.setColor(theColor);
    }

    if (thePressed)
    {
      pressedOffset = 1;
    }

    // For example, height 20, font height 14 and descent 3 give a baseline at theY + 17 - 3 - 1 =
    // theY + 13.
    theGraphics.drawString(theText, pressedOffset + theX + (theWidth - wlen) / 2,
                           pressedOffset + theY + (theHeight + hlen) / 2 -
                           theGraphics.getFontMetrics().getDescent() - 1);
  }

  /** Draw a standard border for an rectangle area on the window */
  public static void drawRaisedPanel (Graphics g, String theTitle, int x, int y,
                                      int theWidth, int theHeight,
                                      Color theTextColor, Color fillColor)
  {
    // Fill happens only with a non-null fillColor. The title is drawn only when both the title and
    // its color are non-null, 2 pixels in, with the baseline at ascent + 2.
    Color lastColor = g.getColor();
    if (fillColor != null)
    {
      g.setColor(fillColor);
      g.fillRect(x, y, theWidth, theHeight);
    }
    if (theTextColor != null && theTitle != null)
    {
      g.setColor(theTextColor);
      g.drawString(theTitle, x + 2, y + (g.getFontMetrics().getAscent() + 2));
    }

    // border lines
    g.setColor(Color.gray);
    // Gray then black lines form the top and left edges, and light gray then white form the bottom
    // and right. The outer white lines reach the box's last pixel at x + theWidth - 1.
    g.drawLine(x, y, x + theWidth - 2, y);
    g.drawLine(x, y, x, y + theHeight - 2);
    g.setColor(Color.black);
    g.drawLine(x + 1, y + 1, x + theWidth - 3, y + 1);
    g.drawLine(x + 1, y + 1, x + 1, y + theHeight - 3);
    g.setColor(Color.lightGray);
    g.drawLine(x + 1, y + theHeight - 2, x + theWidth - 2, y + theHeight - 2);
    g.drawLine(x + theWidth - 2, y + 1, x + theWidth - 2, y + theHeight - 3);
    g.setColor(Color.white);
    g.drawLine(x, y + theHeight - 1, x + theWidth - 1, y + theHeight - 1);
    g.drawLine(x + theWidth - 1, y, x + theWidth - 1, y + theHeight - 1);
    // Restores the caller's color.
    g.setColor(lastColor);
  }
}
