// Stand-in for the runtime of the string-hiding tool that the code calls as NPStringFog.decode("").
// It is no decoder: decode returns its argument unchanged.
package obfuse;

public class NPStringFog {
    public static String decode(String s) {
        return s;
    }
}
