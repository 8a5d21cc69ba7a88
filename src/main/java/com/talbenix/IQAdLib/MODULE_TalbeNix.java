/*
 * Ad source "0" ignores any ID, so both constructors do the same thing. GetData builds a link
 * whose path and text come from the language-indexed tables at IQAdLib.language.
 */
package com.talbenix.IQAdLib;

public class MODULE_TalbeNix extends MODULE_GENERIC implements StringConstants
{
    public MODULE_TalbeNix(String talbeNixID)
    {
        super("0");
    }

    public MODULE_TalbeNix()
    {
        super("0");
    }

    public void GetData()
    {
        ParseLinkResult(GetStaticLink());
    }
    
    public String GetStaticLink()
    {
        String adFormat="<a href=\""+"http://wap.acmesoft.example/"+STR_LANG[IQAdLib.language]+"/"+'"'+">"
        +STR_FREE_SOFTWARE[IQAdLib.language]
        +"</a>";
        return adFormat;
    }    
}
