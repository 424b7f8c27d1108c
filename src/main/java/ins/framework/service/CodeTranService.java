package ins.framework.service;

import java.util.Map;

/**
 * Code Translation Service
 */
public interface CodeTranService {

    /**
     * 转换代码为名称
     * @param codeType 代码类型
     * @param code 代码
     */
    public String transCode(String codeType, String code);

    /**
     * 获取代码与名称的映射
     * @param codeType 代码类型
     */
    public Map<String, String> findCodeNameMap(String codeType);

}
