package ins.framework.dialect;

/**
* InformixDialect solution for informix 11x
*/
public class Informix11Dialect extends InformixDialect {
}
