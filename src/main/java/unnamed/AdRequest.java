package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import LorviTro.Ad;
import LorviTro.LorviTro;

/**
 * Requests the ads of LorviTro on a thread of its own. The answer is plain text: its first line
 * is the base address of the clicks, and each further line an ad, "id|image address|text" (an empty
 * image address for a text ad). The first answer is stored; when the request fails, the stored
 * one is used.
 */
public class AdRequest extends Thread {
	private static final String AD_SERVER = "http://ads.lorvitro.example/get_ads.php";

	private int devId, softId;
	private String userAgent, storedAds;
	private LorviTro lorviTro;
	private MIDlet midlet;

	public AdRequest(int devId, int softId, String userAgent, String storedAds, LorviTro lorviTro, MIDlet midlet) {
		this.devId = devId;
		this.softId = softId;
		this.userAgent = userAgent;
		this.storedAds = storedAds;
		this.lorviTro = lorviTro;
		this.midlet = midlet;
	}

	public void run() {
		String answer = request(AD_SERVER + "?devId=" + devId + "&softId=" + softId);
		if (answer.equals("")) {
			answer = storedAds;
		}
		else if (storedAds.equals("")) {
			// Stored before any ad is added, so that the ads stay record 1 and the impressions record 2.
			lorviTro.addRecord(answer);
		}
		String[] lines = split(answer, "\n", 0);
		lorviTro.baseUrl = lines[0].trim();
		boolean found = false;
		for (int idx = 1; idx < lines.length; idx++) {
			String[] ad = split(lines[idx].trim(), "|", 3);
			if (ad.length == 3) {
				lorviTro.addAd(new Ad(toInt(ad[0]), ad[1], ad[2]));
				found = true;
			}
		}
		if (!found) {
			lorviTro.setError("No ads");
		}
		Displayable current = Display.getDisplay(midlet).getCurrent();
		if (current instanceof Canvas) {
			((Canvas) current).repaint();
		}
	}

	/** The body of a GET that answers 200, or "" for any failure. */
	private String request(String url) {
		HttpConnection conn = null;
		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestProperty("User-Agent", userAgent);
			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				body.write(ch);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		}
		catch (Exception e) {
			System.out.println("Ad request failed: " + e);
			return "";
		}
		finally {
			try {
				if (conn != null) conn.close();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Splits s at each delimiter. With a limit above 0 there are at most limit parts, and the last
	 * keeps the rest of s: split("1-2-3", "-", 2) gives "1" and "2-3".
	 */
	public static String[] split(String s, String delimiter, int limit) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((limit <= 0 || parts.size() < limit - 1) && (end = s.indexOf(delimiter, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + delimiter.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/** The int that s holds. */
	public static int toInt(String s) {
		return Integer.parseInt(s.trim());
	}
}
