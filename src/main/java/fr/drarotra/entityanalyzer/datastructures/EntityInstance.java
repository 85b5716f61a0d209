package fr.drarotra.entityanalyzer.datastructures;

// One annotation of an entity by a named-entity extractor, as read from the annotation JSON files
public class EntityInstance {

	String label;
	// An instance read without a URI carries ""
	String uri = "";
	String nerdType;
	String extractorType;
	double confidence;
	double relevance;
	int startChar;
	int endChar;
	Document originDocument;

	public String getLabel() {
		return label;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getNerdType() {
		return nerdType;
	}
	public String getType() {
		return extractorType;
	}
	public double getConfidence() {
		return confidence;
	}
	public double getRelevance() {
		return relevance;
	}
	public void setRelevance(double relevance) {
		this.relevance = relevance;
	}
	public int getStartChar() {
		return startChar;
	}
	public int getEndChar() {
		return endChar;
	}
	public Document getOriginDocument() {
		return originDocument;
	}
}
