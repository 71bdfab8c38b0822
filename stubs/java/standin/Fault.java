// Server stand-in (the app's SOAP web service): an error answer, sent as {"ret":code,"err_code":code,"msg":msg}.
package standin;

/** Thrown by a handler to refuse a call with one of the error codes the app knows (util/server/ErrorMessages). */
public final class Fault extends Exception {
	public final int code;

	public Fault(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
