package fr.drarotra.entityanalyzer.entityexpansion;

import fr.drarotra.entityanalyzer.datastructures.EntityInstance;

import java.util.ArrayList;

// Method to extend entities implementations
public class EntityExpansion {


	private ArrayList<EntityInstance> entities = null;
	
	/**
	 * Stores the list by reference; later changes to it appear in the next expand().
	 */
	public EntityExpansion(ArrayList<EntityInstance> entities) {
		this.entities  = entities;
	}

	public ArrayList<EntityInstance> expand() {
		
		ArrayList<EntityInstance> extendedEntities;
		
		// currently returns a shallow copy of the input entities
		extendedEntities = (ArrayList<EntityInstance>)this.entities.clone();
		
		return extendedEntities;
	}


}
