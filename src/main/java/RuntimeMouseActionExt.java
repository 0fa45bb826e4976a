/**
 * Action run with the current info and its destination list,
 *  returning an integer result.
 */
public interface RuntimeMouseActionExt
{
	/**
	 * Each implementation defines what its returned integer means.
	 */
	int execute(InfoSourceNDestination currInfo, SourceDestinationList actionDestination);		
}
