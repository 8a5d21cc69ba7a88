/*
 * Loads a list of ad sources from a server and turns each "type:payload" record into an ad entry.
 * It then refreshes the entries in order and shows the first one that becomes valid on the loading
 * form. run() is the thread body and clears MainForm.running when it ends. fetch and post are also
 * used by other classes as simple HTTP calls that return the response body as text; both store
 * their connection in the field c.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class AdLoader implements Runnable, AdSource {
  private HttpConnection c = null;
  private AdEntry[] myAds = new AdEntry[10];
  /**
   * Index of the last stored entry, so -1 means the list is empty.
   */
  private int ads = -1;

  /**
   * Appends data to url as the query string. It returns the body on HTTP 200, "Error:" plus the
   * status code otherwise, and an empty string if an exception occurs.
   */
  public final String fetch(String url, String data) {
	String data_recived = "";
	
	InputStream is = null;
    
	try {
		c = (HttpConnection)Connector.open(url+data, Connector.READ);
		c.setRequestMethod(HttpConnection.GET);
		c.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
		int response = c.getResponseCode();
		System.out.println("RESP CODE : "+response);
		if (response == HttpConnection.HTTP_OK) {
          is = c.openInputStream();
          String s;
          byte[] data1;
          ByteArrayOutputStream bais = new ByteArrayOutputStream();
          int ch;
          while ( (ch = is.read()) != -1) {
              bais.write(ch);
          }
          data1 = bais.toByteArray();
          // Decodes the bytes with the platform default encoding.
          s = new String(data1);
          bais.close();
          System.out.println("File Contents: "+s);
		  data_recived = s;
        } else {
          data_recived = "Error:"+response;
        }	
	} catch (Exception e) {
      System.out.println("Error"+e.toString());
    } finally {
      try {
        if (is != null) {
          is.close();  
        }
        if (c != null) {
          c.close();
        }
      } catch (Exception e) {
        System.out.println("Can't close is, http:" + e);
      }
    }
    return data_recived;
  }

  /**
   * Sends data as a form-encoded body and builds the reply one byte at a time, each cast to a
   * char. Any failure, including one while closing, returns "N/A"; a return in the finally block
   * overrides the normal result.
   */
  public final String post(String url, String data) {
    DataInputStream dis = null;
    OutputStream os = null;
    String s = "";

	try {

      c = (HttpConnection)Connector.open(url);
      c.setRequestMethod(HttpConnection.POST);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.setRequestProperty("Content-Length", Integer.toString(data.length()));
      os = c.openOutputStream();
      os.write(data.getBytes());
      dis = new DataInputStream(c.openInputStream());
      int ch;
      while ((ch = dis.read()) != -1)
        s += (char)ch;

    } catch (Exception e) {
      System.out.println("Error(1):"+e.toString());
      return "N/A";
    } finally {
      try {
        if (c != null)
          c.close();
      } catch (Exception e) {
        System.out.println("Error(2):"+e.toString());
        return "N/A";
      }
      try {
        if (dis != null)
          dis.close();
      } catch (Exception e) {
        System.out.println("Error(3):"+e.toString());
        return "N/A";
      }
      try {
        if (os != null)
          os.close();
      } catch (Exception e) {
        System.out.println("Error(4):"+e.toString());
        return "N/A";
      }
    }
    System.out.println("GOT BACK:"+s);
    return s;
  }

  /**
   * Returns null when the download fails, since a null array makes createImage's argument access
   * throw and the exception is caught here.
   */
  private static Image downloadImage(String url) {
    Image img2 = null;

    try {
      byte[] data = downloadData(url);
      img2 = Image.createImage(data, 0, data.length);
    } catch (Exception e) {
      System.out.println("Error in DownloadImageFromURL:"+e);
    }

    return img2;
  }

  /**
   * Follows at most one 302 redirect and reads the body in 512-byte chunks; returns null on an
   * IOException.
   */
  private static byte[] downloadData(String url) {
    HttpConnection hc = null;
    DataInputStream in = null;
    byte[] data = null;
    
    System.out.println("Download Data From URL:"+url);
    
    try {
      hc = (HttpConnection)Connector.open(url);
      int respCode = hc.getResponseCode(); 
      if (respCode == 302) {
        String newUrl; 
        newUrl = hc.getHeaderField("Location");
        System.out.println("REDIRECT URL:"+newUrl);
        hc.close();
        hc = (HttpConnection)Connector.open(newUrl);
      }

      in = new DataInputStream(hc.openInputStream());
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buf = new byte[512];
      int k;
      while ((k = in.read(buf, 0, buf.length)) != -1) {
        bytes.write(buf, 0, k);
      }
      data = bytes.toByteArray();
    } catch (IOException e) {
       System.out.println("IOException on DownloadDataFrom URL"+e);
       data = null;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (hc != null) {
          hc.close();
        }
      } catch (IOException e) {}
    }

    return data;
  }

  /**
   * Splits the record at its first colon. Type "2" with "2:abc" builds UrlAdEntry("abc"). Unknown
   * types are ignored, and records without a colon are logged and skipped.
   */
  private void processLine(String s) {
    System.out.println("Processing Line:"+s);
    int col = s.indexOf(":");
    if (col < 0) {
      System.out.println("Error processing line");
      return;
    }
    String type = s.substring(0, col);
    AdEntry tmpAd;

    if (type.compareTo("0") == 0) {
      s.substring(col+1);
      tmpAd = new LinkEntry((byte) 0);
      addAd(tmpAd);
    } else if (type.compareTo("1") == 0) {
      tmpAd = new AdmobEntry(s.substring(col+1));
      addAd(tmpAd);
    } else if (type.compareTo("2") == 0) {
      tmpAd = new UrlAdEntry(s.substring(col+1));
      addAd(tmpAd);
    } else if (type.compareTo("3") == 0) {
      tmpAd = new WapAdEntry(s.substring(col+1));
      addAd(tmpAd);
    } else if (type.compareTo("4") == 0) {
      tmpAd = new ScriptAdEntry(s.substring(col+1));
      addAd(tmpAd);
    }
  }

  /**
   * Doubles the capacity when full: with 10 slots and ads at 9, 9+1 >= 10 grows the array to 20
   * and the entry goes into slot 10.
   */
  private void addAd(AdEntry entry) {
    if (ads + 1 >= myAds.length) {
      AdEntry[] grown = new AdEntry[myAds.length * 2];
      System.arraycopy(myAds, 0, grown, 0, myAds.length);
      myAds = grown;
    }
    ads++;
    myAds[ads] = entry;
  }

  /**
   * Only the first entry whose refresh makes it valid is shown; once one is shown, later entries
   * are neither refreshed nor displayed.
   */
  private void processEntries() {
    boolean adDisplayed = false;
    for (int i=0; i<=ads; i++) {
      if (!adDisplayed) {
        myAds[i].refresh();
        if (myAds[i].valid) {
          adDisplayed = true;
          if (myAds[i].hasImage) {
            Image myImage = downloadImage(myAds[i].imageUrl);
            if (myAds[i].linkUrl.compareTo("N/A") != 0)
              downloadImage(myAds[i].linkUrl);
            LoadingForm.showImageAd(myAds[i].source, myAds[i].imageX, myAds[i].imageY, myImage);
          } else {
            LoadingForm.showTextAd(myAds[i].source, myAds[i].textX, myAds[i].textY);
          }
        }
      }
    }
  }

  public final void run() {
    // A reply of "#" marks invalid data, and a reply without ';' yields no records, which covers
    // the "" and "Error:" results of fetch.
    String temp = fetch("http://www.vendor.example/ads/get_nets.php", "?soft_id=20"); 
    if (temp.equals("#"))
      System.out.println("Invalid Data");
    else {
      int col = temp.indexOf(";");
      // Takes each record before a ';'. For "1:a;2:b;" it processes "1:a", then "2:b", leaves ""
      // and stops. Text after the last ';' is never processed.
      while (col != -1) {
        col = temp.indexOf(";");
        if (col >= 0) {
          String str1 = temp.substring(0, col);
          System.out.println("Substr: "+temp.substring(0, col));
          processLine(str1);
          if (temp.length() > 1)
            temp = temp.substring(col+1);
          else
             temp = "";
        }
      }
    }

    // Adds a link entry after all server records, so the list always ends with this entry.
    processLine("0:");

    processEntries();

    MainForm.running = false;
    System.out.println("Finished Network Thread");
  }
}
