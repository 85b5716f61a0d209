/*
 * Map.Entry pairing an Entity key with a Double score; the ranking classes return lists of these,
 * sorted by score.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;

import java.util.Map;

public class Pair<T1, T2> implements Map.Entry<Entity, Double> {
	Entity e;
	Double score;
	
	public Pair(Entity e, Double score){
		this.e = e;
		this.score = score;
	}
	
	@Override
	public Entity getKey() {
		return this.e;
	}

	@Override
	public Double getValue() {
		return this.score;
	}

	/**
	 * Stores the new score and returns it.
	 */
	@Override
	public Double setValue(Double value) {
		this.score = value;
		return this.score;
	}

}
