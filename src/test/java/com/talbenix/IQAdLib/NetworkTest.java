package com.talbenix.IQAdLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import phone.Phone;

/**
 * The sponsor screens' rules, run through IQAdLib in the running game: wait list, banner, house ad.
 * The wait list goes first, before any flow's Network thread can stop its animation.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkTest {
    /**
     * The game's MIDlet, started once and shared by every test here.
     */
    private static MIDlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Phone.start("IQObamaVictory");
    }

    /** Starts the flow as the slideshow's Exit does, and answers the alert. */
    private static void sponsorFlow() {
        new IQAdLib().Start(midlet, 14, 0);
        Phone.until("the sponsor alert", () -> Phone.current() instanceof Alert);
        // The alert is dismissed as a user would, so the flow can go on to its ad screen.
        Phone.display().commandAction(Alert.DISMISS_COMMAND, Phone.current());
    }

    @Test
    public void aListWaitsWithMovingLoadingDots() throws Exception {
        // The list is built with enabled set; enabled is static, so it is cleared after for the
        // later tests.
        IQAdLib.enabled = true;
        AdList list = new AdList(new IQAdLib());
        assertEquals("Please wait", list.getString(0));
        Set<String> seen = new HashSet<String>();
        // Twelve samples 100 ms apart, about 1.2 seconds: each must be "Loading" with zero to five
        // dots, and at least three different ones must be seen, so the dots move.
        for (int n = 0; n < 12; n++) {
            assertTrue(list.getString(1), list.getString(1).matches("Loading\\.{0,5}"));
            seen.add(list.getString(1));
            Thread.sleep(100);
        }
        IQAdLib.enabled = false;
        assertTrue(seen.toString(), seen.size() >= 3);
    }

    @Test
    public void aSmaatoBannerShowsItsImageInTheFormAndItsBeaconIsFetched() throws Exception {
        // Network 3 gets a banner with text N/A and a beacon; the ads list is empty.
        Phone.adServer("3:http://s.example/c,N/A,http://s.example/banner.png,http://s.example/beacon.png\n", "");
        sponsorFlow();
        Phone.until("the banner form", () -> Phone.current() instanceof AdForm);
        AdForm form = (AdForm) Phone.current();
        Phone.until("the banner", () -> form.size() == 1);
        // The image item must hold the decoded banner, 120 pixels wide.
        assertEquals(120, ((ImageItem) form.get(0)).getImage().getWidth());
        // commands() sorts the labels, so Exit comes before OK.
        assertEquals("Exit,OK", Phone.commands());
        Phone.until("the beacon fetched", () -> Phone.printed().contains("GET s.example/beacon.png"));
    }

    /** As a server may send it: chunked, with no length, the first piece short. */
    @Test
    public void anImageSentInPiecesWithoutItsLengthArrivesWhole() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/resources/frame1.png"));
        HttpServer server = Phone.adServer("", "");
        server.createContext("/pieces.png", exchange -> {
            // A length of 0 makes the JDK server send the body chunked; 40 bytes go first and are
            // flushed, the rest after 300 ms.
            exchange.sendResponseHeaders(200, 0);
            OutputStream body = exchange.getResponseBody();
            body.write(png, 0, 40);
            body.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // handle may throw only IOException, so the interruption is wrapped in one.
                throw new IOException(e);
            }
            body.write(png, 40, png.length - 40);
            body.close();
        });
        Image image = new Network().DownloadImageFromURL("http://s.example/pieces.png");
        // A broken image makes getWidth wait for ever.
        assertEquals(120, (int) CompletableFuture.supplyAsync(image::getWidth).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void withNoUsableAdOrNoServerTheHouseAdShows() throws Exception {
        // Both lines are ones the modules cannot use, so the house ad must be what shows.
        Phone.adServer("4:no zone;\n3:no fields\n", "");
        sponsorFlow();
        Phone.until("the house ad after unusable lines", () -> Phone.current() instanceof AdList
                && ((AdList) Phone.current()).getString(0).equals("Free software"));

        // The proxy now points at a closed port, so every request fails and the house ad must show
        // again.
        Phone.noServer();
        sponsorFlow();
        Phone.until("the house ad with no server", () -> Phone.current() instanceof AdList
                && ((AdList) Phone.current()).getString(0).equals("Free software"));
    }
}
