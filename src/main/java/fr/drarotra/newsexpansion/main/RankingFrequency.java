package fr.drarotra.newsexpansion.main;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.drarotra.entityanalyzer.core.EntityFusion;
import fr.drarotra.entityanalyzer.core.Pair;
import fr.drarotra.entityanalyzer.core.RelevantEntityRanking;
import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;
import fr.drarotra.entityanalyzer.datastructures.EntitySerialization;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Merges one video's annotations with those of up to 50 related documents, ranks the merged
 * entities, and writes the top 50 as JSON and CSV.
 */
public class RankingFrequency {

	public static void main(String[] args) {
	
// TO CHANGE WITH THE NAME OF THE VIDEO IN WHICH YOU ARE INTERESTED
		String video = "george";	
		ArrayList<Entity> relevantEntities = new ArrayList<Entity>();
	
// GET ANNOTATIONS
		String inputTextFile = "ESWC/video/firstSurvey/annotationsFirstPhase/" + video + ".nerdml.json";
		String transcript = null;
		try {
			transcript = FileUtils.readFileToString(new File(inputTextFile), "UTF8");
		} catch (IOException e) {
			e.printStackTrace();
		}                                                   

		System.out.println(transcript);		
		Gson gson_ini = new Gson();
		Type listtype_ini = new TypeToken<List<EntityInstance>>(){}.getType();
		ArrayList<EntityInstance> originalEntities  =  gson_ini.fromJson(transcript, listtype_ini);	
		
// Rename CONFIDENCE to RELEVANCE		
		for (EntityInstance entity : originalEntities) {
			entity.setRelevance(entity.getConfidence());
		}		
// MERGE ANNOTATIONS FROM THE DIFFERENT ANNOTATORS OF THE VIDEO		
		EntityFusion fusion = new EntityFusion(true);
	    // The video annotations are merged first with factor 0.5. Each related document is then
	    // merged into this same list with factor 0.4.
	    relevantEntities = fusion.merge(relevantEntities, originalEntities, 0.5);
	    
// MERGE ANNOTATIONS FROM 50 DOCUMENTS RETURNED FROM GOOGLE (WARNING: maybe not all have entities)	   
	    for (int i=0;i<50;i++) {
// GET ANNOTATIONS		
	    	String entitiesDoc = "";
	    	System.out.println(i);
	    	try {
	    		// No encoding is given, so the platform default charset is used, unlike the UTF8
	    		// read above.
	    		entitiesDoc = FileUtils.readFileToString(new File("ESWC/video/firstSurvey/annotationsSecondPhase/" + video + "_relatedDoc_" + i + ".nerd.json"));	    
	        } catch (IOException e) {
				e.printStackTrace();
	        } 
	    	Gson gson = new Gson();
			Type listtype = new TypeToken<List<EntityInstance>>(){}.getType();
			ArrayList<EntityInstance> entitiesDocMem  =  gson.fromJson(entitiesDoc, listtype);	
// Process document if there is something in entitiesDocMem
			if (entitiesDocMem!=null){
// Rename CONFIDENCE to RELEVANCE		
				for (EntityInstance entity : entitiesDocMem) {
					entity.setRelevance(entity.getConfidence());
				}
// MERGE ANNOTATIONS FROM THIS EXTERNAL DOCUMENT				
				EntityFusion fusionExternal = new EntityFusion(false);			    
				relevantEntities = fusionExternal.merge(relevantEntities, entitiesDocMem, 0.4);	    	
			}	    	
	    }
	    
 // 	------------------------------------------------------------------------------			
 // 			 Ranking instance entities to show more relevant first
 // 	------------------------------------------------------------------------------			
 // Create ranking manager with the entities merged	
	    System.out.println(" ---- Instance entities merged. Starting to ranking them.  ---- ");
	    
 	    RelevantEntityRanking rankEntities = new RelevantEntityRanking(relevantEntities);
 // Get the ranking of entities
 	   ArrayList<Pair<Entity, Double>> finalRank = rankEntities.rank();
 	   ArrayList<EntitySerialization> finalRankSerialization= new ArrayList<EntitySerialization>();
	    System.out.println(" ---- Entities ranked. Showing: ---- ");
 // Iterates for entities and print label and NER valorination of this entity
 	   for (int i=0; i<finalRank.size() && i<50; i++){
 		  finalRank.get(i).getKey().print(finalRank.get(i).getValue());
 		  // Process entity in order to be serialized
 		  EntitySerialization eS = new EntitySerialization(finalRank.get(i));
 		  finalRankSerialization.add(eS);
 	   }
 	   
 // Save relevant entities to JSON File	   
	   GsonBuilder gsonbuilder = new GsonBuilder(); //gson to wrap vector inside it
	   Gson gsono = gsonbuilder.create();
	   String itemsjsonn = gsono.toJson(finalRankSerialization);   	   
	   System.out.println(itemsjsonn);	   
		try {
			FileUtils.writeStringToFile(new File("ESWC/video/firstSurvey/result/" + video + "_Freq.json"), itemsjsonn);
		} catch (IOException e) {
			e.printStackTrace();
			}
	   
// SAVE AS CVS as well, replace ',' coma for nothing in the entity label	   
	   String csvString = "Entity Label,RANKING,appearancesVideo,appearancesDocuments,maxExtractorRelevance,nerdType,URI" + "\n";
		for (EntitySerialization entity : finalRankSerialization) {	
			String line = "";
			// Only the label has commas removed. The type and URI are quoted, as they may hold commas.
			line += entity.getLabel().replaceAll(",", "");			
			line += "," + entity.getTotalRelevance();
			line += "," + entity.getAppearancesVideo();
			line += "," + entity.getAppearancesDocuments();
			line += "," + entity.getMaxExtractorRelevance();
			line += ",\"" + entity.getNerdType() + "\"";
			line += ",\"" + entity.getUri() + "\"";
			csvString += line + "\n";
		}
		try {
			// Written in the platform default charset.
			FileUtils.writeStringToFile(new File("ESWC/video/firstSurvey/result/" + video + "_Freq.csv"), csvString);
		} catch (IOException e) {
			e.printStackTrace();
			}
	}
}
