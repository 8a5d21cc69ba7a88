/*
 * Drives the ad flow. Start records the midlet, software ID and language, then shows an alert with
 * no timeout. Any command on that alert opens AdList and starts a Network fetch, whose results
 * reach the list or, for banners, an AdForm. Choosing a link logs it, asks the platform to open it
 * and ends the midlet. language and softwareID are static, so AdList and the modules read the same
 * values.
 */
package com.talbenix.IQAdLib;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class IQAdLib implements StringConstants,CommandListener
{
  private MIDlet          midlet;
  public boolean         InternetAccess=true;
  static boolean         enabled=true;
  public static int language;
  public static int softwareID;
  public static IQAdLib mInstance;
  public boolean noReply;
    
  public void Start(Object midlet, int softwareID, int language)
  {
    // A caller that passes anything other than a MIDlet gets a ClassCastException here.
    this.midlet=(MIDlet)midlet;
    this.softwareID=softwareID; 
    this.language=language;   
    ShowAdAlert();
  }
    
  public void ShowAdAlert()
  {
    Alert   alert      = new Alert(STR_INFO[language]);
    alert.setString(STR_SUGGEST[language]);
    // With no timeout the alert stays until a command is chosen. The default dismiss command also
    // reaches commandAction because a listener is set.
    alert.setTimeout(Alert.FOREVER);
    alert.setCommandListener(this);
    Display display = Display.getDisplay(midlet);
    display.setCurrent(alert);    
  }

  public void ShowAdList()
  {
    AdList adListForm = new AdList(this);
    Display display = Display.getDisplay(midlet);
    display.setCurrent(adListForm);
    Network ntw=new Network();
    ntw.Start();
  }
    
  public void ShowAdForm(String network,String link, String text, Image image)
  {
    AdForm adForm = new AdForm(this);
    AdForm.Static_ShowSingleBanerLinkItem(network,link,text, image);
    Display display = Display.getDisplay(midlet);
    display.setCurrent(adForm);
  }

  public void launchBrowser(String network,String link, String text)
  {
    try
    {
        // The log request runs first, so if it throws, platformRequest is skipped.
        new Network().HTTP_GET("http://www.acmesoft.example/ads/log.php","?soft_id="+this.softwareID+"&network="+network+"&link="+URLEncoder.encode(link)+"&text="+URLEncoder.encode(text));
        System.out.println("PLATFORM REQUEST:"+link);
        midlet.platformRequest(link);
    }
    catch (Exception e)
    {
        System.out.println("Error launching browser");
    }
    // Runs after both success and failure, so choosing a link always ends the midlet.
    exit();
  }    
    
  public void exit()
  {
    midlet.notifyDestroyed();
  }
    
  public void commandAction(Command command, Displayable displayable)
  {
    ShowAdList();
  }    
}
