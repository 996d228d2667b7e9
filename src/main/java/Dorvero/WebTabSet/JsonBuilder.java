/*
 * Accumulates one JSON object as text in a buffer that starts with "{". Each writer adds a comma
 * once the buffer holds more than that brace, then writes a quoted key and the value, and finish
 * closes the object. A positive indent level puts each key on its own line with four spaces per
 * level; level 0 writes one line with no spaces.
 */
package Dorvero.WebTabSet;

class JsonBuilder {

	private StringBuilder buffer = new StringBuilder("{");
	private int indentLevel;
	private boolean firstInArray;

	/**
	 * A null text becomes "". Besides the quote and backslash, '/' and the five listed control
	 * characters are escaped, and every other character is copied as is.
	 */
	private void appendQuoted(String text) {
		this.buffer.append("\"");
		if (text != null) {
			int length = text.length();
			for (int i = 0; i < length; i++) {
				char thisChar = text.charAt(i);
				switch (thisChar) {
				case '\\':
					this.buffer.append("\\\\");
					continue;
				case '/':
					this.buffer.append("\\/");
					continue;
				case '\"':
					this.buffer.append("\\\"");
					continue;
				case '\b':
					this.buffer.append("\\b");
					continue;
				case '\f':
					this.buffer.append("\\f");
					continue;
				case '\n':
					this.buffer.append("\\n");
					continue;
				case '\r':
					this.buffer.append("\\r");
					continue;
				case '\t':
					this.buffer.append("\\t");
					continue;
				}
				this.buffer.append(thisChar);
			}
		}
		this.buffer.append("\"");
	}

	/**
	 * The line break follows the builder's own level, while the spaces follow the argument. This
	 * lets finish pass one level less and set the closing brace one step out; at level 1 it gets a
	 * line break and no spaces.
	 */
	private void writeNewlineAndIndent(int indentLevel) {
		if (this.indentLevel > 0) {
			this.buffer.append("\r\n");
		}
		if (indentLevel > 0) {
			for (int tabspace = 4 * indentLevel, i = 0; i < tabspace; ++i) {
				this.buffer.append(" ");
			}
		}
	}

	private void writeKey(String name, boolean useSpace) {
		if (this.buffer.length() > 1) {
			this.buffer.append(",");
		}
		this.writeNewlineAndIndent(this.indentLevel);
		this.appendQuoted(name);
		this.buffer.append(":");
		if (useSpace && this.indentLevel > 0) {
			this.buffer.append(" ");
		}
	}

	JsonBuilder(int indentLevel) {
		this.indentLevel = indentLevel;
		this.firstInArray = false;
	}

	/**
	 * A compact builder yields a compact child; an indented one nests one level deeper.
	 */
	JsonBuilder createChild() {
		int level = this.indentLevel;
		if (level > 0) {
			++level;
		}
		return new JsonBuilder(level);
	}

	void writeBoolean(String name, boolean value) {
		this.writeKey(name, true);
		String valueText = value ? "true" : "false";
		this.buffer.append(valueText);
	}

	void writeBoolean(String name, boolean value, boolean doNotWriteIfEqualTo) {
		if (value != doNotWriteIfEqualTo) {
			this.writeBoolean(name, value);
		}
	}

	void writeText(String name, String value) {
		if (!StreamUtil.isEmpty(value)) {
			this.writeString(name, value, null);
		}
	}

	void writeColor(String name, String value) {
		if (!StreamUtil.isEmpty(value)) {
			this.writeString(name, value.toLowerCase(), null);
		}
	}

	void writeInt(String name, int value) {
		this.writeKey(name, true);
		this.buffer.append(value);
	}

	void writeInt(String name, int value, int notEqual) {
		if (value != notEqual) {
			this.writeInt(name, value);
		}
	}

	/**
	 * A child holding only its opening brace is dropped, so empty objects never appear.
	 */
	void writeObject(String name, JsonBuilder builder) {
		if (builder.buffer.length() > 1) {
			String strValue = builder.finish();
			this.writeKey(name, false);
			this.writeNewlineAndIndent(this.indentLevel);
			this.buffer.append(strValue);
		}
	}

	void writeIndex(String name, short value) {
		if (value != 0) {
			this.writeKey(name, true);
			this.buffer.append(value);
		}
	}

	void writeString(String name, String value) {
		this.writeKey(name, true);
		this.appendQuoted(value);
	}

	void writeString(String name, String value, String doNotWriteIfEqualTo) {
		// With no default, writes only non-empty values. With a default, writes any non-null value
		// that differs from it, so "" against "x" is written but null never is.
		if (doNotWriteIfEqualTo == null && !StreamUtil.isEmpty(value)
				|| value != null && doNotWriteIfEqualTo != null && !value.equals(doNotWriteIfEqualTo)) {
			this.writeString(name, value);
		}
	}

	void writeUnit(String name, String value) {
		if (!StreamUtil.isEmpty(value)) {
			this.writeString(name, value.toLowerCase(), null);
		}
	}

	/**
	 * One flag tracks the list, so items must follow directly and endList must come before further
	 * keys.
	 */
	void writeStartList(String name) {
		this.writeKey(name, true);
		this.buffer.append("[");
		this.firstInArray = true;
	}

	void writeItem(String value) {
		if (!this.firstInArray) {
			this.buffer.append(",");
		}
		this.appendQuoted(value);
		this.firstInArray = false;
	}

	void addChild(JsonBuilder builder) {
		if (!this.firstInArray) {
			this.buffer.append(",");
		}
		String strValue = builder.finish();
		this.buffer.append(strValue);
		this.firstInArray = false;
	}

	void endList() {
		this.buffer.append("]");
	}

	/**
	 * Appends the closing brace on every call, so call it once, after all writes.
	 */
	String finish() {
		this.writeNewlineAndIndent(this.indentLevel - 1);
		this.buffer.append("}");
		return this.buffer.toString();
	}
}
