/*
 * Wraps a set of remote oauth-server operations: login, login-page fetch, credential and token
 * checks, logout, and session reload. Each method builds a PostParamMap named after one operation
 * and fills it with its arguments under fixed keys. It then sends the map through the inherited
 * htmlIBaseService, asking for a String, UserSession or Map, or for a HtmlJsonReBean. The class
 * keeps no fields of its own, and no method calls another, so callers may use them in any order.
 */
package cn.com.qj.bff.service.os;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 认证登录
 */
@Repository
public class OsOAuthLoginService extends SupperFacade {

	/**
	 * 刷新用户信息
	 *
	 * @param oauthTokenToken
	 * @param key
	 * @param value
	 * @param appmanageIcode
	 * @param tenantCode
	 * @return
	 */
	public HtmlJsonReBean reLoadUserSession(String oauthTokenToken, String key, String value, String appmanageIcode,
			String tenantCode) {
		// The operation name passed to the constructor selects the remote endpoint; the parameter
		// keys below must match what that endpoint reads.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.reLoadUserSession");
		pmap.putParam("oauthTokenToken", oauthTokenToken);
		pmap.putParam("key", key);
		pmap.putParam("value", value);
		pmap.putParam("appmanageIcode", appmanageIcode);
		pmap.putParam("tenantCode", tenantCode);
		// Unlike the other methods, this uses sendMesReBean and returns the HtmlJsonReBean itself
		// instead of asking for a target class.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 获取认证登录页面
	 *
	 * @param uri
	 * @param browType
	 * @param clientId
	 * @param tenantCode
	 * @return
	 */
	public String getLoginPage(String uri, String browType, String clientId, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.getLoginPage");
		pmap.putParam("uri", uri);
		pmap.putParam("browType", browType);
		pmap.putParam("clientId", clientId);
		pmap.putParam("tenantCode", tenantCode);
		// The cast relies on sendReObject producing an object of the requested String class.
		return (String) htmlIBaseService.sendReObject(pmap, String.class);
	}

	/**
	 * 根据账号检验是否存在，并返回用户基本信息
	 *
	 * @param userName
	 * @param browType
	 * @param app_id
	 * @param tenantCode
	 * @return
	 */
	public UserSession validateLogin(String userName, String browType, String app_id, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.LoginWithName");
		pmap.putParam("userName", userName);
		pmap.putParam("browType", browType);
		// The argument app_id travels under the key "proappCode", while the five-argument overload
		// below sends its code under "appmanageIcode".
		pmap.putParam("proappCode", app_id);
		pmap.putParam("tenantCode", tenantCode);
		return (UserSession) htmlIBaseService.sendReObject(pmap, UserSession.class);
	}

	/**
	 * 校验登录，返回user基本信息
	 *
	 * @param userName
	 * @param userPasswd
	 * @param browType
	 * @param proappCode
	 * @param tenantCode
	 * @return
	 */
	public UserSession validateLogin(String userName, String userPasswd, String browType, String proappCode,
			String tenantCode) {
		// This overload sends a password, whereas the four-argument validateLogin sends only a
		// user name to a different operation.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.validateLogin");
		pmap.putParam("userName", userName);
		pmap.putParam("userPasswd", userPasswd);
		pmap.putParam("browType", browType);
		// The proappCode argument is sent under the key "appmanageIcode", so renaming the key
		// changes what the server receives.
		pmap.putParam("appmanageIcode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		return (UserSession) htmlIBaseService.sendReObject(pmap, UserSession.class);
	}

	public UserSession validateLoginMap(String userName, String userPasswd, String browType, String proappCode,
			String tginfoCode, String tenantCode, String orgUsercode, String memberCode) {
		// Unlike the putParam methods, this packs all eight arguments into one map, which is sent
		// as a single JSON parameter named "map".
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.validateLoginMap");
		Map<String, Object> map = new HashMap<>();
		map.put("userName", userName);
		map.put("userPasswd", userPasswd);
		map.put("browType", browType);
		map.put("proappCode", proappCode);
		map.put("tginfoCode", tginfoCode);
		map.put("tenantCode", tenantCode);
		map.put("orgUsercode", orgUsercode);
		map.put("memberCode", memberCode);
		// The whole map goes out as one JSON value, so a null argument becomes a null entry inside
		// that value rather than a missing parameter.
		pmap.putParamToJson("map", map);

		return (UserSession) htmlIBaseService.sendReObject(pmap, UserSession.class);
	}

	public Map<String, Object> LoginOutMap(String oauthTokenToken, String browType, String proappCode, String tginfoCode,
			String tenantCode, String orgUsercode) {
		// Builds the same single JSON "map" parameter as validateLoginMap, carrying the token in
		// place of the credentials.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.LoginOutMap");
		Map<String, Object> map = new HashMap<>();
		map.put("oauthTokenToken", oauthTokenToken);
		map.put("browType", browType);
		map.put("proappCode", proappCode);
		map.put("tginfoCode", tginfoCode);
		map.put("tenantCode", tenantCode);
		map.put("orgUsercode", orgUsercode);
		pmap.putParamToJson("map", map);

		// The response is read as a raw Map and cast unchecked to Map<String, Object>.
		return (Map<String, Object>) htmlIBaseService.sendReObject(pmap, Map.class);
	}

	/**
	 * 退出登录
	 *
	 * @param oauthTokenToken
	 * @param browType
	 * @param proappCode
	 * @param tenantCode
	 * @return
	 */
	public Map<String, Object> LoginOut(String oauthTokenToken, String browType, String proappCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.LoginOut");
		pmap.putParam("oauthTokenToken", oauthTokenToken);
		pmap.putParam("browType", browType);
		// As in the five-argument validateLogin, the proappCode argument is sent under
		// "appmanageIcode", whereas LoginOutMap nests it as "proappCode".
		pmap.putParam("appmanageIcode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		return (Map<String, Object>) htmlIBaseService.sendReObject(pmap, Map.class);
	}

	/**
	 * 获取认证登录用户信息
	 *
	 * @param userName
	 * @param passWord
	 * @param browType
	 * @param app_id
	 * @param tenantCode
	 * @return
	 */
	public String login(String userName, String passWord, String browType, String app_id, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.Login");
		pmap.putParam("userName", userName);
		// The password key here is "passWord", while the validateLogin overload sends its password
		// under "userPasswd".
		pmap.putParam("passWord", passWord);
		pmap.putParam("browType", browType);
		pmap.putParam("proappCode", app_id);
		pmap.putParam("tenantCode", tenantCode);
		return (String) htmlIBaseService.sendReObject(pmap, String.class);
	}

	/**
	 * 校验用户登录信息
	 *
	 * @param map
	 * @return
	 */
	public UserSession validateLoginByAll(Map<String, String> map) {
		// The caller's map is passed straight through as one JSON parameter, so its keys are
		// whatever the caller put in.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.validateLoginByAll");
		pmap.putParamToJson("map", map);
		return (UserSession) htmlIBaseService.sendReObject(pmap, UserSession.class);
	}

	/**
	 * 校验token
	 *
	 * @param oauthTokenToken
	 * @param proappCode
	 * @param tenantCode
	 * @return
	 */
	public UserSession validateToken(String oauthTokenToken, String proappCode, String tenantCode) {
		// The remote operation is "saasValidateToken", not a name matching the method; it takes
		// only the token, app code and tenant.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("os.oauthserver.saasValidateToken");
		pmap.putParam("oauthTokenToken", oauthTokenToken);
		pmap.putParam("proappCode", proappCode);
		pmap.putParam("tenantCode", tenantCode);
		return (UserSession) htmlIBaseService.sendReObject(pmap, UserSession.class);
	}


}
