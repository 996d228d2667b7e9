/*
 * Base for a server-side control that renders itself as HTML and saves or loads its settings as
 * JSON. Subclasses supply applyState and writeState, which carry all property data in both
 * directions. renderControl emits a banner comment, a notice, a hidden div holding the XML-escaped
 * compact state, and a script that calls the client function with the control id. saveState writes
 * indented UTF-8 JSON after a byte order mark; loadState parses JSON into a PropertyMap that is
 * handed to applyState. The constructor derives file names and defaults from the control name and
 * prefix.
 */
package Dorvero.WebTabSet;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.InvalidParameterException;
import java.util.HashMap;

public abstract class WebControl {

	static final String UNDERSCORE = "_";
	static final String LOADER_SCRIPT_NAME = "loader.js";
	static final String LOADING_TEXT = "Loading...";
	static final String SAMPLE_PAGE_NAME = "sample.htm";
	static final String SNIPPETS_FILE_NAME = "snippets.txt";
	static final String DEFAULT_ID_SUFFIX = "DefaultId";
	protected AboutInfo aboutInfo;
	protected String accessKey;
	protected String backColor;
	protected String borderColor;
	protected BorderStyle borderStyle;
	protected String borderWidth;
	protected String controlData;
	protected String controlName;
	protected String customClassPrefix;
	protected String dataRetrievalUrl;
	protected boolean enabled;
	protected boolean enableOutline;
	protected FontInfo font;
	protected String foreColor;
	protected String height;
	protected String id;
	protected String serverImagePath;
	protected String name;
	protected String prefix;
	protected int retentionPeriod;
	protected String toolTip;
	protected short tabIndex;
	protected String width;
	protected String studioImagePath;
	protected String loaderPrefix;
	protected String samplePage;
	protected String clientFunctionName;
	protected String coreLibrary;
	protected String styleDefinitions;
	protected String loaderFile;
	protected String snippetsFile;

	/**
	 * Reads until the reader reports end of stream with -1; a zero count adds nothing and the loop
	 * reads again.
	 */
	private String readAll(InputStreamReader stream) throws IOException {
		StringBuilder builder = new StringBuilder("");
		char[] buffer = new char[4096];
		int len = buffer.length;
		for (int count = 0; count != -1;) {
			count = stream.read(buffer, 0, len);
			if (count <= 0) {
				continue;
			}
			builder.append(buffer, 0, count);
		}
		return builder.toString();
	}

	/**
	 * Both texts come from StreamUtil.shiftBack. They are written as a bold line and a plain line
	 * only when neither is null.
	 */
	private void writeNotice(StringBuilder builder) {
		String introText = null;
		String midText = null;
		introText = StreamUtil.shiftBack("Fwbmvbujpo");
		midText = StreamUtil.shiftBack("Nvtu!opu!cf!vtfe!jo!qspevdujpo/");
		if (introText != null && midText != null) {
			builder.append("<div style=\"font-weight:bold;\">");
			builder.append(introText);
			builder.append("</div>");
			builder.append("<div>");
			builder.append(midText);
			builder.append("</div>");
		}
	}

	private void writeHeader(StringBuilder builder) {
		builder.append("\r\n");
		builder.append(this.aboutInfo.getText(true));
		builder.append("\r\n");
		this.writeNotice(builder);
		// The div is hidden and carries the control id, the same id later passed to the client
		// function.
		builder.append("<div style=\"display:none;\" id=\"");
		builder.append(this.id);
		builder.append("\">");
	}

	private void writeStateJson(StringBuilder builder) {
		// Level 0 keeps the JSON on one line, and escaping lets it sit as text inside the div
		// without breaking the markup.
		JsonBuilder json = new JsonBuilder(0);
		// Rendering asks for data and resolved values but not design-time ones, the opposite of
		// saving for the last two.
		this.writeState(json, true, true, false);
		String jsonText = json.finish();
		String encodedText = StreamUtil.escapeXml(jsonText);
		builder.append(encodedText);
	}

	private void writeClosingDiv(StringBuilder builder) {
		builder.append("</div>");
	}

