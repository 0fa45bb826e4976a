import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.List;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

/**
 * Painter for a drop-down list (teq painter id 15).
 * The closed list is a box showing the value of its EDIT A SOURCE. A mouse down
 * runs the POP UP SELECT LIST actions: an AWT List with the lines of the action's
 * source opens below the box. The list is kept in Defines.miscTable (the drop-down
 * lists of IMaster) so that a click outside the painter closes it. Selecting a line
 * writes it to the destinations of the WRITE SELECTED INDEX / WRITE SELECTED ITEM
 * actions and closes the list.
 */
public class DropDownListP extends MPainter implements EPainter, ItemListener, FocusListener
{
    protected List list = null;

    protected int left, top, width, height = 0;

    public Component getComponent()
    {
        return list;
    }

    public void paint2(Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor,
            boolean interiorVisible, boolean outlineVisible, Component comp, int mode, int outlineStyle, int outlineWidth)
    {
        super.paint2(g, x, y, w, h, interiorColor, outlineColor, interiorVisible, outlineVisible, comp, mode, outlineStyle, outlineWidth);
        parentComponent = comp;
        left = x + xOffset;
        top = y + yOffset;
        width = w + wOffset;
        height = h + hOffset;

        if (hidePaintersFlag || hidden) return;

        try
        {
            Graphics g2 = g.create(left, top, width, height);
            if (this.interiorVisible)
            {
                g2.setColor(this.interiorColor);
                g2.fillRect(0, 0, width, height);
            }
            g2.setColor(this.outlineColor);
            // the arrow of the closed list
            int arrow = Math.min(height / 2, 8);
            int ax = width - arrow - 4;
            int ay = (height - arrow / 2) / 2;
            g2.fillPolygon(new int[] {ax, ax + arrow, ax + arrow / 2}, new int[] {ay, ay, ay + arrow / 2}, 3);
            if (primaryTarget != null)
            {
                FontMetrics fm = g2.getFontMetrics();
                String text = primaryTarget.resolveName(primaryTarget.getSourceValue2());
                g2.drawString(text, 2, (height + fm.getAscent() - fm.getDescent()) / 2);
            }
            if (this.outlineVisible)
            {
                Defines.drawOutlineRect(g2, 0, 0, width, height, this.outlineColor, outlineStyle, outlineWidth);
            }
            g2.dispose();
        }
        catch (Exception e)
        {
            System.out.println("Exception in DropDownListP.paint2() " + e.getMessage());
        }
    }

    /** mouse down: opens the list of the POP UP SELECT LIST actions, runs the other mouse down actions */
    public int runtimeMouseDown(int x, int y)
    {
        int ret = 0;
        super.runtimeMouseDown(x, y);
        if (disabledOnCondition || disabledGroupOnCondition) return ret;

        try
        {
            for (int i = 0; i < conditions.getCount(); i++)
            {
                RuntimeMouseAction action = conditions.getAction(i);
                if (action.eventName.equals(RuntimeMouseAction.MOUSE_DOWN_EVENT))
                {
                    if (action.actionName.equals(RuntimeMouseAction.POP_UP_SELECT_LIST))
                    {
                        if (action.condition.evaluate())
                        {
                            showList(action.source.getSourceValue2());
                            ret = 1;
                        }
                    }
                    else
                        ret += action.doTheAction2(this);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in DropDownListP.translateX() " + e.getMessage());
        }
        return ret;
    }

    /** mouse up: runs the mouse up actions */
    public int runtimeMouseUp(int x, int y)
    {
        int ret = 0;
        super.runtimeMouseUp(x, y);
        if (disabledOnCondition || disabledGroupOnCondition) return ret;

        try
        {
            for (int i = 0; i < conditions.getCount(); i++)
            {
                RuntimeMouseAction action = conditions.getAction(i);
                if (action.eventName.equals(RuntimeMouseAction.MOUSE_UP_EVENT))
                    ret += action.doTheAction2(this);
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in DropDownListP.translateY() " + e.getMessage());
        }
        return ret;
    }

    public int viewLostFocus2()
    {
        hideList();
        return super.viewLostFocus2();
    }

    /** opens the list below the box with the lines of <em>items</em>, the current value selected */
    protected void showList(String items)
    {
        if (Defines.applet == null) return;

        if (list == null)
        {
            list = new List();
            list.addItemListener(this);
            list.addFocusListener(this);
            Defines.applet.add(list);
            if (Defines.miscTable != null) Defines.miscTable.put(list, this);
        }
        list.removeAll();
        StringTokenizer lines = new StringTokenizer(FileViewerP.decodeSeparators(items), "\n\r");
        String current = (primaryTarget != null) ? primaryTarget.getSourceValue2() : "";
        while (lines.hasMoreTokens())
        {
            String item = lines.nextToken();
            list.add(item);
            if (item.equals(current)) list.select(list.getItemCount() - 1);
        }
        if (font.getName().trim().length() > 0) list.setFont(font);
        list.setBounds(left, top + height, width, height * Math.max(1, Math.min(list.getItemCount(), 6)));
        list.setVisible(true);
        list.requestFocus();
    }

    protected void hideList()
    {
        if (list != null && list.isVisible())
        {
            list.setVisible(false);
            if (Defines.applet != null) Defines.applet.requestFocus();
        }
    }

    /** a line is selected: writes the index / the line to the WRITE SELECTED INDEX / ITEM destinations */
    public void itemStateChanged(ItemEvent event)
    {
        if (event.getStateChange() != ItemEvent.SELECTED) return;
        try
        {
            int index = list.getSelectedIndex();
            String item = list.getSelectedItem();
            for (int i = 0; i < conditions.getCount(); i++)
            {
                RuntimeMouseAction action = conditions.getAction(i);
                if (action.actionName.equals(RuntimeMouseAction.WRITE_SELECTED_INDEX) && action.condition.evaluate())
                    action.destination.setSourceValue2(Integer.toString(index));
                else if (action.actionName.equals(RuntimeMouseAction.WRITE_SELECTED_ITEM) && action.condition.evaluate())
                    action.destination.setSourceValue2(item);
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in DropDownListP.itemStateChanged() " + e.getMessage());
        }
        hideList();
        if (Defines.applet != null) Defines.applet.repaint();
    }

    public void focusGained(FocusEvent event)
    {
    }

    public void focusLost(FocusEvent event)
    {
        hideList();
    }
}
