/*
 * Plain serializable holder of a user's ids, names and avatar and pendant URLs. All fields are
 * public and may be null.
 */
package com.uu.gsd.sdk;

import java.io.Serializable;

/** What every user of the community has: ids, names, avatar and pendant. */
public class BaseUserInfo implements Serializable {
	public String uid;
	public String userId;
	public String nickname;
	public String nickName;
	public String name;
	public String userName;
	public String avatar;
	public String avatarUrl;
	public String pendantUrl;
	public String number;
	public String c;
}
