package Dorvero.WebTabSet;

import java.util.ArrayList;

/** Web tab set item properties
 * 
 *
 */
public class Item {
	/** Text */
	private String text;
	
	/** Popup hint text */
	private String hint;
	
	/** Child tab items */
	private ItemList items = new ItemList();
	
	/** Get text
	 * @return  text */
	public String getText() {
		return this.text;
	}

	/** Set text
	 * @param text text */
	public void setText(String text) {
		this.text = text;
	}

	/** Get popup hint text
	 * @return  popup hint text */
	public String getHint()	{
		return this.hint;
	}

	/** Set popup hint text
	 * @param hint hint text */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/** Get child tab items
	 * @return child items */
	public ArrayList<Item> getItems() {
		// Returns the live child list, so changes to it change this item.
		return this.items;
	}

	/** Add child tab item.
	 * @return added item */
	public Item addItem() {
		return this.addItem(null, null);
	}

	/** Add child tab item.
	 * @param text text
	 * @return item */
	public Item addItem(String text) {
		return this.addItem(text, null);
	}

	/** Add child tab item
	 * @param text text
	 * @param hint hint text
	 * @return item */
	public Item addItem(String text, String hint) {
		// Text and hint may be null. The new child is returned so that nested levels can be built
		// from it.
		Item i = new Item();
		i.text = text;
		i.hint = hint;
		this.items.add(i);
		return i;
	}
}
