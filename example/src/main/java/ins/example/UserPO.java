/*
 * Hibernate entity for one stored user: a generated numeric id, name, sex code, birthday and
 * salary. The generic UserService pairs it with UserVO, which has the same properties.
 */
package ins.example;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * 用户 PO, Hibernate 保存
 */
@Entity
public class UserPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hibernate assigns this id on save, so it is null on an entity that has not been saved yet.
     */
    @Id
    @GeneratedValue
    private Long id;

    private String name;

    /**
     * 性别代码, 代码类型 Sex
     */
    private String sex;

    /**
     * Birthday and salary use wrapper and reference types, so either one can be null when it is
     * unknown.
     */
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
