package cn.com.qj.bff.service;

import cn.com.qj.bff.BffTestBase;
import cn.com.qj.bff.core.auth.UserSession;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OsOAuthLoginServiceTest extends BffTestBase {

	@Test
	void loginAnswersATokenThatValidateTokenTakes() {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		// The client "bff" and TENANT must match those used at login, or validation is not
		// expected to succeed.
		UserSession session = osOAuthLoginService.validateToken(login(name), "bff", TENANT);
		assertEquals(memberCode, session.getUserPcode());
		assertEquals(name, session.getUserName());
		assertEquals(name + "@qj.cn", session.getUserEmial());
		assertEquals("merchant", session.getUserinfoQuality());
		// The company name is read through getMerberCompname as it is spelled and is expected to
		// be name + " Co".
		assertEquals(name + " Co", session.getMerberCompname());
		assertEquals(TENANT, session.getTenantCode());
	}

	@Test
	void wrongPasswordOrUnknownUserLogsNobodyIn() {
		String name = unique("u");
		openMember(name, "merchant");
		assertNull(osOAuthLoginService.login(name, "wrong", null, "bff", TENANT));
		assertNull(osOAuthLoginService.login(unique("nobody"), "123456", null, "bff", TENANT));
		assertNull(osOAuthLoginService.validateLogin(name, "wrong", null, "bff", TENANT));
		// A null password fails just like a wrong one.
		assertNull(osOAuthLoginService.validateLogin(name, null, null, "bff", TENANT));
		assertNull(osOAuthLoginService.validateToken("no-such-token", "bff", TENANT));
	}

	@Test
	void validateLoginWithPasswordAnswersTheSession() {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		assertEquals(memberCode, osOAuthLoginService.validateLogin(name, "123456", null, "bff", TENANT).getUserPcode());
	}

	@Test
	void validateLoginByNameAloneAnswersTheSession() {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		// This overload takes no password and finds the session by name alone.
		assertEquals(memberCode, osOAuthLoginService.validateLogin(name, null, "bff", TENANT).getUserPcode());
	}

	@Test
	void validateLoginMapAnswersTheSession() {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		// Positional arguments: name, password, then nulls around "bff", TENANT and the member
		// code.
		assertEquals(memberCode, osOAuthLoginService
				.validateLoginMap(name, "123456", null, "bff", null, TENANT, null, memberCode).getUserPcode());
	}

	@Test
	void validateLoginByAllTakesTheEmailAsName() {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		// The email is accepted in place of the user name; the password goes under userPasswd.
		UserSession session = osOAuthLoginService.validateLoginByAll(
				Map.of("userName", name + "@qj.cn", "userPasswd", "123456", "tenantCode", TENANT));
		assertEquals(memberCode, session.getUserPcode());
	}

	@Test
	void loginOutEndsTheToken() {
		String name = unique("u");
		openMember(name, "merchant");
		String token = login(name);
		// LoginOut answers something non-null for a live token, and afterwards the token no longer
		// validates.
		assertNotNull(osOAuthLoginService.LoginOut(token, null, "bff", TENANT));
		assertNull(osOAuthLoginService.validateToken(token, "bff", TENANT));
	}

	@Test
	void loginOutMapEndsTheToken() {
		String name = unique("u");
		openMember(name, "merchant");
		String token = login(name);
		// LoginOutMap's answer is not checked, only its effect on the token.
		osOAuthLoginService.LoginOutMap(token, null, "bff", null, TENANT, null);
		assertNull(osOAuthLoginService.validateToken(token, "bff", TENANT));
	}

	@Test
	void reLoadUserSessionChangesWhatValidateTokenAnswers() {
		String name = unique("u");
		openMember(name, "merchant");
		String token = login(name);
		// The change is made on the session kept for the token, so the next validateToken already
		// shows Nick. An unknown token answers sysRecode error.
		assertTrue(osOAuthLoginService.reLoadUserSession(token, "userNickname", "Nick", "bff", TENANT).isSuccess());
		assertEquals("Nick", osOAuthLoginService.validateToken(token, "bff", TENANT).getUserNickname());
		assertEquals("error", osOAuthLoginService.reLoadUserSession("no-such-token", "userNickname", "x", "bff", TENANT)
				.getSysRecode());
	}

	@Test
	void loginPageIsBuiltFromUriAndClientId() {
		String page = osOAuthLoginService.getLoginPage("/back/home", null, "client7", TENANT);
		assertTrue(page.contains("/back/home") && page.contains("client7"), page);
	}

	@Test
	void endpointNeedingAUserAnswersWithATokenOnly() throws Exception {
		String name = unique("u");
		openMember(name, "merchant");
		String token = login(name);
		// With a valid token the new member's page answers total 0. Without a token, or after
		// LoginOut, call answers null.
		assertEquals(0, callMap("/web/oc/contractSub/queryContractSubPage.json", token).get("total"));
		assertNull(call("/web/oc/contractSub/queryContractSubPage.json", null));
		osOAuthLoginService.LoginOut(token, null, "bff", TENANT);
		assertNull(call("/web/oc/contractSub/queryContractSubPage.json", token));
	}
}
