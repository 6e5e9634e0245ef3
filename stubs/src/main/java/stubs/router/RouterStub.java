/*
 * Stand-in for the platform's back-end router and the micro-services behind it (not to be had here): a small
 * program (JDK HttpServer + Jackson) with in-memory tables, answering the form posts of the BFF's HtmlIBaseService
 * (apiCode plus parameters) with JSON. An API code is "<system>.<table>.<method>"; the method's verb works on the
 * table: save (a JSON object, or a JSON list as a batch; sets <table>Id, <table>Code and dataState 0 when absent),
 * get (the first record equal to the parameters), update (the object's non-null fields, on the records equal to the
 * plain parameters, else on its <table>Id), update...State (dataState, only from oldDataState when given), delete,
 * query...Page (equality filters, fuzzy=true for containment, page and rows). As in a SQL mapper, a filter on a
 * field no record of the table holds is ignored. Logins and tokens (os.oauthserver.*), opening a member or an
 * operator and file uploads have their own handlers.
 * Start: java -Dloader.main=stubs.router.RouterStub -cp target/bff.jar org.springframework.boot.loader.PropertiesLauncher [port] [file folder]
 */
package stubs.router;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RouterStub {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

	private static final List<String> SESSION_KEYS = List.of("userPcode", "userName", "userEmial", "userNickname",
			"userinfoQuality", "userinfoParentCode", "tenantCode", "roleCode");

	private static final Set<String> NOT_FILTERS = Set.of("apiCode", "page", "rows", "order", "fuzzy");

	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

	private final Map<String, Map<String, Object>> tokens = new HashMap<>();

	private final Path files;

	private int lastId;

	private RouterStub(Path files) {
		this.files = files;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		Path files = Paths.get(args.length > 1 ? args[1] : "files");
		start(port, files);
		System.out.println("router stand-in on port " + port + ", files in " + files.toAbsolutePath());
	}

	/** Serves on the loopback address (port 0: any free port); one thread, so no locking. */
	public static HttpServer start(int port, Path files) throws IOException {
		RouterStub router = new RouterStub(files);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", router::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					p.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
				}
			}
			body = MAPPER.writeValueAsBytes(answer(p.get("apiCode"), p));
		} catch (Exception e) {
			status = 500;
			body = e.toString().getBytes(UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@SuppressWarnings("unchecked")
	private Object answer(String apiCode, Map<String, String> p) throws IOException {
		String[] parts = apiCode.split("\\.");
		if (apiCode.startsWith("os.oauthserver.")) {
			return oauth(parts[2], p);
		}
		switch (apiCode) {
		case "um.user.sendOpenUserinfo":
			return openUserinfo(object(p));
		case "um.user.sendOpenOperator":
			Map<String, Object> operator = object(p);
			operator.remove("tmProappEnvList");
			operator.remove("umUserinfoapplyDomainList");
			return ok(save("user", operator).get("userCode"));
		case "fm.file.saveFile":
			return saveFile(p);
		}
		String table = parts[1];
		String method = parts[2];
		List<Map<String, Object>> rows = rows(table);
		Map<String, String> filters = new HashMap<>(p);
		filters.keySet().removeAll(NOT_FILTERS);
		filters.values().removeIf(v -> v.startsWith("{") || v.startsWith("["));
		if (method.startsWith("query")) {
			int page = Integer.parseInt(p.getOrDefault("page", "1"));
			int size = Integer.parseInt(p.getOrDefault("rows", String.valueOf(Integer.MAX_VALUE)));
			List<Map<String, Object>> found = find(rows, filters, "true".equals(p.get("fuzzy")));
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("total", found.size());
			result.put("list", found.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList()));
			return result;
		}
		if (method.startsWith("get")) {
			return find(rows, filters, false).stream().findFirst().orElse(null);
		}
		if (method.startsWith("save")) {
			Object data = MAPPER.readValue(json(p), Object.class);
			if (data instanceof List) {
				List<Object> ids = new ArrayList<>();
				for (Object one : (List<Object>) data) {
					ids.add(save(table, (Map<String, Object>) one).get(table + "Id"));
				}
				return ok(ids);
			}
			return ok(save(table, (Map<String, Object>) data).get(table + "Id"));
		}
		if (method.startsWith("update") && method.endsWith("State")) {
			String oldDataState = filters.remove("oldDataState");
			Integer dataState = Integer.valueOf(filters.remove("dataState"));
			List<Map<String, Object>> found = find(rows, filters, false);
			found.removeIf(r -> null != oldDataState && !oldDataState.equals(String.valueOf(r.get("dataState"))));
			found.forEach(r -> r.put("dataState", dataState));
			return found.isEmpty() ? error("无可更新的记录") : ok(found.size());
		}
		if (method.startsWith("update")) {
			Map<String, Object> values = object(p);
			if (filters.isEmpty()) {
				filters.put(table + "Id", String.valueOf(values.get(table + "Id")));
			}
			values.values().removeIf(Objects::isNull);
			List<Map<String, Object>> found = find(rows, filters, false);
			found.forEach(r -> r.putAll(values));
			return found.isEmpty() ? error("记录不存在") : ok(found.size());
		}
		if (method.startsWith("delete")) {
			List<Map<String, Object>> found = find(rows, filters, false);
			rows.removeAll(found);
			return found.isEmpty() ? error("记录不存在") : ok(found.size());
		}
		throw new IllegalArgumentException("unknown apiCode " + apiCode);
	}

	private Object oauth(String method, Map<String, String> p) throws IOException {
		if (p.containsKey("map")) {
			MAPPER.readValue(p.remove("map"), Map.class).forEach((k, v) -> {
				if (null != v) {
					p.put(k.toString(), v.toString());
				}
			});
		}
		Map<String, Object> session;
		switch (method) {
		case "LoginWithName":
			return session(login(p, false));
		case "validateLogin":
		case "validateLoginMap":
		case "validateLoginByAll":
			return session(login(p, true));
		case "Login":
			session = session(login(p, true));
			if (null == session) {
				return null;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, session);
			return token;
		case "saasValidateToken":
			return tokens.get(p.get("oauthTokenToken"));
		case "LoginOut":
		case "LoginOutMap":
			return tokens.remove(p.get("oauthTokenToken"));
		case "reLoadUserSession":
			session = tokens.get(p.get("oauthTokenToken"));
			if (null == session) {
				return error("token无效");
			}
			session.put(p.get("key"), p.get("value"));
			return ok(null);
		case "getLoginPage":
			return "<form method=\"post\" action=\"" + p.get("uri") + "\"><input type=\"hidden\" name=\"clientId\" value=\""
					+ p.get("clientId") + "\"><input name=\"userName\"><input name=\"userPasswd\" type=\"password\">"
					+ "<button>登录</button></form>";
		}
		throw new IllegalArgumentException("unknown oauth method " + method);
	}

	/** The user whose userName, userPhone or userEmial is the name given, in the tenant, with the password if asked. */
	private Map<String, Object> login(Map<String, String> p, boolean checkPasswd) {
		String name = p.get("userName");
		String passwd = p.containsKey("passWord") ? p.get("passWord") : p.get("userPasswd");
		for (Map<String, Object> user : rows("user")) {
			if (null != name && Arrays.asList(user.get("userName"), user.get("userPhone"), user.get("userEmial")).contains(name)
					&& (!checkPasswd || null != passwd && passwd.equals(user.get("userPwsswd")))
					&& Objects.equals(p.get("tenantCode"), user.get("tenantCode"))) {
				return user;
			}
		}
		return null;
	}

	private Map<String, Object> session(Map<String, Object> user) {
		if (null == user) {
			return null;
		}
		Map<String, Object> session = new LinkedHashMap<>();
		SESSION_KEYS.forEach(k -> session.put(k, user.get(k)));
		rows("userinfo").stream().filter(i -> Objects.equals(i.get("userinfoCode"), user.get("userPcode")))
				.findFirst().ifPresent(i -> session.put("merberCompname", i.get("userinfoCompname")));
		return session;
	}

	/** The member, its login user (userPcode = the new member code) and its applications; answers the member code. */
	@SuppressWarnings("unchecked")
	private Object openUserinfo(Map<String, Object> member) {
		List<Map<String, Object>> applies = (List<Map<String, Object>>) member.remove("umUserinfoapplyDomainList");
		member.remove("tmProappEnvList");
		Map<String, Object> user = new LinkedHashMap<>(member);
		member.remove("userPwsswd");
		String userinfoCode = (String) save("userinfo", member).get("userinfoCode");
		user.put("userPcode", userinfoCode);
		save("user", user);
		for (Map<String, Object> apply : null == applies ? List.<Map<String, Object>>of() : applies) {
			apply.put("userinfoCode", userinfoCode);
			apply.put("tenantCode", member.get("tenantCode"));
			save("userinfoapply", apply);
		}
		return ok(userinfoCode);
	}

	/** Writes the bytes into the file folder and answers the file's record. */
	private Object saveFile(Map<String, String> p) throws IOException {
		Map<String, Object> file = new LinkedHashMap<>(p);
		file.remove("apiCode");
		byte[] content = Base64.getDecoder().decode((String) file.remove("fileContent"));
		save("file", file);
		Path path = files.resolve(file.get("fileCode") + "-" + Paths.get(String.valueOf(p.get("fileName"))).getFileName());
		Files.createDirectories(files);
		Files.write(path, content);
		file.put("fileUrl", path.toAbsolutePath().toString());
		return file;
	}

	private Map<String, Object> save(String table, Map<String, Object> record) {
		lastId++;
		record.put(table + "Id", lastId);
		record.putIfAbsent(table + "Code", String.valueOf(10000000 + lastId));
		record.putIfAbsent("dataState", 0);
		rows(table).add(record);
		return record;
	}

	private List<Map<String, Object>> find(List<Map<String, Object>> rows, Map<String, String> filters, boolean fuzzy) {
		Set<String> columns = new HashSet<>();
		rows.forEach(r -> columns.addAll(r.keySet()));
		return rows.stream().filter(r -> filters.entrySet().stream().allMatch(f -> !columns.contains(f.getKey())
				|| null != r.get(f.getKey()) && (fuzzy ? String.valueOf(r.get(f.getKey())).contains(f.getValue())
						: String.valueOf(r.get(f.getKey())).equals(f.getValue()))))
				.collect(Collectors.toList());
	}

	private List<Map<String, Object>> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	private static String json(Map<String, String> p) {
		return p.values().stream().filter(v -> v.startsWith("{") || v.startsWith("[")).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no JSON parameter"));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> object(Map<String, String> p) throws IOException {
		return MAPPER.readValue(json(p), Map.class);
	}

	private static Map<String, Object> ok(Object dataObj) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("sysRecode", "success");
		answer.put("dataObj", dataObj);
		return answer;
	}

	private static Map<String, Object> error(String msg) {
		return Map.of("sysRecode", "error", "msg", msg);
	}
}
