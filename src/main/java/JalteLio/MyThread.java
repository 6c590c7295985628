package JalteLio;

/* Thread with a flag that its run method can check to stop early.
 */
public abstract class MyThread extends Thread
    {
    /**
     * Volatile, so a stop set from another thread is seen by run; the thread ends only when run
     * checks the flag.
     */
    public volatile boolean stop = false;
    }
