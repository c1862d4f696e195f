/*
 * Stores the game's options, achievement progress and per-difficulty saved levels in one private
 * SharedPreferences file, using the static config and editor that initConfig sets up. Getters read
 * config with a fallback default, and setters stage values on the shared editor and then commit.
 * setAchievementProgress keeps the best value for each achievement ID and compares the passed
 * amount with ACHIEVEMENT_ACHIEVE_AFTER_PROGRESS. When that test passes it calls achieve, which
 * signals the unlock through Cons and SFX and adds to the last ID's progress. Operator choices,
 * both the option and each saved level's, are four booleans packed into the bits 1, 2, 4 and 8 of
 * one int.
 */
package com.obtaro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Locale;

/** 
 * This class offers access to some configuration parameter of the game
 * including options, achievements, score, 
 * and other options
 */
public final class Config {
	/**
	 * Null until initConfig runs; every getter dereferences it, so reading before that call throws
	 * a NullPointerException.
	 */
	public static SharedPreferences config;
	/**
	 * One editor shared by every writer, so a value put by one method is written by whichever
	 * commit comes next, even one made by another method.
	 */
	public static SharedPreferences.Editor editor;
	
	/**
	 * Keys ending in an underscore are prefixes: a difficulty or achievement ID is appended, so
	 * difficulty 2 saves its level under "LEVEL_2" and its score under "LEVEL_SCORE_2".
	 */
	public static final String KEY_HIGHSCORE_NAME_ = "HIGHSCORE_NAME_",
			 KEY_HIGHSCORE_SCORE_ = "HIGHSCORE_SCORE_", 
			 KEY_SAVED_LEVEL_ = "LEVEL_", KEY_SAVED_OPERATOR_ = "LEVEL_OPERATOR_", 
			 KEY_SAVED_SCORE_ = "LEVEL_SCORE_",
			 
			 KEY_OPTIONS_LANGUAGE = "OPTIONS_LANGUAGE", KEY_OPTIONS_SOUND = "OPTIONS_SOUND", 
			 KEY_OPTIONS_DIFICULTY = "OPTIONS_DIFICULTY",  KEY_OPTIONS_MUSIC = "OPTIONS_MUSIC", 
			 KEY_OPTIONS_OPERATORS = "OPTIONS_OPERATORS",
			 
			 KEY_ACHIEVEMENT = "ACHIEVEMENT_", KEY_ACHIEVEMENT_PROGRESS = "ACHIEVEMENT_PROGRESS_";
	
	/**
	 * Outer index is the language from getSelectingLanguage, inner index the achievement ID; rows
	 * 1 and 2 hold the same text, and each row has 25 names, the last being the ID fed by every
	 * other unlock.
	 */
	public static final String[][] ACHIEVEMENT_NAME = {
		{"NEWCOMER", "WARMING UP", "GET USED OF", "PRO", "GIFTED CHILD", "RAISING STAR", 
		"EINSTEIN'S DESCENDANT", "POWER OF 1", "UNITED WE STAND", "GODSPEED",
		"PIECE OF CAKE", "RISKY VICTORY", "STRENGTH IN NUMBERS", "BANKRUPT!!!",
		"GEOMETRIC PROGRESSION", "TINY NUMBERS", "LUCKY DAY", "PERFECTIONIST",
		"HARDCORE FAN", "MASTER OF ADDITION", "MASTER OF SUBTRACTION",
		"M. OF MULTIPLICATION", "MASTER OF BLOCKS",
		"BEST GAMER",
		"TROPHY HUNTER",
		},
		{"PETIT NOUVEAU", "ECHAUFFEMENT", "APPRENTI", "PRO", "ENFANT PRODIGE", "ETOILE MONTANTE", 
		"DESCENDANT D'EINSTEIN", "PUISSANCE DU CHIFFRE 1", "TOUS ENSEMBLE", "DROIT AU BUT", 
		"SIMPLE COMME BONJOUR", "VICTOIRE DIFFICILE", "FORCE DES CHIFFRES", "CHUTE LIBRE",
		"PROGRESSION GEOMETRIQUE", "PETITS CHIFFRES", "BONNE JOURNEE", "PERFECTIONNISTE",
		"JOUEUR ACHARNE", "MAITRE DES ADDITIONS", "MAITRE DES SOUSTRACTIONS",
		"MAITRE DES MULTIPLICATIONS", "MAITRE DE BLOCS",
		"JOUEUR IMBATTABLE",
		"CHASSEUR DE PRIMES",
		},
		{"PETIT NOUVEAU", "ECHAUFFEMENT", "APPRENTI", "PRO", "ENFANT PRODIGE", "ETOILE MONTANTE", 
		"DESCENDANT D'EINSTEIN", "PUISSANCE DU CHIFFRE 1", "TOUS ENSEMBLE", "DROIT AU BUT", 
		"SIMPLE COMME BONJOUR", "VICTOIRE DIFFICILE", "FORCE DES CHIFFRES", "CHUTE LIBRE",
		"PROGRESSION GEOMETRIQUE", "PETITS CHIFFRES", "BONNE JOURNEE", "PERFECTIONNISTE",
		"JOUEUR ACHARNE", "MAITRE DES ADDITIONS", "MAITRE DES SOUSTRACTIONS",
		"MAITRE DES MULTIPLICATIONS", "MAITRE DE BLOCS",
		"JOUEUR IMBATTABLE",
		"CHASSEUR DE PRIMES",
		}
	};

