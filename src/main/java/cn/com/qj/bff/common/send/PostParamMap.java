/*
 * A HashMap of request parameters that also carries a fixed API code. Services fill it and pass it
 * to a sender, and putParamToJson stores objects as JSON text and skips nulls.
 */
package cn.com.qj.bff.common.send;

import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.HashMap;

/**
 * 发往路由的参数，带接口代码
 */
public class PostParamMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once in the constructor and never changed, so each map is bound to one API.
	 */
	private final String apiCode;

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getApiCode() {
		return apiCode;
	}

	public void putParam(K key, V value) {
		put(key, value);
	}

	/**
	 * 以JSON文本放入参数，空对象不放
	 *
	 * @param key
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public void putParamToJson(K key, Object value) {
		if (null != value) {
			put(key, (V) JsonUtil.buildNormalBinder().toJson(value));
		}
	}
}
