/*
 * Shows a fixed block of product text centred on a black screen and waits for any key. start()
 * caches the screen sizes and Graphics, then starts a thread whose run() loop redraws and polls
 * the keys every 100 ms. The first key seen hands the display back to the midlet's slideshow, ends
 * the loop and drops the held references. The thread is created only in start(), so run() never
 * meets an unset Graphics.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class AboutScreen extends GameCanvas implements Runnable, StringConstants
{
    /**
     * Cleared only in keyPressed, which runs on the redraw thread itself, so the loop sees the
     * change at its next check.
     */
    private boolean isRunning = false;
    private Graphics graphics;
    
    private final static int delayRedraw = 100;
     
    /**
     * Static, so each new AboutScreen builds it again in its constructor after destroyStuff has
     * set it to null.
     */
    private static Font myFont1;
    private int fontH;
    private int newPoz;
    
    private final static int COLOR_BLACK = 0x00000000;
    private final static int COLOR_BLUE = 0x0000FFFF;
    private static final int ZERO = 0;
    
    /**
     * Static and shared by all instances, but each start() computes them again from the current
     * canvas.
     */
    private  static int screenWidth;
    private  static int screenHeight;
    private static int screenWidthHalf;
    private static int positionAnchor;
    private IQObamaVictory midlet;
    
    /**
     * Each poll in keyPressed overwrites this before it is read, so the first read never sees the
     * initial value.
     */
    private  int  keyState = getKeyStates();
    
    public AboutScreen(IQObamaVictory midlet)
    {
        // Passing true suppresses key event callbacks, so keys are seen only by polling
        // getKeyStates in the loop.
        super(true);
        this.midlet = midlet;
        myFont1 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }
    
    public void start()
    {
        isRunning = true;
        setFullScreenMode(true);
        // setFullScreenMode replaces the off-screen buffer, so the Graphics is taken after it.
        graphics = getGraphics();
        fontH = myFont1.getHeight();
        screenWidth = getWidth();
        screenHeight = getHeight();
        screenWidthHalf = screenWidth/2;
        positionAnchor = Graphics.BASELINE | Graphics.HCENTER;
        Thread runner = new Thread(this);	
        runner.start();
    }
    
    private void updateScreen()
    {
        graphics.setColor(COLOR_BLACK);
        graphics.fillRect(ZERO,ZERO,screenWidth,screenHeight);
        graphics.setColor(COLOR_BLUE);
        graphics.setFont(myFont1);
        // Centres a block six lines tall; the first baseline is one line below its top. With a
        // height of 320 and fontH of 20 this gives (320-120)/2+20 = 120.
        newPoz = (screenHeight - fontH*6)/2 + fontH;
        graphics.drawString(STR_APP_NAME, screenWidthHalf, newPoz , positionAnchor);
        newPoz += fontH;
        graphics.drawString(PRODUCT_VERSION, screenWidthHalf,newPoz, positionAnchor);
        newPoz += fontH;
        graphics.drawString(PRODUCT_LANG, screenWidthHalf,newPoz, positionAnchor);
        newPoz += fontH;
        graphics.drawString(PRODUCT_MANUFACTURER, screenWidthHalf,newPoz, positionAnchor);
        newPoz += fontH;
        graphics.drawString(STR_WEB_SITE, screenWidthHalf,newPoz, positionAnchor);
        flushGraphics();
    }
    
    /**
     * A private no-argument method, not the Canvas callback. getKeyStates latches keys pressed
     * since the last call, so a press between two polls is still caught.
     */
    private void keyPressed()
    {
        keyState = getKeyStates();
        if( keyState != 0 )
        {
            // showCanvas starts the slide loop on its own thread; the two lines below end this one.
            midlet.showCanvas();
            // The flag is cleared before the references are nulled, so the loop exits at its next
            // check instead of calling updateScreen with a null Graphics.
            isRunning = false;
            destroyStuff();
        }       
    }
    
    private void destroyStuff()
    {
        midlet = null;
        graphics = null;
        myFont1 = null;
    }
    
    public void run()
    {
        while(isRunning)
        {
            updateScreen();
            keyPressed();
           
            // This one pause sets the rate of both the redraw and the key poll.
            try{Thread.sleep(delayRedraw);}
            catch(InterruptedException ex){ex.printStackTrace();}
        }
    }
    
}
