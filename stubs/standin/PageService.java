// Stand-in for the app's backend (see StandInServer): the post pages its WebViews and shares load.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * GET mobile/... with "data" = the encrypted map (as the API's requests carry it), plain HTML:
 * <ul>
 * <li>client-side/postindex.jsp {AccountId, PostId, LastFloor, OrderByType, ...}: the post and a page
 * of its floors with their comments (OrderByType 1 ascending, 2 descending; floors after LastFloor). Its script hands
 * the post to the app (JavaScriptInterface.getBackPostBarID, then loadFinashed) and has the
 * functions the app calls: getMoreFloor (the next page, "after" = the last floor shown),
 * getNewReplyFloor, setReportFlag, skipFloorIsReport, descFloor, aesFloor, addZhiDing,
 * removeZhiDing, addJin, removeJin, refreshFloor, addDataSource, deleteFloorCallback,
 * deleteNextFloorCallback. A floor's buttons call getOtherTouserID (reply to, options) and
 * copyText.</li>
 * <li>client-side/nextPostReply.jsp {AccountId, ReplyId, ...}: FLOOR_PAGE floors from ReplyId on,
 * with all their comments. floorForBase.floorInit() tells the app the floor's author
 * (andriodFloorShow) and whether a next page follows (andriodShowFloorLoadMore); the app answers
 * showMoreFloor, which shows the link to the next page (andriodFloorNextPage). Buttons call
 * andriodFloorReply, andriodFloorFromFloor, andriodFloorDelete and andriodPostOpenImage;
 * refreshFloor, deleteNextFloorCallback and skipFloorIsReport are there for the app.</li>
 * <li>post/share.jsp {postid or PostId}: the post as a page to share.</li>
 * </ul>
 */
class PageService implements HttpHandler {

	/** Floors a page of postindex.jsp holds (as 10102078). */
	static final int FLOORS_PER_PAGE = PostService.FLOORS_PER_PAGE;
	/** Floors a page of nextPostReply.jsp holds (the app goes 6 floors on for the next page). */
	static final int FLOOR_PAGE = 6;

	private final Store store;
	private final ContentStore content;

	PageService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			readAll(exchange.getRequestBody());
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			JSONObject query = query(exchange.getRequestURI().getRawQuery());
			String host = exchange.getRequestHeaders().getFirst("Host");
			String root = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
			String html;
			int status = 200;
			try {
				JSONObject data = JSON.parseObject(Crypto.decrypt(query.getString("data")));
				synchronized (store) {
					if (path.equals("mobile/client-side/postindex.jsp")) {
						html = postPage(data, query, root);
					} else if (path.equals("mobile/client-side/nextPostReply.jsp")) {
						html = floorPage(data, root);
					} else if (path.equals("mobile/post/share.jsp")) {
						html = sharePage(data, root);
					} else {
						status = 404;
						html = page("", "<p>Not found: " + escape(path) + "</p>", "");
					}
				}
			} catch (Fail fail) {
				html = page("", "<p class=\"error\">" + escape(fail.getMessage()) + "</p>", "");
			} catch (Exception e) {
				status = 400;
				html = page("", "<p class=\"error\">请求数据错误</p>", "");
			}
			System.out.println(path + " -> " + status);
			byte[] body = html.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	// postindex.jsp

