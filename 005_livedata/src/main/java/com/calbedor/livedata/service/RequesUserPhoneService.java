/*
 * Splits a queue of user ids into batches of at most COUNT and sends each batch, comma-joined, to
 * the repository lookup.
 */
package com.calbedor.livedata.service;

import com.calbedor.livedata.httppersist.HttpRepository;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RequesUserPhoneService
{
	private HttpRepository repository = new HttpRepository();
	public static final int COUNT = 10;//每次发起请求时，最多10个用户的信息，视情况进行调整
	public void getUsersPhone(LinkedList<String> users)
	{
		// Strictly greater, so exactly COUNT ids go in the final call; 23 ids give batches of 10,
		// 10, then 3.
		while(users.size()>COUNT)
		{
			List<String> userIds = new ArrayList<String>();
			while(userIds.size()<COUNT)
			{
				// Takes ids off the caller's list, which shrinks as batches go out.
				userIds.add(users.removeFirst());
			}
			execute(userIds);
		}
		execute(users);
	}
	
	private void execute(List<String> userIds)
	{
		if(!userIds.isEmpty())
		{
			StringBuilder userids = new StringBuilder();
			for(String userid:userIds)
			{
				userids.append(userid).append(",");
			}
			// Drops the trailing comma, so "a,b," becomes "a,b".
			if(userids.length()>0)userids.deleteCharAt(userids.length()-1);
			String params = userids.toString();
			if(!StringUtils.isEmpty(params))
			{
				repository.getUserInfoByUserIds(params);
			}
		}
	}
}
