/*
 * Three write operations, each taking one MessageParameter, one per store named in its method.
 */
package com.calbedor.livedata.service;

import com.calbedor.livedata.entity.MessageParameter;

public interface MessageService {
	void insertMessageToRedis(MessageParameter parameter);
	 void insertMessageToEs(MessageParameter parameter);
	 void insertMessageToDatabase(MessageParameter parameter);
}
