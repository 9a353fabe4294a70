/*
 * Declares CheatCatch, an empty class with no fields or methods.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

public class CheatCatch {
}
