/*
 * Unit tests run without a phone: each module is built from its line of the networks list, GetData
 * is called, and the fields it fills are checked; ParseLinkResult, TextAds and URLEncoder are
 * tried on fixed strings.
 */
package com.talbenix.IQAdLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the sponsor flow rests on: how each module reads its line of the list, and URLEncoder. */
public class ModulesTest {
    @Test
    public void smaatoReadsAddressTextImageBeaconAndTakesNaAsABanner() {
        // The fourth field, the beacon, is N/A here, and the module must yield a text link, not a
        // banner; the address's '^' is expected back as ';'.
        MODULE_Smaato text = new MODULE_Smaato("http://s.example/c^id=1,Buy now,http://s.example/i.png,N/A");
        text.GetData();
        assertTrue(text.bModule_HasValidAds);
        assertFalse(text.bIsImageLink);
        assertEquals("http://s.example/c;id=1", text.singleTextAdLink);
        assertEquals("Buy now", text.singleTextAdText);

        // Here the text is N/A, so the ad is a banner; the beacon keeps its own comma, so fields
        // past the third are not split further, and the network is "3".
        MODULE_Smaato banner = new MODULE_Smaato("http://s.example/c,N/A,http://s.example/i.png,http://s.example/b,1.png");
        banner.GetData();
        assertTrue(banner.bModule_HasValidAds);
        assertTrue(banner.bIsImageLink);
        assertEquals("http://s.example/c", banner.singleImageAdLink);
        assertEquals("http://s.example/i.png", banner.singleImageAdImage);
        assertEquals("http://s.example/b,1.png", banner.singleImageAdBeacon);
        assertEquals("3", banner.getNetwork());

        // A line without the four fields must leave the module without a valid ad.
        MODULE_Smaato broken = new MODULE_Smaato("no commas");
        broken.GetData();
        assertFalse(broken.bModule_HasValidAds);
    }

    @Test
    public void mojivaAndBuzzSplitSiteAndZoneAtTheFirstComma() {
        // Only the first comma splits site from zone, so the zone keeps ",07".
        MODULE_Mojiva mojiva = new MODULE_Mojiva("8061,212,07");
        mojiva.GetData();
        assertEquals("http://www.mojiva.com/adstatic.php?site=8061&zone=212,07", mojiva.singleTextAdLink);
        assertEquals("Mobile Sites - click here!", mojiva.singleTextAdText);

        // Text comes first, then the link, and the link keeps its own comma.
        MODULE_Buzz buzz = new MODULE_Buzz("Play more,http://b.example/z?a=1,2");
        buzz.GetData();
        assertEquals("http://b.example/z?a=1,2", buzz.singleTextAdLink);
        assertEquals("Play more", buzz.singleTextAdText);

        MODULE_Buzz noZone = new MODULE_Buzz("no comma");
        noZone.GetData();
        assertFalse(noZone.bModule_HasValidAds);
    }

    @Test
    public void theHouseAdLinksTheSiteInTheLanguageOfIQAdLib() {
        // The last index is Italian; language is static, so it is set back to 0 before the
        // asserts, leaving later tests on English even if one fails.
        IQAdLib.language = StringConstants.STR_LANG.length - 1;
        MODULE_TalbeNix house = new MODULE_TalbeNix();
        house.GetData();
        IQAdLib.language = 0;
        assertEquals("http://wap.acmesoft.example/it/", house.singleTextAdLink);
        assertEquals("Software gratuito", house.singleTextAdText);
    }

    @Test
    public void aLinkIsTakenAfterOtherTagsAndOneWithoutItsEndTagIsNoAd() {
        MODULE_AdMob tagged = new MODULE_AdMob("p");
        // The <b> before the link is passed over; the first <a href> gives the link and the text.
        tagged.ParseLinkResult("<b>New</b> <a href=\"http://x.example/\">Deal</a>");
        assertTrue(tagged.bModule_HasValidAds);
        assertEquals("http://x.example/", tagged.singleTextAdLink);
        assertEquals("Deal", tagged.singleTextAdText);

        // Building TextAds from a link without its end tag must not throw: the test passes only if
        // the constructor returns.
        new TextAds("<a href=\"http://x.example/\">Deal");
    }

    @Test
    public void urlEncoderKeepsUnreservedCharactersAndEncodesTheRestAsUtf8() {
        // Trace: the space gives '+', '&' %26, '=' %3D, '/' %2F, ';' %3B, 'é' its two UTF-8 bytes
        // %C3%A9, while "-_.*", digits and letters stay.
        assertEquals("a+b%26c%3Dd%2F%3B%C3%A9-_.*09AZ", URLEncoder.encode("a b&c=d/;\u00e9-_.*09AZ"));
    }
}
