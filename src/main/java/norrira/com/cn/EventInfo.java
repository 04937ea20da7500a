/*
 * A record of one tracked event. The constructor stamps the inherited t field with the creation
 * time, UBTracker fills the public fields, and the inherited converters turn the object into JSON.
 */
package norrira.com.cn;

import org.json.JSONObject;

/**
 * 事件的日志对象
 */
public class EventInfo extends Info {
	public String event_key;// 该事件的关键字
	public String started_at; // 开始时间
	public String ended_at; // 结束时间
	public String network_connection; // 联网方式
	public String screen_height; // 屏幕高
	public String screen_width; // 屏幕宽
	public String os_version; // 操作系统版本
	public String carrier; // 运营商信息
	public String device;
	public String app_version; // 应用程序的版本
	public String os_name; // 操作系统信息

	public EventInfo() {
		t = Tracking.getTimeNow();
	}

	@Override
	public String toString() {
		return toString(this);
	}

	@Override
	public JSONObject toJSONObject() {
		return toJSONObject(this);
	}

}
