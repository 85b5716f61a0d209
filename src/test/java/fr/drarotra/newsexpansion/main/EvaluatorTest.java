/*
 * Runs Evaluator.main on ground-truth and result files written in a temporary folder, then checks
 * the per-video scores and the mean line of its report. A second test runs Evaluator in a separate
 * JVM and checks that a ground-truth path that does not exist ends the process with status 1 and a
 * message.
 */
package fr.drarotra.newsexpansion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvaluatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scoresAResultAgainstItsGroundTruth() throws Exception {
		File gt = folder.newFolder("gt");
		File results = folder.newFolder("results");
		// Ground truth gives graded relevances 3, 2 and 1. The result file is named after the
		// video and the algorithm, and its first column holds the label.
		FileUtils.writeStringToFile(new File(gt, "v.csv"), "Entity,Relevance\nPrince George,3\nLondon,2\nKate Middleton,1\n", "UTF8");
		// hits at ranks 1 and 3, the labels matched by letter-pair similarity
		FileUtils.writeStringToFile(new File(results, "v_Freq.csv"), "prince george,1,2,3,0.9,Person,http://a\nBig Ben,1,1,0,0.5,Location,http://b\nLondon city,1,1,0,0.5,Location,http://c\n", "UTF8");
		// a has no result file and b an empty one: both count as 0 and v is still scored
		FileUtils.writeStringToFile(new File(gt, "a.csv"), "Entity,Relevance\nParis,1\n", "UTF8");
		FileUtils.writeStringToFile(new File(gt, "b.csv"), "Entity,Relevance\nParis,1\n", "UTF8");
		FileUtils.writeStringToFile(new File(results, "b_Freq.csv"), "", "UTF8");
		// not a video
		FileUtils.writeStringToFile(new File(gt, "notes.txt"), "notes", "UTF8");
		// The arguments are the algorithm, the ground-truth folder, the results folder, the report
		// folder and the cut-off N, and the report is written to a file named after the algorithm.
		Evaluator.main(new String[]{"Freq", gt.getPath(), results.getPath(), folder.getRoot().getPath(), "3"});
		List<String> report = FileUtils.readLines(new File(folder.getRoot(), "Freq"), "UTF8");
		// Fields are split on comma and space. For v, precision is 2 of 3 results, recall is 2 of
		// 3 ground-truth entities, and the next value averages the precisions 1 and 2/3 taken at
		// the hits.
		String[] video = report.get(1).split(", ");
		assertEquals("v", video[0]);
		assertEquals(2.0 / 3, Double.parseDouble(video[1]), 1e-9);
		assertEquals(2.0 / 3, Double.parseDouble(video[2]), 1e-9);
		assertEquals((1 + 2.0 / 3) / 2, Double.parseDouble(video[3]), 1e-9);
		// shifted relevances 2, 0, 1 against the ideal 2, 1, 0
		double dcg = 2 + 1 / (Math.log(3) / Math.log(2));
		// With DCG = rel1 + sum of rel_i / log2(i) for i from 2, the ideal order 2, 1, 0 gives 2 +
		// 1 = 3, so the normalized score is dcg / 3.
		assertEquals(dcg / 3, Double.parseDouble(video[4]), 1e-9);
		// the means take the values at N over the three videos
		String[] mean = report.get(2).replace("AVG ", "").split(", ");
		// v's 2/3 divided over three videos gives 2/9, and its dcg/3 gives dcg/9.
		assertEquals(2.0 / 9, Double.parseDouble(mean[0]), 1e-9);
		assertEquals(2.0 / 9, Double.parseDouble(mean[1]), 1e-9);
		assertEquals(dcg / 9, Double.parseDouble(mean[3]), 1e-9);
	}

	@Test
	public void refusesAPathThatIsNotADirectory() throws Exception {
		String dir = folder.getRoot().getPath();
		// The run must end with exit status 1, which would stop the test JVM if called in place,
		// so a child JVM on the same class path is used. Merging stderr into the read output finds
		// the message on either stream.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Evaluator.class.getName(), "Freq", dir + "/missing", dir, dir, "5").redirectErrorStream(true).start();
		String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
		assertEquals(1, p.waitFor());
		assertTrue(out.contains("You need to specify a directory where GT files are stored."));
	}
}
