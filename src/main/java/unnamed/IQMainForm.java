/*
 * Ad screen shown after the animation. Each repaint asks LorviTro for the current ad, draws it in
 * a box, and adds a two-line prompt near the bottom. Any key reports a click on the drawn ad and
 * exits the MIDlet, and the Exit command also exits.
 */
package unnamed;

import LorviTro.Ad;
import LorviTro.LorviTro;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class IQMainForm extends Canvas implements StringConstants, CommandListener{
	IQObamaVictory midlet;
	Command cmdExit = new Command(LABEL_EXIT, Command.EXIT, 1);
	Command openAd = new Command("Open ad", Command.ITEM, 1);
	int count = 0;

	int developerID = 0;
	int softID = 0;

	static final int difX = 10;
	int difY;

	private Ad ad = null;
	private LorviTro lorviTro =  null;

	static int width;
	static int height;

	static boolean adCreated = false;

	public IQMainForm(IQObamaVictory midl) {
		midlet = midl;
		addCommand(cmdExit);
		setCommandListener(this);

		// Uses ids of 0 and a 60-second rotation interval.
		lorviTro = new LorviTro(
			midl, 
			developerID,
			softID, 
			60
		);
	}

	/**
	 * Reports a click on the ad drawn by the last paint, then exits.
	 */
	protected void keyPressed(int keyCode) {
		System.out.println("CALLED");
		lorviTro.onAdClick(ad);
		midlet.exit();
	}

	public void paint(Graphics g) {
		width = getWidth();
		height = getHeight();

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);

		g.setColor(0, 0, 255);

		g.drawRect(0, 0, width-1, height-1);

		g.setColor(0x677696);

		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setFont(font);
		difY = font.getHeight();
		width = getWidth();
		int poz = 10;

		ad = lorviTro.getAd();
		ad.setMaxWidth(width-20);
		ad.setBorder(0);
		ad.setBackground(0xD9F4FF);
		ad.draw(this, g, 12, poz, true);
		// Places the prompt about three font heights above the bottom edge. For example, height
		// 320 and difY 15 give 10 + 320 - 45 - 4 = 281, and the second line goes at 298.
		poz += height - 3 * difY - 4;
		g.drawString(LABEL_SPONSOR1, width / 2, poz, Graphics.HCENTER | Graphics.TOP);
		poz += difY + 2;
		g.drawString(LABEL_SPONSOR2, width / 2, poz, Graphics.HCENTER | Graphics.TOP);
	}

	public void commandAction(Command c, Displayable d) {
		midlet.exit();
	}
}
