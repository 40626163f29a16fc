package typesystem;

/**
 * Stand-in for kotlin-reflect's type constructor, compared by EqualityRule.ElementEquality.
 */
public interface TypeElement {
}
