/*
 * Scores each entity by its instance counts and returns the entities sorted from highest to
 * lowest. rank first finds the largest video count and the largest other-document count over all
 * entities. getRelevance then weights video instances four times and divides by the same weighted
 * sum of those two maxima.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;

import java.util.ArrayList;
import java.util.Collections;

public class RelevantEntityRanking {
	ArrayList<Entity> entities = null;
	
	public RelevantEntityRanking (ArrayList<Entity> entities){
		this.entities = entities;
	}
	
	public ArrayList<Pair<Entity, Double>> rank(){
		ArrayList<Pair<Entity, Double>> entitiesR = new ArrayList<Pair<Entity, Double>>();
		
		int max_instances_video = 0;
		int max_instances_documents = 0;
		// This pass must finish before scoring, because every score divides by the same maxima.
		for (Entity e : entities){
			if (e.getInstancesVideo().size() > max_instances_video){
				max_instances_video = e.getInstancesVideo().size();
			}
			if (e.getInstancesOtherDocuments().size() > max_instances_documents){
				max_instances_documents = e.getInstancesOtherDocuments().size();
			}
		}
		
		
		for (Entity e : entities){
			entitiesR.add(new Pair(e, getRelevance(e, max_instances_video, max_instances_documents)));
		}
		showIndexes(entitiesR);
		// Collections.sort is stable, so entities with equal scores keep their input order.
		Collections.sort(entitiesR, new RelevantEntityComparator());
		
		return entitiesR;
	}
	
	private void showIndexes(ArrayList<Pair<Entity, Double>> entitiesR) {
		System.out.println("--------------------");
		for (Pair<Entity, Double> e : entitiesR){
			System.out.println(e.score);
		}
		System.out.println("--------------------");
	}

	/**
	 * Example: with maxima of 3 video and 5 document instances the denominator is 3*4+5=17, so an
	 * entity with 2 video instances and 1 document instance scores (8+1)/17≈0.53. When no entity
	 * has any instances the denominator is 0 and the double division yields NaN.
	 */
	private Double getRelevance(Entity e1, int max_instances_video, int max_instances_documents){
		int videoMultiplicity = 4;
		int totalVirtualEntities = max_instances_video * videoMultiplicity + max_instances_documents;
		Double relevance = 0.0;
		
		//total entities around tracks
		relevance = (double)(e1.getInstancesVideo().size() * videoMultiplicity + e1.getInstancesOtherDocuments().size());
		
		return relevance/totalVirtualEntities;
	}
}
