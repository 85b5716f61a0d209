/*
 * Ranks entities by a score that mixes the summed relevance of their video instances with how many
 * of those instances carry a non-empty URI, and returns them sorted highest first. Only video
 * instances count toward either part.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;

import java.util.ArrayList;
import java.util.Collections;

public class RepresentativeEntityRanking {
	ArrayList<Entity> entities = null;
	
	public RepresentativeEntityRanking(ArrayList<Entity> entities){
		this.entities = entities;
	}
	
	public ArrayList<Pair<Entity, Double>> rank(int max_instances){
		ArrayList<Pair<Entity, Double>> entitiesR = new ArrayList<Pair<Entity, Double>>();
		
		
		for (Entity e : entities){
			entitiesR.add(new Pair(e, getRelevance(e, max_instances)));
		}
		Collections.sort(entitiesR, new RepresentativeEntityComparator());
		
		return entitiesR;
	}
	

	private Double getRelevance(Entity e1, int max_instances) {
		Double relevance1 = 0.0;
		Double relevance2 = 0.0;
		
		int numDesambiguatedURL = 0; 
		
		for (EntityInstance ie : e1.getInstancesVideo()){		
			relevance1 += ie.getRelevance() / max_instances;
			if (ie.getUri() != null &&  (! ie.getUri().equals(""))){
				numDesambiguatedURL++;
			}
		}
		
		
		// Fraction of video instances with a non-empty URI. With none, 0.2 is spread over the
		// video count instead. An entity with no video instances gets 0 here.
		if (e1.getInstancesVideo().isEmpty()){
			relevance2 = 0.0;
		}else if (numDesambiguatedURL == 0){
			relevance2 = 0.2 / e1.getInstancesVideo().size();
		}else{
			relevance2 = ((double)numDesambiguatedURL) / e1.getInstancesVideo().size();
		}
		
		
		// Example: two video instances of relevance 0.5, with max_instances 4 and one non-empty
		// URI, give relevance1 0.25 and relevance2 0.5, so the score is 0.3*0.25+0.7*0.5=0.425.
		return relevance1*0.3 + relevance2 * 0.7;
	}
	
}
