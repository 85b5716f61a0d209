/*
 * Builds a CSV report as one growing string: the constructor writes the header row, each video
 * adds a row, a final AVG row follows, and saveEvaluationToFile writes it all out, so it belongs
 * last.
 */
package fr.drarotra.newsexpansion.evaluation;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class EvaluationOutput {

	String text = "";
	
	public EvaluationOutput(int evaluationPoint){
		this.text = text.concat("VideoName, Precision at " + evaluationPoint + ", Recall at " + evaluationPoint + ", Average Precision, NDCG" + "\n");
	}
	
	public void addVideoEvaluation(String videoname, double Precision, double Recall, double AveragePrecision, double NDCG){
		this.text = text.concat(videoname + ", " + Precision + ", " + Recall + ", " + AveragePrecision + ", " + NDCG + "\n");
	}
	
	public void addMeanEvaluation(double M_Precision, double M_Recall, double M_AveragePrecision, double M_NDCG){
		this.text = text.concat("AVG " + M_Precision + ", " + M_Recall + ", "+ M_AveragePrecision + ", " + M_NDCG + "\n");
	}
	
	public void saveEvaluationToFile(File out_dir, String algorithm){
		try {
			// The file is named after the algorithm alone, with no extension, inside out_dir, and
			// an existing one is overwritten.
			FileUtils.writeStringToFile(new File(out_dir + "/" + algorithm), text, "UTF8");
		} catch (IOException e) {
			// A failed write is only printed, and the method returns normally.
			e.printStackTrace();
		}
	}
	
	public void saveGraphPrecisionRecall(){
		
	}

	
}
