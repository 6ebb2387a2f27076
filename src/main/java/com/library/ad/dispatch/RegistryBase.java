/*
 * Base class for the objects handed to AdRegistry.register. A subclass supplies a key and the two
 * class maps, and can build the request map with putRequestClass.
 */
package com.library.ad.dispatch;

import com.library.ad.core.AdChain;
import com.library.ad.core.BaseAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册基类</br>
 * 实现类，需要放到 {@link AdRegistry#register(RegistryBase)}中注册</br>
 * 返回placeId  {@link RegistryBase#getKey()}</br>
 * 返回自定义实现的广告联盟信息类 {@link RegistryBase#getRequestClasses()}，数据格式是<code>Map<广告联盟标识,Map<广告类型,广告联盟信息类>></code></br>
 * 返回自定义实现的广告策略信息信息类 {@link RegistryBase#getStrategyClasses()}，数据格式是<code>Map<广告联合信息,广告策略类></code></br>
 *
 */
public abstract class RegistryBase {

	protected abstract String getKey();

	protected abstract Map<String,Class<? extends AdChain>> getStrategyClasses();

	protected abstract Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses();

	/**
	 * 辅助方法，用于更简单的获取注册类
	 * @param clsMap 源容器
	 * @param source 联盟类型
	 * @param type 广告类型
	 * @param clazz	注册类
	 */
	protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> putRequestClass(
			Map<String, Map<Integer, Class<? extends BaseAdRequest>>> clsMap,
			String source, int type, Class<? extends BaseAdRequest> clazz){

		// Passing null starts a new map, so the first call can seed it and later calls pass the
		// returned map back in. For example, putRequestClass(null, "X", 2, A) gives {X={2=A}}.
		Map<String, Map<Integer, Class<? extends BaseAdRequest>>> resultClsMap
				= clsMap == null ? new HashMap<>(): clsMap;

		Map<Integer, Class<? extends BaseAdRequest>> typeMap = resultClsMap.get(source);
		if (typeMap == null){
			typeMap = new HashMap<>();
			resultClsMap.put(source,typeMap);
		}

		// A class already stored for the same source and type is overwritten.
		typeMap.put(type,clazz);
		return resultClsMap;
	}

}
