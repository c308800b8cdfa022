/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.caldatro.artemislite.motion.helper;

public abstract class MotionHelper {

}
