/*
 * Single-method interface; every curve class here maps one double to one double.
 */
package app.curves;

/**
 * A transfer function of a colour space: one double in, one double out.
 */
public interface Curve {
    double transform(double d);
}