	private String postPage(JSONObject data, JSONObject query, String root) throws IOException {
		Post post = content.post(data.getIntValue("PostId"));
		int viewer = data.getIntValue("AccountId");
		boolean descending = data.getIntValue("OrderByType") == 2;
		int after = query.containsKey("after") ? query.getIntValue("after") : data.getIntValue("LastFloor");
		List<Post.Floor> floors = floorsAfter(post, after, descending);
		int last = floors.isEmpty() ? after : floors.get(floors.size() - 1).number;
		StringBuilder floorsHtml = new StringBuilder();
		for (Post.Floor floor : floors) {
			floorsHtml.append(floorHtml(floor, viewer, root));
		}
		if ("floors".equals(query.getString("part"))) {
			return "<div class=\"page\" data-last=\"" + last + "\">" + floorsHtml + "</div>";
		}
		JSONObject result = new JSONObject();
		result.put("result", content.toCardPost(post, viewer));
		String moreUrl = "postindex.jsp?part=floors&data=" + URLEncoder.encode(query.getString("data"), "UTF-8")
				+ "&after=";
		String script = "var bridge = window.JavaScriptInterface;\n"
				+ "var post = " + json(result) + ";\n"
				+ "var lastFloor = " + last + ";\n"
				+ "var moreUrl = " + json(moreUrl) + ";\n"
				+ "function init() { if (bridge) { bridge.getBackPostBarID(JSON.stringify(post)); bridge.loadFinashed('true'); } }\n"
				+ "function el(id) { return document.getElementById(id); }\n"
				+ "function getMoreFloor() {\n"
				+ "  var xhr = new XMLHttpRequest();\n"
				+ "  xhr.onload = function() {\n"
				+ "    var box = document.createElement('div'); box.innerHTML = xhr.responseText;\n"
				+ "    var page = box.firstChild; lastFloor = parseInt(page.getAttribute('data-last'));\n"
				+ "    while (page.firstChild) { el('floors').appendChild(page.firstChild); }\n"
				+ "    if (bridge) { bridge.loadFinashed('true'); }\n"
				+ "  };\n"
				+ "  xhr.open('GET', moreUrl + lastFloor); xhr.send();\n"
				+ "}\n"
				+ "function addDataSource() { getMoreFloor(); }\n"
				+ "function refreshFloor() { location.reload(); }\n"
				+ "function getNewReplyFloor(id) { location.reload(); }\n"
				+ "function descFloor() { var f = el('floors'); var n = f.children.length;"
				+ " for (var i = n - 2; i >= 0; i--) { f.appendChild(f.children[i]); } }\n"
				+ "function aesFloor() { descFloor(); }\n"
				+ "function mark(id, cls, on) { var e = el(id); if (e) { e.className = on ? e.className + ' ' + cls"
				+ " : e.className.replace(' ' + cls, ''); } }\n"
				+ "function addZhiDing() { mark('post', 'top', true); }\n"
				+ "function removeZhiDing() { mark('post', 'top', false); }\n"
				+ "function addJin() { mark('post', 'essence', true); }\n"
				+ "function removeJin() { mark('post', 'essence', false); }\n"
				+ "function setReportFlag(id) { mark('floor-' + id, 'reported', true); }\n"
				+ "function skipFloorIsReport(id) { setReportFlag(id); }\n"
				+ "function remove(id) { var e = el(id); if (e) { e.parentNode.removeChild(e); } }\n"
				+ "function deleteFloorCallback(id) { remove('floor-' + id); }\n"
				+ "function deleteNextFloorCallback(id) { remove('comment-' + id); }\n"
				+ "function replyTo(accid, name) { bridge.getOtherTouserID(JSON.stringify({accid: accid, toname: name})); }\n"
				+ "function options(touserid, replyid, floor, reported) { bridge.getOtherTouserID(JSON.stringify("
				+ "{touserid: touserid, replyid: replyid, currentFloor: floor}), reported); }\n"
				+ "function copy(id) { bridge.copyText(el(id).innerText); }\n"
				+ "function openImage(i, urls) { }\n";
		Account author = store.accountById(post.accountId);
		String body = "<div id=\"post\" class=\"post" + (post.top ? " top" : "") + (post.essence ? " essence" : "")
				+ "\">\n<h1>" + escape(post.title) + "</h1>\n"
				+ "<p class=\"author\">" + escape(author == null ? "" : author.nickName) + "</p>\n"
				+ "<div class=\"content\" id=\"post-content\">" + escape(post.content) + "</div>\n"
				+ images(post.imgName, "post", root) + "\n"
				+ "<button onclick=\"copy('post-content')\">复制</button>\n"
				+ "<a href=\"JobUrlScheme://fetchFullContent\">收起</a>\n</div>\n"
				+ "<div id=\"floors\">\n" + floorsHtml + "</div>\n";
		return page(post.title, body, script);
	}

