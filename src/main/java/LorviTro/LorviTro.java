/*
 * Serves rotating ads to a MIDlet screen and counts how often each ad is shown, keeping those
 * counts in a record store so they survive restarts. The constructor opens the store and reloads
 * saved counts. The first getAd call starts a background AdRequest, which is given this instance
 * and the stored ad text. Later getAd calls choose the ad by elapsed time, and each newly shown ad
 * raises its count and rewrites record 2. A click sends the pending counts in the request URL and
 * then clears them.
 */
package LorviTro;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AdRequest;
import unnamed.Impression;

public class LorviTro	{
	private MIDlet midlet;

	private int developerId, softId;
	private long adInterval;
	private Vector ads = new Vector();
	private int adIndex = 0;
	private boolean adsRequested;
	private long lastRequestTime;
	private Ad currentAd;
	/**
	 * A negative id marks the fallback ad, and onAdClick opens a fixed link for it without sending
	 * any counts.
	 */
	private Ad freeAd = new Ad(-1, "", "Free software");
	/**
	 * Id 0 marks the placeholder, and onAdClick ignores clicks on it.
	 */
	private Ad loadingAd = new Ad(0, "", "Please wait.. Loading..");

	public String baseUrl = "";
	/**
	 * True only while a click is being sent, so saveImpressions skips its writes until
	 * clearImpressions empties the record.
	 */
	private boolean clicked = false;

	private RecordStore recordStore;
	private Vector impressions = new Vector();

	private String error = "";
	private long adShownTime;
	private String userAgent;

	public LorviTro(MIDlet midlet, int devId, int softId, int adInt) {
		this.midlet = midlet;
		this.developerId = devId;
		this.softId = softId;
		this.adInterval = adInt;
		// The store name combines both ids, so each developer and app pair gets its own store. If
		// opening fails, recordStore stays null and every later store call ends in an empty catch.
		String rsName = "MAD_" + devId + "_" + softId;
		try {
			recordStore = RecordStore.openRecordStore(rsName, true);
		} catch (Exception e) {
		}
		loadImpressions();
	}

	/**
	 * Meant to run on every repaint. The first call starts the request, and while no ads exist the
	 * placeholder is returned for up to 10 seconds unless an error was reported. After that the
	 * fallback ad is returned and "No ads found" is set.
	 */
	public Ad getAd() {
		if (adsRequested == false) {
			requestAds();
		}
		if (ads.size() == 0) {
			if (getError().equals("") && System.currentTimeMillis() - lastRequestTime < 10000) {
				currentAd = loadingAd;
			}
			else {
				setError("No ads found");
				currentAd = freeAd;
			}
		}
		else {
			// An adShownTime of 0 means no ad has been shown yet, so the first loaded ad is
			// counted here.
			if (adShownTime == 0) {
				adShownTime = System.currentTimeMillis();
				currentAd = (Ad) ads.elementAt(adIndex);
				recordImpression(currentAd.id);
			}
			else if (adInterval != 0 && adShownTime + adInterval * 1000 < System.currentTimeMillis()) {
				// A type 2 ad is stopped before it is replaced, and it is given this instance as
				// its owner each time it is returned.
				if(currentAd.getType() == 2)
					currentAd.stop();
				adIndex = (adIndex + 1) % ads.size();

				adShownTime = System.currentTimeMillis();
				currentAd = (Ad) ads.elementAt(adIndex);
				recordImpression(currentAd.id);
			}
			if(currentAd.getType() == 2)
				currentAd.owner = this;
		}
		return currentAd;
	}

	/**
	 * Advances at once but leaves adShownTime unchanged, so the timed rotation in getAd still
	 * counts from the previous switch.
	 */
	public void nextAd() {
		if (ads.size() == 0) {
			return;
		}

		if(currentAd.getType() == 2)
			currentAd.stop();

		adIndex = (adIndex + 1) % ads.size();
		currentAd = (Ad) ads.elementAt(adIndex);
		if(currentAd.getType() == 2)
			currentAd.owner = this;
		recordImpression(currentAd.id);
	}

	/**
	 * For real ads the URL appends the version, the click id and the pending counts, for example
	 * baseUrl + "&version=1.1&clickID=42&imps=42-3,7-1". If platformRequest returns true, the
	 * MIDlet is asked to exit. The counts are cleared on success but kept if the request throws.
	 */
	public void onAdClick(Ad ad) {
		if (ad.id == 0) {
			return;
		}
		String url = null;
		if (ad.id < 0) {
			url = "http://wap.getjar.com";
		}
		else {
			clicked = true;
			url = baseUrl + "&version=" + "1.1" + "&clickID=" + ad.id;
			String impressionString = getImpressionsString();
			if (!impressionString.equals("")) {
				url += "&imps=" + impressionString;
			}
		}
		try {
			if (midlet.platformRequest(url)) {
				midlet.notifyDestroyed();
			}
			clearImpressions();
			clicked = false;
		}
		catch (Exception e) {
			clicked = false;
		}
	}

	public String getError() {
		return error;
	}

