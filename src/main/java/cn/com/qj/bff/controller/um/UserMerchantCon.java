/*
 * Serves the merchant-member endpoints under /web/um/userMerchant. Handlers turn request
 * parameters or JSON strings into domain beans and hand them to the user, shop, tginfo, region and
 * waiter services. Most handlers check their input, take the tenant code from the request and the
 * parent codes from the session, then make one service call. saveUserMerchant chains three steps:
 * it opens the member, creates a shop, and may add per-environment tginfo records, passing the new
 * userinfo code from each step to the next. The two batch importers share one loop that skips or
 * reports duplicate rows, resolves province, city and district names to codes through per-request
 * caches, and joins row failures into one message.
 */
package cn.com.qj.bff.controller.um;

import cn.com.qj.bff.common.enumc.MemQua;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.bs.BsAreaReDomain;
import cn.com.qj.bff.domain.bs.BsProvinceReDomain;
import cn.com.qj.bff.domain.cms.CmsTginfoDomain;
import cn.com.qj.bff.domain.sc.ScShopdeDomain;
import cn.com.qj.bff.domain.tm.TmProappEnvReDomain;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyDomain;
import cn.com.qj.bff.service.bs.BsAreaService;
import cn.com.qj.bff.service.bs.BsProvinceService;
import cn.com.qj.bff.service.cms.CmsTginfoService;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wa.WaWaiteruserService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户商家会员
 */
@Controller
@RequestMapping(value = "/web/um/userMerchant", name = "商家会员")
public class UserMerchantCon extends UserComCon {

    /**
     * Prefix for the log keys written by the handlers below; each log call appends a method name
     * after a dot.
     */
    private static String        CODE = "um.userMerchant.con";
    @Autowired
    private UserService          userService;
    /**
     * Creates the shop record that saveUserMerchant attaches to a newly opened merchant member.
     */
    @Autowired
    private ScShopdeService      scShopdeService;

    /**
     * Receives the batch of per-environment records built in saveMerchantAndTginfo in a single
     * call.
     */
    @Autowired
    private CmsTginfoService     cmsTginfoService;

    /**
     * Turns province names into province codes during the two batch imports, with results cached
     * per request.
     */
    @Autowired
    BsProvinceService            bsProvinceService;
    /**
     * Turns city and district names into area codes during the batch imports; each query is by
     * parent code plus name.
     */
    @Autowired
    BsAreaService                bsAreaService;
    
    /**
     * Receives the data-state change that the start and stop handlers copy to the waiter-user
     * record matching the member's tenant and userinfo code.
     */
    @Autowired
    WaWaiteruserService          waWaiteruserService;

    /** 未填密码的操作员的初始密码 */
    @Value("${bff.operatorPassword}")
    private String               operatorPassword;

    /**
     * Supplies the base class with this controller's context name.
     */
    @Override
    protected String getContext() {
        return "userMerchant";
    }

