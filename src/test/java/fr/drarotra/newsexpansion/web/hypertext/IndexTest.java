/*
 * Writes the sample ranking with RankingFrequency and starts the RegisterUI application on a JDK
 * HTTP server at a free port. It then requests the george ranking, the bare form and an unknown
 * video, checking the status and the body of each.
 */
package fr.drarotra.newsexpansion.web.hypertext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import fr.drarotra.newsexpansion.main.RankingFrequency;

public class IndexTest {

	@Test
	public void servesTheRankingTheFormAndNotFound() throws Exception {
		// The george page reads the george_Freq.json file that this call writes, so the call has
		// to run before the request.
		RankingFrequency.main(new String[0]);
		// The system chooses the port for port 0, and getAddress reports the port actually bound.
		HttpServer server = JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:0/"), ResourceConfig.forApplication(new RegisterUI()));
		String base = "http://localhost:" + server.getAddress().getPort() + "/";
		try {
			HttpURLConnection ranking = (HttpURLConnection) new URL(base + "?video=george").openConnection();
			assertEquals(200, ranking.getResponseCode());
			String page = IOUtils.toString(ranking.getInputStream(), StandardCharsets.UTF_8);
			assertTrue(page.contains("<tr><td><a href=\"http://dbpedia.org/resource/Prince_George_of_Cambridge\">Prince George</a></td><td>1.0</td><td>2</td><td>3</td><td>http://nerd.drarotra.fr/ontology#Person</td></tr>"));
			assertTrue(page.indexOf("Prince George") < page.indexOf("London"));
			assertTrue(page.contains("<tr><td>royal baby</td>"));
			String form = IOUtils.toString(new URL(base).openStream(), StandardCharsets.UTF_8);
			assertTrue(form.contains("<input name=\"video\">"));
			// For a 404, HttpURLConnection gives the body only through getErrorStream, while
			// getInputStream throws.
			HttpURLConnection unknown = (HttpURLConnection) new URL(base + "?video=nobody").openConnection();
			assertEquals(404, unknown.getResponseCode());
			assertTrue(IOUtils.toString(unknown.getErrorStream(), StandardCharsets.UTF_8).contains("There is no ranking for this video."));
		} finally {
			// Stopping with no delay frees the port even when an assertion has failed.
			server.stop(0);
		}
	}
}
