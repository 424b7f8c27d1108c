/*
 * Servlet context listener that forwards each startup and shutdown event to two held listeners, a
 * CacheManagerInitListener and an EscapeXmlELResolverListener.
 */
package ins.framework.web.listener;

import com.github.pukkaone.jsp.EscapeXmlELResolverListener;

import ins.framework.cache.CacheManagerInitListener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class WebAppListener implements ServletContextListener {

    private EscapeXmlELResolverListener escapeXmlELResolverListener = new EscapeXmlELResolverListener();

    private CacheManagerInitListener cacheManagerInitListener = new CacheManagerInitListener();

    public void contextInitialized(ServletContextEvent sce) {

        cacheManagerInitListener.contextInitialized(sce);

        escapeXmlELResolverListener.contextInitialized(sce);

    }

    public void contextDestroyed(ServletContextEvent sce) {

        // Shutdown keeps the startup order rather than reversing it, so the cache listener is
        // destroyed before the EL resolver listener.
        cacheManagerInitListener.contextDestroyed(sce);

        escapeXmlELResolverListener.contextDestroyed(sce);

    }

}
