/*
 * Base for MVC controllers: it supplies the configured tenant and tenant member codes, turns
 * request parameters into a filter map tagged with the tenant, resolves the logged-in user from a
 * header token through OsOAuthLoginService, and gives each subclass a logger named after its
 * concrete class. Subclasses must provide getContext.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.service.os.OsOAuthLoginService;

import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 控制器基类：租户、登录用户、请求参数和日志
 */
public abstract class SpringmvcController {

	/**
	 * getClass() gives the runtime subclass, so log lines carry the concrete controller's name
	 * rather than this base class.
	 */
	protected final SupperLogUtil logger = new SupperLogUtil(getClass());

	@Autowired
	private OsOAuthLoginService osOAuthLoginService;

	@Value("${bff.tenantCode}")
	private String tenantCode;

	@Value("${bff.tenantMemberCode}")
	private String tenantMemberCode;

	@Value("${bff.proappCode}")
	private String proappCode;

	protected abstract String getContext();

	/**
	 * Answers the configured tenant whatever the request; getUserSession and assemMapParam both
	 * call it, so a subclass override changes both.
	 */
	protected String getTenantCode(HttpServletRequest request) {
		return tenantCode;
	}

	protected String getTenantMemberCode(HttpServletRequest request) {
		return tenantMemberCode;
	}

	/**
	 * 以请求头oauthTokenToken中的token校验登录，未登录为null
	 *
	 * @param request
	 * @return
	 */
	protected UserSession getUserSession(HttpServletRequest request) {
		String oauthTokenToken = request.getHeader("oauthTokenToken");
		// A missing or blank header ends here without calling the login service.
		if (StringUtils.isBlank(oauthTokenToken)) {
			return null;
		}
		// The token is checked for the configured proapp code and the request's tenant; the result
		// is whatever validateToken answers.
		return osOAuthLoginService.validateToken(oauthTokenToken, proappCode, getTenantCode(request));
	}

	/**
	 * 请求参数组装为map，带租户代码
	 *
	 * @param request
	 * @return
	 */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the first value of a repeated parameter is kept, so for a=1&a=2 the map holds a=1.
		request.getParameterMap().forEach((key, values) -> map.put(key, values[0]));
		// Put last, so a tenantCode parameter sent by the client is always replaced by the
		// configured one.
		map.put("tenantCode", getTenantCode(request));
		return map;
	}

	/**
	 * 日志：代码和信息一起记
	 */
	protected static class SupperLogUtil {

		private final Logger log;

		SupperLogUtil(Class<?> clazz) {
			log = LoggerFactory.getLogger(clazz);
		}

		public void error(String code, String msg) {
			// Code and message are joined by one space in a single log line, for example "E01
			// failed".
			log.error("{} {}", code, msg);
		}

		public void info(String code, String msg) {
			log.info("{} {}", code, msg);
		}
	}
}
