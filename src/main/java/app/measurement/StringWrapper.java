/*
 * Immutable holder for a single string value.
 */
package app.measurement;

public final class StringWrapper {
    public final String text;

    public StringWrapper(String text) {
        this.text = text;
    }
}
