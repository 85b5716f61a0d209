/*
 * Static accessors returning constant ontology type URIs for person, location and thing; each call
 * returns an equal string.
 */
package fr.drarotra.entityanalyzer.datastructures;

// Datastructure to save NERD ontology types
public class NerdType {
	
	public static String getPerson(){
		return "http://nerd.drarotra.fr/ontology#Person";
	}
	public static String getLocation(){
		return "http://nerd.drarotra.fr/ontology#Location";
	}
	public static String getThing(){
		return "http://nerd.drarotra.fr/ontology#Thing";
	}	
}
