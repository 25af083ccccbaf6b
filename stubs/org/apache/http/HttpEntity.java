// Stand-in for Apache HttpCore's HttpEntity (absent from the SDK 35 class path): the body of a
// request, of which the app only reads the content.
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {

	InputStream getContent() throws IOException;
}
