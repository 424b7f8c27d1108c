package ins.framework.power;

import java.util.List;

/**
 * Power 服务
 */
public interface PowerService {

    /**
     * 添加权限
     * @param userCode 用户代码
     * @param powerCode 权限代码
     * @param powerType 类型 single - 独立权限
     *                       allow - 授予权限
     *                       deny - 拒绝权限
     * @param powerValue 权限值
     * @param remark 备注
     * @return 返回 PowerCode
     */
    String addPower(String userCode, String powerCode, String powerType, String powerValue, String remark);

    /**
     * 检查权限
     * @param userCode 用户代码
     * @param powerCode 权限代码
     * @return 返回 true 有权限 / false 无权限
     */
    boolean checkPower(String userCode, String powerCode);

    /**
     * 添加权限声明
     * @param userCode 用户代码
     * @param powerCode 权限代码
     * @param claimNo 声明号
     * @param claimType 类型 date - 声明有声明值组成
     *                       code_list - 声明由 1xxx, 2xxxx 的代码列表组成
     *                       regex - 声明由正则表达式组成
     * @param claimValue 声明值
     * @param remark 备注
     */
    String addPowerClaim(String userCode, String powerCode, String claimNo, String claimType, String claimValue, String remark);

    /**
     * 检查权限
     * @param userCode 用户代码
     * @param powerCode 权限代码
     * @param claimValue 声明值
     * @param claimType 类型 date - 声明有声明值组成
     *                       code_list - 声明由 1xxx, 2xxxx 的代码列表组成
     *                       regex - 声明由正则表达式组成
     * @param claimNo 声明号
     * @return 返回 true 有权限 / false 无权限
     */
    boolean checkPowerClaim(String userCode, String powerCode, Object claimValue, String claimType, String claimNo);

    /**
     * 获取用户下有权限的部门代码
     * @param userCode 用户代码
     * @param powerCode 权限代码
     */
    List<String> getPowerCompanyCode(String userCode, String powerCode);

}
