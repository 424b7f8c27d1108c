/*
 * Ties the EhCache singleton CacheManager to the life of the web application: it is created when
 * the servlet context starts and shut down when the context stops.
 */
package ins.framework.cache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import net.sf.ehcache.CacheManager;

/**
 * 应用启动时创建 EhCache CacheManager, 停止时关闭
 */
public class CacheManagerInitListener implements ServletContextListener {

    private CacheManager cacheManager;

    public void contextInitialized(ServletContextEvent sce) {
        // create() returns the existing singleton if there is one.
        cacheManager = CacheManager.create();
    }

    public void contextDestroyed(ServletContextEvent sce) {
        // contextInitialized must have run first; otherwise cacheManager is null here.
        cacheManager.shutdown();
    }
}
