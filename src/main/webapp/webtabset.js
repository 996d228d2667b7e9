/* Dorvero WebTabSet for JSP - client script.
 * iwtsRS(id) draws the tab set from the state that WebTabSet.renderControl() writes
 * (HTML-escaped JSON) into the hidden element with the control's id. */
var iwtsRS = (function () {
	"use strict";

	/** Items of a state's item list: each a string, or an object with Item, Hint and Items */
	function toItems(list) {
		return (list || []).map(function (o) {
			if (typeof o === "string") {
				return { text: o, hint: "", items: [] };
			}
			return { text: o.Item, hint: o.Hint || "", items: toItems(o.Items) };
		});
	}

	/** Items of a state: ItemsCollection.Items */
	function stateItems(state) {
		return toItems((state.ItemsCollection || {}).Items);
	}

	/** Escape what the server decodes as entities in the full path */
	function escapeXml(text) {
		return text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
	}

	function setColors(el, backColor, foreColor) {
		el.style.backgroundColor = backColor || "";
		el.style.color = foreColor || "";
	}

	function addImage(el, url) {
		if (url) {
			var img = document.createElement("img");
			img.src = url;
			el.appendChild(img);
		}
	}

	return function (id) {
		var holder = document.getElementById(id);
		var s = JSON.parse(holder.textContent);
		var prefix = s.CustomClassPrefix || "cwts";
		var items = stateItems(s);
		// index of the selected item in each row, from the first row down
		var path = (s.SelectInitialItem && items.length) ? [0] : [];
		var root = document.createElement("div");
		var font = s.Font || {};

		root.className = prefix;
		root.title = s.ToolTip || "";
		if (s.AccessKey) {
			root.accessKey = s.AccessKey;
		}
		if (s.TabIndex) {
			root.tabIndex = s.TabIndex;
		}
		setColors(root, s.BackColor, s.ForeColor);
		root.style.width = s.Width || "";
		root.style.height = s.Height || "";
		root.style.borderColor = s.BorderColor || "";
		root.style.borderStyle = (s.BorderStyle || "").toLowerCase();
		root.style.borderWidth = s.BorderWidth || "";
		root.style.fontFamily = font.Names || "";
		root.style.fontSize = font.Size || "";
		root.style.fontWeight = font.Bold ? "bold" : "";
		root.style.fontStyle = font.Italic ? "italic" : "";
		root.style.textDecoration = [font.Underline && "underline", font.Overline && "overline",
			font.Strikeout && "line-through"].filter(Boolean).join(" ");
		holder.parentNode.insertBefore(root, holder.nextSibling);

		function addRow(level) {
			var row = document.createElement("div");
			row.className = prefix + "Row";
			if (level > 0) {
				row.style.marginTop = -(s.OverlapSize || 0) + "px";
			}
			root.appendChild(row);
			return row;
		}

		function addTab(row, item, level, index) {
			var state = (path[level] !== index) ? "Unselected" : (level === path.length - 1) ? "Selected" : "Expanded";
			var tab = document.createElement("a");
			tab.href = "#";
			tab.className = prefix + "Item " + prefix + state;
			tab.title = item.hint;
			setColors(tab, s[state + "BackColor"], s[state + "ForeColor"]);
			if (!s.EnableOutline) {
				tab.style.outline = "none";
			}
			addImage(tab, s["Resolved" + state + "ItemImageUrl"]);
			tab.appendChild(document.createTextNode(item.text));
			if (item.items.length) {
				addImage(tab, s["Resolved" + state + "ChildrenImageUrl"]);
			}
			tab.onclick = function () {
				if (s.Enabled !== false) {
					path = path.slice(0, level).concat(index);
					draw();
				}
				return false;
			};
			row.appendChild(tab);
		}

		/** Path sent to DataRetrievalUrl: the state's FullPath, then "/" and the text of each selected item */
		function fullPath() {
			var text = s.FullPath || "";
			var level = items;
			path.forEach(function (index) {
				text += "/" + level[index].text;
				level = level[index].items;
			});
			return text;
		}

		/** Show the loading block and ask DataRetrievalUrl for the children of the selected item */
		function load(item, level) {
			var block = document.createElement("div");
			block.className = prefix + "Loading";
			setColors(block, s.LoadingBackColor, s.LoadingForeColor);
			addImage(block, s.ResolvedLoadingImageUrl);
			block.appendChild(document.createTextNode(s.LoadingText || "Loading..."));
			addRow(level).appendChild(block);
			if (item.loading) {
				return;
			}
			item.loading = true;
			var url = s.DataRetrievalUrl;
			var request = new XMLHttpRequest();
			request.open("GET", url + (url.indexOf("?") < 0 ? "?" : "&") + encodeURIComponent(id + "_FullPath")
				+ "=" + encodeURIComponent(escapeXml(fullPath())));
			request.onloadend = function () {
				var answer = (request.status === 200)
					&& new DOMParser().parseFromString(request.responseText, "text/html").getElementById(id);
				item.items = answer ? stateItems(JSON.parse(answer.textContent)) : [];
				item.loaded = true;
				draw();
			};
			request.send();
		}

		function draw() {
			root.textContent = "";
			var list = items;
			for (var level = 0; list.length; level++) {
				var row = addRow(level);
				list.forEach(function (item, index) {
					addTab(row, item, level, index);
				});
				if (level === path.length) {
					return;
				}
				var selected = list[path[level]];
				if (!selected.items.length && !selected.loaded && s.DataRetrievalUrl) {
					load(selected, level + 1);
					return;
				}
				list = selected.items;
			}
		}

		draw();
	};
})();
