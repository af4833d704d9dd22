package com.calbedor.livedata.task;

import com.calbedor.livedata.observable.MsgObservable;

import java.util.concurrent.BlockingQueue;

/**
 * Consumer thread that takes strings from a shared queue and passes each to MsgObservable's
 * observers.
 */
public class MessageWorkTask  extends Thread {
	/** The queue of messages to process.  */
    private final BlockingQueue<String> mQueue;

    /** Used to tell this thread to stop. */
    private volatile boolean mQuit = false;

    /**
     * Creates a new MessageWorkTask with the given queue.
     * @param queue The queue of messages to service
     * @param index Number used in the thread name; -1 keeps the default name
     */
    public MessageWorkTask(BlockingQueue<String> queue,int index) {
    	if(index != -1) {
    		setName("RedisMessageTask "+index);
    	}
        mQueue = queue;
    }

    /**
     * Forces this task to quit immediately.  If any messages are still in
     * the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
    	String data = null;
        while (true) {
            try {
				data = mQueue.take();
			} catch (InterruptedException e) {
				// An interrupt without quit is ignored, and the take is retried.
				if (mQuit) {
					return;
				}
				continue;
			}
	        // A message taken after quit was called is dropped, not delivered.
	        if(mQuit) {
	        	return;
	        }
	        if(data == null) {
	        	return;
	        }
            // An exception from an observer is not caught here, so it ends this thread.
            MsgObservable.getInstance().notifyObservers(data);
            System.out.println("消费>>>>>>>mQueue size:" + mQueue.size());
        }
    }
}
