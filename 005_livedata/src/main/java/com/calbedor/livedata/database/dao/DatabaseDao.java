package com.calbedor.livedata.database.dao;

import com.calbedor.livedata.entity.MessageParameter;

import java.util.List;

public interface DatabaseDao {
	/**
	 * Each entry adds 1 to the LiveCount of its LiveId/Platform/LiveRouteId/Duration row, and
	 * creates the row at 1 if it is missing.
	 */
	void insertCommandMessages(final List<MessageParameter> list);
	
	/**
	 * 批量插入sql语句 输入sqls  返回true ，表示sql执行成功
     *  返回false表示执行失败。
	 * @param sqls
	 */
	boolean insertCommandMessagesBySqls(List<String> sqls);
	
	/**
	 * 查询前10条数据
	 */
	void testSearch();
	
	/**
	 * 插入直播统计，如果记录不存在则插入
	 * 如果存在则更新
	 * @param liveId
	 * @param platform
	 * @param liveRouteId
	 * @param duration
	 * @param count
	 */
	public void insertLiveRouteMsg(int liveId,String platform,String liveRouteId, String duration, int count);
}
