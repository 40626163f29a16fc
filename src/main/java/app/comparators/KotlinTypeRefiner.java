package app.comparators;

/**
 * Refines a type for the module that looks at it. This default refiner has no other module view,
 * so each type stays as it is.
 */
public class KotlinTypeRefiner {
    public Object refineType(Object type) {
        return type;
    }
}
