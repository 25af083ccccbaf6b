// Stand-in for the app's backend (see StandInServer): report.do, reports of posts and reply floors.
package standin;

/**
 * report.do 10102076: typeid 1 the post postid, 2 the floor replyid; reporttype 1-5 is the reason
 * picked. Each account reports a thing once; the reports are kept (and shown back as isReport).
 */
class ReportService implements Service {

	private final ContentStore content;

	ReportService(ContentStore content) {
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		if (r.servicecode() != 10102076) {
			throw new Fail("未知的服务");
		}
		Account account = r.me();
		int typeId = r.intv("typeid");
		int reportType = r.intv("reporttype");
		if (reportType < 1 || reportType > 5) {
			throw new Fail("请选择举报原因");
		}
		int postId = 0;
		int replyId = 0;
		if (typeId == 1) {
			postId = content.post(r.intv("postid")).id;
			if (content.reported(account.id, 1, postId)) {
				throw new Fail("您已举报过该帖子");
			}
		} else if (typeId == 2) {
			Post.Floor floor = content.floor(r.intv("replyid"));
			replyId = floor.id;
			postId = floor.post.id;
			if (content.reported(account.id, 2, replyId)) {
				throw new Fail("您已举报过该楼层");
			}
		} else {
			throw new Fail("参数错误");
		}
		content.reports.add(new ContentStore.Report(content.store.nextReportId++, account.id, typeId, reportType,
				postId, replyId, Store.nowSeconds()));
		return Reply.ok("举报成功，我们会尽快处理");
	}
}
