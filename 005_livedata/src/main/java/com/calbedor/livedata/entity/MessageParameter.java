/*
 * Mutable holder for one parsed message, with getters and setters only. messageType is an int, so
 * an unset value reads 0, outside the two documented values. The values map is kept by reference
 * as set.
 */
package com.calbedor.livedata.entity;

import java.util.Map;

/**
 * One parsed queue message: its source text, where it goes in the search index, and its values.
 */
public class MessageParameter {

	/** 原始消息 */
	private String sourceData;
	private String id;
	/** 1 心跳  2 弹幕 */
	private int messageType;
	private String aliases;
	private String index;
	private String type;
	/**
	 * Stored exactly as passed to setValues; later changes by the caller show through getValues.
	 */
	private Map<String, Object> values;

	public String getSourceData() {
		return sourceData;
	}

	public void setSourceData(String sourceData) {
		this.sourceData = sourceData;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getAliases() {
		return aliases;
	}

	public void setAliases(String aliases) {
		this.aliases = aliases;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public void setValues(Map<String, Object> values) {
		this.values = values;
	}
}