	/**
	 * Indexed like ACHIEVEMENT_NAME, language first and achievement ID second, so each row must
	 * keep the same order and length as the names.
	 */
	public static final String[][] ACHIEVEMENT_DESCRIPTION = {
		{"Finish the first level of the game.", "Finish level 10 at any difficulty.", 
		"Finish level 15 at any difficulty.", "Finish level 50 at any difficulty.",
		"Finish level 70 at Kid difficulty.", "Finish level 75 at Normal difficulty.",
		"Finish level 100 at Genius difficulty.",
		"Complete a request using at least 7 blocks of 1.",
		"Complete a request using at least 10 blocks.",
		"Complete level 10 or more at Normal or Genius diffculty with less than 6 requests.",
		"Complete level 15 or more at Genius diffculty using only 25% of total time or less.",
		"Complete level 20 or more at Normal or Genius diffculty with only less than 10% of total time remains.",
		"Complete a request of 50 or more using an addition.",
		"Complete a request with at least 5 blocks using a subtraction.",
		"Complete a request with at least 10 blocks using a multiplication.",
		"Complete a request of 10 or less using at least 5 blocks with multiplication",
		"Complete a request with exactly 3 blocks of 7.",
		"Complete 100 levels (not consecutive) without de-select any blocks.", 
		"Complete 1000 levels at any difficulty.",
		"Used 1000 blocks in additions.",
		"Used 1000 blocks in subtractions.",
		"Used 1000 blocks in multiplications.",
		"Used 1,000,000 blocks.",
		"Achieve 1,000,000 or more score.",
		"Get all other achievements."
		}, 
		{"Terminez le premier niveau du jeu.", "Terminez le niveau 10 dans n'importe quel niveau de difficulté.", 
		"Terminez le niveau 15 dans n'importe quel niveau de difficulté.", "Terminez le niveau 50 dans n'importe quel niveau de difficulté.",
		"Terminez le niveau 70 en mode Enfant.", "Terminez le niveau 75 en mode Normal.",
		"Terminez le niveau 100 en mode Génie.",
		"Complétez une requête en utilisant au moins 7 blocs de 1.",
		"Complétez une requête en utilisant au moins 10 blocs.",
		"Complétez le niveau 10 ou plus en mode Normal ou Génie en moins de 6 requêtes.",
		"Complétez le niveau 15 ou plus en mode Génie en utilisant au plus 25% du temps disponible.",
		"Complétez le niveau 20 ou plus en mode Normal ou Génie en utilisant au plus 10% du temps disponible.",
		"Complétez une requête de 50 ou plus en utilisant l'addition.",
		"Complétez une requête d'au moins 5 blocs en utilisant la soustraction.",
		"Complétez une requête d'au moins 10 blocs en utilisant la multiplication.",
		"Complétez une requête de 10 ou moins en utilisant au moins 5 blocs avec la multiplication.",
		"Remplissez une requête avec exactement 3 blocs de 7.",
		"Complétez 100 niveaux (non consécutifs) sans désélectionner aucun bloc.", 
		"Complétez 1.000 niveaux dans n'importe quel niveau de difficulté.",
		"Utilisez 1.000 blocs avec l'addition.",
		"Utilisez 1.000 blocs avec la soustraction.",
		"Utilisez 1.000 blocs avec la multiplication.",
		"Utilisez 1.000.000 blocs.",
		"Atteignez un score de 1.000.000 ou plus.",
		"Complétez tous les autres exploits."
		}, 
		{"Terminez le premier niveau du jeu.", "Terminez le niveau 10 dans n'importe quel niveau de difficulté.", 
		"Terminez le niveau 15 dans n'importe quel niveau de difficulté.", "Terminez le niveau 50 dans n'importe quel niveau de difficulté.",
		"Terminez le niveau 70 en mode Enfant.", "Terminez le niveau 75 en mode Normal.",
		"Terminez le niveau 100 en mode Génie.",
		"Complétez une requête en utilisant au moins 7 blocs de 1.",
		"Complétez une requête en utilisant au moins 10 blocs.",
		"Complétez le niveau 10 ou plus en mode Normal ou Génie en moins de 6 requêtes.",
		"Complétez le niveau 15 ou plus en mode Génie en utilisant au plus 25% du temps disponible.",
		"Complétez le niveau 20 ou plus en mode Normal ou Génie en utilisant au plus 10% du temps disponible.",
		"Complétez une requête de 50 ou plus en utilisant l'addition.",
		"Complétez une requête d'au moins 5 blocs en utilisant la soustraction.",
		"Complétez une requête d'au moins 10 blocs en utilisant la multiplication.",
		"Complétez une requête de 10 ou moins en utilisant au moins 5 blocs avec la multiplication.",
		"Remplissez une requête avec exactement 3 blocs de 7.",
		"Complétez 100 niveaux (non consécutifs) sans désélectionner aucun bloc.", 
		"Complétez 1.000 niveaux dans n'importe quel niveau de difficulté.",
		"Utilisez 1.000 blocs avec l'addition.",
		"Utilisez 1.000 blocs avec la soustraction.",
		"Utilisez 1.000 blocs avec la multiplication.",
		"Utilisez 1.000.000 blocs.",
		"Atteignez un score de 1.000.000 ou plus.",
		"Complétez tous les autres exploits."
		}
	};
	/**
	 * Threshold per achievement ID, read as a minimum or, when setAchievementProgress gets
	 * thresholdIsMaximum true, as a maximum. The last entry is the name count minus one, 24, so it
	 * follows the number of other achievements if names are added.
	 */
	public static final int[] ACHIEVEMENT_ACHIEVE_AFTER_PROGRESS = {
		1, 10, 15, 50, 70, 75, 100, 7, 10, 6, 25, 10, 50, 5, 10, 5, 3, 100, 1000, 1000, 1000, 1000,
		1000000, 1000000,
		ACHIEVEMENT_NAME[0].length - 1
	};
	/**
	 * Must be used as first method called on these class
	 * @param context
	 */
	public static void initConfig (Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; the same file name must be used
		// on every launch or earlier progress reads back as defaults.
		config = context.getSharedPreferences("DIVMOB_MATHDASH", Context.MODE_PRIVATE);
		// The editor is created once here and reused by all setters and by
		// DevMode.clearPreference.
		editor = config.edit();
	}
	/**
	 * A missing key reads as not achieved.
	 */
	public static boolean isAchieved (int achievementID) {
		return config.getBoolean(KEY_ACHIEVEMENT + achievementID, false);
	}
	
