package mapping;

/**
 * Stand-in for datatransport's one-argument function interface.
 */
public interface Mapper {
    Object apply(Object o);
}
