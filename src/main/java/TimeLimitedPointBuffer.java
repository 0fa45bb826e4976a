/*
 * Keeps MONPoint objects in a Vector in ascending timestamp order, with two ways to add points and
 * one lookup. addPoint appends at the tail after dropping head points older than the new one by
 * more than maxAgeSeconds, so it relies on points arriving in time order.
 * addPointInTimeStampGrowingOrder inserts at any position found by a narrowing search and never
 * trims. getPointNearTimestamp uses the same search to find the point at or just before a time.
 * Both searches are correct only while the vector stays sorted.
 */
import java.util.Vector;

public class TimeLimitedPointBuffer extends Vector {
 
	/**
	 * Window length for addPoint, in seconds; set it to noLimit to keep every point.
	 */
	public long maxAgeSeconds=100;
	/**
	 * Sentinel compared with maxAgeSeconds; being a mutable static, it is shared by all buffers.
	 */
	public static int noLimit=-1;

	/**
	 * Head eviction assumes element 0 is the oldest point. Example with the default 100 s: a head
	 * at 0 ms is removed when a point at 150000 ms arrives, since 150000 > 100000, while a head
	 * exactly 100000 ms older stays because the test is strict. Returns true whenever it returns
	 * normally.
	 */
	public boolean addPoint(MONPoint monPoint){
		if (size()>0&&maxAgeSeconds!=noLimit){
			MONPoint vmp=(MONPoint)(elementAt(0));
			if ((monPoint.timestamp.getTimeInMs() - vmp.timestamp.getTimeInMs())>(1000 * maxAgeSeconds)){
			    // Stops when the head is inside the window or the vector is empty; the size check
			    // keeps elementAt(0) from throwing.
			    while ((monPoint.timestamp.getTimeInMs() - vmp.timestamp.getTimeInMs())>(1000 * maxAgeSeconds)){
			    	removeElementAt(0);
			    	if (size()==0)
			    		break;
					vmp=(MONPoint)(elementAt(0));
			    }
			 	super.addElement(monPoint);
			}
			else{
				super.addElement(monPoint);
			}			
		}
		else
			super.addElement(monPoint);
		return true;
	}

