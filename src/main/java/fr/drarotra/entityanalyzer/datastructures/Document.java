package fr.drarotra.entityanalyzer.datastructures;

// A retrieved web document: its URL and the text of its page
public class Document {

	String URL;
	String text;

	public Document(String URL, String text){
		this.URL = URL;
		this.text = text;
	}

	public String getURL() {
		return URL;
	}
	public String getText() {
		return text;
	}
}
