/*
 * Holds the user record that Gson parses from the data of ApiService.login. Every field is a
 * String matched to a JSON key by field name, except two that are mapped through @SerializedName.
 * A missing key leaves the field null, and numeric JSON values arrive as text.
 */
package com.cyrerel.s011.wiseljz.entity;

import com.google.gson.annotations.SerializedName;

public class User {
	/**
	 * All fields start null, so callers must expect null for any key the reply omits.
	 */
	private String id;
	private String name;
	private String phone;
	private String card;
	private String haddress;
	private String naddress;
	private String gongzhong;
	private String gzaddress;
	private String xinshui;
	private String gzbanci;
	private String hclass;
	private String disclass;
	private String dislevel;
	/**
	 * Stored exactly as the server sends it; nothing in this class computes or checks it.
	 */
	private String md5check;
	private String img_url;
	private String discardno;
	/**
	 * Reads the JSON key changepwd. Renaming the Java field keeps the mapping, but changing the
	 * annotation does not.
	 */
	@SerializedName("changepwd")
	private String forceModifyPwd;
	/**
	 * Reads the JSON key videochatid; Gson does not match the field name videoChatId against it.
	 */
	@SerializedName("videochatid")
	private String videoChatId;
	private String city;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMd5check() {
		return md5check;
	}

	public void setMd5check(String md5check) {
		this.md5check = md5check;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getHaddress() {
		return haddress;
	}

	public void setHaddress(String haddress) {
		this.haddress = haddress;
	}

	public String getNaddress() {
		return naddress;
	}

	public void setNaddress(String naddress) {
		this.naddress = naddress;
	}

	public String getGongzhong() {
		return gongzhong;
	}

	public void setGongzhong(String gongzhong) {
		this.gongzhong = gongzhong;
	}

	public String getGzaddress() {
		return gzaddress;
	}

	public void setGzaddress(String gzaddress) {
		this.gzaddress = gzaddress;
	}

	public String getXinshui() {
		return xinshui;
	}

	public void setXinshui(String xinshui) {
		this.xinshui = xinshui;
	}

	public String getGzbanci() {
		return gzbanci;
	}

	public void setGzbanci(String gzbanci) {
		this.gzbanci = gzbanci;
	}

	public String getHclass() {
		return hclass;
	}

	public void setHclass(String hclass) {
		this.hclass = hclass;
	}

	public String getDisclass() {
		return disclass;
	}

	public void setDisclass(String disclass) {
		this.disclass = disclass;
	}

	public String getDislevel() {
		return dislevel;
	}

	public void setDislevel(String dislevel) {
		this.dislevel = dislevel;
	}

	public String getDiscardno() {
		return discardno;
	}

	public void setDiscardno(String discardno) {
		this.discardno = discardno;
	}

	/**
	 * Returns the changepwd value as a raw string, which this class does not interpret.
	 */
	public String getForceModifyPwd() {
		return forceModifyPwd;
	}

	public void setForceModifyPwd(String forceModifyPwd) {
		this.forceModifyPwd = forceModifyPwd;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Accessors use the Java field name; the JSON spelling matters only during parsing.
	 */
	public String getVideoChatId() {
		return videoChatId;
	}

	public void setVideoChatId(String videoChatId) {
		this.videoChatId = videoChatId;
	}
}
