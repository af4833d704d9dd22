/*
 * Serializable holder pairing a user id with a mobile phone number, read and written through plain
 * getters and setters.
 */
package com.calbedor.livedata.entity;

import java.io.Serializable;

public class UserResultEntity implements Serializable
{
	private String UserId;
	private String MobilePhone;
	
	public String getUserId()
	{
		return UserId;
	}

	public void setUserId(String userId)
	{
		UserId = userId;
	}

	public String getMobilePhone()
	{
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone)
	{
		MobilePhone = mobilePhone;
	}
}
