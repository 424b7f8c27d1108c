/*
 * Runs the generic CRUD service against an in-memory H2 database, using a role entity whose key
 * combines app and code. The service takes four type arguments: entity, entity key, value object
 * and value key. The test passes only value objects and value keys, so it checks that the service
 * converts in both directions, including from the separate VO key class to the embedded entity
 * key. The nested Config supplies the session factory, transaction manager, DAO and service.
 */
package ins.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ins.framework.dao.database.DatabaseDao;

import java.io.Serializable;
import java.util.Properties;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@RunWith(SpringRunner.class)
@ContextConfiguration
public class AbstractBaseCrudServiceSpringImplTest {

    @Configuration
    @EnableTransactionManagement
    static class Config {
        @Bean
        public LocalSessionFactoryBean sessionFactory() {
            LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
            // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive until the JVM exits, so
            // the data survives between transactions that close their connections.
            factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:crud;DB_CLOSE_DELAY=-1"));
            // Only RolePO is mapped; its embedded RolePK is mapped along with it through
            // @EmbeddedId.
            factory.setAnnotatedClasses(RolePO.class);
            Properties properties = new Properties();
            // create builds the schema from the mappings at startup, so each run starts with an
            // empty table.
            properties.setProperty("hibernate.hbm2ddl.auto", "create");
            factory.setHibernateProperties(properties);
            return factory;
        }

        @Bean
        public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
            // Spring injects the SessionFactory that the LocalSessionFactoryBean above produces.
            return new HibernateTransactionManager(sessionFactory);
        }

        @Bean
        public DatabaseDao databaseDao() {
            // Declared as a bean so that its @Autowired SessionFactory is injected and its methods
            // run inside transactions.
            return new DatabaseDao();
        }

        @Bean
        public RoleService roleService() {
            return new RoleService();
        }
    }

    /**
     * Composite key stored as the app and code columns of the role's table.
     */
    @Embeddable
    public static class RolePK implements Serializable {
        private String app;
        private String code;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    @Entity
    public static class RolePO implements Serializable {
        @EmbeddedId
        private RolePK id;
        private String name;

        public RolePK getId() {
            return id;
        }

        public void setId(RolePK id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same property names as RolePK but a separate type, so the test shows that the service
     * converts keys instead of passing them through.
     */
    public static class RoleVOPK implements Serializable {
        private String app;
        private String code;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * The VO side of a role, which carries a RoleVOPK rather than a RolePK.
     */
    public static class RoleVO implements Serializable {
        private RoleVOPK id;
        private String name;

        public RoleVOPK getId() {
            return id;
        }

        public void setId(RoleVOPK id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Empty subclass that fixes the four type arguments, in the order entity, entity key, VO, VO
     * key.
     */
    static class RoleService extends AbstractBaseCrudServiceSpringImpl<RolePO, RolePK, RoleVO, RoleVOPK> {
    }

    @Autowired
    private RoleService roleService;

    @Test
    public void crudOnVosWithCompositeId() {
        RoleVOPK pk = new RoleVOPK();
        pk.setApp("claim");
        pk.setCode("admin");
        RoleVO vo = new RoleVO();
        vo.setId(pk);
        vo.setName("Admin");
        // save returns the stored key as a RoleVOPK, so the entity key is converted back to the VO
        // key type.
        RoleVOPK saved = roleService.save(vo);
        assertEquals("claim", saved.getApp());
        assertEquals("admin", saved.getCode());
        // exists also takes the VO key, which is converted to RolePK for the lookup.
        assertTrue(roleService.exists(pk));

        vo.setName("Administrator");
        // The changed name is written under the same key, claim and admin.
        roleService.update(vo);
        // The loaded entity comes back as a RoleVO, including its nested key.
        RoleVO found = roleService.findByPK(pk);
        assertEquals("Administrator", found.getName());
        assertEquals("admin", found.getId().getCode());

        roleService.deleteByPK(pk);
        assertFalse(roleService.exists(pk));
        // A deleted key makes findByPK return null instead of throwing.
        assertNull(roleService.findByPK(pk));
    }

    @Test(expected = IllegalArgumentException.class)
    public void findForDataTablesIsLeftToSubclasses() {
        // The base class leaves findForDataTables to subclasses; when it is not overridden, the
        // call throws IllegalArgumentException, here with a null map.
        roleService.findForDataTables(null);
    }
}
