/**
 * Shared strings and numbers that classes take in by implementing this interface. The about screen
 * draws the product strings, the canvas uses the two command labels, and the midlet passes
 * IQ_softID and CURRENT_LANGUAGE to the ad library. A CURRENT_LANGUAGE of 0 matches LANGUAGE_EN.
 */
public interface StringConstants {

    public final static String LABEL_EXIT = "Exit";
    public final static String LABEL_ABOUT = "About";
    public final static String LABEL_SPONSOR1 = "Press any Key";
    public final static String LABEL_SPONSOR2 = "for more details";
    
    public final static String STR_WEB_SITE = "www.acmesoft.example";
    public final static String STR_APP_NAME = "IQ Obama Victory";
    public final static String PRODUCT_VERSION = "1.0";
    public final static String PRODUCT_LANG = "English"; 
    public final static String PRODUCT_MANUFACTURER = "Acme Soft";
    
    public static final int LANGUAGE_EN    = 0;
    public static final int LANGUAGE_FR    = 1;
    public static final int LANGUAGE_GE    = 2;
    public static final int LANGUAGE_SP    = 3;
    public static final int LANGUAGE_IT    = 4;
    
    public static final int CURRENT_LANGUAGE=0;
    
    public static final int softID = 18290;
    public static final int devID = 117095;
    public static final int IQ_softID = 14;
    
}
