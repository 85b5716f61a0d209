/*
 * Orders scored pairs by descending score by passing the arguments to Double.compare in swapped
 * order.
 */
package fr.drarotra.entityanalyzer.core;

import fr.drarotra.entityanalyzer.datastructures.Entity;

import java.util.Comparator;

class RelevantEntityComparator implements Comparator<Pair<Entity, Double>> {
	@Override
	public int compare(Pair<Entity, Double> e1, Pair<Entity, Double> e2) {
		return Double.compare(e2.getValue(), e1.getValue());
	}
}
