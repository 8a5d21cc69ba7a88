/*
 * Ad source "3" is set up from a comma-separated string of address, text, image and beacon. The
 * constructor reads these fields in order, and a missing comma stops parsing and leaves the later
 * fields empty. GetData sends all four fields to the banner parser when text is "N/A" and
 * otherwise builds a text link from the address and text.
 */
package com.talbenix.IQAdLib;

public class MODULE_Smaato extends MODULE_GENERIC implements StringConstants
{
    private String address="";
    private String text="";
    private String image="";
    private String beacon="";
    

    public MODULE_Smaato(String smaatoID)
    {
        super("3");
        int delim;        
        String suplimentary;
        
        // Expected format: address,text,image,beacon
 
        //Replace all '^' with ';'
        smaatoID=smaatoID.replace('^',';');
        
        //LinkAddress
        delim=smaatoID.indexOf(",");
        // Without a first comma all four fields stay empty, and the log lines below print them
        // empty.
        if (delim<0)
        {
            System.out.println("Error in Smaato 1");
        }
        else
        {
            this.address=smaatoID.substring(0,delim);
            suplimentary=smaatoID.substring(delim+1);
             
            //LinkText
            delim=suplimentary.indexOf(",");
            if (delim<0)
            {
                System.out.println("Error in Smaato 2");
            }
            else
            {
                this.text=suplimentary.substring(0,delim);
                suplimentary=suplimentary.substring(delim+1);
                //LinkImage
                delim=suplimentary.indexOf(",");
                if (delim<0)
                {
                    System.out.println("Error in Smaato 3");
                }
                else
                {
                    this.image=suplimentary.substring(0,delim);
                    // The beacon takes everything left, so it can hold commas. For "a,b,c,d,e"
                    // address is a, text b, image c and beacon "d,e".
                    this.beacon=suplimentary.substring(delim+1);
                }
            }
        }
        System.out.println("Smaato:LinkAddress:<"+this.address+">");
        System.out.println("Smaato:LinkText:<"+this.text+">");
        System.out.println("Smaato:LinkImage:<"+this.image+">");
        System.out.println("Smaato:LinkBeacon:<"+this.beacon+">");
    }

    public void GetData()
    {
        // compareTo returning 0 means an exact, case-sensitive match.
        if (this.text.compareTo("N/A")==0)
        {
            this.ParseBannerResult(this.address,this.text,this.image,this.beacon);
            return;
        }
        ParseLinkResult(GetStaticLink());
    }
    
    public String GetStaticLink()
    {
        String adFormat="<a href=\""+this.address+'"'+">"
        +this.text+ "</a>";
        return adFormat;
    }

}
