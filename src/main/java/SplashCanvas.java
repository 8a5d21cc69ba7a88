/*
 * Cycles six bundled frame images centered on a black screen. Each frame shows for 2 s and the
 * last for 3 s, and then the cycle restarts. animate() blocks its caller until running becomes
 * false. commandAction clears running and routes Exit to the main form and About to the about
 * screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas extends GameCanvas implements CommandListener {
  /**
   * Volatile because commandAction writes it while the thread running animate() reads it.
   */
  private volatile boolean running;
  private IQObamaVictory midlet;
  private Graphics graphics;
  private int frameCount = 6;

  private Command exitCommand = new Command("Esci", Command.EXIT, 1);
  private Command aboutCommand    = new Command("Circa", Command.ITEM, 2);
  
  public SplashCanvas(IQObamaVictory midlet, Display display) {
    // With false, key events are still delivered, so keyPressed is called.
    super(false);
    this.midlet = midlet;
    addCommand(exitCommand);
    addCommand(aboutCommand);
    setCommandListener(this);
    graphics = getGraphics();
    running = true;
  }

  public final void animate() {
    int delay = 2000;
    int postdelay = 3000;
    Image frames[] = new Image[frameCount];
    int width = getWidth();
    int height = getHeight();
    graphics.setColor(0);
    graphics.fillRect(0, 0, width, height);

    try {
      // Loads /frame1.png to /frame6.png into slots 0 to 5; a failure stops the loading and leaves
      // the remaining slots null.
      for (int i=1; i<=frameCount; i++) {
        frames[i-1] = Image.createImage("/frame"+i+".png");
        System.out.println("Loaded: "+i);
      }
    } catch (Exception e) {
      System.out.println("Error loading images");
    }

    // Starts at -1 so the first pass draws slot 0.
    int i = -1;
    // running is checked only between frames, so stopping can take up to one 3 s pause.
    while (running) {
      i++;
      // At slot 5 the last frame gets the longer pause and i resets to -1.
      if (i == frameCount-1) {
        graphics.drawImage(frames[i], width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
        flushGraphics();
        pause(postdelay);
        i = -1;
      } else {
        graphics.drawImage(frames[i], width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
        flushGraphics();
        pause(delay);
      }
    }
  }

  /**
   * Errors are logged and swallowed, so an interrupted sleep just shortens the pause.
   */
  private static void pause(int delay) {
    try {
      Thread.sleep(delay);
    } catch (Exception e) {
      System.out.println("Sleep err");
    }
  }

  protected final void keyPressed(int keyCode) {
    System.out.println("Key pressed");
  }
  
  public final void commandAction(Command c, Displayable d) {
    running = false;
    if (c == exitCommand) {
      midlet.showMainForm();
    } else if (c == aboutCommand) {
      midlet.showAboutScreen();
    }
  }
}
