/**
 * The writer of a ChartCanvas to a teq file; only the editor has one.
 */
public interface TeqFileWriterInterface {
}
