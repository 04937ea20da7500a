/*
 * Parses the XML text held in the inherited result field. read maps it onto a given class with
 * Simple XML's Persister, and readOnlyLayer hands the level path to XmlParser.
 */
package norrira.com.cn.parse;

import norrira.tyjmt.xmlparse.XmlParser;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class NorriRaAjaxResultParseXML extends NorriRaAjaxResultParse {

	public NorriRaAjaxResultParseXML(String result) {
		super();
		this.result = result;
	}

	@Override
	public <T> T read(Class<T> t) {
		T tData = null;
		Serializer serializer = new Persister();
		try {
			tData = serializer.read(t, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when deserialization fails, since the exception is only printed.
		return tData;
	}
	
	@Override
	public Object[] readOnlyLayer(String[] level) {
		XmlParser parse = new XmlParser(result);
		return parse.doInBackground(level);
	}
}
