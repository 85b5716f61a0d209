/*
 * Holds the same per-entity instance lists as Entity but maintains the main instance
 * incrementally: each add compares the new instance's relevance with the current main one instead
 * of clustering afterwards. Video instances take precedence, since once any video instance exists,
 * instances from other documents no longer change the main instance. The order of add calls
 * therefore decides the result, and an add may overwrite the URI of the incoming instance.
 */
package fr.drarotra.entityanalyzer.datastructures;

import java.util.ArrayList;

public class Entity2 {

	ArrayList<EntityInstance> instancesVideo;

	ArrayList<EntityInstance> instancesOtherDocuments;
	
	/**
	 * Null until the first add; afterwards replaced only by an instance with strictly greater
	 * relevance, or by the first video instance.
	 */
	EntityInstance mainInstance = null;
	
	
	private Double globalRelevance;
	private Double globalConfidence;
	private String globalTypes;
	
	private Double popularity;
	private Double distanceToBeginning;
	
	
	public Entity2(){
		instancesVideo= new ArrayList<EntityInstance>();
		instancesOtherDocuments =  new ArrayList<EntityInstance>();
	}
	
	public EntityInstance getMainInstance() {
		return mainInstance;
	}

	public void setMainInstance(EntityInstance mainInstance) {
		this.mainInstance = mainInstance;
	}

	public ArrayList<EntityInstance> getInstancesVideo() {
		return instancesVideo;
	}
	public void setInstancesVideo(ArrayList<EntityInstance> instancesVideo) {
		this.instancesVideo = instancesVideo;
	}
	public ArrayList<EntityInstance> getInstancesOtherDocuments() {
		return instancesOtherDocuments;
	}
	public void setInstancesOtherDocuments(ArrayList<EntityInstance> instancesOtherDocuments) {
		this.instancesOtherDocuments = instancesOtherDocuments;
	}

	/**
	 * The first video instance becomes main even if a document instance held that role. Later ones
	 * replace it only with strictly greater relevance, inheriting the old main URI when they have
	 * none; e.g. main at 0.4 with uri X and a new instance at 0.7 with null uri makes the new one
	 * main with uri X.
	 */
	public void addInstanceVideo(EntityInstance ie){	
		if (instancesVideo.isEmpty()){
			mainInstance = ie;
		}
		else{
			if (mainInstance.getRelevance()<ie.getRelevance()){
				//keep same uri when the attribute is null
				if (ie.getUri()==null && mainInstance.getUri()!=null)
					ie.setUri(mainInstance.getUri());
				
				mainInstance = ie;
			}
		}
		instancesVideo.add(ie);
	}
	public void addInstanceOtherDocument(EntityInstance ie){	

		// Document instances compete for the main role only while no video instance has been
		// added.
		if (instancesVideo.isEmpty()){
			if (mainInstance!=null){
				if (mainInstance.getRelevance()<ie.getRelevance()){
					//keep same uri when the attribute is null
					if (ie.getUri()==null && mainInstance.getUri()!=null)
						ie.setUri(mainInstance.getUri());
					mainInstance = ie;
				}
				
				
			}
			else{
				mainInstance = ie;
			}
		}
		
		
		instancesOtherDocuments.add(ie);
	}
	
	public Double getGlobalRelevance() {
		return globalRelevance;
	}

	public void setGlobalRelevance(Double globalRelevance) {
		this.globalRelevance = globalRelevance;
	}

	public Double getGlobalConfidence() {
		return globalConfidence;
	}

	public void setGlobalConfidence(Double globalConfidence) {
		this.globalConfidence = globalConfidence;
	}

	public Double getPopularity() {
		return popularity;
	}
	public void setPopularity(Double popularity) {
		this.popularity = popularity;
	}
	public Double getDistanceToBeginning() {
		return distanceToBeginning;
	}
	public void setDistanceToBeginning(Double distanceToBeginning) {
		this.distanceToBeginning = distanceToBeginning;
	}
	
	/**
	 * Reads the stored main instance without recomputing it; the start offset is printed only when
	 * video instances exist.
	 */
	public void print(Double currentRelevance){
		System.out.println("   ====  "+this.mainInstance.getLabel()+"  ====  ");
		if (instancesVideo.size()!=0)
			System.out.println(currentRelevance+"  "+this.mainInstance.getRelevance()+"  "+instancesVideo.size()+"  "+instancesOtherDocuments.size()+"  "+this.mainInstance.getStartChar()+"  "+this.mainInstance.getNerdType()+"  "+this.mainInstance.getType()+"  "+this.mainInstance.getUri());
		else
			System.out.println(currentRelevance+"  "+this.mainInstance.getRelevance()+"  "+instancesVideo.size()+"  "+instancesOtherDocuments.size()+"  --  "+this.mainInstance.getNerdType()+"  "+this.mainInstance.getType()+"  "+this.mainInstance.getUri());
		
	}
	
}