	/**
	 * Progress never recorded reads as 0.
	 */
	public static int getAchievementProgress (int achievementID) {
		return config.getInt(KEY_ACHIEVEMENT_PROGRESS + achievementID, 0);
	}
	/**
	 * Treats the threshold as a minimum to reach.
	 */
	public static void setAchievementProgress (int achievementID, int amount) {
		setAchievementProgress(achievementID, amount, false);
	}
	/**
	 * Records amount only when it beats the stored best, higher for a minimum goal and lower for a
	 * maximum one, then unlocks when amount itself meets the threshold. For example, with ID 1
	 * stored at 8 and amount 10 as a minimum goal, 10 is stored and, since 10 reaches the
	 * threshold of 10, achieve is called once.
	 */
	public static void setAchievementProgress (int achievementID, int amount, boolean thresholdIsMaximum) {
		if ((!thresholdIsMaximum && amount > getAchievementProgress(achievementID)) ||
			(thresholdIsMaximum && amount < getAchievementProgress(achievementID)))
			editor.putInt(KEY_ACHIEVEMENT_PROGRESS + achievementID, amount);
		// The unlock test uses the passed amount rather than the stored best, and the isAchieved
		// check stops an unlocked ID from being announced again.
		if ((!thresholdIsMaximum && amount >= ACHIEVEMENT_ACHIEVE_AFTER_PROGRESS[achievementID] && !isAchieved(achievementID)) ||
			(thresholdIsMaximum && amount <= ACHIEVEMENT_ACHIEVE_AFTER_PROGRESS[achievementID] && !isAchieved(achievementID)))
			achieve(achievementID);
		
		// This single commit writes both the progress and the flag that achieve puts on the
		// editor.
		editor.commit();
	}
	/**
	 * Unlocks without checking isAchieved, so a direct caller can repeat the effect, toast and
	 * sound. The flag is only put on the editor; it reaches storage through the commit in the
	 * nested setAchievementProgress call, or for the last ID through the caller's or the next
	 * commit.
	 */
	public static void achieve(int achievementID) {
		// Cons.graphic must already be assigned, or this throws before the flag is put.
		Cons.graphic.effectGetAchievement();
		editor.putBoolean(KEY_ACHIEVEMENT + achievementID, true);
		// The name fills the %s of the congratulation template, both picked by the current
		// language index.
		Cons.showToast(String.format(Cons.ML_ACHIEVEMENT_CONGRATULATION[getSelectingLanguage()], ACHIEVEMENT_NAME[getSelectingLanguage()][achievementID]), Toast.LENGTH_LONG);
		SFX.playSound(SFX.sndAchievement);
		// Each other achievement adds 1 to the last ID's progress. After 24 others, progress 24
		// meets its threshold of 24; the last one does not count toward itself.
		if (achievementID != ACHIEVEMENT_NAME[0].length - 1)
			setAchievementProgress(ACHIEVEMENT_NAME[0].length - 1, getAchievementProgress(ACHIEVEMENT_NAME[0].length - 1) + 1);
	}


