package fr.drarotra.entityanalyzer.datastructures;

// One row of an algorithm's ranking, with the precision and recall reached at its rank
public class ExpansionResult {

	String label;
	String URL;
	double precision;
	double recall;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public double getPrecision() {
		return precision;
	}
	public void setPrecision(double precision) {
		this.precision = precision;
	}
	public double getRecall() {
		return recall;
	}
	public void setRecall(double recall) {
		this.recall = recall;
	}
}
