/**
 * Base for offline loaders: subclasses implement checkNLoadOfflineDatas and override the counts.
 * updateBarGraph then sends integer percent progress to barGraph, e.g. 3 of 8 gives 37. It does
 * nothing without a barGraph and sends 0 when the maximum is not positive.
 */
public abstract class OfflineLoadableDataBase implements IMasterOfflineLoadableData{
	
	public int progress = 0;
	public InfoSourceNDestination infoEntry = null;
	public InfoSourceNDestination barGraph = null;
	public Object payload = null;
	
	public int getMaxCount(){return 1;};
	public int getCurrentCount(){return 0;};
	
	 public abstract int checkNLoadOfflineDatas(Object item1, Object item2);
	 
	 public void updateBarGraph(){
			int val = 0;
			try{
				if ( barGraph != null ){
					if ( getMaxCount() > 0 ){
						val = (100 * getCurrentCount()) / getMaxCount();
					}
					barGraph.setSourceValue2(Integer.toString(val));
				}
			}catch( Exception e1){
				System.out.println("! Exception OfflineLoadableDataImplDefault.updateBarGraphVal() " + e1.getMessage());
			}

		}
	
}
