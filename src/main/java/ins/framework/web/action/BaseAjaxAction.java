/*
 * Base class for AJAX controllers: any exception from their handlers becomes a 503 AjaxResult
 * written as the response body, loadAjaxPage wraps a page path in a shared loader view, and the
 * current user code comes from the Shiro subject.
 */
package ins.framework.web.action;

import ins.framework.web.AjaxResult;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * AJAX 类的 Action 超类
 */
public class BaseAjaxAction {

    /**
     * With no types listed, Spring takes the handled type from the Exception parameter, so this
     * catches every exception thrown in the subclass's handlers.
     */
    @ExceptionHandler
    @ResponseBody
    public AjaxResult handlerAjaxException(HttpServletRequest request,
            Exception ex) {
        ex.printStackTrace();

        AjaxResult ajaxResult = new AjaxResult();
        ajaxResult.setStatus(HttpStatus.SERVICE_UNAVAILABLE.value());
        ajaxResult.setStatusText(ex.getLocalizedMessage());
        // Both result and exception stay on the request so later request processing can still read
        // them after the body is written.
        request.setAttribute("ajaxResult", ajaxResult);
        request.setAttribute("ex", ex);
        return ajaxResult;
    }

    /**
     * Returns the common/LoadAjaxPage view with the given page path
     * as the LoadPagePath model attribute.
     *
     * @param pagePath
     */
    public ModelAndView loadAjaxPage(String pagePath) {
        ModelAndView mav = new ModelAndView();

        mav.addObject("LoadPagePath", pagePath);
        mav.setViewName("common/LoadAjaxPage");
        return mav;
    }

    /**
     * 返回操作用户的 UserCode
     * 可以被继承改写
     */
    public String getCurrentUserCode() {
        // 从 Shiro 获取当前用户
        return "" + SecurityUtils.getSubject().getPrincipal();
    }

}
