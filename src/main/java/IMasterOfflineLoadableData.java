/**
 * Data that IMaster loads offline step by step (trend curves, alarm lists),
 * with a load progress shown on a bar graph container.
 */
public interface IMasterOfflineLoadableData {

	public abstract int compareItems(Object item1, Object item2);

	public abstract int getMaxCount();

	public abstract int getCurrentCount();

	public abstract void updateBarGraph();
}
