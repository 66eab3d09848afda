/*
 * How stream specs are resolved with respect to feature combinations: never, only with them, or
 * without them first and with them when that finds no combination.
 */
package app.bridge;

public enum FeatureComboMode {
    WITHOUT_FEATURE_COMBO,
    WITH_FEATURE_COMBO,
    WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
