package com.calbedor.livedata.elasticsearch.dao;

import com.calbedor.livedata.entity.MessageParameter;

import java.util.List;

/**
 * 提供对ES的常用操作—接口定义
 */
public interface ElasticsearchDao {

    /**
     * 往es里面插入一条COMMAND消息记录
     *
     * @param param 必须要有 index,type,value
     */
    void saveCommandMessage(MessageParameter param);


    /**
     * 往es里面批量插入消息记录
     *
     * @param params 必须要有 index,type,value
     */
    void saveCommandMessageWithBulk(List<MessageParameter> params);


    /**
     * 根据id查询是否存在的demo
     *
     * @param param 必须入参index,type,id即可,其它参数无用
     */
    public void query(MessageParameter param);


    /**
     * ElasticSearch Multi Search, 检索包含有 queryKey-queryValue 组合的文档
     *
     * @param queryKey    检索的键
     * @param queryValues 指定检索的值列表
     */
    public void multipleSearch(String index,String queryKey, String... queryValues);


}
