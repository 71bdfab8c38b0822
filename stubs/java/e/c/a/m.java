// Stand-in for ksoap2's org.kxml2-based SoapObject (org.ksoap2.serialization.SoapObject), under the
// obfuscated name the app's util/net/WebServiceClient uses: m(namespace, method name); c(name, value)
// = addProperty. ksoap2 is not served by any registry.
package e.c.a;

import java.util.ArrayList;
import java.util.List;

public class m {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public m(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** addProperty: the property is sent as a child element of the method element. */
	public m c(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}
}
