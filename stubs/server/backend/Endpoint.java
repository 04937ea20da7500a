// Stand-in for the app's backend (the *.flow endpoints of Consts): one server endpoint.
package backend;

/**
 * One endpoint of the stand-in backend, registered under its name with
 * {@link BackendServer#register(String, Endpoint)}. It reads the request and answers a
 * {@link Reply}; throwing a {@link Refusal} answers state N with the refusal's code and msg.
 */
public interface Endpoint {
	Reply handle(Request r) throws Exception;
}
