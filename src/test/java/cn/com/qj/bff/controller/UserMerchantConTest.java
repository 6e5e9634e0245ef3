/*
 * Tests the merchant member controller under /web/um/userMerchant/ end to end. Members are made
 * through its save endpoints, and the results are checked by company name through userService,
 * through router queries for shops, sites, waiter users and applications, and through logins. The
 * save endpoints are saveUserMerchant by a logged-in platform user, saveUserMerchantByQuality for
 * registration under review, the verification-code variant, and the dealer, group and operator
 * variants. platToken makes and signs in a platform user whose userPcode becomes the parent of the
 * merchants it adds. saveMerchant derives every name field from one name. Names come from unique
 * so tests do not see each other's rows. Some tests write Redis at localhost:6379 directly before
 * the calls that depend on it.
 */
package cn.com.qj.bff.controller;

import cn.com.qj.bff.BffTestBase;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class UserMerchantConTest extends BffTestBase {

	private static final String URL = "/web/um/userMerchant/";

	/** A platform user of member code pcode, logged in. */
	private String platToken(String pcode) {
		// The one unique name serves as the login name and the email prefix.
		String name = unique("plat");
		// userPcode pcode is what merchants added with this token get as userinfoParentCode, as
		// the saveUserMerchant test checks.
		routerSave("um.user.saveUser", Map.of("userName", name, "userPwsswd", "123456", "userEmial", name + "@qj.cn",
				"userinfoQuality", "plat", "userPcode", pcode, "tenantCode", TENANT));
		return login(name);
	}

	private UmUserinfoReDomainBean member(String userinfoCompname) {
		// Bypasses the controller and returns the first member of the page, or null when none
		// matches, e.g. after a refused registration.
		List<UmUserinfoReDomainBean> list = userService.queryUserinfoPage(Map.of("userinfoCompname", userinfoCompname))
				.getList();
		return list.isEmpty() ? null : list.get(0);
	}

	private Map<String, Object> post(String endpoint, String token, Object... params) throws Exception {
		return callMap(URL + endpoint, token, params);
	}

	/** Adds the merchant through saveUserMerchant, its corp and coid its name, shop name its name plus "shop". */
	private Map<String, Object> saveMerchant(String token, String name, String userPhone) throws Exception {
		// The userPhone goes into the JSON params. Callers pass the name itself as the phone, so
		// JudgeRegister can later find the phone by that name.
		return post("saveUserMerchant.json", token, "shopdeName", name + "shop", "params", json(Map.of(
				"userinfoCompname", name, "userinfoCorp", name, "userinfoCoid", name, "userPhone", userPhone)));
	}

	private static String json(Object value) throws Exception {
		return JSON.writeValueAsString(value);
	}

	@Test
	void queriesListTheMerchantsByTheirFilters() throws Exception {
		String parent = unique("p");
		String token = platToken(parent);
		String a = unique("Qa");
		// Two merchants, a and another, are added under this platform user. The next line
		// registers a third, a + "R", with no token.
		for (String name : List.of(a, unique("Qb"))) {
			saveMerchant(token, name, name);
		}
		post("saveUserMerchantByQuality.json", null, "userinfoJosn", json(Map.of("userinfoCompname", a + "R")));
		// queryUserMerchant and its Pub variant count only a, while the page query also counts a +
		// "R", so it matches names containing a.
		assertEquals(1, post("queryUserMerchant.json", null, "userinfoCompname", a).get("total"));
		assertEquals(1, post("queryUserMerchantPub.json", null, "userinfoCompname", a).get("total"));
		assertEquals(2, post("queryUserMerchantPage.json", null, "userinfoCompname", a).get("total"));
		// 2 = the two merchants added through this token; a + "R", registered without it, is not
		// among them.
		assertEquals(2, post("queryUserMerchantForBus.json", token).get("total"));
		assertEquals(1, post("queryUserMerchantPageByApple.json", token, "userinfoCompname", a).get("total"));
		// Without a token, the ByApple query answers nothing at all.
		assertNull(call(URL + "queryUserMerchantPageByApple.json", null));
		String operator = unique("op");
		// An operator whose userinfoParentCode is the platform user's pcode sees the same two
		// merchants through queryUserMerchantPm.
		routerSave("um.user.saveUser", Map.of("userName", operator, "userPwsswd", "123456", "userinfoParentCode", parent,
				"tenantCode", TENANT));
		assertEquals(2, post("queryUserMerchantPm.json", login(operator)).get("total"));
	}

	@Test
	void stopAndEnableMoveTheMemberAndItsWaiterUsers() throws Exception {
		String name = unique("S");
		saveMerchant(platToken(unique("p")), name, name);
		UmUserinfoReDomainBean member = member(name);
		// The waiter user is tied to the member by memberBcode, and the same map serves as its
		// query filter.
		Map<String, Object> waiter = Map.of("memberBcode", member.getUserinfoCode(), "tenantCode", TENANT);
		routerSave("wa.waiteruser.saveWaiteruser", waiter);
		// Stopping moves both the member and its waiter user to dataState -1. Stopping again must
		// fail, and updateUserMerchantState then returns both to 0.
		post("stoppedUserMerchant.json", null, "userinfoId", member.getUserinfoId());
		assertEquals(-1, member(name).getDataState());
		assertEquals(-1, routerQuery("wa.waiteruser.queryWaiteruserPage", waiter).get(0).get("dataState"));
		assertEquals("error", post("stoppedUserMerchant.json", null, "userinfoId", member.getUserinfoId()).get("sysRecode"));
		post("updateUserMerchantState.json", null, "userinfoId", member.getUserinfoId());
		assertEquals(0, member(name).getDataState());
		assertEquals(0, routerQuery("wa.waiteruser.queryWaiteruserPage", waiter).get(0).get("dataState"));
	}

	@Test
	void registeringForReviewStoresTheMemberItsUserAndApplication() throws Exception {
		String name = unique("R");
		// Registration without a token; the member's JSON goes under userinfoJosn as the endpoint
		// names it.
		Map<String, Object> answer = post("saveUserMerchantByQuality.json", null, "userinfoJosn", json(Map.of(
				"userinfoCompname", name, "userName", name, "userPwsswd", "pw", "userPhone", name)));
		UmUserinfoReDomainBean member = member(name);
		// dataObj holds the new member code. The member waits in state 4 with quality merchant,
		// and its application's qualityName is 商家 (merchant).
		assertEquals(answer.get("dataObj"), member.getUserinfoCode());
		assertEquals(4, member.getDataState());
		assertEquals("merchant", member.getUserinfoQuality());
		assertEquals("商家", routerQuery("um.userinfoapply.queryUserinfoapplyPage",
				Map.of("userinfoCode", member.getUserinfoCode())).get(0).get("qualityName"));
		// The login user is created with the posted name and password.
		assertNotNull(osOAuthLoginService.validateLogin(name, "pw", null, "bff", TENANT));
		// With no userinfoJosn the message is 参数为空 (parameters empty).
		assertEquals("参数为空", post("saveUserMerchantByQuality.json", null).get("msg"));
	}

	@Test
	void registeringWithAVerificationCodeNeedsTheCachedCode() throws Exception {
		String name = unique("V");
		String phone = unique("139");
		try (Jedis jedis = new Jedis("localhost", 6379)) {
			// The right code for this phone is stored under VerificationCode-<phone>.
			jedis.set("VerificationCode-" + phone, "4321");
		}
		String userinfo = json(Map.of("userinfoCompname", name, "userName", name, "userPhone", phone));
		// A wrong code answers 验证码错误 (wrong verification code) and creates no member.
		assertEquals("验证码错误", post("saveUserMerchantAndVerification.json", null, "userinfoJosn", userinfo, "code", "1111")
				.get("msg"));
		assertNull(member(name));
		assertEquals("参数为空", post("saveUserMerchantAndVerification.json", null, "userinfoJosn", userinfo).get("msg"));
		assertEquals("success", post("saveUserMerchantAndVerification.json", null, "userinfoJosn", userinfo, "code", "4321")
				.get("sysRecode"));
		assertEquals(4, member(name).getDataState());
		// Registering the same name again answers 会员名称已存在 (member name already exists).
		assertEquals("会员名称已存在", post("saveUserMerchantAndVerification.json", null, "userinfoJosn", userinfo, "code",
				"4321").get("msg"));
	}

	@Test
	void saveMerchantUserinfoapplyChangesTheMembersApplication() throws Exception {
		String name = unique("A");
		String code = (String) post("saveUserMerchantByQuality.json", null, "userinfoJosn",
				json(Map.of("userinfoCompname", name))).get("dataObj");
		post("saveMerchantUserinfoapply.json", null, "paramStr", json(Map.of("userinfoCode", code, "userinfoapplyType", 1)));
		List<Map> applies = routerQuery("um.userinfoapply.queryUserinfoapplyPage", Map.of("userinfoCode", code));
		// The member must end with exactly one application, of type 1.
		assertEquals(1, applies.size());
		assertEquals(1, applies.get(0).get("userinfoapplyType"));
		// A paramStr without userinfoCode, or with a code no member has, fails.
		assertEquals("error", post("saveMerchantUserinfoapply.json", null, "paramStr", "{}").get("sysRecode"));
		assertEquals("error", post("saveMerchantUserinfoapply.json", null, "paramStr",
				json(Map.of("userinfoCode", unique("none")))).get("sysRecode"));
	}

	@Test
	void saveUserMerchantStoresMemberShopAndSitesOrRefusesDuplicates() throws Exception {
		String parent = unique("p");
		String token = platToken(parent);
		String name = unique("M");
		try (Jedis jedis = new Jedis("localhost", 6379)) {
			// The proapp hash maps "<proappCode>-<tenant>" to an environment code. The shop's
			// field carries TENANT and the mall's 00000000, and both must resolve below, ENV1 and
			// ENV0 in list order.
			jedis.hset("TmProapp-ProappCode", Map.of(name + "shop-" + TENANT, "ENV1", name + "mall-00000000", "ENV0"));
		}
		Map<String, Object> params = Map.of("userinfoCompname", name, "userinfoCorp", name, "userinfoCoid", name,
				"tmProappEnvList", List.of(Map.of("proappCode", name + "shop", "tginfoExchangeurl", "m", "proappEnvDomain",
						"qj.cn"), Map.of("proappCode", name + "mall", "tginfoExchangeurl", "n", "proappEnvDomain", "qj.cn")));
		assertEquals("success", post("saveUserMerchant.json", token, "shopdeName", name + "shop", "params", json(params))
				.get("sysRecode"));
		String code = member(name).getUserinfoCode();
		// The parent code is the pcode of the platform user behind the token.
		assertEquals(parent, member(name).getUserinfoParentCode());
		assertEquals(name + "shop", routerQuery("sc.shopde.queryShopdePage", Map.of("memberCode", code)).get(0)
				.get("shopdeName"));
		List<Map> sites = routerQuery("cms.tginfo.queryTginfoPage", Map.of("memberCode", code));
		assertEquals(List.of("ENV1", "ENV0"), List.of(sites.get(0).get("oauthEnvCode"), sites.get(1).get("oauthEnvCode")));
		// The site URL joins tginfoExchangeurl and proappEnvDomain with a dot: "m" and "qj.cn"
		// give "m.qj.cn".
		assertEquals("m.qj.cn", sites.get(0).get("tginfoExchangeurl"));
		// The same params again are refused because the company name is taken: 商家名称已存在 (merchant
		// name already exists).
		assertEquals("商家名称已存在", post("saveUserMerchant.json", token, "shopdeName", "x", "params", json(params)).get("msg"));
		// A new company name with the same corp and coid is refused with 您已注册过 (already
		// registered).
		assertEquals("您已注册过", post("saveUserMerchant.json", token, "shopdeName", "x", "params",
				json(Map.of("userinfoCompname", unique("M"), "userinfoCorp", name, "userinfoCoid", name))).get("msg"));
		// Without shopdeName the message is the literal text "null".
		assertEquals("null", post("saveUserMerchant.json", token, "params", json(params)).get("msg"));
	}

	@Test
	void judgeRegisterNamesWhatIsTaken() throws Exception {
		String name = unique("J");
		saveMerchant(platToken(unique("p")), name, name);
		// Each field is checked alone and named when taken: member name, phone (equal to the name
		// here) and shop name (name + "shop"). Fresh values for all three succeed.
		assertEquals("会员名称已存在", post("JudgeRegister.json", null, "userinfoCompname", name).get("msg"));
		assertEquals("手机号已存在", post("JudgeRegister.json", null, "userPhone", name).get("msg"));
		assertEquals("店铺名称已存在", post("JudgeRegister.json", null, "shopdeName", name + "shop").get("msg"));
		assertEquals("success", post("JudgeRegister.json", null, "userinfoCompname", unique("J"), "userPhone",
				unique("1"), "shopdeName", unique("s")).get("sysRecode"));
	}

	@Test
	void getUpdateAndDeleteUserMerchant() throws Exception {
		String name = unique("G");
		post("saveUserMerchantByQuality.json", null, "userinfoJosn", json(Map.of("userinfoCompname", name)));
		Object id = member(name).getUserinfoId();
		// Only userinfoCorp is posted; get must show it. After the delete, get answers nothing.
		post("updateUserMerchant.json", null, "userinfoId", id, "userinfoCorp", "Wang");
		assertEquals("Wang", post("getUserMerchant.json", null, "userinfoId", id).get("userinfoCorp"));
		post("deleteUserMerchant.json", null, "userinfoId", id);
		assertNull(call(URL + "getUserMerchant.json", null, "userinfoId", id));
	}

	@Test
	void operatorsDealersAndGroupsAreOpenedUnderTheUser() throws Exception {
		String parent = unique("p");
		String token = platToken(parent);
		String dealer = unique("D") + "d";
		Map<String, Object> dealerParams = Map.of("userinfoCompname", dealer, "userName", dealer, "userPwsswd", "123456",
				"userEmial", dealer + "@qj.cn");
		post("saveDealerMerchant.json", token, "params", json(dealerParams));
		// A second dealer with the same company name is refused as a taken merchant name.
		assertEquals("商家名称已存在", post("saveDealerMerchant.json", token, "params", json(dealerParams)).get("msg"));
		String group = unique("G");
		post("saveGroupMerchant.json", token, "params", json(Map.of("userinfoCompname", group)));
		String buyer = unique("B");
		post("saveOperatorByDealerYunying.json", token, "params", json(Map.of("userinfoCompname", buyer)));
		// The three save endpoints give the qualities dealer, group and buy, and the operator's
		// parent is the platform user's pcode.
		assertEquals(List.of("dealer", "group", "buy"), List.of(member(dealer).getUserinfoQuality(),
				member(group).getUserinfoQuality(), member(buyer).getUserinfoQuality()));
		assertEquals(parent, member(buyer).getUserinfoParentCode());

		String dealerToken = login(dealer);
		String phone = unique("139");
		// Of the two operators opened under the dealer's login, the first sets password op1 and a
		// phone; the second posts only a user name.
		post("saveOperatorByDealer.json", dealerToken, "userName", "x", "userPwsswd", "op1", "userPhone", phone);
		post("saveOperatorByDealer.json", dealerToken, "userName", "x");
		assertEquals(member(dealer).getUserinfoCode(),
				osOAuthLoginService.validateLogin(dealer + "11@qj.cn", "op1", null, "bff", TENANT).getUserPcode());
		assertNotNull(osOAuthLoginService.validateLogin(dealer + "111@qj.cn", "123456", null, "bff", TENANT));
		assertNotNull(osOAuthLoginService.validateLogin(phone, "op1", null, "bff", TENANT));
		// No token answers "userSession is null"; a token without parameters answers "param is
		// null".
		assertEquals("userSession is null", post("saveOperatorByDealer.json", null, "userName", "x").get("msg"));
		assertEquals("param is null", post("saveOperatorByDealer.json", dealerToken).get("msg"));
	}

	@Test
	void updateUserinfoByMerchantToUserGivesTheMemberANewParent() throws Exception {
		String name = unique("P");
		String code = (String) post("saveUserMerchantByQuality.json", null, "userinfoJosn",
				json(Map.of("userinfoCompname", name))).get("dataObj");
		String apply = json(Map.of("userinfoCode", code, "userinfoParentCode", "P77"));
		// The parent change fails without a token and succeeds with a platform user's token, after
		// which the member's parent is P77.
		assertEquals("error", post("updateUserinfoByMerchantToUser.json", null, "userinfoapplyjson", apply).get("sysRecode"));
		String token = platToken(unique("p"));
		post("updateUserinfoByMerchantToUser.json", token, "userinfoapplyjson", apply);
		assertEquals("P77", member(name).getUserinfoParentCode());
		// Text that is not JSON, and an application without userinfoParentCode, both fail.
		for (String bad : List.of("x", json(Map.of("userinfoCode", code)))) {
			assertEquals("error", post("updateUserinfoByMerchantToUser.json", token, "userinfoapplyjson", bad).get("sysRecode"));
		}
	}

	@Test
	void batchImportsLookUpRegionCodesAndReportWhatTheySkip() throws Exception {
		String province = unique("省");
		// Seeds a region chain: province <p>0, city <p>1 (杭州市) under it, and area <p>2 (西湖区) under
		// the city. The import must resolve those names to these codes.
		routerSave("bs.province.saveProvince", Map.of("provinceCode", province + "0", "provinceName", province));
		routerSave("bs.area.saveArea", Map.of("areaCode", province + "1", "provinceCode", province + "0", "areaName", "杭州市",
				"areaParentCode", province + "0"));
		routerSave("bs.area.saveArea", Map.of("areaCode", province + "2", "provinceCode", province + "0", "areaName", "西湖区",
				"areaParentCode", province + "1"));
		String token = platToken(unique("p"));
		String a = unique("I");
		String taken = unique("T");
		// This name is registered first, so the second import row clashes with it.
		post("saveUserMerchantByQuality.json", null, "userinfoJosn", json(Map.of("userinfoCompname", taken)));
		String rows = json(List.of(Map.of("userinfoCompname", a, "provinceName", province, "cityName", "杭州市",
				"areaName", "西湖区"), Map.of("userinfoCompname", taken)));
		// The clash is reported as 【name】名称已存在 (name already exists). The first row is still
		// imported, with codes <p>0, <p>1, <p>2 and quality buy.
		assertEquals("【" + taken + "】名称已存在", post("saveBatchOperatorByDealerYunying.json", token, "paramStr", rows)
				.get("msg"));
		UmUserinfoReDomainBean imported = member(a);
		assertEquals(List.of(province + "0", province + "1", province + "2", "buy"), List.of(imported.getProvinceCode(),
				imported.getCityCode(), imported.getAreaCode(), imported.getUserinfoQuality()));

		String b = unique("I");
		String email = unique("e") + "@qj.cn";
		String otherTenants = unique("o") + "@qj.cn";
		// This email exists only in tenant 00000002, so it must not block an import into TENANT.
		// The next line makes the second email taken in TENANT.
		routerSave("um.userinfo.saveUserinfo", Map.of("userinfoCompname", unique("O"), "userEmial", otherTenants,
				"tenantCode", "00000002"));
		post("saveUserMerchantByQuality.json", null, "userinfoJosn", json(Map.of("userinfoCompname", unique("E"), "userEmial", email)));
		Map<String, Object> answer = post("saveBatchOperatorByDealerYunyingStr.json", token, "userinfoQuality", "merchant",
				"paramStr", json(List.of(Map.of("userinfoCompname", b, "userEmial", otherTenants), Map.of("userinfoCompname",
						unique("I"), "userEmial", email))));
		// dataObj lists the rows that were skipped, here the one whose email is taken. The row
		// with the other tenant's email is imported with the posted quality merchant.
		assertEquals(email, ((Map<?, ?>) ((List<?>) answer.get("dataObj")).get(0)).get("userEmial"));
		assertEquals("merchant", member(b).getUserinfoQuality());
		// An empty list answers 获取会员信息列表为空 (the member list is empty).
		assertEquals("获取会员信息列表为空", post("saveBatchOperatorByDealerYunyingStr.json", token, "paramStr", "[]").get("msg"));
	}
}
