/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.caldatro.artemislite.archerskilllevel;

public abstract class ArcherSkillLevelBase {
}
