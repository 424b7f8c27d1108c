/*
 * Generic Hibernate DAO that finds, deletes, saves and updates entities by class and primary key.
 * The class-level @Transactional runs each public method in a Spring transaction, which binds the
 * session that getCurrentSession returns.
 */
package ins.framework.dao.database;

import java.io.Serializable;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate DAO, 每个方法在 Spring 事务中运行
 */
@Transactional
public class DatabaseDao {

    @Autowired
    private SessionFactory sessionFactory;

    protected Session getSession() {
        // getCurrentSession needs a transaction already bound by Spring, and calls made through
        // the transactional proxy provide one.
        return sessionFactory.getCurrentSession();
    }

    /**
     * 按照主键查询
     * 
     * @return 返回对象 null 表示没有发现
     */
    public <T> T findByPK(Class<T> entityClass, Serializable id) {
        return getSession().get(entityClass, id);
    }

    /**
     * 按照主键删除
     */
    public <T> void deleteByPK(Class<T> entityClass, Serializable id) {
        // The entity is loaded first, so deleting an id that does not exist does nothing. This
        // internal call shares the caller's transaction and session.
        T entity = findByPK(entityClass, id);
        if (entity != null) {
            getSession().delete(entity);
        }
    }

    /**
     * 保存
     * 
     * @return 返回新的主键
     */
    public <T> Serializable save(Class<T> entityClass, T entity) {
        // Uses the fully qualified class name as the Hibernate entity name.
        return getSession().save(entityClass.getName(), entity);
    }

    /**
     * 更新
     */
    public <T> void update(Class<T> entityClass, T entity) {
        // Reattaches a detached entity to the session; its state is written when the transaction
        // commits.
        getSession().update(entityClass.getName(), entity);
    }
}
