/*
 * Ad source "2" takes an ID of the form site,zone and needs no network for GetData. It builds an
 * anchor whose target query carries the site and zone, and passes it to the link parser.
 */
package com.talbenix.IQAdLib;

public class MODULE_Mojiva extends MODULE_GENERIC implements StringConstants
{
    private String site="";
    private String zone="";
    

    public MODULE_Mojiva(String mojivaID)
    {
        super("2");
        // Splits at the first comma. For "12,34" site is 12 and zone is 34; with no comma both
        // stay empty and still appear, empty, in the query.
        int delim=mojivaID.indexOf(",");
        if (delim<0)
        {
            System.out.println("Error in Mojiva");
            return;
        }
        else 
        {
            this.site=mojivaID.substring(0,delim);
            this.zone=mojivaID.substring(delim+1);
            System.out.println("MOJIVA:Site:<"+this.site+">");
            System.out.println("MOJIVA:Zone:<"+this.zone+">");
        }
    }

    public void GetData()
    {
        ParseLinkResult(GetStaticLink());
    }
    
    public String GetStaticLink()
    {
        String adFormat="<a href=\""+"http://www.mojiva.com/adstatic.php?site="+this.site+"&zone="+this.zone+'"'+">"
        +"Mobile Sites - click here!"
        +"</a>";
        return adFormat;
    }
}
