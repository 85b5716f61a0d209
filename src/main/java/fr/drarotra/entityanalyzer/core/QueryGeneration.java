/*
 * Builds a search query string from a list of entities. Entities are split by the NERD type of
 * their main instance into persons, locations and others, and each group is ranked with
 * RepresentativeEntityRanking. The best score across the three groups becomes a global maximum.
 * filternumberOfEntities then cuts each group, and the surviving labels are appended persons
 * first, then others, then locations, each followed by a space.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.NerdType;

import java.util.ArrayList;

public class QueryGeneration {
	ArrayList<Entity> relevantEntities = null;
	
	public QueryGeneration(ArrayList<Entity> relevantEntities){
		this.relevantEntities = relevantEntities;
	}
	
	public String generateQuery(){
		String query = "";
		ArrayList<Entity> person = new ArrayList<Entity>();
		ArrayList<Entity> location = new ArrayList<Entity>();
		ArrayList<Entity> other = new ArrayList<Entity>();
		
		
		// Taken over all entities rather than per group, so the three rankings divide by the same
		// value and their scores can be compared.
		int max_instances = 0;
		for (Entity e : relevantEntities){
			if (e.getInstancesVideo().size()> max_instances){
				max_instances = e.getInstancesVideo().size();
			}
			if (e.getMainInstance().getNerdType().equals(NerdType.getPerson())){
				person.add(e);
			}else if (e.getMainInstance().getNerdType().equals(NerdType.getLocation())){
				location.add(e);
			}else{
				other.add(e);
			}
		}
		
		RepresentativeEntityRanking rankPersons = new RepresentativeEntityRanking(person);
		ArrayList<Pair <Entity, Double>> personRanked =  rankPersons.rank (max_instances);
		System.out.println("====");
		RepresentativeEntityRanking rankLocations = new RepresentativeEntityRanking(location);
		ArrayList<Pair <Entity, Double>> LocationRanked =  rankLocations.rank (max_instances);
		System.out.println("====");
		RepresentativeEntityRanking rankOthers = new RepresentativeEntityRanking(other);
		ArrayList<Pair <Entity, Double>> otherRanked =  rankOthers.rank (max_instances);
		
		// Each ranked list is sorted from highest to lowest, so element 0 holds that group's best
		// score; this ends as the highest of the three, or 0.0 when all groups are empty.
		Double maxRelevance = 0.0;
		
		for (int i = 0; i < personRanked.size(); i++){
			System.out.println(personRanked.get(i).getKey().getMainInstance().getLabel() + "   " + personRanked.get(i).getValue());
		}
		
		if (personRanked.size() > 0 && personRanked.get(0).getValue() > maxRelevance){
			maxRelevance = personRanked.get(0).getValue();
		}
		System.out.println("------------------- ");
		for (int i = 0; i < LocationRanked.size(); i++){
			System.out.println(LocationRanked.get(i).getKey().getMainInstance().getLabel() + "   " + LocationRanked.get(i).getValue());
		}
		if (LocationRanked.size() > 0 && LocationRanked.get(0).getValue() > maxRelevance){
			maxRelevance = LocationRanked.get(0).getValue();
		}
		
		System.out.println("------------------- ");
		for (int i = 0; i < otherRanked.size(); i++){
			System.out.println(otherRanked.get(i).getKey().getMainInstance().getLabel() + "   " + otherRanked.get(i).getValue());
		}
		if (otherRanked.size() > 0 && otherRanked.get(0).getValue() > maxRelevance){
			maxRelevance = otherRanked.get(0).getValue();
		}
				
		for (Entity e : filternumberOfEntities(personRanked, maxRelevance)){
			query += e.getMainInstance().getLabel() + " ";
		}
		for (Entity e : filternumberOfEntities(otherRanked, maxRelevance)){
			query += e.getMainInstance().getLabel() + " ";
		}
		for (Entity e : filternumberOfEntities(LocationRanked, maxRelevance)){
			query += e.getMainInstance().getLabel() + " ";
		}
		
		return query;
	}

	/**
	 * Keeps the leading run of a descending ranked list whose scores lie within the top quarter of
	 * the list's own score spread and above half the global maximum; the first entry failing
	 * either test ends the scan. Example: scores 0.8, 0.6 and 0.4 with a global maximum of 0.8
	 * give a range of (0.8-0.4)*0.25=0.1 and a threshold of 0.7, so only the 0.8 entity is kept. A
	 * single-entry list has a range of 0 and is kept only if its score exceeds half the global
	 * maximum.
	 */
	private ArrayList<Entity> filternumberOfEntities(ArrayList<Pair <Entity, Double>> rankedEntities, Double maxGlobalRelevance) {
		ArrayList<Entity> filteredEntities = new  ArrayList<Entity>();
		if (rankedEntities.isEmpty()){
			return filteredEntities;
		}
		double maxRelevance = rankedEntities.get(0).getValue();
		double relevanceRange = (maxRelevance - rankedEntities.get(rankedEntities.size()-1).getValue())* 0.25;
		double relevanceThreshold = maxRelevance - relevanceRange;
		
		for (Pair<Entity, Double> ep: rankedEntities){
			if (ep.getValue() >= relevanceThreshold){
				if (ep.getValue() > maxGlobalRelevance/2) {
					filteredEntities.add(ep.getKey());
				}else{
					break;
				}
			}else{
				break;
			}
		}
		
		return filteredEntities;
	}

}
