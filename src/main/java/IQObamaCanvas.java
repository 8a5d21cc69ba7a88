/*
 * The midlet builds this canvas, makes it current and runs it on a new thread. run() loads the
 * frame images from the JAR and cycles through them with flushGraphics. The Exit and About
 * commands arrive on the event thread, clear the shared flag and then ask the midlet for the next
 * screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Slideshow of six centred images. The last frame is held for 3 s and the others for 2 s. The loop
 * runs on its own thread until a command clears isRunning.
 */
public class IQObamaCanvas extends GameCanvas implements StringConstants,CommandListener,Runnable
{

    /**
     * Volatile because commandAction writes it on the event thread while the slideshow thread
     * reads it.
     */
    private volatile boolean isRunning;
    private IQObamaVictory   myMidlet;
    private Display          myDisplay;
    private Graphics         g;
    private int              nrImg=6;

    Command cmdExit = new Command(LABEL_EXIT, Command.EXIT, 1 );
    Command cmdAbout = new Command(LABEL_ABOUT, Command.ITEM, 2);
    
    public IQObamaCanvas( IQObamaVictory caller , Display d )
    {
        // False keeps key event callbacks on, so keyPressed(int) is called.
        super(false);
        myMidlet = caller;
        myDisplay=d;
        addCommand( cmdExit );
        addCommand( cmdAbout );
        setCommandListener(this);
        g=getGraphics();
        isRunning = true;
    }

    public void run()
    {
        Image myImg[]=new Image[nrImg];
        int width=this.getWidth();
        int height=this.getHeight();
        
        g.setColor(0x000000);
        g.fillRect(0,0,width,height);
        int i;
        try
        {
                // Counter values 1 to 6 map to array slots 0 to 5. An exception stops loading at
                // that frame, and the later slots stay null.
                for (i=1;i<=nrImg;i++)
                {
                    myImg[i-1]=Image.createImage("/frame"+i+".png"); 
                    System.out.println("Loaded: "+i);
                }
        }
        catch(Exception e){System.out.println("Error loading images");}
        // Starting at -1 makes the first increment show slot 0.
        i=-1;
        // The flag is read only between frames, so after a command the loop can still run for up
        // to 3 s.
        while(isRunning)
        {
            i++;            
            // Slots 0 to 4 show for 2 s each and slot 5 for 3 s, a 13 s cycle; resetting to -1
            // makes the next pass start at slot 0.
            if (i==nrImg-1)
            {
                g.drawImage(myImg[i],width/2,height/2, Graphics.HCENTER|Graphics.VCENTER);
                flushGraphics();
                wait(3000);
                i=-1;
            }
            else
            {
                g.drawImage(myImg[i],width/2,height/2, Graphics.HCENTER|Graphics.VCENTER);
                flushGraphics();
                wait(2000);
            }            
        }
    }  
    
    
    /**
     * An int argument picks this private overload rather than Object.wait(long), so no monitor is
     * needed.
     */
    private void wait(int time)
    {
        try{
            Thread.sleep(time);
        }
        catch(Exception e){System.out.println("Sleep err");}
    } 

    protected void keyPressed(int keyCode)
    {
        System.out.println("Key pressed");
    }  
    
    public void commandAction( Command command, Displayable displayable)
    {
        // Cleared before the branch, so any command ends the slideshow.
        isRunning = false;
        if (command == cmdExit)
        {
            myMidlet.showMainForm();
        }
        else if (command == cmdAbout)
        {
            myMidlet.showAboutScreen();    
        }
    }

}
