/*
 * Checks that the webjar tag, given only a file name, writes the context path, /webjars/, the
 * library name, its version and then the file name.
 */
package ins.framework.web.tag;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class WebjarTagTest {

    @Test
    public void printsContextPathAndWebjarPath() throws Exception {
        MockServletContext servletContext = new MockServletContext();
        MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
        // The context path /app must be the first part of the output.
        request.setContextPath("/app");
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext pageContext = new MockPageContext(servletContext, request, response);
        WebjarTag tag = new WebjarTag();
        tag.setPageContext(pageContext);
        tag.setPath("jquery.min.js");
        // doEndTag writes to the page's JspWriter, and the flush pushes that text into the
        // response body.
        tag.doEndTag();
        pageContext.getOut().flush();
        String out = response.getContentAsString();
        // The version segment is matched loosely so the test does not depend on a particular
        // jQuery release.
        assertTrue(out, out.matches("/app/webjars/jquery/[^/]+/jquery\\.min\\.js"));
    }
}
