package gov.va.med.pcmm.util;

/**
 * An attempt counter is typically used in retry (or backoff/retry) scenarios. 
 * So, the first time you reach a spot in the code that you wish to apply retries,
 * you would call registerAttempt(). If you've gone too many times, it returns false.
 * 
 * To keep a global counter use one instance and share it among classes. If you wish to
 * keep an for a particular class, then create an instance for the class. If you wish to 
 * keep track for a particular loop through a class method, create an instance in the
 * method.
 * 
 * After maxAttempts times, registerAttempt() will return false.
 *
 * This class is threadsafe.
 */
public class AttemptCounter {
    
    /**
     * Every registerAttempt call counts, including refused ones, and the counter is never reset.
     */
    private int maxAttempts;
    private int currentAttemptCount = 0;
    
    public AttemptCounter(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
    
    public int getMaxAttempts() {
        return maxAttempts;
    }
    
    /**
     * @return true if the current attempt should be tried, or false if 
     * you've tried it too many times and should give up.
     */
    public synchronized boolean registerAttempt() {
        currentAttemptCount++;
        // With maxAttempts 3, calls one to three return true and the fourth returns false. A
        // maxAttempts of zero or less always returns false.
        return currentAttemptCount <= maxAttempts; 
    }

}
