/*
 * Delegates to a JspCompileListener before the inherited startup and shutdown steps, so it runs
 * ahead of the cache and EL resolver listeners both on startup and on shutdown.
 */
package ins.framework.web.listener;

import com.github.pukkaone.jsp.JspCompileListener;

import javax.servlet.ServletContextEvent;

public class PreCompileWebAppListener extends WebAppListener {

    private JspCompileListener jspCompileListener = new JspCompileListener();

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        // Must run before super so the inherited listeners start only after it has finished.
        jspCompileListener.contextInitialized(sce);
        super.contextInitialized(sce);
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        jspCompileListener.contextDestroyed(sce);
        super.contextDestroyed(sce);
    }

}
