/*
 * Writes message records to Elasticsearch, either one at a time or in a single bulk request, and
 * can also read a record back by id, search by field value and print cluster health. Each method
 * gets the TransportClient from the EsClient singleton and builds its request from a
 * MessageParameter or from its arguments. It then blocks on actionGet or get until the cluster
 * answers. Failed inserts are thrown as IllegalStateException; other outcomes are only printed or
 * dropped.
 */
package com.calbedor.livedata.elasticsearch.dao;

import com.calbedor.livedata.Config;
import com.calbedor.livedata.elasticsearch.EsClient;
import com.calbedor.livedata.entity.MessageParameter;

import java.util.List;

import org.elasticsearch.action.admin.cluster.health.ClusterHealthResponse;
import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.index.IndexRequestBuilder;
import org.elasticsearch.action.search.MultiSearchRequestBuilder;
import org.elasticsearch.action.search.MultiSearchResponse;
import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.cluster.health.ClusterHealthStatus;
import org.elasticsearch.cluster.health.ClusterIndexHealth;
import org.elasticsearch.index.query.QueryBuilders;

public class ElasticsearchDaoImpl implements ElasticsearchDao {

    /**
     * 往es里面插入一条COMMAND消息记录
     *
     * @param param 必须要有 index,type,value
     */
    @Override
    public void saveCommandMessage(MessageParameter param) {
        final TransportClient client = EsClient.getInstance().getClient();
        // prepareIndex starts with no index, type or id set, so the lines below fill them in from
        // param.
        IndexRequestBuilder indexRequestBuilder = client.prepareIndex();
        indexRequestBuilder.setIndex(param.getIndex());
        indexRequestBuilder.setType(param.getType());

        indexRequestBuilder.setSource(param.getValues());
        // An id is set only when it is non-empty; otherwise Elasticsearch generates one, so saving
        // the same id-less param twice stores two documents.
        if (null != param.getId() && !param.getId().isEmpty()) {
            indexRequestBuilder.setId(param.getId());
        }
        // Index failures are thrown to the caller, and the alias step below is then skipped.
        try {
            // actionGet blocks until the cluster replies, so the insert has finished before the
            // method goes on.
            indexRequestBuilder.execute().actionGet();
            if (Config.isDebug) {
                System.out.println(param.getIndex() + " ES 插入成功");
            }
        } catch (Exception ex) {
            throw new IllegalStateException(param.getIndex() + " ES 插入失败", ex);
        }

        //如果还需要添加别名
        if (null != param.getAliases() && !"".equals(param.getAliases())) {
            try {
                client.admin().indices().prepareAliases().addAlias(param.getIndex(), param.getAliases()).execute().actionGet();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * get health of the servers
     *
     */
    public static void getHealth() {
        // Prints the cluster name, the data-node count, the total node count and the status, then
        // one line per index with its shard count, replica count and status. This method is static
        // and is not part of ElasticsearchDao.
        final TransportClient client = EsClient.getInstance().getClient();
        // 通过集群级API
        ClusterHealthResponse healths = client.admin().cluster().prepareHealth().get();
        String clusterName = healths.getClusterName();
        int numberOfDataNodes = healths.getNumberOfDataNodes();
        int numberOfNodes = healths.getNumberOfNodes();

        System.out.println(clusterName + " " + numberOfDataNodes + " " + numberOfNodes + " " + healths.getStatus());

        for (ClusterIndexHealth health : healths.getIndices().values()) {
            String index = health.getIndex();

            int numberOfShards = health.getNumberOfShards();
            int numberOfReplicas = health.getNumberOfReplicas();

            ClusterHealthStatus status = health.getStatus();

            System.out.println(index + " " + numberOfShards + " " + numberOfReplicas + " " + status);
        }

    }

    /**
     * 往es里面批量插入消息记录
     *
     * @param params 必须要有 index,type,value
     */
    @Override
    public void saveCommandMessageWithBulk(List<MessageParameter> params) {
        final TransportClient client = EsClient.getInstance().getClient();
        int count = params.size();
        // An empty list returns before any request is built, because executing a bulk request with
        // no actions fails validation.
        if (count == 0) return;
        BulkRequestBuilder bulkRequest = client.prepareBulk();
        for (int i = 0; i < count; i++) {
            MessageParameter param = params.get(i);
            IndexRequestBuilder indexRequestBuilder = client.prepareIndex();
            indexRequestBuilder.setIndex(param.getIndex());
            indexRequestBuilder.setType(param.getType());
            indexRequestBuilder.setSource(param.getValues());
            // Same id rule as saveCommandMessage: an empty id lets Elasticsearch assign one.
            if (null != param.getId() && !param.getId().isEmpty())
                indexRequestBuilder.setId(param.getId());
            // Requests are added in list order, and the bulk response items follow that same
            // order.
            bulkRequest.add(indexRequestBuilder);
        }

        // A failed request or failed items are thrown to the caller, so the debug line below
        // prints only when every item was stored.
        BulkResponse bulkResponse = bulkRequest.execute().actionGet();
        // If even one item failed, this throws with every failure listed. The items that succeeded
        // stay stored, so retrying the whole list duplicates every document that has no id.
        if (bulkResponse.hasFailures()) {
            throw new IllegalStateException(bulkResponse.buildFailureMessage());
        }
        if (Config.isDebug) {
            System.out.println(">>>><<<<<<<<批量插入成功, count=" + count);
        }
    }

    /**
     * 根据id查询是否存在的demo
     *
     * @param param 必须入参index,type,id即可,其它参数无用
     */
    @Override
    public void query(MessageParameter param) {
        final TransportClient client = EsClient.getInstance().getClient();
        // The id is set unconditionally. A missing document does not throw; getSourceAsString then
        // returns null, and debug prints get=null.
        GetResponse getResponse = client.prepareGet().setIndex(param.getIndex()).setType(param.getType()).setId(param.getId()).execute().actionGet();
        if (Config.isDebug) {
            System.out.println("get=" + getResponse.getSourceAsString());
        }
    }


    /**
     * ElasticSearch Multi Search, 检索包含有 queryKey-queryValue 组合的文档
     *
     * @param queryKey    检索的键
     * @param queryValues 指定检索的值列表
     */
    @Override
    public void multipleSearch(String index, String queryKey, String... queryValues) {
        final TransportClient client = EsClient.getInstance().getClient();
        MultiSearchRequestBuilder requestBuilder = client.prepareMultiSearch();
        for (String values : queryValues) {
            // Builds one match query on queryKey per value, each capped at ten hits. For example,
            // the values "a" and "b" give two searches sent together in one round trip.
            SearchRequestBuilder srb = client.prepareSearch(index)
                    .setQuery(QueryBuilders.matchQuery(queryKey, values))
                    .setSize(10);
            requestBuilder.add(srb);
        }
        // get blocks until every search has answered, and the items come back in the order they
        // were added.
        MultiSearchResponse sr = requestBuilder.get();
        long nbHits = 0;
        for (MultiSearchResponse.Item item : sr.getResponses()) {
            SearchResponse response = item.getResponse();
            // A failed search, e.g. on a missing index, has no response and adds no hits.
            if (response == null) {
                continue;
            }
            // getTotalHits counts all matching documents, not only the ten that were returned.
            nbHits += response.getHits().getTotalHits();
        }
    }
}
