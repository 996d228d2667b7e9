package Dorvero.WebTabSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The top-level class representing the WebTabSet entity bound to the browser.
 */
public class WebTabSet
    extends WebControl
{
    private String expandedBackColor = "";
    private String expandedForeColor = "";
    private String expandedItemImageUrl = "";
    private String expandedChildrenImageUrl = "";
    private String fullPath = "";
    private String loadingBackColor = "";
    private String loadingForeColor = "";
    private String loadingImageUrl = "";
    private String loadingText = "Loading...";
    private int overlapSize;
    private String selectedBackColor = "";
    private String selectedForeColor = "";
    private String selectedItemImageUrl = "";
    private String selectedChildrenImageUrl = "";
    private boolean selectInitialItem = false;
    private String unselectedBackColor = "";
    private String unselectedForeColor = "";
    private String unselectedItemImageUrl = "";
    private String unselectedChildrenImageUrl = "";
    private ItemList items;

    private void readFullPath(Map<String, String[]> paramMap)
    {
        // Try to locate the property value, without which the FullPath will not be set
        String[] parameter = paramMap.get(id + "_" + "FullPath");
        // The value is taken only when the parameter appears exactly once. A missing or repeated
        // parameter leaves fullPath at its current value.
        if (parameter == null || parameter.length != 1)
            return;
        // The value arrives XML-escaped and is unescaped before it is stored.
        fullPath = StreamUtil.unescapeXml(parameter[0]);
    }

    /**
     * Items are appended to the list passed in; nothing here clears it first, so applying the same
     * state twice leaves each item in the list twice.
     */
    private void readItems(PropertyMap reader, ArrayList<Item> items)
    {
        PropertyHolder propertyOutput = new PropertyHolder();
        if (!reader.readList("Items", propertyOutput))
            return;
        Iterator<Object> iterator = propertyOutput.values.iterator();
        while (iterator.hasNext())
        {
            Item item = new Item();
            Object o = iterator.next();
            if (o instanceof HashMap)
            {
                // The cast is unchecked. Keys are looked up as strings, and the values are handed
                // to a nested PropertyMap.
                HashMap<String, Object> childMap = (HashMap<String, Object>)o;
                PropertyMap childReader = new PropertyMap(childMap);
                // A map entry without an "Item" key is dropped along with its hint and all of its
                // children, even though an Item object was already created for it.
                if (childReader.readString("Item", propertyOutput, null))
                {
                    // The text is copied out before the Hint read below, because every readString
                    // call writes into the same holder's value field.
                    item.setText(propertyOutput.value);
                    if (childReader.readString("Hint", propertyOutput, null))
                        item.setHint(propertyOutput.value);
                    items.add(item);
                    // Recursion follows the nesting of the data: each child map is read for its
                    // own "Items" list, so the depth of the call stack equals the depth of the
                    // tree.
                    readItems(childReader, item.getItems());
                }
                continue;
            }
            // A bare string is the short form that writeItems emits for an item with no hint and
            // no children. Entries that are neither a map nor a string are skipped silently.
            if (o instanceof String)
            {
                item.setText((String)o);
                items.add(item);
                continue;
            }
        }
    }

    @Override
    protected void applyState(PropertyMap reader)
    {
        // One holder is reused for every property, so each value must be consumed immediately
        // after a successful read, before the next read replaces it.
        PropertyHolder propertyOutput = new PropertyHolder();
        if (reader.readString("AccessKey", propertyOutput, null))
            setAccessKey(propertyOutput.value);
        if (reader.readColor("BackColor", propertyOutput))
            setBackColor(propertyOutput.value);
        if (reader.readColor("BorderColor", propertyOutput))
            setBorderColor(propertyOutput.value);
        if (reader.readEnum(BorderStyle.class, "BorderStyle", propertyOutput, BorderStyle.NotSet))
            setBorderStyle((BorderStyle)propertyOutput.enumValue);
        if (reader.readUnit("BorderWidth", propertyOutput))
            setBorderWidth(propertyOutput.value);
        if (reader.readString("ControlData", propertyOutput, null))
            setControlData(propertyOutput.value);
        if (reader.readString("CoreLibrary", propertyOutput, "webtabset.js"))
            coreLibrary = propertyOutput.value;
        if (reader.readString("CustomClassPrefix", propertyOutput, "cwts"))
            setCustomClassPrefix(propertyOutput.value);
        if (reader.readString("DataRetrievalUrl", propertyOutput, null))
            setDataRetrievalUrl(propertyOutput.value);
        if (reader.readBoolean("Enabled", propertyOutput, true))
            setEnabled(propertyOutput.boolValue);
        if (reader.readBoolean("EnableOutline", propertyOutput, false))
            setEnableOutline(propertyOutput.boolValue);
        if (reader.readColor("ExpandedBackColor", propertyOutput))
            setExpandedBackColor(propertyOutput.value);
        if (reader.readColor("ExpandedForeColor", propertyOutput))
            setExpandedForeColor(propertyOutput.value);
        if (reader.readString("ExpandedItemImageUrl", propertyOutput, null))
            setExpandedItemImageUrl(propertyOutput.value);
        if (reader.readString("ExpandedChildrenImageUrl", propertyOutput, null))
            setExpandedChildrenImageUrl(propertyOutput.value);
        font.readFrom(reader);
        if (reader.readColor("ForeColor", propertyOutput))
            setForeColor(propertyOutput.value);
        if (reader.readString("FullPath", propertyOutput, null))
            setFullPath(propertyOutput.value);
        if (reader.readUnit("Height", propertyOutput))
            setHeight(propertyOutput.value);

        // Read items into list
        readItems(reader.getChild("ItemsCollection"), items);

        if (reader.readString("LoaderFile", propertyOutput, "loader.js"))
            loaderFile = propertyOutput.value;
        if (reader.readString("LoaderPrefix", propertyOutput, "WebTabSet"))
            loaderPrefix = propertyOutput.value;
        if (reader.readColor("LoadingBackColor", propertyOutput))
            setLoadingBackColor(propertyOutput.value);
        if (reader.readColor("LoadingForeColor", propertyOutput))
            setLoadingForeColor(propertyOutput.value);
        if (reader.readString("LoadingImageUrl", propertyOutput, null))
            setLoadingImageUrl(propertyOutput.value);
        // The default here must match the initial value of loadingText and the default used in
        // writeState.
        if (reader.readString("LoadingText", propertyOutput, "Loading..."))
            setLoadingText(propertyOutput.value);
        if (reader.readString("Name", propertyOutput, "WebTabSet1"))
            name = propertyOutput.value;
        // Only an int present in the state is applied; otherwise overlapSize keeps its current
        // value, which starts at 0 and matches the default written by writeState.
        if (reader.readInt("OverlapSize", propertyOutput))
            setOverlapSize(propertyOutput.intValue);
        if (reader.readInt("RetentionPeriod", propertyOutput))
            setRetentionPeriod(propertyOutput.intValue);
        if (reader.readString("SamplePage", propertyOutput, "sample.htm"))
            samplePage = propertyOutput.value;
        if (reader.readColor("SelectedBackColor", propertyOutput))
            setSelectedBackColor(propertyOutput.value);
        if (reader.readColor("SelectedForeColor", propertyOutput))
            setSelectedForeColor(propertyOutput.value);
        if (reader.readString("SelectedItemImageUrl", propertyOutput, null))
            setSelectedItemImageUrl(propertyOutput.value);
        if (reader.readString("SelectedChildrenImageUrl", propertyOutput, null))
            setSelectedChildrenImageUrl(propertyOutput.value);
        if (reader.readBoolean("SelectInitialItem", propertyOutput, false))
            setSelectInitialItem(propertyOutput.boolValue);
        if (reader.readString("ServerImagePath", propertyOutput, null))
            serverImagePath = propertyOutput.value;
        if (reader.readString("SnippetsFile", propertyOutput, "snippets.txt"))
            snippetsFile = propertyOutput.value;
        if (reader.readString("StudioImagePath", propertyOutput, null))
            studioImagePath = propertyOutput.value;
        if (reader.readString("StyleDefinitions", propertyOutput, "webtabset.css"))
            styleDefinitions = propertyOutput.value;
        if (reader.readIndex("TabIndex", propertyOutput))
            setTabIndex(propertyOutput.index);
        if (reader.readString("ToolTip", propertyOutput, null))
            setToolTip(propertyOutput.value);
        if (reader.readColor("UnselectedBackColor", propertyOutput))
            setUnselectedBackColor(propertyOutput.value);
        if (reader.readColor("UnselectedForeColor", propertyOutput))
            setUnselectedForeColor(propertyOutput.value);
        if (reader.readString("UnselectedItemImageUrl", propertyOutput, null))
            setUnselectedItemImageUrl(propertyOutput.value);
        if (reader.readString("UnselectedChildrenImageUrl", propertyOutput, null))
            setUnselectedChildrenImageUrl(propertyOutput.value);
        if (reader.readUnit("Width", propertyOutput))
            setWidth(propertyOutput.value);
    }

    private void writeItems(JsonBuilder writer, ArrayList<Item> items)
    {
        // Called recursively for children, each level writes its own "Items" list inside the child
        // writer that belongs to its parent item.
        writer.writeStartList("Items");
        Iterator<Item> itemsIterator = items.iterator();
        while (itemsIterator.hasNext())
        {
            Item item = itemsIterator.next();
            // Null entries in the list are skipped and leave no placeholder, so positions in the
            // written list can differ from positions in the live list.
            if (item != null)
            {
                String text = item.getText();
                // A null text is written as a single space, so an item added by addItem() comes
                // back from applyState with text " " rather than null.
                if (text == null)
                    text = " ";
                String hint = item.getHint();
                ArrayList<Item> childItems = item.getItems();
                boolean hasChildren = !childItems.isEmpty();
                // Only the short form is written when there is nothing besides the text, which
                // keeps the common flat case compact. readItems accepts both forms.
                if (hint == null && !hasChildren)
                {
                    writer.writeItem(text);
                    continue;
                }
                JsonBuilder itemWriter = writer.createChild();
                // The hint is written even when null, and null is also the default passed,
                // matching the Hint read in readItems.
                itemWriter.writeString("Item", text, null);
                itemWriter.writeString("Hint", hint, null);
                if (hasChildren)
                    writeItems(itemWriter, childItems);
                // The child must be fully populated, including nested items, before it is added to
                // the list.
                writer.addChild(itemWriter);
            }
        }
        writer.endList();
    }

    @Override
    protected void writeState(JsonBuilder writer,
                                   boolean includeData, boolean includeResolved, boolean includeDesignTime)
    {
        // Keys are written in the same order in which applyState reads them. Keep the two methods
        // aligned when adding a property.
        writer.writeString("AccessKey", accessKey, null);
        writer.writeColor("BackColor", backColor);
        writer.writeColor("BorderColor", borderColor);
        // The enum is written by its name with "NotSet" as the default, matching
        // BorderStyle.NotSet in applyState.
        writer.writeString("BorderStyle", borderStyle.toString(), "NotSet");
        writer.writeUnit("BorderWidth", borderWidth);
        // The three flags only gate which keys are emitted. ControlData depends on includeData,
        // and the design-time file names depend on includeDesignTime.
        if (includeData)
            writer.writeString("ControlData", controlData, null);
        // Each default passed to a write call here matches the default given to the corresponding
        // read call in applyState, for example "webtabset.js" and "cwts". Change both sides
        // together.
        if (includeDesignTime)
            writer.writeString("CoreLibrary", coreLibrary, "webtabset.js");
        writer.writeString("CustomClassPrefix", customClassPrefix, "cwts");
        writer.writeString("DataRetrievalUrl", dataRetrievalUrl, null);
        writer.writeBoolean("Enabled", enabled, true);
        writer.writeBoolean("EnableOutline", enableOutline, false);
        writer.writeColor("ExpandedBackColor", expandedBackColor);
        writer.writeColor("ExpandedForeColor", expandedForeColor);
        writer.writeString("ExpandedItemImageUrl", expandedItemImageUrl, null);
        writer.writeString("ExpandedChildrenImageUrl", expandedChildrenImageUrl, null);
        font.writeTo(writer);
        writer.writeColor("ForeColor", foreColor);
        writer.writeString("FullPath", fullPath, null);
        writer.writeUnit("Height", height);

        // Create and write items
        if (!items.isEmpty())
        {
            JsonBuilder itemsWriter = writer.createChild();
            writeItems(itemsWriter, items);
            writer.writeObject("ItemsCollection", itemsWriter);
        }

        // Write remaining properties
        if (includeDesignTime)
        {
            writer.writeString("LoaderFile", loaderFile, "loader.js");
            writer.writeString("LoaderPrefix", loaderPrefix, "WebTabSet");
        }
        writer.writeColor("LoadingBackColor", loadingBackColor);
        writer.writeColor("LoadingForeColor", loadingForeColor);
        writer.writeString("LoadingImageUrl", loadingImageUrl, null);
        writer.writeString("LoadingText", loadingText, "Loading...");
        if (includeDesignTime)
            writer.writeString("Name", name, "WebTabSet1");
        writer.writeInt("OverlapSize", overlapSize, 0);
        // The Resolved* keys are output only. applyState never reads them back, so they need not
        // round-trip.
        if (includeResolved)
        {
            writer.writeString("ResolvedDataRetrievalUrl", resolveUrl(dataRetrievalUrl), null);
            writer.writeString("ResolvedExpandedItemImageUrl", resolveUrl(expandedItemImageUrl), null);
            writer.writeString("ResolvedExpandedChildrenImageUrl",
                               resolveUrl(expandedChildrenImageUrl), null);
            writer.writeString("ResolvedLoadingImageUrl", resolveUrl(loadingImageUrl), null);
            writer.writeString("ResolvedSelectedItemImageUrl", resolveUrl(selectedItemImageUrl), null);
            writer.writeString("ResolvedSelectedChildrenImageUrl",
                               resolveUrl(selectedChildrenImageUrl), null);
            writer.writeString("ResolvedUnselectedItemImageUrl", resolveUrl(unselectedItemImageUrl), null);
            writer.writeString("ResolvedUnselectedChildrenImageUrl",
                               resolveUrl(unselectedChildrenImageUrl), null);
        }
        writer.writeInt("RetentionPeriod", retentionPeriod, 0);
        if (includeDesignTime)
            writer.writeString("SamplePage", samplePage, "sample.htm");
        writer.writeColor("SelectedBackColor", selectedBackColor);
        writer.writeColor("SelectedForeColor", selectedForeColor);
        writer.writeString("SelectedItemImageUrl", selectedItemImageUrl, null);
        writer.writeString("SelectedChildrenImageUrl", selectedChildrenImageUrl, null);
        writer.writeBoolean("SelectInitialItem", selectInitialItem, false);
        writer.writeString("ServerImagePath", serverImagePath, null);
        if (includeDesignTime)
            writer.writeString("SnippetsFile", snippetsFile, "snippets.txt");
        writer.writeString("StudioImagePath", studioImagePath, null);
        if (includeDesignTime)
            writer.writeString("StyleDefinitions", styleDefinitions, "webtabset.css");
        writer.writeIndex("TabIndex", tabIndex);
        writer.writeString("ToolTip", toolTip, null);
        writer.writeColor("UnselectedBackColor", unselectedBackColor);
        writer.writeColor("UnselectedForeColor", unselectedForeColor);
        writer.writeString("UnselectedItemImageUrl", unselectedItemImageUrl, null);
        writer.writeString("UnselectedChildrenImageUrl", unselectedChildrenImageUrl, null);
        writer.writeUnit("Width", width);
    }

    /**
     * Creates a new instance of WebTabSet.
     */
    public WebTabSet()
    {
        // Both shorter constructors delegate to the three-argument one with nulls, so no request
        // parameters are read.
        this(null);
    }

    /**
     * Creates a new instance of WebTabSet with a client identifier.
     * @param controlId The client identifier.
     */
    public WebTabSet(String controlId)
    {
        this(controlId, null);
    }

    /**
     * Creates a new instance of WebTabSet with a client identifier and request parameters.
     * @param controlId The client identifier.
     * @param paramMap The map of parameters to apply to the instance.
     */
    public WebTabSet(String controlId, Map<String, String[]> paramMap)
    {
        // "cwts" and "WebTabSet" are the same values used as the CustomClassPrefix and
        // LoaderPrefix defaults in applyState and writeState.
        super(controlId, "cwts", "WebTabSet", "iwtsRS");
        // readFullPath uses id, so it must run after the super call has set it. A FullPath from
        // the request can later be replaced by one read in applyState.
        if (paramMap != null)
            readFullPath(paramMap);
        // The list starts empty, so writeState omits ItemsCollection until an item is added.
        items = new ItemList();
    }

    /**
     * Gets the expanded back color for items in all levels.
     * @return The expanded back color
     */
    public String getExpandedBackColor()
    {
        return expandedBackColor;
    }

    /**
     * Sets the expanded back color for items in all levels.
     * @param value The expanded back color
     */
    public void setExpandedBackColor(String value)
    {
        expandedBackColor = value;
    }

    /**
     * Gets the expanded fore color for items in all levels.
     * @return The expanded fore color
     */
    public String getExpandedForeColor()
    {
        return expandedForeColor;
    }

    /**
     * Sets the expanded fore color for items in all levels.
     * @param value The expanded fore color.
     */
    public void setExpandedForeColor(String value)
    {
        expandedForeColor = value;
    }

    /**
     * Gets the URL of an expanded image for items in all levels.
     * @return The URL of an expanded image
     */
    public String getExpandedItemImageUrl()
    {
        return expandedItemImageUrl;
    }

    /**
     * Sets the URL of the expanded image for items in all levels.
     * @param value The URL of an expanded image.
     */
    public void setExpandedItemImageUrl(String value)
    {
        expandedItemImageUrl = value;
    }

    /**
     * Gets the URL of the image to represent items in all levels.
     * @return The URL of an image to represent children
     */
    public String getExpandedChildrenImageUrl()
    {
        return expandedChildrenImageUrl;
    }

    /**
     * Sets the URL of the image to use for representing items in all levels.
     * @param value The URL of an image
     */
    public void setExpandedChildrenImageUrl(String value)
    {
        expandedChildrenImageUrl = value;
    }

    /**
     * Gets the full path being used to populate the WebTabSet.
     * @return The full path
     */
    public String getFullPath()
    {
        return fullPath;
    }

    /**
     * Sets the full path being used to populate the WebTabSet.
     * @param value The full path
     */
    public void setFullPath(String value)
    {
        fullPath = value;
    }

    /**
     * Gets the loading back color for the loading block.
     * @return The loading back color
     */
    public String getLoadingBackColor()
    {
        return loadingBackColor;
    }

    /**
     * Sets the loading back color to use for the loading block.
     * @param value The loading back color
     */
    public void setLoadingBackColor(String value)
    {
        loadingBackColor = value;
    }

    /**
     * Gets the loading fore color for the loading block.
     * @return The loading fore color
     */
    public String getLoadingForeColor()
    {
        return loadingForeColor;
    }

    /**
     * Sets the loading fore color to use for the loading block.
     * @param value The loading fore color
     */
    public void setLoadingForeColor(String value)
    {
        loadingForeColor = value;
    }

    /**
     * Gets the URL of the image displayed when children items are being retrieved.
     * @return The URL of the image displayed during a load
     */
    public String getLoadingImageUrl()
    {
        return loadingImageUrl;
    }

    /**
     * Sets the URL of the image displayed when children items are being retrieved.
     * @param value The URL of the loading image
     */
    public void setLoadingImageUrl(String value)
    {
        loadingImageUrl = value;
    }

    /**
     * Gets the text displayed during loading of children items.
     * @return The text displayed during loading
     */
    public String getLoadingText()
    {
        return loadingText;
    }

    /**
     * Sets the text displayed during loading of children items.
     * @param value The text to display during loading
     */
    public void setLoadingText(String value)
    {
        loadingText = value;
    }

    /**
     * Gets the amount of overlap between a parent level and its adjacent next child level.
     * @return The amount of overlap between a parent and a child level
     */
    public int getOverlapSize()
    {
        return overlapSize;
    }

    /**
     * Sets the amount of overlap between a parent level and its adjacent next child level.
     * @param value The amount of overlap between a parent and a child level
     */
    public void setOverlapSize(int value)
    {
        overlapSize = value;
    }

    /**
     * Gets the selected back color for items in all levels.
     * @return The selected back color
     */
    public String getSelectedBackColor()
    {
        return selectedBackColor;
    }

    /**
     * Sets the selected back color for items in all levels.
     * @param value The selected back color
     */
    public void setSelectedBackColor(String value)
    {
        selectedBackColor = value;
    }

    /**
     * Gets the selected fore color for items in all levels.
     * @return The selected fore color
     */
    public String getSelectedForeColor()
    {
        return selectedForeColor;
    }

    /**
     * Sets the selected fore color for items in all levels.
     * @param value The selected fore color
     */
    public void setSelectedForeColor(String value)
    {
        selectedForeColor = value;
    }

    /**
     * Gets the URL of an item image for items in all levels.
     * @return The URL of a selected item image
     */
    public String getSelectedItemImageUrl()
    {
        return selectedItemImageUrl;
    }

    /**
     * Sets the URL of the image to use for user-selected items in all levels.
     * @param value The URL of a selected item image
     */
    public void setSelectedItemImageUrl(String value)
    {
        selectedItemImageUrl = value;
    }

    /**
     * Gets the URL of an image to represent items in all levels.
     * @return The URL of an image to represent children
     */
    public String getSelectedChildrenImageUrl()
    {
        return selectedChildrenImageUrl;
    }

    /**
     * Sets the URL of the image to use for representing items in all levels.
     * @param value The URL of an image
     */
    public void setSelectedChildrenImageUrl(String value)
    {
        selectedChildrenImageUrl = value;
    }

    /**
     * Gets a value indicating whether or not to select the first item initially.
     * @return True to select the first initial item, or false to not select any items
     */
    public boolean getSelectInitialItem()
    {
        return selectInitialItem;
    }

    /**
     * Sets a value indicating whether or not to select the first item initially. 
     * @param value True to select the first initial item, or false to not select any items
     */
    public void setSelectInitialItem(boolean value)
    {
        selectInitialItem = value;
    }

    /**
     * Gets the unselected back color for items in all levels.
     * @return The unselected back color
     */
    public String getUnselectedBackColor()
    {
        return unselectedBackColor;
    }

    /**
     * Sets the unselected back color for items in all levels.
     * @param value The unselected back color
     */
    public void setUnselectedBackColor(String value)
    {
        unselectedBackColor = value;
    }

    /**
     * Gets the unselected fore color for items in all levels.
     * @return The unselected fore color
     */
    public String getUnselectedForeColor()
    {
        return unselectedForeColor;
    }

    /**
     * Sets the unselected fore color for items in all levels.
     * @param value The unselected fore color
     */
    public void setUnselectedForeColor(String value)
    {
        unselectedForeColor = value;
    }

    /**
     * Gets the URL of an unselected item image for items in all levels.
     * @return The URL of an unselected item image
     */
    public String getUnselectedItemImageUrl()
    {
        return unselectedItemImageUrl;
    }

    /**
     * Sets the URL of the image to display for non-selected items in all levels.
     * @param value The URL of an unselected item image
     */
    public void setUnselectedItemImageUrl(String value)
    {
        unselectedItemImageUrl = value;
    }

    /**
     * Gets the URL of an image to represent unselected items in all levels.
     * @return The URL of an image to represent unselected children
     */
    public String getUnselectedChildrenImageUrl()
    {
        return unselectedChildrenImageUrl;
    }

    /**
     * Sets the URL of the image to use for representing unselected items in all levels.
     * @param value The URL of an image to represent unselected children
     */
    public void setUnselectedChildrenImageUrl(String value)
    {
        unselectedChildrenImageUrl = value;
    }

    /**
     * Gets the collection of items in the WebTabSet.
     * @return The collection of items in the level.
     */
    public ArrayList<Item> getItems()
    {
        // This is the field itself, not a copy. Items added or removed through it are what
        // writeState emits.
        return items;
    }

    /**
     * Adds a blank item to the collection.
     * @return The blank item.
     */
    public Item addItem()
    {
        return addItem(null, null);
    }

    /**
     * Adds a new item to the collection with text.
     * @param text The text of the item.
     * @return The new item.
     */
    public Item addItem(String text)
    {
        return addItem(text, null);
    }

    /**
     * Adds a new item to the collection with text and hint.
     * @param text The text of the item.
     * @param hint The hint of the item.
     * @return The new item.
     */
    public Item addItem(String text, String hint)
    {
        // Text and hint may both be null. A null hint with no children makes writeItems emit the
        // item in short string form.
        Item item = new Item();
        item.setText(text);
        item.setHint(hint);
        items.add(item);
        return item;
    }

    /**
     * Extracts the keys from a key-value sequence.
     * @param source The sequence of key-value pairs.
     * @return The extracted collection of keys.
     */
    public static String extractKeys(String source)
    {
        // Part 0 of the key-value sequence holds the keys.
        return KeyValuePath.getPart(source, 0);
    }

    /**
     * Extracts the values from a key-value sequence.
     * @param source The sequence of key-value pairs.
     * @return The extracted collection of values.
     */
    public static String extractValues(String source)
    {
        // Part 1 of the key-value sequence holds the values.
        return KeyValuePath.getPart(source, 1);
    }

    /**
     * Appends a key-value pair to the source sequence.
     * @param source The sequence of key-value pairs.
     * @param key The key of the pair to add.
     * @param value The value of the pair to add.
     * @return A new sequence of key-value pairs containing the updated collection.
     */
    public static String appendKeyValue(String source, String key, String value)
    {
        // The source is not changed; a new sequence string is returned.
        return KeyValuePath.build(source, key, value);
    }
}
