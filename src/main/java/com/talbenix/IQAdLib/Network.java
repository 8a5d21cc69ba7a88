/*
 * Fetches an ad network list over HTTP on a background thread and shows one ad from the first
 * network that has a valid ad. Start launches run, which GETs the list and splits it on ';'.
 * parseLine turns each "id:params" entry into a module in the modules array, and a final id-0
 * module is always appended. showValidAds then queries the modules in order and hands the first
 * valid ad, with its downloaded image if there is one, to AdList's static display methods. Finally
 * run clears IQAdLib.enabled, which also stops the loading animation loop.
 */
package com.talbenix.IQAdLib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class Network implements StringConstants, Runnable{
	/**
	 * Holds the connection of the current HTTP_GET or HTTP_POST call; each call replaces it and
	 * closes it in its finally block.
	 */
	private HttpConnection http;
	/**
	 * Parsed modules in the order the server listed them; parseLine doubles the array when it
	 * fills.
	 */
	private MODULE_GENERIC modules[];
	/**
	 * Index of the last filled slot in modules; -1 means empty, so lastModuleIndex + 1 is the
	 * module count.
	 */
	private int lastModuleIndex;
	
	public Network(){
		http = null;
		modules = new MODULE_GENERIC[10];
		lastModuleIndex = -1;
	}
	/**
	 * Runs run() on a new thread and returns at once.
	 */
	public void Start(){
		Thread t = new Thread(this);
		t.start();
	}
	/**
	 * Opens url + params, so params carries its own leading '?'. Returns the whole body on HTTP
	 * 200, "Error:" plus the status code on other statuses, and "" if an exception is thrown.
	 */
	public String HTTP_GET(String url, String params) {
		InputStream is    = null;
		String ret        = "";
		try {
			// Connect to the server
			http = (HttpConnection)Connector.open(url + params,
			Connector.READ);

			// Set the request method and headers
			http.setRequestMethod(HttpConnection.GET);

			http.setRequestProperty("User-Agent",
			"Profile/MIDP-1.0 Confirguration/CLDC-1.0");

			// Get the response from the server
			int rc = http.getResponseCode();
			System.out.println("RESP CODE : " + rc);
			if (rc == HttpConnection.HTTP_OK)
			{

				is = http.openInputStream();


				int ch;

				// getLength returns -1 when the server sends no Content-Length; the else branch
				// then reads byte by byte until end of stream.
				int contentLength = (int)http.getLength();
				String dcontent;
				if (contentLength != -1)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[512];
					int remaining = contentLength;
					int length;
					// Each read asks for at most the remaining count, so no more than
					// contentLength bytes are consumed; e.g. 1200 bytes are requested as 512, 512,
					// then 176.
					while (remaining > 0
							&& (length = is.read(buffer, 0, Math.min(buffer.length, remaining))) != -1)
					{
						baos.write(buffer, 0, length);
						remaining -= length;
					}
					// Bytes are decoded with the platform default encoding.
					dcontent = new String(baos.toByteArray());
					baos.close();
				} else {
					// Get the Body of the servlet
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					while ((ch = is.read()) != -1)
					{
						baos.write(ch);
					}

					dcontent = new String(baos.toByteArray());
					baos.close();
				}

				System.out.println("File Contents: " + dcontent);
				
				ret = dcontent;
			} else {
				ret = "Error:" + rc;
			}
		} catch (Exception e) {
			System.out.println("Error" + e.toString());
		} finally {
			// Close all open streams/connections
			try {
				// Close errors are only logged, so ret is still returned.
				if(is != null)      is.close();
				if(http != null)    http.close();
			} catch(Exception e) {
				System.out.println("Can't close is, http:" + e);
			}
		}
		return ret;
	}
    /**
     * Sends content as a form-encoded POST body and returns the response body, or "N/A" if the
     * request or any close throws.
     */
    public String HTTP_POST(String url, String content)
    {
        DataInputStream dis  = null;
        OutputStream os = null;
        String ret = "";
        try{
            // Connect to the server
            http = (HttpConnection)Connector.open(url);

            // Set the request method and headers
            http.setRequestMethod(HttpConnection.POST);
            http.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            // The header uses the character count, which matches the getBytes length written below
            // only for single-byte text such as URL-encoded ASCII.
            http.setRequestProperty("Content-Length",Integer.toString(content.length()));

            // Get the ouput stream to write the request
            os = http.openOutputStream();
            //Write the request to the output stream
            os.write(content.getBytes());
            dis = new DataInputStream(http.openInputStream());
            int ch;
            // Appends one char per byte, so each byte becomes a char value of 0..255.
            while ((ch = dis.read()) != -1){
                ret = ret + (char)ch;
            }
        }catch(Exception exception){
            System.out.println("Error(1):" + exception.toString());
            return "N/A";
        }
        finally{
            // A return inside finally replaces the pending return, so a failed close yields "N/A"
            // and skips the closes after it.
            try{
                if (http != null)
					http.close();
            }catch(Exception exception)
            {
                System.out.println("Error(2):" + exception.toString());
                return "N/A";
            }
            try
            {
                if (dis != null)
					dis.close();
            }
            catch(Exception exception)
            {
                System.out.println("Error(3):" + exception.toString());
                return "N/A";
            }
            try
            {
                if (os != null)
					os.close();
            }
            catch(Exception exception2)
            {
                System.out.println("Error(4):" + exception2.toString());
                return "N/A";
            }
        }
        System.out.println("GOT BACK:" + ret);
        return ret;
    }
	/**
	 * Returns null if the download or the decoding fails. A null from downloadData makes
	 * data.length throw, and the catch turns that into null.
	 */
	public Image DownloadImageFromURL(String imageURL) {
		Image img = null;
		try {
			byte data[] = null;
			data = downloadData(imageURL);
			img = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			System.out.println("Error in DownloadImageFromURL:" + e);
			img = null;
		}
		return img;
	}
	/**
	 * Fetches a URL's raw bytes, following at most one temporary redirect; returns null on
	 * IOException.
	 */
	private static byte[] downloadData(String url)
	{
		HttpConnection conn = null;
		DataInputStream dis = null;
		byte[] data = null;
		System.out.println("Download Data From URL:"+url);
		try
		{
			conn = (HttpConnection) Connector.open(url);
			// Only a 302 is redirected, and the Location target is opened without checking its own
			// status.
			if (conn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP)
	 		{
	 			// Url is moved to new location, redirect it.
	 			String newUrl = conn.getHeaderField("Location");
	 			System.out.println("REDIRECT URL:"+newUrl);
	 			conn.close();
	 			conn = (HttpConnection)Connector.open(newUrl);
	 			// note that no check has been done for endless redirects.
	 		}
			int len = (int)conn.getLength();
			if (len != -1)
			{
				dis = new DataInputStream(conn.openInputStream());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				int remaining = len;
				int bytesRead;
				while (remaining > 0
						&& (bytesRead = dis.read(buffer, 0, Math.min(buffer.length, remaining))) != -1)
				{
					baos.write(buffer, 0, bytesRead);
					remaining -= bytesRead;
				}
				// A stream that ends before len bytes counts as a failure, and the catch then
				// returns null.
				if (remaining > 0) {
					throw new IOException("Unexpected end of stream");
				}
				data = baos.toByteArray();
			} else {
				// With unknown length, data grows in 512-byte steps, so there is always room for a
				// full chunk at index.
				int chunkSize = 512;
				int index = 0;
				int bytesRead = 0;
				dis = new DataInputStream(conn.openInputStream());
				data = new byte[chunkSize];
				do
				{
					// E.g. after the first 512 bytes, index is 512 and data.length is 512, so data
					// grows to 1024 before the next read.
					if (data.length < index + chunkSize) {
						byte[] newData = new byte[index + chunkSize];
						System.arraycopy(data, 0, newData, 0, data.length);
						data = newData;
					}
					bytesRead = dis.read(data, index, chunkSize);
					index += bytesRead;
				} while (bytesRead > 0);
			}
			return data;
		} catch (IOException e) {
			System.out.println("IOException on DownloadDataFrom URL" + e);
			return null;
		} finally {
			try
			{
				if (dis != null)
					dis.close();
				if (conn != null)
					conn.close();
			} catch (IOException e){
			}
		}
	}

	/**
	 * Parses one "id:params" entry and appends the matching module, passing the text after the
	 * first colon to its constructor. Lines without a colon and unknown ids add nothing.
	 */
	private void parseLine(String myStr){
		System.out.println("Processing Line:" + myStr);
		MODULE_GENERIC tempMod;
		int indexOfColon = myStr.indexOf(":");
		if (indexOfColon < 0){
			System.out.println("Error processing line");
			return;
		}
		// Grows the array when it is full, so the append below always has a free slot; e.g. with
		// 10 slots and lastModuleIndex 9, it grows to 20.
		if (lastModuleIndex + 1 == modules.length){
			MODULE_GENERIC grown[] = new MODULE_GENERIC[modules.length * 2];
			System.arraycopy(modules, 0, grown, 0, modules.length);
			modules = grown;
		}
		String modID = myStr.substring(0, indexOfColon);
		// compareTo == 0 means the strings are equal; ids "0" to "4" each select one module class.
		if (modID.compareTo("0") == 0){
			tempMod = new MODULE_TalbeNix(myStr.substring(indexOfColon+1));
			lastModuleIndex++;
			modules[lastModuleIndex] = tempMod;
		} else if (modID.compareTo("1") == 0){
			tempMod = new MODULE_AdMob(myStr.substring(indexOfColon+1));
			lastModuleIndex++;
			modules[lastModuleIndex] = tempMod;
		} else if (modID.compareTo("2") == 0){
			tempMod = new MODULE_Mojiva(myStr.substring(indexOfColon+1));
			lastModuleIndex++;
			modules[lastModuleIndex] = tempMod;
		} else if (modID.compareTo("3") == 0){
			tempMod = new MODULE_Smaato(myStr.substring(indexOfColon+1));
			lastModuleIndex++;
			modules[lastModuleIndex] = tempMod;
		} else if (modID.compareTo("4") == 0){
			tempMod = new MODULE_Buzz(myStr.substring(indexOfColon+1));
			lastModuleIndex++;
			modules[lastModuleIndex] = tempMod;
		}
	}
	/**
	 * Calls GetData on each module in list order and stops at the first with valid ads. Only that
	 * module is shown, and later modules are never queried.
	 */
	private void showValidAds(){
		boolean modIsValid = false;
		for (int i=0;i<=lastModuleIndex && modIsValid == false;i++){
			modules[i].GetData();
			if (modules[i].bModule_HasValidAds == true){
				modIsValid = true;
				if (modules[i].bIsImageLink){
					// imgLink is null if the download fails and is passed on as it is.
					Image imgLink = DownloadImageFromURL(modules[i].singleImageAdImage);
					// The beacon is fetched only for its request, and its image is discarded;
					// "N/A" marks that there is no beacon.
					if (modules[i].singleImageAdBeacon.compareTo("N/A") != 0){
						DownloadImageFromURL(modules[i].singleImageAdBeacon);
					}
					AdList.Static_ShowSingleBanerLinkItem(modules[i].getNetwork(),modules[i].singleImageAdLink,modules[i].singleImageAdText,imgLink);
				} else {
					AdList.Static_ShowSingleAdLinkItem(modules[i].getNetwork(),modules[i].singleTextAdLink,modules[i].singleTextAdText);
				}
			}
		}
		
	}
	public void run(){
		String str = HTTP_GET("http://adserver.example/ads/get_nets.php", "?soft_id=" + IQAdLib.softwareID);
		// Only "#" is rejected. "" or "Error:404" contain no ';', so the loop below adds no
		// modules for them.
		if (str.equals("#")){
			System.out.println("Invalid Data");
		} else {
			// Takes one ';'-terminated entry at a time and drops any text after the last ';'. E.g.
			// "1:a;3:b;" parses "1:a" and then "3:b"; str becomes "", indexOf returns -1, and the
			// loop ends.
			int delim = str.indexOf(";");
			while(delim != -1){
				delim = str.indexOf(";");
				if (delim >= 0){
					System.out.println("Substr: " + str.substring(0,delim));
					parseLine(str.substring(0,delim));
					if (str.length() > 1){
						str = str.substring(delim+1);
					} else{
						str = "";
					}
				}
			}
		}
		// Appends an id-0 module with empty parameters after all server-listed modules, so it is
		// tried last.
		parseLine("0:");
		showValidAds();
		IQAdLib.enabled = false;
		System.out.println("Finished Network Thread");
	}
}
