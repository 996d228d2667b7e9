/*
 * Plain ArrayList of Item that each Item uses to hold its child tab items.
 */
package Dorvero.WebTabSet;

import java.util.ArrayList;

@SuppressWarnings("serial")
class ItemList extends ArrayList<Item> {

}
