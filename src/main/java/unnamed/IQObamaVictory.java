/*
 * MIDlet entry point that switches among three screens. Each show method drops all screen
 * references through doCleanup, then creates a new screen and makes it current. Startup opens the
 * animation canvas.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class IQObamaVictory extends MIDlet{
	private Display d;
	private IQObamaCanvas IQHC;
	private IQMainForm IQMF;
	private AboutScreen ABS;

	public void startApp() {
		d=Display.getDisplay(this);
		showCanvas();
	}
	
	public void exit(){
		d = null;
		IQHC = null;
		
		// Tells the platform the MIDlet is finished, then runs the empty destroyApp.
		notifyDestroyed();
		
		destroyApp(false);
	}

	public void pauseApp() {}
	public void destroyApp(boolean unconditional) {}

	public void doCleanup() {
		IQHC = null;
		IQMF = null;
		ABS = null;
	}
	public void showCanvas() {
		doCleanup();
		IQHC = new IQObamaCanvas(this, d); 
		d.setCurrent(IQHC);
		
		// run loops on its own thread until a command stops it.
		new Thread(IQHC).start();
	}
	public void showMainForm() {
		doCleanup();
		IQMF = new IQMainForm(this);

		d.setCurrent(IQMF);
	}
	public void showAboutScreen(){
		doCleanup();
		ABS = new AboutScreen(this);
		d.setCurrent(ABS);
		ABS.start();
	}
}
