// Server stand-in (the app's SOAP web service): one SOAP call as a handler sees it.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Call {
	public final String method;
	/** The method element's children by name, as text (dataJson, memberId, clientKey, photoStream, username, ...). */
	public final Map<String, String> params;
	public final Store store;
	private JsonObject data;

	Call(String method, Map<String, String> params, Store store) {
		this.method = method;
		this.params = params;
		this.store = store;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** The dataJson parameter as an object ({} when absent). */
	public JsonObject data() throws Fault {
		if (data == null) {
			data = Json.parse(params.get("dataJson"));
		}
		return data;
	}

	/**
	 * The calling member, from member_id and client_key in dataJson or from the plain memberId and
	 * clientKey parameters. No id: 6 (no permission); unknown id: 4 (no such account); a key other
	 * than the one its last login issued: 174 (not a valid ClientKey).
	 */
	public Member member() throws Fault {
		String id = Json.str(data(), "member_id", params.get("memberId"));
		String key = Json.str(data(), "client_key", params.get("clientKey"));
		if (id == null || id.isEmpty()) {
			throw new Fault(6, "没有权限");
		}
		Member m;
		try {
			m = store.members.get(Integer.valueOf(id.trim()));
		} catch (NumberFormatException e) {
			m = null;
		}
		if (m == null) {
			throw new Fault(4, "账户不存在");
		}
		if (m.clientKey == null || !m.clientKey.equals(key)) {
			throw new Fault(174, "不是有效的ClientKey");
		}
		return m;
	}
}
