/*
 * Runs GenerateRelatedDocuments against the local search server, loaded with the sample corpus,
 * and checks which related-document files it writes and what the first one contains.
 */
package fr.drarotra.newsexpansion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import customsearch.CustomSearchServer;

public class GenerateRelatedDocumentsTest {

	@Test
	public void searchesTheQueryAndWritesEachPageInTheDateRange() throws Exception {
		File dir = new File("ESWC/video/firstSurvey/annotationsSecondPhase");
		// Outputs of earlier runs are deleted first, so the existence checks below see only files
		// written by this run.
		for (int i = 0; i < 10; i++){
			new File(dir, "zimmerman_relatedDoc_" + i + ".json").delete();
		}
		CustomSearchServer stub = new CustomSearchServer(0, new File("stubs/corpus.txt"));
		// Port 0 lets the server take a free port. The property points the search client at that
		// server, and it is cleared in finally so that later code reaches the default endpoint
		// again.
		System.setProperty("customsearch.url", "http://localhost:" + stub.getPort() + "/customsearch/v1");
		try {
			GenerateRelatedDocuments.main(new String[0]);
		} finally {
			System.clearProperty("customsearch.url");
			stub.stop();
		}
		// the query is "Trayvon Martin Sanford "; the other Sanford pages lie outside 20130708-20130722
		assertEquals("Zimmerman found not guilty Zimmerman found not guilty A jury in Sanford, Florida, found George Zimmerman not guilty in the death of Trayvon Martin.",
				FileUtils.readFileToString(new File(dir, "zimmerman_relatedDoc_0.json"), "UTF8"));
		assertEquals(true, new File(dir, "zimmerman_relatedDoc_2.json").isFile());
		assertFalse(new File(dir, "zimmerman_relatedDoc_3.json").exists());
	}
}
