package Dorvero.WebTabSet;

/**
 * Filled by readToken. name stays null for array elements, and value is an Integer, Boolean or
 * String.
 */
class PropertyToken {
	/** Property name */
	String name;

	/** Property value. Can be boolean, int or string depending on the type of property. */
	Object value;
}
