/*
 * Returned login user record that holds only an email field, named userEmial.
 */
package cn.com.qj.bff.domain.um;

/**
 * 登录用户（返回）
 */
public class UmUserReDomainBean {

	private String userEmial;

	public String getUserEmial() {
		return userEmial;
	}

	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}
}
