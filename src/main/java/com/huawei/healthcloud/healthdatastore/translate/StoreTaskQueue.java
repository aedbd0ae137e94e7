/*
 * Runs StoreTask objects one at a time, in FIFO order, on whichever thread calls run. Producers
 * add tasks with putTask, which wakes the worker. run takes the head with getTask and calls its
 * onPostExecute. destroy stops the loop, drops pending tasks and wakes a waiting worker, and the
 * object's monitor guards every access to the list.
 */
package com.huawei.healthcloud.healthdatastore.translate;

import android.util.Log;

import com.huawei.healthcloud.healthdatastore.task.StoreTask;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class StoreTaskQueue implements Runnable {
    private LinkedList<StoreTask> taskList = null;

    private boolean runing = true;

    public StoreTaskQueue() {
        taskList = new LinkedList<StoreTask>();
    }

    public synchronized void putTask(StoreTask task) {
        if (taskList != null)
            taskList.addLast(task);
        notifyAll();
    }

    /**
     * Returns the head task, or null after a wait; run's loop treats null as "check again", which
     * covers a wakeup with nothing queued and the wake from destroy.
     */
    private synchronized StoreTask getTask() {
        try {
            if (taskList != null && taskList.size() > 0) {

                return taskList.removeFirst();
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        } catch (NoSuchElementException e) {
        }

        // Queue is empty: wait until notified, retrying on interruption
        boolean wasInterrupted = false;
        do {
            try {
                wait();
                wasInterrupted = false;
            } catch (InterruptedException exception) {
                Log.e("StoreTaskQueue", "getTask " + exception.getMessage());

                wasInterrupted = true;
            }

        } while (wasInterrupted);

        return null;
    }

    /**
     * Because the monitor is held while the task runs, putTask and destroy callers block until
     * onPostExecute returns.
     */
    private synchronized void execTask(StoreTask task) {
        task.onPostExecute();
    }

    public void run() {
        while (runing) {
            StoreTask _task = getTask();
            if (_task != null)
                execTask(_task);
        }
    }

    public void destroy() {
        runing = false;

        synchronized (this) {
            if (taskList != null) {
                taskList.clear();
                // With the list nulled, later putTask calls drop their task but still notify.
                taskList = null;
            }
            notifyAll();
        }
    }
}
