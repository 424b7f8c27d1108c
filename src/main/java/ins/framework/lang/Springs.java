/*
 * Keeps Spring's ApplicationContext in a static field, so code outside the container can look up
 * beans by name. Spring fills the field when this class is registered as a bean.
 */
package ins.framework.lang;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有 Spring ApplicationContext, 应用把它注册为 Bean
 */
public class Springs implements ApplicationContextAware {

    /**
     * The field is static, so it is shared across all instances. A later context replaces an
     * earlier one, and getBean called before any context is set throws NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * 按名称获取 Bean
     * 
     * @param name Bean 名称
     */
    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