    /**
     * 查询商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchant.json", name = "精确查询商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchant(HttpServletRequest request) {
        // Builds the query map from the request parameters, then fixes the quality to merchant,
        // asks for ordering and turns fuzzy matching off. queryUserMerchantPage makes the same
        // call with fuzzy set to true.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
        }
        return userService.queryUserinfoPage(param);
    }
    
    /**
     * 更新商家会员状态
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "updateUserMerchantState.json", name = "更新商家会员状态")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchantState(String userinfoId) {
        // A blank id is rejected before Integer.valueOf, which throws NumberFormatException on
        // blank text; non-numeric text still throws there.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".updateUserMerchantState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        
        //同步更新近期注册用户的数据状态
        UmUserinfoReDomainBean userinfo = userService.getUserinfo(Integer.valueOf(userinfoId));
        // The userinfo is loaded first because the waiter update is keyed by its tenant code and
        // userinfo code (memberBcode), not by the numeric id. Data state 0 is written to that
        // record.
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        map.put("dataState", "0");
        map.put("memberBcode", userinfo.getUserinfoCode());
        waWaiteruserService.updateWaiterDataState(map);
        
        // This call runs after the waiter update, so the waiter change has already been sent
        // whatever this call returns. The state pair 0, -1 is the reverse of the -1, 0 pair that
        // stoppedUserMerchant sends.
        return userService.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
    }
    
    /**
     * 停用商家会员
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "stoppedUserMerchant.json", name = "停用商家会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserMerchant(String userinfoId) {
        // Same guard as the start handler: a blank id gets an error bean, and non-numeric text
        // throws at Integer.valueOf below.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        
        //同步更新近期注册用户的数据状态
        UmUserinfoReDomainBean userinfo = userService.getUserinfo(Integer.valueOf(userinfoId));
        // Mirrors updateUserMerchantState, with data state -1 for the waiter record and the
        // reversed state pair for the userinfo.
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        map.put("dataState", "-1");
        map.put("memberBcode", userinfo.getUserinfoCode());
        waWaiteruserService.updateWaiterDataState(map);
        
        return userService.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
    }
    
    /**
     * 注册用户(需要审核)成店铺
     *
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "saveUserMerchantByQuality.json", name = "注册（需要审核）商家会员")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchantByQuality(HttpServletRequest request, String userinfoJosn) {
        // Only the raw JSON string is checked. The parsed bean is used as returned.
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserMerchantByQuality", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = (UmUserDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // The bean's apply list is replaced by a single application of type 0 that carries the
        // merchant quality code and name, so any list the JSON held is discarded before the shared
        // save runs.
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        umUserinfoapplyDomain.setQualityCode(MemQua.MERCHANT.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.MERCHANT.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = new ArrayList<UmUserinfoapplyDomain>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        // Hands the bean to the base-class registration with the merchant quality and flag false.
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.MERCHANT.getCode(),false);
    }
    
    /**
     * 修改商家申请资质
     *
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveMerchantUserinfoapply.json", name = "修改商家申请资质")
    @ResponseBody
    public HtmlJsonReBean saveMerchantUserinfoapply(HttpServletRequest request, String paramStr) {
        // Only null is rejected here. The parsed bean must then carry a non-blank userinfo code,
        // which identifies the member whose application is changed.
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = (UmUserinfoapplyDomain) JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Delegates to the shared application save with the merchant quality and flag true.
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, MemQua.MERCHANT.getCode(), true);
    }
    
    /**
     * 注册商家会员（加验证，需要审核）
     *
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "saveUserMerchantAndVerification.json", name = "注册商家会员（加验证，需要审核）")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchantAndVerification(HttpServletRequest request, String userinfoJosn, String code) {
        // Both the user JSON and the verification code are required. The same single merchant
        // application as in saveUserMerchantByQuality is attached before the bean and code go to
        // checkAndCodeVerification.
        if(StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(code)){
            logger.error(CODE + ".saveUserMerchantByQuality", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = (UmUserDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        umUserinfoapplyDomain.setQualityCode(MemQua.MERCHANT.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.MERCHANT.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = new ArrayList<UmUserinfoapplyDomain>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        return checkAndCodeVerification(request, umUserDomainBean, code, MemQua.MERCHANT.getCode());
    }
    

    /**
     * 增加商家会员
     *
     * @param params
     * @param shopdeName
     * @return
     */
    @RequestMapping(value = "saveUserMerchant.json", name = "增加商家会员")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchant(HttpServletRequest request, String params, String shopdeName) {
        // Both the member JSON and the shop name are required, because a shop is created right
        // after the member is opened.
        if (StringUtils.isBlank(params) || StringUtils.isBlank(shopdeName)) {
            logger.error(CODE + ".saveUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = (UmUserDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        String tenantCode = getTenantCode(request);
        // 1、先查询名称是否存在
        Map<String, Object> param = new HashMap<String, Object>();
        // First duplicate check: any userinfo in this tenant with the same company name rejects
        // the request with "商家名称已存在".
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userService.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        // The name filter is removed so the second query matches on tenant plus userinfoCorp and
        // userinfoCoid only; a hit means the applicant is already registered.
        param.remove("userinfoCompname");
        // 2、再查询是否已注册
        param.put("userinfoCorp", umUserDomainBean.getUserinfoCorp());
        param.put("userinfoCoid", umUserDomainBean.getUserinfoCoid());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult1 = userService.queryUserinfoPage(param);
        if (null != umUserinfoResult1 && ListUtil.isNotEmpty(umUserinfoResult1.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "您已注册过");
        }
        // Quality is forced to merchant and user type to 0, and the parent code and name come from
        // the session user, whatever values the JSON held.
        umUserDomainBean.setUserinfoQuality(MemQua.MERCHANT.getCode());
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        // On success the service's dataObj holds the new userinfo code. With no result or no
        // dataObj, nothing further is created and an error bean is returned.
        HtmlJsonReBean htmlJsonReBean = userService.sendOpenUserinfo(umUserDomainBean);

        if (null == htmlJsonReBean || null == htmlJsonReBean.getDataObj()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String userinfoCode=htmlJsonReBean.getDataObj().toString();
        // The shop is tied to the member by memberCode, and its company and exchange URL fields
        // also get the userinfo code. For example, code M1 gives memberCode, companyurl and
        // exchangeurl all equal to M1.
        ScShopdeDomain scShopdeDomain = new ScShopdeDomain();
        scShopdeDomain.setShopdeName(shopdeName);
        scShopdeDomain.setMemberName(umUserDomainBean.getUserinfoCompname());
        scShopdeDomain.setMemberCode(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setShopdeCompanyurl(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setShopdeExchangeurl(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setTenantCode(getTenantCode(request));
        HtmlJsonReBean shopde = scShopdeService.saveShopde(scShopdeDomain);
        // A null result, or any sysRecode other than "success", is reported as a failed company
        // add. The member opened above is not removed here.
        if (null == shopde) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
        }
        if(!shopde.getSysRecode().equals("success")){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
        }
        
        // When the JSON lists proapp environments, the response becomes the batch result of
        // saveMerchantAndTginfo instead of the shop result. An empty or missing list returns the
        // shop result.
        List<TmProappEnvReDomain> proappEnvList = umUserDomainBean.getTmProappEnvList();
        if (null != proappEnvList && proappEnvList.size() > 0) {
            return this.saveMerchantAndTginfo(tenantCode, proappEnvList, umUserDomainBean, userinfoCode);
        }
        return shopde;
        
    }

    /**
     * 
     * @param userinfoCompname :会员名称
     * @param shopdeName :公司名称
     * @param userPhone 手机号
     * @return
     */
    @RequestMapping(value = "JudgeRegister.json", name = "判断注册信息是否重复")
    @ResponseBody
    public HtmlJsonReBean JudgeRegister(HttpServletRequest request, String userinfoCompname,String shopdeName, String userPhone) {
        // Delegates to the inherited check with the phone placed before the shop name, an order
        // that differs from this method's parameters, and null as the last argument.
        return check(request, userinfoCompname, userPhone, shopdeName, null);
    }

    
    /**
     * 查询商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchantPage.json", name = "查询商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPage(HttpServletRequest request) {
        // Same map as queryUserMerchant except that the fuzzy flag is true.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return userService.queryUserinfoPage(param);
    }

    /**
     * 平台查询待审核商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchantPageByApple.json", name = "平台查询待审核商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPageByApple(HttpServletRequest request, String userinfoQuality) {
        // Passes the merchant quality, no parent code and data state 4 to the shared page query
        // below.
        return queryUserOtherPage(request, MemQua.MERCHANT.getCode(), null, 4);
    }

    /**
     * 查询分页列表公共
     *
     * @param request
     * @param userinfoQuality
     * @return
     */
    public SupQueryResult<UmUserinfoReDomainBean> queryUserOtherPage(HttpServletRequest request, String userinfoQuality, String userinfoParentCode, Integer dataState) {
        // Returns null rather than an empty page when there is no session or the session has no
        // pcode, so the handler's response body is then null.
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".queryUserMerchantPageByApple", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        // These values overwrite any request parameters with the same name, so the caller cannot
        // change quality, parent, tenant or data state. A null parent code is stored as a null map
        // value.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", userinfoQuality);
            param.put("userinfoParentCode", userinfoParentCode);
            param.put("tenantCode", getTenantCode(request));
            param.put("dataState", dataState);
        }
        return userService.queryUserinfoPage(param);
    }

    /**
     * 获取商家会员信息
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "getUserMerchant.json", name = "获取商家会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserMerchant(Integer userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".getUserMerchant", "param is null");
            return null;
        }
        return userService.getUserinfo(userinfoId);
    }
    /**
     * 更新商家会员
     *
     * @param umUserinfoDomainBean
     * @return
     */
    @RequestMapping(value = "updateUserMerchant.json", name = "更新商家会员")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchant(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
        if (null == umUserinfoDomainBean) {
            logger.error(CODE + ".updateUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code always comes from the request and replaces any value bound from the
        // request parameters.
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        return userService.updateUserinfo(umUserinfoDomainBean);
    }
    /**
     * 删除商家会员
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "deleteUserMerchant.json", name = "删除商家会员")
    @ResponseBody
    public HtmlJsonReBean deleteUserMerchant(Integer userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".deleteUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userService.deleteUserinfo(userinfoId);
    }

    /**
     * Builds one tginfo record for each environment of the new member and saves all of them in one
     * batch call. Every record is named after the member's company name and linked to it by
     * userinfo code.
     */
    private HtmlJsonReBean saveMerchantAndTginfo(String tenantCode, List<TmProappEnvReDomain> proappEnvList, UmUserDomainBean umUserDomainBean, String userinfoCode) {
        String cachekey="TmProapp-ProappCode";
        // The whole cached map under this key is read once, so each loop pass costs a map lookup
        // rather than a cache call.
        Map<String, String> proappmap = SupDisUtil.getMapAll(cachekey);
        List<CmsTginfoDomain> cmsTginfoList = new ArrayList<CmsTginfoDomain>();
        CmsTginfoDomain cmsTginfoDomain;
        for (TmProappEnvReDomain tmProappEnvReDomain : proappEnvList) {
            cmsTginfoDomain = new CmsTginfoDomain();
            // The lookup key is proappCode, a dash, then tenant code; for example, proapp P and
            // tenant T give P-T. When that entry is blank, the next line looks it up again with
            // the fixed suffix in place of the tenant.
            cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+tenantCode));
            if(StringUtils.isBlank(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+tenantCode))){
                cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode()+"-"+"00000000"));
            }
            // Each record starts with opbill state 0 and tginfo type 1.
            cmsTginfoDomain.setDataOpbillstate(0);
            cmsTginfoDomain.setTginfoType(1);
            cmsTginfoDomain.setProappCode(tmProappEnvReDomain.getProappCode());
            cmsTginfoDomain.setTginfoName(umUserDomainBean.getUserinfoCompname());
            // Both URL fields join the environment's exchange URL and its domain with a dot; for
            // example, a and b.c give a.b.c.
            cmsTginfoDomain.setTginfoCompanyurl(tmProappEnvReDomain.getTginfoExchangeurl() + "." + tmProappEnvReDomain.getProappEnvDomain());
            cmsTginfoDomain.setTginfoExchangeurl(tmProappEnvReDomain.getTginfoExchangeurl() + "." + tmProappEnvReDomain.getProappEnvDomain());
            cmsTginfoDomain.setMemberCode(userinfoCode);
            cmsTginfoDomain.setMemberName(umUserDomainBean.getUserinfoCompname());
            cmsTginfoDomain.setTenantCode(tenantCode);
            cmsTginfoList.add(cmsTginfoDomain);
        }
        // The caller only comes here with a non-empty list, so the batch always holds at least one
        // record.
        return cmsTginfoService.saveTginfoBatch(cmsTginfoList);
    }
    /**
     * 查询商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchantPub.json", name = "精确查询商家会员分页列表公共")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPub(HttpServletRequest request) {
        // Builds the same map as queryUserMerchant: merchant quality, ordered results and exact
        // matching.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
        }
        return userService.queryUserinfoPage(param);
    }
    
    /**
     * 查询商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchantPm.json", name = "精确查询商家会员分页列表公共")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPm(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // Results are limited to the session's userinfoParentCode. Without a session the handler
        // returns null.
        UserSession userSession = getUserSession(request);
        if(null ==userSession){
            return null;
        }
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        param.put("userinfoParentCode", userSession.getUserinfoParentCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
        }
        return userService.queryUserinfoPage(param);
    }
    
    /**
     * 查询商家会员分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserMerchantForBus.json", name = "运营查询商家会员分页列表(公共)")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantForBus(HttpServletRequest request) {
        // The parent filter prefers the session's userinfoParentCode and falls back to its
        // userPcode. For example, a blank parent code with pcode U gives userinfoParentCode U. No
        // quality or fuzzy flag is fixed here.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        String saveMemberCode="";
        if(StringUtils.isNotBlank(userSession.getUserinfoParentCode())){
            saveMemberCode = userSession.getUserinfoParentCode();
        }else{
            saveMemberCode = userSession.getUserPcode();
        }
        param.put("userinfoParentCode", saveMemberCode);
        return userService.queryUserinfoPage(param);
    }


    /**
     * 增加经销商运营端操作员
     *
     * @param params
     * @return
     */
    @RequestMapping(value = "saveOperatorByDealerYunying.json", name = "增加经销商运营端操作员")
    @ResponseBody
    public HtmlJsonReBean saveOperatorByDealerYunying(HttpServletRequest request, String params) {
        // Opens a member of quality buy under the session user, after the same company-name check
        // that saveUserMerchant runs first. No shop or tginfo records are created.
        if(StringUtils.isBlank(params)){
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = (UmUserDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
        }
        String tenantCode = getTenantCode(request);
        // 1、先查询名称是否存在
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userService.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        umUserDomainBean.setUserinfoQuality("buy");
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        return userService.sendOpenUserinfo(umUserDomainBean);
    }
    
    /**
     * 增加经销商H5端操作员
     *
     * @param userName
     * @param userPhone
     * @return
     */
    @RequestMapping(value = "saveOperatorByDealer.json", name = "增加经销商H5端操作员")
    @ResponseBody
    public HtmlJsonReBean saveOperatorByDealer(HttpServletRequest request, String userName, String userPhone, String userRelname, String userPwsswd,
            String employeeCode, String userImgpath) {
        // The call is rejected only when both name and phone are blank. The phone is stored on the
        // operator, while the account name and email are generated below.
        if(StringUtils.isBlank(userPhone) && StringUtils.isBlank(userName)){
            logger.error(CODE + ".saveOperatorByDealer", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            logger.error(CODE + ".saveOperatorByDealer.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession is null");
        }
        // The session's pcode links the new operator to the dealer. It also selects which existing
        // operators are scanned to find the next account name.
        String userPcode = userSession.getUserPcode();
        if(StringUtils.isBlank(userPcode)){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "父代码缺失");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        String tenantCode = getTenantCode(request);

        String userEmial = userName;
        if(StringUtils.isBlank(userName) && StringUtils.isNotBlank(userPhone)){
            userEmial = userPhone;
        }
        // Lists up to 100 operators of user type 1 under the same pcode in this tenant, page 1
        // only. The last one returned seeds the next account name.
        map.put("userPcode", userPcode);
        map.put("userType", "1");
        map.put("tenantCode", tenantCode);
        map.put("page", 1);
        map.put("rows", 100);
        SupQueryResult<UmUserReDomainBean> list = userService.queryUserPage(map);
        if (null != list && ListUtil.isNotEmpty(list.getList())) {
            List<UmUserReDomainBean>  userReDomainBeanList = list.getList();
            // If the two characters before '@' in the last operator's email are digits, the new
            // name comes from that email; otherwise it comes from the session user's email. With
            // no operators at all, the session email is used as well.
            UmUserReDomainBean userReDomainBean  = userReDomainBeanList.get(userReDomainBeanList.size() -1);
            String userEmail = userReDomainBean.getUserEmial();
            // An email with fewer than two characters before '@', or with no '@', makes substring
            // throw StringIndexOutOfBoundsException.
            int atIndex = userEmail.indexOf("@");
            String substring = userEmail.substring(atIndex -2, atIndex);
            if(substring.matches("\\d+")){
                userEmial = userNameSeq(userReDomainBean.getUserEmial());
            }else{
                userEmial = userNameSeq(userSession.getUserEmial());
            }
        }else{
            userEmial = userNameSeq(userSession.getUserEmial());
        }

        //组装传参数
        UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
        umUserDomainBean.setUserPcode(userPcode); //经销商ID
        umUserDomainBean.setUserName(userEmial);
        umUserDomainBean.setUserEmial(userEmial);  //用户账号
        umUserDomainBean.setUserPhone(userPhone);
        umUserDomainBean.setUserNickname(userSession.getUserNickname());
        umUserDomainBean.setUserType(1);
        umUserDomainBean.setDataState(0);
        // The configured default password is set first and replaced only when a non-blank password
        // is supplied.
        umUserDomainBean.setUserPwsswd(operatorPassword);   //用户密码
        if(StringUtils.isNotBlank(userPwsswd)){
            umUserDomainBean.setUserPwsswd(userPwsswd);   //用户密码
        }
        umUserDomainBean.setEmployeeCode(employeeCode);
        umUserDomainBean.setUserImgpath(userImgpath);
        umUserDomainBean.setUserRelname(userRelname);
        // Quality, tenant and role are copied from the session user rather than from the request,
        // so the operator takes on the dealer's settings.
        umUserDomainBean.setUserinfoQuality(userSession.getUserinfoQuality());
        umUserDomainBean.setTenantCode(userSession.getTenantCode());
        umUserDomainBean.setRoleCode(userSession.getRoleCode());
        return userService.sendOpenOperator(umUserDomainBean);
    }

    /**
     * 生成新账号：@前两位为数字时追加1，否则追加11
     *
     * @param userEmail
     * @return
     */
    private String userNameSeq(String userEmail){
        // The digits are appended as text, not added: the string 1 or 11 goes just before '@'. For
        // example, local part ab12 becomes ab121 and local part abcd becomes abcd11, with the
        // domain unchanged.
        int atIndex = userEmail.indexOf("@");
        String substring = userEmail.substring(atIndex -2, atIndex);
        if(substring.matches("\\d+")){
            return userEmail.substring(0,atIndex -2) + substring +1 + userEmail.substring(atIndex);
        }else{
            return userEmail.substring(0,atIndex) + 11 + userEmail.substring(atIndex);
        }
    }


    /**
     * 经销商运营端会员批量导入
     *
     * @param request
     * @param paramStr :批量会员用户信息
     * @return
     */
    @RequestMapping(value = "saveBatchOperatorByDealerYunying.json", name = "经销商运营端会员批量导入")
    @ResponseBody
    public HtmlJsonReBean saveBatchOperatorByDealerYunying(HttpServletRequest request, String paramStr, String userinfoQuality) {
        // Each JSON row goes to its own sendOpenUserinfo call, and a failing row does not stop the
        // loop. All row problems are joined into one message.
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<UmUserDomainBean> umUserDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmUserDomainBean.class);
        if (ListUtil.isEmpty(umUserDomainBeanList)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunying", "会员信息列表 is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        // A blank quality defaults to buy. Only imports with a quality other than buy get the
        // session user as parent.
        if (StringUtils.isBlank(userinfoQuality)) {
            userinfoQuality = "buy";
        }
        String error = "";
        String tenantCode = getTenantCode(request);
        // pmap caches province name to code, and amap caches parentCode-name to area code for both
        // cities and districts, so a name repeated in one import costs one query.
        Map<String, String> pmap = new HashMap<>();
        Map<String, String> amap = new HashMap<>();
        // pcode, ccode and qcode are declared outside the loop and keep the last resolved value
        // from one row to the next. The city and district lookups read them as parent codes.
        String pcode = "";
        String ccode = "";
        String qcode = "";
        // A single query map is reused for every province and area lookup, so keys put for earlier
        // lookups are still present in later ones.
        Map<String, Object> pqmap = new HashMap<>();
        for (UmUserDomainBean umUserDomainBean : umUserDomainBeanList) {
            // 1、先查询名称是否存在
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("tenantCode", tenantCode);
            param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
            // When the company name is blank, the phone is checked as the name, and that same
            // value labels the row in any error text.
            if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname()) && StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
                param.put("userinfoCompname", umUserDomainBean.getUserPhone());
            }
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userService.queryUserinfoPage(param);
            if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
                // Entries are separated by ';'. For example, two failed rows give
                // 【A】名称已存在;【B】保存异常.
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】名称已存在";
                continue;
            }
            // 查询省的code
            if (StringUtils.isBlank(umUserDomainBean.getProvinceCode()) && StringUtils.isNotBlank(umUserDomainBean.getProvinceName())) {
                pcode = pmap.get(umUserDomainBean.getProvinceName());
                if (StringUtils.isBlank(pcode)) {
                    pqmap.put("provinceName", umUserDomainBean.getProvinceName());
                    SupQueryResult<BsProvinceReDomain> qplist = bsProvinceService.queryProvincePage(pqmap);
                    if (null != qplist && ListUtil.isNotEmpty(qplist.getList())) {
                        pcode = qplist.getList().get(0).getProvinceCode();
                        pmap.put(umUserDomainBean.getProvinceName(), pcode);
                    }
                }
                umUserDomainBean.setProvinceCode(pcode);
            }
            // 查询市的code
            if (StringUtils.isBlank(umUserDomainBean.getCityCode()) && StringUtils.isNotBlank(pcode) && StringUtils.isNotBlank(umUserDomainBean.getCityName())) {
                ccode = amap.get(pcode + "-" + umUserDomainBean.getCityName());
                if (StringUtils.isBlank(ccode)) {
                    pqmap.put("areaParentCode", pcode);
                    pqmap.put("areaName", umUserDomainBean.getCityName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaService.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        ccode = aqlist.getList().get(0).getAreaCode();
                        amap.put(pcode + "-" + umUserDomainBean.getCityName(), ccode);
                    }
                }
                umUserDomainBean.setCityCode(ccode);
            }
            // 查询区的code
            if (StringUtils.isBlank(umUserDomainBean.getAreaCode()) && StringUtils.isNotBlank(ccode) && StringUtils.isNotBlank(umUserDomainBean.getAreaName())) {
                qcode = amap.get(ccode + "-" + umUserDomainBean.getAreaName());
                if (StringUtils.isBlank(qcode)) {
                    pqmap.put("areaParentCode", ccode);
                    pqmap.put("areaName", umUserDomainBean.getAreaName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaService.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        qcode = aqlist.getList().get(0).getAreaCode();
                        amap.put(ccode + "-" + umUserDomainBean.getAreaName(), qcode);
                    }
                }
                umUserDomainBean.setAreaCode(qcode);
            }
            umUserDomainBean.setUserinfoQuality(userinfoQuality);
            umUserDomainBean.setUserType(0);
            umUserDomainBean.setTenantCode(tenantCode);
            // The parent code and name come from the session only for qualities other than buy.
            if(!"buy".equals(userinfoQuality)){
                UserSession userSession = getUserSession(request);
                umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
                umUserDomainBean.setUserinfoParentName(userSession.getUserName());
            }
            // A thrown exception, a null result and an unsuccessful result are each recorded as a
            // row error, and the loop moves on to the next row.
            HtmlJsonReBean re = null;
            //单条录入
            try {
                re = userService.sendOpenUserinfo(umUserDomainBean);
            } catch (Exception e) {
                logger.info(CODE + ".saveBatchOperatorByDealerYunying", "会员新增批量信息出错"+e);
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】保存异常";
                continue;
            }
            if (null == re ||!re.isSuccess()) {
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】" + (null == re ? "保存异常" : re.getMsg());
            }
        }
        // Success is reported only when no row produced an error. Otherwise the joined text is
        // returned with the error code, even if some rows were saved.
        if (StringUtils.isBlank(error)) {
            return new HtmlJsonReBean("操作成功");
        }
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error);
    }

    /**
     * Shared by saveDealerMerchant and saveGroupMerchant. It parses the JSON, rejects a duplicate
     * company name in the tenant, then opens the member with the given quality under the session
     * user. Blank params are not checked here, so each caller checks them first.
     */
    public HtmlJsonReBean creatUmUserByqtCom(HttpServletRequest request, String params, String userinfoQuality) {
        UmUserDomainBean umUserDomainBean = (UmUserDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "object is null");
        }
        String tenantCode = getTenantCode(request);
        // 1、先查询名称是否存在
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userService.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        umUserDomainBean.setUserinfoQuality(userinfoQuality);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        return userService.sendOpenUserinfo(umUserDomainBean);
    }

    /**
     * 增加经销商商家会员
     *
     * @param params
     * @return
     */
    @RequestMapping(value = "saveDealerMerchant.json", name = "增加经销商商家会员")
    @ResponseBody
    public HtmlJsonReBean saveDealerMerchant(HttpServletRequest request, String params) {
        if(StringUtils.isBlank(params)){
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The dealer quality comes from MemQua. The group variant below passes the literal group.
        return creatUmUserByqtCom(request, params, MemQua.DEALER.getCode());
    }
    
    /**
     * 增加group商家会员
     *
     * @param params
     * @return
     */
    @RequestMapping(value = "saveGroupMerchant.json", name = "增加group商家会员")
    @ResponseBody
    public HtmlJsonReBean saveGroupMerchant(HttpServletRequest request, String params) {
        if(StringUtils.isBlank(params)){
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return creatUmUserByqtCom(request, params, "group");
    }
    
    /**
     * 修改会员父代码
     *
     * @param request
     * @param userinfoapplyjson
     * @return
     */
    @RequestMapping(value = "updateUserinfoByMerchantToUser.json", name = "分配商家给用户")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoByMerchantToUser(HttpServletRequest request, String userinfoapplyjson) {
        // Reassigns a member's parent. The session must have a pcode, and the JSON must name both
        // the member's userinfo code and the new parent code.
        if (StringUtils.isBlank(userinfoapplyjson)) {
            logger.error(CODE + ".updateUserinfoByMerchantToUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".updateUserinfoByMerchantToUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = (UmUserinfoapplyDomain) JsonUtil
                .buildNormalBinder().getJsonToObject(userinfoapplyjson,
                        UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain
                || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())
                || StringUtils.isBlank(umUserinfoapplyDomain
                        .getUserinfoParentCode())) {
            logger.error(CODE + ".updateUserinfoByMerchantToUser", "umUserinfoDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        // The tenant code comes from the request, not from the JSON.
        umUserinfoapplyDomain.setTenantCode(getTenantCode(request));
        return userService.updateUserinfoapplyParentCode(umUserinfoapplyDomain);
    }

    /**
     * Overrides the base-class hook with no data; nothing is built here.
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        return null;
    }

    /**
     * 经销商运营端会员批量导入
     *
     * @param request
     * @param paramStr :批量会员用户信息
     * @return
     */
    @RequestMapping(value = "saveBatchOperatorByDealerYunyingStr.json", name = "经销商运营端会员批量导入返回未导入成功数据")
    @ResponseBody
    public HtmlJsonReBean saveBatchOperatorByDealerYunyingStr(HttpServletRequest request, String paramStr, String userinfoQuality) {
        // Works like saveBatchOperatorByDealerYunying, but rows whose email or company name
        // already exists in the tenant are set aside instead of reported, and those rows are
        // returned in dataObj.
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        List<UmUserDomainBean> umUserDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmUserDomainBean.class);
        if (ListUtil.isEmpty(umUserDomainBeanList)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "会员信息列表 is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        if (StringUtils.isBlank(userinfoQuality)) {
            userinfoQuality = "buy";
        }
        String error = "";
        String tenantCode = getTenantCode(request);
        Map<String, String> pmap = new HashMap<>();
        Map<String, String> amap = new HashMap<>();
        String pcode = "";
        String ccode = "";
        String qcode = "";
        Map<String, Object> pqmap = new HashMap<>();
        List<UmUserDomainBean> list = new ArrayList<>();
        for (UmUserDomainBean umUserDomainBean : umUserDomainBeanList) {
            // 1.0、查询邮箱或名称是否已存在，存在则记入未导入列表
            Map<String, Object> pm = new HashMap<String, Object>();
            pm.put("tenantCode",tenantCode);
            // Starts as an empty result object, so the check below has a result to read when no
            // query ran because the email is blank.
            SupQueryResult<UmUserinfoReDomainBean> supQueryResult = new SupQueryResult<>();
            if (StringUtils.isNotBlank(umUserDomainBean.getUserEmial())){
                pm.put("userEmial", umUserDomainBean.getUserEmial());
                supQueryResult = userService.queryUserinfoPage(pm);
            }
            if(ListUtil.isNotEmpty(supQueryResult.getList())){
                list.add(umUserDomainBean);
                continue;
            }
            // The email filter is removed so the name query matches tenant and company name only.
            // If the name is blank, the earlier empty email result is checked again.
            pm.remove("userEmial");
            if(StringUtils.isNotBlank(umUserDomainBean.getUserinfoCompname())){
                pm.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
                supQueryResult = userService.queryUserinfoPage(pm);
            }
            if(ListUtil.isNotEmpty(supQueryResult.getList())){
                list.add(umUserDomainBean);
                continue;
            }
            // 1.1、先查询名称是否存在
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("tenantCode", tenantCode);
            param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
            if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname()) && StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
                param.put("userinfoCompname", umUserDomainBean.getUserPhone());
            }
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userService.queryUserinfoPage(param);
            if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】名称已存在";
                continue;
            }
            // 查询省的code
            if (StringUtils.isBlank(umUserDomainBean.getProvinceCode()) && StringUtils.isNotBlank(umUserDomainBean.getProvinceName())) {
                pcode = pmap.get(umUserDomainBean.getProvinceName());
                if (StringUtils.isBlank(pcode)) {
                    pqmap.put("provinceName", umUserDomainBean.getProvinceName());
                    SupQueryResult<BsProvinceReDomain> qplist = bsProvinceService.queryProvincePage(pqmap);
                    if (null != qplist && ListUtil.isNotEmpty(qplist.getList())) {
                        pcode = qplist.getList().get(0).getProvinceCode();
                        pmap.put(umUserDomainBean.getProvinceName(), pcode);
                    }
                }
                umUserDomainBean.setProvinceCode(pcode);
            }
            // 查询市的code
            if (StringUtils.isBlank(umUserDomainBean.getCityCode()) && StringUtils.isNotBlank(pcode) && StringUtils.isNotBlank(umUserDomainBean.getCityName())) {
                ccode = amap.get(pcode + "-" + umUserDomainBean.getCityName());
                if (StringUtils.isBlank(ccode)) {
                    pqmap.put("areaParentCode", pcode);
                    pqmap.put("areaName", umUserDomainBean.getCityName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaService.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        ccode = aqlist.getList().get(0).getAreaCode();
                        amap.put(pcode + "-" + umUserDomainBean.getCityName(), ccode);
                    }
                }
                umUserDomainBean.setCityCode(ccode);
            }
            // 查询区的code
            if (StringUtils.isBlank(umUserDomainBean.getAreaCode()) && StringUtils.isNotBlank(ccode) && StringUtils.isNotBlank(umUserDomainBean.getAreaName())) {
                qcode = amap.get(ccode + "-" + umUserDomainBean.getAreaName());
                if (StringUtils.isBlank(qcode)) {
                    pqmap.put("areaParentCode", ccode);
                    pqmap.put("areaName", umUserDomainBean.getAreaName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaService.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        qcode = aqlist.getList().get(0).getAreaCode();
                        amap.put(ccode + "-" + umUserDomainBean.getAreaName(), qcode);
                    }
                }
                umUserDomainBean.setAreaCode(qcode);
            }
            umUserDomainBean.setUserinfoQuality(userinfoQuality);
            umUserDomainBean.setUserType(0);
            umUserDomainBean.setTenantCode(tenantCode);
            if(!"buy".equals(userinfoQuality)){
                UserSession userSession = getUserSession(request);
                umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
                umUserDomainBean.setUserinfoParentName(userSession.getUserName());
            }
            HtmlJsonReBean re = null;
            //单条录入
            try {
                re = userService.sendOpenUserinfo(umUserDomainBean);
            } catch (Exception e) {
                logger.info(CODE + ".saveBatchOperatorByDealerYunyingStr", "会员新增批量信息出错"+e);
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】保存异常";
                continue;
            }
            if (null == re ||!re.isSuccess()) {
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】" + (null == re ? "保存异常" : re.getMsg());
            }
        }
        // With no errors and no skipped rows, a bare bean is returned. With no errors but some
        // skipped rows, those rows go in dataObj. Any error returns the error text and drops the
        // skipped list.
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (StringUtils.isBlank(error)) {
            if(ListUtil.isEmpty(list)){
                return htmlJsonReBean;
            }
            htmlJsonReBean.setDataObj(list);
            return htmlJsonReBean;
        }
        logger.error(CODE+ ".saveBatchOperatorByDealerYunyingStr","保存异常:"+error);
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error);
    }

}
