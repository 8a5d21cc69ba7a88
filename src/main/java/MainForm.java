/*
 * Runs the ad flow. showStartAlert stores the midlet and shows a modal alert chosen by index. Any
 * command on that alert opens a loading form and starts an AdLoader thread. openLink logs the
 * click with fetch, asks the platform to open the link, then exits. showStartAlert must run first
 * because it sets midlet.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class MainForm implements CommandListener, AdSource {
  public boolean ready = true;
  static boolean running = true;

  static public int index = 0;
  private static int softId = 0;

  private MIDlet midlet;

  public final void showStartAlert(Object obj, int localsoftId, int localindex) {
    midlet = (MIDlet) obj;

    // Fixed values replace the arguments; index picks the alert title and message and, through
    // LinkEntry, the fallback link.
    softId = 14;
    index = 4;

    Alert a = new Alert(titles[index]);
    a.setString(messages[index]);
    a.setTimeout(Alert.FOREVER);
    a.setCommandListener(this);

    Display.getDisplay(midlet).setCurrent(a);
  }

  public final void showAdDetails(String source, String linkUrl, String linkText, Image linkImage) {
    AdDetailForm adf = new AdDetailForm(this);
    AdDetailForm.setContent(source, linkUrl, linkText, linkImage);
    Display.getDisplay(midlet).setCurrent(adf);
  }

  public final void openLink(String source, String link, String text) {
    try {
      AdLoader al = new AdLoader();
      al.fetch("http://www.vendor.example/ads/log.php", "?soft_id="+softId+"&network="+source+"&link="+UrlEncoder.encode(link)+"&text="+UrlEncoder.encode(text));
      System.out.println("PLATFORM REQUEST:"+link);
      midlet.platformRequest(link);
    } catch (Exception e) {
      System.out.println("Error launching browser");
    }
    // Exits whether or not the request succeeded.
    midlet.notifyDestroyed();
  }

  public final void exitApp() {
    midlet.notifyDestroyed();
  }
  
  /**
   * Every command, whichever it is, leads to the loading form.
   */
  public final void commandAction(Command c, Displayable d) {
    Display.getDisplay(midlet).setCurrent(new LoadingForm(this));
    AdLoader al = new AdLoader();
    Thread th = new Thread(al);
    th.start();
  }
}
