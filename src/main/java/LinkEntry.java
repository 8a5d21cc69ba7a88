/**
 * Ad entry of type "0" that builds an HTML link from the AdSource url and label tables at
 * MainForm.index and parses it like a server reply.
 */
public final class LinkEntry extends AdEntry implements AdSource {
	public LinkEntry(byte tag) {
        super("0");
    }

	public LinkEntry() {
        super("0");
    }

    public final void refresh() {
    	String adSource = buildHtml();
    	parseResponse(adSource);
    }

    public final String buildHtml() {
        return "<a href=\"" + "http://wap.vendor.example/" + AdSource.urls[MainForm.index] + "/" + ">" + AdSource.labels[MainForm.index] + "</a>";
    }
}
