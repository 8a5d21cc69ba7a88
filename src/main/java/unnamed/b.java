package unnamed;

/**
 * One ad's impression count for LorviTro_2: a is the ad id, b how often it was shown.
 */
public class b {
	public int a;
	public int b;

	public b(int adId, int count) {
		a = adId;
		b = count;
	}
}
