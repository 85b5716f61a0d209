package fr.drarotra.newsexpansion.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.drarotra.entityanalyzer.core.EntityFusion;
import fr.drarotra.entityanalyzer.core.QueryGeneration;
import fr.drarotra.entityanalyzer.datastructures.Document;
import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;
import fr.drarotra.entityanalyzer.search.GoogleCustomSearch;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Merges one video's entity annotations, builds a search query from them, and writes the text of
 * each retrieved document to a numbered file.
 */
public class GenerateRelatedDocuments {

	public static void main(String[] args) {
// Files must be in .json and named name.nerdml.json
		String inputTextFile = "ESWC/video/firstSurvey/annotationsFirstPhase/zimmerman.nerdml.json";
		String transcript = null;
		try {
			// A read failure is only printed and leaves transcript null, so parsing and the loops
			// below cannot proceed.
			transcript = FileUtils.readFileToString(new File(inputTextFile), "UTF8");
		} catch (IOException e) {
			e.printStackTrace();
		}                                                   

		System.out.println(transcript);		
		Gson gson = new Gson();
// It is a List of Entity, but it is serialized as EntityInstance		
		Type listtype = new TypeToken<List<EntityInstance>>(){}.getType();
		ArrayList<EntityInstance> originalEntities  =  gson.fromJson(transcript, listtype);	

// ------------------------------------------------------------------------------
//		 DEBUGING: print the entity instances and relevance
// ------------------------------------------------------------------------------
		for (EntityInstance entity : originalEntities) {
			// Relevance is taken from the annotator confidence before merging.
			entity.setRelevance(entity.getConfidence());
		}		
		for (int i=0; i<originalEntities.size(); i++){
			System.out.println(originalEntities.get(i).getLabel() + "  "+  originalEntities.get(i).getRelevance());
		}	
		
// 	------------------------------------------------------------------------------			
// GENERATION OF THE ENTITY LIST OF THE RELEVANT ENTITIES WITH THE COLLECTED ANNOTATIONS 
// 	------------------------------------------------------------------------------			
// 			 Create a vector of entities and call the fusion method for each of the entities 
   		 
	    ArrayList<Entity> relevantEntities = new ArrayList<Entity>();
// Merging entities from different annotators from one annotation in the same video
	    EntityFusion fusion = new EntityFusion(true);
	    // Matches the 0.5 that RankingFrequency uses when merging video annotations.
	    double groupingFactor = 0.5;
	    relevantEntities = fusion.merge(relevantEntities, originalEntities, groupingFactor);

// ------------------------------------------------------------------------------
//	 DEBUGING: print the merged entities and their instances			
// ------------------------------------------------------------------------------
	    for (int i=0; i<relevantEntities.size(); i++){
	    	System.out.println(relevantEntities.get(i).getMainInstance().getLabel());
	    	for (int j=0; j<relevantEntities.get(i).getInstancesVideo().size(); j++){
	    		System.out.println("   -> "+ relevantEntities.get(i).getInstancesVideo().get(j).getLabel()+ " "+ relevantEntities.get(i).getInstancesVideo().get(j).getUri() + "  " + relevantEntities.get(i).getInstancesVideo().get(j).getRelevance());
	    	}
	    }
	    	    
// 	------------------------------------------------------------------------------			
// 			 GENERATION OF THE QUERY
// 	------------------------------------------------------------------------------			
// Generate a query with the parameters established in QueryGeneration constructor
		
 	    QueryGeneration queryGenerator = new QueryGeneration(relevantEntities);
 	    String query = queryGenerator.generateQuery();    
 	    System.out.println("QUERY generated: " + query);
   			 
// 	------------------------------------------------------------------------------			
// Call Google Custom Search API for the query within a fixed date range 
// 	------------------------------------------------------------------------------		
 	    
    	ArrayList<Document> relatedDocuments = null;

    	String cse = "YOUR_CSE_ID";  //custom search engine id from google
        GoogleCustomSearch googleEngine = new GoogleCustomSearch(query, "20130708", "20130722", cse);
		try {
			relatedDocuments = googleEngine.search();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	    
		// If the search threw, relatedDocuments is still null and this line throws.
		System.out.println("Number of documents retrieved: " + relatedDocuments.size());
		int i=0;
		for (Document d : relatedDocuments) {
			System.out.println(d.getText());        
		try {
			// Files are numbered from 0 in result order and written in the platform default
			// charset. RankingFrequency reads the same stems ending in ".nerd.json", not ".json".
			FileUtils.writeStringToFile(new File("ESWC/video/firstSurvey/annotationsSecondPhase/zimmerman_relatedDoc_"+ i + ".json"), d.getText());
		} catch (IOException e) {
			e.printStackTrace();
			}
			i++;
		}
	}
}
