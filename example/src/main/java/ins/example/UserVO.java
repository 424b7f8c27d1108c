/*
 * Value object that the service hands out for users, with the same properties as UserPO.
 * UserAction binds it from user.-prefixed request parameters and returns it to callers.
 */
package ins.example;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 用户 VO, Service 对外使用
 */
public class UserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /**
     * Holds a code of code type Sex; the name shown to users is looked up through the code
     * translation service.
     */
    private String sex;

    /**
     * Binding parses request text for this field with the pattern, so 2016-03-01 becomes midnight
     * of that day.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date birthday;

    private Double salary;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Double getSalary() {
        return salary;
    }

    public void setSalary(Double salary) {
        this.salary = salary;
    }
}
