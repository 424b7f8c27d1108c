/*
 * Checks that Hibernate, configured with Informix11Dialect, resolves to that dialect and writes a
 * row limit as Informix's FIRST clause.
 */
package ins.framework.dialect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.spi.JdbcServices;
import org.hibernate.engine.spi.RowSelection;
import org.junit.Test;

public class Informix11DialectTest {

    @Test
    public void hibernateWritesInformixSql() {
        StandardServiceRegistry registry = new StandardServiceRegistryBuilder()
                .applySetting(AvailableSettings.DIALECT, Informix11Dialect.class.getName())
                .applySetting("hibernate.temp.use_jdbc_metadata_defaults", "false").build();
        Dialect dialect = registry.getService(JdbcServices.class).getDialect();
        assertTrue(dialect instanceof Informix11Dialect);
        RowSelection selection = new RowSelection();
        selection.setMaxRows(10);
        // A limit of 10 rows is written as "first 10" right after select.
        assertEquals("select first 10 name from users",
                dialect.getLimitHandler().processSql("select name from users", selection));
        // Destroying the registry releases the services built for this test.
        StandardServiceRegistryBuilder.destroy(registry);
    }
}
