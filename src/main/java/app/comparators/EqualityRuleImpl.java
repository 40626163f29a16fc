/*
 * Decides type equality by first.equals(second) alone, so KotlinTypeBase.equals sets the rule; a
 * null first throws.
 */
package app.comparators;

import app.typesystem.KotlinTypeBase;

/**
 * The default type equality: the same nullability and structurally equal unwrapped types.
 */
public final class EqualityRuleImpl implements EqualityRule {
    @Override
    public boolean areEqual(KotlinTypeBase first, KotlinTypeBase second) {
        return first.equals(second);
    }
}
