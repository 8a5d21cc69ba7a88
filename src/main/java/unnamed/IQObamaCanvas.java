/*
 * Plays a looping slideshow of six resource images, centred on a black screen, on a thread the
 * MIDlet starts. Either command stops the loop: Exit moves to the ad screen and About opens the
 * about page.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class IQObamaCanvas extends GameCanvas implements StringConstants, CommandListener, Runnable{
	private volatile boolean isRunning;
	private IQObamaVictory myMidlet;
	private Display myDisplay;
	private Graphics g;
	private int nrImg=6;

	Command cmdExit = new Command(LABEL_EXIT, Command.EXIT, 1);
	Command cmdAbout = new Command(LABEL_ABOUT, Command.ITEM, 2);

	public IQObamaCanvas(IQObamaVictory caller, Display d){
		// Key events are not suppressed, so keyPressed receives them.
		super(false);
		myMidlet = caller;
		myDisplay = d;
		addCommand(cmdExit);
		addCommand(cmdAbout);
		setCommandListener(this);

		g = getGraphics();
		isRunning = true;
	}

	public void run(){

		Image[] myImg = new Image[nrImg];
		int w,h;
		w = getWidth();
		h = getHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, w,h);
		int i;
		try{
			// Loads frame1.png to frame6.png into indices 0 to 5, and any failure stops loading at
			// that image.
			for(i = 1; i <= nrImg; i++){
				myImg[i - 1] = Image.createImage("/frame"+i+".png");
				System.out.println("Loaded: "+i);
			}
		}
		catch (Exception e) {
			System.out.println("Error loading images");
		}
		i=-1;
		
		while(isRunning){

			i++;
			// Frames 0 to 4 stay up for 2 seconds each and the last frame for 3. Then i is reset
			// to -1, so the next pass starts again at frame 0.
			if(i == (nrImg-1)){
				g.drawImage(myImg[i], w/2, h/2, Graphics.HCENTER|Graphics.VCENTER);
				flushGraphics();
				wait(3000);
				i = -1;
			}else {
				g.drawImage(myImg[i], w/2, h/2, Graphics.HCENTER|Graphics.VCENTER);
				flushGraphics();
				wait(2000);
			}
		}
	}
	private void wait(int time){
		try {
			Thread.sleep(time);
		}
		catch (Exception e) {
			System.out.println("Sleep err");
		}
	}


	protected void keyPressed(int key) {
		System.out.println("Key pressed");
	}

	public void commandAction(Command c, Displayable d) {
		// Cleared before switching screens so the volatile flag stops run once its current sleep
		// ends.
		isRunning = false;
		if (c == cmdExit) {
			myMidlet.showMainForm();
		}else if(c == cmdAbout){
			myMidlet.showAboutScreen();
		}
	}
}
