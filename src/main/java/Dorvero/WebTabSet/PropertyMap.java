package Dorvero.WebTabSet;

import java.util.ArrayList;
import java.util.HashMap;

/** Property map, which contains property entries.
 * 
 *
 */
class PropertyMap {
	/** Entries of the property map. Can be boolean, int, string, list or more property maps for sub-elements */
	private HashMap<String, Object> entries;

	/** Constructor
	 * @param map property entries */
	PropertyMap(java.util.HashMap<String, Object> map) {
		// entries may be null. Every read then reports not found, so lookups on missing sections
		// never throw.
		this.entries = map;
	}

	/** Has property entries?
	 * @return has property map sub-entries */
	boolean hasEntries() {
		return ((this.entries != null) && (!this.entries.isEmpty()));
	}

	/** Get property sub-entries.
	 * @param sectionName sub-entry name
	 * @return sub-entries */
	@SuppressWarnings("unchecked")
	PropertyMap getChild(String sectionName) {
		// A missing key or a value that is not a map gives a PropertyMap with no entries rather
		// than null, so getChild calls can be chained.
		HashMap<String, Object> map = null;
		boolean b = this.hasEntries();
		if (b) {
			b = this.entries.containsKey(sectionName);
			if (b) {
				Object o = this.entries.get(sectionName);
				try {
					map = (HashMap<String, Object>)o;
				} catch (Exception e) {
				}
			}
		}
		return new PropertyMap(map);
	}

	/** Get list value
	 * @param propertyName property
	 * @param h result
	 * @return true = valid value found, false = otherwise */
	@SuppressWarnings("unchecked")
	boolean readList(String propertyName, PropertyHolder h) {
		h.values = null;
		boolean ret = false;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					// A key mapped to null passes the cast, so this returns true with values set
					// to null.
					h.values = (ArrayList<Object>)o;
				} catch (Exception e) {
					ret = false;
				}
			}
		}
		return ret;
	}

	/** Get boolean value
	 * @param propertyName property name
	 * @param h holder for result
	 * @param defaultValue result kept in default case
	 * @return true = valid result, false = default value */
	boolean readBoolean(String propertyName, PropertyHolder h, boolean defaultValue) {
		// h.boolValue starts false, not at defaultValue. A present Boolean equal to defaultValue
		// returns false but stays in h.boolValue. Null or non-Boolean values return false.
		boolean ret = false;
		h.boolValue = ret;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					h.boolValue = (Boolean)o;
					ret = (h.boolValue != defaultValue);
				} catch (Exception e) {
					ret = false;
				} 
			}
		}
		return ret;
	}

	/** Get string value
	 * @param propertyName property name
	 * @param h result holder
	 * @return true = valid value, false = null */
	boolean readColor(String propertyName, PropertyHolder h) {
		return this.readString(propertyName, h, null);
	}

	/** Get string value
	 * @param propertyName property name
	 * @param h result holder
	 * @return true = valid string, false = null */
	boolean readUnit(String propertyName, PropertyHolder h) {
		return this.readString(propertyName, h, null);
	}

	/** Get integer value
	 * @param propertyName property name
	 * @param h holder of result
	 * @return true = valid value, false = 0 */
	boolean readInt(String propertyName, PropertyHolder h) {
		boolean ret = false;
		h.intValue = 0;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					h.intValue = (Integer)o;
					// Zero counts as not set, so a stored 0 cannot be told apart from a missing
					// key. Non-Integer values return false.
					ret = (h.intValue != 0);
				} catch (Exception e) {
					ret = false;
				} 
			}
		}
		return ret;
	}

	/** Get short value
	 * @param propertyName property name
	 * @param h holder of result
	 * @return true = valid value, false = 0 */
	boolean readIndex(String propertyName, PropertyHolder h) {
		boolean ret = false;
		h.index = 0;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					// The value is narrowed to short, so 70000 becomes 4464. Zero counts as not
					// set.
					h.index = ((Integer)o).shortValue();
					ret = (h.index != 0);
				} catch (Exception e) {
					ret = false;
				} 
			}
		}
		return ret;
	}

	/** Get string value or default value
	 * @param propertyName property name
	 * @param h holder of result
	 * @param defaultValue value kept in default case
	 * @return true = valid string, false = default value */
	boolean readString(String propertyName, PropertyHolder h, String defaultValue) {
		boolean ret = false;
		h.value = null;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					h.value = (String)o;
					// With a null default, any present non-null string, including "", returns
					// true.
					ret = (h.value != defaultValue);
				} catch (Exception e) {
					ret = false;
				} 
			}
		}
		return ret;
	}

	/** Get string comman separated array
	 * @param propertyName property name
	 * @param h holder of result
	 * @return true = valid string array, false = null */
	boolean getStringArrayValue(String propertyName, PropertyHolder h) {
		h.stringArray = null;
		boolean b = this.readString(propertyName, h, null);
		if (b) {
			// Splits on commas and trims each part. "a,,b" keeps an empty middle item, while
			// trailing empty items are dropped by split.
			h.stringArray = h.value.split(",");
			int n = h.stringArray.length;
			for (int i = 0; i < n; ++i) {
				h.stringArray[i] = h.stringArray[i].trim();
			}
		}
		return b;
	}

	/** Get string value
	 * @param propertyName property name
	 * @param h holder of result
	 * @return true = valid value, false = null */
	boolean getStringOnly(String propertyName, PropertyHolder h) {
		return this.readString(propertyName, h, null);
	}

	/** Get enum value. Value is parsed from string to enum.
	 * @param <T> enum class
	 * @param enumClass enum class
	 * @param propertyName property name
	 * @param h holder of result
	 * @param defaultValue value kept in default case
	 * @return true = valid enum value, false = default value */
	<T extends Enum<T>> boolean readEnum(Class<T> enumClass, String propertyName, PropertyHolder h, T defaultValue) {
		boolean ret = false;
		h.enumValue = defaultValue;
		if (this.hasEntries()) {
			ret = this.entries.containsKey(propertyName);
			if (ret) {
				Object o = this.entries.get(propertyName);
				try {
					// The string must match a constant name exactly, case included. An unknown
					// name or a non-string value leaves h.enumValue at defaultValue and returns
					// false.
					h.enumValue = Enum.valueOf(enumClass, (String)o);
					ret = (h.enumValue != defaultValue);
				} catch (Exception e) {
					ret = false;
				} 
			}
		}
		return ret;
	}
}
