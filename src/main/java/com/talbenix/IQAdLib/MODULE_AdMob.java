/*
 * Ad source "1" posts its publisher ID to the ad network's server and passes the reply to the
 * shared link parser.
 */
package com.talbenix.IQAdLib;

public class MODULE_AdMob extends MODULE_GENERIC
{
    private String publisherId="";

    public MODULE_AdMob(String publisherId)
    {
        super("1");
        this.publisherId=publisherId;
        System.out.println("ADMOB: PublisherID:<"+this.publisherId+">");
    }

    public void GetData()
    {
        String STDC =
        "&rt=0"+
        "&s="+this.publisherId+
        "&i=\"\""+
        "";

        String adString=(new Network()).HTTP_POST("http://r.admob.com/ad_source.php",STDC);
        ParseLinkResult(adString);
    }
}
