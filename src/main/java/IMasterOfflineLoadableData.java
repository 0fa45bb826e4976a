/**
 * Data that IMaster loads offline step by step (trend curves, alarm lists),
 * with a load progress shown on a bar graph container (OfflineLoadableDataBase).
 */
public interface IMasterOfflineLoadableData {
}
