/*
 * Ranks entities by their total instance count divided by a penalty on how many distinct documents
 * mention them, and returns them sorted highest first. The document count is the number of
 * distinct origin URLs among other-document instances, plus one when the entity has any video
 * instance. The penalty is the squared distance between that count and MAX_DOCUMENTS/2, so
 * entities found in about half the documents score highest.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class TFIDFEntityRanking {
	ArrayList<Entity> entities = null;
	
	public TFIDFEntityRanking (ArrayList<Entity> entities){
		this.entities = entities;
	}
	
	public ArrayList<Pair<Entity, Double>> rank(int MAX_DOCUMENTS){
		ArrayList<Pair<Entity, Double>> entitiesR = new ArrayList<Pair<Entity, Double>>();
		
		int max_instances_video = 0;
		int max_instances_documents = 0;
		for (Entity e : entities){
			if (e.getInstancesVideo().size() > max_instances_video){
				max_instances_video = e.getInstancesVideo().size();
			}
			if (e.getInstancesOtherDocuments().size() > max_instances_documents){
				max_instances_documents = e.getInstancesOtherDocuments().size();
			}
		}
		
		
		for (Entity e : entities){
			entitiesR.add(new Pair(e, getRelevance(e, max_instances_video, max_instances_documents, MAX_DOCUMENTS)));
		}
		Collections.sort(entitiesR, new TFIDFEntityComparator());
		
		return entitiesR;
	}

	private Double getRelevance(Entity e1, int max_instances_video, int max_instances_documents, int MAX_DOCUMENTS){
		int videoMultiplicity = 1;
		int totalVirtualEntities = max_instances_video * videoMultiplicity + max_instances_documents;
		Double relevance = 0.0;
		
		//instances per origin document URL
		Hashtable<String,Integer> documents = new Hashtable<String,Integer>();
		for (EntityInstance instance: e1.getInstancesOtherDocuments()){
			// Counts instances per origin URL; numberDocuments below uses only the number of
			// distinct URLs.
			if (documents.containsKey(instance.getOriginDocument().getURL())){
				documents.put(instance.getOriginDocument().getURL(), documents.get(instance.getOriginDocument().getURL())+1);
			}else{
				documents.put(instance.getOriginDocument().getURL(), 1);
			}
		}
		int numberDocuments = documents.size();
		// Counts all video instances together as a single document, however many there are.
		if (e1.getInstancesVideo().size() > 0){
			numberDocuments++;
		}
		
		System.out.println("TFIDF:   " + numberDocuments + "    " + e1.getMainInstance().getLabel() + "    " + 
				(e1.getInstancesVideo().size() + e1.getInstancesOtherDocuments().size()));
		
		
		relevance = (double)(e1.getInstancesVideo().size() * videoMultiplicity + e1.getInstancesOtherDocuments().size());
		
		//squared distance of the document count from half of MAX_DOCUMENTS
		double denominator = Math.abs(numberDocuments - MAX_DOCUMENTS/2) * Math.abs(numberDocuments - MAX_DOCUMENTS/2);
		// A document count equal to the centre gives 0; replacing it with 1 avoids division by
		// zero and makes the score the plain instance count.
		if (denominator == 0){
			denominator = 1;
		}
				
		// Example: 6 instances spread over 5 documents with MAX_DOCUMENTS 4 give a denominator of
		// (5-2)*(5-2)=9 and a score of 6/9≈0.67.
		return (e1.getInstancesVideo().size() + e1.getInstancesOtherDocuments().size()) / denominator;
	}
}
