package ins.framework.service;

import ins.framework.dao.database.DatabaseDao;
import ins.framework.lang.Generics;
import ins.framework.utils.Beans;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;

/**
 * 抽象实现了 ins.framework.service.BaseCrudService 接口
 * 把 Service 对外接口 VO 和内部 DAO 接口 PO 分开来
 * Service 接口使用 VO, 能够解除 Service 对外接口和底层 DAO 接口分层
 * 
 */
public class AbstractBaseCrudServiceSpringImpl<PO extends Serializable, POPK extends Serializable, VO extends Serializable, VOPK extends Serializable>
        implements BaseCrudService<VO, VOPK> {

    /**
     * PO 的 Class
     */
    protected Class<PO> poClass = Generics.getSuperClassGenricType(getClass(),
            0);

    /**
     * PO 的 PK 的 Class
     */
    protected Class<POPK> popkClass = Generics.getSuperClassGenricType(
            getClass(), 1);

    /**
     * VO 的 Class
     */
    protected Class<VO> voClass = Generics.getSuperClassGenricType(getClass(),
            2);

    /**
     * VO 的 PK 的 Class
     */
    protected Class<VOPK> vopkClass = Generics.getSuperClassGenricType(
            getClass(), 3);

    @Autowired
    private DatabaseDao databaseDao;

    /**
     * 判断 Class 是否是 Wrap Class
     * 原理是获取 TYPE, 然后判断是否是 primitive
     * 
     * @param clz
     */
    private static boolean isWrapClass(Class<?> clz) {
        try {
            // A wrapper class such as Integer has a public static TYPE field holding its primitive
            // class, so it is read with a null receiver; other classes have no such field and end
            // up in the catch.
            return ((Class<?>) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            // 没有 TYPE 字段, 不是 Wrap Class
            return false;
        }
    }

    /**
     * 核心的 Copy 方法
     * 
     * 首先判断是否 String Number Date Boolean, 如果是就直接返回 Source
     * 
     * 下面进行复杂类型部分
     * 对象直接用 Beans 拷贝, 然后再处理 id 的情况
     * 如果 source 存在 id 而且 id 的类型不是 WrapClass, 那么修正一下 id
     * 
     * @param targetClass
     * @param source
     * @return the target value
     */
    @SuppressWarnings("unchecked")
    protected static <T> T copyTo(Class<T> targetClass, Object source) {
        if (source == null) {
            return null;
        }
        // These values are returned as the same object, not copied, whatever targetClass is.
        if (source instanceof String || source instanceof Number
                || source instanceof Date || source instanceof Boolean) {
            return (T) source;
        }
        // A wrapper target gets the source as it is, with no type conversion, so a mismatched
        // source only fails later at the caller's cast.
        if (isWrapClass(targetClass)) {
            return (T) source;
        }
        T target = null;
        try {
            // targetClass needs an accessible no-arg constructor; if it has none, the checked
            // exception is rethrown below as IllegalStateException.
            target = targetClass.newInstance();
            Beans.from(source).to(target);
            // 非 WrapClass 的 id 需要单独拷贝属性
            Method sourceGetId = ReflectionUtils.findMethod(source.getClass(),
                    "getId");
            // A composite id is a nested bean, so it is copied property by property into the
            // target's own id object instead of being shared with the source.
            if (sourceGetId != null
                    && !isWrapClass(sourceGetId.getReturnType())) {
                // 只关心非 WrapClass
                Method targetGetId = ReflectionUtils.findMethod(targetClass,
                        "getId");
                if (targetGetId != null) {
                    Method targetSetId = ReflectionUtils.findMethod(targetClass,
                            "setId", targetGetId.getReturnType());
                    if (targetSetId != null) {
                        Object targetId = ReflectionUtils.invokeMethod(
                                targetGetId, target);
                        if (targetId == null) {
                            // The id type also needs a no-arg constructor so the target has an id
                            // object to copy into.
                            targetId = targetGetId.getReturnType().newInstance();
                            ReflectionUtils.invokeMethod(targetSetId, target,
                                    targetId);
                        }
                        // 下面就是 Copy 过程
                        Beans.from(ReflectionUtils.invokeMethod(sourceGetId,
                                source)).to(targetId);
                    }
                }
            }

        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    @Override
    public VO findByPK(VOPK id) {
        // The VO key is converted to the PO key type; a null key stays null.
        PO po = databaseDao.findByPK(poClass, copyTo(popkClass, id));
        return copyTo(voClass, po);
    }

    @Override
    public boolean exists(VOPK id) {
        PO po = databaseDao.findByPK(poClass, copyTo(popkClass, id));
        if (po == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void deleteByPK(VOPK id) {
        databaseDao.deleteByPK(poClass, copyTo(popkClass, id));
    }

    @Override
    public VOPK save(VO vo) {
        // The DAO's returned key is converted back to the VO key type.
        return copyTo(vopkClass, databaseDao.save(poClass, copyTo(poClass, vo)));
    }

    @Override
    public void update(VO vo) {
        // A null vo fails here with IllegalArgumentException before the DAO is called.
        Assert.notNull(vo, "vo must have value.");
        databaseDao.update(poClass, copyTo(poClass, vo));
    }

    @Override
    public String findForDataTables(Map<String, String[]> paramMap) {
        throw new IllegalArgumentException("Not implemented.");
    }
}
