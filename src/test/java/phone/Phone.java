package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import adserver.AdServer;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/**
 * Runs one MIDlet in MicroEmulator's headless mode, as the phone would, and works it as a user:
 * commands by their labels, keys, and what the screen shows. It also starts the ad-server
 * stand-in and points the JVM's HTTP proxy at it. One MIDlet a JVM: Surefire forks one a class.
 */
public final class Phone {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static final StringBuffer platformRequests = new StringBuffer();

    private Phone() {
    }

    public static MIDlet start(String midletClass) {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new TeeStream(console, out), true));
        Message.addListener((level, title, text, error) -> platformRequests.append(text).append('\n'));
        Thread phone = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", midletClass}));
        phone.setDaemon(true);
        phone.start();
        until("a screen of " + midletClass, () -> MIDletBridge.getCurrentMIDlet() != null && current() != null);
        until("startApp to return, as the phone waits for it", () -> !phone.isAlive());
        return MIDletBridge.getCurrentMIDlet();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** The labels of the current screen's commands. */
    public static String commands() {
        Vector<?> commands = display().getCurrentUI().getCommandsUI();
        String[] labels = new String[commands.size()];
        for (int n = 0; n < labels.length; n++) {
            labels[n] = ((CommandUI) commands.elementAt(n)).getCommand().getLabel();
        }
        Arrays.sort(labels);
        return String.join(",", labels);
    }

    /** Chooses the current screen's command with that label. */
    public static void press(String label) {
        Vector<?> commands = display().getCurrentUI().getCommandsUI();
        for (int n = 0; n < commands.size(); n++) {
            Command command = ((CommandUI) commands.elementAt(n)).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current());
                return;
            }
        }
        fail("no command " + label + " on " + current() + ": " + commands());
    }

    /** Presses and releases the select key, FIRE, in the middle of the phone's keys. */
    public static void fire() {
        int fire = DeviceFactory.getDevice().getInputMethod().getKeyCode(Canvas.FIRE);
        // The press may end the MIDlet, and with it display(): the release goes where the press went.
        DisplayAccess display = display();
        display.keyPressed(fire);
        display.keyReleased(fire);
    }

    /** The current screen, as the phone's display would show it, as RGB pixels. */
    public static Image screen() {
        Displayable d = current();
        Image image = Image.createImage(d.getWidth(), d.getHeight());
        display().paint(image.getGraphics());
        return image;
    }

    /** The colour in the middle of the current screen. */
    private static int centre() {
        Image screen = screen();
        return pixel(screen, screen.getWidth() / 2, screen.getHeight() / 2);
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Sees the slideshow's first frame (frame1.png, a 0x404040 square) centred, with Exit and About. */
    public static void seeSlideshow(String canvasClass) {
        until(canvasClass + " current", () -> current().getClass().getName().equals(canvasClass));
        assertEquals("About,Exit", commands());
        until("frame1.png in the centre", () -> centre() == 0x404040);
        Image screen = screen();
        assertEquals("black around the frame", 0, pixel(screen, 1, 1));
    }

    /** Sees the slideshow go through frame1.png … frame6.png, then come round to frame1.png again. */
    public static void seeSlideshowComeRound(String canvasClass) {
        seeSlideshow(canvasClass);
        for (int frame : new int[] {0x606060, 0x808080, 0xA0A0A0, 0xC0C0C0, 0xE0E0E0, 0x404040}) {
            until("the frame " + Integer.toHexString(frame), () -> centre() == frame);
        }
    }

    /**
     * About: five lines of cyan text, each centred, on black; a game key brings the slideshow
     * back.
     */
    public static void seeAboutAndGoBack(String aboutClass, String canvasClass) {
        press("About");
        until("five lines on " + aboutClass, () -> current().getClass().getName().equals(aboutClass)
                && textLines(screen()) == 5);
        fire();
        seeSlideshow(canvasClass);
    }

    /**
     * Counts the bands of rows with text on a black screen, or -1 where a band is off the middle or
     * the text is not cyan.
     */
    private static int textLines(Image screen) {
        int lines = 0, left = -1, right = -1;
        boolean cyan = false;
        for (int y = 0; y < screen.getHeight(); y++) {
            boolean text = false;
            for (int x = 0; x < screen.getWidth(); x++) {
                int rgb = pixel(screen, x, y);
                if (rgb != 0) {
                    text = true;
                    right = Math.max(right, x);
                    left = left < 0 ? x : Math.min(left, x);
                    cyan |= rgb == 0x00FFFF;
                }
            }
            if (!text && left >= 0) {
                if (Math.abs(left + right - screen.getWidth()) > 6) {
                    return -1;
                }
                lines++;
                left = right = -1;
            }
        }
        return cyan ? lines : -1;
    }

    /** Waits up to ten seconds for the condition. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The condition, where one that fails on a screen not yet there is false. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** All that was printed since start: the programs' and the stand-in's lines. */
    public static String printed() {
        synchronized (out) {
            return out.toString();
        }
    }

    /** The URLs that the MIDlet handed to platformRequest, a line each. */
    public static String platformRequests() {
        return platformRequests.toString();
    }

    /** Starts the stand-in with these networks and ads lists, and sends the JVM's HTTP to it. */
    public static HttpServer adServer(String nets, String ads) throws Exception {
        Path netsFile = Files.createTempFile("nets", ".txt");
        Path adsFile = Files.createTempFile("ads", ".txt");
        Files.write(netsFile, nets.getBytes("UTF-8"));
        Files.write(adsFile, ads.getBytes("UTF-8"));
        HttpServer server = AdServer.start(0, netsFile, adsFile);
        proxy(server.getAddress().getPort());
        return server;
    }

    /** Sends the JVM's HTTP to a port where nothing listens: no server can be reached. */
    public static void noServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            proxy(socket.getLocalPort());
        }
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream first, second;

        TeeStream(java.io.OutputStream first, java.io.OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void write(int b) throws java.io.IOException {
            first.write(b);
            synchronized (second) {
                second.write(b);
            }
        }
    }
}
