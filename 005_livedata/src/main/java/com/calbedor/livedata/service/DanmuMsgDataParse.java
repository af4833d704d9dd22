/*
 * Turns one JSON danmu log line into a MessageParameter of type 2. parseMessageToMap copies a
 * fixed set of known fields into a map. parseData then uses touserid as the room that picks the
 * index, and today's date as the alias. It returns null for empty input, for a room id that is all
 * digits and longer than 5 characters, and for JSON that fails the object check.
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

import org.apache.commons.lang.StringUtils;

public class DanmuMsgDataParse implements IDataParse<MessageParameter> {

	@Override
	public MessageParameter parseData(String logData) throws Exception {
		MessageParameter parameter = new MessageParameter();
		parameter.setSourceData(logData);
		Map<String, Object> values = parseMessageToMap(logData);
		if(values != null) {
			String roomId = (String)values.get("touserid");
			
			// Only an all-digit id longer than 5 characters is dropped: "123456" returns null,
			// while "12345" or "abc123" pass through.
			if(roomId != null && roomId.length() > 5){//房间号错误
				if(StringUtils.isNumeric(roomId))
					return null;
			}
			String date = DateTimeUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
			// A missing or empty room id falls back to today's date in yyyy-MM-dd form, so the
			// index becomes the prefix plus that date, the same as the alias.
			if(roomId == null || "".equals(roomId)) {
				roomId = date;
			}
			String index = Config.ES_DANMU_INDEX_PREFIX+roomId;
			
			parameter.setId("");
			parameter.setAliases(Config.ES_DANMU_INDEX_PREFIX+date);
			parameter.setMessageType(2);
			parameter.setIndex(index);
			parameter.setType(Config.ES_DANMU_INDEX_TYPE);
			parameter.setValues(values);
			return parameter;
		}
		return null;
	}
	
	/**
	 * Malformed JSON makes readValue throw, and the exception reaches parseData's caller. Fields
	 * absent from the JSON are absent from the map.
	 */
	private Map<String, Object> parseMessageToMap(String msgJson) throws Exception {
		if(msgJson == null || msgJson.isEmpty() || "".equals(msgJson)) {
			return null;
		}
		ObjectNode node =  new ObjectMapper().readValue(msgJson, ObjectNode.class);
		if(node == null || !node.isObject()) {
			return null;
		}	
		
		Map<String, Object> map = new HashMap<String, Object>();
		
		// id and pauseseconds are stored as Integer via asInt, which yields 0 for text that is not
		// a number; every other field is stored as text.
		if(node.has("id")) {
			int id = node.get("id").asInt();
			map.put("id", id);
		}
		if(node.has("fromuserid")) {
			String fromUserId = node.get("fromuserid").asText();
			map.put("fromuserid", fromUserId);
		}
		if(node.has("touserid")) {
			String toUserId = node.get("touserid").asText();
			map.put("touserid", toUserId);
		}
		if(node.has("objectname")) {
			String objectName = node.get("objectname").asText();
			map.put("objectname", objectName);
		}
		if(node.has("content")) {
			String content = node.get("content").asText();
			map.put("content", content);
		}
		if(node.has("timestamp")) {
			String timestamp = node.get("timestamp").asText();
			map.put("timestamp", timestamp);
		}
		if(node.has("msgtimestamp")) {
			String msgtimestamp = node.get("msgtimestamp").asText();
			map.put("msgtimestamp", msgtimestamp);
		}
		if(node.has("channeltype")) {
			String channeltype = node.get("channeltype").asText();
			map.put("channeltype", channeltype);
		}
		if(node.has("msguid")) {
			String msguid = node.get("msguid").asText();
			map.put("msguid", msguid);
		}
		if(node.has("msgtime")) {
			String msgtime = node.get("msgtime").asText();
			map.put("msgtime", msgtime);
		}
		if(node.has("pauseseconds")) {
			int pauseseconds = node.get("pauseseconds").asInt();
			map.put("pauseseconds", pauseseconds);
		}
		return map;
	}

}