	private static List<Post.Floor> floorsAfter(Post post, int after, boolean descending) {
		List<Post.Floor> list = new ArrayList<Post.Floor>(post.floors);
		if (descending) {
			Collections.reverse(list);
		}
		List<Post.Floor> page = new ArrayList<Post.Floor>();
		for (Post.Floor floor : list) {
			boolean later = descending ? (after == 0 || floor.number < after) : floor.number > after;
			if (later && page.size() < FLOORS_PER_PAGE) {
				page.add(floor);
			}
		}
		return page;
	}

	private String floorHtml(Post.Floor floor, int viewer, String root) {
		Account author = store.accountById(floor.accountId);
		String name = author == null ? "" : author.nickName;
		boolean reported = content.reported(viewer, 2, floor.id);
		StringBuilder html = new StringBuilder();
		html.append("<div class=\"floor").append(reported ? " reported" : "").append("\" id=\"floor-")
				.append(floor.id).append("\">\n");
		html.append("<p class=\"author\">").append(escape(name)).append(" 第").append(floor.number)
				.append("楼</p>\n");
		html.append("<div class=\"content\" id=\"floor-content-").append(floor.id).append("\">")
				.append(escape(floor.content)).append("</div>\n");
		html.append(images(floor.imgName, "floor-" + floor.id, root));
		for (Post.Comment comment : floor.comments) {
			html.append(commentHtml(comment, false));
		}
		html.append("<button onclick=\"replyTo(").append(floor.accountId).append(", ").append(escape(json(name)))
				.append(")\">回复</button>\n");
		html.append("<button onclick=\"options(").append(floor.accountId).append(", ").append(floor.id)
				.append(", -1, ").append(reported).append(")\">更多</button>\n");
		html.append("<button onclick=\"copy('floor-content-").append(floor.id).append("')\">复制</button>\n");
		html.append("</div>\n");
		return html.toString();
	}

	private String commentHtml(Post.Comment comment, boolean floorPage) {
		Account from = store.accountById(comment.fromId);
		Account to = store.accountById(comment.toId);
		String fromName = from == null ? "" : from.nickName;
		StringBuilder html = new StringBuilder();
		html.append("<p class=\"comment\" id=\"comment-").append(comment.id).append("\"");
		if (floorPage) {
			html.append(" onclick=\"bridge.andriodFloorFromFloor('").append(comment.floor.accountId).append("', ")
					.append(escape(json(fromName))).append(", '").append(comment.fromId).append("', '")
					.append(comment.id).append("')\"");
		}
		html.append(">").append(escape(fromName)).append("回复").append(escape(to == null ? "" : to.nickName))
				.append(":").append(escape(comment.content));
		if (floorPage) {
			html.append(" <button onclick=\"event.stopPropagation(); bridge.andriodFloorDelete('")
					.append(comment.id).append("')\">删除</button>");
		}
		html.append("</p>\n");
		return html.toString();
	}

	/** The images of imgName ("a.jpg|b.jpg") as upload URLs; openImage handles a tap. */
	private static String images(String imgName, String id, String root) {
		if (imgName == null || imgName.length() == 0) {
			return "";
		}
		String[] names = imgName.split("\\|");
		StringBuilder urls = new StringBuilder();
		for (String name : names) {
			if (urls.length() > 0) {
				urls.append('|');
			}
			urls.append(root).append("upload/").append(name);
		}
		StringBuilder html = new StringBuilder("<div class=\"images\" id=\"images-" + id + "\">");
		for (int i = 0; i < names.length; i++) {
			html.append("<img src=\"").append(root).append("upload/").append(escape(names[i]))
					.append("\" onclick=\"openImage(").append(i).append(", '").append(urls).append("')\"/>");
		}
		return html.append("</div>").toString();
	}