	/**
	 * Returns the point whose getTimestampMs equals the target, else the latest point before it;
	 * if every point is later, the first point is returned. Null is returned for an empty buffer,
	 * a negative target or a failed search. Example with 10, 20, 30, 40 and target 25: the first
	 * pass tests index 2 (30), finds no answer at the edges and narrows to index 1, whose 20 is
	 * below 25 and is returned.
	 */
	public MONPoint  getPointNearTimestamp(long nearTimestampToTestInMs ){		
		MONPoint gotMonPoint= null;
		
		try{
			if (size()>0&&nearTimestampToTestInMs>=0){
				int currentTop=0;
				int currentButton=size()-1;
				// Middle of the range, rounded up: for top 0 and bottom 3 it is 2.
				int currentIndexToTest=Math.min(size()-1,currentTop+((currentButton-currentTop+1)/2));

				// Binary search for the point at the timestamp or the latest one before it
				while (currentButton>=currentTop&&gotMonPoint==null&&currentButton<=size()-1){
					MONPoint currentBottomPoint=(MONPoint)elementAt (currentButton);
					MONPoint currentTopPoint=(MONPoint)elementAt (currentTop);
					MONPoint currentPointToTest=(MONPoint)elementAt (currentIndexToTest);

					// Equality at the ends or the middle returns at once. A bottom below the
					// target is the latest earlier point, and a top above it means the answer is
					// the element just before top.
					if (currentBottomPoint.getTimestampMs()==nearTimestampToTestInMs){gotMonPoint=currentBottomPoint;break;}						
					if (currentPointToTest.getTimestampMs()==nearTimestampToTestInMs){gotMonPoint=currentPointToTest;break;}						
					if (currentTopPoint.getTimestampMs()==nearTimestampToTestInMs){gotMonPoint=currentTopPoint;break;}						
					if (currentBottomPoint.getTimestampMs()<nearTimestampToTestInMs){
						gotMonPoint=currentBottomPoint;
						break;
					}
					if (currentTopPoint.getTimestampMs()>nearTimestampToTestInMs){
						gotMonPoint=(currentTop>0)?(MONPoint)elementAt (currentTop-1):currentTopPoint;
						break;
					}
					// Neighbours of the ends are checked as well: if top+1 is past the target, top
					// is the answer, and if bottom-1 is below it, bottom-1 is. When neither fires,
					// both neighbours lie inside the target bound, which is why the range may drop
					// one element at its far end below.
					if (currentTop+1<=size()-1){
						MONPoint atTopPlus1=(MONPoint)(elementAt (currentTop+1));
						if (atTopPlus1.getTimestampMs()==nearTimestampToTestInMs){gotMonPoint=atTopPlus1;break;}						
						if (atTopPlus1.getTimestampMs()>nearTimestampToTestInMs){gotMonPoint=currentTopPoint;break;}						
					}
					if (currentButton-1>=0){
						MONPoint atButtonMinus1=(MONPoint)(elementAt (currentButton-1));
						if (atButtonMinus1.getTimestampMs()==nearTimestampToTestInMs){gotMonPoint=atButtonMinus1;break;}						
						if (atButtonMinus1.getTimestampMs()<nearTimestampToTestInMs){gotMonPoint=atButtonMinus1;break;}						
					}
					// Middle later than the target: the answer lies between top+1 and mid-1.
					// Otherwise the middle is earlier, so the range becomes mid+1 to bottom-1.
					if (currentPointToTest.getTimestampMs() > nearTimestampToTestInMs ){
						currentTop=currentTop+1;
						currentButton=currentIndexToTest-1;
						currentIndexToTest=Math.min(size()-1,currentTop+((currentButton-currentTop+1)/2));
					}
					else{
						if (currentPointToTest.getTimestampMs() >= nearTimestampToTestInMs){
							System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test "+nearTimestampToTestInMs);
							return gotMonPoint;
						}
						currentTop=currentIndexToTest+1;
						currentButton=currentButton-1;
						currentIndexToTest=Math.min(size()-1,currentTop+((currentButton-currentTop+1)/2));
					}
				}				
				if (gotMonPoint==null){
					System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test "+nearTimestampToTestInMs);
					return gotMonPoint;
				}
			}			
		}
		catch(Exception exception){
			System.out.println(
					"! Exception in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() "+exception.toString());	
			return gotMonPoint;
		}
		return gotMonPoint;
	}
	
