package com.caldatro.artemislite.targetview;

import java.util.Observable;

// the aspect quotient of a TargetView is the quotient between the aspect ratio of the View and
// the aspect ratio of the Bitmap displayed in the view. When actually drawing a Bitmap, this
// quotient can be used to determine the most optimal fit of the Bitmap in the View
public class AspectQuotient extends Observable {
	private float aspectQuotient;
	
	public void updateAspectQuotient(float vWidth, float vHeight, float bWidth, float bHeight) {
		// Example: an 800x800 bitmap in a 400x800 view gives 1 / 0.5 = 2.
		float newAspectQuotient = (bWidth/bHeight) / (vWidth/vHeight);
		
		// Observers hear only of a real change, since notifyObservers does nothing unless
		// setChanged was called.
		if (newAspectQuotient != aspectQuotient) {
			aspectQuotient = newAspectQuotient;
			// mark as changed so observers are informed on the next notifyObservers()
			setChanged();
		}
	}
	
	public float get() {
		return aspectQuotient;
	}
}
