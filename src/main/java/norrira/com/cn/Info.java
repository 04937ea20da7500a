/*
 * Serializes log objects to JSON by reflection. Subclasses implement toJSONObject by calling the
 * static helper, which walks every public instance field, including udid and t. toString renders
 * that same object as text.
 */
package norrira.com.cn;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志对象的基类：公有实例字段即上报的 JSON 字段。
 */
public abstract class Info {
	public String udid; // 设备标识
	public String t; // 创建时间

	public abstract JSONObject toJSONObject();

	/**
	 * info 的公有实例字段（含继承的 udid、t）按字段名写入 JSON，null 写作 ""。
	 */
	protected static JSONObject toJSONObject(Info info) {
		JSONObject json = new JSONObject();
		// getFields returns only public fields, inherited ones included, so private or protected
		// fields never reach the JSON.
		for (Field field : info.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = field.get(info);
				json.put(field.getName(), value == null ? "" : value);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	protected static String toString(Info info) {
		return toJSONObject(info).toString();
	}
}
