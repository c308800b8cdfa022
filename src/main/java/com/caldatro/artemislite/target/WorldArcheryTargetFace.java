/*
 * Base for the World Archery faces. It builds display names from each subclass's size string and
 * maps ring values 0 to 10 to colour resources, leaving rings and scoring to the subclasses.
 */
package com.caldatro.artemislite.target;

import com.caldatro.artemislite.R;

public abstract class WorldArcheryTargetFace extends Face {
	
	protected WorldArcheryTargetFace() {
		super();
	}

	public String getNameString() {
		// For example, "80cm 6 rings" becomes "WA 80cm 6 rings".
		return "WA " + getSizeString();
	}

	public int getBackgroundColorResIdForValue(int value) {
		// Each value from 0 to 10 gets its own background colour; any other value, whether
		// negative or above 10, falls back to the platform white.
		switch(value) {
			case 0: return R.color.facecolor_bg_wa_target_0;
	
			case 1: return R.color.facecolor_bg_wa_target_1;
	
			case 2: return R.color.facecolor_bg_wa_target_2;
	
			case 3: return R.color.facecolor_bg_wa_target_3;
	
			case 4: return R.color.facecolor_bg_wa_target_4;
	
			case 5: return R.color.facecolor_bg_wa_target_5;
	
			case 6: return R.color.facecolor_bg_wa_target_6;
	
			case 7: return R.color.facecolor_bg_wa_target_7;
	
			case 8: return R.color.facecolor_bg_wa_target_8;
	
			case 9: return R.color.facecolor_bg_wa_target_9;
	
			case 10: return R.color.facecolor_bg_wa_target_10;
	
						
			default:
				return android.R.color.white;
		}
	}
	
	public int getForegroundColorResIdForValue(int value) {
		// Values 3, 4, 7 and 8 get the light foreground, the rest of 0 to 10 get the dark one, and
		// anything outside that range gets black.
		switch(value) {
			case 0: return R.color.facecolor_fg_dark;
	
			case 1: return R.color.facecolor_fg_dark;
	
			case 2: return R.color.facecolor_fg_dark;
	
			case 3: return R.color.facecolor_fg_light;
	
			case 4: return R.color.facecolor_fg_light;
	
			case 5: return R.color.facecolor_fg_dark;
	
			case 6: return R.color.facecolor_fg_dark;
	
			case 7: return R.color.facecolor_fg_light;
	
			case 8: return R.color.facecolor_fg_light;
	
			case 9: return R.color.facecolor_fg_dark;
	
			case 10: return R.color.facecolor_fg_dark;
	
						
			default:
				return android.R.color.black;
		}
	}
	
	public boolean hasSVGSupport() {
		return true;
	}
}
