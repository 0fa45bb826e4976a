import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/**
 * Picture loaded from a teq file into layered painters. It paints them onto the component and
 * routes runtime mouse presses and releases to them.
 */
public class Picture {
	protected Component component = null;
	private TeqFileReader teqFile = null ;
	protected Graphics graphics = null;
	protected File file = null;
	// contains painter info
	protected ChartCanvas layers = new ChartCanvas();

	/**
	 * Any load failure is logged and rethrown as a plain Exception with the file name appended.
	 * The cause's type is lost.
	 */
	public Picture(Component component, File file) throws Exception {
		this.component = component;
		this.graphics = component.getGraphics();
		this.file = file;
		try {
			if (Defines.applet != null) {
				// in applet mode the picture is read from an url
				URL tequrl = null;
				if(Defines.connectionInfo != null && Defines.serverHostName != null && Defines.serverHostName.length() > 0) {
					String link = Defines.connectionInfo.protocol+"//"+Defines.serverHostName+"/"+this.file.getName();
					tequrl = new URL(link);
				}
				// Falls back to the applet's document base when there is no connection info or no
				// server host name.
				if(tequrl == null) {
					tequrl = new URL(Defines.applet.getDocumentBase(), this.file.getName());
				}
				teqFile = new TeqFileReader(tequrl);
			} else { 
				teqFile = new TeqFileReader(file);
			}
		} catch (Exception e) {
			System.out.println(" error0 while parsing TeqFile in IPicture for file " + file.getName()+ e.getMessage());
			throw new Exception("Exception in IPicture constructor for file " + file.getName()+ e.getMessage());
		}
		// fills the layerslist from the file with painters
		layers = teqFile.getTeqContent();
		layers.prepare();
	} // end constructor

	public Picture (Component component, String filePathName) throws Exception {
		this(component, new File(filePathName));
	}

	public Component getComponent() {
		return this.component;
	}

	public File getFile() {
		return this.file;
	}
	
	public ChartCanvas getLayers() {
	  return layers;
	}

	public void setGraphics(Graphics grf) {
		graphics = grf;
		redraw();
	}

	public void redraw() {
		// draw styles for image
		ChartCanvas.defaultStyle = 1;
		if (component != null) {
			// Graphics are fetched lazily. AWT returns null when the component is not displayable
			// yet.
			if (graphics == null) {
				graphics = component.getGraphics();
			}
			layers.paint(graphics, component);
		}
	}

	/**
	 * 
	 * @param mpX
	 * @param mpY
	 * @return <code>int</code> 
	 * the nr of consumed actions for current user
	 */
 	public int runtimeMouseDown(int mpX, int mpY) {
		// Hit layers are walked from last to first, so the topmost gets the press first. In
		// CONSUMED mode the walk stops once a painter returns a count above zero. In BROADCASTED
		// mode every hit painter gets the press.
		int count = 0;
    PainterInfo pInfo;
    Painter painter;
		try {			
			if (layers.hitTest(mpX, mpY) == true) {
				Vector layersVector = layers.findLayersAt(mpX, mpY);
				if(Defines.isModalForegroundSet() == true) {
					// on same layer last added to list on top
					// stop when a painter consumed the event in consumed mode
					for (int i = layersVector.size() - 1; i >= 0
							&& (Defines.master.mouseMode.equals(RuntimeMouseAction.BROADCASTED_ACTION) ||
								(Defines.master.mouseMode.equals(RuntimeMouseAction.CONSUMED_ACTION) && count <= 0)) 
							; i--) {
							pInfo = (PainterInfo) layersVector.elementAt(i);
							
							// for modal foreground popups only translate the painters on modal top layer
							if(pInfo.order == 1) {
								painter = pInfo.getPainter();
								if(painter instanceof EPainter && Defines.master != null) {
									count += ((EPainter)painter).runtimeMouseDown(mpX, mpY);
									if(count > 0) {
										// Remembered so the matching mouse-up reaches this painter
										// even if the pointer has left it.
										Defines.master.activePainter = painter;
									}
								}
							}
					} // end for
				} else {
					// main page or non modal foreground 
					for (int i = layersVector.size() - 1; i >= 0
							&& (Defines.master.mouseMode.equals(RuntimeMouseAction.BROADCASTED_ACTION) ||
								(Defines.master.mouseMode.equals(RuntimeMouseAction.CONSUMED_ACTION) && count <= 0))
							; i--) {
							pInfo = (PainterInfo) layersVector.elementAt(i);
							painter = pInfo.getPainter();
							if(painter instanceof EPainter && Defines.master != null) {
								count += ((EPainter)painter).runtimeMouseDown(mpX, mpY);
								if(count > 0) {
									Defines.master.activePainter = painter;
								}
							}

					} // end for
				} // end else - modal foreground 
			} // end if hit test
		} catch (Exception e) {
			System.out.println("! Excetion in IPicture.runtimeMouseDown() "+e.getMessage());
		}
		
		return count;
	} // end method
	

