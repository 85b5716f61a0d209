/*
 * Runs RankingFrequency on the sample video in the working directory, then reads back the JSON and
 * CSV rankings it writes under ESWC/video/firstSurvey/result.
 */
package fr.drarotra.newsexpansion.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RankingFrequencyTest {

	@Test
	public void mergesRanksAndWritesTheSampleVideo() throws Exception {
		RankingFrequency.main(new String[0]);
		JsonArray ranking = new Gson().fromJson(FileUtils.readFileToString(new File("ESWC/video/firstSurvey/result/george_Freq.json"), "UTF8"), JsonArray.class);
		// two extractors and three documents name Prince George, by URI or by label
		JsonObject first = ranking.get(0).getAsJsonObject();
		assertEquals("Prince George", first.get("label").getAsString());
		assertEquals(1.0, first.get("totalRelevance").getAsDouble(), 1e-9);
		assertEquals(2, first.get("appearancesVideo").getAsInt());
		assertEquals(3, first.get("appearancesDocuments").getAsInt());
		assertEquals("dbspotlight", first.get("extractorType").getAsString());
		assertEquals(8, ranking.size());
		List<String> csv = FileUtils.readLines(new File("ESWC/video/firstSurvey/result/george_Freq.csv"), "UTF8");
		assertEquals(9, csv.size());
		// The relevances are 9/11 and 5/11 of the top entity's 1.0. The NERD type and the URI are
		// the only quoted cells.
		assertEquals("London,0.8181818181818182,2,1,0.9,\"http://nerd.drarotra.fr/ontology#Location\",\"http://dbpedia.org/resource/London\"", csv.get(2));
		// a comma in the URI stays inside its quoted cell
		assertEquals("Kate Middleton,0.45454545454545453,1,1,0.85,\"http://nerd.drarotra.fr/ontology#Person\",\"http://dbpedia.org/resource/Catherine,_Duchess_of_Cambridge\"", csv.get(3));
	}
}
