/*
 * Implicit list that the ad library shows while an ad is fetched. It starts with wait and loading
 * rows, and a static hook replaces them with a single text link once data arrives. The hooks act
 * on the most recently built list through the static instance. OK opens the link when
 * InternetAccess is set and otherwise ends the midlet.
 */
package com.talbenix.IQAdLib;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class AdList extends List implements StringConstants,CommandListener
{
  private Command okCommand;
  private Command exitCommand;
  int language;
  private IQAdLib adLib;
  private String link="";
  private String text="";
  private String network="";
  
  private static AdList instance;
  
  public AdList(IQAdLib adLib)
  {
    // IQAdLib.language must already be set through IQAdLib.Start, because it indexes every label
    // table used here.
    super(STR_SPONSOR[IQAdLib.language] ,List.IMPLICIT);
    AdList.instance=this;
    this.adLib=adLib;
    this.language=IQAdLib.language;
    okCommand=new Command(STR_OK[language], Command.OK, 1);
    exitCommand= new Command(STR_EXIT[language], Command.EXIT, 2 );
    this.append(STR_PLEASE_WAIT[language],null);
    this.append(STR_LOADING[language],null);    
    this.setCommandListener(this);
    this.setFitPolicy(Choice.TEXT_WRAP_ON);
    new LoadingAnimation(this);
  }
  
  public void commandAction( Command command, Displayable displayable)
  {
    if ( command == okCommand) 
    {
        if (adLib.InternetAccess)
            adLib.launchBrowser(network,link,text);
        else
            adLib.exit();
    } 
    else if (command == exitCommand) 
    {
        adLib.exit();
    }    
  }
  
  /**
   * The list has no commands until this runs. Making OK the select command means choosing the row
   * also triggers it.
   */
  public static void Static_ShowSingleAdLinkItem(String network,String link,String text) {
    instance.deleteAll();
    // Kept so that a later OK can pass the same values to launchBrowser.
    instance.link=link; instance.text=text; instance.network=network;
    instance.append(text,null);
    instance.setSelectCommand(instance.okCommand);
    instance.addCommand(instance.exitCommand);      
  }
    
   public static void Static_ShowSingleBanerLinkItem(String network,String link,String text, Image image)
   {
     // Banners are not shown in this list; the ad library builds a separate form for them.
     instance.adLib.ShowAdForm(network,link, text,image);
   } 

}
