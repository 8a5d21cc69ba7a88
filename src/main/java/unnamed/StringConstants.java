/*
 * Labels and about-page text shared by the screens that implement this interface. The ad screen
 * draws the two sponsor lines and the about page draws five of the product strings.
 */
package unnamed;

public interface StringConstants {
	static final String LABEL_EXIT = "Exit";
	static final String LABEL_ABOUT = "About";

	static final String LABEL_SPONSOR1 = "Press any Key";
	static final String LABEL_SPONSOR2 = "for more details";
	static final String STR_WEB_SITE = "www.northwind-apps.example";	
	static final String STR_APP_NAME = "IQ Obama Victory";
	static final String PRODUCT_VERSION = "1.0";
	static final String PRODUCT_LANG = "English";
	static final String PRODUCT_MANUFACTURER = "Northwind Apps";
}
