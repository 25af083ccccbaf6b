package com.galtavo.homestead.beans;

/**
 * Holds a state code, an error message, an image address, an upload address, two API addresses and
 * six extra strings. Unlike the other beans here, it is not Serializable.
 */
public class ConfigBean {
    private int serverState;
    /**
     * errMsg and firstImgUrl have setters but no getters, so only toString reads them.
     */
    private String errMsg;
    private String firstImgUrl;
    private String upload;
    private String muApi;
    private String pbApi;
/**
 * extraA, extraE and extraF can be read and written. extraB, extraC and extraD can only be set.
 */
private String extraA;
private String extraB;
private String extraC;
private String extraD;
private String extraE;
private String extraF;

    public int getServerState() {
        return serverState;
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getUpload() {
        return upload;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public String getMuApi() {
        return muApi;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getPbApi() {
        return pbApi;
    }

    public void setMuApi(String muApi) {
        this.muApi = muApi;
    }

    public String getExtraA() {
        return extraA;
    }

    public void setPbApi(String pbApi) {
        this.pbApi = pbApi;
    }

    public String getExtraE() {
        return extraE;
    }

    public void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public String getExtraF() {
        return extraF;
    }

    public void setExtraD(String extraD) {
        this.extraD = extraD;
    }

    public void setExtraB(String extraB) {
        this.extraB = extraB;
    }

    public void setExtraC(String extraC) {
        this.extraC = extraC;
    }

    public void setExtraE(String extraE) {
        this.extraE = extraE;
    }

    public void setExtraF(String extraF) {
        this.extraF = extraF;
    }

    /*
     * The config XML's tags and the fields they set: upload → upload, muapi → muApi, pbapi →
     * pbApi, smsapi → extraA, shareurl → extraB, lookurl → extraC, lookshare → extraD,
     * searchurl → extraE, pcurl → extraF. Readers use the names below.
     */
    public void setSmsApi(String smsApi) {
        this.extraA = smsApi;
    }

    public void setShareUrl(String shareUrl) {
        this.extraB = shareUrl;
    }

    public void setLookUrl(String lookUrl) {
        this.extraC = lookUrl;
    }

    public void setLookShare(String lookShare) {
        this.extraD = lookShare;
    }

    public void setSearchUrl(String searchUrl) {
        this.extraE = searchUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.extraF = pcUrl;
    }

    /** Base of the post and bar services (posts.do, postbar.do, msgcenter.do, look.do, ...). */
    public String getApiBaseUrl() {
        return pbApi;
    }

    /** Base of account.do. */
    public String getAccountBaseUrl() {
        return muApi;
    }

    /** Base of upload.do and of the stored images. */
    public String getUploadBaseUrl() {
        return upload;
    }

    /** Base of the account and other services HomesteadRequest.appendHostUrl reaches. */
    public String getHostUrl() {
        return muApi;
    }

    /** Base of upload.do for HomesteadRequest.appendImageUrl. */
    public String getImageUrl() {
        return upload;
    }

    /** Base of msgcenter.do, look.do and postbar.do for HomesteadRequest.appendSocketUrl. */
    public String getSocketUrl() {
        return pbApi;
    }

    /** Base of sms.do (the chat service). */
    public String getH5Url() {
        return extraA;
    }

    /** Base of the search/*.action services. */
    public String getWebUrl() {
        return extraE;
    }

    /** The post share page, which takes "?data=". */
    public String getShareUrl() {
        return extraB;
    }

    /** Base of the mobile/*.jsp post pages. */
    public String getBaseUrl() {
        return extraF;
    }

    /**
     * Prints the first six fields but none of the extra strings. The label and key names are lower
     * case, so they differ from the field names.
     */
    @Override
    public String toString() {
        return "configBean [serverstate=" + serverState + ", errmsg=" + errMsg + ", firstimgurl=" + firstImgUrl + ", upload=" + upload + ", muapi="
                + muApi + ", pbapi=" + pbApi + "]";
    }
}