	/**
	 * 
	 * @param mpX
	 * @param mpY
	 * @return <code>int</code> 
	 * the nr of consumed actions for current user
	 */
	public int runtimeMouseUp(int mpX, int mpY) {
		int count = 0;
		PainterInfo pInfo;
		Painter painter;
		try {			
			// The painter that took the press gets the release first, and its count can end the
			// walk below in CONSUMED mode.
			if(Defines.master.activePainter != null) {
				count += ((EPainter)Defines.master.activePainter).runtimeMouseUp(mpX, mpY);
			}
			if((Defines.master.mouseMode.equals(RuntimeMouseAction.BROADCASTED_ACTION) ||
				(Defines.master.mouseMode.equals(RuntimeMouseAction.CONSUMED_ACTION) && count <= 0))
			&& layers.hitTest(mpX, mpY) == true) {
				Vector layersVector = layers.findLayersAt(mpX, mpY);
				if(Defines.isModalForegroundSet() == true) {
					// on same layer last added to list on top
					// stop when a painter consumed the event in consumed mode
					for (int i = layersVector.size() - 1; i >= 0
							&& (Defines.master.mouseMode.equals(RuntimeMouseAction.BROADCASTED_ACTION) ||
							(Defines.master.mouseMode.equals(RuntimeMouseAction.CONSUMED_ACTION) && count <= 0)) ; i--) {
							pInfo = (PainterInfo) layersVector.elementAt(i);
							// for modal foreground popups only translate the painters on modal top layer
							if(pInfo.order == 1) {
								painter = pInfo.getPainter();
								// there must be still inside the painter
								if(painter instanceof EPainter && Defines.master != null) {
									// Skips the active painter so it is not called twice. Other
									// painters are called only if the press position also lay
									// inside them.
									if(painter != Defines.master.activePainter && pInfo.containsCoordinates(Defines.master.lastClickX ,  Defines.master.lastClickY) == true) {
										count += ((EPainter)painter).runtimeMouseUp(mpX, mpY);
									}
								}
							}
					} // end for
				} else {
					// main page or non modal foreground 
					for (int i = layersVector.size() - 1; i >= 0
							&& (Defines.master.mouseMode.equals(RuntimeMouseAction.BROADCASTED_ACTION) ||
							(Defines.master.mouseMode.equals(RuntimeMouseAction.CONSUMED_ACTION) && count <= 0)) ; i--) {
						pInfo = (PainterInfo) layersVector.elementAt(i);
						painter = pInfo.getPainter();
						// there must be still inside the painter
						if(painter instanceof EPainter && Defines.master != null) {
							if(painter != Defines.master.activePainter && pInfo.containsCoordinates(Defines.master.lastClickX ,  Defines.master.lastClickY) == true) {
								count += ((EPainter)painter).runtimeMouseUp(mpX, mpY);
							}
						}
					} // end for
				} // end else - modal foreground
			} // end if hit test
		} catch (Exception e) {
			System.out.println("! Excetion in IPicture.runtimeMouseUp() "+e.getMessage());
		} finally {
			// Always cleared, even after an exception, so a stale painter never receives a later
			// release.
			Defines.master.activePainter = null;
		}

		return count;
	} // end method
	
	public int startAllPainters() {
		int count = 0;
		
		Painter painter;
		for (int i = 0; i < layers.getLayers().size(); i++) {
  		// Focus is passed to every EPainter in layer order.
  		painter =	layers.getLayers().getPainterInfoAt(i).getPainter();
			if(painter instanceof EPainter) {
				((EPainter)painter).viewGainedFocus2();
			}
  	}
		return count;
	}
	
	public int stopAllPainters() {
		int count = 0;
		Painter painter;
		
  	for (int i = 0; i < layers.getLayers().size(); i++) {
  		painter =	layers.getLayers().getPainterInfoAt(i).getPainter();
			if(painter instanceof EPainter) {
				((EPainter)painter).viewLostFocus2();
			}
		}
		return count;
	}
} // end class
