/*
 * Parameter key strings that CookieParams writes into an HttpParams collection.
 */
package app.cookie;

@Deprecated
public interface CookieConstants {
    public static final String COOKIE_DATE_PATTERNS = "http.protocol.cookie-datepatterns";
    public static final String SINGLE_COOKIE_HEADER = "http.protocol.single-cookie-header";
}
