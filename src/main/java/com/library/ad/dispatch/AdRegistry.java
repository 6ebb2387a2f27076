/*
 * Holds, for the whole process, the strategy classes and request classes that each custom place
 * registers, keyed by the place id that a RegistryBase returns. A RegistryBase subclass is passed
 * to register, which stores its two maps. AdStrategy later calls getRequestClass while it builds
 * its request list, and a null result there sends it to RequestFactory instead. Both tables are
 * ConcurrentHashMaps shared by every caller of getInstance.
 */
package com.library.ad.dispatch;

import com.library.ad.core.AdChain;
import com.library.ad.core.BaseAdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告自定义注册容器
 */
public class AdRegistry {

	private ConcurrentHashMap<String, Map<String, Class<? extends AdChain>>> strategyClasses = new ConcurrentHashMap<>();
	/**
	 * Nested as place id, then source, then ad type, ending in the request class to instantiate.
	 */
	private ConcurrentHashMap<String, Map<String, Map<Integer, Class<? extends BaseAdRequest>>>> requestClasses = new ConcurrentHashMap<>();

	private static volatile AdRegistry instance;

	private AdRegistry() {
	}

	/**
	 * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
	 * built instance, and the second check inside the lock stops two threads from each creating
	 * one.
	 */
	public static AdRegistry getInstance() {

		if (instance == null) {
			synchronized (AdRegistry.class) {
				if (instance == null) {
					instance = new AdRegistry();
				}
			}
		}

		return instance;
	}

	/**
	 * Returns the live field, not a copy, so changes made by callers alter the registry itself.
	 */
	public ConcurrentHashMap<String, Map<String, Class<? extends AdChain>>> getAllStrategyClasses() {

		return this.strategyClasses;
	}

	/**
	 * Registering the same key again replaces the earlier maps. A null map becomes an empty
	 * HashMap because ConcurrentHashMap rejects null values, so a registered key never looks up to
	 * null.
	 */
	public void register(RegistryBase registry) {

		if (registry != null && registry.getKey() != null) {
			strategyClasses.put(registry.getKey(), registry.getStrategyClasses() != null ? registry.getStrategyClasses() : new HashMap());
			requestClasses.put(registry.getKey(), registry.getRequestClasses() != null ? registry.getRequestClasses() : new HashMap());
		}
	}

	/**
	 * 某自定义广告位的所有三方广告请求器
	 * @param placeId 广告位标识
	 * @return 三方广告请求器
	 */
	public Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses(String placeId) {

		return requestClasses.get(placeId);
	}

	/**
	 * 根据自定义广告位、三方广告商和广告展现形式来获取具体的三方广告代码请求器
	 * @param placeId 自定义广告位标识
	 * @param source 三方广告商标识
	 * @param type 广告展现形式
	 * @return 三方广告代码请求器
	 */
	public Class<? extends BaseAdRequest> getRequestClass(String placeId, String source, int type) {
		// Any level may be missing, and a null at place, source or type yields null. For example,
		// a place registered only for source "X" returns null for source "Y".
		Map<String, Map<Integer, Class<? extends BaseAdRequest>>> requestClasses = getRequestClasses(placeId);
		if (requestClasses != null) {
			Map<Integer, Class<? extends BaseAdRequest>> typeClasses = requestClasses.get(source);
			if (typeClasses != null) {
				return typeClasses.get(type);
			}
		}
		return null;
	}

	/**
	 * 自定义广告位注册的策略类
	 * @param placeId 自定义广告位标识
	 * @return 策略类
	 */
	public Map<String, Class<? extends AdChain>> getStrategyClasses(String placeId) {
		return strategyClasses.get(placeId);
	}

}
