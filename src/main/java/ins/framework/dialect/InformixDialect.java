package ins.framework.dialect;

/**
 * InformixDialect base of ins.framework dialects
 */
public class InformixDialect extends org.hibernate.dialect.InformixDialect {
}
