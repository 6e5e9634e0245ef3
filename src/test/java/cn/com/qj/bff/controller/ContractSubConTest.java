/*
 * Exercises the contractSub controller end to end through MockMvc: contracts and promotions are
 * first written straight to the router, members are opened and logged in, and payments are posted
 * to the controller's .json endpoints, with results read back as maps. The tests pin down which
 * fields a stored payment copies from the contract and buyer, how type 80 contracts choose the
 * memo, which requests are refused, how paging is limited to the logged-in member, and how plain
 * save, update, state change and delete show in get.
 */
package cn.com.qj.bff.controller;

import cn.com.qj.bff.BffTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ContractSubConTest extends BffTestBase {

	private static final String URL = "/web/oc/contractSub/";

	/** A contract of the order system, bought by memberBcode; a promotion with the moling given when there is one. */
	private String contract(String memberBcode, String contractType, Integer promotionMoling) {
		String billcode = unique("C");
		// Copied into a HashMap because Map.of answers an immutable map and goodsSupplierCode may
		// be added below.
		Map<String, Object> contract = new HashMap<>(Map.of("contractBillcode", billcode, "contractType", contractType,
				"memberBcode", memberBcode, "memberCode", "S1", "memberName", "Seller", "tenantCode", TENANT));
		if (null != promotionMoling) {
			// The contract points to its promotion through goodsSupplierCode, set to the billcode
			// plus P, the same code the promotion is saved under.
			contract.put("goodsSupplierCode", billcode + "P");
			routerSave("pm.promotion.savePromotion",
					Map.of("promotionCode", billcode + "P", "promotionMoling", promotionMoling, "tenantCode", TENANT));
		}
		routerSave("oc.contract.saveContract", contract);
		return billcode;
	}

	private Map<String, Object> pay(String token, String billcode, Object money) throws Exception {
		Map<String, Object> answer = callMap(URL + "addContractSub.json", token, "contractBillcode", billcode,
				"contractSubGmoney", money);
		// A refused payment has no dataObj, so its answer with msg or sysRecode is returned as is;
		// otherwise dataObj is the new id and the stored payment is fetched without a token.
		return answer.get("dataObj") == null ? answer
				: callMap(URL + "getContractSub.json", null, "contractSubId", answer.get("dataObj"));
	}

	@Test
	void addContractSubStoresAPaymentOnOnesOwnContract() throws Exception {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		String billcode = contract(memberCode, "10", null);
		Map<String, Object> payment = pay(login(name), billcode, "100.5");
		assertEquals(billcode, payment.get("contractBillcode"));
		// With no promotion the paid amount equals the given 100.5, and both read back as Double
		// from the JSON.
		assertEquals(100.5, payment.get("contractSubGmoney"));
		assertEquals(100.5, payment.get("contractSubPmoney"));
		assertEquals("0", payment.get("contractSubPmode"));
		assertEquals("S1", payment.get("memberCode"));
		assertEquals("Seller", payment.get("memberName"));
		// Seller fields come from the contract's memberCode and memberName, buyer fields from the
		// logged-in member, whose name is the company name openMember set.
		assertEquals(memberCode, payment.get("memberBcode"));
		assertEquals(name + " Co", payment.get("memberBname"));
		assertEquals(TENANT, payment.get("tenantCode"));
		assertNull(payment.get("memo"));
	}

	@Test
	void type80ContractsPayADepositThenTheBalanceUnlessMolingIsZero() throws Exception {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		String token = login(name);
		String billcode = contract(memberCode, "80", 1);
		// With moling 1 the first payment is the deposit and the next the balance; with moling 0
		// even the first payment is the balance.
		assertEquals("deposit", pay(token, billcode, 10).get("memo"));
		assertEquals("balance", pay(token, billcode, 90).get("memo"));
		assertEquals("balance", pay(token, contract(memberCode, "80", 0), 10).get("memo"));
	}

	@Test
	void refusedPaymentsStoreNothing() throws Exception {
		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		String token = login(name);
		// Each refusal in turn: another buyer's contract, no token, an unknown billcode, an empty
		// billcode, and a missing amount.
		assertEquals("无操作权限", pay(token, contract("someone-else", "10", null), 10).get("msg"));
		assertEquals("用户未登陆", pay(null, contract(memberCode, "10", null), 10).get("msg"));
		assertEquals("error", pay(token, unique("no-such-contract"), 10).get("sysRecode"));
		assertEquals("error", pay(token, "", 10).get("sysRecode"));
		assertEquals("error", callMap(URL + "addContractSub.json", token, "contractBillcode", contract(memberCode, "10", null))
				.get("sysRecode"));
		// Total 0 shows that none of the refused calls stored a payment for this user.
		assertEquals(0, callMap(URL + "queryContractSubPage.json", token).get("total"));
	}

	@Test
	void queryContractSubPageHoldsOnlyTheUsersPayments() throws Exception {
		String name = unique("u");
		String other = unique("u");
		String memberCode = openMember(name, "merchant");
		String otherCode = openMember(other, "merchant");
		String token = login(name);
		String otherToken = login(other);
		pay(token, contract(memberCode, "10", null), 1);
		pay(token, contract(memberCode, "10", null), 2);
		pay(otherToken, contract(otherCode, "10", null), 3);
		// Two payments of this user with rows 1: page 2 holds only the second, total still 2, and
		// the other member's payment is not counted.
		Map<String, Object> page = callMap(URL + "queryContractSubPage.json", token, "page", 2, "rows", 1);
		assertEquals(2, page.get("total"));
		List<?> list = (List<?>) page.get("list");
		assertEquals(1, list.size());
		assertEquals(memberCode, ((Map<?, ?>) list.get(0)).get("memberBcode"));
		// The other member sees only its own single payment.
		assertEquals(1, callMap(URL + "queryContractSubPage.json", otherToken).get("total"));
	}

	@Test
	void savedPaymentShowsEachChangeInGet() throws Exception {
		// saveContractSub needs no token and no stored contract: billcode C9 is never seeded
		// through the router.
		Object id = callMap(URL + "saveContractSub.json", null, "contractBillcode", "C9", "contractSubGmoney", 5)
				.get("dataObj");
		assertEquals("C9", callMap(URL + "getContractSub.json", null, "contractSubId", id).get("contractBillcode"));
		callMap(URL + "updateContractSub.json", null, "contractSubId", id, "memo", "changed");
		assertEquals("changed", callMap(URL + "getContractSub.json", null, "contractSubId", id).get("memo"));
		// The stored state is 0 after save, so expecting 2 is refused while expecting 0 succeeds
		// and moves it to 1.
		assertEquals("error", callMap(URL + "updateContractSubState.json", null, "contractSubId", id, "dataState", 1,
				"oldDataState", 2).get("sysRecode"));
		callMap(URL + "updateContractSubState.json", null, "contractSubId", id, "dataState", 1, "oldDataState", 0);
		assertEquals(1, callMap(URL + "getContractSub.json", null, "contractSubId", id).get("dataState"));
		callMap(URL + "deleteContractSub.json", null, "contractSubId", id);
		// After delete, get answers an empty body, which call turns into null.
		assertNull(call(URL + "getContractSub.json", null, "contractSubId", id));
	}
}
