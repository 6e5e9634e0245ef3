/*
 * Forwards member, login user and qualification-application calls to the router under um API
 * codes. Each method builds a PostParamMap, adding whole beans as one JSON field and ids, states
 * and codes as plain fields, and posts it through the inherited htmlIBaseService. Write calls
 * answer an HtmlJsonReBean whose dataObj may carry a result such as the new member code; get and
 * page calls answer decoded beans.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 会员和用户
 */
@Repository
public class UserService extends SupperFacade {

	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.queryUserinfoPage");
		// Filters are copied entry by entry, and null values are dropped before posting.
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserinfoReDomainBean.class);
	}

	public UmUserinfoReDomainBean getUserinfo(Integer userinfoId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.getUserinfo");
		pmap.putParam("userinfoId", userinfoId);
		// Returns null when the router answers no body, so callers must check before reading
		// fields.
		return (UmUserinfoReDomainBean) htmlIBaseService.sendReObject(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * 会员状态由oldDataState改为dataState
	 *
	 * @param userinfoId
	 * @param dataState
	 * @param oldDataState
	 * @param map
	 * @return
	 */
	public HtmlJsonReBean updateUserinfoState(Integer userinfoId, Integer dataState, Integer oldDataState,
			Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.updateUserinfoState");
		pmap.putParam("userinfoId", userinfoId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		// The extra map travels as one JSON field named map, beside the plain id and state fields.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 开通会员：会员、登录用户和资质申请，dataObj为新会员代码
	 *
	 * @param umUserDomainBean
	 * @return
	 */
	public HtmlJsonReBean sendOpenUserinfo(UmUserDomainBean umUserDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.sendOpenUserinfo");
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		// The test base reads dataObj of this answer with toString to get the new member code, so
		// a change in the reply shape breaks openMember.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateUserinfo(UmUserinfoDomainBean umUserinfoDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.updateUserinfo");
		pmap.putParamToJson("umUserinfoDomainBean", umUserinfoDomainBean);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteUserinfo(Integer userinfoId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.deleteUserinfo");
		pmap.putParam("userinfoId", userinfoId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<UmUserReDomainBean> queryUserPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.queryUserPage");
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserReDomainBean.class);
	}

	/**
	 * 开通操作员：userPcode下的登录用户
	 *
	 * @param umUserDomainBean
	 * @return
	 */
	public HtmlJsonReBean sendOpenOperator(UmUserDomainBean umUserDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.user.sendOpenOperator");
		// Same bean and packing as sendOpenUserinfo; only the API code differs, so the router
		// alone decides what kind of user is opened.
		pmap.putParamToJson("umUserDomainBean", umUserDomainBean);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 修改会员的父代码
	 *
	 * @param umUserinfoapplyDomain
	 * @return
	 */
	public HtmlJsonReBean updateUserinfoapplyParentCode(UmUserinfoapplyDomain umUserinfoapplyDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfo.updateUserinfoapplyParentCode");
		// userinfoCode goes both as its own field and inside the JSON bean; getUserinfoCode runs
		// first, so a null bean throws NullPointerException before any call is made.
		pmap.putParam("userinfoCode", umUserinfoapplyDomain.getUserinfoCode());
		pmap.putParamToJson("umUserinfoapplyDomain", umUserinfoapplyDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean saveUserinfoapply(UmUserinfoapplyDomain umUserinfoapplyDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfoapply.saveUserinfoapply");
		// Unlike the two update calls, no separate userinfoCode field is sent, only the JSON bean.
		pmap.putParamToJson("umUserinfoapplyDomain", umUserinfoapplyDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 修改会员当前的资质申请
	 *
	 * @param umUserinfoapplyDomain
	 * @return
	 */
	public HtmlJsonReBean updateUserinfoapply(UmUserinfoapplyDomain umUserinfoapplyDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("um.userinfoapply.updateUserinfoapply");
		// As in updateUserinfoapplyParentCode, the code travels twice and a null bean fails here
		// before sending.
		pmap.putParam("userinfoCode", umUserinfoapplyDomain.getUserinfoCode());
		pmap.putParamToJson("umUserinfoapplyDomain", umUserinfoapplyDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
