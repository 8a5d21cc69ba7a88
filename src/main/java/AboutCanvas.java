/*
 * Shows a fixed credits screen on a full-screen game canvas, cleared and redrawn every 100 ms by a
 * thread that start() launches. The thread stops when any game key has been pressed; it then hands
 * the display back through the midlet's showCanvas and drops its references. start() must run
 * first, because it sets the sizes, center and anchor that run() draws with.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class AboutCanvas extends GameCanvas implements Runnable {
	private boolean      running = false;
	private Graphics     graphics;
	/**
	 * Static, so it is shared by every instance; the constructor sets it and run() clears it on
	 * exit.
	 */
	private static Font  font;
	private int y, lineHeight;
	private static 
	int width, height,
	centerX, 
	anchor;
	private IQObamaVictory midlet;
    private int keyStates = getKeyStates();

	public AboutCanvas(IQObamaVictory midlet) {
        super(true);
        this.midlet = midlet;
        graphics = getGraphics();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	public final void start() {
        running = true;
        // Full-screen mode is set before the canvas size is read, so width and height cover the
        // whole screen.
        setFullScreenMode(true);
        lineHeight = font.getHeight();
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        anchor = Graphics.BASELINE | Graphics.HCENTER;
        Thread runner = new Thread(this);
        runner.start();
	}

	public final void run() {
        while (running) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(0xFFFF); // Cyan
            graphics.setFont(font);
            // Centers a block six lines tall and puts the first baseline one line below its top;
            // with height 320 and lineHeight 20 this gives (320-120)/2+20 = 120.
            y = (height - lineHeight*6) / 2 + lineHeight;
            graphics.drawString("Obama Victory", centerX, y, anchor);
            y += lineHeight;
            graphics.drawString("1.0", centerX, y, anchor);
            y += lineHeight;
            graphics.drawString("Italian", centerX, y, anchor);
            y += lineHeight;
            graphics.drawString("Vendor Soft", centerX, y, anchor);
            y += lineHeight;
            graphics.drawString("www.vendor.example", centerX, y, anchor);
            flushGraphics();
            
            // Reads the latched game-key bits, which also clears them, so a press at any moment
            // since the last frame is seen.
            keyStates = getKeyStates();

            // Setting running to false ends the loop after this frame's sleep; nothing is drawn
            // after the references are cleared.
            if (keyStates != 0) {
                midlet.showCanvas();
                running = false;
                midlet = null;
                graphics = null;
                font = null;
            }
            
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        } 
	}
}