	/**
	 * An inner, non-static class, so each instance needs an enclosing Config; operator holds the
	 * four flags in the same order as bits 1, 2, 4 and 8.
	 */
	public class LevelInfo {
		public int difficulty, score, level;
		public boolean[] operator = {false, false, false, false};
	}
	/**
	 * Returns null when no level is stored for the difficulty (level key missing or 0); otherwise
	 * rebuilds the info, unpacking operator bits so that a stored 5 sets operator[0] and
	 * operator[2].
	 */
	public static LevelInfo getSavedLevel (int difficulty) {
		LevelInfo info = null;
		if (config.getInt(KEY_SAVED_LEVEL_ + difficulty, 0) != 0) {
			// Config has only its implicit constructor, and an instance is made here solely to
			// enclose the inner class.
			info = (new Config()).new LevelInfo();
			info.difficulty = difficulty;
			info.level = config.getInt(KEY_SAVED_LEVEL_ + difficulty, 0);
			info.score = config.getInt(KEY_SAVED_SCORE_ + difficulty, 0);
			int operator = config.getInt(KEY_SAVED_OPERATOR_ + difficulty, 0);
			info.operator[0] = (operator & 1) > 0;
			info.operator[1] = (operator & 2) > 0;
			info.operator[2] = (operator & 4) > 0;
			info.operator[3] = (operator & 8) > 0;
		}
		return info;
	}
	
