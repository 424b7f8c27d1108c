/*
 * JSP tag with no body that prints the request's context path, a slash and the path AssetLocator
 * returns for the path attribute, producing a URL to a webjar asset. An IOException while writing
 * is logged as a warning and the page keeps rendering.
 */
package ins.framework.web.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webjars.AssetLocator;

public class WebjarTag extends TagSupport {

    private static Logger logger = LoggerFactory.getLogger(WebjarTag.class);

    protected String path;

    @Override
    public int doStartTag() throws JspException {

        // The body is never evaluated; all output happens in doEndTag.
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() {
        JspWriter out = pageContext.getOut();
        try {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            out.print(request.getContextPath());
            out.print("/");
            // The path attribute is resolved by AssetLocator on every tag use, and the printed URL
            // is the context path, then a slash, then that resolved path.
            out.print(AssetLocator.getWebJarPath(path));
        } catch (IOException e) {
            logger.warn(e.getMessage(), e);
        }
        // EVAL_PAGE lets the rest of the JSP render even after a write failure.
        return EVAL_PAGE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
