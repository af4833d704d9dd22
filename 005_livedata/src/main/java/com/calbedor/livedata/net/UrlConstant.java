/*
 * Holds the base URL that ApiClient passes to Retrofit.
 */
package com.calbedor.livedata.net;

public class UrlConstant {



    private static final String LOCAL="http://192.168.199.143:8080";

    public static final String HOST = LOCAL;

}
