<%@ page contentType="text/html; charset=UTF-8" import="Dorvero.WebTabSet.*" %><%
	// Example page of Dorvero WebTabSet for JSP; it also answers the tab set's own on-demand requests.
	WebTabSet tabs = new WebTabSet("Tabs1", request.getParameterMap());
	String path = WebTabSet.extractValues(tabs.getFullPath());
	if (path.isEmpty()) {
		Item home = tabs.addItem("Home", "Start page");
		home.addItem("News", "Latest news");
		home.addItem("Mail", "Your mail").addItem("Inbox");
		tabs.addItem("Products", "Loaded on demand");
		tabs.addItem("About");
	} else if (path.split("/").length <= 3) {
		// children made from the path itself, two levels deep
		String name = path.substring(path.lastIndexOf('/') + 1);
		for (int i = 1; i <= 3; i++) {
			tabs.addItem(name + "." + i, "Child " + i + " of " + name);
		}
	}
	tabs.getFont().setNames("Arial");
	tabs.setBorderStyle(BorderStyle.Solid);
	tabs.setBorderColor("#336699");
	tabs.setSelectedBackColor("#336699");
	tabs.setSelectedForeColor("#FFFFFF");
	tabs.setExpandedBackColor("#99BBDD");
	tabs.setUnselectedBackColor("#EEEEEE");
	tabs.setLoadingBackColor("#FFFFCC");
	tabs.setOverlapSize(1);
	tabs.setSelectInitialItem(true);
	tabs.setDataRetrievalUrl("index.jsp");
%><!DOCTYPE html>
<html>
<head>
<title>Dorvero WebTabSet for JSP</title>
<link rel="stylesheet" type="text/css" href="webtabset.css">
<script type="text/javascript" src="webtabset.js"></script>
</head>
<body>
<%= tabs.renderControl() %>
</body>
</html>
