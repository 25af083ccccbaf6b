// Stand-in for the app's backend (see StandInServer): a refused request.
package standin;

/**
 * Thrown by a service to answer with RES non-zero and a message the user sees.
 */
class Fail extends RuntimeException {

	final int res;

	Fail(String message) {
		this(Reply.ERROR, message);
	}

	Fail(int res, String message) {
		super(message);
		this.res = res;
	}
}
