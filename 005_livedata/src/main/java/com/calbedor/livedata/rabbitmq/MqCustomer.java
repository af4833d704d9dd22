/*
 * Lazily created singleton that feeds RabbitMQ deliveries into an unbounded in-memory queue. Its
 * constructor adds a MsgObservable observer that forwards String data to the current listener,
 * then starts one MessageWorkTask over messageQueue. run retries checkConnection every 5 s until
 * connection and channel exist. It then consumes queueName with auto-acknowledge and adds each
 * body, decoded as UTF-8, to the queue. While no listener is set, the observer discards the
 * messages it is notified of.
 */
package com.calbedor.livedata.rabbitmq;

import com.calbedor.livedata.listener.OnMessageReceiveListener;
import com.calbedor.livedata.observable.MsgObservable;
import com.calbedor.livedata.task.MessageWorkTask;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * MQ 消费者：消息放入队列，由 MessageWorkTask 取出后经 MsgObservable 交给监听
 */
public class MqCustomer extends BaseConnection implements Runnable {

    //连接失败后重试间隔，毫秒
    private static final long RETRY_DELAY = 5000;

    private static MqCustomer instance;

    private final BlockingQueue<String> messageQueue = new LinkedBlockingQueue<String>();

    /**
     * volatile so a listener set from another thread is seen by the observer on the notifying
     * thread.
     */
    private volatile OnMessageReceiveListener receiveListener;

    private MqCustomer() {
        MsgObservable.getInstance().addObserver((observable, data) -> {
            if (receiveListener != null) {
                receiveListener.handleReceiveMessage((String) data);
            }
        });
        // One worker: MsgObservable's changed flag is shared, so concurrent notifications could
        // drop each other.
        new MessageWorkTask(messageQueue, 0).start();
    }

    /**
     * synchronized so concurrent first calls build only one instance, and so only one observer and
     * worker.
     */
    public static synchronized MqCustomer getInstance() {
        if (instance == null) {
            instance = new MqCustomer();
        }
        return instance;
    }

    public void setReceiveListener(OnMessageReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    @Override
    public void run() {
        checkConnection();
        while (connection == null || channel == null) {
            try {
                Thread.sleep(RETRY_DELAY);
            } catch (InterruptedException e) {
                return;
            }
            checkConnection();
        }
        try {
            // With autoAck true the broker counts each message as acknowledged on delivery, before
            // the worker handles it.
            channel.basicConsume(queueName, true, new DefaultConsumer(channel) {
                @Override
                public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
                    // add on an unbounded LinkedBlockingQueue never blocks, so the consumer thread
                    // returns at once.
                    messageQueue.add(new String(body, StandardCharsets.UTF_8));
                }
            });
        } catch (IOException e) {
            // A failed basicConsume is only printed, and run then returns without consuming.
            e.printStackTrace();
        }
    }
}
