package com.calbedor.livedata.rabbitmq;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 基类 Connection
 *
 */
public abstract class BaseConnection {

    protected Channel channel;
    protected Connection connection;
    protected String queueName;//需要订阅的Queue名称
    protected String exchange;//Exchange名称
    protected String routeKey;//routeKey

    private String host = "10.23.3.220";

    private int port = 5672;
    private String virtualhost = "";
    private String username = "livelog";
    private String password = "YOUR_PASSWORD";

    protected BaseConnection() {
        // Each key must exist in the rabbitmq bundle or getString throws. Only mq.port falls back,
        // to 5672, when it is not a number.
        host = RabbitmqConfig.getConfigProperty("mq.host");
        virtualhost = RabbitmqConfig.getConfigProperty("mq.virtualhost");
        port = NumberUtils.toInt(RabbitmqConfig.getConfigProperty("mq.port"), 5672);
        username = RabbitmqConfig.getConfigProperty("mq.username");
        password = RabbitmqConfig.getConfigProperty("mq.password");
        queueName = RabbitmqConfig.getConfigProperty("mq.queuename");
        exchange = RabbitmqConfig.getConfigProperty("mq.exchange");
        routeKey = RabbitmqConfig.getConfigProperty("mq.routeKey");
    }

    public void checkConnection() {
        // Does nothing while both are set. After a failed connect, connection is null, so the next
        // call tries again.
        if (connection == null || channel == null) {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(host);
            if (null != virtualhost) {
                factory.setVirtualHost(virtualhost);
            }
            factory.setUsername(username);
            factory.setPassword(password);
            factory.setPort(port);

            try {
                connection = factory.newConnection();
                channel = connection.createChannel();
            } catch (Exception ex) {
                System.out.println(ex);
                // Leaving the fields null makes the next checkConnection retry from scratch; a
                // connection opened before the failure is closed first.
                if (connection != null) {
                    connection.abort();
                }
                connection = null;
                return;
            }

            try {
                // The queue is not declared here and must already exist on the broker. Binding
                // happens only when an exchange is set. Without a routeKey, the empty key is used.
                if (null != exchange && !"".equals(exchange)) {
                    if (null != routeKey && !"".equals(routeKey))
                        channel.queueBind(queueName, exchange, routeKey);
                    else
                        channel.queueBind(queueName, exchange, "");
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                // The broker closes the channel on a failed bind, so the next checkConnection
                // starts again.
                connection.abort();
                connection = null;
                channel = null;
            }
        }
    }

    /**
     * Closes the channel before the connection. A channel timeout or I/O error is printed and the
     * connection is still closed. Nulling both lets checkConnection reconnect.
     */
    public void close() throws IOException {
        try {
            if (channel != null) {
                channel.close();
                channel = null;
            }
        } catch (TimeoutException | IOException ex) {
            System.out.println("ex" + ex);
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
