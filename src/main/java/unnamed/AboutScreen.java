/*
 * Shows a full-screen about page with five centred text lines on black until a key is pressed.
 * start turns on full-screen mode, reads the Graphics and screen size, then starts a thread that
 * redraws and polls key states every 100 ms. A key press returns control to the animation canvas
 * and ends the loop.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class AboutScreen extends GameCanvas implements Runnable, StringConstants {
	private boolean isRunning = false;
	private Graphics g;
	private static final int delayRedraw = 100;
	private static Font myFont1;
	private int fontH;
	private int newPoz;
	private static final int COLOR_BLACK = 0x000000;
	private static final int COLOR_BLUE = 0x00ffff;
	private static final int ZERO=0;
	private static int screenWidth;
	private static int screenHeight;
	private static int screenWidthHalf;
	private static int positionAnchor;
	private IQObamaVictory midlet;
	private int keyState;

	public AboutScreen(IQObamaVictory caller){
		// Key events are suppressed, so input is read only by polling getKeyStates.
		super(true);
		midlet = caller;
		keyState = getKeyStates();

		myFont1 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	public void start(){
		isRunning = true;

		setFullScreenMode(true);
		// setFullScreenMode replaces the off-screen buffer, so the Graphics is taken after it.
		g = getGraphics();

		fontH = myFont1.getHeight();
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		screenWidthHalf = screenWidth / 2;

		positionAnchor = Graphics.BASELINE | Graphics.HCENTER;

		Thread t1 = new Thread(this);
		t1.start();
	}

	private void updateScreen(){
		g.setColor(COLOR_BLACK);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.setColor(COLOR_BLUE);
		g.setFont(myFont1);

		// Centres a block six font heights tall, starting one height lower because text is
		// anchored at its baseline. For example, height 320 and fontH 20 put the first line at
		// 120.
		newPoz = (screenHeight - fontH * 6) / 2 + fontH;
		g.drawString(STR_APP_NAME, screenWidthHalf, newPoz, positionAnchor);

		newPoz += fontH;
		g.drawString(PRODUCT_VERSION, screenWidthHalf, newPoz, positionAnchor);

		newPoz += fontH;
		g.drawString(PRODUCT_LANG, screenWidthHalf, newPoz, positionAnchor);

		newPoz += fontH;
		g.drawString(PRODUCT_MANUFACTURER, screenWidthHalf, newPoz, positionAnchor);

		newPoz += fontH;
		g.drawString(STR_WEB_SITE, screenWidthHalf, newPoz, positionAnchor);

		flushGraphics();
	}

	/**
	 * Any nonzero key state returns to the animation canvas. isRunning is cleared, so run stops
	 * after its current sleep.
	 */
	private void keyPressed(){
		keyState = getKeyStates();

		if (keyState != ZERO) {
			midlet.showCanvas();
			isRunning = false;
			destroyStuff();
		}
	}

	/**
	 * Also clears the shared static font, which the next instance's constructor sets again.
	 */
	private void destroyStuff(){
		midlet=null;
		g=null;
		myFont1=null;
	}

	public void run(){
		while(isRunning == true){
			updateScreen();
			keyPressed();
			try {
				Thread.sleep(delayRedraw);
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
