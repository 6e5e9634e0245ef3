/*
 * Shared member-registration steps for controllers, each scoped to the tenant read from the
 * request. checkAndCodeVerification first runs check on member name and phone, then compares the
 * SMS code cached under the phone, and only when both pass calls saveUserStoreCommon with open
 * false. check queries member name, phone and shop name in that order on one reused map and
 * returns at the first duplicate. saveUserinfoapplyCom fills the qualification name from MemQua,
 * then either updates or saves the application. Subclasses supply the Excel export rows.
 */
package cn.com.qj.bff.controller.um;

import cn.com.qj.bff.common.enumc.MemQua;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sc.ScShopdeDomain;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyDomain;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 会员注册公共：查重、验证码、注册、资质申请
 */
public abstract class UserComCon extends SpringmvcController {

	/**
	 * Prefix for log entries from this class, e.g. um.userCom.con.checkAndCodeVerification.
	 */
	private static String CODE = "um.userCom.con";

	@Autowired
	private UserService userService;

	@Autowired
	private ScShopdeService scShopdeService;

	/**
	 * 注册会员及其登录用户和资质申请
	 *
	 * @param request
	 * @param umUserDomainBean
	 * @param userinfoQuality 会员资质
	 * @param open 是否直接开通，否则待审核（dataState 4）
	 * @return dataObj为新会员代码
	 */
	protected HtmlJsonReBean saveUserStoreCommon(HttpServletRequest request, UmUserDomainBean umUserDomainBean,
			String userinfoQuality, boolean open) {
		// The caller's userinfoQuality, userType, tenantCode and dataState are all overwritten
		// here before sending.
		umUserDomainBean.setUserinfoQuality(userinfoQuality);
		umUserDomainBean.setUserType(0);
		umUserDomainBean.setTenantCode(getTenantCode(request));
		// open true gives dataState 0 and false gives 4. checkAndCodeVerification always passes
		// false, so members registered through it start at 4.
		umUserDomainBean.setDataState(open ? 0 : 4);
		return userService.sendOpenUserinfo(umUserDomainBean);
	}

	/**
	 * 查重后核对短信验证码（缓存键 VerificationCode-手机号），通过则注册待审核
	 *
	 * @param request
	 * @param umUserDomainBean
	 * @param code 验证码
	 * @param userinfoQuality 会员资质
	 * @return
	 */
	protected HtmlJsonReBean checkAndCodeVerification(HttpServletRequest request, UmUserDomainBean umUserDomainBean,
			String code, String userinfoQuality) {
		// Shop name is passed as null, so check skips the shop query here.
		HtmlJsonReBean htmlJsonReBean = check(request, umUserDomainBean.getUserinfoCompname(),
				umUserDomainBean.getUserPhone(), null, userinfoQuality);
		if (!htmlJsonReBean.isSuccess()) {
			return htmlJsonReBean;
		}
		// The cache key is VerificationCode- followed by the phone, so a null phone gives
		// VerificationCode-null. code is the receiver of equals, so a null code throws
		// NullPointerException, while a missing cache entry only fails the comparison.
		if (!code.equals(SupDisUtil.get("VerificationCode-" + umUserDomainBean.getUserPhone()))) {
			logger.error(CODE + ".checkAndCodeVerification", "code is wrong: " + umUserDomainBean.getUserPhone());
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "验证码错误");
		}
		return saveUserStoreCommon(request, umUserDomainBean, userinfoQuality, false);
	}

	/**
	 * 判断会员名称、手机号、店铺名称是否已注册
	 *
	 * @param request
	 * @param userinfoCompname 会员名称
	 * @param userPhone 手机号
	 * @param shopdeName 店铺名称
	 * @param userinfoQuality 会员资质，为空不限
	 * @return
	 */
	protected HtmlJsonReBean check(HttpServletRequest request, String userinfoCompname, String userPhone,
			String shopdeName, String userinfoQuality) {
		// One map carries tenantCode through all three queries. Each branch removes its own keys,
		// so the next query filters only by tenant and its own field.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tenantCode", getTenantCode(request));
		if (StringUtils.isNotBlank(userinfoCompname)) {
			param.put("userinfoCompname", userinfoCompname);
			// Put even when blank or null, so this key is always present in the member query.
			param.put("userinfoQuality", userinfoQuality);
			SupQueryResult<UmUserinfoReDomainBean> userinfoResult = userService.queryUserinfoPage(param);
			// A null result and an empty list both count as no duplicate.
			if (null != userinfoResult && ListUtil.isNotEmpty(userinfoResult.getList())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "会员名称已存在");
			}
			param.remove("userinfoCompname");
			param.remove("userinfoQuality");
		}
		if (StringUtils.isNotBlank(userPhone)) {
			param.put("userPhone", userPhone);
			SupQueryResult<UmUserReDomainBean> userResult = userService.queryUserPage(param);
			if (null != userResult && ListUtil.isNotEmpty(userResult.getList())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在");
			}
			param.remove("userPhone");
		}
		// This is the last query, so its key is not removed afterwards.
		if (StringUtils.isNotBlank(shopdeName)) {
			param.put("shopdeName", shopdeName);
			SupQueryResult<ScShopdeDomain> shopdeResult = scShopdeService.queryShopdePage(param);
			if (null != shopdeResult && ListUtil.isNotEmpty(shopdeResult.getList())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "店铺名称已存在");
			}
		}
		// A no-arg bean defaults to the success code, so isSuccess is true.
		return new HtmlJsonReBean();
	}

	/**
	 * 保存会员资质申请
	 *
	 * @param request
	 * @param umUserinfoapplyDomain
	 * @param userinfoQuality 申请的资质
	 * @param update 是否修改会员当前的申请，否则新增
	 * @return
	 */
	protected HtmlJsonReBean saveUserinfoapplyCom(HttpServletRequest request, UmUserinfoapplyDomain umUserinfoapplyDomain,
			String userinfoQuality, boolean update) {
		// There is no break, so if several MemQua codes matched, the last name would win. With no
		// match, qualityName keeps whatever the caller set.
		for (MemQua memQua : MemQua.values()) {
			if (memQua.getCode().equals(userinfoQuality)) {
				umUserinfoapplyDomain.setQualityName(memQua.getName());
			}
		}
		umUserinfoapplyDomain.setQualityCode(userinfoQuality);
		umUserinfoapplyDomain.setTenantCode(getTenantCode(request));
		// update true routes to updateUserinfoapply; otherwise a new application is saved.
		if (update) {
			return userService.updateUserinfoapply(umUserinfoapplyDomain);
		}
		return userService.saveUserinfoapply(umUserinfoapplyDomain);
	}

	/**
	 * 组装导出数据
	 *
	 * @param json
	 * @param apiRouter
	 * @param excelTemplate
	 * @return
	 */
	protected abstract List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate);
}