	// nextPostReply.jsp

	private String floorPage(JSONObject data, String root) {
		Post.Floor first = content.floor(data.getIntValue("ReplyId"));
		Post post = first.post;
		int viewer = data.getIntValue("AccountId");
		List<Post.Floor> page = new ArrayList<Post.Floor>();
		Post.Floor next = null;
		for (Post.Floor floor : post.floors) {
			if (floor.number < first.number) {
				continue;
			}
			if (page.size() < FLOOR_PAGE) {
				page.add(floor);
			} else {
				next = floor;
				break;
			}
		}
		Account host = store.accountById(first.accountId);
		StringBuilder body = new StringBuilder();
		for (Post.Floor floor : page) {
			Account author = store.accountById(floor.accountId);
			String name = author == null ? "" : author.nickName;
			boolean reported = content.reported(viewer, 2, floor.id);
			body.append("<div class=\"floor\" id=\"floor-").append(floor.id).append("\">\n");
			body.append("<p class=\"author\">").append(escape(name)).append(" 第").append(floor.number)
					.append("楼</p>\n");
			body.append("<div class=\"content\">").append(escape(floor.content)).append("</div>\n");
			body.append(images(floor.imgName, "floor-" + floor.id, root));
			for (Post.Comment comment : floor.comments) {
				body.append(commentHtml(comment, true));
			}
			body.append("<button onclick=\"bridge.andriodFloorReply(").append(escape(json(name))).append(", '")
					.append(floor.accountId).append("', '").append(floor.id).append("', '").append(floor.number)
					.append("', '").append(reported ? 1 : 0).append("')\">回复</button>\n</div>\n");
		}
		body.append("<a id=\"more\" style=\"display:none\" href=\"javascript:bridge.andriodFloorNextPage('")
				.append(next == null ? "nan" : String.valueOf(next.id)).append("', '").append(post.id)
				.append("')\">下一页</a>\n");
		String script = "var bridge = window.JavaScriptInterface;\n"
				+ "var floorForBase = { floorInit: function() {\n"
				+ "  bridge.andriodFloorShow(" + json(host == null ? "" : host.nickName) + ");\n"
				+ "  bridge.andriodShowFloorLoadMore('" + (next != null ? 6 : page.size() == FLOOR_PAGE ? 5 : 1)
				+ "');\n} };\n"
				+ "function showMoreFloor(n) { if (n == '6') { document.getElementById('more').style.display = 'block'; } }\n"
				+ "function refreshFloor() { location.reload(); }\n"
				+ "function deleteNextFloorCallback(id) { var e = document.getElementById('comment-' + id);"
				+ " if (e) { e.parentNode.removeChild(e); } }\n"
				+ "function skipFloorIsReport(id) { }\n"
				+ "function openImage(i, urls) { bridge.andriodPostOpenImage('' + i, urls); }\n";
		return page(first.number + "楼", body.toString(), script);
	}

	// share.jsp

	private String sharePage(JSONObject data, String root) {
		int postId = data.containsKey("postid") ? data.getIntValue("postid") : data.getIntValue("PostId");
		Post post = content.post(postId);
		Account author = store.accountById(post.accountId);
		String body = "<h1>" + escape(post.title) + "</h1>\n<p class=\"author\">"
				+ escape(author == null ? "" : author.nickName) + " · " + escape(post.bar.name) + "</p>\n"
				+ "<div class=\"content\">" + escape(post.content) + "</div>\n" + images(post.imgName, "post", root);
		return page(post.title, body, "function openImage(i, urls) { }\n");
	}

	// helpers

	private static String page(String title, String body, String script) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title>\n"
				+ "<script>\n" + script + "</script></head>\n<body onload=\"if (window.init) { init(); }\">\n" + body + "</body></html>\n";
	}

	private static String json(Object value) {
		return JSON.toJSONString(value);
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static JSONObject query(String raw) throws IOException {
		JSONObject fields = new JSONObject();
		if (raw == null) {
			return fields;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
