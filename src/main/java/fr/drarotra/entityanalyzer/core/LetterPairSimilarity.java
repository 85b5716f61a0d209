package fr.drarotra.entityanalyzer.core;

import java.util.ArrayList;

/**
 * Letter-pair similarity of two strings, from 0 to 1: twice the number of adjacent letter pairs,
 * taken inside each word and ignoring case, that the strings share, over the pairs of both.
 */
public class LetterPairSimilarity {

	public static double compareStrings(String str1, String str2){
		ArrayList<String> pairs1 = wordLetterPairs(str1);
		ArrayList<String> pairs2 = wordLetterPairs(str2);
		int union = pairs1.size() + pairs2.size();
		if (union == 0){
			return 0;
		}
		int intersection = 0;
		for (String pair : pairs1){
			// each pair of the second string is matched at most once
			if (pairs2.remove(pair)){
				intersection++;
			}
		}
		return (2.0 * intersection) / union;
	}

	private static ArrayList<String> wordLetterPairs(String str){
		ArrayList<String> pairs = new ArrayList<String>();
		for (String word : str.toUpperCase().split("\\s+")){
			for (int i = 0; i < word.length() - 1; i++){
				pairs.add(word.substring(i, i + 2));
			}
		}
		return pairs;
	}
}
