/*
 * Checks PreCompileWebAppListener end to end. On start, it compiles the JSPs it finds through the
 * context's resource paths, logging "Compiling <path>" for each, and brings up the EhCache
 * singleton. On stop, it shuts that cache manager down.
 */
package ins.framework.web.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContextEvent;
import javax.servlet.jsp.JspFactory;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class WebAppListenerTest {

    @Test
    public void startCompilesJspsAndCreatesCacheStopShutsItDown() {
        // Outside a servlet container no default JspFactory is set, so Jasper's factory is
        // installed before the listener compiles.
        JspFactory.setDefaultFactory(new JspFactoryImpl());
        final List<String> log = new ArrayList<String>();
        ServletContextEvent event = new ServletContextEvent(new MockServletContext() {
            @Override
            public Set<String> getResourcePaths(String path) {
                // The root lists only /index.jsp and any other path returns null, which keeps the
                // scan to a single file.
                return "/".equals(path) ? Collections.singleton("/index.jsp") : null;
            }

            @Override
            public void log(String message) {
                // Log messages are collected so the test can see which JSPs were compiled.
                log.add(message);
            }
        });
        PreCompileWebAppListener listener = new PreCompileWebAppListener();
        listener.contextInitialized(event);
        // getInstance returns the singleton that the listener started.
        CacheManager cacheManager = CacheManager.getInstance();
        assertEquals(Status.STATUS_ALIVE, cacheManager.getStatus());
        // The collected log is used as the failure message, so a failure shows what was logged.
        assertTrue(log.toString(), log.contains("Compiling /index.jsp"));
        listener.contextDestroyed(event);
        assertEquals(Status.STATUS_SHUTDOWN, cacheManager.getStatus());
    }
}
