/*
 * Shared base for integration tests: it boots the full Spring context with MockMvc, points
 * bff.routerUrl at a local HTTP server from RouterStub, and offers helpers to seed router data,
 * open and log in members, and post to controllers. The server and its temp file directory are
 * static, so every test class in the same JVM shares them; unique names keep tests from colliding.
 * Helpers go through the real UserService, OsOAuthLoginService and HtmlIBaseService beans.
 */
package cn.com.qj.bff;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.service.os.OsOAuthLoginService;
import cn.com.qj.bff.service.um.UserService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import stubs.router.RouterStub;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The Spring context against the router stand-in, started once on a free port. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class BffTestBase {

	protected static final String TENANT = "00000001";

	protected static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Temp directory handed to the router server for stored files, created once together with it.
	 */
	protected static Path files;

	/**
	 * Static so the server outlives a single context and is started only once per JVM.
	 */
	private static HttpServer router;

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected HtmlIBaseService htmlIBaseService;

	@Autowired
	protected UserService userService;

	@Autowired
	protected OsOAuthLoginService osOAuthLoginService;

	@DynamicPropertySource
	static void routerUrl(DynamicPropertyRegistry registry) throws Exception {
		// The null check starts the server only the first time Spring asks for properties; later
		// contexts reuse the same server and port.
		if (null == router) {
			files = Files.createTempDirectory("bff-files");
			router = RouterStub.start(0, files);
		}
		registry.add("bff.routerUrl", () -> "http://localhost:" + router.getAddress().getPort() + "/router");
	}

	protected static String unique(String prefix) {
		// The first eight characters of a random UUID are hex digits before its first dash, so
		// unique("C") gives something like C3f2a9c1e.
		return prefix + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Saves a record through the router, as another system of the platform would. */
	protected HtmlJsonReBean routerSave(String apiCode, Object record) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		// Every record goes under the field name domain, whatever the API code.
		pmap.putParamToJson("domain", record);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** Pages a table of the router with equality filters, as another system of the platform would. */
	@SuppressWarnings("rawtypes")
	protected List<Map> routerQuery(String apiCode, Map<String, Object> filters) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putAll(filters);
		// Rows are decoded as raw maps, so numbers arrive as whatever Jackson picks, Integer or
		// Double.
		return htmlIBaseService.sendReSupObject(pmap, Map.class).getList();
	}

	/** Opens a member with a login user (password 123456) and answers the member code. */
	protected String openMember(String userName, String quality) {
		UmUserDomainBean bean = new UmUserDomainBean();
		bean.setUserinfoCompname(userName + " Co");
		bean.setUserName(userName);
		bean.setUserEmial(userName + "@qj.cn");
		bean.setUserPwsswd("123456");
		bean.setUserinfoQuality(quality);
		bean.setTenantCode(TENANT);
		// dataObj of the open answer is the new member code; a null dataObj throws
		// NullPointerException here.
		return userService.sendOpenUserinfo(bean).getDataObj().toString();
	}

	protected String login(String userName) {
		// Uses the same fixed password openMember sets and the shared tenant.
		return osOAuthLoginService.login(userName, "123456", null, "bff", TENANT);
	}

	/** Posts the parameters (name, value, ...) with the token, if any, and answers the JSON read. */
	protected Object call(String url, String token, Object... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url);
		// Without a token no header is sent, which the controller base treats as not logged in.
		if (null != token) {
			request.header("oauthTokenToken", token);
		}
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name, and each value is sent as its String.valueOf text.
		for (int i = 0; i < params.length; i += 2) {
			request.param((String) params[i], String.valueOf(params[i + 1]));
		}
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// An empty body gives null rather than a parse error; JSON numbers come back as Integer or
		// Double, which the assertions compare against.
		return body.isEmpty() ? null : JSON.readValue(body, Object.class);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> callMap(String url, String token, Object... params) throws Exception {
		// A JSON array or scalar body makes this cast throw ClassCastException, while a null body
		// passes through as null.
		return (Map<String, Object>) call(url, token, params);
	}
}
