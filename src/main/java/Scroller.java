/*
 * Computes and paints the geometry of a vertical scroll bar. Every setter stores its value and
 * calls layout. layout recomputes the outer bounds, an up and a down button at the top and bottom,
 * the track between them, and a thumb sized and placed in proportion to visibleSize, thumbOffset
 * and totalSize. paint draws the track, both arrow buttons and the thumb through ButtonRenderer.
 * The contains methods hit-test the rectangles from the last layout.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The scroller draws a scroll-bar on its default look.
 */
public class Scroller {
    /**
     * Fill color used for the track only.
     */
    Color background = new Color(230, 230, 230);
    private Rectangle bounds = new Rectangle();
    private Rectangle track = new Rectangle();
    private Rectangle upButton = new Rectangle();
    private Rectangle downButton = new Rectangle();
    private Rectangle thumb = new Rectangle();
    private int buttonHeight = 0;
    private int width = 0;
    private int height = 0;
    private int x = 0;
    private int y = 0;
    private int trackY = 0;
    private int thumbHeight = 0;
    private int thumbY = 0;

    /**
     * visibleSize and totalSize start equal, so the first layout gives a thumb as long as the
     * track.
     */
    private int visibleSize = 1;
    private int totalSize = 1;
    private int thumbOffset = 0;

    private ButtonRenderer renderer = new ButtonRenderer();

    /**
     * Creates a Scroller
     */
    public Scroller() {
    }

    /**
     * Sets the offset of the thumb.
     *
     * @param offset
     */
    public void setThumbOffset(int offset) {
        this.thumbOffset = offset;
        layout();
    }

    public void setTotalSize(int size) {
        this.totalSize = size;
        layout();
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setVisibleSize(int size) {
        this.visibleSize = size;
        layout();
    }

    public int getVisibleSize() {
        return visibleSize;
    }

    public void onResize(int h) {
        layout();
    }

    public void setWidth(int w) {
        this.width = w;
        layout();
    }

    public void setHeight(int height) {
        this.height = height;
        layout();
    }

    public int getHeight() {
        return height;
    }

    public void setButtonHeight(int buttonHeight) {
        this.buttonHeight = buttonHeight;
        layout();
    }


    public void setX(int x) {
        this.x = x;
        layout();
    }

    public void setY(int y) {
        this.y = y;
        layout();
    }

    public void layout() {
        bounds.setBounds(x, y, width, height);
        upButton.setBounds(x, y, width, buttonHeight);
        downButton.setBounds(x, y + height - buttonHeight, width, buttonHeight);
        // E.g. height 100 and buttonHeight 15 give a track at y + 15 with height 70.
        track.setBounds(x, y + buttonHeight, width, height - 2 * buttonHeight);

        trackY = track.y;
        thumbHeight = track.height;
        thumbY = track.y;
        // With totalSize 0 or equal to visibleSize, the thumb fills the track and thumbOffset has
        // no effect.
        if (totalSize != 0 && totalSize != visibleSize) {
            // The division is done on ints before the Float wrap, so results are truncated; e.g.
            // visible 20, track 70, total 100 give 1400 / 100 = 14, and offset 50 gives a thumb 35
            // below the track top.
            thumbHeight = (new Float((visibleSize * track.height) / totalSize)).intValue();
            thumbY = trackY + (new Float((thumbOffset * track.height) / totalSize)).intValue();
            // Keeps the thumb inside the track; e.g. offset 90 gives 63, which exceeds 70 - 14 =
            // 56, so the thumb sits at track.y + 56.
            if (thumbY < trackY) {
                thumbY = trackY;
            } else if (thumbY > track.y + track.height - thumbHeight) {
                thumbY = track.y + track.height - thumbHeight;
            }
        }
        thumb.setBounds(track.x, thumbY, track.width, thumbHeight);
    }

    public boolean containsInBounds(int x, int y) {
        return bounds.contains(x, y);
    }

    public boolean containsInUpButton(int x, int y) {
        return upButton.contains(x, y);
    }

    public boolean containsInDownButton(int x, int y) {
        return downButton.contains(x, y);
    }

    /**
     * The two flags choose the pressed look for each button; layout must already have run for the
     * rectangles to be set.
     */
    public void paint(Graphics g, boolean downPressed, boolean upPressed) {
        try {
            g.setColor(background);
            g.fillRect(track.x, track.y, track.width, track.height);

            g.setColor(Color.black);
            renderer.drawButtonFace(g, "", upPressed, upButton.x, upButton.y, upButton.width, upButton.height);
            renderer.drawButtonFace(g, "", downPressed, downButton.x, downButton.y, downButton.width, downButton.height);
            // 7: up arrow, 8: down arrow
            renderer.drawArrowIcon(g, 7, upButton.x + 2, upButton.y + 2, upButton.width - 4, upButton.height - 4, 0, upPressed);
            renderer.drawArrowIcon(g, 8, downButton.x + 2, downButton.y + 2, downButton.width - 4, downButton.height - 4, 0, downPressed);

            // The thumb is left out when it fills the whole track, as it does when everything is
            // visible.
            if (thumb.height != track.height)
                renderer.drawButtonFace(g, "", false, thumb.x, thumb.y, thumb.width, thumb.height);
        } catch (Exception ex) {

            System.out.println("Exception in Scroller.paint() "
            + ex.getMessage());
        }
    }
}