	/**
	 * A null info clears the save by writing level 0, leaving the score and operator keys in
	 * place; getSavedLevel and isHavingSavedLevel then report nothing saved. Saving an info whose
	 * level is 0 has the same effect.
	 */
	public static void saveLevel (int difficulty, LevelInfo info) {
		if (info == null)
			editor.putInt(KEY_SAVED_LEVEL_ + difficulty, 0);
		else {
			editor.putInt(KEY_SAVED_LEVEL_ + difficulty, info.level);
			editor.putInt(KEY_SAVED_SCORE_ + difficulty, info.score);
			// Packs the flags into bits, e.g. {true, false, true, false} becomes 1 + 4 = 5.
			editor.putInt(KEY_SAVED_OPERATOR_ + difficulty, (info.operator[0] ? 1 : 0) + (info.operator[1] ? 2 : 0) + 
					(info.operator[2] ? 4 : 0) + (info.operator[3] ? 8 : 0));
		}
		editor.commit();
	}
	/**
	 * Only a positive stored level counts as a save.
	 */
	public static boolean isHavingSavedLevel (int difficulty) {
		return config.getInt(KEY_SAVED_LEVEL_ + difficulty, 0) > 0 ;
	}
	/**
	 * A stored choice wins; otherwise the default is 1 when the locale string starts with "fr",
	 * such as "fr_FR", else 0. The result indexes every ML_ array and the achievement tables,
	 * which have three rows.
	 */
	public static int getSelectingLanguage () {
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.toString();
		return  
				config.getInt(KEY_OPTIONS_LANGUAGE, language.startsWith("fr") ? 1 : 0);
	}
	/**
	 * Defaults to 1 when no difficulty was ever stored.
	 */
	public static int getSelectingDifficulty () {
		return  
				config.getInt(KEY_OPTIONS_DIFICULTY, 1);
	}
	
	/**
	 * Sound defaults to on and music, below, to off until the player changes them.
	 */
	public static boolean getSoundSetting () {
		return  
				config.getBoolean(KEY_OPTIONS_SOUND, true);
	}
	
	public static boolean getMusicSetting () {
		return  
				config.getBoolean(KEY_OPTIONS_MUSIC, false);
	}
	/**
	 * Commits at once so the toggle survives a restart.
	 */
	public static void setSound (boolean toggle) {
		editor.putBoolean(KEY_OPTIONS_SOUND, toggle);
		editor.commit();  
	}
	public static void setMusic (boolean toggle) {
		editor.putBoolean(KEY_OPTIONS_MUSIC, toggle);
		editor.commit();  
	}
	
	/**
	 * Default 1 selects only operator[0]; a new array is returned on each call, so the caller may
	 * change it without touching storage.
	 */
	public static boolean[] getSelectingOperators () {
		boolean[] operator = {false, false, false, false};
		int saved = config.getInt(KEY_OPTIONS_OPERATORS, 1);
		operator[0] = (saved & 1) > 0;
		operator[1] = (saved & 2) > 0;
		operator[2] = (saved & 4) > 0;
		operator[3] = (saved & 8) > 0;
		return operator;
	}
	
	/**
	 * operators must have at least four elements or this throws ArrayIndexOutOfBoundsException;
	 * the packing matches getSelectingOperators.
	 */
	public static void setSelectingOperators (boolean[] operators) {
		int toSave = (operators[0] ? 1 : 0) + (operators[1] ? 2 : 0) + (operators[2] ? 4 : 0) + (operators[3] ? 8 : 0);
		editor.putInt(KEY_OPTIONS_OPERATORS, toSave);
		editor.commit();  
	}
	
	
}
