// Stand-in for the app's own backend (account.do, upload.do, ... under the config's base URLs),
// which can't be had: a small HTTP server answering every request from its own in-memory state.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Wire format: the app POSTs to &lt;base&gt;/&lt;service&gt;.do? a form whose field "data" is
 * Base64(AES/ECB/PKCS5Padding(JSON text of the request map)) under the MD5 bytes of "com.hhhoo.api";
 * the map's "servicecode" picks the job. Uploads are multipart with plain fields and file parts.
 * The reply is {"RES":0,"ERRORMSG":"","OutValue":""} (see Reply). A request that carries
 * "clienttoken" must prove md5(clientkey + timestamp) for its "accountid" (or "faccountid").
 * <p>
 * Run: java -Dstandin.port=8080 -Dstandin.dir=/some/dir -cp &lt;classes&gt;:fastjson.jar
 * standin.StandInServer [port]. The seed file is read from the file system: property
 * standin.seed, default stubs/standin/seed.json under the working directory.
 */
public class StandInServer {

	final Store store;
	/** Path under the root ("account.do", "posts.do", "search/x.action") to its service. */
	private final Map<String, Service> services = new HashMap<String, Service>();
	private final HttpServer http;
	private final ExecutorService pool;

	private StandInServer(int port, Store store) throws IOException {
		this.store = store;
		services.put("account.do", new AccountService(store));
		services.put("upload.do", new UploadService(store));
		ContentStore content = new ContentStore(store);
		services.put("postbar.do", new BarService(store, content));
		services.put("posts.do", new PostService(store, content));
		services.put("pbcollect.do", new CollectService(content));
		services.put("useraction.do", new UserActionService(content));
		services.put("look.do", new LookService(content));
		services.put("report.do", new ReportService(content));
		services.put("search/searchUser_getAccountByName.action", new SearchService(store, content, SearchService.USERS));
		services.put("search/searchUser_getPostByName.action", new SearchService(store, content, SearchService.POSTS));
		services.put("search/searchUser_getPostbarByName.action", new SearchService(store, content, SearchService.BARS));
		services.put("search/searchUser_getLookPostByName.action", new SearchService(store, content, SearchService.NEWS));
		services.put("sms.do", new ChatService(store));
		services.put("msgcenter.do", new MessageService(store, content));
		services.put("mcenter.do", new ManagerService(store, content));
		services.put("pblock.do", new BlockService(store, content));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.createContext("/mobile/", new PageService(store, content));
		http.createContext("/upload/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serveUpload(exchange);
			}
		});
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.start();
	}

	/** Starts on port (0 = a free port) with the data folder of standin.dir or a temp folder. */
	public static StandInServer start(int port) {
		try {
			String dirName = System.getProperty("standin.dir");
			File dir = dirName == null ? Files.createTempDirectory("standin").toFile() : new File(dirName);
			dir.mkdirs();
			return new StandInServer(port, new Store(dir, loadSeed()));
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server did not start: " + e, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code "sent" to phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			return store.lastCode(phone);
		}
	}

	public static void main(String[] args) {
		String port = System.getProperty("standin.port");
		if (port == null) {
			port = args.length > 0 ? args[0] : "8080";
		}
		StandInServer server = start(Integer.parseInt(port));
		System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/ (uploads in "
				+ server.store.dir + ")");
	}

	static JSONObject loadSeed() throws IOException {
		File file = new File(System.getProperty("standin.seed", "stubs/standin/seed.json"));
		if (!file.isFile()) {
			System.out.println("Stand-in server: no seed file " + file + ", starting empty");
			return new JSONObject();
		}
		return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			Service service = services.get(path);
			if (service == null) {
				// An unread body makes the HTTP server drop the connection the client keeps for its next request.
				readAll(exchange.getRequestBody());
				send(exchange, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes("UTF-8"));
				return;
			}
			Reply reply;
			Request request = null;
			try {
				request = read(exchange);
				synchronized (store) {
					checkToken(request);
					reply = service.handle(request);
				}
			} catch (Fail fail) {
				reply = Reply.fail(fail.res, fail.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				reply = Reply.fail(Reply.ERROR, "服务器错误");
			}
			System.out.println(path + " " + (request == null ? "" : request.str("servicecode")) + " -> RES "
					+ reply.res + " " + reply.message);
			send(exchange, 200, "application/json; charset=UTF-8", reply.toJson().getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	/**
	 * A clienttoken must be md5(clientkey + timestamp) of the account it names; the search pages
	 * send the same proof as accountToken, currentTimeMillis and accountId.
	 */
	private void checkToken(Request request) {
		String token = request.str("clienttoken");
		String time = request.str("timestamp");
		String id = request.str("accountid");
		if (id == null) {
			id = request.str("faccountid");
		}
		if (token == null) {
			token = request.str("accountToken");
			time = request.str("currentTimeMillis");
			id = request.str("accountId");
		}
		if (token == null) {
			return;
		}
		Account account = null;
		if (id != null && id.trim().matches("\\d+")) {
			account = store.accountById(Integer.parseInt(id.trim()));
		}
		if (account == null) {
			throw new Fail(Reply.TOKEN, "账号不存在");
		}
		if (account.clientKey == null || !Crypto.matches(account.clientKey + time, token)) {
			throw new Fail(Reply.TOKEN, "登录已失效，请重新登录");
		}
		request.user = account;
	}

	/** The form (url-encoded or multipart) and query fields; "data", when there, is decrypted. */
	private static Request read(HttpExchange exchange) throws Exception {
		JSONObject fields = new JSONObject(true);
		parseForm(exchange.getRequestURI().getRawQuery(), fields);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
		String host = exchange.getRequestHeaders().getFirst("Host");
		Request request;
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			request = new Request(fields, ip);
			parseMultipart(body, boundary(type), request);
		} else {
			parseForm(new String(body, "UTF-8"), fields);
			request = new Request(fields, ip);
		}
		request.root = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
		String data = fields.getString("data");
		if (data == null) {
			return request;
		}
		JSONObject map;
		try {
			map = JSON.parseObject(Crypto.decrypt(data));
		} catch (Exception e) {
			throw new Fail("请求数据错误");
		}
		Request decrypted = new Request(map == null ? new JSONObject() : map, ip);
		decrypted.files.addAll(request.files);
		decrypted.root = request.root;
		return decrypted;
	}

	private static void parseForm(String text, JSONObject fields) throws IOException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String boundary(String contentType) {
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) {
				String value = param.substring("boundary=".length());
				if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		throw new Fail("请求数据错误");
	}

	/** Parts with a filename become files, the others text fields. */
	private static void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
		byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			if (headerEnd < 0 || headerEnd > end) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, "UTF-8");
			byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
			System.arraycopy(body, headerEnd + 4, content, 0, content.length);
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					request.files.add(new Request.Part(name, fileName, content));
				} else {
					request.data.put(name, new String(content, "UTF-8"));
				}
			}
			at = next;
		}
	}

	/** name="value" from the Content-Disposition header. */
	private static String headerParam(String headers, String param) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(param + "=")) {
					String value = part.substring(param.length() + 1);
					if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
						value = value.substring(1, value.length() - 1);
					}
					return value;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** GET upload/&lt;name&gt;: a stored image. */
	private void serveUpload(HttpExchange exchange) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().substring("/upload/".length());
			File file = null;
			if (name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".")) {
				synchronized (store) {
					file = store.uploads.get(name);
				}
				if (file == null) {
					file = new File(store.dir, name);
				}
			}
			if (file == null || !file.isFile()) {
				send(exchange, 404, "text/plain; charset=UTF-8", ("Not found: " + name).getBytes("UTF-8"));
				return;
			}
			InputStream in = new FileInputStream(file);
			try {
				send(exchange, 200, UploadService.contentType(name), readAll(in));
			} finally {
				in.close();
			}
		} finally {
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
