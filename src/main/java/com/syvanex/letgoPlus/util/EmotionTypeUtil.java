/*
 * Maps emotion ids 1 to 4 to Anger, Stress, Lazy and Sad; any other id, including zero or
 * negatives, gives Other.
 */
package com.syvanex.letgoPlus.util;

public class EmotionTypeUtil {

	public static String getEmotionById(int EmotionId) {
		String emotionType = "Other";
		switch (EmotionId) {
		case 1:
			emotionType = "Anger";
			break;
		case 2:
			emotionType = "Stress";
			break;
		case 3:
			emotionType = "Lazy";
			break;
		case 4:
			emotionType = "Sad";
			break;
		default:
			emotionType = "Other";
		}
		return emotionType;
	}
}
