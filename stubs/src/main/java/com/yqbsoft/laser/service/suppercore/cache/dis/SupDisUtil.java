/*
 * Stand-in for the laser framework's distributed cache SupDisUtil (not to be had here): reads a real Redis
 * through Jedis, at the address of the system property redis.url (redis://localhost:6379 when unset).
 */
package com.yqbsoft.laser.service.suppercore.cache.dis;

import java.net.URI;
import java.util.Map;

import redis.clients.jedis.Jedis;

public class SupDisUtil {

	private static Jedis connect() {
		return new Jedis(URI.create(System.getProperty("redis.url", "redis://localhost:6379")));
	}

	public static String get(String key) {
		try (Jedis jedis = connect()) {
			return jedis.get(key);
		}
	}

	public static Map<String, String> getMapAll(String key) {
		try (Jedis jedis = connect()) {
			return jedis.hgetAll(key);
		}
	}
}
