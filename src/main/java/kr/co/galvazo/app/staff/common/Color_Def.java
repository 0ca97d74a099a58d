/*
 * Maps the theme preference to fixed ARGB colors for backgrounds, pressed backgrounds and text.
 */
package kr.co.galvazo.app.staff.common;

import android.graphics.Color;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;

public class Color_Def {
	/**
	 * Colors are parsed once when the class loads and shared by every method.
	 */
	static int black = Color.parseColor("#212121");
	static int lightGrey = Color.parseColor("#cccccc");
	
	static int secondBlack = Color.parseColor("#333333");
	static int secondBlackPress = Color.parseColor("#000000");
	
	public static int def_background(PreferenceHelper preferences) {
	
		// Both branches of the Light check return the same color, so the theme preference does not
		// change the result.
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? black : black;
	}
	
	public static int def_background_press(PreferenceHelper preferences) {
		
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? lightGrey
			: lightGrey;
	}
	
	public static int def_second_background(PreferenceHelper preferences) {
		
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? secondBlack
			: secondBlack;
	}
	
	public static int def_second_background_press(PreferenceHelper preferences) {
		
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? secondBlackPress
			: secondBlackPress;
	}
	
	public static int def_text(PreferenceHelper preferences) {
		
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? lightGrey
			: lightGrey;
	}
	
	/**
	 * Pressed text uses the same color as the normal background, and normal text uses the pressed
	 * background color.
	 */
	public static int def_text_press(PreferenceHelper preferences) {
		
		return preferences.getThemeColor() == StyleHelper.ThemeColorKind.Light ? black
			: black;
	}
}
