package com.elletra.mc8x9.org.eclipse.jetty.websocket.server.pathmap;

/**
 * PathSpec for ServletPathSpec focused specs.
 * @see {@link org.eclipse.jetty.http.pathmap.ServletPathSpec}
 */
@Deprecated
public class ServletPathSpec extends org.eclipse.jetty.http.pathmap.ServletPathSpec
{
    /**
     * Delegates entirely to the Jetty ServletPathSpec; nothing else changes.
     */
    public ServletPathSpec(String servletPathSpec)
    {
        super(servletPathSpec);
    }
}
