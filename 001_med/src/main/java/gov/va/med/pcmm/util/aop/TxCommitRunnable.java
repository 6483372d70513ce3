package gov.va.med.pcmm.util.aop;

/**
 * Work to be run at a commit point of a transaction, used with the {@link TxCommitExecutor}.
 * 
 * @see TxCommitExecutor
 */
public interface TxCommitRunnable {
	
	/**
	 * @param wasRollback Whether the enclosing transaction was rolled back.
	 * @return Any result of the execution; may be <code>null</code>.
	 */
	public Object run(Boolean wasRollback);
	
	
	/**
	 * Tells the executor which transaction point this runnable is tied to.
	 */
	public TxCommitRunnableType getWhen();
	
	
	/**
	 * The constants follow the callback points of a transaction lifecycle.
	 */
	public enum TxCommitRunnableType {
		SUSPEND,
		RESUME,
		FLUSH,
		BEFORE_COMMIT,
		BEFORE_COMPLETION,
		AFTER_COMMIT,
		AFTER_COMPLETION;
	}

}
