/*
 * Spring MVC argument resolver for parameters marked @FormModel. It creates a fresh object of the
 * parameter's type and fills it only from request parameters that carry the annotation's prefix.
 * This lets several models and plain parameters share one request without clashing. It must be
 * registered with the MVC argument resolvers.
 */
package ins.framework.web.bind.method;

import ins.framework.web.bind.annotation.FormModel;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.ServletRequestParameterPropertyValues;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 处理 @FormModel("user") 参数: 把请求参数 user.xxx 绑定到参数对象的属性上
 * 在 <mvc:argument-resolvers> 中注册
 */
public class FormModelMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(FormModel.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // The annotation value serves both as the parameter prefix and as the binder's object
        // name.
        String name = parameter.getParameterAnnotation(FormModel.class).value();
        // The parameter type needs an accessible no-argument constructor, because instantiateClass
        // throws without one.
        Object target = BeanUtils.instantiateClass(parameter.getParameterType());
        WebDataBinder binder = binderFactory.createBinder(webRequest, target, name);
        // Only parameters that start with the prefix and a dot are kept, and the prefix is
        // stripped, so user.name=Tom sets name while a bare name=other is left for other
        // arguments.
        binder.bind(new ServletRequestParameterPropertyValues(
                webRequest.getNativeRequest(HttpServletRequest.class), name, "."));
        return target;
    }
}
