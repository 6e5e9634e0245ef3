/*
 * Tests the goods file controller under /web/rs/goodsFile/ through MockMvc. upload sends a
 * multipart request with the fixed five bytes, an optional token header and name/value parameters,
 * and returns the raw answer text. uploaded parses that answer into a map, so the tests can check
 * the stored sort and owner and read the written file back from disk. Other tests cover empty
 * answers when the file, channel or token is missing. The rest take one record through save, get,
 * update, the dataState change, page and delete, and check that addGoodsFiles adds both of its
 * lists.
 */
package cn.com.qj.bff.controller;

import cn.com.qj.bff.BffTestBase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class GoodsFileConTest extends BffTestBase {

	/**
	 * Each endpoint name is appended straight after this prefix, so the trailing slash must stay.
	 */
	private static final String URL = "/web/rs/goodsFile/";

	/**
	 * The content holds a zero byte, the top byte value (255 cast, stored as -1) and a letter, so
	 * the byte-exact comparisons fail if the upload path changes binary content.
	 */
	private static final byte[] BYTES = { 0, 1, 2, (byte) 255, 'x' };

	/** Uploads BYTES as the file (or no file) with the token and parameters; answers the JSON text. */
	private String upload(String endpoint, String token, boolean withFile, String... params) throws Exception {
		MockMultipartHttpServletRequestBuilder request = multipart(URL + endpoint);
		// With withFile false no part is sent at all; uploadsWithoutAFileOrChannelAnswerNothing
		// relies on this.
		if (withFile) {
			request.file(new MockMultipartFile("file", "pic.jpg", "image/jpeg", BYTES));
		}
		// A null token sends no header, so the request carries no session.
		if (null != token) {
			request.header("oauthTokenToken", token);
		}
		// params are read as pairs: ("fileSort", "IMG", "filelistOcode", "B1") gives fileSort=IMG
		// and filelistOcode=B1. An odd count throws ArrayIndexOutOfBoundsException on the last
		// name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is read as UTF-8 and is "" when the controller writes nothing, which several
		// assertions compare with.
		return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/**
	 * Always sends the file and expects a JSON object back, so the tests that expect an empty
	 * answer call upload instead.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> uploaded(String endpoint, String token, String... params) throws Exception {
		return JSON.readValue(upload(endpoint, token, true, params), Map.class);
	}

	@Test
	void uploadGoodsFileStoresTheBytesUnderThePlatformOrTheUser() throws Exception {
		String plat = unique("plat");
		// Makes a platform-quality user with password 123456, so that login(plat) can sign it in.
		routerSave("um.user.saveUser", Map.of("userName", plat, "userPwsswd", "123456", "userinfoQuality", "plat",
				"userPcode", unique("p"), "tenantCode", TENANT));
		Map<String, Object> file = uploaded("uploadGoodsFile.json", login(plat), "fileSort", "IMG", "filelistOcode", "B1");
		// A platform user's upload is expected to carry the fixed owner "10000000", not its own
		// userPcode.
		assertEquals("10000000", file.get("fileOwner"));
		assertEquals("IMG", file.get("fileSort"));
		assertEquals("B1", file.get("filelistOcode"));
		// fileUrl is a local path, and the bytes there must equal BYTES exactly.
		assertArrayEquals(BYTES, Files.readAllBytes(Paths.get((String) file.get("fileUrl"))));
		assertTrue(((String) file.get("fileUrl")).startsWith(files.toString()));

		String name = unique("u");
		String memberCode = openMember(name, "merchant");
		// A merchant's upload is owned by the member code that openMember returned.
		assertEquals(memberCode, uploaded("uploadGoodsFile.json", login(name)).get("fileOwner"));
		assertEquals("", upload("uploadGoodsFile.json", null, true));
	}

	@Test
	void eachUploadVariantStoresItsSort() throws Exception {
		// Without a fileSort parameter, uploadGoodsFiles stores FILE_GD. The channel variant
		// stores FILE_ plus the channelCode, so TB gives FILE_TB.
		assertEquals("FILE_GD", uploaded("uploadGoodsFiles.json", null).get("fileSort"));
		assertEquals("FILE_TB", uploaded("uploadGoodsFilesByChannelCode.json", null, "channelCode", "TB").get("fileSort"));
		// Each variant is sent its own name as fileSort and must store it unchanged, e.g.
		// uploadGoodsFileForCms.json with ForCms stores ForCms.
		for (String variant : List.of("FroAt", "ForPaas", "ForCms", "ForBus", "FromBrand")) {
			Map<String, Object> file = uploaded("uploadGoodsFile" + variant + ".json", null, "fileSort", variant);
			assertEquals(variant, file.get("fileSort"));
			assertArrayEquals(BYTES, Files.readAllBytes(Paths.get((String) file.get("fileUrl"))));
		}
	}

	@Test
	void uploadsWithoutAFileOrChannelAnswerNothing() throws Exception {
		for (String endpoint : List.of("uploadGoodsFile.json", "uploadGoodsFiles.json", "uploadGoodsFileFroAt.json")) {
			assertEquals("", upload(endpoint, null, false));
		}
		// Here the file is sent but channelCode is missing, and that alone makes the answer empty.
		assertEquals("", upload("uploadGoodsFilesByChannelCode.json", null, true));
	}

	@Test
	void goodsFileRecordStepsShowInGetAndPage() throws Exception {
		// A unique goods code keeps the page totals to this test's records.
		String goodsCode = unique("G");
		// The new record's id comes back in dataObj and is used as goodsFileId in every later
		// call.
		Object id = callMap(URL + "saveGoodsFile.json", null, "goodsCode", goodsCode, "goodsFileName", "front.jpg")
				.get("dataObj");
		Map<String, Object> got = callMap(URL + "getGoodsFile.json", null, "goodsFileId", id);
		assertEquals("front.jpg", got.get("goodsFileName"));
		// tenantCode is filled in although the save sent none.
		assertEquals(TENANT, got.get("tenantCode"));
		callMap(URL + "updateGoodsFile.json", null, "goodsFileId", id, "goodsFileName", "back.jpg");
		assertEquals("back.jpg", callMap(URL + "getGoodsFile.json", null, "goodsFileId", id).get("goodsFileName"));
		assertEquals(1, callMap(URL + "queryGoodsFilePage.json", null, "goodsCode", goodsCode).get("total"));
		// The record is in state 0, so a change asking for old state 3 must fail with sysRecode
		// error. The same change from 0 then succeeds, which get shows as dataState 1.
		assertEquals("error", callMap(URL + "updateGoodsFileState.json", null, "goodsFileId", id, "dataState", 1,
				"oldDataState", 3).get("sysRecode"));
		callMap(URL + "updateGoodsFileState.json", null, "goodsFileId", id, "dataState", 1, "oldDataState", 0);
		assertEquals(1, callMap(URL + "getGoodsFile.json", null, "goodsFileId", id).get("dataState"));
		callMap(URL + "deleteGoodsFile.json", null, "goodsFileId", id);
		// call is used because the deleted record makes get answer null rather than a map.
		assertEquals(null, call(URL + "getGoodsFile.json", null, "goodsFileId", id));
		assertEquals(0, callMap(URL + "queryGoodsFilePage.json", null, "goodsCode", goodsCode).get("total"));
	}

	@Test
	void addGoodsFilesStoresBothListsForALoggedInUser() throws Exception {
		String name = unique("u");
		// The merchant is opened only so that login(name) yields a session, which addGoodsFiles
		// needs.
		openMember(name, "merchant");
		String goodsCode = unique("G");
		// One JSON array of two records sharing goodsCode, sent as both paramStr and paramGoods.
		String two = "[{\"goodsCode\":\"" + goodsCode + "\",\"goodsFileName\":\"1.jpg\"},{\"goodsCode\":\"" + goodsCode
				+ "\",\"goodsFileName\":\"2.jpg\"}]";
		assertEquals("error", callMap(URL + "addGoodsFiles.json", null, "paramStr", two, "paramGoods", two).get("sysRecode"));
		assertEquals("success", callMap(URL + "addGoodsFiles.json", login(name), "paramStr", two, "paramGoods", two)
				.get("sysRecode"));
		Map<String, Object> page = callMap(URL + "queryGoodsFilePage.json", null, "goodsCode", goodsCode);
		// 4 = two records from paramStr plus two from paramGoods.
		assertEquals(4, page.get("total"));
		assertEquals("success", callMap(URL + "addGoodsFiles.json", login(name), "paramStr", two).get("sysRecode"));
		// With paramStr alone, two more are added: 4 + 2 = 6.
		assertEquals(6, callMap(URL + "queryGoodsFilePage.json", null, "goodsCode", goodsCode).get("total"));
	}
}
