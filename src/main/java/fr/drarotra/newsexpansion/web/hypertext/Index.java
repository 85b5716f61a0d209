/*
 * Serves the root path as HTML. With no video parameter it returns only the query form. With one,
 * it reads that video's JSON ranking from a fixed folder relative to the working directory and
 * deserializes it into EntitySerialization objects. It then renders one table row per entity, in
 * the order of the file. A video that has no file gives a 404 page with the form and a notice.
 * Every body passes through page, which wraps it in the same HTML document.
 */
package fr.drarotra.newsexpansion.web.hypertext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.drarotra.entityanalyzer.datastructures.EntitySerialization;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;

/**
 * Shows the entity ranking that RankingFrequency wrote for a video, or a form asking for the video.
 */
@Path("/")
public class Index {

	static final String FORM = "<form action=\"/\" method=\"get\">Video: <input name=\"video\"> <input type=\"submit\" value=\"Show ranking\"></form>\n";

	@GET
	@Produces(MediaType.TEXT_HTML)
	public Response get(@QueryParam("video") String video) throws IOException {
		if (video == null){
			return Response.ok(page(FORM)).build();
		}
		// The video value goes into the path as given, so video=george resolves to
		// ESWC/video/firstSurvey/result/george_Freq.json under the working directory.
		File result = new File("ESWC/video/firstSurvey/result/" + video + "_Freq.json");
		if (!result.isFile()){
			return Response.status(Response.Status.NOT_FOUND).entity(page(FORM + "<p>There is no ranking for this video.</p>\n")).build();
		}
		Type listtype = new TypeToken<List<EntitySerialization>>(){}.getType();
		List<EntitySerialization> entities = new Gson().fromJson(FileUtils.readFileToString(result, "UTF8"), listtype);
		String rows = "<table>\n<tr><th>Entity</th><th>Relevance</th><th>Appearances in video</th><th>Appearances in documents</th><th>NERD type</th></tr>\n";
		for (EntitySerialization e : entities){
			// An entity whose URI is null or empty shows its plain label; any other URI turns the
			// label into a link to it.
			String label = e.getUri() == null || e.getUri().equals("") ? e.getLabel() : "<a href=\"" + e.getUri() + "\">" + e.getLabel() + "</a>";
			rows += "<tr><td>" + label + "</td><td>" + e.getTotalRelevance() + "</td><td>" + e.getAppearancesVideo() + "</td><td>" + e.getAppearancesDocuments() + "</td><td>" + e.getNerdType() + "</td></tr>\n";
		}
		return Response.ok(page(FORM + "<h2>" + video + "</h2>\n" + rows + "</table>\n")).build();
	}

	private static String page(String body){
		return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>News expansion</title></head><body>\n" + body + "</body></html>\n";
	}
}
