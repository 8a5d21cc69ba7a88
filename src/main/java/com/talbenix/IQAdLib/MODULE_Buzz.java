/*
 * Ad source "4" takes an ID of the form site,zone and needs no network for GetData, which passes a
 * fixed anchor tag to the link parser.
 */
package com.talbenix.IQAdLib;

public class MODULE_Buzz extends MODULE_GENERIC implements StringConstants
{
    private String site="";
    private String zone="";
    

    public MODULE_Buzz(String buzzID)
    {
        super("4");
        // Splits at the first comma. For "abc,xyz" site is abc and zone is xyz; with no comma both
        // stay empty.
        int delim=buzzID.indexOf(",");
        if (delim<0)
        {
            System.out.println("Error in BuzzCity AD");
            return;
        }
        else 
        {
            this.site=buzzID.substring(0,delim);
            this.zone=buzzID.substring(delim+1);
            System.out.println("BuzzCity :Site:<"+this.site+">");
            System.out.println("BuzzCity :Zone:<"+this.zone+">");
        }
    }

    public void GetData()
    {
        ParseLinkResult(GetStaticLink());
    }

    public String GetStaticLink()
    {
        // The zone becomes the link target and the site becomes the link text.
        String adFormat="<a href=\""+this.zone+'"'+">"
        +this.site
        +"</a>";
        return adFormat;
    }

}
