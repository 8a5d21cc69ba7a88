/*
 * Tests the LorviTro class directly inside the game MIDlet, which is started once for the class.
 * Each test first sets the server's answer. It then builds a LorviTro from a devId, a softId and
 * an interval in seconds, and polls until the ads arrive. Separate ids keep separate stores, such
 * as MAD_2_2 for ids 2 and 2. The tests cover rotation, stored impressions, fallback without a
 * server, image ads and AdRequest's split helper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import LorviTro.Ad;
import LorviTro.LorviTro;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.junit.Test;
import phone.Phone;

/** The rules of the ad screen, run through LorviTro in the running unnamed.IQObamaVictory. */
public class LorviTroTest {
    private static MIDlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Phone.start("unnamed.IQObamaVictory");
    }

    @Test
    public void theLoadingAdGivesWayToTheAdsThatRotateAfterTheInterval() throws Exception {
        Phone.adServer("", "101||One\n102||Two\n");
        LorviTro lorviTro = new LorviTro(midlet, 1, 1, 1);
        // Before any answer arrives, the loading ad has id 0.
        assertEquals(0, lorviTro.getAd().id);
        Phone.until("the first ad", () -> lorviTro.getAd().id == 101);
        // Sleeps just past the one-second interval, so the ads go 101, then 102, then back to 101.
        Thread.sleep(1100);
        assertEquals(102, lorviTro.getAd().id);
        Thread.sleep(1100);
        assertEquals(101, lorviTro.getAd().id);
        // Ad 101 was shown twice and 102 once; id and count are joined by '-', and the pairs by
        // ','.
        assertEquals("101-2,102-1", lorviTro.getImpressionsString());
    }

    @Test
    public void impressionsAreWrittenToTheStoreAndReadBack() throws Exception {
        Phone.adServer("", "101||One\n102||Two\n");
        LorviTro lorviTro = new LorviTro(midlet, 2, 2, 0);
        Phone.until("the first ad", () -> lorviTro.getAd().id == 101);
        // With interval 0, moving from 101 to 102 counts both, and the counts are written to
        // MAD_2_2.
        lorviTro.nextAd();
        assertEquals("101-1,102-1", AdScreenTest.storedImpressions("MAD_2_2"));
        // A fresh instance with the same ids reads the same counts back from the store.
        assertEquals("101-1,102-1", new LorviTro(midlet, 2, 2, 0).getImpressionsString());
    }

    @Test
    public void aFailedRequestFallsBackOnTheStoredAdsOrElseOnTheFreeAd() throws Exception {
        Phone.adServer("", "101||One\n");
        LorviTro first = new LorviTro(midlet, 3, 3, 60);
        first.getAd();
        Phone.until("the ads stored", () -> first.getAd().id == 101);

        // Without a server, ids 3 and 3 still reach ad 101 and the click base kept from the first
        // run. Ids 4 and 4 have nothing stored, so they end on the free ad, id -1.
        Phone.noServer();
        LorviTro stored = new LorviTro(midlet, 3, 3, 60);
        stored.getAd();
        Phone.until("the stored ad", () -> stored.getAd().id == 101);
        assertEquals("http://ads.lorvitro.example/click.php?devId=3&softId=3", stored.baseUrl);

        LorviTro none = new LorviTro(midlet, 4, 4, 60);
        none.getAd();
        Phone.until("the free ad", () -> none.getAd().id == -1);
    }

    @Test
    public void anImageAdShowsItsImageOrGivesWayToTheFreeAd() throws Exception {
        Phone.adServer("", "102|http://ads.lorvitro.example/img/ad102.png|Puzzle\n");
        LorviTro lorviTro = new LorviTro(midlet, 5, 5, 60);
        lorviTro.getAd();
        Phone.until("the image ad", () -> lorviTro.getAd().id == 102);
        Ad ad = lorviTro.getAd();
        // An ad line with an address in its second field gets type 2.
        assertEquals(2, ad.getType());
        // 0xFFCC00 is the fill of the banner the server draws for a .png address, so reading it
        // shows the image was drawn.
        Phone.until("its image drawn", () -> pixelUnderTheTop(ad) == 0xFFCC00);

        Phone.adServer("", "105|http://ads.lorvitro.example/img/gone.gif|Broken\n");
        LorviTro broken = new LorviTro(midlet, 6, 6, 60);
        broken.getAd();
        Phone.until("the broken ad", () -> broken.getAd().id == 105);
        // Draws once so the ad tries its image; the .gif address is answered 404, and the free ad
        // then takes its place.
        pixelUnderTheTop(broken.getAd());
        Phone.until("the free ad in its place", () -> broken.getAd().id == -1);
    }

    /** Draws the ad as IQMainForm does and reads a pixel just inside its top, where an image goes. */
    private static int pixelUnderTheTop(Ad ad) {
        // The ad starts at x 10 and is 156 wide, so the pixel read is at x 10 + 78 = 88, y 20, ten
        // pixels below its top.
        Image image = Image.createImage(176, 100);
        Graphics g = image.getGraphics();
        g.setFont(Font.getDefaultFont());
        ad.setMaxWidth(156);
        ad.setBackground(0xD9F4FF);
        ad.draw((Canvas) Phone.current(), g, 10, 10, true);
        return Phone.pixel(image, 10 + 156 / 2, 20);
    }

    @Test
    public void splitStopsAtItsLimitAndKeepsEmptyParts() {
        // Limit 0 splits at every separator, and limit 2 leaves the rest whole. With limit 3,
        // "7||text|more" keeps the empty middle part and the '|' in the last part.
        assertArrayEquals(new String[] {"12-3", "15-1"}, AdRequest.split("12-3,15-1", ",", 0));
        assertArrayEquals(new String[] {"1", "2-3"}, AdRequest.split("1-2-3", "-", 2));
        assertArrayEquals(new String[] {"7", "", "text|more"}, AdRequest.split("7||text|more", "|", 3));
        assertEquals(42, AdRequest.toInt("42"));
    }
}
