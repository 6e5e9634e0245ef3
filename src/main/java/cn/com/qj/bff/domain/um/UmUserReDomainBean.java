package cn.com.qj.bff.domain.um;

/**
 * 登录用户（返回）
 */
public class UmUserReDomainBean {

	private String userName;

	private String userEmial;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmial() {
		return userEmial;
	}

	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}
}
