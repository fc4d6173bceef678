package e1;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class g_2 {

	// Named resources the code reads
	public static int P2 = com.sm.mysecurefolder.R.id.P2;
	public static int r5 = com.sm.mysecurefolder.R.id.r5;
	// end named
}
