/*
 * Sends the app's server requests as POSTs through one shared HttpUtils client. Each public method
 * picks a URL, either from buildUrl (an endpoint path on the API base), from accountUrl or from
 * uploadUrl. It then wraps the caller's ResultCallback in an endpoint-specific RequestCallBack
 * that parses the reply and passes the result on. Callers build the RequestParams beforehand, as
 * AiTeMsgFragment does with its encrypted data parameter. Most senders first reset the client's
 * timeout to timeoutMs. The URL builders return null when HomesteadApplication has no app config,
 * and only login checks for that before sending.
 */
package com.galtavo.homestead.request;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.callback.ResultCallback;

public class ApiClient {
	/**
	 * Static and public, so every sender here and any other code share this one client and its
	 * configuration.
	 */
	public static HttpUtils http = new HttpUtils();
	/**
	 * Ten seconds in milliseconds. It is public and not final, so a change applies to each later
	 * send that calls configTimeout.
	 */
	public static int timeoutMs = 10 * 1000;

	/**
	 * The posts.do? senders (deletePost to sendReply, getTopPostList, getPostList to
	 * getPostReplyList) all hit the same URL. Only the parser passed to send differs.
	 */
	public static void deletePost(RequestParams params, ResultCallback callback) {
		// Resetting before each send gives this request timeoutMs even when other code has changed
		// the shared client's timeout.
		http.configTimeout(timeoutMs);
		// With no app config buildUrl yields null, and this sender, like every sender except
		// login, passes that value to send as it is.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new DeletePostCallback(callback));
	}

