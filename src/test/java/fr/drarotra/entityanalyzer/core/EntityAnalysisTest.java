/*
 * Builds entity instances from inline JSON and merges them the way the programs do. It then checks
 * the merged entities against the two rankings, the serialization, the generated query, the
 * letter-pair similarity and the choice of a main instance. Each test rebuilds its data through
 * read, video and videoAndDocuments, so no test depends on another's state.
 */
package fr.drarotra.entityanalyzer.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.drarotra.entityanalyzer.datastructures.Entity;
import fr.drarotra.entityanalyzer.datastructures.Entity2;
import fr.drarotra.entityanalyzer.datastructures.EntityInstance;
import fr.drarotra.entityanalyzer.datastructures.EntitySerialization;

public class EntityAnalysisTest {

	static final String PERSON = "\"nerdType\": \"http://nerd.drarotra.fr/ontology#Person\"";
	static final String LOCATION = "\"nerdType\": \"http://nerd.drarotra.fr/ontology#Location\"";

	/**
	 * Gson fills fields by their names, so keys missing from the JSON keep their defaults: an
	 * instance without uri keeps "" and one without startChar keeps 0.
	 */
	static ArrayList<EntityInstance> read(String json){
		ArrayList<EntityInstance> instances = new Gson().fromJson(json, new TypeToken<ArrayList<EntityInstance>>(){}.getType());
		for (EntityInstance instance : instances){
			// The JSON carries no relevance key, so relevance is copied from confidence before any
			// merge reads it.
			instance.setRelevance(instance.getConfidence());
		}
		return instances;
	}

	// the video as the programs merge it: Obama twice, by URI and by label, and Paris
	static ArrayList<Entity> video(){
		return new EntityFusion(true).merge(new ArrayList<Entity>(), read("["
				+ "{\"label\": \"Barack Obama\", \"uri\": \"http://dbpedia.org/resource/Barack_Obama\", " + PERSON + ", \"extractorType\": \"dbspotlight\", \"confidence\": 0.9, \"startChar\": 4, \"endChar\": 16},"
				+ "{\"label\": \"Obama\", " + PERSON + ", \"extractorType\": \"opencalais\", \"confidence\": 0.6},"
				+ "{\"label\": \"Paris\", \"uri\": \"http://dbpedia.org/resource/Paris\", " + LOCATION + ", \"confidence\": 0.8},"
				+ "{\"label\": \"summit\", \"nerdType\": \"http://nerd.drarotra.fr/ontology#Thing\", \"confidence\": 0.4}]"), 0.5);
	}

	static ArrayList<Entity> videoAndDocuments(){
		// The second merge starts from the merged video. It adds document instances from the two
		// origin documents a and b, and both Obama instances come from a.
		return new EntityFusion(false).merge(video(), read("["
				+ "{\"label\": \"President Obama\", \"uri\": \"http://dbpedia.org/resource/Barack_Obama\", " + PERSON + ", \"confidence\": 0.7, \"originDocument\": {\"URL\": \"http://a\"}},"
				+ "{\"label\": \"Barack Obama\", \"uri\": \"http://dbpedia.org/resource/Barack_Obama\", " + PERSON + ", \"confidence\": 0.7, \"originDocument\": {\"URL\": \"http://a\"}},"
				+ "{\"label\": \"paris\", " + LOCATION + ", \"confidence\": 0.5, \"originDocument\": {\"URL\": \"http://b\"}},"
				+ "{\"label\": \"Berlin\", " + LOCATION + ", \"confidence\": 0.5, \"originDocument\": {\"URL\": \"http://b\"}}]"), 0.4);
	}

	@Test
	public void mergesRanksAndSerializes(){
		// The eight instances collapse into four entities, and all Obama instances end in the top
		// one.
		ArrayList<Pair<Entity, Double>> ranked = new RelevantEntityRanking(videoAndDocuments()).rank();
		assertEquals(4, ranked.size());
		// a video instance weighs four document instances: (2*4 + 2) / (2*4 + 2)
		assertEquals(1.0, ranked.get(0).getValue(), 1e-9);
		assertEquals(0.5, ranked.get(1).getValue(), 1e-9);
		assertEquals("Berlin", ranked.get(3).getKey().getMainInstance().getLabel());
		// The serialized top entity takes its label, extractor type and end offset from the
		// dbspotlight video instance, and its count of two video appearances covers the URI and
		// label instances.
		EntitySerialization first = new EntitySerialization(ranked.get(0));
		assertEquals("Barack Obama", first.getLabel());
		assertEquals("dbspotlight", first.getExtractorType());
		assertEquals(2, first.getAppearancesVideo());
		assertEquals(2, first.getAppearancesDocuments());
		assertEquals(16, first.getEndChar());
		assertEquals(0.9, first.getMaxExtractorRelevance(), 1e-9);
	}

	@Test
	public void tfidfCountsEachDocumentOnce(){
		ArrayList<Pair<Entity, Double>> ranked = new TFIDFEntityRanking(videoAndDocuments()).rank(4);
		// Obama: 4 instances in the video and one document, at half of 4 documents
		assertEquals("Barack Obama", ranked.get(0).getKey().getMainInstance().getLabel());
		assertEquals(4.0, ranked.get(0).getValue(), 1e-9);
		assertEquals(2.0, ranked.get(1).getValue(), 1e-9);
	}

	@Test
	public void queryJoinsPersonsOthersAndLocationsAboveHalfTheBest(){
		// summit scores 0.2, under half of Paris's 0.82
		assertEquals("Barack Obama Paris ", new QueryGeneration(video()).generateQuery());
		// Berlin, named by the documents alone, scores 0
		assertEquals("Barack Obama Paris ", new QueryGeneration(videoAndDocuments()).generateQuery());
	}

	@Test
	public void letterPairSimilarityIgnoresCaseAndMatchesEachPairOnce(){
		// Upper-cased, both strings give PR RI IN NC CE and GE EO OR RG GE, so 2 * 10 shared pairs
		// over 20 pairs gives 1.
		assertEquals(1.0, LetterPairSimilarity.compareStrings("Prince George", "prince GEORGE"), 1e-9);
		// BA AB BA against BA: the one BA matches once, 2 / 4
		assertEquals(0.5, LetterPairSimilarity.compareStrings("Baba", "ba"), 1e-9);
		// pairs never span two words: OB BA AM MA against AB BC CD
		assertEquals(0.0, LetterPairSimilarity.compareStrings("Obama", "ab cd"), 1e-9);
	}

	@Test
	public void mainInstanceFollowsTheVideo(){
		// The document instance has the higher confidence and no URI, while the video instance has
		// the lower confidence and a URI.
		ArrayList<EntityInstance> instances = read("[{\"label\": \"Obama\", \"confidence\": 0.9}, {\"label\": \"Barack Obama\", \"uri\": \"http://o\", \"confidence\": 0.5}]");
		Entity2 entity2 = new Entity2();
		entity2.addInstanceOtherDocument(instances.get(0));
		// Entity2 picks the video instance as the main one despite its lower confidence.
		entity2.addInstanceVideo(instances.get(1));
		assertEquals("Barack Obama", entity2.getMainInstance().getLabel());
		// video instances count twice in the URI clusters of Entity
		Entity entity = new Entity();
		entity.addInstanceOtherDocument(instances.get(0));
		entity.addInstanceVideo(instances.get(1));
		assertEquals("Barack Obama", entity.getMainInstance().getLabel());
	}
}
