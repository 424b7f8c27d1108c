package ins.framework.service;

import java.io.Serializable;
import java.util.Map;

/**
 * 简单的增删改查操作
 * 
 */
public interface BaseCrudService<T extends Serializable, PK extends Serializable> {

    /**
     * 按照主键 POPK 查询
     * 
     * @param id POPK
     * @return 返回对象 null 表示没有发现
     */
    public T findByPK(PK id);

    /**
     * 是否存在
     * 
     * @param id POPK
     */
    public boolean exists(PK id);

    /**
     * 按照主键 VOPK 删除
     * 
     * @param id POPK
     */
    public void deleteByPK(PK id);

    /**
     * 保存
     * 
     * @param vo
     */
    public PK save(T vo);

    /**
     * 更新
     * 
     * @param vo
     */
    public void update(T vo);
    
    /**
     * 获取record, for DataTablesResult
     *
     * @param paramMap
     */
    public String findForDataTables(Map<String, String[]> paramMap);
}
