/*
 * Entry point that uses the first command-line argument to choose between database background
 * tasks and a message-queue consumer. Arguments "1", "2" and "3" start the database thread, the
 * expired-key check, or both, through the DatabaseTask singleton. They then return without
 * starting a consumer. Otherwise the message.type property read through RabbitmqConfig picks a
 * parser: 1 for heartbeat statistics, 2 for danmu. The parser is wrapped in a MessageServiceImpl
 * and registered as the listener of the MqCustomer singleton, which then runs on a new thread.
 * Config.isDebug is reset to false first and set to true when the second argument is "debug", or
 * when the first is "debug".
 */
package com.calbedor.livedata;

import com.calbedor.livedata.listener.IDataParse;
import com.calbedor.livedata.net.ApiClient;
import com.calbedor.livedata.rabbitmq.MqCustomer;
import com.calbedor.livedata.rabbitmq.RabbitmqConfig;
import com.calbedor.livedata.redis.RedisClient;
import com.calbedor.livedata.service.DanmuMsgDataParse;
import com.calbedor.livedata.service.MessageServiceImpl;
import com.calbedor.livedata.service.StatisticsMsgDataParse;
import com.calbedor.livedata.task.DatabaseTask;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;

public class Main {


    //缓存有效时间，6个小时
    public final static int CACHE_EFFECTIVE_TIME = 21600;
    //心跳统计消息类型
    private final static int MESSAGE_TYPE_STATISTICS = 1;
    //弹幕消息类型
    private final static int MESSAGE_TYPE_DANMU = 2;


    /**
     * 参数
     * 第一个参数决定服务：
     *
     * 1  数据库服务
     * 2  检查过期key服务
     * 3    两个都启动
     * 不输入服务类型时，按配置的 message.type 启动统计服务
     *
     * @param args 1 debug
     */
    public static void main(String[] args) {

        //服务类型
        int serverType = NumberUtils.toInt(RabbitmqConfig.getConfigProperty("message.type"), 0);
        //是否调式类型
        Config.isDebug = false;
        // With no arguments, only the configured message.type decides what runs, with debug off.
        if (args != null && args.length > 0) {

            // This is checked before the service code, so a second argument "debug" applies
            // whichever code comes first, e.g. "3 debug".
            if(args.length >= 2 && "debug".equals(args[1])){
                Config.isDebug = true;
            }

            String msgtype = args[0];

            // Each service-code branch returns, so in these modes the message consumer is never
            // started.
            if ("1".equals(msgtype)) {

                //启动数据库服务
                System.out.println("启动数据库线程");
                DatabaseTask.getInstance().start();
                return;
            }else if ("2".equals(msgtype)) {
                System.out.println("启动检查过期key线程");
                //设置检查过期key的服务
                DatabaseTask.getInstance().startCheckOutTimeKey();
                return;
            }else if ("3".equals(msgtype)) {
                System.out.println("启动数据库线程和检查过期key线程");
                //启动数据库服务
                DatabaseTask.getInstance().start();
                //设置检查过期key的服务
                DatabaseTask.getInstance().startCheckOutTimeKey();
                return;
            }else if ("debug".equals(args[0])) {

                Config.isDebug = true;
            }
        }
        System.out.println("开启统计任务 " + Config.isDebug);
        start(serverType);
    }

    /**
     * 清除过期key
     */
    private static void test() {

        // Each set member is itself a Redis key name. A member whose key no longer exists, for
        // example because it expired, is removed from the set, so the set keeps only names of keys
        // that are still present.
        Set<String> set = RedisClient.getInstance().smembers("CMS::LiveRoomRouteSplit:roomids");
        if (set != null) {
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                System.out.println("redis 存在的key " + key);
                if (!RedisClient.getInstance().exists(key)) {
                    RedisClient.getInstance().srem("CMS::LiveRoomRouteSplit:roomids", key);
                    System.out.println("删除 删除 删除 删除 删除 存在的key " + key);
                    if (Config.isDebug) {
                        System.out.println("删除 " + key);
                    }

                }

            }

        }

    }

    /**
     * 启动rabbitmq监听
     * 根据消息类型启动不同的消息实现类，
     * 目前有
     * <p/>
     * 心跳上报
     * 弹幕上报
     *
     * @param messageType
     */
    private static void start(int messageType) {


        // 从队列中拿去消息，并做处理
        IDataParse dataParse = null;

        // Any other message.type leaves dataParse null, and start returns without consuming. This
        // includes the default 0 that NumberUtils.toInt gives when the property does not parse as
        // an int.
        if (messageType == MESSAGE_TYPE_STATISTICS) {
            dataParse = new StatisticsMsgDataParse();
            System.out.println("心跳统计");
        } else if (messageType == MESSAGE_TYPE_DANMU) {
            dataParse = new DanmuMsgDataParse();
            System.out.println("弹幕统计");
        }

        if (dataParse == null) {
            return;
        }
        // 评论接口地址
        new ApiClient().setHost(RabbitmqConfig.getConfigProperty("comment.api.host"));
        MessageServiceImpl messageService = new MessageServiceImpl(dataParse);
        MqCustomer mqCustomer = MqCustomer.getInstance();
        // The listener is registered before the consumer thread starts, so the consumer has it
        // from its first run.
        mqCustomer.setReceiveListener(messageService);
        Thread thread = new Thread(mqCustomer);
        thread.start();
    }

}