	private void requestAds() {
		lastRequestTime = System.currentTimeMillis();
		adsRequested = true;

        new AdRequest(developerId, softId, getUserAgent(), readStoredAds(), this, midlet).start();
	}

	/**
	 * Checks a descriptor property and then two system properties, caching the first non-null
	 * value. If none is set it returns "Unknown" without caching it, so the checks run again on
	 * the next call.
	 */
	public final String getUserAgent() {
		if (userAgent != null) {
			return userAgent;
		}
// try MIDlet defined application properties
		userAgent = midlet.getAppProperty("DOWNLOADED_WITH_USER_AGENT");
		if (userAgent != null) {
			return userAgent;
		}
// try MIDP System properties
		userAgent = System.getProperty("microedition.platform");
		if (userAgent != null) {
			return userAgent;
		}
		userAgent = System.getProperty("device.model");
		if (userAgent != null) {
			return userAgent;
		}
// fallback none defined
    	return "Unknown";
	}

	/**
	 * Record 1 holds previously stored ad text as raw bytes. A missing store or record gives an
	 * empty string.
	 */
	private String readStoredAds() {
		String previousAds = "";
		try {
			byte[] adData = recordStore.getRecord(1);
			previousAds = new String(adData, 0, adData.length);
		}
		catch (Exception e) {
		}
		return previousAds;
	}

	/**
	 * Keeps one Impression per ad id, either raising its count or adding a new one with count 1,
	 * then saves the whole list.
	 */
	private void recordImpression(int adId) {
		boolean addNew = true;
		for (int i = 0; i < impressions.size(); i++) {
			if (((Impression) impressions.elementAt(i)).adId == adId) {
				((Impression) impressions.elementAt(i)).count++;
				addNew = false;
				break;
			}
		}
		if (addNew) {
			impressions.addElement(new Impression(adId, 1));
		}
		saveImpressions();
	}

	/**
	 * Takes back one counted showing. An unknown id changes nothing, but the record is still
	 * rewritten.
	 */
	private void removeImpression(int adId) {
		for (int i = 0; i < impressions.size(); i++) {
			if (((Impression) impressions.elementAt(i)).adId == adId) {
				((Impression) impressions.elementAt(i)).count--;
				break;
			}
		}
		saveImpressions();
	}

	/**
	 * Writes the counts to record 2. If that record cannot be set, for instance in a new store,
	 * the string is added as a new record instead.
	 */
	private void saveImpressions() {
		if(clicked)
			return;
		String imp = getImpressionsString();
		try {
			recordStore.setRecord(2, imp.getBytes(), 0, imp.length());
		}
		catch (Exception e) {
			try {
				recordStore.addRecord(imp.getBytes(), 0, imp.length());
			}
			catch (Exception e2) {
			}
		}
	}

	/**
	 * Builds a comma-separated list of id-count pairs and skips counts of zero or less. For
	 * example, id 4 with count 2 and id 9 with count 0 give "4-2".
	 */
	public final String getImpressionsString() {
		String s = "";
		for (int i = 0; i < impressions.size(); i++) {
			Impression imp = (Impression) impressions.elementAt(i);
			if (imp.count > 0) {
				s += (!s.equals("") ? "," : "") + imp.adId + "-" + imp.count;
			}
		}
		return s;
	}

	/**
	 * Parses record 2 back into Impression entries, using the id-count format that
	 * getImpressionsString writes. An empty or unreadable record leaves the list empty.
	 */
	private void loadImpressions() {
		byte[] impData;
		try {
			impData = recordStore.getRecord(2);
			if (impData.length == 0) {
				return;
			}
		}
		catch (Exception e) {
			return;
		}
		String[] impList = AdRequest.split(new String(impData, 0, impData.length), ",", 0);
		for (int idx = 0; idx < impList.length; idx++) {
			String[] imp = AdRequest.split(impList[idx], "-", 2);
			impressions.addElement(new Impression(AdRequest.toInt(imp[0]), AdRequest.toInt(imp[1])));
		}
	}
	
	/**
	 * Empties record 2 before it drops the in-memory counts.
	 */
	public final void clearImpressions() {
		try {
            String targetString = "";
			recordStore.setRecord(2, targetString.getBytes(), 0, targetString.length());
		}
		catch (Exception e) {
		}
		impressions.removeAllElements();
	}

	public final void addAd(Ad ad) {
		ads.addElement(ad);
	}

	public final void addRecord(String s) {
		try {
			byte[] data = s.getBytes();
			recordStore.addRecord(data, 0, data.length);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Only the first error is kept, and getAd treats any non-empty value as the signal to stop
	 * showing the placeholder.
	 */
	public final void setError(String error) {
		if (this.error.equals("")) {
			this.error = error;
		}
	}

	/**
	 * Takes back the count for the current ad and shows the fallback ad until the next timed
	 * switch in getAd.
	 */
	public final void hideAd(Canvas canvas) {
		this.removeImpression(currentAd.id);
		currentAd = freeAd;
		canvas.repaint();
	}
}
