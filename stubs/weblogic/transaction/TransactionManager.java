// Stand-in for WebLogic's transaction manager, which can't be had here; bound in the stand-in naming
// as weblogic.transaction.TransactionManager. It keeps the state of the one transaction it runs.
package weblogic.transaction;

import javax.transaction.Status;

public class TransactionManager {

	private int status = Status.STATUS_NO_TRANSACTION;

	public void begin() {
		status = Status.STATUS_ACTIVE;
	}

	public void commit() {
		status = Status.STATUS_COMMITTED;
	}

	public void rollback() {
		status = Status.STATUS_ROLLEDBACK;
	}

	public int getStatus() {
		return status;
	}
}
