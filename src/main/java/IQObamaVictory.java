/*
 * Midlet that moves between the slideshow canvas and the about screen, and hands control to the ad
 * library on Exit. Each show method first drops both screen references so that only the new screen
 * is held.
 */
import com.talbenix.IQAdLib.IQAdLib;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class IQObamaVictory extends MIDlet implements StringConstants
{
    private Display          display;
    private IQObamaCanvas    IQHC;
    private AboutScreen      ABS;
    
    public void startApp()
    {
        display=Display.getDisplay(this);
        showCanvas();
    }

    public void pauseApp()
    {
    }


    public void destroyApp(boolean unconditional)
    {
    }
    
    public void exit()
    {
        display=null;
        IQHC=null;
        
        notifyDestroyed();
        destroyApp(false);
    }
    
    public void doCleanup()
    {
        IQHC=null;
        ABS=null;
    }

    public void showCanvas()
    {
        doCleanup();
        IQHC=new IQObamaCanvas(this,display);
        display.setCurrent(IQHC);
        // The canvas loop runs on its own thread until a command stops it.
        new Thread(IQHC).start();

    }
    
    public void showMainForm()
    {
        // The ad library shows its own screens and later ends the midlet through notifyDestroyed.
        IQAdLib IQAL=new IQAdLib();
        IQAL.Start(this,IQ_softID,CURRENT_LANGUAGE);
    }
    
    
    public void showAboutScreen()
    {
        doCleanup();
        ABS=new AboutScreen(this);
        display.setCurrent(ABS);
        // Runs after setCurrent, so start() measures the canvas once it is on screen.
        ABS.start();
    }    
  
}
