/*
 * Mutable int holder that StreamUtil read methods fill in, such as the success flag and header
 * numbers.
 */
package Dorvero.WebTabSet;

class IntBox {
	int value;

	IntBox(int val) {
		this.value = val;
	}
}
