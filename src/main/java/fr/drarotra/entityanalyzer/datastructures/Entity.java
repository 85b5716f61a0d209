/*
 * Groups the detected instances of one entity into those found in the video and those found in
 * other documents, and picks one as its representative. getMainInstance clusters all instances by
 * URI, counting video instances twice, and returns the highest-confidence instance of the largest
 * cluster. The main instance is recomputed on every call rather than stored, so adding instances
 * changes later results. Popularity and distance-to-beginning are plain values set and read
 * through accessors.
 */
package fr.drarotra.entityanalyzer.datastructures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Entity {

	/**
	 * Instances found in the video; getMainInstance prefers these and counts each twice when
	 * clustering.
	 */
	ArrayList<EntityInstance> instancesVideo;

	/**
	 * Instances found in other documents; they count once in clustering and alone decide the base
	 * choice only when the video list is empty.
	 */
	ArrayList<EntityInstance> instancesOtherDocuments;

	private Double popularity;
	private Double distanceToBeginning;
	
	
	public Entity(){
		instancesVideo= new ArrayList<EntityInstance>();
		instancesOtherDocuments =  new ArrayList<EntityInstance>();
	}

	/**
	 * Returns null only when both lists are empty. Example: video A (uri X) and other documents B
	 * (uri X), C and D (uri Y) give cluster X a size of 2+1=3 and Y a size of 2, so the
	 * higher-confidence instance of A and B is returned.
	 */
	public EntityInstance getMainInstance(){
	
		EntityInstance instancebase=null;
		
		if (! this.getInstancesVideo().isEmpty())
			instancebase = mostRelevantEntity(this.getInstancesVideo());
		else
			if (this.getInstancesOtherDocuments().isEmpty())
				return null;
			else
				instancebase = mostRelevantEntity(this.getInstancesOtherDocuments());
			
			
		EntityInstance candidateMainInstance;
		
		// Each inner vector holds the instances of one URI, keyed by its first element; a video
		// instance is stored twice so the vector size acts as a weighted count.
		Vector<Vector<EntityInstance>> clusterURLs = new Vector<Vector<EntityInstance>>();
		
		// clustering URIs; video instances count twice
		boolean existingCluster;
		Vector<EntityInstance> cluster;
		Vector<EntityInstance> newCluster;
		
		for(EntityInstance e: this.getInstancesVideo()){
			existingCluster = false;
			for(Iterator<Vector<EntityInstance>> iter = clusterURLs.iterator(); iter.hasNext();){
				cluster = iter.next();
				
				// An instance with a null URI never joins a cluster, and a cluster led by a null
				// URI accepts nothing, so each null-URI instance stays in its own cluster.
				if(cluster.get(0).getUri()!=null && cluster.get(0).getUri().equals(e.getUri())){
					cluster.add(e);
					cluster.add(e);
					existingCluster = true;
				}
			}
			
			if(!existingCluster){
				newCluster = new Vector<EntityInstance>();
				newCluster.add(e);
				newCluster.add(e);
				clusterURLs.add(newCluster);
			}
		}
		
		for(EntityInstance e: this.getInstancesOtherDocuments()){
			existingCluster = false;
			for(Iterator<Vector<EntityInstance>> iter = clusterURLs.iterator(); iter.hasNext();){
				cluster = iter.next();
				
				if(cluster.get(0).getUri()!=null && cluster.get(0).getUri().equals(e.getUri())){
					cluster.add(e);
					existingCluster = true;
				}
			}
			
			if(!existingCluster){
				newCluster = new Vector<EntityInstance>();
				newCluster.add(e);
				clusterURLs.add(newCluster);
			}
		}
		
		
		int maxEntitiesCluster = 0;
		Vector<EntityInstance> biggerCluster = null;
		for(Vector<EntityInstance> cl: clusterURLs){
			// The strict comparison keeps the earliest cluster on ties, and video clusters are
			// created first, so a video URI wins a tie against a URI seen only in other documents.
			if(cl.size()>maxEntitiesCluster){
				maxEntitiesCluster=cl.size();
				biggerCluster=cl;
			}
		}
		
		candidateMainInstance = mostRelevantEntity(biggerCluster);
		
		if (candidateMainInstance!=null)
			return candidateMainInstance;
		else 
			return instancebase;
		
	}
	
	/**
	 * Picks the instance with the highest confidence; because the running maximum starts at 0, a
	 * list whose confidences are all 0 or below yields its first element. Duplicated video entries
	 * do not change the outcome.
	 */
	private EntityInstance mostRelevantEntity(List<EntityInstance> instances){

		if (instances.isEmpty()) return null;
		double maxConfidence = 0;
		
		EntityInstance RelevantEntity = instances.get(0) ;
		
		for (EntityInstance entity:instances) {

			if (entity.getConfidence()>maxConfidence){
				maxConfidence = entity.getConfidence();
				RelevantEntity = entity;
			}
		}
		return RelevantEntity;
		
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

	public void addInstanceVideo(EntityInstance ie){	
			instancesVideo.add(ie);
	}
	public void addInstanceOtherDocument(EntityInstance ie){	
		instancesOtherDocuments.add(ie);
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
	 * Prints the label line, then relevance, list sizes, start offset (or "--" when there are no
	 * video instances), types and URI; each field calls getMainInstance again, so the clustering
	 * runs once per field.
	 */
	public void print(Double currentRelevance){
		System.out.println("   ====  "+this.getMainInstance().getLabel()+"  ====  ");
		if (instancesVideo.size()!=0)
			System.out.println(currentRelevance+"  "+this.getMainInstance().getRelevance()+"  "+instancesVideo.size()+"  "+instancesOtherDocuments.size()+"  "+this.getMainInstance().getStartChar()+"  "+this.getMainInstance().getNerdType()+"  "+this.getMainInstance().getType()+"  "+this.getMainInstance().getUri());
		else
			System.out.println(currentRelevance+"  "+this.getMainInstance().getRelevance()+"  "+instancesVideo.size()+"  "+instancesOtherDocuments.size()+"  --  "+this.getMainInstance().getNerdType()+"  "+this.getMainInstance().getType()+"  "+this.getMainInstance().getUri());
		
	}
	
}
