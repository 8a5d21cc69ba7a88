package LorviTro;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One ad of LorviTro: its text, and for an ad of type 2 an image that it fetches on a thread of
 * its own when it is first drawn. A text ad is type 0.
 */
public class Ad implements Runnable {
	private static final int PAD = 3;

	public int id;
	public LorviTro owner;

	private String imageUrl;
	private String text;
	private Image image;
	private Thread loader;
	private boolean stopped;
	private Canvas canvas;

	private int maxWidth, border, background;

	public Ad(int id, String imageUrl, String text) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.text = text;
	}

	public int getType() {
		return imageUrl.equals("") ? 0 : 2;
	}

	/** Ends the image thread: what it fetches after this is neither shown nor reported. */
	public void stop() {
		stopped = true;
		loader = null;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setBorder(int color) {
		border = color;
	}

	public void setBackground(int color) {
		background = color;
	}

	/**
	 * Paints the ad at x, y on its background, the image over the text wrapped to the max width,
	 * in the graphics' current colour, and framed in the border colour when framed is true.
	 */
	public void draw(Canvas canvas, Graphics g, int x, int y, boolean framed) {
		if (getType() == 2 && image == null && loader == null) {
			this.canvas = canvas;
			stopped = false;
			loader = new Thread(this);
			loader.start();
		}
		int textColor = g.getColor();
		Font font = g.getFont();
		Vector lines = wrap(font, maxWidth - 2 * PAD);
		int height = 2 * PAD + lines.size() * font.getHeight() + (image != null ? image.getHeight() + PAD : 0);
		g.setColor(background);
		g.fillRect(x, y, maxWidth, height);
		if (framed) {
			g.setColor(border);
			g.drawRect(x, y, maxWidth - 1, height - 1);
		}
		int top = y + PAD;
		if (image != null) {
			g.drawImage(image, x + maxWidth / 2, top, Graphics.HCENTER | Graphics.TOP);
			top += image.getHeight() + PAD;
		}
		g.setColor(textColor);
		for (int n = 0; n < lines.size(); n++) {
			g.drawString((String) lines.elementAt(n), x + PAD, top, Graphics.LEFT | Graphics.TOP);
			top += font.getHeight();
		}
	}

	private Vector wrap(Font font, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String longer = line.equals("") ? word : line + " " + word;
			if (!line.equals("") && font.stringWidth(longer) > width) {
				lines.addElement(line);
				line = word;
			}
			else {
				line = longer;
			}
			start = end + 1;
		}
		lines.addElement(line);
		return lines;
	}

	public void run() {
		Image fetched = null;
		HttpConnection conn = null;
		try {
			conn = (HttpConnection) Connector.open(imageUrl);
			fetched = Image.createImage(conn.openInputStream());
		}
		catch (Exception e) {
			System.out.println("Ad image failed: " + e);
		}
		finally {
			try {
				if (conn != null) conn.close();
			}
			catch (Exception e) {
			}
		}
		if (stopped) {
			return;
		}
		if (fetched == null) {
			owner.hideAd(canvas);
		}
		else {
			image = fetched;
			canvas.repaint();
		}
	}
}
