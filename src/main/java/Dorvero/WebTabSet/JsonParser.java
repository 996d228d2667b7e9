package Dorvero.WebTabSet;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads objects, arrays, strings, integers and true/false into nested HashMap and ArrayList
 * values.
 */
class JsonParser {
	private enum TokenType {
		/** No token found */
		None,

		/** Property token found */
		Property,

		/** Object token found */
		Object,

		/** Array token found */
		Array
	}
	
	/** Read next property token.
	 * @param rd reader
	 * @param array true = reading array element values, which have no name
	 * @param prop resulting property
	 * @return token type
	 * @throws java.io.IOException read error */
	private static TokenType readToken(StringReader rd, boolean array, PropertyToken prop) throws IOException {
		// States are 0 wait for name quote, 1 name, 2 wait for colon, 3 value start, 4 string, 5
		// integer, 6-8 "true" and 9-12 "false". Array elements have no name, so they start at
		// state 3.
		TokenType ttype = TokenType.None;
		int state = 0;
		if (array) {
			state = 3;
		}
		char prev = 0xffff;
		prop.name = null;
		prop.value = null;
		{
			StringBuilder b = new StringBuilder();
			while (true) {
				if (state == 5) {
					// Peeks at the next character without consuming it, so the character that ends
					// the number is left for the caller.
					int ch = rd.read();
					rd.skip(-1);
					if ((ch < '0') || (ch > '9')) {
						int value = 0;
						try {
							// Anything that does not parse, such as a lone "-", becomes 0.
							value = Integer.parseInt(b.toString());
						} catch (Exception e) {
						}
						b = new StringBuilder();
						prop.value = value;
						ttype = TokenType.Property;
						break;
					}
				}
				
				int ch = rd.read();
				if (ch == -1) {
					break;
				}
				if (state == 0) {
					if (ch == '\"') {
						state++;
					} else if (ch == '}') {
						break;
					}
				} else if (state == 1) {
					if (ch != '\"') {
						b.append((char)ch);
					} else {
						prop.name = b.toString();
						b = new StringBuilder();
						state++;
					}
				} else if (state == 2) {
					if (ch == ':') {
						state++;
					}
				} else if (state == 3) {
					if (ch == '\"') {
						state++;
					} else {
						if (((ch >= '0') && (ch <= '9')) || (ch == '-')) {
							b.append((char)ch);
							state += 2;
						} else if (ch == 't') {
							// Only the first letter is checked here. Each later state waits for
							// its own letter and ignores other characters.
							state += 3; // true
						} else if (ch == 'f') {
							state += 6; // false
						} else if (ch == '{') {
							// Returning at the opening brace or bracket leaves the contents for
							// parseInto to read recursively.
							ttype = TokenType.Object;
							break;
						} else if (ch == '[') {
							ttype = TokenType.Array;
							break;
						} else if (ch == ']') {
							break;
						}
					}
				} else if (state == 4) {
					if (prev == '\\') {
						switch (ch) {
						case '\"':
							b.append('\"');
							break;
						case '\\':
							b.append('\\');
							break;
						case '/':
							b.append('/');
							break;
						case 'b':
							b.append('\b');
							break;
						case 'f':
							b.append('\f');
							break;
						case 'n':
							b.append('\n');
							break;
						case 'r':
							b.append('\r');
							break;
						case 't':
							b.append('\t');
							break;
						case 'u':
							char[] hex = new char[4];
							rd.read(hex, 0, 4);
							b.append((char)Integer.parseInt(new String(hex), 16));
							break;
						}
						// the escape sequence is complete, so this character must not start another one
						prev = 0xffff;
						continue;
					} else if (ch == '\\') {
						// escape introducer, handled together with the next character
					} else if (ch == '\"') {
						String value = b.toString();
						b = new StringBuilder();
						prop.value = value;
						ttype = TokenType.Property;
						break;
					} else {
						b.append((char)ch);
					}
				} else if (state == 5) {
					b.append((char)ch);
				} else if (state == 6) {
					if (ch == 'r') {
						state++;
					}
				} else if (state == 7) {
					if (ch == 'u') {
						state++;
					}
				} else if (state == 8) {
					if (ch == 'e') {
						prop.value = true;
						ttype = TokenType.Property;
						break;
					}
				} else if (state == 9) {
					if (ch == 'a') {
						state++;
					}
				} else if (state == 10) {
					if (ch == 'l') {
						state++;
					}
				} else if (state == 11) {
					if (ch == 's') {
						state++;
					}
				} else if (state == 12) {
					if (ch == 'e') {
						prop.value = false;
						ttype = TokenType.Property;
						break;
					}
				}
				prev = (char)ch;
			}
		}
		return ttype;
	}
	
	/** Parse properties
	 * @param rd reader
	 * @param obj the object into which the entries are placed
	 * @param array the array into which the entries are placed
	 * @throws java.io.IOException read error */
	private static void parseInto(StringReader rd, HashMap<String, Object> obj, ArrayList<Object> array) throws IOException {
		// Exactly one of obj and array is non-null, and that decides whether tokens carry names.
		boolean isArray = (array != null);
		while (true) {
			PropertyToken p = new PropertyToken();
			TokenType tt = readToken(rd, isArray, p);
			if (tt == TokenType.None) {
				break;
			}

			if (tt == TokenType.Object) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (obj != null) {
					obj.put(p.name, map);
				} else {
					array.add(map);
				}
				// The nested level reads up to and including its closing brace or bracket before
				// this loop continues.
				JsonParser.parseInto(rd, map, null);
			} else if (tt == TokenType.Array) {
				ArrayList<Object> lst = new ArrayList<Object>();
				if (obj != null) {
					obj.put(p.name, lst);
				} else {
					array.add(lst);
				}
				JsonParser.parseInto(rd, null, lst);
			} else {
				if (obj != null) {
					obj.put(p.name, p.value);
				} else {
					array.add(p.value);
				}
			}
		}
		return;
	}
	
	/** Parse properties from JSON
	 * @param json JSON string
	 * @return  properties */
	static HashMap<String, Object> parse(String json) {
		// Text before the first '{' is skipped. Input with no '{' gives an empty map, and a read
		// error returns what was parsed so far.
		HashMap<String, Object> ret = new HashMap<String, Object>();
		StringReader rd = new StringReader(json);
		try {
			while (true) {
				int ch = rd.read();
				if (ch == -1) {
					break;
				}
				if (ch == '{') {
					JsonParser.parseInto(rd, ret, null);
					break;
				}
			}
		} catch (IOException e) {
		}
		return ret;
	}
}
