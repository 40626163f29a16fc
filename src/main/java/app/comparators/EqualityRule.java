/*
 * Compares two KotlinTypeBase values for equality, with a nested TypeElement comparison and a
 * shared DEFAULT rule from Equalities.Defaults.
 */
package app.comparators;

import app.typesystem.KotlinTypeBase;
import typesystem.TypeElement;

public interface EqualityRule {
    EqualityRuleImpl DEFAULT = Equalities.Defaults.DEFAULT;

    boolean areEqual(KotlinTypeBase first, KotlinTypeBase second);

    interface ElementEquality {
        boolean matchesElement(TypeElement first, TypeElement second);
    }
}
