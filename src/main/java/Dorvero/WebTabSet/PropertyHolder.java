package Dorvero.WebTabSet;

import java.util.ArrayList;

/** Property holder. Holds values of different type depending on the property to retrive.
 * 
 *
 */
class PropertyHolder {
	/** Boolean value */
	boolean boolValue;

	/** Enum value */
	Object enumValue;

	/** Integer value */
	int intValue;

	/** List value */
	ArrayList<Object> values;

	/** Short value */
	short index;

	/** String value */
	String value;

	/** String array */
	String[] stringArray;
}
