// Stand-in for IAS AVID's bridge command helper (shrunk name; bundled in the InMobi SDK, not served).
package e.c.a.a.a.n;

public class a {
    /** The JavaScript command that hands a native view state to the AVID bridge in the ad's WebView. */
    public static String f(String state) {
        return "javascript: if(window.avidbridge!==undefined){avidbridge.setNativeViewState(" + state + ")}";
    }
}
