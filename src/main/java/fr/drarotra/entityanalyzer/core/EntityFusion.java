/*
 * Merges newly collected entity instances into a list of entities, either by attaching each
 * instance to the entity whose main instance matches it best or by starting a new entity. A match
 * scores 1 when the relevant entity's URI is non-empty and equal to the instance's URI; otherwise
 * the score is the letter-pair similarity of the labels. The fromVideo flag, fixed at
 * construction, decides whether instances are filed as video or other-document instances.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;

import java.util.ArrayList;

public class EntityFusion {
	boolean fromVideo = false;
	
	public EntityFusion(boolean fromVideo){
		this.fromVideo = fromVideo;
	}
	
	public ArrayList<Entity> merge(ArrayList<Entity> relevantEntities, ArrayList<EntityInstance> collectedEntities, double threshold){
		
		for (EntityInstance instanceEntity : collectedEntities){
			Entity maxRelevantEntity = null;
			double maxSimilarity = 0;
			for (Entity relevantEntity: relevantEntities){
				EntityInstance relEntity = relevantEntity.getMainInstance();
				double similarity = 0;
				if ((! relEntity.getUri().equals("")) && relEntity.getUri().equals (instanceEntity.getUri())){
					similarity = 1;
				}else{
					similarity = LetterPairSimilarity.compareStrings(relevantEntity.getMainInstance().getLabel(), instanceEntity.getLabel());
				}
				// Strict comparison from a start of 0 means a score of 0 never selects an entity,
				// and the first of several equal best scores wins.
				if (similarity > maxSimilarity){
					maxRelevantEntity = relevantEntity;
					maxSimilarity = similarity;
				}
			}
			if (maxSimilarity > threshold){
				if (fromVideo){
					maxRelevantEntity.addInstanceVideo(instanceEntity);
				}else{
					maxRelevantEntity.addInstanceOtherDocument(instanceEntity);
				}
				
			}else{
				// The new entity is appended to the list being scanned, so later instances in the
				// same call can merge into it.
				createNewEntity(relevantEntities, instanceEntity, fromVideo);
			}
		}
		return relevantEntities;
	}
	
	private void createNewEntity(ArrayList<Entity> relevantEntities, EntityInstance instanceEntity, boolean fromVideo){
		Entity newEntity = new Entity();
		if (fromVideo){
			newEntity.addInstanceVideo(instanceEntity);
		}else{
			newEntity.addInstanceOtherDocument(instanceEntity);
		}
		relevantEntities.add(newEntity);
	}
}
