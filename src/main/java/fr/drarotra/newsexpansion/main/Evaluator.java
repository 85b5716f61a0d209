package fr.drarotra.newsexpansion.main;

import fr.drarotra.entityanalyzer.core.GT_Pair;
import fr.drarotra.entityanalyzer.core.LetterPairSimilarity;
import fr.drarotra.entityanalyzer.datastructures.ExpansionResult;
import fr.drarotra.newsexpansion.evaluation.EvaluationOutput;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

/**
 * Scores each ground-truth file against the matching result file with precision, recall, average
 * precision and NDCG at N, then averages the scores over the number of ground-truth files.
 */
public class Evaluator {

	public static void main(String[] args) {
		
// Mean Precison and mean Recall at N		
		double MAP = 0;
		double MNDCG = 0;
		double M_Precision = 0;
		double M_Recall = 0;
		
		// Arguments in order: algorithm name, GT directory, result directory, output directory, N.
		String algorithm = args[0];
		String gt_dir_string = args[1];
		String result_dir_string = args[2];
		String out_dir_string = args[3];
		
//	Number of items evaluated 	
		int maxEvaluationPoint = Integer.parseInt(args[4]);
		int evaluationPoint = maxEvaluationPoint;
		EvaluationOutput eval = new EvaluationOutput(evaluationPoint);
		
		File gt_dir, result_dir, out_dir; 	
		gt_dir = new File(gt_dir_string);
		result_dir = new File(result_dir_string);
		out_dir = new File(out_dir_string);
		if (!gt_dir.isDirectory() || !result_dir.isDirectory() || !out_dir.isDirectory()){
			System.out.println("You need to specify a directory where GT files are stored.");
			System.exit(1);
		}
		
//  Files in GT directory are supposed to be named like the videoname.csv and contain the ground truth ranking	
//  Files in RESULT directory are supposed to be named like the videoname_algorithm.csv and contain the ranking result of the algorithm	
		
		File[] gt_files = gt_dir.listFiles((dir, name) -> name.endsWith(".csv"));
		int numVideos = gt_files.length;
		// Every CSV file in the GT directory counts toward numVideos, and every mean below divides
		// by numVideos. Each video name is the file name without ".csv".
		String[] videos = new String[numVideos];
		// Get videos to be evaluated 
		for (int i=0; i < gt_files.length; i++){
			File f = gt_files[i];
			videos[i] = f.getName().replace(".csv", "");
		}
		
		for (int i=0; i < numVideos; i++){
			
			String video = videos[i];
			System.out.println("--> Evaluation for query: " + video);

// Vectors containing the ground truth and solution from results		
		Vector<GT_Pair> gt = new Vector<GT_Pair>();
		Vector<ExpansionResult> result = new Vector<ExpansionResult>();
		
// Read entities from Ground Truth, skipping the header line		
		String gtFile = gt_dir.getAbsoluteFile() + "/" + video + ".csv";
		List<String> gt_text = null;
		try {
			gt_text = FileUtils.readLines(new File(gtFile), "UTF8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Line 0 is a header. Each remaining line must be "label,relevance" with a numeric
		// relevance.
		gt_text.remove(0);
		for (String line : gt_text){
			String [] gt_row_cells = line.split(",");
			GT_Pair entity = new GT_Pair();
			entity.setEntityLabel(gt_row_cells[0]);
			entity.setRelevance(Double.parseDouble(gt_row_cells[1]));
			gt.add(entity);
		}
// Read entities from result files, get the label and URL columns 
		String resultFile = result_dir.getAbsolutePath() + "/" + video + "_" + algorithm + ".csv";
		List<String> result_text = null;
		try {
			result_text = FileUtils.readLines(new File(resultFile), "UTF8");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("There are no results for video " + video + "and algorithm "+ algorithm);
			// The video adds 0 to every mean, which still divides by numVideos.
			continue;
		}
		// Result files have no header row. Every line needs at least six comma-separated cells,
		// since cell 5 is read as the URL.
		for (String line : result_text){
			String [] result_row_cells = line.split(",");
			ExpansionResult res = new ExpansionResult();
			res.setLabel(result_row_cells[0]);
			res.setURL(result_row_cells[5]);
			result.add(res);
		}

//Calculate Precision/Recall, limiting the evaluation point to the number of items in the result
		evaluationPoint = result.size() > maxEvaluationPoint?maxEvaluationPoint:result.size();
		// An empty result file adds 0 to every mean, like a missing one.
		if (evaluationPoint == 0){
			continue;
		}
		int numHits = 0;
		ArrayList<Integer> hits = new ArrayList<Integer>();
		ExpansionResult resultItem;
		for (int j=0; j < evaluationPoint; j++){

			resultItem = result.get(j);
			if (resultIsIncluded(gt, resultItem)){
				numHits++;
				hits.add(j);
			}
			// Hits at ranks 1 and 3 give precision 1, 0.5, 0.667 at ranks 1, 2, 3. Recall divides
			// by the GT size, not by N.
			resultItem.setPrecision((double)numHits/(j+1));
			resultItem.setRecall((double)numHits/gt.size());
		}
		// Only the values at evaluationPoint are summed, and later divided by numVideos.
		M_Precision += result.get(evaluationPoint-1).getPrecision();
		M_Recall += result.get(evaluationPoint-1).getRecall();
		System.out.println("Precision/Recall at " + evaluationPoint + ": [" + result.get(evaluationPoint-1).getPrecision() + ", " + result.get(evaluationPoint-1).getRecall() + "]");
		
// Average precision
		double avgPrecision = 0;
		// Averages the precision at each hit rank within the first evaluationPoint results. With
		// no hits it stays 0.
		for (Integer hitPos : hits) {
			resultItem = result.get(hitPos);			
			avgPrecision += resultItem.getPrecision();
		}
		if (hits.size() > 0)		avgPrecision = avgPrecision/hits.size();	
		System.out.println("Average precision at " + evaluationPoint + ": " + avgPrecision);
		// Mean average precision (sum all)
		MAP += avgPrecision;	
		
// NDCG Normalized discounted cumulative gain
		double minValue = gt.get(gt.size()-1).getRelevance();
// Minimize relevance values to 0
		for (GT_Pair gt_element : gt){
			gt_element.setRelevance(gt_element.getRelevance()- minValue);			
		}
		ArrayList<Double> vectorNDCG= new ArrayList<Double>();
// Create vector of relevance values
		for (int j=0; j < evaluationPoint; j++){
			resultItem = result.get(j);
			// Each entry is the shifted relevance of a similar GT label, or 0 when no label
			// matches.
			vectorNDCG.add(getScoreInGT(gt, resultItem));			
		}		
// Relevances divided by discount	
		for (int j=1; j < evaluationPoint; j++){
			vectorNDCG.set(j, (vectorNDCG.get(j))/(Math.log(j+1)/Math.log(2)));			
		}
// Sum vectors sum(rel)/sum(log(i))
		for (int j=1; j < evaluationPoint; j++){
			vectorNDCG.set(j, vectorNDCG.get(j)+ vectorNDCG.get(j-1));			
		}
		
// Divide by the similarity of the ideal vector
		ArrayList<Double> vectorIdealNDCG = createIdealNDCG(gt, evaluationPoint);		
		// An ideal sum of 0 yields NaN or Infinity.
		for (int j=0; j < evaluationPoint; j++){
			vectorNDCG.set(j, vectorNDCG.get(j)/vectorIdealNDCG.get(j));			
		}		

		MNDCG += vectorNDCG.get(evaluationPoint-1);		
		System.out.println("Normalized discounted cumulative gain at " + evaluationPoint + ": " +vectorNDCG.get(evaluationPoint-1));
		System.out.println();
		
		eval.addVideoEvaluation(video, result.get(evaluationPoint-1).getPrecision(), result.get(evaluationPoint-1).getRecall(), avgPrecision,vectorNDCG.get(evaluationPoint-1));
		}	
		System.out.println();
		System.out.println("AVERAGE MEASURES");
		System.out.println("--> Mean Precision at N is: " + M_Precision/numVideos);
		System.out.println("--> Mean Recall at N is: " + M_Recall/numVideos);
		System.out.println("--> Mean Average Precision (MAP) is: " + MAP/numVideos);
		System.out.println("--> Mean Normalized Discounted Cumulative Gain (Average NDCG) is: " + MNDCG/numVideos);
		eval.addMeanEvaluation(M_Precision/numVideos, M_Recall/numVideos, MAP/numVideos, MNDCG/numVideos);
		eval.saveEvaluationToFile(out_dir, algorithm);
		
	}

	private static void printArray(ArrayList<Double> vectorNDCG) {
		for (Double num : vectorNDCG) {
			System.out.print(num + "  ");
		}
		System.out.println(" ");
		
	}


	/**
	 * The ideal ordering is the GT in stored order. It is therefore ideal only when the GT rows
	 * are sorted by descending relevance.
	 */
	private static ArrayList<Double> createIdealNDCG(Vector<GT_Pair> gt, int evaluationPoint) {		
		ArrayList<Double> vectorNDCG= new ArrayList<Double>();
// Create vector of relevance values, padding with 0 when the ground truth is shorter
		for (int j=0; j < evaluationPoint; j++){
			if(j < gt.size() && gt.get(j)!=null){
				vectorNDCG.add(gt.get(j).getRelevance());
			}else{
				vectorNDCG.add(0.0);
			}
														
		}		
// Relevances divided by discount	
		for (int j=1; j < evaluationPoint; j++){
			vectorNDCG.set(j, (vectorNDCG.get(j))/(Math.log(j+1)/Math.log(2)));			
		}
// Sum vectors sum(rel)/sum(log(i))
		for (int j=1; j < evaluationPoint; j++){
			vectorNDCG.set(j, vectorNDCG.get(j)+ vectorNDCG.get(j-1));			
		}		
		return vectorNDCG;
	}

	/**
	 * A score of 0 also keeps the search going. A matching GT entry with shifted relevance 0 does
	 * not stop it, so a later match with nonzero relevance can be returned.
	 */
	private static Double getScoreInGT(Vector<GT_Pair> gt,
			ExpansionResult resultItem) {
		double score = 0;
		String labelItem = resultItem.getLabel();
		for (int i=0; i<gt.size() && score == 0; i++){
			if(LetterPairSimilarity.compareStrings(labelItem, gt.elementAt(i).getEntityLabel()) > 0.6){
				score = gt.elementAt(i).getRelevance();
				}
		}
		return score;
	}

	/**
	 * A result is a hit when its letter-pair similarity to any GT label is above 0.6. Several
	 * results can hit the same GT label.
	 */
	private static boolean resultIsIncluded(Vector<GT_Pair> gt,
			ExpansionResult resultItem) {
		boolean resultIsIncluded = false;
		String labelItem = resultItem.getLabel();
		for (int i=0; i<gt.size() && !resultIsIncluded; i++){
			if(LetterPairSimilarity.compareStrings(labelItem, gt.elementAt(i).getEntityLabel())>0.6){
				resultIsIncluded = true;
			}
		}
		return resultIsIncluded;
	}

}
