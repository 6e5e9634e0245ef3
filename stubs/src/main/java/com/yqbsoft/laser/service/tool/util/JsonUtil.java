/*
 * Stand-in for the laser framework's JsonUtil (not to be had here): JSON binders handing on to Jackson.
 * The normal binder writes every field, the non-default one leaves out nulls, empties, zeros and false;
 * reading ignores unknown fields and answers null for blank or broken text.
 */
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class JsonUtil {

	private final ObjectMapper mapper;

	private JsonUtil(JsonInclude.Include include) {
		mapper = new ObjectMapper().setSerializationInclusion(include)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static JsonUtil buildNormalBinder() {
		return new JsonUtil(JsonInclude.Include.ALWAYS);
	}

	public static JsonUtil buildNonDefaultBinder() {
		return new JsonUtil(JsonInclude.Include.NON_DEFAULT);
	}

	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Object getJsonToObject(String json, Class<?> clazz) {
		return read(json, mapper.constructType(clazz));
	}

	public <T> List<T> getJsonToList(String json, Class<T> clazz) {
		return read(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
	}

	private <T> T read(String json, JavaType type) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, type);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
