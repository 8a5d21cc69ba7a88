package unnamed;

/**
 * One ad's impression count for LorviTro: the ad id, and how often it was shown.
 */
public class Impression {
	public int adId;
	public int count;

	public Impression(int adId, int count) {
		this.adId = adId;
		this.count = count;
	}
}
