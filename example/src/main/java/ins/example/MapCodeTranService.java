/*
 * Translates codes to display names through a nested map, where the outer key is the code type and
 * the inner map goes from code to name.
 */
package ins.example;

import ins.framework.service.CodeTranService;

import java.util.Map;

/**
 * 代码翻译: 代码类型 -> (代码 -> 名称)
 */
public class MapCodeTranService implements CodeTranService {

    private Map<String, Map<String, String>> codes;

    public void setCodes(Map<String, Map<String, String>> codes) {
        this.codes = codes;
    }

    public String transCode(String codeType, String code) {
        // An unknown codeType gives a null inner map, so the get here throws NullPointerException;
        // an unknown code within a known type gives null.
        return findCodeNameMap(codeType).get(code);
    }

    public Map<String, String> findCodeNameMap(String codeType) {
        return codes.get(codeType);
    }
}
