/*
 * Carries a response code, a body string and an error string for network replies; unlike the other
 * beans here, it does not implement Serializable.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

/**
 * @ClassName JsonMSG.java
 * @Description 网络通讯基础基类
 */
public class JsonMSG implements Entity{

	/**
	 * 响应码 
	 */
	private int RES = -1;
	/**
	 * 数据体信息 
	 */
	private String OutValue = "";
	/**
	 * 错误信息
	 */
	private String ERRORMSG = "";
	
	/**
	 * Leaves RES at -1 and both strings non-null until a setter changes them.
	 */
	public JsonMSG(){
		
	}
	
	public String getERRORMSG() {
		return ERRORMSG;
	}
	
	public String getOutValue() {
		return OutValue;
	}
	
	public int getRES() {
		return RES;
	}
	
	/** 
	 * 设置错误信息
	 */
	public void setERRORMSG(String extra){
		this.ERRORMSG = extra;
	}
	
	public void setOutValue(String outValue) {
		OutValue = outValue;
	}
	
	public void setRES(int rES) {
		RES = rES;
	}


	@Override
	public String toString() {
		return "JsonMSG [RES=" + RES + ", OutValue=" + OutValue
				+ ", ERRORMSG=" + ERRORMSG + "]";
	}
	
	
	
}
