/*
 * Checks three things BaseAjaxAction gives its subclasses. An IllegalStateException thrown by a
 * handler comes back as an AjaxResult JSON body with status 503 and the exception message.
 * loadAjaxPage names a shared view and puts the page path in the model. getCurrentUserCode returns
 * the principal of the Shiro subject bound to the current thread.
 */
package ins.framework.web.action;

import static org.hamcrest.CoreMatchers.instanceOf;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import ins.framework.web.AjaxResult;

import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

public class BaseAjaxActionTest {

    @Controller
    public static class FailingAction extends BaseAjaxAction {
        @RequestMapping("/fail")
        public String fail() {
            // This handler never returns normally, so any body in the response comes from the base
            // class's exception handling.
            throw new IllegalStateException("database is down");
        }
    }

    @Test
    public void exceptionBecomesAjaxResult() throws Exception {
        // The standalone setup registers only the FastJson converter, so the AjaxResult is written
        // with FastJson.
        MockMvcBuilders.standaloneSetup(new FailingAction()).setMessageConverters(new FastJsonHttpMessageConverter())
                .build().perform(get("/fail").accept(MediaType.APPLICATION_JSON))
                .andExpect(content().string("{\"status\":503,\"statusText\":\"database is down\"}"))
                .andExpect(request().attribute("ajaxResult", instanceOf(AjaxResult.class)))
                .andExpect(request().attribute("ex", instanceOf(IllegalStateException.class)));
    }

    @Test
    public void loadAjaxPageNamesTheView() {
        // loadAjaxPage needs no request or context, so a bare instance is enough.
        ModelAndView mav = new BaseAjaxAction().loadAjaxPage("/user/list");
        assertEquals("common/LoadAjaxPage", mav.getViewName());
        assertEquals("/user/list", mav.getModel().get("LoadPagePath"));
    }

    @Test
    public void currentUserCodeIsShiroPrincipal() {
        // Builds a Shiro subject whose primary principal is U0001 from realm test, with no login
        // step.
        Subject subject = new Subject.Builder(new DefaultSecurityManager())
                .principals(new SimplePrincipalCollection("U0001", "test")).buildSubject();
        // Binding the subject to ThreadContext makes it the current subject on this thread.
        ThreadContext.bind(subject);
        try {
            assertEquals("U0001", new BaseAjaxAction().getCurrentUserCode());
        } finally {
            // Unbinding in finally stops the subject from carrying over to later tests on the same
            // thread.
            ThreadContext.unbindSubject();
        }
    }
}