	private void writeScript(StringBuilder builder) {
		builder.append("<script type=\"text/javascript\">");
		builder.append(this.clientFunctionName);
		builder.append("(\"");
		builder.append(this.id);
		builder.append("\");");
		builder.append("</script>");
		builder.append("\r\n");
		builder.append("<!-- End ");
		builder.append(this.controlName);
		builder.append(" -->");
		builder.append("\r\n");
	}

	/**
	 * Plain concatenation with no separator: serverImagePath "img/" with "a.gif" gives
	 * "img/a.gif", and an empty url gives "".
	 */
	String resolveUrl(String url) {
		String resolvedUrl = "";
		if (!StreamUtil.isEmpty(url)) {
			resolvedUrl = this.serverImagePath + url;
		}
		return resolvedUrl;
	}

	/**
	 * controlName must not be null, since it is lowercased first. For example, name "Menu" and
	 * prefix "mn" with a null id give "menu.js", "menu.css", name "Menu1" and id "mnDefaultId";
	 * retentionPeriod and tabIndex stay 0.
	 */
	protected WebControl(String id, String prefix, String controlName, String clientFunctionName) {
		String controlNameLower = controlName.toLowerCase();
		this.prefix = prefix;
		this.controlName = controlName;
		this.clientFunctionName = clientFunctionName;
		this.aboutInfo = new AboutInfo();
		this.accessKey = "";
		this.backColor = "";
		this.borderColor = "";
		this.borderStyle = BorderStyle.NotSet;
		this.borderWidth = "";
		this.controlData = "";
		this.coreLibrary = controlNameLower + ".js";
		this.customClassPrefix = prefix;
		this.dataRetrievalUrl = "";
		this.enabled = true;
		this.enableOutline = false;
		this.font = new FontInfo("Font");
		this.foreColor = "";
		this.height = "";
		if (id == null) {
			this.id = prefix + DEFAULT_ID_SUFFIX;
		} else {
			this.id = id;
		}
		this.loaderFile = LOADER_SCRIPT_NAME;
		this.loaderPrefix = controlName;
		this.samplePage = SAMPLE_PAGE_NAME;
		this.serverImagePath = "";
		this.snippetsFile = SNIPPETS_FILE_NAME;
		this.studioImagePath = "";
		this.styleDefinitions = controlNameLower + ".css";
		this.name = controlName + "1";
		this.toolTip = "";
		this.width = "";
	}

	protected abstract void applyState(PropertyMap state);

	protected abstract void writeState(JsonBuilder json, boolean includeData, boolean includeResolved, boolean includeDesignTime);

	/**
	 * Only I/O errors become a false return; anything thrown while parsing or applying state
	 * propagates to the caller.
	 */
	protected boolean loadFromStream(InputStream stream) {
		boolean succeeded = false;
		try {
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			String json = this.readAll(reader);
			HashMap properties = JsonParser.parse(json);
			PropertyMap wrapper = new PropertyMap(properties);
			this.applyState(wrapper);
			succeeded = true;
		} catch (IOException ignored) {
		}
		return succeeded;
	}

	protected boolean saveToStream(OutputStream stream) {
		boolean succeeded = false;
		try {
			// UTF-8 byte order mark
			byte[] bomBytes = new byte[]{-17, -69, -65};
			stream.write(bomBytes);
			OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
			// Level 1 puts one key per line; saving includes data and design-time values but not
			// resolved ones.
			JsonBuilder json = new JsonBuilder(1);
			this.writeState(json, true, false, true);
			String jsonText = json.finish();
			writer.write(jsonText, 0, jsonText.length());
			// Flushing pushes the writer's buffered characters into the stream. The writer is not
			// closed, so the stream stays open for the caller.
			writer.flush();
			succeeded = true;
		} catch (IOException ignored) {
		}
		return succeeded;
	}

	public void loadState(String fileName) throws Exception {
		// The file opened here is closed before any failure is reported, and failure surfaces as a
		// plain Exception with a generic message.
		FileInputStream stream = new FileInputStream(fileName);
		boolean succeeded = this.loadFromStream(stream);
		stream.close();
		if (!succeeded) {
			throw new Exception("File I/O error occurred");
		}
	}

