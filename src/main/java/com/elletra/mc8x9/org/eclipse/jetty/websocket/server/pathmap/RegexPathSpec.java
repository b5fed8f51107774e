package com.elletra.mc8x9.org.eclipse.jetty.websocket.server.pathmap;

/**
 * Regex path specification, such as "^/animals/bird/(peacock|penguin)/feathers/(.*)$"
 * @see {@link org.eclipse.jetty.http.pathmap.RegexPathSpec}
 */
@Deprecated
public class RegexPathSpec extends org.eclipse.jetty.http.pathmap.RegexPathSpec
{
    /**
     * Passes the regex unchanged to the Jetty RegexPathSpec, adding no behaviour.
     */
    public RegexPathSpec(String regex)
    {
        super(regex);
    }
}