	/**
	 * Inserts so timestamps stay ascending. Returns false for a timestamp of zero or less, a
	 * search that finds no slot, or an exception, and true on every branch that reaches a matching
	 * time or an insert position. Among equal getTimestampMs values, a point whose hasTimestamp is
	 * true (timed) goes before an untimed one. A point that meets one of the same kind replaces it
	 * rather than adding a duplicate.
	 */
	public boolean addPointInTimeStampGrowingOrder(MONPoint monPoint){
		boolean returned=false;	
				
		try{
			if ( monPoint.getTimestampMs()<=0){
				System.out.println("addMOFTPointInTimeStampGrowingOrder timestamp in ms <=0 so skiped for point  = "+monPoint.toString());		
				return false;
			}
			else if ( size()==0){
				super.addElement(monPoint);
				return true;
			}
			else if (  size()>0){
				// Same narrowing search as getPointNearTimestamp, but each pass also reads the
				// element before bottom, top and middle to spot a same-time twin one slot earlier.
				int currentTop=0;
				int currentButton=size()-1;
				int currentIndexToTest=Math.min(
										size()-1,
										currentTop+((currentButton-currentTop+1)/2));
	
				while (currentButton>=currentTop&&currentButton<=size()-1){
					
					MONPoint currentBottomPoint=(MONPoint)elementAt (currentButton);
					MONPoint currentBottomPointMinus1Point=currentBottomPoint;
					if (currentButton>0)
						currentBottomPointMinus1Point=(MONPoint)elementAt (currentButton-1);
					MONPoint currentTopPoint=(MONPoint)elementAt (currentTop);
					MONPoint currentTopPointLess1=currentTopPoint;
					if (currentTop>0)
						currentTopPointLess1=(MONPoint)elementAt (currentTop-1);
					MONPoint currentPointToTest=(MONPoint)elementAt (currentIndexToTest);
					MONPoint currentPointToTestLess1=currentPointToTest;
					if (currentIndexToTest>0)
						currentPointToTestLess1=(MONPoint)elementAt (currentIndexToTest-1);
					
					// Equal time at bottom: the same kind replaces. A timed point replaces an
					// equal-time predecessor if there is one, else goes in front of the untimed
					// one. An untimed point goes right after a timed one. The middle and top cases
					// below follow the same rules.
					if (currentBottomPoint.getTimestampMs()==monPoint.getTimestampMs()){
					
							if (!monPoint.hasTimestamp()&&!currentBottomPoint.hasTimestamp()){
								super.removeElementAt(currentButton);
								super.insertElementAt(monPoint,currentButton);
							}
							else if (monPoint.hasTimestamp()&&currentBottomPoint.hasTimestamp()){
								super.removeElementAt(currentButton);
								super.insertElementAt(monPoint,currentButton);
							}
							else if (monPoint.hasTimestamp()&&!currentBottomPoint.hasTimestamp()){
								if (currentBottomPointMinus1Point.getTimestampMs()==monPoint.getTimestampMs())
								{
									if (currentButton>0){
										super.removeElementAt(currentButton-1);
										super.insertElementAt(monPoint,currentButton-1);
									}
								}
								else{
									super.insertElementAt(monPoint,currentButton);
								}								
							}
							else if (!monPoint.hasTimestamp()&&currentBottomPoint.hasTimestamp()){
								super.insertElementAt(monPoint,currentButton+1);						
							}
							return true;
					}
					else if (currentPointToTest.getTimestampMs()==monPoint.getTimestampMs()){	
							
							if (!monPoint.hasTimestamp()&&!currentPointToTest.hasTimestamp()){
								super.removeElementAt(currentIndexToTest);
								super.insertElementAt(monPoint,currentIndexToTest);
							}
							else if (monPoint.hasTimestamp()&&currentPointToTest.hasTimestamp()){
								super.removeElementAt(currentIndexToTest);
								super.insertElementAt(monPoint,currentIndexToTest);
							}
							else if (monPoint.hasTimestamp()&&!currentPointToTest.hasTimestamp()){
								if (currentPointToTestLess1.getTimestampMs()==monPoint.getTimestampMs()){
									if (currentIndexToTest>0){
										super.removeElementAt(currentIndexToTest-1);
										super.insertElementAt(monPoint,currentIndexToTest-1);
									}
								}
								else{
									super.insertElementAt(monPoint,currentIndexToTest);
								}								
							}
							else if (!monPoint.hasTimestamp()&&currentPointToTest.hasTimestamp()){
								super.insertElementAt(monPoint,currentIndexToTest+1);					
							}
							return true;
					}					
					else if (currentTopPoint.getTimestampMs()==monPoint.getTimestampMs()){

							if (!monPoint.hasTimestamp()&&!currentTopPoint.hasTimestamp()){
								super.removeElementAt(currentTop);
								super.insertElementAt(monPoint,currentTop);
							}
							else if (monPoint.hasTimestamp()&&currentTopPoint.hasTimestamp()){
								super.removeElementAt(currentTop);
								super.insertElementAt(monPoint,currentTop);
							}
							else if (monPoint.hasTimestamp()&&!currentTopPoint.hasTimestamp()){
								if (currentTopPointLess1.getTimestampMs()==monPoint.getTimestampMs())
								{
									if (currentTop>0){
										super.removeElementAt(currentTop-1);
										super.insertElementAt(monPoint,currentTop-1);
									}
								}
								else{
									super.insertElementAt(monPoint,currentTop);
								}								
							}
							else if (!monPoint.hasTimestamp()&&currentTopPoint.hasTimestamp()){
								super.insertElementAt(monPoint,currentTop+1);					
							}
							return true;
					}	
					else if (currentBottomPoint.getTimestampMs()<monPoint.getTimestampMs()){
						if (currentButton>=size()-1){
							super.addElement(monPoint);
							return true;
						}
						else{
							super.insertElementAt(monPoint,currentButton+1);
							return true;
						}
					}
					else if (currentTopPoint.getTimestampMs()>monPoint.getTimestampMs()){
						super.insertElementAt(monPoint,currentTop);
						return true;
					}
					// Neighbour checks as in getPointNearTimestamp. At equal time, points of the
					// same kind replace and a timed point goes in front. An untimed point next to
					// a timed one is dropped with a message, and true is still returned.
					if (currentTop+1<=size()-1){
						MONPoint atTopPlus1=(MONPoint)(elementAt (currentTop+1));
						if (atTopPlus1.getTimestampMs()==monPoint.getTimestampMs()){
							if (!monPoint.hasTimestamp()&&!atTopPlus1.hasTimestamp()){
								super.removeElementAt(currentTop+1);
								super.insertElementAt(monPoint,currentTop+1);
							}
							else if (monPoint.hasTimestamp()&&atTopPlus1.hasTimestamp()){
								super.removeElementAt(currentTop+1);
								super.insertElementAt(monPoint,currentTop+1);
							}
							else if (monPoint.hasTimestamp()&&!atTopPlus1.hasTimestamp()){
								super.insertElementAt(monPoint,currentTop+1);
							}
							else if (!monPoint.hasTimestamp()&&atTopPlus1.hasTimestamp()){
								System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "+monPoint.toString());		
							}
							return true;
						}
						if (atTopPlus1.getTimestampMs()>monPoint.getTimestampMs()){
							super.insertElementAt(monPoint,currentTop+1);
							return true;
						}
					}						
					if (currentButton-1>=0){
						MONPoint atButtonMinus1=(MONPoint)(elementAt (currentButton-1));
						if (atButtonMinus1.getTimestampMs()==monPoint.getTimestampMs()){
							if (!monPoint.hasTimestamp()&&!atButtonMinus1.hasTimestamp()){
								super.removeElementAt(currentButton-1);
								super.insertElementAt(monPoint,currentButton-1);
							}
							else if (monPoint.hasTimestamp()&&atButtonMinus1.hasTimestamp()){
								super.removeElementAt(currentButton-1);
								super.insertElementAt(monPoint,currentButton-1);
							}
							else if (monPoint.hasTimestamp()&&!atButtonMinus1.hasTimestamp()){
								super.insertElementAt(monPoint,currentButton-1);
							}
							else if (!monPoint.hasTimestamp()&&atButtonMinus1.hasTimestamp()){
								System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = "+monPoint.toString());		
							}
							return true;
						}
						// An earlier bottom-1 and a later bottom put the point between them. With
						// 10, 20, 40 and a new 30, the first pass tests middle 20, reaches no
						// earlier case and inserts here at index 2.
						if (atButtonMinus1.getTimestampMs()<monPoint.getTimestampMs()){
							super.insertElementAt(monPoint,currentButton);
							return true;
						}
					}			
					// Narrowing as in the lookup: the range keeps the half on the new point's side
					// and drops the one outer element already compared on each side.
					if (currentPointToTest.getTimestampMs() > monPoint.getTimestampMs() ){
						currentTop=currentTop+1;
						currentButton=currentIndexToTest-1;
						currentIndexToTest=Math.min(size()-1,currentTop+((currentButton-currentTop+1)/2));
					}
					else{
						if (currentPointToTest.getTimestampMs() >= monPoint.getTimestampMs()){
							System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to find a test range to order the point in vector for point: "+monPoint.toString());
							return false;
						}
	
						currentTop=currentIndexToTest+1;
						currentButton=currentButton-1;
						currentIndexToTest=Math.min(size()-1,currentTop+((currentButton-currentTop+1)/2));
					}
	
				}
				
				System.out.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to order the point in vector for point: "+monPoint.toString());
				returned=false;
			}
		}
		catch(Exception exception){
			System.out.println("! Exception in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder(), "+exception.getMessage());
			return false;
		}
		return returned;
	}
	
}
