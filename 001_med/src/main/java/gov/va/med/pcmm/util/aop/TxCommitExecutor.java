package gov.va.med.pcmm.util.aop;

/**
 * Runs {@link TxCommitRunnable}s at transaction commit points.
 */
public interface TxCommitExecutor {
	
	/**
	 * Executes the given runnable at the point given by its {@link TxCommitRunnable#getWhen()}.
	 * 
	 * @param runnable the work to execute
	 */
	public void execute(TxCommitRunnable runnable);
	
}
