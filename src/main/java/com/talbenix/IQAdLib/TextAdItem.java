/*
 * Holds one ad's link, text, banner and ttl, each starting empty.
 */
package com.talbenix.IQAdLib;

final class TextAdItem {
	String link;
	String text;
	String banner;
	String ttl;

	TextAdItem() {
		link = "";
		text = "";
		banner =  "";
		ttl =  "";
	}
}
