package com.talbenix.IQAdLib;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

/**
 * The image banner screen, the twin of AdList's text screen: OK opens the banner's link, Exit ends
 * the midlet. The static method acts on the most recently constructed AdForm.
 */
public class AdForm extends Form implements StringConstants,CommandListener
{
  private Command okCommand;
  private Command exitCommand;
  private IQAdLib adLib;
  private String link="";
  private String text="";
  private String network="";

  private static AdForm instance;

  public AdForm(IQAdLib adLib)
  {
    super(STR_SPONSOR[IQAdLib.language]);
    AdForm.instance=this;
    this.adLib=adLib;
    okCommand=new Command(STR_OK[IQAdLib.language], Command.OK, 1);
    exitCommand=new Command(STR_EXIT[IQAdLib.language], Command.EXIT, 2);
    this.addCommand(okCommand);
    this.addCommand(exitCommand);
    this.setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    // The form has OK and Exit only: Exit, or OK without internet access, ends the midlet.
    if (command == okCommand && adLib.InternetAccess)
        adLib.launchBrowser(network,link,text);
    else
        adLib.exit();
  }

  public static void Static_ShowSingleBanerLinkItem(String network,String link,String text,Image image)
  {
    instance.link=link; instance.text=text; instance.network=network;
    instance.deleteAll();
    // The text is the image's alternative, shown where the image could not be had.
    instance.append(new ImageItem(null,image,ImageItem.LAYOUT_CENTER,text));
  }
}
