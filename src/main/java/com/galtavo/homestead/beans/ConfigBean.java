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
