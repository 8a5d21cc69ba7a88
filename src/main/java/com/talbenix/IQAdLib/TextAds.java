/*
 * Extracts one ad from an anchor line such as <a href="x">hi</a> and keeps it in a Vector that is
 * read by index. On each normal return the constructor sets IQAdLib.enabled to false, whether or
 * not the parse succeeded.
 */
package com.talbenix.IQAdLib;

import java.util.Vector;

public class TextAds implements StringConstants{
	private Vector ads;

	public TextAds (String lineStr){
		ads = new Vector();
		
	
		int p1 = lineStr.indexOf('\"');
		
		int p2 = lineStr.indexOf('>', p1);

		int p3 = lineStr.indexOf("</a>", p2);
		if (p1 == -1 || p2 == -1 || p3 == -1){
			IQAdLib.enabled = false;
			return;
		}

		// p2-1 drops the character just before '>', the closing quote; for <a href="x">hi</a>,
		// link is x and text is hi.
		String link = lineStr.substring(p1+1, p2-1);

		String text = lineStr.substring(p2+1, p3);
		System.out.println("Link :-->"+link+"<--");
		System.out.println("Text :-->"+text+"<--");
		if (link.length() == 0 || text.length() == 0){
			IQAdLib.enabled = false;
			return;
		}
		TextAdItem newItem = new TextAdItem();
		
		newItem.text = text;
		newItem.link = link;
		boolean adIsFine = true;
		if (newItem.link.length() == 0 || newItem.text.length() == 0){
			adIsFine = false;
		}
		if (adIsFine){
			ads.addElement(newItem);
		}
		
		IQAdLib.enabled = false;
	}
	public String getAdText(int adIndex){
		// elementAt throws for an out-of-range adIndex, which is every index when parsing stored
		// no ad.
		TextAdItem newItem = (TextAdItem)ads.elementAt(adIndex);
		return newItem.text;
	}
	public String getStringForBrowser(int adIndex){
		TextAdItem newItem = (TextAdItem)ads.elementAt(adIndex);
		System.out.println(newItem.link);
		return newItem.link;
	}
	public void ShowAds(){
		for (int i = 0; i < ads.size(); i++) {
			TextAdItem adItem = (TextAdItem)ads.elementAt(i);
			System.out.println("\n"+"AdID:"+ adItem.link+'\n'
								+"AdText:"+adItem.text+'\n'
								+"AdBanner"+adItem.banner+'\n'
								+"AddTTL"+adItem.ttl+'\n'+'\n');

		}
	}
}
