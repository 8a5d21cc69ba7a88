/**
 * Ad entry of type "1": refresh posts its publisher id to a remote ad endpoint and passes the
 * reply to parseResponse.
 */
public final class AdmobEntry extends AdEntry {
    private String publisherId = "";

    public AdmobEntry(String pid) {
        super("1");
        publisherId = pid;
        System.out.println("ADMOB: PublisherID:<"+pid+">");
    }

    public final void refresh() {
        String postStr = "&rt=0&s="+this.publisherId+"&i=\"\"";

        AdLoader al = new AdLoader();
        String result = al.post("http://r.admob.com/ad_source.php", postStr);

        parseResponse(result);
    }
}
