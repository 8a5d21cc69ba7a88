package com.talbenix.IQAdLib;

import java.io.UnsupportedEncodingException;

/**
 * URL-encodes a query value, as CLDC has no java.net.URLEncoder: letters, digits and "-_.*" stay,
 * a space becomes '+', and every other byte of the UTF-8 form becomes %XX.
 */
public class URLEncoder
{
    private static final String HEX="0123456789ABCDEF";

    public static String encode(String s)
    {
        byte[] bytes;
        try
        {
            bytes=s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            bytes=s.getBytes();
        }
        StringBuffer out=new StringBuffer();
        for (int i=0;i<bytes.length;i++)
        {
            int c=bytes[i] & 0xFF;
            if ((c>='a' && c<='z') || (c>='A' && c<='Z') || (c>='0' && c<='9') || "-_.*".indexOf(c)>=0)
                out.append((char)c);
            else if (c==' ')
                out.append('+');
            else
                out.append('%').append(HEX.charAt(c>>4)).append(HEX.charAt(c & 0x0F));
        }
        return out.toString();
    }
}
