/*
 * Spring MVC controller under /user that creates, finds, updates and deletes users over AJAX,
 * handing each operation to UserService. Users posted from forms are bound through
 * @FormModel("user"), so their request parameters are named user.name, user.sex and so on. find
 * answers with DataTables JSON, and page returns a shell view that loads another page.
 */
package ins.example;

import ins.framework.web.action.BaseAjaxAction;
import ins.framework.web.bind.annotation.FormModel;
import ins.framework.web.util.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/user")
public class UserAction extends BaseAjaxAction {

    @Autowired
    private UserService userService;

    @RequestMapping("/create")
    @ResponseBody
    public Long create(@FormModel("user") UserVO user) {
        // Returns the primary key that the save assigned.
        return userService.save(user);
    }

    @RequestMapping("/find")
    @ResponseBody
    public String find(Long[] id) {
        List<UserVO> users = new ArrayList<UserVO>();
        // Each id is checked with exists before it is loaded, so unknown ids are skipped and the
        // result can hold fewer rows than the ids given.
        for (Long one : id) {
            if (userService.exists(one)) {
                users.add(userService.findByPK(one));
            }
        }
        // The field specs work like this: "sex:Sex" adds a sexName field translated through code
        // type Sex, "birthday#yyyy-MM-dd" formats the date, and "salary$#,##0.00" formats the
        // number, so 12345.6 becomes 12,345.60.
        return ResponseUtils.toDataTableJson(users, "id", "name", "sex:Sex", "birthday#yyyy-MM-dd", "salary$#,##0.00");
    }

    @RequestMapping("/update")
    @ResponseBody
    public void update(@FormModel("user") UserVO user) {
        userService.update(user);
    }

    @RequestMapping("/delete")
    @ResponseBody
    public void delete(Long id) {
        userService.deleteByPK(id);
    }

    @RequestMapping("/me")
    @ResponseBody
    public String me() {
        // Returns the principal of the current Shiro subject.
        return getCurrentUserCode();
    }

    @RequestMapping("/page")
    public ModelAndView page() {
        // Gives the common/LoadAjaxPage view with /user/me in the model as LoadPagePath.
        return loadAjaxPage("/user/me");
    }

    /**
     * findForDataTables 没有实现, 异常以 AjaxResult 返回
     */
    @RequestMapping("/list")
    @ResponseBody
    public String list(WebRequest request) {
        return userService.findForDataTables(request.getParameterMap());
    }
}
