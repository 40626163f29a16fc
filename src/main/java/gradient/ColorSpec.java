/*
 * Plain public fields with no checks or defaults, so each may be null.
 */
package gradient;

/** One colour of a colour spec: a hex colour, its alpha (0..1) and its stop position ("0".."100", "%" allowed). */
public class ColorSpec {
    public String hex;
    public Float alpha;
    public String position;
}
