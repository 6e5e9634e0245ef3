/*
 * Fixed set of member qualities, each pairing a code string with a display name, both set once in
 * the constructor and never changed.
 */
package cn.com.qj.bff.common.enumc;

/**
 * 会员资质
 */
public enum MemQua {

	MERCHANT("merchant", "商家"), DEALER("dealer", "经销商");

	private final String code;

	private final String name;

	MemQua(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
