/*
 * Loads the tab-separated corpus once and serves a search endpoint that pages matches ten at a
 * time from start. Each match links to a page that the same server renders from the corpus line.
 */
package customsearch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

// STAND-IN for the Custom Search JSON API, which cannot be reached here. It answers the requests
// that GoogleCustomSearch makes from a small corpus file (stubs/corpus.txt: one document a line,
// date yyyyMMdd, title and text separated by tabs) and serves each document as an HTML page.
public class CustomSearchServer {

	List<String[]> corpus = new ArrayList<String[]>();
	HttpServer server;

	public CustomSearchServer(int port, File corpusFile) throws IOException {
		for (String line : FileUtils.readLines(corpusFile, "UTF8")){
			if (!line.isEmpty()){
				corpus.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/customsearch/v1", this::search);
		server.createContext("/doc/", this::document);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		CustomSearchServer stub = new CustomSearchServer(Integer.parseInt(args[0]), new File("stubs/corpus.txt"));
		System.out.println("Custom search stand-in at http://localhost:" + stub.getPort() + "/customsearch/v1");
	}

	public int getPort(){
		return server.getAddress().getPort();
	}

	public void stop(){
		server.stop(0);
	}

	// q: any word matches, more matching words first; sort=date:r:FROM:TO; ten results from start
	void search(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		// The key and cx parameters are parsed but never used here, whereas the real API rejects a
		// request without a valid key and searches only the engine that cx names.
		for (String param : exchange.getRequestURI().getRawQuery().split("&")){
			String[] keyValue = param.split("=", 2);
			params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
		}
		String[] range = params.get("sort").split(":");
		String[] words = params.get("q").toLowerCase().split("\\W+");
		List<int[]> matches = new ArrayList<int[]>();
		for (int i = 0; i < corpus.size(); i++){
			String[] doc = corpus.get(i);
			String content = " " + (doc[1] + " " + doc[2]).toLowerCase().replaceAll("\\W+", " ") + " ";
			int matched = 0;
			for (String word : words){
				if (!word.isEmpty() && content.contains(" " + word + " ")){
					matched++;
				}
			}
			if (matched > 0 && doc[0].compareTo(range[2]) >= 0 && doc[0].compareTo(range[3]) <= 0){
				matches.add(new int[]{i, matched});
			}
		}
		matches.sort(Comparator.comparingInt((int[] m) -> -m[1]));
		JsonObject answer = new JsonObject();
		int start = Integer.parseInt(params.getOrDefault("start", "1"));
		if (start <= matches.size()){
			JsonArray items = new JsonArray();
			for (int[] m : matches.subList(start - 1, Math.min(start + 9, matches.size()))){
				String[] doc = corpus.get(m[0]);
				JsonObject item = new JsonObject();
				item.addProperty("title", doc[1]);
				item.addProperty("link", "http://localhost:" + getPort() + "/doc/" + m[0]);
				item.addProperty("snippet", doc[2]);
				items.add(item);
			}
			answer.add("items", items);
		}
		reply(exchange, 200, "application/json", answer.toString());
	}

	void document(HttpExchange exchange) throws IOException {
		int index = Integer.parseInt(exchange.getRequestURI().getPath().substring("/doc/".length()));
		if (index < 0 || index >= corpus.size()){
			reply(exchange, 404, "text/plain", "not found");
			return;
		}
		String[] doc = corpus.get(index);
		reply(exchange, 200, "text/html; charset=UTF-8", "<html><head><title>" + doc[1] + "</title></head><body><h1>" + doc[1] + "</h1><p>" + doc[2] + "</p></body></html>");
	}

	void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
