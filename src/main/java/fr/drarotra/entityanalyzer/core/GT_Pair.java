/*
 * Mutable holder pairing an entity label with a relevance score, set and read through plain
 * accessors.
 */
package fr.drarotra.entityanalyzer.core;

public class GT_Pair {
	String entityLabel;
	double relevance;
	
	public String getEntityLabel() {
		return entityLabel;
	}
	public void setEntityLabel(String entityLabel) {
		this.entityLabel = entityLabel;
	}
	public double getRelevance() {
		return relevance;
	}
	public void setRelevance(double relevance) {
		this.relevance = relevance;
	}
	
}
