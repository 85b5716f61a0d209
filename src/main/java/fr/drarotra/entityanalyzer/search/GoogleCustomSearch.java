package fr.drarotra.entityanalyzer.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.drarotra.entityanalyzer.datastructures.Document;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;

/**
 * Searches the Custom Search JSON API for a query within a date range (yyyyMMdd) and returns up to
 * 50 documents, each with the text of the page it links to. The endpoint and the API key are the
 * system properties customsearch.url and customsearch.key.
 */
public class GoogleCustomSearch {
	String query;
	String dateFrom;
	String dateTo;
	String cse;

	public GoogleCustomSearch(String query, String dateFrom, String dateTo, String cse){
		this.query = query;
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		this.cse = cse;
	}

	public ArrayList<Document> search() throws UnsupportedEncodingException, IOException {
		ArrayList<Document> documents = new ArrayList<Document>();
		String endpoint = System.getProperty("customsearch.url", "https://www.googleapis.com/customsearch/v1");
		String request = endpoint + "?key=" + URLEncoder.encode(System.getProperty("customsearch.key", ""), "UTF-8")
				+ "&cx=" + URLEncoder.encode(cse, "UTF-8") + "&q=" + URLEncoder.encode(query, "UTF-8")
				+ "&sort=date:r:" + dateFrom + ":" + dateTo;
		// pages of 10 results, up to 50 in all
		for (int start = 1; start <= 41; start += 10){
			JsonObject page;
			try (InputStream in = new URL(request + "&start=" + start).openStream()) {
				page = JsonParser.parseString(IOUtils.toString(in, "UTF-8")).getAsJsonObject();
			}
			if (!page.has("items")){
				break;
			}
			for (JsonElement item : page.getAsJsonArray("items")){
				String link = item.getAsJsonObject().get("link").getAsString();
				documents.add(new Document(link, Jsoup.connect(link).get().text()));
			}
		}
		return documents;
	}
}
