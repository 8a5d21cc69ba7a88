package com.talbenix.IQAdLib;

/**
 * Base of the ad network modules. GetData fetches or builds one ad and leaves it in the fields
 * below, either as a text link (ParseLinkResult) or as an image banner (ParseBannerResult); Network
 * shows the first module whose bModule_HasValidAds is set.
 */
public abstract class MODULE_GENERIC
{
    private String network;

    public boolean bModule_HasValidAds=false;
    public boolean bIsImageLink=false;
    public String singleTextAdLink="";
    public String singleTextAdText="";
    public String singleImageAdLink="";
    public String singleImageAdText="";
    public String singleImageAdImage="";
    public String singleImageAdBeacon="";

    public MODULE_GENERIC(String network)
    {
        this.network=network;
    }

    public abstract void GetData();

    public String getNetwork()
    {
        return this.network;
    }

    /**
     * Takes the first <a href="link">text</a> of the answer as this module's ad. An answer that
     * holds none leaves the module without a valid ad.
     */
    public void ParseLinkResult(String result)
    {
        try
        {
            TextAds textAds=new TextAds(result);
            this.singleTextAdText=textAds.getAdText(0);
            this.singleTextAdLink=textAds.getStringForBrowser(0);
            this.bModule_HasValidAds=true;
        }
        catch (RuntimeException e)
        {
            System.out.println("No text ad in:"+result);
        }
    }

    /**
     * An image banner: valid when it has both a link and an image address. A beacon of "N/A" is
     * not fetched.
     */
    public void ParseBannerResult(String address,String text,String image,String beacon)
    {
        this.singleImageAdLink=address;
        this.singleImageAdText=text;
        this.singleImageAdImage=image;
        this.singleImageAdBeacon=beacon;
        this.bIsImageLink=true;
        this.bModule_HasValidAds=address.length()>0 && image.length()>0;
    }
}
