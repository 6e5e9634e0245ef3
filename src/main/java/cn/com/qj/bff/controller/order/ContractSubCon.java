/*
 * Serves JSON endpoints for contract sub-payment records, which are payments made against one
 * contract in several parts; each endpoint delegates to OcContractSubService with the request's
 * tenant code. The main flow is addContractSub. It loads the contract by bill code and tenant,
 * then requires a logged-in user whose pcode equals the contract's memberBcode. For type "80"
 * contracts that carry a goodsSupplierCode, it uses the promotion's moling value and any existing
 * sub-records to decide whether this payment is a deposit. make then builds the record, which is
 * saved. The other endpoints are thin save, get, update, delete, state and page wrappers, and the
 * page query returns only the current user's records.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSubDomain;
import cn.com.qj.bff.domain.oc.OcContractSubReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.oc.OcContractSubService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contractSub", name = "多次付款服务")
public class ContractSubCon extends SpringmvcController {
    /**
     * Prefix for log keys; each log call appends its method name, e.g. "oc.contractSub.con" plus
     * ".addContractSub".
     */
    private static String CODE = "oc.contractSub.con";


    /**
     * Returns the context name this controller hands to its SpringmvcController base.
     */
    @Override
    protected String getContext() {
        return "contractSub";
    }

    @Autowired
    private OcContractService ocContractService;

    @Autowired
    private OcContractSubService ocContractSubService;

    @Autowired
    private PmPromotionService pmPromotionService;

    /**
     * 用户新增付款金额
     * @param request
     * @param contractBillcode 合同编号
     * @return
     */
    @RequestMapping(value = "addContractSub.json", name = "新增付款金额")
    @ResponseBody
    public HtmlJsonReBean addContractSub(HttpServletRequest request, String contractBillcode, BigDecimal contractSubGmoney) {
        // The bill code and the amount are both required, but the amount is not checked for sign
        // or zero, so any non-null value, such as 0 or -5, goes on to be saved.
        if (StringUtils.isBlank(contractBillcode) || null == contractSubGmoney) {
            logger.error(CODE + ".addContractSub", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The contract lookup key carries both the bill code and the caller's tenant code, and the
        // same tenant code is reused for the promotion lookup and the sub-record query below.
        Map<String, Object> map = new HashMap<>();
        map.put("contractBillcode", contractBillcode);
        map.put("tenantCode", getTenantCode(request));
        //根据合同号查询合同信息
        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
        if (null == ocContractReDomain){
            logger.error(CODE + ".addContractSub.ocContractReDomain", "ocContractReDomain is null : "+map.toString());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        //获取当前登陆用户
        UserSession userSession = getUserSession(request);
        // The session is read only after the contract lookup, so an unknown bill code reports
        // "null" even for a user who is not logged in.
        if (userSession == null){
            logger.error(CODE + ".addContractSub.ocContractReDomain", "userSession: "+map.toString());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户未登陆");
        }
        //获取当前用户
        String userPcode = userSession.getUserPcode();
        // Only the member whose pcode equals the contract's memberBcode may add a payment; any
        // other logged-in user gets "无操作权限" (no permission) and nothing is saved.
        if (!userPcode.equals(ocContractReDomain.getMemberBcode())){
            logger.error(CODE + ".addContractSub.ocContractReDomain", "userPcode: "+userPcode);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无操作权限");
        }
        //判断合同类型是否为80
        if(null != ocContractReDomain.getContractType() && "80".equals(ocContractReDomain.getContractType())){
            if(null != ocContractReDomain.getGoodsSupplierCode()){
                logger.error(CODE + ".addContractSub.ocContractReDomain", "goodsSupplierCode: "+ocContractReDomain.getGoodsSupplierCode());
                PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request), ocContractReDomain.getGoodsSupplierCode());
                logger.error(CODE + ".addContractSub.pmPromotionService","promotionByCode: "+ JsonUtil.buildNonDefaultBinder().toJson(promotionByCode));
                // A moling of 0 makes every payment a balance; any other value makes the first
                // payment on the contract a deposit and every later one a balance.
                Integer moling = promotionByCode.getPromotionMoling();
                if(moling == 0){
                    ocContractReDomain.setDeposit(false);
                }else{
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("contractBillcode",contractBillcode);
                    paramMap.put("tenantCode", getTenantCode(request));
                    // The query filters only by contract and tenant, so sub-records from any
                    // member count. For example, with no records yet the list is empty, deposit
                    // becomes true and make writes memo "deposit"; once one record exists, the
                    // next call gets "balance".
                    SupQueryResult<OcContractSubReDomain> supQueryResult = ocContractSubService.queryContractSubPage(paramMap);
                    //判断是定金还是尾款
                    if (null != supQueryResult && null != supQueryResult.getList() && supQueryResult.getList().size() > 0){
                        ocContractReDomain.setDeposit(false);
                    }else{
                        ocContractReDomain.setDeposit(true);
                    }
                }
            }
        }
        // The deposit flag set above reaches make on the contract object itself, not as a separate
        // argument, so make must run after that block.
        OcContractSubDomain ocContractSubDomain = this.make(request, contractSubGmoney, ocContractReDomain);
        if (null == ocContractSubDomain) {
            logger.error(CODE + ".addContractSub.ocContractSubDomain", "ocContractSubDomain is null ");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return ocContractSubService.saveContractSub(ocContractSubDomain);
    }

    /**
     * 组装addContractSub当前数据
     * @param request
     * @param contractSubGmoney 本次付款金额
     * @param ocContractReDomain 合同数据
     * @return
     */
    private OcContractSubDomain make(HttpServletRequest request, BigDecimal contractSubGmoney, OcContractReDomain ocContractReDomain){
        // Returns null when the contract, the request or the session is missing, and
        // addContractSub turns that null into an error response; the session is read again here so
        // the method does not depend on its caller's check.
        if (null == ocContractReDomain || null == request){
            return null;
        }
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        OcContractSubDomain ocContractSubDomain = new OcContractSubDomain();
        ocContractSubDomain.setContractBillcode(ocContractReDomain.getContractBillcode());          //合同号
        // Gross money and paid money both take the requested amount, and pmode is fixed to "0", so
        // each record built here is one payment of exactly that sum.
        ocContractSubDomain.setContractSubGmoney(contractSubGmoney);
        ocContractSubDomain.setContractSubPmode("0");
        ocContractSubDomain.setContractSubPmoney(contractSubGmoney);
        // memberCode, memberName, memberCcode and memberCname are copied from the contract, while
        // memberBcode and memberBname come from the session; addContractSub has already checked
        // that this pcode equals the contract's memberBcode.
        ocContractSubDomain.setMemberCode(ocContractReDomain.getMemberCode());
        ocContractSubDomain.setMemberName(ocContractReDomain.getMemberName());
        ocContractSubDomain.setMemberCcode(ocContractReDomain.getMemberCcode());
        ocContractSubDomain.setMemberCname(ocContractReDomain.getMemberCname());
        ocContractSubDomain.setMemberBcode(userSession.getUserPcode());                             //用户编码
        ocContractSubDomain.setMemberBname(userSession.getMerberCompname());
        ocContractSubDomain.setTenantCode(getTenantCode(request));

        //合同类型80新增定金尾款 memo:deposit 定金 balance 尾款
        if(null != ocContractReDomain.getContractType() && "80".equals(ocContractReDomain.getContractType())){
            // A null deposit flag leaves memo unset even for type "80"; true maps to "deposit" and
            // false maps to "balance".
            if (null != ocContractReDomain.getDeposit()){
                if (ocContractReDomain.getDeposit()){
                    ocContractSubDomain.setMemo("deposit");
                }else {
                    ocContractSubDomain.setMemo("balance");
                }
            }
        }
        return ocContractSubDomain;
    }


    /**
     * 保存多次付款服务
     * @param request
     * @param ocContractSubDomain 多次付款服务
     * @return
     */
    @RequestMapping(value = "saveContractSub.json", name = "增加多次付款服务")
    @ResponseBody
    public HtmlJsonReBean saveContractSub(HttpServletRequest request, OcContractSubDomain ocContractSubDomain) {
        // The posted record is saved with only its tenant code replaced by the request's tenant;
        // none of the contract, session or ownership checks made by addContractSub are applied.
        if (null == ocContractSubDomain) {
            logger.error(CODE + ".saveContractSub", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        ocContractSubDomain.setTenantCode(getTenantCode(request));
        return ocContractSubService.saveContractSub(ocContractSubDomain);
    }


    /**
     * 通过ID获取多次付款服务
     * @param contractSubId
     * @return
     */
    @RequestMapping(value = "getContractSub.json", name = "获取多次付款服务信息")
    @ResponseBody
    public OcContractSubReDomain getContractSub(Integer contractSubId) {
        // A missing id yields a null body rather than an error bean, unlike the other endpoints.
        if (StringUtils.isBlank(contractSubId)) {
            logger.error(CODE + ".getContractSub", "param is null");
            return null;
        }
        return ocContractSubService.getContractSub(contractSubId);
    }

    /**
     * 更新多次付款服务
     * @param request
     * @param ocContractSubDomain 多次付款服务
     * @return
     */
    @RequestMapping(value = "updateContractSub.json", name = "更新多次付款服务")
    @ResponseBody
    public HtmlJsonReBean updateContractSub(HttpServletRequest request, OcContractSubDomain ocContractSubDomain) {
        if (null == ocContractSubDomain) {
            logger.error(CODE + ".updateContractSub", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Any tenantCode sent by the client is overwritten with the request's tenant before the
        // update.
        ocContractSubDomain.setTenantCode(getTenantCode(request));
        return ocContractSubService.updateContractSub(ocContractSubDomain);
    }

    /**
     * 删除多次付款服务
     * @param contractSubId
     * @return
     */
    @RequestMapping(value = "deleteContractSub.json", name = "删除多次付款服务")
    @ResponseBody
    public HtmlJsonReBean deleteContractSub(Integer contractSubId) {
        // A missing id returns an error bean; otherwise the record is deleted by id alone, without
        // a tenant or user filter.
        if (StringUtils.isBlank(contractSubId)) {
            logger.error(CODE + ".deleteContractSub", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return ocContractSubService.deleteContractSub(contractSubId);
    }

    /**
     * 查询多次付款服务分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryContractSubPage.json", name = "查询多次付款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcContractSubReDomain> queryContractSubPage(HttpServletRequest request) {
        // Query parameters come from the request, and ordering and fuzzy matching are switched on
        // only when a map was built.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            // 开启排序和模糊查询
            param.put("order", true);
            param.put("fuzzy", true);
        }

        // Without a session the endpoint returns null instead of a page.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".queryContractSubPage", "userSession is null");
            return null;
        }

        //只查询当前用户的数据，因此传入当前用户编码
        param.put("memberBcode",userSession.getUserPcode());

        return ocContractSubService.queryContractSubPage(param);
    }

    /**
     * 通过ID更新多次付款服务状态
     * @param contractSubId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateContractSubState.json", name = "更新多次付款服务状态")
    @ResponseBody
    public HtmlJsonReBean updateContractSubState(String contractSubId, Integer dataState, Integer oldDataState) {
        // The id arrives as text and is converted with Integer.valueOf, so non-numeric input
        // throws NumberFormatException; the service's fourth argument is always passed as null
        // here.
        if (StringUtils.isBlank(contractSubId)) {
            logger.error(CODE + ".updateContractSubState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return ocContractSubService.updateContractSubState(Integer.valueOf(contractSubId), dataState, oldDataState,null);
    }

}
