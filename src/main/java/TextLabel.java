import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * 
 * This class defines a simple text label. by convention, the pixel definition
 * look like: r(elative)/a(bsolute);x,y;text
 *
 */
public class TextLabel extends DrawableElement {

    float x = 0;
    float y = 0;
    String text = "";
    boolean relativeCoords = false;
    private FontMetrics fontMetrics = null;

    public TextLabel() {
        this(1004, -1, "", "");
    }

    /**
     * Constructor for a TextLabel
     * 
     * @param id
     * @param eachState
     * @param elementName
     * @param elementDefinition
     */
    public TextLabel(int id, int eachState, String elementName, String elementDefinition) {
        super(id, eachState, elementName, elementDefinition);

    }

    /**
     * Loads the current element from a definition stored in a string.
     * 
     * @param line the line holding the element definition.
     */
    public int lookupIndex(String line) {

        int found = -1;
        try {
            String spareLine = line.substring(0);

            StringTokenizer fields = new StringTokenizer(spareLine, "\t\n\r\f;");

            // Only the first character counts; anything other than r or R means absolute.
            char relativity = fields.nextToken().trim().charAt(0);
            if (Character.toLowerCase(relativity) == 'r') {
                relativeCoords = true;
            } else {
                relativeCoords = false;
            }

            String coords = fields.nextToken();
            // The text is stored before the coordinates are parsed, so a bad coordinate still
            // changes the text.
            this.text = fields.nextToken();

            StringTokenizer coord = new StringTokenizer(coords, ",");
            x = Float.valueOf(coord.nextToken()).floatValue();
            y = Float.valueOf(coord.nextToken()).floatValue();

            found = line.length();
        } catch (Exception e) {
            System.out.println("! GText.load() failed, " + e.toString());
        }
        return found;
    }

    /**
     * Paints the related GText element.
     * 
     * @param g the Graphics context where the related GText element is painted.
     * @param scx0 xscale value 
     * @param scy0 yscale value 
     * @param g1_width x origin used for relative coordinates
     * @param g1_height y origin used for relative coordinates
     * @param g2_shiftx x shift used for relative coordinates
     * @param g2_shifty y shift used for relative coordinates
     * @param g2_page not used here
     * @param g2_screen not used here
     * @param background color used when the element has no color of its own
     * @param g1_x not used here
     * @param g1_y not used here
     * @param g1_width2 not used here
     * @param g1_height2 not used here
     */
    public void draw(Graphics g, double scx0, double scy0, int g1_width, int g1_height, double g2_shiftx, double g2_shifty, double g2_page, double g2_screen, Color background, int g1_x, int g1_y, int g1_width2, int g1_height2) {

        double xp = 0;
        double yp = 0;

        try {
            // The colour is restored only on success; an exception leaves g set to the label's
            // colour.
            Color savedColor = g.getColor();
            if (color != null) {
                g.setColor(color);
            } else {
                g.setColor(background);
            }

            fontMetrics = g.getFontMetrics();

            if (relativeCoords == true) {
                /* use relative coordinates */
                xp = g1_width + Math.round(scx0 * (x - g2_shiftx));
                yp = g1_height - Math.round(scy0 * (y - g2_shifty));

            } else {
                /* use absolute coordinates */
                xp = Math.round(x);
                yp = Math.round(y);
            }
            /* Texts are positioned by their top left corner, add leading and ascent to reach the baseline */
            g.drawString(text, (int) xp, (int) (yp + fontMetrics.getLeading() + fontMetrics.getMaxAscent()));

            g.setColor(savedColor);

        } catch (Exception e) {
            System.out.println("Exception in GText.paint() " + e.toString());
        }
    }

    public String toString() {
        return this.getClass().getName() + " [" + text + "]";
    }
}
