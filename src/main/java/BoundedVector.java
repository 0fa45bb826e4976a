/*
 * Vector that holds at most maxSize elements, dropping the oldest entries at index 0 when add or
 * setMaxSize reaches the limit.
 */
import java.util.Vector;

public class BoundedVector extends Vector {

	private int maxSize = 1000;

	public BoundedVector() {
		super(1000);
	}

	public BoundedVector(int initialSize) {
		super(initialSize);
		maxSize = initialSize;
	}

	public boolean add(Object o) {
		if (this.size() >= (maxSize)) {
			while (this.size() >= (maxSize)) {
				// remove first one
				this.removeElementAt(0);
			}
		}
		super.addElement(o);
		return true;
	}
	
	public int getMaxSize()
	{
		return maxSize;
	}
	
	public void setMaxSize(int maxSize)
	{
		this.maxSize = maxSize;
		// Trims while size is at least the new limit, so it leaves maxSize - 1 elements, room for
		// one more add.
		while (this.size() >= (this.maxSize)) {
			// remove first one
			this.removeElementAt(0);
		}
	}

}
