/*
 * Process-wide Observable singleton, created lazily with double-checked locking on a volatile
 * field.
 */
package com.calbedor.livedata.observable;

import java.util.Observable;

/**
 * MQ消息被观察者
 */
public class MsgObservable extends Observable {
    private static volatile MsgObservable mMsgObervable;

    public static MsgObservable getInstance() {
        if (mMsgObervable == null) {
            synchronized (MsgObservable.class) {
                if (mMsgObervable == null) {
                    mMsgObervable = new MsgObservable();
                }
            }
        }
        return mMsgObervable;
    }

    @Override
    public void notifyObservers(Object obj) {
        // setChanged must come first, or Observable.notifyObservers returns without calling any
        // observer; calling it here makes every notification reach the observers.
        setChanged();
        super.notifyObservers(obj);
    }

}
