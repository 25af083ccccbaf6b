// Stand-in for the app's backend (see StandInServer): one path of the backend (account.do, upload.do, ...).
package standin;

/**
 * Answers the requests posted to one path. Called with the Store locked, one request at a time.
 */
interface Service {

	Reply handle(Request request) throws Exception;
}
