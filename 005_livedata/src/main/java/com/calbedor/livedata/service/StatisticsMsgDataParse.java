/*
 * Turns one JSON heartbeat log line into a MessageParameter of type 1, in the same shape as the
 * danmu parser. room_id picks the index, today's date forms the alias, and empty input or JSON
 * that fails the object check gives null. Only six known fields are copied, and no room id is
 * rejected.
 */
package com.calbedor.livedata.service;

import com.calbedor.livedata.Config;
import com.calbedor.livedata.entity.MessageParameter;
import com.calbedor.livedata.listener.IDataParse;
import com.calbedor.livedata.util.DateTimeUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

public class StatisticsMsgDataParse implements IDataParse<MessageParameter> {

	@Override
	public MessageParameter parseData(String logData) throws Exception {
		MessageParameter parameter = new MessageParameter();
		parameter.setSourceData(logData);
		Map<String, Object> values = parseMessageToMap(logData);
		if(values != null) {
			String roomId = (String)values.get("room_id");
			String date = DateTimeUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
			// A missing or empty room_id falls back to the yyyy-MM-dd date, so such heartbeats
			// share the dated index.
			if(roomId == null || "".equals(roomId)) {
				roomId = date;
			}
			String index = Config.ES_HEARTBEAT_INDEX_PREFIX+roomId;
			
			parameter.setId("");
			parameter.setMessageType(1);
			parameter.setAliases(Config.ES_HEARTBEAT_INDEX_PREFIX+date);
			parameter.setIndex(index);
			parameter.setType(Config.ES_HEARTBEAT_INDEX_TYPE);
			parameter.setValues(values);
			return parameter;
		}
		return null;
	}
	
	private Map<String, Object> parseMessageToMap(String msgJson) throws Exception {
		if(msgJson == null || msgJson.isEmpty() || "".equals(msgJson)) {
			return null;
		}
		ObjectNode node =  new ObjectMapper().readValue(msgJson, ObjectNode.class);
		if(node == null || !node.isObject()) {
			return null;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		
		if(node.has("current_route_name")) {
			String current_route_name = node.get("current_route_name").asText();
			map.put("current_route_name", current_route_name);
		}
		if(node.has("imei")) {
			String imei = node.get("imei").asText();
			map.put("imei", imei);
		}
		if(node.has("platform")) {
			String platform = node.get("platform").asText();
			map.put("platform", platform);
		}
		if(node.has("user_id")) {
			String user_id = node.get("user_id").asText();
			map.put("user_id", user_id);
		}
		if(node.has("room_id")) {
			String roomid = node.get("room_id").asText();
			map.put("room_id", roomid);
		}
		// time is read as a long and divided by 1000 with integer division, e.g. 5123 becomes 5,
		// so a millisecond value is stored in whole seconds; non-numeric text reads as 0.
		if(node.has("time")) {
			long time = node.get("time").asLong();
			map.put("time", time/1000);
		}
		return map;
	}

}
