package Dorvero.WebTabSet;

/** Web tab set font information
 * 
 *
 */
public class FontInfo {
	/** Name of the property that holds the font */
	private String propertyName;
	
	/** Font is bold? */
	private boolean bold;

	/** Font is italic? */
	private boolean italic;

	/** Font names. Multiple are allowed separated by comma */
	private String[] names;

	/** Font has overline? */
	private boolean overline;

	/** Font size. */
	private String size;

	/** Font has strikeout? */
	private boolean strikeout;

	/** Font has underline? */
	private boolean underline;

	/** Join strings together separated by a string separator.
	 * @param separator string separator. Example: ", "
	 * @param arr string array.
	 * @return joined strings */
	private String join(String separator, String[] arr) {
		// Returns "" for an empty array. {"Arial","Verdana"} with "," gives "Arial,Verdana", with
		// no separator at either end.
		StringBuilder b = new StringBuilder("");
		int numItems = arr.length;
		for (int i = 0; i < numItems; i++) {
			if (i > 0) {
				b.append(separator);
			}
			b.append(arr[i]);
		}
		return b.toString();
	}

	/** Constructor
	 * @param propertyName name of the property that holds the font */
	FontInfo(String propertyName) {
		this.propertyName = propertyName;
		this.bold = false;
		this.italic = false;
		// A single empty name, so writeTo emits "" for Names until names are set.
		this.names = new String[] { "" };
		this.overline = false;
		this.size = "";
		this.strikeout = false;
		this.underline = false;
	}

	/** Read font styles from property map.
	 * @param d property map */
	void readFrom(PropertyMap d) {
		// A missing or non-object Font entry yields an empty map, and every field keeps its
		// current value.
		PropertyMap g = d.getChild("Font");
		if (g.hasEntries()) {
			PropertyHolder h = new PropertyHolder();
			// Used as the default, so a flag is only set when the stored value is true. A stored
			// false leaves the flag unchanged.
			boolean reqValue = false;
			if (g.readBoolean("Bold", h, reqValue)) {
				this.setBold(h.boolValue);
			}
			if (g.readBoolean("Italic", h, reqValue)) {
				this.setItalic(h.boolValue);
			}
			// Names come back split on commas and trimmed, so " Arial , Verdana" becomes
			// {"Arial","Verdana"}.
			if (g.getStringArrayValue("Names", h)) {
				this.setNames(h.stringArray);
			}
			if (g.readBoolean("Overline", h, reqValue)) {
				this.setOverline(h.boolValue);
			}
			if (g.readUnit("Size", h)) {
				this.setSize(h.value);
			}
			if (g.readBoolean("Strikeout", h, reqValue)) {
				this.setStrikeout(h.boolValue);
			}
			if (g.readBoolean("Underline", h, reqValue)) {
				this.setUnderline(h.boolValue);
			}
		}
	}

	/** Write font styles to serializer.
	 * @param srl serializer */
	void writeTo(JsonBuilder srl) {
		// All fields go into a child object, which is written under propertyName only after it is
		// complete.
		JsonBuilder j = srl.createChild();
		j.writeBoolean("Bold", this.bold, false);
		j.writeBoolean("Italic", this.italic, false);
		String namesStr = this.join(",", this.names);
		j.writeString("Names", namesStr, null);
		j.writeBoolean("Overline", this.overline, false);
		j.writeText("Size", this.size);
		j.writeBoolean("Strikeout", this.strikeout, false);
		j.writeBoolean("Underline", this.underline, false);
		srl.writeObject(this.propertyName, j);
	}

	/** Get font is bold?
	 * @return bold flag */
	public boolean getBold() {
		return this.bold;
	}

	/** Set font is bold?
	 * @param bold bold flag */
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/** Get font is italic?
	 * @return italic flag */
	public boolean getItalic() {
		return this.italic;
	}

	/** Set font is italic?
	 * @param italic italic flag */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	/** Return string array of font names.
	 * @return font names */
	public String[] getNames() {
		// The internal array itself is returned, so changing its elements changes this font.
		return this.names;
	}

	/** Set font names. Multiple are allowed separated by comma.
	 * @param names names */
	public void setNames(String[] names) {
		this.names = names;
	}

	/** Set font names. Multiple are allowed separated by comma.
	 * @param names names */
	public void setNames(String names) {
		// Unlike readFrom, the parts are not trimmed: "Arial, Verdana" gives {"Arial"," Verdana"}.
		// A null argument throws.
		this.names = names.split(",");
	}

	/** Return font has overline?
	 * @return overline flag */
	public boolean getOverline() {
		return this.overline;
	}

	/** Set font has overline?
	 * @param overline overline flag */
	public void setOverline(boolean overline) {
		this.overline = overline;
	}

	/** Get font size.
	 * @return font size */
	public String getSize() {
		return this.size;
	}

	/** Set font size.
	 * @param size font size */
	public void setSize(String size) {
		this.size = size;
	}

	/** Get font has strikeout?
	 * @return has strikeout flag */
	public boolean getStrikeout() {
		return this.strikeout;
	}

	/** Set font has strikeout?
	 * @param strikeout font has strikeout */
	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	/** Get has underline?
	 * @return has underline? */
	public boolean getUnderline() {
		return this.underline;
	}

	/** Set has underline?
	 * @param underline has underline */
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
}
