/*
 * Sends one router call as a URL-encoded form and turns the JSON text it answers into a Java
 * object. Every public method builds the same form through send, then hands the body to read with
 * a different Jackson target type: a plain class, the HtmlJsonReBean message bean, or a
 * SupQueryResult page parameterized by the row class. The mapper and the RestTemplate are shared
 * by all calls. routerUrl comes from the bff.routerUrl property and must resolve before the first
 * send.
 */
package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 把接口代码和参数以表单发往路由，并把路由返回的JSON转为结果
 */
@Component
public class HtmlIBaseService {

	/**
	 * Unknown properties are ignored, so router replies carrying fields a domain class does not
	 * declare still read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private final RestTemplate restTemplate = new RestTemplate();

	@Value("${bff.routerUrl}")
	private String routerUrl;

	public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> pmap) {
		return (HtmlJsonReBean) sendReObject(pmap, HtmlJsonReBean.class);
	}

	public Object sendReObject(PostParamMap<String, Object> pmap, Class<?> clazz) {
		return read(send(pmap), MAPPER.constructType(clazz));
	}

	public <T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		return read(send(pmap), MAPPER.getTypeFactory().constructParametricType(SupQueryResult.class, clazz));
	}

	private String send(PostParamMap<String, Object> pmap) {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		// apiCode is added first; if the map also holds an apiCode key, add appends, and the form
		// carries two values for it.
		form.add("apiCode", pmap.getApiCode());
		// Null values are left out rather than sent as the text "null"; others go as their
		// String.valueOf text, so {a=1, b=null} posts apiCode and a=1 only.
		pmap.forEach((key, value) -> {
			if (null != value) {
				form.add(key, String.valueOf(value));
			}
		});
		return restTemplate.postForObject(routerUrl, form, String.class);
	}

	private <T> T read(String json, JavaType type) {
		// A null body yields a null result instead of an exception, so every caller can receive
		// null.
		if (null == json) {
			return null;
		}
		try {
			return MAPPER.readValue(json, type);
		} catch (JsonProcessingException e) {
			// Unreadable JSON becomes an unchecked exception carrying the raw body, so callers
			// need not declare JsonProcessingException.
			throw new IllegalStateException("router answer unreadable: " + json, e);
		}
	}
}
