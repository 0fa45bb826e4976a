/*
 * Vector of PainterInfo entries tied to a ChartCanvas owner; getPainterInfoAt prints a message and
 * returns null for an index at or past the end.
 */
import java.util.Vector;

public class PaintersList extends Vector
{
	protected ChartCanvas owner = null;

	public PaintersList(ChartCanvas p_owner)
	{
		setOwner(p_owner);
	}

	public void setOwner(ChartCanvas p_owner)
	{
		owner = p_owner;
	}

	public void addPainter(PainterInfo p_painterinfo)
	{
		addElement(p_painterinfo);
	}

	public PainterInfo getPainterInfoAt(int p_paint_index)
	{
		PainterInfo pi = null;
		if (size() <= p_paint_index)
		{
			System.out.println("painterslist doensn't contain so many component");
		}
		else
		try
		{
			// A negative index throws inside the try and also yields null.
			pi = (PainterInfo) (elementAt(p_paint_index));
		}
		catch (Exception exc)
		{
			System.out.println("Exception in PaintersList.getPainterInfoAt "
			+ exc.getMessage());
		}
		return pi;
	}
}
