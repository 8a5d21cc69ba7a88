/*
 * Drives the game MIDlet from its slideshow's Exit command to the ad screen. It then checks the
 * stored impressions and the click request. The server is given two ads before the start. Once the
 * first ad is counted, a fire press must send the click with that count, clear the store and end
 * the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;
import org.junit.Test;
import phone.Phone;

/** Exit on the slideshow of unnamed.IQObamaVictory shows an ad; a key reports its click. */
public class AdScreenTest {
    /** The impressions that LorviTro keeps in record 2 of MAD_0_0. */
    static String storedImpressions(String store) {
        try {
            RecordStore records = RecordStore.openRecordStore(store, false);
            byte[] data = records.getRecord(2);
            // A null record reads as empty, so a cleared record gives "".
            return data == null ? "" : new String(data);
        } catch (Exception e) {
            // A missing store or record gives a "none:" text instead of an exception, so the
            // polling loops keep waiting rather than failing.
            return "none: " + e;
        }
    }

    @Test
    public void exitShowsTheFirstAdAndAKeySendsItsClickWithTheImpressions() throws Exception {
        Phone.adServer("", "101||Learn a language\n102||Weather\n");
        Phone.start("unnamed.IQObamaVictory");
        Phone.until("the slideshow's Exit", () -> Phone.commands().contains("Exit"));
        Phone.press("Exit");

        Phone.until("the ad screen", () -> Phone.current() instanceof IQMainForm);
        Phone.until("the first ad shown and counted", () -> {
            // Takes the screen on each poll before reading the store; "101-1" means ad 101 with
            // one impression.
            Phone.screen();
            return storedImpressions("MAD_0_0").equals("101-1");
        });
        Phone.fire();

        Phone.until("the click address", () -> Phone.platformRequests().contains(
                "http://ads.lorvitro.example/click.php?devId=0&softId=0&version=1.1&clickID=101&imps=101-1"));
        Phone.until("the impressions cleared", () -> storedImpressions("MAD_0_0").equals(""));
        Phone.until("the MIDlet's end", () -> Phone.printed().contains("destroyMIDletContext"));
    }
}
