/*
 * Non-instantiable holder of one shared EqualityRuleImpl, reached as Equalities.Defaults.DEFAULT
 * and created when Defaults is first used.
 */
package app.comparators;

/**
 * Holds the default type equality rule.
 */
public final class Equalities {
    private Equalities() {}

    public static final class Defaults {
        private Defaults() {}

        public static final EqualityRuleImpl DEFAULT = new EqualityRuleImpl();
    }
}
