/*
 * Writes cookie settings into the HttpParams passed to the constructor, under the keys from
 * CookieConstants, through the params field inherited from HttpAbstractParamBean.
 */
package app.cookie;

import java.util.Collection;

import org.apache.http.params.HttpAbstractParamBean;
import org.apache.http.params.HttpParams;

@Deprecated
public class CookieParams extends HttpAbstractParamBean {
    public CookieParams(HttpParams httpParams) {
        super(httpParams);
    }

    public void setCookieDatePatterns(Collection<String> collection) {
        // Stores the collection object itself under the key; passing null stores null.
        params.setParameter(CookieConstants.COOKIE_DATE_PATTERNS, collection);
    }

    public void setSingleCookieHeader(boolean singleHeader) {
        params.setBooleanParameter(CookieConstants.SINGLE_COOKIE_HEADER, singleHeader);
    }
}
