package com.calbedor.livedata.service;

import com.calbedor.livedata.Main;
import com.calbedor.livedata.elasticsearch.dao.ElasticsearchDao;
import com.calbedor.livedata.elasticsearch.dao.ElasticsearchDaoImpl;
import com.calbedor.livedata.entity.MessageParameter;
import com.calbedor.livedata.httppersist.HttpRepository;
import com.calbedor.livedata.listener.IDataParse;
import com.calbedor.livedata.listener.OnMessageReceiveListener;
import com.calbedor.livedata.redis.RedisClient;

import java.util.Map;

/**
 * Parses each queue message and writes it where its type belongs: heartbeats to the Redis route
 * counters and the search index, danmu to the search index and the comment API.
 */
public class MessageServiceImpl implements MessageService, OnMessageReceiveListener {

	//DatabaseTask 读取的房间线路集合
	private static final String ROOM_IDS_KEY = "CMS::LiveRoomRouteSplit:roomids";
	//线路计数key前缀，不含"-"
	private static final String ROUTE_KEY_PREFIX = "CMS::LiveRoomRouteSplit:route";

	private final IDataParse<MessageParameter> dataParse;
	private final ElasticsearchDao elasticsearchDao = new ElasticsearchDaoImpl();
	private final HttpRepository httpRepository = new HttpRepository();

	public MessageServiceImpl(IDataParse<MessageParameter> dataParse) {
		this.dataParse = dataParse;
	}

	@Override
	public void handleReceiveMessage(String message) {
		try {
			MessageParameter parameter = dataParse.parseData(message);
			if (parameter == null) {
				return;
			}
			if (parameter.getMessageType() == 1) {//心跳
				insertMessageToRedis(parameter);
				insertMessageToEs(parameter);
			} else if (parameter.getMessageType() == 2) {//弹幕
				insertMessageToEs(parameter);
				insertMessageToDatabase(parameter);
			}
		} catch (Exception e) {
			// A bad message is reported and skipped; the consumer goes on.
			e.printStackTrace();
		}
	}

	/**
	 * Counts the heartbeat under "prefix-room-route-platform", field time, as DatabaseTask reads it.
	 */
	@Override
	public void insertMessageToRedis(MessageParameter parameter) {
		Map<String, Object> values = parameter.getValues();
		String key = ROUTE_KEY_PREFIX + "-" + values.get("room_id") + "-" + values.get("current_route_name") + "-" + values.get("platform");
		RedisClient.getInstance().sadd(ROOM_IDS_KEY, key);
		RedisClient.getInstance().hincrBy(key, String.valueOf(values.get("time")), 1);
		RedisClient.getInstance().expire(key, Main.CACHE_EFFECTIVE_TIME);
	}

	@Override
	public void insertMessageToEs(MessageParameter parameter) {
		elasticsearchDao.saveCommandMessage(parameter);
	}

	@Override
	public void insertMessageToDatabase(MessageParameter parameter) {
		httpRepository.uploadMessageJson(parameter.getSourceData());
	}
}