	/**
	 * The stream overloads leave opening and closing the stream to the caller.
	 */
	public void loadState(InputStream stream) throws Exception {
		boolean succeeded = this.loadFromStream(stream);
		if (!succeeded) {
			throw new Exception("Stream I/O error occurred");
		}
	}

	public void saveState(String fileName) throws Exception {
		FileOutputStream stream = new FileOutputStream(fileName);
		boolean succeeded = this.saveToStream(stream);
		stream.close();
		if (!succeeded) {
			throw new Exception("File I/O error occurred");
		}
	}

	public void saveState(OutputStream stream) throws Exception {
		boolean succeeded = this.saveToStream(stream);
		if (!succeeded) {
			throw new Exception("Stream I/O error occurred");
		}
	}

	public String renderControl() {
		StringBuilder builder = new StringBuilder("");
		this.writeHeader(builder);
		this.writeStateJson(builder);
		this.writeClosingDiv(builder);
		// The script follows the closed div, so the element with this id is already in the page
		// when the inline script runs.
		this.writeScript(builder);
		return builder.toString();
	}

	public String getAbout() {
		return this.aboutInfo.getText(false);
	}

	public String getUserData() {
		return this.aboutInfo.getUserData();
	}

	public void setUserData(String value) {
		this.aboutInfo.setUserData(value);
	}

	public String getAccessKey() {
		return this.accessKey;
	}

	public void setAccessKey(String value) {
		// Null, empty and single-character values are accepted; longer ones are rejected before
		// the field changes.
		if (value != null && value.length() > 1) {
			throw new InvalidParameterException("AccessKey too long, cannot be more than one character.");
		}
		this.accessKey = value;
	}

	public String getBackColor() {
		return this.backColor;
	}

	public void setBackColor(String value) {
		this.backColor = value;
	}

	public String getBorderColor() {
		return this.borderColor;
	}

	public void setBorderColor(String value) {
		this.borderColor = value;
	}

	public BorderStyle getBorderStyle() {
		return this.borderStyle;
	}

	public void setBorderStyle(BorderStyle value) {
		this.borderStyle = value;
	}

	public String getBorderWidth() {
		return this.borderWidth;
	}

	public void setBorderWidth(String value) {
		this.borderWidth = value;
	}

	public String getControlData() {
		return this.controlData;
	}

	public void setControlData(String value) {
		this.controlData = value;
	}

	public String getCustomClassPrefix() {
		return this.customClassPrefix;
	}

	public void setCustomClassPrefix(String value) {
		this.customClassPrefix = value;
	}

	public String getDataRetrievalUrl() {
		return this.dataRetrievalUrl;
	}

	public void setDataRetrievalUrl(String value) {
		this.dataRetrievalUrl = value;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public boolean getEnableOutline() {
		return this.enableOutline;
	}

	public void setEnableOutline(boolean value) {
		this.enableOutline = value;
	}

	/**
	 * Returns the control's own FontInfo instance, not a copy.
	 */
	public FontInfo getFont() {
		return this.font;
	}

	public String getForeColor() {
		return this.foreColor;
	}

	public void setForeColor(String value) {
		this.foreColor = value;
	}

	public String getHeight() {
		return this.height;
	}

	public void setHeight(String value) {
		this.height = value;
	}

	public String getID() {
		return this.id;
	}

	/**
	 * No null check here, unlike the constructor's default id.
	 */
	public void setID(String value) {
		this.id = value;
	}

	public int getRetentionPeriod() {
		return this.retentionPeriod;
	}

	public void setRetentionPeriod(int value) {
		this.retentionPeriod = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public int getTabIndex() {
		return this.tabIndex;
	}

	public void setTabIndex(int value) {
		// The cast keeps only the low 16 bits, so 40000 is stored and returned as -25536.
		this.tabIndex = (short) value;
	}

	public String getToolTip() {
		return this.toolTip;
	}

	public void setToolTip(String value) {
		this.toolTip = value;
	}

	public String getWidth() {
		return this.width;
	}

	public void setWidth(String value) {
		this.width = value;
	}
}
