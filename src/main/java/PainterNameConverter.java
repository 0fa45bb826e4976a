/**
 * Turns a fully qualified class name into a new Painter instance by reflection. The String
 * constructor and setPainterName both store the name and call loadPainter at once. loadPainter
 * finds the class with Class.forName and builds it through its no-argument constructor, keeping
 * the result for getPainter. Any failure in lookup, instantiation or the cast to Painter is
 * printed with a stack trace and rethrown as an Exception carrying a classpath hint. The caller
 * then prints and wraps it once more. On failure the previous painter is kept, and the no-argument
 * constructor leaves it null.
 */
public class PainterNameConverter {

	
	protected String painterName = null;

	protected Painter painter = null;
	
	public  PainterNameConverter() {
	
		
	}
	
	public  PainterNameConverter(String painterName) throws Exception {
		this.painterName = painterName ;
		try {
			loadPainter() ;
		}catch(Exception ee) {
			System.out.println(" ERROR in PainterNameConverter for painterName =  " + painterName + "  "  + ee.getMessage() );
			throw new Exception("ERROR in PainterNameConverter for painterName =  " + painterName + "  "  + ee.getMessage() + "\n" 
				+ "a possible reason could be that \n the classpath wasn't set correctly for painters Directory");
		}  
	}
	
	public  Painter getPainter() {
		
		return painter ;
	}
	
	public  void setPainterName(String painterName) throws Exception {
		this.painterName = painterName ; 
		try {
			loadPainter() ;
		}catch(Exception ee) {
			System.out.println(" ERROR in PainterNameConverter " + ee.getMessage() );
			throw new Exception("ERROR in PainterNameConverter " + ee.getMessage() + "\n" 
				+ "a possible reason could be that \n the classpath wasn't set correctly for painters Directory");
		}  
	}
	
	  public  void loadPainter()  throws Exception  {
	        Class c = null ;  
	        
	       
	        
		try {
			
			  c = Class.forName(painterName) ; 
			  
			  
		} catch(Exception e) {
		    System.out.println("!!!!! Exception1 in PainterNameConverter for painterName =  " + painterName + "  " +   e.getMessage()   );
		    e.printStackTrace();
		    throw new Exception("!!!!! Exception1 in PainterNameConverter \n for painterName =  " + painterName + "  " +   e.getMessage()  
		    		+ "\n" +
		    		"a possible reason could be that \n the classpath wasn't set correctly for painters Directory"
		    ) ;
		} catch(Throwable t) {
		    System.out.println("!!!!! Trowable error in PainterNameConverter for painterName =  " + painterName + "  " +   t.getMessage() );
		    t.printStackTrace();
		    throw new Exception("!!!!! Trowable error in PainterNameConverter \n for painterName =  " + painterName + "  " +   t.getMessage()+ "\n"
		    		+ "a possible reason could be that \n the classpath wasn't set correctly for painters Directory");
		}     
                      try {
		         painter = ((Painter) c.newInstance() );
                      }catch(Exception e) {
		    System.out.println("!!!!! Exception2 in PainterNameConverter for painterName =  " + painterName +  "  " + e.getMessage()   );
		    e.printStackTrace();
		    throw new Exception("!!!!! Exception2 in PainterNameConverter \n for painterName =  " + painterName + "  " +   e.getMessage()  
		    		+ "\n" +
		    		"a possible reason could be that \n the classpath wasn't set correctly for painters Directory"
		    ) ;
		} catch(Throwable t) {
		    System.out.println("!!!!! Trowable error in PainterNameConverter for painterName =  " + painterName +  "  " + t.getMessage()  );
		    t.printStackTrace();
		    throw new Exception("!!!!! Trowable error in PainterNameConverter \n for painterName =  " + painterName + "  " +   t.getMessage()+ "\n"
		    		+ "a possible reason could be that \n the classpath wasn't set correctly for painters Directory");
		}     
	    }
	
	
	
	
	
	
}
