/*
 * Holds shared string constants for the heartbeat and danmu index prefixes and types, and a
 * mutable static debug flag that Main sets from the command-line arguments.
 */
package com.calbedor.livedata;

public class Config {


    //心跳index前缀
    public static final String ES_HEARTBEAT_INDEX_PREFIX = "live-heartbeat-";
    //直播心跳统计type
    public static final String ES_HEARTBEAT_INDEX_TYPE = "live-heartbeat-type";

    //弹幕index前缀
    public static final String ES_DANMU_INDEX_PREFIX = "live-danmu-";
    //弹幕直播统计type
    public static final String ES_DANMU_INDEX_TYPE = "live-danmu-type";

    public static boolean isDebug = false;
}
