/*
 * Exercises a tab-set control through JUnit 5: rendering it to HTML, saving and loading its state
 * as JSON through files and streams, reading the current path from request parameters, building
 * and splitting key-value paths, and rejecting bad input. The sample builder moves many properties
 * away from their defaults, and assertSampleState checks each one, so every round trip is judged
 * against the same expectations. The tests share no state; each one builds its own instances.
 */
package Dorvero.WebTabSet;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebTabSetTest {

	/** Tab set with every kind of property set away from its default */
	private static WebTabSet sample() {
		WebTabSet tabs = new WebTabSet("Tabs1");
		Item home = tabs.addItem("Home", "Go <home> \"now\"");
		home.addItem("News");
		home.addItem("Mail", "Your mail").addItem("Inbox");
		tabs.addItem("About");
		tabs.setBackColor("#FF0000");
		tabs.setSelectedForeColor("white");
		tabs.setBorderStyle(BorderStyle.Dashed);
		tabs.getFont().setBold(true);
		tabs.getFont().setSize("12px");
		tabs.setTabIndex(-1);
		tabs.setOverlapSize(2);
		tabs.setSelectInitialItem(true);
		tabs.setEnabled(false);
		return tabs;
	}

	/**
	 * The back color is set as "#FF0000" but expected back as "#ff0000". The hint's angle brackets
	 * and quotes must come back unescaped after a round trip.
	 */
	private static void assertSampleState(WebTabSet tabs) {
		assertEquals(2, tabs.getItems().size());
		Item home = tabs.getItems().get(0);
		assertEquals("Home", home.getText());
		assertEquals("Go <home> \"now\"", home.getHint());
		assertEquals("News", home.getItems().get(0).getText());
		Item mail = home.getItems().get(1);
		assertEquals("Your mail", mail.getHint());
		assertEquals("Inbox", mail.getItems().get(0).getText());
		assertEquals("About", tabs.getItems().get(1).getText());
		assertEquals("#ff0000", tabs.getBackColor());
		assertEquals("white", tabs.getSelectedForeColor());
		assertEquals(BorderStyle.Dashed, tabs.getBorderStyle());
		assertTrue(tabs.getFont().getBold());
		assertEquals("12px", tabs.getFont().getSize());
		assertEquals(-1, tabs.getTabIndex());
		assertEquals(2, tabs.getOverlapSize());
		assertTrue(tabs.getSelectInitialItem());
		assertFalse(tabs.getEnabled());
	}

	/** Stream that hands out a few bytes a call and has none ready, as a slow network stream does */
	private static InputStream slowStream(byte[] data) {
		return new FilterInputStream(new ByteArrayInputStream(data)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps each read at 16 bytes, so loading passes only if it keeps reading until end
				// of stream instead of trusting a single read.
				return super.read(b, off, Math.min(len, 16));
			}

			@Override
			public int available() {
				// Reporting zero means a loader that sized its buffer from available() would read
				// nothing.
				return 0;
			}
		};
	}

	@Test
	void renderWritesHeaderNoticeEscapedStateAndScript() throws Exception {
		String html = sample().renderControl();
		assertTrue(html.contains("<!-- Dorvero WebTabSet for JSP"));
		assertTrue(html.contains("(Evaluation) -->"));
		assertTrue(html.contains("<div style=\"font-weight:bold;\">Evaluation</div>"));
		// The state is written into a hidden div as JSON, with every quote turned into &quot;.
		assertTrue(html.contains("<div style=\"display:none;\" id=\"Tabs1\">{&quot;BackColor&quot;:&quot;#ff0000&quot;"));
		// The hint's quotes get a JSON backslash escape before HTML escaping, and its angle
		// brackets become &lt; and &gt;.
		assertTrue(html.contains("&quot;Hint&quot;:&quot;Go &lt;home&gt; \\&quot;now\\&quot;&quot;"));
		// Checks that the state region, between the div id and the script tag, holds no raw tag
		// from the hint.
		assertFalse(html.substring(html.indexOf("id=\"Tabs1\">"), html.indexOf("</div><script")).contains("<home>"));
		assertTrue(html.contains("<script type=\"text/javascript\">iwtsRS(\"Tabs1\");</script>"));

		WebTabSet resolved = new WebTabSet("Tabs1");
		resolved.loadState(new ByteArrayInputStream("{\"ServerImagePath\":\"/app/\",\"DataRetrievalUrl\":\"data.jsp\"}".getBytes("UTF-8")));
		// ServerImagePath "/app/" joined with "data.jsp" gives "/app/data.jsp", and its slashes
		// come out as \/ in the JSON.
		assertTrue(resolved.renderControl().contains("&quot;ResolvedDataRetrievalUrl&quot;:&quot;\\/app\\/data.jsp&quot;"));
	}

	@Test
	void saveAndLoadKeepEveryProperty(@TempDir Path dir) throws Exception {
		String file = dir.resolve("tabs.json").toString();
		sample().saveState(file);
		WebTabSet fromFile = new WebTabSet("Other");
		// The file is loaded into a control with another id, and assertSampleState does not check
		// the id.
		fromFile.loadState(file);
		assertSampleState(fromFile);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		sample().saveState(out);
		WebTabSet fromStream = new WebTabSet();
		// The same saved bytes go through slowStream to cover partial reads.
		fromStream.loadState(slowStream(out.toByteArray()));
		assertSampleState(fromStream);
	}

	@Test
	void defaultsAreNotSavedAndStayDefaultWhenLoaded() throws Exception {
		WebTabSet tabs = new WebTabSet("Tabs1");
		tabs.setLoadingText("Loading...");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		tabs.saveState(out);
		String json = out.toString("UTF-8");
		// "Loading..." is expected to be the default text: it is left out of the JSON, and a fresh
		// control still reports it after loading.
		assertFalse(json.contains("LoadingText"));
		assertFalse(json.contains("Enabled"));
		WebTabSet loaded = new WebTabSet();
		loaded.loadState(new ByteArrayInputStream(out.toByteArray()));
		assertTrue(loaded.getEnabled());
		assertEquals("Loading...", loaded.getLoadingText());
		assertEquals(BorderStyle.NotSet, loaded.getBorderStyle());
	}

	@Test
	void requestFullPathIsTakenOnlyFromOneValue() {
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("Tabs1_FullPath", new String[] { "/Home/R&amp;D &lt;1&gt;" });
		// A single value is HTML-decoded, so "&amp;" becomes "&" and "&lt;1&gt;" becomes "<1>".
		assertEquals("/Home/R&D <1>", new WebTabSet("Tabs1", params).getFullPath());
		// The parameter name is the id plus "_FullPath", so a control with another id finds
		// nothing and gets "".
		assertEquals("", new WebTabSet("Tabs2", params).getFullPath());
		params.put("Tabs1_FullPath", new String[] { "/a", "/b" });
		// Two values for the key count as no path and give "".
		assertEquals("", new WebTabSet("Tabs1", params).getFullPath());
	}

	@Test
	void keyValuePaths() {
		String path = WebTabSet.appendKeyValue(WebTabSet.appendKeyValue(null, "k1", "Home"), "k2", "Mail");
		// Each segment is "/KeyValue:[key]value", and starting from null adds nothing before the
		// first one.
		assertEquals("/KeyValue:[k1]Home/KeyValue:[k2]Mail", path);
		assertEquals("/k1/k2", WebTabSet.extractKeys(path));
		assertEquals("/Home/Mail", WebTabSet.extractValues(path));
		// A path without key-value markers comes back unchanged.
		assertEquals("/Home/Mail", WebTabSet.extractValues("/Home/Mail"));
	}

	@Test
	void errors(@TempDir Path dir) {
		WebTabSet tabs = new WebTabSet();
		// The access key must be a single character, so "ab" throws.
		assertThrows(InvalidParameterException.class, () -> tabs.setAccessKey("ab"));
		tabs.setAccessKey("a");
		assertEquals("a", tabs.getAccessKey());
		// Only an exception of some type is required for a missing file.
		assertThrows(Exception.class, () -> tabs.loadState(dir.resolve("missing.json").toString()));
	}

	@Test
	void licenceStaysEvaluation() {
		WebTabSet tabs = new WebTabSet();
		// Setting user data still leaves the evaluation text in both getAbout and the rendered
		// output.
		tabs.setUserData("Dorvero-0000-0000");
		assertTrue(tabs.getAbout().contains("(Evaluation)"));
		assertTrue(tabs.renderControl().contains("Must not be used in production."));
	}
}
