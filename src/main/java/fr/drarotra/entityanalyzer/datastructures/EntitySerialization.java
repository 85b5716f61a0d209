/*
 * Flattens a scored Entity into plain fields for output: the pair's key is the entity and its
 * value the total relevance. Every other field is copied in the constructor from the entity's main
 * instance or from the sizes of its two instance lists. Getters and setters then expose these
 * values unchanged.
 */
package fr.drarotra.entityanalyzer.datastructures;

import fr.drarotra.entityanalyzer.core.Pair;

public class EntitySerialization {

	private String label;
	private Double totalRelevance;
	/**
	 * Relevance of the main instance alone, unlike totalRelevance, which comes from the pair's
	 * value.
	 */
	private Double maxExtractorRelevance;
	private int appearancesVideo;
	private int appearancesDocuments;
	private int startChar;
	private int endChar;
	private String nerdType;
	private String extractorType;
	private String uri;
	
	/**
	 * Needs an entity holding at least one instance, since getMainInstance returns null otherwise.
	 * Each field calls getMainInstance anew, so the entity's clustering runs once per read.
	 */
	public EntitySerialization(Pair<Entity, Double> pair){
		this.setTotalRelevance(pair.getValue());
		
		this.setLabel(pair.getKey().getMainInstance().getLabel());
		
		this.setMaxExtractorRelevance(pair.getKey().getMainInstance().getRelevance());
		
		this.setAppearancesVideo(pair.getKey().getInstancesVideo().size());
		this.setAppearancesDocuments(pair.getKey().getInstancesOtherDocuments().size());
		// Offsets are copied only when the entity appears in the video; otherwise startChar and
		// endChar keep their default of 0.
		if (pair.getKey().getInstancesVideo().size()!=0){
			this.setStartChar(pair.getKey().getMainInstance().getStartChar());
			this.setEndChar(pair.getKey().getMainInstance().getEndChar());
		}
		this.setNerdType(pair.getKey().getMainInstance().getNerdType());
		
		this.setExtractorType(pair.getKey().getMainInstance().getType());
		
		this.setUri(pair.getKey().getMainInstance().getUri());
		
	}
	public Double getTotalRelevance() {
		return totalRelevance;
	}
	public void setTotalRelevance(Double totalRelevance) {
		this.totalRelevance = totalRelevance;
	}

	public Double getMaxExtractorRelevance() {
		return maxExtractorRelevance;
	}
	public void setMaxExtractorRelevance(Double maxExtractorRelevance) {
		this.maxExtractorRelevance = maxExtractorRelevance;
	}

	public int getAppearancesVideo() {
		return appearancesVideo;
	}
	public void setAppearancesVideo(int appearancesVideo) {
		this.appearancesVideo = appearancesVideo;
	}
	public int getAppearancesDocuments() {
		return appearancesDocuments;
	}
	public void setAppearancesDocuments(int appearancesDocuments) {
		this.appearancesDocuments = appearancesDocuments;
	}
	public int getStartChar() {
		return startChar;
	}
	public void setStartChar(int startChar) {
		this.startChar = startChar;
	}
	public int getEndChar() {
		return endChar;
	}
	public void setEndChar(int endChar) {
		this.endChar = endChar;
	}
	public String getNerdType() {
		return nerdType;
	}
	public void setNerdType(String nerdType) {
		this.nerdType = nerdType;
	}
	public String getExtractorType() {
		return extractorType;
	}
	public void setExtractorType(String extractorType) {
		this.extractorType = extractorType;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
