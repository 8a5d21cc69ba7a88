package com.talbenix.IQAdLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import org.junit.Test;
import phone.Phone;

/** Exit on the slideshow of IQObamaVictory leads to the sponsor's ad, OK to its link. */
public class SponsorFlowTest {
    @Test
    public void exitShowsTheListedAdAndOkLogsTheClickAndOpensTheLink() throws Exception {
        // "1:pub7" gives network 1 the id pub7; "0:" is a second line, for network 0, with nothing
        // after the colon.
        Phone.adServer("1:pub7\n0:\n", "");
        Phone.start("IQObamaVictory");
        Phone.until("the slideshow's Exit", () -> Phone.commands().contains("Exit"));
        Phone.press("Exit");

        Phone.until("the sponsor alert", () -> Phone.current() instanceof Alert);
        Alert alert = (Alert) Phone.current();
        assertEquals("Information", alert.getTitle());
        assertEquals(StringConstants.STR_SUGGEST[0], alert.getString());
        Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);

        Phone.until("the AdMob ad in the list", () -> Phone.current() instanceof AdList
                && ((AdList) Phone.current()).size() == 1
                && ((AdList) Phone.current()).getString(0).equals("AdMob ad for pub7"));
        assertTrue(Phone.printed().contains("GET adserver.example/ads/get_nets.php?soft_id=14"));
        // FIRE on the list picks its one ad.
        Phone.fire();

        Phone.until("the click logged at log.php", () -> Phone.printed().contains(
                "CLICK LOGGED: soft_id=14&network=1&link=http://r.admob.com/click/pub7&text=AdMob ad for pub7"));
        Phone.until("the link handed to the phone", () -> Phone.platformRequests().contains("http://r.admob.com/click/pub7"));
        Phone.until("the MIDlet's end", () -> Phone.printed().contains("destroyMIDletContext"));
    }
}
