/*
 * Checks that a @FormModel("user") argument is filled only from parameters prefixed with user.,
 * with type conversion along the way. A plain parameter with the same unprefixed name stays
 * separate.
 */
package ins.framework.web.bind.method;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import ins.framework.web.bind.annotation.FormModel;

import org.junit.Test;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public class FormModelMethodArgumentResolverTest {

    /**
     * Public, static and with a default constructor so the resolver can instantiate it; age is an
     * int so the test also covers string-to-number conversion.
     */
    public static class User {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    @Controller
    public static class UserAction {
        @RequestMapping("/user")
        @ResponseBody
        public String save(@FormModel("user") User user, String name) {
            return user.getName() + " " + user.getAge() + " " + name;
        }
    }

    @Test
    public void bindsPrefixedParameters() throws Exception {
        MockMvcBuilders.standaloneSetup(new UserAction())
                .setCustomArgumentResolvers(new FormModelMethodArgumentResolver()).build()
                .perform(get("/user").param("user.name", "Tom").param("user.age", "30").param("name", "other"))
                .andExpect(content().string("Tom 30 other"));
    }
}
