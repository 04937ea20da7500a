package norrira.com.cn.parse;

/**
 * 服务器返回内容的解析器基类。
 */
public abstract class NorriRaAjaxResultParse {

	/** 待解析的返回内容 */
	protected String result;

	/** 整个返回内容映射为 t 类型的对象，失败时返回 null */
	public abstract <T> T read(Class<T> t);

	/** 按 XmlParser 的约定读出 {state, errorcode, msg, 行列表} */
	public abstract Object[] readOnlyLayer(String[] level);
}