	public static void deletePostbarReply(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new DeleteReplyCallback(callback));
	}

	public static void sendReport(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// report.do is the one path here without a trailing question mark, and buildUrl appends
		// paths exactly as given.
		http.send(HttpMethod.POST, buildUrl("report.do"), params, new ReportCallback(callback));
	}

	public static void deleteFloorReply(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new DeleteFloorReplyCallback(callback));
	}

	public static void sendPraise(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PraiseCallback(callback));
	}

	public static void getFloorComments(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// PostReplyFloorListCallback hands the caller a List of CommentFloor, read from the
		// NextReplyList field, on success.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PostReplyFloorListCallback(callback));
	}

	public static void getReplyFloor(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// ReplyFloorCallback hands the caller one ReplyFloor, parsed from the reply's OutValue, on
		// success.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new ReplyFloorCallback(callback));
	}

	public static void sendFloorComment(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new FloorCommentCallback(callback));
	}

	/**
	 * This sender sets no timeout, so the request runs with whatever timeout the shared client was
	 * last given. The same holds for sendPostBlock, uploadImage, updateHead and getPostDetails.
	 */
	public static void sendReply(RequestParams params, ResultCallback callback) {
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PostReplyCallback(callback));
	}

	public static void sendPostBlock(RequestParams params, ResultCallback callback) {
		http.send(HttpMethod.POST, buildUrl("pblock.do?"), params, new DisableUserCallback(callback));
	}

	/**
	 * msgcenter.do? serves getReplyMsgList, getNotReadMsgCount, getAiteMsgList and getSystemMsgList.
	 * The params decide which list or count the server returns.
	 */
	public static void getReplyMsgList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("msgcenter.do?"), params, new NotReadMsgListCallback(callback));

	}

	public static void getNotReadMsgCount(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("msgcenter.do?"), params, new NotReadAiteCountCallback(callback));
	}

	/** 
	 *  获取“@我的”消息列表信息
	 *  @param params 调用接口的参数
	 *  @param callback 接口响应后得到的结果会通过这个回调来传递
	 */
	public static void getAiteMsgList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// AiTeMsgFragment calls this for its first page, for refresh and for load-more with three
		// different ResultCallbacks. Every one of those replies passes through AiteMsgListCallback
		// first.
		http.send(HttpMethod.POST, buildUrl("msgcenter.do?"), params, new AiteMsgListCallback(callback));
	}

	public static void getSystemMsgList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("msgcenter.do?"), params, new SystemMsgListCallback(callback));
	}

	/**
	 * pbcollect.do? serves both sendPostBarCollect and getPostBarCollectList.
	 */
	public static void sendPostBarCollect(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("pbcollect.do?"), params, new AddCollectionCallback(callback));
	}

	public static void getPostBarCollectList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// Shares pbcollect.do? with sendPostBarCollect, and PostCollectionListCallback parses the
		// list.
		http.send(HttpMethod.POST, buildUrl("pbcollect.do?"), params, new PostCollectionListCallback(callback));
	}

	public static void getMemberRanking(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new MemberRankingCallback(callback));
	}

	public static void getBarClassifies(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("look.do?"), params, new PostBarClassifyCallback(callback));
	}

	public static void sendUserAction(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// useraction.do? is reached only by this sender.
		http.send(HttpMethod.POST, buildUrl("useraction.do?"), params, new UserActionDataCallback(callback));
	}

	/**
	 * mcenter.do? serves applyHouseService, getWeekActive, getSignAssessment, requestHouseManagers,
	 * requestResign, requestDismissal, getManageApplyList and handleManageApply.
	 */
	public static void applyHouseService(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new ApplyHouseServicesCallback(callback));
	}

	public static void getWeekActive(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new WeekActiveCallback(callback));
	}

	public static void getSignAssessment(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new SignAssessmentCallback(callback));
	}

	/**
	 * pblock.do? serves sendPostBlock, getLockList and liftBan.
	 */
	public static void getLockList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("pblock.do?"), params, new BannedListCallback(callback));
	}

	public static void liftBan(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("pblock.do?"), params, new LiftBanCallback(callback));
	}

	public static void requestHouseManagers(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new HouseManageCallback(callback));
	}

	public static void requestResign(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new HouseManageOutgoingCallback(callback));
	}

	/**
	 * Joins the account base URL and account.do? with no separator, so a base of api/ gives
	 * api/account.do?. The base must therefore end with whatever separator the path needs. With no
	 * app config it returns null instead of throwing.
	 */
	private static String accountUrl() {
		if (HomesteadApplication.getAppConfig() == null)
			return null;
		StringBuilder builder = new StringBuilder();
		builder.append(HomesteadApplication.getAppConfig().getAccountBaseUrl());
		builder.append("account.do?");
		return builder.toString();
	}

	/**
	 * Same pattern on the API base: base api/ with posts.do? gives api/posts.do?. The config is
	 * read twice, once for the null check and once for the base.
	 */
	private static String buildUrl(String function) {
		if (HomesteadApplication.getAppConfig() == null)
			return null;
		StringBuilder builder = new StringBuilder();
		builder.append(HomesteadApplication.getAppConfig().getApiBaseUrl());
		builder.append(function);
		return builder.toString();
	}

	/**
	 * account.do? serves getVerificationCode, register, login, verifyCodeLogin, tokenLogin,
	 * updateNickName, checkPhoneRegistered, updateHead, updatePassword and updateUserInfo. Only
	 * the parser passed to send differs among them.
	 */
	public static void getVerificationCode(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new VerificationCodeCallback(callback));
	}

	public static void requestDismissal(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new HouseManageDismissalCallback(callback));
	}

	public static void getManageApplyList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new HouseManageApplyListCallback(callback));
	}

	public static void handleManageApply(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// handleManageApply, requestDismissal and getManageApplyList all post to mcenter.do? under
		// the ten-second timeout and differ only in the parser.
		http.send(HttpMethod.POST, buildUrl("mcenter.do?"), params, new HouseManageApplyAuditCallback(callback));
	}

	/**
	 * look.do? serves getBarClassifies, requestFirstAdvIds, requestNewsList and requestCarousel.
	 */
	public static void requestFirstAdvIds(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("look.do?"), params, new NewsPostIdCallback(callback));
	}

	public static void requestNewsList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("look.do?"), params, new RandomNewsPostCallback(callback));
	}

	public static void requestCarousel(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("look.do?"), params, new CarouselFigureCallback(callback));
	}
	
	/**
	 * Upload base plus upload.do?, or null without app config. uploadImage is its only user.
	 */
	private static String uploadUrl() {
		if (HomesteadApplication.getAppConfig() == null)
			return null;
		StringBuilder builder = new StringBuilder();
		builder.append(HomesteadApplication.getAppConfig().getUploadBaseUrl());
		builder.append("upload.do?");
		return builder.toString();
	}
	
	public static void register(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// register posts to the same account.do? URL as login but does not check it for null
		// first.
		http.send(HttpMethod.POST, accountUrl(), params, new RegisterCallback(callback));
	}
	public static void login(RequestParams params, ResultCallback callback) {
		// login alone checks the URL before sending. With no app config it reports failure with a
		// fixed login-failed message, directly on the calling thread, and sends nothing.
		if(accountUrl()==null){
			callback.onReqResult(false, "登录失败");
			return;
		}
		http.configTimeout(timeoutMs);
		// accountUrl is built a second time here; the first call served only as the null check.
		http.send(HttpMethod.POST, accountUrl(), params, new PasswordLoginCallback(callback));
	}
	public static void verifyCodeLogin(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new VerifyCodeLoginCallback(callback));
	}
	public static void tokenLogin(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new TokenLoginCallback(callback));
	}
	public static void updateNickName(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new UpdateNickNameCallback(callback));
	}
	public static void checkPhoneRegistered(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new CheckAccountCallback(callback));
	}
	public static void uploadImage(RequestParams params, ResultCallback callback) {
		// Goes to the upload base rather than the API or account base.
		http.send(HttpMethod.POST, uploadUrl(), params, new UploadFileCallback(callback));
	}
	public static void updateHead(RequestParams params, ResultCallback callback) {
		http.send(HttpMethod.POST, accountUrl(), params, new UpdateHeadCallback(callback));
	}
	public static void updatePassword(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new UpdatePwdCallback(callback));
	}
	public static void updateUserInfo(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, accountUrl(), params, new UpdateUserInfoCallback(callback));
	}
	/**
	 * postbar.do? serves getMemberRanking, getFollowedPostBars, getRecommendPostBars,
	 * followPostBar, createPostBar, updatePostBar, getPostBarStickData, signIn and unfollowPostBar.
	 */
	public static void getFollowedPostBars(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new HasPostBarListCallback(callback));
	}
	public static void getRecommendPostBars(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new RecommendPostBarListCallback(callback));
	}
	public static void getTopPostList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// getTopPostList posts to posts.do?, although it sits among the postbar.do? senders.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new TopPostsCallback(callback));
	}
	public static void followPostBar(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new FollowPostBarCallback(callback));
	}
	public static void createPostBar(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new CreatePostBarCallback(callback));
	}
	public static void updatePostBar(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new ApplyUpdateStickDataCallback(callback));
	}
	public static void getPostBarStickData(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// AiTeMsgFragment sends this when a message is tapped, with AiteClickCallback as the
		// caller's callback.
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new PostBarStickDataCallback(callback));
	}
	public static void getPostList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PostListCallback(callback));
	}
	public static void getEssencePosts(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new JingPingPostCallback(callback));
	}
	public static void sendPost(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// sendPost goes to posts.do? with SendPostBarCallback; the post content travels in params
		// the caller builds.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new SendPostBarCallback(callback));
	}
	public static void getPostDetails(RequestParams params, ResultCallback callback) {
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PostInfoCallback(callback));
	}
	public static void signIn(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		buildUrl("postbar.do?");
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new PostBarSignCallback(callback));
	}
	public static void unfollowPostBar(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("postbar.do?"), params, new UnfollowPostBarCallback(callback));
	}
	public static void setPostStatus(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new SetPostStatusCallback(callback));
	}
	public static void getPostReplyList(RequestParams params, ResultCallback callback) {
		http.configTimeout(timeoutMs);
		// As with the other posts.do? senders, only the parser, PostReplyListCallback, sets this
		// one apart.
		http.send(HttpMethod.POST, buildUrl("posts.do?"), params, new PostReplyListCallback(callback));
	}
}
