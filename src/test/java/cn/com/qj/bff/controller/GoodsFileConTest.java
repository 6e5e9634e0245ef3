package cn.com.qj.bff.controller;

import cn.com.qj.bff.BffTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GoodsFileConTest extends BffTestBase {

	private static final String URL = "/web/rs/goodsFile/";

	@Test
	void savedGoodsFileComesBackFromGet() throws Exception {
		Map<String, Object> saved = callMap(URL + "saveGoodsFile.json", null, "goodsCode", "G1", "goodsFileName", "front.jpg");
		Map<String, Object> got = callMap(URL + "getGoodsFile.json", null, "goodsFileId", saved.get("dataObj"));
		assertEquals("front.jpg", got.get("goodsFileName"));
		assertEquals("G1", got.get("goodsCode"));
		assertEquals(TENANT, got.get("tenantCode"));
	}
}
