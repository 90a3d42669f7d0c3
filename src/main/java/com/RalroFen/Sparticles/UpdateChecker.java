package com.RalroFen.Sparticles;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's RSS feed. Its first item is the newest file: the title ends with its version,
 * such as "v1.3", and the link is where to get it.
 */
public class UpdateChecker {

	private Sparticles plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(Sparticles plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	/**
	 * True when the newest version differs from the one running. A feed that can't be read is
	 * logged as a warning and gives false.
	 */
	public boolean updateneeded() {
		try (InputStream input = new URL(url).openStream()) {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("item").item(0);
			String title = item.getElementsByTagName("title").item(0).getTextContent().trim();
			version = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^v", "");
			link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			return !version.equals(plugin.getDescription().getVersion());
		}
		catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}
}
